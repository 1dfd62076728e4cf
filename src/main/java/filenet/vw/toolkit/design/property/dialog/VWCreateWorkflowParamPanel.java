/*
 * Edits a create-workflow instruction, with a combo box of workflow (work class) names fetched
 * from the session and a table of field assignments that has up/down/delete toolbar buttons.
 * init() must be called once with the authorization data before setInstructionDefinition. That
 * call hands the definition to the table model, refills the combo, selects the instruction's work
 * class (appending it to a non-empty list if absent), and passes the name to both cell editors. A
 * user change in the combo writes the name back into the instruction, marks the data dirty, and
 * updates the editors. The action listener is detached while the combo changes programmatically,
 * so those changes do not write back.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWAdvancedFieldNameCellEditor;
import filenet.vw.toolkit.design.property.tables.VWCreateWorkflowInstructionAssignmentTableModel;
import filenet.vw.toolkit.design.property.tables.VWExpressionCellEditor;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Create workflow parameters panel.
 * 
 */
public class VWCreateWorkflowParamPanel extends JPanel
   implements IVWToolbarBorderActionListener,
   TableModelListener, ListSelectionListener, ActionListener
{
   /**
    * Shared by the init helpers: initWorkflowNameControls sets the base constraints and
    * initDataFieldsControls builds on them, so the helpers must run in that order.
    */
   private GridBagConstraints                                           m_gbCons                     = null;                 // main grid layout

   // workflow name controls
   protected VWToolbarBorder                                            m_workflowNameBorder         = null;                 // workflow name group box
   protected JComboBox                                                  m_workflowNameComboBox       = null;                 // workflow name combo box

   // data fields controls
   protected VWToolbarBorder                                            m_fieldsBorder               = null;                 // data fields group box
   protected VWCreateWorkflowInstructionAssignmentTableModel            m_fieldsTableModel           = null;                 // data fields table model
   protected VWTable                                                    m_fieldsTable                = null;                 // data fields table
   protected VWAdvancedFieldNameCellEditor                              m_fieldNameCellEditor        = null;                 // data fields table field name cell editor
   protected VWExpressionCellEditor                                     m_expressionCellEditor       = null;                 // data fields table expression cell editor

   // the authorization property data
   private VWAuthPropertyData                                           m_authPropertyData           = null;                 // authorization property data, contains VWSession object

   // the instruction definiton
   private VWInstructionDefinition                                      m_instructionDef             = null;                 // instruction definition object
   /**
    * Cleared on the first paint, so the table columns are fitted once, when the table first has an
    * on-screen size.
    */
   private boolean                                                      m_firstTime                  = true;

   /**
    * Constructor
    */
   public VWCreateWorkflowParamPanel()
   {
      super();

   }

   /**
    * init
    * 
    * @param authPropertyData
    */
   public void init(VWAuthPropertyData authPropertyData)
   {
      m_authPropertyData = authPropertyData;

      setLayout(new GridBagLayout());

      m_gbCons = new GridBagConstraints();

      initWorkflowNameControls();
      // The table model is built with whatever m_instructionDef holds at this point, which is null
      // unless a definition was set earlier; setInstructionDefinition supplies the real one later.
      initDataFieldsControls();
      // Runs after the combo exists, because it fills it from the session.
      initWorkflowNameComboBox();
   }

   /**
    * SetInstructionDefinition callback
    * 
    * @param instructionDef Contains the instruction definition
    */
   public void setInstructionDefinition(VWInstructionDefinition instructionDef)
   {
      m_instructionDef = instructionDef;

      // A null definition is stored but changes nothing else in the panel.
      if (m_instructionDef != null)
      {
         m_fieldsTableModel.setInstructionDefinition(m_instructionDef);
         // Refilling replaces the items and selects index 0 with the listener detached, so
         // refilling does not mark the data dirty.
         initWorkflowNameComboBox();

      String workflowName = VWInstruction.CreateInstructionGetWorkClass(m_instructionDef);
      // An empty or missing work class falls through to the else branch and selects the first
      // name.
      if (workflowName != null && workflowName.compareTo("") != 0)
      {
         // Detached until the end of this block so the programmatic selection below does not call
         // updateWorkflowName and mark the data dirty.
         m_workflowNameComboBox.removeActionListener(this);
         
            boolean found = false;
            
         ComboBoxModel comboBoxModel = m_workflowNameComboBox.getModel();
            int modelSize = comboBoxModel.getSize();
            if (modelSize > 0)
            {
               for (int i=0; i<modelSize; i++)
               {
                  String name = (String)comboBoxModel.getElementAt(i);
                  // The match ignores case; when a name already exists in a different case, no
                  // item is added.
                  if (name.compareToIgnoreCase(workflowName) == 0)
                  {
                     found = true;
                     break;
                  }
                  
               }
            
               // Appends the instruction's name so it can be selected even when the session list
               // lacks it; this only happens when the list has at least one item.
               if (!found)
               {
            m_workflowNameComboBox.addItem(workflowName);
               }
         }
         
         m_workflowNameComboBox.setSelectedItem(workflowName);
         // Both editors are given the instruction's name, so field lookups in the table use this
         // work class.
         if (m_fieldNameCellEditor != null)
            m_fieldNameCellEditor.setWorkflowName(workflowName);
         if (m_expressionCellEditor != null)
            m_expressionCellEditor.setWorkflowName(workflowName);
         m_workflowNameComboBox.addActionListener(this);

      }
         else if (m_workflowNameComboBox.getItemCount() > 0)
         {
            // With no work class on the instruction, the first fetched name becomes the selection.
            m_workflowNameComboBox.setSelectedIndex(0);
         }
      }
   }
   
   /* (non-Javadoc)
    * @see java.awt.Container#paint(java.awt.Graphics)
    */
   public void paint(Graphics g) {
	    super.paint(g);
	    // Fitting is done after super.paint so the table has been laid out at its real width.
	    if(m_firstTime){
	    	m_firstTime = false;
	    	if (m_fieldsTable != null){
				m_fieldsTable.fitColumnsInTable();
	    	}
	    }
   }

   /**
    * ToolbarBorderActionPerformed callback
    * 
    * @param event VWToolbarBorderActionEvent
    */
   public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
   {
      try
      {
         Object eventSrc = event.getSource();
         int eventId = event.getID();

         if (eventSrc == m_fieldsBorder)
         {
            // Read before the switch; with single selection this is the one row that the delete
            // case removes.
            int nRowIndex = m_fieldsTable.getSelectedRow();
            switch (eventId)
            {
               case 4:  // up
                  onUp();
                  break;
               case 8:  // down
                  onDown();
                  break;
               case 16: // delete
                  // The index is passed as read, which is -1 when nothing is selected.
                  m_fieldsTableModel.deleteItem(nRowIndex);
                  break;
            }
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * TableChanged callback
    * 
    * @param event TableModelEvent
    */
   public void tableChanged(TableModelEvent event)
   {
      Object src = event.getSource();
      switch (event.getType())
      {
         case TableModelEvent.DELETE:
         case TableModelEvent.INSERT:
            // Selects the row above the last affected row, clamped at 0. For example, deleting at
            // row 4 selects row 3.
            int nRow = event.getLastRow() - 1;
            if (nRow < 0)
               nRow = 0;

            // existing selection is cleared
            if (nRow == m_fieldsTable.getSelectedRow())
               m_fieldsTable.clearSelection();

            m_fieldsTable.setRowSelectionInterval(nRow, nRow);
            break;
         default:
            break;
      }
   }

   /**
    * ValueChanged callback
    * 
    * @param event ListSelectionEvent
    */
   public void valueChanged(ListSelectionEvent event)
   {
      if (!event.getValueIsAdjusting())
      {
         // Resets the toolbar state on each settled selection change, before the checks below
         // enable anything.
         m_fieldsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_fieldsBorder.getClientPanel(),
               2,
               16777216));

         int nRowIndex = m_fieldsTable.getSelectedRow();
         int nRowCount = m_fieldsTableModel.getRowCount();
         // The last row is never treated as movable or deletable; this matches onDown, which
         // refuses to move past row count minus 2.
         if (m_fieldsTableModel != null && nRowIndex != -1 && nRowIndex != nRowCount - 1)
         {
            m_fieldsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_fieldsBorder.getClientPanel(),
                  1,
                  16777216));

            // Row 0 cannot move up, which is the bound onUp checks, so action 2 is sent with value
            // 4.
            if (nRowIndex == 0)
            {
               m_fieldsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_fieldsBorder.getClientPanel(),
                     2,
                     4));
            }

            // The second-to-last row cannot move down. For example, with 5 rows, row 3 is blocked
            // because onDown requires an index below 3.
            if (nRowIndex == nRowCount - 2)
            {
               m_fieldsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_fieldsBorder.getClientPanel(),
                     2,
                     8));
            }
         }
      }
   }

   /**
    * ActionPerformed CB
    * @param event Action Event
    */
   public void actionPerformed(ActionEvent event)
   {
      Object src = event.getSource();

      // Only the combo box routes here; it is the one action source this panel registers with.
      if (src == m_workflowNameComboBox)
      {
         updateWorkflowName();
      }
   }

   /**
    * Move item up
    */
   protected void onUp()
   {
      try
      {
         int nRowIndex = m_fieldsTable.getSelectedRow();
         int nColIndex = m_fieldsTable.getSelectedColumn();
         // For example, moving row 2 swaps it upward and then selects row 1, so the selection
         // follows the moved item.
         if (nRowIndex > 0)
         {
            m_fieldsTableModel.up(nRowIndex);
            m_fieldsTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Move item down
    */
   protected void onDown()
   {
      try
      {
         int nRowIndex = m_fieldsTable.getSelectedRow();
         int nColIndex = m_fieldsTable.getSelectedColumn();
         // The bound excludes the last two rows. With 5 rows, only rows 0 to 2 can move down, so
         // nothing ever moves into the last row.
         if (nRowIndex < m_fieldsTableModel.getRowCount() - 2)
         {
            m_fieldsTableModel.down(nRowIndex);
            // The selection follows the moved item to its new index.
            m_fieldsTable.setRowSelectionInterval(nRowIndex + 1, nRowIndex + 1);
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Initialize the workflow name's controls
    */
   private void initWorkflowNameControls()
   {
      m_gbCons.anchor = GridBagConstraints.NORTHWEST;
      m_gbCons.fill = GridBagConstraints.HORIZONTAL;
      m_gbCons.gridx = 0;
      m_gbCons.gridy = 0;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 0.0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth = 1;
      m_gbCons.insets = new Insets(0, 0, 0, 0);

      // workflow name
      m_workflowNameBorder = new VWToolbarBorder(VWResource.s_workflowNameStr);
      // Added at grid row 0 with weighty 0, so the combo keeps a fixed height.
      add(m_workflowNameBorder, m_gbCons);

      JPanel workflowNamePanel = m_workflowNameBorder.getClientPanel();
      workflowNamePanel.setLayout(new GridLayout());

      m_workflowNameComboBox = new JComboBox();
      // User selections call updateWorkflowName through actionPerformed.
      m_workflowNameComboBox.addActionListener(this);
      workflowNamePanel.add(m_workflowNameComboBox);
   }

   /**
    * Initialize the data fields controls
    */
   private void initDataFieldsControls()
   {
      m_gbCons.gridy++;
      // Weight 1 in row 1 gives the table all of the extra vertical space.
      m_gbCons.weighty = 1.0;
      m_gbCons.fill = GridBagConstraints.BOTH;

      // data fields with up, down and delete buttons
      m_fieldsBorder = new VWToolbarBorder(VWResource.s_assignmentsStr,
            28);

      // Registered so that up, down and delete clicks reach toolbarBorderActionPerformed.
      m_fieldsBorder.addToolbarBorderActionNotifier(this);
      add(m_fieldsBorder, m_gbCons);

      JPanel fieldsPanel = m_fieldsBorder.getClientPanel();
      fieldsPanel.setLayout(new GridLayout());

      // The model listens to nothing here; this panel listens to it, so inserts and deletes move
      // the table selection.
      m_fieldsTableModel = new VWCreateWorkflowInstructionAssignmentTableModel(m_authPropertyData, m_instructionDef);
      m_fieldsTableModel.addTableModelListener(this);
      m_fieldsTable = new VWTable(m_fieldsTableModel);
      m_fieldsTable.setRowSelectionAllowed(true);
      m_fieldsTable.getSelectionModel().addListSelectionListener(this);
      // Single selection keeps getSelectedRow equal to the one row that up, down and delete act
      // on.
      m_fieldsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

       // set up field name cell editor for Field Name column
       TableColumn tcElement = m_fieldsTable.getColumnModel().getColumn(0);
       if (tcElement != null)
       {
          // Kept in a field so later work class changes can be pushed to this editor.
          m_fieldNameCellEditor = new VWAdvancedFieldNameCellEditor(m_authPropertyData, false);
          tcElement.setCellEditor(m_fieldNameCellEditor);
       }

       // set up expression cell editor for Expression column
       tcElement = m_fieldsTable.getColumnModel().getColumn(1);
       if(tcElement != null)
       {
          // Column 1 also gets a tooltip renderer so long expressions can be read without widening
          // the column.
          m_expressionCellEditor = new VWExpressionCellEditor(m_authPropertyData, 103);
          tcElement.setCellEditor(m_expressionCellEditor);
          tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
       }

      fieldsPanel.add(new JScrollPane(m_fieldsTable));
   }

   /**
    * Initialize the workflow names combo box
    */
   private void initWorkflowNameComboBox()
   {
      try
      {
         if (m_authPropertyData != null)
         {
            VWSession session = m_authPropertyData.getVWSession();

            if (session != null)
            {
               // The boolean argument is passed as false; the returned names become the combo
               // items in the order returned.
               String[] workflowName = session.fetchWorkClassNames(false);
               if (workflowName != null)
               {
                  int workflowNameCount = workflowName.length;
                  // A null or empty result leaves the existing combo items and selection
                  // unchanged.
                  if (workflowNameCount > 0)
                  {
                     // Detached so clearing, adding and selecting do not trigger
                     // updateWorkflowName and mark the data dirty during a refill.
                     m_workflowNameComboBox.removeActionListener(this);
                     m_workflowNameComboBox.removeAllItems();

                     for (int i = 0; i < workflowNameCount; i++)
                     {
                        m_workflowNameComboBox.addItem(workflowName[i]);
                     }

                     m_workflowNameComboBox.setSelectedIndex(0);

                     m_workflowNameComboBox.addActionListener(this);
                  }
               }
            }
         }
      }
      catch (Exception ex)
      {
         // Session failures are logged; the combo keeps whatever it held before the failure.
         VWDebug.logException(ex);
      }
   }

   /**
    * Update the workflow name
    */
   private void updateWorkflowName()
   {
      // Writes the selected name into the instruction; this requires a non-null definition and a
      // selected item.
      VWInstruction.CreateInstructionSetWorkClass(m_instructionDef, m_workflowNameComboBox.getSelectedItem().toString());
      // Marks the authorization data as modified so the instruction change is noticed.
      m_authPropertyData.setDirty();

      // The editors receive the same name that was just stored, keeping table lookups in step with
      // the instruction.
      String workflowName = (m_workflowNameComboBox.getSelectedItem()).toString();
      if (m_fieldNameCellEditor != null)
         m_fieldNameCellEditor.setWorkflowName(workflowName);
      if (m_expressionCellEditor != null)
         m_expressionCellEditor.setWorkflowName(workflowName);
   }
}
