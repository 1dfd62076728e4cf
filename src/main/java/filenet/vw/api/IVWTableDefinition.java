package filenet.vw.api;

/**
 * This interface defines methods required by table definition classes.
 */
public interface IVWTableDefinition
{
	/**
     * createFieldDefinition.  Create a field in a table definition.
     */
	VWExposedFieldDefinition createFieldDefinition(String name, int nullable, int type) throws VWException;

    /**
     * deleteFieldDefinition.  Delete a field by name from the table definition.
     */
	void deleteFieldDefinition(String name) throws VWException;
    
	/**
     * createIndexDefinition.  Create a index in the table definition.
     */
	VWIndexDefinition createIndexDefinition(String name, String columns[]) throws VWException;

    /**
     * deleteIndexDefinition.  Delete a index by name from a table definition.
     */
	void deleteIndexDefinition(String name) throws VWException;

    /**
     * getFields.  Gets an array of field definitions from a table definition.
     */
	VWExposedFieldDefinition[] getFields() throws VWException;

    /**
     * getIndexes.  Gets an array of index definitions from a table definition.
     */
	VWIndexDefinition[] getIndexes() throws VWException;
			
    /**
     * getDescription.  Gets a descriptive string for the table.
     */
	String getDescription();

    /**
     * setDescription.  Sets the descriptive string for the table.
     */
	void setDescription(String description);

	/**
	 * getName.  Return the table name.
	 */
	String getName();
	
	/**
	 * Redeclared here so the interface names toString explicitly. Every object already inherits
	 * it, so implementers are not forced to write one.
	 */
	String toString();
}
