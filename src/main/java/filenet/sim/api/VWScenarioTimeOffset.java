package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.IFieldCollection;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The VWScenarioTimeOffset class is a value object class that describes a time in
 * a form that allows the user to provide a function for calculating the offset
 * and then a time in that offset period to which that offset should be applied.
 *<P>
 * For example, an instance of this class could be created with a function that
 * would return the current month +1. Then a time of 12:00 pm could be specified
 * for this instance by setting the time value to 43,200.
 *<UL>
 *<LI>For the case of Duration type VWScenarioTimeDuration class, the Time is assumed to be the
 * time duration that will be added to the time calculated by the offset units.
 *<LI>For the case of relative Offset type VWScenarioTimeOffset class, the time is the absolute
 * time of the day that the offset must be applied to.
*</UL> 
 * 
 */
public final class VWScenarioTimeOffset implements IVWScenarioTime, Serializable, Cloneable
{

    /**
     * Constructs the VWScenarioTimeOffset value object with the offset expression,
     * offset units, and time specification.
     * 
     * @param timeOffsetExpression a String containing an expression that, when
     * evaluated, will produce an integer value.
     * 
     * @param offsetType an integer value identifying the time units in which
     * the value produced by the offset expression is measured.
     * @see VWScenarioTimeUnitType
     * 
     * @param absoluteTime an integer value identifying the time of the 
     * calculated offset for when this scenario time should end. This time is
     * specified in seconds from midnight.
     */
    public VWScenarioTimeOffset(String timeOffsetExpression, int offsetType, int absoluteTime)
                                throws VWException
    {
        // The order of these three setters does not matter; none of them validates, so any
        // expression, unit or time is accepted here and only checked later by validate.
        setOffset(timeOffsetExpression);
        setUnits(offsetType);
        setTime(absoluteTime);
    }

    /**
     * Retrieves the time expression string of this instance of 
     * VWScenarioTimeOffset.
     * 
     * @return a String value containing the VW Expression String for this
     * time offset.
     */
    public String getOffset()
    {
        return m_offset;
    }

    /**
     * Changes the time expression that will be used to compute the offset from
     * the beginning time to the ending time.
     * <P>
     * The offset may be set to any valid VW Basic Expression String that
     * returns an <code>Integer</code> value. The expression is checked during
     * validation.
     * 
     * @param offset a VW Expression string, which should return an integer value. 
     * @exception VWException error setting the offset
     */
    public void setOffset(String offset)
                          throws VWException
    {
        m_offset = offset;
    }

    /**
     * Retrieves the units for the time duration represented by this instance of
     * VWScenarioTimeOffset.
     * 
     * @return an integer value identifying the time units for this duration 
     *      instance.
     * @see VWScenarioTimeUnitType
     */
    public int getUnits()
    {
        return m_units;
    }

    /**
     * Changes the time units for this relative offset time instance.
     * 
     * @param units integer containing the type of units for the time.
     * @see VWScenarioTimeUnitType
     */
    public void setUnits(int units)
    {
        m_units = units;
    }

    /**
     * Retrieves the time value that indicates the absolute time when the offset
     * should be applied
     * 
     * @return an integer value identifying the time of day that the offsets
     *      should be calculated from.
     */
    public int getTime()
    {
        return m_time;
    }

    /**
     * Changes the time value that indicates the time of day that the offset
     * should be applied.
     * 
     * @param time an integer containing the absolute time for the duration in 
     *      seconds beyond midnight (00:00:00). This time of day will be added
     *      to the time calculated by applying the offset duration to the 
     *      starting time.
     */
    public void setTime(int time)
    {
        m_time = time;
    }

    /**
     * Returns null until validate has succeeded with a non-null base time; the result is the base
     * time moved by the calculated duration in the configured units, then set to the configured
     * time of day.
     */
    public Date getAbsoluteTime()
                                 throws VWException
    {
        if (m_isValid && m_absoluteBaseTime != null)
        {
            GregorianCalendar time = new GregorianCalendar();
            time.setTime(m_absoluteBaseTime);
            // The duration comes from the last successful validate; changing the offset afterwards
            // has no effect here until validate runs again.
            VWScenarioTimeType.addUnitsToTime(time, getUnits(), m_calculatedDuration);
            // set the time of day from the configured seconds after midnight
            int timeInSeconds = getTime();
            // Calendar.HOUR is the 12-hour field, so the 24-hour value is folded into 0..11 and
            // AM_PM is set separately. For example, 43,200 seconds gives hour 0 and PM, 3,600
            // gives 1 AM, and 0 gives hour 0 and AM.
            int hours = timeInSeconds / 3600;
            if (hours > 0)
            {
                hours = (hours > 12) ? (hours - 12) : hours;
            }
            else
            {
                hours = 12;
            }
            time.set(Calendar.HOUR, hours % 12);
            // For 45,296 seconds this sets minute 34 and second 56, from a remainder of 2,096
            // seconds after the whole hours.
            time.set(Calendar.MINUTE, ((timeInSeconds % 3600) / 60));
            time.set(Calendar.SECOND, ((timeInSeconds % 3600) % 60));
            // Times of 86,400 seconds or more are not rejected; the hour is folded past 12 and PM
            // is set, so the result does not wrap into the next day.
            if ( timeInSeconds / 3600 < 12)
                time.set(Calendar.AM_PM, Calendar.AM);
            else
                time.set(Calendar.AM_PM, Calendar.PM);
            return time.getTime();
        }
        return null;
    }

    public void validate(Date absoluteBaseTime, int validationType, String objectName, String workflowName, String mapName, Integer stepId, IFieldCollection mainFields, IFieldCollection inheritedFields, Vector EDefVector) throws VWException
    {
        // The base time is stored even when compilation fails, but m_isValid stays false in that
        // case, so getAbsoluteTime still returns null.
        m_absoluteBaseTime = absoluteBaseTime;
        String expression = getOffset();
        VWCompiledExpr compRes = new VWCompiledExpr();
        // the expression is compiled against the main fields when they are given
        String[] theErrorStrings = VWExpr.compileVWExpr(expression, mainFields, inheritedFields, null, null, (mainFields != null), compRes);
        if (theErrorStrings != null)
        {
            m_isValid = false;
            int errorCount = theErrorStrings.length;
            // One error entry is added for each compiler message, and the method returns without
            // evaluating the expression.
            for (int j = 0; j < errorCount; j++)
            {
                VWString theMessage = new VWString("sim.api.VWScenarioTimeType.TimeExpressionSyntaxError", "Syntax error in time expression: {0}",
                        theErrorStrings[j]);
                VWScenarioValidationError theError = new VWScenarioValidationError(validationType,
                                                                               VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                                               objectName, expression,
                                                                               theMessage.toString(),
                                                                               workflowName, mapName, (stepId != null) ? stepId.intValue() : -1);
                EDefVector.addElement(theError);
            }
            return;
        }
        // the expression must evaluate to a single value of field type 1 or 8
        if ((compRes.getResultIsArray() == false)
            && ((compRes.getResultType() == 1) || (compRes.getResultType() == 8)))
        {
            // With a null base time the type check can pass while m_isValid keeps its earlier
            // value, so an earlier successful validate still leaves getAbsoluteTime working.
            if (m_absoluteBaseTime != null)
            {
                // The result is taken as a Number so that both result types give an integer duration;
                // a fractional value is truncated.
                m_calculatedDuration = ((Number) compRes.execute(mainFields, inheritedFields, null)).intValue();
                m_isValid = true;
            }
        }
        else
        {
            m_isValid = false;
            VWString theMessage = new VWString("sim.api.VWScenarioTimeType.TimeExpressionWrongType", "Invalid time expression. Time expression should evalute to type {0}.",
                    VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
            VWScenarioValidationError theError = new VWScenarioValidationError(validationType, 
                                                                           VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                                           objectName, expression,
                                                                           theMessage.toString(),
                                                                           workflowName, mapName, (stepId != null) ? stepId.intValue() : -1);
            EDefVector.addElement(theError);
        }
    }

    /**
     * This is a shallow copy, so the clone shares the same base Date instance as this object.
     */
    protected Object clone()
    {
        VWScenarioTimeOffset clone = null;
        try
        {
            clone = (VWScenarioTimeOffset) super.clone();
        }
        // cannot happen, this class is Cloneable
        catch (CloneNotSupportedException e)
        {
        }
        return clone;
    }

    private String m_offset = null; // offset expression
    private int m_units; // the time units for the offset duration
    private int m_time = 0; // time of day that the offsets should be calculated from.

    private Date m_absoluteBaseTime = null;
    private int m_calculatedDuration = 0;
    private boolean m_isValid = false;
}
