package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.text.Caret;

/**
 * This class contains the controls for the result pane controls.
 */

@SuppressWarnings("serial")
public class VWAdminResultControlsPanel extends JPanel implements ActionListener, KeyListener {
	protected static final int OFFSET_HORIZ = 10;

	/**
	 * The label showing the current mode icon
	 */
	private JLabel m_iconLabel = null;

	/**
	 * The icon for the current mode
	 */
	private Icon m_icon = null;

	/**
	 * The label for set num result pane component
	 */
	private JLabel m_setLabel = null;

	/**
	 * The set text field
	 */
	private JTextField m_setTextField = null;

	/**
	 * The label for value text box in result pane component
	 */
	private JLabel m_valueLabel = null;

	/**
	 * The value text box in result pane component
	 */
	private JTextField m_valueTextField = null;

	/**
	 * The value enabled bkgrnd text box color
	 */
	private Color m_enabledBkgrndColor = SystemColor.text;

	/**
	 * A reference to the parent result panel
	 */
	private VWAdminResultPane m_resultsPane;

	/**
	 * A flag indicating whether a key press is currently being handled.
	 */
	private boolean m_bLocked = false;

	/**
	 * The edit fields abstract button
	 */
	private AbstractButton m_editFieldsButton = null;

	/**
	 * The next set abstract button
	 */
	private AbstractButton m_nextSetButton = null;

	/**
	 * The show hide columns abstract button
	 */
	private AbstractButton m_showHideColumnsButton = null;

	/**
	 * The select column abstract button
	 */
	private AbstractButton m_selectColumnButton = null;

	/**
	 * The lock abstract button
	 */
	private AbstractButton m_lockButton = null;

	/**
	 * The unlock abstract button
	 */
	private AbstractButton m_unlockButton = null;

	/**
	 * The unlock all abstract button
	 */
	private AbstractButton m_unlockAllButton = null;

	/**
	 * The save abstract button
	 */
	private AbstractButton m_saveButton = null;

	/**
	 * The save all abstract button
	 */
	private AbstractButton m_saveAllButton = null;

	/**
	 * The cancel abstract button
	 */
	private AbstractButton m_cancelButton = null;

	/**
	 * The cancel all abstract button
	 */
	private AbstractButton m_cancelAllButton = null;

	/**
	 * The refresh abstract button
	 */
	private AbstractButton m_refreshButton = null;

	/**
	 * The open work item abstract button
	 */
	private AbstractButton m_openItemButton = null;

	/**
	 * The open tracker abstract button
	 */
	private AbstractButton m_openTrackerButton = null;

	/**
	 * The open step processor abstract button
	 */
	private AbstractButton m_openStepProcessorButton = null;

	/**
	 * The dummy button
	 */
	private AbstractButton m_dummyButton = null;

	/**
	 * A vector to hold the text edit change listeners
	 */
	private Vector m_textEditChangeEventListeners = new Vector();

	/**
	 * The main tool bar
	 */
	private JToolBar m_mainToolBar = new JToolBar();

	/**
	 * The misc tool bar
	 */
	private JToolBar m_miscToolBar = new JToolBar();

	/**
	 * The set tool bar
	 */
	private JToolBar m_setToolBar = new JToolBar();

	/**
	 * Contructs a results control panel object.
	 */
	public VWAdminResultControlsPanel(VWAdminResultPane resultsPane) {
		// Exceptions during construction are only printed, so the panel can exist partly built
		// with some fields still null.
		try {
			m_resultsPane = resultsPane;
			initPanel();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Invoked when a component action occurs. This is a callback method in the
	 * event listener model.
	 * 
	 * @param event
	 *            The action event that triggered this callback.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();

		// Enter in the value field fires an action event; its text goes to every registered text
		// edit change listener rather than straight to the result pane.
		if (object == m_valueTextField) {
			fireTextEditChanged(m_valueTextField.getText());
		}

		else if (object == m_editFieldsButton) {
			m_resultsPane.performEditFieldsAction();
		}

		else if (object == m_nextSetButton) {
			m_resultsPane.performNextSetAction();
		}

		else if (object == m_refreshButton) {
			m_resultsPane.performRefreshAction();
		}

		else if (object == m_openItemButton) {
			// -1 passes no specific application, unlike the tracker and step processor buttons,
			// which name one.
			m_resultsPane.performOpenItemAction(-1);
		}

		else if (object == m_openTrackerButton) {
			m_resultsPane.performOpenItemAction(VWAdminResultPane.TRACKER_APP);
		}

		else if (object == m_openStepProcessorButton) {
			m_resultsPane
					.performOpenItemAction(VWAdminResultPane.STEP_PROCESSOR_APP);
		}

		else if (object == m_showHideColumnsButton) {
			m_resultsPane.performShowHideColumnsAction();
		}

		else if (object == m_selectColumnButton) {
			m_resultsPane.performSelectColumnAction();
		}

		else if (object == m_lockButton) {
			m_resultsPane.performLockAction();
		}

		else if (object == m_unlockButton) {
			m_resultsPane.performUnlockAction(false);
		}

		else if (object == m_unlockAllButton) {
			m_resultsPane.performUnlockAction(true);
		}

		else if (object == m_saveButton) {
			m_resultsPane.performSaveAction(false);
		}

		else if (object == m_saveAllButton) {
			m_resultsPane.performSaveAction(true);
		}

		else if (object == m_cancelButton) {
			m_resultsPane.performCancelAction(false);
		}

		else if (object == m_cancelAllButton) {
			m_resultsPane.performCancelAction(true);
		}
	}

	/**
	 * Invoked when a key has been pressed. This is a callback method in the
	 * event listener model.
	 * 
	 * @param e
	 *            The key event that triggered this callback.
	 */
	public void keyPressed(KeyEvent e) {
		// Re-entrancy guard: the confirmation dialog built below can deliver further key presses
		// to this listener before it returns, so a press that arrives while one is being handled
		// is ignored instead of opening a second dialog.
		if (m_bLocked)
			return;

		m_bLocked = true;
		
		// The field is made read-only before the dialog appears, so the pressed key cannot change
		// the value until the user confirms; it stays read-only if the user cancels.
		setEditableTextField(false);
		
		// display alert message about edit fields action
		VWAdminLockWork lockWork = new VWAdminLockWork(m_resultsPane,
				VWResource.s_editFieldsTitle, VWResource.s_askEdit,
				VWResource.s_override);

		// if cancelled then return without editing fields
		boolean b_cancel = lockWork.getReturnStatus();
		// On cancel the guard is still cleared; returning without resetting it would leave the
		// field unable to ask for confirmation ever again.
		if (b_cancel) {
			m_bLocked = false;
			return;
		}

		// Only reached when the user confirms; the field becomes editable and later keystrokes
		// edit it, while m_bLocked is cleared so the next press asks again.
		setEditableTextField(true);
		
		m_bLocked = false;
	}

	/* Required by KeyListener objects. */
	public void keyReleased(KeyEvent e) {
	}

	/* Required by KeyListener objects. */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The default add notify method.
	 */
	public void addNotify() {
		// notify
		super.addNotify();

		// color the set panel label items
		if (m_setLabel != null) {
			// Styling is applied here, after super.addNotify(), rather than in initPanel; the font
			// keeps its family but becomes bold at size 14.
			m_setLabel.setForeground(Color.white);
			Font font = m_setLabel.getFont();
			m_setLabel.setFont(new Font(font.getName(), Font.BOLD, 14));
		}
	}

	/**
	 * Updates the data.
	 */
	protected void update() {
		// make the result pane appear
		setVisible(true);

		// make the controls appear
		setControlsVisibility(true);

		// disable all controls to start with
		disableAll();

		// update the icon
		updateIconLabel();

		// update the current set and with num label
		updateSetLabel();

	}

	/**
	 * Enable/disable buttons.
	 */
	protected void enableDisableButtons(VWAdminMenuUpdateEvent updateEvent) {
		// Without a table and its model there is nothing to base the button states on, so all
		// buttons keep whatever state they had.
		if (m_resultsPane == null || m_resultsPane.getResultsTable() == null
				|| m_resultsPane.getTableModel() == null)
			return;

		// enable/disable flags for all items
		setButtonEnabledDisabled(m_selectColumnButton, updateEvent
				.getSelectColumn());
		setButtonEnabledDisabled(m_showHideColumnsButton, updateEvent
				.getShowHideColumns());
		setButtonEnabledDisabled(m_openTrackerButton, updateEvent
				.getOpenTracker());
		setButtonEnabledDisabled(m_openStepProcessorButton, updateEvent
				.getOpenStepProcessor());

		// enable/disable flag for next set menu item
		if (!(m_resultsPane.getTableModel() instanceof VWAdminStatisticsTableModel))
			setButtonEnabledDisabled(m_nextSetButton, updateEvent.getNextSet());

		// the following items are for liveboards only
		if (m_resultsPane.getTableModel() instanceof VWAdminWOTableModel) {
			setButtonEnabledDisabled(m_refreshButton, updateEvent.getRefresh());
			setButtonEnabledDisabled(m_lockButton, updateEvent.getLock());
			setButtonEnabledDisabled(m_unlockButton, updateEvent.getUnlock());
			setButtonEnabledDisabled(m_saveButton, updateEvent.getSave());
			setButtonEnabledDisabled(m_cancelButton, updateEvent.getCancel());
			setButtonEnabledDisabled(m_editFieldsButton, updateEvent
					.getEditFields());
			setButtonEnabledDisabled(m_unlockAllButton, updateEvent
					.getUnlockAll());
			setButtonEnabledDisabled(m_saveAllButton, updateEvent.getSaveAll());
			setButtonEnabledDisabled(m_cancelAllButton, updateEvent
					.getCancelAll());
		}
	}

	/**
	 * Updates the text in the text field.
	 * 
	 * @param newValue
	 *            The new text value
	 */
	protected void updateTextField(String newValue) {
		// Always enables the field and restores the enabled background saved in initPanel, undoing
		// clearAndDisableTextField. Has no null check, so it must not be called before initPanel
		// has created the field.
		m_valueTextField.setEnabled(true);
		m_valueTextField.setEditable(true);
		m_valueTextField.setText(newValue);
		m_valueTextField.setBackground(m_enabledBkgrndColor);
	}

	/**
	 * Clears and disables the text field.
	 */
	protected void clearAndDisableTextField() {
		if (m_valueTextField != null) {
			m_valueTextField.setText(VWResource.s_emptyString);
			m_valueTextField.setEnabled(false);
			// Matching the panel background makes the disabled field look blended into the panel;
			// updateTextField restores m_enabledBkgrndColor.
			m_valueTextField.setBackground(this.getBackground());
		}
	}

	/**
	 * Sets the text field editable.
	 * 
	 * @param editable
	 *            <code>true</code> to set text field editable
	 */
	protected void setEditableTextField(boolean editable) {

		// Has no null check; the field must already exist.
		m_valueTextField.setEditable(editable);
		Caret caret = m_valueTextField.getCaret();
		// A read-only field can hide its caret; it is forced visible so the user still sees where
		// the focus is in both states.
		if (!caret.isVisible())
			caret.setVisible(true);
	}
	
	/**
	 * Disables all of the controls.
	 */
	protected void disableAll() {

		// Text field first, so its content is cleared even though only buttons follow.
		// setButtonEnabledDisabled has no null check, so this fails if any toolbar image did not
		// load and addToolBarButton returned null.
		clearAndDisableTextField();
		setButtonEnabledDisabled(m_showHideColumnsButton, false);
		setButtonEnabledDisabled(m_selectColumnButton, false);
		setButtonEnabledDisabled(m_nextSetButton, false);
		setButtonEnabledDisabled(m_openTrackerButton, false);
		setButtonEnabledDisabled(m_openStepProcessorButton, false);
		setButtonEnabledDisabled(m_refreshButton, false);
		setButtonEnabledDisabled(m_lockButton, false);
		setButtonEnabledDisabled(m_unlockButton, false);
		setButtonEnabledDisabled(m_unlockAllButton, false);
		setButtonEnabledDisabled(m_saveButton, false);
		setButtonEnabledDisabled(m_saveAllButton, false);
		setButtonEnabledDisabled(m_cancelButton, false);
		setButtonEnabledDisabled(m_cancelAllButton, false);
		setButtonEnabledDisabled(m_editFieldsButton, false);
	}

	/**
	 * Sets the controls visibility.
	 */
	protected void setControlsVisibility(boolean visible) {
		// Every control must already exist; initPanel is the only place that creates them. The
		// field text is cleared whether showing or hiding.
		m_iconLabel.setVisible(visible);
		m_setLabel.setVisible(visible);
		m_valueLabel.setVisible(visible);
		m_valueTextField.setText(VWResource.s_emptyString);
		m_valueTextField.setVisible(visible);
		m_nextSetButton.setVisible(visible);
		m_openTrackerButton.setVisible(visible);
		m_openStepProcessorButton.setVisible(visible);
		m_refreshButton.setVisible(visible);

		m_lockButton.setVisible(visible);
		m_unlockButton.setVisible(visible);
		m_unlockAllButton.setVisible(visible);
		m_saveButton.setVisible(visible);
		m_saveAllButton.setVisible(visible);
		m_cancelButton.setVisible(visible);
		m_cancelAllButton.setVisible(visible);
		m_editFieldsButton.setVisible(visible);

		m_showHideColumnsButton.setVisible(visible);
		// Rollover is tied to visibility for this button only, in addition to the enabled-state
		// handling in setButtonEnabledDisabled.
		m_showHideColumnsButton.setRolloverEnabled(visible);
		m_selectColumnButton.setVisible(visible);
	}
	
	/**
	 * Fires the editText changed event.
	 */
	protected void fireTextEditChanged(String editValue) {
		VWAdminTextEditChangeEvent editEvent = new VWAdminTextEditChangeEvent(
				this, editValue);

		// fire the event to each listener
		for (int i = 0; i < m_textEditChangeEventListeners.size(); ++i) {
			((IVWAdminTextEditChangeEventListener) m_textEditChangeEventListeners
					.elementAt(i)).textEditChanged(editEvent);
		}
	}

	/**
	 * Adds a text edit change event listener.
	 */
	protected void addTextEditChangeEventListener(
			IVWAdminTextEditChangeEventListener listener) {
		m_textEditChangeEventListeners.addElement(listener);
	}

	/**
	 * Removes a text edit change event listener.
	 */
	protected void removeTextEditChangeEventListener(
			IVWAdminTextEditChangeEventListener listener) {
		m_textEditChangeEventListeners.removeElement(listener);
	}

	private void updateSetLabel() {
		// Shows set 0 when there are no rows or no model. Statistics always show set 1; for other
		// models the number comes from the model, e.g. a model at set 3 shows s_setLabel followed
		// by 3.
		int setNum = 0;
		if (m_resultsPane != null
				&& m_resultsPane.getResultsTable() != null
				&& m_resultsPane.getTableModel() != null
				&& m_resultsPane.getResultsTable().getRowCount() > 0) {
			if (m_resultsPane.getTableModel() instanceof VWAdminStatisticsTableModel)
				setNum = 1;
			else
				setNum = m_resultsPane.getTableModel().getSetNum();
		}

		m_setLabel.setText(VWResource.s_setLabel + setNum);
	}

	private void updateIconLabel() {

		// Read-only is the default icon and tooltip; only a VWAdminWOTableModel result switches to
		// edit mode.
		String tooltip = new String("");
		m_icon = VWImageLoader.createImageIcon("readonly.gif");
		tooltip = VWResource.s_readonlyMode;
		if (m_resultsPane != null && m_resultsPane.getResultsTable() != null
				&& m_resultsPane.getTableModel() != null)
			if (m_resultsPane.getTableModel() instanceof VWAdminWOTableModel) {
				m_icon = VWImageLoader.createImageIcon("editmode.gif");
				tooltip = VWResource.s_editMode;
			}

		m_iconLabel.setIcon(m_icon);
		m_iconLabel.setToolTipText(tooltip);
	}

	// This method creates a toolbar button.
	private AbstractButton addToolBarButton(JToolBar toolBar, String fileName,
			String toolTip, boolean bUseToggleButton,
			ActionListener actionListener) {

		AbstractButton button = null;
		button = VWImageLoader.createToolBarButton(fileName, toolTip,
				bUseToggleButton);

		// A button whose image cannot be created is not added, and null is returned to the caller.
		if (button != null) {
			toolBar.add(button);
			// Rollover is switched on here, but setButtonEnabledDisabled ties it to the enabled
			// state later, so disabled buttons show no rollover effect.
			button.setRolloverEnabled(true);
			if (actionListener != null) {
				button.addActionListener(actionListener);
			}
		}
		return button;
	}

	/**
	 * Init main tool bar.
	 */
	private void initMainToolBar(JToolBar toolBar) {

		// These calls come before the null test below; that test can therefore never see a null
		// toolbar.
		toolBar.setFloatable(false);
		toolBar.setMargin(new Insets(0, 0, 0, 0));

		// remove all components
		if (toolBar != null && toolBar.getComponentCount() > 0)
			toolBar.removeAll();

		VWImageLoader.addToolbarSeparator(toolBar);

		m_refreshButton = addToolBarButton(
				toolBar, "refresh.gif",
				VWResource.s_refreshMenu, false,
				this);
		VWImageLoader.addToolbarSeparator(toolBar);

		m_openTrackerButton = addToolBarButton(
				toolBar, "launchtrack.gif",
				VWResource.s_openTrackerDotsMenu, false,
				this);
		m_openStepProcessorButton = addToolBarButton(toolBar,
				"launchstep.gif", VWResource.s_openStepProcessorDotsMenu,
				false, this);
		VWImageLoader.addToolbarSeparator(toolBar);

		m_lockButton = addToolBarButton(toolBar, "lock.gif",
				VWResource.s_lockMenu, false, this);
		m_unlockButton = addToolBarButton(toolBar,
				"unlock.gif", VWResource.s_unlockMenu, false,
				this);
		m_unlockAllButton = addToolBarButton(toolBar,
				"unlock_all.gif", VWResource.s_unlockAllMenu, false,
				this);

		VWImageLoader.addToolbarSeparator(toolBar);

		m_saveButton = addToolBarButton(toolBar, "save.gif",
				VWResource.s_saveMenu, false, this);
		m_saveAllButton = addToolBarButton(toolBar,
				"save_all.gif", VWResource.s_saveAllMenu, false,
				this);
		VWImageLoader.addToolbarSeparator(toolBar);

		m_cancelButton = addToolBarButton(toolBar,
				"cancel.gif", VWResource.s_discardMenu, false,
				this);
		m_cancelAllButton = addToolBarButton(toolBar,
				"cancel_all.gif", VWResource.s_discardAllMenu, false,
				this);

		VWImageLoader.addToolbarSeparator(toolBar);
	}

	/**
	 * Init misc tool bar.
	 */
	private void initMiscToolBar(JToolBar toolBar) {

		toolBar.setFloatable(false);
		toolBar.setMargin(new Insets(0, 0, 0, 0));

		// remove all components
		if (toolBar != null && toolBar.getComponentCount() > 0)
			toolBar.removeAll();

		VWImageLoader.addToolbarSeparator(toolBar);

		m_editFieldsButton = addToolBarButton(
				toolBar, "editfields.gif",
				VWResource.s_editFieldsDotsMenu, false, this);
		m_showHideColumnsButton = addToolBarButton(toolBar,
				"columns.gif", VWResource.s_showHideColumnsDotsMenu,
				false, this);
		m_selectColumnButton = addToolBarButton(
				toolBar, "select.gif",
				VWResource.s_selectColumnMenu, false, this);
	}

	/**
	 * Init set toolbar bar.
	 */
	private void initSetToolBar(JToolBar toolBar) {

		toolBar.setFloatable(false);
		toolBar.setMargin(new Insets(0, 0, 0, 0));

		// remove all components
		if (toolBar != null && toolBar.getComponentCount() > 0)
			toolBar.removeAll();

		VWImageLoader.addToolbarSeparator(toolBar);

		m_nextSetButton = addToolBarButton(
				toolBar, "next.gif",
				VWResource.s_nextSetMenu, false, this);
	}

	/**
	 * Inits the panel.
	 */
	private void initPanel() {

		removeAll();
		
		// The panel's current background is set explicitly; the value text field later uses it as
		// its disabled background.
		Color bgColor = getBackground();

		// important: set background color
		setBackground(bgColor);

		// use a gridbag layout for this panel
		GridBagLayout layoutBox = new GridBagLayout();
		this.setLayout(layoutBox);

		// init the button bars
		initSetToolBar(m_setToolBar);
		initMainToolBar(m_mainToolBar);
		initMiscToolBar(m_miscToolBar);

		// gridbag constraints
		GridBagConstraints gbCons = null;

		// icon
		gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;
		gbCons.gridx = GridBagConstraints.RELATIVE;
		// Every component goes in row 0; RELATIVE places each after the previous one, so the order
		// of the add calls below decides the left-to-right order.
		gbCons.gridy = 0;
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_iconLabel = new JLabel();
		m_icon = VWImageLoader.createImageIcon("readonly.gif");
		m_iconLabel.setIcon(m_icon);
		m_iconLabel.setToolTipText(VWResource.s_readonlyMode);
		m_iconLabel.setOpaque(true);
		this.add(m_iconLabel, gbCons);

		// set tool bar
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.insets = new Insets(0, 0, 0, 0);
		this.add(m_setToolBar, gbCons);

		// set label
		gbCons.insets = new Insets(0, 0, 0, 0);
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		// A placeholder until update() calls updateSetLabel.
		int setNum=1;
		m_setLabel = new JLabel(VWResource.s_setLabel + setNum);
		this.add(m_setLabel, gbCons);

		// main tool bar
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.insets = new Insets(0, 0, 0, 0);
		this.add(m_mainToolBar, gbCons);

		// value label
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_valueLabel = new JLabel(VWResource.s_valueLabel);
		this.add(m_valueLabel, gbCons);

		// value text field
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		// The value field alone gets horizontal weight, so it takes all extra width while the
		// other components keep their preferred sizes.
		gbCons.weightx = 1.0;
		gbCons.insets = new Insets(0, 5, 0, 0);
		m_valueTextField = new JTextField();
		// Captured before clearAndDisableTextField changes the background, so updateTextField can
		// later restore the field's own enabled color.
		m_enabledBkgrndColor = m_valueTextField.getBackground();
		clearAndDisableTextField();
		this.add(m_valueTextField, gbCons);
		
		// miscellanous tool bar
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.insets = new Insets(0, 0, 0, 0);
		this.add(m_miscToolBar, gbCons);
		
		// add action listener
		m_valueTextField.addActionListener(this);
		// ask for confirmation on key press before the text field becomes editable
		m_valueTextField.addKeyListener(this);

		// disable all controls to start with
		disableAll();

		// hide the controls
		setControlsVisibility(false);

		// hide the result pane
		setVisible(false);
	}

	private void setButtonEnabledDisabled(AbstractButton button, boolean bEnabled) {
		button.setEnabled(bEnabled);
		button.setRolloverEnabled(bEnabled);
	}

}
