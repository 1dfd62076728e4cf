/*
 * Builds the general tab for a queue, roster or event log. The tab stacks an icon, a grid of name,
 * category, server ID and optional type, and an editable description area. The constructor saves
 * the description it was given. isModified compares that saved value with the current text from
 * getDescription, treating null and empty as equal. releaseResources nulls the text area, after
 * which getDescription returns null.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * JPanel object displayed on the general tab. Extend this class to add additional
 * controls.
 *
 */
public class VWConfigGeneralPane extends JPanel {
    /**
     * component queue icon
     */
    private static final ImageIcon cQueueIcon = VWImageLoader.createImageIcon("q_comp_32.gif");

    /**
     * work queue icon
     */
    private static final ImageIcon wQueueIcon = VWImageLoader.createImageIcon("q_work_32.gif");

    /**
     * user queue icon
     */
    private static final ImageIcon uQueueIcon = VWImageLoader.createImageIcon("q_user_32.gif");

    /**
     * roster icon
     */
    private static final ImageIcon rosterIcon = VWImageLoader.createImageIcon("roster_32.gif");

    /**
     * event log icon
     */
    private static final ImageIcon logIcon = VWImageLoader.createImageIcon("eventlog_32.gif");

    /**
     * description text field
     */
    private JTextArea m_descriptionTextArea = new JTextArea();

    /**
     * original description provided by user
     */
    private String m_oldDescription = null;

    /**
     * Constructs general tab for the given object. Displays common values such
     * as name, type and description.
     *
     * @param name
     * @param description
     */
    public VWConfigGeneralPane(String name, String category, String type, int serverId, String description) {
        try
        {
            // The description is saved before the controls are built, so isModified compares
            // against exactly the value passed in.
            m_oldDescription = description;
	           setLayout(new GridBagLayout());
	           GridBagConstraints gbConst = new GridBagConstraints();
	           gbConst.fill = GridBagConstraints.HORIZONTAL;
	           // With REMAINDER and gridx 0, each of the three sub-panels takes a full row of its
	           // own.
	           gbConst.gridwidth = GridBagConstraints.REMAINDER;
	           gbConst.anchor = GridBagConstraints.NORTHWEST;
	           gbConst.gridheight = 1;
	           gbConst.gridx = 0;
	           gbConst.weightx = 0;
	           gbConst.weighty = 0;
	           gbConst.insets = new Insets(4, 4, 4, 4);

	           // icon and info
	           add(createIconPanel(category, type), gbConst);
	           add(createTopPanel(name, category, type, serverId), gbConst);

	           // Only the description row gets weight and fills both ways, so it takes all extra
	           // space when the tab is resized.
	           gbConst.fill = GridBagConstraints.BOTH;
	           gbConst.weightx = 1;
	           gbConst.weighty = 1;
	           add(createDescriptionPanel(description), gbConst);
        }
        catch( Exception ex )
        {
        	VWDebug.logException(ex);
        }
    }

    /**
     * Returns the description.
     * @return String description
     */
    public String getDescription() {
        // The text area is null only after releaseResources. Before that, this returns its text,
        // which can be empty but not null.
        if (m_descriptionTextArea != null) {
            return m_descriptionTextArea.getText();
        }
        return (null);
    }

    /**
     * Returns if description is modified
     * @return boolean status
     */
    public boolean isModified() {
        boolean bIsModified = false;
        String sDescription = getDescription();
        // Null and empty count as the same thing, so "no description" before and after is not
        // reported as a change.
        boolean bOrgDescIsNull = (m_oldDescription == null || m_oldDescription.length() == 0 ? true
                : false);
        boolean bNewDescIsNull = (sDescription == null || sDescription.length() == 0 ? true
                : false);

        // Example: old "abc" and new "" takes the second branch, giving true. Old null and new ""
        // matches neither branch, giving false. Old "abc" and new "abd" is decided by
        // VWStringUtils.compare returning non-zero.
        if (!bNewDescIsNull && !bOrgDescIsNull) {
            // Compare 2 description to see if they are equal
            bIsModified = (VWStringUtils.compare(m_oldDescription,
                    getDescription()) != 0);
        } else if ((bNewDescIsNull && !bOrgDescIsNull)|| (!bNewDescIsNull && bOrgDescIsNull))
         {
            bIsModified = true;
        }
        return bIsModified;
    }

    /**
     * Releases resources in preparation for object destruction.
     */
    public void releaseResources() {
        if (m_descriptionTextArea != null) {
            // removeAll drops child components of the text area. The text itself is lost when the
            // reference is nulled.
            m_descriptionTextArea.removeAll();
            m_descriptionTextArea = null;
        }

        m_oldDescription = null;
        // Clears this panel's own sub-panels once the fields are released.
        removeAll();
    }

    /**
     * Creates the icon display.
     */
    private JPanel createIconPanel(String category, String type) {
        JPanel mainPanel = null;

        try
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout(4, 4));
            // iconLabel stays null for a category that is not matched, or a queue type that is not
            // matched, and the icon panel is then left empty.
            JLabel iconLabel = null;

            // Create icon to be displayed depending on category and type
            if (VWStringUtils.compare(category, VWResource.Queue) == 0) {
                if (VWStringUtils.compare(type, VWResource.UserCentric) == 0) {
                    iconLabel = new JLabel(uQueueIcon);
                } else if (VWStringUtils.compare(type, VWResource.Work) == 0) {
                    iconLabel = new JLabel(wQueueIcon);
                } else if (VWStringUtils.compare(type, VWResource.Component) == 0) {
                    iconLabel = new JLabel(cQueueIcon);
                }
            } else if (VWStringUtils.compare(category, VWResource.Roster) == 0) {
                iconLabel = new JLabel(rosterIcon);
            } else if (VWStringUtils.compare(category, VWResource.EventLog) == 0) {
                iconLabel = new JLabel(logIcon);
            }

            // Add the icon to panel
            if (iconLabel != null) {
                // A non-opaque label lets the panel background show behind the icon.
                iconLabel.setOpaque(false);
                mainPanel.add(iconLabel, BorderLayout.WEST);
            }
        }
        catch( Exception ex )
        {
        	VWDebug.logException(ex);
        }

        return (mainPanel);
    }

    /**
     * Creates the top portion of the general tab containing the type, category
     * and name.
     */
    private JPanel createTopPanel(String name, String category, String type, int serverId) {
        JPanel mainPanel = null;
        GridBagConstraints gbConst = new GridBagConstraints();
        JLabel label = null;

        try
        {
            // Get a bolded font default parameters
            Font aFont = getFont();
            // The bold font is taken from this panel's font at construction time, keeping its name
            // and size.
            Font boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());

            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.anchor = GridBagConstraints.NORTHWEST;
            gbConst.gridwidth = 1;
            gbConst.gridheight = 1;
            gbConst.weightx = 0;
            gbConst.insets = new Insets(10, 4, 2, 4);
            // Row 1 holds Name and its value, then Category and its value. The REMAINDER on the
            // category value ends the row.
            label = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Name));
            label.setFont(boldFont);
            mainPanel.add(label, gbConst);

            gbConst.weightx = 1;
            gbConst.insets = new Insets(10, 4, 2, 4);
            mainPanel.add(new JLabel(name), gbConst);

            gbConst.weightx = 0;
            // A left inset of 40 separates the second label/value pair from the first in each row.
            gbConst.insets = new Insets(10, 40, 2, 4);
            label = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Category));
            label.setFont(boldFont);
            mainPanel.add(label, gbConst);

            gbConst.weightx = 1;
            gbConst.insets = new Insets(10, 4, 2, 10);
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            mainPanel.add(new JLabel(category), gbConst);

            gbConst.weightx = 0;
            gbConst.insets = new Insets(2, 4, 10, 4);
            // Width goes back to 1 for row 2 after the REMAINDER used to close row 1.
            gbConst.gridwidth = 1;
            label = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.ServerID));
            label.setFont(boldFont);
            mainPanel.add(label, gbConst);

            gbConst.insets = new Insets(2, 4, 10, 4);
            gbConst.weightx = 1;
            label = new JLabel();
            // A negative server ID shows the "on all servers" text. For example, -1 shows that
            // text, while 5 shows "5".
            if (serverId < 0) {
                label.setText(VWResource.OnAllServers);
            } else {
                label.setText(Integer.toString(serverId));
            }
            mainPanel.add(label, gbConst);
            // The Type pair is added only when type is not null. Otherwise row 2 ends after the
            // server ID, and no cell closes it with REMAINDER.
            if (type != null) {
                gbConst.weightx = 0;
                gbConst.insets = new Insets(2, 40, 10, 4);
                label = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Type));
                label.setFont(boldFont);
                mainPanel.add(label, gbConst);

                gbConst.weightx = 1;
                gbConst.gridwidth = GridBagConstraints.REMAINDER;
                gbConst.insets = new Insets(2, 4, 10, 10);
                mainPanel.add(new JLabel(type), gbConst);
            }


        }
        catch( Exception ex )
        {
        	VWDebug.logException(ex);
        }

        return (mainPanel);
    }

    /**
     * Creates the description panel of the general tab.
     */
    private JPanel createDescriptionPanel(String description) {
        JPanel mainPanel = null;

        try
        {
            mainPanel = new JPanel();
            // The preferred size is read from a resource string. If that string yields no
            // Dimension, the size falls back to 300 by 200.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.GeneralPanDescPanelPrefDim);
            if (dim == null) {
                dim = new Dimension(300, 200);
            }

            mainPanel.setPreferredSize(dim);
            mainPanel.setLayout(new BorderLayout(4, 4));

            mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Description)),
                    BorderLayout.NORTH);

            // Lines wrap at word boundaries, so long descriptions scroll only vertically.
            m_descriptionTextArea.setLineWrap(true);
            m_descriptionTextArea.setWrapStyleWord(true);
            // A null description leaves the area empty, so getDescription returns "" and
            // isModified still sees no change.
            if (description != null) {
                m_descriptionTextArea.setText(description);
            }
            mainPanel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
        }
        catch( Exception ex )
        {
        	VWDebug.logException(ex);
        }

        return (mainPanel);
    }
}
