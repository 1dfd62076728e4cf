/*
 * Supplies one fixed key string through getKey and passes getEString and getDString straight to
 * the VWConvertTwo base class, so the class adds only that key to the inherited behaviour. Being
 * package-private and final, it can be used only from this package and cannot be extended.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

//==================================================
// Class PANodeUtil
//==================================================

final class PANodeUtil extends VWConvertTwo
{
    //==================================================
    // Public Methods
    //==================================================

    protected String getKey(final int seed)
    {
        final String key = "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
    	return(key);
    }

    protected String getEString(final String key, final String eString) throws Exception
    {
        // Both overrides hand their arguments to the base class unchanged and return its result,
        // or let its exception through, as is.
        return(super.getEString(key, eString));
    }

    protected VWAuthItem getDString(final String dString) throws Exception
    {
        return(super.getDString(dString));
    }
}
