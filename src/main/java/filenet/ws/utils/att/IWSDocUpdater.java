package filenet.ws.utils.att;

import javax.xml.soap.AttachmentPart;

/**
 * Checks in incoming attachments as new content of an existing document.
 */
public interface IWSDocUpdater
{
	/**
	 * userFileNames goes with incomingAtts, index by index.
	 */
	public void checkin(AttachmentPart[] incomingAtts, String[] userFileNames) throws Exception;
}
