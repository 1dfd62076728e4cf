/*
 * Builds a modal property dialog for one component queue and reports which button closed it. The
 * constructor wraps the queue definition in a single VWAdaptorInfo, which the adaptor
 * configuration tab and the operations tab both receive, and then stacks seven tabs over a row of
 * OK, Cancel and Help buttons. Pressing OK commits open table edits, copies the security lists,
 * checks the adaptor configuration and writes the description into both the queue definition and
 * its component descriptor. Only after all of that succeeds does the dialog hide with STATUS_OK.
 * Callers read getStatus once the dialog is hidden and call releaseResources when done.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigFilteredSecurityPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigGeneralPane;
import filenet.vw.toolkit.admin.property.base.VWConfigIndexPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSecurityPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSystemFieldPanel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * VWComponentPropertyDialog displays the configuration properties for a component in the VWAdmin Utility.
 */
public class VWComponentPropertyDialog extends VWModalDialog implements ActionListener, ChangeListener
{
   /**
    * Only the OK path sets STATUS_OK, and m_nRetStatus starts at STATUS_CANCEL, so any other way
    * of closing reports cancel.
    */
   public static final int STATUS_OK = 0;
   public static final int STATUS_CANCEL = 1;

   /**
    * Tab selections on this pane reach stateChanged, which commits table edits when the index or
    * security tab is chosen.
    */
   private JTabbedPane m_tabbedPanel = new JTabbedPane();
   private VWConfigGeneralPane m_generalPanel = null;
   private VWConfigSystemFieldPanel m_sysExposedFieldsPanel = null;
   private VWConfigExposedFieldPanel m_userExposedFieldsPanel = null;
   private VWConfigIndexPane m_indexTablePanel = null;
   private VWConfigSecurityPane m_securityPanel = null;
   private VWConfigurationPanel m_configurationPanel = null;
   private VWImportOperationPanel m_importOperationPanel = null;

   private JButton m_OKButton = new JButton(VWResource.OK);
   private JButton m_cancelButton = new JButton(VWResource.Cancel);
   private JButton m_helpButton = new JButton(VWResource.Help);

   private Frame m_parentFrame = null;
   /**
    * Built from the queue definition, so the descriptor is parsed from its F_ComponentDescriptor
    * attribute only when first asked for. releaseResources hands it back through
    * VWAdaptorInfo.releaseResources.
    */
   private VWAdaptorInfo m_adaptorInfo = null;
   private int m_nRetStatus = STATUS_CANCEL;

   /**
    * These are the lists passed to the security panel. OK writes the panel's getReadSecurityPx and
    * getWriteSecurityPx results back to the queue, not these fields.
    */
   private VWParticipant[] m_readSecurity = null;
   private VWParticipant[] m_writeSecurity = null;


   /**
    * VWComponentPropertyDialog constructor.
    * @param parentFrame the parent frame of the dialog
    * @param sessionInfo session information to be used by the panels
    * @param queueDef the definition of the Component Queue have the properties set for it at this time
    * @param vwSystemConfiguration the system configuration
    */
   public VWComponentPropertyDialog(
      Frame parentFrame,
      VWSessionInfo sessionInfo,
      VWQueueDefinition queueDef,
      VWSystemConfiguration vwSystemConfiguration)
   {
      // The parent frame goes to the superclass before the try block, so the dialog exists even if
      // the tab setup below fails.
      super(parentFrame);

      try
      {
         m_parentFrame = parentFrame;
         m_adaptorInfo = new VWAdaptorInfo(queueDef);

         setTitle(VWResource.ComponentProperties);
         getContentPane().setLayout(new BorderLayout());

         // If the resource string does not yield a Dimension, the size falls back to 650 by 450.
         Dimension dim = VWStringUtils.stringToDimension(VWResource.ComponentPropertyDialogDim);
         if (dim == null)
            dim = new Dimension(650, 450);

         setSize(dim.width,dim.height);
         setVisible(false);

         Font aFont = getFont();
         // The tab titles use a bold copy of the dialog's own font name and size.
         Font boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());
         m_tabbedPanel.setFont(boldFont);

         // get the queuetype for the general information
         String queueType = null;
         // Type 1 maps to Component when the queue is a connector queue and to Work otherwise.
         // Type 2 maps to UserCentric. Any other type leaves queueType null when it is passed to
         // the general pane.
         switch(queueDef.getQueueType())
         {
            case 1:
   					if (queueDef.getIsConnectorQueue())
   						queueType = VWResource.Component;
   					else
   						queueType = VWResource.Work;
                  break;

            case 2:
                  queueType = VWResource.UserCentric;
                  break;
         };
         m_generalPanel = new VWConfigGeneralPane(queueDef.getName(), VWResource.Queue, queueType, queueDef.getServerId(), queueDef.getDescription());
         m_tabbedPanel.add(VWResource.General, m_generalPanel);

         m_sysExposedFieldsPanel = new VWConfigSystemFieldPanel(m_parentFrame, sessionInfo.getSession(), queueDef);
         m_tabbedPanel.add(VWResource.SystemFields, m_sysExposedFieldsPanel);

         m_userExposedFieldsPanel = new VWConfigExposedFieldPanel(m_parentFrame, sessionInfo.getSession(), queueDef);
         m_tabbedPanel.add(VWResource.DataFields, m_userExposedFieldsPanel);

         m_indexTablePanel = new VWConfigIndexPane(m_parentFrame, queueDef);
         m_tabbedPanel.add(VWResource.Indexes, m_indexTablePanel);

         m_readSecurity = queueDef.getReadSecurityPx();
         m_writeSecurity = queueDef.getWriteSecurityPx();
	      // A security database type of 1 selects the filtered security panel and any other value
	      // selects the standard pane. Both take the same arrays and the same trailing argument.
	      if(sessionInfo.getSession().getSecurityDatabaseType() == 1 )
	      {
	         m_securityPanel = new VWConfigFilteredSecurityPanel(this, sessionInfo, m_readSecurity, m_writeSecurity, 1 );
	      }
	      else
	      {
	         m_securityPanel = new VWConfigSecurityPane(this, sessionInfo, m_readSecurity, m_writeSecurity, 1 );
	      }
         m_tabbedPanel.add(VWResource.Security, m_securityPanel);

         // This panel and the operations panel get the same VWAdaptorInfo. A descriptor or queue
         // definition change made through one is therefore seen by the other.
         m_configurationPanel = new VWConfigurationPanel(m_parentFrame, m_adaptorInfo, sessionInfo, vwSystemConfiguration);
         m_tabbedPanel.add(VWResource.Adaptor, m_configurationPanel);

         m_importOperationPanel = new VWImportOperationPanel(m_parentFrame, m_adaptorInfo, vwSystemConfiguration);
         m_tabbedPanel.add(VWResource.Operations, m_importOperationPanel);

         // The change listener is added after the first tab is selected, so this initial selection
         // does not reach stateChanged.
         m_tabbedPanel.setSelectedIndex(0);
         m_tabbedPanel.addChangeListener(this);

         getContentPane().add(m_tabbedPanel, BorderLayout.CENTER);
         getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

         m_OKButton.addActionListener(this);
         m_cancelButton.addActionListener(this);
         m_helpButton.addActionListener(this);

         // center the dialog on the parent window
         setLocationRelativeTo(parentFrame);
      } // try
      catch(Exception ex)
      {
         // A failure here is only logged, so the dialog is still built with whatever tabs were
         // added before the exception.
         VWDebug.logException(ex);
      }
   } // public VWComponentPropertyDialog(...)

   /** getStatus returns the return status of this object.
    * @return STATUS_OK if the OK button was pressed. STATUS_CANCEL if the Cancel button was pressed.
    */
   public int getStatus()
   {
      return m_nRetStatus;
   }

   /**
    * @return True if any of the panels have been modified.
    */
   public boolean isModified()
   {
      // Panels are asked in tab order, and the first one that reports a change ends the check.
      if (m_generalPanel.isModified() ||
          m_sysExposedFieldsPanel.isModified() ||
          m_userExposedFieldsPanel.isModified() ||
          m_indexTablePanel.isModified() ||
          m_securityPanel.isModified() ||
          m_configurationPanel.isModified() ||
          m_importOperationPanel.isModified())
         return true;

      return false;
   }

   /** release resources
    */
   public void releaseResources()
   {
   	// The tab pane is emptied before the panels release their resources. Each field is nulled once
   	// handled, so a repeated call skips whatever is already gone.
   	if (m_tabbedPanel != null)
      {
         m_tabbedPanel.removeAll();
         m_tabbedPanel = null;
      }
      
   	if (m_generalPanel != null)
      {
         m_generalPanel.releaseResources();
         m_generalPanel = null;
      }
      
   	if (m_sysExposedFieldsPanel != null)
      {
         m_sysExposedFieldsPanel.releaseResources();
         m_sysExposedFieldsPanel = null;
      }

   	if (m_userExposedFieldsPanel != null)
      {
         m_userExposedFieldsPanel.releaseResources();
         m_userExposedFieldsPanel = null;
      }

   	if (m_indexTablePanel != null)
      {
         m_indexTablePanel.releaseResources();
         m_indexTablePanel = null;
      }
   	   	
   	if (m_securityPanel != null)
      {
         m_securityPanel.releaseResources();
         m_securityPanel = null;
      }

   	if (m_configurationPanel != null)
      {
         m_configurationPanel.releaseResources();
         m_configurationPanel = null;
      }

   	if (m_importOperationPanel != null)
      {
         m_importOperationPanel.releaseResources();
         m_importOperationPanel = null;
      }

      if (m_OKButton != null)
      {
         // Detaching the listener first keeps a late click on a released dialog from reaching
         // actionPerformed.
         m_OKButton.removeActionListener(this);
         m_OKButton.removeAll();
         m_OKButton = null;
      }
   	
      if (m_cancelButton != null)
      {
         m_cancelButton.removeActionListener(this);
         m_cancelButton.removeAll();
         m_cancelButton = null;
      }
   	
      if (m_helpButton != null)
      {
         m_helpButton.removeActionListener(this);
         m_helpButton.removeAll();
         m_helpButton = null;
      }
   	
   	m_parentFrame = null;
   	
   	if (m_adaptorInfo != null)
      {
         // This clears the adaptor info's queue definition, configuration class and descriptor,
         // and removes its listeners.
         m_adaptorInfo.releaseResources();
         m_adaptorInfo = null;
      }
      
      if (m_readSecurity != null){
    	  m_readSecurity = null;
      }
      if (m_writeSecurity != null){
    	  m_writeSecurity = null;
      }
      this.removeAll();
   }

   /** ActionListener interface method that traps the button clicks on the dialog
    * @param event Event that triggered the actionPerformed method
    */
   public void actionPerformed(ActionEvent event)
   {
      Object obj = event.getSource();

      if (obj.equals(m_cancelButton))
      {
         m_nRetStatus = STATUS_CANCEL;
         setVisible(false);
      }
      else if (obj.equals(m_OKButton))
      {
         try
         {
            // Table cells still being edited are committed first, so the values read below include
            // them.
            stopEditing();


            VWQueueDefinition queueDef = m_adaptorInfo.getQueueDefinition();

        	 // A failed access-list check returns without touching the status or visibility,
        	 // leaving the dialog open with nothing written.
        	 if (!m_securityPanel.ValidateAccessList())
        		 return;
			 // Security is written before checkForErrors runs. If that check throws, the queue
			 // definition keeps the new security lists while the dialog stays open.
			 queueDef.setReadSecurityPx(m_securityPanel.getReadSecurityPx());
			 queueDef.setWriteSecurityPx(m_securityPanel.getWriteSecurityPx());
            
            // check the input for the component configuration appropriately
            m_configurationPanel.checkForErrors();

            // The description goes both to the queue definition and into the descriptor XML.
            // setDescription changes the XML only when a descriptor exists. save then copies the
            // XML string into the queue's F_ComponentDescriptor attribute, and does nothing if the
            // queue definition or descriptor is missing.
            queueDef.setDescription(m_generalPanel.getDescription());
            
            if (m_adaptorInfo != null)
            {
            	m_adaptorInfo.setDescription(m_generalPanel.getDescription());
            	m_adaptorInfo.save(); // Save in Component Descriptor
            }

            // The status becomes STATUS_OK only once every step above has finished without an
            // exception.
            m_nRetStatus = STATUS_OK;
            setVisible(false);
         }
         catch(Exception ex)
         {
            // The status stays as it was and the dialog stays visible, so the user can correct the
            // input. The message shown is the exception's localized text, or the generic saving
            // error when that text is null or empty.
            VWDebug.logException(ex);

            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0)
               msg = VWResource.ErrorSavingQueueProperties;
            JOptionPane.showMessageDialog(m_parentFrame, msg, VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
         }
      }
      else if (obj.equals(m_helpButton))
         VWHelp.displayPage("config/vwcomponentpropertydialog.htm");
   }

   /** This is required as part of the ChangeListener interface to trap a selection of the tab
    * @param event Event that triggered the event to be sent
    */
   public void stateChanged(ChangeEvent event)
   {
      // Only changes from the tab pane are handled. Selecting the index or security tab commits
      // pending edits in the field and operation tables.
      Object sourceObject = event.getSource();

      if(sourceObject == m_tabbedPanel)
      {
         Component aComponent = m_tabbedPanel.getSelectedComponent();
         if (aComponent == m_indexTablePanel ||
             aComponent == m_securityPanel)
         {
            stopEditing();
         }
      }
   }

   /**
    * The same constraints object is reused for all three buttons, so they sit side by side in one
    * row with 10-pixel insets. If an exception occurs, it is logged and the panel is returned as
    * far as it was built, or null if the JPanel itself failed.
    */
   private JPanel createButtonPanel()
   {
      JPanel mainPanel = null;
      GridBagConstraints gbConst = new GridBagConstraints();

      try
      {
         mainPanel = new JPanel();
         mainPanel.setLayout(new GridBagLayout());

         gbConst.fill = GridBagConstraints.HORIZONTAL;
         gbConst.gridwidth = 2;
         gbConst.gridheight = 1;
         gbConst.insets = new Insets(10, 10, 10, 10);

         mainPanel.add(m_OKButton, gbConst);
         mainPanel.add(m_cancelButton, gbConst);
         mainPanel.add(m_helpButton, gbConst);
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }

      return mainPanel;
   }

   /**
    * Only the system field, data field and operation panels are told to stop editing. The index
    * and security panels are not called here.
    */
   private void stopEditing()
   {
      m_sysExposedFieldsPanel.stopEditing();
      m_userExposedFieldsPanel.stopEditing();
      m_importOperationPanel.stopEditing();
   }
}
