package filenet.vw.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The router's registry name that a command session builds from the router URL it is given.
 */
public class VWCommandSessionTest
{
	@Test
	public void aTrailingSlashKeepsTheWholeRouterName()
	{
		// The trailing slash must not leave an empty last part where vwrouter belongs.
		assertEquals("FileNET.VW.VWRouter.vwrouter", VWCommandSession.serviceDestination("localhost:32771/vwrouter/"));
	}
}
