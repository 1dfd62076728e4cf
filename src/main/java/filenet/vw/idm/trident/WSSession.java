/*
 * Connects web-service attachment handling to a content-engine library through a factory:
 * setCredentials builds a session from a user name and password, optionally loads a configuration
 * file into it, and installs it in a factory. The inner Saver, Loader and Updater classes all work
 * through the enclosing instance's m_vwIDMFactory, so setCredentials must succeed before getSaver,
 * getLoader or getDocUpdater is called. Saver creates a new document in a library folder from a
 * SOAP attachment stream. Loader opens an existing document named by an attachment string. Updater
 * checks new content into an existing document named by its id.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Session;

import filenet.vw.api.VWAttachment;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.ws.utils.att.IWSAttLoader;
import filenet.ws.utils.att.IWSAttSaver;
import filenet.ws.utils.att.IWSAttSession;
import filenet.ws.utils.att.IWSDocUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.activation.DataHandler;

public class WSSession implements IWSAttSession
{
   
   
   
   /**
    * One logger shared by all instances and inner classes; m_className tags every entering,
    * exiting and throwing record.
    */
   static protected Logger logger = Logger.getLogger("filenet.vw.ComponentIntegrator.WebServices"); 
   static protected final String m_className = "trident.WSSession";
   
   /**
    * These four fields stay null until setCredentials runs; the inner classes read m_vwIDMFactory
    * directly.
    */
   String m_userName = null;
   String m_pw = null;
   Session m_CESession = null;
   IVWIDMFactory m_vwIDMFactory = null;
   
   /**
    * Resolves its library and folder once, in the constructor, so each saveAttachment call only
    * creates one new document in that folder.
    */
   class Saver implements IWSAttSaver
   {
      String m_libId = null;
      String m_folderId = null;
      
      IVWIDMLibrary m_lib = null;
      IVWIDMFolder m_folder = null;
      
      public VWAttachment saveAttachment(javax.xml.soap.AttachmentPart incomingAtt, String docTitle, String docFileName)
      throws Exception
      {
         final String m_method = "Saver.saveAttachment";
         logger.entering(m_className,m_method);
         InputStream is = null;
         try
         {
            // A null attachment gives a null result rather than an exception, so callers must
            // check for null.
            if (incomingAtt==null)
            {
               return null;
            }
            is = incomingAtt.getDataHandler().getInputStream();
            if (is == null)
            {
               
               throw new Exception( "Unable to retrieve attachment stream..");
            }
            
            // Missing names get defaults: file name "POATT", and a title built from the current
            // time through Date.toString().
            if (docFileName==null)
            {
               docFileName = "POATT";
            }
            if (docTitle==null)
            {
               docTitle = new java.util.Date().toString();   
            }
            
            logger.finest(m_className,m_method,"docFileName="+docFileName+", docTitle="+docTitle);
            
            // These checks come after the stream is opened, so the finally block still closes it
            // when they throw.
            if (m_lib==null)
            {
               throw new Exception( "Invalid library..");   
            }
            
            if (m_folder==null)
            {
               throw new Exception( "Invalid folder..");   
            }
            
            // The property names and values arrays line up by index: DocumentTitle gets docTitle
            // and MimeType gets the attachment's content type.
            IVWIDMDocument newDoc = m_lib.createDocumentFromStream("{01A3A8C2-7AEC-11D1-A31B-0020AF9FBB1C}",
               m_folder, docFileName, new String[]{"DocumentTitle","MimeType"},
               new String[]{docTitle, incomingAtt.getContentType()}, null, null, null, is
            );
            
            return newDoc.getVWAttachment();
         }
         catch(Exception e)
         {
            logger.throwing(m_className,m_method,e);
            throw e;
         }
         finally
         {
            // Close errors are swallowed so they cannot replace an exception already being
            // rethrown.
            if (is!=null)
            {
               try 
               {
                  is.close();
               }
               catch(Exception ignored)
               {}
            }
            logger.exiting(m_className,m_method);
         }
      }
      /**
       * Looks up the library first and then the folder inside it; any failure escapes the
       * constructor, so getSaver throws instead of returning a half-built saver.
       */
      public Saver(String libId, String folderId) throws Exception
      {
         
         final String m_method = "Saver:ctor:"+libId+":"+folderId;
         logger.entering(m_className,m_method);
         try
         {
            m_libId = libId;
            m_folderId = folderId;
            
            m_lib = m_vwIDMFactory.getIDMLibrary(libId);
            m_folder = m_lib.getFolder(folderId);
         }
         finally
         {
            logger.exiting(m_className,m_method);
         }
      }
      
      public String toString()
      {
         // Returns a fixed marker when either lookup gave null, so it never calls getName on a
         // missing object.
         if (m_folder==null || m_lib==null)
            return "INVALID_SAVER";
         else
            return "Saver:folder="+m_folder.getName()+",lib="+m_lib.getName();
      }
   }
   
   /**
    * Parses the attachment string, resolves it to a document through the factory, and rejects
    * anything that is not a VWIDMTridentDocument; the MIME type is read once here and cached.
    */
   class Loader implements IWSAttLoader
   {
      String m_mimeType = null;
      String m_attS = null;
      String m_id = null;
      IVWIDMDocument m_doc = null;
      public Loader(String attString) throws Exception
      {
         m_attS = attString;
         VWAttachment m_att = new VWAttachment(attString);
         m_id = m_att.getId();
         //May need to figure out how to set mime type...
         m_doc = (IVWIDMDocument)m_vwIDMFactory.getIDMItemFromVWAttachment(m_att);
         if (!(m_doc instanceof VWIDMTridentDocument))
         {
            throw new Exception("Unexpected attachment type!");
         }
         try
         {
            // If reading MimeType throws, the loader falls back to "application/binary";
            // getMimeType returns only the cached value, which setMimeType can replace.
            m_mimeType = (String)m_doc.getProp("MimeType");
         }
         catch(Exception e)
         {
            m_mimeType = "application/binary";
         }
      }
      public InputStream[] getContentStreams() throws Exception
      {
         return m_doc.getContentStreams();
      }
      public byte[] getContents() throws Exception
      {
         return m_doc.getContents();
      }
      public String getId()
      {
         return m_id;
      }
      public String getLabel()
      {
         return m_doc.getLabel();
      }
      public String getFileName()
      {
         return m_doc.getFileName();
      }
      public String getMimeType()
      {
         return m_mimeType;
      }
      
      public void setMimeType(String mimeType)
      {
         m_mimeType = mimeType;
      }
      
      /**
       * Returns the original attachment string, while getId returns the id parsed from it.
       */
      public String toString()
      {
         return m_attS;
      }
   }
   
   /**
    * Unlike Loader, this looks the document up by a plain id through getIDMItem.
    */
   class Updater implements IWSDocUpdater
   {
      String m_mimeType = null;
      String m_attS = null;
      String m_id = null;
      IVWIDMDocument m_doc = null;
      public Updater(String docId) throws Exception
      {
         m_attS = docId;
         m_doc = (IVWIDMDocument)m_vwIDMFactory.getIDMItem(m_attS);
         if (!(m_doc instanceof VWIDMTridentDocument))
         {
            throw new Exception("Unexpected attachment type!");
         }
      }
      
      
      public void checkin(javax.xml.soap.AttachmentPart[] incomingAtts, String[] userFileNames)
      throws Exception
      {
         
         final String m_method = "Updater.checkin";
         logger.entering(m_className,m_method);
         InputStream is = null;
         try
         {
            // A null or empty array returns at once without touching the document.
            int nAtts = incomingAtts==null?0:incomingAtts.length;
            
            if (incomingAtts==null || nAtts==0)
            {
               return;
            }
            InputStream[] ins = new InputStream[nAtts];
            String mimeTypes[] = new String[nAtts];
            // Every stream and content type is gathered before any checkout, so a missing handler
            // or stream throws while the document is still unchanged; userFileNames is passed
            // through as given.
            for(int i=0; i<nAtts; i++)
            {
               DataHandler dh = incomingAtts[i].getDataHandler();
               if (dh == null)
               {
                  throw new Exception ("NO HANDLER!");
               }
               ins[i] = dh.getInputStream();  
               
               if (ins[i]!=null)
               {
                  logger.finest(m_className,m_method,"use DataHandler="+ins[i].getClass().getName());
               }
               
               if (ins[i] == null)
               {
                  
                  throw new Exception( "Unable to retrieve attachment stream..");
               }
               mimeTypes[i] = incomingAtts[i].getContentType();
            }
            // Checks the document out first if it can be, then refreshes it before canCheckin is
            // asked.
            if (m_doc.canCheckout())
            {
               m_doc.markCheckout();
               m_doc.refresh();
            }
               
            
            
            // When canCheckin is false the content is not stored and no exception is raised.
            if (m_doc.canCheckin())
            {
               m_doc.checkinFromStreams(ins, userFileNames, mimeTypes);
            }
         }
         catch(Exception e)
         {
            logger.throwing(m_className,m_method,e);
            throw e;
         }
         finally
         {
            if (is!=null)
            {
               try 
               {
                  is.close();
               }
               catch(Exception ignored)
               {}
            }
            logger.exiting(m_className,m_method);
         }
      }
      
      public String toString()
      {
         return m_attS;
      }
   }
   
   
   public WSSession()
   {}
   
   /**
    * Passes a null file, so no configuration is loaded into the session.
    */
   public void setCredentials(String name, String pw) throws Exception 
   {
      setCredentials(name,pw,null);
   }
   
   public void setCredentials(String name, String pw, File configFile) throws Exception
   {
      final String m_method = "setCredentials:"+name;
      m_userName = name;
      m_pw = pw;
      logger.entering(m_className,m_method);
      FileInputStream configFS = null;
      try
      {
         m_CESession = ObjectFactory.getSession("PEWS", "Clear", m_userName, m_pw);
         if (configFile!=null)
         {
            configFS = new FileInputStream(configFile);
            m_CESession.setConfiguration(configFS);
         }

         // The session is stored in the properties under "Session" before they are handed to the
         // factory that "WORKPLACE" selects; each call applies the new properties to that factory
         // again.
         VWTridentFactoryProperties factoryProperties = new VWTridentFactoryProperties();
         factoryProperties.setProperty("Session",m_CESession);
         factoryProperties.getCurrentUser(m_CESession);
         m_vwIDMFactory = VWIDMBaseFactory.instance("WORKPLACE");
         m_vwIDMFactory.setProperties(factoryProperties);
      }
      catch(Exception e)
      {
         logger.throwing(m_className,m_method,e);
         throw e;
      }
      finally
      {
         // The configuration stream is closed whether or not setConfiguration succeeded.
         if (configFS!=null)
         {
            try{configFS.close();configFS = null;} catch(Exception ignored){};
         }
         logger.exiting(m_className,m_method);
      }
   }
   
   /**
    * Each getter builds a new inner object on every call, so the library, folder or document
    * lookups repeat each time.
    */
   public IWSAttLoader getLoader(String attString) throws Exception 
   {
      return new Loader(attString);
   }
   
   public IWSAttSaver getSaver(String libraryId, String folderId) throws Exception
   {
      return new Saver(libraryId, folderId);
   }
   
   public IWSDocUpdater getDocUpdater(String docId) throws Exception
   {
      return new Updater(docId);
   }
   
   /**
    * Does nothing; the session and factory stay referenced after close.
    */
   public void close() 
   {
   };
   
   
   /**
    * These three static methods return fixed strings held in this class.
    */
   public  static final String _get_FILE_DATE()
   {
      return "$Date:   06 Jul 2005 10:31:32  $";
   }
   
   public  static final String _get_FILE_AUTHOR()
   {
      return "$Author:   devuser  $";
   }
   
   public  static final String _get_FILE_REVISION()
   {
      return "$Revision:   1.12  $"; 
   }
}
