package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

//==================================================
// Class PAExposedLogFields
//==================================================

public class PAExposedLogFields
{
	/** system fields */
    private ArrayList m_systemFields;
    /** non-system fields */
    private ArrayList m_userFields;
    //==================================================
    // Constructors
    //==================================================

    // Constructor
    //-----------------
    public PAExposedLogFields(VWSession session) throws VWException
    {
        m_systemFields = new ArrayList();
        m_userFields   = new ArrayList();
        //------------------------------------------------
        // Retrieve the exposed fields from each log defn 
        // and filter out any duplications. Add the list 
        // of remaining fields to collection.	
        //------------------------------------------------
        refresh(session);
    }
    // Public Methods
    //-----------------
    public VWExposedFieldDefinition[] getFields(boolean bIncludeSystemFields)
    {
        // Return as sorted array of VWExposedFieldDefinition
        ArrayList list = getLogFields(bIncludeSystemFields);
        return((VWExposedFieldDefinition[])list.toArray(new VWExposedFieldDefinition[0]));
    }
    public VWExposedFieldDefinition[] getFields(boolean bIncludeSystemFields, final int fieldType)
    {
        // Return as sorted array of VWExposedFieldDefinition. Get
        // all fields for the indicated system argument and remove 
        // all items whose fields are not of the desired type.
        ArrayList list = getLogFields(bIncludeSystemFields);
        // Only fields whose type equals fieldType exactly survive the filter.
        Iterator i = list.iterator();
        while(i.hasNext())
        {
            VWExposedFieldDefinition defn = (VWExposedFieldDefinition)i.next();
            if(defn.getFieldType() != fieldType)
                i.remove();
        }
        return((VWExposedFieldDefinition[])list.toArray(new VWExposedFieldDefinition[0]));
    }
    /**
     * Both collections are cleared before fetching. If a fetch throws, they are left holding only
     * the logs read so far.
     */
    public void refresh(VWSession session) throws VWException
    {
        // Clear and reload
        m_systemFields.clear();
        m_userFields.clear();
        String[] names = session.fetchEventLogNames();
        for(int i = 0; i < names.length; i++)
        {
            String name = names[i];
            VWLogDefinition defn = session.fetchEventLog(name).fetchLogDefinition();
            VWExposedFieldDefinition[] fields = defn.getFields();
            for(int j = 0; j < fields.length; j++)
            {
                VWExposedFieldDefinition field = fields[j];
                // A field is skipped when its type has none of the bits in BASIC_FIELD_TYPES set.
                if((field.getFieldType() & VWFieldType.BASIC_FIELD_TYPES) != 0)
                    addToFieldCollection(field);
            }
        }
    }
    //==================================================
    // Private Methods
    //==================================================

    // Asks to have the collection returned sorted.
    //----------------------------------------------
    private ArrayList getLogFields(boolean bIncludeSystemFields)
    {
        // The returned list is a fresh copy, so callers may filter it without touching the stored
        // collections.
        ArrayList list = new ArrayList();
        if(bIncludeSystemFields)
            list.addAll(m_systemFields);
        list.addAll(m_userFields);
        // Sort the collection
        // ---------------------------------------------
        Comparator comparator = new Comparator()
        {
            // Both lists are merged, so the result is re-sorted as a whole. The names must be
            // non-null.
            public int compare(Object obj1, Object obj2)
            {
                VWExposedFieldDefinition field1 = (VWExposedFieldDefinition)obj1;
                VWExposedFieldDefinition field2 = (VWExposedFieldDefinition)obj2;
                String name1 = field1.getName();
                String name2 = field2.getName();
                return(name1.compareTo(name2));
            }
            public boolean equals(Object obj)
            {
                return(obj == this);
            }
        };
        Collections.sort(list, comparator);
        return(list);
    }
    private void addToFieldCollection(VWExposedFieldDefinition fieldDefn) throws VWException
    {
        // Get the collection to add 
    	ArrayList collection = fieldDefn.isSystemField() ? m_systemFields : m_userFields;
    	// Get name of field
    	String fieldName = fieldDefn.getName();
    	// If field is a system field, check its name:
    	// only "F_WobNum", "F_WorkFlowNumber", "F_Subject", 
    	// "F_Comment", "F_Response" and "F_Text" are of interest
    	boolean systemFieldMatch = false;
    	// Only the six listed system fields are kept. Every other system field is discarded, while
    	// all non-system fields are kept.
    	if(fieldDefn.isSystemField())
    	{
    		if(VWStringUtils.compare(fieldName, "F_WobNum") == 0 ||
    			VWStringUtils.compare(fieldName, "F_WorkFlowNumber") == 0 ||
    			VWStringUtils.compare(fieldName, "F_Subject") == 0 ||
    			VWStringUtils.compare(fieldName, "F_Comment") == 0 ||
    			VWStringUtils.compare(fieldName, "F_Response") == 0 || 
    			VWStringUtils.compare(fieldName, "F_Text") == 0)
    			systemFieldMatch = true;
    	}
    	// If a system field which does not match one of the above fields,
    	// discard it. Otherwise, test for a name match in the collection
    	// to be added to.
    	if(!fieldDefn.isSystemField() || systemFieldMatch)
    	{
        	// addAt starts at the end, so the field is appended when no larger name exists. A
        	// value of -1 marks a name that is already present.
        	int pos, addAt = (collection.size());
            for(pos = 0; pos < collection.size(); pos++)
            {
                VWExposedFieldDefinition cmp = (VWExposedFieldDefinition)collection.get(pos);
                String cmpName = cmp.getName();
                // Each collection is kept sorted by VWStringUtils.compare. Because the scan stops
                // at an equal name, the first definition seen across all logs wins.
                int result = VWStringUtils.compare(fieldName, cmpName);
                if(result == 0)
                {
                	addAt = -1;
                    break;
                }
                if(result < 0)
                {
                	addAt = pos;
                    break;
                }
            }
            if(addAt != -1)
            	collection.add(addAt, fieldDefn);
    	}
    }
}
