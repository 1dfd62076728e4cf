package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.VWPanelComponentInfo;

import javax.swing.JTextField;

/**
 * An extension of JTextField specifically for use with VWStepProcessorFrame.
 * Encapsulates the VWPanelComponentInfo needed for binding this component
 * to a step element parameter.
 */
public class VWTextField
	extends JTextField
	implements IVWPanelComponent
{
	/**
	 * Created lazily by whichever setter runs first; while it is null the field is unbound and
	 * doSave does nothing.
	 */
	private VWPanelComponentInfo	m_componentInfo = null;
	
	/**
	 * Constructor.
	 */
	public VWTextField()
	{
		super();
	}
	/**
	 * Get the name of the parameter being bound to this component.
	 * @return String The parameter name.
	 */
	public String getParameterName()
	{
		if (m_componentInfo != null)
			return m_componentInfo.getParameterName();
		else
			return new String();
	}
	/**
	 * Set the step element parameter name property.
	 * @param s The parameter name.
	 */
	public void setParameterName(String s)
	{
		if (m_componentInfo == null)
			m_componentInfo = new VWPanelComponentInfo();
		m_componentInfo.setParameterName(s);
	}
	/**
	 * Method called when the parent panel is saving the step element.
	 * @return Flag indicating success/failure.
	 */
	public boolean doSave()
	{
		if (m_componentInfo != null)
		{
			// The current text is copied into the component info before saving, so it is what gets
			// written.
			m_componentInfo.setValue(getText());
			return m_componentInfo.doSave();
		}
		else
			return true;
	}
	/**
	 * Set the step element.
	 * @param vwStepElement The step element.
	 */
	public void setStepElement(VWStepElement vwStepElement)
	{
		Object value = null;
		Object[] valueArray = null;
		String valueString = null;

		if (m_componentInfo == null)
			m_componentInfo = new VWPanelComponentInfo();
		m_componentInfo.setStepElement(vwStepElement);
		try
		{
			value = m_componentInfo.getValue();
			if (value != null)
			{
				// For an array value only the first element is shown; an empty array or a null
				// value gives null text.
				if (value instanceof Object[])
				{
					valueArray = (Object[])value;
					if (valueArray.length > 0)
						valueString = (valueArray[0]).toString();
				}
				else
					valueString = value.toString();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		setText(valueString);
		// Protected parameters are shown read-only.
		setEditable(m_componentInfo.isProtected() == false);
	}
}
