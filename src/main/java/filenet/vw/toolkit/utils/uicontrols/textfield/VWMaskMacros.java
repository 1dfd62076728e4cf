package filenet.vw.toolkit.utils.uicontrols.textfield;

import java.util.Hashtable;

/**
 * The mask characters of a VWMaskField and the pattern (a regular expression for one character)
 * that each stands for, e.g. '#' for "[0-9]".
 */
public class VWMaskMacros
{
	private Hashtable m_macros = new Hashtable();

	public void addMacro(char maskChar, String pattern)
	{
		// A second addMacro for the same character replaces its pattern. A character with no macro
		// gives null.
		m_macros.put(new Character(maskChar), pattern);
	}

	public String getMacro(char maskChar)
	{
		return (String) m_macros.get(new Character(maskChar));
	}
}
