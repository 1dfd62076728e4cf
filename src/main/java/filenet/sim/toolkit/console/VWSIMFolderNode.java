package filenet.sim.toolkit.console;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMContents;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Tree node for a content folder; holds sub-folder children and a separately loaded list of
 * scenario and simulation nodes.
 */
public class VWSIMFolderNode 
	extends VWSIMBaseNode
{
	/** Folder icon image file names */
	protected final static ImageIcon nodeIconOpen16 = VWSIMImageLoader.createImageIcon("folder_o_16.gif");
	protected final static ImageIcon nodeIconOpenOverflow16 = VWSIMImageLoader.createImageIcon("folder_ovf_16.gif");
	protected final static ImageIcon nodeIconClosed16 = VWSIMImageLoader.createImageIcon("folder_c_16.gif");
	/** Vector objects to store/access scenarios/simulations */
	protected Vector m_simItems = new Vector();
  /**
   * Sub-folder items from the last listing; non-null means children were built from it.
   */
  protected IVWIDMItem[] m_idmItemList = null;
  /** Flag to indicate that the children object of this node are populated */
	protected boolean m_folderPopulated = false;
  /** Flag to indicate whether we have reached MAX folder filter size */
  protected boolean m_bFolderOverflow = false;
	/** Total number of items in this folder */
	protected int m_itemCount = 0;
  /** Folder filter limit */
  protected int m_folderFilterLimit = 100;
  /** Constants */
  private static final int CONTENT_SCENARIO = 1;
  private static final int CONTENT_SIMULATION = 2;
  /**
   * Value 3: both content kinds, as a bit mask of 1 and 2.
   */
  private static final int CONTENT_ALL = (CONTENT_SCENARIO | CONTENT_SIMULATION);
  /**
   * Not used by the code shown here.
   */
  private static final int CONTENT_SET_SIZE = 100;


 /** Constructor 
  * 
  *  @param name The folder name
  *
  */
  public VWSIMFolderNode(String name)
  {
    super(name ,16);
    setActionCommandString(VWSIMConsoleActionCommand.ACMD_FOLDER);
    setIcon16(nodeIconClosed16);
  }

 /** Constructor 
  * 
  *  @param aIDMItem Reference to IVWIDMItem interface
  *
  */
  public VWSIMFolderNode(IVWIDMItem aIDMItem)
  {
    super(aIDMItem ,16 ,VWSIMConsoleActionCommand.ACMD_FOLDER);
    setIcon16(nodeIconClosed16);
  }

 /** Constructor 
  * 
  *  @param aIDMItem Reference to IVWIDMItem interface
  *  @param name The folder name
  *
  */
  public VWSIMFolderNode(IVWIDMItem aIDMItem ,String name ,VWSession vwSession ,VWSIMSession simSession)
  {
    super(aIDMItem ,16 ,VWSIMConsoleActionCommand.ACMD_FOLDER);
    setIcon16(nodeIconClosed16);
    setName(name);
    setVWSession(vwSession);
    setSIMSession(simSession);
  }

 /** Get scenarios
  * 
  */
  public Vector getScenarios()
  {
    // Each getter clears and releases the previous results, so the returned Vector is replaced on
    // the next call.
    releaseSimItems();
    getContent(CONTENT_SCENARIO ,false);
    return m_simItems;
  }

 /** Get simulations
  * 
  */
  public Vector getSimulations()
  {
  /** Release previously loaded sim items */
    releaseSimItems();
    getContent(CONTENT_SIMULATION ,false);
    return m_simItems;
  }

 /** Get scenarios and simulations. SIM content contains both scenarios and
  *  simulations objects. 
  *
  *  @param bSort If true sorts the output
  * 
  */
  public Vector getSimContent(boolean bSort)
  {
    releaseSimItems();
    getContent(CONTENT_ALL ,bSort);

    return m_simItems;
  }

 /** Get folder filter limit value 
  * 
  */
  public int getFolderFilterLimit()
  { return m_folderFilterLimit; }

 /** Set folder filter limit value (this value should come from user preference)
  * 
  *  @param sz The number of maximum elements in a folder
  *
  */
  public void setFolderFilterLimit(int sz)
  { m_folderFilterLimit = sz; }

 /** Populate folder filter limit value
  * 
  *  @param sz The number of maximum elements in a folder
  *
  */
  public void populateFolderFilterLimit(int sz)
  {
    m_folderFilterLimit = sz;
    // Pushes the new limit down to all folder descendants (NODE_TYPE_TOP_FOLDER and NODE_TYPE_FOLDER) recursively.
    for (int i=0; i < getChildCount(); i++)
    {
      VWSIMBaseNode aBaseNode = (VWSIMBaseNode)getChildAt(i);
      int nType = aBaseNode.getType();
      switch(nType)
      {
        case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:
        case VWSIMBaseNode.NODE_TYPE_FOLDER:
          ((VWSIMFolderNode)aBaseNode).populateFolderFilterLimit(sz);
          break;
        default:
          break;
      }
    }
  }

 /** Get contents from this folder in the form of IDM documents 
  * 
  *  @param opt get simulations or scenarios or both(1 = scenario, 2 = simulation ,3(1 | 2))
  *         bSort If true sorts the output
  *
  */
  private void getContent(int opt ,boolean bSort)
  {
    try
    {
    	if (m_idmItem == null)
    		return;

      // Assumes the wrapped item is a folder; any other type throws and is only logged.
      IVWIDMFolder folder = (IVWIDMFolder)m_idmItem;
      IVWIDMContents docs = null;

      Vector optList = new Vector();
      String classIds[] = null;
      if (opt == CONTENT_ALL)
      {
        optList.add("ScenarioDefinition");
        optList.add("Simulation");
      }
      else
      {
        // Masks are tested as bits, so opt 3 would reach here only if CONTENT_ALL changed.
        if ((opt & CONTENT_SIMULATION) > 0)
          optList.add("Simulation");
        if ((opt & CONTENT_SCENARIO) > 0)
          optList.add("ScenarioDefinition");
      }
      
      int sz = optList.size();
      // An opt with neither bit (e.g. 0) yields no class ids and loads nothing.
      if (sz < 1)
        return;

      classIds = new String[sz];
      optList.copyInto(classIds);

      String[] propertyList = new String[] {"Creator", "DateCreated", "DateLastModified", "ID", "DocumentTitle", 
                          "LastModifier", "PublishingEnabled", 
                          "ScenarioDefinitionDocId", "ScenarioDescription", 
                          "SimulationDescription", "SimulationGUID", 
                          "SimulationLifeSpanInHours", "SimulationStatus"};
       
      // The filter limit caps how many items the listing returns; reachedFilterFolderMaxSize
      // reports when it was hit.
      docs = folder.listContents(classIds, m_folderFilterLimit, propertyList);
      if (docs == null)
        return;

    /** Get content objects */
      while (docs.hasNext())
      {
        // Drains every batch before list() so the full filtered result is available.
        docs.getNextBatch();
      }

      IVWIDMItem[] batch = docs.list();

      sz = batch.length;
      // Counts all listed documents, including those of a kind not requested by opt.
      m_itemCount = sz; // Total number of actual items in this folder
      // see if we have reached filter folder max size
      if (docs.reachedFilterFolderMaxSize())
        m_bFolderOverflow = true;
      else
        m_bFolderOverflow = false;

    // sort?
      if (bSort && sz > 0)
        VWQubbleSort.sort(batch);

    // process each entry
      for (int i=0; i<sz; i++)
      {
        IVWSIMSimulation aIVWSIMSimulation;
        IVWIDMDocument aIVWIDMDocument = (IVWIDMDocument)batch[i];
        // Documents are kept only when their kind matches a bit in opt; any other document is
        // ignored.
        if (aIVWIDMDocument.isSimulation())
        {
          if ((opt & CONTENT_SIMULATION) > 0)
          {
            aIVWSIMSimulation = m_simSession.createSimulationFromIdmDocument(aIVWIDMDocument);
            IVWIDMItem aIVWIDMItem = aIVWSIMSimulation.getIDMDocument();
            VWSIMSimulationNode aSimNode = new VWSIMSimulationNode(aIVWIDMItem ,aIVWSIMSimulation ,this);
            aSimNode.setSIMSession(m_simSession);
            aSimNode.setVWSession(m_vwSession);
            m_simItems.add(aSimNode);
          }
        }
        else
        {
          IVWSIMScenario aIVWSIMScenario;
          if (aIVWIDMDocument.isScenarioDefinition())
          {
            if ((opt & CONTENT_SCENARIO) > 0)
            {
              aIVWSIMScenario = m_simSession.createScenarioFromIdmDocument(aIVWIDMDocument);
              IVWIDMItem aIVWIDMItem = aIVWSIMScenario.getIDMDocument();
              VWSIMScenarioNode aScnNode = new VWSIMScenarioNode(aIVWIDMItem ,aIVWSIMScenario ,this);
              aScnNode.setSIMSession(m_simSession);
              aScnNode.setVWSession(m_vwSession);
              m_simItems.add(aScnNode);
            }
          }
        }
      }
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

 /** Delete all children of this node */
  public void deleteAllChildren()
  {
  	// With no prior listing, nothing is released, even if children were added another way.
  	if (m_idmItemList == null)
  	  return;
  
  	for (int i=0; i < getChildCount(); i++)
  	{
  		VWSIMBaseNode aBaseNode = (VWSIMBaseNode)getChildAt(i);
  		// Only plain folders (NODE_TYPE_FOLDER) are released here before removal.
  		if (aBaseNode.getType() == VWSIMBaseNode.NODE_TYPE_FOLDER)
  			((VWSIMFolderNode)aBaseNode).releaseResources();
  	}//for
  	removeAllChildren();
  
  	for (int i=0; i < m_idmItemList.length; i++)
  	  m_idmItemList[i] = null;
  	m_idmItemList = null;
  }

 /** Called by the tree selection object to clear the tree selection object */
  public void clearAll()
  { releaseResources(); }
  
 /** Return true if the children of this folder object are populated */
  public boolean populated()
  { return m_folderPopulated; }
  
 /** Get all sub-folders of this object 
  * 
  */
  public void getSubFolders(boolean bRefresh)
  {
    try
    {
      // Without bRefresh, an already populated folder is not reloaded.
      if (bRefresh || !m_folderPopulated)
      {
      	if (m_idmItem == null)
      		return;

        // Refreshes the item first so the listing reflects current server state.
        m_idmItem.refresh();
      	deleteAllChildren();

        m_idmItemList = m_idmItem.list(true);

        if (m_idmItemList != null)
        {
          for (int i=0; i<m_idmItemList.length; i++)
          {
          	VWSIMFolderNode aFolderNode = new VWSIMFolderNode(m_idmItemList[i]);
          	aFolderNode.setSIMSession(m_simSession);
      	    aFolderNode.setVWSession(m_vwSession);
          // set folder filter limit
            aFolderNode.setFolderFilterLimit(m_folderFilterLimit);
          	add(aFolderNode);
          }
        }
        // Set even when the listing is null, so an empty folder is not listed again without a
        // refresh.
        m_folderPopulated = true;
      }
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

 /** Refresh sub-folder contents of this object.
  * 
  */
  public void refreshSubFolderContents()
  {	
  	int sz = getChildCount();
  	for (int i=0; i<sz; i++)
  	{
      // Assumes every child is a folder node; any other child type causes a ClassCastException.
      VWSIMFolderNode subFolder = (VWSIMFolderNode)getChildAt(i);
      // Passes false, so only children not yet populated are listed, one level deep.
      subFolder.getSubFolders(false);
  	}
  }

 /** Release sim items objects */
  public void releaseSimItems()
  {
  	if (m_simItems != null)
  	{
  	  for (int i=0; i < m_simItems.size(); i++)
  	  {
        VWSIMBaseNode aBaseNode = (VWSIMBaseNode)m_simItems.elementAt(i);
        switch(aBaseNode.getType())
        {
          // NODE_TYPE_SCENARIO is a scenario node, NODE_TYPE_SIMULATION a simulation node; other
          // types are only dropped from the list.
          case VWSIMBaseNode.NODE_TYPE_SCENARIO:
        	((VWSIMScenarioNode)aBaseNode).releaseResources();
            break;
          case VWSIMBaseNode.NODE_TYPE_SIMULATION:
        	((VWSIMSimulationNode)aBaseNode).releaseResources();
            break;
          default:
            break;
        }
  	  }
  	  m_simItems.removeAllElements();
  	}
  }
  
 /** Called by the tree selection object to release tree objects */
  public void releaseResources()
  {
  	releaseSimItems();
  	// Set to null after release; the get methods must not be called on this node afterwards.
  	m_simItems = null;
  	
  	deleteAllChildren();
    super.releaseResources();
  } 
}
