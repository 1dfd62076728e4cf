/*
 * Holds statistics for one queue: work item counts, total and average cost, its name and key, and
 * one QueueOpStats per operation keyed by operation id. Unlike QueueOpStats, it reads and writes
 * the inherited count fields itself rather than through StatObj. The order is completed, active,
 * overdue, then total and average cost. merge overwrites the queue-level values and adds or
 * replaces operation entries, and toString renders a Queue element with nested QueueOp elements.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMQueueOpStats;
import filenet.sim.animationdp.IVWSIMQueueStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public class QueueStats extends StatObj implements IVWSIMQueueStats
{
	static final long serialVersionUID = 1;
	public String getName()
	{
		return name;
	}
	public int getActiveWorkItemCount()
	{
		return nActive;
	} //  need to differentiate between this and qOpStats.nActive
	public int getCompletedWorkItemCount()
	{
		return nCompleted;
	}
	public int getOverdueWorkItemCount()
	{
		return nOverdue;
	}
	public double getTotalCost()
	{
		return totalCost;
	}
	public double getAverageCost()
	{
		return avgCost;
	}
	public IVWSIMQueueOpStats [] getQueueOpStats( )
	{
		return (IVWSIMQueueOpStats [])qOpStats.values()
		.toArray( new IVWSIMQueueOpStats [0] );
	}
	
	private String name; // queue name
	private String id; // queue key
	private Hashtable qOpStats = new Hashtable( 1 );
	protected String getId()
	{
		return id;
	}
	
	public void readFromStream( DataInput in )throws IOException
	{
		in.readUTF(); // format
		nCompleted = in.readInt();
		nActive = in.readInt();
		nOverdue = in.readInt();
		totalCost = in.readDouble();
		avgCost = in.readDouble();
		name = in.readUTF();
		// The key is a string read from the stream, unlike the int ids of maps and operations.
		id = in.readUTF();
		for( int i = in.readInt(); i-- > 0; )
		{
			QueueOpStats qOp = new QueueOpStats();
			qOp.readFromStream( in );
			qOpStats.put( qOp.getSId(), qOp );
		}
	}
	
	/**
	 * Name and key stay as they were, and operations that are absent from the other object are
	 * kept.
	 */
	protected void merge( QueueStats that )
	{
		nCompleted = that.nCompleted;
		nActive = that.nActive;
		nOverdue = that.nOverdue;
		totalCost = that.totalCost;
		avgCost = that.avgCost;
		for
		(
			Iterator iter = that.qOpStats.values().iterator();
			iter.hasNext();
		)
		{
			QueueOpStats qOp = (QueueOpStats)iter.next();
			qOpStats.put( qOp.getSId(), qOp );
		}
	}
	
	public void toString( StringBuffer buf )
	{
		buf.append( "\n<Queue name=\"" ).append( name )
		.append( "\" nActive=\"" ).append( nActive )
		.append( "\" nCompleted=\"" ).append( nCompleted )
		.append( "\" nOverdue=\"" ).append( nOverdue )
		.append( "\" avgCost=\"" ).append( avgCost )
		.append( "\" totalCost=\"" ).append( totalCost )
		.append( "\">\n<QueueOps>" ); // then loop over qOpStats.toString()...
		for
		(
			Iterator iter = qOpStats.values().iterator();
			iter.hasNext();
		)
		{
			QueueOpStats qOp = (QueueOpStats)iter.next();
			qOp.toString( buf );
		}
		buf.append( "\n</QueueOps></Queue>" );
	}
	
	// specific size to avoid tremendous buffer resizing
	protected int getToStringSize()
	{
		// Estimates 128 characters for the queue element plus 128 per operation, so 3 operations
		// give 128 + 384 = 512.
		int size = 128; // made up value
		for( Iterator iter = qOpStats.values().iterator(); iter.hasNext(); )
			size += ( (QueueOpStats)iter.next() ).getToStringSize();
		return size;
	}
	
	public void writeToStream( DataOutput out )throws IOException
	{
		out.writeUTF( "QSTATS.1.0" );
		out.writeInt( nCompleted );
		out.writeInt( nActive );
		out.writeInt( nOverdue );
		out.writeDouble( totalCost );
		out.writeDouble( avgCost );
		out.writeUTF( name );
		out.writeUTF( id );
		// The written count matches the entries that follow because it is taken from the same
		// table the loop iterates.
		out.writeInt( qOpStats.size() );
		for
		(
			Iterator iter = qOpStats.values().iterator();
			iter.hasNext();
		)
		{
			QueueOpStats qOp = (QueueOpStats)iter.next();
			qOp.writeToStream( out );
		}
	}
}
