/*
 * Shows a modal dialog for picking a map to go to, listing maps under one of four categories
 * chosen in a combo box. The constructor stores the current map name and cache, then init builds
 * the controls and fills the list once. Each category change clears and refills the list model,
 * then selectMapsListItem reselects the earlier choice or the current map and enables OK only if
 * that entry is listed. The main map "Workflow" is shown under a localized label but stored in
 * m_mapName as "Workflow", while m_currentMapName holds the label after init. Once the dialog is
 * hidden, callers read getStatus and getMapName.
 */
package filenet.vw.toolkit.design.mapui.dialog;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.mapui.VWMapCache;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VWMapsDialog extends VWModalDialog implements ActionListener,ListSelectionListener {

	/**
	 * m_nStatus starts at STATUS_CANCEL, and only performGoto sets STATUS_GOTO.
	 */
	public static int STATUS_GOTO = 0;
	public static int STATUS_CANCEL = 1;
	public static int STATUS_HELP = 2;

	private JComboBox m_categoryComboBox = null;
	private JList m_mapsListBox = null;
	private JButton m_gotoButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	/**
	 * One constraints object is shared by the init methods; each sets every field it uses because
	 * values carry over from the previous control.
	 */
	private GridBagConstraints m_gbCons = null;
	private VWMapCache m_mapCache = null;
	private int m_nStatus = STATUS_CANCEL;
	/**
	 * The user's pick in real-name form, so "Workflow" stands for the main map; it is null until a
	 * pick is made and is reset to null on cancel.
	 */
	private String m_mapName = null;
	/**
	 * The map that was open when the dialog was created; init replaces "Workflow" with the display
	 * label so it matches list entries.
	 */
	private String m_currentMapName = null;
	private String m_mainMapName = null;

	/**
	 * The fields are assigned before init because filling the list reads both the current map name
	 * and the cache.
	 */
	public VWMapsDialog(Frame parent, String currentMapName, VWMapCache mapCache) {

		super(parent);

		m_currentMapName = currentMapName;
		m_mapCache = mapCache;
		init();
	}

	public int getStatus() {
		return m_nStatus;
	}

	/**
	 * Returns null after cancel or when nothing was picked, so it is meaningful only when
	 * getStatus returns STATUS_GOTO.
	 */
	public String getMapName() {
		return m_mapName;
	}

	public void actionPerformed(ActionEvent event) {

		try {

			Object source = event.getSource();

			if (source == m_cancelButton) 
				performCancel();
			else if (source == m_gotoButton) 
				performGoto();
			else if (source == m_helpButton) 
				performHelp();
			else if (source == m_categoryComboBox) 
				updateMapsListBox();

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}   
	
	public void valueChanged(ListSelectionEvent event) {

		if (event.getSource() == m_mapsListBox) {

			String mapName = (String) m_mapsListBox.getSelectedValue();

			// the main map is shown by its display label but stored by its real name...
			m_mapName = VWStringUtils.compare(mapName, m_mainMapName) == 0 ? "Workflow" : mapName;

			m_gotoButton.setEnabled(true);
		}
	}
	
	private void init() {

		getContentPane().setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();

		setTitle(VWResource.s_gotoSubmapStr);
		Dimension dim = VWStringUtils.stringToDimension(filenet.vw.toolkit.design.mapui.resources.VWResource.s_mapsDialogDim);
		if (dim != null)
			setSize(dim);

		// For example, if the open map is "Workflow", m_currentMapName becomes this label so that
		// it equals the first entry of the list.
		m_mainMapName = VWResource.s_mainMapLabel.toString("Workflow");
		if (VWStringUtils.compare("Workflow", m_currentMapName) == 0)
			m_currentMapName = m_mainMapName;

		// The controls must exist before updateMapsListBox, which reads the combo selection and
		// the list model. The combo box selects its first item, "all maps", so the first fill
		// shows every map.
		initCategoryControl();
		initMapsListControl();
		initDialogControls();
		updateMapsListBox();
	}

	private void initCategoryControl() {

		// the category combo box...
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.insets = new Insets(2, 2, 2, 2);
		m_categoryComboBox = new JComboBox();
		m_categoryComboBox.addItem(filenet.vw.toolkit.design.mapui.resources.VWResource.s_allMapsStr);
		m_categoryComboBox.addItem(filenet.vw.toolkit.design.mapui.resources.VWResource.s_writeableMapsStr);
		m_categoryComboBox.addItem(filenet.vw.toolkit.design.mapui.resources.VWResource.s_readOnlyInheritedMapsStr);
		m_categoryComboBox.addItem(filenet.vw.toolkit.design.mapui.resources.VWResource.s_callerMapsStr);
		// The listener is added after the items, so the selection made while adding them does not
		// try to refill a list that does not exist yet.
		m_categoryComboBox.addActionListener(this);

		getContentPane().add(m_categoryComboBox, m_gbCons);
	}
	
	private void initMapsListControl() {

		// the maps list box...
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 1;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.weightx = 1.0;
		// The list is the only row with vertical weight, so it takes all extra height when the
		// dialog is resized.
		m_gbCons.weighty = 1.0;
		m_gbCons.insets = new Insets(2, 2, 2, 2);
		m_mapsListBox = new JList();
		m_mapsListBox.setModel(new VWSortedListModel());
		m_mapsListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_mapsListBox.addListSelectionListener(this);

		getContentPane().add(new JScrollPane(m_mapsListBox), m_gbCons);
	}

	private void initDialogControls() {

		JPanel clientPanel = new JPanel();
		clientPanel.setLayout(new GridBagLayout());

		// the main dialog buttons...
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 0.3;
		gbCons.weighty = 0.0;
		gbCons.insets = new Insets(0, 0, 0, 5);
		m_gotoButton = new JButton(VWResource.s_ok);
		// OK stays disabled until a list selection or selectMapsListItem finds a valid entry.
		m_gotoButton.setEnabled(false);
		m_gotoButton.addActionListener(this);
		clientPanel.add(m_gotoButton, gbCons);

		// advance the layout manager coordinates...
		gbCons.gridx++;

		m_cancelButton = new JButton(VWResource.s_cancel);
		m_cancelButton.addActionListener(this);
		clientPanel.add(m_cancelButton, gbCons);

		gbCons.gridx++;

		// The help button is last in the row, so it gets no right gap.
		gbCons.insets = new Insets(0, 0, 0, 0);
		m_helpButton = new JButton(VWResource.s_help);
		m_helpButton.addActionListener(this);
		clientPanel.add(m_helpButton, gbCons);

		// add the dialog buttons...
		m_gbCons.anchor = GridBagConstraints.CENTER;
		m_gbCons.fill = GridBagConstraints.NONE;
		m_gbCons.gridx = 0;
		// The buttons go in row 3, below the combo box in row 0 and the list in row 1.
		m_gbCons.gridy = 3;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.insets = new Insets(8, 2, 8, 2);
		getContentPane().add(clientPanel, m_gbCons);
	}
	
	private void performCancel() {

		m_nStatus = STATUS_CANCEL;
		// Cleared so that getMapName returns null after cancel.
		m_mapName = null;
		setVisible(false);
	}

	private void performGoto() {

		// m_mapName keeps the value that valueChanged set from the list selection.
		m_nStatus = STATUS_GOTO;
		setVisible(false);
	}

	private void performHelp() {

		VWHelp.displayPage("designer/vwmapsdialog.htm");
	}
	
	private void updateMapsListBox() {

		try {

			// update the information for each category...
			String category = (String) m_categoryComboBox.getSelectedItem();

			// Categories are matched by their display strings; the fourth item, and any text that
			// matches none of the first three, shows caller maps.
			if (VWStringUtils.compare(category, filenet.vw.toolkit.design.mapui.resources.VWResource.s_allMapsStr) == 0)
				showAllMaps();
			else if (VWStringUtils.compare(category, filenet.vw.toolkit.design.mapui.resources.VWResource.s_writeableMapsStr) == 0)
				showWritableMaps();
			else if (VWStringUtils.compare(category, filenet.vw.toolkit.design.mapui.resources.VWResource.s_readOnlyInheritedMapsStr) == 0)
				showReadOnlySystemMaps();
			else
				showCallerMaps();
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lists the main map label first, then every other cached map name sorted. Definitions named
	 * "Workflow" are skipped so the main map is not listed twice. Passing true, true makes
	 * selectMapsListItem treat any earlier pick or the current map as listed.
	 */
	private void showAllMaps() {

		try {
			// access the maps list box...
			VWSortedListModel listModel = (VWSortedListModel) m_mapsListBox.getModel();
			listModel.removeAllElements();

			// insert the main map first...
			listModel.addElement(m_mainMapName);

			// ask the cache for a list of all the maps...
			if (m_mapCache != null) {

				VWMapDefinition[] mapDefs = m_mapCache.getMapDefinitions();

				if (mapDefs != null && mapDefs.length > 0) {

					Vector mapNames = new Vector();

					for (int i=0; i < mapDefs.length; i++) {

						String mapName = mapDefs[i].getName();
						if (VWStringUtils.compare(mapName, "Workflow") != 0)
							mapNames.addElement(mapName);
					}

					// sort the maps in alphabetical order...
					String[] maps = new String[mapNames.size()];
					mapNames.copyInto(maps);

					VWQuickSort quicksort = new VWQuickSort(maps, 0);
					quicksort.sort(0, maps.length - 1);

					// update the list box...
					for (int i=0; i < maps.length; i++)
						listModel.addElement(maps[i]);
				}
			}
			// now make sure the selected item in the list box is correct...
			selectMapsListItem(true, true);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lists the maps from the cache's current definitions. The main map label is added only when
	 * the cache returns an entry for "Workflow". The found flags are set only inside the loop,
	 * which skips "Workflow", so an earlier pick or current map that is the main map is treated as
	 * absent and OK stays disabled.
	 */
	private void showWritableMaps() {
		
		try {

			// access the maps list box...
			VWSortedListModel listModel = (VWSortedListModel) m_mapsListBox.getModel();
			listModel.removeAllElements();

			// Disabled first; selectMapsListItem enables it again only if the earlier pick or
			// current map is in the new list.
			m_gotoButton.setEnabled(false);
			boolean foundCurrentMapInList = false;
			boolean foundSelectedMapInList = false;

			if (m_mapCache != null) {

				if (m_mapCache.get("Workflow", false) != null) {
					// insert the main map first...
					listModel.addElement(m_mainMapName);
				}

				// ask the cache for a list of all the maps...
				VWMapDefinition[] mapDefs = m_mapCache.getCurrentMapDefinitions();

				if (mapDefs != null && mapDefs.length > 0) {

					Vector mapNames = new Vector();

					for (int i=0; i < mapDefs.length; i++) {
						String mapName = mapDefs[i].getName();
						if (VWStringUtils.compare(mapName, "Workflow") != 0) {

							mapNames.addElement(mapName);

							if (!foundCurrentMapInList && VWStringUtils.compare(mapName, m_currentMapName) == 0)
								foundCurrentMapInList = true;
							if (!foundSelectedMapInList && VWStringUtils.compare(mapName, m_mapName) == 0)
								foundSelectedMapInList = true;
						}
					}

					// sort the maps in alphabetical order...
					String[] maps = new String[mapNames.size()];
					mapNames.copyInto(maps);

					VWQuickSort quicksort = new VWQuickSort(maps, 0);
					quicksort.sort(0, maps.length - 1);

					// update the list box...
					for (int i=0; i < maps.length; i++)
						listModel.addElement(maps[i]);
				}
			}
			// now make sure the selected item in the list box is correct...
			selectMapsListItem(foundCurrentMapInList, foundSelectedMapInList);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void showReadOnlySystemMaps() {

		try {
			// access the maps list box...
			VWSortedListModel listModel = (VWSortedListModel) m_mapsListBox.getModel();
			listModel.removeAllElements();

			boolean foundCurrentMapInList = false;
			boolean foundSelectedMapInList = false;

			// insert the main map first...
			if (m_mapCache.get("Workflow", false) == null) {

				listModel.addElement(m_mainMapName);

				// The current name is compared with the label, but the pick is compared with
				// "Workflow", because the two fields hold different forms of the main map's name.
				if (VWStringUtils.compare(m_currentMapName, m_mainMapName) == 0)
					foundCurrentMapInList = true;

				if (m_mapName != null && VWStringUtils.compare(m_mapName, "Workflow") == 0)
					foundSelectedMapInList = true;
			}

			// ask the cache for a list of the base maps...
			if (m_mapCache != null) {
				VWMapDefinition[] mapDefs = m_mapCache.getBaseMapDefinitions();
				if (mapDefs != null && mapDefs.length > 0) {

					Vector mapNames = new Vector();

					for (int i=0; i < mapDefs.length; i++) {

						String mapName = mapDefs[i].getName();

						// add the system maps that have not been overridden...
						if (VWDesignerWorkflowPane.isSystemMap(mapName) && VWStringUtils.compare(mapName, "Workflow") != 0) {
							// A system map counts as read-only inherited only while the cache
							// returns no entry for it. For example, a system map that has a cache
							// entry shows under writable maps instead.
							if (m_mapCache.get(mapName, false) == null) {
								
								mapNames.addElement(mapName);

								if (!foundCurrentMapInList && VWStringUtils.compare(m_currentMapName, mapName) == 0)
									foundCurrentMapInList = true;
								if (!foundSelectedMapInList && m_mapName != null && VWStringUtils.compare(m_mapName, mapName) == 0)
									foundSelectedMapInList = true;
							}
						}
					}

					// sort the maps in alphabetical order...
					String[] maps = new String[mapNames.size()];
					mapNames.copyInto(maps);

					VWQuickSort quicksort = new VWQuickSort(maps, 0);
					quicksort.sort(0, maps.length - 1);

					// update the list box...
					for (int i=0; i < maps.length; i++)
						listModel.addElement(maps[i]);
				}
			}
			// now make sure the selected item in the list box is correct...
			selectMapsListItem(foundCurrentMapInList, foundSelectedMapInList);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lists every map with at least one step that calls the open map. It passes false for the
	 * current map, so in this category only an earlier pick can be reselected.
	 */
	private void showCallerMaps() {

		try {

			// Step data names the main map as "Workflow", so the display label is turned back into
			// the real name before matching.
			String currentMapName = VWStringUtils.compare(m_currentMapName, m_mainMapName) == 0 ? "Workflow" : m_currentMapName;

			// access the maps list box...
			VWSortedListModel listModel = (VWSortedListModel) m_mapsListBox.getModel();
			listModel.removeAllElements();

			boolean foundSelectedMapInList = false;

			// ask the cache for a list of all the maps...
			if (m_mapCache != null) {

				VWMapDefinition[] mapDefs = m_mapCache.getMapDefinitions();

				if (mapDefs != null) {
					int mapDefsSize = mapDefs.length;

					if (mapDefsSize > 0) {

						Vector mapNames = new Vector();

						for (int i=0; i < mapDefsSize; i++) {
							VWMapNode[] mapNodes = mapDefs[i].getSteps();

							if (mapNodes != null) {
								int mapNodesSize = mapNodes.length;

								if (mapNodesSize > 0) {
									for (int j=0; j < mapNodesSize; j++) {

										// only steps that call another map...
										int stepType = VWStepUtils.getStepType(mapNodes[j]);
										if (stepType == 9 || stepType == 10) {
											String mapName = VWStepUtils.getCalledMapName(mapNodes[j]);
											if (mapName != null && VWStringUtils.compare(mapName, currentMapName) == 0) {

												String callerMapName = mapDefs[i].getName();
												mapNames.addElement(callerMapName);

												if (!foundSelectedMapInList && m_mapName != null && VWStringUtils.compare(callerMapName, m_mapName) == 0)
													foundSelectedMapInList = true;
												// Stops at the first matching step, so each caller
												// map is added only once.
												break;
											}
										}
									}
								}
							}
						}
						int size = mapNames.size();
						if (size > 0) {

							// sort the maps in alphabetical order...
							String[] maps = new String[mapNames.size()];
							mapNames.copyInto(maps);

							VWQuickSort quicksort = new VWQuickSort(maps, 0);
							quicksort.sort(0, maps.length - 1);

							// update the list box...
							for (int i=0; i < size; i++) {
								// A caller that is the main map is listed under its label, and a
								// pick of "Workflow" counts as found.
								if (VWStringUtils.compare(maps[i], "Workflow") == 0) {
									listModel.addElement(m_mainMapName);
									if (!foundSelectedMapInList && m_mapName != null && VWStringUtils.compare(m_mapName, "Workflow") == 0)
										foundSelectedMapInList = true;
								}
								else
									listModel.addElement(maps[i]);
							}
						}
					}
				}
			}

			// now make sure the selected item in the list box is correct...
			selectMapsListItem(false, foundSelectedMapInList);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * An earlier pick takes precedence over the current map. For example, if m_mapName is
	 * "Workflow" and was found, the main map label is selected and OK is enabled. If there is a
	 * pick but it was not found, OK is disabled even when the current map is listed.
	 */
	private void selectMapsListItem(boolean foundCurrentMapInList, boolean foundSelectedMapInList) {

		if (m_mapName != null) {
			if (foundSelectedMapInList) {
				m_mapsListBox.setSelectedValue(VWStringUtils.compare(m_mapName, "Workflow") == 0 ? m_mainMapName : m_mapName, true);
				m_gotoButton.setEnabled(true);
			}
			else {
				m_gotoButton.setEnabled(false);
			}
		}
		else if (m_currentMapName != null) {
			if (foundCurrentMapInList) {
				m_mapsListBox.setSelectedValue(m_currentMapName, true);
				m_gotoButton.setEnabled(true);
			}
			else {
				m_gotoButton.setEnabled(false);
			}
		}
		else
			m_gotoButton.setEnabled(false);
	}
}
