/*
 * Wraps one repository document and its version series as a workflow attachment item. The
 * constructors decide which version the item stands for and then call getProps to cache the
 * version series, the current user names and the file name. The permission checks read access
 * masks and reservation properties and then use the cached user names for owner tests and logging.
 * The checkin, save and cancel operations write to the reservation object obtained from the
 * wrapped document, so the document must be checked out first. Operations that change the
 * repository end with refresh, which swaps the wrapped object for the series' current version.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.ContainableObject;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.Folders;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.ReadableMetadataObject;
import com.filenet.wcm.api.ReadableSecurityObject;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.TransportInputStream;
import com.filenet.wcm.api.VersionSeries;
import com.filenet.wcm.api.VersionableObject;
import com.filenet.wcm.toolkit.client.ui.WcmDlg;
import com.filenet.wcm.toolkit.client.ui.WcmDlgFactory;
import com.filenet.wcm.toolkit.client.ui.WcmDlgItem;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWTimerLog;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFolder;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;

public final class VWIDMTridentDocument extends VWIDMTridentItem implements IVWIDMDocument {
    /**
     * Used as the source name in every logger call of this class.
     */
    private static final String m_className = "VWIDMTridentDocument";
    

    /**
     * Localized title for the checkin dialog, resolved once when the class loads and shared by all
     * instances.
     */
    private static final String CHECKIN_DOC    = new VWString("trident.doc.checkin", "Checkin Document").toString();

    // keep a reference to versionseries
    VersionSeries m_versionSeries = null;

    /**
     * Set when the item stands for whatever version is current; getVersionId then returns null and
     * getCanonicalName leaves the version segment empty.
     */
    boolean      m_useCurrentVersion = false;
    /**
     * Set when the item stands for the released version; both version encoders then report "-1"
     * instead of an object id.
     */
    boolean      m_useReleasedVersion= false;
    /**
     * Cached answer of isExternalReference; it only means something after m_mimeType has been read
     * successfully.
     */
    boolean      m_isExternalReference = false;
    /**
     * Stays null until isExternalReference reads MimeType, and a null property value leaves it
     * null, so the property is read again on the next call.
     */
    String       m_mimeType = null;
    /**
     * Filled by getProps from the wrapped document; not updated by refresh, so it keeps the name
     * of the document the item was built from.
     */
    String       m_fileName = null;

    // hold on to this so we don't have to get it again and again...
    private String[] m_currentUser = null;

    /**
     * Loads the cached state that the constructors need; it must run after m_wcmObject and m_lib
     * are set because it reads both. The version series is fetched through getProp only when a
     * constructor has not already supplied one, so constructor 3's series is kept. Any exception
     * is logged and swallowed, leaving the fields not yet reached at their earlier values.
     */
    private void getProps ()
    {
        String m_method = "getProps:";

        try {
            if (m_versionSeries == null)
                m_versionSeries = (VersionSeries)this.getProp("VersionSeries");

            // let's also get the current user
            m_currentUser = ((VWTridentFactoryProperties)VWIDMBaseFactory.instance().getProperties()).getCurrentUser();

            // A thrown exception from getFilename falls back to the fixed name below, but a null
            // return is stored as null.
            try {
                m_fileName = ((Document)m_wcmObject).getFilename();
            }
            catch (Exception ex) {
                m_fileName = "CEDOC";
            }

            // The log line dereferences the version series and library; if either is null, the
            // exception lands in the outer handler after the fields above are already set.
            logger.finest (m_className, m_method, "Current User ="+Logger.asString(m_currentUser)+ ", VersionSeries ="+((BaseObject)m_versionSeries).getId()+", libId="+m_lib.getId());
        }
        catch (Exception ex)
        {
            logger.throwing (m_className, m_method+getId(), ex);
        }
    }

    /**
     *  CTOR
     */
    protected VWIDMTridentDocument (Document doc,
                                    VWIDMTridentLibrary  lib) {
        // Wraps the document exactly as given, with neither version flag set, so getVersionId
        // returns the document's own id.
        String m_method = "CTOR 1";

        // A null document returns before any field is set, leaving an item with no wrapped object
        // and no library.
        if (doc == null)
        {
            logger.warning (m_className, m_method, "No WcmObject 1!");
            return;
        }

        m_wcmObject = doc;
        m_lib = lib;

        // Asks the library which property holds the document name, for label lookups.
        m_labelPropName = m_lib.getDocumentNameProperty();

        // Called last, because getProps reads m_wcmObject and m_lib, both set above.
        getProps();
    }

    /**
     *  CTOR
     */
    protected VWIDMTridentDocument (Document doc,
                                    VWIDMTridentLibrary  lib,
                                    WcmDlgItem  dlgItem) throws VWException {
        // Builds the item from a dialog selection and may replace the given document with the
        // series' released or current version.
        String m_method = "CTOR 2 (from dialog)";

        // A null document returns quietly even though this constructor can throw; only a missing
        // series or a missing final object raises an exception.
        if (doc == null)
        {
            logger.warning (m_className, m_method, "No WcmObject 2!");
            return;
        }

        m_lib = lib;
        
        m_dlgItem = dlgItem;

        m_labelPropName = m_lib.getDocumentNameProperty();

        // Set before getProps so the version series is read from this document; getProps runs
        // before the switch, so m_fileName comes from the document passed in, not from the version
        // chosen below.
        m_wcmObject = doc;

        getProps();

        // Choices 1 and 2 read from the series, so a missing series is fatal here even for choice
        // 3.
        if (m_versionSeries == null)
        {
            throw new VWException ("idm.trident.IDMTridentDocument.noVersionSeries",
                           "No Version Series object is available.");
        }

        // 1 = released version, 2 = current version, 3 = existing version
        int versionChoice = 3;
        // Without a dialog item the default 3 applies and the given document is kept as is.
        if (dlgItem != null)
            versionChoice = dlgItem.getVersionChoice();
            
        // Example: choice 1 on a series with no released version falls back to the current version
        // and sets m_useCurrentVersion, so getVersionId later returns null rather than "-1".
        switch (versionChoice) {
            case 1:
                m_wcmObject = m_versionSeries.getReleasedVersion ();
                if (m_wcmObject == null)
                {
                    logger.warning (m_className, m_method, "This document does not have released version.., use current..");
                    m_useCurrentVersion = true;
                    m_wcmObject = m_versionSeries.getCurrentVersion();
                    logger.info (m_className, m_method, "Using current version. id="+((BaseObject)m_wcmObject).getId());
                }
                else
                {
                    m_useReleasedVersion = true;
                    logger.info (m_className, m_method, "Using released version.id="+((BaseObject)m_wcmObject).getId());
                }
                break;

            case 2:
                m_useCurrentVersion = true;
                m_wcmObject = m_versionSeries.getCurrentVersion ();
                if (m_wcmObject != null)
                    logger.info (m_className, m_method, "Using current version. id="+((BaseObject)m_wcmObject).getId());
                break;

            // Any value other than 1 or 2 keeps the document passed in, with neither flag set.
            case 3:
            default: 
                break;
        }

        // Covers choice 2 and the choice 1 fallback, where getCurrentVersion may return null.
        if (m_wcmObject == null)
        {
            throw new VWException ("idm.trident.NoWcmObject",
                               "Unable to retrieve the WcmObject.");
        }
    }

    /**
     * Returns the series id, which getVWAttachment uses as the attachment id; null when no series
     * is held.
     */
    public String getVersionSeriesId ()
    {
        if (m_versionSeries != null)
            return ((BaseObject)m_versionSeries).getId();
        return null;
    }
    /**
     * Encodes the version selector: null for current, "-1" for released, else the wrapped object's
     * own id. getCanonicalName uses the same scheme except that it turns current into an empty
     * string.
     */
    public String getVersionId () {
        if (m_useCurrentVersion)
           return null;
        else if (m_useReleasedVersion)
            return new Integer (-1).toString();
        return getId();
    }

    /**
     *  CTOR
     */
    protected VWIDMTridentDocument (VersionSeries versionSeries,
                                    Document      doc,
                                    VWIDMTridentLibrary  lib,
                                    boolean        wantCurrent,
                                    boolean        wantReleased) {
        // Builds the item from a version series; the flags choose which version of that series to
        // wrap.
        String m_method = "CTOR 3, with VersionSeries";

        // A null series returns before any field is set, in the same way a null document does in
        // the other constructors.
        if (versionSeries == null)
        {
            logger.warning (m_className, m_method, "No WcmObject for VersionSeries!!");
            return;
        }

        m_versionSeries = versionSeries;

        // wantCurrent takes priority over wantReleased; when both are false the doc argument is
        // wrapped unchanged and neither flag is set.
        if (wantCurrent) {
             doc = m_versionSeries.getCurrentVersion ();
             m_useCurrentVersion = true;
        }
        else if (wantReleased) {
             doc = m_versionSeries.getReleasedVersion ();
             m_useReleasedVersion = true;
        }

        // A missing document is only logged; construction continues and m_wcmObject becomes null.
        if (doc == null)
            logger.warning (m_className, m_method, "No document available!");

        m_wcmObject = doc;
        m_lib = lib;

        m_labelPropName = m_lib.getDocumentNameProperty();

        logger.finest (m_className, m_method, getId()+", "+
                                              "useCurrentVersion="+new Boolean(m_useCurrentVersion).toString()+", "+
                                              "useReleasedVersion="+new Boolean(m_useReleasedVersion).toString());
       

        // Runs after m_versionSeries is set, so getProps keeps that series and does not look it up
        // again.
        getProps();
    }

    public String getLibraryId ()
    {
        return m_lib.getId();
    }
    public String getLibraryLabel ()
    {
        return m_lib.getLabel();
    }
    /**
     * Builds "type:library:seriesId:version" from the document attachment type, m_lib.toString(),
     * the series id and the version selector. Example: for a released item the last segment is
     * "-1", for a current item it is empty, and otherwise it is the wrapped object's id. A missing
     * series leaves the third segment empty.
     */
    public String getCanonicalName ()
    {
        String m_method = "getCanonicalName";

        String id = "";
        if (m_versionSeries != null)
            id = ((BaseObject)m_versionSeries).getId();

        String version = getId();
        if (m_useCurrentVersion)
            version = "";
        else if (m_useReleasedVersion)
            version = new Integer (-1).toString();

        String res = Integer.toString(VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT)+":"+
                     m_lib.toString()+":"+
                     id+":"+
                     version;

        logger.finest (m_className, m_method, "returns="+res);

        return res;
    }

    /**
     * The attachment id is the series id, not the document id, and the version comes from
     * getVersionId, so the attachment names a series plus a version selector.
     */
    public VWAttachment getVWAttachment () throws VWException {
        String m_method = "getVWAttachment";

        VWAttachment ret = new VWAttachment ();
        ret.setType (getType());
        ret.setLibraryType (getLibraryType());
        ret.setLibraryName (getLibraryLabel());
        ret.setId (m_versionSeries != null ? ((BaseObject)m_versionSeries).getId() : null);
        ret.setVersion (getVersionId());
        ret.setAttachmentName (getLabel());

        logger.finest (m_className, m_method, "returns "+ret.toString());

        return ret;
    }

    /**
     * Documents have no children.
     * @return null
     */
    public IVWIDMItem[] list (boolean dirOnly) throws VWException {
		return null;
    }

    /**
     * Get the property
     * @param propName
     * @return Object value of the property
     */
    public Object getProp (String propName) throws VWException {
        // Delegates to the static helper using the wrapped document; a null document makes it
        // throw.
        return getProp ((Document)m_wcmObject, propName);
    }

    /**
     * save properties for this object
     */
    public void save () throws VWException {
        // Pending property changes are cleared only after a successful save. A failure is logged
        // and rethrown, and the changes stay pending.
        String m_method = "save:"+getId();

        // Pending changes come from getSaveProperties; a null result means nothing is written and
        // the call returns without error.
        Properties propsToSave = getSaveProperties();

        if (propsToSave != null)
        {
            try {
                ((Document)m_wcmObject).setProperties(propsToSave);
                m_props.clear();
            }
            catch (Exception ex) {
                logger.throwing (m_className, m_method, ex);
                // Any repository failure is reported under one message key, with the cause's
                // message as the parameter.
                throw new VWException ("idm.trident.IDMTridentDocument.save",
                                   "Failed to save properties. {0}",
                                   ex.getMessage());
            }
        }
    }

    public int getType () {
        return VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT;
    }

    /**
     * This method returns the current version number in a string.
     */
    public String getVersionNumber()
    {
        // Joins the major and minor numbers with a dot, e.g. 2 and 1 give "2.1". Any failure
        // returns null, including a null property value, whose toString call throws.
        try {
            String versionNumber = getProp("MajorVersionNumber").toString() + "." +
                                   getProp("MinorVersionNumber").toString();
            return versionNumber;
        } catch(Exception ex) {
            return null;
        }
    }

    /*
     * Get the contents of the current item
     * @return a byte array containing the contents
     */
    public byte[] getContents () throws VWException {
        // Content elements are numbered from 1, so this reads the first element of the wrapped
        // document.
        return getContents ((Document)m_wcmObject, 1);
    }

    /**
     * Get the contents of the current item
     * @param bCheckout checkout the item and return the contents if true,
     *        otherwise only return the contents
     * @return a byte array containing the contents
     */
    public byte[] getContents (boolean bCheckout) throws VWException {
        // With bCheckout false, this reads only the wrapped document's first element.
        String m_method = "getContents:"+getId()+"bCheckout="+new Boolean(bCheckout).toString();

        logger.entering (m_className, m_method);
        try {
            Document theDoc = null;
            if (bCheckout) {
                // The series is checked out only when canCheckout allows it; otherwise the code
                // still tries the reservation, which exists if the document was already checked
                // out.
                if (canCheckout()) {
                   ((VersionableObject)m_versionSeries).checkout();
                }

                // here we have to get the reservation object and
                // call getContentStream to actually initiate the download..
                try {
                    // Opening and closing the reservation's content stream starts the download;
                    // any failure sets theDoc to null so the content is read from the wrapped
                    // document instead. The refresh that follows swaps the wrapped object for the
                    // series' current version.
                    theDoc = ((Document)m_wcmObject).getReservation();
                    TransportInputStream in = theDoc.getContent();
                    in.close();
                }
                catch (Exception ignored) {
                    // ignorable, fall back to the current document
                    logger.finest(m_className, m_method, "IGNORABLE exception: "+ignored.getMessage());
                    theDoc = null;
                }

                // we also need to refresh this object...
                this.refresh();
                logger.finest (m_className, m_method, "finished checkedout");
            }

            // Reached with null when no checkout was asked for or when the reservation could not
            // be used; the element is then read from the wrapped object, which the refresh above
            // may have replaced.
            if (theDoc == null)
                theDoc = (Document)m_wcmObject;

            return getContents (theDoc, 1);
        }
        catch (VWException ex)
        {
            throw ex;
        }
        finally {
            logger.exiting (m_className, m_method);
        }
    }

    /**
     * This method checks in the given file. The document must be locked
     * by the current user.  The caller can choose to display
     * a dialog to allow the user to modify the properties and use his/her
     * choice of mime type and the output destination file name.
     * @param parent is the parent frame
     * @param contents is the contents of the file to be checked in
     * @param withUI indicates whether a dialog is displayed to allow
     *        the user to make changes to properties.
     * @param fileName is the file name given to the checked in content.
     * @return true file is checked in and properties (if selected) are saved otherwise false.
     */
    public boolean checkin (Frame parent,
                            byte[] contents,
                            boolean withUI,
                            String  fileName) throws VWException {
        // Writes new content onto the document's reservation, either through the checkin dialog or
        // directly. Both paths return true only after a refresh, and any exception is rethrown as
        // VWException.
        String m_method = "checkin:"+getId();
        TransportInputStream    in = null;
        try {
           if (withUI) {
                // The UI path hands the whole checkin, including the reservation, to the dialog;
                // the code below only prepares it and reads its result.
                logger.finest (m_className, m_method, "Lib="+m_lib.getLabel()+", libId="+m_lib.getId()+", for id="+getId()+", filename="+((fileName == null ? "NONAME" : fileName)));

                // The repository session comes from the factory's shared properties under the key
                // "Session".
                Session sess = (Session)VWIDMBaseFactory.instance().getProperties().getProperty("Session");
                ((VWTridentFactory)VWIDMBaseFactory.instance()).getScope();

                // The dialog gets the library id, the wrapped object's id, a stream over the bytes
                // and their length (0 when contents is null), plus a fixed last argument of 1.
                WcmDlg dlg = WcmDlgFactory.getCheckinDialog (parent,
                                                   sess,
                                                   m_lib.getId(),
                                                   getId(),
                                                   new ByteArrayInputStream(contents),
                                                   (contents == null ? 0 : contents.length),
                                                   1);

                logger.finest (m_className, m_method, "got "+(dlg == null ? "" : "NON-")+"NULL WcmDlg from getCheckinDialog..");

                dlg.setTitle (CHECKIN_DOC);


                // The caller's file name is passed through unchanged, null included.
                dlg.setFilename (fileName);

                // keep the workflow definition mime type
                if (isWorkflowDefinition())
                {
                    // Keeps the workflow definition mime type for documents of a workflow
                    // definition class, whatever the file name is.
                    logger.finest (m_className, m_method, "It is workflow def!");
                    dlg.setMimeType("application/x-filenet-workflowdefinition");
                }

                // Tested after the workflow check, so a class that reports both kinds ends with
                // the scenario mime type.
                if (isScenarioDefinition())
                {
                    logger.finest (m_className, m_method, "It is workflow def!");

                    dlg.setMimeType("application/x-filenet-scenariodefinition");
                }

                // Only return code 0 counts as success and triggers the refresh; any other code
                // returns false and leaves the wrapped object unchanged.
                int rc = dlg.showDialog (parent);
                if (rc == 0) {
                     // update the current object..
                     this.refresh();
                     return true;
                }

                return false;
           }
           else {
               logger.finest (m_className, m_method, "NOUI");

               // The bytes go onto the reservation, not the wrapped version; with no reservation
               // (not checked out) the method returns false instead of throwing.
               Document  reservationObj = ((Document)m_wcmObject).getReservation();

               if (reservationObj == null) {
                   logger.warning (m_className, m_method, "No Reservation object?");
                   return false;
               }

               in = new TransportInputStream (new ByteArrayInputStream(contents));
               // The mime type is copied from the wrapped document, so the new content keeps the
               // document's type whatever fileName says.
               in.setMimeType(m_wcmObject.getPropertyStringValue("MimeType"));
               in.setFilename (fileName);

               // Unlike saveContents, this passes true as the second argument and sets no content
               // size.
               reservationObj.setContent (in, true, false);

               // The stream is closed and cleared here so the finally block does not close it a
               // second time.
               in.close();
               in = null;

               // Refreshing makes the item point at the series' current version after the checkin.
               this.refresh ();

               return true;
           }
        }
        catch (Exception ex) {
            // Errors from both the dialog and the direct path end up here and keep only their
            // message text.
            logger.throwing (m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.checkinWithUI",
                               "{0}",
                                ex.getMessage());
        }
        finally
        {
             if (in != null)
             {
                 try  { in.close(); } catch (Exception ignored) {}
             }
        }
    }

    /**
     * Checkout and get contents
     * Use this method instead of getContents (true).
     */
    public byte[] checkoutNoUI () throws VWException {
        // Checks out when allowed and returns the first element of the reservation, or of the
        // current version if the reservation cannot be read.
        return getContents (true);
    }


    /**
     * This method cancels the reservation without UI.
     */
    public void cancelCheckoutNoUI ()  throws VWException {
        // Cancels the checkout by acting on the reservation object, not on the version series.
        String m_method = "cancelCheckoutNoUI:"+getId();

        try {
              Document  reservationObj = ((Document)m_wcmObject).getReservation();

              // With no reservation the call logs a warning and returns without error, so
              // cancelling twice is harmless.
              if (reservationObj == null) {
                  logger.warning(m_className, m_method, "No reservation object?");
                  return;
              }

              ((VersionableObject)reservationObj).cancelCheckout();

              // Refreshing makes the item point at the series' current version once the
              // reservation is gone.
              this.refresh();
        }
        catch (Exception ex) {
             logger.throwing(m_className, m_method, ex);
             throw new VWException ("idm.trident.IDMTridentDocument.cancelCheckoutNoUI",
                                    "Failed to cancel checkout.  {0}", ex.getMessage());
        }
    }

    /**
     * Mark checkout the document.
     */
    public void markCheckout () throws VWException {
        // Checks out the version series without downloading any content, then refreshes so the
        // item points at the current version.
        String m_method = "markCheckout";

        try {
              ((VersionableObject)m_versionSeries).checkout();
              this.refresh();
       }
        catch (Exception ex) {
             // Any checkout failure is logged and rethrown as VWException with the cause's
             // message.
             logger.throwing(m_className, m_method, ex);
             throw new VWException ("idm.trident.IDMTridentDocument.cancelCheckoutNoUI",
                                    "Failed to checkout document.  {0}", ex.getMessage());
        }
    }

    /** return T/F if this item has been checked out
     */
    public boolean isCheckedOut () {
        // Reads the IsReserved property of the wrapped object; a failed read counts as not checked
        // out.
        boolean res = isReserved();

        logger.finest(m_className, "isCheckedOut", getLabel()+" is "+(res ? "" : "not")+" checked out.");

        return res;
    }

    /**
     * can this item be viewed?
     */
    public boolean canView () {
        // Always reports false, whatever the permissions; canOpen holds the real access test.
        return false;
    }

    /**
     * can this item be opened?
     */
    public boolean canOpen ()  {
        // Checks only the bit the code marks as the view content right. Example: a mask of 0x86
        // returns true and a mask of 0x06 returns false. Any exception, including a failed access
        // mask read, returns false.
        String m_method = "canView";

        try {
           int asMask = ((Document)m_wcmObject).getAccessMask();
           // view content right
           boolean res = ((asMask & 0x80) != 0);
           logger.finest(m_className, m_method, m_currentUser[0]+" can"+(res ? "" : "not")+" view "+getLabel());
           return res;
        }
        catch (Exception ignored) {
           logger.throwing (m_className, m_method, ignored);
        }
        return false;
    }

    /**
     * can this item be checked out?
     */
    public boolean canCheckout ()  {
        // Checks the state first: not an external reference, not reserved and the current version.
        // It then needs all three mask bits 0x80, 2 and 4. Example: a mask of 0x86 passes and 0x82
        // fails. Any exception returns false.
        String m_method = "canCheckout";
        try {
             boolean res = (!isExternalReference() &&    // external reference cannot checkout..
                            !isReserved() &&    // can't checkout if already checked out
                            isCurrentVersion());  // only current version can be checked out

             int asMask = ((Document)m_wcmObject).getAccessMask();

             res = res && ((asMask & 0x80) != 0) &&
                          ((asMask & 2) != 0) &&
                          ((asMask & 4) != 0);

             logger.finest(m_className, m_method, m_currentUser[0]+" can"+(res ? "" : "not")+" check out "+getLabel());
             return res;
        }
        catch (Exception ignored) {
             logger.throwing (m_className, m_method, ignored);
        }

        return false;
    }

    /**
     * Return the Access Mask for Reservation...
     */
    private int getReservationSecurityMask ()
    {
        // Returns the access mask of the reservation, and 0 when the document is not reserved, has
        // no reservation object or the lookup throws. A 0 makes every bit test in canCheckin and
        // canCancelCheckout fail.
        String m_method = "getReservationSecurityMask";

        try {
             if (isReserved()) {
                 Document  reservationObj = ((Document)m_wcmObject).getReservation();
                 if (reservationObj == null) {
                     logger.warning(m_className, m_method, "isReserved, and yet, I cannot get reservation object!");
                     return 0;
                 }

                 return ((ReadableSecurityObject)reservationObj).getAccessMask();
             }
        }
        catch (Exception ex) {
             logger.throwing (m_className, m_method, ex);
        }

        return 0;
    }

   /** Is the current user the exclusive lock owner
    * @return true if the current user is the exclusive lock owner
    */
    public boolean isExclusiveLockOwner () throws VWException {

        // Requires, in order: a reservation, an item that is not an external reference, both
        // reservation mask bits 4 and 2, a ReservationType of 32, and a reservation Creator that
        // matches one of the cached user names. Any exception leaves the result false, and the
        // finally block logs whatever the result is.
        boolean res = false;
        String m_method = "isExclusiveLockOwner:"+getId();

        try {
             if (isReserved()) {
                 Document  reservationObj = ((Document)m_wcmObject).getReservation();
                 if (reservationObj == null) {
                     logger.warning(m_className, m_method, "isReserved, and yet, I cannot get reservation object!");
                     return res;
                 }

                 int resSecMask = ((ReadableSecurityObject)reservationObj).getAccessMask();

                 res = (!isExternalReference() &&   // external obj does not support exclusive locking

                           // this authenticated user has R/W access ?
                           ((resSecMask & 4) != 0) &&
                           ((resSecMask & 2) != 0)
                       );

                 // ReservationType 32 is the value the code treats as an exclusive lock; any other
                 // type ends the check with false.
                 if (res)
                 {
                     // now does it have exclusive lock??
                     res = ((((ReadableMetadataObject)reservationObj).getPropertyIntValue("ReservationType") == 32));

                     if (res)
                     {
                         logger.finest(m_className, m_method, "isExclusiveLocked");
                         String lockOwner = ((ReadableMetadataObject)reservationObj).getPropertyStringValue("Creator");

                         logger.finest(m_className, m_method, "LockOwner ("+getLabel()+") is "+lockOwner);

                         res = this.checkCurrentUser(lockOwner);
                     }
                 }
             } // is reserved
             else {
                 logger.finest(m_className, m_method, "is not reserved!");
             }
        }
        catch (Exception ex) {
            logger.throwing(m_className, m_method, ex);
        }
        finally {
            logger.finest(m_className, m_method, new Boolean(res).toString());
        }

        return res;
    }

    /**
     * Matches the name exactly and case-sensitively against each cached user name, with no domain
     * handling. Example: with cached names ["u1","u2"], "u2" gives true and "U2" gives false. A
     * null name or an empty cache gives false.
     */
    private boolean checkCurrentUser (String user)
    {
        // does not check the domain

        if (user == null) return false;

        int nUserNames = (m_currentUser == null ? 0 : m_currentUser.length);

        for (int i = 0; i < nUserNames; i++)
        {
            if (user.equals(m_currentUser[i]))
                return true;
        }

        return false;
    }
    /**
     * FSW: Workflows can assume checkout from users... as long as the document is reserved
     * and the reservation is either not exclusive or owned by the current user
     */
   private boolean canAssumeCheckout () {
       // True when the document is reserved and the reservation is either not of type 32 or was
       // created by one of the cached users. Example: a reserved document with a non-exclusive
       // reservation returns true whoever holds it. Not reserved, no reservation object or any
       // exception gives false.
       boolean res = false;
       String m_method = "canAssumeCheckout:"+getId();

       try {
             if (isReserved()) {
                 Document  reservationObj = ((Document)m_wcmObject).getReservation();
                 if (reservationObj == null) {
                     logger.warning(m_className, m_method, "isReserved, and yet, I cannot get reservation object!");
                     return res;
                 }

                 boolean bSameLockOwner = false;

                 boolean isExclusiveReservation = ((((ReadableMetadataObject)reservationObj).getPropertyIntValue("ReservationType") == 32));

                 if (isExclusiveReservation)
                 {
                     logger.finest(m_className, m_method, "isExclusiveLocked");

                     String lockOwner = ((ReadableMetadataObject)reservationObj).getPropertyStringValue("Creator");

                     logger.finest(m_className, m_method, "LockOwner ("+getLabel()+") is "+lockOwner);

                     bSameLockOwner = checkCurrentUser(lockOwner);
                 }

                 res = ((!isExclusiveReservation) || bSameLockOwner);
             } // is reserved
             else {
                 logger.finest(m_className, m_method, "is not reserved!");
             }
        }
        catch (Exception ex) {
            logger.throwing(m_className, m_method, ex);
        }
        finally {
            logger.finest(m_className, m_method, new Boolean(res).toString());
        }

        return res;
    }

   
    /**
     * Needs a reservation that this item may take over: not an external reference, reserved,
     * reservation mask bits 4 and 2, and canAssumeCheckout. Example: a mask of 6 on a
     * non-exclusive reservation gives true. The reservation is fetched twice, once for the mask
     * and once in canAssumeCheckout.
     */
    public boolean canCheckin ()    {
        String m_method = "canCheckin";

        int resSecMask = getReservationSecurityMask();

        boolean res = (!isExternalReference() &&   // external obj does not support exclusive locking
                        isReserved() && 
                       // this authenticated user has R/W access ?
                       ((resSecMask & 4) != 0) &&
                       ((resSecMask & 2) != 0) &&

                       canAssumeCheckout()
                      );

        logger.finest(m_className, m_method, m_currentUser[0]+" can"+(res ? "" : "not")+" check in "+getLabel());

        return res;
    }
    /**
     * Same test as canCheckin, plus the 0x10000 bit the code marks as the cancel right. Example: a
     * mask of 0x6 gives false and 0x10006 gives true, provided canAssumeCheckout also holds.
     */
    public boolean canCancelCheckout () {
        String m_method = "canCancelCheckout";

        int resSecMask = getReservationSecurityMask();

        boolean res = (!isExternalReference() &&   // external obj does not support exclusive locking
                        isReserved() && 
                       // this authenticated user has R/W access ?
                       ((resSecMask & 4) != 0) &&
                       ((resSecMask & 2) != 0) &&
                       // this user has cancel
                       ((resSecMask & 0x10000) != 0) && 
                       // he has assumed checkout
                        canAssumeCheckout()
                      );

        logger.finest(m_className, m_method, m_currentUser[0]+" can"+(res ? "" : "not")+" cancel checkout "+getLabel());
        return res;
    }

    /**
     ** get description associated with this item
     **/
    public IVWIDMDocClass getDocClass () throws VWException {
		// Returns the class description of the item; the three definition checks below depend on
		// it.
		return getClassDescription();
    }

    /**
     * @return T/F whether this item is a workflow definition
     */
    public boolean isWorkflowDefinition () {
        try {
            // Any exception, including one from getDocClass, is treated as false.
            return getDocClass().isWorkflowDefinition (); }
        catch (Exception ex) {
            return false;
        }
    }
    
   /**
     * @return T/F whether this item is a scenario definition
     */
    public boolean isScenarioDefinition() {
        try {
            // Same fallback as isWorkflowDefinition: any exception gives false.
            return getDocClass().isScenarioDefinition(); }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * @return T/F whether this item is a simulation
     */
    public boolean isSimulation () {
        try {
            // Same fallback: any exception gives false.
            return getDocClass().isSimulation(); }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * The workflow link operations here are not supported for this item: each returns null or
     * false without contacting the repository.
     */
    public IVWIDMLink[] getWorkflowLinks (int eventType, int isolatedRegion) throws VWException {
        return null;
    }
    public IVWIDMLink[] getWorkflowLinksForLaunch (int eventType, int isolatedRegion) throws VWException {
        return null;
    }

    public boolean canCreateWorkflowLink (String headWfDefID) throws VWException {
        return false;
    }

    public boolean canCreateWorkflowLink () throws VWException {
        return false;
    }

    public boolean canCreateWorkflowLinkAsWFDefinition () throws VWException {
        return false;
    }

    public IVWIDMLink createWorkflowLink (String linkName, 
                                          String wfSubject, 
                                          String wfDefID, 
                                          String wfTitle, 
                                          int eventType, 
                                          String expression) throws VWException {
        return null;
    }

    /**
     * Same layout as getCanonicalName, but the last segment is always the wrapped object's id,
     * even for items marked current or released.
     */
    public String getCanonicalNameWithVer ()
    {
        String m_method = "getCanonicalNameWithVer";

        String id = "";
        if (m_versionSeries != null)
            id = ((BaseObject)m_versionSeries).getId();

        String version = getId();

        String res = Integer.toString(VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT)+":"+
                     m_lib.toString()+":"+
                     id+":"+
                     version;

        logger.finest (m_className, m_method, "returns="+res);

        return res;
    }

    public String getIdWithVer ()
    {
        // Example: an item with id X at version 2.1 gives "X:2.1". When the version lookup fails,
        // Java string concatenation appends the text "null".
        return getId() + ":" + getVersionNumber();
    }

    /**
     * FSW method only, returns the VWVersion property value
     */
    public String getVWVersion () throws VWException {
        // Reads VWVersion directly from the wrapped object, so it skips the getProp value mapping;
        // failures are rethrown as VWException.
        String m_method = "getVWVersion:"+getId();
        String res = null;

        try {
             res = m_wcmObject.getPropertyStringValue("VWVersion");
             logger.finest (m_className, m_method, "VWVersion = "+res);
        }
        catch (Exception ex) {
             logger.throwing (m_className, m_method, ex);
             throw new VWException ("idm.trident.IDMTridentDocument.noVWVersion",
                               "Failed to get VWVersion. {0}.", ex.getMessage());
        }
        return res;
    }

    /**
     * FSW method only, sets and saves the VWVersion property value
     */
    public void setVWVersion (String vwVersion) throws VWException
    {
        String m_method = "setVWVersion:"+vwVersion;
        logger.entering(m_className, m_method);
        // The value is staged with setProp and then written by save, so a save failure leaves it
        // pending and throws.
        this.setProp("VWVersion", vwVersion);

        this.save();

        logger.exiting(m_className, m_method);
    }

    public boolean isArchived ()
    {
        // Always reports false, whatever the document's state.
        return false;
    }

    /**
     * Treats the document as an external reference only when MimeType equals the external mime
     * type. The answer is cached once a non-null mime type has been read. A failed read is logged
     * and the earlier cached flag, initially false, is returned.
     */
    private boolean isExternalReference ()
    {
        String m_method = "isExternalReference:"+getId();
        try {
            if (m_mimeType == null)
            {
                m_mimeType = m_wcmObject.getPropertyStringValue("MimeType");

                logger.finest (m_className, m_method, "MimeType = "+m_mimeType);

                 m_isExternalReference = (m_mimeType == null ? false : m_mimeType.equals("application/x-filenet-external"));
            }
        }
        catch (Exception ex) {
            logger.throwing (m_className, m_method, ex);
        }

        return m_isExternalReference;
    }

    private boolean isReserved ()
    {
        try {
            // A failed property read counts as not reserved, so the permission checks that call
            // this refuse.
            return m_wcmObject.getPropertyBooleanValue("IsReserved");
        }
        catch (Exception ignored) {
        }
        return false;
    }

    private boolean isCurrentVersion ()
    {
        try {
            // A failed read counts as not current, which makes canCheckout false.
            return m_wcmObject.getPropertyBooleanValue("IsCurrentVersion");
        }
        catch (Exception ignored) {
        }
        return false;
    }

    private boolean isReleasedVersion ()
    {
        // Status value 1 is the one the code treats as released; any failure gives false.
        try {
            // version status 1 = released
            return (m_wcmObject.getPropertyIntValue("VersionStatus") == 1);
        }
        catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Reads one whole content element into memory, using the size the stream reports. A failure to
     * open the element returns null, while a failure during the read throws VWException. The
     * stream is always closed in the finally block.
     */
    private byte[] getContents (Document doc,
                                int      contentElement) throws VWException {

        String m_method = "getContents:"+"origDoc="+getId()+", doc="+((BaseObject)doc).getId()+"("+Integer.toString(contentElement)+")";
        TransportInputStream in = null;

        try
        {
            logger.entering (m_className, m_method);

            // can we just access the content of the doc
            try {
                in = doc.getContentElement(contentElement);
            } catch(Exception e) {
                logger.throwing (m_className, m_method, e);
                return null;
            }

            long size = in.getContentSize();
            byte[] contents = new byte[(int)size];

            // Loops because read may return fewer bytes than asked. Example: size 10, a first read
            // of 6 and a second of 4 end the loop. If the stream ends early with -1, the array
            // keeps its full length and the unread tail stays zero.
            for (long x = 0, r=0; x < size; x+=r)
            {
                r = in.read (contents, (int)x, (int)(size-x));
                if (r == -1) break;
            }

            logger.exiting (m_className, m_method, new Long (size));

            return contents;
        }
        catch (Exception ex)
        {
            throw new VWException ("idm.trident.IDMTridentDocument.getContents",
                               "Failed to retrieve document content. {0}",
                               ex.getMessage());
        }
        finally {
            if (in != null)
            {
                 try  { in.close(); } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Returns the element's stream still open, so the caller must close it; open failures are
     * logged and rethrown as they are.
     */
    public InputStream getContentStream (int contentElement) throws Exception {
        Document doc = (Document)(m_wcmObject);

        String m_method = "getContentStream:"+"origDoc="+getId()+", doc="+((BaseObject)doc).getId()+"("+Integer.toString(contentElement)+")";
        TransportInputStream in = null;

        logger.entering (m_className, m_method);

        // can we just access the content of the doc
        try {
            // leave "in" open
            in = doc.getContentElement(contentElement);
        } catch (Exception e) {
            logger.throwing (m_className, m_method, e);
            throw e;
        }

        return in;
    }

    /**
     * Gives one slot per content element, with slot i holding element i+1. Elements of type 1035,
     * which the code marks as URL, stay null. Every stream returned is open and must be closed by
     * the caller. A null type array gives null.
     */
    public InputStream[] getContentStreams () throws Exception {
        Document doc = (Document)(m_wcmObject);

        String m_method = "getContentsStreams:"+((BaseObject)doc).getId();

        int[] n = doc.getContentElementObjectTypes();
        if(n == null) return null;
        int nItems = n.length;

        // URL elements are left null
        InputStream[] res = new InputStream[nItems];

        for(int i = 0 ; i < nItems ; i++) {
            if(n[i] == 1035) continue; // don't get URL

            TransportInputStream in = null;

            try
            {
                in = doc.getContentElement(i+1);
            }
            catch (Exception e)
            {
                logger.throwing (m_className, m_method, e);
                throw e;
            }
            res[i] = in;
        }

        return res;
    }

    /**
     * Asks the repository for just the named property and maps the first returned entry with
     * mapGetPropertyValue. A null document throws before any lookup, and any lookup failure is
     * rethrown as VWException naming the property.
     */
    public static Object getProp (Document document,
                                  String   propName) throws VWException {

        if (document == null) {
            throw new VWException ("idm.trident.IDMTridentDocument.noObject",
                               "No object is available.");
        }

        String m_method = "getProp:"+propName+":"+((BaseObject)document).getId();
        try {
            Object retVal = null;
            Properties props = ((ReadableMetadataObject)document).getProperties(new String [] { propName });

            if (props != null) {
                Property prop = (Property)props.get(0);
                if (prop != null) {
                       retVal = mapGetPropertyValue (prop.getValue(), propName, prop);
                }
            }

            logger.finest (m_className, m_method, "value="+(retVal == null ? "NULL" : retVal.toString()));

            return retVal;
        }
        catch (Exception ex) {
            logger.throwing (m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.getProp2",
                               "Failed to get property {0}.  {1}",
                               propName,
                               ex.getMessage());
        }
    }

    /**
     * Fetches the properties in one call and pairs the i-th returned entry with propNames[i] when
     * mapping, so the code relies on the result keeping request order. Null entries stay null, and
     * a null Properties result gives a null array.
     */
    public static Object[] getProps (Document document,
                                     String[] propNames) throws VWException
    {
        if (document == null) {
            throw new VWException ("idm.trident.IDMTridentDocument.noObject",
                               "No object is available.");
        }

        String m_method = "getProps:"+Logger.asString(propNames)+":"+((BaseObject)document).getId();
        try {
            Object[] retVals = null;
            Properties props = ((ReadableMetadataObject)document).getProperties(propNames);

            if (props != null) {

                int nProps = props.size();
                retVals = new Object[nProps];

                for (int i = 0; i < nProps; i++)
                {
                    Property prop = (Property)props.get(i);
                    if (prop != null) {
                           retVals[i] = mapGetPropertyValue (prop.getValue(), propNames[i], prop);
                    }
                    else
                        retVals[i] = null;
                }
            }

            logger.finest (m_className, m_method, "value="+(retVals == null ? "NULL" : Logger.asString(retVals)));

            return retVals;
        }
        catch (Exception ex) {
            logger.throwing (m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.getProp2",
                               "Failed to get properties {0}.  {1}",
                               Logger.asString(propNames),
                               ex.getMessage());
        }
    }
    
    
    /**
     * Refreshes the series first so getCurrentVersion sees the latest state, then wraps that
     * current version. Afterwards the item points at the current version even if it was built for
     * a released or specific version; the version flags are not changed.
     */
    public void refresh() throws VWException {
        ((ReadableMetadataObject)m_versionSeries).refresh();
        m_wcmObject = m_versionSeries.getCurrentVersion ();
        super.refresh();
    }


    public Object[] getProps(String[] propNames) throws VWException
    {
        // Instance form of the static lookup, applied to the wrapped document.
        return this.getProps ((Document)m_wcmObject, propNames);
    }

    /**
     * Save the file content to the reservation object of the document.
     */
    public void saveContents (byte[] contents, String fileName) throws VWException {
        // Replaces the content of the reservation and refreshes. The no-reservation VWException
        // thrown inside the try is caught by the same handler and rethrown under a different key,
        // keeping only its message.
        String m_method = "save:"+m_label;
        TransportInputStream    in = null;

        try {
             Document  reservationObj = ((Document)m_wcmObject).getReservation();
             if (reservationObj == null)
             {
                 throw new VWException ("idm.panagon.IDMDocument.save.noReservation",
                                        "The document is not checked out");
             }

             logger.finest (m_className, m_method, "reservation Id="+((BaseObject)reservationObj).getId());

             in = new TransportInputStream (new ByteArrayInputStream(contents));
             // The size is set explicitly, 0 for null contents; the multi-element checkins do not
             // set it.
             in.setContentSize ((contents == null ? 0 : contents.length));
             in.setMimeType(m_wcmObject.getPropertyStringValue("MimeType"));
             in.setFilename (fileName);

             // Passes false as the second argument, unlike the single-element checkin, which
             // passes true.
             reservationObj.setContent (in, false, false);

             in.close();
             in = null;

             this.refresh ();
        }
        catch (Exception ex) {
            logger.throwing(m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.saveContents",
                               "{0}",
                                ex.getMessage());
        }
        finally
        {
           if (in != null)
           {
                try { in.close(); } catch (Exception ignored) {}
           }
        }

    }

    /**
     * Change the life cycle state of this object
     * @param state is the new state to change to.
     */
    public void changeLifeCycleState(int state) throws VWException
    {

        // The life cycle calls and delete below each check for a wrapped object first and throw
        // the same no-object error; otherwise they pass the call straight to the wrapped document.
        if (m_wcmObject == null)
        {
            throw new VWException ("idm.trident.IDMTridentDocument.noObject",
                               "No object is available.");
        }

        ((Document)m_wcmObject).changeLifeCycleState(state);
    }

    /**
     * Get the possible life cycle states to allow promotion/demotion
     * @return next life cycle states based on the current state
     */
	public java.lang.String[] getLifeCycleStates() throws VWException
	{
        if (m_wcmObject == null)
        {
            throw new VWException ("idm.trident.IDMTridentDocument.noObject",
                               "No object is available.");
        }

		return ((Document)m_wcmObject).getLifeCycleStates();
	}

    /**
     * Answer whether the life cycle state can be demoted
     * @return true if it is possible to demote
     */
	public boolean canDemoteLifeCycleState() throws VWException
	{
        if (m_wcmObject == null)
        {
            throw new VWException ("idm.trident.IDMTridentDocument.noObject",
                               "No object is available.");
        }

		return ((Document)m_wcmObject).canDemoteLifeCycleState();
	}



    public void delete() throws VWException
    {

        if (m_wcmObject == null)
        {
            throw new VWException ("idm.trident.IDMTridentDocument.noObject",
                               "No object is available.");
        }

        ((Document)m_wcmObject).delete();
    }
    
	/**
	 * Always throws, so callers of this hook get a not-implemented error.
	 */
	protected void initContents() throws VWException
	{
		throw new VWException ("idm.trident.notImplemented",
						   "Not implemented.");
	}
	
	/**
	 * Returns the name cached at construction, which may be the fixed fallback name when
	 * getFilename failed.
	 */
	public String getFileName ()
	{
	    return m_fileName;
	}

    /**
     * Wraps each folder that contains this document in a folder item that shares this item's
     * library. The array is sized from the collection and filled in iteration order.
     */
    public IVWIDMFolder[] getFoldersFiledIn ()  throws VWException {
         IVWIDMFolder[] res = null;

         Folders _folders = ((ContainableObject)m_wcmObject).getContainers();
         Iterator iter = _folders.iterator();
         int nFolders = _folders.size();
         res = new IVWIDMFolder[nFolders];

         for (int i = 0; iter.hasNext(); i++)
         {
             res[i] = new VWIDMTridentFolder((Folder)iter.next(), m_lib);
             logger.finest(m_className, "getFoldersFiledIn", "Folder:"+res[i].getId());
         }

         return res;
    }

    /**
     * Get the contents of the given content element
     */
    public byte[] getContents (int contentElementNo) throws VWException
    {
        // The element number is passed through as given; element 1 is the first.
        return getContents ((Document)m_wcmObject, contentElementNo);
    }

	/**
	 * This method checks in the given file containing *whole* contents.
	 * The old file contents will be replaced by the given contents.
	 * It is assumed that the two following parameters
	 * contents and fileName have the same number of elements and the
	 * index n corresponds to the n-th content item.
	 * <p>
	 * @param contents    is the byte arrays of the content elements
	 * @param fileName    is the file names mapping to the content elements
	 *
	 */
    public boolean checkin (byte[][] contents,
                            String[] fileName) throws VWException
    {
        // Replaces the reservation's content with one element per byte array, numbered from 1 in
        // array order. Example: 2 contents with 1 name, or both empty, throws before any
        // repository call. With no reservation the call returns false. A null array entry throws
        // partway through, after the earlier elements have been set.
        String m_method = "checkin multiContents:"+getId();
        TransportInputStream     in = null;
        int nContents = (contents == null ? 0 : contents.length);
        int nFiles = (fileName == null ? 0 : fileName.length);
        if (nFiles != nContents || nFiles == 0)
        {
            throw new VWException ("idm.trident.invalidParameters",
                                   "Invalid parameters.");
        }
        try {
              logger.entering(m_className, m_method);

               Document  reservationObj = ((Document)m_wcmObject).getReservation();

               if (reservationObj == null) {
                   logger.warning (m_className, m_method, "No Reservation object?");
                   return false;
               }
               int contentNo= 0;
               // Example with 3 contents: setContent is called for elements 1, 2 and 3, and the
               // second argument is true only on element 3.
               for (int i = 0; i < nContents; i++)
               {
                   // for now, we do this one by one..
                   if (contents[i] == null)
                   {
                       throw new VWException ("idm.trident.nullContent",
                                   "Content is null.");
                   }

                   // Times each setContent call, labelled with the byte count of that element.
                   VWTimerLog timer = new VWTimerLog ("Document.setContent size="+Long.toString(contents[i].length));
                   in = new TransportInputStream (new ByteArrayInputStream(contents[i]));
                   in.setMimeType(m_wcmObject.getPropertyStringValue("MimeType"));
                   in.setFilename (fileName[i]);

                   contentNo++;
                   in.setContentElement (contentNo);

                   reservationObj.setContent (in, contentNo == nContents, false);
                   timer.stop();
                   in.close();
                   in = null;
              }

              this.refresh ();

              return true;
           }
        catch (Exception ex) {
            logger.throwing (m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.checkinMultiContents",
                               "{0}",
                                ex.getMessage());
        }
        finally
        {
             if (in != null)
             {
                 try  { in.close(); } catch (Exception ignored) {}
             }
		     logger.exiting(m_className, m_method);
        }
    }
    
    /**
     * @return the number of content elements of the document
     */
	public int getNumberOfContentElements() throws VWException
	{
        // The count is the length of the element type array, and 0 when that array is null.
        Document doc = (Document)(m_wcmObject);

		int[] n = doc.getContentElementObjectTypes();
		return (n == null ? 0 : n.length);
	}

    /**
     * Retrieve all content elements
     * @return the byte array of each content element
     * The array contains elements that corresponds to each content in order.
     */
	public byte[][] getContentElements() throws VWException
	{
        // Reads every element into memory in order, URL-type elements included, unlike
        // getContentStreams and getContentElementsToFile. A failure to open any element returns
        // null for the whole result, while a read failure throws VWException.
        Document doc = (Document)(m_wcmObject);
        String m_method = "getContentsElements:"+((BaseObject)doc).getId();

        int[] n = doc.getContentElementObjectTypes();
        if(n == null) return null;
        int nItems = n.length;

        byte[][] res = new byte[nItems][];

        for(int i = 0 ; i < nItems ; i++) {
            TransportInputStream in = null;

            try
            {
                logger.entering (m_className, m_method);

                // can we just access the content of the doc
                try {
                    in = doc.getContentElement(i+1);
                } catch(Exception e) {
                    logger.throwing (m_className, m_method, e);
                    return null;
                }

                long size = in.getContentSize();
                VWTimerLog timer = new VWTimerLog ("Document.getContentElements size="+Long.toString(size));

                byte[] contents = new byte[(int)size];

                // Same partial-read loop as the single-element getContents: it stops at the
                // reported size or at end of stream.
                for (long x = 0, r=0; x < size; x+=r)
                {
                    r = in.read (contents, (int)x, (int)(size-x));
                    if (r == -1) break;
                }

                timer.stop();

                logger.exiting (m_className, m_method, new Long (size));

                res[i] = contents;
            }
            catch (Exception ex)
            {
                throw new VWException ("idm.trident.IDMTridentDocument.getContents",
                                   "Failed to retrieve document content. {0}",
                                   ex.getMessage());
            }
            finally {
                if (in != null)
                {
                     try  { in.close(); } catch (Exception ignored) {}
                }
            }
        }

        return res;
	}


    /**
     * Retrieve all content elements, and save the files to temporary files
     * Application should remove the temporary files if necessary
     * @return the array of file names of each content element
     * The file name array contains elements that corresponds to each content in order.
     */
	public String[] getContentElementsToFile() throws VWException
	{
        // Streams each element into its own temporary file and returns the absolute paths by
        // element index. URL-type elements (type 1035) and elements of size 0 leave their slot
        // null. A failure to open an element returns null for the whole result.
        Document doc = (Document)(m_wcmObject);
        String m_method = "getContentsElements:"+((BaseObject)doc).getId();

        int[] n = doc.getContentElementObjectTypes();
        if(n == null) return null;
        int nItems = n.length;

        String[] res = new String[nItems];
        
        for(int i = 0 ; i < nItems ; i++) {
            if (n[i] == 1035) continue;  // skip URL elements
            
            TransportInputStream in = null;
            BufferedOutputStream out = null;

            try
            {
                logger.entering (m_className, m_method);

                // can we just access the content of the doc
                try {
                    in = doc.getContentElement(i+1);
                } catch(Exception e) {
                    logger.throwing (m_className, m_method, e);
                    return null;
                }

                long size = in.getContentSize();
                // The continue runs inside the try, so the finally block still closes the stream
                // opened for the empty element.
                if (size == 0) continue; // empty elements are not saved to a file
                
                // The element's own file name becomes the temp file prefix, with "DOC" when none
                // is set. File.createTempFile rejects prefixes shorter than three characters, and
                // that error surfaces as VWException.
                String prefix = in.getFilename();
                if (prefix == null)
                    prefix = "DOC";
                
                File f = File.createTempFile(prefix, ".tmp");
                String fileName = f.getAbsolutePath();
                logger.finest (m_className, m_method, "Writing to "+fileName);
                
                out = new BufferedOutputStream (new FileOutputStream(f));

                VWTimerLog timer = new VWTimerLog ("Document.getContentElements size="+Long.toString(size));

                // Copies in 10000-byte chunks instead of holding the whole element. Example: a
                // 25000-byte element takes three full reads of up to 10000 bytes each. A read of
                // -1 stops early.
                int BUFFER_SIZE=10000;
                byte[] contents = new byte[BUFFER_SIZE];

                int r;
                for (long x = 0; x < size; x+=r)
                {
                    r = in.read (contents, 0, BUFFER_SIZE);
                    if (r == -1) break;
                    out.write(contents, 0, r);
                }

                timer.stop();

                logger.exiting (m_className, m_method, new Long (size));

                contents = null;
                
                // The path is recorded only after the whole element has been copied.
                res[i] = fileName;
            }
            catch (Exception ex)
            {
                throw new VWException ("idm.trident.IDMTridentDocument.getContents",
                                   "Failed to retrieve document content. {0}",
                                   ex.getMessage());
            }
            finally {
                if (in != null)
                {
                     try  { in.close(); } catch (Exception ignored) {}
                }
                if (out != null)
                {
                     try  { out.close(); } catch (Exception ignored) {}
                }
            }
        }

        return res;
	}

    /**
     * Store multiple files as multiple content sets of the current document.
     * Files that do not exist or are directories are skipped.
     */
    public void checkin (String[] fileNames) throws VWException
    {
        // Stores each existing regular file as a content element of the reservation. A null or
        // empty list returns without doing anything, and a missing reservation throws.
        String m_method = "checkin multiContents:"+getId();
        TransportInputStream in = null;
        int nFiles = (fileNames == null ? 0 : fileNames.length);
        if (nFiles == 0)
        {
            return;
        }
        try {
              logger.entering(m_className, m_method);

               Document  reservationObj = ((Document)m_wcmObject).getReservation();

               if (reservationObj == null) {
                   logger.warning (m_className, m_method, "No Reservation object?");
                   throw new VWException("idm.trident.noReservationObject",
                                   "Document was not reserved.");
               }
               // The first pass counts the paths that will be stored so that the last stored file
               // can be recognised. Example: paths [file A, directory B, file C] give nValid 2, so
               // A becomes element 1 with false and C becomes element 2 with true.
               int nValid = 0;
               for (int i = 0; i < nFiles; i++)
               {
                   File v = new File (fileNames[i]);
                   if (v.exists() && !v.isDirectory())
                       nValid++;
               }
               int contentNo= 0;
               for (int i = 0; i < nFiles; i++)
               {
                   File f = new File (fileNames[i]);
                   if (!f.exists() || f.isDirectory())
                   {
                       logger.warning (m_className, m_method, "Skipping "+fileNames[i]);
                       continue;
                   }

                   VWTimerLog timer = new VWTimerLog ("Document.setContent "+fileNames[i]+" size="+Long.toString(f.length()));
                   in = new TransportInputStream (new BufferedInputStream(new FileInputStream(f)));
                   in.setMimeType(m_wcmObject.getPropertyStringValue("MimeType"));
                   // The full path as given becomes the element's file name, and the mime type
                   // comes from the document.
                   in.setFilename(fileNames[i]);

                   contentNo++;
                   in.setContentElement (contentNo);
                   
                   try {
                       // contentNo counts only the files actually stored, because skipped paths do
                       // not advance it. The flag is true only when that count equals the number
                       // of paths that are stored.
                       reservationObj.setContent (in, contentNo == nValid, false);
                   }
                   catch (OutOfMemoryError oom)
                   {
                       // An OutOfMemoryError during setContent is turned into a VWException whose
                       // message suggests raising the JVM heap with -Xmx.
                       logger.throwing (m_className, m_method, oom);
                       throw new VWException ("idm.trident.IDMTridentDocument.checkinMultiContentsOutOfMemory",
                                   "Out of memory for setting document content.  Use -Xmx###m JVM parameter to increase the available memory for the JVM.");
                   }
                   timer.stop();
                   in.close();
                   in = null;
              }

              this.refresh ();
           }
        catch (VWException ex)
        {
           // VWExceptions from inside the try, such as the missing-reservation and out-of-memory
           // cases, pass through with their own keys instead of being rewrapped.
           throw ex;
        }
        catch (Exception ex) {
            logger.throwing (m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.checkinMultiContents",
                               "{0}",
                                ex.getMessage());
        }
        finally
        {
             if (in != null)
             {
                 try  { in.close(); } catch (Exception ignored) {}
             }
		     logger.exiting(m_className, m_method);
        }
    }
    
    /**
     * Store multiple input streams as multiple content sets of the current document.
     */
    public void checkinFromStreams (InputStream[] files, String[] userFileNames, String[] mimeTypes) throws VWException
    {
        // Stores each caller stream as a content element, numbered from 1 in array order, with
        // true passed to setContent only for the last one. userFileNames is indexed for every
        // stream, so it must be at least as long as files. mimeTypes may be null, and a null array
        // or null entry falls back to the document's MimeType.
        String m_method = "checkinFromStreams multiContents:"+getId();
        TransportInputStream in = null;
        int nFiles = (files == null ? 0 : files.length);
        if (nFiles == 0)
        {
            return;
        }
        try {
              logger.entering(m_className, m_method);

               Document  reservationObj = ((Document)m_wcmObject).getReservation();

               if (reservationObj == null) {
                   logger.warning (m_className, m_method, "No Reservation object?");
                   throw new VWException("idm.trident.noReservationObject",
                                   "Document was not reserved.");
               }
               int contentNo= 0;
               for (int i = 0; i < nFiles; i++)
               {
                   VWTimerLog timer = new VWTimerLog ("Document.setContent "+userFileNames[i]);
                   in = new TransportInputStream (new BufferedInputStream(files[i]));
                   String mimeType = ((mimeTypes == null || mimeTypes[i] == null) ? m_wcmObject.getPropertyStringValue("MimeType") : mimeTypes[i]);
                   in.setMimeType(mimeType);
                   in.setFilename(userFileNames[i]);

                   contentNo++;
                   in.setContentElement (contentNo);
                   try {
                       // Unlike checkin(String[]), no entry is skipped here, so the last element
                       // is simply number nFiles.
                       reservationObj.setContent (in, contentNo == nFiles, false);
                   }
                   catch (OutOfMemoryError oom)
                   {
                       logger.throwing (m_className, m_method, oom);
                       throw new VWException ("idm.trident.IDMTridentDocument.checkinMultiContentsOutOfMemory",
                                   "Out of memory for setting document content.  Use -Xmx###m JVM parameter to increase the available memory for the JVM.");
                   }
                   
                   timer.stop();
                   in.close();
                   in = null;
              }

              this.refresh ();
           }
        catch (VWException ex)
        {
           // VWExceptions from inside the try pass through unchanged; any other exception is
           // rewrapped with its message.
           throw ex;
        }
        catch (Exception ex) {
            logger.throwing (m_className, m_method, ex);
            throw new VWException ("idm.trident.IDMTridentDocument.checkinMultiContents",
                               "{0}",
                                ex.getMessage());
        }
        finally
        {
             if (in != null)
             {
                 try  { in.close(); } catch (Exception ignored) {}
             }
		     logger.exiting(m_className, m_method);
        }
    }


    public static String _get_FILE_DATE() {
        return "$Date:   06 Jul 2005 10:31:32  $";
    }
    public static String _get_FILE_AUTHOR() {
        return "$Author:   devuser  $";
    }
    public static String _get_FILE_REVISION() {
        return "$Revision:   1.78  $";
    }
}
