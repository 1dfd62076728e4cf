package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWMap;

/**
* Toolbar class that lists a series of toolbar buttons at the top of the workflow
* component.  Each button corresponds to an action that the user can perform on
* the workflow elements.
*/
class VWSIMDesignerMapToolbar extends VWBaseMapToolbar
{	
	/**
	 * The toolbar sends actions through the workflow pane it is given.
	 */
	public VWSIMDesignerMapToolbar(VWSIMDesignerWorkflowPane workflowPane)
    {
    	// Call base class constructor
		super(workflowPane);
    }
	
	
	/**
	 * 17 selects the button set for this toolbar.
	 */
	public void init()
	{
		// Init the map toolbar with its set of buttons
		init(17);
	}
	
		
	/**
	* The map selection changed event was received from the combo box.
	* Determine which map was selected and show the appropriate map.
	*/
	protected void performMapSelectionChanged(Object selectedMap)
	{
		// The base class shows the chosen map first, then listeners are told its name.
		super.performMapSelectionChanged(selectedMap);

		// Notify the workflow actions to process the selected map
		if (selectedMap != null && 
				m_workflowPane != null)
		{
			String mapName = ((VWMap)selectedMap).getName();

			// Action code 502 carries the selected map's name to the toolbar action listeners.
			m_workflowPane.getToolbarActionNotifier().notifyToolbarAction(this, 502, mapName);
		}
	}
}
