package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioPriorityField;
import filenet.sim.api.VWScenarioQueueAssignment;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.utils.resources.VWSIMResource;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * add/remove queue priority editor.
 */
class VWSIMQueuePriorityAddRemovePanel extends VWAddRemovePanel implements ListSelectionListener, ActionListener
{
    /**
     * Add/remove editor for a queue's priority fields. The available list shows the queue's
     * exposed fields, and the selected list, in its list order, is the priority order. The radio
     * buttons set the sort direction of one selected field.
     */
    private JPanel m_orderPanel = null;
    private JRadioButton m_ascendingRadioButton = null;
    private JRadioButton m_descendingRadioButton = null;

    private VWSIMPropertyData m_propertyData = null;
    private Vector m_availableFieldNames = null;
    private Vector m_selectedFieldNames = null;
    private String m_selectedQueueName = null;
    private VWScenarioQueueAssignment m_queueAssignment = null;

    /**
     * Constructor.
     */
    public VWSIMQueuePriorityAddRemovePanel(VWSIMPropertyData propertyData, JPanel orderPanel)
    {
        // The order panel is passed to the base class as well as kept here, and initControls fills
        // it with the radio buttons.
        super(58, orderPanel);

        // enable sorting and set list names
        enableSorting(5);
        setAvailableItemName(VWSIMResource.s_availableQueuePriority);
        setSelectedItemName(VWSIMResource.s_selectedQueuePriority);

        // initialize the priority ordering panel
        m_orderPanel = orderPanel;
        initControls();

        // Selection in the available list also reaches valueChanged, but only events from the
        // selected list drive the order buttons.
        m_availableList.addListSelectionListener(this);

        // init data
        m_propertyData = propertyData;
        m_availableFieldNames = new Vector();
        m_selectedFieldNames = new Vector();
    }

    /**
     * Set enabled.
     */
    public void setEnabled(boolean enable)
    {
        // The order buttons are always disabled here; only a selection of exactly one item in the
        // selected list enables them.
        super.setEnabled(enable);

        // the order panel always remains disabled
        m_ascendingRadioButton.setEnabled(false);
        m_descendingRadioButton.setEnabled(false);
    }

    /**
     * Re-initialize the available and selected lists.
     */
    public void reinitialize(String queueName, VWScenarioQueueAssignment queueAssignment)
    {
        // This clears the lists first, so a null queue name or assignment leaves both lists empty.
        try
        {
            // remove all available and selected items
            removeAllResourceNames();

            // ensure items not null
            m_selectedQueueName = queueName;
            m_queueAssignment = queueAssignment;
            // Both the name and the assignment must be present, because the event handlers later
            // use m_queueAssignment without a null check.
            if ((queueName != null) && (queueAssignment != null))
            {
                // get the vw session
                VWSession session = m_propertyData.getVWSession();

                // update list of available fields
                if ((session != null) //
                        && (m_selectedQueueName != null))
                {
                    // get the queue object given the queue name
                    VWQueue queue = session.getQueue(m_selectedQueueName);
                    if (queue != null)
                    {
                        VWQueueDefinition queueDef = queue.fetchQueueDefinition();
                        if (queueDef != null)
                        {
                            // get the field list
                            VWExposedFieldDefinition fieldDefs[] = queueDef.getFields();
                            if (fieldDefs != null)
                            {
                                // determine if fields present
                                int fieldCount = fieldDefs.length;
                                if (fieldCount > 0)
                                {
                                    // initialize the list of available fields
                                    for (int i = 0; i < fieldCount; i++)
                                    {
                                        String fieldName = fieldDefs[i].getName();
                                        // Field names that start with "F_" are not offered as
                                        // available priority fields.
                                        if (!fieldName.startsWith("F_")) //$NON-NLS-1$
                                            m_availableFieldNames.addElement(fieldDefs[i].getName());
                                    }
                                }
                            }
                        }
                    }
                }

                // obtain list of selected fields
                VWScenarioPriorityField[] fields = m_queueAssignment.getPriorityFields();
                if (fields != null)
                {
                    // determine if fields present
                    int count = fields.length;
                    if (count > 0)
                    {
                        // initialize the list selected fields
                        for (int i = 0; i < count; i++)
                            m_selectedFieldNames.addElement(fields[i].getName());

                        // initialize the list of available fields
                        for (int i = 0; i < count; i++)
                        {
                            // make sure the field is not already present
                            // in the list of available fields
                            String name = fields[i].getName();
                            // A selected field that the queue does not expose, such as an "F_"
                            // field, is still added to the available names, so both lists stay
                            // consistent; the contains check prevents duplicates.
                            if (!m_availableFieldNames.contains(name))
                                m_availableFieldNames.addElement(name);
                        }
                    }
                }
            }

            // initialize the lists
            initializeLists(m_availableFieldNames.toArray(), //
                    m_selectedFieldNames.toArray());
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Interface method for receiving list selection events.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        super.valueChanged(event);

        try
        {
            // process all selected list selection events 
            // having not been adjusted
            if ((event.getSource() == m_selectedList) && (!event.getValueIsAdjusting()))
            {
                // enable the order panel only if a single value has been
                // selected.
                boolean enable = false;
                int[] indices = m_selectedList.getSelectedIndices();
                if ((indices != null) && (indices.length == 1))
                {
                    // enable order panel
                    enable = true;

                    // get the field and extract the order type
                    String fieldName = (String) m_selectedList.getSelectedValue();
                    // This assumes that every name in the selected list has a priority field in
                    // the assignment; if it does not, the resulting NullPointerException is caught
                    // and logged.
                    VWScenarioPriorityField field = m_queueAssignment.getPriorityField(fieldName);
                    int order = field.getOrderType();

                    // initialize the radio button to reflect the correct order
                    switch (order)
                    {
                        case 1:
                            // Listeners are detached so that showing the stored order does not
                            // write it back and mark the data dirty.
                            m_ascendingRadioButton.removeActionListener(this);
                            m_ascendingRadioButton.setSelected(true);
                            m_ascendingRadioButton.addActionListener(this);
                            break;
                        case 2:
                            m_descendingRadioButton.removeActionListener(this);
                            m_descendingRadioButton.setSelected(true);
                            m_descendingRadioButton.addActionListener(this);
                            break;
                    }
                }

                // set the enabled state of the order panel
                m_ascendingRadioButton.setEnabled(enable);
                m_descendingRadioButton.setEnabled(enable);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Interface method for receiving action events from swing components.
     * 
     * @param event The action event.
     */
    public void actionPerformed(ActionEvent event)
    {
        // The base class handles its own buttons first, then the order radio buttons are checked.
        super.actionPerformed(event);

        Object src = event.getSource();
        if (src == m_ascendingRadioButton)
        {
            performAscendingRadioButton();
        }
        else if (src == m_descendingRadioButton)
        {
            performDescendingRadioButton();
        }
    }

    /**
     * Move the selected items up and reorder the priority fields.
     */
    protected void moveSelectedItemsUp()
    {
        super.moveSelectedItemsUp();

        try
        {
            // reorder the priority fields to match the selected list
            m_queueAssignment.reorderPriorityFields(getPrioritiesFromSelectedList());
            m_propertyData.setDirty();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Move the selected items down and reorder the priority fields.
     */
    protected void moveSelectedItemsDown()
    {
        super.moveSelectedItemsDown();

        try
        {
            // reorder the priority fields to match the selected list
            m_queueAssignment.reorderPriorityFields(getPrioritiesFromSelectedList());
            m_propertyData.setDirty();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Create priority fields for the added items.
     */
    protected void onAddItemsAction(Object[] items)
    {
        try
        {
            super.onAddItemsAction(items);

            // ensure fields given
            if (items != null)
            {
                // ensure fields given
                int count = items.length;
                if (count > 0)
                {
                    // get the vw session
                    VWSession session = m_propertyData.getVWSession();

                    // update the queue objects
                    if (session != null)
                    {
                        // get the queue object given the queue name
                        VWQueue queue = session.getQueue(m_selectedQueueName);
                        if (queue != null)
                        {
                            // retrieve the queue definition 
                            VWQueueDefinition queueDef = queue.fetchQueueDefinition();
                            if (queueDef != null)
                            {
                                // get the field list
                                VWExposedFieldDefinition fieldDefs[] = queueDef.getFields();
                                if (fieldDefs != null)
                                {
                                    // determine if fields present
                                    int fieldCount = fieldDefs.length;
                                    if (fieldCount > 0)
                                    {
                                        // loop through the fields creating new priority
                                        // fields for them.
                                        for (int i = 0; i < count; i++)
                                        {
                                            // attempt to get the field type
                                            int type = 1;

                                            // get the field name
                                            String fieldName = (String) items[i];

                                            // loop through the queue fields determining the field 
                                            // type pertaining to fieldName
                                            for (int j = 0; j < fieldCount; j++)
                                            {
                                                if (VWStringUtils.compare(fieldName, fieldDefs[j].getName()) == 0)
                                                {
                                                    type = fieldDefs[j].getFieldType();

                                                    // create an ascending priority field for the added field
                                                    m_queueAssignment.createPriorityField(fieldName, type, 1);
                                                    break;
                                                }
                                            }
                                        }

                                        // mark the data as dirty
                                        m_propertyData.setDirty();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // determine if anything has been selected
            boolean enable = false;
            // The order panel is enabled only when exactly one item was added, because the buttons
            // edit a single field.
            if ((items != null) && (items.length == 1))
            {
                // enable order panel
                enable = true;

                // indicate ascending order
                m_ascendingRadioButton.removeActionListener(this);
                m_ascendingRadioButton.setSelected(true);
                m_ascendingRadioButton.addActionListener(this);
            }

            // set the enabled state of the order panel
            m_ascendingRadioButton.setEnabled(enable);
            m_descendingRadioButton.setEnabled(enable);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Delete the priority fields of the removed items.
     */
    protected Object[] onRemoveItemsAction(Object[] items)
    {
        try
        {
            // The returned array is ignored; this method returns items unchanged.
            super.onRemoveItemsAction(items);

            // ensure fields given
            if (items != null)
            {
                // ensure fields given
                int count = items.length;
                if (count > 0)
                {
                    // loop through the removed fields removing 
                    // them from the VWScenarioQueueAssignment object
                    for (int i = 0; i < count; i++)
                        m_queueAssignment.deletePriorityField((String) items[i]);

                    // mark the data as dirty
                    m_propertyData.setDirty();
                }
            }

            // disable the order panel
            boolean enable = false;
            // No single selected field remains after a removal, so the order buttons are disabled.
            m_ascendingRadioButton.setEnabled(enable);
            m_descendingRadioButton.setEnabled(enable);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return items;
    }

    /**
     * Initialize the controls.
     */
    private void initControls()
    {
        // initialize the grid for a single row of two columns
        m_orderPanel.setLayout(new GridLayout(1, 2));

        // button group
        ButtonGroup buttonGroup = new ButtonGroup();

        // ascending radio button 
        m_ascendingRadioButton = new JRadioButton(filenet.sim.toolkit.designer.properties.resources.VWSIMResource.s_ascendingOrder);
        // Ascending is the initial selection, which matches the order code 1 used for newly
        // created fields.
        m_ascendingRadioButton.setSelected(true);
        m_ascendingRadioButton.setEnabled(false);
        buttonGroup.add(m_ascendingRadioButton);
        m_ascendingRadioButton.addActionListener(this);
        m_orderPanel.add(m_ascendingRadioButton);

        // descending radio button
        m_descendingRadioButton = new JRadioButton(filenet.sim.toolkit.designer.properties.resources.VWSIMResource.s_descendingOrder);
        m_descendingRadioButton.setSelected(false);
        m_descendingRadioButton.setEnabled(false);
        buttonGroup.add(m_descendingRadioButton);
        m_descendingRadioButton.addActionListener(this);
        m_orderPanel.add(m_descendingRadioButton);
    }

    /**
     * Perform an action associated with the ascending order radio button.
     */
    private void performAscendingRadioButton()
    {
        try
        {
            // get the selected index
            int index = m_selectedList.getSelectedIndex();
            if (index != -1)
            {
                // set the order type on the selected field
                String fieldName = (String) m_selectedList.getSelectedValue();
                // This assumes that the selected name has a priority field; a null result is
                // caught and logged.
                VWScenarioPriorityField field = m_queueAssignment.getPriorityField(fieldName);
                // Order code 1 is ascending, the same code that valueChanged maps to this button.
                field.setOrderType(1);

                // mark the data as dirty
                m_propertyData.setDirty();
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Perform an action associated with the descending order radio button.
     */
    private void performDescendingRadioButton()
    {
        try
        {
            // get the selected index
            int index = m_selectedList.getSelectedIndex();
            if (index != -1)
            {
                // set the order type on the selected field
                String fieldName = (String) m_selectedList.getSelectedValue();
                VWScenarioPriorityField field = m_queueAssignment.getPriorityField(fieldName);
                // Order code 2 is descending.
                field.setOrderType(2);

                // mark the data as dirty
                m_propertyData.setDirty();
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Removes all the contents of the available and selected
     * listboxes.
     */
    private void removeAllResourceNames()
    {
        // clear the list boxes
        m_availableList.removeAll();
        m_selectedList.removeAll();

        // also remove from the available/selected vectors
        if (m_availableFieldNames != null)
            m_availableFieldNames.removeAllElements();

        if (m_selectedFieldNames != null)
            m_selectedFieldNames.removeAllElements();
    }

    /**
     * Returns an array of strings containing the fields
     * currently assigned in the selected list box.
     * 
     * @return An array of strings containing selected fields.
     */
    private String[] getPrioritiesFromSelectedList()
    {
        // If reading the model fails, null is returned and passed on to reorderPriorityFields.
        String[] priorities = null;

        try
        {
            ListModel listModel = m_selectedList.getModel();
            int count = listModel.getSize();

            // allocate the array and extract the priorities from 
            // the selected list model
            priorities = new String[count];
            for (int i = 0; i < count; i++)
                priorities[i] = (String) listModel.getElementAt(i);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        return priorities;
    }
}
