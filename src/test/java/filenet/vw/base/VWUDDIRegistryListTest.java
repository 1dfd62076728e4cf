package filenet.vw.base;

import static org.junit.Assert.fail;

import org.junit.Test;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWSession;

public class VWUDDIRegistryListTest
{
	@Test
	public void aFailedSaveIsReportedToTheCaller() throws Exception
	{
		VWUDDIRegistryList list = new VWUDDIRegistryList((VWAttributeInfo) null, "");
		try
		{
			// The session is not logged on, so the configuration cannot be fetched.
			list.saveAndCommit(new VWSession());
			fail("the save failed without telling its caller");
		}
		catch (Exception expected)
		{
		}
	}
}
