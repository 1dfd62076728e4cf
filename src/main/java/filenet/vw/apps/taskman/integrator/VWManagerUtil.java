/*
 * Subclass of VWConvertTwo that supplies the key string and passes getEString and getDString
 * straight to the base class; the panel uses it to pack and unpack user name and password.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

final class VWManagerUtil extends VWConvertTwo {
    protected VWManagerUtil(int mask)
    {
        KEY_MASK = mask;
    }

    /**
     * Returns the same fixed string whatever keyMask is passed.
     */
    protected String getKey(int keyMask)
    {
        String key = "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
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

	/**
	 * This initializer runs before the constructor body, so the mask passed to the constructor is
	 * what remains.
	 */
	int KEY_MASK = 0;
}
