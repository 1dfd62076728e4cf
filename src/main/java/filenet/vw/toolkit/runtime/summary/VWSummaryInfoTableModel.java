package filenet.vw.toolkit.runtime.summary;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkParticipantHistory;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrenceHistory;
import filenet.vw.toolkit.runtime.VWTrkWork;
import filenet.vw.toolkit.runtime.summary.images.VWImageLoader;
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
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * VWSummaryInfoTableModel - defines table model class
 * of VWSummaryInfoTableModel, which is constructed with Step, or Step Occurrence objects.<br>
 * <ul>
 * <li>getDataModel (<b><u>package</u></b>-private) gets tracker data model</li>
 * <li>getMapId (public) gets map id</li>
 * <li>isAllMaps (<b><u>package</u></b>-private) determines if the tracker belongs to all maps</li>
 * <li>getColumnClass (public) gets column class of model</li>
 * <li>getRowCount (public) gets row count of table model</li>
 * <li>getColumnCount (public) gets column count of table model</li>
 * <li>getColumnName (public) gets column name of column number passed in</li>
 * <li>isCellEditable (public) <b>always returns false</b></li>
 * <li>getValueAt (public) gets object value at column number being requested</li>
 * <li>propertyChange (public) property change notification method, will be called when corresponding property changed</li>
 * <li>initColumnNames (protected) initiates column names</li>
 * <li>getType (public) gets the summary information type</li>
 * <li>setType (public) sets the summary information type</li>
 * <li>selectAllSteps (<b><u>package</u></b>-private) loads all steps in map</li>
 * <li>setSelected (public) sets which objects are selected</li>
 * <li>initData (<b><u>package</u></b>-private) initiates data</li>
 * <li>getItem (<b><u>package</u></b>-private) gets VWTrkStepOccurrence/ VWTrkParticipant object identified by index</li>
 * <li>getTableSorter (public) gets table sorter</li>
 * <li>getStepOccurrence (<b><u>package</u></b>-private) gets step occurrence</li>
 * <li>getStep (<b><u> package</u></b>-private) gets step</li>
 * <li>getStepName (<b><u> package</u></b>-private) gets name of step</li>
 * <li>getOccurrence (<b><u> package</u></b>-private) gets occurrence</li>
 * <li>getParticipantName (<b><u>package</u></b>-private) gets name of participant</li>
 * <li>isLockable (<b><u>package</u></b>-private) determines if row can be locked</li>
 * <li>isUnockable (<b><u> package</u></b>-private) determines if row can be unlocked</li>
 * <li>isLockedStatus (<b><u> package</u></b>-private) determines if row has the given locked status</li>
 * <li>getMapName (public) gets name of map at row</li>
 * <li>getMap (public) gets map at row</li>
 * <li>removeReferences (public) removes references so that garbage collection can take place</li>
 * <li>classForName (<b><u>package</u></b>-private) find class for given name</li>
 * </ul>
 */
public class VWSummaryInfoTableModel extends AbstractTableModel implements IVWPropertyChangeListener {

    private static final boolean DISPLAY_REMINDER_OVERDUE = false;

    /**
     * The Summary Information Step type.
     */
    public static final int SUMMARY_INFO_STEP = 1;
    /**
     * The Summary Information Participant type.
     */
    public static final int SUMMARY_INFO_PARTICIPANT = 2;
    /**
     * The history table column numbers
     */
    public static final int HISTORY_TABLE_MAP_COL			= 0;
    public static final int HISTORY_TABLE_STEP_COL			= 1;
    public static final int HISTORY_TABLE_OCCURRENCE_COL	= 2;
    public static final int HISTORY_TABLE_PARTICIPANT_COL	= 3;
    public static final int HISTORY_TABLE_RECEIVED_COL		= 4;
    public static final int HISTORY_TABLE_STATUS_COL		= 5;
    public static final int HISTORY_TABLE_RESPONSE_COL 		= 6;
    public static final int HISTORY_TABLE_COMMENTS_COL		= 7;

    /**
     * Tracker data model
     */
    protected VWTrkDataModel m_trackerDataModel = null;
    private int m_mapId = -1;
    private boolean m_bAllMaps = false;

    /**
     * Vector of column name
     */
    private Vector m_columnNames = new Vector();
    /**
     * Vector of selected steps or occurrences
     */
    private Vector m_selected = null;
    /**
     * Row count of model
     */
    private int m_rowCount = -1;
    /**
     * Vector of history data
     */
    private Vector m_history = null;
    /**
     * The type of Summary Information
     */
    private int m_type = SUMMARY_INFO_STEP;
    /**
     * Table sorter containing model
     */
    VWTableSorter m_sorter = null;
    static Class dateClass, integerClass, trackerStatusClass, labelClass, stringClass;

    /**
     * Constructor
     * @param trackerDataModel tracker data model
     * @param mapId map id
     * @param type SUMMARY_INFO_STEP or SUMMARY_INFO_PARTICIPANT
     */
    public VWSummaryInfoTableModel(VWTrkDataModel trackerDataModel, int mapId, int type) {
        // The sorter wraps this model. It must exist before setType and setSelected fire table
        // events, because those events go through its tableChanged override.
        createTableSorter();
        m_trackerDataModel = trackerDataModel;
        m_mapId = mapId;
        // A map id of -1 means the model covers all maps, and the map for a row is then worked out
        // from that row.
        m_bAllMaps = (m_mapId == -1);
        initColumnNames();
        setType(type);
        //
        // register with VWPropertyChangeNotifier for property change event
        //
        VWPropertyChangeNotifier.addPropertyChangeListener(this);
    }

    /**
     * Constructor
     * @param selected Vector object
     */
    public VWSummaryInfoTableModel(Vector selected) {
        createTableSorter();
        initColumnNames();
        setType(SUMMARY_INFO_PARTICIPANT);
        // This constructor never sets a map id itself. setSelected takes it from the data model's
        // selected map, and m_bAllMaps is then forced to false.
        setSelected(selected);
        //
        // register with VWPropertyChangeNotifier for property change event
        //
        VWPropertyChangeNotifier.addPropertyChangeListener(this);
        // This runs after setSelected, so rows always resolve their map through m_mapId rather
        // than per row.
        m_bAllMaps = false;
    }

    /**
     * Gets the tracker data model
     * @return tracker data model
     */
    VWTrkDataModel getDataModel() {
    	// Lazily takes the data model from the selected items. The last step or occurrence in the
    	// selection decides which model is used.
    	if (m_trackerDataModel == null && 
    		m_selected != null && m_selected.size() > 0) {
    		for (int i=0; i<m_selected.size(); i++) {
    			Object obj = m_selected.elementAt(i);
    			if (obj instanceof VWTrkStep) {
    				VWTrkStep step = (VWTrkStep)obj;
    				m_trackerDataModel = step.getDataModel();
    			}
    			else if (obj instanceof VWTrkStepOccurrence) {
    				VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)obj;
    				m_trackerDataModel = occurrence.getDataModel();
    			}
    		}
    	}
    	return m_trackerDataModel;
    }
    
	/**
	 * Creates the table sorter.
	 */
	private void createTableSorter() {
		m_sorter = new VWTableSorter(this) {
			// Inserts, deletes, full refreshes (column -1) and changes to the received-date column
			// re-sort by received date. Other cell updates are passed straight on, so lock-icon
			// refreshes do not reorder rows.
			public void tableChanged(TableModelEvent e) {
				int col = e.getColumn();
				if ((e.getType() != TableModelEvent.UPDATE) ||
					(col == 4) || (col == -1)) {
					super.tableChanged(e);
					sortByColumn(HISTORY_TABLE_RECEIVED_COL);
				}
				else
					fireTableChanged(e);
			}
		};
	}
	
    /**
     * Sets the type of Summary Information
     * @param type SUMMARY_INFO_STEP or SUMMARY_INFO_PARTICIPANT
     */
    public void setType(int type) {
        m_type = type;
        // Step mode with a data model reloads every step of the map, or of all maps. Any other
        // case rebuilds rows from the current selection.
        if (m_type == SUMMARY_INFO_STEP && m_trackerDataModel != null) {
            selectAllSteps();
        }
        else {
            initData();
        }
    }
  
    /**
     * Gets the type of Summary Information
     * @return SUMMARY_INFO_STEP or SUMMARY_INFO_PARTICIPANT
     */
    public int getType() {
        return m_type;
    }

  /**
   * Gets the id of the map at a given row.
   * @param row The row position
   * @return The id of the map for the given row.
   */
  public int getMapId(int row) {
	int mapId = -1;
	if (m_bAllMaps) {
		Indices indices = new Indices();
		if (!indices.rowToIndex(row))
			return -1;
		// In step mode every row is one StepHistory, so the row number is also the index into
		// m_history.
		if (m_type == SUMMARY_INFO_STEP) {
			StepHistory history = (StepHistory)m_history.elementAt(row);
			mapId = history.getOccurrence().getStep().getMapId();			
		}
		else {
			OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
			ParticipantHistory participantHistory = occurrenceHistory.getParticipant(indices.getParticipantIndex());
			VWTrkParticipant participant = participantHistory.getParticipant();		
			mapId = participant.getStep().getMapId();				
		}
	}
	else
		mapId = m_mapId;
	return mapId;
  }
  
  /**
   * Gets the map object at the given row position.
   * @param row The row position
   * @return The map object at the given row.
   */
  public VWTrkMap getMap(int row) {
	int mapId = -1;
	if (m_bAllMaps)
		mapId = getMapId(row);
	else
		mapId = m_mapId;
	// Assumes a data model is present. In all-maps mode an unresolved row gives -1 to getMap.
	return m_trackerDataModel.getMap(mapId);
  }

  /**
   * Gets the map name at the given row position.
   * @param row The row position
   * @return The map name at the given row.
   */
  public String getMapName(int row) {
	VWTrkMap map = getMap(row);
	if (map != null)
		return map.getMapName();
	return null;
  }

  /**
   * Returns whether this model tracks all maps.
   * @return Whether to track all maps.
   */
  boolean isAllMaps() {
  	return m_bAllMaps;
  }
  
	/**
	 * Determines whether the new collection of selected items is the
	 * same as the current selected items, where each specified item
	 * can be a step or occurrence.
	 * @return The true/false status of whether it is the same selection.
	 */
	private boolean isSameSelection(Vector selected) {
		// Compares the two selections as multisets, ignoring order. Each match is removed from a
		// copy so that duplicates are counted correctly.
		if (selected == null && m_selected == null)
			return true;
		if (selected == null || m_selected == null)
			return false;
		if (selected.size() != m_selected.size())
			return false;
		Vector temp = new Vector();
		temp = (Vector)selected.clone();
		for (int i=0; i<m_selected.size(); i++) {
			Object obj = m_selected.elementAt(i);
			if (!temp.contains(obj))
				return false;
			temp.removeElement(obj);
		}
		return true;		
	}
	
    /**
     * Loads all steps in map
     *
     */
    void selectAllSteps() {
    	if (m_trackerDataModel == null)
    		return;
    	Vector selected = null;
    	if (m_bAllMaps)
    		selected = m_trackerDataModel.getStepCollection();
    	else
    		selected = m_trackerDataModel.getStepCollection(m_mapId);
    	// Rebuilds only when the step set has actually changed, which avoids needless
    	// table-data-changed events.
    	if (!isSameSelection(selected)) {
    		m_selected = selected;
    		initData();    		
    	}
    }

    /**
     * Sets which objects are selected
     * @param selection array of VWTrkStepOccurrence or VWTrkStep objects to be selected
     */
    public void setSelected(Vector selection) {
    	Object obj = null;
    	Vector selected = new Vector();
    	// The selection vector must not be null, since its size is read with no check.
    	for (int i=0; i<selection.size(); i++) {
    		obj = selection.elementAt(i);
    		if (obj != null) {
				if (obj instanceof VWTrkStepOccurrence) {
					selected.addElement(obj);
					if (m_trackerDataModel == null)
						m_trackerDataModel = ((VWTrkStepOccurrence)obj).getDataModel();
				}
				else if (obj instanceof VWTrkStep) {
					VWTrkStep step = (VWTrkStep)obj;
					selected.addElement(step);
					if (m_trackerDataModel == null)
						m_trackerDataModel = step.getDataModel();
				}
			}
		}
    	// A selection equal to the current one, in any order, leaves the rows untouched. Null
    	// entries and objects that are neither steps nor occurrences are dropped before the
    	// comparison.
    	if (!isSameSelection(selected)) {
    		m_selected = selected;
    		// The map id is reset and then taken from the data model's selected map. It stays at
    		// -1 when no data model can be found.
    		m_mapId = -1;
    		if (m_trackerDataModel == null)
    			m_trackerDataModel = getDataModel();
    		if (m_trackerDataModel != null)
    			m_mapId = m_trackerDataModel.getSelectedMap().getMapId();
    		initData();    		
    	}
    }

    /**
     * Initiates data, adds VWTrkStepOccurrence objects to m_history object
     */
    void initData() {
		if (m_selected == null)
			return;

		// set when any occurrence has not been completed yet
		boolean bNeedUpdateThread = false;
		VWTrkStepOccurrence occurrence = null;
		// Releases the old history objects before rebuilding, so rows from the previous selection
		// keep no references.
		if (m_history != null) {
		  for (int i = 0; i < m_history.size(); i++) {
			Object obj = m_history.elementAt(i);
			if (obj != null && obj instanceof History)
			  ((History)obj).removeReferences();
		  }
		  m_history.removeAllElements();
		  m_history = null;
		}
		m_history = new Vector();
		if (m_selected != null) {
		  for (int i=0; i<m_selected.size(); i++) {		  	
			Object selected = m_selected.elementAt(i);
			VWTrkStep step = null;
			if (selected != null) {
				if (selected instanceof VWTrkStepOccurrence) {
					occurrence = (VWTrkStepOccurrence) selected;
					if (occurrence != null){
						String stepName = "";
						if (m_trackerDataModel == null)
							 m_trackerDataModel = occurrence.getDataModel();
						if (m_trackerDataModel != null) {
							// The step is looked up through the data model by map and step id.
							// When the lookup fails, the step name is left empty instead of
							// failing.
							step = m_trackerDataModel.findStep(occurrence.getStep().getMapId(), occurrence.getStepId());
							if (step != null)
								stepName = step.getStepName();	
						}
						m_history.addElement(new OccurrenceHistory(stepName, occurrence));					
						// Set whenever an occurrence has no completion date. Nothing in this class
						// reads it.
						if (!bNeedUpdateThread && occurrence.getCompletionDate() == null)
							bNeedUpdateThread = true;
					}
				}
				else if (selected instanceof VWTrkStep) {
					step = (VWTrkStep)selected;
					if (step != null) {
						Vector occurrences = step.getOccurrenceCollection();
						if (occurrences != null) {
							for (int j=0; j<occurrences.size(); j++) {
								Object obj = occurrences.elementAt(j);
								if (obj != null && obj instanceof VWTrkStepOccurrence) {
									occurrence = (VWTrkStepOccurrence)obj;
									if (!bNeedUpdateThread && occurrence.getCompletionDate() == null)
										bNeedUpdateThread = true;
									// A selected step adds one row per occurrence in step mode. In
									// participant mode it adds rows for every participant of every
									// occurrence.
									if (m_type == SUMMARY_INFO_STEP) {
										m_history.addElement(new StepHistory(step.getStepName(), occurrence));
									}
									else {
										m_history.addElement(new OccurrenceHistory(step.getStepName(), occurrence));
									}
								}
							}
						}
					}
				}
			}
		  }
		}
		// The cached count must be reset to -1 before the call, or getRowCount would return the
		// stale value instead of counting again.
		this.m_rowCount = -1;
		// From here on getRowCount returns this cached value until initData runs again.
		m_rowCount = getRowCount();
		fireTableDataChanged();
    }

  /**
   * Gets the object value at the specified column number.
   * @param row The row number
   * @param col The column number
   * @return Object The object value
   */
  public Object getValueAt(int row, int col) {
  	if (m_history == null)
  		return null;
  	// Rows at or beyond the cached count return null for every column.
  	if (row >= getRowCount())
  		return null;
	if (m_type == SUMMARY_INFO_STEP) {
	  StepHistory history = (StepHistory)m_history.elementAt(row);
	  VWTrkStepOccurrenceHistory stepOccurrenceHistory = history.getHistory();
	  VWTrkStepOccurrence occurrence = history.getOccurrence();
	  switch (col) {
		case HISTORY_TABLE_MAP_COL: {
			return getMapName(row);
		}
		case HISTORY_TABLE_STEP_COL: {
		  	ImageIcon icon = null;
			if (occurrence != null)
				icon = occurrence.getLockedStatusIcon();
			else
				icon = VWImageLoader.createImageIcon("blank.gif");
		  	return new JLabel(history.getStepName(), icon, SwingConstants.LEFT);
		}
		case HISTORY_TABLE_OCCURRENCE_COL: {
		  return new Integer(history.getOccurrenceIndex());
		}
		case HISTORY_TABLE_PARTICIPANT_COL: {
		  break;
		}
		case HISTORY_TABLE_RECEIVED_COL: {
		  if (stepOccurrenceHistory == null)
			return null;
		  return stepOccurrenceHistory.getDateReceived();
		}
		case HISTORY_TABLE_STATUS_COL: {
		  if (occurrence == null)
			return null;
		  return new VWTrackerStatus(occurrence.getStatus(), stepOccurrenceHistory == null ? null : stepOccurrenceHistory.getCompletionDate());
		}
		case HISTORY_TABLE_RESPONSE_COL: {
		  return null;
		}
		case HISTORY_TABLE_COMMENTS_COL: {
		  return null;
		}
	  }
	}
	else {
		Indices indices = new Indices();
		if (!indices.rowToIndex(row))
			return null;
		OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
		ParticipantHistory privateParticipantHistory = occurrenceHistory.getParticipant(indices.getParticipantIndex());
		VWTrkParticipantHistory participantHistory = privateParticipantHistory.getHistory();
		VWTrkParticipant participant = privateParticipantHistory.getParticipant();
		int statusIndex = indices.getStatusIndex();
		// In participant mode a participant is described by its status lines. Step, occurrence,
		// participant and received columns fill only on the first line (status index 0), while
		// response and comments fill only on the last.
		if (occurrenceHistory == null && participantHistory == null)
			return null;
		switch (col) {
			case HISTORY_TABLE_MAP_COL: {
				return getMapName(row);
			}
			case HISTORY_TABLE_STEP_COL: {
				if (statusIndex > 0)
  					return null;
  				if (!privateParticipantHistory.isFirstOfWork())
  					return null;
			    return new JLabel(occurrenceHistory.getStepName(), null, SwingConstants.LEFT);
			}
			case HISTORY_TABLE_OCCURRENCE_COL: {
			  if (statusIndex > 0)
				return null;
			  if (!privateParticipantHistory.isFirstOfWork())
				  return null;
			  return new Integer(occurrenceHistory.getOccurrenceIndex());
			}
			case HISTORY_TABLE_PARTICIPANT_COL: {
			  if (statusIndex > 0)
				return null;
			  if (participantHistory == null)
				return null;
			  return getParticipantName(participant, participantHistory);
			}
			case HISTORY_TABLE_RECEIVED_COL: {
			  if (statusIndex > 0)
				return null;
			  if (participantHistory == null)
				return null;
			  return participantHistory.getDateReceived();
			}
			case HISTORY_TABLE_STATUS_COL: {
			  return privateParticipantHistory.getStatus(statusIndex);
			}
			case HISTORY_TABLE_RESPONSE_COL: {
			  if (participantHistory == null)
				return null;
			  // The response and comments appear only on a participant's final status line.
			  if (statusIndex != privateParticipantHistory.getCount() - 1)
				  return null;
			  return participantHistory.getResponse();
			}
			case HISTORY_TABLE_COMMENTS_COL: {
			  if (participantHistory == null)
				return null;
			  if (statusIndex != privateParticipantHistory.getCount() - 1)
				  return null;
			  return participantHistory.getComments();
			}
	  	}
  	}
    return null;
  }

  /**
   * Initiates the column names that appear on the column header of the table.
   * Adds the column names to m_ColumnNames object
   */
  protected void initColumnNames() {
    m_columnNames.addElement(VWResource.s_map);
    m_columnNames.addElement(VWResource.s_step);
    // The occurrence column has no header text. This list's order must match the
    // HISTORY_TABLE_*_COL constants.
    m_columnNames.addElement("");
    m_columnNames.addElement(VWResource.s_participant);
    m_columnNames.addElement(VWResource.s_received);
    m_columnNames.addElement(VWResource.s_status);
    m_columnNames.addElement(VWResource.s_response);
    m_columnNames.addElement(VWResource.s_comments);
  }

  /**
   * Gets the column class at the given column number.
   * @param col The column number
   * @return Class The class at the specified column number
   */
  public Class getColumnClass(int col) {
    switch (col) {      
      case 1: // Step
      case 3: { // Participant      		
   		// Class objects are looked up once and cached in static fields. A lookup failure becomes
   		// NoClassDefFoundError.
   		return 	labelClass == null ? labelClass = classForName("javax.swing.JLabel") : labelClass;
      }
      case 2: { // Occurrence
  		return 	integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass;
      }
      case 4: { // Date_Received
      	return 	dateClass == null ? dateClass = classForName("java.util.Date") : dateClass;
      }
      case 5: {
      	return 	trackerStatusClass == null ? trackerStatusClass = classForName("filenet.vw.toolkit.runtime.table.VWTrackerStatus") : trackerStatusClass;
      }
      case 6: // Response
      case 7: { // Comments
         return 	stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
      }
    }
	// Unknown columns report String.
	return 	stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
  }

  /**
   * Every column is not editable
   * @return <B>always return false</B>
   * @param row Row position
   * @param col Column position
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Gets the row count of the table
   * @return Integer The row count
   */
  public int getRowCount() {
    // A cached value of -1 means not yet counted. Any code that changes m_history has to reset the
    // cache through initData.
    if (m_rowCount != -1)
      return m_rowCount;
    if (m_history == null)
      return 0;
    int count = 0;
    for (int i=0; i<m_history.size(); i++) {
      count += ((History)m_history.elementAt(i)).getCount();
    }
    return count;
  }

  /**
   * Gets the column count of the table
   * @return Integer The column count
   */
  public int getColumnCount() {
    return m_columnNames.size();
  }

  /**
   * Gets the column name at the specified column number
   * @param col The column number
   * @return String The column name
   */
  public String getColumnName(int col) {
    // Negative column numbers are not checked and would fail in elementAt.
    if (col < getColumnCount())
      return (String)m_columnNames.elementAt(col);
    return null;
  }
  
  /**
   * This method is called if the property is changed.
   * @param event Property-change event
   */
  public void propertyChange(VWPropertyChangeEvent event) {
  	if (event == null || m_history == null)
  		return;
    Object obj = event.getSource();
    if (!(obj instanceof IVWPropertyChangeSource))
      return;
    IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;
    if (source == null)
    	return;
    Vector items = null;
    int type = event.getID();
	switch (type) {
	// For each changed step or occurrence, walks the rows in m_history order and refreshes only
	// the step or participant cell on rows with a matching step id. The running row offset must
	// advance by each history's count to keep the positions right.
	case VWPropertyChangeEvent.CHANGED_LOCK: {
		items = source.getItemsChanged();
		if (items == null || items.size() == 0)
			return;
		int stepId = -1;
		int col = (m_type == SUMMARY_INFO_STEP) ? HISTORY_TABLE_STEP_COL : HISTORY_TABLE_PARTICIPANT_COL;
		for (int i=0; i<items.size(); i++) {
			int row = 0;
			obj = items.elementAt(i);
			if (obj instanceof VWTrkStep)
				stepId = ((VWTrkStep)obj).getStepId();
			else if (obj instanceof VWTrkStepOccurrence)
				stepId = ((VWTrkStepOccurrence)obj).getStepId();
			// update the rows belonging to the changed step
			for (int j=0; j<m_history.size(); j++) {
				if (!(m_history.elementAt(j) instanceof History)) {
					continue;
				}
				History history = (History)m_history.elementAt(j);
				int count = history.getCount();
				if (history.getStepId() == stepId) {	
					for (int k=0; k<count; k++) {
						// Row numbers here are model rows. The sorter's tableChanged override
						// passes cell updates through without re-sorting.
						fireTableCellUpdated(row+k, col);
					}
				}
				row += count;
			}				
		}
		break;
	}
	case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED: {
		items = source.getItemsChanged();
		if (items == null || items.size() == 0)
			return;
		for (int i=0; i<items.size(); i++) {
			obj = items.elementAt(i);
			if (obj == null || !(obj instanceof VWTrkStep)) 
				continue;
			VWTrkStep step = (VWTrkStep)obj;
			// Rebuilds when the changed step is selected or owns a selected occurrence. One
			// rebuild covers the whole event, although the inner break only leaves the inner loop.
			if (m_selected.contains(step)) {
				initData();
				break;
			}
			else {
				for (int j=0; j<m_selected.size(); j++) {
					obj = m_selected.elementAt(j);
					if (obj instanceof VWTrkStepOccurrence) {
						if (step == ((VWTrkStepOccurrence)obj).getStep()) {
							initData();
							break;
						}
					}
				}
			}
		}
		break;
	}
	// This event always rebuilds every row.
	case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED: 
		initData();
		break;	
	}
  }

  /**
   * Whether the row at the given position can be locked.
   */
  boolean isLockable(int row) {
  	// Lockable and unlockable use lock-status values 1 and 2 respectively.
  	return isLockedStatus(row, 1);
  }  

  /**
   * Whether the row at the given position can be unlocked.
   */
  boolean isUnockable(int row) {
  	return isLockedStatus(row, 2);
  }

  
  /**
   * Whether the item at the given row has the given locked status.
   */
  boolean isLockedStatus(int row, int lockedStatus) {
    if (row < 0 || row >= getRowCount())
      return false;
    if (m_type == SUMMARY_INFO_STEP) {
      StepHistory history = (StepHistory)m_history.elementAt(row);
      VWTrkStepOccurrence occurrence= history.getOccurrence();
      // Step rows test the lock status as a bit mask. Participant rows need an exact match.
      if ((occurrence.getLockedStatus() & lockedStatus) != 0) {
       return true;
      }
    }
    else if (m_type == SUMMARY_INFO_PARTICIPANT) {
    	Indices indices = new Indices();
		if (!indices.rowToIndex(row))
			return false;
		OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
		VWTrkParticipant participant = null;
		if (occurrenceHistory != null) {
			participant = (occurrenceHistory.getParticipant(indices.getParticipantIndex())).getParticipant();
		}
		
		if ((participant != null) && 
		   (participant.getLockedStatus() == lockedStatus))
		     return true; 
    }
    return false;
  }  
  
  /**
   * Gets VWTrkStepOccurrence/ VWTrkParticipant object identified by index 
   * @param row Row number of item
   * @return VWTrkStepOccurrence/ VWTrkParticipant object identified by index
   */
  Object getItem(int row) {
    if (m_type == SUMMARY_INFO_STEP) {
      StepHistory history = (StepHistory)m_history.elementAt(row);
      VWTrkStepOccurrence occurrence = history.getOccurrence();
      return occurrence;
    }
    else if (m_type == SUMMARY_INFO_PARTICIPANT) {
    	Indices indices = new Indices();
    	if (!indices.rowToIndex(row))
    		return null;
		OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
		VWTrkParticipant participant = null;
		if (occurrenceHistory != null) {
			return (occurrenceHistory.getParticipant(indices.getParticipantIndex())).getParticipant();
		}
    }
    return null;
  }
  
  /**
   * Gets table sorter
   */
  public VWTableSorter getTableSorter() {
  	return m_sorter;
  }

  /**
   * Gets step
   * @param row Index to step
   * @return VWTrkStep Step object
   */
  VWTrkStep getStep(int row) {
	VWTrkStepOccurrence occurrence = getStepOccurrence(row);
	if (occurrence != null)
		return occurrence.getStep();
	return null;
  }
    
  /**
   * Gets step occurrence
   * @param row Index to step occurrence
   * @return VWTrkStepOccurrence Step occurrence object
   */
  VWTrkStepOccurrence getStepOccurrence(int row) {
  	Indices indices = new Indices();
	if (!indices.rowToIndex(row))
		return null;
	// rowToIndex runs first in both modes, so rows in participant mode that fall outside the data
	// return null.
	if (m_type == SUMMARY_INFO_STEP) {	
	  StepHistory history = (StepHistory)m_history.elementAt(row);
	  if (history != null) {
	  	VWTrkStepOccurrence occurrence = history.getOccurrence();
		return occurrence;
	  }
	}
	else {
		OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
		if (occurrenceHistory != null) {
			return occurrenceHistory.getOccurrence();
		}
	}
    return null;
  }

 /**
   * Gets step name
   * @param row Index to step
   * @return JLabel name of step
   */
  JLabel getStepName(int row) {
  	Indices indices = new Indices();
  	JLabel stepName = new JLabel();
	if (!indices.rowToIndex(row))
		return null;
	if (m_type == SUMMARY_INFO_STEP) {
	  StepHistory history = (StepHistory)m_history.elementAt(row);
	  if (history != null) {
		stepName.setText(history.getStepName());
		VWTrkStepOccurrence occurrence = history.getOccurrence();
		if (occurrence != null) {
			stepName.setIcon(occurrence.getLockedStatusIcon());
	  	}
	  }
	}
    else {
      Object obj = m_history.elementAt(indices.getOccurrenceIndex());
	  if (obj != null && obj instanceof OccurrenceHistory) {
		OccurrenceHistory occurrenceHistory = (OccurrenceHistory)obj;
		if (occurrenceHistory != null)
		  stepName.setText(occurrenceHistory.getStepName());
	  }
	}
    return stepName;
  }

  /**
   * Gets occurrence number
   * @param row Index to step
   * @return Integer occurrence number
   */
  Integer getOccurrence(int row) {
  	Indices indices = new Indices();
	if (!indices.rowToIndex(row))
		return null;
	if (m_type == SUMMARY_INFO_STEP) {
	  StepHistory history = (StepHistory)m_history.elementAt(row);	  
	  return new Integer(history.getOccurrenceIndex());
	}
    else {
      OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
	  if (occurrenceHistory != null)
		return new Integer(occurrenceHistory.getOccurrenceIndex());
	}
    return null;
  }

  /**
   * Gets participant name
   * @param row Row number of data cell
   * @return JLabel object of participant name
   */
  JLabel getParticipantName(int row) {
  	if (m_type == SUMMARY_INFO_STEP)
  		return null;
  	Indices indices = new Indices();
  	if (!indices.rowToIndex(row))
  		return null;
  	OccurrenceHistory occurrenceHistory = (OccurrenceHistory)m_history.elementAt(indices.getOccurrenceIndex());
  	ParticipantHistory privateParticipantHistory = occurrenceHistory.getParticipant(indices.getParticipantIndex());
  	VWTrkParticipantHistory participantHistory = privateParticipantHistory.getHistory();
  	VWTrkParticipant participant = privateParticipantHistory.getParticipant();	
  	return getParticipantName(participant, participantHistory);  	
  }
  
  /**
   * Gets participant name
   * @param participant VWTrkParticipant object
   * @param participantHistory VWTrkParticipantHistory object
   * @return JLabel object of participant name
   */
  JLabel getParticipantName(VWTrkParticipant participant, VWTrkParticipantHistory participantHistory) {
		VWParticipantItem pItem = null;
		pItem = new VWParticipantItem(participant.getParticipant());	
		String queueName = null;
		String name = pItem.getDisplayName();
		JLabel label = null;

		//
		// get the queue name
		//
		if (name == null)
			queueName = participant.getQueueName();
		else {
			ImageIcon icon = null;
			// The lock icon is shown only when the participant has a non-zero lock status.
			if (participant.getLockedStatus() != 0) {
				icon = participant.getLockedStatusIcon();
			}
			
			label = new JLabel(name, icon, SwingConstants.LEFT);
			label.setToolTipText(participant.getParticipant().getDistinguishedName());
		}

		VWParticipant user = null;
		// An active participant shows the user who holds the lock, and a finished one shows the
		// user recorded in its history.
		if (participant.isActive())
			user = participant.getLockedUser();
		else if (participantHistory != null)
			user = participantHistory.getUser();
		
		if (user != null && 
			user.getParticipantName() != null && 
			user.getParticipantName().length() > 0) {
			VWParticipantItem pUser = new VWParticipantItem(user);
			if (name != null) {
			    // Put in a user name only if it is not the same as the participant name
			    if (VWStringUtils.compare(pItem.getShortName(), pUser.getShortName()) != 0)
			    	name += "(" + pUser.getDisplayName() + ")";
			}
			else if (queueName != null) {
				// When there is no participant display name, the label reads as the queue in
				// brackets followed by the user.
				name = "[" + queueName + "] " + pUser.getDisplayName();	
			}
			else
				name = "";
		}
		else if (name == null) {
			// With neither a name nor a user, the label falls back to the queue in brackets, or to
			// the "none" text.
			if (queueName == null)
				name = filenet.vw.toolkit.runtime.resources.VWResource.s_noneParticipant;
			else
				name = "[" + queueName + "]";							
		}

		if (label == null)
			label = new JLabel(name, null, SwingConstants.LEFT);
		else if (VWStringUtils.compare(label.getText(), name) != 0)
			label.setText(name);
  	return label;  	
  }
  
  /**
   * Removes references so that garbage collection can take place
   */
  public void removeReferences() {
  	m_trackerDataModel = null;
  	if (m_columnNames != null) {
		m_columnNames.removeAllElements();
  		m_columnNames = null;
  	}
  	if (m_selected != null) {
  		m_selected.removeAllElements();
  		m_selected = null;
  	}
  	if (m_history != null) {
  		for (int i=0; i<m_history.size(); i++) {
  			Object obj = m_history.elementAt(i);
  			if (obj != null && obj instanceof History)
  				((History)obj).removeReferences();
  		}
  		m_history.removeAllElements();
  		m_history = null;
  	}
  	// The sorter reference is dropped. Any later table events that reach this model are then
  	// handled with the released fields set to null.
  	m_sorter = null;
	// Unregisters from the notifier. Without this the static listener list would keep the model
	// reachable after the table is gone.
	VWPropertyChangeNotifier.removePropertyChangeListener(this);	  	
  }
  
	/**
	 * Find a class for given name
	 * @param className name of class
	 * @return Class of given name
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


  /**
   * Abstract internal class for history objects
   */
  private abstract class History {
    String m_stepName = null;
    VWTrkStepOccurrence m_stepOccurrence;

    History(String stepName, VWTrkStepOccurrence occurrence) {
      m_stepName = stepName;
      m_stepOccurrence = occurrence;
    }
    String getStepName() {
      return m_stepName;
    }
    VWTrkStepOccurrence getOccurrence() {
      return m_stepOccurrence;
    }
    int getOccurrenceIndex() {
      // Shown to the user counting from one: an underlying index of 0 is displayed as occurrence
      // 1.
      return m_stepOccurrence.getOccurrenceIndex() + 1;
    }
    int getStepId() {
      return m_stepOccurrence.getStepId();
    }
    abstract int getCount();
    void removeReferences() {
      m_stepName = null;
      m_stepOccurrence = null;
    }
  }

  /**
   * Internal class for step histories, inherited from History
   */
  private class StepHistory extends History {

    StepHistory(String stepName, VWTrkStepOccurrence occurrence) {
      super(stepName, occurrence);
    }

    /**
     * A step row with no occurrence adds nothing to the row count.
     */
    int getCount() {
      if (m_stepOccurrence != null)
        return 1;
      return 0;
    }

    VWTrkStepOccurrence getOccurrence() {
      return m_stepOccurrence;
    }

    VWTrkStepOccurrenceHistory getHistory() {
      return m_stepOccurrence.getStepOccurrenceHistory();
    }
    
    void removeReferences() {
      super.removeReferences();
    }
  }

  /**
   * Internal class for participant histories, inherited from History
   */
  private class OccurrenceHistory extends History {
    Vector m_participants = new Vector();
    int m_count = 0;

    OccurrenceHistory(String stepName, VWTrkStepOccurrence occurrence) {
      super(stepName, occurrence);
      Vector workCollection = occurrence.getWorkCollection();
      if (workCollection == null)
        return;
      for (int i=0; i<workCollection.size(); i++) {
        VWTrkWork work = (VWTrkWork)workCollection.elementAt(i);
        Vector participants = work.getParticipants();
        for (int j=0; j<participants.size(); j++) {
          // Only the first participant of each work item is marked, so the step and occurrence
          // columns show once per work item and stay blank on the following rows.
          ParticipantHistory participant = new ParticipantHistory((VWTrkParticipant)participants.elementAt(j), j == 0 ? true : false);
          m_participants.addElement(participant);
          // m_count must match the sum that Indices.rowToIndex builds from the same participants,
          // or getRowCount and row lookups will disagree.
          m_count+= participant.getCount();
        }
      }
    }

    int getCount() {
      return m_count;
    }

    ParticipantHistory getParticipant(int i) {
      if (i < m_participants.size())
        return (ParticipantHistory)m_participants.elementAt(i);
      return null;
    }

    Vector getParticipants() {
    	return m_participants;
    }
    
    void removeReferences() {
      super.removeReferences();
      if (m_participants != null) {
      	for (int i=0; i<m_participants.size(); i++) {
      		Object obj = m_participants.elementAt(i);
      		if (obj != null && obj instanceof ParticipantHistory)
      			((ParticipantHistory)obj).removeReferences();
      	}
        m_participants.removeAllElements();
        m_participants = null;
      }
    }
  }

  private class ParticipantHistory {
    VWTrkParticipant m_participant = null;
    VWTrkParticipantHistory m_participantHistory = null;
    int m_statusCount = 0;
    boolean m_bFirstParticipantOfWork = false;

    ParticipantHistory(VWTrkParticipant participant, boolean bFirstParticipant) {
      m_bFirstParticipantOfWork = bFirstParticipant;
      m_participant = participant;
      if (m_participant != null)
        m_participantHistory = m_participant.getParticipantHistory();
      // The count is set to 1 here, so the block in getCount that works out reminder and overdue
      // lines never runs, and every participant takes exactly one row.
      m_statusCount = 1;
    }

    /**
     * Row count for one participant: one line when inactive, plus one each for reminded and
     * overdue, never less than 1. This runs only while m_statusCount is 0.
     */
    int getCount() {
      if (m_statusCount == 0 && m_participantHistory != null) {
        if (!m_participant.isActive())
          m_statusCount = 1;
        else
          m_statusCount = 0;
        if (m_participantHistory.isReminded())
          m_statusCount++;
        if (m_participantHistory.isOverdue())
          m_statusCount++;
        if (m_statusCount == 0)
          m_statusCount = 1;
      }
      return m_statusCount;
    }

    VWTrkParticipant getParticipant() {
      return m_participant;
    }

    VWTrkParticipantHistory getHistory() {
      return m_participantHistory;
    }

    VWTrackerStatus getStatus(int index) {
		return new VWTrackerStatus(m_participant.getStatus(), m_participantHistory == null ? null : m_participantHistory.getCompletionDate());
    }

    boolean isFirstOfWork() {
      return m_bFirstParticipantOfWork;
    }

    void removeReferences() {
      m_participant = null;
      m_participantHistory = null;
    }
  }
  
  /**
   * Internal class for the indices of table's internal data arrangement.
   */
  private class Indices {
  	int m_occurrenceIndex = -1;
  	int m_participantIndex = -1;
  	int m_statusIndex = -1;
  	int m_row;
  	
  	/**
  	 * In participant mode, walks every occurrence and participant, adding up status counts until
  	 * the running total passes the row. Out-of-range rows leave both indices at -1 and return
  	 * false, so callers must check the result before indexing m_history.
  	 */
  	boolean rowToIndex(int row) {
  		m_row = row;
  		if (m_type == SUMMARY_INFO_STEP) {
  			m_occurrenceIndex = row;
  			m_participantIndex = -1;
  			return true;
  		}
  		else if (m_type == SUMMARY_INFO_PARTICIPANT) {
			int count = 0;
			OccurrenceHistory occurrenceHistory = null;
			ParticipantHistory participantHistory = null;
			for (int i=0; i<m_history.size(); i++) {
				occurrenceHistory = (OccurrenceHistory)m_history.elementAt(i);
				if (occurrenceHistory != null) {
					Vector participants = occurrenceHistory.getParticipants();
					for (int j=0; j<participants.size(); j++) {
						participantHistory = (ParticipantHistory)participants.elementAt(j);			
						count += participantHistory.getCount();
						if (row < count) {
							m_occurrenceIndex = i;
							m_participantIndex = j;
							// Maps a flat row to the status line within the matched participant:
							// with counts 2 and 3, row 3 gives count 5, so 3 - (5 - 3) = 1, the
							// second line of the second participant.
							m_statusIndex = participantHistory.getCount() - (count - row);				
							return true;
						}
					}
				}
			}
  		}
		m_occurrenceIndex = -1;
		m_participantIndex = -1;
		return false;
  	}
  	
  	int getOccurrenceIndex() {
  		return m_occurrenceIndex;
  	}

  	int getParticipantIndex() {
  		return m_participantIndex;
  	}

  	int getStatusIndex() {
  		return m_statusIndex;
  	}

  	int getRow() {
  		return m_row;
  	}
  }
}
