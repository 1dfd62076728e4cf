package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;

import javax.swing.JButton;

/**
 * An extension of JButton for use with VWPanel. Its parameter name (F_Complete, F_Save,
 * F_Cancel, ...) is its action command, which selects the operation the panel performs.
 */
public class VWButton
	extends JButton
	implements IVWPanelComponent
{
	private String	m_parameterName = null;

	/**
	 * Constructor.
	 */
	public VWButton()
	{
		super();
	}
	/**
	 * Get the name of the operation bound to this button.
	 * @return String The parameter name.
	 */
	public String getParameterName()
	{
		// Never returns null; a button with no name set gives an empty string.
		return m_parameterName == null ? new String() : m_parameterName;
	}
	/**
	 * Set the operation bound to this button; it becomes the action command.
	 * @param s The parameter name.
	 */
	public void setParameterName(String s)
	{
		m_parameterName = s;
		// The action command follows the parameter name, so a listener can tell which operation
		// was pressed, e.g. F_Complete.
		setActionCommand(s);
	}
	/**
	 * A button holds no value, so there is nothing to save.
	 * @return true.
	 */
	public boolean doSave()
	{
		return true;
	}
	/**
	 * A button shows no value of the step element.
	 * @param vwStepElement The step element.
	 */
	public void setStepElement(VWStepElement vwStepElement)
	{
	}
}
