package filenet.vw.toolkit.design.mapui;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWMap;

import java.awt.event.ActionEvent;

public class VWDesignerMapToolbar extends VWBaseMapToolbar
{
	public VWDesignerMapToolbar(VWDesignerWorkflowPane workflowPane)
	{
		super(workflowPane);
	}

	/**
	 * Set the isViewOnly flag indicating whether or not the UI is in read-only mode.
	 *
	 * @param bViewOnly a boolean indicating whether or not the UI is in read-only mode
	 */
	public void setViewOnly(boolean bViewOnly)
	{
		// The flag is inverted here, so from this point on it means "editable" and not "view
		// only".
		bViewOnly = !bViewOnly;
		m_separator.setVisible(bViewOnly);
		boolean bDisplayFullBPMFunctionality = ((VWDesignerWorkflowPane)m_workflowPane).getSessionInfo().getDisplayFullBPMFunctionality();
		// The new map button needs both edit mode and full BPM functionality; the delete button
		// needs edit mode alone.
		m_newMapButton.setVisible(bViewOnly && bDisplayFullBPMFunctionality);
		m_deleteMapButton.setVisible(bViewOnly);
	}

	/**
	 * Initialize the workflow toolbar.
	 */
	public void init()
	{
		// 17 is passed through unchanged to the base toolbar init.
		init(17);
		m_mapCombo.setRenderer(new VWMapListCellRenderer(m_workflowPane.getMapCache()));
	}

	/**
	 * Method called when the new map button is clicked on.
	 *
	 * @param event the event which caused the specific method to be invoked
	 */
	protected void performNewMap(ActionEvent event)
	{
		super.performNewMap(event);
		m_workflowPane.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.NEW_MAP);
	}

	/**
	 * Method called when the delete map button is clicked on.
	 *
	 * @param event the event which caused the specific method to be invoked
	 */
	protected void performDeleteMap(ActionEvent event)
	{
		super.performDeleteMap(event);
		m_workflowPane.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.DELETE_MAP);
	}

	/**
	 * Method called when a workflow has been selected from the workflow combo box.
	 *
	 * @param vwMap the item selected from the combo box
	 */
	protected void performMapSelectionChanged(Object vwMap)
	{
		// Make sure that the workflow is valid.
		if(vwMap != null && m_workflowPane != null)
		{
			// Determine if the map is editable or not.
			String mapName = ((VWMap)vwMap).getName();
			// Editability is looked up by map name in the map cache. It is stored in the auth data
			// before the base class call, so it is current when the base class switches read-only
			// mode.
			boolean bIsEditable = m_workflowPane.getMapCache().isEditable(mapName);

			// The auth data may not be set yet; in that case the editable state is simply not
			// recorded.
			if(m_authPropertyData != null)
				m_authPropertyData.setCurrentMapEditable(bIsEditable);

			// Call the base class method to set the read only mode of the UI
			// based on the editability of the map.
			super.performMapSelectionChanged(vwMap);

			// Notify action listeners about the map change.
			m_workflowPane.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.CHANGE_MAP, mapName);

			// Display the new map in the design pane.
			m_workflowPane.displayMap(vwMap);
		}
	}

	/**
	 * Set the authentication property data which contains the current map.
	 * @param authPropertyData the authentication property data
	 */
	protected void setAuthPropertyData(VWAuthPropertyData authPropertyData)
	{
		// This may be called after construction; until then map selection does not update the auth
		// data.
		m_authPropertyData = authPropertyData;
	}

	private VWAuthPropertyData m_authPropertyData = null;
}
