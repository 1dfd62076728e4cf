package filenet.sim.toolkit.console;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 * Tree node for one simulation scenario. Name, check-in date and author are copied from the
 * scenario when the node is built and change only on refresh(); the scenario definition is loaded
 * on first use and then kept.
 */
public class VWSIMScenarioNode extends VWSIMBaseNode
{
    private static final ImageIcon nodeIcon16 = VWSIMImageLoader.createImageIcon("scenario_16.gif");

	private VWSIMBaseNode 		m_parentFolder = null;
	private IVWSIMScenario		m_IVWSIMScenario = null;
    private VWScenarioDefinition m_simScenarioDef = null;
    private Date                m_checkinDate = null;
    private String              m_currentVersionAuthor = null;
    private IVWIDMDocument      m_idmDocument = null;
    /**
     * Null means the open permission has not been read yet; canViewContent() fills it on first
     * call and refresh() re-reads it.
     */
    private Boolean  	        m_bCanViewContent = null;
    /**
     * Creates an instance of a Scenario tree node.
     * @param  aIDMItem - the IDM item, needed for base class
     * @param  ivwSIMScenario - the Scenario for this node.
     * @param  parentFolder - the parent node of this node.
     */
    public VWSIMScenarioNode(IVWIDMItem aIDMItem,
                             IVWSIMScenario ivwSIMScenario,
		                     VWSIMBaseNode parentFolder)
    {
        // Any failure below is only logged, so the node can exist with null fields; later calls
        // that use the scenario or document then throw NullPointerException.
        super(aIDMItem, 33, VWSIMConsoleActionCommand.ACMD_SCENARIO);
        
        try
        {
            setIcon16(nodeIcon16);
            m_parentFolder = parentFolder;
            m_IVWSIMScenario = ivwSIMScenario;
    		setName(m_IVWSIMScenario.getName());
            // A null last-modified date throws here and is swallowed by the catch, leaving the
            // name set but the date, author and document unset.
            GregorianCalendar gcl = m_IVWSIMScenario.getDateLastModified();
            m_checkinDate = gcl.getTime();
            m_currentVersionAuthor = m_IVWSIMScenario.getLastModifier();
            m_idmDocument = m_IVWSIMScenario.getIDMDocument();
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

    /**
     * Set the parent of this node.
     * @param parentNode- the new parent node of this Scenario.
     */
    public void setParent(VWSIMBaseNode parentNode)
    {
        m_parentFolder = parentNode;
    }

    /**
     * Refresh properties of this node.
     */
    public void refresh()
    {
        try
        {
            // The scenario is refreshed first so the cached date, author and name below read the
            // updated values.
            m_IVWSIMScenario.refresh();
            GregorianCalendar gcl = m_IVWSIMScenario.getDateLastModified();
            m_checkinDate = gcl.getTime();
            m_currentVersionAuthor = m_IVWSIMScenario.getLastModifier();
            setName(m_IVWSIMScenario.getName());
            // The permission is re-read here instead of being cleared, so a failure in canOpen()
            // leaves the previous cached value in place.
            m_bCanViewContent = new Boolean(m_idmDocument.canOpen());
        }
        catch(Exception ex)
        {
            displayMessage(3, ex.getLocalizedMessage());
            VWDebug.logException(ex);
        }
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
            // The root is found by walking up through the parent chain; a node with no parent
            // returns null.
            return m_parentFolder.getRoot();
        }
        return null;
    }

    /**
     * Get the Scenario object of this node.
     * @returns IVWSIMScenario
     */
    public IVWSIMScenario getSIMScenario()
    {
        return m_IVWSIMScenario;
    }

    /**
     * Validate the scenario definition.
     * @return The level of validation result: 0 when nothing was reported, 2 for warnings, 3 for errors.
     */
    public int validateScenarioDefinition() throws Exception
    {
        int valResult = 0; // no validation error at start.
        
        try
        {
            // Called for its side effect of filling m_simScenarioDef; a failure here propagates to
            // the caller.
            getScenarioDefinition();
            VWScenarioValidationError[] errMsgs = null;
            errMsgs = m_simScenarioDef.validate(m_vwSession, true, true);
            if (errMsgs != null && errMsgs.length > 0)
            {
                boolean bHasError = false;
                for (int i = 0; i < errMsgs.length; i++)
                {
                    // Every message is shown, and levels other than 1 and 2 are shown as
                    // informational (type 1) without changing the result.
                    int errType = 1;
                    if (errMsgs[i].getLevel() == 1)
                    {
                    	bHasError = true;
                    	errType = 3;
                    	valResult = 3;
                    }
                    else if (errMsgs[i].getLevel() == 2)
                    {
                        errType = 2;
						// once there is an error, then the worst is error, a warning does not overwrite it
                        if (valResult != 3)
                        {
                            valResult = 2;
                        }
                    }
                    displayMessage(errType, errMsgs[i].getMessage());
                }                    
            }  
        }
        catch(Exception ex)
        {
            throw ex;
        }
        
        return valResult;
    }

    /**
     * Get the scenario run time XML.
     * @return the scenario in run time XML
     */
    public String getRunTimeScenarioXML()
    {
        StringBuffer aStringBuffer = new StringBuffer();
        try
        {
            // When the definition has never been loaded, an empty string is returned rather than
            // loading it here.
            if (m_simScenarioDef != null)
            {
                m_simScenarioDef.toRuntimeXML(m_vwSession, aStringBuffer);
            }
        }
        catch(Exception ex)
        {
            displayMessage(3, ex.getLocalizedMessage());
            VWDebug.logException(ex);
        }
        
        return aStringBuffer.toString();
    }
    /**
     * Get the check-in date of the scenario.
     * @return the checkin date of the  scenario.
     */
    public Date getCheckinDate()
    {
        return m_checkinDate;
    }

    /**
     * Get the author of the current version of the scenario.
     * @return the author of the current version of the scenario.
     */
    public String getCurrentVersionAuthor()
    {
        return m_currentVersionAuthor;
    }

    /**
     * Can the content of the scenario document be opened?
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
     * Get the scenario definition of this scenario item.
     * @return the scenario definition of the scenario item.
     */
    public VWScenarioDefinition getScenarioDefinition() throws Exception
    {
        // Cached after the first successful load; a later change to the stored scenario is not
        // picked up, even by refresh().
        if (m_simScenarioDef == null)
        {
            m_simScenarioDef = m_IVWSIMScenario.getScenarioDefinition();
        }
        return m_simScenarioDef;
    }

    /**
     * Delete this scenario from the repository.
     */
    public void deleteScenario() throws Exception
    {
        try
        {
            m_IVWSIMScenario.deleteScenario();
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
        // After this call the node cannot be used; most methods would throw NullPointerException.
        m_parentFolder = null;
        m_IVWSIMScenario = null;
        m_simScenarioDef = null;
        m_checkinDate = null;
        m_currentVersionAuthor = null;
        m_idmDocument = null;
        m_bCanViewContent = null;
        super.releaseResources();
    }
}
