/*
 * Per-user statistics: the StatObj counts and costs plus an assigned-item count and the user name,
 * streamed after a signature string and rendered as one User element.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMUserStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class UserStats extends StatObj implements IVWSIMUserStats
{
    static final long serialVersionUID = 1L;

    public int getAssignedWorkItemCount()
    {
        return(nAssigned);
    }

    public int getActiveWorkItemCount()
    {
        return(nActive);
    }

    public int getCompletedWorkItemCount()
    {
        return(nCompleted);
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

    public String getName()
    {
        return(name);
    }

    /**
     * The assigned count is kept separately from nActive and nCompleted and is not derived from
     * them here.
     */
    private int        nAssigned = 0;
    private String    name;

    /**
     * Reads the signature, the StatObj fields, nAssigned and then name; any change to this order
     * must be made in writeToStream too.
     */
    public void readFromStream(DataInput in) throws IOException
    {
        // version signature, not checked
        in.readUTF();
        super.readFromStream(in);

        nAssigned = in.readInt();
        // Statistics uses this name as the map key for users.
        name = in.readUTF();
    }

    public void toString(StringBuffer buf)
    {
        buf.append("\n<User name=\"").append(name);
        buf.append("\" nAssigned=\"").append(nAssigned);
        buf.append("\" nActive=\"").append(nActive);
        buf.append("\" nCompleted=\"").append(nCompleted);
        buf.append("\" nOverdue=\"").append(nOverdue);
        buf.append("\" avgCost=\"").append(avgCost);
        buf.append("\" totalCost=\"").append(totalCost).append("\"/>");
    }

    /**
     * A fixed initial capacity; longer names simply make the buffer grow.
     */
    protected int        getToStringSize()
    {
        return(128);
    }

    /**
     * name must be non-null here, because writeUTF cannot encode null.
     */
    public void        writeToStream(DataOutput out) throws IOException
    {
        out.writeUTF("USTATS.1.0");
        super.writeToStream(out);

        out.writeInt(nAssigned);
        out.writeUTF(name);
    }
};
