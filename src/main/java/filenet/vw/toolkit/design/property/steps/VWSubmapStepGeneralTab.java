package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.mapui.VWMapCache;
import filenet.vw.toolkit.utils.mapui.VWMapNameUtil;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Property tab for a submap step: a map combo box bound to the step's call instruction, and a
 * description text area bound to the step description. Listeners are added in init and in the
 * control setup, and releaseReferences detaches most of them.
 */
class VWSubmapStepGeneralTab extends JPanel implements IVWPropertyTab, IVWMapChangedListener, ItemListener, DocumentListener, ActionListener, IVWToolbarBorderActionListener
{
	private VWCompoundStepDefinition m_stepDefinition=null;
	private VWAuthPropertyData m_authPropertyData=null;
	private VWToolbarBorder m_instructionBorder=null;
	private JScrollPane m_instructionPane=null;
	private JTextArea m_instructionTextArea=null;
	private VWToolbarBorder m_mapBorder=null;
	private JComboBox m_mapComboBox=null;

	public VWSubmapStepGeneralTab()
	{
	}

	/**
	 * Builds the controls, then subscribes to selection and map-change events. The map controls
	 * must be created first, because they take gridy 0 and the instruction pane reads gridy and
	 * increments it to get row 1. Any exception is logged, so the tab may be left partly built.
	 */
	public void init( VWAuthPropertyData authPropertyData)
	{
		try
		{
			GridBagConstraints gbCons = null;

			m_authPropertyData = authPropertyData;

			setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			setLayout(new GridBagLayout());

			// initialize grid bag constraints
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill=GridBagConstraints.NONE;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 2;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.insets = new Insets(2,2,2,2);
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;

			// initialize the various controls
			initMapControls(gbCons);
			initInstructionPane(gbCons);

			// register listeners
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	public void releaseReferences()
	{
		if ( m_authPropertyData != null )
		{
			m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
		}

		if ( m_instructionBorder != null )
		{
			m_instructionBorder.releaseReferences();
			m_instructionBorder=null;
		}

		if ( m_instructionPane != null )
		{
			m_instructionPane.removeAll();
			m_instructionPane=null;
		}

		if ( m_mapBorder != null )
		{
			// The border's action notifier is detached before release so a late goto event does
			// not reach this tab. The selection and map-change notifiers registered in init are
			// removed above.
			m_mapBorder.removeToolbarBorderActionNotifier(this);
			m_mapBorder.releaseReferences();
			m_mapBorder=null;
		}

		if ( m_mapComboBox != null )
		{
			// The action listener is removed before removeAllItems, so clearing the items cannot
			// fire onMapComboBox and rewrite the step's call instruction.
			m_mapComboBox.removeActionListener(this);
			m_mapComboBox.removeAllItems();
			m_mapComboBox=null;
		}
	}



	//	*****************************************************
	//	***** Interface - IVWMapChangedListener
	//	*****************************************************
	public void mapChanged( VWMapChangedEvent event )
	{
		// Event IDs that are not listed here are ignored.
		switch(event.getID())
		{
			// map added or pasted
			case VWMapChangedEvent.ADDED_MAP:
			// ADDED_MAP and NEW_WORKFLOW_DEFINITION share one branch: both only rebuild the combo list and leave every
			// step's instructions untouched.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			{
				// re-initialize the combo box and reselect the step's map
				initMapComboBox();
				setSelectedStep(m_stepDefinition);
				break;
			}
			// map removed
			case VWMapChangedEvent.REMOVED_MAP:
			{
				onRemovedMap(event.getEventParams());
				break;
			}
			// map renamed
			case VWMapChangedEvent.RENAMED_MAP:
			{
				onRenamedMap(event.getEventParams());
				break;
			}
		}
	}

	
	
	//	*****************************************************
	//	***** Interface - ItemListener
	//	*****************************************************
	public void itemStateChanged( ItemEvent event )
	{
		Object item = null;

		// Deselection events are ignored, so each selection change is handled once.
		if ( event.getStateChange() != ItemEvent.SELECTED )
			return;

		item = event.getItem();
		if ( item != null && item instanceof VWCompoundStepDefinition )
		{
			VWCompoundStepDefinition compoundStepDef = (VWCompoundStepDefinition) item;
			int stepType = VWStepUtils.getStepType(compoundStepDef);

			// Only submap steps are bound to this tab. Other compound steps leave the previously
			// selected step in place.
			if (VWStepUtils.isSubmapStep(stepType))
				setSelectedStep((VWCompoundStepDefinition)item);
		}
	}


	//	*****************************************************
	//	***** Interface - DocumentListener
	//	*****************************************************
	public void changedUpdate( DocumentEvent e )
	{
		// Edits made before any step is selected are not stored anywhere.
		if ( m_stepDefinition == null )
			return;

		// Only edits to this tab's own text area are written back. Every keystroke replaces the
		// whole description and marks the data dirty.
		if ( e.getDocument() == m_instructionTextArea.getDocument() )
		{
			m_stepDefinition.setDescription(m_instructionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	public void insertUpdate( DocumentEvent e )
	{
		// Inserts and removals take the same write-back path as attribute changes.
		changedUpdate( e );
	}

	public void removeUpdate( DocumentEvent e )
	{
		changedUpdate( e );
	}


	//	*****************************************************
	//	***** Interface - ActionListener
	//	*****************************************************
	public void actionPerformed( ActionEvent event )
	{
		try
		{
			Object src = event.getSource();

			if ( src == m_mapComboBox )
				onMapComboBox();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	//	*****************************************************
	//	***** Interface - IVWToolbarBorderActionListener
	//	*****************************************************
	public void toolbarBorderActionPerformed( VWToolbarBorderActionEvent event )
	{
		try
		{
			// Only events from the submap border are handled, and from it only the goto button ID.
			if ( event.getSource() == m_mapBorder )
			{
				switch ( event.getID() )
				{
					// goto button
					case 16384:
					{
						performGotoAction();
						break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	/**
	 * Places the description area in the row below the map controls. It takes all remaining width
	 * and most of the extra height (weighty 0.6), while the map row gets no extra height.
	 */
	private void initInstructionPane( GridBagConstraints gbCons )
	{
		JPanel instructionPanel = null;

		try
		{
			// create the instruction border panel
			m_instructionBorder = new VWToolbarBorder( VWResource.s_descriptionStr, 0 );

			// get the instruction border's client panel
			instructionPanel = m_instructionBorder.getClientPanel();
			instructionPanel.setLayout(new BorderLayout());

			// smart handling of scroll bars without having to add/remove the JScrollBar
			m_instructionTextArea = new JTextArea();
			m_instructionTextArea.setLineWrap(true);
			m_instructionTextArea.setWrapStyleWord(true);
			m_instructionTextArea.setRows(5);
			m_instructionPane = new JScrollPane(m_instructionTextArea);
			m_instructionTextArea.getDocument().addDocumentListener(this);
			instructionPanel.add(m_instructionPane,BorderLayout.CENTER);

			// add the instruction border panel to the main panel
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.6;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0,0,0,0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			add( m_instructionBorder, gbCons );
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}


	private void initMapControls( GridBagConstraints gbCons )
	{
		JPanel clientPanel = null;

		try
		{
			// create the submap border with a goto button
			m_mapBorder = new VWToolbarBorder( filenet.vw.toolkit.utils.resources.VWResource.s_submap, 16384 );
			m_mapBorder.addToolbarBorderActionNotifier(this);

			// get the map border's client panel
			clientPanel = m_mapBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

			// add the map selection combo box
			m_mapComboBox = new JComboBox();
			m_mapComboBox.addActionListener(this);
			m_mapComboBox.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
			// This runs after the action listener is added. initMapComboBox removes and re-adds
			// the listener itself, so filling the list does not fire onMapComboBox.
			initMapComboBox();
			clientPanel.add( m_mapComboBox, BorderLayout.CENTER );

			// add the map border to the main panel
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0,0,0,0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			add(m_mapBorder,gbCons);

			// start with the goto button disabled
			m_mapBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent( m_mapBorder.getClientPanel(), 2, 16384 ));
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	/**
	 * Rebuilds the map list in this order: the none item, then "Workflow", then the other map
	 * names from the cache, sorted, with empty names skipped. "Workflow" is filtered out of the
	 * sorted part so it appears only once. The action listener is detached for the whole rebuild,
	 * so changing the list never edits the step.
	 */
	private void initMapComboBox()
	{
		VWMapNameUtil nameUtil = null;
		VWMapCache mapCache = null;
		VWMapDefinition[] mapDefs = null;
		String[] mapNames = null;
		Vector mapNamesVec = new Vector();

		// This dereferences m_authPropertyData before the null check below, so a null value throws
		// here, outside the try block.
		nameUtil = new VWMapNameUtil(m_authPropertyData.getMapCache());
		m_mapComboBox.removeActionListener(this);

		try
		{
			if (m_authPropertyData != null)
			{
				// add "none" and workflow items to combo box
				m_mapComboBox.removeAllItems();
				m_mapComboBox.addItem(VWResource.s_noneItemStr);
				m_mapComboBox.addItem("Workflow");

				mapCache = m_authPropertyData.getMapCache();
				mapDefs = mapCache.getMapDefinitions();

				if (mapDefs != null)
				{
					int len = mapDefs.length;

					for (int i=0; i<len; i++)
					{
						String mapName = mapDefs[i].getName();
						if (VWStringUtils.compare(mapName, "Workflow") != 0)
							mapNamesVec.addElement(mapName);
					}

					// When the cache returns no definitions, mapNames stays null and the list
					// holds only the two fixed items.
					mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
				}

				if (mapNames != null && mapNames.length > 0)
				{
					// sort the map names
					VWQubbleSort qubbleSort = new VWQubbleSort();
					qubbleSort.sort(mapNames);

					for (int i=0; i<mapNames.length; i++)
					{
						String mapName = mapNames[i];
						// skip empty map names
						if (VWStringUtils.compareIgnoreCase(mapName, "") != 0)
							m_mapComboBox.addItem(mapName);
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}

		// register listener
		m_mapComboBox.addActionListener(this);
	}


	/**
	 * Shows a step's description and its call instruction's map. Both listeners are detached while
	 * the controls are filled, so displaying a step does not mark it dirty or rewrite its
	 * instruction. Passing null clears only the text area.
	 */
	private void setSelectedStep( VWCompoundStepDefinition stepDefinition )
	{
		try
		{
			m_stepDefinition = stepDefinition;

			if ( m_stepDefinition != null )
			{
				// Display the instruction text
				m_instructionTextArea.getDocument().removeDocumentListener(this);
				m_instructionTextArea.setText(m_stepDefinition.getDescription());
				m_instructionTextArea.getDocument().addDocumentListener(this);

				// retrieve the call instruction, and then the associated map in the call instruction
				m_mapComboBox.removeActionListener(this);
				VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
				if (instructionDefs != null && m_mapComboBox != null)
				{
					int size = instructionDefs.length;
					if (size > 0)
					{
						for (int i=0; i<size; i++)
						{
							// call instruction
							if (instructionDefs[i].getAction() == VWActionType.ACTION_TYPE_CALL)
							{
								String currentMapName = VWInstruction.CallInstructionGetSubmap(instructionDefs[i]);

								if (currentMapName != null && currentMapName.length() > 0 )
									m_mapComboBox.setSelectedItem(currentMapName);
								else
									m_mapComboBox.setSelectedItem(VWResource.s_noneItemStr);

								break;
							}
						}
					}
				}
				m_mapComboBox.addActionListener(this);

				updateGotoButton((String) m_mapComboBox.getSelectedItem());
			}
			else
				m_instructionTextArea.setText("");
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	/**
	 * Replaces the step's call instruction with one that calls the selected map. Choosing none
	 * stores an empty name rather than removing the call. The goto button is enabled only when the
	 * cache reports that the chosen map exists, and it is disabled otherwise.
	 */
	private void onMapComboBox()
	{
		try
		{
			if (m_stepDefinition != null && m_mapComboBox != null)
			{
				String mapName = (String) m_mapComboBox.getSelectedItem();
				VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
				int size = instructionDefs.length;
				if (size > 0)
				{
					for (int i=0; i<size; i++)
					{
						if (instructionDefs[i].getAction() == VWActionType.ACTION_TYPE_CALL)
						{		   	
							// Only the first call instruction is deleted before the new one is
							// created, so the step keeps at most one call from this path.
							m_stepDefinition.deleteInstruction(instructionDefs[i].getInstructionId());  
							break;
						}
					}
				}

				// create call instruction
				if (VWStringUtils.compare(mapName, VWResource.s_noneItemStr) != 0)
				{
					m_stepDefinition.createCallInstruction(mapName);
				}
				else
				{
					m_stepDefinition.createCallInstruction("");
				}

				m_authPropertyData.setDirty();
				updateGotoButton(mapName);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Enables the goto button only when the map is not the none item and the cache reports that it
	 * exists, and disables it otherwise.
	 */
	private void updateGotoButton(String mapName)
	{
		int action = 2;                   // goto button stays disabled unless the selected map exists
		if (mapName != null && VWStringUtils.compare(mapName, VWResource.s_noneItemStr) != 0 && m_authPropertyData.getMapCache().isMapExist(mapName, true))
			action = 1;
		if (m_mapBorder != null)
			m_mapBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent( m_mapBorder.getClientPanel(), action, 16384));
	}


	/**
	 * For each removed map name that no longer exists as a base map, every call instruction that
	 * targets it in step types 9 to 12 of all maps is replaced by a call with a null map.
	 * Afterwards the list and the current step view are rebuilt.
	 */
	private void onRemovedMap(java.util.Vector changedItems)
	{
		VWWorkflowDefinition wfDef = null;
		VWMapDefinition[] mapDefs = null;
		VWMapNode[] mapNodes = null;
		String[] removedMapNames = null;

		try
		{
			if (changedItems != null)
			{
				int changeItemsSize = changedItems.size();

				if (changeItemsSize > 0)
				{
					removedMapNames = new String[changeItemsSize];
					// The changed items are copied into a String array. A non-String element makes
					// the copy throw, and the exception is logged.
					changedItems.copyInto(removedMapNames);

					if (m_authPropertyData != null)
					{
						wfDef = m_authPropertyData.getWorkflowDefinition();

						if (wfDef != null)
						{
							mapDefs = wfDef.getMaps();

							if (mapDefs != null)
							{
								int mapDefSize = mapDefs.length;

								if (mapDefSize > 0)
								{
									// go through maps
									for (int i=0; i<mapDefSize; i++)
									{
										mapNodes = mapDefs[i].getSteps();

										if (mapNodes != null)
										{
											int mapNodeSize = mapNodes.length;

											if (mapNodeSize > 0)
											{
												// go through steps in this map
												for (int j=0; j<mapNodeSize; j++)
												{
													// handle only the step types that may hold a call instruction
													int stepType = VWStepUtils.getStepType(mapNodes[j]);
													if (stepType == 9 ||
														stepType == 10 ||
														stepType == 11 ||
														stepType == 12)
													{
														for (int k=0; k<changeItemsSize; k++)
														{
															String deletedMapName = removedMapNames[k];

															// skip maps that still exist as base maps
															if (!m_authPropertyData.getMapCache().isBaseMapExist(deletedMapName))
															{
																// matching compound step found, so look for call instruction
																// to a map that is getting deleted
																VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) mapNodes[j];
																if (stepDef != null)
																{
																	VWInstructionDefinition[] instructionDefs = stepDef.getInstructions();
																	if (instructionDefs != null)
																	{
																		int instructionSize = instructionDefs.length;
																		for (int l=0; l<instructionSize; l++)
																		{
																			// call instruction found
																			if (instructionDefs[l].getAction() == VWActionType.ACTION_TYPE_CALL)
																			{
																				String mapName = VWInstruction.CallInstructionGetSubmap(instructionDefs[l]);

																				if (VWStringUtils.compare(mapName, deletedMapName) == 0)
																				{
																					// same as the deleted map, so remove call instruction
																					stepDef.deleteInstruction(instructionDefs[l].getInstructionId());
																					// The step keeps a call instruction, but it no
																					// longer names a map.
																					stepDef.createCallInstruction((String)null);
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
							}
						}
					}

					// refresh the map combo box and instruction text area with the selected step definition
					initMapComboBox();
					setSelectedStep(m_stepDefinition);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	/**
	 * The first element of the event params is the old name and the last is the new name. When
	 * there is a single element, both are the same and the rewrite has no effect. Calls are
	 * retargeted only when the old name is no longer a base map.
	 */
	private void onRenamedMap(Vector maps)
	{
		try
		{
			int mapSize = maps.size();
			if ( mapSize > 0 )
			{
				Object obj1 = maps.firstElement();
				Object obj2 = maps.lastElement();

				if ( obj1 != null && obj2 != null && obj1 instanceof String && obj2 instanceof String )
				{
					String oldName = (String)obj1;
					String newName = (String)obj2;
					
					if (m_authPropertyData != null)
					{
						VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
						if (wfDef != null)
						{
							VWMapDefinition[] mapDefs = wfDef.getMaps();
							if (mapDefs != null)
							{
								int mapDefSize = mapDefs.length;
								if (mapDefSize > 0)
								{
									// go through maps
									for (int i=0; i<mapDefSize; i++)
									{
										VWMapNode[] mapNodes = mapDefs[i].getSteps();
										if (mapNodes != null)
										{
											int mapNodeSize = mapNodes.length;
											if (mapNodeSize > 0)
											{
												// go through steps in this map
												for (int j=0; j<mapNodeSize; j++)
												{
													// handle only the step types that may hold a call instruction
													int stepType = VWStepUtils.getStepType(mapNodes[j]);
													if (stepType == 9 ||
														stepType == 10 ||
														stepType == 11 ||
														stepType == 12)
													{
														// matching compound step found, so look for call instruction
														// to the map that is getting renamed
														VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) mapNodes[j];
														if (stepDef != null)
														{
															VWInstructionDefinition[] instructionDefs = stepDef.getInstructions();
															if (instructionDefs != null)
															{
																int instructionSize = instructionDefs.length;
																for (int l=0; l<instructionSize; l++)
																{
																	// call instruction found
																	if (instructionDefs[l].getAction() == VWActionType.ACTION_TYPE_CALL)
																	{
																		String mapName = VWInstruction.CallInstructionGetSubmap(instructionDefs[l]);
																		// skip maps that still exist as base maps
																		if (!m_authPropertyData.getMapCache().isBaseMapExist(oldName))
																		{
																			if (VWStringUtils.compare(mapName, oldName) == 0)
																			{
																				// same as the old map name, so replace call instruction
																				stepDef.deleteInstruction(instructionDefs[l].getInstructionId());
																				// Delete-then-create keeps exactly one call per
																				// matched instruction, now pointing to the new name.
																				stepDef.createCallInstruction(newName);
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
						}
					}
				
					// refresh the map combo box and instruction text area with the selected step definition
					initMapComboBox();
					setSelectedStep(m_stepDefinition);
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}


	private void performGotoAction()
	{
		String mapName = null;

		try
		{
			// This can be the none item or "Workflow". The name is passed through as-is with
			// GOTO_MAP.
			mapName = (String) m_mapComboBox.getSelectedItem();
			// ask the designer to open the selected submap
			m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.GOTO_MAP, mapName);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

}
