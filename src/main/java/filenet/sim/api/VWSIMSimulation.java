/*
 * Wraps a stored document that holds a simulation scenario and its run state, and drives runs
 * through a command interface. Name, description, status and GUID are read and written as document
 * properties. The scenario definition is parsed from the document contents on first use and
 * cached. start() checks canStart(), serializes the scenario to XML, builds an options XML from
 * system, region, lifespan and URLs, sends both through the command interface and saves the
 * returned GUID on the document. The scenario, creator, completion flag, content files and
 * animation provider are each cached per instance once obtained.
 */
package filenet.sim.api;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.animationdp.impl2.VWSIMAnimationDP;
import filenet.sim.appserver.IVWSIMCommand;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;

import simulator.util.VWSIMException;

/**
 * Simulation represents an instance of Simulation of a particular scenario. The
 * Simulation object is just a wrapper to the Simulation CBR document.
 */
public class VWSIMSimulation implements IVWSIMSimulation
{

	// version control keywords
	public static String _get_FILE_DATE()
	{
		return "$Date:   15 Sep 2005 08:37:22  $"; //$NON-NLS-1$
	}
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $"; //$NON-NLS-1$
	}
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.47  $"; //$NON-NLS-1$
	}

	// Logger and className needed for Logger class
	private static Logger logger = Logger.getLogger("filenet.sim.api");
	@SuppressWarnings("unused")
	private static final String m_className = "VWSIMSimulation";
	/**
	 * Cache for getCreator(); a null property value is re-read on every call because null also
	 * means not yet cached.
	 */
	private String m_creator = null;
    
    /**
     * Named status values whose ordinals match the numeric codes getStatus() returns: -1 error, 0
     * init, 1 running, 3 stopped, 4 completed.
     */
    public static class Status extends Enum 
    {
    	private Status(String sName, int nOrdinal)
		{
            super(sName, nOrdinal);
        }
        public static final Status ERROR 		= new Status("Error",-1);  //$NON-NLS-1$
        public static final Status INIT 		= new Status("Init", 0);  //$NON-NLS-1$
        public static final Status STOPPED 	= new Status("Stopped", 3);  //$NON-NLS-1$
        public static final Status RUNNING 	= new Status("Running", 1);  //$NON-NLS-1$
        public static final Status COMPLETED 	= new Status("Completed", 4);  //$NON-NLS-1$
    }

    /**
     * System and region stay unset when the instance is built from an existing document; start()
     * then fills them from the scenario configuration.
     */
    private String m_system = null;
    private int m_region = 0;
    private IVWIDMDocument m_idmDocument = null;
    /**
     * Scenario definition parsed from the document contents, filled and reused by
     * getScenariodefinition().
     */
    private VWScenarioDefinition m_scenarionDef = null;
    private boolean m_publishingEnabled = false;
    /**
     * GUID of the run on the engine side, taken from the document at construction or returned by
     * start(); stop, publish and verify calls all pass it on.
     */
    private String m_guid = null;
    /**
     * Set once a document refresh or verification fails; from then on getAnimationDataProvider()
     * throws before doing anything else.
     */
    private boolean m_invalid = false;
    protected IVWSIMCommand vwsimCommandInterface = null; 

    /**
     * System and region given here are used by start() instead of the scenario configuration; the
     * GUID stays null until start() returns one.
     */
    public VWSIMSimulation(String system, int region, String simulationName, IVWIDMDocument idmDocument, IVWSIMCommand vwsimCommandInterface) throws VWException
    {
        m_system = system;
        m_region = region;
        m_idmDocument = idmDocument;
        this.vwsimCommandInterface = vwsimCommandInterface;
    }

    /**
     * Reads the GUID from the document, so a run that was already started can be stopped,
     * published or animated without calling start() on this instance.
     */
    public VWSIMSimulation(IVWIDMDocument idmDocument, IVWSIMCommand vwsimCommandInterface) throws VWException
    {
        m_idmDocument = idmDocument;
        this.vwsimCommandInterface = vwsimCommandInterface;
        m_guid = (String) idmDocument.getProp("SimulationGUID");
    }

    public String getName() throws VWException
    {
        // The name is read from the document label, while setName() writes the DocumentTitle
        // property.
        return m_idmDocument.getLabel();
    }
    
    public void setName(String name) throws VWException
    {
    	m_idmDocument.setProp("DocumentTitle", name);           
    }

    public String getDescription() throws VWException
    {
        return (String) m_idmDocument.getProp("SimulationDescription");
    }

    public void setDescription(String description) throws VWException
    {
    	m_idmDocument.setProp("SimulationDescription", description);
    }

    public boolean getCollectAnalysisData() throws VWException
    {
        Boolean publishingEnabled = (Boolean) m_idmDocument.getProp("PublishingEnabled");
        if (publishingEnabled != null)
        {
            return publishingEnabled.booleanValue();
        }
        // Unlikely to occur, but if the property value is null 
        // for whatever reason, return a fail safe value of false.
        else
        	return false;
    }
    
    public VWScenarioDefinition getScenariodefinition() throws VWException
    {
    	// Once parsed, the definition is returned from the cache, so the document contents are
    	// read and parsed at most once unless parsing yields null.
    	if (m_scenarionDef != null)
    	{
    		return m_scenarionDef;
    	}
    	
    	VWScenarioDefinition sceDef = null;
    	byte[] contents = null;
    	try
    	{
    		contents = m_idmDocument.getContents();
            ByteArrayInputStream stream = null;
            // Null document contents leave the stream null, and null is what
            // VWScenarioDefinition.read receives.
            if (contents != null)
            {
            	stream = new ByteArrayInputStream(contents);    
            }
            sceDef = VWScenarioDefinition.read(stream);
    	}
        catch(VWException e)
        {
        	throw e;
        }
        
    	m_scenarionDef = sceDef;
    	
    	return sceDef;
    }

    public String getSimulationDocId()
    {
        return m_idmDocument.getId();    
    }

    public String getLibraryId()
    {
        return m_idmDocument.getLibraryId();    
    }

    public String getId() throws VWException
    {
        return (String) m_idmDocument.getProp("SimulationGUID");    
    }

    public boolean canStart() throws VWException
    {
    	// Only status 0 (init) can start, and then only if the document can be checked out; any
    	// other status returns false without testing checkout.
    	boolean canStart = false;
    	try
    	{
    		int i = getStatus();
    		if (i != 0)
    		{
    			return canStart;
    		}
    	}
    	catch (VWException e)
    	{
    		throw e;
    	}
    	canStart = m_idmDocument.canCheckout();
        return canStart;
    }

    public boolean canStop() throws VWException
    {
    	boolean canStop = false;
        // Refreshes first so the status check sees the latest stored value; only status 1
        // (running) with a document that can be checked out can be stopped.
        m_idmDocument.refresh();

        try
        {
            int i = getStatus();
            if (i != 1)
            {
                return canStop;
            }
        }
        catch (VWException e)
        {
        		throw e;
        }
        	
        canStop = m_idmDocument.canCheckout();
        return canStop;
    }
    
    public void start() throws VWException
    {
		// Rejects the start before any XML is built or any remote call is made.
		if (!canStart())
		{
			throw new VWException("sim.api.VWSIMSimulation.startNotAllowed", "Can not start this simulation. Please make sure you have the privilege to start the simulation.");
		}

        /*
         * vwsimCommandInterface requires three ingredients: 1. system 2. region
         * 3. scenario XML
         */
        try
        {
        	byte[] contents = null;
        	String sScnXML = null;
            // Without a system from the constructor, system and region come from the scenario
            // configuration; in both branches the scenario is serialized to the same XML.
            if (m_system == null)
            {
                // get system and region values from the scenario definition
                VWScenarioDefinition scedef = getScenariodefinition();
                VWScenarioConfiguration confg = scedef.getConfiguration();
                m_system = confg.getServiceName();
                m_region = confg.getIsolatedRegion();
                // turn the scenario definition into an XML string
                StringBuffer bufferSce = new StringBuffer();
                scedef.toXML(bufferSce);
                logger.finest("VWSIMSimulation", "start simulation with xml: ", bufferSce.toString());
                sScnXML = bufferSce.toString();
            }
            else
            {
                VWScenarioDefinition scedef = getScenariodefinition();
                // result is not used
                scedef.getConfiguration();
                
                // turn the scenario definition into an XML string
                StringBuffer bufferSce = new StringBuffer();
                scedef.toXML(bufferSce);
                logger.finest("VWSIMSimulation", "start simulation with the following xml: ", bufferSce.toString());
                sScnXML = bufferSce.toString();
            }

            Integer lifeSpan = null;
            // Lifespan defaults to 2 hours: a missing SimulationLifeSpanInHours property gives 2,
            // a stored 24 gives 24.
            int simLifeSpan = 2;
            lifeSpan = ((Integer) m_idmDocument.getProp("SimulationLifeSpanInHours"));
            
            if (lifeSpan != null)
            {
                simLifeSpan = lifeSpan.intValue();
            }
            // The document's canonical name, not its id, goes into the docId option.
            VWSIMXMLOptions op = new VWSIMXMLOptions(m_idmDocument.getLibraryId(), m_idmDocument.getCanonicalName(), m_system, m_region, getName(), simLifeSpan, 
					VWIDMBaseFactory.getWebApp(), vwsimCommandInterface.getUrl());  
            String optionsXML = null;
            
            StringBuffer bufferOptions = new StringBuffer();
            op.toXML(bufferOptions);
            
            // The returned GUID is saved on the document so instances later built from it by the
            // second constructor find the run.
            m_guid = vwsimCommandInterface.startSimulation(sScnXML, bufferOptions.toString());  
            m_idmDocument.setProp("SimulationGUID", m_guid);
            m_idmDocument.save();
        }
        catch (VWSIMException e)
        {
            // A VWSIMException is logged with its cause class and description, then rethrown
            // unchanged; other non-VW exceptions are wrapped in a VWException with the localized
            // message.
            logger.severe("VWSIMSimulation", "start", e.getCauseClassName() + ": msg=" + e.getCauseDescription());
            throw e;
        }
        catch (VWException e)
        {
            logger.throwing("VWSIMSimulation", "start", e);
            throw e;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	logger.throwing("VWSIMSimulation", "start", e);
            throw new VWException("sim.api.VWSIMSimulation.StartError", "start simulation fail. {0}"
                    ,e.getLocalizedMessage());
        }
        
    }

    public void stop() throws VWException
    {
		// When a stop is refused, a completed status (4) gets its own message; any other status
		// tells the caller to refresh.
		if (!canStop())
		{
			if (getStatus() == 4)
			{
            	throw new VWException("sim.api.VWSIMSimulation.SimulationAlreadyCompleted", "The simulation has already completed. Could not stop the simulation");
			}
			throw new VWException("sim.api.VWSIMSimulation.stopNotAllowed", "Cannot stop this simulation. Please refresh to see its status.");            
		}

        try
        {
    		// Precondition: m_guid must already hold the run's GUID, set either by the document
    		// constructor or by start().
    		vwsimCommandInterface.stopSimulation(m_guid);
            
        }
        catch (VWSIMException e)
        {
            logger.severe("VWSIMSimulation", "stop", e.getCauseClassName() + ": msg=" + e.getCauseDescription());
            throw e;
        }
        catch (VWException e)
        {
            logger.throwing("VWSIMSimulation", "stop", e);
            throw e;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            throw new VWException("sim.api.VWSIMSimulation.StopError", "Stop simulation fail. {0} ", e.getMessage());
        }
    }

    /**
     * Only the leading characters are matched, so text may follow the code; a value starting with
     * -1 and then a message still yields -1. A null property yields 0, and a string with any other
     * prefix falls through to 0.
     */
    public int getStatus() throws VWException
    {
        int status = 0;
        String statusString = ((String) m_idmDocument.getProp("SimulationStatus"));
        
        if(statusString != null)
        {
            if(statusString.startsWith("-1"))
            {
                return -1;
            }
            else if(statusString.startsWith("0"))
            {
                return 0;
            }
            else if(statusString.startsWith("1"))
            {
                return 1;
            }
            else if(statusString.startsWith("3"))
            {
                return 3;
            }
            else if(statusString.startsWith("4"))
            {
                return 4;
            }
        }
        else
        {
            return 0;
        }
        
        return status;
    }

    public void deleteSimulation() throws VWException
    {
        m_idmDocument.delete();
    }

     
    public String getScenarioDefinitionDocId() throws VWException
    {
		return (String) m_idmDocument.getProp("ScenarioDefinitionDocId");
    }

    public IVWIDMDocument getIDMDocument()
    {
    	return this.m_idmDocument;
    }
    
    
    /*
     * methods for data collection
     */

    public void startPublish() throws VWException
    {
    	// turn on the publish flag
        try
        {
            // The publish calls pass m_guid straight to the command interface; VW exceptions are
            // rethrown as they are, anything else is wrapped with its message.
            vwsimCommandInterface.startPublish(m_guid);
        }
        catch (VWSIMException e)
        {
            throw e;
        }
        catch (VWException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new VWException("sim.api.VWSIMSimulation.FailToStartPublishing", "Fail to start publishing. {0}"
                    ,e.getMessage());
        }
    }

    public void stopPublish() throws VWException
    {
    	// turn off the publish flag
        try
        {
            vwsimCommandInterface.stopPublish(m_guid);
        }
        catch (VWSIMException e)
        {
            throw e;
        }
        catch (VWException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new VWException("sim.api.VWSIMSimulation.FailToStopPublishing", "Fail to stop publishing. {0}"
                    , e.getMessage());
        }
    }

    /**
     * Animation data provider, created once per instance after a GUID is known.
     */
    private IVWSIMAnimationDP m_animationDP = null;
    
    /**
     * The document is refreshed and verified on every call, even when a provider is already
     * cached, so a deleted or unverifiable simulation marks this instance invalid and throws
     * instead of returning the old provider.
     */
    public IVWSIMAnimationDP getAnimationDataProvider() throws VWException
    {
    	// if simulation has been deleted, don't return an adp
    	if (m_invalid)
    	{
    		throw new VWException("sim.api.VWSIMSimulation.SimulationNotExist", "The simulation does not exist.");
    	}
    	// this "refresh" actually refreshes the sim doc object, so if the sim doc has been deleted we want to invalidate
    	try
    	{
    		m_idmDocument.refresh();
    	}
    	catch (VWSIMDocumentRefreshException e)
    	{
    		m_invalid = true;
    		throw new VWSIMDocumentRefreshException();
    	}
    	

    	try
    	{
    		verify();
    	}
    	catch (VWSIMSimulationVerifyException e)
    	{
    		m_invalid = true;
    		// this exception will have the correct error message
    		throw e;
    	}
    	
    	if (m_animationDP == null)
    	{
    		// get the simulation guid
    		if (m_guid == null)
    		{
    			// Re-reads the GUID in case it was stored on the document after this instance was
    			// built.
    			m_guid = (String) m_idmDocument.getProp("SimulationGUID");
    		}
    		
    		if (m_guid == null)
    		{
    			throw new VWException("sim.api.VWSIMSimulation.SimulationNotStarted", "The simulation has not been started yet: {0}"
    					, getName());
    		}
    		else
    			m_animationDP = new VWSIMAnimationDP(vwsimCommandInterface, this);
    	}
    	return m_animationDP;
    }

    /**
     * For an error status the message is whatever follows the two-character -1 prefix, so a status
     * of -1Timeout yields Timeout; any other status, or none, returns null.
     */
    public String getSimulationFailureMessage() throws VWException
    {
    	String message = null;
    	String status = ((String) m_idmDocument.getProp("SimulationStatus"));
    	if (status != null)
    	{
    		if (status.startsWith("-1"))
    		{
    			message = status.substring(2);
    		}
    	}
    	return message;
    	
    }
    public void refresh() throws VWException
    {
    	try
    	{
            // Any failure here comes back as VWSIMDocumentRefreshException carrying only the
            // original message.
            m_idmDocument.refresh();   		
    	}
    	catch (Exception e)
    	{
    		throw new VWSIMDocumentRefreshException(e.getMessage());
    	}
    }

	public GregorianCalendar getDateCreated() throws VWException {
		return (GregorianCalendar)m_idmDocument.getProp("DateCreated");
	}

    // throw a specific exception if there is a verification problem
	// verify the simulation by testing to see if the document has the required
	// elements.
	public boolean verify() throws VWException
	{
		// A run that has not completed is checked by asking the command interface for its status;
		// a completed run must instead have at least three content element files. It returns true
		// or throws: a missing run is rethrown unchanged, a VWSIMException is logged and rethrown,
		// and anything else, including other VWExceptions, is wrapped with the simulation name.
		boolean valid = false;
        try
        {
        	// first see if the simulation has completed
        	if (! isCompleted())
        	{
        		// no, so let's see if it exists on the PS
        		vwsimCommandInterface.getStatus(m_guid);
        	}
        	else
        	{
        		String[] files = getContentElementsToFile();
        		int nFiles = files == null ? 0 : files.length;
        		// A null file array counts as zero, so a null list or one with two files both fail
        		// the check.
        		if (nFiles < 3)
        		{
        			// throws the right exception up to client
        			logger.severe("VWSIMSimulation", "verify", "Sim doc " + m_guid + " does not have the required contents!");
        			throw new VWSIMNoProcessSimulatorException();
        		}
        	}
        	valid = true;
        }
        catch (VWSIMNoProcessSimulatorException e)
        {
        	logger.info("VWSIMSimulation", "verify", "This simulation does not exist on Process Simulator");
        	throw e;
        }
        catch (VWSIMException e)
        {
            logger.severe("VWSIMSimulation", "verify", e.getCauseClassName() + ": msg=" + e.getCauseDescription());
            throw e;
        }
        catch(Exception e)
        {
        	logger.info(
        			"VWSIMSimulation", "verify", 
        			"Exception when try to verify this simulation on Process Simulator");
        	throw new VWSIMSimulationVerifyException(e.getLocalizedMessage() + ", name = " + getName());
        }
        return valid;
	}

	public GregorianCalendar getDateLastModified() throws VWException {
		return (GregorianCalendar)m_idmDocument.getProp("DateLastModified");
	}

	public String getCreator() throws VWException
	{
		if (m_creator != null)
		{
			return m_creator;
		}
		
		m_creator = (String)m_idmDocument.getProp("Creator");
		return m_creator;
		
	}
	// content element files, cached once the simulation has completed
	private String[] m_files = null;
    /**
     * Latches to true once status 4 is seen and is never reset, so isCompleted() stops reading the
     * status after that.
     */
    private boolean m_completed = false;
    
	public boolean isCompleted() throws VWException
	{
        if (! m_completed)
        {
        	m_completed = getStatus() == 4;
        }
        return m_completed;
	}
	
	public String[] getContentElementsToFile() throws VWException
	{
		// The file list is cached only when the refreshed status is completed (4); for any other
		// status each call refreshes the document and reads the files again.
		if (m_files != null)
			return m_files;
		
		// Refreshing before reading the status makes the cache decision use the stored status
		// rather than an older copy.
		refresh();
		int status = getStatus();
		String[] files = m_idmDocument.getContentElementsToFile();
		if (status == 4)
		{
			m_files = files;
		}
		return files;
	}

	public String getSimulationGuid() throws VWException
	{
		return m_guid;
	}

	public byte[] getScenarioXML() throws VWException
	{
		// Returns the same raw contents that getScenariodefinition() parses, but unparsed and not
		// cached.
		return getIDMDocument().getContents();
	}

}
