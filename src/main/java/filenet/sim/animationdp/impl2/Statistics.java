/*
 * Aggregates workflow-wide counts, costs and cycle times with per-queue, per-user and
 * per-work-class detail objects held in three hashtables, and exposes them through the
 * IVWSIMStatistics getters. readFromStream and writeToStream share one binary layout: a signature
 * string, the scalar totals, then counted lists of queues, users and work classes, with each
 * element serialized by its own class. merge folds another instance into this one. toString
 * renders the whole tree as XML-like text, asking each child for its size estimate first so the
 * buffer can be allocated once.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMQueueStats;
import filenet.sim.animationdp.IVWSIMStatistics;
import filenet.sim.animationdp.IVWSIMUserStats;
import filenet.sim.animationdp.IVWSIMWorkClassStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Represents overall set of statistics with per queue, user and work class details
 */
public class Statistics implements IVWSIMStatistics
{
    static final long serialVersionUID = 1L;

    /**
     * Builds a new array from the hashtable values on each call; element order follows hashtable
     * iteration, not insertion, and an empty table yields a zero-length array.
     */
    public IVWSIMWorkClassStats[] getWorkClassesStats()
    {
        return(
            (IVWSIMWorkClassStats[])wcStats.values().toArray(
                new IVWSIMWorkClassStats[0]));
    }

    public IVWSIMQueueStats[] getQueuesStats()
    {
        return(
            (IVWSIMQueueStats[])qStats.values().toArray(
                new IVWSIMQueueStats[0]));
    }

    public IVWSIMUserStats[] getUsersStats()
    {
        return(
            (IVWSIMUserStats[])uStats.values().toArray(
                new IVWSIMUserStats[0]));
    }

    public int getAllLaunchedWorkflowCount()
    {
        return(nLaunched);
    }

    public int getAllCompletedWorkflowCount()
    {
        return(nCompleted);
    }

    public int getAllActiveWorkflowCount()
    {
        return(nActive);
    }

    public int getAllOverdueWorkflowCount()
    {
        return(nOverdue);
    }

    public double getAllTotalCost()
    {
        return(totalCost);
    }

    public double getAllAverageCost()
    {
        return(avgCost);
    }

    public long getAllMinCycleTimeForCompletedWorkflow()
    {
        return(minCycle);
    }

    public long getAllMaxCycleTimeForCompletedWorkflow()
    {
        return(maxCycle);
    }

    public double getAllAvgCycleTimeForCompletedWorkflow()
    {
        return(avgCycle);
    }

    /**
     * Keyed by the work-class id string; qStats is keyed by queue id and uStats by user name, the
     * same keys that readFromStream and merge use.
     */
    private Hashtable    wcStats = new Hashtable();
    private Hashtable    qStats = new Hashtable();
    private Hashtable    uStats = new Hashtable();
    private int         nLaunched = 0;
    private int            nCompleted = 0;
    private int            nActive = 0;
    private int            nOverdue = 0;
    private double        totalCost = 0;
    private double        avgCost = 0;
    /**
     * The cycle bounds are whole longs while avgCycle is a double, so the average can carry a
     * fraction that the bounds cannot.
     */
    private long        minCycle = 0;
    private long        maxCycle = 0;
    private double        avgCycle = 0;

    /**
     * Reads the layout written by writeToStream, in the same order. Existing map entries are not
     * cleared first, so reading into a populated object folds the incoming entries into what is
     * already there.
     */
    public void        readFromStream(DataInput in) throws IOException
    {
        // version signature, not checked
        in.readUTF();

        nLaunched = in.readInt();
        nCompleted = in.readInt();
        nActive = in.readInt();
        nOverdue = in.readInt();
        totalCost = in.readDouble();
        avgCost = in.readDouble();
        minCycle = in.readLong();
        maxCycle = in.readLong();
        avgCycle = in.readDouble();

        // A queue whose id is already present, whether from an earlier read or a repeat in this
        // stream, is combined through QueueStats.merge instead of replaced; the count prefix
        // bounds the loop, so a count of zero reads nothing.
        for( int count = in.readInt() ; count-- > 0 ; )
        {
            QueueStats        q = new QueueStats();
            q.readFromStream(in);
            QueueStats curQ = (QueueStats)qStats.get(q.getId());
            if( curQ == null )
                curQ = q;
            else
                curQ.merge(q);

            qStats.put(q.getId(), curQ);
        }

        for( int count = in.readInt() ; count-- > 0 ; )
        {
            UserStats        u = new UserStats();
            u.readFromStream(in);
            // Users are not merged: if a name repeats, only the last record read is kept.
            uStats.put(u.getName(), u);
        }

        for( int count = in.readInt() ; count-- > 0 ; )
        {
            WorkClassStats    wc = new WorkClassStats();
            wc.readFromStream(in);
            WorkClassStats curWc = (WorkClassStats)wcStats.get(wc.getId());
            if( curWc == null )
                curWc = wc;
            else
                curWc.merge(wc);

            wcStats.put(wc.getId(), curWc);
        }
    }

    /**
     * Combines another Statistics into this one; the other object's detail entries are inserted by
     * reference, so later changes made through either instance show in both.
     */
    public void        merge(Statistics that)
    {

        // Scalar totals are overwritten with the other instance's values, not added, so after a
        // merge they reflect that instance alone.
        nLaunched = that.nLaunched;
        nCompleted = that.nCompleted;
        nActive = that.nActive;
        nOverdue = that.nOverdue;
        totalCost = that.totalCost;
        avgCost = that.avgCost;
        minCycle = that.minCycle;
        maxCycle = that.maxCycle;
        avgCycle = that.avgCycle;

        // When this side has no queues it adopts the other's hashtable itself rather than copying
        // it, so the two instances then share one table; otherwise each incoming queue is merged
        // into an entry with the same id or added as a new one.
        if( qStats.size() != 0 )
        {
            for( Iterator iter = that.qStats.values().iterator() ;
                iter.hasNext() ; )
            {
                QueueStats        q = (QueueStats)iter.next();
                QueueStats curQ = (QueueStats)qStats.get(q.getId());
                if( curQ == null )
                    curQ = q;
                else
                    curQ.merge(q);

                qStats.put(q.getId(), curQ);
            }
        }
        else
            qStats = that.qStats;

        if( uStats.size() != 0 )
        {
            for( Iterator iter = that.uStats.values().iterator() ;
                iter.hasNext() ; )
            {
                UserStats        u = (UserStats)iter.next();
                // A user with the same name is replaced by the incoming one.
                uStats.put(u.getName(), u);
            }
        }
        else
            uStats = that.uStats;

        if( wcStats.size() != 0 )
        {
            for( Iterator iter = that.wcStats.values().iterator() ;
                iter.hasNext() ; )
            {
                WorkClassStats    wc = (WorkClassStats)iter.next();
                WorkClassStats curwc = (WorkClassStats)wcStats.get(wc.getId());
                if( curwc == null )
                    curwc = wc;
                else
                    curwc.merge(wc);

                wcStats.put(wc.getId(), curwc);
            }
        }
        else
            wcStats = that.wcStats;
    }

    /**
     * Writes one element carrying the totals as attributes, then QUEUES, USERS and WCS sections
     * with one child element per entry, each produced by that entry's own toString(StringBuffer).
     */
    public void toString(StringBuffer buf)
    {
        buf.append("<STATS nLaunched=\"").append(nLaunched);
        buf.append("\" nCompleted=\"").append(nCompleted);
        buf.append("\" nActive=\"").append(nActive);
        buf.append("\" nOverdue=\"").append(nOverdue);

        buf.append("\" totalCost=\"").append(totalCost);
        buf.append("\" avgCost=\"").append(avgCost);
        buf.append("\" avgCycle=\"").append(avgCycle);
        buf.append("\" minCycle=\"").append(minCycle);
        buf.append("\" maxCycle=\"").append(maxCycle);
        buf.append("\">\n<QUEUES>");
        for( Iterator iter = qStats.values().iterator() ;
            iter.hasNext() ; )
            ((QueueStats)iter.next()).toString(buf);
        buf.append("\n</QUEUES>\n<USERS>");
        for( Iterator iter = uStats.values().iterator() ;
            iter.hasNext() ; )
            ((UserStats)iter.next()).toString(buf);
        buf.append("\n</USERS>\n<WCS>");
        for( Iterator iter = wcStats.values().iterator() ;
            iter.hasNext() ; )
            ((WorkClassStats)iter.next()).toString(buf);
        buf.append("\n</WCS>\n</STATS>");
    }

    /**
     * Estimates the buffer capacity as 256 for the totals and wrappers plus each child's own
     * estimate. For example, three users and no queues or work classes give 256 + 3 × 128 = 640.
     * This is only an initial capacity; the buffer grows if the text runs longer.
     */
    protected int getToStringSize()
    {
        int size = 256;
        for( Iterator iter = wcStats.values().iterator() ;
            iter.hasNext() ; )
            size += ((WorkClassStats)iter.next()).getToStringSize();
        for( Iterator iter = qStats.values().iterator() ;
            iter.hasNext() ; )
            size += ((QueueStats)iter.next()).getToStringSize();
        for( Iterator iter = uStats.values().iterator() ;
            iter.hasNext() ; )
            size += ((UserStats)iter.next()).getToStringSize();
        return(size);
    }

    public String toString()
    {
        int size = getToStringSize();
        StringBuffer buf = new StringBuffer(size);
        toString(buf);
        return(buf.toString());
    }

    /**
     * Writes the signature, then the nine scalars in the order readFromStream expects, then each
     * table as an int count followed by that many entries. Queues, users and work classes must
     * stay in this order for the reader.
     */
    public void        writeToStream(DataOutput out) throws IOException
    {
        // Written so the reader can skip it; readFromStream discards this string without comparing
        // it.
        out.writeUTF("STATS.1.0");

        out.writeInt(nLaunched);
        out.writeInt(nCompleted);
        out.writeInt(nActive);
        out.writeInt(nOverdue);
        out.writeDouble(totalCost);
        out.writeDouble(avgCost);
        out.writeLong(minCycle);
        out.writeLong(maxCycle);
        out.writeDouble(avgCycle);

        out.writeInt(qStats.size());
        for( Iterator iter = qStats.values().iterator() ;
            iter.hasNext() ; )
        {
            QueueStats        q = (QueueStats)iter.next();
            q.writeToStream(out);
        }

        out.writeInt(uStats.size());
        for( Iterator iter = uStats.values().iterator() ;
            iter.hasNext() ; )
        {
            UserStats        u = (UserStats)iter.next();
            u.writeToStream(out);
        }

        out.writeInt(wcStats.size());
        for( Iterator iter = wcStats.values().iterator() ;
            iter.hasNext() ; )
        {
            WorkClassStats    wc = (WorkClassStats)iter.next();
            wc.writeToStream(out);
        }
    }
};
