/*
 * Binds one named step value to a panel control and moves it between the step element and the
 * control. setStepElement looks the name up among the step's user-defined parameters, or else in a
 * fixed table of system field names. It caches the value as display text and decides whether the
 * control may edit it. getValue and setValue let the control read and replace that cached value,
 * and doSave converts the text back to the parameter's field type and writes it to the step.
 * setParameterName must be called before setStepElement, because nothing loads without a name.
 * Failures are logged rather than thrown.
 */
package filenet.vw.toolkit.runtime.step;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds one step parameter bound to a panel control, showing its value as a string and writing it
 * back to the step element on save. Unprotected only when the parameter is not MODE_TYPE_IN, or is
 * F_Comment, or is F_Subject with no current queue.
 */
public class VWPanelComponentInfo implements IVWPanelComponent
{
    /**
     * Until this is set, setStepElement loads nothing and getParameterName returns an empty
     * string.
     */
    protected String m_parameterName = null;
    /**
     * Kept from the last non-null setStepElement call; doSave returns false while it is still
     * null.
     */
    protected VWStepElement m_vwStepElement = null;
    /**
     * Null when the name matched no user-defined parameter; the name is then handled as a system
     * field by getParameterValue and setParameterValue.
     */
    protected VWParameter m_vwParameter = null;
    /**
     * After setStepElement this is a String (dates already formatted) or null; doSave may replace
     * it in place with an Integer, Boolean, Double or Date.
     */
    protected Object m_value = null;
    /**
     * Starts protected, and setStepElement resets it to true before deciding again, so only an
     * explicit match can unlock the control.
     */
    protected boolean m_bIsProtected = true;
    /**
     * Static, so one formatter is shared by every instance; each setStepElement call replaces it,
     * and getParameterValue creates it if it is still null.
     */
    protected static DateFormat m_dateFormatter = null;

    public VWPanelComponentInfo()
    {
    }

    /**
     * Returns an empty string when no user-defined parameter matched or when reading the
     * description throws.
     */
    public String getDescription()
    {
        try
        {
            if (m_vwParameter != null)
            {
                return m_vwParameter.getDescription();
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
        return new String();
    }

    /**
     * Returns -1 when the name matched no user-defined parameter, for example a system field such
     * as F_Comment.
     */
    public int getType()
    {
        if (m_vwParameter != null)
        {
            return m_vwParameter.getFieldType();
        }
        return -1;
    }

    public Object getValue()
    {
        return m_value;
    }

    /**
     * doSave converts only String values, so an object that already has the right type passes
     * through unchanged.
     */
    public void setValue(Object value)
    {
        m_value = value;
    }

    public boolean isProtected()
    {
        return m_bIsProtected;
    }

    public String getParameterName()
    {
        if (m_parameterName != null)
        {
            return m_parameterName;
        }
        return new String();
    }

    public void setParameterName(String name)
    {
        m_parameterName = name;
    }

    /**
     * Converts the displayed string back to the parameter's field type before writing it. Returns
     * false when there is no value or step element, or when conversion or saving throws. A MODE_TYPE_IN
     * parameter is skipped but still reports success.
     */
    public boolean doSave()
    {
        boolean bSuccess = false;
        // Passed as the third argument of setParameterValue; only array attachment and participant
        // parameters turn it off.
        boolean bCompare = true;
        int fieldType = 0;

        try
        {
            // Nothing is written when no value is cached, e.g. a parameter whose step value was
            // null and which the control never set.
            if ((m_value == null) || (m_vwStepElement == null))
            {
                return bSuccess;
            }

            if (m_vwParameter != null)
            {
                // MODE_TYPE_IN parameters are read-only and are not saved.
                if ((m_vwParameter.getMode() != VWModeType.MODE_TYPE_IN))
                {
                    // The wrapper constructors throw on bad text, e.g. "12a" for an int, which is
                    // caught below so doSave returns false; because m_value is replaced, a later
                    // save skips conversion.
                    switch (m_vwParameter.getFieldType())
                    {
                        case VWFieldType.FIELD_TYPE_INT:
                            if (m_value instanceof String)
                            {
                                // Need to convert the string to an Integer object.
                                m_value = new Integer((String) m_value);
                            }
                            break;

                        case VWFieldType.FIELD_TYPE_BOOLEAN:
                            if (m_value instanceof String)
                            {
                                // Boolean parsing never throws: "TRUE" in any case gives true and
                                // any other text, such as "yes", gives false.
                                m_value = new Boolean((String) m_value);
                            }
                            break;

                        case VWFieldType.FIELD_TYPE_FLOAT:
                            if (m_value instanceof String)
                            {
                                // Need to convert the string to a Double object.
                                m_value = new Double((String) m_value);
                            }
                            break;

                        // An empty string makes convertToDate return null, and that null is then
                        // written as the value.
                        case VWFieldType.FIELD_TYPE_TIME:
                            if (m_value instanceof String)
                            {
                                // Need to convert the string to a Date object.
                                m_value = convertToDate((String) m_value);
                            }
                            break;

                        // Other field types, such as strings, are written exactly as cached.
                        default:
                            break;
                    }

                    fieldType = m_vwParameter.getFieldType();
                    // Array values of FIELD_TYPE_ATTACHMENT and FIELD_TYPE_PARTICIPANT are set without comparison.
                    if (((fieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) || (fieldType == VWFieldType.FIELD_TYPE_PARTICIPANT)) && m_vwParameter.isArray())
                    {
                        bCompare = false;
                    }
                    else
                    {
                        bCompare = true;
                    }
                    // The name comes from the matched parameter, which equals m_parameterName
                    // under VWStringUtils.compare in getStepParameter.
                    m_vwStepElement.setParameterValue(m_vwParameter.getName(), m_value, bCompare);
                }
            }
            else
            {
                // The parameter may be Comment.
                setParameterValue(m_parameterName, m_vwStepElement, m_value);
            }

            // Also reached for MODE_TYPE_IN parameters, where nothing is written, and after
            // setParameterValue, which swallows its own exceptions, so true does not prove a write
            // happened.
            bSuccess = true;
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }

        return bSuccess;
    }

    /**
     * A null step element returns at once, leaving the previous step, value and protection
     * unchanged.
     */
    public void setStepElement(VWStepElement stepElement)
    {
        String queueName = null;
        Object tempValue = null;

        try
        {
            if (stepElement == null)
            {
                return;
            }

            m_vwStepElement = stepElement;
            // Recreated on every call in medium date and medium time style for the default locale;
            // the change is seen by all instances.
            m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

            if (m_parameterName != null)
            {
                // Cleared first so no value from an earlier step element survives a failed lookup.
                m_value = null;
                m_bIsProtected = true;
                m_vwParameter = getStepParameter(m_parameterName, stepElement);
                if (m_vwParameter != null)
                {
                    tempValue = m_vwParameter.getValue();
                    if (tempValue != null)
                    {
                        // Dates are formatted with the shared formatter, and other values use
                        // toString, so an Integer 5 is shown as "5".
                        if (tempValue instanceof java.util.Date)
                        {
                            m_value = m_dateFormatter.format((java.util.Date) tempValue);
                        }
                        else
                        {
                            m_value = tempValue.toString();
                        }
                    }
                    // Only parameters whose mode is not MODE_TYPE_IN become editable.
                    if ((m_vwParameter.getMode() != VWModeType.MODE_TYPE_IN))
                    {
                        m_bIsProtected = false;
                    }
                }
                else
                {
                    // Or Comment might be supplied as the name.
                    m_value = getParameterValue(m_parameterName, stepElement);
                    // The comment system field is always editable.
                    if (VWStringUtils.compare(m_parameterName, "F_Comment") == 0)
                    {
                        m_bIsProtected = false;
                    }
                    if (VWStringUtils.compare(m_parameterName, "F_Subject") == 0)
                    {
                        queueName = stepElement.getCurrentQueueName();
                        // The subject is editable only when the step has no current queue name,
                        // that is a null or empty one.
                        if ((queueName == null) || (queueName.length() < 1))
                        {
                            m_bIsProtected = false;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
    }

    /**
     * Tries each shared formatter in order and returns the first successful parse. Returns null
     * for a null or empty string, and throws IllegalArgumentException when every format fails.
     */
    private Date convertToDate(String value)
    {
        Date date = null;

        if ((value == null) || (value.length() <= 0))
        {
            return date;
        }

        // Formatters are tried in array order, so an earlier entry wins when several could parse
        // the same text.
        int nCount = VWFieldsCellEditor.s_dateTimeFormatters.length;
        for (int i = 0; i < nCount; ++i)
        {
            try
            {
                // A ParseException from one formatter is swallowed so that the next one is tried.
                date = VWFieldsCellEditor.s_dateTimeFormatters[i].parse(value);
                if (date != null)
                {
                    return date;
                }
            }
            catch (Exception ex)
            {
            }
        }
        // Propagates to doSave, which logs it and returns false.
        throw new IllegalArgumentException(value);
    }

    /**
     * Scans the step's user-defined parameters of all field types and returns the first whose name
     * matches; it returns null when none match, on null input, or if the lookup throws.
     */
    private static VWParameter getStepParameter(String parameterName, VWStepElement vwStepElement)
    {
        VWParameter[] params = null;
        try
        {
            if ((parameterName == null) || (vwStepElement == null))
            {
                return null;
            }

            // Only user-defined parameters are searched; any name not found here falls through to
            // getParameterValue in setStepElement.
            params = vwStepElement.getParameters(VWFieldType.ALL_FIELD_TYPES, VWStepElement.FIELD_USER_DEFINED);
            if (params != null)
            {
                for (int i = 0; i < params.length; ++i)
                {
                    if (VWStringUtils.compare(parameterName, params[i].getName()) == 0)
                    {
                        return params[i];
                    }
                }
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
        return null;
    }

    /**
     * Maps each known system field name to its step element getter and returns text; it returns
     * null for an unknown name, a null date, or when a getter throws.
     */
    private static String getParameterValue(String parameterName, VWStepElement vwStepElement)
    {
        String value = null;
        java.util.Date dt = null;

        try
        {
            if ((parameterName == null) || (vwStepElement == null))
            {
                return null;
            }

            if (VWStringUtils.compare(parameterName, "F_Comment") == 0)
            {
                value = vwStepElement.getComment();
            }
            else if (VWStringUtils.compare(parameterName, "F_DateReceived") == 0)
            {
                // Created lazily because this static method does not depend on setStepElement
                // having set the shared formatter.
                if (m_dateFormatter == null)
                {
                    m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                }
                dt = vwStepElement.getDateReceived();
                if (dt != null)
                {
                    value = m_dateFormatter.format(dt);
                }
            }
            else if (VWStringUtils.compare(parameterName, "F_DeadLine") == 0)
            {
                // An overdue value of 2 shows the overdue resource text, 1 puts the formatted
                // deadline into the reminder-sent resource text, and any other value shows the
                // plain formatted deadline.
                if (vwStepElement.getOverdue() == 2)
                {
                    value = VWResource.s_overdue;
                }
                else if (vwStepElement.getOverdue() == 1)
                {
                    if (m_dateFormatter == null)
                    {
                        m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                    }
                    dt = vwStepElement.getDeadline();
                    if (dt != null)
                    {
                        value = VWResource.s_parensReminderSent.toString(m_dateFormatter.format(dt));
                    }
                }
                else
                {
                    if (m_dateFormatter == null)
                    {
                        m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                    }
                    dt = vwStepElement.getDeadline();
                    if (dt != null)
                    {
                        value = m_dateFormatter.format(dt);
                    }
                }
            }
            else if (VWStringUtils.compare(parameterName, "F_ExceptionDescription") == 0)
            {
                value = vwStepElement.getExceptionDescription();
            }
            else if (VWStringUtils.compare(parameterName, "F_ExceptionMap") == 0)
            {
                value = vwStepElement.getExceptionMap();
            }
            else if (VWStringUtils.compare(parameterName, "F_LaunchDate") == 0)
            {
                if (m_dateFormatter == null)
                {
                    m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                }
                dt = vwStepElement.getLaunchDate();
                if (dt != null)
                {
                    value = m_dateFormatter.format(dt);
                }
            }
            else if (VWStringUtils.compare(parameterName, "F_OperationName") == 0)
            {
                value = vwStepElement.getOperationName();
            }
            else if (VWStringUtils.compare(parameterName, "F_StepName") == 0)
            {
                value = vwStepElement.getStepName();
            }
            else if (VWStringUtils.compare(parameterName, "F_Originator") == 0)
            {
                // The originator participant is wrapped so that its display name is shown instead
                // of the raw value.
                VWParticipantItem pItem = new VWParticipantItem(vwStepElement.getOriginatorPx());

                value = pItem.getDisplayName();
            }
            else if (VWStringUtils.compare(parameterName, "F_Participant") == 0)
            {
                value = vwStepElement.getParticipantName();
            }
            else if (VWStringUtils.compare(parameterName, "F_QueueName") == 0)
            {
                value = vwStepElement.getQueueName();
            }
            else if (VWStringUtils.compare(parameterName, "F_RosterName") == 0)
            {
                value = vwStepElement.getRosterName();
            }
            else if (VWStringUtils.compare(parameterName, "F_SelectedResponse") == 0)
            {
                value = vwStepElement.getSelectedResponse();
            }
            else if (VWStringUtils.compare(parameterName, "F_StepDescription") == 0)
            {
                value = vwStepElement.getStepDescription();
            }
            else if (VWStringUtils.compare(parameterName, "F_Subject") == 0)
            {
                value = vwStepElement.getSubject();
            }
            else if (VWStringUtils.compare(parameterName, "F_Tag") == 0)
            {
                value = vwStepElement.getTag();
            }
            else if (VWStringUtils.compare(parameterName, "F_WorkClassName") == 0)
            {
                value = vwStepElement.getWorkClassName();
            }
            else if (VWStringUtils.compare(parameterName, "F_WorkflowName") == 0)
            {
                value = vwStepElement.getWorkflowName();
            }
            else if (VWStringUtils.compare(parameterName, "F_WorkflowNumber") == 0)
            {
                value = vwStepElement.getWorkflowNumber();
            }
            else if (VWStringUtils.compare(parameterName, "F_WorkObjectName") == 0)
            {
                value = vwStepElement.getWorkObjectName();
            }
            else if (VWStringUtils.compare(parameterName, "F_WorkObjectNumber") == 0)
            {
                value = vwStepElement.getWorkObjectNumber();
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
        // Null when the name matched none of the branches above.
        return value;
    }

    /**
     * Writes only F_Comment and F_Subject; any other name, or a null value, is silently ignored.
     */
    private static void setParameterValue(String parameterName, VWStepElement vwStepElement, Object value)
    {
        try
        {
            if ((parameterName == null) || (vwStepElement == null) || (value == null))
            {
                return;
            }

            if (VWStringUtils.compare(parameterName, "F_Comment") == 0)
            {
                vwStepElement.setComment(value.toString());
            }
            else if (VWStringUtils.compare(parameterName, "F_Subject") == 0)
            {
                // The subject is written only when the step has a parameter of that name, and then
                // with comparison enabled.
                if (vwStepElement.hasParameterName("F_Subject"))
                {
                    vwStepElement.setParameterValue("F_Subject", value, true);
                }
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
    }
}
