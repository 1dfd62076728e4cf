/*
 * Edits a security access list for either a queue or a roster as a two-list Swing pane:
 * participants not yet granted rights on one side, granted participants with their rights on the
 * other. The constructor merges the incoming read-right and other-right participant arrays into
 * one list of ConfigAccessSecurity items, each holding a bit mask of rights, and builds the
 * available list from every cached participant not found in it. Add, remove, context-menu and
 * checkbox actions change those masks, and each change refreshes the "All users" label from the OR
 * of all masks. Callers later read the result back per right through getReadSecurityPx,
 * getWriteSecurityPx and getCreateSecurityPx, or check it with ValidateAccessList.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigContextMenu;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.VWCachedSecurityList;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class VWConfigSecurityPane extends VWUsersAndGroupsPanel implements IVWListUpdateListener
{
	/**
	 * Rights are single-bit flags combined with bitwise OR, so an entry with read and write access
	 * holds 1 | 2 = 3.
	 */
	public static final int ACCESS_NONE = 0;
	public static final int ACCESS_READ = 1;
	public static final int ACCESS_WRITE = 2;
	public static final int ACCESS_CREATE = 4;
	/**
	 * Marks an entry that is not a usable user or group; its bit (16) lies outside the three right
	 * bits, and the pane never overwrites it when rights change.
	 */
	public static final int ACCESS_INVALID = 16;
	/**
	 * Chooses which second right the pane works with: QUEUE_SEC pairs read with ACCESS_WRITE, and
	 * any other value pairs read with ACCESS_CREATE.
	 */
	public static final int QUEUE_SEC = 1;
	public static final int ROSTER_SEC = 2;
    private static final int MAX_USER_LIST = 200;
    private static final ImageIcon ICON_USER = VWImageLoader.createImageIcon("user.gif");
    private static final ImageIcon ICON_GROUP = VWImageLoader.createImageIcon("group.gif");
    private static final ImageIcon ICON_INVALID = VWImageLoader.createImageIcon("unknode16.gif");

	protected VWSessionInfo m_sessionInfo = null;
	/**
	 * QUEUE_SEC or ROSTER_SEC; decides the second right, the context menu type and the label of
	 * the second checkbox.
	 */
	protected int m_secType;
	protected ConfigAccessSecurity[] m_availAccessList;
	protected ConfigAccessSecurity[] m_selectedAccessList;
	/**
	 * Default-rights checkboxes; their state sets the mask given to items moved into the selected
	 * list and whether the add button is enabled.
	 */
	protected JCheckBox m_queryRightCheckBox;
	protected JCheckBox m_otherRightCheckBox;
	protected VWConfigContextMenu m_accessRightMenu;
	/**
	 * Shows the rights in the current pair that no selected entry holds, rebuilt by
	 * checkAllUserPermission.
	 */
	protected JLabel m_allUserPermissionLabel;
	private boolean m_bModifield = false;


	public VWConfigSecurityPane(Container parentContainer, VWSessionInfo sessionInfo, VWParticipant[] readRight, VWParticipant[] otherRight, int secType)
	{
		super(parentContainer, sessionInfo.getSession());
		m_sessionInfo = sessionInfo;
		m_secType = secType;
		// init must run after the super constructor so that the session and parent container are
		// already set.
		init(readRight, otherRight);
	}

	/**
	 * Scans every selected entry and shows one error dialog for each entry whose mask is
	 * ACCESS_INVALID or ACCESS_NONE; the loop does not stop at the first one, so three bad entries
	 * give three dialogs and a false result.
	 */
	public boolean ValidateAccessList()
	{
		boolean bRet = true;

		ConfigAccessSecurity accessSecurity;
		String sInvalidUserName = null;

		VWSortedListModel listModel = (VWSortedListModel)this.m_selectedList.getModel();
		for (int i=0; i<listModel.getSize(); i++)
		{
			accessSecurity = (ConfigAccessSecurity)listModel.elementAt(i);
			if( accessSecurity.m_userAccessSecurity == ACCESS_INVALID || accessSecurity.m_userAccessSecurity == ACCESS_NONE)
			{
				sInvalidUserName = accessSecurity.getName();
				String errMsg = VWResource.SecurityListHasInvalidUser.toString("'" + sInvalidUserName + "'");
				JOptionPane.showMessageDialog(super.m_parentContainer, errMsg, null, JOptionPane.ERROR_MESSAGE, null);
				bRet = false;
			}
		}

		return(bRet);
	}

	/**
	 * Collects the participants whose mask contains every bit of accessPermission, skipping the
	 * ITEM_ALL entry; for example a mask of 3 asked for ACCESS_WRITE gives 3 & 2 = 2 and is
	 * included, while a mask of 1 is not. Returns null rather than an empty array when nothing
	 * matches.
	 */
	public VWParticipant[] getAccessListPx(int accessPermission)
	{
		ConfigAccessSecurity accessSecurity;
		Vector list = new Vector();

		VWSortedListModel listModel = (VWSortedListModel)this.m_selectedList.getModel();
		for (int i=0; i<listModel.getSize(); i++)
		{
			accessSecurity = (ConfigAccessSecurity)listModel.elementAt(i);
			if( accessSecurity.getType() != VWParticipantItem.ITEM_ALL && (accessSecurity.m_userAccessSecurity & accessPermission) == accessPermission) {
				list.addElement(accessSecurity.getVWParticipant());
			}
		}

		if(list.size() == 0)
			return null;

		VWParticipant[] aList = new VWParticipant[list.size()];
		list.copyInto(aList);
		return (aList);
	}

	public VWParticipant[] getReadSecurityPx()
	{
		return (getAccessListPx(VWConfigSecurityPane.ACCESS_READ));
	}

	public VWParticipant[] getWriteSecurityPx()
	{
		return (getAccessListPx(VWConfigSecurityPane.ACCESS_WRITE));
	}

	public VWParticipant[] getCreateSecurityPx()
	{
		return (getAccessListPx(VWConfigSecurityPane.ACCESS_CREATE));
	}

	public boolean isModified()
	{
		return (m_bIsModified);
	}

	/**
	 * Releases each access item and nulls its slot before dropping the arrays, then clears this
	 * pane's own controls and session reference before handing over to the superclass release and
	 * removing all children.
	 */
	public void releaseResources()
	{
		if( m_availAccessList != null) {
			for( int i=0; i<m_availAccessList.length; i++) {
				m_availAccessList[i].releaseResources();
				m_availAccessList[i] = null;
			}
			m_availAccessList = null;
		}

		if( m_selectedAccessList != null) {
			for( int i=0; i<m_selectedAccessList.length; i++) {
				m_selectedAccessList[i].releaseResources();
				m_selectedAccessList[i] = null;
			}
			m_selectedAccessList = null;
		}

		if( m_queryRightCheckBox != null) {
			m_queryRightCheckBox.removeAll();
			m_queryRightCheckBox = null;
		}

		if( m_otherRightCheckBox != null) {
			m_otherRightCheckBox.removeAll();
			m_otherRightCheckBox = null;
		}

		if( m_accessRightMenu != null) {
			m_accessRightMenu.releaseResources();
			m_accessRightMenu = null;
		}

		if( m_allUserPermissionLabel != null) {
			m_allUserPermissionLabel.removeAll();
			m_allUserPermissionLabel = null;
		}

		m_sessionInfo = null;
		super.releaseResources();
		super.removeAll();
	}

	/**
	 * Shows the wait cursor while the action runs and restores the default cursor at the end.
	 */
	public void actionPerformed( ActionEvent event)
	{
		Object object = event.getSource();
		
		if( super.m_parentContainer != null) {
			super.m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		// Toggling a default-rights checkbox only recomputes the add button: it is enabled when
		// something in the available list is selected and at least one right is checked, because
		// adding with no right checked would give items a mask of zero.
		if(object == this.m_queryRightCheckBox || object == this.m_otherRightCheckBox)
		{
			boolean bEnable = false;
			if(super.m_availableList.getSelectedIndex() != -1 && (this.m_queryRightCheckBox.isSelected() || this.m_otherRightCheckBox.isSelected()) ) {
				bEnable = true;
			}

			if( bEnable ==  true) {
				super.m_addButton.setEnabled(true);
			}else {
				super.m_addButton.setEnabled(false);
			}
		}
		else
		{
			// Context-menu commands replace the rights of every selected entry with the matching
			// mask; Q is read, P is write, C is create, and QP and QC combine read with the second
			// right.
			String actionCMD = event.getActionCommand();
			if( VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SECURITY_Q) == 0)
			{
				modifySelectedUserList(ACCESS_READ);
			}
			else if(VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SECURITY_P) == 0)
			{
				modifySelectedUserList(ACCESS_WRITE);
			}
			else if(VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SECURITY_C) == 0)
			{
				modifySelectedUserList(ACCESS_CREATE);
			}
			else if( VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SECURITY_QP) == 0)
			{
				modifySelectedUserList(ACCESS_READ | ACCESS_WRITE);
			}
			else if(VWStringUtils.compare(actionCMD, VWConfigActionCommand.ACMD_SECURITY_QC) == 0)
			{
				modifySelectedUserList(ACCESS_READ | ACCESS_CREATE);
			}
			else
			{
				// Anything else goes to the base panel, and only the four move buttons set the
				// local modified flag afterwards.
				super.actionPerformed(event);

				if(object.equals(super.m_addAllButton) || object.equals(super.m_addButton) || object.equals(super.m_removeAllButton) || object.equals(super.m_removeButton)) {
					m_bModifield = true;
				}
			}
		}

		if( super.m_parentContainer != null) {
			super.m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}
	
	// IVWListUpdateListener
	public void listUpdated(Object source, int nEventType, Object[] items)
	{
		// Event types 1 and 2 from the base panel's list updates recompute the "All users" label;
		// every other type is ignored.
		switch (nEventType)
		{
		case 1:
		case 2:
			checkAllUserPermission();
			break;
		default:
			break;
		}
	}


	/**
	 * Lays out three grid columns: the available list, the button column and the selected list.
	 * The two lists get weightx 0.5 and 1.0, so the selected list takes the larger share of any
	 * extra width, while the button column takes none.
	 */
	protected void addControls()
	{
		try
		{
			GridBagConstraints gbCons = new GridBagConstraints();

			// Available list
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0; gbCons.gridy = 0;
			gbCons.gridwidth = 1; gbCons.gridheight = 1;
			gbCons.insets = new Insets(3, 3, 3, 3);
			gbCons.weightx = 0.5; gbCons.weighty = 1.0;
			gbCons.fill = GridBagConstraints.BOTH;
			super.m_availableList = new JList(new VWSortedListModel());
			super.m_availableList.addListSelectionListener(this);
			super.m_availableList.addMouseListener(new VWMouseAdapter(this));
			add(createAvailableListPanel(super.m_availableList), gbCons);

			// Add & remove buttons
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.gridx = 1;
			gbCons.fill = GridBagConstraints.VERTICAL;
			gbCons.weightx = 0.0;
			add(createAddRemoveButtonPanel(), gbCons);
			
			// Selected list
			gbCons.gridx = 2;
			gbCons.weightx = 1.0; gbCons.weighty = 1.0;
			gbCons.fill = GridBagConstraints.BOTH;
			super.m_selectedList = new JList(new VWSortedListModel());
			super.m_selectedList.addListSelectionListener(this);
			// The selected list gets its own mouse handler, which opens the rights context menu
			// and handles double-clicks there.
			super.m_selectedList.addMouseListener(new SecurityPaneMouse(this));
			add(createSelectedListPanel(super.m_selectedList), gbCons);
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Looks up participants by name through the session; returns null for a null or empty name
	 * array, and also when the lookup throws, after logging the exception.
	 */
	protected VWParticipant[] getParticipantArray( String[] userNames)
	{
		try
		{
			if( userNames != null && userNames.length > 0) {
				return (super.m_vwSession.fetchParticipantsPx(null, userNames));
			}
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
		
		return (null);
	}


	/**
	 * Runs the base rules first, then overrides the add button with the same rule as the checkbox
	 * handler, so the add button also needs at least one default right checked.
	 */
	protected void updateTheMainButtonsState()
	{
		super.updateTheMainButtonsState();

		boolean bEnable = false;
		if(super.m_availableList.getSelectedIndex() != -1 &&
						(this.m_queryRightCheckBox.isSelected() || this.m_otherRightCheckBox.isSelected()))
			bEnable = true;

		if( bEnable ==  true) {
			super.m_addButton.setEnabled(true);
		}else {
			super.m_addButton.setEnabled(false);
		}
	}

	/**
	 * Stamps every added item with the default mask from the checkboxes before the base panel
	 * moves it, so added participants start with read, the second right, or both.
	 */
	protected void onAddItemsAction(Object[] items)
	{
		int accessSecurity = getDefaultAccessPermission();

		for (int i=0;i <items.length; i++)
		{
			((ConfigAccessSecurity)items[i]).m_userAccessSecurity = accessSecurity;
		}

		super.onAddItemsAction(items);
	}

	/**
	 * Clears the mask of each removed item to ACCESS_NONE, so an item moved back to the available
	 * list carries no rights if it is added again.
	 */
	protected Object[] onRemoveItemsAction( Object[] items)
	{
		for (int i=0;i <items.length; i++)
		{
			((ConfigAccessSecurity)items[i]).m_userAccessSecurity = ACCESS_NONE;
		}

		return (items);
	}
	
	/**
	 * Stacks three rows: the type-ahead label, the type-ahead text field, and the scrolled list,
	 * which alone gets vertical weight and so takes all extra height.
	 */
	protected JPanel createAvailableListPanel(JList list)
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = null;

		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gbConst = new GridBagConstraints();

			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.TypeAheadLabel)), gbConst);

			// The pane listens to the field's document and keys, so typing in the field is handled
			// by this pane's listener methods.
			m_typeAheadName = new JTextField();
			m_typeAheadName.getDocument().addDocumentListener(this);
			m_typeAheadName.addKeyListener(this);

			++gbConst.gridy;
			mainPanel.add(m_typeAheadName, gbConst);
			
			gbConst.fill = GridBagConstraints.BOTH;
			++gbConst.gridy;

			gbConst.weighty = 1.0;
			mainPanel.add(new JScrollPane(list), gbConst);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}

		return(mainPanel);
	}
	
	/**
	 * Stacks the move buttons, then the default-rights label and checkboxes, in one column.
	 */
	protected JPanel createAddRemoveButtonPanel()
	{
		JPanel panel = null;
		
		try
		{
			panel = new JPanel(new GridBagLayout());

			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.anchor = GridBagConstraints.CENTER;
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.gridx = 0;
			// -1 is GridBagConstraints.RELATIVE, so each component added is placed in the row
			// below the previous one without tracking row numbers.
			gbConst.gridy = -1;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 0.0;
			gbConst.weighty = 0.0;
			gbConst.insets = new Insets(3, 0, 3, 0);

			// The add-all and remove-all buttons exist only when the base panel enables them, so
			// m_addAllButton and m_removeAllButton can stay null.
			if(super.m_bShowMoveAllButtons)
			{
				m_addAllButton = new JButton(filenet.vw.toolkit.utils.images.VWImageLoader.createImageIcon("addall.gif"));
				m_addAllButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_addAll);
				m_addAllButton.setMargin(new Insets(1, 1, 1, 1));
				m_addAllButton.addActionListener(this);
				panel.add(m_addAllButton, gbConst);
			}
			
			m_addButton = new JButton(filenet.vw.toolkit.utils.images.VWImageLoader.createImageIcon("add.gif"));
			m_addButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_add);
			m_addButton.setMargin(new Insets(1, 1, 1, 1));
			m_addButton.addActionListener(this);
			panel.add(m_addButton, gbConst);

			m_removeButton = new JButton(filenet.vw.toolkit.utils.images.VWImageLoader.createImageIcon("remove.gif"));
			m_removeButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_remove);
			m_removeButton.setMargin(new Insets(1, 1, 1, 1));
			m_removeButton.addActionListener(this);
			panel.add(m_removeButton, gbConst);

			if(super.m_bShowMoveAllButtons)
			{
				m_removeAllButton = new JButton(filenet.vw.toolkit.utils.images.VWImageLoader.createImageIcon("removeall.gif"));
				m_removeAllButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_removeAll);
				m_removeAllButton.setMargin(new Insets(1, 1, 1, 1));
				m_removeAllButton.addActionListener(this);
				panel.add(m_removeAllButton, gbConst);
			}

			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// The 60-pixel top inset sets the default-rights label apart from the buttons above
			// it.
			gbConst.insets = new Insets(60, 4, 4, 4);
			panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.DefaultRights)), gbConst);
			
			gbConst.insets = new Insets(0, 0, 0, 0);
			m_queryRightCheckBox = new JCheckBox(VWResource.Query);
			m_queryRightCheckBox.addActionListener(this);
			panel.add(m_queryRightCheckBox, gbConst);

			m_otherRightCheckBox = new JCheckBox(VWResource.Process);
			m_otherRightCheckBox.addActionListener(this);
			panel.add(m_otherRightCheckBox, gbConst);
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
		
		return (panel);
	}
	
	/**
	 * Puts the heading on top, the scrolled list in the centre and the "All users" label below;
	 * checkAllUserPermission writes to that label, so this panel must exist before it runs.
	 */
	protected JPanel createSelectedListPanel(JList list)
	{
		JPanel mainPanel = null;

		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
		
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.SelectedUsers)), BorderLayout.NORTH);
			mainPanel.add(new JScrollPane(list), BorderLayout.CENTER);
			
			m_allUserPermissionLabel = new JLabel();
			mainPanel.add(m_allUserPermissionLabel, BorderLayout.SOUTH);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}

		return(mainPanel);
	}

	/**
	 * Builds the selected list before the available list, because the available list leaves out
	 * every participant already found among the selected items.
	 */
	private void init(VWParticipant[] readRight, VWParticipant[] otherRight)
	{
		try
		{
			if( super.m_parentContainer != null) {
				super.m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			
			// Registers the list update listener before the lists are filled.
			super.addListUpdateListener(this);

			ConfigAccessSecurity[] selectedItems = createSelectedAccessList(readRight, otherRight);
			ConfigAccessSecurity[] availItems = createAvailableAccessList(selectedItems);
			// The renderer is installed before the lists are filled so the items are drawn with
			// their rights from the start.
			super.setListCellRenderer(new SecurityListCellRenderer(this));
			super.initializeLists(availItems, selectedItems);

			checkAllUserPermission();

			// context menu type: 17 for roster access rights, 16 for queue access rights
			if(m_secType == ROSTER_SEC) {
				this.m_accessRightMenu = new VWConfigContextMenu(this.m_sessionInfo, 17, this);
			}
			else 	{
				this.m_accessRightMenu = new VWConfigContextMenu(this.m_sessionInfo, 16, this);
			}

			// Both default rights start checked; for a roster the second checkbox is relabelled
			// from process to create, which matches the ACCESS_CREATE bit used for ROSTER_SEC.
			this.m_queryRightCheckBox.setSelected(true);
			this.m_otherRightCheckBox.setSelected(true);

			if(this.m_secType == ROSTER_SEC) {
				this.m_otherRightCheckBox.setText(VWResource.Create);
			}
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
		finally
		{
			// The finally block restores the default cursor even when setup throws.
			if( super.m_parentContainer != null) {
				super.m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
	/**
	 * Replaces the whole mask of each selected entry rather than adding bits, so choosing Q on an
	 * entry holding 3 leaves it with 1; ACCESS_INVALID entries are left as they are. Nothing
	 * changes, and the modified flag stays unset, when no entry is selected.
	 */
	private void modifySelectedUserList(int authorization)
	{
		try
		{
			int[] indices = this.m_selectedList.getSelectedIndices();
			ConfigAccessSecurity aEle;

			if(indices != null && indices.length > 0)
			{
				VWSortedListModel listModel = (VWSortedListModel)this.m_selectedList.getModel();
				for (int i=0; i<indices.length;i++)
				{
					aEle = (ConfigAccessSecurity)listModel.elementAt(indices[i]);

					if(aEle.m_userAccessSecurity != ACCESS_INVALID) {
						aEle.m_userAccessSecurity = authorization;
					}
				}
				checkAllUserPermission();
				// updateUI makes the list redraw its rows with the new rights text.
				this.m_selectedList.updateUI();
				m_bIsModified = true;
			}
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns the index of the first entry at or after startOffset whose name compares equal to
	 * name, or -1 when there is none or the array is null or empty.
	 */
	private int searchList(String name, ConfigAccessSecurity[] selectedList, int startOffset)
	{
		if( selectedList != null && selectedList.length > 0)
		{
			try
			{
				for (int i=startOffset; i<selectedList.length; i++)
				{
					if( VWStringUtils.compare(name, selectedList[i].getName()) == 0)
					{
						return (i);
					}
				}
			}
			catch( Exception ex) {
				VWDebug.logException(ex);
			}
		}
		
		return (-1);
	}

	/**
	 * Walks every cached participant and keeps those not matched in selectedItems, each with
	 * ACCESS_NONE. After each match the next search starts just past it, so a selected name is
	 * found only when it lies after the previously matched one; for example with selected [b, d]
	 * and participants a, b, c, d, the search for d starts at index 1 and finds it.
	 */
	protected ConfigAccessSecurity[] createAvailableAccessList(ConfigAccessSecurity[] selectedItems) {
		int idx, i, selectedItemListIndex = 0;
        Vector colAvailAccessList = new Vector();
		ConfigAccessSecurity[] availAccessList = null;

		try {
			super.m_availableParticipants = VWCachedSecurityList.getUsersAndGroupsParticipant(m_vwSession);

			for (i=0; i<m_availableParticipants.length; i++) {
				String itemName = m_availableParticipants[i].getShortName();

				idx = searchList( itemName, selectedItems, selectedItemListIndex);

				if( idx >= 0) {
					selectedItemListIndex = idx + 1;
				}
				else {
					ConfigAccessSecurity aEle = new ConfigAccessSecurity(m_availableParticipants[i].getVWParticipant(), ACCESS_NONE);
					colAvailAccessList.add(aEle);
				}
			}
			
			// If the participant fetch or the loop throws, the exception is logged and null is
			// returned instead of a partial list.
			availAccessList = (ConfigAccessSecurity[])colAvailAccessList.toArray(new ConfigAccessSecurity[0]);
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
		
		return (availAccessList);
    }

	/**
	 * Merges the read-right and other-right arrays into one list of entries, giving a participant
	 * found in both a single entry with both rights. Returns null when both arrays are null or
	 * empty.
	 */
	private ConfigAccessSecurity[] createSelectedAccessList( VWParticipant[] readRight, VWParticipant[] otherRight)
	{
		int i, combinedListSize = 0, readRightSize = 0, otherRightSize = 0;
		int cmpResult, readRightIndex = 0, otherRightIndex = 0;
		VWParticipant readRightItem = null, otherRightItem = null;
		ConfigAccessSecurity[] selectedAccessList = null;
		
		try
		{
			// Both arrays are sorted in place, so the caller's arrays come back reordered.
			VWQubbleSort qubbleSort = new VWQubbleSort();
			if( readRight != null && readRight.length > 0) {
				qubbleSort.sort(readRight);
			}
			
			if( otherRight != null && otherRight.length > 0) {
				qubbleSort.sort(otherRight);
			}
			
			int otherPermission;
			if( m_secType == QUEUE_SEC) {
				otherPermission = ACCESS_WRITE;
			}
			else {
				otherPermission = ACCESS_CREATE;
			}
			
			if( otherRight != null && otherRight.length > 0) {
				otherRightSize = otherRight.length;
				if( readRight != null && readRight.length > 0) {
					readRightSize = readRight.length;
	                Vector colSelectedAccessList = new Vector();
					
                    combinedListSize = readRightSize + otherRightSize;

					// Walks both arrays as if each were in ascending participant-name order under
					// VWStringUtils.compare, always taking the smaller head. For read [a, b] and
					// other [b, c] it yields a (1), b (1 | second right), c (second right); a
					// shared name uses up both heads in one step, so some of the readRightSize +
					// otherRightSize passes add nothing once both arrays are used up.
					for( i=0; i<combinedListSize; i++) {
						if( readRightIndex >= readRightSize) {
							if( otherRightIndex < otherRightSize) {
								ConfigAccessSecurity aEle = new ConfigAccessSecurity(otherRight[otherRightIndex], otherPermission);
								colSelectedAccessList.add(aEle);
								otherRightIndex++;
							}
						}
						else if( otherRightIndex >= otherRightSize) {
							if( readRightIndex < readRightSize) {
								ConfigAccessSecurity aEle = new ConfigAccessSecurity(readRight[readRightIndex], ACCESS_READ);
								colSelectedAccessList.add(aEle);
								readRightIndex++;
							}
						}
						else {
							readRightItem = readRight[readRightIndex];
							otherRightItem = otherRight[otherRightIndex];
							cmpResult = VWStringUtils.compare(readRightItem.getParticipantName(), otherRightItem.getParticipantName());
							if( cmpResult == 0) {
								ConfigAccessSecurity aEle = new ConfigAccessSecurity(readRightItem, ACCESS_READ | otherPermission);
								colSelectedAccessList.add(aEle);
								readRightIndex++;
								otherRightIndex++;
							}
							else if( cmpResult > 0) {
								ConfigAccessSecurity aEle = new ConfigAccessSecurity(otherRightItem, otherPermission);
								colSelectedAccessList.add(aEle);
								otherRightIndex++;
							}
							else {
								ConfigAccessSecurity aEle = new ConfigAccessSecurity(readRightItem, ACCESS_READ);
								colSelectedAccessList.add(aEle);
								readRightIndex++;
							}
						}
					}
					
					selectedAccessList = (ConfigAccessSecurity[])colSelectedAccessList.toArray(new ConfigAccessSecurity[0]);
				}
				else if(otherRight != null && otherRight.length  > 0) {
					int sz = otherRight.length;
					selectedAccessList = new ConfigAccessSecurity[sz];
					for( i=0; i<sz; i++) {
						selectedAccessList[i] = new ConfigAccessSecurity(otherRight[i], otherPermission);
					}
				}
			}
			else if(readRight != null && readRight.length > 0) {
				int sz = readRight.length;
				selectedAccessList = new ConfigAccessSecurity[sz];
				for( i=0; i<sz; i++) {
					selectedAccessList[i] = new ConfigAccessSecurity(readRight[i], ACCESS_READ);
				}
			}
		}
		catch( Exception ex) {
			VWDebug.logException(ex);
		}
		
		return (selectedAccessList);
	}

	/**
	 * Builds the mask for newly added items from the checkboxes; with both checked this is 1 | 2 =
	 * 3 for a queue and 1 | 4 = 5 for a roster, and 0 with neither checked.
	 */
	private int getDefaultAccessPermission()
	{
		int iAccess = 0;

		if(this.m_queryRightCheckBox.isSelected()) {
			iAccess |= ACCESS_READ;
		}

		if(this.m_otherRightCheckBox.isSelected()) {
			if(m_secType == QUEUE_SEC) {
				iAccess |= ACCESS_WRITE;
			}
			else {
				iAccess |= ACCESS_CREATE;
			}
		}

		return(iAccess);
	}
	
	/**
	 * ORs every selected entry's mask together and XORs it with the current pair of rights, so
	 * each right in the pair that no entry holds stays set; for a queue where every entry has only
	 * read, 3 ^ 1 = 2 and the label lists process access.
	 */
	private void checkAllUserPermission() {
		ConfigAccessSecurity elem;
		
		VWSortedListModel listModel = (VWSortedListModel)m_selectedList.getModel();
		int dz = listModel.getSize();
		int sec = 0;
		for( int i=0; i<dz; i++) {
			elem = (ConfigAccessSecurity)listModel.getElementAt(i);
			sec |= elem.m_userAccessSecurity;
		}
		int allUserPermission;
		
		if( m_secType == QUEUE_SEC) {
			allUserPermission = (ACCESS_READ | ACCESS_WRITE) ^ sec;
		}
		else {
			allUserPermission = (ACCESS_READ | ACCESS_CREATE) ^ sec;
		}
		
		// Only the three right bits are tested, so the invalid bit never appears in the label
		// text.
		String sPermission = " [ ";
		if( (allUserPermission & ACCESS_READ) == ACCESS_READ) {
			sPermission = sPermission + VWResource.QueryAccess;
		}

        if( (allUserPermission & ACCESS_WRITE) == ACCESS_WRITE) {
            sPermission = sPermission + VWResource.ProcessAccess;
        }

        if( (allUserPermission & ACCESS_CREATE) == ACCESS_CREATE) {
            sPermission = sPermission + VWResource.CreateAccess;
        }
        
        sPermission = sPermission + " ] ";

		m_allUserPermissionLabel.setText(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.AllUsers) + sPermission);
		m_allUserPermissionLabel.updateUI();

	}

	/**
	 * Draws each entry as its display name followed by its rights in brackets, with an icon for
	 * its kind and its distinguished name as the tooltip.
	 */
	protected static class SecurityListCellRenderer extends DefaultListCellRenderer {
		private final VWConfigSecurityPane pane;
		
		protected SecurityListCellRenderer( VWConfigSecurityPane pane) {
			super();
			
			this.pane = pane;
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if( value != null && value instanceof ConfigAccessSecurity) {
				ConfigAccessSecurity aEle = (ConfigAccessSecurity)value;

				// A zero mask shows the bare name, and an invalid mask shows an invalid marker in
				// place of rights.
				if( aEle.m_userAccessSecurity == ACCESS_NONE) {
                    setText(aEle.getDisplayName());
                }
                else if( aEle.m_userAccessSecurity == ACCESS_INVALID) {
                    setText(aEle.getDisplayName() + " [" + VWResource.InvalidUserGroup  + "]");
                }
				else {
					String sAccess = new String();

					if( (aEle.m_userAccessSecurity & ACCESS_READ) == ACCESS_READ) {
						sAccess = sAccess + VWResource.QueryAccess;
					}

					if( (aEle.m_userAccessSecurity & ACCESS_WRITE) == ACCESS_WRITE) {
						sAccess = sAccess + VWResource.ProcessAccess;
					}

					if( (aEle.m_userAccessSecurity & ACCESS_CREATE) == ACCESS_CREATE) {
						sAccess = sAccess + VWResource.CreateAccess;
					}

					// A mask with none of the three right bits set, such as one holding other bits
					// only, shows empty brackets.
					if(sAccess.length() > 0) {
						setText(aEle.getDisplayName() + " [" + sAccess + "]");
					}
					else {
						setText(aEle.getDisplayName() + " [" + "]");
					}
				}

                // participant type: ITEM_GROUP or ITEM_USER
                if( aEle.m_userAccessSecurity == ACCESS_INVALID) {
                    setIcon(ICON_INVALID);
                }
                else if( aEle.getType() == VWParticipantItem.ITEM_GROUP) {
					setIcon(ICON_GROUP);
				}
				else if( aEle.getType() == VWParticipantItem.ITEM_USER) {
					setIcon(ICON_USER);
				}
                else {
                    setIcon(ICON_INVALID);
                }

				// The tooltip is cleared first, so a reused renderer never keeps the previous
				// row's distinguished name.
				setToolTipText(null);
				VWParticipant vwParticipant = aEle.getVWParticipant();
				if( vwParticipant != null) {
					String distinguishedName = vwParticipant.getDistinguishedName();
					if( distinguishedName != null && distinguishedName.length() > 0) {
						setToolTipText(distinguishedName);
					}
				}
			}
			
			return (this);
		}
	}

	/**
	 * Mouse handling for the security lists: opens the rights menu, keeps only one list with a
	 * selection, and moves items on double-click.
	 */
	protected static class SecurityPaneMouse extends MouseAdapter {

		private final VWConfigSecurityPane pane;
		
		public SecurityPaneMouse( VWConfigSecurityPane pane)
		{
			this.pane = pane;
		}

		public void mousePressed(MouseEvent event)
		{
			// The popup is checked on both press and release because which of the two events
			// reports the popup trigger differs between platforms.
			if(event.isPopupTrigger())	{
				showPopup(event);
			}
		}

		public void mouseReleased(MouseEvent event)
		{
			if(event.isPopupTrigger())	{
				showPopup(event);
			}
			else 		{
				// A plain click in one list clears any selection in the other list.
				Object object = event.getSource();
				if(object == pane.m_availableList) 			{
					if(!pane.m_selectedList.isSelectionEmpty()) {
						pane.m_selectedList.clearSelection();
					}
				}
				else if(object == pane.m_selectedList) {
						if(!pane.m_availableList.isSelectionEmpty())	{
							pane.m_availableList.clearSelection();
						}
				}
			}
		}

		public void mouseClicked(MouseEvent event)
		{
			// A double-click moves the selection only when the matching button is enabled, so it
			// keeps the same rules as the buttons; the return stops the second check from running
			// for the same click.
			if(event.getClickCount() == 2) {
				Object object = event.getSource();
				if((object == pane.m_selectedList) && pane.m_removeButton.isEnabled()) {
					pane.removeSelectedItems();
					return;
				}
				if(object.equals(pane.m_availableList) && pane.m_addButton.isEnabled()) {
					pane.addSelectedItems();
				}
			}
		}

		/**
		 * Opens the rights menu only over the selected list and only with a selection; the
		 * ITEM_ALL check looks only at the first selected value, and the menu opens at the click
		 * point.
		 */
		private void showPopup(MouseEvent event)
		{
			if(event.getSource() == pane.m_selectedList) {
				int[] selectedIndices = pane.m_selectedList.getSelectedIndices();
				if( selectedIndices.length > 0) {
					ConfigAccessSecurity sItem = (ConfigAccessSecurity)pane.m_selectedList.getSelectedValue();
					if(sItem.getType() != VWParticipantItem.ITEM_ALL) {
						Point pt = event.getPoint();
						pane.m_accessRightMenu.show(pane.m_selectedList, pt.x, pt.y);
					}
				}
		    }
		}
		
	}

	/**
	 * A participant list item paired with its current rights mask; being an inner class, each
	 * instance belongs to an enclosing pane.
	 */
	protected class ConfigAccessSecurity extends VWParticipantItem
	{
		protected int m_userAccessSecurity = ACCESS_NONE;

		ConfigAccessSecurity(VWParticipant vwParticipant, int accessRight) throws VWException {
            super(vwParticipant);

			m_userAccessSecurity = accessRight;
		}

		/**
		 * Falls back to the invalid label text when the base item has no display name, so the
		 * renderer and the validation dialog always have a name string.
		 */
		public String getDisplayName()
		{
			String displayName = super.getDisplayName();
			if( displayName == null) {
				displayName = VWResource.Invalid;
			}
			
			return (displayName);
		}
	}
}
