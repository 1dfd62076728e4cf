/*
 * Modal dialog for creating or editing a link between a workflow definition and either a single
 * document (link type 2) or a document class (link type 1). The caller first calls one of the four
 * public init overloads. Each sets the link type and the launch-type list, builds the controls
 * through the private init, and for an existing link then copies the link's values in through
 * setupLink. The user picks a workflow definition with the browse dialog, chooses a version, sets
 * the launch type and edits a launch condition in a child dialog. OK validates the fields and
 * records STATUS_OK, and the caller reads the getters once the dialog is hidden.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The dialog class to edit a link.
 */
public class VWLinkerDocPropertyDialog extends VWModalDialog implements
        ActionListener {
    /**
     * Values stored in m_retStatus; STATUS_OK is also compared against the child launch-property
     * dialog's return status.
     */
    protected static final int STATUS_OK = 0;
    protected static final int STATUS_CANCEL = 1;

    /**
     * Shows the document label for a type 2 link and the document class name otherwise, filled in
     * createMiddlePanel.
     */
    protected JLabel m_docClassNameLabel = new JLabel();
    /**
     * Read-only here; only setupLink or a successful browse puts text in it, and performOKAction
     * rejects it while it is empty.
     */
    protected JTextField m_wfTitleTextField = new JTextField();
    protected JTextField m_linkNameTextField = new JTextField();
    /**
     * Stays null until createMiddlePanel creates it, so setupWfVersion and disableWFEditing work
     * only after an init overload has run.
     */
    protected JComboBox m_wfVersionComboBox = null;
    protected JTextField m_wfSubjectTextField = new JTextField();
    /**
     * Created by each public init overload with the launch-type list for its link type, before the
     * private init runs, because init and createMiddlePanel dereference it.
     */
    protected JComboBox m_launchTypeComboBox = null;

    /**
     * Null for a new link until the condition editor returns OK; for an existing link it starts as
     * the link's expression.
     */
    protected String m_launchCondition = null;

    protected JButton m_OKButton = new JButton(VWResource.OK);
    protected JButton m_cancelButton = new JButton(VWResource.Cancel);
    protected JButton m_helpButton = new JButton(VWResource.Help);
    protected JButton m_browseButton = new JButton(VWResource.Browse);
    protected JButton m_conditionButton = new JButton(VWResource.Condition);
    protected Frame m_parentFrame = null;
    protected boolean m_frameSizeAdjusted = false;

    /**
     * Starts as cancel, so closing the dialog any way other than a validated OK reports
     * STATUS_CANCEL.
     */
    protected int m_retStatus = STATUS_CANCEL;
    /**
     * 2 means a document link and 1 a document class link; it selects the first row's label text
     * and the help page.
     */
    protected int m_linkType;
    protected int m_eventType = 1;
    protected String m_expression = new String();
    /**
     * Set only by the document overloads; createMiddlePanel reads its label only when m_linkType
     * is 2.
     */
    protected IVWIDMDocument m_document = null;
    protected IVWIDMDocClass m_docClass = null;
    /**
     * The chosen workflow definition: null until setupLink loads one or a browse returns one; OK
     * refuses to close while it is null.
     */
    protected IVWIDMDocument m_wfDefDoc = null;
    protected IVWIDMLibrary m_library = null;
    protected Font m_boldFont = null;

    /* Indicate whether the Document Browse started. */
    private boolean m_browseStarted = false;

    /**
     * Constructor
     * 
     * @param parent
     *            the parent frame.
     */
    public VWLinkerDocPropertyDialog(Frame parent) {
        super(parent);

        // Kept as the owner and centering reference for this dialog and for the browse and
        // launch-condition dialogs.
        m_parentFrame = parent;
    }

    /**
     * Use this to initialize the dialog for a new link.
     * 
     * @param lib
     *            the IDM library
     * @param document
     *            the IDM Document
     */
    public void init(IVWIDMLibrary lib, IVWIDMDocument document) {
        try {
            // New document link: exceptions are only logged, so a failure can leave the dialog
            // partly built with no signal to the caller.
            m_linkType = 2;
            m_launchTypeComboBox = new JComboBox(
                    VWLinkerConstants.DOC_LAUNCH_TYPES);
            m_library = lib;
            m_document = document;
            // The document's class is kept because the launch-condition editor needs its property
            // descriptions.
            m_docClass = document.getDocClass();
            init();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Use this to initialize the dialog for a new link
     * 
     * @param lib
     *            the IDM library
     * @param docClass
     *            the IDM Document Class
     */
    public void init(IVWIDMLibrary lib, IVWIDMDocClass docClass) {
        try {
            m_linkType = 1;
            m_launchTypeComboBox = new JComboBox(
                    VWLinkerConstants.DOCCLASS_LAUNCH_TYPES);
            m_library = lib;
            m_docClass = docClass;
            init();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Use this to initialize the dialog for an existing document link.
     * 
     * @param lib
     *            the IDM library
     * @param document
     *            the IDM Document
     * @param link
     *            the IDM Link
     */
    public void init(IVWIDMLibrary lib, IVWIDMDocument document,
            IVWIDMLink link) throws Exception {
        // Unlike the new-link overloads, this one passes failures to the caller, for example when
        // the link's workflow definition cannot be loaded.
        try {
            m_linkType = 2;
            m_launchTypeComboBox = new JComboBox(
                    VWLinkerConstants.DOC_LAUNCH_TYPES);
            m_library = lib;
            m_document = document;
            m_docClass = document.getDocClass();
            init();
            // Must follow init, because it writes into controls that init creates; its launch-type
            // selection overrides init's Manual default.
            setupLink(link);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Use this to initialize the dialog for an existing docclass link
     * 
     * @param lib
     *            the IDM library
     * @param docClass
     *            the IDM DocClass
     * @param link
     *            the IDM Link
     */
    public void init(IVWIDMLibrary lib, IVWIDMDocClass docClass,
            IVWIDMLink link) throws Exception {
        try {
            // Document class link: m_document stays null, so createMiddlePanel shows the class
            // name instead.
            m_linkType = 1;
            m_launchTypeComboBox = new JComboBox(
                    VWLinkerConstants.DOCCLASS_LAUNCH_TYPES);
            m_library = lib;
            m_docClass = docClass;
            init();
            // Runs after the controls exist; any failure, including a missing workflow definition,
            // propagates to the caller.
            setupLink(link);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Initialize the dialog
     */
    private void init() {
        try {

            setTitle(VWResource.eProcessLinkProperty);

            GridBagConstraints gbConst = new GridBagConstraints();

            getContentPane().setLayout(new BorderLayout(10, 10));

            // Size comes from a resource string; when that yields no Dimension, the dialog falls
            // back to 500 by 300.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.DocLinkPropertyDialogDim);

            if (dim == null) {
                dim = new Dimension(500, 300);
            }

            setSize(dim);
            // The dialog stays hidden here; the caller shows it after init has returned.
            setVisible(false);

            // createMiddlePanel depends on m_linkType and m_launchTypeComboBox, which every public
            // overload sets before calling init.
            getContentPane().add(createMiddlePanel(), BorderLayout.CENTER);
            getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

            // Positioned after setSize, so the centering uses the final size.
            setLocationRelativeTo(m_parentFrame);

            // get default setup

            m_launchTypeComboBox.setSelectedItem(VWResource.Manual);

        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * set up the wfdoc definition document and the version combobox
     * 
     * @param wfDefId
     *            the workflow document id
     */
    private void setupWfDef(String wfDefId) throws Exception {
        try {
            // Loads the definition by the link's stored id, then fills the version list from it.
            m_wfDefDoc = m_library.getDocument(wfDefId);
            setupWfVersion(m_wfDefDoc);

        } catch (Exception ex) {
            // Reports the id on standard output and rethrows, so setupLink and the existing-link
            // init overloads fail as well.
            System.out.println(VWResource.FailedGetWfDef.toString(wfDefId));
            throw ex;
        }
    }

    /**
     * Set up the wfVersion and m_wfVersionComboBox
     * 
     * @param wfDefDoc
     *            the workflow document
     */
    private void setupWfVersion(IVWIDMDocument wfDefDoc) {
        try {

            // The version-qualified id keeps its version after the last ':'.
            String wfDefId = wfDefDoc.getIdWithVer();
            int index = wfDefId.lastIndexOf(':');

            /* Remove all combbox items. */
            m_wfVersionComboBox.removeAllItems();

            /* Enumerate workflow document info. */
            IVWIDMItem[] verList = wfDefDoc.list(false);

            /* Create combbox item. */
            for (int i = 0; i < verList.length; i++) {
                // Each listed version adds the text after its last ':' to the combo, so "wf:3"
                // adds "3"; an id without ':' is added whole, since lastIndexOf returns -1.
                String docId = verList[i].getId();
                index = docId.lastIndexOf(':');
                m_wfVersionComboBox.addItem(docId.substring(index + 1));
            }

            m_wfVersionComboBox.setSelectedItem(wfDefId.substring(index + 1));

        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Fill in the Link data into the dialog
     * 
     * @param link
     *            the link.
     */
    private void setupLink(IVWIDMLink link) throws Exception {
        try {

            // Copies the stored link into the controls; the title field is otherwise filled only
            // by browsing.
            m_wfTitleTextField.setText(link.getWfTitle());
            m_linkNameTextField.setText(link.getName());

            // Sets m_wfDefDoc and the version list; a failure here aborts the rest of the setup.
            setupWfDef(link.getWflDocID());

            m_wfSubjectTextField.setText(link.getSubject());

            // Kept for the condition editor and returned unchanged by getLaunchCondition unless
            // the user edits it.
            m_launchCondition = link.getExpression();

            // Event codes 0, 1 and 2 map to Manual, OnCheckin and OnAdd, the reverse of
            // getLaunchType; any other code leaves init's Manual selection.
            switch (link.getEventType()) {
            case 0:
                m_launchTypeComboBox.setSelectedItem(VWResource.Manual);
                break;
            case 1:
                m_launchTypeComboBox.setSelectedItem(VWResource.OnCheckin);
                break;
            case 2:
                m_launchTypeComboBox.setSelectedItem(VWResource.OnAdd);
                break;
            }

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Create middle panel with all controls in it.
     */
    protected JPanel createMiddlePanel() {
        JPanel mainPanel = null;

        GridBagConstraints gbConst = new GridBagConstraints();

        try {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.anchor = GridBagConstraints.NORTHWEST;
            gbConst.gridwidth = 1;
            gbConst.gridheight = 1;
            gbConst.insets = new Insets(4, 4, 4, 4);

            // The bold font is derived from the dialog's current font at the same size and is used
            // only for the name in the first row.
            Font aFont = getFont();
            Font boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());

            // left labels

            int rowId = 0;

            // row 0
            gbConst.gridx = 0;
            gbConst.gridy = 0;
            gbConst.weightx = 0.0;
            gbConst.weighty = 0.0;
            
            JLabel docLabel = null;
            // The first-row caption depends on the link type, which the public init overload has
            // already set.
            if (m_linkType == 2) {
            	docLabel = new JLabel(VWResource.DocumentName, SwingConstants.LEFT);

            } else if (m_linkType == 1) {
				docLabel = new JLabel(VWResource.DocumentClass, SwingConstants.LEFT);            	
            }
            
            mainPanel.add(docLabel, gbConst);

            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = 2;
            // Any type other than 2 shows the class name, so m_docClass must be set for those
            // types.
            if (m_linkType == 2) {
				m_docClassNameLabel.setText(m_document.getLabel());
			} else {
				m_docClassNameLabel.setText(m_docClass.getName() );
			}
            m_docClassNameLabel.setFont(boldFont);
            mainPanel.add(m_docClassNameLabel, gbConst);

            // row 1

            gbConst.gridx = 0;
            // Each row advances rowId, giving rows 0 to 7: name, link name, separator, title,
            // version, subject, separator and launch type.
            rowId++;
            gbConst.gridy = rowId;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;

            JLabel linkNameLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
                    .toString(VWResource.LinkNameLabel), SwingConstants.LEFT);
            mainPanel.add(linkNameLabel, gbConst);

            // Pressing Enter in this field fires actionPerformed, but no branch there matches the
            // field, so the event is ignored.
            m_linkNameTextField.addActionListener(this);

            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = 2;

            mainPanel.add(m_linkNameTextField, gbConst);

            // row 2

            gbConst.gridx = 0;
            rowId++;
            gbConst.gridy = rowId;
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            gbConst.weightx = 1.0;
            mainPanel.add(new JSeparator(), gbConst);

            // row 3

            gbConst.gridx = 0;
            rowId++;
            gbConst.gridy = rowId;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;

            JLabel workflowTitleLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
                    .toString(VWResource.WorkflowTitleLabel),
                    SwingConstants.LEFT);
            mainPanel.add(workflowTitleLabel, gbConst);

            // Disabled as well as non-editable, so the title changes only through browsing or
            // setupLink.
            m_wfTitleTextField.setEnabled(false);
            m_wfTitleTextField.setEditable(false);
            m_wfTitleTextField.addActionListener(this);

            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = 2;
            mainPanel.add(m_wfTitleTextField, gbConst);

            // The browse button sits in column 3, beside the title field that spans columns 1 and
            // 2.
            gbConst.gridx = 3;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;
            mainPanel.add(m_browseButton, gbConst);
            m_browseButton.addActionListener(this);

            // row 4

            gbConst.gridx = 0;
            rowId++;
            gbConst.gridy = rowId;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;

            JLabel workflowVersionLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
                    .toString(VWResource.WorkflowVersionLabel),
                    SwingConstants.LEFT);
            mainPanel.add(workflowVersionLabel, gbConst);

            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            // Unlike the other fields, the version combo spans only column 1.
            gbConst.gridwidth = 1;

            // version combo
            m_wfVersionComboBox = new JComboBox();
            // The combo starts empty; setupWfVersion fills it after a definition is loaded or
            // browsed.
            mainPanel.add(m_wfVersionComboBox, gbConst);

            // row 5

            gbConst.gridx = 0;
            rowId++;
            gbConst.gridy = rowId;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;

            JLabel workfloSubjectLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
                    .toString(VWResource.WorkflowSubjectLabel),
                    SwingConstants.LEFT);
            mainPanel.add(workfloSubjectLabel, gbConst);

            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = 2;

            mainPanel.add(m_wfSubjectTextField, gbConst);
            m_wfSubjectTextField.addActionListener(this);

            gbConst.gridx = 0;
            rowId++;
            gbConst.gridy = rowId;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = GridBagConstraints.REMAINDER;
            // REMAINDER makes this separator run across every column of row 6.
            mainPanel.add(new JSeparator(), gbConst);

            // row 7
            gbConst.gridx = 0;
            rowId++;
            gbConst.gridy = rowId;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;

            JLabel launchTypeLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
                    .toString(VWResource.LaunchType), SwingConstants.LEFT);
            mainPanel.add(launchTypeLabel, gbConst);

            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = 2;

            mainPanel.add(m_launchTypeComboBox, gbConst);
            // Changing the launch type also reaches actionPerformed, where no branch handles it;
            // the current selection is read only when needed.
            m_launchTypeComboBox.addActionListener(this);
            gbConst.gridx = 3;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;
            // The condition button sits in column 3 of the launch-type row, matching the browse
            // button above it.
            mainPanel.add(m_conditionButton, gbConst);
            m_conditionButton.addActionListener(this);
        } catch (Exception ex) {
            // Errors are logged and the partly filled panel, or null if the panel was never
            // created, is still returned.
            VWDebug.logException(ex);
        }

        return mainPanel;
    }

    /**
     * Create button panel
     */
    protected JPanel createButtonPanel() {
        JPanel mainPanel = null;

        GridBagConstraints gbConst = new GridBagConstraints();

        try {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            gbConst.fill = GridBagConstraints.HORIZONTAL;
            gbConst.gridwidth = 2;
            gbConst.gridheight = 1;
            gbConst.insets = new Insets(4, 4, 4, 4);

            // Only OK starts in the selected state; the three buttons then join the panel left to
            // right, two grid columns each.
            m_OKButton.setSelected(true);
            m_cancelButton.setSelected(false);
            m_helpButton.setSelected(false);

            mainPanel.add(m_OKButton, gbConst);
            mainPanel.add(m_cancelButton, gbConst);
            mainPanel.add(m_helpButton, gbConst);

            // All three buttons route to actionPerformed, which tells them apart by source.
            m_OKButton.addActionListener(this);
            m_cancelButton.addActionListener(this);
            m_helpButton.addActionListener(this);

        } catch (Exception ex) {
            VWDebug.logException(ex);
        }

        return mainPanel;
    }

    /**
     * Disable the workflow changing by the user.
     */
    public void disableWFEditing() {
        // The title field is already read-only; this also locks the version and the browse button.
        // The combo must exist, so call it after init.
        m_wfTitleTextField.setEditable(false);
        m_wfVersionComboBox.setEnabled(false);
        m_browseButton.setEnabled(false);
    }

    /**
     * Handle events sent to the dialog. <br>
     * <li><b>Ok button</b> Sets the state of the OK button and ends the dialog
     * <li><b>Cancel button</b> Sets the state of the dialog to avoid choosing
     * an item.
     * 
     * @param event
     *            the event
     */
    public void actionPerformed(ActionEvent event) {
        // Events are matched by object identity against the dialog's own controls; unmatched
        // sources do nothing.
        Object obj = event.getSource();

        if (obj == m_browseButton) {
            this.browseWorkflowDefinition();
        } else if (obj == m_conditionButton) {
            performEditLaunchCondition();
        } else if (obj == m_cancelButton) {
            // Cancel hides the dialog with STATUS_CANCEL; the caller reads getReturnStatus once
            // the dialog is hidden.
            m_retStatus = STATUS_CANCEL;
            setVisible(false);
        } else if (obj == m_OKButton) {
            // OK may leave the dialog open when validation fails.
            performOKAction();
        } else if (obj == m_helpButton) {
            // The help page follows the link type; no init overload here sets type 3.
            if (m_linkType == 2) {
                VWHelp.displayPage("link/vwlinkerdocpropertydialog.htm");
            } else if (m_linkType == 1) {
                VWHelp
                        .displayPage("link/vwlinkerdocclassproperty.htm");
            } else if (m_linkType == 3) {
                VWHelp.displayPage("link/vwlinkerwfproperty.htm");
            }
        }
    }

    /**
     * Get the workflow document ID
     * 
     * @return the workflow document ID
     */
    public String getWfDefDocId() {
        // Requires m_wfDefDoc to be set, so read it only after OK. The id is rebuilt with the
        // chosen version: "wf:2" with "4" selected gives "wf:4", and "wf" gives "wf:4".
        String docId = m_wfDefDoc.getId();
        int index = docId.lastIndexOf(':');

        if (index < 0) {
            // no version specified in ID
            return docId + ":" + (String) m_wfVersionComboBox.getSelectedItem();
        } else {
            // already has a version
            return (docId.substring(0, index) + ":" + (String) m_wfVersionComboBox
                    .getSelectedItem());
        }
    }

    /**
     * Get the link name.
     */
    public String getLinkName() {
        return (m_linkNameTextField.getText());
    }

    /**
     * Return the user entered workflow title
     * 
     * @return the workflow title
     */
    public String getWorkflowTitle() {
        return (m_wfTitleTextField.getText());
    }

    /**
     * Return the user entered workflow subject
     * 
     * @return the workflow subject
     */
    public String getWorkflowSubject() {
        return (m_wfSubjectTextField.getText());
    }

    /**
     * return the user entered workflow launch type.
     * 
     * @return the workflow launch type.
     */
    public int getLaunchType() {
        // Defaults to 0 (Manual); OnAdd maps to 2 and OnCheckin to 1, and any other text,
        // including Manual or null, stays 0.
        int launchType = 0;

        String eventType = (String) m_launchTypeComboBox.getSelectedItem();

        if (VWStringUtils.compare(eventType, VWResource.OnAdd) == 0) {
            launchType = 2;
        } else if (VWStringUtils.compare(eventType, VWResource.OnCheckin) == 0) {
            launchType = 1;
        }

        return launchType;
    }

    /**
     * Return the user entered launch condition.
     * 
     * @return the expression that represents the launch condition.
     */
    public String getLaunchCondition() {
        return m_launchCondition;
    }

    /**
     * Return the status of the dialog. This can be <br>
     * <li>STATUS_OK -- user choose to make the changes
     * <li>STATUS_CANCEL -- user cancelled
     */
    public int getReturnStatus() {
        return m_retStatus;
    }

    /**
     * Perform the OK action.
     */
    public void performOKAction() {
        try {

            // Reset first, so a failed validation never reports an OK from an earlier press.
            m_retStatus = STATUS_CANCEL;
            String linkName = m_linkNameTextField.getText();

            // Checks run in the order link name, definition, title, subject; the first failure
            // shows a message and returns with the dialog still open. Text is not trimmed, so
            // spaces pass.
            if (linkName == null || linkName.length() == 0) {
                JOptionPane.showMessageDialog(this,
                        VWResource.LinkNameIsEmpty, null,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }

            if (m_wfDefDoc == null) {
                JOptionPane.showMessageDialog(this,
                        VWResource.WfDefIsNotDefined, null,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }

            String wftitle = m_wfTitleTextField.getText();

            if (wftitle == null || wftitle.length() == 0) {
                JOptionPane.showMessageDialog(this,
                        VWResource.TitleCanNotBeNull, null,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }

            String subject = m_wfSubjectTextField.getText();

            if (subject == null || subject.length() == 0) {
                JOptionPane.showMessageDialog(this,
                        VWResource.SubjectCanNotBeNull, null,
                        JOptionPane.INFORMATION_MESSAGE, null);
                return;
            }

            // Reached only when all four checks pass; the hidden dialog then reports OK.
            m_retStatus = STATUS_OK;

            setVisible(false);

        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Edit launch condition.
     */
    public void performEditLaunchCondition() {
        try {

            // The selected launch-type text and the class's property descriptions are passed to
            // the editor; every init overload sets m_docClass.
            String launchType = (String) m_launchTypeComboBox.getSelectedItem();

            VWLinkerLaunchPropertyDialog launchProperty = new VWLinkerLaunchPropertyDialog(
                    m_parentFrame, m_docClass.getPropertyDescriptions(),
                    launchType);

            // The editor is seeded with the current condition so an existing expression can be
            // changed in place.
            launchProperty.setLaunchCondition(m_launchCondition);

            launchProperty.setVisible(true);

            // The status is read after setVisible returns; a cancelled edit keeps the previous
            // condition.
            if (launchProperty.getReturnStatus() == STATUS_OK) {
                m_launchCondition = launchProperty.getLaunchCondition();
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

    /**
     * Browse a workflow.
     */
    public void browseWorkflowDefinition() {
        try {
            // Create a Workflow Definition browser dialog
            IVWIDMDialog browserDialog = VWIDMBaseFactory.instance()
                    .getWFDefBrowseDialogForLink(m_browseStarted ? m_wfDefDoc : null,
                            null, m_library.getId());

            // Only a result of 0 counts as a selection; any other result leaves the fields
            // unchanged.
            if (browserDialog.showDialog(m_parentFrame) == 0) {
                // The result is stored before the null check, so a null selection clears any
                // earlier definition and OK then asks for one.
                m_wfDefDoc = (IVWIDMDocument) browserDialog.getSelectedItem();

                if (m_wfDefDoc != null) {
                    m_browseStarted = true;

                    // The title comes from the chosen definition's label, and the version list is
                    // rebuilt from that definition.
                    m_wfTitleTextField.setText(m_wfDefDoc.getLabel());
                    setupWfVersion(m_wfDefDoc);

                }
            }

        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    }

}
