package filenet.sim.api;

import filenet.sim.appserver.IVWSIMCommand;
import filenet.sim.appserver.VWSIMCommand;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import simulator.publisher.VWSIMPAQueryResult;
import simulator.publisher.VWSIMPublishedSimulation;
import simulator.publisher.VWSIMQueryToken;
import simulator.util.VWSIMException;

/**
 * Simulation API.
 * <p>
 * Session for the Simulator. It provides access to scenarios, simulations and published simulation data.
 * 
 */
public class VWSIMSession
{
	/**
	 * Used as the class tag in log calls; fromBytes logs under getClass().getName() instead, which
	 * differs for subclasses.
	 */
	private final String	m_className			= "VWSIMSession";

	private IVWIDMFactory	m_idmfactory		= null;
	private String			m_token				= null;
	private String			m_soapUrl			= null;

	protected IVWSIMCommand	vwsimCommandInterface	= null;
	private static Logger	logger					= Logger.getLogger( "filenet.sim.api" );

	/**
	 * Constructor
	 */
	public VWSIMSession() throws VWException
	{
		// A session is only usable once logon has filled in the shared factory's properties;
		// baseURL and token are both read from them.
		m_idmfactory = VWIDMBaseFactory.instance();
		IVWIDMFactoryProperties props = m_idmfactory.getProperties();
		String baseUrl = (String)props.getProperty("baseURL");
		if( baseUrl != null )
		{
			// The base URL is joined to the servlet name with no separator, so baseURL must
			// already end with one.
			m_soapUrl = new StringBuffer().append(baseUrl).append("vwsimsoapservlet").toString();
			m_token = (String)props.getProperty("token");
			// This is the only place the command interface is set, and the else branch throws, so
			// a constructed session always has one.
			vwsimCommandInterface = new VWSIMCommand(m_soapUrl, m_token);
		}
		else
		{
			throw new VWException( "sim.api.VWSIMSession.NullWebServerBaseUrl", "Cannot find web server base url from the logon" );
		}
	}

	/**
	 * Get a simulation scenario.
	 * 
	 * @param libraryId the id of the library that the scenario is in
	 * @param scenarioDocId the id of the document within the library
	 * @return an IVWSIMScenario describing the scenario
	 */
	public IVWSIMScenario getScenario( String libraryId, String scenarioDocId ) throws VWException
	{
		if( libraryId == null )
			throw new VWException( "sim.api.VWSIMSession.NullLibraryId", "No library id specified" );
		if( scenarioDocId == null )
			throw new VWException( "sim.api.VWSIMSession.NullDocId", "No document id specified" );

		VWSIMScenario scenario = null;

		// With no factory this returns null rather than throwing, so callers must check the
		// result.
		if( m_idmfactory != null )
		{
			IVWIDMDocument idmDocument = m_idmfactory.getIDMDocument( libraryId, null, scenarioDocId );
			scenario = new VWSIMScenario( idmDocument );
		}

		return scenario;
	}

	/**
	 * Get a simulation.
	 * 
	 * @param libraryId the id of the library that the simulation is in
	 * @param simulationDocId the id of the document within the library
	 * 
	 * @return the simulation
	 */

	public IVWSIMSimulation getSimulation( String libraryId, String simulationDocId ) throws VWException
	{
		if( libraryId == null )
			throw new VWException( "sim.api.VWSIMSession.NullLibraryId", "No library id specified" );
		if( simulationDocId == null )
			throw new VWException( "sim.api.VWSIMSession.NullDocId", "No document id specified" );

		IVWSIMSimulation simulation = null;

		if( m_idmfactory != null )
		{
			IVWIDMDocument idmDocument = m_idmfactory.getIDMDocument( libraryId, null, simulationDocId );
			simulation = new VWSIMSimulation( idmDocument, vwsimCommandInterface );
		}

		return simulation;
	}

	/**
	 * Initialize a new simulation.
	 * 
	 * @param simulationName the name for the simulation
	 * @param simulationDescription the description for the simulation
	 * @param system the system the simulation will run on
	 * @param region the simulation execution region
	 * @param scenario the scenario to simulate
	 * @param libraryId The library holding the simulation document
	 * @param simDocId The id of the simulation document for this process simulation
	 * 
	 * @return the new Simulation object
	 */
	public IVWSIMSimulation createSimulation( String simulationName, String simulationDescription, String system,
			int region, IVWSIMScenario scenario, String libraryId, String simDocId ) throws VWException
	{
		// Used only as the method tag in the log call below.
		String m_method = "createSimulation";

		IVWIDMDocument document = null;
		IVWIDMDocument currentVersion = null;
		IVWSIMSimulation simulation = null;
		String simGuid = null;

		IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
		// If no factory instance exists, nothing is checked out and the simulation is built with a
		// null document.
		if( idmFactory != null )
		{
			VWScenarioDefinition scenarioDefinition = null;
			byte[] docContents = null;

			IVWIDMLibrary library = m_idmfactory.getIDMLibrary( libraryId );
			document = library.getDocument( simDocId );
			// Checks out the simulation document; it is checked back in below with the rewritten
			// definition, so any exception between the two leaves it checked out.
			docContents = document.checkoutNoUI();

			ByteArrayInputStream is = new ByteArrayInputStream( docContents );

			scenarioDefinition = VWScenarioDefinition.read( is );
			
			// A missing PublishingEnabled property leaves the collect-analysis flag as stored in
			// the definition.
			Boolean oPublishingEnabled = (Boolean)document.getProp( "PublishingEnabled" );
			if( oPublishingEnabled != null )
			{
				scenarioDefinition.setCollectAnalysisData( oPublishingEnabled );
			}
			
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			scenarioDefinition.write( outStream );
			byte[] fileContents = outStream.toByteArray();
			
			try
			{
				// The bytes have already been copied out, so a close failure is reported without
				// losing them.
				outStream.close();
			}
			catch( Exception e )
			{
				throw new VWException( "sim.api.VWSIMSession.ErrorWhenCloseScenarioDefinitionStream","Error when close scenario definition stream" );
			}

			// The simulation name is passed as the check-in label of the new version.
			document.checkin( null, fileContents, false, simulationName );
		}

		// Create the Simulation object
		simulation = new VWSIMSimulation( system, region, simulationName, document, vwsimCommandInterface );

		logger.info( m_className, m_method, "Simulation object created on client." );

		return simulation;
	}

	/**
	 * Simulation Creation Convenience Method.
	 * 
	 * @param simulationName The Name for the Simulation
	 * @param simulationDescription The description of the simulation
	 * @param system The simulation executor
	 * @param region The simulation execution region
	 * @param scenarioDocId The id of the scenario document for this process simulation run
	 * @param libraryId The library holding the scenario and simulation documents
	 * @param simDocId The id of the simulation document for this process simulation
	 * 
	 * @return the simulation
	 */
	public IVWSIMSimulation createSimulation( String simulationName, String simulationDescription, String system,
			int region, String scenarioDocId, String libraryId, String simDocId ) throws VWException
	{

		IVWSIMScenario scn = getScenario( libraryId, scenarioDocId );

		return createSimulation( simulationName, simulationDescription, system, region, scn, libraryId, simDocId );
	}

	/**
	 * Encapsulate getPublishedSimulations, which queries the published simulation objects.
	 * 
	 * @param userName the user whose published simulations are queried
	 * @param maxRecords the number of objects we want retrieve from the system
	 * @return a VWSIMPAQueryResult containing the requested data
	 */
	public VWSIMPAQueryResult getPAQueryResult(String userName, int maxRecords) throws VWException
	{
		// Zero records returns null with no server call; other values, including negatives, are
		// passed to the server unchanged.
		if( maxRecords == 0 )
		{
			logger.info(m_className, "getPAQueryResult", "request 0 number of query reuslt, just return null");
			return null;
		}
		
		byte[] bytesResult = null;
		try
		{
			bytesResult = vwsimCommandInterface.getPublishedSimulations(userName, null, maxRecords);
		}
		catch(VWSIMException e)
		{
			logger.severe(m_className, "getPAQueryResult", e.getCauseClassName()+": msg="+e.getCauseDescription());
			throw e;
		}
		catch(VWException e)
		{
			logger.throwing(m_className, "getPAQueryResult", e);
			throw e;
		}
		catch(Exception e)
		{
			throw new VWException( "sim.api.VWSIMSession.FailGetPublsiheSimulationsQuery", "Fail to query published simulations, {0}", e.getMessage() );
		}
		
		// A null reply means no result and is returned as null rather than treated as an error.
		if( bytesResult == null )
		{
			logger.info( m_className , "getPublishedSimulations", "bytes returned for query is null" );
			return null;
		}
		
		VWSIMPAQueryResult result = fromBytes( bytesResult );
		return result;
	}
	
	public VWSIMPAQueryResult getNextPAQueryResult( VWSIMQueryToken token, int maxRecords ) throws VWException
	{
		// Checked before the token, so a call with zero records and a null token returns null
		// instead of throwing.
		if( maxRecords == 0 )
		{
			logger.info(m_className, "getNextPAQueryResult", "request 0 number of query reuslt, just return null");
			return null;
		}
		
		if( token == null )
		{
			throw new VWException( "sim.api.VWSIMSession.NullTokenForQuery", "The token for get next PA query result is null" );
		}
		
		byte[] bytesResult = null;
		// The token is serialized and sent in place of a user name, which is passed as null for
		// follow-on pages.
		byte[] bytesToken = toBytes(token);
		if( bytesToken == null )
		{
			throw new VWException( "sim.api.VWSIMSession.NullTokenBytes", "bytes for token is null." );
		}
		
		try
		{
			bytesResult = vwsimCommandInterface.getPublishedSimulations(null, bytesToken, maxRecords);
		}
		catch(VWSIMException e)
		{
			logger.severe(m_className, "getNextPAQueryResult", e.getCauseClassName()+": msg="+e.getCauseDescription());
			throw e;
		}
		catch(VWException e)
		{
			logger.throwing(m_className, "getNextPAQueryResult", e);
			throw e;
		}
		catch(Exception e)
		{
			throw new VWException( "sim.api.VWSIMSession.FailGetPublsiheSimulationsQuery", "Fail to query published simulations, {0}", e.getMessage() );
		}
		
		if( bytesResult == null )
		{
			logger.info( m_className , "getPublishedSimulations", "bytes returned for query is null" );
			return null;
		}
		
		VWSIMPAQueryResult result = fromBytes( bytesResult );
		return result;
	}
	
	/**
	 * Remove the published data and set the properties of the corresponding simulation documents to null.
	 * 
	 * @param sims The VWSIMPublishedSimulation[] to be processed on server side.
	 */
	public void deletePublishedData( VWSIMPublishedSimulation[] sims) throws VWException
	{
		if( sims == null )
		{
			logger.severe(m_className, "deletePublishedData", "Delete null published data");
			throw new VWException( "sim.api.VWSIMSession.NullPublishedData", "Null published data for deleting" );
		}
		
		// An empty array returns without contacting the server; only null is an error.
		if( sims.length == 0 )
		{
			logger.info(m_className, "deletePublishedData", "0 number of elements for published simulations array");
			return;
		}
		
		// The whole array is serialized as one object and sent in a single request.
		byte[] basims = toBytes( sims );
		try
		{
			vwsimCommandInterface.deletePublishedData( basims );
		}
		catch(VWSIMException e)
		{
			logger.severe(m_className, "deletePublishedData", e.getCauseClassName()+": msg="+e.getCauseDescription());
			throw e;
		}
		catch(VWException e)
		{
			logger.throwing(m_className, "deletePublishedData", e);
			throw e;
		}
		catch(Exception e)
		{
			throw new VWException( "sim.api.VWSIMSession.FailDeletePublishedData", "Fail to delete published data, {0}", e.getMessage() );
		}
	}
	
	// Private methods

	private byte[] toBytes( Object obj ) throws VWException
	{
	    try
	    { 
		    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		    // The stream header is written here into the buffer; the first flush pushes it through
		    // to the byte stream.
		    ObjectOutputStream objOs= new ObjectOutputStream(new BufferedOutputStream(byteStream));
	    	objOs.flush();
	    	objOs.writeObject(obj);
	    	// Required before toByteArray, or the object bytes could still sit in the
	    	// BufferedOutputStream and the result would be truncated.
	    	objOs.flush();
	    	byte[] sendBuf = byteStream.toByteArray();
	    	objOs.close();
	 
	    	return sendBuf;
	    } 
	    catch (IOException ioe) 
	    { 
	    	throw new VWException("sim.api.VWSIMSession.ToBytesError", "Error while serializing an object."); 
	    } 
	}
	
	/**
	 * Expects bytes produced by Java serialization of a single VWSIMPAQueryResult; any other class
	 * or an unknown class becomes the same VWException.
	 */
	private VWSIMPAQueryResult fromBytes( byte[] bytesResult ) throws VWException
	{
		VWSIMPAQueryResult result = null;
	    try
	    { 
	    	ByteArrayInputStream bi = new ByteArrayInputStream(bytesResult);
		    ObjectInputStream is = new ObjectInputStream(bi);
		    // A serialized null reads back as null and is returned as is.
		    result = (VWSIMPAQueryResult)is.readObject();
		    is.close();
		    bi.close();
	    } 
	    catch (java.lang.ClassNotFoundException cx) 
	    {
	    	logger.severe(getClass().getName(), "fromBytes", "Unexpected input data type.  Expecting VWSIMPAQueryResult.");
	    	throw new VWException( "sim.api.VWSIMSession.UnexpectedInputDataType", "Unexpected input data type. {0}", cx.getMessage());
		}
	    catch (java.lang.ClassCastException cx) 
	    {
	    	logger.severe(getClass().getName(), "fromBytes", "Unexpected input data type.  Expecting VWSIMPAQueryResult.");	
	    	throw new VWException( "sim.api.VWSIMSession.UnexpectedInputDataType", "Unexpected input data type. {0}", cx.getMessage());
		}
	    catch (java.io.IOException iox)
	    {
	    	logger.severe(getClass().getName(), "fromBytes", "Unable to read input data.");
	    	throw new VWException( "sim.api.VWSIMSession.UnableReadInputData", "Unable to read input data. {0}", iox.getMessage());
	    }
	    return result;		
	}

   /**
    * Create a VWSIMScenario from an IVWIDMDocument.
    * 
    * @param document the IVWIDMDocument
    * @return VWSIMScenario
    */
    public IVWSIMScenario createScenarioFromIdmDocument(IVWIDMDocument document)
   {
	   // No null check is made on the document here.
	   return new VWSIMScenario(document);
   }
 
 
   /**
    * Create a VWSIMSimulation from an IVWIDMDocument.
    * 
    * @param document the IVWIDMDocument
    * @return VWSIMSimulation
    */
    public IVWSIMSimulation createSimulationFromIdmDocument(IVWIDMDocument document) throws VWException
    {
   	return new VWSIMSimulation( document, vwsimCommandInterface );
    }
}
