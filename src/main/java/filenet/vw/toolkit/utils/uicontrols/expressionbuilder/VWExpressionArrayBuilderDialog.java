/*
 * Modal dialog that edits an array expression through a VWArrayEditor placed above a row of OK,
 * Cancel and Help buttons. The constructors only store the property data and the starting
 * expression with its name and type. init builds the editor and the buttons, then loads the
 * starting expression into the editor, so init must run before the dialog is shown or
 * getExpressionString is called. OK and Cancel record a result code and hide the dialog; the
 * caller then reads getDialogResult and, on OK, getExpressionString.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class VWExpressionArrayBuilderDialog extends VWModalDialog
                                            implements IVWDialogButtonsActionListener
   {
   private VWArrayEditor        m_arrayEditor    = null;
   private VWDialogButtons      m_dialogButtons  = null;
   private GridBagConstraints   m_gbCons         = null;
   private IVWPropertyData m_propertyData     = null;
   // 0 = OK, 1 = cancel
   private int                  m_result         = 1;
   /**
    * Both constructors replace this default with their expressionString argument.
    */
   private String               m_currentValue   = new String("{}");
   private String               m_name           = null;
   private int                  m_type           = -1;

   public VWExpressionArrayBuilderDialog(Frame parentFrame, IVWPropertyData propertyData, String expressionString,
                                         String expressionName, int expressionType)
      {
      super(parentFrame);
      
      m_propertyData  = propertyData;
      m_currentValue  = expressionString;
      m_name          = expressionName;
      m_type          = expressionType;
      }

   public VWExpressionArrayBuilderDialog(Dialog parentDialog, IVWPropertyData propertyData, String expressionString,
                                         String expressionName, int expressionType)
      {
      super(parentDialog);
      
      m_propertyData  = propertyData;
      m_currentValue  = expressionString;
      m_name          = expressionName;
      m_type          = expressionType;
      }

   public void init()
      {
      getContentPane().setLayout(new GridBagLayout());
      m_gbCons = new GridBagConstraints();

      setTitle(VWResource.s_expressionArrayBuilderStr);

      // The size comes from a resource string parsed into a Dimension. When that string does not
      // parse and null comes back, a 600 by 400 default is used instead.
      Dimension size = VWStringUtils.stringToDimension(VWResource.s_expressionArrayBuilderDialogDim);
      if (size != null)
         setSize(size);
      else
         setSize(new Dimension(600, 400));

      initControls();
      initDialogControls();
      
      // Loading the starting value comes last because the editor exists only after initControls
      // has run.
      m_arrayEditor.setCurrentExpressionItem(m_currentValue);
      }

   public int getDialogResult()
      {
      return(m_result);
      }
   
   /**
    * Reads the current text from the editor rather than the starting value, so it reflects edits
    * even after Cancel. init must already have created the editor.
    */
   public String getExpressionString()
      {
      String result = null;
      
      result = m_arrayEditor.getCurrentExpressionItem();
         
      return(result);
      }

   // IVWDialogButtonsActionListener
   public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent evt)
      {
      // Any ID other than OK, Cancel or Help is ignored.
      int id = evt.getID();

      switch(id)
         {
         case VWDialogButtons.OK:
            performOK();
            break;

         case VWDialogButtons.CANCEL:
            performCancel();
            break;

         case VWDialogButtons.HELP:
            performHelp();
            break;

         default:
            break;
         }
      }

   private void initControls()
      {
      // A fresh GridBagConstraints has gridy RELATIVE (-1), so this increment puts the editor in
      // row 0. Its weighty of 1 gives it all extra height.
      m_gbCons.gridy++;
      m_gbCons.fill      = GridBagConstraints.BOTH;
      m_gbCons.weighty   = 1;
      m_gbCons.insets    = new Insets(5, 5, 0, 5);
      // The array editor gets its own VWExpressionEditor built on the parent window, together with
      // the property data, name and type.
      m_arrayEditor = new VWArrayEditor(new VWExpressionEditor(m_parent), m_propertyData, m_name, m_type);
      m_arrayEditor.init();
      getContentPane().add(m_arrayEditor, m_gbCons);
      }

   private void initDialogControls()
      {
      m_gbCons.anchor    = GridBagConstraints.CENTER;
      m_gbCons.fill      = GridBagConstraints.NONE;
      m_gbCons.gridx     = 0;
      // Moves from row 0 to row 1, putting the centered, unstretched buttons directly under the
      // editor.
      m_gbCons.gridy++;
      m_gbCons.weightx   = 1;
      m_gbCons.weighty   = 0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth  = 1;
      m_gbCons.insets    = new Insets(5, 5, 5, 5);

      // OK, cancel and help buttons
      m_dialogButtons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
      m_dialogButtons.addDialogButtonsActionListener(this);
      getContentPane().add(m_dialogButtons, m_gbCons);
      }

   private void performOK()
      {
      // Set to 0 for OK before hiding, so the result is already recorded by the time the dialog
      // disappears.
      m_result = 0;
      setVisible(false);
      }

   private void performCancel()
      {
      m_result = 1;
      setVisible(false);
      }

   private void performHelp()
      {
      VWHelp.displayPage("designer/vwexpressionarraybuilderdialog.htm");
      }
   }
