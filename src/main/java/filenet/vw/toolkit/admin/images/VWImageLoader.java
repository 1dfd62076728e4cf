package filenet.vw.toolkit.admin.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class VWImageLoader
{
	// Icon file names (32x32 pixels)
	public static final String ICON_FOLDER_COMPONENT_32 = "folder_c_32.gif"; //$NON-NLS-1$
	/**
	 * Several folder kinds share one closed-folder image, so changing this file name changes every
	 * folder node at once.
	 */
	public static final String ICON_FOLDER_EVENTLOG_32  = "folder_c_32.gif"; //$NON-NLS-1$
	public static final String ICON_FOLDER_QUEUE_32     = "folder_c_32.gif"; //$NON-NLS-1$
	public static final String ICON_FOLDER_ROSTER_32    = "folder_c_32.gif"; //$NON-NLS-1$
	public static final String ICON_FOLDER_32           = "folder_c_32.gif"; //$NON-NLS-1$
	public static final String ICON_FOLDER_OPEN_32      = "folder_o_32.gif"; //$NON-NLS-1$

	public static final String ICON_NODE_LOG_32         = "eventlog_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_QUEUE_COMP_32  = "q_comp_32.gif"; //$NON-NLS-1$
	public static final String ICON_MODE_QUEUE_USER_32  = "q_user_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_QUEUE_WORK_32  = "q_work_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_ROOT_32        = "Config_flat_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_ROSTER_32      = "roster_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_SERVER_32      = "server_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_VWSERVICE_32   = "wf_service_32.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_UNKNOWN_32     = "unknode32.gif"; //$NON-NLS-1$

	public static final String ICON_REGION_CLOSE_32     = "iso_logoff_32.gif"; //$NON-NLS-1$
	public static final String ICON_REGION_OPEN_32      = "iso_logon_32.gif"; //$NON-NLS-1$

	// Icon file names (16x16 pixels)
	public static final String ICON_FOLDER_CLOSED_16    = "folder_c_16.gif"; //$NON-NLS-1$
	public static final String ICON_FOLDER_OPEN_16      = "folder_o_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_ROOT_16        = "Config_flat_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_LOG_16         = "eventlog_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_QUEUE_COMP_16  = "q_comp_16.gif"; //$NON-NLS-1$
	public static final String ICON_MODE_QUEUE_USER_16  = "q_user_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_QUEUE_WORK_16  = "q_work_16.gif"; //$NON-NLS-1$
	public static final String ICON_REGION_CLOSE_16     = "iso_logoff_16.gif"; //$NON-NLS-1$
	public static final String ICON_REGION_OPEN_16      = "iso_logon_16.gif"; //$NON-NLS-1$
	public static final String ICON_REGION_PARTIAL_SELECTED_16 = "iso_partialselected_16.gif"; //$NON-NLS-1$
	public static final String ICON_REGION_SELECTED_16 = "iso_selected_16.gif"; //$NON-NLS-1$
	public static final String ICON_REGION_UNSELECTED_16 = "iso_unselected_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_ROSTER_16      = "roster_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_SERVER_16      = "server_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_VWSERVICE_16   = "wf_service_16.gif"; //$NON-NLS-1$
	public static final String ICON_NODE_UNKNOWN_16     = "unknode16.gif"; //$NON-NLS-1$

	/**
	 * The only 16-pixel icon with no 32-pixel counterpart in this list.
	 */
	public static final String ICON_PUBLISH_16          = "publish_16.gif"; //$NON-NLS-1$

	// Property status icons
	public static final String ICON_STATUS_DATA         = "field.gif"; //$NON-NLS-1$
	/**
	 * Invalid status reuses the unknown-node image rather than an icon of its own.
	 */
	public static final String ICON_STATUS_INVALID      = "unknode16.gif"; //$NON-NLS-1$
	public static final String ICON_STATUS_GROUP        = "group.gif"; //$NON-NLS-1$
	public static final String ICON_STATUS_MANDATORY    = "mandatory.gif"; //$NON-NLS-1$
	public static final String ICON_STATUS_MODIFIED     = "modified.gif"; //$NON-NLS-1$
	public static final String ICON_STATUS_NEW          = "new.gif"; //$NON-NLS-1$
	public static final String ICON_STATUS_SYS          = "system.gif"; //$NON-NLS-1$
	public static final String ICON_STATUS_USER         = "user.gif"; //$NON-NLS-1$

	public static final String ICON_VWSERVICE_PARTIAL_SELECTED_16 = "wf_service_partialselected_16.gif"; //$NON-NLS-1$
	public static final String ICON_VWSERVICE_SELECTED_16 = "wf_service_selected_16.gif"; //$NON-NLS-1$
	public static final String ICON_VWSERVICE_UNSELECTED_16 = "wf_service_unselected_16.gif"; //$NON-NLS-1$

	// Load the given image icon file.
	public static ImageIcon createImageIcon(String imageFile)
	{
		// The class object is resolved by name on first use and cached in imageLoaderClass, so
		// later calls skip the lookup. The cached class is passed to the base loader, so image
		// files resolve against this package rather than the base loader's package.
		return VWBaseImageLoader.createImageIcon(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.vw.toolkit.admin.images.VWImageLoader")) : imageLoaderClass, imageFile); //$NON-NLS-1$
	}

	// Create a toolbar button with the associated ImageIcon object and tool tip
	// text.  The button can be either a push button or toggle button.  The
	// image icon is derived from the given image file.
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		// Uses the same lazily cached class as createImageIcon, so whichever factory runs first
		// fills the cache for the others.
		return VWBaseImageLoader.createToolBarButton(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.vw.toolkit.admin.images.VWImageLoader")) : imageLoaderClass, imageFile, toolTipText, bToggleButton); //$NON-NLS-1$
	}

	// Create an icon button with the associated ImageIcon object and tool tip
	// text.  The image icon is derived from the given image file.
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconButton(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.vw.toolkit.admin.images.VWImageLoader")) : imageLoaderClass, imageFile, toolTipText); //$NON-NLS-1$
	}

	// Add a separator to the given toolbar.
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}

	// Resolves a class by name; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className)
	{
		// A missing class becomes an Error, not a checked exception, so callers need no throws
		// clause; here the name is this class itself, so it always resolves.
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Stays null until the first icon or button request fills it. Unsynchronized: two threads
	 * racing the first call may each resolve it, but both store the same class.
	 */
	static Class imageLoaderClass = null;
};
