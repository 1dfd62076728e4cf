/*
 * Wraps one named rule set of a workflow definition, together with an expensive flag. The name is
 * checked whenever it is set: it must be non-empty, pass VWFieldType.isValidName and, when a
 * workflow is attached, not already be used in that workflow. validate runs the same checks again
 * but reports failures into a caller's vector instead of throwing. Value and name are two
 * accessors for the same field. toXML writes one RuleSet element with the name as its Val
 * attribute.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Vector;

/**
 * The VWRuleSetDefinition class is a simple class that wraps a rule set
 * string for a VWWorkflowDefinition
 */
public final class VWRuleSetDefinition implements Serializable, Cloneable
{
    private static final long serialVersionUID = 7448L;

    public static String _get_FILE_DATE() { return "$Date:   01 Jul 2005 12:58:08  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   bjones  $";   }
    public static String _get_FILE_REVISION() { return "$Revision:   1.19  $"; }
	
    // ruleset name
    protected String m_Name = null;
    
    // whether this ruleset is expensive or not
    protected boolean m_Expensive = false;

    /**
     * Containing workflow. It may be null: setName then skips its duplicate check, but validate
     * throws.
     */
    private VWWorkflowDefinition myWorkflow;

    //*************************************************************************
	/**
	 * VWRuleSetDefinition
	 *
	 * Rule Set definition constructor
	 * 
	 * @param VWWorkflowDefinition, ref to workflow this rule set belongs to
	 * @param String, name of rule set
	 */
    protected VWRuleSetDefinition(VWWorkflowDefinition theWorkflow, String theName) throws VWException
    //*************************************************************************
    {
        // The workflow is stored first so setName can use it for the duplicate check. A null
        // workflow is accepted here.
        myWorkflow = theWorkflow;
        setName(theName);
    }

    //*************************************************************************
	/**
	 * getValue
	 *
	 * @return String
	 */
    public String getValue()
    //*************************************************************************
    {
        // Same field as getName; there is no separate value.
        return getName();
    }//end getValue()


    //*************************************************************************
	/**
	 * getName
	 *
	 * @return String
	 */
    public String getName()
    //*************************************************************************
    {
        return m_Name;
    }//end getName()


    //*************************************************************************
	/**
	 * setValue
	 *
	 * @param String
	 * @return None
	 */
    public void setValue(String theValue) throws VWException
    //*************************************************************************
    {
        // Goes through setName, so the same checks and exceptions apply.
        setName(theValue);
    }//end setValue()


    //*************************************************************************
	/**
	 * setName
	 *
	 * @param String
	 * @return None
	 */
    public void setName(String theName) throws VWException
    //*************************************************************************
    {
   	    // Null and empty are checked first, so the later checks never receive null.
   	    if(theName == null || theName.length() == 0)
        {
            throw new VWException("vw.api.VWRuleSetDefinitionNullOrEmptyName", "The name of a rule set cannot be null or empty.");
        }
        
        // check if invalid name
        if(!VWFieldType.isValidName(theName))
        {
            throw new VWException("vw.api.VWRuleSetInvalidName", 
                              "The name, \"{0}\", is invalid, it must begin with a letter, contain only "
                                  +"letters, numbers or underscores, length <= 31"
                                  +" and cannot be a name reserved for FileNet internal use"
                                  +" (like a name beginning with F_, or be a language keyword such as 'if', or"
                                  +" a function name such as 'userid' or 'addminutes').",
                             theName);
        }
        
        // Duplicates are detected only when a workflow is attached.
        if(myWorkflow != null && myWorkflow.isExistingRuleSet(theName))
        {
            throw new VWException("vw.api.VWRuleSetDefinitionNameAlreadyExists", "The name is invalid, (a "
                                  +"RuleSet with name {0} already exists in this workflow definition).",
                                  theName);
        }
        
        // Assigned only after every check passes, so a failed call keeps the old name.
        m_Name = theName;
    }//end setName()

    //*************************************************************************
	/**
	 * toXML
	 *
	 * @param StringBuffer contains XML
	 * @return None
	 */
    public void toXML(StringBuffer theBuffer)  throws VWException
    //*************************************************************************
    {
        // Two tabs, one deeper than the single tab before the RuleSet element.
        String ATTRIB_INDENT="\t\t";
    	
        if (theBuffer == null)
            throw new VWException("vw.api.VWRuleSetDefinitionNullBuffer", "buffer parameter cannot be null.");

        // The name is escaped for XML. For example, a name Rules1 gives RuleSet Val="Rules1" and,
        // when the flag is set, an extra Expensive="true" line.
        theBuffer.append("\t<RuleSet Val=\""+VWXMLHandler.toXMLString(m_Name)+"\"");
        
        if (m_Expensive== true) 
        {
        	theBuffer.append("\n"+ATTRIB_INDENT + "Expensive=\"" + Boolean.toString(m_Expensive) + "\"");
        }
        theBuffer.append("/>\n");        
    }//end toXML()


    //*************************************************************************
	/**
	 * validate
	 *
	 * @param VWSession
	 * @param Vector
	 * @return None
	 */
    public void validate(VWSession theSession, Vector EDefVector) throws VWException
    //*************************************************************************
    {
        VWString theMessage;
        VWValidationError theError;
        
        // With a null vector the errors go into a local vector and are lost to the caller.
        if(EDefVector == null)
        {
            EDefVector = new Vector();
        }
        
        // A missing workflow is thrown instead of reported, because the duplicate check below
        // needs it.
        if(myWorkflow == null)
        {
            throw new VWException("vw.api.VWRuleSetDefinitionNullWorkflowRef",
                                  "No reference to containing workflow definition, runtime milestone"
                                  +" definition, cannot validate.");
        }
        
        // check if name is null or empty
        if(m_Name==null || m_Name.length()==0)
        {
            // A null or empty name is reported, and the remaining checks still run on the same
            // name.
            theMessage = new VWString("vw.api.VWRuleSetDefinitionValidationNullOrEmptyName",
                                      "Ruleset name for a rule set cannot be null or empty.");
            theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_RULESET, 
                                             VWValidationError.VALIDATION_LEVEL_ERROR, null, 
                                             null, theMessage.toString(), null);
            EDefVector.addElement(theError);
        }
        
        // check if invalid name
        if(!VWFieldType.isValidName(m_Name))
        {
            theMessage = new VWString("vw.api.VWRuleSetValidationInvalidName", 
                                      "Ruleset name, \"{0}\", is invalid, it must begin with a letter, contain only "
                                      +"letters, numbers or underscores, length <= 31"
                                      +" and cannot be a name reserved for FileNet internal use"
                                      +" (like a name beginning with F_, or be a language keyword such as 'if', or"
                                      +" a function name such as 'userid' or 'addminutes').",
                                      m_Name);
            // Each failed check adds its own error, so one name can produce several.
            theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_RULESET, 
                                             VWValidationError.VALIDATION_LEVEL_ERROR, m_Name, null, 
                                             theMessage.toString(), null);
            EDefVector.addElement(theError);
        }
        
        // check for duplicate name
        if(getWorkflowDefinition().isExistingRuleSet(m_Name))
        {
            theMessage = new VWString("vw.api.VWRuleSetDefinitionNameAlreadyExists", 
                                      "Ruleset name is invalid, (a RuleSet with name {0} already exists"
                                      +" in this workflow definition).",
                                      m_Name);
            theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_RULESET, 
                                             VWValidationError.VALIDATION_LEVEL_ERROR, m_Name, null, 
                                             theMessage.toString(), null);
            EDefVector.addElement(theError);
        }
    }

    /**
     * Affects only the XML output, where Expensive is written only when true.
     */
    public void setExpensive(boolean expensive) throws VWException
    {
    	m_Expensive = expensive;
    }//end setExpensive
    
    public boolean getExpensive() throws VWException
    {
    	return m_Expensive;
    }//end getExpensive
    
    //**************************************************************************
    protected VWWorkflowDefinition getWorkflowDefinition()
    //**************************************************************************
    {
        return myWorkflow;
    }

    //**************************************************************************
    protected void setWorkflow(VWWorkflowDefinition theWorkflow)
    //**************************************************************************
    {
        // Replaces the reference used by setName's duplicate check and by validate.
        myWorkflow = theWorkflow;
    }

    //**************************************************************************
    public String toString()
    //**************************************************************************
    {
        // A null name prints as an empty string.
        String name = "";
        
        if(m_Name != null)
            name = m_Name;
            
        return name;
    }
    
    //**************************************************************************
    public Object clone()
    //**************************************************************************
    {
        try {
            // Shallow copy: the copy shares the workflow reference and the name string with the
            // original.
            VWRuleSetDefinition rx = (VWRuleSetDefinition)super.clone();
            return rx;
        }
        catch(CloneNotSupportedException ex) {
        }
        // Reached only if super.clone throws, which Object.clone does not do for a Cloneable
        // class.
        return null;
    }

}
