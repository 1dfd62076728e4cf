package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.designer.VWSIMDesignerPreferences;
import filenet.sim.toolkit.designer.message.resources.VWSIMResource;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * VWSIMDesignerMessagePanel.
 */
public class VWSIMDesignerMessagePanel extends JPanel
{
   /**
    * Creates the validation message panel.
    */
   public static final int DISPLAY_TYPE_PANEL                  = 0;
   /**
    * Creates the validation message dialog.
    */
   public static final int DISPLAY_TYPE_DIALOG                 = 1;

   private VWSIMPropertyData m_propertyData                    = null;
   private VWSIMValidationPanel m_validationPanel              = null;
   private VWSIMScenarioValidationResultsDialog m_validationDialog = null;

   /**
    * Creates a new instance of VWSIMDesignerMessagePanel.
    */
   public VWSIMDesignerMessagePanel()
   {
   }

   /**
    * Initializes the message panel.
    * 
    * @param propertyData
    *        A reference to the property data associated with the current main window instance.
    * @param nDisplayType
    *        The type of validation dialog to create (DISPLAY_TYPE_PANEL or DISPLAY_TYPE_DIALOG).
    */
   public void init(VWSIMPropertyData propertyData, int nDisplayType)
   {
      try
      {
         m_propertyData = propertyData;

         // Set the layout properties for the designer panel, add the content
         // panel if one was created.
         setLayout(new BorderLayout(6, 6));

         // Any value other than the two constants leaves both the panel and the dialog null, so
         // validateScenario then returns false without validating or showing anything.
         switch (nDisplayType)
         {
            case DISPLAY_TYPE_PANEL :
               m_validationPanel = new VWSIMValidationPanel();
               m_validationPanel.init();
               add(m_validationPanel, BorderLayout.CENTER);
               break;
            case DISPLAY_TYPE_DIALOG :
               m_validationDialog = new VWSIMScenarioValidationResultsDialog(
                     m_propertyData);
               break;
         }
      }
      catch (Exception ex)
      {
         // A failure here is only logged; the panel may be left with the layout set but with no
         // validation control in it.
         VWDebug.logException(ex);
      }
   }

   /**
    * Validates the active application scenario.
    * 
    * @param propertyData
    *        A reference to the property data associated with the current main window instance.
    * @param bDisplayMessage
    *        true if the validation success message should be displayed. Passed to the validation
    *        dialog/panel if it exists.
    * @return true if the application scenario exists and validates.
    */
   public boolean validateScenario(VWSIMPropertyData propertyData,
         boolean bDisplayMessage)
   {
      // Stays false on every path that neither counts the result as passing nor has only warnings,
      // including when init created neither the panel nor the dialog.
      boolean bValid = false;

      try
      {
         VWScenarioDefinition scenarioDef = propertyData
               .getScenarioDefinition();
         if (scenarioDef == null)
         {
            // No scenario definition, so there is nothing to validate and no
            // message to display.
            return false;
         }

         boolean bValidateWorkflows = true;
         // Get the designer preferences - the user may not want us to validate
         // the referenced workflow definitions.
         VWSIMDesignerPreferences preferences = propertyData
               .getDesignerPreferences();
         // With no preferences available the referenced workflow definitions are validated by
         // default.
         if (preferences != null)
            bValidateWorkflows = preferences
                  .getShouldValidateWorkflowDefsWithScenario();

         // If a validation dialog was previously created, request the scenario
         // validation dialog to do all the work, otherwise, we need to do all
         // the work.
         if (m_validationDialog != null)
         {
            // The dialog decides the result and handles its own message display, so none of the
            // counting below runs in this case.
            bValid = m_validationDialog.validateScenario(scenarioDef,
                  bDisplayMessage, bValidateWorkflows);
         }
         else if (m_validationPanel != null)
         {
            // Validate the scenario and obtain the errors from the scenario.
            VWScenarioValidationError[] errors = scenarioDef.validate(
                  propertyData.getSessionInfo().getSession(),
                  bValidateWorkflows, true);

            // The panel is updated before any dialog appears, so it shows the errors even when a
            // modal message is raised below.
            m_validationPanel.setValidationMsg(errors);

            // Determine if there are any errors/warnings. If there are errors or
            // warnings, display the message.
            if (errors != null)
            {
               int nWarningCount = 0;
               int nErrorCount = 0;
               // Levels other than 1 and 2 are counted as neither, so an array holding only such
               // entries returns false and shows no message.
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
               // Errors always show a message whatever bDisplayMessage is, and the result stays
               // false.
               if ((nErrorCount > 0) && (nWarningCount > 0))
               {
                  String message = VWSIMResource.s_scenarioContainsErrorsAndWarnings
                        .toString(Integer.toString(nErrorCount), Integer
                              .toString(nWarningCount));
                  VWMessageDialog.showOptionDialog(m_propertyData
                        .getParentFrame(), message, VWMessageDialog.ERROR_MESSAGE);
               }
               else if (nErrorCount > 0)
               {
                  String message = VWSIMResource.s_scenarioContainsErrors
                        .toString(Integer.toString(nErrorCount));
                  VWMessageDialog.showOptionDialog(m_propertyData
                        .getParentFrame(), message, VWMessageDialog.ERROR_MESSAGE);
               }
               else if (nWarningCount > 0)
               {
                  // Warnings alone still count as valid; bDisplayMessage only decides whether the
                  // user is told about them.
                  if (bDisplayMessage)
                  {
                     String message = VWSIMResource.s_scenarioContainsWarnings
                           .toString(Integer.toString(nWarningCount));
                     VWMessageDialog.showOptionDialog(m_propertyData
                           .getParentFrame(), message, VWMessageDialog.INFORMATION_MESSAGE);
                  }
                  bValid = true;
               }
            }
            else
            {
               // Validation succeeded, display the successful validation
               // message.
               if (bDisplayMessage)
                  VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(),
                        VWSIMResource.s_validScenarioMessage, VWMessageDialog.INFORMATION_MESSAGE);
               bValid = true;
            }
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
         // Uses the field and not the propertyData argument, so the call throws again if init was
         // never called or releaseReferences has run.
         VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex
               .getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
         bValid = false;
      }
      return bValid;
   }

   /**
    * Release all references held by this class.
    */
   public void releaseReferences()
   {
      // Once cleared, validateScenario neither validates nor shows anything until init is called
      // again.
      m_propertyData = null;
      m_validationPanel = null;
      m_validationDialog = null;
   }
}
