package filenet.vw.apps.taskman.images;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
* VWImageLoader loads icon images within package used in the user interface 
*/
public class VWImageLoader 
{	
	/**
	 * Each constant is a file name resolved relative to this package; a renamed image file must be
	 * renamed here too.
	 */
	public final static String ICON_COMMIT = "commit.gif";
	public final static String ICON_DISCARD = "discard.gif";
	public final static String ICON_REFRESH = "refresh.gif";
	public final static String ICON_UP = "up.gif";
	public final static String ICON_HELP = "help.gif";
	public final static String ICON_FOLDER_OPEN_32 = "folder_o_32.gif";
	public final static String ICON_FOLDER_OPEN_16 = "folder_o_16.gif";
	public final static String ICON_FOLDER_CLOSED_32 = "folder_c_32.gif";
	public final static String ICON_FOLDER_CLOSED_16 = "folder_c_16.gif";
	public final static String ICON_NODE_UNKNOWN_32 = "unknode32.gif";
	public final static String ICON_NODE_UNKNOWN_16 = "unknode16.gif";

	/**
	 * Sizes come in 16 and 32 pixel pairs, with stop variants for nodes shown as stopped.
	 */
	public final static String ICON_NODE_PPM_32 = "ppm_32.gif";
	public final static String ICON_NODE_PPM_16 = "ppm_16.gif";
	public final static String ICON_NODE_PPM_STOP_32 = "ppm_stop_32.gif";
	public final static String ICON_NODE_PPM_STOP_16 = "ppm_stop_16.gif";

	public final static String ICON_NODE_ROUTERADMIN_32 = "routeradmin_32.gif";
	public final static String ICON_NODE_ROUTERADMIN_16 = "routeradmin_16.gif";
	public final static String ICON_NODE_ROUTER_32 = "router_32.gif";
	public final static String ICON_NODE_ROUTER_16 = "router_16.gif";
	public final static String ICON_NODE_ROUTER_STOP_32 = "router_stop_32.gif";
	public final static String ICON_NODE_ROUTER_STOP_16 = "router_stop_16.gif";

	public final static String ICON_NODE_WFSERVICES_32 = "wfservices_32.gif";
	public final static String ICON_NODE_WFSERVICES_16 = "wfservices_16.gif";
	public final static String ICON_NODE_WFSERVICES_STOP_32 = "wfservices_stop_32.gif";
	public final static String ICON_NODE_WFSERVICES_STOP_16 = "wfservices_stop_16.gif";
	
	public final static String ICON_NODE_WFSERVER_32 = "server_32.gif";
	public final static String ICON_NODE_WFSERVER_16 = "server_16.gif";

	public final static String ICON_NODE_DATASET_32 = "dataset_32.gif";
	public final static String ICON_NODE_DATASET_16 = "dataset_16.gif";

	public final static String ICON_NODE_RDBOBJECT_32 = "rdbobject_32.gif";
	public final static String ICON_NODE_RDBOBJECT_16 = "rdbobject_16.gif";

	public final static String ICON_NODE_SVC_MANAGER_16 = "connectorservicemgr_16.gif";
	public final static String ICON_NODE_SVC_MANAGER_32 = "connectorservicemgr_32.gif";
	public final static String ICON_NODE_SVC_MANAGER_16_STOP = "connectorservicemgr_stop_16.gif";
	public final static String ICON_NODE_SVC_MANAGER_32_STOP = "connectorservicemgr_stop_32.gif";

	public final static String ICON_NODE_SVC_ADAPTER_16 = "adapter_16.gif";
	public final static String ICON_NODE_SVC_ADAPTER_32 = "adapter_32.gif";
	public final static String ICON_NODE_SVC_ADAPTER_16_STOP = "adapter_stop_16.gif";
	public final static String ICON_NODE_SVC_ADAPTER_32_STOP = "adapter_stop_32.gif";

	public final static String ICON_NODE_OPTIMIZER_16 = "optimizer_16.gif";
	public final static String ICON_NODE_OPTIMIZER_32 = "optimizer_32.gif";
	public final static String ICON_NODE_OPTIMIZER_16_STOP = "optimizer_stop_16.gif";
	public final static String ICON_NODE_OPTIMIZER_32_STOP = "optimizer_stop_32.gif";

	public final static String ICON_NODE_RULES_16 = "rules_16.gif";
	public final static String ICON_NODE_RULES_32 = "rules_32.gif";
	public final static String ICON_NODE_RULES_16_STOP = "rules_stop_16.gif";
	public final static String ICON_NODE_RULES_32_STOP = "rules_stop_32.gif";

	/**
	* Create an icon button (buttons without any labeling).
	* <br><br>
	* <i>Since the returned JButton instance is a generic Swing object, you 
	* will also have to add a ActionListener into your method calling this 
	* method.</i>
	* 
	* @param imageFile The file name of the image.
	* @param toolTipText The tooltip text displayed for the button.
	* @return the JButton instance if the application was launched in a mode
	* other than auto-test otherwise null will be returned.
	*/
  public static JButton createIconButton(String imageFile, String toolTipText)
  {
  	// In auto mode no Swing object is created and null is returned, so callers must handle a null
  	// button.
  	return VWTaskCore.getInstance().isAutoMode() ? null :
  		VWBaseImageLoader.createIconButton(vwImageLoaderClass == null ?
  			vwImageLoaderClass = classForName("filenet.vw.apps.taskman.images.VWImageLoader") :
  			vwImageLoaderClass, imageFile, toolTipText);
  }

	/**
	* Create an icon toggle button (buttons without any labeling).
	* <br><br>
	* <i>Since the returned JToggleButton instance is a generic Swing object,
	* you will also have to add a ActionListener into your method calling
	* this method.</i>
	*
	* @param imageFile The file name of the image.
	* @param toolTipText The tooltip text displayed for the button.
	* @return the JToggleButton instance if the application was launched in a
	* mode other than auto-test otherwise null will be returned.
	*/
  public static JToggleButton createIconToggleButton(String imageFile,
  	String toolTipText)
  {
  	return VWTaskCore.getInstance().isAutoMode() ? null :
  		VWBaseImageLoader.createIconToggleButton(vwImageLoaderClass == null ?
  			vwImageLoaderClass = classForName("filenet.vw.apps.taskman.images.VWImageLoader") :
  			vwImageLoaderClass, imageFile, toolTipText);
  }

	/**
	* Create an image icon from an image file located relative to this class.
	* 
	* @param imageFile The file name of the image.
	* @return the ImageIcon instance if the application was launched in a mode
	* other than auto-test otherwise null will be returned.
	*/
  public static ImageIcon createImageIcon(String imageFile)
  {
  	// This overload skips the auto mode check itself and relies on the two-argument version to
  	// return null in that mode.
  	return createImageIcon((vwImageLoaderClass == null ? vwImageLoaderClass =
  		classForName("filenet.vw.apps.taskman.images.VWImageLoader") :
  		vwImageLoaderClass), imageFile);
  }

  /**
	* Create an image icon from an image file located relative to the
	* given class.
	* 
	* @param theClass The class used to locate the image file.
	* @param imageFile The file name of the image.
	* @return the ImageIcon instance if the application was launched in a mode
	* other than auto-test otherwise null will be returned.
	*/
  public static ImageIcon createImageIcon(Class theClass, String imageFile)
  {
  	// Returns null in auto mode, even when the class and file are valid.
  	return VWTaskCore.getInstance().isAutoMode() ? null :
  		VWBaseImageLoader.createImageIcon(theClass, imageFile);
  }

	/**
	* Utility used to create toolbar buttons on the application frame. 
	* This method has been provided here to centralize much of the work 
	* in creating the buttons used in the application.
	*
	* @param imageFile The file name of the image.
	* @param tipText The tooltip text displayed for the button.
	* @param toggle If true, the button will be a toggle button, otherwise
	* it is a normal button.
	* @return the button if the application was launched in a mode other
	* than auto-test otherwise null will be returned.
	*/
  public static AbstractButton createToolBarButton(String imageFile,
		String tipText, boolean toggle)
  {
  	// The toggle flag selects between a plain and a toggle button; both come back as
  	// AbstractButton, or null in auto mode.
  	return VWTaskCore.getInstance().isAutoMode() ? null :
			VWBaseImageLoader.createToolBarButton(vwImageLoaderClass == null ?
				vwImageLoaderClass = classForName("filenet.vw.apps.taskman.images.VWImageLoader") :
				vwImageLoaderClass, imageFile, tipText, toggle);
  }

	public static void addToolbarSeparator(JToolBar toolBar)
	{
  	// In auto mode the toolbar is left untouched.
  	if(!VWTaskCore.getInstance().isAutoMode())
  		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}

  // Lazily resolved class object used to locate the image resources
  static Class vwImageLoaderClass;
  /**
   * A missing class is turned into NoClassDefFoundError, an unchecked error, so the callers in
   * expressions need no try block.
   */
  static Class classForName(String className)
  {
  	// The name passed is this class's own, so lookup runs in the class loader that loaded this
  	// class.
  	Class theClass = null;
  	try { theClass = Class.forName(className); }
  	catch (ClassNotFoundException e)
 		{ throw new NoClassDefFoundError(e.getMessage()); }
		return theClass;
  }
}
