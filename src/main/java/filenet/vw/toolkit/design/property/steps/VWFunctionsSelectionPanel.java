package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWFunctionParametersDialog;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.table.VWSortedListModel;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class that allows for the selection of one or more functions to place
 * in an auth step definition.
 */
class VWFunctionsSelectionPanel extends JPanel implements ListSelectionListener, ActionListener, IVWToolbarBorderActionListener,
														  MouseListener {
	protected GridBagConstraints m_gbCons = null;

	// The main functions panel
	protected VWToolbarBorder m_functionsBorder = null;
	protected JPanel m_functionsPanel = null;

	// The available functions panel (left portion)
	protected JPanel m_availableFunctionsPanel = null;
	protected JLabel m_availableFunctionsLabel = null;
	protected JList m_availableFunctionsList = null;

	// The selected functions panel (right portion)
	protected JPanel m_selectedFunctionsPanel = null;
	protected JLabel m_selectedFunctionsLabel = null;
	protected JList m_selectedFunctionsList = null;

	// The buttons panel (middle portion)
	protected JPanel m_buttonsPanel = null;
	protected JButton m_addButton = null;
	protected JButton m_removeButton = null;
	
	// Parameters dialog.
	protected VWFunctionParametersDialog m_functionParametersDialog = null;

	// The property data
	private VWAuthPropertyData m_authPropertyData = null;
	
	// The current compound step definition.
	private VWCompoundStepDefinition m_stepDefinition = null;

	/**
	 * Constructor.
	 */
	public VWFunctionsSelectionPanel() {
	}

	/**
	 * Initializes the panel.
	 * 
	 * @param authPropertyData The property data used to determine if changes have been made.
	 * @param stepDefinition The current compound step definition.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWCompoundStepDefinition stepDefinition) {
		m_authPropertyData = authPropertyData;
		m_stepDefinition = stepDefinition;
		
		setLayout(new GridBagLayout());

		// Initialize the grid bag constraints
		m_gbCons = new GridBagConstraints();
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.5;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		// Add the main functions panel
		addFunctionPanel();

		// Add the available functions controls
		addAvailableFunctionsControls();

		// Add the buttons
		addButtons();

		// Add the selected functions controls
		addSelectedFunctionsControls();
		
		// Create the parameters dialog.
		m_functionParametersDialog = new VWFunctionParametersDialog(m_authPropertyData);
		
		// Runs after all controls and the dialog exist, so both lists are filled with their
		// listeners already attached.
		reinitialize();
	}

	/**
	 * Sets the selected step.
	 * 
	 * @param authPropertyData The property data used to determine if changes have been made.
	 * @param stepDef The selected step definition.
	 */
	public void setSelectedStep(VWAuthPropertyData authPropertyData, VWCompoundStepDefinition stepDef) {
		try {
			// Store the property data and step definition.
			m_authPropertyData = authPropertyData;
			m_stepDefinition = stepDef;

			// Reinitialize the panel.
			reinitialize();
			
			if (m_stepDefinition != null) {
				VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
				if (instructionDefs != null) {
					// Add the instructions into the selected functions list.
					int instructionCount = instructionDefs.length;
					if (instructionCount > 0) {
						DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();

						// Listeners are detached while the list is filled so each addElement does
						// not fire valueChanged and show the parameters dialog.
						m_selectedFunctionsList.removeListSelectionListener(this);

						for (int i = 0; i < instructionCount; i++) {
							// createFunction returns null when the action type has no localized
							// name, and that null is still added to the list as an element.
							VWFunction function = createFunction(instructionDefs[i]);
							listModel.addElement(function);
						}

						m_selectedFunctionsList.addListSelectionListener(this);
					}
				}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Reinitializes the panel.
	 */
	public void reinitialize() {
		
		//
		// Reinitialize the available functions list.
		//
		if (m_availableFunctionsList != null) {
			// Detached while the list is rebuilt so clearing and refilling it does not fire
			// selection events.
			m_availableFunctionsList.removeListSelectionListener(this);
			VWSortedListModel listModel = ((VWSortedListModel) m_availableFunctionsList.getModel());
			listModel.removeAllElements();

			// Add the functions to the available functions list.
			String[] functionNames = VWFunctionStrings.getLocalizedStrings();
			int functionCount = functionNames.length;
			if (functionCount > 0) {
				for (int i = 0; i < functionCount; i++) {
					listModel.addElement(functionNames[i]);
				}
				
				// Sort the functions Strings.
				listModel.sort();
			}
			
			m_availableFunctionsList.addListSelectionListener(this);	
		}
		
		//
		// Reinitialize the selected functions list.
		//
		if (m_selectedFunctionsList != null) {
			m_selectedFunctionsList.removeListSelectionListener(this);
			DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();
			listModel.removeAllElements();
			m_selectedFunctionsList.addListSelectionListener(this);
		}
	}

	/*
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent event) {
		Object src = event.getSource();
		if (src == m_availableFunctionsList) {
			onAvailableFunctionsListValueChanged();
		}
		else if (src == m_selectedFunctionsList) {
			// A selection change in the selected list opens the parameters only if the dialog is
			// already showing.
			onSelectedFunctionsListValueChanged(isParamDialogVisible());
		}
	}

	/**
	 * Invoked when an action occurs in the source.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();

		if (object == m_addButton) {
			performAddAction();
		}
		else if (object == m_removeButton) {
			performRemoveAction();
		}
	}

	/*
	 * @see filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener#toolbarBorderActionPerformed(filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent)
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event) {
		try {
			event.getSource();

			// Event id 4 is "up" and 8 is "down". Other ids are ignored.
			switch (event.getID()) {
			case 4: // up
				performUpAction();
				break;
			case 8: // down
				performDownAction();
				break;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/*
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent event) {
		Object src = event.getSource();
		if (src == m_availableFunctionsList) {
			// A double click adds the function only when Add is enabled, that is, only after a row
			// in the available list has been selected.
			if (m_addButton.isEnabled()) {
				if (event.getClickCount() == 2) {
					performAddAction();
				}
			}
		}
		else if (src == m_selectedFunctionsList) {
			int clickCount = event.getClickCount();

			// A single click refreshes the parameters only while the dialog is already open; a
			// double click opens it.
			if ( (clickCount == 1 && isParamDialogVisible()) || clickCount == 2) {
				onSelectedFunctionsListValueChanged(true);
			}
		}
	}

	/*
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent event) {
	}

	/*
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent event) {
	}

	/*
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent event) {
	}

	/*
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent event) {
	}

	protected void addFunctionPanel() {
	    // The grid bag constraints.
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// Create the tool bar
		m_functionsBorder = new VWToolbarBorder(VWResource.s_functionsStr, 12);
		m_functionsPanel = m_functionsBorder.getClientPanel();
		
		m_functionsPanel.setLayout(new GridBagLayout());

		// Add as a listener to the tool bar builder listener
		m_functionsBorder.addToolbarBorderActionNotifier(this);
		// Applies event id 2 with mask 16777216 to the toolbar.
		// onSelectedFunctionsListValueChanged repeats this same call before enabling the move
		// buttons it needs.
		m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
										   2, 16777216));

		// Add the panel
		add(m_functionsBorder, gbCons);
	}

	protected void addAvailableFunctionsControls() {
		// Set grid x and y index and placement of the controls
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.5;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		// Create the available functions panel
		m_availableFunctionsPanel = new JPanel();
		m_availableFunctionsPanel.setLayout(new GridBagLayout());

		// Create the grid bag constraints
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// Add the available functions label
		m_availableFunctionsLabel = new JLabel(VWResource.s_availableFunctionsStr);
		m_availableFunctionsPanel.add(m_availableFunctionsLabel, gbCons);

		// Add the available functions list
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 1;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// Create the list and its model
		m_availableFunctionsList = new JList();
		m_availableFunctionsList.setModel(new VWSortedListModel());

		// Add as a mouse listener (to support double-clicks to select a function)
		m_availableFunctionsList.addMouseListener(this);

		// Add as a list selection listener
		m_availableFunctionsList.addListSelectionListener(this);

		m_availableFunctionsPanel.add(new JScrollPane(m_availableFunctionsList), gbCons);

		// Add the available functions panel to the functions panel
		m_functionsPanel.add(m_availableFunctionsPanel, m_gbCons);
	}

	protected void addButtons() {
		// Set grid x and y index and placement of the controls
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.VERTICAL;
		m_gbCons.gridx = 1;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.0;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 5, 0, 5);

		// Create the buttons panel
		m_buttonsPanel = new JPanel();
		m_buttonsPanel.setLayout(new GridBagLayout());

		// Create the grid bag constraints
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridx = 0;
		gbCons.gridy = GridBagConstraints.RELATIVE;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(3, 0, 3, 0);

		// Add the buttons
		m_addButton = new JButton(VWImageLoader.createImageIcon("add.gif"));
		m_addButton.setToolTipText(VWResource.s_addFunctionStr);
		// Add and Remove start disabled. They are enabled only when a row in the matching list is
		// selected.
		m_addButton.setEnabled(false);
		m_addButton.addActionListener(this);
		m_buttonsPanel.add(m_addButton, gbCons);

		m_removeButton = new JButton(VWImageLoader.createImageIcon("remove.gif"));
		m_removeButton.setToolTipText(VWResource.s_removeFunctionStr);
		m_removeButton.setEnabled(false);
		m_removeButton.addActionListener(this);
		m_buttonsPanel.add(m_removeButton, gbCons);

		// Add the buttons panel to the functions panel
		m_functionsPanel.add(m_buttonsPanel, m_gbCons);
	}

	protected void addSelectedFunctionsControls() {
		// Set grid x and y index and placement of the controls
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 2;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.5;
		// Weighty here is 0.8 where the other two columns use 1.0.
		m_gbCons.weighty = 0.8;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		// Create the selected functions panel
		m_selectedFunctionsPanel = new JPanel();
		m_selectedFunctionsPanel.setLayout(new GridBagLayout());

		// Create the grid bag constraints
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// Add the selected functions label
		m_selectedFunctionsLabel = new JLabel(VWResource.s_selectedFunctionsStr);
		m_selectedFunctionsPanel.add(m_selectedFunctionsLabel, gbCons);

		// Add the selected functions list
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 1;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0, 0, 0, 0);

		// Create the list and its model
		m_selectedFunctionsList = new JList();
		m_selectedFunctionsList.setModel(new DefaultListModel());

		// Add as a mouse listener (to support clicks that show the function parameters)
		m_selectedFunctionsList.addMouseListener(this);

		// Add as a list selection listener
		m_selectedFunctionsList.addListSelectionListener(this);

		m_selectedFunctionsPanel.add(new JScrollPane(m_selectedFunctionsList), gbCons);

		// Add the selected functions panel to the functions panel
		m_functionsPanel.add(m_selectedFunctionsPanel, m_gbCons);
	}

	/**
	 * Selecting an available function clears the selected list, enables Add only, and hides the
	 * parameters dialog.
	 */
	private void onAvailableFunctionsListValueChanged() {
		// Clear the selected functions list
		m_selectedFunctionsList.removeListSelectionListener(this);
		m_selectedFunctionsList.clearSelection();
		m_selectedFunctionsList.addListSelectionListener(this);

		m_addButton.setEnabled(true);
		m_removeButton.setEnabled(false);
		
		showParamPanel(false);
	}

	/**
	 * The two lists act as one selection. Choosing here clears the available list, detaching its
	 * listener first so the clear does not call back into this panel.
	 */
	private void onSelectedFunctionsListValueChanged(boolean showParamDlg) {
		// Clear the available functions list
		m_availableFunctionsList.removeListSelectionListener(this);
		m_availableFunctionsList.clearSelection();
		m_availableFunctionsList.addListSelectionListener(this);

		m_addButton.setEnabled(false);
		m_removeButton.setEnabled(true);

		// Disable all of the tool bar buttons and then enable only the ones we
		// want to see.
		m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
										   2, 16777216));

		DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();
		int listCount = listModel.getSize();
		if (listCount > 0) {
			int[] indices = m_selectedFunctionsList.getSelectedIndices();
			int count = indices.length;
			// Move buttons and the parameters dialog apply only to a single selected row. With one
			// row in the list, both move buttons stay disabled.
			if (count == 1) {
				if (listCount > 1) {
					int index = indices[0];
					if (index == 0) {
						// Disable the up button
						m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
																   2, 4));
						// Enable the down button
						m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
																   1, 8));
					}
					else if (index == listCount - 1) {
						// Enable the up button
						m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
																   1, 4));
						// Disable the down button
						m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
																   2, 8));
					}
					else {
						// Enable the up and down buttons
						m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
																   1, 4));
						m_functionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_functionsBorder.getClientPanel(),
																   1, 8));
					}
				}
				
				showParamPanel(showParamDlg);
			}
		}
	}

	private void performAddAction() {
		try {
			Object[] objects = m_availableFunctionsList.getSelectedValues();
			int count = objects.length;
			if (count > 0) {
				DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();

				for (int i = 0; i < count; i++) {
					String functionName = (String) objects[i];
					VWFunction function = createFunction(functionName);
					listModel.addElement(function);
				}

				// The dirty flag is raised only when at least one function was added.
				if (m_authPropertyData != null) {
					m_authPropertyData.setDirty();
				}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void performRemoveAction() {
		try {
			int[] indices = m_selectedFunctionsList.getSelectedIndices();
			// Index 0 is read before the length check, so an empty selection throws here and is
			// only logged; the count check below never sees zero.
			int topIndex = indices[0];
			int count = indices.length;
			if (count > 0) {
				DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();
				int listCount = listModel.getSize();

				m_selectedFunctionsList.removeListSelectionListener(this);

				// Removes from the highest selected index down, so earlier removals do not shift
				// the positions of the ones still to be removed.
				for (int i = count - 1; i >= 0; i--) {
					int index = indices[i];
					VWFunction function = (VWFunction) listModel.getElementAt(index);
					
					// Remove the instruction from the step definition.
					VWInstructionDefinition functionInstructionDef = function.getInstructionDefinition();
					int id = functionInstructionDef.getInstructionId();
					// The instruction is deleted from the step definition by its id, and the list
					// entry is removed after that, so the list and the step stay in step.
					m_stepDefinition.deleteInstruction(id);
					
					// Remove the item from the list.
					listModel.removeElement(function);
				}

				if (m_authPropertyData != null) {
					m_authPropertyData.setDirty();
				}

				m_selectedFunctionsList.addListSelectionListener(this);

				listCount = listModel.getSize();
				if (listCount > 0) {
					// After removal the selection falls back to the row above the first removed
					// one, or to row 0 if that was the top row. Example: removing rows 2 and 3 of
					// 5 leaves 3 rows and selects row 1.
					if (topIndex == 0) {
						m_selectedFunctionsList.getSelectionModel().setSelectionInterval(0, 0);
					}
					else {
						m_selectedFunctionsList.getSelectionModel().setSelectionInterval(topIndex - 1, topIndex - 1);
					}
				}
				else {
					// Disable the remove button
					m_removeButton.setEnabled(false);
				}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		
		// Refresh the parameters panel.
		showParamPanel(isParamDialogVisible());
	}

	/**
	 * Wraps an existing instruction, using the localized name of its action type. Returns null
	 * when no localized name exists.
	 */
	private VWFunction createFunction(VWInstructionDefinition instructionDef) {
		VWFunction function = null;
		String functionName = null;

		int actionType = instructionDef.getAction();
		functionName = VWFunctionStrings.getLocalizedString(actionType);

		if (functionName != null) {
			function = new VWFunction(functionName, instructionDef);
		}

		return function;
	}

	/**
	 * Builds a new instruction in the current step definition from a localized function name.
	 * Returns null when the name is null or when creation throws.
	 */
	private VWFunction createFunction(String functionName) {
		VWFunction function = null;
		VWInstructionDefinition instructionDef = null;

		if (functionName == null) {
			return null;
		}

		try {
			int actionType = VWFunctionStrings.getActionType(functionName);
			
			// Make the appropriate call to VWCompoundStepDefinition to create the right
			// instruction type.
			switch(actionType) {
				case 0: // assign
					instructionDef = m_stepDefinition.createAssignInstruction(null);
					break;
				case 1: // begin timer
					instructionDef = m_stepDefinition.createBeginTimerInstruction("", "", "", null);
					break;
				case 5: // call
					instructionDef = m_stepDefinition.createCallInstruction("");
					break;
				case 6: // create
					instructionDef = m_stepDefinition.createCreateInstruction("", null);
					break;
				case 7: // delay
					instructionDef = m_stepDefinition.createDelayInstruction("");
					break;
				case 8: // end all timers
					instructionDef = m_stepDefinition.createEndAllTimersInstruction();
					break;
				case 9: // end timer
					instructionDef = m_stepDefinition.createEndTimerInstruction("");
					break;
				case 13: // resume timer
					instructionDef = m_stepDefinition.createResumeTimerInstruction("");
					break;
				case 14: // return
					instructionDef = m_stepDefinition.createReturnInstruction("");
					break;
				case 16: // suspend timer
					instructionDef = m_stepDefinition.createSuspendTimerInstruction("");
					break;
				case 17: // terminate branch
					instructionDef = m_stepDefinition.createTerminateBranchInstruction();
					break;
				case 19: // workflow engine
					// Creates a workflow engine instruction with "0" as its first argument.
					instructionDef = m_stepDefinition.createWFEInstruction("0", "");
					break;
				case 27: // begin checkpoint
					instructionDef = m_stepDefinition.createBeginCheckPointInstruction();
					break;
				case 28: // end checkpoint
					instructionDef = m_stepDefinition.createEndCheckPointInstruction();
					break;
				case 29: // rollback checkpoint
					instructionDef = m_stepDefinition.createRollbackCheckpointInstruction("", null, null);
					break;
				case 37: // database execute
					instructionDef = m_stepDefinition.createDatabaseExecuteInstruction("", "", new String[]{});
					break;
				case 38: // log message
					instructionDef = m_stepDefinition.createLogInstruction("", "");
					break;
				case 39: // invoke
					instructionDef = m_stepDefinition.createInvokeInstruction("", "");
					break;
				case 40: // receive
					instructionDef = m_stepDefinition.createReceiveInstruction("", "");
					// A new receive instruction starts with authentication turned off.
					VWReceiveInstruction receiveInstruction = (VWReceiveInstruction)instructionDef;
					receiveInstruction.setAuthentication(false);
					break;
				case 41: // reply
					instructionDef = m_stepDefinition.createReplyInstruction("", "");
					VWReplyInstruction replyInstruction = (VWReplyInstruction)instructionDef;
					// A new reply instruction starts with attachments turned on.
					replyInstruction.setHasAttachments(true);
					break;
				case 42: // terminate process
					instructionDef = m_stepDefinition.createTerminateProcessInstruction();
					break;
			}

			// Create the actual function.
			function = new VWFunction(functionName, instructionDef);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return function;
	}
	
	/**
	 * Shows the parameter panel (if appropriate).
	 * 
	 * @param bEnable
	 */
	private void showParamPanel(boolean bEnable) {
		
		VWInstructionDefinition instructionDef = null;
		String functionName = null;
		int actionType = 0;
		if (bEnable) {
			// With bEnable false, the dialog is given null and 0 and then hidden.
			VWFunction function = (VWFunction) m_selectedFunctionsList.getSelectedValue();
			if (function != null) {
				functionName = function.getName();
				instructionDef = function.getInstructionDefinition();
				// Assumes every list element carries an instruction. An element built from an
				// unmatched action type would have a null instruction and throw here.
				actionType = instructionDef.getAction();
			}
		}
		
		m_functionParametersDialog.showParameters(
				instructionDef,
				actionType,
				functionName);
		m_functionParametersDialog.setVisible(bEnable);
	}

	/**
	 * Only called from the toolbar "up" event (id 4). That button is enabled only when a single
	 * row other than the first is selected, so index - 1 is at least 0. Any other case throws and
	 * is only logged.
	 */
	private void performUpAction() {
		try {
			int index = m_selectedFunctionsList.getSelectedIndex();

			// Swap the list elements.
			DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();
			VWFunction function = (VWFunction) listModel.getElementAt(index);
			VWFunction temp = (VWFunction) listModel.getElementAt(index - 1);
			listModel.setElementAt(function, index - 1);
			listModel.setElementAt(temp, index);

			// Swap selection.
			m_selectedFunctionsList.getSelectionModel().setSelectionInterval(index - 1, index - 1);
			
			// Swap the instruction definition order.
			VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
			// This swap assumes the step's instruction array is in the same order as the list
			// model. Both are swapped at the same pair of indices to keep that true.
			VWInstructionDefinition instructionDef = instructionDefs[index];
			VWInstructionDefinition tempInstructionDef = instructionDefs[index-1];
			instructionDefs[index] = tempInstructionDef;
			instructionDefs[index-1] = instructionDef;
			m_stepDefinition.setInstructions(instructionDefs);

			if (m_authPropertyData != null) {
				m_authPropertyData.setDirty();
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Mirrors performUpAction. The "down" button (id 8) is enabled only when the selected row is
	 * not the last, so index + 1 stays in range.
	 */
	private void performDownAction() {
		try {
			int index = m_selectedFunctionsList.getSelectedIndex();

			// Swap the list elements.
			DefaultListModel listModel = (DefaultListModel) m_selectedFunctionsList.getModel();
			VWFunction function = (VWFunction) listModel.getElementAt(index);
			VWFunction temp = (VWFunction) listModel.getElementAt(index + 1);
			listModel.setElementAt(function, index + 1);
			listModel.setElementAt(temp, index);

			// Swap selection.
			m_selectedFunctionsList.getSelectionModel().setSelectionInterval(index + 1, index + 1);
			
			// Swap the instruction definition order.
			VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
			VWInstructionDefinition instructionDef = instructionDefs[index];
			VWInstructionDefinition tempInstructionDef = instructionDefs[index+1];
			instructionDefs[index] = tempInstructionDef;
			instructionDefs[index+1] = instructionDef;
			m_stepDefinition.setInstructions(instructionDefs);

			if (m_authPropertyData != null) {
				m_authPropertyData.setDirty();
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Shows or hides the parameters dialog.
	 * 
	 * @param bShow Whether to show or hide the dialog.
	 */
	public void showParametersDialog(boolean bShow) {
		m_functionParametersDialog.setVisible(bShow);
	}
	
	/**
	 * Returns whether the parameters dialog is currently visible.
	 * @return True if the parameters dialog is visible; false otherwise.
	 */
	public boolean isParamDialogVisible() {
		
		return m_functionParametersDialog.isVisible();
	}
}
