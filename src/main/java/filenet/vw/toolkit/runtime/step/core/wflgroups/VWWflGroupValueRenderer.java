package filenet.vw.toolkit.runtime.step.core.wflgroups;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a workflow group cell as its members' display names.
 */
public class VWWflGroupValueRenderer extends DefaultTableCellRenderer
{
	protected void setValue(Object value)
	{
		// Other values, null included, reach the default renderer unchanged.
		if (value instanceof VWWflGroupValue)
			value = ((VWWflGroupValue)value).getDisplayString();
		super.setValue(value);
	}
}
