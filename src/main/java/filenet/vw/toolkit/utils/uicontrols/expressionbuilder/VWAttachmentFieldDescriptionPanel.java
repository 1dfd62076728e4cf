/*
 * Shows a read-only summary of a field definition carried by an expression item: its name, whether
 * it is an array, and its description. init must run first, because it builds the three text
 * controls. setExpressionItem then pulls a VWFieldDefinition out of the item, if the item holds
 * one, and reinitialize copies that definition's values into the controls. getExpressionItem hands
 * back the item's string form rather than anything shown on screen.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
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

class VWAttachmentFieldDescriptionPanel extends JPanel implements IVWDescriptionPanel
   {
   private VWToolbarBorder m_nameBorder = null;
   private JTextField      m_name = null;

   private VWToolbarBorder m_arrayBorder = null;
   private JTextField      m_array = null;

   private VWToolbarBorder m_descriptionBorder = null;
   private JTextArea       m_description = null;

   private GridBagConstraints m_gbCons = null;

   private VWFieldDefinition m_fieldDefinition = null;
   private VWExpressionItem  m_expressionItem = null;

   public VWAttachmentFieldDescriptionPanel()
      {
      }

   public void init()
      {
      setLayout(new GridBagLayout());

      m_gbCons = new GridBagConstraints();

      initControls();
      }

   /**
    * A null item, or an item whose payload is not a VWFieldDefinition, clears the stored
    * definition. reinitialize then writes nothing, so the controls keep the text from the last
    * field shown.
    */
   public void setExpressionItem(VWExpressionItem expressionItem)
      {
      m_expressionItem  = expressionItem;
      m_fieldDefinition = null;

      if (expressionItem != null)
         {
         Object property = expressionItem.getExpressionItem();
         if (property instanceof VWFieldDefinition)
            m_fieldDefinition = (VWFieldDefinition)property;
         }

      reinitialize();
      }

   /**
    * Returns null when no item is set or when toString throws; the exception is logged, not
    * rethrown.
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
      // Rows are stacked in column 0 starting at row 0, and each row stretches across the width
      // with a 2-pixel left inset and no vertical weight.
      m_gbCons.insets    = new Insets(0, 2, 0, 0);

      // name
      m_nameBorder = new VWToolbarBorder(VWResource.s_name);
      add(m_nameBorder, m_gbCons);
      JPanel panel = m_nameBorder.getClientPanel();
      panel.setLayout(new GridLayout());
      
      m_name = new JTextField();
      m_name.setEditable(false);
      panel.add(m_name);

      // array
      m_gbCons.gridy++;
      // Row 1 holds the array indicator, directly under the name in row 0.
      m_arrayBorder = new VWToolbarBorder(VWResource.s_array);
      add(m_arrayBorder, m_gbCons);
      panel = m_arrayBorder.getClientPanel();
      panel.setLayout(new GridLayout());

      m_array = new JTextField();
      m_array.setEditable(false);
      panel.add(m_array);

      // description
      m_gbCons.fill      = GridBagConstraints.BOTH;
      // Row 2 is the only row with vertical weight and fills in both directions, so the
      // description area takes all spare height below the two single-line rows. The scroll pane
      // handles text longer than the visible area.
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
            // Shows the localized yes or no text rather than a raw boolean.
            m_array.setText((m_fieldDefinition.isArray() ? VWResource.s_yes : VWResource.s_no));
            m_description.setText(m_fieldDefinition.getDescription());
            }
         }
      catch(Exception exc)
         {
         // A failure from the definition getters is logged and swallowed, so controls set before
         // the failure keep their new text while later ones keep the old text.
         VWDebug.logException(exc);
         }
      }
   }
