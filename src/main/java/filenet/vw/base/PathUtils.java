/*
 * Finds a named resource by walking a search path that starts as the JVM class path, with
 * caller-supplied paths placed ahead of it. parsePath splits the current path into File entries,
 * and each public lookup scans them in order and stops at the first hit. Directory entries are
 * probed for a plain file, and the two non-directory-only lookups open any other entry as a jar.
 * getResourceAsStreamFromDirectory instead swaps each jar for its parent folder, so it sees only
 * directories.
 */
package filenet.vw.base;

import filenet.vw.base.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class PathUtils
{
    protected static Logger logger = Logger.getLogger("filenet.vw.base");
    private static String m_className = "PathUtils";
    static private String pathSeparator = System.getProperty( "path.separator" );
    /**
     * Every lookup re-reads this string, so paths added after construction affect all later
     * searches.
     */
    private String myPath = System.getProperty( "java.class.path" );
    private static final long serialVersionUID = 464L;

	public static String _get_FILE_DATE() { return "$Date:   08 Aug 2005 11:45:44  $"; }

	public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }

	public static String _get_FILE_REVISION() { return "$Revision:   1.6  $"; }

    // Default constructor to construct the class with the system's classpath.
    public PathUtils()
    {
    }
    
    // Constructor to specify a path that will be searched before the
    // system's classpath.
    public PathUtils( String path )
    {
        addPath( path );
    }

    // Add a path (essentially a classpath but without the word or OS-specific
    // dependencies of the word classpath.
    public void addPath( String path )
    {
        // Prepending puts later additions first: addPath("a") then addPath("b") gives the search
        // order b, a, then the class path.
        myPath = path + pathSeparator + myPath;
    }

    /**
     * Splits myPath on the platform separator and skips empty tokens, so "a::b" on Unix yields
     * just a and b. It returns null when no entries are collected, which callers treat as an empty
     * path.
     */
    private File[] parsePath( boolean wantDirectoriesOnly )
    {
        if( myPath == null ) return null;
        
		logger.finest(m_className, "parsePath", "Examining path=" + myPath );
        Vector v = new Vector(1);
        StringTokenizer stmp = new StringTokenizer( myPath, pathSeparator );
        String token = myPath;
        
        if( stmp.countTokens() > 0 ) {
            while( stmp.hasMoreTokens() ) {
                token = stmp.nextToken();
                if( token != null && token.length() > 0 ) {
                    File aFile = new File( token );
                    if( wantDirectoriesOnly && !aFile.isDirectory() ) {
                        // For a bare relative name such as "x.jar", getParentFile returns null, so
                        // a null entry can be stored here; the directory-only lookup checks for
                        // it.
                        aFile = aFile.getParentFile();    // jar file->parent dir
                    }
                    // File.equals compares abstract pathnames, so "lib" and "./lib" still count as
                    // two separate entries.
                    if( v.contains( aFile ) ) {
                        continue;    // avoid duplicate directories
                    }
                    v.add( aFile );
                }
            }
        } else {
            v.add( (Object) myPath );
        }
        
        if( v.size() == 0 ) return null;
        return (File[]) v.toArray(new File[0]);
    }

    // Search the directories (and parent directories) specified in
    // the classpath (but NOT any JAR files) for a file.  When found,
    // return an instance of an InputStream for that file.  Otherwise,
    // throw an exception.
    public InputStream getResourceAsStreamFromDirectory( String name )
        throws FileNotFoundException
    {
        String m_method = "getResourceAsStreamFromDirectory(" + name + ")";
        File[] paths = parsePath( true );
        // A null result from parsePath becomes zero items, so the loop is skipped and the method
        // goes straight to the not-found exception.
        int nItems = paths == null ? 0 : paths.length;

        for( int i=0; i<nItems; i++ ) {
            if( paths[i] != null ) {
                // The name is appended to the absolute directory, so it may hold its own
                // subfolders, as in "conf/app.xml".
                String pathName = paths[i].getAbsolutePath() + File.separator + name;
                File aFile = new File( pathName );
                if( aFile.exists() ) {
					logger.finest(m_className, m_method, "Bingo! Found at " + aFile.getAbsolutePath());
                    // The first directory in path order that holds the name wins, and the caller
                    // must close the returned stream.
                    return new FileInputStream( aFile );
                }
            }
        }

        FileNotFoundException ex = new FileNotFoundException( name );
		logger.throwing(m_className, m_method, ex );
        throw ex;
    }

    /**
     * For a directory hit this returns the file's own absolute path, but for a jar hit it returns
     * the jar's path, not the path of the entry inside it.
     */
    public String getResourceLocation( String name )
        throws FileNotFoundException
    {
        String m_method = "getResourceLocation(" + name + ")";
        File[] paths = parsePath( false );
        int nItems = paths == null ? 0 : paths.length;

        for( int i=0; i<nItems; i++ ) {
            // Every entry that is not a directory, including one that does not exist, is opened as
            // a jar. If the open fails, the failure is logged and the scan moves on.
            if( paths[i].isDirectory() ) {
                String pathName = paths[i].getAbsolutePath() + File.separator + name;
                File aFile = new File( pathName );
                if( aFile.exists() ) {
                    String s = aFile.getAbsolutePath();
					logger.finest(m_className, m_method, "Bingo! Found at " + s);
                    return s;
                }
            } else {
                // Try-with-resources closes the jar on every exit, including the early return of
                // its path.
                try( JarFile jFile = new JarFile( paths[i] ) ) {
                    String pathName = paths[i].getAbsolutePath();
                    ZipEntry z = jFile.getEntry( name );
                    if( z != null ) {
                        logger.finest(m_className, m_method,
							"Bingo! Found in JAR at " + pathName + "," + z.getName() );
                        return pathName;
                    }
                }
                catch( Exception e ) {
					logger.throwing(m_className, m_method, e );
                }
            }
        }

        FileNotFoundException ex = new FileNotFoundException( name );
		logger.throwing(m_className, m_method, ex );
        throw ex;
    }

    public InputStream getResourceAsStream( String name )
        throws FileNotFoundException
    {
        String m_method = "getResourceAsStream(" + name + ")";
        File[] paths = parsePath( false );
        int nItems = paths == null ? 0 : paths.length;

        for( int i=0; i<nItems; i++ ) {
            if( paths[i].isDirectory() ) {
                String pathName = paths[i].getAbsolutePath() + File.separator + name;
                File aFile = new File( pathName );
                if( aFile.exists() ) {
					logger.finest(m_className, m_method, "Bingo! Found at " + aFile.getAbsolutePath());
                    return new FileInputStream( aFile );
                }
            } else {
                // If the entry is missing, getEntry returns null and reading it throws. That error
                // lands in the catch below along with any open failure, so one bad jar never stops
                // the search.
                try( JarFile jFile = new JarFile( paths[i] ) ) {
                    String pathName = paths[i].getAbsolutePath();
                    // The entry is read whole, so the jar can be closed before the stream is returned.
                    InputStream res = new ByteArrayInputStream( jFile.getInputStream( jFile.getEntry(name) ).readAllBytes() );
					logger.finest(m_className, m_method, "Bingo! Found in JAR at " + pathName);
                    return res;
                }
                catch( Exception e ) {
					logger.throwing(m_className, m_method, e );
                }
            }
        }
        
        FileNotFoundException ex = new FileNotFoundException( name );
		logger.throwing(m_className, m_method, ex );
        throw ex;
    }

    /**
     * Returns the combined search path in search order, added paths first.
     */
    public String toString()
    {
        return myPath;
    }
}
