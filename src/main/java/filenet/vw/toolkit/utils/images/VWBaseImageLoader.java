package filenet.vw.toolkit.utils.images;

import filenet.vw.base.VWDebug;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Static helpers that build Swing buttons and icons from image resources found next to a given
 * class; every failure is logged and turned into a null result.
 */
public class VWBaseImageLoader
{
	/**
	 * Cached Class for this loader, resolved by name on first use in addToolbarSeparator.
	 */
	static Class baseImageLoaderClass = null;
	/**
	 * Creates an image button. Used for the menu items.
	 * @param resourceLoader Class used to load the image resource.
	 * @param imageFile Name of the image.
	 */
	public static JButton createIconButton(Class resourceLoader, String imageFile, String toolTipText)
	{
		// Any exception, for example a null resourceLoader, is logged and reported as a null
		// button.
		try
		{
			JButton button = null;
			ImageIcon icon = createImageIcon(resourceLoader, imageFile);
			// Without an icon the button shows the tooltip text instead, so a missing image still
			// gives a usable button.
			if (icon != null)
			{
				button = new JButton(icon);
			}
			else
				button = new JButton(toolTipText);
			// Remove border, etc.
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setToolTipText(toolTipText);
			// The tooltip doubles as the action command, so listeners that check the command see
			// the same string.
			button.setActionCommand(toolTipText);
			return button;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}

	}

	/**
	 * Creates an image button. Used for the menu items.
	 * @param resourceLoader Class used to load the image resource.
	 * @param imageFile Name of the image.
	 */
	public static JToggleButton createIconToggleButton(Class resourceLoader, String imageFile, String toolTipText)
	{
		// Same as createIconButton but builds a toggle button; a failure is logged and gives null.
		try
		{
			JToggleButton button = null;
			ImageIcon icon = createImageIcon(resourceLoader, imageFile);
			if (icon != null)
			{
				button = new JToggleButton(icon);
			}
			else
				button = new JToggleButton(toolTipText);
			// Remove border, etc.
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setToolTipText(toolTipText);
			button.setActionCommand(toolTipText);
			return button;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 * @param resourceLoader Class used to load the image resource.
	 * @param imageFile Name of the image.
	 */
	public static ImageIcon createImageIcon(Class resourceLoader, String imageFile)
	{
		// getResource returns null for a missing resource, and the resulting exception is logged
		// and null is returned.
		try
		{
			return new ImageIcon(resourceLoader.getResource(imageFile));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}
	
	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 * @param resourceLoader Class used to load the image resource.
	 * @param imageFile Name of the image.
	 */
	public static ImageIcon createImageIconNoMessage(Class resourceLoader, String imageFile)
	{
		// Same lookup as createImageIcon, but a failure is not logged; use it for images that may
		// legitimately be absent.
		try
		{
			return new ImageIcon(resourceLoader.getResource(imageFile));
		}
		catch (Exception ex)
		{
			return null;		
		}
	}

	/**
	 * Creates a toolbar button. Used for the toolbar items.
	 * @param resourceLoader Class used to load the image resource.
	 * @param imageFile Name of the image.
	 * @param toolTipText Tooltip to display.
	 */
	public static AbstractButton createToolBarButton(Class resourceLoader, String imageFile, String toolTipText, boolean bToggleButton)
	{
		// State icons are found by inserting a suffix before ".gif", e.g. "up.gif" gives
		// "up_p.gif", "up_d.gif" and "up_h.gif"; a missing state image just leaves that state
		// unset.
		try
		{
			AbstractButton button = null;
			if (bToggleButton)
				button = createIconToggleButton(resourceLoader, imageFile, toolTipText);
			else
				button = createIconButton(resourceLoader, imageFile, toolTipText);

			// imageFile must contain ".gif"; otherwise indexOf returns -1, substring throws, and
			// the whole call logs and returns null.
			if (button != null)
			{
				// Selected icon.
				String imageName = (new StringBuffer(imageFile.substring(0, imageFile.indexOf(".gif")))).append("_p.gif").toString();
				// Each missing state image makes createImageIcon log an exception, so toolbar
				// images without variants leave log entries.
				ImageIcon icon = createImageIcon(resourceLoader, imageName);
				if (icon != null)
				{
					button.setSelectedIcon(icon);
				}

				// Now the pressed icon.
				imageName = (new StringBuffer(imageFile.substring(0, imageFile.indexOf(".gif")))).append("_p.gif").toString();
				icon = createImageIcon(resourceLoader, imageName);
				if (icon != null)
				{
					button.setPressedIcon(icon);
				}

				// Now the disabled icon.
				imageName = (new StringBuffer(imageFile.substring(0, imageFile.indexOf(".gif")))).append("_d.gif").toString();
				icon = createImageIcon(resourceLoader, imageName);
				if (icon != null)
				{
					button.setDisabledIcon(icon);
				}

				// Now the rollover icon.
				imageName = (new StringBuffer(imageFile.substring(0, imageFile.indexOf(".gif")))).append("_h.gif").toString();
				icon = createImageIcon(resourceLoader, imageName);
				if (icon != null)
				{
					button.setRolloverIcon(icon);
				}

				// Remove border, etc.
				button.setBorderPainted(false);
				button.setContentAreaFilled(false);
				// With no border and no filled content area only the icon is drawn, giving a flat
				// toolbar look.
				button.setFocusPainted(true);
			}
			return button;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/* Add a toolbar separator image.
	 * 
	 */
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		// Loads separator.gif relative to this class, whatever loader the caller uses.
		JButton button = createIconButton((baseImageLoaderClass != null) ? 
				baseImageLoaderClass : (baseImageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWBaseImageLoader")),
				"separator.gif", null);
		if (button != null)
		{
			// Disabled icon plus other settings to make a separator.
			ImageIcon icon = createImageIcon((baseImageLoaderClass != null) ? 
					baseImageLoaderClass : (baseImageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWBaseImageLoader")),
												"separator.gif");
			if (icon != null)
				button.setDisabledIcon(icon);
			// Disabled so the separator cannot be clicked; the disabled icon keeps it showing the
			// separator image and not a greyed copy.
			button.setEnabled(false);
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
			button.setFocusPainted(true);

			toolBar.add(button);
		}
		else
			toolBar.addSeparator();
	}
	
	/**
	 * Turns a missing class into an error, since the named class is expected on the classpath.
	 */
	static Class classForName(String className)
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
