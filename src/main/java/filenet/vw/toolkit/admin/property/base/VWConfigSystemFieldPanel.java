package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * System Fields panel for the Configuration property controller.
 */
public class VWConfigSystemFieldPanel extends JPanel implements TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener
{
	/**
	 * Member variable containing the VWSession.
	 * @see VWSession
	 */
	private VWSession m_session = null;
	
	/**
	 * Member variable containing the parent frame.
	 * @see Frame
	 */
	private Frame m_parentFrame = null;
	
	/**
	 * Member variable containing the table definition.
	 * @see IVWTableDefinition
	 */
	private IVWTableDefinition m_tableDef = null;
	
	/**
	 * Member variable containing the VWToolbarBorder. 
	 * @see VWToolbarBorder
	 */
	private VWToolbarBorder m_toolBarBorder = null;			
	
	/**
	 * Member variable containing the VWTable. 
	 * @see VWTable
	 */
	private VWTable m_fieldTable = null;
	
	/**
	 * Member variable containing the VWTableModel for field table.
	 * @see VWConfigSystemFieldTableModel
	 */
	private VWConfigSystemFieldTableModel m_fieldTableModel = null;
	
	/**
	 * Database Type of the session
	 */
	private int m_dbType;
	
	/**
	 * <p>Creates the system fields panel.</p>
	 * 
	 * @param parent
	 *            The parent frame.
	 * @param session
	 *            The VWSession session object.
	 * @param tableDef
	 *            The table definition whose fields are shown.
	 */
	public VWConfigSystemFieldPanel(Frame parent, VWSession session, IVWTableDefinition tableDef)
	{
		super();
		try
		{
			m_parentFrame = parent;
			m_session = session;
			// The database type is cached once so onDeleteRows can apply the DB2 log table rule
			// without querying the session again.
			m_dbType = m_session.getDatabaseType();
			m_tableDef = tableDef;
			
			// The flag value 2064 is 16 plus 2048, matching the delete and edit IDs handled in
			// toolbarBorderActionPerformed.
			createControls(VWResource.SystemFields, 2064);		// property tool bar	
			 			
			// Selecting row 0 fires valueChanged, which sets the delete button state for the first
			// row; if the table is empty the exception is logged.
			m_fieldTable.clearSelection();
			m_fieldTable.setRowSelectionInterval(0, 0);
	   	}
			
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public boolean isModified()
	{
		// The model is null if table creation failed or after releaseResources, in which case
		// nothing is reported as modified.
		if(m_fieldTableModel != null)
			return m_fieldTableModel.isModified();
		
		return false;
	}

	/**
	 * <p>Stops a cell editor program.</p>
	 */
	public void stopEditing()
	{
		if(m_fieldTable != null)
		{
		    m_fieldTable.stopEditing();
		}
	}		
	
	/**
	 * <P>Called when there is a change in the table model.</P>
	 * 
	 * @param event [in] - currently selected event.  
	*/
	public void tableChanged(TableModelEvent event) 
	{
		switch(event.getType())
		{
			case TableModelEvent.DELETE:
				// After a delete the row before the last removed one is selected;
				// updateTableSelection clamps -1 to 0.
				updateTableSelection(event.getLastRow() - 1, false);
				break;
			case TableModelEvent.INSERT:
				// For inserts the selection moves to the row before the inserted one and that row
				// is scrolled into view.
				updateTableSelection(event.getLastRow() - 1, true);
				break;
			case TableModelEvent.UPDATE:
				break;
		}
	}
	
	/**
	 * <P>Called when a click is generated on the table.</P>
	 * 
	 * @param event [in] - currently selected event.  
	*/
	public void valueChanged(ListSelectionEvent event)
	{
		if (event.getValueIsAdjusting() == false)
		{
			int nFirstIndex = m_fieldTable.getSelectionModel().getMinSelectionIndex();
			int nLastIndex  = m_fieldTable.getSelectionModel().getMaxSelectionIndex();
			// A selection index of -1 means nothing is selected, so delete is disabled in the else
			// branch.
			if (nFirstIndex != -1 && nLastIndex != -1)
			{
				//have selection
				boolean bEnableDelete = false;
				// Delete is enabled if at least one row in the selected range can be deleted; rows
				// that cannot are rejected later in onDeleteRows.
				for (int i = nFirstIndex; i <= nLastIndex; i++)
				{
					if (m_fieldTableModel.getCanDeleteRow(i))
					{
						bEnableDelete = true;
						break;
					}
				}
				if (bEnableDelete)
				{
					//enable delete button, 
					//sent client action event to toolbarborder to enable delete button
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
															  								   1, 
															  								   16));
				}
				else
				{
					//disable delete button,
					//sent client action event to toolbarborder to disable delete button
					m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
															  								   2, 
															  								   16));					
				}
			}
			else
			{
				//disable delete button,
				//sent client action event to toolbarborder to disable delete button
				m_toolBarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_toolBarBorder.getClientPanel(), 
														  								   2, 
														  								   16));
			}
		}		
	}
	
	/**
	 * <P>Called when a VWToolBar button is clicked.</P>
	 * 
	 * @param event [in] - VWToolbarBorderActionEvent.  
	 * 
	 * @see IVWToolbarBorderActionListener
	 * @see VWToolbarBorderActionEvent
	*/
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) 
	{
		@SuppressWarnings("unused")
		int nRowIndex = -1;
		
		try
		{
			// Button IDs match the flags given to the toolbar in the constructor: 16 deletes, 2048
			// edits.
			switch(event.getID())
			{
				case 16:
					// delete
					onDeleteRows();
					break;
				case 2048:
					// edit
					onUpdateRows();
					break;
				default:
					break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}	
	
	/**
	 * <p>Releases resources and removes references to objects.</p>
	 */
	public void releaseResources()
	{	
		//remove references
		m_session = null;
		// References are dropped before the child objects are released; the panel is unusable
		// after this call.
		m_parentFrame = null;
		m_tableDef = null;
		
		// release objects
		if(m_toolBarBorder != null)
		{
		    m_toolBarBorder.releaseResources();
		    m_toolBarBorder = null;
		}
		
		if(m_fieldTable != null)
		{
			m_fieldTable.removeAll();
			m_fieldTable = null;
		}
		
		if(m_fieldTableModel != null)
		{
			m_fieldTableModel.releaseResources();
			m_fieldTableModel = null;
		}
		
		//clear panel
		removeAll();
	}
	
	/**
	 * <p>Adds the property table to the panel.</p>
	 */
	private void createControls(String description, int nFlags)
	{	
		JPanel panel = null;
		try
		{
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(new GridBagLayout());
			
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			gbCons.gridheight = 1;					
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(2, 2, 2, 2);	
			
			// The table must exist before the client panel is filled, so createFieldTable runs
			// after the toolbar is added and before the scroll pane is built.
			m_toolBarBorder = new VWToolbarBorder(description, nFlags);
			m_toolBarBorder.addToolbarBorderActionNotifier(this);
			add(m_toolBarBorder, gbCons);			
			
			createFieldTable();
			
			panel = m_toolBarBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JScrollPane(m_fieldTable), BorderLayout.CENTER);
	   	}
			
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
		
	/**
	* <P>Creates the field table and its table model.</P> 
	*/
	private void createFieldTable()
	{
		int nColWidth = 0;
		
		try
		{
			m_fieldTableModel = new VWConfigSystemFieldTableModel(m_parentFrame, m_tableDef, m_session);
			m_fieldTableModel.addTableModelListener(this);
			
			m_fieldTable = new VWTable(m_fieldTableModel);
			m_fieldTable.setRowSelectionAllowed(true);		
			m_fieldTable.getSelectionModel().addListSelectionListener(this);
						
   	   		// Column widths come from resource strings; a missing or non-numeric value falls back
   	   		// to the hard-coded width in each catch block.
   	   		TableColumn aColumn = m_fieldTable.getColumnModel().getColumn(0);
			try
			{
				nColWidth = Integer.valueOf(VWResource.FieldsPanStatusMaxWidth).intValue();
			}
			catch(Exception ex)
			{
				nColWidth = 20;
			}
			aColumn.setMaxWidth(nColWidth);
			aColumn.setCellRenderer(new VWConfigStatusRender(VWConfigStatusRender.TYPE_FIELD));
	   		
	   		aColumn = m_fieldTable.getColumnModel().getColumn(1);
			try
			{
				nColWidth = Integer.valueOf(VWResource.FieldsPanNameMinWidth).intValue();
			}
			catch(Exception ex)
			{
				nColWidth = 250;
			}
			aColumn.setMinWidth(nColWidth);
			
	   		aColumn = m_fieldTable.getColumnModel().getColumn(2);
			try
			{
				nColWidth = Integer.valueOf(VWResource.FieldsPanTypeWidth).intValue();
			}
			catch(Exception ex)
			{
				nColWidth = 100;
			}
			// Setting equal minimum and maximum widths fixes the column at that width.
			aColumn.setMaxWidth(nColWidth);
			aColumn.setMinWidth(nColWidth);
	   		
	   		aColumn = m_fieldTable.getColumnModel().getColumn(3);
			try
			{
				nColWidth = Integer.valueOf(VWResource.FieldsPanFieldWidth).intValue();
			}
			catch(Exception ex)
			{
				nColWidth = 100;
			}
			aColumn.setMaxWidth(nColWidth);
			aColumn.setMinWidth(nColWidth);
			
		}
		
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}	
	}
		
	/**
	 * <p>Called when the user clicks on Edit button.</p>
	 */
	private void onUpdateRows()
	{
		try
		{
			String[] availableFields = m_fieldTableModel.getAvailableFields(); 
			String[] selectedFields = m_fieldTableModel.getSelectedFields();
			
			VWConfigSystemFieldSelectionDialog dlg =	new VWConfigSystemFieldSelectionDialog(m_parentFrame, availableFields, selectedFields);
			// The dialog is modal, so show blocks until OK or Cancel hides it and the return
			// status is set.
			dlg.show();
   	
			if (dlg.getReturnStatus() == VWConfigSystemFieldSelectionDialog.STATUS_OK)
			{
				// The model is only replaced when OK was pressed and the lists really changed,
				// which avoids marking the table modified by mistake.
				if (dlg.isModified())
				{
					m_fieldTableModel.setSelectedFields(dlg.getSelectedItems());
				}
			}	
			// The dialog is released on both OK and Cancel paths; an exception before this line
			// skips the release.
			dlg.releaseResources();
	    }
	
	    catch (Exception ex)
	    {
	    	VWDebug.logException(ex);
	    }    
	}
	
	/**
	 * <p>Called when the user clicks on Delete button.</p>
	 */
	private void onDeleteRows()
	{
		boolean bYesToAll = false;
		try
		{	
		    // Ending any active cell edit first commits its value so row indexes and names read
		    // below are current.
		    m_fieldTable.stopEditing();
 	    	
		    // committed log fields can't be deleted on DB2
		    boolean bIsDB2LogTable = (m_tableDef instanceof VWLogDefinition) && (m_dbType == 3);
		    
			int rows[] = m_fieldTable.getSelectedRows();
			int sz = rows.length;
			
			// Rows are walked from last to first so deleting one row does not shift the indexes of
			// rows still to be processed.
			if(sz > 1)
			{
				/*
				 * multi-select
				 */
				for(int nIndex = sz-1; nIndex >= 0; --nIndex)
				{
				    String fieldName = (String) m_fieldTableModel.getValueAt(rows[nIndex], 1);
		    		// Rows with no name are removed without any prompt.
		    		if(fieldName == null || fieldName.length() == 0)
		    		{
		    			m_fieldTableModel.deleteItem(rows[nIndex]);
		    		}
		    		else
		    		{
						if(m_fieldTableModel.getCanDeleteRow(rows[nIndex]) == false)
						{
			    			JOptionPane.showMessageDialog(m_parentFrame, VWResource.CanNotDeleteSystemField.toString(fieldName), null, JOptionPane.INFORMATION_MESSAGE);							
						}
						else
						{
							VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(rows[nIndex]);
							if(fieldDef != null && fieldDef.hasChanged() == false && bIsDB2LogTable)
							{
								String errStr = VWResource.CannotDeleteCommittedLogFields.toString(fieldName);
								VWMessageDialog.showOptionDialog(m_parentFrame, errStr, VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE); 														
							}
							else
							{
								int ret;
								ret = JOptionPane.YES_OPTION;
								if(bYesToAll == false)
								{
									// ask to delete field
									Object [] options = {VWResource.Yes, VWResource.YesToAll, VWResource.No};
									// The option index is returned: 0 Yes, 1 Yes to all, 2 No; Yes
									// to all is the default button and later rows are deleted
									// without asking.
									ret = JOptionPane.showOptionDialog(m_parentFrame, 
														            VWResource.ConfirmDeleteField.toString(fieldName), 
														            null, 
														            JOptionPane.DEFAULT_OPTION, 
														            JOptionPane.QUESTION_MESSAGE, 
														            null, 
														            options, 
														            options[1]);
									if(ret == 1)
									{
										//"Yes to all" chosen
										bYesToAll = true;
									}
								}
								
								// YES_OPTION is 0, so this matches the Yes button; Yes to all is
								// caught by the flag.
								if (ret == JOptionPane.YES_OPTION  || bYesToAll)
								{
									//user deleted field
									m_fieldTableModel.deleteItem(rows[nIndex]);
								}
							}
						}
		    		}
				}
			}
			else
			{
				/*
				 * single-select
				 */
   				VWExposedFieldDefinition fieldDef = m_fieldTableModel.getFieldItemAt(rows[0]);
   				// With no selection getSelectedRows is empty and rows[0] throws, which is caught
   				// and logged, so nothing is deleted.
   				if(fieldDef != null)
   				{
   					String fieldName = fieldDef.getName();
		        
   					if(fieldDef.hasChanged() == false && bIsDB2LogTable)
   					{
   						String errStr = VWResource.CannotDeleteCommittedLogFields.toString(fieldName);
			   	     	VWMessageDialog.showOptionDialog(m_parentFrame, errStr, VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
   					}
   					else
   					{
    					// ask to delete field
   						int ret = VWMessageDialog.showConfirmDialog(m_parentFrame, 
		    		 								     		     VWResource.ConfirmDeleteField.toString(fieldName), 
		    		 								     		     VWResource.ConfirmDeleteField.toString(fieldName), 
		    		 								     		     3);
		    		 								  
   						// A return of YES_OPTION is taken as the confirmation from this dialog type.
   						if (ret == VWMessageDialog.YES_OPTION)
   						{
   							m_fieldTableModel.deleteItem(rows[0]);
   						}
   					}
   				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}   
	}
	
	/**
	 * <P>Called to update the table selection.</P>
	 * 
	 * @param nRow [in] - row to select interval. 
	 * @param bInsert [in] - true if inserting row, false if deleting row.
	*/
	private void updateTableSelection(int nRow, boolean bInsert)
	{
		if (nRow < 0)
			nRow = 0;
		// Clearing first makes the following set fire a selection change even when the same row
		// was selected, so the delete button state is refreshed.
		if (nRow == m_fieldTable.getSelectedRow())
			m_fieldTable.clearSelection();		
		m_fieldTable.setRowSelectionInterval(nRow, nRow);
		if (bInsert)
		{
			m_fieldTable.ensureRowIsVisible(nRow);
		}		
	}	
}
