package filenet.sim.toolkit.console;

import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.EventListenerList;

/**
 * Root of the console tree; it owns the list of mapped folder canonical names and keeps it in step
 * with the user preference stored through the current user's VWUserInfo.
 */
public class VWSIMConsoleRootNode 
	extends VWSIMFolderNode
{
	/**
	* This is the common logger object used for debugging purposes
	*/
	protected static Logger logger = Logger.getLogger("filenet.sim.toolkit.console");
	/** Name of this class */
	private static final String m_className = "VWSIMConsoleRootNode";
	/** Icon image file name */
	private static final ImageIcon nodeIcon16 = VWSIMImageLoader.createImageIcon("root_16.gif");
	/** User preference key */
	private static final String MAPPED_CE_FOLDER_LIST = "sim_console_scope";
	/**
	 * User preference key for the per-folder item limit; only a positive stored value replaces the
	 * inherited default.
	 */
	private static final String FOLDER_FILTER_LIMIT = "sim_console_folder_filter_limit";
	/** Listeners */
	private EventListenerList m_listenerList = null;
	/** List of mapped library folders */
	private Vector m_mappedLibraryFolderList = new Vector();
	/** Required for saving user preference */
	private VWUserInfo m_userInfo = null;
 /** Constructor 
  * 
  */
  public VWSIMConsoleRootNode()
  {
    super(VWSIMResource.ConsoleRoot);
    // NODE_TYPE_ROOT marks the root; child folders are created as NODE_TYPE_TOP_FOLDER (mapped)
    // or NODE_TYPE_FOLDER (plain), which releaseResources switches on.
    setType(VWSIMBaseNode.NODE_TYPE_ROOT);
    setActionCommandString(VWSIMConsoleActionCommand.ACMD_CONSOLE_ROOT);
    setIcon16(nodeIcon16);
    m_listenerList = new EventListenerList();
  }

 /** Support for console status listeners 
  * 
  *  @param csl interface to the console status listener
  *
  */
  public void addConsoleStatusListener(IVWSIMConsoleStatusListener csl)
  { m_listenerList.add(IVWSIMConsoleStatusListener.class ,csl); }

 /** Initialize the console environment tree object 
  * 
  *  @param vwSession The current VW session object
  *  @param simSession The current Simulation session object
  *
  */
  public void init(VWSession vwSession ,VWSIMSession simSession)
  {
    try
    {
    /** Keep VW & SIM session objects as class properties */
      m_vwSession = vwSession;
      // Any exception in these steps is only logged, so a failed fetch leaves the tree without
      // mapped folders rather than failing init.
      m_simSession = simSession;

      // Must run before the load steps below, which read preferences through m_userInfo.
      m_userInfo = m_vwSession.fetchCurrentUserInfo();

    /** If user preference exists, load folder filter limit */
      loadFolderFilterLimit();

    /** If user preference exists, load mapped ce folder list */
      loadMappedFolderList();
      
    /** See if there is a mapped folder list */
      setMappedFolders();
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }
    
 /** Add mapped ce library folder 
  * 
  *  @param idmItem reference to IDM folder object
  *
  */
  public boolean addMappedFolder(IVWIDMItem idmItem)
  {
  	boolean bRet = false;
    try
    {
      // A null item leaves the tree and the preference untouched and returns false.
      if (idmItem != null)
      {
    /** Get folder name */
        String canonicalName = idmItem.getCanonicalName();
        String folderName = VWSIMResource.MappedFolderName.toString(idmItem.getLabel() ,idmItem.getLibraryLabel());
        VWSIMFolderNode fNode = new VWSIMFolderNode(idmItem ,folderName ,m_vwSession ,m_simSession);
        // NODE_TYPE_TOP_FOLDER lets releaseResources recognise this child as a mapped folder.
        fNode.setType(VWSIMBaseNode.NODE_TYPE_TOP_FOLDER);
      // set folder filter limit
        fNode.setFolderFilterLimit(m_folderFilterLimit);
        
        // Loads the sub-folders now, with the limit already set, so they inherit it.
        fNode.getSubFolders(true);
        add(fNode);
        // No duplicate check: mapping the same folder twice adds a second node and a second
        // preference entry.
        m_mappedLibraryFolderList.add(canonicalName);
        // Saves immediately so the mapping persists even if the console is not closed normally.
        saveMappedFolderList(true);
        bRet = true;
        logger.finest(m_className ,"addMappedFolder" ,"FOLDER=" + canonicalName);
      }
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
    // True only when the node was built, added and saved without an exception.
    return bRet;
  }

 /** Get mapped ce library folder index
  * 
  *  @param idmItem reference to a IDM folder object
  *
  */
  public int mappedFolderIndex(IVWIDMItem idmItem)
  { return m_mappedLibraryFolderList.indexOf(idmItem.getCanonicalName()); }

 /** Delete mapped object 
  * 
  *  @param idmItem The IDM item object
  *
  */
  public void deleteMappedFolder(IVWIDMItem idmItem)
  {
    // Removes only the preference entry; the tree node for the folder is not removed here.
    int idx = m_mappedLibraryFolderList.indexOf(idmItem.getCanonicalName());
    if (idx >= 0)
    {
      m_mappedLibraryFolderList.removeElementAt(idx);
      saveMappedFolderList(true);
      logger.finest(m_className ,"deleteMappedFolder" ,"delete folder " + idmItem.getCanonicalName());
    }
  }
        
 /** Set mapped ce library object 
  * 
  */
  private void setMappedFolders()
  {
  	boolean bListChanged = false;
    try
    {
      // Rebuilds one tree node per saved canonical name, in saved order.
      Iterator it = m_mappedLibraryFolderList.iterator();
      for(;it.hasNext();)
      {
    /** Get mapped folder */
        String canonicalName = (String)it.next();

        IVWIDMItem idmItem = null;

        try {
          /** Get new IDM item handle */
            idmItem = VWIDMBaseFactory.instance().getIDMItem(canonicalName);
        }
        catch (Exception e) {
            // A name that no longer resolves is dropped from the list via the iterator, which
            // avoids a concurrent modification of the Vector.
            logger.throwing(m_className, "setMappedFolders", e);
            VWDebug.logException(e);
            
            /** An error occurred in getting IDM item. Deleting it from the maplist */
            it.remove();
            bListChanged = true;
            continue;
            
        }
        
        // A null item without an exception is skipped but stays in the saved list.
        if (idmItem != null)
        {
          // Label is built directly here, while addMappedFolder formats it through
          // VWSIMResource.MappedFolderName, so the two paths may show different names.
          String folderName = idmItem.getLabel() + " (" + idmItem.getLibraryLabel() + ")";
          VWSIMFolderNode fNode = new VWSIMFolderNode(idmItem ,folderName ,m_vwSession ,m_simSession);
          fNode.setType(VWSIMBaseNode.NODE_TYPE_TOP_FOLDER);
        // set folder filter limit
          fNode.setFolderFilterLimit(m_folderFilterLimit);
        
    
          fNode.getSubFolders(true);
          add(fNode);
          logger.finest(m_className ,"setMappedFolders" ,"set folder " + folderName + ", " + canonicalName);
        }
      }
      
      /** Save the mapped folder list if invalid entries were removed */
      if (bListChanged)
          saveMappedFolderList(true);
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

 /** Save mapped ce library object 
  * 
  */
  private void saveMappedFolderList(boolean bSaveUserInfo)
  {
    try
    {
      int sz = m_mappedLibraryFolderList.size();
      // An empty list is stored as null rather than an empty array, so loadMappedFolderList sees
      // null and adds nothing.
      if (sz > 0)
      {
        String mapList[] = new String[sz];
        m_mappedLibraryFolderList.copyInto(mapList);
        m_userInfo.setFieldValue(MAPPED_CE_FOLDER_LIST, mapList);
      }
      else
        m_userInfo.setFieldValue(MAPPED_CE_FOLDER_LIST, null);

      // Passing false lets saveUserPreference write several fields with a single save.
      if (bSaveUserInfo)
        m_userInfo.save();
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

 /** Retrieve mapped ce library object 
  * 
  */
  private void loadMappedFolderList()
  {
    try
    {
      String mapList[] = null;

    // retrieve current user preference
      mapList = (String[])m_userInfo.getFieldValue(MAPPED_CE_FOLDER_LIST);

      // No stored preference means no mapped folders; the list stays empty.
      if (mapList == null)
        return;

      for (int i=0; i<mapList.length; i++)
      {
        logger.finest(m_className ,"loadMappedFolderList" ,"MAPPED FOLDER=" + mapList[i]);
        // Appends without clearing, so calling this twice would duplicate entries.
        m_mappedLibraryFolderList.add(mapList[i]);
      }
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

  /** Get user preference folder filter limit */
  private void loadFolderFilterLimit()
  {
    try
    {
      Integer limit = null;

      limit = (Integer)m_userInfo.getFieldValue(FOLDER_FILTER_LIMIT);
      // Zero, negative or absent values keep the inherited default of 100.
      if (limit != null && limit.intValue() > 0)
        m_folderFilterLimit = limit.intValue();
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

  /** Save user preference - folder filter limit */
  private void saveFolderFilterLimit(boolean bSaveUserInfo)
  {
    try
    {
      Integer limit = new Integer(m_folderFilterLimit);
      m_userInfo.setFieldValue(FOLDER_FILTER_LIMIT ,limit);
      if (bSaveUserInfo)
        m_userInfo.save();
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

  /** save user preference with parameters 
   * 
   * */
  private void saveUserPreference()
  {
    try
    {
      /** Save folder filter limit */
      saveFolderFilterLimit(false);
      /** Save mapped ce library object */
      saveMappedFolderList(false);
      /** Save user preferences */
      m_userInfo.save();
    }
    catch (Exception ex)
    { VWDebug.logException(ex); }
  }

 /** Notify the console status event to all listeners  
  * 
  *  @param evt status event object
  *
  */
  protected void fireConfigStatusEvent(VWSIMConsoleStatusEvent evt)
  {
    if (evt == null)
      return;

    Object listeners[] = m_listenerList.getListenerList();
    // Listener array holds class/listener pairs, so stepping by two from the end visits each pair,
    // newest listener first.
    for (int i=listeners.length - 2; i>=0; i-=2)
    {
      if (listeners[i] == IVWSIMConsoleStatusListener.class)
        ((IVWSIMConsoleStatusListener)listeners[i+1]).consoleStatusChanged(evt);
    }
  }

 /** Called by the tree selection object to release tree objects 
  * 
  */
  public void releaseResources()
  {
    if (m_mappedLibraryFolderList != null)
    {
      m_mappedLibraryFolderList.removeAllElements();
      m_mappedLibraryFolderList = null;
    }
    m_userInfo = null;

  /** Clean up listeners */
    if (m_listenerList != null)
    {
      // Walks the pairs from the end so removing entries does not shift ones not yet visited.
      Object listeners[] = m_listenerList.getListenerList();
      for (int i=listeners.length - 2; i>=0; i-=2)
      {
        m_listenerList.remove(IVWSIMConsoleStatusListener.class ,(IVWSIMConsoleStatusListener)listeners[i+1]);
        listeners[i] = null;
        listeners[i+1] = null;
      }
      m_listenerList = null;
    }

  	// Only folder children (NODE_TYPE_TOP_FOLDER and NODE_TYPE_FOLDER) are released; other node types are left to the
  	// superclass.
  	for (int i=0; i < getChildCount(); i++)
  	{
  		VWSIMBaseNode aBaseNode = (VWSIMBaseNode)getChildAt(i);
  		int nType = aBaseNode.getType();
  		switch(nType)
  		{
  		  case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:
        case VWSIMBaseNode.NODE_TYPE_FOLDER:
  			  ((VWSIMFolderNode)aBaseNode).releaseResources();
  			  break;
  		  default:
  			  break;
  		}//switch
  	}//for

    super.releaseResources();
    // Detaches this root last, after children and listeners are released.
    removeFromParent();
  }
}
