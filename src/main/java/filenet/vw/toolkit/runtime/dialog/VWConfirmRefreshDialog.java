/*
 * Asks the user to confirm a refresh with Yes and No buttons, plus an optional Cancel button, and
 * keeps the answer in two flags. Each constructor stores whether cancelling is allowed before
 * calling setupLayout, which builds the layout and wires the listeners. Pressing Yes or No clears
 * m_bCanceled and sets m_bYes to true or false. Cancel sets m_bCanceled and leaves m_bYes as it
 * was. Callers therefore check isCanceled first and read isYes only when it returns false.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class VWConfirmRefreshDialog extends VWModalDialog 
{

   /**
    * This decides both whether the Cancel button is shown and whether it gets a listener. When it
    * is false, m_bCanceled can never become true.
    */
   private boolean m_bCanCancel = true;
   private boolean m_bCanceled = false;
   /**
    * Starts true and is not touched by Cancel, so after a cancel isYes still returns its earlier
    * value.
    */
   private boolean m_bYes = true;

   private JTextArea m_infoTextArea = null;
   private JLabel m_warningIcon = null;
   private JButton m_yesButton = new JButton(VWResource.s_yes);
   private JButton m_noButton = new JButton(VWResource.s_no);
   private JButton m_cancelButton = new JButton(VWResource.s_cancel);
   
   // ============================================================================
   // Constructors
   // ============================================================================
   
   public VWConfirmRefreshDialog(Frame parent, boolean bCanCancel) 
   {
      super(parent);
      // This must be set before setupLayout runs, because setupLayout reads it to decide on the
      // Cancel button.
      m_bCanCancel = bCanCancel;
      setupLayout();
   }
   
   /**
    * Cancelling is allowed by default.
    */
   public VWConfirmRefreshDialog(Frame parent)
   {
      this(parent,true);
   }
   
   /**
    * Does the same setup as the Frame constructor, for a dialog owned by another dialog.
    */
   public VWConfirmRefreshDialog(Dialog parent, boolean bCanCancel) 
   {
      super(parent);
      m_bCanCancel = bCanCancel;
      setupLayout();
   }
   
   public VWConfirmRefreshDialog(Dialog parent) 
   {
      this(parent,true);
   }
   
   // ============================================================================
   // Public Instance Methods
   // ============================================================================
   
	protected void setupLayout()
	{
      Container contentPane = getContentPane();
      setResizable(true);
      // Falls back to 330 by 180 pixels when the resource string gives no dimension.
      Dimension dim = VWStringUtils.stringToDimension(filenet.vw.toolkit.runtime.resources.VWResource.s_confirmRefreshDialogDim);
      if (dim == null)
         dim = new Dimension(330,180);
		setSize(dim.width,dim.height);
		setVisible(false);
      setTitle(VWResource.s_refresh);

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout(10,10));
      m_infoTextArea = new JTextArea(filenet.vw.toolkit.runtime.resources.VWResource.s_refreshConfirmMessage);
      m_infoTextArea.setLineWrap(true);
      m_infoTextArea.setWrapStyleWord(true);
      m_infoTextArea.setOpaque(false);
      m_infoTextArea.setEditable(false);
      
      m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));
      
      JPanel iconPanel = new JPanel();
      iconPanel.setLayout(new BoxLayout(iconPanel,BoxLayout.Y_AXIS));
      iconPanel.add(m_warningIcon); 
      
         
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(m_yesButton);
      buttonPanel.add(m_noButton);
      // With cancelling turned off, only Yes and No are laid out, and the default FlowLayout
      // centers the two buttons.
      if (m_bCanCancel)
         buttonPanel.add(m_cancelButton);
      
      mainPanel.add(m_infoTextArea,BorderLayout.CENTER);
      mainPanel.add(iconPanel,BorderLayout.WEST);
      mainPanel.add(buttonPanel,BorderLayout.SOUTH);
      mainPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
      
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel,BorderLayout.CENTER);
		
		m_yesButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
            m_bCanceled = false;
            // Both flags are set before the dialog is hidden, so a Yes press reads as not
            // cancelled and yes.
            m_bYes = true;
            setVisible(false);
			}
		});
		
      m_noButton.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent e) 
          {
              m_bCanceled = false;
              m_bYes = false;
              setVisible(false);
          }
      });
      
      // The listener is skipped when the button was never added, matching the check made when the
      // buttons were laid out.
      if (m_bCanCancel)
      {
         m_cancelButton.addActionListener(new ActionListener() 
         {
             public void actionPerformed(ActionEvent e) 
             {
                 m_bCanceled = true;
                 setVisible(false);
             }
         });
      }
   }
	
/* 
 * Once the dialog has been made displayable, shows the message text
 * in a bold version of the dialog's font.
 */
	public void addNotify()
	{
		super.addNotify();

      Font boldFont = null;
      Font font = null;
      // When getFont returns null, the message keeps its default font.
      font = getFont();
      if (font != null)
         boldFont = new Font(font.getName(),Font.BOLD,font.getSize());
      
      if (boldFont != null)
         m_infoTextArea.setFont(boldFont);
   }
	
	// ============================================================================
	// Public Instance Methods - Getters/Setters
	// ============================================================================

   public boolean isCanceled() 
   {
      return m_bCanceled;
   }
   
   public boolean isYes() 
   {
      return m_bYes;
   }

}
