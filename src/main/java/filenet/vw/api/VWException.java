package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;

/**
 * <P>VWException is thrown when errors occur within the VW Java API, or to wrap another exception
 * that caused the error.</P>
 *
 */

public class  VWException extends Exception implements Serializable
{
    private static final long serialVersionUID = 7479L;
    
   public static String _get_FILE_DATE() { return "$Date:   15 Mar 2007 15:41:46  $"; }
   public static String _get_FILE_AUTHOR() { return "$Author:   qdang  $"; }
   public static String _get_FILE_REVISION() { return "$Revision:   1.37.1.0  $"; }

    /**
   Creates a new VWException based on the exception in which this exception was triggered by.

   @param            cause the exception that triggered this exception. 
	*/
	public VWException(Throwable cause)
	{
	    // The superclass message becomes the cause's localized text, or the literal "null" when no
	    // cause is given. toString returns this text as it is for wrapped exceptions.
	    super(cause == null ? "null" : cause.getLocalizedMessage());
	    setCause(cause);
	    // This flag makes toString skip the key lookup and MessageFormat step, so key and args
	    // play no part in the message of a wrapping exception.
	    m_bWrappedException = true;
	}

   /**
      Associates a cause exception with this exception.

  @param cause the exception that triggered this exception. 
	*/
	public void setCause(Throwable cause)
	{
	    m_cause = cause;
	    // A null cause clears m_cause but leaves the earlier description and class name in place.
	    if (cause != null)
	    {
	        m_causeDescription = cause.getLocalizedMessage();
	        m_causeClassName   = cause.getClass().getName();
	    }
	}

   /**
      returns the cause exception.
      @return   the cause exception that caused this exception
	*/
	public Throwable getCause()
	{
	    return m_cause;
	}

   /**
      returns the best so-called root Cause exception. It follows the chain of VWException causes
      until it reaches a cause that is not a VWException or a VWException without a cause.
      If this exception has no cause, null is returned.
      @return   the real root cause exception that caused this exception
	*/
	public Throwable getRootCause()
	{
		// Returns the deepest cause. A non-VWException cause ends the walk and is returned; a
		// VWException with no cause of its own is returned itself. For example, A wrapping
		// VWException B wrapping an IOException gives the IOException, while A wrapping a
		// cause-less B gives B.
		Throwable t = m_cause;
		if (t == null)
			return null;
		for (; t != null && t instanceof VWException;) {
			// The recursive call already resolves the rest of the chain, so the loop only
			// continues while the result is still a VWException that can be asked again.
			Throwable t2 = ((VWException) t).getRootCause();
			if ((t2 == null))
				break; // get out of for loop
			else {
				t = t2;
				if ((t2 instanceof VWException))
					continue; // keep following the chain
			}
			break; // get out of for loop
		}
		return t;
	}
   /**
      returns the cause class name. The returned value is only valid for wrapped exception.
      @return   the class name of the wrapped cause exception
	*/
	public String getCauseClassName()
	{
	    return m_causeClassName;
	}
   /**
      returns the cause description. The returned value is only valid for wrapped exception.
      @return   the cause description for a wrapped cause exception
	*/
	public String getCauseDescription()
	{
	    return m_causeDescription;
	}
  /**
	Creates a new VWException based on an exception key from the properties
	file and an exception message to be used as an override for that exception
	key.

	@param            aKey the exception key in VWExceptions.properties
	@param            s the exception message
	*/
	public  VWException ( String aKey, String s )
	{
		super ( s );
		key = aKey;
	}
	/**
	Creates a new VWException based on an exception key from the properties
	file and an exception message to be used as an override for that exception
	key.

	@param            aKey the exception key in VWExceptions.properties
	@param            s the exception message
	@param            arg0 a text replacement argument
	*/
	public VWException ( String aKey, String s, Object arg0 )
	{
		super ( s );
		key = aKey;
		args = new Object[1];
		args[0] = arg0;
	}
	/**
	Creates a new VWException based on an exception key from the properties
	file and an exception message to be used as an override for that exception
	key.

	@param            aKey the exception key in VWExceptions.properties
	@param            s the exception message
	@param            arg0 a text replacement argument
	@param            arg1 a text replacement argument
	*/
	public VWException ( String aKey, String s, Object arg0, Object arg1 )
	{
		super ( s );
		key = aKey;
		args = new Object[2];
		args[0] = arg0;
		args[1] = arg1;
	}
	/**
	Creates a new VWException based on an exception key from the properties
	file and an exception message to be used as an override for that exception
	key.

	@param            aKey the exception key in VWExceptions.properties
	@param            s the exception message
	@param            arg0 a text replacement argument
	@param            arg1 a text replacement argument
	@param            arg2 a text replacement argument
	*/
	public  VWException ( String aKey, String s, Object arg0, Object arg1, Object arg2 )
	{
		super ( s );
		key = aKey;
		args = new Object[3];
		args[0] = arg0;
		args[1] = arg1;
		args[2] = arg2;
	}
	/**
	Creates a new VWException based on an exception key from the properties
	file and an exception message to be used as an override for that exception
	key.

	@param            aKey the exception key in VWExceptions.properties
	@param            s the exception message
	@param            arguments a list of text replacement arguments
	*/
	public  VWException( String aKey, String s, Object[] arguments )
	{
		super ( s );
		key = aKey;
		args = arguments;
	}
	/** Return a description of this exception.
	*
	* @return a description of this exception
	*/
   public String toString()
   {
      // The order is: a wrapped message first, then the bundle text for key, then the constructor
      // message as the pattern. Args are substituted with MessageFormat, so a pattern of "Field
      // {0} not found" with args {"x"} gives "Field x not found".
      String result = null;
      
      // If we wrap a cause exception, return the message directly.
      if (m_bWrappedException)
          return super.getMessage();
      
      //  Now we handle the normal VWException
      try
      {
          // The runtime class is used, so a subclass can have its own VWExceptions_* files in its
          // package. Any failure, including a missing key, leaves result null.
          PropertyResourceBundle prb = getResourceBundle(this.getClass());
          result = prb.getString(key);
      }
      catch ( Exception ignore ) {}
      try
      {
          if ( result == null )
              result = super.getMessage();
          // If formatting throws, the unformatted pattern is returned, or "Unknown exception."
          // when there is none.
          return MessageFormat.format ( result, args );
      }
      catch ( Exception e1 )
      {
      	  if ( result == null )
      		  result = "Unknown exception.";
      	  return result;
      }
   }
	/**
       getMessage returns a description of this exception.
       
       @return a description of this exception
	*/
	public String getMessage()
	{
	    // getMessage and getLocalizedMessage both delegate to toString, so toString must never
	    // call either of them or it would recurse.
	    return this.toString();
	}
	/**
     getKey returns the symbolic key for this exception.
       
     @return the symbolic key of this exception
	*/
	public String getKey()
	{
		return key;
	}
	/**
		Retrieve a string corresponding to an exception key.  This is the string used by
		VWException instances when they need to display the description of an exception
		and that exception has a valid key. (note Value Substitution has not been done).

		@param            theKey a value of a key in VWExceptions.properties
		@return           The text corrisponding to theKey
	*/
	public static String getStringFromKey ( String theKey )
	{
		String result = null;
		try {
			new VWException("key","dummy");
		    // vwExceptionClass is resolved lazily on first use and then reused. The lookup always
		    // uses the VWException bundle, never a subclass bundle.
		    PropertyResourceBundle localPrb = VWException.getResourceBundle(vwExceptionClass==null?(vwExceptionClass = classForName("filenet.vw.api.VWException")):vwExceptionClass);
			if ( localPrb != null )
				result = localPrb.getString ( theKey );
			localPrb = null;
		}
		catch ( Exception ignore ) {}
		// A missing bundle or key gives an empty string, never null.
		if ( result == null )
			result = "";
		return result;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Protected Methods
	//////////////////////////////////////////////////////////////////////////////

	protected static URL getResourceURL ( Class thisClass )
	{
		Locale locale = Locale.getDefault ( );

		// Search order is language_country, then language, then en_US. For a de_CH default locale
		// that is VWExceptions_de_CH, VWExceptions_de, then VWExceptions_en_US, resolved relative
		// to the class's package with no file extension.
		URL choice = thisClass.getResource ( "VWExceptions_" + locale.getLanguage ( ) + "_" + locale.getCountry ( ) );
		if ( choice == null )
			choice = thisClass.getResource ( "VWExceptions_" + locale.getLanguage ( ) );

		if ( choice == null )
			choice = thisClass.getResource ( "VWExceptions_en_US" );

		// Every found resource logs an INFO line. The not-found warning is printed once per class
		// load of VWException, through the static warned flag.
		if ( choice != null )
			System.out.println ( "[INFO] Resource file for " + thisClass.getName ( ) + " = " + choice.toString ( ) );
		else if ( warned == false )
			{
			System.out.println ( "[WARNING] " + thisClass.getName ( ) + ":  Could not find resource file! Locale=" + locale );
			warned = true;
			}

		return choice;
	}
	protected static PropertyResourceBundle getResourceBundle ( Class theClass ) throws IOException
	{
	    if ( theClass == null )
	        return null;
		InputStream in = null;

	    // The lock covers both the cache read and the cache fill, so each class name's bundle is
	    // parsed at most once while loads succeed.
	    synchronized (synchObject)
	    {
			// First thing is see if we have it in the cache.
			String className = theClass.getName();
			
			PropertyResourceBundle prb = (PropertyResourceBundle) propBundleHashTable.get(className);
			if ( prb != null )
				return prb;
				
			// Couldn't find it, so now go create a new one....
			boolean fromVWException = false;
            URL choice = getResourceURL(theClass);
            // A subclass with no resource file falls back to VWException's bundle. A freshly
            // loaded fallback is cached under both class names.
            if (choice == null && theClass != (vwExceptionClass==null?(vwExceptionClass = classForName("filenet.vw.api.VWException")):vwExceptionClass))
            {
                //try the VWException through cache first.
                prb = (PropertyResourceBundle) propBundleHashTable.get((vwExceptionClass==null?(vwExceptionClass = classForName("filenet.vw.api.VWException")):vwExceptionClass).getName());
                // When the VWException bundle is already cached, it is returned without being
                // stored under the subclass name, so that subclass repeats the URL search on each
                // call.
                if (prb == null)
                {
                    choice = getResourceURL(vwExceptionClass==null?(vwExceptionClass = classForName("filenet.vw.api.VWException")):vwExceptionClass);//a last try
                    fromVWException = true;
                }
            }
					
			if ( choice != null )
				{
				// Any read or parse failure is swallowed. Null is returned and nothing is cached,
				// so the next call tries the load again.
				try
					{
					in = choice.openStream();
					prb = new PropertyResourceBundle ( in );
					propBundleHashTable.put ( className, prb );
					if (fromVWException)
                        propBundleHashTable.put ((vwExceptionClass==null?(vwExceptionClass = classForName("filenet.vw.api.VWException")):vwExceptionClass).getName(), prb);
					}
				
				catch ( Exception ignore ){}
				finally
					{
					// The stream is closed in finally whether or not the parse succeeded. Close
					// errors are ignored.
					try
						{
						if ( in != null )
							in.close ( );
						in = null;
						}
					catch ( Exception e )
						{
						}
					}
				}
				return prb;
		}
	}
	/** Return a localized description of this throwable.
	*
	* @return a description of this throwable, localized for the specified locale.
	*/
	public String getLocalizedMessage()
	{
		return this.toString ( );
	}
	
	/** Find the real cause exception of an exception
	 *
	 * @param t, an exception
	 *
	 *  @return its real cause
	 */
	public static Throwable getRealCause (Throwable t)
	{
		// Returns null for a null argument or when Throwable.getCause could not be found.
		// Otherwise it follows getCause until it reaches null or a throwable that is its own
		// cause. A reflection failure returns the deepest throwable reached so far.
		if (t == null || getCauseMethod == null)
			return null;
		try {
			Throwable c = (Throwable) getCauseMethod.invoke(t, null);
			if (c == null || c == t)
				return t;
			else // has a real cause
				return getRealCause(c);
		} catch (Throwable t2) {
		}
		return t;
	}

	/** Return the localized description of an exception and of its real cause
	 *
	 * @param t, an exception
	 *
	 *  @return a localized description of the exception and of its real cause
	 */
	public static String DescribeThrowableAndItsCause (Throwable t)
	{
		StringWriter sWriter = new StringWriter(1024);
		PrintWriter out = new PrintWriter(sWriter);
		out.println(t.getLocalizedMessage());
		//Special treatment for NullPointerException
		if (t instanceof NullPointerException)
			return VWException.DescribeThrowableAndItsCauseWithStackFrames(t,0);
		Throwable realCause = VWException.getRealCause(t);
		// The root-cause section is added only when a distinct cause exists.
		if (realCause != null && realCause != t) {
			out.println(rootCauseString);
			out.println(realCause.getLocalizedMessage());
		}
		return sWriter.getBuffer().toString();
	}
	
	/** Return the full stack trace
	 *
	 * @param t, an exception
	 *
	 *  @return a localized description of the full stack trace
	 */
	public static String DescribeThrowableCompletely (Throwable t)
	{
		StringWriter sWriter = new StringWriter(1024);
		PrintWriter out = new PrintWriter(sWriter);
		t.printStackTrace(out);
		return sWriter.getBuffer().toString();
	}

	private static void StackTraceAsString (Throwable t, PrintWriter out, int maxFrames) 
	{
		if (getStackTraceMethod == null) {
			out.println("getStackTrace method is not available...");
			return;
		}
		try {
			Object stackTrace = getStackTraceMethod.invoke(t, null);
			if (stackTrace != null && stackTrace.getClass().isArray() == true) {
				int len = Array.getLength(stackTrace);
				// The frame count is the larger of maxFrames and MAX_STACK_FRAMES, capped at the
				// stack length. With a default of 10 on a 25-frame stack, maxFrames 0 prints 10
				// frames and maxFrames 30 prints 25.
				int printMaxFrames = Math.min(Math.max(maxFrames, MAX_STACK_FRAMES), len);
				for (int i=0 ; i < printMaxFrames ; i++)
					out.println(stackFrameAtString + Array.get(stackTrace, i));
			}
			else
				out.println("getStackTrace returns invalid result -- not an array..");
		} catch (Throwable t2) {
			// Failures are written into the output text instead of being thrown, so the describe
			// methods still return a string.
			out.println ("Failed to getStackTrace. " + t2);
		}
	}

	/** Return the localized description and the stack frames of an exception and of its real cause.
	 * For each of them up to the larger of maxFrames and the configured default number of frames are printed.
	 *
	 * @param t, an exception
	 * @param maxFrames, set to 0 for the default
	 *
	 *  @return a localized description of the exception and its real cause with their stack frames
	 */
	public static String DescribeThrowableAndItsCauseWithStackFrames (Throwable t, int maxFrames)
	{
		StringWriter sWriter = new StringWriter(1024);
		PrintWriter out = new PrintWriter(sWriter);
		out.println(t.getLocalizedMessage());
		StackTraceAsString(t, out, maxFrames);
		Throwable realCause = VWException.getRealCause(t);
		if (realCause != null && realCause != t) {
			out.println(rootCauseString);
			out.println(realCause.getLocalizedMessage());
			StackTraceAsString(realCause, out, maxFrames);
		}
		return sWriter.getBuffer().toString();
	}

	//////////////////////////////////////////////////////////////////////////////
	// Protected Attributes
	//////////////////////////////////////////////////////////////////////////////

   /** The symbolic key for this exception case. */
   protected String key = null;
   /** An array of arguments to substitute into this exception messages. */
   protected Object[] args = null;
   /** Object for thread synchronization. */
   protected static Object synchObject      = new Object ( );
   /** Table of property bundles to prevent reading them more than once. */
   protected static Hashtable propBundleHashTable = new Hashtable ( 3 );
   /** Set if this exception wraps a cause exception. */
   protected boolean m_bWrappedException = false;
   /** The cause description of the wrapped exception. */
   protected String m_causeDescription = null;
   /** The cause class name of the wrapped exception. */
   protected String m_causeClassName   = null;
   /** The low-level cause exception of the wrapped exception. */
   protected Throwable      m_cause    = null;
   /** Set if a warning message is posted about not finding needed resource files. */
   protected static boolean warned    = false;
	// these methods are used for getting the root cause
   	// they are looked up by reflection and stay null if not available
   	private static Method getCauseMethod = null;
   	private static Method getStackTraceMethod = null;
   	private static int MAX_STACK_FRAMES = 10; 
   	static
   	{
	   	Throwable t = new Throwable();
		try {
			// Both methods are looked up by reflection. If either lookup fails, the one not found
			// stays null, and cause and stack-frame reporting degrade as checked above.
			getCauseMethod = t.getClass().getMethod ("getCause", null);
			getStackTraceMethod = t.getClass().getMethod ("getStackTrace", null);
		} catch (Throwable t2) {
		}
		
		MAX_STACK_FRAMES = 10;
		try {
			// A non-numeric property value leaves the default of 10, because the parse exception
			// is ignored.
			String s = System.getProperty ("filenet.base.logging.Logger.maxStackFrames", "10");
			MAX_STACK_FRAMES = Integer.parseInt (s);
		}
		catch (Exception t2) { } 
		
		// These strings are resolved once, at class load, in the locale that is current at that
		// time.
		UnknownExceptionString = new VWString ("ex.unknownException", "Unknown Exception").toString();
		rootCauseString        = new VWString ("ex.rootcause", "Root Cause:").toString();
		stackFrameAtString     = new VWString ("ex.stackFrameAt", "\tat ").toString();
		
   	}
   
   	private static String UnknownExceptionString;
   	private static String rootCauseString;
	private static String stackFrameAtString;

 	static Class vwExceptionClass;
 	/**
 	* @exclude 
 	*/
    static  Class classForName(String x0)
 	{
		try 
		{
			return Class.forName(x0);
		}
		catch (ClassNotFoundException x1)
		{
			// A missing class surfaces as NoClassDefFoundError, an Error, so callers catching
			// Exception do not see it.
			throw new NoClassDefFoundError(x1.getMessage());
		}
 	}
}
