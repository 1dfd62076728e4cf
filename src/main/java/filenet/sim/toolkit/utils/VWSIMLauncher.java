package filenet.sim.toolkit.utils;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.toolkit.utils.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.Hashtable;

/**
 * This is a simulation launcher. The purpose of this
 * class is to start a simulation and provide the
 * state of the simulation to the caller.
 * 
 * The user is prompted to file a simulation document; the simulation
 * is then created and started for that document. If the simulation
 * cannot be created or started, the simulation document is deleted.
 */
public class VWSIMLauncher
{

  //Maximum life span of simulation document. 
  //Unit of measurement is hours
  private static Integer              SIMULATION_LIFE_SPAN= new Integer(2); 

  private Frame                       m_parentFrame       = null;
  private VWSession                   m_session           = null;
  
  private IVWSIMSimulation            m_simulation        = null;
  private IVWIDMDocument              m_selectedDoc       = null;
  private String                      m_simName           = null;
  private String                      m_simDesc           = null;
  private String                      m_simLibId          = null;
  private String                      m_simId             = null;
  private String                      m_title             = null;
  private IVWIDMFolder[]              m_folderList        = null;
  
  /**
   * Creates a launcher with the default title.
   * 
   * @param parentFrame       The parent frame object.
   * @param session           The current VWSession used to retrieve the
   *                          current scenario definition information.
   */  
  public VWSIMLauncher(Frame parentFrame,
                       VWSession session)
  {
    m_parentFrame = parentFrame;
    m_session = session;
    try
    {
      // Touching the factory here creates it early; any failure is logged and leaves the default
      // title unset.
      VWIDMBaseFactory.instance();
      m_title = VWSIMResource.s_startSimulation;
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }
  
  /**
   * Creates a launcher with the given title.
   * 
   * @param parentFrame       The parent frame object.
   * @param session           The current VWSession used to retrieve the
   *                          current scenario definition information.
   * @param title             This is a title which will be prompted to users
   *                          when the launcher is invoked.
   */
  public VWSIMLauncher(Frame parentFrame,
                       VWSession session,
                       String title)
  {
    m_parentFrame = parentFrame;
    m_session = session;
    // This constructor does not touch the factory; startSimulation obtains it when needed.
    m_title = title;  
  }

  /**
   * Retrieves the simulation object associated with the simulation
   * 
   * @return The simulation object
   */
  public IVWSIMSimulation getSimulation()
  {
    return m_simulation;
  }

  /**
   * Asks for the folders where the simulation document was filed.
   * 
   * @return The folders where the simulation document 
   * was filed.
   */
  public IVWIDMFolder[] getFoldersFiledIn()
  {
    return m_folderList;
  }

  /**
   * Asks for current state of simulation
   *
   * @return state of the simulation.
   * 
   * @throws Exception will be thrown if the simulation status cannot
   *         be retrieved
   */
  public int getSimulationStatus() throws Exception
  {
    int simStatus = -1;
    try
    {
      simStatus = m_simulation.getStatus();
    }
    catch (Exception e)
    {
      throw e;
    }
    return simStatus;
  }

  /**
   * Get the simulation failure message
   * 
   * @return The simulation failure message
   * 
   * @throws Exception
   */
  public String getSimulationFailureMessage() throws Exception
  {
    return m_simulation.getSimulationFailureMessage();
  }

  /**
   * This method returns the name of Newly Created Simultion
   * 
   * @return Simulation Name
   */
  public String getSimulationName()
  {
    return m_simName;
  }

  /**
   * This method returns identifier of Newly Created Simulation
   * 
   * @return Simulation Id
   */
  public String getSimulationId()
  {
    return m_simId;
  }
  
  /**
   * This method returns library id of Newly Created Simulation
   * 
   * @return Library id of the simulation document.
   */
  public String getSimulationLibId()
  {
    return m_simLibId;
  }
  
  /**
   * This method returns the description of the Newly Created Simulation
   * 
   * @return Description of the simulation document.
   */
  public String getSimulationDesc()
  {
    return m_simDesc;
  }
  
  /**
   * Starts the simulation.
   *
   * @param scenarioDef    The scenario definition to be simulated.
   * @param scenario       The reference to empty scenario.
   * @param folderItem     This is the folder where the simulation will
   *                       be filed in.
   *
   * @return Returns the result of simulation launch request,
   * true for success and false for failure
   *
   * @throws Exception An exception will be thrown if the
   * scenario cannot be run.
   */
  public boolean startSimulation(VWScenarioDefinition scenarioDef, IVWSIMScenario scenario, IVWIDMItem folderItem)
      throws Exception
  {
    boolean success = false;
    
    try {
      // If any input is missing, nothing is shown and false is returned without an exception.
      if (  (m_parentFrame   != null)
          && (scenarioDef    != null)
          && (m_session != null) 
          && (scenario != null)
          && (folderItem != null)) {
        StringBuffer runtimeXMLBuffer = new StringBuffer();
        scenarioDef.toRuntimeXML(m_session,
                                 runtimeXMLBuffer);
        String runtimeXML = runtimeXMLBuffer.toString();
        if (  (runtimeXML != null)
            && (runtimeXML.length() > 0)) {
          IVWIDMFactory factory = VWIDMBaseFactory.instance();
          if (factory != null) {
            Hashtable properties = new Hashtable();
            String name = scenarioDef.getName();
            // Null name and description become empty strings so the document properties always
            // have a value.
            if (name == null) {
              name = "";
            }
            String description = scenarioDef.getDescription();
            if(description == null) {
              description = "";
            }
            properties.put("DocumentTitle", name);
            properties.put("SimulationDescription", description);
            properties.put("PublishingEnabled",
                new Boolean(scenarioDef.getCollectAnalyisData()));
            // Lifetime of the simulation document in hours, 2 here.
            properties.put("SimulationLifeSpanInHours", SIMULATION_LIFE_SPAN);
            m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            IVWIDMDialog dialog = factory.getAddDialog(m_parentFrame,
                                                       folderItem,
                                                       runtimeXML.getBytes("UTF8"),
                                                       "Simulation",
                                                       properties);
            // The wait cursor covers only the building of the dialog; it is reset before the user
            // interacts with it.
            m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (dialog != null) {
              dialog.setTitle(m_title);
              dialog.setFilename(name);
              int retVal = dialog.showDialog(m_parentFrame);
              // 0 means the user confirmed the dialog
              if (retVal == 0) {
                  m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                  m_selectedDoc = (IVWIDMDocument)dialog.getSelectedItem();
                  m_folderList = m_selectedDoc.getFoldersFiledIn();
                  VWSIMSession simSession = new VWSIMSession();
                  m_simName = (String)m_selectedDoc.getProp("DocumentTitle");
                  m_simDesc = (String)m_selectedDoc.getProp("SimulationDescription");
                  m_simLibId = m_selectedDoc.getLibraryId();
                  m_simId = m_selectedDoc.getId();
                  String serviceName = m_session.getServerName(); 
                  int regionId = m_session.getIsolatedRegion();
                  try {
                    m_simulation = simSession.createSimulation(m_simName,
                                                               m_simDesc,
                                                          serviceName, regionId, scenario, m_simLibId, m_simId);
                    m_simulation.start();
                    // The ID is taken again from the started simulation, replacing the document ID
                    // read above.
                    m_simId = m_simulation.getSimulationDocId();
                    success = true;
                  } catch (Exception ex) {
                    // If creating or starting fails, the just-filed document is deleted so nothing
                    // is left without a simulation; the exception then propagates.
                    m_selectedDoc.delete ();
                    throw ex;
                  }
                  m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Restores the cursor on every failure path before rethrowing.
      m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      throw e;
    }
    
    return success;
  }
}
