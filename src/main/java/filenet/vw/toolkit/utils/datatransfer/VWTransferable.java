/*
 * Puts one string on the clipboard in several flavors. The string is served directly for the
 * plain-string and XML flavors. For any other flavor, getTransferData searches the IVWCBData
 * wrappers added through addDataFlavor and returns the wrapper whose flavor matches. Each wrapper
 * receives the same string when it is added. isDataFlavorSupported reuses that lookup, so support
 * and retrieval always agree.
 */
package filenet.vw.toolkit.utils.datatransfer;

import filenet.vw.api.VWException;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

public class VWTransferable implements Transferable, ClipboardOwner
{
    private String m_data = null;
    private Vector m_dataFlavors = new Vector();

    public final static DataFlavor XML_DATAFLAVOR = new DataFlavor("text/xml; charset=unicode", "XML");

    /**
     * Rejecting null with a VWException keeps m_data non-null, so the string and XML flavors
     * always return data.
     */
    public VWTransferable(String dataToTransfer) throws VWException
    {
        super();
        if(dataToTransfer != null)
            m_data = dataToTransfer;
        else
            throw new VWException("vw.toolkit.utils.datatransfer.VWTransferable", "The data cannot be null.");
    }
    
    /**
     * An unmatched flavor returns null rather than throwing, and isDataFlavorSupported relies on
     * that null.
     */
    public Object getTransferData(DataFlavor flavor)
    {
        if(flavor.equals(DataFlavor.stringFlavor) || flavor.equals(XML_DATAFLAVOR))
            return m_data;

        else
        {
            for(int i = 0; i < m_dataFlavors.size(); i++)
            {
                IVWCBData cbContent = (IVWCBData) m_dataFlavors.elementAt(i);

                if(flavor.equals(cbContent.getDataFlavor()))
                    return cbContent;
            }
        }

        return null;
    }
    
    /**
     * The array has one extra slot for stringFlavor, placed after the wrapper flavors; for
     * example, two wrappers give [flavor1, flavor2, stringFlavor].
     */
    public DataFlavor[] getTransferDataFlavors()
    {
        int i = 0;
        DataFlavor[] dataFlavors = new DataFlavor[m_dataFlavors.size() + 1];

        for(i = 0; i < m_dataFlavors.size(); i++)
            dataFlavors[i] = ((IVWCBData) m_dataFlavors.elementAt(i)).getDataFlavor();

        dataFlavors[i++] = DataFlavor.stringFlavor;
        
        return dataFlavors;
    }
    
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return getTransferData(flavor) != null;
    }
    
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
    }
    
    /**
     * The wrapper receives the current string before it is registered, so it can be returned as-is
     * once its flavor is requested.
     */
    public void addDataFlavor(IVWCBData cbContent) throws VWException
    {
        if(cbContent != null)
        {
            cbContent.setContent(m_data);
            m_dataFlavors.addElement(cbContent);
        }
        else
            throw new VWException("vw.toolkit.utils.datatransfer.VWTransferable", "Cannot add the specified data flavor.");
    }
}
