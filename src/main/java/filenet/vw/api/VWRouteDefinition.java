/*
 * Holds one directed link between two steps of a workflow map. The route stores source and
 * destination step ids and reaches the steps through its owning map node. The id setters check
 * each id against the node's map, reject a route from a step to itself and reject destination 0;
 * the six-argument constructor skips these checks. The optional condition is kept in client form.
 * validate converts a copy with getConditionAsServerString, which uses replaceResponseString,
 * parenGoesWithWord and findResponseIndex to turn ALL/NONE/ANY/COUNT(response) into F_Responses
 * indexing, then compiles it against the workflow signatures and requires a scalar boolean. toXML
 * writes the route as one Route element.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * The VWRouteDefinition class is used to define a route between two steps within
 * a workflow map.
 *
 * Routes are not allowed to link a step to itself and cannot have the launch step
 * or a start step as their destination. Further error checking occurs when the
 * 'validate' method is invoked
 */

public final class VWRouteDefinition implements Serializable, Cloneable
{
    private static final long serialVersionUID = 7505L;
    public static String _get_FILE_DATE() { return "$Date:   19 Sep 2005 17:29:12  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   asmith  $";   }
    public static String _get_FILE_REVISION() { return "$Revision:   1.53  $"; }
	
    /**
     * Set only by the constructors; there is no setter, and clone copies it as is.
     */
    protected int routeId;
    /**
     * Null means no condition: toXML then omits the Condition attribute and validate skips
     * compiling. setCondition maps an empty string to null.
     */
    protected String condition = null;
    /**
     * Only ids are stored, and the step objects are looked up through the owning node's map when
     * asked for. setDestinationStepId refuses a destination of 0.
     */
    protected int sourceStepId, destinationStepId;
    protected String name = null;
    
    
    /**
     * Written to XML only when true, as a Release attribute.
     */
    protected boolean release = false;
	
    /**
     * Owning node, used to reach the map for step lookups and the workflow for compiling, and cast
     * to VWStepDefinition when response names are resolved. clone clears it.
     */
    private VWMapNode myNode = null;

    //****************************************************************************************************/
    protected VWRouteDefinition(VWMapNode theNode, 
                                int theRouteId, 
                                int theSourceId, 
                                int theDestinationId)
            throws VWException
    //****************************************************************************************************/        
    {
    	
    	
		// A null node is refused first because the setters called next reach the map through it.
		if (theNode == null) {
		    throw new VWException("vw.api.VWRouteDefinitionInvalidNode", "theNode is invalid, (null).");
		}
		myNode = theNode;
		routeId = theRouteId;
		// Source is set before destination because setDestinationStepId compares against
		// sourceStepId; in the other order the self-route check would compare against the default
		// 0.
		setSourceStepId(theSourceId);
		setDestinationStepId(theDestinationId);
	}

    
    
    //****************************************************************************************************/
    protected VWRouteDefinition(VWMapNode theNode, 
                                     int theRouteId, 
                                     int theSourceId, 
                                     int theDestinationId, 
                                     String theCondition, 
                                     String theName)
            throws VWException
    //****************************************************************************************************/
    {
    	
		// The ids, condition and name below are assigned directly, without the setters. So no step
		// lookup, self-route or zero-destination check runs, and an empty condition string is kept
		// instead of being turned into null.
		if (theNode == null) {
		    throw new VWException("vw.api.VWRouteDefinitionInvalidNode", "theNode is invalid, (null).");
		}
		myNode = theNode;
		
		routeId = theRouteId;
	
		sourceStepId = theSourceId;
		destinationStepId = theDestinationId;
		condition = theCondition;
		name = theName;
	}

    
    
    //****************************************************************************************************/
    public String getCondition()
    //****************************************************************************************************/
    {
        return condition;
    }

    //****************************************************************************************************/
    public void setCondition(String theCondition)
    //****************************************************************************************************/
    {
    	// Empty string and null both mean no condition, so an empty value is stored as null. Text
    	// that is only whitespace is kept as given.
    	if (theCondition!=null && theCondition.length()==0)
    		condition = null;
    	else 
			condition = theCondition;
    }

    //****************************************************************************************************/
    public VWMapNode getSourceStep() throws VWException    
    //****************************************************************************************************/
    {
        VWMapNode sourceStep;
        
        // Resolved on each call from the current map, so a changed sourceStepId takes effect at
        // once. Any exception from getStep passes through.
        sourceStep = getNode().getMap().getStep(sourceStepId);
        return sourceStep;
    }
    
    //****************************************************************************************************/
    public int getSourceStepId()
    //****************************************************************************************************/
    {
        return sourceStepId;
    }
    
    //****************************************************************************************************/
    public void setSourceStepId(int theSourceStepId)
            throws VWException
    //****************************************************************************************************/
    {
        // The looked-up step is discarded; the call is made so that a VWException from the lookup
        // leaves sourceStepId unchanged. The self-route check is done only in
        // setDestinationStepId.
        getNode().getMap().getStep(theSourceStepId);
        sourceStepId = theSourceStepId;
    }    

    //****************************************************************************************************/
    public VWMapNode getDestinationStep()
            throws VWException
    //****************************************************************************************************/  
    {
		VWMapNode destinationStep;
        
        destinationStep = getNode().getMap().getStep(destinationStepId);
        return destinationStep;
    }
    
    //****************************************************************************************************/
    public int getDestinationStepId()
    //****************************************************************************************************/
    {
        return destinationStepId;
    }
    
    //****************************************************************************************************/
    public void setDestinationStepId(int theDestinationStepId)
            throws VWException
    //****************************************************************************************************/
    {
        // Compared with the current source: for example, source 4 and destination 4 fails here,
        // with 4 in the message.
        if (theDestinationStepId == sourceStepId)
        {
            throw new VWException("vw.api.VWRouteDefinitionInvalidRouteToSelf",
                                  "Attempt to create a route with same source and destination ids: {0}.",
                                  String.valueOf(theDestinationStepId));
        }

        // Id 0 is refused as a destination; the message ties it to the launch step or a start
        // step.
        if (theDestinationStepId == 0)
        {
            throw new VWException("vw.api.VWRouteDefinitionInvalidDestinationFirstStep",
                                  "A route cannot have the launch step or a start step as it's destination.");
        }
       
        
        // The lookup is made only for its exception, as in setSourceStepId. The field changes only
        // after all three checks pass.
        getNode().getMap().getStep(theDestinationStepId);
	    destinationStepId = theDestinationStepId;
	}

    
    //****************************************************************************************************/
    public String getName()
    //****************************************************************************************************/
    {
        return name;
    }

    //****************************************************************************************************/
    public void setName(String theName)
    //****************************************************************************************************/
    {
        name = theName;
    }

    //****************************************************************************************************/
    public boolean getRelease()
    //****************************************************************************************************/
    {
        return release;
    }

    //****************************************************************************************************/
    public void setRelease(boolean theRelease)
    //****************************************************************************************************/
    {
        release = theRelease;
    }

    //****************************************************************************************************/
    public int getRouteId()
    //****************************************************************************************************/
    {
        return routeId;
    }
    
    //****************************************************************************************************/
    protected VWMapNode getNode()
    //****************************************************************************************************/
    {
        return myNode;
    }

    //****************************************************************************************************/
    protected void setNode(VWMapNode aNode)
    //****************************************************************************************************/
    {
    	myNode = aNode;
    }

    
    //****************************************************************************************************/
    public String toString()
    //****************************************************************************************************/
    {
        // Gives for example Approve(3->5). A route with no name shows as null(3->5), since string
        // concatenation prints null.
        return (name + "(" + String.valueOf(sourceStepId) + "->" + String.valueOf(destinationStepId) + ")");
    }

    //****************************************************************************************************/
    public void toXML(StringBuffer theBuffer)
            throws VWException
    //****************************************************************************************************/
    {
        // Attributes sit one tab deeper than the Route element, one per line.
        String ATTRIB_INDENT = "\t\t\t\t";

        if (theBuffer == null)
        {
            throw new VWException("vw.api.VWRouteDefinitionNullBuffer", "buffer parameter cannot be null.");
        }

        // For source 3, destination 5, no name, no condition and release false, the output is just
        // the Route opening, the two id attributes on their own lines and the closing />.
        theBuffer.append("\t\t\t<Route\n");

        theBuffer.append(ATTRIB_INDENT + "SourceStepId=\"" + VWXMLHandler.toXMLString(Integer.toString(sourceStepId)) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "DestinationStepId=\"" + VWXMLHandler.toXMLString(Integer.toString(destinationStepId)) + "\"");

        // Name, Condition and Release are optional and are left out when null or false.
        if(name != null)
        {
        	theBuffer.append("\n"+ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(name) + "\"");
        }
        if (condition != null)
        {
        	theBuffer.append("\n"+ATTRIB_INDENT + "Condition=\"" + VWXMLHandler.toXMLString(condition) + "\"");
        }
        if (release == true) 
        {
        	theBuffer.append("\n"+ATTRIB_INDENT + "Release=\"" + VWXMLHandler.booleanToString(release) + "\"");
        }  
        theBuffer.append("/>\n");
    }

    //****************************************************************************************************/
    public void validate(Vector EDefVector)
            throws VWException
    //****************************************************************************************************/
    {
        VWString theMessage;
        VWValidationError theError;
        VWCompiledExpr compRes;
        String[] theErrorStrings;
        int errorCount, i;
        String serverConditionString = null;
	    
	    // With a null vector a local one is used, so any errors found are collected and then
	    // dropped. A caller that wants the errors must pass a vector.
	    if(EDefVector == null)
        {
	        EDefVector = new Vector();
	    }
	    
        // converting from client expression to server expression
        // just to compile.  Client expression is saved.
	    try
	    {
	       // The stored condition is never changed; only this converted copy is compiled. A null
	       // condition gives null here and skips every later check.
	       serverConditionString = getConditionAsServerString();
	    } catch (Exception e)
	    {
	        // A conversion failure, such as a response name the step does not list, is recorded
	        // with no expression text. serverConditionString stays null, so the compile step below
	        // is skipped.
	        theMessage = new VWString("vw.api.VWRouteDefinitionErrorConvertClientConditionToServerCondition","Route condition error converting client condition to server condition, ({0})", e.getMessage());
	        // The map name is reached through the source step, so the source id must still resolve
	        // for this error to be built.
	        theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_ROUTE, 
	                        VWValidationError.VALIDATION_LEVEL_ERROR, getName(), null, theMessage.toString(), 
	                        getSourceStep().getMap().getName(), getSourceStepId(), routeId);
	        EDefVector.addElement(theError);
	    }
	    
        if(serverConditionString != null)
        {
            // compileVWExpr fills compRes with the result type and array flag that are checked
            // below.
            compRes = new VWCompiledExpr();
            // Compiled against the workflow's signature and its base work class signature. A
            // non-null return holds one message per syntax error.
            theErrorStrings = VWExpr.compileVWExpr(serverConditionString, myNode.getMap().getWorkflow().getWorkflowSignature(), 
                                                   myNode.getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, compRes);
            if (theErrorStrings != null)
            { 
                // Adds one validation error per compiler message, each carrying the converted
                // expression.
                for(errorCount = theErrorStrings.length, i = 0; i < errorCount; i++)
                {
                    theMessage = new VWString("vw.api.VWRouteDefinitionSyntaxError","Route condition parsing error, ({0})",
                                              theErrorStrings[i]);
                    theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_ROUTE, 
                                                     VWValidationError.VALIDATION_LEVEL_ERROR, getName(), serverConditionString, 
                                                     theMessage.toString(), getSourceStep().getMap().getName(), getSourceStepId(), routeId);
                    EDefVector.addElement(theError);
                }
                // Returns after syntax errors, so the boolean check below, which reads compRes, is
                // not reached.
                return;
            }
            
            // Make sure the result is boolean (FIELD_TYPE_BOOLEAN)
            if (compRes.getResultIsArray() || (compRes.getResultType() != VWFieldType.FIELD_TYPE_BOOLEAN))
            {
                // For example, an integer result is reported as not boolean, and a boolean array
                // also fails, with [ ] added after its type name.
                theMessage = new VWString("vw.api.VWRouteDefinitionConditionNotBoolean",
                            "Route condition expression must be boolean, found a {0}{1}.",
                            VWFieldType.typeToString(compRes.getResultType()),
                            (compRes.getResultIsArray() ? "[ ]" : ""));
                theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_ROUTE, 
                                                 VWValidationError.VALIDATION_LEVEL_ERROR, getName(), serverConditionString, 
                                                 theMessage.toString(), getSourceStep().getMap().getName(), getSourceStepId(), routeId);
                EDefVector.addElement(theError);                        
            }
        }
    }

    //****************************************************************************************************/
    /**
     * Gets the condition as it should appear on the server.
     */
    protected String getConditionAsServerString() throws VWException
    //****************************************************************************************************/
    {
        // Example with step responses Approve and Reject: ANY(Reject) becomes " F_Responses[2]  >
        // 0", ALL(Approve) becomes " F_Responses[1]  = F_ResponseCount" and COUNT(Reject) becomes
        // " F_Responses[2] ".
        String serverString = null;
        int nIndex = -1;

        // With no condition there is nothing to convert, so null is returned and validate skips
        // compiling.
        if (condition == null)
            return null;
            
        serverString = condition;
        
        // Each ALL, NONE, ANY or COUNT followed by a parenthesized response name is
        // replaced by F_Responses[index] with the matching comparison appended.
        // Response index values range from 1 to n (NOT 0 to n - 1).
        
        nIndex = serverString.indexOf("ALL");
        // The search resumes one past the last match in the rewritten string. A match left
        // unchanged because no parenthesis of its own follows it is stepped over, so the loop
        // ends.
        while(nIndex != -1)
        {
          serverString = replaceResponseString(serverString, nIndex, " = F_ResponseCount");
          nIndex = serverString.indexOf("ALL", nIndex + 1);
        }
        
        // Each keyword gets its own pass, in the order ALL, NONE, ANY, COUNT. Matching is
        // case-sensitive, and parenGoesWithWord judges only the text after the match.
        nIndex = serverString.indexOf("NONE");
        while(nIndex != -1)
        {
          serverString = replaceResponseString(serverString, nIndex, " = 0");
          nIndex = serverString.indexOf("NONE", nIndex + 1);
        }
        
        nIndex = serverString.indexOf("ANY");
        while(nIndex != -1)
        {
          serverString = replaceResponseString(serverString, nIndex, " > 0");
          nIndex = serverString.indexOf("ANY", nIndex + 1);
        }
        
        // COUNT adds no comparison, leaving the bare indexed response in the expression.
        nIndex = serverString.indexOf("COUNT");
        while(nIndex != -1)
        {
          serverString = replaceResponseString(serverString, nIndex, "");
          nIndex = serverString.indexOf("COUNT", nIndex + 1);
        }

        return serverString;
    }
    
    //****************************************************************************************************/
    private String replaceResponseString(String serverString, 
                                         int nIndex, 
                                         String subString)
            throws VWException
    //****************************************************************************************************/
    {
        String newServerString = null;
        int nStartIndex = -1;
        int nEndIndex = -1;
        String response = null;
        // Kept so the input can be returned unchanged when the keyword has no parenthesis of its
        // own.
        String oldServerString = serverString;
        
        // Text before the keyword is kept as is. serverString is then cut at the keyword, so the
        // indexes below count from the keyword's start.
        newServerString = serverString.substring(0, nIndex);
        serverString = serverString.substring(nIndex);
        // Only the first '(' after the keyword is looked at; with none left, the string comes back
        // unchanged.
        nStartIndex = serverString.indexOf("(");
        if (nStartIndex != -1)
        {
          // Only whitespace may stand between the keyword and '('. For example, "ANY (Reject)"
          // qualifies, while "ANYONE(x)" does not and is left alone.
          if(parenGoesWithWord(serverString, nStartIndex))
          { 
            // The response name runs to the first ')' after the keyword and is trimmed, so "ANY(
            // Reject )" names Reject.
            nEndIndex = serverString.indexOf(")");
            response = serverString.substring(nStartIndex + 1, nEndIndex);
            response = response.trim();
            // nIndex is reused here for the 1-based response position, for example 2 for the
            // second response.
            nIndex = findResponseIndex(response);
            // The keyword and its parenthesized name are replaced by the indexed response, with a
            // space on each side, followed by the keyword's comparison text.
            newServerString = newServerString + " F_Responses[" + nIndex + "] ";
            newServerString = newServerString + subString;
            if (nIndex + 1 <= serverString.length())
            {
              // Text after the closing ')' is carried over, so "ANY(Reject) and x" keeps " and x".
              newServerString = newServerString + serverString.substring(nEndIndex + 1);
            }
          } else
          {
            newServerString = oldServerString;
          }
        } else
        {
          newServerString = oldServerString;
        }
             
      return newServerString;
    }

    //****************************************************************************************************/
    private int findResponseIndex(String response)
        throws VWException
    //****************************************************************************************************/
    {
      String[] responses;
      int nIndex = -1;
        
      // Responses are read from the owning node, which must be a step definition. Any other node
      // type turns every response keyword in the condition into an error.
      if ((myNode instanceof VWStepDefinition))
        responses = ((VWStepDefinition)myNode).getResponses();
      else 
        throw new VWException("vw.api.VWRouteDefinitionNoResponses",
	                           "Attempt to find index of a response in a node type which cannot contain responses.");
        
      // Matching is exact and case-sensitive, and the first equal entry wins, so a name listed
      // twice maps to its first position.
      if ((response != null) && (responses != null))
      {
        for (int i = 0; i < responses.length; i++)
          if (response.equals(responses[i]))
          {
            nIndex = i + 1; //response indices start at 1 not 0
            break;
          }
        // A name the step does not list is an error, not a guessed index.
        if (nIndex == -1)
          throw new VWException("vw.api.VWRouteDefinitionInvalidResponses",
                                "Route condition contains a response ({0}), which is not a valid response for the step the route begins at. Perhaps the responses were changed after the route condition was created?",
                                  response);
      } else {
        // Both a null name and a step with no responses array end here.
        throw new VWException("vw.api.VWRouteDefinitionNullResponse",
                              "Route condition contains a null response or (more probably) the step contains no responses");
      }

      return nIndex;
    }
    
    //****************************************************************************************************/
    private boolean parenGoesWithWord(String theString, int parenIndex)
    //****************************************************************************************************/
    {
      int i;
      int endOfWordIndex = 0;
      String theGap;
      
      // The keyword length depends on which keyword the cut string starts with; if none matches,
      // the gap starts at 0.
      if (theString.startsWith("ANY") || theString.startsWith("ALL"))
        endOfWordIndex = endOfWordIndex + 3;
      else if (theString.startsWith("NONE"))
        endOfWordIndex = endOfWordIndex + 4;
      else if (theString.startsWith("COUNT"))
        endOfWordIndex = endOfWordIndex + 5;
        
      // The gap is the text between the end of the keyword and the position of the '(' passed in
      // by the caller.
      theGap = theString.substring(endOfWordIndex, parenIndex);
       
      // Any non-whitespace character in the gap means the parenthesis belongs to something else.
      // An empty gap, as in ANY(x), counts as attached.
      for(i=0; i<theGap.length(); i++)
      {
        if(!Character.isWhitespace(theGap.charAt(i)))
        {
          return false;
        }
      }
      return true;
    }
 
    //****************************************************************************************************/
    protected Object clone()
    //****************************************************************************************************/
    {
        try {
            // Shallow copy: the ids, name, condition and release flag are copied, and the strings
            // are shared.
            VWRouteDefinition clonedRoute = (VWRouteDefinition)super.clone();
            // The copy is detached from the node. setNode must be called before any method that
            // goes through the node, such as the step getters, the id setters and validate.
            clonedRoute.myNode = null;
            
            return clonedRoute;
        } catch(CloneNotSupportedException ex) {
        }
	    
	    // Reached only if super.clone throws, which Object.clone does not do for a Cloneable
	    // class.
	    return null;
    }
}
