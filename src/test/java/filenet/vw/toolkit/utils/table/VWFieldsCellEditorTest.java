/*
 * Asks a fields cell editor for its editing component for a string value held as an empty Vector.
 * It checks the result is a read-only text field that shows the editing text.
 */
package filenet.vw.toolkit.utils.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VWFieldsCellEditorTest
{
	@Test
	public void emptyArrayValueOpensTheArrayEditor() throws Exception
	{
		final Object[] editor = new Object[1];
		// The component is built on the event thread. invokeAndWait returns only after the
		// Runnable has finished, and the one-element array carries the result out of the anonymous
		// class.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				editor[0] = new VWFieldsCellEditor(null).getTableCellEditorComponent(null,
						new VWFieldDataForTable(VWFieldType.FIELD_TYPE_STRING, true, new Vector(), "Names"), true, 0, 1);
			}
		});
		// the text field stands read-only for the array dialog
		assertEquals(VWResource.s_editing, ((JTextField) editor[0]).getText());
		assertFalse(((JTextField) editor[0]).isEditable());
	}
}
