/*
 * Holds display and print options for a workflow pane and pushes display changes back to it. The
 * visibility setters change a flag only when the new value differs and a pane is attached. They
 * then ask the pane to refresh its step UI, its route UI or its whole UI, while the print setters
 * just store their flag. After removeReferences detaches the pane, the visibility setters no
 * longer change anything.
 */
package filenet.vw.toolkit.utils.mapui;

public class VWMapAttribs
{
	protected boolean m_bShowStepNames = true;
	protected boolean m_bShowRouteNames = true;
	protected boolean m_bShowMilestones = true;
	protected boolean m_bShowConditionAttribs = true;
	protected boolean m_bShowCollectorAttrs = true;
	protected boolean m_bShowPageBoundary = false;
	
	protected boolean m_bPrintAll = false;
	protected boolean m_bPrintMap = true;
	protected boolean m_bPrintWflProperty = false;
	
	protected boolean m_bPrintStepRouteProperties = false;
	
	/**
	 * Starts at 1 and is set through the int overload of setPrintStepRouteProperty.
	 */
	protected int m_drawingScale = 1;
    
    protected VWBaseWorkflowPane m_workflowPane = null;
	
	/**
     * Constructor 
     */
	public VWMapAttribs(VWBaseWorkflowPane workflowPane)
	{
		m_workflowPane = workflowPane;
	}
	
	public VWBaseWorkflowPane getWorkflowPane()
	{
		return m_workflowPane;
	}
	
	public void setStepNameVisible(boolean bShow)
	{
		// With no pane attached the call is ignored, so the flag keeps its old value instead of
		// being stored for later.
		if (bShow != m_bShowStepNames && m_workflowPane != null )
		{
			m_bShowStepNames = bShow;
			updateStepUI();
		}
	}
	
	public boolean isStepNameVisible()
	{
		return m_bShowStepNames;
	}
	
	public void setRouteNameVisible(boolean bShow)
	{
		if (bShow != m_bShowRouteNames && m_workflowPane != null)
		{
			m_bShowRouteNames = bShow;
			updateRouteUI();
		}
	}
	
	public boolean isRouteNameVisible()
	{
		return m_bShowRouteNames;
	}
	
	public void setMilestoneVisible(boolean bShow)
	{
		if (bShow != m_bShowMilestones && m_workflowPane != null)
		{
			m_bShowMilestones = bShow;
			// Milestones appear on both steps and routes, so both are refreshed.
			updateStepUI();
			updateRouteUI();
		}
	}
	
	public boolean isMilestoneVisible()
	{
		return m_bShowMilestones;
	}
	
	public void setConditionAttrsVisible(boolean bShow)
	{
		if (bShow != m_bShowConditionAttribs && m_workflowPane != null)
		{
			m_bShowConditionAttribs = bShow;
			updateRouteUI();
		}
	}
	
	public boolean isConditionAttrsVisible()
	{
		return m_bShowConditionAttribs;
	}
	
	public void setCollectorAttrsVisible(boolean bShow)
	{
		if (bShow != m_bShowCollectorAttrs && m_workflowPane != null)
		{
			m_bShowCollectorAttrs = bShow;
			updateStepUI();
		}
	}
	
	public boolean isCollectorAttrsVisible()
	{
		return m_bShowCollectorAttrs;
	}
	
	public void setPageBoundaryVisible(boolean bShow)
	{
		if ( bShow != m_bShowPageBoundary && m_workflowPane != null)
		{
			m_bShowPageBoundary = bShow;
			// The page boundary concerns the whole pane, so the full UI is refreshed instead of
			// only step or route UI.
			m_workflowPane.updateUI();
		}
	}
	
	public boolean isPageBoundaryVisible()
	{
		return m_bShowPageBoundary;
	}
	
	public void setPrintAll(boolean bPrintAll)
	{
		m_bPrintAll = bPrintAll;
	}
	
	public boolean isPrintAll()
	{
		return m_bPrintAll;
	}
	
	public void setPrintMap(boolean bPrintMap)
	{
		m_bPrintMap = bPrintMap;
	}
	
	public boolean isPrintMap()
	{
		return m_bPrintMap;
	}
	
	public void setPrintWflProperty(boolean bPrintWflProperty)
	{
		m_bPrintWflProperty = bPrintWflProperty;
	}
	
	public boolean isPrintWflProperty()
	{
		return m_bPrintWflProperty;
	}
	
	public void setPrintStepRouteProperty(boolean bPrintStepRouteProperties)
	{
		m_bPrintStepRouteProperties = bPrintStepRouteProperties;
	}
	
	public boolean isPrintStepRouteProperty()
	{
		return m_bPrintStepRouteProperties;
	}
	
	/**
	 * This int overload sets the drawing scale, not a print flag; unlike the visibility setters it
	 * refreshes the pane even when the value is unchanged.
	 */
	public void setPrintStepRouteProperty(int drawingScale)
	{
		if(m_drawingScale != drawingScale )
		{
			m_drawingScale = drawingScale;
		}
		if(m_workflowPane != null)
			m_workflowPane.updateUI();
	}
	
	public int getDrawingScale()
	{
		return m_drawingScale;
	}
	
	protected void removeReferences()
	{
		m_workflowPane = null;
	}
	
	/**
	 * The refresh helpers check for a detached pane themselves, since removeReferences may already
	 * have cleared it.
	 */
	protected void updateStepUI()
	{
		if(m_workflowPane != null)
		{
			m_workflowPane.updateStepUI();
		}
	}
	
	protected void updateRouteUI()
	{
		if(m_workflowPane != null)
		{
			m_workflowPane.updateRouteUI();
		}
	}
}
