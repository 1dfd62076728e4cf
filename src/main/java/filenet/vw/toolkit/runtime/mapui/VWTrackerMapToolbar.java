package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.design.mapui.VWMapListCellRenderer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 *  Tool bar for use with the Workflow Map panel.
 */
public class VWTrackerMapToolbar extends VWBaseMapToolbar
{
    /**
     * Constructor.
     * @param trackerWorkflowPane - the associated VWTrackerWorkflowPane.
     */
	public VWTrackerMapToolbar( VWTrackerWorkflowPane trackerWorkflowPane )
	{
		super( trackerWorkflowPane );
		
		m_workflowPane = trackerWorkflowPane;
	}
	
	/**
	 * Initialize the tool bar with the map combo box and the parent map button.
	 */
	public void init()
	{
		// 17 is 0x11: the map combo box plus the parent map button.
		init( 17 );
	}
	
	/**
	 * Initialize the tool bar; populate and set its initial state.
	 * Flags: 1 map combo box, 2 create submap button, 4 delete submap button,
	 * 8 previous/next map buttons, 0x10 parent map button.
	 */
	protected void init( int flags )
	{
		try
		{		
			boolean bFirstGroup = true;
			m_flags = flags;
			
			// Set layout as horizontal box.
			setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
			
			// Build the map select combo box.
			if( (flags & 0x19) != 0 )
			{
				if( (flags & 1) != 0 )
				{
					m_mapCombo = new JComboBox();
					m_mapCombo.addItemListener( this );
					add( m_mapCombo );
					
					if( (flags & 8) != 0 )
					{
						m_previousMapButton = VWImageLoader.createToolBarButton( "up.gif", VWResource.s_previousMap, false );
						m_previousMapButton.addActionListener( this );
						add( m_previousMapButton );
		        			
						m_nextMapButton = VWImageLoader.createToolBarButton( "down.gif", VWResource.s_nextMap, false );
						m_nextMapButton.addActionListener( this );
						add( m_nextMapButton );
					}
					
					if( (flags & 0x10) != 0 )
					{
						m_parentMapButton = VWImageLoader.createToolBarButton( "parent.gif", VWResource.s_callerMaps, false );
						m_parentMapButton.addActionListener( this );
						add( m_parentMapButton );
					}
				}
				
				// Set even if only flag 8 or 0x10 was given without the combo, so a separator may
				// follow nothing.
				bFirstGroup = false;
			}
			
			// Put a separator.
			if( bFirstGroup != true )
			{
				m_separator = new JLabel( VWImageLoader.createImageIcon( "tbseparator.gif" ) );
				add ( m_separator );
				
				// Set invisible if nothing to its right.
				if( (flags & 6) == 0 )
					m_separator.setVisible( false );
			}
				    		    
		 	// Create the new map button.
		    m_newMapButton = VWImageLoader.createToolBarButton( "new.gif", VWResource.s_createSubmap, false );
		    m_newMapButton.addActionListener( this );
		    add( m_newMapButton );
		    if( (flags & 2) == 0 ) m_newMapButton.setVisible( false );    
		    			    				        
		 	// Create the delete map button.
		    m_deleteMapButton = VWImageLoader.createToolBarButton( "delete.gif", VWResource.s_deleteCurrentSubmap, false );
		    m_deleteMapButton.addActionListener( this );
		    add( m_deleteMapButton );
		    if( (flags & 4) == 0 ) m_deleteMapButton.setVisible( false );
		    
		    add( Box.createHorizontalStrut( 100 ));
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	public void setRendererOnMapComboBox()
	{
		// Requires init to have been run with flag 1 first; otherwise m_mapCombo is null.
		m_mapCombo.setRenderer( new VWMapListCellRenderer(null) );
	}
	
	public void removeReferences()
	{
		super.removeReferences();
		
		return;
	}
}
