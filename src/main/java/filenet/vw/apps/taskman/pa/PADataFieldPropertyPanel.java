/*
 * Builds the property view for one data field node as a tabbed pane with a general tab and a cubes
 * tab, both constructed around the same node. Refreshing reloads both tabs, but only while the
 * node has no unsaved changes. Button actions are routed through actionPerformed: apply and OK
 * validate and then apply, reset and cancel reload the tabs, and each path then raises a
 * property-changed event. Help is passed to the node, and any exception is shown through the
 * shared task core instead of being thrown.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

/*
* Custom Property Panel for the PADataFieldNode.
*/

public class PADataFieldPropertyPanel extends VWTaskPropertyPanel {
    PADataFieldNode m_node = null;
    VWTaskTabbedPane m_tabbedPane = null;
    PADataFieldGeneralPanel m_generalPanel = null;
    PADataFieldCubesPanel m_cubesPanel = null;

    /**
    * Constructor.
    */
    public PADataFieldPropertyPanel(PADataFieldNode node) throws Exception {
	setDoubleBuffered(true);
	setLayout(new BorderLayout());

	m_node = node;
	
	initLayout();
	// Must run after initLayout, because resetting reaches into both tab panels that initLayout
	// creates.
	refresh();
    }

    /**
    * Refresh general and cubes property pages.
    */
    public void refresh() {
	try {
	    // A dirty node is left alone, so edits not yet applied in the tabs are not overwritten.
	    if(!m_node.isDirty())
		resetProperties();
	}
	catch(Exception e) {
	    VWTaskCore.getInstance().displayError(e);
	}
    }

    /**
    * Create the layout for the data field node property view
    */
    private void initLayout() {
	m_tabbedPane = new VWTaskTabbedPane();

	m_generalPanel = new PADataFieldGeneralPanel(m_node);
	m_tabbedPane.addTab(VWResource.General, m_generalPanel);

	m_cubesPanel = new PADataFieldCubesPanel(m_node);
	m_tabbedPane.addTab(filenet.vw.apps.taskman.pa.resources.VWResource.Cubes, m_cubesPanel);

	add(m_tabbedPane, BorderLayout.CENTER);
    }


    /**
    * Handles actions from custom buttons in the property panel.
    */
    public void actionPerformed(ActionEvent event) {
	String actionCMD = event.getActionCommand();
	event.getSource();

	try {
	    //
	    // Apply button:
	    //
	    if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0 ||
	       VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0) {
		// If validation throws, applying and the change event are skipped and the catch below
		// shows the error.
		validateProperties();
		applyProperties();
		// Code 1 is sent after apply or OK, and code 2 after reset or cancel.
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 1));
	    }
	    //
	    // Reset Button:
	    //
	    else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0 ||
		    VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0) {
		resetProperties();
		taskPropertyChanged(new VWTaskPropertyChangedEvent(this, 2));
	    }
	    else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0) {
	        m_node.displayHelp();
	    }
	}
	catch(Exception ex) {
	    VWTaskCore.getInstance().displayError(ex);
	}
    }

    /**
    * Applies the panel's property sheet.
    */
    public void applyProperties() throws Exception {
    }

    /**
    * Resets the panel's property sheet.
    */
    public void resetProperties() throws Exception {
	m_generalPanel.resetProperties();
	m_cubesPanel.resetProperties();
    }

    /**
    * Validates the panel's property sheet.
    */
    private void validateProperties() throws Exception {
	// Validation goes through the tabbed pane, which holds both tabs.
	m_tabbedPane.validateProperties();
    }
}
