package filenet.sim.apps.designer;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*
 * This class represents a dialog that allows the user to
 * open a workflow or add a workflow file to an existing scenario.
 *
 */
public class VWSIMImportWorkflowDialog extends VWModalDialog implements IVWDialogButtonsActionListener, ActionListener
{
  /**
   * The three CHOICE values are the only ones performOKAction dispatches on; any other value in
   * m_nChoice makes OK load nothing and leaves m_wfDefinition unchanged.
   */
  protected static final int CHOICE_LOCAL = 0;									// return flag indicating user wants to open a workflow attached to an external file
  protected static final int CHOICE_IDM = 1;									// return flag indicating user wants to open an idm document as a workflow
  protected static final int CHOICE_SERVER = 2;									// return flag indicating user wants to open a workflow from the process engine

  protected static final String s_fileExtension = ".pep";					// the extension for all external files that contain a workflow definition

  protected JRadioButton m_localRadioButton = null;								// radio button indicating the local workflow option
  protected JRadioButton m_idmRadioButton = null;								// radio button indicating the idm option
  protected JRadioButton m_serverRadioButton = null;							// radio button indicating the server option
  protected VWDialogButtons m_dlgButtons = null;								// the panel containing the ok, cancel, and help buttons. In addition, the help button is optional.
  protected FileDialog m_localOpenDialog = null;								// a object used to prompt the user for a filename (used with external files)
  protected VWWorkflowDefinition m_wfDefinition = null;							// contains the workflow definition when it is selected from the process engine database or from an external file
  protected VWSIMPropertyData m_propertyData = null;							// the main property data object
  /**
   * Starts at CHOICE_LOCAL to match the local radio button, which getMainPanel selects by default,
   * so pressing OK without clicking a button opens a local file.
   */
  protected int m_nChoice = 0;													// where user wants to open a workflow from
  /**
   * Stays null when getMainPanel is called with bAddReplace false, as init does, so every use of
   * it checks for null first.
   */
  private JCheckBox m_replaceInitFieldValuesChkBox = null;						// the status of the replace initial field values flag

  /**
   * Constructor.
   *
   * @param propertyData The main property data object
   */
  public VWSIMImportWorkflowDialog(VWSIMPropertyData propertyData)
  {
    super(propertyData.getParentFrame());
    m_propertyData = propertyData;
    init();
  }

  /**
   * Returns the selected workflow definition.
   *
   * @return VWWorkflowDefinition The selected workflow definition
   */
  public VWWorkflowDefinition getWorkflowDefinition()
  {
    return m_wfDefinition;
  }

  /**
   * Performs the specified dialog buttons action.
   *
   * @param event The dialog buttons action event to process
   */
  public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
  {
    // The event IDs OK, CANCEL and HELP are the OK, cancel and help buttons; any other ID is ignored.
    switch (event.getID())
    {
      case VWDialogButtons.OK:	performOKAction();		break;
      case VWDialogButtons.CANCEL:	performCancelAction();	break;
      case VWDialogButtons.HELP:	performHelpAction();	break;
    }
  }

  /**
   * Determines the specified action that occurred (source).
   *
   * @param event The event to process
   */
  public void actionPerformed(ActionEvent event)
  {
    // Radio buttons update the choice as soon as they are clicked, so performOKAction reads
    // m_nChoice and not the button states.
    Object src = event.getSource();
    if(src == m_localRadioButton)
      m_nChoice = CHOICE_LOCAL;
    else if(src == m_idmRadioButton)
      m_nChoice = CHOICE_IDM;
    else if(src == m_serverRadioButton)
      m_nChoice = CHOICE_SERVER;
    else if((src == m_replaceInitFieldValuesChkBox) && (m_replaceInitFieldValuesChkBox != null))
      m_propertyData.setReplaceInitialDataFields(m_replaceInitFieldValuesChkBox.isSelected());
  }

  /**
   * Initializes the dialog.
   */
  protected void init()
  {
    try
    {
      setTitle(VWSIMResource.s_importWorkflow);
  	  // The size comes from a resource string; when it cannot be parsed into a Dimension, the
  	  // dialog keeps its default size.
  	  Dimension dim = VWStringUtils.stringToDimension(filenet.sim.apps.designer.resources.VWSIMResource.s_importWorkflowDialogDim);
  	  if(dim != null)
  	    setSize(dim);
      getContentPane().setLayout(new BorderLayout(5, 5));

      // Passing false leaves out the replace-initial-data-fields check box, so
      // m_replaceInitFieldValuesChkBox stays null.
      getContentPane().add(getMainPanel(filenet.sim.apps.designer.resources.VWSIMResource.s_importWorkflowFrom, false), BorderLayout.CENTER);
      // Set up after the main panel is added, so the buttons sit in the SOUTH region below the
      // choices.
      m_dlgButtons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
      m_dlgButtons.addDialogButtonsActionListener(this);
      getContentPane().add(m_dlgButtons, BorderLayout.SOUTH);
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /**
   * Create and initialize the panel containing the radio buttons.
   *
   * @param mainLabel The label to place above the radio buttons
   * @param bAddReplace Whether to add the replace initial data fields check box
   * @return JPanel The newly created panel containing the radio buttons
   */
  protected JPanel getMainPanel(String mainLabel, boolean bAddReplace)
  {
    // Returns null when building fails, and init then adds null to the content pane inside its own
    // try block.
    try
    {
      JPanel mainPanel = new JPanel(new GridBagLayout());
      // The group makes the three radio buttons mutually exclusive; the check box is left out of
      // it because it is a separate option.
      ButtonGroup buttonGroup = new ButtonGroup();
      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.anchor = GridBagConstraints.WEST;
      gbCons.gridheight = 1;
      gbCons.gridwidth = 1;
      gbCons.fill = GridBagConstraints.HORIZONTAL;
      gbCons.weightx = 1.0;
      gbCons.weighty = 0.0;
      gbCons.insets = new Insets(5, 5, 10, 5);
      mainPanel.add(new JLabel(mainLabel), gbCons);

      gbCons.gridy++;
      // The wider left inset indents the radio buttons under the label. These insets carry over to
      // each following gbCons.gridy++ row until they are reset for the check box.
      gbCons.insets = new Insets(0, 35, 0, 15);
      m_localRadioButton = new JRadioButton(filenet.sim.apps.designer.resources.VWSIMResource.s_localStorage);
      m_localRadioButton.setSelected(true);
      m_localRadioButton.addActionListener(this);
      buttonGroup.add(m_localRadioButton);
      mainPanel.add(m_localRadioButton, gbCons);

      gbCons.gridy++;
      m_idmRadioButton = new JRadioButton(VWIDMBaseFactory.instance().getVWString(16).toString());
      m_idmRadioButton.setSelected(false);
      m_idmRadioButton.addActionListener(this);
      buttonGroup.add(m_idmRadioButton);
      mainPanel.add(m_idmRadioButton, gbCons);

      gbCons.gridy++;
      m_serverRadioButton = new JRadioButton(filenet.sim.apps.designer.resources.VWSIMResource.s_processEngine);
      m_serverRadioButton.setSelected(false);
      m_serverRadioButton.addActionListener(this);
      buttonGroup.add(m_serverRadioButton);
      mainPanel.add(m_serverRadioButton, gbCons);

      if(bAddReplace == true)
      {
        gbCons.gridy++;
        gbCons.insets = new Insets(10, 5, 10, 5);
        m_replaceInitFieldValuesChkBox = new JCheckBox(filenet.sim.apps.designer.resources.VWSIMResource.s_replaceInitialDataFields, false);
        m_replaceInitFieldValuesChkBox.addActionListener(this);
        mainPanel.add(m_replaceInitFieldValuesChkBox, gbCons);
      }

      return mainPanel;
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
      return null;
    }
  }

  /**
   * Performs the OK action.
   */
  protected void performOKAction()
  {
    // The dialog is hidden before the source-specific browser or file dialog opens, so two modal
    // dialogs are never shown together.
    setVisible(false);

    switch(m_nChoice)
    {
      case CHOICE_LOCAL:
      {
        openLocalWorkflow();
        break;
      }
      case CHOICE_IDM:
      {
        openIDMWorkflow();
        break;
      }
      case CHOICE_SERVER:
      {
        openServerWorkflow();
        break;
      }
    }

    // The check-box value is stored again on OK even though actionPerformed already records each
    // click, so the final state always wins.
    if(m_replaceInitFieldValuesChkBox != null)
      m_propertyData.setReplaceInitialDataFields(m_replaceInitFieldValuesChkBox.isSelected());

    // The exit status is STATUS_OK even when the user cancels the file or browse dialog or the read fails;
    // callers should check getWorkflowDefinition for null.
    m_nExitStatus = STATUS_OK;
  }

  /**
   * Performs the cancel action.
   */
  protected void performCancelAction()
  {
    m_nExitStatus = STATUS_CANCEL;
    setVisible(false);
  }

  /**
   * Performs the help action.
   */
  protected void performHelpAction()
  {
    VWSIMHelp.displayPage("designer/vwsimimportworkflowdialog.htm");
  }

  /**
   * Prompt the user to select the file containing the workflow definition and set the
   * workflow definition object (m_wfDefinition) to the selected workflow.
   */
  private void openLocalWorkflow()
  {
    // The FileDialog is created once and reused, so a later open starts in the last directory the
    // user chose.
    if(m_localOpenDialog == null)
    {
      m_localOpenDialog = new FileDialog(m_propertyData.getParentFrame());
      m_localOpenDialog.setTitle(VWSIMResource.s_importWorkflow);
      m_localOpenDialog.setFile("*" + s_fileExtension);
    }
    m_localOpenDialog.setVisible(true);
    String dir = m_localOpenDialog.getDirectory();
    String file = m_localOpenDialog.getFile();
    // getFile returns null when the user cancels the file dialog, and then nothing is loaded.
    if(file != null)
    {
	   	// getDirectory normally ends with a separator, so plain concatenation forms the full path.
	   	String path = dir + file;
	    try
	    {
		  	m_propertyData.displayWaitCursor();
		  	FileInputStream stream = new FileInputStream(path);
		 	m_wfDefinition = VWWorkflowDefinition.read(stream);    // obtain the VWWorkflowDefinition object
		   	stream.close();
	    }
      catch(IOException ex)
      {
        // I/O failures are shown to the user; any other failure, such as a parse error, is only
        // logged.
        VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
      }
      catch(Exception ex)
      {
        VWDebug.logException(ex);
      }
      finally
      {
        // Runs on every path, so the wait cursor set just above is always cleared.
        m_propertyData.restoreDefaultCursor();
      }
    }
  }

  /**
   * Displays the widget browser dialog and allows the user to choose
   * the idm document to be opened as a workflow.
   */
  private void openIDMWorkflow()
  {
    try
    {
      m_propertyData.displayWaitCursor();
      IVWIDMDialog dialog = VWIDMBaseFactory.instance().getBrowseDialog(m_propertyData.getIDMContext(),
                                                                        17,
                                                                        VWResource.s_select_withHK, null, "WorkflowDefinition");
      dialog.setTitle(VWIDMBaseFactory.instance().getVWString(20).toString());
	  dialog.setButtonMnemonic(VWResource.s_selectNMonic);
	  dialog.setButtonTooltip(VWResource.s_select);
      // The cursor is restored before the browse dialog opens, so the user does not see a wait
      // cursor while choosing.
      m_propertyData.restoreDefaultCursor();
      int nResult = dialog.showDialog(m_propertyData.getParentFrame());
      switch(nResult)
      {
        // A result of 0 means a selection was made; any other result leaves m_wfDefinition
        // unchanged.
        case 0:
        {
          IVWIDMDocument doc = (IVWIDMDocument)dialog.getSelectedItem();
		  if(doc != null)
		  {
			// The selected document becomes the IDM context, so the next browse starts from it.
			m_propertyData.setIDMContext(doc);
		    m_propertyData.displayWaitCursor();
		    byte[] fileContents = doc.getContents(false); 					// obtain the file contents in binary form
		    ByteArrayInputStream inStream = new ByteArrayInputStream(fileContents);
		    // Dropping the reference early does not free the bytes, because the stream still holds
		    // the array.
		    fileContents = null;
		    m_wfDefinition = VWWorkflowDefinition.read(inStream);   		// obtain the VWWorkflowDefinition object from the inStream (byte array input stream)
		    inStream.close();
		   	m_propertyData.restoreDefaultCursor();
		  }
          break;
        }
      }
    }
    catch(VWException ex)
    {
      VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
    finally
    {
      // Restores the cursor again in case an exception skipped the restore inside the case 0
      // block.
      m_propertyData.restoreDefaultCursor();
    }
  }

  /**
   * Prompts the user with a list of workflows from the process engine.
   * The workflow definition object (m_wfDefinition) is set as the workflow definition chosen.
   */
  private void openServerWorkflow()
  {
    try
    {
      // With no session, choosing the process engine silently does nothing.
      if(m_propertyData.getVWSession() != null)
      {
        VWSIMWorkflowDialog wfDialog = new VWSIMWorkflowDialog(m_propertyData.getParentFrame(), m_propertyData.getVWSession());
        wfDialog.setVisible(true);
        switch(wfDialog.getExitStatus())
        {
          case STATUS_OK:
          {
            VWWorkflowDefinition[] wfDefs = wfDialog.getWorkflowDefinitions();
            // Only the first definition is used when the dialog returns more than one; the loop
            // breaks after its first pass.
            if((wfDefs != null) && (wfDefs.length > 0))
            {
              for(int nIndex = 0; nIndex < wfDefs.length; nIndex++)
              {
                m_wfDefinition = wfDefs[nIndex];
                break;
              }
            }
          }
        }
      }
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }
}
