package filenet.ws.utils.att;

import java.io.File;

/**
 * A session with the content repository that loads, saves and updates the documents sent
 * or received as web-service attachments.
 */
public interface IWSAttSession
{
	public void setCredentials(String name, String pw) throws Exception;

	/**
	 * Like the other overload, with a configuration file as well.
	 */
	public void setCredentials(String name, String pw, File configFile) throws Exception;

	public IWSAttLoader getLoader(String attString) throws Exception;

	public IWSAttSaver getSaver(String libraryId, String folderId) throws Exception;

	/**
	 * docId names the document that the updater checks in to.
	 */
	public IWSDocUpdater getDocUpdater(String docId) throws Exception;

	public void close();
}
