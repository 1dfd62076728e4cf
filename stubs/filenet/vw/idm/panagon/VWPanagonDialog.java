/*
 * Stand-in for the browse, open and add dialogs of the document management system reached through
 * the WEB_WORKFLO and OPEN_CLIENT web applications, which is not available.
 */
package filenet.vw.idm.panagon;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Container;
import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * A browse/open dialog lists documents to pick one; an add dialog asks for the class and title of
 * a new document with the given contents and adds it, checked in.
 */
class VWPanagonDialog implements IVWIDMDialog
{
	private final VWPanagonDocument[] m_items;
	private final VWPanagonLibrary m_library;
	private final byte[] m_contents;
	private final String m_docClass;
	private final Hashtable m_propertyMap;
	private String m_title = "";
	private String m_buttonText = VWResource.s_ok;
	private String m_fileName = null;
	private IVWIDMItem m_selected = null;
	private JList m_list = null;
	private JComboBox m_classes = null;
	private JTextField m_name = null;

	/** A dialog to pick one of the documents. */
	VWPanagonDialog(VWPanagonDocument[] items)
	{
		this(items, null, null, null, null);
	}

	/** A dialog to add a document to the library. */
	VWPanagonDialog(VWPanagonLibrary library, byte[] contents, String docClass, Hashtable propertyMap)
	{
		this(null, library, contents, docClass, propertyMap);
	}

	private VWPanagonDialog(VWPanagonDocument[] items, VWPanagonLibrary library, byte[] contents, String docClass,
		Hashtable propertyMap)
	{
		m_items = items;
		m_library = library;
		m_contents = contents;
		m_docClass = docClass;
		m_propertyMap = propertyMap;
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public void setButtonText(String buttonText)
	{
		if (buttonText != null)
			m_buttonText = buttonText;
	}

	public void setButtonMnemonic(String buttonMnemonic) { }
	public void setButtonTooltip(String buttonToolTip) { }

	public void setFilename(String fileName) throws VWException
	{
		m_fileName = fileName;
	}

	public int showDialog(Container parent) throws VWException
	{
		JComponent input;
		if (m_items != null)
		{
			m_list = new JList(m_items);
			m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			input = new JScrollPane(m_list);
		}
		else
		{
			input = new JPanel(new GridLayout(2, 2, 4, 4));
			IVWIDMDocClass[] classes = m_library.docClasses();
			m_classes = new JComboBox(classes);
			for (int i = 0; i < classes.length; i++)
				if (classes[i].getName().equals(m_docClass))
					m_classes.setSelectedIndex(i);
			m_name = new JTextField(m_fileName == null ? "" : m_fileName);
			input.add(new JLabel(m_library.getLabel()));
			input.add(m_classes);
			input.add(new JLabel(VWResource.s_name));
			input.add(m_name);
		}
		if (JOptionPane.showOptionDialog(parent, input, m_title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
			new Object[] { m_buttonText.replace("&", ""), VWResource.s_cancel }, null) != 0)
			return 1;
		m_selected = (m_items != null) ? (IVWIDMItem) m_list.getSelectedValue() : add();
		return m_selected == null ? 1 : 0;
	}

	private IVWIDMItem add() throws VWException
	{
		if (m_name.getText().trim().length() == 0 || m_classes.getSelectedItem() == null)
			return null;
		Vector names = new Vector(), values = new Vector();
		names.add("DocumentTitle");
		values.add(m_name.getText().trim());
		for (Enumeration keys = m_propertyMap == null ? null : m_propertyMap.keys(); keys != null && keys.hasMoreElements();)
		{
			Object key = keys.nextElement();
			names.add(key);
			values.add(m_propertyMap.get(key));
		}
		return m_library.createDocumentFromStream(
			((IVWIDMDocClass) m_classes.getSelectedItem()).getName(), null, m_fileName,
			(String[]) names.toArray(new String[names.size()]), values.toArray(), null, null, null,
			new ByteArrayInputStream(m_contents == null ? new byte[0] : m_contents));
	}

	public IVWIDMItem getSelectedItem() { return m_selected; }

	/** The user is not asked for a check-out here. */
	public int getMode() { return 0; }
}
