/*
 * Binds the shared correlation-set editor to a receive instruction. reinitialize stores the
 * instruction and then fills the name field, the properties table model and a sample message built
 * from the instruction's message schema. onUpdateName writes name edits back to that same stored
 * instruction, and it restores the old text if the write fails. The factory method supplies the
 * receive-specific properties model in place of the base type.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWSchema;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.design.property.tables.VWReceiveCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.ws.api.WSXMLSchema;

class VWReceiveCorrelationSetPanel extends VWCorrelationSetPanel {
	
	/**
	 * Set only by reinitialize. Until a receive instruction arrives it is null, name edits are
	 * ignored and no sample message can be built.
	 */
	private VWReceiveInstruction m_receiveInstruction = null;
	
	public VWReceiveCorrelationSetPanel(VWAuthPropertyData authPropertyData) {
		super(authPropertyData);
		init();
	}
	
    //override
    protected void onUpdateName(){

    	String oldName = null;
    	
    	try {
		    	if(m_receiveInstruction != null) {
		    		oldName = m_receiveInstruction.getCorrelationSetName();
		    		// The setter runs only when the text really differs, so an update with an
		    		// unchanged name leaves the instruction untouched.
		    		if (VWStringUtils.compare(oldName, m_name.getText()) != 0){
		    			m_receiveInstruction.setCorrelationSetName(m_name.getText());
		    		}
		    	}
    		
    	}catch(Exception ex) {
    		VWDebug.logException(ex);
	        if(m_authPropertyData != null){
	            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
	                ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
	        }
	        // Puts back the name read before the failed write, so the field keeps showing the
	        // instruction's current value.
	        m_name.setText(oldName);
	        m_name.requestFocus();    		
    	}
    }
    
    protected void reinitialize(VWInstructionDefinition instructionDef) {
    	// Any other instruction type is ignored, and the panel keeps its previous instruction and
    	// contents.
    	if(instructionDef instanceof VWReceiveInstruction) {
    		// Stored first because getSampleMessage, called below, reads the instruction from this
    		// field.
    		m_receiveInstruction = (VWReceiveInstruction)instructionDef;
	        m_name.setText(m_receiveInstruction.getCorrelationSetName());
	        m_propertiesTableModel.reinitialize(m_receiveInstruction);
    		//get the sample message
        	m_sampleMsgTextArea.setText(getSampleMessage());
    	}
    }
    
    /**
     * Returns the receive variant, which reinitialize fills from the receive instruction.
     */
    protected VWCorrelationSetPropertiesTableModel createCorrelationSetPropertiesTableModel() {
    	return new VWReceiveCorrelationSetPropertiesTableModel(m_authPropertyData);
    }
    
	/**
	 * Get sample receive message.
	 * If the message can't be built, the "unable to retrieve sample message" text is returned.
	 */
	private String getSampleMessage()
	{
		String schemaFieldName = null;
		String elementName = null;
		String schema = null;

		// The schema is looked up by the instruction's message schema name. A parsable schema
		// yields an XML template for the message element directly. Otherwise the schema text is
		// passed to retrieveSchemaFromServer, and a non-empty result is used instead. A missing
		// instruction or schema, an empty schema, or any exception all fall through to the
		// resource text at the end.
		try {
		    if(m_receiveInstruction != null){
		        //get schemaFieldName and elementName
		    	schemaFieldName = m_receiveInstruction.getMessageFromSchemaName();
		    	elementName = m_receiveInstruction.getMessageFromElementName();
		    }
		 
		    //get the schema
			if(m_authPropertyData != null){
            	VWSchema vwSchema = m_authPropertyData.getSchema(schemaFieldName);
            	if(vwSchema != null)
            		schema = vwSchema.getSchema();
			}
			
			VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
	        if(wsUtils != null && schema != null && schema.length() > 0)
	        {
	            if (wsUtils.isParsableSchema(schema)) {
	                return WSXMLSchema.getXMLTemplate(schemaFieldName, schema, elementName);
	            }
	            else {
	                try {
	                    String tempSchema = wsUtils.retrieveSchemaFromServer(schema);
	                    if(tempSchema != null && tempSchema.length() > 0)
	                        return WSXMLSchema.getXMLTemplate(schemaFieldName, tempSchema, elementName);
	                }
	                catch(Exception ex2) {
	                }
	            }
	        }
		}catch(Exception ex) {		
		}
        
        // Reached whenever no template was returned above, including after any swallowed
        // exception.
        return VWResource.s_unableToRetrieveSampleMessage;
	}
}
