package filenet.vw.apps.tracker.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
Provides methods that wrap the calls to the GUI classes used for creating our images.
*/
//***************************************************************************
//***************************************************************************

public class VWImageLoader
{
	// **************************************************************************
	// Static Member Variables
	// **************************************************************************

	static Class imageLoaderClass = null;

	// ***************************************************************************
	// Public Static Methods
	// ***************************************************************************

	/**
	Create an icon button using the given icon.
	@param imageFile the icon to be displayed on the button.
	@param toolTipText the tool tip text for the button.
	@return An icon button.
	*/
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		// The class is looked up once and cached; later calls reuse imageLoaderClass. Concurrent
		// first calls may each look it up, which gives the same class.
		return VWBaseImageLoader.createIconButton((imageLoaderClass != null) ? imageLoaderClass
			: (imageLoaderClass = classForName("filenet.vw.apps.tracker.images.VWImageLoader")),
			imageFile, toolTipText);
	}

	/**
	Create an icon toggle button using the given icon.
	@param imageFile the icon to be displayed on the button.
	@param toolTipText the tool tip text for the button.
	@return An icon toggle button.
	*/
	public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconToggleButton((imageLoaderClass != null) ? imageLoaderClass
			: (imageLoaderClass = classForName("filenet.vw.apps.tracker.images.VWImageLoader")),
			imageFile, toolTipText);
	}

	/**
	Create an image icon using the given icon.
	@param imageFile the image file name.
	@return An icon.
	*/
	public static ImageIcon createImageIcon(String imageFile)
	{
		// Passing this package's class makes the base loader resolve image files relative to it.
		return VWBaseImageLoader
			.createImageIcon((imageLoaderClass != null) ? imageLoaderClass
				: (imageLoaderClass = classForName("filenet.vw.apps.tracker.images.VWImageLoader")),
				imageFile);
	}

	/**
	Create a toolbar button using the given icon.
	@param imageFile the image file name.
	@param toolTipText the tool tip text for the button.
	@param isToggle true if the button is a toggle button.
	@return An AbstractButton toolbar button.
	*/
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText,
		boolean isToggle)
	{
		return VWBaseImageLoader.createToolBarButton(
			(imageLoaderClass != null) ? imageLoaderClass
				: (imageLoaderClass = classForName("filenet.vw.apps.tracker.images.VWImageLoader")),
			imageFile, toolTipText, isToggle);
	}
	
	/**
	Add a toolbar separator to the specified toolbar.
	@param toolBar the JToolBar.
	*/
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		// Needs no class lookup because the separator uses no image.
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}

	// **************************************************************************
	// Static Helper Methods
	// **************************************************************************

	/**
	Wrapper method for Class.forName().
	*/
	static Class classForName(String className)
	{
		try
		{
			// Uses the caller's class loader, so the name must be reachable from it.
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe)
		{
			// Rethrown as an Error so callers need no checked exception; a missing class here
			// means the classpath is broken.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
