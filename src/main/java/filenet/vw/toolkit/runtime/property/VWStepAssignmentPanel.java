/*
 * Shows a step's field assignments and milestone in a read-only two-column table, with two radio
 * buttons that switch between the before-execution and after-completion lists. The constructor
 * builds all widgets through preSetupLayout. initData then stores the step definition's pre and
 * post assignment arrays once, and setupLayout/updateDisplay refresh the table and the milestone
 * text. The table model keeps no rows of its own: it reads whichever array getAssignments picks
 * from m_bPreAssignment. A counter locked by m_countSync marks spans where the panel changes its
 * own state, so the radio listeners ignore the events that result.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *  Step definition assignment editing panel.
 */
public class VWStepAssignmentPanel
	extends VWStepPropTabPanel
{
	/**
	 * Nesting depth of updating spans. Every setUpdating is paired with a doneUpdating in a
	 * finally block, so nested spans (updateDisplay calling initAssignmentModel) keep it above
	 * zero until the outermost span ends.
	 */
	private int m_updatingCount = 0;
	private Object m_countSync = new Object();
	
	// column indices for step assignment table model
	private static final int COL_NAME = 0;
	private static final int COL_EXPRESSION = 1;
	
	// references to step definition
	private VWStepDefinition m_stepDefinition;
	
	private VWTable m_assignmentTable;
	private VWAssignmentTableModel m_assignmentTableModel;
	private DefaultTableCellRenderer m_cellRenderer;
	
    /**
     * True selects the pre-assignments and the pre-milestone, false selects the post ones; it
     * starts true, so the before-execution radio is selected at construction.
     */
    private boolean m_bPreAssignment = true;

	private JPanel m_prePostPanel = null;				// panel for pre/post assignment radio buttons
	private ButtonGroup m_grp = null;					// radio button group for pre/post assignment type
	private JRadioButton m_preRadio;					// pre-assignment radio
	private JRadioButton m_postRadio;					// post-assignment radio
	private ItemListener m_preRadioItemListener;		// pre radio item state listener
	private ItemListener m_postRadioItemListener;		// post radio item state listener
	private JTextField m_milestoneUI;					// milestone display field

    /**
     * Each row is read as [name, expression] by column index, so every row must hold at least two
     * entries; null means the table shows zero rows.
     */
    private String[][] m_preAssignments;
    private String[][] m_postAssignments;
    
	private VWToolbarBorder m_milestoneBorder = null;
	private VWToolbarBorder m_assignmentsBorder = null;
	
	/**
	 *  Constructor.
	 */
	public VWStepAssignmentPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
	{
		super(parentFrame, propPanel);
		
		m_type = 3;
		
		preSetupLayout();
	}

	/**
	 *  Transfer the data values to UI.
	 */
	protected void initData()
		throws Exception
	{
		// Data is loaded at most once. Later calls return early and keep the arrays already
		// stored.
		if (isInitialized())
			return;
	
		try
		{
			// The finally block below lowers the count even when the exception is rethrown, so
			// listeners are not left permanently muted.
			setUpdating();
			
			if (m_step != null)
			{
				m_stepDefinition = m_step.getStepDefinition();
			}
			else
			{
				m_stepDefinition = null;
			}
			
			if (m_stepDefinition != null)
			{
				// Only the arrays are stored here; the visible table is refreshed later by
				// setupLayout or updateDisplay through initAssignmentModel.
				m_preAssignments = m_stepDefinition.getPreAssignments();
				m_postAssignments = m_stepDefinition.getPostAssignments();
			}
			else
			{
				m_preAssignments = null;
				m_postAssignments = null;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			// Logged and then rethrown, so the caller still sees the failure.
			throw ex;
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 *  Create custom cell renderers.
	 */
	private void createRenderers()
	{
		// create renderer for step assignment table so we can set the tool tip
		m_cellRenderer = new DefaultTableCellRenderer()
		{
			// Puts the cell's string in the label and also uses it, formatted, as the tooltip. For
			// example, a cell holding "F_Subject" gets that text and a tooltip built from it,
			// while a null or non-string value gets empty text and a tooltip formatted from null.
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
			{
				// allow default implementation to initialize the renderer
				java.awt.Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
			
				String tooltip = null;

				if ((component != null) && (component instanceof javax.swing.JLabel))
				{
					if ((value != null) && (value instanceof String))
					{
						// set the tool tip to the cell value
						((JLabel)component).setText((String)value);
						((JLabel)component).setToolTipText(VWStringUtils.formatToolTip((String)value, 0));
					}
					else
					{
						((JLabel)component).setText(null);
						((JLabel)component).setToolTipText(VWStringUtils.formatToolTip(null, 0));
					}
				}
				
				return component;
			}
		};
	}
	
	/**
	 *  Pre-setup the layout of the panel.
	 */
	protected void preSetupLayout()
	{
		try
		{
			// Runs from the constructor before any data is loaded; the updating span, together
			// with the m_bLayoutInitialized check in the listeners, keeps radio events from
			// triggering refreshes while widgets are built.
			setUpdating();
			
			// pre/post panel and radio buttons
			m_prePostPanel = new JPanel();
			m_prePostPanel.setLayout(new BoxLayout(m_prePostPanel, BoxLayout.X_AXIS));

			m_preRadio = new JRadioButton(VWResource.s_beforeExecution);
			m_postRadio = new JRadioButton(VWResource.s_afterCompletion);
			
			m_grp = new ButtonGroup();
			m_grp.add(m_preRadio);
			m_grp.add(m_postRadio);
			
			// The ButtonGroup makes the radios exclusive, so one click fires a SELECTED event on
			// one radio and a DESELECTED event on the other.
			m_preRadio.setSelected(m_bPreAssignment);
			m_prePostPanel.add(m_preRadio);
			m_prePostPanel.add(m_postRadio);
			
			// listener
			m_preRadioItemListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					// Ignore events before the base layout is marked initialized or while the
					// panel is changing its own state.
					if (!m_bLayoutInitialized || isUpdating())
						return;

					// Acts only when the mode actually flips. Clicking post while pre is shown
					// gives pre a DESELECTED event (ignored) and post a SELECTED event with
					// m_bPreAssignment still true. This handler ignores that event, and the post
					// handler sets the flag false and refreshes once.
					if ((e.getStateChange() == ItemEvent.SELECTED) && (m_bPreAssignment == false))
					{
						m_bPreAssignment = true;
						updateDisplay();
					}
				}
			};
			m_preRadio.addItemListener(m_preRadioItemListener);

			m_postRadioItemListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (!m_bLayoutInitialized || isUpdating())
						return;
					
					if ((e.getStateChange() == ItemEvent.SELECTED) && (m_bPreAssignment == true))
					{
						m_bPreAssignment = false;
						updateDisplay();
					}
				}
			};
			m_postRadio.addItemListener(m_postRadioItemListener);
			
			// milestone
			m_milestoneBorder = new VWToolbarBorder(VWResource.s_milestone, 0);
			JPanel panel = m_milestoneBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			m_milestoneUI = new JTextField();
			m_milestoneUI.setEditable(false);
			panel.add(m_milestoneUI, BorderLayout.NORTH);
		
			// step assignment table
			initAssignmentModel();

			// custom cell renderers
			createRenderers();
			
			// The table exists because initAssignmentModel has just created it; both columns share
			// the tooltip renderer.
			if (m_assignmentTable != null)
			{
				TableColumnModel columnModel = m_assignmentTable.getColumnModel();
				TableColumn columnName = columnModel.getColumn(COL_NAME);
				TableColumn columnExpression = columnModel.getColumn(COL_EXPRESSION);
		
				columnName.setCellRenderer(m_cellRenderer);
				columnExpression.setCellRenderer(m_cellRenderer);
			}
			
			// assignments
			m_assignmentsBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_fieldAssignments, 0);
			panel = m_assignmentsBorder.getClientPanel();
			panel.setLayout(new BorderLayout());
			// The scroll pane shows the column header and lets long lists scroll.
			JScrollPane scrollPane = new JScrollPane(m_assignmentTable);
			panel.add(scrollPane, BorderLayout.CENTER);
		
			// add panel components to container
			GridBagConstraints c = new GridBagConstraints();
			
			// Three rows: the radio buttons at row 0, the milestone at row 1 stretched
			// horizontally, and the assignment table at row 2, which takes all extra height
			// through weighty 1.0.
			setLayout(new GridBagLayout());
			
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			add(m_prePostPanel, c);
			
			c.gridx = 0;
			// Only gridy changes between rows. The other constraints carry over, so the weightx
			// set here also applies to the table row.
			c.gridy++;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.weightx = 1.0;
			add(m_milestoneBorder, c);
			
			c.gridy++;
			c.fill = GridBagConstraints.BOTH;
			c.weighty = 1.0;
			add(m_assignmentsBorder, c);
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 *  Setup the layout of the panel.
	 */
	protected void setupLayout()
	{
		// The widgets were already built in the constructor, so laying out only means refreshing
		// the displayed data.
		updateDisplay();
	}
	
	/**
	 *  Update the display to reflect any changes made by other
	 *  child panels.
	 */
	protected void updateDisplay()
	{
		try
		{
			setUpdating();
			
			if (m_stepDefinition != null)
			{
			}
			
			// The table and the milestone both follow the current m_bPreAssignment value.
			initAssignmentModel();
			m_milestoneUI.setText(getMilestone());
		}
		finally
		{
			doneUpdating();
		}
	}

	/**
	 * Component steps always show the "none" text. A missing step or step definition also shows
	 * the "none" text.
	 */
	private String getMilestone()
	{
		String milestone = null;
		
		// Component steps, a missing step and a missing definition all leave milestone null. A
		// null milestone from the definition also falls through to the "none" text.
		if (m_step != null && !m_step.isComponentStep() && m_stepDefinition != null)
		{
			if (m_bPreAssignment)
			{
				milestone = m_stepDefinition.getPreMilestone();
			}
			else
			{
				milestone = m_stepDefinition.getPostMilestone();
			}
		}
		
		if (milestone == null)
			milestone = VWResource.s_none;

		return milestone;
	}

	/**
	 * May return null before initData runs or when there is no step definition; the model then
	 * reports zero rows.
	 */
	private String[][] getAssignments()
	{
		if (m_bPreAssignment)
			return m_preAssignments;
		else
			return m_postAssignments;
	}

	private void initAssignmentModel()
	{
		try
		{
			setUpdating();
			
			// The first call creates the model and attaches it to a new or existing table. Later
			// calls only fire data-changed, so the JTable re-queries the row count and cell values
			// from the current array.
			if (m_assignmentTableModel == null)
			{
				m_assignmentTableModel = new VWAssignmentTableModel(this);
				
				if (m_assignmentTable == null)
				{
					m_assignmentTable = new VWTable(m_assignmentTableModel);
				}
				else
				{
					m_assignmentTable.setModel(m_assignmentTableModel);
				}
			}
			else
			{
				m_assignmentTableModel.fireTableDataChanged();
			}
		}
		finally
		{
			doneUpdating();
		}
	}
	
	/**
	 *  Defines how to get the viewing mode.
	 */
	protected boolean isStepView()
	{
		return m_bStepView;
	}
	
	protected boolean isUpdating()
	{
		synchronized(m_countSync)
		{
			if(m_updatingCount > 0) return true;
			return false;
		}
	}
	
	protected void setUpdating()
	{
		synchronized(m_countSync)
		{
			m_updatingCount++;
		}
	}
	
	protected void doneUpdating()
	{
		synchronized(m_countSync)
		{
			// The count never drops below zero, so an unmatched doneUpdating cannot offset a later
			// setUpdating.
			if(m_updatingCount > 0) m_updatingCount--;
		}
	}

	/**
	 *  Assignment table model.
	 */
	private static class VWAssignmentTableModel
		extends AbstractTableModel
	{
		String[][] m_assignments;
		String[] m_columnNames;
		
		/**
		 * Rows are read through the parent panel instead of being copied, so a switch between pre
		 * and post needs only a data-changed event.
		 */
		private final VWStepAssignmentPanel parentPanel;
		
	    /**
	     *  Constructor.
	     */
		VWAssignmentTableModel(VWStepAssignmentPanel parentPanel)
		{
			this.parentPanel = parentPanel;

			m_assignments = null;	
			
			m_columnNames = new String[2];
			m_columnNames[COL_NAME] = VWResource.s_name;
			m_columnNames[COL_EXPRESSION] = filenet.vw.toolkit.runtime.property.resources.VWResource.s_expression;
		}

		public int getRowCount()
		{
			String[][] assignments = parentPanel.getAssignments();
			if (assignments != null)
				return assignments.length;
			else
				return 0;
		}

		public int getColumnCount()
		{
			return m_columnNames.length;
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		public String getColumnName(int col)
		{
			if ((col >= 0) && (col < m_columnNames.length))
				return m_columnNames[col];
			else
				return null;
		}

		/**
		 *  Return the java.lang.Class for the data type of the given column.
		 */
	    public Class getColumnClass(int col)
	    {
			// Both columns are treated as text; any other index reports null.
			switch (col)
			{
				case 0:
				case 1:
					return String.class;
					
				default:
					return null;
			}
	    }

		/**
		 *  Return the value of the given cell.
		 */
		public Object getValueAt(int row, int col)
		{
			// Out-of-range cells return null instead of throwing; getRowCount re-reads the current
			// array on each call.
			if ((row < 0) || (row >= getRowCount()))
				return null;
		
			if ((col < 0) || (col >= getColumnCount()))
				return null;
				
			String[][] assignments = parentPanel.getAssignments();
			if (assignments != null)
				return assignments[row][col];
			else
				return null;
		}

		public void removeReferences()
		{
			m_assignments = null;
			
			if (m_columnNames != null)
			{
				for (int i=0; i<m_columnNames.length; i++)
					m_columnNames[i] = null;
				
				m_columnNames = null;
			}
		}
	}
	
	/**
	 * Tears down in order: the base class, then the table and model, then the radio group and
	 * listeners, then the borders and assignment arrays. Finally the lock is cleared and all
	 * children are removed.
	 */
	public void removeReferences()
	{
		super.removeReferences();
		
		m_stepDefinition = null;

		if (m_assignmentTable != null)
		{
			m_assignmentTable.removeReferences();
			m_assignmentTable = null;
		}
		
		if (m_assignmentTableModel != null)
		{
			m_assignmentTableModel.removeReferences();
			m_assignmentTableModel = null;
		}
		
		// property tab panels
		if (m_prePostPanel != null)
		{
			m_prePostPanel.setLayout(null);
			m_prePostPanel.removeAll();
			m_prePostPanel = null;
		}
		
		if (m_grp != null)
		{
			m_grp.remove(m_preRadio);
			m_grp.remove(m_postRadio);
			m_grp = null;
		}
		
		if (m_milestoneBorder != null)
		{
			m_milestoneBorder.removeReferences();
			m_milestoneBorder = null;
		}
		
		if (m_assignmentsBorder != null)
		{
			m_assignmentsBorder.removeReferences();
			m_assignmentsBorder = null;
		}
		
		m_cellRenderer = null;
		
		if (m_preRadio != null)
		{
			m_preRadio.removeItemListener(m_preRadioItemListener);
			m_preRadio = null;
		}
		
		if (m_postRadio != null)
		{
			m_postRadio.removeItemListener(m_postRadioItemListener);
			m_postRadio = null;
		}
		
		m_milestoneUI = null;
		
		// Every string in every row is nulled before the row and the outer array are dropped.
		if (m_preAssignments != null)
		{
			for (int i=0; i<m_preAssignments.length; i++)
			{
				for (int j=0; j<m_preAssignments[i].length; j++)
					m_preAssignments[i][j] = null;
			
				m_preAssignments[i] = null;
			}
			
			m_preAssignments = null;
		}
		
		if (m_postAssignments != null)
		{
			for (int i=0; i<m_postAssignments.length; i++)
			{
				for (int j=0; j<m_postAssignments[i].length; j++)
					m_postAssignments[i][j] = null;
			
				m_postAssignments[i] = null;
			}
			
			m_postAssignments = null;
		}
		
		// With the lock cleared, isUpdating, setUpdating and doneUpdating can no longer run, so
		// nothing may refresh this panel after teardown.
		m_countSync = null;
		
		removeAll();
	}
}
