package filenet.vw.toolkit.runtime.summary;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkWork;
import filenet.vw.toolkit.runtime.table.VWTrackerStatus;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 *	VWWorkItemTableModel is the table model for the VWWorkItemTable.
 */
public class VWWorkItemTableModel extends AbstractTableModel implements IVWPropertyChangeListener
{
	private static final boolean DISPLAY_REMINDER_OVERDUE = false;



    // Constants representing column numbers.
    
    public final static int WORKITEM_TABLE_MAP_COL 			= 0;
    public final static int WORKITEM_TABLE_STEP_COL			= 1;
    public final static int WORKITEM_TABLE_OCCURRENCE_COL 	= 2;
    public final static int WORKITEM_TABLE_PARTICIPANT_COL	= 3;
    public final static int WORKITEM_TABLE_RECEIVED_COL   	= 4;
    public final static int WORKITEM_TABLE_STATUS_COL		= 5;
    public final static int WORKITEM_TABLE_RESPONSE_COL		= 6;
    public final static int WORKITEM_TABLE_COMMENTS_COL		= 7;



    /**
     * The data model that is represented by this table model.
     */
    protected VWTrkDataModel m_trackerDataModel = null;
    
    protected Vector m_workItems = null;	// vector of VWTrkParticipants
    
    private Vector m_columnNames = new Vector();
    
    private int  m_rowCount = -1;
    
    VWTableSorter	m_sorter = null;

	static Class	dateClass;
	static Class	integerClass;
	static Class	trackerStatusClass;
	static Class	jLabelClass;
	static Class	stringClass;


	
    /**
     * Constructor
     */
    public VWWorkItemTableModel(VWTrkDataModel trackerDataModel)
    {
		super();
		
		// The sorter must exist before initData fires its first table event, since the sorter
		// registers itself as a listener of this model.
		createTableSorter();   
		m_trackerDataModel = trackerDataModel;

		initColumnNames();

		initData();
		
		// Registration lasts until removeReferences is called; a table that is discarded without
		// calling it stays reachable from the notifier and keeps receiving events.
		VWPropertyChangeNotifier.addPropertyChangeListener(this);
    }



	
	VWTrkDataModel getDataModel()
	{
		return m_trackerDataModel;
	}

	
	
	private void createTableSorter()
	{
		// The anonymous sorter keeps rows ordered by received date: any insert, delete, full
		// refresh (column -1) or change to the received column re-sorts, while an update to one
		// other column is passed straight to listeners so a cell refresh does not reorder rows.
		m_sorter = new VWTableSorter(this)
		{
			public void tableChanged(TableModelEvent e)
			{
				int column = e.getColumn();
				
				// re-sort by received date unless only a single other column was updated
				if ( (e.getType() != TableModelEvent.UPDATE)  ||  column == WORKITEM_TABLE_RECEIVED_COL  ||  column == -1 )
				{
					super.tableChanged(e);
					
					sortByColumn(WORKITEM_TABLE_RECEIVED_COL);
				}
				else
					fireTableChanged(e);
			}
		};
	}
	
	

	/**
	 *	Initialize the table data
	 */
	void initData()
	{
		// Rows are rebuilt from scratch: only active participants of active occurrences of active
		// steps are listed, and entries that are null or not steps are skipped.
		if (m_workItems == null)
			m_workItems = new Vector();
		else
			m_workItems.removeAllElements();
		
		Vector	steps = m_trackerDataModel.getStepCollection();
		
		int		stepIndex;
		int	    occIndex;
		
		Vector  occurrences;
		Vector  participants;
		
		for (stepIndex = 0; stepIndex < steps.size(); stepIndex++)
		{
			Object obj = steps.elementAt(stepIndex);
			if (obj == null  ||  !(obj instanceof VWTrkStep))
				continue;
			
			VWTrkStep step = (VWTrkStep)obj;
			
			if (!step.isActive())
				continue;
			
			occurrences = step.getActiveOccurrences();
			
			if (occurrences == null  ||  occurrences.size() <= 0)
				continue;
			
			for (occIndex = 0; occIndex < occurrences.size(); occIndex++)
			{
				VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)occurrences.elementAt(occIndex);

				if (occurrence == null)
					continue;
			
				participants = occurrence.getActiveParticipants();
				if (participants != null)
					m_workItems.addAll(participants);
			}
		}
		
		fireTableDataChanged();
	}
	

	
	/**
	 *	Returns the value for the cell at columnIndex and rowIndex.
	 *
	 * @param rawRowIndex the row whose value is to be queried
     * @param col the column whose value is to be queried
	 *
	 * @return 	the value Object at the specified cell
	 *
	 */
	public Object getValueAt(int rawRowIndex, int col)
	{	
		if (m_workItems == null)
			return null;
			
		if (rawRowIndex < 0  ||  rawRowIndex >= m_workItems.size())
			return null;
			
		ImageIcon   imageIcon = null;
			

		Object obj = m_workItems.elementAt( rawRowIndex );
		if (obj == null  ||  !(obj instanceof VWTrkParticipant))
			return null;
		
		VWTrkParticipant participant = (VWTrkParticipant)obj;
	
		VWTrkStep 			step = participant.getStep();
		VWTrkMap 			map;
		Integer				occInteger;
		JLabel				label;
		
		
		Object 	returnValue = null;
		
		// fill values into the specified row and column of the table
		switch (col)
		{
			case WORKITEM_TABLE_MAP_COL:		
				if (step != null  &&  m_trackerDataModel != null)
				{ 
					map = m_trackerDataModel.getMap(step.getMapId());
					if (map != null)
						return map.getMapName();
				}
				
				return null;
			
			case WORKITEM_TABLE_STEP_COL:		
				if (step != null)
					return step.getStepName();
				
				return null;
		
			case WORKITEM_TABLE_OCCURRENCE_COL:	
				VWTrkWork work = participant.getWork();
				
				if (work != null   &&  work.getStepOccurrence() != null)
				{
					// Occurrence indexes start at 0 but are shown starting at 1, so index 0 is
					// displayed as 1.
					occInteger = new Integer(work.getStepOccurrence().getOccurrenceIndex() + 1);
					return occInteger;
				}
				
				return null;


			case WORKITEM_TABLE_PARTICIPANT_COL:
				String string;

				if (participant != null)
					imageIcon = participant.getLockedStatusIcon();
		
				string = getParticipantName(participant);

				// The icon may be null, giving a text-only label.
				label = new JLabel(string, imageIcon, JLabel.LEFT);
				
				return label;
				
					
			case WORKITEM_TABLE_RECEIVED_COL:
				if (participant != null)
            		returnValue = participant.getDateReceived();
				else
					return null;
				break;
		
			case WORKITEM_TABLE_STATUS_COL:
				if (participant != null)
            		return new VWTrackerStatus(participant.getStatus(), participant.getCompletionDate());
				return null;
		
			case WORKITEM_TABLE_RESPONSE_COL:
				if (participant != null)
				{
					try
					{
						returnValue = participant.getResponse();
					}
					catch(VWException e)
					{
						// A failed response lookup leaves the cell empty rather than failing the
						// paint; comments below are handled the same way.
						returnValue = null;
					}
				}
				else
					return null;
				break;
						
			case WORKITEM_TABLE_COMMENTS_COL:
				if (participant != null)
				{
					try
					{
						returnValue = participant.getComments();
					}
					catch(VWException e1)
					{
						returnValue = null;
					}
				}
				else
					return null;
				break;
		}
		
		return returnValue;
	}
	
	
	
	
     
    /**
     *	Initialize the column names.
     */
	protected void initColumnNames()
	{
		m_columnNames.addElement(VWResource.s_map);
		m_columnNames.addElement(VWResource.s_step);
		// The occurrence column has an empty header; the order here must match the column
		// constants above.
		m_columnNames.addElement("");
		m_columnNames.addElement(VWResource.s_participant);
		m_columnNames.addElement(VWResource.s_received);
		m_columnNames.addElement(VWResource.s_status);
		m_columnNames.addElement(VWResource.s_response);
		m_columnNames.addElement(VWResource.s_comments);
	}

     
	
    /**
     *	Return the class of the column at columnIndex.  This is
     *	used by JTable to renderer the cell.
     *
     * @param col the column being queried
     *
     * @return the class of the column
     *
     */
    public Class getColumnClass(int col)
    {
		switch(col)
		{
			case WORKITEM_TABLE_MAP_COL:						
			case WORKITEM_TABLE_STEP_COL:		
			case WORKITEM_TABLE_PARTICIPANT_COL:
				// The map and step cells return String values but are declared as JLabel, so the
				// JLabel renderer is used for them.
				return (jLabelClass == null) ? jLabelClass = classForName("javax.swing.JLabel") : jLabelClass;

			case WORKITEM_TABLE_OCCURRENCE_COL:	
				return (integerClass == null) ? integerClass = classForName("java.lang.Integer") : integerClass;

					
			case WORKITEM_TABLE_RECEIVED_COL:
				return (dateClass == null) ? dateClass = classForName("java.util.Date") : dateClass;

		
			case WORKITEM_TABLE_STATUS_COL:
				return (trackerStatusClass == null) ? trackerStatusClass = classForName("filenet.vw.toolkit.runtime.table.VWTrackerStatus") : trackerStatusClass;

						
			case WORKITEM_TABLE_RESPONSE_COL:	
			case WORKITEM_TABLE_COMMENTS_COL:	
				return (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass;


			default:
				return (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass;

		}

    }



    /**
     *	Returns false.  This is the default implementation for all cells.
     *
     * @param row the row being queried
     * @param col the column being queried
     *
     * @return true if the cell is editable
     *
     */
    public boolean isCellEditable(int row, int col)
    {
		return false;
    }



    /**
     * Return the number of rows in the table.
     */
    public int getRowCount()
    {
		if (m_workItems != null)
			return m_workItems.size();
			
		return 0;
    }


    /**
     * Return the number of columns in the table.
     */
    public int getColumnCount()
    {
		return(m_columnNames.size());
    }



    /**
     * Return the name of the specified column.
     */
	public String getColumnName(int column)
	{
		// Negative column indexes are not checked and will throw from elementAt.
		if (column < getColumnCount())
			return (String)m_columnNames.elementAt(column);
		
		return null;
	}
    

	
	
    /**
     *	Called whenever the value of any of the property change is generated.
     *
     * @param event the VWPropertyChangeEvent object indicating a change
     *
     */
    public void propertyChange(VWPropertyChangeEvent event)
    {
		// An empty table has no cells to update for CHANGED_LOCK, but is still rebuilt by RUNTIME_DATA_REFRESHED and ENTIRE_WORKFLOW_REFRESHED.
		if (event == null  ||  m_workItems == null)
			return;
				
		Object obj = event.getSource();
		
		if (!(obj instanceof IVWPropertyChangeSource))
			return;
			
		IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;

		if (source == null)
			return;
		
		Vector items = null;
		int    type = event.getID();
		
		switch (type)
		{
			// CHANGED_LOCK repaints cells in place; RUNTIME_DATA_REFRESHED and ENTIRE_WORKFLOW_REFRESHED rebuild the whole row list,
			// and any other event id is ignored.
			case VWPropertyChangeEvent.CHANGED_LOCK:	// items changed
				items = source.getItemsChanged();

				if (items == null  ||  items.size() == 0)
					return;
				
				VWTrkParticipant 		aParticipant;
				VWTrkStep    			aStep;
				VWTrkStepOccurrence 	aStepOccurrence;
				
				VWTrkStep 				step = null;	// the step for which to update the work items
				
				VWTrkWork 				aWork;
				
				int						mapId = -1;
				int						stepId = -1;
				
				int	               		i, j, k;
				int 					row = 0;
				// Only the participant column is refreshed, because its label carries the locked
				// status icon and locking user, which change without the row changing.
				int						col = WORKITEM_TABLE_PARTICIPANT_COL;
				
				Vector					occurrences;
				Vector					workCollection;
				
				String					aWobNum;
				String					wobNum = null;


				// For each item, see if it is a step.  If not, ignore it
				
				for (i = 0; i < items.size(); i++)
				{
					row = 0;
					
					obj = items.elementAt(i);

					if (obj instanceof VWTrkStep)
					{
						step = (VWTrkStep)obj;
						
						if (step == null)
							continue;

						mapId = step.getMapId();
						stepId = step.getStepId();
						
						// For this step, get its step occurrences
						
						occurrences = step.getActiveOccurrences();
						
						if (occurrences == null  ||  occurrences.size() == 0)
							continue;
						
						
						// For each step occurrence, get its work items
						
						for (j = 0; j < occurrences.size(); j++)
						{
							obj = occurrences.elementAt(j);
							
							if (obj == null  ||  !(obj instanceof VWTrkStepOccurrence))
								continue;
								
							aStepOccurrence = (VWTrkStepOccurrence)obj;

							
							// For each work item, get its step and participant
							
							workCollection = aStepOccurrence.getWorkCollection();
							
							if (workCollection == null)
								continue;

							
							for (k = 0; k < workCollection.size(); k++)
							{
								obj = workCollection.elementAt(k);
							
								if (obj == null  ||  !(obj instanceof VWTrkWork))
									continue;
									
								aWork = (VWTrkWork)obj;

								wobNum = aWork.getWorkObjectNumber();
	
	
								// Every step, occurrence and work item is checked against every
								// row, so the cost grows with items times work times rows; all
								// rows whose map, step and work object number match (ignoring
								// case) get a participant cell update, so duplicates each repaint.
								for (row = 0; row < m_workItems.size(); row++)
								{
									if (m_workItems.elementAt(row) instanceof VWTrkParticipant)
									{
										aParticipant = (VWTrkParticipant)m_workItems.elementAt(row);
										aStep = aParticipant.getStep();

										// Assumes every participant in the list has a non-null
										// step; a null step would throw here, unlike getValueAt,
										// which guards it.
										if (mapId == aStep.getMapId()  &&  stepId == aStep.getStepId())
										{
											if (aParticipant.getWork() != null)
											{
												aWobNum = aParticipant.getWork().getWorkObjectNumber();
												
												if (VWStringUtils.compareIgnoreCase(wobNum, aWobNum) == 0)
													fireTableCellUpdated(row, col);
											}
										}
									}
								}
							}
						}
					}
				}

				return;

			case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
			case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
				// initData replaces the row list and fires a data-changed event, which makes the
				// sorter re-sort by received date.
				initData();
				return;
	    }
	}



	
	
	/**
	 *	See if the participant is lockable
	 */
	boolean isLockable(int rawRowIndex)
	{
		// Lockable means locked status 1 and unlockable means locked status 2, as passed to
		// isLockedStatus.
		return isLockedStatus(rawRowIndex, 1);
	}



	
	
	/**
	 *	See if the participant is unlockable
	 */
	boolean isUnockable(int rawRowIndex)
	{
		return isLockedStatus(rawRowIndex, 2);
	}



	
	
	/**
	 *	See if the participant has the given locked status
	 */
	boolean isLockedStatus(int rawRowIndex, int lockedStatus)
	{	
		if (m_workItems == null  ||   rawRowIndex < 0  ||  rawRowIndex >= m_workItems.size())
			return false;
			
		Object obj = m_workItems.elementAt( rawRowIndex );
		if ((obj != null) && (obj instanceof VWTrkParticipant) && (((VWTrkParticipant)obj).getLockedStatus() == lockedStatus) )
			return true;
	
		return false;
	}

	
	
	
	/**
	 *	Get the VWTrkParticipant at the specified row of the table
	 */
	VWTrkParticipant getItem(int rawRowIndex)
	{		
		if (m_workItems == null   ||   rawRowIndex < 0  ||  rawRowIndex >= m_workItems.size())
			return null;
			
		Object obj = m_workItems.elementAt( rawRowIndex );
		if (obj != null)
			if (obj instanceof VWTrkParticipant)
				return (VWTrkParticipant)obj;
	
		return null;
	}


	
	
	/**
	 *	Get the VWTrkStep at the specified row of the table
	 */
	VWTrkStep getStep(int rawRowIndex)
	{
		VWTrkParticipant item = getItem(rawRowIndex);
		
		if (item != null)
			return item.getStep();
		
		return null;
	}


	
	
	/**
	 *	Get the VWTrkStepOccurrence at the specified row of the table
	 */
	VWTrkStepOccurrence getStepOccurrence(int rawRowIndex)
	{
		VWTrkParticipant item = getItem(rawRowIndex);
		
		if (item != null)
			return item.getStepOccurrence();
		
		return null;
	}


	
	
	/**
	 *	Get the VWTrkMap at the specified row of the table
	 */
	VWTrkMap getMap(int rawRowIndex)
	{
		VWTrkStep step = getStep(rawRowIndex);
		
		if (step != null  &&  m_trackerDataModel != null)
			return m_trackerDataModel.getMap(step.getMapId());
			
		return null;
	}

	
	
	
	
	/**
	 *	Get the sorter from the table model
	 */
	public VWTableSorter getTableSorter()
	{
		return m_sorter;
	}


	
	
	/**
	 *	Get the participant's name
	 */
	String getParticipantName(VWTrkParticipant participant)
	{
		// The name is built from three sources in order: the participant's display name, else the
		// queue name, else the none-participant text. A locking user is appended in parentheses
		// only if their short name differs from the participant's; with only a queue it is shown
		// as "[queue] user"; with neither, a locked row shows an empty name.
		VWParticipantItem pItem = new VWParticipantItem(participant.getParticipant());
		String name = pItem.getDisplayName();
		String queueName = null;
		
		if (name == null)
		{
			// Check if the queue is defined
			
			queueName = participant.getQueueName();
		}

		
		
		// Check if a user has locked the participant

		VWParticipant pUser = participant.getLockedUser();
		
		if (pUser != null  &&  pUser.getParticipantName() != null  &&  pUser.getParticipantName().length() > 0)
		{
			VWParticipantItem pUserItem = new VWParticipantItem(pUser);

			if (name != null)
			{
				if (VWStringUtils.compare(pItem.getShortName(), pUserItem.getShortName()) != 0)
					name += "(" + pUserItem.getDisplayName() + ")";
			}
			else if (queueName != null)
				name = "[" + queueName + "]" + " " + pUserItem.getDisplayName();
			else
				name = "";
		}
		else if (name == null)
		{
			if (queueName == null)
				name = filenet.vw.toolkit.runtime.resources.VWResource.s_noneParticipant;
			else
				name = "[" + queueName + "]";
		}
				
		return name;
	}
	
	
	
	
	/**
	 * Breaks links to the data model, rows and sorter and stops event delivery; afterwards
	 * getRowCount returns 0 and getValueAt returns null.
	 */
	public void removeReferences()
	{
		m_trackerDataModel = null;
		
		if (m_workItems != null)
		{
			m_workItems.removeAllElements();
			m_workItems = null;
		}
		
		if (m_columnNames != null)
			m_columnNames.removeAllElements();
			
		if (m_sorter != null)
		{
			m_sorter.removeReferences();
			m_sorter = null;
		}
					
		VWPropertyChangeNotifier.removePropertyChangeListener(this);
	}	
	
	
	
	
	/*
	 *	Locate the class identified by the specified name.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
        } 
        catch(ClassNotFoundException e)
        {
            // A missing standard class is reported as an Error rather than a checked exception, so
            // callers need no handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
 }
