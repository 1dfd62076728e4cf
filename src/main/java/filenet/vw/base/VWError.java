/*
 * An exception that carries a message key and format arguments and turns them into text only when
 * its message is asked for. The text comes from a properties bundle chosen by the default locale,
 * loaded once into a static field shared by all instances, and filled in with MessageFormat. Each
 * constructor ignores its second string parameter.
 */
package filenet.vw.base;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.PropertyResourceBundle;

public class VWError extends Exception
{
	protected String key;
	protected static PropertyResourceBundle prb;
	protected Object[] args;

	public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:12  $"; }

	public static String _get_FILE_AUTHOR() { return "$Author:   mtester  $"; }

	public static String _get_FILE_REVISION() { return "$Revision:   1.1  $"; }

	public VWError(String aKey, String dummy)
	{
		try
		{
			key = aKey;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public VWError(String aKey, String dummy, Object arg0)
	{
		try
		{
			// Null arguments become empty strings, so the formatted message shows nothing in their
			// place instead of null.
			if(arg0==null)
				arg0 = new String();
			
			key = aKey;
			args = new Object[1];
			args[0] = arg0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public VWError(String aKey, String dummy, Object arg0, Object arg1)
	{
		try
		{
			if(arg0==null)
				arg0 = new String();
			
			if(arg1==null)
				arg1 = new String();
			

			key = aKey;
			args = new Object[2];
			args[0] = arg0;
			args[1] = arg1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public VWError(String aKey, String dummy, Object arg0, Object arg1, Object arg2)
	{
		try
		{
			if(arg0==null)
				arg0 = new String();
			
			if(arg1==null)
				arg1 = new String();
			
			if(arg2==null)
				arg2 = new String();
			

			key = aKey;
			args = new Object[3];
			args[0] = arg0;
			args[1] = arg1;
			args[2] = arg2;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public VWError(String aKey, String dummy, Object[] arguments)
	{
		try
		{
			// Nulls are replaced inside the caller's array, which is then kept without copying. A
			// null array throws inside the try, is printed, and leaves key null.
			for(int i = 0 ;i < arguments.length; i++)
				if(arguments[i]==null)
					arguments[i] = new String();
			
			key = aKey;
			args = arguments;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	public String getLocalizedMessage()
	{
		try
		{
			// While loading fails the field stays null, so the next message request tries to load
			// again.
			if(prb == null)
				prb = getResourceBundle();
			return MessageFormat.format(prb.getString(key), args);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, such as a missing bundle or key, falls back to returning the bare key.
			return key;
		}
	}

	public String getMessage()
	{
		return getLocalizedMessage();
	}

	public String toString()
	{
		try
		{
			return getLocalizedMessage();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return key;
	}

	public String getKey()
	{
		try
		{
			return key;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return key;
	}

	private PropertyResourceBundle getResourceBundle()
	{
		try
		{
			File theFile = new File(".");
			String[] files = theFile.list();
			Locale locale = Locale.getDefault();
			// Example: language "en" and country "US" give the candidates VWErrorsenUS, VWErrorsen
			// and VWErrors.
			String choice1 = "VWErrors" + locale.getLanguage() + locale.getCountry();
			String choice2 = "VWErrors" + locale.getLanguage();
			String choice3 = "VWErrors";
			// The most specific match is used first:
			//
			//	language + country					(like "EN","US")
			//	language							(like "EN")
			//	no locale suffix

			String filename = null;
		    String path = System.getProperties().getProperty("java.home");
		    int index = path.lastIndexOf("bin\\");
			// If java.home contains bin\, the path is cut just before it; otherwise a separator is
			// appended before the lib\filenet\vw\ part.
			path = index >= 0 ? path.substring(0,index ) : path + File.separator;
			path = path + "lib\\filenet\\vw\\";
			
			for(int i = 0 ;i < files.length; i++)
				if(files[i].equals(path + choice1))
					filename = path + choice1;

			if(filename==null)
				for(int i = 0 ;i < files.length; i++)
					if(files[i].equals(path+choice2))
						filename = path+choice2;

			if(filename==null)
				filename = path + choice3;
				
			return new PropertyResourceBundle(new FileInputStream(filename));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
