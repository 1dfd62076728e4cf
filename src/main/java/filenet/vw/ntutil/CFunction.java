package filenet.vw.ntutil;

/**
 * A function of a Windows DLL, called through the vwntutil library. Integer, String and CMalloc
 * arguments are passed on; the function's int result is returned.
 */
public class CFunction
{
	static {
		// Loads the native library before any native method of this class can run.
		VWNTUTIL_DLL.initLibrary();
	}

	private long m_address;

	public CFunction(String libraryName, String functionName, String callingConvention)
	{
		// The function is looked up once here; every callInt reuses the address.
		m_address = find(libraryName, functionName, callingConvention);
	}

	private native long find(String libraryName, String functionName, String callingConvention);

	private native int call(long address, Object[] args);

	public int callInt(Object[] args)
	{
		return call(m_address, args);
	}
}
