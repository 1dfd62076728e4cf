/*
 * Provides a participant picker that moves users, and optionally groups, between an available list
 * and a selected list. The available entries come from VWCachedSecurityList through the session
 * and are kept in m_availableParticipants. initializeLists fetches them, installs the participant
 * renderer and passes both lists to the superclass. init() rebuilds the lists from that same
 * cached array without fetching again. getParticipants reads the selection back as participant
 * items. removeReferences drops the cached array, so a later load has to fetch again.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.security.IVWUsersAndGroupsPanel;

import java.awt.Container;
import java.awt.Cursor;
import java.util.Vector;

public class VWUsersAndGroupsPanel extends VWAddRemovePanel implements IVWUsersAndGroupsPanel
{
	/**
	 * Filled lazily by retrieveUsersAndGroups and kept while non-null, so repeated loads reuse the
	 * same array; removeReferences resets it to null.
	 */
	protected VWParticipantItem[] m_availableParticipants = null;
	/**
	 * When false, only users are fetched.
	 */
	protected boolean m_bIncludeGroups = true;

	/**
	 * Default constructor.
	 */
	public VWUsersAndGroupsPanel()
	{
		super(4106);
		enableSorting(6);
		m_bIncludeGroups = true;
		
		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_selectedUsers);
	}
	/**
	 * Constructor
	 * @param parentContainer
	 * @param vwSession
	 */
	public VWUsersAndGroupsPanel(Container parentContainer, VWSession vwSession)
	{
		super(4106, parentContainer, vwSession);
		enableSorting(6);
		m_bIncludeGroups = true;
		
		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_selectedUsers);
	}
	
	/**
	 * Unlike the other constructors, this one stores the session itself and loads the lists at
	 * once, so the panel is populated when construction returns.
	 */
	public VWUsersAndGroupsPanel(VWSession session, boolean bIncludeGroups)
	{
		super(4106);
		enableSorting(6);
		m_vwSession = session;
		m_bIncludeGroups = bIncludeGroups;
		
		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_selectedUsers);
		
		initializeLists(null);
	}
	
	public VWUsersAndGroupsPanel(VWSession session)
	{
		this(session, true);
	}

	/**
	 * Does not fetch anything: it relies on m_availableParticipants having been filled by an
	 * earlier load, and any failure is logged rather than thrown.
	 */
	public void init(VWParticipantItem[] selectedParticipants)
	{
		try
		{
			initializeParticipantsLists(selectedParticipants);
		}
		catch(Exception exception)
		{
			VWDebug.logException(exception);
		}
	}
	
	/**
	 * Returns null when nothing is selected; each selected object is cast to a participant item,
	 * and an exception during the copy is logged rather than thrown.
	 */
	public VWParticipantItem[] getParticipants()
	{
		VWParticipantItem[] vwParticipants = null;
		
		try
		{
			Object[] selectedItems = getSelectedItems();
			
			if(selectedItems != null && selectedItems.length > 0)
			{
				vwParticipants = new VWParticipantItem[selectedItems.length];
				
				for(int nIndex = 0; nIndex < selectedItems.length; nIndex++)
				{
					vwParticipants[nIndex] = (VWParticipantItem) selectedItems[nIndex];
				}
				
				return vwParticipants;
			}
		}
		catch(Exception exception)
		{
			VWDebug.logException(exception);
		}
		
		return vwParticipants;
	}
	
	public void removeReferences()
	{
		// Clears each slot before dropping the array, then lets the superclass release its own
		// references.
		if(m_availableParticipants != null)
		{
			for(int i = 0; i < m_availableParticipants.length; i++)
				m_availableParticipants[i] = null;
	
			m_availableParticipants = null;
		}
		
		super.removeReferences();
	}
	
	public void releaseResources()
	{
		removeReferences();
	}
	
	protected void initializeParticipantsLists(Object[] selectedNames)
	{
		try
		{
			setListCellRenderer(new VWParticipantListCellRenderer());
			
			super.initializeLists(m_availableParticipants, selectedNames);
		}
		catch(Exception exception)
		{
			VWDebug.logException(exception);
		}
	}
	
	protected void initializeLists(String[] selectedNames)
	{
		// The cursor is restored after the try/catch, so it returns to its previous shape even
		// when loading fails and the exception is only logged.
		Cursor currentCursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		try
		{
			retrieveUsersAndGroups();
			
			setListCellRenderer(new VWParticipantListCellRenderer());
			
			super.initializeLists(m_availableParticipants, selectedNames);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}

		setCursor(currentCursor);
	}
	
	protected void retrieveUsersAndGroups()
	{
		try
		{
			// Without a session nothing is fetched and the cached array keeps whatever it held,
			// possibly null.
			if(m_vwSession == null) return;

			// Fetches only on the first call; later calls reuse the cached array even if
			// m_bIncludeGroups has changed.
			if( m_availableParticipants == null )
			{
				if( m_bIncludeGroups )
					m_availableParticipants = VWCachedSecurityList.getUsersAndGroupsParticipant( m_vwSession );
				else
					m_availableParticipants = VWCachedSecurityList.getUsersParticipant( m_vwSession );
			}
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Returns the name unchanged.
	 */
	protected String getFormattedName(String participantName)
	{
		return participantName;
	}

	/**
	 * Keeps only participant items from the removed set; for example, {participantA, "text"}
	 * becomes {participantA}.
	 */
	protected Object[] onRemoveItemsAction(Object[] items)
	{
		Vector returnSet = null;

		try
		{
			returnSet = new Vector();

			for(int i = 0; i < items.length; i++)
				if(items[i] instanceof VWParticipantItem)
					returnSet.add(items[i]);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}

		return returnSet.toArray();
	}

	/**
	 * Builds an item of type 1 when userName matches any entry in groupNames under
	 * VWStringUtils.compare, otherwise type 0; for example, "Admins" with {"Admins"} gives type 1.
	 * Returns null if building the item throws.
	 */
	protected VWParticipantItem getParticipantItem(String userName, String[] groupNames)
	{
		try
		{
			if(groupNames != null && groupNames.length > 0)
			{
				for (int i = 0; i < groupNames.length; i++)
				{
					if(VWStringUtils.compare( userName, groupNames[i] ) == 0)
						return new VWParticipantItem(userName, 1);
				}
			}
			return new VWParticipantItem(userName, 0);
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
			return null;
		}
	}
}
