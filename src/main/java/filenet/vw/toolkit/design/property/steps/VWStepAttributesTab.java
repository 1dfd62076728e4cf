/*
 * Hosts the step attributes panel as a property tab and keeps it in step with the designer's
 * selection. init stores the shared property data, builds the panel and then subscribes to
 * selection and table action events, and releaseReferences removes both subscriptions before
 * freeing the panel. Selecting a map node points the panel at it and reinitializes it, a table
 * action with ID 100 stops editing, and a new workflow definition reinitializes the panel. Column
 * widths are fitted once, on the first paint.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class VWStepAttributesTab extends JPanel implements IVWPropertyTab, ItemListener, IVWTableActionListener,
	   IVWMapChangedListener
{
	/**
	 * Created by createControls and null until init, so paint and the event handlers depend on
	 * init having run first.
	 */
	private VWAttributesPanel 			m_panel;
    private VWAuthPropertyData			m_authPropertyData;
	/**
	 * Stays true until the first paint has fitted the table columns.
	 */
	private boolean                     m_bFirstTime;
    
    public VWStepAttributesTab()
    {
    	m_panel = null;
    	m_authPropertyData = null;
		m_bFirstTime = true;
    }
    
	/**
	 * Only the first paint calls fitColumnsInTable; later paints just draw.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		if(m_bFirstTime)
		{
			m_bFirstTime = false;
			m_panel.fitColumnsInTable();
		}
	}
    
    public void init(VWAuthPropertyData authPropertyData)
    {
    	try
    	{
	    	// Must be set before createControls, because the panel is constructed with this
	    	// property data.
	    	m_authPropertyData = authPropertyData;
	    	
	        // create all the controls
	        createControls();
	
	        // listen for selection changes
	        m_authPropertyData.getSelectionChangeEventNotifier().addItemListener((ItemListener)this);
	        
	        // listen for table actions
	        m_authPropertyData.getTableActionEventNotifier().addTableActionListener((IVWTableActionListener)this);
    	}
        catch (Exception e)
    	{
        	VWDebug.logException(e);
    	}
    }

    /**
     * The listeners added in init are removed and the panel is freed.
     */
    public void releaseReferences()
    {
    	// stop listening before the panel is freed
    	if (m_authPropertyData != null)
    	{
    		m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener((ItemListener)this);
    		m_authPropertyData.getTableActionEventNotifier().removeTableActionListener((IVWTableActionListener)this);
    		m_authPropertyData = null;
    	}
    	
    	// free all resources
    	if (m_panel != null)
    	{
    		m_panel.releaseReferences();
    		m_panel = null;
    	}
    }
    
    public void itemStateChanged(ItemEvent event)
    {
    	Object item = null;
    	
    	// only handle selections
    	if(event.getStateChange() != ItemEvent.SELECTED)
            return;
        
        // get the selected item
        item = event.getItem();
 
        // check item type
        if(item != null && item instanceof VWMapNode)
        {
	        // The panel is pointed at the new node before reinitialize rebuilds its contents;
	        // items that are not map nodes are ignored.
	        m_panel.setSelectedStep((VWMapNode)item);
	        m_panel.reinitialize();
        }
    }

    public void tableActionPerformed(VWTableActionEvent event)
    {
        // check event ID
        switch (event.getID())
        {
            case 100:
				m_panel.stopEditing();
				break;
			// Any other table action ID leaves the panel unchanged.
			default:
				break;
        }
    }

    public void mapChanged(VWMapChangedEvent event)
    {        
        switch (event.getID())
        {
			// Map change NEW_WORKFLOW_DEFINITION rebuilds the panel for the current step.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				m_panel.reinitialize();
				break;
			default:
				break;
        }
    }

    ////////////////////
    // Helper methods //
    ////////////////////
    
    private void createControls()
    {
        GridBagConstraints gbCons = null;
        
        try
        {
	    	// set border
	    	this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	    	
	        // set grid bag layout
	        this.setLayout(new GridBagLayout());

          	gbCons = new GridBagConstraints();

          	// create attributes panel
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = 1.;
            gbCons.weighty = 1.;
            gbCons.gridheight = 1;
            gbCons.gridwidth = 1;
            gbCons.insets = new Insets(0,0,0,0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.BOTH;
            // Requires m_authPropertyData to have been set by init; the panel's own init runs
            // before the panel is added to this tab.
            m_panel = new VWAttributesPanel(m_authPropertyData);
            m_panel.init();
            this.add(m_panel, gbCons);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
}
