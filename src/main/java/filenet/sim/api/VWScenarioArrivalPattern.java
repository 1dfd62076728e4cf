package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * This class is used to represent the actual arrival of work packages at one 
 * or more locations within an enterprise model, acquiring in-basket items 
 * between an acquire start and end time.
 */

public final class VWScenarioArrivalPattern implements IVWScenarioArrival, Serializable, Cloneable
{   
    /** The VWScenarioWorkflowDefinition object to which this pattern applies **/
    private VWScenarioWorkflowDefinition m_scenarioWFDef = null;
 
    /** The name given to this arrival pattern **/
    private String m_name = null;
     
    /** The date at which this arrival occurrence begins **/
    private Object m_startTime = null;
    
	/** The first date at which this arrival acquires an in-basket item **/
    private Date m_acquireStartTime = null;
    
	/** The last date at which this arrival acquires an in-basket item **/
    private Object m_acquireEndTime = null;
    
    /** This factor determines the percent of the in-basket to acquire items from **/
    private float m_adjustFactor = 0.0f;

    /** This is the source for the in-basket, producer or consumer **/
    private String m_dataSource = null;
    
    /**
     * VWScenarioArrivalPattern constructor.  Is not adding to package documentation because this 
     * constructor is used internally.
     *
     * @param name              The name of the arrival.
     * @param startTime         The start time of the arrival.  This value is an object of types listed
     *                              in VWScenarioTimeType.
     * @param acquireStartTime  The date when the acquisiton of in-basket arrivals begins.
	 * @param acquireEndTime    The date when the acquisiton of in-basket arrivals ends.
     * @param adjustFactor      The adjust factor value.
     * @param dataSource        The data source for the in-basket.
     * @param scenarioWFDef     The VWScenarioWorkflowDefinition object to which this pattern applies.
     *
     * @exception VWException   If a parameter is invalid, or a parameter value prevents the creation of a valid 
     *                              VWScenarioArrivalPattern object.
     * 
     */
    protected VWScenarioArrivalPattern(String name, Object startTime, Date acquireStartTime,
                    Object acquireEndTime, float adjustFactor, String dataSource, 
                    VWScenarioWorkflowDefinition scenarioWFDef)
        throws VWException
    {
        m_scenarioWFDef = scenarioWFDef;
        setName(name);
        setStartTime(startTime);
        setAcquireStartTime(acquireStartTime);
		setAcquireEndTime(acquireEndTime);
        setAdjustFactor(adjustFactor);
        setDataSource(dataSource); 
    }
    
    /**
     * This method gets the name of the arrival pattern object.
     *
     * @return      The name of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#setName
     */
    public String getName()
    {
        return m_name;
    }
    
    /**
     * This method sets the name of the arrival pattern object.
     *
     * @param theName  The name of the arrival pattern object.
     *
     * @exception VWException   If the name is null or an arrival with that name already exists.
     *
     * @see VWScenarioArrivalPattern#getName
     */
    public void setName(String theName) throws VWException
    {
        if (theName == null)
            throw new VWException("sim.api.VWScenarioArrivalPattern.NullNameParameter", 
                                  "The name parameter can not be null.");
        // Setting the current name again is a no-op; without this return, the uniqueness check
        // below would reject an arrival's own name.
        if (theName.equals(m_name)) 
            return;
        
        // Make sure the name is unique
        if (m_scenarioWFDef.hasArrival(theName))
            throw new VWException("sim.api.VWScenarioArrivalPattern.ArrivalAlreadyExists",
                                  "An arrival with the name {0} has already been created.",
                                  theName);
        
        // Replace the name key to the arrival pattern
        m_scenarioWFDef.updateArrival(m_name, theName);	

        // Set our name
        m_name = theName;
    }

    /**
     * This method gets the start time of the arrival pattern object.
     *
     * @return      The start time of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#setStartTime
     */
    public Object getStartTime()
    {
        return m_startTime;
    }
    
    /**
     * This method sets the start time of the arrival pattern object.
     *
     * @param startTime         The start time of the arrival pattern object.
     *
     * @exception VWException   If the value is not a supported time type.
     *
     * @see VWScenarioArrivalPattern#getStartTime
     */
    public void setStartTime(Object startTime) throws VWException
    {
        // Null is passed to the type check and rejected only if the time type check rejects it;
        // the message then reports a null class name.
        if (!VWScenarioTimeType.isValid(startTime))
            throw new VWException("sim.api.VWScenarioArrivalPattern.InvalidTimeValue", 
                                  "The value is a {0}, which is not a supported time type.",
                                   (startTime != null ? startTime.getClass().getName() : null));
        m_startTime = startTime;
    }    

    /**
     * This method gets the acquire start time of the arrival.
     *
     * @return      The acquire start time of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#setAcquireStartTime
     */
    public Date getAcquireStartTime()
    {
        return m_acquireStartTime;
    }
    
    /**
     * This method sets the internally computed acquire start time of the arrival.
     *
     * @param startTime         The internally computed acquire start time of the arrival.
     *
     * @see VWScenarioArrivalPattern#getAcquireStartTime
     */
    public void setAcquireStartTime(Date startTime)
    {
        m_acquireStartTime = startTime;
    }

    /**
     * This method gets the acquire end time of the arrival pattern object.
     *
     * @return      The acquire end time of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#setAcquireEndTime
     */
    public Object getAcquireEndTime()
    {
		return m_acquireEndTime;
    }

    /**
     * This method sets the acquire end time of the arrival pattern object.
     *
     * @param endTime           The acquire end time of the arrival pattern object.
     *
     * @exception VWException   If the value is not a supported time type.
     *
     * @see VWScenarioArrivalPattern#getAcquireEndTime 
     */
    public void setAcquireEndTime(Object endTime) throws VWException
    {
        // The same rule as the start time; the acquire start time, by contrast, is a plain Date
        // with no validation at all.
        if (!VWScenarioTimeType.isValid(endTime))
            throw new VWException("sim.api.VWScenarioArrivalPatternInvalidTimeValue", 
                                  "The value is a {0}, which is not a supported time type.",
                                   (endTime != null ? endTime.getClass().getName() : null));
		m_acquireEndTime = endTime;
    }    

	/**
     * This method gets the adjust factor of the arrival pattern object.
     *
     * @return      The adjust factor of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#setAdjustFactor
     */
    public float getAdjustFactor()
    {
        return m_adjustFactor;
	}
    
    /**
     * This method sets the adjust factor of the arrival pattern object.
     *
     * @param adjustFactor         	This indicates the percentage to adjust the arrival.
     *
     * @see VWScenarioArrivalPattern#getAdjustFactor
     */
	public void setAdjustFactor(float adjustFactor)
	{
		m_adjustFactor = adjustFactor;
	}

	/**
     * This method gets the data source of the arrival pattern object.
     *
     * @return      The data source of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#setDataSource
     */
    public String getDataSource()
    {
        return m_dataSource;
	}
    
    /**
     * This method sets the data source of the arrival pattern object.
     *
     * @param dataSource        This indicates the data source of the arrival pattern object.
     *
     * @see VWScenarioArrivalPattern#getDataSource
     */
	public void setDataSource(String dataSource)
	{
		m_dataSource = dataSource;
	}


    /**
     * This method validates the arrival pattern and adds any validation errors to the given vector.
     *
     * @param EDefVector        The Vector object that is dynamically updated if errors occur in validation.
     *
     * @exception VWException   Throws a VWException if an error is encountered while validating.
     */
    public void validate(Vector EDefVector) throws VWException
    {
        // The scenario bounds may be null, in which case the matching range test below is skipped.
        VWScenarioDefinition scenario = m_scenarioWFDef.getScenario();
        Date absScenarioStartTime = scenario.getAbsoluteStartTime();
        Date absScenarioEndTime = scenario.getAbsoluteEndTime();
        
        // Verify that the start time is in the correct range
        VWScenarioTimeType.validate(getStartTime(),
                                    absScenarioStartTime, 
									VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
                                    getName(), 
                                    m_scenarioWFDef.getWorkflowDefinition().getName(),
									null, null, null, null, EDefVector);
        Date absStartTime = VWScenarioTimeType.getAbsoluteTime(getStartTime());
        if (absStartTime != null)
        {
	        boolean outOfRange = false;
	
	        // The arrival start is valid in the half-open range [scenario start, scenario end):
	        // starting exactly at the scenario end is out of range, starting exactly at its start
	        // is not.
	        if (absScenarioStartTime != null && absStartTime.compareTo(absScenarioStartTime) < 0)
	            outOfRange = true;
	    
	        // Get the scenario end date and compare with the arrival start date.
	        if (absScenarioEndTime != null && absStartTime.compareTo(absScenarioEndTime) >= 0)
	            outOfRange = true;
	    
	        if (outOfRange)
	        {
	            VWString theMessage = new VWString("vw.api.VWScenarioArrivalPattern.StartTimeOutOfRange", 
	                                    "Start date is out of range, arrival start date should fall between "
	                                    + "the simulation start and end date.", getName());
	            VWScenarioValidationError theError = 
			new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
						VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(), null, 
			            theMessage.toString(), m_scenarioWFDef.getWorkflowDefinition().getName());
	            EDefVector.addElement(theError);
	
	        } 
        }
        // Verify that the acquire start time is still in the correct range
        VWScenarioTimeType.validate(getAcquireStartTime(),
                                    absScenarioStartTime, 
		                            VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,                            // arrival specific
	                                getName(), 
                                    m_scenarioWFDef.getWorkflowDefinition().getName(),
		                            null, null, null, null, EDefVector);
        Date absAcquireStartTime = VWScenarioTimeType.getAbsoluteTime(getAcquireStartTime());
   
        // Verify that the acquire end time is still in the correct range
        VWScenarioTimeType.validate(getAcquireEndTime(),
        							absAcquireStartTime,
		                            VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
	                                getName(), 
                                    m_scenarioWFDef.getWorkflowDefinition().getName(),
                                    null, null, null, null, EDefVector);
		Date absAcquireEndTime = VWScenarioTimeType.getAbsoluteTime(getAcquireEndTime());
														
		// Verify that the acquire end time is still greater that the acquire start date
        if(absAcquireStartTime != null && absAcquireEndTime != null && 
												absAcquireEndTime.compareTo(absAcquireStartTime) <= 0)                                           
        {
            VWString theMessage = new VWString("sim.api.VWScenarioArrivalPatter.AcquireEndTimeOutOfRange", 
	                                    "The arrival acquire end date must be greater than the acquire start date.");
            VWScenarioValidationError theError = 
		new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                            VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(), 
		                            null, theMessage.toString());
            EDefVector.addElement(theError);

        } 
    }

    /**
     * This method clones the VWscenarioArrivalPattern.
     *
     * @param arrivalName       The name of the arrival.
     *
     * @return clone            The cloned VWScenarioArrivalPattern.
     */
    protected Object clone(String arrivalName)
    {
        VWScenarioArrivalPattern clone = null;    
        
        try
        {
            clone = (VWScenarioArrivalPattern)super.clone();
            // The clone takes the new name directly, bypassing setName, so it is neither checked
            // for uniqueness nor registered with the workflow definition; the caller must do that.
            // The workflow definition reference is shared with the original.
            clone.m_name = arrivalName;
            if (m_startTime != null)
                clone.m_startTime = VWScenarioTimeType.clone(m_startTime);
            if (m_acquireStartTime != null)
                clone.m_acquireStartTime = (Date)VWScenarioTimeType.clone(m_acquireStartTime);
            if (m_acquireEndTime != null)
                clone.m_acquireEndTime = VWScenarioTimeType.clone(m_acquireEndTime);
        }
        catch (CloneNotSupportedException ex)
        {
        }

        return clone;
    }                 

    /**
     * This method prints the arrival pattern in XML format.
     *
     * @param buffer            The buffer in which to put the output.
     *
     * @exception VWException   Throws a VWException if there was an error writing the arrival to XML format.
     */
    public void toXML(StringBuffer buffer) throws VWException
    {
        toXML(buffer, "", false);
    }
            
    /**
     * This method prints the arrival pattern in XML format.
     *
     * @param buffer            The buffer in which to put the output.
     * @param baseIndent        The indent to use for formatting.
     * @param runtime           If the value is true, print the runtime form of the workflow.
     *
     * @exception VWException   Throws a VWException if there was an error writing the arrival to XML format.
     */
    protected void toXML(StringBuffer buffer, String baseIndent, boolean runtime) throws VWException
    {
        String LEVEL_1_INDENT = baseIndent + "\t";
        String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
        
        VWWorkflowDefinition workflowDef = m_scenarioWFDef.getWorkflowDefinition(runtime);
        // A missing runtime id becomes an empty Identifier attribute rather than the text "null".
        String runtimeId = (workflowDef.getRuntimeId() != null ? workflowDef.getRuntimeId().toString() : "");
        
        // Print opening tags
        buffer.append(baseIndent + "<AcquireItem ");
        // The name, like the data source and identifier, goes through
        // the XML string helper.
        buffer.append("Name=\"" + VWScenarioXMLHandler.toXMLString(getName()) + "\" ");
        buffer.append("AdjustFactor=\"" + m_adjustFactor + "\" ");
        buffer.append("DataSource=\"" + VWScenarioXMLHandler.toXMLString(m_dataSource) + "\" ");
        buffer.append(">\n");
        
        buffer.append(LEVEL_1_INDENT + "<Process ");
        buffer.append("Name=\"" + workflowDef.getName() + "\" ");
        buffer.append("Identifier=\"" + VWScenarioXMLHandler.toXMLString(runtimeId) + "\"".toString() + "/>\n");

        // Write out the acquire start and end times and the simulation start time.
		buffer.append(LEVEL_1_INDENT + "<StartTime>\n");
        // The acquire start time is written as StartTime and the arrival start as SimStartTime;
        // the element names do not follow the field names.
        VWScenarioTimeType.timeValueToXML(getAcquireStartTime(), buffer, LEVEL_2_INDENT);
        buffer.append(LEVEL_1_INDENT + "</StartTime>\n");
		
		buffer.append(LEVEL_1_INDENT + "<EndTime>\n");
        VWScenarioTimeType.timeValueToXML(getAcquireEndTime(), buffer, LEVEL_2_INDENT);
        buffer.append(LEVEL_1_INDENT + "</EndTime>\n");

		buffer.append(LEVEL_1_INDENT + "<SimStartTime>\n");
        VWScenarioTimeType.timeValueToXML(getStartTime(), buffer, LEVEL_2_INDENT);
        buffer.append(LEVEL_1_INDENT + "</SimStartTime>\n");
 
        // Print closing tags
        buffer.append(baseIndent + "</AcquireItem>\n");
    }
    
    /**
     * This method returns the name of the arrival pattern.
     *
     * @return      The name of the arrival pattern object.
     */
    public String toString()
    {
        // Before the constructor has set a name this returns null.
        return getName();
    }    
}
