package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWParameterItem;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A Parameters List Cell Renderer for the Process Designer
 * 
 */
public class VWParametersListCellRenderer extends JLabel implements ListCellRenderer
{
	private ImageIcon m_fieldIcon = null;
	private ImageIcon m_attachmentIcon = null;
	private ImageIcon m_wflGroupIcon = null;
	private ImageIcon m_xmlFieldIcon = null;

	/**
	 * The access-mode suffixes are built once per renderer rather than on each paint.
	 */
	private String m_readString = VWResource.s_accessModeIndicator.toString( VWResource.s_read );
	private String m_writeString = VWResource.s_accessModeIndicator.toString( VWResource.s_write );
	private String m_readWriteString = VWResource.s_accessModeIndicator.toString( VWResource.s_readWrite );

	/**
	 * constructor : VWParametersListCellRenderer
	 */
	public VWParametersListCellRenderer()
	{
		// Icon loading failures are logged; a missing icon leaves that cell without an image.
		try
		{
			// set the opaqueness
			setOpaque( true );

			// load the various image icons
			m_fieldIcon = VWImageLoader.createImageIcon( "field.gif" ); //$NON-NLS-1$
			m_attachmentIcon = VWImageLoader.createImageIcon( "attachment.gif" ); //$NON-NLS-1$
			m_wflGroupIcon = VWImageLoader.createImageIcon( "wflgroup.gif" ); //$NON-NLS-1$
			m_xmlFieldIcon = VWImageLoader.createImageIcon( "xml_field.gif" ); //$NON-NLS-1$
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 *  method : getListCellRendererComponent : retrieves the list cell renderer component
	 *  @param final JList list : the list
	 *  @param Object value : the value
	 *  @param int index : the index
	 *  @param boolean isSelected : the selection flag
	 *  @param boolean cellHasFocus : true if cell has focus, false otherwise
	 */
	public Component getListCellRendererComponent( final JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
	{
		try
		{ 
			if ( value != null )
			{
				// Every list entry is expected to be a VWParameterItem; any other type throws and
				// is logged.
				VWParameterItem paramItem = ( VWParameterItem )value;
	
				// retrieve the item's field definition
				VWFieldDefinition fieldDef = paramItem.getFieldDefinition();
	
				// retrieve the item's parameter definition
				VWParameterDefinition paramDef = paramItem.getParameterDefinition();
	
				// using the field or parameter definition get the appropriate type
				int nFieldType = ( paramDef == null ? fieldDef.getFieldType() : paramDef.getDataType() );
	
				// use a generic font
				setFont( list.getFont() );
	
				// set the cell enabled or not
				setEnabled( list.isEnabled() );
	
				// set the icon to nothing
				setIcon( null );
	
				// use the list's selection colors when selected, its normal colors otherwise
				if ( isSelected )
				{
					setBackground( list.getSelectionBackground() );
					setForeground( list.getSelectionForeground() );
				}
				else
				{
					setBackground( list.getBackground() );
					setForeground( list.getForeground() );
				}
	
				// set the type of the icon
				switch ( nFieldType )
				{	                                             
					// simple field types
					case 1:
					case 2:
					case 4:
					case 8:
					case 16:
						setIcon( m_fieldIcon );
						break;     
	
					// attachment field
					case 32:
						setIcon( m_attachmentIcon ); 
						break; 
	
					// workflow group field
					case 64:
						setIcon( m_wflGroupIcon );
						break;     
	                	                                             
					// XML field
					case 128:
						setIcon( m_xmlFieldIcon );
						break;
						                     
					default:
						break;
				}
	
				String paramStr = paramItem.getName();
	
				// is this a parameter definition item
				if ( paramDef != null )
				{
					// append the parameter's access mode: 1 read, 2 write, 3 read/write
					switch ( paramDef.getMode() )
					{
						case 1:
							paramStr += m_readString;
							break;
	
						case 2:
							paramStr += m_writeString;
							break;
	
						case 3:
							paramStr += m_readWriteString;
							break;
	
						default:
							break;
					}
				}
				// set it to the label that is our cell
				setText( paramStr );
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		catch ( Throwable e )
		{
		}

		// The one label is reused for every row, so each call must reset font, colors, icon and
		// text.
		return this;
	}
}
