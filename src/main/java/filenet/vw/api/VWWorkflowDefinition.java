package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.exprcomp.IField;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.SAXParseException;

/** Class that represents a Workflow Definition: its maps, data fields, milestones,
    partner links, type schemas and rule sets.
    @see VWStepDefinition
    @see filenet.vw.api.VWWorkflowDefinition#getMainMap
*/

public final class VWWorkflowDefinition
                  implements Serializable
{

/** Serialization version ID. */
private static final long serialVersionUID = 119123L;

/** Get date this file was checked into source control.
	@return String string representation of Date.<BR>
*/
static public String _get_FILE_DATE() { return "$Date:   16 Sep 2005 10:48:04  $"; }

/** Get author of this file who checked it into source control.
	@return String string representation of Author.<BR>
*/
static public String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }

/** Get revision of this file, the string contains a label from source control.
	@return String string representation of Revision.<BR>
*/
static public String _get_FILE_REVISION() { return "$Revision:   1.159.1.0  $"; }


private String description = null;    		// Description of this workflow definition
private String subject = null;    		// Subject of this workflow definition
private String name = null;       		// System name of this workflow definition
private VWMapDefinition [] maps = null; // Array of Maps defined for this workflow
private VWArrayHandler mapsHandler = new VWArrayHandler(); // helper to handle changes to maps
protected static final String MAIN_MAP_NAME = "Workflow"; // Name of main map.
private String mainAttachmentName = null; // Name of field for attaching other documents 
private String baseWorkClassName = null; // Name of base workclass
private String rosterName = null;  		// Name of roster
private String eventLogName = null;  	// Name of Event Log, if any
private String authorTool = null; 		// Name of authoring tool that generated this
private String tag = null;        		// Tag expression for this workflow
private VWFieldDefinition [] fields = null;  // Array of data fields for this workflow
private VWArrayHandler fieldsHandler = new VWArrayHandler(); // helper to handle changes to fields
private long deadline = 0;        		// Deadline, defaults to none
private long reminder = 0;        		// Reminder interval, defaults to none 
private boolean disableEmailNotification = false; // Disable email notification for steps 
private VWMilestoneDefinition [] milestones = null;	// Array of milestones for this workflow
private VWArrayHandler milestonesHandler = new VWArrayHandler(); // helper to handle changes to milestones
private VWPartnerLinkDefinition [] partnerLinks = null;	// Array of partner links for this workflow
private VWArrayHandler partnerLinkHandler = new VWArrayHandler(); // helper to handle changes to partnerLinks
private VWSchema [] schemas = null;  	// Array of type schemas for this workflow
private VWArrayHandler schemaHandler = new VWArrayHandler(); // helper to handle changes to schemas
private VWRuleSetDefinition[] ruleSets = null;  // Array of rule sets for this workflow
private VWArrayHandler ruleSetsHandler = new VWArrayHandler(); // helper to handle changes to rulesets
private VWWorkflowSignature baseWorkclassSignature = null; // signature of base workclass
private VWStepProcessorInfo[] stepProcessorDefinitions = null; // all kinds of step processors
protected VWAttributeInfo attributes = null; // Generic information block
protected VWWorkflowRuntimeId runtimeId = null; // Contains runtime info 
private String incomingWSAttachmentFolder = null; // Contains incoming web service attachment folder
private boolean versionAgnostic = false; // version agnostic flag
private boolean validateUsingSchema = true; // validate type schema flag
public static final int LVALUE = 0;
public static final int RVALUE = 1;

static {
	// Loads and initializes the XMLHelper class; the result is ignored.
	try {
		// Any exception from this call is swallowed, so loading this class never fails here.
		XMLHelper.parseDocumentViaDOM(null,null,null,false);
	} catch (Exception E) { }

}

/** Default constructor. */
public VWWorkflowDefinition() 
	throws VWException
{
	// Every definition built this way starts with a main map named Workflow, which getMainMap and
	// getLaunchStep depend on.
	this.createMap(MAIN_MAP_NAME);// Create new workflow definition w/ mainMap

	// fix locker field data type
	VWFieldDefinition LockerField = this.createFieldNoValidateName("F_Trackers","{\"\"}",
											   64,
											   true);
	// The tracker field is created as an array of type 64 with merge type 4. It goes through the
	// no-validate path, so the name F_Trackers is accepted as given.
	LockerField.setMergeType(4);

}

/** Constructor that creates an empty definition without a main map or fields.
*/
protected VWWorkflowDefinition(boolean FromXML) throws VWException
{
}


/** Validate this workflow definition.
	<P>This method validates the workflow definition, using the following steps:
	<ol>
		<li>Validating the workflow name
		<li>Validating all the data fields
		<li>Validating all the maps
	</ol>
	Further information about the errors encountered can be found in the VWValidationError object
	returned by this method.
	@param the_session reference to a VWSession object with access to the libraries referenced by
    the workflow definition, NULL if you do not wish to validate against potentially inherited
    fields from the base workclass.
	@param fix_params_on_server if set to true, the parameter lists for all steps in this workflow definition 
		will be regenerated and any invalid parameters deleted.  If there are errors that can't be fixed, 
		the parameter list will not be modified.
	@return Array of VWValidationError objects.
    @exception VWException Workflow validation fails for some reason.
*/
public VWValidationError[] validate(VWSession the_session, boolean fix_params_on_server) throws VWException
{
	Vector EDefVector = new Vector();
	VWValidationError TheErrors[] = null;
	VWValidationError TheError = null;
	VWString TheMessage = null;
    VWCompiledExpr CompRes = null;

	// With no session this stays null. The subject and tag are then compiled without base
	// workclass fields, and the inherited lookup for the main attachment fails and is ignored.
	baseWorkclassSignature = null; // make sure we start with null to detect errors in fetching signature
	
	// retrieve current base workclass signature and step processor signatures from database
	if (the_session != null)
	{
		try
		{
			baseWorkclassSignature = the_session.fetchWorkflowSignature(this.getBaseWorkClassName());	
		}
		catch (Exception E) 
		{
			// did not find the specified workclass at the server
			TheMessage =
				new VWString
				(
				  "vw.api.VWWorkflowDefinitionFailedToGetBaseWorkClassSignature",
				  "The base workclass, \"{0}\", was not found on the server, it may need to be transferred or the region may not have been initialized.",
				  this.getBaseWorkClassName()
				);
			TheError = new VWValidationError
			               (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								null,		// pose_name, null for whole object
								null,		// context, null for whole object
								TheMessage.toString(), // error message
		   					    null
			               );
				EDefVector.addElement(TheError);
				
				// return now because some of the checks below will need base signature fields
				// to make sure that they are being used properly
				TheErrors = new VWValidationError[EDefVector.size()];
				EDefVector.copyInto(TheErrors);
				return TheErrors;
		}
		
		// Only refreshed when a session is given. A later call without a session leaves the step
		// processors from the previous validation in place.
		stepProcessorDefinitions = the_session.fetchStepProcessors(15);
	}

	// make sure the workflow has a name
	if (name == null || name.length() == 0)
	{
		TheMessage =
			new VWString
			(
			  "vw.api.VWWorkflowDefinitionNullOrEmptyName",
			  "The name of the workflow definition is null or empty.  Name is used to " +
			  "generate the WorkClass name at transfer time, so it must have a value."
			);
		TheError = new VWValidationError
		               (
							VWValidationError.VALIDATION_TYPE_WORKFLOW,
							VWValidationError.VALIDATION_LEVEL_ERROR,
							null,		// pose_name, null for whole object
							null,		// context, null for whole object
							TheMessage.toString(), // error message
		   					null
		               );
			EDefVector.addElement(TheError);
	}
	else
	{
		// workflow definition must not have same name as existing Queue or other than base wc name 
		if (the_session != null)
		{
		filenet.vw.server.VWConfigInfo queue_config = the_session.findQueueConfig(name);
		if (queue_config != null)
		{
			TheMessage =
				new VWString
				(
				  "vw.api.VWWorkflowDefinitionNameSameAsExistingQueueName",
				  "The name of the workflow definition, {0}, is already being used as a Queue name on the server, " +
				  "please choose a different workflow name for your workflow definition.",
				  name
				);
			TheError = new VWValidationError
			               (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								name,		// pose_name, null for whole object
								null,		// context, null for whole object
								TheMessage.toString(), // error message
		   					    null
			               );
				EDefVector.addElement(TheError);
		}
		}
		// The comparison is case-sensitive, and it uses the defaulted base name. So a workflow
		// named WorkObjectEx is reported even when no base workclass was ever set.
		if (name.compareTo(getBaseWorkClassName()) == 0)
		{
			TheMessage =
				new VWString
				(
				  "vw.api.VWWorkflowDefinitionNameEqualsBaseName",
				  "The name of the workflow, \"{0}\", is the same as " +
				  "the base workflow name.",
				  name
				);
			TheError = new VWValidationError
			               (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								name,		// pose_name, null for whole object
								null,		// context, null for whole object
								TheMessage.toString(),
		   					    null
			               );
				EDefVector.addElement(TheError);
		}
	}

    // validate the subject
    if (subject != null)
    {
        CompRes = new VWCompiledExpr();
        
        String[] TheErrorStrings =
            VWExpr.compileVWExpr(subject, this.getWorkflowSignature(), this.getBaseWorkclassSignature(), 
                                 null, null, false, CompRes);

        // The subject must compile without errors, must not be an array, must have result type FIELD_TYPE_STRING,
        // and its trimmed text must start with a double or single quote. For example, "Claim" in
        // double quotes passes, while a bare Claim fails even if it compiles.
        if  ((TheErrorStrings != null) || (CompRes.getResultIsArray()) || 
			 (CompRes.getResultType() != VWFieldType.FIELD_TYPE_STRING) ||
			 (subject.trim().charAt(0) != '"' && subject.trim().charAt(0) != '\''))
        {
	        TheMessage =
			new VWString
			            (
			   					"vw.api.VWWorkflowDefinitionSubjectNotStringLiteral",
			   				    "Subject must be a quoted string literal expression, it's " +
                                "either missing quotes or some other syntax error was found."
			            );
			TheError = new VWValidationError
			                (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								subject,	// pose_name, null for whole object
								null,			// context, null for whole object
								TheMessage.toString(),   // error message
			   					null
			                );
			EDefVector.addElement(TheError);
		}
    }
			
	// must have a valid roster name if set
	if (the_session != null && rosterName != null)
	{
		VWRoster TheRoster = null;
		// Any exception from the lookup is swallowed, so a failing lookup is reported the same way
		// as a roster that does not exist.
		try
		{
			TheRoster = the_session.getRoster(rosterName);
		}
		catch (Exception ex)
		{
		}
		if (TheRoster == null)
		{
			TheMessage =
			new VWString
			              (
							  "vw.api.VWWorkflowDefinitionRosterDoesNotExist",
							  "The roster {0} does not exist, use the configuration " +
							  "tool to create the roster.",
							  rosterName
							);
			TheError = new VWValidationError
			               (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								rosterName,	// pose_name, null for whole object
								null,		// context, null for whole object
								TheMessage.toString(),
		   					    null
			               );
			EDefVector.addElement(TheError);
		}
		
	}

	// must have a valid event log name if set
	if (the_session != null && eventLogName != null)
	{
		VWLog TheLog = null;
		// As with the roster, a lookup that throws is reported as a missing event log.
		try
		{
			TheLog = the_session.fetchEventLog(eventLogName);
		}
		catch (Exception ex)
		{
		}
		if (TheLog == null)
		{
			TheMessage =
			new VWString
			              (
							  "vw.api.VWWorkflowDefinitionEventLogDoesNotExist",
							  "The event log {0} does not exist, use the configuration " +
							  "tool to create the roster.",
							  eventLogName
							);
			TheError = new VWValidationError
			               (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								eventLogName,	// pose_name, null for whole object
								null,		// context, null for whole object
								TheMessage.toString(),
		   					    null
			               );
			EDefVector.addElement(TheError);
		}
		
	}

    // check tag expression
    if (tag != null && tag.compareTo("") != 0)
    {
        CompRes = new VWCompiledExpr();
        String[] TheErrorStrings =
            VWExpr.compileVWExpr(tag, this.getWorkflowSignature(), this.getBaseWorkclassSignature(), 
                                 null, null, true, CompRes);

        if (TheErrorStrings != null)
        {
            int ErrorCount = TheErrorStrings.length;
            for (int I = 0; I < ErrorCount; I++)
            {
		        TheMessage =
			        new VWString
			                   (
			   					"vw.api.VWWorkflowDefinitionTagSyntaxError",
			   				    "{0}",
			   				    TheErrorStrings[I]
			                   );
			    TheError = new VWValidationError
			                    (
								    VWValidationError.VALIDATION_TYPE_WORKFLOW,
								    VWValidationError.VALIDATION_LEVEL_ERROR,
								    tag,		// pose_name, null for whole object
								    null,			// context, null for whole object
								    TheMessage.toString(),   // error message
			   					    null
			                    );
			    EDefVector.addElement(TheError);
            }
		}
        else if (CompRes.getResultIsArray())
        {
			TheMessage =
			new VWString
			              (
			              	"vw.api.VWWorkflowDefinitionTagIsArray",
			              	"the tag expression <{0}> is an array",
			              	tag
			              );
			TheError = new VWValidationError
			               (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
			               		VWValidationError.VALIDATION_LEVEL_ERROR,
			               		tag, 		// pose_name, null for whole object
			    			 	null,		// context, null for whole object
			               		TheMessage.toString(),  
			               		null
			               );
			EDefVector.addElement(TheError);
        }
    }
			
	if ( deadline > 0)
	{
	}
	if ( reminder > 0 )
	{
		// The reminder must not exceed the deadline. A deadline of 0 means none, so any positive
		// reminder is reported, for example reminder 10 with deadline 0. A reminder equal to the
		// deadline passes.
		if ( reminder > deadline )
		{
		TheMessage =
			new VWString
			(
			"vw.api.VWWorkflowDefinitionReminderTooBig",
			 "The Reminder value for the workflow is larger than the Deadline value.");
		TheError = new VWValidationError
					   (
							VWValidationError.VALIDATION_TYPE_WORKFLOW,
							VWValidationError.VALIDATION_LEVEL_ERROR,
							name,       // pose_name, null for whole object
							null, 		// context, null for whole object 
							TheMessage.toString(), // error message
							null
					   );
		EDefVector.addElement(TheError);
		}
	}

	// Verify that main attachment name is valid
	if ( mainAttachmentName != null )
	{
		VWFieldDefinition TempField = null;
		IField  InheritedField = null;
		int maType = -1;
		// At least two double quotes are required; single quotes do not count. The name is the
		// text between the first and last double quote. For example, "Att" in double quotes gives
		// Att, and a"b wrapped in double quotes gives a"b.
		int firstQuoteIdx = mainAttachmentName.indexOf('\"');
		int lastQuoteIdx  = mainAttachmentName.lastIndexOf('\"');

		if (firstQuoteIdx == -1 || lastQuoteIdx == -1 || firstQuoteIdx == lastQuoteIdx)
		{
			TheMessage =
				new VWString("vw.api.VWWorkflowDefinitionValidationUnQuotedMainAttachmentName",
							 "Main attachment name is not quoted string ({0}).",
							 mainAttachmentName);
			TheError = new VWValidationError
                           (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
			              		VWValidationError.VALIDATION_LEVEL_ERROR,
								name,        // pose_name, null for whole object
								null,        // context, null for whole object
								TheMessage.toString(), // error message
								null
						   );
			EDefVector.addElement(TheError);
		}
		else
		{
		// strip the surrounding quotes
		String unquotedName = mainAttachmentName.substring(firstQuoteIdx+1,lastQuoteIdx);
		
		// find the field in the local definition 
		try
		{
			// getField throws when no local field has the name, which moves the search on to the
			// base workclass.
			TempField = this.getField(unquotedName);
		}
		
		// if not found locally try base workclass 
		catch (Exception firstEx)
		{
			try
			{
				// If no base signature was fetched, this call throws on the null reference. The
				// inner catch swallows that, and the field then counts as not found.
				InheritedField = this.getBaseWorkclassSignature().getField(unquotedName);
			}
			catch (Exception secondEx)
			{
			}
		}

		if 	(TempField != null)
			maType = TempField.getFieldType();
		else if (InheritedField != null)
			maType = InheritedField.getFieldType();

		// maType stays -1 when the field is found nowhere, so a missing field and a field of any
		// type other than FIELD_TYPE_ATTACHMENT get the same error.
		if (maType != VWFieldType.FIELD_TYPE_ATTACHMENT)
		{
			TheMessage =
				new VWString("vw.api.VWWorkflowDefinitionValidationBadMainAttachment",
							 "Field named as the main attachment ({0}), either does not exist " +
							 "or it exists but it is not an attachment field.",
							 mainAttachmentName);
			TheError = new VWValidationError
                           (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
			              		VWValidationError.VALIDATION_LEVEL_ERROR,
								name,        // pose_name, null for whole object
								null,        // context, null for whole object
								TheMessage.toString(), // error message
								null
						   );
			EDefVector.addElement(TheError);
		}
		}
	}
	   
	// verify that all data fields contain valid values
	VWFieldDefinition[] fields = this.getFields();
	if (fields != null)
	{
		for(int i=0; i<fields.length;i++)
		{
			fields[i].validate(the_session, EDefVector);
		}
	}

	// verify that all maps contain valid values
	VWMapDefinition[] maps = this.getMaps();
	if (maps != null)
	{
		for(int i=0; i<maps.length;i++)
		{
			maps[i].validate(the_session, EDefVector, fix_params_on_server);
		}
	}

	// verify that all milestones contain valid values
	VWMilestoneDefinition[] mls = this.getMilestones();
	if (mls != null)
	{
		for(int i=0; i<mls.length;i++)
		{
			mls[i].validate(the_session, EDefVector);
		}
	}

	// verify that all type schemas contain valid values
	VWSchema[] ss = this.getSchemas();
	if (ss != null)
	{
		for(int i=0; i<ss.length;i++)
		{
			ss[i].validate(the_session, EDefVector);
		}
	}

	// verify incoming WS attachment folder
	if (incomingWSAttachmentFolder != null )
	{
		VWAttachment testIncomingAttachmentFolder = null;
		try
		{
			// If the specification cannot be parsed, this variable stays null. The folder-type
			// check below is then skipped, so a bad specification yields only one error.
			testIncomingAttachmentFolder = new VWAttachment(incomingWSAttachmentFolder);
		}
		catch (VWException E)
		{
			TheMessage =
				new VWString("vw.api.VWWorkflowDefinitionBadIncomingAttachmentFolderSpec",
							 "Incoming attachment folder specification ({0}) is " +
							 "not a correct attachment specification " +
							 "for the following reason : {1}",
							 incomingWSAttachmentFolder,
							 E.getMessage());
			TheError = new VWValidationError
                           (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
			              		VWValidationError.VALIDATION_LEVEL_ERROR,
								name,        // pose_name, null for whole object
								null,        // context, null for whole object
								TheMessage.toString(), // error message
								null
						   );
			EDefVector.addElement(TheError);
		}

		// test, attachment must be a folder only
		if (testIncomingAttachmentFolder != null && 
			testIncomingAttachmentFolder.getType() != VWAttachmentType.ATTACHMENT_TYPE_FOLDER)
		{
			TheMessage =
				new VWString("vw.api.VWWorkflowDefinitionIncomingAttachmentFolderNotAFolder",
							 "Incoming attachment folder is not a folder, it's a  ({0}).",
							 VWAttachmentType.typeToString(testIncomingAttachmentFolder.getType())
							 );
				
			TheError = new VWValidationError
                           (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
			              		VWValidationError.VALIDATION_LEVEL_ERROR,
								name,        // pose_name, null for whole object
								null,        // context, null for whole object
								TheMessage.toString(), // error message
								null
						   );
			EDefVector.addElement(TheError);
		}
				
	}

	// The parent definition is looked up by the base workclass name. Without a session it stays
	// null and the flattened copy holds only this definition's own content.
	VWWorkflowDefinition parentWF = null;
	if (the_session != null)
	{
		parentWF = 
			the_session.fetchWorkflowDefinition(-1,this.getBaseWorkClassName());
	}
	// Partner links are checked on the merged copy so that links inherited from the parent are
	// validated too. They also count toward the version-agnostic rule below.
	VWWorkflowDefinition flatWF = this.makeFlattenedWF(parentWF,this);

	
	// verify that all partner links contain valid values
	VWPartnerLinkDefinition[] pls = flatWF.getPartnerLinks();
	if (pls != null)
	{
		for(int i=0; i<pls.length;i++)
		{
			pls[i].validate(the_session, EDefVector);
		}
	}

	
	// if version agnostic is true, there had better be a partner link collection somewhere
	if (this.versionAgnostic)
	{

		// The partner links tested here come from the merged copy, so links defined only in the
		// parent satisfy the version-agnostic rule.
		if (pls == null || pls.length == 0)
		{
			TheMessage =
				new VWString("vw.api.VWWorkflowDefinitionVersionAgnosticButNoPO",
							 "The web services version agnostic flag is set to true, but there are no partner links defined " +
							 "in this workflow definition or it's parent workflow definition.  Setting " +
							 "the version agnostic flag to true may limit future changes to the worflow, the flag " +
							 "should not be set to true in a workflow that does not perform any web service operations.");
			TheError = new VWValidationError
                           (
								VWValidationError.VALIDATION_TYPE_WORKFLOW,
			              		VWValidationError.VALIDATION_LEVEL_ERROR,
								name,        // pose_name, null for whole object
								null,        // context, null for whole object
									TheMessage.toString(), // error message
									null
						   );
			EDefVector.addElement(TheError);
		}
	}

	
	// remove the flattened workflow
	flatWF = null;
	
	// copy the error vector to an array of errors
	if (EDefVector.size() > 0)
	{
       TheErrors = new VWValidationError[EDefVector.size()];
	   EDefVector.copyInto(TheErrors);
	}
	
	return TheErrors;
}

/** Create a new data field in the workflow. 
	This new data field is added to the array of data fields
	associated with this workflow definition.
	@param theName string representing the name of the field.
	@param theValueString string representing the initial contents of the field.
	@param theType integer representing field type, indicated using field constants in 
    VWFieldType.
	@param theIsArray true if the field is an array, false if is not.
	@return the new VWFieldDefinition object.
	@exception VWException Problem creating data field.
	@see VWFieldType
*/
public VWFieldDefinition createFieldUsingString(String theName, String theValueString,
		  			       					int theType, boolean theIsArray)
	throws VWException
{
	VWFieldDefinition newDataField = new VWFieldDefinition
											(this, theName, theValueString,
		  			         				  theType, theIsArray, true);

	// The handler returns a new array, so the result must be assigned back or the new field is
	// lost.
	fields = (VWFieldDefinition[]) fieldsHandler.addElementToArray(fields,newDataField);

	return newDataField;
}

/** Create a new data field being the same type and value as an object. This new data field is 
    added to the array of data fields associated with this workflow definition.
	@param theName string representing the name of the field.
	@param theValue Java Object to be used for determining the contents of the field.
	@return the new VWFieldDefinition object.
	@exception VWException Problem creating data field.
	@see VWFieldType
*/
public VWFieldDefinition createFieldUsingObject(String theName, Object theValue)
		                throws VWException
{
	VWFieldDefinition newDataField = null;
	
	newDataField = new VWFieldDefinition(this, theName, theValue);
	fields = (VWFieldDefinition[]) fieldsHandler.addElementToArray(fields, newDataField);

	return newDataField;
}

/** Create a new data field in the workflow without validating its name. 
	This new data field is added to the array of data fields
	associated with this workflow definition.
	An array string field named "F_Trackers" is created with the locker type.
	@param theName string representing the name of the field.
	@param theValueString string representing the initial contents of the field.
	@param theType integer representing field type, indicated using field constants in
		 VWFieldType.
	@param theIsArray true if the field is an array, false if is not.
	@return the new VWFieldDefinition object.
	@exception VWException Problem creating data field.
	@see VWFieldType
*/
protected VWFieldDefinition createFieldNoValidateName(String theName, String theValueString,
   							  		 int theType, boolean theIsArray)
	throws VWException
{

	// fix locker field data type
	if (theIsArray == true && 
		theType == VWFieldType.FIELD_TYPE_STRING &&
		theName.equals("F_Trackers") )
	{
		// An F_Trackers array requested with FIELD_TYPE_STRING is stored as FIELD_TYPE_PARTICIPANT, matching the field the
		// default constructor creates. Any other name, type or non-array is left unchanged.
		theType = VWFieldType.FIELD_TYPE_PARTICIPANT;
	}

	VWFieldDefinition newDataField = new VWFieldDefinition(this, theName, theValueString,
		  			         								theType, theIsArray, false);

	fields = (VWFieldDefinition[]) fieldsHandler.addElementToArray(fields, newDataField);

	return newDataField;
}

/** Update the workflow definition by deleting a data field.
	If there is no such data field, VWException is raised.
	@param theName string representing the name of the field.
	@return void.
	@exception VWException Problem deleting data field.
*/
public void deleteField(String theName)
		     throws VWException
{
	int index = fieldsHandler.getIndexFromStringFieldValue(fields,"name",theName);
	if(index == -1)
		throw new VWException( "vw.api.VWWorkflowDefinitionDataFieldNotFound",
						 "No data field found with name equal to {0} in workflow definition.",
						 theName);

	fieldsHandler.deleteElementFromArray(fields,index);
}

/** Create a new map in the workflow. 
	This new map is added to the array of maps 
	associated with this workflow definition.
	@param theName string representing the name of the new map.
	@return the new VWMapDefinition object.
	@exception VWException Problem creating map.
*/
public VWMapDefinition createMap(String theName)
		     throws VWException
{
	boolean TheCreateFlag = true;
	VWMapDefinition newMap = new VWMapDefinition(this, theName, TheCreateFlag);

	maps = (VWMapDefinition[]) mapsHandler.addElementToArray(maps, newMap);

	return newMap;
}


public VWMapDefinition insertMap(VWMapDefinition TheMap) throws VWException
{
	// A null map is ignored and null is returned; nothing is changed.
	if (TheMap == null) return null;
	
	VWMapDefinition ExistingMap = null;
	// getMap throws when the name is free, so an exception here means the insert may proceed.
	try { ExistingMap = this.getMap(TheMap.getName()); } catch (VWException VWE) { }
	if (ExistingMap != null) throw new VWException("vw.api.VWWorkflowDefinitionInsertMapAlreadyExists",
		                                           "Cannot insert map, a map named {0} already exists.",TheMap.getName());

	// The map itself is stored, not a copy, and it is reattached to this workflow before being
	// added.
	TheMap.setWorkflow(this);
	
	maps = (VWMapDefinition[]) mapsHandler.addElementToArray(maps, TheMap);

	return TheMap;
}


public VWFieldDefinition insertField(VWFieldDefinition TheField)
	                       throws VWException
{
	if (TheField == null) return null;
	
	VWFieldDefinition ExistingField = null;
	// A name is free when getField throws; a field that is found blocks the insert.
	try { ExistingField = this.getField(TheField.getName()); } catch (VWException VWE) { }
	if (ExistingField != null) throw new VWException("vw.api.VWWorkflowDefinitionInsertFieldAlreadyExists",
		                                             "Cannot insert field, a field named {0} already exists.",TheField.getName());

	// The field itself is stored, not a copy, and it now belongs to this workflow.
	TheField.setWorkflow(this);
	
	fields = (VWFieldDefinition[]) fieldsHandler.addElementToArray(fields, TheField);

	return TheField;
}

public VWMilestoneDefinition insertMilestone(VWMilestoneDefinition TheMilestone) throws VWException
{
	if (TheMilestone == null) return null;
	
	VWMilestoneDefinition ExistingM = null;
	// A name is free when getMilestone throws; a milestone that is found blocks the insert.
	try { ExistingM = this.getMilestone(TheMilestone.getName()); } catch (VWException VWE) { }
	if (ExistingM != null) throw new VWException("vw.api.VWWorkflowDefinitionInsertMilestoneAlreadyExists",
		                                         "Cannot insert milestone, a milestone named {0} already exists.",TheMilestone.getName());

	TheMilestone.setWorkflow(this);
	
	milestones = (VWMilestoneDefinition[]) milestonesHandler.addElementToArray(milestones, TheMilestone);

	return TheMilestone;
}

public VWRuleSetDefinition insertRuleSet(VWRuleSetDefinition TheRS) throws VWException
{
	if (TheRS == null) return null;
	
	// Rule set names must be unique. The check uses m_Name, the same key used by the delete and
	// lookup code.
	boolean ExistingRS = isExistingRuleSet(TheRS.getName());
	if (ExistingRS) throw new VWException("vw.api.VWWorkflowDefinitionInsertRuleSetAlreadyExists",
		                                  "Cannot insert ruleset, a ruleset named {0} already exists.",TheRS.getName());

	TheRS.setWorkflow(this);
	
	ruleSets = (VWRuleSetDefinition[]) ruleSetsHandler.addElementToArray(ruleSets, TheRS);

	return TheRS;
}




public VWPartnerLinkDefinition insertPartnerLink(VWPartnerLinkDefinition ThePartnerLink)
	                            throws VWException
{
	if (ThePartnerLink == null) return null;
	
	// Partner link names must be unique, compared on m_Name as in the other partner link lookups.
	boolean ExistingPL = isExistingPartnerLinkName(ThePartnerLink.getName());
	if (ExistingPL) throw new VWException("vw.api.VWWorkflowDefinitionInsertPartnerLinkAlreadyExists",
		                                  "Cannot insert partner link, a partner link named {0} already exists.",ThePartnerLink.getName());

	ThePartnerLink.setWorkflow(this);
	
	partnerLinks = (VWPartnerLinkDefinition[]) partnerLinkHandler.addElementToArray(partnerLinks, ThePartnerLink);

	return ThePartnerLink;
}


public VWSchema insertSchema(VWSchema TheSchema)
	           throws VWException
{
	if (TheSchema == null) return null;
	
	// Schema names must be unique, compared on m_Name.
	boolean ExistingS = isExistingSchemaName(TheSchema.getName());
	if (ExistingS) throw new VWException("vw.api.VWWorkflowDefinitionInsertSchemaNameAlreadyExists",
		                                 "Cannot insert schema, a schema named {0} already exists.",TheSchema.getName());

	TheSchema.setWorkflow(this);
	
	schemas = (VWSchema[]) schemaHandler.addElementToArray(schemas,TheSchema);

	return TheSchema;
}




// for internal use only
protected VWMapDefinition createEmptyMap(String theName)
		     throws VWException
{
	// Passing false makes the map constructor build the map without default content.
	boolean TheCreateFlag = false; // force an empty map to be created
	VWMapDefinition newMap = new VWMapDefinition(this, theName, TheCreateFlag);

	maps = (VWMapDefinition[]) mapsHandler.addElementToArray(maps, newMap);

	return newMap;
}

/** Update the workflow definition by deleting a map.  (<b>Deprecated</b>)
	Always raises VWException; use deleteMap(String) instead.
	@param theMapId integer representing the map id of the map to delete.
	@return void.
	@exception VWException always.
*/
public void deleteMap(int theMapId)
		     throws VWException
{
	// method deprecated
	throw new VWException( "vw.api.VWWorkflowDefinitiondeleteByIdMethodDeprecated",
					  "This method has been deprecated, you must use deleteMap(String) instead to delete a map using the map name as the parameter.");
}

/** Update the workflow definition by deleting a map.
	If there is no such map, VWException is raised.
	@param theMapName string representing the name of the map to delete.
	@return void.
	@exception VWException Problem deleting map.
*/
public void deleteMap(String theMapName)
		     throws VWException
{
    // Calls the two-argument form with true, so references in removed receive and reply steps are
    // always cleared from partner links.
    deleteMap(theMapName,true);
}

/** Update the workflow definition by deleting a map.
	If there is no such map, VWException is raised.
    This method can be instructed to delete or not delete the receive and reply 
    partner link steps in the map being deleted.
	@param theMapName string representing the name of the map to delete.
    @param cleanUpPORefs boolean indication of whether deleted receive and reply steps
    should be removed from the partner links referring to them.
	@return void.
	@exception VWException Problem deleting map.
*/
protected void deleteMap(String theMapName, boolean cleanUpPORefs)
		     		throws VWException
{
	int index = mapsHandler.getIndexFromStringFieldValue(maps,"name",theMapName);
	if(index == -1)
		throw new VWException( "vw.api.VWWorkflowDefinitionMapNotFound",
						 "No map found with name equal to {0} in workflow definition.",
						 theMapName);

    // Partner link references must be removed before the map is deleted, because the steps are
    // read from the map at this index.
    if (cleanUpPORefs)
    {
        // remove any partner link references for receive and reply 
        // steps that will be deleted
        VWMapNode[] theSteps= maps[index].getSteps();
        if (theSteps != null)
        {
            for (int i=0; i<theSteps.length;i++)
            {
                if (theSteps[i] != null && theSteps[i] instanceof VWCompoundStepDefinition)
                {
                    VWInstructionDefinition[] theInsts = 
                        ((VWCompoundStepDefinition)theSteps[i]).getInstructions();
                    if (theInsts != null)
                    {
                        int instCount = theInsts.length;
                        for (int k = 0; k < instCount; k++)
                        {
                            // receive instruction
                            if (theInsts[k].getAction() == VWActionType.ACTION_TYPE_RECEIVE &&
                               (((VWReceiveInstruction) theInsts[k]).getPartnerLinkName() != null &&
                               ((VWReceiveInstruction) theInsts[k]).getPartnerLinkName().length() > 0) &&
                               this.isExistingPartnerLinkName(((VWReceiveInstruction) theInsts[k]).getPartnerLinkName()))
                            {
                                this.getPartnerLink (((VWReceiveInstruction) theInsts[k]).getPartnerLinkName()).
                                         removeReceiveStepRef((VWReceiveInstruction)theInsts[k]);
                            }
                            // reply instruction
                            if (theInsts[k].getAction() == VWActionType.ACTION_TYPE_REPLY &&
                               (((VWReplyInstruction) theInsts[k]).getPartnerLinkName() != null &&
                               ((VWReplyInstruction) theInsts[k]).getPartnerLinkName().length() > 0) &&
                               this.isExistingPartnerLinkName(((VWReplyInstruction) theInsts[k]).getPartnerLinkName()))
                            {
                                this.getPartnerLink (((VWReplyInstruction) theInsts[k]).getPartnerLinkName()).
                                         removeReplyStepRef((VWReplyInstruction)theInsts[k]);
                            }
                        }
                    } // if theInsts != null
                } // if theSteps is a compound
            } // for each step in map
        } // if theSteps != null
    }
	mapsHandler.deleteElementFromArray(maps,index);
}

/** Get the name of the workflow.
	@return String representing the workflow's name.
*/
public String getName()
{
	return name;
}

/** Set the name of the workflow.
	Names starting with ~ are invalid.
	@param theName string representing the workflow name.
	@return void 
	@see VWWorkflowDefinition
	@see VWWorkflowSignature
	@exception VWException Could not set workflow name.
*/
public void setName(String theName)
	throws VWException
{
	// Null is allowed and clears the name; validate later reports a null or empty name.
	if (theName != null && theName.startsWith("~"))
		 throw new VWException( "vw.api.VWWorkflowDefinitionNameCantStartWithTilde",
	 			 			 "The name {0} is invalid, because workflow names cannot begin with ~, that " +
	 			 			 "character is reserved for internal use.",
	 			 			 theName);
		 
	name = theName;
}

/** Get the name of the workflow's base workclass.
	@return String representing the workflow's base workclass name.
*/
public String getBaseWorkClassName()
{
	// When no base workclass is set, WorkObjectEx is returned, but toXML writes the BaseWorkClass
	// attribute only when one was set explicitly.
	if (baseWorkClassName == null)
		return "WorkObjectEx";
	return baseWorkClassName;
}

/** Set the name of the workflow's base workclass.
	@param theBaseWorkClassName name of workclass.
	@throws VWException Could not set base workclass name.
*/
public void setBaseWorkClassName(String theBaseWorkClassName)
	throws VWException
{
	baseWorkClassName = theBaseWorkClassName;
}

/** Get the name of the workflow's roster.
	@return String representing the workflow's roster name.
*/
public String getRosterName()
{
	return rosterName;
}

/** Set the name of the workflow's roster.
	@param theRosterName name of roster.
	@throws VWException Could not set roster name.
	@see VWRoster
*/
public void setRosterName(String theRosterName)
	throws VWException
{
	rosterName = theRosterName;
}

/** Get the name of the workflow's Event Log.
	@return String representing the workflow's Event Log name.
*/
public String getEventLogName()
{
	return eventLogName;
}

/** Set the name of the workflow's Event Log.
	@param theEventLogName name of the Event Log.
	@throws VWException Could not set Event Log name.
*/
public void setEventLogName(String theEventLogName)
	throws VWException
{
	eventLogName = theEventLogName;
}


/** Get the name of the workflow's authoring tool.
	@return String representing the workflow's authoring tool name.
*/
public String getAuthorTool()
{
	return authorTool;
}

/** Set the name of the workflow's authoring tool.
	@param theAuthorTool string representing the workflow's authoring tool name.
	@throws VWException Could not set authoring tool name.
*/
public void setAuthorTool(String theAuthorTool)
	throws VWException
{
	authorTool = theAuthorTool;
}


/** Get the tag expression for the workflow.
	@return String representing the workflow's tag expression.
*/
public String getTag()
{
	return tag;
}

/** Set the tag expression for the workflow.
	@param theTag string representing the workflow's tag expression.
*/
public void setTag(String theTag)
{
	tag = theTag;
}



/** Get the description of the workflow.
	@return String representing the workflow's description.
*/
public String getDescription()
{
	return description;
}

/** Set the description of the workflow.
	@param theDescription string representing the workflow description.
	@return void 
	@see VWWorkflowDefinition
	@see VWWorkflowSignature
*/
public void setDescription(String theDescription)
{
	description = theDescription;
}

/** Get the name of the field to receive attachments/NOTE data during launch step.
	@return String representing the workflow's attachment field name.
*/
public String getMainAttachmentName()
{
	return mainAttachmentName;
}


/** Set the name of the field to receive attachments/NOTE data during launch step.
	@param theName string representing the field name, which must be a quoted string.
	@exception VWException Could not set field name.
*/
public void setMainAttachmentName(String theName)
		 		throws VWException
{
	if (theName != null)
	{
		int firstQuoteIdx = theName.indexOf('\"');
		int lastQuoteIdx  = theName.lastIndexOf('\"');

		// Follows the same quote rule as validate. A null name skips the check and clears the
		// value.
		if (firstQuoteIdx == -1 || lastQuoteIdx == -1 || firstQuoteIdx == lastQuoteIdx)
		{
			throw new VWException("vw.api.VWWorkflowDefinitionUnquotedMainAttachmentName",
								  "Field name of main attachment is not a quoted string");
		}
	}
	mainAttachmentName = theName;
}

/** internal use only 
* Sets the main attachment name without checking that it is quoted.
*/
protected void setMainAttachmentNameNoValidate(String theName)
{
	// Skips the quote check; validate still reports an unquoted value.
	mainAttachmentName = theName;
}


/** Get data field by name.
	If there is no such data field, VWException is raised.
	@param theName string representing the name of the field.
	@return the VWFieldDefinition object.
	@exception VWException Problem getting data field.
*/
public VWFieldDefinition getField(String theName)
		     throws VWException
{
	int index = fieldsHandler.getIndexFromStringFieldValue(fields,"name",theName);
	if(index == -1)
		throw new VWException( "vw.api.VWWorkflowDefinitionDataFieldNotFound",
						 "No data field found with name equal to {0} in workflow definition.",
						 theName);
	return fields[index];
}

/** Get references to all data fields defined for workflow.
	@return Array of VWFieldDefinition objects.
	@exception VWException Problem getting data fields.
*/
public VWFieldDefinition[] getFields()
		     throws VWException
{
	return (VWFieldDefinition[]) fieldsHandler.getElements(fields);
}

private VWFieldDefinition[] pasteFields(String thePaste)
		     throws VWException
{
		     
	throw new VWException( "vw.api.VWWorkflowDefinitionPasteFieldsNotImplemented",
					"Method PasteFields not implemented.");
}


/** Get the workflow's main map, which is the map containing the launch step.
	@return the main VWMapDefinition object.
	@exception VWException Problem getting main map.
	@see VWWorkflowDefinition#getLaunchStep
*/
public VWMapDefinition getMainMap()
		     throws VWException
{
	// Depends on a map named Workflow; getMap throws when there is none.
	return getMap(MAIN_MAP_NAME);
}

/** Get the workflow's launch step, which is the first step of the workflow.
	@return the launch VWStepDefinition object.
	@exception VWException Problem getting launch step.
	@see VWWorkflowDefinition#getMainMap
*/
public VWStepDefinition getLaunchStep()
		     throws VWException
{
	// The main map's start step is cast to VWStepDefinition, so it must be one.
	return (VWStepDefinition)getMainMap().getStartStep();
}

/** Get the subject of the workflow.
	@return String representing the workflow's subject.
*/
public String getSubject()
{
	return subject;

}
/** Set the subject of the workflow.
    The parameter is an expression that must yield a string result.
	@param theSubject string representing the workflow subject.
	@return void 
	@see VWWorkflowDefinition
	@see VWWorkflowSignature
*/
public void setSubject(String theSubject)
{
	subject = theSubject;
}

/** Get map by id.  (<b>Deprecated</b>)
	Always raises VWException; use getMap(String) instead.
	@param theMapId integer representing the id of the map to get.
	@return never returns.
	@exception VWException always.
*/
public VWMapDefinition getMap(int theMapId)
		     throws VWException
{
	// method deprecated
	throw new VWException( "vw.api.VWWorkflowDefinitionMethodDeprecated",
					  "This method has been deprecated, you must use getMap(String) instead to get a map using the map name as the parameter.");
}

/** Get map by name.
	If there is no such map, VWException is raised.
	@param theName string representing the name of the map to get.
	@return the VWMapDefinition object.
	@exception VWException Problem getting map.
*/
public VWMapDefinition getMap(String theName)
		     throws VWException
{
	int index = mapsHandler.getIndexFromStringFieldValue(maps,"name",theName);
	if(index == -1)
		throw new VWException( "vw.api.VWWorkflowDefinitionMapNotFound",
						 "No map found with name equal to {0} in workflow definition.",
						 theName);
	return maps[index];
}

/** Get references to all maps defined for workflow.
	@return Array of VWMapDefinition objects.
	@exception VWException Problem getting maps.
	@see VWMapDefinition
*/
public VWMapDefinition[] getMaps()
		     throws VWException
{
	return (VWMapDefinition[]) mapsHandler.getElements(maps);
}


/** Get the deadline value on this workflow.
	@return Long representing the workflow's deadline value.
*/
public long getDeadline()
{
	return deadline;
}

/** Set the deadline value on this workflow.
	@param theDeadline long representing the workflow's deadline value.
	@return void 
	@see VWWorkflowDefinition
	@see VWWorkflowSignature
	@exception VWException Could not set deadline value.
*/
public void setDeadline(long theDeadline)
	 throws VWException
{
	// Zero is accepted and means no deadline; toXML writes the attribute only for values above
	// zero.
	if(theDeadline < 0)
		throw new VWException( "vw.api.VWWorkFlowDefinitionNegativeDeadline",
						 "Negative deadline value {0} not allowed",
						 String.valueOf(theDeadline));

	deadline = theDeadline;
}

/** Get the reminder interval on this workflow.
	@return Long representing the workflow's reminder interval.
*/
public long getReminder()
{
	return reminder;
}

/** Set the reminder interval on this workflow.
	@param theReminder long representing the workflow's reminder interval.
	@return void 
	@see VWWorkflowDefinition
	@see VWWorkflowSignature
	@exception VWException Could not set reminder interval.
*/
public void setReminder(long theReminder)
		throws VWException
{
	// Zero is accepted and means no reminder; toXML writes the attribute only for values above
	// zero.
	if(theReminder < 0)
		throw new VWException( "vw.api.VWWorkFlowDefinitionNegativeReminder",
						 "Negative reminder value {0} not allowed",
						 String.valueOf(theReminder));

	reminder = theReminder;
}


/** Create workflow definition from input stream. Input stream is in XML format.
	@param theStream InputStream representing the data to be read in.
	@return the VWWorkflowDefinition object read.
	@exception VWException Problem reading input stream.
	@see VWWorkflowDefinition#write
	@see VWWorkflowDefinition 
	@see VWWorkflowSignature
*/
public static VWWorkflowDefinition read(InputStream theStream) 
							throws VWException
{
	VWWorkflowDefinition wf=null;

	if (theStream == null)
	{
		throw new VWException("vw.api.VWWorkFlowDefinitionNullInputStream",
							  "InputStream parameter is null");
	}
	
	    try {
			// The stream is decoded as UTF-8, matching the encoding toXML declares. This method
			// does not close the stream.
			InputStreamReader isr = new InputStreamReader(theStream,"UTF8");
			BufferedReader in = new BufferedReader(isr);
	        wf = read(in);
		} 
	    catch (Exception e1) {
	        // Any failure, including a VWException from the inner read, is wrapped again and keeps
	        // only its localized message.
	        throw new VWException("vw.api.VWWorkflowDefinitionXMLReadError_1", " Exception reading XML, {0}", e1.getLocalizedMessage());
	    } 
    
    return wf;
}

/** Create workflow definition from buffered input stream. Input stream is in XML format.
	Helper for {@link #read(InputStream)}.
	@param in BufferedReader representing the data to be read in.
	@return the VWWorkflowDefinition object read.
	@exception VWException Problem reading input stream.
	@see VWWorkflowDefinition#write
	@see VWWorkflowDefinition 
	@see VWWorkflowSignature
*/
protected static VWWorkflowDefinition read(BufferedReader in) 
							throws VWException
{
	VWWorkflowDefinition wf=null;

	try
    {
    
      wf = VWXMLHandler.parseXMLWorkFlow(in, true);
    
    } catch(SAXParseException err) {
    	VWString parsingError = new VWString("vw.api.ParsingError","** Parsing error");
		VWString line = new VWString("vw.api.Line", "line");
        // For parse errors the line number and system id are added to the message.
        String errString = parsingError + ", " + line + " " + err.getLineNumber()+", uri "+err.getSystemId()+"\n"
			+ "   "+err.getLocalizedMessage();
        throw new VWException("vw.api.VWWorkflowDefinitionXMLReadParse", "XML Parsing error {0}.", errString);
    } catch (Exception e2) {
    		throw new VWException("vw.api.VWWorkflowDefinitionXMLReadError_2", "{0}", e2.getLocalizedMessage());
    }
    
    return wf;
}

/** Create workflow definition from text file. File is in XML format.
	@param theFileName string representing the text file to be read.
	@return the VWWorkflowDefinition object read.
	@exception VWException Problem reading text input file.
	@see VWWorkflowDefinition#writeToFile
	@see VWWorkflowDefinition 
	@see VWWorkflowSignature
*/
public static VWWorkflowDefinition readFromFile(String theFileName) 
							throws VWException
{
	VWWorkflowDefinition wf=null;
	InputStream istream = null;
	
	try
	{

		// The file stream is closed in the finally block whether or not reading succeeds.
		istream = new FileInputStream(theFileName);
		wf = read(istream);		
	}
	catch(Exception e)
	{
		throw new VWException("vw.api.VWWorkflowDefinitionXMLReadFromFileError", 
                              " Exception reading XML file, {0}.", e.getLocalizedMessage());
	}
	finally
	{
		if (istream != null)
		{
			try { istream.close(); } catch (Exception E) {}
		}
	}
	
	return wf;
}

/** Write workflow definition to an output stream. Output stream is in XML format.
	@param theStream OutputStream for the workflow data to be written to.
	@return void.
	@exception VWException Problem writing workflow definition.
	@see VWWorkflowDefinition#read
	@see VWWorkflowDefinition 
	@see VWWorkflowSignature
*/
public void write(OutputStream theStream)
		  throws VWException
{
	if (theStream == null)
	{
		throw new VWException("vw.api.VWWorkFlowDefinitionNullStream",
							  "output stream parameter is null");
	}
	// The whole document is built in memory before anything is written, so an error from toXML
	// leaves the stream untouched.
	StringBuffer workflowXML = new StringBuffer();
	toXML(workflowXML);
	try {
		Writer out = new OutputStreamWriter(theStream,"UTF8");
		out.write(workflowXML.toString());
		// The writer is flushed but not closed, so the caller's stream stays open and is still the
		// caller's to close.
		out.flush();
	} catch (Exception e) {
		throw new VWException("vw.api.VWWorkflowDefinitionXMLWriteError", " Exception writing XML, {0}.", e.getLocalizedMessage());
	}
}


/** Write workflow definition to a text file. File is in XML format.
	@param theFileName string representing the name of the text file to write.
	@return void.
	@exception VWException Problem writing workflow text file.
	@see VWWorkflowDefinition#readFromFile
	@see VWWorkflowDefinition 
	@see VWWorkflowSignature
*/
public void writeToFile(String theFileName)
		  throws VWException
{
	OutputStream ostream = null;
	try
	{
		// write never closes the stream, so this method owns and closes it.
		ostream = new FileOutputStream(theFileName);
		write(ostream);
	}
	catch(Exception e)
	{
		if (ostream != null)
		{
			try { ostream.close(); } catch (Exception E) {}
		}
		throw new VWException("vw.api.VWWorkflowDefinitionXMLWriteToFileError", " Exception writing XML to file, {0}.", e.getLocalizedMessage());
	}
	finally
	{
		if (ostream != null)
		{
			try { ostream.close(); } catch (Exception E) {}
		}
	}
}

/** Returns subject of workflow.
	@return String representing subject of workflow.
*/
public String toString()
{
	// Returns the subject, which may be null.
	return getSubject();
}

/** Returns string containing xml representation of workflow definition.
	@return String representing workflow definition in XML notation.
	@exception VWException Problem converting to XML string.
*/
public String AsXMLString() throws VWException
{
	StringBuffer workflowXML = new StringBuffer();
	toXML(workflowXML);
	return workflowXML.toString();
}

public void toXML(StringBuffer theBuffer)
			throws VWException
{
	final String ATTRIB_INDENT = "\t";
	
	if (theBuffer == null)
	{
		throw new VWException("vw.api.VWWorkflowDefinitionNullBuffer", "buffer parameter cannot be null.");
	}
	
	// The header ends without a closing bracket. Attributes follow, each starting on a new line,
	// and the tag is closed once all of them are written.
	theBuffer.append("<?xml version='1.0' encoding='UTF-8'?>\n" +
					 "<!DOCTYPE WorkFlowDefinition SYSTEM \"wfdef4.dtd\">\n" +
		             "<WorkFlowDefinition ApiVersion=\"4.0\"\n" +
		             "Origin=\"JavaAPI\"\n");

	// subject (required)
	if (subject != null)
	{
		// Subject is the first attribute and is written without a leading newline, right after the
		// Origin line.
		theBuffer.append(ATTRIB_INDENT + "Subject=\"" + VWXMLHandler.toXMLString(getSubject()) +"\"");
	}
	
	// description
	if (description!=null)
	{
	theBuffer.append("\n" + ATTRIB_INDENT + "Description=\"" + 
		VWXMLHandler.toXMLString(getDescription()) + "\"");
	}

	// name
	if (name != null)
	{
	theBuffer.append("\n" + ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(getName()) +"\"");
	}

	// deadline and reminder
 	if (deadline > 0)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "Deadline=\"" + Long.toString(deadline) + "\"");
	}
	if (reminder > 0)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "Reminder=\"" + Long.toString(reminder) + "\"");
	}
	if (disableEmailNotification)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "DisableEmailNotification=\"" + VWXMLHandler.booleanToString(disableEmailNotification) +"\"");
	}

	// main attachment
	if (mainAttachmentName != null)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "MainAttachment=\"" + 
			 VWXMLHandler.toXMLString(getMainAttachmentName()) +"\"");
	}

	// base workclass (required)
	if (baseWorkClassName != null)
	{
	theBuffer.append("\n" + ATTRIB_INDENT + "BaseWorkClass=\"" + 
		VWXMLHandler.toXMLString(getBaseWorkClassName()) +"\"");
	}

	if (rosterName != null)
	{
	theBuffer.append("\n" + ATTRIB_INDENT + "Roster=\"" + 
		VWXMLHandler.toXMLString(getRosterName()) +"\"");
	}

	if (eventLogName != null)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "EventLog=\"" + 
			VWXMLHandler.toXMLString(getEventLogName()) + "\"");
	}

	if (tag != null)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "Tag=\"" + 
			VWXMLHandler.toXMLString(getTag()) +"\"");
	}

	if (incomingWSAttachmentFolder != null)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "IncomingWSAttachmentFolder=\"" + 
			VWXMLHandler.toXMLString(incomingWSAttachmentFolder) +"\"");
	}
	
	if (authorTool != null)
	{
		theBuffer.append("\n" + ATTRIB_INDENT + "AuthorTool=\"" + 
			VWXMLHandler.toXMLString(getAuthorTool()) +"\"");
	}

	// Both flags are always written, even when they hold their default values.
	theBuffer.append("\n" + ATTRIB_INDENT + "versionAgnostic=\"" + this.versionAgnostic +"\"");

	theBuffer.append("\n" + ATTRIB_INDENT + "validateUsingSchema=\"" + this.validateUsingSchema +"\"");

	theBuffer.append(">\n");

	// runtime ID
	if (runtimeId != null)
		runtimeId.toXML(theBuffer); 
	
	// fields
 	VWFieldDefinition[] f = this.getFields();
	if (f!=null)
 	{
		for (int i=0; i<f.length; i++)
 		{
	  		f[i].toXML(theBuffer);
		}
	}

	// milestones
 	VWMilestoneDefinition[] ml = this.getMilestones();
	if (ml!=null)
 	{
		for (int i=0; i<ml.length; i++)
 		{
	  		ml[i].toXML(theBuffer);
		}
	}

		// partner links
 	VWPartnerLinkDefinition[] pl = this.getPartnerLinks();
	if (pl!=null)
 	{
		// Partner links are wrapped in a partnerLinks element, written only when the getter
		// returns non-null.
		theBuffer.append(ATTRIB_INDENT + "<partnerLinks>\n");
		for (int i=0; i<pl.length; i++)
 		{
	  			pl[i].toXML(theBuffer);
			}
        theBuffer.append(ATTRIB_INDENT + "</partnerLinks>\n");
		}

	// type schemas
 	VWSchema[] ss = this.getSchemas();
	if (ss!=null)
 	{
		// Schemas are wrapped in a types element, written only when the getter returns non-null.
		theBuffer.append(ATTRIB_INDENT + "<types>\n");
		for (int i=0; i<ss.length; i++)
 		{
	  			ss[i].toXML(theBuffer);
			}
        theBuffer.append(ATTRIB_INDENT + "</types>\n");
		}

	// rule sets
 	VWRuleSetDefinition[] rl = this.getRuleSets();
	if (rl!=null)
 	{
		for (int i=0; i<rl.length; i++)
 		{
	  		rl[i].toXML(theBuffer);
		}
	}

	// maps
	VWMapDefinition[] m = this.getMaps();
	if (m!=null)
	{
		for (int i=0; i<m.length; i++)
		{
			m[i].toXML(theBuffer);
		}
	}

	// attributes
	if (attributes != null)
		attributes.toXML(theBuffer); 
	theBuffer.append("</WorkFlowDefinition>\n");
}

// check that the field 'name' is not a duplicate of an existing field name
// in this workflow definition
protected boolean isExistingFieldName(String name) 
			   throws VWException
{
	// see if there is a field with the same name
	int index = fieldsHandler.getIndexFromStringFieldValue(fields,"name",name);
	if(index == -1) return false;
	return true;
}

// check that the map 'name' is not a duplicate of an existing map name
// in this workflow definition
protected boolean isExistingMapName(String name) 
			   throws VWException
{
	// see if there is a map with the same name
	int index = mapsHandler.getIndexFromStringFieldValue(maps,"name",name);
	if(index == -1) return false;
	return true;
}

// check that the milestone 'name' is not a duplicate of an existing milestone name
// in this workflow definition
protected boolean isExistingMilestoneName(String name) 
			   throws VWException
{
	// see if there is a milestone with the same name
	int index = milestonesHandler.getIndexFromStringFieldValue(milestones,"name",name);
	if(index == -1) return false;
	return true;
}


// check that the partner link 'name' is not a duplicate of an existing partner link name
// in this workflow definition
protected boolean isExistingPartnerLinkName(String name) 
			   throws VWException
{
	// see if there is a partner link with the same name
	int index = partnerLinkHandler.getIndexFromStringFieldValue(partnerLinks,"m_Name",name);
	// Looked up by m_Name rather than name, as in the other partner link lookups.
	if(index == -1) return false;
	return true;
}

protected boolean isExistingSchemaName(String name) 
			   throws VWException
{
	// see if there is a schema with the same name
	int index = schemaHandler.getIndexFromStringFieldValue(schemas,"m_Name",name);
	if(index == -1) return false;
	return true;
}


/** Get milestone by name.
	If there is no such milestone, VWException is raised.
	@param theName string representing the name of the milestone to get.
	@return VWMilestoneDefinition object.
	@exception VWException Problem getting milestone.
*/
public VWMilestoneDefinition getMilestone(String theName)
		     throws VWException
{
	int index = milestonesHandler.getIndexFromStringFieldValue(milestones,"name",theName);
	if(index == -1)
		throw new VWException( "vw.api.VWWorkflowDefinitionMileStoneNotFound",
						 "No milestone found with name equal to {0} in workflow definition.",
						 theName);
	return milestones[index];
}

/** Get references to all milestones defined for workflow.
	@return Array of VWMilestoneDefinition objects
	<P>
	@exception VWException Problem getting milestones.
*/
public VWMilestoneDefinition[] getMilestones()
		     throws VWException
{
	return (VWMilestoneDefinition[]) milestonesHandler.getElements(milestones);
}

/** Set array of milestones associated with this workflow definition.
    @param theMilestones array of VWMilestoneDefinition object.
	@return void.
	@exception VWException Problem setting milestones array.
*/
public void setMilestones(VWMilestoneDefinition[] theMilestones)
		     throws VWException
{
	if (theMilestones == null)
	{
		throw new VWException("vw.api.VWWorkflowDefinitionNullMilestoneArray",
		                      "The milestone array cannot be null.");
	}
	// The replacement must hold exactly as many milestones as the handler already counts. The
	// handler's count is not updated here, and the getters rely on it.
	if (theMilestones.length != milestonesHandler.getElementCount())
	{
		throw new VWException("vw.api.VWWorkflowDefinitionMilestoneArrayWrongLength",
		                      "The milestone array length is {0}, but it should equal the number " +
		                      "of milestones in this workflow ({1}).",
							  String.valueOf(theMilestones.length),
							  String.valueOf(milestonesHandler.getElementCount()));
	}
	for (int i=0; i<theMilestones.length; i++)
	{
		if (theMilestones[i] == null)
		{
			throw new VWException("vw.api.VWWorkflowDefinitionMilestoneArrayNullElement",
			                      "theMilestones[{0}] is null.",
			                      String.valueOf(i));
		}
	}
	// The array is stored as given, without copying. The elements are not reattached to this
	// workflow and are not checked for duplicate names.
	milestones = theMilestones;
	return;
}

/** Create a new milestone in the workflow definition.
	This method returns a VWMilestoneDefinition object with the given name and 
	adds it to the array of milestones for this workflow definition.
	@param theName string representing the name of the new milestone.
	@return the new VWMilestoneDefinition object.
	@exception VWException Problem creating milestone.
*/
public VWMilestoneDefinition createMilestone(String theName)
							throws VWException
{
	VWMilestoneDefinition newMilestone = new VWMilestoneDefinition(this,theName);

	milestones = (VWMilestoneDefinition[]) milestonesHandler.addElementToArray(milestones,newMilestone);

	return newMilestone;
}

/** Delete milestone by name.
	If there is no such milestone, VWException is raised.
	@param theName string representing the name of the milestone to delete.
	@return void.
	@exception VWException Problem deleting milestone.
*/
public void deleteMilestone(String theName)
		     throws VWException
{
	int index = milestonesHandler.getIndexFromStringFieldValue(milestones,"name",theName);
	if(index == -1)
		throw new VWException( "vw.api.VWWorkflowDefinitionMilestoneNotFound",
							   "No milestone found named {0} in workflow definition.",
							   theName);

	milestonesHandler.deleteElementFromArray(milestones,index);
}


/** Create a new partner link in the workflow definition.
	This new partner link is added to the array of partner links
	associated with this workflow definition and is returned
	by this method.
	@param theName string representing the name of the new partner link.
	@return the new VWPartnerLinkDefinition object.
	@exception VWException Problem creating partner link.
*/
public VWPartnerLinkDefinition createPartnerLink(String theName)
							throws VWException
{
	VWPartnerLinkDefinition newPartnerLink = new VWPartnerLinkDefinition(this,theName);

	// The handler returns a new array, which must be assigned back.
	partnerLinks = (VWPartnerLinkDefinition[]) partnerLinkHandler.addElementToArray(partnerLinks,newPartnerLink);
	
	// update references in steps/instructions to reflect partner link collection changes 
	syncPartnerLinkReferences();

	return newPartnerLink;
}

/** Delete partner link by name.
	If there is no such partner link, VWException is raised.
	@param theName string representing the name of the partner link to delete.
	@return void.
	@exception VWException Problem deleting partner link.
*/
public void deletePartnerLink(String theName)
		     throws VWException
{
	int index = partnerLinkHandler.getIndexFromStringFieldValue(partnerLinks,"m_Name",theName);
	if(index == -1)
		throw new VWException("vw.api.VWWorkflowDefinitionPartnerLinkNotFound",
						      "No partner link found named {0} in workflow definition.",
						      theName);

	partnerLinkHandler.deleteElementFromArray(partnerLinks,index);

	// update references in steps/instructions to reflect partner link collection changes 
	syncPartnerLinkReferences();

}


/** Get partner link by name.
	If there is no such partner link, VWException is raised.
	@param theName string representing the name of the partner link to get.
	@return the VWPartnerLinkDefinition object.
	@exception VWException Problem getting partner link.
*/
public VWPartnerLinkDefinition getPartnerLink(String theName)
		     throws VWException
{
	int index = partnerLinkHandler.getIndexFromStringFieldValue(partnerLinks,"m_Name",theName);
	if(index == -1)
		throw new VWException("vw.api.VWWorkflowDefinitionPartnerLinkNotFound",
						      "No partner link found with name equal to {0} in workflow definition.",
						      theName);
	return partnerLinks[index];
}


/** Create a new schema in the workflow definition.
	This new schema uses name and is added to the array of schemas 
	associated with this workflow definition and is returned
	by this method.
	@param theName string representing the name of the new schema.
	@return the new VWSchema object.
	@exception VWException Problem creating schema.
*/
public VWSchema createSchema(String theName)
							throws VWException
{
	VWSchema newSchema = new VWSchema(this,theName);

	schemas = (VWSchema[]) schemaHandler.addElementToArray(schemas,newSchema);

	return newSchema;
}


/** Delete schema by name.
	If there is no such schema, VWException is raised.
	@param theName string representing the name of the schema to delete.
	@return void.
	@exception VWException Problem deleting schema.
*/
public void deleteSchema(String theName)
		     throws VWException
{
	int index = schemaHandler.getIndexFromStringFieldValue(schemas,"m_Name",theName);
	if(index == -1)
		throw new VWException("vw.api.VWWorkflowDefinitionSchemaNotFound",
			                  "No schema found named {0} in workflow definition.",
			                  theName);

	schemaHandler.deleteElementFromArray(schemas,index);
	
}


/** Get schema by name.
	If there is no such schema, VWException is raised.
	@param theName string representing the name of the schema to get.
	@return the VWSchema object.
	@exception VWException Problem getting schema.
*/
public VWSchema getSchema(String theName)
		     throws VWException
{
	int index = schemaHandler.getIndexFromStringFieldValue(schemas,"m_Name",theName);
	if(index == -1)
		throw new VWException("vw.api.VWWorkflowDefinitionSchemaNotFound",
			                  "No schema found with name equal to {0} in workflow definition.",
			                  theName);
	return schemas[index];
}



/** Get references to all partner links defined for workflow.
	@return Array of VWPartnerLinkDefinition objects.
	@exception VWException Problem getting partner links.
*/
public VWPartnerLinkDefinition[] getPartnerLinks()
		     throws VWException
{
	return (VWPartnerLinkDefinition[]) partnerLinkHandler.getElements(partnerLinks);
}

/** Get references to all schemas defined for workflow.
	@return Array of VWSchema objects.
	@exception VWException Problem getting schemas.
*/
public VWSchema[] getSchemas()
		     throws VWException
{
	return (VWSchema[]) schemaHandler.getElements(schemas);
}


/** Set all the partner links at once.
    @param ThePartnerLinks array of VWPartnerLinkDefinition objects.
	@return void.
	@exception VWException Problem setting partner links.
*/
public void setPartnerLinks(VWPartnerLinkDefinition [] ThePartnerLinks)
	                   throws VWException
{
	if (ThePartnerLinks == null)
	{
		throw new VWException("vw.api.VWWorkflowDefinitionNullPartnerLinkArray",
		                      "The new partner link array cannot be null.");
	}
	// Same count rule as for milestones. The partner link references held by steps are not rebuilt
	// here.
	if (ThePartnerLinks.length != partnerLinkHandler.getElementCount())
	{
		throw new VWException("vw.api.VWWorkflowDefinitionPartnerLinkArrayWrongLength",
		                      "The partner link array length is {0}, but it should equal the number " +
		                      "of partner links in this workflow ({1}).",
							  String.valueOf(ThePartnerLinks.length),
							  String.valueOf(partnerLinkHandler.getElementCount()));
	}
	for (int i=0; i<ThePartnerLinks.length; i++)
	{
		if (ThePartnerLinks[i] == null)
		{
			throw new VWException("vw.api.VWWorkflowDefinitionPartnerLinkArrayNullElement",
			                      "ThePartnerLinks[{0}] is null.",
			                      String.valueOf(i));
		}
	}
	// Stored as given, without copying.
	partnerLinks = ThePartnerLinks;

	return;
}


/** Set all the schemas at once.
	@param TheSchemas array of VWSchema objects.
	@return void.
	@exception VWException Problem setting schemas.
*/
public void setSchemas(VWSchema[] TheSchemas)
	           throws VWException
{
	if (TheSchemas == null)
	{
		throw new VWException("vw.api.VWWorkflowDefinitionNullSchemaArray",
		                      "The new schema array cannot be null.");
	}
	// Same count rule as for milestones.
	if (TheSchemas.length != schemaHandler.getElementCount())
	{
		throw new VWException("vw.api.VWWorkflowDefinitionSchemaArrayWrongLength",
		                      "The schema array length is {0}, but it should equal the number " +
		                      "of schemas in this workflow ({1}).",
							  String.valueOf(TheSchemas.length),
							  String.valueOf(schemaHandler.getElementCount()));
	}
	for (int i=0; i<TheSchemas.length; i++)
	{
		if (TheSchemas[i] == null)
		{
			throw new VWException("vw.api.VWWorkflowDefinitionSchemaArrayNullElement",
			                      "TheSchemas[{0}] is null.",
			                      String.valueOf(i));
		}
	}
	// Stored as given, without copying.
	schemas = TheSchemas;

	return;
}


/**
 * Null until validate has run with a session and the fetch succeeded; a failed fetch leaves it
 * null.
 */
protected VWWorkflowSignature getBaseWorkclassSignature()
{
	return baseWorkclassSignature;
}

protected VWStepProcessorInfo[] getStepProcessorDefinitions()
{
	return stepProcessorDefinitions;
}



protected VWWorkflowSignature getWorkflowSignature()
	                 throws VWException
{
	// The handler's count decides how many map slots are read, so the array and handler must
	// agree.
	int numMaps = mapsHandler.getElementCount();
	String[] mapNames = new String[numMaps];
	for (int i=0;i<numMaps;i++) { mapNames[i] = maps[i].getName(); }
	
    // The signature holds only this definition's own fields, map names and tag; inherited fields
    // come from the base signature instead.
    return new VWWorkflowSignature(null,-1,null,tag,0,fields,mapNames,null);
}

/** Get generic information block associated with this workflow.
	@return VWAttributeInfo generic information block associated with this workflow.
	@exception VWException System error getting attributes.
	@see VWWorkflowDefinition#setAttributeInfo
*/
public VWAttributeInfo getAttributeInfo()
			   throws VWException
{
	return attributes;
}

/** Set generic information block associated with this workflow.
	@param theAttributeInfo VWAttributeInfo generic information block to associate with this workflow.
	@exception VWException System error setting attributes.
	@see VWWorkflowDefinition#getAttributeInfo
*/
public void setAttributeInfo(VWAttributeInfo theAttributeInfo)
			   throws VWException
{
	attributes = theAttributeInfo;
}

/** Get runtime identifier associated with this workflow.
	@return VWWorkflowRuntimeId information block associated with this workflow.
	@see VWWorkflowDefinition#setRuntimeId
*/
public VWWorkflowRuntimeId getRuntimeId()
{
	return runtimeId;
}


/** Get Disable email notification associated with this workflow.
	@return boolean 
*/
public boolean getDisableEmailNotification()
{
	return (disableEmailNotification);
}

/** Set Disable email notification on this workflow.
	@param bFlag true indicates email notification on workflow is disabled.
*/
public void setDisableEmailNotification( boolean bFlag )
{
	disableEmailNotification = bFlag;
}

/** Set the workflow's runtime identifier.
	@param id VWWorkflowRuntimeId object.  (may be null)
	@return void.
	@see VWWorkflowRuntimeId
	@see VWWorkflowDefinition#getRuntimeId
*/
protected void setRuntimeId(VWWorkflowRuntimeId id)
{
	runtimeId = id;
}

/** Get Hashtable of attributes associated with this workflow.
	@return Hashtable of attributes or null.
	@exception VWException System error getting attributes.
	@see VWWorkflowDefinition#getAttributeInfo
	@see VWWorkflowDefinition#setAttributes
*/
protected Hashtable getAttributes()
		   throws VWException
{
	// Returns null when no attribute block has been set.
	if (attributes == null) return null;
	return attributes.attributes;
}

/** Set Hashtable of attributes associated with this workflow.
	@param theAttributeHT Hashtable of attributes or null.
	@exception VWException System error setting attributes.
	@see VWWorkflowDefinition#setAttributeInfo
	@see VWWorkflowDefinition#getAttributes
*/
protected void setAttributes(Hashtable theAttributeHT)
		   throws VWException
{
	// The attribute block is created on first use, so setting a table never fails for lack of one.
	if (attributes == null) attributes = new VWAttributeInfo();
	attributes.attributes = theAttributeHT;
}

/** Get attribute names associated with this workflow.
	@return Array of attribute names or null.
	@exception VWException System error getting attributes.
	@see VWWorkflowDefinition#getAttributeInfo
	@see VWAttributeInfo
*/
protected String[] getAttributeNames()
		   throws VWException
{
	if (attributes == null) return null;
	return VWAttributeInfo.getAttributeNames(attributes.attributes);
}


/** get all rule sets for a workflow.
	@return array of rule sets.
	@exception VWException error getting rule set.
	@see VWRuleSetDefinition
	@see #createRuleSet
	@see #deleteRuleSet(String)
*/
public VWRuleSetDefinition[] getRuleSets() throws VWException
{
	return (VWRuleSetDefinition[]) ruleSetsHandler.getElements(ruleSets);
}


/** create a new rule set for a workflow
	@param theValue name of the rule set to be created.
	@return the created rule set.
	@exception VWException error creating rule set.
	@see VWRuleSetDefinition
	@see #deleteRuleSet(String)
*/
public VWRuleSetDefinition createRuleSet(String theValue) throws VWException
{
	VWRuleSetDefinition newRuleSet = new VWRuleSetDefinition(this, theValue);
	ruleSets = (VWRuleSetDefinition[]) ruleSetsHandler.addElementToArray(ruleSets,newRuleSet);

	return newRuleSet;
}


/** delete a rule set for a workflow
	@param theRuleSet VWRuleSetDefinition object to be deleted.
	@return void.
	@exception VWException error deleting rule set.
	@see VWRuleSetDefinition
	@see #deleteRuleSet(String)
*/
public void deleteRuleSet(VWRuleSetDefinition theRuleSet) throws VWException
{
	// Deletes by name, so any rule set with the same name is removed, not only this instance.
	deleteRuleSet(theRuleSet.getName());
}

/** delete a rule set from a workflow and remove it from the rule lists of all steps
	@param theRuleSetName name of the rule set to be deleted.
	@return void.
	@exception VWException error deleting rule set.
	@see VWRuleSetDefinition
	@see #deleteRuleSet(VWRuleSetDefinition)
*/
public void deleteRuleSet(String theRuleSetName) throws VWException
{
	int deleteIndex = ruleSetsHandler.getIndexFromStringFieldValue(ruleSets,"m_Name",theRuleSetName);
	// The entry is removed from the array first, and then every step's rule lists are cleaned of
	// the name.
	ruleSetsHandler.deleteElementFromArray(ruleSets,deleteIndex);

	// remove references to deleted rule set
	VWMapDefinition[] m = this.getMaps();
	if (m!=null)
		{
		for (int i=0; i<m.length; i++)
			{
			VWMapNode[] s = m[i].getSteps();
			if (s != null)
				{
				for (int j=0; j<s.length; j++)
					{
					for (int k=0; k<3; k++)
						s[j].deleteRuleFromRuleList(k, theRuleSetName);
					}
				}
			}
		}
}

/** check for duplicated rule set name in workflow
	@param theValue rule set name to be checked for duplicates.
	@return true if rule set is a duplicate, false if not.
	@exception VWException could not fetch rule sets.
	@see #deleteRuleSet(String)
*/
protected boolean isExistingRuleSet(String theValue) 
			   throws VWException
{
	// see if there is a rule set with the same name
	int index = ruleSetsHandler.getIndexFromStringFieldValue(ruleSets,"m_Name",theValue);
	if(index == -1) return false;
	return true; 
}


/** set the incoming web service attachment folder.
	@param inAttachmentFolder attachment specifier denoting the incoming web service attachment folder.
	@exception VWException error setting incoming web service attachment folder.
	@see VWAttachmentSpecifier
*/
public void setIncomingWSAttachmentFolder(String inAttachmentFolder) throws VWException
{
	this.incomingWSAttachmentFolder = inAttachmentFolder;
}

/** get the incoming web service attachment folder.
	@return incoming web service attachment folder or null if none is defined.
	@see VWAttachmentSpecifier
*/
public String getIncomingWSAttachmentFolder()
{
	return this.incomingWSAttachmentFolder;
}

/** set version agnostic flag
	@param theAgnosticFlag.
	@see #createPartnerLink
	@see #getVersionAgnostic
*/
public void setVersionAgnostic(boolean theAgnosticFlag)
{
	this.versionAgnostic = theAgnosticFlag;
}

/** get version agnostic flag.
	@return versionAgnostic flag for workflow.
*/
public boolean getVersionAgnostic()
{
	return this.versionAgnostic;
}

/** set validate using schema flag
	@param theValidateUsingSchemaFlag.
	@see #createSchema
	@see #getValidateUsingSchema
*/
public void setValidateUsingSchema(boolean theValidateUsingSchemaFlag)
{
	this.validateUsingSchema = theValidateUsingSchemaFlag;
}

/** get validate using schema flag.
	@return validateUsingSchema flag for workflow.
*/
public boolean getValidateUsingSchema()
{
	return this.validateUsingSchema;
}

/**
 * Builds a merged copy for checks that must see inherited content. Child elements are added first
 * and parent elements only when no element of the same name is already there, so on a name clash
 * the child's version wins. Every element is cloned before it is inserted, so changes to the copy
 * never reach either source definition. Either argument may be null, and that side then adds
 * nothing.
 */
private VWWorkflowDefinition makeFlattenedWF(VWWorkflowDefinition parentWF, VWWorkflowDefinition childWF)
				 throws VWException
{
	// The protected constructor is used so the copy starts with no main map and no default fields;
	// every map and field comes from the two sources.
	VWWorkflowDefinition flatWF = new VWWorkflowDefinition(true);
	
	// use child name
	flatWF.setName(this.name+"_FLATTENED");

	// bring child partner links
	VWPartnerLinkDefinition[] childPLinks = null;
	if (childWF != null)
	{
		childPLinks = childWF.getPartnerLinks();
		if (childPLinks != null)
		{
			for (int i=0; i<childPLinks.length; i++)
				flatWF.insertPartnerLink(
					(VWPartnerLinkDefinition)childPLinks[i].clone());
		}
		
	}

	// bring parent partner links
	VWPartnerLinkDefinition[] parentPLinks = null;
	if (parentWF != null)
	{
		parentPLinks = parentWF.getPartnerLinks();
		if (parentPLinks != null)
		{
			for (int i=0; i<parentPLinks.length; i++)
			{
				// make sure not a duplicate
				if (!flatWF.isExistingPartnerLinkName(parentPLinks[i].getName()))
					flatWF.insertPartnerLink(
						(VWPartnerLinkDefinition)parentPLinks[i].clone());
			}
		}
		
	}

	// bring child fields
	VWFieldDefinition[] childFields = null;
	if (childWF != null)
	{
		childFields = childWF.getFields();
		if (childFields != null)
		{
			for (int i=0; i<childFields.length; i++)
				flatWF.insertField(
					(VWFieldDefinition)childFields[i].clone());
		}
		
	}

	// bring parent fields
	VWFieldDefinition[] parentFields = null;
	if (parentWF != null)
	{
		parentFields = parentWF.getFields();
		if (parentFields != null)
		{
			for (int i=0; i<parentFields.length; i++)
			{
				// make sure not a duplicate
				if (!flatWF.isExistingFieldName(parentFields[i].getName()))
					flatWF.insertField(
						(VWFieldDefinition)parentFields[i].clone());
			}
		}
		
	}

	// bring child maps
	VWMapDefinition[] childMaps = null;
	if (childWF != null)
	{
		childMaps = childWF.getMaps();
		if (childMaps != null)
		{
			for (int i=0; i<childMaps.length; i++)
				flatWF.insertMap(
					(VWMapDefinition)childMaps[i].clone());
		}
		
	}
	
	// bring parent maps
	VWMapDefinition[] parentMaps = null;
	if (parentWF != null)
	{
		parentMaps = parentWF.getMaps();
		if (parentMaps != null)
		{
			for (int i=0; i<parentMaps.length; i++)
			{
				// make sure not a duplicate
				if (!flatWF.isExistingMapName(parentMaps[i].getName()))
					flatWF.insertMap(
						(VWMapDefinition)parentMaps[i].clone());
			}
		}
		
	}

	// Receive and reply instructions in the cloned maps must register with the cloned partner
	// links. This is possible only once both the links and the maps are in place, so it has to run
	// after the map copies.
	flatWF.syncPartnerLinkReferences();

	// bring child rule sets
	VWRuleSetDefinition[] childRS = null;
	if (childWF != null)
	{
		childRS = childWF.getRuleSets();
		if (childRS != null)
		{
			for (int i=0; i<childRS.length; i++)
				flatWF.insertRuleSet(
					(VWRuleSetDefinition)childRS[i].clone());
		}
		
	}

	// bring parent rule sets
	VWRuleSetDefinition[] parentRS = null;
	if (parentWF != null)
	{
		parentRS = parentWF.getRuleSets();
		if (parentRS != null)
		{
			for (int i=0; i<parentRS.length; i++)
			{
				// make sure not a duplicate
				if (!flatWF.isExistingRuleSet(parentRS[i].getName()))
					flatWF.insertRuleSet(
						(VWRuleSetDefinition)parentRS[i].clone());
			}
		}
		
	}

	// bring child milestones
	VWMilestoneDefinition[] childMS = null;
	if (childWF != null)
	{
		childMS = childWF.getMilestones();
		if (childMS != null)
		{
			for (int i=0; i<childMS.length; i++)
				flatWF.insertMilestone(
					(VWMilestoneDefinition)childMS[i].clone());
		}
		
	}

	// bring parent milestones
	VWMilestoneDefinition[] parentMS = null;
	if (parentWF != null)
	{
		parentMS = parentWF.getMilestones();
		if (parentMS != null)
		{
			for (int i=0; i<parentMS.length; i++)
			{
				// make sure not a duplicate
				if (!flatWF.isExistingMilestoneName(parentMS[i].getName()))
					flatWF.insertMilestone(
						(VWMilestoneDefinition)parentMS[i].clone());
			}
		}
		
	}

	// bring child type schemas
	VWSchema[] childS = null;
	if (childWF != null)
	{
		childS = childWF.getSchemas();
		if (childS != null)
		{
			for (int i=0; i<childS.length; i++)
				flatWF.insertSchema(
					(VWSchema)childS[i].clone());
		}
		
	}

	// bring parent type schemas
	VWSchema[] parentS = null;
	if (parentWF != null)
	{
		parentS = parentWF.getSchemas();
		if (parentS != null)
		{
			for (int i=0; i<parentS.length; i++)
			{
				// make sure not a duplicate
				if (!flatWF.isExistingSchemaName(parentS[i].getName()))
					flatWF.insertSchema(
						(VWSchema)parentS[i].clone());
			}
		}
		
	}

	// Runs again once every collection has been copied, so the references match the final set of
	// partner links and maps.
	flatWF.syncPartnerLinkReferences();

	// The merged copy names no base workclass of its own, so its getter falls back to the default
	// name.
	flatWF.setBaseWorkClassName(null);

	// A non-empty roster on the child takes priority. The parent's roster is used only when the
	// child's is null or empty.
	if (childWF != null && childWF.getRosterName() != null &&
		childWF.getRosterName().length() > 0)
	{
		flatWF.setRosterName(childWF.getRosterName());
	}
	else if (parentWF != null && parentWF.getRosterName() != null &&
			 parentWF.getRosterName().length() > 0)
	{
		flatWF.setRosterName(parentWF.getRosterName());
	}

	return flatWF;
}

/**
 * All partner link references are cleared first and then rebuilt from the receive and reply
 * instructions in every compound step. Skipping the clear would leave references to instructions
 * that no longer exist.
 */
private void syncPartnerLinkReferences()
		throws VWException
{
	VWPartnerLinkDefinition[] PLs = this.getPartnerLinks();
	if (PLs != null )
	{
		for (int i=0; i<PLs.length; i++)
			PLs[i].clearInstnRefs();
	}
				
	VWMapDefinition[] m = this.getMaps();
	if (m!=null)
	{
		for (int i=0; i<m.length; i++)
		{
			VWMapNode[] s = m[i].getSteps();
			if (s != null)
			{
				for (int j=0; j<s.length; j++)
				{
					if (s[j] instanceof VWCompoundStepDefinition)
					{
						VWInstructionDefinition[] instns = ((VWCompoundStepDefinition)s[j]).getInstructions();
						if (instns != null)
						{
							for (int k=0; k<instns.length; k++)
							{
								if (instns[k] instanceof VWReceiveInstruction)
									((VWReceiveInstruction)instns[k]).addMeToMyPartnerLinkReferences();
								else if (instns[k] instanceof VWReplyInstruction)
									((VWReplyInstruction)instns[k]).addMeToMyPartnerLinkReferences();
							}
						}
					}
				}
			}
		}
	}
	
}

protected String getRuleSetNameFromIndex(int index)
					 throws VWException
{
	String retVal = null;
	// Any index outside 0 to count minus 1 returns null instead of throwing.
	if (index < 0 || index >= ruleSetsHandler.getElementCount())
		return null;
	retVal = ruleSets[index].getName();
	return retVal;
}


/**
   Method to convert conditions in routes from raw string form to a valid vw expr
   @exception VWException if error occurs
*/
public void convertAllRouteConditionsToValidExpressions()
			 throws VWException
{
	VWMapDefinition[] m = this.getMaps();
	if (m!=null)
	{
		for (int i=0; i<m.length; i++)
		{
			VWMapNode[] s = m[i].getSteps();
			if (s != null)
			{
				for (int j=0; j<s.length; j++)
				{
					// Routes are collected per source step, so each route is visited once through
					// the step it leaves.
					VWRouteDefinition[] r = m[i].getRoutesBySourceStep(s[j].getStepId());
					if (r != null)
					{
						for (int k=0; k<r.length; k++)
						{
							String serverCondition = r[k].getConditionAsServerString();
							// Only routes with a non-null server form are rewritten; all others
							// keep their current condition.
							if ( serverCondition != null )
							{
								r[k].setCondition(serverCondition);
							}
						}
					}
				}
			}
		}
	}
}

/**
   Method to obtain a new copy of this workflow definition, with any inherited
   (from the base work class) elements (maps, data fields, etc.) copied into the definition.
   
   @return a new copy of the current workflow definition flattened with the base work class

   @exception VWException an error has occurred during retrieval of the base workclass
   definition
*/
public VWWorkflowDefinition getFlattenedCopy(VWSession the_session)
			 				throws VWException
{
	VWWorkflowDefinition flatWF = null;

	// A session is required here, unlike in validate, because the parent definition must be
	// fetched.
	if (the_session == null)
	{
		throw new VWException("vw.api.VWWorkflowDefinitionNullSessionNoFlatten",
		                      "The session is null, therefore the workflow definition cannot be flattened.");
	}

	boolean fetchBaseFlag = true;
	// This fetch passes a third flag of true, unlike the two-argument fetch in validate.
	VWWorkflowDefinition parentWF = 
		the_session.fetchWorkflowDefinition(-1,this.getBaseWorkClassName(),fetchBaseFlag);
	flatWF = this.makeFlattenedWF(parentWF,this);

	return flatWF;
}

/**
 * Unlike the getters that throw, this returns null when no rule set matches. Matching is exact and
 * case-sensitive.
 */
protected VWRuleSetDefinition getRuleSetByName(String rsName) throws VWException
{
	VWRuleSetDefinition retVal = null;
	for (int i = 0; i < ruleSetsHandler.getElementCount(); i++)
	{
		if (ruleSets[i].getName().equals(rsName))
		{
			retVal = ruleSets[i];
			break;
		}
	}
	return retVal;
}

}
