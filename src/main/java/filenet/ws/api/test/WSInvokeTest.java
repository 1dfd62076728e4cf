/*
 * Command-line driver that gathers an endpoint, port type, operation and input message and passes
 * them to WSInvokeOperation.invokeTest. Arguments come from the command line or, when /inputfile
 * is given, from a VWCommandLineArgs built from that value instead. The message is taken from
 * inText or read from the file named by inFile. A missing value prints usage and ends the process.
 */
package filenet.ws.api.test;

import filenet.vw.integrator.adaptors.webservices.WSInvokeOperation;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class WSInvokeTest
{
    private static void printUsage(String errMsg)
    {
        if (errMsg != null)
        {
            System.err.println(errMsg);
        }
        System.out.println("WSInvokeTest /endPoint=xxx /portType=xxx " +
            "/operation=xxxx /inText=xxx");
        System.out.println("  OR /endpoint=xxx /portType=xxxx " +
            "/operation=xxxx /inFile=xxxx");
        System.out.println("  OR /inputfile=xxxx ");
        // Ends the JVM, which is what stops main at the first missing value.
        System.exit(0);
    }

    public static void main(String[] args)
    {
        try
        {
            VWCommandLineArgs c = new VWCommandLineArgs(args);

            if (c.isPresent("h") || c.isPresent("?") || c.isPresent("H"))
            {
                printUsage(null);
            }

            // The replacement drops all other command-line arguments, so every value must then
            // come from the input file.
            if (c.isPresent("inputfile"))
            {
                String inputFile = c.getParameter("inputfile");
                c = new VWCommandLineArgs(inputFile, false);
            }
    
            String endPoint = c.getParameter("endPoint");
            String portType = c.getParameter("portType");
            String operation = c.getParameter("operation");
            String inputMessage = null;
    
            // inText wins when both are given, and the file is then not read.
            if (c.isPresent("inText"))
            {
              inputMessage = c.getParameter("inText");
            }
            else if (c.isPresent("inFile"))
            {
              inputMessage = getFileContents(c.getParameter("inFile"));
            }
            // printUsage exits, so only the first missing value in this order is reported.
            if (endPoint == null)
              printUsage("endPoint is not specified.");
            if (portType == null)
              printUsage("portType is not specified");
            if (operation == null)
              printUsage("oepration is not specified");
            if (inputMessage == null)
              printUsage("no inputmessage!");
    
            WSInvokeOperation testInvoke = new WSInvokeOperation(
                null, null, 30000, true, null, 0L, 0L, null, false, 1);

            testInvoke.invokeTest(endPoint, portType, operation, inputMessage);
    
        }
        catch (Exception ex)
        {
            // Exceptions, including FileNotFoundException from getFileContents, are printed and
            // main returns normally.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the file's bytes decoded with the platform default charset; a missing file is
     * reported on stderr and then thrown as FileNotFoundException.
     */
    private static String getFileContents(String fileName)
        throws Exception
    {
        File f = new File(fileName);
        if (!f.exists())
        {
            System.err.println(fileName + " does not exist!");
            throw new FileNotFoundException(fileName);
        }
        
        FileInputStream inStream = new FileInputStream(f);
        int size = inStream.available();
        byte[] b = new byte[size];
        inStream.read(b);  // read all.
        return new String(b);
    }
        

}
