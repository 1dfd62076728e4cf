/*
 * Holds the completed, active and overdue counts plus the total and average cost that user and
 * step statistics share, and streams them as three ints then two doubles. Subclasses write their
 * own signature first, then these fields, then their own fields, and build their text through
 * toString(StringBuffer) with a buffer sized by getToStringSize.
 */
package filenet.sim.animationdp.impl2;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Common counters and stream methods shared by the statistics classes
 */

abstract class StatObj implements Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * Field order must mirror writeToStream exactly, because the stream carries no field names.
     */
    public void readFromStream(DataInput in) throws IOException
    {
        nCompleted = in.readInt();
        nActive = in.readInt();
        nOverdue = in.readInt();
        totalCost = in.readDouble();
        avgCost = in.readDouble();
    }

    protected abstract void toString(StringBuffer buf);
    abstract int getToStringSize();

    public String toString()
    {
        StringBuffer buf = new StringBuffer(getToStringSize());
        toString(buf);
        return(buf.toString());
    }

    public void writeToStream(DataOutput out) throws IOException
    {
        out.writeInt(nCompleted);
        out.writeInt(nActive);
        out.writeInt(nOverdue);
        out.writeDouble(totalCost);
        out.writeDouble(avgCost);
    }

    protected int nCompleted = 0;
    protected int nActive = 0;
    protected int nOverdue = 0;
    protected double totalCost = 0;
    protected double avgCost = 0;
};
