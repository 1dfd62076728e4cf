package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents a milestone in a work flow.
 */
public final class VWMilestoneDefinition implements Serializable, Cloneable
{
	/**
	 * Changing this value makes previously serialized milestones fail to deserialize.
	 */
	private static final long serialVersionUID = 7460L;

	public static String _get_FILE_DATE()
	{
		return( "$Date:   07 Jun 2005 15:59:52  $" );
	}
	public static String _get_FILE_AUTHOR()
	{
		return( "$Author:   rmoss  $" );
	}
	public static String _get_FILE_REVISION()
	{
		return( "$Revision:   1.26  $" );
	}
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 	Name of milestone.  This name must be unique within this map.
	 */
	protected String name = null;
	/**
	 *	Text describing milestone
	 */
	private String message = null;
	/**
	 * Starts at 1, the lowest level setLevel accepts.
	 */
	private int	level = 1;
	
	private VWWorkflowDefinition myWorkflow;
		
	//////////////////////////////////////////////////////////////////////////      
	/**
	* Creates a milestone definition that belongs to the given workflow definition.
	* @param theWorkflow	the workflow definition, must not be null
	* @param theName	the milestone name
	*/
	//////////////////////////////////////////////////////////////////////////    
	protected VWMilestoneDefinition(VWWorkflowDefinition theWorkflow, String theName)
		throws VWException
	{
		// Check the workflow parameter, must not be null.
		if( theWorkflow == null )
		{
			throw new VWException(
					"vw.api.VWMilestoneDefinitionInvalidWorkflow",
					"theWorkflow is invalid, (null)." );
		}
		
		// Initialize member variables.
		myWorkflow = theWorkflow; 
		// The workflow is assigned first because setName asks it whether the name is already
		// taken.
		setName( theName );
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	* This constructor is used to create a runtime milestone definition for a runtime 
	* milestone instance, or a milestone definition for a new milestone definition used
	* in a workflow definition persisted to PE.
	* @param theName	the milestone name
	* @param theLevel	the milestone level
	* @param theMessage	the milestone message
	*/
	//////////////////////////////////////////////////////////////////////////    
	protected VWMilestoneDefinition( String theName, int theLevel, String theMessage )
		throws VWException
	{
		// The name is assigned directly, without setName. This milestone has no workflow, and
		// setName would have to query one for uniqueness. No null or empty check is made on this
		// path.
		name = theName;
		setLevel(theLevel);
		setMessage(theMessage);
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  Returns a string representing the milestone name.
	 *  @return The milestone name.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public String getName()
	{
		return name;
	}

	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  Set the milestone name.
	 *  @param theName The milestone name.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public void setName(String theName) throws VWException
	{
		if( theName == null || theName.length() == 0 )
		{
			throw new VWException(
					"vw.api.VWMilestoneDefinitionInvalidName",
					"theName is invalid, (null or zero length)." );
		}
		// Setting the current name again returns early, so the milestone is not reported as a
		// duplicate of itself.
		if( theName.equals(name) )
		{		
			return;
		}
		// Renaming requires a workflow. A milestone built with the name/level/message constructor
		// has none until setWorkflow is called.
		if( getWorkflowDefinition().isExistingMilestoneName(theName) )
		{
			throw new VWException(
						"vw.api.VWMilestoneDefinitionNameAlreadyExists",
						"theName is invalid, (a milestone named {0} already exists in this workflow definition).",
						theName );
		}
		name = theName;
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  Get milestone explanatory message.
	 *  @return the milestone message.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public String getMessage()
	{
		return message;
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  Set milestone explanatory message.
	 *  @param theMessage The milestone message.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public void setMessage(String theMessage) throws VWException
	{
		message = theMessage;
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  Get milestone level.
	 *  @return milestone level.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public int getLevel()
	{
		return level;
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *  Set milestone level.
	 *  @param theLevel milestone level.
	 *  @see VWMilestoneType
	 */
	//////////////////////////////////////////////////////////////////////////     
	public void setLevel(int theLevel) throws VWException
	{
		// Valid milestone levels are 1 through 99.
		if (theLevel < 1 || theLevel > 99 )
		{
			throw new VWException( "vw.api.VWMilestoneDefinitionInvalidLevel",
							 "Invalid level value {0}.",
							  String.valueOf(theLevel) );
		}
		// Out-of-range values leave the current level unchanged.
		level = theLevel;
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**      
	 *	Output milestone definition XML that would be used with
	 *  VWMapDefinition.load().
	 *
	 *	@param theBuffer The output - a string buffer to which the XML will be appended.
	 *  @exception VWException
	 */
	//////////////////////////////////////////////////////////////////////////    
	public void toXML( StringBuffer theBuffer ) throws VWException
	{
		String ATTRIB_INDENT = "\t\t";

		if( theBuffer == null )
		{
			throw new VWException(  "vw.api.VWMilestoneDefinitionNullBuffer",
									"buffer parameter cannot be null.");
		}

		// A null name or message is omitted from the output, while Level is always written.
		// Example: name "M1", message null and level 2 give a Milestone element with Name="M1" and
		// Level="2" only.
		theBuffer.append("\t<Milestone");

		if(name != null)
		{
			theBuffer.append("\n" + ATTRIB_INDENT + "Name=\"" +
			   VWXMLHandler.toXMLString(name) + "\"");
		}
		if(message != null)
		{
			theBuffer.append("\n" + ATTRIB_INDENT + "Message=\"" +
			   VWXMLHandler.toXMLString(message) + "\"");
		}
		theBuffer.append("\n" + ATTRIB_INDENT + "Level=\"" + String.valueOf(level) + "\"");

		theBuffer.append("/>\n");
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/** This method validates the milestone
	 *	@param theSession A reference to a session object.
	 *	@param EDefVector 
	 */
	//////////////////////////////////////////////////////////////////////////     
	public void validate( VWSession theSession, Vector EDefVector ) throws VWException 
	{       
		// The new vector is local to this call, so the caller sees no errors collected in it.
		if( EDefVector == null )
		{
			EDefVector = new Vector();
		}
			
		// A missing workflow is a severe failure thrown as an exception, not a validation error,
		// because the message cannot be compiled without workflow signatures.
		if(myWorkflow == null)
		{
			// No workflow for the milestone, we can't validate without it.
			// Output a severe error message so client user knows what is going on.
			throw new VWException(  "vw.api.VWMilestoneDefinitionNullWorkflowRef",
									"No reference to containing workflow definition, runtime milestone definition, cannot validate.");
		}
			
		//
		// Step 1. Validate the name.
		//         Don't have to do this validation because when name is set
		//         in constructor or accessor method, if the length isn't correct
		//         then an exception is immediately thrown.
		//

		//
		// Step 2. Validate the message.
		//

		if(message != null && message.compareTo("") != 0)
		{
			VWCompiledExpr compRes = new VWCompiledExpr();
			String[] theErrorStrings = 
				VWExpr.compileVWExpr(   message,
										myWorkflow.getWorkflowSignature(),
										myWorkflow.getBaseWorkclassSignature(),
										null,
										null,
										true,
										compRes);            
			// Compile errors each add one validation error, and the result type is then not
			// checked.
			if(theErrorStrings != null)
			{
				int errorCount = theErrorStrings.length;
				for(int i = 0; i < errorCount; i++)
				{
				  // Set Milestone Definition Syntax Error message, 
				  // theMessage parameter, which is the error string. 
				  VWString theMessage =
					  new VWString(   "vw.api.VWMilestoneDefinitionSyntaxError",
									  "{0}", 
									  theErrorStrings[i]);
				  VWValidationError theError = 
					  new VWValidationError(  VWValidationError.VALIDATION_TYPE_MILESTONE,
											  VWValidationError.VALIDATION_LEVEL_ERROR,
											   // This is the name of the milestone, helps identify.
											  name, 
											  message,
											  theMessage.toString(),
											  null);
				  EDefVector.addElement(theError);
			  }
			}
			else
			{
				// The message compiles cleanly, but its result must be a non-array of type 2. The
				// text added below calls that a string.
				if (compRes.getResultIsArray() || 
					compRes.getResultType() != VWFieldType.FIELD_TYPE_STRING )
				{
					VWString theMessage =
						new VWString(   "vw.api.VWMilestoneDefinitionMessageNotString",
										"Milestone message expression must be a string, found a {0}{1}.",                                    
										VWFieldType.typeToString(compRes.getResultType()),
										compRes.getResultIsArray() ? "[ ]" : "");
					VWValidationError theError = 
					new VWValidationError(  VWValidationError.VALIDATION_TYPE_MILESTONE,
											VWValidationError.VALIDATION_LEVEL_ERROR,
											// This is the name of the milestone, helps identify.
											name, 
											message,
											theMessage.toString(),
											null);
					EDefVector.addElement(theError);
				}
			}
		}

		// An empty message is reported here and is not compiled.
		if(message != null && message.compareTo("") == 0)
		{
			VWString theMessage =
				new VWString(   "vw.api.VWMilestoneDefinitionEmptyMessageValue",
								"Milestone message expression has no value");
			VWValidationError theError = 
			new VWValidationError(  VWValidationError.VALIDATION_TYPE_MILESTONE,
									VWValidationError.VALIDATION_LEVEL_ERROR,
									// This is the name of the milestone, helps identify.
									name, 
									message,
									theMessage.toString(),
									null);
			EDefVector.addElement(theError);
		}

		// A null message is reported with a null expression, since there is no text to show.
		if ( message == null )
		{
			VWString theMessage =
				new VWString(   "vw.api.VWMilestoneDefinitionMessageHasNullValue",
								"Milestone message expression expression is null");
			VWValidationError theError = 
			new VWValidationError(  VWValidationError.VALIDATION_TYPE_MILESTONE,
									VWValidationError.VALIDATION_LEVEL_ERROR,
									// This is the name of the milestone, helps identify.
									name, 
									null,
									theMessage.toString(),
									null);
			EDefVector.addElement(theError);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////// 
	/**
	 *	Returns a reference to the workflow map definition object to which this milestone definition is a part.
	 *
	 * @return VWWorkflowDefinition - the workflow map definition object to which this milestone definition is a part.
	 */
	//////////////////////////////////////////////////////////////////////////// 
	protected VWWorkflowDefinition getWorkflowDefinition()
	{
		return myWorkflow;
	}
						
	//////////////////////////////////////////////////////////////////////////////// 
	/**
	 *	Sets the mileston's internal reference to the workflow definition.
	 *  @param theWorkflow  A reference to the workflwo definition to set as this
	                        milestone's workflow.
	 */
	//////////////////////////////////////////////////////////////////////////////// 
	protected void setWorkflow( VWWorkflowDefinition theWorkflow )
	{
		myWorkflow = theWorkflow;
	}
	
	//////////////////////////////////////////////////////////////////////////      
	/**
	 *	Override of the clone method so copies of objects may be made. The clone
	 *  method can throw an exception, so this method syncinitively catches is and
	 *  does something safe.
	 *	@return If the object can be cloned then a valid shallow clone is returned,
	 *  otherwise null.
	 */
	//////////////////////////////////////////////////////////////////////////     
	public Object clone()
	{
		try
		{
			// The copy is shallow. It keeps the same workflow reference and the same name, so the
			// original and the copy share a milestone name in that workflow.
			VWMilestoneDefinition mx = (VWMilestoneDefinition)super.clone();
			return mx;
		}
		catch( CloneNotSupportedException ex )
		{
		}
		return null;
	}
}
