package filenet.vw.toolkit.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * This class provides a filter to aid in selecting specific type
 * of files from a selection list. 
 */
public class VWFileFilter extends FileFilter implements FilenameFilter
{
	private String m_fileExtension = null;
	
	public VWFileFilter(String fileExtension)
	{
		m_fileExtension = fileExtension;
	}
	
	public boolean accept(File dir, String name)
	{
		// Only the file name is lower-cased, so the extension must be given in lower case to
		// match.
		return (name.toLowerCase(Locale.ENGLISH).endsWith(m_fileExtension));
	}
	
	public boolean accept(File file)
	{
		// Directories always pass so that a chooser can still browse into them. This check is
		// case-sensitive, unlike the one above.
		return (file.isDirectory() || file.getAbsolutePath().endsWith(m_fileExtension));
	}
	
	public String getDescription()
	{
		return "*" + m_fileExtension;
	}
}
