/*
 * Makes sure an application-client.xml descriptor declares JMS resource references for one queue
 * connection factory and one queue, and writes that file to disk. The entry method trims both
 * names and rewrites a leading java:comp/env/jms/ prefix to jms/. It then asks PathUtils where
 * META-INF/application-client.xml is. If nothing is found, the file is written under META-INF in
 * the first class-path directory not ending in WEB-INF. If a location is found and does not occur
 * in the class path string, the file there is updated in place. Existing files are parsed and
 * given any missing resource-ref, while new files are filled from a message template.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.api.VWResolver;
import filenet.vw.base.PathUtils;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

public class OASHelper {

    protected static final String m_className = "OASHelper";

    protected static Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator");

    private static boolean bNeed2DeleteFile = true;

    /**
     * MessageFormat fills {0} with the connection factory name and {1} with the queue name in
     * createFileInDir; the result is a single line that is pretty-formatted before it is written.
     */
    private static String APPCLIENT_XML_TEMPLATE = "<application-client>" + "<resource-ref><res-ref-name>{0}</res-ref-name><res-type>javax.jms.QueueConnectionFactory</res-type><res-auth>Container</res-auth></resource-ref>"
            + "<resource-ref><res-ref-name>{1}</res-ref-name><res-type>javax.jms.Queue</res-type><res-auth>Container</res-auth></resource-ref>" + "</application-client>";

    /**
     * A name starting with this 18-character prefix keeps only the rest behind jms/, so
     * java:comp/env/jms/MyQ becomes jms/MyQ.
     */
    private static final String OAS_PREFIX = "java:comp/env/jms/";

    /**
     * Returns whatever location PathUtils reports for META-INF/application-client.xml, or null
     * when the lookup throws anything; the caller treats null as "no descriptor found" and falls
     * back to the class-path directories.
     */
    private static String getCurrentPathNameForApplicationClientXML() {
        try {
            PathUtils p = new PathUtils();
            String s = p.getResourceLocation("META-INF" + File.separator + "application-client.xml");
            logger.finest(m_className, "getCurrentPath", "Found META-INF/application-client.xml at " + s);
            return s;
        } catch (Throwable t) {
            logger.finest(m_className, "getCurrentPath", t.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Splits java.class.path on the platform path separator and keeps each distinct existing
     * directory, in class-path order, skipping blank entries; returns null when the property is
     * unset or no directory qualifies. On Unix, "/app/classes:/app/lib.jar" yields only
     * /app/classes when that directory exists.
     */
    private static File[] getDirectoriesInClassPath() throws Exception {
        final String myPath = System.getProperty("java.class.path");

        if (myPath == null)
            return null;

        logger.finest(m_className, "getDirectoriesInClassPath", "Examining path=" + myPath);

        Vector v = new Vector(1);
        StringTokenizer stmp = new StringTokenizer(myPath, File.pathSeparator);
        String token = myPath; // init to entire path would be needed if no
                               // iteration.
        if (stmp.countTokens() > 0) {
            while (stmp.hasMoreTokens()) {
                token = stmp.nextToken();
                if (token != null)
                    token = token.trim();
                if (token == null || token.length() <= 0)
                    continue;
                File aFile = new File(token);
                // getCanonicalPath can throw IOException, which propagates to the caller; the
                // WEB-INF test uses the canonical form, so a relative or linked path still
                // matches.
                if (aFile.isDirectory() && !v.contains(aFile) && !aFile.getCanonicalPath().endsWith("WEB-INF")) {
                    v.add(aFile);
                }
            }
        }
        else {
            v.add(myPath);
        }
        if (v.size() == 0)
            return null;
        return (File[]) v.toArray(new File[0]);
    }

    /**
     * Creates parentDir/META-INF with mkdirs if needed and writes the descriptor there. Exceptions
     * inside the try are logged and swallowed, but building the method label calls
     * parentDir.getCanonicalPath() before the try, so that call can still throw.
     */
    private static void create_application_client_XML(String qCF, String qName, File parentDir) throws Exception {
        final String m_method = 
        	"create_application_client_XML" 
    		+ qCF + ","
    		+ qName + ","
    		+ parentDir.getCanonicalPath();

        try {
            // create META-INF directory
            File META_INF_DIR = new File(parentDir, "META-INF");
            if (!META_INF_DIR.exists()) {
                if (!META_INF_DIR.mkdirs())
                	logger.warning(m_className, m_method,"Failed to create" + META_INF_DIR.getCanonicalPath());
                else
                    logger.finest(m_className, m_method, "Created " + META_INF_DIR.getCanonicalPath());
            }
            // Rechecked after mkdirs because a failed creation is only logged; if META-INF is
            // still missing or is a plain file, nothing is written.
            boolean ok = (META_INF_DIR.exists() && META_INF_DIR.isDirectory());
            if (ok) {
                createFileInDir(qCF, qName, META_INF_DIR);
            }
        }
        catch (Exception e) {
            logger.throwing(m_className, m_method, e);
        }
        logger.exiting(m_className, m_method);
    }

    /**
     * Adds a resource-ref with the given res-ref-name, res-type and res-auth Container under the
     * root unless one with that name already exists. The first entry with a matching name decides
     * the outcome: with the same type nothing is added; with a different type a warning is logged
     * and nothing is added either, leaving the conflicting entry as it is. Later entries with the
     * same name are never inspected.
     */
    private static void checkNode(VWXMLWrapper xmlWrapper, String res_ref_name, String res_ref_type) {
    	final String m_method = "checkNode:" + res_ref_name + "," + res_ref_type;
        // See if this resource reference needs to be added to the
        // application client descriptor
        Node[] resource_refs = VWXMLWrapper.getNodesNamed(xmlWrapper.getRootNode(), "resource-ref");
        boolean bFound = false;
        int nRes = resource_refs == null ? 0 : resource_refs.length;
        for (int i = 0; i < nRes; i++) {
            Node r = resource_refs[i];
            String s = VWXMLWrapper.getNodeValue(r, "res-ref-name");
            logger.finest(m_className, m_method, "res-ref-name[" + Integer.toString(i) + "]=" + s);
            if (s != null && s.equals(res_ref_name)) {
                String t = VWXMLWrapper.getNodeValue(r, "res-type");
                logger.finest(m_className, m_method, "res-type[" + Integer.toString(i) + "]=" + t);
                if (t != null && t.equals(res_ref_type)) {
                    bFound = true;
                }
                else {
                    logger.warning(m_className, m_method, "Got a res-ref-name " + s + " that has res-type=" + t + " instead of " + res_ref_type);
                    return;
                }
                break;
            }
        }
        if (bFound) {
            logger.finest(m_className, m_method, "Not adding");
        }
        else {
            logger.finest(m_className, m_method, "adding");
            // create a new Node
            Node QCFResourceRefNode = xmlWrapper.createNodeNamed(xmlWrapper.getRootNode(), "resource-ref", null);
            xmlWrapper.createNodeNamed(QCFResourceRefNode, "res-ref-name", res_ref_name);
            xmlWrapper.createNodeNamed(QCFResourceRefNode, "res-type", res_ref_type);
            xmlWrapper.createNodeNamed(QCFResourceRefNode, "res-auth", "Container");
        }
    }

    /**
     * Writes parentDir/application-client.xml. An existing file is parsed and passed through
     * checkNode, first for the factory and then for the queue; a missing file is built from the
     * template. In both cases the text is pretty-formatted and overwrites the whole file.
     */
    private static void createFileInDir(String qCF, String qName, File parentDir) throws Exception, FileNotFoundException, IOException {
        final String m_method = "createFileInDir:" + qCF + "," + qName + "," + parentDir.getCanonicalPath();

        logger.entering(m_className, m_method);
        File appFile = new File(parentDir, "application-client.xml");
        String s = null;
        if (appFile.exists()) {
            logger.finest(m_className, m_method, "Found an existing one..");
            // It exists so parse it
            VWXMLWrapper xmlWrapper = new VWXMLWrapper(new FileInputStream(appFile), new VWResolver());
            checkNode(xmlWrapper, qCF, "javax.jms.QueueConnectionFactory");
            checkNode(xmlWrapper, qName, "javax.jms.Queue");
            s = xmlWrapper.toString();
        }
        else {
            s = java.text.MessageFormat.format(APPCLIENT_XML_TEMPLATE, new Object[] { qCF, qName });
        }
        s = VWStringUtils.xmlPrettyFormat(s);
        FileWriter w = null;
        try {
            w = new FileWriter(appFile);
            w.write(s);
        }
        finally {
            if (w != null)
                try {
                    w.close();
                }
                catch (Exception e) {
                }
        }
        if (bNeed2DeleteFile) {
            // TODO.. Add hook to Delete the file on exit
            // if need be
            logger.finest(m_className, m_method, "marked filed to be deleted on exit");
        }
        logger.exiting(m_className, m_method);
    }

    protected static void OC4JJMS_create_application_client_XML(String qCF, String qName) throws Exception {
        // Null or blank names end the call with no file touched; the trimmed values are what later
        // steps use.
        if (qCF == null || qName == null || ((qCF = qCF.trim()).length() == 0) || ((qName = qName.trim()).length() == 0))
            return;

        logger.entering(m_className, "OC4JJMS_create_application_client_XML");

        // indexOf returning 0 means the name starts with the prefix; for example
        // java:comp/env/jms/MyQCF becomes jms/MyQCF, while an already short jms/MyQCF is left
        // unchanged.
        if (qCF.indexOf(OAS_PREFIX) == 0) {
            qCF = "jms/" + qCF.substring(OAS_PREFIX.length());
        }
        if (qName.indexOf(OAS_PREFIX) == 0) {
            qName = "jms/" + qName.substring(OAS_PREFIX.length());
        }
        logger.finest(m_className, "OC4JJMS_create_application_client_XML", qCF + "," + qName);
        String curName = getCurrentPathNameForApplicationClientXML();
        if (curName == null) {
            File[] dirs = getDirectoriesInClassPath();
            if (dirs == null || dirs.length == 0)
                return;
            // Only the first qualifying class-path directory receives
            // META-INF/application-client.xml.
            File parentDir = dirs[0];
            create_application_client_XML(qCF, qName, parentDir);
        }
        else {
            logger.finest(m_className, "OC4JJMS_create_application_client_XML", "Got " + curName);
            String classpath = System.getProperty("java.class.path");
            // A located path that occurs inside the class path string is taken to come from a jar,
            // and nothing is written; otherwise the file's own directory is updated in place.
            if (classpath.indexOf(curName) >= 0) {
                logger.finest(m_className, "OC4JJMS_create_application_client_XML", "it's from a jar file!");
            }
            else {
                File parentDir = new File(curName).getParentFile();
                createFileInDir(qCF, qName, parentDir);
            }
        }
    }

    /**
     * Uses the first two arguments as factory and queue names, or sample prefixed names when fewer
     * than two are given; exceptions are printed, not rethrown.
     */
    public static void main(String[] args) {
        try {
            if (args.length >= 2)
                OC4JJMS_create_application_client_XML(args[0], args[1]);
            else
                OC4JJMS_create_application_client_XML("java:comp/env/jms/MyQCF", "java:comp/env/jms/MyQ");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
