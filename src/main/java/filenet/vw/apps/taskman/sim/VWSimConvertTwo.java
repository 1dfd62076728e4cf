package filenet.vw.apps.taskman.sim;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;

/**
 * Class Description: VWSimConvertTwo derives from VWConvertTwo but provides a new implementation of getKey. This
 * provides anyone access to the methods getEString and getDString.
 * 
 */
final class VWSimConvertTwo extends VWConvertTwo {

	/**
	 * Returns the same constant for every index, so the index argument has no effect here.
	 */
	protected String getKey(int index) {
		return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
	}

	/**
	 * These overrides only call the base class; declaring them here makes them callable from other
	 * classes in this package.
	 */
	protected String getEString(String input, String password) throws Exception {
		return super.getEString(input, password);
	}

	protected VWAuthItem getDString(String input) throws Exception {
		return super.getDString(input);
	}
}
