package filenet.vw.apps.config.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * This class provides the ability to create image icons and icon buttons
 * for tool bar buttons
 */
public class VWImageLoader
{
   // commonly used images
   public static final String ICON_CONFIG      = "Config_3D_32.gif";
   /**
    * These file names are the values passed as imageFile to the methods below.
    */
   public static final String ICON_PROPERTY    = "properties.gif";
   public static final String ICON_NEW         = "new.gif";
   public static final String ICON_COMMIT      = "save.gif";
   public static final String ICON_DISCARD     = "cancel.gif";
   public static final String ICON_HELP        = "help.gif";
   public static final String ICON_ICON_VIEW   = "iconview.gif";
   public static final String ICON_PROPERTY_VIEW = "propview.gif";
   public static final String ICON_REFRESH     = "refresh.gif";
   public static final String ICON_UP          = "up.gif";
   public static final String ICON_LOGON       = "logon.gif";
   public static final String ICON_LOGOFF      = "logoff.gif";

   // cached class used to locate the image resources
   static Class imageLoaderClass;

   /**
    * This method creates a new button containing an image icon.
    * 
    * @param imageFile name of the gif file to create the icon
    * @param toolTipText tool tip text for the button
    * @return JButton imager button
    */
   public static JButton createIconButton( String imageFile, String toolTipText )
   {
      // Resolves this class on first use and caches it so the image files are found relative to
      // this package; the check is unsynchronized, so a race only repeats the same lookup.
      return VWBaseImageLoader.createIconButton( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.apps.config.images.VWImageLoader" ) ) : imageLoaderClass, imageFile,
               toolTipText );
   }

   /**
    * This method creates an image icon.
    * 
    * @param imageFile
    *           name of the gif file to create the icon
    * @return ImageIcon
    */
   public static ImageIcon createImageIcon( String imageFile )
   {
      // Same lazy lookup as in createIconButton; whichever method runs first fills the cache.
      return VWBaseImageLoader.createImageIcon( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.apps.config.images.VWImageLoader" ) ) : imageLoaderClass, imageFile );
   }

   /**
    * This method creates a tool bar button (push or toggle).
    * 
    * @param imageFile
    *           name of the gif file to create the icon
    * @param toolTipText
    *           tool tip text for the button
    * @param bToggleButton
    *           true to create a toggle button
    * @return AbstractButton imager button
    */
   public static AbstractButton createToolBarButton( String imageFile, String toolTipText, boolean bToggleButton )
   {
      return VWBaseImageLoader.createToolBarButton( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.apps.config.images.VWImageLoader" ) ) : imageLoaderClass, imageFile,
               toolTipText, bToggleButton );
   }

   /**
    * This method adds a tool bar separator
    * 
    * @param toolBar
    *           tool bar
    */
   public static void addToolbarSeparator( JToolBar toolBar )
   {
      VWBaseImageLoader.addToolbarSeparator( toolBar );
   }

   // resolves a class by name, rethrowing a missing class as an error
   static Class loadClass( String className )
   {
      try {
         return Class.forName( className );
      }
      catch (ClassNotFoundException e) {
         // Turns the checked exception into an unchecked error so the conditional expressions
         // above need no try block; only the message is carried over, not the cause.
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }
}
