/*
 * Lists workflow links in a table with Add, Edit and Remove buttons and turns each button into
 * changes on the link store and the table model. One of the two public init overloads must run
 * first. It records the document class or document the links belong to, then builds the table and
 * buttons in the private init. Edit and Remove act on the single selected row, and the selection
 * listener keeps those two buttons enabled only while a row is selected. showLinkDialog opens the
 * property dialog that fits the link type and creates the link the user entered. The table model
 * changes only after the store call returns.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists workflow links with buttons to add, edit and remove them. The link type says what the
 * links belong to: 1 a document class, 2 a document, 3 a workflow definition (links of any
 * document or class to it).
 */
class VWLinkerTablePanel extends JPanel implements ActionListener, ListSelectionListener
{
	private Frame			m_parentFrame	= null;
	/**
	 * Source of the rows and of the library the property dialogs are given.
	 */
	private IVWLinkerTable	m_tableModel	= null;
	private VWTable			m_table			= null;
	/**
	 * 1 document class, 2 document, 3 workflow definition; decides which dialog showLinkDialog
	 * opens and what the link is created on.
	 */
	private int				m_nLinkType		= -1;
	/**
	 * The init overloads set only one of m_docClass and m_document; Add starts enabled when either
	 * is set.
	 */
	private IVWIDMDocClass	m_docClass		= null;
	private IVWIDMDocument	m_document		= null;

	private JButton m_addButton		= new JButton(VWResource.Add);
	private JButton m_editButton	= new JButton(VWResource.Edit);
	private JButton m_removeButton	= new JButton(VWResource.Remove);

	/**
	 * Records the class before the shared init, so that init can already see it when it sets the
	 * Add button.
	 */
	public void init(Frame parentFrame, IVWIDMDocClass docClass, IVWLinkerTable tableModel, int linkType)
	{
		m_docClass = docClass;
		init(parentFrame, tableModel, linkType);
	}

	public void init(Frame parentFrame, IVWIDMDocument document, IVWLinkerTable tableModel, int linkType)
	{
		m_document = document;
		init(parentFrame, tableModel, linkType);
	}

	/**
	 * Add is usable only while a class is set; passing null disables it.
	 */
	public void setDocClass(IVWIDMDocClass docClass)
	{
		m_docClass = docClass;
		m_addButton.setEnabled(docClass != null);
	}

	/**
	 * Disables the buttons that work on the selected link.
	 */
	public void disableLinkButtons()
	{
		// Clearing the selection may also fire valueChanged; setting the buttons here covers the
		// case where nothing was selected and no event fires.
		m_table.clearSelection();
		m_editButton.setEnabled(false);
		m_removeButton.setEnabled(false);
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == m_addButton)
			performAdd();
		else if (source == m_editButton)
			performEdit();
		else if (source == m_removeButton)
			performRemove();
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// getSelectedRow is -1 when no row is selected.
		boolean bSelected = m_table.getSelectedRow() >= 0;
		m_editButton.setEnabled(bSelected);
		m_removeButton.setEnabled(bSelected);
	}

	private void init(Frame parentFrame, IVWLinkerTable tableModel, int linkType)
	{
		m_parentFrame = parentFrame;
		m_tableModel = tableModel;
		m_nLinkType = linkType;

		setLayout(new BorderLayout());
		m_table = new VWTable(m_tableModel.getDefaultTableModel());
		// Single selection because Edit and Remove act on getSelectedRow alone.
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getSelectionModel().addListSelectionListener(this);
		m_table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				// A double-click acts like Edit, but only when a row is selected.
				if (e.getClickCount() == 2 && m_table.getSelectedRow() >= 0)
					performEdit();
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(m_addButton);
		buttonPanel.add(m_editButton);
		buttonPanel.add(m_removeButton);
		m_addButton.addActionListener(this);
		m_editButton.addActionListener(this);
		m_removeButton.addActionListener(this);
		add(buttonPanel, BorderLayout.SOUTH);

		// Computed here, after the public overload has set m_docClass or m_document.
		m_addButton.setEnabled(m_docClass != null || m_document != null);
		disableLinkButtons();
	}

	private void performAdd()
	{
		try
		{
			// A null link means the user cancelled, so nothing is added.
			IVWIDMLink link = showLinkDialog(null);
			if (link != null)
				m_tableModel.addLink(link);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			showError(ex.getLocalizedMessage());
		}
	}

	/**
	 * A link is changed by creating the new one and then deleting the old one.
	 */
	private void performEdit()
	{
		// Reached only with a selection: the Edit button is enabled only then, and the
		// double-click checks for one.
		int row = m_table.getSelectedRow();
		IVWIDMLink oldLink = null;
		try
		{
			oldLink = m_tableModel.getLink(row);
			IVWIDMLink newLink = showLinkDialog(oldLink);
			if (newLink == null)
				return;
			// The new link already exists at this point. If delete fails, the catch runs and the
			// table keeps its old row.
			oldLink.delete();
			m_tableModel.removeRow(row);
			m_tableModel.addLink(newLink);
			disableLinkButtons();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// oldLink is still null when getLink itself failed, so the message then names no link.
			showError(VWResource.CanNotModifyLink.toString(oldLink != null ? oldLink.getName() : ""));
		}
	}

	private void performRemove()
	{
		int row = m_table.getSelectedRow();
		IVWIDMLink link = null;
		try
		{
			link = m_tableModel.getLink(row);
			// Only a Yes answer goes on to delete; No or closing the dialog returns with nothing
			// changed.
			if (JOptionPane.showConfirmDialog(m_parentFrame, VWResource.ConfirmDeleteLink.toString(link.getName()),
					VWResource.ApplicationTitle, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
			// The store delete comes first; the row is removed only if it succeeds.
			link.delete();
			m_tableModel.removeRow(row);
			disableLinkButtons();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			showError(VWResource.CanNotDeleteLink.toString(link != null ? link.getName() : ""));
		}
	}

	/**
	 * Shows the link property dialog for a new link (link null) or for the given link, and
	 * creates the link the user entered.
	 * @return the new link, or null when the user cancelled
	 */
	private IVWIDMLink showLinkDialog(IVWIDMLink link) throws Exception
	{
		// For type 3, m_document is the workflow definition. Its label becomes the title of each
		// link created here, and the link's own class or document must be found.
		if (m_nLinkType == 3)
		{
			VWLinkerWFPropertyDialog dialog = new VWLinkerWFPropertyDialog(m_parentFrame);
			if (link == null)
				dialog.init(m_tableModel.getLibrary(), m_document);
			else
				dialog.init(m_tableModel.getLibrary(), m_document, link);
			dialog.setVisible(true);
			if (dialog.getReturnStatus() != VWLinkerDocPropertyDialog.STATUS_OK)
				return null;
			// the dialog lets the user pick the class or document of a new link only; a changed link keeps its own
			IVWIDMDocClass docClass = (link == null) ? dialog.getDocClass() : null;
			// For a changed link whose getLinkType is 0, the class is matched by name among the
			// library's classes. For other links this array is empty, and docClass stays as set
			// above.
			IVWIDMDocClass[] classes = (link != null && link.getLinkType() == 0) ? m_tableModel.getLibrary().docClasses() : new IVWIDMDocClass[0];
			for (int i = 0; i < classes.length; i++)
				if (classes[i].getName().equals(link.getDocumentClass()))
					docClass = classes[i];
			// Dialog link type 1 creates the link on the class chosen above; any other value
			// creates it on a document.
			if (dialog.getLinkType() == 1)
				return docClass.createWorkflowLink(dialog.getLinkName(), dialog.getWorkflowSubject(),
						dialog.getWfDefDocId(), m_document.getLabel(), dialog.getLaunchType(), dialog.getLaunchCondition());
			// The document is the one picked in the dialog for a new link, or, for a changed link,
			// the one its document id names.
			IVWIDMDocument document = (link == null) ? dialog.getDocument() : m_tableModel.getLibrary().getDocument(link.getDocumentId());
			return document.createWorkflowLink(dialog.getLinkName(), dialog.getWorkflowSubject(),
					dialog.getWfDefDocId(), m_document.getLabel(), dialog.getLaunchType(), dialog.getLaunchCondition());
		}

		// Types 1 and 2 share one dialog type. It is initialised with the class for type 1 and
		// with the document otherwise.
		VWLinkerDocPropertyDialog dialog = new VWLinkerDocPropertyDialog(m_parentFrame);
		if (m_nLinkType == 1)
		{
			if (link == null)
				dialog.init(m_tableModel.getLibrary(), m_docClass);
			else
				dialog.init(m_tableModel.getLibrary(), m_docClass, link);
		}
		else if (link == null)
			dialog.init(m_tableModel.getLibrary(), m_document);
		else
			dialog.init(m_tableModel.getLibrary(), m_document, link);
		dialog.setVisible(true);
		if (dialog.getReturnStatus() != VWLinkerDocPropertyDialog.STATUS_OK)
			return null;
		// For types 1 and 2 the title comes from the dialog.
		if (m_nLinkType == 1)
			return m_docClass.createWorkflowLink(dialog.getLinkName(), dialog.getWorkflowSubject(), dialog.getWfDefDocId(),
					dialog.getWorkflowTitle(), dialog.getLaunchType(), dialog.getLaunchCondition());
		return m_document.createWorkflowLink(dialog.getLinkName(), dialog.getWorkflowSubject(), dialog.getWfDefDocId(),
				dialog.getWorkflowTitle(), dialog.getLaunchType(), dialog.getLaunchCondition());
	}

	private void showError(String message)
	{
		JOptionPane.showMessageDialog(m_parentFrame, message, VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
	}
}
