/*
 * Shows and edits the routing of one selected map node: an optional collector checkbox for the
 * join type, two radio buttons for the split type, and the node's outgoing routes in an ordered
 * list whose entries can be moved up or down. init builds the components and then registers the
 * panel with the selection, map-change and property-change notifiers held by VWAuthPropertyData,
 * so it must run before events arrive. A selection event for a step of the matching type loads
 * that node through setSelectedStep. User edits write back to the node, mark the data dirty, store
 * the node in m_changedItems and notify property-change listeners, who can read it back through
 * getItemsChanged.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWRoutingConditionDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWRouteListCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VWRoutingPanel extends JPanel implements IVWMapChangedListener, ItemListener, ListSelectionListener, ActionListener,
																						IVWPropertyChangeListener, IVWPropertyChangeSource
{
	// data members
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Step being edited; null when nothing is selected or the shown step was removed, in which
	 * case the join and split handlers do nothing.
	 */
	private VWMapNode m_mapNode = null;
	/**
	 * Replaced on each edit with a vector holding just the edited node; null until the first edit.
	 */
	private Vector m_changedItems = null;
	/**
	 * When false no incoming panel is built and m_collectorCheckBox stays null, so setSelectedStep
	 * checks this flag before touching it.
	 */
	private boolean m_bCollector = true;
	/**
	 * Step type a selected node must have, or match through VWStepUtils.isSameStep, to be loaded
	 * here.
	 */
	private int m_nStepType = -1;

	// swing components
	private JCheckBox m_collectorCheckBox = null;
	private JRadioButton m_andRadioBtn = null;
	private JRadioButton m_orRadioBtn = null;
	private JButton m_moveUpButton = null;
	private JButton m_moveDownButton = null;
	private JList m_routeList = null;
	private JButton m_detailsButton = null;

	/**
	 * Only stores the settings; no components exist until init runs.
	 */
	public VWRoutingPanel(boolean bCollector, int nStepType)
	{
		super();
		m_bCollector = bCollector;
		m_nStepType = nStepType;
	}

	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			m_authPropertyData = authPropertyData;

			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.insets = new Insets(0, 0, 0, 0);

			// Row 0 holds the incoming panel only for collectors; the outgoing panel then takes
			// the next row and, with weighty 1.0, all spare height.
			if(m_bCollector)
			{
				add(createIncomingRoutingPanel(), gbCons);
				gbCons.gridy++;
			}

			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1.0;
			add(createOutgoingRoutingPanel(), gbCons);

			// Listeners are added after the components exist, since the handlers read the list,
			// buttons and radio buttons.
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void mapChanged(VWMapChangedEvent event)
	{
		VWMapNode[] mapNodes = null;
		
		try
		{
			switch(event.getID())
			{
				// ITEMS_REMOVED carries a list of changed steps. If the step shown here is among them,
				// the panel is cleared so it never keeps editing a node that may no longer be
				// valid.
				case VWMapChangedEvent.ITEMS_REMOVED:
					mapNodes = m_authPropertyData.getMapChangeEventNotifier().getChangedSteps();
					if(mapNodes == null || mapNodes.length == 0)
						break;

					for(int i = 0; i < mapNodes.length; i++)
					{
						if(mapNodes[i] != null && mapNodes[i].equals(m_mapNode))
						{
							setSelectedStep((VWMapNode)null);
							break;
						}
					}
					break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void itemStateChanged(ItemEvent event)
	{
		Object item = null;
		int nType = 0;

		// Deselection events are ignored, so the panel keeps showing the previous step until
		// another matching step is selected.
		if(event.getStateChange() == ItemEvent.SELECTED)
		{
			item = event.getItem();
			if(item != null && item instanceof VWMapNode)
			{
				nType = VWStepUtils.getStepType((VWMapNode)item);
				// A selected step of another type leaves the panel unchanged.
				if(nType == m_nStepType ||
					VWStepUtils.isSameStep(15, nType, m_nStepType))
				{
					setSelectedStep((VWMapNode)item);
				}
			}
		}
	}

	/**
	 * The event is never read, so setSelectedStep calls this with null to refresh the buttons. Up
	 * is enabled unless the first selected row is row 0, down unless the last selected row is the
	 * final one; with 4 routes and rows 1 and 3 selected, up is on and down is off. This relies on
	 * getSelectedIndices returning indices in ascending order.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		boolean bEnable = false;
		int[] selectedIndices = null;
		ListModel listModel = null;

		selectedIndices = m_routeList.getSelectedIndices();
		if(selectedIndices.length == 0)
		{
			m_moveUpButton.setEnabled(false);
			m_moveDownButton.setEnabled(false);
		}
		else
		{
			m_moveUpButton.setEnabled(selectedIndices[0] != 0);

			listModel = m_routeList.getModel();
			bEnable = selectedIndices[selectedIndices.length - 1] != listModel.getSize() - 1;
			m_moveDownButton.setEnabled(bEnable);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		try
		{
			if(event.getSource() == m_collectorCheckBox)
			{
				if(m_mapNode != null)
				{
					// Checked stores join type 1 and unchecked stores 2, the same values
					// setSelectedStep reads back.
					if(m_collectorCheckBox.isSelected() == true)
						m_mapNode.setJoinType(1);
					else
						m_mapNode.setJoinType(2);

					m_authPropertyData.setDirty();

					// The vector is replaced before notifying so listeners that call
					// getItemsChanged see this node.
					m_changedItems = new Vector();
					m_changedItems.addElement(m_mapNode);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
				}
			}
			else if(event.getSource() == m_andRadioBtn)
			{
				if(m_mapNode != null)
				{
					m_mapNode.setSplitType(1);

					m_authPropertyData.setDirty();

					m_changedItems = new Vector();
					m_changedItems.addElement(m_mapNode);
					// A split type change sends both CHANGED_ORDER and CHANGED_TYPE, while reordering sends only CHANGED_ORDER
					// and a collector change only CHANGED_TYPE.
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_ORDER);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
				}
			}
			else if(event.getSource() == m_orRadioBtn)
			{
				if(m_mapNode != null)
				{
					m_mapNode.setSplitType(2);

					m_authPropertyData.setDirty();

					m_changedItems = new Vector();
					m_changedItems.addElement(m_mapNode);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_ORDER);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_TYPE);
				}
			}
			else if(event.getSource() == m_moveUpButton)
			{
				// The enabled check keeps a move from running when the selection touches the list
				// edge, where the move methods would index outside the list.
				if(m_moveUpButton.isEnabled())
				{
					// The node's route order is updated and the data marked dirty inside
					// updateRouteOrder, not here.
					moveSelectedItemsUp();

					m_changedItems = new Vector();
					m_changedItems.addElement(m_mapNode);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_ORDER);
				}
			}
			else if(event.getSource() == m_moveDownButton)
			{
				if(m_moveDownButton.isEnabled())
				{
					moveSelectedItemsDown();

					m_changedItems = new Vector();
					m_changedItems.addElement(m_mapNode);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_ORDER);
				}
			}
			else if(event.getSource() == m_detailsButton)
			{
				VWRoutingConditionDialog dlg = new VWRoutingConditionDialog(m_authPropertyData.getMainContainer(), m_mapNode);
				dlg.setVisible(true);
				dlg.dispose();
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void propertyChange(VWPropertyChangeEvent event)
	{
		try
		{
			// Events are ignored while no step is loaded; only CHANGED_NAME is handled, by
			// repainting the list so the renderer redraws the route entries.
			if(m_mapNode == null)
				return;

			switch(event.getID())
			{
				case VWPropertyChangeEvent.CHANGED_NAME:
					if(m_routeList != null)
						m_routeList.repaint();
					break;
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void notifyPropertyChange()
	{
	}

	public Vector getItemsChanged()
	{
		return m_changedItems;
	}

	// =============== private methods =============
	private JPanel createIncomingRoutingPanel()
	{
		VWToolbarBorder toolbarPanel = null;
		JPanel panel = null;

		try
		{
			// Returns the bordered wrapper whose client panel holds the checkbox, or null if
			// building fails.
			toolbarPanel = new VWToolbarBorder(VWResource.s_incomingRouting, 0);
			panel = toolbarPanel.getClientPanel();
			panel.setLayout(new BorderLayout());
			m_collectorCheckBox = new JCheckBox(VWResource.s_collectorStep);
			m_collectorCheckBox.addActionListener(this);
			panel.add(m_collectorCheckBox, BorderLayout.CENTER);
			return toolbarPanel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	private JPanel createOutgoingRoutingPanel()
	{
		VWToolbarBorder toolbarPanel = null;
		JPanel panel = null;
		GridBagConstraints gbCons = null;
		ButtonGroup buttonGroup = null;

		try
		{
			toolbarPanel = new VWToolbarBorder(VWResource.s_outgoingRouting, 0);
			panel = toolbarPanel.getClientPanel();
			// Row 0 has the label and the all-true radio button, row 1 the first-true button under
			// it, row 2 the route list across columns 0 and 1 with the move buttons in column 2,
			// and row 3 the details button across the full width.
			panel.setLayout(new GridBagLayout());

			gbCons = new GridBagConstraints();

			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 0.1;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_stepTakeRoutes), gbCons);

			gbCons.gridx = 1;
			gbCons.gridy = 0;
			gbCons.weightx = 0.9;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			buttonGroup = new ButtonGroup();
			// The all-true button starts selected; the ButtonGroup keeps exactly one of the two
			// selected.
			m_andRadioBtn = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_stepRouteAllTrue, true);
			m_andRadioBtn.addActionListener(this);
			panel.add(m_andRadioBtn, gbCons);
			buttonGroup.add(m_andRadioBtn);

			gbCons.gridx = 1;
			gbCons.gridy = 1;
			gbCons.weightx = 0.9;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			m_orRadioBtn = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_stepRouteFirstTrue, false);
			m_orRadioBtn.addActionListener(this);
			panel.add(m_orRadioBtn, gbCons);
			buttonGroup.add(m_orRadioBtn);

			gbCons.gridx = 0;
			gbCons.gridy = 2;
			gbCons.weightx = 1.0;
			gbCons.weighty = 1.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 2;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;

			// The model must be a DefaultListModel because setSelectedStep and the move methods
			// cast to it.
			m_routeList = new JList(new DefaultListModel());
			m_routeList.addListSelectionListener(this);
			m_routeList.setCellRenderer(new VWRouteListCellRenderer());
			panel.add(new JScrollPane(m_routeList), gbCons);

			gbCons.gridx = 2;
			gbCons.gridy = 2;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 2;
			gbCons.insets = new Insets(2, 2, 2, 2);
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			panel.add(createButtonPanel(), gbCons);

			gbCons.anchor = GridBagConstraints.NORTH;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.insets = new Insets(5, 0, 0, 0);
			m_detailsButton = new JButton(VWResource.s_detailStr);
			m_detailsButton.addActionListener(this);
			panel.add(m_detailsButton, gbCons);

			return toolbarPanel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	private JPanel createButtonPanel()
	{
		JPanel panel = null;
		GridBagConstraints gbCons = null;

		try
		{
			panel = new JPanel(new GridBagLayout());

			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			// RELATIVE rows stack the buttons vertically, up above down.
			gbCons.gridy = GridBagConstraints.RELATIVE;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(2, 2, 2, 2);

			m_moveUpButton = VWImageLoader.createIconButton("up.gif", VWResource.s_moveUpStr);
			panel.add(m_moveUpButton, gbCons);
			m_moveUpButton.addActionListener(this);

			m_moveDownButton = VWImageLoader.createIconButton("down.gif", VWResource.s_moveDownStr);
			panel.add(m_moveDownButton, gbCons);
			m_moveDownButton.addActionListener(this);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return panel;
	}

	/**
	 * Loads a node into the controls; null empties the route list and leaves the checkbox and
	 * radio buttons as they were.
	 */
	private void setSelectedStep(VWMapNode mapNode)
	{
		DefaultListModel listModel = null;

		m_mapNode = mapNode;

		// The list is cleared before the null check so clearing the step also clears its routes
		// from view.
		if(m_routeList != null)
		{
			listModel = (DefaultListModel)m_routeList.getModel();
			if(listModel != null)
				listModel.removeAllElements();
		}

		if(m_mapNode == null)
			return;

		if(m_bCollector)
		{
			// Any join type other than 1 is shown unchecked and written back as 2, so a loaded
			// node holds 1 or 2 unless setJoinType throws. setSelected fires no action event, so
			// loading neither marks the data dirty nor notifies listeners.
			if(m_mapNode.getJoinType() == 1)
				m_collectorCheckBox.setSelected(true);
			else
			{
				try
				{
					m_collectorCheckBox.setSelected(false);
					m_mapNode.setJoinType(2);
				}
				catch(Exception ex)
				{
					VWDebug.logException(ex);
				}
			}
		}

		// Same rule for the split type: 1 selects the all-true button, anything else selects
		// first-true and stores 2.
		if(m_mapNode.getSplitType() == 1)
			m_andRadioBtn.setSelected(true);
		else
		{
			try
			{
				m_orRadioBtn.setSelected(true);
				m_mapNode.setSplitType(2);
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		if(m_routeList != null)
		{
			try
			{
				// Routes are listed in the order getNextRoutes returns, which is the order
				// updateRouteOrder later writes back.
				VWRouteDefinition[] routes = m_mapNode.getNextRoutes();
				if(routes != null)
				{
					listModel = (DefaultListModel)m_routeList.getModel();
					for(int nIndex = 0; nIndex < routes.length; nIndex++)
					{
						listModel.addElement(routes[nIndex]);
					}
				}
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		// The list was just refilled with nothing selected, so both move buttons end up disabled.
		valueChanged(null);
	}

	private void moveSelectedItemsUp()
	{
		int[] indices = null;
		DefaultListModel listModel = null;
		Object item = null;

		try
		{
			indices = m_routeList.getSelectedIndices();
			if(indices.length == 0)
				return;

			listModel = (DefaultListModel)m_routeList.getModel();
			// Ascending order lets each item move into the slot above without disturbing the next.
			// Selecting rows 1 and 2 of [A, B, C] gives [B, A, C] and then [B, C, A], and the
			// selection becomes rows 0 and 1.
			for(int i = 0; i < indices.length; i++)
			{
				item = listModel.getElementAt(indices[i]);
				listModel.removeElementAt(indices[i]);
				listModel.add(indices[i]-1, item);
			}
			adjustIndices(indices, -1);
			// The shifted indices are reselected so the moved routes stay highlighted and the move
			// buttons follow them.
			m_routeList.setSelectedIndices(indices);
			updateRouteOrder(listModel);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void moveSelectedItemsDown()
	{
		int[] indices = null;
		DefaultListModel listModel = null;
		Object item = null;

		try
		{
			indices = m_routeList.getSelectedIndices();
			if(indices.length == 0)
				return;

			listModel = (DefaultListModel)m_routeList.getModel();
			// Descending order is the mirror case: rows 0 and 1 of [A, B, C] give [A, C, B] and
			// then [C, A, B], reselected as rows 1 and 2.
			for(int i = indices.length-1; i >= 0; i--)
			{
				item = listModel.getElementAt(indices[i]);
				listModel.removeElementAt(indices[i]);
				listModel.add(indices[i]+1, item);
			}
			adjustIndices(indices, 1);
			m_routeList.setSelectedIndices(indices);
			updateRouteOrder(listModel);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Shifts every index in place by nValue, which is -1 or 1 here.
	 */
	private void adjustIndices(int[] indices, int nValue)
	{
		for(int i = 0; i < indices.length; i++)
			indices[i] += nValue;
	}

	/**
	 * Sends the list order to the node as route ids and marks the data dirty; an empty list or no
	 * step changes nothing and leaves the dirty flag alone.
	 */
	private void updateRouteOrder(DefaultListModel listModel)
	{
		int[] routeIds = null;
		try
		{
			if(m_mapNode == null || listModel == null || listModel.getSize() == 0)
				return;

			routeIds = new int[listModel.getSize()];
			for(int i = 0; i < listModel.getSize(); i++)
				routeIds[i] = (((VWRouteDefinition)listModel.getElementAt(i)).getRouteId());
			m_mapNode.reorderRoutes(routeIds);
			m_authPropertyData.setDirty();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
