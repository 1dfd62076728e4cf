/*
 * Renders each VWMap in a Swing list as a label with an icon and a display name. The constructor
 * loads the three icons once. Each render call copies the list's font, enabled state and selection
 * colours, classifies the map name against the cache and the system-map check, and picks the icon
 * and text to match. The same label instance is returned for every cell, so any property a call
 * does not set keeps its value from the previous cell.
 */
package filenet.vw.toolkit.design.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapCache;
import filenet.vw.toolkit.utils.mapui.VWMapNameUtil;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class VWMapListCellRenderer extends JLabel implements ListCellRenderer {

	/**
	 * Kind codes returned by checkMapName; UNKNOWN and USER_MAP both get the user-map icon.
	 */
	private static final int UNKNOWN = 0;
	private static final int USER_MAP = 1;
	private static final int SYSTEM_MAP = 2;
	private static final int OVERRIDE_MAP = 3;

	private ImageIcon m_userMapIcon = null;
	private ImageIcon m_systemMapIcon = null;
	private ImageIcon m_overrideMapIcon = null;
	private VWMapNameUtil m_mapNameUtil = null;
	private VWMapCache m_mapCache = null;

	/**
	 * If loading an icon throws, the exception is logged and that icon and any after it stay null,
	 * so cells of that kind render with no icon.
	 */
	public VWMapListCellRenderer(VWMapCache mapCache) {

		super();

		try {

			m_mapCache = mapCache;
			// the textbox must be set as opaque so that the colored 
			// background is displayed...
			setOpaque(true);

			// create icons for the list box...
			m_systemMapIcon = VWImageLoader.createImageIcon("systemmap.gif");
			m_overrideMapIcon = VWImageLoader.createImageIcon("overridemap.gif");
			m_userMapIcon = VWImageLoader.createImageIcon("usermap.gif");

		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		try {

			// The name helper is built on the first render rather than in the constructor; with a
			// null cache it stays null and the fallback naming below is used.
			if (m_mapCache != null && m_mapNameUtil == null)
				m_mapNameUtil = new VWMapNameUtil(m_mapCache);
			
			if (value != null) {

				// A value that is not a VWMap throws ClassCastException here; it is caught and
				// logged below, and the label still shows the previous cell's text and icon.
				VWMap map = (VWMap) value;
				String mapName = null;
				if (map != null)
					mapName = map.getName();

				// copy the attributes from the JList object...
				if (list != null) {
					setFont(list.getFont());
					setEnabled(list.isEnabled());
					// get the selected item foreground/background colors...
					if (isSelected) {
						setBackground(list.getSelectionBackground());
						setForeground(list.getSelectionForeground());
					}
					else {
						// set the background and foreground colors...
						setBackground(list.getBackground());
						setForeground(list.getForeground());
					}
				}

				// check to see if this is a system or overridden map...
				int mapType = checkMapName(mapName);

				// get the approprate icon...
				switch (mapType) {
				// A name found neither in the cache nor among system maps falls through to the
				// user-map icon.
				case UNKNOWN :
				case USER_MAP :
					setIcon(m_userMapIcon);
					break;
				case SYSTEM_MAP :
					setIcon(m_systemMapIcon);
					break;
				case OVERRIDE_MAP :
					setIcon(m_overrideMapIcon);
					break;
				default :
					break;
				}

				// set the map name...
				if (m_mapNameUtil != null) {
					setText(m_mapNameUtil.getPrettyName(mapName));
				}
				else {
					// generate a pretty name at run time...
					if (VWStringUtils.compare(mapName, "Workflow") == 0)
						setText(VWResource.s_mainMapLabel.toString(mapName));
					else
						setText(mapName);
				}
			}
		}
		catch (Exception ex) {
			// Exceptions are logged, and any other Throwable is swallowed; either way the label is
			// returned so the list can still paint.
			VWDebug.logException(ex);
		}
		catch (Throwable t) {}

		return this;
	}

	/**
	 * Sorts a map name into one of four kinds. A system map name that also exists in the cache is
	 * OVERRIDE_MAP. A system name that is not in the cache is SYSTEM_MAP. A non-system name in the
	 * cache is USER_MAP, and one in neither place is UNKNOWN. With no cache, or if a check throws,
	 * the result stays at the initial USER_MAP.
	 */
	private int checkMapName(String name) {

		int mapType = USER_MAP;
		boolean bFound = false;

		try {

			if (m_mapCache != null) {
				
				if (m_mapCache.isMapExist(name, false)) {

					if (VWDesignerWorkflowPane.isSystemMap(name))
						mapType = OVERRIDE_MAP;
					else
						mapType = USER_MAP;
				}
				else if (VWDesignerWorkflowPane.isSystemMap(name)) {
					mapType = SYSTEM_MAP;
				} else {
					mapType = UNKNOWN;
				}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return mapType;
	}
}
