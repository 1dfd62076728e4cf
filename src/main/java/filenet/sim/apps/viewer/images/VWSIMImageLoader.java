/*
 * Builds icon buttons, toggle buttons, toolbar buttons and image icons by passing each request to
 * VWBaseImageLoader together with this class. The class is looked up by name once and cached in a
 * shared static field. Every creator except the separator helper checks that field first, so the
 * first call of any of them pays for the Class.forName lookup and later calls reuse the result.
 */
package filenet.sim.apps.viewer.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The loader of image icons.
 * 
 * @see VWBaseImageLoader
 */
public class VWSIMImageLoader 
{
    // Resolved lazily; used by VWBaseImageLoader to locate the image resources.
    static Class imageLoaderClass;

    public static JButton createIconButton(String fileName, String flyOverString) 
      {
        // A null field means no creator has run yet; once it is set, every later call passes the
        // same Class object.
        if (imageLoaderClass == null)
          imageLoaderClass = classForName("filenet.sim.apps.viewer.images.VWSIMImageLoader");
        return VWBaseImageLoader.createIconButton(imageLoaderClass, fileName, flyOverString);
      }
 
    public static JToggleButton createIconToggleButton(String fileName, String flyOverString) 
      {
        if (imageLoaderClass == null)
          imageLoaderClass = classForName("filenet.sim.apps.viewer.images.VWSIMImageLoader");
        return VWBaseImageLoader.createIconToggleButton(imageLoaderClass, fileName, flyOverString);
      }

    public static ImageIcon createImageIcon(String str) 
      {
        if (imageLoaderClass == null)
          imageLoaderClass = classForName("filenet.sim.apps.viewer.images.VWSIMImageLoader");
        return VWBaseImageLoader.createImageIcon(imageLoaderClass, str);
      }

    public static AbstractButton createToolBarButton(String fileName, String flyOverString, boolean toggleButton) 
      {
        if (imageLoaderClass == null)
          imageLoaderClass = classForName("filenet.sim.apps.viewer.images.VWSIMImageLoader");
        return VWBaseImageLoader.createToolBarButton(imageLoaderClass, fileName, flyOverString, toggleButton);
      }

    public static void addToolbarSeparator(JToolBar toolbar) 
      {
        VWBaseImageLoader.addToolbarSeparator(toolbar); // Not using the classForName logic here
      }

    static Class classForName(String className)
      {
        try {
          return Class.forName(className);
        }
        catch (ClassNotFoundException cnf)
        {
          // A missing class is turned into the unchecked NoClassDefFoundError with the same
          // message, so the public creators need no throws clause.
          throw new NoClassDefFoundError(cnf.getMessage());
        }
      }
}
