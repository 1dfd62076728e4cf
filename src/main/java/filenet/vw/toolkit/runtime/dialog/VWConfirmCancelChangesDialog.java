/*
 * Shows a modal confirmation that pending changes will be lost, with OK and Cancel buttons, and
 * records which button the user pressed. The constructor builds the whole layout through
 * setupLayout, and addNotify later makes the message bold once the dialog is displayable. Each
 * button's listener stores the choice in m_bCanceled and then hides the dialog, so a caller reads
 * isCanceled after the dialog has been hidden.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Container;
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

public final class VWConfirmCancelChangesDialog extends VWModalDialog 
{

   private boolean m_bCanCancel = true;
   /**
    * Only the button listeners write this flag: OK sets it to false and Cancel to true. It starts
    * false, so it reads false until Cancel is pressed.
    */
   private boolean m_bCanceled = false;
   private boolean m_bYes = true;

   private JTextArea m_infoTextArea = null;
   private JLabel m_warningIcon = null;
   /**
    * Button captions come from the toolkit utils VWResource imported above. The title and message
    * text come from the runtime VWResource, which is named in full.
    */
   private JButton m_okButton = new JButton(VWResource.s_ok);
   private JButton m_cancelButton = new JButton(VWResource.s_cancel);
   
   // ============================================================================
   // Constructors
   // ============================================================================
   
   public VWConfirmCancelChangesDialog(Frame parent) 
   {
      super(parent);
      setupLayout();
   }
     
   // ============================================================================
   // Public Instance Methods
   // ============================================================================
   
	protected void setupLayout()
	{
      Container contentPane = getContentPane();
      setResizable(true);
      // The size is read from a resource string. When that gives null, the dialog falls back to
      // 330 by 180 pixels.
      Dimension dim = VWStringUtils.stringToDimension(filenet.vw.toolkit.runtime.resources.VWResource.s_confirmCancelChangesDialogDim);
      if (dim == null)
         dim = new Dimension(330,180);
		setSize(dim.width,dim.height);
		setVisible(false);
      setTitle(filenet.vw.toolkit.runtime.resources.VWResource.s_cancelChanges);

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout(10,10));
      // A read-only, non-opaque text area is used so the message wraps at word boundaries within
      // the dialog width and shows the panel background behind it.
      m_infoTextArea = new JTextArea(filenet.vw.toolkit.runtime.resources.VWResource.s_changesWillLost);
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
      buttonPanel.add(m_okButton);
      buttonPanel.add(m_cancelButton);
      
      mainPanel.add(m_infoTextArea,BorderLayout.CENTER);
      // The border layout puts the message in the center, the warning icon to its left and the
      // buttons below it, with 10 pixel gaps and a 20 pixel empty margin on every side.
      mainPanel.add(iconPanel,BorderLayout.WEST);
      mainPanel.add(buttonPanel,BorderLayout.SOUTH);
      mainPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
      
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mainPanel,BorderLayout.CENTER);
		
		m_okButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
            // The flag is set before the dialog is hidden, so it already holds the choice when the
            // dialog goes away.
            m_bCanceled = false;
            setVisible(false);
			}
		});
		
      m_cancelButton.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent e) 
          {
              m_bCanceled = true;
              setVisible(false);
          }
      });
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
      // getFont can return null. In that case no bold font is built and the text area keeps its
      // own font, which is why both null checks are needed.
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
   
}
