/*
 * Saves SOAP message attachments and rewrites the body references that point to them, and also
 * provides a command-line hex/base64 file converter. storeAttachments indexes the body's href
 * attributes by content id and passes each referenced attachment to the IWSAttSaver. It then
 * replaces that href value with the saved attachment's string form and returns the serialized body
 * children if anything changed. main reads a whole input file through getFileContent and writes
 * its encoded or decoded form.
 */
package filenet.ws.utils.att;

import filenet.vw.api.VWAttachment;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.ws.listener.axis.SOAPMessageUtils;
import filenet.ws.utils.WSLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.encoding.Base64;
import org.apache.axis.types.HexBinary;

/**
 * A class which will be used to replace content of attachment and remove hrefs
 * from  the incoming soap message.
 */

public class AttachmentHelper {
	public static String _get_FILE_DATE() {
		return "$Date:   12 Oct 2004 21:27:34  $";
	}
	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser  $";
	}
	public static String _get_FILE_REVISION() {
		return "$Revision:   1.7  $";
	}

	 protected static Logger logger = Logger.getLogger("filenet.ws.utils.att");
	 private final static String m_className = "AttachmentHelper" ;

	 /**
	  * Writes one FINEST line of the form "title(n): >>k=v,...<<" and returns early when FINEST is
	  * off or the table is null or empty, so entries are only enumerated when they will be logged.
	  * For example, two entries give "CID<->NAMES(2): >>a=x,b=y,<<".
	  */
	 private static void traceHashtableKeys(Hashtable ht, String title) {
		if (!logger.isLoggable(Level.FINEST)) return;
		int nItems = (ht==null) ? 0 : ht.size();
		if (nItems==0) return;
		StringBuffer buf = new StringBuffer(title)
		.append("(").append(nItems).append("): >>");
		Enumeration enumKeys = ht.keys();
		while (enumKeys.hasMoreElements()) {
			Object key = enumKeys.nextElement();
			Object value = ht.get(key);
			buf.append(key).append("=").append(value).append(",");
		}
		buf.append("<<");
		logger.finest(m_className, "traceHashtableKeys", buf.toString());
	 }

	/**
	 * Store the attachments.
	 * @param msg The SOAPMessage to parse
	 * @param saver The helper that saves each attachment
	 * @param titlePrefix Prefix for the documentTitle
	 * @param wsLogger The log writer
	 * @return The modified body content, or null if nothing was changed
	 */
	public static String storeAttachments(SOAPMessage msg,
											IWSAttSaver saver,
											String titlePrefix,
											WSLogger wsLogger
											) {
		final String m_method = "storeAttachments";
		logger.entering(m_className, m_method);
		boolean changeIt = false;
		SOAPBody body = null;
		try {
			// A null return means the body was left unchanged: no message, no saver, no
			// attachments, or no referenced attachment.
			if (msg == null || saver==null) return null;
			int nAttachments = msg.countAttachments();
			logger.finest(m_className, m_method,
						Integer.toString(nAttachments)+" attachments");
			if (nAttachments == 0)	return null;
			body = msg.getSOAPPart().getEnvelope().getBody();
			// Both tables are read back by the same "cid:..." key. identifiers yields the
			// SOAPElement holding the href, and names yields the attribute Name, which is needed
			// to replace that attribute later.
			Hashtable identifiers = new Hashtable(1);
			Hashtable names = new Hashtable(1);
			SOAPMessageUtils.inspectAttribute(body,
					identifiers, names, "href");
			traceHashtableKeys(identifiers, "CID<->ELEMENTS");
			traceHashtableKeys(names, "CID<->NAMES");
			Iterator attIter = msg.getAttachments ();
			VWAttachment vwatt;
			while (attIter.hasNext()) {
				AttachmentPart att = (AttachmentPart)attIter.next();
				// The "cid:" prefix matches the href form, so content id "abc" is looked up as
				// "cid:abc". Attachments that no href refers to are skipped and never saved.
				String cid = "cid:"+att.getContentId();
				if (!identifiers.containsKey(cid)) {
					logger.finest(m_className, m_method,
							cid+" NOT FOUND in MESSAGE");
					continue;
				}
				SOAPElement el = (SOAPElement)identifiers.get(cid);
				Name attrName = (Name)names.get(cid);
				// element name
				String elementName = el.getElementName().getLocalName();
				// docTitle
				String docTitle = titlePrefix+" "+elementName;
				// The title is the prefix, a space and the element's local name, plus the trimmed
				// docTitle attribute when it is not blank. For example, "Order", "invoice" and "
				// May " give "Order invoice May". docFileName stays null when the attribute is
				// absent.
				String docFileName=null;
				Iterator attr_iter= el.getAllAttributes();
				boolean foundName = false;
				boolean foundTitle = false;
				if (attr_iter != null) {
					while (attr_iter.hasNext()) {
						Name attrn = (Name) attr_iter.next();
						if ( attrn.getLocalName().equals("docTitle")) {
							String s1 = el.getAttributeValue(attrn);
							if ( s1 !=null && s1.trim().length()>0) {
								docTitle+=" " + s1.trim();
							}
							foundTitle=true;
						}
						if ( attrn.getLocalName().equals("docFileName")) {
							docFileName = el.getAttributeValue(attrn);
							foundName=true;
						}
						// The scan stops as soon as both attributes have been seen. A duplicate
						// later in the iteration is therefore ignored.
						if (foundTitle && foundName)
							break;
					}
				}
				// A failure in the saver ends the whole loop through the catch below, so later
				// attachments are not saved.
				vwatt = saver.saveAttachment(att, docTitle, docFileName);
				changeIt = true;
				// The attribute is removed and then added again to overwrite the href value. The
				// new value is the saved attachment's string form.
				el.removeAttribute(attrName);
				el.addAttribute(attrName, vwatt.toString());
				if (wsLogger!=null)
					wsLogger.append("Attachment <").append(elementName).append(">=").append(
						vwatt).eoln();
			}
			if (changeIt) {
				String res = SOAPMessageUtils.getBodyChildElementsAsString(body);
				logger.finest(m_className, m_method, res);
				return res;
			}
			else return null;
		}
		catch (Throwable e) {
			// Errors are logged and not propagated. Callers only see a null or partial result.
			logger.throwing(m_className, m_method, e);
			// Attachments saved before the failure keep their new references in the body.
			if (changeIt)
				return SOAPMessageUtils.getBodyChildElementsAsString(body);
			return null;
		}
		finally {
			logger.exiting(m_className, m_method);
		}
	}

	/**
	 * Get file content.
	 * @param inFileName The input file name
	 * @return the file content
	 * @throws Exception
	 */
	private static byte[] getFileContent(String inFileName)
	throws Exception {
            // Reads the whole file into one array. A null name or an empty file raises an
            // Exception, and errors on close are ignored.
            if (inFileName==null)
                throw new Exception ("Null filename");
            FileInputStream in = null;
            try {
			in = new FileInputStream(inFileName);
			// The buffer is sized from available() and filled by a single read call.
			int size = in.available();
			if (size == 0) {
				throw new Exception(inFileName + " is empty.");
			}
			byte [] res = new byte[size];
			in.read(res);
			return res;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Encodes a file to, or decodes a file from, hex or base64.
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		String outFileName;
		FileOutputStream outFile;
		try {
			// GET COMMAND LINE ARGUMENTS
			VWCommandLineArgs c = new VWCommandLineArgs(args);
			// The "h" switch prints usage and exits before any other argument is checked.
			if ( c.isPresent("h")) {
				System.out.println("Usage:");
				System.out.println("AttachmentHelper /hex /e infilename /o outfilename");
				System.out.println("   or            /base64 /d infilename /o outfilename");
				System.out.println("/e for encoding");
				System.out.println("/d for decoding");
				System.exit(0);
			}

			boolean isBase64 = c.isPresent("base64");
			boolean isHex = c.isPresent("hex");

			if (!isBase64 && !isHex) {
				System.out.println("Need ot specify hex or base64");
				System.exit(1);
			}

			// When both formats are given, base64 takes precedence.
			if (isBase64 && isHex) {
				System.out.println("base64 will be used.");
				isHex=false;
			}

			outFileName = c.getParameter("o");
			String encFileName = c.getParameter("e");
			String decFileName = c.getParameter("d");

			if (encFileName!=null&&decFileName!=null) {
				System.out.println("Either encoding or decoding, but not both..");
				System.exit(1);
			}

			// An input file without an /o target is rejected. With no /e and no /d at all, control
			// falls through to the final exit(0) without doing anything.
			if ((encFileName!=null ||
				decFileName!=null) && outFileName==null) {
				System.out.println("Missing outfile name..");
				System.exit(1);
			}

			if (encFileName!=null) {
				if (isBase64)
				System.out.println("base64 encode file "+encFileName+
				" TO "+outFileName);

				if (isHex)
				System.out.println("hexBinary encode file "+encFileName+
				" TO "+outFileName);

				outFile = null;
				try {
					byte [] fc = getFileContent(encFileName);
					outFile = new FileOutputStream(outFileName);
					if (isBase64)
						Base64.encode(fc, 0, fc.length,  outFile);
					// The hex text is written as bytes in the platform default charset.
					if (isHex) {
						String s = HexBinary.encode(fc);
						outFile.write(s.getBytes());
					}
					System.exit(0);
				}
				finally {
					if ( outFile != null) {
						outFile.close();
					}
				}
			}

			if (decFileName!=null) {
				if (isBase64)
				System.out.println("base64 decode file "+decFileName+
				" TO "+outFileName);

				if (isHex)
				System.out.println("hexBinary decode file "+decFileName+
				" TO "+outFileName);

				outFile = null;
				try {
					byte [] fc = getFileContent(decFileName);
					outFile = new FileOutputStream(outFileName);
					if (isBase64)
						Base64.decode(new String(fc), outFile);
					if (isHex) {
						outFile.write(HexBinary.decode(new String(fc)));
					}
					System.exit(0);
				}
				finally {
					if ( outFile != null) {
						outFile.close();
					}
				}
			}


		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}
}
