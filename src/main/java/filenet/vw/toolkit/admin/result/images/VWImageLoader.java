package filenet.vw.toolkit.admin.result.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * This class provides methods used to instantiate images and create
 * buttons, toggle buttons and icons that use them. The images are
 * retrieved from the package of this class. See also VWBaseImageLoader
 * that this class uses to provide part of its capability.
 */
public class VWImageLoader 
{	
	// Image names.
    public static final String  ICONFILE_CANCEL              = "cancel.gif" ; 
    public static final String  ICONFILE_CANCEL_ALL          = "cancel_all.gif" ; 
    public static final String  ICONFILE_SELECT_COLUMNS      = "select.gif" ; 
    public static final String  ICONFILE_EDIT_FIELDS         = "editfields.gif" ; 
    public static final String  ICONFILE_EDIT_MODE           = "editmode.gif" ; 
    public static final String  ICONFILE_LOCK                = "lock.gif" ; 
    public static final String  ICONFILE_NEXT_SET            = "next.gif" ; 
    public static final String  ICONFILE_OPEN_ITEM           = "open.gif" ; 
    public static final String  ICONFILE_OPEN_TRACKER        = "launchtrack.gif" ; 
    public static final String  ICONFILE_OPEN_STEP_PROCESSOR = "launchstep.gif" ;    
    public static final String  ICONFILE_READONLY_MODE       = "readonly.gif" ; 
    public static final String  ICONFILE_REFRESH             = "refresh.gif" ; 
    public static final String  ICONFILE_SAVE                = "save.gif" ; 
    public static final String  ICONFILE_SAVE_ALL            = "save_all.gif" ; 
    public static final String  ICONFILE_SHOW_HIDE_COLUMNS   = "columns.gif" ; 
    public static final String  ICONFILE_UNLOCK              = "unlock.gif" ; 
    public static final String  ICONFILE_UNLOCK_ALL          = "unlock_all.gif" ; 
	// Image names for use in tables.
    public static final String  ICONFILE_BLANK    			 = "blank.gif" ; 
    public static final String  ICONFILE_COMPLETE            = "completed.gif" ; 
    public static final String  ICONFILE_EXCEPTION           = "error.gif" ; 
    public static final String  ICONFILE_EXCEPTION_TRANSPARENT = "error_transparent.gif" ; 
    public static final String  ICONFILE_LOCKED_BY_OTHER     = "lockedbyother.gif" ; 
    public static final String  ICONFILE_LOCKED_BY_USER      = "lockedbyuser.gif" ; 
    public static final String  ICONFILE_LOCKED_BY_SYSTEM    = "lockedbysystem.gif" ; 
    public static final String  ICONFILE_OVERDUE             = "bwoverdue.gif" ; 
    public static final String  ICONFILE_PENCIL_COL          = "pencil_col.gif" ; 
    public static final String  ICONFILE_REMINDER            = "reminder.gif" ; 
    public static final String  ICONFILE_UNLOCKED            = "unlocked.gif" ; 
    public static final String  ICONFILE_TRACKER            = "tracker.gif" ; 
    public static final String  ICONFILE_TRACKER_TRANSPARENT      = "tracker_transparent.gif" ; 
    public static final String  ICONFILE_GROUP      		= "group.gif" ; 
    public static final String  ICONFILE_WFLGROUP      		= "wflgroup.gif" ; 
    public static final String  ICONFILE_USER      			= "user.gif" ; 
    public static final String  ICONFILE_WARNING			= "warning.gif" ; 

    /**
     * Class used to resolve image file names against this package, so each ICONFILE_* file must
     * sit beside this class. It is set by the first factory call. Two concurrent first calls only
     * repeat the lookup, because both store the same Class.
     */
    static Class vwImageLoaderClass;

	/**
	 * Constructor for creating the image icons.
	 */
	public VWImageLoader() 
	{
	}
	
	/**
	 * Create a button using the given image.
	 * @param imageFile The name of the image file 
	 * to use in creating the button.
	 * @param toolTipText The text for the tool tip.
	 * @return The newly created button.
	 */
	public static JButton createIconButton( String imageFile, String toolTipText )
	{
		// The string passed to classForName must name this class. If the class is moved or renamed
		// without updating the string, every factory method throws NoClassDefFoundError, and
		// images would otherwise be looked up in the wrong package.
		return VWBaseImageLoader.createIconButton(vwImageLoaderClass == null ? (vwImageLoaderClass = VWImageLoader.classForName("filenet.vw.toolkit.admin.result.images.VWImageLoader")) : vwImageLoaderClass, imageFile, toolTipText);
	}
	
	/**
	 * Create a toggle button using the given image.
	 * @param imageFile The name of the image file 
	 * to use in creating the button.
	 * @param toolTipText The text for the tool tip.
	 * @return The newly created toggle button.
	 */
	public static JToggleButton createIconToggleButton( String imageFile, String toolTipText )
	{
		return VWBaseImageLoader.createIconToggleButton(vwImageLoaderClass == null ? (vwImageLoaderClass = VWImageLoader.classForName("filenet.vw.toolkit.admin.result.images.VWImageLoader")) : vwImageLoaderClass, imageFile, toolTipText);
	}

	/**
	 * Create an image icon with the given image.
	 * @param imageFile The name of the image file.
	 * @return The newly created image icon.
	 */
	public static ImageIcon createImageIcon( String imageFile )
	{
		return VWBaseImageLoader.createImageIcon(vwImageLoaderClass == null ? (vwImageLoaderClass = VWImageLoader.classForName("filenet.vw.toolkit.admin.result.images.VWImageLoader")) : vwImageLoaderClass, imageFile);
	}

	/**
	 * Utility method for creating a toolbar button using the specified file.
	 * @param imageFile		The name of the file to use to create the image icon.
	 * @param toolTipText	The tool tip text.
	 * @param bToggleButton	Whether toggle or normal button is to be created.
	 * @return the specified button created from the specified image.
	 */
	public static AbstractButton createToolBarButton( String imageFile, String toolTipText, boolean bToggleButton)
	{
		// The return type is AbstractButton because bToggleButton chooses between a toggle button
		// and a normal button. The same class anchor is used as in the other factories.
		return VWBaseImageLoader.createToolBarButton(vwImageLoaderClass == null ? (vwImageLoaderClass = VWImageLoader.classForName("filenet.vw.toolkit.admin.result.images.VWImageLoader")) : vwImageLoaderClass, imageFile, toolTipText, bToggleButton);
	}
	
	/**
	 * This method adds a toolbar separator to the given JToolBar.
	 * @param toolBar The given toolbar.
	 */
	public static void addToolbarSeparator( JToolBar toolBar )
	{
		// No image is loaded here, so the class anchor is not needed and the call is forwarded
		// unchanged.
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static factories
     * need no throws clause. Only the message of the original exception is kept.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
