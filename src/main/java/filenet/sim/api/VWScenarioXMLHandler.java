/*
 * Turns scenario XML text into scenario definitions and builds runtime workflow definitions from
 * authored ones, with helpers for time text, booleans, value escaping and DOM child lookup. Both
 * parseXMLScenario and generateRuntimeWorkflows read their input through parseXML, which builds a
 * DOM tree and closes the reader. generateRuntimeWorkflows turns each authored workflow into XML
 * and parses it back. It stamps a WFRuntimeId element and fills in missing map ids, then turns the
 * edited tree into a new definition that is stored on the scenario workflow. Two static Date
 * values are shared: dateFormatter, used only through the synchronized convert methods, and
 * m_lastTime, guarded by getUniqueTime.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWResolver;
import filenet.vw.api.VWXMLErrorHandler;
import filenet.vw.api.VWXMLHandler;
import filenet.vw.base.XMLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class VWScenarioXMLHandler
{

    protected static final String API_XML_VERSION = "1.0";
    protected static final String DTDNAME_CUR = "scenario2.dtd";
    /**
     * The Scenario start tag is left open here so that attributes can follow it.
     */
    protected static final String XMLPreamble = "<?xml version='1.0' encoding='UTF-8'?>\n" +
              "<!DOCTYPE Scenario SYSTEM \"scenario2.dtd\">\n<Scenario ApiVersion=\"1.0\"\n";

    /**
     * A SimpleDateFormat keeps internal state while parsing and formatting, so the two
     * synchronized convert methods below serialise access to this shared 12-hour AM/PM instance.
     */
    protected static final SimpleDateFormat dateFormatter = new SimpleDateFormat(
        "MM/dd/yyyy hh:mm:ss aa", Locale.US);

    /**
     * Holds the last time that getUniqueTime handed out; it starts at class load time.
     */
    private static Date m_lastTime = new Date();

    protected static final String BASE_INDENT = "";
    protected static final String BUMP_INDENT = "\t";
    protected static final String WORKFLOWDEFS_INDENT = "\t";
    protected static final String RESOURCEDEF_INDENT = "\t";
    protected static final String ACTIVITYDEFS_INDENT = "\t";
    protected static final String ARRIVALDEFS_INDENT = "\t";
    protected static final String OPTIONS_INDENT = "\t";
    protected static final String CONFIG_INDENT = "\t";

    /**
     * Returns null when the root has no ApiVersion attribute or it is empty. It hands the root to
     * VWXML_CUR_parser when the value is "1.0" and throws a VWException for any other value.
     */
    protected static VWScenarioDefinition parseXMLScenario(BufferedReader inputXML, boolean validate)
        throws java.io.IOException, org.xml.sax.SAXException, VWException, NumberFormatException, ParseException
    {
        org.w3c.dom.Document doc = parseXML(inputXML);
        Element ele = doc.getDocumentElement();
        // normalize merges adjacent text nodes, so getXMLString later sees each element's text as
        // a single node.
        ele.normalize();

        String verStr = ele.getAttribute("ApiVersion");
        if(verStr == null || verStr.equals(""))
        {
            return null;
        }

        if(verStr.equals("1.0"))
        {
            VWScenarioDefinition sim = VWXML_CUR_parser.parseXMLScenario(ele);
            return sim;
        }
        else
            throw new VWException("sim.api.VWScenarioXMLHandler.VWBadXMLFileVersion", "The XML file contains an " +
                      "ApiVersion attribute, {0}, Which cannot be parsed by this version of the scenario API.", verStr);
    }

    /**
     * Throws straight away on a null scenario or session, because the try block starts after the
     * signature. Inside it, any exception, including I/O, host lookup and parse failures, is
     * rethrown as a VWException that carries only the original message text. A null workflow array
     * leaves the scenario unchanged.
     */
    protected static void generateRuntimeWorkflows(VWScenarioDefinition scenario, VWSession session)
        throws VWException
    {
        try
        {
            VWScenarioWorkflowDefinition[] scenarioWFs = scenario.getWorkflows();
            if(scenarioWFs == null)
                return;
            String serviceName = session.getServerName();
            String region = "" + session.getIsolatedRegion();

            for(int i = 0; i < scenarioWFs.length; i++)
            {
                VWWorkflowDefinition authoredWorkflow = scenarioWFs[i].getWorkflowDefinition();

                // The authored workflow is written to XML and parsed again, so every edit below
                // applies to the parsed tree and not to authoredWorkflow.
                BufferedReader reader = new BufferedReader(new StringReader(
                        authoredWorkflow.AsXMLString()));
                Document wfDocument = parseXML(reader);
                Element rootElement = wfDocument.getDocumentElement();

                Node runtimeIdNode = getNodeNamed(rootElement, "WFRuntimeId");
                if(runtimeIdNode == null)
                {
                    runtimeIdNode = wfDocument.createElement("WFRuntimeId");
                    // A created WFRuntimeId element goes in as the root's first child.
                    rootElement.insertBefore(runtimeIdNode, rootElement.getFirstChild());
                }
                // setNamedItem replaces any attribute with the same name, so an existing
                // WFRuntimeId element has these values overwritten, not duplicated.
                NamedNodeMap attributes = runtimeIdNode.getAttributes();
                if(attributes != null)
                {
                    Node attrNode = wfDocument.createAttribute("ServiceName");
                    attrNode.setNodeValue(serviceName);
                    attributes.setNamedItem(attrNode);

                    attrNode = wfDocument.createAttribute("IsolatedRegion");
                    attrNode.setNodeValue(region);
                    attributes.setNamedItem(attrNode);

                    // This local formatter uses a 24-hour pattern with no AM/PM marker, unlike the
                    // shared one, and needs no lock because each call creates its own.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    attrNode = wfDocument.createAttribute("IRTimeStamp");
                    attrNode.setNodeValue(dateFormatter.format(new Date()));
                    attributes.setNamedItem(attrNode);

                    // The work class id is the workflow's position in the scenario array, so the
                    // third workflow gets "2"; the revision is always "1".
                    String workClassId = "" + i;
                    attrNode = wfDocument.createAttribute("WorkClassId");
                    attrNode.setNodeValue(workClassId);
                    attributes.setNamedItem(attrNode);

                    String workClassRevision = "" + 1;
                    attrNode = wfDocument.createAttribute("WCRevision");
                    attrNode.setNodeValue(workClassRevision);
                    attributes.setNamedItem(attrNode);

                    String id =
                        "" + InetAddress.getLocalHost().getHostAddress()
                        + "::" + getUniqueTime().getTime()
                        + "::" + (int) (Math.random() * 1000000000);
                    attrNode = wfDocument.createAttribute("Id");
                    attrNode.setNodeValue(id);
                    attributes.setNamedItem(attrNode);
                }

                // System map names are going to be given predefined map ids
                int maxMapId = -1;
                // Starts at -1, so when every map id is -1 or lower, the first generated id is 0;
                // existing ids 0 and 3 make the next generated ids 4, then 5.
                VWMapDefinition[] maps = authoredWorkflow.getMaps();
                for(int j = 0; j < maps.length; j++)
                {
                    int mapId = maps[j].getMapId();
                    if(mapId > maxMapId)
                        maxMapId = mapId;
                }
                // Only direct children of the root element are searched for Map elements.
                List mapNodes = getNodesNamed(rootElement, "Map");
                java.util.Iterator j = mapNodes.iterator();
                while(j.hasNext())
                {
                    Element mapElement = (Element) j.next();
                    // Only Map elements with no MapId, or with MapId "-1", are given an id. The
                    // named system maps get fixed ids from -2 to -7, and every other map gets the
                    // next id above maxMapId.
                    if(!mapElement.hasAttribute("MapId")
                              || mapElement.getAttribute("MapId").compareTo("-1")
                        == 0)
                    {
                        String mapName = mapElement.getAttribute("Name");
                        int mapId = -1;
                        if(mapName.compareTo("Workflow") == 0)
                            mapId = -2;
                        else if(mapName.compareTo("Terminate") == 0)
                            mapId = -3;
                        else if(mapName.compareTo("Malfunction") == 0)
                            mapId = -4;
                        else if(mapName.compareTo("QueueAssertionViolation") == 0)
                            mapId = -5;
                        else if(mapName.compareTo("Recovery") == 0)
                            mapId = -6;
                        else if(mapName.compareTo("Tracker") == 0)
                            mapId = -7;
                        else
                        {
                            maxMapId += 1;
                            mapId = maxMapId;
                        }
                        mapElement.setAttribute("MapId", Integer.toString(mapId));
                    }
                }

                // The edited tree becomes a new workflow definition, its route conditions are
                // converted, and it is stored as the generated definition while the authored one
                // stays attached.
                VWWorkflowDefinition wf = VWXMLHandler.parseXMLWorkFlow(rootElement);
                wf.convertAllRouteConditionsToValidExpressions();
                scenarioWFs[i].setGeneratedWorkflowDefinition(wf);

            }
        }
        catch(Exception e)
        {
            throw new VWException("vw.api.VWScenarioXMLHandler.RuntimeIdGerationError", "{0}",
                      e.getLocalizedMessage());
        }
    }

    /**
     * Being synchronized, concurrent callers go through this check one at a time. When the current
     * time equals the last value returned, it moves 1000 ms ahead: a last value of 5000 and a
     * current time of 5000 give 6000.
     */
    private static final synchronized Date getUniqueTime()
    {
        Date currentTime = new Date();

        if(m_lastTime.equals(currentTime))
            m_lastTime = new Date(currentTime.getTime() + 1000);
        else
            m_lastTime = currentTime;
        return m_lastTime;
    }

    /**
     * Throws ParseException when the text does not match the pattern "MM/dd/yyyy hh:mm:ss aa".
     */
    protected static synchronized Date convertStringToDate(String stringDate)
        throws ParseException
    {
        return dateFormatter.parse(stringDate);
    }

    protected static synchronized String convertDateToString(Date date)
    {
        return dateFormatter.format(date);
    }

    /**
     * Converts seconds after midnight to 12-hour text and throws for values outside 0 to 86400.
     * Hour 0 is shown as 12 and hours 13 to 23 lose 12. For example, 45296 gives "12:34:56 PM",
     * 3661 gives "01:01:01 AM" and 0 gives "12:00:00 AM".
     */
    public static String convertTimeValue(int time)
        throws VWException
    {
        if(time < 0 || time > 86400)
            throw new VWException("sim.api.VWScenarioXMLHandler.InvalidTimeSecondsValue", "The time value {0} is invalid.", new Integer(time));

        int hours = time / 3600;
        if(hours > 0)
            hours = hours <= 12 ? hours : hours - 12;
        else
            hours = 12;
        int minutes = time % 3600 / 60;
        int seconds = time % 3600 % 60;
        // The AM/PM marker comes from the 24-hour value, before hours was adjusted above.
        String aa = time / 3600 >= 12 ? "PM" : "AM";
        return (hours < 10 ? "0" + hours : "" + hours) + ":" +
            (minutes < 10 ? "0" + minutes : "" + minutes) + ":" +
            (seconds < 10 ? "0" + seconds : "" + seconds) + " " +
            aa;
    }

    /**
     * Expects text of the form "hh:mm:ss XX", with exactly two seconds digits, one separator
     * character and then the marker. Only "PM" counts as afternoon and any other marker is read as
     * AM. For example, "12:34:56 PM" gives 45296 and "12:05:00 AM" gives 300. Too few parts throw
     * NoSuchElementException, and non-numeric parts throw NumberFormatException.
     */
    public static int convertTimeValue(String time)
    {
        StringTokenizer tokens = new StringTokenizer(time, ":", false);

        int hours = Integer.parseInt(tokens.nextToken());
        int minutes = Integer.parseInt(tokens.nextToken());
        String tmp = tokens.nextToken();
        int seconds = Integer.parseInt(tmp.substring(0, 2));

        boolean pm = tmp.substring(3).equals("PM");
        if(pm)
        {
            if(hours != 12)
                hours += 12;
        }
        else
        {
            if(hours == 12)
                hours = 0;
        }
        return hours * 3600 + minutes * 60 + seconds;
    }

    /**
     * Returns the value of the first direct text child, or null when there is none; CDATA sections
     * have a different node type and are skipped.
     */
    protected static String getXMLString(Node aNode)
    {
        NodeList childNodes = aNode.getChildNodes();
        if(childNodes == null)
            return null;

        for(int i = 0; i < childNodes.getLength(); i++)
        {
            Node childNode = childNodes.item(i);

            if(childNode.getNodeType() == Node.TEXT_NODE)
                return childNode.getNodeValue();
        }
        return null;
    }

    protected static String toXMLString(String buf)
    {
        return XMLHelper.toXMLString(buf);
    }

    /**
     * A null value gives an empty string. For an array no text is built, and null is passed on to
     * the String overload.
     */
    protected static String toXMLString(Object theValue)
        throws VWException
    {
        if(theValue == null)
            return "";

        String valueString = null;
        int fieldType = VWFieldType.getVWFieldType(theValue);
        boolean isArray = theValue.getClass().isArray();
        if(isArray)
        {
            valueString = null;
        }
        else
        {
            // FIELD_TYPE_TIME is cast to Date and written in dateFormatter's pattern. Types FIELD_TYPE_TIME, FIELD_TYPE_ATTACHMENT
            // and FIELD_TYPE_PARTICIPANT are wrapped in double quotes before escaping.
            if(fieldType == VWFieldType.FIELD_TYPE_TIME)
                valueString = convertDateToString((Date) theValue);
            else
                valueString = theValue.toString();

            if(fieldType == VWFieldType.FIELD_TYPE_TIME ||
                    fieldType == VWFieldType.FIELD_TYPE_ATTACHMENT ||
                    fieldType == VWFieldType.FIELD_TYPE_PARTICIPANT)
                valueString = "\"" + valueString + "\"";
        }

        // valueString is declared as String, so this call goes to the String overload, not back
        // into this method.
        return toXMLString(valueString);
    }

    protected static String booleanToString(boolean val)
    {
        if(val)
            return "true";
        else
            return "false";
    }

    /**
     * A null value counts as false; only the exact lowercase words are accepted, so "TRUE" throws
     * a VWException.
     */
    protected static boolean stringToBoolean(String val)
        throws VWException
    {
        if(val == null)
            return false;

        if(val.equals("true"))
            return true;
        else if(val.equals("false"))
            return false;
        else
            throw new VWException("vw.api.VWBooleanTypeBadString", "String form of the boolean type is invalid: {0}", val);
    }

    /**
     * Checks direct children only, matching the node name exactly, and returns the first match; a
     * null parent gives null.
     */
    protected static Node getNodeNamed(Node parentNode, String name)
    {
        if(parentNode == null)
            return null;

        NodeList nodeList = parentNode.getChildNodes();
        if(nodeList != null)
        {
            for(int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);

                if(name.compareTo(node.getNodeName()) == 0)
                    return node;
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns every matching direct child in document order, or an empty list when none match.
     * Unlike getNodeNamed, parentNode must not be null.
     */
    protected static List getNodesNamed(Node parentNode, String name)
    {
        ArrayList list = new ArrayList();

        NodeList nodeList = parentNode.getChildNodes();
        if(nodeList != null)
        {
            for(int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);

                if(name.compareTo(node.getNodeName()) == 0)
                    list.add(node);
            }
            return list;
        }
        else
        {
            return list;
        }
    }

    /**
     * Skips text and comment children, such as whitespace between tags, and returns the first
     * element child, or null when there is none.
     */
    protected static Element getFirstChildElement(Node parentNode)
    {
        Element element = null;
        NodeList nodeList = parentNode.getChildNodes();
        if(nodeList != null)
        {
            for(int i = 0; i < nodeList.getLength(); i++)
                if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
                {
                    element = (Element) nodeList.item(i);
                    break;
                }

            return element;
        }
        else
        {
            return element;
        }
    }

    /**
     * Parses with VWResolver as the entity resolver and VWXMLErrorHandler as the error handler.
     */
    private static Document parseXML(BufferedReader inputXML)
        throws IOException, SAXException, VWException, NumberFormatException, ParseException
    {
        try
        {
            return XMLHelper.parseDocumentViaDOM( new org.xml.sax.InputSource( inputXML ),
                    new VWResolver(),
                    new VWXMLErrorHandler(),
                    false);
        }
        finally
        {
            // The reader is closed whether parsing succeeds or throws, and any error from close is
            // dropped so it cannot replace the parse result or exception.
            if( inputXML != null )
                try
                {
                    inputXML.close();
                }
                catch( Exception e )
                {
                }
        }
    }
}
