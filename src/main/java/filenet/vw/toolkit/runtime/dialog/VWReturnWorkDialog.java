/*
 * Modal dialog that lets the user send work at one active step back to its source, with optional
 * comments. The step combo is filled from the tracker data model's active steps. Picking an entry
 * sets the current step occurrence, which rebuilds the sorted list of returnable participants that
 * VWWorkTableModel shows in the work table. Row selection in that table drives which buttons are
 * enabled and what the read-only current-comments view shows. OK and Apply ask for confirmation,
 * lock the selected participants, return each one and refresh the tracker model. Refresh events
 * from the property change notifier rebuild everything; the dialog is registered in the
 * constructor and unregistered on OK, Cancel or removeReferences.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.table.VWParticipantCellRenderer;
import filenet.vw.toolkit.runtime.table.VWStepNParticipantRenderer;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.table.VWTable;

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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * implementation of modal dialog for returning work to its source
 */
public final class VWReturnWorkDialog extends VWModalDialog implements IVWPropertyChangeListener, MouseListener
{	
	/**
	 * Supplies the active steps, the preselected steps and the refresh; the constructor throws
	 * rather than keep a null model.
	 */
	VWTrkDataModel m_trackerDataModel = null;
	/**
	 * Renders combo entries, which may be either steps or step occurrences.
	 */
	VWStepNParticipantRenderer m_stepAndParticipantRenderer = new VWStepNParticipantRenderer();
	/** the list of active steps */
	private Vector m_activeSteps = null;
	/** the selected object in the step combo. May be either VWTrkStep or VWTrkStepOccurrence */
	private Object m_selected = null;
	/** the selected step occurrence object (may be null) */
	private VWTrkStepOccurrence m_occurrence = null;
	/** the list of returnable participants */
	Vector m_participants = new Vector();
	/** the queue name of the participants */
	private String m_queueName = null;
	/* step caption label */
	private JLabel m_stepLabel = null;
	/* combo box of active steps */
	private JComboBox m_stepCombo = null;
	/* the step combo model */
	private DefaultComboBoxModel m_stepModel = null;
	/* item listener for step combo */
	private ItemListener m_stepComboItemListener = null;
	/* work queue label-value pair */
	private JLabel m_workQueueLabel = null;
	/* the work queue name */
	private JLabel m_queueNameUI = null;
	/* work table label */
	private JLabel m_workLabel = null;
	/* participants to pick from */
	private VWTable m_workTable = null;
	/* cell renderer for participant name and type */
	private VWParticipantCellRenderer m_participantCellRenderer = new VWParticipantCellRenderer();
	/* the participant column */
	static int PARTICIPANT_COL = 0;
	/* the return-to-source column */
	static int RETURN_TO_COL = 1;
	/* the work table model */
	private AbstractTableModel m_workModel = new VWWorkTableModel(this);
	/* add to/append pending comments radio button */
	private JRadioButton m_appendRadio = null;
	/* replace pending comments radio button */
	private JRadioButton m_replaceRadio = null;
	/* current comments */
	private JLabel m_commentsLabel = null;
	/* current comments */
	private JTextArea m_commentsUI = null;
	/* new comments */
	private JTextArea m_newCommentsUI = null;
	/* the current comments text */
	private String m_comments = "";
	/* the ok button */
	private JButton m_okButton = null;
	/* action listener for ok button */
	private ActionListener m_okButtonActionListener = null;
	/* the apply button */
	private JButton m_applyButton = null;
	/* action listener for apply button */
	private ActionListener m_applyButtonActionListener = null;
	/* the cancel button */
	private JButton m_cancelButton = null;
	/* action listener for cancel button */
	private ActionListener m_cancelButtonActionListener = null;
	/** the help button */
	private JButton m_helpButton = null;
	/** action listener for help button */
	private ActionListener m_helpButtonActionListener = null;
	/** was the dialog canceled */ 
	private boolean m_bCanceled = true;
	/* initializing flag */
	private boolean m_bInitializing = false;
	/** lock work */
	private VWLockWork m_lockWork = null;
	
	/**
	 * constructor
	 * @param	parent				the parent frame
	 * @param	trackerDataModel	the tracker data model
	 * @exception	Exception			thrown by underlying code
	 */
	public VWReturnWorkDialog(Frame parent, VWTrkDataModel trackerDataModel) throws Exception
	{
		super(parent);
		m_trackerDataModel = trackerDataModel;
		if(m_trackerDataModel==null)
			throw new Exception(VWResource.s_nullTrackerDataModel.toString(VWResource.s_returnWorkDialogTitle));
		
		// The order matters: initData fills the combo model and participant list that setupLayout
		// then wraps in widgets, and updateControls needs those widgets. Registering for refresh
		// events last means refresh handling, which calls updateControls, only runs once the
		// controls exist.
		initData();
		setupLayout();
		updateControls();
		VWPropertyChangeNotifier.addPropertyChangeListener(this);
		
		// Preselects the first of the tracker's selected objects that is also a combo entry; an
		// object not in the combo model is skipped, and if none match, the default first entry
		// chosen by initData stays selected.
		Vector v = trackerDataModel.getSelectedSteps();
		if(v!=null && v.size()>0)
		{
			if(m_activeSteps!=null && m_activeSteps.size()>0)
			{
				for(int i = 0; i < v.size(); i++)
				{
					Object obj = v.elementAt(i);
					if(obj!=null)
					{
						if(m_stepModel.getIndexOf(obj)>=0)
						{
							Object obj2 = m_stepModel.getSelectedItem();
							// setSelectedItem fires the combo's item listener, and since
							// m_bInitializing is false by now, performStepSelected loads that
							// entry's participants; re-selecting the current item would change
							// nothing.
							if(obj2!=obj)
								m_stepModel.setSelectedItem(obj);
							// Only the first match is used.
							break;
						}
					}
				}
			}
		}
	}
	
	/** initialize data. Called at construction time and when model changes */
	protected void initData()
	{
		// Emptying and refilling the combo model fires selection events; this flag makes the combo
		// listener ignore them, and initStep is called directly at the end instead.
		m_bInitializing = true;
		Object objToSel = null;

		// a step with exactly one occurrence is listed as the step, otherwise each occurrence is listed
		m_activeSteps = m_trackerDataModel.getActiveSteps();
		// The model is reused on refresh so that the combo built in setupLayout keeps showing it.
		if(m_stepModel==null)
			m_stepModel = new DefaultComboBoxModel();
		else
			m_stepModel.removeAllElements();
		if(m_activeSteps!=null && m_activeSteps.size()>0)
		{
			for(int i=0; i<m_activeSteps.size(); i++)
			{
				VWTrkStep trackerStep = (VWTrkStep)m_activeSteps.elementAt(i);
				if(trackerStep!=null)
				{
					Vector occurrences =  trackerStep.getActiveOccurrences();
					if(occurrences!=null && occurrences.size()>0)
					{
						// For example, step A with one active occurrence and step B with two give
						// the entries [A, B occurrence 1, B occurrence 2].
						if(occurrences.size() == 1)
						{
							// just add the step
							m_stepModel.addElement(trackerStep);
							// need this selected object?
							if(m_selected!=null && m_selected==trackerStep)
							{
								// yes
								objToSel = m_selected;
								// The previous selection is still present: keep it, but clear
								// m_selected so that initStep below does not return early and the
								// participants are reloaded from the refreshed data.
								m_selected = null;
							}
							// A single-occurrence step is listed only as the step, so its
							// occurrence loop is skipped.
							continue;
						}
						for(int j=0; j<occurrences.size(); j++)
						{
							Object obj = occurrences.elementAt(j);
							if(obj!=null && obj instanceof VWTrkStepOccurrence)
							{
								m_stepModel.addElement(obj);
								// need this selected object?
								if(m_selected!=null && m_selected==obj)
								{
									// yes
									objToSel = m_selected;
									m_selected = null;
								}
							}
						}				
					}
				}
			}
			// Falls back to the first entry when the previous selection has gone, leaving null
			// only when the combo is empty.
			if(objToSel==null)
			{
				if(m_stepModel.getSize()>0)
					objToSel = m_stepModel.getElementAt(0);
			}
			m_stepModel.setSelectedItem(objToSel);
		}
		else
			objToSel = null;

		// With null, initStep clears the occurrence and empties the participant list.
		initStep(objToSel);
		m_bInitializing = false;
	}

	/** reset participants */
	private void initParticipants()
	{
		// v stays null when there is no occurrence, which yields an empty participant list.
		Vector v = null;

		if(m_occurrence!=null)
			v = m_occurrence.getActiveParticipants();

		if(m_participants!=null)
			m_participants.removeAllElements();
		else
			m_participants = new Vector();
		// The queue name is taken from the first participant of the occurrence, including one that
		// is then not listed.
		m_queueName = null;
		if(v!=null && v.size()>0)
		{
			for(int i=0; i<v.size(); i++)
			{
				Object obj = v.elementAt(i);
				if(obj instanceof VWTrkParticipant)
				{
					VWTrkParticipant trkParticipant = (VWTrkParticipant)obj;
					if(m_queueName==null)
						m_queueName = trkParticipant.getQueueName();
					// Only participants that can return to source and are not locked by someone
					// else are listed.
					if(trkParticipant.getCanReturnToSource())
					{
						if(!trkParticipant.isLockedByOther())
						{
							// Insertion sort by name, ignoring case: the new participant goes
							// before the first entry whose name is not smaller. Adding bob to
							// [alice, carol] compares greater than alice and not greater than
							// carol, so loc is 1 and the list becomes [alice, bob, carol]; a name
							// equal to an existing one goes before it.
							int loc = m_participants.size();
							VWParticipant participant = trkParticipant.getParticipant();
							for(int j=0; j<m_participants.size(); j++)
							{
								VWTrkParticipant tp = (VWTrkParticipant)m_participants.elementAt(j);
								VWParticipant p = tp.getParticipant();
								if(VWStringUtils.compareIgnoreCase(participant.getParticipantName(), p.getParticipantName())<=0)
								{
									loc = j;
									break;
								}
							}
							if(loc>=m_participants.size())
								m_participants.addElement(trkParticipant);
							else
								m_participants.insertElementAt(trkParticipant, loc);
						}
					}
				}			
			}
		}
		// The table model reads m_participants directly, so one data-changed event is enough to
		// show the new rows.
		m_workModel.fireTableDataChanged();
	}

	/** build panel layout */
	protected void setupLayout()
	{
		Container cp = getContentPane();

		setResizable(true);
		// The size comes from a resource string, with 450 by 450 used when it cannot be parsed.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_returnWorkDialogDim);
		if(dim==null)
			dim = new Dimension(450,450);
		setSize(dim.width, dim.height);
		// The dialog is built hidden; showing it is left to the caller.
		setVisible(false);

		// step label and value
		setTitle(VWResource.s_returnWorkDialogTitle);
		// caption
		m_stepLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_step));
		// value
		if(m_stepModel==null)
			m_stepModel = new DefaultComboBoxModel();
		m_stepCombo = new JComboBox(m_stepModel);
		m_stepCombo.setRenderer(m_stepAndParticipantRenderer);

		// work queue label and value
		// caption
		m_workQueueLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_queue));
		// value
		m_queueNameUI = new JLabel("", JLabel.LEFT);
		
		// work table label
		m_workLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_work));
		// work table
		m_workTable = new VWTable(m_workModel);
		// Only the participant column gets the custom renderer, because its cells hold participant
		// objects; the return-to column holds plain names.
		TableColumn col = m_workTable.getColumnModel().getColumn(PARTICIPANT_COL);
		col.setCellRenderer(m_participantCellRenderer);
		
		m_workTable.setRowSelectionAllowed(true);
		m_workTable.setColumnSelectionAllowed(false);
		
		// ok button
		m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
		m_applyButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_apply);
		// cancel button
		m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
		// help button
		m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);

		// main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// The grid has four rows: step, queue, work table and the comments panel, with captions in
		// column 0 and values spanning the rest.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(4, 4, 4, 4);
		mainPanel.add(m_stepLabel, c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(m_stepCombo, c);
		
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		mainPanel.add(m_workQueueLabel, c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		mainPanel.add(m_queueNameUI, c);
		
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.weightx = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		mainPanel.add(m_workLabel, c);
		
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		// Only the table row and the comments row have vertical weight, so extra height is split
		// 2:3; for example, 100 spare pixels give about 40 to the table and 60 to the comments.
		c.weighty = 2.0;
		mainPanel.add(new JScrollPane(m_workTable), c);
	
		// comments panel
		JPanel commentsPanel = new JPanel();
		setupCommentsPanel(commentsPanel);
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.weighty = 3.0;
		c.fill = GridBagConstraints.BOTH;
		// The comments panel spans both columns, with its own border, and needs no side insets.
		c.insets = new Insets(6, 0, 0, 0);
		mainPanel.add(commentsPanel, c);
			
		// bottom panel of buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(m_okButton);
		buttonPanel.add(m_applyButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 10, 0));		

		cp.setLayout(new BorderLayout(6, 6));
		cp.add(mainPanel, BorderLayout.CENTER);
		cp.add(buttonPanel, BorderLayout.SOUTH);
		
		// A change of selection fires both a DESELECTED and a SELECTED event; only SELECTED is
		// acted on, and nothing happens while initData is rebuilding the model.
		m_stepComboItemListener = new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if(m_bInitializing)
					return;
				
				if(e.getStateChange()==ItemEvent.SELECTED)
					performStepSelected();
			}
		};
		m_stepCombo.addItemListener(m_stepComboItemListener);
		
		m_okButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The canceled flag is cleared before the work is returned; the dialog is then
				// hidden and stops listening for refresh events.
				m_bCanceled = false;
				performReturnWork();
				setVisible(false);
				removePropertyChangeListener();
			}
		};
		m_okButton.addActionListener(m_okButtonActionListener);

		m_applyButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Apply returns work but leaves the dialog open and registered, so the refresh
				// that follows can rebuild its lists.
				performReturnWork();
			}
		};
		m_applyButton.addActionListener(m_applyButtonActionListener);

		m_cancelButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_bCanceled = true;
				setVisible(false);
				removePropertyChangeListener();
			}
		};
		m_cancelButton.addActionListener(m_cancelButtonActionListener);
		
		// add action listener for help button
		m_helpButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				VWHelp.displayPage("tracker/vwreturnworkdialog.htm");
			}
		};
		m_helpButton.addActionListener(m_helpButtonActionListener);
		
		// The table's selection is checked on mouse events; see mouseClicked and mouseReleased.
		m_workTable.addMouseListener(this);

		// Sets up the initial comments state: with no row selected, the current-comments area is
		// disabled and empty.
		updateComments();
	}

	private void setupCommentsPanel(JPanel panel)
	{
		// Existing comments are shown read-only; the new comments area below is editable.
		m_commentsUI = new JTextArea();
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);
		m_commentsUI.setEditable(false);

		m_newCommentsUI = new JTextArea();
		m_newCommentsUI.setLineWrap(true);
		m_newCommentsUI.setWrapStyleWord(false);
	
		// The button group makes append and replace exclusive, and append is the default.
		ButtonGroup grp = new ButtonGroup();
		m_appendRadio = new JRadioButton(filenet.vw.toolkit.utils.resources.VWResource.s_append);
		m_replaceRadio = new JRadioButton(VWResource.s_replace);
	
		grp.add(m_appendRadio);
		grp.add(m_replaceRadio);
		m_appendRadio.setSelected(true);
	
		// layout
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
	
		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
										filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_comments)));
	
		c.gridx = 0;
		// A new GridBagConstraints has gridy RELATIVE (-1), so the first increment puts the radio
		// buttons on row 0. The rows are radios, label, current comments, label and new comments,
		// and the two text areas split spare height equally.
		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 6, 0, 0);
		panel.add(m_appendRadio, c);
		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.CENTER;
		panel.add(m_replaceRadio, c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_currentComments), c);
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_commentsUI), c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_enterComments), c);
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_newCommentsUI), c);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#addNotify()
	 */
	public void addNotify()
	{
		// The peer is created first so that the dialog's font can be read; if there is no font,
		// the three captions keep the default style.
		super.addNotify();
		
		Font fontBold = null;
		Font font = null;
		
		font = getFont();
		if(font!=null)
			fontBold = new Font(font.getName(), Font.BOLD, font.getSize());
		if(fontBold!=null)
		{
			m_stepLabel.setFont(fontBold);
			m_workQueueLabel.setFont(fontBold);
			m_workLabel.setFont(fontBold);
		}
	}
	
	private void updateControls()
	{
		// Controls disabled while nothing is selected are enabled again when a step is selected.
		if(m_selected!=null)
		{
			// With an entry selected, the queue row shows the current participants' queue name, or
			// blank when there is none.
			m_workQueueLabel.setEnabled(true);
			m_queueNameUI.setEnabled(true);
			m_workLabel.setEnabled(true);
			m_workTable.setEnabled(true);
			if(m_queueName!=null)
				m_queueNameUI.setText(m_queueName);
			else
				m_queueNameUI.setText("");
		}
		else
		{
			m_workQueueLabel.setEnabled(false);
			m_queueNameUI.setEnabled(false);
			m_workLabel.setEnabled(false);
			m_workTable.setEnabled(false);
		}
		// OK and Apply follow the table selection whether or not an entry is selected.
		setButtonState();
	}
	
	/**
	 * return flag indicating whether the dialog was canceled by the user
	 * @return		true if canceled; false if user pressed OK button
	 */
	public boolean isCanceled()
	{
		// This stays true from construction until OK is pressed, and Cancel sets it to true again.
		return m_bCanceled;
	}
	
	private void performStepSelected()
	{
		Object obj = m_stepCombo.getSelectedItem();
		// Re-selecting the current entry does not reload anything.
		if(obj!=m_selected)
		{
			initStep(obj);
			updateControls();
		}
	}
	
	private void updateComments()
	{
		// No selected row leaves the area disabled and empty. One row shows that participant's
		// comments, or nothing if reading them throws. Several rows show a fixed text in place of
		// mixed comments. Row numbers index m_participants, in the same way as
		// VWWorkTableModel.getValueAt.
		m_comments = "";
		VWTrkParticipant trkParticipant = null;
		
		int rows[] = m_workTable.getSelectedRows();
		if(rows!=null && rows.length>0)
		{
			if(rows.length==1)
			{
				Object obj = m_participants.elementAt(rows[0]);
				if(obj!=null && obj instanceof VWTrkParticipant)
					trkParticipant = (VWTrkParticipant)obj;
				m_commentsUI.setEnabled(true);
				try
				{
					m_comments = trkParticipant.getComments();
				}
				catch(VWException ex)
				{
					m_comments = "";
				}
			}
			else
			{
				// generate text 'various comments'
				m_comments = VWResource.s_variousComments;
			}
		}
		else
		{
			m_commentsUI.setEnabled(false);
		}
		m_commentsUI.setText(m_comments);
	}
	
	private void setButtonState()
	{
		// OK and Apply are enabled only while at least one row is selected.
		boolean bEnable = false;
		
		int rows[] = m_workTable.getSelectedRows();
		if(rows!=null && rows.length>0)
			bEnable = true;
		
		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}
	
	private boolean confirmReturnWork()
	{
		int optionType = JOptionPane.YES_NO_OPTION;
		int messageType = JOptionPane.QUESTION_MESSAGE;
		int x = JOptionPane.showConfirmDialog(this, VWResource.s_areYouSureReturnWork, VWResource.s_returnWorkDialogTitle, optionType, messageType);
		// Only Yes goes ahead; No or closing the prompt returns false.
		return (x == JOptionPane.YES_OPTION);
	}
	
	private void performReturnWork()
	{
		int i;
		boolean bAnyFailed = false;
		boolean bAnySucceeded = false;
		Cursor cursor = null;
		// The new text and the append/replace choice are read once and used for every selected
		// participant.
		String newComments = m_newCommentsUI.getText();
		String comments = null;
		boolean bAppendComments = m_appendRadio.isSelected();
		
		// Declining stops the action before anything is locked.
		if(confirmReturnWork()==false)
			return;
		
		int rows[] = m_workTable.getSelectedRows();
		if(rows!=null)
		{
			// lock participants we're going to act on
			Object[] objList = new Object[rows.length];
			// The current cursor is saved so it can be restored after the wait cursor.
			cursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			for(i=0; i<rows.length; i++)
				objList[i] = m_workModel.getValueAt(rows[i], PARTICIPANT_COL);
			boolean bLocked = false;
			try
			{
				// The whole set is locked before any is returned; if the constructor throws, the
				// error is shown and bLocked stays false.
				m_lockWork = new VWLockWork(this, m_trackerDataModel, objList);
				// A constructor exception leaves bLocked false, so nothing is returned.
				bLocked = m_lockWork.isSuccess();
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(this,	ex.getLocalizedMessage(),
								VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
				m_lockWork = null;
			}

			// Work is returned only when every selected participant is locked; otherwise any
			// partial lock is released and an error is shown.
			if(bLocked)
			{
				// the set is locked: do the action
				VWTrkParticipant trkPart = null;
				for(i=0; i<objList.length; i++)
				{
					trkPart = (VWTrkParticipant)objList[i];
					// Append mode joins the existing and new comments with a newline. For example,
					// "a" and "b" give "a\nb", an empty existing text with "b" gives "b", and
					// empty new text leaves the existing comments unchanged.
					if(bAppendComments)
					{
						comments = null;
						try
						{
							comments = trkPart.getComments();
						}
						catch(VWException ex){}
						if(comments==null)
							comments = "";
						if(newComments!=null && newComments.length()>0)
						{
							if(comments.length()>0)
								comments += "\n";
							comments += newComments; 
						}
					}
					else
					{
						// Replace mode uses the new text as it is, even when it is empty.
						if(newComments!=null)
							comments = newComments;
						else
							comments = null;
					}
					// A failure on one participant is shown and logged, and the loop goes on with
					// the rest.
					try
					{
						trkPart.doReturnToSource(comments);
						bAnySucceeded = true;
					}
					catch(VWException ex)
					{
						VWDebug.logException(ex);
						JOptionPane.showMessageDialog(this,	ex.getLocalizedMessage(),
										VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
						bAnyFailed = true;
					}						
				}
			}
			else
			{
				// cannot lock: abort
				if(m_lockWork!=null)
					m_lockWork.unlock();
				JOptionPane.showMessageDialog(getParent(), VWResource.s_someCantBeLocked, VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			}
			setCursor(cursor);
		}
		// A refresh runs only if at least one participant was returned.
		if(bAnySucceeded)
		{
			boolean bAltered = false;
			boolean bSave = true;
			// determine if the selected item is altered
			if(m_selected instanceof VWTrkStep)
				bAltered = ((VWTrkStep)m_selected).isAltered();
			else if(m_selected instanceof VWTrkStepOccurrence)
				bAltered = ((VWTrkStepOccurrence)m_selected).isAltered();
			// If the current step or occurrence has unsaved changes, the user chooses whether to
			// save them during the refresh; otherwise they are saved.
			if(bAltered)
			{
				// ask the user what to do
				VWConfirmRefreshDialog dlg = new VWConfirmRefreshDialog(this, false);
				dlg.setVisible(true);
				bSave = dlg.isYes();
			}
			// refresh
			cursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The refresh is limited to the step of the current entry, so an occurrence is mapped
			// to its step.
			Vector vecSelectedSteps = new Vector();
			if(m_selected instanceof VWTrkStep)
				vecSelectedSteps.addElement(m_selected);
			else if(m_selected instanceof VWTrkStepOccurrence)
				vecSelectedSteps.addElement(((VWTrkStepOccurrence)m_selected).getStep());
			m_trackerDataModel.refresh(vecSelectedSteps, bSave);
			setCursor(cursor);
		}
		// A summary follows the per-item messages and tells a partial failure apart from a total
		// one.
		if(bAnyFailed)
		{
			if(bAnySucceeded)
				JOptionPane.showMessageDialog(getParent(), VWResource.s_someFailedToReturn, VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
			else
				JOptionPane.showMessageDialog(getParent(), VWResource.s_failedToReturn, VWResource.s_returnWorkDialogTitle, JOptionPane.ERROR_MESSAGE, null);
		}
	}
	
	private void initStep(Object obj)
	{
		// The same non-null entry needs no reload; initData clears m_selected to force one.
		if(m_selected!=null && m_selected==obj)
			return;
		
		m_selected = obj;
		if(obj instanceof VWTrkStep)
		{
			// A step appears in the combo only when it has exactly one active occurrence, so
			// element 0 is that occurrence.
			Vector occurrenceList = ((VWTrkStep)obj).getActiveOccurrences();
			if(occurrenceList!=null && occurrenceList.size()>0)
				m_occurrence = (VWTrkStepOccurrence)occurrenceList.elementAt(0);
			else
				m_occurrence = null;
		}
		else if(obj instanceof VWTrkStepOccurrence)
			m_occurrence = (VWTrkStepOccurrence)obj;
		else
			m_occurrence = null;
		
		// The participant list is rebuilt for every new entry, including null.
		initParticipants();
	}

	/*
	 * (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.event.IVWPropertyChangeListener#propertyChange(filenet.vw.toolkit.utils.event.VWPropertyChangeEvent)
	 */
	public void propertyChange(VWPropertyChangeEvent evt)
	{
		// Only refresh events whose source is a property change source are handled; all other
		// events are ignored.
		Object sourceObj = evt.getSource();
		if (sourceObj instanceof IVWPropertyChangeSource)
		{
			IVWPropertyChangeSource src = (IVWPropertyChangeSource) sourceObj;
			int id = evt.getID();
			switch (id)
			{
				// model changed
				case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
				case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
					Cursor cursor = null;
					cursor = getCursor();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Rebuilds the combo and the participant list, keeping the previous entry if
					// it is still active.
					initData();
					updateControls();
					setCursor(cursor);
					break;
			}
		}
	}

	private void removePropertyChangeListener()
	{
		VWPropertyChangeNotifier.removePropertyChangeListener(this);
	}

	/**
	 * Mouse selection changes in the table refresh the button state and the comments, on both
	 * click and release.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		updateControls();
		updateComments();
	}

	public void mouseReleased(MouseEvent event)
	{
		updateControls();
		updateComments();
	}

	public void mouseEntered(MouseEvent event){}
	public void mouseExited(MouseEvent event){}
	public void mousePressed(MouseEvent event){}
	
	/**
	 * Returns true when the current entry has at least one returnable participant that is not
	 * locked by someone else.
	 */
	public boolean isCanReturnWork()
	{
		return m_participants!=null && m_participants.size()>0;
	}

	/** Release all resources */
	public void removeReferences()
	{
		super.removeReferences();		

		// Unregistering means the notifier no longer holds this dialog; listeners are detached
		// from widgets before the references are dropped.
		VWPropertyChangeNotifier.removePropertyChangeListener(this);		
		m_trackerDataModel = null;
		m_stepAndParticipantRenderer = null;
		m_activeSteps = null;
		m_selected = null;
		m_occurrence = null;
		if(m_participants!=null)
		{
			m_participants.removeAllElements();
			m_participants = null;
		}
		m_queueName = null;
		m_stepLabel = null;
		if(m_stepCombo!=null)
		{
			m_stepCombo.removeItemListener(m_stepComboItemListener);
			m_stepCombo = null;
		}
		m_stepModel = null;
		m_workQueueLabel = null;
		m_queueNameUI = null;
		m_workLabel = null;
		if(m_workTable!=null)
		{
			m_workTable.removeMouseListener(this);
			// The table releases its own references before being dropped.
			m_workTable.removeReferences();
			m_workTable = null;
		}
		m_participantCellRenderer = null;
		m_workModel = null;
		m_appendRadio = null;
		m_replaceRadio = null;
		m_commentsLabel = null;
		m_commentsUI = null;
		m_newCommentsUI = null;
		m_comments = null;
		if(m_okButton!=null)
		{
			m_okButton.removeActionListener(m_okButtonActionListener);
			m_okButtonActionListener = null;
			m_okButton = null;
		}
		if(m_applyButton!=null)
		{
			m_applyButton.removeActionListener(m_applyButtonActionListener);
			m_applyButtonActionListener = null;
			m_applyButton = null;
		}
		if(m_helpButton!=null)
		{
			m_helpButton.removeActionListener(m_helpButtonActionListener);
			m_helpButtonActionListener = null;
			m_helpButton = null;
		}
		if(m_cancelButton!=null)
		{
			m_cancelButton.removeActionListener(m_cancelButtonActionListener);
			m_cancelButtonActionListener = null;
			m_cancelButton = null;
		}
		if(m_lockWork!=null)
		{
			m_lockWork.removeReferences();
			m_lockWork = null;
		}
		// Finally removes every child component from the dialog.
		removeAll();
	}
}
