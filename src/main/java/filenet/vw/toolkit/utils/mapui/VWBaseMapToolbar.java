package filenet.vw.toolkit.utils.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.event.VWToolbarMouseAdapter;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.design.mapui.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Toolbar for picking and navigating the maps of a workflow; which parts appear is set by the flag
 * bits passed to init(int).
 */
public abstract class VWBaseMapToolbar extends JPanel implements IVWToolbarActionListener, ActionListener, ItemListener
{
	// Protected Vars
	protected VWBaseWorkflowPane m_workflowPane = null;
	
	// Constants
	public static final int MAP_NAME = 0x1;
	/**
	 * The flags are single bits, so they can be combined with |, e.g. MAP_NAME | NEW is 0x3.
	 */
	public static final int NEW = 0x2;
	public static final int DELETE = 0x4;
	public static final int PREVIOUS_NEXT_MAP = 0x8;
	public static final int PARENT_MAP = 0x10;
	/**
	 * ALL is a bit of its own and does not contain the other bits, so init(int) tests each part
	 * bit directly.
	 */
	public static final int ALL = 0x8000;

	protected int m_flags = 0; // Toolbar parts state.

	// Buttons & Combo boxes.
	protected JComboBox m_mapCombo = null;
	protected JLabel m_separator = null;
	protected AbstractButton m_newMapButton = null;
	protected AbstractButton m_deleteMapButton = null;
	protected AbstractButton m_previousMapButton = null;
	protected AbstractButton m_nextMapButton = null;
	protected AbstractButton m_parentMapButton = null;
	protected MouseAdapter m_mouseAdapter = null;
	protected JPopupMenu m_parentMapMenu = null;
	protected String[] m_parentMapNames = null;

	/**
	 * Constructor.
	 * @param workflowPane Workflow pane this toolbar is associated with.
	 */
	public VWBaseMapToolbar(VWBaseWorkflowPane workflowPane)
	{
		// workflowPane must not be null, because its notifier is used at once.
		m_workflowPane = workflowPane;
		
		// Create a mouse event listener for this toolbar.
		m_mouseAdapter = new VWToolbarMouseAdapter(this, 7, m_workflowPane.getToolbarActionNotifier());
		addMouseListener(m_mouseAdapter);
		m_workflowPane.getToolbarActionNotifier().addToolbarActionListener(this);
	}

	/**
	 * This method is called after the workflow document is read.
	 * Must be implemented in the derived class.
	 */
	public abstract void init();

	/**
	 * Initialize the map combo control.
	 * @param maps Vector of map objects.
	 */
	public void initMapCombo(Vector maps)
	{
		// The combo exists only when init ran with MAP_NAME; without it there is nothing to fill.
		if (m_mapCombo == null)
			return;
		try
		{
			// Temporarily disable events for this combo control, while we remove
			// all the contents.
			m_mapCombo.removeItemListener(this);
			m_mapCombo.removeAllItems();

			if (maps != null && maps.size() > 0)
			{
				Object[] mapArray = new Object[maps.size()];
				maps.copyInto(mapArray);
				// After sorting, "Workflow" is moved to index 0 and the rest keep their sorted
				// order.
				VWQubbleSort.sort(mapArray);

				for (int i = 0; i < mapArray.length; i++)
				{
					// Every element must be a VWMap, or the cast throws and the exception is
					// logged.
					VWMap map = (VWMap) mapArray[i];

					if (VWStringUtils.compare(map.getName(), "Workflow") == 0)
					{
						// Workflow goes at the top of the list.
						m_mapCombo.insertItemAt(map, 0);
					}
					else
					{
						m_mapCombo.addItem(map);
					}
				}
			}

			// Re-enable events for this combo control, then set the selection.
			m_mapCombo.addItemListener(this);
			if (m_mapCombo.getModel().getSize() > 0)
			{
				m_mapCombo.setEnabled(true);
				m_mapCombo.setSelectedIndex(0);
			}
			else
			{
				m_mapCombo.setEnabled(false);
				// An empty list does not raise a selection event, so the display is updated
				// directly with null.
				m_mapCombo.setSelectedIndex(-1);
				performMapSelectionChanged(null);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Select a map. Should be used to select a map instead of directly
	 * calling setSelectedItem() on the map combo.
	 * @param map Map object to select.
	 */
	public void selectMap(Object map)
	{
		// Clearing first makes the combo raise a change even if map was already selected.
		m_mapCombo.setSelectedIndex(-1);
		m_mapCombo.setSelectedItem(map);
		// The item listener may already have displayed the map, so it can be displayed twice.
		performMapSelectionChanged(map);
	}

	/**
	 * Release references. 
	 */
	public void removeReferences()
	{
		// Cuts the links to the pane and the controls; this toolbar is not usable afterwards.
		m_workflowPane = null;
		if (m_mapCombo != null)
		{
			m_mapCombo.removeItemListener(this);
			m_mapCombo.setRenderer(null);
			m_mapCombo.removeAllItems();
			m_mapCombo.removeAll();
			m_mapCombo = null;
		}
		if (m_newMapButton != null)
		{
			m_newMapButton.removeActionListener(this);
			m_newMapButton.removeAll();
			m_newMapButton = null;
		}
		if (m_deleteMapButton != null)
		{
			m_deleteMapButton.removeActionListener(this);
			m_deleteMapButton.removeAll();
			m_deleteMapButton = null;
		}
		if (m_previousMapButton != null)
		{
			m_previousMapButton.removeActionListener(this);
			m_previousMapButton.removeAll();
			m_previousMapButton = null;
		}
		if (m_nextMapButton != null)
		{
			m_nextMapButton.removeActionListener(this);
			m_nextMapButton.removeAll();
			m_nextMapButton = null;
		}
		if (m_mouseAdapter != null)
		{
			removeMouseListener(m_mouseAdapter);
			if (m_mouseAdapter instanceof VWToolbarMouseAdapter)
			{
				((VWToolbarMouseAdapter) m_mouseAdapter).removeReferences();
			}
			m_mouseAdapter = null;
		}
		if (m_parentMapButton != null)
		{
			m_parentMapButton.removeActionListener(this);
			m_parentMapButton.removeAll();
			m_parentMapButton = null;
		}
		if (m_parentMapMenu != null)
		{
			// Listeners are removed before removeAll so the menu items no longer refer to this
			// toolbar.
			for (int i = 0; i < m_parentMapMenu.getComponentCount(); ++i)
			{
				java.awt.Component comp = m_parentMapMenu.getComponent(i);
				if (comp != null && comp instanceof JMenuItem)
				{
					((JMenuItem) comp).removeActionListener(this);
				}
			}
			m_parentMapMenu.removeAll();
			m_parentMapMenu = null;
		}
		if (m_parentMapNames != null)
		{
			for (int i = 0; i < m_parentMapNames.length; ++i)
			{
				m_parentMapNames[i] = null;
			}
			m_parentMapNames = null;
		}
		removeAll();
	}

	/** This method is called when toolbar actions are performed.
	 * It is part of the IVWToolbarActionListener interface.
	 * @param actionEvt Event.
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent actionEvt)
	{
		// GOTO_MAP carries a map name in getParam; SHOW_MAP_TOOLBAR and HIDE_MAP_TOOLBAR show and hide this toolbar.
		switch (actionEvt.getID())
		{
		case VWToolbarActionEvent.GOTO_MAP:
			performGotoSubmapAction((String) actionEvt.getParam());
			break;
		case VWToolbarActionEvent.SHOW_MAP_TOOLBAR:
			performSubmapToolbarAction(true); // Show submaps toolbar.
			break;
		case VWToolbarActionEvent.HIDE_MAP_TOOLBAR:
			performSubmapToolbarAction(false); // Hide submaps toolbar.
			break;
		default:
			break;
		}
	}

	/**
	 * This method is called when a button is pressed.
	 * It is part of the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		// Menu items come only from the parent map popup; their text is the map name to go to.
		if (source instanceof JMenuItem)
		{
			String selectedMapName = ((JMenuItem) source).getText();
			if (selectedMapName == null)
				return;

			// m_parentMapNames is filled whenever the popup is built, so it is not null while its
			// items can be clicked.
			for (int i = 0; i < m_parentMapNames.length; ++i)
			{
				if (m_parentMapNames[i] != null && m_parentMapNames[i] != null)
				{
					if (VWStringUtils.compare(m_parentMapNames[i], selectedMapName) == 0)
					{
						performGotoSubmapAction(m_parentMapNames[i]);
						break;
					}
				}
			}
			return;
		}

		// source is never null for an event raised by a Swing button.
		if (source.equals(m_previousMapButton))
		{
			performPreviousMap(event);
		}
		else if (source.equals(m_nextMapButton))
		{
			performNextMap(event);
		}
		else if (source.equals(m_parentMapButton))
		{
			performParentMap(event);
		}
		else if (source.equals(m_newMapButton))
		{
			performNewMap(event);
		}
		else if (source.equals(m_deleteMapButton))
		{
			performDeleteMap(event);
		}
	}

	/**
	 * This method is called when the value of the various combo controls change.
	 * It is part of the ItemListener interface.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Object src = event.getSource();

		// Both selection and deselection events reach here, so a single change can call
		// performMapSelectionChanged twice.
		if (src == m_mapCombo)
		{
			performMapSelectionChanged(m_mapCombo.getSelectedItem());
		}
	}

	/**
	 * Initialize the toobar panel and control.
	 * Should be called by the init() method in the derived classes.
	 */
	protected void init(int flags)
	{
		try
		{
			boolean bFirstGroup = true;

			// m_flags records the parts requested, for subclasses to read later.
			m_flags = flags;
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

			// Add buttons to the toolbar panel.
			if ((flags & (MAP_NAME | PREVIOUS_NEXT_MAP | PARENT_MAP)) != 0)
			{
				// The navigation and parent buttons are created only with MAP_NAME;
				// PREVIOUS_NEXT_MAP or PARENT_MAP alone adds only the separator.
				if ((flags & MAP_NAME) != 0)
				{
					m_mapCombo = new JComboBox();
					m_mapCombo.setRenderer(new VWMapListCellRenderer(null));
					m_mapCombo.addItemListener(this);
					add(m_mapCombo);

					if ((flags & PREVIOUS_NEXT_MAP) != 0)
					{
						// createToolBarButton can return null, and the following call would then
						// throw and end init early.
						m_previousMapButton = VWImageLoader.createToolBarButton("up.gif", VWResource.s_previousMap, false);
						m_previousMapButton.addActionListener(this);
						add(m_previousMapButton);

						m_nextMapButton = VWImageLoader.createToolBarButton("down.gif", VWResource.s_nextMap, false);
						m_nextMapButton.addActionListener(this);
						add(m_nextMapButton);
					}

					if ((flags & PARENT_MAP) != 0)
					{
						m_parentMapButton = VWImageLoader.createToolBarButton("parent.gif", VWResource.s_callerMaps, false);
						m_parentMapButton.addActionListener(this);
						add(m_parentMapButton);
					}
				}
                // Set whenever any first-group flag is given, even if MAP_NAME is absent.
                bFirstGroup = false;
			}

			// If part of the toolbar was above, then separate it from the next group with an image,
			// If the second group is not displayed, then hide the separator at startup.
			if (!bFirstGroup)
			{
				m_separator = new JLabel(VWImageLoader.createImageIcon("tbseparator.gif"));
				add(m_separator);
				
				// The separator stays in the layout but is hidden when neither NEW nor DELETE will
				// be shown.
				if ((flags & (NEW | DELETE)) == 0)
				{
					m_separator.setVisible(false);
				}
			}

			// The new and delete buttons are always created and only hidden, so the fields are
			// never null after a complete init.
			m_newMapButton = VWImageLoader.createToolBarButton("new.gif", VWResource.s_createSubmap, false);
			m_newMapButton.addActionListener(this);
			add(m_newMapButton);
			if ((flags & NEW) == 0)
			{
				m_newMapButton.setVisible(false);
			}

			m_deleteMapButton = VWImageLoader.createToolBarButton("delete.gif", VWResource.s_deleteCurrentSubmap, false);
			m_deleteMapButton.addActionListener(this);
			add(m_deleteMapButton);
			if ((flags & DELETE) == 0)
			{
				m_deleteMapButton.setVisible(false);
			}

			// Add some empty space at the right. Adjust the 100 as necessary.
			add(Box.createHorizontalStrut(100));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * When a new item is selected in the combo control, we reach this method
	 * where we display the selected map. 
	 * @param selectedMap Selected map item.
	 */
	protected void performMapSelectionChanged(Object selectedMap)
	{
		// A null selection skips displaying a map but still refreshes the parent names and button
		// states.
		if (selectedMap != null)
		{
			m_workflowPane.displayMap(selectedMap);
		}

		VWBaseWorkflowMapPane mapPane = null;
		if (m_workflowPane != null)
			mapPane = m_workflowPane.getActiveMapPane();

		if (mapPane != null)
		{
			if (m_parentMapNames != null)
			{
				// The old array is cleared before it is replaced by the active pane's current
				// parent names.
				for (int i = 0; i < m_parentMapNames.length; ++i)
				{
					m_parentMapNames[i] = null;
				}
			}
			m_parentMapNames = mapPane.getParentMapNames();
		}
		else
		{
			m_parentMapNames = null; // No map pane.
		}

		updateButtonStates();
	}

	protected void performNewMap(ActionEvent event)
	{

	}

	protected void performDeleteMap(ActionEvent event)
	{

	}

	/**
	 * Display the next map in the list of maps in the map combo.
	 * Called after the Next button is pressed.
	 */
	protected void performNextMap(ActionEvent event)
	{
		// Past the last item the selection stays on the last item; with no selection it goes to
		// the first.
		if (m_mapCombo != null)
		{
			int index = m_mapCombo.getSelectedIndex();
			if (index < 0)
			{
				m_mapCombo.setSelectedIndex(0);
			}
			else
			{
				// On an empty combo this branch selects index -1, which clears the selection.
				if (index >= 0 && index < (m_mapCombo.getItemCount() - 1))
				{
					m_mapCombo.setSelectedIndex(index + 1);
				}
				else
				{
					m_mapCombo.setSelectedIndex(m_mapCombo.getItemCount() - 1);
				}
			}
		}
	}

	/**
	 * Display the previous map in the list of maps in the map combo.
	 * Called after the Previous button is pressed.
	 */
	protected void performPreviousMap(ActionEvent event)
	{
		if (m_mapCombo != null)
		{
			int index = m_mapCombo.getSelectedIndex();
			// Past the first item the selection stays on the first item.
			if (index <= 0)
			{
				m_mapCombo.setSelectedIndex(0);
			}
			else
			{
				if (index > 0 && index < (m_mapCombo.getItemCount()))
				{
					m_mapCombo.setSelectedIndex(index - 1);
				}
				else
				{
					m_mapCombo.setSelectedIndex(m_mapCombo.getItemCount() - 1);
				}
			}
		}
	}

	/**
	 * Display the parent map in the list of maps in the map combo.
	 * Called after the parent map button is pressed.
	 */
	protected void performParentMap(ActionEvent event)
	{
		// The popup lists the active map's parent maps, and choosing one goes to that map through
		// actionPerformed.
		Object src = event.getSource();

		if (src instanceof AbstractButton)
		{
			// The names are fetched again on each press, so the popup matches the map shown now.
			m_parentMapNames = null;
			VWBaseWorkflowMapPane mapPane = m_workflowPane.getActiveMapPane();
			if (mapPane != null)
				m_parentMapNames = mapPane.getParentMapNames();

			if (m_parentMapNames != null && m_parentMapNames.length > 0)
			{
				if (m_parentMapMenu != null)
				{
					// Old items are taken off and their listeners removed before the menu is
					// rebuilt.
					for (int i = 0; i < m_parentMapMenu.getComponentCount(); ++i)
					{
						java.awt.Component comp = m_parentMapMenu.getComponent(i);
						if (comp != null && comp instanceof JMenuItem)
						{
							((JMenuItem) comp).removeActionListener(this);
						}
					}
					m_parentMapMenu.removeAll();
				}
				else
				{
					m_parentMapMenu = new JPopupMenu();
				}

				if (m_parentMapMenu != null)
				{
					for (int i = 0; i < m_parentMapNames.length; ++i)
					{
						// Null entries in the names get no menu item.
						if (m_parentMapNames[i] != null)
						{
							JMenuItem mi = new JMenuItem(m_parentMapNames[i]);
							m_parentMapMenu.add(mi);
							mi.addActionListener(this);
						}
					}

					// Shows the popup just below the parent map button.
					m_parentMapMenu.show(m_parentMapButton, 0, m_parentMapButton.getHeight());
				}
			}
		}
	}

	/**
	 * Update the button states depending on the index of the map in the combo.
	 */
	protected void updateButtonStates()
	{
		// Nothing is updated without a map combo.
		if (m_mapCombo != null)
		{
			int index = m_mapCombo.getSelectedIndex();
			if (m_previousMapButton != null)
			{
				// Previous is enabled only past the first item, Next only before the last; with no
				// selection (-1), only Next is enabled when there are items.
				m_previousMapButton.setEnabled(index > 0);
			}
			if (m_nextMapButton != null)
			{
				m_nextMapButton.setEnabled(index < (m_mapCombo.getItemCount() - 1));
			}

			Object obj = m_mapCombo.getSelectedItem();
			if (m_workflowPane != null && m_deleteMapButton != null && obj != null)
			{
				// The selected item must be a VWMap, as in initMapCombo.
				String mapName = ((VWMap) obj).getName();
				VWMapCache mapCache = m_workflowPane.getMapCache();
				boolean bCanDelete = mapCache.isEditable(mapName);
				if (bCanDelete)
				{
					// Do not let the user delete the base map.
					if (VWStringUtils.compare(mapName, "Workflow") == 0)
					{
						VWMap map = mapCache.getBaseMap("Workflow");
						if (map == null)
							bCanDelete = false; // No base map available in
														// workflow definition.
					}
				}
				m_deleteMapButton.setEnabled(bCanDelete);
			}

			if (m_parentMapButton != null)
			{
				// Enabled only when the active map has at least one parent map name.
				m_parentMapButton.setEnabled((m_parentMapNames != null) && (m_parentMapNames.length > 0));
			}
		}
	}


	/**
	 * Show or hide the toolbar.
	 * @param bShow True to show, false to hide.
	 */
	protected void performSubmapToolbarAction(boolean bShow)
	{
		setVisible(bShow);
	}
	
	/**
	 * Selects a specific map in the map combo box.
	 * @param mapName Map name.
	 */
	protected void performGotoSubmapAction(String mapName) 
	{
		// Without a combo there is nothing to select; it uses a DefaultComboBoxModel, the JComboBox default.
		if (m_mapCombo == null)
			return;
		DefaultComboBoxModel comboBoxModel = (DefaultComboBoxModel) m_mapCombo.getModel();
		if (comboBoxModel != null)
		{
			int size = comboBoxModel.getSize();
			for (int i = 0; i < size; i++)
			{
				VWMap map = (VWMap) comboBoxModel.getElementAt(i);
				String name = map.getName();
				// The first map whose name matches is selected; if none matches, nothing changes.
				if (VWStringUtils.compare(mapName, name) == 0) 
				{
					selectMap(map);
					break;
				}
			}
		}
	}	
}
