/*
 * Exports workflow configuration objects to one XML document and imports such a document back into
 * a session, either replacing or merging with the existing data. Export builds an
 * eProcessConfiguration root with ApiVersion 4.0 and fills it from each supported object's own
 * toXML output. Import parses the text through XMLHelper and checks the root name. It then applies
 * system administration, user info records and system configuration children, in that order. Each
 * import step appends localized lines to one StringBuffer progress log, which is returned only on
 * success. The option bits pass through every import helper, and the static apiVersion read from
 * the root is consulted whenever ModelAttributes are parsed.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.base.XMLHelper;
import filenet.vw.base.logging.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is a static class that provides public named methods for performing data export and import via
 * XML documents.
 */
public final class VWXMLConfiguration {
	/**
	 * Selects the low nibble of an import option, which must hold exactly IMPORT_REPLACE or
	 * IMPORT_MERGE. Helpers compare the masked value, so 0x11 (replace plus exclude user info)
	 * gives 0x11 & 0x0F = 0x01 and still counts as replace.
	 */
	private static final int MASK_GROUP_1_OPTIONS = 0x0F;
	/**
	 * This is an option parameter for the importConfiguration and importConfigurationFromFile methods.
	 * This option means to import the configuration by overwriting the existing data.
	 */
    public final static int IMPORT_REPLACE = 0x01;
	/**
	 * This is an option parameter for the importConfiguration and importConfigurationFromFile methods.
	 * This option means to import the configuration by merging the imported data with the existing data.
	 */
	public final static int IMPORT_MERGE = 0x02;
    /**
     * Selects the high nibble, where flags such as IMPORT_EXCLUDE_USERINFO sit apart from the
     * replace or merge choice.
     */
    private final static int MASK_GROUP_2_OPTIONS = 0xF0;
	/**
	 * This is an option parameter for the importConfiguration and importConfigurationFromFile methods.
	 * This option means to ignore the user information data in the configuration.
	 */
    public final static int IMPORT_EXCLUDE_USERINFO = 0x10;
    
    /**
     * ApiVersion attribute of the document being imported. importConfiguration sets it before any
     * ModelAttributes element is parsed, and every import helper passes it to
     * parseXMLModelAttributes, so it is state shared by all calls of this class.
     */
    private static String apiVersion;
    
    public static String _get_FILE_DATE(){ return "$Date:   08 Jun 2005 17:16:04  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jsmith  $"; }
    public static String _get_FILE_REVISION(){ return "$Revision:   1.57  $"; }
    

    private static Logger logger = Logger.getLogger("filenet.vw.api");
    /**
     * Localized labels that name the import mode in the first line of the progress log.
     */
    private static VWString vstrImportOverwrite = new VWString ("vw.api.VWXMLConfiguration.ImportOverwrite","Overwrite");
    private static VWString vstrImportMerge = new VWString ("vw.api.VWXMLConfiguration.ImportMerge","Merge");

	/**
	 * Exports a configuration as an XML document and appends it to the given buffer.
	 * The user chooses what data is to be exported by passing an array of objects to this method.
	 * Currently only VWSystemConfiguration, VWSystemAdministration, VWUserInfo, VWLogDefinition,
	 * VWQueueDefinition, VWRosterDefinition, and VWStepProcessorInfoDefinition are supported for export.
	 *
	 * @param apiObjects  An array of one or more objects implementing the IVWtoXML interface.
	 * @param buffer  Where the XML characters are written.
	 * @exception VWException Encapsulates any error returned by this API.
	 */
	public static void exportConfiguration(IVWtoXML[] apiObjects, StringBuffer buffer) throws VWException
	{
		// The whole block is built before anything is appended, so on failure buffer is left
		// unchanged. Any exception, including the VWException makeXMLBlock throws for an empty
		// array, is rewrapped with only the original message kept.
		try
		{
			buffer.append(makeXMLBlock(apiObjects)); 
		}
		catch(Exception ex)
		{
			throw new VWException("vw.api.VWXMLConfigurationXMLWriteToFileError", " Exception writing XML to file, {0}.",ex.getMessage() );
		}
	}

        /**
	 * This is similar to exportConfiguration(IVWtoXML[] apiObjects, StringBuffer buffer).  The
	 * difference is that this method writes the configuration data to a file. That is,
	 * it opens the specified file, writes the XML, flushes, and closes the file.
	 *
	 * @param apiObjects An array of objects implementing the IVWtoXML interface.
	 *
	 * @param outputFile The name of the configuration file to receive the export data.
	 *
	 * @exception VWException Encapsulates any error returned by this API.
	 *    This includes errors specific to this method.
	 */
	public static void exportConfigurationToFile(IVWtoXML[] apiObjects, String outputFile) throws VWException
	{
		// The path is rejected before the file is opened, so a null or empty name creates no file.
		if (outputFile==null || outputFile.length()< 1)
				throw new VWException("vw.api.VWXMLConfigurationNullConfig","Configuration output file name is null or empty.");

		// Declared outside the try so that the finally block can close the stream even when
		// building or writing the XML fails after the file was opened.
		OutputStream ostream = null;
		try
		{
			// open the output file
			ostream = new FileOutputStream(outputFile);
			// Because the file is opened first, a failing makeXMLBlock leaves the file created and
			// empty. FileOutputStream truncates any existing file of that name.
			String buffer = makeXMLBlock(apiObjects);
			try
			{
				// Encodes as UTF-8 to match the encoding written in the XML declaration by
				// makeXMLBlock.
				Writer out = new OutputStreamWriter(ostream, "UTF8");				
				out.write(buffer);
				// OutputStreamWriter buffers characters, and the writer itself is not closed, so
				// this flush is what pushes the encoded bytes into ostream before the finally
				// block closes it.
				out.flush();
			}
			catch(Exception ex)
			{
				// Write errors are wrapped here and then caught again by the outer catch, which
				// wraps the message a second time under the write-to-file key.
				throw new VWException("vw.api.VWXMLConfigurationXMLWriteError", " Exception writing XML, {0}.",ex.getMessage() );
			}
		}
		catch(Exception ex)
		{
			throw new VWException("vw.api.VWXMLConfigurationXMLWriteToFileError", " Exception writing XML to file, {0}.",ex.getMessage() );
		}
		finally
		{
			// Close failures are ignored so that they cannot replace an exception already thrown
			// from the try block.
			if(ostream != null)
                try { ostream.close(); } catch (Exception e) {}
		}

	}

	/**
	 * Core import routine shared by the string and file entry points. It expects a parsed document
	 * whose root is eProcessConfiguration and carries a non-empty ApiVersion, and throws
	 * otherwise. Parts found in the document are applied in a fixed order: administration, then
	 * user info, then system configuration.
	 */
	protected static void importConfiguration(VWSession session, Document doc, int option, StringBuffer progressLog) throws Exception
	{
        Element configEle = doc.getDocumentElement();
        // validateConfigurationXML only checks the root element name. Problems deeper in the
        // structure surface later from the individual parse helpers.
        if(!validateConfigurationXML(doc, configEle)) {
            throw new VWException("vw.api.VWXMLConfigurationInvalidXMLDocument", 
               "Invalid configuration XML document");
        }
        // Stored in the static field before any helper runs, because parseXMLModelAttributes reads
        // it. DOM getAttribute returns an empty string for a missing attribute, and the next check
        // treats that as an invalid document.
        apiVersion = configEle.getAttribute("ApiVersion");
        
        if(apiVersion!=null && apiVersion.length()>0)
        {
            logger.finest("importConfiguration enter-- version=" + apiVersion);
            // getElementsByTagName searches the whole subtree, so a SystemAdministration element
            // at any depth counts. More than one is rejected instead of silently using the first.
            NodeList sysAdminList = configEle.getElementsByTagName("SystemAdministration");
            if(sysAdminList!=null && sysAdminList.getLength()>0)
            {
                if(sysAdminList.getLength() > 1)
                {
                            throw new VWException("vw.api.VWXMLConfigurationMultipleSysAdmin",
                            "Multiple system administrations detected in XML document");
                }
                VWSystemAdministration sysAdmin = session.fetchSystemAdministration();
                importSystemAdministration(sysAdmin, sysAdminList, option, progressLog);
            }
            
            // User info is imported unless the exclude bit is set. For example, option 0x12 gives
            // 0x12 & 0x10 = 0x10, so this block is skipped, while 0x02 gives 0 and the records are
            // imported.
            if((option & IMPORT_EXCLUDE_USERINFO) == 0) // Import user information records
            {
                NodeList userInfoList = configEle.getElementsByTagName("ArrayOfUserInfo");
                if(userInfoList!=null && userInfoList.getLength()>0)
                {
                    VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importConfigurationUserInfo", 
                        "Import user information\n");
                    progressLog.append(progLogMsg.toString());
                    VWSystemAdministration sysAdmin = session.fetchSystemAdministration();
                    // Each ArrayOfUserInfo element is parsed into records, and each record is
                    // saved on its own. Users that could not be fetched were already dropped by
                    // parseXMLUserInfoRecords, so every entry here is non-null.
                    for(int i=0; i<userInfoList.getLength(); i++)
                    {
                        VWUserInfo userInfoRecords[] = parseXMLUserInfoRecords(userInfoList.item(i), sysAdmin, option, progressLog);
                        if(userInfoRecords != null)
                        {
                            for(int k=0; k<userInfoRecords.length; k++)
                                userInfoRecords[k].save();
                        }
                    }
                    progLogMsg = new VWString("vw.api.VWXMLConfiguration.importConfigurationUserInfoEnd", 
                        "Import user information succeeded\n\n");
                    progressLog.append(progLogMsg.toString());
                }
            }
            
            NodeList sysConfigList = configEle.getElementsByTagName("SystemConfiguration");        
            if(sysConfigList!=null && sysConfigList.getLength()>0)
            {
                if(sysConfigList.getLength() > 1)
                {
                            throw new VWException("vw.api.VWXMLConfigurationMultipleSysConfig",
                            "Multiple system configurations detected in XML document");
                }
                // The system configuration is fetched once, filled by importSystemConfiguration
                // and then committed as a whole. commit reports problems as returned strings
                // rather than by throwing, so a non-null array is turned into one VWException that
                // lists them.
                VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
                importSystemConfiguration(sysConfig, sysConfigList, session, option, progressLog);
                String[] errors = sysConfig.commit();
                if(errors!=null)
                {
                        String error_str = "Errors occurred during commit:\n";
                        for(int i=0; i<errors.length; i++)
                            error_str = error_str + errors[i];
                        throw new VWException("vw.api.VWXMLConfigurationImportCommitError",
                        "{0}", error_str);
                }
            }
            else
            {
                // Without a SystemConfiguration wrapper, the root's direct children are dispatched
                // as if they were system configuration children, so a document holding only queue
                // or roster definitions still imports. getChildNodes also returns whitespace text
                // nodes, whose name #text matches no handler and is skipped.
                NodeList otherNodes = configEle.getChildNodes();
                if(otherNodes!=null && otherNodes.getLength()>0)
                {
                    VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
                    importConfigurationChildElements(otherNodes, sysConfig, session, option, progressLog);
                    String[] errors = sysConfig.commit();
                    if(errors!=null)
                    {
                            String error_str = "Errors occurred during commit:\n";
                            for(int i=0; i<errors.length; i++)
                                error_str = error_str + errors[i] + "\n";
                            throw new VWException("vw.api.VWXMLConfigurationImportCommitError",
                            "{0}", error_str);
                    }
                 }
            } 
            logger.finest("importConfiguration --");
        }
        else
        {
            throw new VWException("vw.api.VWXMLConfigurationInvalidXMLDocument", 
               "Invalid configuration XML document");
        }
    }

        /**
         * 
	 * This method imports the configuration defined by XML in a string into this VWSession according to the specified option.
	 *
	 * @param session A valid VWSession object to receive the imported configuration.
	 * 
	 * @param config An XML formatted string containing the configuration to be imported.
	 * 
	 * @param option Indicates how the configuration should be imported. Options available are
	 * <ul>
	 * <li>IMPORT_REPLACE - Replace the existing configuration data.
	 * <li>IMPORT_MERGE - Merge the configuration data with existing data.
	 * <li>IMPORT_EXCLUDE_USERINFO - Exclude the UserInfo data. Note, by default, UserInfo data is included in the import.
        *<li> These options may be "OR-ed": for example,
        * (int) VWXMLConfiguration.IMPORT_REPLACE | (int) VWXMLConfiguration.IMPORT_EXCLUDE_USERINFO 
	 * </ul>
	 *
	 * @return A String containing progress information about the import.
	 * 
	 * @exception VWException Encapsulates any error returned by this API.
	 * 
	 */
	public static String importConfiguration(VWSession session, String config, int option) throws VWException
	{
        // Arguments are checked in the order session, config, option, so the first invalid one
        // decides which exception is thrown.
        if(session == null)
			throw new VWException("vw.api.VWXMLConfigurationNullSession", "The VWSession is null.");
        if(config==null || config.length()< 1)
			throw new VWException("vw.api.VWXMLConfigurationNullConfig", "Configuration input is null or empty.");
		// Accepts only a replace or merge base in the low nibble. For example,
		// IMPORT_EXCLUDE_USERINFO alone (0x10) fails, because 0x10 & 0x0F = 0.
		if(!checkOption(option))
			throw new VWException("vw.api.VWXMLConfigurationInvalidOptoin", 
                "Invalid import option. Must specify IMPORT_MERGE or IMPORT_REPLACE combined with other options");

        Document doc = null;
        // Collects every step's messages and is returned only on success. When an exception is
        // thrown, the caller gets just its message and not the log.
        StringBuffer progressLog = new StringBuffer();
        VWString progLogMsg;
        try
        {
            logger.finest("importConfigurationFromString enter-- option=" + option);
            progLogMsg = new VWString("vw.api.VWXMLConfiguration.importConfigurationFromString", 
                "Import option: {1}\n\n");
            // The chosen label fills placeholder {1}. The Overwrite label is used when option
            // equals IMPORT_REPLACE, and the Merge label in every other case.
            progressLog.append(progLogMsg.toString(option==IMPORT_REPLACE ? vstrImportOverwrite : vstrImportMerge));
            
            // The string is read through a StringReader, so the parser receives characters
            // directly and the encoding named in the XML declaration plays no part in decoding.
            InputSource inSrc = new InputSource(new StringReader(config));
            doc = XMLHelper.parseDocumentViaDOM(inSrc, new VWResolver(), new VWXMLErrorHandler(), false);
            importConfiguration(session, doc, option, progressLog);
        }
        catch(Exception ex)
        {
            // Every failure, including VWExceptions raised by the helpers, is rewrapped under one
            // import-error key with the original message as {0}. Definitions already committed or
            // saved by earlier steps are not rolled back here.
            throw new VWException("vw.api.VWXMLConfigurationImportError", 
                " Exception during configuration import, {0}.", ex.getMessage());
        }
        progLogMsg = new VWString("vw.api.VWXMLConfiguration.importConfigurationFromStringEnd", 
            "\nImport configuration succeeded\n\n");
        progressLog.append(progLogMsg.toString());
        logger.finest("importConfigurationFromString -- ");
        return progressLog.toString();
	}

    /**
     * This method imports configuration from a file.  
     * Possible data import options include:
     * <UL>
     * <LI> either Overwrite the existing configuration data or merged the data with the existing configuration.
     * <LI> import or exclude user information records.
     * </UL>
     * 
     * @param session A valid VWSession handle.
     * @param inputFile Name of file containing configuration XML.
     * @param option Configuration import option.
     * @return A string containing progress information about the import.
     * @throws VWException
     */
	public static String importConfigurationFromFile(VWSession session, String inputFile, int option) throws VWException
	{
		if (session == null)
			throw new VWException("vw.api.VWXMLConfigurationNullSession", "The VWSession is null.");

		if (inputFile==null || inputFile.length()< 1)
			 throw new VWException("vw.api.VWXMLConfigurationNullConfig", "Configuration input is null or empty.");

		if (!checkOption(option))
			throw new VWException("vw.api.VWXMLConfigurationInvalidOptoin", "Invalid import option.");
        
        Document doc = null;
        StringBuffer progressLog = new StringBuffer();

		// Declared outside the try so that finally can close it whether parsing and import succeed
		// or fail.
		FileInputStream in = null;
		try
		{
            logger.finest("importConfigurationFromFile enter--, file= "
					+ inputFile + " option=" + option);
			VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importConfigurationFromFile", 
				"Import configuration from file \"{0}\"\nImport option: {1}\n\n");
			// Both placeholders are filled: {0} with the file name and {1} with the mode label,
			// chosen the same way as in the string variant.
			progressLog.append(progLogMsg.toString(inputFile, option==IMPORT_REPLACE ? vstrImportOverwrite : vstrImportMerge));
		
			in = new FileInputStream(inputFile);
			
            // An InputSource over a byte stream lets the parser detect the encoding from the XML
            // declaration, such as the UTF-8 that exportConfigurationToFile writes.
            InputSource inSrc = new InputSource(in);
            doc = XMLHelper.parseDocumentViaDOM(inSrc, new VWResolver(), new VWXMLErrorHandler(), false);
			importConfiguration(session, doc, option, progressLog);
		}
		catch (Exception ex)
		{
			// Same wrapping as the string variant, but under the import-from-file key.
			throw new VWException("vw.api.VWXMLConfigurationImportFromFileError",
				" Exception during import from file, {0}.", ex.getMessage());
		}
        
		finally
		{
			if(in != null)
				try { in.close(); } catch (Exception e) {}
		}
		
		VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importConfigurationFromFileEnd", 
			"\nImport configuration from file \"{0}\" succeeded\n\n");
		progressLog.append(progLogMsg.toString(inputFile));
		
        logger.finest("importConfigurationFromFile -- ");
		
		return progressLog.toString();
	}
	
	/**
	 * Builds the complete XML text in memory. It writes the declaration, then the
	 * eProcessConfiguration root in the configuration namespace with ApiVersion 4.0, then each
	 * supported object's XML, then one ArrayOfUserInfo block. 4.0 is the only version
	 * parseXMLModelAttributes accepts on import, so files from here can be read back.
	 */
	public static String makeXMLBlock(IVWtoXML[] apiObjects) throws VWException
	{
		// Null or zero-length arrays are rejected. An array holding only nulls or unsupported
		// types still yields a valid but empty root element.
		if(apiObjects == null || apiObjects.length <= 0)
			throw new VWException("vw.api.VWXMLConfigurationInvalidObject", "An invalid object was passed in to export.");

		StringBuffer tmpSBuf = new StringBuffer();
		tmpSBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		tmpSBuf.append("<eProcessConfiguration");
		tmpSBuf.append(" xmlns=\"http://filenet.com/vw/api/configuration/1.0\"\n");
		tmpSBuf.append("ApiVersion=\"4.0\">\n");
		if(apiObjects != null)
		{
			boolean bContainsUserInfo = false;
			// The first pass writes supported non-user objects in array order and only records
			// whether any user info is present. This keeps user records from being interleaved
			// with the other elements.
			for(int i=0; i<apiObjects.length; i++)
			{
				if(apiObjects[i] == null)
					continue;
				// Objects of any other IVWtoXML type are left out of the export without an error.
				if(apiObjects[i] instanceof VWSystemConfiguration
					|| apiObjects[i] instanceof VWSystemAdministration
					|| apiObjects[i] instanceof VWLogDefinition
					|| apiObjects[i] instanceof VWQueueDefinition
					|| apiObjects[i] instanceof VWRosterDefinition
					|| apiObjects[i] instanceof VWStepProcessorInfoDefinition)
				{
					apiObjects[i].toXML(tmpSBuf);
				}
				else if(apiObjects[i] instanceof VWUserInfo)
					bContainsUserInfo = true;
			}
			// user info records are written together inside a single array element
			if(bContainsUserInfo)
			{
				tmpSBuf.append("<ArrayOfUserInfo>\n");
				// The second pass writes every VWUserInfo with a tab indent inside the single
				// wrapper. Null entries fail instanceof and are skipped, so for example [queue,
				// user, null, user] writes the queue, then one ArrayOfUserInfo holding two users.
				for(int i1=0; i1<apiObjects.length; i1++)
				{
					if(apiObjects[i1] instanceof VWUserInfo)
						((VWUserInfo)apiObjects[i1]).toXML(tmpSBuf, "\t");
				}
				tmpSBuf.append("</ArrayOfUserInfo>\n");
			}
		}
		tmpSBuf.append("</eProcessConfiguration>\n");
		return tmpSBuf.toString();
	}

	/**
	 * Writes each entry of the table as an XML element with Name, KeyType, Type and IsArray
	 * attributes and one Value child per value.
	 *
	 * @param theTable The table to write; nothing is written if it is null or empty.
	 *
	 * @param keyType The field type of the table keys.
	 *
	 * @param theBuffer Where the XML characters are written.
	 *
	 * @param elementName The name of the XML element written for each entry.
	 *
	 * @param baseIndent The indent prefixed to each element.
	 *
	 * @exception VWException Encapsulates any error returned by this API.
	 */	
        protected static void hashtableToXML(Hashtable theTable, int keyType, StringBuffer theBuffer, String elementName, String baseIndent) throws VWException
	{
            
	    // The buffer is checked before the table, so a null buffer fails even for an empty table.
	    // A null or empty table then writes nothing.
	    if(theBuffer == null)
				throw new VWException("vw.api.VWAttributeInfoNullBuffer", 
					"buffer parameter cannot be null.");
            if(theTable == null || theTable.size() == 0)
			return;
            if(baseIndent == null)
			baseIndent = ""; // No indenting for xml blocks not deeply nested
		// Each nesting level adds one tab to the base indent. The element line uses INDENT_0, its
		// attributes INDENT_1 and its Value children INDENT_2.
		final String INDENT_0 = baseIndent;
		final String INDENT_1 = INDENT_0 + "\t";
		final String INDENT_2 = INDENT_1 + "\t";
            final String INDENT_3 = INDENT_2 + "\t";
            for(Enumeration theKeys = theTable.keys(); theKeys.hasMoreElements(); )
            {
            	Object nextKey = theKeys.nextElement();
                // Hashtable does not accept null values, so nextValue is non-null here. Entries
                // are written in the table's enumeration order, which is not sorted.
                Object nextValue = theTable.get(nextKey);
                theBuffer.append(INDENT_0 + "<" + elementName + "\n");
    	    // Array values become several Value children and other values a single one. IsArray
    	    // records which form was used, so parseXMLHashtable can rebuild either an Object[] or
    	    // a single object.
    	    boolean bIsArray = nextValue.getClass().isArray();

                // Type holds the integer field type derived from the value itself through
                // VWFieldType.getVWFieldType, while KeyType repeats the caller's keyType.
                // parseXMLHashtable decodes both.
                String sType = Integer.toString(VWFieldType.getVWFieldType(nextValue));
                theBuffer.append(INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(nextKey.toString()) + "\"\n");
                theBuffer.append(INDENT_1 + "KeyType" + "=\"" + Integer.toString(keyType) + "\"\n");
                theBuffer.append(INDENT_1 + "Type" + "=\"" + VWXMLHandler.toXMLString(sType) + "\"\n");
                theBuffer.append(INDENT_1 + "IsArray" + "=\"" + VWXMLHandler.booleanToString(bIsArray) + "\">\n");
                if(bIsArray)
		{
		    // Array values are treated as Object[], and each element is written as its own Value
		    // child.
		    int arrayCount = ((Object[])nextValue).length;
		    for(int i = 0; i < arrayCount; i++)
		    {
            		// Date elements are written as UTC strings through VWXMLUtil, so
            		// parseXMLHashtable can restore them with convertUTCStringToDate. Other
            		// elements use toString and are escaped by toXMLString.
            		if(((Object[])nextValue)[i] instanceof Date)
            		{
                		theBuffer.append(INDENT_2 + "<" + "Value" + ">"
                    		+ VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString(((Date)((Object[])nextValue)[i]))) + "</" + 
				    "Value" + ">\n");
            		}
            		else
                		theBuffer.append(INDENT_2 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(((Object[])nextValue)[i].toString()) + "</" + 
				    "Value" + ">\n");
		    }
                }
    	    else
    	    {
                    // Same Date rule for a single value. Example: key "k" mapped to Integer 5,
                    // with element name Location, yields a Location element with Name="k", the
                    // given keyType, the field type of 5, IsArray from booleanToString(false), and
                    // one Value child holding 5.
                    if(nextValue instanceof Date) {
                        theBuffer.append(INDENT_2 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date)nextValue)) + 
			    "</" + "Value" + ">\n");
                    }
                    else {
                        theBuffer.append(INDENT_2 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(nextValue.toString()) + "</" + 
			    "Value" + ">\n");
                    }
                }
            theBuffer.append(INDENT_0 + "</" + elementName + ">\n");
        }
    }
	
	 /**
	  * Applies the SystemAdministration element to sysAdmin. It returns quietly for an empty list
	  * and reads only the first item; importConfiguration has already rejected more than one.
	  */
	 protected static void importSystemAdministration(VWSystemAdministration sysAdmin, 
											NodeList sysAdminList,
											int option,
                                                             StringBuffer progressLog)
		throws Exception
	{
		if(sysAdminList.getLength() == 0)
			return;		
		if(sysAdmin==null)
			throw new VWException("vw.api.VWXMLConfigurationSysAdminNull",
				"The SystemAdministration object is null.");

		logger.finest("importSystemAdministration enter-- ");
		VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importSystemAdministration", 
			"Import system administration\n");
		progressLog.append(progLogMsg.toString());
		
		Element SystemAdminEle = (Element)sysAdminList.item(0);
		
		// Session timeout and statistics consolidation interval are overwritten only in replace
		// mode. Merge keeps the current values.
		if((option & MASK_GROUP_1_OPTIONS) == IMPORT_REPLACE)
		{
			String sessionTimeOutStr = SystemAdminEle.getAttribute("SessionTimeOut");
			if(sessionTimeOutStr!=null && sessionTimeOutStr.length()>0)
			{
				// Integer.parseInt throws NumberFormatException for non-numeric text. That aborts
				// the import, and the public entry point wraps the error.
				int sessionTimeOut = Integer.parseInt(sessionTimeOutStr);
				sysAdmin.setSessionTimeOut(sessionTimeOut);
			}
			
			String statsIntervalStr = SystemAdminEle.getAttribute("StatisticsConsolidationInterval");
			if(statsIntervalStr!=null && statsIntervalStr.length() >0)
			{
				int theInterval = Integer.parseInt(statsIntervalStr);
				sysAdmin.setStatisticsConsolidationInterval(theInterval);
			}
		}
		
		String systemWideFlagsStr = SystemAdminEle.getAttribute("SystemWideFlags");
		if(systemWideFlagsStr!=null && systemWideFlagsStr.length() >0)
		{
			int theSourceFlags = Integer.parseInt(systemWideFlagsStr);
			int resultFlags;
			// In merge mode the imported flags are combined with the current ones by
			// mergeSystemWideFlags. In replace mode the imported value is applied unchanged.
			if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
			{
				int targetFlags = sysAdmin.getSystemWideFlags();
				resultFlags = mergeSystemWideFlags(theSourceFlags, targetFlags);
			}
			else
				resultFlags = theSourceFlags;
			sysAdmin.setSystemFlags(resultFlags);
		}

		NodeList childNodes = SystemAdminEle.getChildNodes();
		int numChilds = childNodes.getLength();
		if(childNodes != null && numChilds > 0)
		{
			VWUserInfo[] userInfoRecords = null;
			for (int i = 0; i < numChilds; i++)
			{
				Node aNode = childNodes.item(i);
				// getNodeName returns the qualified name, so only ModelAttributes elements without
				// a prefix are recognised, which is how elements are written under the export's
				// default namespace.
				String nodeName = aNode.getNodeName(); // parse out just the name including the namespace
				if(nodeName.equals("ModelAttributes"))
				{
					// Merge keeps existing attribute values, except for the UDDI registry list,
					// which mergeAttributes combines. Replace hands the whole parsed table to
					// setAttributes.
					Hashtable attributes = parseXMLModelAttributes(aNode, apiVersion); 
					if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					{
						VWAttributeInfo theAttributeInfo = mergeAttributes(sysAdmin.getAttributeInfo(), attributes);
						sysAdmin.setAttributeInfo(theAttributeInfo);
					}
					else
						sysAdmin.setAttributes(attributes);
				}
			}
			// The commit happens once, after every ModelAttributes child has been applied.
			sysAdmin.commit();
		
			progLogMsg = new VWString("vw.api.VWXMLConfiguration.importSystemAdministrationEnd", 
				"Import system administration succeeded\n\n");
			progressLog.append(progLogMsg.toString());
			logger.finest("importSystemAdministration -- ");
		}
	}
	
    /**
     * Applies the scalar attributes of the first SystemConfiguration element to sysConfig, then
     * passes its children to importConfigurationChildElements. It does not commit;
     * importConfiguration commits sysConfig after it returns.
     */
    protected static void importSystemConfiguration(VWSystemConfiguration sysConfig, 
											NodeList sysConfigList,
											VWSession session,
											int option,
                                      StringBuffer progressLog)
		throws Exception
	{
		if(sysConfigList.getLength() == 0)
			return;
		if(sysConfig==null)
			throw new VWException("vw.api.VWXMLConfigurationSysConfigNull", "The SystemConfiguration object is null.");

		logger.finest("importSystemConfiguration enter-- option=" + option);
		
		boolean bReplace = (option & MASK_GROUP_1_OPTIONS) == IMPORT_REPLACE ? true : false;
					
		Element systemConfigEle = (Element)sysConfigList.item(0);
		String namespaceURL = systemConfigEle.getNamespaceURI();
		String loggingStateStr, maxDBOperationsStr, maxInstructionsStr, statisticsCollectionStr;	
		
		// The database-operation and instruction limits are replace-only; merge leaves the current
		// limits in place.
		if(bReplace) // Import replace only
		{
			// get the max database operations setting from the system configuration element
			maxDBOperationsStr = systemConfigEle.getAttribute("MaxDBOperations");
			if(maxDBOperationsStr!=null && maxDBOperationsStr.length()>0)
			{
				int maxDBOperation = Integer.parseInt(maxDBOperationsStr);
				sysConfig.setMaxDBOperations(maxDBOperation);
			}
	
			// get the max instructions setting from the system configuration element
			maxInstructionsStr = systemConfigEle.getAttribute("MaxInstructions");
			if(maxInstructionsStr!=null && maxInstructionsStr.length()>0)
			{
				int maxInstructions = Integer.parseInt(maxInstructionsStr);
				sysConfig.setMaxInstructions(maxInstructions);
			}
		}
	
		// get the logging state from the system configuration element
		loggingStateStr = systemConfigEle.getAttribute("LoggingState");
		if(loggingStateStr!=null && loggingStateStr.length()>0)
		{
			int loggingState = Integer.parseInt(loggingStateStr);
			// In replace mode the state is first reset to 0 and then set to the imported value. In
			// merge mode the imported bits are ORed into the current state, so bits are only
			// added: for example, current 0x3 with imported 0x4 gives 0x7.
			if(bReplace)
				sysConfig.setLoggingState(0, true);
			else
				loggingState |= sysConfig.getLoggingState();
			sysConfig.setLoggingState(loggingState, true);
		}
		
		
		// get the statistics collection setting from the system configuration element
		statisticsCollectionStr = systemConfigEle.getAttribute("StatisticsCollection");
		if(statisticsCollectionStr!=null && statisticsCollectionStr.length()>0)
		{
			boolean bStatisticCollection = VWXMLHandler.stringToBoolean(statisticsCollectionStr);
			// Merge ORs the two booleans, so collection ends up on if either side has it on.
			// Replace takes the imported value.
			if(!bReplace)
				bStatisticCollection |= sysConfig.getStatisticsCollection();
			sysConfig.setStatisticsCollection(bStatisticCollection);
		}
		
		// get the track attachment setting from the system configuration element
		String trackingAttachmentStr = systemConfigEle.getAttribute("TrackingAttachment");
		if(trackingAttachmentStr!=null && trackingAttachmentStr.length()>0)
		{
			boolean bTrackingAttachment = VWXMLHandler.stringToBoolean(trackingAttachmentStr);
			// Same OR rule for attachment tracking: merge can only switch it on, replace sets it
			// to the imported value.
			if(!bReplace)
				bTrackingAttachment |= sysConfig.getTrackAttachmentReferences();
			sysConfig.setTrackAttachmentReferences(bTrackingAttachment);
		}

		// import the child elements of this system configuration
		NodeList childNodes = systemConfigEle.getChildNodes();
		importConfigurationChildElements(childNodes, sysConfig, session, option, progressLog);
		logger.finest("importSystemConfiguration -- ");
    }

	/**
	 * Dispatches each child to its handler by exact node name. Unknown names, text nodes and
	 * comments are ignored. Single and array forms of a definition type share the same per-item
	 * handler. Children run in document order, so a ServerIdConfig only reaches queues or rosters
	 * that sysConfig returns at the moment it is processed.
	 */
	protected static void importConfigurationChildElements(NodeList childNodes,
													   VWSystemConfiguration sysConfig,
													   VWSession session,
													   int option,
                                             StringBuffer progressLog)
		throws Exception
	{
		int numChilds = childNodes.getLength();
		if(childNodes != null && numChilds > 0)
		{
			for (int i = 0; i < numChilds; i++)
			{
				Node aNode = childNodes.item(i);
				String nodeName = aNode.getNodeName(); // parse out just the name, no namespace consideration
				// ModelAttributes at this level follow the same merge or replace rule as for
				// system administration, but apply to sysConfig.
				if(nodeName.equals("ModelAttributes"))
				{
					Hashtable attributes = parseXMLModelAttributes(aNode, apiVersion); 
					if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					{
						VWAttributeInfo theAttributeInfo = mergeAttributes(sysConfig.getAttributeInfo(), attributes);
						sysConfig.setAttributeInfo(theAttributeInfo);
					}
					else
						sysConfig.setAttributes(attributes);
				}
				else if(nodeName.equals("LogDefinition"))
					importXMLLogDefinition(aNode, sysConfig, session, option, progressLog);
				else if(nodeName.equals("ArrayOfLogDefinition"))
					importXMLLogDefinitionArray(aNode, sysConfig, session, option, progressLog);
				else if(nodeName.equals("QueueDefinition"))
					importXMLQueueDefinition(aNode, sysConfig, session, option, progressLog);
				else if(nodeName.equals("ArrayOfQueueDefinition"))
					importXMLQueueDefinitionArray(aNode, sysConfig, session, option, progressLog);
				else if(nodeName.equals("RosterDefinition"))
					importXMLRosterDefinition(aNode, sysConfig, session, option, progressLog);
				else if(nodeName.equals("ArrayOfRosterDefinition"))
					importXMLRosterDefinitionArray(aNode, sysConfig, session, option, progressLog);
				else if(nodeName.equals("StepProcessorInfoDefinition"))
					importXMLStepProcessorInfoDefinition(aNode, sysConfig, option, progressLog);
				else if(nodeName.equals("ArrayOfStepProcessorInfoDefinition"))
					importXMLStepProcessorInfoDefinitionArray(aNode, sysConfig, option, progressLog);
				else if (nodeName.equals("ServerIdConfig"))
					importXMLServerIdConfig(aNode, sysConfig, option);
				else if (nodeName.equals("ArrayOfServerIdConfig"))
					importXMLServerIdConfigArray(aNode, sysConfig, option);
			}
		}
    }
	
	/**
	 * Reconciles a table's exposed fields with those in the document. Fields flagged as mandatory
	 * system fields in the document are skipped. Merge keeps matching fields and may only widen
	 * string lengths. Replace deletes a matching field and recreates it from the document. Fields
	 * not yet present are added in both modes.
	 */
	protected static void importXMLExposedFieldDefinitionArray(Node aExposedFieldNode,
															VWTableDefinition aTblDef,
															int option)
		throws VWException
	{
		VWExposedFieldDefinition importedExposedFieldDefs[] = 
			parseXMLExposedFieldDefinitionArray(aExposedFieldNode);
		if(importedExposedFieldDefs != null && importedExposedFieldDefs.length >0)
		{
			Vector colObjects = new Vector();
			VWExposedFieldDefinition theOrigExposedFieldDefs[] = aTblDef.getFields();
			if(theOrigExposedFieldDefs != null && theOrigExposedFieldDefs.length >0)
			{
				// In replace mode, every index that is not a mandatory system index is deleted
				// before fields are processed. Indexes then come back only from an
				// ArrayOfIndexDefinition processed after this.
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_REPLACE )
				{
					VWIndexDefinition theOrigIndexDefs[] =  aTblDef.getIndexes();
					if(theOrigIndexDefs != null && theOrigIndexDefs.length >0)
					{
						int i=0;
						for (i=0;i<theOrigIndexDefs.length;i++)
						{
							if(!theOrigIndexDefs[i].isMandatorySystemIndex())
								aTblDef.deleteIndexDefinition(theOrigIndexDefs[i].getName());
						}
					}
				}
				for(int i=0;i<importedExposedFieldDefs.length;i++)
				{
					String name = importedExposedFieldDefs[i].getName();
					boolean bFound = false;
					int foundIndex = 0;
					// Fields are matched by exact name with a linear search; foundIndex is only
					// meaningful when bFound is true.
					for (int j=0; j<theOrigExposedFieldDefs.length; j++)
					{
						if(name.equals(theOrigExposedFieldDefs[j].getName()))
						{
							bFound = true; foundIndex = j;
							break;
						}
					}
					if(!importedExposedFieldDefs[i].isMandatorySystemField())
					{
						if( bFound)
						{
							// Merge requires the existing field to have the same type and
							// otherwise throws. For string fields it only widens: existing length
							// 32 with imported 64 becomes 64, while imported 16 leaves 32.
							if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
							{
								if(importedExposedFieldDefs[i].getFieldType() != theOrigExposedFieldDefs[foundIndex].getFieldType())
								{
									throw new VWException("vw.api.VWXMLConfigurationExpFieldMismatch",
										"The type of exposed field {0} does not match existing exposed field type.",
										name);
								}
                                                            else if (importedExposedFieldDefs[i].getFieldType() == VWFieldType.FIELD_TYPE_STRING)
                                                            {
                                                                if (importedExposedFieldDefs[i].getLength() > 
                                                                    theOrigExposedFieldDefs[foundIndex].getLength())
                                                                {
                                                                    theOrigExposedFieldDefs[foundIndex].setLength(
                                                                        importedExposedFieldDefs[i].getLength());
                                                                }
                                                            }
                                                        }
							else
							{
								// Replace drops the existing field and queues the imported
								// definition to be created again below.
								aTblDef.deleteFieldDefinition(name);
								colObjects.add(importedExposedFieldDefs[i]);
							}
						}
						else
							colObjects.add(importedExposedFieldDefs[i]);
					}
				}
			}
			// New and replaced fields are marked changed and created together in one
			// createFieldDefinitions call.
			int sz = colObjects.size();
			if(sz >0 )
			{
				VWExposedFieldDefinition[] newDefs = new VWExposedFieldDefinition[sz];
				colObjects.copyInto(newDefs);
				for(int i=0; i<newDefs.length; i++)
					newDefs[i].setHasChanged(true);
				aTblDef.createFieldDefinitions(newDefs);
			}
		}
	}
	
	/**
	 * Reconciles a table's indexes with those in the document. Mandatory system indexes were
	 * already filtered out by the parser. Matching indexes that are system indexes are left alone.
	 * Other matches are merged by field names or replaced. Indexes not yet present are added.
	 */
	protected static void importXMLIndexDefinitionArray(Node aIndexNode,
														 VWTableDefinition aTblDef,
														 int option)
		throws VWException
	{
		// The parser binds each definition to aTblDef and returns null when no non-mandatory index
		// remains, which skips the whole method.
		VWIndexDefinition importedIndexDefs[] = parseXMLIndexDefinitionArray(aIndexNode, aTblDef);
		if(importedIndexDefs !=null && importedIndexDefs.length >0)
		{
			Vector colObjects = new Vector();
			VWIndexDefinition theOrigIndexDefs[] = aTblDef.getIndexes();
			if(theOrigIndexDefs != null && theOrigIndexDefs.length >0)
			{
				for(int i=0;i<importedIndexDefs.length; i++)
				{
					String name = importedIndexDefs[i].getName();
					boolean bFound = false;
					int foundIndex = 0;
					for (int j=0; j<theOrigIndexDefs.length; j++)
					{
						if(name.equals(theOrigIndexDefs[j].getName()))
						{
							bFound = true; 
							foundIndex = j;
							break;
						}
					}
					if(bFound)
					{
						// An existing system index with the same name is left untouched in both
						// modes.
						if(!theOrigIndexDefs[foundIndex].isSystemIndex())
						{
							if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
							{
								// Merge appends the imported field names that the existing index
								// lacks, keeping the existing order. For example, [A,B] merged
								// with [B,C] becomes [A,B,C].
								String[] origFieldNames = theOrigIndexDefs[foundIndex].getFieldNames();
								String[] importedFieldNames = importedIndexDefs[i].getFieldNames();
								
								Vector newFields = new Vector(Arrays.asList(origFieldNames));
								int importIndex;
								int origIndex;
								boolean found;
								for (importIndex=0; importedFieldNames!=null && importIndex<importedFieldNames.length; importIndex++)
								{
									found = false;
									for (origIndex=0; origFieldNames!=null && origIndex<origFieldNames.length; origIndex++)
									{
										if(importedFieldNames[importIndex].equals(origFieldNames[origIndex]))
										{
											found = true;
											break;
										}
									}
									if(!found)
										newFields.add(importedFieldNames[importIndex]);
								}
								theOrigIndexDefs[foundIndex].setFieldNames((String[])newFields.toArray(new String[0]));
							}
							else
							{
								// Replace deletes the index and queues the imported definition to
								// recreate it.
								aTblDef.deleteIndexDefinition(name);
								colObjects.add(importedIndexDefs[i]);
							}
						}
					}
					else
						colObjects.add(importedIndexDefs[i]);
				}
			}
			// New and replaced indexes are marked changed and created together.
			int sz = colObjects.size();
			if(sz >0 )
			{
				VWIndexDefinition[]newDefs =  new VWIndexDefinition[sz];
				colObjects.copyInto(newDefs);
				for(int i=0; i<newDefs.length; i++)
					newDefs[i].setHasChanged(true);
				aTblDef.createIndexDefinitions(newDefs);
			}
		}
    }

	/**
	 * Imports one LogDefinition. The target is a newly created definition when the name is absent,
	 * the existing one in merge mode, or the one returned by constructDefaultLogDef in replace
	 * mode. Child elements then update fields, indexes and security, and the result is passed to
	 * sysConfig.updateLogDefinition.
	 */
	protected static void importXMLLogDefinition(Node aLogNode,
												VWSystemConfiguration sysConfig,
												VWSession session,
												int option,
                                      StringBuffer progressLog)
		throws VWException, SAXException, NumberFormatException
	{
		if(aLogNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");

		Element logDefElem = (Element)aLogNode;
		String sLogName = logDefElem.getAttribute("Name");
		String sDesc = logDefElem.getAttribute("Description");
                
		VWLogDefinition aLogDef=null;
		logger.finest("importXMLLogDefinition enter -- log name=" 
				+ sLogName +" option="+option);
		VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLLogDefinition", 
			"Import event log \"{0}\"\n");
		progressLog.append(progLogMsg.toString(sLogName));

		if(sysConfig.getLogDefinition(sLogName) == null)
			aLogDef = sysConfig.createLogDefinition(sLogName);
		else if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE )
			aLogDef = sysConfig.getLogDefinition(sLogName);
		else
			aLogDef = sysConfig.constructDefaultLogDef(sLogName);
		
		// The description is set in both modes. A missing attribute yields the empty string from
		// getAttribute and overwrites the current text.
		aLogDef.setDescription(sDesc);
		
		NodeList childNodes = logDefElem.getChildNodes();
		String nodeName;
		int i;
		int childNodeCount = childNodes.getLength();
		for (i=0;i<childNodeCount;i++)
		{
			Node aChildNode = childNodes.item(i);
			nodeName = aChildNode.getNodeName();
			// Children are handled in document order. In replace mode the exposed-field step
			// deletes non-mandatory indexes, so index definitions that follow it recreate them.
			if(nodeName.equals("ArrayOfExposedFieldDefinition"))
				importXMLExposedFieldDefinitionArray(aChildNode, aLogDef, option);
			else if(nodeName.equals("ArrayOfIndexDefinition"))
				importXMLIndexDefinitionArray(aChildNode, aLogDef, option);
			else if(nodeName.equals("ReadSecurity"))
			{
				String readSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				// Merge joins the imported names, placed first, with the current list through
				// mergeArrays. Replace uses the imported list alone, which is null when no listed
				// user could be fetched.
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					readSecurity = mergeArrays(readSecurity, aLogDef.getReadSecurity());
				aLogDef.setReadSecurity(readSecurity);
			}
			else if(nodeName.equals("WriteSecurity"))
			{
				String writeSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					writeSecurity = mergeArrays(writeSecurity, aLogDef.getWriteSecurity());
				aLogDef.setWriteSecurity(writeSecurity);
			}
        }
        
        // Marked changed before being handed back to sysConfig.
        aLogDef.setHasChanged(true);
		sysConfig.updateLogDefinition(aLogDef);
		
		progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLLogDefinitionEnd", 
			"Import event log \"{0}\" succeeded\n\n");
		progressLog.append(progLogMsg.toString(sLogName));
		logger.finest("importXMLLogDefinition -- log name=" + sLogName);
	}

	/**
	 * Imports every LogDefinition found under an ArrayOfLogDefinition node and rejects a node with
	 * any other name. An element with no children returns at once.
	 */
	protected static void importXMLLogDefinitionArray(Node arrayNode,
												VWSystemConfiguration sysConfig,
												VWSession session,
												int option,
                                          StringBuffer progressLog)
		throws VWException, SAXException, NumberFormatException
	{
		if(arrayNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arrayNode.getNodeName().equals("ArrayOfLogDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfLogDefinition");

		if (!arrayNode.hasChildNodes())
				return;
		
		// getElementsByTagName matches LogDefinition elements at any depth below the array node,
		// not only direct children.
		NodeList logDefNodeList = ((Element)arrayNode).getElementsByTagName("LogDefinition");
		if (logDefNodeList == null)
				return;
		
		int childNodeCount = logDefNodeList.getLength();
		
        VWLogDefinition arrayOfLogDef[] = new VWLogDefinition[childNodeCount];
		for (int i=0; i<childNodeCount; i++)
			importXMLLogDefinition(logDefNodeList.item(i), sysConfig, session, option, progressLog);
	}

	/**
	 * Collects parameter definitions and ModelAttributes first, then rebuilds the operation. An
	 * existing operation with that name is deleted in both modes, so operations are never merged.
	 */
	protected static void importXMLOperationDefinition(Node aOpDefNode,
														VWQueueDefinition theQueue,
														int option)
		throws Exception
	{
		if(aOpDefNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		Element opDefElem = (Element)aOpDefNode;
		String sOpName = opDefElem.getAttribute("Name");
		String sOpDesc = opDefElem.getAttribute("Description");
		
		logger.finest("importXMLOperationDefinition enter -- name=" + sOpName);
		
		VWParameterDefinition arrayParamDef[] = null;
		Hashtable attributes = null;
		
		NodeList childNodes = opDefElem.getChildNodes();
		String nodeName;
		int i;
		int childNodeCount = childNodes.getLength();
		for (i=0;i<childNodeCount;i++)
		{
			Node aChildNode = childNodes.item(i);
			nodeName = aChildNode.getNodeName();
			
			if(nodeName.equals("ArrayOfParameterDefinition"))
				arrayParamDef = parseXMLParameterDefinitionArray(aChildNode);
			else if (nodeName.equals("ModelAttributes"))
                attributes = parseXMLModelAttributes(aChildNode, apiVersion);
			
		}
		
		VWOperationDefinition aOpDef=null;
		// Any VWException from getOperation is swallowed, and the operation is then treated as
		// absent.
		try { aOpDef = theQueue.getOperation(sOpName); } catch (VWException e) {}
		if(aOpDef !=null)
			theQueue.deleteOperation(sOpName);
		aOpDef = theQueue.createOperation(sOpName);
		aOpDef.setDescription(sOpDesc);
		
		if(arrayParamDef != null)
		{
			for (int j=0; j<arrayParamDef.length; j++)
				aOpDef.createParameter(arrayParamDef[j]);
		}
		if(attributes != null)
		{
			aOpDef.setAttributes(attributes);
		}
		logger.finest("importXMLOperationDefinition -- ");
	}

	/**
	 * Imports each OperationDefinition found below an ArrayOfOperationDefinition node, in document
	 * order, into queueDef.
	 */
	protected static void importXMLOperationDefinitionArray(Node arrayOperationNode,
														VWQueueDefinition queueDef,
														int option)
		throws Exception
	{
		if(arrayOperationNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arrayOperationNode.getNodeName().equals("ArrayOfOperationDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfRosterDefinition");
		if (!arrayOperationNode.hasChildNodes())
			return;
		
		NodeList opDefNodeList = ((Element)arrayOperationNode).getElementsByTagName("OperationDefinition");
		if (opDefNodeList == null)
			return;
		
		int i;
		int childNodeCount = opDefNodeList.getLength();
        for (i=0; i<childNodeCount; i++)
		{
			importXMLOperationDefinition(opDefNodeList.item(i), queueDef, option);
		}
	}

	/**
	 * Imports one QueueDefinition. The target is chosen as for log definitions: a new queue, the
	 * existing one in merge mode, or constructDefaultQueueDef in replace mode. Attributes and
	 * child elements are then applied, and the queue is passed to sysConfig.updateQueueDefinition.
	 */
	protected static void importXMLQueueDefinition(Node aQueueNode, 
											VWSystemConfiguration sysConfig,
											VWSession session,
											int option,
                                   StringBuffer progressLog)
		throws Exception
	{
		if(aQueueNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		Element queueDefElem = (Element)aQueueNode;
		String sQueueName = queueDefElem.getAttribute("Name");

		logger.finest("importXMLQueueDefinition enter-- queue name=" + sQueueName
				+ ", option=" + option);
		VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLQueueDefinition", 
			"Import queue \"{0}\"\n");
		progressLog.append(progLogMsg.toString(sQueueName));
	
		// The queue type defaults to 1 when the Type attribute is missing or empty. It is used
		// only when a queue is created or constructed, not for an existing queue in merge mode.
		int queueType = 1;
		String sQueueType = queueDefElem.getAttribute("Type");
		if(sQueueType!=null && sQueueType.length() > 0)
			queueType = Integer.parseInt(sQueueType);
	
		VWQueueDefinition aQueueDef=null;
		if(sysConfig.getQueueDefinition(sQueueName) == null)
			aQueueDef = sysConfig.createQueueDefinition(sQueueName, queueType);
		else if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE )
			aQueueDef = sysConfig.getQueueDefinition(sQueueName);
		else
        {
			aQueueDef = sysConfig.constructDefaultQueueDef(sQueueName, queueType);
        }

		// The connector flag changes only when the attribute is present; otherwise the target
		// keeps its current value.
		String isConnectorQueueStr = queueDefElem.getAttribute("IsConnectorQueue");
		if(isConnectorQueueStr!=null && isConnectorQueueStr.length() > 0)
		{
			boolean bIsConnectorQueue = VWXMLHandler.stringToBoolean(isConnectorQueueStr);
			aQueueDef.setIsConnectorQueue(bIsConnectorQueue);
		}

		String sDesc = queueDefElem.getAttribute("Description");
		aQueueDef.setDescription(sDesc);
		
		String serverIdStr = queueDefElem.getAttribute("ServerId");
		if(serverIdStr != null && serverIdStr.length() >0)
		{
			int serverId = Integer.parseInt(serverIdStr);
			// Negative server ids are ignored, so the queue keeps its current assignment.
			if (serverId >= 0)
				aQueueDef.setServerId(serverId);
		}

		NodeList childNodes = queueDefElem.getChildNodes();
		String nodeName;
		int i;
		int childNodeCount = childNodes.getLength();
		for (i=0;i<childNodeCount;i++)
		{
			Node aChildNode = childNodes.item(i);
			nodeName = aChildNode.getNodeName();
			
			if(nodeName.equals("ArrayOfExposedFieldDefinition"))
			{
				importXMLExposedFieldDefinitionArray(aChildNode, aQueueDef, option);
			}
			else if(nodeName.equals("ArrayOfIndexDefinition"))
				importXMLIndexDefinitionArray(aChildNode, aQueueDef, option);
			else if(nodeName.equals("ArrayOfOperationDefinition"))
				importXMLOperationDefinitionArray(aChildNode, aQueueDef, option);
			else if (nodeName.equals("ModelAttributes"))
			{
				// Queue ModelAttributes follow the usual rule: merge keeps existing values apart
				// from the UDDI registry list, replace sets the whole table.
				Hashtable attributes = parseXMLModelAttributes(aChildNode, apiVersion);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
				{
					VWAttributeInfo theAttributeInfo = mergeAttributes(aQueueDef.getAttributeInfo(), attributes);
					aQueueDef.setAttributeInfo(theAttributeInfo);
				}
				else
					aQueueDef.setAttributes(attributes);
			}
			else if(nodeName.equals("ReadSecurity"))
			{
				// Read and write security follow the same union-or-replace rule as for log
				// definitions.
				String readSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					readSecurity = mergeArrays(readSecurity, aQueueDef.getReadSecurity());
				aQueueDef.setReadSecurity(readSecurity);
			}
			else if(nodeName.equals("WriteSecurity"))
			{
				String writeSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					writeSecurity = mergeArrays(writeSecurity, aQueueDef.getWriteSecurity());
				aQueueDef.setWriteSecurity(writeSecurity);
			}
		}
        
        aQueueDef.setHasChanged(true);
		sysConfig.updateQueueDefinition(aQueueDef);
		
		progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLQueueDefinitionEnd", 
			"Import queue \"{0}\" succeeded\n\n");
		progressLog.append(progLogMsg.toString(sQueueName));
		logger.finest("importXMLQueueDefinition --");
	}

	/**
	 * Imports every QueueDefinition found below an ArrayOfQueueDefinition node, in document order.
	 */
	protected static void importXMLQueueDefinitionArray(Node arrayNode,
												  VWSystemConfiguration sysConfig,
												  VWSession session,
												  int option,
                                         StringBuffer progressLog)
		throws Exception
	{
		if(arrayNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arrayNode.getNodeName().equals("ArrayOfQueueDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfQueueDefinition");
		if (!arrayNode.hasChildNodes())
			return;
		
		NodeList queueDefNodeList = ((Element)arrayNode).getElementsByTagName("QueueDefinition");
		if (queueDefNodeList == null)
			return;
		
		int childNodeCount = queueDefNodeList.getLength();
		
        VWRosterDefinition arrayOfRosterDef[] = new VWRosterDefinition[childNodeCount];
		for (int i=0; i<childNodeCount; i++)
			importXMLQueueDefinition(queueDefNodeList.item(i), sysConfig, session, option, progressLog);
	}

	/**
	 * Imports one RosterDefinition, with the same target choice and child handling as queues but
	 * without operations or attributes. Rosters also accept a CreateSecurity list.
	 */
	protected static void importXMLRosterDefinition(Node aRosterNode,
											VWSystemConfiguration sysConfig,
											VWSession session,
											int option,
                                   StringBuffer progressLog)
		throws VWException, SAXException, NumberFormatException
	{
		if(aRosterNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");

		Element rosterDefElem = (Element)aRosterNode;
		String sRosterName = rosterDefElem.getAttribute("Name");
		String sDesc = rosterDefElem.getAttribute("Description");
		
		logger.finest("importXMLRosterDefinition enter" + " -- name=" + sRosterName);
		
		VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLRosterDefinition", 
			"Import roster \"{0}\"\n");
		progressLog.append(progLogMsg.toString(sRosterName));
		
		VWRosterDefinition aRosterDef=null;
		if(sysConfig.getRosterDefinition(sRosterName) == null)
			aRosterDef = sysConfig.createRosterDefinition(sRosterName);
		else if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
			aRosterDef = sysConfig.getRosterDefinition(sRosterName);
		else
			aRosterDef = sysConfig.constructDefaultRosterDef(sRosterName);
		
		aRosterDef.setDescription(sDesc);
		
		String serverIdStr = rosterDefElem.getAttribute("ServerId");
		if(serverIdStr != null && serverIdStr.length() > 0)
		{
			int serverId = Integer.parseInt(serverIdStr);
			// Only non-negative server ids are applied.
			if (serverId >= 0)
					aRosterDef.setServerId(serverId);
		}

		NodeList childNodes = rosterDefElem.getChildNodes();
		String nodeName;
		int i;
		int childNodeCount = childNodes.getLength();
		for (i=0; i<childNodeCount; i++)
		{
			Node aChildNode = childNodes.item(i);
			nodeName = aChildNode.getNodeName();
			
			if(nodeName.equals("ArrayOfExposedFieldDefinition"))
				importXMLExposedFieldDefinitionArray(aChildNode, aRosterDef, option);
			else if(nodeName.equals("ArrayOfIndexDefinition"))
				importXMLIndexDefinitionArray(aChildNode, aRosterDef, option);
			else if(nodeName.equals("ReadSecurity"))
			{
				String readSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					readSecurity = mergeArrays(readSecurity, aRosterDef.getReadSecurity());
				aRosterDef.setReadSecurity(readSecurity);
			}
			else if(nodeName.equals("WriteSecurity"))
			{
				String writeSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					writeSecurity = mergeArrays(writeSecurity, aRosterDef.getWriteSecurity());
				aRosterDef.setWriteSecurity(writeSecurity);
			}
			else if(nodeName.equals("CreateSecurity"))
			{
				// Create security uses the same union-or-replace rule as read and write security.
				String createSecurity[] = parseXMLSecurityList(aChildNode, session, progressLog);
				if((option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE)
					createSecurity = mergeArrays(createSecurity, aRosterDef.getCreateSecurity());
				aRosterDef.setCreateSecurity(createSecurity);
			}
		}

        aRosterDef.setHasChanged(true);
		sysConfig.updateRosterDefinition(aRosterDef);
		
		progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLRosterDefinitionEnd", 
			"Import roster \"{0}\" succeeded\n\n");
		progressLog.append(progLogMsg.toString(sRosterName));
		logger.finest("importXMLRosterDefinition --");
	}

	/**
	 * Imports every RosterDefinition found below an ArrayOfRosterDefinition node, in document
	 * order.
	 */
	protected static void importXMLRosterDefinitionArray(Node arrayNode,
													VWSystemConfiguration sysConfig,
													VWSession session,
													int option,
                                             StringBuffer progressLog)
		throws VWException, SAXException, NumberFormatException
	{
		if(arrayNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arrayNode.getNodeName().equals("ArrayOfRosterDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfRosterDefinition");
		if (!arrayNode.hasChildNodes())
				return;
		
		NodeList rosterDefNodeList = ((Element)arrayNode).getElementsByTagName("RosterDefinition");
		if (rosterDefNodeList == null)
				return;
		
		int childNodeCount = rosterDefNodeList.getLength();
        VWRosterDefinition arrayOfRosterDef[] = new VWRosterDefinition[childNodeCount];
		for (int i=0; i<childNodeCount; i++)
			importXMLRosterDefinition(rosterDefNodeList.item(i), sysConfig, session, option, progressLog);
	}

	/**
	 * Re-assigns a server id to an existing queue or roster named by Name, chosen by Type "queue"
	 * or "roster". Any other Type, including a missing one, matches neither branch and changes
	 * nothing. Names with no definition are skipped too.
	 */
	protected static void importXMLServerIdConfig(Node serverIdConfigNode, 
											VWSystemConfiguration sysConfig,
											int option)
		throws VWException
	{
		if(serverIdConfigNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		Element serverIdConfigElem = (Element)serverIdConfigNode;
		
		String serverIdStr = serverIdConfigElem.getAttribute("ServerId");
		if(serverIdStr != null && serverIdStr.length() > 0)
		{
			int iServerId = Integer.parseInt(serverIdConfigElem.getAttribute("ServerId"));
			// Negative ids are ignored, so, for example, ServerId -1 leaves the current assignment
			// in place.
			if(iServerId >= 0)
			{
				String sName = serverIdConfigElem.getAttribute("Name");
				String sType = serverIdConfigElem.getAttribute("Type");
				if(sType.equals("queue"))
				{
					VWQueueDefinition aQueueDef = sysConfig.getQueueDefinition(sName);
					if(aQueueDef != null)
						aQueueDef.setServerId(iServerId);
				} else if(sType.equals("roster"))
				{
					VWRosterDefinition aRosterDef = sysConfig.getRosterDefinition(sName);
					if(aRosterDef != null)
						aRosterDef.setServerId(iServerId);
				}
			}
		}
	}

	/**
	 * Applies each ServerIdConfig found below an ArrayOfServerIdConfig node, in document order.
	 */
	protected static void importXMLServerIdConfigArray(Node arrayServerIdConfNode, 
											VWSystemConfiguration sysConfig,
											int option)
		throws Exception
	{
		if(arrayServerIdConfNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arrayServerIdConfNode.getNodeName().equals("ArrayOfServerIdConfig"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfServerIdConfig");
		if (!arrayServerIdConfNode.hasChildNodes())
			return;
		NodeList serverIdConfigNodeList = ((Element)arrayServerIdConfNode).getElementsByTagName("ServerIdConfig");
		if (serverIdConfigNodeList == null)
			return;
		int childNodeCount = serverIdConfigNodeList.getLength();
		for (int i=0; i<childNodeCount; i++)
			importXMLServerIdConfig(serverIdConfigNodeList.item(i), sysConfig, option);
	}

	/**
	 * Imports one StepProcessorInfoDefinition, matched by name against the existing definitions.
	 * Merge only adds new definitions, as non-default types. Replace updates an existing match or
	 * creates a new one. A default type (bit 1 or bit 2) then demotes the current holder of that
	 * default. The remaining attributes are applied only when present.
	 */
	protected static void importXMLStepProcessorInfoDefinition(Node aSPInfoNode,
														VWSystemConfiguration sysConfig,
														int option,
                                                             StringBuffer progressLog)
		throws VWException, SAXException, NumberFormatException
	{
		if(aSPInfoNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		Element SPInfoDefElem = (Element)aSPInfoNode;
		String sSPInfoName = SPInfoDefElem.getAttribute("Name");
		
		logger.finest("importXMLStepProcessorInfoDefinition enter" 
				+ " -- name=" + sSPInfoName 
				+ " option=" + option);
		
		// Locations come from ArrayOfLocation as an integer-keyed table. The value stays null when
		// that element is missing, and null is then passed to setLocations.
		Hashtable theLocations=null;
		
		NodeList childNodes = SPInfoDefElem.getChildNodes();
		String nodeName;
		int i;
		int childNodeCount = childNodes.getLength();
		for (i=0;i<childNodeCount;i++)
		{
			Node aChildNode = childNodes.item(i);
			nodeName = aChildNode.getNodeName();
			
			if(nodeName.equals("ArrayOfLocation"))
				theLocations = parseXMLHashtable(aChildNode, VWFieldType.FIELD_TYPE_INT, "Location");
		}
	
		VWStepProcessorInfoDefinition spiDefs[] = sysConfig.getStepProcessorInfoDefinitions();
		boolean found = false;
		int foundIndex = -1;
		boolean bImportMerge = (option & MASK_GROUP_1_OPTIONS) == IMPORT_MERGE;
		for (i=0;spiDefs!=null && i<spiDefs.length; i++)
		{
			if(spiDefs[i].getName().equals(sSPInfoName))
			{
				found = true;
				foundIndex = i;
				break;
			}
		}
		
		// Merge leaves an existing step processor untouched, and no progress line is written for
		// it.
		if(found && bImportMerge)
			// Don't touch an existing step processor definition
			return;
		
		VWStepProcessorInfoDefinition aSPInfoDef=null;
		
		String idStr = SPInfoDefElem.getAttribute("Id");
		// -1 marks a missing Id or Type. Both are parsed only after the merge early return.
		int iSPInfoId = -1;
		if (idStr != null && idStr.length() >0)
			iSPInfoId = Integer.parseInt(idStr);
		
		String typeStr = SPInfoDefElem.getAttribute("Type");
		int iSPInfoType = -1;
		if (typeStr != null && typeStr.length() > 0)
			iSPInfoType = Integer.parseInt(typeStr);
		
		// Replacing an existing definition must not switch between the window family (1, 4) and
		// the web family (2, 8). For example, existing 4 with imported 8 throws, while existing 4
		// with imported 1 passes.
		if(found && !bImportMerge)
		{
			// compare the type to make sure it hasn't changed between windows (1, 4) and web (2, 8)
			int targetType = spiDefs[foundIndex].getProcessorType();
			boolean bMisMatchedType = false;
			if((targetType == 1 || targetType == 4)
				&& (iSPInfoType == 2 || iSPInfoType == 8))
			{
				bMisMatchedType = true;
			}
			if((targetType == 2 || targetType == 8)
				&& (iSPInfoType == 1 || iSPInfoType == 4))
			{
				bMisMatchedType = true;
			}
			if(bMisMatchedType)
				throw new VWException("vw.api.VWXMLConfigurationImportSPDefConflicatedType",
					"Conflicting step processor info definition type for {0}",
					sSPInfoName);
		}
		
		if(found)
			aSPInfoDef = spiDefs[foundIndex];
		else
		{
			// A new definition takes the imported Id only when it is positive and no existing
			// definition uses it. Otherwise it keeps whatever createStepProcessorInfoDefinition
			// assigned.
			aSPInfoDef = sysConfig.createStepProcessorInfoDefinition();
			aSPInfoDef.setName(sSPInfoName);
			
			if(iSPInfoId > 0)
			{
				boolean bFoundId = false;
				for (i=0;spiDefs!=null &&i<spiDefs.length; i++)
					if (spiDefs[i].getId() == iSPInfoId)
					{
						bFoundId = true;
						break;
					}
				if(!bFoundId)
					aSPInfoDef.setId(iSPInfoId);
			}
		}
		
		// Types of 0 or less, including the -1 for a missing Type, leave the processor type
		// unchanged.
		if(iSPInfoType > 0)
		{
			if(bImportMerge)
			{
				if(!found) // creating new ones only
				{
					// Merge creates new definitions as non-defaults: type 1 becomes 4 and type 2
					// becomes 8, so an import cannot take over an existing default.
					if((iSPInfoType & 1) == 1)
					{
						iSPInfoType &= ~1;
						iSPInfoType |= 4;
					}
					else if ((iSPInfoType & 2) == 2)
					{
						iSPInfoType &= ~2;
						iSPInfoType |= 8;
					}
					aSPInfoDef.setProcessorType(iSPInfoType);
				}
			}
			else // overwrite
			{
				// When a default type is imported, the first existing definition whose type is
				// exactly 1 is demoted to 4, or exactly 2 to 8 for the web default. The imported
				// definition then receives the default type, whether it is new or already existed.
				boolean bReplaceDefaultType = false;
				if((iSPInfoType & 1) == 1)
				{
					bReplaceDefaultType = true;
					// unset windows default for the sp definitions in system
					for (i=0;spiDefs!=null &&i<spiDefs.length; i++)
					{
						if(spiDefs[i].getProcessorType() == 1)
						{
							spiDefs[i].setProcessorType(4);
							break;
						}
					}
				}
				else if ((iSPInfoType & 2) == 2)
				{
					bReplaceDefaultType = true;
					for (i=0;spiDefs!=null && i<spiDefs.length; i++)
					{
						if(spiDefs[i].getProcessorType() == 2)
						{
							spiDefs[i].setProcessorType(8);
							break;
						}
					}
				}
				// Non-default imported types are applied only to a new definition; an existing one
				// keeps its current type.
				if(!found || bReplaceDefaultType) // creating new ones or replacing default type one
				{
					aSPInfoDef.setProcessorType(iSPInfoType);
				}
			}
		}
		
		// The application name is set even when the attribute is missing, becoming the empty
		// string. The numeric attributes below change only when present.
		String sAppName = SPInfoDefElem.getAttribute("ApplicationName");
		aSPInfoDef.setApplicationName(sAppName);
		
		String appTypeStr = SPInfoDefElem.getAttribute("AppType");
		if (appTypeStr != null && appTypeStr.length() > 0)
		{
			int iAppType = Integer.parseInt(appTypeStr);
			aSPInfoDef.setAppType(iAppType);
		}

		String widthStr = SPInfoDefElem.getAttribute("Width");
		if (widthStr != null && widthStr.length() > 0)
		{
			int iWidth = Integer.parseInt(widthStr);
			aSPInfoDef.setWidth(iWidth);
		}
		
		String heightStr = SPInfoDefElem.getAttribute("Height");
		if (heightStr != null && heightStr.length() > 0)
		{
			int iHeight = Integer.parseInt(heightStr);
			aSPInfoDef.setHeight(iHeight);
		}

		String defaultWebAppIdStr = SPInfoDefElem.getAttribute("DefaultWebAppId");
		if (defaultWebAppIdStr != null && defaultWebAppIdStr.length() > 0)
		{
			int iDefaultWebId = Integer.parseInt(defaultWebAppIdStr);
			aSPInfoDef.setDefaultWebAppId(iDefaultWebId);
		}


		String isolatedRegionWebAppIdStr = SPInfoDefElem.getAttribute("IsolatedRegionWebAppId");
		if (isolatedRegionWebAppIdStr != null && isolatedRegionWebAppIdStr.length() > 0)
		{
			int iIsolatedRegionWebAppId = Integer.parseInt(isolatedRegionWebAppIdStr);
			aSPInfoDef.setIsolatedRegionWebAppId(iIsolatedRegionWebAppId);
		}

		aSPInfoDef.setLocations(theLocations);
        aSPInfoDef.setHasChanged(true);
        VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.importXMLStepProcessorInfoDefinition", 
			"Import step processor info \"{0}\", type: {1} succeeded\n");
		// typeStr is the raw attribute text and may be empty.
		progressLog.append(progLogMsg.toString(sSPInfoName, typeStr));
		
		logger.finest("importXMLStepProcessorInfoDefinition"
				+ " -- name=" + sSPInfoName 
				+ " type=" + typeStr
				+ ", applicationName=" + sAppName );
	}

	/**
	 * Imports each StepProcessorInfoDefinition found below an ArrayOfStepProcessorInfoDefinition
	 * node, in document order.
	 */
	protected static void importXMLStepProcessorInfoDefinitionArray(Node arraySPInfoNode,
														VWSystemConfiguration sysConfig,
														int option,
                                                             StringBuffer progressLog)
		throws VWException, SAXException, NumberFormatException
	{
		if(arraySPInfoNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arraySPInfoNode.getNodeName().equals("ArrayOfStepProcessorInfoDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfRosterDefinition");
		if (!arraySPInfoNode.hasChildNodes())
				return;
		
		NodeList SPInfoDefNodeList = ((Element)arraySPInfoNode).getElementsByTagName("StepProcessorInfoDefinition");
		if (SPInfoDefNodeList == null)
				return;
		
		int i;
		int childNodeCount = SPInfoDefNodeList.getLength();

		for (i=0; i<childNodeCount; i++)
			importXMLStepProcessorInfoDefinition(SPInfoDefNodeList.item(i), sysConfig, option, progressLog);
	}

    /**
     * Parses the input and returns its root element without checking the root name, unlike the
     * import path.
     */
    protected static Element parseXMLConfiguration(InputSource inputSrc) throws IOException, SAXException, VWException, NumberFormatException {
        Document doc = XMLHelper.parseDocumentViaDOM(inputSrc, new VWResolver(), new VWXMLErrorHandler(), false);
        Element configEle = doc.getDocumentElement();
        return configEle;
    }
    
    /**
     * Wraps the reader in an InputSource and parses it the same way as the other overload.
     */
    protected static Element parseXMLConfiguration(BufferedReader inputXML) throws IOException, SAXException, VWException, NumberFormatException {
        return parseXMLConfiguration(new InputSource(inputXML));
    }
    
	/**
	 * Builds one exposed field definition from its attributes. Length and SourceType go through
	 * Integer.parseInt, so they are required: a missing one is the empty string and fails to
	 * parse. Any failure is reported as one VWException naming the field.
	 */
	protected static VWExposedFieldDefinition parseXMLExposedFieldDefinition(Node aEPDefNode) throws VWException
	{
		VWExposedFieldDefinition aFieldDefinitions = null;
                String efdName = "";
		try
		{
			Element efdElm = (Element) aEPDefNode;
			
			logger.finest("parseXMLExposedFieldDefinition enter --");
                        
			efdName = efdElm.getAttribute("Name");
			int efdType = VWFieldType.stringToType(efdElm.getAttribute("Type"));
			int efdLength = Integer.parseInt(efdElm.getAttribute("Length"));
			boolean bIsSystemField = VWXMLHandler.stringToBoolean(efdElm.getAttribute("IsSystemField"));
			boolean bIsMandatorySystemField = VWXMLHandler.stringToBoolean(efdElm.getAttribute("IsMandatorySystemField"));
			String sSourceName = efdElm.getAttribute("SourceName");
			int iSourceType = Integer.parseInt(efdElm.getAttribute("SourceType"));
			
			aFieldDefinitions = new VWExposedFieldDefinition(efdName, efdType, efdLength, bIsSystemField, sSourceName, iSourceType);
			aFieldDefinitions.setMandatorySystemField(bIsMandatorySystemField);
			logger.finest("parseXMLExposedFieldDefinition -- name=" 
					 + efdName
					 + ", type=" + efdType + ", isSystemField=" + bIsSystemField);
			return aFieldDefinitions;
		}
		catch (Exception ex)
		{
                    // efdName is read before the numeric parsing, so the message names the field
                    // whose later attribute failed.
                    throw new VWException("vw.api.VWXMLConfigurationParseFieldDefinitionWithName",
                        "Invalid field defintion XML. Failed to parse field {0}", efdName);

		}
	}
	
	/**
	 * Returns one definition per ExposedFieldDefinition descendant, in document order, possibly
	 * none. A single entry that fails to parse aborts the whole array.
	 */
	protected static VWExposedFieldDefinition[] parseXMLExposedFieldDefinitionArray(Node arrayOfEPDefNode) throws VWException
	{
		VWExposedFieldDefinition arrayOfFieldDefinitions[] = null;
		NodeList exposeFieldDefList = ((Element)arrayOfEPDefNode).getElementsByTagName("ExposedFieldDefinition");
		if(exposeFieldDefList != null)
		{
			int listSize = exposeFieldDefList.getLength();
			arrayOfFieldDefinitions = new VWExposedFieldDefinition[listSize];
			for (int j=0; j<listSize; j++)
			{
				// create an ExposedFieldDefinition for parsed out values			
				arrayOfFieldDefinitions[j] = parseXMLExposedFieldDefinition(exposeFieldDefList.item(j));
			}
		}
		
		return arrayOfFieldDefinitions;
	}
	
	/**
	 * Rebuilds a table written by hashtableToXML. Each elementTag element gives one entry: Name
	 * decoded by keyType, then its Value children decoded by the entry's Type attribute. IsArray
	 * decides whether the entry holds an Object[] or a single value.
	 */
	protected static Hashtable parseXMLHashtable(Node tableNode, int keyType, String elementTag)
		throws VWException
	{
		Hashtable theTable = new Hashtable();
		String sKeyVal, valueStr;
		Object oKeyVal = null, oVal;
		boolean bIsArray;
		int iType;

		try
		{
			NodeList childNodes = ((Element)tableNode).getElementsByTagName(elementTag);
			int childNodeCount = childNodes.getLength();
			for(int i=0; i<childNodeCount; i++)
			{
				Element aTableElem = (Element)childNodes.item(i);
				sKeyVal = aTableElem.getAttribute("Name");
				oKeyVal = null;
				
				// Key and value types are decoded by field type. FIELD_TYPE_TIME is handled as a
				// UTC date/time string.
				switch(keyType)
				{
					// Integer keys use new Integer; malformed text throws NumberFormatException,
					// which the generic catch below wraps.
					case VWFieldType.FIELD_TYPE_INT:
					{
						oKeyVal = new Integer(sKeyVal);
						break;
					}
					case VWFieldType.FIELD_TYPE_STRING:
					{
						oKeyVal = (sKeyVal!=null) ? (new String(sKeyVal)) : null;
						break;
					}
					case VWFieldType.FIELD_TYPE_BOOLEAN:
					{
						oKeyVal = new Boolean(sKeyVal);
						break;
					}
					case VWFieldType.FIELD_TYPE_FLOAT:
					{
						oKeyVal = new Double(sKeyVal);
						break;
					}
					// Time keys are decoded from UTC strings, matching the way hashtableToXML
					// writes Date values.
					case VWFieldType.FIELD_TYPE_TIME: // date/time
					{
						oKeyVal = VWXMLUtil.convertUTCStringToDate(sKeyVal);
						break;
					}
					// This is reached only while an entry is being read, so an unsupported keyType
					// goes unnoticed for a table with no entries.
					default:
					{
						throw new VWException("vw.api.VWSimpleTypeBadString", 
							"integer form of the field type is invalid: {0}", String.valueOf(keyType));
					}
				}

				// Type picks the decoder for every Value child of this entry. For example, the
				// integer field type with Value 5 yields Integer 5.
				iType = Integer.parseInt(aTableElem.getAttribute("Type"));
				bIsArray = VWXMLHandler.stringToBoolean(aTableElem.getAttribute("IsArray"));
				// getElementsByTagName also matches Value elements nested deeper inside this
				// entry.
				NodeList valList = aTableElem.getElementsByTagName("Value");
				
				int valListSize = valList.getLength();
				Object colVal[] = new Object[valListSize];
				for (int j=0; j<valListSize; j++) // for each Value element in this map entry
				{
					Element valElem = (Element)valList.item(j);
					// getNodeStringValue returns null for an element without text. The string case
					// turns that into "", the boolean case gives false, and the numeric cases fail
					// and are wrapped below.
					valueStr = getNodeStringValue(valElem);
					oVal = null;

					switch(iType)
					{
						case VWFieldType.FIELD_TYPE_INT:
						{
							oVal = new Integer(valueStr);
							break;
						}
						case VWFieldType.FIELD_TYPE_STRING:
						{
							oVal = (valueStr!=null) ? (new String(valueStr)) : "";
							break;
						}
						case VWFieldType.FIELD_TYPE_BOOLEAN:
						{
							oVal = new Boolean(valueStr);
							break;
						}
						case VWFieldType.FIELD_TYPE_FLOAT:
						{
							oVal = new Double(valueStr);
							break;
						}
						case VWFieldType.FIELD_TYPE_TIME: // date/time
						{
							oVal = VWXMLUtil.convertUTCStringToDate(valueStr);
							break;
						}
						default:
						{
							throw new VWException("vw.api.VWSimpleTypeBadString", 
								"integer form of the field type is invalid: {0}", String.valueOf(iType));
						}
					}
					colVal[j] = oVal;
				}
				
				// When IsArray is true the whole Object[] is stored. Otherwise only the first
				// value is stored, and an entry with no Value child fails with an index error that
				// the generic catch wraps.
				if(bIsArray)
					theTable.put(oKeyVal, colVal);
				else
					theTable.put(oKeyVal, colVal[0]);
			}
		}
                catch(VWException ex)
                {
                    // VWExceptions from the type switches pass through unchanged so their specific
                    // messages survive. Every other failure becomes one generic parse error naming
                    // elementTag.
                    throw ex;
                }
		catch(Exception ex)
		{
			throw new VWException("vw.api.VWXMLConfigurationParseHashtable",
				"Failed to parse {0} hashtable XML", elementTag);
		}
		return theTable;	
	}

	/**
	 * Builds index definitions bound to tblDef and skips any flagged IsMandatorySystemIndex.
	 * Returns null, not an empty array, when no definition is left.
	 */
	protected static VWIndexDefinition[] parseXMLIndexDefinitionArray(Node arrayOfIndexDefNode,
			VWTableDefinition tblDef) throws VWException
	{
		VWIndexDefinition arrayOfIndexDefinitions[] = null;
		NodeList indexDefList = ((Element)arrayOfIndexDefNode).getElementsByTagName("IndexDefinition");
		if(indexDefList != null)
		{
			Vector colIndexDef = new Vector();
			int listSize = indexDefList.getLength();
			for (int j=0; j<listSize; j++)	
			{
				Element idxElm = (Element) indexDefList.item(j);
				String idxName = idxElm.getAttribute("Name");
				boolean bIsSystemIndex = VWXMLHandler.stringToBoolean(idxElm.getAttribute("IsSystemIndex"));
				boolean bIsMandatorySystemIndex = VWXMLHandler.stringToBoolean(idxElm.getAttribute("IsMandatorySystemIndex"));
				if(!bIsMandatorySystemIndex)
				{
					NodeList fieldNames = idxElm.getElementsByTagName("FieldNames");
					// Only the first FieldNames element of each index is read. Its Value texts, in
					// document order, become the index field names.
					Element fieldNamesElm = (Element)fieldNames.item(0);
					
					NodeList fieldNameList = ((Element)fieldNames.item(0)).getElementsByTagName("Value");
					int fieldNameListSize = fieldNameList.getLength();
					String theFieldNames[] = new String[fieldNameListSize];
					for(int k=0; k<fieldNameListSize; k++) 
					{		
						Element valueNode = (Element)fieldNameList.item(k);
						theFieldNames[k] = getNodeStringValue(valueNode); 
					}
					VWIndexDefinition aIndexDefinition = new VWIndexDefinition(idxName, theFieldNames, bIsSystemIndex, tblDef);
					aIndexDefinition.setMandatorySystemIndex(bIsMandatorySystemIndex);
					colIndexDef.add(aIndexDefinition);
				}
			}
			
			int vectorSize = colIndexDef.size();
			if(vectorSize > 0)
			{
				arrayOfIndexDefinitions = new VWIndexDefinition[vectorSize];
				colIndexDef.copyInto((Object[]) arrayOfIndexDefinitions);
			}
		}
		
		return arrayOfIndexDefinitions;
	}

	/**
	 * Accepts only ApiVersion "4.0", the value makeXMLBlock writes, and delegates to
	 * VWXML_CUR_parser. Any other value throws a version error. Import helpers call it with the
	 * static apiVersion.
	 */
	protected static Hashtable parseXMLModelAttributes(Node aNode, String verStr)
		throws VWException, SAXException, NumberFormatException
	{
		if(verStr.equals("4.0"))
		{
			return VWXML_CUR_parser.parseXMLModelAttributes(aNode);
		}
		else
		{
			throw new VWException("vw.api.VWXMLConfigurationBadAPIVersion",
				"The XML file contains an ApiVersion attribute, {0}, " 
				+ "Which cannot be parsed by this version of the PW API.", verStr);
		}
	}
	
    /**
     * Builds one parameter definition. The Type and Mode strings are decoded by VWFieldType and
     * VWModeType, and IsArray by stringToBoolean.
     */
    protected static VWParameterDefinition parseXMLParameterDefinition(Node aParamDefNode)
		throws VWException, SAXException
	{
		if(aParamDefNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");

			Element paramDefElem = (Element)aParamDefNode;
			
			String sParamName = paramDefElem.getAttribute("Name");
			String sParamDesc = paramDefElem.getAttribute("Description");
			int iParamType = VWFieldType.stringToType(paramDefElem.getAttribute("Type") );
			int iMode = VWModeType.stringToType(paramDefElem.getAttribute("Mode") );
			boolean isArray = VWXMLHandler.stringToBoolean(paramDefElem.getAttribute("IsArray") );
			VWParameterDefinition aParameterDef = new VWParameterDefinition(sParamName, iMode, iParamType, isArray, sParamDesc);
			return aParameterDef;
	}
	
    /**
     * Returns null when the node has no children, otherwise one definition per Parameter
     * descendant, in document order.
     */
    protected static VWParameterDefinition[] parseXMLParameterDefinitionArray(Node arrayParamDefNode)
		throws VWException, SAXException
	{
		if(arrayParamDefNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		
		if	(!arrayParamDefNode.getNodeName().equals("ArrayOfParameterDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfParameterDefinition");
		if (!arrayParamDefNode.hasChildNodes())
				return null;
		
		NodeList paramDefNodeList = ((Element)arrayParamDefNode).getElementsByTagName("Parameter");
		if (paramDefNodeList == null)
				return null;
		
		int i;
		int childNodeCount = paramDefNodeList.getLength();
		
        VWParameterDefinition arrayOfParameterDef[] = new VWParameterDefinition[childNodeCount];
        

		for (i=0;i<childNodeCount;i++)
		{
			arrayOfParameterDef[i] = parseXMLParameterDefinition(paramDefNodeList.item(i));
		}
		return arrayOfParameterDef;
	}

	/**
	 * Resolves each Value text as a user through session.fetchUserInfo and keeps only the names
	 * that resolve. A fetch failure is written to the progress log with indented reason lines, and
	 * that user is skipped.
	 */
	protected static String[] parseXMLSecurityList(Node aSecurityNode, 
                                        VWSession session, StringBuffer progressLog)
		throws VWException, SAXException
	{
		NodeList securityNodeList = ((Element)aSecurityNode).getElementsByTagName("Value");
		int i;
		int listSize = securityNodeList.getLength();
		
        String securityList[] = null;
        Vector securityCol = new Vector();
		for(i=0; i<listSize; i++)
		{
			Node valueNode = securityNodeList.item(i);
			String userName = getNodeStringValue(valueNode);
			
            VWUserInfo userInfo = null;
            
            try 
            {
                userInfo = session.fetchUserInfo(userName);
            } catch(Exception ex) 
            {
                VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.parseXMLSecurityListSkipUser", 
                    "    Import security: skip user \"{0}\" due to the following reason\n");
                progressLog.append(progLogMsg.toString(userName));
                progressLog.append("    " + ex.getLocalizedMessage() + "\n");
            }
			if(userInfo != null)
                        {
				securityCol.add(userName);
                        }
		}
		// Returns null, not an empty array, when no name survives. In replace mode the caller then
		// sets a null security list.
		if(securityCol != null && securityCol.size() > 0)
		{
			securityList = new String[securityCol.size()];
			securityCol.copyInto((Object[]) securityList);
		}
		
		return securityList;
	}
	
	/**
	 * Strict variant: every numeric attribute is required and goes through Integer.parseInt. The
	 * definition is built from Id, Type, Name, AppType, the locations, Width, Height and
	 * ApplicationName.
	 */
	protected static VWStepProcessorInfoDefinition parseXMLStepProcessorInfoDefinition(Node aSPInfoNode)
		throws VWException, SAXException, NumberFormatException
	{
		if(aSPInfoNode == null)
				throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		
		Element SPInfoDefElem = (Element)aSPInfoNode;
		
		String sSPInfoName = SPInfoDefElem.getAttribute("Name");
		int iSPInfoId = Integer.parseInt(SPInfoDefElem.getAttribute("Id"));
		int iSPInfoType = Integer.parseInt(SPInfoDefElem.getAttribute("Type"));
		String sAppName = SPInfoDefElem.getAttribute("ApplicationName");
		int iAppType = Integer.parseInt(SPInfoDefElem.getAttribute("AppType"));
		boolean isDefaultType = VWXMLHandler.stringToBoolean(SPInfoDefElem.getAttribute("IsDefaultType"));
		int iWidth = Integer.parseInt(SPInfoDefElem.getAttribute("Width"));
		int iHeight = Integer.parseInt(SPInfoDefElem.getAttribute("Height"));
		int iDefaultWebId = Integer.parseInt(SPInfoDefElem.getAttribute("DefaultWebAppId"));
		int iIsolatedRegionWebAppId = Integer.parseInt(SPInfoDefElem.getAttribute("IsolatedRegionWebAppId"));
			
		Hashtable theLocations=null;
		
		NodeList childNodes = SPInfoDefElem.getChildNodes();
		String nodeName;
		int i;
		int childNodeCount = childNodes.getLength();
		for (i=0;i<childNodeCount;i++)
		{
			Node aChildNode = childNodes.item(i);
			nodeName = aChildNode.getNodeName();
			
			if(nodeName.equals("ArrayOfLocation"))
				theLocations = parseXMLHashtable(aChildNode, VWFieldType.FIELD_TYPE_INT, "Location");
		}
	
		VWStepProcessorInfoDefinition aSPInfoDef = new VWStepProcessorInfoDefinition(iSPInfoId,
											iSPInfoType, sSPInfoName, iAppType, theLocations, iWidth, iHeight, sAppName);
			
		return aSPInfoDef;
	}
	
	/**
	 * Returns null when the node has no children, otherwise one parsed definition per
	 * StepProcessorInfoDefinition descendant.
	 */
	protected static VWStepProcessorInfoDefinition[] parseXMLStepProcessorInfoDefinitionsArray(Node arraySPInfoNode)
		throws VWException, SAXException, NumberFormatException
	{
		if(arraySPInfoNode == null)
				throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arraySPInfoNode.getNodeName().equals("ArrayOfStepProcessorInfoDefinition"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
									"Node parameter is not ArrayOfRosterDefinition");
		if (!arraySPInfoNode.hasChildNodes())
				return null;
		
		NodeList SPInfoDefNodeList = ((Element)arraySPInfoNode).getElementsByTagName("StepProcessorInfoDefinition");
		if (SPInfoDefNodeList == null)
				return null;
		
		int i;
		int childNodeCount = SPInfoDefNodeList.getLength();
		
        VWStepProcessorInfoDefinition arrayOfSPInfoDef[] = new VWStepProcessorInfoDefinition[childNodeCount];
        

		for (i=0;i<childNodeCount;i++)
		{
			arrayOfSPInfoDef[i] = parseXMLStepProcessorInfoDefinition(SPInfoDefNodeList.item(i));
		}
		return arrayOfSPInfoDef;
	}

	/**
	 * Builds or updates the user info record described by one UserInfo element. A user that cannot
	 * be fetched is skipped and logged, and null is returned. Otherwise each field is applied
	 * under the replace-or-fill-gaps rule chosen by the option. The record is returned unsaved;
	 * importConfiguration saves it.
	 */
	protected static VWUserInfo parseXMLUserInfoRecord(Node aNode, VWSystemAdministration sysAdmin, 
									int option, StringBuffer progressLog)
		throws VWException, SAXException
	{
		if(aNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		Element anElement = (Element) aNode;
		
		String domainName = anElement.getAttribute("UserDomain");
		String userName = anElement.getAttribute("UserName");
		VWUserInfo userInfo = null;
        boolean bUserExist = false;
        try
        {
            // A thrown fetch means the user is skipped. The reason goes to the progress log, and
            // the null result is dropped by parseXMLUserInfoRecords.
            userInfo = sysAdmin.fetchUserInfo(userName);
            bUserExist = true;
        }
        catch(Exception ex)
        {
            VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.parseXMLUserInfoRecordSkipUser", 
                "    Import user Information: skip user \"{0}\" due to the following reason\n");
            progressLog.append(progLogMsg.toString(userName));
            progressLog.append("    " + ex.getLocalizedMessage() + "\n");
        }

		if(bUserExist)
		{
			// A fetch that succeeds but returns null means no record exists yet, so one is created
			// from the document's domain and user name.
			if(userInfo==null)
				userInfo = sysAdmin.createUserInfoByDomain(domainName, userName);
			if(userInfo == null)
				throw new VWException("vw.api.VWXMLConfigurationNullUserInfo", 
					"Unable to fetch/create UserInfo record for user \"{0}\".", userName);

			// Replace overwrites each value, while merge only fills gaps. Email is set only when
			// the current one is empty. Notification flags are set only when the current flags are
			// 0 and the imported ones are positive: current 0 with imported 3 sets 3, but current
			// 2 keeps 2.
			boolean bImportReplace = ((option & MASK_GROUP_1_OPTIONS) == IMPORT_REPLACE);
			String emailAddress = anElement.getAttribute("EmailAddress");
			if(bImportReplace || (userInfo.getEMailAddress() == null || userInfo.getEMailAddress().length() <= 0))
				userInfo.setEMailAddress(emailAddress);

			String notificationFlagsStr = anElement.getAttribute("NotificationFlags");
			if(notificationFlagsStr!=null && notificationFlagsStr.length()>0)
			{
				int notificationFlags = Integer.parseInt(notificationFlagsStr);
				if(bImportReplace || (notificationFlags>0 && userInfo.getNotificationFlags() ==0))
					userInfo.setNotificationFlags(notificationFlags);
			}
				
			// Server assignment is replace-only, and only values above -1 are applied.
			if(bImportReplace) // Import replace only
			{
				String serverIdStr = anElement.getAttribute("ServerId");
				if(serverIdStr!=null && serverIdStr.length()>0)
				{
					int serverId = Integer.parseInt(serverIdStr);
					if(serverId > -1)
						userInfo.setServerAssignment(serverId);
				}
			}
			
			String proxyUserDomain = anElement.getAttribute("ProxyUserDomain");
			String proxyUserName = anElement.getAttribute("ProxyUserName");
			// The proxy user is set in replace mode, or when none is set yet. If setting it
			// throws, the proxy is cleared and the reason logged, so the record still imports.
			if(proxyUserName!=null && proxyUserName.length()>0)
			{
                try
                {
                    if(bImportReplace || (userInfo.getProxyUserName() == null || userInfo.getProxyUserName().length() == 0))
                            userInfo.setProxyUserNameByDomain(proxyUserDomain, proxyUserName);
                }
                catch(Exception ex)
                {
                    userInfo.setProxyUserName(null);
                    VWString progLogMsg = new VWString("vw.api.VWXMLConfiguration.parseXMLUserInfoRecordSkipProxyUser", 
                        "    Import user Information \"{0}\": skip proxy user \"{1}\" due to the following reason\n");
                    progressLog.append(progLogMsg.toString(userName, proxyUserName));
                    progressLog.append("    " + ex.getLocalizedMessage() + "\n");
                }
            }
			else
                        {
				if (anElement.hasAttribute("ProxyUserName"))
				{}
				// With no proxy user in the document, replace clears the proxy and merge leaves it
				// as it is.
				if(bImportReplace)
					userInfo.setProxyUserNameByDomain(proxyUserDomain, null);
			}
					
			Hashtable fields = null;
			NodeList childNodes = anElement.getChildNodes();
			int i;
			int childNodeCount = childNodes.getLength();
			for (i=0; i<childNodeCount; i++)
			{
				Node aChildNode = childNodes.item(i);
				String nodeName = aChildNode.getNodeName();
				
				if(nodeName.equals("Fields"))
				{
					// Fields are read as a string-keyed table. Merge skips keys already in the
					// record's fieldsHash; replace writes every imported key.
					fields = parseXMLHashtable(aChildNode, VWFieldType.FIELD_TYPE_STRING, "Field");
					for(Enumeration enumeration = fields.keys(); enumeration.hasMoreElements();)
					{
						String key = (String)enumeration.nextElement();
						
						if(!bImportReplace &&  userInfo.fieldsHash!=null && userInfo.fieldsHash.containsKey(key))
								continue;
						userInfo.setFieldValue(key, fields.get(key));
					}
				}
			}
			return userInfo;		
		}
		return userInfo;
	}
	
	/**
	 * Parses every UserInfo descendant of an ArrayOfUserInfo node into records. Returns null when
	 * the node has no children.
	 */
	protected static VWUserInfo[] parseXMLUserInfoRecords(Node arrayNode, 
					VWSystemAdministration sysAdmin, int option, StringBuffer progressLog)
		throws VWException, SAXException
	{
		if(arrayNode == null)
			throw new VWException("vw.api.VWXMLConfigurationNullNode", "DOM Node parameter is null");
		if	(!arrayNode.getNodeName().equals("ArrayOfUserInfo"))
			throw new VWException("vw.api.VWXMLConfigurationInvalidNode",
				"Node parameter is not ArrayOfUserInfo");
		if (!arrayNode.hasChildNodes())
				return null;
		
		NodeList nodeList = ((Element)arrayNode).getElementsByTagName("UserInfo");
		if (nodeList == null)
			return null;
		
		// Skipped users are left out, so the array can be shorter than the number of UserInfo
		// elements, or empty.
		int childNodeCount = nodeList.getLength();
		Vector userInfoList = new Vector(); 

		for (int i=0; i<childNodeCount; i++)
		{
			VWUserInfo aUserInfo = parseXMLUserInfoRecord(nodeList.item(i), sysAdmin, option, progressLog);
			if(aUserInfo!=null)
				userInfoList.add(aUserInfo);
		}
		
		int listSz = userInfoList.size();
		VWUserInfo arrayOfUserInfo[] = new VWUserInfo[listSz];
		userInfoList.copyInto(arrayOfUserInfo);
		return arrayOfUserInfo;
	}

	/**
	 * Returns the value of the first direct child of type TEXT_NODE. CDATA sections are a
	 * different node type and are not read, and an element without text returns null. Text broken
	 * up by a comment returns only its first piece.
	 */
	protected static String getNodeStringValue(Node aNode)
	{
		if (aNode != null)
		{
			NodeList childNodes = aNode.getChildNodes();
			if (childNodes != null)
			{
				for (int i=0;i<childNodes.getLength();i++)
				{
					Node childNode = childNodes.item(i);
					if (childNode.getNodeType() == Node.TEXT_NODE)
						return childNode.getNodeValue();
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns array1's entries in order, then each array2 entry not equal to any array1 entry. For
	 * example, ["a","b"] with ["b","c"] gives ["a","b","c"]. Duplicates within array2 are not
	 * collapsed, and a null array counts as empty. Callers pass the imported names first and the
	 * current names second.
	 */
	protected static String[] mergeArrays(Object[] array1, Object[] array2)
	{
		Vector result = new Vector();
		for (int i=0; array1!=null && i<array1.length; i++)
		{
			result.add(array1[i]);
		}
		
		for (int i=0; array2!=null && i<array2.length; i++)
		{
			boolean found = false;
			for (int j=0; array1!=null && j<array1.length; j++)
			{
				if(array2[i].equals(array1[j]))
				{
					found = true;
					break;
				}
			}
			if(!found)
				result.add(array2[i]);
		}
		return (String[])result.toArray(new String[0]);
	}

	/**
	 * For each imported key missing from ainfo, copies the value in. Existing keys keep their
	 * current value, except F_UDDIRegistries: its current and imported registry lists are parsed,
	 * merged and written back as XML. Names are fetched again for each key, so keys added earlier
	 * in the loop count as existing. ainfo is changed and returned.
	 */
	protected static VWAttributeInfo mergeAttributes(VWAttributeInfo ainfo, Hashtable attributes)
		throws Exception
	{
		for(Enumeration keys = attributes.keys(); keys!=null && keys.hasMoreElements();)
		{
			String key = (String)keys.nextElement();
			boolean found = false;
			int foundIndex = 0;
			String anames[] = ainfo.getAttributeNames();
			if(anames != null)
			{
				for (int k=0; k<anames.length; k++)
				{
					if(anames[k].equals(key))
					{
						found = true;
						foundIndex = k;
						break;
					}
				}
			}
			
			if( found)
			{
				if (key.compareTo("F_UDDIRegistries") == 0)
				{
					String currentValue = (String)ainfo.getFieldValue(key);
					String importedValue = (String)attributes.get(key);
					VWUDDIRegistryList currentRegistryList = new VWUDDIRegistryList(ainfo, currentValue);
					VWUDDIRegistryList importedRegistryList = new VWUDDIRegistryList(ainfo, importedValue);
					currentRegistryList.mergeRegistrList(importedRegistryList);
					ainfo.setFieldValue(key, currentRegistryList.toXML());
				}
				// else leave it alone
			}
			else
				ainfo.setFieldValue(key, attributes.get(key));
		}
		return ainfo;
	}

        /**
         * Checks only the root element name. A null documentElement falls back to the document's
         * own root.
         */
        protected static boolean validateConfigurationXML(Document doc, Element documentElement)
        {
            if(documentElement == null)
                documentElement = doc.getDocumentElement();
            if(!documentElement.getNodeName().equals("eProcessConfiguration"))
                return false;
            return true;
        }

        	/**
        	 * Valid when the low nibble is exactly IMPORT_REPLACE or IMPORT_MERGE; high-nibble
        	 * flags are ignored. For example, 0x11 passes, while 0x03 and 0x10 fail.
        	 */
        	private static boolean checkOption(int option)
	{
            int baseOption = option & MASK_GROUP_1_OPTIONS;
            if((baseOption) != IMPORT_REPLACE && baseOption != IMPORT_MERGE)
                return false;
            return true;
        }

	/**
	 * Starts from the current flags. Loop detection, expired-timer removal, delete-parent,
	 * consistent-return, enable-rules and async-rules bits set in the import are added, and none
	 * of these six is ever removed. The four disable and no-analysis bits work the other way: a
	 * bit set now but clear in the import is removed, and one set only in the import is not added.
	 */
	private static int mergeSystemWideFlags(int sourceFlag, int targetFlag)
	{
		int result = targetFlag;
		// bits set in the imported configuration are added to the system
		if((sourceFlag & VWSystemAdministration.SYSTEM_WIDE_LOOP_DETECTION) == VWSystemAdministration.SYSTEM_WIDE_LOOP_DETECTION)
			result |= VWSystemAdministration.SYSTEM_WIDE_LOOP_DETECTION;
		if((sourceFlag & VWSystemAdministration.SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS) == VWSystemAdministration.SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS)
			result |= VWSystemAdministration.SYSTEM_WIDE_REMOVE_EXPIRED_TIMERS;
		if((sourceFlag & VWSystemAdministration.SYSTEM_WIDE_DELETE_PARENT) == VWSystemAdministration.SYSTEM_WIDE_DELETE_PARENT)
			result |= VWSystemAdministration.SYSTEM_WIDE_DELETE_PARENT;	
		if((sourceFlag & VWSystemAdministration.SYSTEM_WIDE_FLAG_CONSISTENT_RETURN) == VWSystemAdministration.SYSTEM_WIDE_FLAG_CONSISTENT_RETURN)
	    result |= VWSystemAdministration.SYSTEM_WIDE_FLAG_CONSISTENT_RETURN;	
		if((sourceFlag & VWSystemAdministration.SYSTEM_WIDE_FLAG_ENABLE_RULES) == VWSystemAdministration.SYSTEM_WIDE_FLAG_ENABLE_RULES)
	    result |= VWSystemAdministration.SYSTEM_WIDE_FLAG_ENABLE_RULES;	
	    if((sourceFlag & VWSystemAdministration.SYSTEM_WIDE_FLAG_ALLOW_ASYNC_RULES) == VWSystemAdministration.SYSTEM_WIDE_FLAG_ALLOW_ASYNC_RULES)
	    result |= VWSystemAdministration.SYSTEM_WIDE_FLAG_ALLOW_ASYNC_RULES;	

	    // if a bit exists in the system but not in the imported configuration, unset it
	    if((targetFlag & VWSystemAdministration.SYSTEM_WIDE_DISABLE_STATISTICS) == VWSystemAdministration.SYSTEM_WIDE_DISABLE_STATISTICS &&
			(sourceFlag & VWSystemAdministration.SYSTEM_WIDE_DISABLE_STATISTICS) == 0)
			result ^= VWSystemAdministration.SYSTEM_WIDE_DISABLE_STATISTICS;
	    // XOR clears the bit because the condition guarantees it is still set in result, which
	    // began as targetFlag and has only had bits ORed in. For example, with STATISTICS and
	    // NOTIFICATION disabled now and only STATISTICS in the import, the result keeps STATISTICS
	    // and drops NOTIFICATION.
	    if((targetFlag & VWSystemAdministration.SYSTEM_WIDE_DISABLE_NOTIFICATION) == VWSystemAdministration.SYSTEM_WIDE_DISABLE_NOTIFICATION &&
			(sourceFlag & VWSystemAdministration.SYSTEM_WIDE_DISABLE_NOTIFICATION) == 0)
			result ^= VWSystemAdministration.SYSTEM_WIDE_DISABLE_NOTIFICATION;
	    if((targetFlag & VWSystemAdministration.SYSTEM_WIDE_DISABLE_TERMINATE) == VWSystemAdministration.SYSTEM_WIDE_DISABLE_TERMINATE &&
			(sourceFlag & VWSystemAdministration.SYSTEM_WIDE_DISABLE_TERMINATE) == 0)
			result ^= VWSystemAdministration.SYSTEM_WIDE_DISABLE_TERMINATE;
	    if((targetFlag & VWSystemAdministration.SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG) == VWSystemAdministration.SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG &&
			(sourceFlag & VWSystemAdministration.SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG) == 0)
			result ^= VWSystemAdministration.SYSTEM_WIDE_FLAG_NO_ANALYSIS_ENG;
		return result;
	}
}
