package filenet.vw.base.exprcomp;

import java.io.PrintStream;
import java.util.Stack;

/*
 * Class:		TraceStack
 * 
 * Description:	Implements a real stack that prints when things
 * 				are pushed on and popped off.
 */

 
class TraceStack extends Stack
{

	/**
	 * Defaults to standard output unless a stream is given.
	 */
	PrintStream os = System.out;

	public TraceStack() { }
	public TraceStack(PrintStream outputP) { os = outputP; }

	public Object push( Object item )
	{
		// Logs before pushing. A null item throws here before it reaches the stack.
		os.print( new StringBuffer()
			.append( "    ->PUSH (" )
			.append( item.toString() )
			.append( ") {" )
			.append( item.getClass().toString() )
			.append( "}\n" )
			.toString() );

		return super.push(item);
	}

    public Object pop()
    {
		// Pops first, so an empty stack throws before anything is printed.
		Object item = super.pop();

		os.print( new StringBuffer()
			.append( "    <-POP  (" )
			.append( item.toString() )
			.append( ") {" )
			.append( item.getClass().toString() )
			.append( "}\n" )
			.toString() );

		return item;
    }
}
