/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The stored state of one repository object. Documents and stored searches are versions of a
 * version series record, which holds the version ids (oldest first), the reservation and the
 * folders the series is filed in.
 */
final class Record implements Serializable
{
	static final int STORE = 0;
	static final int DOCUMENT = 1;
	static final int FOLDER = 2;
	static final int CUSTOM_OBJECT = 15;
	static final int STORED_SEARCH = -100;
	static final int SERIES = 1140;

	String id = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
	int type;
	String storeId;
	String classId;
	// parent folder of a folder
	String parentId = null;
	// series of a version
	String seriesId = null;
	// reservation of a series
	String reservationId = null;
	HashMap props = new HashMap();
	// content elements of a version: Object[] { file name, mime type, byte[] data }
	ArrayList content = new ArrayList();
	// versions of a series
	ArrayList versions = new ArrayList();
	// folders a series or custom object is filed in
	ArrayList folders = new ArrayList();

	Record(int type, String storeId, String classId)
	{
		this.type = type;
		this.storeId = storeId;
		this.classId = classId;
	}
}
