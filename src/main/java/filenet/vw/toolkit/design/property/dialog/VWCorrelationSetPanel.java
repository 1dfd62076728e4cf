/*
 * Abstract Swing panel for editing a correlation set, with a name field on top, a properties table
 * with a copy/delete toolbar in the middle, and a read-only sample message area at the bottom.
 * Subclasses supply the table model through createCorrelationSetPropertiesTableModel, fill the
 * controls in reinitialize, and save the name in onUpdateName. init() must run before any listener
 * callback, because the callbacks dereference the border, table and model that init builds.
 * Toolbar clicks go to the model's copy and delete for the selected row. Model inserts and deletes
 * move the selection, and each settled selection change resets the toolbar state.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.tables.VWCorrelationSetPropertiesTableModel;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Base class of the correlation set properties panels
 *
 */
abstract class VWCorrelationSetPanel extends JPanel
   implements IVWToolbarBorderActionListener,
   TableModelListener, IVWTableActionListener,
   ListSelectionListener, FocusListener
{
   /**
    * Built in init(); the toolbar source that toolbarBorderActionPerformed compares against, and
    * the target of the client actions sent on selection changes.
    */
   private VWToolbarBorder                                   m_propertiesBorder        = null;  // properties of the correlation set to be updated
   protected JTextField                                      m_name                    = null;  // correlation set name
   private VWTable                                           m_propertiesTable         = null;  // correlation set properties
   protected VWCorrelationSetPropertiesTableModel            m_propertiesTableModel    = null;  // correlation set properties table model
   protected JTextArea                                       m_sampleMsgTextArea       = null;  // sample correlation message
   /**
    * Kept for subclasses; this base class only stores it.
    */
   protected VWAuthPropertyData                              m_authPropertyData        = null;

   /**
    * Constructor
    *
    * @param authPropertyData
    */
   public VWCorrelationSetPanel(VWAuthPropertyData authPropertyData)
   {
      super();

      m_authPropertyData = authPropertyData;
   }
   
   /**
    * SetInstructionDefinition callback
    * 
    * @param instructionDef Contains the instruction definition
    */
   public void setInstructionDefinition(VWInstructionDefinition instructionDef)
   {
      // Subclasses do all the work; this entry point only forwards to the abstract hook.
      reinitialize(instructionDef);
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
         // Events from any other border are ignored, and any exception from the model is logged
         // rather than passed back to the toolbar.
         if (eventSrc == m_propertiesBorder)
         {
            switch (event.getID())
            {
               case 1:  // copy
                  onCopy();
                  break;
               case 16: // delete
                  onDelete();
                  break;
            }
         }
      }
      catch(Exception ex)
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
        switch (event.getType())
        {
        case TableModelEvent.DELETE:
        case TableModelEvent.INSERT:
            // Selects the row just above the last affected row, clamped at 0. For example, an
            // event whose last row is 3 selects row 2, and an event on row 0 selects row 0.
            int nRow = event.getLastRow() - 1;
            if (nRow < 0)
                nRow = 0;

            // existing selection is cleared
            if (nRow == m_propertiesTable.getSelectedRow())
                m_propertiesTable.clearSelection();

            // Clearing first ensures this call changes the selection, so valueChanged runs again
            // and the toolbar state is refreshed even when the target row was already selected.
            m_propertiesTable.setRowSelectionInterval(nRow, nRow);
            break;
        default:
            break;
        }
    }

   /**
    * TableActionPerformed callback
    * 
    * @param event VWTableActionEvent
    */
   public void tableActionPerformed(VWTableActionEvent event)
   {
      switch (event.getID())
      {
      // Event ID 100 commits any in-progress cell edit; the null check covers events that arrive
      // before init() has built the table.
      case 100:
         if (m_propertiesTable != null)
         {
            m_propertiesTable.stopEditing();
         }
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
         // Resets the toolbar state for every settled selection change; only intermediate
         // adjusting events are skipped.
         m_propertiesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_propertiesBorder.getClientPanel(), 2, 16777216));
         
         int rowIndex = m_propertiesTable.getSelectedRow();
         int rowCount = m_propertiesTableModel.getRowCount();
         // Sends the second client action only when a row is selected and it is not the last row;
         // with no selection, or with the last row selected, the reset state stays.
         if (m_propertiesTableModel != null && rowIndex != -1 && rowIndex != rowCount-1)
         {
            m_propertiesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_propertiesBorder.getClientPanel(), 1, 16777216));
         }
      }
   }

   /**
    * FocusGained callback
    * 
    * @param event FocusEvent
    */
   public void focusGained(FocusEvent event)
   {
      // This panel does not need to do anything here.
      // Override this method if there is something needed to be done.
   }
   
   /**
    * FocusLost callback
    * 
    * @param event FocusEvent
    */
   public void focusLost(FocusEvent event)
   {
      // Temporary focus loss, such as switching windows, is ignored, so the name is committed only
      // when focus moves permanently away from the name field.
      if (event.isTemporary())
         return;

      if (event.getComponent().equals(m_name))
      {
         onUpdateName();
      }
   }

   /**
    *  Initialize the panel.
    */
   protected void init()
   {
      setLayout(new GridBagLayout());
      
      GridBagConstraints gbCons = new GridBagConstraints();

      // name panel
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.fill = GridBagConstraints.HORIZONTAL;
      // The name row has weighty 0, so it keeps its preferred height and all extra vertical space
      // goes to the two rows below.
      gbCons.weightx = 1.0;
      gbCons.weighty = 0.0;
      gbCons.gridheight = 1;
      gbCons.gridwidth = 1;
      gbCons.insets = new Insets(0,0,0,0);
            
      VWToolbarBorder nameBorder = new VWToolbarBorder(VWResource.s_name);
      JPanel namePanel = nameBorder.getClientPanel();
      namePanel.setLayout(new BorderLayout());

      m_name = new JTextField();
      m_name.addFocusListener(this);
      namePanel.add(m_name);

      add(nameBorder, gbCons);
      gbCons.gridy++;
      
      // this panel grows with the dialog.
      
      gbCons.fill = GridBagConstraints.BOTH;
      // Because gbCons is not reset afterwards, the sample message row reuses this 0.5 weight, so
      // the two lower rows split the extra height equally.
      gbCons.weighty = 0.5;
      
      // properties panel
      m_propertiesBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_properties, 17);
      // Puts the toolbar into the same state that valueChanged sets before any row is selected.
      m_propertiesBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_propertiesBorder.getClientPanel(), 2, 16777216));
      m_propertiesBorder.addToolbarBorderActionNotifier(this);
      
      JPanel paramPanel = m_propertiesBorder.getClientPanel();
      paramPanel.setLayout(new BorderLayout());

      // The abstract factory is called from init(), so a subclass must have everything its model
      // needs ready before calling init().
      m_propertiesTableModel = createCorrelationSetPropertiesTableModel();
      // This panel listens to both the model and the selection, so tableChanged and valueChanged
      // drive each other through the selection it sets.
      m_propertiesTableModel.addTableModelListener(this);
      m_propertiesTable = new VWTable(m_propertiesTableModel);
      m_propertiesTable.getSelectionModel().addListSelectionListener(this);

      TableColumn tc = m_propertiesTable.getColumnModel().getColumn(0);
      if (tc != null)
         tc.setCellRenderer(new VWToolTipTableCellRenderer());

      paramPanel.add(new JScrollPane(m_propertiesTable), BorderLayout.CENTER);

      add(m_propertiesBorder, gbCons);
      gbCons.gridy++;
      
      // sample message panel
      VWToolbarBorder sampleMsgBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_sampleMessage);
      JPanel sampleMsgPanel = sampleMsgBorder.getClientPanel();
      sampleMsgPanel.setLayout(new BorderLayout());

      m_sampleMsgTextArea = new JTextArea();
      // Read-only; only subclasses fill it with a sample message.
      m_sampleMsgTextArea.setEditable(false);
      sampleMsgPanel.add(new JScrollPane(m_sampleMsgTextArea), BorderLayout.CENTER);

      add(sampleMsgBorder, gbCons);
   }
   
   /**
    *  Called to update the correlation set name
    */
   protected abstract void onUpdateName();
   
   /**
    *  Reinitialize the panel using the specified instruction definition
    *  
    *  @param instructionDef The instruction definition
    */
   protected abstract void reinitialize(VWInstructionDefinition instructionDef);
   
   /**
    *  Create the correlation set properties table model
    */
   protected abstract VWCorrelationSetPropertiesTableModel createCorrelationSetPropertiesTableModel();
   
   /**
    *  Called to copy selected row
    */
   private void onCopy()
   {
      if (m_propertiesTableModel != null)
      {
         // getSelectedRow returns -1 when nothing is selected, and that value goes to the model
         // unchanged.
         m_propertiesTableModel.copy(m_propertiesTable.getSelectedRow());
      }
   }
   
   /**
    *  Called to delete selected row
    */
   private void onDelete()
   {
      if (m_propertiesTableModel != null)
      {
         m_propertiesTableModel.delete(m_propertiesTable.getSelectedRow());
      }
   }
}
