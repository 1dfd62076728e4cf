package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.design.property.tables.VWInvokeCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.ws.api.WSOperation;

/**
 * The VWInvokeCorrelationSetPanel class is used as a panel in the VWInvokeCorrelationSetsPanel.
 */
class VWInvokeCorrelationSetPanel extends VWCorrelationSetPanel
{
   /**
    * Constant MODE_INCOMING_MSG
    */
   public static final int MODE_INCOMING_MSG = 0;
   /**
    * Constant MODE_OUTGOING_MSG
    */
   public static final int MODE_OUTGOING_MSG = 1;
   
   private int m_nMode = MODE_INCOMING_MSG;
   private VWWebServiceUtils m_wsUtils = null;
   private VWInvokeInstruction m_invokeInstruction = null;

   /**
    * Constructor
    * 
    * @param authPropertyData The VWAuthPropertyData object
    * @param nMode The mode of the panel, one of MODE_INCOMING_MSG or MODE_OUTGOING_MSG
    * @param wsUtils The VWWebServiceUtils object that provides access to the 
    * Process Engine Web Service API.
    */
   public VWInvokeCorrelationSetPanel(VWAuthPropertyData authPropertyData, int nMode, VWWebServiceUtils wsUtils)
   {
      super(authPropertyData);
      
      m_wsUtils = wsUtils;
      // The mode must be set before init runs, since init builds the table model through
      // createCorrelationSetPropertiesTableModel, which reads m_nMode.
      m_nMode= nMode;
      
      init();
   }
   
    // Do updates when the name changes
    protected void onUpdateName()
    {
        String oldName = null;
        
        try
        {
            // Before reinitialize has bound an instruction, name edits are ignored.
            if( m_invokeInstruction != null )
            {
                switch( m_nMode )
                {
                case MODE_INCOMING_MSG:
                    oldName = m_invokeInstruction.getInputCorrelationSetName();
                    // Writing only on a real change avoids calling the setter, and its possible
                    // exception, when the text is unchanged.
                    if( VWStringUtils.compare(oldName,m_name.getText()) != 0 )
                        m_invokeInstruction.setInputCorrelationSetName(m_name.getText());
                    break;
    
                case MODE_OUTGOING_MSG:
                    oldName = m_invokeInstruction.getOutputCorrelationSetName();
                    if( VWStringUtils.compare(oldName,m_name.getText()) != 0 )
                        m_invokeInstruction.setOutputCorrelationSetName(m_name.getText());
                    break;
                }
            }
        } catch( Exception ex )
        {
            // On failure the user sees the message, the field is reset to the name held before the
            // edit, and focus returns to it for correction.
            VWDebug.logException(ex);
            if( m_authPropertyData != null )
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),ex.getLocalizedMessage(),
                                                 VWMessageDialog.ERROR_MESSAGE);
            m_name.setText(oldName);
            m_name.requestFocus();
        }
    }       
    
   /**
    * This method is used to associate with a specific VWInvokeInstruction object.
    * The correlation set propeties are loaded into the table model.
    * 
    * Note: This method can be called before the panel is actually added to the parent dialog
    * (i.e., before parent dialog is displayed) to assign the step def object.
    * 
    * @param instructionDef The VWInvokeInstruction object
    */
   protected void reinitialize(VWInstructionDefinition instructionDef)
   {
        // Other instruction types are ignored, so the panel keeps whatever it showed before.
        if( instructionDef instanceof VWInvokeInstruction )
        {
            m_invokeInstruction = (VWInvokeInstruction)instructionDef;

            // Reload the data from the step definition object
            switch( m_nMode )
            {
            case MODE_INCOMING_MSG:
                m_name.setText(m_invokeInstruction.getInputCorrelationSetName());
                break;
            case MODE_OUTGOING_MSG:
                m_name.setText(m_invokeInstruction.getOutputCorrelationSetName());
                break;
            }

            // Re-initialize the table model
            m_propertiesTableModel.reinitialize(m_invokeInstruction);

            // Get a sample message for the incoming/outgoing message
            m_sampleMsgTextArea.setText(getSampleMessage());
        }
   }
   
   // Create the table model we want for this instruction
    protected VWCorrelationSetPropertiesTableModel createCorrelationSetPropertiesTableModel()
   {
       // The mode is passed so the table model works with the incoming or outgoing correlation
       // set.
       return new VWInvokeCorrelationSetPropertiesTableModel(m_authPropertyData, m_nMode);
   }
   
   // Get the sample message
   private String getSampleMessage()
   {
       if( m_invokeInstruction != null )
       {
          String partnerLinkName = m_invokeInstruction.getPartnerLinkName();
          if( partnerLinkName != null && partnerLinkName.length() > 0 && m_authPropertyData != null )
          {
             try
             {
                VWPartnerLinkDefinition partnerLinkDef = m_authPropertyData.getPartnerLink(partnerLinkName);
                if( partnerLinkDef != null )
                {
                   WSOperation wsOperation = m_wsUtils.getOperationFromPartnerLink(partnerLinkDef, m_invokeInstruction.getOperationName());
                   if( wsOperation != null )
                   {
                      // Incoming mode shows the operation's output message and outgoing mode its
                      // input message, since the invoke's reply is the message it receives.
                      switch( m_nMode )
                      {
                      case MODE_INCOMING_MSG:
                          return wsOperation.getXMLOutMessageTemplate();
                      case MODE_OUTGOING_MSG:
                          return wsOperation.getXMLInMessageTemplate();
                      }
                   }
                }
             } catch( Exception ex )
             {
                 VWDebug.logException(ex);
             }
          }
       }
       
       // Reached when there is no instruction, partner link, property data, operation or known
       // mode, or when a lookup throws.
       return VWResource.s_unableToRetrieveSampleMessage;
   }
}
