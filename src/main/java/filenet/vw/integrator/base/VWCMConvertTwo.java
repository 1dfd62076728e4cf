package filenet.vw.integrator.base;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

/**
 * Decodes the user name and password that the task manager hands to the component manager in
 * encoded form; it shares the key of the other credential converters.
 */
final class VWCMConvertTwo extends VWConvertTwo
{
	/**
	 * Set only by the constructor, from the mask the caller supplies.
	 */
	int KEY_MASK = 0;

	protected VWCMConvertTwo(int mask)
	{
		KEY_MASK = mask;
	}

	protected String getKey(int id)
	{
		// The same key string is returned for every id.
		return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
	}

	protected VWAuthItem getDString(String token) throws Exception
	{
		// Passes decoding to the base class unchanged.
		return super.getDString(token);
	}
}
