package filenet.sim.toolkit.console;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.IVWSIMSimulation;
import filenet.sim.api.VWSIMDocumentRefreshException;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWSIMSimulationVerifyException;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.toolkit.console.property.VWSIMPublishedDataDialog;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.VWSIMLauncher;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWAppLauncher;
import filenet.vw.toolkit.utils.IVWLaunchableApp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

/**
 * <code>VWSIMConsolePerformer</code> class encapsulates code that performs various console tasks such
 * as launching and stopping simulations, editing scenarios, removing, etc.
 * 
 */
public class VWSIMConsolePerformer 
{
    /**
     * Status return value indicating the success.
     */
    public static final int STATUS_SUCCESS      = 0; 

    /**
    * Status return value indicating the failure.
    */
    public static final int STATUS_FAILED       = -1; 

    /**
    * Status return value indicating the cancellation.
    */
    public static final int STATUS_CANCELED     = 1; 

    private static final int OPTION_YES_NO = 1;
    private static final int OPTION_COMMIT_DISCARD = 2;
    private static final int OPTION_COMMIT_DISCARD_CANCEL = 3;

    private static final int DEFAULT_OPTION_YES = 0;
    private static final int DEFAULT_OPTION_NO = 1;
    private static final int DEFAULT_OPTION_COMMIT = 0;
    private static final int DEFAULT_OPTION_DISCARD = 1;
    private static final int DEFAULT_OPTION_CANCEL = 2;

    /** The options for yes, no dialog. */
    private static final Object  OptionsYesNo[] =
    {
        VWSIMResource.Yes,
        VWSIMResource.No,
    };

     /**
     *  The parent window used for both dialog and frame.
     */
    private Container  m_mainContainer = null;

     /**
     *  The parent frame used for dialog.
     */
    private Frame m_parentFrame = null;

     /**
     *  The parent applet for launching applet within applet.
     */
    private JApplet m_parentApplet = null;

     /**
     *  The client object that passed in at the constructor.
     */
    private Object m_client;

     /**
     *  The title string for message dialog.
     */
    private String m_title = null;

     /**
     *  The VW session.
     */
    private VWSession m_vwSession = null; 

     /**
     *  The session info to pass to application loader.
     */
    private  VWSessionInfo  m_vwSessionInfo = null;

     /**
     *  The VWSIM session.
     */
    private VWSIMSession m_simSession = null;

   /**
    * Constructs a <code>VWSIMConsolePerformer</code> object.
    * 
    * @param client The client object for this constructor.
    * @param mainContainer The main workspace container.
    * @param parentFrame The parent frame for showing dialog.
    * @param parentApplet The applet within which this window rendered.
    * @param vwSession The VW session.
    * @param simSession The VWSIM session under which performing the task. 
    */
    public VWSIMConsolePerformer( Object client, Container mainContainer,
                                  Frame parentFrame, JApplet parentApplet,
                                  VWSession vwSession, VWSIMSession simSession)
    {
        try
        {
            m_client = client;
            m_vwSession = vwSession;
            m_simSession = simSession;
            m_mainContainer = mainContainer;
            m_parentFrame = parentFrame;
            m_parentApplet = parentApplet;

            // The fields are assigned before this lookup so that if it throws, the performer is
            // still usable and only the default title stays null.
            m_title = VWIDMBaseFactory.instance().getVWString( 4 ).toString();
        }
        catch ( Exception ex )
        {
            VWDebug.logException( ex );
        }
   }
   
    /**
     * Displays a message dialog of the given message type.
     * 
     * @param dialog The message string.
     * @param  title The title of the dialog, or null to use default title.
     * @param  option The message type of the dialog.
    */
    public void messageOptionDialog (
                                        String dialog,
                                        String title,
                                        int option 
                                    )
   {
        Container parentComp = m_mainContainer;
        // An applet that is no longer active is not used as the dialog parent; a null parent makes
        // JOptionPane use its shared default frame instead.
        if (m_mainContainer instanceof JApplet) 
        {
            
            if (m_mainContainer != null) 
            {
                if (!((JApplet) m_mainContainer).isActive()) 
                {
                    parentComp = null;
                }
            }
        }

        String dlgTitle = title;

        switch (option)
        {
            case OPTION_YES_NO: 
            case OPTION_COMMIT_DISCARD:
            case OPTION_COMMIT_DISCARD_CANCEL:                 
                if (dlgTitle == null)
                {
                    dlgTitle  = m_title;
                }

                // The option value is passed straight through as the JOptionPane message type, so
                // 1, 2 and 3 select Swing's information, warning and question icons. No buttons
                // beyond OK are shown.
                JOptionPane.showMessageDialog( parentComp,
                                               dialog,
                                               dlgTitle,
                                               option);
                break;

            // Callers in this class pass 0 for errors, which equals JOptionPane.ERROR_MESSAGE and
            // lands here.
            case JOptionPane.ERROR_MESSAGE:     // error dialog
                if (dlgTitle == null)
                {
                    dlgTitle  = VWSIMResource.ErrorMessage;
                }

                JOptionPane.showMessageDialog( parentComp,
                                               dialog,
                                               dlgTitle,
                                               JOptionPane.ERROR_MESSAGE);
                break;

            default:
                // Any other type is shown as a plain message with the main title, unless a title
                // was given.
                if (dlgTitle == null)
                {
                    dlgTitle  = m_title;
                }

                // plain message without icon
                JOptionPane.showMessageDialog( parentComp,
                                               dialog,
                                               dlgTitle,
                                               JOptionPane.PLAIN_MESSAGE);
                break;
        }
   }

    /**
     * Loads Console specific help file.
     */
    public void performHelp(VWSIMBaseNode focus)
    {
        // use default common page "console/_start_here_console.htm"
        String helpPage = "console/_start_here_console.htm";
        if (focus != null)
        {
            // Types not listed below keep the common start page.
            int type = focus.getType();

            switch(type) 
            {
                case VWSIMBaseNode.NODE_TYPE_ROOT:    // console root
                    helpPage = "console/simconsoleroot.htm"; 
                    break;

                case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:    // top folder
                    helpPage = "console/simconsoletopfolder.htm"; 
                    break;

                case VWSIMBaseNode.NODE_TYPE_FOLDER:    // folder
                    helpPage = "console/simconsolefolder.htm"; 
                    break;

                case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
                    helpPage = "console/simconsolescenario.htm"; 
                    break;

                case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
                    helpPage = "console/simconsolesimulation.htm"; 
                    break;
            }
        }

        VWSIMHelp.displayPage(helpPage); 
    }


    /**
     * Launches specified Simulation.
     * @param aNode The object used for launching simuation. 
     * @return The launch result, or null if no simulation was started.
     */
    public VWSIMSimulationLaunchResult launchSimulation( VWSIMBaseNode aNode)
    {
        VWSIMSimulationLaunchResult aLaunchResult = null;

        try
        {
            int nodeType=aNode.getType();
            switch(nodeType) 
            {
                case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
                    m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    VWSIMScenarioNode aScnNode=(VWSIMScenarioNode)aNode;

                    // if validation is okay, then execute here                    
                    if (validateScenarioDefinition( aScnNode) == true)
                    {
                        // execute it
                        VWSIMLauncher aSimLauncher=new VWSIMLauncher( 
                                                                      m_parentFrame, 
                                                                      m_vwSession );
                        VWScenarioDefinition aScnDef=aScnNode.getScenarioDefinition();
                        IVWSIMScenario aIVWScn=aScnNode.getSIMScenario();
                        VWSIMFolderNode parentFolder=(VWSIMFolderNode)aScnNode.getParent();
                        IVWIDMItem parentFolderItem=parentFolder.getIdmItem();

                        if( aSimLauncher.startSimulation( aScnDef, 
                                                          aIVWScn,
                                                          parentFolderItem))
                        {
                            // startSimulation can return true even when the run failed. The status
                            // must also be checked, and -1 is treated as failure, so no launch
                            // result is built.
                            if (aSimLauncher.getSimulationStatus() == -1)
                            {
                                String errMsg=aSimLauncher.getSimulationFailureMessage();
                                aNode.displayMessage(3,
                                                     errMsg);
                                VWMessageDialog.showOptionDialog( m_parentFrame,
                                                      errMsg,
                                                      VWMessageDialog.ERROR_MESSAGE);
                            }
                            else
                            {
                                // get the folders and simulation, return to caller so that it can 
                                // add in the tree first
                                IVWIDMFolder[] folders=aSimLauncher.getFoldersFiledIn() ;
                                IVWSIMSimulation theSimulation=aSimLauncher.getSimulation();

                                // pack the list and simulation into launch result object
                                aLaunchResult = new VWSIMSimulationLaunchResult( theSimulation, folders );

                                // build success message and display it
                                aNode.displayMessage(1,
                                                     VWSIMResource.StartSimulationMsg.toString( 
                                                                         aSimLauncher.getSimulationName(),
                                                                         aSimLauncher.getSimulationId()));
                            }
                        }
                    }//if (validateScenarioDefinition( aScnNode) == true)

                    break;    
                   
                default:
                    break;
            }//switch
            // The cursor is also reset in the finally block, which covers the exception paths.
            m_parentFrame.setCursor(new Cursor( Cursor.DEFAULT_CURSOR));
        }
        catch ( VWException vwEx )
        {                                 
            // message to VWMessageDialog and the message window
            VWMessageDialog.showOptionDialog(m_parentFrame, 
                                                  vwEx.getLocalizedMessage(),
                                                  VWMessageDialog.ERROR_MESSAGE );
            // A VWException is shown both in a dialog and in the node's message window. Other
            // exceptions are only logged.
            aNode.displayMessage(3,
                                 vwEx.getLocalizedMessage());
            VWDebug.logException( vwEx ); 
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
        finally
        {
            m_parentFrame.setCursor(new Cursor( Cursor.DEFAULT_CURSOR));
        }

        return aLaunchResult;
    }


    /**
     * Stops the specified Simulation.
     * @param aNode The node whose data will be stopped.
     */
    public void stopSimulation( VWSIMBaseNode aNode)
    {
        int nodeType=aNode.getType();
        VWSIMSimulationNode aSimNode=null;

        switch(nodeType) 
        {
            // Stopping applies only to simulation nodes. The node is refreshed only when the stop
            // call succeeds.
            case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
                aSimNode=(VWSIMSimulationNode)aNode;
                try
                {
                    aSimNode.stopSimulation();


                    // refresh the node that belongs to this selection
                    aSimNode.refresh();               
                }
                catch ( VWException vwEx )
                {                                 
                    // message to VWMessageDialog and the message window
                    VWMessageDialog.showOptionDialog(m_parentFrame, 
                                                          vwEx.getLocalizedMessage(),
                                                          VWMessageDialog.ERROR_MESSAGE );
                    aNode.displayMessage(3,
                                         vwEx.getLocalizedMessage());
                    VWDebug.logException( vwEx ); 
                }
                catch( Exception ex )
                {
                    VWDebug.logException( ex );
                }
                break;    
                   
            default:
                break;
        }//switch
    }
    
    /**
     * Validates the scenario definition.
     * @return True if the scenario may be launched, false otherwise.
     */
    public boolean validateScenarioDefinition( VWSIMScenarioNode aScnNode)
    {                      
        boolean bRet=false;
        try
        {          
            String aMessage = null;
            int errLevel=aScnNode.validateScenarioDefinition();
            // The level 3 path only informs the user, and the result stays false.
            if (errLevel == 3)          // validation error
            {
                aMessage=VWSIMResource.ScenarioValidationError.toString( 
                                                            aScnNode.getName());                  
                VWMessageDialog.showOptionDialog( m_parentFrame, 
                                                  aMessage,
                                                  VWMessageDialog.ERROR_MESSAGE );
            }
            else if (errLevel == 2)     // validation warning
            {
                aMessage=VWSIMResource.ScenarioValidationWarning.toString( 
                                                            aScnNode.getName());                  
                int ret=VWMessageDialog.showOptionDialog( m_parentFrame, 
                                                      aMessage,
                                                      VWResource.s_warning,
                                                      VWMessageDialog.WARNING_MESSAGE,
                                                      3,
                                                      null,
                                                      0,
                                                      0);

                // if yes or okay, then launch it
                if (ret <= 1)
                {                     
                    bRet=true;
                }                
            }             
            else
            {
                  // Any level other than 2 or 3 is accepted without asking.
                  bRet=true;
            }
        }
        catch (Exception ex)
        {           
            // If validation throws, the user is told and false is returned, so a broken definition
            // is never launched.
            VWMessageDialog.showOptionDialog(m_parentFrame, 
                                             ex.getLocalizedMessage(),
                                             VWMessageDialog.ERROR_MESSAGE );
            VWDebug.logException( ex ); 
        }

        return bRet;
    }

    /**
     * Run Animator for viewing the specified Simulation.
     * @param aNode The node whose data will be viewed.
     * @exception Exception If the simulation fails verification.
     */
    public void viewAnimation( VWSIMBaseNode aNode) throws Exception
    {
        // The session info is created once and then reused for every launch. Properties set by an
        // earlier launch, such as ScenarioXML, are still present for later ones.
        if (m_vwSessionInfo ==  null)
        { 
            m_vwSessionInfo =  new VWSessionInfo( m_mainContainer,
                                                  m_parentApplet,
                                                  m_vwSession);
        }

        VWSIMSimulationNode aSimNode=(VWSIMSimulationNode)aNode;
        try
        {
           IVWSIMSimulation aIVWSimulation=aSimNode.getSIMSimulation();

           // refresh the node that belongs to this selection if 
           // it is necessary
           aIVWSimulation.refresh();
           aIVWSimulation.verify();

            // set simulation name and library name
            String docId = aSimNode.getDocID();
            String libId = aSimNode.getLibraryId();
            // The animator finds the simulation through the library and document ids placed in the
            // shared session info.
            m_vwSessionInfo.setIDMInfo( libId, null, docId );

            launchApplication("filenet.sim.apps.viewer.VWSIMAnimatorApplication");
        
        }
        catch ( VWSIMDocumentRefreshException refEx )
        { 
            // A refresh failure is reported to the user as an error and not rethrown, so the
            // caller sees a normal return.
            String msg=VWSIMResource.FailedToAccessSimulationDoRefresh.toString( 
                                                                aSimNode.getName());
            // message to dialog and the message window
            messageOptionDialog( msg, VWSIMResource.ErrorMessage, 
                                 0);
        }
        catch ( VWSIMSimulationVerifyException verifyEx )
        { 
            // A verification failure is not reported here. It is rethrown so the caller decides
            // how to present it, which is why this method declares Exception.
            throw verifyEx;                       
        }
        catch ( VWException vwEx )
        {                                 
            // message to VWMessageDialog and the message window
            VWMessageDialog.showOptionDialog(m_parentFrame, 
                                              vwEx.getLocalizedMessage(),
                                              VWMessageDialog.ERROR_MESSAGE );
            VWDebug.logException( vwEx ); 
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
    }
    
    
    /**
     * Run scenario designer for editing the specified scenario.
     * @param aNode The node whose data will be edited.
     */
    public void launchScenarioDesigner( VWSIMBaseNode aNode )
    {
        try
        {
                        
            if (m_vwSessionInfo ==  null)
            { 
                m_vwSessionInfo =  new VWSessionInfo( m_mainContainer,
                                                          m_parentApplet,
                                                          m_vwSession);
            }

            String docId=null;

            String libId=null;
            IVWIDMItem idmItem=null;
            int nodeType=aNode.getType();            
            // The ScenarioDesignerInvokeType property tells the designer how to open. Root and
            // folders use "0", a scenario uses "1" with its canonical id, and a simulation uses
            // "2" with the scenario XML built from its definition.
            switch(nodeType) 
            {
                case VWSIMBaseNode.NODE_TYPE_ROOT:    // console root
                    // The root clears the canonical id, so a value left by an earlier launch is
                    // not reused.
                    m_vwSessionInfo.setProperty( "DocumentCanonicalId", null); 
                    m_vwSessionInfo.setProperty( "ScenarioDesignerInvokeType", "0");
                    break;

                case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:    // top folder
                case VWSIMBaseNode.NODE_TYPE_FOLDER:    // folder
                    idmItem=aNode.getIdmItem();
                    m_vwSessionInfo.setProperty( "DocumentCanonicalId", 
                                                 idmItem.getCanonicalName()); 
                    m_vwSessionInfo.setProperty( "ScenarioDesignerInvokeType", "0");
                    break;
                    
                case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
                      idmItem=aNode.getIdmItem();
                      m_vwSessionInfo.setProperty( "DocumentCanonicalId", 
                                                   idmItem.getCanonicalName());
                      m_vwSessionInfo.setProperty( "ScenarioDesignerInvokeType", "1");
                      break;

                case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
                      VWSIMSimulationNode aSimNode=(VWSIMSimulationNode) aNode;
                      VWScenarioDefinition scnDef=aSimNode.getSIMScenarioDefinition();
                      // For a simulation, the definition is serialized into the session info
                      // instead of being passed as a document id.
                      StringBuffer runtimeXML = new StringBuffer();
                      scnDef.toXML( runtimeXML );
                       m_vwSessionInfo.setProperty( "ScenarioXML",
                                                   runtimeXML.toString());
                     m_vwSessionInfo.setProperty( "ScenarioDesignerInvokeType", "2");
                     break;
                  
                default:
                    // Other node types still launch the designer, using whatever properties are
                    // already in the session info.
                    break; 
            }//switch(nodeType)

            launchApplication("filenet.sim.apps.designer.VWSIMDesignerApplication");
        }
        catch ( Exception ex )
        {
            VWDebug.logException( ex );
        }        
    }

    /**
     * Loads an application via the specified classname. The session
     * information is passed to the new application via the session
     * info class.
     *
     * @return bStatus true - successful load of the application.
     *                 false - failed to load the application class.
     */
    private boolean launchApplication( String className )
    {
        boolean bStatus = false;

        try
        {
            // Only viewAnimation and launchScenarioDesigner create the session info before calling
            // here. Without it, nothing is loaded and false is returned.
            if ( m_vwSessionInfo == null )
            {
                // no session info, can't start application
                return ( bStatus );
            }

            ClassLoader loader = this.getClass().getClassLoader();

            // The class is resolved through this class's own loader, so the application must be
            // visible to it and must have a public no-argument constructor for newInstance.
            Class appClass = loader.loadClass( className );

            Object processor = appClass.newInstance();

            if ( processor != null )
            {
                if ( processor instanceof IVWLaunchableApp )
                {
                    ( ( IVWLaunchableApp ) processor ).init( m_vwSessionInfo );

                    // Registration only happens when the main container can track launched
                    // applications. Otherwise the application runs unregistered.
                    if ( m_mainContainer instanceof IVWAppLauncher )
                    {
                        ( ( IVWAppLauncher ) m_mainContainer ).registerApplication( ( IVWLaunchableApp ) processor );
                    }
                }

                bStatus = true;
            }
        }
        catch ( Exception e )
        {
            VWDebug.logException( e );
        }

        return ( bStatus );
    }


    /**
     *  Creates new scenario and edit it via scenario designer.
     *  @param aNode Reference to the selected tree node whose data will be edited.
     */
    public void newScenario( VWSIMBaseNode aNode )
    {
      int nodeType=aNode.getType();            
      VWSIMFolderNode aFolderNode=null;
      switch(nodeType) 
      { 
          // Scenarios and simulations are replaced by their parent folder, so the designer opens
          // in create mode ("0") in that folder and does not edit the selected item.
          case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
               VWSIMSimulationNode aSimNode=(VWSIMSimulationNode)aNode;
               aFolderNode=(VWSIMFolderNode)aSimNode.getParent();
               break;

          case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
               VWSIMScenarioNode aScnNode=(VWSIMScenarioNode)aNode;
               aFolderNode=(VWSIMFolderNode)aScnNode.getParent();
                break;

          default:
               // Any other node is cast to a folder node, so callers must pass folder-type nodes
               // here.
               aFolderNode=(VWSIMFolderNode)aNode;
               break; 
      }//switch(nodeType)

      // launch designer
      launchScenarioDesigner( aFolderNode );
    }

    /**
     * Performs delete action.
     * @param aNode The node to be deleted.
     * @return True if delete is successful, false otherwise.
     */
    public boolean performDelete(VWSIMBaseNode aNode)
    {
        boolean  bRet= false;   
        try 
        {
            String msg=null;
            int nodeType=aNode.getType();            
            switch(nodeType) 
            {
                case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
                    msg=VWSIMResource.ConfirmDeleteScenario.toString(
                                                          aNode.getName());
                   int ret= VWMessageDialog.showConfirmDialog(m_parentFrame,
                                                     msg,
                                                     VWSIMResource.SelectAnOption,
                                                     3);   
                   // The item is deleted only when the confirm dialog returns YES_OPTION. Every other
                   // answer leaves the node and returns false.
                   if ( ret == VWMessageDialog.YES_OPTION)
                   {

                      VWSIMScenarioNode aScnNode=(VWSIMScenarioNode)aNode;
                      try
                      {
                          // delete the scenario
                          aScnNode.deleteScenario();
                          // True is returned only after the delete call completes without
                          // throwing, so the caller may remove the tree node.
                          bRet=true;
                      }
                      catch (Exception ex)
                      {
                          // message to VWMessageDialog and the message window
                          VWMessageDialog.showOptionDialog(m_parentFrame, 
                                                           ex.getLocalizedMessage(),
                                                           VWMessageDialog.ERROR_MESSAGE );
                          VWDebug.logException( ex ); 
                      }
                   }                                  
                   break;    
                              
                case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
                    VWSIMSimulationNode aSimNode=(VWSIMSimulationNode)aNode;

                    // A simulation with status 1 gets a different confirmation text. The delete
                    // call is the same for both cases.
                    if ( aSimNode.getStatus() == 1)
                    {
                        msg=VWSIMResource.ConfirmDeleteSimulationRun.toString(
                                                          aNode.getName());
                    }
                    else
                    {
                        msg=VWSIMResource.ConfirmDeleteSimulation.toString(
                                                          aNode.getName());      
                    }
                    ret= VWMessageDialog.showConfirmDialog(m_parentFrame,
                                             msg,
                                             VWSIMResource.SelectAnOption,
                                             3);   

                    if ( ret == VWMessageDialog.YES_OPTION)
                    {
                        try
                        {
                            aSimNode.deleteSimulation();                           
                            bRet=true;
                        }
                        catch(Exception ex)
                        {
                            // message to VWMessageDialog and the message window
                            VWMessageDialog.showOptionDialog(m_parentFrame, 
                                                              ex.getLocalizedMessage(),
                                                              VWMessageDialog.ERROR_MESSAGE );
                            VWDebug.logException( ex ); 
                        }
                    }
                    break;
                case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:    // top folder
                case VWSIMBaseNode.NODE_TYPE_FOLDER:    // folder
                // Folders and the root are never deleted here. These cases fall through to default
                // and return false.
                case VWSIMBaseNode.NODE_TYPE_ROOT:    // console root
                    // just return false for not supporting this remove for
                    // the root and folder.
                default:
                    break;
            }//switch(nodeType)
       }
       catch (Exception ex)
       {
          VWDebug.logException( ex );  
       }

       return  bRet;
    }

    /**
     *  Pops up a modal published data dialog.
     */
    public void publishedData()
    {
        // Set Busy cursor while publishedData is expected to take a while
        m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        VWSIMPublishedDataDialog publishedData = new VWSIMPublishedDataDialog( m_parentFrame,
                                                                               m_vwSession,
                                                                               m_simSession );
        
        // Set Default cursor after publish data dialog has completed checks
        m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // show() blocks until the modal dialog closes, so resources are released only after the
        // user is done.
        publishedData.show();
        
        // Let modal dialog release external references, then it can be garbage collected
        publishedData.releaseResources();
        publishedData.dispose();
        
    }
    /**
     *  Pops up a modal property dialog.
     *  @param aNode Reference to the selected Simulation tree node whose attributes will be edited.
     */
    public void performProperties( VWSIMBaseNode aNode )
    {
        try
        {
           IVWIDMItem aIDMItem=aNode.getIdmItem();
           // Nodes without an IDM item or attachment do nothing and show no message.
           if (aIDMItem != null)
           {
                IVWIDMAttachment aIDMAttachment=aIDMItem.getAttachment();
                if (aIDMAttachment != null)
                {
                     // Set Busy cursor while properties dialog is expected to take a while
                     m_parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                     aIDMAttachment.showPropertiesDialog();

                     // Set Default cursor after properties dialog has completed
                     m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    // refresh the tree node if it is a scenario or simulation
                    int nodeType=aNode.getType(); 
                    switch(nodeType) 
                    {
                        case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
                              VWSIMScenarioNode  aScnNode=(VWSIMScenarioNode)aNode;                                     
                              aScnNode.refresh();
                              break;

                        case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
                              VWSIMSimulationNode  aSimNode=(VWSIMSimulationNode)aNode;                                     
                              aSimNode.refresh();
                              break;
                    }
                }
            }      
        }
        catch ( VWSIMSimulationVerifyException refEx )
        { 
             // message to dialog and the message window
             messageOptionDialog( refEx.getLocalizedMessage(),
                                  VWSIMResource.ErrorMessage,
                                  0 );
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
        finally
        {
            // This restores the cursor even if the properties dialog or the refresh throws.
            m_parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

   /**
     * Performs the Map CE Folder action on the specified tree node..
     * @param aNode The node for Map CE Folder action.
     * @return True if adding is successful, false otherwise.
     */
    public boolean performMapCeFolder( VWSIMBaseNode aNode)
    {
        boolean  bRet= false;   

        try 
        {           
            int nodeType=aNode.getType();            
            switch(nodeType) 
            {
                case VWSIMBaseNode.NODE_TYPE_ROOT:    // console root
                    IVWIDMFactory idmFactory= VWIDMBaseFactory.instance();

                    // let the user browse for a folder to map
                    IVWIDMDialog idmDialog = idmFactory.getBrowseDialog(null,
                                                           2,
                                                           VWResource.s_select_withHK, 
                                                           null);
                    idmDialog.setButtonText(VWResource.s_select_withHK);
                    idmDialog.setButtonMnemonic(VWResource.s_selectNMonic);
                    idmDialog.setButtonTooltip(VWResource.s_select);
                    idmDialog.showDialog(m_parentFrame);
                    // A null selection, meaning the browse dialog was cancelled, leaves the result
                    // false.
                    IVWIDMItem idmItem = idmDialog.getSelectedItem();
                    if ( idmItem != null)
                    {
                    
                        // detemine if the idmItem already exists in the list
                        // if it already exists in the list, then prompt the error 
                        VWSIMConsoleRootNode rnode=(VWSIMConsoleRootNode)aNode;
                        // A folder that is already mapped is rejected with an error, so the root
                        // never holds duplicates.
                        if (rnode.mappedFolderIndex(idmItem) >= 0)
                        {
                            messageOptionDialog(VWSIMResource.FolderHasBeenMapped.toString(idmItem.getLabel()),
                                                VWSIMResource.ErrorMessage, 0);
                        }
                        else
                        {
                            // the specified IDM folder doesn't exist in the list
                            // then add it as a mapped folder to the root node
                            bRet = rnode.addMappedFolder(idmItem);
                        }
                    }    
                    break;

               case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:    // top folder
               case VWSIMBaseNode.NODE_TYPE_FOLDER:    // folder
               case VWSIMBaseNode.NODE_TYPE_SCENARIO:    // scenario
               case VWSIMBaseNode.NODE_TYPE_SIMULATION:    // simulation
               default:
                    // just return false, mapping is only supported on the root node.
                    break;
            }//switch(nodeType)
       }
       catch (Exception ex)
       {
           VWDebug.logException( ex );
           // Unlike most methods here, failures are both logged and shown to the user.
           messageOptionDialog(ex.getLocalizedMessage(), VWSIMResource.ErrorMessage, 0);
       }

       return  bRet;
    }

    /**
     *  Clears all resource.
     */
    public void releaseResources()
    {
        // After this call the parent frame is null. Methods that set the cursor or show dialogs
        // must not be called on this performer again.
        m_mainContainer = null;  
        m_parentFrame = null;
        m_parentApplet = null;
        m_client = null;
        m_title = null;
        m_vwSession = null; 
        m_vwSessionInfo = null;  
        m_simSession = null;
    }
}
