package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents the collection of values that define a the re-occurrence of a scenario arrival.<br>
 */
public final class VWScenarioArrivalRecurrence
	implements IVWScenarioArrivalCycle, Serializable, Cloneable
{
	/**
	 * Create a scenario arrival recurrence.
	 *
	 * @param maxCount  The value used to determine the maximum number of arrivals during the cycle<br>
	 * @param timeInterval How much time between consecutive arrivals
	 * @param endTime When this re-occurrence should stop creating arrivals
	 */
	public VWScenarioArrivalRecurrence(String maxCount, Object timeInterval, Object endTime)
		throws VWException
	{
		// The setters store values as given with no checks; null end time or max count simply
		// omits that element from the XML and skips its validation.
		setMaxCount(maxCount);
		setTimeInterval(timeInterval);
		setEndTime(endTime);
	}

	/**
	 * Creates an empty recurrence.
	 */
	protected  VWScenarioArrivalRecurrence( )
	{
	}

	/**
	 * Returns the expression used to determine how many max arrivals for each cycle.
	 */
	public String getMaxCount()
	{
		return m_maxCount;
	}

	/**
	 * Set the expression used to determine how many max arrivals for each cycle.
	 */
	public void setMaxCount(String maxCount)
	{
		m_maxCount = maxCount;
	}

	/**
	 * Returns the time between each arrival for this re-occurrence cycle.
	 */
	public Object getTimeInterval()
	{
		return m_interval;
	}

	/**
	 * Set the time between each arrival for this re-occurrence cycle.
	 *
	 * @param timeInterval  The time between consecutive arrivals.
	 */
	public void setTimeInterval(Object timeInterval)
	{
		m_interval = timeInterval;
	}

	/**
	 * Returns the time when this re-occurrence should not create any more arrivals.
	 */
	public Object getEndTime()
	{
		return m_endTime;
	}

	/**
	 * Set the time when this re-occurrence should not create any more arrivals.
	 *
	 * @param endTime  The time after which no more arrivals are created.
	 */
	public void setEndTime(Object endTime)
	{
		m_endTime = endTime;
	}


	/**
	 * Copies this recurrence, including copies of its interval and end time.
	 */
	protected Object clone()
	{
		VWScenarioArrivalRecurrence clone = null;

		try
		{
			clone = (VWScenarioArrivalRecurrence)super.clone();
			// super.clone copies references only, so the interval and end time are copied
			// separately to keep the clone from sharing them with this recurrence.
			clone.m_interval = VWScenarioTimeType.clone(m_interval);
			clone.m_endTime = VWScenarioTimeType.clone(m_endTime);
		}
		catch (CloneNotSupportedException ex)
		{
			 //Cannot occur since this class and its parents implement Cloneable
		}
		// Returns null only if super.clone threw, which the Cloneable declaration rules out.
		return clone;
	}

	/**
	 * Generate the XML for this part of the scenario.
	 *
	 * @param buffer  Buffer to hold the XML content <br>
	 */
	public void toXML(StringBuffer buffer)
		throws VWException
	{
		toXML(buffer, "");
	}

	/**
	 * Generate the XML for this part of the scenario.
	 *
	 * @param buffer     Buffer to hold the XML content <br>
	 * @param baseIndent Indentation level.
	 */
	protected void toXML(StringBuffer buffer, String baseIndent)
		throws VWException
	{
		final String LEVEL_1_INDENT = baseIndent+"\t";
		final String LEVEL_2_INDENT = LEVEL_1_INDENT+"\t";
		final String LEVEL_3_INDENT = LEVEL_2_INDENT+"\t";

		buffer.append(baseIndent+"<Recurrence>\n");

			buffer.append(LEVEL_1_INDENT+"<Cycle>\n");
			
				Object occInterval = getTimeInterval();
				// A null interval writes no interval element, leaving an empty or partial Cycle.
				if(occInterval != null)
				{
					VWScenarioTimeType.timeValueToXML(occInterval, buffer, LEVEL_2_INDENT);
				}
				Object occEndTime = getEndTime();
				if(occEndTime != null)
				{
					buffer.append(LEVEL_2_INDENT+"<EndTime>\n");
					VWScenarioTimeType.timeValueToXML(occEndTime, buffer, LEVEL_3_INDENT);
					buffer.append(LEVEL_2_INDENT+"</EndTime>\n");
				}

				if (getMaxCount() != null)
				{
					buffer.append(LEVEL_2_INDENT+"<MaxCount Value=\""+VWScenarioXMLHandler.toXMLString(getMaxCount())+"\"/>\n");
				}

			buffer.append(LEVEL_1_INDENT+"</Cycle>\n");

		buffer.append(baseIndent+"</Recurrence>\n");
	}

	/**
	 *  Validate all occurrences of this scenario cycle
	 *
	 * @param EDefVector  All invalid steps under the element we are validating
	 *
	 * @exception VWException
	 */
	public void validate(Vector EDefVector)
		throws VWException
	{
		// The end time is checked against the absolute start time of the owning arrival, so
		// setArrivalDefinition must have been called before validate or this dereferences null.
		if (getEndTime() != null)
		{
			VWScenarioTimeType.validate(
				getEndTime(),
				VWScenarioTimeType.getAbsoluteTime(m_arrivalDef.getStartTime()),
				VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
				m_arrivalDef.getName(),
				getArrivalDefinition().getScenarioWorkflow().getWorkflowDefinition().getName(),
				null,
				null,
				null,
				null,
				EDefVector);
		}

		// Unlike the end time, the interval is validated even when null, with no reference time.
		VWScenarioTimeType.validate(
			getTimeInterval(),
			null,
			VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
			m_arrivalDef.getName(),
			getArrivalDefinition().getScenarioWorkflow().getWorkflowDefinition().getName(),
			null,
			null,
			null,
			null,
			EDefVector);

		if (getMaxCount() != null)
		{
			VWCompiledExpr compRes = new VWCompiledExpr();
			String theErrorStrings[] = VWExpr.compileVWExpr(getMaxCount(),null,null,null,null,false,compRes);

			// On syntax errors every message is reported and validation stops, since the result
			// type of an expression that did not compile cannot be checked.
			if (theErrorStrings != null)
			{
				for(int j=0,errorCount=theErrorStrings.length;j<errorCount;j++)
				{
					VWString theMessage = new VWString("vw.api.VWScenarioArrivalReOccurrence.MaxCountSyntaxError",
												"Max count syntax error: {0}",
												theErrorStrings[j]);
					VWScenarioValidationError theError;
					theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
															 VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
															 getArrivalDefinition().getName(),
															 getMaxCount(),
															 theMessage.toString());
					EDefVector.addElement(theError);
				}
				return;
			}

			// The max count must compile to a type compatible with an integer and must not be an
			// array; for example an integer array is reported as found "[ ]" after the type name.
			if (!VWScenarioDefinition.isCompatibleType(VWFieldType.FIELD_TYPE_INT, compRes.getResultType()) || compRes.getResultIsArray())
			{
				VWString theMessage = new VWString("VWScenarioArrivalReOccurrence.MaxCountTypeMismatch",
											"Incompatible type for max count, expected {1}, found {2}.",
											VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT),
											VWFieldType.getLocalizedString(compRes.getResultType())+(compRes.getResultIsArray() ? "[ ]" : ""));
				VWScenarioValidationError theError;
				theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
														 VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
														 getArrivalDefinition().getName(),
														 getMaxCount(),
														 theMessage.toString());
				EDefVector.addElement(theError);
			}
		}
	}

	/**
	 * Get the arrival definition for this recurrence.
	 */
	protected VWScenarioArrivalDefinition getArrivalDefinition()
	{
		return m_arrivalDef;
	}

	/**
	 * Set the arrival definition for this recurrence.
	 */
	protected void setArrivalDefinition(VWScenarioArrivalDefinition arrivalDef)
	{
		m_arrivalDef = arrivalDef;
	}

	private VWScenarioArrivalDefinition m_arrivalDef = null;
	private String  m_maxCount;
	private Object  m_interval = null;
	private Object  m_endTime = null;
}
