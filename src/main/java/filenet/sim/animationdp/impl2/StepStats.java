/*
 * Per-step statistics: the shared counts and costs from StatObj plus minimum, maximum and average
 * processing, cycle and wait times, each group with a pair of timestamp fields, all exposed
 * through the IVWSIMStepStats getters. Values enter only through readFromStream and leave through
 * writeToStream in the same binary order, and toString renders them as a single Step element.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMStepStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Date;

public class StepStats extends StatObj implements IVWSIMStepStats
{
    static final long serialVersionUID = 1L;

    public int getStepId()
    {
        return(id);
    }

    public String getStepName()
    {
        return(name);
    }

    public int getCompletedWorkItemCount()
    {
        return(nCompleted);
    }

    public int getActiveWorkItemCount()
    {
        return(nActive);
    }

    public int getOverdueWorkItemCount()
    {
        return(nOverdue);
    }

    public double getTotalCost()
    {
        return(totalCost);
    }

    public double getAverageCost()
    {
        return(avgCost);
    }

    public long getMinProcessingTime()
    {
        return(minProcTime);
    }

    public long getMaxProcessingTime()
    {
        return(maxProcTime);
    }

    public long getAvgProcessingTime()
    {
        return(avgProcTime);
    }

    /**
     * Returns the raw long behind dMinProcTime; toString treats these d-prefixed values as epoch
     * milliseconds by wrapping them in Date.
     */
    public long getMinProcessingDate()
    {
        return(dMinProcTime);
    }

    public long getMaxProcessingDate()
    {
        return(dMaxProcTime);
    }

    public long getMinCycleTime()
    {
        return(minCycleTime);
    }

    public long getMaxCycleTime()
    {
        return(maxCycleTime);
    }

    public long getAvgCycleTime()
    {
        return(avgCycleTime);
    }

    public long getMinCycleDate()
    {
        return(dMinCycleTime);
    }

    public long getMaxCycleDate()
    {
        return(dMaxCycleTime);
    }

    public long getMinWaitTime()
    {
        return(minWaitTime);
    }

    public long getMaxWaitTime()
    {
        return(maxWaitTime);
    }

    public long getAvgWaitTime()
    {
        return(avgWaitTime);
    }

    public long getMinWaitDate()
    {
        return(dMinWaitTime);
    }

    public long getMaxWaitDate()
    {
        return(dMaxWaitTime);
    }

    /**
     * Step number that serves as the identity; getId turns it into its string form.
     */
    private int        id;
    private String    name;

    private long    minProcTime = 0;
    private long    maxProcTime = 0;
    private long    avgProcTime = 0;
    /**
     * The d-prefixed longs default to 0, which toString takes to mean unset and leaves out of the
     * output.
     */
    private long    dMinProcTime = 0;
    private long    dMaxProcTime = 0;

    private long    minCycleTime = 0;
    private long    maxCycleTime = 0;
    private long    avgCycleTime = 0;
    private long    dMinCycleTime = 0;
    private long    dMaxCycleTime = 0;

    private long    minWaitTime = 0;
    private long    maxWaitTime = 0;
    private long    avgWaitTime = 0;
    private long    dMinWaitTime = 0;
    private long    dMaxWaitTime = 0;

    /**
     * Returns the numeric id as decimal text: id 7 gives "7", and a negative id keeps its minus
     * sign.
     */
    protected String getId()
    {
        return(Integer.toString(id));
    }

    /**
     * Consumes exactly what writeToStream produces: a signature string that is read and dropped,
     * the StatObj fields, id and name, then fifteen longs in processing, cycle and wait groups,
     * each holding min, max, avg and the two timestamps.
     */
    public void        readFromStream(DataInput in) throws IOException
    {
        // version signature, not checked
        in.readUTF();
        // The base fields come directly after the signature, so this super call must stay before
        // id is read.
        super.readFromStream(in);

        id = in.readInt();
        name = in.readUTF();

        minProcTime = in.readLong();
        maxProcTime = in.readLong();
        avgProcTime = in.readLong();
        dMinProcTime = in.readLong();
        dMaxProcTime = in.readLong();

        minCycleTime = in.readLong();
        maxCycleTime = in.readLong();
        avgCycleTime = in.readLong();
        dMinCycleTime = in.readLong();
        dMaxCycleTime = in.readLong();

        minWaitTime = in.readLong();
        maxWaitTime = in.readLong();
        avgWaitTime = in.readLong();
        dMinWaitTime = in.readLong();
        dMaxWaitTime = in.readLong();
    }

    /**
     * Attributes appear in a fixed order; the six timestamp attributes are written only when
     * non-zero, using Date's default string form in the local time zone.
     */
    public void toString(StringBuffer buf)
    {
        buf.append("\n<Step name=\"").append(name);
        buf.append("\" id=\"").append(id);
        buf.append("\" nActive=\"").append(nActive);
        buf.append("\" nCompleted=\"").append(nCompleted);
        buf.append("\" nOverdue=\"").append(nOverdue);

        buf.append("\" avgCost=\"").append(avgCost);
        buf.append("\" totalCost=\"").append(totalCost);

        buf.append("\" avgProcTime=\"").append(avgProcTime);
        buf.append("\" minProcTime=\"").append(minProcTime);
        buf.append("\" maxProcTime=\"").append(maxProcTime);
        // A timestamp of 0 is treated as absent here, so a time of exactly epoch zero would also
        // be left out.
        if( dMinProcTime != 0 )
            buf.append("\" dMinProcTime=\"").append(new Date(dMinProcTime));
        if( dMaxProcTime != 0 )
            buf.append("\" dMaxProcTime=\"").append(new Date(dMaxProcTime));

        buf.append("\" avgCycleTime=\"").append(avgCycleTime);
        buf.append("\" minCycleTime=\"").append(minCycleTime);
        buf.append("\" maxCycleTime=\"").append(maxCycleTime);
        if( dMinCycleTime != 0 )
            buf.append("\" dMinCycleTime=\"").append(new Date(dMinCycleTime));
        if( dMaxCycleTime != 0 )
            buf.append("\" dMaxCycleTime=\"").append(new Date(dMaxCycleTime));

        buf.append("\" avgWaitTime=\"").append(avgWaitTime);
        buf.append("\" minWaitTime=\"").append(minWaitTime);
        buf.append("\" maxWaitTime=\"").append(maxWaitTime);
        if( dMinWaitTime != 0 )
            buf.append("\" dMinWaitTime=\"").append(new Date(dMinWaitTime));
        if( dMaxWaitTime != 0 )
            buf.append("\" dMaxWaitTime=\"").append(new Date(dMaxWaitTime));

        buf.append("\"/>");
    }

    /**
     * A fixed estimate used only as the initial StringBuffer capacity; a line with all its
     * timestamps exceeds it, and the buffer grows to fit.
     */
    protected int        getToStringSize()
    {
        return(128);
    }

    /**
     * The name must be set, normally by readFromStream, before writing, because writeUTF cannot
     * encode a null string.
     */
    public void writeToStream(DataOutput out) throws IOException
    {
        // Field order below must match readFromStream one for one; the reader does not check this
        // signature.
        out.writeUTF("SSTATS.1.0");
        super.writeToStream(out);

        out.writeInt(id);
        out.writeUTF(name);

        out.writeLong(minProcTime);
        out.writeLong(maxProcTime);
        out.writeLong(avgProcTime);
        out.writeLong(dMinProcTime);
        out.writeLong(dMaxProcTime);

        out.writeLong(minCycleTime);
        out.writeLong(maxCycleTime);
        out.writeLong(avgCycleTime);
        out.writeLong(dMinCycleTime);
        out.writeLong(dMaxCycleTime);

        out.writeLong(minWaitTime);
        out.writeLong(maxWaitTime);
        out.writeLong(avgWaitTime);
        out.writeLong(dMinWaitTime);
        out.writeLong(dMaxWaitTime);
    }
};
