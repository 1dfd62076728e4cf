package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog used to edit the list of shifts listed in a resource definition.
 */
class VWSIMShiftSelectionDialog extends VWModalDialog implements ActionListener
{
	/** Add/Remove panel holding the available and the selected shift names. */
	private VWAddRemovePanel m_addRemovePanel	= null;

	/** Control buttons for the dialog. */
	private JButton m_okButton			= null;
	private JButton m_cancelButton		= null;
	private JButton m_helpButton		= null;

	/** Shared property data for all resources property panels. */
	private VWSIMPropertyData m_propertyData	= null;

	/**
	 * Constructs a modal shift selection dialog.
	 * @param propertyData Shared property data for all resources property panels.
	 */
	public VWSIMShiftSelectionDialog( VWSIMPropertyData propertyData )
	{
		super( propertyData.getParentFrame() );

		m_propertyData = propertyData;

		setTitle( VWSIMResource.s_shiftSelectionDialogTitle );

		// Size comes from a resource string; if it cannot be parsed, the fallback is 475 by 275.
		Dimension dim = VWStringUtils.stringToDimension( VWSIMResource.s_shiftSelectionDialogDim );
		if (dim == null)
		    dim = new Dimension( 475, 275 );
		setSize( dim );

		createControls();
	}

	/**
	 * Given the name of the selected shift, initializes the contents of the shift
	 * selection dialog. The selected shift is moved into the "selected" list box.
	 * @param selectedShiftNames Name or names of the shifts currently selected to go in the
	 * selected shift names listbox.
	 */
	public void initialize( String[] selectedShiftNames )
	{
		if (m_addRemovePanel != null)
		{
			// Stays null when the scenario or its shifts are missing, so the available list is
			// built from null.
			String[] availableShiftNames = null;
			if (m_propertyData != null)
			{
				VWScenarioDefinition scenarioDef = m_propertyData.getScenarioDefinition();
				if (scenarioDef != null)
				{
					VWScenarioShiftDefinition[] shiftDefs = scenarioDef.getShifts();
					if (shiftDefs != null)
					{
						availableShiftNames = new String[shiftDefs.length];
						for (int i = 0; i < shiftDefs.length; i++)
							availableShiftNames[i] = shiftDefs[i].getName();
					}
				}
			}

			// The available list is built from every shift in the scenario; the given names go
			// into the selected list.
			m_addRemovePanel.initializeLists( availableShiftNames, selectedShiftNames );
		}
	}

	/**
	 * @return The array of the shift name(s) currently selected on the selected
	 * list of shift names.
	 */
	public String[] getSelectedShiftNames()
	{
		// Returns null if the controls were never created.
		if (m_addRemovePanel != null)
			return m_addRemovePanel.getSelectedStringItems();

		return null;
	}

	/**
	 * Invoked when an action occurs from any button of the shift selection dialog.
	 * @param event Action event that is being responded to.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if (source.equals( m_okButton ))
		{
			// Exit status STATUS_OK means OK and STATUS_CANCEL means Cancel; callers read it after the modal dialog
			// closes.
			m_nExitStatus = STATUS_OK;
			setVisible( false );
		}
		else if (source.equals( m_cancelButton ))
		{
			m_nExitStatus = STATUS_CANCEL;
			setVisible( false );
		}
		else if (source.equals( m_helpButton ))
		{
			// Help leaves the dialog open.
			VWSIMHelp.displayPage( "designer/shiftselectiondialog.htm" );
		}
	}

	/**
	 * Creates all the controls in the shift selection dialog.
	 */
	private void createControls()
	{
		getContentPane().setLayout( new BorderLayout( 4, 4 ) );
	
		m_addRemovePanel = new VWAddRemovePanel( 15 );
		// Always true right after the constructor; kept as a guard.
		if (m_addRemovePanel != null)
		{
			m_addRemovePanel.setAvailableItemName( filenet.sim.toolkit.utils.resources.VWSIMResource.s_availableShifts );
			m_addRemovePanel.setSelectedItemName( filenet.sim.toolkit.utils.resources.VWSIMResource.s_selectedShifts );

			getContentPane().add( m_addRemovePanel, BorderLayout.CENTER );
		}

		JPanel panel = createButtonPanel();
		// The dialog opens without buttons if creating the panel failed.
		if (panel != null)
			getContentPane().add( panel, BorderLayout.SOUTH );
	}

	/**
	 * Creates the panel with the OK, Cancel and Help buttons.
	 * @return The button panel, or null if it could not be created.
	 */
	private JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel( new GridBagLayout() );
	
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0D;
			gbCons.weighty = 0.0D;
			gbCons.insets = new Insets( 6, 6, 6, 6 );

			m_okButton = new JButton( VWResource.s_ok );
			m_okButton.addActionListener( this );
			buttonPanel.add( m_okButton, gbCons );
			// Each button moves one grid column to the right, so the buttons appear in the order
			// OK, Cancel, Help.
			gbCons.gridx++;

			m_cancelButton = new JButton( VWResource.s_cancel );
			m_cancelButton.addActionListener( this );
			buttonPanel.add( m_cancelButton, gbCons );
			gbCons.gridx++;

			m_helpButton = new JButton( VWResource.s_helpDots );
			m_helpButton.addActionListener( this );
			buttonPanel.add( m_helpButton, gbCons );

			return buttonPanel;
		} catch (Exception ex) {
			VWDebug.logException( ex );
		}

		return null;
	}
}
