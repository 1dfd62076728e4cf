package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWebServiceCache;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.ws.api.WSBinding;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSOperation;
import filenet.ws.api.WSParam;
import filenet.ws.api.WSParamArray;
import filenet.ws.api.WSParamLeaf;
import filenet.ws.api.WSParamParent;
import filenet.ws.api.WSPort;
import filenet.ws.api.WSPortType;
import filenet.ws.api.WSXMLSchema;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class VWWebServiceUtils
{
	/*************************************************************************
	 * Automation Property Data; can be null
	 *************************************************************************/
	private VWAuthPropertyData m_authPropertyData = null;
	
	/*************************************************************************
	 * Web Service Utils are constructed with property data. The property data can be null.
	 * 
	 * @param authPropertyData
	 * 		Authentication property data is passed in so that web services can get the cache and so that error messages
	 * 		can be delivered via VWMessageDialog. The authentication data can be null.
	 *************************************************************************/
	public VWWebServiceUtils( VWAuthPropertyData authPropertyData ) 
	{
		m_authPropertyData = authPropertyData;
	}
	
	/*************************************************************************
	 * Checks if a WS Operation is considered simple or not. 
	 * Operations must follow a set of rules to be considered simple. 
	 * 
	 * 1. The parameter types must be supported VW types.
	 * 2. All parameter names within a message must be unique.
	 * 3. Enum and attribute types are not valid. 
	 * 
	 * @param wsOperation
	 * 		WS Operation to check. The parameter can be null.
	 * @return
	 * 		TRUE if the operation is considered simple. FALSE otherwise.
	 *************************************************************************/
	public boolean isSimpleOperation( WSOperation wsOperation )
	{
		try
		{
			// A null operation is treated as simple.
			if( wsOperation != null )
			{
				// The incoming and outgoing flat parameter list must be checked.
				if( isSimpleMessage( wsOperation.getFlatInMsgParamList() ) == false )
					return false;
				if( isSimpleMessage( wsOperation.getFlatOutMsgParamList() ) == false )
					return false;
			}
			return true;
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return false;
	}

	/*************************************************************************
	 * Gets the operations from the specified WS Definition.
	 * The operations are sorted before being returned.
	 * 
	 * @param partnerLinkDef
	 * 		The BPM definition containing the WS definition. This parameter can be null.
	 * @param bDisplayError
	 * 		TRUE indicates than an attempt should be made to display error messages to the user. FALSE suppresses the error.
	 * 		This parameter does not have any effect of the VWAuthPropertyData passed into the constructor is null.
	 * @return
	 * 		The WSOperation object array associated to the specified Partner Link Definition. The return value can be null.
	 *************************************************************************/
	public WSOperation[] getOperationsFromPartnerLink( VWPartnerLinkDefinition partnerLinkDef, boolean bDisplayError )
	{
		try
		{
			if( partnerLinkDef == null )
				return null;
		
			WSDefinition wsDef = getDefinitionFromPartnerLink( partnerLinkDef );
			if( wsDef == null )
			{
				if( m_authPropertyData != null && bDisplayError == true )
				{
					VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), 
													  VWResource.s_unableToRetrieveOperations, 
													  JOptionPane.INFORMATION_MESSAGE );
				}
				return null;
			}
			
			String portType = partnerLinkDef.getPartnerPortType();
			if( portType == null )
			{
				if( m_authPropertyData != null && bDisplayError == true )
				{
					VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), 
													  VWResource.s_portTypeIsNull, 
													  JOptionPane.INFORMATION_MESSAGE );
				}
				return null;
			}
			
			// Get the WS operations for the partner port type.
			WSOperation[] wsOperations = wsDef.getOperations( portType );
			// An empty operation array is returned as null, so callers only need to test for null.
			if( wsOperations != null && wsOperations.length > 0 )
			{
				// Sort the operations.
				VWQubbleSort qbsort = new VWQubbleSort();
				qbsort.sort( wsOperations );
				return wsOperations;
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return null;
	}
		
	/*************************************************************************
	 * Gets the WS operation from the specified WS Definition by its display name.
	 * 
	 * @param partnerLinkDef
	 * 		The BPM definition containing the WS definition. This parameter can be null.
	 * @param operationName
	 * 		The name of the operation to search for.
	 * @return
	 * 		If the name of the operation is found, that operation object is returned. If the name is not found, null is returned.
	 *************************************************************************/
	public WSOperation getOperationFromPartnerLink( VWPartnerLinkDefinition partnerLinkDef, String operationName )
	{
		try
		{
			if( partnerLinkDef == null )
				return null;

			WSDefinition wsDef = getDefinitionFromPartnerLink( partnerLinkDef );
			if( wsDef != null )
			{
				String portType = partnerLinkDef.getPartnerPortType();
				if( portType != null )
				{
					WSOperation[] wsOperations = wsDef.getOperations( portType );
					if( wsOperations != null )
					{
						for( int i=0; i<wsOperations.length; i++ )
						{
							// Names are matched against the display name; the first match in array
							// order wins.
							if( VWStringUtils.compare( wsOperations[i].getDisplayName(), operationName ) == 0 )
								return wsOperations[i];
						}
					}
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return null;
	}

	/*************************************************************************
	 * Gets the WS definition from the specified partner link.
	 * 
	 * @param partnerLinkDef
	 * 		The BPM definition containing the WS definition. This parameter can be null.
	 * @return
	 * 		The Web Service definition if the cache can retrieve the WS.
	 * 		The Web Service could throw an exception (no validation done on WS here) and null would be returned.
	 *************************************************************************/
	public WSDefinition getDefinitionFromPartnerLink( VWPartnerLinkDefinition partnerLinkDef )
	{
		try
		{
			if( partnerLinkDef == null )
				return null;
		
			String endPoint = partnerLinkDef.getPartnerEndPoint();
			if( endPoint == null )
				return null;
			
			// m_authPropertyData is dereferenced here without a null check; the resulting
			// exception is caught, and null is returned.
			VWWebServiceCache wsCache = m_authPropertyData.getWebServiceCache();
			if( wsCache != null )
				return wsCache.get( endPoint );
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return null;
	}
	
	/*************************************************************************
	 * Gets the array of SOAP port type names.
	 * The port type names are sorted before being returned.
	 * 
	 * @param endPoint
	 * 		The URL to the Web Service WSDL that needs to be parsed for port types. 
	 * @return
	 * 		An array of port type names that have SOAP binding.
	 * 		It is possible for this method to return null.
	 *************************************************************************/
	public String[] getPortTypes( String endPoint )
	{
		String[] portTypes = null;
		try
		{
			// Get the port type names.
			WSDefinition wsDef = null;

			// A wait cursor is needed all throughout this method.
			m_authPropertyData.displayWaitCursor();
			VWWebServiceCache wsCache = m_authPropertyData.getWebServiceCache();
			try
			{
				if( endPoint != null && endPoint.length() > 0 && wsCache != null )
					wsDef = wsCache.get( endPoint );
			}
			catch( Exception ex1 )
			{
				// Retreive the error message and show that message.
				String msg = ex1.getLocalizedMessage();
				// Some exceptions have no localized text, so the plain message is used as a
				// fallback for the dialog.
				if( msg == null || msg.length() == 0 )
					msg = ex1.getMessage();
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), msg, VWResource.s_invalidWSDLURL, JOptionPane.INFORMATION_MESSAGE );
			}
			finally
			{
				m_authPropertyData.restoreDefaultCursor();
			}
			// A blank endpoint, a missing cache or a failed load all leave wsDef null, and only
			// the load failure shows a dialog.
			if( wsDef == null )
				return null;

			// Get the display names for the port types that support Soap binding.
			m_authPropertyData.displayWaitCursor();
			// The definition is added to the cache again after it is fetched, so later lookups for
			// this endpoint use the stored copy.
			if( wsCache != null )	
				wsCache.add( wsDef );
			try
			{
				portTypes = getSOAPPortTypeNames( wsDef );
				// An empty result still returns an empty array to the caller, after the dialog is
				// shown.
				if( portTypes == null || portTypes.length == 0 )
				{
					VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), VWResource.s_noSOAPBinding, JOptionPane.INFORMATION_MESSAGE );
				}
			}
			catch( Exception ex )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), VWResource.s_invalidWSDLURL, JOptionPane.INFORMATION_MESSAGE );
			}
			finally
			{
				m_authPropertyData.restoreDefaultCursor();
			}

			// Sort the port types.
			if( portTypes != null && portTypes.length > 0 )
			{
				VWQubbleSort qbsort = new VWQubbleSort();
				qbsort.sort( portTypes );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
			return null;
		}
		finally
		{
			m_authPropertyData.restoreDefaultCursor();
		}
		return portTypes;
	}
	
	/*************************************************************************
	 * Validates if the given string represents an XML Schema or a URL to a XML Schema.
	 * 
	 * @param schema
	 * 		String URL or String XML. This method can handle null.
	 * @return
	 * 		True if the string is not a URL and is therefore the consequence of the schema being previously loaded.
	 * 		False if the string is a not schema (null and not a URL). The caller needs to retrieve the schema and set the schema object.
	 *************************************************************************/
	public boolean isParsableSchema( String schema )
	{
		if( schema == null )
			return false;
		
		// Get rid of extra white space.
		schema = schema.trim();
		if( schema.length() == 0 )
			return false;
		
		// If the schema doesn't start with an < then the only other possibility than valid schema is a URL.
		if( schema.startsWith( "<" ) == false ) // look for xml
		{
			// These characters definitely mean it's not a schema so always return false.
			if( Character.isLetterOrDigit( schema.charAt( 0 ) ) == true )
				return false;
		}
		
		return true;
	}
	
	/*************************************************************************
	 * Gets the text for an existing XML Schema file specifically for client use.
	 * 
	 * @param fileName
	 * 		The file name for the schema and the relative path of the schema.
	 * @return
	 * 		The XML schema text or null if the schema could not be retrieved.
	 * @throws VWException
	 *************************************************************************/
	public String retrieveSchemaFromServer( String fileName ) throws VWException
	{
        // Blank names return null without contacting the server.
        if( fileName == null )
            return null;

        // Strip the extra white space and check if the string length is more than zero.
        fileName = fileName.trim();	
        if( fileName.length() == 0 )
            return null;
        
        // Retrieve the Schema.
        return m_authPropertyData.getVWSession().fetchFileFromServer( fileName, 1 );
	}

	/*************************************************************************
	 * Gets the names of elements in the schema that can be considered as parameters.
	 * 
	 * @param schema
	 * 		XML schema text. This parameter can be null except it must be a valid schema.
	 * @return
	 * 		The element name array.
	 *************************************************************************/
	public String[] getElementNamesFromSchema( String schema ) throws Exception
	{
		// Text that is not parsable shows a warning only when property data exists; in both cases
		// null is returned.
		if( schema == null || schema.length() <= 0 )
			return null;

		if( isParsableSchema( schema ) == false )
		{
			if( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), 
												  VWResource.s_unableToRetrieveSchemaElements, 
												  JOptionPane.WARNING_MESSAGE );
			}
			return null;
		}

		// Get the element names if they exist.
		String[] elementNames = WSXMLSchema.getSchemaElements( schema );
		// An empty element list is returned as null; a non-empty one is sorted before it is
		// returned.
		if( elementNames != null && elementNames.length > 0 )
		{
			// Sort the element names.
			VWQubbleSort qbsort = new VWQubbleSort();
			qbsort.sort( elementNames );
			return elementNames;
		}

		return null;
	}

	/*************************************************************************
	 * Builds the input or output parameters based on the specified WS Operation.
	 * 
	 * @param instructionDef
	 * 		The Invoke Instruction that receives the parameters.
	 * @param wsOperation
	 * 		The operation used to retrieve the parameters.
	 * @param bIncoming
	 * 		Set to TRUE to add incoming parameters, FALSE otherwise.
	 * 
	 *************************************************************************/
	public void createInvokeParameters( VWInvokeInstruction instructionDef, WSOperation wsOperation, boolean bIncoming )
	{
		if( wsOperation == null )
			return;

		// The operation is assumed to be Simple so the parameters are inserted one at a time.
		WSParam[] flatParams = null;
		// bIncoming selects the operation's output message: parameters coming into the workflow
		// are the values the service returns, and outgoing ones are the values sent to it.
		if( bIncoming == true )
			flatParams = wsOperation.getFlatOutMsgParamList();
		else
			flatParams = wsOperation.getFlatInMsgParamList();
		if( flatParams != null )
		{
			for( int i=0; i<flatParams.length; i++ )
			{
				WSParam wsParam = flatParams[i];
				if( wsParam != null )
				{
					int nType = wsParam.getType();
					int nSubType = wsParam.getSubType();
					
					String paramValue = null;
					WSParam wsChild = null;
					boolean bIsArray = wsParam.isArray();
					
					// An untyped parameter is treated as a string without a value.
					if( nType == -1 )
					{
						// Forcing the value to null means an untyped parameter is never bound to a
						// field, even when a field of the same name exists.
						nType = 2;
						paramValue = null;
					}
					else
					{
						if( nType == 2 && wsParam.isAttachmentReference() == true )
							nType = 32; // String reference -> attachment reference
					}
	
					// For an array parent, the type is taken from its first child.
					if( wsParam.isArrayParent() && wsParam instanceof WSParamParent )
					{
						WSParam[] wsChildren = ((WSParamParent)wsParam).getChildren();
						if( wsChildren != null && wsChildren.length > 0 )
						{
							wsChild = wsChildren[0];
		
							if( wsChild != null )
							{
								nType = wsChild.getType();
								nSubType = wsChild.getSubType();
								// The attachment check reads the parent, not the child, so the
								// attachment flag follows the array parent.
								if( nType == 2 && wsParam.isAttachmentReference() == true )
									nType = 32; // String reference -> attachment reference
								bIsArray = true;
							}
						}
					}
					
					// This is important; the environment data will prevail in name matching. 
					// Retrieve the field definition. 
					VWFieldDefinition fieldDef = m_authPropertyData.getField( wsParam.getName() );				
					// A field is bound as the value only when its name, type and array flag all
					// match; otherwise the parameter is created without a value.
					if( fieldDef != null && fieldDef.getFieldType() == nType && fieldDef.isArray() == bIsArray )
						paramValue = wsParam.getName();
					
					if( isValidVWType( nType, nSubType ) == true )
					{
						try
						{
							VWWebServiceParameterDefinition wsParamDef = null;
							if( bIncoming == true )
								wsParamDef = instructionDef.createInComingParameter( wsParam.getName(), paramValue, nType, bIsArray );
							else
								wsParamDef = instructionDef.createOutGoingParameter( wsParam.getName(), paramValue, nType, bIsArray );
							
							// Set the flat param data.
							if( wsParamDef != null )	
							{
								wsParamDef.setAttributes( wsParam.getAttribute() );
								wsParamDef.setLexicalLevel( wsParam.getLevel() );
								wsParamDef.setNameSpace( wsParam.getNamespace() );
								wsParamDef.setSchemaSubType( wsParam.getSubType() );
								// The sequence number is the index in the flat list, so skipped
								// null or unsupported entries leave gaps in the numbering.
								wsParamDef.setSequenceNumber( i );
								if( nType == 32 )
									wsParamDef.setAttachmentByValue( !wsParam.isAttachmentReference() );
									
								// If the array data exists as a child param, then use that data else use the general parameter.
								if( wsChild != null && wsChild instanceof WSParamArray )
								{
									wsParamDef.setArrayAttributes( ((WSParamArray)wsChild).getArrayElementAttribute() );
									wsParamDef.setArrayNameSpace( ((WSParamArray)wsChild).getArrayElementNamespace() );
									wsParamDef.setArrayTag( ((WSParamArray)wsChild).getArrayElementName() );
								}
								else if( wsParam.isArray() == true )
								{
									wsParamDef.setArrayAttributes( wsParam.getAttribute() );
									wsParamDef.setArrayNameSpace( wsParam.getNamespace() );
									wsParamDef.setArrayTag( wsParam.getName() );
								}
							}
						}
						catch( Exception ex )
						{
							VWDebug.logException( ex );
						}
						// A creation failure is only logged, and the loop still moves to the next
						// parameter; the println below runs only for unsupported types.
						continue;
					}
	
					// If you reached here, then the parameter was not added because its type is not supported.
					System.out.println("Error creating parameter: " + wsParam );
				}
			}
		}
	}

	/*************************************************************************
	 * Updates the invoke instruction with the defined operation. If the operation is simple, the parameters are added.
     * If the operation is complex, the input message expression is set, but no parameters are added.
	 * 
	 * @param wsOperation
	 * 		The complex parameters will be stored in the message instead of parameters. Can be null.
	 * @param invokeInst
	 * 		The invoke instruction to update. The instruction cannot be null.
	 *************************************************************************/
	public void updateInvokeInstruction( WSOperation wsOperation, VWInvokeInstruction invokeInst )
	{
		try
		{
			if( wsOperation != null )
			{
				invokeInst.setInputMsgName( wsOperation.getInputName() );
				invokeInst.setOutputMsgName( wsOperation.getOutputName() );
				if( isSimpleOperation( wsOperation ) == true )
				{
					// Saves the old param defs so their values can be carried over by name.
					VWWebServiceParameterDefinition[] oldIncomingParamDefs = invokeInst.getInComingParameterDefinitions();
					VWWebServiceParameterDefinition[] oldOutgoingParamDefs = invokeInst.getOutGoingParameterDefinitions();
					
					//Simple
					invokeInst.setInputMsgExpr( null );		// remove complex input expression
					invokeInst.setOutputMsgExpr( null );	// remove complex output expression
					// Parameters are rebuilt from scratch, so the old definitions must be read
					// before this call or their values are lost for the name carry-over below.
					invokeInst.deleteAllParameters();
					createInvokeParameters( invokeInst, wsOperation, true );  //incoming
					createInvokeParameters( invokeInst, wsOperation, false ); //outgoing
					
					// Restore the old values of parameters whose names still exist.
					VWWebServiceParameterDefinition[] newIncomingParamDefs = invokeInst.getInComingParameterDefinitions();
					if( oldIncomingParamDefs != null && newIncomingParamDefs != null )
					{
						// Values are carried over by name alone: a new parameter gets the value of
						// the first old parameter with the same name, whatever its type or array
						// flag. Names absent from the old list keep the value set during creation.
						for( int nNewIndex=0; nNewIndex<newIncomingParamDefs.length; nNewIndex++ )
						{
							for( int nOldIndex=0; nOldIndex<oldIncomingParamDefs.length; nOldIndex++ )
							{
								if( VWStringUtils.compare( oldIncomingParamDefs[nOldIndex].getName(), newIncomingParamDefs[nNewIndex].getName() ) == 0 )
								{
									newIncomingParamDefs[nNewIndex].setValue( oldIncomingParamDefs[nOldIndex].getValue() );
									break;
								}
							}
						}
					}
					VWWebServiceParameterDefinition[] newOutgoingParamDefs = invokeInst.getOutGoingParameterDefinitions();
					if( oldOutgoingParamDefs != null && newOutgoingParamDefs != null )
					{
						for( int nNewIndex=0; nNewIndex<newOutgoingParamDefs.length; nNewIndex++ )
						{
							for( int nOldIndex=0; nOldIndex<oldOutgoingParamDefs.length; nOldIndex++ )
							{
								if( VWStringUtils.compare( oldOutgoingParamDefs[nOldIndex].getName(), newOutgoingParamDefs[nNewIndex].getName() ) == 0 )
								{
									newOutgoingParamDefs[nNewIndex].setValue( oldOutgoingParamDefs[nOldIndex].getValue() );
									break;
								}
							}
						}
					}
				}
				else
				{
					// Complex
					invokeInst.deleteAllParameters();
					// A complex operation keeps no parameters, and only the input expression is
					// set from the template; any output expression left by an earlier simple setup
					// is not cleared here.
					invokeInst.setInputMsgExpr( wsOperation.getExpressionInMessageTemplate() );		// set complex input expression
				}
			}
			else
			{
				// With no operation, every operation-related setting, including correlation sets,
				// is cleared so that nothing stale stays on the instruction.
				invokeInst.setOperationName( null );
				invokeInst.setInputMsgName( null );
				invokeInst.setOutputMsgName( null );
				invokeInst.deleteAllParameters();
				invokeInst.setInputMsgExpr( null );		// remove complex input expression
				invokeInst.setOutputMsgExpr( null );	// remove complex output expression
				invokeInst.setInputCorrelationSetName( null );
				invokeInst.setInputCorrelationSetProperties( null );
				invokeInst.setOutputCorrelationSetName( null );
				invokeInst.setOutputCorrelationSetProperties( null );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}
	
	/*************************************************************************
	 * Checks if a Flat WS Param list can be considered simple or not. 
	 * The list must follow a set of rules to be considered simple. 
	 * 
	 * 1. Parameters below the top level must have supported VW types.
	 * 2. All parameter names must be unique.
	 * 3. An array parent can have at most one child, which must be an array param with a supported type.
	 * 4. Enum and attribute types are not valid. 
	 * 
	 * @param flatParams
	 * 		The flat parameter list to validate. This parameter can be null.
	 * @return
	 * 		TRUE if the message is considered simple. FALSE otherwise.
	 *************************************************************************/
	private boolean isSimpleMessage( WSParam[] flatParams )
	{
		try
		{
			// A null list means the message has no parameters, which counts as simple.
			if( flatParams == null ) // this must be supported
				return true;
			
			Hashtable nameCollection = new Hashtable();
			Integer dummyValue = new Integer( -1 );
			for( int i=0; i<flatParams.length; i++ )
			{
				WSParam wsParam = flatParams[i];
				// Any null entry makes the message non-simple rather than being skipped.
				if( wsParam == null )
					return false;
				
				// Simple check 1 of 3: The data type must be supported.
				if( wsParam.getLevel() > 1 )
				{
					if( wsParam.getType() != -1 && 
						isValidVWType( wsParam.getType(), wsParam.getSubType() ) == false )
							return false; // The data type is not supported.
				}
				
	            // Simple check 2 of 3: Cannot be an attribute or enum.
				if( wsParam instanceof WSParamLeaf )
				{
					if( ((WSParamLeaf)wsParam).isEnumType() == true )
						return false;
					if( ((WSParamLeaf)wsParam).isAttribute() == true )
						return false;
				}
				
				// Simple check 3 of 3: The fields names must be unique.
				if( nameCollection.containsKey( wsParam.getName() ) == true )
					return false;
				nameCollection.put( wsParam.getName(), dummyValue );
				
				// The array construct can contain an array token and up to one child with a VW Data Type. 
				if( wsParam.isArrayParent() == true && wsParam instanceof WSParamParent )
				{
					WSParam[] wsChildren = ((WSParamParent)wsParam).getChildren();
					if( wsChildren != null )
					{
						// An array parent may have zero or one child; with one child, that child
						// must be a WSParamArray of a supported type.
						if( wsChildren.length > 1 )
							return false;
						for( int j=0; j<wsChildren.length; j++ )
						{
							WSParam wsChild = wsChildren[j];
							if( wsChild == null || wsChild instanceof WSParamArray == false )
								return false;
							if( isValidVWType( wsChild.getType(), wsChild.getSubType() ) == false )
								return false;
							// The child name may equal a name already seen, because the array
							// element can share its parent's name; it is only added when it is
							// new, so a later sibling with the same name is still rejected.
							if( nameCollection.containsKey( wsChild.getName() ) == false )
							{
								// Only add the name if it isn't already in the collection.
								nameCollection.put( wsChild.getName(), dummyValue );
							}
						}
					}
				}
			}
			
			// This operation is considered simple.
			return true;
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return false;
	}

	/*************************************************************************
	 * Checks if a VW Type and VW SubType are valid.
	 * The constants used in this method are based on BPEL data constants.
	 * 
	 * @param nType
	 * 		The VW type to test.
	 * @param nSubType
	 * 		The VW sub type to test.
	 * @return
	 * 		TRUE if the type is considered valid. FALSE otherwise.
	 *************************************************************************/
	private boolean isValidVWType( int nType, int nSubType )
	{
		// Each type accepts -1, meaning no subtype, plus a fixed set of subtypes; any other pair,
		// or any type not listed, is invalid. Types 2 and 128 share one subtype set.
		switch( nType )
		{
			case 1:
				switch( nSubType )
				{
					case -1:
					case 3:
					case 4:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
						return true;
				}
				break;
					
			case 2:
			case 128:
				switch( nSubType )
				{
					case -1:
					case 0:
					case 1:
					case 2:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 41:
					case 42:
					case 43:
						return true;
				}
				break;

			case 4:
				switch( nSubType )
				{
					case -1:
					case 21:
						return true;
				}
				break;

			case 8:
				switch( nSubType )
				{
					case -1:
					case 18:
					case 19:
					case 20:
						return true;
				}
				break;

			case 16:
				switch( nSubType )
				{
					case -1:
					case 22:
					case 23:
					case 25:
						return true;
				}
				break;

			case 32:
				switch( nSubType )
				{
					case -1:
					case 0:
					case 5:
					case 6:
						return true;
				}
				break;
		}
		return false;
	}

	/*************************************************************************
	 * Gets the array of SOAP port type names.
	 * 
	 * @param wsDef
	 * 		The Web Service definition object - cannot be null.
	 * @return
	 * 		An array of port type names that have SOAP binding.
	 *************************************************************************/
	private String[] getSOAPPortTypeNames( WSDefinition wsDef )
	{
		// Port types are listed in definition order, and only those whose default port has a SOAP
		// binding are kept. The result can be an empty array, but null only when the definition
		// has no port types.
		WSPortType[] wsPortTypes = wsDef.getPortTypes();
		if( wsPortTypes == null || wsPortTypes.length == 0 )
			return null;
		Vector soapPortTypes = new Vector(1);
		for( int i=0; i<wsPortTypes.length; i++ )
		{
			String portTypeName = wsPortTypes[i].getName();
			
			// Get port binding for the port type
			WSPort wsPort = wsDef.getDefaultPort( portTypeName );
			if( wsPort != null )
			{
				WSBinding wsBinding = wsPort.getBinding();
				if( wsBinding != null )
				{
					// Get default SOAP port binding for the port type
					if( wsBinding.getSoapBinding() != null )
						soapPortTypes.add( portTypeName );
				}
			}
		}
		// toArray with a zero-length array allocates a String[] of the right size, which avoids a
		// cast failure from an Object[].
		return (String[])soapPortTypes.toArray( new String[0] );
	}
}
