/*
 * Checks that VWLogonCredentials returns the name and password it was built with, that
 * VWConvertTwoE's token does not contain the plain user name, and that VWConvertTwoD refuses a
 * string that is not one of its tokens with a VWException.
 */
package filenet.vw.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Logon credentials carry the user name and password as Twofish tokens (VWConvertTwoE/D).
 */
public class VWLogonCredentialsTest
{
	@Test
	public void credentialsCarryNameAndPasswordAsTokens() throws Exception
	{
		VWLogonCredentials creds = new VWLogonCredentials("alice", "a longer pass phrase, 30 chars", 1);
		assertEquals("alice", creds.getUserName());
		assertEquals("a longer pass phrase, 30 chars", creds.getPassword());
		assertFalse(new VWConvertTwoE().getEString("alice").contains("alice"));
	}

	@Test(expected = filenet.vw.api.VWException.class)
	public void aDamagedTokenIsRefused() throws Exception
	{
		new VWConvertTwoD().getDString("bm90IGEgdG9rZW4=");
	}
}
