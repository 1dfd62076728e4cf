package filenet.vw.api;

import java.io.Serializable;

/**
 * A VWLogDefinition class.<br>
 */
public final class VWLogDefinition extends VWTableDefinition implements Serializable, IVWTableDefinition, Cloneable,
		IVWtoXML
{
	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 7494L;

	public static String _get_FILE_DATE()
	{
		return "$Date:   07 Jan 2005 14:23:46  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   mdwane  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.46  $";
	}

	/**
	 * Creates a Log Definition object.
	 * <br>
	 *
	 * @param theName
	 *            name of the Log definition object to construct
	 * @throws VWException
	 *             w/p
	 */
	protected VWLogDefinition(String theName) throws VWException
	{
		// call super with the log definition type
		super(theName, CONFIG_TYPE_LOG);
	}

	/*
	 * Methods inherited from VWtabledefinition to support the IVWTableDefinitio
	 * class.
	 */
	/***************************************************************************
	 * Creates an exposed field definition object and adds it to the log
	 * definition on the server.
	 * 
	 * @param theName
	 *            the internal name of the field
	 * @param theType
	 *            a type associated with this field
	 * @param theLength
	 *            the length of the field in bytes
	 * 
	 * @return a VWExposedFieldDefinition object
	 * @throws VWException
	 *             e/p/w
	 **************************************************************************/
	public VWExposedFieldDefinition createFieldDefinition(String theName, int theType, int theLength)
			throws VWException
	{
		return super.createFieldDefinition(theName, theType, theLength);
	}

	/***************************************************************************
	 * Deletes the specified exposed field definition object from the log
	 * definition on the server.
	 * 
	 * @param theName
	 *            the internal name of the field to delete
	 * 
	 * @throws VWException
	 *             e/p/w
	 **************************************************************************/
	public void deleteFieldDefinition(String theName) throws VWException
	{
		super.deleteFieldDefinition(theName);
	}

	/***************************************************************************
	 * Adds new expose field definitions to the current log definition.
	 * 
	 * <br>
	 * <br>
	 * A VWException is thrown if errors are encountered creating the entry.
	 * 
	 * @param theDefs
	 *            An array of field definitions to create
	 * 
	 * @throws VWException
	 *             p/e/w
	 **************************************************************************/
	protected void createFieldDefinitions(VWExposedFieldDefinition[] theDefs) throws VWException
	{
		super.createFieldDefinitions(theDefs);
	}

	/***************************************************************************
	 * Creates an index definition object and adds it to the log definition on
	 * the server.
	 * 
	 * @param theName
	 *            the internal name of the index
	 * @param theFieldNames
	 *            set of field names associated with this index
	 * 
	 * @return a VWIndexDefinition object
	 * @throws VWException
	 *             e/p/w
	 **************************************************************************/
	public VWIndexDefinition createIndexDefinition(String theName, String[] theFieldNames) throws VWException
	{
		/*
		 * Create a new index definition cookie with the specified name and
		 * array of fields.
		 */
		return super.createIndexDefinition(theName, theFieldNames, this);
	}

	/***************************************************************************
	 * Creates a log index definition object and adds it to the log
	 * definition on the server.
	 * 
	 * @param theName
	 *            the internal name of the index
	 * @param theFieldNames
	 *            set of field names associated with this index
	 * @param systemIndex
	 *            indicates an index associated with a special system field
	 * 
	 * @return a VWIndexDefinition object
	 * @throws VWException
	 *             e/p/w
	 **************************************************************************/
	protected VWIndexDefinition createIndexDefinition(String theName, String[] theFieldNames, boolean systemIndex) throws VWException
	{
		return super.createIndexDefinition(theName, theFieldNames, systemIndex, this);
	}


	/***************************************************************************
	 * Deletes the specified index definition object from the log
	 * definition on the server.
	 * 
	 * @param theName
	 *            the internal name of the index
	 * 
	 * @throws VWException
	 *             e/p/w
	 **************************************************************************/
	public void deleteIndexDefinition(String theName) throws VWException
	{
		super.deleteIndexDefinition(theName);
	}

	/***************************************************************************
	 * Adds new index definitions to the current log definition.
	 * 
	 * <br>
	 * <br>
	 * A VWException is thrown if errors are encountered creating the index.
	 * 
	 * @param theDefs
	 *            An array of index definitions to create
	 * 
	 * @throws VWException
	 *             p/e/w
	 **************************************************************************/
	protected void createIndexDefinitions(VWIndexDefinition[] theDefs) throws VWException
	{
		super.createIndexDefinitions(theDefs);
	}

	/***************************************************************************
	 * Returns an array of all <code>VWExposedFieldDefinition</code> objects
	 * currently maintained by this definition instance.
	 * 
	 * @return an array of VWExposedFieldDefinitions.
	 * 
	 * @throws VWException
	 *             w/e
	 **************************************************************************/
	public VWExposedFieldDefinition[] getFields() throws VWException
	{
		return super.getFields();
	}

	/***************************************************************************
	 * Returns an array of all VWIndexDefinition objects currently maintained by
	 * this definition instance.
	 * 
	 * @return an array of VWIndexDefinition objects or zero-length array
	 * 
	 * @throws VWException
	 *             w/e
	 **************************************************************************/
	public VWIndexDefinition[] getIndexes() throws VWException
	{
		return super.getIndexes();
	}


	/**
	 * Returns the name of the Log definition object.
	 * <br>
	 *
	 * @return the name of the Log definition object
	 */
	public String getName()
	{
		return this.name;
	}

	/***************************************************************************
	 * Returns a description of the table definition object.
	 *
	 * @return description of this table definition object or
	 *         <code>null</code> if no description is available
	 **************************************************************************/
	public String getDescription()
	{
		return super.getDescription();
	}

	/***************************************************************************
	 * Sets a new description for the table definition instance represented by
	 * this object.
	 * 
	 * @param theDescription
	 *            new description of this definition
	 **************************************************************************/
	public void setDescription(String theDescription)
	{
		super.setDescription(theDescription);
	}


	/**
	 * This method override Object.toString.
	 * <br>
	 *
	 * @return  the name of the Log definition object as a string.
	 */
	public String toString()
	{
		return super.toString();
	}


	/**
	 * Provide the Log definition object's information in XML format.
	 * <br>
	 *
	 * @param theBuffer
	 *            a string buffer in which to place information
	 *
	 * @throws VWException
	 *             b/w
	 */
	public void toXML(StringBuffer theBuffer) throws VWException
	{
		toXML(theBuffer, null);
	}

	/**
	 * Helper method to implement toXML. This method is called from the public
	 * instance method toXML(StringBuffer theBuffer).
	 * <br>
	 * Provide the Log definition object's information in XML format.
	 * <br>
	 *
	 * @param theBuffer
	 *            a string buffer in which to place information
	 * @param baseIndent
	 *            indentation to put on the beginning of each line
	 *
	 * @throws VWException
	 *             b
	 */
	protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
	{
		if (theBuffer == null)
		{
			throw new VWException("vw.api.VWLogDefinitionNullBuffer", "buffer parameter cannot be null.");
		}

		if (baseIndent == null)
		{
			baseIndent = "";
		}

		// parse the whole tree of this object storing them in
		// an XML buffer.
		final String INDENT_0 = baseIndent;
		final String INDENT_1 = INDENT_0 + "\t";
		final String INDENT_2 = INDENT_1 + "\t";
		final String INDENT_3 = INDENT_2 + "\t";

		// The opening tag is left open so Name and Description can follow as attributes. It is
		// closed by the ">" appended after Description.
		theBuffer.append(INDENT_0 + "<" + "LogDefinition" + "\n");
		// Attribute values go through VWXMLHandler.toXMLString before they are quoted.
		theBuffer.append(INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(name) + "\"\n");
		theBuffer.append(INDENT_1 + "Description" + "=\"" + VWXMLHandler.toXMLString(super.getDescription()) + "\"");
		theBuffer.append(">\n");

		// print defined exposed fields
		VWExposedFieldDefinition[] fieldList = getFields();

		// The wrapper element is always written, even when there are no fields, so the output
		// shape does not depend on the contents.
		theBuffer.append(INDENT_1 + "<" + "ArrayOfExposedFieldDefinition" + ">\n");

		if (fieldList != null && fieldList.length > 0)
		{
			for (int i = 0; i < fieldList.length; i++)
			{
				fieldList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfExposedFieldDefinition" + ">\n");

		// print defined index fields
		VWIndexDefinition[] indexList = getIndexes();

		// The same always-present wrapper is written for indexes.
		theBuffer.append(INDENT_1 + "<" + "ArrayOfIndexDefinition" + ">\n");
		if (indexList != null && indexList.length > 0)
		{
			for (int i = 0; i < indexList.length; i++)
			{
				indexList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfIndexDefinition" + ">\n");

		theBuffer.append(INDENT_0 + "</" + "LogDefinition" + ">\n");
	}


	/*
	 * Returns a boolean indicating if this object has local definition changes
	 * that need to be written to the server.
	 * <br>
	 *
	 * @return 'true' if there are local changes to the object's definition
	 *              'false' if there are no local changes to the object's definition
	 *
	 * @throws VWException
	 *              b/w
	 */
	protected boolean hasChanged() throws VWException
	{
		return super.hasChanged();
	}

	/*
	 * Allow/disallow local definition changes for this Log definition object to
	 * be written around to the associated queue server.
	 * <br>
	 *
	 * @param theNewValue
	 *            true/false the changed parameter setting
	 *
	 * @throws VWException
	 *              w
	 */
	protected void setHasChanged(boolean theNewValue) throws VWException
	{
		super.setHasChanged(theNewValue);
	}

	/***************************************************************************
	 * Method: optionalSystemFields This method returns a set of optional
	 * VWExposedFieldDefinition objects for inserting into new log definitions
	 * for this repository.
	 * 
	 * @return a VWExposedFieldDefinition[] with optional system fields for
	 *         insertion into a new definition
	 * 
	 * @throws VWException
	 *             b/t
	 **************************************************************************/
	public static VWExposedFieldDefinition[] optionalSystemFields() throws VWException
	{
		// Passes the same definition type CONFIG_TYPE_LOG as the constructor, so the optional fields match
		// log definitions.
		return VWTableDefinition.optionalSystemFields(CONFIG_TYPE_LOG);
	}


	/**
	 * Creates a clone of this VWLogDefinition.
	 * <br>
	 *
	 * @return a clone of this VWLogDefinition
	 */
	public Object clone()
	{
		// The cast holds because super.clone() returns an object of the runtime class.
		VWLogDefinition logDef = (VWLogDefinition)super.clone();
		return logDef;
	}

}
