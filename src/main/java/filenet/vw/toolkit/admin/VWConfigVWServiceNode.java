package filenet.vw.toolkit.admin;

import filenet.vw.api.IVWtoXML;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemAdministration;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import javax.swing.ImageIcon;

/*
 * The model node for VW Service.
 */
public class VWConfigVWServiceNode extends VWConfigBaseNode 
{
	/**
	 * Filters for getRegionNodes: logged-on regions have a session, the rest have none.
	 */
	public static final int REGIONS_LOGON		= 1;
	public static final int REGIONS_UNLOGON		= 2;
	public static final int REGIONS_ALL			= 3;
	
	protected static final ImageIcon nodeIcon32			= VWImageLoader.createImageIcon( "wf_service_32.gif");
	protected static final ImageIcon nodeIcon16			= VWImageLoader.createImageIcon( "wf_service_16.gif");
	protected static final ImageIcon iconSelect16 		= VWImageLoader.createImageIcon( "wf_service_selected_16.gif");
	protected static final ImageIcon iconPartialSelect16= VWImageLoader.createImageIcon( "wf_service_partialselected_16.gif");
	protected static final ImageIcon iconUnSelect16 	= VWImageLoader.createImageIcon( "wf_service_unselected_16.gif");

	protected int						m_numRegionActive = 0;
	protected VWSystemAdministration	m_sysAdmin = null;	

	// Public CTOR ****************************************************************************************
	
	public VWConfigVWServiceNode( String sysName) 
	{
		// node type of a VW service node
		super( sysName, 18, VWConfigActionCommand.ACMD_SYSTEM);
		
		m_serviceName = sysName;

		setIcon32( nodeIcon32);
		setIcon16( nodeIcon16);
		
		initSelectionIcons( iconSelect16, iconPartialSelect16, iconUnSelect16);

		return;
	}	

	// Public Methods *********************************************************************************
	
	public void registRegion( boolean b)
	{
		if ( b )
		{
			m_numRegionActive++;
		}
		else
		{
			m_numRegionActive--;
		}
		return;
	}
	
	public int activeRegionCount()
	{
		return m_numRegionActive;
	}
	
	/**
	 * The service is dirty when any direct child is, and its own state is not checked.
	 */
	public boolean isDirty()
	{
		VWConfigBaseNode	bNode = null;
		int					childCount = getChildCount();

		// check all children for dirty status
		for ( int i=0; i<childCount; i++)
		{
			bNode = (VWConfigBaseNode)getChildAt( i);
			if ( bNode.isDirty() )
				return true;
		}
		
		return false;
	}
	
	public VWConfigRegionNode findRegionNode( String routerName)
	{
		VWConfigRegionNode	rNode = null;
		boolean				bFound = false;
		
		// Every child must be a VWConfigRegionNode, or the cast throws.
		for ( int i=0; i<getChildCount(); i++)
		{
			rNode = (VWConfigRegionNode)getChildAt( i);
			if ( VWStringUtils.compare( routerName, rNode.getRouterName()) == 0)
			{
				bFound = true;
				break;
			}
		}
		
		if ( bFound )
			return rNode;
		else
			return null;
	}
	
	public VWConfigRegionNode findRegionNode( int regionId)
	{
		VWConfigRegionNode	rNode = null;
		boolean				bFound = false;
		
		for ( int i=0; i<getChildCount(); i++)
		{
			rNode = (VWConfigRegionNode)getChildAt( i);
			if ( rNode.getRegionID() == regionId)
			{
				bFound = true;
				break;
			}
		}
		
		if ( bFound )
			return rNode;
		else
			return null;
	}
	
	/**
	 * Returns null, not an empty array, when no child matches; an unknown option value also
	 * matches nothing.
	 */
	public VWConfigRegionNode[] getRegionNodes( int opt)
	{
		Vector 					rNodeList = new Vector();
		VWConfigRegionNode 		rNode 	= null;
		boolean					bFound 	= false;
		
		for ( int i=0; i<getChildCount(); i++)
		{
			rNode = (VWConfigRegionNode)getChildAt( i);
			// logged on regions
			if ( rNode.getSession() != null && (opt == REGIONS_ALL || opt == REGIONS_LOGON) )
			{	
				rNodeList.add( rNode);
			}
			// unlogged on regions
			else if ( rNode.getSession() == null && (opt == REGIONS_ALL || opt == REGIONS_UNLOGON) )
			{	
				rNodeList.add( rNode);
			}
		}
		
		int sz = rNodeList.size();
		if ( sz > 0 )
		{
			VWConfigRegionNode [] rNodes = new VWConfigRegionNode[sz];
			rNodeList.copyInto( rNodes);
			return rNodes;
		}
		else
		{
			return null;
		}
	}
	
	public VWSystemAdministration getSysAdmin()
	{
		return m_sysAdmin;
	}	

	public void setSysAdmin( VWSystemAdministration sysAdmin)
	{
		m_sysAdmin = sysAdmin;
	}	
	
	/*
	 * Refresh session information
	 */
	public void refreshSessionInfo()
	{
		try
		{
			VWConfigRegionNode	rNode 		= null;
			VWSession			vwSession 	= null;
			
			// check for any region node to be logged on
			for ( int i=0; i<getChildCount(); i++)
			{
				rNode = (VWConfigRegionNode)getChildAt( i);
				vwSession = rNode.getSession();
				// found an active node
				if ( vwSession != null )
				{
					break;
				}
			}
			
			if ( vwSession != null )
			{
				// fetch handle to system administration
				m_sysAdmin = vwSession.fetchSystemAdministration();
				
				// set the session information for this service node 
				setSessionInfo( rNode.getSessionInfo());
			}
			else
			{
				// no session for this service node
				m_sysAdmin = null;
				
				setSessionInfo( null);
			}
		}
		
		catch ( VWException ex)
		{
			m_sysAdmin = null;
			setSessionInfo( null);
			
			ex.printStackTrace();
		}	
		return;
	}
	
	/**
	 * Make a copy of this node, including its active region count.
	 * @return		Object		a clone of this instance.
	 */
	public Object clone() 
	{
 		VWConfigVWServiceNode sNode = (VWConfigVWServiceNode)super.clone();
 		// The active region count is copied by hand here.
 		sNode.m_numRegionActive = m_numRegionActive;
		return sNode;
	}

	/*
	 * Retrieve the system administration and the selected logged on regions with their configuration
	 * information as a set of API objects that implement the IVWtoXML interface.
	 */
	public IVWtoXML[] getIVWtoXMLItems() throws VWException
	{
		VWConfigRegionNode[]	activeRegions = getRegionNodes( VWConfigVWServiceNode.REGIONS_LOGON);
		if ( activeRegions != null && activeRegions.length > 0 )
		{
			Vector					itemsToOutput = new Vector();
			IVWtoXML				item = null;
			IVWtoXML[]				apiObjects = null;
			int						i = 0;
			VWSession				session = null;
			VWSystemAdministration 	admin = null;
			
			// Get handle to system admin configuration
			session = activeRegions[0].getSession();
			if ( session != null )
			{
				admin = session.fetchSystemAdministration();
				if ( admin != null )
				{
					itemsToOutput.addElement( admin);
				}
			}
			
			// Get all selected regions under current service as API objects
			for ( i=0; i<activeRegions.length; i++)
			{
				// 0 means the region is not selected
				if ( activeRegions[i].getSelection() != 0 )
				{
					IVWtoXML[] regionItems = activeRegions[i].getIVWtoXMLItems( false, false);
					itemsToOutput.addAll( java.util.Arrays.asList( regionItems));
				}
			}
			
			// Convert vector to an array of API objects
			if ( itemsToOutput.size() > 0 )
			{
				apiObjects = new IVWtoXML[ itemsToOutput.size()];
				itemsToOutput.copyInto( apiObjects);
			}
			
			return apiObjects;
		}
		else
		{
			return null;
		}
	}
	
	public void releaseResources()
	{
		// The base class releases its own state first, then the admin handle is dropped.
		super.releaseResources();
		m_sysAdmin = null;
	}
	
}//end of class
