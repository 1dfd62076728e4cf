/*
 * Supplies Swing image icons and icon buttons by delegating to VWBaseImageLoader, passing it the
 * Class object of this loader along with the image file name and tooltip text. The Class object is
 * looked up by name through loadClass on first use and cached in a static field that all four
 * factory methods share.
 */
package filenet.sim.toolkit.designer.properties.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class VWSIMImageLoader
{
	// Member variables
	private static Class imageLoaderClass = null;

	// Methods
	public static JButton createIconButton( String strImageFile, String strToolTipText )
	{
		// The ternary resolves the class only while imageLoaderClass is null and stores the
		// result, so later calls from any of the factory methods reuse the cached reference
		// instead of calling Class.forName again.
		return VWBaseImageLoader.createIconButton( imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader" ) : imageLoaderClass, strImageFile, strToolTipText );
	}
	public static JToggleButton createIconToggleButton( String strImageFile, String strToolTipText )
	{
		return VWBaseImageLoader.createIconToggleButton( imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader" ) : imageLoaderClass, strImageFile, strToolTipText );
	}
	public static ImageIcon createImageIcon( String strImageFile )
	{
		return VWBaseImageLoader.createImageIcon( imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader" ) : imageLoaderClass, strImageFile );
	}
	public static AbstractButton createToolBarButton( String strImageFile, String strToolTipText, boolean bToggleButton )
	{
		return VWBaseImageLoader.createToolBarButton( imageLoaderClass == null ? imageLoaderClass = loadClass( "filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader" ) : imageLoaderClass, strImageFile, strToolTipText, bToggleButton );
	}
	public static void addToolbarSeparator( JToolBar toolBar )
	{
		VWBaseImageLoader.addToolbarSeparator( toolBar );
	}
	/**
	 * Resolves a class by its fully qualified name through Class.forName. A ClassNotFoundException
	 * is rethrown as a NoClassDefFoundError with the same message, so callers handle no checked
	 * exception.
	 */
	static Class loadClass( String strClassName )
	{
		Class cls = null;

		try
		{
			cls = Class.forName( strClassName );
		}
		catch( ClassNotFoundException cnfe )
		{
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
		return cls;
	}
}
