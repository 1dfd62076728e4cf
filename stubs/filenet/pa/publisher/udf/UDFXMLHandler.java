/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.publisher.udf;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads exported data field (UDF) files: &lt;UDF isolatedRegion="n"&gt; with one &lt;Field&gt;
 * element per exposed data field.
 */
public class UDFXMLHandler
{
	/**
	 * The isolated region the file was exported from.
	 */
	public static int parseIsolatedRegion(String path) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		return Integer.parseInt(root.getAttribute("isolatedRegion"));
	}
}
