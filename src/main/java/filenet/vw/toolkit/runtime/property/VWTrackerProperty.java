package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Panel for setting tracker properties
 */
public class VWTrackerProperty 
    extends JPanel 
    implements ItemSelectable, ItemListener, IVWPropertyChangeListener
{
	protected VWTrkDataModel m_trackerDataModel = null;
	protected Frame m_parentFrame = null;

	protected JTabbedPane       m_propertyTabbedPane;
	private VWWorkflowPropPanel m_workflowPropPanel = null;
	protected VWStepPropPanel   m_stepPropPanel = null;
	protected VWRoutePropPanel  m_routePropPanel = null;
	protected JPanel            m_tabPanel;
	private JScrollPane         m_scrollPane = null;
	private int                 m_minWidth;
	private int                 m_minHeight;
	private ItemListener        m_selectListeners = null;
	private int                 m_stepTabIndex;

	/**
	 * Constructor
	 *
	 * @param  parentFrame - the parent frame from which this panel is added
	 * @param  trackerDataModel data model for tracker data
	 * 
	 */
	public VWTrackerProperty(Frame		   parentFrame,
							 VWTrkDataModel trackerDataModel)
	{
		super();

		/*
		 * Set default values;
		 */
		 m_propertyTabbedPane = null;
		 m_tabPanel = null;
		 // Fallback minimum size of 150 by 500, used when the resource string does not yield a
		 // dimension.
		 m_minWidth = 150;
		 m_minHeight = 500;
		 m_stepTabIndex = -1;


		/*
		 * Initialize the member variable with the param
		 */
		m_trackerDataModel = trackerDataModel;

		/*
		 * Read the minimum dimension values
		 */
		Dimension dim = null;
		
		dim = VWStringUtils.stringToDimension(VWResource.s_propertyPaneMinimumDim);
		if( dim != null )
		{
			m_minWidth = dim.width;
			m_minHeight = dim.height;
		}

		/*
		 * build tabs
		 */
		m_workflowPropPanel = new VWWorkflowPropPanel(parentFrame, m_trackerDataModel);
		m_stepPropPanel = new VWStepPropPanel(parentFrame, m_trackerDataModel);
		m_routePropPanel = new VWRoutePropPanel(parentFrame, m_trackerDataModel);

		m_propertyTabbedPane = new JTabbedPane()
	    	{
				// The tab font is made bold only once the pane has a display peer, since the
				// inherited font may not be known earlier.
				public void addNotify()
				{
					super.addNotify();
	
					Font boldFont = null;
					Font font = null;
					
					font = getFont();
					if( font != null )
					{
						boldFont = new Font( font.getName(), Font.BOLD, font.getSize() );
						if( boldFont != null )
							setFont( boldFont );
					}
				}
		};

		/*
		 * Add the property panels as tabs
		 */
		m_propertyTabbedPane.addTab(filenet.vw.toolkit.utils.resources.VWResource.s_workflow, m_workflowPropPanel);
		m_propertyTabbedPane.addTab(filenet.vw.toolkit.utils.resources.VWResource.s_step, m_stepPropPanel);
		m_propertyTabbedPane.addTab(filenet.vw.toolkit.utils.resources.VWResource.s_route, m_routePropPanel);


		// Saved so that the lock icon can later be placed on the step tab without searching for it
		// again.
		m_stepTabIndex = m_propertyTabbedPane.indexOfComponent(m_stepPropPanel);
		/*
	 	 * Build a virtually expandable panel
	 	 */
		m_tabPanel = new JPanel(new BorderLayout());
		m_tabPanel.add(m_propertyTabbedPane, BorderLayout.CENTER);
		// The tabbed pane sits in a scroll pane, so shrinking the window below the minimum size
		// scrolls instead of squeezing the tabs.
		m_scrollPane = new JScrollPane(m_tabPanel);

		setLayout(new BorderLayout());
		add(m_scrollPane, BorderLayout.CENTER);

		/*
	 	 * Register each property panel of each tab to get notification of the new selection.
		 */
		m_stepPropPanel.addItemListener(this);
		m_routePropPanel.addItemListener(this);	   

		/*
		 * Register for all property change events from the tabs
		 */
		VWPropertyChangeNotifier.addPropertyChangeListener(this);
}

	/**
	 * Initialize the tabs in the tabbed pane - expect that the data has been initialized for
	 * the tabs.
	 */
	public void initialize()
	{
		if(m_workflowPropPanel != null)
			m_workflowPropPanel.initialize();

		if(m_stepPropPanel != null)
			m_stepPropPanel.initialize();

		if(m_routePropPanel != null)
			m_routePropPanel.initialize();
	}

	/**
	 * Does bounds checking to make sure the dimensions are not less than
	 * the ones stored in the respective member variables
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);

		if(m_propertyTabbedPane != null)
		{
			Dimension dim = getPreferredSize();
			JScrollBar scrollBar = null;
			// m_scrollPane is created with m_propertyTabbedPane in the constructor, so it is
			// non-null whenever this branch runs.
			Insets insets = m_scrollPane.getInsets();
	

			// Scroll bar sizes and insets are subtracted so the preferred size fits the visible
			// area, then raised to the minimum; at that size the scroll pane scrolls.
			scrollBar = m_scrollPane.getVerticalScrollBar();
			if( scrollBar != null )
				width -= scrollBar.getWidth();

        	scrollBar = m_scrollPane.getHorizontalScrollBar();
        	if( scrollBar != null )
    			height -= scrollBar.getHeight();

			/*
			 * Reduce the height and width by the insets of the scroll pane
			 */
			width -= (insets.left+insets.right);
			height -= (insets.top+insets.bottom);

			if( width < m_minWidth )
				width = m_minWidth;
	
			if( height < m_minHeight )
				height = m_minHeight;
	
			dim.setSize(width,height);
			m_propertyTabbedPane.setPreferredSize(dim);
    	}
	}

	/**
	 * Handles selection changes coming from the property panels or from other sources
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();

		// Events this panel raised itself are ignored to avoid a notification loop.
		if( source == this )
			return;

		if( (source == m_stepPropPanel) || (source == m_routePropPanel) )
		{
			// Selections made inside the child panels are passed outward only; children are not
			// told again.
			this.notifySelectListeners(e);
		}
		else
		{
			boolean bStepSelected = false;
			boolean bRouteSelected = false;
			Object selectedObj;
			Object[] objects;
			ItemSelectable itemSelectable = e.getItemSelectable();

			objects = itemSelectable.getSelectedObjects();
			if( (objects != null) && (objects.length > 0) )
			{
				// Only the first selected object decides which tab is brought forward; an empty
				// selection leaves the current tab.
				selectedObj = objects[0];
				if( selectedObj instanceof VWMapNode )
					bStepSelected = true;
				else if( selectedObj instanceof VWRouteDefinition )
					bRouteSelected = true;
			}

			/*
			 * Tell the step and route panels that the selection has (or has not)
			 * changed.
			 */
			m_stepPropPanel.itemStateChanged(e);

			m_routePropPanel.itemStateChanged(e);

			if( bStepSelected )
			{
				m_propertyTabbedPane.setSelectedComponent(m_stepPropPanel);
			}
			else if( bRouteSelected )
			{
				m_propertyTabbedPane.setSelectedComponent(m_routePropPanel);
			}
		}

		/*
		 * Notify the tab for the proper icon for the read only tab.
		 */
		m_propertyTabbedPane.setIconAt(m_stepTabIndex, m_stepPropPanel.getLockedStatusIcon());
	}

	/**
	 * Shows the workflow property pane.
	 */
	public void showWorkflowPropertyPane()
	{
		m_propertyTabbedPane.setSelectedComponent(m_workflowPropPanel);
	}

	public synchronized void addItemListener(ItemListener l)
	{
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l);
	}
 
	public synchronized void removeItemListener(ItemListener l)
	{
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l);
	}

	protected void notifySelectListeners( ItemEvent e )
	{
		if(m_selectListeners != null)
			m_selectListeners.itemStateChanged( new ItemEvent(this, 
															  0,
															  this,
															  e.getStateChange()) );
	}

    /**
	 * Gets selection from the trackerproperty panel.
	 *
	 * @return an array of the objects that represent this selection
	 *
	 * Accounts for steps, routes 
	 */
	public Object[] getSelectedObjects()
	{
		Object objArray[] = null;
	
		Object selectedSteps[] = m_stepPropPanel.getSelectedObjects();
		Object selectedRoutes[] = m_routePropPanel.getSelectedObjects();
	
		int stepCount = 0;
		int routeCount = 0;
		int count = 0;
	
		if(selectedSteps != null)
			stepCount = selectedSteps.length;
	
		if(selectedRoutes != null)
			routeCount = selectedRoutes.length;
	
		count = stepCount + routeCount;
	
		// Returns null rather than an empty array when nothing is selected.
		if(count == 0)
			return null;
	
		// Steps come first, followed by routes, in each panel's own order.
		objArray = new Object[stepCount + routeCount];

		if(stepCount > 0)
			System.arraycopy(selectedSteps, 0, objArray, 0, stepCount);
		if(routeCount > 0)
			System.arraycopy(selectedRoutes, 0, objArray, stepCount, routeCount);
	
		return objArray;
	}

	/**
	 * Notification of property changes.
	 */
	public void propertyChange(VWPropertyChangeEvent e)
	{
	    Object obj = e.getSource();
	
	    if( obj instanceof IVWPropertyChangeSource )
	    {
	        IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;
	
	        int type = e.getID();
	
	        switch(type)
	        {
	            // CHANGED_LOCK, RUNTIME_DATA_REFRESHED and ENTIRE_WORKFLOW_REFRESHED trigger a refresh of the step tab's lock icon; other
	            // IDs are ignored.
	            case VWPropertyChangeEvent.CHANGED_LOCK:
	            case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
	            case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
	                // Refresh the locked status icon of the step tab.
	                m_propertyTabbedPane.setIconAt(m_stepTabIndex, m_stepPropPanel.getLockedStatusIcon());
	                break;
	        }
	    }
	}

	/**
	 * Removes all references for properly disposing of this panel.
	 */
	public void removeReferences()
	{
		m_trackerDataModel = null;
		m_parentFrame = null;
	
		if( m_propertyTabbedPane != null )
		{
			m_propertyTabbedPane.removeAll();
			m_propertyTabbedPane = null;
		}
	
		if(m_workflowPropPanel != null)
		{
			m_workflowPropPanel.removeReferences();
			m_workflowPropPanel = null;
		}
	
		if(m_stepPropPanel != null)
		{
			// Listeners are removed before the child panel drops its own references, so it stops
			// calling back into this panel.
			m_stepPropPanel.removeItemListener( this );
			m_stepPropPanel.removeReferences();
			m_stepPropPanel = null;
		}
	
		if(m_routePropPanel != null)
		{
			m_routePropPanel.removeItemListener( this );
			m_routePropPanel.removeReferences();
			m_routePropPanel = null;
		}
	
		if( m_tabPanel != null )
		{
			m_tabPanel.removeAll();
			m_tabPanel.setLayout(null);
			m_tabPanel = null;
		}
	
		if( m_scrollPane != null )
		{
			m_scrollPane.removeAll();
			m_scrollPane = null;
		}

		m_selectListeners = null;

		/*
		 * Unregister for all property change events from the tabs
		 */
		VWPropertyChangeNotifier.removePropertyChangeListener(this);

		removeAll();
		setLayout(null);
    }
}
