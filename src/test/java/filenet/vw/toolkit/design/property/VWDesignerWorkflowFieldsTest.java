/*
 * Opens the Workflow Properties dialog for a new workflow in setUp and edits fields through the
 * model of the dialog's field table. The table keeps a blank last row for new fields. Typing a
 * name there adds the field to the definition and to the designer data, and another blank row is
 * appended. Typing a name already in use brings up a modal message, and no field or row is added.
 */
package filenet.vw.toolkit.design.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.VWRuntimeFixture;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.design.property.dialog.VWWorkflowPropertiesDialog;
import filenet.vw.toolkit.design.property.tables.VWFieldTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Adding workflow data fields in the designer's Workflow Properties, Data Fields table. */
public class VWDesignerWorkflowFieldsTest
{
	private VWDesignerFixture designer;
	private VWWorkflowDefinition def;
	/**
	 * Model of the Data Fields table; cells are set through it, with column indices mapped by
	 * column().
	 */
	private VWFieldTableModel fields;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		def = designer.newWorkflow();
		designer.propertyPane.showWorkflowProperties(true);
		VWWorkflowPropertiesDialog dialog = VWDesignerFixture.waitForWindow(VWWorkflowPropertiesDialog.class);
		fields = fieldTable(dialog.getContentPane());
		assertNotNull(fields);
	}

	@After
	public void tearDown()
	{
		designer.dispose();
	}

	/**
	 * Depth-first search of the component tree for the first JTable whose model is a
	 * VWFieldTableModel; null if none.
	 */
	private static VWFieldTableModel fieldTable(Container root)
	{
		for (Component c : root.getComponents()) {
			if (c instanceof JTable && ((JTable)c).getModel() instanceof VWFieldTableModel)
				return (VWFieldTableModel)((JTable)c).getModel();
			if (c instanceof Container) {
				VWFieldTableModel found = fieldTable((Container)c);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Maps a logical column constant to the model's actual index, which setValueAt takes.
	 */
	private int column(int logicalColumn)
	{
		return fields.getActualColumnIndex(logicalColumn);
	}

	@Test(timeout = 60000)
	public void fieldTypedIntoTheLastRowIsAddedWithItsTypeAndValue() throws Exception
	{
		// The last row is the blank one for a new field.
		int newRow = fields.getRowCount() - 1;
		fields.setValueAt("Amount", newRow, column(VWFieldTableModel.COL_NAME));
		fields.setValueAt(VWFieldType.getLocalizedString(1), newRow, column(VWFieldTableModel.COL_TYPE));
		fields.setValueAt("100", newRow, column(VWFieldTableModel.COL_VALUE));

		VWFieldDefinition amount = def.getField("Amount");
		assertEquals(1, amount.getFieldType());
		assertEquals("100", amount.getStringValue());
		// One row more than before: with only the blank row at the start, newRow is 0 and the
		// count goes from 1 to 2.
		assertEquals(newRow + 2, fields.getRowCount());
		assertNotNull(designer.data.getField("Amount"));
	}

	@Test(timeout = 60000)
	public void fieldNameAlreadyUsedIsRefused() throws Exception
	{
		final int newRow = fields.getRowCount() - 1;
		fields.setValueAt("Amount", newRow, column(VWFieldTableModel.COL_NAME));
		final int secondRow = fields.getRowCount() - 1;
		// The refused name brings up a modal message, so setValueAt runs later on the event thread
		// and this thread waits for the dialog instead of blocking on it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { fields.setValueAt("Amount", secondRow, column(VWFieldTableModel.COL_NAME)); }
		});
		JDialog message = waitForMessage();
		message.dispose();
		VWRuntimeFixture.flush();
		// Still the one blank row after the first field, so no row was added for the duplicate.
		assertEquals(secondRow + 1, fields.getRowCount());
		int amounts = 0;
		for (VWFieldDefinition field : def.getFields())
			if ("Amount".equals(field.getName()))
				amounts++;
		assertEquals(1, amounts);
	}

	/**
	 * Polls the open windows up to 100 times, 100 ms apart, about 10 seconds, for a showing modal
	 * JDialog, and fails the test if none appears.
	 */
	private static JDialog waitForMessage() throws InterruptedException
	{
		for (int n = 0; n < 100; n++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && ((JDialog)w).isModal() && w.isShowing())
					return (JDialog)w;
			Thread.sleep(100);
		}
		throw new AssertionError("no message shown");
	}
}
