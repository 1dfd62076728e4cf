/*
 * Backs one cell of the attachments table. It is either a single attachment with its position in
 * the row's array, or a summary that carries only a names string for a collapsed array. The
 * read-only, array and empty states all come from the owning row and its parameter, not from the
 * attachment.
 */
package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWModeType;

/**
 * One attachment of an attachment parameter row, or, for a collapsed array, the row's summary
 * item that shows the names of all its attachments.
 */
public class VWIDMItem
{
	private VWAttachmentTableRowItem m_rowItem = null;
	private VWAttachment m_attachment = null;
	private int m_arrayIndex = 0;
	private String m_attachmentNames = null;
	/**
	 * Built on first request and dropped when the attachment changes, so it never refers to a
	 * replaced attachment.
	 */
	private VWAttachmentHelper m_helper = null;

	public VWIDMItem(VWAttachmentTableRowItem rowItem, VWAttachment attachment, int arrayIndex)
	{
		m_rowItem = rowItem;
		m_attachment = attachment;
		m_arrayIndex = arrayIndex;
	}

	public VWIDMItem(VWAttachmentTableRowItem rowItem, VWAttachment attachment)
	{
		this(rowItem, attachment, 0);
	}

	/**
	 * A summary item has no attachment, so its helper, library name and id are all null.
	 */
	public VWIDMItem(VWAttachmentTableRowItem rowItem, String attachmentNames)
	{
		m_rowItem = rowItem;
		m_attachmentNames = attachmentNames;
	}

	public VWAttachment getAttachment()
	{
		return m_attachment;
	}

	public void setAttachment(VWAttachment attachment)
	{
		m_attachment = attachment;
		m_helper = null;
	}

	public void setAttachmentNames(String attachmentNames)
	{
		m_attachmentNames = attachmentNames;
	}

	public int getArrayIndex()
	{
		return m_arrayIndex;
	}

	public void setArrayIndex(int arrayIndex)
	{
		m_arrayIndex = arrayIndex;
	}

	public VWAttachmentHelper getAttachmentHelper()
	{
		if (m_helper == null && m_attachment != null)
			m_helper = new VWAttachmentHelper(m_attachment);
		return m_helper;
	}

	public String getDisplayName()
	{
		// A summary's names take precedence over the attachment's own name.
		if (m_attachmentNames != null)
			return m_attachmentNames;
		return m_attachment == null ? null : m_attachment.getAttachmentName();
	}

	public String getLibraryName()
	{
		return m_attachment == null ? null : m_attachment.getLibraryName();
	}

	public String getAttachmentId()
	{
		return m_attachment == null ? null : m_attachment.getId();
	}

	public boolean isArray()
	{
		return m_rowItem != null && m_rowItem.getParameter() != null && m_rowItem.getParameter().isArray();
	}

	public boolean isReadOnly()
	{
		// With no row or no parameter, the item counts as read-only. Otherwise only input-mode
		// parameters are read-only.
		return m_rowItem == null || m_rowItem.getParameter() == null || m_rowItem.getParameter().getMode() == VWModeType.MODE_TYPE_IN;
	}

	public boolean isEmpty()
	{
		return m_rowItem == null || m_rowItem.isAttachmentArrayEmpty();
	}
}
