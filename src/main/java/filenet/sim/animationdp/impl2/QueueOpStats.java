/*
 * Holds the inherited work item counts of one queue operation plus its int id and name, rendered
 * as one QueueOp element. In the binary layout, StatObj's fields are read and written between the
 * format tag and the id and name.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMQueueOpStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class QueueOpStats extends StatObj implements IVWSIMQueueOpStats
{
	static final long serialVersionUID = 1;
	public String getName()
	{
		return name;
	}
	public int getId()
	{
		return id;
	}
	public int getActiveWorkItemCount()
	{
		return nActive;
	}
	public int getCompletedWorkItemCount()
	{
		return nCompleted;
	}
	public int getOverdueWorkItemCount()
	{
		return nOverdue;
	}
	private int id = -99999; // placeholder until read
	private String name;
	protected String getSId()
	{
		// QueueStats uses this string form of the id as the key for the operation, so two
		// operations with equal ids overwrite each other there.
		return Integer.toString( id );
	}
	
	public void readFromStream( DataInput in )throws IOException
	{
		in.readUTF(); // format
		super.readFromStream( in );
		id = in.readInt();
		name = in.readUTF();
	}
	
	public void toString( StringBuffer buf )
	{
		buf.append( "\n\t<QueueOp id=\"" ).append( id )
		.append( "\" name=\"" )
		.append( name )
		.append( "\" nActive=\"" )
		.append( nActive )
		.append( "\" nCompleted=\"" )
		.append( nCompleted )
		.append( "\" nOverdue=\"" )
		.append( nOverdue )
		.append( "\" />" );
	}
	
	// specific size to avoid tremendous buffer resizing
	protected int getToStringSize()
	{
		return 128; // made up value
	}
	
	public void writeToStream( DataOutput out )throws IOException
	{
		out.writeUTF( "QOP_STATS.1.0" );
		super.writeToStream( out );
		out.writeInt( id );
		out.writeUTF( name );
	}
}
