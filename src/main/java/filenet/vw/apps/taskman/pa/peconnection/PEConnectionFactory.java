package filenet.vw.apps.taskman.pa.peconnection;

import filenet.vw.apps.taskman.VWTaskClassLoader;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.PANode;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * This is the factory for connections with a PE server.  The connection
 * logic establishes a class loader that uses the PE jar files found in
 * the Process Analyzer installation for the connection.
 */
public class PEConnectionFactory
{
	/**
	 * Constructs a class loader from the jar files in the peconnection
	 * subdirectory of the Process Analyzer install and the current class path.
	 * Using that ClassLoader, it instantiates the internal PEConnectionImpl
	 * object and returns it.
	 * 
	 * @param paNode					node object corresponding to the Process Analyzer server instance for which to obtain a connection.
	 * @throws Exception
	 */
	static public IPEConnection getPEConnection(PANode paNode) throws Exception
	{
		// construct a class loader using the jar files in the peconnection subdirectory of the PA install
		String installPath = VWTaskUtil.removeTrailingSlash(paNode.getProperty("TaskManager.ProcessAnalyzer.Install"));
		StringBuffer classpath = new StringBuffer();
		
		File dir = new File(installPath + File.separator + "peconnection");
		// Without the folder, the class path is just the current one.
		if ( dir.exists() ) { // its possible the peconnection folder does not exist
			// The suffix test is case-insensitive and uses the ENGLISH locale so the uppercase
			// conversion does not vary with the default locale.
			File[] jars = dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return ( name.toUpperCase(Locale.ENGLISH).endsWith(".JAR") );
				}
				
			});
			if ( jars != null ) {
				for ( int i = 0; i < jars.length; i++ ) {
					// These jars come before the current class path, so their classes are found
					// first wherever the loader searches in path order.
					classpath.append(jars[i].getAbsolutePath());
					classpath.append(File.pathSeparator);
				}
			}
		}
		classpath.append(System.getProperty("java.class.path"));		
		// The class loader is passed in so that PEConnectionImpl can load the PE classes through
		// it by name.
		ClassLoader classLoader = VWTaskClassLoader.getInstance(classpath.toString(), "filenet");
	
		// instantiate the PEConnectionImpl object and return it
		return new PEConnectionImpl(classLoader);
	}
}
