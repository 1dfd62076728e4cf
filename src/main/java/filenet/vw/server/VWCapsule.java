/*
 * Holds one string. The one-argument constructor stores it after VWConvertTwoE.getEString,
 * setString stores it unchanged, getString returns it through VWConvertTwoD.getDString, and getStr
 * returns it exactly as stored.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;

public final class VWCapsule
{
	private String aStr = null;

	public VWCapsule()
	{
	}

	public VWCapsule(String theString) throws VWException
	{
		VWConvertTwoE en = new VWConvertTwoE();
		aStr = en.getEString(theString);
	}

	public void setString(String theString)
	{
		aStr = theString;
	}

	public String getString() throws VWException
	{
		VWConvertTwoD de = new VWConvertTwoD();
		return (de.getDString(aStr));
	}

	public String getStr() throws VWException
	{
		return (aStr);
	}
}
