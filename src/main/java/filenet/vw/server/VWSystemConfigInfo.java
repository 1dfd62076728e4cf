/*
 * Serializable container for system configuration that is set and read field by field. It holds
 * definitions of queues, logs and rosters; the mandatory exposed fields and indexes for each of
 * those three kinds; current and deleted step processor definitions; server IDs; numeric limits;
 * on/off flags; a bit mask of logging options; and a Hashtable of extra attributes. The setters
 * store the references they are given and the matching getters hand back the stored values, so
 * arrays and the Hashtable are shared with the caller rather than copied. Fields stay null, zero
 * or false until set. Two helpers derive String arrays, one from step processor definitions and
 * one from attribute keys.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A collection of functions that set/get system level configuration data.
 *
 * @see VWSystemWideInfo
 */
public final class VWSystemConfigInfo implements Serializable
{
      
/**
 * Returns this Java class's file date.
 *
 * @return A String containing the file date for this Java class file.
 */
public static String _get_FILE_DATE() { return "$Date:   16 Jan 2005 17:28:54  $"; }

/**
 * Returns this Java class's author.
 *
 * @return A String containing this Java class's author.
 */
public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }

/**
 * Returns this Java class's revision.
 *
 * @return A String containing the revision number for this Java class file.
 */
public static String _get_FILE_REVISION() { return "$Revision:   1.11  $"; }

/**
 * Fixed explicitly so serialized instances stay readable; changing it makes existing streams fail
 * to deserialize with InvalidClassException.
 */
private static final long serialVersionUID = 7441L;
  
  // Store the maximum number of database operations
  protected int maxDBOperations = 0;

  // The instruction execution limit
  protected int maxInstructions = 0;
  /**
   * Off until setStatisticsCollection turns it on.
   */
  protected boolean bStatisticsCollectionOn = false;
  /**
   * Off until setTrackAttachmentReferences turns it on.
   */
  protected boolean bTrackAttachmentReferences = false;

  // Hold the logging option bits
  protected int theLoggingOptions = 0;
 
  // Hold the queue definitions for all the system queues
  private VWQueueDefinition[] theQDefs = null;

  // Hold the default log definition
  private VWLogDefinition defaultLogDefinition = null;  
  /**
   * The full set of log definitions, kept apart from the single default one above.
   */
  private VWLogDefinition[] logDefinitions = null;  
  private VWRosterDefinition[] rosterDefinitions = null;

  /**
   * Boxed Integers, so the array can hold null entries; nothing here checks them.
   */
  private Integer[] serverIDs = null;

  // Hold the mandatory indexes and exposed fields
  private VWIndexDefinition[] mandatoryQIndexes = null;
  /**
   * The Q pair is set only by the queue setter, the R pair by the roster setter and the L pair by
   * the log setter, each pair in a single call.
   */
  private VWExposedFieldDefinition[] mandatoryQExpFields = null;
  private VWIndexDefinition[] mandatoryRIndexes = null;
  private VWExposedFieldDefinition[] mandatoryRExpFields = null;
  private VWIndexDefinition[] mandatoryLIndexes = null;
  private VWExposedFieldDefinition[] mandatoryLExpFields = null;

  /**
   * Current and deleted definitions are kept apart, each with its own setter, getter and String
   * view.
   */
  private VWStepProcessorInfoDefinition[] stepProcessorDefs = null;
  private VWStepProcessorInfoDefinition[] deletedStepProcessorDefs = null;
  
  /**
   * Keys must be Strings for getAttributeNames to work; values are never inspected.
   */
  private Hashtable attributes = null;

  /**
   * Constructor
   *
   * @exception VWException if an error occurs.
   */
  public VWSystemConfigInfo() throws VWException
  {
  }

  public void setQueueDefinitions(VWQueueDefinition[] theQueueDefs)
  {
    // Stores the array reference itself, so later changes to the caller's array show through
    // getQueueDefinitions.
    theQDefs = theQueueDefs;
  }

  public VWQueueDefinition[] getQueueDefinitions()
  {
    return(theQDefs);
  }

  /**
   * Parameters come as exposed fields first, then indexes, the reverse of the order the two fields
   * are assigned below; mind this when adding a caller.
   */
  protected void setMandatoryFieldsIndexesForQueues(VWExposedFieldDefinition[] theMandatoryExpFields, VWIndexDefinition[] theMandatoryIndexes)
  {
    mandatoryQIndexes = theMandatoryIndexes; 
    mandatoryQExpFields = theMandatoryExpFields;  
  }
  
  public VWExposedFieldDefinition[] getMandatoryExposedFieldsForQueues()
  {
    return(mandatoryQExpFields);  
  }
  
  public VWIndexDefinition[] getMandatoryIndexesForQueues()
  {
    return(mandatoryQIndexes); 
  }

  public VWLogDefinition getDefaultLogDefinition()
  {
    return(defaultLogDefinition);  
  }
    
  public void setDefaultLogDefinition(VWLogDefinition theLogDefinition)
  {
    defaultLogDefinition = theLogDefinition;  
  }
  
  public VWLogDefinition[] getLogDefinitions()
  {
    return(logDefinitions);  
  }

  public void setLogDefinitions(VWLogDefinition[] theLogDefinitions)
  {
    logDefinitions = theLogDefinitions;  
  }

  protected void setMandatoryFieldsIndexesForLogs(VWExposedFieldDefinition[] theMandatoryExpFields, VWIndexDefinition[] theMandatoryIndexes)
  {
    mandatoryLIndexes = theMandatoryIndexes; 
    mandatoryLExpFields = theMandatoryExpFields;  
  }
  
  public VWExposedFieldDefinition[] getMandatoryExposedFieldsForLogs()
  {
    return(mandatoryLExpFields);  
  }
  
  public VWIndexDefinition[] getMandatoryIndexesForLogs()
  {
    return(mandatoryLIndexes); 
  }

  public VWRosterDefinition[] getRosterDefinitions()
  {
    return(rosterDefinitions);  
  }

  public void setRosterDefinitions(VWRosterDefinition[] theRosterDefinitions)
  {
    rosterDefinitions = theRosterDefinitions;  
  }

  protected void setMandatoryFieldsIndexesForRosters(VWExposedFieldDefinition[] theMandatoryExpFields, VWIndexDefinition[] theMandatoryIndexes)
  {
    mandatoryRIndexes = theMandatoryIndexes; 
    mandatoryRExpFields = theMandatoryExpFields;  
  }
  
  public VWExposedFieldDefinition[] getMandatoryExposedFieldsForRosters()
  {
    return(mandatoryRExpFields);  
  }
  
  public VWIndexDefinition[] getMandatoryIndexesForRosters()
  {
    return(mandatoryRIndexes); 
  }


  // Determine whether any bit of the given mask is set
  public boolean getLoggingState(int theLoggingOption)
  {
    // Example: with options 5 (binary 101), a mask of 4 gives 4 & 5 = 4 and returns true, while a
    // mask of 2 gives 0 and returns false.
    return((theLoggingOptions & theLoggingOption) > 0);  
  }

  // Return the logging state long word 
  public int getLoggingState()
  {
    return(theLoggingOptions);  
  }

  // Set the logging state long word 
  public void setLoggingState(int newLoggingOptions)
  {
    // Replaces the whole mask; to change one option, combine the bit with the current
    // getLoggingState() value first.
    theLoggingOptions = newLoggingOptions;  
  }
  
  public int getMaxDBOperations()
  {
    return(maxDBOperations); 
  }
  
  public void setMaxDBOperations(int theMaxOperations)
  {
    // Stored without range checks; zero is the initial value.
    maxDBOperations = theMaxOperations; 
  }

  public int getMaxInstructions()
  {
    return(maxInstructions); 
  }
  
  public void setMaxInstructions(int theMaxInstructions)
  {
    maxInstructions = theMaxInstructions; 
  }

  public Integer[] getServerIDs() {
    return(serverIDs);
  }
  
  public void setServerIDs(Integer[] theServerIDs) {
    serverIDs = theServerIDs;
  }
  
  public boolean getStatisticsCollection()
  {
  	return(bStatisticsCollectionOn);
  }
	
  public void setStatisticsCollection(boolean turnOn)
  {
  	bStatisticsCollectionOn = turnOn;
  }

  public boolean getTrackAttachmentReferences()
  {
  	return(bTrackAttachmentReferences);
  }
	
  public void setTrackAttachmentReferences(boolean turnOn)
  {
  	bTrackAttachmentReferences = turnOn;
  }

  public void setStepProcessorInfoDefinitions(VWStepProcessorInfoDefinition[] theStepProcessorInfoDefs) {
    stepProcessorDefs = theStepProcessorInfoDefs;
  }

  public void setDeletedStepProcessorInfoDefinitions(VWStepProcessorInfoDefinition[] theDeletedStepProcessorInfoDefs) {
    deletedStepProcessorDefs = theDeletedStepProcessorInfoDefs;
  }

  public VWStepProcessorInfoDefinition[] getStepProcessorInfoDefinitions() {
    return(stepProcessorDefs);
  }

  public VWStepProcessorInfoDefinition[] getDeletedStepProcessorInfoDefinitions() {
    return(deletedStepProcessorDefs);
  }

  public String[] getStepProcessorInfoDefinitionStrings() {
    // Returns null, not an empty array, when no definitions are set.
    return getStepProcessorInfoDefinitionStrings(stepProcessorDefs);
  }

  public String[] getDeletedStepProcessorInfoDefinitionStrings() {
    return getStepProcessorInfoDefinitionStrings(deletedStepProcessorDefs);
  }

  private String[] getStepProcessorInfoDefinitionStrings(VWStepProcessorInfoDefinition[] stepProcDefs) {
    String[] results = null;

    // Null and zero-length arrays both produce null.
    if ((stepProcDefs != null) && (stepProcDefs.length >= 1)) {
      results = new String[stepProcDefs.length];
      for (int i = 0; i < stepProcDefs.length; i++) {
        // Each element must be non-null or toString throws NullPointerException; the strings keep
        // the array's order.
        results[i] = stepProcDefs[i].toString();
      }
    }

    return results;
  }
 
  public Hashtable getAttributes() {
    return attributes;
  }
  
  public void setAttributes(Hashtable theAttributes) {
    attributes = theAttributes;
  }

  
  public String[] getAttributeNames() throws VWException {
    String[] result = null;
    // A null Hashtable gives null, and an empty one gives a zero-length array.
    if (attributes != null) {
      Enumeration theKeys = attributes.keys();
      String aKey = null;
      Object aValue = null;
      // Sized from size() up front and filled in the Hashtable's enumeration order, which is not
      // sorted; for keys a and b, the result holds both in whatever order keys() yields.
      result = new String[attributes.size()];
      for (int i =0; i < attributes.size(); i++) {
        if (theKeys.hasMoreElements()) {
          // The cast throws ClassCastException if any key is not a String.
          aKey = (String)theKeys.nextElement();
          result[i] = aKey;
        }
      }
    }
    return result;
  }
  
  public String toString()
  {
    return(null);
  }

}
