package filenet.vw.apps.manager.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The VWImageLoader class is responsible for loading all images.
 */
public class VWImageLoader
{
   ///////////////////////////////////////////////////////////////////////////
   // Members.
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Reference to this class.
    */
   static Class imageLoaderClass;



   ///////////////////////////////////////////////////////////////////////////
   // Methods.
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Create an icon button.
    * 
    * @param imageFile Name of image file.
    * @param toolTipText Tool tip text for the button.
    * @return JButton instance.
    */
   public static JButton createIconButton(String imageFile, String toolTipText)
   {
      // The lookup runs only on first use. Concurrent first calls may each run it, but
      // Class.forName returns the same Class, so the stored value ends up the same.
      if (imageLoaderClass == null)
      {
         // The name is spelled out as a string, so it must be updated if this class is renamed or
         // moved, or the lookup fails with NoClassDefFoundError.
         imageLoaderClass = loadClass("filenet.vw.apps.manager.images.VWImageLoader");
      }
      // This package's class is handed to the shared base loader for every image created here.
      return VWBaseImageLoader.createIconButton(imageLoaderClass, imageFile, toolTipText);
   }



   /**
    * Create an icon toggle button.
    * 
    * @param imageFile Name of image file.
    * @param toolTipText Tool tip text for the button.
    * @return JToggleButton instance.
    */
   public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
   {
      if (imageLoaderClass == null)
      {
         imageLoaderClass = loadClass("filenet.vw.apps.manager.images.VWImageLoader");
      }
      return VWBaseImageLoader.createIconToggleButton(imageLoaderClass, imageFile, toolTipText);
   }



   /**
    * Create an image icon.
    * 
    * @param imageFile Name of image file.
    * @return ImageIcon instance.
    */
   public static ImageIcon createImageIcon(String imageFile)
   {
      if (imageLoaderClass == null)
      {
         imageLoaderClass = loadClass("filenet.vw.apps.manager.images.VWImageLoader");
      }
      return VWBaseImageLoader.createImageIcon(imageLoaderClass, imageFile);
   }



   /**
    * Create a tool bar button.
    * 
    * @param imageFile Name of image file.
    * @param toolTipText Tool tipt text for the button.
    * @param bToggleButton true - create a JToggleButton; false - create a JButton.
    * @return JToggleButton or JButton instance (depending on value of bToggleButton).
    */
   public static AbstractButton createToolBarButton(String imageFile, String toolTipText,
         boolean bToggleButton)
   {
      if (imageLoaderClass == null)
      {
         imageLoaderClass = loadClass("filenet.vw.apps.manager.images.VWImageLoader");
      }
      return VWBaseImageLoader.createToolBarButton(imageLoaderClass, imageFile, toolTipText,
            bToggleButton);
   }



   /**
    * Add a separator to a tool bar component.
    * 
    * @param toolBar The tool bar component to add the separator to.
    */
   public static void addToolbarSeparator(JToolBar toolBar)
   {
      // No class lookup is needed, since the base loader only takes the tool bar.
      VWBaseImageLoader.addToolbarSeparator(toolBar);
   }



   /**
    * Load a class by name.
    */
   static Class loadClass(String className)
   {
      try
      {
         // A checked ClassNotFoundException is turned into an Error, so the public factory methods
         // need no throws clause. The original message is kept.
         return Class.forName(className);
      }
      catch (ClassNotFoundException excp)
      {
         throw new NoClassDefFoundError(excp.getMessage());
      }
   }
}
