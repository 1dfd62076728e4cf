/*
 * Adds string constants for the DS_ setting names to VWIniHelper; all other behavior is inherited,
 * and the constructor only forwards the INI path.
 */
package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWIniHelper;

public class PEBootIniHelper extends VWIniHelper
{
    public final static String LDAP_UI_DS_TYPES = "DS_supported_ui";

    public final static String LDAP_DS_TYPES = "DS_supported";

    public final static String SYSADMING_GROUP = "DS_SysAdminG";

    public final static String LOGIN_NAME_ATTR = "DS_LoginNameAttr";

    public final static String PERSISTED_GROUP_NAME_ATTR = "DS_PersistGroupNameAttr";

    public final static String USER_DISPLAY_NAME_ATTR = "DS_DisplayNameAttr";

    public final static String GROUP_DISPLAY_NAME_ATTR = "DS_DisplayGroupNameAttr";

    /**
     * The throws clause passes on whatever the superclass constructor throws for this path, since
     * nothing here catches it.
     */
    public PEBootIniHelper( String iniPath ) throws Exception
    {
	super( iniPath );

    }
}
