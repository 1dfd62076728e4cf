package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.IFieldCollection;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * The VWScenarioTimeType class defines the constants for the types of scenario
 * time values.
 *<P>
 * All fields in this class are static.
 */
public final class VWScenarioTimeType implements Serializable
{
    /**
     * minimum time type
     */
    private static final int MIN_TIME_TYPE = 1;
    /**
     * time type that holds a date (format: VW Date)
     */
    public static final int TIME_TYPE_DATE = 1;
    /**
     * time type that holds a time's duration (format: VWScenarioTimeDuration)
     */
    public static final int TIME_TYPE_DURATION = 2;
    /**
     * time type that holds an offset value (format: VWScenarioTimeOffset)
     */
    public static final int TIME_TYPE_OFFSET = 3;
    /**
     * maximum time type
     */
    private static final int MAX_TIME_TYPE = 5;

    /**
     * An array of localized strings for the scenario time types: date, duration and offset. Each string
     * corresponds to the type value -1 for array access.
     */
    private static String[] LocalizedStrings =
    { new VWString("sim.api.VWScenarioTimeTypeDate", "Date").toString(), new VWString(
            "sim.api.VWScenarioTimeTypeDuration", "Duration").toString(), new VWString(
            "sim.api.VWScenarioTimeTypeOffset", "Offset").toString() };

    /**
     * Returns a localized string that represents the time type.
     * 
     * @param theTimeType
     *            integer form of VWScenarioTimeType to localize.
     * @return a localized string of the input VWScenarioTimeType.
     */
    public static String getLocalizedString(int theTimeType)
        throws VWException
    {

        if(!isValid(theTimeType))
        {
            throw new VWException("sim.api.VWScenarioTimeTypeBadInteger",
                                  "Integer form of the time type is invalid: {0}", String.valueOf(theTimeType));
        }
        else
        {
            // Indexes by type - 1, so types 1 to 3 map to the three strings. Types 4 and 5 pass
            // isValid but fall outside the array and raise ArrayIndexOutOfBoundsException.
            return (LocalizedStrings[theTimeType - 1]);
        }
    }

    /**
     * Returns true if the input integer is a valid scenario time type. The valid integer values are from
     * {@link #MIN_TIME_TYPE} to {@link #MAX_TIME_TYPE}.
     * 
     * @param theTimeType
     *            The integer form of a scenario time type value to validate.
     */
    public static boolean isValid(int theTimeType)
    {
        // The accepted range is 1 to 5, while getTimeType only ever returns 1, 2, 3 or -1.
        return ((theTimeType >= MIN_TIME_TYPE) && (theTimeType <= MAX_TIME_TYPE));
    }

    /**
     * Returns true if the input value is a valid scenario time type value. The scenario time types are
     * {@link #TIME_TYPE_DATE}, {@link #TIME_TYPE_DURATION} and {@link #TIME_TYPE_OFFSET}.
     * 
     * @param theValue
     *            The a scenario time type value to validate.
     */
    public static boolean isValid(Object theValue)
    {
        // Null and unrecognised objects map to -1, which fails the range check.
        return isValid(getTimeType(theValue));
    }

    /**
     * Used to find the time type for the input value.
     * 
     * @param theValue
     *            the scenario time type value to test.
     * @return -1 = invalid time type {@link #TIME_TYPE_DATE} = Date object time type
     *         {@link #TIME_TYPE_DURATION} = Duration time type {@link #TIME_TYPE_OFFSET} = Offset time type
     */
    public static int getTimeType(Object theValue)
    {
        if (theValue == null)
        {
            return -1;
        }
        // Subclass checks come before Date, so a value is classified by the first matching test.
        if (theValue instanceof VWScenarioTimeDuration)
        {
            return VWScenarioTimeType.TIME_TYPE_DURATION;
        }
        if (theValue instanceof VWScenarioTimeOffset)
        {
            return VWScenarioTimeType.TIME_TYPE_OFFSET;
        }
        if (theValue instanceof Date)
        {
            return VWScenarioTimeType.TIME_TYPE_DATE;
        }
        return -1;
    }

    /**
     * Translates the input time value to XML, making sure to define any optional arguments as specified.
     * Each time value in the XML is returned in the following formats:
     * <UL>
     * <LI>TIME_TYPE_DATE - <code>&lt;{prefix}Calendar Date="[date]"/&gt;</code>
     * <LI>TIME_TYPE_DURATION - <code>&lt;{prefix}Time Value="[duration]" Units="[units]"/&gt;</code>
     * <LI>TIME_TYPE_OFFSET - <code>&lt;{prefix}Day Value="[offset]" Time="[time]"/&gt;</code>, with
     * <code>Units="[units]"</code> first when the units are not days
     * </UL>
     * 
     * @param timeValue
     *            the time value to output to XML.
     * @param prefix
     *            optional prefix for the XML elements (null for none).
     * @param buffer
     *            the string buffer to append the XML
     * @param baseIndent
     *            the indent string to apply to the element tag.
     */
    protected static void timeValueToXML(Object timeValue, String prefix, StringBuffer buffer, String baseIndent) throws VWException
    {
        // Throws for null or unsupported values, before anything is appended, so the buffer is
        // left unchanged on failure.
        if (!isValid(timeValue))
        {
            throw new VWException("sim.api.VWScenarioTimeType.InvalidTimeValue",
                    "The value is a {0}, which is not a supported time type.",
                    (timeValue != null) ? timeValue.getClass().getName() : null);
        }
        if (prefix == null)
        {
            prefix = "";
        }
        buffer.append(baseIndent).append("<").append(prefix).append("TimeExpression").append(">\n");
        switch (getTimeType(timeValue))
        {
            case TIME_TYPE_DATE:
                buffer.append(baseIndent).append("\t").append("<").append(prefix).append("Calendar ");
                buffer.append("Date=\"").append(VWScenarioXMLHandler.convertDateToString((Date) timeValue))
                        .append("\"/>\n");
                break;
            case TIME_TYPE_DURATION:
                buffer.append(baseIndent).append("\t").append("<").append(prefix).append("Time ");
                buffer.append("Value=\"").append(((VWScenarioTimeDuration) timeValue).getDuration())
                        .append("\" ");
                buffer.append("Units=\"").append(
                        VWScenarioTimeUnitType.typeToString(((VWScenarioTimeDuration) timeValue)
                                .getUnits())).append("\"/>\n");
                break;
            // Offsets are written as a Day element; units other than days (4) are named in a
            // Units attribute, as the Time element names them.
            case TIME_TYPE_OFFSET:
                buffer.append(baseIndent).append("\t");
                switch (((VWScenarioTimeOffset) timeValue).getUnits())
                {
                    // day units
                    case 4:
                        buffer.append("<").append(prefix).append("Day ");
                        break;
                    default:
                        buffer.append("<").append(prefix).append("Day ").append("Units=\"").append(
                                VWScenarioTimeUnitType.typeToString(((VWScenarioTimeOffset) timeValue).getUnits())).append("\" ");
                        break;
                }
                buffer.append("Value=\"").append(((VWScenarioTimeOffset) timeValue).getOffset())
                        .append("\" ");
                buffer.append("Time=\"").append(
                        VWScenarioXMLHandler.convertTimeValue(((VWScenarioTimeOffset) timeValue).getTime()))
                        .append("\"/>\n");
                break;
        }
        buffer.append(baseIndent).append("</").append(prefix).append("TimeExpression").append(">\n");
    }

    /**
     * Translates the time value to XML
     * 
     * @param timeValue
     *            the time value to output to XML.
     * @param buffer
     *            the string buffer to append the XML
     * @param baseIndent
     *            the indent string to apply to the element tag.
     */
    protected static void timeValueToXML(Object timeValue, StringBuffer buffer, String baseIndent) throws VWException
    {
        timeValueToXML(timeValue, null, buffer, baseIndent);
    }

    /**
     * Validates that the scenario time is valid and can be derived against a specified
     * start time.
     * 
     * @param timeValue
     *            time value that identifies the scenario time type.
     * @param absoluteBaseTime
     *            the time from which the scenario time is derived.
     * @param validationType
     *            validation type to return with errors returned by this method.
     * @param objectName
     *            name of the object which includes this scenario time type.
     * @param mainFields
     *            fields to use to validate main field criterion expression.
     * @param inheritedFields
     *            inherited fields to use to validate the expression.
     * @param EDefVector
     *            vector to place any error messages identified during validation.
     * @exception VWException
     */
    protected static void validate(Object timeValue, Date absoluteBaseTime, int validationType,
            String objectName, IFieldCollection mainFields, IFieldCollection inheritedFields,
            Vector EDefVector) throws VWException
    {
        // Passes null for the workflow name, map name and step ID; the offset's validate turns a
        // null step ID into -1.
        VWScenarioTimeType.validate(timeValue, absoluteBaseTime, validationType, objectName, null, null,
                null, mainFields, inheritedFields, EDefVector);
    }

    /**
     * Validates that the scenario time is valid and can be derived against a specified
     * start time.
     * 
     * @param timeValue
     *            time value that identifies the scenario time type.
     * @param absoluteBaseTime
     *            the time from which the scenario time is derived.
     * @param validationType
     *            validation type to return with errors returned by this method.
     * @param objectName
     *            name of the object which includes this scenario time type.
     * @param workflowName
     *            name of the workflow (if any) related to the element being validated.
     * @param mapName
     *            name of the map (if any) related to the element being validated. For example, if the
     *            scenario time is a property of imported data, then this would be the name of the
     *            associated map.
     * @param stepId
     *            step ID of the element being validated (null if the element being validated is not tied to
     *            a step).
     * @param mainFields
     *            fields to use to validate main field criterion expression.
     * @param inheritedFields
     *            inherited fields to use to validate the expression.
     * @param EDefVector
     *            vector to place any error messages identified during validation.
     * @throws VWException
     */
    protected static void validate(Object timeValue, Date absoluteBaseTime, int validationType,
            String objectName, String workflowName, String mapName, Integer stepId,
            IFieldCollection mainFields, IFieldCollection inheritedFields, Vector EDefVector)
            throws VWException
    {
        int type = getTimeType(timeValue);
        if (!isValid(type))
        {
            throw new VWException("sim.api.VWScenarioTimeType.InvalidTimeValue",
                    "The value is a {0}, which is not a supported time type.",
                    (timeValue != null) ? timeValue.getClass().getName() : null);
        }
        // A Date needs no expression check, so nothing is added to the error vector for it.
        if (type == TIME_TYPE_DATE)
        {
            return;
        }

        // Only duration and offset values reach this point, and each of them implements
        // IVWScenarioTime.
        IVWScenarioTime timeObj = (IVWScenarioTime) timeValue;
        timeObj.validate(absoluteBaseTime, validationType, objectName, workflowName, mapName, stepId,
                mainFields, inheritedFields, EDefVector);
    }

    /**
     * Null returns null instead of throwing; any other unsupported value throws a VWException.
     */
    protected static Date getAbsoluteTime(Object timeValue) throws VWException
    {
        if (timeValue == null)
        {
            return null;
        }
        int type = getTimeType(timeValue);
        if (!isValid(type))
        {
            throw new VWException("sim.api.VWScenarioTimeType.InvalidTimeValue",
                    "The value is a {0}, which is not a supported time type.",
                    (timeValue != null) ? timeValue.getClass().getName() : null);
        }
        if (type == TIME_TYPE_DATE)
        {
            // The caller's own Date is returned, not a copy.
            return (Date) timeValue;
        }
        else
        {
            return ((IVWScenarioTime) timeValue).getAbsoluteTime();
        }
    }

    // units: 1 seconds, 2 minutes, 3 hours, 4 days, 5 weeks, 6 months
    protected static void addUnitsToTime(Calendar time, int units, int value)
    {
        // Unknown units leave the calendar unchanged. Week units multiply by 7, so a value of 2
        // adds 14 days.
        switch (units)
        {
            case 1:
                time.add(Calendar.SECOND, value);
                break;
            case 2:
                time.add(Calendar.MINUTE, value);
                break;
            case 3:
                time.add(Calendar.HOUR, value);
                break;
            case 4:
                time.add(Calendar.DATE, value);
                break;
            case 5:
                time.add(Calendar.DATE, value * 7);
                break;
            case 6:
                time.add(Calendar.MONTH, value);
                break;
            }
    }

    protected static Object clone(Object timeValue)
    {
        if (timeValue == null)
        {
            return null;
        }
        else
        {
            switch (VWScenarioTimeType.getTimeType(timeValue))
            {
                case TIME_TYPE_DATE:
                    return ((Date) timeValue).clone();
                case TIME_TYPE_DURATION:
                    return ((VWScenarioTimeDuration) timeValue).clone();
                case TIME_TYPE_OFFSET:
                    return ((VWScenarioTimeOffset) timeValue).clone();
            }
        }
        // Reached only for types that none of the cases handle.
        return null;
    }

}
