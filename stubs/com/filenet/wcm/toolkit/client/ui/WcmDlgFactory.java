/*
 * Stand-in for the content repository UI toolkit (com.filenet.wcm.toolkit.client.ui), which is not
 * available: plain Swing dialogs over the repository stand-in (com.filenet.wcm.api).
 */
package com.filenet.wcm.toolkit.client.ui;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.apps.server.util.prefs.WcmSitePrefs;

import java.awt.Frame;
import java.io.InputStream;

/**
 * Makes the repository dialogs. Filter types: 1 documents, 2 folders, 15 custom objects,
 * -100 stored searches, 1160 workflow definitions.
 */
public class WcmDlgFactory
{
	/**
	 * @return the root of the repository tree: its children are the object stores.
	 */
	public static WcmDlgItem getEntireNetworkItem(Session session, WcmSitePrefs prefs)
	{
		return new WcmDlgItem(session, null, null);
	}

	/**
	 * @param scope the root of the tree shown.
	 * @param start the item selected first, or null.
	 */
	public static WcmDlg getBrowseDialog(WcmDlgItem scope, WcmDlgItem start, String buttonText,
		int[] filterTypes)
	{
		return getBrowseDialog(scope, start, buttonText, filterTypes, null);
	}

	/**
	 * @param docClass the class id or name the documents listed must be of, or null.
	 */
	public static WcmDlg getBrowseDialog(WcmDlgItem scope, WcmDlgItem start, String buttonText,
		int[] filterTypes, String docClass)
	{
		WcmDlg dlg = new WcmDlg(WcmDlg.BROWSE, scope, start, buttonText);
		dlg.setFilter(filterTypes, docClass, false);
		return dlg;
	}

	/**
	 * A browse dialog that also asks whether the current or the released version is meant.
	 */
	public static WcmDlg getBrowseVersionDialog(WcmDlgItem scope, WcmDlgItem start,
		String buttonText, int[] filterTypes)
	{
		WcmDlg dlg = new WcmDlg(WcmDlg.BROWSE, scope, start, buttonText);
		dlg.setFilter(filterTypes, null, true);
		return dlg;
	}

	/**
	 * A dialog that files the content as a new document of the class in a folder the user picks.
	 */
	public static WcmDlg getAddDialog(Frame parent, WcmDlgItem scope, WcmDlgItem start,
		InputStream content, long length, String docClass, Properties properties)
	{
		WcmDlg dlg = new WcmDlg(WcmDlg.ADD, scope, start, null);
		dlg.setFilter(new int[] { 2 }, docClass, false);
		dlg.setContent(content, properties);
		return dlg;
	}

	/**
	 * A dialog that checks in the checked-out document; without content, the reservation keeps its
	 * own.
	 * @param objectStore the object store id or name.
	 * @param docId the id of a version of the document.
	 */
	public static WcmDlg getCheckinDialog(Frame parent, Session session, String objectStore,
		String docId, InputStream content, long length, int checkinType)
	{
		WcmDlg dlg = new WcmDlg(WcmDlg.CHECKIN, null, null, "Check In");
		dlg.setDocument((Document) ObjectFactory.getObjectStore(objectStore, session).getObject(1, docId));
		dlg.setContent(content, null);
		return dlg;
	}
}
