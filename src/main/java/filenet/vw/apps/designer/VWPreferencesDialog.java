/*
 * Modal preferences dialog with a Display tab and a Workflow tab of check boxes that mirror a
 * VWDesignerPreferences object. reinitialize must be called before the user presses OK: it stores
 * the preferences object and loads each check box from it. OK writes the check boxes back into the
 * map attributes and the preferences, while Cancel only records its result. Help opens a page
 * named after the selected tab. getDialogClosingResult returns which button closed the dialog.
 */
package filenet.vw.apps.designer;

import filenet.vw.apps.designer.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class contains the preferences dialog UI.
 * 
 */
class VWPreferencesDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{

   /**
    * Values of m_nResult. That field starts at 0, which equals OK, so it reads OK until Cancel is
    * pressed.
    */
   public final static int OK = 0;
   public final static int CANCEL = 1;

   private JTabbedPane m_tabbedPane = null;
   private JPanel m_displayPanel = null, m_workflowPanel = null;
   private VWDialogButtons m_dialogButtons = null;
   /**
    * The check-in box stays null when the dialog is built without DMS saving. The others exist
    * once the constructor has finished without error.
    */
   private JCheckBox m_stepNameCheckBox = null, m_routeNameCheckBox = null, m_paintPageBoundaryCkBox = null, m_milestoneCheckBox = null, m_conditionCheckBox = null, m_collectorCheckBox = null, m_validateCheckBox = null, m_addCheckInCheckBox = null, m_enableInheritanceCheckBox = null;
   private int m_nResult = 0;
   /**
    * Set only by reinitialize. performOKAction uses it without a null check, so reinitialize must
    * run before OK is pressed.
    */
   private VWDesignerPreferences m_designerPrefs = null;

   /*
    * Constructor
    */
   public VWPreferencesDialog(Frame parent, boolean bCanSaveToDMS)
   {
      super (parent);

      try
      {
         /* Getting the layout manager started */
         getContentPane().setLayout(new BorderLayout());
         
         setTitle(VWResource.s_preferencesDialogTitle);

         // The size is applied only if the resource string parses. Otherwise the dialog keeps its
         // default size.
         Dimension dim = VWStringUtils.stringToDimension(VWResource.s_preferencesDialogDim);
         if (dim != null)
            setSize(dim);
         
         // Panels and buttons are built before the tabbed pane, because the adds below need them
         // to exist.
         initDisplayPanel();
         initWorkflowPanel(bCanSaveToDMS);
         initDialogControls();

         m_tabbedPane = new JTabbedPane();

         /* Adding the panel to the frame */
         getContentPane().add(m_tabbedPane, BorderLayout.CENTER);
         getContentPane().add(m_dialogButtons, BorderLayout.SOUTH);
         
         m_tabbedPane.setTabPlacement(JTabbedPane.TOP);                  
         // Tabs are added in this order, so the Display tab is index 0 and the Workflow tab is
         // index 1.
         m_tabbedPane.addTab(VWResource.s_displayTab, m_displayPanel);
         m_tabbedPane.addTab(VWResource.s_workflowTab, m_workflowPanel);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }
   
   public void reinitialize(VWDesignerPreferences designerPrefs)
   {
      // Holding this reference lets performOKAction write changes straight back into the caller's
      // preferences object.
      m_designerPrefs = designerPrefs;

      VWMapAttribs mapAttribs = m_designerPrefs.getMapAttributes();
      
      // The null checks let reinitialize skip a check box that was never built, such as the
      // check-in box.
      if (m_stepNameCheckBox != null)
         m_stepNameCheckBox.setSelected(mapAttribs.isStepNameVisible());
      
      if (m_routeNameCheckBox != null)
         m_routeNameCheckBox.setSelected(mapAttribs.isRouteNameVisible());

      if (m_milestoneCheckBox != null)
         m_milestoneCheckBox.setSelected(mapAttribs.isMilestoneVisible());

      if (m_conditionCheckBox != null)
         m_conditionCheckBox.setSelected(mapAttribs.isConditionAttrsVisible());

      if (m_collectorCheckBox != null)
         m_collectorCheckBox.setSelected(mapAttribs.isCollectorAttrsVisible());
      
      if (m_paintPageBoundaryCkBox != null)
         m_paintPageBoundaryCkBox.setSelected(mapAttribs.isPageBoundaryVisible());
      
      if (m_validateCheckBox != null)
         m_validateCheckBox.setSelected(m_designerPrefs.getShouldValidateBeforeTransfer());

      if (m_addCheckInCheckBox != null)
         m_addCheckInCheckBox.setSelected(m_designerPrefs.getShouldAddCheckIn());

      if (m_enableInheritanceCheckBox != null)
         m_enableInheritanceCheckBox.setSelected(m_designerPrefs.getShouldDisplayInheritedInformation());
   }

   public int getDialogClosingResult()
   {
      return m_nResult;
   }

   public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
   {
      int id = event.getID();
      
      /* 1 = OK, 2 = Cancel, 32 = Help */
      switch (id)
      {
         // Any other ID is ignored.
         case VWDialogButtons.OK:
         {
            performOKAction();
            break;
         }
         case VWDialogButtons.CANCEL:
         {
            performCancelAction();
            break;
         }
         case VWDialogButtons.HELP:
         {
            performHelpAction();
            break;
         }
      }      
   }

   private void initDialogControls()
   {
      /* OK, Cancel and Help buttons */
      m_dialogButtons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
      // Button events come back through dialogButtonsActionPerformed.
      m_dialogButtons.addDialogButtonsActionListener(this);
   }

   /**
    * Two columns of three rows: step names, route names and page boundaries in column 0, then
    * milestone, conditional route and collector icons in column 1.
    */
   private void initDisplayPanel()
   {
      m_displayPanel = new JPanel();
      m_displayPanel.setLayout(new GridBagLayout());
      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.gridheight = 1;
      gbCons.gridwidth = 1;
      gbCons.fill = GridBagConstraints.NONE;
      gbCons.weightx = 0.0;
      gbCons.weighty = 0.0;
      gbCons.insets = new Insets(0, 0, 0, 0);
      
      m_stepNameCheckBox = new JCheckBox(VWResource.s_showStepNames);
      m_displayPanel.add(m_stepNameCheckBox, gbCons);
      
      gbCons.gridy++;
      
      m_routeNameCheckBox = new JCheckBox(VWResource.s_showRouteNames);
      m_displayPanel.add(m_routeNameCheckBox, gbCons);

      gbCons.gridy++;
      m_paintPageBoundaryCkBox = new JCheckBox(VWResource.s_showPageBoundaries);
      m_displayPanel.add(m_paintPageBoundaryCkBox, gbCons);

      gbCons.gridx++;
      // Resets to the top row so that column 1 lines up with column 0.
      gbCons.gridy = 0;
      m_milestoneCheckBox = new JCheckBox(VWResource.s_showMilestoneIcons);
      m_displayPanel.add(m_milestoneCheckBox, gbCons);

      gbCons.gridy++;
      m_conditionCheckBox = new JCheckBox(VWResource.s_showConditionalRouteIcons);
      m_displayPanel.add(m_conditionCheckBox, gbCons);
      
      gbCons.gridy++;
      m_collectorCheckBox = new JCheckBox(VWResource.s_showCollectorStepIcons);
      m_displayPanel.add(m_collectorCheckBox, gbCons);
   }

   private void initWorkflowPanel(boolean bCanSaveToDMS)
   {
      m_workflowPanel = new JPanel();
      m_workflowPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.gridheight = 1;
      gbCons.gridwidth = 1;
      gbCons.fill = GridBagConstraints.NONE;
      gbCons.weightx = 0.0;
      gbCons.weighty = 0.0;
      // The 10-pixel left inset indents every workflow check box.
      gbCons.insets = new Insets(0, 10, 0, 0);
      
      m_validateCheckBox = new JCheckBox(VWResource.s_validateBeforeLaunchTransfer);
      m_workflowPanel.add(m_validateCheckBox, gbCons);

      // With DMS saving, the rows are validate, check-in and inheritance at rows 0, 1 and 2.
      // Without it, inheritance moves up to row 1.
      if(bCanSaveToDMS)
      {
         gbCons.gridy++;
      
         m_addCheckInCheckBox = new JCheckBox(VWResource.s_addCheckInBeforeLaunchTransfer);
         m_workflowPanel.add(m_addCheckInCheckBox, gbCons);
      }
      
      gbCons.gridy++;
      
      m_enableInheritanceCheckBox = new JCheckBox(VWResource.s_enableInheritance);
      m_workflowPanel.add(m_enableInheritanceCheckBox, gbCons);
   }

   /**
    * The result is recorded and the dialog hidden before the preferences are written back.
    */
   private void performOKAction()
   {
      m_nResult = OK;
      setVisible(false);
      
      VWMapAttribs mapAttribs = m_designerPrefs.getMapAttributes();
      // The six display check boxes are used without null checks. Only the workflow boxes are
      // checked, because the check-in box may not exist.
      mapAttribs.setStepNameVisible(m_stepNameCheckBox.isSelected());
      mapAttribs.setRouteNameVisible(m_routeNameCheckBox.isSelected());
      mapAttribs.setMilestoneVisible(m_milestoneCheckBox.isSelected());
      mapAttribs.setConditionAttrsVisible(m_conditionCheckBox.isSelected());
      mapAttribs.setCollectorAttrsVisible(m_collectorCheckBox.isSelected());
      mapAttribs.setPageBoundaryVisible(m_paintPageBoundaryCkBox.isSelected());
      
      if (m_validateCheckBox != null)
         m_designerPrefs.setShouldValidateBeforeTransfer(m_validateCheckBox.isSelected());

      if (m_addCheckInCheckBox != null)
         m_designerPrefs.setShouldAddCheckIn(m_addCheckInCheckBox.isSelected());

      if (m_enableInheritanceCheckBox != null)
         m_designerPrefs.setShouldDisplayInheritedInformation(m_enableInheritanceCheckBox.isSelected());
   }
   
   private void performCancelAction()
   {
      m_nResult = CANCEL;
      setVisible(false);
   }

   private void performHelpAction()
   {
      // For example, the Display tab gives "designer/preferencesdialog_display.htm". A tab title
      // that matches neither resource is used as it stands.
      String helpString = new String("designer/preferencesdialog_");

      // Reads the title of the currently selected tab, so help follows whichever tab the user is
      // on.
      int index = m_tabbedPane.getSelectedIndex();
      String tabName = m_tabbedPane.getTitleAt(index);

      if (VWStringUtils.compare(tabName, VWResource.s_displayTab) == 0)
         tabName = "display";
      else if (VWStringUtils.compare(tabName, VWResource.s_workflowTab) == 0)
         tabName = "workflow";

      helpString = helpString + tabName + ".htm";

      VWHelp.displayPage(helpString);
   }

}
