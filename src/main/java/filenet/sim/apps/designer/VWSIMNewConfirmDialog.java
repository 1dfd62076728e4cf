package filenet.sim.apps.designer;

import filenet.sim.apps.designer.images.VWSIMImageLoader;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class VWSIMNewConfirmDialog extends VWSIMConfirmDialog implements ActionListener, IVWDialogButtonsActionListener
{
  /**
   * Also used as the initial status, matching the add-library radio button, which is selected by
   * default.
   */
  public static final int STATUS_ADDLIBRARY = 300;								// status used if user wants to add the selected workflow to a workflow library
  public static final int STATUS_SAVELOCAL = 301;								// status used if user wants to save the workflow to a local file

  private ImageIcon m_icon = null;												// the icon displayed in the left panel of the dialog
  private JPanel m_msgPanel = null;												// the panel that contains the primary messages
  private JLabel m_msg = null;													// the primary message to be displayed
  private JRadioButton m_saveLocalRadioButton = null;							// a radio button used to allow the user to choose if he wants to save the file locally
  private JRadioButton m_addLibraryRadioButton = null;							// a radio button used to allow the user to choose if he wants to save the file to the library
  private VWDialogButtons m_buttons = null;										// the panel that contains the dialog buttons
  private GridBagConstraints m_gbCons = null;									// the grid bag let out info current being used

  /**
   * Constructor.
   *
   * @param parent the parent frame
   */
  public VWSIMNewConfirmDialog(Frame parent)
  {
    super(parent);
    // Set here so the status matches the default radio button even if the user never clicks one.
    m_status = STATUS_ADDLIBRARY;
  }

  /*****************************************************************************
   * Initializes the dialog.
   *****************************************************************************/
  public void init()
  {
    try
    {
      // One constraints object, m_gbCons, is shared by initIcon, initMsgs and initButtons. Each
      // method resets every field it uses, so the call order here does not carry over stale
      // values.
      getContentPane().setLayout(new GridBagLayout());						// Use grid bag layout
      m_gbCons = new GridBagConstraints();									// create the grid bag constraints object used to layout the components
      String title = VWIDMBaseFactory.instance().getVWString(12).toString();
      setTitle(title);
      Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_newConfirmDialogDim);
      if(dim != null)
        setSize(dim);
      initIcon();
      initMsgs();
      initButtons();
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * This method is called when an action occurs on a component that is registered (in this class). It
   * is used for processing radio button clicks (used to determine what user wants to do with the workflow).
   *
   * @param event the action event that occurred
   */
  public void actionPerformed(ActionEvent event)
  {
    Object src = event.getSource();
    if(src == m_addLibraryRadioButton)
      m_status = STATUS_ADDLIBRARY;
    else if(src == m_saveLocalRadioButton)
      m_status = STATUS_SAVELOCAL;
  }

  /**
   * This method is called when one of the dialog buttons has been pressed.
   *
   * @param event A dummy event object that comes from the source who broadcasted this event
   */
  public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
  {
    // The IDs map to result codes: CANCEL gives CONFIRM_RESULT_CANCEL, YES gives CONFIRM_RESULT_YES and NO gives CONFIRM_RESULT_NO. HELP is the
    // only one that leaves the dialog open.
    int id = event.getID();							// obtain the id associated with the action event source
    switch(id)
    {
      case VWDialogButtons.CANCEL:
      {
        m_result = CONFIRM_RESULT_CANCEL;
        setVisible(false);
        break;
      }
      case VWDialogButtons.YES:
      {
        m_result = CONFIRM_RESULT_YES;
        setVisible(false);
        break;
      }
      case VWDialogButtons.NO:
      {
        m_result = CONFIRM_RESULT_NO;
        setVisible(false);
        break;
      }
      case VWDialogButtons.HELP:										// display the help page if the source was the help button
      {
        performHelpAction();
        break;
      }
    }
  }

  /**
   * Adds the question icon image on the left side of the dialog.
   */
  private void initIcon()
  {
    try
    {
      // The icon sits in column 0 with no horizontal weight, so extra width goes to the message
      // column.
      m_gbCons.gridx = 0;
      m_gbCons.gridy = 0;
      m_gbCons.weightx = 0.0;
      m_gbCons.weighty = 1.0;
      m_gbCons.gridwidth = 1;
      m_gbCons.gridheight = 1;
      m_gbCons.insets = new Insets(5, 5, 5, 5);
      m_gbCons.anchor = GridBagConstraints.NORTH;
      m_gbCons.fill = GridBagConstraints.NONE;
      m_icon = VWSIMImageLoader.createImageIcon("question.gif");
      getContentPane().add(new JLabel(m_icon), m_gbCons);
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Displays the message panel containing the primary and secondary text for the dialog.
   */
  private void initMsgs()
  {
    try
    {
      // Column 1 with weightx 1.0 and fill BOTH lets the message panel take all spare space.
      m_gbCons.gridx = 1;
      m_gbCons.gridy = 0;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 1.0;
      m_gbCons.gridwidth = 1;
      m_gbCons.gridheight = 1;
      m_gbCons.insets = new Insets(5, 5, 5, 5);
      m_gbCons.anchor = GridBagConstraints.NORTHWEST;
      m_gbCons.fill = GridBagConstraints.BOTH;
      m_msgPanel = new JPanel();
      getContentPane().add(m_msgPanel, m_gbCons);
      m_msgPanel.setLayout(new GridBagLayout());

      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.weightx = 1.0;
      gbCons.weighty = 0.0;
      gbCons.gridwidth = 1;
      gbCons.gridheight = 1;
      gbCons.insets = new Insets(0, 10, 0, 0);
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.fill = GridBagConstraints.HORIZONTAL;
      m_msg = new JLabel(VWSIMResource.s_confirmMsg);
      m_msgPanel.add(m_msg, gbCons);

      // The group keeps the two save options mutually exclusive; the library option starts
      // selected to match STATUS_ADDLIBRARY.
      ButtonGroup buttonGroup = new ButtonGroup();

      gbCons.gridx = 0;
      gbCons.gridy = 1;
      gbCons.weightx = 1.0;
      gbCons.weighty = 0.0;
      gbCons.gridwidth = 1;
      gbCons.gridheight = 1;
      gbCons.insets = new Insets(15, 15, 0, 0);
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.fill = GridBagConstraints.HORIZONTAL;
      m_addLibraryRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(18).toString());
      m_addLibraryRadioButton.setSelected(true);
      buttonGroup.add(m_addLibraryRadioButton);
      m_addLibraryRadioButton.addActionListener(this);
      m_msgPanel.add(m_addLibraryRadioButton, gbCons);

      gbCons.gridx = 0;
      gbCons.gridy = 2;
      gbCons.weightx = 1.0;
      // Giving only the last row vertical weight pushes the label and radio buttons to the top of
      // the panel.
      gbCons.weighty = 1.0;
      gbCons.gridwidth = 1;
      gbCons.gridheight = 1;
      gbCons.insets = new Insets(0, 15, 0, 0);
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.fill = GridBagConstraints.HORIZONTAL;
      m_saveLocalRadioButton = new JRadioButton(VWSIMResource.s_saveLocal);
      m_saveLocalRadioButton.setSelected(false);
      buttonGroup.add(m_saveLocalRadioButton);
      m_saveLocalRadioButton.addActionListener(this);
      m_msgPanel.add(m_saveLocalRadioButton, gbCons);
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Adds the dialog buttons to the dialog.
   */
  private void initButtons()
  {
    try
    {
      m_gbCons.gridx = 0;
      m_gbCons.gridy = 1;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 0.0;
      // gridwidth 2 spans both the icon and message columns so the buttons run along the whole
      // bottom row.
      m_gbCons.gridwidth = 2;
      m_gbCons.gridheight = 1;
      m_gbCons.insets = new Insets(0, 5, 5, 5);
      m_gbCons.anchor = GridBagConstraints.SOUTH;
      m_gbCons.fill = GridBagConstraints.NONE;
      m_buttons = new VWDialogButtons(VWDialogButtons.YESNOCANCELHELP);
      m_buttons.addDialogButtonsActionListener(this);
      getContentPane().add(m_buttons, m_gbCons);
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Perform the help action. This means: display the help page.
   */
  private void performHelpAction()
  {
    try
    {
      VWSIMHelp.displayPage("designer/vwsimnewconfirmdialog.htm");
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }
}
