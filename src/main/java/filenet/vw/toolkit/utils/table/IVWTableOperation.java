package filenet.vw.toolkit.utils.table;

/**
 * A table model whose rows can be opened and whose contents can be fetched again.
 */
public interface IVWTableOperation
{
	public void openItem(int nRowIndex);

	public void refresh();
}
