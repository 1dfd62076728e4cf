/*
 * Fans each log message out to three kinds of target, each with its own integer threshold: one
 * process-wide PrintStream held in static fields, a list of file paths, and a list of IVWConsole
 * objects. The thresholds for files and consoles sit in Vectors kept parallel to the path and
 * console Vectors, so every add and remove must touch both at the same index. log builds one
 * timestamped line and writes it to each target whose threshold the message level reaches, adding
 * a stack trace of the call site for WARNING and above. logException writes the exception's stack
 * trace to every target whose threshold is not NONE. VWLogger_Skel dispatches remote calls to the
 * console-management methods here.
 */
package filenet.vw.base;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Level;
import filenet.vw.rmi.VWUnicastRemoteObject;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class VWLogger extends VWUnicastRemoteObject
  implements IVWConsoleHandler
{
  /**
   * These thresholds take their values from the Level integers, so int and Level arguments can be
   * mixed, and getLevelObject maps them back. The code treats a larger value as more severe: a
   * message passes a target when its level is >= that target's threshold.
   */
  public static final int NONE		= Level.OFF.intValue();
  public static final int ERROR		= Level.SEVERE.intValue();
  public static final int WARNING	= Level.WARNING.intValue();
  public static final int INFORMATION	= Level.INFO.intValue();
  public static final int DEBUG1	= Level.FINE.intValue();
  public static final int DEBUG2	= Level.FINER.intValue();
  public static final int DEBUG3	= Level.FINEST.intValue();

  /**
   * Static, so the stream and its threshold are shared by every VWLogger in the JVM, and a later
   * setSystemErr or setDebugStream call on any instance replaces them for all. A null stream turns
   * stream output off.
   */
  private static PrintStream s_printStream = null;
  private static int s_logLevel = NONE;
  
  /**
   * fileNames and fileLogLevel are parallel: the Integer at index i of fileLogLevel is the
   * threshold for the path at index i. Both stay null until the first setFileToLog call.
   */
  protected Vector fileNames = null;
  protected Vector fileLogLevel = null;
  /**
   * consoles and consoleLogLevel are parallel in the same way and are created together by the
   * first addConsole call.
   */
  protected Vector consoles = null;
  protected Vector consoleLogLevel = null;
  /**
   * Pattern for the timestamp that opens each log line and each exception entry written to a file.
   */
  protected SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S");
  
  private static final long serialVersionUID = 7444L;  
   
      /**
     * Get the constant string giving the date when this file was last updated by
     * the source control system.
     * @return Date of last update of this file.
     */
    public static String _get_FILE_DATE()
    {
       return "$Date:   18 Mar 2008 13:42:30  $";
    }

    /**
     * Get the constant string giving the name of the last author who updated this
     * file in the source control system.
     * @return Name of the last author who updated this file.
     */
    public static String _get_FILE_AUTHOR()
    {
       return "$Author:   devuser  $";
    }

    /**
     * Get the for this particular string representing the revision of this file
     * from the source control system. 
     * @return Latest file revision string.
     */
    public static String _get_FILE_REVISION()
    {
       return "$Revision:   1.16  $";
    }

  public VWLogger() throws Exception {
  }
  
  /**
   * From now on every instance writes stream output to standard error, filtered by the given
   * threshold.
   */
  public void setSystemErr(int logLevel) {
    s_printStream = System.err;
    s_logLevel = logLevel;
  }
  
  public void setDebugStream(PrintStream stream, int logLevel) {
    s_printStream = stream;
    s_logLevel = logLevel;
  }
  
  /**
   * Registers a new path, or replaces only the threshold of a path already listed, so a path never
   * appears twice. The file is not opened here; log and logException open it in append mode for
   * each write. Any exception is swallowed, so the caller gets no sign that the call failed.
   */
  public void setFileToLog(String fileName, int logLevel) throws RemoteException, VWException {
	  try {
	      if (fileNames == null) {
	        fileNames = new Vector();
	        fileLogLevel = new Vector();
	      }
		  if (!fileNames.contains(fileName)) {
			  fileNames.addElement(fileName);
			  fileLogLevel.addElement(new Integer(logLevel));
		  } else {
			  int inx = fileNames.indexOf(fileName);
			  fileLogLevel.setElementAt(new Integer(logLevel), inx);
		  }
	  }
	  catch (Exception e) {
	  }
  }
  
  /**
   * The index is read before removal so that the threshold at the same index can be dropped.
   * removeElement deletes the first equal path, which is the one indexOf found.
   */
  public void removeFileToLog(String fileName) throws RemoteException, VWException {
	  if (fileNames != null) {
		  if (fileNames.contains(fileName)) {
			  int inx = fileNames.indexOf(fileName);
			  fileNames.removeElement(fileName);
			  fileLogLevel.removeElementAt(inx);
		  }
	  }
  }
  /**
   * Returns null when no file was ever registered, and an empty array once every registered file
   * has been removed.
   */
  public String[] listFilesLogging() throws RemoteException, VWException {
	  String[] files = null;
	  if (fileNames != null) {
		  files = new String[fileNames.size()];
		  fileNames.copyInto(files);
	  }
	  return files;
  } 
  /**
   * An unregistered path, or a list that was never created, yields NONE.
   */
  public int getMessageLevel(String fileName) throws RemoteException, VWException {
	  int logLevel = NONE;
	  if (fileNames != null) {
		  if (fileNames.contains(fileName)) {
			  int inx = fileNames.indexOf(fileName);
			  logLevel = ((Integer)fileLogLevel.elementAt(inx)).intValue();
		  }
	  }
	  return logLevel;
  }
  
  public void logException(Exception e) {
    logException(e, null);
  }
  
  /**
   * The only level test here is against NONE, so a target at any other threshold gets the
   * exception whatever its severity. A null exception or null extra text is skipped, and each file
   * entry still gets its timestamp line.
   */
  public void logException(Exception e, String extraInformation) {

    if (s_printStream != null && s_logLevel != NONE) {
	  if (e != null) {
        e.printStackTrace(s_printStream);
       }
       if (extraInformation != null) {
         s_printStream.println(extraInformation);
       }
    }
    if (fileNames != null) {
    	PrintWriter oFile = null;
        for (int i=0; i<fileNames.size(); i++) {
            try {
		if (((Integer)fileLogLevel.elementAt(i)).intValue() != NONE) {
		    // The file is opened in append mode for each entry and closed in finally, so no handle
		    // is held between calls. A failure on one file is swallowed and the loop moves on to
		    // the next.
		    oFile = new PrintWriter(new BufferedWriter(new FileWriter((String)fileNames.elementAt(i), true)));
		    oFile.println(dateFormatter.format(new java.util.Date()));
		    if (e != null) {
		    	e.printStackTrace(oFile);
		    }
		    if (extraInformation != null) {
		    	oFile.println(extraInformation);
		    }
		    oFile.flush();
	     } 
	       } catch (Exception ex) {
               } finally {
			if (oFile != null) {
				 try {
					 oFile.close();
				 }
				 catch (Exception ignore) {}	
			}
		}
	  }
    }
    if (consoles != null) {
      IVWConsole console = null;
      for (int i=0; i<consoles.size(); i++) {
         try {
           if (((Integer)consoleLogLevel.elementAt(i)).intValue() != NONE) {
             console = (IVWConsole)consoles.elementAt(i);
             // Any exception from a console is ignored here, and the console stays registered.
             console.writeException(e, extraInformation);
           }
         }
         catch (Exception ex) {
         }
       }
    }
  }
  
  /**
   * Each of these level helpers calls log with a fixed level constant.
   */
  public void logError(String info) {
	  log(ERROR,info);
  }
  public void logWarning(String info) {
	  log(WARNING,info);
  }
  public void logInfo(String info) {
	  log(INFORMATION,info);
  }
  public void logDebug1(String info) {
	  log(DEBUG1,info);
  }
  public void logDebug2(String info) {
	  log(DEBUG2,info);
  }
  public void logDebug3(String info) {
	  log(DEBUG3,info);
  }
  /**
   * Logs an ERROR and returns false when the argument is null; otherwise returns true.
   */
  public boolean nullCheck(Object theObject) throws RemoteException, VWException {
	  if (theObject == null) {
		  logError("Null not expected.");
		  return false;
	  }
	  return true;
  }

  /**
   * The line reads: timestamp, the level number in angle brackets, the thread name in square
   * brackets, then the text. Example: with one file set to WARNING, logInfo skips that file
   * because INFORMATION is below WARNING. logError is written to it, followed by the stack trace
   * of a new Throwable, which shows where log was called.
   */
  public void log(int logType, String info) {
    StringBuffer buf = new StringBuffer();
    buf.append(dateFormatter.format(new Date())).append(" <").append(logType).append("> [");
    buf.append(Thread.currentThread().getName()).append("] - ").append(info);
    // Stream output needs a stream, a threshold other than NONE, and a message at or above that
    // threshold.
    if (s_printStream != null && logType >= s_logLevel && s_logLevel != NONE) {
      s_printStream.println(buf.toString());
      if (logType >= WARNING) {
	      Throwable throwable = new Throwable();
	      throwable.printStackTrace(s_printStream);
      }
    }
    if (fileNames!=null) {
        for (int i=0; i<fileNames.size(); i++) {
           try {
              if (logType >= ((Integer)fileLogLevel.elementAt(i)).intValue()) {
            	  // Opened in append mode and closed after each message. An exception on one file
            	  // skips only that file.
            	  PrintWriter oFile = new PrintWriter(new BufferedWriter(new FileWriter((String)fileNames.elementAt(i), true)));
                  oFile.println(buf.toString());
                  oFile.flush();
		  if (logType >= WARNING) {
			  Throwable throwable = new Throwable();
			  throwable.printStackTrace(oFile);
		  }
                  oFile.flush();
                  oFile.close();
              }
	   } catch (Exception e) {}
        }
    } 

    if (consoles != null) {
      IVWConsole console = null;
      for (int i=0; i<consoles.size(); i++) {
         try {
           if (logType >= ((Integer)consoleLogLevel.elementAt(i)).intValue()) {
             console = (IVWConsole)consoles.elementAt(i);
             console.writeMessage(getLevelObject(logType), buf.toString());
           }
         }
         catch (RemoteException re)  {
           // A console that throws RemoteException is removed along with its threshold, so later
           // messages no longer try it. Other exceptions leave the console registered.
           try {
             removeApplicationFromRegistry(console);
           } catch (Exception ex) {}
         }
         catch (Exception e) {
         }
      }
    }
  }
  /**
   * Gives every registered console the same threshold. Files and the stream keep their own
   * thresholds.
   */
  public void changeMessageLevel(int level) throws RemoteException, VWException {
	  if (consoles != null) {
	      IVWConsole console = null;
	      for (int i=0; i<consoles.size(); i++) {
	    	  consoleLogLevel.setElementAt(new Integer(level), i);
	      }
	    }
  }
  /**
   * Does the same parallel removal as removeConsole; log calls it when a console throws
   * RemoteException.
   */
  private void removeApplicationFromRegistry(IVWConsole theConsole) throws RemoteException, VWException {
	  if (consoles != null) {
		  if (consoles.contains(theConsole)) {
			  int inx = consoles.indexOf(theConsole);
			  consoles.removeElement(theConsole);
			  consoleLogLevel.removeElementAt(inx);
		  }
	  }
  }
  /**
   * Returns null for any value that matches none of the seven constants.
   */
  public Level getLevelObject(int level) {
	  if (level == NONE)
		  return Level.OFF;
	  else if (level == ERROR)
		  return Level.SEVERE;
	  else if (level == WARNING)
		  return Level.WARNING;
	  else if (level == INFORMATION)
		  return Level.INFO;
	  else if (level == DEBUG1)
		  return Level.FINE;
	  else if (level == DEBUG2)
		  return Level.FINER;
	  else if (level == DEBUG3)
		  return Level.FINEST;
	  else
		  return null;  
  }
  /**
   * A console already present is left as it is, threshold included; setConsoleLevel changes it.
   * Presence is tested with Vector.contains, that is, by equals. Exceptions are swallowed.
   */
  public void addConsole(IVWConsole object, Level level) throws RemoteException, VWException {
	  try {
	      if (consoles == null) {
		  consoles = new Vector();
		  consoleLogLevel = new Vector();
	      }
			  if (!consoles.contains(object)) {
				  consoles.addElement(object);
				  consoleLogLevel.addElement(new Integer(level.intValue()));
			  }
		  }
		  catch (Exception e) {
		  }
  }
  /**
   * Same as the Level overload, but stores the raw int threshold without conversion.
   */
  public void addConsole(IVWConsole object, int level) throws RemoteException, VWException {
	  try {
	      if (consoles == null) {
		  consoles = new Vector();
		  consoleLogLevel = new Vector();
	      }
			  if (!consoles.contains(object)) {
				  consoles.addElement(object);
				  consoleLogLevel.addElement(new Integer(level));
			  }
		  }
		  catch (Exception e) {
		  }
  }
  public void removeConsole(IVWConsole theConsole) throws RemoteException, VWException {
	  if (consoles != null) {
		  if (consoles.contains(theConsole)) {
			  int inx = consoles.indexOf(theConsole);
			  consoles.removeElement(theConsole);
			  consoleLogLevel.removeElementAt(inx);
		  }
	  }
  }
  /**
   * Does nothing for a console that is not registered.
   */
  public void setConsoleLevel(IVWConsole theConsole, Level level) throws RemoteException, VWException {
	  if (consoles != null) {
		  if (consoles.contains(theConsole)) {
			  int inx = consoles.indexOf(theConsole);
			  consoleLogLevel.setElementAt(new Integer(level.intValue()), inx);
		  }
	  }
  }
  public void setConsoleLevel(IVWConsole theConsole, int level) throws RemoteException, VWException {
	  if (consoles != null) {
		  if (consoles.contains(theConsole)) {
			  int inx = consoles.indexOf(theConsole);
			  consoleLogLevel.setElementAt(new Integer(level), inx);
		  }
	  }
  }
  /**
   * An unregistered console falls back to 0, and the method returns whatever getLevelObject gives
   * for 0.
   */
  public Level getConsoleLevel(IVWConsole theConsole) throws RemoteException, VWException {
	int result = 0;
	if (consoles != null) {
	  if (consoles.contains(theConsole)) {
		  int inx = consoles.indexOf(theConsole);
         result = ((Integer)consoleLogLevel.elementAt(inx)).intValue();
       }
	}
	return getLevelObject(result);
  }
  /**
   * Returns 0 for an unregistered console, or when no console list exists.
   */
  public int getIntConsoleLevel(IVWConsole theConsole) throws RemoteException, VWException {
	int result = 0;
	if (consoles != null) {
	  if (consoles.contains(theConsole)) {
		  int inx = consoles.indexOf(theConsole);
        result = ((Integer)consoleLogLevel.elementAt(inx)).intValue();
       }
	}
	return result;
  }
}
