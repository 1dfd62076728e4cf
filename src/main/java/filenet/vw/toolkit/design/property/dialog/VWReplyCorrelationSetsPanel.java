/*
 * Hosts a single VWReplyCorrelationSetPanel in the centre of a BorderLayout and forwards the reply
 * instruction to it. setInstructionDefinition stores a non-null instruction and calls
 * reinitialize, which pushes it into the inner panel. reinitialize can be called again later to
 * refresh that panel from the same instruction.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWReplyInstruction;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class VWReplyCorrelationSetsPanel extends JPanel
{
    private VWReplyCorrelationSetPanel m_msgPanel = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWReplyInstruction m_instructionDef = null;

    public VWReplyCorrelationSetsPanel(VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        init();
    }

    public void setInstructionDefinition(VWReplyInstruction instructionDef)
    {
        // A null instruction is ignored, so the panel keeps showing the previous one.
        if( instructionDef!=null )
        {
            m_instructionDef = instructionDef;
            reinitialize();
        }
    }

    public void reinitialize()
    {
        if( m_instructionDef!=null )
        {
            m_instructionDef.getCorrelationSetName();
            m_msgPanel.setInstructionDefinition(m_instructionDef);
        }
    }

    private void init()
    {
        setLayout(new BorderLayout());
        // Created once, from the constructor, so m_msgPanel already exists before any reinitialize
        // call uses it.
        m_msgPanel = new VWReplyCorrelationSetPanel(m_authPropertyData);
        add(m_msgPanel, BorderLayout.CENTER);
    }
}
