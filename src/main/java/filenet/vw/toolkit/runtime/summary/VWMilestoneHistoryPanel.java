package filenet.vw.toolkit.runtime.summary;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMilestone;
import filenet.vw.toolkit.runtime.summary.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The VWMilestoneHistoryPanel provides a display of milestone history information for a work
 * item. 
 */
public class VWMilestoneHistoryPanel extends JPanel implements MouseListener
{
	private VWMilestoneHistoryTableModel m_tableModel = null;
	private VWMilestoneHistoryTable m_table = null;
	private VWTrkDataModel m_trackerDataModel = null;	
	private JComboBox m_levelCombo = null;
	private ItemListener m_levelComboItemListener = null;
	private DefaultComboBoxModel m_levelComboModel = null;
	private Frame m_parentFrame = null;
	private VWTrackerSummaryInfo m_summaryPanel = null;
	
	/**
     * Constructor for the milestone history panel.
     * 
     * @param parentFrame The parent frame.
     * @param summaryPanel The VWTrackerSummaryInfo parent container.
     * @param trackerDataModel The data model, a VWTrkDataModel object.
     */
	VWMilestoneHistoryPanel(Frame parentFrame, VWTrackerSummaryInfo summaryPanel, VWTrkDataModel trackerDataModel)
	{
		super();
		m_parentFrame = parentFrame;
		m_summaryPanel = summaryPanel;
		m_trackerDataModel = trackerDataModel;
		setupLayout();
	}
	
	/**
     * Initializes the milestone level combo box once the data model is fully initialized.
     */
	public void initialize()
	{
		// initialize the level combo box (init state INIT_SUCCESS means the data model is ready)
		if (m_trackerDataModel != null && m_trackerDataModel.getInitState() == VWTrkDataModel.INIT_SUCCESS)
		{				
			initLevelCombo();
		}		
	}
	
	/**
     * Sets up the layout and displayed elements of the panel.
     */
	private void setupLayout()
	{
		setLayout(new BorderLayout());		
		
		// create the combo
		m_levelComboModel = new DefaultComboBoxModel();
		m_levelCombo = new JComboBox(m_levelComboModel);			
		
		// create and add the table		
		m_tableModel = new VWMilestoneHistoryTableModel(m_trackerDataModel);		
		m_table = new VWMilestoneHistoryTable(m_parentFrame, m_summaryPanel, m_tableModel);	
		m_table.addMouseListener(this);
		
		// milestone level filter controls
		JPanel filterPane = new JPanel();
		JPanel levelPane = new JPanel();		
		levelPane.setLayout(new BoxLayout(levelPane, BoxLayout.X_AXIS));		
		filterPane.setLayout(new BorderLayout());				
		levelPane.add(new JLabel(VWResource.s_showMilestoneLevelsUpTo));
		levelPane.add(Box.createHorizontalStrut(10));
		levelPane.add(m_levelCombo);
		filterPane.add(levelPane, BorderLayout.WEST);		
				
		// add filters and table to main panel
		add(filterPane, BorderLayout.NORTH);			
		add(new JScrollPane(m_table), BorderLayout.CENTER); // result panel		
		
		// setup the level combo box
		m_levelComboItemListener = new ItemListener()		
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Only the SELECTED half of a selection change filters the table; the DESELECTED
				// event for the old item is ignored.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					Object obj = m_levelCombo.getSelectedItem();					
					if (obj != null && obj instanceof Integer)
					{
						m_tableModel.setMaxLevelShown((Integer) obj);
					}						
				}
			}
		};
		m_levelCombo.addItemListener(m_levelComboItemListener);
	}
	
	/**
     * Returns the unique list of milestone levels used by the map.
	 * 
	 * @return The list of integers used as milestone levels in the map.
     */
	private Integer[] getMilestoneLevels()
	{
		if (m_trackerDataModel != null && m_trackerDataModel.getInitState() == VWTrkDataModel.INIT_SUCCESS)
		{
			// The scratch array is indexed directly by level, so it starts with 20 slots and grows
			// on demand; levels 0..19 need no growth.
			int L = 20;
			int maxLevel = 0;
			int uniqueLevels = 0;
			Integer[] tmpLevels = new Integer[L];
			Vector milestones = null;
			
			if (m_tableModel != null)
			{
				milestones = m_tableModel.getMilestones();
			}
			else
			{
				m_trackerDataModel.getMilestones();
			}
			
			for (int i = 0; i < milestones.size(); i++)
			{
				Object obj = milestones.elementAt(i);
				if (obj != null && obj instanceof VWTrkMilestone)
				{
					int milestoneLevel = ((VWTrkMilestone) obj).getLevel();
					// A level at or past the current length grows the array to level+10 and copies
					// the old L entries, e.g. level 25 with L=20 gives 35 slots.
					if (milestoneLevel >= L)
					{
						Integer[] tmp = new Integer[milestoneLevel+10];
						System.arraycopy(tmpLevels, 0, tmp, 0, L); // copy existing entries
						tmpLevels = tmp;
						L = milestoneLevel+10;
					}
					// A non-null slot marks a level already seen, so duplicates count once toward
					// uniqueLevels.
					if (tmpLevels[milestoneLevel] == null)
					{
						tmpLevels[milestoneLevel] = new Integer(milestoneLevel);
						uniqueLevels++;
					}
					if (milestoneLevel > maxLevel)
						maxLevel = milestoneLevel;
				}		
			}
			// Scanning the slots 0..maxLevel in order yields the distinct levels sorted ascending,
			// e.g. levels 3,1,3 give [1,3].
			Integer[] retVal = new Integer[uniqueLevels];
			int retIdx = 0;
			for (int i = 0; i <= maxLevel; i++)
			{
				if (tmpLevels[i] != null)
				{
					retVal[retIdx++] = tmpLevels[i];
					// The scan stops as soon as every distinct level has been placed, skipping
					// trailing empty slots.
					if (retIdx >= uniqueLevels)
						return retVal;
				}
			}
			return retVal;
		}		
		// Returns null when the data model is absent or not at init state INIT_SUCCESS.
		return null;
	}
	
	/**
     * Initializes the milestone levels combobox, populating it with the list of milestone levels used by the map.
     */
	private void initLevelCombo()
	{
		if (m_levelCombo != null)
		{
			if (m_levelComboModel == null)
			{
				m_levelComboModel = new DefaultComboBoxModel();
				m_levelCombo.setModel(m_levelComboModel);
			}
			else
			{
				// The old levels are cleared first so repeated initialization does not append
				// duplicates.
				m_levelComboModel.removeAllElements();
			}
			// getMilestoneLevels is only reached through initialize, which already requires init
			// state INIT_SUCCESS, so the array is not null here.
			Integer[] milestoneLevels = getMilestoneLevels();
			for (int i = 0; i < milestoneLevels.length; i++)
				m_levelComboModel.addElement(milestoneLevels[i]);		
		}
	}

	/**
	 * Handle mouse clicked events.  When clicked on the milestone name cell, a toggle is done to indicate whether the
	 * milestone history is displayed or not.
	 * 
	 * @param evt The mouse event.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		Object src = evt.getSource();
		if (src instanceof JTable && src == m_table)
		{
			Point point = evt.getPoint();
			int row = m_table.rowAtPoint(point);
			int col = m_table.columnAtPoint(point);
			// Column 1 holds the milestone name; only clicks there toggle the history details of
			// that row.
			if (col == 1)
			{
				m_tableModel.toggleShowDetails(row);			
				// The clicked row is reselected after the toggle so it stays highlighted as the
				// row set changes.
				m_table.setRowSelectionInterval(row, row);				
			}
		}
	}	
	
	/**
	 * Handle mouse entered events from JTable object.
	 * @param e The mouse event.
	 */
	public void mouseEntered(MouseEvent e) { }
	
	/**
	 * Handle mouse exited events from JTable object.
	 * @param e The mouse event.
	 */
	public void mouseExited(MouseEvent e) { }
	
	/**
	 * Handle mouse pressed events from JTable object; not used.
	 * 
	 * @param e The mouse event.
	 */
	public void mousePressed(MouseEvent e) { }
	
	/**
	 * Handle mouse released events from JTable object; not used.
	 * 
	 * @param e The mouse event.
	 */
	public void mouseReleased(MouseEvent e) { }
	
	/**
     * Called when the parent is closing to remove object references.
     */
	public void removeReferences()
	{
		// remove the trackerDataModel reference
		m_trackerDataModel = null;	
		
		// remove the table model reference
		if (m_tableModel != null)
		{
			// The table model is released before the table, and both before the combo, while the
			// listeners that refer to them are still detached in order.
			m_tableModel.removeReferences();
			m_tableModel = null;			
		}
		
		// remove the table reference
		if (m_table != null)
		{
			m_table.removeMouseListener(this);
			m_table.removeReferences();
			m_table = null;		
		}
		
		// remove the combo box
		if (m_levelCombo != null)
		{
			// The item listener is removed first so clearing the items does not drive
			// setMaxLevelShown on a released table model.
			m_levelCombo.removeItemListener(m_levelComboItemListener);
			m_levelCombo.removeAllItems();
			m_levelCombo = null;
		}
		m_levelComboItemListener = null;
		
		// remove the combo box model
		if (m_levelComboModel != null)
		{
			m_levelComboModel.removeAllElements();
			m_levelComboModel = null;
		}
		
		// remove the panel components
		removeAll();
	}
}
