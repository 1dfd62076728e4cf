package filenet.vw.toolkit.design.property.steps;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The VWStepPropertyTabs is the main component which is used for displaying properties
 * for a workflow step.
 */
public abstract class VWStepPropertyTabs extends JTabbedPane implements IVWStepPropertiesPanel
{
	// defines which of the tab property edit components to draw
	protected static int GENERAL = 0x01;
	protected static int PARAMETERS = 0x02;
	protected static int ASSIGNMENTS = 0x04;
	protected static int ROUTING = 0x08;
	protected static int RULES = 0x10;
	protected static int DEADLINE = 0x20;
	protected static int ATTRIBUTES = 0x40;

	// these define the property tabs that will be added
	protected IVWPropertyTab m_generalTab = null;
	protected IVWPropertyTab m_deadlineTab = null;
	protected IVWPropertyTab m_parametersTab = null;
	protected IVWPropertyTab m_assignmentsTab = null;
	protected IVWPropertyTab m_routingTab = null;
	protected IVWPropertyTab m_rulesTab = null;
	protected IVWPropertyTab m_attributesTab = null;
	
	// the connection to errors and interconnect to everyone else
	protected VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Subclasses must create the tab fields before calling this; a null tab field is skipped even
	 * when its flag is set.
	 */
	public void init( VWAuthPropertyData authPropertyData, int tabs )
	{
		GridBagConstraints gbCons = null;
		
		try
		{
			// initialize the set of global step property tabs
			
			// save reference to interconnect object
			m_authPropertyData = authPropertyData;
			
			// make sure we use the top of the container
			setTabPlacement( JTabbedPane.TOP );
			
			// add the property tab based on what is specified in the bit flags
			addPropertyTabs( tabs );
		}
		catch( Exception e ) 
		{
			VWDebug.logException( e );
		}
	}
	
	/**
	 * Tabs are added in this fixed order, whatever order the flag bits are in, and the help lookup
	 * goes by tab title rather than by position.
	 */
	private void addPropertyTabs( int tabs )
	{
		// add the general properties if they have been specified
		if( ( tabs & GENERAL ) != 0 )
			addGeneralTab( );
				
		// add the deadline properties if they have been specified
		if( ( tabs & DEADLINE ) != 0 )
			addDeadlineTab( );
				
		// add the parameter properties if they have been specified
		if( ( tabs & PARAMETERS ) != 0 )
			addParametersTab( );

		// add the assignments properties if they have been specified
		if( ( tabs & ASSIGNMENTS ) != 0 )
			addAssignmentsTab( );

		// add the attribute properties if they have been specified
		if( ( tabs & ATTRIBUTES ) != 0 )
			addAttributesTab( );

		// add the routing properties if they have been specified
		if( ( tabs & ROUTING ) != 0 )
			addRoutingTab( );

		// add the rule properties if they have been specified
		if( ( tabs & RULES ) != 0 )
			addRulesTab( );
	}

	protected void addGeneralTab( )
	{
		try
		{
			if( m_generalTab != null )
			{
				m_generalTab.init( m_authPropertyData );
				
	 			// Each tab must be a JPanel; another IVWPropertyTab implementation causes a
	 			// ClassCastException, which is logged, and the tab is left out.
	 			addTab( VWResource.s_generalTabStr, ( JPanel )m_generalTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	protected void addDeadlineTab( )
	{
		try
		{
			if( m_deadlineTab != null )
			{
				m_deadlineTab.init( m_authPropertyData );
				
	 			addTab( VWResource.s_deadlineTabStr, ( JPanel )m_deadlineTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	protected void addParametersTab( )
	{
		try
		{
			if( m_parametersTab != null )
			{
				m_parametersTab.init( m_authPropertyData );
				
	 			addTab( VWResource.s_parametersTabStr, ( JPanel )m_parametersTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	protected void addAssignmentsTab( )
	{
		try
		{
			if( m_assignmentsTab != null )
			{
				m_assignmentsTab.init( m_authPropertyData );
				
	 			addTab( VWResource.s_assignmentsTabStr, ( JPanel )m_assignmentsTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	protected void addAttributesTab( )
	{
		try
		{
			if( m_attributesTab != null )
			{
				m_attributesTab.init( m_authPropertyData );
				
	 			addTab( VWResource.s_attributes, ( JPanel )m_attributesTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	protected void addRoutingTab( )
	{
		try
		{
			if( m_routingTab != null )
			{
				m_routingTab.init( m_authPropertyData );
				
	 			addTab( VWResource.s_routingTabStr, ( JPanel )m_routingTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	protected void addRulesTab( )
	{
		try
		{
			if( m_rulesTab != null )
			{
				m_rulesTab.init( m_authPropertyData );
				
	 			addTab( filenet.vw.toolkit.utils.resources.VWResource.s_rules, ( JPanel )m_rulesTab );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	//------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------
	public void displayHelpPage( )
	{
		// Assumes at least one tab exists; with no tabs, the index is -1 and getTitleAt throws.
		int index = getSelectedIndex( );
		String tabTitle = getTitleAt( index );
		if( VWStringUtils.compare( tabTitle, VWResource.s_generalTabStr ) == 0 )
		{
			displayGeneralHelpPage( );
		}
		else if( VWStringUtils.compare( tabTitle, VWResource.s_deadlineTabStr ) == 0 )
		{
			displayDeadlineHelpPage( );
		}
		else if( VWStringUtils.compare( tabTitle, VWResource.s_parametersTabStr ) == 0 )
		{
			displayParameterHelpPage( );
		}
		else if( VWStringUtils.compare( tabTitle, VWResource.s_assignmentsTabStr ) == 0 )
		{
			displayAssignmentHelpPage( );
		}
		else if( VWStringUtils.compare( tabTitle, VWResource.s_routingTabStr ) == 0 )
		{
			displayRoutingHelpPage( );
		}
		else if( VWStringUtils.compare( tabTitle, filenet.vw.toolkit.utils.resources.VWResource.s_rules ) == 0 )
		{
			displayRuleHelpPage( );
		}
	}

	/**
	 * Releases general, parameters, assignments, routing and rules tabs only; the deadline and
	 * attributes tabs keep their references.
	 */
	public void releaseReferences( )
	{
		// tell any tabs added to clean up
		if( m_generalTab != null )
		{
			m_generalTab.releaseReferences( );
			m_generalTab = null;
		}
		if( m_parametersTab != null )
		{
			m_parametersTab.releaseReferences( );
			m_parametersTab = null;
		}
		if( m_assignmentsTab != null )
		{
			m_assignmentsTab.releaseReferences( );
			m_assignmentsTab = null;
		}
		if( m_routingTab != null )
		{
			m_routingTab.releaseReferences( );
			m_routingTab = null;
		}
		if( m_rulesTab != null )
		{
			m_rulesTab.releaseReferences( );
			m_rulesTab = null;
		}
	}

	//------------------------------------------------------------------------
	// Abstract methods
	//------------------------------------------------------------------------
	public abstract void init( VWAuthPropertyData authPropertyData );

	protected abstract void displayGeneralHelpPage( );
	
	protected abstract void displayDeadlineHelpPage( );
	
	protected abstract void displayParameterHelpPage( );
	
	protected abstract void displayAssignmentHelpPage( );
	
	protected abstract void displayRoutingHelpPage( );
	
	protected abstract void displayRuleHelpPage( );
}
