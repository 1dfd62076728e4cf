package filenet.vw.api;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads workflow definitions written with ApiVersion 2.0. Their elements are the ones the
 * current parser reads, so the definition is read with the current rules.
 */
final class VWXML_20_parser
{
    protected static VWWorkflowDefinition parseXMLWorkflow(Element wfele) throws VWException, SAXException
    {
        // 2.0 documents are read by the current parser unchanged, so any change there also applies
        // to them.
        return VWXML_CUR_parser.parseXMLWorkflow(wfele);
    }
}
