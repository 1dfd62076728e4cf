package filenet.vw.ntutil;

/**
 * Temp path, temp file and directory helpers that call kernel32 through CFunction wrappers.
 */
public class TempPath
{
	private static boolean bInit = false;

	private static CFunction GetTempPathFunction = null;
	private static CFunction GetTempFileNameFunction = null;
	private static CFunction DeleteFileFunction = null;

	private static CFunction CreateDirectoryFunction = null;
	private static CFunction RemoveDirectoryFunction = null;

	static { GetVariables(); }

	/**
	 * Sizes every output buffer passed to the native path calls.
	 */
	static final int MAX_PATH = 260;
	/**
	 * Returns "OK" on the first successful setup, otherwise an error text naming the call that
	 * failed. Once setup has succeeded, it returns "NOT OK..." with bInit already true, so callers
	 * check bInit rather than this text.
	 */
	private static String GetVariables()
	{
		String theCall = "GetTempPathA";
		if (bInit) {
			return "NOT OK...";
		}
		else {
			try {
				GetTempPathFunction = new CFunction("kernel32", "GetTempPathA", "JNI");
				theCall = "GetTempFileNameA";
				GetTempFileNameFunction = new CFunction("kernel32", "GetTempFileNameA", "JNI");
				theCall = "DeleteFileA";
				DeleteFileFunction = new CFunction("kernel32", "DeleteFileA", "JNI");

				theCall = "CreateDirectoryA";
				CreateDirectoryFunction = new CFunction("kernel32", "CreateDirectoryA", "JNI");

				theCall = "RemoveDirectoryA";
				RemoveDirectoryFunction = new CFunction("kernel32", "RemoveDirectoryA", "JNI");

				bInit = true;
				return "OK";
			}
			catch (Throwable t) {
				return t.toString() + ", after calling " + theCall;
			}		
		}
	}

	/**
	 * Returns the system temporary directory path.
	 * <DL>
	 * <DT><B>Exceptions:</B></DT>
	 * <DD>Exception - throws an Exception if it fails.
	 * </DL>
	 */
	public synchronized static String getPath() throws Exception
	{
		String s = GetVariables();
		if (!bInit) {
			throw new Exception("Failed to initialize variables for " + "getPath" + ". Error=" + s);
		}

		try {
			CMalloc ptr = new CMalloc(MAX_PATH);
			// The length passed in matches the buffer size so the native call cannot write past
			// the end of the buffer.
			GetTempPathFunction.callInt(new Object[] { new Integer(MAX_PATH), ptr });
			String tempPath = ptr.getString(0);
			ptr.free();
			return tempPath;
		}
		catch (Throwable t) {
			throw new Exception(t.getMessage());
		}
	}

	/**
	 * Returns a unique temp file name.
	 */

	public synchronized static String getTempFileName() throws Exception
	{
		String s = GetVariables();
		if (!bInit) {
			throw new Exception("Failed to initialize variables for " + "getTempFileName" + ". Error=" + s);
		}

		try {
			CMalloc ptr = new CMalloc(MAX_PATH);
			// With a unique value of 0, the native call picks the number itself and creates the
			// file, using the prefix "VWM".
			GetTempFileNameFunction.callInt(new Object[] { getPath(),
															"VWM",
															new Integer(0),
															ptr});
			String newFileName = ptr.getString(0);
			ptr.free();

			// GetTempFileName creates the file; remove it so only the unique name is returned.

			DeleteFileFunction.callInt(new Object[] { newFileName });

			return newFileName;
		}
		catch (Throwable t) {
			throw new Exception(t.getMessage());
		}
	}

	/**
	 * Returns a unique temp file name. (in a different path).
	 */
	public synchronized static String getTempFileName(String path) throws Exception
	{
		String s = GetVariables();
		if (!bInit) {
			throw new Exception("Failed to initialize variables for " + "getTempFileName(" + path + ")" + ". Error=" + s);
		}

		try {
			CMalloc ptr = new CMalloc(MAX_PATH);
			GetTempFileNameFunction.callInt(new Object[] { path,
															"VWM",
															new Integer(0),
															ptr});
			String newFileName = ptr.getString(0);
			ptr.free();

			// GetTempFileName creates the file; remove it so only the unique name is returned.

			DeleteFileFunction.callInt(new Object[] { newFileName });

			return newFileName;
		}
		catch (Throwable t) {
			throw new Exception(t.getMessage());
		}
	}

	/**
	 * Creates a unique temporary filename in the specified path. getTempFileName() creates the
	 * file, but then deletes it. This function trims off the path, returning just the unique
	 * temp file name.
	 */
	public synchronized static String getTempFileNameWithoutPath(String path) throws Exception 
	{
		// Assumes the returned name begins with path exactly as given, including its trailing
		// separator; otherwise the substring cuts in the wrong place.
		String fileName = TempPath.getTempFileName(path);
		return fileName.substring(path.length());
	}

	/**
	 * Creates a temp directory, then returns its fully-qualified path.
	 */
	public synchronized static String createTempDirectory() throws Exception
	{
		String s = GetVariables();
		if (!bInit) {
			throw new Exception("Failed to initialize variables for " + "createTempDirectory" +
									". Error=" + s);
		}

		try {
			// A unique file name is created, then deleted, and reused as the directory name; the
			// null argument means default security attributes.
			String tempPath = TempPath.getTempFileName( TempPath.getPath() );
			CreateDirectoryFunction.callInt(new Object[] { tempPath, null } );
			return tempPath;
		}		
		catch (Throwable t) {
			throw new Exception(t.getMessage());
		}
	}
	public synchronized static void removeDirectory( String dir ) throws Exception
	{
		String s = GetVariables();
		if (!bInit) {
			throw new Exception("Failed to initialize variables for " + "removeDirectory" +
									". Error=" + s);
		}
		try {
			// The native return value is ignored, so a failed removal does not throw here.
			RemoveDirectoryFunction.callInt(new Object[] { dir } );
		}		
		catch (Throwable t) {
			throw new Exception(t.getMessage());
		}
	}
	public synchronized static void deleteFile( String fileName ) throws Exception
	{
		String s = GetVariables();
		if (!bInit) {
			throw new Exception("Failed to initialize variables for " + "deleteFile(" + fileName + ")" + ". Error=" + s);
		}

		try {
			DeleteFileFunction.callInt(new Object[] { fileName });
		}
		catch (Throwable t) {
			throw new Exception(t.getMessage()); 
		}
	}

}
