package filenet.vw.apps.manager;

import filenet.vw.api.VWMilestoneElement;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.IVWTableOperation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Beans;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Implements an AbstractTableModel interface for a launched work table
 * containing the columns: icon, launched on date and subject.
 * 
 */
public class VWMilestonesTableModel extends AbstractTableModel implements
		IVWTableOperation {

	// /////////////////////////////////////////////////////////////////////////////
	// PRIVATE FIELDS

	// Column headers
	private Vector m_headers = new Vector();

	// Cached data
	private Vector m_rowCache = new Vector();
	/**
	 * Kept in step with m_rowCache: the same index in both refers to the same item. openItem
	 * depends on this.
	 */
	private Vector m_workObjects = new Vector();
	private Object[] m_rosterQueries = null;

	// session object
	private VWSession m_vwSession = null;

	// Parent
	private Container m_parentContainer = null;
	private JApplet m_parentApplet = null;
	private Frame m_parentFrame = null;

	// query properties
	private int m_queryFlags = 0;
	private String m_queryFilter = null;

	/**
	 * Passed unchanged as the fetch type to every roster query that is created.
	 */
	private static final int m_queryFetchType = 1;

	// Constants for invalid date
	private Long NO_DATE = new Long("-2000000000000");
	/**
	 * Launch dates equal to any of these three millisecond values are shown as a blank cell
	 * instead of a date.
	 */
	private Long NO_TIMER = new Long("2147483647000");
	private Long NO_TIME = new Long("0");

	// Default formatter used for Launched On: column
	private DateFormat m_dateFormatter = null;

	// Members used for paging functions
	private boolean m_canPerformNext = false;
	/**
	 * The page size for each fill. performNext adds at most this many new rows.
	 */
	private int m_maxDisplay = 50;
	private int m_numResults = 0;
	// set when at least one row has been added
	private boolean m_hasElements = false;

	/**
	 * The roster query currently being read. It carries over between pages so that performNext
	 * resumes where the last page stopped.
	 */
	private int m_currentRosterIndex = 0;

	// /////////////////////////////////////////////////////////////////////////////
	// ATTRIBUTES

	private static DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance(
			DateFormat.MEDIUM, DateFormat.MEDIUM);
	
	private Icon m_workflowIcon = null;

	// bool to see if all rosters in list have the field "F_MinMilestone" or not
	private boolean m_allRostersHaveMinMilestoneExposed = true;
	
	// summary fonts for milestones dialog
	private Font m_plainFont = null;
	private Font m_titleFont = null;

	// /////////////////////////////////////////////////////////////////////////
	// STATICS

	static Class iconClass;
	static Class stringClass;

	// /////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS

	/**
	 * Constructor.
	 */
	public VWMilestonesTableModel(VWSession vwSession, Container parentContainer, JApplet parentApplet) {

		try {

			// Store the session
			m_vwSession = vwSession;

			// Store the parent container
			m_parentContainer = parentContainer;

			// Store the parent applet
			m_parentApplet = parentApplet;

			// Store the parent frame
			m_parentFrame = VWModalDialog
					.getParentFrameUsingContainer(parentContainer);

			// Default data formatter
			m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.MEDIUM);

			// load the icons
			loadIcons();

			// Setup the column headers
			m_headers.addElement(" ");
			// There are three columns: icon, launched-on date and subject. Each row Vector must
			// hold its values in this same order.
			m_headers.addElement(VWResource.s_launchedOn);
			m_headers.addElement(VWResource.s_subject);
			
		} catch (Exception ex) {

			// Display the exception
			JOptionPane.showMessageDialog(m_parentFrame, ex,
					VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);

			// Log exception
			VWDebug.logException(ex);
		}
	}

	/**
	 * Return the number of rows in the model.
	 * 
	 * @return The number of rows in the model.
	 */
	public int getRowCount() {
		return m_rowCache.size();
	}

	/**
	 * Return the number of columns in the model.
	 * 
	 * @return The number of columns in the model.
	 */
	public int getColumnCount() {
		return m_headers.size();
	}

	/**
	 * Return the class type for the corresponding table column.
	 * 
	 * @param index
	 *            The column index of which to retrieve the column class.
	 * @return The column class.
	 */
	public Class getColumnClass(int index) {
		// Return the class type.  First column is the Icon and the
		// rest are strings for this table.
		if(index==0)
			return iconClass==null ? iconClass = loadClass("javax.swing.Icon") : iconClass;
		else // for the other columns
			return stringClass==null ? stringClass = loadClass("java.lang.String") : stringClass;
	}

	/**
	 * Return the name of the collumn at the specific location.
	 * 
	 * @param index
	 *            The column index of which to retrieve the column name.
	 * @return The column name.
	 */
	public String getColumnName(int index) {
		// Out-of-range indexes get a blank header instead of an exception.
		if (index >= m_headers.size())
			return " ";
		else
			return (String) m_headers.elementAt(index);
	}

	/**
	 * Return the value at the specified cell location.
	 * 
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 * @return The value at the specified cell location.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		Vector rowData = null;

		// Check bounds
		if (rowIndex > getRowCount() - 1)
			return null;
		// Only the upper bound is checked. A row without a date value has only two elements, so
		// asking for column 2 of that row throws.
		if (columnIndex > m_headers.size() - 1)
			return null;

		// Get data model
		rowData = (Vector) m_rowCache.elementAt(rowIndex);
		if (rowData != null) {

			// Get column data
			return rowData.elementAt(columnIndex);
		}

		return null;
	}

	/**
	 * Set the value at the specified cell location.
	 * 
	 * @param aValue
	 *            The new value.
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		// Check bounds
		if (rowIndex > getRowCount() - 1)
			return;
		if (columnIndex > m_headers.size() - 1)
			return;

	}

	/**
	 * Return true if the cell is to be set as editable.
	 * 
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 * @return True if the cell is to be set as editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Both branches return false, so no cell is ever editable.
		if (columnIndex == 0 )
			return false;
		else
			return false;
	}

	/**
	 * Performs an "open" action for the item in the specified row.
	 * 
	 * @param rowIndex
	 *            The row for which to perform the "open" action.
	 */
	public void openItem(int rowIndex) {
		
        // Shows the milestones of the selected item's process in a dialog.
        VWProcess process = null;
        VWMilestoneElement[] milestoneElements = null;
        JComponent newComponent = null;
        VWWorkObject selectedWorkObject = null;
        JPanel milestoneSummary = null;
		
		try {
			// Set the cursor to idicate busy state
			m_parentContainer.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Get the work object for which we are to open
			selectedWorkObject = (VWWorkObject) m_workObjects.elementAt(rowIndex);
			
			// elementAt assumes m_workObjects has the same order as m_rowCache. A mismatch would
			// open the wrong work item.
			process = selectedWorkObject.fetchProcess();
			if (process != null) {
				milestoneElements = process.fetchFilteredWorkflowMilestones(1,true,true);

	            // When no milestones are found, the message is shown only if the process was
	            // fetched. A null process shows nothing.
	            if (milestoneElements != null && milestoneElements.length > 0) {

	                // The panel is created by class name, so this code has no compile-time
	                // dependency on it.
	                newComponent = (JComponent) Beans.instantiate(getClass().getClassLoader(), "filenet.vw.toolkit.runtime.step.beans.VWMilestonePanel");

	                if (newComponent != null) {

	                    if (newComponent instanceof IVWStepProcessorComponent)
	                        ((IVWStepProcessorComponent) newComponent).init(
	                        	selectedWorkObject.fetchStepElement(), null, m_vwSession);
	                             
	                    // The size comes from a resource string. If it cannot be parsed, 500 by
	                    // 300 is used.
	                    Dimension dim = VWStringUtils.stringToDimension(VWResource.s_milestonesDialogDim);
	                    if (dim != null)
	                        newComponent.setPreferredSize(dim);
	                    else
	                        newComponent.setPreferredSize(new java.awt.Dimension(500, 300));

	                    // create the milestone summary panel
	                    milestoneSummary = new JPanel();
	                    
	                    // create fonts if we don't already have them
	                    if ((m_plainFont == null) || (m_titleFont == null)) {
	                    	// The derived fonts are cached on the model and built once. The title
	                    	// font is 5 points larger than the panel's base font.
	                    	Font font = milestoneSummary.getFont();
	                    	if (font != null) {
	                    		m_plainFont = new Font(font.getName(),Font.PLAIN,font.getSize());
	                    		m_titleFont = new Font(font.getName(),Font.BOLD,font.getSize() + 5);
	                    	}
	                    }
	                    
	                    // layout the milestone summary panel
	                    milestoneSummary.setLayout(new BorderLayout(5, 5));
	                    // The header panel may be null if it failed to build, and that null is
	                    // passed straight to add.
	                    milestoneSummary.add(getMilestoneSummaryHeaderPanel(selectedWorkObject.fetchStepElement()), BorderLayout.NORTH);    	                    
	                    milestoneSummary.add(newComponent, BorderLayout.SOUTH);
	                    
	                    JOptionPane.showMessageDialog(m_parentFrame,
	                    		milestoneSummary, VWResource.s_milestones,
								JOptionPane.PLAIN_MESSAGE);
	                }
	            } else {
					// Reached when the milestone array is null or empty.
					JOptionPane.showMessageDialog(m_parentFrame,
							VWResource.s_noMilestones, VWResource.s_milestones,
							JOptionPane.INFORMATION_MESSAGE);
	            }
			}
			
			// Set the cursor to idicate comleted busy state
			m_parentContainer.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} catch (Exception ex) {
			m_parentContainer.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// Display the exception
			JOptionPane.showMessageDialog(m_parentFrame,
					ex.getLocalizedMessage(), VWResource.s_errorMessage,
					JOptionPane.ERROR_MESSAGE);

			VWDebug.logException(ex);
		}
	}

	/**
	 * Refresh the table.
	 */
	public void refresh() {

		// Remove all the elements
		m_rowCache.removeAllElements();
		// Both caches are cleared together so their indexes stay aligned.
		m_workObjects.removeAllElements();

		// Load up the data into the cache
		performQuery();

		// Let the table know about the new data
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Return the result of the state of current state of page next button.
	 * 
	 * @return True if the next button is to be set to enabled state.
	 */
	public boolean getCanPerformNext() {
		return m_canPerformNext;
	}

	/**
	 * Set the maximum number of rows displayed in the query roster view.
	 * 
	 * @param maxRows
	 *            The maximum number of rows displayed in the query roster view.
	 */
	public void setMaxRowsDisplayed(int maxRows) {
		m_maxDisplay = maxRows;
	}

	/**
	 * Get the maximum number of rows displayed in the query roster view.
	 * 
	 * @return The maximum number of rows displayed in the launched work view.
	 */
	public int getMaxRowsDisplayed() {
		return m_maxDisplay;
	}

	/**
	 * Get the flag indicating if the queue has elements.
	 * 
	 * @return Always false for this table.
	 */
	public boolean getHasElements() {
		// Always false. m_hasElements is tracked but not exposed here.
		return false;
	}

	/**
	 * get the next rows in queue until m_max rows displayed
	 */
	public void performNext() {

		// remove old elements
		m_rowCache.removeAllElements();
		// Clears the current page only. The queries and the roster index are kept, so the next
		// page continues from the same point.
		m_workObjects.removeAllElements();

		// Load up the data
		retrieveRowData();

		// Let the table know about the new data
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Returns the number of items in the result set.
	 * 
	 * @return The number of items in the result set.
	 */
	public int getQueryResultsCount() {
		// The sum of fetchCount over all accepted rosters. It counts every matching item, not just
		// those on the current page.
		return m_numResults;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS

	/**
	 * Preform the query
	 */
	private void performQuery() {

		String currentUserName = null;
		int currentUserId = 0;
		String[] rosterNames = null;
		Vector rosterVector = null;
		VWRoster vwRoster = null;
		VWRosterQuery vwRosterQuery = null;

		// Roster definition
		VWRosterDefinition vwRosterDef = null;

		try {
			// Without a session, the existing queries and cached rows are left unchanged.
			if (m_vwSession == null) {
				return;
			}

			// Get the current user name
			currentUserName = m_vwSession.fetchCurrentUserInfo().getName();
			// The query filters on the numeric originator ID, not on the user name.
			currentUserId = m_vwSession.convertUserNameToId(currentUserName);
			rosterVector = new Vector();
			

			// Get number of results and rosters
			m_numResults = 0;
			// Starts again from the first roster. m_allRostersHaveMinMilestoneExposed is never
			// reset to true here, so once one roster is found without the field, the flag stays
			// false in later refreshes.
			m_currentRosterIndex = 0;

			// get list of roster names
			rosterNames = m_vwSession.fetchRosterNames(false);

			// loop thru each name
			for (int i = 0; i < rosterNames.length; i++) {
				// get the roster
				vwRoster = m_vwSession.getRoster(rosterNames[i]);

				// if roster exists
				if (vwRoster != null) {
					// if roster has F_Originator field
					// push roster query in
					// add the count to num results
					vwRosterDef = vwRoster.fetchRosterDefinition();

					if (vwRosterDef != null
							&& vwRosterDef
									.hasFieldName("F_Originator")) {
						// add the filter to the query
						if (vwRosterDef
								.hasFieldName("F_MinMilestone")) {
							// If so construct filter to just return the
							// milestone work item.
							m_queryFilter = "F_Originator="
									+ Integer.toString(currentUserId)
									+ " AND F_MinMilestone=1";
						} else {
							// can't display milestone only processes because
							// they would not be identifiable
							m_queryFilter = "F_Originator="
									+ Integer.toString(currentUserId);
							// Items from rosters without the field cannot be identified as
							// milestones. Later, a row is kept only if the item itself reports
							// F_MinMilestone equal to 1.
							m_allRostersHaveMinMilestoneExposed = false;
						}

						// Perform the query
						vwRosterQuery = vwRoster.createQuery(null, null, null,
								m_queryFlags, m_queryFilter, null,
								m_queryFetchType);

						// add the roster query to our array
						rosterVector.add(vwRosterQuery);

						// get the number of work objects for this roster and
						// add to our total
						m_numResults += vwRosterQuery.fetchCount();
					} else {
						// display an error message that this can't be exposed
						// as a milestone
						JOptionPane
								.showMessageDialog(
										m_parentFrame,
										VWResource.s_missingOriginatorError
												.toString(rosterNames[i]),
										VWResource.s_errorRetrievingMilestoneInformation,
										JOptionPane.ERROR_MESSAGE);
					}
				}
			}

			// make an array of queries from the vector
			m_rosterQueries = rosterVector.toArray();

			// Load up the data into the cache
			retrieveRowData();

		} catch (Exception ex) {

			// Display the exception
			JOptionPane.showMessageDialog(m_parentFrame,
					ex.getLocalizedMessage(), VWResource.s_errorMessage,
					JOptionPane.ERROR_MESSAGE);

			// Log exception
			VWDebug.logException(ex);
		}
	}

	/**
	 * Retrieve the row information. This function uses the next method of the
	 * roster queries in m_rosterQueries to move through the results page by
	 * page.
	 * 
	 * The items are added to the table cache ordered by launch date by finding
	 * their sorted position using the findSortedPositionInList method. The
	 * m_rowCache and m_workObjects are expected to be the same length
	 * throughout the duration of this method. A check is also done to prevent
	 * duplication of workobjects in the list, see alreadyInList method.
	 */
	private void retrieveRowData() {

		// Fills one page of up to m_maxDisplay rows, taking items from the roster queries in
		// order.
		VWWorkObject curElement = null;
		Vector rowData = null;
		Object fieldValue = null;
		int counter = 0;
		int insertAt = 0;

		try {

			// make hasElements false 
			m_hasElements = false;
			
			// check our roster queries array
			if (m_rosterQueries == null || m_rosterQueries.length < 1) {
				// If no rosters qualified, the page is left empty, and m_canPerformNext keeps its
				// previous value.
				return;
			}

			// advance through the rosters until a workobject is found or all
			// rosters are exhausted
			while (curElement == null && m_currentRosterIndex < m_rosterQueries.length) {
				curElement = (VWWorkObject) ((VWRosterQuery) m_rosterQueries[m_currentRosterIndex])
						.next();
				// if the query returns no more elements, then move to next
				// roster
				if (curElement == null) {
					// An exhausted query is skipped for good. The index only ever moves forward.
					m_currentRosterIndex++;
				}
			}

			// Fetch rows and add them to the table
			// first criteria is to make sure we have a valid curElement
			// second criteria is for the Next button's page index
			while (curElement != null && counter < m_maxDisplay) {

				// if F_MinMilestone is in the roster
				if (m_allRostersHaveMinMilestoneExposed
						|| (curElement
								.hasFieldName("F_MinMilestone"))) {

					// fetch the field only if it is known to be in the roster
					if (!m_allRostersHaveMinMilestoneExposed) {
						// Get the milestone flag of the element
						fieldValue = curElement
								.getFieldValue("F_MinMilestone");
					}

					// When every roster exposes the field, it was already filtered in the query,
					// so a row is accepted without reading the field.
					if ((m_allRostersHaveMinMilestoneExposed || (fieldValue != null
							&& fieldValue instanceof Integer && ((Integer) fieldValue)
							.intValue() == 1))
							// it is a milestone work record so we process it if
							// not already in the list
							&& !alreadyInList(curElement)) {

						// we have at least one element that we can display.
						m_hasElements = true;

						// Only accepted rows count toward the page size. Rejected items and
						// duplicates do not use up a slot.
						counter++;

						// Create the row data
						rowData = new Vector();

						// Setup the icon
						rowData.addElement(m_workflowIcon);

						// Convert date to string assuming VW server fetched a
						// valid date if comparison to constants returns false,
						// otherwise blank it
						fieldValue = curElement.getLaunchDate();

						// A null or non-Date launch date adds no date column, which shifts the
						// subject into column 1.
						if (fieldValue != null && fieldValue instanceof Date) {

							if (!(NO_TIME.longValue() == ((Date) fieldValue)
									.getTime()
									|| NO_TIMER.longValue() == ((Date) fieldValue)
											.getTime() || NO_DATE
									.longValue() == ((Date) fieldValue)
									.getTime())) {

								// Convert from Date to String using selected
								// format
								rowData
										.addElement(m_dateFormatter
												.format((Date) fieldValue));
							} else {
								// blank the field
							
                            	rowData.addElement(" ");
							}
						}

						// Setup the subject
						if (curElement
								.hasFieldName("F_Subject"))
							fieldValue = curElement
									.getFieldValue("F_Subject");
						else
							fieldValue = new String(" ");

						// add the subject to the list
						rowData.addElement(fieldValue);

						// find the position to insert at, must be sorted by
						// launched date
						insertAt = findSortedPositionInList(curElement);

						// Add the row to the proper location in the cache
						m_rowCache.insertElementAt(rowData, insertAt);
						// Inserting at the same index in both Vectors keeps the rows and work
						// objects aligned.
						m_workObjects.insertElementAt(curElement, insertAt);
					}

				}
				// Grab the next element if fewer than the maximum number of
				// rows have been added
				if (counter < m_maxDisplay) {

					// When m_currentRosterIndex is already past the last query, this indexes out
					// of range.
					curElement = (VWWorkObject) ((VWRosterQuery) m_rosterQueries[m_currentRosterIndex])
							.next();

					// advance until an element is found or until our
					// index reaches the end of m_rosterQueries
					while (curElement == null
							&& m_currentRosterIndex < m_rosterQueries.length) {

						curElement = (VWWorkObject) ((VWRosterQuery) m_rosterQueries[m_currentRosterIndex]).next();
						// A null result moves on to the next roster query.
						if (curElement == null)
							m_currentRosterIndex++;
					}
				}
			}
			// Set the next button state depending on if
			// the current or any later roster query has more elements
			m_canPerformNext = false;
			for (int i = m_currentRosterIndex; i < m_rosterQueries.length; i++) {
				if (((VWRosterQuery) m_rosterQueries[i]).hasNext())
					m_canPerformNext = true;
			}

		} catch (Exception ex) {

			// Display the exception
			JOptionPane.showMessageDialog(m_parentFrame,
					ex.getLocalizedMessage(), VWResource.s_errorMessage,
					JOptionPane.ERROR_MESSAGE);

			// log the exception
			VWDebug.logException(ex);
		}

	}

	/**
	 * returns true if the workobject is already in the list, and false
	 * otherwise.
	 * 
	 * @param vwWO
	 *            The workobject to see if is already in the list.
	 * @return True if the workobject is within the list already.
	 */
	private boolean alreadyInList(VWWorkObject vwWO) {
		// Matches on workflow number, so the same workflow coming from two rosters is shown once.
		// This scan takes time linear in the size of the current page.
		VWWorkObject tempWO = null;

		try {
			for (int i = 0; i < m_workObjects.size(); i++) {
				tempWO = (VWWorkObject) m_workObjects.elementAt(i);
				// if pointer returned and WF number matchs then true
				if (tempWO != null
						&& (tempWO.getWorkflowNumber().compareTo(vwWO
								.getWorkflowNumber()) == 0)) {
					// The first match ends the search.
					return true;
				}
			}
			// If an exception is thrown part way through the scan, the method returns false, so
			// the item is treated as new.
			return false;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return false;
	}

	/**
	 * This function will return the sorted position of the work item wrt
	 * launchedOn date. This is done by comparing the date of the new element
	 * with the date in the same position in the workObjects vector.
	 * 
	 * @param vwWO
	 *            The workobject to find the sorted position.
	 * @return The sorted position of the workobject within the list.
	 */
	private int findSortedPositionInList(VWWorkObject vwWO) {
		// Finds where to insert so that the page stays in ascending order of launch date.
		VWWorkObject tempWO = null;
		Date newdate = null;
		int counter = 0;

		try {
			// set the date to compare to the ones in the workObjects vector
			newdate = vwWO.getLaunchDate();

			for (counter = 0; counter < m_workObjects.size(); counter++) {
				tempWO = (VWWorkObject) m_workObjects.elementAt(counter);
				// if pointer returned and if newdate is on or before WO date
				// then insert at that postion
				if (tempWO != null
						&& (newdate.compareTo(tempWO.getLaunchDate()) <= 0)) {
					// Uses <=, so an item whose date equals an existing one goes before it. For
					// example, new dates 5, 3, 3 end up as 3, 3, 5, with the second 3 placed
					// first.
					return counter;
				}
			}
			// If the new date is later than all existing ones, the item is appended at the end.
			return counter;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// If an exception is thrown, for example on a null launch date, the counter at that moment
		// is used as the insert position.
		return counter;
	}

	/**
	 * Loads the workflow icon.
	 */
	private void loadIcons() {

		try {

			// Load the icons
			m_workflowIcon = VWImageLoader.createImageIcon("milestone.gif");

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
 
	/**
	 * Create an summary panel with a title and a table providing subject and
	 * launched-on
	 * 
	 * @param stepElement
	 *            the stepElement to display
	 * 
	 * @return the generated pane
	 */

	private JPanel getMilestoneSummaryHeaderPanel(VWStepElement stepElement) {
		JPanel titlePanel = null;
		JPanel title = null;
		JPanel infoPanel = null;
		JLabel newLabel = null;
		GridBagConstraints gbConst = null;

		try {
			// A null step element yields no header panel.
			if (stepElement == null)
				return null;

			titlePanel = new JPanel();
			titlePanel.setLayout(new BorderLayout(5, 5));

			title = new JPanel();
			title.setLayout(new GridBagLayout());

			gbConst = new GridBagConstraints();
			newLabel = new JLabel(VWResource.s_milestoneSummary);
			if (m_titleFont != null)
				newLabel.setFont(m_titleFont);
			
			title.add(newLabel, gbConst);
			titlePanel.add(title, BorderLayout.NORTH);

			infoPanel = new JPanel();
			infoPanel.setLayout(new GridBagLayout());
			gbConst = new GridBagConstraints();

			// subject label
			gbConst.gridwidth = GridBagConstraints.RELATIVE;
			// Each label uses RELATIVE and each value uses REMAINDER, which pairs them as label
			// and value across the rows.
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.insets = new Insets(4, 4, 4, 4);
			infoPanel.add(new JLabel(VWResource.s_subjectColon), gbConst);

			// subject field
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// Only the value column takes extra width.
			gbConst.weightx = 1;
			newLabel = new JLabel(stepElement.getSubject());
			if (m_plainFont != null)
				newLabel.setFont(m_plainFont);
			
			infoPanel.add(newLabel, gbConst);

			// launched on label
			gbConst.gridwidth = GridBagConstraints.RELATIVE;
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.weightx = 0;
			infoPanel.add(new JLabel(VWResource.s_launchedOnColon), gbConst);

			// launched on field
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.weightx = 1;

			// Uses the shared static formatter, not the per-instance one used for the table cells.
			newLabel = new JLabel(m_dateTimeFormatter.format(stepElement.getLaunchDate()));
			if (m_plainFont != null)
				newLabel.setFont(m_plainFont);
			
			infoPanel.add(newLabel, gbConst);

			titlePanel.add(infoPanel, BorderLayout.CENTER);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// If building fails part way, the partly filled panel is still returned.
		return titlePanel;
	}

	static Class loadClass(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			// Converted to an Error, so the catch (Exception) blocks in the callers do not catch
			// it.
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
