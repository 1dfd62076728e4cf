package filenet.ws.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The operation info of a receive step, as the listener reads it, gives the engine the queries of
 * its correlation set.
 */
public class WSOperationInfoHelperTest
{
	@Test
	public void queryWithAnExclamationMarkKeepsIt()
	{
		// In the query attribute, quotes are written as !quot;! and !apos;!. The != comparison is
		// not such an escape and must come through unchanged, as params[1] shows.
		String opInfo = "<OpInfo xmlns=\"" + WSConstants.getDefaultWSConstants().P8BPM_NS_GENERIC + "\" authentication=\"false\""
			+ " versionAgnostic=\"true\" basic=\"false\"><advancedCorrSet name=\"CRID\"><property name=\"ssn\""
			+ " query=\"/*[local-name()=!quot;!SSN!quot;! and . != !apos;!0!apos;!]\"/></advancedCorrSet></OpInfo>";
		String[] params = WSOperationInfoHelper.getWSOperationInfoHelperFromString(opInfo).getWSListenerParamsForCreateLiveWorkObject();
		assertEquals("/*[local-name()=\"SSN\" and . != '0']", params[1]);
	}
}
