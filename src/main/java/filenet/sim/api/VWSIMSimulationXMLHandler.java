/*
 * Parses simulation start options from XML text, rejecting null input and turning any parse
 * failure other than a VWException into a VWException that keeps the original as its cause.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;

/**
 * Reads the XML form of the options a simulation is started with.
 */
public final class VWSIMSimulationXMLHandler
{
	public static VWSIMXMLOptions parseXMLSimulationOptions(String optionsXML) throws VWException
	{
		if (optionsXML == null)
			throw new VWException("sim.api.VWSIMSimulationXMLHandler.NullOptions", "The options XML is null.");
		try
		{
			return VWSIMXML_CUR_parser.parseXMLSimulationOptions(optionsXML);
		}
		catch (VWException e)
		{
			// VWExceptions from the parser pass through unchanged, keeping their own message keys.
			throw e;
		}
		catch (Exception e)
		{
			VWException ex = new VWException("sim.api.VWSIMSimulationXMLHandler.ParseError", "Cannot read the simulation options: {0}", e.getMessage());
			ex.setCause(e);
			throw ex;
		}
	}
}
