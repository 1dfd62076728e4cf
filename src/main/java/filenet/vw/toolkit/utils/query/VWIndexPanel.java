package filenet.vw.toolkit.utils.query;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel that edits min and max bounds for the fields of one index: a label naming the index above
 * a two-row table. The model is null when no index or no fields are set, and then every getter
 * returns 0 or null and every setter does nothing.
 */
public class VWIndexPanel extends JPanel
{
    //the Index label to show the selected index name.
    private JLabel m_indexLabel = new JLabel();
    //the combo box to show the index definitions
    private JComboBox m_indexCombo = null;
    //Index table model.
    private VWIndexTableModel m_indexTableModel = null;
    //scroll pane containing the table.
    private JScrollPane m_scrollPane = null;
    //Index table to show the index of fields
    private VWTable m_indexTable = null;
    //the name of the index selected
    private String m_indexName = null;

    /**
	 * Constructor.
	 */
    public VWIndexPanel()
    {
        super();

        // A failure while building the child panels is only logged, so the panel can still be
        // constructed with fields left null; later calls such as resetTable or stopEditing would
        // then throw or only log.
        try
        {
            // create the form panels
            setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            setLayout(new BorderLayout(10, 10));
            add(createTopPanel(), BorderLayout.NORTH);
            add(createTablePanel(), BorderLayout.CENTER);
        }
        catch(Exception ex)
        {
            // log the exception
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Get the index name
     * 
     */
    protected String getIndexName()
    {
    	return m_indexName;
    }

    /**
	 * Get the query flags currently set.
	 * 
	 */
    protected int getQueryFlags()
    {
        if(m_indexTableModel == null)
        {
        	return 0;
        }
        return m_indexTableModel.getQueryFlags();
    }

    /**
	 * Set the query flags
	 * 
	 */
    protected void setQueryFlags(int nFlags)
    {
        if(m_indexTableModel != null)
        {
        	m_indexTableModel.setQueryFlags(nFlags);
            // The model object is unchanged; setting it again makes the table rebuild its columns
            // and repaint from the new cell values.
            m_indexTable.setModel(m_indexTableModel);
        	
        }
    }

    /**
	 * Get the max values for each of the exposed fields.
	 * 
	 */
    protected Object[] getMaxValues()
    {
        if(m_indexTableModel == null)
        {
        	return null;
        }
        // Returns one value per index field, in index field order, without the label and inclusive
        // columns; null when no model or no field columns exist.
        return m_indexTableModel.getRowValues(VWIndexTableModel.MAX_ROW);
    }

    /**
	 * Set the max values for each of the exposed fields.
     * 
	 */
    protected void setMaxValues(Object[] items)
    {
        if(m_indexTableModel != null)
        {
        	// items[0] goes to the first field column (column 2); a null items array is caught and
        	// only logged inside the model.
        	m_indexTableModel.setRowValues(items, VWIndexTableModel.MAX_ROW);
            m_indexTable.setModel(m_indexTableModel);
        }
    }

    /**
	 * Get the min values for each of the exposed fields.
     * 
	 */
    protected Object[] getMinValues()
    {
        if(m_indexTableModel == null)
        {
        	return null;
        }
        return m_indexTableModel.getRowValues(VWIndexTableModel.MIN_ROW);
    }

    /**
	 * Set the min values for each of the exposed fields.
     * 
	 */
    protected void setMinValues(Object[] items)
    {
        if(m_indexTableModel != null)
        {
        	m_indexTableModel.setRowValues(items, VWIndexTableModel.MIN_ROW);
            m_indexTable.setModel(m_indexTableModel);
        }
    }

    //
    // To reset the table model - set the Index Definition and the list of
    // exposed fields available.
    //
    protected void resetTable(final VWIndexDefinition indexDef, final VWExposedFieldDefinition[] exposedFields)
    {
    	try
        {
    		// Either argument missing clears the table and shows the default index text, leaving
    		// the name empty rather than null.
    		if(indexDef == null || exposedFields == null)
            {
        		m_indexTableModel = null;
                m_indexTable.setModel(new DefaultTableModel());
        	    m_indexName = "";
            	resetIndexLabel(VWResource.s_default);
            	return;
            }

    		m_indexName = indexDef.getName();
    		resetIndexLabel(m_indexName);
            
            String[] fieldNames = null;
            fieldNames = indexDef.getFieldNames();

            // An index with no fields keeps its name in the label but shows an empty table, and
            // the getters return null or 0 from then on.
            if(fieldNames == null || fieldNames.length == 0)
            {
        	    m_indexTableModel = null;
                m_indexTable.setModel(new DefaultTableModel());
                return;
            }
            
        	// create the new model for the fields being edited.
            m_indexTableModel = new VWIndexTableModel();

            // initialize the model with the fields definition.
            m_indexTableModel.initialize(indexDef, exposedFields);

            // set the model of the table with the new model
            m_indexTable.setModel(m_indexTableModel);

            // turn off row selection, but allow column selection (cell selection)
            m_indexTable.setRowSelectionAllowed(false);
            // Cell selection lets a single bound be edited without the whole min or max row being
            // highlighted.
            m_indexTable.setCellSelectionEnabled(true);

            // need to set up default renderer and editor for this column
            if(m_indexTable.getColumnCount() > 0)
            {
            	// set the column width of the label column for display
                TableColumnModel columnModel = m_indexTable.getColumnModel();
                // Columns 0 and 1 (row label and inclusive flag) are fixed at 80 pixels; this
                // branch relies on the model always having at least those two columns once it has
                // any.
                TableColumn columnRowNum = columnModel.getColumn(0);
                columnRowNum.setMinWidth(80);
                columnRowNum.setMaxWidth(80);
                
                // set the column width of the inclusive column for display
                columnRowNum = columnModel.getColumn(1);
                columnRowNum.setMinWidth(80);
                columnRowNum.setMaxWidth(80);

                // Only field columns get the custom renderer and editor, so the Boolean inclusive
                // column keeps the table's default check box handling.
                for(int i = 2; i < m_indexTable.getColumnCount(); i++)
                {
                    columnRowNum = columnModel.getColumn(i);
                    columnRowNum.setCellRenderer(new VWFieldsCellRenderer());
                    columnRowNum.setCellEditor(new IndexCellEditor(this, new JTextField()));
                }
            }

            //
            // Set the size of the table to equal the scroll pane size. This
            // will stretch the height of the table to get rid of the white
            // space below.
            //
            m_indexTable.setSize(m_scrollPane.getSize());

            //
            // Now size the columns to fit the available space of the table.
            //
            m_indexTable.sizeColumnsToFit(-1);
        }
        catch(Exception ex)
        {
            // log the exception
            VWDebug.logException(ex);
        }
    }

    /**
     * Call before reading min or max values so an edit still open in a cell is written into the
     * model first.
     */
    protected void stopEditing()
    {
        // tell the table to stop editing so the cell editor
        // saves the value set for any cell being edited
        m_indexTable.stopEditing();
    }

    /**
     * Creates the top panel - containing the index selection for the query
     * 
     * @return
     * @throws Exception
     */
    private JPanel createTopPanel() throws Exception
    {
        JPanel mainPanel = null;

        try
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(createIndexPanel(), BorderLayout.NORTH);
        }
        catch(Exception ex)
        {
            // log the exception and rethrow
            VWDebug.logException(ex);
            throw ex;
        }

        return mainPanel;
    }
    
    /**
     * Creates the index panel - contains the index label for the top panel.
     * 
     * @return
     * @throws Exception
     */
    private JPanel createIndexPanel() throws Exception
    {
        JPanel mainPanel = null;

        try
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
            // Sets the label text before it is added, so the panel never shows an empty label.
            resetIndexLabel(VWResource.s_default);
            mainPanel.add(m_indexLabel);

        }
        catch(Exception ex)
        {
            // log the exception and rethrow
            VWDebug.logException(ex);
            throw ex;
        }

        return mainPanel;
    }

    /**
     * Creates the table panel
     * 
     * @return
     * @throws Exception
     */
    private JPanel createTablePanel() throws Exception
    {
        JPanel mainPanel = null;

        try
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());

            // create the table model and table
        	m_indexTableModel = new VWIndexTableModel();
            m_indexTable = new VWTable(m_indexTableModel);


            // create a scroll pane with the table
            m_scrollPane = new JScrollPane(m_indexTable);
            mainPanel.add(m_scrollPane, BorderLayout.CENTER);
        }
        catch(Exception ex)
        {
            // log the exception and rethrow
            VWDebug.logException(ex);
            throw ex;
        }

        return mainPanel;
    }
    
    private void resetIndexLabel(String indexName)
    {
        // The resource prefix is appended directly to the name with no separator added here.
        String label = new StringBuffer()
            .append(VWResource.s_index)
            .append(indexName)
            .toString();    	
    	m_indexLabel.setText(label);
    }
    
    //
    // Custom cell editor to allow the contents of the cell to be redisplayed
    // in default format when editing rather than in what is displayed
    //
    static class IndexCellEditor extends DefaultCellEditor
    {
        JTextField m_textField = null;
        private final VWIndexPanel outerPanel;

        public IndexCellEditor(VWIndexPanel outerPanel, JTextField textField)
        {
            super(textField);
            this.outerPanel = outerPanel;

            m_textField = textField;
        }

        // reset the value of the cell being edited in the format which
        // can be edited - or parsed properly.
        public Component getTableCellEditorComponent
            (
                JTable table,   
                Object value,   
                boolean isSelected,
                int row,
                int column
            )
        {
             // A null cell opens as empty text; the model turns an empty string into null for
             // string columns only.
             if(value == null)
            {
                m_textField.setText("");
            }
            else
            {
                String string = VWFieldsCellRenderer.toString(value);
                m_textField.setText(string);
            }

             return m_textField;
        }
    }
}
