/*
 * Builds a Swing panel of bottom-placed tabs over one shared VWTrkDataModel and keeps map and step
 * selection in sync between those tabs and outside listeners. The constructor only creates the
 * empty tab pane; initialize must be called next to create the tabs from the model. Selections
 * coming in through itemStateChanged go to the step history tab and may switch tabs. The display
 * methods and tab switches send ItemEvents out through an AWTEventMulticaster chain.
 * removeReferences detaches listeners, disposes every sub-panel and drops the model, so the panel
 * is unusable afterwards.
 */
package filenet.vw.toolkit.runtime.summary;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VWTrackerSummaryInfo extends JPanel implements ItemListener,
		ItemSelectable, ChangeListener, IVWPropertyChangeSource {
	protected Frame m_parentFrame = null;
	protected VWTrkDataModel m_trackerDataModel = null;
	protected ItemListener m_selectListeners = null;
	private JTabbedPane m_tabbedPane = null;
	private VWMilestoneHistoryPanel m_milestoneTab = null;
	private VWWorkItemPanel m_workItemTab = null;
	private VWSummaryInfoPanel m_workflowTab = null;
	private Vector m_mapTabs = null;
	private VWSummaryInfoPanel m_stepTab = null;

	/**
	 * Opens a demo frame around a panel with no parent frame and no model; initialize is not
	 * called, because it reads the model and would fail on null.
	 */
	public static void main(String[] args) {
		VWDriverFrame frame = null;
		VWTrackerSummaryInfo panel = null;

		try {
			frame = new VWDriverFrame();
			frame.setSize(400, 300);
			panel = new VWTrackerSummaryInfo(null, null);
			frame.add(panel, BorderLayout.CENTER);
			frame.show();
		}

		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public VWTrackerSummaryInfo(Frame parentFrame,
			VWTrkDataModel trackerDataModel) {
		m_parentFrame = parentFrame;
		m_trackerDataModel = trackerDataModel;
		setLayout(new BorderLayout(0, 0));

		// addNotify runs when the pane gets its native peer, so tab labels switch to a bold copy
		// of the current font, with the same name and size, only once a font is available.
		m_tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM) {
			@Override
			public void addNotify() {
				super.addNotify();

				Font boldFont = null;
				Font font = null;

				font = this.getFont();

				if (font != null) {
					boldFont = new Font(font.getName(), Font.BOLD, font
							.getSize());

					if (boldFont != null) {
						this.setFont(boldFont);
					}
				}
			}
		};

		m_tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
		add(m_tabbedPane, BorderLayout.CENTER);
		// Tab switches reach stateChanged, which rebroadcasts the map of a newly selected map
		// panel.
		m_tabbedPane.addChangeListener(this);
	}

	/**
	 * Requires a non-null model whose getMaps() is non-null. Tabs are added in order: milestones
	 * (only when the milestone list is non-empty), workflow history, step history (only when a
	 * main map exists), work items. Each later tab panel also listens to the pane's selection
	 * changes.
	 */
	public void initialize() {
		// add milestones tab (if milestones exist)
		if (m_trackerDataModel.getMilestones() != null
				&& m_trackerDataModel.getMilestones().size() > 0) {
			m_milestoneTab = new VWMilestoneHistoryPanel(m_parentFrame, this,
					m_trackerDataModel);
			m_tabbedPane.add(m_milestoneTab, VWResource.s_milestones);
			m_milestoneTab.initialize();
		}

		// add workflow tab
		m_workflowTab = new VWSummaryInfoPanel(m_parentFrame, this,
				m_trackerDataModel, -1, true);
		m_tabbedPane.add(m_workflowTab,
				filenet.vw.toolkit.runtime.summary.resources.VWResource.s_workflowHistory);
		m_workflowTab.initialize();
		m_tabbedPane.addChangeListener(m_workflowTab);

		// create the step history tab for the main map
		Vector maps = m_trackerDataModel.getMaps();
		VWTrkMap map = null;
		m_mapTabs = new Vector();
		VWSummaryInfoPanel mapTab = null;

		// Only one step tab is kept; if several maps report isMainmap, the last one in the vector
		// replaces the earlier panels.
		for (int i = 0; i < maps.size(); i++) {
			Object obj = maps.elementAt(i);

			if (obj != null && obj instanceof VWTrkMap) {
				map = (VWTrkMap) obj;

				if (map.isMainmap()) {
					m_stepTab = new VWSummaryInfoPanel(m_parentFrame, this,
							m_trackerDataModel, map.getMapId(), false);
				}
			}
		}

		// add the step tab after knowing which one is the main map
		if (m_stepTab != null) {
			m_tabbedPane.addTab(
					filenet.vw.toolkit.runtime.summary.resources.VWResource.s_stepHistory, m_stepTab);
			m_tabbedPane.addChangeListener(m_stepTab);
		}

		if (m_stepTab != null) {
			m_stepTab.initialize();
		}

		m_workItemTab = new VWWorkItemPanel(m_parentFrame, this,
				m_trackerDataModel);
		m_tabbedPane.add(m_workItemTab,
				filenet.vw.toolkit.runtime.resources.VWResource.s_workItems);
		m_workItemTab.initialize();
		m_tabbedPane.addChangeListener(m_workItemTab);
	}

	/**
	 * Linear search of m_mapTabs by map id; returns null when the vector was never created or no
	 * panel has that id.
	 */
	VWSummaryInfoPanel getMapTab(int mapId) {
		if (m_mapTabs != null) {
			Object obj = null;
			VWSummaryInfoPanel mapTab = null;

			for (int i = 0; i < m_mapTabs.size(); i++) {
				obj = m_mapTabs.elementAt(i);

				if (obj != null && obj instanceof VWSummaryInfoPanel) {
					mapTab = (VWSummaryInfoPanel) obj;

					if (mapTab.getMapId() == mapId) {
						return mapTab;
					}
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Listeners may change the selected tab while handling the event. When bRemainTabSelection is
	 * true, the index recorded beforehand is restored afterwards.
	 */
	void displayMap(VWTrkMap map, boolean bRemainTabSelection) {
		int tab = m_tabbedPane.getSelectedIndex();
		notifySelectListeners(new ItemEvent(this, 0,
				(Object) map, ItemEvent.SELECTED));

		if (bRemainTabSelection && m_tabbedPane.getSelectedIndex() != tab) {
			m_tabbedPane.setSelectedIndex(tab);
		}
	}

	/**
	 * The step's map is announced first, with restore off so that only this method's own restore
	 * applies. Then the step itself is announced. A null model or step does nothing.
	 */
	void displayStep(VWTrkStep step, boolean bRemainTabSelection) {
		if (m_trackerDataModel != null && step != null) {
			int tab = m_tabbedPane.getSelectedIndex();
			VWTrkMap map = m_trackerDataModel.getMap(step.getMapId());

			if (map != null) {
				displayMap(map, false);
			}

			notifySelectListeners(new ItemEvent(this,
					0, (Object) step,
					ItemEvent.SELECTED));

			if (bRemainTabSelection && m_tabbedPane.getSelectedIndex() != tab) {
				m_tabbedPane.setSelectedIndex(tab);
			}
		}
	}

	void displayStepOccurrence(VWTrkStepOccurrence occurrence,
			boolean bRemainTabSelection) {
		if (m_trackerDataModel != null && occurrence != null) {
			int tab = m_tabbedPane.getSelectedIndex();
			VWTrkStep step = occurrence.getStep();

			if (step != null) {
				// The occurrence index is stored on the step before any event fires, so listeners
				// reacting to the step and the property change see the new occurrence.
				step.setSelectedOccurrenceIndex(occurrence.getOccurrenceIndex());
				displayStep(step, false);
				notifyPropertyChange();

				if (bRemainTabSelection && m_tabbedPane.getSelectedIndex() != tab) {
					m_tabbedPane.setSelectedIndex(tab);
				}
			}
		}
	}

	/**
	 * Maps each VWMapNode in the source's selection to a model step. Elements identical to the
	 * first element, other than the first itself, are skipped. Launch steps are passed to the step
	 * tab but never force a switch to it.
	 */
	public void itemStateChanged(ItemEvent e)
	// called when a map or steps within a map are selected
	{
		boolean bStepSelected = false;
		Vector selectedSteps = new Vector();

		ItemSelectable itemSelectable = e.getItemSelectable();
		Object[] objects = itemSelectable.getSelectedObjects();

		if (objects != null && objects.length > 0) {
			Object obj = null;
			Object obj0 = objects[0];
			VWTrkStep step = null;

			for (int i = 0; i < objects.length; i++) {
				obj = objects[i];

				if ((i == 0 || obj != obj0) && obj instanceof VWMapNode) {
					step = m_trackerDataModel.findStep(((VWMapNode) obj)
							.getStepId());

					if (step != null) {
						if (!step.isLaunchStep()) {
							bStepSelected = true;
						}

						selectedSteps.addElement(step);
					}
				}
			}
		}

		if (m_stepTab != null) {
			m_stepTab.selectSteps(selectedSteps);

			// An event whose id is 100 never switches to the step tab, even when a step is
			// selected.
			if (bStepSelected && e.getID() != 100) {
				// step selected, switch to step history
				m_tabbedPane.setSelectedComponent(m_stepTab);
			} else {
				Object obj = m_tabbedPane.getSelectedComponent();
				VWSummaryInfoPanel selectedTab = null;

				if (obj != null && obj instanceof VWSummaryInfoPanel) {
					selectedTab = (VWSummaryInfoPanel) obj;

					// This path assumes the model's selected map is non-null. If the shown map
					// panel is for another map, the tab for the active map is selected, when one
					// is found.
					if (selectedTab.isMapPanel()) {
						// a map tab selected
						int activeMapId = m_trackerDataModel.getSelectedMap()
								.getMapId();

						if (selectedTab.getMapId() != activeMapId) {
							// no step history, just map selected
							VWSummaryInfoPanel mapTab = getMapTab(activeMapId);

							if (mapTab != null) {
								m_tabbedPane.setSelectedComponent(mapTab);
							}
						}
					}
				}
			}
		}
	}

	public void stateChanged(ChangeEvent e) {
		// The pane also notifies the tab panels directly, so this method only rebroadcasts the map
		// when the new tab is a map panel.
		if (e.getSource() == m_tabbedPane) {
			Object obj = m_tabbedPane.getSelectedComponent();

			if (obj != null && obj instanceof VWSummaryInfoPanel
					&& ((VWSummaryInfoPanel) obj).isMapPanel()) {
				notifySelectListeners(new ItemEvent(this,
						0, (Object) ((VWSummaryInfoPanel) obj)
								.getMap(), ItemEvent.SELECTED));
			}
		}
	}

	public synchronized void addItemListener(ItemListener l) {
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l);
	}

	/**
	 * Returns a one-element array holding the map name, not the map object, while a map panel is
	 * selected; otherwise null.
	 */
	public Object[] getSelectedObjects() {
		Object obj = m_tabbedPane.getSelectedComponent();

		if (obj != null && obj instanceof VWSummaryInfoPanel
				&& ((VWSummaryInfoPanel) obj).isMapPanel()) {
			Object[] objArray = new Object[1];
			objArray[0] = ((VWSummaryInfoPanel) obj).getMapName();
			return objArray;
		}

		return null;
	}

	public synchronized void removeItemListener(ItemListener l) {
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l);
	}

	/**
	 * With no registered listeners the event is dropped.
	 */
	protected void notifySelectListeners(ItemEvent event) {
		if (m_selectListeners != null)
			m_selectListeners.itemStateChanged(event);
	}

	/**
	 * Sends a property change event with id 702 from this panel to VWPropertyChangeNotifier.
	 */
	public void notifyPropertyChange() {
		VWPropertyChangeNotifier.notifyPropertyChange(new VWPropertyChangeEvent(
				this, 702));
	}

	/**
	 * Returns the selected steps of the model's currently selected map; fails if the model was
	 * released or has no selected map.
	 */
	public Vector getItemsChanged() {
		return (m_trackerDataModel.getSelectedMap()).getSelectedSteps();
	}

	public void removeReferences() {
		m_parentFrame = null;
		m_trackerDataModel = null;
		m_selectListeners = null;

		// Listeners are detached before any tab is removed. Selection changes fired by removeTabAt
		// therefore reach neither stateChanged, which would read the now-null model, nor the
		// sub-panels.
		if (m_tabbedPane != null) {
			m_tabbedPane.removeChangeListener(this);
			m_tabbedPane.removeChangeListener(m_workflowTab);
			m_tabbedPane.removeChangeListener(m_stepTab);
			m_tabbedPane.removeChangeListener(m_workItemTab);

			// Tabs are removed from the last index down, so the indices still to be removed stay
			// valid.
			for (int i = m_tabbedPane.getTabCount() - 1; i >= 0; i--) {
				m_tabbedPane.removeTabAt(i);
			}

			m_tabbedPane.removeAll();
			m_tabbedPane = null;
		}

		if (m_milestoneTab != null) {
			m_milestoneTab.removeReferences();
			m_milestoneTab = null;
		}

		if (m_workItemTab != null) {
			m_workItemTab.removeReferences();
			m_workItemTab = null;
		}

		if (m_workflowTab != null) {
			m_workflowTab.removeReferences();
			m_workflowTab = null;
		}

		if (m_stepTab != null) {
			m_stepTab.removeReferences();
			m_stepTab = null;
		}

		// Map tab panels are released as well, then the vector is cleared and dropped.
		if (m_mapTabs != null) {
			Object obj = null;
			VWSummaryInfoPanel mapTab = null;

			for (int i = 0; i < m_mapTabs.size(); i++) {
				obj = m_mapTabs.elementAt(i);

				if (obj != null && obj instanceof VWSummaryInfoPanel) {
					mapTab = (VWSummaryInfoPanel) obj;
					mapTab.removeReferences();
				}
			}

			m_mapTabs.removeAllElements();
			m_mapTabs = null;
		}

		// Finally removes the tab pane and every other child from this panel itself.
		removeAll();
	}
}
