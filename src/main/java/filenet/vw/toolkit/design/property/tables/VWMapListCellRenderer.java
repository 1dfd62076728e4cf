/*
 * Renders map names in a list, each with an icon for its kind and a display name. On first render
 * it builds a map name helper from the property data's map cache. checkMapName chooses the kind by
 * matching the name against the maps of the current workflow definition and against the designer's
 * system map test. A name defined in the workflow that is also a system map counts as an override;
 * other defined names count as user maps. An undefined system map counts as a system map, and any
 * other name is unknown.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.mapui.VWMapNameUtil;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List cell renderer that shows map names with an icon for the map kind.
 * 
 */
public class VWMapListCellRenderer extends JLabel implements ListCellRenderer
{

	//////////////////////////////////////////////////////////////////////
	//  Class Constants
	//////////////////////////////////////////////////////////////////////
	private static final int		 UNKNOWN 			= 0;
	/**
	 * Used only to choose the icon in getListCellRendererComponent.
	 */
	private static final int		 USER_MAP			= 1;
	private static final int		 SYSTEM_MAP			= 2;
	private static final int		 OVERRIDE_MAP		= 3;

	//////////////////////////////////////////////////////////////////////
	//  Member Variables
	//////////////////////////////////////////////////////////////////////
	private ImageIcon				 m_userMapIcon		= null;
	private ImageIcon				 m_systemMapIcon	= null;
	private ImageIcon				 m_overrideMapIcon 	= null;
	private VWAuthPropertyData		 m_authPropertyData	= null;
	private VWMapNameUtil			 m_mapNameUtil		= null;

	//////////////////////////////////////////////////////////////////////
	//  VWMapListCellRenderer Constructor and Support Methods
	//////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public VWMapListCellRenderer(VWAuthPropertyData _authPropertyData)
	{
		try
		{
			m_authPropertyData = _authPropertyData;
			setOpaque(true);
			
			m_systemMapIcon = VWImageLoader.createImageIcon("systemmap.gif");
			m_overrideMapIcon = VWImageLoader.createImageIcon("overridemap.gif");
			m_userMapIcon = VWImageLoader.createImageIcon("usermap.gif");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method returns an instance of a Component from the renderer.  For the
	 * listbox, it displays the map icons in front of the map name.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		String mapName = null;
		
		try
		{
			try
			{
				// Created once, on first render, and only when property data exists; without it
				// the text falls back to the plain or main map label below.
				if (m_authPropertyData != null && m_mapNameUtil == null)
				{
					m_mapNameUtil = new VWMapNameUtil(m_authPropertyData.getMapCache());
				}

				if (value != null)
				{
					// A value that is not a String throws here; the exception is logged and the
					// label keeps whatever the last render set.
					mapName = (String)value;

					// Set the colors, depending on where we are
					//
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
	
					switch(checkMapName(mapName))
					{
					case USER_MAP:		setIcon(m_userMapIcon); break;
					case SYSTEM_MAP:	setIcon(m_systemMapIcon); break;
					case OVERRIDE_MAP:	setIcon(m_overrideMapIcon); break;
					// Unknown maps share the user map icon.
					case UNKNOWN:		setIcon(m_userMapIcon); break;
					}
		
					if (m_mapNameUtil != null)
					{
						setText(m_mapNameUtil.getPrettyName(mapName));
					}
					else if (VWStringUtils.compare(mapName, "Workflow") == 0)
					{
						setText(VWResource.s_mainMapLabel.toString(mapName));
					}
					else
					{
						setText(mapName);
					}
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
		
		// The same label is returned for every cell, which is why font, colors, icon and text are
		// all reset on each call.
		return this;
	}

	/**
	 * Check to see if the map is a system map, and if not if the map is valid
	 */
	private int checkMapName(String name)
	{
		// Stays USER_MAP when there is no workflow definition or it has no maps.
		int mapType = USER_MAP;
		
		try
		{
			VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
			if (wfDefinition != null)
			{
				VWMapDefinition[] mapDefs = wfDefinition.getMaps();
				if (mapDefs != null && mapDefs.length > 0)
				{
					mapType = SYSTEM_MAP;
					boolean bFound = false;
					
					for (int i = 0, len = mapDefs.length; i < len; i++)
					{
						// Example: a name found here that the designer also treats as a system map
						// becomes OVERRIDE_MAP, while a match on any other name becomes USER_MAP.
						if (VWStringUtils.compare(name, mapDefs[i].getName()) == 0)
						{
							if (VWDesignerWorkflowPane.isSystemMap(name))
							{
								mapType = OVERRIDE_MAP;
							}
							else
							{
								mapType = USER_MAP;
							}
							
							bFound = true;
							break;
						}
					}

					// The name is not defined in the workflow, so it is a system map only if the
					// designer says so; otherwise it is unknown.
					if (!bFound)
					{
						if (VWDesignerWorkflowPane.isSystemMap(name))
						{
							mapType = SYSTEM_MAP;
						}
						else
						{
							mapType = UNKNOWN;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Null property data throws on the first line of the try, leaving USER_MAP as the
			// result.
			VWDebug.logException(ex);
		}

		return mapType;
	}
	
}
