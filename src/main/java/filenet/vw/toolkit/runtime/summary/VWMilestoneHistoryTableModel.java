/*
 * Presents a tracker data model's milestones as a read-only Swing table. Each milestone is either
 * one row or, when its details are expanded, one row per history entry. rowToIndex maps a table
 * row to a milestone index and a history index, and getValueAt, getMilestone, getStep and
 * toggleShowDetails all go through it, while getRowCount counts rows by the same rules. Which rows
 * exist depends on two pieces of shared state: the per-milestone expand flags in m_bShowDetails
 * and the m_maxLevel cutoff. Refresh events from VWPropertyChangeNotifier reload the list, and
 * removeReferences stops the listening.
 */
package filenet.vw.toolkit.runtime.summary;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMilestone;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.summary.images.VWImageLoader;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

public class VWMilestoneHistoryTableModel extends AbstractTableModel implements IVWPropertyChangeListener
{
	/**
	 * Column indices used by getValueAt and getColumnClass; they match the order in which
	 * initColumnNames adds the headers, so changing one means reordering the other.
	 */
	public static final int MILESTONE_REACHED_COL 			= 0;
	public static final int MILESTONE_NAME_COL 				= 1;
	public static final int MILESTONE_MAP_NAME_COL 			= 2;	
	public static final int MILESTONE_STEP_NAME_COL 		= 3;
	public static final int MILESTONE_MESSAGE_COL 			= 4;
	public static final int MILESTONE_LEVEL_COL 			= 5;
	public static final int MILESTONE_REACHED_DATE_COL 		= 6;

	private ImageIcon 	m_collapseIcon	= VWImageLoader.createImageIcon("collapse.gif");
	private ImageIcon 	m_expandIcon	= VWImageLoader.createImageIcon("expand.gif");
	/**
	 * This single label instance is returned for the reached cell of every reached milestone.
	 */
	private JLabel      m_check 		= new JLabel(VWImageLoader.createImageIcon("check.gif"));
	
	protected VWTrkDataModel m_trackerDataModel = null;
	private Vector m_columnNames = new Vector();
	private Vector m_milestones = null;
	private boolean [] m_bShowDetails = null;
	/**
	 * Milestones whose level is above this are left out of both the row count and the row mapping;
	 * starting at 1, only levels up to 1 show until setMaxLevelShown changes it.
	 */
	private int m_maxLevel = 1;

	/**
	 * Constructor
	 */
	public VWMilestoneHistoryTableModel(VWTrkDataModel trackerDataModel)
	{
        m_trackerDataModel = trackerDataModel;
        
        initColumnNames();
        
        // getMilestones must return a non-null Vector here, because its size is read at once to
        // size the expand flags.
        m_milestones = m_trackerDataModel.getMilestones();
        
        // One expand flag per milestone, indexed like m_milestones; initData grows this array when
        // a reload returns more milestones.
        m_bShowDetails = new boolean[m_milestones.size()];
        for (int i=0; i<m_bShowDetails.length; i++)
        	m_bShowDetails[i] = false;

        // Registers with the static notifier so refresh events reach propertyChange; the
        // registration lasts until removeReferences.
        VWPropertyChangeNotifier.addPropertyChangeListener(this);
	}
	
	VWTrkDataModel getDataModel()
	{
		return m_trackerDataModel;
	}
	
    void initData()
    {
        m_milestones = m_trackerDataModel.getMilestones(); 
        // Existing flags are copied so expanded milestones stay expanded at the same positions; if
        // a reload returns fewer milestones, the extra flags stay unused, and a null list makes
        // the table report zero rows.
        if (m_milestones != null && m_milestones.size() > m_bShowDetails.length)
        {
            boolean [] flags = new boolean[m_milestones.size()];
            System.arraycopy(m_bShowDetails, 0, flags, 0, m_bShowDetails.length);
            m_bShowDetails = flags;
        }
        // A full change is fired because the row count may differ after a reload.
        fireTableDataChanged();
    }
    
    /**
     * Gets value at specified cell location
     * 
     * @param row is the row number of the cell
     * @param col is the col number of the cell
     * @return Object represents the value at the specified cell location
     */
	public Object getValueAt(int row, int col)
	{
        if (m_milestones==null)
            return null;
        
        // Rows past the end yield null before rowToIndex is consulted.
        if (row>=getRowCount())
            return null;
        
        int [] indices = new int[2];
        if (!rowToIndex(row, indices))
        	return null;
        
        VWTrkMilestone milestone = (VWTrkMilestone) m_milestones.elementAt(indices[0]);
        if (milestone==null)
            return null;
        
        switch (col)
        {
            case MILESTONE_REACHED_COL:
            {
                if (milestone.isReached())
                { 
                    return m_check;
                }

                return null;
            }
            case MILESTONE_NAME_COL:
            {
            	// Only the first row of a milestone's group carries the name: -1 when collapsed, 0
            	// for the first entry when expanded; later detail rows leave this cell empty.
            	if (indices[1]==0 || indices[1]==-1)
            	{
                    JLabel name = new JLabel(milestone.getName());
                    // The icon appears only with more than one history entry, since expanding a
                    // single entry adds no rows; expanded milestones get m_expandIcon and
                    // collapsed ones m_collapseIcon.
                    if (milestone.getHistorySize()>1)
                    {
                    	if (m_bShowDetails[indices[0]])
                    		name.setIcon(m_expandIcon);
                    	else
                    		name.setIcon(m_collapseIcon);
                    }
                    return name;
            	}
            	
            	return null;
            }
            case MILESTONE_MAP_NAME_COL:
            {
                // The history index is passed through as is, so a collapsed milestone is asked for
                // entry -1.
                return milestone.getReachedMapName(indices[1]);
            }
            case MILESTONE_STEP_NAME_COL:
            {
            	return milestone.getReachedStepName(indices[1]);
            }
            case MILESTONE_MESSAGE_COL:
            {
            	return milestone.getMessage(indices[1]);
            }
            case MILESTONE_LEVEL_COL:
        	{
        		return new Integer(milestone.getLevel());
        	}            	
            case MILESTONE_REACHED_DATE_COL:
            {
            	return milestone.getDate(indices[1]);
            }
      	
            default:
                    return null;
        }
	}

	protected void initColumnNames()
	{
	    m_columnNames.addElement("");
	    m_columnNames.addElement(VWResource.s_milestone);
	    m_columnNames.addElement(VWResource.s_map);
	    m_columnNames.addElement(VWResource.s_step);
	    m_columnNames.addElement(VWResource.s_message);
	    m_columnNames.addElement(VWResource.s_level);
	    m_columnNames.addElement(filenet.vw.toolkit.runtime.summary.resources.VWResource.s_reached);
	}
	
	/**
	 * Each Class is looked up by name once and cached in the static fields below; the map and step
	 * columns fall to the String default.
	 */
	public Class getColumnClass(int col)
	{
		switch (col)
		{
            case MILESTONE_REACHED_COL:
            	return classBoolean == null ? (classBoolean = classForName("java.lang.Boolean"))
						: classBoolean;
                   
            case MILESTONE_NAME_COL:
            case MILESTONE_MESSAGE_COL:
            	return classString == null ? (classString = classForName("java.lang.String"))
						: classString;
            case MILESTONE_LEVEL_COL:
            	return classInteger == null ? (classInteger = classForName("java.lang.Integer"))
						: classInteger;
            case MILESTONE_REACHED_DATE_COL:
            	return classDate == null ? (classDate = classForName("java.util.Date"))
						: classDate;
            
            default:
				return classString == null ? (classString = classForName("java.lang.String"))
						: classString;
		}
	}

	// Don't need to implement this method unless your table's
	// editable.
	public boolean isCellEditable(int row, int col)
	{		
		return false;
	}

	public int getRowCount()
	{
        if (m_milestones==null)
            return 0;

        int count = 0;
        
        if ( m_milestones != null )
		{
			// Null or non-milestone entries add no rows. An expanded milestone adds one row per
			// history entry, but at least one, so a milestone with no history still shows.
			// Example: three level-1 milestones with only the second expanded and holding 4
			// entries give 1 + 4 + 1 = 6 rows.
			for ( int i=0; i<m_milestones.size(); i++ )
			{
				Object obj = m_milestones.elementAt(i);
				if (obj!=null && obj instanceof VWTrkMilestone)
				{
					VWTrkMilestone milestone = (VWTrkMilestone)obj;
					if (milestone.getLevel()<=m_maxLevel)
					{
						// The flag array is indexed by the same position i, which relies on it
						// being at least as long as the list, as the constructor and initData keep
						// it.
						if (m_bShowDetails[i])
						{
							int n = milestone.getHistorySize();
							if (n==0)
								n=1;
							
							count += n;
						}
						else
							count++;
					}
				}					
			}
			return count;
		}

        return count;
	}

	static Class classBoolean, classString, classInteger, classDate;
	static Class classForName(String className) 
	{		
		try
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e)
		{
			// A missing core class surfaces as an Error, so getColumnClass needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public int getColumnCount()
	{
	    return m_columnNames.size(); 
	}
	
	public String getColumnName(int col) 
	{
		if (col<getColumnCount())
			return (String)m_columnNames.elementAt(col);
		
		return null;
	}
	


   public void propertyChange(VWPropertyChangeEvent evt)
    {
        // An empty milestone list is still reloaded by RUNTIME_DATA_REFRESHED and ENTIRE_WORKFLOW_REFRESHED.
        if (evt==null || m_milestones==null)
            return;

        Object obj = evt.getSource();
        // Events are acted on only when their source implements IVWPropertyChangeSource.
        if ( obj instanceof IVWPropertyChangeSource)
        {
            IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;
            if (source==null)
                return;
            
            Vector items = null;
            int type = evt.getID();
            // Only the two refresh IDs cause a reload; every other event type is ignored.
            switch (type)
            {
            	// events that require reloading the milestones
            	case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
            	case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
            	{
            		initData();
            		break;
            	}
            	default:
            	{
            		break;
            	}
            }
        }
    }

	// Maps a table row to the milestone index (indices[0]) and its history entry (indices[1], -1 when details are hidden)
	boolean rowToIndex(int row, int [] indices)
	{
		// Callers pass a fresh two-element array; any other shape makes the lookup fail.
		if (indices==null || indices.length!=2)
			return false;

		int count = 0;

		indices[1] = -1;
		
        // Walks the milestones in order, adding each visible one's row span to count until the
        // span containing row is found, with the same level filter and span sizes as getRowCount.
        for ( int i=0; i<m_milestones.size(); i++ )
		{
			VWTrkMilestone milestone = (VWTrkMilestone) m_milestones.elementAt(i);
			if (milestone==null || milestone.getLevel()>m_maxLevel)
				continue;
			
			// inc stays 1 when the milestone is collapsed or has no history, so an expanded empty
			// milestone gets one row with history index 0.
			int inc = 1;
			if (m_bShowDetails[i])
			{				
				if (milestone.getHistorySize()>0)
				{
					inc = milestone.getHistorySize();
				}
				count += inc;
			}
			else
				count++;
			
			if (row<count)
			{
				indices[0] = i;
				
				if (m_bShowDetails[i])
					indices[1] = row-count + inc;
					
				return true;
			}
		}
        
        // Rows beyond the last visible milestone clear both indices and report failure, which
        // callers turn into null or no action.
        indices[0] = -1;
        indices[1] = -1;
        return false;
	}

	protected void toggleShowDetails(int row)
	{		
        int [] indices = new int[2];
        if (!rowToIndex(row, indices))
        	return;

        // Only the head row of a group toggles; rows with a history index above 0 are ignored.
        if (indices[1]!=0 && indices[1]!=-1)
        	return;
        
        boolean bShow = m_bShowDetails[indices[0]];
		
		m_bShowDetails[indices[0]] = !bShow;		
		// Toggling changes the row count, so a full data change is fired rather than a row update.
		fireTableDataChanged();
	}
	
	protected void setMaxLevelShown(int level)
	{
		if (m_maxLevel == level)
			return;
		
		// Expand flags are kept across level changes, so a hidden expanded milestone reappears
		// expanded.
		m_maxLevel = level;
		fireTableDataChanged();
	}
	
	Vector getMilestones()
	{
		return m_milestones;
	}
	
	VWTrkMilestone getMilestone(int row)
	{	
		int[] indices = new int[2];		
		if (!rowToIndex(row, indices))
			return null;
		
		if (m_milestones!=null && indices[0]>=0 && indices[0]<m_milestones.size() )
			return (VWTrkMilestone) m_milestones.elementAt(indices[0]);

		return null;
	}

	VWTrkStep getStep(int row)
	{	
		int[] indices = new int[2];		
		if (!rowToIndex(row, indices))
			return null;
		
		if (m_milestones!=null && indices[0]>=0 && indices[0]<m_milestones.size() )
		{
			VWTrkMilestone milestone = (VWTrkMilestone) m_milestones.elementAt(indices[0]);
			// For a collapsed milestone the history index passed here is -1.
			if (milestone!=null)
				return milestone.getReachedStep(indices[1]);
		}
		
		return null;
	}
	public void removeReferences()
	{
		m_trackerDataModel = null;
		if(m_columnNames != null) 
		{
			m_columnNames.removeAllElements();
			m_columnNames = null;
		}
		m_milestones = null;
		// After this the model receives no refresh events, and with m_milestones null getRowCount
		// returns 0 and getValueAt returns null.
		VWPropertyChangeNotifier.removePropertyChangeListener(this);
	}
}
