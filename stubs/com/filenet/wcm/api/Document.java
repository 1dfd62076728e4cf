/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * One version of a document. VersionStatus is 1 released, 3 reservation (checked out) or
 * 4 superseded; content can be set only on a reservation.
 */
public class Document extends WcmObject implements ContainableObject, VersionableObject
{
	Document(Session session, String id)
	{
		super(session, id);
	}

	Record series()
	{
		return repository().find(rec().seriesId);
	}

	Object prop(String name)
	{
		if ("Name".equals(name))
			name = "DocumentTitle";
		if ("VersionSeries".equals(name))
			return new VersionSeries(m_session, rec().seriesId);
		if ("IsReserved".equals(name))
			return Boolean.valueOf(series().reservationId != null);
		if ("IsCurrentVersion".equals(name))
		{
			Record current = VersionSeries.current(repository(), series());
			return Boolean.valueOf(current != null && current.id.equals(m_id));
		}
		if ("ReservationType".equals(name))
			return m_id.equals(series().reservationId) ? new Integer(32) : null;
		return super.prop(name);
	}

	public String getFilename()
	{
		ArrayList content = rec().content;
		return content.isEmpty() ? null : (String) ((Object[]) content.get(0))[0];
	}

	public int[] getContentElementObjectTypes()
	{
		int[] types = new int[rec().content.size()];
		for (int i = 0; i < types.length; i++)
			types[i] = 1034;
		return types;
	}

	/**
	 * @param element the element number, from 1.
	 */
	public TransportInputStream getContentElement(int element)
	{
		ArrayList content = rec().content;
		if (element < 1 || element > content.size())
			throw new IllegalArgumentException("The document " + getName() + " has no content element " + element + ".");
		Object[] elem = (Object[]) content.get(element - 1);
		byte[] data = (byte[]) elem[2];
		TransportInputStream in = new TransportInputStream(new ByteArrayInputStream(data));
		in.setFilename((String) elem[0]);
		in.setMimeType((String) elem[1]);
		in.setContentSize(data.length);
		in.setContentElement(element);
		return in;
	}

	public TransportInputStream getContent()
	{
		return getContentElement(1);
	}

	/**
	 * Sets a content element of this reservation; element 1 replaces the whole content. With
	 * checkin set, the reservation then becomes the new released version.
	 */
	public void setContent(TransportInputStream in, boolean checkin, boolean autoClassify)
	{
		Repository rep = repository().lock();
		try
		{
			Record rec = rec();
			if (!m_id.equals(series().reservationId))
				throw new IllegalStateException("The document " + getName() + " is not checked out.");
			int element = Math.max(in.m_element, 1);
			if (element == 1)
				rec.content.clear();
			while (rec.content.size() < element)
				rec.content.add(new Object[] { null, null, new byte[0] });
			rec.content.set(element - 1, new Object[] { in.getFilename(), in.m_mimeType, in.readAll() });
			if (in.m_mimeType != null && element == 1)
				rec.props.put("MimeType", in.m_mimeType);
			rec.props.put("DateLastModified", new Date());
			rec.props.put("LastModifier", m_session.getUserName());
			if (checkin)
				VersionSeries.checkin(repository(), series());
			repository().save();
		}
		finally
		{
			rep.unlock();
		}
	}

	public Document getReservation()
	{
		return (Document) of(m_session, repository().find(series().reservationId));
	}

	public void checkout()
	{
		Repository rep = repository().lock();
		try
		{
			VersionSeries.checkout(m_session, series());
		}
		finally
		{
			rep.unlock();
		}
	}

	public void checkin(boolean autoClassify)
	{
		Repository rep = repository().lock();
		try
		{
			VersionSeries.checkin(repository(), series());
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
			VersionSeries.cancelCheckout(repository(), series());
		}
		finally
		{
			rep.unlock();
		}
	}

	public String file(Folder folder, boolean unique)
	{
		Repository rep = repository().lock();
		try
		{
			Record series = series();
			if (!series.folders.contains(folder.getId()))
				series.folders.add(folder.getId());
			repository().save();
			return getName();
		}
		finally
		{
			rep.unlock();
		}
	}

	public Folders getContainers()
	{
		Folders res = new Folders();
		for (Iterator it = series().folders.iterator(); it.hasNext();)
		{
			Record folder = repository().find((String) it.next());
			if (folder != null)
				res.add(of(m_session, folder));
		}
		return res;
	}

	/**
	 * Deletes this version; a reservation is cancelled, and the series goes with its last version.
	 */
	public void delete()
	{
		Repository rep = repository().lock();
		try
		{
			Record series = series();
			if (m_id.equals(series.reservationId))
			{
				cancelCheckout();
				return;
			}
			series.versions.remove(m_id);
			repository().remove(m_id);
			if (series.versions.isEmpty())
			{
				repository().remove(series.id);
				if (series.reservationId != null)
					repository().remove(series.reservationId);
			}
			repository().save();
		}
		finally
		{
			rep.unlock();
		}
	}

	/**
	 * The stand-in has no lifecycle policies.
	 */
	public void changeLifeCycleState(int state)
	{
		throw new UnsupportedOperationException("The document " + getName() + " has no lifecycle policy.");
	}

	public String[] getLifeCycleStates()
	{
		return new String[0];
	}

	public boolean canDemoteLifeCycleState()
	{
		return false;
	}
}
