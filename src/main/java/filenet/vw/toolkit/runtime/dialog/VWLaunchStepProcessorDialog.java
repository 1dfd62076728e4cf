/*
 * Builds a modal dialog for opening the step processor of one active work item participant. The
 * constructor's order matters: initData() fills the combo and list models, setupLayout() builds
 * the controls over those models, setupListeners() attaches handlers, updateControls() syncs the
 * labels and the Open button, and a step already selected in the tracker data model is then
 * preselected. Choosing a combo entry runs initStep() and initParticipants(), which reset
 * m_selected, m_occurrence, m_participants and m_queueName together. Pressing Open hides the
 * dialog and runs performLaunchStepProcessor(). That method may first unlock the participant and
 * fire a property change event, and the dialog is shown again if the launch does not succeed.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkWorkObject;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for opening the step processor of an active work item participant.
 */
public final class VWLaunchStepProcessorDialog extends VWModalDialog implements IVWPropertyChangeSource
{
	/**
	 * The applet and main container are kept only so the VWOpenItem can be built the first time a
	 * launch runs.
	 */
	JApplet 									m_applet							= null;
	Container									m_mainContainer							= null;
	private VWTrkDataModel						m_trackerDataModel						= null;
	VWStepNParticipantRenderer					m_stepRenderer							= new VWStepNParticipantRenderer();
	private VWStepNParticipantRenderer			m_participantRenderer					= new VWStepNParticipantRenderer();
	/**
	 * Active steps from the data model; isAnyActiveWork() reports whether this is non-empty.
	 */
	private Vector								m_activeSteps							= null;
	/**
	 * Current combo entry, either a VWTrkStep or a VWTrkStepOccurrence; performStepSelected()
	 * compares it by reference.
	 */
	private Object								m_selected								= null;
	private VWTrkStepOccurrence					m_occurrence							= null;
	private Vector								m_participants							= null;
	/**
	 * Refreshed on every participant list selection change.
	 */
	private Object[]							m_selectedParticipants					= null;
	/**
	 * Queue of the first VWTrkParticipant in the current occurrence's active participants; it is
	 * set even when that participant is not listed.
	 */
	private String								m_queueName								= null;
	private JLabel								m_stepLabel								= null;
	private JComboBox							m_stepCombo								= null;
	private DefaultComboBoxModel				m_stepModel								= null;
	private JLabel								m_participantsLabel						= null;
	private JList								m_participantList						= null;
	private DefaultListModel					m_participantModel						= null;
	private JLabel								m_workQueueLabel						= null;
	private JLabel								m_queueNameUI							= null;
	private JButton								m_okButton								= null;
	private JButton								m_cancelButton							= null;
	private JButton								m_helpButton							= null;
	/**
	 * Starts true, so closing the dialog without pressing Open reports it as canceled; only the
	 * Open handler sets it to false.
	 */
	private boolean								m_bCanceled								= true;
	private ItemListener						m_stepComboListener						= null;
	private ListSelectionListener				m_participantListListener				= null;
	private ActionListener						m_okButtonListener						= null;
	private ActionListener						m_cancelButtonListener					= null;
	private ActionListener						m_helpButtonListener					= null;
	/**
	 * Last event type given to notifyPropertyChange(int); the no-argument version sends this
	 * stored value.
	 */
	int											m_propertyChangeEventType				= 0;
	/**
	 * Created on the first launch and reused after that.
	 */
	private VWOpenItem							m_vwOpenItem							= null;
	
	//
	//	Constructors
	//
	
	public VWLaunchStepProcessorDialog( JApplet applet, 
										Frame parent,
										Container mainContainer,
										VWTrkDataModel trackerDataModel ) throws Exception
	{
		super( parent );
		
		m_applet = applet;
		m_trackerDataModel = trackerDataModel;
		m_mainContainer = mainContainer;
		// Checked after the fields are assigned; the exception text is built around the dialog
		// title.
		if( m_trackerDataModel == null )
		{
			throw new Exception( VWResource.s_nullTrackerDataModel.toString( VWResource.s_openWorkItemDialogTitle ) );
		}
		
		// Initialize data from tracker data model.
		
		initData();
		
		// Setup the user interface.
		
		setupLayout();
		
		// Setup listeners for control events.
		
		setupListeners();
		
		// Update the controls.
		
		updateControls();
		
		// If steps are selected, and one of those steps is in the list,
		// then auto-select that step.
		
		Vector selectedSteps = trackerDataModel.getSelectedSteps();
		// Selects the first step from the data model's selection that is also an entry in the
		// combo model. For example, with selectedSteps [A, B] where only B is in the combo, B is
		// selected and the loop stops.
		if( selectedSteps != null && selectedSteps.size() > 0 )
		{
			if( m_activeSteps != null && m_activeSteps.size() > 0 )
			{
				for( int i = 0; i < selectedSteps.size(); i++ )
				{
					Object obj = selectedSteps.elementAt( i );
					if( obj != null )
					{
						if( m_stepModel.getIndexOf( obj ) >= 0 )
						{
							// Need to do this, or it doesn't update the step info.
							
							Object selected = m_stepModel.getSelectedItem();
							// setSelectedItem fires an item event that runs performStepSelected(),
							// which refreshes the participants and the queue label; it is skipped
							// when the object is already selected.
							if( selected != obj )
							{
								m_stepModel.setSelectedItem( obj );
							}
							break;
						}
					}
				}
			}
		}
	}
	
	//
	//	Methods
	//
	
	protected void initData()
	{
		Object selected = null;
		VWTrkStep step = null;
		
		// The combo is filled with each active step's active occurrences rather than with the
		// steps, so a step without active occurrences adds no entry.
		m_activeSteps = m_trackerDataModel.getActiveSteps();
		m_stepModel = new DefaultComboBoxModel();
		if( m_activeSteps != null && m_activeSteps.size() > 0 )
		{
			for( int i = 0; i < m_activeSteps.size(); i++ )
			{
				step = (VWTrkStep)m_activeSteps.elementAt( i );
				if( step != null )
				{
					Vector occurrences = step.getActiveOccurrences();
					if( occurrences != null && occurrences.size() > 0 )
					{
						if( occurrences.size() == 0 )
						{
							m_stepModel.addElement( step );
						}
						else
						{
							for( int j = 0; j < occurrences.size(); j++ )
							{
								Object obj = occurrences.elementAt( j );
								// Null entries and entries that are not occurrences are skipped.
								if( obj != null && obj instanceof VWTrkStepOccurrence )
									m_stepModel.addElement( obj );
							}
						}
					}
				}
			}
		}
		
		// Default to the first step; initStep() also creates the list of participants.
		
		if( m_stepModel.getSize() > 0 )
		{
			// The first entry is the default; with an empty model the selection stays null,
			// initStep(null) leaves the participant list empty, and updateControls() disables the
			// controls.
			selected = m_stepModel.getElementAt( 0 );
		}
		
		initStep( selected );
	}

	private void initStep( Object obj )
	{
		// The new selection is stored before its occurrence is resolved.
		m_selected = obj;
		
		boolean bInitParticipants = true;
		
		if( m_selected != null )
		{
			if( m_selected instanceof VWTrkStep )
			{
				// For a plain step, the first active occurrence supplies the participants.
				Vector occurrences = ((VWTrkStep)m_selected).getActiveOccurrences();
				if( occurrences != null && occurrences.size() > 0 )
				{
					m_occurrence = (VWTrkStepOccurrence)occurrences.elementAt( 0 );
				}
				
				// For component steps the participant list stays empty, but the queue name is
				// still taken from the participants.
				if( ((VWTrkStep)m_selected).isComponentStep() )
					bInitParticipants = false;
			}
			else if( m_selected instanceof VWTrkStepOccurrence )
			{
				m_occurrence = (VWTrkStepOccurrence)m_selected;
				if( ((VWTrkStepOccurrence)m_selected).getStep().isComponentStep() )
					bInitParticipants = false;
			}
			else
				m_occurrence = null;
		}
		
		initParticipants( bInitParticipants );
	}

	private void initParticipants( boolean bInitParticipants )
	{
		if( m_occurrence != null )
		{
			m_participants = m_occurrence.getActiveParticipants();
		}
		else
		{
			m_participants = (Vector)null;
		}
		
		// On the first call, which comes from initData() before layout, the model is created so
		// that setupLayout() can wrap it in the JList; later calls reuse it.
		if( m_participantModel == null )
			m_participantModel = new DefaultListModel();
		
		// The selection is cleared before the model is emptied; on the first call the list does
		// not exist yet.
		if( m_participantList != null )
			m_participantList.removeSelectionInterval( 0, m_participantModel.getSize() - 1 );
		
		m_participantModel.removeAllElements();
		
		// Reset on every call, so a selection without participants shows an empty queue name.
		m_queueName = null;
		if( m_participants != null && m_participants.size() > 0 )
		{
			for( int i = 0; i < m_participants.size(); i++ )
			{
				Object obj = m_participants.elementAt( i );
				if( obj instanceof VWTrkParticipant )
				{
					VWTrkParticipant participant = (VWTrkParticipant)obj;
					
					// Set the work queue.
					
					if( m_queueName == null )
						m_queueName = participant.getQueueName();
					
					if( bInitParticipants )
					{
						// Participants locked by another user are left out of the list.
						if( !participant.isLockedByOther() )
						{
							// Insert sorted by participant name.
							
							int loc = m_participantModel.size();
							
							VWParticipant vwParticipant = participant.getParticipant();
							
							for( int j = 0; j < m_participantModel.size(); j++ )
							{
								VWTrkParticipant p = (VWTrkParticipant)m_participantModel.getElementAt( j );
								VWParticipant tempParticipant = p.getParticipant();
								
								if( VWStringUtils.compareIgnoreCase( vwParticipant == null ? null : vwParticipant.getParticipantName(), tempParticipant == null ? null : tempParticipant.getParticipantName() ) <= 0 )
								{
									loc = j;
									break;
								}
							}
							
							if( loc >= m_participantModel.size() )
								m_participantModel.addElement( participant );
							else
								m_participantModel.insertElementAt( participant, loc );
						}
					}
				}
			}
		}
	}
	
	protected void setupLayout()
	{
		Container contentPane = getContentPane();
		setResizable( true );
		
		// The size comes from a resource string; 450 by 300 is used when that string yields no
		// dimension.
		Dimension dim = VWStringUtils.stringToDimension( VWResource.s_launchStepProcessorDialogDim );
		if( dim == null )
			dim = new Dimension( 450, 300 );
		
		setSize( dim.width, dim.height );
		setVisible( false );
		setTitle( VWResource.s_openWorkItemDialogTitle );

		// Create the controls.
		
		m_stepLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( filenet.vw.toolkit.utils.resources.VWResource.s_step ) );
		// Shares m_stepModel built in initData(), which is why initData() must run before this
		// method.
		m_stepCombo = new JComboBox( m_stepModel );
		m_stepCombo.setRenderer( m_stepRenderer );
		
		m_workQueueLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( filenet.vw.toolkit.utils.resources.VWResource.s_queue ) );
		m_queueNameUI = new JLabel( "", SwingConstants.LEFT );
		
		m_participantsLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( filenet.vw.toolkit.utils.resources.VWResource.s_participants ) );
		m_participantList = new JList( m_participantModel );
		// Single selection matches setButtonState() and performLaunchStepProcessor(), which both
		// require exactly one selected participant.
		m_participantList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		m_participantList.setCellRenderer( m_participantRenderer );
		
		m_okButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_open );
		m_cancelButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_cancel );
		m_helpButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_help );
		
		// Create the panels.
		
		JPanel mainPanel = new JPanel();
		
		mainPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 10 ) );
		mainPanel.setLayout( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		
		// Position step label and combo box.
		
		c.gridx = 0;
		// Three grid rows: step, queue and participants; the list in the last row takes the
		// remaining width and height.
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets( 4, 0, 4, 4 );
		mainPanel.add( m_stepLabel, c );
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		mainPanel.add( m_stepCombo, c );

		// Position work queue label and queue name.
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		mainPanel.add( m_workQueueLabel, c );
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		mainPanel.add( m_queueNameUI, c );

		// Position participants label and list.
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		// With NONE, the participants label stays at the top left instead of stretching with the
		// list's height.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		mainPanel.add( m_participantsLabel, c );
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		mainPanel.add( new JScrollPane( m_participantList ), c );
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new FlowLayout() );
		buttonPanel.add( m_okButton );
		buttonPanel.add( m_cancelButton );
		buttonPanel.add( m_helpButton );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 2, 0, 10, 0 ) );
		
		// Set the content pane layout and add the gui groups.
		
		contentPane.setLayout( new BorderLayout( 6, 6 ) );
		contentPane.add( mainPanel, BorderLayout.CENTER );
		contentPane.add( buttonPanel, BorderLayout.SOUTH );
	}
	
	private void setupListeners()
	{
		m_stepComboListener = new ItemListener()
		{
			public void itemStateChanged( ItemEvent e )
			{
				// Only SELECTED events are handled, because the combo also fires DESELECTED for
				// the previous item.
				if( e.getStateChange() == ItemEvent.SELECTED )
					performStepSelected();
			}
		};
		
		m_participantListListener = new ListSelectionListener()
		{
			public void valueChanged( ListSelectionEvent e )
			{
				// Runs on every selection change, including the clearing done by
				// initParticipants().
				performParticipantSelected();
			}
		};
		
		m_okButtonListener = new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// This flag stays false even if the launch fails and the dialog is shown again.
				m_bCanceled = false;
				
				// Hide the dialog while launching; show it again if the launch fails.
				
				try
				{
					// Hidden first; the lock prompts raised during the launch are parented to this
					// dialog. It is shown again when the launch returns false or throws.
					setVisible( false );
					if( !performLaunchStepProcessor() )
						setVisible( true );
				}
				catch( Exception ex )
				{
					setVisible( true );
				}
			}
		};
		
		m_cancelButtonListener = new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				m_bCanceled = true;
				setVisible( false );
			}
		};

		m_helpButtonListener = new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				VWHelp.displayPage( "tracker/vwlaunchstepprocessordialog.htm" );
			}
		};
		
		m_stepCombo.addItemListener( m_stepComboListener );
		m_participantList.addListSelectionListener( m_participantListListener );
		m_okButton.addActionListener( m_okButtonListener );
		m_cancelButton.addActionListener( m_cancelButtonListener );
		m_helpButton.addActionListener( m_helpButtonListener );
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#addNotify()
	 */
	public void addNotify()
	{
		// Runs after super.addNotify() so the dialog's font is available; the three labels get a
		// bold font of the same name and size, and stay unchanged if there is no font.
		super.addNotify();
		
		Font boldFont = null;
		Font font = null;
		
		font = getFont();
		
		if( font != null )
			boldFont = new Font( font.getName(), Font.BOLD, font.getSize() );
		
		if( boldFont != null )
		{
			m_stepLabel.setFont( boldFont );
			m_workQueueLabel.setFont( boldFont );
			m_participantsLabel.setFont( boldFont );
		}
	}

	private void updateControls()
	{
		// The queue name text is refreshed only while something is selected; with no selection,
		// the queue and participant controls are disabled instead.
		if( m_selected != null )
		{
			if( m_queueName != null )
				m_queueNameUI.setText( m_queueName );
			else
				m_queueNameUI.setText( "" );
		}
		else
		{
			m_workQueueLabel.setEnabled( false );
			m_queueNameUI.setEnabled( false );
			m_participantsLabel.setEnabled( false );
			m_participantList.setEnabled( false );
		}
		
		setButtonState();
	}
	
	public boolean isCanceled()
	{
		return m_bCanceled;
	}
	
	private void performStepSelected()
	{
		// Get the selected object from the combo box, and update
		// the user interface (participants and buttons).
		
		Object obj = m_stepCombo.getSelectedItem();
		// The reference check avoids rebuilding the participants when the same entry is selected
		// again.
		if( obj != m_selected )
		{
			initStep( obj );
			updateControls();
		}
	}
	
	private void performParticipantSelected()
	{
		// Get the selected participants, and update
		// the dialog's buttons accordingly.
		
		m_selectedParticipants = m_participantList.getSelectedValues();
		updateControls();
	}

	private void setButtonState()
	{
		boolean bEnable = false;
		
		int[] selection = m_participantList.getSelectedIndices();
		// Open is enabled only when exactly one participant index is selected.
		if( selection != null && selection.length == 1 )
			bEnable = true;
		
		m_okButton.setEnabled( bEnable );
	}
	
	private boolean performLaunchStepProcessor()
	{
		VWTrkParticipant participant = null;
		boolean bLaunched = false;
		// Reads the list selection at click time rather than the cached m_selectedParticipants.
		Object[] selectedParticipants = m_participantList.getSelectedValues();
		
		if( selectedParticipants != null && selectedParticipants.length == 1 )
		{
			for( int i = 0; i < selectedParticipants.length; i++ )
			{
				Cursor currentCursor = null;
					
				participant = (VWTrkParticipant)selectedParticipants[ i ];
					
				try
				{
					String[] params = new String[6];
					VWTrkWorkObject workObject = participant.getParticipantWorkObject();
					
					// A participant without a work object makes the method return false with no
					// message, so the dialog reappears.
					if( workObject != null )
					{
						// Locked by another user: an error is shown and nothing is launched.
						if( participant.isLockedByOther() )
						{
							JOptionPane.showMessageDialog( this, VWResource.s_lockedByOther, VWResource.s_openWorkItemDialogTitle, JOptionPane.ERROR_MESSAGE );
							return false;
						}
						else if( participant.isLockedByCurrentUser() )
						{
							if( participant.getIsAltered() )
							{
								int result = JOptionPane.showConfirmDialog( this, VWResource.s_saveBeforeUnlock, VWResource.s_openWorkItemDialogTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );
								// Closing the prompt or choosing Cancel returns false, which
								// leaves the lock and shows the dialog again.
								switch( result )
								{
									case JOptionPane.YES_OPTION: // Save and Unlock
										participant.unlockWork( true, false );
										// The event type is stored and passed to listeners through
										// notifyPropertyChange(); the choice without saving sends
										// RUNTIME_DATA_REFRESHED instead.
										notifyPropertyChange( VWPropertyChangeEvent.CHANGED_LOCK );
										break;
									case JOptionPane.NO_OPTION: // Unlock without saving
										participant.unlockWork( false, false );
										notifyPropertyChange( VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED );
										break;
									case JOptionPane.CLOSED_OPTION:
									case JOptionPane.CANCEL_OPTION: // Don't save or unlock.
										return false;
								}
							}
							else
							{
								// An unaltered item locked by the current user only asks whether
								// to unlock before opening.
								int result = JOptionPane.showConfirmDialog( this, VWResource.s_unlockBeforeOperation, VWResource.s_openWorkItemDialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );
								switch( result )
								{
									case JOptionPane.OK_OPTION: // Unlock
										participant.unlockWork( false, false );
										notifyPropertyChange( VWPropertyChangeEvent.CHANGED_LOCK );
										break;
									case JOptionPane.CLOSED_OPTION:
									case JOptionPane.CANCEL_OPTION: // Don't unlock.
										return false;
								}
							}
						}
						
						// Launch the step processor.
						
						if( m_vwOpenItem == null )
							m_vwOpenItem = new VWOpenItem( VWDefaultSessionProxy.getSession(), m_mainContainer, m_applet );
						
						VWTrkStep step = null;
						if( m_selected instanceof VWTrkStep )
							step = (VWTrkStep)m_selected;
						else if( m_selected instanceof VWTrkStepOccurrence )
							step = ((VWTrkStepOccurrence)m_selected).getStep();
						
						m_vwOpenItem.openStepProcessor( workObject.getCurrentQueueName(),
														workObject.getWorkObjectNumber(),
														participant.getStep().getStepName(),
														step.getStepProcessor() );
						
						bLaunched = true;
					}
				}
				catch( Exception ex )
				{
					// Exceptions are only logged; bLaunched stays false, so the Open handler shows
					// the dialog again.
					VWDebug.logException( ex );
				}
				
				if( currentCursor != null )
					setCursor( currentCursor );
				
				currentCursor = null;
			}
		}
		
		return bLaunched;
	}
	
	//
	//	IVWPropertyChangeSource methods
	//
	
	public void notifyPropertyChange()
	{
		// Events are sent only while a participant list exists; this dialog is the source, so
		// listeners can call getItemsChanged().
		if( m_participants != null )
			VWPropertyChangeNotifier.notifyPropertyChange( new VWPropertyChangeEvent( this, m_propertyChangeEventType ) );
	}
	
	public void notifyPropertyChange( int propertyChangeEventType )
	{
		// The type is stored first because the no-argument version reads it from the field.
		m_propertyChangeEventType = propertyChangeEventType;
		notifyPropertyChange();
	}
	
	public Vector getItemsChanged()
	{
		// Holds at most one step, the one behind the current combo entry; it is empty when nothing
		// is selected.
		Vector steps = new Vector();
		VWTrkStep step = null;
		
		if( m_selected instanceof VWTrkStep )
			step = (VWTrkStep)m_selected;
		else if( m_selected instanceof VWTrkStepOccurrence )
			step = ((VWTrkStepOccurrence)m_selected).getStep();
		
		if( step != null )
			steps.addElement( step );
		
		return steps;
	}
	
	public boolean isAnyActiveWork()
	{
		// True whenever the data model reports an active step, even if none of those steps has an
		// active occurrence in the combo.
		return m_activeSteps != null && m_activeSteps.size() > 0;
	}
}
