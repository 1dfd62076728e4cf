package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * VWFieldNameSelectorDialog will pop up a dialog to allow user to select data
 * fields.
 */
public class VWFieldNameSelectorDialog extends VWModalDialog implements
		ActionListener {

	// ===========================================================================
	// data members

	// private objects
	private JButton m_okButton = null;
	private JButton m_applyButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	private JButton m_detailsButton = null;

	/**
	 * Starts as true so that any way of leaving the dialog other than a successful OK reads as
	 * canceled.
	 */
	private boolean m_bCanceled = true;

	private VWSession m_vwSession = null;

	private Frame m_parentFrame = null;

	private VWAddRemovePanel m_addRemovePanel = null;

	// data fields
	private Vector m_selectedList = null;
	private Object[] m_availableItems = null;
	private Object[] m_selectedItems = null;

	private VWExposedFieldDefinition[] m_vwRosterFieldDefinitions = null;
	private VWExposedFieldDefinition[] m_vwQueueFieldDefinitions = null;
	private VWExposedFieldDefinition[] m_vwLogDefinitions = null;

	// intended to hold those selected field definition which aren't in the
	// available list
	private Vector m_hiddenSelectedList = new Vector();

	// ===========================================================================
	// constructor

	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 *            Parent
	 * @param session
	 *            Session
	 * @param names
	 *            Currently set names.
	 */
	public VWFieldNameSelectorDialog(Frame parentFrame, VWSession session,
			Vector names) {
		super(parentFrame);

		m_parentFrame = parentFrame;
		m_vwSession = session;

		// The vector is kept by reference and read once during initLayout; later changes to it do
		// not affect the dialog.
		m_selectedList = names;

		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_fieldNameSelectorDialogDim);
		// Used when the resource string does not parse into a dimension.
		if (dim == null)
			dim = new Dimension(450, 400);

		// set the size
		setSize(dim.width, dim.height);
		this.setTitle(VWResource.s_exposedDataFields);

		initLayout();
	} // end of constructor

	// ===========================================================================
	// event handler

	/**
	 * Implement ActionListener.
	 * 
	 * @param event
	 *            Event
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		// OK only clears the canceled flag when there are no duplicate names. Otherwise the dialog
		// stays open so the user can correct the selection.
		if (object == m_okButton) {
			// check if there are duplicate names
			boolean isDuplicate = checkDuplicateFieldNames();
			if (!isDuplicate) {
				m_bCanceled = false;
				this.setVisible(false);
			}
			// if there are any duplicate
			else {
				javax.swing.JOptionPane.showMessageDialog(null,
						VWResource.s_duplicateFields, VWResource.s_error,
						javax.swing.JOptionPane.ERROR_MESSAGE, null);
			}
		} else if (object == m_cancelButton) {
			m_bCanceled = true;
			this.setVisible(false);
		} else if (object == m_detailsButton) {

			Object[] items = null;
			Object[] selectedItems = null;

			selectedItems = m_addRemovePanel.getSelectedItemsInAvailableList();
			// Items highlighted in the available list take priority. The selected list is only
			// consulted when nothing is highlighted on the available side.
			if (selectedItems != null && selectedItems.length > 0) {
				items = selectedItems;
			} else {

				selectedItems = m_addRemovePanel
						.getSelectedItemsInSelectedList();
				if (selectedItems != null && selectedItems.length > 0) {
					items = selectedItems;
				} else {
					javax.swing.JOptionPane
							.showMessageDialog(null,
									VWResource.s_noFieldSelected,
									VWResource.s_warning,
									javax.swing.JOptionPane.INFORMATION_MESSAGE,
									null);
				}
			}

			if (items != null && items.length > 0) {
				VWDataFieldDetailsDialog dlg = new VWDataFieldDetailsDialog(
						m_parentFrame, items);
				dlg.setVisible(true);
			}
		} else if (object == m_helpButton) {
			VWHelp.displayPage("general/vwfieldnameselectordialog.htm");

		}
	} // end of actionPerformed

	/**
	 * Implement WindowListener
	 * 
	 * @param event
	 *            Event
	 */
	public void windowClosing(WindowEvent event) {
		// The flag is reset after the superclass handling so that closing the window always
		// reports cancellation, whatever it was before.
		super.windowClosing(event);
		m_bCanceled = true;
	} // end of windowClosing

	/**
	 * Get the status on whether user canceled the action.
	 * 
	 * @return boolean
	 */
	public boolean getStatus() {
		// True means canceled, so callers should only read the selected fields when this returns
		// false.
		return m_bCanceled;
	} // end of getStatus

	/**
	 * Get the currently available data field items.
	 * 
	 * @return Object
	 */
	public Object[] getAvailableDataFields() {
		// The available items come from the panel, so they reflect the user's adds and removes
		// rather than the initial list.
		return m_addRemovePanel.getAvailableItems();
	} // end of getAvailableDataFields

	/**
	 * Get the selected data field items. The Vector, VWAddRemovePanel keeps, is
	 * a subset of original Vector constructing that instance. the selected
	 * field, not in the available list, is by passed and will be lost. We need
	 * to merge it to the selected list before returning.
	 * 
	 * @return Object
	 */
	public Object[] getSelectedDataFields() {
		// if there were no items in the hidden selected list
		if (m_hiddenSelectedList.size() == 0) {
			// With no hidden items, the panel's array is returned as it is, which may be null when
			// nothing is selected.
			return m_addRemovePanel.getSelectedItems();
		} else { // if there were
			Vector aVector = new Vector();
			Object[] fields = m_addRemovePanel.getSelectedItems();
			if (fields != null) {
				for (int i = 0; i < fields.length; i++) {
					aVector.addElement(fields[i]);
				}
			}

			// Hidden items always come after the visible selected ones, in the order they appeared
			// in the vector passed to the constructor.
			for (int i = 0; i < m_hiddenSelectedList.size(); i++) {
				aVector.addElement(m_hiddenSelectedList.elementAt(i));
			}

			Object[] selectedFields = new Object[aVector.size()];
			aVector.copyInto(selectedFields);
			return selectedFields;
		}

	} // end of getSelectedDataFields

	/**
	 * Initialize Screen layout
	 */
	private void initLayout() {
		// The 6-pixel gaps separate the main panel from the button row.
		getContentPane().setLayout(new BorderLayout(6, 6));

		// add the panels
		this.getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		this.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	} // end of initLayout

	/**
	 * Create main panel
	 * 
	 * @return JPanel
	 */
	private JPanel createMainPanel() {
		JPanel mainPanel = new JPanel();
		try {

			// create details button

			m_detailsButton = new JButton(VWResource.s_detailsDots);
			// This starts disabled and is enabled by initAvailableList, which is why it has to be
			// created before setupSelectorPanel runs.
			m_detailsButton.setEnabled(false);

			JPanel selectorPanel = new JPanel();

			// selector panel
			setupSelectorPanel(selectorPanel);

			// now put everything in a frame
			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			mainPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			// The larger top and side insets frame the selector. The details button below it uses
			// its own insets.
			c.insets = new Insets(12, 12, 5, 12);
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = 1;
			c.weightx = 1.0;
			c.weighty = 1.0;

			mainPanel.add(selectorPanel, c);

			// details button
			c.gridx = 0;
			c.gridy++;
			c.fill = GridBagConstraints.NONE;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(0, 16, 12, 12);
			m_detailsButton.addActionListener(this);
			mainPanel.add(m_detailsButton, c);

		} catch (Exception ex) {
			// show error.
			VWDebug.logException(ex);
			// On failure a null panel is returned to initLayout.
			mainPanel = null;
		}

		return mainPanel;

	} // end of createMainPanel

	/**
	 * Setup the selector panel.
	 * 
	 * @param panel
	 *            JPanel
	 * @return JPanel
	 */
	private JPanel setupSelectorPanel(JPanel panel) {
		try {

			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			panel.setLayout(new BorderLayout());

			m_addRemovePanel = new VWAddRemovePanel(4106);
			m_addRemovePanel.setAvailableItemName(VWResource.s_availableFields);
			m_addRemovePanel.setSelectedItemName(VWResource.s_selectedFields);

			// create custom cellrenderer
			m_addRemovePanel
					.setListCellRenderer(new VWDataFieldItemRenderer());

			// enable sorting
			m_addRemovePanel.enableSorting(15);

			// initialize available list
			m_availableItems = initAvailableList();

			// initialize selected list
			m_selectedItems = initSelectedList(m_selectedList);

			m_addRemovePanel.initializeLists(m_availableItems, m_selectedItems);

			panel.add(m_addRemovePanel, BorderLayout.CENTER);

		} // end try-block

		catch (Exception ex) {
			// show error.
			VWDebug.logException(ex);
			// A null return tells the caller the selector could not be built. createMainPanel
			// ignores the return value, however, and still adds the panel.
			panel = null;
		}

		return panel;

	} // end of setupSelectorPanel

	/**
	 * Create panel hosting "OK", "Cancel", "Help" buttons
	 * 
	 * @return JPanel
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;

		try {
			buttonPanel = new JPanel(new GridBagLayout());

			// Create GridBagConstraints for buttons
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			// The same constraints are reused for each button, and incrementing gridx puts OK,
			// Cancel and Help in a single row.
			gbCons.insets = new Insets(1, 2, 6, 6);

			m_okButton = new JButton(VWResource.s_ok);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);

			// setup the cancel button
			gbCons.gridx++;
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);

			// setup the help button
			gbCons.gridx++;
			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);

		} // end try-block

		catch (Exception ex) {
			// show error.
			VWDebug.logException(ex);
			// A failure here leaves the OK, Cancel and Help buttons partly or entirely unset.
			buttonPanel = null;
		}

		return buttonPanel;

	} // end of createButtonPanel

	/**
	 * Construct the available Data Field list.
	 * 
	 * @return Object []
	 */
	private Object[] initAvailableList() {
		Vector names = null;
		Object[] availableNames = null;

		try {

			names = new Vector();

			try {

				VWSystemConfiguration systemConfig = m_vwSession
						.fetchSystemConfiguration();

				VWExposedFieldDefinition[] fields = systemConfig
						.getExposedFields();
				if (fields != null) {

					for (int i = 0; i < fields.length; i++) {
						try {
							if (fields[i] != null) {
								// System fields are never offered for selection.
								if (!fields[i].isSystemField()) {

									// Exposed fields from different sources that share name and
									// type (and length, for FIELD_TYPE_STRING) are merged into one item, and
									// each extra source is added to that item's source list
									// instead of producing a second entry.
									VWDataFieldItem item = findItem(fields[i],
											names);
									// if we can't find one
									if (item == null) {

										item = new VWDataFieldItem(fields[i]);
										names.addElement(item);

									} // end if ( item == null)

									// or if we can, just add the source to its
									// source list
									else {
										item
												.addToSourceList(fields[i]
														.getSourceName());
									}
								}

							}
						} // end try-block
						catch (Exception ex) {
							VWDebug.logException(ex);
						}

					} // end for-loop

					// The details button is enabled when the server returned at least one exposed
					// field, even if every one was a system field and none was listed.
					if ((fields.length > 0) && (this.m_detailsButton != null))
						m_detailsButton.setEnabled(true);

				} // end if

			} // end try-block
			catch (VWException ex) {
				VWDebug.logException(ex);
			}

			// When nothing qualifies this stays null rather than an empty array, and the
			// add/remove panel is initialized with null.
			if (names.size() > 0) {
				availableNames = new Object[names.size()];
				names.copyInto(availableNames);
			}

		} // end try-block
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return availableNames;

	} // end of initAvailableList

	/**
	 * Construct selected Data Field items, according to the Vector passed in.
	 * 
	 * @param lists
	 *            Vector
	 * @return Object []
	 */
	private Object[] initSelectedList(Vector lists) {
		Vector names = null;
		Object[] selectedNames = null;

		try {

			// A null or empty vector leaves the selected list null and the hidden list empty.
			if (lists == null || lists.size() == 0)
				return selectedNames;

			names = new Vector();

			try {

				for (int i = 0; i < lists.size(); i++) {

					VWDataFieldItem item = null;
					Object fieldDef = lists.elementAt(i);
					if (fieldDef != null) {

						// if it is a exposed field, we can construct it
						// directly
						if (fieldDef instanceof VWExposedFieldDefinition) {
							item = new VWDataFieldItem(
									(VWExposedFieldDefinition) fieldDef);
							// A selected exposed field is shown as its own item, without any
							// lookup against the available list.
							if (item != null)
								names.addElement(item);
						}
						// if it is not, we need to try to find it in the
						// available list
						// and construct a new one
						else if (fieldDef instanceof VWFieldDefinition) {

							// A plain field definition is only shown in the selected list if an
							// available item has the same name and type. Length is not compared
							// here, unlike the exposed-field lookup.
							item = findItem((VWFieldDefinition) fieldDef,
									m_availableItems);
							// if we find the one
							if (item != null)
								names.addElement(item);

							else {
								// An unmatched definition is kept in the hidden list so that
								// getSelectedDataFields can still return it, even though the user
								// can never see or remove it in the panel.
								item = new VWDataFieldItem(
										(VWFieldDefinition) fieldDef);
								// add them to the hidden selected field
								// container
								if (item != null)
									m_hiddenSelectedList.addElement(item);
							}

						}

					} // end if

				} // end for-loop
			} // end try-block
			catch (Exception ex) {
				// Items collected before an exception are still returned.
				VWDebug.logException(ex);
			}

			if (names.size() > 0) {
				selectedNames = new Object[names.size()];
				names.copyInto(selectedNames);
			}

		} // end try-block
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return selectedNames;

	} // end of initSelectedList

	/**
	 * Find a VWDataFieldItem among elements of a vector, according to the given
	 * object
	 * 
	 * @param obj
	 *            Object
	 * @param aVector
	 *            Vector
	 * @return VWDataFieldItem
	 */
	private VWDataFieldItem findItem(VWExposedFieldDefinition obj, Vector aVector) {
		try {

			if (obj == null)
				return null;

			if (aVector == null || aVector.size() == 0)
				return null;

			for (int i = 0; i < aVector.size(); i++) {

				if (aVector.elementAt(i) instanceof VWDataFieldItem) {

					VWDataFieldItem item = (VWDataFieldItem) aVector
							.elementAt(i);

					// A match needs the same name under VWStringUtils.compare and the same field
					// type; for FIELD_TYPE_STRING the lengths must also be equal, so two string fields
					// with one name but different lengths stay as separate available items.
					if (item != null
							&& VWStringUtils.compare(obj.getName(), item
									.getName()) == 0
							&& obj.getFieldType() == item.getType()) {

						// FIELD_TYPE_STRING also has to match in length
						if (obj.getFieldType() != VWFieldType.FIELD_TYPE_STRING)
							return item;

						else {

							if (obj.getLength() == item.getLength())
								return item;
						}

					}

				} // end if

			} // end for-loop

		} // end try-block
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;

	} // end of findItem

	/**
	 * Find a VWDataFieldItem among elements of a list of Data Field, according
	 * to the given object passed by.
	 * 
	 * @param fieldDef
	 *            VWFieldDefinition
	 * @param lists
	 *            Object []
	 * @return VWDataFieldItem
	 */
	private VWDataFieldItem findItem(VWFieldDefinition fieldDef, Object[] lists) {

		try {

			if (fieldDef == null)
				return null;

			if (lists == null || lists.length == 0)
				return null;

			for (int i = 0; i < lists.length; i++) {

				if (lists[i] instanceof VWDataFieldItem) {

					VWDataFieldItem item = (VWDataFieldItem) lists[i];

					if (item != null
							&& VWStringUtils.compare(fieldDef.getName(), item
									.getName()) == 0
							&& fieldDef.getFieldType() == item.getType()) {

						return item;
					}

				} // end if

			} // end for-loop

		} // end try-block
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;

	} // end of findItem

	/**
	 * Check if there are any duplicate fields in the selected list. If yes,
	 * return true. Otherwise, return false.
	 * 
	 * @return boolean
	 */
	private boolean checkDuplicateFieldNames() {

		// This includes hidden items, so a visible selection can clash with a hidden field of the
		// same name.
		Object[] selectedFields = this.getSelectedDataFields();
		boolean isDuplicate = false;

		if (selectedFields == null)
			return isDuplicate;

		// loop through the selected list
		for (int i = 0; i < selectedFields.length; i++) {

			// Entries that are not data field items are skipped as the outer item but are still
			// cast in the inner loop.
			if (selectedFields[i] instanceof VWDataFieldItem) {

				VWDataFieldItem item = (VWDataFieldItem) selectedFields[i];
				String name = item.getName();

				// compare it
				for (int j = 0; j < selectedFields.length; j++) {

					VWDataFieldItem anotherItem = (VWDataFieldItem) selectedFields[j];

					// Only the names are compared, so two items of different type or length but
					// with the same name still count as duplicates.
					if (anotherItem != null
							&& VWStringUtils.compare(name, anotherItem
									.getName()) == 0) {
						// if that one's index isn't same as item's, then it
						// represents a duplicate of item
						if (i != j) {
							isDuplicate = true;
							break;
						}
					} // end if

				} // end inner for-loop

				// if there is one duplicate, return immediately
				if (isDuplicate)
					return isDuplicate;

			} // end (selectedFields[i] instanceof VWDataFieldItem)

		} // end outer for-loop

		return isDuplicate;

	} // end of checkDuplicateFieldNames

	// ===========================================================================
	// end of class
} // end of class VWFieldNameSelectorDialog
