package filenet.vw.toolkit.runtime.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * VWImageLoader class.
 */
public class VWImageLoader
{
	public static final String ICONFILE_COMPLETED = "completed.gif";
	public static final String ICONFILE_IN_PROGRESS = "inprogress.gif";
	public static final String ICONFILE_OVERDUE = "overdue.gif";
	public static final String ICONFILE_REASSIGNED = "reassign.gif";
	public static final String ICONFILE_DELEGATE = "delegate.gif";
	public static final String ICONFILE_RETURNED = "returned.gif";
	public static final String ICONFILE_DELETED = "deleted.gif";
	public static final String ICONFILE_REMINDER = "reminder.gif";
	public static final String ICONFILE_GOTO_SUBMAP = "goneToSubmap.gif";	
        public static final String ICONFILE_EXCEPTION = "error.gif";        
        public static final String ICONFILE_PAST_EXCEPTION = "error_shallow.gif";
        public static final String ICONFILE_BLANK = "blank.gif";

	/**
	 * Cached class object handed to the shared loader so image names resolve relative to this
	 * package; filled lazily by the first create call.
	 */
	static Class imageLoaderClass;
	
    /**
     * Create a JButton with an icon image loaded from a .gif file.
     * @param imgFileName - name of image file, used to calculate URL of gif file.
     * @param toolTipText - text to associate with the image button.
     */
	public static JButton createIconButton( String imgFileName, String toolTipText )
	{
		// The first call loads and caches the class; later calls reuse it. Every factory method
		// below repeats this same pattern.
		return VWBaseImageLoader.createIconButton( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.toolkit.runtime.images.VWImageLoader" )) : imageLoaderClass, imgFileName, toolTipText );
	}
	
	/**
	 * Create a JToggleButton with an icon image loaded from a .gif file.
	 * @param imgFileName - name of image file, used to calculate URL of gif file.
	 * @param toolTipText - text to associate with the image button.
	 */
	public static JToggleButton createIconToggleButton( String imgFileName, String toolTipText )
	{
		return VWBaseImageLoader.createIconToggleButton( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.toolkit.runtime.images.VWImageLoader" )) : imageLoaderClass, imgFileName, toolTipText );
	}
	
    /**
     * Create an ImageIcon loaded from a .gif file.
     * @param imgFileName - name of image file, used to calculate URL of gif file.
     */
    public static ImageIcon createImageIcon( String imgFileName )
    {	
    	return VWBaseImageLoader.createImageIcon( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.toolkit.runtime.images.VWImageLoader" )) : imageLoaderClass, imgFileName );
    }

    /**
     * Create an ImageIcon for the specified step status.
     * 
     * public static final int WORK_BASKET                   = 1;
     * public static final int COMPLETED_STEP                = 2;
     * public static final int COMPLETED_LAUNCH_STEP         = 3;
     * public static final int DELETED_STEP                  = 4;
     * public static final int DELETED_LAUNCH_STEP           = 5;
     * public static final int DELEGATED_STEP                = 6;
     * public static final int REASSIGNED_STEP               = 7;
     * public static final int RETURNED_STEP                 = 8;
     * public static final int TIME_LIMIT_EXCEEDED           = 9;
     * public static final int REMINDER_SENT                 = 10;
     * public static final int USER_ASKED_TO_PERFORM_ACTION  = 11;
     * 
     * @param status - step status
     * @return The image icon or null. 
     */
    public static ImageIcon createStatusIcon( int status )
    {
		// Every case, including default, assigns a name, so the null branch below is never taken
		// and this method never returns null.
		String iconFileName = null;

		switch( status )
		{
			case 1:
				iconFileName = ICONFILE_IN_PROGRESS ;
				break;
				
			case 2:
			case 3:
				iconFileName = ICONFILE_COMPLETED;
				break;
			
			case 4:
			case 5:
				iconFileName = ICONFILE_DELETED;
				break;
				
			case 6:
				iconFileName = ICONFILE_DELEGATE;
				break;
				
			case 7:
				iconFileName = ICONFILE_REASSIGNED;
				break;
			
			case 8:
				iconFileName = ICONFILE_RETURNED;
				break;
				
			case 9:
				iconFileName = ICONFILE_OVERDUE;
				break;
				
			case 10:
				iconFileName = ICONFILE_REMINDER;
				break;
							
			case 11:
				// Status 11 shows the submap icon, and 12 and 13 go past the listed constants to
				// show current and past exception icons.
				iconFileName = ICONFILE_GOTO_SUBMAP;
				break;				                                    

                        case 12:
                                iconFileName = ICONFILE_EXCEPTION;
                                break;

                        case 13:
                                iconFileName = ICONFILE_PAST_EXCEPTION;    
                                break;

                        // Any unknown status, including 0 or a negative value, gets the blank icon
                        // rather than no icon.
                        default:
                                iconFileName = ICONFILE_BLANK;
                                break;
		}
		
		if( iconFileName == null )
			return null;
		else
			return createImageIcon( iconFileName );
    }
    
    /**
     * Create an ImageIcon for a locked item.
     * @param lockReason - reason lock was placed.
     * @return The image icon or null.
     */
    public static ImageIcon createLockIcon( int lockReason )
    {    	
    	// Values 3, 5, 6 and 7 share one mixed lock icon. Any other value, including 0, returns
    	// null, so callers must handle a missing icon.
    	switch( lockReason )
    	{
    		case 1:
    			return createImageIcon( "unlocked.gif" );

    		case 2:
    			return createImageIcon( "lockedByUser.gif" );
    			
    		case 4:
    			return createImageIcon( "lockedByOther.gif" );
    			
    		case 3:
    		case 5:
    		case 6:
    		case 7:
    			return createImageIcon( "locked_mixed.gif" );
    			
    		default:
    			break;
    	}
    	
    	return null;
    }
        
    /**
     * Create a tool bar button.
     * @param imgFileName - filename of image, used as resource id for image icon.
     * @param toolTipText - tool tip text.
     * @param bToggleButton true for JToggleButton, false for JButton.
     * @return the new button.
     */
    public static AbstractButton createToolBarButton( String imgFileName, String toolTipText, boolean bToggleButton  )
    {
    	return VWBaseImageLoader.createToolBarButton( imageLoaderClass == null ? (imageLoaderClass = loadClass( "filenet.vw.toolkit.runtime.images.VWImageLoader" )) : imageLoaderClass, imgFileName, toolTipText, bToggleButton );
   }

	/**
	 * A missing class is rethrown as an Error, not a checked exception, so callers of the factory
	 * methods need no try block.
	 */
	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException ex )
		{
            throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}
