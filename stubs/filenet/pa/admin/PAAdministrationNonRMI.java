/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.admin;

import filenet.pa.sql.ExposedField;
import filenet.pa.sql.UDFMetaData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Administration of the exposed data fields, in the calling process. The fields are kept in the
 * file "datafields.ser" beside the analyzer properties file (system property
 * analyzer.properties), or in the working directory.
 */
public class PAAdministrationNonRMI
{
	private static PAAdministrationNonRMI s_instance = null;

	private File m_store;
	private ArrayList m_fields = new ArrayList();
	private boolean m_bAdjustedMeasures = false;

	private PAAdministrationNonRMI() throws Exception
	{
		String props = System.getProperty("analyzer.properties");
		File dir = props == null ? new File(".") : new File(props).getAbsoluteFile().getParentFile();
		m_store = new File(dir, "datafields.ser");
		if (m_store.exists())
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(m_store));
			try
			{
				m_fields = (ArrayList) in.readObject();
				m_bAdjustedMeasures = in.readBoolean();
			}
			finally
			{
				in.close();
			}
		}
	}

	public static synchronized PAAdministrationNonRMI getInstance() throws Exception
	{
		if (s_instance == null)
			s_instance = new PAAdministrationNonRMI();
		return s_instance;
	}

	public synchronized ExposedField[] getExposedDataFields()
	{
		return (ExposedField[]) m_fields.toArray(new ExposedField[m_fields.size()]);
	}

	public synchronized void exposeDataField(String uniqueName, String fieldName, int nFieldType, int region,
		String serviceName, boolean bMeasure, int cubes, int cubeOptions, Object[] ranges) throws Exception
	{
		if (find(uniqueName) != null)
			throw new Exception("The data field " + uniqueName + " is already exposed.");
		m_fields.add(new ExposedField(uniqueName, fieldName, nFieldType, region, serviceName, bMeasure, cubes, cubeOptions, ranges));
		save();
	}

	public synchronized void updateDataField(String uniqueNameOrig, String uniqueNameMod, String fieldName, int cubes, int cubeOptions) throws Exception
	{
		ExposedField f = find(uniqueNameOrig);
		if (f == null)
			throw new Exception("The data field " + uniqueNameOrig + " is not exposed.");
		if (!uniqueNameOrig.equals(uniqueNameMod) && find(uniqueNameMod) != null)
			throw new Exception("The data field " + uniqueNameMod + " is already exposed.");
		m_fields.set(m_fields.indexOf(f), new ExposedField(uniqueNameMod, fieldName, f.getType().getOrdinal(), f.getIsolatedRegion(),
			f.getServiceName(), f.isMeasure(), cubes, cubeOptions, f.getRanges().toArray()));
		save();
	}

	public synchronized void disposeDataField(String uniqueName) throws Exception
	{
		ExposedField f = find(uniqueName);
		if (f == null)
			throw new Exception("The data field " + uniqueName + " is not exposed.");
		m_fields.remove(f);
		save();
	}

	public synchronized void changeAdjustedMeasuresSetting(boolean value) throws Exception
	{
		m_bAdjustedMeasures = value;
		save();
	}

	/**
	 * The fields of an isolated region as UDF XML.
	 */
	public synchronized String exportUDF(int region)
	{
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<UDF isolatedRegion=\"").append(region).append("\">\n");
		for (Iterator i = m_fields.iterator(); i.hasNext();)
		{
			ExposedField f = (ExposedField) i.next();
			if (f.getIsolatedRegion() != region)
				continue;
			buf.append("  <Field uniqueName=\"").append(escape(f.getUniqueName()))
				.append("\" fieldName=\"").append(escape(f.get_FieldName()))
				.append("\" fieldType=\"").append(f.getType().getOrdinal())
				.append("\" serviceName=\"").append(escape(f.getServiceName()))
				.append("\" measure=\"").append(f.isMeasure())
				.append("\" cubes=\"").append(cubeMask(f))
				.append("\" cubeOptions=\"").append(f.getCubeOptions()).append("\">\n");
			for (Iterator r = f.getRanges().iterator(); r.hasNext();)
				buf.append("    <Range>").append(escape(String.valueOf(r.next()))).append("</Range>\n");
			buf.append("  </Field>\n");
		}
		return buf.append("</UDF>\n").toString();
	}

	/**
	 * Exposes the fields of UDF XML in an isolated region; fields already exposed are replaced.
	 */
	public synchronized void importUDF(String xml, int region) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		NodeList nodes = root.getElementsByTagName("Field");
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element e = (Element) nodes.item(i);
			NodeList rangeNodes = e.getElementsByTagName("Range");
			List ranges = new ArrayList();
			for (int j = 0; j < rangeNodes.getLength(); j++)
				ranges.add(rangeNodes.item(j).getTextContent());
			ExposedField old = find(e.getAttribute("uniqueName"));
			if (old != null)
				m_fields.remove(old);
			m_fields.add(new ExposedField(e.getAttribute("uniqueName"), e.getAttribute("fieldName"),
				Integer.parseInt(e.getAttribute("fieldType")), region, e.getAttribute("serviceName"),
				Boolean.valueOf(e.getAttribute("measure")).booleanValue(), Integer.parseInt(e.getAttribute("cubes")),
				Integer.parseInt(e.getAttribute("cubeOptions")), ranges.toArray()));
		}
		save();
	}

	private ExposedField find(String uniqueName)
	{
		for (Iterator i = m_fields.iterator(); i.hasNext();)
		{
			ExposedField f = (ExposedField) i.next();
			if (f.getUniqueName().equals(uniqueName))
				return f;
		}
		return null;
	}

	private static int cubeMask(ExposedField f)
	{
		int mask = 0;
		for (Iterator i = f.getCubes().iterator(); i.hasNext();)
			mask |= ((UDFMetaData.CubeType) i.next()).getOrdinal();
		return mask;
	}

	private static String escape(String s)
	{
		if (s == null)
			return "";
		return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
	}

	private void save() throws Exception
	{
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(m_store));
		try
		{
			out.writeObject(m_fields);
			out.writeBoolean(m_bAdjustedMeasures);
		}
		finally
		{
			out.close();
		}
	}
}
