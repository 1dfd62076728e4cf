/*
 * Swing table model that lists the resource definitions of the current scenario for the resources
 * tab and keeps them in step with that scenario. The row Vector mirrors the scenario definition's
 * resources: reinitialize rebuilds it in sorted order, and addItem, copyItem and deleteItem change
 * the scenario and the rows together. Each of these also marks the property data dirty, sends a
 * numbered event through the shared notifier and fires a table event. Cell edits go through
 * setValueAt to per-column handlers, which write to the row's definition or, for a row index with
 * no definition, to pending defaults that the next addItem uses. The model registers itself as a
 * listener on construction and appends a row when event 7 arrives.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class VWSIMResourcesTableModel extends AbstractTableModel implements IVWSIMPropertyChangeListener {
	/**
	 * getColumnCount reports this value, so a table shows only the name column even though the
	 * handlers cover the other column indices.
	 */
	private static final int NUM_COLUMNS = 1;

	public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_QUANTITY = 2;
	public static final int COL_COST = 3;
	public static final int COL_PERFORMANCE = 4;

    /**
     * Static, so one numeric suffix counter is shared by every instance of this model;
     * reinitialize sets it back to zero.
     */
    private static int m_nResourceNameCount = 0;

    private VWSIMPropertyData m_propertyData = null;
    private Vector m_rowData = null;

	/**
	 * Pending values for the next resource made by addItem, which resets them afterwards. Edits to
	 * a row index with no definition set them.
	 */
	private int m_nType = 1;
	private int m_nQuantity = 1;
	private double m_cost = 1.00;
	/**
	 * Stored as the inverse of the displayed percentage, so 1.0 shows as 100 and 2.0 shows as 50.
	 */
	private float m_performance = 1.0f; // 100/100

	public VWSIMResourcesTableModel(VWSIMPropertyData propertyData) {
		m_propertyData = propertyData;
        m_rowData = new Vector();
        m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}
    
    /**
     * Discards all rows and reloads them from the scenario definition, then fires a full data
     * change so any attached table redraws.
     */
    public void reinitialize()
    {
        m_nResourceNameCount = 0;
        m_rowData.removeAllElements();

        VWScenarioResourceDefinition[] resourceDefs = m_propertyData.getScenarioDefinition().getResources();
		if (resourceDefs != null) {
			int resourceCount = resourceDefs.length;
			if (resourceCount > 0) {
                try {
                    // If sorting throws, the exception is only logged and the rows are added in
                    // whatever order the array then holds.
                    VWQubbleSort qsort = new VWQubbleSort();
                    qsort.sort(resourceDefs);
                }
                catch( Exception e ) {
                    VWDebug.logException(e);
                }

				for (int i = 0; i < resourceCount; i++) 
                    m_rowData.addElement(resourceDefs[i]);
			}
		}
        fireTableDataChanged(); 
	}

    /**
     * Returns null for any index outside the row list, including negative ones; the update
     * handlers treat null as "no row" and write the pending defaults instead.
     */
    public VWScenarioResourceDefinition getItemAt(int nRowIndex) {
        VWScenarioResourceDefinition resource = null;
        int rowDataCount = m_rowData.size();
        if (rowDataCount > 0) {
		    if (nRowIndex >= 0 && nRowIndex < rowDataCount) 
                resource = (VWScenarioResourceDefinition)m_rowData.elementAt(nRowIndex);
        }
        return resource;
    }

    public void addItem() {
		try {
            // find a suitable name
            VWScenarioResourceDefinition resourceDef = null;
            String name = null;
            boolean success = false;
            // createResource throws when the name is taken; such a failure bumps the counter and
            // tries the next suffix, and any other failure ends the loop.
            while (!success) {
                // Pre-increments the shared counter, so with the counter at 0 the first candidate
                // ends in "1"; if that name is taken, the loop tries "2", and so on.
                name = VWSIMResource.s_resource + String.valueOf(++m_nResourceNameCount);
                try {
                    resourceDef = m_propertyData.getScenarioDefinition().createResource(name, m_nType, m_nQuantity, m_cost, m_performance);
                    success = true;
                }
                catch (Exception e) {
                    if (!isResourceNameUsed(name))
                        throw e;
                }
            }
            // Runs only after createResource succeeds, so a rethrown failure leaves the rows, the
            // dirty flag and the pending defaults unchanged.
            m_propertyData.setDirty();

			m_rowData.addElement(resourceDef);

			// initialize the properties
            m_nType = 1;
			m_nQuantity = 1;
			m_cost = 1.0;
			m_performance = 1.0f; // 100/100
           
            // Event 5 tells other listeners on the shared notifier that a resource was added.
            m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 5, resourceDef);
            fireTableRowsInserted(m_rowData.size(), m_rowData.size());
		}
		catch (Exception e) {
		}
	}

    /**
     * Builds the copy's name by joining the copy prefix, a space and the source name, and lets the
     * scenario create the new definition from the source. Any failure is shown to the user in an
     * error dialog.
     */
    public void copyItem(final int nRowIndex) {
        try {
            VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
            if (resourceDef != null) {
                String name = VWSIMResource.s_copyOf + " " + resourceDef.getName();
                VWScenarioResourceDefinition newResourceDef = m_propertyData.getScenarioDefinition().createResource(name, resourceDef);
                m_rowData.addElement(newResourceDef);
                m_propertyData.setDirty();
                m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 5, resourceDef);
                fireTableRowsInserted(m_rowData.size(), m_rowData.size());
            }
        }
        catch (Exception e ) {
            VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }


    public void deleteItem(final int nRowIndex) {
        try {
            // cleanup any assignment from activities
            VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
            if (resourceDef != null) {
                // Assignments that refer to the resource are cleared before the resource itself is
                // deleted from the scenario. If either call throws, the row is kept and the error
                // is logged and shown.
                m_propertyData.deleteResourceAssignments(resourceDef);
                m_propertyData.getScenarioDefinition().deleteResource(resourceDef.getName());

                // delete resource
        		m_rowData.removeElementAt(nRowIndex);
                m_propertyData.setDirty();
                fireTableRowsDeleted(nRowIndex, nRowIndex);
                // Event 6 carries only the name, because the definition has already been removed
                // from the scenario.
                m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 6, resourceDef.getName());
            }
        }
        catch (Exception e ) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }
	
    /**
     * Lazily filled caches of the column value classes, shared by all instances.
     */
    static Class classString;
	static Class classInteger;
	static Class classDouble;
	static Class classFloat;
    
    public Class getColumnClass(int nColumnIndex) {
		switch (nColumnIndex) {
			case COL_NAME:
                // Column 1 (type) and column 2 (quantity) share the Integer cache. Any index
                // outside 0 to 4 falls through and gets null.
                return classString == null? (classString = classForName("java.lang.String")): classString;
            case COL_TYPE:
				return classInteger == null? (classInteger = classForName("java.lang.Integer")): classInteger;
			case COL_QUANTITY:
                return classInteger == null? (classInteger = classForName("java.lang.Integer")): classInteger;
			case COL_COST:
				return classDouble == null? (classDouble = classForName("java.lang.Double")): classDouble;
			case COL_PERFORMANCE:
				return classFloat == null? (classFloat = classForName("java.lang.Float")): classFloat;
		}
		return null;
	}

	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumnIndex) {
		String resultString = null;
		switch (nColumnIndex) {
			// Only the name column has a header text; every other index gets null.
			case COL_NAME: resultString = VWResource.s_name; break;
		}
		return resultString;
	}

	public int getRowCount() {
		if (m_rowData != null)
			return m_rowData.size();
		return 0;
	}

	/**
	 * The numeric columns fall back to the pending defaults when the row does not exist.
	 * Performance is shown as a percentage: a stored value of 2.0 gives 1/2.0*100 = 50. Any
	 * exception is logged and null is returned.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		try { 
            VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
			switch (nColumnIndex) {
			case COL_NAME:
				if (resourceDef != null) return resourceDef.getName();
				return new String("");
			case COL_TYPE:
				if (resourceDef != null) return new Integer(resourceDef.getType());
				return new Integer(m_nType);
			case COL_QUANTITY:
				if (resourceDef != null) return new Integer(resourceDef.getQuantity());
				return new Integer(m_nQuantity);
			case COL_COST:
				if (resourceDef != null) return new Double(resourceDef.getCost());
				return new Double(m_cost);
			case COL_PERFORMANCE:
				if (resourceDef != null) return new Float((1/resourceDef.getPerformance()*100));
				return new Float(1/m_performance*100);
			}
		}
		catch( Exception e ) { VWDebug.logException(e); }
		return null;
	}

	public boolean isCellEditable(int nRowIndex, int column) {
		// Every cell is reported as editable, whatever the row or column.
		return true;
	}

	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		switch (nColumnIndex) {
			case COL_NAME:
				onUpdateName(aValue, nRowIndex);
				break;
			case COL_TYPE:
				onUpdateType(aValue, nRowIndex);
				break;
			case COL_QUANTITY:
				onUpdateQuantity(aValue, nRowIndex);
				break;
			case COL_COST:
				onUpdateCost(aValue, nRowIndex);
				break;
			case COL_PERFORMANCE:
				onUpdatePerformance(aValue, nRowIndex);
				break;
		}
	}

    public void propertyDataChanged(VWSIMPropertyChangeEvent event) {
        switch(event.getID()) {
            // Event 7 is the only one handled. Its parameter is cast to a resource definition, so
            // any other parameter type throws ClassCastException. The row is appended without
            // touching the scenario definition.
            case 7: {
                VWScenarioResourceDefinition resDef = (VWScenarioResourceDefinition)event.getParam();
                m_rowData.addElement(resDef);
                fireTableRowsInserted(m_rowData.size(), m_rowData.size());
                break;
            }
        }
    }

	private void onUpdateName(Object aValue, int nRowIndex) {
		try {
			// Null, non-String and empty values are ignored, so a resource cannot be renamed to an
			// empty name.
			if (aValue != null && aValue instanceof String) {
				String name = (String)aValue;
                if (name.length() > 0) {
                    VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
                    if (resourceDef != null) {
                        String oldName = resourceDef.getName();
                        resourceDef.setName(name);
                        m_propertyData.setDirty();
                        // Event 8 passes the old and the new name as a two-element array so that
                        // listeners can match the old name.
                        m_propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 8, new String[]{oldName, name});
                        fireTableCellUpdated(nRowIndex, COL_NAME);
                    }
                }
			}
		}
		catch (Exception e) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            VWDebug.logException(e);
		}
	}

	private void onUpdateType(Object aValue, int nRowIndex) {
		try {
			// A null or non-Integer value throws here, and the error is shown in a dialog and
			// logged; nothing is changed.
			int nType = ((Integer)aValue).intValue();
            VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
			if (resourceDef != null) {
				resourceDef.setType(nType);
                m_propertyData.setDirty();
            }
            else m_nType = nType;
		}
		catch (Exception e) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            VWDebug.logException(e);
		}
	}

	private void onUpdateQuantity(Object aValue, int nRowIndex) {
		try {
			// Same pattern as the type handler: the definition is updated if the row exists,
			// otherwise the pending default is set.
			int nQuantity = ((Integer)aValue).intValue();
            VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
			if (resourceDef != null) {
				resourceDef.setQuantity(nQuantity);
                m_propertyData.setDirty();
            }
            else m_nQuantity = nQuantity;
		}
		catch (Exception e) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            VWDebug.logException(e);
		}
	}

	private void onUpdateCost(Object aValue, int nRowIndex) {
		try {
			// The value must be a Double. Anything else throws, and the error is reported without
			// changing state.
			double cost = ((Double)aValue).doubleValue();
            VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
			if (resourceDef != null) {
				resourceDef.setCost(cost);
                m_propertyData.setDirty();
            }
            else m_cost = cost;
		}
		catch (Exception e) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            VWDebug.logException(e);
		}
	}

	private void onUpdatePerformance(Object aValue, int nRowIndex) {
		try {
			float performance = ((Float)aValue).floatValue();
			// Zero and negative percentages are ignored, which also avoids dividing by zero in the
			// conversion.
			if (performance > 0.0) {
			    // Converts the displayed percentage to the stored inverse; for example, 50 gives
			    // 1/(50/100) = 2.0 and 200 gives 0.5.
			    performance = 1/(performance/100);
                VWScenarioResourceDefinition resourceDef = getItemAt(nRowIndex);
                if (resourceDef != null) {
				    resourceDef.setPerformance(performance);
                    m_propertyData.setDirty();
                }
                else m_performance = performance;
			}
		}
		catch (Exception e) {
			VWMessageDialog.showOptionDialog(m_propertyData.getParentFrame(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
            VWDebug.logException(e);
		}
	}


    /**
     * Check whether a resource with the given name already exists in the scenario.
     */
    private boolean isResourceNameUsed(String name) throws Exception {
        // Reads the scenario's current resource array each time and skips null entries; a null
        // array counts as no match.
        VWScenarioResourceDefinition resourceDefs[] = m_propertyData.getScenarioDefinition().getResources();
        if (resourceDefs != null) {
            for (int i = 0; i < resourceDefs.length; i++) {
                if (resourceDefs[i] != null && name.equals(resourceDefs[i].getName()))
                    return true;
            }
        }
        return false;
    }

	/**
	 * Loads a class by name for the cached column classes.
	 */
	static Class classForName(String elementClassName) {
		try {
			return Class.forName(elementClassName);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so that getColumnClass can call this
			// method without declaring or catching anything.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
