package filenet.vw.toolkit.utils.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of a table on to the VWTable's own mouse handlers.
 */
public class VWTableMouseAdapter extends MouseAdapter
{
	private VWTable m_table = null;

	public VWTableMouseAdapter(VWTable table)
	{
		m_table = table;
	}

	public void mouseClicked(MouseEvent e)
	{
		m_table.mouseClicked(e);
	}

	public void mouseEntered(MouseEvent e)
	{
		m_table.mouseEntered(e);
	}

	public void mouseExited(MouseEvent e)
	{
		m_table.mouseExited(e);
	}

	public void mousePressed(MouseEvent e)
	{
		m_table.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		m_table.mouseReleased(e);
	}
}
