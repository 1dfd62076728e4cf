package filenet.vw.apps.taskman.pa.peconnection;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * This class contains the collection of worklist fields.
 */
public class PEExposedLogFields 
{	
	private ArrayList m_systemFields = new ArrayList();		// list of system worklist fields
	private ArrayList m_userFields = new ArrayList();		// list of user worklist fields
	
	/**
	 * Return the collection of worklist fields, sorted by name.
	 * 
	 * @param	bIncludeSystemFields	if true, include system fields in the	list
	 * @return the collection of worklist fields
	 */
	public PEExposedLogField[] getFields(boolean bIncludeSystemFields) {
		ArrayList fields = getLogFields(bIncludeSystemFields);
		// Each call builds a new sorted array; changing it does not change the stored lists.
		return (PEExposedLogField[])fields.toArray(new PEExposedLogField[0]);
	}	 
	
	/**
	 * Return the collection of worklist fields.
	 * 
	 * @param	bIncludeSystemFields	if true, include system fields in the	list
	 * @param	type	the type of fields to include in the collection
	 * @return the collection of worklist fields
	 */
	public PEExposedLogField[] getFields(boolean bIncludeSystemFields, int type) {
		ArrayList fields = getLogFields(bIncludeSystemFields);
		Iterator i = fields.iterator();
		while ( i.hasNext() ) {
			PEExposedLogField field = (PEExposedLogField)i.next();
			// Matching needs the exact full type value, not a single bit.
			if ( field.getFieldType() != type )
				i.remove();
		}
		return (PEExposedLogField[])fields.toArray(new PEExposedLogField[0]);
	}
	
	/**
	 * Constructor
	 * 
	 * @throws Exception
	 */
	protected PEExposedLogFields() throws Exception
	{
	}

	/**
	 * Return the collection of worklist fields.
	 * 
	 * @param	bIncludeSystemFields	if true, include system fields in the	list
	 * @return the collection of worklist fields
	 */
	private ArrayList getLogFields(boolean bIncludeSystemFields) {

		ArrayList fields = new ArrayList();
		if ( bIncludeSystemFields )
			fields.addAll(m_systemFields);
		fields.addAll(m_userFields);
		
		// Sorted with String.compareTo, which is case-sensitive, whereas add() orders entries with
		// VWStringUtils.compare.
		Comparator fieldComparator = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				return ((PEExposedLogField)obj1).getName().compareTo(((PEExposedLogField)obj2).getName());
	       }

			public boolean equals(Object obj1) {
				return obj1 == this;
		    }			
		};
		Collections.sort(fields, fieldComparator);
		
		return fields;
	}
	
	/**
	 * Add a field to the list, maintaining sorted order.
	 * 
	 * @param fieldDef The new field definition
	 */
	protected void add(PEExposedLogField fieldDef) 
	{
		// System fields are kept only when named in the list below; all other system fields are
		// dropped.
		ArrayList list = fieldDef.isSystemField() ? m_systemFields : m_userFields;
		String fieldName = fieldDef.getName();
		if ( fieldDef.isSystemField() ) {
			// always include the following system fields in the exposed field list
			if (    VWStringUtils.compare(fieldName, "F_WobNum") == 0
				 || VWStringUtils.compare(fieldName, "F_WorkFlowNumber") == 0
			     || VWStringUtils.compare(fieldName, "F_Subject") == 0
				 || VWStringUtils.compare(fieldName, "F_Comment") == 0
				 || VWStringUtils.compare(fieldName, "F_Response") == 0
				 || VWStringUtils.compare(fieldName, "F_Text") == 0 )
				;
			else
				return;
		}
		// When the name is greater than every existing entry, it is appended at the end.
		int insertAt = list.size(); 
		for ( int i = 0; i < list.size(); i++ ) {
			PEExposedLogField field = (PEExposedLogField)list.get(i);
			String name = field.getName();
			int nCompare = VWStringUtils.compare(fieldName, name);
			// The first entry with the same name wins, so later duplicates from other logs are
			// ignored.
			if ( nCompare == 0 ) {
				// if the same name already exists, don't add again
				insertAt = -1;
				break;
			}
			else if ( nCompare < 0 ) {
				insertAt = i;
				break;
			}
		}
		if ( insertAt != -1 )
			list.add(insertAt, fieldDef);
	}
}
