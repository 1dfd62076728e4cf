/*
 * Builds a security pane where the available-participants list is filled from a participant filter
 * instead of a fixed list. A header of Users/Groups radio buttons sets m_nType, which both the
 * radio handlers and the filter handler read. When the filter panel fires an action event,
 * actionPerformed asks it for user or group items, depending on m_nType. updateAvailableList then
 * turns those items into ConfigAccessSecurity entries and hands them, with the current selection,
 * to initializeLists. addControls creates the filter panel, both lists and (through
 * getHeaderPanel) the radio buttons, so those fields stay null until it has run. Events from any
 * other control are passed to the base pane's handler.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.uicontrols.security.VWItemFilterPanel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Security panel listing available users or groups through a participant filter.
 *
 */
public class VWConfigFilteredSecurityPanel extends VWConfigSecurityPane implements ActionListener {
    /**
     * current list type: 0 for users, 1 for groups
     */
    protected int m_nType = 0;

    /**
     * radio button for groups
     */
    protected JRadioButton m_groupsRadioButton;

    /**
     * radio button for users
     */
    protected JRadioButton m_usersRadioButton;

    /**
     * participant filter panel
     */
    protected VWItemFilterPanel m_itemFilterPanel;

    /**
     * Filtered security panel.
     *
     * @param parentContainer parent container
     * @param sessionInfo the session info.
     * @param readRight participants holding the read right
     * @param otherRight participants holding the other right
     * @param secType security type
     */
    public VWConfigFilteredSecurityPanel(Container parentContainer,
            VWSessionInfo sessionInfo, VWParticipant[] readRight,
            VWParticipant[] otherRight, int secType) {
        super(parentContainer, sessionInfo, readRight, otherRight,
                secType);

        // Turns off the base pane's type-ahead for this panel. Here the available list's content
        // comes from filter results through updateAvailableList.
        m_enableTypeAhead = false;

        // Labels start with the users wording because the users radio button is selected by
        // default and m_nType starts at 0.
        setAvailableItemName(VWResource.s_availableUsers);
        setSelectedItemName(VWResource.s_selectedUsers);
    }

    /**
     * Release any resources owned by this panel in preparation for disposal. The
     * base class releaseResources() method is called after doing
     * panel-specific cleanup.
     */
    public void releaseResources() {
        // The null checks let this run before getHeaderPanel has built the buttons, or a second
        // time, without a NullPointerException.
        if (m_groupsRadioButton != null) {
            // Removing this panel as listener before dropping the reference means the button no
            // longer calls back into it.
            m_groupsRadioButton.removeActionListener(this);
            m_groupsRadioButton = null;
        }

        if (m_usersRadioButton != null) {
            m_usersRadioButton.removeActionListener(this);
            m_usersRadioButton = null;
        }

        // Base cleanup runs only after the subclass fields are cleared.
        super.releaseResources();
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // Listeners
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     * Action listener handler.
     *
     * @param event action event
     */
    public void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource().equals(m_groupsRadioButton)) { // if
                // groups
                if ((m_nType != 1) &&
                        (m_itemFilterPanel != null)) {
                    // The filter is cleared only on a real switch, from users to groups or back.
                    // Clicking the radio button that is already selected keeps the typed filter
                    // text.
                    m_itemFilterPanel.clear();
                }

                m_nType = 1;
                // Passing null leaves availableItems null, so the available list is emptied while
                // the selected list is rebuilt from getSelectedItems().
                updateAvailableList(null);
            }
            else if (event.getSource().equals(m_usersRadioButton)) { // if
                // users
                if ((m_nType != 0) &&
                        (m_itemFilterPanel != null)) {
                    m_itemFilterPanel.clear();
                }

                m_nType = 0;
                updateAvailableList(null);
            }
            else if (event.getSource().equals(m_itemFilterPanel)) { // if
                // filter
                // string
                // changes
                switch (m_nType) {
                // The filter panel supplies both kinds of items. m_nType picks which set is shown:
                // 0 gives user items, 1 gives group items.
                case 0:
                    updateAvailableList(m_itemFilterPanel.getUserParticipantItems());
                    break;

                case 1:
                    updateAvailableList(m_itemFilterPanel.getGroupParticipantItems());
                    break;

                // In this class m_nType is only ever set to 0 or 1. Any other value leaves the
                // lists untouched.
                default:
                    break;
                }
            }
            else {
                // Add, add-all, remove and the right check boxes also send their events here, and
                // they fall through to the base pane.
                super.actionPerformed(event);
            }
        }
        catch (Exception ex) {
            // Any failure while rebuilding the lists, or in the base handler, is logged and shown
            // as an error dialog over the parent container. It is not thrown to the event
            // dispatcher.
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(m_parentContainer,
                            ex.getLocalizedMessage(), VWResource.s_error,
                            JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Initialize any static UI controls for the dialog.
     */
    protected void addControls() {
        try {
            // Grid layout: row 0 holds the header across all three columns. Column 0 holds the
            // available label, filter panel and available list in rows 1 to 3. Column 1 holds the
            // button panel in row 3. Column 2 holds the selected panel across rows 1 to 3.
            GridBagConstraints gbCons = new GridBagConstraints();
            // Radio buttons for all users and groups
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            // A width of 3 lets the radio-button header span the available, button and selected
            // columns.
            gbCons.gridwidth = 3;
            gbCons.gridheight = 1;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(3, 3, 3, 3);

            add(getHeaderPanel(), gbCons);

            // available users
            gbCons.gridy++;
            gbCons.gridwidth = 1;
            gbCons.weightx = 0.5;
            add(m_availableLabel, gbCons);

            // participant filter panel
            gbCons.gridy++;
            // Until this line runs, m_itemFilterPanel is null, which is why actionPerformed checks
            // it before calling clear().
            m_itemFilterPanel = new VWItemFilterPanel(m_parentContainer,
                    m_vwSession);
            // Filter events reach actionPerformed, where the source comparison against
            // m_itemFilterPanel routes them to the list rebuild.
            m_itemFilterPanel.addActionListener(this);
            m_itemFilterPanel.requestFocus();
            add(m_itemFilterPanel, gbCons);

            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weighty = 1.0;
            // Both lists use a sorted model, so the order of entries from updateAvailableList does
            // not decide the display order.
            m_availableList = new JList(new VWSortedListModel());
            m_availableList.addListSelectionListener(this);
            m_availableList.addMouseListener(new VWMouseAdapter(this));
            add(new JScrollPane(m_availableList), gbCons);

            // add and add all buttons
            gbCons.anchor = GridBagConstraints.CENTER;
            // Moves to column 1, still on the available list's row, so the add buttons sit beside
            // that list.
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.VERTICAL;
            gbCons.weightx = 0;
            add(createAddRemoveButtonPanel(), gbCons);

            // current added users
            gbCons.gridx++;
            // gridy goes back to 1 so the selected panel lines up with the available label, with a
            // height of 3 covering the label, filter and list rows.
            gbCons.gridy = 1;
            gbCons.gridheight = 3;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weightx = 0.5;
            gbCons.weighty = 1.0;
            m_selectedList = new JList(new VWSortedListModel());
            m_selectedList.addListSelectionListener(this);
            // The selected list uses SecurityPaneMouse, while the available list uses a
            // VWMouseAdapter on this panel.
            m_selectedList.addMouseListener(new SecurityPaneMouse(this));
            add(createSelectedListPanel(m_selectedList), gbCons);
        }
        catch (Exception ex) {
            // Failures are only logged, so any components added before the exception stay in the
            // panel.
            VWDebug.logException(ex);
        }
    }

    /**
     * Create radio buttons.
     *
     * @return JPanel panel containing radio buttons.
     */
    protected JPanel getHeaderPanel() {
        JPanel headerPanel;

        try {
            // The header is a small GridBag row: a caption label, then the Users and Groups radio
            // buttons.
            headerPanel = new JPanel(new GridBagLayout());

            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(3, 3, 0, 2);

            headerPanel.add(new JLabel(VWResource.s_showAvailableColon), gbCons);

            gbCons.gridx++;
            gbCons.insets = new Insets(0, 3, 0, 0);
            m_usersRadioButton = new JRadioButton(VWResource.s_Users);
            // Users starts selected, to match the initial m_nType of 0.
            m_usersRadioButton.setSelected(true);
            m_usersRadioButton.addActionListener(this);

            // Putting both radio buttons in one ButtonGroup makes them exclusive, so exactly one
            // list type is chosen at a time.
            ButtonGroup filterGroup = new ButtonGroup();
            filterGroup.add(m_usersRadioButton);
            headerPanel.add(m_usersRadioButton, gbCons);

            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            // Only the last cell takes horizontal weight, so extra width collects to the right and
            // the buttons stay packed on the left.
            gbCons.weightx = 1.0;
            m_groupsRadioButton = new JRadioButton(VWResource.s_Groups);
            m_groupsRadioButton.addActionListener(this);

            filterGroup.add(m_groupsRadioButton);
            headerPanel.add(m_groupsRadioButton, gbCons);
        }
        catch (Exception ex) {
            // On failure the method returns null after logging.
            headerPanel = null;
            VWDebug.logException(ex);
        }

        return headerPanel;
    }

    /**
     * Create add and check right buttons.
     *
     * @return JPanel panel containing add and check right buttons.
     */
    protected JPanel createAddRemoveButtonPanel() {
        JPanel panel;

        try {
            panel = new JPanel(new GridBagLayout());

            GridBagConstraints gbConst = new GridBagConstraints();
            gbConst.anchor = GridBagConstraints.CENTER;
            gbConst.fill = GridBagConstraints.NONE;
            gbConst.gridx = 0;
            // RELATIVE puts each component below the one added before it, so everything stacks in
            // a single column.
            gbConst.gridy = GridBagConstraints.RELATIVE;
            gbConst.gridwidth = 1;
            gbConst.gridheight = 1;
            gbConst.weightx = 0;
            gbConst.weighty = 0;
            gbConst.insets = new Insets(3, 0, 3, 0);

            // The add-all button exists only when the base flag m_bShowMoveAllButtons is set, so
            // m_addAllButton can stay null.
            if (m_bShowMoveAllButtons) {
                m_addAllButton = new JButton(
                        VWImageLoader.createImageIcon("addall.gif"));
                m_addAllButton.setToolTipText(VWResource.s_addAll);
                m_addAllButton.setMargin(new Insets(1, 1, 1, 1));
                m_addAllButton.addActionListener(this);

                panel.add(m_addAllButton, gbConst);
            }

            m_addButton = new JButton(VWImageLoader.createImageIcon("add.gif"));
            m_addButton.setToolTipText(VWResource.s_add);
            m_addButton.setMargin(new Insets(1, 1, 1, 1));
            m_addButton.addActionListener(this);

            panel.add(m_addButton, gbConst);

            // default rights label
            gbConst.fill = GridBagConstraints.HORIZONTAL;
            // The top inset of 60 puts visible space between the add buttons and the
            // default-rights group.
            gbConst.insets = new Insets(60, 4, 4, 4);
            panel.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.admin.resources.VWResource.DefaultRights)),
                    gbConst);

            gbConst.insets = new Insets(0, 0, 0, 0);
            // The check boxes use this panel as listener. Their events are not matched by the
            // radio or filter branches, so actionPerformed passes them to the base pane.
            m_queryRightCheckBox = new JCheckBox(filenet.vw.toolkit.admin.resources.VWResource.Query);
            m_queryRightCheckBox.addActionListener(this);
            panel.add(m_queryRightCheckBox, gbConst);

            m_otherRightCheckBox = new JCheckBox(filenet.vw.toolkit.admin.resources.VWResource.Process);
            m_otherRightCheckBox.addActionListener(this);
            panel.add(m_otherRightCheckBox, gbConst);
        }
        catch (Exception ex) {
            // On failure the method returns null after logging.
            panel = null;
            VWDebug.logException(ex);
        }

        return panel;
    }

    /**
     * Gets the panel that contains the Selected Participants list.
     */
    protected JPanel createSelectedListPanel(JList selectedList) {
        JPanel sListPanel;

        try {
            sListPanel = new JPanel(new GridBagLayout());
            GridBagConstraints gbCons = new GridBagConstraints();

            // header panel containing the label and delete button
            gbCons.anchor = GridBagConstraints.WEST;
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.0;
            gbCons.insets = new Insets(3, 3, 0, 2);

            // Row 0 holds the selected-list label on the left, which takes the extra width, and
            // the delete button on the right.
            sListPanel.add(m_selectedLabel, gbCons);

            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;

            m_removeButton = VWImageLoader.createToolBarButton("delete.gif",
                    VWResource.s_delete, false);
            m_removeButton.addActionListener(this);
            sListPanel.add(m_removeButton, gbCons);

            // selected participants list
            gbCons.gridx--;
            gbCons.gridy++;
            // Width 2 makes the list span below both the label and the delete button.
            gbCons.gridwidth = 2;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weightx = 1.0;
            gbCons.weighty = 1.0;

            sListPanel.add(new JScrollPane(selectedList), gbCons);

            // All Users permission label
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weighty = 0.0;
            // The label starts empty, and this class never sets its text.
            m_allUserPermissionLabel = new JLabel();
            sListPanel.add(m_allUserPermissionLabel, gbCons);
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
            sListPanel = null;
        }

        return sListPanel;
    }

    /**
     * Create access security array for the available list. (n/a for this
     * implementation)
     *
     * @param selectedItems selection list as an
     * <code>ConfigAccessSecurity</code> array object
     * @return ConfigAccessSecurity[] config access security array object
     */
    protected ConfigAccessSecurity[] createAvailableAccessList(
            ConfigAccessSecurity[] selectedItems) {
        // Always returns null. In this panel the available entries come from updateAvailableList
        // instead.
        return null;
    }

    /**
     * Update the available list using new selection get criteria.
     *
     * @param vwParticipantItems array of reduced participants
     */
    protected void updateAvailableList(VWParticipantItem[] vwParticipantItems) {
        try {
            // availableItems stays null when the filter gives null or no items, which empties the
            // available list.
            Object[] availableItems = null;
            // The current selection is read first so that rebuilding the available side keeps the
            // selected list as it is.
            Object[] selectedItems = getSelectedItems();
            if ((vwParticipantItems != null) && (vwParticipantItems.length > 0)) {
                Vector items = new Vector();
                for (int i = 0; i < vwParticipantItems.length; i++) {
                    // Each filtered participant becomes a ConfigAccessSecurity built with 0 as its
                    // second argument.
                    ConfigAccessSecurity aEle = new ConfigAccessSecurity(vwParticipantItems[i].getVWParticipant(),
                                    0);
                    items.addElement(aEle);
                }

                if (items.size() > 0) {
                    availableItems = new ConfigAccessSecurity[items.size()];
                    items.copyInto(availableItems);
                }
            }
            // For example, if the filter returns 3 participants and 2 are selected, this gets a
            // 3-element array and the 2 selected items.
            initializeLists(availableItems, selectedItems);
        }
        catch (Exception ex) {
            // Errors are only logged here, and the lists may keep their previous content.
            VWDebug.logException(ex);
        }
    }

    /**
     * Called when the delete items action is received in the list. This
     * implementation removes nothing and returns null.
     *
     * @param items the array of items to be deleted
     * @return the array of items that were deleted, null if none were deleted
     */
    protected Object[] onRemoveItemsAction(
            Object[] items) {
        // Always returns null, which the method's contract reads as nothing deleted.
        return null;
    }

}
