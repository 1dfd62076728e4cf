package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.pa.peconnection.PEExposedLogField;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an event log field of a field list by its name.
 */
public class PADataFieldListCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Any other value, including null, goes to the default rendering unchanged.
		if (value instanceof PEExposedLogField)
			value = ((PEExposedLogField) value).getName();
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
