/*
 * Shows and edits the parameters of a selected step whose type matches the value given to the
 * constructor. Row 0 holds a combo box of operations fetched from the step's queue, headed by a
 * "none" entry. Below it, a card panel switches between the plain parameter-selection panel and an
 * operation-parameters panel. Step selection and type, step or queue changes rebuild the combo
 * box, and picking an operation rewrites the step's operation name and parameters. init creates
 * the panels and registers the listeners, so it must run before any event arrives.
 * releaseReferences detaches the listeners and drops the panels.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

class VWGeneralStepParametersTab extends VWLaunchStepParametersTab implements IVWPropertyTab, ItemListener, ActionListener, IVWPropertyChangeListener
{
	/**
	 * Holds the step type this tab accepts. It is -1 until the constructor sets it.
	 */
	private int					m_nStepType					= -1;
	private JComboBox			m_operationComboBox			= null;
	private CardLayout			m_cardLayout				= null;
	/**
	 * Parent of the two cards, which are keyed by VWResource.s_parametersStr and
	 * VWResource.s_operationParametersStr.
	 */
	private JPanel				m_cardLayoutParentPanel		= null;
	private VWOperationParametersPanel	m_operationParamPanel	= null;

	/**
	 * Constructor
	 */
	public VWGeneralStepParametersTab( int nStepType )
	{
		m_nStepType = nStepType;
	}

	/**
	 * Releases references.
	 */
	public void releaseReferences()
	{
		if (m_operationComboBox != null) {
			// The listener is removed before the box is emptied, because a JComboBox whose
			// selection changes can fire an action event, which would reach actionPerformed.
			m_operationComboBox.removeActionListener( this );
			m_operationComboBox.removeAllItems();
			m_operationComboBox = null;
		}

		m_cardLayout = null;
		
		if (m_cardLayoutParentPanel != null) {
			m_cardLayoutParentPanel.removeAll();
			m_cardLayoutParentPanel = null;
		}

		// The inherited select panel is released here before the superclass release runs.
		if (m_selectParamPanel != null) {
			m_selectParamPanel.releaseReferences();
			m_selectParamPanel = null;
		}
		
		m_operationParamPanel = null;
		
		super.releaseReferences();
	}

	/** 
	 * Initializes the tab.
	 * @param authPropertyData - property data associated with the step.
	 */
	public void init( VWAuthPropertyData authPropertyData )
	{
		try {
			m_authPropertyData = authPropertyData;
			setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );		
			setLayout( new GridBagLayout() );

			// The operation panel is added first so that it takes grid row 0, and the parameter
			// cards go below it.
			createOperationPanel();
			createSelectParametersPanel();
			// The operation box starts disabled. initOperationComboBox enables it only when it
			// offers more than the "none" entry.
			m_operationComboBox.setEnabled( false );		
			m_modeComboBox.setEnabled( false );
			m_descriptionTextArea.setEditable( false );

			// listen for step selection changes
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener( this );

			// listen for field add/rename/delete notification
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );

			// add change listener
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this );
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	/** 
	 * Called when the step selection changes.
	 * @param evt
	 */
	public void itemStateChanged( ItemEvent evt )
	{
		try {
			// only matters when an item is selected
			if (evt.getStateChange() != ItemEvent.SELECTED)
				return;

			Object objItem = evt.getItem();
			if (objItem != null) {
				// item is either map node, process or step info
				if (objItem instanceof VWStepDefinition) {
					int nType = VWStepUtils.getStepType( (VWMapNode)objItem );
					// A step is accepted when its type equals m_nStepType or when
					// VWStepUtils.isSameStep, called with 15, reports a match. Passing true skips
					// the reload if this is the same step as before.
					if ((nType == m_nStepType) || VWStepUtils.isSameStep( 15, nType, m_nStepType )) {
						VWStepDefinition stepDefinition = (VWStepDefinition)objItem;				
						setSelectedStep( stepDefinition, true );
					}
				}
			}
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	/** 
	 * Called when events occur on components.
	 * @param evt
	 */
	public void	actionPerformed( ActionEvent evt )
	{
		try {
			// operation combo box
			if (evt.getSource().equals( m_operationComboBox )) {
				onOperationComboBox();				
				m_authPropertyData.setDirty();
			}
			else
				super.actionPerformed( evt );
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	/** 
	 * Called when property changes occur.
	 * @param evt
	 */
	public void propertyChange( VWPropertyChangeEvent evt )
	{
		try {
			switch( evt.getID() ) {
				case VWPropertyChangeEvent.CHANGED_TYPE:
				case VWPropertyChangeEvent.ADDED_STEP:
				case VWPropertyChangeEvent.REMOVED_STEP:
				{
					// need to refresh combo box
					setSelectedStep( m_stepDefinition, false );
					
					m_selectParamPanel.updateUI();
					break;
				}
				
				case VWPropertyChangeEvent.CHANGED_QUEUE:			
				{
					// A queue change only rebuilds the operation list. The step itself is not
					// reselected.
					initOperationComboBox();
					m_selectParamPanel.updateUI();
					break;
				}
				
				case VWPropertyChangeEvent.CHANGED_ATTACHMENT:
				case VWPropertyChangeEvent.CHANGED_FIELD:
				case VWPropertyChangeEvent.CHANGED_WFLGROUP:
				case VWPropertyChangeEvent.CHANGED_XMLFIELD:
				{
					// When the source is null, no field update runs and only the panel is
					// repainted.
					IVWPropertyChangeSource source = (IVWPropertyChangeSource)evt.getSource();
					if (source != null)
						onChangedField( source.getItemsChanged() );

					m_selectParamPanel.updateUI();
					break;
				}			
			}
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	protected void reinitialize()
	{
		super.reinitialize();
		// Passing null empties the operation-parameters panel.
		m_operationParamPanel.reinitialize( null, null );
	}

	protected void createSelectParametersPanel()
	{
		try {
			m_cardLayout = new CardLayout();
			// CardLayout initially shows the first card added, which is the select-parameters
			// panel.
			m_cardLayoutParentPanel = new JPanel( m_cardLayout );
			
			m_selectParamPanel = new VWSelectParametersPanel( this, m_authPropertyData );
			
			m_cardLayoutParentPanel.add( m_selectParamPanel, VWResource.s_parametersStr );
			
			m_operationParamPanel = new VWOperationParametersPanel( this, m_authPropertyData ); 
			m_cardLayoutParentPanel.add( m_operationParamPanel, VWResource.s_operationParametersStr );			
			m_operationParamPanel.setVisible( false );

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx		= 0;
			gbCons.gridy		= 1;
			gbCons.fill 		= GridBagConstraints.BOTH;
			gbCons.weightx		= 1.0d;
			// Extra height is split 0.7 to the card panel and 0.3 to the description panel. The
			// access-rights panel gets none.
			gbCons.weighty		= 0.7d;
			gbCons.anchor		= GridBagConstraints.NORTHWEST;
			gbCons.gridheight	= 1;
			gbCons.gridwidth	= 1;
			gbCons.insets 		= new Insets( 0, 0, 0, 0 );
			add( m_cardLayoutParentPanel, gbCons );
			
			JPanel panel = getAccessRightsPanel();
			if (panel != null) {
				// Rows stack from gridy 1. If there is no access-rights panel, the description
				// panel takes row 2 instead of row 3.
				gbCons.gridy++;
				gbCons.fill 	= GridBagConstraints.HORIZONTAL;
				gbCons.weighty	= 0.0d;
				add( panel, gbCons );
			}

			panel = getDescriptionPanel();
			if (panel != null) {
				gbCons.gridy++;
				gbCons.fill 	= GridBagConstraints.BOTH;
				gbCons.weighty = 0.3d;
				add( panel, gbCons );
			}
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Sets the current step.
	 * @param stepDefinition - step to be displayed.
	 * @param bCheckStepDefinition - if true, don't set step info if it is the same step as before.
	 */
	protected void	setSelectedStep( VWStepDefinition stepDefinition, boolean bCheckStepDefinition )
	{
		try {
			super.setSelectedStep( stepDefinition, bCheckStepDefinition );
			
			// The operation box is rebuilt only when a step is current after the superclass call.
			if (m_stepDefinition != null) {
				initOperationComboBox();
			}
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}
	
	private void createOperationPanel()
	{
		try {
			VWToolbarBorder	border = new VWToolbarBorder( VWResource.s_operationStr );
			JPanel clientPanel = border.getClientPanel();
			clientPanel.setLayout( new BorderLayout() );

			m_operationComboBox = new JComboBox();
			m_operationComboBox.setEnabled( false );
			m_operationComboBox.addActionListener( this );
			clientPanel.add( m_operationComboBox, BorderLayout.CENTER );

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx		= 0;
			gbCons.gridy		= 0;
			gbCons.fill 		= GridBagConstraints.HORIZONTAL;
			gbCons.weightx		= 1.0d;
			gbCons.weighty		= 0.0d;
			gbCons.anchor		= GridBagConstraints.NORTHWEST;
			gbCons.gridheight	= 1;
			gbCons.gridwidth	= 1;
			gbCons.insets 		= new Insets( 0, 0, 0, 0 );		
			add( border, gbCons );
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}

	private void initOperationComboBox()
	{
		try {
			if (m_operationComboBox != null) {
				// The listener stays detached while items are added and preselected, so setDirty
				// is not called. It is re-added on the path where the step has a queue name.
				m_operationComboBox.removeActionListener( this );
				m_operationComboBox.removeAllItems();
				m_operationComboBox.setEnabled( false );

				if (m_stepDefinition != null) {
					String queueName = m_stepDefinition.getQueueName();
					if (queueName != null) {
						 VWQueue	vwQueue			= VWDefaultSessionProxy.getQueue( queueName );
				 		String[]	operationNames	= vwQueue.fetchOperationNames();
				 		
				 		boolean bExists			= false;
						String  operationName	= m_stepDefinition.getOperationName();						
						
				 		// The "none" entry is always index 0, so a list with only "none" has a
				 		// count of 1.
				 		m_operationComboBox.addItem( VWResource.s_noneItemStr );
				 		
				 		if (operationNames != null && operationNames.length != 0) {
							for( int nIndex = 0; nIndex < operationNames.length; nIndex++ ){
								
								m_operationComboBox.addItem( operationNames[nIndex] );
				 				if (bExists == false) {					
									// The match is found with VWStringUtils.compare. After the
									// first match, later names are added to the list without being
									// compared.
									if ((operationName != null) && (VWStringUtils.compare( operationName, operationNames[nIndex] ) == 0))
										bExists = true;
								}
							}
				 		}

						// An operation stored on the step but not offered by the queue is still
						// appended. For example, a queue offering A and B with a step set to C
						// gives the list none, A, B, C.
						if (bExists == false && operationName != null)
							m_operationComboBox.addItem( operationName );
						
						// The box is enabled only when there is something to pick. With the
						// "none" entry alone the box stays disabled and the plain parameter card
						// is shown.
						if (m_operationComboBox.getItemCount() > 1) {
							// A step with no operation shows "none".
							if (operationName == null)
								m_operationComboBox.setSelectedItem( VWResource.s_noneItemStr );
							else
								m_operationComboBox.setSelectedItem( operationName );	
							// The handler is called directly because the action listener is still
							// detached at this point.
							onOperationComboBox();
							m_operationComboBox.setEnabled( true );
						}
						else
							onOperationComboBox();
						m_operationComboBox.addActionListener( this );
					}
					else
						onOperationComboBox();
				}
			}
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}
	
	private void	onOperationComboBox()
	{
		try {
			int index = m_operationComboBox.getSelectedIndex();
			// An empty box gives index -1, and nothing is changed.
			if (index > -1) {
				String operationName = (String)m_operationComboBox.getSelectedItem();
				// "none" is matched ignoring case. Any other name is looked up in the queue
				// definition.
				if (VWStringUtils.compareIgnoreCase( operationName, VWResource.s_noneItemStr ) != 0) {
					VWQueue vwQueue = VWDefaultSessionProxy.getQueue( m_stepDefinition.getQueueName() );
	
					// fetch the queue definition
					VWQueueDefinition	queueDefinition	= vwQueue.fetchQueueDefinition();
					VWOperationDefinition[]	operationDefs	= queueDefinition.getOperations();
					if (operationDefs != null) {
						for( int nIndex = 0; nIndex < operationDefs.length; nIndex++ ) {
							// Only the first definition with a matching name is used. If none
							// matches, for example an appended step-only operation, the step and
							// the cards are left unchanged.
							if (VWStringUtils.compare( operationDefs[nIndex].getName(), operationName ) == 0) {
								String stepOperationName = m_stepDefinition.getOperationName();
								VWParameterDefinition[] paramDefs = operationDefs[nIndex].getParameterDefinitions();								
								// if operation name is already match, then get parameter values from step definition
								if (paramDefs != null) {
									// A different operation resets the step: it stores the new
									// name, clears the saved values and deletes every existing
									// parameter. Each operation parameter is then prefilled with
									// the name of a field of the same name when the type and array
									// flag agree. For example, an int parameter "Amount" maps to a
									// non-array int field "Amount", but not to an array field
									// "Amount".
									if ((stepOperationName == null) || (VWStringUtils.compare( stepOperationName, operationName ) != 0)) {
										m_stepDefinition.setOperationName( operationName );
										m_stepDefinition.setOperationParameters( null );

										// set current mapped value
										VWParameterDefinition[] oldParamDefs = m_stepDefinition.getParameterDefinitions();
										if (oldParamDefs != null) {
											for( int i = oldParamDefs.length - 1; i >= 0; i-- )
												m_stepDefinition.deleteParameter( oldParamDefs[i].getName() );
										}
										
										// automatically map queue variables
										for( int i = 0; i < paramDefs.length; i++ ) {
											String paramName = paramDefs[i].getName();									
											VWFieldDefinition fieldDef = m_authPropertyData.getField( paramName );
											if (fieldDef != null) {
												if ((fieldDef.getFieldType() == paramDefs[i].getDataType()) && (fieldDef.isArray() == paramDefs[i].getIsArray()))
													paramDefs[i].setValue( paramName );
											}
										}										
									}
									else {
										// For the same operation, saved values are restored by
										// position. With 3 parameters and 2 saved values, the
										// third parameter keeps its value.
										String[] parameterValues = m_stepDefinition.getOperationParameters();
										if (parameterValues != null) {
											for( int i = 0; i < paramDefs.length; i++ ) {
												if (i < parameterValues.length)
													paramDefs[i].setValue( parameterValues[i] );
											}
										}
									}
								}
								
								// The panel is reinitialized even when the operation has no
								// parameter definitions.
								m_operationParamPanel.reinitialize( m_stepDefinition, paramDefs );

								m_operationParamPanel.setVisible( false );
								// The last show call leaves the operation-parameters card on top.
								m_cardLayout.show( m_cardLayoutParentPanel, VWResource.s_operationParametersStr );									
								m_cardLayout.show( m_cardLayoutParentPanel, VWResource.s_parametersStr );		
								m_cardLayout.show( m_cardLayoutParentPanel, VWResource.s_operationParametersStr );
								break;
							}
						}
					}
				}
				else {
					// Choosing "none" clears the step's operation name and values, empties the
					// operation panel, and returns to the select-parameters card refreshed for the
					// current step.
					m_stepDefinition.setOperationName( null );
					m_stepDefinition.setOperationParameters( null );					
					m_operationParamPanel.reinitialize( null, null );					
					
					m_selectParamPanel.setVisible( false );
					m_selectParamPanel.setSelectedStep( m_stepDefinition );
					m_cardLayout.show( m_cardLayoutParentPanel, VWResource.s_parametersStr );
				}
			}
		}
		catch( Exception e ) {
			VWDebug.logException(e);
		}
	}
}
