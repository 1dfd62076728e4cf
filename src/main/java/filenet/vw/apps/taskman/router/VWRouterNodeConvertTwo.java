/*
 * Subclass of VWConvertTwo that supplies a fixed string from getKey and passes both conversion
 * calls straight to the base class; the constructor's mask is kept in KEY_MASK.
 */
package filenet.vw.apps.taskman.router;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

final class VWRouterNodeConvertTwo extends VWConvertTwo
{
    int KEY_MASK = 0;

    protected VWRouterNodeConvertTwo(int mask)
    {
        KEY_MASK = mask;
    }

    protected String getKey(int id)
    {
        // The same constant string is returned for every id.
        return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
    }

    protected String getEString(String name, String password) throws Exception
    {
        return super.getEString(name, password);
    }

    protected VWAuthItem getDString(String token) throws Exception
    {
        return super.getDString(token);
    }
}
