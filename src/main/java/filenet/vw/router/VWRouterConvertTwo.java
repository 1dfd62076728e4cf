/*
 * Specializes VWConvertTwo for the router: the inherited encode and decode routines are exposed
 * unchanged through getEString and getDString, while getKey supplies the fixed string the base
 * class asks for.
 */
package filenet.vw.router;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

/**
 * This class provides method to get an encrypted or decrypted password
 *
 */

final class VWRouterConvertTwo extends VWConvertTwo
{
    int KEY_MASK=0;
	protected VWRouterConvertTwo(int mask) 
	{
       	// The router's custom service constructs this with 0.
       	this.KEY_MASK=mask;
	}

	/**
	 * Returns the same constant for every argument.
	 */
	protected String getKey(int itemp)
	{
        return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
   }

	protected String getEString(String strName,String strPassw) throws Exception
	{
        return super.getEString(strName,strPassw);
	}

	protected VWAuthItem getDString(String strEPass) throws Exception
	{
	    return super.getDString(strEPass);
	}

}
