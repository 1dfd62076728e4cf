package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Panel that displays workflow validation and import messages, either inline
 * or in a separate results dialog.
 * 
 */
public class VWDesignerMessagePanel extends JPanel implements ItemSelectable {
	private EventListenerList m_selectionChangeListeners = null;

	private Object[] m_selectedItems = null;

	private VWAuthPropertyData m_authPropertyData = null;

	private VWValidationPanel m_validationPanel = null;

	private VWValidationResultsDialog m_validationDialog = null;

	// display types
	public static final int DISPLAY_TYPE_PANEL = 0;

	public static final int DISPLAY_TYPE_DIALOG = 1;

	/**
	 * Constructor for the MessagePanel class.
	 */
	public VWDesignerMessagePanel() {
	}

	/**
	 * Must be called before the other methods; only one of the panel or the dialog is created, and
	 * any other display type leaves both null. Exceptions are logged and not rethrown.
	 */
	public void init(VWAuthPropertyData appData, int nDisplayType) {
		try {
			m_authPropertyData = appData;
			setLayout(new BorderLayout(6, 6));

			switch (nDisplayType) {
			case DISPLAY_TYPE_PANEL:
				m_validationPanel = new VWValidationPanel(appData
						.getMainContainer(), this);
				add(m_validationPanel, BorderLayout.CENTER);
				break;
			case DISPLAY_TYPE_DIALOG:
				m_validationDialog = new VWValidationResultsDialog(
						m_authPropertyData, this);
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Sets the workflow definition that is needed for validation.
	 * 
	 * @param workflowDefinition
	 *            workflow definition to be referenced for validation.
	 */
	public void setWorkflowDefinition(VWWorkflowDefinition workflowDefinition) {
		// Only the inline panel takes the definition; in dialog mode this call does nothing.
		if (m_validationPanel != null) {
			m_validationPanel.setWorkflowDefinition(workflowDefinition);
		}
	}

	/**
	 * Validate the workflow and display any validation error messages to the
	 * user.
	 * 
	 * @param bDisplayMessage
	 *            TRUE/FALSE, TRUE indicates that final success or failure
	 *            message is to be displayed to the user otherwise FALSE.
	 * @return boolean TRUE/FALSE, indicates that the workflow passed validation
	 *         otherwise false indicating that the workflow had 1 or more errors
	 *         or a system exception has been thrown.
	 */
	public boolean validateWorkflow(boolean bDisplayMessage) {
		boolean bValid = false;

		try {
			// The dialog path is used first when both exist; with neither created the result is
			// false.
			if (m_validationDialog != null) {
				bValid = m_validationDialog.validateWorkflow(bDisplayMessage);
			} else if (m_validationPanel != null) {
				VWValidationError[] errors = null;

				// get the validation error collection...
				if (m_authPropertyData.getWorkflowDefinition() != null) {
					errors = m_authPropertyData.getWorkflowDefinition()
							.validate(m_authPropertyData.getVWSession(), true);
				}

				// display the error message if the panel is being used...
				if (m_validationPanel != null)
					m_validationPanel.displayValidationMessages(errors);

				// A null errors array counts as success; an empty array does not, and leaves
				// bValid false.
				if (errors == null) {
					if (bDisplayMessage) {
						VWMessageDialog.showOptionDialog(m_authPropertyData
								.getMainContainer(),
								VWResource.s_validMessage,
								VWMessageDialog.INFORMATION_MESSAGE);
					}
					bValid = true;
				} else {
					int nWarningCount = 0;
					int nErrorCount = 0;

					for (int i = 0; i < errors.length; i++) {
						switch (errors[i].getLevel()) {
						case 1:
							nErrorCount++;
							break;
						case 2:
							nWarningCount++;
							break;
						}
					}
					// Any error-level entry makes the result false; warnings alone give true.
					// Entries with other levels are not counted, so an array holding only those
					// leaves bValid false.
					if ((nErrorCount > 0) && (nWarningCount > 0))
						bValid = false;
					else if (nErrorCount > 0)
						bValid = false;
					else if (nWarningCount > 0)
						bValid = true;
				}
			}

		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Assumes init set m_authPropertyData; if it is null this handler throws too.
			VWMessageDialog.showOptionDialog(m_authPropertyData
					.getMainContainer(), ex.getLocalizedMessage(),
					VWMessageDialog.ERROR_MESSAGE);

			bValid = false;
		}
		return bValid;
	}

	/**
	 * Displays the results of the workflow import.
	 * 
	 * @param bDisplayMessage
	 *            TRUE/FALSE, TRUE indicates that the final success or failure
	 *            message is to be displayed to the user otherwise FALSE.
	 * @return boolean TRUE/FALSE, indicates that the import was successful
	 *         otherwise FALSE indicating that there was a failure and that an
	 *         exception was thrown.
	 */
	public boolean displayImportErrorMessages(VWSession vwSession,
			boolean bDisplayMessage, VWException[] exceptions) {
		boolean bReturn = false;

		try {
			// display the import exceptions if the validation panel is being displayed...
			if (m_validationPanel != null)
				m_validationPanel.displayImportErrorMessages(exceptions);

			// A null exceptions array means success; in inline panel mode failures are shown only
			// by the panel, and no dialog appears.
			if (exceptions == null) {
				if (bDisplayMessage) {
					// close the validation dialog first...
					if (m_validationDialog != null)
						m_validationDialog.setVisible(false);

					// then display message...
					JOptionPane.showMessageDialog(m_authPropertyData
							.getMainContainer(),
							VWResource.s_importSuccessfulMessage,
							VWResource.s_importResults,
							JOptionPane.INFORMATION_MESSAGE);
				}

				bReturn = true;
			} else if (m_validationDialog != null) {
				String messages[] = new String[exceptions.length];
				for (int i = 0; i < exceptions.length; i++) {
					messages[i] = exceptions[i].getMessage();
				}

				// notify user of import errors...
				VWMessageDialog.showOptionDialog(m_authPropertyData
						.getMainContainer(), messages,
						VWResource.s_importErrorMessage,
						VWMessageDialog.ERROR_MESSAGE, 16,
						null, 350, 250);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(), 
					ex.getLocalizedMessage(), 
					VWResource.s_importResults,
					JOptionPane.ERROR_MESSAGE);

			bReturn = false;
		}

		return bReturn;
	}

	/**
	 * Release references held by this panel.
	 */
	public void releaseReferences() {
		// release pointers held by this panel...
		if (m_validationPanel != null) {
			m_validationPanel.releaseReferences();
			m_validationPanel = null;
		}

		if (m_validationDialog != null) {
			m_validationDialog.setVisible(false);
			m_validationDialog = null;
		}

		m_selectionChangeListeners = null;
		m_selectedItems = null;
		m_authPropertyData = null;
	}

	public void addItemListener(ItemListener l) {
		if (m_selectionChangeListeners == null) {
			m_selectionChangeListeners = new EventListenerList();
		}
		m_selectionChangeListeners.add(ItemListener.class, l);
	}

	public Object[] getSelectedObjects() {
		return m_selectedItems;
	}

	public void removeItemListener(ItemListener l) {
		// Throws if no listener has been added, since the list is created lazily in
		// addItemListener.
		m_selectionChangeListeners.remove(ItemListener.class, l);
	}

	/**
	 * Selects the workflow item the validation error refers to and notifies
	 * the item listeners.
	 * 
	 * @param validationError
	 */
	protected void notifyListeners(VWValidationError validationError) {
		try {
			if (validationError == null)
				return;

			VWWorkflowDefinition wflDefinition = m_authPropertyData
					.getWorkflowDefinition();
			if (wflDefinition == null)
				return;

			VWMapDefinition vwMapDef = null;

			// get the map definition for the validation error...
			String mapName = validationError.getMapName();
			if (mapName != null)
				vwMapDef = wflDefinition.getMap(mapName);

			int errorType = validationError.getErrorType();
			switch (errorType) {
			case 1:
			case 3:
			case 7:
				m_selectedItems = new Object[2];
				// vwMapDef is null when the error has no map name or the map is not found; the
				// exception is caught and logged, and no notification fires.
				m_selectedItems[0] = vwMapDef.getStep(validationError
						.getStepId());
				m_selectedItems[1] = mapName;
				break;
			case 2:
				m_selectedItems = new Object[2];
				m_selectedItems[0] = getRoute(vwMapDef, validationError
						.getSubStepId());
				m_selectedItems[1] = mapName;
				break;
			case 4:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
				m_selectedItems = new Object[3];
				m_selectedItems[0] = m_authPropertyData.getWorkflowDefinition();
				m_selectedItems[1] = new Integer(errorType);
				m_selectedItems[2] = validationError.getName();
				break;
			}
			fireSelectionChangeNotification(ItemEvent.SELECTED);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Finds the route with the given id among the routes leaving the map's
	 * steps, or null if there is none.
	 */
	private VWRouteDefinition getRoute(VWMapDefinition vwMapDef, int routeID) {
		VWMapNode[] vwMapDefs = null;
		VWMapNode vwMapNode = null;
		VWRouteDefinition[] vwRouteDefs = null;

		try {
			if (vwMapDef == null)
				return null;

			vwMapDefs = vwMapDef.getSteps();

			if (vwMapDefs == null)
				return null;

			for (int nIndex1 = 0; nIndex1 < vwMapDefs.length; nIndex1++) {
				vwMapNode = vwMapDefs[nIndex1];
				vwRouteDefs = vwMapNode.getNextRoutes();

				if (vwRouteDefs != null) {
					for (int nIndex2 = 0; nIndex2 < vwRouteDefs.length; nIndex2++) {
						VWRouteDefinition vwRouteDef = vwRouteDefs[nIndex2];

						if (vwRouteDef == null)
							continue;

						if (vwRouteDef.getRouteId() == routeID)
							return vwRouteDef;
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * Notifies the registered item listeners of the current selection.
	 * 
	 * @param stateChange
	 */
	private void fireSelectionChangeNotification(int stateChange) {
		try {
			if ((m_selectionChangeListeners == null)
					|| (m_selectionChangeListeners
							.getListenerCount(ItemListener.class) == 0)) {
				return;
			}
			Object item = null;
			if ((m_selectedItems != null) && (m_selectedItems.length > 0)) {
				item = m_selectedItems[0];
			}
			ItemEvent fireEvent = new ItemEvent(this, 0, item, stateChange);
			Object[] listeners = m_selectionChangeListeners.getListenerList();

			// EventListenerList stores pairs of class and listener, so the loop steps by 2, newest
			// first; the event carries only the first selected item.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ItemListener.class) {
					((ItemListener) listeners[i + 1])
							.itemStateChanged(fireEvent);
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}
}
