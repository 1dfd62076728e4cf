/*
 * Edits the timer expression of a suspend-timer instruction. init stores the property data and
 * builds a titled border that holds one expression text field. setInstructionDefinition then loads
 * the instruction's time into that field. Each text change the field reports is written back to
 * the instruction through VWInstruction and marks the property data dirty. init must come before
 * setInstructionDefinition, which uses the field that init creates.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Edits the timer expression of a suspend-timer instruction and marks the property data dirty on
 * each change.
 */
public class VWSuspendTimerParamPanel extends JPanel implements IVWExpressionTextFieldListener
{
    /**
     * A constraints object created in init and filled in initTimerControls.
     */
    private GridBagConstraints m_gbCons = null;
    protected VWToolbarBorder m_timerBorder = null;
    protected VWExpressionTextField m_timerTextField = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWInstructionDefinition m_instructionDef = null;

    public void init(VWAuthPropertyData authPropertyData)
    {
        // Must be set before initTimerControls, which passes its main container and the data
        // itself to the text field.
        m_authPropertyData = authPropertyData;
        setLayout(new GridBagLayout());
        m_gbCons = new GridBagConstraints();
        initTimerControls();
    }

    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
        m_instructionDef = instructionDef;
        // The listener is detached while the loaded text is set, so filling the field is not
        // reported through textUpdated as an edit that writes the instruction and marks the data
        // dirty.
        m_timerTextField.removeExpressionTextFieldListener(this);
        // A null definition shows an empty field.
        m_timerTextField.setText((m_instructionDef != null) ? VWInstruction.SuspendTimerInstructionGetTime(m_instructionDef) : "");
        m_timerTextField.addExpressionTextFieldListener(this);
    }

    private void initTimerControls()
    {
        m_timerBorder = new VWToolbarBorder(VWResource.s_timerNameExpressionStr, 0);
        JPanel clientPanel = m_timerBorder.getClientPanel();
        // A 1 by 1 grid makes the text field fill the client panel.
        clientPanel.setLayout(new GridLayout(1, 1));

        m_timerTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
        m_timerTextField.addExpressionTextFieldListener(this);
        clientPanel.add(m_timerTextField);

        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        // Horizontal fill with a NORTHWEST anchor stretches the border across the top of the panel
        // and leaves any extra height empty below it.
        m_gbCons.fill = GridBagConstraints.HORIZONTAL;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.weightx = 1;
        m_gbCons.weighty = 1;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(0, 0, 0, 0);

        add(m_timerBorder, m_gbCons);
    }

    public void textUpdated(VWExpressionTextFieldEvent event)
    {
        updateTimerName();
    }

    private void updateTimerName()
    {
        try
        {
            // The whole current text is written as it is, without trimming.
            String timerName = m_timerTextField.getText();
            // Any exception from this write is logged, and setDirty is then skipped, so the data
            // is not marked as changed.
            VWInstruction.SuspendTimerInstructionSetTime(m_instructionDef, timerName);	
            m_authPropertyData.setDirty();
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
}
