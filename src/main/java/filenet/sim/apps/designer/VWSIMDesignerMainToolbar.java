/*
 * Builds the designer's main toolbar as a row of image buttons made by VWSIMImageLoader, each
 * registered with the designer core as its action listener, so every click goes to that one
 * listener. Five DMS buttons sit in their own group and are created only when the constructor's
 * flag is true. Their enabled states are then set by updateToolbarStatus, starting from status 100
 * during construction. releaseReferences empties the toolbar, detaches the core from each button
 * and sets the button fields to null.
 */
package filenet.sim.apps.designer;

import filenet.sim.apps.designer.images.VWSIMImageLoader;
import filenet.sim.apps.designer.resources.VWSIMResource;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * Designer Toolbar Panel which contains all the toolbar item
 */
class VWSIMDesignerMainToolbar extends JToolBar
{
    protected AbstractButton m_newButton = null;
    protected AbstractButton m_openButton = null;
    protected AbstractButton m_saveButton = null;

	protected AbstractButton m_fileNETOpenButton = null;
	protected AbstractButton m_fileNETAddNewButton = null;
	protected AbstractButton m_fileNETCheckInButton = null;
	protected AbstractButton m_fileNETCancelCheckOutButton = null;
	protected AbstractButton m_fileNETSaveButton = null;
    
	protected AbstractButton m_scenarioPropertiesButton = null;
    protected AbstractButton m_validateButton = null;
    protected AbstractButton m_startSimulationButton = null;

    private VWSIMDesignerCore m_designerCore = null;

    /**
	 * Constructor which is customize Panel and initialize it
     * 
     * @param designerCore
     *            listener for the toolbar button actions
     * @param canSaveDMS
     *            whether the FileNET document buttons are added
     */
    public VWSIMDesignerMainToolbar(VWSIMDesignerCore designerCore, boolean canSaveDMS)
    {
		super();
		// The core must be stored before init runs, because addToolbarButton registers
		// m_designerCore as each button's listener; assigned later, every button would get a null
		// listener.
		m_designerCore = designerCore;
		init(canSaveDMS);
    }

	/**
	 * Changes only the DMS buttons, and only when the flag is true, since those buttons exist only
	 * in that case. Statuses 100 and 102 give the same result, with just open and add-new enabled.
	 * Status 101 enables all five. Any other status leaves the current states as they are.
	 */
	public void updateToolbarStatus(int nStatus, boolean bCanSaveToDMS)
	{
		if (bCanSaveToDMS == true)
		{
			switch (nStatus)
			{
				case 100:
					m_fileNETCancelCheckOutButton.setEnabled(false);
					m_fileNETCheckInButton.setEnabled(false);
					m_fileNETSaveButton.setEnabled(false);
					m_fileNETAddNewButton.setEnabled(true);
					m_fileNETOpenButton.setEnabled(true);
					break;
				case 101:
					m_fileNETCancelCheckOutButton.setEnabled(true);
					m_fileNETCheckInButton.setEnabled(true);
					m_fileNETSaveButton.setEnabled(true);
					m_fileNETAddNewButton.setEnabled(true);
					m_fileNETOpenButton.setEnabled(true);
					break;
				case 102:
					m_fileNETCancelCheckOutButton.setEnabled(false);
					m_fileNETCheckInButton.setEnabled(false);
					m_fileNETSaveButton.setEnabled(false);
					m_fileNETAddNewButton.setEnabled(true);
					m_fileNETOpenButton.setEnabled(true);
					break;
			}
		}
	}

    /**
     * Method which is release all resource used by this object.
     */
    public void releaseReferences()
    {
		// The buttons are removed from the toolbar before their listeners are detached and their
		// fields cleared.
		removeAll();
		m_newButton.removeActionListener(m_designerCore);
		m_newButton = null;
		m_openButton.removeActionListener(m_designerCore);
		m_openButton = null;
		m_saveButton.removeActionListener(m_designerCore);
		m_saveButton = null;

		// the FileNET buttons only exist when saving to the DMS is allowed
		if (m_fileNETOpenButton != null)
		{
			m_fileNETOpenButton.removeActionListener(m_designerCore);
			m_fileNETOpenButton = null;
		}
		if (m_fileNETAddNewButton != null)
		{
			m_fileNETAddNewButton.removeActionListener(m_designerCore);
			m_fileNETAddNewButton = null;
		}
		if (m_fileNETCheckInButton != null)
		{
			m_fileNETCheckInButton.removeActionListener(m_designerCore);
			m_fileNETCheckInButton = null;
		}
		if (m_fileNETCancelCheckOutButton != null)
		{
			m_fileNETCancelCheckOutButton.removeActionListener(m_designerCore);
			m_fileNETCancelCheckOutButton = null;
		}
		if (m_fileNETSaveButton != null)
		{
			m_fileNETSaveButton.removeActionListener(m_designerCore);
			m_fileNETSaveButton = null;
		}

		// These three buttons are created outside the DMS branch of init, so they are released
		// without a null check.
		m_scenarioPropertiesButton.removeActionListener(m_designerCore);
		m_scenarioPropertiesButton = null;
		m_validateButton.removeActionListener(m_designerCore);
		m_validateButton = null;
		m_startSimulationButton.removeActionListener(m_designerCore);
		m_startSimulationButton = null;
    }

    /**
     * This method is initializing the screen, it will also create the toolbar buttons and add them to the Toolbar
     */
    private void init(boolean bCanSaveToDMS)
    {
		// A non-floatable toolbar cannot be dragged out of its container.
		setFloatable(false);
		setMargin(new Insets(0, 0, 0, 0));

		m_newButton = addToolbarButton("new.gif", VWSIMResource.s_newToolTip, false);
		m_openButton = addToolbarButton("open.gif", VWSIMResource.s_openToolTip, false);
		m_saveButton = addToolbarButton("save.gif", VWSIMResource.s_saveToolTip, false);

		// The separator divides the file buttons from the next group.
		VWSIMImageLoader.addToolbarSeparator(this);

		if (bCanSaveToDMS == true)
		{
			try
			{
				m_fileNETOpenButton = addToolbarButton("checkoutopen.gif", VWSIMResource.s_fileNETOpenCheckOutToolTip, false);
				m_fileNETAddNewButton = addToolbarButton("add.gif", VWSIMResource.s_fileNETAddNewToolTip, false);
				m_fileNETCheckInButton = addToolbarButton("checkin.gif", VWSIMResource.s_fileNETCheckInToolTip, false);
				m_fileNETCancelCheckOutButton = addToolbarButton("cnclchkout.gif", VWSIMResource.s_fileNETCancelCheckOutToolTip, false);
				m_fileNETSaveButton = addToolbarButton("idmsave.gif", VWSIMResource.s_fileNETSaveToolTip, false);

				VWSIMImageLoader.addToolbarSeparator(this);

				// Sets the starting state for the new DMS buttons: status 100 leaves only open and
				// add-new enabled until the caller reports another status.
				updateToolbarStatus(100, bCanSaveToDMS);
			}
			catch (Exception e)
			{
			}
		}

		// The true flag asks the loader for a toggle button rather than a push button, so this
		// button stays pressed between clicks.
		m_scenarioPropertiesButton = addToolbarButton("scenario_props.gif", VWSIMResource.s_scenarioPropertiesToolTip, true);

		VWSIMImageLoader.addToolbarSeparator(this);

		m_validateButton = addToolbarButton("validate.gif", VWSIMResource.s_validateToolTip, false);
		m_startSimulationButton = addToolbarButton("launch.gif", VWSIMResource.s_startSimulationToolTip, false);

		// This standard Swing client property asks the look and feel to draw toolbar buttons with
		// rollover borders.
		putClientProperty("JToolBar.isRollover", Boolean.TRUE);
    }

    /**
     * If the loader returns null, nothing is added to the toolbar and null is returned, so the
     * caller's field stays null.
     */
    private AbstractButton addToolbarButton(String fileName, String toolTip, boolean bUseToggleButton)
    {
		AbstractButton button = null;

		button = VWSIMImageLoader.createToolBarButton(fileName, toolTip, bUseToggleButton);
		if (button != null)
		{
			add(button);
			button.setRolloverEnabled(true);
			// Registering here is what routes each toolbar button's action to the designer core.
			button.addActionListener(m_designerCore);
		}
		return (button);
    }
}
