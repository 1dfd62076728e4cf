package filenet.vw.api;

import filenet.vw.base.exprcomp.IField;
import filenet.vw.base.exprcomp.IFieldCollection;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This object stores the information about a workflow definition. It includes class methods that
 * return the various characteristics of the workflow. There are also methods to look up the
 * field definitions of this work class.
 */
final public class VWWorkflowSignature implements Serializable, IFieldCollection 
{
	/**
	 * Keep this value fixed so previously serialized signatures still deserialize.
	 */
	private static final long serialVersionUID = 7474L;
  public static String _get_FILE_DATE()
  {
    return "$Date:   07 Jan 2005 14:24:52  $";
  }
  public static String _get_FILE_AUTHOR()
  {
    return "$Author:   devuser  $";
  }
  public static String _get_FILE_REVISION()
  {
    return "$Revision:   1.32  $";
  }
  // Instance field declarations

  protected VWParticipant transferUserPx = null;
  protected Date transferDateTime;
  protected String F_TagExpression;
  protected int F_TagType = -1;
  protected VWFieldDefinition[] fieldDefinitions = null;
  protected String[] iSheetNames = null;
  protected int[] iSheetIds = null;
  /**
   * No constructor sets this. It stays null until setServiceSession is called, and
   * convertInstructionSheetNameToId needs it set.
   */
  protected VWSession serviceSession = null;
  protected String rosterName = null;
  protected String eventLogName = null;
  protected String description = null;
  protected String[] MilestoneNames = null;
  protected String[] RulesetNames = null;
  protected String[] PartnerlinkNames = null;
  protected String[] schemaNames = null;
  protected String name = null; // work class name
  /**
   * -1 remains the value unless one of the constructors that take a workspace id is used.
   */
  protected int workSpaceId = -1;
  protected boolean hasMyPortType = false;
  private String baseWorkClassName = null;
  private boolean versionAgnostic = false;
  
  // End of instance fields

  /**
   * Construct a row containing the signature information about a work class or queue. This form
   * includes an agnostic flag.
   *
   * @param theTransferUserPx
   *          Process Engine User
   * @param theTransferDateTime
   *          Date and Time of signature
   * @param theF_TagExpression
   *          _f_tag Expression
   * @param theF_TagType
   *          _f_tag Type
   * @param theFieldDefinitions
   *          fields
   * @param theInstructionSheetNames
   *          Instruction sheet names
   * @param theInstructionSheetIds
   *          Instruction sheet Ids
   * @param theRosterName
   *          Roster name
   * @param theEventLogName
   *          Event log name
   * @param theDescription
   *          description
   * @param theMilestoneNames
   *          Milestone Names
   * @param theRulesetNames
   *          Ruleset Names
   * @param thePartnerlinkNames
   *          Partnerlink Names
   * @param theSchemaNames
   *          Schema Names
   * @param theName
   *          Workflow name
   * @param theWorkspaceId
   *          Work space id
   * @param theHasMyPortType
   *          Has My Port Type
   * @param theBaseWorkClassName
   *          Base Workflow Class Name
   * @param theVersionAgnostic
   *          Whether workflow is version agnostic
   * @throws VWException
   */
  protected VWWorkflowSignature(VWParticipant theTransferUserPx, Date theTransferDateTime, String theF_TagExpression,
      int theF_TagType, VWFieldDefinition[] theFieldDefinitions, String[] theInstructionSheetNames,
      int[] theInstructionSheetIds, String theRosterName, String theEventLogName, String theDescription,
      String[] theMilestoneNames, String[] theRulesetNames, String[] thePartnerlinkNames, String[] theSchemaNames,
      String theName, int theWorkspaceId, boolean theHasMyPortType, String theBaseWorkClassName,
      boolean theVersionAgnostic) throws VWException
  {

    // Arrays and the participant are stored by reference, not copied, so later changes made by the
    // caller show through the getters.
    transferUserPx = theTransferUserPx;
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
    MilestoneNames = theMilestoneNames;
    RulesetNames = theRulesetNames;
    PartnerlinkNames = thePartnerlinkNames;
    // This is the only constructor that sets schemaNames. All the others leave it null.
    schemaNames = theSchemaNames;
    name = theName;
    workSpaceId = theWorkspaceId;
    hasMyPortType = theHasMyPortType;
    baseWorkClassName = theBaseWorkClassName;
    versionAgnostic = theVersionAgnostic;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   *
   * @param theTransferUserPx
   *          Process Engine User
   * @param theTransferDateTime
   *          Date and Time of signature
   * @param theF_TagExpression
   *          _f_tag Expression
   * @param theF_TagType
   *          _f_tag Type
   * @param theFieldDefinitions
   *          fields
   * @param theInstructionSheetNames
   *          Instruction sheet names
   * @param theInstructionSheetIds
   *          Instruction sheet Ids
   * @param theRosterName
   *          Roster name
   * @param theEventLogName
   *          Event log name
   * @param theDescription
   *          description
   * @param theMilestoneNames
   *          Milestone Names
   * @param theRulesetNames
   *          Ruleset Names
   * @param thePartnerlinkNames
   *          Partnerlink Names
   * @param theName
   *          Workflow name
   * @param theWorkspaceId
   *          Work space id
   * @param theHasMyPortType
   *          Has My Port Type
   * @param theBaseWorkClassName
   *          Base Workflow Class Name
   * @param theVersionAgnostic
   *          Whether workflow is version agnostic
   * @throws VWException
   */
  protected VWWorkflowSignature(VWParticipant theTransferUserPx, Date theTransferDateTime, String theF_TagExpression,
      int theF_TagType, VWFieldDefinition[] theFieldDefinitions, String[] theInstructionSheetNames,
      int[] theInstructionSheetIds, String theRosterName, String theEventLogName, String theDescription,
      String[] theMilestoneNames, String[] theRulesetNames, String[] thePartnerlinkNames, String theName,
      int theWorkspaceId, boolean theHasMyPortType, String theBaseWorkClassName, boolean theVersionAgnostic)
      throws VWException
  {

    transferUserPx = theTransferUserPx;
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
    MilestoneNames = theMilestoneNames;
    RulesetNames = theRulesetNames;
    PartnerlinkNames = thePartnerlinkNames;
    // This matches the constructor above except that schemaNames stays null.
    name = theName;
    workSpaceId = theWorkspaceId;
    hasMyPortType = theHasMyPortType;
    baseWorkClassName = theBaseWorkClassName;
    versionAgnostic = theVersionAgnostic;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   *
   * @param theTransferUserName
   *          Process Engine User Name
   * @param theTransferUserId
   *          Process Engine User Id
   * @param theTransferDateTime
   *          Date and Time of signature
   * @param theF_TagExpression
   *          _f_tag Expression
   * @param theF_TagType
   *          _f_tag Type
   * @param theFieldDefinitions
   *          fields
   * @param theInstructionSheetNames
   *          Instruction sheet names
   * @param theInstructionSheetIds
   *          Instruction sheet Ids
   * @param theRosterName
   *          Roster name
   * @param theEventLogName
   *          Event log name
   * @param theDescription
   *          description
   * @param theMilestoneNames
   *          Milestone Names
   * @param theRulesetNames
   *          Ruleset Names
   * @param thePartnerlinkNames
   *          Partnerlink Names
   * @param theName
   *          Workflow Name
   * @param theWorkspaceId
   *          Work space id
   * @param theHasMyPortType
   *          Has My Port Type
   * @param theBaseWorkClassName
   *          Base Workflow Class Name
   * @param theVersionAgnostic
   *          Whether workflow is version agnostic
   * @throws VWException
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds, String theRosterName, String theEventLogName,
      String theDescription, String[] theMilestoneNames, String[] theRulesetNames, String[] thePartnerlinkNames,
      String theName, int theWorkspaceId, boolean theHasMyPortType, String theBaseWorkClassName,
      boolean theVersionAgnostic) throws VWException
  {

    // Constructors that take a user name and id build a fresh participant. They do not share one
    // with the caller.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
    MilestoneNames = theMilestoneNames;
    RulesetNames = theRulesetNames;
    PartnerlinkNames = thePartnerlinkNames;
    name = theName;
    workSpaceId = theWorkspaceId;
    hasMyPortType = theHasMyPortType;
    baseWorkClassName = theBaseWorkClassName;
    versionAgnostic = theVersionAgnostic;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   *
   * @param theTransferUserName
   *          Process Engine User Name
   * @param theTransferUserId
   *          Process Engine User Id
   * @param theTransferDateTime
   *          Date and Time of signature
   * @param theF_TagExpression
   *          _f_tag Expression
   * @param theF_TagType
   *          _f_tag Type
   * @param theFieldDefinitions
   *          fields
   * @param theInstructionSheetNames
   *          Instruction sheet names
   * @param theInstructionSheetIds
   *          Instruction sheet Ids
   * @param theRosterName
   *          Roster name
   * @param theEventLogName
   *          Event log name
   * @param theDescription
   *          description
   * @param theMilestoneNames
   *          Milestone Names
   * @param theRulesetNames
   *          Ruleset Names
   * @param thePartnerlinkNames
   *          Partnerlink Names
   * @param theName
   *          Workflow Name
   * @param theWorkspaceId
   *          Work space id
   * @param theHasMyPortType
   *          Has My Port Type
   * @param theBaseWorkClassName
   *          Base Workflow Class Name
   * @throws VWException
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds, String theRosterName, String theEventLogName,
      String theDescription, String[] theMilestoneNames, String[] theRulesetNames, String[] thePartnerlinkNames,
      String theName, int theWorkspaceId, boolean theHasMyPortType, String theBaseWorkClassName) throws VWException
  {

    // versionAgnostic is not passed here, so it keeps its default of false.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
    MilestoneNames = theMilestoneNames;
    RulesetNames = theRulesetNames;
    PartnerlinkNames = thePartnerlinkNames;
    name = theName;
    workSpaceId = theWorkspaceId;
    hasMyPortType = theHasMyPortType;
    baseWorkClassName = theBaseWorkClassName;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   *
   * @param theTransferUserName
   *          Process Engine User Name
   * @param theTransferUserId
   *          Process Engine User Id
   * @param theTransferDateTime
   *          Date and Time of signature
   * @param theF_TagExpression
   *          _f_tag Expression
   * @param theF_TagType
   *          _f_tag Type
   * @param theFieldDefinitions
   *          fields
   * @param theInstructionSheetNames
   *          Instruction sheet names
   * @param theInstructionSheetIds
   *          Instruction sheet Ids
   * @param theRosterName
   *          Roster name
   * @param theEventLogName
   *          Event log name
   * @param theDescription
   *          description
   * @param theMilestoneNames
   *          Milestone Names
   * @param theRulesetNames
   *          Ruleset Names
   * @param thePartnerlinkNames
   *          Partnerlink Names
   * @param theName
   *          Workflow Name
   * @param theWorkspaceId
   *          Work space id
   * @param theHasMyPortType
   *          Has My Port Type
   * @throws VWException
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds, String theRosterName, String theEventLogName,
      String theDescription, String[] theMilestoneNames, String[] theRulesetNames, String[] thePartnerlinkNames,
      String theName, int theWorkspaceId, boolean theHasMyPortType) throws VWException
  {

    // baseWorkClassName stays null here, so getBaseWorkClassName returns an empty string.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
    MilestoneNames = theMilestoneNames;
    RulesetNames = theRulesetNames;
    PartnerlinkNames = thePartnerlinkNames;
    name = theName;
    workSpaceId = theWorkspaceId;
    hasMyPortType = theHasMyPortType;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   *
   * @param theTransferUserName
   *          Process Engine User Name
   * @param theTransferUserId
   *          Process Engine User Id
   * @param theTransferDateTime
   *          Date and Time of signature
   * @param theF_TagExpression
   *          _f_tag Expression
   * @param theF_TagType
   *          _f_tag Type
   * @param theFieldDefinitions
   *          fields
   * @param theInstructionSheetNames
   *          Instruction sheet names
   * @param theInstructionSheetIds
   *          Instruction sheet Ids
   * @param theRosterName
   *          Roster name
   * @param theEventLogName
   *          Event log name
   * @param theDescription
   *          description
   * @param theMilestoneNames
   *          Milestone Names
   * @param theRulesetNames
   *          Ruleset Names
   * @param thePartnerlinkNames
   *          Partnerlink Names
   * @throws VWException
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds, String theRosterName, String theEventLogName,
      String theDescription, String[] theMilestoneNames, String[] theRulesetNames, String[] thePartnerlinkNames)
      throws VWException
  {

    // name stays null, workSpaceId stays -1 and hasMyPortType stays false. Only the arrays and
    // names passed in are set.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
    MilestoneNames = theMilestoneNames;
    RulesetNames = theRulesetNames;
    PartnerlinkNames = thePartnerlinkNames;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds, String theRosterName, String theEventLogName,
      String theDescription) throws VWException
  {

    // Milestone, ruleset and partnerlink names stay null, so their isXxxName checks always return
    // false.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
    description = theDescription;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds, String theRosterName, String theEventLogName)
      throws VWException
  {

    // description stays null as well as everything the longer constructors add.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
    rosterName = theRosterName;
    eventLogName = theEventLogName;
  }

  /**
   * Construct a row containing the signature information about a work class or queue.
   */
  protected VWWorkflowSignature(String theTransferUserName, int theTransferUserId, Date theTransferDateTime,
      String theF_TagExpression, int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
      String[] theInstructionSheetNames, int[] theInstructionSheetIds) throws VWException
  {

    // Only the user, the date, the tag, the fields and the instruction sheets are set. The roster
    // and event log names stay null.
    transferUserPx = new VWParticipant(theTransferUserName);
    transferUserPx.setUserId(theTransferUserId);
    transferDateTime = theTransferDateTime;
    F_TagExpression = theF_TagExpression;
    F_TagType = theF_TagType;
    fieldDefinitions = theFieldDefinitions;
    iSheetNames = theInstructionSheetNames;
    iSheetIds = theInstructionSheetIds;
  }

  /**
   * @return Transfer User name
   */
  public String getTransferUserName()
  {
    // This needs transferUserPx to be non-null. The two constructors that take a VWParticipant
    // store whatever reference they are given.
    return transferUserPx.getParticipantName();
  }

  /**
   * @return Transfer User Participant object
   * @throws VWException
   */
  public VWParticipant getTransferUserNamePx() throws VWException
  {
    return transferUserPx;
  }

  /**
   * @return Workflow roster name
   */
  public String getRosterName()
  {
    return rosterName;
  }

  /**
   * @return Workflow name
   */
  public String getName()
  {
    return name;
  }

  /**
   * @return whether the workflow has my port type
   */
  public boolean getHasMyPortType()
  {
    return hasMyPortType;
  }

  /**
   * @return whether the workflow is version agnostic
   */
  public boolean getVersionAgnostic()
  {
    return versionAgnostic;
  }

  /**
   * @return Workspace id
   */
  public int getWorkspaceId()
  {
    return workSpaceId;
  }

  /**
   * @return event log name
   */
  public String getEventLogName()
  {
    return eventLogName;
  }

  /**
   * @return description
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * Get the ID of the user who transferred.
   *
   * @return the user ID.
   */
  public int getTransferUserId()
  {
    // If the participant's user id is wider than int, this cast keeps only the low 32 bits.
    return (int) transferUserPx.getUserId();
  }

  /**
   * @return Date and time of workflow signature
   */
  public Date getTransferDateTime()
  {
    return transferDateTime;
  }

  /**
   * Get the F_ tag expression.
   *
   * @return the expression
   */
  public String getFTagExpression()
  {
    return F_TagExpression;
  }

  /**
   * Get the _f_tag Type
   *
   * @return the tag type
   */
  public int getFTagType()
  {
    return F_TagType;
  }

  /**
   * Get the list of all workflow field definitions
   *
   * @return the array of all field definitions
   */
  public VWFieldDefinition[] getFieldDefinitions()
  {
    return fieldDefinitions;
  }

  /**
   * Get the list of all workflow instruction sheet names
   *
   * @return the array of all names
   */
  public String[] getInstructionSheetNames()
  {
    return iSheetNames;
  }

  /**
   * Return the boolean indicating whether the specified name is in the list of Instruction sheet
   * names.
   *
   * @param theInstructionSheetName
   *          the instruction sheet name to find
   * @return boolean value
   */
  public boolean isInstructionSheetName(String theInstructionSheetName)
  {
    // The name must match exactly, including case. Null array entries are skipped, and a null
    // argument or null array gives false.
    if (theInstructionSheetName != null && iSheetNames != null)
    {
      for (int i = 0; i < iSheetNames.length; i++)
      {
        if (iSheetNames[i] != null && iSheetNames[i].compareTo(theInstructionSheetName) == 0)
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }

    return false;
  }

  /**
   * Return the field name entry corresponding to the requested field name
   *
   * @param theFieldName
   *          the field to find
   * @return the requested field definition object
   */
  public VWFieldDefinition findField(String theFieldName)
  {
    if (fieldDefinitions != null && theFieldName != null)
    {
      for (int i = 0; i < fieldDefinitions.length; i++)
      {
        // Matching is exact and case-sensitive through compareTo. Null entries are skipped, the
        // first match wins on duplicate names, and each non-null entry must have a non-null name.
        if (fieldDefinitions[i] != null && fieldDefinitions[i].getName().compareTo(theFieldName) == 0)
        {
          return fieldDefinitions[i];
        }
      }
    }
    else
    {
      return null;
    }

    return null;
  }

  /**
   *           Get the specified IField given the field name
   */
  @Override
  public IField getField(String theName) throws Exception
  {
    // This is the same lookup as findField, exposed through IFieldCollection. A null name or null
    // field array gives null rather than an exception.
    if (fieldDefinitions != null && theName != null)
    {
      for (int i = 0; i < fieldDefinitions.length; i++)
      {
        if (fieldDefinitions[i] != null && fieldDefinitions[i].getName().compareTo(theName) == 0)
        {
          return fieldDefinitions[i];
        }
      }
    }
    else
    {
      return null;
    }

    return null;
  }

  /**
   * This Enumeration never has elements. It is used when there are no field definitions, so
   * callers never see a null enumeration.
   */
  private static class EmptyEnumerator implements Enumeration
  {
    EmptyEnumerator()
    {
    }

    public boolean hasMoreElements()
    {
      return false;
    }

    public Object nextElement()
    {
      throw new NoSuchElementException("Field Enumerator");
    }
  }
  /**
   * One shared instance is enough because EmptyEnumerator holds no state.
   */
  private static EmptyEnumerator emptyEnumerator = new EmptyEnumerator();
  private class Enumerator implements Enumeration
  {
    /**
     * Each Enumerator has its own position, so getFields returns an independent pass over the
     * fields every time.
     */
    private int index = 0;
    @Override
    public boolean hasMoreElements()
    {
      // This reads the outer fieldDefinitions on every call. getFields only creates an Enumerator
      // when that array is non-null and non-empty.
      return index < fieldDefinitions.length;
    }

    @Override
    public Object nextElement()
    {
      if (index < fieldDefinitions.length)
      {
        // index advances only on a successful read, so once the end is reached, later calls keep
        // throwing NoSuchElementException.
        return fieldDefinitions[index++];
      }
      else
      {
        throw new NoSuchElementException("Field Enumerator");
      }
    }
  }

  /**
   *           Get an enumeration of the IFields in this collection
   */
  @Override
  public Enumeration getFields() throws Exception
  {
    // A null or zero-length field array both give the shared empty enumeration, never null.
    if (fieldDefinitions == null || fieldDefinitions.length == 0)
    {
      return emptyEnumerator;
    }
    else
    {
      return new Enumerator();
    }
  }

  /**
   * Translate an instruction sheet's name into its associated ID. If no value is found an
   * exception is thrown.
   *
   * @param strISheetName
   *          The instruction sheet name
   * @return the associated ID
   */
  public int convertInstructionSheetNameToId(String strISheetName) throws VWException
  {
    // Make sure the session is still valid
    serviceSession.checkSession();
    // -1 doubles as the not-found sentinel returned by findInstructionSheetId.
    int result = -1;
    VWWorkflowSignature wflSignature = this;
    // The session check above runs first and needs setServiceSession to have been called, because
    // no constructor sets serviceSession. A bad session is therefore reported before a null name
    // is.
    if (strISheetName == null)
    {
      throw new VWException("vw.api.SConvertInstructionSheetNameNull",
          "convertInstructionSheetNameToId: Instruction Sheet name was null");
    }

    result = wflSignature.findInstructionSheetId(strISheetName);

    //
    // Check that some value got returned, if not toss an exception
    //
    if (result == -1)
    {
      throw new VWException("vw.api.WFSInstructionSheetNameNotFound",
          "convertInstructionSheetNameToId: Instruction Sheet Name {0} not found", strISheetName);
    }

    return result;
  }

  /**
   * Returns the integer ID corresponding to a supplied instruction sheet name
   * <p>
   *
   * @param theInstructionSheetName
   *          The instruction sheet's name
   * @return Integer instruction sheet id
   */
  protected int findInstructionSheetId(String theInstructionSheetName)
  {
    if (theInstructionSheetName != null && iSheetNames != null)
    {
      for (int i = 0; i < iSheetNames.length; i++)
      {
        if (iSheetNames[i] != null && iSheetNames[i].compareTo(theInstructionSheetName) == 0)
        {
          // iSheetNames and iSheetIds are parallel arrays: the id is taken from the same index as
          // the matching name, so the id array must be at least as long as the name array. With
          // duplicate names, the first one wins.
          return iSheetIds[i];
        }
      }
    }
    else
    {
      return -1;
    }

    // -1 is the "not found" value that convertInstructionSheetNameToId checks for, so a sheet
    // whose real id is -1 cannot be told apart from a missing one.
    return -1;
  }

  /**
   * Get the array of instruction sheet ids.
   *
   * @return Array of instruction sheet ids
   */
  protected int[] getInstructionSheetIds()
  {
    return iSheetIds;
  }

  /**
   * Get the service session.
   *
   * @return the service session object.
   */
  protected VWSession getServiceSession()
  {
    return serviceSession;
  }

  /**
   * Set the service session.
   *
   * @param theServiceSession
   *          Service session to set
   */
  protected void setServiceSession(VWSession theServiceSession)
  {
    serviceSession = theServiceSession;
  }

  /**
   * Get the names of all the milestone elements.
   *
   * @return the array of all milestone names.
   */
  public String[] getMilestoneNames()
  {
    return MilestoneNames;
  }

  /**
   * Return the boolean indicating whether the specified name is in the list of Milestone names.
   *
   * @param theMilestoneName
   *          the name to find
   * @return boolean value
   */
  public boolean isMilestoneName(String theMilestoneName)
  {
    // This is an exact, case-sensitive match that skips null entries. A null name or an unset
    // milestone array gives false.
    if (theMilestoneName != null && MilestoneNames != null)
    {
      for (int i = 0; i < MilestoneNames.length; i++)
      {
        if (MilestoneNames[i] != null && MilestoneNames[i].compareTo(theMilestoneName) == 0)
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }

    return false;
  }

  /**
   * Get the names of all the ruleset elements.
   *
   * @return the array of all ruleset names.
   */
  public String[] getRulesetNames()
  {
    return RulesetNames;
  }

  /**
   * Return the boolean indicating whether the specified name is in the list of Ruleset names.
   *
   * @param theRulesetName
   *          the name to find
   * @return boolean value
   */
  public boolean isRulesetName(String theRulesetName)
  {
    // This is an exact, case-sensitive match that skips null entries. A null name or an unset
    // ruleset array gives false.
    if (theRulesetName != null && RulesetNames != null)
    {
      for (int i = 0; i < RulesetNames.length; i++)
      {
        if (RulesetNames[i] != null && RulesetNames[i].compareTo(theRulesetName) == 0)
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }

    return false;
  }

  /**
   * Get the names of all the partnerlink elements.
   *
   * @return the array of all partnerlink names.
   */
  public String[] getPartnerlinkNames()
  {
    return PartnerlinkNames;
  }

  /**
   * Return the boolean indicating whether the specified name is in the list of Partnerlink names.
   *
   * @param thePartnerlinkName
   *          the name to find
   * @return boolean value
   */
  public boolean isPartnerlinkName(String thePartnerlinkName)
  {
    // This is an exact, case-sensitive match that skips null entries. A null name or an unset
    // partnerlink array gives false.
    if (thePartnerlinkName != null && PartnerlinkNames != null)
    {
      for (int i = 0; i < PartnerlinkNames.length; i++)
      {
        if (PartnerlinkNames[i] != null && PartnerlinkNames[i].compareTo(thePartnerlinkName) == 0)
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }

    return false;
  }

  /**
   * Get the array of schema names.
   *
   * @return the array of all schema names.
   */
  public String[] getSchemaNames()
  {
    return schemaNames;
  }

  /**
   * Return the boolean indicating whether the specified name is in the array of schema names.
   *
   * @param theSchemaName
   *          the schema name to find
   * @return boolean value
   */
  public boolean isSchemaName(String theSchemaName)
  {
    // schemaNames is set only by the first constructor, so a signature built any other way always
    // answers false here.
    if (theSchemaName != null && schemaNames != null)
    {
      for (int i = 0; i < schemaNames.length; i++)
      {
        if (schemaNames[i] != null && schemaNames[i].compareTo(theSchemaName) == 0)
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }

    return false;
  }

  /**
   * @return the base work class name, or an empty string if none is set.
   */
  public String getBaseWorkClassName()
  {
    if (baseWorkClassName == null)
    {
      // An unset base class name is mapped to "", so callers cannot tell it apart from an explicit
      // empty name.
      return "";
    }
    return baseWorkClassName;
  }

}
