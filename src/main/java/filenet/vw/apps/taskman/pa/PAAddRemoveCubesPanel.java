package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.IVWSortItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
** Panel with the available and selected lists of cubes and their options
**/
public class PAAddRemoveCubesPanel extends JPanel implements ListSelectionListener, ActionListener, IVWMouseActionListener, KeyListener
{
    /**********************************************************************************************
     * constructor.
     * 
     * @param wizard a wizard used for editing cubes within the data field. If null, the cube
     *        options are not editable
     *********************************************************************************************/
    public PAAddRemoveCubesPanel(PADataFieldWizard wizard)
    {
        // initialize the listener lists.
        m_listUpdateListenerList = new EventListenerList();
        
        setLayout(new GridBagLayout());
        addControls();
        
        m_wizard = wizard;
    }
   
    /**********************************************************************************************
     * Initialize the Cubes console lists with initial cube types and options. The initial values
     * are provided for either DataField creation as well as for data field editing 
     * 
     * @param initialCubes The Cubes already selected
     * @param initialTaskOptions the initial cube options
     * @param listEditable if true the lists panel is editable. 
     *********************************************************************************************/    
    public void initializeLists(int initialCubes, int initialTaskOptions, boolean listEditable)
    {
        ArrayList aItems = new ArrayList();
        ArrayList sItems = new ArrayList();
        
        PACubeListItem item;
        boolean optionsEditable;
        
        m_addButton.setVisible(listEditable);
        m_removeButton.setVisible(listEditable);
        m_availableScrollPane.setVisible(listEditable);
        m_availableLabel.setVisible(listEditable);
        
        // if flag 0x20 (queue load) is set we put the cube in the selected Cubes list,
        // so user can change its options. the same is for WorkLoad (0x08)
        if((initialCubes & 32) == 32)
        {
            // options of a selected cube are editable only when a wizard creates a new data field
            optionsEditable = (m_wizard != null && m_wizard.isNewDataField());
            
            item = new PACubeListItem(VWResource.QueueLoad, 32,
                      new PAQueueLoadOptionsPanel(initialTaskOptions, optionsEditable));
            sItems.add(item);
            
        }
        else
        {
            // Options of an available cube are editable whenever a wizard is present.
            optionsEditable = (m_wizard != null);
            item = new PACubeListItem(VWResource.QueueLoad, 32,
                                      new PAQueueLoadOptionsPanel(initialTaskOptions, optionsEditable));
            aItems.add(item);
        }
        
        if((initialCubes & 8) == 8)
        {
            // options of a selected cube are editable only when a wizard creates a new data field
            optionsEditable = (m_wizard != null && m_wizard.isNewDataField());
            item = new PACubeListItem(VWResource.WorkLoad, 8,
                                      new PAWorkLoadOptionsPanel(initialTaskOptions, optionsEditable));
            sItems.add(item);
        
        }
        else
        {
            // options of an available cube are editable whenever a wizard is present
            optionsEditable = (m_wizard != null);
            item = new PACubeListItem(VWResource.WorkLoad, 8,
                                      new PAWorkLoadOptionsPanel(initialTaskOptions, optionsEditable));
            aItems.add(item);        
        }
        
        // Cubes without options carry no options panel, so they add nothing to getCubeOptions and
        // are skipped by the option check in performValidation.
        item = new PACubeListItem(VWResource.WorkItemProcessingTime, 2);
        if((initialCubes & 2) == 2)
        {
            sItems.add(item);      
        }
        else
        {
            aItems.add(item);
        }
        
        item = new PACubeListItem(VWResource.WorkflowInProgress, 64);
        if((initialCubes & 64) == 64)
        {
            sItems.add(item);      
        }
        else
        {
            aItems.add(item);      
        }
        
        item = new PACubeListItem(VWResource.WorkItemInProgress, 1);
        if((initialCubes & 1) == 1)
        {
            sItems.add(item);      
        }
        else
        {
            aItems.add(item);      
        }
        // selectedItems is never null here, so this runs the branch that matches selected items
        // against available ones. Those two arrays never share a cube, so every item keeps its own
        // list.
        setAvailableAndSelectedItems(aItems.toArray(), sItems.toArray());
        
        // The first selected cube is selected so that its entry is the current selection. This
        // fires valueChanged, which clears the available selection and sends event type 6.
        if(sItems.size() > 0)
        {
            m_selectedList.setSelectedIndex(0);
        }
    }
    
   /**********************************************************************************************
     * Put back all cubes to available Cubes list.
     *********************************************************************************************/    
    public void reset()
    {
        ArrayList items = new ArrayList();
        VWTaskUtil.appendArrayToList(items, getAvailableItems());
        VWTaskUtil.appendArrayToList(items, getSelectedItems());
        // Passing null for the selected items puts every cube into the available list. Their
        // option panels are kept as they are, not rebuilt.
        setAvailableAndSelectedItems(items.toArray(), null);
    }
    
    
   /**********************************************************************************************
     * Get the sum of the ordinals of all selected cubes.
     * 
     * @return int. the combined cube flags
     *********************************************************************************************/    
    public int  getCubes()
    {
        int cubes = 0;
        Object[] items = getSelectedItems();
        
        for(int i=0; i<items.length; i++)
        {
            // Each ordinal is a distinct bit (32, 8, 2, 64, 1), so summing the selected ordinals
            // gives their bitwise OR. Example: QueueLoad plus WorkItemInProgress gives 32 + 1 =
            // 33. This holds only while the selected list contains no duplicate cubes.
            cubes += ((PACubeListItem) items[i]).getOrdinal();
        }
        
        return cubes;
    }
    
   /**********************************************************************************************
     * Get the Cube's options taken from the options panels of all selected Cube items.
     * 
     * @return int. the sum of the options values
     *********************************************************************************************/    
  public int getCubeOptions()
  {
      int cubeOptions = 0;
      PACubeOptionsPanel optionsPanel;
      
      Object[] items = getSelectedItems();
      
      for(int i=0; i<items.length; i++)
      {
          // Only QueueLoad and WorkLoad items are built with an options panel; the other cubes
          // have none and add nothing to the sum.
          optionsPanel = ((PACubeListItem) items[i]).getOptionsPanel();
          if (optionsPanel != null)
              cubeOptions += optionsPanel.getOptionsValue();
      }
      
      return cubeOptions;
  }
  
  
   /**********************************************************************************************
    * Validate current Cubes and options. At least one cube must be selected, and if the wizard
    * is a measure wizard at least one cube option must be selected for each cube with options
    *
    * @throws exception if not valid 
    *********************************************************************************************/    
    public void performValidation()
    throws Exception
    {
        Object[] items = getSelectedItems();
        PACubeOptionsPanel optionsPanel;
        
        // getSelectedItems never returns null, so only the empty case can trigger this check.
        if (items == null || items.length == 0)
            throw new VWException("vw.apps.taskman.pa.PAAddRemoveCubesPanel.AtLeastOneCubeMustBeSelected",
                                  "At least one cube must be selected.");
        
        for (int i=0; i<items.length; i++)
        {
            optionsPanel = ((PACubeListItem) items[i]).getOptionsPanel();
            // The per-option check applies only to measure wizards and only to cubes that carry an
            // options panel. Without a wizard, any option value passes.
            if (optionsPanel != null && m_wizard != null && m_wizard.isMeasure())
            {
                if (optionsPanel.getOptionsValue() == 0)
                    throw new VWException("vw.apps.taskman.pa.PAAddRemoveCubesPanel.AtLeastOneCubeOptionMustBeSelected",
                                          "At least one option must be selected for cube {0}.",
                                          ((PACubeListItem) items[i]).getName());
            }
        }
    }
  
   /**********************************************************************************************
     * Get all cubes from the Selected list
     *  
     * @return array with all items currently in the selected list
     *********************************************************************************************/    
    public Object[] getSelectedItems()
    {
        ListModel listModel = m_selectedList.getModel();
        
        Object[] items = new Object[listModel.getSize()];
        
        for (int i = 0; i < listModel.getSize(); i++)
        {
            items[i] = listModel.getElementAt(i);
        }
        
        return items;
    }

   /**********************************************************************************************
     * Get all cubes from the selected list
     *  
     * @return array with all items currently in the selected list
     *********************************************************************************************/    
    public Object[] getSelectedItemsInSelectedList()
    {
        ListModel listModel = m_selectedList.getModel();
        
        Object[] items = new Object[listModel.getSize()];
        
        for (int i = 0; i < listModel.getSize(); i++)
        {
            items[i] = listModel.getElementAt(i);
        }
        
        return items;
    }

   /**********************************************************************************************
     * Get all items from the AvailableList in an array. The items are ordered such as
     * they are found in the list.
     * 
     * @return array with all items currently in the available list
     *********************************************************************************************/    
    public Object[] getAvailableItems()
    {
        ListModel listModel = m_availableList.getModel();
        
        Object[] items = new Object[listModel.getSize()];
        
        for (int i = 0; i < listModel.getSize(); i++)
        {
            items[i] = listModel.getElementAt(i);
        }
        return items;
    }
  
   /**********************************************************************************************
     * Add a list update listener
     * 
     * @param listener to add
     *********************************************************************************************/    
    public void addListUpdateListener(IVWListUpdateListener listener)
    {
        // The listener class is loaded lazily by name and cached in the static field. The same
        // expression is used in remove and in fire, so all three always use one Class key.
        m_listUpdateListenerList.add(listUpdateListenerClass == null?(listUpdateListenerClass = classForName("filenet.vw.toolkit.utils.IVWListUpdateListener")):listUpdateListenerClass, listener);
    }

   /**********************************************************************************************
     * Remove a list update listener.
     *  
     * @param listener to be removed
     *********************************************************************************************/    
    public void removeListUpdateListener(IVWListUpdateListener listener)
    {
        m_listUpdateListenerList.remove(listUpdateListenerClass == null?(listUpdateListenerClass = classForName("filenet.vw.toolkit.utils.IVWListUpdateListener")):listUpdateListenerClass, listener);
    }
  
   /**********************************************************************************************
     * Compare two objects by their names, ignoring case.
     * 
     * @return int number to indicate if the first is lower, equal or higher than the second.
     *********************************************************************************************/
    public int compareTo(Object obj1, Object obj2)
    {
        String name1 = null;
        String name2 = null;
        
        int result = 0;
        
        // Strings, sort items and all other objects are reduced to a name and compared ignoring
        // case. A null argument throws in the toString branch.
        if (obj1 instanceof String)
        {
            name1 = (String) obj1;
        }
        else if (obj1 instanceof IVWSortItem)
        {
            name1 = ((IVWSortItem) obj1).getName();
        }
        else
        {
            name1 = obj1.toString();
        }
        
        if (obj2 instanceof String)
        {
            name2 = (String) obj2;
        }
        else if (obj2 instanceof IVWSortItem)
        {
            name2 = ((IVWSortItem) obj2).getName();
        }
        else
        {
            name2 = obj2.toString();
        }
        
        result = VWStringUtils.compareIgnoreCase(name1, name2);
        
        return result;
    }
  
   /**********************************************************************************************
     * Called when the selection of a list changes. Clears the selection of the other list,
     * updates the buttons and notifies the list update listeners.
     * 
     * @param event the item is the event
     *********************************************************************************************/
    public void valueChanged(ListSelectionEvent event)
    {
        Object[] selectedObjects;
        
        if (event.getSource().equals(m_availableList))
        {
            // The selection of the other list is cleared with this listener detached, so the clear
            // does not call back into valueChanged and fire an event for the other list. At any
            // moment only one list holds a selection.
            m_selectedList.removeListSelectionListener(this);
            m_selectedList.clearSelection();
            m_selectedList.addListSelectionListener(this);
            updateTheMainButtonsState();
            selectedObjects = m_availableList.getSelectedValues();
            // Event type 5 reports the selection in the available list and 6 the selection in the
            // selected list. The same codes are reused after items are moved.
            fireListUpdatedEvent(5, selectedObjects);
        }
        else if (event.getSource().equals(m_selectedList))
        {
            m_availableList.removeListSelectionListener(this);
            m_availableList.clearSelection();
            m_availableList.addListSelectionListener(this);
            updateTheMainButtonsState();
            selectedObjects = m_selectedList.getSelectedValues();
            fireListUpdatedEvent(6, selectedObjects);
        }
    }
  
   /**********************************************************************************************
     * Listen to actions such as actionPerformed and if the event is bound to the selection or 
     * removal button, proceed with the action.
     * 
     * @param event the arg is the event
     *********************************************************************************************/
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        
        // The root pane is needed here, so this must only run while the panel is inside a window.
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // A move happens only when the button that fired is also enabled, that is, when its list
        // has a selection.
        if (object.equals(m_addButton) && (m_addButton.isEnabled()))
            addSelectedItems();
        else if (object.equals(m_removeButton) && (m_removeButton.isEnabled()))
            removeSelectedItems();
        
        getRootPane().setCursor(Cursor.getDefaultCursor());
    }
  
   /**********************************************************************************************
     * Listen to mouse double clicks and, if a wizard is present, move the selected item to the
     * other list.
     * 
     * @param event the arg is the event.
     *********************************************************************************************/
    public void doubleClickedItem(MouseEvent event)
    {
        Object object = event.getSource();
        
        // Without a wizard, double clicks do nothing. The buttons and keyboard still move items.
        if (m_wizard != null)
        {
          if (object.equals(m_availableList) && (m_addButton.isEnabled()))
          {
              addSelectedItems();
          }
          else if (object.equals(m_selectedList) && (m_removeButton.isEnabled()))
          {
              removeSelectedItems();
          }
        }
    }
  
   /**********************************************************************************************
     * No pop up is shown.
     * 
     * @param event the arg is the event.
     *********************************************************************************************/    
    public void createPopup(MouseEvent event)
    {
    }
  
   /**********************************************************************************************
     * Not used.
     * 
     * @param event the arg is the event
     *********************************************************************************************/
    public void keyPressed(KeyEvent event)
    {
    }
    
   /**********************************************************************************************
     * Listen to a key release action and if and only if the user presses an enter key then we
     * proceed with the action of move items.
     * 
     * @param event the arg is the event
     *********************************************************************************************/    
    public void keyReleased(KeyEvent event)
    {
        // Enter always moves from available to selected, whichever list has focus. No key listener
        // is registered in this file.
        if (event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            addSelectedItems();
        }
    }
    
   /**********************************************************************************************
     * Not used.
     * 
     * @param event the arg is the event
     *********************************************************************************************/    
    public void keyTyped(KeyEvent event)
    {
    }
  

    /**
     * Add all the controls to the panel.
     */
    private void addControls()
    {
        ListCellRenderer cellRenderer = new PACubeListCellRenderer();
        GridBagConstraints gbCons = new GridBagConstraints();
        
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.weightx = 1.0;
        gbCons.weighty = 0.0;
        gbCons.insets = new Insets(0, 0, 0, 0);
        m_availableLabel = new JLabel(VWResource.AvailableCubes);
        add(m_availableLabel, gbCons);
        
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.gridx = 0;
        gbCons.gridy++;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.weightx = 1.0;
        gbCons.weighty = 1.0;
        m_availableList = new JList(new VWSortedListModel());
        m_availableList.setFixedCellWidth(50);
        m_availableList.setCellRenderer(cellRenderer);
        m_availableList.setVisibleRowCount(6);
        m_availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_availableList.addListSelectionListener(this);
        m_availableList.addMouseListener(new VWMouseAdapter(this));
        m_availableScrollPane = new JScrollPane(m_availableList);
        add(m_availableScrollPane, gbCons);
        
        // This value is never read afterwards. The button panel reuses the gridy of the available
        // list, row 1.
        int addRemoveGridy = gbCons.gridy;

        gbCons.anchor = GridBagConstraints.CENTER;
        gbCons.fill = GridBagConstraints.VERTICAL;
        gbCons.gridx = 1;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.weightx = 0.0;
        gbCons.weighty = 1.0;
        add(createAddRemoveButtonPanel(), gbCons);

        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.gridx = 2;
        gbCons.gridy = 0;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.weightx = 1.0;
        gbCons.weighty = 0.0;
        m_selectedLabel = new JLabel(VWResource.SelectedCubes);
        add(m_selectedLabel, gbCons);

        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.gridx = 2;
        gbCons.gridy = 1;
        gbCons.gridwidth = 1;
        gbCons.weightx = 1.0;
        gbCons.weighty = 1.0;
        gbCons.gridheight = 1;
        m_selectedList = new JList(new VWSortedListModel());
        m_selectedList.setFixedCellWidth(50);
        m_selectedList.setCellRenderer(cellRenderer);
        m_selectedList.setVisibleRowCount(6);
        m_selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_selectedList.addListSelectionListener(this);
        m_selectedList.addMouseListener(new VWMouseAdapter(this));
        add(new JScrollPane(m_selectedList), gbCons);        
    }

    /**
     * The following method instantiates the add and remove buttons and creates the panel holding
     * them, placed between the available and the selected lists.
     *
     * @return the main buttons panel including add and remove buttons
     */
    private JPanel createAddRemoveButtonPanel()
    {
        JPanel panel;
        GridBagConstraints gbCons;
        
        panel = new JPanel(new GridBagLayout());
        gbCons = new GridBagConstraints();
        
        gbCons.anchor = GridBagConstraints.CENTER;
        gbCons.fill = GridBagConstraints.NONE;
        gbCons.gridx = 0;
        // A gridy of -1 is GridBagConstraints.RELATIVE, which places each button below the
        // previous one in the same column.
        gbCons.gridy = -1;
        gbCons.gridwidth = 1;
        gbCons.gridheight = 1;
        gbCons.weightx = 0.0;
        gbCons.weighty = 0.0;
        gbCons.insets = new Insets(3, 3, 3, 3);
        m_addButton = new JButton(VWImageLoader.createImageIcon("add.gif"));
        m_addButton.setToolTipText(filenet.vw.apps.taskman.resources.VWResource.Add);
        m_addButton.setMargin(new Insets(1,1,1,1));
        m_addButton.addActionListener(this);
        panel.add(m_addButton, gbCons);
        
        m_removeButton = new JButton(VWImageLoader.createImageIcon("remove.gif"));
        m_removeButton.setToolTipText(filenet.vw.apps.taskman.resources.VWResource.Remove);
        m_removeButton.setMargin(new Insets (1,1,1,1));
        m_removeButton.addActionListener(this);
        panel.add(m_removeButton, gbCons);
        
        return panel;
    }    
    
    /**
     * This method adds the selected items in the available list to the selected list. Finally
     * it disables the add button.
     */
    private void addSelectedItems()
    {
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // If the available list has no selection, this returns before the cursor is reset and
        // leaves the wait cursor shown.
        Object[] items = removeSelectedItems(m_availableList);
        if (items == null)
            return; // if no items were found
        
        addSelectedItems(items, m_selectedList);
        
        // call post add operation
        onAddItemsAction(items);
        
        // disable the add button.
        m_addButton.setEnabled(false);
        getRootPane().setCursor(Cursor.getDefaultCursor());
    }

    /**
     * This method is called after the items were moved from the available list to the selected
     * list and notifies the list update listeners about it.
     *
     * @param items array of items that were moved to the selected list
     */
     private void onAddItemsAction(Object[] items)
     {
         // invoke the list-update listeners in case any of the listening components may be interested to know about
         // the list selections being changed.
         fireListUpdatedEvent(1, items);
         // After an add, type 1 reports the moved items and type 6 reports them as the new
         // selection in the selected list, where addSelectedItems has just selected them.
         fireListUpdatedEvent(6, items);
     }
     
    /**
     * This method adds the given items to the given list and selects them there.
     *
     * @param items items to be added to the list
     * @param list JList that shows the added items
     */
    private void addSelectedItems(Object[] items, JList list)
    {
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
        {
            if (items == null || items.length == 0)
                return; // nothing to do

            VWSortedListModel listModel = (VWSortedListModel) list.getModel();
            boolean bPerformMergeSort = false;
            int[] indices = new int[items.length];

            /*
             * ONLY do a sorted merge if the target list is sorted or kept
             * sorted; otherwise simply dump the items into the bottom of the list.
             */
            if (list == m_selectedList && (m_bSortSelected || m_bMaintainSelectedSorted))
            {
                bPerformMergeSort = true;
            }
            else if (list == m_availableList && (m_bSortAvailable || m_bMaintaimAvailableSorted))
            {
                bPerformMergeSort = true;
            }

            if (bPerformMergeSort)
            {
                // Items arrive in the order they were selected. With single selection that is at
                // most one item. Each insertion starts searching from the previous insert
                // position, which assumes that the items being merged are themselves in ascending
                // order.
                int startPos = 0;
                for (int i = 0; i < items.length; ++i)
                {
                    // insert will return the position where the object was inserted
                    indices[i] = insertToList(listModel, items[i], startPos);

                    /*
                     *  new item was inserted into location indices[i]
                     *  now generate the next starting point for the next insertion
                     */
                    startPos = indices[i];
                }
            }
            else
            {
                // just toss them all on the bottom of the list
                for (int i = 0; i < items.length; ++i)
                {
                    // Null items are skipped in the append path. Their slot in indices stays 0, so
                    // index 0 would also become selected.
                    if (items[i] != null)
                    {
                        listModel.addElement(items[i]);
                        indices[i] = listModel.getSize() - 1;
                    }
                }
            }

            // select the added items without notifying this selection listener
            list.removeListSelectionListener(this);
            list.setSelectedIndices(indices);
            updateTheMainButtonsState();
            list.addListSelectionListener(this);
        }
        finally
        {
            getRootPane().setCursor(Cursor.getDefaultCursor());
        }
    }

   /**
     * This action removes the selected items from the selected list and moves them to the available list. At the
     * end, the remove button is disabled.
     */
    private void removeSelectedItems()
    {
        getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // If nothing is selected, this also returns early and leaves the wait cursor set.
        Object[] items = removeSelectedItems(m_selectedList);

        if (items == null)
            return; // nothing was found

        // move the items back to the available list
        addSelectedItems(items, m_availableList);
        
        // notify the list update listeners
        items = onRemoveItemsAction(items);
        m_removeButton.setEnabled(false);
        getRootPane().setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * This method is called after the items were moved from the selected list to the available
     * list and notifies the list update listeners about it.
     *
     * @param items array of items that were removed
     * @return the same array of removed items.
     */
    private Object[] onRemoveItemsAction(Object[] items)
    {
        // Inform all list listeners about list update. 
        fireListUpdatedEvent(2, items);
        // After a remove, type 2 reports the moved items and type 5 reports them as now selected
        // in the available list.
        fireListUpdatedEvent(5, items);
        return items;
    }

    /**
     * This method removes the selected items from the list before passing the items to another list.
     *
     * @param list list whose items are moved
     * @return the removed items, or null if nothing was selected
     */
    private Object[] removeSelectedItems(JList list)
    {
        Object[] items = null;
        
        // indices of the selected items, in ascending order
        int[] indices = list.getSelectedIndices();

        if (indices.length == 0)
            return items;

        items = new Object[indices.length];
         
        VWSortedListModel listModel = (VWSortedListModel) list.getModel();
        int fromIdx;
        int toIdx;
        
        // Walks the ascending selected indices from last to first, so removing a higher range
        // never shifts the positions of the lower indices still to be read; items[i] keeps the
        // order of the selection.
        for (int i = (indices.length -1); i >= 0; --i)
        {
            // save it and remove it from the list
            items[i] = listModel.getElementAt(indices[i]);
            
            fromIdx = indices[i];
            toIdx = indices[i];
            
            // extend the range over adjacent selected indices so they are removed together
            while (i > 0 && indices[i-1] == (fromIdx - 1))
            {
                --i;
                fromIdx = indices[i];             
                items[i] = listModel.getElementAt(indices[i]);
            }

            listModel.removeRange(fromIdx, toIdx);
            // These two assignments are overwritten at the start of the next pass, so they have no
            // effect on the removal.
            fromIdx--;
            toIdx = fromIdx;
        }
    
        return items;  
    }

    /**
     * This method controls the state of the add and remove buttons:
     * <ul>
     * <li> available: if selections exist in the available list, the add button is enabled; otherwise,
     *                 the button is disabled,
     * <li> selected: the same for the selected list and the remove button
     * </ul>
     */
    private void updateTheMainButtonsState()
    {
        // if there are entries in available list then we enable the selection button
        int[] selectedIndices = m_availableList.getSelectedIndices();
        m_addButton.setEnabled(selectedIndices.length > 0);

        // next enable the remove button
        selectedIndices = m_selectedList.getSelectedIndices();
        m_removeButton.setEnabled(selectedIndices.length > 0);
    }

    /**
     * This method fills the available and selected lists. Items that are in the selected items are put into the
     * selected list, all other available items into the available list.
     *
     * @param availableItems list of initially available items
     * @param selectedItems  items that are originally selected in the selected list.
    */
    private void setAvailableAndSelectedItems(Object[] availableItems, Object[] selectedItems)
    {
        // make sure the add and remove buttons are now disabled
        if (m_addButton != null)
            m_addButton.setEnabled(false);
        if (m_removeButton != null)
            m_removeButton.setEnabled(false);

        VWSortedListModel availableListModel = new VWSortedListModel();
        VWSortedListModel selectedListModel = new VWSortedListModel();

        if (availableItems != null)
        {
            // simply add it to available list 
            if (selectedItems == null)
            {
                for (int i = 0; i < availableItems.length; ++i)
                {
                    availableListModel.addElement(availableItems[i]);
                }
            }
            else
            {
                int arrayPosition;
                
                // first, add the listed selected items to the selected list
                for (int i = 0; i < selectedItems.length; ++i)
                {
                    // see if the selected item is also among the available items
                    arrayPosition = isInArray(selectedItems[i], availableItems);
                                    
                    if (arrayPosition == -1)
                    {
                        // item not available but must be selected
                        selectedListModel.addElement(selectedItems[i]);
                    }
                    else 
                    {
                        // item available and must be selected; copy the available object
                        selectedListModel.addElement(availableItems[arrayPosition]);
                    }
                }
                
                // next check the available item
                for (int i = 0; i < availableItems.length; ++i)
                {
                    // keep only items that are not selected
                    arrayPosition = isInArray(availableItems[i], selectedItems);
                    if (arrayPosition == -1)
                    {
                        availableListModel.addElement(availableItems[i]);
                    }
                }
            } // end if-else selected items found in the array
        }
        else if (selectedItems != null)
        {
            for (int i = 0; i < selectedItems.length; ++i)
            {
                selectedListModel.addElement(selectedItems[i]);
            }            
        }
        
        // Fresh models replace the old ones. Any existing selection and any listeners on the old
        // models are lost, and neither list's ListSelectionListener fires for the swap.
        if (m_bSortAvailable)
        {
            availableListModel.sort();
        }
        
        m_availableList.setModel(availableListModel);
        
        if (m_bSortSelected)
        {
            selectedListModel.sort();
        }
        
        m_selectedList.setModel(selectedListModel);
    }


    /**
     * This method determines if an object is contained in an array of objects
     *
     * @param item  object to be evaluated
     * @param items array of items
     * @return  index of the matching item in the array; otherwise -1
     */
    private int isInArray(Object item, Object[] items)
    {
        if (items == null || items.length < 1)
                return -1; // cannot be

        int result;
        
        for (int i=0; i < items.length; ++i)
        {
            // Null entries in the array are skipped. The item itself is assumed to be non-null,
            // since compareTo would call toString on it.
            if (items[i] != null)
            {
                result = compareTo(item, items[i]);
                if (result == 0)
                {
                    return i; // item is contained there
                }
            }
        }
        
        return -1;
    }

    /**
     * This method inserts the item into the model before the first element, starting at
     * startPos, that does not sort before it. The method returns the index position into which
     * the item was inserted.
     *
     * @param listModel list model into which the item is inserted
     * @param item      item to insert into the list
     * @param startPos  position in the list to search from
     * @return          position into which object was inserted
     */
    private int insertToList(VWSortedListModel listModel, Object item, int startPos)
    {
        // If no element from startPos onward sorts at or after the item, it is appended at the end
        // of the list.
        int idx = listModel.size();    // default when appending the item to the list

        int result;

        for (int i = startPos; i < listModel.size(); ++i)
        {
            result = compareTo(item, listModel.elementAt(i));
            // The item is inserted before the first element that is equal or greater, ignoring
            // case, so an equal name lands ahead of the existing entry.
            if (result <= 0)
            {
                idx = i;
                break;
            }
        }

        listModel.insertElementAt(item, idx);
        return idx;
    }

    private void fireListUpdatedEvent(int nEventType, Object[] items)
    {
        // Process the listeners last to first, notifying
        // those that are interested in this event
        Object[] listeners = m_listUpdateListenerList.getListenerList();
        
        // EventListenerList stores class and listener pairs in one flat array. Stepping by 2 from
        // the end visits each pair, notifying listeners last-added first.
        for (int i = listeners.length-2; i >= 0; i -= 2)
        {
            if (listeners[i] != null && listeners[i].equals(listUpdateListenerClass == null?(listUpdateListenerClass = classForName("filenet.vw.toolkit.utils.IVWListUpdateListener")):listUpdateListenerClass))
            {
                ((IVWListUpdateListener) listeners[i + 1]).listUpdated(this, nEventType, items);
            }
        }
    }

    private JLabel m_availableLabel = null;
    private JLabel m_selectedLabel = null;
    private JList m_availableList = null;
    private JList m_selectedList = null;
    private JScrollPane m_availableScrollPane = null;
    private JButton m_addButton = null;
    private JButton m_removeButton = null;
    private boolean m_bSortAvailable = true;
    private boolean m_bSortSelected = true;
    private boolean m_bMaintaimAvailableSorted = true;
    private boolean m_bMaintainSelectedSorted = true;
    private EventListenerList m_listUpdateListenerList = null;
    private PADataFieldWizard 	m_wizard = null;
    
   /**********************************************************************************************
     * Loads a class by its name.
     * @param className string of the class name
     * @return the loaded class
     *********************************************************************************************/
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // An unknown class name surfaces as an Error, not as a checked exception, so callers
            // do not need to declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class listUpdateListenerClass;

 }
