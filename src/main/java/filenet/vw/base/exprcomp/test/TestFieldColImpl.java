package filenet.vw.base.exprcomp.test;

import filenet.vw.base.exprcomp.IField;
import filenet.vw.base.exprcomp.IFieldCollection;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Test implementation of IFieldCollection.
 */
public class TestFieldColImpl implements IFieldCollection {
    /**
     * ctor.
     */
    public TestFieldColImpl() {
    }

    /**
     * Get a field from the collection.
     * 
     * @param theName
     *            name of field.
     * @return the IField
     * @throws Exception
     *             if not found.
     */
    public IField getField(String theName) throws Exception {
        if ((theName == null) || (theName.length() == 0))
            throw new Exception("null or empty field name");

        // Lookup is by exact, case-sensitive name. The null and empty check above runs first
        // because Hashtable.get(null) throws a NullPointerException.
        IField retVal = (IField) theFields.get(theName);
        if (retVal == null)
            throw new Exception("Field named " + theName + " not found.");

        return (retVal);
    } // getField

    /**
     * Get all fields in the collection.
     * 
     * @return all the fields in an enumeration.
     * @throws Exception
     */
    public Enumeration getFields() throws Exception {
        // Order follows the hash table, not insertion order.
        return (theFields.elements());
    } // getFields

    /**
     * Add a field to the collection.
     * 
     * @param theField
     *            the field to add.
     * @throws Exception
     *             if field of that name already exists.
     */
    public void addField(IField theField) throws Exception {
        // Names are unique: a duplicate is refused rather than replacing the stored field. A null
        // field fails here with a NullPointerException from getName.
        if (theFields.get(theField.getName()) != null)
            throw new Exception("Attempt to add field named " + theField.getName()
                    + ", which already exists.");
        theFields.put(theField.getName(), theField);
    } // addField

    /**
     * Delete a field from the collection.
     * 
     * @param theName
     *            the field to delete.
     * @throws Exception
     *             if not found.
     */
    public void deleteField(String theName) throws Exception {
        // Checked first because Hashtable.remove ignores an absent key, so a missing name would
        // otherwise pass silently.
        if (theFields.get(theName) == null)
            throw new Exception("Attempt to delete field named " + theName
                    + ", which does not exists.");
        theFields.remove(theName);
    } // deleteField

    // /////////////////////////////////////////////////////////////////////
    // data
    // /////////////////////////////////////////////////////////////////////

    /**
     * All the fields (type IField) contained in the collection.
     */
    Hashtable theFields = new Hashtable();

} // class TestFieldColImpl
