/*
 * Builds a Swing popup menu whose items depend on an integer menu ID chosen at construction, and
 * lets callers enable, disable or check those items to match the state of a configuration node.
 * The constructor's switch picks one item layout per ID, gives each item a label and an action
 * command from VWConfigActionCommand, and attaches one shared ActionListener to all of them. The
 * public item fields are set only for the layout that was built, so each set*Menus method must be
 * called only on a menu built with the matching ID. releaseResources detaches the listener, drops
 * every item and empties the popup, and the menu is not meant to be used after it.
 */
package filenet.vw.toolkit.admin;

import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup whose contents are fixed once by the constructor; later calls only change the enabled or
 * selected state of items that layout created.
 */
public class VWConfigContextMenu extends JPopupMenu
{
	// menu ID
	
	public static final int	CONTEXT_MENU_ROOT					=	0;

	/**
	 * Each ID constant selects one branch of the constructor's switch, and the value itself
	 * carries no meaning beyond that choice.
	 */
	public static final int	CONTEXT_MENU_SYSTEM					=	1;

	public static final int	CONTEXT_MENU_REGION					=	2;

	public static final int	CONTEXT_MENU_SERVER					=	3;	

	public static final int	CONTEXT_MENU_LOGON					=	4;

	public static final int	CONTEXT_MENU_WORK_QUEUEFOLDER		=	5;

	public static final int	CONTEXT_MENU_USER_QUEUEFOLDER		=	6;

	public static final int	CONTEXT_MENU_ROSTERFOLDER			=	7;

	public static final int	CONTEXT_MENU_EVENTLOGFOLDER			=	8;

	public static final int	CONTEXT_MENU_QUEUE					=	9;

	public static final int	CONTEXT_MENU_ROSTER					=	10;

	public static final int	CONTEXT_MENU_EVENTLOG				=	11;

	public static final int	CONTEXT_MENU_FOLDER					=	12;

	public static final int	CONTEXT_MENU_HELP					=	13;

	public static final int	CONTEXT_MENU_ACTION					=	14;

	public static final int	CONTEXT_MENU_VIEW					=	15;

	public static final int	CONTEXT_MENU_QUEUE_SECURITY			=	16;
	
	public static final int	CONTEXT_MENU_ROSTER_SECURITY		=	17;

	public static final int	CONTEXT_MENU_COMP_QUEUEFOLDER		=	18;
	
	public static final int	CONTEXT_MENU_COMPONENT				=	19;
	
	public static final int CONTEXT_MENU_EXPORT_WIZARD			= 	20;
	
	/**
	 * No constructor case matches this value, so a menu built with it has no items; the same holds
	 * for any integer outside the handled IDs.
	 */
	public static final int CONTEXT_MENU_IMPORT_WIZARD			= 	21;
	
	// menu item	

	public JMenuItem	m_clearIR			=	null;

	/**
	 * Set only for the root, system and region layouts; setRootMenus, setSystemMenus and
	 * setRegionMenus dereference it without a null check.
	 */
	public JMenuItem	m_commit			=	null;	
	
	public JMenuItem	m_discard			= 	null;

	public JMenuItem	m_emptyAllIR		= 	null;

	public JMenuItem	m_export			=	null;
    
    public JMenuItem    m_exportCW          =   null;

    public JMenuItem    m_exportWizard      =   null;

    public JMenuItem    m_help              =   null;

	public JMenuItem	m_import            =   null;

	public JMenuItem	m_initIR			=	null;
	
	public JMenuItem	m_publishToUDDI		=	null;
	
	public JMenuItem	m_logoff			=	null;

	public JMenuItem	m_logon				=	null;

	public JMenuItem	m_logOpt			=	null;

	public JMenuItem	m_new				=	null;

	public JMenuItem	m_prop				=	null;

	public JMenuItem	m_register			=	null;	

	public JMenuItem	m_removeDB			=	null;	
	
	public JMenuItem	m_sysProp			=	null;
	
	/**
	 * Filled by both the queue-security and the roster-security layouts, so which dialog it stands
	 * for depends on the ID the menu was built with.
	 */
	public JMenuItem    m_securityQ         =   null;
	
	public JMenuItem    m_securityP         =   null;
	
	public JMenuItem    m_securityC         =   null;
	
	public JMenuItem    m_securityQP        =   null;
	
	public JMenuItem    m_securityQC        =   null;
	
	/**
	 * Holds a JCheckBoxMenuItem from the view layout; the field is typed as JMenuItem, but
	 * setSelected from AbstractButton still sets its check mark.
	 */
	public JMenuItem	m_scopePaneItem		=	null;

	public JMenuItem	m_statusPaneItem	=	null;
	
	// user data
	
	private VWSessionInfo			m_sessionInfo	=	null;

	/**
	 * Kept so releaseResources can remove the exact listener the constructor attached to each
	 * item.
	 */
	private ActionListener          m_listener      =   null;
	
	/**
	  Constructors.
	  @param sessionInfo VWSessionInfo
	  @param menuID int
	  @param listener menu listener
	 */
	public VWConfigContextMenu( VWSessionInfo sessionInfo, int menuID, ActionListener listener )
	{	
		// Starts with an empty popup; every item comes from the switch below, so a menu ID without
		// a case stays empty.
		super();
		
		// Only setRegionMenus reads the session, to check isWorkPlaceWebApp before touching the
		// export item.
		m_sessionInfo = sessionInfo;
		
		m_listener = listener;
		
		// create the selected menu
		
		switch ( menuID )			
		{
			case CONTEXT_MENU_ROOT:
						
				// add returns the item it appended, so the field both holds the item and fixes its
				// position in the popup; the label text and the action command are the same
				// constant, and the listener sees that command.
				m_commit = add( new JMenuItem( VWConfigActionCommand.ACMD_COMMIT ) );				
				m_commit.setActionCommand( VWConfigActionCommand.ACMD_COMMIT );
				m_commit.addActionListener( listener );
				
				m_discard = add( new JMenuItem( VWConfigActionCommand.ACMD_DISCARD ) );																
				m_discard.setActionCommand( VWConfigActionCommand.ACMD_DISCARD );
				m_discard.addActionListener( listener );
					
				// add separator line
				
				addSeparator();
	
				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
				m_help.addActionListener( listener );				
				
				break;

			case CONTEXT_MENU_SYSTEM:
				
				// The system layout orders items as commit and discard, the two region-wide
				// removal actions, properties, then help, with separators between the groups.
				m_commit = add( new JMenuItem( VWConfigActionCommand.ACMD_COMMIT ) );				
				m_commit.setActionCommand( VWConfigActionCommand.ACMD_COMMIT );
				m_commit.addActionListener( listener );
				
				m_discard = add( new JMenuItem( VWConfigActionCommand.ACMD_DISCARD ) );																
				m_discard.setActionCommand( VWConfigActionCommand.ACMD_DISCARD );
				m_discard.addActionListener( listener );
				
				addSeparator();				
				
				// Enabled or disabled later by setSystemMenus according to the number of active
				// regions.
				m_removeDB = add( new JMenuItem( VWConfigActionCommand.ACMD_REMOVE_WORKFLOW_DATABASE ) );				
				m_removeDB.setActionCommand( VWConfigActionCommand.ACMD_REMOVE_WORKFLOW_DATABASE );
				m_removeDB.addActionListener( listener );				
				
				m_emptyAllIR = add( new JMenuItem( VWConfigActionCommand.ACMD_REMOVE_ALL_REGIONS ) );				
				m_emptyAllIR.setActionCommand( VWConfigActionCommand.ACMD_REMOVE_ALL_REGIONS );
				m_emptyAllIR.addActionListener( listener );					
				
				// add separator line
				
				addSeparator();
				
				// The label is the generic properties text shared with other layouts, but the
				// command is the system-specific one, so the listener tells the properties dialogs
				// apart by command, not by label.
				m_sysProp = add( new JMenuItem( VWConfigActionCommand.ACMD_PROPERTIES ) );
				m_sysProp.setActionCommand( VWConfigActionCommand.ACMD_SYSTEM_PROPERTIES );
				m_sysProp.addActionListener( listener );						
				
				// add separator line
				
				addSeparator();	
	
				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
				m_help.addActionListener( listener );
				
				break;

			case CONTEXT_MENU_REGION:
				
				m_commit = add( new JMenuItem( VWConfigActionCommand.ACMD_COMMIT ) );				
				m_commit.setActionCommand( VWConfigActionCommand.ACMD_COMMIT );
				m_commit.addActionListener( listener );
				
				m_discard = add( new JMenuItem( VWConfigActionCommand.ACMD_DISCARD ) );																
				m_discard.setActionCommand( VWConfigActionCommand.ACMD_DISCARD );
				m_discard.addActionListener( listener );
				
				// Region items stay enabled after construction, as all new Swing menu items are,
				// until setRegionMenus disables them for an uninitialized region.
				m_initIR = add( new JMenuItem( VWConfigActionCommand.ACMD_INITIALIZE_REGION ) );	
				m_initIR.setActionCommand( VWConfigActionCommand.ACMD_INITIALIZE_REGION );
				m_initIR.addActionListener( listener );
											
				m_clearIR = add( new JMenuItem( VWConfigActionCommand.ACMD_REMOVE_REGION ) );				
				m_clearIR.setActionCommand( VWConfigActionCommand.ACMD_REMOVE_REGION );
				m_clearIR.addActionListener( listener );
		
				// add separator line
				
				addSeparator();									

				// The visible label is passed through VWResource.s_ellipse while the action
				// command keeps the raw constant, so the listener must compare against the
				// unformatted constant.
				m_export = add( new JMenuItem( VWResource.s_ellipse.toString(VWConfigActionCommand.ACMD_EXPORT) ) );	
				m_export.setActionCommand( VWConfigActionCommand.ACMD_EXPORT );
				m_export.addActionListener( listener );
				
				m_import = add( new JMenuItem( VWResource.s_ellipse.toString(VWConfigActionCommand.ACMD_IMPORT) ) );	
				m_import.setActionCommand( VWConfigActionCommand.ACMD_IMPORT );
				m_import.addActionListener( listener );
				
				// add separator line
				
				addSeparator();						
				
				m_publishToUDDI = add( new JMenuItem( VWResource.s_ellipse.toString(VWConfigActionCommand.ACMD_PUBLISH_UDDI) ) );	
				m_publishToUDDI.setActionCommand( VWConfigActionCommand.ACMD_PUBLISH_UDDI );
				m_publishToUDDI.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		
				
				// Logoff appears only in the region layout; the logon layout builds a separate
				// menu with m_logon.
				m_logoff = add( new JMenuItem( VWConfigActionCommand.ACMD_LOGOFF ) );				
				m_logoff.setActionCommand( VWConfigActionCommand.ACMD_LOGOFF );
				m_logoff.addActionListener( listener );				
				
				// add separator line
				
				addSeparator();							

				// Same shared label as the other properties items, with a region-specific command
				// that the listener uses to pick the dialog.
				m_prop = add( new JMenuItem( VWConfigActionCommand.ACMD_PROPERTIES ) );
				m_prop.setActionCommand( VWConfigActionCommand.ACMD_REGION_PROPERTIES );
				m_prop.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
				m_help.addActionListener( listener );
                
                		
				break;
			
			// The component layout has just a properties item and help, and no commit or discard,
			// so setRootMenus and the other state setters must not be called on it.
			case CONTEXT_MENU_COMPONENT:
				
				m_prop = add( new JMenuItem( VWConfigActionCommand.ACMD_PROPERTIES ) );
				m_prop.setActionCommand( VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES );
				m_prop.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );
				
				break;
				
			case CONTEXT_MENU_LOGON:				
			
				m_logon = add( new JMenuItem( VWConfigActionCommand.ACMD_LOGON ) );				
				m_logon.setActionCommand( VWConfigActionCommand.ACMD_LOGON );
				m_logon.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );
				
				break;

			case CONTEXT_MENU_WORK_QUEUEFOLDER:	
				
				// The listener is attached before the command is set, which is harmless because a
				// JMenuItem reads its action command when it fires, not when the listener is
				// added.
				m_new = add( new JMenuItem( VWConfigActionCommand.ACMD_NEW ) );
				m_new.addActionListener( listener );
				
				m_new.setActionCommand( VWConfigActionCommand.ACMD_NEW_QUEUE );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );
				
				break;

			case CONTEXT_MENU_USER_QUEUEFOLDER:		
				
				// The user queue folder layout has only help, with no new-item entry and no
				// separator.
				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );
		         
				break;

			case CONTEXT_MENU_ROSTERFOLDER:		
				 
				// All three folder layouts that create objects share the generic new label and
				// differ only in their action command, here the roster one.
				m_new = add( new JMenuItem( VWConfigActionCommand.ACMD_NEW ) );
				m_new.setActionCommand( VWConfigActionCommand.ACMD_NEW_ROSTER );				
				m_new.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );		         
				
				break;

			case CONTEXT_MENU_EVENTLOGFOLDER:		
				 
				m_new = add( new JMenuItem( VWConfigActionCommand.ACMD_NEW ) );
				
				// Event log folders use the event-log variant of the new command under the same
				// label.
				m_new.setActionCommand( VWConfigActionCommand.ACMD_NEW_EVENTLOG );				
				m_new.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );				
				
				break;

			case CONTEXT_MENU_QUEUE:		
				
				m_prop = add( new JMenuItem( VWConfigActionCommand.ACMD_PROPERTIES ) );
				// Queue, roster and event log layouts each pair the shared properties label with
				// their own properties command, followed by help.
				m_prop.setActionCommand( VWConfigActionCommand.ACMD_QUEUE_PROPERTIES );
				m_prop.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );		 
				
				break;

			case CONTEXT_MENU_ROSTER:	
				
				m_prop = add( new JMenuItem( VWConfigActionCommand.ACMD_PROPERTIES ) );
				m_prop.setActionCommand( VWConfigActionCommand.ACMD_ROSTER_PROPERTIES );
				m_prop.addActionListener( listener );

				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );
		         
				break;

			case CONTEXT_MENU_EVENTLOG:	
				
				m_prop = add( new JMenuItem( VWConfigActionCommand.ACMD_PROPERTIES ) );
				m_prop.setActionCommand( VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES );
				m_prop.addActionListener( listener );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );		        
				
				break;
				
			case CONTEXT_MENU_FOLDER:
			 
				// The folder, help and action layouts are identical, each a single help item with
				// no separator.
				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
			    m_help.addActionListener( listener );

				break;

			case CONTEXT_MENU_HELP:
			 
				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
			    m_help.addActionListener( listener );

				break;

			case CONTEXT_MENU_ACTION:
			 
				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
			    m_help.addActionListener( listener );

				break;

			case CONTEXT_MENU_VIEW:	
				
				// Both view items are check boxes whose selected state is set from outside through
				// setViewMenus, not kept by this class.
				m_scopePaneItem = add(  new JCheckBoxMenuItem( VWConfigActionCommand.ACMD_SCOPE_PANE ) );
				m_scopePaneItem.setActionCommand( VWConfigActionCommand.ACMD_SCOPE_PANE );
				m_scopePaneItem.addActionListener( listener );
		         
			    m_statusPaneItem = add( new JCheckBoxMenuItem (VWConfigActionCommand.ACMD_PENDING_CHANGES )  );
			    m_statusPaneItem.setActionCommand( VWConfigActionCommand.ACMD_PENDING_CHANGES );				
			    m_statusPaneItem.addActionListener( listener );;
			    				
				break;	
				
			case CONTEXT_MENU_QUEUE_SECURITY:		

                // Queue security offers three security commands; the roster layout below reuses
                // m_securityQ for its first item and adds C and QC variants instead of P and QP.
                m_securityQ = add( new JMenuItem( VWConfigActionCommand.ACMD_SECURITY_Q ) );
                m_securityQ.setActionCommand( VWConfigActionCommand.ACMD_SECURITY_Q );
                m_securityQ.addActionListener( listener );
            
                m_securityP = add( new JMenuItem( VWConfigActionCommand.ACMD_SECURITY_P ) );
                m_securityP.setActionCommand( VWConfigActionCommand.ACMD_SECURITY_P );
                m_securityP.addActionListener( listener );

               m_securityQP = add( new JMenuItem( VWConfigActionCommand.ACMD_SECURITY_QP ) );
               m_securityQP.setActionCommand( VWConfigActionCommand.ACMD_SECURITY_QP );
               m_securityQP.addActionListener( listener );
                
				break;	

			case CONTEXT_MENU_ROSTER_SECURITY:		

                m_securityQ = add( new JMenuItem( VWConfigActionCommand.ACMD_SECURITY_Q ) );
                m_securityQ.setActionCommand( VWConfigActionCommand.ACMD_SECURITY_Q );
                m_securityQ.addActionListener( listener );
            
                m_securityC = add( new JMenuItem( VWConfigActionCommand.ACMD_SECURITY_C ) );
                m_securityC.setActionCommand( VWConfigActionCommand.ACMD_SECURITY_C );
                m_securityC.addActionListener( listener );

                m_securityQC = add( new JMenuItem( VWConfigActionCommand.ACMD_SECURITY_QC ) );
                m_securityQC.setActionCommand( VWConfigActionCommand.ACMD_SECURITY_QC );
               	m_securityQC.addActionListener( listener );
                
				break;	
				
			case CONTEXT_MENU_COMP_QUEUEFOLDER:	
				
				// The component queue folder layout has two actions before help, a new-component
				// item and a registration item, each with its own command.
				m_new = add( new JMenuItem( VWConfigActionCommand.ACMD_NEW ) );
				m_new.addActionListener( listener );				
				m_new.setActionCommand( VWConfigActionCommand.ACMD_NEW_COMPONENT );
				
				m_register = add( new JMenuItem( VWConfigActionCommand.ACMD_COMPONENT_REGISTRATION ) );
				m_register.addActionListener( listener );				
				m_register.setActionCommand( VWConfigActionCommand.ACMD_COMPONENT_REGISTRATION );
				
				// add separator line
				
				addSeparator();		

				m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );				
				m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
		        m_help.addActionListener( listener );
					
				break;
	
			case CONTEXT_MENU_EXPORT_WIZARD:
                
                // Only the export wizard layout creates m_exportWizard; no layout creates a
                // matching import wizard item.
                m_exportWizard = add( new JMenuItem( VWConfigActionCommand.ACMD_EXPORT_WIZARD ) );
                m_exportWizard.setActionCommand( VWConfigActionCommand.ACMD_EXPORT_WIZARD );
                m_exportWizard.addActionListener( listener );
                
                // add separator line
                
                addSeparator();     

                m_help = add( new JMenuItem( VWConfigActionCommand.ACMD_HELP ) );
                m_help.setActionCommand( VWConfigActionCommand.ACMD_HELP );
                m_help.addActionListener( listener );
	
        // The switch has no default branch, so unmatched IDs fall through and leave the popup
        // empty.
        break;
		}		
	
	}
	
	/**
	 * sets menu options
	 * 
	 * @param rootNode
	 */
	public void setRootMenus( VWConfigRootNode rootNode )
	{
		// Commit and discard are enabled exactly when the root node reports unsaved changes, so
		// after a commit or discard clears the dirty flag, a fresh call disables both.
		if ( rootNode.isDirty() )
		{
			m_commit.setEnabled(true);
			m_discard.setEnabled(true);
		}
		else
		{
			m_commit.setEnabled(false);
			m_discard.setEnabled(false);
		}
	}
	
	/**
	 * sets menu options
	 * 
	 * @param serviceNode
	 */
	public void setSystemMenus( VWConfigVWServiceNode serviceNode )
	{
		// Commit and discard follow the service node's dirty flag, as in setRootMenus.
		if ( serviceNode.isDirty() )
		{
			m_commit.setEnabled(true);
			m_discard.setEnabled(true);
		}
		else
		{
			m_commit.setEnabled(false);
			m_discard.setEnabled(false);
		}
		
		// The removal and properties items need at least one active region; with m_numRegionActive
		// at 0 all three are disabled, and with 1 or more all three are enabled.
		if ( serviceNode.m_numRegionActive > 0 )
		{
			m_removeDB.setEnabled( true );
			m_emptyAllIR.setEnabled( true );
			m_sysProp.setEnabled( true );
		}
		else
		{
			m_removeDB.setEnabled( false );
			m_emptyAllIR.setEnabled( false );
			m_sysProp.setEnabled( false );
		}		
	}	
	
	/**
	 * sets menu options
	 * 
	 * @param regionNode
	 */
	public void setRegionMenus( VWConfigRegionNode regionNode )
	{
		// Assigned only in the initialized branch, where it is needed to reach the root of the
		// tree.
		VWConfigRootNode 	rootNode = null;
		
		// An uninitialized region gets every action disabled except initialize, remove, logoff and
		// help, which keep their default enabled state.
		if ( !regionNode.isRegionInitialized() )
		{	
			m_commit.setEnabled(false);
			
			m_discard.setEnabled(false);
			
			// region is not initialized yet, disable its region actions
			m_export.setEnabled( false );
			m_import.setEnabled( false );	
			m_publishToUDDI.setEnabled( false );
			
	        // The null check comes first, so the session is queried only when the item exists.
	        if ( m_exportCW != null && m_sessionInfo.isWorkPlaceWebApp() )
	            m_exportCW.setEnabled( false );
			
			m_prop.setEnabled( false );
			
		}
		else
		{
			// For an initialized region, commit and discard follow the dirty flag, while export,
			// import, publish and properties keep the state they were built with, which is enabled
			// for a new menu.
			if ( regionNode.isDirty() )
			{
				m_commit.setEnabled(true);
				m_discard.setEnabled(true);
			}
			else
			{
				m_commit.setEnabled(false);
				m_discard.setEnabled(false);
			}
				
			// The cast assumes the tree root of a region node is always a VWConfigRootNode, and
			// throws ClassCastException if it is not.
			rootNode = (VWConfigRootNode)regionNode.getRoot();
			
	        // Called on each refresh of an initialized region menu, and its result is not used
	        // here.
	        rootNode.getAllRegions(true);
		}
	}
	
	/**
	 * sets menu options
	 * 
	 * @param bViewScope view scope pane
	 * @param bViewChange view changes pane
	 */
	public void setViewMenus( boolean bViewScope, boolean bViewChange )
	{		
		// Copies both flags onto the check boxes, so this must be called only on a menu built with
		// the view ID, where both fields are set.
		if ( bViewScope )
			m_scopePaneItem.setSelected( true );
		else
			m_scopePaneItem.setSelected( false );
		
		if ( bViewChange )
			m_statusPaneItem.setSelected( true );
		else
			m_statusPaneItem.setSelected( false );
	}
	
	/**
	 * Tears the menu down; after this every item field is null, so any set*Menus call would throw
	 * a NullPointerException.
	 */
	public void releaseResources()
	{
		if ( m_clearIR != null )
		{
			// Each block removes the shared listener from one item, clears that item's child
			// components and drops the reference, and it is skipped when the current layout never
			// created that item.
			m_clearIR.removeActionListener( m_listener );
			m_clearIR.removeAll();
			m_clearIR = null;
		}
		
		if ( m_commit != null )
		{
			m_commit.removeActionListener( m_listener );
			m_commit.removeAll();
			m_commit=null;
		}		
			
		if ( m_discard != null )
		{
			m_discard.removeActionListener( m_listener );
			m_discard.removeAll();
			m_discard=null;
		}

		if ( m_emptyAllIR != null )
		{
			m_emptyAllIR.removeActionListener( m_listener );
			m_emptyAllIR.removeAll();
			m_emptyAllIR=null;
		}

		if ( m_export != null )
		{
			m_export.removeActionListener( m_listener );
			m_export.removeAll();
			m_export=null;
		}

        // Checked for null the same way as every other item, so this block is skipped whenever the
        // item was never created.
        if ( m_exportCW != null )
        {
            m_exportCW.removeActionListener( m_listener );
            m_exportCW.removeAll();
            m_exportCW=null;
        }

        if ( m_exportWizard != null )
        {
            m_exportWizard.removeActionListener( m_listener );
            m_exportWizard.removeAll();
            m_exportWizard=null;
        }
		
		if ( m_help != null )
		{
			m_help.removeActionListener( m_listener );
			m_help.removeAll();
			m_help=null;
		}

		if ( m_import != null )
		{
			m_import.removeActionListener( m_listener );
			m_import.removeAll();
			m_import=null;
		}

		if ( m_initIR != null )
		{
			m_initIR.removeActionListener( m_listener );
			m_initIR.removeAll();
			m_initIR=null;
		}

		if ( m_publishToUDDI != null )
		{
			m_publishToUDDI.removeActionListener( m_listener );
			m_publishToUDDI.removeAll();
			m_publishToUDDI=null;
		}

		if ( m_logoff != null )
		{
			m_logoff.removeActionListener( m_listener );
			m_logoff.removeAll();
			m_logoff=null;
		}
	
		if ( m_logon != null )
		{
			m_logon.removeActionListener( m_listener );
			m_logon.removeAll();
			m_logon=null;
		}

		// Handled like every other item field, and skipped when the field holds no item.
		if ( m_logOpt != null )
		{
			m_logOpt.removeActionListener( m_listener );
			m_logOpt.removeAll();
			m_logOpt=null;
		}

		if ( m_new != null )
		{
			m_new.removeActionListener( m_listener );
			m_new.removeAll();
			m_new=null;
		}

		if ( m_prop != null )
		{
			m_prop.removeActionListener( m_listener );
			m_prop.removeAll();
			m_prop=null;
		}

		if ( m_register != null )
		{
			m_register.removeActionListener( m_listener );
			m_register.removeAll();
			m_register=null;
		}

		if ( m_removeDB != null )
		{
			m_removeDB.removeActionListener( m_listener );
			m_removeDB.removeAll();
			m_removeDB=null;
		}

		if ( m_sysProp != null )
		{
			m_sysProp.removeActionListener( m_listener );
			m_sysProp.removeAll();
			m_sysProp=null;
		}
		
		if ( m_securityQ != null )
		{
			m_securityQ.removeActionListener( m_listener );
			m_securityQ.removeAll();
			m_securityQ=null;
		}
	   
		if ( m_securityP != null )
		{
			m_securityP.removeActionListener( m_listener );
			m_securityP.removeAll();
			m_securityP=null;
		}
	   
		if ( m_securityC != null )
		{
			m_securityC.removeActionListener( m_listener );
			m_securityC.removeAll();
			m_securityC=null;
		}
	   
		if ( m_securityQP != null )
		{
			m_securityQP.removeActionListener( m_listener );
			m_securityQP.removeAll();
			m_securityQP=null;
		}
	   
		if ( m_securityQC != null )
		{
			m_securityQC.removeActionListener( m_listener );
			m_securityQC.removeAll();
			m_securityQC=null;
		}
		
		if ( m_scopePaneItem != null )
		{
			m_scopePaneItem.removeActionListener( m_listener );
			m_scopePaneItem.removeAll();
			m_scopePaneItem=null;
		}

		if ( m_statusPaneItem != null )
		{
			m_statusPaneItem.removeActionListener( m_listener );
			m_statusPaneItem.removeAll();
			m_statusPaneItem=null;
		}

		// The session and listener are cleared only after every item has been detached, because
		// each removeActionListener call above needs m_listener still set to find the registered
		// listener.
		m_sessionInfo	=	null;

		m_listener      =   null;
		
		// Finally empties the popup itself, removing the items and separators the constructor
		// added.
		removeAll();
	}

}
