/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The versions of one document: checked-in versions, oldest first, and at most one reservation.
 */
public class VersionSeries extends WcmObject implements VersionableObject
{
	VersionSeries(Session session, String id)
	{
		super(session, id);
	}

	Object prop(String name)
	{
		if ("Name".equals(name))
		{
			Document current = getCurrentVersion();
			return current == null ? null : current.getName();
		}
		return super.prop(name);
	}

	/**
	 * @return the latest checked-in version of a series, or null.
	 */
	static Record current(Repository rep, Record series)
	{
		int n = series.versions.size();
		return n == 0 ? null : rep.find((String) series.versions.get(n - 1));
	}

	static void checkout(Session session, Record series)
	{
		Repository rep = session.repository();
		if (series.reservationId != null)
			throw new IllegalStateException("The document is already checked out.");
		Record current = current(rep, series);
		Record res = new Record(current.type, current.storeId, current.classId);
		res.seriesId = series.id;
		res.props = new HashMap(current.props);
		res.props.put("VersionStatus", new Integer(3));
		res.props.put("Creator", session.getUserName());
		res.props.put("DateCreated", new Date());
		res.content = new ArrayList(current.content);
		series.reservationId = res.id;
		rep.put(res);
		rep.save();
	}

	/**
	 * Makes the reservation the new released version; the earlier versions are superseded.
	 */
	static void checkin(Repository rep, Record series)
	{
		Record res = rep.find(series.reservationId);
		if (res == null)
			throw new IllegalStateException("The document is not checked out.");
		Record current = current(rep, series);
		int major = current == null ? 1 : ((Integer) current.props.get("MajorVersionNumber")).intValue() + 1;
		for (int i = 0; i < series.versions.size(); i++)
			rep.find((String) series.versions.get(i)).props.put("VersionStatus", new Integer(4));
		res.props.put("MajorVersionNumber", new Integer(major));
		res.props.put("MinorVersionNumber", new Integer(0));
		res.props.put("VersionStatus", new Integer(1));
		res.props.put("DateCheckedIn", new Date());
		series.versions.add(res.id);
		series.reservationId = null;
	}

	static void cancelCheckout(Repository rep, Record series)
	{
		if (series.reservationId == null)
			throw new IllegalStateException("The document is not checked out.");
		rep.remove(series.reservationId);
		series.reservationId = null;
		if (series.versions.isEmpty())
			rep.remove(series.id);
		rep.save();
	}

	public Document getCurrentVersion()
	{
		return (Document) of(m_session, current(repository(), rec()));
	}

	public Document getReleasedVersion()
	{
		Record series = rec();
		for (int i = series.versions.size() - 1; i >= 0; i--)
		{
			Record version = repository().find((String) series.versions.get(i));
			if (version != null && new Integer(1).equals(version.props.get("VersionStatus")))
				return (Document) of(m_session, version);
		}
		return null;
	}

	/**
	 * @return the checked-in versions, newest first.
	 */
	public BaseObjects getVersions()
	{
		BaseObjects res = new BaseObjects();
		Record series = rec();
		for (int i = series.versions.size() - 1; i >= 0; i--)
			res.add(of(m_session, repository().find((String) series.versions.get(i))));
		return res;
	}

	public Document getReservation()
	{
		return (Document) of(m_session, repository().find(rec().reservationId));
	}

	public void checkout()
	{
		Repository rep = repository().lock();
		try
		{
			checkout(m_session, rec());
		}
		finally
		{
			rep.unlock();
		}
	}

	/**
	 * The autoClassify argument is ignored in this stub, and each check-in becomes a new released
	 * major version. In the content repository API, a true value has the checked-in content
	 * auto-classified.
	 */
	public void checkin(boolean autoClassify)
	{
		Repository rep = repository().lock();
		try
		{
			checkin(repository(), rec());
			repository().save();
		}
		finally
		{
			rep.unlock();
		}
	}

	public void cancelCheckout()
	{
		Repository rep = repository().lock();
		try
		{
			cancelCheckout(repository(), rec());
		}
		finally
		{
			rep.unlock();
		}
	}
}
