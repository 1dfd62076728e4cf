package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.exprcomp.IField;
import filenet.vw.base.exprcomp.IFieldCollection;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
    Field collection for a workflow definition, used when compiling expressions.
 */
final class VWScenarioFieldCollection
	implements Serializable, IFieldCollection
{
    /**
     * Filled once from the workflow definition; later workflow field changes are not seen by this
     * collection.
     */
    private VWFieldDefinition fieldDefinitions[] = null;
	/**
	 * Shared by all instances; it holds no state, so reuse across collections is harmless.
	 */
	static private EmptyEnumerator emptyEnumerator	= new EmptyEnumerator();

    /**
        Constructor. Load the field information for the workflow.

        @param  wfDef   Workflow definition for a step in the work process.
    */
    protected VWScenarioFieldCollection( VWWorkflowDefinition wfDef )
    	throws VWException
    {
        // collect all fields defined for the workflow
        fieldDefinitions = wfDef.getFields();
    }

    /**
        Get the field with the specified name from the full field list.
    */
    public IField getField(String theName) throws Exception
    {
        // A null name or missing definitions yields null rather than an exception; names are
        // matched case-sensitively.
        if (fieldDefinitions == null || theName == null)
            return null;
        for (int i = 0; i < fieldDefinitions.length; i++)
            if (fieldDefinitions[i] != null && fieldDefinitions[i].getName().compareTo(theName) == 0)
                return fieldDefinitions[i];

        return null;
    }

    
    /**
       Returns an enumeration of the VWFieldDefinition objects.
    */
    public Enumeration getFields() throws Exception
    {
		// An empty or null definition array returns the shared empty enumerator, so Enumerator
		// never reads a null array.
		if ((fieldDefinitions == null) || (fieldDefinitions.length == 0))
			return emptyEnumerator;

        return new Enumerator();
    }

  
    //
    // Private local class.
    //
    
    private class Enumerator
    	implements Enumeration
    {
        /**
         * Each call to getFields() gets a fresh Enumerator starting at zero; null entries in the
         * array are returned as they are.
         */
        private int index = 0;

        public boolean hasMoreElements()
        {
            return index < fieldDefinitions.length;
        }

        public Object nextElement() 
        {
            if (index  < fieldDefinitions.length)
                return fieldDefinitions[index++];
            else
                throw new NoSuchElementException("Field Enumerator");
        }
    } 
    
    /**
		An enumerator with no elements; nextElement always throws.
    */
    private static class EmptyEnumerator
    	implements Enumeration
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
}
