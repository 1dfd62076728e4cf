/*
 * Defines the key names for a server.ini file as string constants and builds a helper over a given
 * file path by handing that path to the VWIniHelper constructor. The constants themselves are
 * plain strings, usable without an instance.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWIniHelper;

/**
 *  This class is a helper class for server.ini file
 */
public class VWServerIniHelper extends VWIniHelper
{
    /**
     * A constant's name can differ from the key it holds: AE_HOST holds "VWAEHost" and CM_HOST
     * holds "VWCIHost". Search by the string value.
     */
    public static final String SEC_MODE = "SecMode";

    public static final String DATE_TIME_MASK = "DateTimeMask";

    public static final String SMTP_HOST = "SMTPHost";

    public static final String SMTP_PORT = "SMTPPort";

    public static final String WEB_SERVER = "WebServer";

    public static final String EMAIL_LOGON_ID = "EMailLogonId";

    public static final String EMAIL_LOGON_PASSWORD = "EMailLogonPassword";

    public static final String EMAIL_FROM_ID = "EMailFromId";

    /**
     * These two keys start with a lower-case letter, unlike the others.
     */
    public static final String CHARACTER_SET = "charset";

    public static final String ENCODE_FROM_FIELD = "encodeFromField";

    public static final String JAVA_MIN_MEMORY = "JavaMinMemory";

    public static final String JAVA_MAX_MEMORY = "JavaMaxMemory";

    public static final String AE_HOST = "VWAEHost";

    public static final String AE_PORT = "VWAEPort";

    public static final String RULES_HOST = "RuleHost";

    public static final String RULES_PORT = "RulePort";

    public static final String CM_HOST = "VWCIHost";

    public static final String CM_PORT = "VWCIPort";

    public static final String LIMIT_APPLETS = "LimitApplets";

    public static final String CACHED_ENTRY_TIMEOUT = "CachedEntryTimeOut";

    /**
     * Constructor
     */
    public VWServerIniHelper(String serverIniPath) throws Exception
    {
        // Any exception from the superclass constructor propagates to the caller.
        super(serverIniPath);
    }
}
