/*
 * Specializes the correlation-set panel for reply instructions. reinitialize caches a
 * VWReplyInstruction, shows its correlation set name, reloads the properties table model and fills
 * the sample-message area. onUpdateName writes an edited name back to the cached instruction and
 * restores the old text if the write fails. The sample message is an XML template built from the
 * schema and element the reply's message comes from. When the stored schema text cannot be parsed
 * as given, the panel fetches the schema from the server.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWSchema;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.design.property.tables.VWReplyCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.ws.api.WSXMLSchema;

class VWReplyCorrelationSetPanel extends VWCorrelationSetPanel
{
    /**
     * Reply instruction being edited. It stays null until reinitialize receives a
     * VWReplyInstruction, and while it is null onUpdateName writes nothing and getSampleMessage
     * has no schema or element name.
     */
    private VWReplyInstruction m_replyInstruction = null;

    public VWReplyCorrelationSetPanel(VWAuthPropertyData authPropertyData)
    {
        super(authPropertyData);
        init();
    }

    protected void onUpdateName()
    {
        // Declared outside the try so the catch can restore it. If getCorrelationSetName itself
        // throws, oldName is still null and the field is set to null text.
        String oldName = null;
        try
        {
            if( m_replyInstruction!=null )
            {
                oldName = m_replyInstruction.getCorrelationSetName();
                // Writes only when the text really differs (compare returns 0 for equal strings),
                // so an unchanged name never reaches the setter.
                if( VWStringUtils.compare(oldName, m_name.getText())!=0 )
                    m_replyInstruction.setCorrelationSetName(m_name.getText());
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
            if( m_authPropertyData!=null )
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            // A rejected name is replaced by the previous one, and focus returns to the field so
            // the user can correct it.
            m_name.setText(oldName);
            m_name.requestFocus();
        }
    }

    protected void reinitialize(VWInstructionDefinition instructionDef)
    {
        // Any other instruction type is ignored, so the cached instruction and the displayed
        // values stay as they were.
        if( instructionDef instanceof VWReplyInstruction )
        {
            m_replyInstruction = (VWReplyInstruction)instructionDef;
            m_name.setText(m_replyInstruction.getCorrelationSetName());
            m_propertiesTableModel.reinitialize(m_replyInstruction);
            // Must come after the assignment above, because getSampleMessage reads the schema and
            // element names from m_replyInstruction.
            m_sampleMsgTextArea.setText(getSampleMessage());
        }
    }

    /**
     * Factory override that makes the base panel's table model the reply-specific one.
     */
    protected VWCorrelationSetPropertiesTableModel createCorrelationSetPropertiesTableModel()
    {
        return new VWReplyCorrelationSetPropertiesTableModel(m_authPropertyData);
    }

    /**
     * Returns the XML template, or the resource fallback text when any step yields nothing or
     * throws; neither catch lets an exception out.
     */
    private String getSampleMessage()
    {
        String schemaFieldName = null, elementName = null, schema = null;
        try
        {
            if( m_replyInstruction!=null )
            {
                schemaFieldName = m_replyInstruction.getMessageFromSchemaName();
                elementName = m_replyInstruction.getMessageFromElementName();
            }
            if( m_authPropertyData!=null )
            {
                // schemaFieldName is still null here when no instruction is cached, and the result
                // then depends on what getSchema does with null.
                VWSchema vwSchema = m_authPropertyData.getSchema(schemaFieldName);
                if( vwSchema!=null )
                    schema = vwSchema.getSchema();
            }
            // This line sits outside the null check above, so a null m_authPropertyData throws
            // here and the outer catch turns that into the fallback text.
            VWWebServiceUtils wsUtils = m_authPropertyData.getWebServiceUtils();
            if( wsUtils!=null && schema!=null && schema.length()>0 )
            {
                // Schema text that can be parsed is templated directly. Otherwise the stored value
                // is handed to retrieveSchemaFromServer, and the text it returns is used instead.
                if( wsUtils.isParsableSchema(schema) )
                    return WSXMLSchema.getXMLTemplate(schemaFieldName, schema, elementName);
                else
                {
                    try
                    {
                        String schemaValue = wsUtils.retrieveSchemaFromServer(schema);
                        // A null or empty server reply falls through to the fallback, as does any
                        // exception from the fetch.
                        if( schemaValue!=null && schemaValue.length()>0 )
                            return WSXMLSchema.getXMLTemplate(schemaFieldName, schemaValue, elementName);
                    }
                    catch(Exception ex) {}
                }
            }
        }
        catch(Exception ex) {}
        return VWResource.s_unableToRetrieveSampleMessage;
    }
}
