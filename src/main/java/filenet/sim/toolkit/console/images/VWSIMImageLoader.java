/*
 * Supplies the simulation console's icons and icon buttons by handing each request to
 * VWBaseImageLoader along with this class and the requested GIF file name. The class object is
 * looked up by name on first use and cached in a static field shared by the three create methods.
 * Toolbar separators need no class and are delegated directly. The constants are the known image
 * file names; ICON_ERROR_16 and ICON_STATUS_ERROR name the same file.
 */
package filenet.sim.toolkit.console.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Image loading utilities for the simulation console images.
 */
public class VWSIMImageLoader
{
  /*
   * Non-user hardcoded Images
   */

  public static final String ICON_ANIMATOR_16   = "animator_16.gif";          //$NON-NLS-1$
  public static final String ICON_BLANK_16      = "blank_16.gif";             //$NON-NLS-1$
  public static final String ICON_CHECK_16      = "check_16.gif";             //$NON-NLS-1$
  public static final String ICON_DELETE        = "delete.gif";               //$NON-NLS-1$
  public static final String ICON_INFO_16       = "info_16.gif";              //$NON-NLS-1$
  public static final String ICON_ERROR_16      = "error_16.gif";             //$NON-NLS-1$
  public static final String ICON_FOLDER_CLOSED_16 = "folder_c_16.gif";         //$NON-NLS-1$
  public static final String ICON_FOLDER_OPEN_16   = "folder_o_16.gif";         //$NON-NLS-1$  
  public static final String ICON_FOLDER_OVERFLOW_16 = "folder_ovf_16.gif";     //$NON-NLS-1$
  public static final String ICON_FOLDER_PUB_SIM_16 = "folder_pubsim_16.gif"; //$NON-NLS-1$
  public static final String ICON_NEXT          = "next.gif";                 //$NON-NLS-1$
  public static final String ICON_NODE_ROOT_16  = "root_16.gif";              //$NON-NLS-1$
  public static final String ICON_NODE_UNKNOWN_16 = "unknode16.gif";          //$NON-NLS-1$
  public static final String ICON_PUBLISHED_DATA = "pub_data_16.gif";         //$NON-NLS-1$
  public static final String ICON_SCENARIO_16   = "scenario_16.gif";          //$NON-NLS-1$
  public static final String ICON_SIMULATION_16 = "simulation_16.gif";        //$NON-NLS-1$
  public static final String ICON_STATUS_16     = "status_16.gif";            //$NON-NLS-1$
  public static final String ICON_STATUS_COMPLETED  = "completed_16.gif";     //$NON-NLS-1$
  public static final String ICON_STATUS_ERROR      = "error_16.gif";         //$NON-NLS-1$
  public static final String ICON_STATUS_INIT       = "init_16.gif";          //$NON-NLS-1$
  public static final String ICON_STATUS_RUNNING    = "running_16.gif";       //$NON-NLS-1$
  public static final String ICON_STATUS_STOPPED    = "stopped_16.gif";       //$NON-NLS-1$
  public static final String ICON_WARNING_16    = "warning_16.gif";           //$NON-NLS-1$

  /**
   * Class object for this loader, null until the first create call; loadClass fills it and later
   * calls reuse it.
   */
  static Class imageLoaderClass;

  public static JButton createIconButton( String imageFile, String toolTipText)
  {
    // The conditional assigns the cached class on first use, so each create method resolves it at
    // most once per run unless the field is null again.
    return VWBaseImageLoader.createIconButton(imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.console.images.VWSIMImageLoader" ) : imageLoaderClass, imageFile, toolTipText );
  }

  public static ImageIcon createImageIcon( String imageFile)
  {
    return VWBaseImageLoader.createImageIcon(imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.console.images.VWSIMImageLoader" ) : imageLoaderClass, imageFile);
  }

  public static AbstractButton createToolBarButton( String imageFile, String toolTipText, boolean bToggleButton)
  {
    return VWBaseImageLoader.createToolBarButton(imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.console.images.VWSIMImageLoader" ) : imageLoaderClass, imageFile, toolTipText, bToggleButton);
  }

  /**
   * Unlike the create methods, this needs no class object and so never touches imageLoaderClass.
   */
  public static void addToolbarSeparator(JToolBar toolBar)
  {
    VWBaseImageLoader.addToolbarSeparator(toolBar);
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   * callers in the conditional expressions need no try block. Only the message text is kept, not
   * the original exception as a cause.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
