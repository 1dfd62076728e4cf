package filenet.vw.toolkit.utils.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user pick a file and gives it back as a file URL (for URL attachments).
 */
public class VWFileURLDialog
{
	private Component m_owner = null;
	private JFileChooser m_chooser = new JFileChooser();

	public VWFileURLDialog(Frame owner)
	{
		m_owner = owner;
	}

	public VWFileURLDialog(Dialog owner)
	{
		m_owner = owner;
	}

	/**
	 * Returns 0 when a file was chosen, else a non-zero value.
	 */
	public int showDialog(Component parent)
	{
		return m_chooser.showOpenDialog(parent != null ? parent : m_owner);
	}

	public String getSelectedFile()
	{
		File file = m_chooser.getSelectedFile();
		return file == null ? null : file.toURI().toString();
	}
}
