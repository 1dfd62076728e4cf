package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWStepNameListCellRenderer;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The VWStepPropertyPanel is the main component which is used for displaying properties
 * for a workflow step.
 */
public class VWStepPropertyPanel extends JPanel implements IVWMapChangedListener, ItemListener, ActionListener, IVWToolbarActionListener
{
	/**
	 * The panel class names below double as CardLayout card names in m_tabsPanel and as keys in
	 * m_propertiesPanels, so each name must be unique and must name a loadable class.
	 */
	private final static String LAUNCH_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWLaunchStepPropertyTabs";
	private final static String GENERAL_STARTSTEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWGeneralStartStepPropertyTabs";
	private final static String GENERAL_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWGeneralStepPropertyTabs";
	private final static String SUBMAP_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWSubmapStepPropertyTabs";
	private final static String SYSTEM_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWSystemStepPropertyTabs";
	private final static String COMPONENT_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWComponentStepPropertyTabs";
	private final static String READONLY_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWReadOnlyStepPropertiesPanel";

	private JComboBox m_stepCombo = null;
	private VWStepComboBoxEditor m_stepComboBoxEditor = null;
	private JPanel m_tabsPanel = null;
	private CardLayout m_tabsLayout = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_selectedStep = null;
	private boolean m_bStepProcessor = true;
	
	// a reference to the currently displayed properties panel
	private IVWStepPropertiesPanel m_currentTabs = null;
	/**
	 * Cache of loaded property panels keyed by class name; each class is instantiated at most once
	 * and reused on later selections.
	 */
	private HashMap m_propertiesPanels = null;

	public VWStepPropertyPanel( )
	{
		super( );
		
		m_propertiesPanels = new HashMap( );
	}

	/**
	 * Builds the controls only when authPropertyData is non-null; otherwise the panel stays empty
	 * and the listeners are never registered.
	 */
	public void init( VWAuthPropertyData authPropertyData )
	{
		try
		{
			// save reference to interconnect object
			m_authPropertyData = authPropertyData;
			
			// set the main painting area to have a BorderLayout
			setLayout( new BorderLayout( ) );
			
			// only build the controls when we have the interconnect object
			if( m_authPropertyData != null )
			{
				// add the step name controls
				add( getStepNameControls( ), BorderLayout.NORTH );
				
				// add the tabs container panel
				m_tabsLayout = new CardLayout( );
				m_tabsPanel = new JPanel( );
				m_tabsPanel.setLayout( m_tabsLayout );
				add( m_tabsPanel, BorderLayout.CENTER );
				
				VWSession vwSession = m_authPropertyData.getVWSession( );
				if( vwSession != null )
				{
					// A null result marks the session as having no step processor; the flag is
					// later passed to general step tabs as an error state.
					VWStepProcessorInfo[] stepProcessors = vwSession.fetchStepProcessors( 10 );
					if( stepProcessors == null )
					{					
						// otherwise save away error
						m_bStepProcessor = false;

						// inform the user that the selected map does not have a step processor
						JOptionPane.showMessageDialog( m_authPropertyData.getMainContainer( ), 
													   VWResource.s_noStepProcessor, 
													   VWResource.s_stepProcessorError,
													   JOptionPane.WARNING_MESSAGE );
					}
				}
				
				// now listen for selection change events
				m_authPropertyData.getSelectionChangeEventNotifier( ).addItemListener( this );
		
				// listen for changes to maps
				m_authPropertyData.getMapChangeEventNotifier( ).addMapChangedListener( this );
		
				// listen for toolbar events
				m_authPropertyData.getToolbarActionNotifier( ).addToolbarActionListener( this );
			}
		}
		catch( Exception e ) 
		{
			VWDebug.logException( e );
		}
	}
	
	//------------------------------------------------------------------------
	// Public Methods
	//------------------------------------------------------------------------
	public void displayHelpPage( )
	{
		m_currentTabs.displayHelpPage( );
	}

	public void reselectStep( )
	{
		// re-perform the current step selection
		m_authPropertyData.getSelectionChangeEventNotifier( ).notifySelectionChange( 1, m_selectedStep );
	}

	/**
	 * Clears the cache and calls releaseReferences on every cached panel; m_tabsPanel must still
	 * be non-null here, so this may run only once after init.
	 */
	public void releaseReferences( )
	{
		m_currentTabs = null;
		m_tabsLayout = null;
		m_tabsPanel.removeAll( );
		m_tabsPanel = null;
		
		if( m_stepCombo != null )
		{
			m_stepCombo.removeActionListener( this );
			m_stepCombo.removeAllItems( );
			m_stepCombo = null;
		}
		
		if( m_propertiesPanels != null )
		{
			int count = m_propertiesPanels.size( );
			// Copying the values to an array lets each panel be released before the map is
			// cleared.
			IVWStepPropertiesPanel[] panels = new IVWStepPropertiesPanel[ count ];
			Collection propertiesPanels = m_propertiesPanels.values( );
			propertiesPanels.toArray( panels );
			
			for( int i = 0; i < count; i++ )
			{
				panels[ i ].releaseReferences( );
				panels[ i ] = null;
			}

			propertiesPanels = null;
			
			m_propertiesPanels.clear( );
		}
	}

	//------------------------------------------------------------------------
	// IVWMapChangedListener Interface
	//------------------------------------------------------------------------
	public void mapChanged( VWMapChangedEvent event )
	{
		VWMapNode[] mapNodes = null;

		try
		{
			// ITEMS_ADDED and ITEMS_REMOVED add or remove the changed steps in the combo box; NEW_WORKFLOW_DEFINITION rebuilds the list
			// from the workflow map.
			switch( event.getID( ) )
			{
				case VWMapChangedEvent.ITEMS_ADDED: 
					mapNodes = m_authPropertyData.getMapChangeEventNotifier( ).getChangedSteps( );
					if( mapNodes == null || mapNodes.length == 0 )
						return;
					addSteps( mapNodes );
					break;

				case VWMapChangedEvent.ITEMS_REMOVED: 
					mapNodes = m_authPropertyData.getMapChangeEventNotifier( ).getChangedSteps( );
					if( mapNodes == null || mapNodes.length == 0 )
						return;
					removeSteps( mapNodes );
					break;
	
				case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION: 
					reinitialize( null );
					break;
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

	//------------------------------------------------------------------------
	// ItemListener Interface
	//------------------------------------------------------------------------
	public void itemStateChanged( ItemEvent e )
	{
		Object item = null;
		
		// Only the selection half of an item event is handled; deselection events are ignored.
		if( e.getStateChange( ) != ItemEvent.SELECTED )
			return;
		
		if( m_stepCombo == null || m_stepCombo.getItemCount( ) == 0 )
			return;
		
		item = e.getItem( );
		if( item != null )
		{
			if( item instanceof VWMapNode )
				setSelectedStep( ( VWMapNode )item, false );
		}
	}

	//------------------------------------------------------------------------
	// ActionListener Interface
	//------------------------------------------------------------------------
	public void actionPerformed( ActionEvent e )
	{
		if( e.getSource( ).equals( m_stepCombo ) )
			setSelectedStep( ( VWMapNode )m_stepCombo.getSelectedItem( ), true );
	}

	//------------------------------------------------------------------------
	// IVWToolbarActionListener Interface
	//------------------------------------------------------------------------
	public void toolbarActionPerformed( VWToolbarActionEvent event )
	{
		switch( event.getID( ) )
		{
			// CHANGE_MAP carries the map name to show as its parameter.
			case VWToolbarActionEvent.CHANGE_MAP: 
				reinitialize( ( String )event.getParam( ) );
				break;
		}
	}

	//------------------------------------------------------------------------
	// Private Methods
	//------------------------------------------------------------------------
	private JPanel getStepNameControls( )
	{
		GridBagConstraints gbCons = null;
		
		try
		{
			JPanel panel = new JPanel( new GridBagLayout( ) );
			gbCons = new GridBagConstraints( );

			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets( 4, 4, 0, 0 );
			panel.add( new JLabel( VWResource.s_stepName ), gbCons );

			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridx = 1;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.insets = new Insets( 4, 4, 4, 4 );
			// The editable combo uses a custom editor and renderer for step names; this class
			// listens only for action events from it.
			m_stepCombo = new JComboBox( new DefaultComboBoxModel( ) );
			m_stepCombo.setEditable( true );
			m_stepComboBoxEditor = new VWStepComboBoxEditor( m_authPropertyData );
			m_stepCombo.setEditor( m_stepComboBoxEditor );
			m_stepCombo.setRenderer( new VWStepNameListCellRenderer( ) );
			m_stepCombo.addActionListener( this );
			panel.add( m_stepCombo, gbCons );

			return( panel );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		
		return( null );
	}
	
	/**
	 * Rebuilds the combo box from the named map's steps, or from the "Workflow" map when mapName
	 * is null.
	 */
	private void reinitialize( String mapName )
	{
		VWMapDefinition vwMapDef = null;

		VWAuthPropertyData.m_logger.entering( "VWStepPropertyPanel", "reinitialize()" );

		try
		{
			// Listeners are detached while the model is replaced so the rebuild does not fire
			// selection handling; they are reattached after the try block, so they come back even
			// if loading throws.
			m_stepCombo.removeActionListener( this );
			m_stepComboBoxEditor.removeDocumentListener( m_stepComboBoxEditor );
			
			if( m_stepCombo != null )
				m_stepCombo.setModel( new DefaultComboBoxModel( ) );
	
			if( m_authPropertyData.getWorkflowDefinition( ) != null )
			{
				if( mapName == null )
					vwMapDef = m_authPropertyData.getMapDefinition( "Workflow" ); // start with the workflow map
				else
					vwMapDef = m_authPropertyData.getMapDefinition( mapName );

				if( vwMapDef != null )
				{
					// add the current set of steps to the combo box
					VWAuthPropertyData.m_logger.finest( "VWStepPropertyPanel", "reinitialize()", "adding steps for map: " + vwMapDef.getName( ) );
					addSteps( vwMapDef.getSteps( ) );		
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		
		m_stepCombo.addActionListener( this );
		m_stepComboBoxEditor.addDocumentListener( m_stepComboBoxEditor );
		
		// Editability follows the current map, so a read-only map gets a non-editable step name
		// box.
		m_stepCombo.setEditable( m_authPropertyData.isCurrentMapEditable( ) );

		VWAuthPropertyData.m_logger.exiting( "VWStepPropertyPanel", "reinitialize()" );
	}
			
	/**
	 * Appends the nodes to the existing model without checking for duplicates; the panel is
	 * enabled only while the combo box holds at least one step.
	 */
	private void addSteps( VWMapNode[] newNodes )
	{
		DefaultComboBoxModel cbModel = null;
		
		VWAuthPropertyData.m_logger.entering( "VWStepPropertyPanel", "addRoutes()" );

		try
		{
			if( m_stepCombo != null && newNodes != null && newNodes.length > 0 )
			{
				cbModel = ( DefaultComboBoxModel )m_stepCombo.getModel( );
				if( cbModel != null )
				{
					for( int i=0; i < newNodes.length; i++ )
						cbModel.addElement( newNodes[ i ] );
	
					// set it back again
					m_stepCombo.setModel( cbModel );
				}
			}
			
			setEnabled( m_stepCombo.getItemCount( ) > 0);
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}

		VWAuthPropertyData.m_logger.exiting( "VWStepPropertyPanel", "addRoutes()" );
	}
			
	private void removeSteps( VWMapNode[] removedSteps )
	{
		DefaultComboBoxModel cbModel = null;

		try
		{
			if( m_stepCombo != null && removedSteps != null && removedSteps.length > 0 )
			{
				// lets always block action listener while we remove items to combobox
				m_stepCombo.removeActionListener( this );

				cbModel = ( DefaultComboBoxModel )m_stepCombo.getModel( );
				if( cbModel != null )
				{
					for( int i=0; i < removedSteps.length; i++ )
						cbModel.removeElement( removedSteps[ i ] );
		
					// set it back again
					m_stepCombo.setModel( cbModel );
				}
			}
			
			setEnabled( m_stepCombo.getItemCount( ) > 0 );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		finally
		{
			if( m_stepCombo != null )
			{
				// enable the behaviour of the combobox now
				m_stepCombo.addActionListener( this );
			}
		}
	}

	/**
	 * With bNotify true, sends a deselect (2) for the old step and a select (1) for the new one;
	 * false updates the view without sending any notification.
	 */
	private void setSelectedStep( VWMapNode stepDef, boolean bNotify )
	{
		VWAuthPropertyData.m_logger.entering( "VWStepPropertyPanel", "setSelectedStep()" );

		try
		{
			if( stepDef != null )
			{
				// save the current selected step
				if( m_selectedStep != null && bNotify )
				{
					VWAuthPropertyData.m_logger.finest( "VWStepPropertyPanel", "setSelectedStep()", "notify deselected step" );
					// The deselect notice goes out before the membership check, so it is sent even
					// when stepDef is not in the combo box and the method returns early.
					m_authPropertyData.getSelectionChangeEventNotifier( ).notifySelectionChange( 2, m_selectedStep );
				}
				
				DefaultComboBoxModel cbmodel = ( DefaultComboBoxModel )m_stepCombo.getModel( );
				// Steps outside the current combo model are ignored, so a selection from another
				// map leaves m_selectedStep unchanged.
				if( cbmodel.getIndexOf( stepDef ) == -1 )
					return;

				// assign the new selected step
				m_selectedStep = stepDef;

				// if this is not the same as the selected item of combobox then we must have
				// come from a selection of a step on the canvas, lets change the selected item
				// select the same item on the combo box
				if( m_selectedStep != m_stepCombo.getSelectedItem( ) )
				{
					// Syncing the combo box to a canvas selection must not re-enter
					// actionPerformed or the editor's document listener, so both are detached
					// around setSelectedItem.
					m_stepCombo.removeActionListener( this );
					m_stepComboBoxEditor.removeDocumentListener( m_stepComboBoxEditor );
					m_stepCombo.setSelectedItem( m_selectedStep );
					m_stepComboBoxEditor.addDocumentListener( m_stepComboBoxEditor );
					m_stepCombo.addActionListener( this );
				}

				// if there is no step selected then leave
				if( m_selectedStep == null )
					return;
				
				changeTabsPanel( );
				
				// let everyone else know of step selection
				if( bNotify )
				{
					VWAuthPropertyData.m_logger.finest( "VWStepPropertyPanel", "setSelectedStep()", "notify selected step" );
					m_authPropertyData.getSelectionChangeEventNotifier( ).notifySelectionChange( 1, m_selectedStep );
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		
		VWAuthPropertyData.m_logger.exiting( "VWStepPropertyPanel", "setSelectedStep()" );
	}

	/**
	 * Shows the property panel for m_selectedStep; a plugin panel class is used only when the map
	 * is editable.
	 */
	private void changeTabsPanel( )
	{
		int stepType = 0;
		boolean isMapEditable = false;
		String panelClassName = null;

		// change the tabs panel
		try
		{
			if( m_selectedStep != null )
			{
				stepType = VWStepUtils.getStepType( m_selectedStep );

				// see if this is an extended property panel, if its not from an external plugin, check
				// to see if the map is editable, if it is not editable then load the readonly version
				panelClassName = VWStepUtils.getStepPropertiesPanelClassName( m_selectedStep );
				isMapEditable = m_authPropertyData.isCurrentMapEditable( );			
				if( isMapEditable == false || panelClassName == null || panelClassName.length( ) == 0 ) 
					panelClassName = getStandardStepPropertiesPanelClassName( );

				// get the properties panel
				m_currentTabs = loadPropertiesPanel( panelClassName );

				// show the selected compound panel
				if( m_currentTabs != null )
					m_tabsLayout.show( m_tabsPanel, m_currentTabs.getClass( ).getName( ) );

				// Types 0 to 6 are the ones mapped to launch or general panels, which can show the
				// step processor error.
				switch( stepType )
				{
					case 0: 
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:

						if( m_currentTabs instanceof IVWGeneralStepPropertyTabs )
						{
							IVWGeneralStepPropertyTabs generalPropertyTabs = ( IVWGeneralStepPropertyTabs )m_currentTabs;
							generalPropertyTabs.setStepProcessorError( ! m_bStepProcessor );
						}
						break;
						
					default:
						break;
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

	/**
	 * Picks the built-in panel class from the step type; returns null for a type with no case,
	 * which leaves no panel to show.
	 */
	private String getStandardStepPropertiesPanelClassName( )
	{
		int stepType = 0;
		boolean isMapEditable = false;
		String panelClassName = null;

		// read-only maps always use the read-only panel
		isMapEditable = m_authPropertyData.isCurrentMapEditable( );			
		if( isMapEditable )
		{
			stepType = VWStepUtils.getStepType( m_selectedStep );

			switch( stepType )
			{
				case 0: 
					panelClassName = LAUNCH_STEP_PROPERTIES_PANEL;
					break;

				case 9:
				case 10:
					panelClassName = SUBMAP_STEP_PROPERTIES_PANEL;
					break;
					
				case 1:
				case 3:
				case 5:
					panelClassName = GENERAL_STEP_PROPERTIES_PANEL;
					break;
					
				case 2:
				case 4:
				case 6:
					panelClassName = GENERAL_STARTSTEP_PROPERTIES_PANEL;
					break;

				case 11:
				case 12:
					panelClassName = SYSTEM_STEP_PROPERTIES_PANEL;
					break;

				case 13:
				case 14:
					panelClassName = COMPONENT_STEP_PROPERTIES_PANEL;
					break;
					
				default:
					break;
			}
		}
		else
		{
			panelClassName = READONLY_STEP_PROPERTIES_PANEL;
		}
		
		return( panelClassName );
	}

	/**
	 * Loads a panel with Beans.instantiate and caches it under its class name; on failure, logs
	 * the error and returns null. The wait cursor is always restored in the finally block.
	 */
	private IVWStepPropertiesPanel loadPropertiesPanel( String panelClassName )
	{
		ClassLoader classLoader = null;
		IVWStepPropertiesPanel panel = null;
		
		m_authPropertyData.displayWaitCursor( );
		
		try
		{
			Object obj = m_propertiesPanels.get( panelClassName );
			if( obj == null )
			{
				classLoader = getClass( ).getClassLoader( );
				Object loadObj = Beans.instantiate( classLoader, panelClassName );
				if( loadObj != null && loadObj instanceof IVWStepPropertiesPanel )
				{
					panel = ( IVWStepPropertiesPanel )loadObj;
					
					panel.init( m_authPropertyData );
					
					if( panel instanceof VWStepPropertyTabs )
					{
						VWStepPropertyTabs stepPropertyTabs = ( VWStepPropertyTabs )panel;
				
						// add the properties into the tabs panel
						m_tabsPanel.add( stepPropertyTabs, panelClassName );
					}
					else if( panel instanceof VWBaseStepPropertiesPanel )
					{
						VWBaseStepPropertiesPanel stepPropertyTabs = ( VWBaseStepPropertiesPanel )panel;
				
						// add the properties into the tabs panel
						m_tabsPanel.add( stepPropertyTabs, panelClassName );
					}
					else
					{
						// since we only know how to load panels which are instances of VWStepPropertyTabs
						// or VWBaseStepPropertiesPanel then attempt to load the standard
						panel = loadPropertiesPanel( getStandardStepPropertiesPanelClassName( ) );
					}
				}
				else
				{
					// not a properties panel, attempt to load the standard
					panel = loadPropertiesPanel( getStandardStepPropertiesPanelClassName( ) );
				}
		
				// save the fact that we already loaded the panel
				m_propertiesPanels.put( panelClassName, panel );
			}
			else
			{
				// use the already loaded panel
				panel = ( IVWStepPropertiesPanel )obj;
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		finally
		{
			m_authPropertyData.restoreDefaultCursor( );
		}

		return( panel );
	}
}
