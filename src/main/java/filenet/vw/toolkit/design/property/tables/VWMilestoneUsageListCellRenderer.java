package filenet.vw.toolkit.design.property.tables;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws each milestone usage item as a label whose icon shows where the milestone sits relative to
 * the step.
 */
public class VWMilestoneUsageListCellRenderer extends JLabel implements ListCellRenderer
{
    /*
     * Private member data
     */
    private ImageIcon m_preIcon = null;
    private ImageIcon m_postIcon = null;
    private ImageIcon m_prePostIcon = null;

    /**
     * Constructor.
     */
    public VWMilestoneUsageListCellRenderer()
    {
        try {
            // A label is transparent by default, so without this the selection background would
            // not be painted.
            setOpaque(true); // Paint background, otherwise the background will be transparent

            // load icons
            m_preIcon = VWImageLoader.createImageIcon("premilestone.gif");
            m_postIcon = VWImageLoader.createImageIcon("postmilestone.gif");
            m_prePostIcon = VWImageLoader.createImageIcon("prepostmilestone.gif");

        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }
    
    /**
     * Gets the list cell renderer component.
     * @param list the list
     * @param value the list item value
     * @param index the index in list item collection
     * @param isSelected is list item selected
     * @param cellHasFocus does list item have focus
     * @return the component
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        try {
            if (value != null) {
                
                // Values are expected to be VWMilestoneUsageItem; any other type throws and is
                // caught below.
                VWMilestoneUsageItem item = (VWMilestoneUsageItem) value;
    
                setFont(list.getFont());
                setEnabled(list.isEnabled());
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                }
                else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                
                // Both flags are checked first so the combined icon wins; with neither flag set,
                // the icon is left as it was from the previously rendered cell.
                if (item.isAfter() && item.isBefore())
                    setIcon(m_prePostIcon);
                else if (item.isAfter())
                    setIcon(m_postIcon);
                else  if (item.isBefore())
                    setIcon(m_preIcon);
                
                setText(item.getStepName());
            }
        } catch (Exception e) {
            VWDebug.logException(e);
        } finally {
            // Returning from finally always hands back this label, even after an exception, which
            // also discards any error not caught above.
            return this;
        }
    }
}
