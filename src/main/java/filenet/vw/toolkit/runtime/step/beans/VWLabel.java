package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.VWPanelComponentInfo;

import javax.swing.JLabel;

/**
 * An extension of JLabel for use with VWPanel that shows the value of a step element
 * parameter, read-only.
 */
public class VWLabel
	extends JLabel
	implements IVWPanelComponent
{
	private VWPanelComponentInfo	m_componentInfo = new VWPanelComponentInfo();

	/**
	 * Constructor.
	 */
	public VWLabel()
	{
		super();
	}
	/**
	 * Get the name of the parameter being bound to this component.
	 * @return String The parameter name.
	 */
	public String getParameterName()
	{
		return m_componentInfo.getParameterName();
	}
	/**
	 * Set the step element parameter name property.
	 * @param s The parameter name.
	 */
	public void setParameterName(String s)
	{
		m_componentInfo.setParameterName(s);
	}
	/**
	 * A label is read-only, so there is nothing to save.
	 * @return true.
	 */
	public boolean doSave()
	{
		return true;
	}
	/**
	 * Set the step element and show the parameter value.
	 * @param vwStepElement The step element.
	 */
	public void setStepElement(VWStepElement vwStepElement)
	{
		m_componentInfo.setStepElement(vwStepElement);
		Object value = m_componentInfo.getValue();
		// For array values only the first element is shown, and an empty array shows nothing;
		// {"a", "b"} shows "a".
		if (value instanceof Object[])
			value = ((Object[])value).length > 0 ? ((Object[])value)[0] : null;
		// A null value clears the label text.
		setText(value == null ? null : value.toString());
	}
}
