/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.sql;

import filenet.pa.util.PAEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A workflow data field exposed in the analysis cubes, as a dimension or a measure.
 */
public class ExposedField implements Serializable
{
	private String m_uniqueName;
	private String m_fieldName;
	private int m_fieldType;
	private int m_region;
	private String m_serviceName;
	private boolean m_bMeasure;
	private int m_cubes;
	private int m_cubeOptions;
	private List m_ranges;

	public ExposedField(String uniqueName, String fieldName, int fieldType, int region, String serviceName,
		boolean bMeasure, int cubes, int cubeOptions, Object[] ranges)
	{
		m_uniqueName = uniqueName;
		m_fieldName = fieldName;
		m_fieldType = fieldType;
		m_region = region;
		m_serviceName = serviceName;
		m_bMeasure = bMeasure;
		m_cubes = cubes;
		m_cubeOptions = cubeOptions;
		m_ranges = ranges == null ? new ArrayList() : new ArrayList(Arrays.asList(ranges));
	}

	public String getUniqueName()
	{
		return m_uniqueName;
	}

	public String get_FieldName()
	{
		return m_fieldName;
	}

	/**
	 * The field type; its ordinal is the workflow field type code.
	 */
	public PAEnum getType()
	{
		return new PAEnum(Integer.toString(m_fieldType), m_fieldType);
	}

	public int getIsolatedRegion()
	{
		return m_region;
	}

	public String getServiceName()
	{
		return m_serviceName;
	}

	public boolean isMeasure()
	{
		return m_bMeasure;
	}

	public Collection getCubes()
	{
		return UDFMetaData.CubeType.fromMask(m_cubes);
	}

	public int getCubeOptions()
	{
		return m_cubeOptions;
	}

	public boolean hasRanges()
	{
		return !m_ranges.isEmpty();
	}

	public List getRanges()
	{
		return m_ranges;
	}
}
