package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The field assignments of a scenario step.<br>
 */
public final class VWScenarioFieldAssignments
	extends VWScenarioList
	implements Serializable
{
	/**
	 * Constructor.
	 *
	 */
	protected VWScenarioFieldAssignments(VWScenarioStepSettings stepSettings)
	{
		super();
		m_stepSettings = stepSettings;
		// The input field list is given this object as its parent when created.
		m_inputDefinitions = new VWScenarioInputFields(this);
		m_defaultOutputs = new VWScenarioOutputFields();
	}

	/**
	 * Get the list of input fields for this step.
	 */
	public VWScenarioInputFields getInputFields()
	{
		return m_inputDefinitions;
	}

	/**
	 * Create a new VWScenarioFieldAssignmentsEntry with the correct parent.
	 */
	public VWScenarioFieldAssignmentsEntry newEntry()
	{
		return new VWScenarioFieldAssignmentsEntry(this);
	}

	/**
	 * Create a new entry and add it to the list.
	 */
	public VWScenarioFieldAssignmentsEntry addNewEntry()
	{
		VWScenarioFieldAssignmentsEntry entry = newEntry();
		add(entry);
		return entry;
	}

	/**
	 * Add an entry to the field assignments list.
	 */
	public boolean add( Object entry )
	{
		((VWScenarioFieldAssignmentsEntry)entry).setParent(this);
		// The entry is reparented before insertion; a non-entry object fails the cast and is not
		// added.
		return super.add( entry );
	}

	/**
	 * Add an entry to the field assignments list.
	 */
	public void add( int index, Object entry )
	{
		((VWScenarioFieldAssignmentsEntry)entry).setParent(this);
		super.add( index, entry );
	}

	/**
	 * Get the default values for all output fields for this step.
	 */
	public VWScenarioOutputFields getDefaultOutputs()
	{
		return m_defaultOutputs;
	}

	/**
	 * Generate the XML for this entry.
	 *
	 * @param buffer Buffer to hold the XML content <br>
	 * @param baseIndent Indentation level.
	 */
	protected void toXML(StringBuffer buffer, String baseIndent)
		throws VWException
	{
		final String LEVEL_1_INDENT = baseIndent+"\t";

		buffer.append(baseIndent+"<FieldAssignmentsRef>\n");
		Iterator inputIterator = getInputFields().iterator();

		while(inputIterator.hasNext())
		{
			VWScenarioInputField input = (VWScenarioInputField) inputIterator.next();
			input.toXML(buffer, LEVEL_1_INDENT);
		}
		Iterator entryIterator = iterator();

		while(entryIterator.hasNext())
		{
			VWScenarioFieldAssignmentsEntry entry = (VWScenarioFieldAssignmentsEntry) entryIterator.next();
			entry.toXML(buffer, LEVEL_1_INDENT);
		}

		// DefaultWeights is written at the same indent as FieldAssignmentsRef, not one level in.
		buffer.append(baseIndent+"<DefaultWeights>\n");

		Iterator outputIterator = m_defaultOutputs.iterator();
		while(outputIterator.hasNext())
		{
			VWScenarioOutputField output = (VWScenarioOutputField) outputIterator.next();
			output.toXML(buffer, LEVEL_1_INDENT);
		}

		buffer.append(baseIndent+"</DefaultWeights>\n");

		buffer.append(baseIndent+"</FieldAssignmentsRef>\n");
	}

	/**
	 *	Validate the input fields, the entries and the default outputs of these field assignments.
	 *
	 * @param errorVector All invalid steps under the element we are validating
	 */
	protected void validate(Vector errorVector)
		throws VWException
	{
		// Kept so addValidationError, which entries and output fields may call back into, reports
		// into the current call's vector.
		m_errorVector = errorVector;

		m_stepSettings.getScenarioWorkflow().getWorkflowDefinition();
		boolean inputFieldError = false;

		Iterator inputIterator = getInputFields().iterator();
		while (inputIterator.hasNext())
		{
			VWScenarioInputField input = (VWScenarioInputField) inputIterator.next();
			if(!input.validate())
			{
				inputFieldError = true;
			}
		}

		// Entries and default outputs are validated only when every input field is valid, since
		// entries are compared and checked against those inputs.
		if (!inputFieldError)
		{
			int index = 0;
			HashMap duplicateEntries = new HashMap();

			Iterator entryIterator = iterator();
			while(entryIterator.hasNext())
			{
				VWScenarioFieldAssignmentsEntry entry = (VWScenarioFieldAssignmentsEntry) entryIterator.next();

				//no need to test entries if they are already marked as duplicate
				if(!duplicateEntries.containsKey(new Integer(index)))
				{
					int duplicateIndex = findEntryWithSameInputValues(entry, index);

					if(duplicateIndex != -1)
					{
						duplicateEntries.put(new Integer(index), null);
						duplicateEntries.put(new Integer(duplicateIndex), null);

						VWString theMessage = new VWString("sim.api.VWScenarioFieldAssignments.DuplicateEntries",
															"Field Assignments Row: {0}, Muliple rows contain the same input values.",
															String.valueOf(index+1));
						addValidationError(theMessage.toString() , index);
					}
				}

				// Each entry is validated whether or not it is a duplicate.
				entry.validate(index);
				index++;
			}

			Iterator outputIterator = m_defaultOutputs.iterator();
			while(outputIterator.hasNext())
			{
				VWScenarioOutputField output = (VWScenarioOutputField) outputIterator.next();
				// -1 marks the default outputs rather than a row, which makes the error's row
				// value null.
				output.validate(this, -1);
			}
		}
	}

	private int findEntryWithSameInputValues(VWScenarioFieldAssignmentsEntry entry, int index)
	{
		int theIndex = 0;
		// Scans from the start and returns the first other row with equal inputs, so the matching
		// row may come before index; this is quadratic in the row count.
		for(Iterator i=this.iterator(); i.hasNext();)
		{
			VWScenarioFieldAssignmentsEntry theEntry = (VWScenarioFieldAssignmentsEntry)i.next();
			//the entry itself can not be a duplicate
			if ((index != theIndex) &&
				entry.compareInputValues(theEntry) == 0)
			{
				return theIndex;
			}
			theIndex++;
		}
		return -1;
	}

	/**
	 * Add a validation error to the error vector.
	 */
	protected void addValidationError(String errorMsg, int index)
	{
		VWWorkflowDefinition wf = m_stepSettings.getScenarioWorkflow().getWorkflowDefinition();
		VWMapDefinition map = m_stepSettings.getMapDefinition();
		VWMapNode step = m_stepSettings.getMapNode();

		VWScenarioValidationError theError;
		theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
												 VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
												 step.getName(),
												 (index != -1)? (Integer.toString(index)) : null,
												 errorMsg,
												 wf.getName(),
												 map.getName(),
												 step.getStepId());
		m_errorVector.addElement(theError);
	}

	/**
	 * Get the scenario step to which this list of field assignments
	 * belongs.
	 */
	protected VWScenarioStepSettings getStepSettings()
	{
		return m_stepSettings;
	}

	/**
	 * Set to scenario step for the list of field assignments.
	 */
	protected void setStepSettings(VWScenarioStepSettings stepSettings)
	{
		m_stepSettings = stepSettings;
	}

	private VWScenarioStepSettings m_stepSettings = null;
	private VWScenarioOutputFields m_defaultOutputs = null;
	private VWScenarioInputFields m_inputDefinitions = null;
	private Vector m_errorVector = null;
}
