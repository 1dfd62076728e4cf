package filenet.vw.toolkit.utils.uicontrols.textfield;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field whose text must fit a mask: the character at each position must match the macro
 * pattern of the mask character there, or equal the mask character when it is no macro. The text
 * may be shorter than the mask, never longer; the blank character is never accepted as input.
 */
public class VWMaskField extends JTextField
{
	private String m_mask;
	private VWMaskMacros m_macros;
	private char m_blank;

	public VWMaskField(String mask, VWMaskMacros macros, char blank)
	{
		// The column count equals the mask length, which is also the most characters the text can
		// hold.
		super(mask.length());
		m_mask = mask;
		m_macros = macros;
		m_blank = blank;
		setDocument(new PlainDocument()
		{
			public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
			{
				if (str == null)
					return;
				String text = getText(0, getLength());
				// The whole resulting text is checked before inserting, so a paste is either taken
				// entirely or not at all.
				if (fits(text.substring(0, offset) + str + text.substring(offset)))
					super.insertString(offset, str, a);
			}

			// True while replace runs. super.replace removes and then inserts, and the text after
			// the removal alone may not fit, for example when characters shift against the mask.
			// That intermediate check is skipped.
			private boolean m_replacing;

			public void remove(int offs, int len) throws BadLocationException
			{
				String text = getText(0, getLength());
				if (m_replacing || fits(text.substring(0, offs) + text.substring(offs + len)))
					super.remove(offs, len);
			}

			public void replace(int offset, int length, String str, AttributeSet a) throws BadLocationException
			{
				String text = getText(0, getLength());
				if (!fits(text.substring(0, offset) + (str == null ? "" : str) + text.substring(offset + length)))
				{
					// When the new text does not fit, only the selected range is removed, and only
					// if the text without it fits.
					remove(offset, length);
					return;
				}
				m_replacing = true;
				try
				{
					super.replace(offset, length, str, a);
				}
				finally
				{
					m_replacing = false;
				}
			}
		});
	}

	private boolean fits(String text)
	{
		if (text.length() > m_mask.length())
			return false;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			char maskChar = m_mask.charAt(i);
			String pattern = m_macros == null ? null : m_macros.getMacro(maskChar);
			// For example, with mask "##-##" and '#' mapped to "[0-9]", "12-3" fits and "12a"
			// fails at position 2. '-' has no macro, so it must be typed literally.
			if (c == m_blank || (pattern == null ? c != maskChar : !String.valueOf(c).matches(pattern)))
				return false;
		}
		return true;
	}
}
