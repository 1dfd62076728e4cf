package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is the general property tab for a system step. It displays the
 * description and function name and provides a parameter dialog when the step's
 * function has input parameters.
 * 
 */
class VWSystemStepGeneralTab extends JPanel implements IVWPropertyTab, IVWMapChangedListener, ItemListener, DocumentListener
{
	/**
	 * Constructor.
	 */
	public VWSystemStepGeneralTab()
	{
	}

	/**
	 * Initializes the property tab with the given property page data.
	 * 
	 * @param authPropertyData
	 *            The property page data.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		// Every step runs inside one try block, so an exception while building the controls is
		// only logged and the listeners below are never registered.
		try
		{
			GridBagConstraints gbCons = null;

			// The field is set first because initFunctionsControls passes it to the functions
			// panel.
			m_authPropertyData = authPropertyData;

			// set the border
			setBorder(new EmptyBorder(5, 5, 5, 5)); // make it look nice...

			this.setLayout(new GridBagLayout());

			// These starting constraints are shared: each init helper increments gridy before
			// adding, so the description lands in row 1 and the functions panel in row 2.
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 2;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.insets = new Insets(2, 2, 2, 2);
			gbCons.weightx = 0;
			gbCons.weighty = 0;

			// The description pane must be built before reinitialize, which touches
			// m_instructionTextArea without a null check.
			initInstructionPane(gbCons);
			initFunctionsControls(gbCons);


			// Clears the text and the functions panel so nothing from a previous step shows before
			// a selection arrives.
			reinitialize();

			// Listeners are added last so that no selection or map event reaches the tab before
			// its controls exist.
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Release property tab resoureces.
	 */
	public void releaseReferences()
	{
		// Calling this a second time, or before init, throws a NullPointerException because the
		// fields are already null.
		m_instructionBorder.releaseReferences();
		m_instructionBorder = null;

		m_instructionPane.removeAll();
		m_instructionPane = null;

		m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener(this);
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
		m_functionsPanel = null;
	}

	/**
	 * This is called when any operation is performed on an existing map. See
	 * VWMapChangedEvent for list of events that occur.
	 * 
	 * @param event
	 *            The map changed event object.
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		switch (event.getID())
		{
		case VWMapChangedEvent.ADDED_MAP:
			// ADDED_MAP and REMOVED_MAP only redisplay the current step. When no step is selected, the
			// controls are cleared.
			setSelectedStep(m_stepDefinition);
			break;

		case VWMapChangedEvent.REMOVED_MAP:
			setSelectedStep(m_stepDefinition);
			break;

		// Timer submap names are updated before the redisplay so that the refreshed view shows the
		// new name.
		case VWMapChangedEvent.RENAMED_MAP:
			// map renamed
			onRenamedMap(event.getEventParams());
			setSelectedStep(m_stepDefinition);
			break;

		// NEW_WORKFLOW_DEFINITION drops the display and clears m_stepDefinition, so later description edits
		// are not written to that step.
		case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			m_stepDefinition = null;
			reinitialize();
			break;
		}
	}

	/**
	 * Called when the selected item changes.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Object item = null;

		// Deselection events are ignored, so only the newly selected item drives the display.
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		item = event.getItem();
		if (item != null && item instanceof VWCompoundStepDefinition)
		{
			int stepType = VWStepUtils.getStepType((VWMapNode) item);
			if (VWStepUtils.isSystemStep(stepType))
			{
				// Reopens the parameter dialog only if it was open when the user last left a
				// system step.
				m_functionsPanel.showParametersDialog(m_bShowParamDialog);
				setSelectedStep((VWCompoundStepDefinition) item);
			}
			else
			{
				// When the user selects a non-system item, the dialog's visibility is saved and
				// then hidden, so returning to a system step restores it.
				m_bShowParamDialog = m_functionsPanel.isParamDialogVisible();
				m_functionsPanel.showParametersDialog(false);
			}
		}
		else
		{
			m_bShowParamDialog = m_functionsPanel.isParamDialogVisible();
			m_functionsPanel.showParametersDialog(false);
		}
	}

	/**
	 * changedUpdate
	 * 
	 * @see javax.swing.event.DocumentListener#changedUpdate(DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e)
	{
		// With no step selected, text edits are not stored anywhere and do not mark the data
		// dirty.
		if (m_stepDefinition == null)
			return;

		if (e.getDocument() == m_instructionTextArea.getDocument())
		{
			m_stepDefinition.setDescription(m_instructionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	/**
	 * insertUpdate
	 * 
	 * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e)
	{
		// Insert and remove edits both take the same path, so every keystroke rewrites the whole
		// description.
		changedUpdate(e);
	}

	/**
	 * removeUpdate
	 * 
	 * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	private void initInstructionPane(GridBagConstraints gbCons)
	{
		JPanel instructionPanel = null;

		try
		{
			m_instructionBorder = new VWToolbarBorder(VWResource.s_descriptionStr, 0);
			instructionPanel = m_instructionBorder.getClientPanel();
			instructionPanel.setLayout(new BorderLayout());

			m_instructionTextArea = new JTextArea();
			m_instructionTextArea.setLineWrap(true);
			m_instructionTextArea.setWrapStyleWord(true);
			// Five rows sets the preferred height. The weighty of 0.1 below gives this pane about
			// 10% of the extra vertical space.
			m_instructionTextArea.setRows(5);

			m_instructionPane = new JScrollPane(m_instructionTextArea);

			// This listener is attached once here. setSelectedStep and reinitialize detach it and
			// reattach it around their own setText calls.
			m_instructionTextArea.getDocument().addDocumentListener(this);

			instructionPanel.add(m_instructionPane, BorderLayout.CENTER);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.weightx = 1;
			gbCons.weighty = 0.1D;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;

			this.add(m_instructionBorder, gbCons);

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void initFunctionsControls(GridBagConstraints gbCons)
	{
		JPanel clientPanel = null;

		try
		{
			m_functionsPanel = new VWFunctionsSelectionPanel();
			// m_stepDefinition is still null at this point during init, so the panel starts with
			// no step.
			m_functionsPanel.init(m_authPropertyData, m_stepDefinition);

			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.weightx = 1;
			// A weight of 0.9 gives the functions panel most of the extra vertical space, against
			// 0.1 for the description.
			gbCons.weighty = 0.9D;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;

			this.add(m_functionsPanel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Sets the currently selected step definition.
	 * 
	 * @param stepDef
	 *            The selected step definition.
	 */
	private void setSelectedStep(VWCompoundStepDefinition stepDef)
	{
		m_stepDefinition = stepDef;

		if (m_stepDefinition != null)
		{
			// m_stepDefinition assumed to be valid

			// update the UI
			m_instructionTextArea.getDocument().removeDocumentListener(this);
			// The listener is detached so that loading the description does not write it back or
			// mark the data dirty.
			m_instructionTextArea.setText(m_stepDefinition.getDescription());
			m_instructionTextArea.getDocument().addDocumentListener(this);

			m_functionsPanel.setSelectedStep(m_authPropertyData, m_stepDefinition);
		}
		else
		{
			// The listener stays attached here, but changedUpdate returns early because
			// m_stepDefinition is null.
			m_instructionTextArea.setText("");
			m_functionsPanel.reinitialize();
		}
	}

	/**
	 * Called when the property page is to be re-initialized.
	 */
	private void reinitialize()
	{
		try
		{
			m_instructionTextArea.getDocument().removeDocumentListener(this);
			m_instructionTextArea.setText("");
			m_instructionTextArea.getDocument().addDocumentListener(this);

			m_functionsPanel.reinitialize();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * When a map is renamed all timer instructions with matching map names are
	 * updated with the new map name.
	 * 
	 * @param mapNames
	 *            A vector whose first element is the old map name and the last
	 *            element is the new map name.
	 */
	private void onRenamedMap(Vector mapNames)
	{
		try
		{
			Object firstItem = null;
			Object lastItem = null;
			int mapSize = mapNames.size();

			// An empty vector, a null element or an element that is not a String leaves every
			// instruction unchanged. With one element, the old name and the new name are the same
			// object.
			if (mapSize > 0)
			{
				firstItem = mapNames.firstElement();
				lastItem = mapNames.lastElement();
			}
			else
				return;

			if (firstItem == null || lastItem == null)
				return;

			if (!(firstItem instanceof String && lastItem instanceof String))
				return;

			VWWorkflowDefinition wfDef = null;
			VWMapDefinition[] mapDefs = null;
			int mapDefSize = 0;
			String oldName = (String) firstItem;
			String newName = (String) lastItem;

			if (m_authPropertyData == null)
				return;

			wfDef = m_authPropertyData.getWorkflowDefinition();
			if (wfDef == null)
				return;

			mapDefs = wfDef.getMaps();
			if (mapDefs == null)
				return;

			mapDefSize = mapDefs.length;
			if (mapDefSize <= 0)
				return;

			// go through each map on the existing map definition
			for (int i = 0; i < mapDefSize; i++)
			{
				int mapNodeSize = 0;
				VWMapNode[] mapNodes = mapDefs[i].getSteps();
				if (mapNodes == null)
					continue;

				mapNodeSize = mapNodes.length;
				if (mapNodeSize <= 0)
					continue;

				// go through each step on the existing map
				for (int j = 0; j < mapNodeSize; j++)
				{
					int stepType = VWStepUtils.getStepType(mapNodes[j]);
					// compound step types
					if (stepType == 11 || stepType == 12)
					{

						VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) mapNodes[j];
						if (stepDef != null)
						{
							VWInstructionDefinition instructionDefs[] = stepDef.getInstructions();
							if (instructionDefs != null)
							{
								int instructionSize = instructionDefs.length;

								// go through each instruction on the existing
								// step
								for (int l = 0; l < instructionSize; l++)
								{
									// begin timer instruction
									if (instructionDefs[l].getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER)
									{
										String mapName = VWInstruction.BeginTimerInstructionGetSubmapName(instructionDefs[l]);
										// if the old name is not a base map and
										// it matches the submap name then
										// update the name
										if (!((m_authPropertyData).getMapCache()).isBaseMapExist(oldName)
												&& VWStringUtils.compare(mapName, oldName) == 0)
										{
											VWInstruction.BeginTimerInstructionSetSubmapName(instructionDefs[l], newName);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private VWCompoundStepDefinition m_stepDefinition = null;
	private VWAuthPropertyData m_authPropertyData = null;

	private boolean m_bShowParamDialog = false;

	private VWToolbarBorder m_instructionBorder = null;
	private JScrollPane m_instructionPane = null;
	private JTextArea m_instructionTextArea = null;
	
	private VWFunctionsSelectionPanel m_functionsPanel = null;
}
