/*
 * Manages a Swing panel of two sorted lists of field names, labelled as rolled-back fields
 * (available) and non-rolled-back fields (selected) of a rollback checkpoint instruction. init
 * loads both lists and keeps the instruction definition. The add and remove hooks then rewrite
 * that instruction's non-rolled-back field list and mark the shared property data dirty. The
 * public helpers add, remove, rename and look up list entries by name, matching with
 * VWStringUtils.compare. Most methods catch any exception and log it with VWDebug instead of
 * throwing, so a failure leaves the lists or instruction partly updated without notice.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWParameterItem;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

class VWFieldAddRemovePanel extends VWAddRemovePanel
{
	/**
	 * Stays null until init is called; while it is null the add and remove hooks change neither
	 * the instruction nor the dirty flag.
	 */
	private VWInstructionDefinition m_instructionDef;
	private VWAuthPropertyData      m_authPropertyData;
    /**
     * The arrays passed to init are kept as given and are read only there, to fill the two lists.
     */
    private String []               m_availableFields;
    private String []               m_selectedFields;
    
    public VWFieldAddRemovePanel(VWAuthPropertyData authPropertyData)
    {
    	super(10);
    	m_instructionDef = null;
    	m_authPropertyData = null;
    	m_availableFields = null;
    	m_selectedFields = null;
        m_authPropertyData = authPropertyData;
        // The available list is captioned as rolled-back fields and the selected list as
        // non-rolled-back fields, which matches the hooks writing moved items into the
        // non-rolled-back list.
        setAvailableItemName(VWResource.s_rollBackFieldsStr);
        setSelectedItemName(VWResource.s_nonRollBackFieldsStr);
        enableSorting(3);
    }
    
    public void init(VWInstructionDefinition instructionDef, String [] availableFields, String [] selectedFields)
    {
    	try
    	{
    		m_instructionDef = instructionDef;
            m_availableFields = availableFields;
            m_selectedFields = selectedFields;
            // After the lists are filled, the first available entry is highlighted so the panel
            // opens with a selection; an empty available list is left without one.
            initializeLists(m_availableFields, m_selectedFields);

            VWSortedListModel availableListModel = (VWSortedListModel) m_availableList.getModel();
            if( availableListModel.getSize() > 0)
                m_availableList.setSelectedIndex(0);
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
    public void valueChanged(ListSelectionEvent event)
    {
        super.valueChanged(event);
    }

    /**
     * Scans every entry of the selected list, not just highlighted rows, and stops at the first
     * match.
     */
    public boolean isSelected(String itemName)
    {
    	boolean result = false;
    	
    	try
    	{
	        VWSortedListModel selectedListModel = (VWSortedListModel) m_selectedList.getModel();
	        int selectedListSize = selectedListModel.getSize();
	        
	        if (selectedListSize > 0)
	        {
	            for (int i = 0; i < selectedListSize; i++)
	            {
	                String field = selectedListModel.get(i).toString();
	                
	                if (VWStringUtils.compare(itemName, field) == 0)
	                {
	                    result = true;
	                    break;
	                }
	            }
	        }
	        
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// Returning from finally swallows any exception, so a failed scan reports false unless
			// a match was already found.
			return result;
		}
    }
    
    public String [] getSelectedFields()
    {
    	String [] fields = null;
    	
    	try
    	{
    		// getSelectedValues gives only the rows highlighted in the selected list, so this is
    		// not every field in that list; a null result makes the method return null.
    		Object [] items = m_selectedList.getSelectedValues();
    		
    		if (items != null)
    		{
        		fields = new String[items.length];
        		
        		for (int i = 0; i < items.length; i++)
        		{
        			fields[i] = items[i].toString();
        		}
    		}
    		
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			return fields;
		}
    }    
    
    public void emptyLists()
    {
    	try
    	{
    		// Clear the model entries of both lists.
    		((VWSortedListModel)m_availableList.getModel()).removeAllElements();
    		((VWSortedListModel)m_selectedList.getModel()).removeAllElements();
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }
    
    public void refreshUI()
    {
    	try
    	{
            // Hiding and then showing the panel again makes Swing lay it out and repaint it with
            // the current list contents.
            setVisible(false);
            setVisible(true);
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }
    
    /**
     * The new field always goes into the available list, and the list is re-sorted so it lands in
     * order.
     */
    public void addItem(String newField)
    {
    	try
    	{
	        VWSortedListModel availableListModel = (VWSortedListModel) m_availableList.getModel();
	        availableListModel.addElement(newField);
	        availableListModel.sort();
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }

    /**
     * Searches the selected list first and only falls back to the available list if no entry
     * matched, so at most one entry is removed in total.
     */
    public void removeItem(String itemName)
    {
        String field = null;
        boolean find = false;

    	try
    	{
	        VWSortedListModel selectedListModel = (VWSortedListModel) m_selectedList.getModel();
	        int selectedListSize = selectedListModel.getSize();
	        
	        if( selectedListSize > 0)
	        {
	            for( int i=0; i<selectedListSize; i++)
	            {
	                field = selectedListModel.get(i).toString();
	                if( VWStringUtils.compare( itemName, field) == 0)
	                {
	                    selectedListModel.removeElementAt(i);
	                    // Any successful removal marks the property data dirty so the change is
	                    // noticed as unsaved.
	                    m_authPropertyData.setDirty();
	                    find = true;
	                    break;
	                }
	            }
	        }
	        
	        if( !find)
	        {
		        VWSortedListModel availableListModel = (VWSortedListModel) m_availableList.getModel();
		        int availableListSize = availableListModel.getSize();
		        
		        if( availableListSize > 0)
		        {
		            for( int i=0; i<availableListSize; i++)
		            {
		                field = availableListModel.get(i).toString();
		                if( VWStringUtils.compare( itemName, field) == 0)
		                {
		                    availableListModel.removeElementAt(i);
		                    m_authPropertyData.setDirty();
		                    find = true;
		                    break;
		                }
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
     * Builds the new non-rolled-back list as the instruction's current list followed by the moved
     * items. For example, a current list of A and B with items C gives A, B, C; duplicates are not
     * filtered out.
     */
    protected void onAddItemsAction( Object[] items)
    {
    	String [] fields = null;
    	
    	try
    	{
		    if( m_instructionDef != null)
		    {
		        // A null list from the instruction is treated as empty.
		        fields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(m_instructionDef);
		        if (fields == null)
		        	fields = new String[0];
                        
                if (fields != null)
                {
					Vector fieldVec = new Vector();
					int fieldCount = fields.length;
					if (fieldCount > 0)
					{
						for (int i = 0; i < fieldCount; i++)
						{
							fieldVec.addElement(fields[i]);
						}
					}

					//Add the new fields.
					if (items != null)
					{
						int itemCount = items.length;
						
						if( itemCount > 0)
						{
							for (int i = 0; i < itemCount; i++)
							{
								// Each item is stored by its toString value, the same form the
								// list entries are compared in elsewhere.
								fieldVec.addElement(items[i].toString());
							}
						}            	
					}
					
					fields = new String[fieldVec.size()];
					fieldVec.copyInto(fields);
                }
                
	        	// If the instruction returned no list, it was treated as empty above, so the new
	        	// items are written back and the data is marked dirty.
	        	VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, fields);
	        	
	        	m_authPropertyData.setDirty();
        	}
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}

    }
    
	/**
	 * Removes each moved item from the instruction's non-rolled-back list. For example, A, B, C
	 * minus B gives A, C. The items are always handed back unchanged.
	 */
	protected Object [] onRemoveItemsAction(Object[] items)
    {
    	String [] fields = null;
    	int size=0;
        
        try
        {
            if( m_instructionDef != null)
            {
		        fields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(m_instructionDef);
                        
		        // When the instruction has no list, nothing is filtered and null is written back.
		        if( fields != null)
		        {		        
					Vector fieldVec = new Vector();
					int fieldCount = fields.length;
					
					if (fieldCount > 0)
					{
						for (int i = 0; i < fieldCount; i++)
						{
							fieldVec.addElement(fields[i]);
						}
					}
		
					//Remove the new fields.
					if( items != null)
					{
						int itemCount = items.length;
						
						if( itemCount > 0)
						{
							for (int i = 0; i < itemCount; i++)
							{
								// Vector.removeElement uses equals, so matching here is exact and
								// drops only the first occurrence of each name.
								fieldVec.removeElement(items[i].toString());
							}
		                }            	
					}
					
					fields = new String[fieldVec.size()];
					fieldVec.copyInto(fields);
				}
		
	        	VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, fields);
	        	
	        	m_authPropertyData.setDirty();
            }
        }
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
        
        // The array returned is the same one passed in, even after an exception was logged.
        return items;
    }
    
    
    /**
     * Either model is skipped if it is null; both are re-sorted in place.
     */
    public void sortLists()
    {
        VWSortedListModel availableListModel;
        VWSortedListModel selectedListModel;
        
    	try
    	{
	        availableListModel = (VWSortedListModel)m_availableList.getModel();
	        selectedListModel = (VWSortedListModel)m_selectedList.getModel();
	        if( availableListModel != null)
	        	availableListModel.sort();
	        if( selectedListModel != null)
	        	selectedListModel.sort();
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
        
    }
    
    /**
     * Only the first entry equal to oldName is renamed, checking the available list before the
     * selected list. Only the list entries change here; the instruction definition is not written.
     */
    public void renameItem( String oldName, String newName)
    {
        VWParameterItem param = null;
        String paramName = null;
        boolean find = false;
        
    	try
    	{
	        VWSortedListModel availableListModel = (VWSortedListModel) m_availableList.getModel();
	        if( availableListModel != null)
	        {
	        	int listSize = availableListModel.size();
		        if( listSize > 0)
		        {
		        	for( int i=0; i<listSize; i++)
		        	{
		        		String field = availableListModel.elementAt(i).toString();
		                if( VWStringUtils.compare( oldName, field) == 0)
		                {
		                	availableListModel.setElementAt(newName, i);
		                	find = true;
		                	break;
		                }
		            }
		        }
	        }
	        if( !find)
	        {
		        VWSortedListModel selectedListModel = (VWSortedListModel) m_selectedList.getModel();
		        if( selectedListModel != null)
		        {
		        	int listSize = selectedListModel.size();
			        if( listSize > 0)
			        {
			        	for( int i=0; i<listSize; i++)
			        	{
		            		String field = selectedListModel.elementAt(i).toString();
			                if( VWStringUtils.compare( oldName, field) == 0)
			                {
			                	selectedListModel.setElementAt(newName, i);
			                	find = true;
			                	break;
			                }
			            }
			        }
		        }
	        }
	        
	        // Both lists are re-sorted because the renamed entry may no longer be in order. For
	        // example, renaming A to Z in a list A, M would leave Z, M without this call.
	        sortLists();
    	}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
        
    }
}
