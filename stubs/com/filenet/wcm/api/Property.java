/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.Date;
import java.util.List;

/**
 * A named property value. The type codes are 1 binary, 2 boolean, 3 date, 4 double, 5 id,
 * 6 integer, 7 object, 8 string; a multi-valued property holds a Values list.
 */
public class Property
{
	private String m_name;
	private Object m_value = null;
	private int m_type = 8;

	Property(String name)
	{
		m_name = name;
	}

	Property(String name, Object value)
	{
		m_name = name;
		m_value = value;
		m_type = typeOf(value);
	}

	/**
	 * @return the type code of a value; a list takes the type of its first value.
	 */
	static int typeOf(Object value)
	{
		if (value instanceof List)
		{
			List list = (List) value;
			if (list.isEmpty())
				return 8;
			Object first = list.get(0);
			return typeOf(first instanceof Value ? ((Value) first).getValue() : first);
		}
		if (value instanceof Boolean)
			return 2;
		if (value instanceof Date)
			return 3;
		if (value instanceof Double)
			return 4;
		if (value instanceof Integer)
			return 6;
		if (value instanceof ReadableMetadataObject)
			return 7;
		return 8;
	}

	private void set(Object value)
	{
		m_value = value;
		m_type = typeOf(value);
	}

	public void setValue(Boolean value)
	{
		set(value);
	}

	public void setValue(Integer value)
	{
		set(value);
	}

	public void setValue(Double value)
	{
		set(value);
	}

	public void setValue(String value)
	{
		set(value);
	}

	public void setValue(Date value)
	{
		set(value);
	}

	public void setValue(ReadableMetadataObject value)
	{
		set(value);
	}

	public void setValue(Values value)
	{
		set(value);
	}

	public String getName()
	{
		return m_name;
	}

	public Object getValue()
	{
		return m_value;
	}

	public int getType()
	{
		return m_type;
	}

	public String getStringValue()
	{
		return m_value == null ? null : m_value.toString();
	}

	public boolean getBooleanValue()
	{
		return m_value != null && ((Boolean) m_value).booleanValue();
	}

	public int getIntValue()
	{
		return m_value == null ? 0 : ((Number) m_value).intValue();
	}
}
