package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWWorkflowPropertiesDialog;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.routes.VWRoutePropertyPanel;
import filenet.vw.toolkit.design.property.steps.VWStepPropertyPanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * VWPropertyPanel handles the properties panels for the Enhanced workflow properties card.
 * This allows the card to switch between the step or route panels.  There is also a constant for
 * displaying a generic panel.
 * 
 */
public class VWPropertyPanel extends JPanel implements IVWToolbarBorderActionListener, ItemListener
{
	// Constants used to show different property panels.
	public static final int EMPTY_PANEL = 0;
	public static final int STEPS_PANEL = 1;
	public static final int ROUTES_PANEL = 2;
	
	private CardLayout m_cardLayout = null;
	private VWWorkflowPropertiesDialog m_workflowDialog = null;
	private VWToolbarBorder m_border = null;
	private JPanel m_emptyPanel = null;	
	private VWStepPropertyPanel m_stepPanel = null;
	private VWRoutePropertyPanel m_routePanel = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private EventListenerList m_listenerList = null;
	private int m_nCurrentPanelIndex = -1;					// Used for context sensitive help.

	/**
	 * Constructs instance of an VWPropertyPanel.
	 */
	public VWPropertyPanel()
	{
		// A failure here is only logged, leaving the panels null, so init will fail later on them.
		try
		{
			m_emptyPanel = new JPanel();
			m_stepPanel = new VWStepPropertyPanel();
			m_routePanel = new VWRoutePropertyPanel();
		}
		catch (Exception e)
		{

			VWDebug.logException(e);
		}
	}

	/**
	 * Initializes the VWPropertyPanel.
	 * 
	 * @param authPropertyData VWAuthPropertyData object.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{

			m_authPropertyData = authPropertyData;
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			
			setLayout(new BorderLayout());

			// Child panels are initialized before they are placed in the card layout below.
			m_stepPanel.init(m_authPropertyData);
			m_routePanel.init(m_authPropertyData);

			// Initialize border and card layout holding the various supported panels.
			m_border = new VWToolbarBorder(VWResource.s_properties, 832);
			m_border.addToolbarBorderActionNotifier(this);
			m_border.setBigHeader(true);
			add(m_border,BorderLayout.CENTER);

			m_cardLayout = new CardLayout(6, 6);
			JPanel panel = m_border.getClientPanel();
			panel.setLayout(m_cardLayout);
			panel.add(m_emptyPanel, VWResource.s_emptyStr);
			panel.add(m_stepPanel, VWResource.s_stepsStr);
			panel.add(m_routePanel, VWResource.s_routesStr);

		}
		catch (Exception e)
		{

			VWDebug.logException(e);
		}
	}

	/**
	 * Displays the generic, steps, or routes property panel.
	 * 
	 * @param nPanelIndex specifies the type of VWPropertyPanel.
	 *        (EMPTY_PANEL, STEPS_PANEL, or ROUTES_PANEL).
	 */
	public void showPanel(int nPanelIndex)
	{
		switch (nPanelIndex)
		{
		case EMPTY_PANEL:
			// Each case first updates the border's toolbar for the selected client, then switches
			// the card directly, since the border's click path is not used here.
			m_border.clientActionPerformed(
				new VWToolbarBorderClientActionEvent(
						m_border.getClientPanel(),
						4,
						8192));

			// This swaps the card and records the panel index that performHelpAction later reads.
			toolbarBorderActionPerformed(
				new VWToolbarBorderActionEvent(
					this,
				8192));
			break;

		case STEPS_PANEL:
			m_border.clientActionPerformed(
				new VWToolbarBorderClientActionEvent(
						m_border.getClientPanel(),
						4,
						256));

			toolbarBorderActionPerformed(
				new VWToolbarBorderActionEvent(
					this,
				256));
			break;

		case ROUTES_PANEL:
			m_border.clientActionPerformed(
				new VWToolbarBorderClientActionEvent(
						m_border.getClientPanel(),
						4,
						512));

			toolbarBorderActionPerformed(
				new VWToolbarBorderActionEvent(
					this,
				512));
			break;

		default:
			break;
		} 
	}

	/**
	 * Adds the WorkflowPropertiesDialog window listener.
	 */
	public void addWorkflowPropertiesWindowListener(WindowListener windowListener)
	{
		// Once the dialog exists, listeners go straight to it; before that they are queued and
		// replayed when the dialog is built.
		if (m_workflowDialog != null)
		{
			m_workflowDialog.addWindowListener(windowListener);
		}
		else
		{
			if (m_listenerList == null)
				m_listenerList = new EventListenerList();
			
			// Removing first keeps the listener from being stored twice when it is added again
			// before the dialog exists.
			removeWorkflowPropertiesWindowListener(windowListener);
			m_listenerList.add(WindowListener.class, windowListener);
		}
	}
	
	/**
	 * Removes the WorkflowPropertiesDialog window listener.
	 */
	public void removeWorkflowPropertiesWindowListener(WindowListener windowListener)
	{
		if (m_listenerList != null)
		{
			m_listenerList.remove(WindowListener.class, windowListener);
		}
	}
	
	/**
	 * Shows or hides this WorkflowPropertiesDialog.
	 */
	public void showWorkflowProperties(boolean isShow)
	{
		showWorkflowProperties(isShow, -1, null);
	}

	/**
	 * Shows or hides this WorkflowPropertiesDialog.
	 * 
	 * @param isShow true to show and false to hide.
	 * @param elementType One of the element type constants to indicate which tab should be displayed.
	 * 						Only applicable if isShow is true.
	 */
	public void showWorkflowProperties(boolean isShow, int elementType, String itemName)
	{
		if (m_workflowDialog == null)
		{
			try
			{
				m_authPropertyData.displayWaitCursor();
				m_workflowDialog = new VWWorkflowPropertiesDialog(m_authPropertyData);
				// Replays queued window listeners onto the new dialog; the list holds alternating
				// class and listener entries, so it is walked in steps of two.
				if (m_listenerList != null)
				{
					Object[] listeners = m_listenerList.getListenerList();
					for (int i = listeners.length-2; i >= 0; i -= 2)
					{
						if (listeners[i] == WindowListener.class)
								  {
									 m_workflowDialog.addWindowListener((WindowListener)listeners[i+1]);
								  }
					} 
				}
			}
			catch (Exception e)
			{
				VWDebug.logException(e);
			}
			finally
			{
				// The wait cursor is restored even when dialog creation fails, though the dialog
				// then stays null and showTab below will throw.
				m_authPropertyData.restoreDefaultCursor();
			}
		}
		
		// An elementType of -1, as passed by the one-argument overload, falls through to the
		// default tab.
		switch (elementType)
		{
		case 4:
			// The field tab depends on the field's type.
			switch (findFieldType(itemName))
			{
			case 32:
				m_workflowDialog.showTab(3, itemName);
				break;
			case 64:
				m_workflowDialog.showTab(4, itemName);
				break;
			case 128:
				m_workflowDialog.showTab(24, itemName);
				break;
			default:
				m_workflowDialog.showTab(2, itemName);
			}
		break;

		case 8:
			m_workflowDialog.showTab(6, itemName);
			break;

		case 9:
			m_workflowDialog.showTab(1, itemName);
			break;

		case 10:
			m_workflowDialog.showTab(22, itemName);
			break;

		case 11:
			m_workflowDialog.showTab(23, itemName);
			break;

		default:
			m_workflowDialog.showTab(0, itemName);
		}

		// The dialog is built and its tab chosen even when isShow is false, so hiding also forces
		// the dialog to be created.
		m_workflowDialog.setVisible(isShow);
	}
	
	/**
	 * Shows or hides the inherited workflow information (such as map field definitions)
	 * in the Workflow Options Dialog.
	 * 
	 * @param isShow true to show and false to hide.
	 */
	public void showInheritedWorkflowInformation(boolean isShow)
	{
		m_authPropertyData.setShowInheritedProperties(isShow);
		if (m_workflowDialog != null)
		{
			// Only a dialog that already exists needs reinitializing; one built later reads the
			// new setting itself.
			m_workflowDialog.reinitialize();
		}
	}
	
	/**
	 * Keeps general workflow property synchronized with the navigation panel.
	 */
	public void updateGeneralWorkflowProperty(String workflowName)
	{
		// Assumes the dialog was already built by showWorkflowProperties; called before that it
		// throws.
		m_workflowDialog.setWorkflowName(workflowName);
	}

	/**
	 * Releases all the references in the contained components.
	 */
	public void releaseReferences()
	{
		// Releases the border and card contents first, then the child panels, then the dialog, so
		// no cleared child stays attached to a live container.
		if (m_border != null)
		{
			JPanel clientPanel = m_border.getClientPanel();
			clientPanel.removeAll();
			clientPanel = null;

			m_border.removeToolbarBorderActionNotifier(this);
			m_border.releaseReferences();
			m_border = null;
		}
		
		m_emptyPanel = null;
    	
		if (m_routePanel != null)
		{
			m_routePanel.releaseReferences();
			m_routePanel = null;
		}
		
		if (m_stepPanel != null)
		{
			m_stepPanel.releaseReferences();
			m_stepPanel = null;
		}
		
		if (m_workflowDialog != null)
		{
			m_workflowDialog.releaseReferences();
			m_workflowDialog = null;
		}
		
		if (m_listenerList != null)
		{
			Object[] listeners = m_listenerList.getListenerList();
			// Walks the class/listener pairs from the end so removals do not shift the entries
			// still to be visited.
			for (int i = listeners.length-2; i >= 0; i -= 2)
			{
				if (listeners[i] == WindowListener.class)
                    	      removeWorkflowPropertiesWindowListener((WindowListener)listeners[i+1]);
			}
			
			m_listenerList = null;
		}
		
		m_cardLayout = null;
	}
	
	/**
	 * toolbarBorderActionPerformed interface method handler.
	 * @param event toolbar border action event.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
    {
        switch (event.getID())
        {
	        case 8192:
				// A null layout means init has not run or references were released; the card is
				// then left unchanged.
				if (m_cardLayout != null)
				{
					m_cardLayout.show(m_border.getClientPanel(), VWResource.s_emptyStr);
					m_nCurrentPanelIndex = EMPTY_PANEL;
				}
	            break;

	        case 64:
	            performHelpAction();
	            break;

	        case 256:
	            if (m_cardLayout != null)
	            {
	            	m_cardLayout.show(m_border.getClientPanel(), VWResource.s_stepsStr);
					m_nCurrentPanelIndex = STEPS_PANEL;
	            }
	            // Runs even without a card layout, which throws after releaseReferences has
	            // cleared the step panel.
	            m_stepPanel.reselectStep();
	            break;

	        case 512:
	            if (m_cardLayout != null)
	            {
	            	m_cardLayout.show(m_border.getClientPanel(), VWResource.s_routesStr);
					m_nCurrentPanelIndex = ROUTES_PANEL;
	            }
	            m_routePanel.reselectRoute();
				break;

			default:
				break;
        }
	}

	/**
	 * itemStateChanged interface method handler.
	 * @param event item event.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Object selectedItem = null;

		try
		{
			// Deselect events are ignored; only a new selection refreshes the border title.
			if (event.getStateChange() != ItemEvent.SELECTED)
				return;

			selectedItem = event.getItem();
			if (selectedItem != null)
			{
				// A map that cannot be edited gets the read-only form of the title.
				if (m_authPropertyData.isCurrentMapEditable())
					m_border.setTitle(VWResource.s_properties);
				else
					m_border.setTitle(filenet.vw.toolkit.utils.resources.VWResource.s_readOnlyLabel.toString(VWResource.s_properties));
			}
		}
		catch (Exception e)
		{


			VWDebug.logException(e);
		}
	}

	/**
	 * Performs help based on the current card selected.
	 */
	private void performHelpAction()
	{
		// Before any card is shown the index is -1, so help does nothing.
		switch (m_nCurrentPanelIndex)
		{
		case EMPTY_PANEL:
            VWHelp.displayPage("designer/emptypanel.htm");
        	break;

		case STEPS_PANEL:
			m_stepPanel.displayHelpPage();
	        break;
	        
        case ROUTES_PANEL:
        	m_routePanel.displayHelpPage();
        	break;
        	
        	default:
        	break;
		}
	}
	
	/**
	 * Returns the field type.
	 */
	private int findFieldType(String fieldName)
	{
		// Stays 1 when there is no property data, the field is unknown, or the lookup throws.
		int fieldType = 1;
		VWFieldDefinition fieldDef = null;
		
		if (m_authPropertyData != null)
		{
			try
			{
				fieldDef = m_authPropertyData.getField(fieldName);
				if (fieldDef != null)
					fieldType = fieldDef.getFieldType();
			}
			catch (Exception e)
			{
				VWDebug.logException(e);
			}
		}
			
		return fieldType;
	}
}
