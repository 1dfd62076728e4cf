package filenet.ws.utils.att;

import filenet.vw.api.VWAttachment;

import javax.xml.soap.AttachmentPart;

/**
 * Saves an incoming attachment as a document in a repository folder.
 */
public interface IWSAttSaver
{
	/**
	 * The saved document comes back as a workflow attachment.
	 */
	public VWAttachment saveAttachment(AttachmentPart incomingAtt, String docTitle, String docFileName) throws Exception;
}
