package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.awt.Component;

import javax.swing.JTable;

/**
 * The cell editor for the field name cells. This is used by the field tables to
 * edit the field name fields.
 */
public class VWAdvancedFieldNameCellEditor extends VWFieldNameCellEditor
{
	/**
	 * Always reset to zero by the constructor and read nowhere in this class; which list counts as
	 * primary is decided by m_bCurrentPrimary instead.
	 */
	private int m_primaryIndex = 0; // indicates which workflow name is the
									// primary workflow name

	private boolean m_bCurrentPrimary = true; // indicates whether the current
												// workflow is the primary
												// workflow

	private String m_otherWorkflowName = null; // the other workflow name

	/**
	 * Cached between edits and cleared by setWorkflowName, so the signature is fetched again only
	 * after the other workflow name changes.
	 */
	private VWWorkflowSignature m_workflowSignature = null; // the other
															// workflow
															// signature

	/**
	 * The constructor which is used to construct the class by an instance of it.
	 * 
	 * @param _authPropertyData
	 *            an instance of the auth property data
	 * @param bIsPrimary
	 *            indicates whether the current workflow is the primary workflow
	 */
	public VWAdvancedFieldNameCellEditor(
		VWAuthPropertyData _authPropertyData, 
		boolean bIsPrimary)
	{
		// The base class supplies m_table, m_combo and m_authPropertyData used below.
		super(_authPropertyData );
		m_bCurrentPrimary = bIsPrimary;
		m_primaryIndex = 0;
	}

	/**
	 * This method is invoked to specifiy the workflow name to be used for
	 * editing.
	 * 
	 * @param otherWorkflowName
	 *            the workflow name to be used to construct workflow signature
	 */
	public void setWorkflowName(String otherWorkflowName)
	{
		// Dropping the cached signature here forces the next edit to fetch the signature of the
		// new workflow instead of listing stale fields.
		m_otherWorkflowName = otherWorkflowName;
		m_workflowSignature = null;
	}

	/**
	 * The overridden method of from its parent class is used to set up the content
	 * for the cell editor.
	 * 
	 * @param table
	 *            the table to be associated with the cell editor
	 * @param value
	 *            the field name to be accomodated
	 * @param isSelected
	 *            indicates whether the cell is selected or not
	 * @param row
	 *            the row in which the cell is located
	 * @param column
	 *            the column in which the cell is located
	 */
	public Component getTableCellEditorComponent(
		JTable table, 
		Object value,
		boolean isSelected, 
		int row, 
		int column)
	{
		// A listener is added on every edit that passes a table, so the same table can collect
		// this editor as a listener more than once.
		if (table != null)
		{
			m_table = table;
			m_table.addMouseListener(this);
		}
		// Without property data or a combo box the list is left as it was, but m_combo is still
		// dereferenced below, so a null combo box fails there.
		if (m_authPropertyData != null && m_combo != null )
		{
			VWFieldDefinition[] currentFields = null;
			VWFieldDefinition[] otherFields = null;
			VWFieldDefinition[] primaryFields = null;
			VWFieldDefinition[] secondaryFields = null;

			// The combo box is rebuilt on each edit so it reflects the current fields of both
			// workflows.
			m_combo.removeAllItems();

			// fetch all fields for the workflow
			currentFields = m_authPropertyData.getFields();
			// construct the workflow signature
			if( m_workflowSignature == null )
			{
			    VWSession vwSession = m_authPropertyData.getVWSession();
			    // With no session or no other workflow name, only the current workflow's fields
			    // are listed.
			    if( vwSession != null && m_otherWorkflowName != null )
			    {
			        // A failed fetch is swallowed and leaves the signature null, so the next edit
			        // tries again.
			        try
			        {
    			        // fetch all fields for the other workflow
                        m_workflowSignature = vwSession.fetchWorkflowSignature(m_otherWorkflowName);
			        }
			        catch( VWException vwE )
			        {
			        }
			    }
			}
			if (m_workflowSignature != null)
			{
				otherFields = m_workflowSignature.getFieldDefinitions();
			}
			// The primary list is added first without a prefix; the secondary list follows with a
			// "$" prefix, whichever workflow is current.
			if (m_bCurrentPrimary)
			{
				primaryFields = currentFields;
				secondaryFields = otherFields;
			}
			else
			{
				secondaryFields = currentFields;
				primaryFields = otherFields;
			}

			// If neither workflow yields fields, the combo box stays empty.
			if (primaryFields != null
					|| secondaryFields != null)
			{
				try
				{
					// add fields to combo box
					String name = null;

					// Add primary fields
					if (primaryFields != null)
					{
						// Sort
						VWQuickSort quicksort = new VWQuickSort(primaryFields, 0);
						// Sorting reorders the array returned by the property data in place. An
						// empty array passes sort(0, -1).
						quicksort.sort(0, primaryFields.length - 1);

						for (int i = 0; i < primaryFields.length; i++)
						{
							if (primaryFields[i] != null)
							{
								name = primaryFields[i].getName();
								// Names starting with "F_" are left out of the list.
								if (name != null && !name.startsWith("F_"))
									m_combo.addItem(name);
							}
						}
					}

					// Add secondary fields, prefixed with "$"
					if (secondaryFields != null)
					{
						// Sort
						VWQuickSort quicksort = new VWQuickSort(secondaryFields, 0);
						quicksort.sort(0, secondaryFields.length - 1);

						for (int i = 0; i < secondaryFields.length; i++)
						{
							if (secondaryFields[i] != null)
							{
								name = secondaryFields[i].getName();
								// The "$" prefix marks a field of the secondary workflow, e.g.
								// field Amount shows as "$Amount".
								if (name != null && !name.startsWith("F_"))
									m_combo.addItem("$" + name);
							}
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		}

		// Clearing the selection first means a value that is not a String leaves nothing selected.
		m_combo.setSelectedIndex(-1);
		// Set the value of the editor
		if (value != null && value instanceof String)
		{
			setValue(value);
		}
		return m_combo;
	}

}
