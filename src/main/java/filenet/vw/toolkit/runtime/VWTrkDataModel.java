package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWMilestoneElement;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowMilestones;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.dialog.VWStatusDetailsDialog;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWInformationStackDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * This class fetches and manages the data required for the Tracker.  It runs in its own thread.
 */
public class VWTrkDataModel
	implements
		Runnable,
		IVWPropertyChangeListener,
		IVWPropertyChangeSource,
		ItemListener
{

	// This value indicates the initialization of the workflow-tracker data has not started.
	public final static int INIT_NONE = 0;

	// This value indicates the workflow-tracker is currently retrieving the initial work-object
	// from the caller's queue.
	// The getInitMsgStrings() method returns information about the current initialization step.
	public final static int INIT_FETCHING_WOB = 1;

	// This value indicates the workflow-tracker is currently fetching the workflow-definition
	// of the current work flow.
	public final static int INIT_FETCHING_WORKFLOW_DEFINITION = 2;

	// This value indicates the locations of the workflow steps are currently being initialized.
	public final static int INIT_STEP_DEFINITION = 3;

	// This value indicates the current workflow history is currently being downloaded and initialized.
	public final static int INIT_HISTORY = 4;

	// This value indicates the current workflow runtime data is currently being retrieved and
	// initialized.
	public final static int INIT_RUNTIME_DATA = 5;

	// This value indicates the workflow tracker has successfully initialized the workflow data.
	public final static int INIT_SUCCESS = 6;

	// This value indicates the workflow tracker failed to initialize the workflow data.
	public final static int INIT_FAILED = 7;

	// The F_InstrSheetId of the workflow instruction sheet.
	final static int s_workflowInstrSheetId	= -2;

	// The Instruction Sheet ID of a work object that is actively being tracked.
	final static int s_trackerInstrSheetId	= -7;

	// The Queue Work Program Class ID of the Delay Queue.
	final static int s_delayQueueId	= -6;

	// The Queue Work Program Class ID of the ISI Queue.
	final static int s_ISIQueueId	= -5;

	// The Queue Work Program Class ID of the Conductor Queue.
	final static int s_conductorQueueId	= -7;

	// The lock status of the work-objects will be set to one of the following values, depending
	// on which user currently has the work-objects locked:
	// LOCK_NA - There are currently no work objects, so this status is not applicable.
	public final static int LOCK_NA	= 0;
	// LOCK_UNLOCKED - the work-objects are currently unlocked.
	public final static int LOCK_UNLOCKED	= 1;
	// LOCK_TRACKER - the work-objects are currently locked by the workflow-tracker.
	public final static int LOCK_TRACKER	= 2;
	// LOCK_OTHER_USER - the work-objects are currently locked by a process/role other than the workflow-tracker.
	public final static int LOCK_OTHER_USER	= 4;
	// LOCK_SYSTEM - a system operation has locked the work-objects.
	public final static int LOCK_SYSTEM	= 8;

	// This value indicates the work-object has no status.
	public final static int STATUS_NULL = 0;

	// This value indicates the work-object is currently in progress.
	public final static int STATUS_IN_PROGRESS = 1;

	// This value indicates the work-object is currently OverDue.
	public final static int STATUS_OVERDUE = 9;

	// This value indicates the work-object has been reminded.
	public final static int STATUS_REMINDED = 10;

	// This value indicates the work-object has been completed successfully.
	public final static int STATUS_COMPLETED	= 2;

	// This value indicates the work-object has been completed abnormally.
	public final static int STATUS_COMPLETED_ABNORMAL= 3;

	// This value indicates the work-object has been reassigned.
	public final static int STATUS_REASSIGNED	= 7;

	// This value indicates the work-object has been delegated. 
	public final static int STATUS_DELEGATED	= 6;

	// This value indicates the work-object has been returned.
	public final static int STATUS_RETURNED	= 8;

	// This value indicates the work object has been deleted
	public final static int STAUTS_DELETED	= 4;

	// This value indicates the workflow has been terminated
	public final static int STAUTS_TERMINATED	= 5;

	// This value indicates the work-object has gone into a sub map
	public final static int STATUS_GOTO_SUBMAP = 11;

	// This value indicates the work-object has an exception
	public final static int STATUS_EXCEPTION = 12;

	// This value indicates the work-object had an exception in the past
	public final static int STATUS_PAST_EXCEPTION = 13;

	/**
	 *  Parent container to hold a busy cursor.
	 */
	private Container m_mainContainer = null;

	/**
	 *  The state of the initialization process.
	 */
	private volatile int m_initState = INIT_NONE;

	/**
	 * Indicates whether the workflow-tracker is initializing. 
	 */
	private boolean m_bInitializing = false;

	/**
	 *  Message string for the initialization process.
	 */
	private volatile String m_initMsgString = "";

	/**
	 *  Sub-message string for the initialization process.
	 */
	private volatile String m_initSubMsgString = "";

	/**
	 *  Flag that can be used internally to synchronize the progress of the
	 *  initialization thread. 
	 */
	private volatile boolean m_initThreadWaiting = false;

	/**
	 *  Flag that can be used internally to synchronize the progress of the
	 *  thread reading the initialization messages. 
	 */
	private volatile boolean m_getMsgThreadWating = false;

	/**
	 *  Lock used to protect multithread access to the initialization status
	 *  information: m_initState, m_initMsgString and m_initSubMsgString.
	 */
	private Object m_updatingInitMsg = new Object();

	/**
	 *  Lock used to synchronize the initialization thread with the thread
	 *  reading the initialization messages.
	 */
	private Object m_semaphore = new Object();

	/**
	 *  Lock guarding the tracker mode flag.
	 */
	private Object m_trackerMode = new Object();

	/**
	 *  Set while the thread reading the initialization messages wants the
	 *  initialization thread to wait before continuing.
	 */
	private boolean m_bSync = false;

	/**
	 *  The work object number.
	 */
	private String m_wobNumber = null;

	/**
	 *  This is the work object from which the tracker was launched.
	 */
	private VWWorkObject m_initialWorkObject = null;

	/**
	 *  The participant name of the initial work object when it is a tracker.
	 */
	private String m_initialTracker = null;

	/**
	 *  Set when the initial work object has no F_Occurrence field.  Step
	 *  occurrences are then matched by the received date of the work object.
	 */
	private boolean m_b41Workflow = false;

	/**
	 *  This contains the identifier of the map where this workflow step was located.
	 */
	private int m_initialMapId = -1;

	/**
	 *  This contains the identifier of the step where this workflow step was located.
	 *  It is used to determine where the workflow tracker should select by default.
	 */
	private int m_initialStepId = -1;

	/**
	 *  This is a flag that is set if the initial tracker is removed.
	 */
	private boolean m_bRemoveInitialTracker = false;

	/**
	 *  The preferred tracker mode.
	 */
	private int m_preferredTrackerMode = 0;

	/**
	 *  This represents whether the workflow tracker mode is active.
	 */
	private boolean m_bTracker = false;

	/**
	 *  This represents the current user of the session, as a participant.
	 */
	private VWParticipant m_currentUser = null;

	/**
	 *  Workflow number for this workflow.
	 */
	private String m_workflowNumber = null;

	/**
	 *  Name of queue for the initial work object.
	 */
	private String m_queueName = null;

	/**
	 *  Workflow work class name.
	 */
	private String m_workClassName = null;

	/**
	 *  Workflow definition document specification.
	 */
	private String m_docSpec = null;

	/**
	 *  This is the process associated with the workflow.
	 */
	private VWProcess m_process = null;

	/**
	 *  This is the workflow definition for the launched workflow.
	 */
	private VWWorkflowDefinition m_workflowDefinition = null;

	/**
	 *  This is the main map id in a workflow
	 */
	private int m_mainMapId = -2;

	/**
	 *  Collection of all the VWTrkMap objects in the current workflow.
	 */
	private Vector m_maps = new Vector();

	/**
	 *  The main map of the current workflow.
	 */
	private VWTrkMap m_mainMap = null;

	/**
	 *  Current selected map in the maps tab
	 */
	private VWTrkMap m_selectedMap = null;

	/**
	 *  Collection of milestones in this workflow.
	 */
	private Vector m_milestones = new Vector();

	/**
	 *  Array of fields in the workflow.
	 */
	private VWFieldDefinition[] m_fieldDefinitions = null;

	/**
	 *  This is the root work object of the workflow.
	 */
	private VWWorkObject m_rootWorkObject = null;

	private Vector m_stepWorkObjects = null;

	/**
	 *  These are the tracker work objects of the workflow.
	 */
	private Vector m_trackerWorkObjects = new Vector();

	/**
	 *  These are work objects that failed with exceptions.
	 */
	private Vector m_exceptionWorkObjects = new Vector();

	private VWMapNode m_launchStep = null;

	private Date m_launchDate = null;

	private Date m_completionDate = null;

	private VWParticipant m_originator = null;

	private String m_subject = null;

	private String m_baseWorkClass = null;

	/**
	 *  The roster to search for work objects for this workflow.
	 */
	private String m_rosterName = null;

	/**
	 *  The event log to search for work objects for this workflow.
	 */
	private String m_eventLogName = null;

	private String m_name = null;

	private String m_tag = null;

	private Vector m_stepsChanged = null;

	private int m_propertyChangeType;

	private boolean m_bNeedRefresh = false;

	private boolean m_bRefreshing = false;

	private VWStatusDetailsDialog m_statusDetailsDialog = null;

	private VWInformationStackDialog m_informationStackDialog = null;

	private boolean m_bCallStepEnabled = true;

	public boolean isCallStepEnabled()
	{
		// Determine if call step is enabled.  It is enabled if there is more than one map.
		if ( m_bCallStepEnabled && !isInitializing() && ( m_maps == null || m_maps.size() <= 1 ) )
		{
			m_bCallStepEnabled = false;
		}

		return m_bCallStepEnabled;
	}

	/**
	 *  Constructor, which performs the task of assigning arguments to members
	 *  and starting the thread that initializes the workflow-tracker data.
	 *
	 *  @param p_parentContainer        Container used to show a busy cursor.  Can be null.
	 *  @param p_queueName              Queue name identifying the queue of the
	 *                                  initial work object.
	 *  @param p_wobNumber              Work object number of the initial work object.
	 */
	public VWTrkDataModel(
		Container p_parentContainer,
		String p_queueName,
		String p_wobNumber )
		throws
			Exception
	{
		// Assign local members.
		m_mainContainer = p_parentContainer;
		m_wobNumber = p_wobNumber;
		m_queueName = p_queueName;

		// Initialization runs on its own thread, so the constructor returns at once. Callers poll
		// getInitState() or getInitMsgStrings() until the state is INIT_SUCCESS or INIT_FAILED.
		Thread t = new Thread( this );
		t.start();
	}

	public void run()
	{
		try
		{
			// Perform initialization.
			initialize();
		}
		catch ( Exception e )
		{
			// Log exception.
			VWDebug.logException( e );

			// Set initialization state to failed.
			m_initState = INIT_FAILED;
			m_initMsgString = VWResource.s_trackerDataFailedToInitialize;
		}
	}

	/**
	 *  Initializes the workflow-tracker data.
	 *  It is synchronized so only one initialization method can run at a time.
	 *  It is performed by the thread started in the constructor.
	 *
	 *  @throws Exception When initialization errors occure that are associated with bad data
	 */
	private synchronized void initialize()
		throws
			Exception
	{
		// If initialization of the workflow tracker data has already succeeded/failed,
		// don't re-initialize.
		if ( m_initState == INIT_FAILED || m_initState == INIT_SUCCESS )
		{
			return;
		}

		// If the workflow tracker data is currently being initialized, don't
		// run redundant initializations; just leave.
		if ( m_bInitializing )
		{
			return;
		}
		
		// Set flag for beginning of initialization. 
		m_bInitializing = true;
		try
		{
			// m_semaphore is held for the whole sequence. getInitMsgStrings() can only take it
			// while this thread is waiting on it at a checkpoint, or after the sequence ends.
			synchronized ( m_semaphore )
			{
				// Synchronize tracking status
				synchronized ( m_trackerMode )
				{
					synchronized ( m_updatingInitMsg )
					{
						m_initMsgString = VWResource.s_fetchingWorkFromQueue;
						m_initSubMsgString = null;
						m_initState = INIT_FETCHING_WOB;
					}

					// Get the initial work object.
					VWWorkObject initialWorkObject = null;
					// A query that finds nothing returns null. That is turned into an exception
					// naming the work object number and queue, and initialization fails.
					initialWorkObject = fetchInitialWorkObject ( m_queueName, m_wobNumber );
					if ( initialWorkObject == null )
					{
						throw new Exception( VWResource.s_failedToRetrieveWorkInQueue.toString( m_wobNumber, m_queueName, "" ) );
					}

					// Probing F_Occurrence decides how step occurrences are matched later. If the
					// field is missing, the initial work object is matched by its received date
					// instead of by occurrence.
					try
					{
						initialWorkObject.getFieldValue( "F_Occurrence" );
					}
					catch ( VWException e )
					{
						// The work object has no F_Occurrence field.
						m_b41Workflow = true;
					}

					m_initialWorkObject = initialWorkObject;

					// Initialize the process object based on the workflow in the queue.
					m_process = m_initialWorkObject.fetchProcess();

					// Update the workflow number of this workflow.
					m_workflowNumber = m_initialWorkObject.getWorkflowNumber();
					
					// Determine if the work object is a tracker.
					m_bTracker |= m_initialWorkObject.getIsTracker();
					if ( m_bTracker == true )
					{
						m_initialTracker = m_initialWorkObject.getParticipantName();
					}

					// Apply the preferred tracker mode, if one was set.
					switch ( m_preferredTrackerMode )
					{
					case 1:
							m_bTracker = false;
							break;

					case 2:
							m_bTracker = true;
							break;

					default:
							break;
					}

					if ( m_bTracker == false )
					{
						// Determine whether the logged on user is currently a tracker of
						// this workflow. 
						if ( isCurrentUserATracker() == true )
						{
							m_bTracker = true;
						}
					}
	
					// Extract the initial step and initial map identifiers
					// from the work object, if it is not a tracker.
					if ( !m_initialWorkObject.getIsTracker() )
					{
						m_initialStepId = m_initialWorkObject.getWorkOrderId();
						Object o = m_initialWorkObject.getFieldValue( "F_InstrSheetId" );
						if ( o != null &&  o instanceof Integer )
							m_initialMapId = ((Integer)o).intValue();
					}
	
					m_launchDate = m_initialWorkObject.getLaunchDate();
					m_originator = m_initialWorkObject.getOriginatorPx();
					m_workClassName = m_initialWorkObject.getWorkClassName(); 
					m_name = m_workClassName;
					// The work class name is needed later to find the workflow definition
					// document. Without it initialization fails here, before any later step is
					// attempted.
					if ( m_workClassName == null )
					{
						throw new Exception( VWResource.s_failedToRetrieveWorkflowDefinition );
					}
				}

				synchronized ( m_updatingInitMsg )
				{
					m_initMsgString = VWResource.s_fetchingWorkflowDefinition;
					m_initSubMsgString = null;
					m_initState = INIT_FETCHING_WORKFLOW_DEFINITION;
				}
				// Checkpoint: pause here if getInitMsgStrings() asked for a pause. Waiting on this
				// object releases its monitor. Waiting on m_semaphore releases the lock that the
				// reader is blocked on. The same pattern repeats before each later phase.
				if( m_bSync ) 
				{
					this.wait();
					if( m_bSync ) 
						m_semaphore.wait();
				}
				// Get the workflow definition and related step and route objects.
				fetchWorkflowDefinition();

				if ( m_bSync )
				{
					this.wait();
					if ( m_bSync )
						m_semaphore.wait();
				}

				// Milestones need m_workflowDefinition, so this phase must come after
				// fetchWorkflowDefinition().
				synchronized ( m_updatingInitMsg )
				{
					m_initMsgString = VWResource.s_initializingMilestoneHistory;
					m_initSubMsgString = null;
					m_initState = INIT_HISTORY;
				}

				if ( m_bSync )
				{
					this.wait();
					if ( m_bSync )
						m_semaphore.wait();
				}

				// Initialize the milestone data model.
				initMilestones();

				// The step history is built per map, so the maps built by
				// fetchWorkflowDefinition() must already exist.
				synchronized ( m_updatingInitMsg )
				{
					m_initMsgString = VWResource.s_initializingStepHistory;
					m_initSubMsgString = null;
					m_initState = INIT_HISTORY;
				}

				if ( m_bSync )
				{
					this.wait();
					if ( m_bSync )
						m_semaphore.wait();
				}

				// Initialize the step history.
				initStepHistory();

				synchronized ( m_updatingInitMsg )
				{
					m_initMsgString = VWResource.s_initializingRuntimeData;
					m_initSubMsgString = null;
					m_initState = INIT_RUNTIME_DATA;
				}

				if ( m_bSync )
				{
					this.wait();
					if ( m_bSync )
						m_semaphore.wait();
				}

				// Initialize the work objects of each step.
				initWorkObjects();

				// Find all work objects which have exceptions.
				initExceptionWorkObjects();
				
				// The state reaches INIT_SUCCESS only after every phase has completed.
				// isInitializing() keys off this value.
				synchronized ( m_updatingInitMsg )
				{
					// Initialization has succeeded.
					m_initState = INIT_SUCCESS;
					m_initSubMsgString = null;
					m_initMsgString = VWResource.s_trackerDataInitialized;
					
				}
			}
		}
		catch( Exception e )
		{
			// The failure state is published before rethrowing, so anyone polling sees INIT_FAILED
			// along with the localized cause as the sub-message.
			synchronized ( m_updatingInitMsg )
			{
				m_initState = INIT_FAILED;
				m_initMsgString = VWResource.s_trackerDataFailedToInitialize;
				m_initSubMsgString = e.getLocalizedMessage();
			}
			VWDebug.logException( e );
			throw e;
		}
	}

	/**
	 *  This method returns the init message the workflow-tracker is running on.
	 *  It is protected by a lock and thus will sometimes block until is can actually
	 *  retrieve a string.
	 *
	 *  @return The current string which has been set by the initialization thread.
	 */
	public String[] getInitMsgStrings()
	{
		// Polls for the next progress message. While initialization runs, each message is handed
		// out once and then cleared, so a caller that polls in a loop sees every step exactly
		// once. After success or failure the message is no longer cleared, so the final message is
		// returned on every call.
		while ( true )
		{
			synchronized ( m_updatingInitMsg )
			{
				String retMsgStrings[] = new String[2];
	
				// Set return string.
				String retString = m_initMsgString;
	
				if ( retString != null )
				{
					// Only clear the message while initializing. This keeps the final success or
					// failure text readable after the initializing thread has finished.
					if ( isInitializing() )
					{
						// Clear the returned message.
						m_initMsgString = null;
					}
					retMsgStrings[0] = retString;
					retMsgStrings[1] = m_initSubMsgString;
					return retMsgStrings;
				}
	
				// The message is null and initialization is over, so there is nothing more to
				// report. Null tells the caller to stop polling.
				if ( isInitializing() == false )
				{
					return null;
				}
			}
	
			// No message is ready yet, so ask the initializing thread to pause at its next
			// checkpoint. It tests m_bSync and waits first on this object, then on m_semaphore.
			m_bSync = true;
			// Wakes the initializing thread if it is waiting on this object. That lets it move on
			// to its wait on m_semaphore.
			synchronized( this )
			{
				notifyAll();
			}
	
			// This blocks until the initializing thread releases m_semaphore, either by waiting on
			// it or by leaving initialize(). Clearing the flag and notifying then lets it
			// continue. The loop repeats until a new message has been posted.
			synchronized ( m_semaphore )
			{
				m_bSync = false;
				m_semaphore.notifyAll();
			}
		}
	}

	/**
	 *  Returns the state of the initialization thread.
	 *
	 *  @return The initialization state.
	 */
	public int getInitState()
	{
		return m_initState;
	}

	/**
	 *  This method informs the caller whether the workflow-tracker data is
	 *  still initializing.
	 *
	 *  @return true (the workflow-tracker data is initializing) or false (the
	 *      workflow-tracker initialization has succeeded or failed).
	 */
	public boolean isInitializing()
	{
		if ( m_initState == INIT_SUCCESS || m_initState == INIT_FAILED )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 *  This method fetches the work object with the given number from the given queue.
	 *
	 *  Exception                        The queue could not be accessed or the work object
	 *                                  could not be retrieved.
	 */
	public VWWorkObject fetchInitialWorkObject (
		String queueName,
		String wobNumber )
		throws
			Exception
	{
		VWWorkObject retWob = null;
		VWQueueQuery qu = null;

		Object[] values = new Object[1];
		values[0] = wobNumber;

		// The query flags to use for finding the work object.
		int queryFlags = 99;

		// Get queue.
		VWQueue queue = null;
		try {
			queue = VWDefaultSessionProxy.getQueue( queueName );
		}
		catch( VWException e )
		{
			VWDebug.logException( e );
			throw new Exception( VWResource.s_failedToAccessQueue.toString( queueName, e.getLocalizedMessage() ) );
		}

		// Get work.
		try
		{
			// Fetch the work object.
			qu = queue.createQuery ( "F_WobNum", values, values, queryFlags, null, null, 1 );
			retWob = ( VWWorkObject )qu.next();
		}
		catch( VWException e )
		{
			VWDebug.logException( e );
			String str = e.getLocalizedMessage();
			if ( str == null ) str = "";
			throw new Exception( VWResource.s_failedToRetrieveWorkInQueue.toString( wobNumber, queueName, str ) );
		}

		return retWob;
	}

	/**
	 *  This method fetches the workflow definition that this workflow is based on
	 *  and builds the map collection.
	 *
	 *  @throws Exception When wrong data is caught to retrieve the workflow defnition
	 */
	private VWWorkflowDefinition fetchWorkflowDefinition()
		throws Exception
	{
		// The definition and the map collection are built once. Later calls return the cached
		// definition without rebuilding m_maps.
		if ( m_workflowDefinition == null)
		{
			// Fetch the workflow definition from the process.
			try
			{
				if ( m_process != null && m_workflowDefinition == null )
				{
					m_workflowDefinition = m_process.fetchWorkflowDefinition( true ); // Include externals
				}
			}
			catch ( VWException e )
			{
				VWDebug.logException( e );
				m_workflowDefinition = null;
			}
	
			// Fallback when the process cannot supply the definition. The document spec comes from
			// the F_SourceDoc field. If that is absent, it is the third '#' field of the work
			// class name.
			if( m_workflowDefinition == null )
			{
				try
				{
					// Get the source doc from the work object
					Object o = m_initialWorkObject.getFieldValue( "F_SourceDoc" );
					if ( o != null && o instanceof String ) m_docSpec = (String)o;
				}
				catch ( VWException e )
				{
					VWDebug.logException( e );
					m_docSpec = null;
				}

				InputStream wfdStream = null;

				try
				{
					// If the document specification is not currently specified, we
					// will check the work class name.
					if ( m_docSpec == null )
					{
						String[] results = parseWorkClassName ( m_workClassName );
						if ( results.length >= 3 )
						{
							m_docSpec = results[2];
						}
					}
				}
				catch ( Exception e )
				{
					VWDebug.logException( e );
					throw e;
				}

				// Retrieve the contents of the workflow definition document.
				IVWIDMDocument idmDoc = ( IVWIDMDocument )( VWIDMBaseFactory.instance().getIDMItem( m_docSpec ) );
				if ( idmDoc != null )
				{
					byte[] content = idmDoc.getContents( false );
					wfdStream = new ByteArrayInputStream( content );
				}

				// Read the workflow definition from the document.
				m_workflowDefinition = VWWorkflowDefinition.read( wfdStream );

				wfdStream.close();
			}

			m_tag = m_workflowDefinition.getTag();
			m_mainMapId = m_workflowDefinition.getMainMap().getMapId();

			VWMapDefinition mainMap = null;
			VWMapDefinition map = null;
			VWMapDefinition[] maps = m_workflowDefinition.getMaps();
			VWTrkMap trkMap = null;
			String strMap = null;
			String strName = null;

			// Non-main maps are kept in case-insensitive name order by insertion. A map is placed
			// before the first existing map whose name sorts after it, so equal names keep their
			// definition order. For example, maps named "b", "a", "C" end up as a, b, C. A map
			// with a null name goes to position 0.
			m_maps = new Vector();
			for ( int i = 0 ; i < maps.length ; i++ )
			{
				map = maps[i];

				if ( map == null ) continue;

				if ( map.getMapId() == m_mainMapId )
				{
					mainMap = map;
				}
				else
				{
					int higher = 0;
					strMap = map.getName();
					if ( strMap != null )
					{
						// Sort maps in ascending order.  The main map will be
						// inserted as map 0 later.
						for ( higher = 0; higher < m_maps.size(); higher++ )
						{
							trkMap = (VWTrkMap)m_maps.elementAt( higher );
							strName = trkMap.getMapDefinition().getName();
							if ( strName != null && VWStringUtils.compareIgnoreCase( strMap, strName ) < 0 )
							{
								break;
							}
						}
					}
					m_maps.insertElementAt( new VWTrkMap ( this, map, false ), higher );
				}
			}

			// Insert main map as map 0
			if ( mainMap != null )
			{
				m_mainMap = new VWTrkMap( this, mainMap, true );
				m_maps.insertElementAt( m_mainMap, 0 );
			}

			// Setup the step definitions.
			for ( int i = 0; i < m_maps.size(); i++ )
			{
				((VWTrkMap)m_maps.elementAt( i )).initStepDefinition();
			}
		}
		return m_workflowDefinition;
	}

	/**
	 *  Initializes and caches all the VWTrkMilestones objects. 
	 *
	 *  @throws Exception  Some error occurs initializing the milestone objects
	 */
	private void initMilestones()
		throws Exception
	{
		// Reset the milestone array.
		m_milestones = new Vector();
		VWMilestoneDefinition[] definitions = m_workflowDefinition.getMilestones();

		if ( definitions != null )
		{
			// Generate the milestone array.
			for ( int i = 0; i < definitions.length; i++ )
			{
				if ( definitions[i] != null )
					m_milestones.add( new VWTrkMilestone( this, definitions[i], i ) );
			}
		}

		try
		{
			VWProcess process = getProcess();
			if ( process == null )
			{
				return;
			}

			VWWorkflowMilestones miles = process.fetchReachedWorkflowMilestones( 99 );
			VWMilestoneElement ele = null;
			int milesID = 0;

			// Now iterate through and populate the list of milestone elements.
			while ( miles.hasNext() )
			{
				ele = miles.next();
				if ( ele != null )
				{
					// The milestone id is used directly as an index into m_milestones. Ids outside
					// 0..size-1 are ignored rather than failing.
					milesID = ele.getMilestoneId();
					if ( milesID >= 0 && milesID < m_milestones.size() )
						( ( VWTrkMilestone )m_milestones.elementAt( milesID ) ).addMilestoneElement( ele );
				}
			}

		}
		catch ( VWException e )
		{
			// Wrap and pass along a new exception.
			VWDebug.logException( e );
			throw new Exception( VWResource.s_failedToInitializeMilestoneHistory );
		}
	}

	/**
	 *  Initializes the step history for all maps in the workflow. 
	 *
	 *  @throws Exception  Some error occurs initializing the step history.
	 */
	private void initStepHistory()
		throws Exception
	{
		try
		{
			Object o = null;
			VWTrkMap map = null;
			String mapName = null;
			for ( int i = 0; i < m_maps.size(); i++ )
			{
				o = m_maps.elementAt( i );
				if ( o != null && o instanceof VWTrkMap )
				{
					map = (VWTrkMap)o;
					mapName = map.getMapDefinition().getName();
					// The reader can also pause initialization between maps. This keeps per-map
					// progress messages from overwriting each other before they are read.
					if ( m_bSync )
					{
						this.wait();
						if ( m_bSync )
							m_semaphore.wait();
					}
	
					synchronized ( m_updatingInitMsg )
					{
						m_initMsgString = VWResource.s_initializingStepHistoryForMap.toString( mapName );
						m_initSubMsgString = null;
						m_initState = INIT_HISTORY;
					}
					map.initStepHistory();
				}
			}
		}
		catch ( VWException e )
		{
			// Wrap and pass along a new exception.
			VWDebug.logException( e );
			throw new Exception( VWResource.s_failedToInitializeStepHistory );
		}
	}

	/**
	 *  Initializes all work objects for every step in all maps
	 *
	 *  @throws Exception 
	 */
	private void initWorkObjects() throws Exception
	{
		VWWorkObject wob = null;
		VWTrkParticipant trkParticipant = null;
		int wfOrderId = 0;
		boolean bInitialWob = false;

		m_trackerWorkObjects.removeAllElements();

		// Make sure m_initialWorkObject is null prior to initialization.
		m_initialWorkObject = null;
		m_rootWorkObject = null;

		try
		{
			m_process.resetFetch();
			while ( m_process.hasNext() )
			{
				wob = m_process.next();
				// A null from the process ends the scan immediately. In that case the tracker list
				// is not re-sorted.
				if ( wob == null ) return;

				String wobNum = wob.getWorkObjectNumber();
				// If it is the root work object we keep a reference to it
				if ( VWStringUtils.compare( wobNum, m_workflowNumber ) == 0 )
				{
					m_rootWorkObject = wob;
				}
				if ( VWStringUtils.compare( wobNum, m_wobNumber ) == 0 )
				{
					m_initialWorkObject = wob;
					bInitialWob = true;
				}
				else
					bInitialWob = false;

				Object o = wob.getFieldValue( "F_InstrSheetId" );
				int mapId = -1;
				boolean bInActiveMap = false;

				if ( o != null && o instanceof Integer )
				{
					mapId = ( ( Integer )o ).intValue();
					// Check if the work object is within this workflow.

					bInActiveMap = isLocalMap( mapId );
					if ( !bInActiveMap && mapId != s_trackerInstrSheetId )
					{
						continue;
					}

					o = wob.getFieldValue( "F_QueueWPClassId" );
					int queueId = -1;
					if ( o != null && o instanceof Integer )
					{
						queueId = ( ( Integer )o ).intValue();
					}

					o = wob.getFieldValue( "F_OperationId" );
					int operationId = -1;
					if ( o != null && o instanceof Integer )
					{
						operationId = ( ( Integer )o ).intValue();
					}

					// If it is in the delay queue or ISI queue skip it.
					if ( ( ( operationId == -1 && queueId == s_delayQueueId ) || ( operationId == 19 && queueId == s_ISIQueueId  ) ) )
					{
						continue;
					}
					// A work object is a tracker only if it both carries the tracker instruction
					// sheet id and reports itself as a tracker.
					if ( mapId == s_trackerInstrSheetId && wob.getIsTracker() )
					{
						m_trackerWorkObjects.addElement( wob );
					}

					if ( bInActiveMap )
					{
						// The work order id may point inside a compound step. It is mapped to the
						// containing step so that the work object lands on the step the maps show.
						wfOrderId = convertWorkOrderIdToStepId( wob );
						wob.getWorkObjectNumber();
						VWTrkStep step = findStep( mapId, wfOrderId );
						if ( step != null )
						{
							step.addWorkObject( new VWTrkWorkObject( this, wob ) );
							if ( bInitialWob == true )
							{
								// Check if we are in a step where the initial work object belongs.
								// Find that occurrence to update the occurrenceIndex.
								VWTrkStepOccurrence so = null;
			
								// This matches the branch chosen during initialize(). Without
								// F_Occurrence the occurrence is found by the date the work object
								// was received.
								if (is41Workflow())
								{
									so = step.getStepOccurrence( m_initialWorkObject.getDateReceived() );
								}
								else
								{
									so = step.findOccurrence( m_initialWorkObject );
								}
			
								if ( so != null )
								{
									step.setInitialOccurrenceIndex( so.getOccurrenceIndex() );
								}
							}
						}
					}
				}
			}
			// The tracker list is kept sorted by participant name, which
			// getNoDuplicateTrackerList() and the tracker views rely on.
			m_trackerWorkObjects = sortVWWorkObjectList ( m_trackerWorkObjects );
		}
		catch ( VWException e )
		{
			VWDebug.logException( e );
		}
	}

	/**
	 *  Finds and locks an active participant to which trackers can be added
	 *
	 *  @return The active participant.
	 */
	private VWTrkParticipant findAndLockWorkObjectToAddTracker()
	{
		VWTrkMap trkMap = null;
		Vector steps = null;
		Object o = null;
		VWTrkStep step = null;
		Vector occurrences = null;
		VWTrkStepOccurrence occur = null;
		Vector participants = null;
		VWTrkParticipant trkParticipant = null;

		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				steps = trkMap.getActiveSteps();
				if ( steps != null )
				{
					for ( int k = 0; k < steps.size(); k++ )
					{
						o = steps.elementAt( k );
						if ( o != null && o instanceof VWTrkStep )
						{
							step = ( VWTrkStep )o;
							occurrences = ( ( VWTrkStep )o ).getActiveOccurrences();

							if ( occurrences != null && occurrences.size() > 0 )
							{
								for ( int index = 0; index < occurrences.size(); index++ )
								{
									occur = ( VWTrkStepOccurrence )occurrences.elementAt( index );
									participants = occur.getActiveParticipants();
									
									if ( participants != null )
									{
										for ( int j = 0; j < participants.size(); j++ )
										{
											o = participants.elementAt( j );
											if ( o != null && o instanceof VWTrkParticipant )
											{
												trkParticipant = ( VWTrkParticipant )o;
												if ( trkParticipant.isActive() && !trkParticipant.isLockedByCurrentUser() && !trkParticipant.isLockedByOther() )
												{
													if ( trkParticipant.lockWork() == true )
													{
														return trkParticipant;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 *  Adds trackers to a work object of the workflow.
	 *
	 *  @param vTrackerList  The VWParticipant objects to add.
	 * 
	 *  @throws Exception  An error occurs adding trackers.
	 */
	public void addTrackers( Vector vTrackerList )
		throws
			Exception
	{
		// An empty list, or no initial work object, is a silent no-op rather than an error.
		if ( vTrackerList.size() > 0 && m_initialWorkObject != null )
		{
			// Remove the original tracker from the list if necessary because it
			// is already defined 
			if ( m_initialTracker != null && m_bRemoveInitialTracker == true )
			{
				VWParticipant p = null;
				for ( int i = 0; i < vTrackerList.size(); i++ )
				{
					p = ( VWParticipant )vTrackerList.elementAt( i );
					if ( p != null && VWStringUtils.compareUsers( m_initialTracker, p.getParticipantName() ) == true )
					{
						m_bRemoveInitialTracker = false;
						vTrackerList.removeElementAt( i );
						break;
					}
				}
			}

			if ( vTrackerList.size() > 0 )
			{
				VWParticipant[] trackers = new VWParticipant[vTrackerList.size()];
				// Copy tracker list into the array
				for ( int i = 0; i < vTrackerList.size(); i++ )
				{
					trackers[i] =  (VWParticipant)vTrackerList.elementAt( i );
				}

				// If it was launched initially as a tracker we
				// attach the trackers to this work object
				if ( ( m_initialWorkObject != null & m_initialWorkObject.getIsTracker() ) )
				{
					m_initialWorkObject.doLock( true );
					m_initialWorkObject.setFieldValue ( "F_Trackers", trackers, false);
					m_initialWorkObject.doSave( true );
				}
				else
				{
					// Try to lock a work object which is a tracker
					VWWorkObject workObj = null;
					if ( m_trackerWorkObjects != null )
					{
						for ( int i = 0; i < m_trackerWorkObjects.size(); i++ )
						{
						
							Object o = m_trackerWorkObjects.elementAt( i );
							if ( o != null && o instanceof VWWorkObject )
							{
								workObj = ( VWWorkObject )o;
								try
								{
									// Try to lock the work object and if it can be locked add the trackers.
									workObj.doLock( true );
									workObj.setFieldValue ( "F_Trackers", trackers, false);
									workObj.doSave( true );
									return;
								}
								catch ( VWException e )
								{
									continue;
								}
							}
						}

						// No tracker was locked, lock a participant instead and
						// then add the tracker and save the workflow
						VWTrkParticipant trkParticipant = findAndLockWorkObjectToAddTracker();
						if ( trkParticipant != null && trkParticipant.isLockedByCurrentUser() )
						{
							VWTrkWorkObject trkWO = trkParticipant.getParticipantWorkObject();
							if ( trkWO != null && trkWO.isLockedByCurrentUser() )
							{
								workObj = trkWO.getVWWorkObject();
								
								if ( workObj != null )
								{
									// Add the tracker and unlock the participant.
									workObj.setFieldValue ( "F_Trackers", trackers, false);
									// The unlock call, not a separate save, writes the new
									// F_Trackers value, so the field must be set before unlocking.
									trkParticipant.unlockWork( true, false );
									return;
								}
							}
						}
					}
					throw new Exception( VWResource.s_failedToAddTrackers );
				}
			}
		}
	}

	/**
	 *  Cleans up the cached tracker data model data.  This method is called by the
	 *  tracker when it is closing.
	 */
	public void cleanup()
	{
		try
		{
			// Cleanup the workflow.
			if ( m_bRemoveInitialTracker == true && m_initialWorkObject != null && m_initialWorkObject.getIsTracker() )
			{
				m_initialWorkObject.doLock( false );
				m_initialWorkObject.doTerminate();
			}
		}
		catch ( VWException e )
		{
		}
		finally
		{
			// Clear all references or lots of memory will be consumed.
			removeReferences();
		}
	}

	/**
	 *  Disgards all changes made
	 */
	public void disgardChanges()
	{
		if ( m_maps == null ) return;

		Cursor cursor = null;
		if ( m_mainContainer != null )
		{
			cursor = m_mainContainer.getCursor();
			m_mainContainer.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		}

		m_stepsChanged = new Vector();
		Vector steps = null;

		// Collect the altered steps of each map
		Object o = null;
		VWTrkMap trkMap = null;
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				steps = trkMap.getAlteredSteps();
				if ( steps != null )
				{
					m_stepsChanged.addAll( steps );
				}
			}
		}

		// refresh() notifies listeners itself with RUNTIME_DATA_REFRESHED. Setting the type again afterwards
		// only affects later calls to getItemsChanged().
		if ( m_stepsChanged.size() > 0 )
		{
			refresh( m_stepsChanged, false );
			m_propertyChangeType = VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED;
		}

		// Restore the original cursor.
		if ( m_mainContainer != null )
			m_mainContainer.setCursor( cursor );
	}

	/**
	 *  Finds a route in the selected map.
	 *
	 *  @param routeId  Work flow route id number.
	 *  @return The found work flow step route object, or null if the work flow
	 *  step route was not found.
	 */
	public VWTrkRoute findRoute( int routeId )
	{
		if ( m_selectedMap != null )
		{
			return m_selectedMap.findRoute( routeId );
		}
		return null;
	}

	/**
	 *  This gets the specified work flow step from the map with the given id.
	 *
	 *  @param mapId  Id number of the work flow map that contains the step.
	 *  @param stepId  Work flow step ID number.
	 *
	 *  @return The found work flow step object, or null if the work flow step
	 *  was not found.
	 */
	public VWTrkStep findStep( int mapId, int stepId )
	{
		// Only the first map with a matching id is searched. A step id that is absent there yields
		// null.
		if ( m_maps.size() == 0 ) return null;

		Object o = null;
		VWTrkMap trkMap = null;
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				if ( trkMap.getMapId() == mapId )
				{
					return trkMap.findStep( stepId );
				}
			}
		}

		return null;
	}

	/**
	 * Unlike findStep(int, int), this searches only the currently selected map and returns null
	 * when none is selected.
	 */
	public VWTrkStep findStep( int stepId )
	{
		if ( m_selectedMap != null )
		{
			return m_selectedMap.findStep( stepId );
		}
		return null;
	}

	/**
	 *  Finds a milestone with the given id. 
	 *  @param id  id of the milestone to find
	 *  @return A milestone if it is found or null if it is not found. 
	 */
	public VWTrkMilestone findMilestone( int id )
	{
		Object o = null;
		VWTrkMilestone trkMile = null;

		if( m_milestones != null )
		{
			for ( int i = 0; i < m_milestones.size(); i++ )
			{
				o = m_milestones.elementAt( i );
				if ( o != null && o instanceof VWTrkMilestone )
				{
					trkMile = ( VWTrkMilestone )o;
					if ( id == trkMile.getId() )
						return ( VWTrkMilestone )o;
				}
			}
		}
		else
			return null;

		return null;
	}

	/**
	 *  Returns the active steps in all maps of the workflow.  If there are no
	 *  active steps null is returned.
	 *
	 *  @return Vector of active steps.
	 */
	public Vector getActiveSteps()
	{
		if ( m_maps.size() == 0 ) return null;

		Object o = null;
		VWTrkMap trkMap = null;
		Vector steps = null;
		Vector activeSteps = new Vector();

		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				steps = trkMap.getActiveSteps();
				if ( steps != null && steps.size() > 0 )
				{
					activeSteps.addAll( steps );
				}
			}
		}

		if ( activeSteps.size() > 0 )
			return activeSteps;
		return null;
	}

	/**
	 *  This method will test whether the current user can manage trackers, which
	 *  is the case when there is an initial work object.
	 *
	 *  @return true (user can manage trackers), false (user cannot manage trackers).
	 */
	public boolean getCanManageTrackers()
	{
		return ( m_initialWorkObject != null ) ? true : false;
	}

	/**
	 *  This method returns the current step ID number, or -1 if it is not known.
	 *
	 *  @return The current step ID number.
	 */
	public int getCurrentStepId()
	{
		return m_initialStepId;
	}

	/**
	 *  This method returns the current user.
	 *
	 *  @return The current user.
	 */
	public VWParticipant getCurrentUser()
	{
		// The current user is fetched once and cached. If the lookup fails, it is logged and null
		// is returned, and the lookup is tried again on the next call.
		try
		{
			if ( m_currentUser == null )
			{
				VWUserInfo currentUser = VWDefaultSessionProxy.fetchCurrentUserInfo();
				if ( currentUser != null ) m_currentUser = currentUser.getNamePx();
			}
		}
		catch ( VWException e )
		{
			VWDebug.logException( e );
		}

		return m_currentUser;
	}

	/**
	 *  This method returns the workflow definition description.
	 *
	 *  @return The workflow definition description.
	 */
	public String getDescription()
	{
		return m_workflowDefinition.getDescription();
	}

	/**
	 *  Find and return a field definition provided the field name
	 *
	 *  @param name  The name of the field.
	 *  @return      The field definition of the seek field.
	 */
	public VWFieldDefinition getFieldDefinition( String name )
	{
		try
		{
			// Field definitions are loaded lazily on first lookup. The name comparison is
			// case-sensitive.
			if( m_fieldDefinitions == null )
				m_fieldDefinitions =  m_workflowDefinition.getFields();

			// Search for the field definition.
			for ( int i = 0; i < m_fieldDefinitions.length; i++ )
			{
				if ( VWStringUtils.compare( name, m_fieldDefinitions[i].getName() ) == 0 )
				{
					return m_fieldDefinitions[i];
				}
			}
		}
		catch( VWException e ) { }

		return null;
	}

	public int getInitialMapId()
	{
		return m_initialMapId;
	}

	public int getInitialStepId()
	{
		return m_initialStepId;
	}

	/**
	 *  Returns the initial work object.
	 *
	 *  @return The initial work object.
	 */
	public VWWorkObject getInitialWorkObject()
	{
		return m_initialWorkObject;
	}

	/**
	 *  Gets the list of changed items for the latest property change event.
	 *
	 *  @return The changed items.
	 */
	public Vector getItemsChanged()
	{
		// The meaning depends on the last event type. RUNTIME_DATA_REFRESHED and ENTIRE_WORKFLOW_REFRESHED return the changed steps, and
		// TRACKER_LIST_REFRESHED returns the tracker work objects. Any other type returns null.
		switch( m_propertyChangeType )
		{
		case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
		case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
			return m_stepsChanged;
		case VWPropertyChangeEvent.TRACKER_LIST_REFRESHED:
			return m_trackerWorkObjects;
		}

		return null;
	}

	/**
	 *  Returns the launch date for the workflow
	 *
	 *  @return The launch date for the workflow
	 */
	public Date getLaunchDate()
	{
		return m_launchDate;
	}

	/**
	 *  Returns the milestone collection of the workflow.
	 *
	 *  @return The milestone collection.
	 */
	public Vector getMilestones()
	{
		return m_milestones;
	}

	/**
	 *  Returns the vector of maps in the workflow.
	 *
	 *  @return The maps collection.
	 */
	public Vector getMaps()
	{
		return m_maps;
	}

	/**
	 *  Returns the map from a given name
	 *
	 *  @param mapName  Name of the map to find.
	 *  @return    The found map.
	 */
	public VWTrkMap getMap( String mapName )
	{
		if ( mapName == null || m_maps == null || m_maps.size() <= 0 )
			return null;

		VWTrkMap trkMap = null;
		Object o = null;
		String name = null;
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				name = ( ( VWTrkMap )o ).getMapName();
				if ( name != null && VWStringUtils.compare( name , mapName ) == 0 )
					return ( VWTrkMap )o;
			}
		}
		return null;
	}

	/**
	 *  Returns the map with a given id
	 *
	 *  @param mapId  Id of the map to find.
	 *  @return    The found map.
	 */
	public VWTrkMap getMap( int mapId )
	{
		if ( m_maps == null || m_maps.size() <= 0 )
			return null;

		VWTrkMap trkMap = null;
		Object o = null;

		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				if ( ( ( VWTrkMap )o ).getMapId() == mapId )
					return ( VWTrkMap )o;
			}
		}
		return null;
	}

	/**
	 *  Returns whether the cached workflow data needs to be refreshed.
	 *
	 *  @return true (the data needs a refresh), false otherwise. 
	 */
	public boolean getNeedRefresh()
	{
		return m_bNeedRefresh;
	}

	/**
	 *  Returns the originator of the workflow.
	 *
	 *  @return The originator of the workflow.
	 */
	public VWParticipant getOriginator()
	{
		return m_originator;
	}

	/**
	 *  Returns the process object of the workflow.
	 *
	 *  @return The process object of the workflow.
	 */
	public VWProcess getProcess()
	{
		return m_process;
	}

	/**
	 *  Returns the route collection of the workflow.
	 *
	 *  @return The route collection.
	 */
	public Vector getRouteCollection()
	{
		if ( m_maps.size() == 0 ) return null;

		Object o = null;
		VWTrkMap trkMap = null;
		Vector routes = new Vector();
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				routes.addAll( trkMap.getRouteCollection() );
			}
		}

		if ( routes.size() > 0 )
			return routes;
		return null;
	}

	/**
	 *  Returns the selected map. 
	 *
	 *  @return The selected map.
	 */
	public VWTrkMap getSelectedMap()
	{
		return m_selectedMap;
	}

	public Vector getSelectedSteps()
	{
		if ( m_selectedMap != null )
			return m_selectedMap.getSelectedSteps();
		return null;
	}

	/**
	 *  Returns the status details dialog of the workflow.
	 *
	 *  @return The status details dialog.
	 */
	public VWStatusDetailsDialog getStatusDetailsDialog()
	{
		return m_statusDetailsDialog;
	}

	/**
	 *  Returns the information stack dialog of the workflow.
	 *
	 *  @return The information stack dialog.
	 */
	public VWInformationStackDialog getInformationStackDialog()
	{
		return m_informationStackDialog;
	}

	/**
	 *  Gets the step collection of the current map.
	 *
	 *  @return The step collection.
	 */
	public Vector getSelectedMapStepCollection()
	{
		VWTrkMap map = getSelectedMap();
		if ( map == null )
			return null;
		return map.getStepCollection();
	}

	/**
	 *  Returns steps from a selected map
	 *
	 *  @param mapId  The id of the map to retrieve steps for.
	 *  @return       The collection of steps found in the map.
	 */
	public Vector getStepCollection( int mapId )
	{
		if ( m_maps.size() == 0 ) return null;

		Object o = null;
		VWTrkMap trkMap = null;
		Vector steps = new Vector();
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				if ( mapId == trkMap.getMapId() )
				{
					steps.addAll( trkMap.getStepCollection() );
					break;
				}
			}
		}

		if ( steps.size() > 0 )
			return steps;
		return null;
	}

	/**
	 *  Returns steps from a selected map
	 *
	 *  @param mapId  The id of the map to retrieve steps for.
	 *  @return       The collection of steps found in the map.
	 */
	public Vector getMapStepCollection( int mapId )
	{
		if ( m_maps.size() == 0 ) return null;

		Object o = null;
		VWTrkMap trkMap = null;
		Vector steps = new Vector();
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				if ( mapId == trkMap.getMapId() )
				{
					steps.addAll( trkMap.getStepCollection() );
					break;
				}
			}
		}

		if ( steps.size() > 0 )
			return steps;
		return null;
	}

	/**
	 *  Returns the step collection of the workflow.
	 *
	 *  @return The collection of steps.
	 */
	public Vector getStepCollection()
	{
		if ( m_maps.size() == 0 ) return null;

		Object o = null;
		VWTrkMap trkMap = null;
		Vector steps = new Vector();

		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				steps.addAll( trkMap.getStepCollection() );
			}
		}

		if ( steps.size() > 0 )
			return steps;
		return null; 
	}

	/**
	 *  Always returns the one launch step on a main map
	 *
	 *  @return The launch step on a main map.
	 */
	public VWTrkLaunchStep getLaunchStep()
	{
		if ( m_mainMap != null )
			return m_mainMap.getLaunchStep();
		return null;
	}

	/**
	 *  Returns the subject of the workflow.
	 *
	 *  @return The subject of the workflow.
	 */
	public String getSubject()
	{
		// The subject is cached after the first lookup. The initial work object's F_Subject wins
		// over the definition's subject.
		if ( m_subject == null )
		{
			// First try to get the subject through the field on the launched work object
			if( m_initialWorkObject != null )
			{
				try
				{
					m_subject = ( String ) m_initialWorkObject.getFieldValue( "F_Subject" );
				}
				catch( VWException e )
				{
					// The work object may not have a Subject field.
					m_subject = null;
					VWDebug.logException( e );
				}
			}

			// If we couldn't get the subject from the work object,
			// then we get the subject from the workflow definition.
			if( m_subject == null && m_workflowDefinition != null )
			{
				m_subject = m_workflowDefinition.getSubject();
			}
		}
		return m_subject;
	}

	/**
	 *  Returns the name of the base work class from which the current workflow
	 *  is built upon.
	 *
	 *  @return The work class of the workflow.
	 */
	public String getBaseWorkClassName()
	{
		if ( m_baseWorkClass == null && m_workflowDefinition != null )
		{
			m_baseWorkClass = m_workflowDefinition.getBaseWorkClassName();
		}
		return m_baseWorkClass;
	}

	/**
	 *  Returns the name of the workflow
	 *
	 *  @return String  The name of the workflow.
	 */
	public String getWorkflowName()
	{
		return m_name;
	}

	/**
	 *  Returns the tag associated with the workflow.
	 *
	 *  @return Tag of the workflow if available, null otherwise.
	 */
	public String getTag()
	{
		return m_tag;
	}

	/**
	 *  Returns the name of the roster of the workflow's process. 
	 * 
	 *  @return A roster name if available, null otherwise.
	 */
	public String getRosterName()
	{
		try
		{
			if( m_rosterName == null )
			{
				if( m_process != null )
					m_rosterName = m_process.getRosterName();
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		return m_rosterName;
	}

	/**
	 *  Returns the name of the event log of the workflow's process. 
	 * 
	 *  @return A event log name if available, null otherwise.
	 */
	public String getEventLogName()
	{
		try
		{
			if( m_eventLogName == null )
			{
				if( m_process != null )
					m_eventLogName = m_process.getEventLogName();
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		return m_eventLogName;
	}

	/**
	 *  Return the list of tracker work objects.
	 *
	 *  @return Vector   Copy of the tracker work objects.
	 */
	public Vector getTrackerList()
	{
		// Remove the initial tracker work object if it is to be removed
		if ( m_bRemoveInitialTracker == true )
		{
			Vector v = ( Vector )m_trackerWorkObjects.clone();
			Object o = null;
			VWWorkObject wob = null;
			for ( int i = 0; i < v.size(); i++ )
			{
				o = v.elementAt( i );
				if ( o instanceof VWWorkObject )
				{
					wob = ( VWWorkObject )o;
					try
					{
						if ( VWStringUtils.compare( m_wobNumber, wob.getWorkObjectNumber() ) == 0 )
						{
							v.removeElementAt( i );
							return v;
						}
					}
					catch ( VWException e )
					{
						VWDebug.logException( e );
					}
				}
			}
			return v;
		}

		// A shallow copy is returned, so callers may change the list without affecting
		// m_trackerWorkObjects. The work objects themselves are shared.
		return ( Vector )m_trackerWorkObjects.clone();
	}

	/**
	 *  Return the list of tracker work objects with one work object per participant.
	 *
	 *  @return Vector   Tracker work objects without duplicate participants.
	 */
	public Vector getNoDuplicateTrackerList()
	{
		// This is to filter our duplicate trackers
		Vector actualTrackerVector=( Vector )getTrackerList().clone();  
		Vector returnTrackerList = new Vector();
		for( int i=0; i < actualTrackerVector.size(); i++)
		{
			Object obj= actualTrackerVector.elementAt( i );
			if ( obj instanceof VWWorkObject )
			{
				try
				{					
					VWWorkObject tracker = ( VWWorkObject )obj;				
					VWParticipant vwParticipant=tracker.getParticipantNamePx();
					boolean isDuplicate= false;
					for( int j=0;j< returnTrackerList.size();j++)
					{
						if(returnTrackerList.elementAt( j )!=null)
						{
							if( VWStringUtils.compare(vwParticipant.getParticipantName(),( (VWWorkObject)returnTrackerList.elementAt( j )).getParticipantNamePx().getParticipantName())==0)
							{
								isDuplicate = true;
								break;
							}
						}
					}
					if( ! isDuplicate)
					{
						returnTrackerList.addElement(obj);
					}
				}
				catch(Exception e)
				{
					VWDebug.logException( e );
				}
			}
		}
		return returnTrackerList ;
	}

	/**
	 *  This method returns the deadline of this workflow,
	 *  null will be returned if the value can not be obtained.
	 *
	 *  @return The time this workflow will be overdue.
	 *
	 *  @throws  VWException Some error occurs fetching the deadline
	 *  
	 */
	public Date getWorkflowDeadline() throws VWException
	{
		VWException veEx = null;

		// The initial work object is used only when tracker mode is on. Otherwise, or if it fails,
		// the first tracker work object that answers wins. An error is rethrown only if no source
		// answered at all, and then it is the first error seen.
		try
		{
			if ( m_initialWorkObject != null && isTracker() )
				return m_initialWorkObject.getDeadline();
		}
		catch( VWException e )
		{
			// Continue with the tracker work objects.
			veEx = e;
			VWDebug.logException( e );
		}

		if ( m_trackerWorkObjects != null && m_trackerWorkObjects.size() > 0 )
		{
			VWWorkObject wo = null;

			for ( int i = 0; i < m_trackerWorkObjects.size(); i++ )
			{
				Object o = m_trackerWorkObjects.elementAt( i );

				if ( o != null && o instanceof VWWorkObject )
				{
					wo = ( VWWorkObject )o;

					try
					{
						return wo.getDeadline();
					}
					catch ( VWException e )
					{
						if ( veEx == null )
						{
							// Keep the first error and continue through the tracker work object list.
							veEx = e;
						}
						VWDebug.logException( e );
					}
				}
			}
		}

		if ( veEx != null )
		{
			throw veEx;
		}

		return null;
	}

	/**
	 *  Returns the workflow definition.
	 *
	 *  @return The workflow definition.
	 */
	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return m_workflowDefinition;
	}

	/**
	 *  This method returns the overdue value for this workflow, 0 will
	 *  be returned if the value can not be obtained.
	 *
	 *  @return The overdue value for this workflow number.
	 *
	 *  @throws  VWException Some error occurs fetching the overdue value
	 */
	public int getWorkflowOverdue() throws VWException
	{
		VWException veEx = null;

		// Same fallback order as getWorkflowDeadline(): the initial work object, then each tracker
		// work object, then the first error. 0 is returned only if nothing was available and
		// nothing failed.
		try
		{
			// Fetch the overdue value from the initial work object if it is
			// a tracker.
			if ( m_initialWorkObject != null && isTracker() )
				return m_initialWorkObject.getOverdue();
		}
		catch( VWException e )
		{
			// Continue with the tracker work objects.
			veEx = e;
			VWDebug.logException( e );
		}

		if ( m_trackerWorkObjects != null && m_trackerWorkObjects.size() > 0 )
		{
			VWWorkObject wo = null;

			for ( int i = 0; i < m_trackerWorkObjects.size(); i++ )
			{
				Object o = m_trackerWorkObjects.elementAt( i );

				if ( o instanceof VWWorkObject )
				{
					wo = ( VWWorkObject )o;

					try
					{
						return wo.getOverdue();
					}
					catch ( VWException e )
					{
						if ( veEx == null )
						{
							// Keep the first error and continue through the tracker work object list.
							veEx = e;
						}

						VWDebug.logException( e );
					}
				}
			}
		}

		if ( veEx != null )
		{
			// Throw the exception. No overdue value is present.
			throw veEx;
		}

		return 0;
	}

	/**
	 * This method returns true if the workflow overdue value marks it as completed
	 * @return boolean
	 */
	public boolean isWorkflowCompleted()
	{
		try
		{
			// Completion is derived from the overdue value equal to 3. Any failure to read the
			// value counts as not completed.
			return ( getWorkflowOverdue() == STATUS_COMPLETED_ABNORMAL )?true:false;
		}
		catch( VWException e )
		{
		}
		return false;
	}

	/**
	 *  Returns the workflow completion date or null if the workflow has not been completed.
	 *
	 *  @return The time the workflow was completed.
	 */
	public Date getWorkflowCompletionDate()
	{
		if ( ! isWorkflowCompleted() )
			return null;

		// The completion date is computed once and cached. It is the latest completion date found
		// over every occurrence of every step in every map.
		if ( m_completionDate != null )
			return m_completionDate;

		VWTrkMap trkMap = null;
		VWTrkStep trkStep = null;
		VWTrkStepOccurrence trkOccurrence = null;
		Object o = null;

		for( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if( o == null || !( o instanceof VWTrkMap ) )
				continue;

			trkMap = ( VWTrkMap )o;
			Vector steps = trkMap.getSteps();

			for( int j = 0; j < steps.size(); j++ )
			{
				o = steps.elementAt( j );
				if( o == null || !( o instanceof VWTrkStep ) )
					continue;

				trkStep = ( VWTrkStep )o;
 				Vector occurrences = trkStep.getOccurrenceCollection();

				for ( int k = 0; occurrences != null && k < occurrences.size(); k++ )
				{
					if ( occurrences.elementAt( k ) == null || !( occurrences.elementAt( k ) instanceof VWTrkStepOccurrence ) )
						continue;

					trkOccurrence = ( VWTrkStepOccurrence )occurrences.elementAt( k );
					Date date = ( ( VWTrkStepOccurrence )occurrences.elementAt( k ) ).getCompletionDate();
	
					// NOTE: We iterate through the occurrences looking for the latest completion.
	
					if ( date != null )
					{
						if ( m_completionDate == null )
						{
							m_completionDate = date;
						}
						else if ( date.compareTo( m_completionDate ) > 0 )
						{
							m_completionDate = date;
						}
					}
				}
			}
		}
		return m_completionDate;
	}

	/**
	 *  This method returns true if any of the maps reports unsaved modifications.
	 *
	 *  @return Whether there are unsaved modifications to the maps.
	 */
	public boolean isAltered()
	{
		if ( m_maps.size() == 0 ) return false;

		Object o = null;
		VWTrkMap trkMap = null;
		boolean bAltered = false;
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				// Every map is checked, with no early exit, and the result is true if any map
				// reports a change.
				bAltered |= trkMap.isAltered();
			}
		}

		return bAltered;
	}

	public boolean isLaunchStep( VWMapNode step )
	{
		if( m_workflowDefinition == null )
			return false;

		// The main map's start step is looked up once. Later matches compare by object identity,
		// so only the same VWMapNode instance matches.
		if( m_launchStep == null )
		{
			try
			{
				m_launchStep = m_workflowDefinition.getMainMap().getStartStep();
			}
			catch( VWException e )
			{
				VWDebug.logException( e );
				return false;
			}
		}

		return ( m_launchStep == step ) ? true :  false;
	}

	/**
	 *  This method will return whether the step is the launch step of the overall
	 *  workflow definition.
	 *
	 *  @return Whether the step is the launch step of the overall workflow definition.
	 */
	public boolean isLaunchStep( VWTrkStep step )
	{
		if( step != null )
		{
			return isLaunchStep( step.getStepDefinition() );
		}
		return false;
	}

	/**
	 *  This method returns true if the current user has locked any of the workflow work objects.
	 *
	 *  @return true (the current user has locked any of the work objects), false
	 *      (the current user does not have any of the work objects locked).
	 */
	public boolean isLockedByCurrentUser()
	{
		if ( m_maps.size() == 0 ) return false;

		Object o = null;
		VWTrkMap trkMap = null;
		boolean bLockedByCurrentUser = false;

		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = ( VWTrkMap )o;
				bLockedByCurrentUser |= trkMap.isLockedByCurrentUser();
			}
		}

		return bLockedByCurrentUser;
	}

	/**
	 *  Returns whether the workflow tracker mode is active.
	 *
	 *  @return true (the workflow tracker mode is active), false (the workflow
	 *      tracker mode is not active).
	 */
	public boolean isTracker()
	{
		synchronized ( m_trackerMode )
		{
			return m_bTracker;
		}
	}

	/**
	 *  Returns whether the initial work object has no F_Occurrence field, in which
	 *  case step occurrences are matched by the received date of the work object.
	 *
	 *  @return Whether the workflow lacks the F_Occurrence field.
	 */
	public boolean is41Workflow()
	{
		return m_b41Workflow;
	}

	/**
	 * Sets the preferred tracker mode: 1 turns the tracker mode off, 2 turns it on,
	 * any other value leaves it as determined from the work object.
	 * @param mode	The value of the mode.
	 */
	public void setPreferredTrackerMode( int mode )
	{
		m_preferredTrackerMode = mode;
	}

	/**
	 *  Reset data model data.
	 */
	public void refresh( boolean bSave )
	{
		// Get a busy cursor to display while refreshing.
		Cursor cursor = null;
		if ( m_mainContainer != null )
		{
			cursor = m_mainContainer.getCursor();
			m_mainContainer.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		}

		try
		{
			// While refreshing, setNeedRefresh(true) is ignored. The need-refresh flag is cleared
			// first, so requests made during the refresh are dropped.
			m_bRefreshing = true;
			setNeedRefresh( false );
			
			// Clear changed data 
			removeAllWorkObjects( bSave );

			// Initialize the milestone data model.
			initMilestones();

			// Initialize the step history.
			initStepHistory();

			// Initialize the work objects of each step.
			initWorkObjects();

			// Find all work objects which have exceptions.
			initExceptionWorkObjects();

			// ENTIRE_WORKFLOW_REFRESHED tells listeners that every step of every map may have changed.
			m_propertyChangeType = VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED;
			
			if ( m_maps.size() != 0 )
			{
				m_stepsChanged = new Vector();
				Object o = null;
				VWTrkMap trkMap = null;

				for( int i = 0; i < m_maps.size(); i++ )
				{
					o = m_maps.elementAt( i );
					if( o != null && o instanceof VWTrkMap )
					{
						trkMap = ( VWTrkMap )o;
						m_stepsChanged.addAll( trkMap.getSteps() );
					}
				}
			}
			notifyPropertyChange();
		}
		catch ( VWException e )
		{
			VWDebug.logException( e );
		}
		catch ( Exception e )
		{
			VWDebug.logException( e );
		}

		// The refreshing flag and the cursor are reset after both checked and unchecked failures,
		// because every exception is caught above.
		m_bRefreshing = false;

		// Restore the original cursor.
		if ( m_mainContainer != null )
			m_mainContainer.setCursor( cursor );
	}

	/**
	 *  Refresh work object data in the steps provided
	 *
	 *  @param steps  Vector of steps to refresh.
	 */
	public void refresh( Vector steps, boolean bSave )
	{
		// Does not make sense refreshing steps without a process
		if( m_process == null )
			return;

		// If there is no steps to refresh work objects do nothing
		if( steps == null || steps.size() == 0 )
			return;

		// Get a busy cursor to display while refreshing.
		Cursor cursor = null;
		if ( m_mainContainer != null )
		{
			cursor = m_mainContainer.getCursor();
			m_mainContainer.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		}

		VWTrkStep step = null;
		VWWorkObject wob = null;

		// Clear the work objects of the steps and update their history
		for ( int i = 0; i < steps.size(); i++ )
		{
			step = ( VWTrkStep )steps.elementAt( i );
			step.removeAllWorkObjects( bSave );
			updateStepHistory( step );
		}

		try
		{
			// Initialize the milestone data model.
			initMilestones();

			// Find all work objects which have exceptions.
			initExceptionWorkObjects();
		}
		catch ( Exception e )
		{
		}

		try
		{
			// Fetch again work objects for the workflow
			m_process.resetFetch();
			while ( m_process.hasNext() )
			{
				wob = m_process.next();
				if ( wob == null ) break;

				// Determine if work object belongs to a delay queue and
				// skip it.
				String qName = wob.getCurrentQueueName();
				// A work object is treated as in the delay queue when its queue name starts with
				// "delay", ignoring case, for example "Delay_Q". Tracker work objects are also
				// skipped, because they belong to no step.
				if( qName.length() > 5 )
					qName = qName.substring(0, 5);
				qName = qName.toLowerCase( Locale.ENGLISH );

				// Delay queue or tracker
				if( qName.length() == 5 && VWStringUtils.compare( qName, "delay" ) == 0 || wob.getIsTracker() == true  )
					continue;

				int wfOrderId = convertWorkOrderIdToStepId( wob );
				String mapName = wob.getInstructionSheetName();

				if( mapName != null )
				{
					// Check if work object is part of this workflow
					VWTrkMap map = getMap( mapName );
					if( map != null )
					{
						// Search for the corresponding trk step
						step = findStep( map.getMapId(), wfOrderId );
						// Add work object to step
						if( step != null && steps.contains( step ) )
						{
							step.addWorkObject( new VWTrkWorkObject ( this, wob ) );
						}
					}
				}
			}
		}
		catch ( VWException e )
		{
			VWDebug.logException( e );
		}
		// RUNTIME_DATA_REFRESHED together with m_stepsChanged tells listeners exactly which steps were reloaded.
		m_propertyChangeType = VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED;
		m_stepsChanged = steps;
		notifyPropertyChange();

		// Restore the original cursor.
		if ( m_mainContainer != null )
			m_mainContainer.setCursor( cursor );
	}

	public void refreshTrackerList() throws VWException
	{
		VWWorkObject wob = null;
		VWTrkParticipant trkParticipant = null;

		try
		{
			// This rebuilds only the tracker list and the root and initial references. Step work
			// objects are left as they are.
			m_process.resetFetch();

			m_trackerWorkObjects.removeAllElements();
			m_initialWorkObject = null;
			m_rootWorkObject = null;

			while ( m_process.hasNext() )
			{
				wob = m_process.next();
				if ( wob == null ) return;

				String wobNum = wob.getWorkObjectNumber();
				// If it is the root work object we keep a reference to it
				if( VWStringUtils.compare( wobNum, m_workflowNumber ) == 0 )
					m_rootWorkObject = wob;
				if( VWStringUtils.compare( wobNum, m_wobNumber ) == 0 )
					m_initialWorkObject = wob;

				Object o = wob.getFieldValue( "F_QueueWPClassId" );
				int mapId = -1;
				int queueId = -1;
				if ( o != null && o instanceof Integer )
				{
					queueId = ( ( Integer) o).intValue();
					// If it is in the delay queue or ISI queue skip it.
					if ( queueId == s_delayQueueId || queueId == s_ISIQueueId )
						continue;
				}

				o = wob.getFieldValue( "F_InstrSheetId" );

				if ( o != null && o instanceof Integer )
					mapId = ( ( Integer) o).intValue();

				if( mapId == s_trackerInstrSheetId && wob.getIsTracker() )
				{
					m_trackerWorkObjects.addElement( wob );
				}
			}
			// TRACKER_LIST_REFRESHED makes getItemsChanged() return the tracker list.
			m_trackerWorkObjects = sortVWWorkObjectList ( m_trackerWorkObjects );
			
			// Change event type.
			m_propertyChangeType = VWPropertyChangeEvent.TRACKER_LIST_REFRESHED;

			// Notify listeners
			notifyPropertyChange();
		}
		catch( VWException e )
		{
			VWDebug.logException( e );
		}
	}

	/**
	 * Removes the tracker work objects and the work objects of all maps.
	 * @param bSave  Whether to save the work before removing its reference. 
	 */
	private void removeAllWorkObjects( boolean bSave )
	{
		if ( m_trackerWorkObjects != null )
		{
			m_trackerWorkObjects.removeAllElements();
			m_trackerWorkObjects = new Vector();
		}

		// Remove all work object information from each step
		if ( m_maps != null )
		{
			Object o = null;
			VWTrkMap trkMap = null;

			for ( int i = 0; i < m_maps.size(); i++ )
			{
				o = m_maps.elementAt( i );
				if ( o != null && o instanceof VWTrkMap )
				{
					trkMap = ( VWTrkMap )o;
					trkMap.removeAllWorkObjects( bSave );
				}
			}
		}

		// Make sure object are really wiped and collected
		System.gc();
		System.runFinalization();
	}

	/**
	 *  Remove the step history data of all maps.
	 */
	private void removeHistory()
	{
		if ( m_maps != null )
		{
			Object o = null;
			VWTrkMap trkMap = null;

			for ( int i = 0; i < m_maps.size(); i++ )
			{
				o = m_maps.elementAt( i );
				if ( o != null && o instanceof VWTrkMap )
				{
					trkMap = ( VWTrkMap )o;
					trkMap.removeHistory();
				}

			}
		}

		// Make sure object are really wiped and collected
		System.gc();
		System.runFinalization();
	}

	/**
	 *  Removes the given tracker work objects.
	 *
	 *  @param trackerList  The tracker work objects to remove.
	 *
	 *  @return The errors that occurred, or null if there were none.
	 */
	public Exception[] removeTrackers( Vector trackerList )
	{
		// Returns null when nothing failed. Otherwise it returns an array with one entry per
		// failure, in list order, for the caller to show.
		if ( trackerList == null || trackerList.size() == 0 )
			return null;

		// Remove each tracker from the list.
		Exception[] errors = new Exception[trackerList.size()];
		int cErrors = 0;
		for ( int i = 0; i < trackerList.size(); i++ )
		{
			VWWorkObject wob = ( VWWorkObject )trackerList.elementAt( i );
			String trackerName = null;
			if ( wob != null )
			{
				try
				{
					trackerName = wob.getParticipantName();
					if ( m_initialTracker != null && 
						 VWStringUtils.compareUsers( m_initialTracker, trackerName ) == true )
					{
						m_bRemoveInitialTracker = true;
					}
					else
					{
						try
						{
							wob.doLock( false );
							wob.doTerminate();
						}
						catch ( VWException e )
						{
							errors[cErrors++] = new Exception( VWResource.s_unableToRemoveTracker.toString( trackerName, e.getLocalizedMessage() ) );
						}
					}
				}
				catch ( VWException e )
				{
					errors[cErrors++] = new Exception( e.getLocalizedMessage() );
				}
			}
		}

		// If there are errors the caller is responsible for showing them to the user.
		Exception[] retExceptions = null;
		if ( cErrors > 0 )
		{
			retExceptions = new Exception[cErrors];
			System.arraycopy( errors, 0, retExceptions, 0, cErrors );
		}
		return retExceptions;
	}
	
	/**
	 *  Saves all changes made in all maps
	 *
	 *  @throws VWException  Errors occur saving the changes
	 */
	public void saveAllChanges () throws VWException
	{
		if ( m_maps.size() == 0 ) return;

		// Get a busy cursor to display while attempting to save.
		Cursor cursor = null;
		if ( m_mainContainer != null )
		{
			cursor = m_mainContainer.getCursor();
			m_mainContainer.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		}

		// Save all changes made in all steps in all maps
		Object o = null;
		VWTrkMap trkMap = null;
		VWException ex = null;
		// Every map is saved even if an earlier one fails. The first error is rethrown only after
		// the cursor has been restored.
		for ( int i = 0; i < m_maps.size(); i++ )
		{
			o = m_maps.elementAt( i );
			if ( o != null && o instanceof VWTrkMap )
			{
				trkMap = (VWTrkMap)o;
				try
				{
					trkMap.saveAllChanges();
				}
				catch ( VWException e )
				{
					if ( ex == null )
					{
						ex = e;
					}
				}
			}
		}

		// Restore the original cursor.
		if ( m_mainContainer != null )
			m_mainContainer.setCursor( cursor );

		if ( ex != null )
			throw ex;
	}

	/**
	 *  Sets the flag for whether the cached workflow data needs to be refreshed.
	 *  Setting the flag to true has no effect while a refresh is running.
	 *
	 *  @param bNeedRefresh true (the workflow-tracker cached workflow data should
	 *      be updated), false (the workflow-tracker cached workflow data does not
	 *      need to be updated)
	 */
	public void setNeedRefresh( boolean bNeedRefresh )
	{
		// Ignore requests for a refresh while refreshing.
		if ( bNeedRefresh && m_bRefreshing ) return;

		m_bNeedRefresh = bNeedRefresh;
	}

	/**
	 *  Sets the selected map. 
	 *
	 */
	public void setSelectedMap( VWTrkMap map )
	{
		m_selectedMap = map;
	}

	/**
	 *  Sets the status details dialog of the workflow tracker. 
	 *
	 *  @param dialog The status details dialog. 
	 */
	public void setStatusDetailsDialog( VWStatusDetailsDialog dialog )
	{
		m_statusDetailsDialog = dialog;
	}

	/**
	 *  Sets the information stack dialog of the workflow tracker. 
	 *
	 *  @param dialog The information stack dialog.
	 */
	public void setInformationStackDialog( VWInformationStackDialog dialog )
	{
		m_informationStackDialog = dialog;
	}

	/**
	 *  Updates the step history component for the step
	 *
	 *  @param step  The step to update. 
	 */
	private void updateStepHistory( VWTrkStep step )
	{
		if ( step == null ) return;
		if ( step.getMap() == null ) return;
		step.getMap().updateStepHistory( step );
	}

	/**
	 * Method that receives ItemEvent events
	 */
	public void itemStateChanged ( ItemEvent e )
	{
		if ( m_selectedMap != null )
		{
			m_selectedMap.itemStateChanged( e );
		}
	}

	/**
	 *  This method notifies the listeners of the latest property change.
	 */
	public void notifyPropertyChange()
	{
		switch ( m_propertyChangeType )
		{
		case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
		case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
			// A steps event is sent only when there is a step list to report. A tracker-list event
			// is always sent.
			if ( m_stepsChanged != null )
			{
				VWPropertyChangeNotifier.notifyPropertyChange( new VWPropertyChangeEvent( this, m_propertyChangeType ) );
			}
			break;

		case VWPropertyChangeEvent.TRACKER_LIST_REFRESHED:
			VWPropertyChangeNotifier.notifyPropertyChange( new VWPropertyChangeEvent( this, m_propertyChangeType ) );
			break;
		}
	}

	/**
	 *  This method process a property change
	 */
	public void propertyChange( VWPropertyChangeEvent evt )
	{
		Object o = evt.getSource();

		if ( o instanceof IVWPropertyChangeSource )
		{
			IVWPropertyChangeSource pSource = (IVWPropertyChangeSource)o;

			int id = evt.getID();

			// REFRESH_RUNTIME_DATA, CHANGED_REASSIGN_WORK and CHANGED_DELETE_WORK cause a full reload without saving. Other ids are ignored.
			switch ( id )
			{
			case VWPropertyChangeEvent.REFRESH_RUNTIME_DATA:
			case VWPropertyChangeEvent.CHANGED_REASSIGN_WORK:
			case VWPropertyChangeEvent.CHANGED_DELETE_WORK:
				refresh( false );
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * This method sorts the VWWorkObjects according to participant name
	 * and returns the sorted list. 
	 * @param list
	 * @return sorted list
	 */
	private Vector sortVWWorkObjectList ( Vector list )
	{
		// Insertion sort by participant name, ignoring case. An element is inserted before the
		// first element whose name sorts after it, so equal names keep their order. A name that
		// cannot be read sorts as "". Lists of 0 or 1 elements are returned as they are.
		if ( list != null && list.size() > 1 )
		{
			Vector v = new Vector();
			VWWorkObject wob = null;
			String name = null;
			String name1 = null;
			int index = 0;

			for ( int i = 0; i < list.size(); i++ )
			{
				wob = (VWWorkObject)list.elementAt( i );

				try
				{
					name = wob.getParticipantName();
				}
				catch(VWException e)
				{
					name= "";
				}

				for ( index = 0; index < v.size(); index++ )
				{
					try
					{
					name1 = ((VWWorkObject)v.elementAt( index )).getParticipantName();
				}
					catch (VWException e)
					{
						name1 = "";
					}

					if ( VWStringUtils.compareIgnoreCase( name, name1 ) < 0 )
						break;
				}
				v.insertElementAt( wob, index );
			}
			return list = v;
		}

		return list;
	}
	
	/**
	 *  This method sorts a steps collection in ascending order, and returns
	 *  the sorted collection.
	 *
	 *  @param list  Vector of steps.
	 */
	static Vector sortSteps( Vector list )
	{
		// Same stable insertion sort, by step name. A step with a null name is never placed before
		// anything, so it goes to the end of what has been sorted so far.
		if( list != null && list.size() > 1 )
		{
			Vector v = new Vector();
			VWTrkStep step = null;
			String name = null;
			String name1 = null;
			int index = 0;

			for( int i = 0; i < list.size(); i++ )
			{
				step = (VWTrkStep)list.elementAt( i );
				name = step.getStepName();
				// Navigate to where step logically resides.
				for ( index = 0; index < v.size(); index++ )
				{
					name1 = ((VWTrkStep)v.elementAt( index )).getStepName();
					if ( name != null && name1 != null &&
                VWStringUtils.compareIgnoreCase( name, name1 ) < 0 )
					{
						break;
					}
				}
				v.insertElementAt( step, index );
			}

			return list = v;
   		}

		return list;
	}

	/**
	 *  This method sorts a routes collections in ascending order, and returns
	 *  the sorted collection.
	 *
	 *  @param list  Vector of routes.
	 */
	static Vector sortRoutes( Vector list )
	{
		// Routes are ordered by name, ignoring case. Routes with null names are passed over during
		// comparison.
		if( list != null && list.size() > 1 )
		{
			Vector v = new Vector();
			VWTrkRoute route = null;
			String name = null;
			String name1 = null;
			int index = 0;

			for( int i = 0; i < list.size(); i++ )
			{
				route = (VWTrkRoute)list.elementAt( i );
				name = route.getRouteName();
				if( name != null )
				{
					// Navigate to where route logically resides.
					for ( index = 0; index < v.size(); index++ )
					{
						name1 = ((VWTrkRoute)v.elementAt( index )).getRouteName();
						if ( name1 == null ) continue;

						if ( VWStringUtils.compareIgnoreCase( name, name1 ) < 0 )
							break;
					}
				}
				v.insertElementAt( route, index );
			}

			return list = v;
   		}

		return list;
	}

	/**
	 *  This method parses a workclass name containing prefix, name
	 *  and document specification into a list of these three
	 *  string elements.
	 *
	 *  @param pWCName  Work class name from a given work object.
	 *  @return A list of strings, one of which contains a document specification.
	 */
	private String[] parseWorkClassName( String pWCName )
	{
		// Splits on '#' after removing one leading and one trailing double quote. The result is
		// always three entries: prefix, name and doc spec. For example, "pre#Name#doc" gives
		// "pre", "Name", "doc". "doc#Name" gives a null prefix, "Name", "doc". "doc" alone gives
		// null, null, "doc". Empty segments and fields after the third stay unset. A null or empty
		// input gives three nulls.
		char[] delimiters = new char[1];
		char wcnameSepearotr = '#';
		delimiters[0] = wcnameSepearotr;
		String docSpec = null;
		String prefix = null;
		String name = null;
		int count = 0;
        String[] r = new String[3];

		if ( pWCName != null && pWCName.length() > 0 )
		{
			// Remove leading and trailing quotes from work class name.
			String str = null;
			if ( pWCName.charAt( 0 ) == '"' )
			{
				str = String.copyValueOf( pWCName.toCharArray(), 1, pWCName.length() - 1 );
				pWCName = str;
			}

			if ( pWCName.length() > 0 && pWCName.endsWith( "\"" ) )
			{
				str = String.copyValueOf( pWCName.toCharArray(), 0, pWCName.length() - 1 );
				pWCName = str;
			}

			// "WorkObjectEx" has no '#' fields. It gives an empty prefix and doc spec, with the
			// whole string as the name.
			if ( VWStringUtils.compare( pWCName, "WorkObjectEx" ) != 0 )
			{
				int i = 0;
				int j = 0;
				for( ; i < pWCName.length(); i++ )
				{
					if ( pWCName.charAt( i ) == wcnameSepearotr )
					{
						if ( i != j && count < 3 )
						{
							r[count] = String.copyValueOf( pWCName.toCharArray(), j, i - j );
						}
						count++;
						j = i + 1;
					}
				}
	
				if ( i != j && count < 3 )
				{
					r[count] = String.copyValueOf( pWCName.toCharArray(), j, i - j );
				}
	
				// Check to see if the "old" or "new" work class format. 
		        if ( count <= 1 && r[0] != null )
		        {
					// "Old" work class name:  Treat the work class name as the doc spec.
					docSpec = r[0];
		
					// The name is the second "field" in the WC name.  The prefix is
					// not present in this case.
					if ( count == 1 ) name = r[1];
		        }
		        else if ( count >= 2 )
		        {
					// "New" work class name:
					prefix = r[0];
					name = r[1];
					docSpec = r[2];
				}
			}
			else
			{
				prefix = "";
				name = pWCName;
				docSpec = "";
			}
		}

        String[] retStrings = new String[3];
		retStrings[0] = prefix;
		retStrings[1] = name;
		retStrings[2] = docSpec;
        return retStrings;
	}

	/**
	 *  This method verifies if a map id belongs to the current workflow
	 *  definition.
	 *
	 *  @param mapId  Map ID whose status is required.
	 *  @return <b>true</b> if the map ID belongs to the workflow, <b>false</b> otherwise.
	 */
	private boolean isLocalMap( int mapId )
	{
		// Every non-negative map id is treated as belonging to this workflow, without searching
		// the maps.
		if( mapId >= 0)
			return true;

		// If there are not maps defined return false
		if( m_maps == null )
			return false;

		for( int i = 0; i < m_maps.size(); i++ )
		{
			Object o = m_maps.elementAt( i );
			if( o != null && o instanceof VWTrkMap )
			{
				if( ( ( VWTrkMap )o).getMapId() == mapId )
					return true;
			}
		}

		return false;
	}

	/**
	 *  This method removes all references allowing for garbage collection.
	 */
	public void removeReferences()
	{
		// This drops every cached object so that a closed tracker does not keep the workflow data
		// alive. The data model cannot be used afterwards, because m_maps and the other
		// collections become null.
		m_initialWorkObject = null;
		m_mainContainer = null;
		m_process = null;
		m_workflowDefinition = null;

		if ( m_maps != null )
		{
			Object o = null;
			VWTrkMap trkMap = null;

			for ( int i = 0; i < m_maps.size(); i++ )
			{
				o = m_maps.elementAt( i );
				if ( o != null && o instanceof VWTrkMap )
				{
					trkMap = ( VWTrkMap )o;
					trkMap.removeReferences();
				}

			}
			m_maps.removeAllElements();
			m_maps = null;
		}

		m_mainMap = null;
		m_selectedMap = null;

		if ( m_milestones != null )
		{
			Object o = null;
			VWTrkMilestone trkMilestone = null;

			for ( int i = 0; i < m_milestones.size(); i++ )
			{
				o = m_milestones.elementAt( i );
				if ( o != null && o instanceof VWTrkMilestone )
				{
					trkMilestone = ( VWTrkMilestone )o;
					trkMilestone.removeReferences();
				}

			}
			m_milestones.removeAllElements();
			m_milestones = null;
		}

		if ( m_fieldDefinitions != null )
		{
			for ( int i = 0; i < m_fieldDefinitions.length - 1; i++ )
			{
				m_fieldDefinitions[i] = null;
			}
			m_fieldDefinitions = null;
		}

		m_rootWorkObject = null;

		if ( m_trackerWorkObjects != null )
		{
			m_trackerWorkObjects.removeAllElements();
			m_trackerWorkObjects = null;
		}

		m_launchStep = null;

		if ( m_stepsChanged != null )
		{
			m_stepsChanged.removeAllElements();
			m_stepsChanged = null;
		}

		if ( m_statusDetailsDialog != null )
		{
			m_statusDetailsDialog.removeReferences();
			m_statusDetailsDialog = null;
		}
		
		if ( m_informationStackDialog != null )
		{
			m_informationStackDialog.removeReferences();
			m_informationStackDialog = null;
		}
	}
	
	/**
	 * This method checks whether the current user is a tracker of the
	 * workflow.
	 * 
	 * @return true if the current user is a tracker of the workflow, false otherwise
	 */
	private boolean isCurrentUserATracker()
	{
		VWRoster theRoster = null;
		VWRosterQuery rosterQuery = null;
		
		// Without a user, a process or a workflow number the roster cannot be searched, so the
		// answer is false.
		if ( getCurrentUser() == null || m_process  == null || m_workflowNumber == null )
			return false;
		
		try
		{
			String rosterName = null;
			
			VWSession serviceSession = VWDefaultSessionProxy.getSession();
			if ( serviceSession == null )
				return false;
			
			rosterName = getRosterName();
			if ( rosterName == null )
				return false;
			
			theRoster = serviceSession.getRoster ( rosterName );
			if ( theRoster == null )
				return false;

			// Set the roster buffer size.
			theRoster.setBufferSize( 100 );
			
			boolean isIndex = false;
			boolean isExpField  = false;
			String theIndexName = null;
			
			VWRosterDefinition rosterDef  = theRoster.fetchRosterDefinition();
			if ( rosterDef != null )
			{
				VWExposedFieldDefinition[] expFields = rosterDef.getFields();
				int fCount = 0;
				if ( expFields != null )
				{
					fCount = expFields.length;
				}
				// The roster must expose F_WorkFlowNumber. Otherwise this workflow's trackers
				// cannot be filtered, and the answer is false.
				for ( int i = 0 ; i < fCount && isExpField == false; i++ )
				{
					String theFieldName = expFields[i].getName();
					if ( theFieldName.compareTo("F_WorkFlowNumber") == 0)
					{
						// set the boolean value to true and break out of the loop
						isExpField = true;
					}
				}
				
				if ( isExpField == false ) 
					return false;
				
				VWIndexDefinition[] indexDefs = rosterDef.getIndexes();
				
				int count = 0;
				if ( indexDefs != null )
				{
					count = indexDefs.length;
				}
				// An index whose first field is F_WorkFlowNumber lets the query use a key range on
				// the workflow number. Otherwise a filter on the whole roster is used.
				for ( int i = 0 ; i < count && isIndex == false; i++ )
				{
					String[] theFieldNames = indexDefs[i].getFieldNames();
					if ( theFieldNames[0].compareTo("F_WorkFlowNumber") == 0)
					{
						theIndexName = indexDefs[i].getName();
						// set the boolean value to true and break out of the loop
						isIndex = true;
					}
				}
			}
			if(isIndex)
			{
				Object[] minValues = { m_workflowNumber };
				Object[] maxValues = { m_workflowNumber };
				Object[] values = { new Integer( 1 ) };
	
				rosterQuery = theRoster.createQuery( theIndexName, minValues, maxValues,
					96, "F_TrackerStatus = :x", values, 
					1 );
			}
			else
			{
				Object[] values = { m_workflowNumber, new Integer( 1 ) };

				rosterQuery = theRoster.createQuery( "", null, null,
					0, "F_WorkFlowNumber = :x AND F_TrackerStatus = :y", values, 
					1 );
			}
			// Only work objects with F_TrackerStatus 1 for this workflow are scanned. The first
			// one whose participant matches the current user ends the search with true.
			while( rosterQuery.hasNext() )
			{
				VWWorkObject vwWorkObject = ( VWWorkObject ) rosterQuery.next();
				if(vwWorkObject != null)
				{
					VWParticipant participant = vwWorkObject.getParticipantNamePx();
					if(participant != null)
					{
						if( VWStringUtils.compareUsers( participant.getParticipantName(), m_currentUser.getParticipantName()) == true )
						{
							return true;
						}
					}
				}
			}

		}
		catch ( VWException ex )
		{
		}
		
		return false;
	}

	/**
	 * This method collects the work objects of the workflow whose last
	 * error number is not 0 into the m_exceptionWorkObjects vector
	 *
	 */
	private void initExceptionWorkObjects()
	{
		// The list is rebuilt on each call. A work object counts as an exception when its last
		// error number is anything other than the string "0".
		m_exceptionWorkObjects = new Vector();

		VWProcess process = getProcess();
		if ( process == null )
			return;

		VWWorkObject wob = null;

		try
		{
			process.resetFetch();
			while ( process.hasNext() )
			{
				wob = process.next();
				if ( wob == null )
					continue;

				// Get the last error number of the work object
				String lastErrorNumber = wob.getLastErrorNumber();

				// A number different than 0 means the work object has an exception
				if ( VWStringUtils.compare( lastErrorNumber, "0" ) != 0 )
				{
					m_exceptionWorkObjects.addElement( new VWTrkExceptionWO( wob ) );
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException( e );
		}
	}

	/**
	 * This method returns the exception work objects whose return stack
	 * contains an element with a non-zero error number at the given map
	 * and step.
	 *
	 * @param mapID
	 * @param stepID
	 * @return Vector of work objects
	 */
	public Vector getExceptionWO( int mapID, int stepID )
	{
		// A work object is added at most once, on the first return-stack element with a nonzero
		// error number at the given map and step.
		Vector WOVector = new Vector();

		for ( int i = 0; i < m_exceptionWorkObjects.size(); i++ )
		{
			VWTrkExceptionWO trkWO = ( VWTrkExceptionWO ) m_exceptionWorkObjects.elementAt( i );
			VWWorkObject wob = trkWO.getWorkObject();
			VWReturnStackElement [] stackElements = trkWO.getStackElements();
			for ( int j = 0 ; j < stackElements.length; j++ )
			{
				String errorNum = stackElements[j].getErrorNumber();
				if ( VWStringUtils.compare( errorNum, "0" ) != 0 )
				{
					if ( stackElements[j].getMapId() == mapID )
					{
						if ( stackElements[j].getStepId() == stepID )
						{
							WOVector.addElement( wob );
							break;
						}
					}
				}
			}
		}

		return WOVector;
	}
	
	/**
	  *  This method converts the workorderId to step index
	  *
	  *  @param vwWorkObject  The work object whose work order id is converted
	  *  @return        int a value corresponds to step index
	  */
	protected int convertWorkOrderIdToStepId( VWWorkObject vwWorkObject )
	{
		int stepId = -1;
		
		try
		{
			if(vwWorkObject==null || m_maps==null)
			{
				return stepId;
			}
			
			Object obj = vwWorkObject.getFieldValue( "F_InstrSheetId");
			int instructionSheetId = -1;
			if ( obj!= null && obj instanceof Integer )
			{
				instructionSheetId = ( ( Integer) obj ).intValue();
			}
			
			int workOrderId = vwWorkObject.getWorkOrderId();		

			// If the map is not found, the result stays -1. If the map has no step containing the
			// work order, the work order id itself is used as the step id.
			for(int i=0;i<m_maps.size();i++)
			{
				if(((VWTrkMap)m_maps.elementAt(i)).getMapId() == instructionSheetId)
				{
					VWMapDefinition m = ((VWTrkMap)m_maps.elementAt(i)).getMapDefinition();
					
					stepId = m.getContainingStepId(workOrderId); // get the step containing the work order
							
					if(stepId == -1)
					{
						stepId = workOrderId;
					}							
					break;				
				}
			}
		} 
		catch ( Exception e )
		{
			VWDebug.logException( e );
		}
				
		return stepId;
	}

	/**
	 * Inner class holding a work object with an exception and its return stack.
	 */
	private class VWTrkExceptionWO
	{
		VWWorkObject m_workObject = null;
		VWReturnStackElement[] m_stackElements = null;

		/**
		 * The return stack is read once when the object is built. If that read fails, it is logged
		 * and the stack stays null.
		 */
		VWTrkExceptionWO( VWWorkObject workObj )
		{
			m_workObject = workObj;
			try
			{
				m_stackElements = workObj.fetchReturnStackElements();
			}
			catch ( Exception e )
			{
				VWDebug.logException( e );
			}
		}

		public VWWorkObject getWorkObject()
		{
			return m_workObject;
		}

		public VWReturnStackElement[] getStackElements()
		{
			return m_stackElements;
		}
	}
}
