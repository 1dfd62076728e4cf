package filenet.vw.base;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;

/**
 * Base class for localized strings.
 * Use of this class is very simple ... just create an instance
 * of it where a localized string is required ...
 * <P>
 * Data is read out of a resource bundle (properties file) named
 * <i>VWStrings_&lt;Language&nbsp;Code&gt;_&lt;Country&nbsp;Code&gt;</i>
 * (similar to <i>VWStrings_en_US.properties</i>)
 * where the &lt;Language&nbsp;Code&gt; and &lt;Country&nbsp;Code&gt;
 * are derived from the JVM's default Locale.
 * <P>
 * It is assumed that the resource bundle will be located in the same directory
 * as the class that created the VWString (or via super classes).
 */
public class VWString
{
    /** File attributes strings provided by configuration management tools */
    public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:18  $"; }

    /** Author of this file according to configuration management (maybe suspect) */
    public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }

    /** Revison of this file as reported by configuration management */
    public static String _get_FILE_REVISION() { return "$Revision:   1.20  $"; }


    /** String key.  Used to lookup localized string inside
        the resource bundle data. */
    protected String key = null;

    /** Default string ... will used if: running in default Locale or a resource
        bundle cannot be found of if the key cannot be found inside the resource
        bundle.
     */
    protected String defaultString = null;

    /** Shared synchronization primitive */
    public static Object synchObject = new Object();

    /** Holds data from all loaded resource bundles. */
    public static Hashtable propBundleHashTable = new Hashtable(3);

    /** Arguments associated with the resource string */
    protected Object[] args = null;

    /** Has a warning been logged about the non existence of a resource file, anywhere? */
    private static boolean warned = false;
    
    /**
     * Construct a String object that contains the actual String to be localized.
     */
    public VWString(String aKey, String engString)
    {
        key = aKey;
        defaultString = engString;
    }

    /**
     * Construct a String object that contains the actual String to be localized.
     * @param aKey key string
     * @param engString default string
     * @param first parameter
     */
    public VWString(String aKey, String engString, Object first)
    {
        key = aKey;
        defaultString = engString;
        args = new Object[1];
        args[0] = first;
    }

    /**
     * Construct a String object that contains the actual String to be localized.
     * @param aKey key string
     * @param engString default string
     * @param first parameter
     * @param second parameter
     */
    public VWString(String aKey, String engString, Object first, Object second)
    {
        key = aKey;
        defaultString = engString;
        args = new Object[2];
        args[0] = first;
        args[1] = second;
    }

    /**
     * Construct a String object that contains the actual String to be localized.
     * @param aKey key string
     * @param engString default string
     * @param first parameter
     * @param second parameter
     * @param third parameter
     */
    public VWString(String aKey, String engString, Object first, Object second, Object third)
    {
        key = aKey;
        defaultString = engString;
        args = new Object[3];
        args[0] = first;
        args[1] = second;
        args[2] = third;
    }

    /**
     * Construct a String object that contains the actual String to be localized.
     * @param aKey key string
     * @param engString default string
     * @param arguments parameter
     */
    public VWString(String aKey, String engString, Object[] arguments)
    {
        key = aKey;
        defaultString = engString;
        args = arguments;
    }

    /**
     * This sucker does all the work of turning a key String into
     * a String from the current Locale.
     * @return Returns a String containing the original (localized) text for the String contained 
     * by this object
     */
    public String toString()
    {
        // Uses the constructor's arguments, which may be null; MessageFormat then leaves
        // placeholders such as {0} unsubstituted.
        return toString(args);
    }

    /**
     * This sucker does all the work of turning a key String into
     * a String from the current Locale.
     * @param arg1 Argument
     * @return Returns a text String of the original (localized) text for the String contained 
     * by this object with the arguments substituted into the String.
     */
    public String toString(Object arg1)
    {
        // This local array shadows the field, so arguments given to the constructor are ignored
        // for this call.
        Object[] args = new Object[1];
        args[0] = arg1;
        return toString(args);
    }

    /**
     * This sucker does all the work of turning a key String into
     * a String from the current Locale.
     * @param arg1 Argument
     * @param arg2 Argument
     * @return Returns a text String of the original (localized) text for the String contained 
     * by this object with the arguments substituted into the String.
     */
    public String toString(Object arg1, Object arg2)
    {
        Object[] args = new Object[2];
        args[0] = arg1;
        args[1] = arg2;
        return toString(args);
    }

    /**
     * This sucker does all the work of turning a key String into
     * a String from the current Locale.
     * @param arg1 Argument
     * @param arg2 Argument
     * @param arg3 Argument
     * @return Returns a text String of the original (localized) text for the String contained 
     * by this object with the arguments substituted into the String.
     */
    public String toString(Object arg1, Object arg2, Object arg3)
    {
        Object[] args = new Object[3];
        args[0] = arg1;
        args[1] = arg2;
        args[2] = arg3;
        return toString(args);
    }

    /**
     * This sucker does all the work of turning a key String into
     * a String from the current Locale.
     * @param args The set of arguments
     * @return The original text, in the current Locale
     */
    public String toString(Object[] args)
    {
        String result = null;

        try
        {
            // The bundle is looked up by the runtime class, so a subclass gets its own VWStrings
            // file before falling back to the shared one; any failure here leaves result null and
            // falls through to the default string.
            PropertyResourceBundle prb = getResourceBundle(this.getClass());
            result = prb.getString(key);
        }
        catch (Exception MissingResourceException)
        {
        }

        try
        {
            // A null result means the key or bundle was missing, so the constructor's default text
            // is formatted instead. If that default is also null, MessageFormat throws and the
            // catch returns null.
            if (result == null)
                result = defaultString;

            // Process arguments if any
            return MessageFormat.format(result, args);
        }
        catch (Exception e)
        {
            // MessageFormat rejects malformed patterns such as an unmatched brace. The raw default
            // is returned unformatted, even when the localized text was the pattern that failed.
            return defaultString;
        }
    }

    /**
     * Return the key part of this VWString used to identify
     * a string in a resource bundle.
     * @return The key String.
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Get raw string data from the localized
     * resource bundle (properties file).
     * @param theKey Key string
     * @return String Corresponding String for the passed in key.
     */
    public static String getStringFromKey(String theKey)
    {
        String result = null;

        try
        {
            // Only the shared VWString bundle is consulted, never a subclass bundle.
            PropertyResourceBundle prb = getResourceBundle(VWString.class);
            result = prb.getString(theKey);
        }
        catch (Exception MissingResourceException)
        {
        }

        // Callers get an empty string, never null, when the key or bundle is missing.
        if (result == null)
            result = "";

        return result;
    }

    /**
     * Returns the URL for the file associated with the resource bundle.
     * @param thisClass A Class
     * @return A URL object for the resource properties.
     */
    protected static URL getResourceURL(Class thisClass)
    {
        Locale locale = Locale.getDefault();

        URL choice;

        // Try to pick up the most "likely" resource file (at least in the US)
        // by looking for language and country first
        choice = thisClass.getResource("VWStrings_" + locale.getLanguage() + "_" + locale.getCountry());

        if (choice == null)
        {
            // Try looking for the language part only ... (for this class)
            choice = thisClass.getResource("VWStrings_" + locale.getLanguage());
        }

        if (choice == null)
        {
            // Try English
            choice = thisClass.getResource("VWStrings_en_US");
        }

        // Anything left?
        if (choice != null)
        {
            System.out.println("[INFO] Resource file for " + thisClass.getName() + " = " + choice.toString());
        }
        else
        {
            // The flag is static, so only the first missing file in the whole process is reported,
            // whatever class it was for.
            if (!warned)
            {
                System.out.println("[WARNING] " + thisClass.getName() + ":  Could not find resource file! Locale=" + locale);
                warned = true;
            }
        }

        return choice;
    }

    /**
     * Return a resource bundle for the specified class.
     * This object just acts as a wrapper around a hash table.
     * It uses the name of a class to find a *.properties file
     * from which the localized data can be extracted.  In addition
     * the Locale (which we derive from Locale.getDefault()) is used
     * to narrow down the particular properties file.
     * @param thisClass A Class
     * @return ResourceBundle for loaded resource
     */
    protected static PropertyResourceBundle getResourceBundle(Class thisClass) throws IOException
    {
        if (thisClass == null)
            return null;

        PropertyResourceBundle prb = null;
        String className;

        // Keep threads from doing the same file I/O and/or updating
        // the local data at the wrong time.
        synchronized (synchObject)
        {
            // Lookup, load and both cache writes run under one lock, so two threads never read the
            // same file or see a half-filled cache.
            className = thisClass.getName();

            // Check for the resource bundle in our cache ...
            prb = (PropertyResourceBundle) propBundleHashTable.get(className);
            // A bundle that failed to load is never cached, so every later call for that class
            // retries the file lookup and I/O.
            if (prb == null)
            {
                // Ok, find the *.properties
                boolean vwstring = false;
                URL choice = getResourceURL(thisClass);

                if (choice == null)
                {
                    // VWString has no further fallback; with choice null, prb stays null and
                    // callers hit a NullPointerException that their catch blocks absorb.
                    if (thisClass == VWString.class)
                        choice = null;
                    else
                    {
                        // Did not find VWStrings_'lang'_'country' for derived class ...
                        // Look for VWStrings ... (This is the home of all 'common' strings).
                        prb = (PropertyResourceBundle) propBundleHashTable.get(VWString.class.getName());
                        // This return happens inside the synchronized block, which releases the
                        // lock on exit.
                        if (prb != null)
                            return prb;

                        choice = getResourceURL(VWString.class);

                        // Also cache the loaded bundle under VWString's name.
                        vwstring = true;
                    }
                }

                InputStream in = null;

                if (choice != null)
                {
                    try
                    {
                        in = choice.openStream();
                        prb = new PropertyResourceBundle(in);

                        // The bundle is cached under the requesting class name even when it came
                        // from VWString's file, so later calls for that subclass skip the lookup.
                        propBundleHashTable.put(className, prb);

                        // This also fills the shared entry, so other subclasses without their own
                        // file find it at the check above.
                        if (vwstring)
                        {
                            propBundleHashTable.put(VWString.class.getName(), prb);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        try
                        {
                            if (in != null)
                                in.close();
                            in = null;
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }

        return prb;
    }
}
