/*
 * Renders each list cell by reusing this one label: it copies the list's font, enabled state and
 * selection or normal colours, then shows a WSOperation with its display name and an icon picked
 * by the utilities object's simple-operation test, or a String as plain text with no icon. Both
 * icons are loaded once, in the constructor.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.ws.api.WSOperation;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders web service operations with an icon for simple or advanced mode
 */
class VWOperationListCellRenderer extends JLabel implements ListCellRenderer
{
	private ImageIcon m_simpleModeIcon = null;
	private ImageIcon m_advancedModeIcon = null;
	private VWWebServiceUtils m_wsUtils = null;
	
	/**
	 * Constructor
	 */
	public VWOperationListCellRenderer(VWWebServiceUtils wsUtils)
	{
		super();
		
		try
		{
			// JLabel is not opaque by default, so without this the selection background set for
			// each cell would not be painted.
			setOpaque(true);
			
			m_wsUtils = wsUtils;
			
			m_simpleModeIcon = VWImageLoader.createImageIcon("basic_operation.gif");
			m_advancedModeIcon = VWImageLoader.createImageIcon("advanced_operation.gif");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		try
		{
			try
			{
				setFont(list.getFont());
				setEnabled(list.isEnabled());
		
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
		
				// A null value, or one that is neither a WSOperation nor a String, changes neither
				// icon nor text, so the label keeps what the previous call set.
				if (value != null && value instanceof WSOperation)
				{
					WSOperation operation = (WSOperation) value;
					
					if (m_wsUtils.isSimpleOperation(operation))
						setIcon(m_simpleModeIcon);
					else
						setIcon(m_advancedModeIcon);
					
					setText(operation.getDisplayName());
				}
				else if (value != null && value instanceof String)
				{
					setIcon(null);
					setText((String) value);
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		catch (Throwable t)
		{
		}
		
		// The same label is returned for every cell, so each call must reset every property the
		// cell depends on.
		return this;
	}
}
