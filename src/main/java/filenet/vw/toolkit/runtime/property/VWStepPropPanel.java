/*
 * Holds one property panel per kind of step in a CardLayout and shows the one that fits the
 * selected step. Selection events from map views arrive at itemStateChanged, which turns selected
 * map nodes and steps into a list of distinct steps and hands the first to setSelectedStep. That
 * method picks a key from the step type, creates and caches the panel for the key on first use,
 * shows it and initializes it. The step panels ask this class for the selected step, occurrence
 * and data model, while setSelectionChanged and the two update flags mark what must be read again.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;

import java.awt.AWTEventMulticaster;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The Step tab of the tracker's properties: shows the property panel that fits the type of the
 * selected step, and keeps the selection and update state that its panels share.
 */
public class VWStepPropPanel extends JPanel implements ItemSelectable, ItemListener
{
	private Frame m_parentFrame = null;
	private VWTrkDataModel m_trackerDataModel = null;
	private ItemListener m_selectListeners = null;
	private CardLayout m_cardLayout = new CardLayout();
	/**
	 * Maps a key to its panel: at most one panel per key, reused across selections; the empty key
	 * has no entry.
	 */
	private Hashtable m_panels = new Hashtable();
	private VWBaseStepPropPanel m_activePanel = null;
	private Vector m_selectedSteps = new Vector();
	private VWTrkStep m_selectedStep = null;
	/**
	 * 0 means no change; setSelectionChanged keeps only the latest flag and replaces any earlier
	 * one.
	 */
	private int m_selectionChanged = 0;
	/**
	 * Both update flags start true and are set false by setSelectionChanged; callers set them back
	 * through the setters.
	 */
	private boolean m_bDataUpdated = true;
	private boolean m_bDisplayUpdated = true;

	public VWStepPropPanel(Frame parentFrame, VWTrkDataModel trackerDataModel)
	{
		m_parentFrame = parentFrame;
		m_trackerDataModel = trackerDataModel;
		setLayout(m_cardLayout);
		// A blank card under the key "" is shown while no step is selected.
		add(new JPanel(), "");
	}

	public VWTrkDataModel getDataModel()
	{
		return m_trackerDataModel;
	}

	public boolean isTrackerDataInitialized()
	{
		return m_trackerDataModel != null && m_trackerDataModel.getInitState() == VWTrkDataModel.INIT_SUCCESS;
	}

	public void initialize()
	{
		if (m_activePanel != null)
			m_activePanel.initialize();
	}

	/**
	 * Takes the steps selected in a map view, or the step shown by the summary, and shows the
	 * first of them.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		// Skips its own events, those of its step panels and any that arrive before the data model
		// finished initializing successfully.
		if (source == this || source instanceof VWBaseStepPropPanel || !isTrackerDataInitialized())
			return;
		ItemSelectable itemSelectable = e.getItemSelectable();
		Object[] objects = itemSelectable == null ? null : itemSelectable.getSelectedObjects();
		// An item that is itself a step replaces the source's selection, so only that one step is
		// taken.
		if (e.getItem() instanceof VWTrkStep)
			objects = new Object[] { e.getItem() };
		Vector steps = new Vector();
		for (int i = 0; objects != null && i < objects.length; i++)
		{
			VWTrkStep step = null;
			if (objects[i] instanceof VWTrkStep)
				step = (VWTrkStep)objects[i];
			else if (objects[i] instanceof VWMapNode)
				step = m_trackerDataModel.findStep(((VWMapNode)objects[i]).getStepId());
			// Duplicates are dropped, so a node and its own step selected together give one entry.
			if (step != null && !steps.contains(step))
				steps.addElement(step);
		}
		m_selectedSteps = steps;
		// An empty list selects null, which shows the blank card.
		setSelectedStep(steps.size() > 0 ? (VWTrkStep)steps.elementAt(0) : null);
	}

	public void setSelectedStep(VWTrkStep step)
	{
		m_selectedStep = step;
		String key = step == null ? "" : getPanelKey(step);
		// Null for a key not seen before; only then is a panel created and added as a card.
		VWBaseStepPropPanel panel = (VWBaseStepPropPanel)m_panels.get(key);
		if (panel == null && step != null)
		{
			panel = createPanel(key);
			m_panels.put(key, panel);
			add(panel, key);
		}
		m_activePanel = panel;
		m_cardLayout.show(this, key);
		if (panel != null)
			panel.initialize();
	}

	private String getPanelKey(VWTrkStep step)
	{
		// The launch check comes first, so a launch step gets the launch panel whatever other type
		// it also has.
		if (m_trackerDataModel.isLaunchStep(step))
			return "launch";
		// Queue and user steps share one panel.
		if (step.isQueueStep() || step.isUserStep())
			return "queue";
		if (step.isCallStep())
			return "call";
		if (step.isSystemStep())
			return "system";
		if (step.isComponentStep())
			return "component";
		// A step of none of the listed types falls back to the dummy panel.
		return "dummy";
	}

	private VWBaseStepPropPanel createPanel(String key)
	{
		if (key.equals("launch"))
			return new VWLaunchStepPropPanel(this, m_parentFrame);
		if (key.equals("queue"))
			return new VWQueueUserStepPropPanel(this, m_parentFrame);
		if (key.equals("call"))
			return new VWCallStepPropPanel(this, m_parentFrame);
		if (key.equals("system"))
			return new VWSystemStepPropPanel(this, m_parentFrame);
		if (key.equals("component"))
			return new VWComponentStepPropPanel(this, m_parentFrame);
		return new VWDummyStepPropPanel(this, m_parentFrame);
	}

	/**
	 * Reads the data of the shown panel for the current selection and displays it.
	 */
	public void init()
	{
		if (m_activePanel == null)
			return;
		m_activePanel.initData();
		m_activePanel.updatePanelDisplay();
	}

	/**
	 * Records what changed in the selection (1 participant, 2 view, 3 participants, 4 step,
	 * 5 occurrence); the data and display are then read again.
	 */
	public void setSelectionChanged(int flag)
	{
		// After setSelectionChanged(4), isSelectionChanged is true and both isDataUpdated and
		// isDisplayUpdated are false until a setter resets them.
		m_selectionChanged = flag;
		m_bDataUpdated = false;
		m_bDisplayUpdated = false;
		if (m_activePanel != null)
			m_activePanel.propagateSelectionChanged(flag);
	}

	public int getSelectionChanged()
	{
		return m_selectionChanged;
	}

	public boolean isSelectionChanged()
	{
		return m_selectionChanged != 0;
	}

	public boolean isDataUpdated()
	{
		return m_bDataUpdated;
	}

	public void setDataUpdated(boolean bUpdated)
	{
		m_bDataUpdated = bUpdated;
	}

	public boolean isDisplayUpdated()
	{
		return m_bDisplayUpdated;
	}

	public void setDisplayUpdated(boolean bUpdated)
	{
		m_bDisplayUpdated = bUpdated;
	}

	public VWTrkStep getSelectedStep()
	{
		return m_selectedStep;
	}

	public Vector getSelectedSteps()
	{
		return m_selectedSteps;
	}

	public Vector getSteps()
	{
		return m_trackerDataModel == null ? null : m_trackerDataModel.getSelectedMapStepCollection();
	}

	public VWStepDefinition getStepDefinition()
	{
		return m_selectedStep == null ? null : m_selectedStep.getStepDefinition();
	}

	/**
	 * A step has run-time data once it has been reached.
	 */
	public boolean isRuntimeStep()
	{
		// No selected step, or one with no occurrences, counts as not run-time.
		return m_selectedStep != null && m_selectedStep.getOccurrenceCount() > 0;
	}

	public int getSelectedOccurrenceIndex()
	{
		return m_selectedStep == null ? -1 : m_selectedStep.getSelectedOccurrenceIndex();
	}

	public VWTrkStepOccurrence getSelectedOccurrence()
	{
		return m_selectedStep == null ? null : m_selectedStep.getSelectedOccurrence();
	}

	public ImageIcon getLockedStatusIcon()
	{
		return m_selectedStep == null ? null : m_selectedStep.getLockedStatusIcon();
	}

	public Object[] getSelectedObjects()
	{
		// Null rather than an empty array when nothing is selected.
		if (m_selectedSteps.size() == 0)
			return null;
		return m_selectedSteps.toArray();
	}

	public synchronized void addItemListener(ItemListener l)
	{
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l);
	}

	public void notifySelectListeners(ItemEvent e)
	{
		if (m_selectListeners != null)
			m_selectListeners.itemStateChanged(new ItemEvent(this, 0, this, e.getStateChange()));
	}

	public void removeReferences()
	{
		// Each cached panel releases its own references before the cache is emptied.
		java.util.Enumeration panels = m_panels.elements();
		while (panels.hasMoreElements())
			((VWBaseStepPropPanel)panels.nextElement()).removeReferences();
		m_panels.clear();
		removeAll();
		m_activePanel = null;
		m_selectedStep = null;
		// Clears the vector in place, so a caller still holding the Vector from getSelectedSteps
		// sees it empty.
		m_selectedSteps.removeAllElements();
		m_selectListeners = null;
		m_trackerDataModel = null;
		m_parentFrame = null;
	}
}
