package filenet.vw.toolkit.utils.mapui;

import java.awt.Color;

/**
 * Background colors for maps: 1000 gives white for editable maps and 1001 gives light grey
 * (230,230,230) for non-editable ones.
 */
public class VWMapColorManager
{
	private static Color COLOR_EDITABLE_MAP		= Color.white;
	private static Color COLOR_NONEDITABLE_MAP	= (new Color(230,230,230));
		
    /**
     *  Constructor
     */
    protected VWMapColorManager()
    {
    }
    
    /**
    * Gets a map color specified by color type. The following color types are
    * recognized:
    * <ul>
    * <li>1000 (editable map)</li>
    * <li>1001 (non-editable map)</li>
    * </ul> 
    *
    * @param colorType The color type to query.  
    * @return The corresponding color. Null if color type is not recognized. 
    */
    public Color getColor(int colorType)
    {
    	Color color = null;
    
    	// Any other color type returns null.
    	switch (colorType)
    	{
    		case 1000:
    			color = COLOR_EDITABLE_MAP;
    			break;	
    		case 1001:
    			color = COLOR_NONEDITABLE_MAP;
    			break;
    	}
        return color;
    }
}
