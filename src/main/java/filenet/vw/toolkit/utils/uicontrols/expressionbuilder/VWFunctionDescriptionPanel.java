package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the functions of one VWFunctionGroup in a list, the syntax of the selected one in a
 * read-only field, and a button that opens the help page for the group. init() must run before
 * setExpressionItem(), because reinitialize() uses the list and its model.
 */
class VWFunctionDescriptionPanel extends JPanel implements ListSelectionListener, ActionListener, IVWDescriptionPanel
{
    ///////////////////////////////////////////
    //	Function Groups
    ///////////////////////////////////////////

    public final static int DATA_TYPE_CONVERSION_FUNCTIONS = 1;
    public final static int GENERAL_FUNCTIONS = 2;
    public final static int NUMERIC_FUNCTIONS = 3;
    public final static int NULL_FUNCTIONS = 4;
    public final static int STEP_RESPONSE_FUNCTIONS = 5;
    public final static int STRING_FUNCTIONS = 6;
    public final static int SYSTEM_INTERROGATION_FUNCTIONS = 7;
    public final static int TIME_FUNCTIONS = 8;
    public final static int XML_FUNCTIONS = 9;
    public final static int MESSAGE_EXPANSION_FUNCTIONS = 10;
    /**
     * There is no group 11. A group type that matches no case here still opens help, but at the
     * bare base path.
     */
    public final static int ARRAY_FUNCTIONS = 12;
    public final static int XPATH_XSLT_FUNCTIONS = 13;

    ///////////////////////////////////////////
    //	Member Variables
    ///////////////////////////////////////////

	private VWToolbarBorder m_functionBorder = null;
	private JList m_functionList = null;
	private DefaultListModel m_functionListModel = null;
	private VWToolbarBorder m_syntaxBorder = null;
	private JTextField m_syntaxText = null;
    private JButton m_detailsButton = null;
    private GridBagConstraints m_gbCons = null;
    
    // Variables NOT under the control of the init() method:
    private VWFunctionGroup m_functionGroup = null;

 	///////////////////////////////////////////
	//	Constructor
	///////////////////////////////////////////

    public VWFunctionDescriptionPanel()
    {
    }

	///////////////////////////////////////////
	//	Interface Methods
	///////////////////////////////////////////

    public void init()
    {
		// Set the layout for this panel.  Padding for the left border
		// will be done here.
		setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();
        
        // Initialize the controls in this panel.
		initControls();
    }
    
    /**
     * Only events from the function list are acted on. reinitialize() removes and re-adds this
     * listener around clearing the model, so clearing it does not fire a refresh against an empty
     * list.
     */
    public void valueChanged(ListSelectionEvent event)
    {
		// Make sure we have all the info we need.
		Object src = event.getSource();
		if (src == m_functionList)
			performFunctionListValueChanged();
    }

    public void actionPerformed(ActionEvent event)
    {
		// Make sure we have all the info we need.
		Object src = event.getSource();
		if (src == m_detailsButton)
			performDetailsAction();
    }
    
    public void setExpressionItem(VWExpressionItem item)
    {
		// Initialize function group.
		m_functionGroup = null;
		if (item != null)
		{
			Object expressionItem = item.getExpressionItem();
			if (expressionItem instanceof VWFunctionGroup)
				m_functionGroup = (VWFunctionGroup)expressionItem;
		}
		
        // Reinitialize.
        reinitialize();
    }
	
	/**
	 * Assumes setExpressionItem() was given a function group. With no group, m_functionGroup is
	 * null and this call throws. The list index maps straight to the row of the function array,
	 * which holds only while every row is non-null and non-empty, because reinitialize() skips the
	 * other rows.
	 */
	public String getExpressionItem()
	{
		String expressionItem = null;

		// The string to return is the syntax string of the currently selected
		// function.
		String[][] functionList = m_functionGroup.getFunctionList();
		if (functionList != null)
		{
			int nSelectedFunctionIndex = m_functionList.getSelectedIndex();
			// -1 means nothing is selected, so null is returned.
			if (nSelectedFunctionIndex > -1)
				expressionItem = createSyntaxString(functionList[nSelectedFunctionIndex]);
		}
		
		// Return to caller.
		return expressionItem;
	}

	///////////////////////////////////////////
	//	Private Methods
	///////////////////////////////////////////
    
    private void initControls()
    {
		// Function border.
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.BOTH;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.weightx = 1;
        // The list takes 0.7 of the extra height and the details row takes 0.3. The syntax row
        // gets none, so it keeps its preferred height.
        m_gbCons.weighty = 0.7;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(0, 2, 0, 0);
        m_functionBorder = new VWToolbarBorder(VWResource.s_functions);
        add(m_functionBorder, m_gbCons);

		// Function client panel.
		JPanel functionPanel = m_functionBorder.getClientPanel();
		functionPanel.setLayout(new GridLayout());
		m_functionListModel = new DefaultListModel();
		m_functionList = new JList(m_functionListModel);
		m_functionList.addListSelectionListener(this);
		functionPanel.add(new JScrollPane(m_functionList));
				
		// Syntax border.
		m_gbCons.gridy++;
		m_gbCons.weighty = 0;
		m_syntaxBorder = new VWToolbarBorder(VWResource.s_syntax);
		add(m_syntaxBorder, m_gbCons);

		// Syntax client panel.
		JPanel syntaxPanel = m_syntaxBorder.getClientPanel();
		syntaxPanel.setLayout(new GridLayout());
		m_syntaxText = new JTextField();
		m_syntaxText.setEditable(false);
		syntaxPanel.add(m_syntaxText);
		
		// Details button.
        m_gbCons.anchor = GridBagConstraints.CENTER;
        m_gbCons.fill = GridBagConstraints.NONE;
        m_gbCons.gridy++;
        m_gbCons.weighty = 0.3;
        m_detailsButton = new JButton(VWResource.s_details);
        m_detailsButton.addActionListener(this);
        add(m_detailsButton, m_gbCons);
    }
    
	/**
	 * The listener is re-added before the items are loaded, so setSelectedIndex(0) below does fire
	 * performFunctionListValueChanged() and fills the syntax field. An empty or missing group
	 * leaves the list empty and the syntax field unchanged.
	 */
	private void reinitialize()
	{
		// Load the function list, if possible.
		m_functionList.removeListSelectionListener(this);
        m_functionListModel.removeAllElements();
    	m_functionList.addListSelectionListener(this);
		if (m_functionGroup != null)
		{
			String[][] functionList = m_functionGroup.getFunctionList();					
			if (functionList != null)
			{
				int functionCount = functionList.length;
				if (functionCount > 0)
				{
					for (int i=0; i<functionCount; i++)
					{
						String[] function = functionList[i];
						if (function != null)
						{
							int count = function.length;
							if (count > 0)
								m_functionListModel.addElement(function[0]);
						}
					}
					m_functionList.setSelectedIndex(0);
				}
			}
		}
	}
    
    private void performFunctionListValueChanged()
    {
		// Reset the syntax text and load the syntax, if any.
		m_syntaxText.setText("");
		int nIndex = m_functionList.getSelectedIndex();
		if (nIndex > -1)
		{
			String[][] functionList = m_functionGroup.getFunctionList();
			// Uses the selected index directly as the array row. If rows were skipped while
			// loading, the syntax of the wrong row is shown.
			String[] selectedFunction = functionList[nIndex];
			String syntaxString = createSyntaxString(selectedFunction);
			m_syntaxText.setText(syntaxString);
		}
    }
    
    /**
     * Builds a help path from the group type, plus "#" and the selected function name as an
     * anchor. For example, a string group with "Len" selected gives
     * "general/expressions/function_string.htm#Len".
     */
    private void performDetailsAction()
    {
		// Create the base for the help string.
		String helpString = new String("general/expressions/");
		
		// Add the appropriate part of the help string based on the
		// currently selected function group.
		switch (m_functionGroup.getType())
		{
			case DATA_TYPE_CONVERSION_FUNCTIONS :
				helpString += "function_datatypeconversion.htm";
				break;
			case GENERAL_FUNCTIONS :
				helpString += "function_general.htm";
				break;
			case NUMERIC_FUNCTIONS :
				helpString += "function_numeric.htm";
				break;
			case NULL_FUNCTIONS :
				helpString += "function_null.htm";
				break;
			case STEP_RESPONSE_FUNCTIONS :
				helpString += "function_stepresponse.htm";
				break;
			case STRING_FUNCTIONS :
				helpString += "function_string.htm";
				break;
			case SYSTEM_INTERROGATION_FUNCTIONS :
				helpString += "function_interrogation.htm";
				break;
			case TIME_FUNCTIONS :
				helpString += "function_time.htm";
				break;
			case XML_FUNCTIONS :
				helpString += "function_xml.htm";
				break;
			case MESSAGE_EXPANSION_FUNCTIONS :
				helpString += "function_message_expansion.htm";
				break;
			case ARRAY_FUNCTIONS :
				helpString += "function_array.htm";
				break;
			case XPATH_XSLT_FUNCTIONS :
				helpString += "function_xpath_xslt.htm";
				break;
		}
		
		// Add the function name if possible.
		Object selectedValue = m_functionList.getSelectedValue();
		if (selectedValue != null)
		{
			String functionName = selectedValue.toString();
			helpString += ("#" + functionName);
		}
		
		// Display the help page.
		VWHelp.displayPage(helpString);
    }
    
	/**
	 * Returns null for a null or empty array. Element 0 is the name and the rest are parameters:
	 * {"max", "a", "b"} gives "max(a, b)", and {"now"} gives "now()". A macro row instead returns
	 * element 1 as it is, so a macro row needs at least two elements or it throws.
	 */
	private String createSyntaxString(String[] functionInfo)
	{
		String syntaxString = null;
		if (functionInfo != null && functionInfo.length > 0)
		{
			// Determine if the item to create a syntax string for is a Macro
			// or not.  A macro keeps its syntax string in the second element.
			boolean bIsMacro = false;
			for (int i=0; i<VWFunctionConstants.MACROS.length; i++)
			{
				if (VWStringUtils.compare(functionInfo[0], VWFunctionConstants.MACROS[i]) == 0)
				{
					bIsMacro = true;
					break;
				}
			}
			
			// See if it is a macro.
			if (!bIsMacro)
			{
				// Start creating the syntax.
				syntaxString = functionInfo[0] + "(";

				// Add any parameters, if needed.
				if (functionInfo.length > 1)
				{
					for (int i=1; i<functionInfo.length; i++)
					{
						syntaxString += functionInfo[i];
						if (i != functionInfo.length - 1)
							syntaxString += ", ";
					}
				}
				
				// Finish off the syntax string.
				syntaxString += ")";
			}
			else
				// Handle the macro.
				syntaxString = functionInfo[1];
		}
	
		return syntaxString;
	}

}
