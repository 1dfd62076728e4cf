package filenet.vw.apps.taskman.integrator;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

/**
 * Credential encoder for the panel; the key mask is stored and the same key is returned whatever
 * mask is passed.
 */
final class VWManagerUtil extends VWConvertTwo {
    protected VWManagerUtil(int mask)
    {
        KEY_MASK = mask;
    }

    protected String getKey(int keyMask)
    {
        String key = "<ENCRYPTION_KEY>";
        return key;
    }

    protected String getEString(String sName, String sPassword)
        throws Exception
    {
        return super.getEString(sName, sPassword);
    }

    protected VWAuthItem getDString(String sString)
        throws Exception
    {
        return super.getDString(sString);
    }

	int KEY_MASK = 0;
}
