/*
 * Panel that lists an operation's parameters in a VWTable backed by
 * VWOperationParameterTableModel, with tooltip renderers and an expression editor on column 3.
 * Each finished selection change sends the row's item to the parent frame's
 * updateParameterProperties. The name getters read column 0 of the selected rows, reinitialize
 * reloads the model for a step, and refreshUI fires a data-changed event. Column widths are set on
 * the first paint only.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWOperationParameterTableModel;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/*
 * VWOperationParametersPanel.java
 *
 * The panel listing the parameters of an operation in a table.
 * Selection changes in the table are reported to the parent frame.
 */

public class VWOperationParametersPanel extends JPanel 
                                     implements ListSelectionListener    
{
	private IVWSelectParametersParentFrame m_parent = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWToolbarBorder m_toolbarBorder = null;
	
	// private UI members
	private VWTable	m_parameterTable = null;
	private VWOperationParameterTableModel m_parameterTableModel=null;
	/**
	 * Cleared on the first paint so the column widths are fitted once and not reset on later
	 * repaints.
	 */
	private boolean m_isFirstTime=true;
	
	/**
	 * VWOperationParametersPanel
	 * 
	 */
	public VWOperationParametersPanel(IVWSelectParametersParentFrame parent, VWAuthPropertyData authPropertyData)
	{ 
		super();
		
		m_parent = parent;
		m_authPropertyData = authPropertyData;
		
		// create the controls
		createControls();
	}

	/**
	 * paint
	 * @param g
	 */
	public void paint( Graphics g )
	{
		super.paint( g );
		
		if ( m_isFirstTime ) 
		{
			m_isFirstTime = false;
			
			// -- resize the columns of the table to fit - calc the column widths
			if ( m_parameterTable != null )
			{
				int[] columnSizes = new int[4];
				// Example: a viewport width of 320 gives (320 - 20) / 3 = 100, so the columns are
				// 100, 70, 20 and 130, which add up to 320. Integer division drops any remainder.
				int width = (m_parameterTable.getViewPortWidth() - 20) / 3;
				columnSizes[ 0 ] = width;
				columnSizes[ 1 ] = width - 30;
				columnSizes[ 2 ] = 20;
				columnSizes[ 3 ] = width + 30;
				m_parameterTable.fitColumnsInTable(columnSizes);
			}
		}
	}
	
	/**
	 * getSelectedParameterName
	 * @return String
	 */
	public String getSelectedParameterName()
	{
		// If the lookup throws for any reason, the exception is logged and null is returned.
		try
		{
			// get the parameter
			return (String)m_parameterTableModel.getValueAt(m_parameterTable.getSelectedRow(), 0);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	/**
	 * getSelectedParameterNames
	 * @return String[]
	 */
	public String[] getSelectedParameterNames()
	{
		try
		{
			// get the parameter	
			int[] nRows = m_parameterTable.getSelectedRows();
			if ( nRows != null )
			{
				// The names come in the order getSelectedRows reports, and an empty selection
				// yields an empty array.
				String[] names = new String[nRows.length];
				for ( int nIndex = 0; nIndex < nRows.length; nIndex++ )
					names[nIndex] = (String)m_parameterTableModel.getValueAt(nRows[nIndex], 0);
					
				return names;
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	/**
	 * isSelected
	 * @param itemName
	 * @return boolean
	 */
	public boolean isSelected( String itemName )
	{
		String paramName=null;
		
		try
		{
			// get the parameter name	
			int[] nRows = m_parameterTable.getSelectedRows();
			if ( nRows != null )
			{
				for ( int nIndex = 0; nIndex < nRows.length; nIndex++ )
				{
					paramName = (String)m_parameterTableModel.getValueAt(nRows[nIndex], 0);
					// A match means VWStringUtils.compare returns 0 for the row's column-0 value
					// and the name passed in.
					if ( VWStringUtils.compare(paramName, itemName) == 0 )
						return true;
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}
						
	/**
	 * refreshUI()
	 */
    public void refreshUI()
    {
    	try
    	{
			m_parameterTableModel.fireTableDataChanged();
    	}
    	catch ( Exception ex )
    	{
    		VWDebug.logException(ex);
    	}
    }

    /**
     * reinitialize
     * @param stepDefinition
     * @param paramDefs
     */
    public void reinitialize(VWStepDefinition stepDefinition, VWParameterDefinition[] paramDefs)
    { 
    	try
    	{
    		m_parameterTableModel.reinitialize(stepDefinition, paramDefs);
    	}
    	catch(Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }
    
    /**
	 * valueChanged
	 * @param event
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// Intermediate events during a drag are skipped, so the parent is updated once, for the
		// final selection.
		if ( !event.getValueIsAdjusting() )
		{
			// selection change on the parameter table
			int nRowIndex = m_parameterTable.getSelectedRow();
			m_parent.updateParameterProperties(m_parameterTableModel.getItemAt(nRowIndex));
		}
	}
	
	/**
	 * createControls()
	 */
	private void createControls()
	{
		JPanel paramPanel = null;
		TableColumn tcElement = null;
		
		try
		{	
			// create the panel border
			m_toolbarBorder = new VWToolbarBorder(VWResource.s_operationParametersStr, 0);
			
			paramPanel = m_toolbarBorder.getClientPanel();
			paramPanel.setLayout(new BorderLayout());

			// parameter table
			m_parameterTableModel = new VWOperationParameterTableModel(m_authPropertyData);
			m_parameterTable = new VWTable(m_parameterTableModel);
			
			// override the string renderer of the parameter table
			m_parameterTable.setDefaultRenderer(stringClass == null ? 
					(stringClass = classForName("java.lang.String")) : stringClass, new VWToolTipTableCellRenderer());
			m_parameterTable.setDefaultRenderer(toolTipTableCellItemClass == null ? 
					(toolTipTableCellItemClass = classForName("filenet.vw.toolkit.utils.table.VWToolTipTableCellItem")) : toolTipTableCellItemClass, new VWToolTipTableCellRenderer());
			
			m_parameterTable.getSelectionModel().addListSelectionListener(this);
            // Column 3 gets the expression editor; if the model has fewer columns, the exception
            // is logged and the table is never added to the panel.
            tcElement = m_parameterTable.getColumnModel().getColumn(3);
            if ( tcElement != null )
            	tcElement.setCellEditor(new VWParamExpressionCellEditor(m_authPropertyData));
            
			paramPanel.add(new JScrollPane(m_parameterTable), BorderLayout.CENTER);
			
			// add it to the main panel
			setLayout(new BorderLayout());
			add(m_toolbarBorder, BorderLayout.CENTER);
		}
		catch ( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}

	/**
     * classForName()
     *
     * @param className 	name of the class to load
     * @return Class 	Class object
     */
	static Class classForName( String className ) 
    {
    	// ClassNotFoundException becomes NoClassDefFoundError, an Error, so the catch of Exception
    	// in createControls does not stop it.
    	try { return Class.forName(className); }
    	catch ( java.lang.ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
    /**
     * Filled lazily by createControls the first time any instance builds its table, and then
     * shared by all instances.
     */
    static Class stringClass;
	static Class toolTipTableCellItemClass;
}
