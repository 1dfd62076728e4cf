package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.ClassDescription;
import com.filenet.wcm.api.ContainableObject;
import com.filenet.wcm.api.CustomObject;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.GettableObject;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.StoredSearch;
import com.filenet.wcm.api.TransportInputStream;
import com.filenet.wcm.api.VersionSeries;
import com.filenet.wcm.apps.server.util.prefs.WcmObjectStorePrefs;
import com.filenet.wcm.apps.server.util.prefs.WcmSitePrefs;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLibraryType;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;

public final class VWIDMTridentLibrary extends VWIDMTridentItem implements IVWIDMLibrary
{
    ObjectStore m_wcmLib = null;
    IVWIDMDocClass m_docClasses[] = null;
    
    private static final String m_className = "VWIDMTridentLibrary";

    /** return the file date/time at check-in. */
    public static String _get_FILE_DATE() { return "$Date:   03 Jul 2005 23:45:04  $"; }
    /** return the file author at check-in. */
    public static String _get_FILE_AUTHOR() { return "$Author:   jsmith  $"; }
    /** return the file revision at check-in. */
    public static String _get_FILE_REVISION() { return "$Revision:   1.42  $"; }
    /*
     constructors
    */
    protected VWIDMTridentLibrary( ObjectStore lib ) 
    {
        // The library is its own library, so inherited code that reaches m_lib works on this
        // object.
        m_lib = this;
        m_wcmObject = lib;
        m_wcmLib = lib;
        // The store must be non-null, or construction throws when reading the id.
        m_id = ((BaseObject) m_wcmObject).getId();
        // Items use the "DisplayName" property as their label source.
        m_labelPropName = "DisplayName";
    }

    protected VWIDMTridentLibrary( ObjectStore lib, WcmDlgItem dlgItem ) 
    {
        m_lib = this;
        m_wcmObject = lib;
        m_wcmLib = lib;
        m_id = ((BaseObject) m_wcmObject).getId();
        // Same as the other constructor, plus the dialog item this library came from.
        m_dlgItem = dlgItem;
        m_labelPropName = "DisplayName";
    }

    public String getLibraryId()
    {
        // Both constructors set m_id, so after construction this always returns the store's id.
        return m_id;
    }

    public String getLibraryLabel()
    {
        // Loads the label through getLabel if it has not been read yet.
        return getLabel();
    }

    /**
        Returns the canonical name in string format.
        <p>
        @param        N/A
        @return       A string that uniquely identifies this object
                        within a given folder in a library.
    */
    public String getCanonicalName()
    {
        // prepend the lib type and Item type
        String s = new StringBuffer( Integer.toString( VWAttachmentType.ATTACHMENT_TYPE_LIBRARY ) )
            .append( ":" ).append( Integer.toString( VWLibraryType.LIBRARY_TYPE_CONTENT_ENGINE ) ).append( ":" )
            .append( m_id )
            .toString();
        logger.exiting( m_className, "getCanonicalName", s );
        return s;
    }

    /** Loads the contents of the library's root folder.
    */
    protected void initContents() throws VWException
    {
        if ( m_wcmLib == null ) throw new VWException( "idm.trident.IDMTridentLibrary.getProp1", "No object is available." );
        String m_method = "initContents";
        try
        {
            Folder rootFolder = m_wcmLib.getRootFolder(); 
            // If the store has no root folder, m_contents is left unchanged.
            if ( rootFolder != null )
            {
                VWIDMTridentFolder idmRootFolder = new VWIDMTridentFolder( rootFolder, this );
                // The root folder's items become this library's contents. The temporary folder
                // wrapper's own list is then cleared, so those items are held only here.
                m_contents = (VWIDMTridentItem[]) idmRootFolder.list( true );
                idmRootFolder.clearContents();
                idmRootFolder = null;
            }
        }
        catch ( Exception e )
        {
            // Keeps only the message of the underlying failure.
            throw new VWException( "idm.trident.IDMTridentLibrary.initContents", "{0}", e.getMessage() );
        }
    }

    /**
        Get a library property value.
        <p>
        @param  String  The name of an item property.
        @return         Object    The property value
        @throws VWException
    */
    public Object getProp( String propName ) throws VWException
    {
        if ( m_wcmLib == null ) throw new VWException( "idm.trident.IDMTridentLibrary.getProp1", "No object is available." );
        String m_method = new StringBuffer( "getProp:" ).append( propName ).toString();
        try
        {
            Object retVal = null;
            // read single property and retrieve the synch value
            // this is very expensive, new properties are read for each call..
            Properties props = ((ReadableMetadataObject) m_wcmLib).getProperties( new String[] { propName } );
            if ( props != null )
            {
                // Assumes that when a property list comes back, it holds the requested name at
                // index 0.
                Property prop = (Property) props.get( 0 );
                retVal = mapGetPropertyValue( prop.getValue(), propName, prop );
            }
            // Logs "NULL" instead of calling toString on a null value.
            logger.finest( m_className, m_method, new StringBuffer( "value=" ).append( (retVal==null) ? "NULL" : retVal.toString() ).toString() );
            return retVal;
        }
        catch ( Exception e )
        {
            logger.throwing( m_className, m_method, e );
            throw new VWException( "idm.trident.IDMTridentLibrary.getProp.svr", 
                    "Failed to get property {0}.  {1}", propName, e.getMessage() );
        }
    }

    /**
        Set an object property. Invalid for a library.
        <p>
        @param  String  The name of an item property.
        @param  Object  The property value
        @throws VWException
    */
    public void setProp( String propName, Object propVal ) throws VWException
    {
	    // Libraries are read-only through this interface, so setting a property always fails.
	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }

    /**
        Save this object to the server. Invalid for a library.
        <p>
        @throws VWException
    */
    public void save() throws VWException
    {
 	    // There is nothing to save for a library, so this always fails.
 	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }

    /**
        Returns an integer "type" code that can be used to quickly determine the
        type of this object (library, docClass, folder, Document, or attachment).
        <p>
        @return       an integer "type" code
    */
    public int getType()
    {
        // The fixed type code for a library.
        return VWAttachmentType.ATTACHMENT_TYPE_LIBRARY;
    }

    //////////////////////
    //      create
    //////////////////////

    /**
        Creates a Content Engine Document object with the properties 
        specified and the given document contents, and files it into
        the given folder.
    */
    public IVWIDMDocument createDocument( 
        String docClass,                    // Document Class Name or id
        IVWIDMFolder filedInFolder,          // folder into which this doc is filed
        String fileName,                    // file name for the document content
        String propNames[],                 // list of property Names to set on the new Document
        Object propVals[],                  // list of property values to set on the new Document
        String[] granteeNames,
        int granteeTypes[],
        int granteeAccesses[],
        byte[] docContents                  // the document contents
    ) throws VWException
    {
        String m_method = new StringBuffer( "createDocument:" ).append( docClass ).toString();
        logger.entering( m_className, m_method );
        TransportInputStream t = null;
        try 
        {
            Folder docFolder;
            // filedInFolder must be a VWIDMTridentFolder. A null folder or another implementation
            // throws, and the error is wrapped below.
            docFolder = ((VWIDMTridentFolder) filedInFolder).getCEFolder();
            Properties ps = ObjectFactory.getProperties();
            String mimeType = null;
            if ( propNames != null && propVals != null ) 
            {
                int len = propNames.length;
                int vLen = propVals.length;
                // Pairs names and values by index, up to the shorter array, so extra names or
                // values are ignored. For example, 3 names and 2 values set only the first two.
                for ( int i=0; i<len && i<vLen; i++ ) 
                {
                    // skip null property
                    if ( propVals[i] != null ) 
                    {
                        // get mime type
                        if( mimeType == null ) 
                        {
                            // A null name with a non-null value throws here, and the whole create
                            // fails.
                            if ( propNames[i].equals( "MimeType" ) ) 
                                mimeType = (String) propVals[i];
                        }
                        // add property
                        ps.add( getCEPropertyWithVal( propNames[i], propVals[i] ) );
                    }
                }
            } 
            else 
            {
                // generate a title however
                Property p = ObjectFactory.getProperty( "DocumentTitle" );
                // Gives a title such as "DOC_" followed by Date.toString() of the current time, so
                // two documents created in the same second get the same title.
                p.setValue( new StringBuffer( "DOC_" ).append( new Date().toString() ).toString() );
                ps.add( p );
            }
            // if no mime type, use a default
            if ( mimeType == null ) 
            {
                mimeType = "application/binary";
            }
            // create Document
            Document d = (Document) m_wcmLib.createObject( docClass, ps, null );
            // A null docContents makes the ByteArrayInputStream constructor throw, and the
            // exception is reported through the catch below.
            t = new TransportInputStream( new ByteArrayInputStream( docContents ) );
            t.setMimeType( mimeType );
            t.setFilename( fileName );
            // set content with input stream
            logger.finest( m_className, m_method, "setting document contents.." );
            d.setContent( t, true, false );
            logger.finest( m_className, m_method, 
                new StringBuffer( "filing document to Folder:" ).append( ((BaseObject) docFolder).getId() ).toString() );
            // Filing comes last, once the content is attached. The returned containment name is
            // used only for the log line below.
            String containmentName = ((ContainableObject) d).file( docFolder, true );
            {
	        String folderPath = null;
	        // This extra read of the folder path is used only for logging, but if it fails, the
	        // whole create fails.
	        folderPath = ((ReadableMetadataObject)docFolder).getPropertyStringValue("PathName");
	        logger.finest( m_className, m_method, 
	    		new StringBuffer( "Document filed as " ).append( folderPath ).append( "/" ).append( containmentName ).toString() );
	    }
            return new VWIDMTridentDocument( d, this );
        } 
        catch ( Exception e ) 
        {
            logger.throwing( m_className, m_method, e );
            // Any failure, including a wrong folder implementation caught by the cast, is wrapped
            // with its cause.
            throw new VWException( e );
        } 
        finally 
        {
            // The stream is closed on both success and failure. A failure to close is ignored so
            // that it cannot hide the real result or exception.
            if ( t != null ) 
            {
                try 
                {
                    t.close();
                } 
                catch ( Exception e ) 
                {
                }
            }
            logger.exiting( m_className, m_method );
        }
    }

    /**
     * Same steps as createDocument, except that the content comes from a caller-supplied stream
     * instead of a byte array.
     */
    public IVWIDMDocument createDocumentFromStream( 
        String docClass,                    // Document Class Name or id
        IVWIDMFolder filedInFolder,          // folder into which this doc is filed
        String fileName,                    // file name for the document content
        String propNames[],                 // list of property Names to set on the new Document
        Object propVals[],                  // list of property values to set on the new Document
        String[] granteeNames,
        int granteeTypes[],
        int granteeAccesses[],
        InputStream in                      // stream with the document contents
    ) throws VWException
    {
        String m_method = new StringBuffer( "createDocumentFromStream:" ).append( docClass ).toString();
        logger.entering( m_className, m_method );
        TransportInputStream t = null;
        try 
        {
            Folder docFolder;
            docFolder = ((VWIDMTridentFolder) filedInFolder).getCEFolder();
            Properties ps = ObjectFactory.getProperties();
            String mimeType = null;
            // The rules here match createDocument: paired up to the shorter array, null values
            // skipped, and the first "MimeType" value wins.
            if ( propNames != null && propVals != null ) 
            {
                int len = propNames.length;
                int vLen = propVals.length;
                for ( int i=0; i<len && i<vLen; i++ ) 
                {
                    // skip null property
                    if ( propVals[i] != null ) 
                    {
                        // get mime type
                        if( mimeType == null ) 
                        {
                            if ( propNames[i].equals( "MimeType" ) ) 
                                mimeType = (String) propVals[i];
                        }
                        // add property
                        ps.add( getCEPropertyWithVal( propNames[i], propVals[i] ) );
                    }
                }
            } 
            else 
            {
                // generate a title however
                Property p = ObjectFactory.getProperty( "DocumentTitle" );
                p.setValue( new StringBuffer( "DOC_" ).append( new Date().toString() ).toString() );
                ps.add( p );
            }
            // if no mime type, use a default
            if ( mimeType == null ) 
            {
                mimeType = "application/binary";
            }
            // create Document
            Document d = (Document) m_wcmLib.createObject( docClass, ps, null );
            // The caller's stream is wrapped as is. Closing t in finally may also close in, so the
            // caller should not reuse it afterwards.
            t = new TransportInputStream( in );
            t.setMimeType( mimeType );
            t.setFilename( fileName );
            // set content with input stream
            logger.finest( m_className, m_method, "setting document contents.." );
            d.setContent( t, true, false );
            logger.finest( m_className, m_method, 
                new StringBuffer( "filing document to Folder:" ).append( ((BaseObject) docFolder).getId() ).toString() );
            String containmentName = ((ContainableObject) d).file( docFolder, true );
            {
	        String folderPath = null;
	        folderPath = ((ReadableMetadataObject)docFolder).getPropertyStringValue("PathName");
	        logger.finest( m_className, m_method, 
	    		new StringBuffer( "Document filed as " ).append( folderPath ).append( "/" ).append( containmentName ).toString() );
	    }
            return new VWIDMTridentDocument( d, this );
        } 
        catch ( Exception e ) 
        {
            logger.throwing( m_className, m_method, e );
            throw new VWException( e );
        } 
        finally 
        {
            if ( t != null ) 
            {
                try 
                {
                    t.close();
                } 
                catch ( Exception e ) 
                {
                }
            }
            logger.exiting( m_className, m_method );
        }
    }
    ///////////////////
    //      get
    ///////////////////

    private GettableObject getObject( int objectType, String guidOrPath ) throws Exception
    {
        // Every lookup goes through this check, so a library built without an ObjectStore fails
        // with a VWException rather than a NullPointerException.
        if ( m_wcmLib == null )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.noLibraryObj",
                "null library object pointer." );
        }
        GettableObject obj = null;
        obj = m_wcmLib.getObject( objectType, guidOrPath );
        // touch the object so that errors surface here
        ((BaseObject)obj).getName();
        return obj;
    }

    public IVWIDMDocClass getDocClass( String docClass ) throws VWException
    {
        String m_method = new StringBuffer( "getDocClass:" ).append( docClass ).toString();
        try 
        {
            logger.entering( m_className, m_method );
            // Type code 25 is what the class description lookup passes. Any failure comes back
            // with the class name in the message.
            return new VWIDMTridentDocClass( (ClassDescription) getObject( 25, docClass ), this );
        } 
        catch ( Exception e ) 
        {
            logger.throwing( m_className, m_method, e );
            throw new VWException( "idm.trident.IDMTridentLibrary.getDocClass", "Failed to get document class {0}. {1}",
                docClass, e.getMessage() );
        } 
        finally 
        {
            logger.exiting( m_className, m_method );
        }
    }

    /**
        Returns a list of the currently available Document Classes.
        <p>
        @param        N/A
        @return       The list of Document Classes.
    */
    public IVWIDMDocClass[] docClasses() throws VWException
    {
        try
        {
            // Class descriptions are fetched once and cached for the life of this object, so later
            // changes on the server are not seen.
            if ( m_docClasses == null )
            {
                m_docClasses = VWIDMTridentDocClass.fromClassDescriptions(
                    m_wcmLib.getClassDescriptions( new int[] { 1 } )
                    , this );
            }
            return m_docClasses;
        }
        catch ( Exception e )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.getDocClasses", "Failed to get document classes.  {0}", e.getMessage() );
        }
    }

    public IVWIDMDocument getDocument( String id ) throws VWException
    {
        String m_method = new StringBuffer( "getDocument:" ).append( id ).toString();
        try
        {
            logger.entering( m_className, m_method );
            // Type code 1 is used for a document by id. The cast fails if the object is of another
            // kind.
            return new VWIDMTridentDocument( (Document) getObject( 1, id ), this );
        }
        catch ( Exception e )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.getDocument.FailedWithId",
                "Failed to get document id={0}. {1}", id, e.getMessage() );
        }
    }

    public IVWIDMFolder getFolder( String id ) throws VWException
    {
        String m_method = new StringBuffer( "getFolder:" ).append( id ).toString();
        try
        {
            logger.entering( m_className, m_method );
            // Type code 2 is used for a folder by id.
            return new VWIDMTridentFolder( (Folder) getObject( 2, id ), this );
        }
        catch ( Exception e )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.getFolder", "Failed to get folder {0}. {1}",
                id, e.getMessage() );
        }
    }

    public IVWIDMItem getStoredSearch( String id ) throws VWException
    {
        String m_method = new StringBuffer( "getStoredSearch:" ).append( id ).toString();
        try
        {
            logger.entering( m_className, m_method );
            // Type code -100 is used for a stored search. Casting through Object lets the compiler
            // accept the cast from GettableObject.
            return new VWIDMTridentStoredSearch( (StoredSearch) (Object) getObject( 
                -100, id ), this );
        }
        catch ( Exception e )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.getStoredSearch.FailedWithId",
                    "Failed to get stored search with id ={0}. {1}", id, e.getMessage() );
        }
    }

    public IVWIDMItem getCustomObject( String id ) throws VWException
    {

        String m_method = new StringBuffer( "getCustomObject:" ).append( id ).toString();
        try
        {
            logger.entering( m_className, m_method );
            // Type code 15 is used for a custom object, cast through Object the same way.
            return new VWIDMTridentCustomObject( 
                (CustomObject) (Object) getObject( 15, id ), this );
        }
        catch ( Exception e )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.getCustomObject", 
                    "Failed to get custom object {0}. {1}", id, e.getMessage() );
        }
    }

    public IVWIDMItem getStoredSearch( String versionSeriesId, String version ) throws VWException
    {
        String m_method = "getStoredSearch";
        try
        {
            logger.finest( m_className, m_method, 
                new StringBuffer( "vsId=" ).append( versionSeriesId==null ? "NULL" : versionSeriesId ).append( 
                    ",version=" ).append(  version==null ? "NULL" : version ).toString() );
            StoredSearch srch = null;
            // Unlike getDocument, any non-null version is used as an id here; there is no current
            // or released marker.
            if ( version != null )
            {
                logger.finest( m_className, m_method, "calling ObjectStore.getObject(DOC):"+version );
                srch=(StoredSearch)(Object)getObject( -100, version );
            }
            // A version series id, when given, wins over the direct search, and srch may still be
            // null at this point.
            if ( versionSeriesId != null )
            {
                logger.finest( m_className, m_method, 
                    "getting the VersionSeries object with id="+versionSeriesId );
                // Type code 1140 is used for the version series.
                VersionSeries ver = (VersionSeries) getObject( 
                    1140, versionSeriesId );
                logger.finest( m_className, m_method, "got the VersionSeries, wrap the Docuemnt obj.." );
                return new VWIDMTridentStoredSearch( ver, srch, this );
            }
            else
            {
                // Reached only when both ids are null, since a non-null version either sets srch
                // or throws.
                if ( srch == null )
                {
                    throw new VWException( "idm.trident.IDMTridentLibrary.getStoredSearch.NoId",
                            "No id was provided." );
                }
                return new VWIDMTridentStoredSearch( srch, this );
            }
        }
        catch ( VWException vwe )
        {
            throw vwe;
        }
        catch ( Exception e )
        {
            logger.throwing( m_className, m_method, e );
            throw new VWException( "idm.trident.IDMTridentLibrary.getStoredSearch.FailedWithVerId",
                    "Failed to get stored search with version Series Id = {0}. {1}", 
                        versionSeriesId, e.getMessage() );
        }
    }

    /**
        Return name of currently logged in user. unsupported.
        <p>
        @param        N/A
        @return       String, user name
        @throws VWException
    */
    public String getActiveUser() throws VWException
    {
        // Always null, since the active user is not reported.
        return null;
    }


    /**
        Return list of users defined in this library.
        <p>
        @param        N/A
        @return       String[], list of user names
        @throws VWException
    */
    public String[] getUsers() throws VWException
    {
        // unsupported
        return null;
    }

    /**
        Return list of groups defined in this library.
        <p>
        @param        N/A
        @return       String[], list of library group names
        @throws VWException
    */
    public String[] getGroups() throws VWException
    {
        // unimplemented
        return null;
    }


    /**
        Get workflow support.
        <p>
        @param        N/A
        @return       boolean, true if workflow is supported.
    */
    public boolean hasWorkflowLinkSupport()
    {
        // Workflow links are not offered, and every link-related method below answers false, null
        // or fails.
        return false;
    }

    /**
        Determines support for a workflow links.
        <p>
        @param  String, the name of a document class
        @param  String, the name of a workflow defined in this library
        @return boolean, true if a link can be created.
        @throws VWException
    */
    public boolean canCreateWorkflowLinkForDocClass( String docClass, String WfDocID ) throws VWException
    {
        return false;
    }

    /**
        Determines support for a workflow links.
        <p>
        @param  String, the name of a Document defined in this library
        @param  String, the name of a workflow defined in this library
        @return boolean, true if a link can be created.
        @throws VWException
    */
    public boolean canCreateWorkflowLinkForDocID( String docID, String WfDocID ) throws VWException
    {
        return false;
    }

    /**
        Creates a workflow link. Unsupported.
        <p>
        @param        docClass, docID, name, subject, 
                      wfDefDocID, wfTitle, eventType, expression
        @return       IVWIDMLink
        @throws VWException
    */
    public IVWIDMLink createWorkflowLink( 
        String docClass,            // for filing the document
        String docID,               // for updating the document
        String name,                // text, visible by the user
        String subject,             // text, visible by the user
        String wfDefDocID,          // workflow definition guid/id
        String wfTitle,             // title, visible by user
        int eventType,              // eGENERIC = 0, eADD = 1, eUPDATE = 2
        String expression           // such as roster expression or start workflow param, DisableAllWFNotification..
    ) throws VWException
    {
        // unimplemented
        return null;
    }

    /**
        Get the list of workflow(s).
        <p>
        @param        docClass, docID, wfDefID, eventType, isolatedRegion
        @return       IVWIDMLink
        @throws VWException
    */
    public IVWIDMLink[] getWorkflowLinks( 
        String docClass,            // for filing the document
        String docID,            // for updating the document
        String wfDefID,             // workflow definition id
        int eventType,              // eGENERIC = 0, eADD = 1, eUPDATE = 2
        int isolatedRegion          // isolated region number
    ) throws VWException
    {
        // unimplemented
        return null;
    }

    /**
        Returns a string representation of this object.
        <p>
        @param  N/A
        @return a string made of the library type and the library id.
    */
    public String toString()
    {
        // prepend the lib type
        return new StringBuffer( Integer.toString( m_libType ) ).append( ":" ).append( m_id ).toString();
    }

    /**
        Library is logged-on?
        <p>
        @param        N/A
        @return       true if still logged on.
    */
    public boolean isLoggedOn()
    {
        // Always reports logged on, because this library manages no session of its own.
        return true;
    }

    /**
        Logs the specified user onto the library with the specified password.
        <p>
        @param        String, user name
        @param        String, password
        @param        String, empty string
        @return       N/A
        @throws VWException
    */
    public void logon( String name, String pw, String group ) throws VWException
    {
 	    // Logon is not offered through this library and always fails.
 	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }

    /**
        Logs the specified user onto the library with the specified token.
        <p>
        @param        String, token
        @return       N/A
        @throws VWException
    */
    public void logonWithToken( String token ) throws VWException
    {
 	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }    

    /**
        Logs the specified user off the library.
        <p>
        @param        N/A
        @return       N/A
        @throws VWException
    */
    public void logoff() throws VWException
    {
 	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }    


    /**
        Perform a library query (search). Unsupported.
        <p>
        @param        Hashtable, search descriptor.
        @return       IVWIDMItem, list of Items
        @throws VWException
    */
    public IVWIDMItem[] performQuery( Hashtable querySpecification ) throws VWException
    {
 	    // Queries are not offered through this library.
 	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }
    
    
    /**
     * maps a class type to the object type used for property descriptions
     */
    private int mapObjType( int objType )
    {
        switch ( objType )
        {
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return -100;
            default:
                return objType;
        }
    }
    
    /**
     * returns the available property descriptions for the specified objectType
     */
    public IVWIDMPropertyDescription[] getPropertyDescriptions( int objType ) throws VWException
    {
        try
        {
            // Descriptions are requested for exactly one mapped type per call.
            int types[] = new int[1];
            types[0] = mapObjType(objType);
            return VWIDMTridentPropertyDescription.fromPropertyDescriptions( m_wcmLib.getPropertyDescriptions( types ), this );
        }
        catch ( Exception e )
        {
            throw new VWException( "idm.trident.IDMTridentLibrary.getPropertyDescriptions", "Failed to get property descriptions. {0}", e.getMessage() );
        }
    }

    /**
        Initializes a library for use in linking. Invalid for this library.
        <p>
        @param        String, the VWRouter URL
        @param        String, the name of a library
        @param        String, password (or null if token)
        @param        String, token string (or null if password)
        @return       N/A
        @throws VWException
    */
    public void initForLinking( String vwRouterURL, String name, String pw, String token ) throws VWException
    {
        // unimplemented
 	    throw new VWException( "idm.trident.IDMTridentLibrary.invalidFunction", "Invalid function" );
    }

    /**
        Returns a Document with the specified version series ID and specified version ID.
        <p>
        @param        String, version series ID
        @param        String, version id
        @return       IVWIDMDocument
        @throws VWException
    */
    public IVWIDMDocument getDocument( String versionSeriesId, String version ) throws VWException
    {
        String m_method = "getDocument";
        try
        {
            logger.finest( m_className, m_method, 
                new StringBuffer( "vsId=" ).append( versionSeriesId==null ? "NULL" : versionSeriesId ).append( 
                    ",version=" ).append(  version==null ? "NULL" : version ).toString() );
            Document doc = null;
            // null version means current, "-1" means released, anything else is an actual id
            boolean wantCurrent = ( version == null );
            boolean wantReleased= ( version == null ? false : version.equals( "-1" ) );
            // A direct document fetch happens only when an explicit id was given; for current or
            // released, doc stays null and the version series picks the document.
            if ( !wantCurrent && !wantReleased )
            {
                logger.finest( m_className, m_method, "calling ObjectStore.getObject(DOC):"+version );
                doc = (Document)getObject( 1, version );
            }
            // When a version series id is present, it takes precedence and the fetched doc, which
            // may be null, is passed along with the current and released flags.
            if ( versionSeriesId != null )
            {
                logger.finest( m_className, m_method, 
                    "getting the VersionSeries object with id="+versionSeriesId );
                VersionSeries ver = (VersionSeries) getObject( 
                    1140, versionSeriesId );
                logger.finest( m_className, m_method, "got the VersionSeries, wrap the Docuemnt obj.." );
                return new VWIDMTridentDocument( ver, doc, this, wantCurrent, wantReleased );
            }
            else
            {
                // With neither a version series id nor an explicit id, including version "-1" on
                // its own, there is nothing to look up, so this fails.
                if ( doc == null )
                {
                    throw new VWException( "idm.trident.IDMTridentLibrary.getDocument.NoDocId",
                            "No document id was provided." );
                }
                return new VWIDMTridentDocument( doc, this );
            }
        }
        catch ( VWException vwe )
        {
            throw vwe;
        }
        catch ( Exception e )
        {
            logger.throwing( m_className, m_method, e );
            throw new VWException( "idm.trident.IDMTridentLibrary.getDocument.FailedWithVerId",
                    "Failed to get document with version Series Id = {0}. {1}", 
                        versionSeriesId, e.getMessage() );
        }
    }

    /** A simple helper method to get a Brightspire object.
    */
    protected ReadableMetadataObject getBrightspireObject( String id, int wcmObjType ) throws Exception
    {
        logger.entering( m_className, new StringBuffer( "getBrightspireObject, id=" )
            .append( id ).append( ", type=" ).append( Integer.toString( wcmObjType ) ).toString() );
        // The object is cast to ReadableMetadataObject, so a type code that yields another kind of
        // object makes the cast fail.
        return (ReadableMetadataObject) getObject( wcmObjType, id );
    }
    
    private String m_documentNameProperty = null;
    protected String getDocumentNameProperty()
    {
        String method = new StringBuffer( "getDocumentNameProperty:" ).append( getLabel() ).toString();
        // Resolved once from site preferences and cached. Both a failed lookup and a null result
        // fall back to "DocumentTitle", so this never returns null.
        if ( m_documentNameProperty == null )
        {
            try
            {
                // err on the side of caution
                logger.finest( m_className, method, "Using WcmPrefObjectStoreView.." );
                WcmSitePrefs sitePrefs = (WcmSitePrefs) VWIDMBaseFactory.instance().getProperties().getProperty( "sitePreferences" );
                if ( sitePrefs != null )
                {
                    WcmObjectStorePrefs osPrefs = sitePrefs.getObjectStorePrefs( getLabel() );
                    m_documentNameProperty = osPrefs.getDocumentNameProperty();
                    logger.finest( m_className, method, 
                        new StringBuffer( "WcmObjectStorePrefs.getDocumentNameProperty() returns " )
                            .append( m_documentNameProperty ).toString() );
                }
            }
            catch ( Throwable t )
            {
                // use default
            }
        }
        // Once the default is stored, the preferences are never consulted again for this object.
        if ( m_documentNameProperty == null ) m_documentNameProperty =  "DocumentTitle";
        return m_documentNameProperty;
    }

    private String m_folderNameProperty = null;
    protected String getFolderNameProperty()
    {
        String method = new StringBuffer( "getFolderNameProperty: " ).append( getLabel() ).toString();
        // Same caching and fallback as the document name property, with "FolderName" as the
        // default.
        if ( m_folderNameProperty == null )
        {
            try
            {
                // err on the side of caution
                WcmSitePrefs sitePrefs = (WcmSitePrefs) VWIDMBaseFactory.instance().getProperties().getProperty( "sitePreferences" );
                if ( sitePrefs != null )
                {
                    WcmObjectStorePrefs osPrefs = sitePrefs.getObjectStorePrefs( getLabel() );
                    m_folderNameProperty = osPrefs.getFolderNameProperty();
                    logger.finest( m_className, method, 
                        new StringBuffer( "WcmObjectStorePrefs.getFolderNameProperty() returns " )
                            .append( m_folderNameProperty )
                            .toString() );
                }
            }
            catch ( Throwable t )
            {
                // use default
            }
        }
        // From here on this field is non-null, so the preference lookup runs at most once
        // successfully.
        if ( m_folderNameProperty == null ) m_folderNameProperty =  "FolderName";
        return m_folderNameProperty;
    }

    private String m_customObjectNameProperty = null;
    protected String getCustomObjectNameProperty()
    {
        String method = new StringBuffer( "getCustomObjectNameProperty: " ).append( getLabel() ).toString();
        // Same caching and fallback pattern, with "Name" as the default.
        if ( m_customObjectNameProperty == null )
        {
            try
            {
                // err on the side of caution
                WcmSitePrefs sitePrefs = (WcmSitePrefs) VWIDMBaseFactory.instance().getProperties().getProperty( "sitePreferences" );
                if ( sitePrefs != null )
                {
                    WcmObjectStorePrefs osPrefs = sitePrefs.getObjectStorePrefs( getLabel() );
                    m_customObjectNameProperty = osPrefs.getCustomObjectNameProperty();
                    logger.finest( m_className, method, 
                        new StringBuffer( "WcmObjectStorePrefs.getCustomObjectNameProperty() returns " )
                            .append( m_customObjectNameProperty )
                            .toString() );
                }
            }
            catch ( Throwable t )
            {
                // use default
            }
        }
        if ( m_customObjectNameProperty == null ) m_customObjectNameProperty =  "Name";
        return m_customObjectNameProperty;
    }

    public String getLabel()
    {
        // The name is read lazily once. A failure is ignored and leaves m_label null, so the next
        // call tries again.
        if ( m_label == null )
        {
            try
            {
                m_label = ((BaseObject)m_wcmLib).getName();
            }
            catch ( Exception e )
            {
            }
        }
        return m_label;
    }

}
