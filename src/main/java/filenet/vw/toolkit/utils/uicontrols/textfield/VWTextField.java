package filenet.vw.toolkit.utils.uicontrols.textfield;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes at most a given number of characters (no limit when none is given).
 */
public class VWTextField extends JTextField
{
	public VWTextField()
	{
		// 0 means no limit.
		this(0);
	}

	public VWTextField(final int maxLength)
	{
		setDocument(new PlainDocument()
		{
			public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
			{
				if (str != null && maxLength > 0 && getLength() + str.length() > maxLength)
					str = str.substring(0, Math.max(0, maxLength - getLength()));
				super.insertString(offset, str, a);
			}
		});
	}
}
