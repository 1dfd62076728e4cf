/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.Date;

/**
 * One value of a multi-valued property.
 */
public class Value
{
	private Object m_value = null;

	Value()
	{
	}

	Value(Object value)
	{
		m_value = value;
	}

	public void setValue(Boolean value)
	{
		m_value = value;
	}

	public void setValue(Integer value)
	{
		m_value = value;
	}

	public void setValue(Double value)
	{
		m_value = value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}

	public void setValue(Date value)
	{
		m_value = value;
	}

	public void setValue(ReadableMetadataObject value)
	{
		m_value = value;
	}

	public Object getValue()
	{
		return m_value;
	}

	public Date getDateValue()
	{
		return (Date) m_value;
	}

	public String getStringValue()
	{
		return m_value == null ? null : m_value.toString();
	}
}
