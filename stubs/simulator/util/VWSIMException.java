// Stand-in for the simulation engine's exception class (the engine itself can't be had).
package simulator.util;

import filenet.vw.api.VWException;

public class VWSIMException extends VWException
{
	public VWSIMException(String aKey, String s)
	{
		super(aKey, s);
	}

	public VWSIMException(String aKey, String s, Object arg0)
	{
		super(aKey, s, arg0);
	}
}
