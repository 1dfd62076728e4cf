/*
 * Manual check of the native helpers. It opens HKLM\Software\TestMe with every access flag, writes
 * an int and a string value, prints the int, flushes and closes. With an argument, it registers an
 * event log of that name and logs two events. It then prints TempPath results and exits with
 * status 1 on any exception.
 */
package filenet.vw.ntutil;

public class Test
{

	public static void main(String[] args)
	{

		try {

			RegKey reg = new RegKey(RegKey.HKLM, "Software\\TestMe", RegKey.KEYOPEN_ALL);
			reg.setValue("myAge", 5);
			reg.setValue("myName", "Angelina John Doe");
			System.out.println("myAge is " + Integer.toString(reg.getIntValue("myAge")));

			reg.flush();
			reg.close();

			if (args != null && args.length > 0) {
				EventLog log = new EventLog();
				log.RegisterLog(args[0]);
				log.LogEvent(1610612737L, "This is a test...", 4);
				log.LogEvent(-536870910L, "This is an error message.", 1);
			}

			System.out.println("TempPath.getPath()=" + TempPath.getPath());
			System.out.println("TempPath.getTempFileName() = " + TempPath.getTempFileName());
			// The trailing backslash matters: getTempFileNameWithoutPath strips path.length()
			// characters from the result.
			System.out.println("TempPath.getTempFileName(c:\\delme)=" + TempPath.getTempFileName("c:\\delme\\"));
			System.out.println("TempPath.getTempFileNameWithoutPath(c:\\delme)=" +
								TempPath.getTempFileNameWithoutPath("c:\\delme\\"));
			System.out.println("TempPath.createTempDirectory=" + TempPath.createTempDirectory());

		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

} //Test
