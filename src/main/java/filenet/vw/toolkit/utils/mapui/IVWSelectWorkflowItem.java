/*
 * Declares the contract for a workflow map item: focus listeners, get and set of focus and
 * selection flags, and a point hit test.
 */
package filenet.vw.toolkit.utils.mapui;

import java.awt.Point;
import java.awt.event.FocusListener;

public interface IVWSelectWorkflowItem
{
	public void addFocusListener(FocusListener l);
	
	public void removeFocusListener(FocusListener l);
	
	public boolean getFocus();
	
	public void setFocus(boolean bFocus);
	
	public boolean getSelect();
	
	public void setSelect(boolean bSelect);
	
	public boolean contains(Point ptMouse);

}
