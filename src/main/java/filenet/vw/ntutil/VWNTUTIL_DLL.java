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
		// Both fields are reassigned inside this block, so later callers may lock on a different
		// Boolean instance than earlier callers did.
		synchronized(initialized)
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
