/*
 * Modal expression builder with an item picker in the top row, an expression editor in the middle
 * row and OK, Cancel and Help buttons in the bottom row. The flags bitmask chooses which item
 * categories the picker offers, and the orientation is passed through to the picker unchanged.
 * Callers construct the dialog, optionally call setValueInfo and setDefaultItems, and then call
 * init, because init reads those values to build the title, set the editor's value type and
 * preselect picker items. After the dialog is hidden, getDialogResult says whether OK was pressed
 * and getExpressionString returns the editor's text.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class represents an expression builder dialog in which the user can 
 * select from various items such as workflow group, fields, etc. and enter
 * text to be used as part of an expression.
 */
public class VWExpressionBuilderDialog extends VWModalDialog 
                                       implements ActionListener, FocusListener
   {
   /**
    * Flag bits for the flags argument. Each category has its own power of two, so categories can
    * be combined with a bitwise or.
    */
   public static final int NONE                       =   0;
   public static final int DATA_FIELDS                =   1;
   public static final int ATTACHMENT_FIELDS          =   2;
   public static final int WORKFLOW_GROUPS            =   4;
   public static final int FUNCTIONS                  =   8;
   public static final int STEP_RESPONSES             =  16;
   public static final int WAITED_FOR_WORKFLOW_FIELDS =  32;
   public static final int CREATE_WORKFLOW_FIELDS     =  64;
   public static final int SYSTEM_FIELDS              = 128;
   public static final int SCHEMA                     = 256;
   public static final int XML_DATA_FIELDS            = 512;
   public static final int PARTNERLINKS               = 1024;
   /**
    * Combines data, attachment, workflow group, function, system and XML data fields, which gives
    * 1 + 2 + 4 + 8 + 128 + 512 = 655. Step responses, waited-for and create workflow fields,
    * schema and partner links are left out.
    */
   public static final int BASIC_ATTRIBUTES			  = (DATA_FIELDS | ATTACHMENT_FIELDS | WORKFLOW_GROUPS | FUNCTIONS | SYSTEM_FIELDS | XML_DATA_FIELDS);
      
   public static final int NORMAL                     = 0;
   public static final int LEFT_VALUE                 = 1;
   public static final int RIGHT_VALUE                = 2;
   
   /**
    * Values returned by getDialogResult.
    */
   public static final int RESULT_OK                  = 0;
   public static final int RESULT_CANCEL              = 1;

   private VWItemPicker         m_itemPicker     = null;
   private VWExpressionEditor   m_expressionEditor = null;
   
   private JButton  m_okButton      = null;
   private JButton  m_cancelButton  = null;
   private JButton  m_helpButton    = null;

   private GridBagConstraints m_gbCons = null;

   private IVWPropertyData m_propertyData     = null;
   private VWStepDefinition m_stepDefinition  = null;
   private String           m_expressionString = null;
   private int              m_flags            = 0;

   /**
    * Stays RESULT_CANCEL unless the OK button is pressed.
    */
   private int m_result = RESULT_CANCEL;

   private boolean m_bShowArrayEditor = true;
      
   /**
    * Handed unchanged to the item picker; the five-argument constructors leave it at 0.
    */
   private int     m_orientation = 0;
   
   private String m_workflowName = null;
   
   /**
    * Defaults to FIELD_TYPE_INT until setValueInfo is called. It is passed to the expression editor in init.
    */
   private int     m_valueType    = VWFieldType.FIELD_TYPE_INT;
   private String  m_valueName    = null;
   private boolean m_isValueArray = false;
   
   /**
    * Item and sub-item that the picker preselects in init; they are set through setDefaultItems.
    */
   private int    m_defaultItem = 0;
   private String m_defaultSubItem = null;

   /**
    * Constructor.
    */
   public VWExpressionBuilderDialog(Frame parentFrame, IVWPropertyData propertyData, 
                           VWStepDefinition stepDefinition, String expressionString, int flags)
      {
      super(parentFrame);

      m_propertyData     = propertyData;
      m_stepDefinition   = stepDefinition;
      m_expressionString = expressionString;
      m_flags            = flags;
      }

   public VWExpressionBuilderDialog(Dialog parentDialog, IVWPropertyData propertyData, 
                           VWStepDefinition stepDefinition, String expressionString, int flags)
      {
      super(parentDialog);

      m_propertyData     = propertyData;
      m_stepDefinition   = stepDefinition;
      m_expressionString = expressionString;
      m_flags            = flags;
      }
   
   /**
    * Same as the five-argument form, but also takes the orientation that is passed to the item
    * picker.
    */
   public VWExpressionBuilderDialog(Frame parentFrame, IVWPropertyData propertyData, 
         VWStepDefinition stepDefinition, String expressionString, int flags, int orientation)
      {
      super(parentFrame);

      m_propertyData     = propertyData;
      m_stepDefinition   = stepDefinition;
      m_expressionString = expressionString;
      m_flags            = flags;
      m_orientation      = orientation;
      }

   public VWExpressionBuilderDialog(Dialog parentDialog, IVWPropertyData propertyData, 
         VWStepDefinition stepDefinition, String expressionString, int flags, int orientation)
      {
      super(parentDialog);

      m_propertyData     = propertyData;
      m_stepDefinition   = stepDefinition;
      m_expressionString = expressionString;
      m_flags            = flags;
      m_orientation      = orientation;
      }
   
   /**
    * Initializes the dialog.
    */
   public void init()
      {
      getContentPane().setLayout(new GridBagLayout());
      m_gbCons = new GridBagConstraints();
      
      String title = VWResource.s_expressionBuilderStr;
      
      // The title gets a suffix only when setValueInfo supplied a name. For example, a name of
      // Total with an integer array type appends " (Total: " followed by the localized integer
      // type name, a space, the array text and ")".
      if (m_valueName != null)
      {
         try
         {
            String valueInfo = " (" + m_valueName + ": ";
            
            // FIELD_TYPE_PARTICIPANT is the workflow group type
            if (m_valueType != VWFieldType.FIELD_TYPE_PARTICIPANT)
            {
               valueInfo += VWFieldType.getLocalizedString(m_valueType);
               if (m_isValueArray)
                  valueInfo += " " + VWResource.s_array;
            }
            else
               valueInfo += VWResource.s_workflowGroupStr;
            valueInfo += ")";
            // The suffix is appended only after it is fully built, so if a lookup throws, the
            // title stays the plain base string.
            title += valueInfo;
         }
         catch(Exception exc) { }
      }
      
      setTitle(title);

      // If the resource string does not parse, no size is set here.
      Dimension size = VWStringUtils.stringToDimension(VWResource.s_expressionBuilderDialogDim);
      if (size != null)
         setSize(size);

      // The controls come before the buttons; each method resets every shared constraint it uses
      // before adding its component.
      initControls();
      initDialogControls();
      }
   
   /**
    * Returns an indication of whether or not the user clicked the Ok
    * button to dismiss the dialog.
    */
   public int getDialogResult()
      {
      return(m_result);
      }
   
   /**
    * Returns the expression string that resulted from the user's editing
    * activity in the dialog.
    */
   public String getExpressionString()
      {
      // Reads the editor's current text whether or not OK was pressed, so callers check
      // getDialogResult first. init must have run, since the editor is built there.
      return(m_expressionEditor.getExpression());
      }

   /**
    * Must be called before init to affect the title and the editor's value type; later calls only
    * change what the getters return.
    */
   public void setValueInfo(String valueName, int valueType, boolean isArray)
   {
      m_valueName = valueName;
      m_valueType = valueType;
      m_isValueArray = isArray;
   }
   
   public String getValueName()
   {
      return(m_valueName);
   }
   
   public int getValueType()
   {
      return(m_valueType);
   }
   
   public boolean isValueArray()
   {
      return(m_isValueArray);
   }
   
   /**
    * Must be called before init, which hands these values to the picker; later calls do not change
    * the picker already built.
    */
   public void setDefaultItems(int defaultItem, String defaultSubItem)
   {
      m_defaultItem    = defaultItem;
      m_defaultSubItem = defaultSubItem;
   }
   
   /**
    * Before init the name is only stored for the picker's init. After init it is also pushed
    * straight to the existing picker.
    */
   public void setWorkflowName(String nameWorkflow)
      {
         m_workflowName = nameWorkflow;
         if (m_itemPicker != null)
            m_itemPicker.setWorkflowName(m_workflowName);
      }
   
   public void focusGained(FocusEvent evt)
      {
      // nothing to be done
      }

   public void focusLost(FocusEvent evt)
      {
      // nothing to be done
      }
   
   /**
    * ActionListener implementation.
    * Waits for the user to click one of the dialog buttons.
    */
   public void actionPerformed(ActionEvent evt)
      {
      // Compares the source by identity against the three buttons; events from any other source
      // are ignored.
      Object source = evt.getSource();

      if (source == m_cancelButton)
         performCancel();
      else if (source == m_helpButton)
         performHelp();
      else if (source == m_okButton)
         performOK();
      }

   /**
    * Initializes the controls.
    */
   private void initControls()
      {
      m_gbCons.anchor    = GridBagConstraints.NORTHWEST;
      m_gbCons.fill      = GridBagConstraints.BOTH;
      m_gbCons.gridx     = 0;
      // The editor is created first but placed in row 1, below the picker in row 0. Both have
      // weighty 0.5, so extra height is split evenly between them.
      m_gbCons.gridy     = 1;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth  = 1;
      m_gbCons.weightx   = 1;
      m_gbCons.weighty   = 0.5;
      m_gbCons.insets   = new Insets(2, 2, 0, 2);
      
      m_expressionEditor = new VWExpressionEditor(m_parent);
      // Needs non-null property data to get the session. The value type from setValueInfo, or the
      // integer default, is fixed at this point.
      m_expressionEditor.init(m_propertyData.getVWSession(), m_expressionString, m_valueType);
      getContentPane().add(m_expressionEditor, m_gbCons);
   
      m_gbCons.anchor    = GridBagConstraints.NORTHWEST;
      m_gbCons.fill      = GridBagConstraints.BOTH;
      m_gbCons.gridx     = 0;
      m_gbCons.gridy     = 0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth  = 1;
      m_gbCons.weightx   = 1;
      m_gbCons.weighty   = 0.5;
      m_gbCons.insets   = new Insets(0, 2, 0, 2);

      // The picker receives this dialog, the step definition, the flags and the orientation. Its
      // init then preselects the default item and sub-item and applies the workflow name.
      m_itemPicker = new VWItemPicker(this, m_propertyData, m_stepDefinition, m_flags, m_orientation);
      m_itemPicker.init(m_defaultItem, m_defaultSubItem, m_workflowName);
      getContentPane().add(m_itemPicker, m_gbCons);
      
      // Links the editor to the picker. This call has to follow the picker's creation, since the
      // picker does not exist before the line above.
      m_expressionEditor.setEditorTool(m_itemPicker);
      }

   /**
    * Initializes the dialog buttons.
    */
   private void initDialogControls()
      {
      // place the buttons in a sub-panel
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());

      GridBagConstraints gbCons = new GridBagConstraints();
      gbCons.anchor    = GridBagConstraints.CENTER;
      gbCons.fill      = GridBagConstraints.NONE;
      gbCons.gridx     = 0;
      gbCons.gridy     = 0;
      gbCons.gridheight = 1;
      gbCons.gridwidth  = 1;
      gbCons.weightx   = 0.3;
      gbCons.weighty   = 0;
      // The buttons sit side by side in columns 0, 1 and 2 of the sub-panel with equal horizontal
      // weight of 0.3. OK and Cancel get a 5-pixel gap on their right; Help gets none.
      gbCons.insets   = new Insets(0, 0, 0, 5);

      // Button labels come from the general utils resource class, named in full because the
      // imported VWResource is the designer property resource class.
      m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
      m_okButton.addActionListener(this);
      panel.add(m_okButton, gbCons);
      
      gbCons.gridx++;
      m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
      m_cancelButton.addActionListener(this);
      panel.add(m_cancelButton, gbCons);
      
      gbCons.gridx++;
      gbCons.insets = new Insets(0, 0, 0, 0);
      m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
      m_helpButton.addActionListener(this);
      panel.add(m_helpButton, gbCons);
      
      m_gbCons.anchor    = GridBagConstraints.CENTER;
      m_gbCons.fill      = GridBagConstraints.NONE;
      m_gbCons.gridx     = 0;
      // Row 2 puts the centered, unstretched button panel under the editor, with 8-pixel margins
      // above and below.
      m_gbCons.gridy     = 2;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth  = 1;
      m_gbCons.weightx   = 1;
      m_gbCons.weighty   = 0;
      m_gbCons.insets   = new Insets(8, 2, 8, 2);
      getContentPane().add(panel, m_gbCons);
      }
   
   private void performOK()
      {
      // Recorded before hiding, so the result is in place by the time the dialog disappears.
      m_result = RESULT_OK;
      setVisible(false);
      }
   
   private void performCancel()
      {
      m_result = RESULT_CANCEL;
      setVisible(false);
      }

   private void performHelp()
      {
      VWHelp.displayPage("designer/vwexpressionbuilderdialog.htm");
      }
   }
