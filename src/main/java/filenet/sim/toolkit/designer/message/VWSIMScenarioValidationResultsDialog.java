/*
 * Shows the results of validating a scenario in a modeless dialog. validateScenario runs the
 * scenario's own validation, counts entries of level 1 (errors) and level 2 (warnings), and when
 * the result is invalid or the caller asks for messages, hands the array to
 * displayValidationMessages, which loads it into the combo box and shows the dialog. Choosing an
 * entry, by hand, through the Up/Down buttons or from code, raises the combo's action event, and
 * handleComboBoxSelection then fills the level, type, position, message and information fields and
 * updates the buttons. The window's location and size are saved under two preference keys whenever
 * it goes from visible to hidden, and are read back in the constructor.
 */
package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.designer.message.resources.VWSIMResource;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.design.message.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Validation Results Dialog.
 */
class VWSIMScenarioValidationResultsDialog extends
      VWModelessDialog implements
      IVWFrameInterface, ActionListener
{
   /**
    * Fallback window size, used only when no saved position exists and the resource dimension
    * string cannot be parsed.
    */
   private static final int WINDOW_WIDTH          = 450;
   private static final int WINDOW_HEIGHT         = 400;

   /**
    * The two count labels show how many level 1 and level 2 entries the last displayed array held.
    * Other levels are not counted.
    */
   private JLabel           m_errorCountLabel     = null;
   private JLabel           m_warningCountLabel   = null;
   /**
    * Holds the validation entries in array order, so combo index i is errors[i]. Its selection
    * drives every detail field below it.
    */
   private JComboBox        m_errorComboBox       = null;
   private JLabel           m_levelLabel          = null;
   private JLabel           m_typeLabel           = null;
   /**
    * Shows the selected entry's 1-based position out of m_nErrorCount, through the s_nofm
    * resource.
    */
   private JLabel           m_displayingLabel     = null;
   private JButton          m_upButton            = null;
   private JButton          m_downButton          = null;
   private JTextArea        m_messageTextArea     = null;
   private JTextArea        m_informationTextArea = null;
   private JButton          m_revalidateButton    = null;
   private JButton          m_closeButton         = null;
   private JButton          m_helpButton          = null;

   private VWSIMPropertyData    m_propertyData    = null;
   /**
    * Total number of entries in the displayed array, warnings included. It becomes the "m" in the
    * position label and is 0 when the array is null.
    */
   private Integer             m_nErrorCount      = null;

   public VWSIMScenarioValidationResultsDialog(VWSIMPropertyData propertyData)
   {
      // The parent frame and session info both come from propertyData, so the caller must pass a
      // non-null property data object.
      super(propertyData.getParentFrame(), propertyData.getSessionInfo());

      m_propertyData = propertyData;

      setTitle(VWSIMResource.s_scenarioValidationResultsWindowTitle);

      // Attempt to restore the last window location/size, else use default
      // values.
      if (!updateWindowPosition("validation_results_location",
            "validation_results_size"))
      {
         // A null result from parsing the resource string falls back to the 450 by 400 constants.
         // Either way the offset argument is 0.
         Dimension dim = VWStringUtils
               .stringToDimension(VWResource.s_validationResultsWindowDim);
         if (dim == null)
            updateWindowPosition(WINDOW_WIDTH, WINDOW_HEIGHT, 0);
         else
            updateWindowPosition(dim.width, dim.height, 0);
      }

      // Every control field is created here. validateScenario and the selection handlers
      // dereference them, so those must not run before construction finishes.
      createControls();

      addWindowListener(new VWWindowAdapter(this));
   }

   /**
    * Saves the window position when it's made invisible.
    */
   public void setVisible(boolean bShow)
   {
      // The position is saved only on a visible-to-hidden change. Repeated hides, or a show, leave
      // the stored position alone. The Close button and the hide in validateScenario both pass
      // through here.
      boolean bWasVisible = isVisible();
      if (bWasVisible && !bShow)
         saveWindowPosition("validation_results_location", "validation_results_size");

      super.setVisible(bShow);
   }

   /**
    * Called as the user clicks on the 'X,' or close icon on a window.
    */
   public void windowClosing(WindowEvent event)
   {
      // Passes false, so no new WINDOW_CLOSING event is posted. Posting one from inside this
      // handler would route straight back here.
      performExitItemAction(false);
   }

   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      // Dispatches on the event source by identity with each control. Revalidate is routed through
      // the property data's toolbar action notifier with this dialog as the source, not by calling
      // validateScenario directly.
      if (source.equals(m_errorComboBox))
         handleComboBoxSelection();
      else if (source.equals(m_upButton))
         handleUpButtonClick();
      else if (source.equals(m_downButton))
         handleDownButtonClick();
      else if (source.equals(m_revalidateButton))
         // 700 is the toolbar action id for validating the scenario
         m_propertyData.getToolbarActionNotifier().notifyToolbarAction(this,
               700);
      else if (source.equals(m_closeButton))
         setVisible(false);
      else if (source.equals(m_helpButton))
         VWSIMHelp.displayPage("designer/scenariovalidationresultsdialog.htm");
   }

   /**
    * Perform the validation work here.
    * 
    * @param bDisplayMessage
    *           true if the validation success message should be displayed.
    * @return true if the application scenario exists and validates.
    */
   protected boolean validateScenario(VWScenarioDefinition scenarioDef,
         boolean bDisplayMessage, boolean bValidateWorkflows)
   {
      // Returns true only when the array is null or holds warnings and no errors. For example,
      // levels [1, 2, 2] give 1 error and 2 warnings, so the result is false. Levels [2, 2] give
      // true.
      boolean bValid = false;

      try
      {
         // Validate the workflows, if the user didn't want to skip the
         // validation.
         VWScenarioValidationError[] errors = scenarioDef.validate(
               m_propertyData.getSessionInfo().getSession(),
               bValidateWorkflows, true);
         // A non-null array that is empty, or holds only levels other than 1 and 2, leaves both
         // counts at 0 and bValid false. Such an array therefore still opens the dialog, with zero
         // counts.
         if (errors != null)
         {
            int nWarningCount = 0;
            int nErrorCount = 0;
            for (int i = 0; i < errors.length; i++)
            {
               // level 1 is an error, level 2 a warning
               switch (errors[i].getLevel())
               {
                  case 1:
                     ++nErrorCount;
                     break;
                  case 2:
                     ++nWarningCount;
                     break;
               }
            }
            // Errors, with or without warnings, leave the result false. Only a warnings-only list
            // is treated as valid.
            if ((nErrorCount > 0) && (nWarningCount > 0))
            {
               bValid = false;
            }
            else if (nErrorCount > 0)
            {
               bValid = false;
            }
            else if (nWarningCount > 0)
            {
               bValid = true;
            }
            // The dialog opens when validation failed, or when it passed with warnings and the
            // caller asked for messages. A warnings-only result with bDisplayMessage false returns
            // true and leaves the dialog as it was.
            if (!bValid || (bValid && bDisplayMessage))
            {
               // If there are any messages, display the
               // validation dialog.
               displayValidationMessages(errors);
               setVisible(true);
            }
         }
         else
         {
            // A null array means no problems were reported. Hiding first closes any earlier
            // results and, if the dialog was showing, saves its position before the success box
            // appears.
            setVisible(false);

            // Validation succeeded, display the successful validation message.
            if (bDisplayMessage)
               VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(),
                     VWSIMResource.s_validScenarioMessage, VWMessageDialog.INFORMATION_MESSAGE);
            bValid = true;
         }
      }
      catch (Exception ex)
      {
         // Any exception from the session lookup or from validation is logged and shown in an
         // error box parented to this dialog, and the method then returns false.
         VWDebug.logException(ex);
         VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
         bValid = false;
      }
      return bValid;
   }

   /**
    * Populate UI with validation warnings and errors.
    * 
    * @param errors
    *           Error array returned from validate function.
    */
   protected void displayValidationMessages(VWScenarioValidationError[] errors)
   {
      // The model takes the entries in array order. When the array has entries, the new model
      // already treats the first one as selected.
      DefaultComboBoxModel cbModel = new DefaultComboBoxModel(errors);
      m_errorComboBox.setModel(cbModel);

      // Count the number of errors and warnings
      int nErrorCount = 0, nWarningCount = 0;
      // Reset first so the position label shows a total of 0 when no array is given. Otherwise the
      // total is errors.length, which counts entries of every level.
      m_nErrorCount = new Integer(0);

      if (errors != null)
      {
         m_nErrorCount = new Integer(errors.length);
         for (int i = 0; i < errors.length; i++)
         {
            switch (errors[i].getLevel())
            {
               case 1:
                  ++nErrorCount;
                  break;
               case 2:
                  ++nWarningCount;
                  break;
            }
         }
      }

      // For levels [1, 2, 2], the labels read 1 error and 2 warnings while m_nErrorCount is 3. The
      // "n of m" position therefore runs over all three entries.
      m_errorCountLabel.setText(Integer.toString(nErrorCount));
      m_warningCountLabel.setText(Integer.toString(nWarningCount));

      // Display first error in dialog
      if (cbModel.getSize() > 0)
         m_errorComboBox.setSelectedIndex(0);

      // Selecting index 0 above raises the combo's action event, so the detail fields and button
      // states are filled before the dialog is shown. validateScenario also shows the dialog
      // itself after calling this method.
      setVisible(true);
   }

   /**
    * Creates the dialog controls.
    */
   private void createControls()
   {
      // Each region builder returns null if building fails, and that region is then left empty
      // rather than stopping the dialog from being created.
      getContentPane().setLayout(new BorderLayout(4, 4));

      JPanel panel;
      panel = createTopPanel();
      if (panel != null)
         getContentPane().add(panel, BorderLayout.NORTH);
      panel = createMainPanel();
      if (panel != null)
         getContentPane().add(panel, BorderLayout.CENTER);
      panel = createButtonPanel();
      if (panel != null)
         getContentPane().add(panel, BorderLayout.SOUTH);
   }

   /**
    * Creates the top panel.
    * 
    * @return A reference the the panel control.
    */
   private JPanel createTopPanel()
   {
      JPanel topPanel = null;
      try
      {
         // A single row of four cells: the errors label, the error count, the warnings label and
         // the warning count. The two count cells share extra width equally through weightx 0.5.
         topPanel = new JPanel(new GridBagLayout());

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.WEST;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.insets = new Insets(6, 6, 6, 6);
         // The same GridBagConstraints object is reused for every cell. Each later cell changes
         // only the fields it needs, so the order of these assignments matters.
         topPanel
               .add(new JLabel(VWResource.s_numberOfErrors), gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0.5;
         m_errorCountLabel = new JLabel("0");
         topPanel.add(m_errorCountLabel, gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         topPanel.add(new JLabel(VWResource.s_numberOfWarnings),
               gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 0.5;
         m_warningCountLabel = new JLabel("0");
         topPanel.add(m_warningCountLabel, gbCons);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         topPanel = null;
      }
      return (topPanel);
   }

   /**
    * Creates the main panel.
    * 
    * @return A reference the the panel control.
    */
   private JPanel createMainPanel()
   {
      JPanel mainPanel = null;
      try
      {
         mainPanel = new JPanel(new GridBagLayout());

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 1;
         gbCons.weighty = 0;
         gbCons.insets = new Insets(6, 6, 6, 6);
         // A two-by-two grid. Panel one, with the combo and details, stretches horizontally beside
         // the fixed-size Up/Down column. Panel three spans both columns below and takes all extra
         // height through weighty 1.
         mainPanel.add(createPanelOne(), gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         mainPanel.add(createPanelTwo(), gbCons);
         gbCons.gridx = 0;
         gbCons.gridy += 1;
         gbCons.gridwidth = 2;
         gbCons.fill = GridBagConstraints.BOTH;
         gbCons.weightx = 1;
         gbCons.weighty = 1;
         mainPanel.add(createPanelThree(), gbCons);

      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         mainPanel = null;
      }
      return (mainPanel);
   }

   /**
    * Creates panel number one.
    * 
    * @return A reference the the panel control.
    */
   private JPanel createPanelOne()
   {
      JPanel panel = null;
      try
      {
         // Four label/value rows: name combo, level, type and displaying position. Only the value
         // column takes extra width.
         panel = new JPanel(new GridBagLayout());

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.insets = new Insets(2, 2, 2, 2);
         panel
               .add(
                     new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_nameColon),
                     gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 1;
         m_errorComboBox = new JComboBox();
         m_errorComboBox
               .setRenderer(new VWSIMValidationErrorListCellRenderer());
         // This dialog listens to the combo, so any change of selection, from the user or from
         // code, reaches handleComboBoxSelection through actionPerformed.
         m_errorComboBox.addActionListener(this);
         panel.add(m_errorComboBox, gbCons);
         gbCons.gridx = 0;
         gbCons.gridy += 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         panel
               .add(
                     new JLabel(
                           filenet.vw.toolkit.utils.resources.VWResource.s_colon
                                 .toString(filenet.vw.toolkit.utils.resources.VWResource.s_level)),
                     gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 1;
         m_levelLabel = new JLabel();
         panel.add(m_levelLabel, gbCons);

         gbCons.gridx = 0;
         gbCons.gridy += 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         panel
               .add(
                     new JLabel(
                           filenet.vw.toolkit.utils.resources.VWResource.s_colon
                                 .toString(filenet.vw.toolkit.utils.resources.VWResource.s_type)),
                     gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 1;
         m_typeLabel = new JLabel();
         panel.add(m_typeLabel, gbCons);

         gbCons.gridx = 0;
         gbCons.gridy += 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         panel
               .add(
                     new JLabel(
                           filenet.vw.toolkit.utils.resources.VWResource.s_colon
                                 .toString(VWResource
                                       .s_displaying)),
                     gbCons);
         gbCons.gridx += 1;
         gbCons.fill = GridBagConstraints.HORIZONTAL;
         gbCons.weightx = 1;
         m_displayingLabel = new JLabel();
         panel.add(m_displayingLabel, gbCons);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         panel = null;
      }
      return (panel);
   }

   /**
    * Creates panel number two.
    * 
    * @return A reference the the panel control.
    */
   private JPanel createPanelTwo()
   {
      JPanel buttonPanel = null;
      try
      {
         buttonPanel = new JPanel(new GridBagLayout());

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.NORTH;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.insets = new Insets(2, 2, 2, 2);
         // The Up and Down icon buttons are stacked in one column and anchored to the top, next to
         // the details rows.
         m_upButton = VWImageLoader.createIconButton("up.gif",
               filenet.vw.toolkit.utils.resources.VWResource.s_up);
         m_upButton.addActionListener(this);
         buttonPanel.add(m_upButton, gbCons);
         gbCons.gridy += 1;
         m_downButton = VWImageLoader.createIconButton("down.gif",
               filenet.vw.toolkit.utils.resources.VWResource.s_down);
         m_downButton.addActionListener(this);
         buttonPanel.add(m_downButton, gbCons);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         buttonPanel = null;
      }

      return (buttonPanel);
   }

   /**
    * Creates panel number three.
    * 
    * @return A reference the the panel control.
    */
   private JPanel createPanelThree()
   {
      JPanel panel = null;
      try
      {
         panel = new JPanel(new GridBagLayout());

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.NORTHWEST;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.insets = new Insets(2, 2, 2, 2);
         panel
               .add(
                     new JLabel(
                           filenet.vw.toolkit.utils.resources.VWResource.s_colon
                                 .toString(VWResource.s_message)),
                     gbCons);
         gbCons.gridy += 1;
         gbCons.fill = GridBagConstraints.BOTH;
         gbCons.weightx = 1;
         // The message area gets 0.7 of the panel's extra height and the information area 0.3.
         // Both are read-only, wrap at word boundaries and sit inside scroll panes.
         gbCons.weighty = 0.7D;
         m_messageTextArea = new JTextArea();
         m_messageTextArea.setLineWrap(true);
         m_messageTextArea.setWrapStyleWord(true);
         m_messageTextArea.setEditable(false);
         panel.add(new JScrollPane(m_messageTextArea), gbCons);
         gbCons.gridy += 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         panel
               .add(
                     new JLabel(
                           filenet.vw.toolkit.utils.resources.VWResource.s_colon
                                 .toString(VWResource
                                       .s_information)),
                     gbCons);
         gbCons.gridy += 1;
         gbCons.fill = GridBagConstraints.BOTH;
         gbCons.weightx = 1;
         gbCons.weighty = 0.3D;
         m_informationTextArea = new JTextArea();
         m_informationTextArea.setLineWrap(true);
         m_informationTextArea.setWrapStyleWord(true);
         m_informationTextArea.setEditable(false);
         panel.add(new JScrollPane(m_informationTextArea), gbCons);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         panel = null;
      }
      return (panel);
   }

   /**
    * Creates the button panel.
    * 
    * @return A reference the the panel control.
    */
   private JPanel createButtonPanel()
   {
      JPanel buttonPanel = null;
      try
      {
         buttonPanel = new JPanel(new GridBagLayout());

         GridBagConstraints gbCons = new GridBagConstraints();
         gbCons.anchor = GridBagConstraints.CENTER;
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.gridwidth = 1;
         gbCons.gridheight = 1;
         gbCons.fill = GridBagConstraints.NONE;
         gbCons.weightx = 0;
         gbCons.weighty = 0;
         gbCons.insets = new Insets(6, 6, 6, 6);
         // Revalidate, Close and Help sit centred in one row with 6-pixel insets. This dialog
         // handles all three through actionPerformed.
         m_revalidateButton = new JButton(
               VWResource.s_revalidate);
         m_revalidateButton.addActionListener(this);
         buttonPanel.add(m_revalidateButton, gbCons);
         gbCons.gridx += 1;
         m_closeButton = new JButton(
               filenet.vw.toolkit.utils.resources.VWResource.s_close);
         m_closeButton.addActionListener(this);
         buttonPanel.add(m_closeButton, gbCons);
         gbCons.gridx += 1;
         m_helpButton = new JButton(
               filenet.vw.toolkit.utils.resources.VWResource.s_help);
         m_helpButton.addActionListener(this);
         buttonPanel.add(m_helpButton, gbCons);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         buttonPanel = null;
      }
      return (buttonPanel);
   }

   /**
    * Processes click events triggered via the error combo box.
    */
   private void handleComboBoxSelection()
   {
      String tmpStr;
      // The selected item is null when nothing is selected, for example with an empty model. In
      // that case only the button state is refreshed.
      VWScenarioValidationError error = (VWScenarioValidationError) m_errorComboBox
            .getSelectedItem();
      if (error != null)
      {
         // Cleared first so that a level other than 1 or 2 leaves the level label blank instead of
         // keeping an old value.
         tmpStr = null;
         // level 1 is an error, level 2 a warning
         switch (error.getLevel())
         {
            case 1:
               tmpStr = filenet.vw.toolkit.utils.resources.VWResource
                     .s_error;
               break;
            case 2:
               tmpStr = filenet.vw.toolkit.utils.resources.VWResource
                     .s_warning;
               break;
         }
         m_levelLabel.setText(tmpStr);

         // Error type codes 1 to 8 map to display names drawn from three different resource
         // classes.
         switch (error.getErrorType())
         {
            case 1:
               tmpStr = filenet.vw.toolkit.utils.resources.VWResource
                     .s_workflow;
               break;
            case 2:
               tmpStr = VWSIMResource.s_scenario;
               break;
            case 3:
               tmpStr = VWSIMResource.s_resource;
               break;
            case 4:
               tmpStr = filenet.vw.toolkit.utils.resources.VWResource.s_role;
               break;
            case 5:
               tmpStr = VWSIMResource.s_shift;
               break;
            case 6:
               tmpStr = VWSIMResource.s_scenarioWorkflow;
               break;
            case 7:
               tmpStr = filenet.sim.toolkit.designer.properties.resources.VWSIMResource.s_arrival;
               break;
            case 8:
               tmpStr = filenet.sim.toolkit.designer.properties.resources.VWSIMResource.s_step;
               break;
         }
         m_typeLabel.setText(tmpStr);

         // The combo index starts at 0, so one is added. Selecting the third of three entries
         // gives 3 and m_nErrorCount 3 as the two arguments to s_nofm.
         int nIndex = m_errorComboBox.getSelectedIndex() + 1;
         m_displayingLabel.setText(VWResource.s_nofm.toString(new Integer(
               nIndex), m_nErrorCount));

         // Both text areas are replaced on every selection, so they always show the selected
         // entry's message and information.
         m_messageTextArea.setText(error.getMessage());
         m_informationTextArea.setText(error.getInfo());
      }

      updateButtonState();
   }

   /**
    * Handles the click event for the Up button.
    */
   private void handleUpButtonClick()
   {
      // Changing the index raises the combo's action event, which refreshes the details. This
      // relies on updateButtonState having disabled Up at the first entry, so the index never goes
      // below 0.
      int nIndex = m_errorComboBox.getSelectedIndex();
      m_errorComboBox.setSelectedIndex(nIndex - 1);
      updateButtonState();
   }

   /**
    * Handles the click event for the Down button.
    */
   private void handleDownButtonClick()
   {
      // Relies on Down being disabled at the last entry, so the new index stays inside the model.
      int nIndex = m_errorComboBox.getSelectedIndex();
      m_errorComboBox.setSelectedIndex(nIndex + 1);
      updateButtonState();
   }

   /**
    * Enables/Disables the Up/Down buttons based on the currently selected message in the combo box.
    */
   private void updateButtonState()
   {
      // With three entries: index 0 disables Up and enables Down, index 1 enables both, and index
      // 2 disables Down. A single entry disables both buttons.
      int nIndex = m_errorComboBox.getSelectedIndex();
      if (nIndex == 0)
         m_upButton.setEnabled(false);
      else
         m_upButton.setEnabled(true);

      if (nIndex == m_errorComboBox.getModel().getSize() - 1)
         m_downButton.setEnabled(false);
      else
         m_downButton.setEnabled(true);
   }

   /**
    * Exits the dialog.
    * 
    * @param bCloseWindow
    *           true to post a window closing event for this dialog
    */
   private void performExitItemAction(boolean bCloseWindow)
   {
      // The WINDOW_CLOSING event is queued on the system event queue and delivered to this
      // window's listeners later. windowClosing passes false so it never queues another one.
      if (bCloseWindow)
         Toolkit.getDefaultToolkit().getSystemEventQueue()
               .postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }
}
