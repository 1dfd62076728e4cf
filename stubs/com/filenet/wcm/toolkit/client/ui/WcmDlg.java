/*
 * Stand-in for the content repository UI toolkit (com.filenet.wcm.toolkit.client.ui), which is not
 * available: plain Swing dialogs over the repository stand-in (com.filenet.wcm.api).
 */
package com.filenet.wcm.toolkit.client.ui;

import com.filenet.wcm.api.BaseObject;
import com.filenet.wcm.api.ClassDescription;
import com.filenet.wcm.api.CustomObject;
import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Folder;
import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.ObjectStore;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.StoredSearch;
import com.filenet.wcm.api.TransportInputStream;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The repository dialog: browse (pick an item from the tree), add (file new content as a
 * document in a chosen folder) or check in (make the content the new version of a checked-out
 * document). showDialog returns 0 when the user confirmed, 1 otherwise.
 */
public class WcmDlg
{
	static final int BROWSE = 0;
	static final int ADD = 1;
	static final int CHECKIN = 2;

	private int m_kind;
	private WcmDlgItem m_scope;
	private WcmDlgItem m_start;
	private String m_buttonText;
	private int[] m_filterTypes = new int[0];
	private String m_docClass = null;
	private boolean m_chooseVersion = false;
	// 1 single item, 2 open (with the check-out choice), 5 several items
	private int m_browseMode = 1;
	private String m_title = null;
	private String m_filename = null;
	private String m_mimeType = null;
	private String m_mnemonic = null;
	private String m_tooltip = null;
	private InputStream m_content = null;
	private Properties m_properties = null;
	private Document m_document = null;

	private WcmDlgItem m_selected = null;
	private int m_selectedMode = 0;

	WcmDlg(int kind, WcmDlgItem scope, WcmDlgItem start, String buttonText)
	{
		m_kind = kind;
		m_scope = scope;
		m_start = start;
		m_buttonText = buttonText;
	}

	void setFilter(int[] filterTypes, String docClass, boolean chooseVersion)
	{
		m_filterTypes = filterTypes;
		m_docClass = docClass;
		m_chooseVersion = chooseVersion;
	}

	void setContent(InputStream content, Properties properties)
	{
		m_content = content;
		m_properties = properties;
	}

	void setDocument(Document document)
	{
		m_document = document;
	}

	public void setBrowseMode(int browseMode)
	{
		m_browseMode = browseMode;
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public void setFilename(String filename)
	{
		m_filename = filename;
	}

	public void setMimeType(String mimeType)
	{
		m_mimeType = mimeType;
	}

	public void setButtonMnemonic(String mnemonic)
	{
		m_mnemonic = mnemonic;
	}

	public void setButtonTooltip(String tooltip)
	{
		m_tooltip = tooltip;
	}

	public WcmDlgItem getSelectedItem()
	{
		return m_selected;
	}

	/**
	 * @return 1 when the user asked to check the opened document out, else 0.
	 */
	public int getSelectedMode()
	{
		return m_selectedMode;
	}

	/**
	 * @return whether the item passes the filter: its type is listed (1160 stands for workflow
	 *         definitions) and a document is of the filter class.
	 */
	boolean accepts(WcmDlgItem item)
	{
		BaseObject obj = item.getObject();
		int type = obj instanceof StoredSearch ? -100 : obj instanceof Document ? 1
			: obj instanceof Folder ? 2 : obj instanceof CustomObject ? 15 : 0;
		for (int i = 0; i < m_filterTypes.length; i++)
		{
			if (type == 1 && m_filterTypes[i] == 1160)
				return isOfClass(obj, "WorkflowDefinition");
			if (type == m_filterTypes[i])
				return type != 1 || m_docClass == null || isOfClass(obj, m_docClass);
		}
		return false;
	}

	private static boolean isOfClass(BaseObject obj, String docClass)
	{
		ClassDescription cls = (ClassDescription) ((Property) ((Document) obj).getProperties(
			new String[] { "ClassDescription" }).get(0)).getValue();
		return docClass.equalsIgnoreCase(cls.getId())
			|| docClass.equalsIgnoreCase(cls.getPropertyStringValue("SymbolicName"));
	}

	/**
	 * @return the children shown under an item: containers always, the others when they pass the
	 *         filter; the add dialog shows folders only.
	 */
	List shownChildren(WcmDlgItem item)
	{
		List res = new ArrayList();
		List children = item.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			WcmDlgItem child = (WcmDlgItem) children.get(i);
			BaseObject obj = child.getObject();
			boolean show = obj instanceof ObjectStore || obj instanceof Folder;
			if (m_kind == BROWSE && !show)
				show = obj instanceof StoredSearch ? (accepts(child) || acceptsDocuments()) : accepts(child);
			if (show)
				res.add(child);
		}
		return res;
	}

	private boolean acceptsDocuments()
	{
		for (int i = 0; i < m_filterTypes.length; i++)
			if (m_filterTypes[i] == 1 || m_filterTypes[i] == 1160)
				return true;
		return false;
	}

	public int showDialog(Container parent)
	{
		Window owner = parent == null ? null : parent instanceof Window ? (Window) parent
			: SwingUtilities.getWindowAncestor(parent);
		final JDialog dlg = new JDialog(owner, m_title != null ? m_title
			: m_kind == ADD ? "Add Document" : m_kind == CHECKIN ? "Check In" : "Browse");
		dlg.setModal(true);
		final int[] result = { 1 };
		if (m_scope != null)
			m_scope.clearContents();
		final JTree tree = m_kind == CHECKIN ? null : new JTree(new Model(this));
		final JTextField title = new JTextField(m_filename == null ? "" : m_filename, 30);
		final JCheckBox checkout = new JCheckBox("Check out");
		final JComboBox version = new JComboBox(new String[] { "Current version", "Released version" });
		JPanel fields = new JPanel(new GridLayout(0, 1));
		if (tree != null)
		{
			tree.setRootVisible(m_scope.getObject() != null);
			tree.getSelectionModel().setSelectionMode(m_browseMode == 5
				? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.addTreeWillExpandListener(new TreeWillExpandListener() {
				public void treeWillExpand(TreeExpansionEvent e)
				{
					((WcmDlgItem) e.getPath().getLastPathComponent()).clearContents();
					if (tree.hasBeenExpanded(e.getPath()))
						((Model) tree.getModel()).changed(e.getPath());
				}

				public void treeWillCollapse(TreeExpansionEvent e)
				{
				}
			});
			// the add dialog starts on the folder of its start item
			WcmDlgItem start = m_start;
			while (m_kind == ADD && start != null && folderOf(start) == null)
				start = start.getParent();
			if (start != null)
				tree.setSelectionPath(pathTo(start));
			JScrollPane scroll = new JScrollPane(tree);
			scroll.setPreferredSize(new java.awt.Dimension(400, 300));
			dlg.getContentPane().add(scroll, BorderLayout.CENTER);
		}
		if (m_kind != BROWSE)
		{
			fields.add(new JLabel(m_kind == ADD ? "Document title:" : "Check in " + m_document.getName()
				+ (m_filename == null ? "" : " from " + m_filename)));
			if (m_kind == ADD)
				fields.add(title);
		}
		if (m_kind == BROWSE && m_browseMode == 2)
			fields.add(checkout);
		if (m_kind == BROWSE && m_chooseVersion)
			fields.add(version);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (m_kind == ADD)
		{
			JButton newFolder = new JButton("New Folder...");
			newFolder.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						addFolder(dlg, tree);
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(dlg, ex.getMessage(), "New Folder", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			buttons.add(newFolder);
		}
		String text = m_buttonText == null ? "OK" : m_buttonText.replaceAll("&", "");
		final JButton ok = new JButton(text);
		if (m_mnemonic != null && m_mnemonic.length() > 0)
			ok.setMnemonic(m_mnemonic.charAt(0));
		ok.setToolTipText(m_tooltip);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					WcmDlgItem item = tree == null || tree.getSelectionPath() == null ? null
						: (WcmDlgItem) tree.getSelectionPath().getLastPathComponent();
					if (m_kind == BROWSE)
					{
						if (item == null || !accepts(item))
							return;
						item.setVersionChoice(m_chooseVersion ? (version.getSelectedIndex() == 0 ? 2 : 1) : 3);
						m_selectedMode = checkout.isSelected() ? 1 : 0;
						m_selected = item;
					}
					else if (m_kind == ADD)
					{
						if (folderOf(item) == null || title.getText().trim().length() == 0)
							return;
						m_selected = add(item, title.getText().trim());
					}
					else
						checkin();
					result[0] = 0;
					dlg.dispose();
				}
				catch (Exception ex)
				{
					JOptionPane.showMessageDialog(dlg, ex.getMessage(), dlg.getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		if (tree != null)
		{
			TreeSelectionListener enabler = new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e)
				{
					WcmDlgItem item = tree.getSelectionPath() == null ? null
						: (WcmDlgItem) tree.getSelectionPath().getLastPathComponent();
					ok.setEnabled(m_kind == BROWSE ? item != null && accepts(item) : folderOf(item) != null);
				}
			};
			enabler.valueChanged(null);
			tree.addTreeSelectionListener(enabler);
		}
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				dlg.dispose();
			}
		});
		buttons.add(ok);
		buttons.add(cancel);
		JPanel south = new JPanel(new BorderLayout());
		south.add(fields, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		dlg.getContentPane().add(south, BorderLayout.SOUTH);
		dlg.getRootPane().setDefaultButton(ok);
		dlg.pack();
		dlg.setLocationRelativeTo(owner);
		dlg.setVisible(true);
		return result[0];
	}

	private TreePath pathTo(WcmDlgItem item)
	{
		List path = new ArrayList();
		for (WcmDlgItem i = item; i != null; i = i.getParent())
		{
			path.add(0, i);
			if (i == m_scope)
				return new TreePath(path.toArray());
		}
		return null;
	}

	/**
	 * Files the content as a new document of the dialog's class in the folder, checked in.
	 */
	private WcmDlgItem add(WcmDlgItem folderItem, String docTitle) throws Exception
	{
		Folder folder = folderOf(folderItem);
		ObjectStore store = ObjectFactory.getObjectStore(folder.getObjectStoreId(), folderItem.getSession());
		Properties props = ObjectFactory.getProperties();
		if (m_properties != null)
			props.addAll(m_properties);
		Property prop = ObjectFactory.getProperty("DocumentTitle");
		prop.setValue(docTitle);
		props.add(prop);
		if (m_mimeType != null)
		{
			prop = ObjectFactory.getProperty("MimeType");
			prop.setValue(m_mimeType);
			props.add(prop);
		}
		Document doc = (Document) store.createObject(m_docClass, props, null);
		TransportInputStream in = new TransportInputStream(m_content);
		in.setMimeType(m_mimeType);
		in.setFilename(m_filename == null ? docTitle : m_filename);
		doc.setContent(in, true, false);
		doc.file(folder, true);
		folderItem.clearContents();
		return folderItem.getChildById(doc.getId());
	}

	private void addFolder(JDialog dlg, JTree tree)
	{
		TreePath path = tree.getSelectionPath();
		WcmDlgItem item = path == null ? null : (WcmDlgItem) path.getLastPathComponent();
		if (folderOf(item) == null)
			return;
		String name = JOptionPane.showInputDialog(dlg, "Folder name:");
		if (name == null || name.trim().length() == 0)
			return;
		Folder parent = folderOf(item);
		Properties props = ObjectFactory.getProperties();
		Property prop = ObjectFactory.getProperty("FolderName");
		prop.setValue(name.trim());
		props.add(prop);
		prop = ObjectFactory.getProperty("Parent");
		prop.setValue(parent);
		props.add(prop);
		ObjectFactory.getObjectStore(parent.getObjectStoreId(), item.getSession()).createObject("Folder", props, null);
		item.clearContents();
		tree.setModel(new Model(this));
		tree.setSelectionPath(pathTo(item));
	}

	/**
	 * @return the folder of a folder item, the root folder of an object store item, else null.
	 */
	private static Folder folderOf(WcmDlgItem item)
	{
		BaseObject obj = item == null ? null : item.getObject();
		return obj instanceof ObjectStore ? ((ObjectStore) obj).getRootFolder()
			: obj instanceof Folder ? (Folder) obj : null;
	}

	/**
	 * Checks the reservation in, with the dialog's content when it has some.
	 */
	private void checkin()
	{
		Document reservation = m_document.getReservation();
		if (reservation == null)
			throw new IllegalStateException("The document " + m_document.getName() + " is not checked out.");
		if (m_content == null)
		{
			reservation.checkin(false);
			return;
		}
		TransportInputStream in = new TransportInputStream(m_content);
		in.setMimeType(m_mimeType != null ? m_mimeType : reservation.getPropertyStringValue("MimeType"));
		in.setFilename(m_filename != null ? m_filename : reservation.getFilename());
		reservation.setContent(in, true, false);
	}

	/**
	 * The tree of a dialog, read from the repository as it is expanded.
	 */
	private static class Model implements TreeModel
	{
		private WcmDlg m_dlg;
		private List m_listeners = new ArrayList();

		Model(WcmDlg dlg)
		{
			m_dlg = dlg;
		}

		public Object getRoot()
		{
			return m_dlg.m_scope;
		}

		public Object getChild(Object parent, int index)
		{
			return m_dlg.shownChildren((WcmDlgItem) parent).get(index);
		}

		public int getChildCount(Object parent)
		{
			return isLeaf(parent) ? 0 : m_dlg.shownChildren((WcmDlgItem) parent).size();
		}

		public boolean isLeaf(Object node)
		{
			return !((WcmDlgItem) node).isContainer();
		}

		public int getIndexOfChild(Object parent, Object child)
		{
			return m_dlg.shownChildren((WcmDlgItem) parent).indexOf(child);
		}

		public void valueForPathChanged(TreePath path, Object newValue)
		{
		}

		public void addTreeModelListener(TreeModelListener l)
		{
			m_listeners.add(l);
		}

		public void removeTreeModelListener(TreeModelListener l)
		{
			m_listeners.remove(l);
		}

		/**
		 * Tells the tree that the children under the path are to be read again.
		 */
		void changed(TreePath path)
		{
			TreeModelEvent e = new TreeModelEvent(this, path);
			for (int i = 0; i < m_listeners.size(); i++)
				((TreeModelListener) m_listeners.get(i)).treeStructureChanged(e);
		}
	}
}
