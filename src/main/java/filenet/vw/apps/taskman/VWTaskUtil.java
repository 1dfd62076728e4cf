package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.toolkit.VWTaskBlockingPanel;
import filenet.vw.base.VWDebug;
import filenet.vw.sysutils.OperatingSystem;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class VWTaskUtil
{
    private static int m_osType;

    public static int OS_TYPE_UNDEFINED = OperatingSystem.OS_TYPE_UNDEFINED;
    public static int OS_TYPE_WINDOWS = OperatingSystem.OS_TYPE_WINDOWS;
    public static int OS_TYPE_AIX = OperatingSystem.OS_TYPE_AIX;
    public static int OS_TYPE_HP = OperatingSystem.OS_TYPE_HP;
    public static int OS_TYPE_SOLARIS = OperatingSystem.OS_TYPE_SOLARIS;

    private VWTaskUtil()
    {
    }

    public static int getOSType()
    {
        return OperatingSystem.getType();
    }

    /**
     * Shows and hides the glass pane and sets the cursor.
     * 
     * @param bWait
     *            [I] - boolean. true to show the wait cursor, false to restore the default one.
     * @param c
     *            [I] - Component.
     */
    public static void showWaitCursor(boolean bWait, Component c)
    {
        Runnable doShowWaitCursor = new Runnable()
        {
            public void run()
            {
                // Runs on the event thread; a component with no root pane is ignored.
                JRootPane rootPane = rootPaneForComponent(c);
                if (rootPane == null)
                    return;

                Component glassPane = rootPane.getGlassPane();
                // A glass pane of any other kind is replaced, so later calls reuse the same
                // blocking panel.
                if (!(glassPane instanceof VWTaskBlockingPanel))
                {
                    glassPane = new VWTaskBlockingPanel();
                    rootPane.setGlassPane(glassPane);
                }

                // The cursor is set on both the root pane and the glass pane. When the glass pane
                // is shown, it blocks input to the window below it.
                if (bWait)
                {
                    // Wait cursor

                    Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
                    rootPane.setCursor(cursorWait);
                    glassPane.setCursor(cursorWait);
                    glassPane.setVisible(true);
                }
                else
                {
                    // Default cursor

                    Cursor cursorDefault = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
                    // The glass pane is hidden before the cursors are reset, the reverse of the
                    // order used when waiting starts.
                    glassPane.setVisible(false);
                    glassPane.setCursor(cursorDefault);
                    rootPane.setCursor(cursorDefault);
                }

                glassPane.invalidate();
                rootPane.validate();
            }
        };

        // Update the cursor from the event dispatch thread. It is run as a wait operation, so
        // that the current thread blocks while the user interface is updated.
        performUIOperation(doShowWaitCursor, true);
    }

    // ==========================================================================================

    public static JRootPane rootPaneForComponent(Component comp)
    {
        for (Component p = comp; p != null; p = p.getParent())
        {
            if (p instanceof JRootPane)
                return (JRootPane) p;

            // These checks test the starting component on every pass, not p, so a frame or dialog
            // is matched only when it is the component passed in.
            if (comp instanceof JFrame)
                return ((JFrame) comp).getRootPane();

            if (comp instanceof JDialog)
                return ((JDialog) comp).getRootPane();
        }
        return null;
    }

    // ==========================================================================================

    /**
     * Run an operation in the Swing userInterface thread. If already in the Swing userInterface
     * thread, or in auto mode, run now.
     * 
     * @param operation
     *            [I] - Operation to run from the Swing userInterface event thread.
     */
    public static void performUIOperation(Runnable operation)
    {
        performUIOperation(operation, true);
    }

    /**
     * Run an operation in the Swing userInterface thread. If already in the Swing userInterface
     * thread, or in auto mode, run now.
     * 
     * @param operation
     *            [I] - Operation to run from the Swing userInterface event thread.
     * @param wait
     *            [I] - boolean indicating whether the current thread should block (true), or return
     *            immediately (false).
     */
    public static void performUIOperation(Runnable operation, boolean wait)
    {
        try
        {
            // In auto mode the operation runs on the calling thread, even when that thread is not
            // the event thread.
            if (VWTaskCore.getInstance().isAutoMode() || SwingUtilities.isEventDispatchThread())
                operation.run();
            else if (wait)
                SwingUtilities.invokeAndWait(operation);
            else
                SwingUtilities.invokeLater(operation);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
            // Any failure, including an interrupted wait or an exception thrown by the operation,
            // is logged and then rethrown without a cause, keeping only its message.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    // ==========================================================================================

    /**
     * Parses a string to integer but does not throw exceptions. Rather it returns the specified
     * default value.
     * 
     * @param strInt
     *            [I] - String representation of an integer.
     * @param defaultValue
     *            [I] - Default value to be set when string cannot change to integer.
     * @return
     *            Integer value of string input, or default value when input string is not correct.
     */
    public static int parseInt(String strInt, int defaultValue)
    {
        int value = defaultValue;

        try
        {
            // Null and text that is not a number both give the default; no whitespace is trimmed,
            // so " 5" also gives the default.
            value = Integer.parseInt(strInt);
        }
        catch (Exception ex)
        {
        }

        return value;
    }

    public static boolean isEqualToArrayElement(Object object, Object[] array)
    {
        for (int i = 0; i < array.length; i++)
            if (array[i].equals(object) && object.equals(array[i]))
                return true;

        return false;
    }

    public static void appendArrayToList(List list, Object[] array)
    {
        if (array == null)
            return;

        for (int i = 0; i < array.length; i++)
            list.add(array[i]);
    }

    public static String backSlashToForwardSlash(String path)
    {
        StringBuffer buffer = new StringBuffer(path);
        for (int index = 0; index < buffer.length(); index++)
            if (buffer.charAt(index) == 92)
                buffer.replace(index, index + 1, "/");
        return buffer.toString();
    }

    public static String removeTrailingSlash(String path)
    {
        if (path == null)
            return path;

        // Removes only one trailing separator, and only the platform separator.
        if (path.endsWith(File.separator))
            return path.substring(0, path.length() - 1);

        return path;
    }

    public static String addQuotes(String line)
    {
        // A line that is only one quote character, "\"", gets one more quote and becomes "\"\"".
        StringBuffer buffer = new StringBuffer(line);
        if (!line.startsWith("\""))
            buffer.insert(0, "\"");
        if (!line.endsWith("\""))
            buffer.append("\"");
        return buffer.toString();
    }

    /**
     * Converts the specified path to its Windows Short Path (DOS 8.3) equivalent. On other
     * operating systems the path is returned unchanged.
     * 
     * @param path
     *                String path to process.
     * @return
     *         String DOS equivalent of the long path.
     */
    public static String getWindowsShortPath(String path)
    {
        return getWindowsShortPath(path, null);
    }

    /**
     * Converts the specified path to its Windows Short Path (DOS 8.3) equivalent. On other
     * operating systems the path is returned unchanged. This method also keeps track of previous
     * conversions by populating the hash map.
     * 
     * @param path
     *                String path to process.
     * @param hmShortPaths
     *                HashMap that is populated with previously computed values. This map, when
     *                populated with previous values, helps to save expensive external process
     *                calls to determine the short name for each directory in the path.
     * @return
     *         String DOS equivalent of the long path.
     */
    public static String getWindowsShortPath(String path, HashMap hmShortPaths)
    {
        try
        {
            if (getOSType() != VWTaskUtil.OS_TYPE_WINDOWS)
                return path;

            if (path == null)
                return path;

            File file = new File(path).getAbsoluteFile();
            // A path with no spaces needs no short name, so it is returned as an absolute path
            // without running a process.
            if (file.getPath().indexOf(" ") < 0)
                return file.getPath();

            if (hmShortPaths != null && hmShortPaths.containsKey(file.getPath()))
                return (String) hmShortPaths.get(file.getPath());

            File parentFile = file.getParentFile();
            String parentPath = "";
            if (parentFile != null)
            {
                // The parent is converted first, recursively, so every part of the path with a
                // space in it is shortened and cached.
                parentPath = getWindowsShortPath(parentFile.getPath(), hmShortPaths);
                if (!parentPath.endsWith(File.separator))
                    parentPath += File.separator;
            }

            String shortName = null;
            // The test is > 0, so a name that starts with a space is not looked up and is kept as
            // it is.
            if (file.getName().indexOf(" ") > 0)
            {
                StringBuffer command = new StringBuffer();
                command.append("cmd /c dir /X ");
                // For a directory, the parent is listed so that the directory appears as one
                // entry, rather than listing what is inside it.
                if (file.isDirectory())
                    command.append(addQuotes(parentFile.getPath()));
                else
                    command.append(addQuotes(file.getPath()));

                VWTaskProcessResult result = VWTaskProcessLauncher.exec(command.toString(), null,
                    true, false, null);
                if (result != null)
                {
                    StringTokenizer lines = new StringTokenizer(result.getOutput(), "\n", false);
                    String ucaseFileName = file.getName().toUpperCase();
                    int bestIndex = -1;
                    while (lines.hasMoreTokens())
                    {
                        String line = lines.nextToken().toUpperCase();
                        String entry = line.trim();
                        int index = entry.length() - ucaseFileName.length();
                        // The short name is taken as the last word before the long name on the
                        // matching listing line, for example "PROGRA~1" before "PROGRAM FILES".
                        // Header lines start with a space and are skipped; of the entry lines
                        // ending with the name, the one where it starts earliest is the exact one.
                        if (!line.startsWith(" ") && entry.endsWith(" " + ucaseFileName)
                                && (bestIndex < 0 || index < bestIndex))
                        {
                            String temp = entry.substring(0, index).trim();
                            shortName = temp.substring(temp.lastIndexOf(" ") + 1, temp.length());
                            bestIndex = index;
                        }
                    }
                }

                if (shortName == null)
                    throw new Exception(
                        "Unable to retrieve windows short name for path component: "
                                + file.getName());

                VWDebug.logInfo("Short Name: " + shortName);
            }
            // no conversion necessary, file name is already OK
            else if (parentFile != null)
                shortName = file.getName();
            // no conversion necessary, file path is already OK
            else
                shortName = file.getPath();

            String shortPath = parentPath + shortName;
            if (hmShortPaths != null)
                hmShortPaths.put(file.getPath(), shortPath);
            
            return shortPath;
        }
        catch (Exception e)
        {
            VWDebug.logException(e, "Exception while retrieving short path for: " + path);
            // On any failure, including no short name being found, the original path is returned
            // unchanged.
            return path;
        }
    }
}
