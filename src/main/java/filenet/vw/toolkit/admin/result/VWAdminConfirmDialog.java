/*
 * A modal OK/Cancel confirmation dialog that shows a wrapped, read-only message beside a warning
 * icon. The constructor builds the layout once. addNotify, which runs when the dialog becomes
 * displayable, makes the message bold and picks the default button. Each button listener records
 * the answer and hides the dialog, so callers read isCanceled and isYes only after
 * setVisible(true) returns. Only the two button listeners change the answer flags, so closing the
 * window any other way leaves canceled true and OK false.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Class <code>VWAdminConfirmDialog</code> is used to get OK and Cancel answers 
 * from the users.
 *
 */
public final class VWAdminConfirmDialog extends VWModalDialog
{
  /**
   * Starts true so that any way of dismissing the dialog other than the OK button reads as a
   * cancel.
   */
  private boolean m_bCanceled = true;
  private boolean m_bOK = false;
  private JTextArea m_infoTextArea = null;
  private JLabel m_warningIcon = null;
  private JButton m_okButton = new JButton(VWResource.s_OK);
  private JButton m_cancelButton = new JButton(VWResource.s_cancel);
  /**
   * Compared in addNotify with JOptionPane.CANCEL_OPTION and YES_OPTION; any other value leaves no
   * default button and no requested focus.
   */
  private int m_defButtonFlag;

  /**
   * Constructor for VWAdminConfirmDialog.
   * @param parent parent frame
   * @param dlgTitle dialog title
   * @param msg window message
   * @param defButtonFlag default button flag to decide which button should have focus
   */
  public VWAdminConfirmDialog(Frame parent, String dlgTitle, String msg, int defButtonFlag)
  {
    super(parent);
    m_defButtonFlag = defButtonFlag;
    setupLayout(dlgTitle, msg);
  }

  /** 
   * Sets the bold message font and the default button.
   */
  public void addNotify()
  {
    // The superclass call comes first so the dialog is displayable before its font is read and
    // focus is requested.
    super.addNotify();

    Font boldFont = null; 
    Font font = getFont();
    
    // With no font available, the message keeps the text area's default font.
    if (font != null)
    {
      boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
    }
    
    if(boldFont != null)
      m_infoTextArea.setFont(boldFont);

    // The default button is the one Enter activates; YES_OPTION maps to the OK button, since this
    // dialog has no Yes button.
    if(m_defButtonFlag == JOptionPane.CANCEL_OPTION)
    {
      getRootPane().setDefaultButton(m_cancelButton);
      m_cancelButton.requestFocus();
    }
    else if(m_defButtonFlag == JOptionPane.YES_OPTION)
    {
      getRootPane().setDefaultButton(m_okButton);
      m_okButton.requestFocus();
    }
  }

  /**
   * The getter for m_bCanceled.
   *
   * @return boolean
   */
  protected boolean isCanceled() 
  {
    return m_bCanceled;
  }

  /**
   * The getter for m_bOK.
   *
   * @return boolean
   */
  protected boolean isYes() 
  {
    return m_bOK;
  }

  /**
   * Set up the layout for the confirm dialog.
   */
  private void setupLayout(String dlgTitle, String msg)
  {
    Container contentPane = getContentPane();
    setResizable(true);	

    Dimension dim = VWStringUtils.stringToDimension(VWResource.s_confirmDialogDim);
    // Used when the resource string does not parse into a dimension.
    if (dim == null)
      dim = new Dimension(350, 220);
    setSize(dim.width, dim.height);
    setVisible(false);
    setTitle(dlgTitle);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout(10, 10));
    // A transparent, non-editable text area with word wrapping shows long messages like a
    // multi-line label.
    m_infoTextArea = new JTextArea(msg);
    m_infoTextArea.setLineWrap(true);
    m_infoTextArea.setWrapStyleWord(true);
    m_infoTextArea.setOpaque(false);
    m_infoTextArea.setEditable(false);

    m_warningIcon = new JLabel(VWImageLoader.createImageIcon("warning.gif"));

    JPanel iconPanel = new JPanel();
    iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
    iconPanel.add(m_warningIcon);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(m_okButton);
    buttonPanel.add(m_cancelButton);

    mainPanel.add(m_infoTextArea, BorderLayout.CENTER);
    mainPanel.add(iconPanel, BorderLayout.WEST);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);	
    mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

    contentPane.setLayout(new BorderLayout());
    contentPane.add(mainPanel, BorderLayout.CENTER);
    m_okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
	// Both flags change, so isYes is true only after OK has been pressed.
	m_bCanceled = false;
	m_bOK = true;
	setVisible(false);
      }

    });
    
    m_cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
	// Only the cancel flag is set, and the answer stays readable after the dialog is hidden.
	m_bCanceled = true;
	setVisible(false);
      }

    });	
  }
}
