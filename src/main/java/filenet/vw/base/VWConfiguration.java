/*
 * Loads one properties file at construction and answers lookups from it. The file is found through
 * openPropertiesFile, and any failure there falls back to a bundle of the same base name on the
 * classpath. getItemValue then looks up a key and prefers an application-specific variant over the
 * plain one.
 */
package filenet.vw.base;

import filenet.vw.api.VWException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class VWConfiguration {
	public static String _get_FILE_DATE()     {return "$Date:   25 Jan 2005 08:54:06  $";}
	public static String _get_FILE_AUTHOR()   {return "$Author:   mtester  $";}
	public static String _get_FILE_REVISION() {return "$Revision:   1.4  $";}

	private PropertyResourceBundle properties = null;
	private String basename = null;
	private static final String SEP = "/";	

	public VWConfiguration(String basename){  
		this.basename=basename;
		FileInputStream in=null;
		try {
			// openPropertiesFile receives the full file name, including the .properties suffix
			// added here.
			in=openPropertiesFile(basename+".properties");
			properties = new PropertyResourceBundle(in);
		}
		catch (Exception e) {
			// Reached on any exception from opening or parsing the file, including the VWException
			// for a missing file. getBundle throws MissingResourceException if the classpath also
			// lacks it.
			properties = (PropertyResourceBundle)ResourceBundle.getBundle(basename); // try to find the basename.properties inside the classpath
		}
		finally {
			// The bundle has already read the stream in its constructor, so closing it here loses
			// nothing; close failures are ignored.
			if(in!=null){
				try{in.close();}catch (Exception e1){}
			}
		}
	}

	
	private FileInputStream openPropertiesFile(String basename) throws Exception{
		String fnProp=System.getProperty("filenet.eprocessconfig");
		// When the filenet.eprocessconfig system property is set, it names the file itself and the
		// three directory searches are skipped.
		if(fnProp==null || fnProp.length()<=0) {
			File  curdir  = new File(System.getProperty("user.dir"), basename);
			File  homedir = new File(System.getProperty("user.home"), basename);
			File  javadir = new File(System.getProperty("java.home"), basename);
			try {
				// The search order is working directory, then user home, then the Java
				// installation directory, and the first readable file wins.
				if (curdir.canRead())		return new FileInputStream(curdir);
				else if (homedir.canRead())	return new FileInputStream(homedir);
				else if (javadir.canRead())	return new FileInputStream(javadir);
				else						throw new VWException("filenet.vw.base.vwconfigration.openprb1",
                                                                  "Cannot locate or cannot read configuration file {0}.",
                                                                  basename);
			}
			catch (IOException e){throw new VWException("filenet.vw.base.vwconfigration.openprb1",
                                                        "Cannot locate or cannot read configuration file {0}.",
                                                        basename);}
		}
		else{
			File fnPath=new File(fnProp);
			try {return new FileInputStream(fnPath);}
			catch (IOException e){throw new VWException("filenet.vw.base.vwconfigration.openprb1",
                                                        "Cannot locate or cannot read configuration file {0}.",
                                                        basename);}
		}
	}
	
	public String getItemValue(String item,String appId) throws VWException{
		String pName=item;
		// Example: item "server" with appId "app1" is looked up as "server/app1" first, then as
		// plain "server". A null or empty appId looks up only "server".
		if(appId!=null && appId.length()>0){
			pName+=SEP+appId;
		}
		String value=null;
		try {value = properties.getString(pName); } // first try to get item within an application environment
		catch (MissingResourceException m1){
			try {value=properties.getString(item);} // try to find the application item
			catch (MissingResourceException m2) {throw new VWException("filenet.vw.base.vwconfigration.getItemValue",
                                                                       "No value was found for item {0} in configuration file {1}.",
                                                                       item,
                                                                       basename);}
		}
		return value;
	}
}
