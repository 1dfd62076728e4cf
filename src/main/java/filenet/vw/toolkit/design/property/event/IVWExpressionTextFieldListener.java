package filenet.vw.toolkit.design.property.event;

import java.util.EventListener;

/**
 * Implemented by objects that want to be told when the text of an expression text field changes.
 */
public interface IVWExpressionTextFieldListener extends EventListener
{
	/**
	 * Called each time the field's text changes.
	 */
	public void textUpdated(VWExpressionTextFieldEvent event);
}
