/*
 * Edits one field across the selected work items of a results pane. The constructor first hands
 * locking to VWAdminLockWork; if that reports cancel it stops, otherwise it takes that object's
 * work item list. When editDialog is false it returns right after locking. Otherwise it maps the
 * first selected column to its model index, collects that field's values from items locked by the
 * logon user, and chooses an array, XML or simple editing dialog from the type of the first value.
 * A confirmed dialog writes its result into each listed row's cell through setSelectedCellValues,
 * and removeReferences empties both vectors before every return.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWEditArrayFieldDialog;
import filenet.vw.toolkit.utils.dialog.VWEditXMLFieldDialog;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

public class VWAdminEditWork
{
	//--------------------------------------------------------------------------------
	// Fields
	//--------------------------------------------------------------------------------
   private VWAdminResultPane        m_resultsPane;
	private VWTable                  m_resultsTable;
	private int[]                    m_selectedRows;
	private int[]                    m_selectedCols;
	private VWAdminResultTableModelBase  m_tableModel;
	private Vector                   m_wobsList = new Vector();
    private Frame                    m_parentFrame = null;
    private Container                m_mainContainer = null;
	/**
	 * Model index of the first selected column; it is used both to read the field's type and to
	 * write edited values back into cells.
	 */
	private int                      m_modelColIndex;
	/**
	 * The model's column name doubles as the work object field name looked up in
	 * buildValuesVector.
	 */
	private String				           m_colName;
	private Vector	                  v_values = new Vector();
	//--------------------------------------------------------------------------------
	// Construction
	//--------------------------------------------------------------------------------
	public VWAdminEditWork(VWAdminResultPane resultsPane, boolean editDialog)
	{ 
		m_resultsPane = resultsPane;
		m_selectedRows = m_resultsPane.getSelectedRows();
		m_selectedCols = m_resultsPane.getSelectedCols();
		m_tableModel   = m_resultsPane.getTableModel();
		m_resultsTable = m_resultsPane.getResultsTable();
    m_mainContainer = m_resultsPane.getMainContainer();
    m_parentFrame = m_resultsPane.getParentFrame();
		
	VWAdminLockWork lockWork = new VWAdminLockWork(m_resultsPane, 
		VWResource.s_editFieldsTitle,
		VWResource.s_askEdit,
		VWResource.s_override);		

	// A true status means the user canceled the lock step, so no work item list is taken.
	boolean b_cancel = lockWork.getReturnStatus();

	if(b_cancel){
		removeReferences();
		return;
	}

	// buildValuesVector and setSelectedCellValues both walk this list.
	m_wobsList = lockWork.getWorkItemsList();

	// With editDialog false, only the locking step runs.
	if(editDialog == false){
		removeReferences();
		return;
		}		 
	
	// Common functionality for set values dialog and edit fields dialog
		// Get simple name of selected column in the model, 
		// to retrieve field data from queue query details.
		m_modelColIndex = m_resultsPane.getSelectedModelColIndex(m_selectedCols[0]);		
		// Only the first selected column is edited; going through the model index keeps the field
		// correct when view columns are reordered.
		m_colName = m_tableModel.getColumnName(m_modelColIndex);
		// The following routine gets current selected cell values and puts it in a 
		// vector to display
		v_values = buildValuesVector();   
		// The field type comes from the first selected row's cell and is passed only to the array
		// dialog.
		VWAdminFieldsTableData data = 
		(VWAdminFieldsTableData) m_tableModel.getObjectAt(
		m_selectedRows[0], m_modelColIndex);

		// An empty vector, where no locked item has a non-null value for the field, means no
		// dialog opens.
		if (v_values != null && v_values.size() != 0) {			

			// The dialog is chosen from the first value alone; for example, if it is an Object[],
			// all collected values go to the array dialog.
			if (v_values.elementAt(0) instanceof java.lang.Object[]) {
				// Edit string array dialog
			  
				invokeEditArrayFieldDialog(v_values, data.getType());
			}
			else if(v_values.elementAt(0) instanceof VWXMLData){ // XML 
				invokeEditXMLTypeFieldDialog(v_values);
			}
			else {
				// invoke edit simple type field dialog
				invokeEditSimpleTypeFieldDialog(v_values);								
			}
      }	
		removeReferences();	
	}	



/** 
 * Build a vector of selected cell values. Allow multiple row selection, but not multiple column selection
 */
  private Vector buildValuesVector(){
	// Only items locked by the logon user (status 1) that have the field with a non-null value
	// contribute; for example, three selected items with one locked by someone else yield at most
	// two values.
	Vector vector = new Vector();

	try{
		for (int i = 0; i < m_wobsList.size(); i++) {						
		VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
		VWWorkObject wob = woData.getWob();

		// 1: locked by the logon user
		if(wob != null && woData.getLockedStatus() == 1){
			if(wob.hasFieldName(m_colName)){
					Object value = wob.getFieldValue(m_colName);

					if(value != null){
						vector.addElement(value);
					}
				}
			}	
		}
		return vector;
	}
	catch(Exception ex){
		// On failure the values gathered so far are returned.
		VWDebug.logException(ex);                
	}

	return vector;  

}

/**
 * Invoke the edit array field dialog
 */
protected void invokeEditArrayFieldDialog(Vector v_values, 
																					int nType){

	VWEditArrayFieldDialog dlg = new VWEditArrayFieldDialog(m_parentFrame, m_colName, v_values, nType);
	dlg.setVisible(true);

	if(dlg.isCanceled()){
	return;
	}

	Object[]	returnedValues = dlg.getFieldArray();
	setSelectedCellValues(returnedValues); // update selected cell values in table 
}

protected void invokeEditSimpleTypeFieldDialog(Vector v_values){

boolean bCommentsField = false;
					
// The comment field is flagged so that the scratch pad text is not refreshed after editing it.
if(VWStringUtils.compare(m_colName, "F_Comment")== 0){
	bCommentsField = true;
	} 

VWEditSimpleTypeFieldDialog dlg = new VWEditSimpleTypeFieldDialog(m_parentFrame, m_resultsPane, m_colName, v_values, bCommentsField);
dlg.setVisible(true);

if(dlg.isCanceled()){
	return;
	}

	// The single returned object is applied unchanged to every listed row.
	Object	returnedValues = dlg.getFieldArray();             
	setSelectedCellValues(returnedValues);
	if(bCommentsField == false){
							String sValue = m_resultsPane.getSelectedCellValuesInString();
	m_resultsPane.updateTextField(sValue); // scratch pad
		}
}

protected void invokeEditXMLTypeFieldDialog(Vector v_values){
	VWXMLData xmlDataObj = null;
	VWXMLData updatedXMLData = null;
	 
	int i = 0;
	String commonSchema = null;
	String commonElement = null;
	String commonXML  = null;
	String schema = null, anotherSchema = null;
	String element = null, anotherElement = null;
	String xml = null , anotherXML = null;
	Vector anotherVector = new Vector();
	
	for (i = 0; i < v_values.size(); i++){
		anotherVector.addElement(v_values.elementAt(i));		
	}
	boolean bUniqueSchema = true;
	boolean bUniqueElement = true;
	boolean bUniqueXML = true;
										
	// The first value serves as the reference; each later value's schema name, root element name
	// and XML are compared with it.
	anotherSchema = (((VWXMLData)anotherVector.elementAt(0)).getSchemaName());
	anotherXML = (((VWXMLData)anotherVector.elementAt(0)).getXML());
	anotherElement = (((VWXMLData)anotherVector.elementAt(0)).getElementName());

	// Loop and compare schema names, root element name and XML.
	for (i = 1; i < v_values.size(); i++) {

		schema = (((VWXMLData)v_values.elementAt(i)).getSchemaName());
		
		if(VWStringUtils.compare(anotherSchema, schema) != 0){
			bUniqueSchema = false;
		}
		element = (((VWXMLData)v_values.elementAt(i)).getElementName());

		if(VWStringUtils.compare(anotherElement, element) != 0){
			bUniqueElement = false;
		}
		xml = (((VWXMLData)v_values.elementAt(i)).getXML());

		if(VWStringUtils.compare(anotherXML , xml) != 0){
			bUniqueXML = false;
		}
	}//for

	// A part that differs in any value shows the various-values resource text; for example, two
	// values with equal schemas but different XML keep the schema and replace only the XML.
	if(bUniqueSchema == false){
		commonSchema = VWResource.s_variousValues;
	}else{
		commonSchema = anotherSchema;
	}
			
	if(bUniqueElement == false){
		commonElement = VWResource.s_variousValues;
	}else{
		commonElement = anotherElement;
	}

	if(bUniqueXML == false){
		commonXML = VWResource.s_variousValues;
	}else{
		commonXML = anotherXML;
	}
	try{
		xmlDataObj = new VWXMLData(commonXML, commonSchema, commonElement);
		VWEditXMLFieldDialog editXMLDialog = new VWEditXMLFieldDialog(m_parentFrame, 
																																	xmlDataObj);
		editXMLDialog.setVisible(true);

		int nEditXMLDialogReturn = editXMLDialog.getExitStatus();

		// An exit status of 0 means the user finished editing; any other status leaves the cells
		// unchanged.
		if(nEditXMLDialogReturn == 0){ // DONE

			updatedXMLData = editXMLDialog.getVWXMLData();
			setSelectedCellValues(updatedXMLData); // update selected cell values in table 
			String sValue = m_resultsPane.getSelectedCellValuesInString();
			m_resultsPane.updateTextField(sValue);
		}//endif
	}
	catch(Exception ex){
		VWDebug.logException(ex);
	}//end catch
}

/**
 * Set selected cell values with return values.
 */
private void setSelectedCellValues(Object returnedValues){

	// Edited values are written back only when the model is a VWAdminWOTableModel; for other
	// models the result is dropped.
	if(m_tableModel != null && m_tableModel instanceof VWAdminWOTableModel){		
		VWWorkObject wob = null;
		Object value = null;

		try{
			for (int i = 0; i < m_wobsList.size(); i++) {						
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);	
			wob = woData.getWob();		
                        // Items with a negative row index have no table row and are skipped.
                        if (woData.getRowIndex() >= 0) {
			value = m_tableModel.getObjectAt(woData.getRowIndex(), m_modelColIndex);

			// Only cells holding VWAdminFieldsTableData are updated, each with the same returned
			// value.
			if(value != null && value instanceof VWAdminFieldsTableData){
				m_resultsPane.updateCellValues(returnedValues, woData.getRowIndex(), m_modelColIndex);
				} 		
                                }
			}
		}
		catch(Exception ex){
			VWDebug.logException(ex);                
		}
	}
}

/**
 * Clears both the work item list and the collected values.
 */
private void removeReferences(){

	if(m_wobsList != null){
		m_wobsList.removeAllElements();
	}
	
	if(v_values != null){
			v_values.removeAllElements();
		}

}

}
