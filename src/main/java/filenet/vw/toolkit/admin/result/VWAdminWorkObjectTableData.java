package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

/**
 * One table row for a work object. It holds its lock state as seen by the logon user and, when
 * asked for, the other work objects of the same process as child rows.
 */
public class VWAdminWorkObjectTableData {
    public static final int LOCKED_UNDETERMINED = -1; // don't know... e.g. no
                                                      // logon user
    public static final int LOCKED_BY_SYSTEM = 0; // locked by system
    public static final int LOCKED_BY_CURRENT_USER = 1; // locked by current
                                                        // logon user
    public static final int LOCKED_BY_OTHERS = 2; // locked by other users
    public static final int LOCKED_BY_NONE = 3; // not locked at all

    protected VWParticipant m_logonUser;
    protected VWWorkObject m_wob;
    protected boolean m_bDirty = false;
    protected boolean m_bToBeRemoved = false;
    protected int m_displayRowIndex = -1; // zero based index of being displayed
    protected int m_rowIndex = -1; // data index delegated to by this object
    private boolean m_moreChildren = false; // indicate more children WOBs from
                                            // the inbox
    protected int m_lockedStatus = LOCKED_UNDETERMINED;
    protected VWParticipant m_lockedUser = null; // locked user
    protected Vector m_childrenWobs = new Vector<VWAdminWorkObjectTableData>(); // sub-items

    /**
     * Lock info is read before the children are built. Children are built only when moreChildren
     * is true, and each child is built with moreChildren false, so the nesting stops at one level.
     */
    public VWAdminWorkObjectTableData(VWWorkObject wob, VWParticipant logonUser, boolean moreChildren,
            int displayRowIndex, int rowIndex) {
        try {
            m_wob = wob;
            m_logonUser = logonUser; // The user logging on to VW
            m_bDirty = false; // indicate some property has changed from the
                              // server
            m_bToBeRemoved = false;
            m_displayRowIndex = displayRowIndex;
            m_rowIndex = rowIndex;
            m_moreChildren = moreChildren; // indicate more data items
            updateLockedInfo();

            if (m_moreChildren) {
                buildChildren(wob);
            }
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Data field to reset its value. Clears the dirty and to-be-removed flags,
     * refreshes the lock information and rebuilds the collection of children's
     * data fields.
     */
    protected void resetData() {
        try {
            m_bDirty = false;
            m_bToBeRemoved = false;

            updateLockedInfo();

            resetChildren();
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * The locked user must be fetched before the status, because resetLockedStatus reads it to
     * tell the current user from others.
     */
    protected void updateLockedInfo() {
        // update locked user info.
        resetLockedUser();

        // update locked status
        resetLockedStatus();
    }

    protected void setDirty(boolean flag) {
        m_bDirty = flag;
    }

    protected void setToBeRemoved(boolean flag) {
        m_bToBeRemoved = flag;
    }

    protected VWWorkObject getWob() {
        return m_wob;
    }

    protected boolean isDirty() {
        return m_bDirty;
    }

    protected boolean isToBeRemoved() {
        return m_bToBeRemoved;
    }

    protected int getRowIndex() {
        return m_rowIndex;
    }

    protected void setRowIndex(int index) {
        m_rowIndex = index;
    }

    protected int getDisplayRowIndex() {
        return m_displayRowIndex;
    }

    protected void setDisplayRowIndex(int index) {
        m_displayRowIndex = index;
    }

    protected Vector getChildren() {
        return m_childrenWobs;
    }

    /**
     * Reset children collection. Clear up current collection and fetch
     * collection from server. It is expensive operation.
     */
    protected void resetChildren() {
        if (m_moreChildren)
            buildChildren(m_wob);
    }

    protected VWParticipant getLockedUser() {
        return m_lockedUser;
    }

    protected int getLockedStatus() {
        return m_lockedStatus;
    }

    private void resetLockedUser() {
        try {
            m_lockedUser = m_wob.getLockedUserPx();
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Server status 2 maps to LOCKED_BY_SYSTEM and 0 to LOCKED_BY_NONE; any other value is settled
     * by comparing user names. If that path finds no locked user, the previous m_lockedStatus
     * stays unchanged.
     */
    private void resetLockedStatus() {
        // With no logon user there is no one to compare against, so the status stays undetermined.
        if (m_logonUser == null) {
            m_lockedStatus = LOCKED_UNDETERMINED;
            return;
        }

        try {
            // check default auto locked event for in/out-tray
            int lockedStatus = m_wob.fetchLockedStatus();
            if (lockedStatus == 2) {
                m_lockedStatus = LOCKED_BY_SYSTEM; // locked by system
            } else if (lockedStatus == 0) {
                m_lockedStatus = LOCKED_BY_NONE; // locked by none
            } else {
                // check locked status for user invoked locking
                VWParticipant lockedUser = getLockedUser();
                if (lockedUser != null) {
                    if (VWStringUtils.compareUsers(lockedUser.getParticipantName(), m_logonUser.getParticipantName()))
                        m_lockedStatus = LOCKED_BY_CURRENT_USER; // current
                                                                 // user
                    else
                        m_lockedStatus = LOCKED_BY_OTHERS; // others
                }
            }
        } catch (Exception e) {
            VWDebug.logException(e);
            m_lockedStatus = LOCKED_UNDETERMINED;
        }
    }

    /**
     * The children list is cleared first, so a rebuild replaces the old rows rather than adding to
     * them. A failure part way through leaves only the children added so far.
     */
    private void buildChildren(VWWorkObject parentWob) {
        VWWorkObject wob = null;

        try {
            if (m_childrenWobs != null)
                m_childrenWobs.removeAllElements();

            VWProcess proc = parentWob.fetchProcess();
            while (proc.hasNext()) {
                wob = proc.next();
                // The parent itself comes back from its own process, so it is skipped by matching
                // its work object number.
                if (wob != null && !wob.getWorkObjectNumber().equals(parentWob.getWorkObjectNumber())) {
                    // don't init children for each child work object
                    VWAdminWorkObjectTableData dataField = new VWAdminWorkObjectTableData(wob, m_logonUser, false, -1,
                            -1);
                    m_childrenWobs.addElement(dataField);
                }
            }
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }
}
