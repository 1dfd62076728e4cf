/*
 * Edits the retry-option expression of a return instruction in an expression text field framed by
 * a toolbar border. init must be called first, because it builds the field from the property
 * data's main container. setInstructionDefinition then loads the instruction's retry option into
 * the field, or clears the field for a null instruction. A textUpdated event from that field
 * writes its text back to the instruction and marks the property data dirty. A failed write is
 * only logged.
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

public class VWReturnParamPanel extends JPanel implements
        IVWExpressionTextFieldListener
{
    private GridBagConstraints m_gbCons = null;
    protected VWToolbarBorder m_returnBorder = null;
    protected VWExpressionTextField m_returnTextField = null;
    private VWAuthPropertyData m_authPropertyData = null;
    /**
     * Null until setInstructionDefinition is called; edits made before then pass null to
     * ReturnInstructionSetRetryOption.
     */
    private VWInstructionDefinition m_instructionDef = null;

    public void init(VWAuthPropertyData authPropertyData)
    {
        m_authPropertyData = authPropertyData;
        setLayout(new GridBagLayout());
        m_gbCons = new GridBagConstraints();
        initReturnControls();
    }

    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
        m_instructionDef = instructionDef;
        // The listener is detached during the programmatic setText, so loading a value cannot
        // write it back or mark the data dirty; it is re-attached right after.
        m_returnTextField.removeExpressionTextFieldListener(this);
        if (m_instructionDef != null)
            m_returnTextField.setText(VWInstruction
                    .ReturnInstructionGetRetryOption(m_instructionDef));
        else
            m_returnTextField.setText("");
        m_returnTextField.addExpressionTextFieldListener(this);
    }

    private void initReturnControls()
    {
        m_returnBorder = new VWToolbarBorder(VWResource.s_returnExpressionStr,
                0);
        JPanel clientPanel = m_returnBorder.getClientPanel();
        clientPanel.setLayout(new GridLayout(1, 1));

        // Relies on the non-null property data stored by init for both the container and the
        // field's data.
        m_returnTextField = new VWExpressionTextField(m_authPropertyData
                .getMainContainer(), m_authPropertyData);
        m_returnTextField.addExpressionTextFieldListener(this);
        clientPanel.add(m_returnTextField);

        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.HORIZONTAL;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.weightx = 1;
        m_gbCons.weighty = 1;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(0, 0, 0, 0);

        add(m_returnBorder, m_gbCons);
    }

    public void textUpdated(VWExpressionTextFieldEvent event)
    {
        Object src = event.getSource();
        // Only events whose source is this panel's own field update the instruction; events from
        // any other source are ignored.
        if (src == m_returnTextField)
            updateReturnExpression();
    }

    private void updateReturnExpression()
    {
        try
        {
            String returnExpression = m_returnTextField.getText();
            VWInstruction.ReturnInstructionSetRetryOption(m_instructionDef,
                    returnExpression);
            // Runs only if the setter did not throw, so a rejected expression does not mark the
            // data dirty.
            m_authPropertyData.setDirty();
        }
        catch (Exception ex)
        {
            // The exception is logged and the field keeps the text the user typed.
            VWDebug.logException(ex);
        }
    }
}
