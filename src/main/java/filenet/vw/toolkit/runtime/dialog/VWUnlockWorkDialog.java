package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * VWUnlockWorkDialog displays the unlock work dialog.  This dialog
 * displays a list of locked steps so that users can select the steps
 * to unlock.  The selected rows are unlocked when the user presses OK.
 */

public final class VWUnlockWorkDialog extends VWModalDialog {

	/**
	 * Builds the table model before the layout, because setupLayout passes m_tableModel to the
	 * table. Both depend on m_unlockWork, so every constructor must set it before calling this.
	 */
	private void initialize() throws Exception
	{
		m_participants = m_unlockWork.getParticipants();
		
		m_tableModel = new VWLockWorkTableModel(this);
        setupLayout();
	}

    /**
     * Constructor
     *
     * @param parentFrame The parent frame of the dialog
     * @param dataModel The data model whose steps are searched for locked work
     */
	public VWUnlockWorkDialog(Frame parentFrame, VWTrkDataModel dataModel) throws Exception
	{
        super(parentFrame);
		// This form searches every step in the data model; the next constructor limits the search
		// to the given steps.
		Vector stepItems = dataModel.getStepCollection();
		
		m_unlockWork = new VWUnlockWork(parentFrame, dataModel, stepItems);
		
		initialize();
    } 

    /**
     * Constructor
     *
     * @param parentFrame The parent frame of the dialog
     * @param dataModel The data model of the steps
     * @param stepItems The steps to search for locked work
     */
	public VWUnlockWorkDialog(Frame parentFrame, VWTrkDataModel dataModel, Vector stepItems) throws Exception
	{
        super(parentFrame);
		
		m_unlockWork = new VWUnlockWork(parentFrame, dataModel, stepItems);
		
		initialize();
    } 

    /**
     * Constructor
     *
     * @param parentFrame The parent frame of the dialog
     * @param stepOccurrence The step occurrence to search for locked work
     */
	public VWUnlockWorkDialog(Frame parentFrame, VWTrkStepOccurrence stepOccurrence) throws Exception
	{
        super(parentFrame);
		m_unlockWork = new VWUnlockWork(parentFrame, stepOccurrence);
		
		initialize();
    }

    /**
     * Constructor
     *
     * @param parentFrame The parent frame of the dialog
     * @param participant The participant for which locked steps are to be unlocked
     */
	public VWUnlockWorkDialog(Frame parentFrame, VWTrkParticipant participant) throws Exception
	{
        super(parentFrame);
		m_unlockWork = new VWUnlockWork(parentFrame, participant);
		
		initialize();
   }

    /**
     * This method sets up the layout for the dialog components.
     */
    private void setupLayout()
    {
		// Any exception during layout is only logged. The dialog can then be left partly built,
		// with null buttons or table.
		try{
			JPanel centerPanel = new JPanel();
			JPanel buttonPanel = new JPanel();
			JPanel insetPanel = new JPanel();
			Container contentPane = getContentPane();
	        setResizable(true);

			// Size comes from a resource string. If that string does not parse to a dimension, 450
			// x 350 is used.
			Dimension d = VWStringUtils.stringToDimension(VWResource.s_unlockWorkDialogDim);
			if (d == null) {
			    d = new Dimension(450, 350);
			}
			setSize(d.width, d.height);

	        setVisible(false);

        
	        setTitle(VWResource.s_unlockDialogTitle);

			m_infoTextArea = new JTextArea(VWResource.s_unlockInfo);
			m_infoTextArea.setLineWrap(true);
			m_infoTextArea.setWrapStyleWord(true);
			m_infoTextArea.setOpaque(false);
			m_infoTextArea.setEditable(false);

 			m_table = new VWTable(m_tableModel);
			m_table.setEnabled(true);
			m_table.setShowGrid(true);
			// The check box column is fixed at 20 pixels wide so that the text columns get the
			// remaining width.
			TableColumn tc = m_table.getColumnModel().getColumn(COL_CHECK_BOX);
			tc.setMaxWidth(20);
			tc.setMinWidth(20);
			// add table to scroll pane
			JScrollPane scrollPane = new JScrollPane(m_table);

			// buttons
			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
       
			// Layout the main content panel
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			centerPanel.add(m_infoTextArea);
			centerPanel.add(Box.createVerticalStrut(10));
			centerPanel.add(scrollPane);
			centerPanel.add(Box.createVerticalStrut(10));
       
			// Layout the button panel
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(m_okButton);
			buttonPanel.add(m_cancelButton);
			buttonPanel.add(m_helpButton);
			buttonPanel.add(Box.createHorizontalStrut(20));

			// Layout the top level panel and add the content and button panels to it
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(centerPanel, BorderLayout.CENTER);
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
       
			// Layout the parent of the top level panel
			contentPane.setLayout(new BorderLayout());
       
			contentPane.add(mainPanel, BorderLayout.CENTER);
			contentPane.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
			contentPane.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
			contentPane.add(Box.createHorizontalStrut(20), BorderLayout.EAST);
			contentPane.add(Box.createVerticalStrut(20), BorderLayout.SOUTH);
			 

						
			m_okButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The flags are indexed in the same row order as the participant vector. With
					// no rows the array is null, and that null is passed on.
					m_unlockWork.unlockWork(m_tableModel.getSelectionFlags());
					
					// The flag is cleared only after unlockWork returns. If the unlock throws, the
					// dialog stays open and still counts as canceled.
					m_bCanceled = false;
					setVisible(false);
				}
			};
			m_okButton.addActionListener(m_okButtonActionListener);

			m_cancelButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_bCanceled = true;
					setVisible(false);
				}
			};
			m_cancelButton.addActionListener(m_cancelButtonActionListener);
			
			m_helpButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Help shows a page but leaves the dialog open and the cancel flag unchanged.
					VWHelp.displayPage("tracker/vwunlockworkdialog.htm");
				}
			};
			m_helpButton.addActionListener(m_helpButtonActionListener);    	
		}
		catch(Exception e){VWDebug.logException(e);}
    }

    public void addNotify()
    {
        super.addNotify();
    }

	/**
	 * This auxiliary class defines the table model.  It is a list of
	 * locked participants with a selection check box, the step name, the
	 * participant and the user holding the lock.  Only the check box
	 * column can be edited.
	 */
	private static class VWLockWorkTableModel extends AbstractTableModel
	{
		/**
		 * Rows map one to one, by index, onto the participant vector held by the unlock helper.
		 * m_selected has the same length as m_count.
		 */
		Vector m_data;
		boolean m_selected[];
		int m_count;
		String m_columnNames[];
		static Class booleanClass, stringClass;

		private final VWUnlockWorkDialog dialog;
		
		VWLockWorkTableModel(VWUnlockWorkDialog dialog)
		{
			this.dialog = dialog;
			
			m_data = null;
			m_selected = null;
			m_count = 0;
			m_columnNames = new String[] {"", filenet.vw.toolkit.utils.resources.VWResource.s_step, filenet.vw.toolkit.utils.resources.VWResource.s_participant, VWResource.s_lockedBy };
	
			// This reads the dialog's m_unlockWork directly, so the model can only be built after
			// that field is set.
			m_data = dialog.m_unlockWork.getParticipants();
			
			if(m_data == null)
			{
				m_count = 0;
				return;
			}

			m_count = m_data.size();
			
			// Every row starts selected; pressing OK unlocks everything unless the user clears
			// some boxes. A null or empty list gives zero rows and leaves m_selected null.
			if (m_count > 0)
			{
				m_selected = new boolean[m_count];
				for (int i = 0; i < m_count; i++){
					m_selected[i] = true;
				}
			}
		}
		
		public int getRowCount()
		{
			return m_count;
		}
		
		public int getColumnCount()
		{
			return m_columnNames.length;
		}
		
		public boolean isCellEditable(int row, int col)
		{
			if ((row < 0) || (row >= m_count))
			{
				return false;
			}
			else if (col == COL_CHECK_BOX)
			{
				return true;
			}
			else
			{
                return false;
			}
		}

		public String getColumnName(int col)
		{
			if ((col < 0) || (col >= m_columnNames.length))
			{
				return null;
			}

			return m_columnNames[col];
		}

		/**
		 * A missing core class is turned into an error, because getColumnClass cannot throw a
		 * checked exception.
		 */
		static Class loadClass(String name)
		{
			try
			{
				return Class.forName(name);
			}
			catch(ClassNotFoundException ex)
			{
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}

		public Class getColumnClass(int col)
		{
			switch(col)
			{
				case COL_CHECK_BOX:
					// The class objects are loaded lazily and cached in static fields shared by
					// all models.
					return (booleanClass == null ? booleanClass=loadClass("java.lang.Boolean") : booleanClass);
					
				case COL_STEP:
				case COL_PARTICIPANT:
				case COL_LOCKED_BY:
                    return (stringClass == null ? stringClass=loadClass("java.lang.String") : stringClass);
					
				default:
                    return null;
			}
		}
		
		public Object getValueAt(int row, int col)
		{
			if ((row < 0) || (row >= m_count))
			{
				return null;
			}

			VWTrkParticipant participant = null;
			Object obj = m_data.elementAt(row);
			
			// Any entry that is not a participant shows as an empty row instead of failing the
			// cast.
			if((obj == null) || (!(obj instanceof VWTrkParticipant)))
				return null;
			
			participant = (VWTrkParticipant)obj;
				
			switch(col)
			{
				case COL_CHECK_BOX:
					return new Boolean(m_selected[row]);
					
				case COL_STEP:
				    return participant.getStep().getStepName();
					
				case COL_PARTICIPANT:
				{
					// Wraps the raw participant value to get its display name.
					VWParticipantItem parItem = new VWParticipantItem(participant.getParticipant());
					return (parItem.getDisplayName());
				}
					
				case COL_LOCKED_BY:
					return participant.getLockedUser();
					
				default:
                    return null;
			}
		}
	
		public void setValueAt(Object value, int row, int col)
		{
			// Only the check box column accepts writes. Values of other types are silently
			// ignored.
			if ((row < 0) || (row >= m_count) || (col != COL_CHECK_BOX))
				return;
            
            if (value instanceof Boolean)
            {
                m_selected[row] = ((Boolean)value).booleanValue();
            }
		}
		
		public boolean [] getSelectionFlags()
		{
			// Returns the live array, not a copy, so later toggles show through any reference the
			// caller keeps.
			return m_selected;
		}
		
		public void removeReferences() {
			m_data = null;
			for(int i = 0 ; i < m_columnNames.length; i++)
				m_columnNames[i] = null;
			m_columnNames = null;
			m_selected = null;
		}
	}

	// column indexes
	static final int COL_CHECK_BOX = 0;
	static final int COL_STEP = 1;
	static final int COL_PARTICIPANT = 2;
	static final int COL_LOCKED_BY = 3;

	// Cancellation indicator
	private boolean m_bCanceled = true;

	// the participants with locked work
	private Vector m_participants;
    
	// text area with instructions for the user
	private JTextArea m_infoTextArea;

	// participant table
	private VWTable m_table;
	private VWLockWorkTableModel m_tableModel = null;
	private VWUnlockWork m_unlockWork;

	// ok button
	private JButton m_okButton = null;
	private ActionListener m_okButtonActionListener = null;

	// cancel button
	private JButton m_cancelButton = null;
	private ActionListener m_cancelButtonActionListener = null;

	// help button
	private JButton m_helpButton = null;
	private ActionListener m_helpButtonActionListener = null;

	/**
	 * The base class clean-up runs first here, unlike the confirm dialog. The table, model and
	 * unlock helper each release their own references before being dropped.
	 */
	public void removeReferences() {
		super.removeReferences();
		m_participants = null;
		m_infoTextArea = null;  	

		if ( m_table != null ) {
			m_table.removeReferences();
			m_table = null;
		}
    
		if ( m_tableModel != null ) {
			m_tableModel.removeReferences();
			m_tableModel = null;
		}
    
		if ( m_unlockWork != null ) {
			m_unlockWork.removeReferences();
			m_unlockWork = null;
		}
		
		if ( m_okButton != null ) {
			m_okButton.removeActionListener(m_okButtonActionListener);
			m_okButtonActionListener = null;
			m_okButton = null;
		}
        
		if ( m_helpButton != null ) {
			m_helpButton.removeActionListener(m_helpButtonActionListener);
			m_helpButtonActionListener = null;
			m_helpButton = null; 
		}
      
		if ( m_cancelButton != null ) {
			m_cancelButton.removeActionListener(m_cancelButtonActionListener);
			m_cancelButtonActionListener = null;
			m_cancelButton  = null;
		}
		removeAll();
	}

}
