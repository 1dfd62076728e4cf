package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.palette.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class VWStepPaletteWindow extends VWModelessDialog implements IVWFrameInterface, ActionListener 
{
	private static final int WINDOW_WIDTH = 400;
	private static final int WINDOW_HEIGHT = 300;

	private VWAuthPropertyData m_authPropertyData = null;
	private JMenuItem m_exitMenuItem = null;

	private VWStepPalettePanel m_stepPalettePanel = null;

	/**
	 * Creates a dialog window for the Step Palette Builder
	 * 
	 * @param authPropertyData The authorization and property data
	 */
	public VWStepPaletteWindow(VWAuthPropertyData authPropertyData) 
	{
		super(authPropertyData.getMainContainer(), authPropertyData.getSessionInfo());
		m_authPropertyData = authPropertyData;

		setTitle(VWResource.s_mainWindowTitle);

		// Restores the saved location and size; when none is stored, the size comes from the
		// resource string and falls back to 400x300 if that string does not parse.
		if ( !updateWindowPosition("step_palette_location", "step_palette_size") ) 
		{
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_mainWindowDim);
			if (dim == null)
				updateWindowPosition(WINDOW_WIDTH, WINDOW_HEIGHT, 4);
			else
				updateWindowPosition(dim.width, dim.height, 4);
		}

		// Controls are built before the window listener is attached, so windowClosing always finds
		// the panel already created.
		createControls();
		addWindowListener(new VWWindowAdapter(this) );
	}

	/**
	 * Add step to the step palette
	 * 
	 * @param stepPaletteName Name of the step palette
	 * @param newStep The step object to be saved
	 * @param bReplace Flag to indicate that an existing step should be replaced
	 * @throws Exception
	 */
	public void addStepToPalette(String stepPaletteName, VWMapNode newStep, boolean bReplace) throws Exception
	{
		if (m_stepPalettePanel != null)
			m_stepPalettePanel.addStepToPalette(stepPaletteName, newStep, bReplace);
	}

	/**
	 * The user wants to exit the application, check to see if any steps
	 * have been changed wihout having been saved up to disk
	 * 
	 */
	public boolean saveChanges()
	{
		if (m_stepPalettePanel != null)
			return m_stepPalettePanel.saveChanges();
		
		return true;
	}
		
	/**
	 * Override the parent class to enable saving the window 
	 * location and size at the point the window is closed.
	 */
	public void setVisible(boolean bShow)
	{
		boolean bWasVisible = isVisible();

		// isVisible is read before the parent call, so the position is saved only on a
		// visible-to-hidden change, not on every hide call.
		super.setVisible(bShow);

		if ( bWasVisible && !bShow )
			saveWindowPosition("step_palette_location", "step_palette_size");
	}
	
	/**
	 * Perform the specific actions associated with closing this window
	 * 
	 */
	public void windowClosing(WindowEvent event) 
	{
		// Closing through the window frame passes false, while the File > Exit menu item passes
		// true.
		if (m_stepPalettePanel != null)
			m_stepPalettePanel.performExitItemAction(false);
	}

	/**
	 * Handle events occurring on the Step Palette Window
	 * 
	 */
	public void actionPerformed(ActionEvent event) 
	{
		Object source = event.getSource();
		if (source.equals(m_exitMenuItem))
		{
			if (m_stepPalettePanel != null)
				m_stepPalettePanel.performExitItemAction(true);
		}
	}
		
	/**
	 * Create the controls for the Step Palette Window
	 */
	private void createControls()
	{
		getContentPane().setLayout(new BorderLayout() );

        m_stepPalettePanel = new VWStepPalettePanel();
        m_stepPalettePanel.initialize(m_authPropertyData, this);
        getContentPane().add(m_stepPalettePanel, BorderLayout.CENTER);
		
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu(VWResource.s_menuFile_withHK);
		if (fileMenu != null)
		{
			fileMenu.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuFileNMonic) );

	   		// The returned mask is never used, so this call has no effect on the menu.
	   		Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
			m_exitMenuItem = new JMenuItem(VWResource.s_menuExit_withHK);
			if (m_exitMenuItem != null)
			{
				m_exitMenuItem.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_menuExitNMonic) );
				m_exitMenuItem.addActionListener(this);
				fileMenu.add(m_exitMenuItem);
			}

			menuBar.add(fileMenu);
		}
				
		getRootPane().setJMenuBar(menuBar);	
	}
}
