package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The VWInvokeCorrelationSetsPanel is used as a property tab for a VWDefineInvoke step or
 * SendMsg boundary. 
 */
public class VWInvokeCorrelationSetsPanel extends JPanel
{
	private JTabbedPane m_tabs = null;
    private VWInvokeCorrelationSetPanel m_incomingMsgPanel = null;
    private VWInvokeCorrelationSetPanel m_outgoingMsgPanel = null;

    private VWAuthPropertyData m_authPropertyData = null;  
    private VWInvokeInstruction m_instructionDef = null;

   /**
    * Constructor
    * 
    * @param authPropertyData The VWAuthPropertyData object
    */
    public VWInvokeCorrelationSetsPanel(VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        init();
    }

    /**
     * This method will associate the panel with a specific VWInstructionDefinition object.
     * 
     * @param instructionDef The corresponding VWInvokeInstruction object obtained from
     * the Process Engine Toolkit.
     */
    public void setInstructionDefinition(VWInvokeInstruction instructionDef)
    {
       m_instructionDef = instructionDef;
       reinitialize();
    }
    
    /**
     * Re-initialize the controls on this panel with data from the
     * VWInvokeInstruction object.
     */
    public void reinitialize()
    {
        // Panels are null if init failed, so each is checked before being updated.
        if( m_incomingMsgPanel != null )
            m_incomingMsgPanel.setInstructionDefinition(m_instructionDef);

        if( m_outgoingMsgPanel != null )
            m_outgoingMsgPanel.setInstructionDefinition(m_instructionDef);
    }

   // Initialize this panel.
   private void init()
   {
   	   try
   	   {
   	       setLayout(new BorderLayout());
   	      
             // One web service helper is shared by both tabs.
             VWWebServiceUtils wsUtils = new VWWebServiceUtils(m_authPropertyData);
             m_outgoingMsgPanel = new VWInvokeCorrelationSetPanel(m_authPropertyData, VWInvokeCorrelationSetPanel.MODE_OUTGOING_MSG, wsUtils);
             m_incomingMsgPanel = new VWInvokeCorrelationSetPanel(m_authPropertyData, VWInvokeCorrelationSetPanel.MODE_INCOMING_MSG, wsUtils);
             m_tabs = new JTabbedPane();
             
             // The outgoing tab is added first, so it comes before the incoming tab.
             m_tabs.add(VWResource.s_outgoingMessage,m_outgoingMsgPanel);
             m_tabs.add(VWResource.s_incomingMessage,m_incomingMsgPanel);
             
             add(m_tabs,BorderLayout.CENTER);
         } catch( Exception ex )
         {
             // Errors are only logged; the panel then may have no tabs, and reinitialize skips the
             // missing panels.
             VWDebug.logException(ex);
         }
    }
}
