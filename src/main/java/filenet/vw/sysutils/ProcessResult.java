package filenet.vw.sysutils;

/**
	Contains the results of an external process execution.
*/ 
public class ProcessResult
{
	public static String _get_FILE_DATE()
	{
		return "$Date$";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author$";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision$";
	}

	private int m_exitValue = 0;

	private String m_output = null;

	private String m_error = null;
	
	/**
	 * Both streams are trimmed once here, so the getters never return surrounding whitespace. A
	 * null stream argument throws NullPointerException.
	 */
	protected ProcessResult(int exitValue, String outputStream, String errorStream)
	{
		m_output = outputStream.trim();
		m_error = errorStream.trim();
		m_exitValue = exitValue;
	}

	/**
		Get the external process stdout stream.
		@return the external process stdout stream.
	*/ 
	public String getOutput()
	{
		return m_output;
	}

	/**
		Get the external process stderr stream.
		@return the external process stderr stream.
	*/ 
	public String getError()
	{
		return m_error;
	}

	/**
		Get the external process exit value.
		@return the external process exit value.
	*/ 
	public int exitValue()
	{
		return m_exitValue;
	}

	/**
		Get the external process results as a formatted string.
		@return the external process results as a formatted string.
	*/ 
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		// Only append the stderr or stdout streams if they have values.
		if (getError().length() > 0)
			result.append("Standard error: " + getError() + "\n\n");
		
		if (getOutput().length() > 0)
			result.append("Standard output: " + getOutput() + "\n\n");

		// The exit line is always present, so a silent process with status 0 gives just "Exit
		// value: 0".
		result.append("Exit value: " + exitValue());
		
		return result.toString();
	}
}
