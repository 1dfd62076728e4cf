package filenet.vw.toolkit.admin.property.log;

import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigGeneralPane;
import filenet.vw.toolkit.admin.property.base.VWConfigIndexPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSystemFieldPanel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * VWConfigLogPropertyDialog is the property dialog for event logs.
 * 
 */
public class VWConfigLogPropertyDialog extends VWModalDialog implements ActionListener, ChangeListener
{

	// Dummy server id passed to the general pane.
	private static int ON_ALL_SERVERS = -1;

	// the return status
	public final static int STATUS_OK = 0;
	/**
	 * Also the initial status, so the dialog reports cancel unless OK was pressed.
	 */
	public final static int STATUS_CANCEL = 1;

	private JTabbedPane m_tabbedPanel = new JTabbedPane();

	// the panels used by this dialog
	private VWConfigGeneralPane m_generalPane = null;
	private VWConfigSystemFieldPanel m_sysExposedFieldsPane = null;
	private VWConfigExposedFieldPanel m_userExposedFieldsPane = null;
	private VWConfigIndexPane m_indexTablePane = null;

	// the buttons used by this dialog
	private JButton m_OKButton = new JButton(VWResource.OK);
	private JButton m_cancelButton = new JButton(VWResource.Cancel);
	private JButton m_helpButton = new JButton(VWResource.Help);

	// The event log name label.
	private JLabel m_eventLogName = new JLabel();

	private Frame m_parentFrame = null;
	// this is the data structure, which stores the data for this dialog. When
	// the user hits OK, the description is applied to the event log.
	private VWLogDefinition m_eventLogDefinition = null;

	// the return status
	private int m_nRetStatus = STATUS_CANCEL;

	/**
	 * Class constructor.
	 * 
	 * @param parent
	 *             Parent frame.
	 * @param session
	 *             VW Session.
	 * @param eventLogDef
	 *             The log definition.
	 */

	public VWConfigLogPropertyDialog(Frame parent, VWSession session, VWLogDefinition eventLogDef)
	{

		// call super constructor
		super(parent);

		// A failure here is only logged; any pane not yet created stays null.
		try
		{
			m_parentFrame = parent;
			m_eventLogDefinition = eventLogDef;

			setTitle(VWResource.EventLogProperties);
			getContentPane().setLayout(new BorderLayout());

			// The size comes from a resource string; if it cannot be parsed, 650 x 450 is used.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.LogPropertyDialogDim);
			if (dim == null)
			{
				dim = new Dimension(650, 450);
			}
			setSize(dim.width, dim.height);

			setVisible(false);

			// set the font in the tabbed panel
			Font aFont = getFont();
			// Same face and size as the dialog font, only bold.
			Font boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());
			m_tabbedPanel.setFont(boldFont);

			// add general pane
			m_generalPane = new VWConfigGeneralPane(m_eventLogDefinition.getName(), VWResource.EventLog, null,
					ON_ALL_SERVERS, m_eventLogDefinition.getDescription());

			// Tabs are added in display order: General is index 0, then system fields, data fields
			// and indexes.
			m_tabbedPanel.add(VWResource.General, m_generalPane);

			// add system fields pane
			m_sysExposedFieldsPane = new VWConfigSystemFieldPanel(m_parentFrame, session, m_eventLogDefinition);
			m_tabbedPanel.add(VWResource.SystemFields, m_sysExposedFieldsPane);

			// add expose fields pane
			m_userExposedFieldsPane = new VWConfigExposedFieldPanel(m_parentFrame, session, m_eventLogDefinition);
			m_tabbedPanel.add(VWResource.DataFields, m_userExposedFieldsPane);

			// add index pane
			m_indexTablePane = new VWConfigIndexPane(m_parentFrame, m_eventLogDefinition);
			m_tabbedPanel.add(VWResource.Indexes, m_indexTablePane);

			// select first tab
			m_tabbedPanel.setSelectedIndex(0);
			// Added after the first tab is selected, so building the dialog fires no stateChanged
			// callback.
			m_tabbedPanel.addChangeListener(this);

			getContentPane().add(m_tabbedPanel, BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

			// Add action listener to the buttons in the bottom.
			m_OKButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			m_helpButton.addActionListener(this);

			// center relative to the parent window
			setLocationRelativeTo(parent);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * getStatus. Get the return status for this dialog. the return value will be
	 * one of the STATUS_OK, STATUS_CANCEL.
	 * 
	 * @returns int return status.
	 * 
	 */

	public int getStatus()
	{
		return m_nRetStatus;
	}

	/**
	 * isModified. check whether the data in the dialog is changed.
	 * 
	 * @returns true if the data is changed. otherwise false.
	 * 
	 */

	public boolean isModified()
	{
		// True if any of the four panes reports a change; each pane keeps its own flag.
		if (m_generalPane.isModified() || m_sysExposedFieldsPane.isModified() || m_userExposedFieldsPane.isModified()
				|| m_indexTablePane.isModified())
		{
			return true;
		}

		return false;
	}

	/**
	 * Action listener
	 * 
	 * @param event
	 *             event to be handled.
	 */

	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();
		if (obj == m_cancelButton)
		{
			m_nRetStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (obj == m_OKButton)
		{
			// Ends any cell edit in the two field tables so a value still being typed is committed
			// before the dialog closes.
			stopEditing();

			// store the description.
			m_eventLogDefinition.setDescription(m_generalPane.getDescription());
			// Only the description is copied to the log definition here.
			m_nRetStatus = STATUS_OK;
			setVisible(false);
		}
		else if (obj == m_helpButton)
		{
			VWHelp.displayPage("config/vwconfiglogpropertydialog.htm");
		}
	}

	/**
	 * Change listener
	 * 
	 * @param event
	 *             event to be handled.
	 */

	public void stateChanged(ChangeEvent event)
	{
		Object sourceObject = event.getSource();
		if (sourceObject == m_tabbedPanel)
		{
			Component aComponent = m_tabbedPanel.getSelectedComponent();
			// Entering the Indexes tab ends cell editing in the field tables first.
			if (aComponent == m_indexTablePane)
			{
				stopEditing();
			}
		}
	}

	/**
	 * Release the resources used in this dialog
	 */
	public void releaseResources()
	{
		// Each pane releases its own resources. Button listeners are removed so the buttons no
		// longer reference this dialog.
		m_parentFrame = null;
		m_eventLogDefinition = null;
		if (m_tabbedPanel != null)
		{
			m_tabbedPanel.removeAll();
			m_tabbedPanel = null;
		}

		if (m_generalPane != null)
		{
			m_generalPane.releaseResources();
			m_generalPane = null;
		}

		if (m_sysExposedFieldsPane != null)
		{
			m_sysExposedFieldsPane.releaseResources();
			m_sysExposedFieldsPane = null;
		}

		if (m_userExposedFieldsPane != null)
		{
			m_userExposedFieldsPane.releaseResources();
			m_userExposedFieldsPane = null;
		}

		if (m_indexTablePane != null)
		{
			m_indexTablePane.releaseResources();
			m_indexTablePane = null;
		}

		if (m_OKButton != null)
		{
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll();
			m_OKButton = null;
		}
		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if (m_helpButton != null)
		{
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}
		if (m_eventLogName != null)
		{
			m_eventLogName.removeAll();
			m_eventLogName = null;
		}
		removeAll();
	}

	/**
	 * createButtonPanel. Create button panel to show the button in the dialog.
	 * 
	 * @returns JPanel.
	 */

	private JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try
		{
			// add the buttons to the panel
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// Each button spans two grid cells, and with the default relative placement they sit
			// side by side in one row.
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new java.awt.Insets(10, 10, 10, 10);
			mainPanel.add(m_OKButton, gbConst);
			mainPanel.add(m_cancelButton, gbConst);
			mainPanel.add(m_helpButton, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mainPanel;
	}

	/**
	 * stopEditing. stop the table editing
	 */
	private void stopEditing()
	{
		// Only the two field panes are stopped; the general and index panes are not.
		m_sysExposedFieldsPane.stopEditing();
		m_userExposedFieldsPane.stopEditing();
	}

}
