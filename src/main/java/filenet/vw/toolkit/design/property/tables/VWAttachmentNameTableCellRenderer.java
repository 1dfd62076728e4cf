package filenet.vw.toolkit.design.property.tables;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class calls DefaultTableCellRendererer for the Attachment Name field of the Table
 * and depending on the PropertyData and String value, checks whether the Attachment Name matches
 * with the Main Attachment name. If it does it adds an Icon to indicate that this is the Main Attachment.
 */
public class VWAttachmentNameTableCellRenderer extends DefaultTableCellRenderer
{
	private VWAuthPropertyData m_authPropertyData = null;
	   
	   private ImageIcon m_mainIcon = null;
	   private ImageIcon m_blankIcon = null;
	   public VWAttachmentNameTableCellRenderer( VWAuthPropertyData propertyData)
	   {
		   m_authPropertyData = propertyData;

	       m_mainIcon = VWImageLoader.createImageIcon( "initiatingatt.gif");
	       m_blankIcon = VWImageLoader.createImageIcon( "blank.gif");
	   }

	   public Component getTableCellRendererComponent( JTable aTable, Object aValue, boolean isSelected, boolean hasfocus, int row, int column )
	   {
		   Component c = null;
		   String val = null;
		   
		   try
		   {
		   c = super.getTableCellRendererComponent( aTable, aValue, isSelected, hasfocus, row, column );
		   
		   // Every String cell gets the blank icon first so names line up with the one that gets
		   // the main attachment icon.
		   if( aValue != null && aValue instanceof String)
		   {
			   val = (String)aValue;
			   ((JLabel)c).setText( val);
			   ((JLabel)c).setIcon(m_blankIcon);
		   }
		   if( m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null)
		   {
			   String sMainAttachmentName = m_authPropertyData.getWorkflowDefinition().getMainAttachmentName();

			   // The main attachment name is stored wrapped in double quotes, so the cell text is
			   // quoted before comparing; a cell value "Doc" matches a stored name "\"Doc\"". When
			   // the value is not a String, val stays null and only the literal "\"null\"" would
			   // match.
			   if( sMainAttachmentName != null && sMainAttachmentName.equals( "\"" + val +"\"") )
				   ((JLabel)c).setIcon(m_mainIcon);
		   }
		   
		   }catch( Exception e)
		   {
			   // Any failure is logged and the component from the superclass, or null if that call
			   // failed, is still returned.
			   VWDebug.logException( e);
		   }
		   return c;
	   }  

}
