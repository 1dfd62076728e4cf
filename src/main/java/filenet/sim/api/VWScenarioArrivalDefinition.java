package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * Data representation of a VWScenarioArrivalDefinition object. This class
 * contains data representation of the arrival simulation parameters in a
 * workflow scenario. This class is an implementation of
 * <code>IVWScenarioArrival</code> interface.
 * <p>
 * Any arrival to be associated with scenario definition should pass a valid
 * name, a valid start time and the associated scenario workflow definition to
 * this class. If the name or the start time is invalid, VWException is thrown.
 */
public final class VWScenarioArrivalDefinition implements IVWScenarioArrival,
		Serializable, Cloneable {
	/**
	 * Index of the field name (left side) in a field assignment row.
	 */
	public static final int LVALUE = 0;

	/**
	 * Index of the value expression (right side) in a field assignment row.
	 */
	public static final int RVALUE = 1;

	/**
	 * Owning scenario workflow. It must be set before any setter runs, because setName and
	 * setFieldAssignments consult it.
	 */
	private VWScenarioWorkflowDefinition m_scenarioWFDef = null;

	private String m_name = null;

	private Object m_startTime = null;

	private VWScenarioArrivalOccurrence m_occurrence = null;

	private VWScenarioArrivalRecurrence m_recurrence = null;

	private String[][] m_fieldAssignments = null;

	/**
	 * This constructor is for internal use only.
	 * 
	 * @param name
	 *            String name of the arrival to create
	 * @param startTime
	 *            Object start time for the arrival
	 * @param occurrence
	 *            <code>VWScenarioArrivalOccurrence</code> A occurance object to
	 *            attach to the current arrival definition
	 * @param recurrence
	 *            <code>VWScenarioArrivalRecurrence</code> A recurrence object
	 *            to attach to the current arrival definition
	 * @param fieldAssignments
	 *            String[][] Field assignments to be assigned for the arrival
	 * @param scenarioWFDef
	 *            <code>VWScenarioWorkflowDefinition</code> Workflow definition
	 *            corresponding to the arrival
	 */
	protected VWScenarioArrivalDefinition(String name, Object startTime,
			VWScenarioArrivalOccurrence occurrence,
			VWScenarioArrivalRecurrence recurrence,
			String[][] fieldAssignments,
			VWScenarioWorkflowDefinition scenarioWFDef) throws VWException {
		// Assigned before the setters because setName checks for duplicates through it and
		// setFieldAssignments looks up field names in it.
		m_scenarioWFDef = scenarioWFDef;

		setName(name);
		setStartTime(startTime);
		setOccurrence(occurrence);
		setRecurrence(recurrence);
		setFieldAssignments(fieldAssignments);
	}

	/**
	 * Returns the name associated with this arrival.
	 * 
	 * @return String name of the arrival
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Sets the name with this arrival.
	 * 
	 * @param theName
	 *            String name to be associated with this arrival
	 * @exception VWException
	 *                if the name is null or already used for another arrival
	 */
	public void setName(String theName) throws VWException {
		if (theName == null) {
			throw new VWException(
					"sim.api.VWScenarioArrivalDefinition.NullNameParameter",
					"The name parameter can not be null.");
		}
		// Setting the current name again returns early, so it is not rejected as a duplicate of
		// itself.
		if (theName.equals(m_name))
			return;

		if (m_scenarioWFDef.hasArrival(theName)) {
			throw new VWException(
					"sim.api.VWScenarioArrivalDefinition.ArrivalDefAlreadyExists",
					"An arrival with the name {0} has already been created.",
					theName);
		}

		// The owner is told the old and new names before the field changes. From the constructor
		// the old name is still null.
		m_scenarioWFDef.updateArrival(m_name, theName);
		m_name = theName;
	}

	/**
	 * Returns the simulation time of this arrival.
	 * 
	 * @return Object start time for this arrival
	 */
	public Object getStartTime() {
		return m_startTime;
	}

	/**
	 * Sets the simulation time for this arrival.
	 * 
	 * @param startTime
	 *            Object time of simulation for the arrival
	 * @exception VWException
	 *                If invalid time type value of startTime passed
	 */
	public void setStartTime(Object startTime) throws VWException {
		// Rejected start times leave the previous value untouched. The message names the offending
		// class, or null when startTime is null.
		if (!VWScenarioTimeType.isValid(startTime)) {
			throw new VWException(
					"sim.api.VWScenarioArrivalDefinition.InvalidTimeValue",
					"The value is a {0}, which is not a supported time type.",
					(startTime != null) ? startTime.getClass().getName() : null);
		}
		m_startTime = startTime;
	}

	/**
	 * Gets the occurance associated with this arrival definition.
	 * 
	 * @return <code>VWScenarioArrivalOccurrence</code> The occurance associated
	 *         with the arrival
	 */
	public VWScenarioArrivalOccurrence getOccurrence() {
		return m_occurrence;
	}

	/**
	 * Sets the occurance associated with this arrival.
	 * 
	 * @param occurrence
	 *            <code>VWScenarioArrivalOccurrence</code> Arrival occurrence to
	 *            be associated with this arrival
	 */
	public void setOccurrence(VWScenarioArrivalOccurrence occurrence) {
		m_occurrence = occurrence;
		// Back-link so the occurrence can reach this arrival. The same applies to the recurrence
		// below.
		if (m_occurrence != null) {
			m_occurrence.setArrivalDefinition(this);
		}
	}

	/**
	 * Gets the re-occurrences associated with this arrival definition.
	 * 
	 * @return <code>VWScenarioArrivalRecurrence</code> The object representing
	 *         the re-occurrences
	 */
	public VWScenarioArrivalRecurrence getRecurrence() {
		return m_recurrence;
	}

	/**
	 * Sets the re-occurrences associated with this arrival.
	 * 
	 * @param reoccurrence
	 *            The occurrences of the arrival
	 */
	public void setRecurrence(VWScenarioArrivalRecurrence reoccurrence) {
		m_recurrence = reoccurrence;
		if (m_recurrence != null) {
			m_recurrence.setArrivalDefinition(this);
		}
	}

	/**
	 * Gets the field assignments associated with this arrival.
	 * 
	 * @return String[][] field assignments
	 */
	public String[][] getFieldAssignments() {
		return m_fieldAssignments;
	}

	/**
	 * Sets the field assignments to be used by this arrival.
	 * 
	 * @param fieldAssignments
	 *            Field assignments to be associated with the arrival
	 * @exception VWException
	 *                If a row does not have exactly two elements<br>
	 *                If a row contains a null entry<br>
	 *                If field assignments containing invalid field name
	 */
	public void setFieldAssignments(String[][] fieldAssignments)
			throws VWException {
		if (fieldAssignments != null) {
			for (int i = 0; i < fieldAssignments.length; i++) {
				// Rows are checked in order: length, then null entries, then field name. The first
				// bad row throws and leaves the stored assignments unchanged. An empty outer array
				// is accepted.
				if (fieldAssignments[i].length != 2) {
					throw new VWException(
							"sim.api.VWArrivalDefinition.FieldAssignmentArrayWrongDimension",
							"Field assignment array has wrong dimension, row {0} has {1} elements, should have 2 (representing the field names and values)",
							String.valueOf(i), String
									.valueOf(fieldAssignments[i].length));
				}

				if (fieldAssignments[i][0] == null
						|| fieldAssignments[i][1] == null) {
					throw new VWException(
							"sim.api.VWArrivalDefinition.NullElementInFieldAssignmentArray",
							"Field assignment array contains a null entry in row {0}",
							String.valueOf(i));
				}

				// Any VWException from getField counts as an unknown field name and is replaced by
				// a message naming the row.
				try {
					this.m_scenarioWFDef.getWorkflowDefinition().getField(
							fieldAssignments[i][0]);
				} catch (VWException e) {
					throw new VWException(
							"sim.api.VWArrivalDefinition.InvalidFieldNameInFieldAssignmentArray",
							"The field name {0} in row {1} is not a valid field of the associated workflow definition.",
							fieldAssignments[i][0], String.valueOf(i));
				}

			}
		}

		// The array is kept as passed and returned as is by the getter, so later changes to it by
		// the caller show up here.
		m_fieldAssignments = fieldAssignments;
	}

	/**
	 * This method, for internal use only, will generate the necessary XML
	 * segment to represent this object with no base indentation.
	 * 
	 * @param buffer
	 *            StringBuffer to hold the string
	 * @exception VWException
	 *                if an exception occurs while generating the XML
	 */
	public void toXML(StringBuffer buffer) throws VWException {
		toXML(buffer, "", false);
	}

	/**
	 * This method, for internal use only, will generate the necessary XML
	 * segment to represent this object given a base indentation string.
	 * 
	 * @param buffer
	 *            StringBuffer to hold the string
	 * @param baseIndent
	 *            String the starting indentation of the XML
	 * @param runtime
	 *            boolean passed on when fetching the workflow definition
	 * @exception VWException
	 *                if an exception occurs while generating the XML
	 */
	protected void toXML(StringBuffer buffer, String baseIndent,
			boolean runtime) throws VWException {
		String LEVEL_1_INDENT = baseIndent + "\t";
		String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
		String LEVEL_3_INDENT = LEVEL_2_INDENT + "\t";
		@SuppressWarnings("unused")
		String LEVEL_4_INDENT = LEVEL_3_INDENT + "\t";

		int k;

		buffer.append(baseIndent + "<Arrival Name=\""
				+ VWScenarioXMLHandler.toXMLString(this.getName()) + "\">\n");

		VWWorkflowDefinition workflowDef = this.m_scenarioWFDef
				.getWorkflowDefinition(runtime);
		// A workflow with no runtime id is written with an empty Identifier.
		String runtimeId = (workflowDef.getRuntimeId() != null) ? workflowDef
				.getRuntimeId().toString() : "";
		buffer.append(LEVEL_1_INDENT + "<Process ");
		buffer.append("Name=\"" + workflowDef.getName() + "\" ");
		buffer.append("Identifier=\""
				+ VWScenarioXMLHandler.toXMLString(runtimeId) + "\"/>\n");

		// startTime
		buffer.append(LEVEL_1_INDENT + "<StartTime>\n");
		VWScenarioTimeType.timeValueToXML(m_startTime, buffer, LEVEL_2_INDENT);
		buffer.append(LEVEL_1_INDENT + "</StartTime>\n");

		if (m_occurrence != null) {
			m_occurrence.toXML(buffer, LEVEL_1_INDENT);
		}

		if (m_recurrence != null) {
			m_recurrence.toXML(buffer, LEVEL_1_INDENT);
		}

		if (m_fieldAssignments != null) {
			// field values
			buffer.append(LEVEL_1_INDENT + "<FieldValues>\n");
			// Each row becomes one element, for example {"Amount", "10"} gives <FieldValue
			// Name="Amount" Value="10"/>, with both parts escaped.
			for (k = 0; k < m_fieldAssignments.length; k++) {
				buffer.append(LEVEL_2_INDENT + "<FieldValue ");
				buffer.append("Name=\""
						+ VWScenarioXMLHandler.toXMLString(m_fieldAssignments[k][0])
						+ "\" ");
				buffer.append("Value=\""
						+ VWScenarioXMLHandler.toXMLString(m_fieldAssignments[k][1])
						+ "\"/>\n");
			}
			buffer.append(LEVEL_1_INDENT + "</FieldValues>\n");
		}

		buffer.append(baseIndent + "</Arrival>\n");
	}

	/**
	 * Returns the string representation of this arrival in non-XML format.
	 * 
	 * @return String the string representation of this arrival in non-XML
	 */
	public String toString() {
		return getName();
	}

	/**
	 * Validates the object's values. This method, for internal use only,
	 * checks the start time, the occurrence, the recurrence and the field
	 * assignments, adding a VWScenarioValidationError to EDefVector for each
	 * problem found.
	 */
	public void validate(Vector EDefVector) throws VWException {
		VWScenarioDefinition scenario = m_scenarioWFDef.getScenario();

		Date absScenarioStartTime = scenario.getAbsoluteStartTime();
		Date absScenarioEndTime = scenario.getAbsoluteEndTime();

		/* Start Time */
		VWScenarioTimeType.validate(this.getStartTime(), absScenarioStartTime,
				VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, this.getName(),
				getScenarioWorkflow().getWorkflowDefinition().getName(), null,
				null, null, null, EDefVector);

		// A start time with no absolute form, where this returns null, skips the range check.
		Date absStartTime = VWScenarioTimeType.getAbsoluteTime(getStartTime());

		if (absStartTime != null) {
			boolean outOfRange = false;
			// The allowed range includes the scenario start and excludes its end. With a window
			// from 09:00 to 17:00, an arrival at 09:00 passes and one at 17:00 is out of range.
			if (absScenarioStartTime != null
					&& absStartTime.compareTo(absScenarioStartTime) < 0) {
				outOfRange = true;
			}

			if (absScenarioEndTime != null
					&& absStartTime.compareTo(absScenarioEndTime) >= 0) {
				outOfRange = true;
			}

			if (outOfRange) {
				VWString theMessage = new VWString(
						"vw.api.VWScenarioArrivalDefinition.StartTimeOutOfRange",
						"Start date is out of range, arrival start date should fall between the simulation start and end date.",
						this.getName());
				VWScenarioValidationError theError = new VWScenarioValidationError(
						VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
						VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
						this.getName(), null, theMessage.toString(),
						getScenarioWorkflow().getWorkflowDefinition().getName());
				EDefVector.addElement(theError);
			}
		}

		/* Occurrence */
		if (m_occurrence != null) {
			m_occurrence.validate(EDefVector);
		}

		/* Re-Occurrence */
		if (m_recurrence != null) {
			m_recurrence.validate(EDefVector);
		}

		/* Field Assignments */
		String[][] assignments = getFieldAssignments();
		if (assignments != null) {
			for (int i = 0; i < assignments.length; i++) {
				VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();

				// The left side is compiled with ":=" in front so it is parsed as an assignment
				// target, for example "Amount" becomes ":=Amount". lCompRes then holds the
				// target's type.
				String[] theErrorStrings = VWExpr.compileVWExpr(":="
						+ assignments[i][LVALUE], m_scenarioWFDef
						.getFieldCollection(), m_scenarioWFDef
						.getInheritedFieldCollection(), null, null, true,
						lCompRes);

				if (theErrorStrings != null) {
					int errorCount = theErrorStrings.length;

					for (int k = 0; k < errorCount; k++) {
						VWString theMessage = new VWString(
								"vw.api.VWScenarioArrivalDefinition.FieldAssignmentBadLValue",
								"Field Assignment[{0}], the Left side of assignment, {1}, is not a valid LValue, Syntax Error {2}",
								String.valueOf(i), assignments[i][LVALUE],
								theErrorStrings[k]);

						VWScenarioValidationError theError = new VWScenarioValidationError(
								VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
								VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
								this.getName(), assignments[i][LVALUE],
								theMessage.toString(),
								getScenarioWorkflow().getWorkflowDefinition()
										.getName());

						EDefVector.addElement(theError);
					}
				} else {
					// The target's type is recorded only so right-side syntax errors can name the
					// expected type. Right sides are compiled only when the left side has no
					// errors.
					int expectedRValueType = lCompRes.getResultType();
					boolean expectedRValueIsArray = lCompRes.getResultIsArray();

					VWCompiledExpr rCompRes = new VWCompiledExpr();

					theErrorStrings = VWExpr.compileVWExpr(assignments[i][RVALUE],
							m_scenarioWFDef.getFieldCollection(),
							m_scenarioWFDef.getInheritedFieldCollection(),
							null, null, true, rCompRes);

					if (theErrorStrings != null) {
						int errorCount = theErrorStrings.length;

						for (int j = 0; j < errorCount; j++) {
							VWString theMessage = new VWString(
									"vw.api.VWScenarioArrivalDefinition.FieldAssignmentRValSyntaxError",
									"Field Assignment[{0}], RValue (expected type is {1}), syntax error: {2}",
									String.valueOf(i),
									VWFieldType.getLocalizedString(expectedRValueType)
											+ ((expectedRValueIsArray) ? " array "
													: ""), theErrorStrings[j]);

							VWScenarioValidationError theError = new VWScenarioValidationError(
									VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
									VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
									this.getName(), assignments[i][LVALUE],
									theMessage.toString(),
									getScenarioWorkflow()
											.getWorkflowDefinition().getName());
							EDefVector.addElement(theError);
						}
					} else {
						// Both the base types must be compatible and the array-ness must match.
						// For example, a scalar value for an array field is a mismatch.
						if (!VWScenarioDefinition.isCompatibleType(lCompRes
								.getResultType(), rCompRes.getResultType())
								|| lCompRes.getResultIsArray() != rCompRes
										.getResultIsArray()) {
							VWString theMessage = new VWString(
									"VWScenarioArrivalDefinition.FieldAssignmentTypeMismatch",
									"Field Assignment[{0}],  Incompatible type, expected {1}, found {2}.",
									String.valueOf(i),
									VWFieldType.getLocalizedString(lCompRes.getResultType())
											+ ((lCompRes.getResultIsArray()) ? "[ ]"
													: ""),
									VWFieldType.getLocalizedString(rCompRes.getResultType())
											+ ((rCompRes.getResultIsArray()) ? "[ ]"
													: ""));

							VWScenarioValidationError theError = new VWScenarioValidationError(
									VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
									VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
									this.getName(), assignments[i][LVALUE],
									theMessage.toString(),
									getScenarioWorkflow()
											.getWorkflowDefinition().getName());

							EDefVector.addElement(theError);
						}
					}
				}
			}
		}
	}

	/**
	 * This method, for internal use only, will clone an arrival definition.
	 * 
	 * @param arrivalName
	 *            String the new name of the cloned arrival definition
	 */
	protected Object clone(String arrivalName) {
		VWScenarioArrivalDefinition clone = null;

		try {
			// The copy is shallow apart from occurrence, recurrence and start time. The field
			// assignments array and the owning workflow are shared with the source.
			clone = (VWScenarioArrivalDefinition) super.clone();

			// The new name is set directly, so the uniqueness check and the owner update in
			// setName are skipped.
			clone.m_name = arrivalName;

			if (m_occurrence != null) {
				clone.setOccurrence((VWScenarioArrivalOccurrence) m_occurrence
						.clone());
			}
			if (m_recurrence != null) {
				clone.setRecurrence((VWScenarioArrivalRecurrence) m_recurrence
						.clone());
			}
			clone.m_startTime = VWScenarioTimeType.clone(m_startTime);
		} catch (CloneNotSupportedException theException) {
		}

		return clone;
	}

	/**
	 * Gets the scenario workflow for the current arrival.
	 * 
	 * @return <code>VWScenarioWorkflowDefinition</code>
	 */
	protected VWScenarioWorkflowDefinition getScenarioWorkflow() {
		return m_scenarioWFDef;
	}
}
