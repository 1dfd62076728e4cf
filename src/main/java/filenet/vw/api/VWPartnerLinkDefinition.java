package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This Object contains the parameters of a Partner Link.
 * 
 * <p>
 * There is no explicit file for this interface however, it can be 
 * persisted should you decide to save to XML.
 */

public final class VWPartnerLinkDefinition implements Serializable, Cloneable
{
	private static final long serialVersionUID = 7456L;

	public static String _get_FILE_DATE() { return "$Date:   07 Jan 2005 14:24:14  $"; }
	public static String _get_FILE_AUTHOR() { return "$Author:   pwriter  $"; }
	public static String _get_FILE_REVISION() { return "$Revision:   1.20  $"; }


	protected String m_Name = null;

	private String m_MyPortType = null;
	
	private String m_MyRole = null;
	
	private String m_PartnerEndPoint = null;
	
	private String m_PartnerPortType = null;
	
	private String m_PartnerRole = null;

	// references to instructions using this partnerlink.
	private Vector m_ReceiveInstns = new Vector();
	
	private Vector m_ReplyInstns = new Vector();
	
	// reference to the workflow, never cloned.
	private VWWorkflowDefinition myWorkflow;

/////////////////////////////////////////////////////
///////////////  Package Methods
/////////////////////////////////////////////////////

	/**
	 * Constructor should only be called by VWWorkflowDefinition
	 */
	protected VWPartnerLinkDefinition ( VWWorkflowDefinition theWorkflow, String theName )
	throws VWException
	{
		// A partner link can't exist without a workflow, because setName needs one to check that
		// names are unique.
		if ( theWorkflow == null )
		{
			throw new VWException ( "vw.api.VWPartnerLinkDefinitionInvalidWorkflow"
									, "theWorkflow is invalid, (null)." );
		}

		myWorkflow = theWorkflow;

		setName ( theName );
	}

/////////////////////////////////////////////////////
///////////////  Public Methods
/////////////////////////////////////////////////////

	/**
	 * returns the name of the partnerlink definition
	 * as understood by all other interfaces (ex. receiveinstruction).
	 * 
	 * @return	the name of the partnerlink.
	 */	
	public String getName ()
	{
		return m_Name;
	}
	
	/**
	 * returns Web Service PortType of the BPM Component
	 */
	public String getMyPortType ()
	{
		return m_MyPortType;
	}
	
	/**
	 * returns Web Service PortType Role of the BPM Component
	 */
	public String getMyRole ()
	{
		return m_MyRole;
	}
	
	/**
	 * returns Web Service PartnerLink Endpoint 
	 */
	public String getPartnerEndPoint ()
	{
		return m_PartnerEndPoint;
	}
	
	/**
	 * returns Web Service PartnerLink PortType
	 */
	public String getPartnerPortType ()
	{
		return m_PartnerPortType;
	}
	
	/**
	 * returns Web Service PartnerLink PortType Role
	 */
	public String getPartnerRole ()
	{
		return m_PartnerRole;
	}

	/**
	 * sets the name of the partnerlink definiton
	 * as understood by other interfaces (ex. receiveinstruction)
	 * 
	 * @param theName		name of partnerlink.
	 * 
	 */	
	 
	public void setName ( String theName )
	throws VWException
	{
		if ( theName == null || theName.length() == 0 )
		{
			throw new VWException ( "vw.api.VWPartnerLinkDefinitionInvalidName"
									, "Setting partner link name, theName is invalid, (null or zero length)." );
		}

		// does the new selection change anything?
		if ( theName.equals ( m_Name ) ) return;

		// The length and character checks run only when the name actually changes, so the current
		// name is never re-checked. The equality test above returns before the uniqueness lookup,
		// so a name is never rejected as a duplicate of itself.
		if ( theName.length() > 15 )
		{
			throw new VWException ( "vw.api.VWPartnerLinkDefinitionInvalidNameTooLong"
									, "Setting partner link name, theName is invalid because it contains more than 15 characters." );
		}

		// the characters after the first one may only be letters, digits or underscores.
		for ( int i=1; i<theName.length(); i++ )
		{
			char c = theName.charAt ( i );
			if ( Character.isLetterOrDigit ( c ) || c=='_' ) continue;

			throw new VWException ( "vw.api.VWPartnerLinkDefinitionInvalidNameBadCharacter"
									, "Setting partner link name, theName is invalid" 
								    + " because it contains an invalid character \"{0}\","
									+ " the name can only contain letters, digits and underscore characters."
									, String.valueOf ( c ) );
		}
		// is the desired name of the partner link already used somewhere in
		// the workflow definition?
		if ( getWorkflowDefinition().isExistingPartnerLinkName ( theName ) )
		{
			throw new VWException ( "vw.api.VWPartnerLinkDefinitionNameAlreadyExists"
									, "Setting partner link name, theName is invalid"
									  + ", (a partner link named {0} already exists in this workflow definition)."
									, theName );
		}
		// if it's ok, we need to change the reference in any
		// receive or reply steps referencing this partnerlink.
		m_Name = theName;
		if ( m_ReceiveInstns != null )
		{	for ( int i=0; i<m_ReceiveInstns.size(); i++ )
			{
				((VWReceiveInstruction) m_ReceiveInstns.elementAt(i)).setPartnerLinkName(theName); 
			}
		}
		if ( m_ReplyInstns != null )
		{	for ( int i=0; i<m_ReplyInstns.size(); i++ )
			{
				((VWReplyInstruction) m_ReplyInstns.elementAt(i)).setPartnerLinkName(theName); 
			}
		}
	}

	/**
	 * sets the Web Service PortType of the BPM Component
	 */
	public void setMyPortType ( String theMyPortType )
	throws VWException
	{
		 m_MyPortType = theMyPortType;
	}
	
	/**
	 * sets the Web Service PortType Role of the BPM Component
	 */
	public void setMyRole ( String theMyRole )
	throws VWException
	{
		 m_MyRole = theMyRole;
	}
	
	/**
	 * sets the Web Service PartnerLink Endpoint 
	 */
	public void setPartnerEndPoint ( String thePartnerEndPoint )
	throws VWException
	{
		 m_PartnerEndPoint = thePartnerEndPoint;
	}
	
	/**
	 * sets the Web Service PartnerLink PortType
	 */
	public void setPartnerPortType ( String thePartnerPortType )
	throws VWException
	{
		 m_PartnerPortType = thePartnerPortType;
	}
	
	/**
	 * sets the Web Service PartnerLink PortType Role
	 */
	public void setPartnerRole ( String thePartnerRole )
	throws VWException
	{
		 m_PartnerRole = thePartnerRole;
	}
	
	/**
	 * returns a reference to the workflow definitin that this
	 * partnerlink belongs to. This method should never return
	 * a reference to a clone of the existing workflow.
	 * 
	 * @return the workflow
	 */	
	protected VWWorkflowDefinition getWorkflowDefinition()
	{
		return myWorkflow;
	}
	
	/**
	 * set a reference to the workflow definitin that this
	 * partnerlink belongs to. This method should never be
	 * passed a reference to a clone of the existing workflow.
	 * 
	 * @param theWorkflow : the workflow
	 */	
	protected void setWorkflow ( VWWorkflowDefinition theWorkflow )
	{
		// A null is accepted here, and validate then throws for it.
		myWorkflow = theWorkflow;
	}
	
	/**
	 * Validates a partnerlink or partnerlink references for
	 * unrecoverable errors.	
	 * 
	 * @param theSession	   The session to use for any non-session based 
	 * 						   validation (The method may have direct access
	 * 						   to the containing workflow instead).
	 * @param EDefVector       An already existing Vector to add any validation 
	 *                         error records encountered, or null, which asks 
	 *                         us to create and fill the vector instead.
	 * @exception VWException  A problem occurred.
	 */	
	public void validate ( VWSession theSession, Vector EDefVector )
	throws VWException
	{
		// When the caller passes null, the errors are collected into a local Vector that is never
		// returned, so they are lost to the caller.
		if ( EDefVector == null ) EDefVector = new Vector();
		
		//		a workflow must be set as the owner of this partner link
		if ( myWorkflow == null )
		{
			throw new VWException ( "vw.api.VWPartnerLinkDefinitionNullWorkflowRef"
									, "No reference to containing workflow definition, runtime milestone definition, cannot validate." );
		}
		
		//		partner link name must not be null or empty
		if ( m_Name == null || m_Name.length() == 0 )	
		{
			VWString theMessage = new VWString( "vw.api.VWPartnerLinkNullName"
					,"Partner link name is null or empty" );
			
			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_PARTNERLINK
					,VWValidationError.VALIDATION_LEVEL_ERROR
					,null
					,null
					,theMessage.toString()
					,null);
			EDefVector.addElement( theError );
		
		}
		
		//		Partner link that has all null or empty port types is no good.
		if ( (m_PartnerPortType == null || m_PartnerPortType.length() == 0 ) 
			  && (m_MyPortType ==  null || m_MyPortType.length() == 0) )
		{
			VWString theMessage = new VWString( "vw.api.VWPartnerLinkBadPortTypeCombination"
					,"Both MyPortType and PartnerPortType are null or empty, at least one"
					 +" of them must have a non-null value.");
			
			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_PARTNERLINK
					,VWValidationError.VALIDATION_LEVEL_ERROR
					,m_Name
					,null
					,theMessage.toString()
					,null);
			EDefVector.addElement( theError );	
		}

		//        			if there is a MyPortType, then there must be a Receive somewhere in this workflow that uses this partner link
		if  ((m_MyPortType != null) && (m_ReceiveInstns ==null || m_ReceiveInstns.size()==0))
		{
			VWString theMessage = new VWString( "vw.api.VWPartnerLinkMyPortTypeButNoReceivesInWorkflow"
					,"MyPortType is not null, ( so this is a receive partner link ), but there"
					 +" are no receive instruction defined in this workflow that uses this partnerlink.");

			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_PARTNERLINK
					,VWValidationError.VALIDATION_LEVEL_ERROR
					,m_Name
					,null
					,theMessage.toString()
					,null);
			EDefVector.addElement( theError );							
		}
		
		//		if partnerPortType is non-null, then partnerEndPoint can't be null or empty
		if  (
				( m_PartnerPortType != null && m_PartnerPortType.length() != 0 ) 
				&& ( m_PartnerEndPoint == null || m_PartnerEndPoint.length() == 0 )
			)
		{ 
			VWString theMessage = new VWString( "vw.api.VWPartnerLinkBadPartnerPortTypePartnerEndPointCombination"
				,"PartnerPortType is {0}, but the PartnerEndPoint is null or empty."
				, m_PartnerPortType );

			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_PARTNERLINK
					,VWValidationError.VALIDATION_LEVEL_ERROR
					,m_Name
					, m_PartnerPortType
					,theMessage.toString()
					,null);
			EDefVector.addElement( theError );							
		}
		
		//		conversely, if partnerEndPoint is non-null, then partnerPortType can't be null or empty
		if ( ( m_PartnerEndPoint != null && m_PartnerEndPoint.length() != 0 ) 
				&& ( m_PartnerPortType == null || m_PartnerPortType.length() == 0) 
			)
		{ 
			VWString theMessage = new VWString( "vw.api.VWPartnerLinkBadPartnerPortTypePartnerEndPointCombination2"
				,"PartnerEndPoint is {0}, but the PartnerPortType is null or empty."
				, m_PartnerEndPoint );

			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_PARTNERLINK
					,VWValidationError.VALIDATION_LEVEL_ERROR
					,m_Name
					, m_PartnerPortType
					,theMessage.toString()
					,null);
			EDefVector.addElement( theError );							
		}
		
		// Every reply is compared with every other reply, which is quadratic in the number of
		// replies.
		if (  !m_ReplyInstns.isEmpty() )
		{
			Enumeration RepI = m_ReplyInstns.elements();
			while ( RepI.hasMoreElements() )
			{
				VWReplyInstruction repA = (VWReplyInstruction) RepI.nextElement();
				Enumeration RepCol = m_ReplyInstns.elements();
				while ( RepCol.hasMoreElements() )
				{
					VWReplyInstruction repB = (VWReplyInstruction) RepCol.nextElement();

					//			if you find two replies with the same partnerlink and operation
					//	 		then the parameters MUST be the same( so values may be different,
					//			but we're not talking about parameter values here, we're talking
					//			parameter definition, ( exposed/internal, sequence number, etc. )

					if ( repA == repB || repA.getOperationName() == null || repA.getOperationName().length() <= 0 ||
						repB.getOperationName() == null || repB.getOperationName().length() <= 0||
						!repA.getOperationName().equals( repB.getOperationName() )  ) continue;

					VWWebServiceParameterDefinition [] paramA = repA.getParameterDefinitions();
					int repA_pCount = 0;
					if ( paramA != null )
					{
						repA_pCount = paramA.length;
					}
					VWWebServiceParameterDefinition [] paramB = repB.getParameterDefinitions();
					int repB_pCount = 0;
					if ( paramB != null )
					{
						repB_pCount = paramB.length;
					}

					// If either reply has no parameters, the pair is skipped, so it is never
					// reported as different.
					if ( repA_pCount == 0 || repB_pCount == 0 ) continue;

					//  find the next parameter in paramB starting at the same sequence number.
					//	if there isn't one, tell the user.
					//	if there is one, but its definition differs, tell the user.
					for ( int iA=0; iA<repA_pCount; iA++ )
					{
						//	only parameters with a non-zero lexical level are compared.
						if ( paramA[iA].getLexicalLevel() == 0 ) continue;

						VWWebServiceParameterDefinition B = null;
						// Starts at A's sequence number and walks forward to B's first parameter
						// whose lexical level is non-zero. Example: A's parameter with sequence 2
						// against B with 5 parameters tries indices 2, 3 and 4. If A's sequence
						// number is at or past B's count, B stays null and the first error below
						// is reported.
						for ( int seqI = paramA[iA].getSequenceNumber(); seqI < repB_pCount; seqI++ )
						{
							try
							{
								// Any exception thrown here, including an out-of-range index, is
								// swallowed and the scan moves on to the next index.
								B = repB.getParameterDefinition ( seqI );
								if ( B != null && B.getLexicalLevel() != 0 ) break;
								// Resetting to null keeps a level-zero or null match from being
								// taken as a result when the loop runs out.
								B = null;
							} catch ( Exception e )
							{	continue;	} // index out of range
						}

						if ( B == null )
						{
							VWString theMessage = new VWString( "vw.api.VWPartnerLinkFoundRepliesWithDifferentParametersA"
								, "A Reply instruction in map(step) \"{0}\" has the same partnerlink and operation as a reply instruction in map(step) \"{1}\","
									 + " but the parameters passed to these reply instruction are different, only the values of the parameters may differ."
									 + " No Parameter was found in the second reply to match the parameter named \"{2}\" in the first reply."
								, repA.myCompoundStep.getMap().getName() + " ( " + repA.myCompoundStep.getName()+" )"
								, repB.myCompoundStep.getMap().getName() + " ( " + repB.myCompoundStep.getName()+" )"
								, paramA[iA].getName() );

							VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION
									,VWValidationError.VALIDATION_LEVEL_ERROR
									, repA.myCompoundStep.getName()
									,VWActionType.typeToString(VWActionType.ACTION_TYPE_REPLY) 
									,theMessage.toString()
									,repA.myCompoundStep.getMap().getName()
									,repA.myCompoundStep.getStepId()
									,repA.getInstructionId()
									);
							EDefVector.addElement( theError );
							// Only the first mismatch per pair is reported, then the pair is left.
							break;
						}

						//	if the two parameters have differences other than value...report.
						if ( !paramA[iA].isIdenticalExceptForValue ( B ) )
						{
							VWString theMessage = new VWString( "vw.api.VWPartnerLinkFoundRepliesWithDifferentParametersB"
								, "A Reply instruction in map(step) \"{0}\" has the same partnerlink and operation as a reply instruction in map(step) \"{1}\" ,"
									 + " but the parameters passed to these reply instruction have different definitions,"
									 + " only the values of the parameters may differ."
								   + "  Parameters named {2} have compatible sequence numbers but different definitions."
								, repA.myCompoundStep.getMap().getName() + "( " + repA.myCompoundStep.getName()+" )"
								, repB.myCompoundStep.getMap().getName() + "( " + repB.myCompoundStep.getName()+" )"
								, paramA[iA].getName() + " (# " + String.valueOf ( paramA[iA].getSequenceNumber() ) + ")"
								+ ", " + B.getName() + " (# " + String.valueOf ( B.getSequenceNumber() ) + ")"
								);

							VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION
										,VWValidationError.VALIDATION_LEVEL_ERROR
										, repA.myCompoundStep.getName()
										,VWActionType.typeToString(VWActionType.ACTION_TYPE_REPLY) 
										,theMessage.toString()
										,repA.myCompoundStep.getMap().getName()
										,repA.myCompoundStep.getStepId()
										,repA.getInstructionId()
										);
							EDefVector.addElement( theError );
							break;
						}						
					}
				}
			}
		}
		
		//        			if there is reply step, there must be a receive step with the same opName
		if ( !m_ReplyInstns.isEmpty() )
		{	
			Enumeration RepCol = m_ReplyInstns.elements();
			while ( RepCol.hasMoreElements() )
			{
				boolean found = false;
				VWReplyInstruction repA = (VWReplyInstruction) RepCol.nextElement();
				VWReceiveInstruction recI = null;
				if ( !m_ReceiveInstns.isEmpty() )
				{
					for ( int i=0; i<m_ReceiveInstns.size(); i++ )
					{
						recI = (VWReceiveInstruction) m_ReceiveInstns.elementAt(i);
						// A null receive or null operation name is skipped, not treated as a
						// match.
						if ( recI == null || recI.getOperationName() == null || repA.getOperationName() == null )	continue;
						if (  repA.getOperationName().equals( recI.getOperationName() ) ) 
						{
							found = true;
							break;
						}
					}
				}
				if ( !found )
				{
					// This reuses the message key of the reply-parameter check, but the default
					// text is different.
					VWString theMessage = new VWString( "vw.api.VWPartnerLinkFoundRepliesWithDifferentParametersA"
						, "A Reply instruction in map(step) \"{0}\" uses partnerlink \"{1}\" and operation \"{2}\","
							 + " but no receive instruction in this workflow defines that operation."
						, repA.myCompoundStep.getMap().getName() + "( " + repA.myCompoundStep.getName()+" )"
						, m_Name
						, repA.getOperationName()
						);
					VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION
							,VWValidationError.VALIDATION_LEVEL_ERROR
							, repA.myCompoundStep.getName()
							,VWActionType.typeToString(VWActionType.ACTION_TYPE_REPLY) 
							,theMessage.toString()
							,repA.myCompoundStep.getMap().getName()
							,repA.myCompoundStep.getStepId()
							,repA.getInstructionId()
							);
					EDefVector.addElement( theError );
				}
			}
		}

		
		//        			if there is receive step, then if more than one has the same opName they must have the same parameters
		//        			(so the values may be different).
		if ( !m_ReceiveInstns.isEmpty() )
			{	
				Enumeration RepI = m_ReceiveInstns.elements();
				while ( RepI.hasMoreElements() )
				{
					VWReceiveInstruction recA = (VWReceiveInstruction) RepI.nextElement();
					Enumeration RepCol = m_ReceiveInstns.elements();
					while ( RepCol.hasMoreElements() )
					{	
						
						VWReceiveInstruction recB = (VWReceiveInstruction) RepCol.nextElement();
						// This uses the same pairing rules as the reply check above. Unlike that
						// check, it has no early skip when either parameter list is empty; an
						// empty list just makes the loops below run zero times, or leaves B null
						// for every A parameter.
						if ( recA == recB || recA.getOperationName() == null || recA.getOperationName().length() <= 0 ||
							recB.getOperationName() == null || recB.getOperationName().length() <= 0||
							!recA.getOperationName().equals( recB.getOperationName() )  ) continue;
						
						VWWebServiceParameterDefinition [] paramA = recA.getParameterDefinitions();
						int recA_pCount = 0;
						if ( paramA != null )
						{
							recA_pCount = paramA.length;
						}
						VWWebServiceParameterDefinition [] paramB = recB.getParameterDefinitions();
						int recB_pCount = 0;
						if ( paramB != null )
						{
							recB_pCount = paramB.length;
						}
						
						
						//  find the next parameter in paramB starting at the same sequence number.
						//	if there isn't one, tell the user.
						//	if there is one, but its definition differs, tell the user.
						for ( int iA=0; iA<recA_pCount; iA++ )
						{
							//	only parameters with a non-zero lexical level are compared.
							if ( paramA[iA].getLexicalLevel() == 0 ) continue;
							
							VWWebServiceParameterDefinition B = null;
							// This walk works the same way as the reply walk, starting at A's
							// sequence number within B's parameter count.
							for ( int seqI = paramA[iA].getSequenceNumber(); seqI < recB_pCount; seqI++ )
							{
								try
								{
									B = recB.getParameterDefinition ( seqI );
									if ( B != null && B.getLexicalLevel() != 0 ) break;
									B = null;
								} catch ( Exception e )
								{	continue;	} // index out of range
							}
							
							if ( B == null )
							{
								VWString theMessage = new VWString( "vw.api.VWPartnerLinkFoundReceivesWithDifferentParametersA"
									, "A Receive instruction in map(step) \"{0}\" has the same partnerlink and operation as a receive instruction in map(step) \"{1}\","
										 + " but the parameters passed to these receive instruction are different, only the values of the parameters may differ."
										 + " No Parameter was found in the second receive to match the parameter named \"{2}\" in the first receive."
									, recA.myCompoundStep.getMap().getName() + " ( " + recA.myCompoundStep.getName()+" )"
									, recB.myCompoundStep.getMap().getName() + " ( " + recB.myCompoundStep.getName()+" )"
									, paramA[iA].getName() );
	
								VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION
										,VWValidationError.VALIDATION_LEVEL_ERROR
										, recA.myCompoundStep.getName()
										,VWActionType.typeToString(VWActionType.ACTION_TYPE_RECEIVE) 
										,theMessage.toString()
										,recA.myCompoundStep.getMap().getName()
										,recA.myCompoundStep.getStepId()
										,recA.getInstructionId()
										);
								EDefVector.addElement( theError );
								break;
							}
							
							//	if the two parameters have differences other than value...report.
							if ( !paramA[iA].isIdenticalExceptForValue ( B ) )
							{
								VWString theMessage = new VWString( "vw.api.VWPartnerLinkFoundReceiveWithDifferentParametersB"
									, "A Receive instruction in map(step) \"{0}\" has the same partnerlink and operation as a receive instruction in map(step) \"{1}\" ,"
										 + " but the parameters passed to these receive instruction have different definitions,"
										 + " only the values of the parameters may differ."
									   + "  Parameters named {2} have compatible sequence numbers but different definitions."
									, recA.myCompoundStep.getMap().getName() + "( " + recA.myCompoundStep.getName()+" )"
									, recB.myCompoundStep.getMap().getName() + "( " + recB.myCompoundStep.getName()+" )"
									, paramA[iA].getName() + " (# " + String.valueOf ( paramA[iA].getSequenceNumber() ) + ")"
									+ ", " + B.getName() + " (# " + String.valueOf ( B.getSequenceNumber() ) + ")"
									);
	
								VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION
											,VWValidationError.VALIDATION_LEVEL_ERROR
											, recA.myCompoundStep.getName()
											,VWActionType.typeToString(VWActionType.ACTION_TYPE_RECEIVE) 
											,theMessage.toString()
											,recA.myCompoundStep.getMap().getName()
											,recA.myCompoundStep.getStepId()
											,recA.getInstructionId()
											);
								EDefVector.addElement( theError );
								break;
							}						
						}
					}
				}
			}
		
		
		//    	Only way to know if a given fault for a reply is a fault is if there is at least one reply with the same operation name and a null faultname.
		//      So, if there is a Reply with a fault name and non-null opName, there must be a Reply somewhere with the same opName and a null faultname..
		//        			For each Reply instruction, if the opName is non null,then need to see if any of the reply instructions with the opName are not faults. 
		
		if ( m_ReplyInstns != null && m_ReplyInstns.size() > 0 )
		{
			// Collects the distinct non-blank operation names in first-seen order, so each
			// operation is checked only once below.
			Vector opV = new Vector();
			for ( int i=0; i<m_ReplyInstns.size(); i++ )
			{
					String nextOpName = ((VWReplyInstruction) m_ReplyInstns.elementAt(i)).getOperationName();
					if( nextOpName != null && nextOpName.length() > 0 )
					{	
							boolean alreadyInList = false;
							for ( int j=0; j<opV.size(); j++ )
							{
									String nextInList = (String) opV.elementAt ( j );
									if ( nextInList == null || nextInList.length() <= 0 ||
												!nextInList.equals(nextOpName) ) continue;
									alreadyInList = true;
									break;
							}	
							
							if ( !alreadyInList ) opV.add ( nextOpName );
					}					
			}
			
			for ( int k = 0; k < opV.size(); k++ )
			{
					String opName = (String) opV.elementAt(k);
					boolean foundNonFaultReply = false;
					
					for ( int l=0; l<m_ReplyInstns.size(); l++ )
					{
							String nextOpInReply = ((VWReplyInstruction) m_ReplyInstns.elementAt(l)).getOperationName();
							// Only a null fault name counts as a non-fault reply; an empty fault
							// name still counts as a fault.
							if( nextOpInReply != null && nextOpInReply.length() > 0 && nextOpInReply.equals(opName)
								  && ((VWReplyInstruction) m_ReplyInstns.elementAt(l)).getFaultName() == null)
							{
									foundNonFaultReply = true;
									break;
							}
					}
					
					// An operation whose replies all carry a fault name is reported once.
					if ( !foundNonFaultReply )
					{
							VWString theMessage = new VWString( "vw.api.VWPartnerLinkFoundNoNonFaultReplyForOperation"
								, "The workflow contains at least one reply instruction for operation {0} on partner link {1},"
									 + " but the workflow does not contain any non-fault replies for that operation."
									 + "  If there are any replies for an operation in the workflow, at least one of those replies"
									 + " must be a non-fault reply.", opName, m_Name );

							VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_PARTNERLINK
									,VWValidationError.VALIDATION_LEVEL_ERROR
									,m_Name
									, m_PartnerPortType
									,theMessage.toString()
									,null);
							EDefVector.addElement( theError );							
					}																							
			}											
		}
				
	}


	/**
	 * returns an XML representation of PL definiton
	 * 
	 * @param theBuffer		The stringbuffer to add it to
	 * @exception  VWException A problem occurred.
	 */	

	public void toXML ( StringBuffer theBuffer )
	throws VWException
	{
		String ATTRIB_INDENT = "\t\t\t"; 

		if ( theBuffer == null )
		{
			throw new VWException ( "vw.api.VWPartnerLinkDefinitionNullBuffer"
									, "buffer parameter cannot be null." );
		}
		theBuffer.append ( "\t\t<partnerLink" );
		// The name is always written, and the other attributes only when they are non-null. An
		// empty string is still written as an empty attribute.
		theBuffer.append ( "\n" + ATTRIB_INDENT + "name=\"" + VWXMLHandler.toXMLString ( m_Name ) + "\"" );
		if ( m_MyPortType != null )
		{
		theBuffer.append ( "\n" + ATTRIB_INDENT + "myPortType=\"" + VWXMLHandler.toXMLString ( m_MyPortType ) + "\"" );								
		}
		if ( m_MyRole != null )
		{
		theBuffer.append ( "\n" + ATTRIB_INDENT + "myRole=\"" + VWXMLHandler.toXMLString ( m_MyRole ) + "\"" );								
		}
		if ( m_PartnerEndPoint != null )
		{
		theBuffer.append ( "\n" + ATTRIB_INDENT + "partnerEndPoint=\"" + VWXMLHandler.toXMLString ( m_PartnerEndPoint ) + "\"" );									
		}
		if ( m_PartnerPortType != null )
		{
		theBuffer.append ( "\n" + ATTRIB_INDENT + "partnerPortType=\"" + VWXMLHandler.toXMLString ( m_PartnerPortType ) + "\"" );									
		}
		if ( m_PartnerRole != null )
		{
		theBuffer.append ( "\n" + ATTRIB_INDENT + "partnerRole=\"" + VWXMLHandler.toXMLString ( m_PartnerRole ) + "\"" );									
		}		
				
		// The element is self-closing, so partner links carry no child content.
		theBuffer.append ( "/>\n" );
	}

	/**
	 * Add a receive instruction to the partnerlink reference
	 */
	protected void addReceiveStepRef ( VWReceiveInstruction theInst )
	throws VWException
	{
		// Duplicate adds are ignored. The check uses equals, through Vector.contains.
		if ( !m_ReceiveInstns.contains ( theInst ) ) m_ReceiveInstns.add ( theInst );
	}

	/**
	 * Remove a receive instruction reference
	 */
	protected void removeReceiveStepRef ( VWReceiveInstruction theInst )
	throws VWException
	{
		// Removing an instruction that is not present does nothing.
		m_ReceiveInstns.remove ( theInst );
	}

	/**
	 * get vector containing receive instructions that are referencing this partnerlink.
	 */
	public Vector getReceiveInstructionRefs()
	throws VWException
	{
		// A shallow copy is returned, so callers can change the list without touching this link's
		// references. The instructions themselves are shared.
		return (Vector) m_ReceiveInstns.clone();
	}

	/**
	 * Add a reply instruction to the partnerlink reference
	 * @param theInst ( reply instruction to add )
	 */	
	protected void addReplyStepRef ( VWReplyInstruction theInst )
	throws VWException
	{
		if ( !m_ReplyInstns.contains ( theInst ) ) m_ReplyInstns.add ( theInst );
	}

	/**
	 * Remove a reply instruction reference
	 * @param theInst ( reply instruction to look for )
	 */		
	protected void removeReplyStepRef ( VWReplyInstruction theInst )
	throws VWException
	{
		m_ReplyInstns.remove ( theInst );
	}

	/**
	 * get vector containing instructions that are referencing this partnerlink.
	 */
	protected Vector getReplyInstructionRefs ()
	throws VWException
	{
		return (Vector) m_ReplyInstns.clone();
	}

	/**
	 * Clone this PL object.  This is needed for the Workflow clone.
	 */
	protected Object   clone()
	{
		try
		{
		   VWPartnerLinkDefinition clonedPL = (VWPartnerLinkDefinition) super.clone();
		   // The lists are copied shallowly so the clone can gain or lose references
		   // independently. The instruction objects and the workflow reference are shared with the
		   // original.
		   clonedPL.m_ReceiveInstns = (Vector) m_ReceiveInstns.clone();
			clonedPL.m_ReplyInstns = (Vector) m_ReplyInstns.clone();
		   return clonedPL;
		}
		catch ( CloneNotSupportedException ex )
		{
			// This cannot happen, because the class implements Cloneable.
			return null;
		}
	}
	
	/**
	 * Clears the instruction references.
	 */
	protected void clearInstnRefs()
	{
		// Fresh vectors are created, so any clone that shares the old ones keeps its references.
		m_ReplyInstns = new Vector();
		m_ReceiveInstns = new Vector();
	}
	
}
