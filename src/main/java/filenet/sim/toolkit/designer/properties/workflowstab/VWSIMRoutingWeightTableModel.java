/*
 * Table model for a two-column route/weight grid. reinitialize fills one row per route definition
 * and reads each row's weight from the step settings it is given. Cells are shown as strings.
 * Editing a weight parses the text and writes the value back into those same settings; if the
 * settings reject it, both the row and the setting are reverted. getTotalWeight sums the weights
 * currently held in the rows.
 */
package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioStepSettings;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWException;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * VWSIMRoutingWeightTableModel
 * 
 */
class VWSIMRoutingWeightTableModel extends AbstractTableModel
{
	// Number of columns
	private static final int NUM_COLUMNS = 2;

	public static final int COL_NAME = 0;
	public static final int COL_WEIGHT = 1;

	/**
	 * Holds VWSIMRouteWeight rows in the same order as the route definitions passed to
	 * reinitialize.
	 */
	private Vector m_rowData = null;

	// workflow properties
	private VWSIMPropertyData m_propertyData = null;
	/**
	 * Settings that weight edits are written into; replaced by reinitialize only when routeDefs is
	 * non-null.
	 */
	private VWScenarioStepSettings m_stepSetting = null;

	/**
	 * Constructor
	 */
	public VWSIMRoutingWeightTableModel(VWSIMPropertyData propertyData)
	{
		m_propertyData = propertyData;

		m_rowData = new Vector();
	}

	public VWSIMRouteWeight getItemAt(int nRow)
	{
		// An out-of-range row gives null rather than an exception, which getValueAt and
		// onUpdateWeight test for.
		if ((m_rowData != null) && (nRow >= 0) && (nRow < m_rowData.size()))
		{
			return (VWSIMRouteWeight) m_rowData.elementAt(nRow);
		}

		return null;
	}

	public void reinitialize(VWRouteDefinition[] routeDefs, VWScenarioStepSettings stepSetting)
	{
		try
		{
			// Old rows are cleared first, so a null or empty routeDefs leaves the table empty. An
			// exception mid-loop, for example from a null stepSetting, is swallowed and keeps only
			// the rows added before it.
			m_rowData.removeAllElements();

			if (routeDefs != null)
			{
				m_stepSetting = stepSetting;

				if (routeDefs.length > 0)
				{
					int individualWeight = 100 / routeDefs.length;
					int roundUp = 100 % routeDefs.length;
					for (int i = 0; i < routeDefs.length; i++)
					{
						String routeName = routeDefs[i].getName();
						int routeID = routeDefs[i].getRouteId();

						// Each row's weight is read from the step settings for that route's ID.
						int weight = stepSetting.getRouteWeight(routeID);

						VWSIMRouteWeight routeWeight = new VWSIMRouteWeight(routeName, routeID, weight);

						m_rowData.addElement(routeWeight);
					}
				}
			}
		}
		catch (Exception ex)
		{
		}

		// Fired even after a swallowed exception, so views always redraw from the current rows.
		fireTableDataChanged();
	}

	/**
	 * Get the total weight
	 * 
	 * @return int
	 */
	public int getTotalWeight()
	{
		int total = 0;

		for (int i = 0; i < getRowCount(); i++)
		{
			VWSIMRouteWeight routeWeight = getItemAt(i);
			// Every index below getRowCount is in range, so getItemAt cannot return null here;
			// weights 50, 30 and 20 give a total of 100.
			total += routeWeight.getWeight();
		}

		return total;
	}

	public Class getColumnClass(int nColumn)
	{
		// Given the column number, return the class of the column.
		switch (nColumn)
		{
		case COL_NAME:
		case COL_WEIGHT:
			// Both columns report String, cached after the first lookup, so the weight edits as
			// text that onUpdateWeight later parses.
			return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;

		default:
			return null;
		}
	}

	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumn)
	{
		// Given the column number, return the name of the column.
		switch (nColumn)
		{
		case COL_NAME:
			return VWSIMResource.s_routeName;

		case COL_WEIGHT:
			return VWSIMResource.s_weightPercentage;

		default:
			return null;
		}
	}

	public int getRowCount()
	{
		return m_rowData.size();
	}

	public Object getValueAt(int nRow, int nColumn)
	{
		// Return the value for the cell at columnIndex and rowIndex. This
		// simply retrieves the data from the correct element and returns it.

		try
		{
			VWSIMRouteWeight routeWeight = getItemAt(nRow);

			switch (nColumn)
			{
			case COL_NAME:
				if (routeWeight == null)
				{
					return new String();
				}

				return routeWeight.getName();

			case COL_WEIGHT:
				if (routeWeight == null)
				{
					return new String("0");
				}

				return routeWeight.getWeight() + "";
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	public boolean isCellEditable(int nRow, int nColumn)
	{
		// Only the weight column is editable, and only when there is more
		// than one route.

		switch (nColumn)
		{
		case COL_NAME:
			return false;
			
		case COL_WEIGHT:
			// With a single route the weight cannot be edited.
			return getRowCount() > 1;

		default:
			return false;
		}
	}

	public void setValueAt(Object value, int nRow, int nColumn)
	{
		// Set a new value in the cell specified, then mark property dirty

		switch (nColumn)
		{
		case COL_NAME:
		{
			break;
		}

		case COL_WEIGHT:
		{
			onUpdateWeight(value, nRow);
			break;
		}
		}
	}

	/**
	 * @param aValue
	 * @param nRow
	 */
	private void onUpdateWeight(Object aValue, int nRow)
	{
		try
		{
			if (aValue != null)
			{
				Integer weightValue = null;
				try
				{
					// Text such as "abc" fails to parse, shows an error and returns with nothing
					// changed. No range check is made here; only a VWException from setRouteWeight
					// rejects a parsed value.
					weightValue = new Integer((String) aValue);
				}
				catch (Exception ex)
				{
					// something wrong with the conversion
					VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), VWSIMResource.s_invalidRouteWeight.toString((String) aValue),
							VWMessageDialog.ERROR_MESSAGE);
					return;
				}

				if (weightValue != null)
				{
					VWSIMRouteWeight routeWeight = getItemAt(nRow);
					if (routeWeight != null)
					{
						int nOldWeight = routeWeight.getWeight();
						// The row takes the new weight first, because the next call reads it back
						// from the row; on rejection both the setting and the row return to
						// nOldWeight.
						routeWeight.setWeight(weightValue.intValue());

						try
						{
							m_stepSetting.setRouteWeight(routeWeight.getID(), routeWeight.getWeight());
						}
						catch (VWException ex)
						{
							VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), ex.getLocalizedMessage(),
									VWMessageDialog.ERROR_MESSAGE);

							// the new weight was rejected, restore the old one
							m_stepSetting.setRouteWeight(routeWeight.getID(), nOldWeight);
							routeWeight.setWeight(nOldWeight);
						}

						// Reached after a rejected edit as well, so the data is marked dirty and
						// the cell repaints even when the weight was restored.
						m_propertyData.setDirty();
						fireTableCellUpdated(nRow, COL_WEIGHT);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked lookup failure into an unchecked error, so getColumnClass needs no
			// throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/** the class for String */
	static Class stringClass;
}
