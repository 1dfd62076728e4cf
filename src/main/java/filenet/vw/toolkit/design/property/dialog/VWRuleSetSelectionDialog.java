package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

//
// The dialog used for selecting map rule sets for a map node.
//
public class VWRuleSetSelectionDialog extends VWModalDialog implements ActionListener
{
	// State Members
	private int m_nStatus = STATUS_CANCEL;
	public static final int STATUS_OK = 0;
	public static final int STATUS_CANCEL = 1;
	
	// Property Data
	private VWAuthPropertyData m_authPropertyData = null;
	
	// Container Data
	private VWMapNode m_mapNode = null;
	private int m_nRuleSetType = -1;
	
	// Dialog Controls
	private VWAddRemovePanel m_addRemovePanel = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	
	//
	// Constructor
	// 
	public VWRuleSetSelectionDialog(VWAuthPropertyData authPropertyData)
	{
		// The parent window is taken before the try block, so a null argument throws out of the
		// constructor.
		super(authPropertyData.getMainContainer());
		try
		{
			// Save the property data.
			m_authPropertyData = authPropertyData;
		
			// Get and set the default dialog size.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_ruleSetSelectionDialogDim);
			// When the resource size string cannot be parsed, the dialog falls back to 600 x 400.
			if (dim != null)
				setSize(dim);
			else
				setSize(new Dimension(600, 400));

			// Set dialog title.
			setTitle(VWResource.s_ruleSetSelection);
			
			// Create dialog controls.
			createControls();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	//
	// Get State
	// 
	public int getStatus()
	{
		return m_nStatus;
	}
	
	//
	// Re-Initialize
	// 
	public void reinitialize(VWMapNode mapNode, int nRuleSetType)
	{
		// The status stays -1, neither OK nor CANCEL, from here until the OK or Cancel button
		// closes the dialog. If the dialog is closed any other way, getStatus returns -1.
		try
		{
			// When either value is null, nothing changes. The previous node, rule set type, status
			// and lists all stay as they were.
			if (m_authPropertyData != null && mapNode != null)
			{
				// Save the object data.
				m_mapNode = mapNode;
				m_nRuleSetType = nRuleSetType;
	
				// Clear the status.
				m_nStatus = -1;
	
				// Get the available rule sets to display in the dialog
				VWRuleSetDefinition[] availableRuleSets = m_authPropertyData.getRuleSets();
	
				// Get the selected rule sets to display in the dialog
				String[] selectedRuleSetNames = m_mapNode.getRuleSetNames(m_nRuleSetType);
				VWRuleSetDefinition[] selectedRuleSets = m_authPropertyData.getRuleSetsByName(selectedRuleSetNames);
	
				// Initialize the add/remove panel.
				m_addRemovePanel.initializeLists(availableRuleSets, selectedRuleSets);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	// Release all references.
	public void releaseReferences()
	{
		// Call this only once the dialog is done with. Afterwards, reinitialize and OK throw on
		// the null panel, and the exception is only logged.
		if (m_addRemovePanel != null)
		{
			m_addRemovePanel.removeReferences();
			m_addRemovePanel = null;
		}
	}
	
	//
	// Process an action performed.
	// 
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object o = e.getSource();
			
			// If the map node cannot be updated, the dialog stays open and the status is left
			// unchanged.
			if (o.equals(m_okButton))
			{
				// Update the container object.
				if (updateMapNode() == false)
					return;

				// Set the dialog closing state.
				m_nStatus = STATUS_OK;
	
				// Hide the dialog.
				setVisible(false);
			}
			else if (o.equals(m_cancelButton))
			{
				// Set the dialog closing state.
				m_nStatus = STATUS_CANCEL;
	
				// Hide the dialog.
				setVisible(false);
			}
			else if (o.equals(m_helpButton))
			{
				VWHelp.displayPage("designer/vwrulesetselectiondialog.htm");
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	//
	// Private create controls method.
	// 
	private void createControls()
	{
		try
		{
			getContentPane().setLayout(new BorderLayout());
	
			// Setup the add/remove panel for rule set items.
			m_addRemovePanel = new VWAddRemovePanel(58);
			m_addRemovePanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			m_addRemovePanel.setAvailableItemName(filenet.vw.toolkit.utils.resources.VWResource.s_availableRuleSets);
			m_addRemovePanel.setSelectedItemName(filenet.vw.toolkit.utils.resources.VWResource.s_selectedRuleSets);
			m_addRemovePanel.enableSorting(1);
			getContentPane().add(m_addRemovePanel, BorderLayout.CENTER);
	
			// Add the button panel to the dialog.
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	//
	// Private method that returns the button panel to add to the dialog.
	// 
	private JPanel getButtonPanel()
	{
		try
		{
			// Create the button panel and use a default flow layout
			JPanel buttonPanel = new JPanel(new FlowLayout());
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	
			// Allocate ok button
			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton);
	
			// Allocate cancel button
			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton);
	
			// Allocate help button
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton);
	
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	//
	// Update container object.
	// 
	private boolean updateMapNode()
	{
		try
		{
			// Without a prior reinitialize there is no node, so nothing is written. This still
			// returns true, and OK closes with STATUS_OK.
			if (m_mapNode != null && m_nRuleSetType != -1)
			{
				Vector tempRuleSetNames = new Vector();
				
				Object[] selectedItems = m_addRemovePanel.getSelectedItems();				
				// An empty selection gives a zero-length name array, which replaces the node's
				// rule sets of this type with none.
				if (selectedItems != null && selectedItems.length > 0)
				{
					for (int i = 0; i < selectedItems.length; i++) 
					{
						// The panel is only filled with VWRuleSetDefinition items by reinitialize.
						// Any other item would throw here, and that path ends in the message
						// dialog and a false result.
						VWRuleSetDefinition ruleSetDefinition = (VWRuleSetDefinition)selectedItems[i];
						tempRuleSetNames.addElement(ruleSetDefinition.getName());
					}			
				}
				
				// Copy the updated rule set names.
				String[] ruleSetDefNames = new String[tempRuleSetNames.size()];
				tempRuleSetNames.copyInto(ruleSetDefNames);

				// Set the updated rule set names into the container object.
				m_mapNode.setRuleSets(m_nRuleSetType, ruleSetDefNames);
			}
			
			return true;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			// The user sees the failure message, and the dialog stays open for another try.
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
		
		return false;
	}
}
