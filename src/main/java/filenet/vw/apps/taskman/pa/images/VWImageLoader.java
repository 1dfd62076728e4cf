package filenet.vw.apps.taskman.pa.images;

import javax.swing.ImageIcon;

/**
 * A superclass used to include any images that are specific to the Process
 * Analyzer node class.  Such images should be loaded dynamically using the 
 * createImageIcon(String) method in this class.
 */
public class VWImageLoader extends filenet.vw.apps.taskman.images.VWImageLoader
{
	public static final String ICON_NODE_PA_16 = "pa_16.gif";
	public static final String ICON_NODE_PA_32 = "pa_32.gif";
	
	public static final String ICON_NODE_PA_16_STOP = "pa_stop_16.gif";
	public static final String ICON_NODE_PA_32_STOP = "pa_stop_32.gif";	

	public static final String ICON_NODE_PA_DATAFIELD_16 = "padatafield_16.gif";
	public static final String ICON_NODE_PA_DATAFIELD_32 = "padatafield_32.gif";	

	public static final String ICON_NODE_PA_MONITOR_16 = "pamonitor_16.gif";
	public static final String ICON_NODE_PA_MONITOR_32 = "pamonitor_32.gif";	

	public static final String ICON_NODE_PA_MEASURE_16 = "pameasure_16.gif";
	public static final String ICON_NODE_PA_MEASURE_32 = "pameasure_32.gif";

	public static final String ICON_NODE_PA_DIMENSION_16 = "padimension_16.gif";
	public static final String ICON_NODE_PA_DIMENSION_32 = "padimension_32.gif";
	
	static Class imageLoaderClass = null;
	
	/**
	 * An override of the createImageIcon method in VWImageLoader.  This method simply routes 
	 * the call to the parent class passing along its candidate class type to be used for
	 * locating the image file.
	 * 
	 * @param imageFile
	 *            The image file to create the image from.
	 * @return The image icon.
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		// The class is looked up once and cached. Passing this subclass rather than the parent
		// makes the parent locate the image relative to this package, not its own.
		Class candidateClass = imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.vw.apps.taskman.pa.images.VWImageLoader")) : imageLoaderClass;
		return filenet.vw.apps.taskman.images.VWImageLoader.createImageIcon(candidateClass, imageFile);
	}

	static Class classForName(String className)
	{
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			// A missing class becomes an unchecked error, so createImageIcon declares no checked
			// exception. Static icon fields can then call it in their initializers.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
