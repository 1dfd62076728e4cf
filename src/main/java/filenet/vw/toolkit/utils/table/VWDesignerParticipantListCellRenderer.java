package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One label is reused to paint every row, so each call has to set every property it shows.
 */
public class VWDesignerParticipantListCellRenderer extends JLabel implements ListCellRenderer
{
   private ImageIcon m_userIcon = null;
   private ImageIcon m_groupIcon = null;
   private ImageIcon m_wflGroupIcon = null;
   private ImageIcon m_unknownIcon = null;

   /**
    * Constructor.
    */
   public VWDesignerParticipantListCellRenderer()
   {
      // Set up the renderer properties.
      setOpaque(true);
      
      // Load the various icons we may need.
      m_userIcon = VWImageLoader.createImageIcon("user.gif");
      m_groupIcon = VWImageLoader.createImageIcon("group.gif");
      m_wflGroupIcon = VWImageLoader.createImageIcon("wflgroup.gif");
      m_unknownIcon = VWImageLoader.createImageIcon("question.gif");
   }
   
   /**
    * Release references to the icons.
    */
   public void releaseReferences()
   {
      // After this call, rows of those types are drawn with no icon.
      m_userIcon = null;
      m_groupIcon = null;
      m_wflGroupIcon = null;
      m_unknownIcon = null;
   }

   /**
    * This function is used when processing the display of the list.  This
    * routine will set up the rendering of the item based on what user,
    * group, etc, we are rendering.
    */
   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
   {
      // Set font and color of text.
      setFont(list.getFont());
      setEnabled(list.isEnabled());
      // The label is made opaque in the constructor so that these background colours are actually
      // painted.
      if (isSelected)
      {
         setBackground(list.getSelectionBackground());
         setForeground(list.getSelectionForeground());
      }
      else
      {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
      }

      // Set with the proper icon.
      if (value != null && value instanceof VWParticipantItem)
      {
         VWParticipantItem pItem = (VWParticipantItem)value;
         int nParticipantType = pItem.getType();
         switch(nParticipantType)
         {
            case VWParticipantItem.ITEM_USER:
               setIcon(m_userIcon);
               break;
            case VWParticipantItem.ITEM_GROUP:
               setIcon(m_groupIcon);
               break;
            case VWParticipantItem.ITEM_WORKFLOWGROUP:
               setIcon(m_wflGroupIcon);
               break;
            case VWParticipantItem.ITEM_UNKNOWN:
               setIcon(m_unknownIcon);
               break;
            case VWParticipantItem.ITEM_ALL:
            default:
               // No icon for other types.
               setIcon(null);
               break;
         }
         String name = pItem.getDisplayName();
         // A name starting with a double quote loses its first and last characters, so "Sales" in
         // quotes is shown as Sales.
         if( name != null && name.length()>0 && name.charAt(0)=='\"')
         {
            // Strip off quotes.
            name = name.substring(1, name.length()-1);
         }
         setText(name);
         // Cleared first because the label is shared; otherwise a row without a distinguished name
         // would show the previous row's tool tip.
         setToolTipText(null);
         VWParticipant vwParticipant = pItem.getVWParticipant();
         if( vwParticipant != null )
         {
            String distinguishedName = vwParticipant.getDistinguishedName();
            if( distinguishedName != null && distinguishedName.length() > 0 )
            {
               setToolTipText(distinguishedName);
            }
         }
      }
      else if (value != null && value instanceof String)
      {
         // Plain strings get the unknown icon and no tool tip.
         setIcon(m_unknownIcon);
         setText((String)value);
         setToolTipText(null);
      }

      // The caller gets the same label back for every row.
      return this;
   }
}
