/*
 * Add/remove panel of step items that hands the user's add and remove actions and list selections
 * to the owning VWFieldUsageDialog, which applies the changes to the steps and shows step
 * properties. The parent fills the available list through addItem and can also clear, re-sort or
 * redraw both lists.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import javax.swing.event.ListSelectionEvent;

/**
 * Used to assign a field to a step.
 * 
 * Once an instance of this panel has been created, it should be added
 * to an instance of the VWFieldUsageDialog.
 * 
 * @see VWFieldUsageDialog
 * 
 */
@SuppressWarnings({ "serial", "unchecked", "rawtypes" })
class VWSelectStepPanel extends VWAddRemovePanel
{
  // member variables
  private VWFieldUsageDialog      m_parentDialog = null;
  
  // constructor
  
  public VWSelectStepPanel(VWFieldUsageDialog parentDialog, int nFlags)
  {
    super(nFlags);
    
    // save parent dialog
    
    m_parentDialog = parentDialog;
    
    // label the lists as step lists
    
    setAvailableItemName(VWResource.s_availableSteps);
    setSelectedItemName(VWResource.s_selectedSteps);
  }
  
  // public methods
  
  public void emptyLists()
  {
    // Both list models are cast to VWSortedListModel; any other model type makes the cast fail,
    // and that failure is only logged.
    try
    {
      ((VWSortedListModel)m_availableList.getModel()).removeAllElements();
      ((VWSortedListModel)m_selectedList.getModel()).removeAllElements();
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }
  
  public void refreshUI()
  {
    try
    {
      this.setVisible(false);
      this.setVisible(true);
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }
  
  public void addItem(VWStepItem newStep)
  {
    try
    {
      VWSortedListModel listModel = (VWSortedListModel) m_availableList.getModel();
      
      listModel.addElement(newStep);
      // Sorting after every insert keeps the available list ordered, at the cost of one sort per
      // added step.
      listModel.sort();
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
    
    return;
  }
  
  public void removeItem(String itemName)
  {
    VWStepItem step = null;
    String stepName = null;
    boolean find = false;
  }
  
  // overridden VWAddRemovePanel methods
  
  protected void onAddItemsAction(Object[] items)
  {
    try
    {
      m_parentDialog.addParamToStep(items);
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }

  // Returns the received items unchanged, including when the parent's update throws.
  protected Object[] onRemoveItemsAction(Object[] items)
  {
    try
    {
      m_parentDialog.removeParamFromStep(items);
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
    
    return items;
  }

  public void sortLists()
  {
    try
    {
      VWSortedListModel availableListModel = (VWSortedListModel) m_availableList.getModel();
      VWSortedListModel selectedListModel = (VWSortedListModel) m_selectedList.getModel();
      
      if (availableListModel != null)
      {
        availableListModel.sort();
      }
      
      if (selectedListModel != null)
      {
        selectedListModel.sort();
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }

  public void renameItem(String oldName, String newName, VWMapNode mapNode)
  {
    // nothing to do
  }
  
  public void valueChanged(ListSelectionEvent event)
  {
    try
    {
      Object object = event.getSource();
      
      super.valueChanged(event);
      
      // Only a single selection in the selected list shows that step's properties; zero or several
      // selections clear them. Any event from the other list clears the available-step display.
      if (object == m_selectedList)
      {
	int[] indices = m_selectedList.getSelectedIndices();
	if (indices.length == 1)
	{
          VWStepItem step = (VWStepItem) (m_selectedList.getSelectedValue());
          
          m_parentDialog.updateSelectedStepProperties(step);
	}
	else
	{
          m_parentDialog.updateSelectedStepProperties(null);
	}
      }
      else
      {
        // clear text
        
        m_parentDialog.updateAvailableStepProperties(null);
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }

    return;
  }

  // Returns the highlighted entries of the selected list, or null if reading them throws.
  public Object[] getSelectedStepItems()
  {
    Object[] items = null;
    
    try
    {
      items = m_selectedList.getSelectedValues();
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
    
    return items;
  }
}
