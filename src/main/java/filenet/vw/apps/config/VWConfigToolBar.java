/*
 * Builds the configuration tool's button bar and keeps each button's enabled state and command in
 * line with the selected tree node and its unsaved-change state. Every button passes its clicks to
 * the one ActionListener given to the constructor. configActionPerformed sets the Up button, then
 * calls setToolBar, which switches on the node type. configStatusChanged only updates Commit and
 * Discard. releaseResources detaches the listener and nulls the button fields, after which none of
 * the other methods may be called.
 */
package filenet.vw.apps.config;

import filenet.vw.apps.config.images.VWImageLoader;
import filenet.vw.apps.config.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.IVWConfigStatusListener;
import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigRootNode;
import filenet.vw.toolkit.admin.VWConfigStatusEvent;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class VWConfigToolBar extends JToolBar implements IVWConfigActionListener, IVWConfigStatusListener
{
	protected String[] m_buttonNames = null;
	/**
	 * The caller's listener, shared by every button. It is registered as each button is created
	 * and removed again in releaseResources.
	 */
	protected ActionListener m_listener = null;

    public JButton m_actionButton = null;
    public JButton m_viewButton = null;
    public AbstractButton m_logonButton = null;
    public AbstractButton m_logoffButton = null;
    public AbstractButton m_commitButton = null;
    public AbstractButton m_discardButton = null;
    public AbstractButton m_refreshButton = null;
    public AbstractButton m_propertyButton = null;
    public AbstractButton m_newButton = null;
    public AbstractButton m_iconViewButton = null;
    public AbstractButton m_propertyViewButton = null;
    public AbstractButton m_upButton = null;
    public AbstractButton m_helpButton = null;

    public VWConfigToolBar( ActionListener listener)
	{
		try
		{
			m_listener = listener;

			// The bar cannot be dragged off the window and draws no border.
			this.setFloatable( false);
			this.setBorderPainted( false);
			// Runs after m_listener is set, because every button registers it as it is created.
			createButtons();
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex);
		} // catch ( Exception ex )
    }

    /**
     * Adds the buttons in this order: Action and View, then logon/logoff, then
     * commit/discard/properties/new, then refresh/up, then help, with separators between the
     * groups. Logon, logoff, commit, discard, properties and new start disabled until setToolBar
     * sees a node. Refresh, Up and Help start enabled.
     */
    protected void createButtons()
    {
		try
		{
			VWImageLoader.addToolbarSeparator( this);

			// The action command is the label's resource string itself, so the listener tells
			// Action and View apart by that text.
			m_actionButton = new JButton( VWResource.Action);
			this.add( m_actionButton);
			m_actionButton.setActionCommand( VWResource.Action);
			m_actionButton.addActionListener( m_listener);

			m_viewButton = new JButton( VWResource.View);
			this.add( m_viewButton);
			m_viewButton.setActionCommand( VWResource.View);
			m_viewButton.addActionListener( m_listener);

			VWImageLoader.addToolbarSeparator( this);
			
            // logon button...
            m_logonButton = VWImageLoader.createToolBarButton( "logon.gif", VWConfigActionCommand.ACMD_LOGON, false);
			this.add( m_logonButton);
			m_logonButton.addActionListener( m_listener);
			m_logonButton.setActionCommand( VWConfigActionCommand.ACMD_LOGON);
			m_logonButton.setEnabled( false);
			m_logonButton.setRolloverEnabled( true);

            // logoff button...
            m_logoffButton = VWImageLoader.createToolBarButton( "logoff.gif", VWConfigActionCommand.ACMD_LOGOFF, false);
			this.add( m_logoffButton);
			m_logoffButton.addActionListener( m_listener);
			m_logoffButton.setActionCommand( VWConfigActionCommand.ACMD_LOGOFF);
			m_logoffButton.setEnabled( false);
			m_logonButton.setRolloverEnabled( true);

			// addSeparator is used here instead of the loader's separator helper used elsewhere.
			this.addSeparator();
			
			// commit button...
            m_commitButton = VWImageLoader.createToolBarButton( "save.gif", VWConfigActionCommand.ACMD_COMMIT, false);
			m_commitButton.addActionListener( m_listener);
			m_commitButton.setActionCommand( VWConfigActionCommand.ACMD_COMMIT);
			m_commitButton.setEnabled( false);
			m_commitButton.setRolloverEnabled( true);
			this.add( m_commitButton);

			// discard button...
            m_discardButton = VWImageLoader.createToolBarButton( "cancel.gif", VWConfigActionCommand.ACMD_DISCARD, false);
			this.add( m_discardButton);
			m_discardButton.addActionListener( m_listener);
			m_discardButton.setActionCommand( VWConfigActionCommand.ACMD_DISCARD);
			m_discardButton.setEnabled( false);
			m_discardButton.setRolloverEnabled( true);

			// properties button...
            m_propertyButton = VWImageLoader.createToolBarButton( "properties.gif", VWConfigActionCommand.ACMD_PROPERTIES, false);
			this.add( m_propertyButton);
			m_propertyButton.addActionListener( m_listener);
			m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_PROPERTIES);
			m_propertyButton.setEnabled( false);
			m_propertyButton.setRolloverEnabled( true);

			// new button...
			m_newButton = VWImageLoader.createToolBarButton( "new.gif", VWConfigActionCommand.ACMD_NEW, false);
			m_newButton.addActionListener( m_listener);
			m_newButton.setActionCommand( VWConfigActionCommand.ACMD_NEW);
			m_newButton.setEnabled( false);
			m_newButton.setRolloverEnabled( true);
			this.add( m_newButton);
			
			VWImageLoader.addToolbarSeparator( this);

			// Refresh button
            m_refreshButton = VWImageLoader.createToolBarButton( "refresh.gif", VWConfigActionCommand.ACMD_REFRESH, false);
			this.add( m_refreshButton);
			m_refreshButton.addActionListener( m_listener);
			m_refreshButton.setActionCommand( VWConfigActionCommand.ACMD_REFRESH);
			m_refreshButton.setEnabled( true);
			m_refreshButton.setRolloverEnabled( true);

			// Up one level...
            m_upButton = VWImageLoader.createToolBarButton( "up.gif", VWConfigActionCommand.ACMD_UP, false);
			this.add( m_upButton);
			m_upButton.addActionListener( m_listener);
			m_upButton.setActionCommand( VWConfigActionCommand.ACMD_UP);
			m_upButton.setEnabled( true);
			m_upButton.setRolloverEnabled( true);

			VWImageLoader.addToolbarSeparator( this);

            // Help button
            m_helpButton = VWImageLoader.createToolBarButton( "help.gif", VWConfigActionCommand.ACMD_HELP_TOPICS, false);
			this.add( m_helpButton);
			m_helpButton.addActionListener( m_listener);
			m_helpButton.setActionCommand( VWConfigActionCommand.ACMD_HELP_TOPICS);
			m_helpButton.setEnabled( true);
			m_helpButton.setRolloverEnabled( true);
		}
		catch ( Exception ex)
		{
			// If creation fails, the buttons built so far stay on the bar and the later fields
			// stay null.
			ex.printStackTrace();
		} // catch ( Exception ex)
    }

    /**
     * Uses two switches on bNode.getType(), so bNode must not be null. The first switch sets
     * logon/logoff and decides whether there are unsaved changes. Commit and Discard then follow
     * that flag. The second switch chooses the command and enabled state for Properties and New.
     * Example: a type 21 node disables logon, enables logoff, takes its dirty flag from its type
     * 19 ancestor, then sets New to ACMD_NEW_QUEUE and enables it while Properties is disabled.
     */
    public void setToolBar( VWConfigBaseNode bNode)
	{
		VWConfigRootNode rootNode = null;
		VWConfigVWServiceNode serviceNode = null;
		VWConfigRegionNode regionNode = null;
		int nodeType = bNode.getType();
		boolean bDirty = false;
		
		switch ( nodeType)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 16:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
				m_logonButton.setEnabled( false);
				m_logoffButton.setEnabled( true);
				m_logoffButton.setRolloverEnabled( true);
				// dirty state comes from the enclosing region node (type 19)
				regionNode = (VWConfigRegionNode)bNode.findAncestorNode( 19);
				if ( null != regionNode )
				{
					bDirty = regionNode.isDirty();
				} // if ( null != regionNode )
				break;

			case 17:
				// Type 17 is cast to VWConfigRootNode and type 18 to VWConfigVWServiceNode, each
				// reporting its own dirty flag. A node of either type whose class differs throws
				// ClassCastException, which is not caught here.
				rootNode = (VWConfigRootNode)bNode;
				bDirty = rootNode.isDirty();
				m_logonButton.setEnabled( false);
				m_logoffButton.setEnabled( false);
				break;

			case 18:
				serviceNode = (VWConfigVWServiceNode)bNode;
				bDirty = serviceNode.isDirty();
				m_logonButton.setEnabled( false);
				m_logoffButton.setEnabled( false);
				break;

			// Logon and logoff are left alone here. The second switch sets them from the region's
			// session.
			case 19:
				regionNode = (VWConfigRegionNode)bNode;
				bDirty = regionNode.isDirty();
				break;

			// Other types keep the flag false, so Commit and Discard are disabled. The second
			// switch's default then leaves every other button as it was.
			default:
				break;
		} // switch ( nodeType)

		// Commit and Discard are always enabled or disabled together.
		if ( bDirty)
		{
			m_commitButton.setEnabled( true);
			m_commitButton.setRolloverEnabled( true);
			m_discardButton.setEnabled( true);
			m_discardButton.setRolloverEnabled( true);
		} // if ( bDirty)
		else
		{
			m_commitButton.setEnabled( false);
			m_discardButton.setEnabled( false);
		} // else

        // Properties is one button, but it carries a different command per node type: types 1 and
        // 2 share the queue command, while 3, 4, 5, 18 and 19 each set their own.
        switch ( nodeType)
        {
            case 1:
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_QUEUE_PROPERTIES);
				m_propertyButton.setEnabled( true);
				m_propertyButton.setRolloverEnabled( true);
				m_newButton.setEnabled( false);
                break;

            case 2:
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_QUEUE_PROPERTIES);
				m_propertyButton.setEnabled( true);
				m_propertyButton.setRolloverEnabled( true);
				m_newButton.setEnabled( false);
                break;

            case 3:
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_ROSTER_PROPERTIES);
				m_propertyButton.setEnabled( true);
				m_propertyButton.setRolloverEnabled( true);
				m_newButton.setEnabled( false);
                break;

            case 4:
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES);
				m_propertyButton.setEnabled( true);
				m_propertyButton.setRolloverEnabled( true);
				m_newButton.setEnabled( false);
                break;

            case 5:
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES);
				m_propertyButton.setEnabled( true);
				m_propertyButton.setRolloverEnabled( true);
				m_newButton.setEnabled( false);
                break;

            case 16:
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( false);
                break;

			case 17:
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( false);
                break;

            case 18:
            	serviceNode = (VWConfigVWServiceNode)bNode;
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_SYSTEM_PROPERTIES);
				// With zero active regions, Properties is disabled even though its command has
				// been set.
				if ( serviceNode.activeRegionCount() > 0 )
				{
					m_propertyButton.setEnabled( true);
					m_propertyButton.setRolloverEnabled( true);
				} // if ( serviceNode.activeRegionCount() > 0 )
				else
				{
					m_propertyButton.setEnabled( false);
				} // else
				m_newButton.setEnabled( false);
                break;

            case 19:
				m_propertyButton.setActionCommand( VWConfigActionCommand.ACMD_REGION_PROPERTIES);
                regionNode = (VWConfigRegionNode)bNode;
                // A region with a session has logoff available, and Properties is enabled only if
                // the region is initialized. A region without one has only logon available, and
                // Properties is disabled.
                if ( regionNode.getSession() != null)
                {
                	if ( regionNode.isRegionInitialized() )
                		m_propertyButton.setEnabled( true);
					else
	                	m_propertyButton.setEnabled( false);
                	m_propertyButton.setRolloverEnabled( true);
                	m_logonButton.setEnabled( false);
                	m_logoffButton.setEnabled( true);
                	m_logoffButton.setRolloverEnabled( true);
                }
                else
                {
                	m_propertyButton.setEnabled( false);
                	m_logonButton.setEnabled( true);
                	m_logonButton.setRolloverEnabled( true);
                	m_logoffButton.setEnabled( false);
                }
				m_newButton.setEnabled( false);
                break;

            case 20:
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( false);
                break;

            case 21:
            	// Types 21 and 22 both set the new-queue command, but only type 21 enables New.
            	m_newButton.setActionCommand( VWConfigActionCommand.ACMD_NEW_QUEUE);
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( true);
				m_newButton.setRolloverEnabled( true);
                break;

            case 22:
            	m_newButton.setActionCommand( VWConfigActionCommand.ACMD_NEW_QUEUE);
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( false);
                break;

            case 23:
            	m_newButton.setActionCommand( VWConfigActionCommand.ACMD_NEW_ROSTER);
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( true);
				m_newButton.setRolloverEnabled( true);
                break;

            case 24:
            	m_newButton.setActionCommand( VWConfigActionCommand.ACMD_NEW_EVENTLOG);
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( true);
				m_newButton.setRolloverEnabled( true);
                break;

            case 25:
            	m_newButton.setActionCommand( VWConfigActionCommand.ACMD_NEW_COMPONENT);
				m_propertyButton.setEnabled( false);
				m_newButton.setEnabled( true);
				m_newButton.setRolloverEnabled( true);
                break;

            default:
            	break;
        } // switch ( nodeType)
    }

    /**
     * Up changes only when the event reports a focus change. It is enabled when the node has a
     * parent and disabled at the top of the tree. setToolBar runs for every event, so aNode must
     * not be null.
     */
    public void configActionPerformed( VWConfigActionEvent evt)
	{
		VWConfigBaseNode aNode = evt.getBaseNode();

        if ( evt.changedFocus() )
        {
            if ( null != aNode.getParent() )
            {
				m_upButton.setEnabled( true);
				m_upButton.setRolloverEnabled( true);
            }
            else
			{
				m_upButton.setEnabled( false);
			} // else
        } // if ( evt.changedFocus() )

		setToolBar( aNode);
    }

	/**
	 * Status type 2 rechecks the dirty flag of the tree's root node. Any other type enables Commit
	 * and Discard unconditionally. The dirty check uses the root here, while setToolBar uses the
	 * region ancestor or the node itself.
	 */
	public void configStatusChanged( VWConfigStatusEvent evt)
	{
		VWConfigBaseNode baseNode = evt.getBaseNode();

		try
		{
			int statusType = evt.getType();

			if ( statusType == 2 )
			{
				// A null node or a root that is not a VWConfigRootNode throws inside the try. It
				// is logged and the buttons keep their state.
				VWConfigRootNode rootNode = (VWConfigRootNode)baseNode.getRoot();
				if ( rootNode.isDirty() )
				{
					m_commitButton.setEnabled( true);
					m_commitButton.setRolloverEnabled( true);
					m_discardButton.setEnabled( true);
					m_discardButton.setRolloverEnabled( true);
				} // if ( rootNode.isDirty() )
				else
				{
					m_commitButton.setEnabled( false);
					m_discardButton.setEnabled( false);
				} // else
			}
			else
			{
				m_commitButton.setEnabled( true);
				m_commitButton.setRolloverEnabled( true);
				m_discardButton.setEnabled( true);
				m_discardButton.setRolloverEnabled( true);
			} // else
		} // try
		catch (Exception ex)
		{
			VWDebug.logException( ex);
		} // catch ( Exception ex )
	}

    // Resource cleanup..
    protected void releaseResources()
    {
    	// A null listener also means the bar was already released, so a second call does nothing.
    	if ( null == m_listener )
    	{
			return;
    	} // if ( null == m_listener )
    	
		// Each button drops the shared listener and its field is nulled. Fields that were never
		// assigned are skipped by the null checks.
		if ( null != m_actionButton )
		{
			m_actionButton.removeActionListener( m_listener);
			m_actionButton = null;
		} // if ( null != m_actionButton )

		if ( null != m_viewButton )
		{
			m_viewButton.removeActionListener( m_listener);
			m_viewButton = null;
		} // if ( null != m_viewButton )

		if ( null != m_logonButton )
		{
			m_logonButton.removeActionListener( m_listener);
			m_logonButton = null;
		} // if ( null != m_logonButton )

		if ( null != m_logoffButton )
		{
			m_logoffButton.removeActionListener( m_listener);
			m_logoffButton = null;
		} // if ( null != m_logoffButton )

		if ( null != m_commitButton )
		{
			m_commitButton.removeActionListener( m_listener);
			m_commitButton = null;
		} // if ( null != m_commitButton )

		if ( null != m_discardButton )
		{
			m_discardButton.removeActionListener( m_listener);
			m_discardButton = null;
		} // if ( null != m_discardButton )

		if ( null != m_refreshButton )
		{
			m_refreshButton.removeActionListener( m_listener);
			m_refreshButton = null;
		} // if ( null != m_refreshButton )

		if ( null != m_propertyButton )
		{
			m_propertyButton.removeActionListener( m_listener);
			m_propertyButton = null;
		} // if ( null != m_propertyButton )

		if ( null != m_newButton )
		{
			m_newButton.removeActionListener( m_listener);
			m_newButton = null;
		} // if ( null != m_newButton )

		if ( null != m_iconViewButton )
		{
			m_iconViewButton.removeActionListener( m_listener);
			m_iconViewButton = null;
		} // if ( null != m_iconViewButton )

		if ( null != m_propertyViewButton )
		{
			m_propertyViewButton.removeActionListener( m_listener);
			m_propertyViewButton = null;
		} // if ( null != m_propertyViewButton )

		if ( null != m_upButton )
		{
			m_upButton.removeActionListener( m_listener);
			m_upButton = null;
		} // if ( null != m_upButton )

		if ( null != m_helpButton )
		{
			m_helpButton.removeActionListener( m_listener);
			m_helpButton = null;
		} // if ( null != m_helpButton )

		// Clearing the listener turns any later call into a no-op. The button components are then
		// removed from the bar.
		m_listener = null;
		this.removeAll();
    }
}
