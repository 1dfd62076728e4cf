/*
 * Shows tracker summary data for one tab as a VWSummaryInfoTable inside a scroll pane. The
 * constructors only store the frame, summary dialog, data model, map id and mode; initialize
 * builds the table model and table, and only after the data model has initialized successfully.
 * With bStep set, the table sits over a sorter from a model built with mode 1 and hides several
 * columns; otherwise it uses a mode 2 model directly and hides only the first column. As a
 * ChangeListener on a JTabbedPane it tells its table when its tab gains or loses selection, and
 * removeReferences tears the table and model down.
 */
package filenet.vw.toolkit.runtime.summary;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public class VWSummaryInfoPanel extends JScrollPane implements ChangeListener
{
	private VWSummaryInfoTableModel m_tableModel        = null;
	private VWTableSorter           m_tableSorter        = null;
	private VWSummaryInfoTable      m_table             = null;
	private boolean                 m_bStep             = false;
	private VWTrkDataModel          m_trackerDataModel  = null;
	private int                     m_mapId             = -1;
	
	protected Frame                      m_parentFrame = null;
    private VWTrackerSummaryInfo m_summaryPanel = null;
	
	VWSummaryInfoPanel(Frame parentFrame, VWTrackerSummaryInfo trackerProcessDialog, VWTrkDataModel trackerDataModel, int mapId, boolean bStep)
	{
	    m_parentFrame   = parentFrame;
	    m_summaryPanel = trackerProcessDialog;
		m_bStep         = bStep;
		m_trackerDataModel = trackerDataModel;
		
		m_mapId = mapId;
	}

	/**
	 * Used where no summary dialog is available; the table then receives null for it.
	 */
	VWSummaryInfoPanel(Frame parentFrame, VWTrkDataModel trackerDataModel, int mapId, boolean bStep)
	{
	    this(parentFrame, null, trackerDataModel, mapId, bStep);
	}
	
	public void initialize()
	{
	    // The table is built only once the data model reports init state INIT_SUCCESS; any earlier call
	    // leaves the panel empty, and the other methods check for null because of this.
	    if(m_trackerDataModel == null || m_trackerDataModel.getInitState() != VWTrkDataModel.INIT_SUCCESS)
            return;

	    if (m_bStep)
	    {
            m_tableModel    = new VWSummaryInfoTableModel(m_trackerDataModel, m_mapId, 1);
            m_tableSorter   = m_tableModel.getTableSorter(); 
            // The table is built over the sorter rather than the model, so rows pass through the
            // sorter.
            m_table         = new VWSummaryInfoTable(m_parentFrame, m_summaryPanel, m_tableSorter)
                              {
                                  protected void initColumns()
                                  {   
                                    // All four columns are fetched before any is removed, so each
                                    // removal targets a TableColumn object and is unaffected by
                                    // earlier removals shifting positions.
                                    TableColumn mapColumn       = m_columnModel.getColumn(0);
                                    TableColumn participantColumn  = m_columnModel.getColumn(3);
                                    TableColumn responseColumn  = m_columnModel.getColumn(6); 
                                    TableColumn commentsColumn  = m_columnModel.getColumn(7); 
                                    
                                    // The map column stays only when the model covers all maps.
                                    if ((m_tableModel!=null) && !m_tableModel.isAllMaps())
                                        m_columnModel.removeColumn(mapColumn);
                                    
                                    m_columnModel.removeColumn(participantColumn);
                                    
                                    m_columnModel.removeColumn(responseColumn);
                                    m_columnModel.removeColumn(commentsColumn);
                                  }
                              };
	    }
	    else
	    {
            m_tableModel    = new VWSummaryInfoTableModel(m_trackerDataModel, m_mapId, 2);
            m_table         = new VWSummaryInfoTable(m_parentFrame, m_summaryPanel, m_tableModel)
                              {
                                  protected void initColumns()
                                  { 
                                    TableColumn mapColumn       = m_columnModel.getColumn(0);
                                    
                                    m_columnModel.removeColumn(mapColumn);
                                  }
                              };
	    }
	    
	    add(m_table);
	    setViewportView(m_table);
	}
	
	public void selectAllSteps()
	{
	    // Before initialize has built the model, these calls do nothing.
	    if (m_tableModel!=null)
	        m_tableModel.selectAllSteps();
	}

    public void selectSteps(Vector steps)
    {
        if (m_tableModel!=null)
            m_tableModel.setSelected(steps);
    }

    public boolean isMapPanel()
    {
        return m_bStep;        
    }
    
    public int getMapId()
    {
        return m_mapId;        
    }
    
    public VWTrkMap getMap()
    {   
        // Only step-mode panels report a map; other panels return null, and so does getMapName.
        if (isMapPanel() && m_trackerDataModel != null)
        {
            VWTrkMap map = m_trackerDataModel.getMap(m_mapId); 
            return map;
        }
        
        return null ;
    }
    
    public String getMapName()
    {
        VWTrkMap map = getMap();
        if (map!=null)
            return map.getMapName();
        
        return null;
    }
    
    public void stateChanged(ChangeEvent e)
    {
        // Events from other sources, or arriving before initialize built the table, are ignored.
        if (e.getSource() instanceof JTabbedPane && m_table != null)
        {
            JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
            if (tabbedPane.getSelectedComponent() == this) // tab was selected
            {
                // Becoming the selected tab also refreshes the table's status-details and
                // information-stack dialogs.
                m_table.tabSelected(true);               
                m_table.updateStatusDetailsDialog();
                m_table.updateInformationStackDialog();
            }
            else // tab was not selected
            {
                m_table.tabSelected(false);
            }
        }
    }    
    
    public void removeReferences()
    {
        m_parentFrame = null;
        m_summaryPanel = null;
        m_trackerDataModel = null;
        m_tableSorter = null;
        
        if(m_table != null)
        {
            // The table and model release their own references before the fields are cleared, and
            // the viewport and pane are emptied last.
            m_table.removeReferences();
            m_table = null;
        }
        
        if(m_tableModel != null)
        {
            m_tableModel.removeReferences();
            m_tableModel = null;
        }
        
        getViewport().removeAll();
        removeAll();
    }
}
