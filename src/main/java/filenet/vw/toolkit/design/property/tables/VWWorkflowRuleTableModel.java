/*
 * Backs an editable table of workflow rule sets, where each row wraps a rule-set definition that
 * is either inherited or local, and the columns are a state icon, the name and an expensive flag.
 * reinitialize builds the rows from the property data: inherited rule sets first, then each local
 * one either overrides the inherited row of the same name or is appended. Edits arrive through
 * setValueAt: a name typed where no row exists creates a rule set, and a name typed on a local row
 * renames it and rewrites references to it in every map step. Setting the expensive flag on an
 * inherited row creates a local override. Each change marks the property data dirty, and adds,
 * renames and deletes also fill m_changedItems before notifying listeners with the matching change
 * code.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.Icon;

public final class VWWorkflowRuleTableModel extends VWBaseFieldTableModel
{
    /**
     * These indices are logical: a visible column index plus m_nColumnIndexOffset from the base
     * class maps onto them. For example, offset 0 and additional count 1 give 3 - 0 - 1 = 2
     * visible columns, source and name.
     */
    private static final int NUM_COLUMNS          = 3;
    public static final int COL_SOURCE     = 0;
    public static final int COL_NAME       = COL_SOURCE + 1;
    public static final int COL_EXPENSIVE  = COL_SOURCE + 2;

    // hides the expensive column unless asynchronous rules are allowed
    private int m_nAdditionalColumnCount = 1;

    // ---------- constructors --------------------

    public VWWorkflowRuleTableModel(VWAuthPropertyData authPropertyData)
    {
        super(authPropertyData);
        
        // With null property data the count stays 1, so the expensive column stays hidden.
        if (authPropertyData != null)
        {
        	// A count of 0 exposes all three columns, so the expensive checkbox appears only when
        	// asynchronous rules are allowed.
        	if ( authPropertyData.getAllowAsynchronousRules() )
        		m_nAdditionalColumnCount = 0;
        }
    }

    // ---------- public methods ---------------------

    public void deleteItem(int nRowIndex)
    {
        try
        {
            if (!canDeleteRow(nRowIndex))
                return;
            VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
            if ((wrapper == null) || !wrapper.canDelete())
                return;
            VWRuleSetDefinition ruleSetDef = (VWRuleSetDefinition)wrapper.getValue();
            if (ruleSetDef == null)
                return;
            // The rule set is deleted from the workflow definition by name before any row changes,
            // and the cache is reset so later rule-set lookups stop returning it.
            m_authPropertyData.getWorkflowDefinition().deleteRuleSet(ruleSetDef.getName());
            m_authPropertyData.resetRuleSetCache();
            m_authPropertyData.setDirty();
            // An overridden row still has an inherited definition beneath it, so it stays in the
            // table and is only repainted. A purely local row is removed outright, and listeners
            // receive the removed definition.
            if (wrapper.isOverridden())
            {
                wrapper.deleteOverriddenValue();
                fireTableRowsUpdated(nRowIndex, nRowIndex);
            }
            else
            {
                m_rowData.removeElementAt(nRowIndex);
                fireTableRowsDeleted(nRowIndex, nRowIndex);
                // A fresh vector holds the deleted definition for listeners of change code REMOVED_RULE.
                m_changedItems = new Vector();
                m_changedItems.addElement(ruleSetDef);
                m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_RULE);
            }
        }
        catch (Exception ex)
        {
            // Any failure, including the cast of the row value, is logged and shown to the user in
            // an error dialog instead of being thrown back into the table.
            VWDebug.logException(ex);
            if (m_authPropertyData != null)
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    public void reinitialize()
    {
        try
        {
            super.reinitialize();

            if (m_authPropertyData != null)
            {
                // Inherited rows are appended first so that the local loop's findIndex can match a
                // same-named inherited row and override it instead of adding a second row.
                if (m_authPropertyData.getShowInheritedProperties())
                {
                    VWRuleSetDefinition[] ruleSetDefs = m_authPropertyData.getRuleSets(VWAuthPropertyData.PROPERTIES_INHERITED);
                    if (ruleSetDefs != null)
                    {
                        for (int i = 0; i<ruleSetDefs.length; i++)
                            m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_INHERITED, ruleSetDefs[i]));
                    }
                }
                VWRuleSetDefinition[] ruleSetDefs = m_authPropertyData.getRuleSets(VWAuthPropertyData.PROPERTIES_LOCAL);
                if (ruleSetDefs != null)
                {
                    int nIndex;
                    for (int i = 0; i<ruleSetDefs.length; i++)
                    {
                        // findIndex also sees local rows appended earlier in this loop, so a later
                        // local rule set whose name matches an earlier local row overrides that
                        // row rather than getting its own.
                        nIndex = findIndex(ruleSetDefs[i].getName());
                        if (nIndex != -1)
                            overrideTableItem(nIndex, ruleSetDefs[i]);
                        else
                            m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, ruleSetDefs[i]));
                    }
                }
            }
            // The table is notified once, after all rows are added; an exception is only logged,
            // so the table may be left holding the rows added before the failure.
            fireTableDataChanged();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Scans the rows in order and returns the index of the first row whose rule-set name matches
     * through VWStringUtils.compare, or -1. It returns -1 at once for an empty model or a null or
     * empty name, and it skips rows whose wrapper or value is null.
     */
    public int findIndex(String fieldName)
    {
        int nRowIndex = -1;
        int size = m_rowData.size();
        if ((size <= 0) || (fieldName == null) || (fieldName.length() <= 0))
            return nRowIndex;
        VWTableItemWrapper wrapper = null;
        VWRuleSetDefinition ruleSetDef = null;
        String name = null;
        for (int i = 0; i<size; i++)
        {
            wrapper = getTableItemAt(i);
            if ((wrapper == null) || (wrapper.getValue() == null))
                continue;
            ruleSetDef = (VWRuleSetDefinition)wrapper.getValue();
            if (ruleSetDef == null)
                continue;
            name = ruleSetDef.getName();
            if (VWStringUtils.compare(fieldName, name) == 0)
            {
                nRowIndex = i;
                break;
            }
        }
        return nRowIndex;
    }

    /**
     * Swing's JTable has default renderers for Icon and Boolean, so the source column draws the
     * state icon and the expensive column draws a checkbox. Indices outside the three logical
     * columns return null.
     */
    public Class getColumnClass(int nColumnIndex)
    {
        switch (nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_SOURCE:       
                return Icon.class;
            case COL_NAME:         
                return String.class;
            case COL_EXPENSIVE:    
                return Boolean.class;
            default:               
                return null;
        }
    }

    public int getColumnCount()
    {
        return NUM_COLUMNS - m_nColumnIndexOffset - m_nAdditionalColumnCount;
    }

    /**
     * Only the name column has a header; the icon and expensive columns return null.
     */
    public String getColumnName(int nColumnIndex)
    {
        switch (nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_SOURCE:       
                return null;
            case COL_NAME:         
                return VWResource.s_name;
            case COL_EXPENSIVE:    
            default:               
                return null;
        }
    }

    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
        VWRuleSetDefinition ruleSetDef = null;
        switch (nColumnIndex + m_nColumnIndexOffset)
        { 
            case COL_SOURCE:
                if (wrapper != null)
                    return wrapper.getStateIcon();
                else
                    return null;
            case COL_NAME: 
                // The name column returns the definition object itself rather than its name
                // string.
                if (wrapper != null)
                    return (VWRuleSetDefinition)wrapper.getValue();
                else
                    return null;
            case COL_EXPENSIVE:    
                if (wrapper != null)
                {
                    ruleSetDef = (VWRuleSetDefinition)wrapper.getValue();
                    if (ruleSetDef != null)
                    {
                        try
                        {
                            return new Boolean(ruleSetDef.getExpensive());
                        }
                        catch (VWException ex)
                        {
                            VWDebug.logException(ex);
                        }
                    }
                }
                // Boolean.FALSE covers a missing row, a missing definition and a getExpensive call
                // that throws, so the checkbox never receives null.
                return Boolean.FALSE;
        }
        return null;
    }

    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        VWTableItemWrapper wrapper = null;
        switch (nColumnIndex + m_nColumnIndexOffset)
        { 
            case COL_SOURCE:
                return false;
            case COL_NAME: 
                wrapper = getTableItemAt(nRowIndex);
                // Inherited names are read-only. A row with no wrapper stays editable so that
                // typing there creates a new rule set through onUpdateName.
                if (wrapper != null)
                    return wrapper.isLocal();
                else
                    return true;
            case COL_EXPENSIVE: 
                wrapper = getTableItemAt(nRowIndex);
                // The flag is editable even on inherited rows, because onUpdateExpense turns such
                // an edit into a local override.
                if (wrapper != null)
                    return true;
                break;
        }
        return false;
    }

    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        // Values for the source column and for unknown columns are ignored.
        switch (nColumnIndex + m_nColumnIndexOffset)
        {
            case COL_NAME: 
                onUpdateName(aValue, nRowIndex);
                return;
            case COL_EXPENSIVE: 
                onUpdateExpense(aValue, nRowIndex);
                return;
        }
    }

    // ------------ private methods --------------------- 

    private void onUpdateName(Object aValue, int nRowIndex)
    {
        try
        {
            // Non-string or empty input does nothing, and so does an edit on an existing row that
            // is not local.
            if ((aValue == null) || !(aValue instanceof String))
                return;
            String newRuleSetName = (String)aValue;
            VWRuleSetDefinition ruleSetDef = null;
            if (newRuleSetName.length() == 0)
                return;
            VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
            if (wrapper != null)
            {
                if (wrapper.isLocal())
                {
                    ruleSetDef = (VWRuleSetDefinition)wrapper.getValue();
                    if (ruleSetDef != null)
                    {
                        // Re-entering the current name is a no-op, so no rename event or map
                        // rewrite happens.
                        if (VWStringUtils.compare(newRuleSetName, ruleSetDef.getName()) == 0)
                            return;
                        // A renamed rule set must not share a name with an existing one either.
                        if (m_authPropertyData.getRuleSet(newRuleSetName) != null)
                        {
                            String message = filenet.vw.toolkit.design.property.resources.VWResource.s_ruleSetExists.toString(newRuleSetName);
                            VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, VWMessageDialog.ERROR_MESSAGE);
                            return;
                        }
                        // The vector holds the old name at index 0 and the new name at index 1.
                        // handleRuleRename reads them in that order, and RENAMED_RULE listeners
                        // get the same vector.
                        m_changedItems = new Vector();
                        m_changedItems.addElement(ruleSetDef.getName());
                        m_changedItems.addElement(newRuleSetName);
                        ruleSetDef.setName(newRuleSetName);
                        m_authPropertyData.resetRuleSetCache();
                        m_authPropertyData.setDirty();
                        
                        // Step references are rewritten before listeners are notified, so
                        // listeners see maps that already use the new name.
                        handleRuleRename(m_changedItems);
                        
                        m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.RENAMED_RULE);
                    }
                }
            }
            else
            {
                // No wrapper at the edited index means a new-row edit. Creating the rule set is
                // refused if any rule set already has that name.
                if (m_authPropertyData.getRuleSet(newRuleSetName) != null)
                {
                    String message = filenet.vw.toolkit.design.property.resources.VWResource.s_ruleSetExists.toString(newRuleSetName);
                    VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, VWMessageDialog.ERROR_MESSAGE);
                    return;
                }
                ruleSetDef = m_authPropertyData.getWorkflowDefinition().createRuleSet(newRuleSetName);
                m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, ruleSetDef));
                // The new row is always appended, so the index is taken from the end of the row
                // vector rather than from the edited row.
                nRowIndex = m_rowData.size() - 1;
                m_authPropertyData.resetRuleSetCache();
                m_authPropertyData.setDirty();
                fireTableRowsInserted(nRowIndex, nRowIndex);
                m_changedItems = new Vector();
                m_changedItems.addElement(ruleSetDef);
                m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_RULE);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            if (m_authPropertyData != null)
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }
    
    /**
     * Only runs when both names are non-empty. It walks every step of every map with a wait cursor
     * showing, and the finally block restores the cursor even if the walk fails. An exception from
     * getMaps or getSteps ends the whole walk, while failures on a single step are caught inside
     * findAndReplaceRuleSet and the walk moves on.
     */
    private void handleRuleRename(Vector params)
    {
    	if (params == null || params.size() < 2)
    		return;
    	String oldName = (String)params.elementAt(0);
    	String newName = (String)params.elementAt(1);
    	
    	if (oldName != null && oldName.length() > 0 && newName != null && newName.length() > 0 )
    	{
       		m_authPropertyData.displayWaitCursor();
        	try {
	    		VWMapDefinition[] mapDefs = m_authPropertyData.getWorkflowDefinition().getMaps();
	    		
	    		for ( int i=0; i<mapDefs.length; i++ )
	    		{
	    			VWMapNode[] mapNodes = mapDefs[i].getSteps();
	    			
	    			if ( mapNodes != null )
	    			{
	    				for ( int j=0; j<mapNodes.length; j++ )
	    				{
	    					// Each step keeps three rule-set name lists, selected by type 0, 1 and
	    					// 2, and each list is checked separately.
	    					findAndReplaceRuleSet(mapNodes[j], oldName, newName, 0);
	    					findAndReplaceRuleSet(mapNodes[j], oldName, newName, 1);
	    					findAndReplaceRuleSet(mapNodes[j], oldName, newName, 2);
	    				}
	    			}
	    		}
        	}
	    	catch (Exception e) {
	    		// Log exception, but proceed
	    		VWDebug.logException(e);
	    	}
	    	finally
	    	{
	    		m_authPropertyData.restoreDefaultCursor();
	    	}
    	}
    	
    }

    /**
     * Replaces only the first entry equal to oldName in the chosen list and writes the whole array
     * back with setRuleSets. For example, with ["A","B"], old name "A" and new name "C", the list
     * becomes ["C","B"]. A list with no match, or a null list, is left untouched.
     */
    private void findAndReplaceRuleSet(VWMapNode mapNode, String oldName, String newName, int nType)
    {
    	try {
	    	if ( mapNode != null && oldName != null && newName != null )
	    	{    		
	    		String[] selectedRuleSetNames = mapNode.getRuleSetNames(nType);
	    		
	    		if ( selectedRuleSetNames != null )
	    		{
		    		for ( int i=0; i<selectedRuleSetNames.length; i++ )
		    		{
		    			if ( VWStringUtils.compare(oldName, selectedRuleSetNames[i]) == 0 )
		    			{
		    				selectedRuleSetNames[i] = newName;
		    				mapNode.setRuleSets(nType, selectedRuleSetNames);
		    				return;
		    			}
		    		}
	    		}
	    	}
    	}
    	catch (Exception e) {
    		// Log exception, but proceed
    		VWDebug.logException(e);
    	}
    }
    
    /**
     * Ignores anything that is not a Boolean, and does nothing when the row or its definition is
     * missing.
     */
    private void onUpdateExpense(Object aValue, int nRowIndex)
    {
        try
        {
            if ((aValue == null) || !(aValue instanceof Boolean))
                return;
            Boolean bExpensive = (Boolean)aValue;
            VWRuleSetDefinition ruleSetDef = null;
            VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
            if ((wrapper != null) && (wrapper.getValue() != null))
                ruleSetDef = (VWRuleSetDefinition)wrapper.getValue();
            if (ruleSetDef != null)
            {
                // An inherited definition is not changed. Instead a same-named local rule set is
                // created in the workflow definition, given the flag, and installed as the row's
                // override. Local or already overridden rows are changed in place.
                if (wrapper.isInherited())
                {
                    ruleSetDef = m_authPropertyData.getWorkflowDefinition().createRuleSet(ruleSetDef.getName());
                    ruleSetDef.setExpensive(bExpensive.booleanValue());
                    wrapper.overrideValue(ruleSetDef);
                }
                else
                    ruleSetDef.setExpensive(bExpensive.booleanValue());
                m_authPropertyData.setDirty();
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            if (m_authPropertyData != null)
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
        finally
        {
            // The row is repainted in every case, including ignored input and failures, so the
            // checkbox always shows the flag the model actually holds.
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
    }
}
