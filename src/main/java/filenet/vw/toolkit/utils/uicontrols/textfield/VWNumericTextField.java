package filenet.vw.toolkit.utils.uicontrols.textfield;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field for a number of at most maxDigits digits before the decimal point and decimals
 * after it; a leading minus sign only when negative numbers are allowed.
 */
public class VWNumericTextField extends JTextField
{
	public VWNumericTextField(int maxDigits, int decimals, boolean bAllowNegative)
	{
		// The extra 2 columns are for the minus sign and the decimal point.
		super(maxDigits + decimals + 2);
		// For example, 3 digits, 2 decimals and negatives allowed give
		// "-?[0-9]{0,3}(\.[0-9]{0,2})?". It accepts "-12.5" and rejects "1234". "", "-" and "12."
		// also match, so partial input can be typed.
		final String pattern = (bAllowNegative ? "-?" : "") + "[0-9]{0," + maxDigits + "}"
				+ (decimals > 0 ? "(\\.[0-9]{0," + decimals + "})?" : "");
		setDocument(new PlainDocument()
		{
			public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
			{
				if (str == null)
					return;
				String text = getText(0, getLength());
				if ((text.substring(0, offset) + str + text.substring(offset)).matches(pattern))
					super.insertString(offset, str, a);
			}
		});
	}
}
