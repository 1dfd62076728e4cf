/*
 * Draws a general step in a workflow that has an integer field Amount, then edits the step through
 * the tabs the property pane shows for it. One test moves Amount from the available parameter list
 * onto the step. The others type a deadline and read the stored value from the step, and check how
 * a stored deadline is shown when the step is selected again.
 */
package filenet.vw.toolkit.design.property.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.VWDesignerFixture;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Setting a general step's properties in the designer's property pane: its fields and its deadline. */
public class VWDesignerStepPropertiesTest
{
	private VWDesignerFixture designer;
	private VWWorkflowDefinition def;
	private VWStepDefinition step;
	private VWGeneralStepPropertyTabs tabs;

	@Before
	public void setUp() throws Exception
	{
		designer = new VWDesignerFixture();
		def = designer.newWorkflow();
		def.createFieldUsingString("Amount", "0", VWFieldType.FIELD_TYPE_INT, false);
		// The field is added to the definition directly, so the designer's field cache is reset
		// for the parameter list to include Amount.
		designer.data.resetFieldCache();
		step = (VWStepDefinition)designer.newStep(250, 50, "New General Step");
		// the new step is selected, so the property pane shows a general step's tabs
		tabs = VWDesignerFixture.find(designer.propertyPane, VWGeneralStepPropertyTabs.class, null);
		assertNotNull(tabs);
	}

	@After
	public void tearDown()
	{
		designer.dispose();
	}

	@Test(timeout = 60000)
	public void workflowFieldIsAddedToTheStepAsAParameter() throws Exception
	{
		VWParametersAddRemovePanel parameters = VWDesignerFixture.find(tabs, VWParametersAddRemovePanel.class, null);
		final JList available = VWDesignerFixture.find(parameters, JList.class, null);
		int index = -1;
		for (int i = 0; i < available.getModel().getSize(); i++)
			if ("Amount".equals(((VWParameterItem)available.getModel().getElementAt(i)).getName()))
				index = i;
		final int amount = index;
		// The list selection changes on the event thread, and invokeAndWait returns after it,
		// before Add is clicked.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { available.setSelectedIndex(amount); } });
		VWDesignerFixture.find(parameters, AbstractButton.class, "addButton").doClick(0);

		VWParameterDefinition[] params = step.getParameterDefinitions();
		assertEquals(1, params.length);
		assertEquals("Amount", params[0].getName());
		// The parameter takes the field's name as its value.
		assertEquals("Amount", params[0].getValue());
		assertEquals(1, params[0].getDataType());
	}

	@Test(timeout = 60000)
	public void deadlineTypedInHoursIsKeptInMinutes() throws Exception
	{
		VWStepDeadlinePanel deadline = VWDesignerFixture.find(tabs, VWStepDeadlinePanel.class, null);
		JComboBox units = VWDesignerFixture.find(deadline, JComboBox.class, null);
		// With unit index 1 chosen, a typed 2 is stored as 120 minutes, 2 × 60.
		units.setSelectedIndex(1);
		VWMaskField within = VWDesignerFixture.find(deadline, VWMaskField.class, null);
		within.setText("2");
		assertEquals(120L, step.getDeadline());
	}

	@Test(timeout = 60000)
	public void deadlineIsShownInTheLargestWholeUnitWhenTheStepIsSelectedAgain() throws Exception
	{
		VWStepDeadlinePanel deadline = VWDesignerFixture.find(tabs, VWStepDeadlinePanel.class, null);
		JComboBox units = VWDesignerFixture.find(deadline, JComboBox.class, null);
		VWMaskField within = VWDesignerFixture.find(deadline, VWMaskField.class, null);
		units.setSelectedIndex(0);
		within.setText("2880");
		// Unit index 0 stores the number as typed, 2880 minutes.
		assertEquals(2880L, step.getDeadline());

		// Adding another step moves the selection off this one, so selecting it again reloads the
		// deadline panel from the stored value.
		designer.contextMenu(250, 200, "New General Step");
		designer.select(step);
		// 2880 minutes is 2 of unit index 2, whose unit is 1440 minutes, so the panel shows 2 in
		// that unit.
		assertEquals("2", within.getText().trim());
		assertEquals(2, units.getSelectedIndex());
	}
}
