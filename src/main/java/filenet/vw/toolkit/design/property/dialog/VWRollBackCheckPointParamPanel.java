/*
 * Edits a roll-back checkpoint instruction's redo expression, optional map and list of fields
 * excluded from roll-back. init builds three stacked bordered sections and registers for map and
 * property change notices. setInstructionDefinition then loads the instruction into the controls,
 * and user edits are written straight back through VWInstruction and mark the shared
 * VWAuthPropertyData dirty. Map additions, removals and renames, and field additions, rebuild the
 * controls by reloading the same instruction, while field removals and renames first patch the
 * excluded-field list. init must run before any other method, since every handler uses controls it
 * creates.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 *  This class handles the RollBackCheckPoint instruction configuration
 */
public class VWRollBackCheckPointParamPanel extends JPanel implements ActionListener,
                                                                      IVWToolbarBorderActionListener,
                                                                      IVWPropertyChangeListener,
                                                                      IVWExpressionTextFieldListener,
                                                                      IVWMapChangedListener

{
   /**
    * Each of the three sections is a VWToolbarBorder whose client panel holds one control; the
    * submap border is built with toolbar id 16384 and is the only one whose toolbar actions are
    * handled.
    */
   private VWToolbarBorder            m_booleanBorder = null;
   private VWExpressionTextField      m_booleanTextField = null;
   private VWToolbarBorder            m_submapBorder = null;
   private JComboBox                  m_submapComboBox = null;
   private VWToolbarBorder            m_fieldBorder = null;
   private VWFieldAddRemovePanel      m_fieldAddRemovePanel = null;
   /**
    * Shared by the three init*Controls methods; each resets every constraint it uses before adding
    * its section, so call order carries no settings from one row to the next.
    */
   private GridBagConstraints         m_gbCons = null;
   /**
    * Set in init and used for the map cache, field list, notifiers and setDirty.
    */
   private VWAuthPropertyData         m_authPropertyData = null;
   /**
    * Stays null until setInstructionDefinition is called; a null value disables the controls.
    */
   private VWInstructionDefinition    m_instructionDef = null;

   /**
    * Constructor
    *
    */
   public VWRollBackCheckPointParamPanel()
   {
   }
   //----------------------------------------------------------------------------
   //                 I n t e r f a c e s
   //
   // public           void init( VWAuthPropertyData authPropertyData )
   // public           void setInstructionDefinition( VWInstructionDefinition instructionDef )
   // public           void toolbarBorderActionPerformed( VWToolbarBorderActionEvent event )
   // public           void actionPerformed( ActionEvent event )
   // public           void propertyChange( VWPropertyChangeEvent event )
   // public           void textUpdated( VWExpressionTextFieldEvent event )
   // public           void mapChanged( VWMapChangedEvent event )
   //----------------------------------------------------------------------------


   /**
    * This class initializes UI components
    * @param authPropertyData      the parameter object for this authoring property dialog 
    */
   public void init( VWAuthPropertyData authPropertyData )
   {
      // Stored first because the renderer and field panel built below receive it, and
      // initMapComboBox fills nothing while it is null.
      m_authPropertyData = authPropertyData;      
      this.setLayout( new GridBagLayout() );
      m_gbCons = new GridBagConstraints();
      // The sections go into rows 0, 1 and 2 in this order; only the field row gets vertical
      // weight, so it takes any extra height.
      initReDoFlagControls();
      initSubmapControls();
      initRollbackFieldsControls();
      // Listeners are registered last, after all controls exist, because the handlers call
      // setInstructionDefinition, which touches every control.
      m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
      m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this );
   }


   /**
    * This class sets the instruction definition for the UI controls
    * @param instructionDef     the instruction definition
    */
   public void setInstructionDefinition( VWInstructionDefinition instructionDef )
   {
      // Any exception is logged and the method returns; init must have run first, as the controls
      // used here are created there.
      try
      {
         m_instructionDef = instructionDef;
         // Rebuilt on every load so the combo reflects the current map cache before the
         // instruction's submap is selected in it.
         initMapComboBox();

         // Listeners are detached while the controls are loaded and re-added at the end, so the
         // values set here do not reach updateBooleanTextField or performSubmapAction and do not
         // mark the data dirty.
         m_booleanTextField.removeExpressionTextFieldListener( this );
         m_submapComboBox.removeActionListener( this );

         if ( m_instructionDef != null )
         {
            String redoFlag = VWInstruction.RollBackCheckPointInstructionGetReDoFlag( m_instructionDef );
            String submap = VWInstruction.RollBackCheckPointInstructionGetMap( m_instructionDef );
            String [] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList( m_instructionDef );

            m_booleanTextField.setText( redoFlag );
            m_booleanTextField.setEnabled( true );
            // A null submap selects index 0, the none item that initMapComboBox adds first.
            if ( submap != null )
               m_submapComboBox.setSelectedItem( submap );
            else 
               m_submapComboBox.setSelectedIndex( 0 );
            m_submapComboBox.setEnabled( true );

            // The field panel gets the workflow's fields as its choices and the instruction's
            // stored list as its current value.
            initRollBackAddRemoveFieldsPanelValue( nonRollBackFields );
         }
         else
         {
            m_booleanTextField.setText( "" );
            m_booleanTextField.setEnabled( false );
            m_submapComboBox.setEnabled( false );
            // With no instruction the field panel is cleared by passing null for the instruction,
            // choices and value.
            m_fieldAddRemovePanel.init( null, null, null );
         }
 
         m_booleanTextField.addExpressionTextFieldListener( this );
         m_submapComboBox.addActionListener( this );
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
      }
   }


   /**
    * This class handles the toolbar border action events
    * @param event     the toolbar border action event
    */
   public void toolbarBorderActionPerformed( VWToolbarBorderActionEvent event )
   {
      try
      {
         // Only the submap border is handled, and only for id 16384, the id it was created with in
         // initSubmapControls; every other event is ignored.
         if ( event.getSource() == m_submapBorder )
         {
            switch( event.getID() )
            {
            case 16384:
               performGotoAction();
               break;

            default:
               break;
            }
         }
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
      }
   }


   /**
    * This method handles action events
    * @param       event  the action event
    */
   public void actionPerformed( ActionEvent event )
   {
      try
      {
         Object src = event.getSource();
         // Selection changes in the map combo are written to the instruction; while
         // initMapComboBox or setInstructionDefinition runs, this listener is detached.
         if ( src == m_submapComboBox )
            performSubmapAction();
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
      }
   }


   /**
    * This handler code will be called by the VWPropertyChangeEventGenerator
    * event generator for handling each property change event for a notify object.
    * @param event                  the property change event
    */
   public void propertyChange( VWPropertyChangeEvent event )
   {
      try
      {
         Object src = event.getSource();
         // The source must implement IVWPropertyChangeSource; another type raises a
         // ClassCastException, which the catch logs, and nothing changes.
         IVWPropertyChangeSource changeSrc = ( IVWPropertyChangeSource )src;
         // For removals the first element is the deleted name, and for renames a String array of
         // old and new names, as onDeletedFields and onRenamedFields read them.
         Vector items = changeSrc.getItemsChanged();

         switch( event.getID() )
         {
         case VWPropertyChangeEvent.ADDED_ATTACHMENT:
         case VWPropertyChangeEvent.ADDED_FIELD:
         case VWPropertyChangeEvent.ADDED_WFLGROUP:
            // A new field, attachment or group only changes the available choices, so reloading
            // the same instruction is enough.
            setInstructionDefinition( m_instructionDef );
            break;

         case VWPropertyChangeEvent.REMOVED_ATTACHMENT:
         case VWPropertyChangeEvent.REMOVED_FIELD:
         case VWPropertyChangeEvent.REMOVED_WFLGROUP:
            // Removals and renames must also be written into the instruction's excluded-field list
            // before the reload, which each handler does itself.
            onDeletedFields( items );
            break;

         case VWPropertyChangeEvent.RENAMED_ATTACHMENT:
         case VWPropertyChangeEvent.RENAMED_FIELD:
         case VWPropertyChangeEvent.RENAMED_WFLGROUP:
            onRenamedFields( items );
            break;

         default:
            break;
         }
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
      }
   }

   /**
    * This handler code will be called by the VWExpressionTextFieldEventGenerator
    * event generator for handling each condition text field udpate event for a condition object.
    * @param event       the condition text field update event
    */
   public void textUpdated( VWExpressionTextFieldEvent event )
   {
      // Unlike the other handlers this one has no catch, so an exception from
      // updateBooleanTextField reaches the caller.
      Object src = event.getSource();
      if ( src == m_booleanTextField )
         updateBooleanTextField();
   }

   /**
    * This handler code will be called by the VWMapChangeEventGenerator
    * event generator for handling each map change notification.
    * @param event                  the map change notification
    */
   public void mapChanged( VWMapChangedEvent event )
   {
      switch( event.getID() )
      {
      // Only these map change ids rebuild the combo and reselect the instruction's submap.
      case VWMapChangedEvent.ADDED_MAP:
      case VWMapChangedEvent.REMOVED_MAP:
      case VWMapChangedEvent.RENAMED_MAP:
         setInstructionDefinition( m_instructionDef );
         break;

      default:
         break;
      }
   }

   /**
    * This class initializes the re-do flag controls
    */
   private void initReDoFlagControls()
   {
      m_gbCons.anchor = GridBagConstraints.NORTHWEST;
      m_gbCons.fill = GridBagConstraints.HORIZONTAL;
      m_gbCons.gridx = 0;
      m_gbCons.gridy = 0;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 0.0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth = 1;
      m_gbCons.insets = new Insets( 0,0,0,0 );
        
      m_booleanBorder = new VWToolbarBorder( VWResource.s_resumeProcessingExpressionStr );
      this.add( m_booleanBorder, m_gbCons );
      JPanel booleanPanel = m_booleanBorder.getClientPanel();
      booleanPanel.setLayout( new GridLayout() );
      // The expression field is built from the main container and the shared property data, and
      // registered so that edits reach textUpdated.
      m_booleanTextField = new VWExpressionTextField( m_authPropertyData.getMainContainer(), 
                                                      m_authPropertyData );
      m_booleanTextField.addExpressionTextFieldListener( this );               
      booleanPanel.add( m_booleanTextField );
   }

   /**
    * This class initializes the sub-map controls
    */
   private void initSubmapControls()
   {
      m_gbCons.anchor = GridBagConstraints.NORTHWEST;
      m_gbCons.fill = GridBagConstraints.HORIZONTAL;
      m_gbCons.gridx = 0;
      m_gbCons.gridy = 1;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 0.0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth = 1;
      m_gbCons.insets = new Insets( 0,0,0,0 );
        
      // Built with id 16384, the same id toolbarBorderActionPerformed checks before running the
      // go-to-map action.
      m_submapBorder = new VWToolbarBorder( VWResource.s_mapStr, 16384 );
      m_submapBorder.addToolbarBorderActionNotifier( this );
      this.add( m_submapBorder, m_gbCons );
      JPanel submapPanel = m_submapBorder.getClientPanel();
      submapPanel.setLayout( new GridLayout() );
      m_submapComboBox = new JComboBox();
      m_submapComboBox.setRenderer( new VWMapListCellRenderer( m_authPropertyData ) );
      // Added before initMapComboBox, which removes and re-adds it around the rebuild, so the
      // combo ends with this listener registered once.
      m_submapComboBox.addActionListener( this );
      submapPanel.add( m_submapComboBox );
      this.initMapComboBox();
   }

   /**
    * This class initializes the rollback fields controls
    */
   private void initRollbackFieldsControls()
   {
      m_gbCons.anchor = GridBagConstraints.NORTHWEST;
      m_gbCons.fill = GridBagConstraints.BOTH;
      m_gbCons.gridx = 0;
      // Row 2 is the only row with weighty 1.0 and fill BOTH, so the field panel grows with the
      // dialog.
      m_gbCons.gridy = 2;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 1.0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth = 1;
      m_gbCons.insets = new Insets( 0,0,0,0 );
        
      m_fieldBorder = new VWToolbarBorder( VWResource.s_rollBackFieldsStr );
      this.add( m_fieldBorder, m_gbCons );
      JPanel fieldPanel = m_fieldBorder.getClientPanel();
      fieldPanel.setLayout( new GridLayout() );
      m_fieldAddRemovePanel = new VWFieldAddRemovePanel( m_authPropertyData );
      // m_instructionDef is still null when this runs from init, so the panel starts with no
      // instruction, choices or value.
      m_fieldAddRemovePanel.init( m_instructionDef, null, null );
      fieldPanel.add( m_fieldAddRemovePanel );
   }

   /**
    * This class updates the boolean text field controls
    */
   private void updateBooleanTextField()
   {
      // Every text update writes the whole current text as the redo flag and marks the data dirty;
      // no check is made that the text changed.
      VWInstruction.RollBackCheckPointInstructionSetReDoFlag
      ( m_instructionDef, m_booleanTextField.getText() ); 
      m_authPropertyData.setDirty();
   }

   /**
    * This class initializes the map Combo box
    */
   private void initMapComboBox()
   {
      String [] mapNames = null;
      Vector mapNamesVec = new Vector();

      // The listener is removed while items are cleared and added, because those changes alter the
      // selection and would otherwise run performSubmapAction and rewrite the instruction's map.
      m_submapComboBox.removeActionListener( this );
      try
      {
         if ( m_authPropertyData != null )
         {        
            // The list is rebuilt from scratch: the none item, the three fixed names, then the
            // cached maps.
            m_submapComboBox.removeAllItems();      
            m_submapComboBox.addItem( VWResource.s_noneItemStr );
            m_submapComboBox.addItem( "Workflow" );
            m_submapComboBox.addItem( "Malfunction" );
            m_submapComboBox.addItem( "Terminate" );
               
            VWMapDefinition [] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
            if ( mapDefs != null )
            {
               int len = mapDefs.length;
               for ( int i=0; i<len; i++ )
               {
                  VWMapDefinition def = mapDefs[i];                  
                  String mapName = def.getName();
                  // Cached maps with the fixed names are skipped so those names appear once.
                  // Example: a cache holding Workflow, Sub1 and an empty name yields the none
                  // item, Workflow, Malfunction, Terminate, then Sub1.
                  if ( VWStringUtils.compare( mapName, "Workflow" ) != 0 &&
                       VWStringUtils.compare( mapName, "Malfunction" ) != 0 &&
                       VWStringUtils.compare( mapName, "Terminate" ) != 0 )
                  {
                     mapNamesVec.addElement( mapName );
                  }
               }
               // mapNames stays null when the cache returns null, which skips the sort and leaves
               // only the four fixed items.
               mapNames = new String[ mapNamesVec.size() ];
               mapNamesVec.copyInto( mapNames );
            }
                                 
            if ( mapNames != null && mapNames.length > 0 )
            {
               // Only the custom names are sorted; the fixed entries keep their order at the top.
               VWQuickSort sortMap = new VWQuickSort( mapNames, 0 );
               sortMap.sort( 0, mapNames.length );

               for ( int i=0; i<mapNames.length; i++ )
               {
                  String mapName = mapNames[i];
                  // Empty names pass the filter above and are dropped only here, after sorting.
                  if ( VWStringUtils.compareIgnoreCase( mapName, "" ) != 0 )
                     m_submapComboBox.addItem( mapName );
               }   
            }         
         }  
      }
      catch( Exception ex )
      {
         VWDebug.logException( ex );
      }
      // Re-added after the try, so it is restored even when the rebuild throws.
      m_submapComboBox.addActionListener( this );
   }

   /**
    * This method does the goto map action
    */
   private void performGotoAction()
   {
      try
      {
         // The selected item is sent as is, which may be the none item's text.
         String mapName = ( String )m_submapComboBox.getSelectedItem();
         // Send the go-to-map notification
         m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction
         ( this, 503, mapName );
      }
      catch( Exception ex )
      { 
         VWDebug.logException( ex );
      }
   }

   /**
    * This method performs the map selection and the corresponding actions
    */
   private void performSubmapAction()
   {
      String submapName = null;

      try     
      {
         // The combo holds String items; the none item's text is later turned into null so the
         // instruction stores no map.
         submapName = m_submapComboBox.getSelectedItem().toString();
         // Each cached map gets one client event. A name that matches the selection sends event 1,
         // and any other name sends 2. The loop stops at the first match, so a match leaves the
         // final state at 1. A fixed name such as "Workflow" that is not in the cache only ever
         // sends 2.
         if ( VWStringUtils.compare( submapName, VWResource.s_noneItemStr ) != 0 )
         {
            // When the cache is null or empty no client event is sent, but the selection is still
            // stored below.
            VWMapDefinition [] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();     
            if ( mapDefs != null )
            {
               int mapDefCount = mapDefs.length;
               if ( mapDefCount > 0 )
               {
                  for ( int i=0; i<mapDefCount; i++ )
                  {
                     VWMapDefinition mapDef = mapDefs[i];
                     String mapName = mapDef.getName();
                     if ( VWStringUtils.compare( mapName, submapName ) != 0 )
                        m_submapBorder.clientActionPerformed
                        ( new VWToolbarBorderClientActionEvent
                          ( m_submapBorder.getClientPanel(), 
                            2,
                            16777216 ) );
                     else
                     {
                        m_submapBorder.clientActionPerformed
                        ( new VWToolbarBorderClientActionEvent
                          ( m_submapBorder.getClientPanel(), 
                            1,
                            16777216 ) );                     
                        break;
                     }
                  }         
               }         
            }
         }
         else
         {
            // null, not the none text, is stored for the none choice, and setInstructionDefinition
            // maps a null map back to index 0.
            submapName = null;
            m_submapBorder.clientActionPerformed
            ( new VWToolbarBorderClientActionEvent
              ( m_submapBorder.getClientPanel(), 
                2,
                16777216 ) );
         } 
                  
         // Every selection is written and marked dirty, including one naming no cached map, such
         // as a fixed name.
         VWInstruction.RollBackCheckPointInstructionSetMap( m_instructionDef, submapName );
         m_authPropertyData.setDirty();
      }
      catch( Exception ex )
      { 
         VWDebug.logException( ex );
      }
   }

   /**
    * This method handles the deleted fields notifications sent by the notify object
    * @param items                     the deleted field names
    */
   private void onDeletedFields( Vector items )
   {
      // The instruction's current excluded-field list is read fresh; a null or empty list skips
      // the edit but still reloads below.
      String [] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList( m_instructionDef );
      if ( nonRollBackFields != null )
      {
         int count = nonRollBackFields.length;
         if ( count > 0 )
         {
            // Only the first changed item is taken as the deleted name.
            String deletedFieldName = ( items.elementAt( 0 ) ).toString();    
            Vector fields = new Vector();
            for ( int i=0; i<count; i++ )
            {
               // Every entry equal to that name is dropped, not only the first. Example: a, b, a
               // with a deleted becomes b.
               if ( VWStringUtils.compare( deletedFieldName, nonRollBackFields[i] ) != 0 )
                  fields.addElement( nonRollBackFields[i] );
            }
            String [] newFieldList = new String[ fields.size() ];
            fields.copyInto( newFieldList );
            // The filtered list is written back and the data marked dirty even when no entry
            // matched.
            VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList( m_instructionDef, newFieldList ); 
            m_authPropertyData.setDirty();
         }
      }
      // The reload refreshes the available fields and the panel's value from the updated
      // instruction.
      this.setInstructionDefinition( m_instructionDef );    
   }

   /**
    * This method handles the renamed fields notifications sent by the notify object
    * @param items                     the renamed field names
    */
   private void onRenamedFields( Vector items )
   {
      String [] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList( m_instructionDef );
      if ( nonRollBackFields != null )
      {        
         int count = nonRollBackFields.length;
         if ( count > 0 )
         {
            // The first item must be a String array of old name then new name; another type raises
            // a ClassCastException that propagateschiusura to propertyChange, which logs it.
            String [] renamedField = ( String [] )items.elementAt( 0 );
            String oldName = renamedField[0];
            String newName = renamedField[1];
            // Only the first matching entry is renamed, in the array returned by the getter, which
            // is then set back. Example: a, b, a with a renamed to c becomes c, b, a.
            for ( int i=0; i<count; i++ )
            {
               if ( VWStringUtils.compare( oldName, nonRollBackFields[i] ) == 0 )
               {
                  nonRollBackFields[i] = newName;
                  VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList( m_instructionDef, nonRollBackFields ); 
                  m_authPropertyData.setDirty();
                  break;
               }
            }
         }
      }
      // As after a deletion, the panel is reloaded whether or not a name matched.
      this.setInstructionDefinition( m_instructionDef );    
   }
   
   /**
    * This class initializes the rollback add remove fields panel value
    * @param           nonRollBackFields      the non rollback fields
    */
   private void initRollBackAddRemoveFieldsPanelValue( String [] nonRollBackFields )
   {
      try
      {
         if ( m_authPropertyData != null )
         {
            // Every workflow field except F_Trackers is offered as a choice, while the stored list
            // is passed to the panel unchanged.
            VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
            // With no fields the panel is re-initialised with no available fields.
            if ( fieldDefs != null && fieldDefs.length > 0 )
            {
               Vector fieldsVec = new Vector();
               for ( int i=0; i<fieldDefs.length; i++ )
               {
                  String fieldName = fieldDefs[i].getName();
                  if ( VWStringUtils.compare(fieldName , "F_Trackers" ) != 0 )
                     fieldsVec.addElement(fieldName);
               }
               String[] availableFields = new String[ fieldsVec.size() ];
               fieldsVec.copyInto( availableFields );
               m_fieldAddRemovePanel.init( m_instructionDef, availableFields, nonRollBackFields );
            }
            else
               m_fieldAddRemovePanel.init( m_instructionDef, null, nonRollBackFields );
         }
      }
      catch ( Exception ex )
      {
         VWDebug.logException( ex );
      }  
   }
}
