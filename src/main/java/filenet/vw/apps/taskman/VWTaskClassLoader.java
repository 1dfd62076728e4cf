/*
 * Class loader built from a classpath string that loads classes whose names start with a
 * configured package prefix itself, not parent-first. getInstance splits the classpath, normalises
 * each entry through VWTaskUtil.getWindowsShortPath, and turns it into a file URL. Both loadClass
 * overloads send names with the prefix straight to findClass, which caches each defined Class by
 * name. All other names follow normal parent delegation.
 */
package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class VWTaskClassLoader extends URLClassLoader
{

    /**
     * Map from class name to the Class defined by this loader, filled by findClass.
     */
    private HashMap m_classes;
    /**
     * Name prefix that decides which classes skip parent delegation.
     */
    private String m_packageName;

    /**
     * Splits the classpath on the platform separator. StringTokenizer drops empty tokens, so
     * "a.jar;;b.jar" on Windows yields two entries. One pathMap is shared across every
     * getWindowsShortPath call. Entries that cannot become URLs are logged and skipped, and an
     * empty classpath gives a loader with no URLs.
     */
    public static VWTaskClassLoader getInstance(String classpath, String packageName)
    {
        VWDebug.logInfo((new StringBuffer()).append("Constructing VWTaskClassLoader from classpath: ").append(classpath).toString());
        StringTokenizer tokens = new StringTokenizer(classpath, File.pathSeparator, false);
        ArrayList urls = new ArrayList();
        HashMap pathMap = new HashMap();
        String path = null;
        while(tokens.hasMoreTokens()) 
        {
            path = null;
            try
            {
                path = tokens.nextToken();
                path = VWTaskUtil.getWindowsShortPath(path, pathMap);
                // File.toURL adds a trailing slash for an existing directory, which URLClassLoader
                // needs in order to treat the entry as a directory rather than a jar.
                URL url = (new File(path)).toURL();
                VWDebug.logInfo((new StringBuffer()).append("Classpath URL: ").append(url.toString()).toString());
                urls.add(url);
            }
            catch(MalformedURLException ex)
            {
                VWDebug.logException(ex, (new StringBuffer()).append("Exception creating URL for classpath item: ").append(path).toString());
            }
        }
        return new VWTaskClassLoader((URL[])urls.toArray(new URL[urls.size()]), packageName);
    }

    public VWTaskClassLoader(URL urls[], String packageName)
    {
        super(urls);
        m_classes = new HashMap();
        m_packageName = null;
        m_packageName = packageName;
    }

    protected Class findClass(String name) throws ClassNotFoundException
    {
        // Returns the earlier Class for a repeated name. The bypass path skips findLoadedClass,
        // and defining the same class twice in one loader raises LinkageError.
        if(m_classes.containsKey(name))
            return (Class)m_classes.get(name);
        Class theClass = super.findClass(name);
        m_classes.put(name, theClass);
        return theClass;
    }
    
    public Class loadClass(String name)
        throws ClassNotFoundException
    {
        // Prefixed names go only to this loader's URLs. If they are absent there,
        // ClassNotFoundException is thrown with no fallback to the parent.
        if(byPassDelegation(name))
            return findClass(name);
        else
            return super.loadClass(name);
    }

    public Class loadClass(String name, boolean resolveit)
        throws ClassNotFoundException
    {
        if(byPassDelegation(name))
            return findClass(name);
        else
            return super.loadClass(name, resolveit);
    }

    // Classes in the task package are loaded here instead of by the parent loader
    private boolean byPassDelegation(String className)
    {
        // This is a plain prefix test, so with prefix "a.task" both "a.task.X" and "a.taskman.Y"
        // bypass delegation.
        return className.startsWith(m_packageName);
    }
}
