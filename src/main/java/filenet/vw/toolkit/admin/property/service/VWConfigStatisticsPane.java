/*
 * Edits the statistics consolidation interval in a single text field. The current value is read
 * from the system administration object while the panel is built, and update writes a validated
 * value back. The constructor must store m_sysAdmin before it builds the panel, because building
 * reads the interval and keeps it as the value to restore. fetchConsolidationInterval returns 0
 * for any rejected text, and update then sends nothing to the server. releaseResources drops the
 * field and the administration reference.
 */
package filenet.vw.toolkit.admin.property.service;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSystemAdministration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VWConfigStatisticsPane extends JPanel
{
   /**
    * @serial protected JTextField for entering consolidation interval.
    */
   protected JTextField   m_consolidationIntervalTextField = null;
   /**
    * @serial protected VWSystemAdministration for fetching and updating configuration.
    */
   protected VWSystemAdministration  m_sysAdmin = null;
   /**
    * @serial protected int for remembering original value.
    */
   protected int m_originalConsolidationInterval;
   /**
    * Owns the error dialog that update shows when the server call fails; validation messages from
    * fetchConsolidationInterval use this panel instead.
    */
   private java.awt.Dialog m_parentDialog = null;
   
   public VWConfigStatisticsPane(java.awt.Dialog parentDialog, VWSystemAdministration sysAdmin)
   {
	  m_parentDialog = parentDialog;
      GridBagConstraints gbConst = null;
      
      // Must be assigned before createStatisticsPanel runs, since that method reads the interval
      // from it; failures while building are logged, not thrown.
      m_sysAdmin = sysAdmin;
      try{
         setLayout(new java.awt.BorderLayout(6, 6));
         add(createStatisticsPanel(), java.awt.BorderLayout.CENTER);
      }catch(Exception ex){
         VWDebug.logException(ex);
      }
   }
   
   public void releaseResources() 
   {
      if(m_consolidationIntervalTextField != null){
         m_consolidationIntervalTextField.removeAll();
         m_consolidationIntervalTextField = null;
      }
      m_sysAdmin = null;
	  m_parentDialog = null;
      removeAll();   
   }
   
   protected JPanel createStatisticsPanel()
   {
      JPanel       mainPanel = null;
      GridBagConstraints gbConst = new GridBagConstraints();
      
      try{
         // Kept so that fetchConsolidationInterval can put this value back into the field whenever
         // the typed text is rejected.
         m_originalConsolidationInterval = m_sysAdmin.getStatisticsConsolidationInterval();
         m_consolidationIntervalTextField = new JTextField(Integer.toString(
            m_originalConsolidationInterval));
         mainPanel = new JPanel();
         mainPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
         mainPanel.setLayout(new GridBagLayout());
         
         gbConst.fill       = java.awt.GridBagConstraints.NONE;
         gbConst.weightx    = 0.0;
         gbConst.weighty    = 0.0;
         gbConst.gridwidth  = 1;
         gbConst.gridheight = 1;
         gbConst.insets     = new java.awt.Insets(10, 10, 4, 4);
         gbConst.anchor     = java.awt.GridBagConstraints.NORTHWEST;
         gbConst.gridx      = 0;
         gbConst.gridy      = 0;
         
         mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.ConsolidationIntervalLabel)), gbConst);
         gbConst.fill       = java.awt.GridBagConstraints.HORIZONTAL;
         gbConst.weightx    = 1.0;
         gbConst.gridx++;
         mainPanel.add(m_consolidationIntervalTextField, gbConst);
         // The strut in row 1 spans the whole row and takes all extra vertical space, so the label
         // and field stay pinned to the top.
         gbConst.fill       = java.awt.GridBagConstraints.BOTH;
         gbConst.gridx      = 0;
         gbConst.gridy++;
         gbConst.weightx    = 1.0;
         gbConst.weighty    = 1.0;
         gbConst.gridwidth  = java.awt.GridBagConstraints.REMAINDER;
         mainPanel.add(Box.createVerticalStrut(100), gbConst);
      }catch(Exception ex){
         VWDebug.logException(ex);
      }
      return mainPanel;
   }
   
   public boolean update()
   {
      boolean bSuccess = false;
      int consolidationInterval = 0;
      
      try{
         consolidationInterval = fetchConsolidationInterval();
         // A result of 0 means the input was rejected and a message was already shown, so update
         // returns false without contacting the server.
         if(consolidationInterval > 0) {
            bSuccess = true;
            m_sysAdmin.setStatisticsConsolidationInterval(consolidationInterval);
         }
      }catch(VWException ex){
         VWDebug.logException(ex);
         bSuccess = false;
         JOptionPane.showMessageDialog(m_parentDialog, ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE); 	
      }catch(Exception ex){
         VWDebug.logException(ex);
         bSuccess = false;
      }
      return bSuccess;
   }
   
   private int fetchConsolidationInterval()
   {
      int      iConsolidationInterval = 0;
      
      String   sConsolidationInterval = m_consolidationIntervalTextField.getText();
      if (sConsolidationInterval != null) {
         try 
         {
            // Parses decimal digits with an optional sign; surrounding spaces such as " 5" throw
            // NumberFormatException and go to the catch below.
            iConsolidationInterval = Integer.valueOf(sConsolidationInterval);
            // Accepts 1 to 10000 inclusive. For example, "0" or "10001" is rejected: the message
            // names the typed text, the field is reset to the original value, and 0 is returned.
            if(iConsolidationInterval > 10000 || iConsolidationInterval < 1) {
               JOptionPane.showMessageDialog(this, 
                  VWResource.InvalidConsolidationInterval.toString(sConsolidationInterval), 
                  VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
               iConsolidationInterval = 0;
               m_consolidationIntervalTextField.setText(String.valueOf(m_originalConsolidationInterval));
            }
         } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, 
               VWResource.InvalidConsolidationInterval.toString(sConsolidationInterval), 
               VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
            m_consolidationIntervalTextField.setText(String.valueOf(m_originalConsolidationInterval));
         }
      } else {
         JOptionPane.showMessageDialog(this, 
            VWResource.InvalidConsolidationInterval.toString(sConsolidationInterval), 
            VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
         m_consolidationIntervalTextField.setText(String.valueOf(m_originalConsolidationInterval));
      }  
      return iConsolidationInterval;
   }
}
