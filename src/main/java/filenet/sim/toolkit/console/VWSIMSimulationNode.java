package filenet.sim.toolkit.console;

import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 * Tree node for one simulation run. Status and name change on refresh(); the creation and
 * modification dates, creator and analysis flag are read only when the node is built.
 */
public class VWSIMSimulationNode extends VWSIMBaseNode
{
    public static final int SIMULATION_STATUS_INIT = 0;    
    public static final int SIMULATION_STATUS_RUNNING = 1;    
    /**
     * The value 2 is not defined here; getStatus() returns whatever the simulation reports.
     */
    public static final int SIMULATION_STATUS_STOPPED = 3;    
    public static final int SIMULATION_STATUS_COMPLETED = 4;    
    public static final int SIMULATION_STATUS_ERROR = -1;    
    
    private static final ImageIcon simulationIcon16 = VWSIMImageLoader.createImageIcon("simulation_16.gif");

    private IVWSIMSimulation m_IVWSIMSimulation = null;
    private VWSIMBaseNode    m_parentFolder = null;
    /**
     * Starts as ERROR, so a node whose construction failed before the status was read reports
     * ERROR.
     */
    private int              m_status = SIMULATION_STATUS_ERROR;
    private boolean          m_bCollectAnalysisData = false;  // is analysis data collection enabled on the IDM document.
    private Date             m_dateCreated = null;
    private Date             m_dateLaterModified = null;
    private String	         m_creator = null;
    private IVWIDMDocument 	 m_idmDocument = null;
    private Boolean  	     m_bCanViewContent = null;
    /**
     * Creates an instance of a Simulation tree node.
     * @param  aIDMItem - the IDM item, needed for base class
     * @param  ivwSimSimulation - the Simulation for this node.
     * @param  parentFolder - the parent node of this node.
     */
    public VWSIMSimulationNode(IVWIDMItem aIDMItem, IVWSIMSimulation ivwSimSimulation, VWSIMBaseNode parentFolder)
    {
        super(aIDMItem, 34, VWSIMConsoleActionCommand.ACMD_SIMULATION);
        
        try
        {
            setIcon16(simulationIcon16);
            m_parentFolder = parentFolder;
            m_IVWSIMSimulation = ivwSimSimulation;
            m_status = m_IVWSIMSimulation.getStatus();
            setName(m_IVWSIMSimulation.getName());
            // Analysis data collection is read from the Boolean "PublishingEnabled" property when
            // the IDM item is a document that has it; otherwise it stays disabled.
            if (aIDMItem instanceof IVWIDMDocument)
            {
                IVWIDMDocument aIVWIDMDocument = (IVWIDMDocument)aIDMItem;
                Object bProp = aIVWIDMDocument.getProp("PublishingEnabled");
                if (bProp instanceof Boolean)
                    m_bCollectAnalysisData = ((Boolean)bProp).booleanValue();
            }
            
            GregorianCalendar gcl = m_IVWSIMSimulation.getDateCreated();
            m_dateCreated = gcl.getTime(); 
            gcl = m_IVWSIMSimulation.getDateLastModified();
            m_dateLaterModified = gcl.getTime(); 
            m_creator = m_IVWSIMSimulation.getCreator();
            
            m_idmDocument = m_IVWSIMSimulation.getIDMDocument();
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

	/*
	* Gets the parent of this node.
	*
	* @returns TreeNode
	*/	
	public TreeNode getParent()
	{
		return m_parentFolder;
	}

	/*
	* Gets the Root of this node.
	* 
	* @returns TreeNode
	*/	
    public TreeNode getRoot()
    {
        if (m_parentFolder != null)
        {
            return m_parentFolder.getRoot();
        }
        return null;
    }

    /**
     * Get the Simulation object of this node.
     * @returns IVWSIMSimulation
     */
    public IVWSIMSimulation getSIMSimulation()
    {
        return m_IVWSIMSimulation;
    }

    /**
     * Set the Simulation object of this node.
     * @param ivwSimSimulation
     */
    public void setSIMSimulation(IVWSIMSimulation ivwSimSimulation)
    {
        m_IVWSIMSimulation = ivwSimSimulation;
    }

    /**
     * Get the simulation doc id of this node.
     * @returns simulation doc id of this node.
     */
    public String getSimulationId()
    {
        // Unlike getSimulationName(), this does not catch failures, and it throws when no
        // simulation is set.
        return m_IVWSIMSimulation.getSimulationDocId();
    }

    /**
     * Get the simulation name of this node.
     */
    public String getSimulationName()
    {
        String simName = null;
        
        try
        {
            simName = m_IVWSIMSimulation.getName();
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
        return simName;
    }

    /**
     * Get the simulation scenario definition of this node.
     */
    public VWScenarioDefinition getSIMScenarioDefinition()
    {
		VWScenarioDefinition aScnDef = null;
		
        try
        {
			aScnDef = m_IVWSIMSimulation.getScenariodefinition();	
        }
		catch(Exception ex)
		{
	        displayMessage(3, ex.getLocalizedMessage());
			VWDebug.logException(ex);
		}
		
        return aScnDef;
    }

    /**
     * Refresh properties of this node.
     */
    public void refresh() throws Exception
    {
        try
        {
            m_IVWSIMSimulation.refresh();
            setName(m_IVWSIMSimulation.getName());
            m_status = m_IVWSIMSimulation.getStatus();
            // A failed simulation shows its failure message on every refresh, not only the first
            // time the failure is seen.
            if (m_status == SIMULATION_STATUS_ERROR)
            {
                String errmsg = m_IVWSIMSimulation.getSimulationFailureMessage();
                displayMessage(3, errmsg);
            }
			
			m_bCanViewContent = new Boolean(m_idmDocument.canOpen());
        }
        catch(Exception ex)
        {
	        displayMessage(3, ex.getLocalizedMessage());
            // The message is shown and the exception is still rethrown, so callers must handle it
            // as well.
            throw ex;
        }
    }

    /**
     * Get the simulation status of this node.
     */
     public int getStatus()
    {
        return m_status;
    }

    /**
     * Can the content of the simulation document be opened?
     * @return true if the document can be opened
     */
    public boolean canViewContent()
    {
        if (m_bCanViewContent == null)
        {
            m_bCanViewContent = new Boolean(m_idmDocument.canOpen());
        }
        return m_bCanViewContent.booleanValue();
    }

    /**
     * Is the simulation enabled for getting analysis data?
     * @return true if the analysis data collection option is enabled on this simulation.
     */
    public boolean isCollectAnalysisData()
    {
        return m_bCollectAnalysisData;
    }

  	/**
	 * Get the date the simulation document was created.
	 * @return the Date object.
	 */
	public Date getDateCreated()
	{
		return (m_dateCreated);
	}

	/**
	 * Get the date the simulation document was last modified.
	 * @return the Date object.
	 */
	public Date getDateLastModified()
	{
		return (m_dateLaterModified);
	}

	/**
	 * Get the creator of the simulation document.
	 * @return The creator of this simulation document.
	 */
	public String getCreator()
	{
		return (m_creator);
	}

    /**
     * Stop this simulation.
     */
    public void stopSimulation() throws Exception
    {
        try
        {
            m_IVWSIMSimulation.stop();
            // The confirmation is shown only when stop() returns without throwing.
            displayMessage(1, 
            		           VWSIMResource.StopSimulationMsg.toString(getSimulationName(),
            	                                                    getSimulationId()));
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Stop and delete this simulation.
     */
    public void deleteSimulation() throws Exception
    {
       try
        {
            try
            {
                // Stopping first is attempted so a running simulation is halted before it is
                // deleted.
                m_IVWSIMSimulation.stop();
            }
            catch(Exception ex)
            {
                // a failure to stop does not prevent the delete
            }
            m_IVWSIMSimulation.deleteSimulation();
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }
    
    /*
     * Release all instance resources of this node.
     */
    public void releaseResources()
    {
        // m_status and m_bCollectAnalysisData are primitives and keep their last values.
        m_IVWSIMSimulation = null;
        m_parentFolder = null;
        m_dateCreated = null;
        m_dateLaterModified = null;
        m_creator = null;
        m_idmDocument = null;
        m_bCanViewContent = null;
        super.releaseResources();
    }
}
