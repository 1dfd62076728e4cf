/*
 * Holds statistics for one map: its id, its name and a StepStats per step, keyed by the step's id
 * string. It reads and writes these in one binary layout: tag, id, name, step count, then the
 * steps. It also renders them as Map and Steps XML-like text and merges step entries from another
 * MapStats.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMMapStats;
import filenet.sim.animationdp.IVWSIMStepStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public class MapStats implements IVWSIMMapStats
{
	static final long serialVersionUID = 1;
	public int getMapId()
	{
		return id;
	}
	public String getMapName()
	{
		return name;
	}
	public IVWSIMStepStats [] getStepsStats( )
	{
		return (IVWSIMStepStats [])stepStats.values()
		.toArray( new IVWSIMStepStats [0] );
	}
	
	private int id;
	private String name;
	private Hashtable stepStats = new Hashtable( 1 );
	protected String getId()
	{
		return Integer.toString( id );
	}
	
	public void readFromStream( DataInput in )throws IOException
	{
		in.readUTF(); // format
		id = in.readInt();
		name = in.readUTF();
		for( int i = in.readInt(); i-- > 0; )
		{
			StepStats s = new StepStats();
			s.readFromStream( in );
			// A step whose id repeats an earlier one replaces it, so the table can hold fewer
			// steps than the count read.
			stepStats.put( s.getId(), s );
		}
	}
	
	/**
	 * Only the steps are merged: each incoming step replaces any step with the same id, and this
	 * map's id and name stay unchanged.
	 */
	protected void merge( MapStats m )
	{
		for
		(
			Iterator iter = m.stepStats.values().iterator();
			iter.hasNext();
		)
		{
			StepStats s = (StepStats)iter.next();
			stepStats.put( s.getId(), s );
		}
	}
	
	protected int getToStringSize()
	{
		// Estimates 64 characters for the map wrapper plus each step's own estimate.
		int size = 64;
		for( Iterator iter = stepStats.values().iterator(); iter.hasNext();
		size += ( (StepStats)iter.next() ).getToStringSize() );
		
		return size;
	}
	
	public void toString( StringBuffer buf )
	{
		buf.append( "\n<Map id=\"" ).append( id )
		.append( "\" name=\"" ).append( name ).append( "\">\n<Steps>" );
		for( Iterator iter = stepStats.values().iterator(); iter.hasNext(); )
		{
			( (StepStats)iter.next() ).toString( buf );
		}
		buf.append( "\n</Steps></Map>" );
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer( getToStringSize() );
		toString( buf );
		return buf.toString();
	}
	
	public void writeToStream( DataOutput out )throws IOException
	{
		out.writeUTF( "MSTATS.1.0" );
		out.writeInt( id );
		out.writeUTF( name );
		out.writeInt( stepStats.size() );
		for( Iterator iter = stepStats.values().iterator(); iter.hasNext(); )
		{
			StepStats s = (StepStats)iter.next();
			s.writeToStream( out );
		}
	}
}
