package filenet.vw.idm.trident;

import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.apps.server.util.prefs.WcmSitePrefs;
import com.filenet.wcm.toolkit.client.ui.WcmDlg;
import com.filenet.wcm.toolkit.client.ui.WcmDlgFactory;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMAttachment;
import filenet.vw.idm.toolkit.IVWIDMAuthToken;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.applet.Applet;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
This factory defines methods for making all of the objects that support
the IVWIDMXxx interfaces.
*/
public class VWTridentFactory implements IVWIDMFactory
{
	// ------------------------------------------------------------------------
	// -- Strings returned by getVWString, by index.
	// ------------------------------------------------------------------------
	private static final VWString[] sa_Strings =
	{
		new VWString("vw.idm.trident.fileNET", "FileNet Corporation"),
		new VWString("vw.idm.trident.copyrightMessage", "Copyright © 2002, 2005 FileNet Corporation.  All rights reserved."),
		new VWString("vw.idm.trident.logonTitle", "Process Engine Logon"),
		new VWString("vw.idm.trident.productNameAdmin", "Process Administrator"),
		new VWString("vw.idm.trident.productNameConfig", "Process Configuration Console"),
		new VWString("vw.idm.trident.productNameDesigner", "Process Designer "),
		new VWString("vw.idm.trident.productNameTracker", "Process Tracker"),
		new VWString("vw.idm.trident.productNameLaunchStep", "Process Launch Step Processor"),
		new VWString("vw.idm.trident.productNameStepProcessor", "Process Step Processor"),
		new VWString("vw.idm.trident.aboutProduct", "About {0}"),
		new VWString("vw.idm.trident.fullProductName", "{0} 3.5.1"),
		new VWString("vw.idm.trident.productNameProcessManager", "Process Engine Task Manager"),
		new VWString("vw.idm.trident.productNamePODesigner", "Simulation Designer"),
		new VWString("vw.idm.trident.productNamePOViewer", "Simulation Animator"),
		new VWString("vw.idm.trident.productNamePOConsole", "Simulation Console"),
		new VWString("vw.idm.trident.3rdPartyCopyrightMessage",
		        "This product incorporates an Apache Software Foundation XML Parser, Apache HTTPD, Apache Xerces, Apache Xalan, Apache SOAP, Apache log4j, and a documentation search feature powered by Apache Jakarta Lucene. " + 
		        "Apache assumes no liability for any claim that may arise regarding these incorporations. " + 
			 	"In addition, FileNet disclaims all warranties, both express and implied, arising from the use of Apache software. " +
			 	"Copyright © 1999-2002 The Apache Software Foundation. All rights reserved. www.apache.org/licenses/LICENSE; " + 
			 	"\"Image Viewer\" is licensed by Daeja Image Systems (www.daeja.com/), copyright © 1997-2002,  All rights reserved; 2001 Liquent, Inc. All rights reserved.  This software is provided under a license agreement with Liquent.  Use of this software and all related documentation is subject to and limited by the terms and conditions stated in such software license agreement; " +
			 	"Includes the Verity K2.  Copyright © 2002, All Rights Reserved; " +
			 	"Copyright © 2001-2004 Systinet Corporation. All rights reserved. " +
			 	"Copyright © 2003 EMC Corporation. All rights reserved. " +
			 	"Java and all Java-based trademarks are trademarks of Sun Microsystems, Inc. in the U.S. and other countries. FileNet Corporation is independent of Sun Microsystems, Inc.; " +
			 	"This product includes SSL implementation written by Sam Carter (scarter@mail.example).  The implementation was written so as to conform with Netscapes SSL.  Copyright © 1995-1998 Sam Carter (scarter@mail.example)  All rights reserved.  This software is provided by Sam Carter \"as is\" and any express or implied warranties, including, but not limited to, the implied warranties or merchantability and fitness for a particular purpose are disclaimed.  In no event shall the author or contributors be liable for any direct, indirect, incidental, special, exemplary, or consequential damages (including, but not limited to, procurement of substitute goods or services; loss of use, data, or profits; or business interruption) however caused and on any theory of liability, whether in contract, strict liability, or tort (including negligence or otherwise) arising in any way out of the use of this software, even if advised of the possibility of such damage; " +
		        "Portions of this software were developed by FileNet Corporation using cURL. " +
		        "The contents of this file are subject to the Mozilla Public License Version 1.1 (the \"License\"); you may not use this file except in compliance with the License. You may obtain a copy of the License at www.mozilla.org/MPL/ Software distributed under the License is distributed on an \"AS IS\" basis, WITHOUT WARRANTY OF ANY KIND, either express or implied. See the License for the specific language governing rights and limitations under the License;  " + 
			 	"Microsoft, Windows, Windows NT, and the Windows logo are trademarks of Microsoft Corporation in the United States, other countries, or both. FileNet Corporation is independent of Microsoft Corporation; " +
			 	"Copyright © 1998-2003 VERITAS Software Corporation. All rights reserved. " +
				"VERITAS, the VERITAS Logo, VERITAS Cluster Server and all other VERITAS product names and slogans are trademarks or registered trademarks of VERITAS Software Corporation. VERITAS and the VERITAS Logo Reg. U.S. Pat. & Tm. Off. Other product names and/or slogans mentioned herein may be trademarks or registered trademarks of their respective companies; " +
				"All other brands, products, and company names mentioned are trademarks of their respective owners."
		),
		new VWString("vw.idm.panagon.repositoryName", "Object Store"),
		new VWString("vw.idm.trident.addWflToDMS",				"Add the workflow definition to an object store"),
		new VWString("vw.idm.trident.addScenarioToDMS",			"Add the scenario definition to an object store"),
		new VWString("vw.idm.trident.addStepPaletteToDMS",		"Add the step palette definition to an object store"),
		new VWString("vw.idm.trident.importWorkflowFromDMS", 	"Import workflow from an object store"),
		new VWString("vw.idm.trident.saveWflToDMS", 			"Save the workflow definition to an object store"),
		new VWString("vw.idm.trident.saveScenarioToDMS",		"Save the scenario definition to an object store"),
		new VWString("vw.idm.trident.saveStepPaletteToDMS", 	"Save the step palette definition to an object store"),
		new VWString("vw.idm.trident.wflCheckedOutFromDMS", "The workflow definition is currently checked out from an object store"),
		new VWString("vw.idm.trident.scenarioCheckedOutFromDMS", "The scenario definition is currently checked out from an object store"),
		new VWString("vw.idm.trident.stepPaletteCheckedOutFromDMS", "The step palette definition is currently checked out from an object store"),
		new VWString("vw.idm.trident.productNameProcessModeler", "Process Modeler"),	
	};

	private static Logger logger = Logger.getLogger("filenet.vw.idm");
	private VWTridentFactoryProperties factoryProperties = null;
	private WcmDlgItem m_scope = null;
    private static final String m_className = "VWTridentFactory";

	/**
	   Constructor	accept param for use on applet version
	*/
    public VWTridentFactory( Applet applet)
    {
        // The applet is handed to the properties object, which is the only place this factory
        // keeps state besides the cached scope.
        factoryProperties = new VWTridentFactoryProperties(applet);
    }

    /**
       Constructor
    */
    public VWTridentFactory()
    {
        factoryProperties = new VWTridentFactoryProperties();
    }

    public VWTridentFactory(VWCommandLineArgs args)
    {
        factoryProperties = new VWTridentFactoryProperties(args);
    }

	protected WcmDlgItem getScope() throws Exception
	{
	    // The scope is built once per factory and reused by every dialog. Replacing the properties
	    // through setProperties does not reset it, so a scope built from the earlier session stays
	    // in use.
	    if(m_scope == null)
		{
		    // Resolve the entire network item once and cache it.
		    WcmSitePrefs pref = factoryProperties.getWcmSitePrefs();
			m_scope = WcmDlgFactory.getEntireNetworkItem(factoryProperties.getSession(), pref);
		}
		return m_scope;
	}
	/**
	 Gets a browse dialog.
	 @param		contextItem 	Initial location of the browse dialog.
	 @param		browseMode  	The type of information desired from IDM.
	 @param		buttonText		The text to display on OK button.
	 @param		libraryId		If is this id is given the the libarary dialog will start at the specifed library.
	 @return	IVWIDMDialog	Dialog object, if successfull.
	 @see VWIDMBrowseType
	 **/
	public IVWIDMDialog getBrowseDialog(IVWIDMItem contextItem, int browseMode, String buttonText, String libraryId) throws VWException
	{
		final String m_method = "getBrowseDialog";
   		logger.entering(m_className, m_method);
   		try
		{
		    WcmDlgItem scopeRoot = null, directoryItem = null;

   			scopeRoot = getScope(); 
			if (libraryId != null)
			{			    
	            // The library child replaces the network root as the dialog scope. This is a local
	            // variable, so the cached scope keeps pointing at the network root.
	            scopeRoot = scopeRoot.getChildById(libraryId);
			}

			// Start in the context item's directory, with its cached contents cleared.
			if (contextItem != null && contextItem instanceof VWIDMTridentItem )
		    {
				directoryItem = ((VWIDMTridentItem)contextItem).getWcmDlgItem();
				if(directoryItem != null) directoryItem.clearContents();
		    }

    		// Translate the browse mode flags into dialog filter types.
    		Vector filterCollection = new Vector();

    		// Each flag bit adds one filter type, in bit order. When no bit from 1 to 8 is set,
    		// the array is empty. For example, a browseMode of 5 (bits 1 and 4) gives the filter
    		// types {1, -100}.
    		if( (browseMode & 1) > 0)
    		{
    		    filterCollection.addElement(new Integer(1));
    		}
    		if( (browseMode & 2) > 0)
    		{
    		    filterCollection.addElement(new Integer(2));
    		}
    		if( (browseMode & 4) > 0)
    		{
    		    filterCollection.addElement(new Integer(-100));
    		}
    		if( (browseMode & 8) > 0)
    		{
    		    filterCollection.addElement(new Integer(15));
    		}
    		// The Vector holds Integer objects, so they are unboxed into the int array the dialog
    		// factory expects.
    		int[] filterTypes = new int[filterCollection.size()];
            for (int i =0; i < filterCollection.size(); i++)
            {
                Integer itm =  (Integer) filterCollection.elementAt(i);
                filterTypes[i] = itm.intValue();
            }

    		// This overload asks for the version browse dialog, while the overload that takes a
    		// document class uses the plain browse dialog.
    		WcmDlg dlg = WcmDlgFactory.getBrowseVersionDialog( scopeRoot, directoryItem, buttonText, filterTypes);

    		// Flag 0x40 allows selecting several documents.
    		if( (browseMode & 0x40) > 0)
    		{
    		    dlg.setBrowseMode(5);
    		}
    		else
    		{
    		    dlg.setBrowseMode(1);
    		}

   			return new VWIDMTridentDialog(dlg);
   		}
		catch (Exception e)
		{
   			// Every failure, including one from resolving the scope, is rethrown as a VWException
   			// that carries only the message of the cause.
   			throw new VWException("idm.trident.VWTridentFactory.getBrowseDialog", "{0}", e.getMessage());
   		}
   		finally
   		{
   			logger.exiting(m_className, m_method);
   		}
	}
	
    /**
    Gets a browse dialog.

    @param		contextItem 	Initial location of the browse dialog.
    @param		browseMode  	The type of information desired from IDM.
    @param		buttonText		The text to display on OK button.
    @param		libraryId		If is this id is given the the libarary dialog will start at the specifed library.
    @param		docClass 		Object Store Document Class Name used to filter documents
    @return	IVWIDMDialog	Dialog object, if successfull.
    @see VWIDMBrowseType
 **/
	public IVWIDMDialog getBrowseDialog(IVWIDMItem contextItem, int browseMode, String buttonText, String libraryId, String docClass) throws VWException
	{
		final String m_method = "getBrowseDialog " + docClass;
		logger.entering(m_className, m_method);
		try
        {
			WcmDlgItem scopeRoot = null, directoryItem = null;
    		   	scopeRoot = getScope(); 
    			if ((libraryId != null))
    			{
    	            scopeRoot = scopeRoot.getChildById(libraryId);
    			}
			// Start in the context item's directory, with its cached contents cleared.
			if (contextItem != null && contextItem instanceof VWIDMTridentItem )
		    {
				directoryItem = ((VWIDMTridentItem)contextItem).getWcmDlgItem();
				if(directoryItem != null) directoryItem.clearContents();
		    }

    		// Translate the browse mode flags into dialog filter types.
    		Vector filterCollection = new Vector();
    		if( (browseMode & 1) > 0)
    		{
    		    filterCollection.addElement(new Integer(1));
    		}
    		if( (browseMode & 2) > 0)
    		{
    		    filterCollection.addElement(new Integer(2));
    		}
    		if( (browseMode & 4) > 0)
    		{
    		    filterCollection.addElement(new Integer(-100));
    		}
    		if( (browseMode & 8) > 0)
    		{
    		    filterCollection.addElement(new Integer(15));
    		}
    		int[] filterTypes = new int[filterCollection.size()];
            for (int i =0; i < filterCollection.size(); i++)
            {
                Integer itm =  (Integer) filterCollection.elementAt(i);
                filterTypes[i] = itm.intValue();
            }

            // The class name is mapped before it reaches the dialog, so a null class filters to
            // workflow definitions.
            docClass = MapDocClassName(docClass);
    		WcmDlg dlg = WcmDlgFactory.getBrowseDialog(scopeRoot, directoryItem, buttonText, filterTypes, docClass);

    		// Flag 0x40 allows selecting several documents.
    		if( (browseMode & 0x40) > 0)
    		{
    		    dlg.setBrowseMode(5);
    		}
    		else
    		{
    		    dlg.setBrowseMode(1);
    		}

			return new VWIDMTridentDialog(dlg);
    	}
        catch (Exception e)
    	{
			throw new VWException("idm.trident.VWTridentFactory.getBrowseDialog", "{0}", e.getMessage());
    	}
    	finally
    	{
    		logger.exiting(m_className, m_method);
    	}
	}	
	   /**
	    * Gets a browse dialog for selecting a link target.
	    *
	    * @param		contextItem 	Initial location of the browse dialog.
	    * @param		buttonText		The text to display on OK button.
	    * @param		libraryId		If is this id is given the the libarary dialog will start at the specified library.
	    * @return	IVWIDMDialog	Dialog object, if successful.
	    */
		public IVWIDMDialog getWFDefBrowseDialogForLink(IVWIDMItem contextItem, String buttonText, String libraryId) throws VWException
		{
			final String m_method = "getWFDefBrowseDialogForLink" +":" + libraryId;
	   		logger.entering(m_className, m_method);
	   		
	   		try
	   		{
			    WcmDlgItem scopeRoot = null, directoryItem = null;

	   			scopeRoot = getScope(); 
	   		
	   			if ((libraryId != null))
	   			{
	   	            scopeRoot = scopeRoot.getChildById(libraryId);
	   			}

				// Start in the context item's directory, with its cached contents cleared.
				if (contextItem != null && contextItem instanceof VWIDMTridentItem )
			    {
					directoryItem = ((VWIDMTridentItem)contextItem).getWcmDlgItem();
					if(directoryItem != null) directoryItem.clearContents();
			    }

	    		// Restrict the dialog to a single item type.
				int[] filterTypes = new int[1];
				// Unlike the other browse dialogs, this one ignores any browse mode and always
				// uses a fixed filter type and single selection.
				filterTypes[0] = 1160;

	    		WcmDlg dlg = WcmDlgFactory.getBrowseDialog( scopeRoot, directoryItem, buttonText, filterTypes);
	    		dlg.setBrowseMode(1);

	   			return new VWIDMTridentDialog(dlg);
	   		}
			catch (Exception e)
			{
	   			throw new VWException("idm.trident.VWTridentFactory.getBrowseDialog", "{0}", e.getMessage());
	   		}
	   		finally
	   		{
	   			logger.exiting(m_className, m_method);
	   		}
		}
	
	/**
	 Gets an open dialog, scope is on Object Store, only documents are listed.
	 @param		contextItem 	Initial location of the open dialog.
	 @param		buttonText		The text to display on OK button.
	 @return	IVWIDMDialog	Dialog object, if successfull.
 */
	public IVWIDMDialog getOpenDialog(IVWIDMItem contextItem, String buttonText) throws VWException
	{
		final String m_method = "getOpenDialog";
   		logger.entering(m_className, m_method);
   		try
		{
		    WcmDlgItem directoryItem = null;

    		// Set the filter type to documents.
			int[] filterTypes = new int[1];
			filterTypes[0] = 1;

			// Start in the context item's directory, with its cached contents cleared.
			if (contextItem != null && contextItem instanceof VWIDMTridentItem )
		    {
				directoryItem = ((VWIDMTridentItem)contextItem).getWcmDlgItem();
				if(directoryItem != null) directoryItem.clearContents();
		    }
			// The open dialog is always scoped at the network root; no library id is accepted
			// here.
			WcmDlg dlg = WcmDlgFactory.getBrowseDialog(
			   getScope(), directoryItem, buttonText, filterTypes);

    		// Open dialogs always use browse mode 2, whereas the browse dialogs use 1 or 5.
    		dlg.setBrowseMode(2);

   			return new VWIDMTridentDialog(dlg);
   		}
		catch (Exception e)
		{
   			throw new VWException("idm.trident.VWTridentFactory.getOpenDialog", "{0}", e.getMessage());
   		}
   		finally
   		{
   			logger.exiting(m_className, m_method);
   		}
	}
	
	/**
	 Gets an open dialog, scope is on Object Store, only documents of the
	 given class are listed.
	 @param		contextItem 	Initial location of the open dialog.
	 @param		buttonText		The text to display on OK button.
	 @param		docClass 		Object Store Document Class Name used to filter documents
	 @return	IVWIDMDialog	Dialog object, if successfull.
	 **/
	public IVWIDMDialog getOpenDialog(IVWIDMItem contextItem, String buttonText, String docClass) throws VWException
	{
		final String m_method = "getOpenDialog:" + docClass;
   		logger.entering(m_className, m_method);
   		try
		{
		    WcmDlgItem directoryItem = null;

    		// Set the filter type to documents.
			int[] filterTypes = new int[1];
			filterTypes[0] = 1;

			// Start in the context item's directory, with its cached contents cleared.
			if (contextItem != null && contextItem instanceof VWIDMTridentItem )
		    {
				directoryItem = ((VWIDMTridentItem)contextItem).getWcmDlgItem();
				if(directoryItem != null) directoryItem.clearContents();
		    }

			// As in the other overloads, a null class name becomes the workflow definition class
			// id, so this never lists all documents.
			docClass = MapDocClassName(docClass);
			WcmDlg dlg = WcmDlgFactory.getBrowseDialog(
			   getScope(), directoryItem, buttonText, filterTypes, docClass);

    		dlg.setBrowseMode(2);

   			return new VWIDMTridentDialog(dlg);
   		}
		catch (Exception e)
		{
   			throw new VWException("idm.trident.VWTridentFactory.getOpenDialog", "{0}", e.getMessage());
   		}
   		finally
   		{
   			logger.exiting(m_className, m_method);
   		}
	}
	
	/**
	 Gets a dialog to add a document.
	 @param		parent 			Frame from which the dialog is to be displayed.
	 @param		contextItem 	Initial location of the add dialog.
	 @param		docContents 	Starting contents for the document.
	 @param		docClass 		Default document class type for the add.
		Note, the following names are mapped to specific class ids:
		<br>workflowDefinition -> {A5C636CD-11BD-455D-9E1A-604A356ABFBA}	
		<br>scenarioDefinition -> {902C0C1F-65DC-4925-B8FA-B4ECA4AD752A}
	 **/
	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem contextItem, byte []docContents, String docClass) throws VWException
	{
		return getAddDialog(parent, contextItem, docContents, docClass, null);
	}
	
	/**
	 Gets a dialog to add a document.
	 @param		parent 			Frame from which the dialog is to be displayed.
	 @param		contextItem 	Initial location of the add dialog.
	 @param		docContents 	Starting contents for the document.
	 @param		docClass 		Default document class type for the add.
	 @param		propertyMap 	Hashtable, containing properties which should be applied to
	 added document. Supported property classes are: String, Integer, Double, Date and
	 Boolean. Map key values should be String ids for document properties.
	 The map is cleared after use.
	 @return    IVWIDMDialog, if successfull.
	 **/
	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem contextItem, byte []docContents, String docClass, Hashtable propertyMap) throws VWException
	{
		final String m_method = "getAddDialog";
   		logger.entering(m_className, m_method);
   		try
		{
		    WcmDlgItem directoryItem = null;

			// Start in the context item's directory, with its cached contents cleared.
			if (contextItem != null && contextItem instanceof VWIDMTridentItem )
		    {
				directoryItem = ((VWIDMTridentItem)contextItem).getWcmDlgItem();

				if(directoryItem != null) directoryItem.clearContents();
		    }

			// The class name must be mapped before the dialog is built and before the mime type
			// checks below, which compare against mapped ids.
			docClass = MapDocClassName(docClass);
			Properties props = mapProperties(propertyMap);

			logger.finest(m_className, m_method, "calling WcmDlgFactory.getAddDialog, docClass="+docClass);
			WcmDlg dlg = WcmDlgFactory.getAddDialog(
			    parent,
			    this.getScope()
			    , directoryItem
			    , new ByteArrayInputStream((docContents == null)? new byte[0]: docContents)
				, (docContents == null)? 0L: docContents.length
			    , docClass
			    , props);
			logger.finest(m_className, m_method, "after calling WcmDlgFactory.getAddDialog, got the dlg..");

			// assign mime type depending on class type
			if ("{A5C636CD-11BD-455D-9E1A-604A356ABFBA}".equals(docClass))
			{
    			dlg.setMimeType("application/x-filenet-workflowdefinition");
			}
			if ("{902C0C1F-65DC-4925-B8FA-B4ECA4AD752A}".equals(docClass))
			{
    			dlg.setMimeType("application/x-filenet-scenariodefinition");
			}

   			return new VWIDMTridentDialog(dlg);
   		}
		catch (Exception e)
		{
   			// This error key names getBrowseDialog even though it is thrown from getAddDialog.
   			throw new VWException("idm.trident.VWTridentFactory.getBrowseDialog", "{0}", e.getMessage());
   		}
   		finally
   		{
   			logger.exiting(m_className, m_method);
   		}
	}

	/**
	 Get the item represented by a canonical document id.
	 */
	public IVWIDMItem getIDMItem(String canonicalDocID)
		throws VWException
	{
		logger.entering(m_className, "getIDMItem, " +
			canonicalDocID);
    	return VWIDMTridentItem.getItem(canonicalDocID);
	}

	/**
	 Get the item represented by a VWAttachment
	 */
	public IVWIDMItem getIDMItemFromVWAttachment(VWAttachment vwAtt)
		throws VWException
	{
		// A null attachment fails here with a NullPointerException, before the lookup runs.
		logger.entering(m_className, "getIDMItemFromVWAttachment, " +
			vwAtt.toString());
		return VWIDMTridentItem.getItemFromVWAttachment(vwAtt);
	}

	/**
	 Get a document given some identification information
	 about the document.
	 @param		library        	String, id for the library.
	 @param		vsId			String, id for the version series.
	 @param		verDocId   		String, id for the document, or primary document for the specific version in document interface
	 @return    IVWIDMDocument.
	 */
	public IVWIDMDocument getIDMDocument(String library, String vsId, String verDocId) throws VWException
	{
	    // Item type ATTACHMENT_TYPE_DOCUMENT asks for a document, so the result is cast to IVWIDMDocument.
	    return (IVWIDMDocument)VWIDMTridentItem.getItem(VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT, 
	                                                    library, vsId, verDocId);
	}
	
	/**
	 Get an IDM Library object given the library id.
	 @param		library        String, id for the library.
	 @return    IVWIDMLibrary.
	 */
	public IVWIDMLibrary getIDMLibrary(String library) throws VWException
	{
	    // Item type ATTACHMENT_TYPE_LIBRARY asks for a library; no version series or document id is needed.
	    return (IVWIDMLibrary)VWIDMTridentItem.getItem(VWAttachmentType.ATTACHMENT_TYPE_LIBRARY,
	                                                   library, null, null);
	}

	/**
	 Release the IVWIDMFactory object, dropping its properties.
	 */
	public void release()
	{
	    logger.finest(m_className, "release", "Bye bye..");
		// After release the properties are gone, so any later call that reads them fails. Dialog
		// methods report that as a VWException and session methods return null.
		factoryProperties = null;
	}
   
	/**
	Get an Attachment given any sort of canonical id.
	@param     canonicalID 	String, id that uniquely identifies the specific attachment.
	@return    IVWIDMAttachment, if successfull.
	*/
	public IVWIDMAttachment getAttachment(String canonicalID) throws VWException
	{
		return VWIDMTridentAttachment.getAttachment(canonicalID);
	}

	/**
	Sets the properties for this factory calss.  This is intended for
	configuration of this class after the constructor has been invoked.
	@param     aFactoryProperties 	IVWIDMFactoryProperties, A valid properties object for this class.
	@see       IVWIDMFactoryProperties
	*/
	public void setProperties(IVWIDMFactoryProperties aFactoryProperties)
	{
		// Properties of any other implementation are ignored silently, and the current properties
		// are kept.
		if (aFactoryProperties instanceof VWTridentFactoryProperties) 
			this.factoryProperties = (VWTridentFactoryProperties) aFactoryProperties;
	}
      
	/**
	Gets the properties for this factory calss.
	@return    IVWIDMFactoryProperties factoryProperties.
	@see       IVWIDMFactoryProperties
	*/
	public IVWIDMFactoryProperties getProperties()
	{
	    return factoryProperties;
	}
      
    /**
    Get an authenticated VWSession given a token saved in the property object.
    @return    VWSession if successfull, null otherwise.
    */                    
    public synchronized VWSession getSavedVWSession()
    {
        final String m_method = "getSavedVWSession";
        logger.entering(m_className, m_method);
        try
		{
    	    String token            = null;
    	    String routerURL        = null;
    	    String defaultRouter    = null;
    	    String vwSoapServletURL = null;
    	    VWSession ses           = null;

    	    vwSoapServletURL = (String) factoryProperties.getProperty("vwSoapServlet");
    	    defaultRouter    = VWSession.getDefaultRouter(vwSoapServletURL);

    	    // The default router is stored in the properties only when one is found.
    	    if (defaultRouter != null)
    	    {
    	        logger.info(m_className, m_method, "defaultRouter=" + defaultRouter);

    	        factoryProperties.setProperty("defaultRouter", defaultRouter);
    	    }

    	    token = (String) factoryProperties.getProperty("token");
    		// The router URL is the servlet URL, then a "?", then the router. If no default router
    		// was found, the text "null" ends up after the "?".
    		routerURL = vwSoapServletURL+"?"+defaultRouter; 

    		logger.info(m_className, m_method, "routerURL=" + routerURL);

    		ses = new VWSession();

    		// Logon uses the token that is already stored in the properties; this method never
    		// prompts for credentials.
    		ses.logonWithToken(token, routerURL);

    		logger.info(m_className, m_method, "logon SUCCESSFULLY");

    		return ses;
    	}
        catch (Exception e)
    	{   
    		// Any failure, including a missing servlet property, is logged and reported as a null
    		// session instead of an exception.
    		logger.throwing(m_className, m_method, e);
    		return null;
    	}
    	finally
    	{
    		logger.exiting(m_className, m_method);
    	}
    }
    
	/**
	 Get an authenticated VWSession given the network parameters.
	 @param    hostName Network name of the machine on which the router is started.
	 @param    port Port number on which the router is started.
	 @param    routerName Name of the router for which the user credentials are valid.
	 @return   VWSession if successfull, null otherwise.
	*/                    
	public synchronized VWSession getVWSession(String hostName, String port, String routerName)
	{
		final String m_method = "getVWSession:" + hostName + ",port=" + port + ",routerName=" +routerName;
		logger.entering(m_className, m_method);
		try
		{
		    String token            = null;
		    String routerURL        = null;
		    String vwSoapServletURL = null;
		    VWSession ses           = null;

    		vwSoapServletURL = (String) factoryProperties.getProperty("vwSoapServlet");
    		token = (String) factoryProperties.getProperty("token");
    		routerURL = vwSoapServletURL+"?"+"rmi://"+hostName+":"+port+"/"+routerName; 

    		logger.info(m_className, m_method, "routerURL=" + routerURL);

    		ses = new VWSession();
    		ses.logonWithToken(token, routerURL);

    		logger.info(m_className, m_method, "Logged on SUCCESSFULLY");

    		return ses;
    	}
        catch (Exception e)
    	{
    		logger.throwing(m_className, m_method, e);
    		return null;
    	}
    	finally
    	{
    		logger.exiting(m_className, m_method);
    	}
	}

	public VWSession getVWSessionFromLDAP(Frame parent, String hostName, String[] routerNames, String[] routerPorts) throws Exception
	{
	    // LDAP logon is not supported by this factory and always returns null.
	    return null;
	}
               
	/**
	 Does nothing; this factory does not keep an authentication token.
	 @param userName    User name.
	 @param password    Password.
	 @param group       User group name.
	 @param token       Authentication info.
	 @param routerName  Router name.
	 */                    
	public synchronized void setVWSessionToken(String userName, String password, String group, String token, String routerName)
	{
	}

	/**
	 No authentication token is cached by this factory.
	 @return  always null.
	 */                    
	public synchronized IVWIDMAuthToken getVWSessionToken()
	{
	    // Always returns null, which matches setVWSessionToken storing nothing.
	    return null;
	}

	/**
	 Get a list of available document management libraries, return list of
	 IVWIDMLibrary ids.
	 */
	public synchronized IVWIDMLibrary[] getLibraries() throws VWException
	{
	    return VWIDMTridentItem.getLibraries();
	}

    // Retrieve the specified string value.
   public VWString getVWString(int index)
   {
        // An index outside the table gives null instead of throwing. Indexes are positional, so
        // new strings must be appended at the end to keep existing indexes stable.
        if ( index >= 0 && index < sa_Strings.length )
            return sa_Strings[index];
        return null;
   }
   
	private Properties mapProperties(Hashtable propertyMap)
	{
		// A null map yields null properties rather than an empty collection, and that null is
		// passed as is to the add dialog.
		if(propertyMap == null) return null;
		Properties props = ObjectFactory.getProperties();
		for(Enumeration keys = propertyMap.keys();keys.hasMoreElements();)
		{
			String propName = (String) keys.nextElement();
			Object o = propertyMap.get(propName);
			// Entries whose value is null are skipped, so no property is created for them.
			if(o != null)
			{
				Property prop = ObjectFactory.getProperty(propName);
				// Only Boolean, Integer, String, Date and Double values are set; each check is
				// independent, and the property is added to the collection whether or not one of
				// them matched.
				if(o instanceof Boolean)
				{
					prop.setValue((Boolean) o);
				}
				if(o instanceof Integer)
				{
					prop.setValue((Integer) o);
				}
				if(o instanceof String)
				{
					prop.setValue((String) o);
				}
				if(o instanceof Date)
				{
					prop.setValue((Date) o);
				}
				if(o instanceof Double)
				{
					prop.setValue((Double) o);
				}
				((List) props).add(prop);
			}
		}
		// The caller's map is emptied once its entries are copied, so a caller that reuses the
		// same Hashtable for a second add must fill it again.
		propertyMap.clear();
		return props;
	}
	
	// Maps a short document class name to its object store class id.
	public static String MapDocClassName(String docClass) {
		final String m_method = "MapDocClassName:" +docClass;
		
		// A null class name maps to the workflow definition class id, so callers that pass no
		// class get workflow definitions by default.
		if(docClass == null) return "{A5C636CD-11BD-455D-9E1A-604A356ABFBA}";
		// Names match case-insensitively, so "stepPalette" and "STEPPALETTE" give the same id. A
		// name that matches none of these is returned unchanged, which lets callers pass a class
		// id directly.
		if(docClass.equalsIgnoreCase("ScenarioDefinition"))
			docClass = "{902C0C1F-65DC-4925-B8FA-B4ECA4AD752A}";
		else if(docClass.equalsIgnoreCase("Simulation"))
			docClass = "{193E5683-C724-4C3B-8D55-F4091B9B7222}";
		else if (docClass.equalsIgnoreCase("StepPalette"))
			docClass = "{01A3A8C2-7AEC-11D1-A31B-0020AF9FBB1C}";
		else if (docClass.equalsIgnoreCase("WorkflowDefinition"))
			docClass	= "{A5C636CD-11BD-455D-9E1A-604A356ABFBA}";
		
        logger.finest(m_className, m_method, "returning " +docClass);
		return docClass;
	}
}
