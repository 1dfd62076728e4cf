package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *  Base class for the step properties panels. This class provides the basic
 *  functionality.
 */
public abstract class VWBaseStepPropertiesPanel extends JPanel implements
      ItemListener, IVWMapChangedListener, IVWPropertyChangeListener,
      IVWStepPropertiesPanel, IVWTableActionListener
{
   /**
    * Null until init and again after releaseReferences. isCurrentMapEditable and init dereference
    * it without a check.
    */
   protected VWAuthPropertyData m_authPropertyData = null;

   // Returns whether current map is editable or not.
   public boolean isCurrentMapEditable()
   {
      return (m_authPropertyData.isCurrentMapEditable());
   } // end isCurrentMapEditable

   // Implementation of ItemListener interface.
   public void itemStateChanged(ItemEvent event)
   {
      Object eventItem = null;

      try
      {
         // We're only interested in item-selected events.
         if (event.getStateChange() != ItemEvent.SELECTED)
            return;
         // Extract Step object from ItemEvent.
         eventItem = event.getItem();
         // Selections that are not map nodes are ignored.
         if ((eventItem != null) && (eventItem instanceof VWMapNode))
         {
            performStepSelection((VWMapNode) eventItem);
         } // end if
      } // end try
      catch (Exception e)
      {
         VWDebug.logException(e);
      } // end catch
   } // end itemStateChanged

   // Implementation of IVWMapChangedListener interface.
   public void mapChanged(VWMapChangedEvent event)
   {
      // Determine which map event occurred and take the appropriate action.
      switch (event.getID())
      {
         // new map definition
         case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
            // Unlike the other handlers, exceptions from these derived calls are not caught here
            // and reach the notifier.
            performNewMapDefinition();
            break;
         // items added to map
         case VWMapChangedEvent.ITEMS_ADDED:
            performItemsAddedToMap();
            break;
         // items removed from map
         case VWMapChangedEvent.ITEMS_REMOVED:
            performItemsRemovedFromMap();
            break;
         // Any other map event ID is ignored.
         default:
            break;
      }
   } // end mapChanged

   // Implementation of IVWPropertyChangeListener interface.
   public void propertyChange(VWPropertyChangeEvent event)
   {
      try
      {
         int eventID = event.getID();
         // The event source must implement IVWPropertyChangeSource. Otherwise the
         // ClassCastException is logged and the change is dropped.
         IVWPropertyChangeSource source = (IVWPropertyChangeSource) event
               .getSource();
         Vector itemsChanged = source.getItemsChanged();
         performPropertyChange(eventID, itemsChanged);
      } // end try
      catch (Exception e)
      {
         VWDebug.logException(e);
      } // end catch
   } // end propertyChange()

   // Initializes the derived Panel.
   public void init(VWAuthPropertyData authPropertyData)
   {
      try
      {
         // Store call parameter.
         m_authPropertyData = authPropertyData;

         // Call derived method for any initializations.
         initUIControls();

         // Add self as listener after controls have been set up.
         m_authPropertyData.getSelectionChangeEventNotifier()
               .addItemListener(this);
         // If one registration throws, the later ones are skipped and only logged, so the panel
         // misses those events.
         m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(
               this);
         m_authPropertyData.getTableActionEventNotifier()
               .addTableActionListener(this);
         m_authPropertyData.getPropertyChangeEventNotifier()
               .addPropertyChangeListener(this);
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   } // end init

   // Event dispatching methods which must be implemented by derived classes.
   protected abstract void performStepSelection(VWMapNode step);

   protected abstract void performNewMapDefinition();

   protected abstract void performItemsAddedToMap();

   protected abstract void performItemsRemovedFromMap();

   protected abstract void performPropertyChange(int eventID, Vector items);

   // Displays the specific help page corresponding to the current derived panel.
   public abstract void displayHelpPage();

   // Drives the derived method responsible for setting up the UI controls.
   protected abstract void initUIControls();

   // Drives the derived method responsible for stopping pending table-driven operations.
   protected abstract void performStopTableEditing();

   // Releases any references to any/all objects referenced by this class.
   public void releaseReferences()
   {
      // Only clears the field. The listener registrations made in init stay with the notifiers.
      m_authPropertyData = null;
   } // end releaseReferences()
   
   /**
    * Implementation of {@link IVWTableActionListener#tableActionPerformed}
    * Derived classes should implement
    * {@link VWBaseStepPropertiesPanel#performStopTableEditing} to
    * notify the implementor to stop any editing in a table.
    */
   public void tableActionPerformed(VWTableActionEvent event)
   {
      try
      {
         // Every table action ID other than the stop-editing one is ignored.
         int actionID = event.getID();
         // stop table editing
         if(actionID == 100)     
         {
            performStopTableEditing();
         }
      } // end try
      catch (Exception e)
      {
         VWDebug.logException(e);
      } // end catch
   }
} // end VWBaseStepPropertiesPanel
