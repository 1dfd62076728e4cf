/*
 * Groups the animation commands of one work class, identified by an int id. It serializes them as
 * a tag, the id, a command count and then each AnimationCommand in list order. toString sizes its
 * buffer from the command count and lets each command append its own line.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMAnimationCommand;
import filenet.sim.animationdp.IVWSIMAnimationInfo;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * Animation commands of one work class
 */
public class AnimationInfo implements IVWSIMAnimationInfo
{
	static final long serialVersionUID = 1;
	public int getWorkClassID()
	{
		return m_wcId;
	}
	public IVWSIMAnimationCommand [] getCommands()
	{
		return (IVWSIMAnimationCommand [])cmds.toArray( new IVWSIMAnimationCommand [0] );
	}
	private int m_wcId = -1;
	private ArrayList cmds = null; 
	
	public void readFromStream( DataInput in )throws IOException
	{
		in.readUTF(); // format
		m_wcId = in.readInt();
		// The count sets the list's capacity, and a negative value makes the ArrayList constructor
		// throw IllegalArgumentException before any command is read.
		int i = in.readInt();
		// the count may grow quite large, so set initial capacity
		// to lessen work during auto resizing
		cmds = new ArrayList( i );
		while( i-- > 0 )
		{
			AnimationCommand cmd = new AnimationCommand();
			cmd.readFromStream( in );
			cmds.add( cmd );
		}
	}
	
	public void toString( StringBuffer buf )
	{	
		buf.append( "\nANIMATION COMMAND: wcId=" ).append( m_wcId );
		Iterator iter = cmds.iterator();
		while( iter.hasNext() )
		{
			buf.append( iter.next() );
		}
	}
	
	// specific size to avoid tremendous buffer resizing
	protected int getToStringSize()
	{
		// Estimates 32 characters for the header plus 64 per command, so 10 commands give 32 + 640
		// = 672.
		return 32 + cmds.size() * 64;
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer( getToStringSize() );
		toString( buf );
		return buf.toString();
	}
	
	public void writeToStream( DataOutput out )throws IOException
	{
		out.writeUTF( "A_INFO.1.0" );
		out.writeInt( m_wcId );
		out.writeInt( cmds.size() );
		for ( Iterator iter = cmds.iterator();
		iter.hasNext(); ( (AnimationCommand)iter.next() ).writeToStream( out ) );
	}
}
