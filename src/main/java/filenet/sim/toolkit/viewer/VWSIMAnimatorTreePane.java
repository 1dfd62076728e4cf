/*
 * Shows the scenario's workflows and their maps as a Swing tree inside a scrollable panel, and
 * turns user picks of map nodes into item events. The constructor builds the node hierarchy from
 * the data model (a root, one child per workflow, one leaf per map), then creates the tree, its
 * renderer and a mouse adapter; addNotify later selects the first map and enables repaints.
 * Selection reaches listeners through notifySelectListeners, which deselects the previously
 * remembered map and selects the new one, both on the maps' own flags and as DESELECTED/SELECTED
 * item events. The pane also listens for item events from other components and moves the tree
 * selection to the map, step or workflow they carry. releaseResources tears everything down and
 * must be the last call on the pane.
 */
package filenet.sim.toolkit.viewer;

import filenet.sim.toolkit.viewer.images.VWSIMImageLoader;
import filenet.sim.toolkit.viewer.resources.VWSIMResource;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree pane, which displays all maps in a hierarchical view.
 */
public class VWSIMAnimatorTreePane 
	extends JPanel 
	implements 
		TreeSelectionListener, ItemSelectable, FocusListener, ItemListener {
		
		protected Frame m_parentFrame = null;
		private DefaultMutableTreeNode m_rootNode = null;
		private JTree m_tree = null;
		/**
		 * Nodes recorded through newTreeNode; releaseResources detaches and clears each of them.
		 */
		private Vector m_allNodes = new Vector();
		/**
		 * Stays false until addNotify runs, and until then the notify paths skip
		 * m_tree.updateUI().
		 */
		private boolean m_bTreeInitialized = false;
		private VWTreeCellRenderer m_treeCellRenderer = null;
		private VWSIMAnimatorTreeMouseAdapter m_mouseAdapter = null;
		/**
		 * True between the tree's focusGained and focusLost events.
		 */
		private boolean m_bHasFocus = false;
		
		/**
		 * The map this pane last flagged as selected; notifySelectListeners clears its flag and
		 * sends DESELECTED for it before switching, so at most one map is flagged through this
		 * pane at a time.
		 */
		private VWSIMAnimatorMap m_selectedMap = null;
		private VWSIMAnimatorDataModel m_dataModel = null;
		/**
		 * Chain of item listeners built with AWTEventMulticaster; it is null while no listener is
		 * registered, which is why each firing checks it first.
		 */
		protected ItemListener m_selectListeners = null;
	
	public VWSIMAnimatorTreePane(Frame parentFrame, VWSIMAnimatorDataModel dataModel) {
		super();
		m_parentFrame = parentFrame;
		m_dataModel = dataModel;
		
		// Holds the pane's monitor, the same one used by displayMap, displayStep and the listener
		// add/remove methods, while the tree is built. initData must run first because setupLayout
		// builds the JTree from m_rootNode.
		synchronized(this) {
			initData();
			setupLayout();
		}
	}
	
	/**
	 * Runs when the panel joins a displayable hierarchy. It repeats the first-map selection made
	 * in setupLayout, and only then marks the tree initialized so that later selection changes
	 * repaint it.
	 */
	public void addNotify() {
		super.addNotify();
		
		if (m_dataModel != null) {
			Vector maps = m_dataModel.getAllMaps();
			if (maps != null && maps.size() > 0) {
				Object obj = maps.elementAt(0);
				if (obj != null && obj instanceof VWSIMAnimatorMap) {
					DefaultMutableTreeNode node = findTreeNode(
						(VWSIMAnimatorMap)obj);
					TreeNode[] path = node.getPath();
					if (path != null) {
						TreePath treePath = new TreePath(path);
						m_tree.setSelectionPath(treePath);
						m_tree.expandPath(treePath);
					}
				}
				maps.removeAllElements();
				maps = null;
			}
		}
		m_bTreeInitialized = true;
	}
	
	/**
	 * Creates a node and records it in m_allNodes so releaseResources can detach it later.
	 */
	private DefaultMutableTreeNode newTreeNode(Object userObject) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObject);
		m_allNodes.add(node);
		return node;
	}
	
	/**
	 * Builds the node hierarchy. The root holds the scenario, or a resource label when the model
	 * has no scenario; each workflow becomes a child of the root and each of its maps a leaf under
	 * it. Null entries and entries of other types are skipped. When m_dataModel is null nothing is
	 * built and m_rootNode stays null.
	 */
	protected void initData() {
		if (m_dataModel != null) {
			VWSIMAnimatorScenario scenario = m_dataModel.getScenario();
			if (scenario != null) {
				m_rootNode = new DefaultMutableTreeNode(scenario);	
			} else {
				m_rootNode = new DefaultMutableTreeNode(
					VWSIMResource.s_workflows);
			}
							
			Vector workflows = m_dataModel.getWorkflows();
			if(workflows != null) {
				Object obj = null;
				VWSIMAnimatorWorkflow workflow = null;
				VWSIMAnimatorMap map = null;
	
				DefaultMutableTreeNode workflowNode = null;
				DefaultMutableTreeNode mapNode = null;
	
				for(int i = 0; i < workflows.size(); i++) {
					obj = workflows.elementAt(i);
					if(obj != null && obj instanceof VWSIMAnimatorWorkflow) {
						workflow = (VWSIMAnimatorWorkflow)obj;
						workflowNode = new DefaultMutableTreeNode(workflow);
						m_rootNode.add(workflowNode);
	
						Vector maps = workflow.getMaps();
	
						if(maps != null) {
							for(int j = 0; j < maps.size(); j++) {
								obj = maps.elementAt(j);
								if(obj != null && obj instanceof VWSIMAnimatorMap) {
									map = (VWSIMAnimatorMap)obj;
							
									mapNode = new DefaultMutableTreeNode(map);
									// Only index 0 of workflow index 0 qualifies, giving the
									// renderer a flagged map before any user action; if that entry
									// is missing or is not a map, no map is flagged here.
									if (i == 0 && j == 0) {
										map.setSelected(true);
										m_selectedMap = map;
									}
									workflowNode.add(mapNode);
								}
							}
						}
					}
				}
				workflows = null;
			}
		}
	}

	protected void setupLayout() {
		setLayout(new BorderLayout());
	
		// create tree
		JTree tree = new JTree(m_rootNode);
		add(new JScrollPane(tree));
		// Registering with the shared ToolTipManager is what lets the tooltip text set by the
		// renderer appear for each cell.
		ToolTipManager.sharedInstance().registerComponent(tree);
	
		// create mouse adapter and add as mouse listener
		m_mouseAdapter = new VWSIMAnimatorTreeMouseAdapter(this, tree);
		tree.addMouseListener(m_mouseAdapter);

		// create tree cell renderer
		m_treeCellRenderer = new VWTreeCellRenderer(this);
		tree.setCellRenderer(m_treeCellRenderer);

		// add tree selection listener
		tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION
		);
		// With the selection model limited to one path above, getLastSelectedPathComponent is
		// always the only selected node, which getSelectedObject and the mouse adapter rely on.
		tree.addTreeSelectionListener(this);
		tree.addFocusListener(this);
		
		m_tree = tree;
		
		// Selects the first map reported by getAllMaps and expands its path. setSelectionPath
		// fires valueChanged but sends no item events, since only the notify methods send those.
		if (m_dataModel != null) {
			Vector maps = m_dataModel.getAllMaps();
			if (maps != null && maps.size() > 0) {
				Object obj = maps.elementAt(0);
				if (obj != null && obj instanceof VWSIMAnimatorMap) {
					DefaultMutableTreeNode node = findTreeNode(
						(VWSIMAnimatorMap)obj);
					TreeNode[] path = node.getPath();
					if (path != null) {
						TreePath treePath = new TreePath(path);
						m_tree.setSelectionPath(treePath);
						m_tree.expandPath(treePath);
					}
				}
				maps.removeAllElements();
				maps = null;
			}
		}
	}
	
	public void valueChanged(TreeSelectionEvent e) {
		Object nodeInfo = getSelectedObject();
		if (nodeInfo != null) {
			if (nodeInfo instanceof VWSIMAnimatorMap) {
			}
		}
	}
	
	/**
	 * AWTEventMulticaster.add returns the other argument when one side is null, so the first
	 * registration stores l itself.
	 */
	public synchronized void addItemListener(ItemListener l) {
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l);
	}
	
	public synchronized void removeItemListener(ItemListener l) {
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l);
	}
	
	/**
	 * Reports the map node currently selected in the tree; nothing happens when no node or a
	 * non-map node is selected. The order is: clear the old map's flag and send DESELECTED for it,
	 * then flag the new map and send SELECTED, then repaint so the renderer swaps the map icons.
	 * Re-selecting the same map sends DESELECTED and then SELECTED for that same map.
	 */
	public void notifySelectListeners() {
		Object nodeInfo = getSelectedObject();
		if (nodeInfo != null) {
			if (nodeInfo instanceof VWSIMAnimatorMap) {
				if (m_selectedMap != null) {
					m_selectedMap.setSelected(false);
					ItemEvent event = new ItemEvent(this, 
						0, m_selectedMap,
						ItemEvent.DESELECTED);
					if (m_selectListeners != null) {
						m_selectListeners.itemStateChanged(event);
					}
				}
				m_selectedMap = (VWSIMAnimatorMap)nodeInfo;
				m_selectedMap.setSelected(true);
				ItemEvent event = new ItemEvent(this, 
					0, 
					nodeInfo, ItemEvent.SELECTED);
				if (m_selectListeners != null) {
					m_selectListeners.itemStateChanged(event);
				}
				
				if (m_tree != null && m_bTreeInitialized) {
					// updateUI reinstalls the tree's UI, so every cell is rendered again and icon
					// changes driven by the maps' flags become visible.
					m_tree.updateUI();
				}
			}
		}		
	}
	
	/**
	 * Runs the same sequence as notifySelectListeners(), but the SELECTED event carries obj (for
	 * example a step), while m_selectedMap still becomes the map selected in the tree. A null obj
	 * falls back to the no-argument form.
	 */
	public void notifySelectListeners(Object obj) {
		if (obj == null) {
			notifySelectListeners();
		} else {
			Object nodeInfo = getSelectedObject();
			if (nodeInfo != null) {
				if (nodeInfo instanceof VWSIMAnimatorMap) {
					if (m_selectedMap != null) {
						m_selectedMap.setSelected(false);
						ItemEvent event = new ItemEvent(this, 
							0, m_selectedMap,
							ItemEvent.DESELECTED);
						if (m_selectListeners != null) {
							m_selectListeners.itemStateChanged(event);
						}
					}
					m_selectedMap = (VWSIMAnimatorMap)nodeInfo;
					m_selectedMap.setSelected(true);
					ItemEvent event = new ItemEvent(this, 
						0, 
						obj, ItemEvent.SELECTED);
					if (m_selectListeners != null) {
						m_selectListeners.itemStateChanged(event);
					}
					
					if (m_tree != null && m_bTreeInitialized) {
						m_tree.updateUI();
					}
				}
			}		
		}		
	}
	
	/**
	 * ItemSelectable contract: returns a one-element array holding the selected map, or null when
	 * no map node is selected.
	 */
	public Object[] getSelectedObjects() {
		Object nodeInfo = getSelectedObject();
		if (nodeInfo != null) {
			if (nodeInfo instanceof VWSIMAnimatorMap) {
				Object[] objects = null;
				objects = new Object[1];
				objects[0] = nodeInfo;
				return objects;
			}
		}
		return null;
	}
	
	public boolean isMapNodeSelected() {
		boolean bMapSelected = false;
		Object nodeInfo = getSelectedObject();
		if (nodeInfo != null) {
			if (nodeInfo instanceof VWSIMAnimatorMap) {
				bMapSelected = true;
			}
		}
		return bMapSelected;		
	}
	
	/**
	 * The cast holds because every node in this tree is a DefaultMutableTreeNode. It needs m_tree,
	 * so it cannot be used before setupLayout or after releaseResources.
	 */
	private Object getSelectedObject() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
			m_tree.getLastSelectedPathComponent();
		
		if (node == null) {
			return null;
		}
		
		return node.getUserObject();	
	}
	
	public void focusGained (FocusEvent e) {
		m_bHasFocus = true;
	}

	public void focusLost (FocusEvent e){
		m_bHasFocus = false;
	}
	
	/**
	 * Chooses the icon by user-object type, and for a map by the map's own selected flag rather
	 * than the tree's highlight, so the flagged map keeps its icon even when another row is
	 * highlighted.
	 */
	static class VWTreeCellRenderer extends DefaultTreeCellRenderer {
		private ImageIcon m_scenarioIcon;
		private ImageIcon m_workflowIcon;
		private ImageIcon m_mapIcon;
		private ImageIcon m_mapSelectedIcon;
		private final VWSIMAnimatorTreePane treePane;
	
		public VWTreeCellRenderer(VWSIMAnimatorTreePane treePane) {
			super();
			this.treePane = treePane;
			m_scenarioIcon = null;
			m_workflowIcon = null;
			m_mapIcon = null;
			m_mapSelectedIcon = null;

			m_scenarioIcon = VWSIMImageLoader.createImageIcon(
				"scenario.gif"); 
			m_workflowIcon = VWSIMImageLoader.createImageIcon(
				"workflow.gif");
			m_mapIcon = VWSIMImageLoader.createImageIcon(
				"map.gif");
			m_mapSelectedIcon = VWSIMImageLoader.createImageIcon(
				"map_selected.gif");
		}
		
		public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {
		
			// The super call applies the default colors and selection highlight; the branches
			// below override only the icon, text and tooltip.
			Component comp =  super.getTreeCellRendererComponent(
				tree, value, sel, expanded,
				leaf, row, hasFocus);
			
			if (value != null) {
				Object nodeInfo = null;
				String text = null;
		
				if (value instanceof DefaultMutableTreeNode) {
					nodeInfo = ((DefaultMutableTreeNode)value).getUserObject();
				}
		
				if (nodeInfo != null) {
					if (nodeInfo instanceof VWSIMAnimatorScenario) {
						setIcon(m_scenarioIcon);
						text = ((VWSIMAnimatorScenario)nodeInfo).toString();
					}
						
					if (nodeInfo instanceof VWSIMAnimatorWorkflow) {
						setIcon(m_workflowIcon);
						text = ((VWSIMAnimatorWorkflow)nodeInfo).toString();
					} else if (nodeInfo instanceof VWSIMAnimatorMap) {
						text = ((VWSIMAnimatorMap)nodeInfo).toString();
						
						if (((VWSIMAnimatorMap)nodeInfo).isSelected()) {
							setIcon(m_mapSelectedIcon);
						} else {
							setIcon(m_mapIcon);
						}		
					}
					
					setText(text);
					setToolTipText(text);		
				}
				return this;
			}
			return comp;
		}
		
		void releaseResources() {
			m_scenarioIcon = null;
			m_workflowIcon = null;
			m_mapIcon = null;
			m_mapSelectedIcon = null;
		}		
	}

	/**
	 * Turns mouse gestures on the tree into selection notifications. A press moves the tree
	 * selection to the row under the pointer; a double-click on a map leaf, or the popup's single
	 * item, then calls treePane.notifySelectListeners.
	 */
	static class VWSIMAnimatorTreeMouseAdapter 
		extends MouseAdapter 
		implements ActionListener {
			
		private JTree m_tree;
		private JPopupMenu m_popup;
		private JMenuItem m_selMapMenuItem;
		private final VWSIMAnimatorTreePane treePane;
	
		public VWSIMAnimatorTreeMouseAdapter(VWSIMAnimatorTreePane treePane, JTree tree) {
			super();
			this.treePane = treePane;
			m_tree = null;
			m_popup = null;
			m_selMapMenuItem = null;
			m_tree = tree;
		}   
	
		/**
		 * Selecting before the popup check makes the popup and any later click act on the row
		 * under the pointer rather than on the earlier selection.
		 */
		public void mousePressed(MouseEvent evt) {
			int selRow = m_tree.getRowForLocation(evt.getX(), evt.getY());
			m_tree.setSelectionRow(selRow);

			if (evt.isPopupTrigger()) {
				createPopup(evt);
			}
		}
	
		/**
		 * The popup trigger is checked on both press and release because platforms raise it on
		 * different events.
		 */
		public void mouseReleased(MouseEvent evt) {
			if (evt.isPopupTrigger()) {
				createPopup(evt);
			}		
		}

		/**
		 * Only a click count of exactly two counts. The node used is the one mousePressed just
		 * selected.
		 */
		public void mouseClicked(MouseEvent evt) {
			int nNumberOfClicks = evt.getClickCount();
	
			if (nNumberOfClicks == 2) {	
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)
						m_tree.getLastSelectedPathComponent();
			
				if (node == null) {
					return;
				}
			
				Object nodeInfo = node.getUserObject();
			
				if (node.isLeaf()) {
					if (nodeInfo instanceof VWSIMAnimatorMap) {
						treePane.notifySelectListeners();
						
						if (m_tree != null && treePane.m_bTreeInitialized) {
							m_tree.updateUI();
						}
					}
				}
			}
		}	
	
		/**
		 * Only a selected map leaf gets a popup.
		 */
		private void createPopup(MouseEvent evt) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)
					m_tree.getLastSelectedPathComponent();
		
			if (node == null) {
				return;
			}
		
			Object nodeInfo = node.getUserObject();
			
			if (node.isLeaf()) {
				if (nodeInfo instanceof VWSIMAnimatorMap) {
					createMapPopup(m_tree, evt);
				}
			} else {
				if (nodeInfo instanceof VWSIMAnimatorWorkflow) {
				}
			}
		}
	
		/**
		 * Reuses one popup and one menu item across invocations. The action listener is attached
		 * only when the item is first created, so repeated popups do not fire the action twice.
		 */
		private void createMapPopup(Container container, MouseEvent evt) {
			// clear current popup menu
			if (m_popup == null) {
				m_popup = new JPopupMenu();
			} else {
				m_popup.removeAll();
			}
	
			if (m_selMapMenuItem == null) {
				m_selMapMenuItem = 
					new JMenuItem(VWSIMResource.s_displaySelectedMap);
				m_selMapMenuItem.addActionListener(this);
			}
			m_popup.add(m_selMapMenuItem);
			
			Point p = evt.getPoint();
			// The event comes from the tree, so its point is already in the tree's coordinates,
			// matching container.
			m_popup.show(container, p.x, p.y);		
		}
		
		private void createWorkflowPopup(Container container, MouseEvent evt) {
			// clear current popup menu
			if (m_popup == null) {
				m_popup = new JPopupMenu();
			} else {
				m_popup.removeAll();
			}
		}
	
		/**
		 * Choosing the menu item reports the current tree selection, which mousePressed set to the
		 * right-clicked row.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			
			if (source == m_selMapMenuItem) {
				treePane.notifySelectListeners();
			}
		}
		
		/**
		 * Drops the popup and unhooks this adapter from the menu item; the pane removes the
		 * adapter from the tree itself.
		 */
		void releaseResources() {
			m_tree = null;
			
			if (m_popup != null) {
				m_popup.removeAll();
				m_popup = null;
			}
			
			if (m_selMapMenuItem != null) {
				m_selMapMenuItem.removeActionListener(this);
				m_selMapMenuItem = null;
			}
		}		
	}
	
	/**
	* Select a tree node that represents the specified map 
	* object.
	* 
	* @param map The map to be selected in the tree
	*/
	public void selectTreeNode(VWSIMAnimatorMap map) {
		// Does nothing when the map has no node, because findTreeNode then returns null.
		DefaultMutableTreeNode node = findTreeNode(map);
		selectTreeNode(node);
	}
	
	/**
	* De-select a tree node that represents the specified map 
	* object.
	* 
	* @param map The map to be de-selected in the tree
	*/
	public void deSelectTreeNode(VWSIMAnimatorMap map) {
		DefaultMutableTreeNode node = findTreeNode(map);
		deSelectTreeNode(node);
	}
	
	/**
	* Select a tree node.
	* 
	* @param node The node to be selected
	*/
	public void selectTreeNode(DefaultMutableTreeNode node) {
		// Moves the tree selection only; no item events are sent from here.
		if (node != null) {
			TreeNode[] path = node.getPath();
			if (path != null) {
				TreePath treePath = new TreePath(path);
				m_tree.setSelectionPath(treePath);
				m_tree.expandPath(treePath);
			}
		}
	}
	
	/**
	* De-select a tree node.
	* 
	* @param node The node to be de-selected
	*/
	public void deSelectTreeNode(DefaultMutableTreeNode node) {
		if (node != null) {
			TreeNode[] path = node.getPath();
			if (path != null) {
				TreePath treePath = new TreePath(path);
				m_tree.removeSelectionPath(treePath);
			}
		}
	}

	
	/**
	* Find a tree node that represents the specified map 
	* object.
	* 
	* @param map The map to look for
	* @return a tree node that refers to this map
	*/
	public DefaultMutableTreeNode findTreeNode(VWSIMAnimatorMap map) {
		// Walks the nodes in preorder, starting after the root, and matches by identity, so an
		// equal but distinct map object is not found. Returns the first match, or null.
		if (map != null) {
			DefaultMutableTreeNode node = m_rootNode;
			Object userObj = null;
	
			while (node != null) {
				node = node.getNextNode();
				if (node != null) {
					userObj = node.getUserObject();
					if (userObj != null && userObj instanceof VWSIMAnimatorMap) {
						if (userObj == map) {
							return node;
						}
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}
		
	/**
	* Display a specified map object in the tree.
	* 
	* @param map The VWSIMAnimatorMap to display.
	* 
	* @see #notifySelectListeners
	*/
	public synchronized void displayMap(VWSIMAnimatorMap map) {
		// Uses the same search as findTreeNode. On a hit it selects and expands the node, then
		// fires notifySelectListeners, which reads that new selection back from the tree. A map
		// that is not in the tree changes nothing and sends no events.
		if (map != null) {	
			DefaultMutableTreeNode node = m_rootNode;
			Object userObj = null;
	
			while (node != null) {
				node = node.getNextNode();
				if (node != null) {
					userObj = node.getUserObject();
					if (userObj != null && userObj instanceof VWSIMAnimatorMap) {
						if (userObj == map) {
							TreeNode[] path = node.getPath();
							if (path != null) {
								TreePath treePath = new TreePath(path);
								m_tree.setSelectionPath(treePath);
								m_tree.expandPath(treePath);

								notifySelectListeners();
							}
							return;
						}		
					}
				}
			}
		}
	}

	/**
	 * Shows the step's map, then sends a SELECTED event carrying the step. Example: with map A
	 * flagged and a step on map B, listeners receive DESELECTED A, SELECTED B, DESELECTED B, then
	 * SELECTED step. If the step has no map, only the last pair is sent, based on the current tree
	 * selection.
	 */
	public synchronized void displayStep(VWSIMAnimatorStep step) {
		if (step != null) {	
			VWSIMAnimatorMap map = step.getMap();
	
			if (map != null) {
				displayMap(map);
			}
			
			if (step != null) {
				notifySelectListeners(step);
			}
		}
	}
	
	/**
	 * Follows item events from other components in the tree. The event's SELECTED/DESELECTED state
	 * is not checked; only the item's type decides the action.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object obj = e.getItem();
	
		if (obj != null) {
			if (obj instanceof VWSIMAnimatorMap) {
				displayMap((VWSIMAnimatorMap)obj);
			}
			else if (obj instanceof VWSIMAnimatorStep) {
				displayStep((VWSIMAnimatorStep)obj);
			} else if (obj instanceof VWSIMAnimatorWorkflow) {
				// A workflow that already owns the current map is ignored. If no map has been
				// selected, m_selectedMap is null and the workflow's main map is shown.
				if (m_selectedMap != null && m_selectedMap.getWorkflow() == obj) {
					return;
				}
	
				// Showing the main map goes through displayMap, so listeners receive the usual
				// DESELECTED/SELECTED pair.
				VWSIMAnimatorMap mainMap = 
					((VWSIMAnimatorWorkflow)obj).getMainMap();
				if (mainMap != null) {
					displayMap(mainMap);
				}
			}
		}	
    }
	
	/**
	 * Detaches the recorded nodes, unhooks the pane's listeners from the tree, and releases the
	 * renderer and adapter. The pane is unusable afterwards because m_tree is null.
	 */
	public void releaseResources() {
		if (m_allNodes != null) {
			Object obj = null;
			for (int i = 0; i < m_allNodes.size(); i++) {
				obj = m_allNodes.elementAt(i);
				if (obj != null && obj instanceof DefaultMutableTreeNode) {
					((DefaultMutableTreeNode)obj).removeFromParent();
					((DefaultMutableTreeNode)obj).removeAllChildren();
					((DefaultMutableTreeNode)obj).setUserObject(null);
				}
			}
			m_allNodes.removeAllElements();
			m_allNodes = null;
		}
		
		m_parentFrame = null;
		m_rootNode = null;
		
		if (m_tree != null) {
			m_tree.removeAll();
			m_tree.setSelectionPath(null);
			m_tree.setCellRenderer(null);
			m_tree.removeTreeSelectionListener(this);
			m_tree.removeFocusListener(this);
			m_tree.removeMouseListener(m_mouseAdapter);
			m_tree = null;
		}
		
		if (m_treeCellRenderer != null) {
			m_treeCellRenderer.releaseResources();
			m_treeCellRenderer = null;
		}
		
		if (m_mouseAdapter != null) {
			m_mouseAdapter.releaseResources();
			m_mouseAdapter = null;
		}
		
		m_selectedMap = null;
		m_dataModel = null;
		
		m_selectListeners = null;
	}
}
