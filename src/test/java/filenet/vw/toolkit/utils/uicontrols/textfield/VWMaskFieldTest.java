package filenet.vw.toolkit.utils.uicontrols.textfield;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VWMaskFieldTest
{
	@Test
	public void editsKeepTheTextFittingTheMask() throws Exception
	{
		VWMaskMacros macros = new VWMaskMacros();
		macros.addMacro('#', "[0-9]");
		// In "##/##", positions 0, 1, 3 and 4 take digits and position 2 is the fixed slash.
		VWMaskField field = new VWMaskField("##/##", macros, ' ');
		field.setText("12/34");

		// deleting the 2 would shift the slash under a digit position
		field.getDocument().remove(1, 1);
		assertEquals("12/34", field.getText());
		// so would typing 5 over "2/"
		field.select(1, 3);
		field.replaceSelection("5");
		assertEquals("12/34", field.getText());

		// edits that fit still go through
		field.select(3, 5);
		field.replaceSelection("56");
		assertEquals("12/56", field.getText());
		// Removing the last character shortens the text, because nothing after it shifts.
		field.getDocument().remove(4, 1);
		assertEquals("12/5", field.getText());
	}
}
