package filenet.sim.apps.designer;

import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.designer.VWSIMDesignerPreferences;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/*
 * This class represents the dialog that allows the user to
 * change the preferences for the Simulator Designer.
 *
 */
class VWSIMPreferencesDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{
  public static final int OK = 1;		//return code is ok
  public static final int CANCEL = 2; 	//return code is cancel

  private JCheckBox m_validateCheckBox = null; 							//checkbox indicating the validation flag
  /**
   * Never created by getPreferenceControlPanel, so performOKAction skips setShouldAddCheckIn while
   * it is null.
   */
  private JCheckBox m_addCheckInCheckBox = null;						//checkbox indicating that the add checkin field should be displayed
  private JCheckBox m_createDefaultEntriesCheckBox = null;				// checkbox indicating that new workflows added to a scenario should create default entries for all fields

  private VWSIMDesignerPreferences m_designerPrefs = null;				// the designer preferences to be initially displayed and set
  /**
   * Starts as OK, so closing the dialog without pressing either button reports OK.
   */
  private int m_nResult = OK;									//the result of the dialog - either OK or CANCEL (defaults to OK)

  /*
   * Constructor
   *
   * @param parentFrame the frame associated with this dialog
   */
  public VWSIMPreferencesDialog(Frame parentFrame)
  {
    super(parentFrame);
  }

  /*
   * Reinitializes the dialog.
   *
   * @param designerPrefs The preferences
   */
  public void reinitialize(VWSIMDesignerPreferences designerPrefs)
  {
    try
    {
      // Must be non-null, because getPreferenceControlPanel reads it directly; a null value is
      // logged there and leaves an empty panel.
      m_designerPrefs = designerPrefs;
      setTitle(VWSIMResource.s_preferencesDialogTitle);
      Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_preferencesDialogDim);
      if(dim != null)
      	setSize(dim);
      // Calling this more than once adds another set of panels to the content pane without
      // removing earlier ones.
      getContentPane().setLayout(new BorderLayout(5, 5));
      getContentPane().add(getPreferenceControlPanel(), BorderLayout.CENTER);
      getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
    }
    catch (Exception ex)
    {
      VWDebug.logException(ex);
    }
  }

  /*
   * Returns an int indicating the result of the dialog (either OK or CANCEL).
   *
   * @return int the result of the dialog box
   */
  public int getResult()
  {
    return m_nResult;
  }

  /**
   * This method is called when one of the ok, cancel, or help buttons has been pressed.
   *
   * @param event the dialog buttons action event that is being processed - should be the ok, cancel, or help button pressed.
   */
  public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
  {
    switch (event.getID())
    {
      case VWDialogButtons.OK:	performOKAction();		break;
      case VWDialogButtons.CANCEL:	performCancelAction();	break;
      case VWDialogButtons.HELP:	performHelpAction();	break;
    }
  }

  /**
   * Creates and returns the preference control panel.
   *
   * @return The preference control JPanel
   */
  private JPanel getPreferenceControlPanel()
  {
    try
    {
      JPanel preferencesPanel = new JPanel(new GridBagLayout());
      preferencesPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.gridwidth = 1;
      gbCons.gridheight = 1;
      gbCons.fill = GridBagConstraints.HORIZONTAL;
      gbCons.weightx = 1.0;
      gbCons.weighty = 0.0;
      gbCons.insets = new Insets(5, 5, 5, 5);

      // Each check box starts from the current preference value, so pressing OK without changes
      // writes the same values back.
      boolean bSelected = m_designerPrefs.getShouldValidateWorkflowDefsWithScenario();
      m_validateCheckBox = new JCheckBox(VWSIMResource.s_validateWorkflowsWithScenario, bSelected);
      preferencesPanel.add(m_validateCheckBox, gbCons);

      gbCons.gridy++;
      bSelected = m_designerPrefs.getShouldCreateDefaultEntries();
      m_createDefaultEntriesCheckBox = new JCheckBox(VWSIMResource.s_createDefaultEntries, bSelected);
      preferencesPanel.add(m_createDefaultEntriesCheckBox, gbCons);

      return preferencesPanel;
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
      return new JPanel();
    }
  }

  /**
   * Creates and returns the button panel.
   *
   * @return The button panel JPanel
   */
  private JPanel getButtonPanel()
  {
    try
    {
      // The local name hides no field, because this class declares no m_buttons field; the
      // listener registration keeps the buttons reachable.
      VWDialogButtons m_buttons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
      m_buttons.addDialogButtonsActionListener(this);
      return m_buttons;
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
      return new JPanel();
    }
  }

  /*
   * Performs the ok action.
   */
  private void performOKAction()
  {
    // Preferences are changed only on OK; cancel leaves m_designerPrefs untouched.
    m_nResult = OK;
    setVisible(false);
    if(m_validateCheckBox != null)
      m_designerPrefs.setShouldValidateWorkflowDefsWithScenario(m_validateCheckBox.isSelected());

    if(m_addCheckInCheckBox != null)
      m_designerPrefs.setShouldAddCheckIn(m_addCheckInCheckBox.isSelected());

    if(m_createDefaultEntriesCheckBox != null)
      m_designerPrefs.setShouldreateDefaultEntries(m_createDefaultEntriesCheckBox.isSelected());
  }

  /*
   * Performs the cancel action.
   */
  private void performCancelAction()
  {
    m_nResult = CANCEL;
    setVisible(false);
  }

  /*
   * Performs the help action.
   */
  private void performHelpAction()
  {
    VWSIMHelp.displayPage("designer/vwsimpreferencesdialog.htm");
  }
}
