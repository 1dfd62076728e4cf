package filenet.vw.toolkit.admin.result;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The VWAdminSelectColumnsDialog class lets the user select the columns
 * to display from a list of available columns.
 */
public class VWAdminSelectColumnsDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
{
    // member variables.
    private JLabel m_groupName = null;
    private VWAddRemovePanel m_addRemovePanel = null;
    private JButton m_okButton = null;
    private JButton m_cancelButton = null;
    private JButton m_helpButton = null;
    /**
     * Both arrays stay null when the passed vector is empty, and init passes that null straight to
     * the add/remove panel.
     */
    private String m_availableColumns[] = null;
    private String m_selectedColumns[] = null;
    /**
     * Starts out as canceled, so closing the window with the title-bar box reports a cancel.
     */
    private boolean m_bCanceled = true;

    /**
     * Constructor.
     * 
     * @param parent
     * @param availableColumns
     * @param selectedColumns
     */
    public VWAdminSelectColumnsDialog(Frame parent, Vector availableColumns, Vector selectedColumns)
    {
        // Any exception below is only logged, so the dialog can come up partly built, for example
        // without a button panel.
        super(parent);

        try
        {
            if (availableColumns.size() != 0)
            {
                // convert the availableColumns vector into a string array.
                m_availableColumns = new String[availableColumns.size()];
                availableColumns.copyInto(m_availableColumns);                
            }
            if (selectedColumns.size() != 0)
            {
                // convert the selectedColumns vector into a string array.
                m_selectedColumns = new String[selectedColumns.size()];
                selectedColumns.copyInto(m_selectedColumns);             
            }
            getContentPane().setLayout(new BorderLayout(6,6));

            // Set initial size
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_selectColumnsDialogDim);
            // Falls back to 500 by 300 when the resource string does not give a dimension.
            if (dim == null)
                dim = new Dimension(500,300);
            setSize(dim.width, dim.height);
            setTitle(VWResource.s_columnSelection);
            setVisible(false);
            setLocationRelativeTo(parent);
            
            // The add/remove panel is built here, and init below fills it with the column lists.
            m_addRemovePanel = new VWAddRemovePanel(58);
            m_addRemovePanel.setAvailableItemName(filenet.vw.toolkit.utils.resources.VWResource.s_availableColumns);
            m_addRemovePanel.setSelectedItemName(filenet.vw.toolkit.utils.resources.VWResource.s_selectedColumns);
            m_addRemovePanel.enableSorting(1);
            getContentPane().add(m_addRemovePanel, BorderLayout.CENTER);
            getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
            addWindowListener(new VWWindowAdapter(this));
            
            // init must come after the panel exists; it fills the panel's lists from the arrays
            // copied above.
            init();
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * This member method returns the status of the dialog.
     * 
     * @return  TRUE/FALSE: TRUE indicates the dialog was canceled.
     */
    public boolean getStatus()
    {
        // Returns true unless OK was the last button pressed.
        return m_bCanceled;
    }

    /**
     * This member method returns the names of the selected columns.
     * 
     * @return  the names of the selected columns.
     */
    public String[] getSelectedColumns()
    {
        // Reads the panel's current list, so it also returns what the user changed even after
        // Cancel; callers should check getStatus first.
        if (m_addRemovePanel != null)
            return m_addRemovePanel.getSelectedStringItems();
        else
            return null;
    }

    /**
     * This member method is called when user clicks on the close box
     * on the window title bar.
     * 
     * @param   event   AWT window event.
     */
    public void windowClosing(WindowEvent event)
    {
        // Leaves m_bCanceled as it is, so a close after no OK click counts as a cancel.
        setVisible(false);
    }

    /**
     * This member method is called when user clicks on a GUI component.
     * 
     * @param   event   AWT action event.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        String names[] = null;

        if (object == m_okButton)
        {
            m_bCanceled = false;
            setVisible(false);
        }
        else if (object == m_cancelButton)
        {
            m_bCanceled = true;
            setVisible(false);
        }
        else if (object == m_helpButton)
        {
            VWHelp.displayPage("admin/vwadminselectcolumnsdialog.htm");
        }
    }

    /*************************************************************************
            Private methods
    */
    /**
     * This member method creates a panel for holding the static labels.
     * 
     * @return  the header panel.
     */
    private JPanel createHeaderPanel()
    {
        // Returns null if building the panel fails; only the group-name label field is set here.
        JPanel headerPanel = null;
        GridBagConstraints gbCons = null;

        try
        {
            headerPanel = new JPanel(new GridBagLayout());

            gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6,6,6,6);
            headerPanel.add(new JLabel(""), gbCons);

            // create the group names label.
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.gridx++;
            gbCons.gridwidth = GridBagConstraints.REMAINDER;
            gbCons.weightx = 1.0;
            m_groupName = new JLabel();
            headerPanel.add(m_groupName, gbCons);

            return headerPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            return null;
        }
    }

    /**
     * This member method creates the buttons panel.
     * 
     * @return  the buttons panel.
     */
    private JPanel createButtonPanel()
    {
        JPanel buttonPanel = null;
        GridBagConstraints gbCons = null;

        try
        {
            buttonPanel = new JPanel(new GridBagLayout());

            gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(6,6,6,6);

            // create the OK button.
            m_okButton = new JButton(VWResource.s_OK);
            m_okButton.addActionListener(this);
            buttonPanel.add(m_okButton, gbCons);

            // create the Cancel button.
            gbCons.gridx++;
            m_cancelButton = new JButton(VWResource.s_cancel);
            m_cancelButton.addActionListener(this);
            buttonPanel.add(m_cancelButton, gbCons);

            // create the Help button.
            gbCons.gridx++;
            m_helpButton = new JButton(VWResource.s_help);
            m_helpButton.addActionListener(this);
            buttonPanel.add(m_helpButton, gbCons);

            return buttonPanel;
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            return null;
        }
    }

    /**
     * This member method initializes the add/remove panel.
     */
    private void init()
    {
        m_addRemovePanel.initializeLists(m_availableColumns, m_selectedColumns);
    }

    /**
     * This member method returns true if i_itemName exists in i_items.
     * 
     * @param   i_itemName  the item name to search for.
     * @param   i_items     the list of items to search.
     * @return  true/false.
     */
    private boolean isInArray(String i_itemName, String i_items[])
    {
        // A null name or a null list is treated as not found; names are compared ignoring case.
        if (i_itemName == null || i_items == null)
            return false;

    	for (int i = 0; i < i_items.length; i++)
        {
    		if (VWStringUtils.compareIgnoreCase(i_itemName, i_items[i]) == 0)
    			return true;
    	}

    	return false;
    }
}
