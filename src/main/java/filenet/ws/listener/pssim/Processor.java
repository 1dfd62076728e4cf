package filenet.ws.listener.pssim;

import org.w3c.dom.Element;

/**
* Processor for the pssim web service.<br>
*/
public class Processor
{
	public static String _get_FILE_DATE()
	{
		return "$Date:   18 Feb 2005 10:04:24  $";
	}
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.24  $";
	}	
	protected final static String m_className = "Processor";

 	/**
	 * This method serves as the invocation point for the processor.
	 *
	 * @param body          The body of the inbound SOAP message.
	 *
	 * @return Element[]     always null in this implementation.
	 *
	 * @throws Throwable if an error occurs.
	 */
	public Element[] process( Element[] body ) throws Throwable
	{
		return null;
	}


}
