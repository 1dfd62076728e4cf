package filenet.vw.toolkit.design.property.event;

import java.util.EventObject;

/**
 * This class defines the event sent when the text of an expression text field changes.
 */
public class VWExpressionTextFieldEvent extends EventObject
{
	/**
	 * The event carries nothing beyond its source.
	 */
	public VWExpressionTextFieldEvent(Object source)
	{
		super(source);
	}
}
