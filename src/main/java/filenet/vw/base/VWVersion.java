/*
 * Holds a workflow version record made of a format number, service name, isolated region,
 * workspace id, work class id and timestamp. It is filled either from a VWWorkflowRuntimeId or by
 * parsing a string made of the "~~" marker followed by six tab-separated fields. toString writes
 * that same form back, with the timestamp in whole seconds. A parsed instance keeps its input text
 * and returns it unchanged from toString.
 */
package filenet.vw.base;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowRuntimeId;
import filenet.vw.base.logging.Logger;

import java.util.Date;

public class VWVersion
{
    protected static Logger logger = Logger.getLogger("filenet.vw.base");
    protected static final String m_className = "VWVersion";

    private static final String MARKER = "~~";
    private static final String DELIM = "\t";
    private static final String VW_VERSION_NUM = "1";

    /**
     * Set only by the string constructor after a successful parse; when non-null, toString returns
     * it instead of rebuilding the text.
     */
    private String m_stringVersion = null;

    private String version = null;
    private String serviceName = null;
    /**
     * Stays -1, like the other ids, when the runtime-id constructor gets null.
     */
    private int isolatedRegion = -1;
    private int workSpaceId = -1;
    private int workClassId = -1;
    private Date timeStamp;

    static public String _get_FILE_DATE()
    {
        return "$Date:   25 Jan 2005 08:54:24  $"; //$NON-NLS-1$
    }

    static public String _get_FILE_AUTHOR()
    {
        return "$Author:   asmith  $"; //$NON-NLS-1$
    }

    static public String _get_FILE_REVISION()
    {
        return "$Revision:   1.4  $"; //$NON-NLS-1$
    }

    private String m_workClassName = null;

    public String getWorkClassName()
    {
        return m_workClassName;
    }

    public void setWorkClassName(String s)
    {
        m_workClassName = s;
    }

    public String getVersion()
    {
        return this.version;
    }

    public String getServiceName()
    {
        return this.serviceName;
    }

    public int getIsolatedRegion()
    {
        return this.isolatedRegion;
    }

    public int getWorkSpaceId()
    {
        return this.workSpaceId;
    }

    public int getWorkClassId()
    {
        return this.workClassId;
    }

    public Date getTimeStamp()
    {
        return this.timeStamp;
    }

    private void parse(String s)
        throws VWException
    {
        boolean err = false;
        // Any input without the leading marker, including null, is rejected. Example: the marker
        // followed by 1, svc, 2, 3, 4 and 60 separated by tabs gives version "1", service "svc",
        // region 2, workspace 3, work class 4 and a timestamp of 60000 ms.
        if ((s != null) && (s.startsWith(MARKER)))
        {
            // remove marker "~~"
            s = s.substring(MARKER.length());
            String[] res = StringUtils.split(s, DELIM);
            // Fields after the sixth are ignored here; fewer than six is an error.
            if ((res != null) && (res.length >= 6))
            {
                // parse components
                version = res[0];
                // check for right version, its the only one we support now
                if (!version.equalsIgnoreCase(VW_VERSION_NUM))
                {
                    // Only format number 1 is accepted, and the remaining fields are then not
                    // read.
                    err = true;
                }
                else
                {
                    serviceName = res[1];
                    try
                    {
                        isolatedRegion = Integer.parseInt(res[2]);
                        workSpaceId = Integer.parseInt(res[3]);
                        workClassId = Integer.parseInt(res[4]);
                        // timestamp is stored in seconds
                        long t = Long.parseLong(res[5]) * 1000;
                        timeStamp = new Date(t);
                        logger.finest(m_className, "parse",
                                "time as Date String = " + timeStamp.toString());
                    }
                    catch (Exception e)
                    {
                        // A non-numeric id or timestamp only sets the flag, so the caller sees the
                        // same invalid-version exception rather than a number format error.
                        err = true;
                    }
                }
            }
            else
            {
                err = true;
            }
        }
        else
        {
            err = true;
        }
        if (err)
        {
            throw new VWException(
                    "filenet.vw.base.VWVersion.invalidVersion",
                    "Invalid VW Version");
        }
    }

    public VWVersion(VWWorkflowRuntimeId runtimeId)
    {
        if (runtimeId != null)
        {
            String m_method = "ctor:runtimeId:" + runtimeId.toString();

            // Records built from a runtime id always carry the one supported format number.
            this.version = VW_VERSION_NUM;
            this.serviceName = runtimeId.getServiceName();
            this.isolatedRegion = runtimeId.getIsolatedRegion();
            this.workSpaceId = runtimeId.getWorkSpaceId();
            this.workClassId = runtimeId.getWorkClassId();
            this.timeStamp = runtimeId.getRegionTimeStamp();
            logger.finest(m_className, m_method,
                    "time as Date String = " + timeStamp.toString());
            long t = timeStamp.getTime();
            logger.finest(m_className, m_method,
                    "time as long = " + Long.toString(t));
        }
        else
        {
            // Fields keep their defaults here: version, service name and timestamp stay null and
            // the ids stay -1.
            logger.finest(m_className, "ctor:runtimeId", "NULL???");
        }
        return;
    }

    public VWVersion(String s)
        throws VWException
    {
        parse(s);
        // Assigned only after parse returns, because a parse failure throws out of the constructor
        // first.
        m_stringVersion = s;
    }

    public String toStringEx()
    {
        String s = "version=" + version + ",service=" + serviceName + ",ir="
                + Integer.toString(isolatedRegion) + ",wsId="
                + Integer.toString(workSpaceId) + ",wcId="
                + Integer.toString(workClassId) + ",ts=" + timeStamp.toString();
        return s;
    }

    public String toString()
    {
        if (m_stringVersion != null)
        {
            return m_stringVersion;
        }
        StringBuffer sb = new StringBuffer();
        // The timestamp is written in whole seconds, dropping milliseconds: 60999 ms is written as
        // 60, which parse reads back as 60000 ms.
        sb.append(VWVersion.MARKER).append(version).append(
                VWVersion.DELIM).append(serviceName).append(VWVersion.DELIM)
                .append(Integer.toString(isolatedRegion)).append(VWVersion.DELIM)
                .append(Integer.toString(workSpaceId)).append(VWVersion.DELIM)
                .append(Integer.toString(workClassId)).append(VWVersion.DELIM)
                .append(Long.toString(timeStamp.getTime() / 1000));
        return sb.toString();
    }

    public static void main(String[] args)
    {
        try
        {
            // Because this instance is built from a string, toString returns that same string, so
            // both halves of the printed line match.
            String s = "~~1\tVWService0:host1.example:FileNet\t1\t181\t6\t1073458026000";
            VWVersion v = new VWVersion(s);
            System.out.println(s + " = " + v.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.exit(0);
    }
}
