/*
 * Shows a read-only summary of a data field definition taken from an expression item: its name,
 * its type and its description. init must run before setExpressionItem or clean, since it creates
 * the text controls that they write to. setExpressionItem keeps the item and extracts a
 * VWFieldDefinition when the item carries one, and reinitialize fills the controls from it. clean
 * blanks the controls, and getExpressionItem returns the item's string form.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class VWDataFieldDescriptionPanel extends JPanel implements IVWDescriptionPanel
   {
   private VWToolbarBorder m_nameBorder = null;
   private JTextField      m_name = null;

   private VWToolbarBorder m_typeBorder = null;
   private JTextField      m_type = null;

   private VWToolbarBorder m_descriptionBorder = null;
   private JTextArea       m_description = null;

   private GridBagConstraints m_gbCons = null;

   private VWFieldDefinition m_fieldDefinition = null;
   private VWExpressionItem  m_expressionItem = null;

   public VWDataFieldDescriptionPanel()
      {
      }

   public void init()
      {
      setLayout(new GridBagLayout());

      m_gbCons = new GridBagConstraints();

      initControls();
      }
   
   /**
    * Blanks all three controls. This is the only way to clear the display, since setExpressionItem
    * with no field definition leaves the old text in place.
    */
   public void clean()
   {
      m_name.setText("");
      m_type.setText("");
      m_description.setText("");
   }

   /**
    * A null item, or one whose payload is not a VWFieldDefinition, leaves m_fieldDefinition null,
    * so reinitialize changes nothing on screen.
    */
   public void setExpressionItem(VWExpressionItem expressionItem)
      {
      m_expressionItem  = expressionItem;
      m_fieldDefinition = null;

      if (expressionItem != null)
         {
         Object property = expressionItem.getExpressionItem();
         if (property != null && property instanceof VWFieldDefinition)
            m_fieldDefinition = (VWFieldDefinition)property;
         }

      reinitialize();
      }

   /**
    * Returns null if no item is set or if toString throws; the exception is only logged.
    */
   public String getExpressionItem()
      {
      String result = null;

      try
         {
         if (m_expressionItem != null)
            result = m_expressionItem.toString();
         }
      catch(Exception exc)
         {
         VWDebug.logException(exc);
         }

      return(result);
      }

   private void initControls()
      {
      m_gbCons.anchor    = GridBagConstraints.NORTHWEST;
      m_gbCons.fill      = GridBagConstraints.HORIZONTAL;
      m_gbCons.gridx     = 0;
      m_gbCons.gridy     = 0;
      m_gbCons.weightx   = 1;
      m_gbCons.weighty   = 0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth  = 1;
      // All rows go in column 0 from row 0 downward, each filling the width with a 2-pixel left
      // inset and no vertical weight until the description row.
      m_gbCons.insets    = new Insets(0, 2, 0, 0);

      // name
      m_nameBorder = new VWToolbarBorder(VWResource.s_name);
      add(m_nameBorder, m_gbCons);
      JPanel panel = m_nameBorder.getClientPanel();
      panel.setLayout(new GridLayout());
      
      m_name = new JTextField();
      m_name.setEditable(false);
      panel.add(m_name);

      // type
      m_gbCons.gridy++;
      // Row 1 holds the type text, directly under the name.
      m_typeBorder = new VWToolbarBorder(VWResource.s_type);
      add(m_typeBorder, m_gbCons);
      panel = m_typeBorder.getClientPanel();
      panel.setLayout(new GridLayout());

      m_type = new JTextField();
      m_type.setEditable(false);
      panel.add(m_type);

      // description
      m_gbCons.fill      = GridBagConstraints.BOTH;
      // Row 2 is the only row with vertical weight and fills both ways, so the description area
      // absorbs all extra height. The scroll pane handles text longer than the visible area.
      m_gbCons.gridy++;
      m_gbCons.weighty   = 1;
      m_descriptionBorder = new VWToolbarBorder(VWResource.s_description);
      add(m_descriptionBorder, m_gbCons);
      panel = m_descriptionBorder.getClientPanel();
      panel.setLayout(new GridLayout());

      m_description = new JTextArea();
      m_description.setEditable(false);
      panel.add(new JScrollPane(m_description));
      }

   private void reinitialize()
      {
      try
         {
         if (m_fieldDefinition != null)
            {
            m_name.setText(m_fieldDefinition.getName());

            // The type shown is the localized name of the field type code, with "[]" appended for
            // arrays. For example, an array field shows the localized type name followed by "[]",
            // while a single-valued field shows the name alone.
            String typeStr = VWFieldType.getLocalizedString(m_fieldDefinition.getFieldType());
            String arrayStr = "";
            if (m_fieldDefinition.isArray())
               arrayStr = "[]";
            
            m_type.setText(typeStr + arrayStr);

            m_description.setText(m_fieldDefinition.getDescription());
            }
         }
      catch(Exception exc)
         {
         // Any exception from the definition getters is logged and dropped, so controls set before
         // the failure keep their new text.
         VWDebug.logException(exc);
         }
      }
   }
