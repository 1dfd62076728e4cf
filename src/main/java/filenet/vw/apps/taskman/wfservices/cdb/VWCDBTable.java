/*
 * Reads, queries and writes back one table block of a text configuration format, made of a name, a
 * definition list of field name/type pairs, and a data list of bracketed sets whose entries take
 * the form name=value,attribute. load walks the text with a small whitespace tokenizer. It builds
 * the definition fields first, so that each data entry can then be matched by name to its
 * definition field and its value read according to that field's type. After loading, callers find,
 * add and remove data sets by field name/value pairs, and removals mark both this table and its
 * parent dirty; write emits the same structure into a StringBuffer. Until load runs, both field
 * lists are null, so the query methods need a loaded table. The static decipherCode pair maps
 * numeric codes of several field kinds to display strings and back.
 */
package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

import java.util.ArrayList;

/**
 * This class is a helper class to read and manipulate the parsed data from the
 * import configuration file instance(s).   Within the config file, this class
 * models a table element together with its definition and data elements.
 */
public class VWCDBTable
{

    /**
     * Thrown by every parsing step on malformed or exhausted input; the same instance is reused
     * for each throw.
     */
    protected static final VWException PARSE_EXCEPTION = new VWException("vw.imsconfig.dbconfig.InvalidCDBContent",VWResource.s_VWIMSCDBTable_invalid); //$NON-NLS-1$
    private VWCDB          m_parent         = null; 
    private String         mName            = null; 
    /**
     * Definition fields in file order; name lookups here take the first field with a matching
     * name.
     */
    private ArrayList      mDefFields       = null; 
    /**
     * One VWCDBDataSet per bracketed set inside the data block, kept in file order; write emits
     * them in this order.
     */
    private ArrayList      mData            = null;
    private ArrayList      mDataBkp         = null; //backup restored by revertData
    private boolean        m_dirty          = false; //set when the table has unsaved changes
    private int            m_jtableType     = 0;
    private boolean        m_jtableIsEditable = false;
    
    //Table configuration types.
    protected static final int TYPE_ORACLE_CFG       = 1;
    protected static final int TYPE_MSSQL_CFG        = 2;
    protected static final int TYPE_RDB_CFG          = 3;
    protected static final int TYPE_SVR_DS_CFG       = 4;
    protected static final int TYPE_REL_DB           = 5;
    
    //Field types of 'code fields', as passed to decipherCode(...)
    public static final int ORA_LANGUAGE = 0;
    public static final int ORA_CHARSET = 1;
    public static final int DATASET_TYPE = 2;
    public static final int DEFAULT_LANGUAGE = 3;
    public static final int SERVER_TYPE = 4;
    
    /**
     * This constructor is used when dynamically adding a cdb table to a cdb.  
     * It does not load and prepare table for adding data subsequently.
     */
    protected VWCDBTable(VWCDB parent)
    {
        // Only the parent is stored, so mName and both lists stay null until something fills them.
        m_parent = parent;
    }
    
    protected VWCDB getParent()
    {
        return m_parent;
    }
    
    /**
     * Expects the keyword table, a name token, '[', a definition block, a data block and ']', for
     * example "table T [ definition [ ] data [ ] ]" which gives the name T. Returns the index just
     * past the closing bracket so the caller can continue parsing from there, and throws
     * PARSE_EXCEPTION at the first token that does not fit.
     */
    protected int load(String content, int beginLoc) throws VWException
    {
        int[] indices = findNextToken(content, "table", beginLoc);
        // A token with no match ends at whitespace, so the name cannot contain spaces and must be
        // separated from the following '['.
        indices = findNextToken(content, null, indices[1]);
        mName = content.substring(indices[0], indices[1]);
        indices = findNextToken(content, "[", indices[1]);
        // Each loader returns the position after its own closing bracket, which becomes the start
        // point for the next step.
        indices[1] = loadDefinition(content, indices[1]);
        indices[1] = loadData(content, indices[1]);
        indices = findNextToken(content, "]", indices[1]);
        return indices[1];
    }
    /**
     * Reads name/type token pairs until a lone "]" token. For "definition [ id 1 label 0 ]" this
     * yields two fields. A bracket glued to a type, as in "0]", is read as part of the type, so
     * the closing bracket must stand alone.
     */
    private int loadDefinition(String content, int beginLoc) throws VWException
    {
        int[] indices = findNextToken(content, "definition", beginLoc);
        indices = findNextToken(content, "[", indices[1]);
        mDefFields = new ArrayList();
        // The loop ends only on a "]" token; if the text runs out first, findNextToken throws.
        for (;;) {
            indices = findNextToken(content, null, indices[1]);
            String name = content.substring(indices[0], indices[1]);
            if (name.equals("]")) break;
            
            indices = findNextToken(content, null, indices[1]);
            String type = content.substring(indices[0], indices[1]);
            mDefFields.add(new VWCDBDefinitionField(name, type));
        }
        return indices[1];
    }

    /**
     * The data block is "data [", then zero or more sets each wrapped in "[ ... ]", then "]". At
     * set level any token other than "[" or "]" throws. Every entry names a definition field and
     * is read in the format that field's type selects.
     */
    private int loadData(String content, int beginLoc) throws VWException
    {
        int[] indices = findNextToken(content, "data", beginLoc);
        indices = findNextToken(content, "[", indices[1]);
        mData = new ArrayList();
        for (;;) {
            indices = findNextToken(content, null, indices[1]);
            String bracket = content.substring(indices[0], indices[1]);
            if (bracket.equals("]")) break;

            if (bracket.equals("[") == false)
                throw PARSE_EXCEPTION;
                
            ArrayList fields = new ArrayList();
            // The set is built around the same list object that the loop below fills, so every
            // field added later is visible through the set.
            VWCDBDataSet dataSet = new VWCDBDataSet(this, fields);
            mData.add(dataSet);

            // Each pass reads one entry of the form name=value,attribute, and a "]" token ends the
            // set.
            for (;;) {
                indices = findNextToken(content, null, indices[1]);
                String name = content.substring(indices[0], indices[1]);
                if (name.equals("]")) break;
                
                // The '=' may be glued to the name ("id=") or stand apart ("id = 5"). In the
                // second case parsing resumes just past the next '=' in the text, so for "id = 5"
                // the value is read starting after the '='.
                if (name.charAt(name.length() - 1) == '=') {
                    name = name.substring(0, name.length() - 1);
                }
                else {
                    indices[0] = content.indexOf('=', indices[1]);
                    indices[1] = indices[0] + 1;
                }
                
                // Linear search of the definition list by name; the first match wins.
                VWCDBDefinitionField defField = null;
                for (int index = 0; index < mDefFields.size(); index++) {
                    VWCDBDefinitionField aField = (VWCDBDefinitionField)mDefFields.get(index);
                    if (aField.getName().equals(name)) {
                        defField = aField;
                        break;
                    }
                }
                
                String value = null;
                // type 0 values are enclosed in single quotes
                if (defField.getType() == 0) {
                    // With a single quote as the only end delimiter, the token starts at the
                    // opening quote (leading whitespace is still skipped) and runs up to the
                    // closing quote, so spaces inside the value are kept. For 'a b' the token is
                    // "'a b", and stepping past the quote gives "a b"; for '' the value is empty.
                    indices = findNextToken(content, null, indices[1], "'");
                    indices[0]++;
                    value = content.substring(indices[0], indices[1]);
                    // Steps past the closing quote so that the comma search below starts after it.
                    indices[1]++;
                }
                else {
                    // Unquoted values end at whitespace, so a comma written right after the value
                    // arrives as part of the token, as in "5,".
                    indices = findNextToken(content, null, indices[1]);
                    value = content.substring(indices[0], indices[1]);
                }

                // A glued comma is stripped ("5," becomes "5"). Otherwise scanning jumps just past
                // the next comma, which covers "5 ," and every quoted value, because the quote
                // step leaves the position after the closing quote.
                if ((value.length() > 0) && (value.charAt(value.length() - 1) == ',')) {
                    value = value.substring(0, value.length() - 1);
                }
                else {
                    indices[0] = content.indexOf(',', indices[1]);
                    indices[1] = indices[0] + 1;
                }
                
                // The attribute is the next whitespace-delimited token, so it cannot contain
                // spaces.
                indices = findNextToken(content, null, indices[1]);
                String attribute = content.substring(indices[0], indices[1]);
                // Each field keeps a link to its owning set and to its definition field.
                fields.add(new VWCDBDataField(dataSet, value, attribute, defField));
            }
        }
        return indices[1];
    }

    /**
     * Emits the keywords and brackets that load expects, each bracket followed by a newline so the
     * whitespace tokenizer can split them again. The text for each definition and data field comes
     * from that field's own write method.
     */
    protected void write(StringBuffer content)
    {
        content.append("table ");
        content.append(mName);
        content.append(" [\n");
        content.append("definition [\n");
        for (int index = 0; index < mDefFields.size(); index++) {
            VWCDBDefinitionField defField = (VWCDBDefinitionField)mDefFields.get(index);
            defField.write(content);
        }
        content.append("]\n"); // End of definition

        content.append("data [\n");
        for (int index1 = 0; index1 < mData.size(); index1++) {
            content.append("[\n");
            
            ArrayList dataFields = ((VWCDBDataSet)mData.get(index1)).getDataFields();
            for (int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField dataField = (VWCDBDataField)dataFields.get(index2);
                dataField.write(content);
            }
            content.append("]\n"); // End of set within data
        }
        content.append("]\n"); // End of data
        content.append("]\n");  // End of table
    }

    /**
     * Token ends at the default whitespace set.
     */
    private int[] findNextToken(String content, String match, int beginLoc)
        throws VWException
    {
        return findNextToken(content, match, beginLoc, null);
    }

    /**
     * Returns {start, end} for the next token, with end exclusive. Leading space, CR, LF and tab
     * are always skipped, and altDelimiters replaces that set only for finding the end of the
     * token. With a match, the text must hold that literal at the start position, and end is start
     * plus its length whatever follows, so "table" also matches the start of "tables". With no
     * match, the token is at least one character long and runs to the next delimiter or to the end
     * of the content.
     */
    private int[] findNextToken(String content, String match, int beginLoc, String altDelimiters)
        throws VWException
    {
        String delimiters = " \r\n\t";
        
        int[] indices = new int[2];
        boolean bFound = false;
        
        indices[0] = beginLoc;
        while (indices[0] < content.length()) {
            if (delimiters.indexOf(content.charAt(indices[0])) != -1) {
                indices[0]++;
                continue;
            }
            bFound = true;
            break;
        }
        // Reached when beginLoc is at or past the end of the content or only whitespace remains.
        if (!bFound) throw PARSE_EXCEPTION;

        if (altDelimiters != null) {
            delimiters = altDelimiters;
        }
        
        if (match == null) {
            // The first character is taken even if it is a delimiter; the quoted-value path relies
            // on this to include the opening quote.
            indices[1] = indices[0] + 1;
            while (indices[1] < content.length()) {
                if (delimiters.indexOf(content.charAt(indices[1])) >= 0)
                    break;
                indices[1]++;
            }
        }
        else {
            // Case-sensitive comparison that also fails when too little text remains for the whole
            // literal.
            if (match.regionMatches(0, content, indices[0], match.length()) == false) {
                throw PARSE_EXCEPTION;
            }
            indices[1] = indices[0] + match.length();
        }
        
        return indices;
    }
    
    protected String getName() 
    {
        return mName;
    }
    
    /**
     * Also flags the parent, so the containing configuration registers that something changed.
     */
    protected void setDirty()
    {
        m_dirty = true;
        m_parent.setDirty(true);
    }
    
    /**
     * Clears only this table's flag and leaves the parent's flag as it is.
     */
    protected void clearDirty()
    {
        m_dirty = false;
    }
    
    public boolean isDirty()
    {
        return m_dirty;
    }
    
    /**
     * Returns the live list, so changes made by the caller change this table.
     */
    protected ArrayList getDefinition()
    {
         return mDefFields;
    }
    
    /**
     * Returns null when no definition field has that name; the first match wins.
     */
    protected VWCDBDefinitionField getDefinition(String fieldName)
    {
        for (int i = 0; i < mDefFields.size(); i++) {
            if (((VWCDBDefinitionField)mDefFields.get(i)).getName().equals(fieldName))
                return (VWCDBDefinitionField)mDefFields.get(i);
        }
        return null;
    }

    protected int getDataSetQty()
    {
         return mData.size();
    }
    
    /**
     * Does not mark anything dirty; createNewDataSet marks the new set itself instead.
     */
    protected void addDataSet(VWCDBDataSet dataSet)
    {
        mData.add(dataSet);
    }
    
    protected VWCDBDataSet createNewDataSet()
    {
        // Uses the one-argument constructor, unlike the parsing path, which passes in its own
        // field list.
        VWCDBDataSet dataSet = new VWCDBDataSet(this);
        dataSet.setDirty();  //mark as dirty as soon as created so it gets saved
        addDataSet(dataSet);
        return dataSet;
    }
    
    /**
     * Removes every set that holds a field named ID with exactly this value. After a removal
     * index1 is stepped back so the set that moved into the freed slot is checked too, and the
     * inner break stops scanning the removed set. For sets A, B, C where A and B match, A goes,
     * index1 returns to 0, B (now at 0) goes, then C is checked. setDirty runs once per removed
     * set.
     */
    protected void removeDataSetsWithID(String ID, String value)
    {
        for (int index1 = 0; index1 < mData.size(); index1++) {
            ArrayList dataFields = ((VWCDBDataSet)mData.get(index1)).getDataFields();
            for (int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index2);
                if ((field.getName().equals(ID)) && (field.getValue().equals(value))) {
                    mData.remove(index1);
                    index1--;
                    setDirty();
                    break;
                } // End of found the dataset properties that refer to the ID being checked for
            } // End of looping over dataset properties
        } // End of looping over data table
    }
    
    /**
     * Membership is decided by VWCDBDataSet.equals.
     */
    public boolean hasDataSet(VWCDBDataSet dataSet)
    {
        for(int i = 0; i < mData.size(); i++) {
            if (((VWCDBDataSet)mData.get(i)).equals(dataSet))
		return true;
        }
        return false;
    }
	
    /**
     * Removes only the first equal set. If none is found, nothing changes and no dirty flag is
     * set.
     */
    public void deleteDataSet(VWCDBDataSet dataSet) throws VWException
    {
        for (int i = 0; i < mData.size(); i++) {
            if (((VWCDBDataSet)mData.get(i)).equals(dataSet)) {
                mData.remove(i);
                setDirty();
                break;
            }
        }
    }    
    
    public VWCDBDataSet[] getDataSets() 
    {
        // A new array holding the current sets, so later list changes do not resize it; the set
        // objects themselves are shared.
        return (VWCDBDataSet[])mData.toArray(new VWCDBDataSet[0]);
    }
    
    protected ArrayList getAllData()
    {
        // Live list, as with getDefinition.
        return mData;
    }
    
    /**
     * A bad index throws IndexOutOfBoundsException from the ArrayList.
     */
    protected VWCDBDataSet getDataSet(int index)
    {
        return (VWCDBDataSet)mData.get(index);
    }
    
    /**
     * Returns the first set, in list order, with a field named ID whose value equals the given
     * string, or null. Values are compared as strings, so "5" does not match "05".
     */
    protected VWCDBDataSet getDataSetWithID(String ID, String value)
    {
        VWCDBDataSet dataSet = null;
        for(int index1 = 0; index1 < mData.size(); index1++) {
            dataSet = (VWCDBDataSet)mData.get(index1);
            ArrayList dataFields = dataSet.getDataFields();
            for(int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index2);
                if ((field.getName().equals(ID)) && (field.getValue().equals(value)))
                    return dataSet;
            }
        }
        return null;
    }
	
    /**
     * Same test as getDataSetWithID but returns the set's position, or -1, for use with
     * getDataSet(int).
     */
    protected int getDataSetIdxWithID(String ID, String value)
    {
        for(int index1 = 0; index1 < mData.size(); index1++) {
        	ArrayList dataFields = ((VWCDBDataSet)mData.get(index1)).getDataFields();
		    for(int index2 = 0; index2 < dataFields.size(); index2++) {
		        VWCDBDataField field = (VWCDBDataField)dataFields.get(index2);
		        if ((field.getName().equals(ID)) && (field.getValue().equals(value)))
		            return index1;
		    }
        }
        return -1;
    }
	
    /**
     * Multi-key match, with IDs and values paired by index, so values needs at least as many
     * entries as IDs. A set matches when each pair is met by some field of that set. Each flag
     * stays true once set. For IDs {a,b}, values {1,2} and a set holding a=1 and b=2, both flags
     * end true and the set is returned.
     */
    protected VWCDBDataSet getDataSetWithID(String[] IDs, String[] values)
    {
        for(int index1 = 0; index1 < mData.size(); index1++) {
            VWCDBDataSet dataSet = (VWCDBDataSet)mData.get(index1);
            ArrayList dataFields = dataSet.getDataFields();
            boolean[] bFound = new boolean[IDs.length];
            for(int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index2);
                for (int index3 = 0; index3 < IDs.length; index3++) {
                    if (bFound[index3] == false)
                        bFound[index3] = (field.getName().equals(IDs[index3])) && (field.getValue().equals(values[index3]));
                }
            }
            // ANDs all flags into bFound[0] and stops at the first false one.
            for (int index4 = 1; index4 < bFound.length; index4++) {
                bFound[0] = bFound[0] && bFound[index4];
                if (bFound[0] == false)
                    break;
            }
            if (bFound[0] == true) 
                return dataSet;
        }
        return null;
    }

    /**
     * Same matching rule as the array form of getDataSetWithID, but it collects every matching set
     * in list order.
     */
    protected ArrayList getDataSetsWithID(String[] IDs, String[] values)
    {
        ArrayList dataSets = new ArrayList();
        for(int index1 = 0; index1 < mData.size(); index1++) {
            VWCDBDataSet dataSet = (VWCDBDataSet)mData.get(index1);
            ArrayList dataFields = dataSet.getDataFields();
            boolean[] bFound = new boolean[IDs.length];
            for(int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index2);
                for (int index3 = 0; index3 < IDs.length; index3++) {
                    if (bFound[index3] == false)
                        bFound[index3] = (field.getName().equals(IDs[index3])) && (field.getValue().equals(values[index3]));
                }
            }
            for (int index4 = 1; index4 < bFound.length; index4++) {
                bFound[0] = bFound[0] && bFound[index4];
                if (bFound[0] == false)
                    break;
            }
            if (bFound[0] == true) 
                dataSets.add(dataSet);
        }
        // Returns null instead of an empty list when nothing matches, so callers must check for
        // null.
        if (dataSets.size() > 0)
            return dataSets;
        return null;
    }

    /**
     * Returns the value of the first field named ID found when scanning sets in list order and
     * fields within each set, or null.
     */
    protected String getSingleDataValueWithID(String ID)
    {
        for(int index1 = 0; index1 < mData.size(); index1++) {
            ArrayList dataFields = ((VWCDBDataSet)mData.get(index1)).getDataFields();
            for(int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index2);
                if (field.getName().equals(ID))
                    return field.getValue();
            }
        }
        return null;
    }
    
    /**
     * Finds the first set in which the field name has this value and returns that same field, so
     * the result always has the given name and value.
     */
    protected VWCDBDataField getDataField(String name, String value)
    {
         return getDataFieldWithID(name, value, name); 
    }

    /**
     * Two steps: find the first set where ID equals value, then return that set's field called
     * name. Returns null if either step finds nothing.
     */
    protected VWCDBDataField getDataFieldWithID(String ID, String value, String name)
    {
        VWCDBDataSet dataSet = getDataSetWithID(ID, value);
        if (dataSet != null) {
            ArrayList dataFields = dataSet.getDataFields();
            for(int index = 0; index < dataFields.size(); index++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index);
                if (field.getName().equals(name))
                    return field;
            }
            return null;
        }
        return null;
    }

    /**
     * Same two steps as the single-key form, using the multi-key set lookup.
     */
    protected VWCDBDataField getDataFieldWithID(String[] IDs, String[] values, String name)
    {
        VWCDBDataSet dataSet = getDataSetWithID(IDs, values);
        if(dataSet != null) {
            ArrayList dataFields = dataSet.getDataFields();
            for(int index = 0; index < dataFields.size(); index++) {
                VWCDBDataField field = (VWCDBDataField)dataFields.get(index);
                if(field.getName().equals(name))
                    return field;
            }
            return null;
        }
        return null;
    }
    
    /**
     * Returns the largest integer value of the field ID, using only the first such field in each
     * set. Because it starts at 0, the result is 0 when no set has the field and is never
     * negative: values 3, 7, 5 give 7, while only -2 gives 0. Integer.parseInt throws
     * NumberFormatException on a non-numeric value.
     */
    protected int getLargestIntValue(String ID)
    {
        int curVal = 0;
        for(int index1 = 0; index1 < mData.size(); index1++) {
            ArrayList dataFields = ((VWCDBDataSet)mData.get(index1)).getDataFields();
            for (int index2 = 0; index2 < dataFields.size(); index2++) {
                VWCDBDataField aField = (VWCDBDataField)dataFields.get(index2);
                if (aField.getName().equals(ID)) {
                    int val = Integer.parseInt(aField.getValue());
                    if (val > curVal) 
                        curVal = val;
                    break;
                }
            }
        }
        return curVal;
    }

    /**
     * Rows are data sets and columns are definition fields.
     */
    protected int getRowCount()
    {
        return mData.size();
    }
    
    protected int getColumnCount()
    {
        return mDefFields.size();
    }

    /**
     * Swaps in the backup list when one exists and returns true; otherwise data stays as it is and
     * the result is false. The dirty flags are left unchanged.
     */
    protected boolean revertData()
    {
        if (mDataBkp != null) {
            mData = mDataBkp;
            return true;
        }
        return false;
    }
    
    /**
     * Translates a numeric code of a 'code field' of the given field type into
     * its display string.  Returns "Undecipherable" for unknown codes.
     */
    public static String decipherCode(int code, int fieldType)
    {
        // An unknown fieldType, or a code missing from its inner switch, falls through to
        // "Undecipherable". The listed codes are not contiguous: DATASET_TYPE has no 9, 10, 13 or
        // 14, DEFAULT_LANGUAGE starts at 1, and SERVER_TYPE has only 0 and 16.
        switch (fieldType)
        {	
            case ORA_LANGUAGE:
                switch (code)	
                {
                    case 0:
                        return VWResource.s_VWIMSCDBTable_oralang_case0;
                    case 1:
                        return VWResource.s_VWIMSCDBTable_oralang_case1;
                    case 2:
                        return VWResource.s_VWIMSCDBTable_oralang_case2;
                }
                // Each break leaves the outer switch when the code is unmatched, so control cannot
                // fall into the next field type's cases.
                break;
            case ORA_CHARSET:
                switch (code)
                {
                    case 0:  return "US7ASCII";
                    case 1:  return "WE8ISO8859P1";
                    case 2:  return "EE8ISO8859P2";
                    case 3:  return "SE8ISO8859P3";
                    case 4:  return "NEE8ISO8859P4";
                    case 5:  return "CL8ISO8859P5";
                    case 6:  return "AR8ISO8859P6";
                    case 7:  return "EL8ISO8859P7";
                    case 8:  return "IW8ISO8859P8";
                    case 9:  return "WE8ISO8859P9";
                    case 10: return "NE8ISO8859P10";
                }
                break;
            case DATASET_TYPE:
                switch (code)
                {
                    case 0: return VWResource.s_VWIMSCDBTable_dstype_case0;
                    case 1: return VWResource.s_VWIMSCDBTable_dstype_case1;
                    case 2: return VWResource.s_VWIMSCDBTable_dstype_case2;
                    case 3: return VWResource.s_VWIMSCDBTable_dstype_case3;
                    case 4: return VWResource.s_VWIMSCDBTable_dstype_case4;
                    case 5: return VWResource.s_VWIMSCDBTable_dstype_case5;
                    case 6: return VWResource.s_VWIMSCDBTable_dstype_case6;
                    case 7: return VWResource.s_VWIMSCDBTable_dstype_case7;
                    case 8: return VWResource.s_VWIMSCDBTable_dstype_case8;
                    case 11: return VWResource.s_VWIMSCDBTable_dstype_case11;
                    case 12: return VWResource.s_VWIMSCDBTable_dstype_case12;
                    case 15: return VWResource.s_VWIMSCDBTable_dstype_case15;
                    case 16: return VWResource.s_VWIMSCDBTable_dstype_case16;
                    case 17: return VWResource.s_VWIMSCDBTable_dstype_case17;
                    case 18: return VWResource.s_VWIMSCDBTable_dstype_case18;
                    case 19: return VWResource.s_VWIMSCDBTable_dstype_case19;
                    case 20: return VWResource.s_VWIMSCDBTable_dstype_case20;
                    case 21: return VWResource.s_VWIMSCDBTable_dstype_case21;
                    case 22: return VWResource.s_VWIMSCDBTable_dstype_case22;
                    case 23: return VWResource.s_VWIMSCDBTable_dstype_case23;
                    case 24: return VWResource.s_VWIMSCDBTable_dstype_case24;
                    case 25: return VWResource.s_VWIMSCDBTable_dstype_case25;
                    case 26: return VWResource.s_VWIMSCDBTable_dstype_case26;
                    case 27: return VWResource.s_VWIMSCDBTable_dstype_case27;
                }
                break;
            case DEFAULT_LANGUAGE:
                switch (code)
                {
                    case 1: return VWResource.s_VWIMSCDBTable_deflang_case1;
                    case 2: return VWResource.s_VWIMSCDBTable_deflang_case2;
                    case 3: return VWResource.s_VWIMSCDBTable_deflang_case3;
                    case 4: return VWResource.s_VWIMSCDBTable_deflang_case4;
                }
                break;
            case SERVER_TYPE:
                switch (code)
                {
                    case 0: return VWResource.s_VWIMSCDBTable_servertype_case0;
                    case 16: return VWResource.s_VWIMSCDBTable_servertype_case16;
                }
                break;
        }

        return "Undecipherable";
    }

    /**
     * Comparisons are exact and case-sensitive. Because an unmatched string also returns 0, a
     * result of 0 looks the same for a real code 0 and for no match.
     */
    public static int decipherCode(String code, int fieldType)
    {
        //translates the display string back into its numeric code; 0 if unknown
        switch (fieldType)
        {	
            case ORA_LANGUAGE:
                // These must be the same resource strings that decipherCode(int, int) returns, so
                // each listed code maps back to itself.
                if      (code.equals(VWResource.s_VWIMSCDBTable_oralang_case0)) return 0;
                else if (code.equals(VWResource.s_VWIMSCDBTable_oralang_case1)) return 1;
                else if (code.equals(VWResource.s_VWIMSCDBTable_oralang_case2)) return 2;
                break;
            case ORA_CHARSET:
                if (code.equals("US7ASCII"))            return 0; 
                else if (code.equals("WE8ISO8859P1"))   return 1;
                else if (code.equals("EE8ISO8859P2"))   return 2;
                else if (code.equals("SE8ISO8859P3"))   return 3;
                else if (code.equals("NEE8ISO8859P4"))  return 4;
                else if (code.equals("CL8ISO8859P5"))   return 5;
                else if (code.equals("AR8ISO8859P6"))   return 6;
                else if (code.equals("EL8ISO8859P7"))   return 7;
                else if (code.equals("IW8ISO8859P8"))   return 8;
                else if (code.equals("WE8ISO8859P9"))   return 9;
                else if (code.equals("NE8ISO8859P10"))  return 10;
                break;
            case DATASET_TYPE:
                if      (code.equals(VWResource.s_VWIMSCDBTable_dstype_case0)) return 0;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case1)) return 1;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case2)) return 2;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case3)) return 3;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case4)) return 4;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case5)) return 5;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case6)) return 6;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case7)) return 7;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case8)) return 8;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case11)) return 11;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case12)) return 12;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case15)) return 15;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case16)) return 16;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case17)) return 17;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case18)) return 18;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case19)) return 19;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case20)) return 20;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case21)) return 21;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case22)) return 22;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case23)) return 23;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case24)) return 24;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case25)) return 25;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case26)) return 26;
                else if (code.equals(VWResource.s_VWIMSCDBTable_dstype_case27)) return 27;
                break;
            case DEFAULT_LANGUAGE:
                // There is no entry for code 0 here, so an unmatched string returns 0, which
                // decipherCode(int, int) turns into "Undecipherable".
                if      (code.equals(VWResource.s_VWIMSCDBTable_deflang_case1)) return 1;
                else if (code.equals(VWResource.s_VWIMSCDBTable_deflang_case2)) return 2;
                else if (code.equals(VWResource.s_VWIMSCDBTable_deflang_case3)) return 3;
                else if (code.equals(VWResource.s_VWIMSCDBTable_deflang_case4)) return 4;
                break;
            case SERVER_TYPE:
                if       (code.equals(VWResource.s_VWIMSCDBTable_servertype_case0))  return 0; 
                else if (code.equals(VWResource.s_VWIMSCDBTable_servertype_case16)) return 16;
                break;
        }
        
        return 0;
    }
    
}
