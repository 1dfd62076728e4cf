package filenet.vw.toolkit.utils.table;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The label that VWTableHeaderRenderer shows as a column header: text and/or icon with a tool tip.
 */
public class VWTableHeader extends JLabel
{
	public VWTableHeader(Icon image, String toolTip)
	{
		this(null, image, toolTip);
	}

	public VWTableHeader(String text)
	{
		this(text, null, null);
	}

	public VWTableHeader(String text, Icon image, String toolTip)
	{
		super(text, image, SwingConstants.CENTER);
		setToolTipText(toolTip);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setFont(UIManager.getFont("TableHeader.font"));
	}
}
