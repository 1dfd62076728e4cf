/*
 * Clipboard payload that carries step-definition XML text and reports its own DataFlavor, so
 * VWTransferable can return this object when that flavor is requested.
 */
package filenet.vw.toolkit.utils.datatransfer;

import java.awt.datatransfer.DataFlavor;

public class VWCBStepDefinition implements IVWCBData
{
    public final static DataFlavor STEP_DATAFLAVOR = new DataFlavor(VWCBStepDefinition.class, "VW Step Definition");
    private String m_xmlData = null;
    
    public void setContent(String xmlString)
    { m_xmlData = xmlString; }
    
    public String getContent()
    { return m_xmlData; }
    
    public DataFlavor getDataFlavor()
    { return STEP_DATAFLAVOR; }
}
