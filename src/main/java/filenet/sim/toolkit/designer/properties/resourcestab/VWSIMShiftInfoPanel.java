package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Tabbed panel holding the schedule and resource allocation panels of a shift.
 */
class VWSIMShiftInfoPanel extends JPanel
{
	/** Panels in the tabbed panel represented by this panel. */
	private VWSIMStartDateTimePanel m_schedulePanel						= null;
	private VWSIMResourceAllocationPanel m_resourceAllocationPanel	= null;

	/** Shared property data for all the resources tab panels. */
	private VWSIMPropertyData m_propertyData							= null;

	/** Shift definition related to specific shift but only one selected at a time. */
	private VWScenarioShiftDefinition m_shiftDef						= null;

	/**
	 * Constructs the shift information panel.
	 */
	public VWSIMShiftInfoPanel()
	{
	}

	/**
	 * Initializes this panel and the panels in its tabbed panel.
	 * @param propertyData Shared property data for all the resources tab panels.
	 */
	public void init( VWSIMPropertyData propertyData )
	{
		// Must be set before initControls, because the child panels are initialised with this
		// data.
		m_propertyData = propertyData;
		initControls();
	}

	/**
	 * Enables or disables the panels in the tabbed panel represented by this panel
	 * based on the value passed as the parameter.
	 * @param bEnable True if the panels in the tabbed panel are to be enabled; false 
	 * otherwise.
	 */
	public void setEnabled( boolean bEnable )
	{
		if (m_schedulePanel != null)
			m_schedulePanel.setEnabled( bEnable );

		if (m_resourceAllocationPanel != null)
			m_resourceAllocationPanel.setEnabled( bEnable );
	}

	/**
	 * Given a new shift definition, propagates the new definition down to all the
	 * tabbed panels in this panel.
	 * @param shiftDef New shift definition represented by this panel.
	 */
	public void setShiftDefinition( VWScenarioShiftDefinition shiftDef )
	{
		// The definition is stored even when child panels are missing, so later calls use the
		// latest shift.
		m_shiftDef = shiftDef;
		if (m_schedulePanel != null)
			m_schedulePanel.setShiftDefinition( m_shiftDef );

		if (m_resourceAllocationPanel != null)
			m_resourceAllocationPanel.setShiftDefinition( m_shiftDef );
	}

	/**
	 * Releases the references this panel holds on objects used by the application.
	 */
	public void releaseReferences()
	{
		if (m_schedulePanel != null)
		{
			// Child panels release their own references before being dropped; after this,
			// setEnabled and setShiftDefinition do nothing.
			m_schedulePanel.releaseReferences();
			m_schedulePanel = null;
		}

		if (m_resourceAllocationPanel != null)
		{
			m_resourceAllocationPanel.releaseReferences();
			m_resourceAllocationPanel = null;
		}

		m_propertyData = null;
		m_shiftDef = null;
	}

	/**
	 * Creates and initializes the controls in the panel.
	 */
	private void initControls()
	{
		setLayout( new BorderLayout() );

		JTabbedPane tabbedPane = new JTabbedPane( SwingConstants.TOP );

		// The schedule panel is initialised with the shared data before being wrapped in a scroll
		// pane.
		m_schedulePanel = new VWSIMStartDateTimePanel();
		m_schedulePanel.init( m_propertyData );
		// Both tabs start disabled until a shift is selected and setEnabled(true) is called.
		m_schedulePanel.setEnabled( false );

		JScrollPane scrollPane = new JScrollPane( m_schedulePanel );
		scrollPane.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );
		tabbedPane.add( VWSIMResource.s_schedule, scrollPane );

		m_resourceAllocationPanel = new VWSIMResourceAllocationPanel();
		m_resourceAllocationPanel.init( m_propertyData );
		m_resourceAllocationPanel.setEnabled( false );
		tabbedPane.add( VWSIMResource.s_resourceAllocation, m_resourceAllocationPanel );

		add( tabbedPane, BorderLayout.CENTER );
	}
}
