/*
 * Stand-in for the content repository UI toolkit (com.filenet.wcm.toolkit.client.ui), which is not
 * available: plain Swing dialogs over the repository stand-in (com.filenet.wcm.api).
 */
package com.filenet.wcm.toolkit.client.ui.dlg;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;

import java.awt.Container;
import java.awt.Frame;

/**
 * Shows the properties of an object, read only.
 */
public class WcmDlgPropertiesDialog
{
	private Frame m_parent;
	private ReadableMetadataObject m_object;

	public WcmDlgPropertiesDialog(Frame parent, ReadableMetadataObject object)
	{
		m_parent = parent;
		m_object = object;
	}

	public int showDialog(Container parent)
	{
		Properties props = m_object.getProperties();
		Object[][] rows = new Object[props.size()][];
		for (int i = 0; i < rows.length; i++)
		{
			Property prop = (Property) props.get(i);
			Object value = prop.getValue();
			rows[i] = new Object[] { prop.getName(), value instanceof BaseObject ? ((BaseObject) value).getName() : value };
		}
		return WcmDlgVersionListDialog.showTable(parent != null ? parent : m_parent,
			"Properties of " + ((BaseObject) m_object).getName(), new String[] { "Property", "Value" }, rows);
	}
}
