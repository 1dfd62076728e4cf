package filenet.vw.toolkit.admin.property.service;

import filenet.vw.api.VWSystemAdministration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel of checkboxes that edit the system-wide flag word read from VWSystemAdministration. Each
 * box maps to one bit; bits this pane does not know are kept as read, because update() only sets
 * or clears its own bits in the cached word.
 */
public class VWConfigRuntimeOptionsPane extends JPanel implements ActionListener
{
   /**
    * @serial protected JCheckBox to specify if loop detection is enabled.
    */
   protected JCheckBox m_enableLoopDetectionCheckBox = null;
   /**
    * @serial protected JCheckBox to specify if expired timer is removed from parent.
    */
   protected JCheckBox m_removeTimerCheckBox = null;
   /**
    * @serial protected JCheckBox to specify if parent should be deleted not merged.
    */
   protected JCheckBox m_removeParentCheckBox = null;
   /**
    * @serial protected JCheckBox to specify if consistent return feature needs to be enabled.
    */
   protected JCheckBox m_enableConsistentReturnCheckBox = null;
   /**
    * @serial protected JCheckBox to specify enabling gathering statistics.
    */
   protected JCheckBox m_enableStatisticsCheckBox = null;
   /**
    * @serial protected JCheckBox to specify enabling notification.
    */
   protected JCheckBox m_enableNotificationCheckBox = null;
   /**
    * @serial protected JCheckBox to specigy enabling generation of Workflow Termination Event.
    */
   protected JCheckBox m_enableWFTerminationEventCheckBox = null;
   /**
    * @serial protected JCheckBox to specigy enabling generation of Process Analyzer vitals.
    */
   protected JCheckBox m_enableProcessAnalysisCheckBox = null;
   /**
    * @serial protected JCheckBox to specigy enabling Rules Engine and collection of related vitals.
    */
   protected JCheckBox m_enableRulesCheckBox = null;
   /**
    * @serial protected JCheckBox to specigy enabling Asynchronous Rules that do not interfere with Step Processor thread.
    */
   protected JCheckBox m_allowAsyncRulesCheckBox = null;
   /**
    * Set in the constructor and cleared by releaseResources(); update() and initControls() fail
    * into their catch blocks once it is null.
    */
   private VWSystemAdministration  m_sysAdmin = null;
   /**
    * Cached copy of the server flags, loaded in initControls() and written back whole by update(),
    * so it must be loaded before update() runs.
    */
   private int                   m_systemWideFlags = 0;
   private boolean               m_bFullBPM = false;
   private java.awt.Frame m_parentFrame = null;
   
   public VWConfigRuntimeOptionsPane(java.awt.Frame parentFrame, VWSystemAdministration sysAdmin, VWSessionInfo sessionInfo)
   {
      try{
		  m_parentFrame = parentFrame;
         m_sysAdmin = sysAdmin;
         setLayout(new java.awt.BorderLayout(6, 6));
         add(createOptionsPanel(sessionInfo), java.awt.BorderLayout.CENTER);
      }catch(Exception ex){
         VWDebug.logException(ex);
      }
   }
   
   /**
    * Writes the checkbox states into the cached flag word and sends it to the server. Returns
    * false and shows an error dialog on any exception, including a null box after
    * releaseResources(). Bits 0x10, 0x20, 0x40 and 0x100 are "disabled" bits, so for those boxes
    * an unchecked box sets the bit.
    */
   public boolean update()
   {
      try{
         // Clearing is done by XOR only after testing the bit, so the bit always ends up 0; a bare
         // XOR would turn it on again if it were already clear. Example: flags 0x5 with the box
         // unchecked gives 0x4.
         if (m_enableLoopDetectionCheckBox.isSelected())
         {
            // Turn on loop detection flag.
            m_systemWideFlags |= 1;
         }
         else
         {
            // Turn off flag, if it was on before.
            if((m_systemWideFlags & 1) == 
               1)
               m_systemWideFlags ^= 1;
         }
         if (m_removeTimerCheckBox.isSelected())
         {
            // Turn on flag for removing expired timer from parent.
            m_systemWideFlags |= 2;
         }
         else
         {
            // Turn off flag for removing expired timer from parent, if it was on before.
            if((m_systemWideFlags & 2) == 
               2)
               m_systemWideFlags ^= 2;
         }
         if (m_removeParentCheckBox.isSelected())
         {
            // Turn on flag for removing parent children when not being merged .
            m_systemWideFlags |= 4;
         }
         else
         {
            // Turn off flag for removing parent children when not being merged, if it was on before.
            if((m_systemWideFlags & 4) == 
               4)
               m_systemWideFlags ^= 4;
         }
         if (m_enableConsistentReturnCheckBox.isSelected())
         {
            // Turn on flag for enabling consistent return feature .
            m_systemWideFlags |= 0x200;
         }
         else
         {
            // Turn off flag for enabling consistent return feature, if it was on before.
            if((m_systemWideFlags & 0x200) == 
               0x200)
               m_systemWideFlags ^= 0x200;
         }
         // Inverted: an unchecked Notification box sets 0x40.
         if (m_enableNotificationCheckBox.isSelected() == false)
         {
            // Turn on flag for disabling notification.
            m_systemWideFlags |= 0x40;
         }
         else
         {
            // Turn off flag for disabling notification, if it was on before.
            if((m_systemWideFlags & 0x40) == 
               0x40)
               m_systemWideFlags ^= 0x40;
         }
         if (m_enableStatisticsCheckBox.isSelected() == false)
         {
            // Turn on flag for disabling statistics gathering.
            m_systemWideFlags |= 0x10;
         }
         else
         {
            // Turn off flag for disabling statistics gathering, if it was on before.
            if((m_systemWideFlags & 0x10) == 
               0x10)
               m_systemWideFlags ^= 0x10;
         }
         if (m_enableWFTerminationEventCheckBox.isSelected() == false)
         {
            // Turn on flag for disabling gathering Workflow Termination Event.
            m_systemWideFlags |= 0x20;
         }
         else
         {
            // Turn off flag for disabling gathering Workflow Termination Event, if it was on before.
            if((m_systemWideFlags & 0x20) == 
               0x20)
               m_systemWideFlags ^= 0x20;
         }
         // When the full BPM functionality is off, these boxes are never added to the panel, so
         // bits 0x100, 0x400 and 0x800 are kept as read from the server.
         if (m_bFullBPM) {
         if (m_enableProcessAnalysisCheckBox.isSelected() == false)
         {
            // Turn on flag for disabling gathering Process Analysis vitals.
            m_systemWideFlags |= 0x100;
         }
         else
         {
            // Turn off flag for disabling gathering Process Analysis vitals, if it was on before.
            if((m_systemWideFlags & 0x100) == 
               0x100)
               m_systemWideFlags ^= 0x100;
         }
         if (m_enableRulesCheckBox.isSelected())
         {
            // Turn on flag for enabling Rules functionality.
            m_systemWideFlags |= 0x400;
         }
         else
         {
            // Turn off flag for enabling Rules functionality, if it was on before.
            if((m_systemWideFlags & 0x400) == 
               0x400)
               m_systemWideFlags ^= 0x400;
         }
         if (m_allowAsyncRulesCheckBox.isSelected())
         {
            // Asynchronous Rules that do not interfere with Step Processor thread.
            m_systemWideFlags |= 0x800;
         }
         else
         {
            // Turn off flag for allowing Asynchronous Rules, if it was on before.
            if((m_systemWideFlags & 0x800) == 
               0x800)
               m_systemWideFlags ^= 0x800;
         }
         }
         // All bits go out in one call, so a failure leaves the server unchanged but the cached
         // word already changed.
         m_sysAdmin.setSystemFlags(m_systemWideFlags);
         return true;
      } catch(Exception ex){
         VWDebug.logException(ex);
         javax.swing.JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), filenet.vw.toolkit.admin.resources.VWResource.ErrorMessage, javax.swing.JOptionPane.ERROR_MESSAGE); 		 
         return false;
      }
   }
   
   /**
    * Drops listeners, children and references so the pane can be collected. The pane is unusable
    * afterwards: update() would fail on the null boxes. Only the two boxes that have this pane as
    * a listener need removeActionListener.
    */
   public void releaseResources() 
   {
      if(m_enableLoopDetectionCheckBox != null){
         m_enableLoopDetectionCheckBox.removeAll();
         m_enableLoopDetectionCheckBox = null;
      }
      if(m_removeTimerCheckBox != null){
         m_removeTimerCheckBox.removeAll();
         m_removeTimerCheckBox = null;
      }
      if(m_removeParentCheckBox != null){
         m_removeParentCheckBox.removeAll();
         m_removeParentCheckBox = null;
      }
      if(m_enableConsistentReturnCheckBox != null){
         m_enableConsistentReturnCheckBox.removeAll();
         m_enableConsistentReturnCheckBox = null;
      }
      if(m_enableStatisticsCheckBox != null){
         m_enableStatisticsCheckBox.removeAll();
         m_enableStatisticsCheckBox = null;
      }
      if(m_enableNotificationCheckBox != null){
         m_enableNotificationCheckBox.removeAll();
         m_enableNotificationCheckBox = null;
      }
      if(m_enableWFTerminationEventCheckBox != null){
         m_enableWFTerminationEventCheckBox.removeAll();
         m_enableWFTerminationEventCheckBox = null;
      }
      if(m_enableProcessAnalysisCheckBox != null){
         m_enableProcessAnalysisCheckBox.removeActionListener(this);
         m_enableProcessAnalysisCheckBox.removeAll();
         m_enableProcessAnalysisCheckBox = null;
      }
      if(m_enableRulesCheckBox != null){
         m_enableRulesCheckBox.removeActionListener(this);
         m_enableRulesCheckBox.removeAll();
         m_enableRulesCheckBox = null;
      }
      if(m_allowAsyncRulesCheckBox != null){
         m_allowAsyncRulesCheckBox.removeAll();
         m_allowAsyncRulesCheckBox = null;
      }
      m_sysAdmin = null;
	  m_parentFrame = null;
      removeAll();   
   }
   
   /**
    * Handles the two boxes that have listeners. Checking Process Analysis only shows an
    * information dialog and changes no flags.
    */
   public void actionPerformed(ActionEvent event)
   {
      if(event.getSource().equals(m_enableProcessAnalysisCheckBox)) {
         if(m_enableProcessAnalysisCheckBox.isSelected()) {
			// Tab and newline formatting puts each field name on its own indented line in the
			// dialog text.
			String rosterRequiredFields = "\tF_StartTime\n\tF_WorkflowNumber\n\tF_TrackerStatus";
			String logRequiredFields = "\tF_EnqueueTime\n\tF_StartTime\n\tF_TrackerStatus\n\tF_WFDeadline\n\tF_WorkflowNumber\n\tF_UniqueId";
			String msg = VWResource.ProcessAnalyerConfigMsg.toString(rosterRequiredFields, logRequiredFields);
			Dimension dim = VWStringUtils.stringToDimension(VWResource.ProcessAnalyerConfigMsgDlgDim);
			// Falls back to 500x320 when the resource string does not parse as a dimension.
			if(dim==null)
				dim = new Dimension(500, 320);
			VWMessageDialog.showOptionDialog(m_parentFrame, msg, null, VWMessageDialog.INFORMATION_MESSAGE, VWMessageDialog.OK_OPTION, null, dim.width, dim.height); 
         }
         
      }
      else if(event.getSource().equals(m_enableRulesCheckBox)) {
         // Async Rules depends on Rules. Unchecking Rules also unchecks Async Rules, so update()
         // clears 0x800 along with 0x400.
         if(!m_enableRulesCheckBox.isSelected()) {
            // If Rules Engine is disabled then make Asynchronous Rules option also disabled by default.
            m_allowAsyncRulesCheckBox.setSelected(false);
            m_allowAsyncRulesCheckBox.setEnabled(false);
         }
         else
            m_allowAsyncRulesCheckBox.setEnabled(true);
      }
   }
   
   /**
    * Builds the boxes from the current server flags and lays them out in two columns. Returns null
    * or a partial panel if an exception occurs, and the constructor adds that result as is.
    */
   private JPanel createOptionsPanel(VWSessionInfo sessionInfo)
   {
      JPanel       mainPanel = null;
      
      try{
		 boolean bFullBPM = sessionInfo.getDisplayFullBPMFunctionality();
		 m_bFullBPM = bFullBPM;
         initControls(bFullBPM);
         mainPanel = new JPanel();
         mainPanel.setLayout(new GridBagLayout());
         GridBagConstraints gbConst = new GridBagConstraints(); 
         gbConst.fill       = java.awt.GridBagConstraints.HORIZONTAL;
         gbConst.weightx    = 1.0;
         gbConst.weighty    = 0.0;
         gbConst.gridwidth  = 1;
         gbConst.gridheight = 1;
         gbConst.anchor     = java.awt.GridBagConstraints.NORTHWEST;
         gbConst.gridx      = 0;
         gbConst.gridy      = 0;
         gbConst.insets     = new java.awt.Insets(4, 10, 4, 4);
         
         mainPanel.add(m_enableLoopDetectionCheckBox, gbConst);
         gbConst.gridy++;
         mainPanel.add(m_removeTimerCheckBox, gbConst);
         gbConst.gridy++;
         mainPanel.add(m_removeParentCheckBox, gbConst);
         gbConst.gridy++;
         mainPanel.add(m_enableConsistentReturnCheckBox, gbConst);
         gbConst.gridy++;
         mainPanel.add(m_enableStatisticsCheckBox, gbConst);
         // The second column restarts at row 0, next to Loop Detection.
         gbConst.gridx++;
         gbConst.gridy  = 0;
         mainPanel.add(m_enableNotificationCheckBox, gbConst);
         gbConst.gridy++;
         mainPanel.add(m_enableWFTerminationEventCheckBox, gbConst);
         // BPM-only options are laid out only with full BPM functionality. See update() for how
         // their hidden values are saved.
         if(bFullBPM)
         {
            gbConst.gridy++;
            mainPanel.add(m_enableProcessAnalysisCheckBox, gbConst);
            gbConst.gridy++;
            mainPanel.add(m_enableRulesCheckBox, gbConst);
            gbConst.gridy++;
            mainPanel.add(m_allowAsyncRulesCheckBox, gbConst);
         }

         // The vertical strut takes the leftover height (weighty 1) in the row after the last box,
         // which keeps the boxes pinned to the top.
         gbConst.gridy++;
         gbConst.weightx = 1.0;
         gbConst.weighty = 1.0;
         gbConst.gridwidth = java.awt.GridBagConstraints.REMAINDER;
         mainPanel.add(Box.createVerticalStrut(100), gbConst);
      }catch(Exception ex){
         VWDebug.logException(ex);
      }
      return mainPanel;
   }
   
   /**
    * Reads the flags once from the server and creates every box, including the BPM-only ones, so
    * update() never meets a null box. Returns false if reading fails, and the boxes after the
    * failing point are then left null.
    */
   private boolean initControls(boolean bFullBPM)
   {
      try{

         m_systemWideFlags = m_sysAdmin.getSystemWideFlags();
         boolean bFlag = false;
         if((m_systemWideFlags & 1) == 
            1)
            bFlag = true;
         m_enableLoopDetectionCheckBox = new JCheckBox(VWResource.EnableLoopDetection, bFlag);
         bFlag = false;
         if((m_systemWideFlags & 2) == 
            2)
            bFlag = true;
         m_removeTimerCheckBox = new JCheckBox(VWResource.RemoveExpiredTimerFromParent, bFlag);
         bFlag = false;
         if((m_systemWideFlags & 4) == 
            4)
            bFlag = true;
         m_removeParentCheckBox = new JCheckBox(VWResource.DeleteParentChildrenNotMerge, bFlag);
         bFlag = false;
         if((m_systemWideFlags & 0x200) == 
            0x200)
            bFlag = true;
         m_enableConsistentReturnCheckBox = new JCheckBox(VWResource.EnableConsistentReturn, bFlag);
         // The following flags mark disabled features, so the boxes show the inverse.
         bFlag = true;
         if((m_systemWideFlags & 0x10) == 
            0x10)
            bFlag = false;
         m_enableStatisticsCheckBox = new JCheckBox(VWResource.EnableStatistics, bFlag);
         bFlag = true;
         if((m_systemWideFlags & 0x40) == 
            0x40)
            bFlag = false;
         m_enableNotificationCheckBox = new JCheckBox(VWResource.EnableNotification, bFlag);
         bFlag = true;
         if((m_systemWideFlags & 0x20) == 
            0x20)
            bFlag = false;
         m_enableWFTerminationEventCheckBox = new JCheckBox(VWResource.EnableWFTerminationEvent, bFlag);
         bFlag = true;
         if((m_systemWideFlags & 0x100) == 
            0x100)
            bFlag = false;
         String s = VWResource.EnableProcessAnalysis;
         // Without full BPM these boxes always start unchecked, whatever the server flag says.
         bFlag = bFlag && bFullBPM;
         m_enableProcessAnalysisCheckBox = new JCheckBox(s, bFlag);
         m_enableProcessAnalysisCheckBox.addActionListener(this);
         bFlag = false;
         if((m_systemWideFlags & 0x400) == 
            0x400)
            bFlag = true;
         s = VWResource.EnableRules;
         bFlag = bFlag && bFullBPM;
         m_enableRulesCheckBox = new JCheckBox(s, bFlag);
         m_enableRulesCheckBox.addActionListener(this);
         bFlag = false;
         if((m_systemWideFlags & 0x800) == 
            0x800)
            bFlag = true;
         s = VWResource.AllowAsyncRules;
         bFlag = bFlag && bFullBPM;
         m_allowAsyncRulesCheckBox = new JCheckBox(s, bFlag);
         // Must follow creation of the Rules box; this matches the dependency enforced in
         // actionPerformed().
         m_allowAsyncRulesCheckBox.setEnabled(m_enableRulesCheckBox.isSelected());
         return true;
      }catch(Exception ex){
         VWDebug.logException(ex);
         return false;
      }
   }
}
