package filenet.vw.toolkit.runtime.step.core.attachments.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * VWImageLoader utility class. This class loads resourced images using the base
 * image loader and provides a number of convenience functions.
 */
public class VWImageLoader 
{
    ////////////////////////////////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Create an image button.
     * This function creates an image button using a resourced image.
     *
     * @param imageResourceName The resource name of the image to be loaded for the button icon.
     * @param toolTipText Text for button's tool tip.
     * @return JButton Return the button created.
     */
    public static JButton createIconButton
    ( 
        String imageResourceName, 
        String toolTipText
    )
    {
        // Passing this class as the anchor makes the base loader resolve the resource name
        // relative to this package's resources, so images must live beside this class rather than
        // in the base loader's package.
        return VWBaseImageLoader.createIconButton(VWImageLoader.class, imageResourceName, toolTipText);
    }

    /**
     * Create an image toggle button.
     * This function creates an image toggle button using a resourced image.
     *
     * @param imageResourceName The resource name of the image to be loaded for the button icon.
     * @param toolTipText Text for button's tool tip.
     * @return JToggleButton Return the button created.
     */
    public static JToggleButton createIconToggleButton
    ( 
        String imageResourceName, 
        String toolTipText
    )
    {
        // Same anchoring rule as createIconButton: the resource name is looked up against this
        // class, not the base loader.
        return VWBaseImageLoader.createIconToggleButton(VWImageLoader.class, imageResourceName, toolTipText);
    }

    /**
     * Create an image icon.
     * This function creates an image icon using a resourced image.
     *
     * @param imageResourceName The resource name of the image to be loaded.
     * @return ImageIcon Return the image icon loaded.
     */
    public static ImageIcon createImageIcon
    ( 
        String imageResourceName 
    )
    {
        // The icon is resolved against this class; what happens for a name that does not exist is
        // decided by the base loader, not here.
        return VWBaseImageLoader.createImageIcon(VWImageLoader.class, imageResourceName);
    }

    /**
     * Create an image toolbar button.
     * This function creates an image toolbar button using a resourced image.
     *
     * @param imageResourceName The resource name of the image to be loaded for the button icon.
     * @param toolTipText Text for button's tool tip.
     * @param bToggleButton True to create a toggle button, false for normal button.
     * @return AbstractButton Return the button created.
     */
    public static AbstractButton createToolBarButton
    ( 
        String imageResourceName, 
        String toolTipText, 
        boolean bToggleButton 
    )
    {
        // The toggle flag is passed straight through, so the base loader chooses between the
        // JButton and JToggleButton forms; callers that need toggle state must cast the returned
        // AbstractButton.
        return VWBaseImageLoader.createToolBarButton(VWImageLoader.class, imageResourceName, toolTipText, bToggleButton);
    }

    /**
     * addToolbarSeparator utility method. Adds a separator to the given toolbar
     * using the base image loader.
     *
     * @param toolBar Toolbar being used in UI.
     */
    public static void addToolbarSeparator
    ( 
        JToolBar toolBar 
    )
    {
        // Pure delegation with no resource lookup, kept here so callers can use one loader class
        // for both buttons and separators.
        VWBaseImageLoader.addToolbarSeparator(toolBar);
    }
    
}//public class VWImageLoader
