/*
 * Holds the status of one workflow injection session: its name, status text and last update time.
 * The protected constructor sets all three, and no setters are shown, so callers read the values
 * through the getters. toString joins them for display. The class is serializable with a fixed
 * serialVersionUID.
 */
package filenet.vw.server;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a workflow injection session status 
 */


public class VWInjectInfo implements Serializable {

    public static String _get_FILE_DATE() {
        return "$Date:   16 Jan 2005 15:14:44  $";
    }

    public static String _get_FILE_AUTHOR() {
        return "$Author:   builder  $";
    }

    public static String _get_FILE_REVISION() {
        return "$Revision:   1.2  $";
    }


    private static final long serialVersionUID = 466L;
    protected String         sessionName;
    protected Date           lastUpdateTime;
    protected String         sessionStatus;

    protected VWInjectInfo(String sessionName, Date lastUpdateTime, String sessionStatus) {
        this.sessionName = sessionName;
        this.lastUpdateTime = lastUpdateTime;
        this.sessionStatus = sessionStatus;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }


    /**
     * Joins the three values with single spaces; StringBuffer appends a null value as the text
     * null.
     */
    public String toString() {
        return new StringBuffer().append(sessionName)
                                 .append(" ").append(sessionStatus)
                                 .append(" ").append(lastUpdateTime)
                                 .toString();
    }

}
