package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.mapui.IVWSelectWorkflowItem;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWComponentStepUI;
import filenet.vw.toolkit.utils.mapui.VWGeneralStepUI;
import filenet.vw.toolkit.utils.mapui.VWLaunchStepUI;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;
import filenet.vw.toolkit.utils.mapui.VWSubmapStepUI;
import filenet.vw.toolkit.utils.mapui.VWSystemStepUI;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/** 
* Pane that displays a designer workflow map.
*/
class VWSIMDesignerMapPane extends VWBaseWorkflowMapPane
{
    //  Uses the class VWStepRouteColors to determine colors at runtime.
    private VWStepRouteColors m_stepRouteColors;
    
    // The map displayed in the pane.
	private VWMapDefinition m_mapDefinition;

	// The toolkit used to create step and route images.
	private VWMapNodeUIToolkit m_mapNodeUIToolkit;

	
	/**
	* Constructor.
	*/
	public VWSIMDesignerMapPane(VWSIMDesignerWorkflowPane workflowPane)
    {
    	// Call base constructor
    	super(workflowPane);

        // Colors are read when routes are drawn, not fixed at construction.
        m_stepRouteColors = new VWStepRouteColors();
 		m_mapDefinition = null;

		// Create a map node UI toolkit to create step and route images
		m_mapNodeUIToolkit = new VWMapNodeUIToolkit(workflowPane.getSessionInfo().getExternalClassLoader(), workflowPane.getMapAttributes());
    }


	/**
	* Return the names of all parent maps of the map being displayed.
	*/    
	public String[] getParentMapNames()
	{
		// Uses m_map, so setMapDefinition must have been called with a non-null map first.
		return ((VWSIMDesignerWorkflowPane)m_workflowPane).getCallerMaps(m_map.getName());
	}

	
	/**
	* Set the map definition to be displayed in this pane.
	* 
	* @param map
	* The map displayed in this pane.
	*/
	public void setMapDefinition(VWMap map)
	{
		// Display a map
		if (map != null)
		{
			// A null map leaves the current map and lists in place and only recalculates bounds
			// and repaints.
			m_map = map;
			m_mapDefinition = map.getMapDefinition();
			// Fresh lists so steps and routes from the previous map are dropped.
			m_steps = new Vector();
			m_routes = new Vector();

			setIsDirty(false);

			// If there is no map to display, don't do anything
			if ( m_mapDefinition == null )
			{
				VWDebug.logWarning("The workflow map pane is set to display a null workflow map definition."); //$NON-NLS-1$
			}
			else
			{
				try
				{
					VWMapNode[] vwMapNodes = m_mapDefinition.getSteps();
					// Main map must have at least the start step.
					if ( vwMapNodes != null )
					{	
						// Create step UI objects for the various steps - General, Launch, Submap, System, Component
						for (int nIndex = 0; nIndex < vwMapNodes.length; nIndex++)
						{
							VWBaseStepUI step = null;

							// The step type decides which UI class is built; type values not
							// listed here produce no step and are logged as errors.
							switch( VWStepUtils.getStepType(vwMapNodes[nIndex]) )
							{
								// Launch Step.
								case 0:
								{
									// Launch steps start with focus, so a newly shown map has a
									// focused step.
									step = new VWLaunchStepUI((VWStepDefinition) vwMapNodes[nIndex], m_mapNodeUIToolkit);
									// A Launch step always has focus.
									step.setFocus(true);
									break;
								}
								// General step.
								case 1:
								// These types share the general step UI; the paired types below
								// build the same UI with the get flag set.
								case 3:
								case 5:
								{
									step = new VWGeneralStepUI( (VWStepDefinition)vwMapNodes[nIndex], m_mapNodeUIToolkit );
									break;
								}
								// General get step.
								case 2:
								case 4:
								case 6:
								{
									step = new VWGeneralStepUI( (VWStepDefinition)vwMapNodes[nIndex], true, m_mapNodeUIToolkit );
									break;
								}
								// Submap step.
								case 9:
								{
									step = new VWSubmapStepUI( (VWCompoundStepDefinition)vwMapNodes[nIndex], m_mapNodeUIToolkit );
									break;
								}
								// Submap get step.
								case 10:
								{
									step = new VWSubmapStepUI( (VWCompoundStepDefinition)vwMapNodes[nIndex], true, m_mapNodeUIToolkit );
									break;
								}
								// System step.
								case 11:
								{
									step = new VWSystemStepUI( (VWCompoundStepDefinition)vwMapNodes[nIndex], m_mapNodeUIToolkit );
									break;
								}
								// System get step.
								case 12:
								{
									step = new VWSystemStepUI( (VWCompoundStepDefinition)vwMapNodes[nIndex], true, m_mapNodeUIToolkit );
									break;
								}
								// Component step.
								case 13:
								{
									step = new VWComponentStepUI( (VWCompoundStepDefinition)vwMapNodes[nIndex], m_mapNodeUIToolkit );
									break;
								}
								// Component get step.
								case 14:
								{
									step = new VWComponentStepUI( (VWCompoundStepDefinition)vwMapNodes[nIndex], true, m_mapNodeUIToolkit );
									break;
								}
							}
							
							if ( step != null )
							{
								// Only steps with a UI are kept, so routes to a step that was
								// skipped have no match in findStep.
								m_steps.addElement(step);// Add a step to the list of steps displayed in the map.
								step.addFocusListener(this);// Map pane listens and repaints steps when they gain and lose focus.
							}
							else
							{
								VWDebug.logError("The step is an invalid type:" + vwMapNodes[nIndex]); //$NON-NLS-1$
							}
						}
						
						// Fill in step route information.
						for (int nIndex = 0; nIndex < m_steps.size(); nIndex++)
						{
							// Routes are built only after all steps exist, so findStep can resolve
							// any destination.
							VWBaseStepUI prevStep = (VWBaseStepUI) m_steps.elementAt(nIndex);// Take each step one-by-one.
							VWRouteDefinition[] vwRoutes = prevStep.getMapNode().getNextRoutes();// Get list of next routes from current step.
							if ( vwRoutes != null )
							{
								// For each next route.
								for (int rIndex = 0; rIndex < vwRoutes.length; rIndex++)
								{
									VWBaseStepUI nextStep = findStep( vwRoutes[rIndex].getDestinationStep() );// Find corresponding step in steps list.
									VWBaseRouteUI route;
									// If the destination step also has a route to this source step.
									if (nextStep.hasARouteToStep(prevStep) == true)
									{
										// The two steps route to each other.
										route = new VWBaseRouteUI( vwRoutes[rIndex], prevStep, nextStep, false, 2, m_stepRouteColors, m_workflowPane.getMapAttributes() );// Create route UI object representing the specified route element definition.
									}
									// Else just a regular route in one direction.
									else
									{
										route = new VWBaseRouteUI( vwRoutes[rIndex], prevStep, nextStep, false, 1, m_stepRouteColors, m_workflowPane.getMapAttributes() );
									}
									route.addFocusListener(this);// Map pane listens and repaints routes when they gain and lose focus.
									// Routes are linked on both ends so moving either step can
									// redraw them.
									prevStep.addNextRoute(route, nextStep);// Add route to the previous and next steps so can easily draw them when a step is moved.
									nextStep.addPrevRoute(route, prevStep);
									repaint( route.getBounds() );// Draw the route.
									m_routes.addElement(route);// Add the route to the list of routes displayed in this map.
								}
							}
						}
						// Listeners are told only after all steps and routes are built.
						notifySelectListeners( true );// Notify that the map has been drawn.
					}
					else
					{
						VWDebug.logError("The main map does not have any steps.  It should minimally have a start step."); //$NON-NLS-1$
					}
				}
				catch( Exception ex )
				{
					VWDebug.logException(ex);
				}
			}
		}
		
		// Runs even for a null map, so the pane size always matches the current content.
		recalculateBounds(0);
		repaint();
       	return;
	}
	

	/**
	* Return the name of current map in this panel.
	* 
	* @return java.lang.String
	* Name of the current map in this panel.
	*/
	public String getCurrentMapName()
	{
		// Throws if no map definition has been set.
		return m_mapDefinition.getName();
	}

	
	/** 
	* Handle mouse click
	*/
	protected void handleMouseClickOrPressEvent(IVWSelectWorkflowItem itemAtLoc)
	{
		// If an item was selected, then set the focus and invalidate the region of the component.
		if(itemAtLoc != null)
		{
			// If a step without focus was clicked.
			if( itemAtLoc instanceof VWBaseStepUI && (itemAtLoc.getFocus() == false) )
			{
				// Remove focus from the item that currently has it.
				IVWSelectWorkflowItem focusItem = getItemWithFocus();
				if( focusItem != null )
					focusItem.setFocus(false);
				// If the step being selected is not already selected, then
				// clear all the selected items.
				if( itemAtLoc.getSelect() == false )
				{
					clearAllSelectedItems(false);
				}

				// Set the step with focus.
				itemAtLoc.setFocus(true);
			}
			
			
			// Get the step and/or route that was selected.
			VWBaseStepUI stepUI = null;
			VWBaseRouteUI routeUI = null;
			// A clicked step also selects its first next route; a clicked route gives focus to its
			// source step.
			if( itemAtLoc instanceof VWBaseStepUI )
			{
				stepUI = (VWBaseStepUI) itemAtLoc;
				Enumeration nextRoutes = stepUI.getNextRoutes();
				if ( nextRoutes != null && nextRoutes.hasMoreElements() )
					routeUI = (VWBaseRouteUI) nextRoutes.nextElement();
			}
			else if( itemAtLoc instanceof VWBaseRouteUI )
			{
				routeUI = (VWBaseRouteUI) itemAtLoc;
				stepUI = routeUI.getSrcStep();
			}
			
			// Clear all the selected items.
			clearAllSelectedItems(false);

			if( stepUI != null )
			{
				stepUI.setFocus(true);
				invalidStepRegion(stepUI);
			}
			if( routeUI != null )
			{
				// select the route.
				routeUI.setSelect(true);
			}
			notifySelectListeners(true);
		}
		else
		{
			// Clicking empty space clears the selection and notifies listeners.
			clearAllSelectedItems(true);
		}
	}
	

	
	/**
	* Gives focus to the step within the rubber band rectangle that is closest
	* to where the rubber band stopped, and selects its first next route.
	* Notifies select listeners of the change.
	*/
	protected void rubberbandSelectSteps(Rectangle rubberRect)
	{
		VWBaseStepUI focusStep = null;
		
		// If there is a currently selected item, will have to notify listeners.
		boolean bHadSelectedItem = clearAllSelectedItems(false);
		
		// Get rubberband selection of steps.
		for (int index = 0; index < m_steps.size(); index++)
		{
			VWBaseStepUI step = (VWBaseStepUI) m_steps.elementAt(index);
			
			Rectangle bounds = step.getImageBounds();
			if( bounds.intersects(rubberRect) )
			{
				// Among intersecting steps, the one whose location is nearest the rubber band stop
				// point wins; e.g. offsets (3,4) give distance 5.
				if( focusStep == null )
					focusStep = step;
				else
				{
					// determine which step is closer to the stopping point
					// of the rubberband
					Point loc = focusStep.getLocation();
					double deltaX = loc.x - m_rubberbandStopLoc.x;
					double deltaY = loc.y - m_rubberbandStopLoc.y;
					double focusDist = Math.sqrt(deltaY*deltaY + deltaX*deltaX); 
					loc = step.getLocation();
					deltaX = loc.x - m_rubberbandStopLoc.x;
					deltaY = loc.y - m_rubberbandStopLoc.y;
					double stepDist = Math.sqrt(deltaY*deltaY + deltaX*deltaX); 
					if( stepDist < focusDist )
						focusStep = step;
				}
			}
		}
		if( focusStep != null )
		{
			focusStep.setFocus(true);
			VWBaseRouteUI route = null;
			Enumeration nextRoutes = focusStep.getNextRoutes();
			if ( nextRoutes != null && nextRoutes.hasMoreElements() )
			{
				route = (VWBaseRouteUI) nextRoutes.nextElement();
				route.setSelect(true);
			}
			
			invalidStepRegion(focusStep);
			notifySelectListeners(true);
		}
		else if( bHadSelectedItem == true )
		{
			// Notifies only when a previous selection was cleared and nothing new was chosen.
			notifySelectListeners(false);
		}
	}
}
