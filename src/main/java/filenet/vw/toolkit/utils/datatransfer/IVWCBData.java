package filenet.vw.toolkit.utils.datatransfer;

import java.awt.datatransfer.DataFlavor;

/**
 * Clipboard content of one data flavor that VWTransferable hands out.
 */
public interface IVWCBData
{
	public DataFlavor getDataFlavor();

	public void setContent(String content);
}
