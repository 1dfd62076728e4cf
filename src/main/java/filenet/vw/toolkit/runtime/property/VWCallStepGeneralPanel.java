/*
 * Shows the general tab of a call step: the name of the map the step calls, plus the received
 * date, completion date and status of the selected step occurrence. The constructor builds the
 * widgets once through preSetupLayout. initData then caches the map name and occurrence values
 * from the base tab's m_step and m_stepOccurrence, unless the tab is already initialized.
 * setupLayout and updateDisplay both push those cached values into the widgets through
 * updateCommonInfoPanel. removeReferences drops this tab's fields and border before the base class
 * clears its own.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VWCallStepGeneralPanel extends VWStepPropTabPanel
{

	private VWToolbarBorder m_mapBorder = null;

	// step properties
	private VWMapNode m_mapNode;

	private String m_mapName;

	private JTextField m_mapNameUI;

	// step status info
	private JTextField m_receivedUI = new JTextField();

	private Date m_receivedStep = null;

	private JTextField m_statusUI = new JTextField();

	private JLabel m_statusIcon = new JLabel();

	private int m_statusStep = 0;

	private Date m_statusStepDate = null;

	/**
	 * One formatter, shared by every instance, renders both dates in MEDIUM date and time style
	 * for the default locale.
	 */
	private static DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	
	/**
	 * Constructor for the General Call Step info tab.
	 */
	public VWCallStepGeneralPanel(final Frame parentFrame, VWBaseStepPropPanel infoPanel)
	{
		super(parentFrame,infoPanel);
		m_type = 1;
		preSetupLayout();
	}

	/**
	 * Initializes the called map data for the current step, unless the panel
	 * is already initialized.
	 */
	protected void initData() throws Exception
	{
		if (isInitialized())
			return;
		try
		{
			// Cleared first so that a null step leaves the map name field blank instead of keeping
			// the previous step's map name.
			m_mapName = null;
			if (m_step != null)
			{
				m_mapNode = m_step.getMapNode();
				m_mapName = VWStepUtils.getCalledMapName(m_mapNode);
				// Occurrence values are reloaded only when a step exists. With a null step the old
				// values stay cached, but updateCommonInfoPanel blanks the fields in that case
				// anyway.
				initCommonInfoPanelData();
			}
			else
				m_mapNode = null;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// Rethrown after logging so the caller still sees the failure.
			throw ex;
		}
	}
	
	protected void preSetupLayout()
	{
		// Create the border
		m_mapBorder = new VWToolbarBorder(VWResource.s_map, 0);

		// get the panel contained in the border
		JPanel mapPanel = m_mapBorder.getClientPanel();
		mapPanel.setLayout(new BorderLayout());

		mapPanel.add(setupCommonInfoPanel(), BorderLayout.NORTH);

		// place the map border at the top of this panel
		setLayout(new BorderLayout());
		add(m_mapBorder, BorderLayout.NORTH);
	}
	
	protected void setupLayout()
	{
		updateDisplay();
	}
	
	protected void updateDisplay()
	{
		updateCommonInfoPanel();
	}
	
	/**
	 * Builds the Call Step Information panel
	 */
	private JPanel setupCommonInfoPanel()
	{

		JPanel panel = new JPanel();
		GridBagConstraints c = new GridBagConstraints();

		panel.setLayout(new GridBagLayout());

		m_mapNameUI = new JTextField();
		m_mapNameUI.setEditable(false);
		m_mapNameUI.setBorder(null);
		// Runs at construction, before initData has loaded anything, so the field starts with
		// whatever m_mapName holds then, usually null.
		updateCommonInfoPanel();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		panel.add(m_mapNameUI, c);

		return panel;
	}

	void updateCommonInfoPanel()
	{
		m_mapNameUI.setText(m_mapName);
		if (m_step == null)
		{
			m_receivedUI.setText(""); //$NON-NLS-1$
			m_statusUI.setText(""); //$NON-NLS-1$
			m_statusIcon.setIcon(null);
		}
		else
		{

			if (m_receivedStep != null)
			{
				m_receivedUI.setText(m_dateTimeFormatter.format(m_receivedStep));
			}
			else
			{
				m_receivedUI.setText(""); //$NON-NLS-1$
			}
			// The completion date fills the status field first; the switch below may then
			// overwrite it.
			Date date = m_statusStepDate;
			if (date != null)
			{
				m_statusUI.setText(m_dateTimeFormatter.format(date));
			}
			else
			{
				m_statusUI.setText(""); //$NON-NLS-1$
			}
			int status = m_statusStep;
			ImageIcon icon = VWImageLoader.createStatusIcon(status);
			m_statusIcon.setIcon(icon);

			// status codes: 1 in progress, 9 overdue, 10 reminded, 12 exception, 13 past exception
			switch (status)
			{
			case 9:
				m_statusUI.setText(filenet.vw.toolkit.utils.resources.VWResource.s_overdue);
				break;
			case 10:
				m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_reminded);
				break;
			case 1:
				m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_inProgress);
				break;
			case 12:
				m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_exception);
				break;
			case 13:
				m_statusUI.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_pastException);
			}
		}
	}

	/**
	 * Initializes the common information panel (the first panel in the panel).
	 */
	protected void initCommonInfoPanelData()
	{
		if (m_stepOccurrence != null)
		{
			m_receivedStep = m_stepOccurrence.getDateReceived();
			m_statusStep = m_stepOccurrence.getStatus();
			m_statusStepDate = m_stepOccurrence.getCompletionDate();
		}
		else
		{
			m_receivedStep = null;
			// With no occurrence, status 0 matches no switch case, and the date is null, so the
			// status field ends up empty.
			m_statusStep = 0;
			m_statusStepDate = null;
		}
	}
	
	public void removeReferences()
	{
		m_mapNode = null;
		m_mapName = null;
		m_mapNameUI = null;
		if(m_mapBorder != null)
		{
			m_mapBorder.removeReferences();
			m_mapBorder = null;
		}
		m_receivedUI = null;
		m_receivedStep = null;
		m_statusUI = null;
		m_statusIcon = null;
		m_statusStepDate = null;
		// Called last so the base class clears its references only after this tab has released its
		// own.
		super.removeReferences();
	}
}
