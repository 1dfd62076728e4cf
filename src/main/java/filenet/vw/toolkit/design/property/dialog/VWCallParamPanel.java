/*
 * Shows a combo box of submap choices for a call instruction and writes the chosen name back into
 * that instruction. init builds the bordered combo box and registers for map change events, and it
 * must run before setInstructionDefinition, which uses the combo box. setInstructionDefinition and
 * mapChanged rebuild the list from the map cache and reselect the instruction's current submap
 * with the action listener detached, so only a user's pick reaches updateSubmap. updateSubmap
 * stores the name and marks the property data dirty. The border's toolbar action asks listeners to
 * go to the selected map.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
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
 * Panel for selecting the submap of a call instruction.
 */
@SuppressWarnings("serial")
public class VWCallParamPanel extends JPanel implements ActionListener,
		IVWToolbarBorderActionListener, IVWMapChangedListener {
	/**
	 * Shared layout constraints, created in init just before initSubmapControls fills and uses
	 * them.
	 */
	private GridBagConstraints m_gbCons = null;
	protected VWToolbarBorder m_submapBorder = null;
	protected JComboBox<String> m_submapComboBox = null;
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * May be null, in which case setInstructionDefinition selects the first list entry, None.
	 */
	private VWInstructionDefinition m_instructionDef = null;
	
	public void init(VWAuthPropertyData authPropertyData) {
		m_authPropertyData = authPropertyData;

		this.setLayout(new GridBagLayout());

		m_gbCons = new GridBagConstraints();

		initSubmapControls();

		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(
				this);
	}
	
	public void setInstructionDefinition(VWInstructionDefinition instructionDef) {
		m_instructionDef = instructionDef;
		initMapComboBox();//init combo box before get the map name
		m_submapComboBox.removeActionListener(this);
		if (m_instructionDef != null) {
			// A name missing from the rebuilt list leaves the selection on None, the first item
			// added, because a non-editable JComboBox ignores items not in its model.
			String mapName = VWInstruction.CallInstructionGetSubmap(m_instructionDef);
			m_submapComboBox.setSelectedItem(mapName);
		} else {
			m_submapComboBox.setSelectedIndex(0);
		}
		m_submapComboBox.addActionListener(this);
	}
	
	public void mapChanged(VWMapChangedEvent event) {
		switch (event.getID()) {
		case VWMapChangedEvent.ADDED_MAP:
		case VWMapChangedEvent.REMOVED_MAP:
		case VWMapChangedEvent.RENAMED_MAP: {
			// Any of these map events rebuilds the list and reselects the instruction's submap. The
			// listener stays detached during the rebuild, so the change does not reach the instruction.
			setInstructionDefinition(m_instructionDef);
		}
			break;
		}
	}
	
	public void toolbarBorderActionPerformed(
			final VWToolbarBorderActionEvent event) {
		try {
			// Only the panel's own border is handled, and only for the action id it was built with
			// in initSubmapControls; errors are logged, not thrown.
			if (event.getSource() == m_submapBorder) {
				switch (event.getID()) {
				case 16384:
					performGotoAction();
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    // Fires only for user selections, because every programmatic rebuild or reselection in
	    // this class detaches this listener first.
	    if (object == m_submapComboBox) {
	    	updateSubmap();	
		}
	}

	private void initSubmapControls() {
		// The id given here is the one toolbarBorderActionPerformed checks for to run the goto
		// action.
		m_submapBorder = new VWToolbarBorder(VWResource.s_mapStr,
				16384);
		m_submapBorder.addToolbarBorderActionNotifier(this);

		JPanel clientPanel = m_submapBorder.getClientPanel();
		clientPanel.setLayout(new GridLayout(1, 1));

		m_submapComboBox = new JComboBox<String>();
		m_submapComboBox
				.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
		// initMapComboBox detaches and reattaches this listener, so it stays registered once and
		// filling the list fires no updateSubmap.
		m_submapComboBox.addActionListener(this);
		initMapComboBox();
		clientPanel.add(m_submapComboBox);

		// The border fills the panel's single cell horizontally and takes all spare space,
		// anchored top-left.
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1;
		m_gbCons.weighty = 1;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);
		this.add(m_submapBorder, m_gbCons);
	}

	/**
	 * Reads the selected name, updates the border's client state, then writes the name into the
	 * instruction and marks the data dirty; any exception, such as having no selection, is logged
	 * and nothing is written.
	 */
	private void updateSubmap() {
		String submapName = null;
		try {
			submapName = m_submapComboBox.getSelectedItem().toString();
			
			if (VWStringUtils.compare(submapName, VWResource.s_noneItemStr) != 0) {
				VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
				if (mapDefs != null) {
					int mapDefCount = mapDefs.length;
					if (mapDefCount > 0) {
						// Sends one client event per map that comes before the match and a
						// different one on the match, then stops. Example: maps A, B, C with B
						// selected send the event built with 2 for A, then the one built with 1
						// for B; with no match every map gets the 2 event.
						for (int i = 0; i < mapDefCount; i++) {
							VWMapDefinition mapDef = mapDefs[i];
							String mapName = mapDef.getName();
							if (VWStringUtils.compare(mapName, submapName) != 0) 
								m_submapBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_submapBorder.getClientPanel(), 2, 16777216));
							else {
								m_submapBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_submapBorder.getClientPanel(), 1, 16777216));
								break;
							}
						}
					} // end if mapDefCount > 0
				} // end if mapDefs
			} else {
				submapName = "";//to reset if "None" been selected.
				m_submapBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_submapBorder.getClientPanel(), 2, 16777216));
			}
			// A selection not among the cached maps, such as Workflow when no map has that name,
			// is still stored as it is.
			VWInstruction.CallInstructionSetSubmap(m_instructionDef, submapName);
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Refills the list in a fixed order: None, Workflow, Malfunction, Terminate, then the cached
	 * map names sorted. Cached names equal to the three fixed entries are skipped so those appear
	 * once, and empty names are dropped. The action listener stays detached for the whole rebuild
	 * and is reattached even after a logged exception.
	 */
	private void initMapComboBox() {
		String[] mapNames = null;
		Vector<String> mapNamesVec = new Vector<String>();
		m_submapComboBox.removeActionListener(this);
		try {
			if (m_authPropertyData != null) {
				// With no property data the existing items are left unchanged.
				m_submapComboBox.removeAllItems();
				m_submapComboBox.addItem(VWResource.s_noneItemStr);
				m_submapComboBox.addItem("Workflow");
				m_submapComboBox.addItem("Malfunction");
				m_submapComboBox.addItem("Terminate");
				VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache()
						.getMapDefinitions();
				if (mapDefs != null) {
					int len = mapDefs.length;
					int i=0;
					for(i=0;i<len;i++)
					{
						String mapName=mapDefs[i].getName();
						if ((VWStringUtils.compare(mapName, "Workflow") != 0)
								&&(VWStringUtils.compare(mapName, "Malfunction") != 0) 
								&&(VWStringUtils.compare(mapName, "Terminate") != 0))	{							
							mapNamesVec.addElement(mapName);
						}
					}
					mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
				}
				if (mapNames != null && mapNames.length > 0) {
					VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
					sortMap.sort(0, mapNames.length);

					for (int i = 0; i < mapNames.length; i++) {
						String mapName = mapNames[i];
						if (VWStringUtils.compareIgnoreCase(mapName, "") != 0) {
							m_submapComboBox.addItem(mapName);
						}
					}
				} // end if mapNames
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		m_submapComboBox.addActionListener(this);
	}

	/**
	 * Sends the selected item, which may be None, to the toolbar action listeners as a GOTO_MAP
	 * request.
	 */
	private void performGotoAction() {
		try {
			String mapName = (String) m_submapComboBox.getSelectedItem();
			m_authPropertyData.getToolbarActionNotifier()
					.notifyToolbarAction(this, VWToolbarActionEvent.GOTO_MAP, mapName);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
