/*
 * A parameter panel with one label that says the function takes no parameters. init builds the
 * label. The instruction definition passed later is stored but never shown.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown for system functions that take no parameters.
 */
public class VWNoParamPanel extends JPanel
{
    private VWInstructionDefinition m_instructionDef = null;

    public void init(VWAuthPropertyData authPropertyData)
    {
        setLayout(new GridBagLayout());
        GridBagConstraints gbCons = new GridBagConstraints();
        // With both weights at 1 and a NORTHWEST anchor, the label sits in the top-left corner
        // instead of the centre.
        gbCons.anchor = GridBagConstraints.NORTHWEST;
        gbCons.weightx = 1;
        gbCons.weighty = 1;
        gbCons.insets = new Insets(4, 4, 4, 4);
        add(new JLabel(VWResource.s_noParameterStr), gbCons);
    }

    /**
     * There is nothing to edit; the definition is only kept.
     */
    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
        m_instructionDef = instructionDef;
    }
}
