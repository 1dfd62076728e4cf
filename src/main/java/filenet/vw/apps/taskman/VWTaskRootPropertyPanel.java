package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JLabel;

/**
 * Property panel for the root node; it edits only the registry port, copying it from the node on
 * reset and back to the node on apply.
 */
public class VWTaskRootPropertyPanel extends VWTaskPropertyPanel
{
	/// property UI components
	VWTaskNumericProperty m_registryPort = null;

	// property data
	VWTaskRootNode m_node = null;

	// tab panels
	VWTaskTabPanel m_generalPanel = null;

	/**
	 * Constructor.
	 */
	public VWTaskRootPropertyPanel(VWTaskRootNode node) throws Exception
	{
		super();
		
		setDoubleBuffered(true);
		setLayout(new BorderLayout());
		
		// Must be set before resetProperties() below, which reads the port from this node.
		m_node = node;
		
		// init the layout
		initLayout();

		// set/reset the panel properties
		resetProperties();

		// refresh the panel gui
		refresh();
	}
	
	/*
	 * Refreshes the panel gui.
	 */
	public void refresh()
	{
	}
	
	/**
	 * Initializes the gui layout.
	 */
	private void initLayout()
	{
		// Listens to the general panel so edits inside it reach this panel's property-changed
		// handling.
		m_generalPanel = getGeneralPanel();
		m_generalPanel.addVWTaskPropertyChangedListener(this);
		add(m_generalPanel, BorderLayout.CENTER);
	}

	/**
	 * Builds general panel.
	 * @return The general panel.
	 */
	private VWTaskTabPanel getGeneralPanel()
	{
		// create container panel
		VWTaskTabPanel generalPanel = new VWTaskTabPanel(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.gridx = 0;

		// add application settings panel
		constraints.gridy++;
		// gridy starts at RELATIVE (-1) in a fresh GridBagConstraints, so the first increment puts
		// the settings panel in row 0.
		generalPanel.add(getApplicationSettingsPanel(), constraints);

		// add horizontal strut to push component down
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		constraints.gridy++;
		// The strut takes all spare vertical weight, keeping the settings panel pinned to the top
		// instead of centred.
		generalPanel.add(Box.createHorizontalStrut(0), constraints);

		return generalPanel;
	}
	
	/**
	 * Builds application settings panel.
	 * @return The application settings panel.
	 */
	private VWToolbarBorder getApplicationSettingsPanel() 
	{
		// create container panel
		VWTaskTabPanel generalPanel = new VWTaskTabPanel(new GridBagLayout());
		// The fields go into generalPanel, but the border wrapping it is what gets returned and
		// laid out.
		VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.ApplicationSettings,
				                                          0,
				                                          generalPanel);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10, 10, 0, 5);
		constraints.weighty = 0.0;
		constraints.weightx = 0.0;
		constraints.gridx = 0;
		constraints.gridy++;
		// The field starts empty; resetProperties() fills it from the node after layout.
		m_registryPort = new VWTaskNumericProperty("");
		m_registryPort.setName(VWResource.RegistryPort);
		generalPanel.add(new JLabel(m_registryPort.getName() + ":"), constraints);

		constraints.weighty = 0.0;
		constraints.weightx = 1.0;
		constraints.gridx = 1;
		// The extra true argument is passed through to VWTaskTabPanel's own add overload.
		generalPanel.add(m_registryPort, constraints, true);

		// add horizontal strut to push component down
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weighty = 1.0;
		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		constraints.gridy++;
		generalPanel.add(Box.createHorizontalStrut(0), constraints);
		
		return borderPanel;
	}
	
	/**  
	 * Callback which lets the panel handle action events.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		String actionCMD = event.getActionCommand();
		Object source = event.getSource();

		try
		{
			// APPLY and OK share one path and RESET and CANCEL share another; closing the dialog
			// is left to the caller.
			if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0) ||
				(VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0))
			{
				// Nothing is written to the node unless every text field passes validation.
				if (validateProperties())
					applyProperties();
			}
			else if ((VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0) ||
					(VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0))
			{
				resetProperties();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
			{
				m_node.displayHelp();
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a bad port number, is shown to the user and not rethrown.
			VWTaskCore.getInstance().displayError(ex);
		}
	}

	/**
	 * Applies properties to data and updates display.
	 */
	public void applyProperties() throws Exception
	{
		// parseInt throws NumberFormatException for empty or non-numeric text or values outside
		// the int range; actionPerformed catches it.
		m_node.setRegistryPort(Integer.parseInt(m_registryPort.getText()));

		// notify container
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
	}
	
	/**
	 * Refreshes properties from data.
	 */
	public void resetProperties() throws Exception
	{
		// Integer to string by concatenation, for example 1099 gives "1099".
		m_registryPort.setText(m_node.getRegistryPort() + "");

		// notify container
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
	}
	
	/**
	 * Validates property tabs.
	 * @return true if properties are valid, false otherwise.
	 */
	private boolean validateProperties()
	{
		try
		{
			// Validation failures are reported as VWException; any other exception type passes
			// through to the caller.
			m_generalPanel.validateTextFields();
			return true;
		}
		catch (VWException vwe)
		{
			// display message
			m_node.displayError(vwe);
		}

		return false;
	}
}
