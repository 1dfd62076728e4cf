/*
 * Query-string keys for document download and upload requests, and the two operation values that
 * the op key carries.
 */
package filenet.sim.appserver;

public interface IVWSIMDocQueryStringParameters {
	String PARAM_OP = "op";

	// for document download
	String PARAM_WEBAPP = "webApp";

	String PARAM_SERVER_URL = "serverURL";

	String PARAM_DOWNLOAD_URL = "downloadURL";

	// for document upload
	String PARAM_UPLOAD_URL = "uploadURL";

	String PARAM_NAME = "name";

	String PARAM_SESS = "sess";

	String PARAM_DOCID = "docId";

	String PARAM_VALUE = "value";

	// operations
	String OP_UPDATE_DOCSTATUS = "updateDocStatus";

	String OP_DELETE_DOC = "deleteDoc";

}
