package filenet.vw.toolkit.runtime.summary;

import filenet.vw.toolkit.runtime.VWTrkMilestone;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.summary.images.VWImageLoader;
import filenet.vw.toolkit.runtime.table.VWTrackerSummaryCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The VWMilestoneHistoryTable provides a display of the Milestone History in a 
 * child panel of the Tracker Summary Panel. 
 */
public class VWMilestoneHistoryTable extends VWTable implements MouseListener
{
	protected Frame m_parentFrame = null;
	private VWTrackerSummaryInfo m_summaryPanel = null;
	private boolean m_initialized = false;
	private VWMilestoneHistoryTableModel m_tableModel = null;
	protected TableColumnModel m_columnModel = null;
	private JMenuItem m_miDisplayStep = null;
	private JPopupMenu m_popup = null;
	private ActionListener m_miDisplayStepActionListener = null;
	private int m_popupRow = -1; 
	
	/**
     * Constructor for table panel.
     * 
     * @param parentFrame - The parent frame.
     * @param summaryPanel - The summary panel.
     * @param tableModel - The data model.
     */
	public VWMilestoneHistoryTable(
		Frame parentFrame, 
		VWTrackerSummaryInfo summaryPanel,
		VWMilestoneHistoryTableModel tableModel)	
	{
		super(tableModel);		
		m_parentFrame = parentFrame;		
		m_summaryPanel = summaryPanel;
		m_tableModel = tableModel;
	}
	
	/**
	 * Used to initialize cell renderers and preferred column widths.
	 */
	public void addNotify()
	{
		super.addNotify();
		// Renderers and widths are set here rather than in the constructor because column sizing
		// needs the font metrics of a displayable component.
		init();		
	}
	
	/**
	 * Used to initialize cell renderers and preferred column widths.
	 */
	private void init()
	{
		VWTrackerSummaryCellRenderer renderer = new VWTrackerSummaryCellRenderer();			
		
		m_columnModel = getColumnModel();
		
		// column 0 - isReached Icon
		TableColumn column = m_columnModel.getColumn(0);
		// Min and max width of 20 keep the reached-icon column fixed at 20 pixels.
		column.setMinWidth(20);
		column.setMaxWidth(20);
		column.setCellRenderer(renderer);
		
		// column 1 - milestoneName column is sized to fit the data
		
		// column 4 - message column
		column = m_columnModel.getColumn(4);
		column.setCellRenderer(renderer);	
		column.setPreferredWidth(200);	

		// column 5 - Milestones level column				
		column = m_columnModel.getColumn(5);
		column.setCellRenderer(renderer);		
				
		// column 6 - ReachedDate column
		column = m_columnModel.getColumn(6);
		column.setCellRenderer(renderer);				
		
		setShowGrid(false);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// column widths adjusted based on widest entry up to a max of the available width
		Font font = getFont();
		if (font != null)
		{
			FontMetrics fm = getFontMetrics(font);
			if (m_tableModel != null)
			{					
				// milestoneName column is sized to fit the data				
				column = m_columnModel.getColumn(1);
				column.setCellRenderer(renderer);
				
				// The name width includes the expand icon for milestones with more than one
				// history entry; 10 pixels of padding are then added.
				int width = getMaxNameWidth(1, fm);
				if (width != 0)
				{
					width += 10;				
					// Max width equal to preferred width keeps the column from growing past its
					// widest content.
					column.setMaxWidth(width);
					column.setPreferredWidth(width);
				}
				
				// set width of ReachedDate column
				width = getMaxDateWidth(6, fm, renderer);
				if (width != 0)
				{
					width += 10;
					column = m_columnModel.getColumn(6);
					column.setMaxWidth(width);
					column.setPreferredWidth(width);
				}
			}	
			
			// column 5 set width of Milestones level column				
			int width = fm.stringWidth(m_tableModel.getColumnName(5));
			if (width != 0)
			{
				width += 10;
				column = m_columnModel.getColumn(5);
				column.setMaxWidth(width);
				column.setPreferredWidth(width);
			}
			
			// column 2 - MapName column renderer
			column = m_columnModel.getColumn(2);
			column.setCellRenderer(renderer);	
			
			// column 3 - StepName column renderer
			column = m_columnModel.getColumn(3);
			column.setCellRenderer(renderer);
			
			adjustMapStepColumnSizes();
		}
		// mouseClicked ignores events until this flag is set, so double-clicks before the first
		// display do nothing.
		m_initialized = true;
		addMouseListener(this);
	}

	/**
	 * Returns false because cells in this table are not editable.
	 * 
	 * @return False because cells are not editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * Gets the maximum milestoneName column width.
	 * 
	 * @param col
	 * @param fm
	 * @return width. 
	 */
	private int getMaxNameWidth(int col, FontMetrics fm)
	{
		if (fm == null)
			return 0;
		int width = 0;		
		if (m_tableModel != null)
		{		
			// the expand icon is shown next to names that have a history
			ImageIcon m_expandIcon = VWImageLoader.createImageIcon("expand.gif"); //$NON-NLS-1$
			int iconWidth = m_expandIcon.getIconWidth();
			
			width = fm.stringWidth(m_tableModel.getColumnName(col));

			String s = null;
			Vector milestones = m_tableModel.getMilestones();
			
			if (milestones != null)
			{
				for (int i = 0; i < milestones.size(); i++)
				{
					// check string width
					s = null;
					Object obj = milestones.elementAt(i);
					if (obj != null && obj instanceof VWTrkMilestone)
					{
						s = ((VWTrkMilestone) obj).getName();
						if (s != null && s.length() > 0)
						{
							int w = fm.stringWidth(s);
							// The expand icon appears only when a milestone has more than one
							// history entry, so only those names get the extra icon width.
							if (((VWTrkMilestone) obj).getHistorySize() > 1)
								w += iconWidth; // adjust width for image icon
							if (w > width)
								width = w;
						}
					}
				}
			}
		}
		return width;
	}

	/**
	 * Gets the maximum date column width.
	 * 
	 * @param col
	 * @param fm
	 * @param renderer 
	 * @return width.
	 */
	private int getMaxDateWidth(int col, FontMetrics fm, VWTrackerSummaryCellRenderer renderer)
	{
		if (fm == null)
			return 0;
		int width = 0;
		if (m_tableModel != null)
		{
			width = fm.stringWidth(m_tableModel.getColumnName(col));
			String s = null;
			Vector milestones = m_tableModel.getMilestones();
			
			if (milestones != null)
			{
				for (int i = 0; i < milestones.size(); i++)
				{
					// check string width
					s = null;
					Object obj = milestones.elementAt(i);
					if (obj != null && obj instanceof VWTrkMilestone)
					{
						VWTrkMilestone milestone = (VWTrkMilestone) obj;
						
						int count = milestone.getHistorySize();
						// Every history date of each milestone is measured, since each can be
						// shown as its own row.
						for (int j = 0; j < count; j++)
						{
							Date dataDate = milestone.getDate(j);
							if (dataDate != null)
								s = VWTrackerSummaryCellRenderer.toString(dataDate); 
							if (s != null && s.length() > 0)
							{
								int w = fm.stringWidth(s);
								if (w > width)
									width = w;
							}
						}
					}
				}
			}
		}
		return width;
	}
	
	/**
	 * Gets the maximum MapName column width.
	 * 
	 * @param fm
	 * @return width. 
	 */
	private int getMaxMapNameWidth(FontMetrics fm)
	{
		if (fm == null)
			return 0;
		int col = 2;
		// The result is never smaller than the header width, e.g. an empty model yields the header
		// width alone.
		int width = fm.stringWidth(m_tableModel.getColumnName(col));

		String s = null;
		if (m_tableModel != null)
		{
			for (int i = 0; i < m_tableModel.getRowCount(); i++)
			{
				// check string width
				s = null;
				Object obj = m_tableModel.getValueAt(i, col);
				if (obj != null && obj instanceof String)
				{
					s = (String) obj;
					if (s != null && s.length() > 0)
					{
						int w = fm.stringWidth(s);
						if (w > width)
							width = w;
					}
				}
			}
		}
		return width;
	}

	/**
	 * Gets the maximum StepName column width.
	 * 
	 * @param fm
	 * @return width. 
	 */
	private int getMaxStepNameWidth(FontMetrics fm)
	{
		if (fm == null)
			return 0;
		int col = 3;
		int width = fm.stringWidth(m_tableModel.getColumnName(col));

		String s = null;
		if (m_tableModel != null)
		{
			for (int i = 0; i < m_tableModel.getRowCount(); i++)
			{
				// check string width
				s = null;
				Object obj = m_tableModel.getValueAt(i, col);
				if (obj != null && obj instanceof String)
				{
					s = (String) obj;
					if (s != null && s.length() > 0)
					{
						int w = fm.stringWidth(s);
						if (w > width)
							width = w;
					}
				}
			}
		}
		return width;
	}
	
	/**
	 * Adjusts the size of the "MapName" and "StepName" columns.
	 * 
	 */
	private void adjustMapStepColumnSizes()
	{
		// column widths adjusted based on widest entry up to a max of the available width
		Font font = getFont();
		if (font != null)
		{
			FontMetrics fm = getFontMetrics(font);
			if (m_columnModel != null)
			{				
				// column 2 - MapName column is sized to fit the data
				TableColumn column = m_columnModel.getColumn(2);
				int width = getMaxMapNameWidth(fm);
				if (width != 0)
				{
					width += 10;
					column.setMaxWidth(width);
					column.setPreferredWidth(width);
				}
				
				// column 3 - StepName column is sized to fit the data
				column = m_columnModel.getColumn(3);
				width = getMaxStepNameWidth(fm);
				if (width != 0)
				{
					width += 10;
					column.setMaxWidth(width);
					column.setPreferredWidth(width);
				}
			}
		}
	}

	/**
	 * Gets the maximum column width.
	 * 
	 * @param col
	 * @param fm
	 * @param renderer 
	 * @return width.
	 */
	private int getMaxColumnWidth(int col, FontMetrics fm, VWTrackerSummaryCellRenderer renderer)
	{
		if (fm == null)
			return 0;
		int width = 0;
		if (m_tableModel != null)
		{
			width = fm.stringWidth(m_tableModel.getColumnName(col));
			String s = null;
			for (int i = 0; i < m_tableModel.getRowCount(); i++)
			{
				// check string width
				s = null;
				Object obj = m_tableModel.getValueAt(i, col);
				if (obj != null)
				{
					if (obj instanceof String)
						s = (String) obj;
					else if (renderer != null)
						s = VWTrackerSummaryCellRenderer.toString(obj);
					if (s != null && s.length() > 0)
					{
						int w = fm.stringWidth(s);
						if (w > width)
							width = w;
					}
				}
			}
		}
		return width;
	}
	
	/**
	 * Handle the tableChanged event from the table model.
	 * 
	 * @param e The table model event.
	 */
	public void tableChanged(TableModelEvent e)	{		

		Object src = e.getSource();		
		if (src == m_tableModel)
		{
			// Map and step column widths are recomputed before the superclass handles the event,
			// since the set of rows can change on a filter or toggle.
			adjustMapStepColumnSizes();
		}
		super.tableChanged(e);
	}

	/**
	 * Handle the popup menu display.
	 * 
	 * @param evt The mouse event.
	 */
	public void createPopup(MouseEvent evt)
	{
		Object src = evt.getSource();
		if (src != this)
			return;		

		// get entry right-clicked upon
		Point point = evt.getPoint();
		int row = rowAtPoint(point);
		int col = columnAtPoint(point);		
		if (row == -1 || col == -1)
			return;

		// A right-click outside the selection moves the selection to that row so the menu acts on
		// what is highlighted.
		if (isRowSelected(row) == false)
		{
			// if the popup is triggered
			// outside of the selected area
			setRowSelectionInterval(row, row);
		}
		// The row is stored because the menu action runs later and reads the step from this saved
		// row, not from the current selection.
		m_popupRow = row;

		if (m_tableModel == null)
			return;
		VWTrkStep step = m_tableModel.getStep(m_popupRow);
		// No menu appears for rows without a step.
		if (step == null)
			return;

		if (m_popup == null)
		{
			m_popup = new JPopupMenu();
		}
		else
		{
			// remove current menu items		
			m_popup.removeAll();
		}

		// The menu item and its listener are built once and reused; the popup is cleared and the
		// item re-added on each show.
		if (m_miDisplayStep == null)
		{
			m_miDisplayStep = new JMenuItem(VWResource.s_displayStep);
			m_miDisplayStepActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// what row is selected?	
					if (m_tableModel == null)
						return;
					VWTrkStep step = m_tableModel.getStep(m_popupRow);
					if (step == null)
						return;
					if (m_summaryPanel != null)
						m_summaryPanel.displayStep(step, true);
				}
			};
			m_miDisplayStep.addActionListener(m_miDisplayStepActionListener);
		}
		
		// add menuItems to popup
		m_popup.add(m_miDisplayStep);

		// show popup
		m_popup.show(this, point.x, point.y);
	}

	/**
	 * Handle mouse click events.
	 * 
	 * @param event The mouse event.
	 */
	public void mouseClicked(MouseEvent event)
	{
		if (!m_initialized)
			return;
		if (event.getSource() != this)
			return;

		if (event.getClickCount() == 2)
		{
			// get entry double-clicked upon
			Point point = event.getPoint();
			int row = rowAtPoint(point);
			int col = columnAtPoint(point);		
			if (row == -1 || col == -1)
				return;

			// display the selected step
			VWTrkStep step = m_tableModel.getStep(row);
			if (step == null)
				return;
			if (m_summaryPanel != null)
				m_summaryPanel.displayStep(step, true);
		}
	}

	/**
	 * Handle mouse entered events from JTable object.
	 * @param event The mouse event.
	 */
	public void mouseEntered(MouseEvent event) {}

	/**
	 * Handle mouse exited events from JTable object.
	 * @param event The mouse event.
	 */
	public void mouseExited(MouseEvent event) {}

	/**
	 * Handle mouse pressed event to process the display of a popup menu.
	 * 
	 * @param event The mouse event.
	 */
	public void mousePressed(MouseEvent event)
	{
		// Both press and release are checked because the popup trigger arrives on press on some
		// platforms and on release on others.
		if (event.isPopupTrigger())
			createPopup(event);
	}
	
	/**
	 * Handle mouse released event to process the display of a popup menu.
	 * 
	 * @param event The mouse event.
	 */
	public void mouseReleased(MouseEvent event)
	{
		if (event.isPopupTrigger())
			createPopup(event);
	}
	
	/**
	 * Removes references for garbage collection.
	 */
	public void removeReferences()
	{
		// remove reference to parent window		
		m_parentFrame = null;
		m_summaryPanel = null;

		removeMouseListener(this);
		
		// remove popup and event listeners
		if (m_popup != null) {
			m_popup.removeAll();
			m_popup = null;
		}

		if (m_miDisplayStep != null){
			m_miDisplayStep.removeActionListener(m_miDisplayStepActionListener);
			m_miDisplayStep = null;
		}
		m_miDisplayStepActionListener = null;
		
		// the column model is only set once the table has been displayed
		if (m_columnModel != null)
		{
			// Renderers are cleared so the columns do not keep the shared renderer after the table
			// is released.
			for (int i = 0; i < m_columnModel.getColumnCount(); i++)
			{
				m_columnModel.getColumn(i).setCellRenderer(null);		
			}
		}
		m_tableModel = null;
		m_columnModel = null;
		
		super.removeReferences();
	}
}
