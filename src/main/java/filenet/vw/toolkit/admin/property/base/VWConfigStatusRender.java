package filenet.vw.toolkit.admin.property.base;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a status bit mask (Integer) as an icon plus tool tip; bit 2 marks system, 4 mandatory,
 * 16 modified and 32 new, and non-Integer values fall back to the default text rendering.
 */
public class VWConfigStatusRender extends DefaultTableCellRenderer
{
	public static final int TYPE_FIELD = 0;
	public static final int TYPE_INDEX = 1;
	
	private static final ImageIcon ICON_DATAFIELD = VWImageLoader.createImageIcon("field.gif");
	private static final ImageIcon ICON_SYS = VWImageLoader.createImageIcon("system.gif");
	private static final ImageIcon ICON_MANDATORY = VWImageLoader.createImageIcon("mandatory.gif");
	private static final ImageIcon ICON_MODIFIED = VWImageLoader.createImageIcon("modified.gif");
	private static final ImageIcon ICON_NEW = VWImageLoader.createImageIcon("new.gif");
	
	/**
	 * Either TYPE_FIELD or TYPE_INDEX; any other value is treated as TYPE_FIELD because only
	 * TYPE_INDEX is tested.
	 */
	private int m_nType;
	
	/**
	 * <p>Draws the images in the status column of the VWTable.</p>
	* @param   nType - int to indicate the table type, TYPE_FIELD or TYPE_INDEX
	*/	
	public VWConfigStatusRender(int nType)
	{
		super();
		m_nType = nType;
	}					
	
	/**
	 * <P>Sets the status icon and the tool tip that displays the object type.</P>
	 * @return - this renderer.
	*/
	public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
	{
		try
		{
			// The superclass returns this renderer as a JLabel, so the cast below works and the
			// returned component is the same object.
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
			if (value != null && value instanceof Integer)       
			{
				String toolTip = new String();
				JLabel aLabel = (JLabel) component;
				// Icon and text are cleared first because the renderer is shared by every row, so
				// a previous row's icon would otherwise remain.
				aLabel.setIcon(null);
				aLabel.setText("");
				// Indexes and fields order their checks differently: indexes test mandatory only
				// together with system (value 6), fields test mandatory before new/modified.
				if(m_nType == VWConfigStatusRender.TYPE_INDEX)
				{
					//indexes
					if(isSystemStatus((Integer) value))
					{
			       		aLabel.setIcon(ICON_SYS);
			       		// A system index that is mandatory gets the mandatory tip even when it is
			       		// also new or modified, since that test runs first.
			       		if(isMandatorySystemStatus((Integer) value))
			       		{
							toolTip = VWResource.SystemMandatoryIndex;
			       		}
			       		else if(isNewStatus((Integer) value))
			       		{
			       			toolTip = VWResource.SystemIndexNew;			       			
			       		}
			       		else if(isModifiedStatus((Integer) value))
			       		{
			       			toolTip = VWResource.SystemIndexModified;			       			
			       		}
			       		else
			       		{
			       			//unchanged
			       			toolTip = VWResource.SystemIndex;
			       		}
					}
					else
					{
						aLabel.setIcon(ICON_DATAFIELD);
			       		if(isNewStatus((Integer) value))
			       		{
			       			toolTip = VWResource.UserDefinedIndexNew;			       			
			       		}
			       		else if(isModifiedStatus((Integer) value))
			       		{
			       			toolTip = VWResource.UserDefinedIndexModified;			       			
			       		}
			       		else
			       		{
			       			//unchanged
			       			toolTip = VWResource.UserDefinedIndex;
			       		}
					}
				}
				else
				{
					//fields
					if(isSystemStatus((Integer) value))	 {
						// Mandatory system fields get their own icon; system fields that are not
						// mandatory keep the icon left empty above.
						if(isMandatoryStatus((Integer) value))
			        	{
			        		aLabel.setIcon(ICON_MANDATORY);
			        		
			        		// When both new (32) and modified (16) bits are set, new wins because
			        		// it is tested first, e.g. 2|16|32 = 50 shows the new tip.
			        		if(isNewStatus((Integer) value))
			        		{
			        			toolTip = VWResource.SystemMandatoryFieldNew;
			        		}
			        		else if(isModifiedStatus((Integer) value))
			        		{
			        			toolTip = VWResource.SystemMandatoryFieldModified;
			        		}
			        		else
			        		{
			        			//unchanged
			        			toolTip = VWResource.SystemMandatoryField;
			        		}
			        	}			        	
						else if(isNewStatus((Integer) value))			    
						{
				       		toolTip = VWResource.SystemFieldNew;
						}
			        	else if(isModifiedStatus((Integer) value))
			        	{
	            			toolTip = VWResource.SystemFieldModified;
			        	}
						else
						{
			        		toolTip = VWResource.SystemField;
						}
					}
					else
					{
						//user defined fields, can't tell if mandatory
			       		aLabel.setIcon(ICON_DATAFIELD);
						if(isNewStatus((Integer) value))
			        	{
	            			toolTip = VWResource.DataFieldNew;
			        	}
			        	else if(isModifiedStatus((Integer) value))
			        	{
	            			toolTip = VWResource.DataFieldModified;			     	        			
			        	}
			        	else
			        	{
	           				toolTip = VWResource.DataField;
			        	}
					}
				}
				// Every Integer branch assigns a resource string, so the empty initial tip is only
				// kept if a branch is added without one.
				aLabel.setToolTipText(toolTip);
				
				
			}
		}
		catch (Exception ex)
		{
			// Exceptions are logged and this renderer is still returned so one bad cell does not
			// break table painting.
			VWDebug.logException(ex);
		}
		
		return this;
	}	
	
	/**
	 * <p>Return true if the status value contains flag to indicate system field or index.</p>
	* @param status - integer status value of the object.
	* @returns (boolean) 
	*/
	private boolean isSystemStatus(Integer status)
	{
		// True when bit 2 is set, e.g. status 6 or 50.
		if((status.intValue() & 2) == 2)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Return true if the status value contains flag to indicate mandatory system field or index.</p>
	* @param status - integer status value of the object.
	* @returns (boolean) 
	*/
	private boolean isMandatorySystemStatus(Integer status)
	{
		int iMandatorySys = 6; // system flag and mandatory flag
		// Both bits must be set: status 6 or 22 passes, 4 alone or 2 alone does not.
		if((status.intValue() & iMandatorySys) == iMandatorySys)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Return true if the status value contains flag to indicate mandatory field or index.</p>
	* @param status - integer status value of the object.
	* @returns (boolean) 
	*/
	private boolean isMandatoryStatus(Integer status)
	{
		if((status.intValue() & 4) == 4)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Return true if the status value contains flag to indicate modified field or index.</p>
	* @param status - integer status value of the object.
	* @returns (boolean) 
	*/
	private boolean isModifiedStatus(Integer status)
	{
		// Bit 16; for example 18 (system plus modified) returns true.
		if((status.intValue() & 0x10) == 16)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Return true if the status value contains flag to indicate new field or index.</p>
	* @param status - integer status value of the object.
	* @returns (boolean) 
	*/
	private boolean isNewStatus(Integer status)
	{
		// Bit 32; for example 34 (system plus new) returns true.
		if((status.intValue() & 0x20) == 32)
		{
			return true;
		}
		return false;
	}
}
