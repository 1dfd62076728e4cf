package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is used for the advanced tab of the VWInvokeParamPanel UI.
 */
public class VWInvokeAdvancedPanel extends JPanel
{
   // data members
   private VWInvokeParamPanel        m_parent = null;
   private VWInstructionDefinition   m_instructionDef = null;

   // UI objects
   private JTextField                m_timeOutExpression = null;
   private JTextField                m_timeOutMap = null;

   /**
    * Create a panel showing the timeout expression and timeout map.
    *
    * @param  parent           The parent of the property panel.
    * @param  instruction      A VWInvokeInstruction.
    */
   public VWInvokeAdvancedPanel(
      VWInvokeParamPanel parent,
      VWInstructionDefinition instruction)
   {
      // save the properties entered
      m_parent = parent;
      m_instructionDef = instruction;

      // setup the layout
      setupLayout();
   }

   /**
    * Set a new instruction definition.
    *
    * @param  instructionDef   The new instruction definition object.
    */
   public void setInstructionDefinition(VWInvokeInstruction instructionDef)
   {
      // Storing first matters: reinitialize reads m_instructionDef, so the fields show this
      // definition's timeout values.
      m_instructionDef = instructionDef;
      reinitialize();
   }

   /**
    * Setup the panel layout.
    */
   private void setupLayout()
   {
      // One column of rows. Each row spans the full width and stretches horizontally only.
      setLayout(new GridBagLayout());

      // create the timeout expression box
      JLabel timeOutExpressionLabel = new JLabel(VWResource.s_timeOutExpressionColon);
      m_timeOutExpression = new JTextField();
      // Read-only display with no border, so the value reads as plain text beside its label.
      m_timeOutExpression.setEditable(false);
      m_timeOutExpression.setBorder(null);
      JPanel timeOutExpressionPanel = new JPanel(new BorderLayout(10, 0));
      timeOutExpressionPanel.add(timeOutExpressionLabel, BorderLayout.WEST);
      timeOutExpressionPanel.add(m_timeOutExpression, BorderLayout.CENTER);

      // create the timeout map box
      JLabel timeOutMapLabel = new JLabel(VWResource.s_timeOutMapColon);
      m_timeOutMap = new JTextField();
      m_timeOutMap.setEditable(false);
      m_timeOutMap.setBorder(null);
      JPanel timeOutMapPanel = new JPanel(new BorderLayout(10, 0));
      timeOutMapPanel.add(timeOutMapLabel, BorderLayout.WEST);
      timeOutMapPanel.add(m_timeOutMap, BorderLayout.CENTER);

      // define the panel
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.gridheight = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      add(timeOutExpressionPanel, c);
      c.gridy = 1;
      // The last row takes all spare vertical space, which keeps both rows pinned to the top.
      c.weighty = 1;
      add(timeOutMapPanel, c);
   }

   /**
    * Reinitialize the dialog controls to new values.
    */
   private void reinitialize()
   {
      // The definition is cast to VWInvokeInstruction. A failed cast or any other exception is
      // only logged, and fields already set keep their new values.
      try
      {
         // display the timeout expression
         String timeOutExpression = ((VWInvokeInstruction)m_instructionDef).getTimeoutExpr();
         // Filling is left to the parent's setTextField, so both panels fill text fields the same
         // way.
         m_parent.setTextField(m_timeOutExpression, timeOutExpression);

         // display the timeout map name
         String timeOutMap = ((VWInvokeInstruction)m_instructionDef).getTimeoutMapName();
         m_parent.setTextField(m_timeOutMap, timeOutMap);

         updateUI();
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Remove references to objects.
    */
   public void removeReferences()
   {
      // Drops every reference so the panel can be collected. Calling reinitialize after this fails
      // and is logged.
      m_timeOutExpression = null;
      m_timeOutMap = null;
      m_parent = null;
      m_instructionDef = null;
   }
}
