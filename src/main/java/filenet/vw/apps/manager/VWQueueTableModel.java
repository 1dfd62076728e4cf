/*
 * Backs a Swing table with the work items of one queue, fetched page by page through a queue
 * query. A constructor or setSelectedColumns builds two parallel column lists, display headers and
 * field names, led by blank icon columns. performQuery then creates the query, counts its results
 * and calls retrieveRowData, which turns each element into a row vector in m_rowCache and keeps
 * the element itself at the same index in m_queueElements. The table reads only the row cache,
 * while openItem and deleteItem use the element at the matching index, so both vectors must stay
 * aligned. refresh reruns the query from the start and performNext continues it with the next
 * page.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWUserInfo;
import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;
import filenet.vw.toolkit.utils.table.IVWTableOperation;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Container;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class VWQueueTableModel extends AbstractTableModel implements IVWTableOperation, IVWDefinableQuery, IVWChunkableQuery
{
    // constants
    private static final Long   NO_DATE = new Long( "-2000000000000" );
    /**
     * These two values and NO_DATE above mark an unset date field; retrieveRowData shows a blank
     * cell for any of the three instead of a formatted date.
     */
    private static final Long   NO_TIMER = new Long( "2147483647000" );
    private static final Long   NO_TIME = new Long( "0" );

    // attributes
    private Vector	    m_headers = new Vector();
    /**
     * Parallel to m_headers, so the same index is the same column; icon columns hold the
     * placeholder " " in both lists.
     */
    private Vector	    m_fields = new Vector();
    /**
     * One Vector per displayed row, with values in column order; m_queueElements holds that row's
     * element at the same index.
     */
    private Vector          m_rowCache = new Vector();
    private Vector          m_queueElements = new Vector();
    private String          m_currentUserName = null;
    private VWSession       m_vwSession = null;
    private Container       m_parentContainer = null;
    private VWOpenItem      m_vwOpenItem = null;
    private DateFormat      m_dateFormatter = null;
    /**
     * Stays null if the SysAdmin lookup fails, and constructColumns then uses raw field names as
     * headers.
     */
    private VWUserInfo      m_vwAdminUserInfo = null;
    private Icon            m_stepIcon = null;
    private Icon            m_statusIcon = null;
    private Icon            m_unlockedIcon = null;
    private Icon            m_lockedByUserIcon = null;
    private Icon            m_lockedByOtherIcon = null;
    private Icon            m_reminderIcon = null;
    private Icon            m_overdueIcon = null;
    private Icon            m_completedIcon = null;
    private Icon            m_blankIcon = null;
    private String          m_queueName = null;
    private VWQueue	    m_vwQueue = null;
    private VWQueueQuery    m_vwQueueQuery = null;
    private String          m_queryIndexName = null;
    private Object[]        m_queryMinIndexValue = null;
    private Object[]        m_queryMaxIndexValue = null;
    /**
     * Starts at 5, and setQueryIndexFlags keeps those bits set by ORing them into whatever flags
     * it is given.
     */
    private int             m_queryFlags = 5;
    private Object[]        m_querySubstitutionVars = null;
    private String          m_queryFilter = null;
    /**
     * True when the query still had elements after the last page was read, so performNext can
     * fetch more.
     */
    private boolean         m_canPerformNext = false;
    private int             m_maxDisplay = 50; // default page size
    /**
     * Total count from fetchCount for the whole query, not the size of the current page.
     */
    private int             m_numResults = 0;
    private boolean         m_hasElements = false;
    /**
     * When true, an extra deadline icon column leads each row, and constructColumns,
     * getColumnClass and retrieveRowData all account for that one-column shift.
     */
    private boolean         m_OverdueExposed = false;

    //
    // Constructor
    //
    public VWQueueTableModel( VWNodeInformation nodeInfo, VWSession vwSession, Container parentContainer, JApplet parentApplet )
    {
	// Builds the columns but runs no query, so rows appear only after refresh(). Any failure is
	// shown in an error dialog and leaves the model partly set up.
	try {
	    m_queueName = nodeInfo.getName();
	    m_queryIndexName = nodeInfo.getDefaultIndexName();
	    m_vwSession = vwSession;
	    m_parentContainer = parentContainer;
            m_OverdueExposed = nodeInfo.getOverdueExposed();

	    m_vwOpenItem = new VWOpenItem( vwSession, parentContainer, parentApplet );
	    m_dateFormatter = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM );
	    loadIcons();

	    // create all the needed meta data
	    m_currentUserName = m_vwSession.fetchCurrentUserInfo().getName();
	    m_vwQueue = m_vwSession.getQueue( m_queueName );
	    // A missing SysAdmin user is tolerated; the header lookup in constructColumns then falls
	    // back to field names.
	    try {
		m_vwAdminUserInfo = m_vwSession.fetchUserInfo( "SysAdmin" );
	    } catch( Exception ex ) {
	    }
	    // Must follow the SysAdmin fetch, because headers are read from that user's fields.
	    constructColumns( nodeInfo.getSelectedColumns() );
	}
	catch( Exception ex ) {
	    JOptionPane.showMessageDialog( m_parentContainer,
		ex, VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE );
	    VWDebug.logException(ex);
	}
    }

    /**
     * Set up from a search event and queries at once. m_OverdueExposed is never set here, so it
     * stays false and no deadline column is built. Errors are only logged, not shown.
     */
    public VWQueueTableModel( VWNodeInformation nodeInfo, VWSession vwSession,
				Container parentContainer, VWPerformSearchEvent searchEvent )
    {
	try {
	    m_vwSession = vwSession;
	    m_parentContainer = parentContainer;
	    m_queueName = nodeInfo.getName();

	    m_vwOpenItem = new VWOpenItem( vwSession, parentContainer, null );
	    m_dateFormatter = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM );

	    setQueryIndexName( searchEvent.getIndexName() );
	    setQueryMinIndexValue( searchEvent.getMinValues() );
	    setQueryMaxIndexValue( searchEvent.getMaxValues() );
	    // Goes through setQueryIndexFlags so the base flag bits 5 stay ORed in.
	    setQueryIndexFlags( searchEvent.getIndexFlags() );
	    setQueryFilter( searchEvent.getFilterString() );

	    loadIcons();

	    // create all the needed meta data
	    m_currentUserName = m_vwSession.fetchCurrentUserInfo().getName();
	    m_vwQueue = m_vwSession.getQueue( m_queueName );
	    try {
		m_vwAdminUserInfo = m_vwSession.fetchUserInfo( "SysAdmin" );
	    } catch( Exception ex ) {
	    }
	    // Columns must exist before performQuery, which returns early when getColumnCount is below
	    // one.
	    constructColumns( searchEvent.getColumnNames() );

	    // perform the actual query
	    performQuery();
	    fireTableChanged( new TableModelEvent( this ) );
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    /**
     * Acts only on the Tracker queue and only after the user confirms; for any other queue name it
     * does nothing. The row's step element is dispatched before the row is dropped locally, so a
     * failing dispatch throws into the catch and leaves both vectors untouched.
     */
    public void deleteItem( int nRowIndex )
    {
	try {
	    if( nRowIndex < 0 )
		return;

	    // make sure this is a tracker queue
	    if( VWStringUtils.compare( m_queueName, "Tracker" ) == 0 ) {
		// prompt confirmation
		int nReply = JOptionPane.showConfirmDialog( m_parentContainer,
				VWResource.s_deleteWarning,
				VWResource.s_deleteConfirmation,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
		if( nReply != JOptionPane.YES_OPTION )
		    return;

		VWQueueElement queueElement = (VWQueueElement) m_queueElements.elementAt( nRowIndex );
		VWStepElement stepElement = queueElement.fetchStepElement( true, true );
		stepElement.doDispatch();

		// delete the item from the data model and cache
		m_rowCache.removeElementAt( nRowIndex );
		m_queueElements.removeElementAt( nRowIndex );

		// fire event
		fireTableRowsDeleted( nRowIndex, nRowIndex );
	    }
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    /**
     * Maps a view column to a logical position: 0 is the deadline icon, 1 the step or tracker
     * icon, 2 the lock icon, and 3 onward are field values. Without the deadline column the index
     * is raised by one so the positions still line up. For example, in a Tracker queue with no
     * deadline column, view index 1 becomes 2, and since Tracker has no lock column that position
     * reports String for the first field. Class objects are looked up once and cached in the
     * static fields.
     */
    public Class getColumnClass( int index )
    {
	Class colClass = null;
        if( !m_OverdueExposed )
            ++index;
	switch( index ) {
	    case 0:
		colClass = iconClass == null ? (iconClass = classForName( "javax.swing.Icon" )) : iconClass;
		break;
	    case 1:
		colClass = iconClass == null ? (iconClass = classForName( "javax.swing.Icon" )) : iconClass;
		break;
	    case 2:
		if( VWStringUtils.compare( m_queueName, "Tracker" ) == 0 ) {
		    colClass = stringClass == null ? (stringClass = classForName( "java.lang.String" )) : stringClass;
		}
		else {
		    colClass = iconClass == null ? (iconClass = classForName( "javax.swing.Icon" )) : iconClass;
		}
		break;
	    default:
		colClass = stringClass == null ? (stringClass = classForName( "java.lang.String" )) : stringClass;
		break;
	}
	return colClass;
    }

    public int getColumnCount()
    {
        return m_headers.size();
    }

    /**
     * Out-of-range indices give a single space instead of throwing.
     */
    public String getColumnName( int index )
    {
        if( index >= m_headers.size() )
	    return " ";

        return (String)m_headers.elementAt( index );
    }

    public int getRowCount()
    {
        return m_rowCache.size();
    }

    /**
     * Returns null for a row or column past the end, and for a null row entry.
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
	if( rowIndex > ( getRowCount() - 1 ) )
	    return null;
	else if( columnIndex > ( m_headers.size() - 1 ) )
	    return null;

        Vector rowData = (Vector)m_rowCache.elementAt( rowIndex );

        if( rowData != null )
            return rowData.elementAt( columnIndex );
        else
            return null;
    }

    public boolean isCellEditable( int rowIndex, int columnIndex )
    {
	// make cells readonly
	return false;
    }

    /**
     * Only checks bounds; the value is discarded because cells are read-only.
     */
    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
	if( rowIndex > ( getRowCount() - 1 ) )
	    return;
	else if( columnIndex > ( m_headers.size() - 1 ) )
	    return;

	// cells are not editable
    }

    /**
     * Refuses items in the Conductor queue and items locked by anyone other than the current user.
     * The lock is read from F_Locked, where non-zero means locked, and an element without that
     * field counts as unlocked. Tracker items open in the status tracker by work object number,
     * and all others open in the step processor.
     */
    public void openItem( int rowIndex )
    {
	try {
	    if( VWStringUtils.compare( m_queueName, "Conductor" ) == 0 ) {
		JOptionPane.showMessageDialog( m_parentContainer,
		    VWResource.s_itemsInConductorQueue, VWResource.s_cannotOpenItem, JOptionPane.ERROR_MESSAGE );
		return;
	    }

	    VWQueueElement selectedElement = (VWQueueElement) m_queueElements.elementAt( rowIndex );

	    // do not open items locked by another user
	    if( selectedElement.hasFieldName( "F_Locked" ) ) {
		Integer lockedStatus = (Integer) selectedElement.getFieldValue( "F_Locked" );
		if( lockedStatus.intValue() != 0 ) {
                    String lockedUser = selectedElement.getLockedUser();
                    if( !VWStringUtils.compareUsers( lockedUser, m_currentUserName ) ) {
                        JOptionPane.showMessageDialog( m_parentContainer,
                            VWResource.s_itemLocked, VWResource.s_cannotOpenItem, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    }
		}
            }

	    if( VWStringUtils.compare( m_queueName, "Tracker" ) == 0 ) {
		m_vwOpenItem.openStatusTracker( m_queueName, selectedElement.getWorkObjectNumber() );
	    }
	    else {
                // A failure fetching the step processor info is logged and null is passed on, so
                // the item still opens.
                VWStepProcessorInfo stepProcessorInfo = null;
                try {
                    stepProcessorInfo = selectedElement.fetchStepProcessorInfo();
                }
                catch( VWException ex ) {
                    VWDebug.logException(ex);
                }

                m_vwOpenItem.openStepProcessor( m_queueName, selectedElement.getWorkObjectNumber(), selectedElement.getStepName(), stepProcessorInfo );
	    }
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    /**
     * Discards the current page and reruns the query from its first element, which also refreshes
     * m_numResults.
     */
    public void refresh()
    {
	// clean up all structures and repopulate
	m_rowCache.removeAllElements();
	m_queueElements.removeAllElements();

	performQuery();

	// refresh table
	fireTableDataChanged();
    }

    //
    // IVWDefinableQuery implementation
    //
    public void setQueryIndexName( String name )
    {
	m_queryIndexName = name;
    }

    public void setQueryMinIndexValue( Object[] minValues )
    {
	m_queryMinIndexValue = minValues;
    }

    public void setQueryMaxIndexValue( Object[] maxValues )
    {
	m_queryMaxIndexValue = maxValues;
    }

    public void setQueryIndexFlags( int indexFlags )
    {
	// The 5 bits are kept whatever the caller passes; for example, passing 2 yields 7.
	m_queryFlags = 5 | indexFlags;
    }

    public void setQueryFilter( String filter )
    {
	m_queryFilter = filter;
    }

    /**
     * Rebuilds both column lists and signals a structure change. The row cache is left as it is,
     * so rows keep their old layout until the next refresh or performNext.
     */
    public void setSelectedColumns( String[] columns )
    {
	try {
	    // clean up all structures and repopulate
	    m_headers.removeAllElements();
	    m_fields.removeAllElements();

	    constructColumns( columns );
	    fireTableStructureChanged();
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    //
    // IVWChunkableQuery implementation
    //
    public boolean getCanPerformNext()
    {
	return m_canPerformNext;
    }

    /**
     * Takes effect the next time retrieveRowData fills a page.
     */
    public void setMaxRowsDisplayed( int maxRows )
    {
	m_maxDisplay = maxRows;
    }

    public int getMaxRowsDisplayed()
    {
	return m_maxDisplay;
    }

    public boolean getHasElements()
    {
	return m_hasElements;
    }

    /**
     * Replaces the current page with the next one from the same query object, without recreating
     * or recounting it; it needs a query already created by performQuery.
     */
    public void performNext() {
	// clean up all structures and repopulate
	m_rowCache.removeAllElements();
	m_queueElements.removeAllElements();

	// fetch the next chunk of the current query
	retrieveRowData();

	// refresh table
	fireTableDataChanged();
    }

    public int getQueryResultsCount()
    {
	return m_numResults;
    }

    // private methods

    private void constructColumns( String[] columns )
    {
        try {
	    if( columns == null || columns.length < 1 )
		return;

            if( m_OverdueExposed ) {
                // first column is deadline status icon
                m_headers.addElement( " " );
                m_fields.addElement( " " );
            }

	    // next columns are the step (or tracker) icon and the locked status icon
	    m_headers.addElement( " " );
	    m_fields.addElement( " " );
	    if( VWStringUtils.compare( m_queueName, "Tracker" ) != 0 ) {
		m_headers.addElement( " " );
		m_fields.addElement( " " );
	    }

	    // now the displayable fields; string values of the SysAdmin user's fields serve as headers
	    for( int i = 0; i < columns.length; i++ ) {
		m_fields.addElement( columns[i] );
		if( m_vwAdminUserInfo != null ) {
		    Object fieldValue = m_vwAdminUserInfo.getFieldValue( columns[i] );
		    // A header is replaced only when the admin field has a value and is of type FIELD_TYPE_STRING;
		    // otherwise the raw field name is used.
		    if( fieldValue != null && m_vwAdminUserInfo.getFieldType( columns[i] ) == VWFieldType.FIELD_TYPE_STRING ) {
                        m_headers.addElement( (String) fieldValue );
		    }
		    else {
                        m_headers.addElement( columns[i] );
		    }
		}
		else {
                    m_headers.addElement( columns[i] );
		}
	    }
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    /**
     * Creates a fresh query, stores its total count, then fills the first page. It does nothing
     * when the queue was not found or no columns exist. Errors are shown in a dialog with their
     * localized message and are also logged.
     */
    private void performQuery()
    {
	try {
            if( m_vwQueue == null )
                return;

	    if( getColumnCount() < 1 )
	    	return;

            // perform the query
            m_vwQueueQuery = m_vwQueue.createQuery( m_queryIndexName,
					 m_queryMinIndexValue,
					 m_queryMaxIndexValue,
					 m_queryFlags,
					 m_queryFilter,
					 m_querySubstitutionVars,
					 3 );

            m_numResults = m_vwQueueQuery.fetchCount();

	    // get the data
	    retrieveRowData();
	}
	catch( Exception ex ) {
            JOptionPane.showMessageDialog( m_parentContainer,
                ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE );
	    VWDebug.logException(ex);
	}
    }

    /**
     * Reads up to m_maxDisplay elements from the current query into new rows, which are appended,
     * so callers empty both vectors first. next() is called again only while the page is not full,
     * so the element after a full page stays in the query for performNext. For example, 120
     * results at 50 per page give three calls that return 50, 50 and 20 rows.
     */
    private void retrieveRowData()
    {
	try {
	    int counter = 0;
	    m_hasElements = false;

	    // get the data
            VWQueueElement curElement = (VWQueueElement) m_vwQueueQuery.next();
	    while( curElement != null && counter < m_maxDisplay ) {
		m_hasElements = true;
		counter++;

		// create an array of data for the queueElement
		Vector rowData = new Vector();
                if( m_OverdueExposed ) {
                    // Deadline status 1, 2 and 3 pick the reminder, overdue and completed icons;
                    // any other value shows the blank icon.
                    switch( curElement.getStepDeadlineStatus() ) {
                        case 1:
                            rowData.addElement( m_reminderIcon );
                            break;
                        case 2:
			    rowData.addElement( m_overdueIcon );
                            break;
                        case 3:
			    rowData.addElement( m_completedIcon ); // the item was already completed
                            break;
                        default:
                            rowData.addElement( m_blankIcon );
                            break;
                    }
                }
		
		if( VWStringUtils.compare( m_queueName, "Tracker" ) == 0 ) {
		    rowData.addElement( m_statusIcon );
		}
		else {
		    rowData.addElement( m_stepIcon );
		    // Shows the unlocked icon when F_Locked is zero or absent; otherwise the icon depends
		    // on whether the lock holder matches the current user.
		    if( curElement.hasFieldName( "F_Locked" ) ) {
			Integer lockedStatus = (Integer) curElement.getFieldValue( "F_Locked" );
			if( lockedStatus.intValue() == 0 ) {
			    rowData.addElement( m_unlockedIcon );
			}
			else {
                            // distinguish items locked by the current user from those locked by others
                            String lockedUser = curElement.getLockedUser();
			    if( VWStringUtils.compareUsers( lockedUser, m_currentUserName ) ) {
				rowData.addElement( m_lockedByUserIcon );
			    }
			    else {
				rowData.addElement( m_lockedByOtherIcon );
			    }
			}
		    }
		    else {
			rowData.addElement( m_unlockedIcon );
		    }
		}
		    
                // process all of the remaining visible columns
                for( int col = 0; col < getColumnCount(); col++ ) {
		    String fieldName = getColumnField( col );
		    if( curElement.hasFieldName( fieldName ) ) {
			Object fieldValue = curElement.getFieldValue( fieldName );
                        // User id columns show the numeric id followed by the display name, so 42
                        // becomes "42(DisplayName)". If the lookup throws, or the value is not an
                        // Integer, the raw value is shown instead.
                        if( VWStringUtils.compare( fieldName, "F_LockUser" ) == 0 || VWStringUtils.compare( fieldName, "F_BoundUser" ) == 0 ) {
			    if( fieldValue != null && fieldValue instanceof Integer ) {
				try {
				    VWParticipant participant = m_vwSession.convertIdToUserNamePx( ((Integer)fieldValue).intValue() );
				    VWParticipantItem pItem = new VWParticipantItem( participant );
				    String user = new StringBuffer()
							.append( ((Integer)fieldValue).toString() )
							.append( "(" )
							.append( pItem.getDisplayName() )
							.append( ")" )
							.toString();
                                    rowData.addElement( user );
				}
				catch( Exception ex ) {
                                    rowData.addElement( fieldValue );
				}
			    }
			    else {
                                rowData.addElement( fieldValue );
			    }
			}
			else {
			    // Dates equal to one of the three sentinel constants show as a blank; all other
			    // dates use the medium date-time formatter.
			    if( fieldValue != null && fieldValue instanceof Date ) {
                                // if the date is empty, show a blank cell
                                if( NO_TIME.longValue() == ((Date)fieldValue).getTime() ||
                                    NO_TIMER.longValue() == ((Date)fieldValue).getTime() ||
                                    NO_DATE.longValue() == ((Date)fieldValue).getTime() ) {
                                    rowData.addElement( " " );
                                }
                                else {
				    rowData.addElement( m_dateFormatter.format( (Date) fieldValue ) );
                                }
                            }
			    else {
                                rowData.addElement( fieldValue );
			    }
                        }
		    }
		    else {
			// When the element has no F_StepLabel field, the column is filled from the element's
			// step name.
			if( VWStringUtils.compare( fieldName, "F_StepLabel" ) == 0 ) {
                            rowData.addElement( curElement.getStepName() );
			}
                        else if( fieldName == " " ) {
                            // icon columns were already filled above
                        }
		        else {
                            // Any other missing field gets a single space so the row keeps one
                            // value per column.
                            rowData.addElement( " " );
		        }
		    }
		}

		// Row and element are added together so both vectors share indices.
		m_rowCache.addElement( rowData );
		m_queueElements.addElement( curElement );

		if( counter < m_maxDisplay ) {
		    curElement = (VWQueueElement) m_vwQueueQuery.next();
		}
	    }

	    // can we do more?
	    if( m_vwQueueQuery.hasNext() ) {
		m_canPerformNext = true;
	    }
	    else {
		m_canPerformNext = false;
	    }
	}
	catch( Exception ex ) {
            JOptionPane.showMessageDialog( m_parentContainer,
                ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE );
	    VWDebug.logException(ex);
	}
    }

    /**
     * A failure on any image stops the rest from loading and leaves those icons null; the error is
     * only logged.
     */
    private void loadIcons()
    {
	try {
	    m_stepIcon = VWImageLoader.createImageIcon( "step.gif" );
	    m_statusIcon = VWImageLoader.createImageIcon( "tracker.gif" );
	    m_unlockedIcon = VWImageLoader.createImageIcon( "unlocked.gif" );
	    m_lockedByUserIcon = VWImageLoader.createImageIcon( "lockedbyuser.gif" );
	    m_lockedByOtherIcon = VWImageLoader.createImageIcon( "lockedbyother.gif" );
	    m_reminderIcon = VWImageLoader.createImageIcon( "reminder.gif" );
	    m_overdueIcon = VWImageLoader.createImageIcon( "overdue.gif" );
	    m_completedIcon = VWImageLoader.createImageIcon( "completed.gif" );
	    m_blankIcon = VWImageLoader.createImageIcon( "blank.gif" );
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	}
    }

    /**
     * Out-of-range indices return the same " " placeholder used for icon columns.
     */
    private String getColumnField( int index )
    {
	if( index >= m_fields.size() )
	    return " ";

        return (String)m_fields.elementAt( index );
    }

    /**
     * Turns a missing class into NoClassDefFoundError; here it is only called for Icon and String.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled lazily by getColumnClass on first use and shared by all instances.
     */
    static Class iconClass;
    static Class stringClass;
}
