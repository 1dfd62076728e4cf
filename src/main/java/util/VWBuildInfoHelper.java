package util;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * This helper class reaches into a jar file and instances/exercises
 * the provided map file-named Java Class.
 *
 */
public class VWBuildInfoHelper {

   public static final String CLASS_NAME = "className";
   public static final String JAR_FILE_PATH = "jarFilePath";

   /**
    * Takes the class name of a jar version report map file,
    * along with the path to a jar file, and prints the jar version.
    * 
    * @param args
    */
   public static void main(String[] args) {
      try {
         // Parameters are looked up by the CLASS_NAME and JAR_FILE_PATH names; either may be null,
         // which getJarVersion tolerates.
         VWCommandLineArgs cmdlineArgs = new VWCommandLineArgs(args);
         if (cmdlineArgs != null) {
            String className = cmdlineArgs.getParameter(CLASS_NAME);
            String jarFilePath = cmdlineArgs.getParameter(JAR_FILE_PATH);

            VWBuildInfoHelper testApp = new VWBuildInfoHelper();
            String varVersion = testApp.getJarVersion(className, jarFilePath);
            System.out.println("Jar version = " + varVersion);

         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Return the version string from the specified class name, from the specified
    * jar file.
    * @param className
    * @param jarFilePath
    * @return
    */
   public String getJarVersion(String className, String jarFilePath) {
      try {
         ClassLoader customCL = this.getCustomClassLoader(jarFilePath);
         if (customCL != null) {
            if (className != null && className.length() > 0) {
               // flip-flop slashes, if need be
               className = className.replace('/', '.');
               // remove the ".class" extension, if present
               if (className.endsWith(".class"))
                  className = className.substring(0, className.length() - 6);
               // instantiate the class and call it
               Object versionClass = customCL.loadClass(className).newInstance();
               if (versionClass != null) {
                  // A class that does not implement IVWBuildInfo yields null rather than an error.
                  if (versionClass instanceof IVWBuildInfo) {
                     return ((IVWBuildInfo) versionClass).getJarVersion();
                  }
               }

            }
         }

      } catch (Exception ex) {
         ex.printStackTrace();
      }
      return null;
   }

   /**
    * Return a custom ClassLoader if the jarFilePath is provided..
    * otherwise, return the default ClassLoader
    * @param jarFilePath
    * @return
    */
   protected ClassLoader getCustomClassLoader(String jarFilePath) {
      if (jarFilePath != null && jarFilePath.length() > 0) {
         try {
            File jarFile = new File(jarFilePath.trim());
            URL [] urls = new URL[1];
            urls[0] = jarFile.toURL();
            // Parent is this class's own loader, so IVWBuildInfo resolves to the same type on both
            // sides and the instanceof check can succeed.
            return new URLClassLoader(urls, this.getClass().getClassLoader());
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
      // default
      return this.getClass().getClassLoader();
   }
}
