package filenet.vw.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class VWCommandLineArgsTest
{
	@Test
	public void parsesEachArgumentForm() throws Exception
	{
		// "/named" is followed by another name, so it gets no value; "-1" after "-ppmPort" is
		// taken as its value.
		VWCommandLineArgs args = new VWCommandLineArgs(new String[] {
				"/routerName=vwrouter", "/registryPort", "32771", "-userName", "admin", "/named", "-ppmPort", "-1" });

		// /name=value, /name value and -name value
		assertEquals("vwrouter", args.getParameter("routerName"));
		assertEquals(32771, args.getIntParameter("registryPort", 0));
		assertEquals("admin", args.getParameter("userName"));
		// a negative number is a value, not a name
		assertEquals(-1, args.getIntParameter("ppmPort", 0));
		// bare /flag
		assertTrue(args.isPresent("named"));
		// A bare flag is present with an empty value, while an absent name gives null.
		assertEquals("", args.getParameter("named"));
		// absent names fall back to the defaults
		assertFalse(args.isPresent("password"));
		assertNull(args.getParameter("password"));
		assertEquals("none", args.getParameter("password", "none"));
		// "named" is present, but its empty value is not a number, so the default 7 is returned.
		assertEquals(7, args.getIntParameter("named", 7));

		Vector names = new Vector();
		for (Enumeration e = args.parameterNames(); e.hasMoreElements();)
			names.addElement(e.nextElement());
		// Names come back in the order they appear on the command line.
		assertEquals("[routerName, registryPort, userName, named, ppmPort]", names.toString());

		// /inputfile=F: the caller reads the arguments again from F, one a line
		File file = File.createTempFile("vwargs", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		// The blank line in the middle is skipped, and the entries after it are still read.
		writer.write("/hostName=localhost\n\n/routerNames=vwrouter\n/debug\n");
		writer.close();
		VWCommandLineArgs fromCommandLine = new VWCommandLineArgs(new String[] { "/inputfile=" + file.getPath() });
		VWCommandLineArgs fromFile = new VWCommandLineArgs(fromCommandLine.getParameter("inputfile"), false);
		assertEquals("localhost", fromFile.getParameter("hostName"));
		assertEquals("vwrouter", fromFile.getParameter("routerNames"));
		assertTrue(fromFile.isPresent("debug"));
	}

	@Test
	public void keywordsAndPositionalNames()
	{
		// with keywords a plain word is a flag (e.g. "VWRouter unbind <name>"); without, it is ignored
		assertTrue(new VWCommandLineArgs(new String[] { "unbind", "vwrouter" }, true).isPresent("unbind"));
		assertFalse(new VWCommandLineArgs(new String[] { "unbind", "vwrouter" }, false).isPresent("unbind"));

		// only the given begin characters start a name
		VWCommandLineArgs dashOnly = new VWCommandLineArgs(new String[] { "-autostart", "/autostop" }, false, new char[] { '-' });
		assertTrue(dashOnly.isPresent("autostart"));
		assertFalse(dashOnly.isPresent("autostop"));

		// positional: args[i] is the value of argNames[i]
		VWCommandLineArgs positional = new VWCommandLineArgs(new String[] { "vwrouter", "localhost" },
				new String[] { "routerName", "serverURL", "userName" }, true);
		// "vwrouter" goes to routerName and "localhost" to serverURL; userName gets no argument
		// and stays absent.
		assertEquals("localhost", positional.getParameter("serverURL"));
		assertFalse(positional.isPresent("userName"));
	}
}
