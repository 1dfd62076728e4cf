/*
 * Writes a UTF-8 text file of bracketed sections, each opened by a [Name] line and closed by
 * [End], describing business object definitions and one connector. The constructor opens the file
 * into the shared writer m_out. Each write method builds one block in a StringBuffer and writes it
 * with a single call, and close releases the writer. The work class and queue operation writers
 * walk process engine field or parameter definitions, map each type through getParamType, and
 * choose a plain or a containment attribute block from the helpers. Any failure inside a write
 * method closes the writer and is rethrown as a VWException.
 */
package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Class used to create a file containing the definition for a connector business
 * object or operation.
 */
public class VWExportFile
{
	/**
	 * Only writeWorkClassDefinitions uses the session, to fetch the workflow signature; the other
	 * writers take their data from their arguments.
	 */
	protected VWSession m_vwSession = null;
	/**
	 * Stays null if the constructor fails to open the file; each write method then fails at its
	 * write call and reports a VWException without calling close.
	 */
	protected Writer m_out = null;
       
    /**
     * Opens the named file for UTF-8 output, replacing any existing contents. A failure here is
     * only logged, so construction still succeeds and leaves m_out null.
     */
    public VWExportFile(VWSession otvwSession, String ostrFileName)
	{
  		try
 		{
   			m_vwSession = otvwSession;
   			m_out = new OutputStreamWriter( new FileOutputStream(ostrFileName), "UTF8");
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
    /**
     * The write methods call this themselves on failure, so a later explicit call may reach an
     * already closed Writer, which has no effect; errors are logged, not thrown.
     */
    public void close()
	{
 		try
 		{
   			if (m_out != null)
   			{
   				m_out.close();   			
   			}	
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
    }

    public void writeHeader() throws VWException 
	{
 		// Currently not used
    }
    
    public void writeFooter() throws VWException 
	{
 		// Currently not used
    }
     
	/**
	 * Writes the fixed ReposCopy block with its version line and a trailing blank line; nothing
	 * here reads the session.
	 */
	public void writeFnReferenceTypes() throws VWException
	{
		try
		{
			StringBuffer strBuff = new StringBuffer();
			strBuff.append("[ReposCopy]\n");
			strBuff.append("Version = 3.1.0\n");
			strBuff.append("[End]\n");
			strBuff.append("\n");
			
			m_out.write(strBuff.toString());
 		}
		catch(Exception ex)
		{
  			// The writer is closed before the exception leaves, so the file keeps whatever earlier
  			// calls had written and further writes will fail.
  			if (m_out != null)
   			{
    			close();
   			}	
			throw new VWException("vw.api.eai.crossworlds.export.VWExportFile", "Exception writing export file, {0}.", ex.getMessage());
		}				
	}
	
	/**
	 * Emits two business objects for one work class: a parent named ostrGeneratedWCName with fixed
	 * internal attributes and a containment link, and a child named ostrGeneratedWCName + "Child"
	 * with one attribute per kept workflow field. For example, work class "Loan" exported as
	 * "PELoan" gives objects PELoan and PELoanChild.
	 */
	public void writeWorkClassDefinitions(String ostrWorkClassName, String ostrGeneratedWCName) throws VWException
	{
		try
		{
			// Open the buffer
			StringBuffer sb = new StringBuffer();

			// The lookup uses the work class name, not the generated one; if it fails, the catch
			// below closes the file.
			VWWorkflowSignature wfSignature = m_vwSession.fetchWorkflowSignature(ostrWorkClassName);
			VWFieldDefinition[] fields = wfSignature.getFieldDefinitions();
						
			// Set up the parent BO and generate the internal fields
			sb.append("[BusinessObjectDefinition]\n");
			sb.append("Name = " + ostrGeneratedWCName + "\n");
			sb.append("Version" + " = " + "1.0.0" + "\n");
			// The work class name is kept here in quotes, so the generated object name is free to
			// differ from it.
			sb.append("AppSpecificInfo" + " = FNPE_type=wclass, FNPE_wclass='" + ostrWorkClassName + "'\n");
			sb.append(getAttributeString("F_WorkFlowNumber", "String", "1", "0", "true"));
			sb.append(getAttributeString("F_RosterName", "String", "1", "0", "false"));
			// The contained type must equal the child's Name line written below, which is the same
			// name plus "Child".
			sb.append(getContainedAttributeString("FN_WorkflowInstance", ostrGeneratedWCName + "Child", "1", "0", "false"));
			sb.append(getAttributeString("ObjectEventId", "String", "1", "255", "false"));
						
	   		// Add standard verbs
			sb.append("\n\t[Verb]\n" + "\t" + "Name = Create" + "\n" + "\t" + "[End]\n");
			sb.append("\n\t[Verb]\n" + "\t" + "Name = Delete" + "\n" + "\t" + "[End]\n");
			sb.append("[End]\n\n");       

			// Set up the child BO and generate all of its fields corresponding to eProcess Engine fields
			sb.append("[BusinessObjectDefinition]\n");
			sb.append("Name = " + ostrGeneratedWCName + "Child\n");
			sb.append("Version" + " = " + "1.0.0" + "\n");

			if (fields != null)
			{
				for(int i = 0; i < fields.length; i++)
				{
					String strFieldName = fields[i].getName();
					
					// Do not generate fields starting with "F_" as they are FileNET internal fields (except for F_WobNum)
					if (strFieldName.charAt(0) != 'F' || strFieldName.charAt(1) != '_' || strFieldName.equals("F_WobNum"))
					{
						int iType = fields[i].getFieldType();
						boolean isArray = fields[i].isArray();
						String strType = getParamType(iType, isArray);
						boolean isContained = false;
						// The defaults describe a single scalar with cardinality 1 and MaxLength
						// 1; the branches below widen them.
						String strCardinality = "1";
						String strMaxLength = "1";
						String strIsKey = "false";
						String strBuff = null;
						
						// FIELD_TYPE_ATTACHMENT = attachment, FIELD_TYPE_PARTICIPANT = participant, FIELD_TYPE_STRING = string
						if (iType == VWFieldType.FIELD_TYPE_ATTACHMENT)
						{
							// Attachments are always containment. Only attachment arrays become
							// cardinality n with MaxLength 0, while a single attachment keeps 1
							// and 1.
							isContained = true;
							if (isArray)
							{
								strCardinality = "n";
								strMaxLength = "0";
							}
						}
						else if (isArray || iType == VWFieldType.FIELD_TYPE_PARTICIPANT)
						{
							// Any other array, and every participant even when it is scalar,
							// becomes a containment with cardinality n and MaxLength 0.
							isContained = true;
							strCardinality = "n";
							strMaxLength = "0";
						}
						else if (iType == VWFieldType.FIELD_TYPE_STRING)
						{
							// Scalar strings get MaxLength 0 while other scalars keep 1. For
							// example, a scalar integer field is written as Type Integer,
							// Cardinality 1, MaxLength 1.
							strMaxLength = "0";
						}

						if (strFieldName.equals("F_WobNum"))
						{
							// In the child object, F_WobNum is the only attribute marked as a key.
							strIsKey = "true";
						}
						
						// A string array, for example, is written as a containment of type
						// FN_String with cardinality n.
						if (isContained)
						{
							strBuff = getContainedAttributeString(strFieldName, strType, strCardinality, strMaxLength, strIsKey);
						}
						else
						{
							strBuff = getAttributeString(strFieldName, strType, strCardinality, strMaxLength, strIsKey);
						}
								
						sb.append(strBuff);						
					}
				}
			}

			// The child closes its attribute list with its own ObjectEventId, shaped like the
			// parent's.
			sb.append(getAttributeString("ObjectEventId", "String", "1", "255", "false"));
						
			// Add standard verbs
			sb.append("\n\t[Verb]\n" + "\t" + "Name = Create" + "\n" + "\t" + "[End]\n");
			sb.append("\n\t[Verb]\n" + "\t" + "Name = Delete" + "\n" + "\t" + "[End]\n");
			sb.append("[End]\n\n");    
			
			m_out.write(sb.toString());
 		}
		catch(Exception ex)
		{
  			if (m_out != null)
   			{
    			close();
   			}	
			throw new VWException("vw.api.eai.crossworlds.export.VWExportFile", "Exception writing export file, {0}.", ex.getMessage());
		}				
	}
	
	/**
	 * Emits one business object for a queue operation, named by the row item's generated name.
	 * Fixed F_WobNum (key), F_RosterName and F_QueueName attributes come before the operation's
	 * parameters, which are filtered and typed by the same rules as workflow fields.
	 */
	public void writeQueueOperation(VWQueueTableModelRowItem otvwQueueOp) throws VWException
	{
		try
		{
			// Open the buffer
			StringBuffer sb = new StringBuffer();

			// Get root values
			String strGeneratedQueueOpName = otvwQueueOp.getGeneratedName();
			VWOperationDefinition opDef = otvwQueueOp.getOperationDefinition();
			VWQueueDetails details = otvwQueueOp.getDetails();
			// The mode decides both how the AppSpecificInfo line ends and whether a second verb is
			// written.
			int iMode = details.getMode();
			String strCollabName = details.getCollaborationName();
			String strCollabVerb = details.getCollaborationVerb();
			String strQueueName = otvwQueueOp.getName();
			String strOperationName = opDef.getName();
					
			// Set up the BO to replicate the operation
			sb.append("[BusinessObjectDefinition]\n");
			sb.append("Name = " + strGeneratedQueueOpName + "\n");
			sb.append("Version" + " = " + "1.0.0" + "\n");
			// No newline is written here; one of the two branches below finishes the line.
			sb.append("AppSpecificInfo" + " = FNPE_type=wpclass, FNPE_qname=" + strQueueName + ", FNPE_opname=" + strOperationName);
			// Mode MODE_SYNC is a synchronous queue
			if (iMode == VWQueueDetails.MODE_SYNC)
			{
				// The collaboration name and verb are joined as they are, so a null value appears
				// as the text "null".
				sb.append(", FNPE_sync=true, FNPE_collab=" + strCollabName + ", FNPE_verb=" + strCollabVerb + "\n");
			}
			else
			{
				sb.append(", FNPE_sync=false" + "\n");
			}

			// Unlike the work class child, F_WobNum is always written here as a key with MaxLength
			// 255. A parameter named F_WobNum passes the filter below and is written a second
			// time.
			sb.append(getAttributeString("F_WobNum", "String", "1", "255", "true"));
			sb.append(getAttributeString("F_RosterName", "String", "1", "255", "false"));
			sb.append(getAttributeString("F_QueueName", "String", "1", "255", "false"));
			
			// Generate all of the parameters
			VWParameterDefinition[] params = opDef.getParameterDefinitions();
			if (params != null)
			{
				for(int i = 0; i < params.length; i++)
				{
					String strParamName = params[i].getName();
					
					// Do not generate fields starting with "F_" as they are FileNET internal fields (except for F_WobNum)
					if (strParamName.charAt(0) != 'F' || strParamName.charAt(1) != '_' || strParamName.equals("F_WobNum"))
					{
						int iType = params[i].getDataType();
						boolean isArray = params[i].getIsArray();
						String strType = getParamType(iType,isArray);
						boolean isContained = false;
						String strCardinality = "1";
						String strMaxLength = "1";
						String strIsKey = "false";
						String strBuff = null;
						
						// FIELD_TYPE_ATTACHMENT = attachment, FIELD_TYPE_PARTICIPANT = participant, FIELD_TYPE_STRING = string
						if (iType == VWFieldType.FIELD_TYPE_ATTACHMENT)
						{
							isContained = true;
							if (isArray)
							{
								strCardinality = "n";
								strMaxLength = "0";
							}
						}
						else if (isArray || iType == VWFieldType.FIELD_TYPE_PARTICIPANT)
						{
							isContained = true;
							strCardinality = "n";
							strMaxLength = "0";
						}
						else if (iType == VWFieldType.FIELD_TYPE_STRING)
						{
							strMaxLength = "0";
						}

						if (strParamName.equals("F_WobNum"))
						{
							strIsKey = "true";
						}
						
						if (isContained)
						{
							strBuff = getContainedAttributeString(strParamName, strType, strCardinality, strMaxLength, strIsKey);
						}
						else
						{
							strBuff = getAttributeString(strParamName, strType, strCardinality, strMaxLength, strIsKey);
						}						
						sb.append(strBuff);						
					}
				}
			}

			sb.append(getAttributeString("ObjectEventId", "String", "1", "255", "false"));
			
			// The Create verb is always added; synchronous queues also get the collaboration verb
			// when it differs from Create.
			sb.append("\n\t[Verb]\n" + "\t" + "Name = Create" + "\n" + "\t" + "[End]\n");
		
			if (iMode == VWQueueDetails.MODE_SYNC)
			{
				// The comparison ignores case, so a verb such as "create" adds nothing, and a null
				// verb adds nothing either. For example, a synchronous queue with verb "Update"
				// gets the verbs Create and Update.
				if (strCollabVerb != null && strCollabVerb.equalsIgnoreCase("Create") == false)
				{
					sb.append("\n\t[Verb]\n" + "\t" + "Name = " + strCollabVerb + "\n" + "\t" + "[End]\n");
				}
			}					
			sb.append("[End]\n\n");       

			m_out.write(sb.toString());
 		}
		catch(Exception ex)
		{
  			if (m_out != null)
   			{
    			close();
   			}	
			throw new VWException("vw.api.eai.crossworlds.export.VWExportFile", "Exception writing export file, {0}.", ex.getMessage());
		}				
	}
	
	/**
	 * Writes the connector block, listing each supported business object name with MappingRequired
	 * false: work class names first, then queue operation names. A null array is skipped, so two
	 * nulls give an empty SupportedBusObjSpecs section.
	 */
	public void writeConnector(String[] ostrQueueOps, String[] ostrWorkClassDefs) throws VWException
	{
		try
		{
			// Open the buffer
			StringBuffer sb = new StringBuffer();
			
			sb.append("\n[Connector]\n");
			sb.append("Name = FileNETPEConnector\n");
			sb.append("Version = 1.0.0\n");
			sb.append("ConfiguredStatus = ACTIVE\n");
			sb.append("ListenQueue = IC/CrossWorlds/FileNETPEConnector\n");
			sb.append("SendQueue = AP/FileNETPEConnector/CrossWorlds\n");
			sb.append("MaxTranLevelSupported = 2\n");
			
			sb.append("\n" + "\t" + "[SupportedBusObjSpecs]\n");
			
			if (ostrWorkClassDefs != null)
			{
				for(int i = 0; i < ostrWorkClassDefs.length; i++)
				{
					sb.append("\t" + "Name = " + ostrWorkClassDefs[i] + "\n" + "\t" + "MappingRequired" + " = false\n");
				}		
			}
		 
			if (ostrQueueOps != null)
			{
				for(int i = 0; i < ostrQueueOps.length; i++)
				{
					sb.append("\t" + "Name = " + ostrQueueOps[i] + "\n" + "\t" + "MappingRequired" + " = false\n");
				}		
			}
		 	sb.append("\t" + "[End]\n");

			// Every property gets AttrType 5 and an empty description. The values are fixed text
			// written as they stand, not read from the session or the arguments.
			sb.append("\n\t[Property]\n\tName = AppEndConfInfo\n\tAttrName = AgentConnections\n\tAttrType = 5\n\tAttrValue = 1\n\tAttrDescription =\n");
			sb.append("\tAttrName = AgentTraceLevel\n\tAttrType = 5\n\tAttrValue = 0\n\tAttrDescription =\n");
			sb.append("\tAttrName = ApplicationName\n\tAttrType = 5\n\tAttrValue = FileNETPEConnector\n\tAttrDescription =\n");
			sb.append("\tAttrName = CharacterEncoding\n\tAttrType = 5\n\tAttrValue = ascii8\n\tAttrDescription =\n");
			sb.append("\tAttrName = ConcurrentEventTriggeredFlows\n\tAttrType = 5\n\tAttrValue = 1\n\tAttrDescription =\n");
			sb.append("\tAttrName = ControllerStoreAndForwardMode\n\tAttrType = 5\n\tAttrValue = true\n\tAttrDescription =\n");
			sb.append("\tAttrName = DeliveryTransport\n\tAttrType = 5\n\tAttrValue = MQ\n\tAttrDescription =\n");
			sb.append("\tAttrName = LogAtInterchangeEnd\n\tAttrType = 5\n\tAttrValue = false\n\tAttrDescription =\n");
			sb.append("\tAttrName = LogFileName\n\tAttrType = 5\n\tAttrValue = STDOUT\n\tAttrDescription =\n");
			sb.append("\tAttrName = MessageFileName\n\tAttrType = 5\n\tAttrValue = FileNETPEConnector.txt\n\tAttrDescription =\n");
			sb.append("\tAttrName = PollEndTime\n\tAttrType = 5\n\tAttrValue = HH:MM\n\tAttrDescription =\n");
			sb.append("\tAttrName = PollFrequency\n\tAttrType = 5\n\tAttrValue = 10000\n\tAttrDescription =\n");
			sb.append("\tAttrName = PollStartTime\n\tAttrType = 5\n\tAttrValue = HH:MM\n\tAttrDescription =\n");
			sb.append("\tAttrName = TraceFileName\n\tAttrType = 5\n\tAttrValue = STDOUT\n\tAttrDescription =\n");
			sb.append("\tAttrName = UserName\n\tAttrType = 5\n\tAttrValue = Administrator\n\tAttrDescription =\n");
			sb.append("\tAttrName = Password\n\tAttrType = 5\n\tAttrValue = XXXXX\n\tAttrDescription =\n");
			sb.append("\tAttrName = RouterURL\n\tAttrType = 5\n\tAttrValue = localhost:32771/vwrouter\n\tAttrDescription =\n");
			sb.append("\tAttrName = DateTimeMask\n\tAttrType = 5\n\tAttrValue = yyyy.MM.dd hh:mm:ss a zzz\n\tAttrDescription =\n");
			sb.append("\t" + "[End]\n");
			
			sb.append("[End]\n\n");
			
			m_out.write(sb.toString());
 		}
		catch(Exception ex)
		{
  			if (m_out != null)
   			{
    			close();
   			}	
			throw new VWException("vw.api.eai.crossworlds.export.VWExportFile", "Exception writing export file, {0}.", ex.getMessage());
		}				
	}
		
	/**
	 * Maps a process engine type code to an attribute type name. Arrays of Boolean (FIELD_TYPE_BOOLEAN),
	 * Date (FIELD_TYPE_TIME), Float (FIELD_TYPE_FLOAT), Integer (FIELD_TYPE_INT) and String (FIELD_TYPE_STRING)
	 * get an "FN_" prefix; for example, FIELD_TYPE_STRING with isArray gives "FN_String". Participant
	 * (FIELD_TYPE_PARTICIPANT) and attachment (FIELD_TYPE_ATTACHMENT) are always "FN_" types. Any other code returns null.
	 */
	private String getParamType(int iType, boolean isArray)
	{
		String strReturnType = null;
		
  		switch(iType)
		{
			case VWFieldType.FIELD_TYPE_BOOLEAN:
				if (isArray)
				{
					strReturnType = "FN_Boolean";
				}
				else
				{
					strReturnType = "Boolean";
				}
				break;
			case VWFieldType.FIELD_TYPE_TIME:
				if (isArray)
				{
					strReturnType = "FN_Date";
				}
				else
				{
					strReturnType = "Date";
				}
				break;				
			case VWFieldType.FIELD_TYPE_FLOAT:
				if (isArray)
				{
					strReturnType = "FN_Float";
				}
				else
				{
					strReturnType = "Float";
				}
				break;							
			case VWFieldType.FIELD_TYPE_INT:
				if (isArray)
				{
					strReturnType = "FN_Integer";
				}
				else
				{
					strReturnType = "Integer";
				}
				break;							
			case VWFieldType.FIELD_TYPE_STRING:
				if (isArray)
				{
					strReturnType = "FN_String";
				}
				else
				{
					strReturnType = "String";
				}
				break;
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
				strReturnType = "FN_Participant";
				break;
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
				strReturnType = "FN_Attachment";
				break;
			default:
		} 		
  		// An unknown code leaves the result null, and the attribute helpers then write it as "Type
  		// = null".
  		return strReturnType;
	}
		
	/**
	 * Builds one plain attribute block from the arguments, starting with a blank line, with each
	 * line tab-indented. The foreign key, required and server-bound flags are always false.
	 */
	private String getAttributeString(String ostrName, String ostrType, String ostrCardinality, String ostrMaxLength, String ostrIsKey)
	{
		String strAttribute = new String();
		
		strAttribute += "\n\t" + "[Attribute]" + "\n\tName = " + ostrName + "\n" + "\t" + "Type";
		strAttribute += " = " + ostrType + "\n" + "\t" + "Cardinality" + " = " + ostrCardinality + "\n";  
		strAttribute += "\t" + "MaxLength" + " = " + ostrMaxLength + "\n" + "\t" + "IsKey" + " = " + ostrIsKey + "\n";
		strAttribute += "\t" + "IsForeignKey" + " = false\n" + "\t" + "IsRequired" + " = false\n" + "\t" + "IsRequiredServerBound" + " = false\n";
		strAttribute += "\t" + "[End]" + "\n";
		
		return strAttribute;
	}

	/**
	 * String attribute variant with no Cardinality line and MaxLength 0. It adds an
	 * AppSpecificInfo line that carries the given symbolic name with ByValue retrieval.
	 */
	private String getAttributeStringWithInfo(String ostrName, String ostrIsKey, String ostrSymName)
	{
		String strAttribute = new String();
		
		strAttribute += "\n\t" + "[Attribute]" + "\n\tName = " + ostrName + "\n" + "\t" + "Type";
		strAttribute += " = " + "String" + "\n" + "\t" + "MaxLength" + " = " + "0" + "\n";  
		strAttribute += "\t" + "IsKey" + " = " + ostrIsKey + "\n" + "\t" + "IsForeignKey" + " = false\n" + "\t" + "IsRequired" + " = false\n";
		strAttribute += "\t" + "AppSpecificInfo" + " = SymbolicName=" + ostrSymName + ",Retrieve=ByValue\n";
		strAttribute += "\t" + "IsRequiredServerBound" + " = false\n";
		strAttribute += "\t" + "[End]" + "\n";

		return strAttribute;
	}
	
	/**
	 * Holds the same lines as getAttributeString, plus ContainedObjectVersion 1.0.0 and a
	 * Containment relationship after Type. It is used for attachments, participants, arrays and
	 * the parent-to-child link.
	 */
	private String getContainedAttributeString(String ostrName, String ostrType, String ostrCardinality, String ostrMaxLength, String ostrIsKey)
	{
		String strAttribute = new String();
		
		strAttribute += "\n\t" + "[Attribute]" + "\n\tName = " + ostrName + "\n" + "\t" + "Type";
		strAttribute += " = " + ostrType + "\n" + "\t" + "ContainedObjectVersion" + " = " + "1.0.0" + "\n";
		strAttribute += "\t" + "RelationShip" + " = Containment" + "\n" + "\t" + "Cardinality" + " = " + ostrCardinality + "\n";
		strAttribute += "\t" + "MaxLength" + " = " + ostrMaxLength + "\n" + "\t" + "IsKey" + " = " + ostrIsKey + "\n";
		strAttribute += "\t" + "IsForeignKey" + " = false\n" + "\t" + "IsRequired" + " = false\n" + "\t" + "IsRequiredServerBound" + " = false\n";
		strAttribute += "\t" + "[End]" + "\n";

		return strAttribute;
	}
		
}
