package filenet.vw.api;

import filenet.vw.base.VWDebug;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of the XML parses of definitions: warnings are logged, errors stop the parse.
 */
public class VWXMLErrorHandler implements ErrorHandler
{
	public void warning(SAXParseException e)
	{
		// Warnings carry their line number into the log, and the parse goes on.
		VWDebug.logWarning("XML line " + e.getLineNumber() + ": " + e.getMessage());
	}

	public void error(SAXParseException e) throws SAXException
	{
		// Rethrowing makes recoverable errors end the parse, just like fatal ones.
		throw e;
	}

	public void fatalError(SAXParseException e) throws SAXException
	{
		throw e;
	}
}
