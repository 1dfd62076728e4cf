/*
 * Lets the user attach the rule set chosen in a combo box to the steps of one map for one usage
 * type, and detach it again. The constructor sizes the dialog and builds the controls, and
 * reinitialize then fills the map and rule set boxes. Any change in the rule set, map or type box
 * runs reinitializeLists, which refills the add/remove panel with the steps valid for that type
 * and marks the ones already using the rule set. When the user moves steps, listUpdated rewrites
 * each step's rule set names in place, collects the changed nodes in m_stepVector, marks the
 * shared property data dirty and notifies listeners, who read the nodes through getItemsChanged.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWStepsListCellRenderer;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog used to map a rule set to a step.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class VWRuleSetUsageDialog extends VWModalDialog implements ActionListener, IVWListUpdateListener, IVWPropertyChangeSource
{
  // member variables
  private VWAuthPropertyData      m_authPropertyData = null;	
  // Nodes changed by the most recent add or remove action. Each such action replaces it with a
  // fresh Vector, and it stays null until the first one.
  private Vector 		  m_stepVector = null;
  // member controls
  private JComboBox			  m_ruleSetComboBox = null;
  private JComboBox			  m_submapComboBox = null;
  // The selected index (0, 1 or 2) is passed as the type argument to the map node rule set getters
  // and setters. It also picks the filter used in isValidStep.
  private JComboBox			  m_typeComboBox = null;
  // Shows the steps valid for the current type on one side and the steps already using the
  // selected rule set on the other.
  private VWAddRemovePanel	 	  m_addRemovePanel = null;
  private JButton			  m_closeButton = null;
  private JButton			  m_helpButton = null;
  
  // constructor
  
  public VWRuleSetUsageDialog(VWAuthPropertyData authPropertyData)
  {
    // The property data must not be null, because its main container is read before the try block.
    super(authPropertyData.getMainContainer());
    
    try
    {
      // save passed parameters
      
      m_authPropertyData = authPropertyData;
      
      // set up dialog
      
      Dimension dim = VWStringUtils.stringToDimension(VWResource.s_ruleSetUsageDialogDim);
      
      // When the size resource yields no dimension, the dialog falls back to 600 by 400 pixels.
      if (dim != null)
      {
        setSize(dim);
      }
      else
      {
        setSize(new Dimension(600, 400));
      }
      
      setTitle(VWResource.s_ruleSetUsage);
      
      // create controls
      
      createControls();
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }

  // public methods
  
  public void reinitialize(VWRuleSetDefinition ruleSetDef)
  {
    // set up combo boxes
    
    initializeSubmapComboBox();
    // The map box is filled first because selecting a rule set fires this dialog's action handler.
    // That handler rebuilds the step lists from the current map selection, so the maps must
    // already be in place.
    initializeRuleSetComboBox();
    
    // select default rule set
    
    m_ruleSetComboBox.setSelectedItem(ruleSetDef);
  }
  
  // True only while the map box holds at least one entry. It returns false once releaseReferences
  // has cleared the box.
  public boolean hasMaps()
  {
    if (m_submapComboBox != null)
    {
      return (m_submapComboBox.getModel().getSize() > 0);
    }
    
    return false;
  }
  
  // Detaches this dialog from the combo boxes and the add/remove panel and empties them. After
  // this call, reinitialize and the list rebuild must not run, since they read the nulled fields.
  public void releaseReferences()
  {
    // remove controls
    
    if (m_ruleSetComboBox != null)
    {
      m_ruleSetComboBox.removeActionListener(this);
      // The listener is removed first so that emptying the box does not trigger another list
      // rebuild.
      m_ruleSetComboBox.removeAllItems();
      m_ruleSetComboBox = null;
    }
    
    if (m_submapComboBox != null)
    {
      m_submapComboBox.removeActionListener(this);
      m_submapComboBox.removeAllItems();
      m_submapComboBox = null;
    }
    
    if (m_typeComboBox != null)
    {
      m_typeComboBox.removeActionListener(this);
      m_typeComboBox.removeAllItems();
      m_typeComboBox = null;
    }
    
    if (m_addRemovePanel != null)
    {
      m_addRemovePanel.removeListUpdateListener(this);
      m_addRemovePanel.removeReferences();
      m_addRemovePanel = null;
    }
  }	
  
  // interface methods
  
  public void actionPerformed(ActionEvent event)
  {
    try
    {
      Object source = event.getSource();
      
      // The rule set, map and type boxes all lead to the same rebuild, because each of them
      // decides which steps are listed and which count as selected.
      if (source.equals(m_ruleSetComboBox))
      {
        reinitializeLists();
      }
      else if (source.equals(m_submapComboBox))
      {
        reinitializeLists();
      }
      else if (source.equals(m_typeComboBox))
      {
        reinitializeLists();
      }
      else if (source.equals(m_closeButton))
      {
        // Closing only hides the dialog. Each step change was already written to its node when the
        // step was moved, so nothing is left to apply or undo.
        setVisible(false);
      }
      else if (source.equals(m_helpButton))
      {
        VWHelp.displayPage("designer/vwrulesetusagedialog.htm");
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }

  // The add/remove panel calls this after the user moves steps; any event type other than the two
  // handled here is ignored.
  public void listUpdated(Object source, int nEventType, Object[] items)
  {
    switch (nEventType)
    {
      case 1: // items added
      {
        addRuleSetToSteps(items);
        break;
      }
      
      case 2: // items removed
      {
        removeRuleSetFromSteps(items);
        break;
      }
    }
  }
  
  // IVWPropertyChangeSource methods
  
  public void notifyPropertyChange()
  {
    // nothing to do
  }
  
  // Returns the vector itself rather than a copy, holding the nodes from the latest add or remove.
  // It is null if neither has happened yet.
  public Vector getItemsChanged()
  {
    return m_stepVector;
  }

  // private helper methods
  
  private void createControls()
  {
    try
    {
      // create UI
      
      getContentPane().setLayout(new GridBagLayout());
      
      // Builds a two-column grid with labels at natural size in column 0 and controls taking the
      // spare width in column 1. The step panel and the button row span both columns below them.
      GridBagConstraints gbCons = new GridBagConstraints();
      
      gbCons.anchor = GridBagConstraints.NORTHWEST;
      gbCons.gridx = 0;
      gbCons.gridy = 0;
      gbCons.gridwidth = 1;
      gbCons.gridheight = 1;
      gbCons.fill = GridBagConstraints.NONE;
      gbCons.weightx = 0;
      gbCons.weighty = 0;
      gbCons.insets = new Insets(9, 9, 3, 3);
      getContentPane().add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(VWResource.s_ruleSets)), gbCons);
      
      m_ruleSetComboBox = new JComboBox();
      m_ruleSetComboBox.addActionListener(this);
      
      gbCons.gridx++;
      gbCons.fill    = GridBagConstraints.HORIZONTAL;
      gbCons.weightx = 1;
      getContentPane().add(m_ruleSetComboBox, gbCons);
      
      gbCons.gridx = 0;
      gbCons.gridy++;
      gbCons.fill    = GridBagConstraints.NONE;
      gbCons.weightx = 0;
      gbCons.insets = new Insets(3, 9, 3, 3);
      getContentPane().add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(filenet.vw.toolkit.utils.resources.VWResource.s_submap)), gbCons);
      
      m_submapComboBox = new JComboBox();
      m_submapComboBox.addActionListener(this);
      
      gbCons.gridx++;
      gbCons.fill    = GridBagConstraints.HORIZONTAL;
      gbCons.weightx = 1;
      getContentPane().add(m_submapComboBox, gbCons);
      
      gbCons.gridx = 0;
      gbCons.gridy++;
      gbCons.fill    = GridBagConstraints.NONE;
      gbCons.weightx = 0;
      getContentPane().add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_colon.toString(filenet.vw.toolkit.utils.resources.VWResource.s_type)), gbCons);
      
      Vector names = new Vector();
      
      // The position of each entry becomes the type index used with the map nodes. Reordering or
      // inserting entries therefore changes which rule set list is read and written, and which
      // filter isValidStep applies.
      names.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_beforeExecution);
      names.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_onSave);
      names.addElement(filenet.vw.toolkit.utils.resources.VWResource.s_afterCompletion);
      
      m_typeComboBox = new JComboBox(names);
      m_typeComboBox.addActionListener(this);
      
      gbCons.gridx++;
      gbCons.fill    = GridBagConstraints.HORIZONTAL;
      gbCons.weightx = 1;
      getContentPane().add(m_typeComboBox, gbCons);
      
      m_addRemovePanel = new VWAddRemovePanel(10);
      m_addRemovePanel.setAvailableItemName(filenet.vw.toolkit.utils.resources.VWResource.s_availableSteps);
      m_addRemovePanel.setSelectedItemName(filenet.vw.toolkit.utils.resources.VWResource.s_selectedSteps);
      m_addRemovePanel.enableSorting(3);
      m_addRemovePanel.addListUpdateListener(this);
      m_addRemovePanel.setListCellRenderer(new VWStepsListCellRenderer(null));
      
      gbCons.gridx = 0;
      gbCons.gridy++;
      gbCons.gridwidth = 2;
      gbCons.fill    = GridBagConstraints.BOTH;
      gbCons.weightx = 1;
      // Only this row gets vertical weight, so resizing the dialog grows the step lists.
      gbCons.weighty = 1;
      getContentPane().add(m_addRemovePanel, gbCons);
      
      JPanel bottomPanel = new JPanel(new FlowLayout());
      
      m_closeButton = new JButton(VWResource.s_closeStr);
      m_closeButton.addActionListener(this);
      bottomPanel.add(m_closeButton, gbCons);
      
      m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
      m_helpButton.addActionListener(this);
      bottomPanel.add(m_helpButton, gbCons);
      
      // gridwidth is still 2 from the step panel row, so the button row also spans both columns.
      gbCons.gridy++;
      gbCons.fill    = GridBagConstraints.HORIZONTAL;
      gbCons.weightx = 1;
      gbCons.weighty = 0;
      gbCons.insets  = new Insets(6, 9, 6, 3);
      getContentPane().add(bottomPanel, gbCons);
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }
  
  // Collects all rule sets from the property data and sorts them into a new model. The model is
  // installed in finally, so the box receives a model, possibly empty, even when reading fails.
  private void initializeRuleSetComboBox()
  {
    DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
    
    try
    {
      if (m_authPropertyData != null)
      {
        VWRuleSetDefinition[] ruleSetDefs = m_authPropertyData.getRuleSets();
        
        if (ruleSetDefs != null &&
            ruleSetDefs.length > 0)
        {
          // sort rule set definitions
          
          VWQuickSort sortRuleSets = new VWQuickSort(ruleSetDefs, 0);
          
          sortRuleSets.sort(0, ruleSetDefs.length);
          
          // add all rule set definitions
          
          for (int i = 0; i < ruleSetDefs.length; i++)
          {
            comboBoxModel.addElement(ruleSetDefs[i]);
          }
        }
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
    finally
    {
      // update combo box
      
      m_ruleSetComboBox.setModel(comboBoxModel);
    }
  }
  
  // Puts "Workflow" first when the map cache holds it, then the other map names after sorting,
  // skipping blank ones. Like the rule set box, the new model is installed in finally even when
  // reading fails.
  private void initializeSubmapComboBox()
  {
    DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
    
    try
    {
      if (m_authPropertyData != null)
      {
        // get all sub maps for this workflow
        
        Vector mapNamesVec = new Vector();
        VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getCurrentMapDefinitions();
        
        if (mapDefs != null)
        {
          // add "Workflow" if main map is present
          
          if (m_authPropertyData.getMapCache().get("Workflow", false) != null)
          {
            comboBoxModel.addElement("Workflow");
          }
          
          // add the rest of the map names
          
          for (int i = 0; i < mapDefs.length; i++)
          {
            // The main map is skipped here because it was already placed first. For maps Workflow,
            // Review and Approve, only Review and Approve reach the sort.
            if (VWStringUtils.compare(mapDefs[i].getName(), "Workflow") != 0)
            {
              mapNamesVec.addElement(mapDefs[i].getName());
            }
          }
        }
        
        if (mapNamesVec != null &&
            mapNamesVec.size() > 0)
        {
          String[] mapNames = new String[mapNamesVec.size()];
         
          mapNamesVec.copyInto(mapNames);
          
          // sort map names
          
          VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
          
          sortMap.sort(0, mapNames.length);
          
          // add each non-empty map name
          
          for (int i = 0; i < mapNames.length; i++)
          {
            if (VWStringUtils.compareIgnoreCase(mapNames[i], "") == 0)
            {
              continue;
            }
            
            comboBoxModel.addElement(mapNames[i]);
          }
        }
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
    finally
    {
      // update combo box
      
      m_submapComboBox.setModel(comboBoxModel);
    }
  }
  
  // Every step valid for the chosen type goes to the available array unselected. Those whose rule
  // set names for that type include the selected rule set also go to the selected array, marked
  // selected. A step that uses the rule set is thus in both arrays, as separate VWStepItem objects
  // wrapping the same node.
  private void reinitializeLists()
  {
    try
    {
      // create step list, mark items as not selected
      
      Vector availableStepsVector = new Vector();
      VWMapNode[] availableMapNodes = getAvailableMapNodes();
      
      if (availableMapNodes != null &&
	  availableMapNodes.length > 0)
      {
        for (int i = 0; i < availableMapNodes.length; i++)
        {
          VWStepItem stepItem = new VWStepItem(availableMapNodes[i].getName(), availableMapNodes[i]);
          stepItem.setSelected(false);
          availableStepsVector.addElement(stepItem);
        }
      }
      
      // With no steps this array has length zero rather than being null, so the panel receives
      // empty arrays.
      VWStepItem[] availableSteps = new VWStepItem[availableStepsVector.size()];
      
      availableStepsVector.copyInto(availableSteps);
      
      // create step list, mark items as selected
      
      Vector selectedStepsVector = new Vector();
      // The search runs only over the already filtered nodes, so a selected step is always one
      // that is valid for the current type.
      VWMapNode[] selectedMapNodes = getSelectedMapNodes(availableMapNodes);
      
      if (selectedMapNodes != null &&
	  selectedMapNodes.length > 0)
      {
        for (int i = 0; i < selectedMapNodes.length; i++)
        {
          VWStepItem stepItem = new VWStepItem(selectedMapNodes[i].getName(), selectedMapNodes[i]);
          stepItem.setSelected(true);
          selectedStepsVector.addElement(stepItem);
        }
      }
      
      VWStepItem[] selectedSteps = new VWStepItem[selectedStepsVector.size()];
      
      selectedStepsVector.copyInto(selectedSteps);
      
      // initialize add/remove panel with selected steps
      
      m_addRemovePanel.initializeLists(availableSteps, selectedSteps);
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }
  
  // Returns the steps of the map chosen in the map box that pass isValidStep. It returns null when
  // there is no property data, no map entry, no workflow definition, no such map, no steps, or an
  // exception is logged before the array is built.
  private VWMapNode[] getAvailableMapNodes()
  {
    VWMapNode[] stepDefs = null;
    
    try
    {
      if (m_authPropertyData != null &&
	  m_submapComboBox.getItemCount() > 0)
      {
        // get the workflow definition
        
        VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
        
        if (wfDef != null)
        {
          String mapName = (String) m_submapComboBox.getSelectedItem();
          
          // When no map is selected, the first entry in the box is used.
          if (mapName == null &&
              m_submapComboBox.getItemCount() > 0)
          {
            mapName = (String) m_submapComboBox.getItemAt(0);
          }
          
          // get the map definition
          
          VWMapDefinition mapDef = wfDef.getMap(mapName);
          
          if (mapDef != null)
          {
            // get the steps
            
            VWMapNode[] mapNodes = mapDef.getSteps();
            
            if (mapNodes != null &&
        	mapNodes.length > 0)
            {
              // collect the steps valid for the selected type
        
              Vector stepDefVector = new Vector();
        
              for (int i = 0; i < mapNodes.length; i++)
              {
                if (isValidStep(mapNodes[i]))
                {
                  stepDefVector.addElement(mapNodes[i]);
                }
              }
              
              // add to array
              
              stepDefs = new VWMapNode[stepDefVector.size()];
              
              stepDefVector.copyInto(stepDefs);
            }
	  }
        }
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }

    return stepDefs;
  }

  // Filters steps by the usage type chosen in the type box. Index 0 admits every recognised step
  // type except code 0, index 1 admits only general and start-general steps, and index 2 admits
  // every recognised type. Any other index, such as -1 when nothing is selected, admits none.
  private boolean isValidStep(VWMapNode mapNode)
  {
    int nStepType = VWStepUtils.getStepType(mapNode);
    
    if (nStepType == -1)
    {
      // ignore steps without a recognized type
      
      return false;
    }
    
    switch (m_typeComboBox.getSelectedIndex())
    {
      case 0: // before execution
        
        // So a step whose type code is 0 is left out under the first usage type yet listed under
        // the third.
        if (nStepType == 0)
        {
          return false;
        }
        
        return true;
        
      case 1: // on save
        
        if (VWStepUtils.isGeneralStep(nStepType) ||
            VWStepUtils.isStartGeneralStep(nStepType))
        {
          return true;
        }
        
        return false;
        
      case 2: // after completion
        
        return true;
    }
    
    return false;
  }

  // Keeps the given nodes whose rule set names for the current type resolve to a definition equal
  // to the selected rule set. For example, a node naming A and B is kept when B is selected. Null
  // or empty input gives null.
  private VWMapNode[] getSelectedMapNodes(VWMapNode[] availableMapNodes)
  {
    VWMapNode[] stepDefs = null;
    
    try
    {
      if (availableMapNodes != null &&
	  availableMapNodes.length > 0)
      {
        Vector stepDefVector = new Vector();
        
        VWRuleSetDefinition ruleSetDef = (VWRuleSetDefinition) m_ruleSetComboBox.getSelectedItem();
        
        int nType = m_typeComboBox.getSelectedIndex();
        
        for (int i = 0; i < availableMapNodes.length; i++)
        {
          String[] ruleSetNames = availableMapNodes[i].getRuleSetNames(nType);
          
          // Names are resolved to definitions before matching, so this side compares with the
          // definition's equals, while removal compares raw names.
          VWRuleSetDefinition[] ruleSetDefs = m_authPropertyData.getRuleSetsByName(ruleSetNames);
          
          if (ruleSetDefs != null &&
              ruleSetDefs.length > 0)
          {
            for (int j = 0; j < ruleSetDefs.length; j++)
            {
              if (ruleSetDefs[j].equals(ruleSetDef))
              {
                stepDefVector.addElement(availableMapNodes[i]);
                // Stopping at the first match means a node that lists the rule set twice is still
                // added only once.
                break;
              }
            }
          }
        }
        
        // add to array
        
        stepDefs = new VWMapNode[stepDefVector.size()];
        
        stepDefVector.copyInto(stepDefs);
      }
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }

    return stepDefs;
  }

  // Appends the selected rule set's name to each moved step's names for the current type, for
  // example A becoming A, B when B is selected. It writes the list back to the node and records
  // the node. The name is appended without checking whether it is already present.
  private void addRuleSetToSteps(Object[] items)
  {

    try
    {
      // A new vector per action means getItemsChanged reports only this batch of nodes.
      m_stepVector = new Vector();

      VWRuleSetDefinition ruleSetDef = (VWRuleSetDefinition) m_ruleSetComboBox.getSelectedItem();

      int nType = m_typeComboBox.getSelectedIndex();

      for (int i = 0; i < items.length; i++)
      {
        VWStepItem item = (VWStepItem) items[i];

        VWMapNode mapNode = item.getDef();

        if (mapNode != null &&
            mapNode instanceof VWMapNode)
        {
          // get the current rule sets
          
          Vector tempRuleSets = new Vector();
        
          String[] currentRuleSetNames = mapNode.getRuleSetNames(nType);
          
          if (currentRuleSetNames != null && currentRuleSetNames.length > 0)
          {
            for (int j = 0; j < currentRuleSetNames.length; j++)
            {
              tempRuleSets.addElement(currentRuleSetNames[j]);
            }
          }
        
          // add the new rule set
        
          tempRuleSets.addElement(ruleSetDef.getName());
        
          // save the updated rule set list in the step
          
          currentRuleSetNames = new String[tempRuleSets.size()];
        
          tempRuleSets.copyInto(currentRuleSetNames);
          
          // The node is changed in place. setDirty and ADDED_STEP then tell listeners that
          // m_stepVector holds the changed nodes.
          mapNode.setRuleSets(nType, currentRuleSetNames);
          
          // Marks the item as reinitializeLists marks items on the selected side.
          item.setSelected(true);
	  
          this.m_stepVector.addElement(mapNode);

        }
      }
      
      // mark the property data as changed
      m_authPropertyData.setDirty();
      
      // notify property change
      m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_STEP);
    }
    catch (Exception e)
    {
      // An exception partway through leaves the nodes already processed changed, but skips
      // setDirty and the notification.
      VWDebug.logException(e);
    }
  }

  // Does the reverse of addRuleSetToSteps: it drops every occurrence of the selected rule set's
  // name from each moved step's names for the current type, so A, B, A with A selected becomes B.
  // It then records the node, marks the data dirty and sends REMOVED_STEP.
  private void removeRuleSetFromSteps(Object[] items)
  {
    try
    {
      m_stepVector = new Vector();
      
      VWRuleSetDefinition ruleSetDef = (VWRuleSetDefinition) m_ruleSetComboBox.getSelectedItem();
      
      int nType = m_typeComboBox.getSelectedIndex();
      
      for (int i = 0; i < items.length; i++)
      {
        VWStepItem item = (VWStepItem) items[i];
        
        VWMapNode mapNode = item.getDef();
        
        if (mapNode != null &&
            mapNode instanceof VWMapNode)
        {
         
          // get the current rule sets
          
          Vector tempRuleSets = new Vector();
        
          String[] currentRuleSetNames = mapNode.getRuleSetNames(nType);
          
          if (currentRuleSetNames != null && currentRuleSetNames.length > 0)
          {
            for (int j = 0; j < currentRuleSetNames.length; j++)
            {
              if (VWStringUtils.compare(currentRuleSetNames[j], ruleSetDef.getName()) != 0)
              {
                tempRuleSets.addElement(currentRuleSetNames[j]);
              }
            }
          }
        
          // save the updated rule set list in the step
          
          currentRuleSetNames = new String[tempRuleSets.size()];
        
          tempRuleSets.copyInto(currentRuleSetNames);
          
          mapNode.setRuleSets(nType, currentRuleSetNames);
          
          // Marks the item as unselected, matching the available-side items built by
          // reinitializeLists.
          item.setSelected(false);
          
          m_stepVector.addElement(mapNode);
      }
    }
 
    // mark the property data as changed
    m_authPropertyData.setDirty();
    
    // notify property change
    m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_STEP);
    }
    catch (Exception e)
    {
      VWDebug.logException(e);
    }
  }
}
