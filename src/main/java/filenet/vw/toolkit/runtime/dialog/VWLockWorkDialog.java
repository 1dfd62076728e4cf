package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * This class displays a dialog box that is used to acquire locks on work.
 */
public final class VWLockWorkDialog extends VWModalDialog
{
	/**
	 * Column indexes shared by the table model; they must match the order of m_columnNames in
	 * VWLockWorkTableModel, where index 0 is the unnamed status icon column.
	 */
	static final int COL_LOCK_STATUS = 0;
	static final int COL_STEP = 1;
	static final int COL_PARTICIPANT = 2;
	static final int COL_LOCKED_BY = 3;
	
	// Data
	private boolean m_bCanceled = true;
	private Vector m_participants = null;
	
	private JLabel m_success = null;
	private JLabel m_failed = null;
	private VWTable m_table = null;
	private JLabel m_lockCmd = null;
	private JLabel m_cancelCmd = null;
	
	private VWLockWorkTableModel m_tableModel = null;
	private VWLockWork m_lockWork = null;
	
	// Buttons and their listeners
	private JButton m_okButton = null;
	private ActionListener m_okButtonActionListener = null;
	private JButton m_cancelButton = null;
	private ActionListener m_cancelButtonActionListener = null;
	private JButton m_helpButton = null;
	private ActionListener m_helpButtonActionListener = null;
	
	/**
	 * Constructs a dialog for locking work specified by the VWLockWork
	 * object. If the parent frame is null, the dialog box becomes an
	 * ownerless dialog box, which is not desirable.
	 * @param parent the parent frame of the dialog box
	 * @param lockWork the object containing information relating to the 
	 * work items to be locked
	 * @exception Exception on failure to create the dialog
	 */
	public VWLockWorkDialog(Frame parent, VWLockWork lockWork) throws Exception 
	{
		super(parent);
		m_lockWork = lockWork;
		// setupLayout may throw when there is nothing to lock, so the dialog is unusable unless
		// construction completes.
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent frame for the dialog box
	 * @param dataModel the data model containing information on work items
	 * that are to be locked
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Frame parent, VWTrkDataModel dataModel) throws Exception 
	{
		super(parent);
		
		// Each convenience constructor builds its own VWLockWork from the given source using the
		// same parent; the lock attempt's results are read in setupLayout.
		m_lockWork = new VWLockWork(parent, dataModel);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent frame for the dialog box
	 * @param dataModel the data model containing information on work items
	 * @param steps Vector containing information on specific steps
	 * that are to be locked
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Frame parent, VWTrkDataModel dataModel, Vector steps) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, dataModel, steps);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent frame for the dialog box
	 * @param occurrence the step occurrence specific to the participants that 
	 * are to be locked.
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Frame parent, VWTrkStepOccurrence occurrence) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, occurrence);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent frame for the dialog box
	 * @param participant the participant that is to be locked.
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Frame parent, VWTrkParticipant participant) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, participant);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking work specified by the VWLockWork
	 * object.
	 * @param parent the parent dialog for this dialog box
	 * @param lockWork the object containing information relating to the 
	 * work items to be locked
	 * @exception Exception on error constructing the dialog
	 */
	public VWLockWorkDialog(Dialog parent, VWLockWork lockWork) throws Exception 
	{
		super(parent);
		m_lockWork = lockWork;
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent dialog for this dialog box
	 * @param dataModel the data model containing information on work items
	 * that are to be locked
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Dialog parent, VWTrkDataModel dataModel) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, dataModel);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent dialog for this dialog box
	 * @param dataModel the data model containing information on work items
	 * @param steps Vector containing information on specific steps
	 * that are to be locked
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Dialog parent, VWTrkDataModel dataModel, Vector steps) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, dataModel, steps);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent dialog for this dialog box
	 * @param occurrence the step occurrence specific to the participants that 
	 * are to be locked.
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Dialog parent, VWTrkStepOccurrence occurrence) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, occurrence);
		setupLayout();
	}
	
	/**
	 * Constructs a dialog for locking specific work items within a data
	 * model. This constructor is for convenience only.
	 * @param parent the parent dialog for this dialog box
	 * @param participant the participant that is to be locked.
	 * @exception Exception on error constructing the dialog
	 * @see VWTrkDataModel
	 */
	public VWLockWorkDialog(Dialog parent, VWTrkParticipant participant) throws Exception 
	{
		super(parent);
		
		m_lockWork = new VWLockWork(parent, participant);
		setupLayout();
	}
	
	/**
	 * Sets up the components of the screen.
	 * @exception Exception if there are no participants or all locks
	 * were already acquired.
	 */
	private void setupLayout() throws Exception 
	{
		// Get the table of participants from the VWLockWork object.
		m_participants = m_lockWork.getParticipants();
		// An empty participant list, or a lock request that already succeeded for every item,
		// aborts construction with a bare Exception, so callers must treat a thrown constructor as
		// "nothing to show" rather than only as an error.
		if ((m_participants.size() <= 0) || m_lockWork.isSuccess())
			throw new Exception();
		
		// Create a new table model.
		m_tableModel = new VWLockWorkTableModel(this, m_participants);
		
		// Any failure while building components is logged and swallowed, so the dialog can be
		// returned half built; later code such as addNotify assumes the command labels exist.
		try 
		{
			// The various panels which go together to create the
			// display.
			JPanel northPanel = new JPanel();
			JPanel centerPanel = new JPanel();
			JPanel buttonPanel = new JPanel();
			JPanel commandPanel = new JPanel();
			
			Container container = getContentPane();
			
			setResizable(true);
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_lockWorkDialogDim);
			
			// When the resource string does not parse to a dimension, the dialog falls back to 450
			// by 300.
			if (dim == null)
				dim = new Dimension(450,300);

			setSize(dim.width, dim.height);
			// The dialog is kept hidden during layout; showing it is left to the caller.
			setVisible(false);
			setTitle(VWResource.s_lockWorkDialogTitle);
			
			// Create labels indicating that some lock operations
			// were successful and others failed, if applicable.
			m_success = new JLabel(VWResource.s_successfullyLocked,
								   VWImageLoader.createImageIcon("lockedByUser.gif"),
								   JLabel.LEFT);
			m_failed = new JLabel(VWResource.s_failedDuePriorLock,
								  VWImageLoader.createImageIcon("lockedByOther.gif"),
								  JLabel.LEFT);
			
			// Create the table that shows the participants to be locked.
			m_table = new VWTable(m_tableModel);
			
			// Make sure they cannot select a row in the table.
			m_table.setEnabled(false);
			m_table.setShowGrid(false);
			
			// Fix the width of the lock status column
			TableColumn tc = m_table.getColumnModel().getColumn(0); 
			// Minimum and maximum are both 20, which pins the status icon column to exactly 20
			// pixels regardless of resizing.
			tc.setMaxWidth(20);
			tc.setMinWidth(20);
			
			// Add a scrollpane to hold the table.
			JScrollPane p = new JScrollPane(m_table);
			
			// Labels containing the lock and cancel commands.
			m_lockCmd = new JLabel(VWResource.s_lockWorkOK.toString(filenet.vw.toolkit.utils.resources.VWResource.s_ok));
			m_cancelCmd = new JLabel(VWResource.s_lockWorkCancel.toString(filenet.vw.toolkit.utils.resources.VWResource.s_cancel));
			
			// Create the OK, cancel, and help buttons.
			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			
			// Set the layout for the various panels.
			northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
			
			// The successfully locked label is at the top.
			northPanel.add(m_success);
			
			// The failed to lock label follows it.
			northPanel.add(m_failed);
			
			centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
			
			// The center panel holds the scrollpane.
			centerPanel.add(p);
			centerPanel.add(Box.createVerticalStrut(10));
			
			commandPanel.setLayout(new BoxLayout(commandPanel, BoxLayout.Y_AXIS));
			
			// The command panel holds the command labels.
			commandPanel.add(m_lockCmd);
			commandPanel.add(m_cancelCmd);
			commandPanel.add(Box.createVerticalStrut(10));
			
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			
			buttonPanel.add(m_okButton);
			buttonPanel.add(m_cancelButton);
			buttonPanel.add(m_helpButton);
			buttonPanel.add(Box.createHorizontalStrut(20));
			
			JPanel mainPanel = new JPanel();
			
			// Set the layout for the main panel.
			mainPanel.setLayout(new BorderLayout());
			
			// Add the panels in their respective places.
			mainPanel.add(northPanel, BorderLayout.NORTH);
			mainPanel.add(centerPanel, BorderLayout.CENTER);
			mainPanel.add(commandPanel, BorderLayout.SOUTH);
			
			// Set the layout for the container.
			container.setLayout(new BorderLayout());
			
			// Add the panels in their respective places.
			container.add(mainPanel, BorderLayout.CENTER);
			container.add(buttonPanel, BorderLayout.SOUTH);
			
			// Just add a little extra space on the borders.
			container.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
			container.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
			container.add(Box.createHorizontalStrut(20), BorderLayout.EAST);
			
			m_okButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The user wants to lock the work.
					m_bCanceled = false;
					// Only OK clears m_bCanceled; closing the window by any other means leaves the
					// initial true, and no locks are released on that path here.
					setVisible(false);
				}
			};
			
			m_okButton.addActionListener(m_okButtonActionListener);
			
			m_cancelButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Release any locks that were acquired.
					m_bCanceled = true;
					setVisible(false);
					// Cancel hides the dialog before releasing locks, so the modal wait ends first
					// and m_bCanceled is already true when the caller resumes.
					m_lockWork.unlock();
				}
			};
			
			m_cancelButton.addActionListener(m_cancelButtonActionListener);
			
			m_helpButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// User wants to display help.
					VWHelp.displayPage("tracker/vwlockworkdialog.htm");
				}
			};
			
			m_helpButton.addActionListener(m_helpButtonActionListener);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Returns whether the user cancelled the dialog rather than confirming the lock.
	 * @return true if the dialog was cancelled or closed without pressing OK.
	 */
	public boolean isCanceled()
	{
		return m_bCanceled;
	}
	
	/**
	 * Overridden method that creates the peer and sets the command labels
	 * to a bold font.
	 */
	public void addNotify()
	{
		// The peer must exist before getFont can return the inherited font, which is why bolding
		// is done here rather than in setupLayout.
		super.addNotify();
		
		Font f,boldFont = null;		
		
		f = getFont();
		
		// With no font available the command labels keep their default style.
		if (f != null)
			boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
		
		if (boldFont != null)
		{
			// These labels are null if setupLayout stopped early, which would make this call
			// throw.
			m_lockCmd.setFont(boldFont);
			m_cancelCmd.setFont(boldFont);
		}
	}
	
	/**
	 * Inner class that implements the data model for the locked work table.
	 */
	private static class VWLockWorkTableModel extends AbstractTableModel
	{
		private final VWLockWorkDialog dialog;
		Vector m_data;
		String[] m_columnNames;
		/**
		 * Cached lazily by getColumnClass and shared by every instance, since both fields are
		 * static.
		 */
		static Class imageIconClass;
		static Class stringClass;
		
		/**
		 * Constructs a VWLockWorkTableModel object.
		 * @param dialog the owning dialog
		 * @param data the participants to be displayed in the table.
		 */
		VWLockWorkTableModel(VWLockWorkDialog dialog, Vector data)
		{
			// A null data vector is allowed; getRowCount then reports zero rows.
			m_data = null;
			this.dialog = dialog;
			
			// Make sure we have meaningful columns.
			m_columnNames = new String[]
			{ "",
			  filenet.vw.toolkit.utils.resources.VWResource.s_step,
			  filenet.vw.toolkit.utils.resources.VWResource.s_participant,
			  VWResource.s_lockedBy};
			
			m_data = data;
		}
		
		/**
		 * Required method returns the number of rows in the table.
		 * @return the row count.
		 */
		public int getRowCount() 
		{ 
			if (m_data != null)
				return m_data.size(); 
			return 0;
		}
		
		/**
		 * Required method returns the number of columns in the table.
		 * @return the column count.
		 */
		public int getColumnCount() 
		{ 
			return m_columnNames.length; 
		}
		
		/**
		 * Required method to provide the means to determine if a cell is
		 * editable.
		 * @param row the row index.
		 * @param col the column index.
		 * @return whether the cell is editable or not.
		 */
		public boolean isCellEditable(int row, int col) 
		{ 
			return false; 
		}
		
		/**
		 * Required method to provide the means of returning a column name
		 * to the viewer.
		 * @param col the column index.
		 * @return the column name.
		 */
		public String getColumnName(int col) 
		{
			if ((col >= 0) && (col < m_columnNames.length))
				return m_columnNames[col];
			
			return null;
		}
		
		/**
		 * Required method returns the class types for a given column.
		 * @param col the column index.
		 * @return the class type for a column.
		 */
		public Class getColumnClass(int col) 
		{
			switch (col)
			{
			case VWLockWorkDialog.COL_LOCK_STATUS:
				// Looked up by name on first use; a missing class surfaces as NoClassDefFoundError
				// from classForName.
				if (imageIconClass == null)
					imageIconClass = classForName("javax.swing.ImageIcon");
				return imageIconClass;
			case VWLockWorkDialog.COL_STEP:
			case VWLockWorkDialog.COL_PARTICIPANT:
			case VWLockWorkDialog.COL_LOCKED_BY:
				if (stringClass == null)
					stringClass = classForName("java.lang.String");
				return stringClass;
			default:
				// Indexes outside the four known columns yield null here, in getColumnName and in
				// getValueAt.
				return null;
			}
		}
		
		/**
		 * Required method to provide values given the row and column index.
		 * @param row the row index.
		 * @param col the column index.
		 */
		public Object getValueAt(int row, int col) 
		{
			if ((row >= 0) && (row < getRowCount()))
			{
				VWTrkParticipant participant = null;
				Object obj = m_data.elementAt(row);
				// Rows that are null or not VWTrkParticipant display as empty cells rather than
				// failing.
				if ((obj != null) && (obj instanceof VWTrkParticipant))
				{
					participant = (VWTrkParticipant)obj;
					
					switch (col)
					{
					case VWLockWorkDialog.COL_LOCK_STATUS:
						return participant.getLockedStatusIcon();
					case VWLockWorkDialog.COL_LOCKED_BY:
						return participant.getLockedUser();
					case VWLockWorkDialog.COL_STEP:
						return participant.getStep().getStepName();
					case VWLockWorkDialog.COL_PARTICIPANT:
						// A fresh VWParticipantItem is built on every call just to obtain the
						// display name.
						VWParticipantItem parItem = new VWParticipantItem(participant.getParticipant());
						return parItem.getDisplayName();
					default:
						return null;
					}
				}
				else
				{
					return null;
				}
			}
			return null;
		}
		
		/**
		 * Removes references.
		 */
		public void removeReferences()
		{
			// After this the model reports zero rows, but getColumnCount would throw because
			// m_columnNames becomes null.
			m_data = null;
			for (int i = 0; i < m_columnNames.length; i++)
				m_columnNames[i] = null;
			m_columnNames = null;
		}
		
		/**
		 * Gets the class for a specified String name.
		 * @param className the class name for which the Class object is requested.
		 * @return the Class object.
		 * @exception NoClassDefFoundError if the class is not found on the class path.
		 */
		static Class classForName(String className)
		{
			try
			{
				return Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
				// A missing class is turned into an Error, so callers of getColumnClass do not
				// have to handle a checked exception.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	}
	
	/**
	 * Overridden method to remove member references
	 */
	public void removeReferences()
	{
		// The parent's references are released first, then this dialog's components, model and
		// lock work.
		super.removeReferences();
		
		m_participants = null;
		m_success = null;
		m_failed = null;
		
		if (m_table != null)
		{
			m_table.removeReferences();
			m_table = null;
		}
		
		m_lockCmd = null;
		m_cancelCmd = null;
		
		if (m_tableModel != null)
		{
			m_tableModel.removeReferences();
			m_tableModel = null;
		}
		
		if (m_lockWork != null)
		{
			// Releasing the VWLockWork here does not call unlock; locks held after OK remain the
			// caller's concern.
			m_lockWork.removeReferences();
			m_lockWork = null;
		}
		
		if (m_okButton != null)
		{
			// Each listener is detached before its button reference is dropped, so the anonymous
			// listener no longer keeps this dialog reachable through the button.
			m_okButton.removeActionListener(m_okButtonActionListener);
			m_okButtonActionListener = null;
			m_okButton = null;
		}
		
		if (m_helpButton != null)
		{
			m_helpButton.removeActionListener(m_helpButtonActionListener);
			m_helpButtonActionListener = null;
			m_helpButton = null;
		}
		
		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(m_cancelButtonActionListener);
			m_cancelButtonActionListener = null;
			m_cancelButton = null;
		}
		
		// All child components are removed last, after every field that refers to them has been
		// cleared.
		removeAll();
	}
}
