/*
 * Modal dialog that asks whether to save open workflows or step palettes before continuing. It
 * offers one radio button to save or add to IDM and one to save locally, with Yes and No buttons
 * and, unless exiting, a Cancel button. The radio buttons only update m_nChoice. The push buttons
 * set m_nStatus and hide the dialog, after which the caller reads getStatus and getChoice. The
 * constructor stores the document type and flags before building the layout, because the panel
 * builders read them.
 */
package filenet.vw.apps.designer;

import filenet.vw.apps.designer.images.VWImageLoader;
import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** This class represents the dialog used to prompt the user when he is trying to save workflow to IDM
 when there are other workflows or step palettes opened in the memory. Options are given to save
 all workflows/step palettes to DMS or save them all locally
 */

public class VWIDMLocalSaveOptionDialog extends VWModalDialog implements ActionListener
{

   /**
    * Of these status codes, this class only ever assigns CANCEL, YES and NO.
    */
   public static final int STATUS_SAVE = 0;
   public static final int STATUS_ADD = 1;
   public static final int STATUS_SAVELOCAL = 2;
   public static final int STATUS_CANCEL = 4;
   public static final int STATUS_YES = 8;
   public static final int STATUS_NO = 16;
   
   /* Save option choices for workflow and step palette */
   public static final int CHOICE_SAVE_IDM  = 0;
   /**
    * Values returned by getChoice: the first two depend on m_bSaveIDMDoc, and the third is set by
    * the local radio button.
    */
   public static final int CHOICE_ADD_IDM     = 1;
   public static final int CHOICE_SAVE_LOCAL = 2;
  
   /**
    * Only these two values create the radio buttons. With any other value, getMainPanel logs the
    * resulting exception and returns null.
    */
   public static final int DOC_TYPE_WORKFLOW = 0;
   public static final int DOC_TYPE_STEPPALETTE = 1;
   
   private JRadioButton m_saveAddRadioButton = null;
   private JRadioButton m_saveLocalRadioButton = null;
   private ButtonGroup m_radioGroup = null;
   private JButton m_yesButton = null;
   private JButton m_noButton = null;
   private JButton m_cancelButton = null;

   protected int m_nChoice = 0;
   /**
    * Starts as CANCEL and changes only when Yes, No or Cancel is pressed.
    */
   protected int m_nStatus = STATUS_CANCEL;
   protected boolean m_bSaveIDMDoc = false;
   /**
    * When true, getButtonPanel leaves out the Cancel button.
    */
   protected boolean m_bExit = false;
   protected int m_nDocType = 0;
 
   /**
    * Constructs this class.
    */
   public VWIDMLocalSaveOptionDialog(Frame parentFrame, String title, int nDocType, boolean bSaveIDMDoc, boolean bExit)
   {
      super(parentFrame);
      
      try
      {
         setTitle(title);
               		  
         // These must be set before initLayout, since getMainPanel and getButtonPanel branch on
         // them.
         m_nDocType = nDocType;
         m_bSaveIDMDoc = bSaveIDMDoc;
         
		 /* If saving is enabled, then workflow can be saved or added from the beginning */
         if (m_bSaveIDMDoc)
            m_nChoice = CHOICE_SAVE_IDM;
         else
            m_nChoice = CHOICE_ADD_IDM;
	  
	 m_bExit = bExit;
         
         initLayout();
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Uses the workflow document type.
    */
   public VWIDMLocalSaveOptionDialog(Frame parent, String title, boolean bSaveIDMDoc, boolean bExit)
   {
      this(parent, title, DOC_TYPE_WORKFLOW, bSaveIDMDoc, bExit);
   }
   
   protected void initLayout()
   {
      try
      {
         // The question panel sits in the centre and the buttons along the bottom, with 5-pixel
         // gaps.
         getContentPane().setLayout(new BorderLayout(5, 5));
         getContentPane().add(getMainPanel(), BorderLayout.CENTER);
         getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   protected JPanel getMainPanel()
   {
       try
	   {
		   // The icon goes at column 0, row 0 and spans two rows.
		   JPanel mainPanel = new JPanel(new GridBagLayout());
		   GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridheight = 2;
			gbCons.insets = new Insets(5, 5, 2, 10);

		   ImageIcon questionIcon = VWImageLoader.createImageIcon("question.gif");
		   mainPanel.add(new JLabel(questionIcon), gbCons);

		   // Later components go in column 1, starting at row 1: the question label there, the IDM
		   // radio button at row 2 and the local radio button at row 3. Each takes the remaining
		   // width.
		   gbCons.gridx++;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 0, 2, 0);
			mainPanel.add(new JLabel(VWResource.s_exitQuestion), gbCons);
			gbCons.gridy++;
			gbCons.insets = new Insets(0, 0, 2, 0);
		   
		    /* If saveIDM is enabled, then display save option
				otherwise display add option
			*/
			switch(m_nDocType)
            {
			  case DOC_TYPE_WORKFLOW:
				// The label string is chosen from the document type and the save flag: 21 or 17
				// for a workflow, 23 or 19 for a step palette.
				if(m_bSaveIDMDoc)
					m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(21).toString());
			    else
					m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(17).toString());
			    break;
			  case DOC_TYPE_STEPPALETTE:
			    if(m_bSaveIDMDoc)
					m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(23).toString());
			    else
					m_saveAddRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(19).toString());
			    break;				
			}
			// Starts selected so that the screen matches the IDM choice the constructor already
			// stored in m_nChoice.
			m_saveAddRadioButton.setSelected(true);
			m_saveAddRadioButton.addActionListener(this);
			mainPanel.add(m_saveAddRadioButton, gbCons);
			gbCons.gridy++;
		   
            switch(m_nDocType)
            {
			  case DOC_TYPE_WORKFLOW:
				    m_saveLocalRadioButton = new JRadioButton(VWResource.s_saveWorkflowLocal);
					break;
			  case DOC_TYPE_STEPPALETTE:
					m_saveLocalRadioButton = new JRadioButton(VWResource.s_saveStepPaletteLocal);
					break;				
            }
            m_saveLocalRadioButton.setSelected(false);
            m_saveLocalRadioButton.addActionListener(this);
            mainPanel.add(m_saveLocalRadioButton, gbCons);
            
            
		   // Grouping makes the two options mutually exclusive, so exactly one choice is ever
		   // shown as active.
		   m_radioGroup = new ButtonGroup();
		   m_radioGroup.add(m_saveAddRadioButton);
		   m_radioGroup.add(m_saveLocalRadioButton);
		   
		   return mainPanel;
	   }
	   catch (Exception ex)
	   {
		   VWDebug.logException(ex);
	   }
	   
	   return null;
   }
   
   protected JPanel getButtonPanel()
   {
      try
	  {
		 JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		 m_yesButton = new JButton(VWResource.s_yes);
		 m_yesButton.addActionListener(this);
		 buttonPanel.add(m_yesButton);
		   
		 m_noButton = new JButton(VWResource.s_no);
		 m_noButton.addActionListener(this);
		 buttonPanel.add(m_noButton);
		 
		 // When exiting, m_cancelButton stays null and no button can match it in actionPerformed.
		 if(!m_bExit)
		 {
			 m_cancelButton = new JButton(VWResource.s_cancel);
			 m_cancelButton.addActionListener(this);
			 buttonPanel.add(m_cancelButton);
         }

		 return buttonPanel;
	  }
	  catch (Exception ex)
	  {
		 VWDebug.logException(ex);
	  }
	   
	  return null;
   }

   public int getStatus()
   {
      return m_nStatus;
   }
   
    public int getChoice()
	{
		return m_nChoice;
	}
   
   public void actionPerformed(ActionEvent event)
   {
      try
	  {
		 Object source = event.getSource();
		 // Radio events only record a choice and keep the dialog open. Only Yes, No and Cancel
		 // close it.
		 if (source == m_saveAddRadioButton)
		 {
			 performSaveAddIDM();
		 }
		 else if (source == m_saveLocalRadioButton)
		 {
			 performSaveLocal();
		 }
		 else if (source == m_yesButton)
		 {
			 performYes();
		 }
		 else if (source == m_noButton)
		 {
			 performNo();
		 }
		 else if (source == m_cancelButton)
		 {
			 performCancel();
		 }
	  }
	  catch (Exception ex)
	  {
		 VWDebug.logException(ex);
	  }
   }
   
   /**
    * Uses the same rule as the constructor, so selecting this option again after choosing local
    * restores the IDM choice.
    */
   protected void performSaveAddIDM()
   {
      
	  /*  If saving is enabled, then workflow can be saved or added from the beginning */
	  if (m_bSaveIDMDoc)
         m_nChoice = CHOICE_SAVE_IDM;
      else
         m_nChoice = CHOICE_ADD_IDM;
   }
   
   protected void performSaveLocal()
   {
      m_nChoice = CHOICE_SAVE_LOCAL;
   }
   
   /**
    * Each closing action records its status before hiding the dialog, so the value is in place
    * when the caller reads it.
    */
   protected void performYes()
   {
      m_nStatus = STATUS_YES;
      setVisible(false);
   }

   protected void performNo()
   {
      m_nStatus = STATUS_NO;
      setVisible(false);
   }
   
   protected void performCancel()
   {
      m_nStatus = STATUS_CANCEL;
      setVisible(false);
   }
}
