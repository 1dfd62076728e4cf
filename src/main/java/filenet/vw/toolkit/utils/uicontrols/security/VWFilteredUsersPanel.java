package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class provides the user interface for selecting users. It has two list
 * boxes: one to show the available users and one to show the selected users.
 * The available list is filled from a search in the item filter panel. Items
 * are added from the available to the selected list box by selecting one or
 * more items in the available list and then pressing the add button. Items are
 * removed from the selected list box by selecting one or more items and then
 * pressing the remove button.
 */
public class VWFilteredUsersPanel extends VWAddRemovePanel implements IVWUsersAndGroupsPanel, ActionListener
{
	/**
	 * Holds no role in the code shown here: nothing in this class reads or writes it beyond its
	 * initial value of zero.
	 */
	protected int m_nType = 0;

	/**
	 * The item filter panel.
	 */
	protected VWItemFilterPanel m_itemFilterPanel = null;

	/**
	 * Creates the panel for the given session.
	 */
	public VWFilteredUsersPanel(Container parentContainer, VWSession vwSession)
	{
		// The superclass receives the parent and session; the first argument is passed through
		// unchanged and is not interpreted here.
		super(10, parentContainer, vwSession);
		enableSorting(6);
		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_selectedUsers);
		// Passing null leaves the selected list empty, so a new panel starts with nothing selected
		// until init is called.
		initializeLists(null);
	}

	/**
	 * This method is for inializing the selected list from any outside source.
	 * 
	 * @param selectedParticipantItems
	 *            A list of selected items.
	 */
	public void init(VWParticipantItem[] selectedParticipantItems)
	{
		try
		{
			// Any failure is logged and swallowed, so callers cannot tell whether the selected
			// list was filled.
			initializeLists(selectedParticipantItems);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method provides a list of items that are currently selected in the
	 * selected list. It returns an array type of items good for inserting into
	 * the model
	 * 
	 * @return Returns an array of items.
	 */
	public VWParticipantItem[] getParticipants()
	{
		try
		{
			// Returns null rather than an empty array when nothing is selected or when any item is
			// not a VWParticipantItem, because the failed cast is caught and logged.
			Object[] selectedItems = getSelectedItems();
			if (selectedItems != null && selectedItems.length > 0)
			{
				VWParticipantItem[] vwParticipantItems = new VWParticipantItem[selectedItems.length];
				for (int nIndex = 0; nIndex < selectedItems.length; ++nIndex)
					vwParticipantItems[nIndex] = (VWParticipantItem) selectedItems[nIndex];
				return vwParticipantItems;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * This method is called from an external source to tell this panel that we
	 * have now become useless so that the references don't stay around and
	 * potentially stop clean up of the majority objects.
	 */
	public void removeReferences()
	{
		// The session is cleared first, and the filter panel is unhooked before the superclass
		// releases its own references, so no further search can reach this panel.
		m_vwSession = null;
		if (m_itemFilterPanel != null)
		{
			m_itemFilterPanel.removeActionListener(this);
			m_itemFilterPanel = null;
		}
		super.removeReferences();
	}

	/**
	 * This method is called when an action is performed by this class. The
	 * action event parameter encodes the action result.
	 * 
	 * @param event
	 *            The result code of the action that was performed.
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// Events from the filter panel mean a new search was requested; every other source,
			// such as the add and remove buttons, falls through to the superclass handling.
			if (event.getSource().equals(m_itemFilterPanel))
			{
				// This panel always asks for users, never groups, so the available list holds only
				// user participants.
				VWParticipantItem[] vwParticipants = m_itemFilterPanel.getUserParticipantItems();
				updateAvailableList(vwParticipants);
			}
			else
				super.actionPerformed(event);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// Server errors from the search are shown to the user as well as logged, unlike the
			// other handlers in this class, which only log.
			VWMessageDialog.showOptionDialog(JOptionPane.getFrameForComponent(m_parentContainer),
					ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * This method overrides the superclass method to add the necessary controls
	 * to the panel.
	 */
	protected void addControls()
	{
		try
		{
			// The selected list's label row must line up with the available label, so it starts at
			// row zero and moves down one row if a header panel takes the top row.
			int nSelectedListGridY = 0;
			// The selected list spans the filter panel row and the available list row; a
			// type-ahead panel adds a third row to that span.
			int nSelectedListGridHeight = 2;

			// The master constraints used to lay out the components
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 3;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(3, 3, 3, 3);

			// Add the header panel if the child has one.
			JPanel panel = getHeaderPanel();
			if (panel != null)
			{
				add(panel, gbCons);
				++gbCons.gridy;
				++nSelectedListGridY;
			}

			// The available label and the filter panel.
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.5;
			add(m_availableLabel, gbCons);
			++gbCons.gridy;
			// The filter panel is created here rather than in the constructor, so
			// m_itemFilterPanel stays null until the superclass calls addControls.
			m_itemFilterPanel = new VWItemFilterPanel(m_parentContainer, m_vwSession);
			m_itemFilterPanel.addActionListener(this);
			m_itemFilterPanel.requestFocus();
			add(m_itemFilterPanel, gbCons);

			panel = getTypeAheadPanel();
			if (panel != null)
			{
				++gbCons.gridy;
				add(panel, gbCons);
				++nSelectedListGridHeight;
			}

			// Now add the Available list scroll pane.
			++gbCons.gridy;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1.0;
			m_availableList = new JList<Object>(new VWSortedListModel());
			m_availableList.addListSelectionListener(this);
			m_availableList.addMouseListener(new VWMouseAdapter(this));
			add(new JScrollPane(m_availableList), gbCons);

			// Now on to the middle button panel.
			gbCons.anchor = GridBagConstraints.CENTER;
			// The button column sits between the available list and the selected list, in column
			// one.
			++gbCons.gridx;
			gbCons.fill = GridBagConstraints.VERTICAL;
			gbCons.weightx = 0;
			add(createAddRemoveButtonPanel(), gbCons);

			// Now on to the right controls.
			++gbCons.gridx;
			// Jumps back up to the label row so the selected side is laid out from the top, beside
			// the available label.
			gbCons.gridy = nSelectedListGridY;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0;
			add(m_selectedLabel, gbCons);
			++gbCons.gridx;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			m_removeButton = VWImageLoader.createToolBarButton("delete.gif", VWResource.s_delete, false);
			m_removeButton.addActionListener(this);
			add(m_removeButton, gbCons);
			// Returns to column two so the selected list can span both the label column and the
			// remove button column.
			--gbCons.gridx;
			++gbCons.gridy;
			gbCons.gridheight = nSelectedListGridHeight;
			gbCons.gridwidth = 2;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 0.5;
			gbCons.weighty = 1.0;
			m_selectedList = new JList<Object>(new VWSortedListModel());
			m_selectedList.addListSelectionListener(this);
			m_selectedList.addMouseListener(new VWMouseAdapter(this));
			add(new JScrollPane(m_selectedList), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Derived UI implementations may supply a panel for the top of this panel.
	 * 
	 * @return Defaults to none.
	 */
	protected JPanel getHeaderPanel()
	{
		return null;
	}

	/**
	 * Derived UI implementations may supply a type ahead panel.
	 * 
	 * @return Defaults to none.
	 */
	protected JPanel getTypeAheadPanel()
	{
		return null;
	}

	/**
	 * Creates the add buttons panel.
	 */
	protected JPanel createAddRemoveButtonPanel()
	{
		JPanel panel = null;
		try
		{
			panel = new JPanel(new GridBagLayout());

			// Some marginal constraints used to lay in the sub-parts of the
			// panels
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = GridBagConstraints.RELATIVE;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(3, 0, 3, 0);

			// An add-all button is added only when the superclass flag asks for it; the plain add
			// button is always present.
			if (m_bShowMoveAllButtons)
			{
				m_addAllButton = new JButton(VWImageLoader.createImageIcon("addall.gif"));
				m_addAllButton.setToolTipText(VWResource.s_addAll);
				m_addAllButton.setMargin(new Insets(1, 1, 1, 1));
				m_addAllButton.addActionListener(this);
				panel.add(m_addAllButton, gbCons);
			}
			m_addButton = new JButton(VWImageLoader.createImageIcon("add.gif"));
			m_addButton.setToolTipText(VWResource.s_add);
			m_addButton.setMargin(new Insets(1, 1, 1, 1));
			m_addButton.addActionListener(this);
			panel.add(m_addButton, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// Returns null if creating the panel itself threw, or a partly filled panel if a later
		// step threw.
		return panel;
	}

	/**
	 * This method initializes the available and selected list with the
	 * information passed.
	 * 
	 * @param selectedParticipants
	 *            The initializing value or <b>null</b> to ignore.
	 */
	protected void initializeLists(Object[] selectedParticipants)
	{
		try
		{
			// set the cell renderers before adding items.
			setListCellRenderer(new VWParticipantListCellRenderer());
			// The renderer must be set before the lists are filled; the null first argument passes
			// no available items.
			initializeLists(null, selectedParticipants);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method is called when the internal filter has been reset and the
	 * available items need to be reinitialized.
	 * 
	 * @param availableItems
	 *            The newly available items for the available list.
	 */
	protected void updateAvailableList(VWParticipantItem[] availableItems)
	{
		try
		{
			// Keeps the current selection while the available list is replaced with the new search
			// results.
			initializeLists(availableItems, getSelectedItems());
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method is called when items are about to be removed from the
	 * selected list.
	 * 
	 * @param selectedItems
	 *            The items about to be removed.
	 * @return Always null.
	 */
	protected Object[] onRemoveItemsAction(Object[] selectedItems)
	{
		// Returning null passes no replacement items back to the caller.
		return null;
	}
}
