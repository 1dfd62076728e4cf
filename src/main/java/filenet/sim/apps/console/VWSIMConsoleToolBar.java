/*
 * Builds a fixed, borderless Swing toolbar of scenario and simulation command buttons and keeps
 * their enabled state in step with the console node in use. Every button reports to the one
 * ActionListener given to the constructor, and the button's action command tells them apart. The
 * constructor stores that listener before createButtons runs, so every button is wired to it.
 * Console action events pass their node to setToolBar, which switches on the node type to turn
 * each button on or off. releaseResources undoes the wiring by detaching the listener, nulling the
 * button fields and emptying the toolbar, so setToolBar must not run after it.
 */
package filenet.sim.apps.console;

import filenet.sim.apps.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.IVWSIMConsoleStatusListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsoleStatusEvent;
import filenet.sim.toolkit.console.VWSIMScenarioNode;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Registered as both a console action listener and a console status listener; button states are
 * driven from consoleActionPerformed.
 */
public class VWSIMConsoleToolBar extends JToolBar implements IVWSIMConsoleActionListener, IVWSIMConsoleStatusListener
{
	/**
	 * The only action listener of every button, taken from the constructor. It is null after
	 * releaseResources, which then returns at once on later calls.
	 */
	protected ActionListener m_listener = null;
	public JButton	m_actionButton = null;
	public JButton	m_viewButton = null;
    /**
     * Each button field holds null until createButtons assigns it, and again after
     * releaseResources.
     */
    public AbstractButton m_newScenarioButton = null;
    public AbstractButton m_openScenarioButton = null;
    public AbstractButton m_startSimulationButton = null;
    public AbstractButton m_stopSimulationButton = null;
    public AbstractButton m_viewAnimation = null;
    public AbstractButton m_deleteButton = null;
    public AbstractButton m_refreshButton = null;
    public AbstractButton m_propertyButton = null;
    public AbstractButton m_upButton = null;
    public AbstractButton m_helpButton = null;

	public VWSIMConsoleToolBar(ActionListener listener)
	{
		super();

		// Neither this catch nor the one in createButtons handles Errors, so a
		// NoClassDefFoundError raised through the image loader still escapes the constructor.
		try
		{
			m_listener = listener;

			setFloatable(false);
			setBorderPainted(false);

			// create the buttons
			createButtons();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Adds the buttons in display order with separators between groups: New and Open, then Start,
	 * Stop and View Animation, then Properties, Refresh, Delete and Up, then Help. Each button
	 * gets the shared listener, an action command from VWSIMConsoleActionCommand and an initial
	 * enabled state. Only New, Refresh, Up and Help start enabled, until setToolBar runs. An
	 * exception part way through is printed, and the buttons added so far stay in place while the
	 * later fields stay null.
	 */
	protected void createButtons()
	{
		try
		{
			// The leading separator puts a gap before the first button.
			addSeparator();

            m_newScenarioButton = VWSIMImageLoader.createToolBarButton("new.gif", VWSIMResource.NewScenario, false);
            add(m_newScenarioButton);
            m_newScenarioButton.addActionListener(m_listener);
            m_newScenarioButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_NEW_SCENARIO);
            m_newScenarioButton.setEnabled(true);
            m_newScenarioButton.setRolloverEnabled(true);

            m_openScenarioButton = VWSIMImageLoader.createToolBarButton("open_scenario.gif", VWSIMResource.OpenScenario, false);
            add(m_openScenarioButton);
            m_openScenarioButton.addActionListener(m_listener);
            m_openScenarioButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_OPEN_SCENARIO);
            m_openScenarioButton.setEnabled(false);
            m_openScenarioButton.setRolloverEnabled(true);

			VWSIMImageLoader.addToolbarSeparator(this);

            m_startSimulationButton = VWSIMImageLoader.createToolBarButton("go.gif", VWSIMResource.StartSimulation, false);
            add(m_startSimulationButton);
            m_startSimulationButton.addActionListener(m_listener);
            m_startSimulationButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_RUN_SIMULATION);
            m_startSimulationButton.setEnabled(false);
            m_startSimulationButton.setRolloverEnabled(true);

            m_stopSimulationButton = VWSIMImageLoader.createToolBarButton("stop.gif", VWSIMResource.StopSimulation, false);
            add(m_stopSimulationButton);
            m_stopSimulationButton.addActionListener(m_listener);
            m_stopSimulationButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_STOP_SIMULATION);
            m_stopSimulationButton.setEnabled(false);
            m_stopSimulationButton.setRolloverEnabled(true);

            m_viewAnimation = VWSIMImageLoader.createToolBarButton("vAnimation.gif", VWSIMResource.ViewAnimation, false);
            add(m_viewAnimation);
            m_viewAnimation.addActionListener(m_listener);
            m_viewAnimation.setActionCommand(VWSIMConsoleActionCommand.ACMD_VIEW_ANIMATION);
            m_viewAnimation.setEnabled(false);
            m_viewAnimation.setRolloverEnabled(true);

            VWSIMImageLoader.addToolbarSeparator(this);

            m_propertyButton = VWSIMImageLoader.createToolBarButton("properties.gif", VWSIMResource.Properties, false);
            add(m_propertyButton);
            m_propertyButton.addActionListener(m_listener);
            m_propertyButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_PROPERTIES);
            m_propertyButton.setEnabled(false);
            m_propertyButton.setRolloverEnabled(true);

            m_refreshButton = VWSIMImageLoader.createToolBarButton("refresh.gif", VWSIMResource.Refresh, false);
            add(m_refreshButton);
            m_refreshButton.addActionListener(m_listener);
            m_refreshButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_REFRESH);
            m_refreshButton.setEnabled(true);
            m_refreshButton.setRolloverEnabled(true);

            m_deleteButton = VWSIMImageLoader.createToolBarButton("delete.gif", VWSIMResource.Delete, false);
            add(m_deleteButton);
            m_deleteButton.addActionListener(m_listener);
            m_deleteButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_DELETE);
            m_deleteButton.setEnabled(false);
            m_deleteButton.setRolloverEnabled(true);

            m_upButton = VWSIMImageLoader.createToolBarButton("up.gif", VWSIMResource.Up, false);
            add(m_upButton);
            m_upButton.addActionListener(m_listener);
            m_upButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_UP);
            m_upButton.setEnabled(true);
            m_upButton.setRolloverEnabled(true);

            VWSIMImageLoader.addToolbarSeparator(this);

            m_helpButton = VWSIMImageLoader.createToolBarButton("help.gif", VWSIMResource.HelpTopics, false);
            add(m_helpButton);
            m_helpButton.addActionListener(m_listener);
            m_helpButton.setActionCommand(VWSIMConsoleActionCommand.ACMD_HELP_TOPICS);
            m_helpButton.setEnabled(true);
            m_helpButton.setRolloverEnabled(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * Each handled case sets the same eight buttons explicitly, so the result does not depend on
     * the node shown before. New Scenario and Help are never touched by this method.
     */
    public void setToolBar(VWSIMBaseNode bNode)
    {
        // A null node throws here, since nothing catches in this method. Type codes other than
        // NODE_TYPE_SCENARIO, NODE_TYPE_SIMULATION, NODE_TYPE_FOLDER, NODE_TYPE_ROOT and
        // NODE_TYPE_TOP_FOLDER match no case and leave every button as it was.
        int nodeType = bNode.getType();
        switch (nodeType) {
            case VWSIMBaseNode.NODE_TYPE_SCENARIO:
                // The cast relies on NODE_TYPE_SCENARIO only ever being given by a
                // VWSIMScenarioNode; any other class throws ClassCastException.
                VWSIMScenarioNode scnNode = (VWSIMScenarioNode)bNode;
                // canViewContent decides Start and Open together, so a scenario that fails the
                // check can be neither started nor opened.
                if (scnNode.canViewContent()) {
                    m_startSimulationButton.setEnabled(true);
                    m_openScenarioButton.setEnabled(true);
                } else {
                    m_startSimulationButton.setEnabled(false);
                    m_openScenarioButton.setEnabled(false);
                }
                m_stopSimulationButton.setEnabled(false);
                // Properties is enabled only when getIdmItem returns non-null, and the same test
                // repeats for simulations and folders.
                if (bNode.getIdmItem() != null) {
                    m_propertyButton.setEnabled(true);
                } else {
                    m_propertyButton.setEnabled(false);
                }
                // Scenarios can always be refreshed and deleted. Up is turned off here even if
                // consoleActionPerformed has just turned it on.
                m_refreshButton.setEnabled(true);
                m_deleteButton.setEnabled(true);
                m_viewAnimation.setEnabled(false);
                m_upButton.setEnabled(false);
                break;
            case VWSIMBaseNode.NODE_TYPE_SIMULATION:
                // The cast relies on NODE_TYPE_SIMULATION only ever being given by a
                // VWSIMSimulationNode.
                VWSIMSimulationNode aSimNode = (VWSIMSimulationNode)bNode;
                // Start is off for every simulation node, whatever canViewContent returns.
                m_startSimulationButton.setEnabled(false);
                if (aSimNode.canViewContent()) {
                    m_viewAnimation.setEnabled(true);
                    m_openScenarioButton.setEnabled(true);
                } else {
                    m_viewAnimation.setEnabled(false);
                    m_openScenarioButton.setEnabled(false);
                }
                // Stop is enabled only when getStatus returns exactly 1. For example, a status of
                // 0 or 2 leaves Stop disabled.
                if (aSimNode.getStatus() == 1) {
                    m_stopSimulationButton.setEnabled(true);
                } else {
                    m_stopSimulationButton.setEnabled(false);
                }
                if (bNode.getIdmItem() != null) {
                    m_propertyButton.setEnabled(true);
                } else {
                    m_propertyButton.setEnabled(false);
                }
                m_refreshButton.setEnabled(true);
                m_deleteButton.setEnabled(true);
                m_upButton.setEnabled(false);
                break;
            // NODE_TYPE_FOLDER and NODE_TYPE_TOP_FOLDER share one state: refresh and Up on, delete
            // off, and properties only when an IDM item is attached.
            case VWSIMBaseNode.NODE_TYPE_FOLDER:
            case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:
                m_openScenarioButton.setEnabled(false);
                m_startSimulationButton.setEnabled(false);
                m_stopSimulationButton.setEnabled(false);
                if (bNode.getIdmItem() != null) {
                    m_propertyButton.setEnabled(true);
                } else {
                    m_propertyButton.setEnabled(false);
                }
                m_refreshButton.setEnabled(true);
                m_deleteButton.setEnabled(false);
                m_viewAnimation.setEnabled(false);
                m_upButton.setEnabled(true);
                break;
            // NODE_TYPE_ROOT turns off every button this method manages; New Scenario and Help are
            // never touched here and keep their state.
            case VWSIMBaseNode.NODE_TYPE_ROOT:
                m_openScenarioButton.setEnabled(false);
                m_startSimulationButton.setEnabled(false);
                m_stopSimulationButton.setEnabled(false);
                m_propertyButton.setEnabled(false);
                m_refreshButton.setEnabled(false);
                m_deleteButton.setEnabled(false);
                m_viewAnimation.setEnabled(false);
                m_upButton.setEnabled(false);
                break;
        }
    }
    
	/**
	 * Only events for which setFocus or updateToolbarMenubar is true change the toolbar, and other
	 * events leave it as it is. The event's node must be non-null on both paths, since getParent
	 * and setToolBar dereference it.
	 */
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt)
	{
		VWSIMBaseNode aNode = evt.getBaseNode();

        // On focus, Up is first set from whether the node has a parent. setToolBar then runs and
        // sets Up again for every type it handles, so the parent test decides Up only for other
        // node types.
        if (evt.setFocus()) {
            if (aNode.getParent() != null) {
                m_upButton.setEnabled(true);
                m_upButton.setRolloverEnabled(true);
            } else {
                m_upButton.setEnabled(false);
            }
            setToolBar(aNode);
        } else if (evt.updateToolbarMenubar()) {
            setToolBar(aNode);
        }
	}

	public void consoleStatusChanged(VWSIMConsoleStatusEvent evt)
	{
    	evt.getBaseNode();

		try
		{
			evt.getType();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Detaches the shared listener from each button field that is set, nulls those fields and
	 * removes every component. It returns at once when the listener is already null, so a second
	 * call, or a call on a toolbar built with a null listener, does nothing at all, not even
	 * removeAll.
	 */
	protected void releaseResources()
	{
		if(m_listener == null) return;

		// detach the listener from every button and drop the buttons
        if (m_actionButton != null)
        {
        	m_actionButton.removeActionListener(m_listener);
	        m_actionButton = null;
        }

        if (m_viewButton != null)
        {
        	m_viewButton.removeActionListener(m_listener);
        	m_viewButton = null;
        }

        if (m_newScenarioButton != null)
        {
            m_newScenarioButton.removeActionListener(m_listener);
            m_newScenarioButton = null;
        }

        if (m_openScenarioButton != null)
        {
            m_openScenarioButton.removeActionListener(m_listener);
            m_openScenarioButton = null;
        }

        if (m_startSimulationButton != null)
        {
            m_startSimulationButton.removeActionListener(m_listener);
            m_startSimulationButton = null;
        }

        if (m_stopSimulationButton != null)
        {
            m_stopSimulationButton.removeActionListener(m_listener);
            m_stopSimulationButton = null;
        }

        if (m_viewAnimation != null)
        {
            m_viewAnimation.removeActionListener(m_listener);
            m_viewAnimation = null;
        }

        if (m_deleteButton != null)
        {
            m_deleteButton.removeActionListener(m_listener);
            m_deleteButton = null;
        }

        if (m_refreshButton != null)
        {
            m_refreshButton.removeActionListener(m_listener);
            m_refreshButton = null;
        }

        if (m_propertyButton != null)
        {
            m_propertyButton.removeActionListener(m_listener);
            m_propertyButton = null;
        }

        if (m_upButton != null)
        {
            m_upButton.removeActionListener(m_listener);
            m_upButton = null;
        }

        if (m_helpButton != null)
        {
            m_helpButton.removeActionListener(m_listener);
            m_helpButton = null;
        }

		// Clearing the listener last is what makes the early return above skip any later call.
		m_listener = null;

		// Leaves the toolbar empty, and createButtons would have to run again to refill it.
		removeAll();
	}
}
