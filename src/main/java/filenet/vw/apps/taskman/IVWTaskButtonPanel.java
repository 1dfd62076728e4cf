package filenet.vw.apps.taskman;

import java.awt.event.ActionListener;

/**
 * The button panel of a property dialog: it forwards its button actions to a listener and
 * shows when the properties have changed.
 */
public interface IVWTaskButtonPanel
{
	/**
	 * Marks the properties as changed so that the panel can show it.
	 */
	public void setDirty();

	public void addActionListener(ActionListener al);
}
