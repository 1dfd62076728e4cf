package filenet.vw.ntutil;

/**
* A utility class that loads the vwntutil native library.
*/
public class VWNTUTIL_DLL
{
	private static Boolean initialized = Boolean.FALSE;
	private static Boolean initializeSuccessful = Boolean.FALSE;

	public static boolean initLibrary()
	{
		// Both fields are reassigned inside this block, so the class object serves as the lock
		// that all callers share.
		synchronized(VWNTUTIL_DLL.class)
		{
			// Because initialized is set before loading, a failed load is attempted only once.
			if(initialized == Boolean.FALSE && initializeSuccessful == Boolean.FALSE)
			{
				try
				{
					initialized = Boolean.TRUE;

					System.loadLibrary("vwntutil");
					initializeSuccessful = Boolean.TRUE;
				}
				catch(Throwable t)
				{
					//do not print anything
				}
			}

			// This auto-unboxes the field to a primitive boolean.
			return initializeSuccessful;
		}
	}
}
