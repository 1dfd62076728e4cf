package filenet.sim.toolkit.viewer;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.toolkit.viewer.resources.VWSIMResource;
import filenet.vw.api.VWException;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.util.Vector;

/**
 * This class is the main data model for all parts of the animator and
 * the animator viewer.  It consists of a scenario
 * 
 * Also the initialization of the simulation animation data provider and all
 * the queues, workflows and participants that comprise the simulation is done
 * in the initialize() method which is all run in a separate thread.
 * 
 */
public class VWSIMAnimatorDataModel
  implements
    Runnable
{
  //Initialization states
  public static final int INIT_NONE = 0;
  public static final int INIT_RETRIEVING_SIMULATION_DOC = 1;
  public static final int INIT_RETRIEVING_SCENARIO_DEFINITION = 2;
  public static final int INIT_STEP_DEFINITION = 3;
  public static final int INIT_HISTORY = 4;
  public static final int INIT_RUNTIME_DATA = 5;
  public static final int INIT_SUCCESS = 6;
  public static final int INIT_FAILED = 7;

  //The simulation and animation data provider.
  private IVWSIMSimulation    m_simulation = null;
  private IVWSIMAnimationDP   m_animationDP = null;
  
  private Container           m_mainContainer = null;

  //Initialization variables and sync items.
  private volatile int        m_initState = INIT_NONE;
  /**
   * Guards against a second concurrent entry into initialize; it is not reset afterwards, since
   * the terminal states block re-entry.
   */
  private boolean             m_bInitializing = false;
  private volatile String     m_initMsgString = "";
  private volatile String     m_initSubMsgString = "";
  private volatile boolean    m_initThreadWaiting = false;
  private volatile boolean    m_getMsgThreadWating = false;
  private Object              m_updatingInitMsg = new Object();
  private Object              m_semaphore = new Object();
  private Object              m_trackerMode = new Object();
  private boolean             m_bSync = false;
  private Thread              m_thread = null;

  VWSIMAnimatorScenario       m_scenario = null;
  String                      m_currentUser = null;

  /**
   * Constructor that takes the simulation.  
   * Initialization runs on a separate thread started here.
   * 
   * @param mainContainer The main container
   * @param simulation The simulation
   * 
   * @throws Exception if the animation data provider cannot be retrieved
   */
  public VWSIMAnimatorDataModel(Container mainContainer, IVWSIMSimulation simulation)
    throws Exception
  {
    m_mainContainer = mainContainer;
    m_simulation = simulation;
    m_animationDP = m_simulation.getAnimationDataProvider();
    m_thread = new Thread(this, "VWSIMAnimatorDataModelThread");
    // Initialization starts right away on its own thread; callers poll getInitMsgStrings or
    // getInitState to follow it.
    m_thread.start();
  }
  
  /**
   * Constructor that takes the animation data provider.  
   * Initialization runs on a separate thread started here.
   * 
   * @param mainContainer The main container
   * @param animationDP The animation data provider (to be used in contrast to the simulation, not
   *                    in addition to)
   * 
   * @throws Exception if there are any problems
   */
  public VWSIMAnimatorDataModel(Container mainContainer, IVWSIMAnimationDP animationDP)
    throws Exception
  {
    m_mainContainer = mainContainer;
    m_simulation = null;
    m_animationDP = animationDP;
    m_thread = new Thread(this, "VWSIMAnimatorDataModelThread");
    m_thread.start();
  }

  /**
   * Run method required to be defined in implementing Runnable.
   * This calls the initialize method, which contains the main initialization
   * object.  If an exception is caught, the initialization is flagged as having
   * failed.
   */
  public void run()
  {
    try {
      initialize();
    } catch (Exception e) {
      VWDebug.logException(e);
      // Any exception on the init thread ends as INIT_FAILED, so isInitializing turns false and
      // pollers stop.
      m_initState = INIT_FAILED;
    }
  }

  /**
   * Initialize the viewer data model.
   */
  private synchronized void initialize()
    throws Exception
  {
    //never try to intilize twice
    if (m_initState == INIT_FAILED || m_initState == INIT_SUCCESS || m_bInitializing) {
      // Initialization runs at most once; later calls return at once.
      return;
    }
    m_bInitializing = true;

    try {
      // The loop always ends through the return or the throw below, so it runs at most once.
      while (true) {
        synchronized (m_semaphore) {
          synchronized (m_trackerMode) {
            synchronized (m_updatingInitMsg) {
              m_initMsgString = VWSIMResource.s_retrievingSimulationDoc;
              m_initSubMsgString = null;
              m_initState = INIT_RETRIEVING_SIMULATION_DOC;
            }
          }
          // Retrieve Scenario definition
          synchronized (m_updatingInitMsg) {
            m_initMsgString = VWSIMResource.s_retrievingScenarioDefinition;
            m_initSubMsgString = null;
            m_initState = INIT_RETRIEVING_SCENARIO_DEFINITION;
          }

          // Create scenario.  Either get from simulation or animation data provider
          if( m_simulation != null )
          {
            // The simulation is preferred as the source of the scenario definition; the animation
            // data provider is used only when there is no simulation.
            m_scenario = new VWSIMAnimatorScenario(this,m_simulation.getScenariodefinition());
          }
          else if( m_animationDP != null )
          {
            m_scenario = new VWSIMAnimatorScenario(this,m_animationDP.getScenarioDefinition());
          }
          else
          {
            throw new Exception(VWSIMResource.s_failedToRetrieveScenarioDefinition);
          }

          // Pause while a caller of getInitMsgStrings() picks up the current message
          if( m_bSync )
          {
            // While m_bSync is set by getInitMsgStrings, the init thread waits until the poller
            // has read the message and signalled both this object and m_semaphore.
            wait();
            m_semaphore.wait();
          }
          
          if( m_bSync )
          {
            wait();
            m_semaphore.wait();
          }

	        synchronized (m_updatingInitMsg) {
	          m_initSubMsgString = null;
            m_initState = INIT_HISTORY;
          }
          if( m_bSync )
          {
            wait();
            m_semaphore.wait();
          }

          synchronized (m_updatingInitMsg) {
            m_initSubMsgString = null;
            m_initState = INIT_HISTORY;
          }
          if( m_bSync )
          {
            wait();
            m_semaphore.wait();
          }
	        synchronized (m_updatingInitMsg) {
	          m_initSubMsgString = null;
            m_initState = INIT_RUNTIME_DATA;
          }
          if( m_bSync )
          {
            wait();
            m_semaphore.wait();
          }
          
	        // The state is set to success before the sub message is cleared, and both happen under
	        // the message lock.
	        synchronized (m_updatingInitMsg) {
            m_initState = INIT_SUCCESS;
	          m_initSubMsgString = null;
          }
        }
        return;
      }
    }
    catch (Exception ex) {
      synchronized (m_updatingInitMsg) {
        m_initState = INIT_FAILED;
        // The exception text becomes the sub message, so pollers can show the failure reason.
        m_initSubMsgString = ex.getLocalizedMessage();
      }
      VWDebug.logException(ex);
      throw ex;
    }
  }

  /**
   * Get the initialization string to display.
   * 
   * @return Returns an array of two strings: index 0 is the message, index 1 the sub message.
   *         Returns null once initialization has finished and no message is pending.
   */
  public String[] getInitMsgStrings()
  {
    // Returns the pending message if there is one. While initialization runs, the message is
    // consumed, so each one is returned once; once it has ended, the last message keeps being
    // returned until it is cleared.
    while( true )
    {
      synchronized (m_updatingInitMsg)
      {
        String[] msgs = new String[2];
        synchronized(m_updatingInitMsg)
        {
          String msg = m_initMsgString;
          if (msg != null) {
            if (isInitializing()) {
              m_initMsgString = null;
            }
            msgs[0] = msg;
            msgs[1] = m_initSubMsgString;
            return msgs;
          }
          else if (!isInitializing()) {
            // No message and initialization over: null tells the caller to stop polling.
            return null;
          }
        }
      }

      // Tell thread to run
      m_bSync = true;
      synchronized(this)
      {
        notifyAll();
      }

      // Wait for lock to be aquired by initialize thread
      synchronized(m_semaphore)
      {
        m_bSync = false;
        m_semaphore.notifyAll();
      }
      // Now try again
    }
  }

  /**
   * getter for the initialization state (one of the INIT_xx integer constants).
   * 
   * @return The initialization state.
   */
  public int getInitState()
  {
    return m_initState;
  }
  
  /**
   * Returns whether or not the datamodel is initializing or has finsihed
   * successfully or as a failure.
   * 
   * @return Whether or not the datamodel is initializing.
   */
  public boolean isInitializing()
  {
    // True also before the thread has first run, since INIT_NONE counts as initializing.
    return m_initState != INIT_SUCCESS && m_initState != INIT_FAILED;
  }
  
  /**
   * Sort a vector of steps into sorted order by step name
   * 
   * @param list The vector to sort
   * 
   * @return The sorted vector
   */
  static Vector sortSteps(Vector list)
  {
    if (list == null || list.size() < 2)
      return list;
    // Insertion sort into a new vector. A step goes before the first one whose name is greater,
    // ignoring case, so equal names keep their input order.
    Vector v = new Vector();
    int i, j;
    for (i=0; i<list.size(); i++) {
      VWSIMAnimatorStep step = (VWSIMAnimatorStep)list.elementAt(i);
      String name = step.getStepName();
      for (j=0; j<v.size(); j++) {
        String name1 = ((VWSIMAnimatorStep)v.elementAt(j)).getStepName();
        if ((VWStringUtils.compareIgnoreCase(name, name1)) < 0)
          break;
      }
      v.insertElementAt(step, j);
    }
    return v;
  }
  
  /**
   * Sort a vector of routes into sorted order by route name
   * 
   * @param list The vector to sort
   * 
   * @return The sorted vector
   */
  static Vector sortRoutes(Vector list)
  {
    if (list == null || list.size() < 2)
      return list;
    Vector v = new Vector();
    int i, j = 0;
    for (i=0; i<list.size(); i++) {
      VWSIMAnimatorRoute route = (VWSIMAnimatorRoute)list.elementAt(i);
      String name = route.getRouteName();
      // Routes with a null name skip the search and are inserted at the position j left from the
      // previous route, 0 for the first one; null-named entries already in the list are passed
      // over when comparing.
      if (name != null) {
        for (j=0; j<v.size(); j++) {
          String name1 = ((VWSIMAnimatorRoute)v.elementAt(j)).getRouteName();
          if (name1 == null)
            continue;
          if ((VWStringUtils.compareIgnoreCase(name, name1)) < 0)
            break;
        }
      }
      v.insertElementAt(route, j);
    }
    return v;
  }
  
  /**
   * This is the top layer of the object model.
   * 
   * @return The scenario object.
   */
  public VWSIMAnimatorScenario getScenario()
  {
    return m_scenario;
  }
  
  /**
   * Gets the queue objects in the model.
   * 
   * @return The queue objects in the model.
   */
  public Vector getQueues()
  {
    if( m_scenario != null )
    {
      return m_scenario.getQueues();
    }
    
    return null;
  }
  
  /**
   * Finds a queue by name in the scenario
   * 
   * @param queueName The name of the queue to find.
   * 
   * @return The queue retrieved by name.
   */
  public VWSIMAnimatorQueue findQueue(String queueName)
  {
    if( m_scenario != null )
    {
      return m_scenario.findQueue(queueName);
    }
    
    return null;
  }
  
  /**
   * Creates an animator queue object named after the queue definition.
   * 
   * @param queueDef The queue definition - used for building the animator queue.
   * 
   * @return The newly created queue.
   */
  protected VWSIMAnimatorQueue newQueue(VWQueueDefinition queueDef)
  {
    if( m_scenario != null )
    {
      return m_scenario.newQueue(queueDef.getName());
    }
    
    return null;
  }
  
  /**
   * Creates an animator queue object with the given name.
   * 
   * @param queueName The queue name.
   * 
   * @return The newly created queue.
   */
  protected VWSIMAnimatorQueue newQueue(String queueName)
  {
    if( m_scenario != null )
    {
      return m_scenario.newQueue(queueName);
    }
    
    return null;
  }
  
  /**
   * Gets the workflows in the model.
   * 
   * @return  The workflows in the model.
   */
  public Vector getWorkflows()
  {
    if( m_scenario != null )
    {
      return m_scenario.getWorkflows();
    }
    
    return null;
  }
  

  /**
   * Gets the list of all the participants and workflow maps in the model.
   * 
   * @return The list of all the participants and workflow maps in the model.
   */
  public Vector getAllMaps()
  {
    if (m_scenario != null) {
      return m_scenario.getAllMaps();
    }
    return null;
  }

  /**
   * Return the selected map.
   * 
   * @return The selected map.
   */
  public VWSIMAnimatorMap getSelectedMap()
  {
    Vector maps = getAllMaps();
    if (maps != null) {
      Object obj = null;
      for (int i=0; i<maps.size(); i++) {
        obj = maps.elementAt(i);
        // Returns the first selected map in list order; entries that are not maps are skipped.
        if (obj != null && obj instanceof VWSIMAnimatorMap && ((VWSIMAnimatorMap)obj).isSelected())
          return (VWSIMAnimatorMap)obj;
      }
    }
    return null;
  }

  /**
   * Gets the simulation animator is displaying
   * 
   * @return The simulation animator is displaying
   */
  public IVWSIMSimulation getSimulation()
  {
    return m_simulation;
  }

  /**
   * Gets the simulation animator is displaying's name
   * 
   * @return The simulation animator is displaying's name
   */
  public String getSimulationName()
  {
    try {
      if (m_simulation != null) {
        return m_simulation.getName();
      }
    }
    catch (VWException ex) {
      VWDebug.logException(ex, ex.getLocalizedMessage());
    }
    return null;
  }
  
  /**
   * Clears the statistics of the scenario.
   */
  public synchronized void clearStatistics()
  {
    if (m_scenario != null) {
      m_scenario.clearStatistics();
    }
  }

  /**
   * This method checks whether the simulation is in a state where it can be 
   * stopped.
   * 
   * @return True if simulation can be stopped.  False otherwise.
   */
  public boolean canStopSimulation()
  {
    if (m_simulation != null) {
      try {
        return m_simulation.canStop();
      }
      catch (VWException ex) {
        VWDebug.logException(ex);
      }
    }
    return false;
  }
  
  /**
   * This stops the simulation if it is possible to stop, and stops the
   * data retrieval of the animation data provider.
   * 
   * @return true if operation was successful, else false
   */
  public boolean stopSimulation()
  {
    if (canStopSimulation()) {
      try {
        // Only called when canStop reported true; data retrieval stops only after the simulation
        // stop succeeds.
        m_simulation.stop();
        if (m_animationDP != null) {
          m_animationDP.stopRetrieval();
        }
        return true;
      }
      catch (VWException ex) {
        VWDebug.logException(ex);
      }
    }
    return false;
  }
  
  /**
   * Clear all references to help cleanup memory leaks.
   */
  public void releaseResources()
  {
    m_simulation = null;
    m_animationDP = null;
    m_mainContainer = null;
    m_initMsgString = null;
    m_initSubMsgString = null;
    m_updatingInitMsg = null;
    m_semaphore = null;
    m_trackerMode = null;
    m_currentUser = null;
    if( m_scenario != null )
    {
      m_scenario.releaseResources();
      m_scenario = null;
    }
    if( m_thread != null )
    {
      try
      {
        // Blocks until the init thread ends, so it must not be called while that thread could be
        // waiting on a poller that never comes.
        m_thread.join();
        m_thread = null;
      }
      catch (InterruptedException ex) 
      {
        VWDebug.logException(ex);
      }
    }
  }

  /**
   * Writes the scenario definition to the given file.
   *
   * @param filename The file to write to
   *
   * @throws VWException Thrown if the file cannot be written.
   */
  public void writeScenarioDefinitionToFile(String filename)
    throws VWException
  {
    if( filename != null && m_scenario != null )
    {
      m_scenario.writeScenarioDefinitionToFile(filename);
    }
  }
}
