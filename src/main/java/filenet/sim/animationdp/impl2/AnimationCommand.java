/*
 * Holds one animation step of a simulated work item: a command code, a source map/step pair, a
 * destination map/step pair and a count. readFromStream and writeToStream use one fixed field
 * order. readFromStream also turns the command code into a text label that only toString uses.
 */
package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMAnimationCommand;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class AnimationCommand implements IVWSIMAnimationCommand
{
	static final long serialVersionUID = 1;
	public int getCommand()
	{
		return command;
	}
	public int getPrevMapId()
	{
		return prevMapId;
	}
	public int getPrevStepId()
	{
		return prevStepId;
	}
	public int getNextMapId()
	{
		return nextMapId;
	}
	public int getNextStepId()
	{
		return nextStepId;
	}
	public int getCount()
	{
		return count;
	}
	private int command
	, prevMapId
	, prevStepId
	, nextMapId
	, nextStepId;
	private int count = 0;
	private transient String m_desc = null;
	
	public void readFromStream( DataInput in )throws IOException
	{
		// The format tag that writeToStream writes is read and dropped here, so the reads below
		// must keep writeToStream's field order.
		in.readUTF(); // format
		count = in.readInt();
		command = in.readInt();
		prevMapId = in.readInt();
		prevStepId = in.readInt();
		nextMapId = in.readInt();
		nextStepId = in.readInt();
		// Codes 1, 2 and 3 each get a label, and any other code, such as 0, is shown as INVALID.
		switch( command )
		{
			case 1:
				m_desc = "MOVE";
				break;
			case 2:
				m_desc = "SUBMAP CALL";
				break;
			case 3:
				m_desc = "SUBMAP RETURN";
				break;
			default:
				m_desc = "INVALID";
				break;
		}
	}
	
	public String toString()
	{
		
		StringBuffer buf = new StringBuffer( 64 ); 
		
		buf.append( "\n\t" )
		.append( count )
		.append( " " )
		.append( m_desc )
		.append( " (" )
		.append( prevMapId )
		.append( "," )
		.append( prevStepId )
		.append( ") to " )
		.append( " (" )
		.append( nextMapId )
		.append( "," )
		.append( nextStepId )
		.append( ")" );
		
		return buf.toString();
	}
	
	public void writeToStream( DataOutput out )throws IOException
	{
		out.writeUTF( "A_CMD.1.0" );
		out.writeInt( count );
		out.writeInt( command );
		out.writeInt( prevMapId );
		out.writeInt( prevStepId );
		out.writeInt( nextMapId );
		out.writeInt( nextStepId );
	}
}
