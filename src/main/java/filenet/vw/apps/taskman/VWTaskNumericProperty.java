/*
 * Provides a masked text field for numeric properties, where '#' accepts one digit; the default
 * mask gives nine digit positions and ' ' fills empty places.
 */
package filenet.vw.apps.taskman;

import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskMacros;

public class VWTaskNumericProperty extends VWMaskField
{

	public VWTaskNumericProperty(String value)
	{
		this(value, "#########");
	}

	public VWTaskNumericProperty(String value, String mask)
	{
		super(mask, MACROS, ' ');
		setText(value);
	}

	static final VWMaskMacros MACROS = new VWMaskMacros();

	static 
	{
		MACROS.addMacro('#', "[0-9]");
	}
}
