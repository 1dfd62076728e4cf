/*
 * Caches the participant lists of one session in static fields: each getter fetches its list once
 * through fetch and returns the same array afterwards. Passing a different session clears both
 * lists first via checkSession. All public methods synchronize on the class, which guards this
 * shared state.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantList;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.util.Vector;

/**
 * Keeps the users (and users and groups) of a session once fetched, so that the security panels
 * do not fetch them again; reset drops them (e.g. on a new logon).
 */
public class VWCachedSecurityList
{
	/**
	 * Passed as the first argument of every fetchUsersPx call.
	 */
	private static final int BUFFER_SIZE = 100;

	private static VWSession s_session = null;
	private static VWParticipantItem[] s_users = null;
	private static VWParticipantItem[] s_usersAndGroups = null;

	/**
	 * Callers share the cached array, so changing its entries changes what later callers get.
	 */
	public static synchronized VWParticipantItem[] getUsersParticipant(VWSession session) throws VWException
	{
		checkSession(session);
		if (s_users == null)
			s_users = fetch(session, false);
		return s_users;
	}

	public static synchronized VWParticipantItem[] getUsersAndGroupsParticipant(VWSession session) throws VWException
	{
		checkSession(session);
		if (s_usersAndGroups == null)
			s_usersAndGroups = fetch(session, true);
		return s_usersAndGroups;
	}

	public static synchronized void reset()
	{
		s_session = null;
		s_users = null;
		s_usersAndGroups = null;
	}

	private static void checkSession(VWSession session)
	{
		// Sessions are compared by identity, so a distinct session object always clears the cache.
		if (session != s_session)
		{
			reset();
			s_session = session;
		}
	}

	private static VWParticipantItem[] fetch(VWSession session, boolean bIncludeGroups) throws VWException
	{
		// Drains the participant list into a Vector, then copies it into an exact-size array. An
		// empty result is a non-null empty array, so it is cached and not fetched again.
		Vector items = new Vector();
		VWParticipantList list = session.fetchUsersPx(BUFFER_SIZE, bIncludeGroups);
		while (list.hasNext())
			items.addElement(new VWParticipantItem((VWParticipant) list.next()));
		VWParticipantItem[] result = new VWParticipantItem[items.size()];
		items.copyInto(result);
		return result;
	}
}
