package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * This class is used to represent the occurrence pattern of a given scenario arrival. 
 * It addresses questions of specifically when and how often a set of work packages 
 * (such as a batch of 10 documents every 12 hours) will arrive for processing.
 */

public final class VWScenarioArrivalOccurrence implements IVWScenarioArrivalCycle, Serializable, Cloneable
{
    /** The VWScenarioArrival object associated with this Arrival Cycle **/
    private VWScenarioArrivalDefinition m_arrivalDef = null; 

    /** One of the valid occurrence types defined in VWScenarioOccurrenceType. **/
    private int m_type;
    
    /** An expression that indicates the number of time to repeat the arrival in this cycle **/
    private String m_qty = null;
    
    /** An expression that is used to limit the number of work packets arriving for each occurrence of this arrival **/
    private String m_maxCount;
    
    /** The time to wait between occurrences of this arrival. **/
    private VWScenarioTimeDuration m_interval = null;
    
    /** The time at which this arrival cycle ends, no further arrivals will be scheduled **/
    private Object m_endTime = null;

    /**
     * VWScenarioArrivalOccurrence constructor.
     *
     * @param type                  The cycle method to use for occurrences of this arrival
     * @param qty                   The quantity cycle method expression to use for determining the number of arrivals
     * @param maxCount              The maximum number of work packets arriving at a particular point in time.
     * @param timeInterval          The time interval for each occurrence cycle.
     * @param endTime               The time at which this arrival cycle ends, no further arrivals will be scheduled.
     *                              This should be one of the recognized VWScenarioTimeType values.
     *
     * @exception VWException If a parameter is invalid, or a parameter value prevents the creation of a valid 
     *                        VWScenarioArrivalOccurrence object.
     */
    public VWScenarioArrivalOccurrence(int type, String qty, String maxCount, VWScenarioTimeDuration timeInterval, Object endTime) 
        throws VWException
    {
        // The setters run in parameter order, so the first invalid value stops construction: an
        // invalid type is reported before a null quantity, and a non-duration interval is rejected
        // before the end time is stored.
        setType(type);
        setQuantity(qty);
        setMaxCount(maxCount);
        setTimeInterval(timeInterval);
        setEndTime(endTime);
    }
    
    /**
     * VWScenarioArrivalOccurrence default constructor: created specifically for the clone
     * operation, is not adding to package documentation.
     */
    protected VWScenarioArrivalOccurrence()
    {
    }

    /**
     * This method gets the occurrence cycle method for the arrival occurrence.  Refer to VWScenarioOccurrenceType for a list of cycle methods.
     *
     * @return      The occurrence cycle method (one of the values described in VWScenarioOccurrenceType).
     *
     * @see VWScenarioOccurrenceType
     */
    public int getType()
    {
        return m_type;
    }
    
    /**
     * This method sets the occurrence cycle method for the arrival occurrence.  Refer to VWScenarioOccurrenceType for a list of 
     * cycle methods.
     *
     * @param type              The occurrence cycle method(one of the values described in VWScenarioOccurrenceType).
     *
     * @exception VWException   If the type is not a valid occurrence type.
     *
     * @see VWScenarioOccurrenceType
     */
    public void setType(int type) throws VWException
    {
        if(!VWScenarioOccurrenceType.isValid(type))
        {
            throw new VWException("sim.api.VWScenarioArrivalOccurrence.InvalidType", 
                                  "The type {0} is not a valid occurence type.", 
                                  new Integer(type));
        }
        m_type = type;
    }
        
    /**
     * This method gets the quantity occurrence cycle method for the arrival occurrence.  This is a VWExpr
     * expression that determines the quantity per cycle.
     *
     * @return      The quantity occurrence cycle expression. This is defined in VWExpr.
     *
     * @see filenet.vw.base.exprcomp.VWExpr
     */
    public String getQuantity()
    {
        return m_qty;
    }
    
    /**
     * This method sets the quantity occurrence cycle method for the arrival.  This defines a quantity based occurrence cycle method.
     * This is a VWExpr expression that determines the quantity per cycle.
     *
     * @param qty               The quantity occurrence cycle expression.
     *
     * @exception VWException   If the quantity expression is null.
     *
     * @see filenet.vw.base.exprcomp.VWExpr
     */
    public void setQuantity(String qty) throws VWException
    {
    	if (qty == null)
    		throw new VWException("sim.api.VWScenarioArrivalOccurrence.NullQtyParameter", "The qty parameter can not be null.");
        m_qty = qty;
    }    
    
    /**
     * This method gets the max count of the arrival occurrence.  This is a VWexpr
     * expression that tests to see if the number of packets per occurrence is greater than
     * what should be spawned.
     *
     * @return      The max count of the arrival.  This is a VWExpr expression.
     *
     * @see         filenet.vw.base.exprcomp.VWExpr
     */
    public String getMaxCount()
    {
        return m_maxCount;
    }
    
    /**
     * This method sets the max count of the arrival.  This is a VWExpr expression that tests to see if the
     * number of work packets per occurrence is greater than what should be spawned.
     *
     * @param maxCount      The max count of the arrival.
     *
     * @see filenet.vw.base.exprcomp.VWExpr
     */
    public void setMaxCount(String maxCount)
    {
        m_maxCount = maxCount;
    }

    /**
     * This method gets the time interval that describes the arrival occurrence.
     *
     * @return      The time interval object for the arrival.
     *
     * @see VWScenarioArrivalOccurrence#setTimeInterval
     */
    public Object getTimeInterval()
    {
        return m_interval;
    }
    
    /**
     * This method is used to set the time interval that describes the arrival occurrence.
     *
     * @param interval          The time interval for arrival.
     *
     * @exception VWException   Throws a VWException if the interval is not a VWScenarioTimeDuration.
     */
    public void setTimeInterval(Object interval) throws VWException
    {  
        // A null interval also fails instanceof, so the constructor never accepts a missing
        // interval.
        if (!(interval instanceof VWScenarioTimeDuration))
        {
            throw new VWException("sim.api.VWScenarioArrivalOccurrence.InvalidIntervalValue", 
                "Invalid interval value, interval must be an instance of VWScenarioTimeDuration.");
        }
        m_interval = (VWScenarioTimeDuration)interval;
    }

    /**
     * This method gets the time at which this arrival cycle ends, no further arrivals will be scheduled.  This
     * should be one of the recognized VWScenarioTimeType objects.
     *
     * @return      The end time of the occurrence cycle.  This is of the type VWScenarioTimeType.
     *
     * @see VWScenarioTimeType
     * @see VWScenarioArrivalOccurrence#setEndTime
     */
    public Object getEndTime()
    {
        return m_endTime;
    }

    /**
     * This method sets the time at which this arrival cycle ends, no further arrivals will be scheduled.  This
     * should be one of the recognized VWScenarioTimeType objects.
     *
     * @param endTime       The end time for occurrence of this arrival.
     *
     * @see VWScenarioTimeType
     */
    public void setEndTime(Object endTime)
    {
        m_endTime = endTime;
    }

    /**
     * This method clones the VWScenarioArrivalOccurrence.
     *
     * @return The cloned VWScenarioArrivalOccurrence object.
     */ 
    protected Object clone()
    {
        VWScenarioArrivalOccurrence clone = null;    
        try
        {
            clone = (VWScenarioArrivalOccurrence)super.clone();
            // The interval and end time are copied so the clone can be edited independently; other
            // fields, including the arrival definition link, stay shared. A null interval,
            // possible only on an instance from the protected constructor, throws a
            // NullPointerException here.
            clone.m_interval = (VWScenarioTimeDuration)m_interval.clone();
            clone.m_endTime = VWScenarioTimeType.clone(m_endTime);
        }
        catch (CloneNotSupportedException ex)
        {
        }
    
        // The clone failure branch cannot be taken because this class implements Cloneable, but if
        // it were, null would be returned rather than an exception.
        return clone;
    }            
        
    /**
     * This method returns the VWScenarioArrivalDefinition object.  This method is protected because it should only be set internally.
     *
     * @return      The VWScenarioArrivalDefinition object.
     *
     * @see VWScenarioArrivalPattern
     * @see VWScenarioArrivalDefinition
     */
    protected VWScenarioArrivalDefinition getArrivalDefinition()
    {
        return m_arrivalDef;
    }
        
    /**
     * This method sets the VWScenarioArrivalDefinition object.  This method is protected because it should only be set internally.
     *
     * @param arrivalDef The VWScenarioArrivalDefinition object.
     *
     * @see VWScenarioArrivalPattern
     * @see VWScenarioArrivalDefinition
     */        
    protected void setArrivalDefinition(VWScenarioArrivalDefinition arrivalDef)
    {
        m_arrivalDef = arrivalDef;
    }

    /**
     * This method prints the arrival occurrence pattern in XML format.
     *
     * @param buffer            The buffer in which to put the output.
     *
     * @exception VWException   Throws a VWException if there was an error writing the arrival occurrence to XML format.
     */
    public void toXML(StringBuffer buffer) throws VWException
    {
        toXML(buffer, "");
    }
    
    /**
     * This method prints the arrival occurrence pattern in XML format.
     *
     * @param buffer            The buffer in which to put the output.
     * @param baseIndent        The indent to use for formatting.
     *
     * @exception VWException   Throws a VWException if there was an error writing the arrival occurrence to XML format.
     */
    protected void toXML(StringBuffer buffer, String baseIndent) throws VWException
    {
        String LEVEL_1_INDENT = baseIndent + "\t";
        String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
        String LEVEL_3_INDENT = LEVEL_2_INDENT + "\t";
        
        // Print opening tags
        buffer.append(baseIndent + "<Occurrence Quantity=\"" + VWScenarioXMLHandler.toXMLString(getQuantity()) + "\" ");
        // Quantity and max count are escaped before being written into attributes, so an
        // expression containing quotes, "<" or "&" still produces well-formed XML.
        buffer.append("Type=\"" + VWScenarioOccurrenceType.typeToString(getType()) + "\">" + "\n");
        buffer.append(LEVEL_1_INDENT + "<Cycle>\n");
        
        // The interval is written directly inside Cycle without a wrapper element, while the end
        // time gets an EndTime wrapper; readers rely on this layout.
        Object occInterval = getTimeInterval();
        
        //Print interval
        if (occInterval != null)
            VWScenarioTimeType.timeValueToXML(occInterval, buffer, LEVEL_2_INDENT);
        
        //Print end date if it exists
        if (getEndTime() != null)
        {
            buffer.append(LEVEL_2_INDENT + "<EndTime>\n");
            VWScenarioTimeType.timeValueToXML(getEndTime(), buffer, LEVEL_3_INDENT);
            buffer.append(LEVEL_2_INDENT + "</EndTime>\n");
        }
        //Print max count if it exists
        if (getMaxCount() != null)
            buffer.append(LEVEL_2_INDENT + "<MaxCount" + " Value=\"" + VWScenarioXMLHandler.toXMLString(getMaxCount()) + "\"/>\n");
        
        // Print closing tags
        buffer.append(LEVEL_1_INDENT + "</Cycle>\n");
        buffer.append(baseIndent + "</Occurrence>\n");
    }

    /**
     * This method validates the arrival occurrence and adds any validation errors to the given vector.
     *
     * @param EDefVector        The Vector object that is dynamically updated if errors occur in validation.
     *
     * @exception VWException   Throws a VWException if an error is encountered while validating.
     */
    public void validate(Vector EDefVector) throws VWException
    {
        // Verify that the end time is still greater that the begin date
        if(getEndTime() != null)
        {
            // This dereferences the arrival definition without a null check, so validate must only
            // be called after setArrivalDefinition has linked this occurrence to its arrival;
            // otherwise a NullPointerException is thrown here or at the interval check below.
            Date absArrivalStartTime = VWScenarioTimeType.getAbsoluteTime(m_arrivalDef.getStartTime());
            VWScenarioTimeType.validate(getEndTime(), absArrivalStartTime, 7, 
                                    m_arrivalDef.getName(), 
                                    getArrivalDefinition().getScenarioWorkflow().getWorkflowDefinition().getName(),
                                    null, null, null, null, EDefVector); 
            Date absEndTime = VWScenarioTimeType.getAbsoluteTime(getEndTime());
            // The end time must be strictly later than the arrival start; equal times count as out
            // of range. If either time cannot be resolved to an absolute date, the comparison is
            // skipped and only the generic time validation above applies.
            if(absEndTime != null && absArrivalStartTime != null && absEndTime.compareTo(absArrivalStartTime) <= 0)                                           
            {
                VWString theMessage = new VWString("vw.api.VWScenarioArrivalDefinition.EndTimeOutOfRange", 
                                    "The arrival occurrence end date must be greater than the arrival start date.",
                                    m_arrivalDef.getName());
                VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                                    VWScenarioValidationError.VALIDATION_LEVEL_ERROR, 
                                    m_arrivalDef.getName(), null, 
                                    theMessage.toString(),
                                    m_arrivalDef.getScenarioWorkflow().getWorkflowDefinition().getName());
                EDefVector.addElement(theError);

            } 
        }
        
        VWScenarioTimeType.validate(getTimeInterval(), null, 7,                            
                            m_arrivalDef.getName(), 
                            getArrivalDefinition().getScenarioWorkflow().getWorkflowDefinition().getName(),
                            null, null, null, null, EDefVector); 
        // Warn if the interval is zero
        if(getTimeInterval() != null && ((VWScenarioTimeDuration)getTimeInterval()).getDuration().equals("0"))                                           
        {
            VWString theMessage = new VWString("vw.api.VWScenarioArrivalOccurrence.TimeIntervalIsZero",
                                    "Arrival occurrence interval is zero.");
            VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                                        VWScenarioValidationError.VALIDATION_LEVEL_WARNING, 
                                        getArrivalDefinition().getName(), null, theMessage.toString());
            EDefVector.addElement(theError);

        }

        if(getQuantity() != null)
        {
            VWCompiledExpr compRes = new VWCompiledExpr();
            // The expression is compiled with no field context, so only self-contained expressions
            // compile cleanly; each reported compiler message becomes its own validation error,
            // and the type check below runs only when compilation produced no errors.
            String[] theErrorStrings = VWExpr.compileVWExpr(getQuantity(), null, null, null, null, false, compRes);
            if(theErrorStrings != null)
            {
                // Add an error for each reported error
                int errorCount = theErrorStrings.length;
                for(int j = 0; j < errorCount; j++)
                {
                    VWString theMessage = new VWString("vw.api.VWScenarioArrivalOccurrence.QuantitySyntaxError",
                                            "Arrival quantity syntax error: {0}", theErrorStrings[j]);
                    VWScenarioValidationError theError = 
                        new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
                                            VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getArrivalDefinition().getName(), 
                                            getQuantity(), theMessage.toString());
                    EDefVector.addElement(theError);
                }
            }
            // Validate quantity so that it is of a compatible type and not an array.
            else if (!VWScenarioDefinition.isCompatibleType(1, compRes.getResultType()) || compRes.getResultIsArray() == true)
            {
                VWString theMessage = new VWString("VWScenarioArrivalOccurrence.QuanityTypeMismatch", 
                                        "Incompatible type for arrival quantity, expected {1}, found {2}.", 
                                        VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT), 
                                        VWFieldType.getLocalizedString(compRes.getResultType()) + 
                                        (compRes.getResultIsArray() ? "[ ]" : ""));
                VWScenarioValidationError theError = 
                                    new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR, 
                                        getArrivalDefinition().getName(), getQuantity(), theMessage.toString());
                EDefVector.addElement(theError);
            }
            // Verify that quantity is non-zero 
            else if(getQuantity().equals("0"))
            {
                VWString theMessage = new VWString("vw.api.VWScenarioArrivalOccurrence.QuantityIsZero",
                                        "Arrival quantity is zero.");
                VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                                        VWScenarioValidationError.VALIDATION_LEVEL_WARNING, 
                                        getArrivalDefinition().getName(), null, theMessage.toString());
                EDefVector.addElement(theError);
            }
            
        }
        else
        {
            // Unreachable through the public API because setQuantity rejects null; it still covers
            // an instance created through the protected no-argument constructor, where the
            // quantity is never set.
            VWString theMessage = new VWString("vw.api.VWScenarioArrivalOccurrence.QuantityUndefined",
                "Arrival quantity is undefined.");                                                           
            VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR, 
                                        getArrivalDefinition().getName(), null, theMessage.toString());
            EDefVector.addElement(theError);
        }
        
        // Max count is optional: null skips all checks. Unlike quantity, there is no zero-value
        // warning.
        if(getMaxCount() != null)
        {
            VWCompiledExpr compRes = new VWCompiledExpr();
            String[] theErrorStrings = VWExpr.compileVWExpr(getMaxCount(), null, null, null, null, false, compRes);
            if(theErrorStrings != null)
            {
                // Add an error for each reported error
                int errorCount = theErrorStrings.length;
                for(int j = 0; j < errorCount; j++)
                {
                    VWString theMessage = new VWString("vw.api.VWScenarioArrivalOccurrence.MaxCountSyntaxError",
                                            "Arrival max count syntax error: {0}", theErrorStrings[j]);
                    VWScenarioValidationError theError = 
                        new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL,
                                            VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getArrivalDefinition().getName(), 
                                            getMaxCount(), theMessage.toString());
                    EDefVector.addElement(theError);
                }
            }
            // Validate max count so that it is of a compatible type and not an array.
            else if (!VWScenarioDefinition.isCompatibleType(1, compRes.getResultType()) || compRes.getResultIsArray() == true)
            {
                VWString theMessage = new VWString("VWScenarioArrivalOccurrence.MaxCountTypeMismatch", 
                                        "Incompatible type for arrival max count, expected {1}, found {2}.", 
                                        VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT), 
                                        VWFieldType.getLocalizedString(compRes.getResultType()) +
                                        (compRes.getResultIsArray() ? "[ ]" : ""));
                VWScenarioValidationError theError = 
                                    new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL, 
                                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR, 
                                        getArrivalDefinition().getName(), getMaxCount(), theMessage.toString());
                EDefVector.addElement(theError);
            }
        }        
    }
}
