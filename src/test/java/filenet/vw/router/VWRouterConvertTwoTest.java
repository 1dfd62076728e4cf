package filenet.vw.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import filenet.vw.base.VWAuthItem;

import org.junit.Test;

/**
 * The router's logon token (user name and password for /userName=-1) is read back from what
 * the same converter wrote.
 */
public class VWRouterConvertTwoTest
{
	@Test
	public void tokenGivesBackNameAndPassword() throws Exception
	{
		// One converter writes the token and the same converter reads it back.
		VWRouterConvertTwo converter = new VWRouterConvertTwo(0);
		// The name contains a backslash and the password contains a colon and spaces. Both must
		// come back unchanged.
		VWAuthItem item = converter.getDString(converter.getEString("dom\\alice", "p:w 16 chars long"));
		assertEquals("dom\\alice", item.getName());
		assertEquals("p:w 16 chars long", item.getPassword());
	}

	@Test
	public void emptyOrDamagedTokensGiveNothing() throws Exception
	{
		VWRouterConvertTwo converter = new VWRouterConvertTwo(0);
		// An empty token and a token this converter did not write both give null rather than
		// throwing.
		assertNull(converter.getDString(""));
		assertNull(converter.getDString("bm90IGEgdG9rZW4="));
	}
}
