package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.core.attachments.images.VWImageLoader;
import filenet.vw.toolkit.runtime.step.resources.VWResource;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Toolbar of attachment operations for one attachment list, with a context menu that mirrors it.
 * Index OP_x in m_buttons and m_menuItems always refers to the same operation, so both arrays must
 * stay NUMBER_OF_OPS long and in step.
 */
class VWAttachmentToolBar extends JToolBar implements ActionListener,
		ListSelectionListener, Runnable {
	/**
	 * Delay before the background thread re-reads the selected item's state: 30000 ms, that is 30
	 * seconds.
	 */
	private static final int THREAD_WAIT_TIME_IN_MILLISECONDS = 30000;
	/**
	 * Must equal the count of OP_ constants (0 through 11, so 12), because it sizes both arrays
	 * and bounds the disable loop.
	 */
	private static final int NUMBER_OF_OPS = 12;
	private static final int OP_ASSIGN = 0;
	private static final int OP_UNASSIGN = 1;
	private static final int OP_ADD = 2;
	private static final int OP_DELETE = 3;
	private static final int OP_VIEW = 4;
	private static final int OP_OPEN = 5;
	private static final int OP_CHECK_OUT = 6;
	private static final int OP_CHECK_OUT_OPEN = 7;
	private static final int OP_CHECK_IN = 8;
	private static final int OP_CANCEL_CHECK_OUT = 9;
	private static final int OP_VERSION_LIST = 10;
	private static final int OP_PROPERTIES = 11;
	private AbstractButton[] m_buttons = null;
	private VWAttachmentListPanel m_attachmentList = null;
	private Frame m_parentFrame = null;
	private JPopupMenu m_popupMenu = null;
	private JMenuItem[] m_menuItems = null;

	public VWAttachmentToolBar(VWAttachmentListPanel attachmentList) {
		super();
		try {
			// Init vars
			m_attachmentList = attachmentList;

			// Lay out the toolbar
			setFloatable(false);
			setBorderPainted(false);

			// Create the buttons
			createButtons();

			// Create the context menu
			createContextMenu();

			// With a null list the toolbar is still built but never receives selection events, and
			// actionPerformed returns at once.
			if (m_attachmentList != null) {
				// Listen for selection changes from the attachment list
				m_attachmentList.addListSelectionListener(this);

				// Set ourselves as the listener for changes to the attachment
				// list
				m_attachmentList.setToolBar(this);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public JPopupMenu getContextMenu() {
		return m_popupMenu;
	}

	public void setParentFrame(Frame parentFrame) {
		m_parentFrame = parentFrame;
	}

	/**
	 * Responds to events sent from the buttons & context menu.
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			// Get the event source
			Object actionSource = event.getSource();

			// A null list means there is no selection to act on; returning here also skips the
			// refresh, which would otherwise dereference the list in its finally block.
			if (m_attachmentList == null)
				return;

			VWIDMItem idmItem = m_attachmentList.getSelectedItem();

			// Assign
			if (actionSource.equals(m_buttons[OP_ASSIGN])
					|| actionSource.equals(m_menuItems[OP_ASSIGN])) {
				m_attachmentList.assignDocument(idmItem);
			}

			// Un-assign
			else if (actionSource.equals(m_buttons[OP_UNASSIGN])
					|| actionSource.equals(m_menuItems[OP_UNASSIGN])) {
				m_attachmentList.unassignDocument(idmItem);
			}

			// Add
			else if (actionSource.equals(m_buttons[OP_ADD])
					|| actionSource.equals(m_menuItems[OP_ADD])) {
				m_attachmentList.addAttachment(idmItem);
			}

			// Delete
			else if (actionSource.equals(m_buttons[OP_DELETE])
					|| actionSource.equals(m_menuItems[OP_DELETE])) {
				m_attachmentList.deleteItem(idmItem);
			} else {
				// Every other operation goes through the item's helper, so idmItem and its helper
				// must be non-null by now. Otherwise the outer catch logs the failure and shows
				// the error dialog.
				VWAttachmentHelper vwAttachmentHelper = idmItem
						.getAttachmentHelper();

				// View
				if (actionSource.equals(m_buttons[OP_VIEW])
						|| actionSource.equals(m_menuItems[OP_VIEW])) {
					vwAttachmentHelper.view();
				}

				// Open
				else if (actionSource.equals(m_buttons[OP_OPEN])
						|| actionSource.equals(m_menuItems[OP_OPEN])) {
					// An open failure gets its own dialog title. The method then continues, so the
					// delayed refresh and the immediate refresh still run.
					try {
						vwAttachmentHelper.open();
					} catch (Exception ex) {
						VWDebug.logException(ex);
						JOptionPane.showMessageDialog(m_parentFrame, ex
								.getMessage(),
								VWResource.s_unableToOpenAttachment,
								JOptionPane.ERROR_MESSAGE);
					}
				}

				// Check-Out
				else if (actionSource.equals(m_buttons[OP_CHECK_OUT])
						|| actionSource.equals(m_menuItems[OP_CHECK_OUT])) {
					vwAttachmentHelper.checkout();
				}

				// Check-Out & Open
				else if (actionSource.equals(m_buttons[OP_CHECK_OUT_OPEN])
						|| actionSource.equals(m_menuItems[OP_CHECK_OUT_OPEN])) {
					vwAttachmentHelper.checkoutAndOpen();
				}

				// Check-In
				else if (actionSource.equals(m_buttons[OP_CHECK_IN])
						|| actionSource.equals(m_menuItems[OP_CHECK_IN])) {
					vwAttachmentHelper.checkin();
				}

				// Cancel Check-Out
				else if (actionSource.equals(m_buttons[OP_CANCEL_CHECK_OUT])
						|| actionSource.equals(m_menuItems[OP_CANCEL_CHECK_OUT])) {
					vwAttachmentHelper.cancelCheckout();
				}

				// Version List
				else if (actionSource.equals(m_buttons[OP_VERSION_LIST])
						|| actionSource.equals(m_menuItems[OP_VERSION_LIST])) {
					vwAttachmentHelper.showVersionListWindow();
				}

				// Properties
				else if (actionSource.equals(m_buttons[OP_PROPERTIES])
						|| actionSource.equals(m_menuItems[OP_PROPERTIES])) {
					vwAttachmentHelper.showPropertiesDialog();
				}

				// Refresh the state again after a delay
				if (vwAttachmentHelper.isDocument()) {
					if (!m_attachmentList.getSessionInfo().isWorkPlaceWebApp()) {
						Thread updateThread = new Thread(this,
								"VWAttachmentToolBar");
						updateThread.start();
					}
				}
			}

			// refresh state
			refreshSelectedItemState();
		} catch (Exception ex) {
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_parentFrame, ex.getMessage(),
					filenet.vw.toolkit.utils.resources.VWResource.s_error,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Responds to the list selection events so the toolbar buttons can be
	 * enabled to reflect the selection.
	 */
	public void valueChanged(ListSelectionEvent event) {
		// No need to process adjustments while they are still occurring
		if ((event != null) && (event.getValueIsAdjusting()))
			return;

		refreshSelectedItemState();
	}

	/**
	 * Simple thread designed to update the button states after a certain amount
	 * of time, in case changes occurred.
	 */
	public void run() {
		try {
			// Runs on a plain thread, not the event thread, so the refresh below is handed to the
			// event thread. An interrupt ends the wait silently and skips the refresh.
			Thread.sleep(THREAD_WAIT_TIME_IN_MILLISECONDS);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshSelectedItemState();
				}
			});
		} catch (InterruptedException ie) {
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Initializes all the toolbar buttons.
	 */
	private void createButtons() {
		// A button whose icon fails to load stays null and is left out of the toolbar. Every later
		// use of m_buttons must therefore check for null, as enableButton does.
		try {
			// Create an array to hold all the buttons
			m_buttons = new AbstractButton[NUMBER_OF_OPS];

			// Assign button
			m_buttons[OP_ASSIGN] = createButton("assign.gif",
					VWResource.s_assignAttachment);
			if (m_buttons[OP_ASSIGN] != null) {
				add(m_buttons[OP_ASSIGN]);
				m_buttons[OP_ASSIGN].setRolloverEnabled(false);
			}

			// Unassign button
			m_buttons[OP_UNASSIGN] = createButton("unassign.gif",
					VWResource.s_unassignAttachment);
			if (m_buttons[OP_UNASSIGN] != null) {
				add(m_buttons[OP_UNASSIGN]);
				m_buttons[OP_UNASSIGN].setRolloverEnabled(false);
			}

			// Add button
			m_buttons[OP_ADD] = createButton("add.gif",
					VWResource.s_addAttachmentToArray);
			if (m_buttons[OP_ADD] != null) {
				add(m_buttons[OP_ADD]);
				m_buttons[OP_ADD].setRolloverEnabled(false);
			}

			// Delete button
			m_buttons[OP_DELETE] = createButton("delete.gif",
					VWResource.s_deleteAttachmentFromArray);
			if (m_buttons[OP_DELETE] != null) {
				add(m_buttons[OP_DELETE]);
				m_buttons[OP_DELETE].setRolloverEnabled(false);
			}

			addSeparator();

			// View button
			if (m_attachmentList != null
					&& !m_attachmentList.getSessionInfo().isWorkPlaceWebApp()) {
				m_buttons[OP_VIEW] = createButton("view.gif",
						VWResource.s_viewDocument);
				if (m_buttons[OP_VIEW] != null) {
					add(m_buttons[OP_VIEW]);
					m_buttons[OP_VIEW].setRolloverEnabled(false);
				}
			}

			// Open button
			m_buttons[OP_OPEN] = createButton("open.gif", VWResource.s_open);
			if (m_buttons[OP_OPEN] != null) {
				add(m_buttons[OP_OPEN]);
				m_buttons[OP_OPEN].setRolloverEnabled(false);
			}

			addSeparator();

			// Check Out button
			m_buttons[OP_CHECK_OUT] = createButton("checkout.gif",
					VWResource.s_checkoutDocument);
			if (m_buttons[OP_CHECK_OUT] != null) {
				add(m_buttons[OP_CHECK_OUT]);
				m_buttons[OP_CHECK_OUT].setRolloverEnabled(false);
			}

			// Check Out & Open button
			m_buttons[OP_CHECK_OUT_OPEN] = createButton("chkoutopen.gif",
					VWResource.s_checkoutAndOpen);
			if (m_buttons[OP_CHECK_OUT_OPEN] != null) {
				add(m_buttons[OP_CHECK_OUT_OPEN]);
				m_buttons[OP_CHECK_OUT_OPEN].setRolloverEnabled(false);
			}

			// Check In button
			m_buttons[OP_CHECK_IN] = createButton("checkin.gif",
					VWResource.s_checkinDocument);
			if (m_buttons[OP_CHECK_IN] != null) {
				add(m_buttons[OP_CHECK_IN]);
				m_buttons[OP_CHECK_IN].setRolloverEnabled(false);
			}

			// Cancel Check Out button
			m_buttons[OP_CANCEL_CHECK_OUT] = createButton("cnclchkout.gif",
					VWResource.s_cancelCheckout);
			if (m_buttons[OP_CANCEL_CHECK_OUT] != null) {
				add(m_buttons[OP_CANCEL_CHECK_OUT]);
				m_buttons[OP_CANCEL_CHECK_OUT].setRolloverEnabled(false);
			}

			// Version List button
			m_buttons[OP_VERSION_LIST] = createButton("verlist.gif",
					VWResource.s_versionList);
			if (m_buttons[OP_VERSION_LIST] != null) {
				add(m_buttons[OP_VERSION_LIST]);
				m_buttons[OP_VERSION_LIST].setRolloverEnabled(false);
			}

			addSeparator();

			// Properties button
			m_buttons[OP_PROPERTIES] = createButton("proplink.gif",
					VWResource.s_properties);
			if (m_buttons[OP_PROPERTIES] != null) {
				add(m_buttons[OP_PROPERTIES]);
				m_buttons[OP_PROPERTIES].setRolloverEnabled(false);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Helper method called by createButtons to create each button, its icon,
	 * and its tool tip.
	 */
	private AbstractButton createButton(String iconName, String name) {
		// Buttons start disabled and only become enabled through refreshSelectedItemState. A null
		// from the loader is passed straight on to the caller.
		try {
			AbstractButton button = VWImageLoader.createToolBarButton(iconName,
					name, false);
			if (button != null) {
				button.setEnabled(false);
				button.addActionListener(this);
			} else {
				return null;
			}
			return button;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * Creates the menu items for the context menu (which should be displayed
	 * via a right mouse menu click).
	 */
	private void createContextMenu() {
		// Menu items are always created, except View, which exists only outside the web-app
		// session. Only that slot may be null, so it is the only one checked in the refresh.
		try {
			// Construct the popup menu
			m_popupMenu = new JPopupMenu();
			m_menuItems = new JMenuItem[NUMBER_OF_OPS];

			// Assign item
			m_menuItems[OP_ASSIGN] = new JMenuItem(VWResource.s_assignAttachment);
			m_menuItems[OP_ASSIGN].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_ASSIGN]);

			// Un-Assign item
			m_menuItems[OP_UNASSIGN] = new JMenuItem(
					VWResource.s_unassignAttachment);
			m_menuItems[OP_UNASSIGN].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_UNASSIGN]);

			// Add item
			m_menuItems[OP_ADD] = new JMenuItem(VWResource.s_addAttachmentToArray);
			m_menuItems[OP_ADD].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_ADD]);

			// Delete item
			m_menuItems[OP_DELETE] = new JMenuItem(
					VWResource.s_deleteAttachmentFromArray);
			m_menuItems[OP_DELETE].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_DELETE]);

			m_popupMenu.addSeparator();

			// View document
			if (m_attachmentList != null
					&& !m_attachmentList.getSessionInfo().isWorkPlaceWebApp()) {
				m_menuItems[OP_VIEW] = new JMenuItem(VWResource.s_viewDocument);
				m_menuItems[OP_VIEW].addActionListener(this);
				m_popupMenu.add(m_menuItems[OP_VIEW]);
			}

			// Open document
			m_menuItems[OP_OPEN] = new JMenuItem(VWResource.s_open);
			m_menuItems[OP_OPEN].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_OPEN]);

			m_popupMenu.addSeparator();

			// Check out item
			m_menuItems[OP_CHECK_OUT] = new JMenuItem(
					VWResource.s_checkoutDocument);
			m_menuItems[OP_CHECK_OUT].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_CHECK_OUT]);

			// Check out & open item
			m_menuItems[OP_CHECK_OUT_OPEN] = new JMenuItem(
					VWResource.s_checkoutAndOpen);
			m_menuItems[OP_CHECK_OUT_OPEN].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_CHECK_OUT_OPEN]);

			// Check in item
			m_menuItems[OP_CHECK_IN] = new JMenuItem(
					VWResource.s_checkinDocument);
			m_menuItems[OP_CHECK_IN].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_CHECK_IN]);

			// Cancel check out item
			m_menuItems[OP_CANCEL_CHECK_OUT] = new JMenuItem(
					VWResource.s_cancelCheckout);
			m_menuItems[OP_CANCEL_CHECK_OUT].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_CANCEL_CHECK_OUT]);

			// Version List item
			m_menuItems[OP_VERSION_LIST] = new JMenuItem(
					VWResource.s_versionList);
			m_menuItems[OP_VERSION_LIST].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_VERSION_LIST]);

			m_popupMenu.addSeparator();

			// Properties item
			m_menuItems[OP_PROPERTIES] = new JMenuItem(VWResource.s_properties);
			m_menuItems[OP_PROPERTIES].addActionListener(this);
			m_popupMenu.add(m_menuItems[OP_PROPERTIES]);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Updates the enabled state of the toolbar buttons and menu items to
	 * reflect the selected item.
	 */
	private void refreshSelectedItemState() {
		try {
			// The wait cursor is reset in the finally block, so it is cleared even on an early
			// return or an exception.
			if (m_parentFrame != null) {
				m_parentFrame.setCursor(Cursor
						.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

			// By default, disable all ops
			if (m_attachmentList == null
					|| (m_attachmentList != null && m_attachmentList
							.getSelectedItem() == null)) {
				for (int nIndex = 0; nIndex < NUMBER_OF_OPS; nIndex++) {
					if (m_buttons[nIndex] != null) {
						m_buttons[nIndex].setEnabled(false);
					}

					if (m_menuItems[nIndex] != null) {
						m_menuItems[nIndex].setEnabled(false);
					}
				}
				return;
			}

			boolean isImageLibrary = false;
			boolean canAssign = false;
			boolean canAdd = false;
			boolean canDelete = false;
			boolean canView = false;
			boolean canOpen = false;
			boolean canCheckout = false;
			boolean canCheckin = false;
			boolean canCancelCheckout = false;
			boolean canViewVersion = false;
			boolean canViewProperties = false;
			boolean isCheckedout = false;
			boolean isFolder = false;
			boolean isStoredSearch = false;
			boolean isUndefined = false;
			boolean isURL = false;

			VWIDMItem idmItem = m_attachmentList.getSelectedItem();

			// A failure while reading the attachment state is shown to the user, but the enable
			// step below still runs. Flags not set before the failure stay false, so those
			// operations remain disabled.
			try {
				VWAttachmentHelper vwAttachmentHelper = idmItem
						.getAttachmentHelper();

				if ((vwAttachmentHelper != null)
						&& (idmItem.getAttachment() != null)) {
					// Update the checkout status to get the latest
					vwAttachmentHelper.updateCheckoutStatus();

					// Skip undefined (ATTACHMENT_TYPE_UNDEFINED) and URL (ATTACHMENT_TYPE_URL) attachments
					if ((idmItem.getAttachment().getType() != VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED)
							&& (idmItem.getAttachment().getType() != VWAttachmentType.ATTACHMENT_TYPE_URL)) {
						// Update the attachment name
						m_attachmentList.syncItemName(idmItem);

						// Check whether the item comes from an image library
						isImageLibrary = vwAttachmentHelper.isISItem();
					}

					// Process the item based on the types
					switch (idmItem.getAttachment().getType()) {
					// Folder
					case VWAttachmentType.ATTACHMENT_TYPE_FOLDER:
						canViewProperties = true;
						isFolder = true;
						break;

					// Stored search
					case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH:
						canViewProperties = true;
						isStoredSearch = true;
						break;

					// Document
					case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT:
						// A document item still needs isDocument() before any checkout or view
						// query. Properties and versions are enabled either way.
						if (vwAttachmentHelper.isDocument()) {
							canView = vwAttachmentHelper.canView();
							canOpen = vwAttachmentHelper.canOpen();
							isCheckedout = vwAttachmentHelper.isCheckedOut();
							canCheckin = vwAttachmentHelper.canCheckin();
							canCheckout = vwAttachmentHelper.canCheckout();
							canCancelCheckout = vwAttachmentHelper
									.canCancelCheckout();
						}

						canViewProperties = true;
						canViewVersion = true;
						break;

					// URL
					case VWAttachmentType.ATTACHMENT_TYPE_URL:
						isURL = true;
						break;

					// Undefined
					case VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED:
						isUndefined = true;
					default:
						break;
					}
				} else {
					// A missing helper or attachment is treated like an undefined attachment,
					// which disables the version list and properties.
					isUndefined = true;
				}
			} catch (Exception ex) {
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(m_parentFrame, ex.getMessage(),
						VWResource.s_attachmentError,
						JOptionPane.ERROR_MESSAGE);
			}

			// Can we assign/un-assign?
			if (!idmItem.isReadOnly()) {
				canAssign = true;
			}

			// Can we add/delete?
			if (!idmItem.isReadOnly() && idmItem.isArray()) {
				canAdd = true;
				if (!idmItem.isEmpty()) {
					canDelete = true;
				} else {
					canDelete = false;
				}
			}

			// Enable the ops as appropriate
			enableButton(m_buttons[OP_ASSIGN], canAssign);
			enableButton(m_buttons[OP_UNASSIGN], canAssign);
			enableButton(m_buttons[OP_ADD], canAdd);
			enableButton(m_buttons[OP_DELETE], canDelete);
			enableButton(m_buttons[OP_VIEW], canView);
			// Folders, stored searches and URLs can always be opened; documents only when the
			// helper allows it.
			enableButton(m_buttons[OP_OPEN], (canOpen || isFolder
					|| isStoredSearch || isURL));
			// Every checkout-related operation is disabled for image-library items. Check-out
			// needs the item not to be checked out, and check-in or cancel needs it to be checked
			// out.
			enableButton(m_buttons[OP_CHECK_OUT], !isImageLibrary
					&& !isCheckedout && canCheckout);
			enableButton(m_buttons[OP_CHECK_OUT_OPEN], !isImageLibrary
					&& !isCheckedout && canCheckout && canOpen);
			enableButton(m_buttons[OP_CHECK_IN], !isImageLibrary
					&& isCheckedout && canCheckin);
			enableButton(m_buttons[OP_CANCEL_CHECK_OUT], !isImageLibrary
					&& isCheckedout && canCancelCheckout);
			enableButton(m_buttons[OP_VERSION_LIST], !isImageLibrary
					&& !isUndefined && canViewVersion);
			enableButton(m_buttons[OP_PROPERTIES], !isUndefined
					&& canViewProperties);

			// Do the same for the popup menu
			m_menuItems[OP_ASSIGN].setEnabled(canAssign);
			m_menuItems[OP_UNASSIGN].setEnabled(canAssign);
			m_menuItems[OP_ADD].setEnabled(canAdd);
			m_menuItems[OP_DELETE].setEnabled(canDelete);

			if (m_menuItems[OP_VIEW] != null) {
				m_menuItems[OP_VIEW].setEnabled(canView);
			}
			m_menuItems[OP_OPEN].setEnabled((canOpen || isFolder
					|| isStoredSearch || isURL));
			m_menuItems[OP_CHECK_OUT].setEnabled(!isImageLibrary
					&& !isCheckedout && canCheckout);
			m_menuItems[OP_CHECK_OUT_OPEN].setEnabled(!isImageLibrary
					&& !isCheckedout && canCheckout && canOpen);
			m_menuItems[OP_CHECK_IN].setEnabled(!isImageLibrary && isCheckedout
					&& canCheckin);
			m_menuItems[OP_CANCEL_CHECK_OUT].setEnabled(!isImageLibrary
					&& isCheckedout && canCancelCheckout);
			m_menuItems[OP_VERSION_LIST].setEnabled(!isImageLibrary
					&& !isUndefined && canViewVersion);
			m_menuItems[OP_PROPERTIES].setEnabled(!isUndefined
					&& canViewProperties);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		} finally {
			// Runs on every path, including the early return, so the list always gets its own
			// refresh. m_attachmentList is non-null on every route that reaches this method, since
			// actionPerformed returns first on a null list and no listener is registered then.
			m_attachmentList.refreshSelectedItemState();

			if (m_parentFrame != null) {
				m_parentFrame.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	/**
	 * Enables or disables a button and its rollover effect.
	 */
	private void enableButton(AbstractButton button, boolean bEnabled) {
		// Null is tolerated for buttons that were never created. Rollover follows the enabled
		// state, so a disabled button shows no hover effect.
		if (button != null) {
			button.setEnabled(bEnabled);
			button.setRolloverEnabled(bEnabled);
		}
	}
}
