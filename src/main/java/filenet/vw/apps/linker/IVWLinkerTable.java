package filenet.vw.apps.linker;

import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;

import javax.swing.table.DefaultTableModel;

/**
 * A table of workflow links; column 0 of each row holds the link.
 */
public interface IVWLinkerTable
{
	public DefaultTableModel getDefaultTableModel();

	public void addLink(IVWIDMLink link) throws Exception;

	public IVWIDMLink getLink(int row) throws Exception;

	public IVWIDMLibrary getLibrary();

	public void setLibrary(IVWIDMLibrary lib);

	public int getRowCount();

	/**
	 * Changes the table only. The link panels delete the link itself before calling this.
	 */
	public void removeRow(int row);
}
