package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWSubmapUsageDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapTableCellRenderer;
import filenet.vw.toolkit.design.property.tables.VWMapTableModel;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

// This is the workflow/main maps panel.
class VWMapPanel extends JPanel implements IVWMapChangedListener, IVWToolbarBorderActionListener, TableModelListener, ListSelectionListener, IVWTableActionListener
	{
	private VWAuthPropertyData m_authPropertyData = null;

	private VWToolbarBorder m_mapNamesToolbar = null;
	private VWTable m_mapTable = null;
	private VWMapTableModel m_mapTableModel = null;

	public VWMapPanel()
		{
		}

	public void init(VWAuthPropertyData authPropertyData)
		{
		try
			{
			m_authPropertyData = authPropertyData;

			// Controls must exist before reinitialize, which dereferences the table and model
			// created here.
			createControls();

			// Set the initial state of the map panel.  
			reinitialize();

			// Add required event listeners. 
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	public void stopEditing()
		{
		if (m_mapTable != null)
			m_mapTable.stopEditing();
		}

	public void mapChanged(VWMapChangedEvent event)
		{
		switch (event.getID())
			{
			case VWMapChangedEvent.ADDED_MAP :
			case VWMapChangedEvent.REMOVED_MAP :
				// If the event didn't come from our own model, we need to reinitialize.
				if (event.getSource() != m_mapTableModel)
					reinitialize();
				break;

			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION :
				reinitialize();
				break;
			}
		}

	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
		{
		try
			{
			// Tell the table to stop editing. 
			m_mapTable.stopEditing();

			// Check if this request is intended for us. 
			if (event.getSource() == m_mapNamesToolbar)
				{
				// User clicked event. 
				int nRowIndex = m_mapTable.getSelectedRow();
				if (nRowIndex == -1)
					return;

				switch (event.getID())
					{
					case 16 :
						// Column index 1 is translated through getActualColumnIndex because the
						// model's visible columns shift when inherited properties are shown; the
						// raw index would read the wrong cell.
						String mapName = (String) m_mapTableModel.getValueAt(nRowIndex, m_mapTableModel.getActualColumnIndex(1));
						// The warning text differs depending on whether another step still calls
						// this map, but the user may delete it either way.
						boolean isUsing = checkMapIsUsing(mapName);
						String msg = new StringBuffer().append(isUsing ? VWResource.s_mapIsUsingStr : VWResource.s_mapIsNotUsingStr).append("  ").append(VWResource.s_continueQuestionStr).toString();
						// The delete is performed only when the dialog returns YES_OPTION; any other
						// answer, including closing the dialog, leaves the map in place.
						if (VWMessageDialog.showConfirmDialog(m_authPropertyData.getMainContainer(), msg, VWResource.s_deleteMapStr, 3) == VWMessageDialog.YES_OPTION)
							m_mapTableModel.deleteItem(nRowIndex);
						break;

					case 4096 :
						performSubmapUsageAction();
						break;
					}
				}
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	public void tableChanged(TableModelEvent event)
		{
		switch (event.getType())
			{
			case TableModelEvent.UPDATE :
				if (event.getColumn() == TableModelEvent.ALL_COLUMNS)
					{
					int nSelectedIndex = m_mapTable.getSelectedRow();
					// Only a whole-row update of the selected row changes which buttons apply;
					// updates to other rows leave the toolbar as it is.
					if (nSelectedIndex == event.getLastRow())
						updateToolbarButtonStates();
					}
				break;

			case TableModelEvent.DELETE :
			case TableModelEvent.INSERT :
				// The row may not have been added or deleted.  Retry the selection.  
				int nRow = event.getLastRow();
				if (nRow < 0)
					nRow = 0;

				// After a delete the last row index can point past the end; clamping keeps
				// setRowSelectionInterval in range. With an empty table the count minus one is -1,
				// so the selection call below is given -1.
				if (nRow > m_mapTable.getRowCount() - 1)
					nRow = m_mapTable.getRowCount() - 1;

				// Clearing first forces a selection event even when the same row index is selected
				// again, so the toolbar states are recomputed for whatever row now sits there.
				if (nRow == m_mapTable.getSelectedRow())
					m_mapTable.clearSelection();

				m_mapTable.setRowSelectionInterval(nRow, nRow);
				break;
			}
		}

	public void valueChanged(ListSelectionEvent event)
		{
		try
			{
			if (!event.getValueIsAdjusting())
				updateToolbarButtonStates();
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	/**
	 * Table Action event handler
	 * 
	 * @param tae
	 *            Table action event
	 */
	public void tableActionPerformed(VWTableActionEvent tae)
		{
		// Check event ID
		switch (tae.getID())
			{
			// User requested table editing to stop
			case 100 : {
				if (m_mapTable != null)
					m_mapTable.stopEditing();
				break;
				}
			}
		}

	private void reinitialize()
		{
		try
			{
			if (m_mapTableModel != null)
				m_mapTableModel.reinitialize();

			// Reinitialize selection. 
			m_mapTable.clearSelection();
			// Row 0 is selected unconditionally; if the model has no rows this throws, and the
			// catch below only logs it.
			m_mapTable.setRowSelectionInterval(0, 0);
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	private void createControls()
		{
		try
			{
			// Set the main panel border. 
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			// Use grid bag layout. 
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1;
			gbCons.weighty = 1;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2, 2, 2, 2);
			add(createMapNamesPanel(), gbCons);
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	private JPanel createMapNamesPanel()
		{
		try
			{
			// Create the map name panel toolbar
			m_mapNamesToolbar = new VWToolbarBorder(VWResource.s_maps, 4112);
			m_mapNamesToolbar.addToolbarBorderActionNotifier(this);
			JPanel clientPanel = m_mapNamesToolbar.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

			// Create the table model. 
			m_mapTableModel = new VWMapTableModel(m_authPropertyData);
			m_mapTableModel.addTableModelListener(this);

			// Create the table.
			m_mapTable = new VWTable(m_mapTableModel);
			m_mapTable.setRowSelectionAllowed(true);
			m_mapTable.getSelectionModel().addListSelectionListener(this);
			// Single selection matches the handlers, which act only on getSelectedRow.
			m_mapTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			clientPanel.add(new JScrollPane(m_mapTable), BorderLayout.CENTER);

			TableColumn tcElement = null;
			// The first column holds the inherited-property marker and exists only when inherited
			// properties are shown, so it is fixed to 20 pixels just in that case.
			if (m_authPropertyData.getShowInheritedProperties())
				{
				// Get the table column to set it's properties.
				tcElement = m_mapTable.getColumnModel().getColumn(m_mapTableModel.getActualColumnIndex(0));
				if (tcElement != null)
					{
					tcElement.setMaxWidth(20);
					tcElement.setMinWidth(20);
					}
				}
			// Get the table column to set it's renderers. 
			tcElement = m_mapTable.getColumnModel().getColumn(m_mapTableModel.getActualColumnIndex(1));
			if (tcElement != null)
				tcElement.setCellRenderer(new VWMapTableCellRenderer());

			// fields.
			tcElement = m_mapTable.getColumnModel().getColumn(m_mapTableModel.getActualColumnIndex(2));
			if (tcElement != null)
				tcElement.setCellRenderer(new VWFieldsCellRenderer());
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}

		// If construction fails part way, the toolbar, which may be null, is still returned and
		// later added to the panel.
		return m_mapNamesToolbar;
		}

	private void updateToolbarButtonStates()
		{
		try
			{
			// Reset all buttons to disabled state. 
			m_mapNamesToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_mapNamesToolbar.getClientPanel(),
					2, 16777216));

			// Based on selected row, set button states. 
			int nRowIndex = m_mapTable.getSelectedRow();
			if ((m_mapTableModel != null) && (nRowIndex != -1))
				{
				// If this is the blank row, leave the buttons in disabled state. 
				int nRowCount = m_mapTableModel.getRowCount();
				// The model keeps a trailing blank row for new entries, so the last row never
				// enables actions even when selected.
				if (nRowIndex != (nRowCount - 1))
					{
					// Always enable the "other" action. 
					int nButtons = 4096;

					// Does this row specify the map can be deleted? 
					if (m_mapTableModel.canDeleteRow(nRowIndex))
						nButtons |= 0x10;

					m_mapNamesToolbar.clientActionPerformed(
							new VWToolbarBorderClientActionEvent(m_mapNamesToolbar.getClientPanel(), 1, nButtons));
					}
				}
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	private void performSubmapUsageAction()
		{
		try
			{
			int nRowIndex = m_mapTable.getSelectedRow();
			String mapName = (String) m_mapTableModel.getValueAt(nRowIndex, m_mapTableModel.getActualColumnIndex(1));
			// The main map is stored under the name "Workflow"; the dialog receives its display
			// label in place of that name.
			if (VWStringUtils.compare(mapName, "Workflow") == 0)
				mapName = filenet.vw.toolkit.utils.resources.VWResource.s_mainMapLabel.toString(mapName);

			VWSubmapUsageDialog mapUsageDialog = new VWSubmapUsageDialog(m_authPropertyData.getMainContainer(), m_authPropertyData, mapName);
			mapUsageDialog.init();
			mapUsageDialog.setVisible(true);
			// The dialog is modal through setVisible, so the reference is only dropped after the
			// user closes it.
			mapUsageDialog = null;
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}
		}

	/**
	 * Returns true when any step of any map in the workflow definition calls the given map by
	 * name. A null name, a missing definition, or any exception yields false.
	 */
	private boolean checkMapIsUsing(String checkMapName)
		{
		boolean fIsUsing = false;

		try
			{
			if (m_authPropertyData != null)
				{
				// get workflow definition.
				VWWorkflowDefinition workflowDef = m_authPropertyData.getWorkflowDefinition();
				if (workflowDef != null)
					{
					// get the maps.
					VWMapDefinition[] mapDefs = workflowDef.getMaps();
					if (mapDefs != null)
						{
						int mapDefsSize = mapDefs.length;
						if (mapDefsSize > 0)
							{
							// unused list of steps that call maps.
							Vector<Object> stepNameList = new Vector<Object>();
							// loop thru each map.
							for (int i = 0; i < mapDefsSize; i++)
								{
								// get the map steps.
								VWMapNode[] mapNodes = mapDefs[i].getSteps();
								if (mapNodes != null)
									{
									int mapNodesSize = mapNodes.length;
									if (mapNodesSize > 0)
										{
										// loop thru each map step.
										for (int j = 0; j < mapNodesSize; j++)
											{
											// get the step type to see if it calls maps.
											int stepType = VWStepUtils.getStepType(mapNodes[j]);
											// Only these step types can call maps;
											// VWStepUtils.getCalledMapNames is consulted for them
											// alone.
											if ((stepType == 9) || (stepType == 10) || (stepType == 11)
													|| (stepType == 12))
												{
												// get the called map names.
												String[] callerMapNames = VWStepUtils.getCalledMapNames(mapNodes[j]);
												if (callerMapNames != null && callerMapNames.length > 0)
													{
													// is the map being checked one of them?
													for (int k = 0; k < callerMapNames.length; k++)
														{
														if (checkMapName != null && checkMapName.equals(callerMapNames[k]))
															{
															fIsUsing = true;
															break;
															}
														}
													// These breaks leave the step and map loops as soon
													// as one caller is found, since one use is enough.
													if (fIsUsing)
														break;
													}
												}
											}

										if (fIsUsing)
											break;
										}
									}

								}// end, (for...)

							}
						}
					}

				}
			}
		catch (Exception ex)
			{
			VWDebug.logException(ex);
			}

		return fIsUsing;
		}

	}
