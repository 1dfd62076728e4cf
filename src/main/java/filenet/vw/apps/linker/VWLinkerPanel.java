/*
 * Shows the workflow links of one item (the document classes of a library, a document, or a
 * workflow definition) and lets the user browse for another item. init builds the layout: a link
 * type combo box and Browse button on top, the links in the center, and an instruction line at the
 * bottom. When the session names a library, init opens that library's links right away. The combo
 * box index plus one is the link type. Both the startup path and the Browse path through
 * performSelect end in showLinks, which replaces the center panel. Failures on either path are
 * logged and shown in an error dialog instead of being thrown.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The main panel of the linker. It shows the links of the item named by the session properties
 * library, docId and linkType (1 the document classes of the library, 2 a document, 3 a workflow
 * definition), and lets the user browse for another item.
 */
public class VWLinkerPanel extends JPanel implements ActionListener
{
	/**
	 * Link type numbers; each equals the combo box index plus one, so their order must match the
	 * items added in init.
	 */
	private static final int DOCUMENT_CLASS = 1;
	private static final int DOCUMENT = 2;
	private static final int WORKFLOW_DEFINITION = 3;

	/**
	 * Owner of the dialogs opened here; it stays null if the lookup in init fails.
	 */
	private Frame		m_parentFrame		= null;
	private JComboBox	m_linkTypeComboBox	= null;
	private JButton		m_selectButton		= null;
	private JLabel		m_instructionLabel	= null;
	/**
	 * Holds the one link panel of the current item; showLinks empties it before adding the next.
	 */
	private JPanel		m_linksPanel		= null;

	/**
	 * Must run before the panel is used, since the fields read by the listeners and
	 * updateInstruction are created here.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			// Dialogs are parented to the session's container when it has one, otherwise to the
			// frame that holds this panel.
			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(sessionInfo.getParentContainer() != null ? sessionInfo.getParentContainer() : this);
			setLayout(new BorderLayout(4, 4));

			JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			topPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.SelectLinkType)));
			m_linkTypeComboBox = new JComboBox(new String[] { VWResource.DocumentClassLink, VWResource.DocumentLink, VWResource.WorkflowLinks });
			m_linkTypeComboBox.addActionListener(this);
			topPanel.add(m_linkTypeComboBox);
			m_selectButton = new JButton(VWResource.Browse);
			m_selectButton.addActionListener(this);
			topPanel.add(m_selectButton);
			add(topPanel, BorderLayout.NORTH);

			m_linksPanel = new JPanel(new BorderLayout());
			add(m_linksPanel, BorderLayout.CENTER);

			m_instructionLabel = new JLabel();
			add(m_instructionLabel, BorderLayout.SOUTH);
			// Called only after both the label and the combo box exist, since it reads both.
			updateInstruction();

			// Without a library property the panel starts with no links and waits for Browse.
			String libraryName = sessionInfo.getProperty("library");
			if (libraryName != null)
			{
				IVWIDMLibrary library = VWIDMBaseFactory.instance().getIDMLibrary(libraryName);
				String docId = sessionInfo.getProperty("docId");
				IVWIDMDocument document = (docId != null) ? library.getDocument(docId) : null;
				String linkType = sessionInfo.getProperty("linkType");
				// An explicit linkType wins; otherwise no docId gives 1, a workflow definition
				// document gives 3, and any other document gives 2. For example, a docId naming a
				// workflow definition with no linkType opens type 3.
				if (linkType != null)
					showLinks(library, Integer.parseInt(linkType), document);
				else
					showLinks(library, (document == null) ? DOCUMENT_CLASS : document.isWorkflowDefinition() ? WORKFLOW_DEFINITION : DOCUMENT, document);
			}
		}
		catch (Exception ex)
		{
			// A linkType property that is not a number also ends here, through the
			// NumberFormatException of parseInt; whatever was built before the failure stays.
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Empties the panel of its components; the fields still refer to them.
	 */
	public void destroy()
	{
		removeAll();
	}

	public void actionPerformed(ActionEvent event)
	{
		// A new combo box choice only changes the instruction; links are reloaded only after
		// Browse.
		if (event.getSource() == m_selectButton)
			performSelect();
		else if (event.getSource() == m_linkTypeComboBox)
			updateInstruction();
	}

	private void updateInstruction()
	{
		// Link types 2 and 3 share the document instruction.
		m_instructionLabel.setText(getSelectedLinkType() == DOCUMENT_CLASS ? VWResource.InstDocumentClassPane : VWResource.InstDocumentPane);
	}

	private int getSelectedLinkType()
	{
		// Index 0 gives DOCUMENT_CLASS, 1 DOCUMENT and 2 WORKFLOW_DEFINITION.
		return m_linkTypeComboBox.getSelectedIndex() + 1;
	}

	/**
	 * Browses for the item whose links are shown: a document, any item of the library whose
	 * document classes are shown, or a workflow definition.
	 */
	private void performSelect()
	{
		try
		{
			int linkType = getSelectedLinkType();
			IVWIDMFactory factory = VWIDMBaseFactory.instance();
			// Workflow definitions get their own browse dialog; the other two types use the
			// general browse dialog with the argument 1 as it stands.
			IVWIDMDialog dialog = (linkType == WORKFLOW_DEFINITION)
				? factory.getWFDefBrowseDialogForLink(null, VWResource.Select, null)
				: factory.getBrowseDialog(null, 1, VWResource.Select, null);
			dialog.setTitle(linkType == DOCUMENT_CLASS ? VWResource.SelectDocumentClass : VWResource.SelectADocument);
			// Any status other than 0 ends the selection with nothing changed.
			if (dialog.showDialog(m_parentFrame) != 0)
				return;
			IVWIDMItem item = dialog.getSelectedItem();
			if (item == null)
			{
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.DocumentIsNotSelected, VWResource.ApplicationTitle, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// For document classes only the item's library is used. For the other types the item
			// is cast to a document, and a failed cast lands in the catch.
			showLinks(factory.getIDMLibrary(item.getLibraryId()), linkType, (linkType == DOCUMENT_CLASS) ? null : (IVWIDMDocument)item);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the links of the document or, for link type 1, of the library's document classes.
	 */
	private void showLinks(IVWIDMLibrary library, int linkType, IVWIDMDocument document) throws Exception
	{
		// Checked before anything changes, so an unsupported library leaves the shown links and
		// combo box as they were.
		if (!library.hasWorkflowLinkSupport())
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.LibDoesNotSupportWFLink.toString(library.getLabel()),
				VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
			return;
		}

		JPanel linkPanel = null;
		if (linkType == DOCUMENT_CLASS)
			linkPanel = new VWDocumentClassLinkPanel(m_parentFrame, library);
		else
			linkPanel = new VWDocumentLinkPanel(m_parentFrame, library, linkType, document);

		// The listener is detached while the selection is set, so this change fires no action; the
		// instruction is then updated directly.
		m_linkTypeComboBox.removeActionListener(this);
		m_linkTypeComboBox.setSelectedIndex(linkType - 1);
		m_linkTypeComboBox.addActionListener(this);
		updateInstruction();

		// revalidate and repaint are needed because the component tree changes after the panel may
		// already be on screen.
		m_linksPanel.removeAll();
		m_linksPanel.add(linkPanel, BorderLayout.CENTER);
		m_linksPanel.revalidate();
		m_linksPanel.repaint();
	}
}
