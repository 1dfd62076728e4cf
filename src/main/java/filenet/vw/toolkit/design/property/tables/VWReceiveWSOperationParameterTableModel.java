package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * The table model for the Web service parameter table of a receive instruction.
 *
 */
public class VWReceiveWSOperationParameterTableModel extends AbstractTableModel  implements IVWWSParamExpressionCellEditorTableModel
{
	private static String ATTACH_BY_VALUE = null;
	private static String ATTACH_BY_VALUE_ARRAY = null;
    private static final String ARRAY= "[ ]";
    
	private final int  NUM_COLUMNS = 3;
    public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_FIELD = 2;
    
	private static final int DEFAULT_LEX_LEVEL = 1;

	// The receive instruction definition we are editing.
	private VWReceiveInstruction m_instructionDef = null;

	// A pointer to the vector that actually stores the data in the
	// table.
    private Vector m_rowData = null;
	
	// The combo box used by the table cell editor.
	private JComboBox m_fieldTypeComboBox = null;

    private VWAuthPropertyData m_authPropertyData = null;
    
    private JDialog m_parentDialog = null;
    private Frame m_parentFrame = null;
    
	private String m_type = null;
	private String m_fieldName = null;    

	static Class stringClass;

    /**
     * Constructor
     * Create a new table model object.
     * @param parentDialog the dialog holding the table associated to this table model
     * @param authPropertyData the property data object
     */
	public VWReceiveWSOperationParameterTableModel( JDialog parentDialog, VWAuthPropertyData authPropertyData )
	{
		try {
			m_parentDialog = parentDialog;
			m_authPropertyData = authPropertyData;
			// Both statics are rebuilt by every constructor, so all instances share the last
			// computed localized labels.
			ATTACH_BY_VALUE = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
			ATTACH_BY_VALUE_ARRAY = VWResource.s_byValue.toString(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(ARRAY).toString());

	    	// Group of data objects representing the table rows.
	    	m_rowData = new Vector();
			// FIELD_TYPE_BOOLEAN is the default type for the blank entry row, and it is restored after each
			// new parameter is added.
			m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
			m_fieldName = "";
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
    
    /**
     * Constructor
     * Create a new table model object.
     * @param parentFrame the frame holding the table associated to this table model
     * @param authPropertyData the property data object
     */
	public VWReceiveWSOperationParameterTableModel( Frame parentFrame, VWAuthPropertyData authPropertyData )
	{
		try {
			m_parentFrame = parentFrame;
			m_authPropertyData = authPropertyData;
			ATTACH_BY_VALUE = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
			ATTACH_BY_VALUE_ARRAY = VWResource.s_byValue.toString(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(ARRAY).toString());

	    	// Group of data objects representing the table rows.
	    	m_rowData = new Vector();
			m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
			m_fieldName = "";
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

    /**
     * 
     * This is a method to build all the necessary items for the field type combo box.
     * @return JComboBox
     */
	public JComboBox getFieldTypeComboBox()
	{
		try {
			if (m_fieldTypeComboBox==null) {
			  // The combo box is built once and reused; its entries are the same strings that
			  // getFieldType and isArrayType compare against, so labels must change in both places
			  // together.
			  m_fieldTypeComboBox = new JComboBox();
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
			  StringBuffer sb = new StringBuffer();
			  sb.append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(ARRAY);
			  m_fieldTypeComboBox.addItem(sb.toString());
			  m_fieldTypeComboBox.addItem(ATTACH_BY_VALUE);
			  m_fieldTypeComboBox.addItem(ATTACH_BY_VALUE_ARRAY);
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
              sb = new StringBuffer();
              sb.append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(ARRAY);
			  m_fieldTypeComboBox.addItem(sb.toString());
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
              sb = new StringBuffer();
              sb.append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(ARRAY);
			  m_fieldTypeComboBox.addItem(sb.toString());
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
              sb = new StringBuffer();
              sb.append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(ARRAY);
			  m_fieldTypeComboBox.addItem(sb.toString());
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
              sb = new StringBuffer();
              sb.append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(ARRAY);
			  m_fieldTypeComboBox.addItem(sb.toString());
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME));
              sb = new StringBuffer();
              sb.append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(ARRAY);
			  m_fieldTypeComboBox.addItem(sb.toString());
			  // FIELD_TYPE_XML has no array entry, and getFieldType and isArrayType never treat it as an
			  // array.
			  m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML));			
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return m_fieldTypeComboBox;
	}
	
    /**
     * Method deleteItem.
     * @param nRowIndex an int representing the row to delete.
     */
    public void deleteItem( int nRowIndex )
	{
		try {
			VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
			if ( paramDef!=null && m_authPropertyData!=null && m_authPropertyData.getWorkflowDefinition()!=null )
			{
		        //If deleting the correlation param, unset it first. (If we don't
		        //unset it here, when the number of params is reduced, the numbering
		        //of other entries will change, and if we try to unset it later, it could
		        //actually get the wrong one....
                int corrParamSeqNum = m_instructionDef.getCorrelationParameterSequenceNumber();
		        if ( corrParamSeqNum!=-1 && corrParamSeqNum==paramDef.getSequenceNumber() ) {
	                m_instructionDef.setCorrelationParameterSequenceNumber(-1);
	                corrParamSeqNum = -1;
		        }
                m_instructionDef.deleteParameter(paramDef.getSequenceNumber());
                m_rowData.removeElementAt(nRowIndex);
                //Renumber the remaining params
                for (int i=0; i<m_rowData.size(); i++)  {
                	paramDef = getItemAt(i);
			        // Only the first row whose old sequence number matches moves the correlation
			        // pointer; clearing corrParamSeqNum stops a later row from matching after
			        // renumbering.
			        if (  corrParamSeqNum!=-1 && corrParamSeqNum == paramDef.getSequenceNumber() ) {
				        paramDef.setSequenceNumber(i);
				        m_instructionDef.setCorrelationParameterSequenceNumber(i);
				        corrParamSeqNum = -1;
			        }
                	else paramDef.setSequenceNumber(i);
                }
                fireTableRowsDeleted(nRowIndex,nRowIndex);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
    }

	/**
	 * Method reinitialize.
	 * @param instructionDef the VWReceiveInstruction object.
	 */
	public void reinitialize(VWReceiveInstruction instructionDef)
	{
		try {
			// Rows are cleared even when instructionDef is null, so a null instruction leaves an
			// empty table that still shows its one blank entry row.
			m_rowData.removeAllElements();
			m_instructionDef = instructionDef;
			if(m_instructionDef != null)
			{
                VWWebServiceParameterDefinition paramDefs[] = m_instructionDef.getParameterDefinitions();
                if(paramDefs != null && paramDefs.length > 0 )
                {
                	//Purge any higher-lexical-level params 
                	Vector paramsToRemove = new Vector();
                	for (int i=0; i<paramDefs.length; i++) {
                		if ( paramDefs[i].getLexicalLevel()==DEFAULT_LEX_LEVEL )
                			m_rowData.addElement(paramDefs[i]);
                		else paramsToRemove.add(new Integer(paramDefs[i].getSequenceNumber()));
                	}
                	
                	if ( paramsToRemove.size()>0) {
                		VWWebServiceParameterDefinition referencedParam = null;
                		// The correlation parameter is remembered as an object, because its
                		// sequence number changes once the other parameters are deleted and
                		// renumbered.
                		int corrParamSeqNum = m_instructionDef.getCorrelationParameterSequenceNumber();
                		if ( corrParamSeqNum!=-1 ) {
                			//Remember the param currently set as the correlation param
                			for (int i=0; i<paramDefs.length; i++) {
                				if ( paramDefs[i].getSequenceNumber()==corrParamSeqNum ) {
                					referencedParam = paramDefs[i]; break;
                				}
                			}
                		}
                		
                		//Now remove the params 
                		for (int i=0; i<paramsToRemove.size(); i++) {
                			Integer seqNum = (Integer)paramsToRemove.elementAt(i);
                			if ( seqNum!=null )
                				m_instructionDef.deleteParameter(seqNum.intValue());
                		}
                		
                		//Renumber params after deletion
		                for (int i=0; i<m_rowData.size(); i++)  {
		                	VWWebServiceParameterDefinition paramDef = getItemAt(i);
		                	if ( paramDef!=null ) {
					        	paramDef.setSequenceNumber(i);
						        // A correlation parameter that was itself purged is never found
						        // here, so the instruction keeps its old sequence number.
						        if ( referencedParam!=null && referencedParam.equals(paramDef) ) {
							        m_instructionDef.setCorrelationParameterSequenceNumber(paramDef.getSequenceNumber());
							        referencedParam = null;
						        }
		                	}
		                }
                	}	
                }
				// Fired only when instructionDef is not null.
				fireTableDataChanged();
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int columnIndex)
     */
	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
            case COL_NAME:
                // The String class is looked up lazily and cached in a static field shared by all
                // columns.
                return (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
			case COL_TYPE:
				return (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
			case COL_FIELD:
				return (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
			default:
				break;
		}
		return null;
	}
	
	/**
	 * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}
	
	/**
	 * 
     * @see javax.swing.table.TableModel#getColumnName(int columnIndex)
     */
	public java.lang.String getColumnName(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COL_NAME:
				return VWResource.s_nameStr;
			case COL_TYPE:
				return VWResource.s_typeStr;
			case COL_FIELD:
				return VWResource.s_fieldNameStr;
			default:
				break;
		}
		return null;
	}
	
	/**
	 * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
	public int getRowCount()
	{
		if( m_rowData != null )
			return m_rowData.size() + 1;
		else
			return 0;
	}
	
	/**
	 * 
     * @see javax.swing.table.TableModel#getValueAt(int nRowIndex, int nColumnIndex)
     */
	public java.lang.Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
			switch (nColumnIndex)
			{
                case COL_NAME:
                    if( paramDef != null )
                        return paramDef.getName();
                    break;
				case COL_TYPE:
					// For the entry row paramDef is null, and the pending type m_type is shown.
					return getTypeFromParam(paramDef);
				case COL_FIELD:
					if(paramDef != null)
					   return paramDef.getValue();
					// The entry row shows the pending field name until a name creates the
					// parameter.
					return m_fieldName;
				default:
					break;
			} 
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	/**
	 * 
     * @see javax.swing.table.TableModel#isCellEditable(int nRowIndex, int nColumnIndex)
     */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex)
		{
            case COL_NAME:
			case COL_TYPE:
			case COL_FIELD:
				return true;	
		}
		return false;
	}

	/**
	 * 
     * @see javax.swing.table.TableModel#setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
     */
	public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
	{
		try {
			switch (nColumnIndex)
			{
                case COL_NAME:
                    onUpdateParamName(aValue,nRowIndex);
                    break;
				case COL_TYPE:
					onUpdateParamType(aValue,nRowIndex);
					break;
				case COL_FIELD:
					onUpdateParamValue(aValue,nRowIndex);
					break;
				default:
					break;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Method getItemAt.
	 * @param nRowIndex an int representing the row to retrieve the parameter definition
	 * for.
	 * @return VWWebServiceParameterDefinition
	 */
	public VWWebServiceParameterDefinition getItemAt(int nRowIndex)
	{
		// Negative indexes and the entry row index both give null, which callers treat as the
		// entry row.
		if ( m_rowData != null && nRowIndex>=0 ) {
			if( nRowIndex <  m_rowData.size() ) {
				return (VWWebServiceParameterDefinition)m_rowData.elementAt(nRowIndex);
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns it's integer value based on its String value per row.
	 * @param nRowIndex
	 * @return
	 */
	public int getParameterType(int nRowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
		if( paramDef != null )
			return paramDef.getDataType();
		// For the entry row the pending type label is mapped back; an unknown label gives -1.
		return getFieldType(m_type);
	}
	
	/**
	 * Returns an array primitive per row.
	 * @param nRowIndex
	 * @return
	 */
	public boolean getIsArray(int nRowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
		if( paramDef != null )
			return paramDef.getIsArray();
		return isArrayType(m_type);
	}
	
    /**
     * Method that returns the parameter mode per row .
     * @param nRowIndex
     * @return
     */
    public int getMode(int nRowIndex)
    {
        VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
        if( paramDef != null )
            return paramDef.getMode();
        // MODE_TYPE_OUT is the default for the entry row.
        return VWModeType.MODE_TYPE_OUT;
    }
	
	/**
     * private method that executes on update of the parameter name
     * @param aValue
     * @param nRowIndex
     */
    private void onUpdateParamName(Object aValue, int nRowIndex)
    {
        try {
            // A null name is ignored; a name typed in the entry row is what actually creates a
            // parameter.
            if( aValue == null )
                return;
            String newName = (String) aValue;
            VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
            if(paramDef != null) {
                String oldName = paramDef.getName();
                if ( VWStringUtils.compare(newName, oldName) != 0) {
                    paramDef.setName(newName);
                    m_authPropertyData.setDirty();
                    fireTableRowsUpdated(nRowIndex, nRowIndex);
                }
            } else {
                // The pending type and field name from the entry row are used to create the
                // parameter.
                paramDef = m_instructionDef.createParameter( newName, m_fieldName, getFieldType(m_type), isArrayType(m_type));
                if ( paramDef!=null )
                {
                    if( paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT )
                        paramDef.setAttachmentByValue(isAttachmentByValue(m_type));
                    m_rowData.addElement(paramDef);
                    m_authPropertyData.setDirty();
                    //Since this could never be the one being pointed to by the correlation set param currently
                    //its sequence number must be the highest, since you can only add items at the end.
                    paramDef.setLexicalLevel(DEFAULT_LEX_LEVEL);
                    // A new parameter is appended, so its sequence number is the last index; with
                    // 3 rows it gets 2.
                    paramDef.setSequenceNumber(m_rowData.size()-1);
					// The entry row is reset so the next new parameter starts from the defaults.
					m_type = VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_BOOLEAN );
					m_fieldName = "";
                    fireTableRowsInserted(nRowIndex, nRowIndex+1);
                }
            }
        }
        catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }
    
	/**
	 * Method onUpdateParamType.
	 * @param aValue
	 * @param nRowIndex
	 */
	private void onUpdateParamType( Object aValue, int nRowIndex )
	{
		try {
			if( aValue != null )
			{
				String type = aValue.toString();

				VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
				if ( paramDef!=null ) {
					paramDef.setDataType(getFieldType(type));
					paramDef.setIsArray(isArrayType(type));
	                if( paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT )
	                    paramDef.setAttachmentByValue(isAttachmentByValue(type));
					m_authPropertyData.setDirty();
				} else m_type = type;	
			}
			// Fired even when aValue is null.
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method onUpdateParamValue.
	 * @param aValue
	 * @param nRowIndex
	 */
	private void onUpdateParamValue(Object aValue, int nRowIndex)
	{
		try {
			if( aValue != null )
			{
				String fieldName = (String) aValue;
				VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);

				if ( paramDef!=null ) {
					paramDef.setValue(fieldName);
					m_authPropertyData.setDirty();
				} else m_fieldName = fieldName;	
			}
			fireTableRowsUpdated(nRowIndex, nRowIndex);	
		} catch (Exception ex) {
			VWDebug.logException(ex);
            // A failure while setting a value is also shown to the user, unlike the other edits,
            // which are only logged.
            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}	
	
	/**
	 * private method that returns the field type based on the string value by user.
	 * @param type
	 * @return
	 */
	private int getFieldType( String type)
	{
		try {
			// Both by-value labels map to FIELD_TYPE_ATTACHMENT as well; whether the attachment is by value is
			// decided separately by isAttachmentByValue.
			if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_ATTACHMENT )) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_ATTACHMENT )).append(ARRAY).toString()) == 0
                    || VWStringUtils.compare(type, ATTACH_BY_VALUE) == 0
	                || VWStringUtils.compare(type, ATTACH_BY_VALUE_ARRAY) == 0
			  ) return VWFieldType.FIELD_TYPE_ATTACHMENT;
			else if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_BOOLEAN )) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_BOOLEAN )).append(ARRAY).toString()) == 0
			  ) return VWFieldType.FIELD_TYPE_BOOLEAN;
			else if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_FLOAT )) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_FLOAT )).append(ARRAY).toString()) == 0
			  ) return VWFieldType.FIELD_TYPE_FLOAT;
			else if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_INT )) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_INT )).append(ARRAY).toString()) == 0
			  ) return VWFieldType.FIELD_TYPE_INT;
			else if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_STRING )) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_STRING )).append(ARRAY).toString()) == 0
			  ) return VWFieldType.FIELD_TYPE_STRING;
			else if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_TIME )) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_TIME )).append(ARRAY).toString()) == 0
			  ) return VWFieldType.FIELD_TYPE_TIME;
			else if( VWStringUtils.compare(type, VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_XML )) == 0 ) return VWFieldType.FIELD_TYPE_XML;
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// An unmatched or null label gives -1.
		return -1;
	}
	
    private boolean isAttachmentByValue( String type )
    {
        if( type != null && ( VWStringUtils.compare(type, ATTACH_BY_VALUE) == 0
                || VWStringUtils.compare(type, ATTACH_BY_VALUE_ARRAY) == 0 ) )
            return true;
        return false;
    }
    
	/**
	 * private method that returns field type from parameter.
	 * @param paramDef
	 * @return
	 */
	private Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
	{		
		try {
			if(paramDef != null)
			{
                // FIELD_TYPE_ATTACHMENT by value is shown with its own labels, so it goes back through
                // getFieldType and isAttachmentByValue without loss.
                if( paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT && paramDef.isAttachmentByValue() ) {
                    if(paramDef.getIsArray())
                        return ATTACH_BY_VALUE_ARRAY;
                    return ATTACH_BY_VALUE;
                }
				// For example a FIELD_TYPE_BOOLEAN array shows its localized name followed by "[ ]".
				StringBuffer buffer = new StringBuffer(VWFieldType.getLocalizedString( paramDef.getDataType()));
				if(paramDef.getIsArray())
					buffer.append(ARRAY);
                return buffer.toString();
			}
			return m_type;
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

    private boolean isArrayType( String type )
    {
        try {
            if( VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_ATTACHMENT )).append(ARRAY).toString()) == 0
                    || VWStringUtils.compare(type, ATTACH_BY_VALUE_ARRAY) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_BOOLEAN )).append(ARRAY).toString()) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_FLOAT )).append(ARRAY).toString()) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_INT )).append(ARRAY).toString()) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_STRING )).append(ARRAY).toString()) == 0
                    || VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_TIME )).append(ARRAY).toString()) == 0
              ) return true;
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        return false;
    }

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			// A missing core class is reported as an Error, not a checked exception.
			throw new NoClassDefFoundError(
				classnotfoundexception.getMessage());
		}
	}
}
