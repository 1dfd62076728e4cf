/*
 * Resolves one workflow attachment to its content-repository item and runs the repository actions
 * on it. getItem looks the item up through VWIDMBaseFactory and caches it in m_item. Every query
 * and action goes through getItem, or through getDocument, which narrows the item to a document.
 * When there is no item, or it is not a document, the can- and is- queries return false and the
 * document actions do nothing. Lookup and refresh errors are logged and swallowed, while errors
 * from the actions reach the caller.
 */
package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLibraryType;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocAttachment;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

/**
 * Performs the content-repository operations on the item an attachment points to: view, open,
 * check out and in, versions and properties.
 */
public class VWAttachmentHelper
{
	private VWAttachment m_attachment = null;
	/**
	 * Holds the cached lookup result. It stays null after a failed or empty lookup, so the next
	 * call looks the item up again.
	 */
	private IVWIDMItem m_item = null;

	public VWAttachmentHelper(VWAttachment attachment)
	{
		m_attachment = attachment;
	}

	/**
	 * Only an attachment with a non-null id is looked up. An attachment without one yields null,
	 * so every query below returns false for it.
	 */
	private IVWIDMItem getItem()
	{
		try
		{
			if (m_item == null && m_attachment != null && m_attachment.getId() != null)
				m_item = VWIDMBaseFactory.instance().getIDMItemFromVWAttachment(m_attachment);
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return m_item;
	}

	private IVWIDMDocument getDocument()
	{
		IVWIDMItem item = getItem();
		return item instanceof IVWIDMDocument ? (IVWIDMDocument)item : null;
	}

	private IVWIDMDocAttachment getDocAttachment() throws VWException
	{
		IVWIDMDocument document = getDocument();
		// Casts the document's attachment to IVWIDMDocAttachment, the type whose view, checkout,
		// checkin and version operations the methods below call.
		return document == null ? null : (IVWIDMDocAttachment)document.getAttachment();
	}

	public boolean isDocument()
	{
		return getDocument() != null;
	}

	public boolean isISItem()
	{
		// Decided from the attachment's own library type, without a repository lookup.
		return m_attachment != null && m_attachment.getLibraryType() == VWLibraryType.LIBRARY_TYPE_IDMIS;
	}

	public boolean canView()
	{
		IVWIDMDocument document = getDocument();
		return document != null && document.canView();
	}

	public boolean canOpen()
	{
		IVWIDMDocument document = getDocument();
		return document != null && document.canOpen();
	}

	public boolean canCheckout()
	{
		IVWIDMDocument document = getDocument();
		return document != null && document.canCheckout();
	}

	public boolean canCheckin()
	{
		IVWIDMDocument document = getDocument();
		return document != null && document.canCheckin();
	}

	public boolean canCancelCheckout()
	{
		IVWIDMDocument document = getDocument();
		return document != null && document.canCancelCheckout();
	}

	public boolean isCheckedOut()
	{
		IVWIDMDocument document = getDocument();
		return document != null && document.isCheckedOut();
	}

	/**
	 * Reads the checkout state of the document again from the repository.
	 */
	public void updateCheckoutStatus()
	{
		// Refreshing lets isCheckedOut and the can- checks answer from the repository's current
		// state rather than the state read at lookup. A failed refresh is only logged.
		IVWIDMDocument document = getDocument();
		try
		{
			if (document != null)
				document.refresh();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Takes the item's current name as the attachment name.
	 * @return true when the name changed.
	 */
	public boolean hasNameChanged() throws VWException
	{
		IVWIDMItem item = getItem();
		// Example: an item labelled Report B against the attachment name Report A renames the
		// attachment and returns true. A second call then sees equal names and returns false. A
		// null item or label counts as unchanged.
		if (item == null || item.getLabel() == null || item.getLabel().equals(m_attachment.getAttachmentName()))
			return false;
		m_attachment.setAttachmentName(item.getLabel());
		return true;
	}

	public void open() throws VWException
	{
		// Works on any resolved item, not only documents, through the item's generic attachment.
		IVWIDMItem item = getItem();
		if (item != null && item.getAttachment() != null)
			item.getAttachment().open();
	}

	public void view() throws VWException
	{
		IVWIDMDocAttachment attachment = getDocAttachment();
		if (attachment != null)
			attachment.view();
	}

	public void checkout() throws VWException
	{
		IVWIDMDocAttachment attachment = getDocAttachment();
		if (attachment != null)
			attachment.checkout();
	}

	public void checkoutAndOpen() throws VWException
	{
		IVWIDMDocAttachment attachment = getDocAttachment();
		if (attachment != null)
			attachment.checkoutAndOpen();
	}

	public void checkin() throws VWException
	{
		IVWIDMDocAttachment attachment = getDocAttachment();
		if (attachment != null)
			attachment.checkin();
	}

	public void cancelCheckout() throws VWException
	{
		IVWIDMDocAttachment attachment = getDocAttachment();
		if (attachment != null)
			attachment.cancelCheckout();
	}

	public void showVersionListWindow() throws VWException
	{
		IVWIDMDocAttachment attachment = getDocAttachment();
		if (attachment != null)
			attachment.showVersionListWindow();
	}

	public void showPropertiesDialog() throws VWException
	{
		// Like open, this goes through the item's generic attachment, so it is not limited to
		// documents.
		IVWIDMItem item = getItem();
		if (item != null && item.getAttachment() != null)
			item.getAttachment().showPropertiesDialog();
	}
}
