package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWebServiceCache;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.ws.api.WSBindingOperation;
import filenet.ws.api.WSDefinition;
import filenet.ws.api.WSOperation;
import filenet.ws.api.WSPort;
import filenet.ws.api.WSSoapHeader;
import filenet.ws.utils.P8BPMSoapActionURI;
import filenet.ws.utils.WSOperationInfoHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Lets the user pick an operation of a partner link's web service, and produces a
 * "F_EndPointRef<name>=<xml>" assignment. Its text is the expression this panel returns. init()
 * must be called before any other method.
 */
class VWPartnerLinkDescriptionPanel extends JPanel implements IVWDescriptionPanel, ActionListener
{
	///////////////////////////////////////////
	//	Constants
	///////////////////////////////////////////
	
	private static final String PRE_ENDPOINT_REFERENCE = "<wsa:EndPointReference xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2003/03/addressing\">";
	private static final String POST_ENDPOINT_REFERENCE = "</wsa:EndPointReference>";
	/**
	 * OPTIONAL_FINAL_SOAP_ADDRESS, USERNAME and PASSWORD below are literal placeholder text copied
	 * into the header as-is.
	 */
	private static final String ADDRESS = "<wsa:Address>OPTIONAL_FINAL_SOAP_ADDRESS</wsa:Address>";
	private static final String PRE_REFERENCE_PROPERTIES = "<wsa:ReferenceProperties>";
	private static final String POST_REFERENCE_PROPERTIES = "</wsa:ReferenceProperties>";
	private static final String PRE_WSDL_ENDPOINT = "<WSDLEndPoint>";
	private static final String POST_WSDL_ENDPOINT = "</WSDLEndPoint>";
	private static final String WSSE_SECURITY_HEADER = "<wsse:Security xmlns:wsse=\"http://schemas.xmlsoap.org/ws/2002/12/secext\"><wsse:UsernameToken><wsse:Username>USERNAME</wsse:Username><wsse:Password>PASSWORD</wsse:Password></wsse:UsernameToken></wsse:Security>";

	///////////////////////////////////////////
	//	Member Variables
	///////////////////////////////////////////

	private JTextField m_partnerLinkTextField = null;
	private JComboBox m_operationComboBox = null;
	private JTextArea m_headerTextArea = null;

	// Variables that are NOT under the control of the init() and clean() methods:
    private VWPartnerLinkDefinition m_partnerLinkDef = null;
    private VWExpressionItem m_expressionItem = null;
	private IVWPropertyData m_propertyData = null;
	
	///////////////////////////////////////////
	//	Constructor
	///////////////////////////////////////////
	
	public VWPartnerLinkDescriptionPanel(IVWPropertyData propertyData)
	{
		m_propertyData = propertyData;
	}

	///////////////////////////////////////////
	//	IVWDescriptionPanel Interface Methods
	///////////////////////////////////////////
	
    public void init()
    {
		// Set the layout for this panel.  Padding for the left border will be
		// done here.
		setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();
        
		// Partner link text border.
		gbCons.gridx = 0; gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0; gbCons.weighty = 0.0;
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.gridheight = 1; gbCons.gridwidth = 1;
        gbCons.insets = new Insets(0, 2, 0, 0);		
		VWToolbarBorder partnerLinkBorder = new VWToolbarBorder(VWResource.s_partnerLink);
		add(partnerLinkBorder, gbCons);
		
		// Partner link client panel.
		JPanel partnerLinkPanel = partnerLinkBorder.getClientPanel();
		partnerLinkPanel.setLayout(new GridLayout());
		m_partnerLinkTextField = new JTextField();
		m_partnerLinkTextField.setEditable(false);
		partnerLinkPanel.add(m_partnerLinkTextField);
		
		// Operation combo box border.
		gbCons.gridy++;
		VWToolbarBorder operationBorder = new VWToolbarBorder(VWResource.s_operation);
		add(operationBorder, gbCons);

		// Operation combo box client panel.
		JPanel operationPanel = operationBorder.getClientPanel();
		operationPanel.setLayout(new GridLayout());
		// The combo box stays disabled until initOperationComboBox() finds at least one operation.
		m_operationComboBox = new JComboBox(new VWSortedComboBoxModel());
		m_operationComboBox.setEnabled(false);
		m_operationComboBox.addActionListener(this);
		operationPanel.add(m_operationComboBox);

		// Header information border.
		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weighty = 1.0;
		VWToolbarBorder headerBorder = new VWToolbarBorder(VWResource.s_headerInformation);
		add(headerBorder, gbCons);
		
		// Header information client panel.
		JPanel headerPanel = headerBorder.getClientPanel();
		headerPanel.setLayout(new GridLayout());
		m_headerTextArea = new JTextArea();
		m_headerTextArea.setEditable(false);
		headerPanel.add(new JScrollPane(m_headerTextArea));
    }
	
	public void clean()
	{
		// Cleanup the member variables.
		m_partnerLinkTextField.setText("");
		initOperationComboBox();
		m_headerTextArea.setText("");
	}
	
	public void actionPerformed(ActionEvent event)
	{
		// Make sure we have all the info we need.
		Object src = event.getSource();
		if (src == m_operationComboBox)
			performOperationAction();
    }
	
	public void setExpressionItem(VWExpressionItem item)
	{
		// Set the expression item and the partner link definition.
        m_expressionItem = item;
        // A null item, or one that is not a partner link definition, clears the definition.
        // reinitialize() then does nothing, so the previous text stays until clean() is called.
        m_partnerLinkDef = null;
        if (item != null)
		{
			Object expressionItem = item.getExpressionItem();
			if (expressionItem instanceof VWPartnerLinkDefinition)
				m_partnerLinkDef = (VWPartnerLinkDefinition)expressionItem;
		}

        // Reinitialize.
        reinitialize();
	}
	
	/**
	 * Returns whatever header text is shown, so the result can be an empty string.
	 */
	public String getExpressionItem()
	{
		// Initialize the string to return.
		String expressionItem = null;
		
		try
		{
			// Header text is the expression.
			expressionItem = m_headerTextArea.getText();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		// Return to caller.
		return expressionItem;
	}
	
	///////////////////////////////////////////
	//	Private Methods
	///////////////////////////////////////////

	private void reinitialize()
	{
		try
		{
			// Create the appropriate string and initialize all appropriate member
			// variables for the partner link definition.
			if (m_partnerLinkDef != null)
			{
				m_partnerLinkTextField.setText(m_partnerLinkDef.getName());
				m_headerTextArea.setText("");
				initOperationComboBox();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
        }
	}
	
	/**
	 * With no operations there is no selection and the wrapper is null. For a non-PE endpoint this
	 * makes getHeaderInformation() fail inside its try, and the header text is cleared to null.
	 */
	private void performOperationAction()
	{
		// Get the currently selected operation.
		VWWSOperationWrapper operationWrapper = (VWWSOperationWrapper)m_operationComboBox.getSelectedItem();
		
		// Create the header information based on the selected operation.
		String header = getHeaderInformation(m_partnerLinkTextField.getText(), operationWrapper);
		
		// Display the header information.
		m_headerTextArea.setText(header);
	}
	
	/**
	 * The listener is detached while the model is rebuilt, so removing items does not regenerate
	 * the header. It is re-added before selecting index 0, so that selection does build the header
	 * for the first operation.
	 */
	private void initOperationComboBox()
	{
		// Cleanup the combo box and temporarily remove the action listeners.
		m_operationComboBox.removeActionListener(this);
		VWSortedComboBoxModel model = (VWSortedComboBoxModel)m_operationComboBox.getModel();
		model.removeAllElements();
		
		try
		{
			// See if anything can be initialized.
			if (m_partnerLinkDef != null)
			{
				String endPoint = m_partnerLinkDef.getPartnerEndPoint();
				if (endPoint != null && endPoint.length() > 0)
				{
					VWWebServiceCache wsCache = m_propertyData.getWebServiceCache();
					if (wsCache != null)
					{
						WSDefinition wsDef = wsCache.get(endPoint);
						if (wsDef != null)
						{
							String portType = m_partnerLinkDef.getPartnerPortType();
							// A missing endpoint, cache, definition or port type returns early and
							// leaves the enabled state unchanged.
							if (portType != null && portType.length() > 0)
							{
								WSOperation[] operations = wsDef.getOperations(portType);
								if (operations != null && operations.length > 0)
								{								
									// Enable the combo box.
									m_operationComboBox.setEnabled(true);									
									
									// Create a list of wrappers to make the list sortable.
									VWWSOperationWrapper[] operationWrappers = new VWWSOperationWrapper[ operations.length ];
									for( int i = 0; i < operations.length; i++ )
										operationWrappers[i] = new VWWSOperationWrapper(operations[i]);
									
									// Sort the wrapper list.
									new VWQubbleSort();
									VWQubbleSort.sort(operationWrappers);
									
									// Add the operation wrappers to the combo box.
									for( int i = 0; i < operationWrappers.length; i++ )
										model.addElement(operationWrappers[i]);
								}
								else
									// Disable the combo box.
									m_operationComboBox.setEnabled(false);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
			
		// Reaffix the listeners.
		m_operationComboBox.addActionListener(this);
		
		// Set the combo box to be at the first item, if possible.
		if(model.getSize() > 0)
			m_operationComboBox.setSelectedIndex( 0 );
	}
	
	/**
	 * The layout is EndPointReference > Address, WSDLEndPoint, ReferenceProperties > security
	 * and/or SOAP headers. A PE endpoint always gets the username/password block. Other endpoints
	 * get it only for orchestration operations that require authentication, followed by the
	 * operation's SOAP input header templates. Any exception here is logged and null is returned.
	 */
	private String getHeaderInformation(String partnerLinkName, VWWSOperationWrapper operationWrapper)
	{
		String header = null;
		
		StringBuffer buf = new StringBuffer();
		try
		{
			// Format all the information for the endpoint reference header.
			buf.append(PRE_ENDPOINT_REFERENCE);
			buf.append(ADDRESS);
			String endPoint = m_partnerLinkDef.getPartnerEndPoint();
			buf.append(PRE_WSDL_ENDPOINT + endPoint + POST_WSDL_ENDPOINT);
			buf.append(PRE_REFERENCE_PROPERTIES);

			if (isPEWSI(endPoint))
			{
				// If this is a call to PE, add the username/password to the header.
				buf.append(WSSE_SECURITY_HEADER);
			}
			else
			{
				// Not a call to PE.  Get the header (if there is one) for this operation.
				VWWebServiceCache wsCache = m_propertyData.getWebServiceCache();
				if (wsCache != null)
				{
					WSDefinition wsDef = wsCache.get(endPoint);
					if (wsDef != null)
					{
						String portType = m_partnerLinkDef.getPartnerPortType();
						if (portType != null && portType.length() > 0)
						{	
							// Get the appropriate SOAP headers.
							WSPort wsPort = wsDef.getDefaultPort(portType);
							WSOperation wsOperation = operationWrapper.getWSOperation();
							// Throws if the port type has no default port or the operation has no
							// binding. The outer catch turns that into a null header.
							WSBindingOperation wsBinding = wsPort.getBindingOperation( wsOperation.getDisplayName(),
																					  wsOperation.getInputName(),
																					  wsOperation.getOutputName() );
							WSSoapHeader[] headers = wsBinding.getSoapInHeaders();
							
							// For orchestration operations that require authentication, add the
							// username/password to the header.
							if (isProcessOrchestrationOp(wsBinding))
							{
								WSOperationInfoHelper opInfoHelper =  WSOperationInfoHelper.getWSOperationInfoHelper(wsOperation);
								if (opInfoHelper != null && opInfoHelper.getAuthentication())
									buf.append(WSSE_SECURITY_HEADER);
							}
							
							// Add the call specific headers to the data.
							if (headers != null)
								for (int i=0; i<headers.length; i++)
								{
									// Add the template information.
									buf.append(headers[i].getTemplate());
								}
						}
					}
				}
			}
				
			buf.append(POST_REFERENCE_PROPERTIES);
			// If pretty-printing fails, the raw unformatted XML is kept.
			buf.append(POST_ENDPOINT_REFERENCE);
			
			// Attempt to convert to a string and format the information in
			// XML format.  If the XML formatting doesn't work, ignore the
			// string and create it as-is.
			try
			{
				// Convert to a string.
				header = buf.toString();
				
				// Attempt to format the string in XML format.
				header = VWStringUtils.xmlPrettyFormat(header);
			}
			catch (Exception ex)
			{
			}
			
			// Save the header information in the form:
			// F_EndPointRef...=
			header = "F_EndPointRef" + partnerLinkName + "=" + header;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return header;
	}
	
	/**
	 * A plain substring test on the URL, so any endpoint whose text contains "ProcessEngineWS"
	 * counts as PE.
	 */
	private boolean isPEWSI(String url)
	{
		// Does the Web service end-point point to PE WS?
		if (url != null)
		{
			if (url.indexOf("ProcessEngineWS") != -1)
				return true;
		}
		
		// Return to caller.
		return false;
	}
	
	/**
	 * An operation counts as orchestration when its SOAP action parses as a P8BPMSoapActionURI.
	 * Any exception, including from a null action, means it does not.
	 */
	private boolean isProcessOrchestrationOp(WSBindingOperation wsBindingOp)
	{
		// Is the call to PE orchestration?
		if (wsBindingOp != null)
		{
			try
			{
				new P8BPMSoapActionURI(wsBindingOp.getSoapAction());
	
				// If it did not throw an exception, the operation is from BPM/ORCH.
				return true;
			}
			catch (Exception ex)
			{
			}
		}
				
		// If we got here, the operation is NOT from BPM/ORCH.
		return false;
	}
}
