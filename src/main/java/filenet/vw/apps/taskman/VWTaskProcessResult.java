package filenet.vw.apps.taskman;

import java.io.Serializable;

/**
 * class used as a return value for child process exec results
 */
public class VWTaskProcessResult implements Serializable {
	/**
	 * Serializable so a result can be returned from the service manager across RMI.
	 */
	private Object m_result = null;
	private int m_exitValue = 0;
	private String m_output = null;
	private String m_error = null;

	private static final long serialVersionUID = 470L;

/**
 * store the parameters in the local object
 * @param exitValue the integer exit value
 * @param outputStream a string representing the output stream data if any
 * @param errorStream a string representing the error stream data if any
 * @param result an object found for the process, or null
 */
protected VWTaskProcessResult(int exitValue, String outputStream, String errorStream, Object result)
{
  // Both streams must be non-null; leading and trailing whitespace is trimmed before storing.
  m_output = outputStream.trim();
  m_error = errorStream.trim();
  // Holds -999 when the process was still running when the result was built.
  m_exitValue = exitValue;
  // Holds the object found by the server lookup, or null for plain commands.
  m_result = result;
}

/**
 * store the parameters in the local object
 * @param exitValue the integer exit value
 * @param outputStream a string representing the output stream data if any
 * @param errorStream a string representing the error stream data if any
 */
protected VWTaskProcessResult(int exitValue, String outputStream, String errorStream)
{
  this(exitValue, outputStream, errorStream, null);
}

/**
 * @return a string representing the stdout of the process
 */
public String getOutput()
{
  return m_output;
}

/**
 * @return a string representing the stderr of the process
 */
public String getError()
{
  return m_error;
}

public int exitValue()
{
  return m_exitValue;
}

/**
 * @return the object found for the process, or null.
 */
public Object getResult()
{
	return m_result;
}

/**
 * Return the result, error stream, and output stream as a string
 * @return the string
 */
public String toString()
{
  // Sections are included only when non-empty, so a process with no output yields just the exit
  // value line.
  StringBuffer result = new StringBuffer();

  // show all of the information from stderr and stdout
  if (getError().length() > 0)
    result.append("Standard error: " + getError() + "\n\n");
  if (getOutput().length() > 0)
    result.append("Standard output: " + getOutput() + "\n\n");
  result.append("Exit value: " + exitValue());
  
  return result.toString();
}

   /**
    * Method to get the date/time that this file was last checked in by source control
    * @return the date as a string
    */
   public static String _get_FILE_DATE()
   {
      return("$Date:   13 Jan 2005 10:19:18  $");
   }

   /**
    * Method to get the author of this file from source control
    * @return the author as a string
    */
   public static String _get_FILE_AUTHOR()
   {
      return("$Author:   jdoe  $");
   }

   /**
    * Method to get the revision of this file from source control
    * @return the revision as a string
    */
   public static String _get_FILE_REVISION()
   {
      return("$Revision:   1.6  $");
   }

} // end VWTaskProcessResult class
