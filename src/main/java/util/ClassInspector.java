/*
 * Loads each class named on the command line and prints the reports its flags ask for: interfaces,
 * public constructors, public methods, version strings, or whether it implements a named
 * interface. main reads the flags once through VWCommandLineArgs. It then walks the raw arguments
 * and treats each token that is not a flag as a class name, normalizing it with getClassName
 * before Class.forName. The reports run in a fixed order, between dash lines, and a failure for
 * one class does not stop the rest.
 */
package util;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * This classs allow system administrator to dynaically query :<br>
 *    - a class file.<br>
 *    - get public constructors<br>
 *    - get public methods of the class including intefaces implmented, and their superclass.<br>
 *    - do the following query :  &lt;some-class&gt; implement &lt;some-interface&gt; directly or via <br>
 *      a superclass ? <br>
 *   &nbsp;<br>
 * Usage example on the command line :<br>
 *  ClassInspector /v /c /m  classfile /qi interface<br>
 *   <br>
 * @see filenet.vw.toolkit.utils.VWCommandLineArgs<br>
 *
 */
public class ClassInspector {
   /**
    * These three static getters each return a keyword string, and printVersion finds them by exact
    * name, so renaming one drops it from the /v output.
    */
   public static String _get_FILE_DATE() {
	   return "$Date:   01 Oct 2004 19:57:48  $";
   }
   public static String _get_FILE_AUTHOR() {
	   return "$Author:   jdoe  $";
   }
   public static String _get_FILE_REVISION() {
	   return "$Revision:   1.23  $";
   }
   protected static final String dashes = "-----------------------------------------------";
   /**
    * print the version information pvcsed in he class
    * @param theClass
    */
   protected static final void printVersion(Class theClass) {
      try {
      	 String [] methodNames =  {
      	 	    "_get_FILE_REVISION",
				"_get_FILE_AUTHOR",
				"_get_FILE_DATE"
		 };
      	 for (int j = 0; j < methodNames.length; j++) {
			try {
						 // getMethod finds only public methods, inherited ones included. Passing
						 // null for the parameter types and arguments works because these methods
						 // are static and take none. A class lacking one of the names throws here,
						 // and the inner catch skips just that entry.
						 Method method = theClass.getMethod(methodNames[j],null);
						 String res = (String) method.invoke(null,null);
						 System.out.println("\t" + res);


			} catch (Exception ex) {
			}
		 }
      } catch (Throwable t) {
      	  //ignore
      }
   }

   /**
    * Print constructors of a class
    * @param theCls
    */
   protected static final void printCtors(Class theCls) {
      try {
         Constructor [] ctors = theCls.getConstructors();
         int nMethods =  (ctors == null) ? 0 : ctors.length;
         System.out.println("Found " + nMethods + " constructor(s).............." );
         for (int j = 0; j < nMethods; j++) {
            System.out.println("\t" + ctors[j]);
         }
      } catch (Exception ex) {

      }
   }
   /**
    * Print all public methods of a class
    * @param theCls
    */
   protected static final void printMethods(Class theCls) {
      try {
         // getMethods also returns public methods inherited from superclasses and interfaces, so
         // even an empty class lists those of Object.
         Method [] publicMethods = theCls.getMethods();
         int nMethods =  (publicMethods == null) ? 0 : publicMethods.length;
         System.out.println("Found " + nMethods + " public methods.................");
         for (int j = 0; j < nMethods; j++) {
            System.out.println("\t" + publicMethods[j]);
         }
      } catch (Exception ex) {

      }
   }

   /**
    * print all interfaces implemented by class.
    * search hierarchy to find interfaces of superclass
    * @param theCls
    */
   protected static final void printInterfaces(Class theCls) {
      try {
         // getInterfaces returns only the interfaces this class declares directly. Those of
         // superclasses come from the recursive call below, which stops once getSuperclass returns
         // null.
         Class [] interfaces = theCls.getInterfaces();
         int nInterfaces = (interfaces == null) ? 0 : interfaces.length;
         System.out.println("Implements " + nInterfaces + " interfaces.");
         for (int j =0; j < nInterfaces; j++) {
            System.out.println(interfaces[j]);
         }
         Class theSuperCls = theCls.getSuperclass();
         if (theSuperCls != null) {
            System.out.println("Getting superclass " + theSuperCls.getName());
            printInterfaces(theSuperCls);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public static void printUsage() {
      System.out.println("ClassInspector [/v] [/m] [/c] [/i] /qi <interfacename> [/h] [/?] classname classname");
      System.out.println("   /m:  print public methods of the class.");
      System.out.println("   /c:  print construtors of the class.");
      System.out.println("   /i:  print interfaces that class implemented.");
      System.out.println("   /qi <interfacename>: query to see if the class implemented the interface.. directly or via a superclass.");
      System.out.println("   /v:  print PVCS-related stuff for the class");
      System.out.println("   /h, /?:  this message." );
    }
   public static void main(String[] args) {
      int nArgs = (args == null) ? 0 : args.length;
      // With no arguments the program exits quietly, without printing usage.
      if (nArgs == 0) {
         System.exit(0);
      }
      VWCommandLineArgs c = new VWCommandLineArgs(args);
      if (c.isPresent("h") || c.isPresent("?")) {
         printUsage();
         System.exit(0);
      }
      boolean printMethod = c.isPresent("m");
      boolean printVersion = c.isPresent("v");
      boolean printCtor = c.isPresent("c");
      boolean printInterfaces = c.isPresent("i");
      String queryInterface = c.getParameter("qi");
      // The flags were already read above, so this loop only picks out class names. The four
      // switch tokens are skipped, and /qi skips itself and the interface name that follows it.
      for (int i = 0; i < nArgs; i++) {
        if (args[i].equals("/v")
           || args[i].equals("/m")
           || args[i].equals("/i")
           || args[i].equals("/c")
        ) continue;
        else {
          if (args[i].equals("/qi")) {
            i++; continue;
          }

          try {

             System.out.println(dashes);
             String className = getClassName(args, i);
             System.out.println("Class  " + className);
             System.out.println(dashes);
             // A name that cannot be loaded throws here, and the catch below prints the trace so
             // the loop can go on to the next argument.
             Class theCls = Class.forName(className);
             if (printInterfaces)
                printInterfaces(theCls);
             if (printCtor)
                printCtors(theCls);
             if (printMethod)
                printMethods(theCls);
             if (printVersion)
                printVersion(theCls);
             if (queryInterface != null)
                checkInterface(theCls,queryInterface);


             System.out.println(dashes);
          } catch (Throwable e) {
             e.printStackTrace();
          }
        }
      }
      System.exit(0);
   }

   /**
    * Strips one trailing .class or .java and turns platform separators into dots. Where the
    * separator is '/', util/ClassInspector.class becomes util.ClassInspector, and a plain dotted
    * name passes through unchanged.
    */
   private static String getClassName(String[] args, int i) {
      String s = args[i].trim();
      if (s.endsWith(".class")) {
         int kk = s.lastIndexOf(".class");
         s = s.substring(0, kk);
      }
      else if (s.endsWith(".java")) {
         int kk = s.lastIndexOf(".java");
         s = s.substring(0, kk);
      }

      String className = s.replace(File.separatorChar,'.');

      return className;
   }

   protected static final void checkInterface(Class thisCls, String iName) {
      try {
         Class theCls = thisCls;
         boolean found = false;
         // Walks up the superclass chain, checking only each class's directly declared interfaces.
         // It prints once, at the first class that matches, and prints nothing if none does.
         while (theCls != null && !found) {
            Class [] interfaces = theCls.getInterfaces();
            int nInterfaces = (interfaces == null) ? 0 : interfaces.length;
            for (int j =0; j < nInterfaces; j++) {
               String iFromClassName = interfaces[j].getName();
               int loc = iFromClassName.indexOf(iName);
               // It is a match only when the first occurrence of iName ends exactly at the end of
               // the full name. So Serializable matches java.io.Serializable, but a name that only
               // contains it in the middle does not.
               if (loc >=0 && loc + iName.length() == iFromClassName.length()) {
                  found = true;
                  System.out.println(thisCls.getName() + " implements " + iName +" in " + theCls.getName());
               }
            }
            if (!found) {
               theCls = theCls.getSuperclass();
            } else
               break;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }
}
