package filenet.ws.api;

/**
 * Object representation of a WSDL effective field parameter.
 * An object representation of a WSDL web service method effective in and out
 * method parameters.
 */
public class WSFieldParameter
{
	/**
	 * 32 bit fixed integer.
	 */
	public static final int WS_PARAMETER_INTEGER = 1;
	/**
	 * Unicode string.
	 */
	public static final int WS_PARAMETER_STRING = 2;
	/**
	 * Standard Java Boolean.
	 */
	public static final int WS_PARAMETER_BOOLEAN = 4;
	/**
	 * Java 32 bit float.
	 */
	public static final int WS_PARAMETER_FLOAT = 8;
	/**
	 * Java GMT long integer time.
	 */
	public static final int WS_PARAMETER_TIME = 16;
	/**
	 * Attachment.
	 */
	public static final int WS_PARAMETER_ATTACHMENT = 32;
	/**
	 * String representation of an integer.
	 */
	public static final String WS_PARAMETER_INTEGER_STRING = "Integer";
	/**
	 * String.
	 */
	public static final String WS_PARAMETER_STRING_STRING = "String";
	/**
	 * Boolean string representation.
	 */
	public static final String WS_PARAMETER_BOOLEAN_STRING = "Boolean";
	/**
	 * Float string representation.
	 */
	public static final String WS_PARAMETER_FLOAT_STRING = "Float";
	/**
	 * Time string representation.
	 */
	public static final String WS_PARAMETER_TIME_STRING = "Time";
	/**
	 * Attachment string representation.
	 */
	public static final String WS_PARAMETER_ATTACHMENT_STRING = "Attachment";
	/**
	 * Array string representation.
	 */
	public static final String WS_PARAMETER_ARRAY_STRING = "[]";

	private String m_name = null;
	private int m_type = -1;
	private boolean m_bArray = false;
	private boolean m_bIn = false;
	private boolean m_bOut = false;

	/**
	 * Constructor used to build the {@link WSFieldParameter WSFieldParameter}.
	 */
	public WSFieldParameter()
	{
	}
	/**
	 * Overloaded constructor for the {@link WSFieldParameter WSFieldParameter};
	 * the arguments are not used and all fields keep their default values.
	 */
	public WSFieldParameter(String name, String type, boolean bArray, boolean bIn, boolean bOut)
	{
	}
	/**
	 * Sets the name of the parameter.
	 * @param name The parameters name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}
	/**
	 * Sets the type of the parameter.
	 * @param type The parameters type.
	 */
	public void setType(int type)
	{
		m_type = type;
	}
	/**
	 * Sets whether the parameter is an array.
	 * @param bArray The parameter is an array.
	 */
	public void setArray(boolean bArray)
	{
		m_bArray = bArray;
	}
	/**
	 * Sets whether the parameter is an in parameter.
	 * @param bIn The parameter is an in parameter.
	 */
	public void setIn(boolean bIn)
	{
		m_bIn = bIn;
	}
	/**
	 * Sets whether the parameter is an out parameter.
	 * @param bOut The parameter is an out parameter.
	 */
	public void setOut(boolean bOut)
	{
		m_bOut = bOut;
	}
	/**
	 * Internal string method used to build the string label of a parameter's type.
	 * @return String Returns a staging buffer containing the parameter's type string.
	 */
	String typeString()
	{
		String s = new String();
		if(m_type == WS_PARAMETER_ATTACHMENT)
		{
			s += WS_PARAMETER_ATTACHMENT_STRING;
		}
		else if(m_type == WS_PARAMETER_BOOLEAN)
		{
			s += WS_PARAMETER_BOOLEAN_STRING;
		}
		else if(m_type == WS_PARAMETER_INTEGER)
		{
			s += WS_PARAMETER_INTEGER_STRING;
		}
		else if(m_type == WS_PARAMETER_FLOAT)
		{
			s += WS_PARAMETER_FLOAT_STRING;
		}
		else if(m_type == WS_PARAMETER_STRING)
		{
			s += WS_PARAMETER_STRING_STRING;
		}
		else if(m_type == WS_PARAMETER_TIME)
		{
			s += WS_PARAMETER_TIME_STRING;
		}
		if(m_bArray)
		{
			s += WS_PARAMETER_ARRAY_STRING;
		}
		return(s);
	}
	/**
	 * Retrieves the name of the parameter.
	 * @return String The parameter's name.
	 */
	public String getName()
	{
		return(m_name);
	}
	/**
	 * Retrieves the type of the parameter.
	 * @return int The parameter's type.
	 */
	public int getType()
	{
		return(m_type);
	}
	/**
	 * Retrieves whether the parameter is an array.
	 * @return boolean True if the parameter is an array.
	 */
	public boolean isArray()
	{
		return(m_bArray);
	}
	/**
	 * Retrieves whether the parameter is an in parameter.
	 * @return boolean True if the parameter is an in parameter.
	 */
	public boolean isInParam()
	{
		return(m_bIn);
	}
	/**
	 * Retrieves whether the parameter is an out parameter.
	 * @return boolean True if the parameter is an out parameter.
	 */
	public boolean isOutParam()
	{
		return(m_bOut);
	}
	/**
	 * Setup a staging buffer, build its descriptors then return the buffer.
	 * @return String Return a string describing the parameter.
	 */
	public String toString()
	{
		String s = new String();
		// A null name is written as "null"; when neither in nor out is set no direction is added.
		s += typeString() + " ";
		s += m_name + " ";
		if(m_bIn & m_bOut)
		{
			s += "in/out";
		}
		else if(m_bIn)
		{
			s += "in";
		}
		else if(m_bOut)
		{
			s += "out";
		}
		return(s);
	}

	/**
	 * Names are compared only when both are non-null, so a null name on either side matches any
	 * name; type and array flag must always be equal.
	 */
	boolean isSameNameAndType(WSFieldParameter fieldParam)
	{
		if(m_name != null)
		{
			if(fieldParam.getName() != null)
			{
				if(m_name.compareTo(fieldParam.getName()) != 0)
				{
					return(false);
				}
			}
		}
		if(m_type != fieldParam.getType())
		{
			return(false);
		}
		if(m_bArray != fieldParam.isArray())
		{
			return(false);
		}
		return(true);
	}

}
