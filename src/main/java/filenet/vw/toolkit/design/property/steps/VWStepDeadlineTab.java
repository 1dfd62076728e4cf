/*
 * Lets the user pick a deadline submap for the general step currently selected in the Step
 * Property Dialog, and keeps the deadline map names stored on steps in line when maps are removed
 * or renamed. init builds the controls and then subscribes to the shared property data's selection
 * and map-change notifiers. Selection events go through setSelectedStep, which sets m_stepDef.
 * Combo box actions go through performDeadlineSubmapComboBox, and map events either rebuild the
 * list or rewrite step references. Every code-driven change to the combo box first detaches this
 * listener, so only user picks are written to m_stepDef and mark the data dirty.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** The deadline tab of the Step Property Dialog.
 */
@SuppressWarnings({"serial","unused", "unchecked"})
class VWStepDeadlineTab extends JPanel implements IVWPropertyTab, ItemListener, ActionListener, IVWMapChangedListener
{
	/* authoring property data */
	private VWAuthPropertyData m_authPropertyData = null;
   /* step definition  */
   private VWStepDefinition m_stepDef = null;
	/* Deadline Settings tool bar */
	private VWToolbarBorder m_deadlineBorder = null;
	/* deadline panel */
	private VWStepDeadlinePanel m_deadlinePanel = null;
   /* deadline submap tool bar */
	private VWToolbarBorder m_deadlineMapBorder = null;
   /* deadline submap combo box */
	private JComboBox m_deadlineMapComboBox = null;
	
   /** Constructs a VWStepDeadlineTab object.
    */
	public VWStepDeadlineTab()
   {
      super();
   }
   
   /** Initializes the deadline tab.
    *  @param authPropertyData  the property dialog common data.
    */
   public void init(VWAuthPropertyData authPropertyData)
   {
		// The data must be stored before createControls, because the deadline panel is initialized
		// with it and the submap list is read from its map cache.
		m_authPropertyData = authPropertyData;
      createControls();
      // Subscribing only after createControls ensures the handlers never run before
      // m_deadlineMapComboBox exists.
      m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
      m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
   }
   
   /** Release all the references to the components.
    */
	public void releaseReferences()
	{
		// Each component is released and its field nulled, so calling this twice is harmless; the
		// combo box also drops this tab as its action listener.
		if(m_deadlineBorder != null)
		{
			m_deadlineBorder.releaseReferences();
			m_deadlineBorder = null;
		}
		if(m_deadlinePanel != null)
		{
			m_deadlinePanel.removeAll();
			m_deadlinePanel = null;
		}
		if(m_deadlineMapBorder != null)
		{
			m_deadlineMapBorder.releaseReferences();
			m_deadlineMapBorder = null;
		}
		if(m_deadlineMapComboBox != null)
		{
			m_deadlineMapComboBox.removeActionListener(this);
			m_deadlineMapComboBox.removeAll();
			m_deadlineMapComboBox = null;
		}
	}
   
   public void itemStateChanged(ItemEvent e)
   {
      // Deselection events are ignored, so the tab keeps showing the last selected step until
      // another one is selected.
      if (e.getStateChange() != ItemEvent.SELECTED) return;

      Object selectedItem = e.getItem();
      if (selectedItem != null && selectedItem instanceof VWMapNode)
      {
         int stepType = VWStepUtils.getStepType((VWMapNode) selectedItem);
         // Nodes that are not general steps are ignored, which leaves the previous step current.
         if(VWStepUtils.isGeneralStep(stepType))// test if it's a general step.
         {
            // The cast relies on general-step nodes being VWStepDefinition instances.
            setSelectedStep((VWStepDefinition) selectedItem);
         }   
      }
   }
   
   /** Invoked when an action occurs.
    *  If it's the deadline submap ComboBox, sets the selected map as the
    *  deadline map of the current step.
    * 
    *  @param e the event value
    */ 
   public void actionPerformed(java.awt.event.ActionEvent e)
   {
      try
      {
         Object obj = e.getSource();
         // Only the submap combo box registers this tab as an action listener, so any other source
         // is ignored.
         if(obj.equals(m_deadlineMapComboBox))
         {
            performDeadlineSubmapComboBox();
         }
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }
   
   /** Invoked when Map changed.
    *  
    *  @param event the event value
    */ 
   public void mapChanged(VWMapChangedEvent event)
   {
      // Event IDs not listed below are ignored.
      int type = event.getID();
      switch (type)
      {
         case VWMapChangedEvent.ADDED_MAP:
         case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
            // Adding a map or loading a new workflow only changes which names are offered, so the
            // list is rebuilt without touching any step.
            initDeadlineSubmapComboBox();
            break;
         case VWMapChangedEvent.REMOVED_MAP:
            onRemovedMap(event.getEventParams());
            break;
         case VWMapChangedEvent.RENAMED_MAP:
            onRenamedMap(event.getEventParams());
            break;
      }
   }
   
   /** Shows the Deadline Settings tool bar.
    * 
    *  @param gbCons gridBagConstraints value
    */ 
	private void initDeadlinePanel(GridBagConstraints gbCons)
	{
		try
		{
			m_deadlinePanel = new VWStepDeadlinePanel();
			// The panel receives the same shared property data as this tab.
			m_deadlinePanel.init(m_authPropertyData);
			
			m_deadlineBorder = new VWToolbarBorder(VWResource.s_deadlineStr, SwingConstants.HORIZONTAL, m_deadlinePanel);
			gbCons.gridx = 0;
         // A fresh GridBagConstraints starts with gridy at GridBagConstraints.RELATIVE (-1), so
         // this increment puts the deadline toolbar in row 0 and the submap toolbar in row 1.
         gbCons.gridy++;
         gbCons.weightx = 1;
         // Weight 0 here and 1 in the submap row give all extra height to the second row. Its
         // HORIZONTAL fill and NORTHWEST anchor keep the combo box at the top.
         gbCons.weighty = 0;
         gbCons.gridheight = 1;
         gbCons.gridwidth = 1;
         gbCons.insets = new Insets(0,0,0,0);
         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.fill = GridBagConstraints.BOTH;
         
         add(m_deadlineBorder, gbCons);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
   /** Shows the deadline submap tool bar and the options in the ComboBox.
    * 
    *  @param gbCons gridBagConstraints value
    */ 
	private void initDeadlineSubmapPanel(GridBagConstraints gbCons)
	{
		try
		{
			m_deadlineMapBorder = new VWToolbarBorder(VWResource.s_deadlineSubmap);
			// BorderLayout with a single child lets the combo box stretch across the toolbar's
			// client panel.
			JPanel cliPanel = m_deadlineMapBorder.getClientPanel();
			cliPanel.setLayout(new BorderLayout());
			m_deadlineMapComboBox = new JComboBox();
			m_deadlineMapComboBox.addActionListener(this);
			cliPanel.add(m_deadlineMapComboBox);
			
			gbCons.gridx = 0;
         gbCons.gridy++;
         gbCons.weightx = 1;
         gbCons.weighty = 1;
         gbCons.gridheight = 1;
         gbCons.gridwidth = 1;
         gbCons.insets = new Insets(0,0,0,0);
         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         
         add(m_deadlineMapBorder, gbCons);
			// No step is selected yet at this point, so the list is filled but no selection is
			// restored.
			initDeadlineSubmapComboBox();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
   /** Initializes all the sub-panels.
    */
   private void createControls()
   {
      try
      {
         this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
         this.setLayout(new GridBagLayout());
         GridBagConstraints gbCons = new GridBagConstraints();
         
         initDeadlinePanel(gbCons);
			initDeadlineSubmapPanel(gbCons);
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }
	
   
   /** Initializes the deadline submap combo box. 
    */
	private void initDeadlineSubmapComboBox()
	{
		String[] mapNames = null;
      String mapName = null;
      Vector mapNamesVec = new Vector();
		
      // removeAllItems and addItem fire action events as the selection moves. Without detaching,
      // each temporary selection, such as the none item after the first addItem, would be written
      // onto m_stepDef.
      m_deadlineMapComboBox.removeActionListener(this);
      try
      {	
			if(m_authPropertyData != null)
         {
				m_deadlineMapComboBox.removeAllItems();
				m_deadlineMapComboBox.addItem(VWResource.s_noneItemStr);
            m_deadlineMapComboBox.addItem("Workflow");
            VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();

            if (mapDefs != null)
            {
               int len = mapDefs.length;
               for (int i = 0; i < len; i++)
               {
                  mapName = mapDefs[i].getName();
                  if (VWStringUtils.compare(mapName, "Workflow") != 0)
                  {
                  	mapNamesVec.addElement(mapName);
                  }
               }
               
               // mapNames stays null when the cache returns no array, and then only the two fixed
               // entries are offered.
               mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
            }

            if (mapNames != null && mapNames.length >0)
            {
               VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
	            // The sort covers the whole array, indexes 0 to length-1.
	            sortMap.sort(0, mapNames.length - 1);
	            for (int i = 0; i < mapNames.length; i++)
	            {
	               mapName = mapNames[i];
	               // Empty map names are not offered.
	               if(VWStringUtils.compareIgnoreCase(mapName, "") != 0)
	               {
	                  m_deadlineMapComboBox.addItem(mapName);
	               }
	            }
						
            }
         }
         // The rebuilt list shows the current step's deadline map again.
         if (m_stepDef != null)
         {
            String deadlineMap = m_stepDef.getDeadlineMap();
            // A non-editable JComboBox keeps its current selection if the name is not among its
            // items.
            m_deadlineMapComboBox.setSelectedItem(deadlineMap != null ? deadlineMap : VWResource.s_noneItemStr);
         }
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      } 
		// This sits outside the try so the listener is reattached even when the rebuild throws.
		m_deadlineMapComboBox.addActionListener(this);
	}
	
   /** Removed the deadline submap when the map is removed.
    * 
    *  @param changedItems changedItems 
    */
	private void onRemovedMap(Vector changedItems)
	{
		// Every general step in every map of the workflow definition is scanned. For each removed
		// name that the map cache no longer reports as a base map, steps whose deadline map equals
		// it are cleared to null. For example, if "Escalate" is removed, a step pointing at
		// "Escalate" gets null and a step pointing at "Review" is unchanged.
		String[] removedMapNames = null;
		try
		{
			if(changedItems != null)
			{
				int changeItemsSize = changedItems.size();
				if(changeItemsSize > 0)
				{
					removedMapNames = new String[changeItemsSize];
					// copyInto throws ArrayStoreException if the vector holds a non-String; the
					// catch below logs it and nothing is changed.
					changedItems.copyInto(removedMapNames);

					if(m_authPropertyData != null)
					{
						VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
						if(wfDef != null)
						{
							VWMapDefinition[] mapDefs = wfDef.getMaps();
							if(mapDefs != null)
							{
								int mapDefSize = mapDefs.length;
								if(mapDefSize > 0)
								{
									for(int i = 0; i < mapDefSize; i++)
									{
										VWMapNode[] mapNodes = mapDefs[i].getSteps();
										if(mapNodes != null)
										{
											int mapNodeSize = mapNodes.length;
											if(mapNodeSize > 0)
											{
												for(int j = 0; j < mapNodeSize; j++)
												{
													int stepType = VWStepUtils.getStepType(mapNodes[j]);
													if(VWStepUtils.isGeneralStep(stepType))// test if it's a general step.
													{
														for(int k = 0; k < changeItemsSize; k++)
														{
															// A name that still exists as a base map in the
															// cache is kept, so steps that reference it are left
															// alone.
															if(!m_authPropertyData.getMapCache().isBaseMapExist(removedMapNames[k]))
															{
                                          VWStepDefinition stepDef = (VWStepDefinition) mapNodes[j];
                                          if (stepDef != null)
                                          {
                                             String mapName = stepDef.getDeadlineMap();
                                             if (VWStringUtils.compare(mapName, removedMapNames[k]) == 0)
                                             {
                                                // Clearing to null makes the rebuilt combo box show
                                                // the none item for this step.
                                                stepDef.setDeadlineMap(null);
                                                // Set dirty flag to notify property data to save changed data.
                                                m_authPropertyData.setDirty();
                                             } 
                                          }
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}				
					}
					/* re-initialize the Deadline Submap ComboBox.   */
					initDeadlineSubmapComboBox();
               setSelectedStep(m_stepDef);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
   /** Renamed the deadline submap when the map is renamed.
    * 
    *  @param maps the old and the new map name
    */
	private void onRenamedMap(Vector maps)
	{
		String oldName;
		String newName;
		try
		{
			// The vector is read as old name first and new name last. A null vector throws here
			// and is logged by the catch.
			int mapSize = maps.size();
			if(mapSize > 0)
			{
				Object obj1 = maps.firstElement();
				Object obj2 = maps.lastElement();
				// Both ends must be non-null Strings, otherwise nothing is renamed and the list is
				// not rebuilt.
				if((obj1 != null) && (obj2 != null) && (obj1 instanceof String) && (obj2 instanceof String))
				{
					oldName = (String) obj1;
					newName = (String) obj2;
					
					if(m_authPropertyData != null)
					{
						VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
						if(wfDef != null)
						{
							VWMapDefinition[] mapDefs = wfDef.getMaps();
							if(mapDefs != null)
							{
								int mapDefSize = mapDefs.length;
								if(mapDefSize > 0)
								{
									for(int i = 0; i < mapDefSize; i++)
									{
										VWMapNode[] mapNodes = mapDefs[i].getSteps();
										if(mapNodes != null)
										{
											int mapNodeSize = mapNodes.length;
											if(mapNodeSize > 0)
											{
												for(int j = 0; j < mapNodeSize; j++)
												{
													int stepType = VWStepUtils.getStepType(mapNodes[j]);
													if(VWStepUtils.isGeneralStep(stepType))// test if it's a general step.
													{
                                       VWStepDefinition stepDef = (VWStepDefinition) mapNodes[j];
                                       if (stepDef != null)
                                       {
                                          String mapName = stepDef.getDeadlineMap();
                                          // Unlike removal, renaming does not consult the map
                                          // cache; every matching reference is rewritten.
                                          if (VWStringUtils.compare(mapName, oldName) == 0)
                                          {
                                             // If "Escalate" is renamed to "Escalation", each
                                             // general step whose deadline map was "Escalate" now
                                             // stores "Escalation", and the rebuilt list selects
                                             // the new name.
                                             stepDef.setDeadlineMap(newName);
                                             // Set dirty flag to notify property data to save changed data.
                                             m_authPropertyData.setDirty();
                                          } 
                                       }
													}
												}
											}
										}
									}
								}
							}
						}				
					}
					
					/* re-initialize the Deadline Submap ComboBox.   */
					initDeadlineSubmapComboBox();
               setSelectedStep(m_stepDef);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/* set the deadline name in the ComboBox to the selected step.*/
	private void performDeadlineSubmapComboBox()
	{
		try
		{
			// The none item maps to a null deadline map. Any other entry, including the fixed
			// "Workflow" one, is stored by name.
			String mapName = (String)m_deadlineMapComboBox.getSelectedItem();
			if(VWStringUtils.compare(mapName, VWResource.s_noneItemStr) == 0)
			{
				// Until a step has been selected, m_stepDef is null. The call then throws and the
				// catch logs it, so the dirty flag is not set.
				m_stepDef.setDeadlineMap(null);
			}
			else
			{
				m_stepDef.setDeadlineMap(mapName);
			}
			// Set dirty flag to notify property data to save changed data.
         m_authPropertyData.setDirty();	
			
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
   
   /** Makes the given step the current one and shows its deadline submap
    *  in the ComboBox.
    *
    *  @param stepDef definition of Step
    */
   private void setSelectedStep(VWStepDefinition stepDef)
   {
   	try
		{
         // Selecting the same step object again does nothing, which preserves the current combo
         // box state. A null argument clears the current step and leaves the combo box as it is.
         if ((m_stepDef != null) && (m_stepDef == stepDef))
         {
            return;
         }
			
         m_stepDef = stepDef;
         if(m_stepDef != null)
         {
         	String deadlineMap = m_stepDef.getDeadlineMap();
			   // The listener is detached so that showing the step's stored value is not written
			   // back as a user change or marked dirty.
			   m_deadlineMapComboBox.removeActionListener(this);
         	if(deadlineMap != null)
				{
					m_deadlineMapComboBox.setSelectedItem(deadlineMap);
				}
				else
				{
					// A step with no deadline map shows the none item.
					m_deadlineMapComboBox.setSelectedItem(VWResource.s_noneItemStr);
				}
			   m_deadlineMapComboBox.addActionListener(this);	
         }
		}
   	catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
   }
}
