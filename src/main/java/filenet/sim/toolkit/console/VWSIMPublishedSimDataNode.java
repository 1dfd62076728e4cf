package filenet.sim.toolkit.console;

import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.vw.base.VWDebug;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import simulator.publisher.VWSIMPublishedSimulation;

/**
 * Leaf node for one published simulation; the parent is kept here instead of the Swing tree
 * structure.
 */
public class VWSIMPublishedSimDataNode 
	extends VWSIMBaseNode
{
	/** Icon image filename */
	private static final ImageIcon publishedSimIcon16 = VWSIMImageLoader.createImageIcon("simulation_16.gif");
	/** Reference to parent node */
	private VWSIMBaseNode m_parentFolder = null;
	/** Published simulation object */
	private VWSIMPublishedSimulation m_publishedSimData = null;
	/** Additional info */
	private String m_userName = null;
	private String m_simulationName = null;
	private GregorianCalendar m_launchGcl = null;

 /** Constructor 
  * 
  *  @param publishedSimulation Reference to VWSIMPublishedSimulation object
  *  @param parentFolder Parent folder for this object
  *
  */
	@SuppressWarnings("nls")
  public VWSIMPublishedSimDataNode(VWSIMPublishedSimulation publishedSimulation
  															 ,VWSIMBaseNode parentFolder)
	{
		// Dereferences publishedSimulation outside the try, so a null argument throws from the
		// constructor.
		super(publishedSimulation.getSimulationName() ,36);
		try
		{
			setIcon16(publishedSimIcon16);
			
			m_parentFolder = parentFolder;
			m_publishedSimData = publishedSimulation;
			
			m_simulationName = m_publishedSimData.getSimulationName();
			m_userName = m_publishedSimData.getUserName();
			// Values are copied once; setPublishedSimData does not update them.
			m_launchGcl = m_publishedSimData.getDateTime();
		}
		catch (Exception ex)
		{VWDebug.logException(ex);}
	}
	
 /** Return parent node */
  public TreeNode getParent()
  { return m_parentFolder; }

 /** Return tree root object */
  public TreeNode getRoot()
  {
    // Root is found through the stored parent; with no parent there is no root.
    if (m_parentFolder != null)
      return m_parentFolder.getRoot();

    return null;
  }
  
 /** Return reference to VWSIMPublishedSimulation object */
	public VWSIMPublishedSimulation getPublishedSimulation()
	{ return m_publishedSimData; }

 /** Set published Simulation */
	public void setPublishedSimData(VWSIMPublishedSimulation publishedSimData)
	{ m_publishedSimData = publishedSimData; }

 /** Get simulation name */
	public String getSimulationName()
	{ return m_simulationName; }

 /** Get simulation launcher name */
	public String getSimulationLauncherName()
	{ return m_userName; }

 /** Get simulation launcher date/time */
	public Date getSimulationLauncherDate()
	{
		// Throws NullPointerException if the date was not obtained in the constructor.
		return m_launchGcl.getTime(); 
	}
  
 /** Refresh data display */
  public void refresh()
  {}
}
