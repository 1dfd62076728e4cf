/*
 * Asks the user to confirm terminating the selected work. It shows a warning line with an icon,
 * two explanatory lines, and OK and Cancel buttons, stacked in one centered column. Both
 * constructors build the layout through setupLayout, and addNotify later makes the warning bold.
 * The OK listener clears m_bCanceled and the Cancel listener sets it, and each then hides the
 * dialog; isCanceled reports the result.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class VWDeleteWorkConfirmDialog extends VWModalDialog 
{

   /**
    * Starts true, so the dialog reports cancelled unless OK was pressed. Only the OK listener
    * clears it.
    */
   boolean m_bCanceled = true;

   /**
    * The label text and the title come from the runtime VWResource imported here. The button
    * captions use the utils VWResource, which is named in full.
    */
   JLabel    m_warning = new JLabel(VWResource.s_selectionTerminateWarning);
   JLabel    m_okTerminate = new JLabel(VWResource.s_okTerminate);
   JLabel    m_cancelTerminate = new JLabel(VWResource.s_cancelTerminate);
   
   JButton   m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
   JButton   m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);

   
   // ============================================================================
   // Constructors
   // ============================================================================
   
   public VWDeleteWorkConfirmDialog(Frame parent) 
   {
      super(parent);
      setupLayout();
   }
   
   public VWDeleteWorkConfirmDialog(Dialog parent) 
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
      Dimension dim = VWStringUtils.stringToDimension(VWResource.s_terminateWorkConfirmDialogDim);
      if (dim == null)
         dim = new Dimension(330,140);
		setSize(dim.width,dim.height);
		setVisible(false);
      setTitle(VWResource.s_terminateWorkConfirmationDialogTitle);

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.CENTER;
      // Every component added with c stays in column 0. The first row is set explicitly, then
      // gridy becomes RELATIVE, so each later add with c goes on the next row below.
      c.gridx = 0; 
      c.gridy = 0;
      m_warning.setIcon(VWImageLoader.createImageIcon("warning.gif"));
      mainPanel.add(m_warning,c);
      c.gridy = GridBagConstraints.RELATIVE;
      // This strut is added without constraints, so the grid layout gives it default
      // GridBagConstraints instead of c.
      mainPanel.add(Box.createVerticalStrut(30));
      mainPanel.add(m_okTerminate,c);
      mainPanel.add(m_cancelTerminate,c);
      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(m_okButton);
      buttonPanel.add(m_cancelButton);
         
      // A 10 pixel strut in its own row separates the text from the buttons.
      mainPanel.add(Box.createVerticalStrut(10),c);
      mainPanel.add(buttonPanel,c);
      mainPanel.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
      
		contentPane.setLayout(new BorderLayout(6,6));
		contentPane.add(mainPanel,BorderLayout.CENTER);
		
		m_okButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
            // Clearing the flag here is the only way isCanceled can return false.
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
 * Once the dialog has been made displayable, shows the warning label
 * in a bold version of the dialog's font.
 */
	public void addNotify()
	{
		super.addNotify();

      Font boldFont = null;
      Font font = null;
      // A null font leaves the warning label with its default font.
      font = getFont();
      if (font != null)
         boldFont = new Font(font.getName(),Font.BOLD,font.getSize());
      
      if (boldFont != null)
         m_warning.setFont(boldFont);
   }
	
	// ============================================================================
	// Public Instance Methods - Getters/Setters
	// ============================================================================

   public boolean isCanceled() 
   {
      return m_bCanceled;
   }
   
}
