/*
 * Holds an editable local copy of the server's system configuration, fetched through a VWSession:
 * queue, roster and log table definitions, step processor info definitions, logging flags, limits
 * and attributes. fetchSystemConfig loads everything from the server into handler-backed arrays
 * and appends built-in mandatory indexes. The create, update and set methods edit that local copy
 * and set bHasChanged. commit gathers only the definitions whose own hasChanged is true, sends
 * them with every scalar setting in one transfer, and refetches on success so the local copy
 * matches the server. toXML and getLocalizedString turn the state and the log flags into text.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.XMLHelper;
import filenet.vw.server.VWSystemConfigInfo;

import java.util.Hashtable;
import java.util.Vector;

public final class VWSystemConfiguration
		implements IVWtoXML {
	public static String _get_FILE_DATE() {
		return "$Date:   01 Nov 2006 15:42:50  $"; //$NON-NLS-1$
	}

	//**************************************
	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $"; //$NON-NLS-1$
	}

	//**************************************
	// $Revision: 1.108.1.2 $
	public static String _get_FILE_REVISION() {
		return "$Revision:   1.108.1.2  $"; //$NON-NLS-1$
	}

	/**
	 * Single-bit logging flags that are combined with bitwise OR into theLoggingOptions; LOG_NONE
	 * is zero. LOG_USER_DEFINED_2 is the sign bit, so as an int it is negative.
	 */
	public static final int LOG_NONE = 0;
	public static final int LOG_WOBJ_CREATION = 256;
	public static final int LOG_WOBJ_TERMINATION = 512;
	public static final int LOG_WOBJ_EXCEPTION = 1024;
	public static final int LOG_WOBJ_ADMINISTRATION = 4096;
	public static final int LOG_WOBJ_TRACE_INSTRUCTIONS = 32;
	public static final int LOG_BEGIN_SERVICE_OPERATION = 1048576;
	public static final int LOG_END_SERVICE_OPERATION = 4194304;
	public static final int LOG_USER_DEFINED_1 = 1073741824;
	public static final int LOG_USER_DEFINED_2 = 0x80000000;
	public static final int LOG_SYSTEM_MESSAGES = 65536;
	public static final int LOG_MILESTONES = 64;
	/**
	 * LOG_ALL is exactly the OR of every flag above. 0x80000000 | 0x40000000 | 0x400000 | 0x100000
	 * | 0x10000 gives 0xC0510000, and 0x1000 | 0x400 | 0x200 | 0x100 | 0x40 | 0x20 adds 0x1760. It
	 * is also the mask that drops unknown bits in setLoggingState and getLoggingState.
	 */
	public static final int LOG_ALL = 0xC0511760;

	/**
	 * Display names built once when the class loads and looked up by position in
	 * getLocalizedString. The order here must match the offsets assigned there: LOG_NONE at 0,
	 * LOG_ALL at 1, then the single flags.
	 */
	private static String[] LocalizedStrings = new String[] {
			(new VWString("vw.api.VWSystemConfigurationLogNone", "Log None")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogAll", "Log All")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogWobjCreation", "Log Workobject Creation")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogWobjTermination", "Log Workobject Termination")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogWobjException", "Log Workobject Exception")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogWobjAdmin", "Log Workobject Administration")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogWobjTrace", "Log Workobject Trace Instructions")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogBeginService",
					"Log Begin Service Operation")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogEndService", "Log End Service Operation")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogUserDefined1", "Log User Defined 1")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogUserDefined2", "Log User Defined 2")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogSystemMessages", "Log System Messages")).toString(),
			(new VWString("vw.api.VWSystemConfigurationLogMilestones", "Log Milestones")).toString() };

	/**
	 * Scalar settings copied from the server on each fetch and sent back whole on every commit
	 * that has any change.
	 */
	protected int maxDBOperations = 0;
	protected int maxInstructions = 0;
	protected boolean bStatisticsCollectionOn = false;
	protected boolean bTrackAttachmentReferences = false;
	/**
	 * Bit set of LOG_* flags; only setLoggingState changes it.
	 */
	protected int theLoggingOptions = LOG_NONE;
	/**
	 * Every mutator sets this, and so does commit when it finds changed definitions.
	 * fetchSystemConfig resets it as its last step, after its own setter calls have set it.
	 */
	private boolean bHasChanged = false;
	private VWSession serviceSession = null;
	private VWSystemConfigInfo systemConfig = null;
	private VWLogDefinition defaultLogDef = null;
	/**
	 * Filled from the server on fetch and sent back unchanged on commit; no setter exists here.
	 */
	private Integer[] serverIDs = null;
	private int nextStepProcessorInfoId = -1;
	/**
	 * Each definition array below is grown through its own VWArrayHandler. Loops use the handler's
	 * getElementCount rather than the array length, so a handler and its array must always be
	 * replaced together, as fetchSystemConfig does.
	 */
	private VWArrayHandler QDefHandler = new VWArrayHandler();
	private VWQueueDefinition[] theQDefs = null;
	/**
	 * Mandatory exposed fields and indexes for new queues; constructDefaultQueueDef puts them into
	 * each queue it builds.
	 */
	private VWExposedFieldDefinition[] mandatoryQExpFields = null;
	private VWIndexDefinition[] mandatoryQIndexes = null;
	private VWArrayHandler RDefHandler = new VWArrayHandler();
	private VWRosterDefinition[] theRDefs = null;
	private VWExposedFieldDefinition[] mandatoryRExpFields = null;
	private VWIndexDefinition[] mandatoryRIndexes = null;
	private VWArrayHandler LDefHandler = new VWArrayHandler();
	private VWLogDefinition[] theLDefs = null;
	private VWExposedFieldDefinition[] mandatoryLExpFields = null;
	private VWIndexDefinition[] mandatoryLIndexes = null;
	private VWArrayHandler SPDefHandler = new VWArrayHandler();
	private VWStepProcessorInfoDefinition[] theSPDefs = null;
	/**
	 * Step processor definitions queued for deletion. commit sends this list and treats any entry
	 * in it as a change.
	 */
	private VWArrayHandler DeletedSPDefHandler = new VWArrayHandler();
	private VWStepProcessorInfoDefinition[] theDeletedSPDefs = null;
	/**
	 * Server attribute table; setAttributeInfo and setAttributes replace it by reference.
	 */
	protected Hashtable attributes = null;

	/**
	 * checkSession runs before the first server call. The whole configuration is loaded at
	 * construction, so a new instance reflects the server at that moment.
	 */
	protected VWSystemConfiguration(VWSession theServiceSession) throws VWException {
		serviceSession = theServiceSession;
		serviceSession.checkSession();
		fetchSystemConfig();
	}

	/**
	 * Rebuilds all local state from the server and discards unsaved edits. commit calls it after a
	 * successful transfer.
	 */
	protected void fetchSystemConfig() throws VWException {
		systemConfig = serviceSession.cmdSession.getSystemConfigInfo(null,
				serviceSession.webAppId);

		// A fresh handler and a null array each time, so a refetch does not append to the previous
		// list.
		QDefHandler = new VWArrayHandler();
		theQDefs = null;
		mandatoryQExpFields = null;
		mandatoryQIndexes = null;
		VWQueueDefinition[] theFetchedQDefs = systemConfig.getQueueDefinitions();
		if (theFetchedQDefs != null) {
			for (int i = 0; i < theFetchedQDefs.length; i++) {
				theQDefs = (VWQueueDefinition[]) QDefHandler.addElementToArray(theQDefs, theFetchedQDefs[i]);
			}
		}

		LDefHandler = new VWArrayHandler();
		theLDefs = null;
		mandatoryLExpFields = null;
		mandatoryLIndexes = null;
		VWLogDefinition[] theFetchedLDefs = systemConfig.getLogDefinitions();
		if (theFetchedLDefs != null) {
			for (int i = 0; i < theFetchedLDefs.length; i++) {
				theLDefs = (VWLogDefinition[]) LDefHandler.addElementToArray(theLDefs, theFetchedLDefs[i]);
			}
		}
		// Stores the server's default log object. getDefaultLogDefinition later resolves it by
		// name against theLDefs, so that name must be among the fetched logs.
		setDefaultLogDefinition(systemConfig.getDefaultLogDefinition());

		RDefHandler = new VWArrayHandler();
		theRDefs = null;
		mandatoryRExpFields = null;
		mandatoryRIndexes = null;
		VWRosterDefinition[] theFetchedRDefs = systemConfig.getRosterDefinitions();
		if (theFetchedRDefs != null) {
			for (int i = 0; i < theFetchedRDefs.length; i++) {
				theRDefs = (VWRosterDefinition[]) RDefHandler.addElementToArray(theRDefs, theFetchedRDefs[i]);
			}
		}

		SPDefHandler = new VWArrayHandler();
		theSPDefs = null;
		DeletedSPDefHandler = new VWArrayHandler();
		theDeletedSPDefs = null;
		VWStepProcessorInfoDefinition[] theFetchedSPDefs = systemConfig.getStepProcessorInfoDefinitions();
		int tmpId = -1;
		if (theFetchedSPDefs != null) {
			for (int i = 0; i < theFetchedSPDefs.length; i++) {
				// Fetched step processor definitions get the session's web application ids, the
				// same ones createStepProcessorInfoDefinition sets on new entries.
				theFetchedSPDefs[i].setDefaultWebAppId(serviceSession.getDefaultWebApplication());
				theFetchedSPDefs[i].setIsolatedRegionWebAppId(serviceSession.getIsolatedRegionWebApp());
				theSPDefs = (VWStepProcessorInfoDefinition[]) SPDefHandler.addElementToArray(theSPDefs,
						theFetchedSPDefs[i]);
			}
		}

		// With turnOn true, a nonzero fetched state is ORed into the current options and a zero
		// state clears them (see setLoggingState). These setters all set bHasChanged, which is
		// cleared again at the end.
		setLoggingState(systemConfig.getLoggingState(), true);
		setMaxDBOperations(systemConfig.getMaxDBOperations());
		setMaxInstructions(systemConfig.getMaxInstructions());

		setStatisticsCollection(systemConfig.getStatisticsCollection());
		setTrackAttachmentReferences(systemConfig.getTrackAttachmentReferences());
		serverIDs = systemConfig.getServerIDs();
		mandatoryQExpFields = systemConfig.getMandatoryExposedFieldsForQueues();

		VWIndexDefinition[] mandatoryQIndexesFromServer = systemConfig.getMandatoryIndexesForQueues();
		if (mandatoryQIndexesFromServer != null) {
			VWArrayHandler indexHandler = new VWArrayHandler();

			for (int i = 0; i < mandatoryQIndexesFromServer.length; i++) {
				mandatoryQIndexes = (VWIndexDefinition[]) indexHandler.addElementToArray(mandatoryQIndexes,
						mandatoryQIndexesFromServer[i]);
			}

			// Built-in queue indexes F_Fifo and F_SortRule are appended after the server's list,
			// but only when the server returned a non-null list. With null, mandatoryQIndexes
			// stays null and new queues get no mandatory indexes.
			String[] fifoFields = { "F_UniqueId" };

			VWIndexDefinition F_FifoIndex = new VWIndexDefinition("F_Fifo", fifoFields, true, null, true);

			F_FifoIndex.setMandatorySystemIndex(true);
			mandatoryQIndexes = (VWIndexDefinition[]) indexHandler.addElementToArray(mandatoryQIndexes, F_FifoIndex);

			String[] sortRuleFields = { "F_Locked", "F_SortOrder", "F_UniqueId" };

			VWIndexDefinition F_SortRule = new VWIndexDefinition("F_SortRule", sortRuleFields, true, null,
					true);

			F_SortRule.setMandatorySystemIndex(true);
			mandatoryQIndexes = (VWIndexDefinition[]) indexHandler.addElementToArray(mandatoryQIndexes, F_SortRule);

			// The result of getElements is what gets stored; the local handler is dropped after
			// this point.
			mandatoryQIndexes = (VWIndexDefinition[]) indexHandler.getElements(mandatoryQIndexes);
		}

		mandatoryRExpFields = systemConfig.getMandatoryExposedFieldsForRosters();

		VWIndexDefinition[] mandatoryRIndexesFromServer = systemConfig.getMandatoryIndexesForRosters();
		// As with queues, the built-in roster indexes F_WobNum and F_WobTag are appended to the
		// list the server returned. With null from the server, only the built-in indexes are set.
		VWArrayHandler indexHandler = new VWArrayHandler();

		if (mandatoryRIndexesFromServer != null) {
			for (int i = 0; i < mandatoryRIndexesFromServer.length; i++) {
				mandatoryRIndexes = (VWIndexDefinition[]) indexHandler.addElementToArray(mandatoryRIndexes,
						mandatoryRIndexesFromServer[i]);
			}
		}

		String[] theWobNumFields = new String[1];

		theWobNumFields[0] = "F_WobNum";

		VWIndexDefinition F_WobNumIndex = new VWIndexDefinition("F_WobNum", theWobNumFields, true, null,
				true);

		F_WobNumIndex.setMandatorySystemIndex(true);
		mandatoryRIndexes = (VWIndexDefinition[]) indexHandler.addElementToArray(mandatoryRIndexes, F_WobNumIndex);

		String[] theWobTagFields = new String[2];

		theWobTagFields[0] = "F_Tag";
		theWobTagFields[1] = "F_WobNum";

		VWIndexDefinition F_WobTagIndex = new VWIndexDefinition("F_WobTag", theWobTagFields, true, null,
				true);

		F_WobTagIndex.setMandatorySystemIndex(true);
		mandatoryRIndexes = (VWIndexDefinition[]) indexHandler.addElementToArray(mandatoryRIndexes, F_WobTagIndex);

		mandatoryRIndexes = (VWIndexDefinition[]) indexHandler.getElements(mandatoryRIndexes);

		// Log fields and indexes are taken as returned, with no built-in indexes added here;
		// constructDefaultLogDef adds its own F_WorkFlowNumber index.
		mandatoryLExpFields = systemConfig.getMandatoryExposedFieldsForLogs();
		mandatoryLIndexes = systemConfig.getMandatoryIndexesForLogs();

		attributes = systemConfig.getAttributes();
		// Cleared last because each setter call above sets the flag.
		bHasChanged = false;
	}

	/**
	 * Returns the server's error strings, or null when nothing was sent or no errors came back.
	 * Nothing is transferred unless bHasChanged is already set or some definition reports a
	 * change.
	 */
	public String[] commit() throws VWException {
		VWTransferResult theErrors = null;
		// One handler and array per kind collects only the changed definitions; unchanged ones are
		// never sent.
		VWArrayHandler changedQDefHandler = new VWArrayHandler();
		VWQueueDefinition[] theChangedQDefs = null;
		VWArrayHandler changedRDefHandler = new VWArrayHandler();
		VWRosterDefinition[] theChangedRDefs = null;
		VWArrayHandler changedLDefHandler = new VWArrayHandler();
		VWLogDefinition[] theChangedLDefs = null;
		VWLogDefinition theChangedDefaultLogDef = null;
		VWArrayHandler changedSPDefHandler = new VWArrayHandler();
		VWStepProcessorInfoDefinition[] theChangedSPDefs = null;
		int qcount = 0;
		int rcount = 0;
		int lcount = 0;
		if (QDefHandler != null) {
			qcount = QDefHandler.getElementCount();
			if (qcount != 0) {
				for (int a = 0; a < qcount; a++) {
					if (theQDefs[a].hasChanged()) {
						// Each index of a changed queue is pointed back at that queue before
						// transfer, so the link is correct whatever it was set to earlier.
						VWIndexDefinition[] theIndexes = theQDefs[a].getIndexes();
						int indexCount = theIndexes.length;

						for (int loop = 0; loop < indexCount; loop++) {
							theIndexes[loop].setTableDefinition(theQDefs[a]);
						}

						theChangedQDefs = (VWQueueDefinition[]) changedQDefHandler.addElementToArray(theChangedQDefs,
								theQDefs[a]);
						bHasChanged = true;
					}
				}
			}
		}
		if (RDefHandler != null) {
			rcount = RDefHandler.getElementCount();
			if (rcount != 0) {
				for (int a = 0; a < rcount; a++) {
					if (theRDefs[a].hasChanged()) {
						theChangedRDefs = (VWRosterDefinition[]) changedRDefHandler.addElementToArray(theChangedRDefs,
								theRDefs[a]);
						bHasChanged = true;
					}
				}
			}
		}
		if (LDefHandler != null) {
			lcount = LDefHandler.getElementCount();
			if (lcount != 0) {
				for (int a = 0; a < lcount; a++) {
					if (theLDefs[a].hasChanged()) {
						theChangedLDefs = (VWLogDefinition[]) changedLDefHandler.addElementToArray(theChangedLDefs,
								theLDefs[a]);
						bHasChanged = true;
					}
				}
			}
		}
		if (SPDefHandler != null) {
			// rcount is reused here as the step processor count; roster counting is finished by
			// this point.
			rcount = SPDefHandler.getElementCount();
			if (rcount != 0) {
				for (int a = 0; a < rcount; a++) {
					if (theSPDefs[a].hasChanged()) {
						theChangedSPDefs = (VWStepProcessorInfoDefinition[]) changedSPDefHandler.addElementToArray(
								theChangedSPDefs, theSPDefs[a]);
						bHasChanged = true;
					}
				}
			}
		}
		// Pending deletions alone are enough to force a transfer.
		if (DeletedSPDefHandler != null) {
			rcount = DeletedSPDefHandler.getElementCount();
			if (rcount != 0) {
				bHasChanged = true;
			}
		}
		// The change is tested on the log entry matched by name in theLDefs, while the object sent
		// is the stored defaultLogDef.
		VWLogDefinition theLDef = getDefaultLogDefinition();
		if ((theLDef != null) && (theLDef.hasChanged() == true)) {
			theChangedDefaultLogDef = defaultLogDef;
			bHasChanged = true;
		}

		// The session is checked again only when there is something to send.
		if (bHasChanged) {
			serviceSession.checkSession();

			// The definition lists hold only changed entries. Logging state, limits, statistics,
			// attachment tracking, server ids and attributes are always sent in full.
			VWSystemConfigInfo theSystemConfig = new VWSystemConfigInfo();
			theSystemConfig.setQueueDefinitions((VWQueueDefinition[]) changedQDefHandler
					.getElements(theChangedQDefs));
			theSystemConfig.setDefaultLogDefinition(theChangedDefaultLogDef);
			theSystemConfig.setLogDefinitions((VWLogDefinition[]) changedLDefHandler.getElements(theChangedLDefs));
			theSystemConfig
					.setRosterDefinitions((VWRosterDefinition[]) changedRDefHandler.getElements(theChangedRDefs));
			theSystemConfig.setStepProcessorInfoDefinitions((VWStepProcessorInfoDefinition[]) changedSPDefHandler
					.getElements(theChangedSPDefs));
			theSystemConfig.setDeletedStepProcessorInfoDefinitions((VWStepProcessorInfoDefinition[]) DeletedSPDefHandler
					.getElements(theDeletedSPDefs));
			theSystemConfig.setLoggingState(getLoggingState());
			theSystemConfig.setMaxDBOperations(getMaxDBOperations());
			theSystemConfig.setMaxInstructions(getMaxInstructions());
			theSystemConfig.setStatisticsCollection(getStatisticsCollection());
			theSystemConfig.setTrackAttachmentReferences(getTrackAttachmentReferences());
			theSystemConfig.setServerIDs(getServerIDs());
			theSystemConfig.setAttributes(attributes);

			// Only the configuration argument is filled; the other transfer arguments are null or
			// false.
			theErrors = serviceSession.cmdSession.transfer(null, null, theSystemConfig, null, null, false, false,
					serviceSession.webAppId);
			// Only a successful transfer refetches. On failure the local edits and bHasChanged
			// stay, so the caller can correct them and commit again.
			if (theErrors.success() == true) {
				fetchSystemConfig();
			}
		}
		// Runs whether or not anything was sent.
		serviceSession.updateConfigMap();
		if ((theErrors != null) && (theErrors.getErrors() != null)) {
			return theErrors.getErrors();
		}
		return null;
	}

	/**
	 * Names are unique per kind: an existing queue with the same name causes an exception before
	 * anything is built. The new queue joins the local list at once but reaches the server only on
	 * commit.
	 */
	public VWQueueDefinition createQueueDefinition(String theName, int theQueueType) throws VWException {
		VWQueueDefinition[] theElements = (VWQueueDefinition[]) QDefHandler.getElements(theQDefs);
		int theIndex = QDefHandler.getIndexFromStringFieldValue(theElements, "name", theName);
		if (theIndex != -1) {
			throw new VWException("vw.api.VWSystemConfigurationQueueExists", "The queue name already exists.");
		}
		VWQueueDefinition theQDef = constructDefaultQueueDef(theName, theQueueType);
		theQDefs = (VWQueueDefinition[]) QDefHandler.addElementToArray(theQDefs, theQDef);
		bHasChanged = true;
		return theQDef;
	}

	/**
	 * Type must be QUEUE_TYPE_PROCESS or QUEUE_TYPE_USER_CENTRIC. Mandatory server fields are added first, then F_TimeOut and F_Subject,
	 * which are marked unchanged. The shared mandatory index objects are re-pointed at this queue
	 * before they are copied in, so their table link always refers to the most recently built
	 * queue.
	 */
	protected VWQueueDefinition constructDefaultQueueDef(String theName, int theQueueType) throws VWException {
		// Queue names use the shared VWFieldType.isValidName check, while logs and rosters use
		// isValidateName.
		if (VWFieldType.isValidName(theName) == false) {
			throw new VWException("vw.api.VWSystemConfigurationIllFormedQueueName", "Syntax error in Queue name.");
		}
		// QUEUE_TYPE_PROCESS = process queue, QUEUE_TYPE_USER_CENTRIC = user-centric queue
		if ((theQueueType != VWQueueDefinition.QUEUE_TYPE_PROCESS) && (theQueueType != VWQueueDefinition.QUEUE_TYPE_USER_CENTRIC)) {
			throw new VWException(
					"vw.api.VWSystemConfigurationInvalidQueueType",
					"Invalid queue type, Queue type must be QUEUE_TYPE_PROCESS or QUEUE_TYPE_USER_CENTRIC.");
		}
		VWQueueDefinition theQDef = new VWQueueDefinition(theName, theQueueType);
		if (mandatoryQExpFields != null) {
			theQDef.createFieldDefinitions(mandatoryQExpFields);
		}
		// Added after the server's mandatory fields. Both are marked as system fields with their
		// own change flag cleared, though the queue itself is flagged changed at the end.
		VWExposedFieldDefinition theNewField = theQDef.createFieldDefinition("F_TimeOut", VWFieldType.FIELD_TYPE_TIME, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(false);
		theNewField = theQDef.createFieldDefinition("F_Subject", VWFieldType.FIELD_TYPE_STRING, 80);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(false);
		if (mandatoryQIndexes != null) {
			for (int i = 0; i < mandatoryQIndexes.length; i++) {
				mandatoryQIndexes[i].setTableDefinition(theQDef);
			}
			theQDef.createIndexDefinitions(mandatoryQIndexes);
		}
		// Flagging the queue changed is what makes commit send it.
		theQDef.setHasChanged(true);
		return theQDef;
	}

	/**
	 * Matches by name and swaps the given object into that slot, dropping the old object. A name
	 * not in the list causes an exception, so this cannot add or rename a queue.
	 */
	public void updateQueueDefinition(VWQueueDefinition theQueueDefinition) throws VWException {
		int theIndex = QDefHandler.getIndexFromStringFieldValue(theQDefs, "name", theQueueDefinition.getName());
		if (theIndex == -1) {
			throw new VWException("vw.api.VWSystemConfigurationQueueDoesNotExist",
					"The queue definition does not exist.");
		}
		QDefHandler.replaceElementInArray(theQDefs, theQueueDefinition, theIndex);
		bHasChanged = true;
	}

	/**
	 * Yields the local list, including entries created or replaced but not yet committed.
	 */
	public VWQueueDefinition[] getQueueDefinitions() throws VWException {
		return (VWQueueDefinition[]) QDefHandler.getElements(theQDefs);
	}

	/**
	 * Case-sensitive exact match on name. Returns the first match, or null if none matches or the
	 * list is empty.
	 */
	public VWQueueDefinition getQueueDefinition(String name) throws VWException {
		VWQueueDefinition[] qdefs = getQueueDefinitions();
		if (qdefs != null) {
			for (int i = 0; i < qdefs.length; i++) {
				if (qdefs[i].getName().equals(name)) {
					return qdefs[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Null when the server gave no default log. Otherwise it returns the entry in theLDefs with
	 * the same name, so edits to that list entry are what commit checks. A name missing from the
	 * list throws.
	 */
	public VWLogDefinition getDefaultLogDefinition() throws VWException {
		if (defaultLogDef == null) {
			return null;
		}

		String theName = defaultLogDef.getName();
		int theIndex = LDefHandler.getIndexFromStringFieldValue(theLDefs, "name", theName);
		if (theIndex == -1) {
			throw new VWException("vw.api.VWSystemConfigurationDefaultLogNotFound", "Unable to find the default log.");
		}
		return theLDefs[theIndex];
	}

	/**
	 * Only fetchSystemConfig sets this; callers cannot choose a different default.
	 */
	private void setDefaultLogDefinition(VWLogDefinition theLogDefinition) {
		defaultLogDef = theLogDefinition;
	}

	/**
	 * Same duplicate-name rule as queues: throws when a log of that name exists; otherwise it
	 * builds the log, appends it and marks the configuration changed.
	 */
	public VWLogDefinition createLogDefinition(String theName) throws VWException {
		VWLogDefinition[] theElements = (VWLogDefinition[]) LDefHandler.getElements(theLDefs);
		int theIndex = LDefHandler.getIndexFromStringFieldValue(theElements, "name", theName);
		if (theIndex != -1) {
			throw new VWException("vw.api.VWSystemConfigurationLogExists", "The log name already exists.");
		}
		VWLogDefinition theLDef = constructDefaultLogDef(theName);
		theLDefs = (VWLogDefinition[]) LDefHandler.addElementToArray(theLDefs, theLDef);
		bHasChanged = true;
		return theLDef;
	}

	/**
	 * Unlike queues and rosters, every built-in log field here is marked changed, and the log's
	 * mandatory indexes are not re-pointed at the new table.
	 */
	protected VWLogDefinition constructDefaultLogDef(String theName) throws VWException {
		if (isValidateName(theName) == false) {
			throw new VWException("vw.api.VWSystemConfigurationIllFormedLogName", "Syntax error in Log name.");
		}
		VWLogDefinition theLDef = new VWLogDefinition(theName);
		if (mandatoryLExpFields != null) {
			theLDef.createFieldDefinitions(mandatoryLExpFields);
		}
		// Built-in log fields, added after the server's mandatory fields. The third argument is
		// 80, 31 or 16 for strings and 0 for the other types.
		VWExposedFieldDefinition theNewField = theLDef.createFieldDefinition("F_Originator", VWFieldType.FIELD_TYPE_INT, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_Subject", VWFieldType.FIELD_TYPE_STRING, 80);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_Comment", VWFieldType.FIELD_TYPE_STRING, 80);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_Response", VWFieldType.FIELD_TYPE_STRING, 31);
		theNewField.setHasChanged(true);
		theNewField.setSystemField(true);
		theNewField = theLDef.createFieldDefinition("F_WorkFlowNumber", VWFieldType.FIELD_TYPE_STRING, 16);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_StepStatus", VWFieldType.FIELD_TYPE_INT, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_TrackerStatus", VWFieldType.FIELD_TYPE_INT, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_UniqueId", VWFieldType.FIELD_TYPE_FLOAT, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_StartTime", VWFieldType.FIELD_TYPE_TIME, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_EnqueueTime", VWFieldType.FIELD_TYPE_TIME, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		theNewField = theLDef.createFieldDefinition("F_WFDeadline", VWFieldType.FIELD_TYPE_INT, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(true);
		if (mandatoryLIndexes != null) {
			theLDef.createIndexDefinitions(mandatoryLIndexes);
		}
		// System index on F_WorkFlowNumber, tied to this log explicitly and marked changed.
		String[] theFieldNames = { "F_WorkFlowNumber" };
		VWIndexDefinition theNewIndex = theLDef.createIndexDefinition("F_WorkFlowNumber", theFieldNames, true);
		theNewIndex.setSystemIndex(true);
		theNewIndex.setTableDefinition(theLDef);
		theNewIndex.setHasChanged(true);
		theLDef.setHasChanged(true);
		return theLDef;
	}

	/**
	 * Replaces by name like updateQueueDefinition; throws when no log has that name.
	 */
	public void updateLogDefinition(VWLogDefinition theLogDefinition) throws VWException {
		int theIndex = LDefHandler.getIndexFromStringFieldValue(theLDefs, "name", theLogDefinition.getName());
		if (theIndex == -1) {
			throw new VWException("vw.api.VWSystemConfigurationLogDoesNotExist", "The log definition does not exist.");
		}
		LDefHandler.replaceElementInArray(theLDefs, theLogDefinition, theIndex);
		bHasChanged = true;
	}

	public VWLogDefinition[] getLogDefinitions() throws VWException {
		return (VWLogDefinition[]) LDefHandler.getElements(theLDefs);
	}

	/**
	 * Exact, case-sensitive name search over the current local list; null when absent.
	 */
	public VWLogDefinition getLogDefinition(String name) throws VWException {
		VWLogDefinition[] ldefs = getLogDefinitions();
		if (ldefs != null) {
			for (int i = 0; i < ldefs.length; i++) {
				if (ldefs[i].getName().equals(name)) {
					return ldefs[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Throws on an existing roster name; otherwise the default roster is appended locally for the
	 * next commit.
	 */
	public VWRosterDefinition createRosterDefinition(String theName) throws VWException {
		VWRosterDefinition[] theElements = (VWRosterDefinition[]) RDefHandler.getElements(theRDefs);
		int theIndex = RDefHandler.getIndexFromStringFieldValue(theElements, "name", theName);
		if (theIndex != -1) {
			throw new VWException("vw.api.VWSystemConfigurationRosterExists", "The roster name already exists.");
		}
		VWRosterDefinition theRDef = constructDefaultRosterDef(theName);
		theRDefs = (VWRosterDefinition[]) RDefHandler.addElementToArray(theRDefs, theRDef);
		bHasChanged = true;
		return theRDef;
	}

	/**
	 * Built-in roster fields are marked unchanged, like the queue's. The mandatory indexes, which
	 * after a fetch always include F_WobNum and F_WobTag, are pointed at this roster before being
	 * added.
	 */
	protected VWRosterDefinition constructDefaultRosterDef(String theName) throws VWException {
		if (isValidateName(theName) == false) {
			throw new VWException("vw.api.VWSystemConfigurationIllFormedRosterName", "Syntax error in Roster name.");
		}
		VWRosterDefinition theRDef = new VWRosterDefinition(theName);
		if (mandatoryRExpFields != null) {
			theRDef.createFieldDefinitions(mandatoryRExpFields);
		}
		VWExposedFieldDefinition theNewField = theRDef.createFieldDefinition("F_Originator", VWFieldType.FIELD_TYPE_INT, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(false);
		theNewField = theRDef.createFieldDefinition("F_Subject", VWFieldType.FIELD_TYPE_STRING, 80);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(false);
		theNewField = theRDef.createFieldDefinition("F_StartTime", VWFieldType.FIELD_TYPE_TIME, 0);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(false);
		theNewField = theRDef.createFieldDefinition("F_WorkFlowNumber", VWFieldType.FIELD_TYPE_STRING, 16);
		theNewField.setSystemField(true);
		theNewField.setHasChanged(false);
		if (mandatoryRIndexes != null) {
			for (int i = 0; i < mandatoryRIndexes.length; i++) {
				mandatoryRIndexes[i].setTableDefinition(theRDef);
			}
			theRDef.createIndexDefinitions(mandatoryRIndexes);
		}
		// A further system index on F_WorkFlowNumber with its change flag cleared; the roster
		// itself is flagged changed.
		String[] theFieldNames = { "F_WorkFlowNumber" };
		VWIndexDefinition theNewIndex = theRDef.createIndexDefinition("F_WorkFlowNumber", theFieldNames, true);
		theNewIndex.setSystemIndex(true);
		theNewIndex.setHasChanged(false);
		theRDef.setHasChanged(true);
		return theRDef;
	}

	/**
	 * Swaps in the given roster at the slot holding its name; throws when the name is absent.
	 */
	public void updateRosterDefinition(VWRosterDefinition theRosterDefinition) throws VWException {
		int theIndex = RDefHandler.getIndexFromStringFieldValue(theRDefs, "name", theRosterDefinition.getName());
		if (theIndex == -1) {
			throw new VWException("vw.api.VWSystemConfigurationRosterDoesNotExist",
					"The roster definition does not exist.");
		}
		RDefHandler.replaceElementInArray(theRDefs, theRosterDefinition, theIndex);
		bHasChanged = true;
	}

	public VWRosterDefinition[] getRosterDefinitions() throws VWException {
		return (VWRosterDefinition[]) RDefHandler.getElements(theRDefs);
	}

	/**
	 * Null when the list is empty or no roster name equals the argument exactly.
	 */
	public VWRosterDefinition getRosterDefinition(String name) throws VWException {
		VWRosterDefinition[] rdefs = getRosterDefinitions();
		if (rdefs != null) {
			for (int i = 0; i < rdefs.length; i++) {
				if (rdefs[i].getName().equals(name)) {
					return rdefs[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * The new entry is flagged changed so commit sends it. It carries the session's web
	 * application ids, as fetched entries do.
	 */
	public VWStepProcessorInfoDefinition createStepProcessorInfoDefinition() throws VWException {
		VWStepProcessorInfoDefinition aSPDef = new VWStepProcessorInfoDefinition();
		aSPDef.setDefaultWebAppId(serviceSession.getDefaultWebApplication());
		aSPDef.setIsolatedRegionWebAppId(serviceSession.getIsolatedRegionWebApp());
		aSPDef.setHasChanged(true);
		theSPDefs = (VWStepProcessorInfoDefinition[]) SPDefHandler.addElementToArray(theSPDefs, aSPDef);
		bHasChanged = true;
		return aSPDef;
	}

	/**
	 * Matches with equals over the handler's count. An object not in the list throws, and so does
	 * a listed entry whose getId is not -1.
	 */
	public void deleteStepProcessorInfoDefinition(VWStepProcessorInfoDefinition theSPDef) throws VWException {
		int idx = -1;
		for (int i = 0; i < SPDefHandler.getElementCount(); i++) {
			if (theSPDefs[i].equals(theSPDef)) {
				idx = i;
				break;
			}
		}
		if (idx >= 0) {
			// An id other than -1 is rejected; the message treats such definitions as already
			// transferred.
			if (theSPDef.getId() != -1) {
				throw new VWException(
						"vw.api.VWSystemConfigurationDeleteStepProcessorDef",
						"Transferred step processor definitions cannot be deleted only modified.");
			}
			SPDefHandler.deleteElementFromArray(theSPDefs, idx);
		} else {
			throw new VWException("vw.api.VWSystemConfigurationInvalidStepProcessorDef",
					"Invalid step processor definition object. Deletion failed.");
		}
	}

	/**
	 * Yields the local list, including entries added by createStepProcessorInfoDefinition and not
	 * yet committed.
	 */
	public VWStepProcessorInfoDefinition[] getStepProcessorInfoDefinitions() throws VWException {
		return (VWStepProcessorInfoDefinition[]) SPDefHandler.getElements(theSPDefs);
	}

	/**
	 * Compares getName with the argument exactly; null when nothing matches.
	 */
	public VWStepProcessorInfoDefinition getStepProcessorInfoDefinition(String name) throws VWException {
		VWStepProcessorInfoDefinition[] spdefs = getStepProcessorInfoDefinitions();
		if (spdefs != null) {
			for (int i = 0; i < spdefs.length; i++) {
				if (spdefs[i].getName().equals(name)) {
					return spdefs[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * True when any bit of the argument is set. For example, with options 320 (LOG_WOBJ_CREATION |
	 * LOG_MILESTONES) and argument 64 it returns true; with argument 0 it is always false.
	 */
	public boolean getLoggingState(int theLoggingOption) {
		return (theLoggingOptions & theLoggingOption) != 0;
	}

	/**
	 * Masked with LOG_ALL, so only known flags come out.
	 */
	public int getLoggingState() {
		return theLoggingOptions & LOG_ALL;
	}

	/**
	 * Returns the new option set. Example: from 64, calling with LOG_WOBJ_CREATION and true gives
	 * 64 | 256 = 320; calling then with 64 and false gives 320 & ~64 = 256. LOG_NONE is special:
	 * with true it clears everything, and with false it turns every flag on.
	 */
	public int setLoggingState(int newLoggingOptions, boolean turnOn) throws VWException {

		// Unknown bits are dropped first, so an argument such as 8, which holds no known flag,
		// becomes LOG_NONE and takes the special branch.
		newLoggingOptions = newLoggingOptions & LOG_ALL;
		if (newLoggingOptions == LOG_NONE) {
			if (turnOn) {
				theLoggingOptions = LOG_NONE;
			} else {
				theLoggingOptions = LOG_ALL;
			}
		} else {
			if (turnOn) {
				theLoggingOptions |= newLoggingOptions;
			} else {
				theLoggingOptions &= ~newLoggingOptions;
			}
		}
		bHasChanged = true;
		return theLoggingOptions;
	}

	public int getMaxDBOperations() {
		return maxDBOperations;
	}

	/**
	 * Stored as given with no range check and sent on the next commit.
	 */
	public void setMaxDBOperations(int theMaxOperations) {
		bHasChanged = true;
		maxDBOperations = theMaxOperations;
	}

	public int getMaxInstructions() {
		return maxInstructions;
	}

	/**
	 * Like setMaxDBOperations: no range check, and it marks the configuration changed.
	 */
	public void setMaxInstructions(int theMaxInstructions) {
		bHasChanged = true;
		maxInstructions = theMaxInstructions;
	}

	public Integer[] getServerIDs() {
		return serverIDs;
	}

	public boolean getStatisticsCollection() {
		return bStatisticsCollectionOn;
	}

	/**
	 * Marks the configuration changed even when the value is the same.
	 */
	public void setStatisticsCollection(boolean turnOn) {
		bHasChanged = true;
		bStatisticsCollectionOn = turnOn;
	}

	public boolean getTrackAttachmentReferences() {
		return bTrackAttachmentReferences;
	}

	public void setTrackAttachmentReferences(boolean turnOn) {
		bHasChanged = true;
		bTrackAttachmentReferences = turnOn;
	}

	/**
	 * Accepts only LOG_NONE, LOG_ALL or a single flag; a combination such as 320 throws. Example:
	 * LOG_MILESTONES (64) maps to offset 12, the last entry in LocalizedStrings.
	 */
	public static String getLocalizedString(int theLogType) throws VWException {
		int offSet = 0;

		if (theLogType == LOG_NONE) {
			offSet = 0;
		} else if (theLogType == LOG_ALL) {
			offSet = 1;
		} else if (theLogType == LOG_WOBJ_CREATION) {
			offSet = 2;
		} else if (theLogType == LOG_WOBJ_TERMINATION) {
			offSet = 3;
		} else if (theLogType == LOG_WOBJ_EXCEPTION) {
			offSet = 4;
		} else if (theLogType == LOG_WOBJ_ADMINISTRATION) {
			offSet = 5;
		} else if (theLogType == LOG_WOBJ_TRACE_INSTRUCTIONS) {
			offSet = 6;
		} else if (theLogType == LOG_BEGIN_SERVICE_OPERATION) {
			offSet = 7;
		} else if (theLogType == LOG_END_SERVICE_OPERATION) {
			offSet = 8;
		} else if (theLogType == LOG_USER_DEFINED_1) {
			offSet = 9;
		} else if (theLogType == LOG_USER_DEFINED_2) {
			offSet = 10;
		} else if (theLogType == LOG_SYSTEM_MESSAGES) {
			offSet = 11;
		} else if (theLogType == LOG_MILESTONES) {
			offSet = 12;
		} else {
			throw new VWException("vw.api.VWSystemConfigurationBadLogType", "The log type is invalid: {0}", String
					.valueOf(theLogType));
		}
		return LocalizedStrings[offSet];
	}

	/**
	 * Retrieve the exposed field definitions
	 * 
	 * @return array of exposed field definitions objects
	 * @throws VWException
	 */
	public VWExposedFieldDefinition[] getExposedFields() throws VWException {
		/* Retrieve queue, roster and log definition objects for the system config */
		VWQueueDefinition[] queueDefs = systemConfig.getQueueDefinitions();
		// The queue, roster and log lists come from the last fetched configuration, not from
		// theQDefs, theRDefs or theLDefs. Local edits since the last fetch or commit are therefore
		// not reflected.
		VWRosterDefinition[] rosterDefs = systemConfig.getRosterDefinitions();
		VWLogDefinition[] logDefs = systemConfig.getLogDefinitions();

		/* Array to hold exposed fields */
		VWExposedFieldDefinition[] qExposedFields = null;
		VWExposedFieldDefinition[] rExposedFields = null;
		VWExposedFieldDefinition[] lExposedFields = null;

		/* Vector to hold the final list of exposed fields */
		Vector vExposedFields = new Vector();

		/* Iterate through all queue definitions */
		for (int i = 0; i < queueDefs.length; i++) {
			/* Get an array of exposed fields */
			qExposedFields = queueDefs[i].getFields();

			/*
			 * Iterate through the list to extract all possible exposed field
			 * definitions
			 */
			for (int j = 0; j < qExposedFields.length; j++) {
				// Fields are gathered in the order queues, rosters, logs, and duplicates are kept,
				// so a field name shared by several tables appears once per table.
				vExposedFields.addElement(qExposedFields[j]);
			}
		}

		/* Iterate through all roster definitions */
		for (int i = 0; i < rosterDefs.length; i++) {
			/* Get an array of exposed fields */
			rExposedFields = rosterDefs[i].getFields();

			/*
			 * Iterate through the list to extract all possible exposed field
			 * definitions
			 */
			for (int j = 0; j < rExposedFields.length; j++) {
				vExposedFields.addElement(rExposedFields[j]);
			}
		}

		/* Iterate through all log definitions */
		for (int i = 0; i < logDefs.length; i++) {
			/* Get an array of exposed fields */
			lExposedFields = logDefs[i].getFields();

			/*
			 * Iterate through the list to extract all possible exposed field
			 * definitions
			 */
			for (int j = 0; j < lExposedFields.length; j++) {
				vExposedFields.addElement(lExposedFields[j]);
			}
		}

		/* Declare an array to store the exposed fields */
		VWExposedFieldDefinition[] exposedFields = new VWExposedFieldDefinition[vExposedFields.size()];

		/*
		 * Copy the vector into the array of exposed field definitions then
		 * return the array
		 */
		vExposedFields.copyInto(exposedFields);

		// An empty array when no table has fields.
		return exposedFields;
	}

	/**
	 * Wraps the current attribute table, which may be null.
	 */
	public VWAttributeInfo getAttributeInfo() throws VWException {
		return new VWAttributeInfo(attributes);
	}

	/**
	 * Null clears the attributes. Otherwise the table inside the argument becomes this object's
	 * table by reference, so later changes to it show here.
	 */
	public void setAttributeInfo(VWAttributeInfo theAttributeInfo) throws VWException {
		bHasChanged = true;
		if (theAttributeInfo != null) {
			Hashtable theAttributes = theAttributeInfo.attributes;
			attributes = theAttributes;
		} else {
			attributes = null;
		}
	}

	protected Hashtable getAttributes() throws VWException {
		return attributes;
	}

	/**
	 * Unlike setAttributeInfo, this does not set bHasChanged, so on its own it does not cause
	 * commit to send anything.
	 */
	protected void setAttributes(Hashtable theAttributes) throws VWException {
		attributes = theAttributes;
	}

	/**
	 * Names come from VWAttributeInfo's static helper applied to the current table.
	 */
	protected String[] getAttributeNames() throws VWException {
		return VWAttributeInfo.getAttributeNames(attributes);
	}

	/**
	 * The text is only the session's isolatedRegion value.
	 */
	public String toString() {
		return String.valueOf(serviceSession.isolatedRegion);
	}

	//
	// IVWtoXML
	//

	/**
	 * Puts object information into XML format.
	 * 
	 * @param theBuffer
	 *            a <code>StringBuffer</code> that is appended with XML
	 * @throws VWException
	 *             if the <code>StringBuffer</code> parameter is null
	 */
	public void toXML(StringBuffer theBuffer) throws VWException {
		// Delegates with no base indent.
		toXML(theBuffer, null);
	}

	/**
	 * Writes one SystemConfiguration element whose attributes hold the scalar settings, followed
	 * by child arrays in the order logs, queues, rosters, step processors, attributes and server
	 * id entries. Each nesting level adds one tab to baseIndent, which may be null for none.
	 */
	protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException {
		if (theBuffer == null) {
			throw new VWException("vw.api.VWSystemConfigurationNullBuffer", "buffer parameter cannot be null.");
		}
		if (baseIndent == null) {
			baseIndent = "";
		}
		String INDENT_0 = baseIndent;
		String INDENT_1 = INDENT_0 + "\t";
		String INDENT_2 = INDENT_1 + "\t";
		String INDENT_3 = INDENT_2 + "\t";

		// The opening tag is left open so the following lines become its attributes; the ">"
		// appended afterwards closes it.
		theBuffer.append(INDENT_0 + "<" + "SystemConfiguration" + "\n");

		theBuffer.append(INDENT_1 + "MaxDBOperations" + "=\"" + maxDBOperations + "\"\n");
		theBuffer.append(INDENT_1 + "MaxInstructions" + "=\"" + maxInstructions + "\"\n");
		// Uses getLoggingState, so only known flag bits are written.
		theBuffer.append(INDENT_1 + "LoggingState" + "=\"" + getLoggingState() + "\"\n");
		theBuffer.append(INDENT_1 + "StatisticsCollection" + "=\"" + bStatisticsCollectionOn + "\"");
		theBuffer.append(INDENT_1 + "TrackingAttachment" + "=\"" + bTrackAttachmentReferences + "\"");
		theBuffer.append(">\n");

		theBuffer.append(INDENT_1 + "<" + "ArrayOfLogDefinition" + ">\n");
		VWLogDefinition[] logDefList = this.getLogDefinitions();
		if ((logDefList != null) && (logDefList.length > 0)) {
			for (int i = 0; i < logDefList.length; i++) {
				// Each child writes itself two indent levels deep.
				logDefList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfLogDefinition" + ">\n");

		theBuffer.append(INDENT_1 + "<" + "ArrayOfQueueDefinition" + ">\n");
		VWQueueDefinition[] queueDefList = this.getQueueDefinitions();
		if ((queueDefList != null) && (queueDefList.length > 0)) {
			for (int i = 0; i < queueDefList.length; i++) {
				queueDefList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfQueueDefinition" + ">\n");
		theBuffer.append(INDENT_1 + "<" + "ArrayOfRosterDefinition" + ">\n");
		VWRosterDefinition[] rosterDefList = this.getRosterDefinitions();
		if ((rosterDefList != null) && (rosterDefList.length > 0)) {
			for (int i = 0; i < rosterDefList.length; i++) {
				rosterDefList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfRosterDefinition" + ">\n");
		theBuffer.append(INDENT_1 + "<" + "ArrayOfStepProcessorInfoDefinition" + ">\n");
		VWStepProcessorInfoDefinition[] stepOpInfoDefList = this.getStepProcessorInfoDefinitions();
		if ((stepOpInfoDefList != null) && (stepOpInfoDefList.length > 0)) {
			for (int i = 0; i < stepOpInfoDefList.length; i++) {
				stepOpInfoDefList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfStepProcessorInfoDefinition" + ">\n");
		VWAttributeInfo theAttributeInfo = getAttributeInfo();
		theAttributeInfo.toXML(theBuffer, INDENT_1);
		// One ServerIdConfig per queue and then per roster, reusing the lists fetched above. Names
		// are escaped with XMLHelper, while the type is the fixed text "queue" or "roster".
		theBuffer.append(INDENT_1 + "<" + "ArrayOfServerIdConfig" + ">\n");
		if ((queueDefList != null) && (queueDefList.length > 0)) {
			for (int i = 0; i < queueDefList.length; i++) {
				theBuffer.append(INDENT_2 + "<" + "ServerIdConfig" + "\n");
				theBuffer.append(INDENT_3 + "Name" + "=\""
						+ XMLHelper.toXMLString(queueDefList[i].getName()) + "\"\n");
				theBuffer.append(INDENT_3 + "Type" + "=\"" + "queue" + "\"\n");
				theBuffer.append(INDENT_3 + "ServerId" + "=\"" + queueDefList[i].getServerId() + "\"/>\n");
			}
		}
		if ((rosterDefList != null) && (rosterDefList.length > 0)) {
			for (int i = 0; i < rosterDefList.length; i++) {
				theBuffer.append(INDENT_2 + "<" + "ServerIdConfig" + "\n");
				theBuffer.append(INDENT_3 + "Name" + "=\""
						+ XMLHelper.toXMLString(rosterDefList[i].getName()) + "\"\n");
				theBuffer.append(INDENT_3 + "Type" + "=\"" + "roster" + "\"\n");
				theBuffer.append(INDENT_3 + "ServerId" + "=\"" + rosterDefList[i].getServerId() + "\"/>\n");
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfServerIdConfig" + ">\n");

		theBuffer.append(INDENT_0 + "</" + "SystemConfiguration" + ">\n");

	}

	/**
	 * Rules for log and roster names: non-empty, a letter first, and then only letters, digits,
	 * underscores or non-spacing marks. Example: "Log_1" passes, "1Log" fails at the first
	 * character, and "My Log" fails at the space.
	 */
	private boolean isValidateName(String theName) {
		if (theName == null || theName.length() == 0) {
			return false;
		}
		if (!Character.isLetter(theName.charAt(0))) {
			return false;
		}
		for (int i = 1; i < theName.length(); i++) {
			char c = theName.charAt(i);
			// The Character.getType test lets combining accents through, so letters written with a
			// separate accent mark count as valid.
			if (!Character.isLetterOrDigit(c) && c != '_' && Character.getType(c) != Character.NON_SPACING_MARK) {
				return false;
			}
		}
		return true;
	}
}
