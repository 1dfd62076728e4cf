package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.VWPanelComponentInfo;

import javax.swing.JTextArea;

/**
 * An extension of JTextArea for use with VWPanel, bound to a step element parameter.
 */
public class VWTextArea
	extends JTextArea
	implements IVWPanelComponent
{
	private VWPanelComponentInfo	m_componentInfo = new VWPanelComponentInfo();

	/**
	 * Constructor.
	 */
	public VWTextArea()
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
	 * Method called when the parent panel is saving the step element.
	 * @return Flag indicating success/failure.
	 */
	public boolean doSave()
	{
		// The typed text goes into the component info first, so that its doSave stores what the
		// user entered.
		m_componentInfo.setValue(getText());
		return m_componentInfo.doSave();
	}
	/**
	 * Set the step element and show the parameter value.
	 * @param vwStepElement The step element.
	 */
	public void setStepElement(VWStepElement vwStepElement)
	{
		m_componentInfo.setStepElement(vwStepElement);
		Object value = m_componentInfo.getValue();
		// A null value clears the text.
		setText(value == null ? null : value.toString());
		// Protected parameters are shown read-only.
		setEditable(m_componentInfo.isProtected() == false);
	}
}
