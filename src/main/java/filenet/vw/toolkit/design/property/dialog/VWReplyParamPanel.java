/*
 * Tabbed editor for reply instruction parameters. init must run first: it builds the general panel
 * and the correlation-sets panel, but adds only the General tab. switchCSPanelAdvancedMode and
 * switchCSPanelBasicMode add and remove the correlation-set tab. setInstructionDefinition passes
 * each new reply instruction to both panels, including the correlation panel while its tab is
 * hidden, so the panel is current whenever the tab is shown.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.ws.api.WSOperation;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

class VWReplyParamPanel extends JTabbedPane implements IVWWebServiceParamPanel
{
    /**
     * Number of tabs when both are shown. Comparing against it keeps the mode switches from adding
     * the correlation tab twice or removing it when it is absent.
     */
    private static final int TAB_COUNT = 2;
    private static final int TAB_GENERAL = 0;
    /**
     * Valid because the correlation tab is always added after General, which init adds first.
     */
    private static final int TAB_CORRELATION_SET = 1;

    private VWReplyGeneralPanel m_generalPanel = null;
    private VWReplyCorrelationSetsPanel m_correlationSetsPanel = null;
    private JDialog m_parentDialog = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWReplyInstruction m_instructionDef = null;

    public VWReplyParamPanel(JDialog parentDialog)
    {
        m_parentDialog = parentDialog;
    }

    public void init(VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        setTabPlacement(JTabbedPane.TOP);
        m_generalPanel = new VWReplyGeneralPanel(m_parentDialog, this, m_authPropertyData);
        m_correlationSetsPanel = new VWReplyCorrelationSetsPanel(m_authPropertyData);

        // Only General is added here, so the pane starts in basic mode until
        // switchCSPanelAdvancedMode is called.
        addTab(VWResource.s_general, m_generalPanel);
    }

    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
        if( instructionDef!=null && instructionDef instanceof VWReplyInstruction)
        {
            VWReplyInstruction reply = (VWReplyInstruction)instructionDef;
            // An instruction equal to the current one is not reloaded, which keeps both panels'
            // state. A different instruction replaces the current one and refreshes both panels.
            if( reply.equals(m_instructionDef) )
                return;
            m_instructionDef = reply;
            m_generalPanel.setInstructionDefinition(m_instructionDef);
            m_correlationSetsPanel.setInstructionDefinition(m_instructionDef);
        }
    }

    public void setOperation(WSOperation operation)
    {
    }

    public void switchCSPanelBasicMode()
    {
        // With both tabs present, index 1 is the correlation tab; with one tab this does nothing.
        if ( getTabCount() == TAB_COUNT )
            removeTabAt(TAB_CORRELATION_SET);
    }

    public void switchCSPanelAdvancedMode()
    {
        if ( getTabCount() < TAB_COUNT )
            addTab(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationSet, m_correlationSetsPanel);
    }

    public void reinitializeCorrelationParamList()
    {
        // Null before init has run, and in that case the call does nothing.
        if ( m_correlationSetsPanel != null )
            m_correlationSetsPanel.reinitialize();
    }
}
