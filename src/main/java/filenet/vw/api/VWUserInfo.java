package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.server.VWEnvironmentData;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * VWUserInfo class - encapsulates details of a user for the Process Engine system.
 */
public final class VWUserInfo implements Serializable, IVWtoXML
{
    /**
     * added continuity serial version id
     */
    private static final long serialVersionUID = 7536L;

    // Use _get_FILE_AUTHOR(), _get_FILE_DATE(), _get_FILE_REVISION() to retrieve
    // respective version values...
    public static String _get_FILE_DATE()
    {
        return "$Date:   07 Jan 2005 14:24:22  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.70  $";
    }

    public static final int NOTIFICATION_UNDEFINED = 0x0;
    public static final int NOTIFICATION_STEP_NEW_ASSIGNMENT = 0x1;
    public static final int NOTIFICATION_STEP_EXPIRED_DEADLINE = 0x2;
    public static final int NOTIFICATION_STEP_REMINDERS = 0x4;
    public static final int NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION = 0x8;
    public static final int NOTIFICATION_TRACKER_EXPIRED_DEADLINE = 0x10;
    public static final int NOTIFICATION_TRACKER_NEW_ASSIGNMENT = 0x20;
    public static final int NOTIFICATION_TRACKER_REMINDERS = 0x40;
    public static final int NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE = 0x80;
    public static final int NOTIFICATION_MILESTONE_TRACKER = 0x100;
    public static final int NOTIFICATION_MILESTONE_ORIGINATOR = 0x200; // originator of tracked workflow

    /**
     * With every flag ORed together this is 0x3FF, which is 1023 and equals MAX_NOTIFICATION_TYPE.
     * Adding a flag changes this value and the accepted range together.
     */
    private static final int NOTIFICATION_ALL = NOTIFICATION_UNDEFINED | NOTIFICATION_STEP_NEW_ASSIGNMENT
            | NOTIFICATION_STEP_EXPIRED_DEADLINE | NOTIFICATION_STEP_REMINDERS | NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION
            | NOTIFICATION_TRACKER_EXPIRED_DEADLINE | NOTIFICATION_TRACKER_NEW_ASSIGNMENT | NOTIFICATION_TRACKER_REMINDERS
            | NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE | NOTIFICATION_MILESTONE_TRACKER | NOTIFICATION_MILESTONE_ORIGINATOR;

    // accepted range for the notification flags
    private static final int MIN_NOTIFICATION_TYPE = 0;
    /**
     * 1023 is every flag bit from 0x1 to 0x200 set. So setNotificationFlags accepts any
     * combination, for example 0x1 | 0x4 = 5, but not 0x400 = 1024 or any negative value.
     */
    private static final int MAX_NOTIFICATION_TYPE = 1023;

    /**
     * The entries must stay in the same order as the flag bits. getLocalizedString maps flag 0 to
     * index 0 and flag 1 << n to index n + 1, so inserting an entry out of order shifts every
     * later label.
     */
    private static String LocalizedStrings[] = { new VWString("VW.api.VWUserInfoNotifyUndefined", "Undefined").toString(), // 0
            new VWString("VW.api.VWUserInfoNotifyStepNewAssignment", "Step New Assignment").toString(), // 1
            new VWString("VW.api.VWUserInfoNotifyStepExpiredDeadline", "Step Expired Deadline").toString(), // 2
            new VWString("VW.api.VWUserInfoNotifyStepReminders", "Step Reminders").toString(), // 4
            new VWString("VW.api.VWUserInfoNotifyTrakcerWFException", "Tracker Workflow Exception").toString(), // 8
            new VWString("VW.api.VWUserInfoNotifyTrackerWFExpiredDeadline", "Tracker Expired Deadline").toString(), // 16
            new VWString("VW.api.VWUserInfoNotifyTrackerNewAssignment", "Tracker New Assignment").toString(), // 32
            new VWString("VW.api.VWUserInfoNotifyTrackerReminders", "Tracker Reminders").toString(), // 64
            new VWString("VW.api.VWUserInfoNotifyTrackerStepExpiredDeadline", "Tracker Step Expired Deadline").toString(), // 128
            new VWString("VW.api.VWUserInfoNotifyTrackerMileStone", "Tracker Milestone").toString(), // 256
            new VWString("VW.api.VWUserInfoNotifyOriginatorMileStone", "Originator Milestone").toString() // 512

    };

    // server id variables
    public static final int SERVER_ID_UNSPECIFIED = -1;

    protected String emailAddress = null; // email address of the user.
    protected VWParticipant userPx = null; // the user's name/px
    protected int notificationFlags = VWUserInfo.NOTIFICATION_UNDEFINED; // notification-related flags
    protected int serverIdAssignment = SERVER_ID_UNSPECIFIED; // default server Id assignment for user

    protected String systemString = "F_";
    // hash table containing any other fields we might need to put here.
    protected Hashtable fieldsHash = null;
    protected VWSession serviceSession;
    protected long timeStamp = 0; // timestamp pulled from server, may be 0 for unknown.

    // Hard coded string names for EMailAddress
    protected String FEMailAddress = "F_EMailAddress";

    // Hard coded string names for NotificationFlags
    protected String FNotificationFlags = "F_NotificationFlags";

    // Hard coded string names for ServerId
    protected String FDefaultServerId = "F_DefaultServerId";

    // Following constant defined for Proxy Support
    protected String FUserProxyId = "F_UserProxyId";
    protected VWParticipant proxyUserPx = null; // the user's proxy name/px reflected in FUserProxyId

    /**
     * Protected constructor
     * 
     * @throws VWException
     */
    protected VWUserInfo(VWSession theServiceSession) throws VWException
    {
        // The session is checked before anything else, so every constructor fails on an unusable
        // session before doing any lookup.
        serviceSession = theServiceSession;
        serviceSession.checkSession();
    }

    /**
     * Protected constructor specifying user name
     * 
     * @throws VWException
     */
    protected VWUserInfo(VWSession theServiceSession, String theUserName) throws VWException
    {
        serviceSession = theServiceSession;
        serviceSession.checkSession();

        String domainName = null;
        VWSecurityDomain theDomain = theServiceSession.getDefaultSecurityDomain();
        if (theDomain != null)
        {
            domainName = theDomain.getDomainName();
        }

        initParticipant(theUserName, domainName);
    }

    /**
     * Protected constructor specifying user name and domain
     * 
     * @throws VWException
     */
    protected VWUserInfo(VWSession theServiceSession, String theUserName, String theDomainName) throws VWException
    {
        serviceSession = theServiceSession;
        serviceSession.checkSession();
        initParticipant(theUserName, theDomainName);
    }

    /**
     * Constructor for deriving VWUserInfo object from engine data
     */
    protected VWUserInfo(VWSession theServiceSession, VWEnvironmentData theEnviro) throws VWException
    {
        serviceSession = theServiceSession;
        serviceSession.checkSession();

        // The fields table from the engine becomes this object's table, not a copy built here.
        // Later setFieldValue calls change the table held in fieldsHash directly.
        userPx = theEnviro.getUserPx();
        timeStamp = theEnviro.getTimeStamp();
        fieldsHash = theEnviro.getFieldsTable();

        if (fieldsHash != null)
        {
            if (fieldsHash.containsKey(FEMailAddress))
                emailAddress = (String) fieldsHash.get(FEMailAddress);
            if (fieldsHash.containsKey(FNotificationFlags))
                notificationFlags = ((Integer) (fieldsHash.get(FNotificationFlags))).intValue();
            if (fieldsHash.containsKey(FDefaultServerId))
                serverIdAssignment = ((Integer) (fieldsHash.get(FDefaultServerId))).intValue();
            if (fieldsHash.containsKey(FUserProxyId))
            {
                // The proxy id arrives as an Integer and is widened to long for
                // convertIdToUserNamePx. A value of any other type in this field throws
                // ClassCastException.
                long theProxyUserId = ((Integer) (fieldsHash.get(FUserProxyId))).intValue();
                proxyUserPx = serviceSession.convertIdToUserNamePx(theProxyUserId);
            }
        }
    }

    private void initParticipant(String theUserName, String theDomainName) throws VWException
    {
        if ((theUserName == null) || (theUserName.length() == 0))
            throw new VWException("vw.api.VWUserInfoBadUserName", "User name cannot be null or empty.");

        String[] theNameList = { theUserName };
        VWParticipant[] pxList = serviceSession.fetchParticipantsPx(theDomainName, theNameList, true);

        if (pxList == null)
            throw new VWException("vw.api.VWUserInfoSetNameBadUserName", "User name: {0} not found on server.", theUserName);
        if (pxList.length > 1)
            throw new VWException("vw.api.VWUserInfoSetNameBadUserName", "User name: {0} is not unique.", theUserName);

        // After the checks above, the lookup is expected to return exactly one participant for the
        // name.
        userPx = pxList[0];
    }

    /**
     * Return the email address of a user.
     * 
     * @return the email address of a user
     */
    public String getEMailAddress()
    {
        return emailAddress;
    }

    /**
     * Set the email address of a user.
     * 
     * @param theEMailAddress
     *            the email address of a user
     */
    public void setEMailAddress(String theEMailAddress) throws VWException
    {
        // A null address stays null. Otherwise the address is trimmed and written to both the
        // member and the fields table, so save sends the same value that getEMailAddress returns.
        String sTmpObj = null;

        if (theEMailAddress != null)
            sTmpObj = theEMailAddress.trim();
        emailAddress = sTmpObj;
        // A null address removes the F_EMailAddress entry rather than storing null.
        setFieldValue(FEMailAddress, sTmpObj);
    }

    /**
     * Return the name of a user.
     * 
     * @return the name of a user
     */
    public String getName()
    {
        if (userPx != null)
            return userPx.getParticipantName();
        return null;
    }

    /**
     * Return the name of a user.
     * 
     * @return the VWParticipant containing domain info
     */
    public VWParticipant getNamePx() throws VWException
    {
        return userPx;
    }

    /**
     * Set the name of a user.
     * 
     * @param theUserName
     *            the name of a user
     */
    public void setName(String theUserName) throws VWException
    {
        setName(theUserName, true);
    }

    /**
     * Set the name of a user.
     * 
     * @param theUserName
     *            the name of a user
     */
    protected void setName(String theUserName, boolean bRefetch) throws VWException
    {
        if (theUserName == null || theUserName.length() == 0)
            throw new VWException("vw.api.VWUserInfoSetNameBadUserName", "User name cannot be null or empty.");

        // With bRefetch false and an existing participant, only the name on the local participant
        // changes. No server lookup happens, so the other participant details keep their previous
        // values.
        if (userPx == null || bRefetch)
        {
            setVWParticipant(theUserName);
        }
        else
        {
            userPx.setParticipantName(theUserName);
        }
    }

    /**
     * Set user name
     * 
     * @param theUserName
     *            username to set
     * @exception filenet.vw.api.VWException
     *                if something goes wrong
     */
    protected void setVWParticipant(String theUserName) throws VWException
    {
        if ((theUserName == null) || (theUserName.length() == 0))
            throw new VWException("vw.api.VWUserInfoSetNameBadUserName", "User name cannot be null or empty.");

        String[] theNameList = { theUserName };
        // The lookup passes a null domain, unlike the constructors, which use the given or default
        // security domain.
        VWParticipant[] pxList = serviceSession.fetchParticipantsPx(null, theNameList, true);

        if (pxList == null)
            throw new VWException("vw.api.VWUserInfoSetNameBadUserName", "User name: {0} not found on server.", theUserName);
        if (pxList.length > 1)
            throw new VWException("vw.api.VWUserInfoSetNameBadUserName", "User name: {0} is not unique.", theUserName);

        userPx = pxList[0];
    }

    /**
     * Return the name of a user's proxy.
     * 
     * @return the name of a user's proxy
     */
    public String getProxyUserName() throws VWException
    {
        if (proxyUserPx != null)
            return proxyUserPx.getParticipantName();
        return null;
    }

    /**
     * Return the name of a user's proxy.
     * 
     * @return the name of a user's proxy
     */
    public VWParticipant getProxyUserNamePx() throws VWException
    {
        return proxyUserPx;
    }

    /**
     * Set the name of a user's proxy
     * 
     * @param theUserName
     *            the user name of a user designated to be user's proxy
     */
    public void setProxyUserName(String theUserName) throws VWException
    {
        setProxyUserNameByDomain(null, theUserName);
    }

    public void setProxyUserNameByDomain(String theDomainName, String theUserName) throws VWException
    {
        try
        {
            if ((theUserName != null) && (theUserName.length() > 0))
            {
                String[] theNameList = { theUserName };
                VWParticipant[] pxList = serviceSession.fetchParticipantsPx(theDomainName, theNameList, true);

                if (pxList == null)
                    throw new VWException("vw.api.VWUserInfoSetProxyNameBadUserName", "User name: {0} not found on server.", theUserName);
                if (pxList.length > 1)
                    throw new VWException("vw.api.VWUserInfoSetProxyNameBadUserName", "User name: {0} is not unique.", theUserName);

                // The proxy is kept as a participant in memory but stored in the fields table only
                // as its user id cast to int. The engine-data constructor reads that Integer back
                // and converts it to a participant again.
                proxyUserPx = pxList[0];

                // use id rather than VWParticipant object
                setFieldValue(FUserProxyId, new Integer((int) proxyUserPx.getUserId()));
            }
            else
            {
                // Empty or null User name to be interpreted as blank proxy name
                proxyUserPx = null;
                setFieldValue(FUserProxyId, null);
            }
        }
        // report the failure together with the requested user name
        catch (VWException ex)
        {
            // Every VWException raised in the try block is rethrown with the "not found" message.
            // That includes the "not unique" case and failures from setFieldValue. The inner
            // message is appended as the second argument, so the original reason is still visible.
            throw new VWException("vw.api.VWUserInfoSetProxyNameBadUserName", "User name: {0} not found on server.{1}", theUserName != null ? theUserName : null,
                    ex != null ? ex.getMessage() : null);
        }
    }

    /**
     * Set a field value
     * 
     * @param fieldName
     *            a <code>String</code> that specifies the name of the field value being set
     * @param fieldValue
     *            a <code>Object</code> that specifies the value of the field
     */
    public void setFieldValue(String fieldName, Object fieldValue) throws VWException
    {
        Object rObj = null;

        int origType;
        // The type is computed before the null check, because a null value is allowed and means
        // delete. Only types that fit inside the low five bits pass, so a type of 0x20 gives 0x1f
        // & 0x20 = 0 and is rejected.
        int typeNew = VWFieldType.getVWFieldType(fieldValue);

        // only basic field types are accepted
        if ((null != fieldValue) && ((0x1f & typeNew) != typeNew))
            throw new VWException("vw.api.VWUserInfoInvalidFieldType", "Invalid field type {0}. Field value should be of a basic field type.", new Integer(typeNew));

        if (fieldName == null)
            throw new VWException("vw.api.VWUserInfoNullFieldName", "Field name can not be null.");

        // field already exists
        if (fieldsHash != null && fieldsHash.containsKey(fieldName))
        {
            rObj = fieldsHash.get(fieldName);

            // Check if the field's final type matches the original
            if ((rObj != null) && (fieldValue != null))
            {
                // The type is compared only when both the stored value and the new value are
                // non-null. A field keeps the type of its first value until it is deleted.
                origType = VWFieldType.getVWFieldType(rObj);
                if (origType != typeNew)
                    throw new VWException("vw.api.VWUserInfoSetFieldValueBadValueType", "Field value {0} should be of type {1}", fieldName, new Integer(origType));
            }
            // deleting the field
            else if (fieldValue == null)
            {
                // Passing null for an existing field removes it and returns immediately. Passing
                // null for a field that does not exist falls through and stores nothing.
                fieldsHash.remove(fieldName);
                return;
            }
        }

        // This compares references with ==, not text. Only a call that passes this object's own
        // FEMailAddress string, as setEMailAddress does, gets the trim; an equal String from
        // elsewhere is stored untrimmed.
        if (fieldName == FEMailAddress && fieldValue != null)
        {
            String sTmpObj = ((String) fieldValue).trim();
            fieldValue = sTmpObj;
        }

        if (fieldsHash == null)
        {
            // The table is created even when the value is null, so an empty table can exist. toXML
            // then writes an empty Fields element.
            fieldsHash = new Hashtable(1);
        }

        // Hashtable rejects null values, so a null is never put. For a new key it simply leaves
        // the field absent.
        if (fieldValue != null)
        {
            fieldsHash.put(fieldName, fieldValue);
        }
    }

    /**
     * Get a field value
     * 
     * @param fieldName
     *            a <code>String</code> that specifies the name of the field value being set
     * @return value a <code>Object</code> that specifies the value of the field
     */
    public Object getFieldValue(String fieldName) throws VWException
    {
        Object result = null;
        if (fieldName == null)
            throw new VWException("vw.api.VWUserInfoNullFieldName", "Field name can not be null.");

        if (fieldsHash != null && fieldsHash.containsKey(fieldName))
            result = fieldsHash.get(fieldName);
        return result;
    }

    /**
     * Get a field type
     * 
     * @param fieldName
     *            a <code>String</code> that specifies the name of the field value being set
     * @return a <code>int</code> that specifies the type of the field
     */
    public int getFieldType(String fieldName) throws VWException
    {
        // A missing field has a null value, so its type is whatever getVWFieldType returns for
        // null.
        return VWFieldType.getVWFieldType(getFieldValue(fieldName));
    }

    /**
     * Check to see if a field is an array
     * 
     * @param fieldName
     *            a <code>String</code> that specifies the name of the field being checked
     * @return true if the field is an array
     */
    public boolean isFieldArray(String fieldName) throws VWException
    {
        boolean result = false;
        Object rObj = null;

        rObj = getFieldValue(fieldName);
        // Only object arrays count as arrays. A primitive array is not treated as an array here.
        if (rObj != null && rObj instanceof Object[])
            result = true;
        return result;
    }

    /**
     * Delete a field value
     * 
     * @param fieldName
     *            a <code>String</code> that specifies the name of the field value to delete
     */
    public void deleteField(String fieldName) throws VWException
    {
        // A null name is ignored here instead of raising the null-name exception that
        // setFieldValue would throw.
        if (fieldName != null)
            setFieldValue(fieldName, null);
    }

    /**
     * Return the notification flags of a user. This identifies when notifications should be sent to this user's mailbox.
     * 
     * @return the notification flags of a user
     */
    public int getNotificationFlags()
    {
        return notificationFlags;
    }

    /**
     * Set the notification flags of a user.
     * 
     * @param theFlags
     *            the notification flags of a user
     */
    public void setNotificationFlags(int theFlags) throws VWException
    {
        if (theFlags < MIN_NOTIFICATION_TYPE || theFlags > MAX_NOTIFICATION_TYPE)
            throw new VWException("vw.api.VWUserInfoInvalidNotificationFlag", "Invalid notification flag {0}.", new Integer(theFlags));

        notificationFlags = theFlags;
        // The flags are written to the fields table as well as the member, because save sends only
        // the fields table and the participant.
        setFieldValue(FNotificationFlags, new Integer(notificationFlags));
    }

    /**
     * Return the default server ID assignment of a user. This identifies a default server ID which should be used when launching a new workflow instance for this user.
     * 
     * @return the default server ID assignment of a user
     */
    public int getServerAssignment()
    {
        return serverIdAssignment;
    }

    /**
     * Set default server ID assignment of a user.
     * 
     * @param theServerId
     *            the default server ID assignment of a user
     */
    public void setServerAssignment(int theServerId) throws VWException
    {
        // SERVER_ID_UNSPECIFIED is -1, so the second test already covers it. Only 0 or greater
        // passes.
        if ((theServerId == SERVER_ID_UNSPECIFIED) || (theServerId < 0))
        {
            throw new VWException("vw.api.VWUserInfoServerIdUnspecified", "The server ID assignment must be 0 or greater.");
        }
        else
        {
            // The server table is looked up with Integer keys, so the id must be one of the
            // servers it lists. Otherwise nothing is changed.
            Hashtable servers = serviceSession.cmdSession.getAllServers(null);
            if (!servers.containsKey(new Integer(theServerId)))
                throw new VWException("vw.api.VWUserInfoInvalidServerId", "Invalid server ID specified. {0}", new Integer(theServerId));
            serverIdAssignment = theServerId;
            setFieldValue(FDefaultServerId, new Integer(serverIdAssignment));
        }
    }

    /**
     * Save the user back to the server.
     * 
     * @throws VWException
     */
    public void save() throws VWException
    {
        // Saving requires a participant with a name. An object built with the session-only
        // constructor fails here until setName is called.
        if (this.getName() == null)
            throw new VWException("vw.api.VWUserInfoBadUserName", "User name can not be null");

        VWEnvironmentData theUserInfo = new VWEnvironmentData();

        theUserInfo.setUserPx(userPx);

        // security database type DS_TYPE_SEC identifies the user by participant name, others by GUID
        String distinguishedName;
        // Security database type DS_TYPE_SEC identifies the user by participant name and any other type by
        // GUID. toXML uses the same type test but writes the distinguished name instead.
        if (serviceSession.getSecurityDatabaseType() == VWSession.DS_TYPE_SEC)
            distinguishedName = this.userPx.getParticipantName();
        else
            distinguishedName = this.userPx.getGUID();

        theUserInfo.setUserName(distinguishedName);
        // The timestamp read from the server is sent back so the server can detect a concurrent
        // change. A value of 0 means unknown.
        theUserInfo.setTimeStamp(timeStamp);
        theUserInfo.setFieldsTable(fieldsHash);

        serviceSession.cmdSession.saveUserInfo(null, theUserInfo);
    }

    /**
     * Set timestamp from server, used for server detection of concurrent change.
     */
    protected void setTimeStamp(long theTimeStamp)
    {
        timeStamp = theTimeStamp;
    }

    /**
     * Get timestamp from server, used for server detection of concurrent change.
     */
    protected long getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * Convert VWUserInfo object to a cononical string form. The string form is the user's name.
     */
    public String toString()
    {
        // This returns null when no participant is set.
        return this.getName();
    }

    /**
     * Get the localized string for a single notification type.
     * 
     * @param theNotificationType
     *            the integer representing the notification type
     * @return string form of the notification type
     * @exception VWException
     *                if the notification type is invalid
     */
    public static String getLocalizedString(int theNotificationType) throws VWException
    {
        // check to see if it is valid
        if (!VWUserInfo.isValid(theNotificationType))
            throw new VWException("vw.api.VWUserInfoBadInteger", "Integer form of the notification type is invalid: {0}", String.valueOf(theNotificationType));

        int offSet = 0;
        // Only the value 0 or a single flag gets here, because isValid rejects combinations. The
        // offset is the bit position plus one, for example 0x10 gives 5 and 0x200 gives 10.
        if (theNotificationType == NOTIFICATION_UNDEFINED)
            offSet = 0;
        else if (theNotificationType == NOTIFICATION_STEP_NEW_ASSIGNMENT)
            offSet = 1;
        else if (theNotificationType == NOTIFICATION_STEP_EXPIRED_DEADLINE)
            offSet = 2;
        else if (theNotificationType == NOTIFICATION_STEP_REMINDERS)
            offSet = 3;
        else if (theNotificationType == NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION)
            offSet = 4;
        else if (theNotificationType == NOTIFICATION_TRACKER_EXPIRED_DEADLINE)
            offSet = 5;
        else if (theNotificationType == NOTIFICATION_TRACKER_NEW_ASSIGNMENT)
            offSet = 6;
        else if (theNotificationType == NOTIFICATION_TRACKER_REMINDERS)
            offSet = 7;
        else if (theNotificationType == NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE)
            offSet = 8;
        else if (theNotificationType == NOTIFICATION_MILESTONE_TRACKER)
            offSet = 9;
        else if (theNotificationType == NOTIFICATION_MILESTONE_ORIGINATOR)
            offSet = 10;

        return LocalizedStrings[offSet];
    }

    /**
     * Check to see if the specified int is a valid notification type.
     * 
     * @param theNotificationType
     *            the integer representing the notification type
     * @return true if the int is a valid
     */
    public static boolean isValid(int theNotificationType)
    {
        // This accepts 0 or exactly one flag, not a combination. A value such as 5 passes
        // setNotificationFlags but fails here, so getLocalizedString cannot label a stored
        // combination directly.
        if ((theNotificationType != NOTIFICATION_UNDEFINED) && (theNotificationType != NOTIFICATION_STEP_NEW_ASSIGNMENT)
                && (theNotificationType != NOTIFICATION_STEP_EXPIRED_DEADLINE) && (theNotificationType != NOTIFICATION_STEP_REMINDERS)
                && (theNotificationType != NOTIFICATION_TRACKER_WORKFLOW_EXCEPTION) && (theNotificationType != NOTIFICATION_TRACKER_EXPIRED_DEADLINE)
                && (theNotificationType != NOTIFICATION_TRACKER_NEW_ASSIGNMENT) && (theNotificationType != NOTIFICATION_TRACKER_REMINDERS)
                && (theNotificationType != NOTIFICATION_TRACKER_STEP_EXPIRED_DEADLINE) && (theNotificationType != NOTIFICATION_MILESTONE_TRACKER)
                && (theNotificationType != NOTIFICATION_MILESTONE_ORIGINATOR))
        {
            return false;
        }

        return true;
    }

    /**
     * Converts object to an xml string
     * 
     * @param theBuffer
     *            StringBuffer to import xml into
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        toXML(theBuffer, null);
    }

    /**
     * Converts object to an xml string
     * 
     * @param theBuffer
     *            StringBuffer to import xml into
     * @param baseIndent
     *            Indent strings to add to the beginning of every line
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
    {
        if (theBuffer == null)
            throw new VWException("vw.api.VWAttributeInfoNullBuffer", "buffer parameter cannot be null.");

        // A null indent is treated as no indent, so the top-level call from toXML(StringBuffer)
        // starts at column zero.
        if (baseIndent == null)
            baseIndent = "";

        String INDENT_0 = baseIndent;
        String INDENT_1 = INDENT_0 + "\t";
        String INDENT_2 = INDENT_1 + "\t";
        String INDENT_3 = INDENT_2 + "\t";
        String INDENT_4 = INDENT_3 + "\t";

        String userName = "";
        String proxyUserName = "";

        // When there is no user participant, both the user name and the proxy name stay empty
        // strings, even if a proxy is set.
        if (userPx != null)
        {
            if (serviceSession.getSecurityDatabaseType() == VWSession.DS_TYPE_SEC)
            {
                if (userPx != null)
                    userName = userPx.getParticipantName();
                if (proxyUserPx != null)
                    proxyUserName = proxyUserPx.getParticipantName();
            }
            else
            {
                if (userPx != null)
                    userName = userPx.getDistinguishedName();
                if (proxyUserPx != null)
                    proxyUserName = proxyUserPx.getDistinguishedName();
            }
        }

        // add object tag and attributes
        theBuffer.append(INDENT_0 + "<" + "UserInfo" + "\n");
        theBuffer.append(INDENT_1 + "UserName" + "=\"" + VWXMLHandler.toXMLString(userName) + "\"\n");
        theBuffer.append(INDENT_1 + "EmailAddress" + "=\"" + VWXMLHandler.toXMLString(emailAddress) + "\"\n");
        theBuffer.append(INDENT_1 + "NotificationFlags" + "=\"" + notificationFlags + "\"\n");
        theBuffer.append(INDENT_1 + "ServerId" + "=\"" + serverIdAssignment + "\"\n");
        theBuffer.append(INDENT_1 + "ProxyUserName" + "=\"" + VWXMLHandler.toXMLString(proxyUserName) + "\"");
        theBuffer.append(">\n");

        if (fieldsHash != null)
        {
            theBuffer.append(INDENT_1 + "<" + "Fields" + ">" + "\n");

            // go through all the properties and serialize them
            Enumeration theKeys = fieldsHash.keys();
            while (theKeys.hasMoreElements())
            {
                String nextKey = (String) theKeys.nextElement();
                // These four keys are skipped because they are already written as attributes of
                // UserInfo. The names are matched without regard to case.
                if (nextKey.equalsIgnoreCase("F_EMailAddress") || nextKey.equalsIgnoreCase("F_NotificationFlags") || nextKey.equalsIgnoreCase("F_DefaultServerId") || nextKey.equalsIgnoreCase("F_UserProxyId"))
                    continue;
                Object nextValue = fieldsHash.get(nextKey);
                theBuffer.append(INDENT_2 + "<" + "Field" + "\n");
                theBuffer.append(INDENT_3 + "Name" + "=\"" + VWXMLHandler.toXMLString(nextKey) + "\"\n");
                theBuffer.append(INDENT_3 + "Type" + "=\"" + Integer.toString(this.getFieldType(nextKey)) + "\"\n");
                theBuffer.append(INDENT_3 + "IsArray" + "=\"" + VWXMLHandler.booleanToString(this.isFieldArray(nextKey)) + "\">");

                // Each array element is written as its own Value element. Date elements are
                // converted to a UTC string, and all other elements use toString.
                if (this.isFieldArray(nextKey))
                {
                    int arrayCount = ((Object[]) nextValue).length;
                    for (int i = 0; i < arrayCount; i++)
                    {
                        if (((Object[]) nextValue)[i] instanceof Date)
                        {
                            theBuffer.append("\n" + INDENT_4 + "<" + "Value" + ">"
                                    + VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date) ((Object[]) nextValue)[i])) + "</" + "Value" + ">");
                        }
                        else
                        {
                            theBuffer.append("\n" + INDENT_4 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(((Object[]) nextValue)[i].toString()) + "</"
                                    + "Value" + ">");
                        }
                    }
                }
                else
                {
                    // A single Date value gets the same UTC conversion as Date elements inside
                    // arrays.
                    if (nextValue instanceof Date)
                    {
                        theBuffer.append("\n" + INDENT_4 + "<" + "Value" + ">"
                                + VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date) nextValue)) + "</" + "Value" + ">");
                    }
                    else
                    {

                        theBuffer.append("\n" + INDENT_4 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(nextValue.toString()) + "</" + "Value" + ">");
                    }
                }
                // close the field property tag
                theBuffer.append("\n" + INDENT_2 + "</" + "Field" + ">" + "\n");
            }

            // close the Fields tag
            theBuffer.append(INDENT_1 + "</" + "Fields" + ">" + "\n");
        }

        // closing tag
        theBuffer.append(INDENT_0 + "</" + "UserInfo" + ">\n");
    }
}
