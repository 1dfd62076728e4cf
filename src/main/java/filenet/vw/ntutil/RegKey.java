/*
 * Wraps one native registry key handle. The static block calls initIDs only if
 * VWNTUTIL_DLL.initLibrary reports success. openEx checks the root index, stores the root, subkey
 * and access, and opens the key natively. On a nonzero handle it records a readable path, which
 * toString returns. The native value, subkey and close methods act on the opened key. The
 * overloads that take a default catch any Throwable and return that default. getSubKeys opens one
 * child RegKey per subkey name.
 */
package filenet.vw.ntutil;

public class RegKey
{
	static {
		if (VWNTUTIL_DLL.initLibrary()) {
			initIDs();
		}
	}
	private static String[] rootKeyDesc = new String[] { "HKEY_CLASSES_ROOT\\", "HKEY_LOCAL_MACHINE\\", "HKEY_CURRENT_USER\\" };

	private static native void initIDs();
	private native long open(int rootID, String subKey, int access) throws RegKeyException;
	public void openEx(int rootID, String subKey, int access) throws RegKeyException
	{
		// MAX_KEYID is 2, so only 0 to 2 (HKCR, HKLM, HKCU) pass. These also index rootKeyDesc at
		// the append below.
		if (rootID > MAX_KEYID || rootID < 0){
			throw new RegKeyException("Not supported rootID.");
		}
		m_rootID = rootID;
		m_subKey = subKey;
		m_access = access;
		m_hKey = open(m_rootID, m_subKey, m_access);
		// A zero handle leaves m_desc empty, so toString returns "".
		if (m_hKey != 0) {
			// For example, HKLM (1) with "Software\\X" records "HKEY_LOCAL_MACHINE\\Software\\X".
			m_desc.append(rootKeyDesc[m_rootID]);
			m_desc.append(m_subKey);
		}
	}

	public RegKey(int rootID, String subKey, int access) throws RegKeyException
	{
		openEx(rootID, subKey, access);
	}

	public RegKey(int rootID, String subKey) throws RegKeyException
	{
		openEx(rootID, subKey, KEYOPEN_READ);
	}

	/**
	 * Leaves the handle 0 and the description empty until openEx is called.
	 */
	public RegKey()
	{
	}

	public native void close();
	public native void flush();

	public native int getIntValue(String valueName);
	public native String getStringValue(String valueName);

	public native void setValue(String valueName, String value);
	public native void setValue(String valueName, int value);
	public native void deleteSubKey(String subKeyName);

	public native String[] getSubKeyNames();
	public native String[] getValueNames();

	//utility functions
	public int getIntValue(String name, int defval)
	{
		try{
			// Any Throwable, including errors from native code, prints a message and yields
			// defval.
			return getIntValue(name);
		}
		catch (Throwable e){
			System.out.println("getIntValue! Throwable=" + e.getMessage());
			return defval;
		}
	}

	public String getStringValue(String name, String defval)
	{
		try{
			return getStringValue(name);
		}
		catch (Throwable e){
			System.out.println("getStringValue! Throwable=" + e.getMessage());
			return defval;
		}
	}

	public String toString()
	{
		return m_desc.toString();
	}

	public RegKey[] getSubKeys()
	{
		try{
			String[] subKeys = getSubKeyNames();
			int nSubKeys = subKeys == null ? 0 : subKeys.length;
			if (nSubKeys > 0){
				RegKey res[] = new RegKey[nSubKeys];
				for (int i = 0; i < nSubKeys; i++){
					// Each child path is the parent subkey, a backslash, then the name, opened
					// with the same root and access.
					res[i] = new RegKey(m_rootID, m_subKey + "\\" + subKeys[i], m_access);
				}
				return res;
			}
		}
		catch (Throwable t){
		}
		// Returns null, not an empty array, when there are no subkeys or when any child fails to
		// open.
		return null;
	}

	private int m_rootID = 0;
	private String m_subKey = null;
	private int m_access = 0;
	//this is the native pointer;
	private long m_hKey = 0;
	private StringBuffer m_desc = new StringBuffer();

	private static final int MAX_KEYID = 2;

	public static final int HKCR = 0;
	public static final int HKLM = 1;
	public static final int HKCU = 2;

	public static final int KEYOPEN_CREATE = 1;
	public static final int KEYOPEN_READ = 2;
	public static final int KEYOPEN_WRITE = 4;
	/**
	 * Bit flags, so this combines to 1|2|4 = 7.
	 */
	public static final int KEYOPEN_ALL = KEYOPEN_CREATE | KEYOPEN_READ | KEYOPEN_WRITE;


} //RegKey
