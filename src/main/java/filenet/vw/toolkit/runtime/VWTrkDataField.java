package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Vector;

/** 
 * This class represents a collated data field that is collected from the
 *  various work objects in the input collection to tracker.
 *  Every test data field has a name, description, type, mode, and value.
 */
public class VWTrkDataField
{
	/*
	 * Constants
	 */
	public static final int FIELD_ACCESS_READ = 0;
	public static final int FIELD_ACCESS_WRITE = 1;
	public static final int FIELD_ACCESS_READWRITE = 2;
	
	public static final int ATTACHMENT_PREDEFINED = 0;
	public static final int ATTACHMENT_DYNAMIC = 1;
	
	/*
	 * Data members
	 */
	private String m_name = null;
	private int m_type = 0;
	private String m_description = null;
	private boolean m_bArray = false;
	private Object m_displayValue = null;
	private int m_mode = 0;

	private boolean m_bAppendAttachments = true;

	/** 
	 * Constructs a VWTrkDataField Object
	 * 
     * @param dataField
     * 		         the test data field which this VWTrkDataField Object
     *               is going to represent
     * 
     * @exception Exception
     *                   if dataField is null or is a system field
     */
	public VWTrkDataField(VWTrkTestDataField dataField) throws Exception
	{
		// System fields are rejected so that only user data fields are collated; the exception
		// message tells the null case apart from the system-field case.
		if ((dataField == null) || dataField.getIsSystemField()) {
			String string = (dataField == null) ?
				VWResource.s_errorCreatingVWTrkDataFieldObjectNullDataField :
				VWResource.s_errorCreatingVWTrkDataFieldObjectNoSystemField;
			Exception ex = new Exception(string);
			throw ex;
		}

		m_name = dataField.getName();
		m_type = dataField.getFieldType();
		m_bArray = dataField.isArray();
		m_description = dataField.getDescription();
		m_displayValue = null;

		// The initial value comes from the test data field itself; updateDataFields later resets
		// it and recollates from the work objects.
		collateDataField(dataField);
	}

	/**
     * Gather dataField values from all the
     * workobjects in the input array
     * 
	 * @param wobCollection
	 */
	public void updateDataFields(Vector wobCollection)
	{
		if (wobCollection == null) {
			return;
		}

		// The display value is cleared first so values left from an earlier collation do not mix
		// with the new set.
		m_displayValue = null;

		for (int i=0; i<wobCollection.size(); i++)
		{
			VWTrkWorkObject wob = (VWTrkWorkObject)wobCollection.elementAt(i);
			if (wob == null)
				continue;
			
		    try
			{
				// Get the data field value
				Object obj = wob.getFieldValue(m_name);
				
				collateDataField(obj);
		    }
		    catch (VWException ex)
		    {
		    	VWDebug.logException(ex);
		    }
		}
	}
	
	/**
	 * Write this VWTrkDataField's <I>m_displayValue</I> to each workobject's 
	 * data field specified by data member <I>m_name</I>
	 * 	
	 * @param wobCollection
	 *            a collection of VWTrkWorkObject objects
	 */
	public void writeDataFieldsToWorkObjects(Vector wobCollection)
	{
		// A Vector means the work objects disagreed; nothing is written so their differing values
		// are all kept.
		if (m_displayValue instanceof Vector){
			// has different values, don't write back
			return;
		}

		if (wobCollection == null) {
			return;
		}

		for (int i=0; i<wobCollection.size(); i++) {
			VWTrkWorkObject wob = (VWTrkWorkObject)wobCollection.elementAt(i);
			if (wob == null)
				continue;
			
		    try {
				// The result of getVWFieldType is discarded.
				VWFieldType.getVWFieldType(m_displayValue);
				
				// The same display value object is written to every work object, with no copy per
				// object.
				wob.setFieldValue(m_name, m_displayValue);
		    } catch (VWException ex) {
			    VWDebug.logException(ex);
		    }
		}
	}

	/**
	 * Update this VWTrkDataField's m_displayValue if dataField has the same
	 * data field name as this object. 
	 * 
	 * @param dataField
	 * 			testDataField object 
	 */
	public void collateDataField(VWTrkTestDataField dataField)
	{
		if (dataField == null) {
			return;
		}
		// Only a test data field with this object's name is merged; any other is ignored silently.
		if (!isSameDataField(dataField.getName())) {
			return;
		}

		if (m_bArray) {
			collateArray(dataField);
		} else {
			collateSimpleField(dataField);
		}
	}

	/**
	 * returns true if it is the same Data Field
	 * 
	 * @param name
	 * @return
	 */
	protected boolean isSameDataField(String name)
	 {
		if (name == null) {
			return false;
		}

		if (VWStringUtils.compare(m_name, name) == 0){//is the same Data Field
		   	return true;
		}
		return false;
	}
	
	/**
	 * Update this VWTrkDataField's m_displayValue with the given value.
	 * 
	 * @param value
	 * 			data field value 
	 */
	public void collateDataField(Object value)
	{
		if (value == null) {
			return;
		}

		if (m_bArray) {
			collateArray(value);
		} else {
			collateSimpleField(value);
		}
	}

	/**
	 * Returns dataField name of this object
	 */
	public String getName() {
		return m_name;
	}
	
	/**
	 * Returns description of this object
	 */
	public String getDescription() {
		return m_description;
	}
	
	/**
	 * Returns dataField mode of this object
	 */
	public int getMode() {
		return m_mode;
	}
	
	/**
	 * Sets mode of this object
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		m_mode = mode;
	}

	/**
	 * Returns true if this data field is an array
	 */
	public boolean isArray() {
		return m_bArray;
	}
	
	/**
	 * Returns true if displayValue has various values
	 */
	public boolean isVariousValues() {
		if (m_displayValue == null)
        {
            return false;
        }
		if (m_displayValue instanceof Vector){
			return true;
		} else{
			return false;
		}
	}
	
	/**
	 * Returns the type of this data field
	 */
	public int getType() {
		return m_type;
	}
	
	/**
	 * Return the display value of this DataField
	 */
	public Object getDisplayValue() {
		return m_displayValue;
	}
	
	/**
	 * dataField is for simple Data Field only (not an array)
     * 
	 * @param dataField
	 */
	protected void collateSimpleField(VWTrkTestDataField dataField)
	{
		if (dataField == null) {
			return;
		}
		
		// Get the data field value
		Object value = dataField.getValue();
		collateSimpleField(value);
	}	
    
    /**
     * Merges a simple (non-array) value into the display value
     * 
     * @param value
     */
    protected void collateSimpleField(Object value)
	{
		if (value == null) {
			return;
		}
			
		// Get a new object of the same type
		Object obj = null;
		// The case labels are field-type codes matching the classes checked in each branch. A
		// value of another class, or a type code not listed, is ignored and leaves the display
		// value unchanged.
		switch (m_type)
		{
			case VWFieldType.FIELD_TYPE_TIME:
			{
				if (!(value instanceof Date)) {
					return;
				}
				// Date is mutable, so a copy is stored to keep the display value independent of
				// the source.
				obj = new Date(((Date)value).getTime());
				break;
			}
			case VWFieldType.FIELD_TYPE_STRING:
			{
				if (!(value instanceof String)) {
					return;
				}
				obj = (String)value;
				break;
			}
			case VWFieldType.FIELD_TYPE_INT:
			{
				if (!(value instanceof Integer)) {
					return;
				}
				obj = new Integer(((Integer)value).intValue());
				break;
			}
			case VWFieldType.FIELD_TYPE_FLOAT:
			{
				if (!(value instanceof Double)) {
					return;
				}
				obj = new Double(((Double)value).doubleValue());
				break;
			}
			case VWFieldType.FIELD_TYPE_BOOLEAN:
			{
				if (!(value instanceof Boolean)) {
					return;
				}
				obj = new Boolean(((Boolean)value).booleanValue());
				break;
			}
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			{
				if (!(value instanceof VWAttachment)) {
					return;
				}
				obj = (VWAttachment)value;
				break;
			}
			case VWFieldType.FIELD_TYPE_XML:
			{
				if (!(value instanceof VWXMLData)) {
					return;
				}
				obj = (VWXMLData)value;
				break;
			}

			default:
				return;
		}
		
		// The first value seen becomes the display value; later differing values only widen it
		// into a Vector, so the first instance's value is always element 0.
		if (m_displayValue == null) {
		    // First instance of this data field 
			// We may be updating the user interface's data fields from data fields in multiple selected template instances.
			// It could turn out that there are multiple values for the data field.
			// It is important to remember that the first value that we encounter is the value to use
			// in case it turns out that there are multiple values.
			// If we use one of the subsequent values, we lose the value from the first instance.
		    m_displayValue = obj;
		} else if (!isSameValue(value)) {
			// add to vector object 
			if (!isVariousValues()) {
				// Switching to a Vector marks the field as having various values;
				// writeDataFieldsToWorkObjects then refuses to write it back and toString reports
				// various values instead.
				Vector v = new Vector();
				v.add(m_displayValue);
				// This adds the raw value while the Vector branch below adds the copy obj; for
				// Date, Integer, Double and Boolean both hold the same value.
				v.add(value);
				m_displayValue = v;
			} else if (isVariousValues()){
				((Vector)m_displayValue).add(obj);
			} else {
				// This cannot happen since above we established that m_displayValue is not null
				// But, this statement makes it complete.
				Exception e = new Exception(VWResource.s_failedVWTrkDataFieldCollateSimpleField.toString(
												obj.getClass().toString()));
				VWDebug.logException(e);
			}
		}
	}
    
    /**
     * Merges the array value of the test data field into the display value
     * 
     * @param dataField
     */
	protected void collateArray(VWTrkTestDataField dataField)
	{
		if (dataField == null) {
			return;
		}
		// Get the data field value
		collateArray(dataField.getValue());
	}

    /**
     * Merges an array value into the display value according to the field type
     * 
     * @param value
     */
	protected void collateArray(Object value) {
		if (value == null) {
			return;
		}
		
		switch (m_type)
		{
			case VWFieldType.FIELD_TYPE_TIME:
			{
				if (value instanceof Date[])
				{
					collateDates((Date[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_STRING:
			{
				if (value instanceof String[])
				{
					collateStrings((String[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_INT:
			{
				if (value instanceof Integer[])
				{
					collateIntegers((Integer[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_FLOAT:
			{
				if (value instanceof Double[])
				{
					collateFloats((Double[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_BOOLEAN:
			{
				if (value instanceof Boolean[])
				{
					collateBooleans((Boolean[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			{
				if (value instanceof VWAttachment[])
				{
					collateAttachments((VWAttachment[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_XML:
			{
				if (value instanceof VWXMLData[])
				{
					collateXML((VWXMLData[])value);
				}
				break;
			}
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
			{
				if (value instanceof VWParticipant[])
				{
					collateWorkflowGroup((VWParticipant[])value);
				}
				break;
			}
			default:
				break;
		}

	}
	
	/**
	 * This method is to compare an object with m_displayValue
	 * object. If both objects shared the same class and value 
     * (Integer, Boolean, String, Date, Double, VWAttachment, VWXMLData).
     * return true
     * 
	 * @param value
	 * @return
	 */
	protected boolean isSameValue(Object value)
	{
		// Exact class matching is required via isInstance, and a null display value never matches,
		// so the first value always takes the empty branch in the caller.
		if (m_displayValue != null &&
			value.getClass().isInstance(m_displayValue)){
			if (value instanceof Integer){
				return isSameInteger(value);
			} else if (value instanceof Boolean){
				return isSameBoolean(value);
			} else if (value instanceof Date){
				return isSameDate(value);
			} else if (value instanceof Double){
				return isSameFloat(value);
			} else if (value instanceof String){
				return isSameString(value);
			} else if (value instanceof VWXMLData){
				return isSameXML(value);
			} else if (value instanceof VWAttachment){
				return isSameAttachment(value);
			}
		}
		return false;
	}

	protected boolean isSameInteger(Object value)
	{
		if(value != null &&
				value instanceof Integer){
			Integer val = (Integer)value;
			if (((Integer)m_displayValue).equals(val)){
				return true;
			}
		}
		return false;
	}

	protected boolean isSameDate(Object value)
	{
		if(value != null &&
				value instanceof Date){
			Date val = (Date)value;
			Date gDate =((Date)m_displayValue);
			if (gDate.getTime() == val.getTime()){
				return true;
			}
		}
		return false;
	}

	protected boolean isSameString(Object value)
	{
		if(value != null &&
				value instanceof String){
			String str = (String)value;
			String array = (String)m_displayValue;
			if (VWStringUtils.compare(array,str) ==0)
			{
				return true;
			}
		}
		return false;
	}

	protected boolean isSameFloat(Object value)
	{
		if(value != null &&
				value instanceof Double){
			Double val = (Double)value;
			if (((Double)m_displayValue).equals(val)){
				return true;
			}
		}
		return false;
	}
	
	protected boolean isSameXML(Object value)
	{
		if(value != null &&
				value instanceof VWXMLData){
			VWXMLData val = (VWXMLData)value;
			String str = ((VWXMLData)m_displayValue).getXML();
			String str1 = val.getXML();
			
			if (VWStringUtils.compare(str,str1) == 0){
				return true;
			}
		}
		return false;
	}

	protected boolean isSameBoolean(Object value)
	{
		if(value != null &&
				value instanceof Boolean){
			Boolean val = (Boolean)value;
			if (((Boolean)m_displayValue).equals(val)){
				return true;
			}
		}
		return false;
	}
	
	protected boolean isSameAttachment(Object value)
	{
		if(value == null) {
			return false;
		}
		if (!(value instanceof VWAttachment)) {
			return false;
		}
	
		VWAttachment attach1 = (VWAttachment)m_displayValue;
		VWAttachment attach2 = (VWAttachment)value;
		return isSameAttachment(attach1, attach2);
	}

	/**
     * Two attachments are the same if id, version, library name and type match
     * 
     * @param attach1
     * @param attach2
     * @return
     */
	protected boolean isSameAttachment(VWAttachment attach1,
			                           VWAttachment attach2)
	{
		// The same reference, including both null, counts as equal; a single null argument throws
		// on the next line.
		if (attach1 == attach2) {
			return true;
		}
	
		String str1 = attach1.getId();
		String str2 = attach2.getId();
		// Reference inequality only guards the null checks; two equal but distinct strings still
		// fall through to the compare.
		if (str1 != str2){
			if (str1 == null || str2 == null){
				return false;
			} else {
				if (VWStringUtils.compare(str1,str2) != 0){
					return false;
				}
			}
		}
	
		str1 = attach1.getVersion();
		str2 = attach2.getVersion();
		if (str1 != str2){
			if (str1 == null || str2 == null){
				return false;
			} else {
				if (VWStringUtils.compare(str1,str2) != 0){
					return false;
				}
			}
		}
	
		str1 = attach1.getLibraryName();
		str2 = attach2.getLibraryName();
		if (str1 != str2){
			if (str1 == null || str2 == null){
				return false;
			} else {
				if (VWStringUtils.compare(str1,str2) != 0){
					return false;
				}
			}
		}
	
		// All four properties must match; an attachment differing only in type is treated as
		// distinct.
		if (attach1.getType() != attach2.getType()){
			return false;
		}

		return true;
	}

    /**
     * Adds participants not yet contained in the display value
     * 
     * @param value
     * @return true if the display value was changed
     */
	protected boolean collateWorkflowGroup(VWParticipant[] value)
	{
		if (value == null) {
			return false;
		}

		VWParticipant[] wfGroup1 = (VWParticipant[])m_displayValue;
		VWParticipant[] wfGroup2 = null;
		VWParticipant[] wfGroup = null;
		try
		{
			// Participants are expanded through the session proxy; if that fails the exception is
			// logged and the raw array is used unchanged.
			wfGroup2 = VWDefaultSessionProxy.getFullParticipants(value, false);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			wfGroup2 = value;
		}

		// The first participant group becomes the display value directly, with no Vector stage;
		// later groups are merged as a union by participant name.
		if (wfGroup1 == null)
		{
			m_displayValue = wfGroup2;
			return true; // replace all elements with new array
		}

		int index = 0;
		boolean bCollated = false;

		index = wfGroup1.length;
		// Worst-case buffer: existing length plus incoming length, trimmed below if some names
		// were already present.
		wfGroup = new VWParticipant[index+wfGroup2.length];
		System.arraycopy(m_displayValue, 0, wfGroup, 0, index);

		boolean bNull = false;
		String name = null;
		for (int i=0; i<wfGroup2.length; i++)
		{
			// Participants with a null name are never added; a null element in the expanded array
			// would throw here.
			name = wfGroup2[i].getParticipantName();
			if (name != null)
			{
				boolean bFound = false;
				// Only names present before this call are checked, so duplicate names inside the
				// incoming array are all appended.
				for (int j=0; j<wfGroup1.length; j++)
				{
					if (wfGroup[j] == null)
					{
						bNull = true;
						continue;
					}
					else if (wfGroup1[j].getParticipantName() == null)
					{
						bNull = true;
						continue;
					}

					if (VWStringUtils.compare(name, wfGroup1[j].getParticipantName()) == 0)
					{
						bFound = true;
						break;
					}
				}
				if (!bFound)
				{
					wfGroup[index++] = wfGroup2[i];
					bCollated = true;
				}
			}
			else {
				bNull = true;
			}
		}

		if (bCollated)
		{
			if (index == wfGroup.length)
			{
				m_displayValue = wfGroup;
			}
			else
			{
				// Example: 2 existing and 3 incoming with 1 name already present gives index 4, so
				// a 4-element array replaces the 5-slot buffer.
				m_displayValue = new VWParticipant[index];
				System.arraycopy(wfGroup, 0, m_displayValue, 0, index);
			}
		}

		return bCollated;
	}

	protected boolean collateIntegers(Integer[] value)
	{
		if (value == null) {
			return false;
		}
		
		boolean bCollated = true;
		// integer is not a primitive class; it is a wrapper class for the primitive int
		// so it needs to be created for explicit copying
		Integer[] list = new Integer[value.length]; 
		for (int i=0; i<value.length; i++) {
			// Each element is copied into a new wrapper, so later changes to the caller's array do
			// not reach the display value; a null element throws NullPointerException here.
			list[i] = new Integer(value[i].intValue());
		}
		
		// Array values follow one scheme: the first array is stored as is, a differing array turns
		// the value into a Vector of arrays, and a duplicate is dropped.
		if (m_displayValue != null)	{
			Vector v = null;
            if (m_displayValue instanceof Integer[])
            {
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				}
				else if (v.size() == 1) // only one element left after filtering out duplicates 
				{
                    // Collapses back to the single array when a Vector holds only the first array,
                    // so a field whose values all match keeps a plain array.
                    m_displayValue = v.elementAt(0);
				}
			}
		} else {
            // The first array collated returns false, since there was nothing yet to differ from.
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}

	protected boolean collateXML(VWXMLData[] value)
	{
		if (value == null) {
			return false;
		}

		boolean bCollated = true;
		// Each element is rebuilt from its XML, schema name and element name; if construction
		// fails the exception is logged and that slot stays null.
		VWXMLData[] list = new VWXMLData[value.length]; 
		for (int i=0; i<value.length; i++)
		{
			try
			{
				list[i] = new VWXMLData(value[i].getXML(),
						value[i].getSchemaName(),
						value[i].getElementName());
			}
			catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}

		if (m_displayValue != null)
		{
			Vector v = null;
			if (m_displayValue instanceof VWXMLData[])
			{
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				} else if (v.size() == 1) {
                    // only one element left after filtering out duplicates 
					m_displayValue = v.elementAt(0);
				}
			}
		}
		else
		{
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}

	protected boolean collateDates(Date[] value)
	{
		if (value == null) {
			return false;
		}

		boolean bCollated = true;
		Date[] list = new Date[value.length]; 
		for (int i=0; i<value.length; i++)
		{
			// A new Date is built per element because Date is mutable; sharing the caller's
			// instances would let edits leak across work objects.
			list[i] = new Date(value[i].getTime());
		}

		if (m_displayValue != null)
		{
			Vector v = null;
			if (m_displayValue instanceof Date[])
			{
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				}
				else if (v.size() == 1) // only one element left after filtering out duplicates 
				{
                    m_displayValue = v.elementAt(0);
				}
			}
		}
		else
		{
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}

	protected boolean collateFloats(Double[] value)
	{
		if (value == null)
			return false;

		boolean bCollated = true;
		Double[] list = new Double[value.length]; 
		for (int i=0; i<value.length; i++)
		{
			list[i] = new Double(value[i].doubleValue());
		}
		
		if (m_displayValue != null)
		{
			Vector v = null;
			if (m_displayValue instanceof Double[])
			{
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				}
				else if (v.size() == 1) // only one element left after filtering out duplicates 
				{
                    m_displayValue = v.elementAt(0);
				}
			}

		}
		else
		{
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}

	protected boolean collateStrings(String[] value)
	{
		if (value == null) {
			return false;
		}

		boolean bCollated = true;
		// Strings are immutable, so only the array itself is copied, not its elements.
		String[] list = new String[value.length]; 
		for (int i=0; i<value.length; i++) {
			list[i] = value[i];
		}
		
		if (m_displayValue != null)
		{
			Vector v = null;
			if (m_displayValue instanceof String[])
			{
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				}
				else if (v.size() == 1) // only one element left after filtering out duplicates 
				{
                    m_displayValue = v.elementAt(0);
				}
			}

		}
		else
		{
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}

	protected boolean collateBooleans(Boolean[] value)
	{
		if (value == null) {
			return false;
		}

		boolean bCollated = true;
		Boolean[] list = new Boolean[value.length]; 
		for (int i=0; i<value.length; i++) {
			list[i] = new Boolean(value[i].booleanValue());
		}
		
		if (m_displayValue != null)
		{
			Vector v = null;
			if (m_displayValue instanceof Boolean[])
			{
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				}
				else if (v.size() == 1) // only one element left after filtering out duplicates 
				{
                    m_displayValue = v.elementAt(0);
				}
			}

		}
		else
		{
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}
	
    /**
     * Merges attachments into the display value; when appending, attachments
     * not yet contained are added to the existing array
     * 
     * @param value
     * @return
     */
	protected boolean collateAttachments(VWAttachment[] value)
	{
		if (value == null) {
			return false;
		}

		// bCollated starts true and is never cleared in the append branch, so this method reports
		// a change even when every attachment was already present.
		boolean bCollated = true;
		
		// m_bAppendAttachments is initialised to true and nothing shown sets it, so attachment
		// arrays are merged into one union rather than tracked as various values.
		if (m_bAppendAttachments)
		{
			VWAttachment[] attchArray1 = (VWAttachment[])m_displayValue;
			VWAttachment[] attchArray2 = value;
			VWAttachment[] attchArray = null;
			
			// The first attachment array is stored by reference, not copied, and the method
			// returns true here, unlike the other collate methods.
			if (attchArray1 == null) {
				m_displayValue = attchArray2;
				return true;
			}

			int index = 0;
			index = attchArray1.length;
			// The buffer is sized for the worst case where no incoming attachment is already
			// present; it is trimmed below if some were.
			attchArray = new VWAttachment[index + attchArray2.length];
			
			System.arraycopy(m_displayValue, 0, attchArray, 0, index);
			boolean bNull = false;
			
			for (int i=0; i<attchArray2.length; i++)
			{
				boolean bFound = false;
				// Duplicates are checked only against the attachments present before this call, so
				// repeats inside the incoming array are all appended.
				for (int j=0; j<attchArray1.length; j++)
				{
					if (isSameAttachment(attchArray2[i], attchArray1[j]))
					{
						bFound = true;
						break;
					}
				}
				if (!bFound) {
					attchArray[index++] = attchArray2[i];
					bCollated = true;
				}
			}

			if (bCollated)
			{
				if (index == attchArray.length)
				{
					m_displayValue = attchArray;
				}
				else
				{
					// Trim the buffer to the number of slots filled. Example: 3 existing plus 2
					// incoming with 1 duplicate gives index 4, so a 4-element array replaces the
					// 5-slot buffer.
					m_displayValue = new VWAttachment[index];
					System.arraycopy(attchArray, 0, m_displayValue, 0, index);
				}
			}

			return bCollated;
		} // adding attachments


		VWAttachment[] list = new VWAttachment[value.length]; 
		for (int i=0; i<value.length; i++) {
			list[i] = value[i];
		}
		
		if (m_displayValue != null)
		{
			Vector v = null;
			if (m_displayValue instanceof VWAttachment[])
			{
				// create vector object
				v = new Vector(); 
				v.add(m_displayValue); // first array
				m_displayValue = v;
			}

			if (m_displayValue instanceof Vector) // array of arrays already exists
			{
				v = (Vector) m_displayValue;
				for (int i=0; i<v.size(); i++)
				{
					if (isSameArray(v.elementAt(i), list))
					{
						bCollated = false;
						break;
					}
				}
				if (bCollated) {
					v.add(list);
				}
				else if (v.size() == 1) // only one element left after filtering out duplicates 
				{
                    m_displayValue = v.elementAt(0);
				}
			}

		}
		else
		{
            m_displayValue = list;
			bCollated = false;
		}
		return bCollated;
	}

	/**
	 * return the size of this dataField
	 * if this dataField is not an array, the size is 1. If it is an array,
	 * the size is the length of the array
	 * @return
	 */
	public int getSize()
	{
 
		// Returns 1 for a scalar field and also when the value is still null. A Vector of various
		// arrays also returns 1.
		if (m_displayValue instanceof Object[] && m_bArray)	{ //array
			Object[] object = (Object[])m_displayValue;
			return object.length;
		}

		return 1; //not an array
	}

	/**
	 * Returns the display value as a string; array elements are separated by ";"
	 * @return
	 */
	public String toString()
	{
		String string = new String();
	
		if (m_bArray)
		{
			//if displayValue is an array of arrays
			if (m_displayValue instanceof Vector)
			{
				string = filenet.vw.toolkit.utils.resources.VWResource.s_variousValues;
				return string;
			}

			// A null array value yields an empty string; a non-null value that is
			// neither a Vector nor an array throws ClassCastException.
			if (m_displayValue == null) {
				return string;
			}
			Object[] array = (Object[])m_displayValue;
			Object value = null;

			for (int i=0; i<array.length; i++)
			{
				value = array[i];
				if (value != null)
				{
					// Separators are skipped only for index 0, so a null first element is omitted
					// without a leading separator, while later null elements drop both value and
					// separator.
					if (i != 0) {
						string += ";";
					}
					
					string += toString(value);
				}
			} // for
		}
		else
		{
			//not an array of arrays
			string = toString(m_displayValue);
		}
		return string;
	}

	/**
	 * Returns the element at index i of the array value as a string
	 * @return
	 */
	public String toString(int i)
	{
		if (m_bArray && m_displayValue instanceof Object[])
		{
			Object[] array = (Object[])m_displayValue;
			Object value = null;
			if (i<array.length) {
				value = array[i];
			} else {
				return null;
			}

			if (value != null)
			{
				return toString(((Object[])m_displayValue)[i]);
			}
		}
		//not an array of arrays
		return null;
	}

    /**
     * Converts a single value to a string based on the field type
     * 
     * @param value
     * @return
     */
	protected String toString(Object value)
	{
		if (value instanceof Vector ||
			value instanceof Object[])
		{
		    //not a single value
		    return null;
		}
	
		// convert value to a string based on its class
		switch (m_type)
		{
			// Date, Attachment and Participant types fall to the default and yield null, so date
			// and attachment fields have no string form here.
			case VWFieldType.FIELD_TYPE_STRING:
			{
				// A value whose class does not match m_type throws ClassCastException in these
				// casts.
				return ((String)value).toString();
			}
			case VWFieldType.FIELD_TYPE_INT:
			{
				return ((Integer)value).toString();
			}
			case VWFieldType.FIELD_TYPE_FLOAT:
			{
				return ((Double)value).toString();
			}
			case VWFieldType.FIELD_TYPE_BOOLEAN:
			{
				return ((Boolean)value).toString();
			}
			case VWFieldType.FIELD_TYPE_XML:
			{
					return ((VWXMLData)value).toString();
			}
			default:
				return null;
		}
	}
	
	/**
	 * Return the value of this DataField
	 */
	public Object getValue() {
		return m_displayValue;
	}
	
	/**
	 * Return the object for index i in the value array of the data field object.
	 * 
	 * @param i
	 * 			index of the object to be retrieved 
	 */
	public Object getValue(int i)
	{		
		if ( m_bArray && m_displayValue instanceof Object[])
		{
			Object[] array = (Object[])m_displayValue;
			if (i < 0 || i >= array.length) {
				return null;
			}
			return array[i];
		}
		return null;
	}
	
	/**
	 * Set the display value of this VWTrkDataField object
	 * 
	 * If value is a Vector object, then only the first object in it 
	 * is considered for type match. If value is not an array, and
	 * this data field is an array, then use setValue(Object value, index)
	 * to set the value for index element in the array
	 * 
	 * @param value
	 */
	public void setValue(Object value) throws Exception {
	
		if (value == null) {
	        Exception ex = new Exception(VWResource.s_errorSettingDataFieldValue.toString(m_name,
	                                     VWResource.s_nullValue));
	        throw ex;
		}
		
		Object aValue = null;
	
		// For a Vector only the first element is type-checked; the whole Vector is then stored,
		// and an empty Vector fails the check because a null element never matches.
		if (value instanceof Vector)
		{
			Vector v = (Vector) value;
			if (v.size() > 0) {
				aValue = v.elementAt(0);
			}
		}
		else {
			aValue = value;
		}
	
		if (!isTypeMatch(aValue) )
		{
	        Exception ex = new Exception(VWResource.s_errorSettingDataFieldValue.toString(m_name,
	                                     VWResource.s_typeMismatch));
	        throw ex;
		}
	
		m_displayValue = value;
	}


	/**  SetValue
	 *   
	 * 	Sets value for index element in this data field' value. If the array has less
	 *  elements than the index, array will be resized with the index + 1 
	 * elements.
	 * 
	 * @param value
     * 			Object value
     * 
	 * @param index
	 * 			integer index
     * 
     * @throws Exception
	 *                   
	 */
	public void setValue(Object value, int index) throws Exception {
		// Indexed set requires a single array value: no various-values Vector, no null or array
		// argument, and an array-typed field.
		if (m_displayValue instanceof Vector ||
		    (value == null || value.getClass().isArray()) ||
			!m_bArray || !(m_displayValue instanceof Object[]))  { // invalid array
            Exception ex = new Exception(VWResource.s_errorSettingDataFieldValue.toString(m_name,
                                         VWResource.s_invalidValue));
            throw ex;
		}
	    
	
		if (!isSimpleTypeMatch(value) ) { // type mismatch
            Exception ex = new Exception(VWResource.s_errorSettingDataFieldValue.toString(m_name,
                                         VWResource.s_typeMismatch));
            throw ex;
		}
		
		Object[] array = (Object[])m_displayValue;
		// Writing past the end grows the array to index + 1 and leaves the gap as nulls. Example:
		// length 2 with index 4 gives a 5-element array with slots 2 and 3 null.
		if (index >= array.length) // need to grow array
		{
			Object[] newArray = (Object[])Array.newInstance(
				array.getClass().getComponentType(), index + 1);
			if (array.length > 0) {
				System.arraycopy(array, 0, newArray, 0, array.length);
			}
			m_displayValue = newArray;
			array = newArray;
		}
		
		// A negative index throws ArrayIndexOutOfBoundsException.
		array[index] = value;
	}
	
	/** 
	 * Removes an object at index element in this data field's value. If this index is out 
	 * of bound, exception will be thrown 
     * 
	 * @param index
	 *            integer index
     * 
     * @throws Exception
	 */
	public void removeValue(int index) throws Exception {
		if (m_displayValue instanceof Vector)	{
		    Exception ex = new Exception(VWResource.s_errorRemovingDataFieldValue.toString(m_name,
									VWResource.s_attempRemoveNonArrayDataField));
			throw ex;
		}
	
		// A null value throws NullPointerException on the length check, and a negative index fails
		// inside arraycopy.
		Object[] array = (Object[])m_displayValue;
	
		if (index>= array.length || array.length <= 0) {//out of bound
			Exception ex = new Exception(VWResource.s_errorRemovingDataFieldValue.toString(m_name,
										 VWResource.s_outOfBound));
			throw ex;
		}
	
		Object[] newArray = (Object[])Array.newInstance(
			array.getClass().getComponentType(), array.length-1);
	
	    // Copy the elements before and after the removed slot. Example: removing index 1 from
	    // length 4 copies [0] and then [2..3] into positions 1 and 2.
	    System.arraycopy(array, 0, newArray, 0, index);
	    if (index < (array.length-1)) {
		    System.arraycopy(array, index+1, newArray, index, ((array.length-1) - index));
	    }
		m_displayValue = newArray;
		array = newArray;
	}
	
	/**
	 *  Return true if the input type matches the type of this data field,
	 *  otherwise, return false 
     *  
	 * @param value
     * 
	 * @return
     * 
	 */
	protected boolean isTypeMatch(Object value)
	{
		if (value == null) {
			return false;
		}

		// An empty array of the right class matches, but a non-empty array is also judged by its
		// first element only, so nulls or bad elements after it go unchecked.
		boolean bArray = value.getClass().isArray();

		// Both have to be either array or non-array
		if (bArray != m_bArray) {
			return false; // type mismatch
		}

		Object aValue = null;
		if (bArray)
		{
			// Primitive arrays such as int[] fail this cast with ClassCastException rather than
			// returning false.
			Object[] array = (Object[])value;

			//check if array type match
			if (!isArrayTypeMatch(array)) {
				return false;
			}

			if (array.length <= 0) { // no element
				return true;
			}

			aValue = ((Object[])value)[0];
			if (aValue == null) {
				return false;
			}
		}
		else
		{
			aValue = value;
	    }
		
		return isSimpleTypeMatch(aValue);
	}

	/** 
	 * Returns  true if the class of the input array matches the type of this data field,
	 * 	otherwise return false 
     * 
	 * @param value of the array
     * 
	 * @return true if passing array is the same type as this data field's type
     * 
	 */
	protected boolean isArrayTypeMatch(Object[] value)
	{
		if (value == null){
			return false;
		}

		boolean bTypeMatch= false;

		switch (m_type)
		{
			case VWFieldType.FIELD_TYPE_TIME:
			{
				if (value instanceof Date[]) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_STRING:
			{
				if (value instanceof String[]) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_INT:
			{
				if (value instanceof Integer[]) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_FLOAT:
			{
				if (value instanceof Double[]) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_BOOLEAN:
			{
				if (value instanceof Boolean[]) {
					bTypeMatch = true;
		    	}
				break;
			}
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			{
				if (value instanceof VWAttachment[]) {
					bTypeMatch = true;
		    	}
				break;
			}
			case VWFieldType.FIELD_TYPE_XML:
			{
					if (value instanceof VWXMLData[]) {
					bTypeMatch = true;
		    	}
				break;
			}
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
			{
				if (value instanceof VWParticipant[]) {
					bTypeMatch = true;
		    	}
				break;
			}
			default:
				break;
		}
		return bTypeMatch;
	}
	
	/**
	 *  Return true if the class of the input value matches the type of this data field,
	 * 	otherwise return false 
     * 
	 * @param value of the simple type
     * 
	 * @return true if passing object is the same type as this field; otherwise return false
     * 
	 */
	protected boolean isSimpleTypeMatch(Object value)
	{
		if (value == null) {
			return false;
		}

		boolean bTypeMatch = false;
		
		switch (m_type)
		{
			case VWFieldType.FIELD_TYPE_TIME:
			{
				if (value instanceof Date)
					bTypeMatch = true;
				break;
			}
			case VWFieldType.FIELD_TYPE_STRING:
			{
				if (value instanceof String) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_INT:
			{
				if (value instanceof Integer) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_FLOAT:
			{
				if (value instanceof Double) {
					bTypeMatch = true;
		    	}
				break; 
			}
			case VWFieldType.FIELD_TYPE_BOOLEAN:
			{
				if (value instanceof Boolean) {
					bTypeMatch = true;
		    	}
				break;
			}
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			{
				if (value instanceof VWAttachment) {
					bTypeMatch = true;
		    	}
				break;
			}
			case VWFieldType.FIELD_TYPE_XML:
			{
					if (value instanceof VWXMLData) {
					bTypeMatch = true;
		    	}
				break;
			}
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
			{
				if (value instanceof VWParticipant) {
					bTypeMatch = true;
		    	}
				break;
			}
			default:
				break;
		}
		return bTypeMatch;
	}

	/**
	 * Returns true if array a1 is identical in type and value to array a2, otherwise return false.
     * Attachment arrays are compared element by element with isSameAttachment.
     * 
     * @param a1
	 * 		 first array
     * 
     * @param a2
	 * 		 second array
     * 
     * @return
	 */
	private boolean isSameArray(Object a1, Object a2)
	{
		// Both arguments must be non-null; the callers pass the stored array (or Vector element)
		// and a freshly built list, and a null array1 element in the final loop would throw
		// NullPointerException.
		if (!a1.getClass().isArray() || !a2.getClass().isArray())	{
			return false;
		}

		// Component types must match exactly, so a String[] and an Object[] holding the same
		// strings are never considered the same array.
		if (a1.getClass().getComponentType() != a2.getClass().getComponentType())	{
			return false;
		}

		Object[] array1 = (Object[])a1;
		Object[] array2 = (Object[])a2;

		if (array1.length != array2.length) {
			return false;
		}

		// Attachments are compared by id, version, library name and type rather than equals, so
		// two distinct attachment objects describing the same document count as equal.
		if (array1 instanceof VWAttachment[])
		{
			// Mismatch if any attachment differs.
			for (int i=0; i<array1.length; i++)
			{
				if (!isSameAttachment((VWAttachment)array1[i], (VWAttachment)array2[i]))
				{
					return false;
				}
			}
			return true;
		}
		
		// Elements are compared in order, so {1,2} and {2,1} are different arrays and both end up
		// in the various-values Vector.
		for (int i=0; i<array1.length; i++)
		{
			if (!array1[i].equals(array2[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Remove all references held by this object (local and global variables)
	 */
	public void removeReferences()
	{
		m_name = null;
		m_description = null;
		
		m_displayValue = null;
	}
}
