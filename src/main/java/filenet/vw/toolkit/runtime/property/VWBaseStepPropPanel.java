package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Most state queries are forwarded to the owning step property panel; without one they return
 * fixed defaults, such as not initialized, already updated, or -1 for the occurrence index.
 */
public abstract class VWBaseStepPropPanel extends JPanel implements ChangeListener, ItemSelectable, ItemListener, IVWPropertyChangeListener
{
	VWTrkDataModel m_trackerDataModel = null;

	VWStepPropPanel m_stepPropPanel;

	protected Frame m_parentFrame = null;

	protected VWStepDefinition m_stepDefinition = null;

	protected boolean m_bStepView = true;

	protected VWTrkParticipant m_selectedParticipant = null;

	protected String m_instructions = null;
	
	protected Vector m_tabs = null;

	// UI Elements
	protected JTabbedPane m_stepTabbedPane = null;

	protected VWStepGeneralPanel m_generalPanel = null;
	
	protected VWStepRoutingPanel m_routingPanel = null;
	
	protected VWStepRulePanel m_rulesPanel = null;

	private VWStepNParticipantRenderer m_stepAndParticipantRenderer = new VWStepNParticipantRenderer();
	
	protected boolean m_bLayoutInitialized = false;

	protected JTextArea m_instructionsUI = null;

	protected VWToolbarBorder m_instructionBorder = null;

	/**
	 * Nesting counter: each setUpdating needs a matching doneUpdating before tab changes are
	 * handled again.
	 */
	private int m_updatingCount = 0;
	
	private Object m_countSync = new Object();

	private boolean m_rulesEnabled = false;
	
	protected abstract void createTabs();
	
	public abstract void initialize();
	
	protected abstract void initData();
	
	protected abstract void setupLayout();

	abstract void updateDisplay();
	
	/**
	 * Creates a border that has a text area in it for some text.
	 * 
	 * @param title
	 *            the title of the border
	 * @param textArea
	 *            the text area to place in the border
	 * @return the new border
	 */
	protected VWToolbarBorder setupTextAreaBorder(String title, JTextArea textArea)
	{

		// set up for first info panel
		VWToolbarBorder textAreaBorder = new VWToolbarBorder(title, 0);

		// Get the panel that sits inside the border
		JPanel panel = textAreaBorder.getClientPanel();

		panel.setLayout(new BorderLayout());

		// With line wrap on, the small column count and preferred size let the scroll pane shrink
		// and wrap text instead of forcing the dialog wider.
		textArea.setColumns(5);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);

		// create a scroll pane to display the text area
		JScrollPane dirScrollPane = new JScrollPane(textArea);
		dirScrollPane.setPreferredSize(new Dimension(10, 50));

		panel.add(dirScrollPane, BorderLayout.CENTER);

		return textAreaBorder;
	}

	/**
	 * Creates the tabbed pane UI elemnt.
	 */
	protected void setupTabbedPane()
	{
		// Guard so a second call after layout does not replace the pane and orphan its registered
		// listener.
		if (m_bLayoutInitialized)
			return;

		m_stepTabbedPane = new JTabbedPane();

		m_stepTabbedPane.addChangeListener(this);
	}

	/**
	 * Configures the Instruction Border with the appropriate text area.
	 * 
	 * @param title
	 *            the text for the title of the border
	 */
	protected void setupInstructionBorder(String title)
	{
		if (m_instructionsUI == null)
			m_instructionsUI = new JTextArea();
		m_instructionBorder = setupTextAreaBorder(title, m_instructionsUI);
	}

	/**
	 * Updates the panel display with the current data
	 */
	protected void updatePanelDisplay()
	{
		if (!m_bLayoutInitialized)
			setupLayout();
		else
			updateDisplay();
	}

	/**
	 * Refreshes all Tabs
	 */
	protected void refreshTabs()
	{
		if (!isTrackerDataInitialized())
			return;
		Object obj = null;
		// Assumes createTabs has filled m_tabs; a null list here would throw once tracker data is
		// initialized.
		for (int i = 0; i < m_tabs.size(); i++)
		{
			obj = m_tabs.elementAt(i);
			if (obj != null && obj instanceof VWStepPropTabPanel)
			{
				((VWStepPropTabPanel) obj).refresh();
			}
		}
		// After every tab refreshes, the visible tab is initialized again so it shows the new
		// data.
		updateSelectedTabNow();
	}
	
	/**
	 * Updates the internal data objects used by the step panel to display the
	 * general data and roster information.
	 */
	protected abstract void updateDataWithSelectedStep();
	
	public abstract void propertyChange(VWPropertyChangeEvent propertyChange);
	
	public VWBaseStepPropPanel(VWStepPropPanel stepPropPanel, Frame parentFrame)
	{
		m_stepPropPanel = stepPropPanel;
		m_parentFrame = parentFrame;
		// The data model is taken from the owner before createTabs, so subclasses can use it while
		// building tabs.
		if(stepPropPanel != null)
			m_trackerDataModel = stepPropPanel.getDataModel();
		// The rules flag is read before createTabs so tab creation can depend on
		// getAreRulesEnabled.
		getRulesSystemFlag();
		createTabs();
		if (!m_bLayoutInitialized)
			setupLayout();
	}
	
	protected boolean isTrackerDataInitialized()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.isTrackerDataInitialized();
		return false;
	}
	
	protected void setDataUpdated(boolean bUpdated)
	{
		if(m_stepPropPanel != null)
			 m_stepPropPanel.setDataUpdated(bUpdated);
	}
	
	protected boolean isDataUpdated()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.isDataUpdated();
		// With no owner this reports already updated, which avoids triggering refresh work.
		return true;
	}
	
	protected boolean isDisplayUpdated()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.isDisplayUpdated();
		return true;
	}
	
	protected void setDisplayUpdated(boolean bUpdated)
	{
		if(m_stepPropPanel != null)
			m_stepPropPanel.setDisplayUpdated(bUpdated);
	}
	
	protected void setSelectionChanged(int flag)
	{
		if(m_stepPropPanel != null)
			m_stepPropPanel.setSelectionChanged(flag);
	}
	
	protected void propagateSelectionChanged(int flag)
	{
		if(m_tabs != null)
		{
			for(int i=0;i<m_tabs.size();i++)
			{
				 Object object = m_tabs.elementAt(i);
				 if(object != null && object instanceof VWStepPropTabPanel)
				 {
					 ((VWStepPropTabPanel)object).setSelectionChanged(flag);
				 }
			}
		}
	}
	
	boolean isSelectionChanged()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.isSelectionChanged();
		return false;
	}
	
	protected int getSelectionChanged()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSelectionChanged();
		return 0;
	}
	
	public void init()
	{
		if(m_stepPropPanel != null)
			 m_stepPropPanel.init();
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		if(m_stepPropPanel != null)
		     m_stepPropPanel.itemStateChanged(e);
	}
	
	public int getSelectedOccurrenceIndex()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSelectedOccurrenceIndex();
		return -1;
	}
	
	public VWTrkStepOccurrence getSelectedOccurrence()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSelectedOccurrence();
		return null;
	}
	
	public VWTrkParticipant getSelectedParticipant()
	{
		return m_selectedParticipant;
	}
	
	public Object[] getSelectedObjects()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSelectedObjects();
		return null;
	}
	
	public ImageIcon getLockedStatusIcon()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getLockedStatusIcon();
		return null;
	}
	
	protected void clearAllData()
	{
		m_instructions = ""; //$NON-NLS-1$
	}

	protected void clearAllControls()
	{
	}
	
	public Vector getItemsChanged()
	{
		if(!isTrackerDataInitialized())
			return null;
		Vector steps = new Vector();
		steps.addElement(getSelectedStep());
		return steps;
	}
	
	protected Vector getSteps()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSteps();
		return null;
	}
	
	protected Vector getSelectedSteps()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSelectedSteps();
		return null;
	}
	
	protected VWStepDefinition getStepDefinition()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getStepDefinition();
		return null;
	}
	
	protected VWTrkStep getSelectedStep()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.getSelectedStep();
		return null;
	}
	
	protected void setSelectedStep(VWTrkStep step)
	{
		if(m_stepPropPanel != null)
			m_stepPropPanel.setSelectedStep(step);
	}
	
	protected void updateSelectedTabNow()
	{
		// Does nothing before layout exists, since m_stepTabbedPane may still be null.
		if (!m_bLayoutInitialized || !isTrackerDataInitialized())
			return;

		Component component = m_stepTabbedPane.getSelectedComponent();
		VWStepPropTabPanel panel;
		if (component != null && component instanceof VWStepPropTabPanel)
		{
			panel = (VWStepPropTabPanel) component;
			try
			{
				panel.init();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
	}
	
	protected void updateTabs()
	{
		if (!isTrackerDataInitialized())
			return;
		try
		{
			// fetch the selected occurrence from Activity Panel.
			getSelectedOccurrence();
			Object obj = null;
			for (int i = 0; i < m_tabs.size(); i++)
			{
				obj = m_tabs.elementAt(i);
				if (obj != null && obj instanceof VWStepPropTabPanel)
				{
					((VWStepPropTabPanel) obj).setSelection();
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Invoked when the target of the listener has changed its state.
	 * 
	 * @param e
	 *            a ChangeEvent object
	 */
	public void stateChanged(ChangeEvent e)
	{
		if (!isTrackerDataInitialized())
			return;
		// Tab changes made during a programmatic update are ignored, so tabs are not initialized
		// twice.
		if (isUpdating())
			return;
		Object source = e.getSource();
		if (source instanceof JTabbedPane)
		{
			JTabbedPane tabPane = (JTabbedPane) source;
			Component component = tabPane.getSelectedComponent();
			VWStepPropTabPanel panel;
			if (component instanceof VWStepPropTabPanel)
			{
				panel = (VWStepPropTabPanel) component;
				try
				{
					panel.init();
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
				}
			}
		}
	}
	
	/**
	 * Used by the step panel and roster pane to notify those listeners that the
	 * selection may have changed and the they have to synchronize their display
	 * with respect to the current selection of participants and steps in the
	 * dialog.
	 */
	public synchronized void addItemListener(ItemListener l)
	{
		if(m_stepPropPanel != null)
			m_stepPropPanel.addItemListener(l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		if(m_stepPropPanel != null)
			m_stepPropPanel.removeItemListener(l);
	}

	/**
	 * Sends ItemEvent notifications to all registered listeners
	 */
	protected void notifySelectListeners()
	{
		// The panel itself is both source and item, so listeners read the current selection back
		// from this panel.
		ItemEvent event = new ItemEvent(this, 0, this, ItemEvent.SELECTED);

		if(m_stepPropPanel != null)
			m_stepPropPanel.notifySelectListeners(event);
	}
	
	protected boolean isRuntimeStep()
	{
		if(m_stepPropPanel != null)
			return m_stepPropPanel.isRuntimeStep();
		return false;
	}
	
	protected boolean isStepView()
	{
		return m_bStepView;
	}
	
	VWTrkDataModel getDataModel()
	{
		return m_trackerDataModel;
	}
	
	/**
	 * Synchronized code to return if we are in an updating
	 * method....
	 * 
	 * @return whether or not we are currently in an updating method.
	 */
	protected boolean isUpdating()
	{
		boolean isUpdating = false;
		synchronized (m_countSync)
		{
			if (m_updatingCount > 0)
				isUpdating = true;
		}
		return isUpdating;
	}

	/**
	 * Synchronized code to increment m_updating; number of updates... Private
	 * updating method uses the updating flag. This will make updating true.
	 */
	protected void setUpdating()
	{
		synchronized (m_countSync)
		{
			m_updatingCount++;
		}
	}

	/**
	 * Synchronized code to decrement m_updating; number of updates... Private
	 * updating method uses the updating flag. This will make updating false.
	 */
	protected void doneUpdating()
	{
		synchronized (m_countSync)
		{
			// Clamped at zero so an extra doneUpdating cannot make the count negative and hide a
			// later setUpdating.
			if (m_updatingCount > 0)
				m_updatingCount--;
		}
	}
	
	protected boolean getAreRulesEnabled()
	{
		return m_rulesEnabled;
	}
	
	private void getRulesSystemFlag()
	{
		// Get the system setting for the rules...
		try
		{
			VWSession serviceSession = VWDefaultSessionProxy.getSession();
			if (serviceSession != null)
			{
				// Only this system-wide flag bit is checked; if there is no session or the check
				// fails, rules stay disabled.
				int mask = 1024;
				m_rulesEnabled = serviceSession.checkSystemWideFlagSetting(mask);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void removeReferences()
	{
		m_trackerDataModel = null;
		m_stepPropPanel = null;
		m_parentFrame = null;
		m_selectedParticipant = null;
		if(m_tabs != null)
		{
			m_tabs.removeAllElements();
			m_tabs = null;
		}
		if(m_stepTabbedPane != null)
		{
			m_stepTabbedPane.removeChangeListener(this);
			m_stepTabbedPane.removeAll();
			m_stepTabbedPane = null;
		}
		if(m_generalPanel != null)
		{
			m_generalPanel.removeReferences();
			m_generalPanel = null;
		}
		if(m_routingPanel != null)
		{
			m_routingPanel.removeReferences();
			m_routingPanel = null;
		}
		if(m_rulesPanel != null)
		{
			m_rulesPanel.removeReferences();
			m_rulesPanel = null;
		}
		m_stepAndParticipantRenderer = null;
		m_instructionsUI = null;
		if(m_instructionBorder != null)
		{
			m_instructionBorder.removeReferences();
			m_instructionBorder = null;
		}
		// After this, isUpdating and the other update methods would fail on the null lock, so the
		// panel must not be used again.
		m_countSync = null;
	}

}
