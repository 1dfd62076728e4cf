/*
 * Contract for sending a SOAP request built from a request operation and storing its result back
 * there.
 */
package filenet.vw.integrator.adaptors.webservices;

import filenet.ws.utils.att.IWSAttLoader;

interface IWSCall 
{ 
	void invokeSOAPViaSAAJ(WSRequestOperation op, String soapAction, String soapAddress, String soapHeaders, String replyHeader, boolean isDocument, boolean oneWay, String bindingInputNS, IWSAttLoader [] docs) throws Exception;
}
