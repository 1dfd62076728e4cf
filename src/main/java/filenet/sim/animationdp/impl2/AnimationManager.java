/*
 * Holds one snapshot of a simulation's animation state: a finished flag, a status code and
 * message, a dump time, one AnimationInfo per work class and a Statistics object. fromBytes
 * decodes a byte array that holds several snapshots back to back, and readFromStream fills one of
 * them. merge copies a newer snapshot into this one and folds in its statistics. writeToStream and
 * readFromStream share one field order, so any change must be made to both.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMAnimation;
import filenet.sim.animationdp.IVWSIMAnimationInfo;
import filenet.sim.animationdp.IVWSIMEvent;
import filenet.sim.animationdp.IVWSIMStatistics;
import filenet.vw.api.VWException;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class AnimationManager implements IVWSIMEvent, IVWSIMAnimation
{
	public IVWSIMAnimationInfo [] getAnimationInfo()
	{
		return (IVWSIMAnimationInfo [] )m_animationInfo.values()
		.toArray( new IVWSIMAnimationInfo[ 0 ] );
	}
	
	public IVWSIMAnimation getAnimation()throws VWException	{ return this; }
	public IVWSIMStatistics getStatistics()throws VWException	{ return m_stats; }
	public boolean finished()			{ return finished; }
	/**
	 * A time of -1 means no dump time was read, and this getter still wraps that value in a Date.
	 */
	public Date getTimeStamp()		{ return new Date( m_tDump ); }
	public String getStatusMessage()	{ return m_statusMessage; }
	public int getStatus()			{ return m_status; }
	
	private boolean finished = false;
	private int m_status = 0;
	private String m_statusMessage = "RUNNING::::";
	private Hashtable m_animationInfo = new Hashtable();
	private Statistics m_stats = new Statistics();
	private long m_tDump = -1; // omit if -1 see toString()
	
	public AnimationManager()
	{
	}
	
	protected AnimationManager
	(
		boolean finished,
		int statusInt,
		String statusMsg
	)
	{
		this.finished = finished;
		m_status = statusInt;
		m_statusMessage = statusMsg;
	}
	
	/**
	 * Returns null for null input and an empty array for an empty byte array.
	 */
	protected static AnimationManager [] fromBytes( byte [] bytes )
	throws IOException
	{
		if( bytes == null )
			return null;
		
		ByteArrayInputStream byteStream = new ByteArrayInputStream( bytes );
		DataInputStream objIs = new DataInputStream( byteStream );
		ArrayList managers = new ArrayList( 100 );
		
		// Reads snapshots until the byte array is used up, and a partial record at the end makes
		// readFromStream throw EOFException.
		while( objIs.available() > 0 )
		{
			AnimationManager mgr = new AnimationManager();
			mgr.readFromStream( objIs );
			managers.add( mgr );
		}
		
		objIs.close();
		
		return (AnimationManager[])managers.toArray( new AnimationManager[ 0 ] );
	}
	
	protected void readFromStream( DataInput in )throws IOException
	{
		in.readUTF(); // format
		finished = in.readBoolean();
		m_status = in.readInt();
		m_statusMessage = in.readUTF();
		m_tDump = in.readLong();
		// Clearing first means a re-read snapshot holds only the work classes in the stream.
		// Entries are keyed by the work class id as a decimal string, so when an id repeats, the
		// last one read is kept.
		m_animationInfo.clear();
		int i = in.readInt(); // count
		while( i-- > 0 )
		{
			AnimationInfo item = new AnimationInfo();
			item.readFromStream( in );
			m_animationInfo.put( Integer.toString( item.getWorkClassID() ), item );
		}
		// The statistics block is optional on read, and when the flag is false the current
		// statistics are kept.
		if( in.readBoolean() ) // statistics follow
		{
			m_stats.readFromStream( in );
		}
	}
	
	protected void merge( AnimationManager that )
	{
		finished = that.finished;
		m_status = that.m_status;
		m_statusMessage = that.m_statusMessage;
		m_tDump = that.m_tDump;
		// The other manager's table object itself replaces the animation info, while the
		// statistics are merged into the existing Statistics object.
		m_animationInfo = that.m_animationInfo;
		m_stats.merge( that.m_stats );
	}
	
	private int getAnimationInfoStringSize()
	{
		int size = 0;
		Enumeration e = m_animationInfo.elements();
		while( e.hasMoreElements() )
			size += ( (AnimationInfo)e.nextElement() ).getToStringSize();
			
		return size;
	}
	
	public String toString()
	{	
		// The buffer estimate is 32 for the status line plus the statistics estimate and every
		// work class estimate.
		int size = 32 + m_stats.getToStringSize() + getAnimationInfoStringSize();
		
		StringBuffer buf = new StringBuffer( size );
		if( m_tDump != -1 )
			buf.append( new Date(m_tDump))
			.append( "\n" );
			
		buf.append( m_status )
		.append( " " )
		.append( m_statusMessage )
		.append( (finished)? " ": " NOT " ).append( "FINISHED \n" );
		
		Enumeration e = m_animationInfo.elements();
		while( e.hasMoreElements() )
			( (AnimationInfo)e.nextElement() ).toString( buf ); // StringBuffer
			
		buf.append( "\n" );
		m_stats.toString( buf );
		
		return buf.toString();
	}
	
	protected void writeToStream( DataOutput out )throws IOException
	{
		out.writeUTF( "A_MGR.1.0" );
		out.writeBoolean( finished );
		out.writeInt( m_status );
		out.writeUTF( m_statusMessage );
		out.writeLong( m_tDump );
		int count = m_animationInfo.size();
		out.writeInt( count );
		if( count > 0 )
		{
			Enumeration e = m_animationInfo.elements();
			while( e.hasMoreElements() )
			{
				( (AnimationInfo)e.nextElement() ).writeToStream( out );
			}
		}
		
		// statistics are always written; the flag tells the reader they follow
		out.writeBoolean( true );
		m_stats.writeToStream( out );
	}
}
