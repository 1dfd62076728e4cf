package filenet.vw.api;

import java.io.InputStream;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the DTD named in the DOCTYPE of a workflow definition: from a resource of that name
 * beside this class when there is one, else as an empty document, so that a non-validating parse
 * never fetches it from elsewhere.
 */
public class VWResolver implements EntityResolver
{
	public InputSource resolveEntity(String publicId, String systemId)
	{
		if (systemId != null)
		{
			// Keeps only the text after the last '/', e.g. "dtds/workflow.dtd" gives
			// "workflow.dtd". With no '/' the whole id is used.
			String name = systemId.substring(systemId.lastIndexOf('/') + 1);
			// The lookup is relative to the runtime class's package, so a subclass looks beside
			// itself.
			InputStream in = getClass().getResourceAsStream(name);
			if (in != null)
			{
				InputSource source = new InputSource(in);
				source.setSystemId(systemId);
				return source;
			}
		}
		// Also used when systemId is null.
		return new InputSource(new StringReader(""));
	}
}
