/*
 * Builds the configuration tool's menu bar: a File menu holding Exit, and a Help menu holding Help
 * Topics and About. Each item carries a command constant from VWConfigActionCommand and passes its
 * clicks to the ActionListener given to the constructor, so this class reacts to none of them
 * itself. releaseResources undoes that wiring and empties the bar.
 */
package filenet.vw.apps.config;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigActionListener;
import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class VWConfigMenuBar extends JMenuBar implements IVWConfigActionListener
{
	private Container      m_mainContainer = null;
    public JMenu           m_fileMenu = new JMenu();
    public JMenuItem       m_exitItem = new JMenuItem();
    public JMenu           m_helpMenu = new JMenu();
    public JMenuItem       m_helpTopicsItem = new JMenuItem();
    public JMenuItem       m_aboutItem = new JMenuItem();
    /**
     * The single listener shared by all three items. It must be set before initMenuBar runs,
     * because each item registers it while being built.
     */
    private ActionListener m_listener = null;

    public VWConfigMenuBar( Container parent, ActionListener listener)
	{
		m_listener = listener;
		// Runs after m_listener is assigned, so the items register the caller's listener and not
		// null.
		initMenuBar( parent);
    }

    /**
     * The menus do not change with the selected node; this only reads the event's node.
     */
    public void configActionPerformed( VWConfigActionEvent evt)
	{
		evt.getBaseNode();
    }

    private void initMenuBar( Container parent)
	{
        // An exception part way through is logged and leaves a partly built bar, holding whatever
        // menus and items were added before it.
        try
        {
            //  ************************  File menu
            m_fileMenu.setText( VWResource.File_withHK);
            // The mnemonic comes from a separate resource string, converted by stringToMnemonic,
            // so the label text and the mnemonic key are kept apart.
            m_fileMenu.setMnemonic( VWStringUtils.stringToMnemonic( VWResource.FileMenuNMonic));
            add( m_fileMenu);

			//  ************************ Exit item
            m_exitItem.setText( VWResource.Exit_withHK);
            m_exitItem.setMnemonic( VWStringUtils.stringToMnemonic( VWResource.ExitMenuNMonic));
            m_exitItem.setActionCommand( VWConfigActionCommand.ACMD_EXIT);
			m_exitItem.addActionListener( m_listener);
            m_fileMenu.add( m_exitItem);

            //  ************************ Help menu
            m_helpMenu.setText( VWResource.Help_withHK);
            m_helpMenu.setMnemonic( VWStringUtils.stringToMnemonic( VWResource.HelpMenuNMonic));
            add( m_helpMenu);

			//  ************************ Help topics item..
            m_helpTopicsItem.setText( VWResource.HelpTopics_withHK);
            m_helpTopicsItem.setMnemonic( VWStringUtils.stringToMnemonic( VWResource.HelpTopicsNMonic));
            m_helpTopicsItem.setActionCommand( VWConfigActionCommand.ACMD_HELP_TOPICS);
			m_helpTopicsItem.addActionListener( m_listener);
            m_helpMenu.add( m_helpTopicsItem);

            // About item
            m_aboutItem.setText( VWResource.AboutMenuItem_withHK);
            m_aboutItem.setMnemonic( VWStringUtils.stringToMnemonic( VWResource.AboutMenuNMonic));
            m_aboutItem.setActionCommand( VWConfigActionCommand.ACMD_ABOUT);
			m_aboutItem.addActionListener( m_listener);
            m_helpMenu.add( m_aboutItem);
        }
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

		// Each item drops the shared listener before its menu is emptied, so a detached item can
		// no longer reach the caller. Every field is nulled after it is handled.
		if ( null != m_exitItem )
		{
			m_exitItem.removeActionListener( m_listener);
			m_exitItem = null;
		} // if ( null != m_exitItem )

		if ( null != m_fileMenu )
		{
			m_fileMenu.removeAll();
			m_fileMenu = null;
		} // if ( null != m_fileMenu )

		if ( null != m_helpTopicsItem )
		{
			m_helpTopicsItem.removeActionListener( m_listener);
			m_helpTopicsItem = null;
		} // if ( null != m_helpTopicsItem )

		if ( null != m_aboutItem )
		{
			m_aboutItem.removeActionListener( m_listener);
			m_aboutItem = null;
		} // if ( null != m_aboutItem )

		if ( null != m_helpMenu )
		{
			m_helpMenu.removeAll();
			m_helpMenu = null;
		} // if ( null != m_helpMenu )

		m_listener = null;
		// Removes the two menus from the bar once their contents have been released.
		this.removeAll();
    }
}
