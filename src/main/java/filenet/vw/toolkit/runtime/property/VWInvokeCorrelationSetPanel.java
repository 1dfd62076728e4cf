/*
 * Displays, read-only, the input and output correlation sets of an invoke instruction in two tabs,
 * each with a name field and a two-column property table. The constructor only builds the
 * controls; nothing is filled in until setInstructionDefinition stores an instruction and calls
 * reinitialize. reinitialize reads the names and property arrays from the instruction, stores the
 * arrays in package-visible fields and installs the Incoming and Outgoing table models, which read
 * those fields directly. removeReferences tears everything down afterwards.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used for the correlation set tab of the VWInvokeParamPanel UI.
 */
public class VWInvokeCorrelationSetPanel extends JPanel
{
   // constants
   public static final int NUM_COLUMNS = 2;
   /**
    * These indexes are used both for m_paramsTableColumnNames and within each parameter row, so
    * the name is element 0 and the XPath query string is element 1.
    */
   public static final int COL_NAME = 0;
   public static final int COL_XPATH_QUERY_STRING = 1;

   // data members
   private VWInvokeParamPanel        m_parent = null;
   private DefaultTableCellRenderer  m_tableCellRenderer = null;
   private VWInstructionDefinition   m_instructionDef = null;

   // UI objects
   private JPanel                    m_outgoingMsgPanel = null;
   private JPanel                    m_incomingMsgPanel = null;
   private JTabbedPane               m_tabs = null;

   /**
    * Package-visible so both table models can read the headers. Its length sets the column count,
    * and removeReferences blanks its entries.
    */
   String[] m_paramsTableColumnNames =
   {
      VWResource.s_name,
      VWResource.s_xpathQueryString
   };
   /**
    * Input correlation set rows, each expected as {name, XPath query}. The field is null until
    * reinitialize runs, and IncomingParamsTableModel reads it directly.
    */
   String[][] m_incomingParams = null;
   private JTextField                m_incomingName = null;
   private VWTable                   m_incomingParamsTable = null;
   private AbstractTableModel        m_incomingParamsTableModel = null;
   /**
    * Output correlation set rows in the same layout, read directly by OutgoingParamsTableModel.
    */
   String[][] m_outgoingParams = null;
   private JTextField                m_outgoingName = null;
   private VWTable                   m_outgoingParamsTable = null;
   private AbstractTableModel        m_outgoingParamsTableModel = null;

   /**
    * Create a panel with a table of all correlation set property definitions.
    *
    * @param  parent           The parent of the property panel.
    * @param  tableCellRenderer A cell renderer for the property table UI,
    * @param  instruction      A VWInvokeInstruction
    */
   public VWInvokeCorrelationSetPanel(
      VWInvokeParamPanel parent,
      DefaultTableCellRenderer tableCellRenderer,
      VWInstructionDefinition instruction)
   {
      // save the properties entered
      m_parent = parent;
      m_tableCellRenderer = tableCellRenderer;
      m_instructionDef = instruction;

      // setup the layout
      setupLayout();
   }

   /**
    * Set a new instruction definition.
    *
    * @param  instructionDef   The new instruction definition object.
    */
   public void setInstructionDefinition(VWInvokeInstruction instructionDef)
   {
      // Stored before reinitialize, which casts it to VWInvokeInstruction and reads every
      // displayed value from it.
      m_instructionDef = instructionDef;
      reinitialize();
   }

   /**
    * Setup the panel layout.
    */
   private void setupLayout()
   {
      setLayout(new GridBagLayout());

      // The tab titled as the outgoing message holds the panel built on m_incomingName and
      // m_incomingParamsTable, which reinitialize fills from the input correlation set. The
      // incoming-message tab holds the output side.
      m_outgoingMsgPanel = createIncomingMessagePanel();
      m_incomingMsgPanel = createOutgoingMessagePanel();

      m_tabs = new JTabbedPane();
      m_tabs.add(VWResource.s_outgoingMessage, m_outgoingMsgPanel);
      m_tabs.add(VWResource.s_incomingMessage, m_incomingMsgPanel);

      // define the panel
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.gridheight = 1;
      c.weightx = 1;
      c.weighty = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      // BOTH with weight 1 in both directions lets the tabbed pane take all of this panel's extra
      // space.
      c.fill = GridBagConstraints.BOTH;
      add(m_tabs, c);
   }

   /**
    * Create the param table for the incoming correlation set.
    */
   private JPanel createIncomingMessagePanel()
   {
      // create the incoming correlation set name box
      JLabel nameLabel = new JLabel(VWResource.s_nameColon);
      // Read-only and borderless, so the name reads like a value beside its label. reinitialize
      // sets its text to the input correlation set name.
      m_incomingName = new JTextField();
      m_incomingName.setEditable(false);
      m_incomingName.setBorder(null);
      JPanel namePanel = new JPanel(new BorderLayout(10, 0));
      namePanel.add(nameLabel, BorderLayout.WEST);
      namePanel.add(m_incomingName, BorderLayout.CENTER);

      // create the param table
      VWToolbarBorder paramsBorder = new VWToolbarBorder(VWResource.s_properties, 0);
      // The table goes into the border's client panel, wrapped in a scroll pane so that long
      // property lists scroll inside the tab.
      JPanel paramsPanel = paramsBorder.getClientPanel();
      paramsPanel.setLayout(new BorderLayout());
      paramsPanel.setBorder(BorderFactory.createEtchedBorder());
      m_incomingParamsTable = new VWTable();
      m_incomingParamsTable.setRowSelectionAllowed(true);
      m_incomingParamsTable.setColumnSelectionAllowed(false);
      m_incomingParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      paramsPanel.add(new JScrollPane(m_incomingParamsTable), BorderLayout.CENTER);

      // define the panel
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.gridheight = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      // The name row only stretches horizontally with weighty 0, so the property table in the next
      // row gets all the vertical space.
      c.fill = GridBagConstraints.HORIZONTAL;
      panel.add(namePanel, c);
      c.gridy++;
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1;
      panel.add(paramsBorder, c);

      return panel;
   }

   /**
    * Create the param table for the outgoing correlation set.
    */
   private JPanel createOutgoingMessagePanel()
   {
      // create the outgoing correlation set name box
      JLabel nameLabel = new JLabel(VWResource.s_nameColon);
      // Filled by reinitialize with the output correlation set name.
      m_outgoingName = new JTextField();
      m_outgoingName.setEditable(false);
      m_outgoingName.setBorder(null);
      JPanel namePanel = new JPanel(new BorderLayout(10, 0));
      namePanel.add(nameLabel, BorderLayout.WEST);
      namePanel.add(m_outgoingName, BorderLayout.CENTER);

      // create the param table
      VWToolbarBorder paramsBorder = new VWToolbarBorder(VWResource.s_properties, 0);
      JPanel paramsPanel = paramsBorder.getClientPanel();
      paramsPanel.setLayout(new BorderLayout());
      paramsPanel.setBorder(BorderFactory.createEtchedBorder());
      m_outgoingParamsTable = new VWTable();
      m_outgoingParamsTable.setRowSelectionAllowed(true);
      m_outgoingParamsTable.setColumnSelectionAllowed(false);
      m_outgoingParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      paramsPanel.add(new JScrollPane(m_outgoingParamsTable), BorderLayout.CENTER);

      // define the panel
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.gridheight = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      c.fill = GridBagConstraints.HORIZONTAL;
      panel.add(namePanel, c);
      c.gridy++;
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1;
      panel.add(paramsBorder, c);

      return panel;
   }

   /**
    * Reinitialize the dialog controls to new values.
    */
   private void reinitialize()
   {
      try
      {
         // Clearing both models makes the null checks below always succeed. Each call therefore
         // creates and installs fresh models instead of keeping ones from an earlier definition.
         m_incomingParamsTableModel = null;
         m_outgoingParamsTableModel = null;

         // display the incoming correlation name
         String incomingName = ((VWInvokeInstruction)m_instructionDef).getInputCorrelationSetName();
         m_incomingName.setText(incomingName);

         // display the outgoing correlation name
         String outgoingName = ((VWInvokeInstruction)m_instructionDef).getOutputCorrelationSetName();
         m_outgoingName.setText(outgoingName);

         // initialize the incoming correlation set parameter table
         m_incomingParams = ((VWInvokeInstruction)m_instructionDef).getInputCorrelationSetProperties();
         // With no input properties the table is left alone and keeps its previous model. A model
         // from an earlier call now reads the null array and reports zero rows.
         if (m_incomingParams != null)
         {
            if (m_incomingParamsTableModel == null)
            {
               m_incomingParamsTableModel = new IncomingParamsTableModel(this);
               m_incomingParamsTable.setModel(m_incomingParamsTableModel);
            }
            // The parent configures rendering for this table and model. The change event then
            // makes the table re-query rows and values from m_incomingParams, and
            // fitColumnsInTable adjusts widths to them.
            m_parent.setupTableCellRenderer(m_incomingParamsTable, m_incomingParamsTableModel);
            m_incomingParamsTableModel.fireTableDataChanged();
            m_incomingParamsTable.fitColumnsInTable();
            m_incomingParamsTable.updateUI();
         }

         // initialize the outgoing correlation set parameter table
         m_outgoingParams = ((VWInvokeInstruction)m_instructionDef).getOutputCorrelationSetProperties();
         // Same steps as the input table, fed from the output correlation set properties.
         if (m_outgoingParams != null)
         {
            if (m_outgoingParamsTableModel == null)
            {
               m_outgoingParamsTableModel = new OutgoingParamsTableModel(this);
               m_outgoingParamsTable.setModel(m_outgoingParamsTableModel);
            }
            m_parent.setupTableCellRenderer(m_outgoingParamsTable, m_outgoingParamsTableModel);
            m_outgoingParamsTableModel.fireTableDataChanged();
            m_outgoingParamsTable.fitColumnsInTable();
            m_outgoingParamsTable.updateUI();
         }

         updateUI();
      }
      catch (Exception ex)
      {
         // A null definition, or one that is not a VWInvokeInstruction, throws here. The failure
         // is logged, and any controls already updated keep their new values.
         VWDebug.logException(ex);
      }
   }

   /**
    * Remove references to objects.
    */
   public void removeReferences()
   {
      // After this teardown the controls and parent are null. A later reinitialize would only
      // throw and log.
      m_incomingMsgPanel = null;
      m_outgoingMsgPanel = null;
      m_tabs = null;
      m_incomingName = null;
      m_outgoingName = null;
      // With the header entries blanked, both table models return null column names from then on.
      for (int i=0; i<m_paramsTableColumnNames.length; i++)
      {
         m_paramsTableColumnNames[i] = null;
      }
      if (m_incomingParams != null)
      {
         // Rows are nulled in place in the array taken from the instruction. A model still
         // installed on the table would return null for every cell.
         for (int i=0; i<m_incomingParams.length; i++)
         {
            m_incomingParams[i] = null;
         }
      }
      if (m_incomingParamsTable != null)
      {
         // VWTable releases its own references before the field is dropped. The null check lets a
         // repeated call pass without error.
         m_incomingParamsTable.removeReferences();
         m_incomingParamsTable = null;
      }
      m_incomingParamsTableModel = null;
      if (m_outgoingParams != null)
      {
         for (int i=0; i<m_outgoingParams.length; i++)
         {
            m_outgoingParams[i] = null;
         }
      }
      if (m_outgoingParamsTable != null)
      {
         m_outgoingParamsTable.removeReferences();
         m_outgoingParamsTable = null;
      }
      m_outgoingParamsTableModel = null;
      m_parent = null;
      m_tableCellRenderer = null;
      m_instructionDef = null;
   }
}
