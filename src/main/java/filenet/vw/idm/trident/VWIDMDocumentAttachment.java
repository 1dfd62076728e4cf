/*
 * Wraps a stored document as a workflow attachment and drives its life cycle through desktop
 * dialogs. Construction always goes through init, which binds the concrete document item and
 * copies its version series id, library and library type into the inherited fields. open builds a
 * content URL and shows it in a browser window. checkout downloads the content to a file the user
 * picks and then reserves the document; checkin and cancelCheckout later reuse that remembered
 * local path to prefill their file dialogs. Each of checkout, checkin0, checkin and cancelCheckout
 * first checks the item's privilege and throws before touching any state, and each successful
 * operation refreshes the item.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.TransportInputStream;
import com.filenet.wcm.api.VersionableObject;
import com.filenet.wcm.toolkit.client.ui.WcmDlg;
import com.filenet.wcm.toolkit.client.ui.WcmDlgFactory;
import com.filenet.wcm.toolkit.client.ui.dlg.WcmDlgVersionListDialog;
import com.filenet.wcm.toolkit.util.WcmEncodingUtil;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IDMUtilities;
import filenet.vw.idm.toolkit.IVWIDMDocAttachment;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * Document attachment implemented on the Trident IW/Toolkit.
 */
class VWIDMDocumentAttachment extends VWIDMTridentAttachment implements Serializable,
                                                                        IVWIDMDocAttachment {
    private static Logger logger = Logger.getLogger("filenet.vw.idm");
    
    /**
     * These localized titles fall back to the given English text and are resolved once, when the
     * class loads.
     */
    private static final String s_saveForCheckout = new VWString("idm.trident.docAtt.saveForCheckout", "Select file name to save").toString();
    private static final String s_openTitle = new VWString("idm.trident.docAtt.openTitle", "Document Content").toString();
    /**
     * Used as the file dialog title by both checkin and cancelCheckout, not only for cancelling.
     */
    private static final String s_selectForCancelCheckout = new VWString("idm.trident.docAtt.selectForCancelCheckout", "Select the local file").toString();
    /**
     * Path of the local copy shared by checkout, checkoutAndOpen, checkin and cancelCheckout; null
     * means no local copy is known, and the check-in and cancel dialogs then start in the user's
     * home directory.
     */
    String m_localFileName = null;

    /**
     * Pixel size of the window opened by open and checkoutAndOpen.
     */
    private static final int m_width = 700;
    private static final int m_height = 500;
    private static final String m_className = "VWIDMDocumentAttachment";

    /**
     * Same object as the inherited m_item, but typed as the concrete document so version and
     * privilege calls are available; only showVersionListWindow guards it against null.
     */
    private VWIDMTridentDocument m_docItem = null;

    /**
     * Casting to VWIDMTridentDocument means any other IVWIDMDocument implementation fails here
     * with ClassCastException, which the catch turns into a VWException with a generic message.
     */
    private void init(IVWIDMDocument item) throws VWException
    {
        final String m_method = "init doc";

        try
        {
            m_item = item;
            m_docItem = (VWIDMTridentDocument)item;

            // m_id holds the version series id rather than the item id; open sends it as the vsId
            // parameter.
            m_id = m_docItem.getVersionSeriesId();            
            m_lib = item.getLibraryId();
            // After this step m_lib holds the library label, which open encodes as objectStoreName
            // and the check-in dialogs receive as their library argument.
            m_lib = item.getLibraryLabel();
            m_libType = item.getLibraryType();
        }
        catch (Exception e)
        {
            logger.throwing(m_className, m_method, e);
            throw new VWException("idm.trident.att.initDoc", "Unable to initialize the document attachment object.");
        }
    }


    /**
     * Constructor.
     * <p>
     * This constructor used to create a PE Trident document attachment object.
     * <p>
     * @param id The VersionSeries Id of the document.
     * @param version The version Id of the document.
     * @param lib The Object Store ID of the document.
     * @param libType The Object Store type of the document.
     * @exception VWException
     */
    public VWIDMDocumentAttachment(String id, String version, String lib, int libType)
        throws VWException
    {
        // Type code ATTACHMENT_TYPE_DOCUMENT is passed as is. The fetched item must cast to IVWIDMDocument.
        init((IVWIDMDocument)VWIDMTridentItem.getItem(VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT, lib, id, version));
    }


    /**
     * Constructor 
     *
     * @param item The IVWIDMItem object after retrieving the document from PE.
     * @exception VWException
     */
    public VWIDMDocumentAttachment(IVWIDMItem item) throws VWException
    {
        // The cast runs before init, so a non-document item raises an unwrapped ClassCastException
        // rather than a VWException.
        init((IVWIDMDocument)item);
    }


    /** 
     * Open the contents of the document attachment. 
     * @exception VWException
     */
    public void open() throws VWException
    {
        final String m_method = "open";

        // The query names the library, fixes the object type to document, and identifies the
        // content by version id plus version series id.
        StringBuffer urlBuf = new StringBuffer();

        urlBuf.append("objectStoreName=");
        urlBuf.append(WcmEncodingUtil.encodeLabel(m_lib));
        urlBuf.append("&objectType=document");

        // Version selection: a null version id asks for "current", "-1" asks for "release", and
        // any other id is passed through unchanged.
        String m_version = m_docItem.getVersionId();
        if (m_version != null)
        {
            if (m_version.equalsIgnoreCase("-1"))
            {
                m_version = "release";
            }
        }
        else
        {
            m_version = "current";
        }

        urlBuf.append("&id=");
        urlBuf.append(IDMUtilities.URLEncoder(m_version));
        
        urlBuf.append("&vsId=");
        urlBuf.append(IDMUtilities.URLEncoder(m_id));

        // The base URL and "getContent?" are concatenated directly, so no separator is inserted
        // between them here.
        String url = getBaseURL() + "getContent?" + urlBuf.toString();
        logger.finest(m_className, m_method, url);

        IDMUtilities.openWindow(url, s_openTitle, "yes", m_width, m_height);
    }


    /** 
     * View the document attachment in a window.
     * Not supported; always throws.
     * @exception VWException
     */
    public void view() throws VWException
    {
        // Always throws; callers wanting to display content use open instead.
        throw new VWException("idm.trident.att.invalidFunction", "Invalid function");
    }


    /** 
     * Open the contents of the document for editing. The document will be checked out.
     * @exception VWException
     */
    public void checkoutAndOpen() throws VWException
    {
        final String m_method = "checkoutAndOpen";
        // checkout resets m_localFileName, so it stays null here when the user cancels the save
        // dialog, the document has no content or no backing object, or the download fails; nothing
        // is opened then.
        checkout();

        if (m_localFileName == null)
        {
            logger.finest(m_className, m_method, "No contents..");
            return;
        }

        String url = "file://" + m_localFileName;

        logger.info(m_className, m_method, "after checkout, open URL=" + url);
        IDMUtilities.openWindow(url, s_openTitle, "yes", m_width, m_height);
    }


    /** 
     * Check out the document attachment. 
     * @exception VWException
     */
    public void checkout() throws VWException
    {
        // The privilege test comes before m_localFileName is reset, so a refused checkout keeps
        // the previously remembered path.
        if (!m_docItem.canCheckout())
        {
            throw new VWException("idm.trident.att.checkout.cannotCheckout", "Insufficient privileges.  Cannot checkout {0}.", 
                                  m_docItem.getLabel());
        }

        FileOutputStream outStream = null;
        TransportInputStream tpStream = null;
        // Cleared so a path from an earlier call cannot survive a failed or cancelled checkout.
        m_localFileName = null;
        File localFile = null;
        final String m_method = "checkout";

        try
        {
            Document doc = (Document)m_docItem.getBrightspireObject();

            // Without a backing document the method returns quietly: no exception and no checkout.
            if (doc == null)
            {
                logger.warning(m_className, m_method, "Cannot checkout, no WCMObject!");
                return;
            }

            try
            {
                // A null content stream skips the whole download branch and goes straight to the
                // checkout call.
                tpStream = doc.getContent();
                // A document without content is still checked out.
                if (tpStream != null)
                {
                    m_localFileName = tpStream.getFilename();
        
                    FileDialog m_saveFileDialog;
                    // AWT file dialogs are modal, so show below blocks until the user confirms or
                    // cancels.
                    m_saveFileDialog = new FileDialog(new java.awt.Frame());
        
                    m_saveFileDialog.setMode(FileDialog.SAVE);
                    m_saveFileDialog.setTitle(s_saveForCheckout);
        
                    // The dialog opens in the user's home directory with the server-side file name
                    // prefilled.
                    String name = System.getProperty("user.home");
                    m_saveFileDialog.setDirectory(name);
                    logger.finest(m_className, m_method, "retrieving the document content");
        
                    logger.finest(m_className, m_method, "document filename is " + m_localFileName);
                    m_saveFileDialog.setFile(m_localFileName);
                    logger.finest(m_className, m_method, "Showing the Save As Dialog" );
        
                    m_saveFileDialog.show();
        
                    if (m_saveFileDialog.getFile() != null)
                    {
                        m_localFileName = m_saveFileDialog.getDirectory() + m_saveFileDialog.getFile();

                        logger.finest(m_className, m_method, "getting file name from user = " + m_localFileName);
        
                        localFile = new File(m_localFileName);

                        // An existing file is only logged; the FileOutputStream below overwrites
                        // it.
                        if (localFile.exists())
                        {
                            logger.info(m_className, m_method, m_localFileName + " exists?");
                        }
                    
                        outStream = new FileOutputStream(localFile);
                        
                        int r;
                        // nLeft counts down from the server-reported content size; for 2500 bytes
                        // the loop reads 1024, 1024 and then 452 bytes.
                        int nLeft = (int)tpStream.getContentSize();
                        byte contents[] = new byte[1024];
                        int nToRead = 1024;
        
                        while (nLeft > 0)
                        {
                            if (nLeft < 1024)
                            {
                                nToRead = nLeft;
                            }
                            else
                            {
                                nToRead = 1024;
                            }
        
                            // Reading stops early at end of stream, so the local file can be
                            // shorter than the reported size without any error being raised.
                            r = tpStream.read(contents, 0, nToRead);
                            if (r == -1)
                            {
                                break;
                            }
        
                            outStream.write(contents, 0, r);
                            nLeft -= r;
                        }
        
                        // Each stream is closed and nulled here so the finally block does not
                        // close it a second time.
                        outStream.close();
                        outStream = null;
        
                        tpStream.close();
                        tpStream = null;
                    }
                    else
                    {
                        // Cancelling the save dialog returns before the checkout call, so the
                        // document is not reserved; the finally block still closes the content
                        // stream.
                        logger.info(m_className, m_method, "The user cancel the save for checkout dialog.");
                        return;
                    }
                }
            }
            catch (Exception ex)
            {
                // Discard the partial local copy; the checkout itself still proceeds.
                logger.throwing(m_className, m_method, ex);
                // With the path cleared, checkoutAndOpen opens nothing even though the reservation
                // below goes ahead.
                m_localFileName = null;
                if (localFile != null && localFile.exists())
                {
                    localFile.delete();
                }
            }

            ((VersionableObject)doc).checkout();

            // Refreshing makes the item reflect its new checked-out state; m_item is then pointed
            // at the same refreshed object.
            m_docItem.refresh();
            m_item = null;
            m_item = m_docItem;
        }
        catch (Exception ex)
        {
            // Failures of the reservation itself or of fetching the document end up here and are
            // rethrown with only the original message text.
            logger.throwing(m_className, m_method, ex);
            throw new VWException("idm.trident.att.Checkout.exception", "Checkout Exception: {0}", ex.getMessage());
        }
        finally
        {
            // Closes whatever an early return or exception left open; errors while closing are
            // ignored so they cannot mask the primary outcome.
            try
            {   
                if (outStream != null)
                {
                    outStream.close();
                }

                if (tpStream != null)
                {
                    tpStream.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }

    } // end of checkout().

    /** 
     * Check in the document attachment through the check-in dialog,
     * without passing any local content.
     * @exception VWException
     */
    public void checkin0() throws VWException
    {
        // Variant that opens the check-in dialog with no input stream and a zero length, leaving
        // the content choice to the dialog.
        if (!m_docItem.canCheckin())
        {
            throw new VWException("idm.trident.att.checkout.cannotCheckin", "Insufficient privileges.  Cannot check in {0}.", 
                                  m_docItem.getLabel());
        }

        final String m_method ="checkin";
        try
        {
            // The session is taken from the factory's shared properties under the key "Session"; a
            // missing or differently typed value fails the cast and surfaces as a VWException.
            Session sess = (Session)VWIDMBaseFactory.instance().getProperties().getProperty ("Session" );
            ((VWTridentFactory)VWIDMBaseFactory.instance()).getScope();

            logger.finest(m_className, m_method, "invoke WcmDlgFactory.getCheckinDialog with m_id=" + m_id );

            WcmDlg dlg = WcmDlgFactory.getCheckinDialog(new Frame(), sess, 
                                                        m_lib, m_docItem.getId(), 
                                                        null, 0L, 1);
            
            // The dialog result is not examined; the item is refreshed whether the user checked in
            // or cancelled, unlike checkin.
            dlg.showDialog (null);

            m_docItem.refresh();
        }
        catch (Exception ex)
        {
            logger.throwing(m_className, m_method, ex);
            
            throw new VWException ("idm.trident.att.doc.checkin", "{0}", ex.getMessage());
        }
    }


    /** 
     * Check in the document attachment. The user selects the local file
     * whose content is checked in.
     * @exception VWException
     */
    public void checkin() throws VWException
    {
        if (!m_docItem.canCheckin())
        {
            throw new VWException("idm.trident.att.doc.checkout.cannotCheckin", "Insufficient privileges.  Cannot check in {0}.", 
                                  m_docItem.getLabel());
        }

        final String m_method = "checkin";

        File localFile = null;
        FileInputStream stream = null;
        try
        {
            Document doc = (Document)m_docItem.getBrightspireObject();

            if (doc == null)
            {
                logger.warning(m_className, m_method, "Cannot checkin, no WCMObject!");
                return;
            }

            // Declared outside the try so it can serve below as a marker of whether server content
            // could be read.
            TransportInputStream tpStream = null;
            String docName = null;
            try
            {
                // If getContent returns null, getFilename throws and tpStream stays null; after a
                // successful read the reference stays non-null even though the stream is closed.
                tpStream = doc.getContent();
                docName = tpStream.getFilename();

                // Close the TransportInputStream in this case.
                tpStream.close();
            }
            catch (Exception ex)
            {
                logger.throwing(m_className, m_method, ex);
            }

            FileDialog m_openFileDialog;

            m_openFileDialog = new FileDialog(new java.awt.Frame());
            m_openFileDialog.setMode(FileDialog.LOAD);
            m_openFileDialog.setTitle(s_selectForCancelCheckout);    //UI
                            
            // Prefill order: the path remembered from checkout first, otherwise the home directory
            // plus the server file name when one was read.
            if (m_localFileName != null)
            {
                File aFile = new File(m_localFileName);
                m_openFileDialog.setDirectory(aFile.getParent());
                m_openFileDialog.setFile(aFile.getName());

                logger.finest(m_className, m_method, "get a localfilename=" + m_localFileName);
            }
            else
            {
                String name = System.getProperty("user.home");
                m_openFileDialog.setDirectory(name);

                if (docName != null) 
                {
                    m_openFileDialog.setFile(docName);
                }
            }
            m_openFileDialog.show();
        
            // With no file chosen, the outcome depends on the server content: none readable means
            // the reservation is checked in without content; otherwise the check-in is abandoned
            // and nothing changes.
            if (m_openFileDialog.getFile() == null)
            {
                if (tpStream == null)
                {
                    logger.info(m_className, m_method, "Just checkin without contents.");

                    // The reservation is the checked-out copy; when it is null the method only
                    // refreshes the item.
                    Document reservationObj = ((VersionableObject)doc).getReservation();

                    if (reservationObj != null)
                    {
                        ((VersionableObject)reservationObj).checkin(false);
                    }

                    m_docItem.refresh();
                    m_item = null;
                    m_item = m_docItem;
                }
                else
                {
                    logger.info(m_className, m_method, "No file selected.  Cancel checkin.");
                }
            }
            else
            {
                String name = m_openFileDialog.getFile();
                m_localFileName = m_openFileDialog.getDirectory() + name;
    
                logger.finest(m_className, m_method, "The local file of the document=" + m_localFileName);
    
                localFile = new File(m_localFileName);
    
                // A chosen path that no longer exists is logged and the method returns without an
                // exception or check-in.
                if (localFile.exists())
                {
                    stream = new FileInputStream(localFile);
                }
                else
                {
                    logger.info(m_className, m_method, "" + m_localFileName + " cannot be found, checkin abort.");
                    return;
                }
    
                Session sess = (Session)VWIDMBaseFactory.instance().getProperties().getProperty("Session");
                ((VWTridentFactory)VWIDMBaseFactory.instance()).getScope();
    
                logger.finest(m_className, m_method, "invoke WcmDlgFactory.getCheckinDialog with m_id=" + m_id );

                // The dialog receives the open file stream and its byte length; the stream is
                // closed by the finally block after the dialog returns.
                WcmDlg dlg = WcmDlgFactory.getCheckinDialog(new Frame(), sess, m_lib, 
                                                            m_docItem.getId(), stream, 
                                                            localFile.length(), 1);
            
                // Only a result of 0 refreshes the item; any other dialog result leaves the cached
                // state untouched.
                if (dlg.showDialog (null) == 0)
                {
                    m_docItem.refresh();
                    m_item = m_docItem;
                }
            }
        }
        catch (Exception ex)
        {
            logger.throwing(m_className, m_method, ex);

            throw new VWException("idm.trident.att.checkin", "{0}", ex.getMessage());
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (Exception ex)
                {
                }
            }
        }

    } // end of checkin().


    /**
     * Cancel checking out of the document attachment. The local copy selected
     * by the user is deleted.
     *
     * @exception VWException
     */
    public void cancelCheckout() throws VWException
    {
        // The local file is removed before the reservation is cancelled, so a user who cancels the
        // file dialog keeps both the file and the reservation.
        if (!m_docItem.canCancelCheckout())
        {
            throw new VWException("idm.trident.att.checkout.cannotCancelCheckout", "Insufficient privileges.  Cannot cancel checkout {0}.", 
                                  m_docItem.getLabel());
        }

        File localFile = null;
        final String m_method  = "cancelCheckout";

        try
        {
            Document doc = (Document)m_docItem.getBrightspireObject();

            if (doc == null)
            {
                logger.warning(m_className, m_method, "Cannot checkout, no WCMObject!");
                return;
            }

            try
            {
                // Content is read only to learn the server file name; if that fails, the inner
                // catch skips file selection and deletion but the reservation is still cancelled.
                TransportInputStream tpStream = doc.getContent();

                String docName = tpStream.getFilename();

                tpStream.close();

                logger.finest(m_className, m_method, "get document name=" + docName);
    
                FileDialog m_openFileDialog;
                m_openFileDialog = new FileDialog(new java.awt.Frame());
    
                m_openFileDialog.setMode(FileDialog.LOAD);
                m_openFileDialog.setTitle(s_selectForCancelCheckout);    //UI
    
                // Prefill uses the path remembered from checkout when present, otherwise the home
                // directory and the server file name.
                if (m_localFileName != null)
                {
                    File aFile = new File(m_localFileName);
                    m_openFileDialog.setDirectory(aFile.getParent());
                    m_openFileDialog.setFile(aFile.getName());
    
                    logger.finest(m_className, m_method, "get a localfilename=" + m_localFileName);
                }
                else
                {
                    String name = System.getProperty("user.home");
                    m_openFileDialog.setDirectory(name);
                    m_openFileDialog.setFile(docName);
                }
    
                m_openFileDialog.show();
    
                // Cancelling the file dialog returns before the reservation step, so the document
                // stays checked out.
                if (m_openFileDialog.getFile() == null)
                {
                    logger.info(m_className, m_method, "The user cancel selecting file for cancel checkout dialog.");
                    return;
                }
                else
                {
                    m_localFileName = m_openFileDialog.getDirectory() + m_openFileDialog.getFile();
                }
    
                logger.finest(m_className, m_method, "The local file of the document for cancelCheckout=" + m_localFileName);
    
                localFile = new File(m_localFileName);
    
                // Whatever file the user picks is deleted, not necessarily the one checkout wrote.
                if (localFile.exists())
                {
                    logger.info(m_className, m_method, "" + m_localFileName + " exists, deleting it");
    
                    localFile.delete();
                }
            }
            catch (Exception ex)
            {
                logger.throwing(m_className, m_method, ex);
            }

            // A null reservation means nothing is checked out; the item is still refreshed below.
            Document reservationObj = ((VersionableObject)doc).getReservation();
            if (reservationObj != null)
            {
                ((VersionableObject)reservationObj).cancelCheckout();
            }

            m_docItem.refresh();
            m_item = null;
            m_item = m_docItem;
        }
        catch (Exception ex)
        {  
            logger.throwing(m_className, m_method, ex);

            throw new VWException("idm.trident.att.CancelCheckout.exception", "Cancel Checkout Exception: {0}", ex.getMessage());
        }
    }

    /** 
     * Show the version list dialog of the document.
     *
     * @exception VWException
     */
    public void showVersionListWindow() throws VWException
    {
        final String m_method = "showVersionListWindow";

        // The only method here that tolerates a missing document item instead of failing on it.
        if (m_docItem == null)
        {
            logger.warning(m_className, m_method, "No IVWIDMItem!");
            return;
        }

        try
        {
            ((VWTridentFactory)VWIDMBaseFactory.instance()).getScope();

            Document doc = (Document)m_docItem.getBrightspireObject();

            // The dialog has no owner frame and is given the backing document directly.
            WcmDlgVersionListDialog dlg = new WcmDlgVersionListDialog((Frame)null, doc);

            if (dlg == null)
            {
                throw new VWException("idm.trident.showVersionListDialog", "Unable to retrieve the Version List Dialog");
            }
            dlg.showDialog (null);

        }
        catch (Exception ex)
        {
            // Every failure, including the VWException thrown above, is rewrapped with only its
            // message text and is not logged here.
            throw new VWException ("idm.trident.exception", "{0}", ex.getMessage());
        }
    }

public static String _get_FILE_DATE () { return "$Date:   04 Feb 2005 11:30:06  $"; }
public static String _get_FILE_AUTHOR () { return "$Author:   jsmith  $"; }
public static String _get_FILE_REVISION () { return "$Revision:   1.24  $"; }

} //end of class VWIDMDocumentAttachment
