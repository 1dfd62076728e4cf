/*
 * Shows a modal dialog where the user edits a list of operations in a VWEventPanel, then turns
 * each operation into an XML operation descriptor string. The constructor builds the layout, with
 * the event panel in the center and OK, Cancel and Help buttons below it. OK and Cancel record a
 * status and hide the dialog. The caller then reads getStatus and, for STATUS_OK, calls
 * getOperationDescriptors, which walks the panel's event items and serializes each one through
 * getOperationDescriptor.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.api.VWModeType;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.integrator.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.w3c.dom.Node;

/**
 * Operations dialog.
 *
 */
class VWJMSOperationsDialog extends VWModalDialog implements ActionListener
{
	public static final int STATUS_CANCEL = 0;
	public static final int STATUS_OK = 1;
	
	/**
	 * Starts as STATUS_CANCEL and changes only in actionPerformed, so the status reads as cancel
	 * unless OK was the last button pressed.
	 */
	private int m_nStatus = STATUS_CANCEL;

	/**
	 *  parent frame
	 */
	private Frame m_parentFrame = null;
	
	/**
	 *  descriptor
	 */
	private VWXMLWrapper m_xmlWrapper = null;
	
	/**
	 *  Operations panel
	 */
	private VWEventPanel m_eventPanel = null;
	
	/**
	 *  Ok button
	 */
	private JButton m_okButton = null;
	
	/**
	 *  Cancel button
	 */
	private JButton m_cancelButton = null;
	
	/**
	 *  Help button
	 */
	private JButton m_helpButton = null;
	
	/**
	 * Constructor.
	 *
	 * @param parent Parent frame.
	 * @param componentDescriptor JMS component descriptor document.
	 */
	public VWJMSOperationsDialog(Frame parent, String componentDescriptor) throws Exception 
	{
		super(parent);
		m_parentFrame = parent;
		if (componentDescriptor != null && componentDescriptor.length() > 0)
			m_xmlWrapper = new VWXMLWrapper(componentDescriptor);
		// Failures while building the components are logged inside initialize, not thrown, so an
		// exception from this constructor comes from the superclass or from parsing a non-empty
		// descriptor.
		initialize();				
	}

	/**
	 * Get operation descriptors.
	 *
	 * @return String[] Operation descriptors.
	 */
	public String[] getOperationDescriptors()
	{
		// Stays null when the panel has no items or any step throws. Callers must handle a null
		// array, and also null entries, because getOperationDescriptor returns null for an item it
		// cannot serialize.
		String[] descriptors = null;
		try
		{
			// Return operation descriptor
			VWEventItem[] items = m_eventPanel.getEventItems();
			if (items != null && items.length > 0)
			{
				descriptors = new String[items.length];
				for (int nIndex = 0; nIndex < items.length; nIndex++)
				{
					descriptors[nIndex] = getOperationDescriptor(items[nIndex]);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return descriptors;
	}
	
	/**
	 *  Returns dialog status
	 */
	public int getStatus()
	{
		return m_nStatus;
	}
	
	/**
	 * Action performed.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		Object source = actionEvent.getSource();

		if (source.equals(m_okButton))
		{
			if (m_eventPanel != null)
				m_eventPanel.stopEditing();
			m_nStatus = STATUS_OK;
			setVisible(false);
		}
		else if (source.equals(m_cancelButton))
		{
			m_nStatus = STATUS_CANCEL;
			setVisible(false);
		}
		else if (source.equals(m_helpButton))
		{
			VWHelp.displayPage("config/vwjmsoperationsdialog.htm");
		}
	}
	
	/**
	 *  Initialize.
	 */
	private void initialize()
	{
		try
		{
			// The size comes from a resource string; when it does not parse to a Dimension, the
			// dialog falls back to 600 by 400 pixels.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_jmsOperationsDialogDim);
			if (dim == null)
				dim = new Dimension(600, 400);
			setSize(dim);
			setTitle(VWResource.s_jmsOperationsDialogTitle);
			setVisible(false);
			
			//  BorderLayout with 10 pixel separation between components
			BorderLayout layout = new BorderLayout(10,10);
			getContentPane().setLayout(layout);
			
			// The panel receives this dialog as its parent. It must exist before the OK handler or
			// getOperationDescriptors use it; both read m_eventPanel.
			m_eventPanel = new VWEventPanel(this);
			getContentPane().add(m_eventPanel, BorderLayout.CENTER);
			getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Get button panel.
	 */
	private JPanel getButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());

			m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
			m_okButton.setDefaultCapable(true);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton);

			m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton);

			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton);

			//  set OK as default button
			getRootPane().setDefaultButton(m_okButton);
			return buttonPanel;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		// Reached only when creating the buttons throws, after the exception has been logged.
		return null;
	}
	
	/**
     * Get operation descriptor from event item.
     *
     */
    private String getOperationDescriptor(VWEventItem eventItem)
    {
        String opDescriptor = null;
        try
        {
            // Each descriptor is a fresh document whose root is fnpe_operation_descriptor in this
            // namespace. It holds the operation name and description, followed by one parameter
            // element per parameter item.
            VWXMLWrapper opXmlWrapper = new VWXMLWrapper("fnpe_operation_descriptor", "http://www.filenet.com/xml/schemas/FNPE/1.0.0");
            Node rootNode = opXmlWrapper.getRootNode();
                    
            opXmlWrapper.createNodeNamed(rootNode, "name", eventItem.getName());
            opXmlWrapper.createNodeNamed(rootNode, "description", eventItem.getDescription());
            		    
		    // Get parameters
		    VWParameterItem[] paramItems = eventItem.getParameterItems();
		    if (paramItems != null && paramItems.length > 0)
		    {
				for (int nIndex = 0; nIndex < paramItems.length; nIndex++)
				{
					Node paramNode = opXmlWrapper.createNodeNamed(rootNode, "parameter", null);
					opXmlWrapper.createNodeNamed(paramNode, "name", paramItems[nIndex].getName());		    
					// The type is written as the numeric field type in decimal, not as the
					// localized label the parameter table shows.
					opXmlWrapper.createNodeNamed(paramNode, "type", Integer.toString(paramItems[nIndex].getType()));		    
					// Mode is always written as MODE_TYPE_IN for every parameter, whatever the item holds.
					opXmlWrapper.createNodeNamed(paramNode, "mode", Integer.toString(VWModeType.MODE_TYPE_IN));
					// Holds the text true or false, from String.valueOf on the item's array flag.
					opXmlWrapper.createNodeNamed(paramNode, "isarray", String.valueOf(paramItems[nIndex].getIsArray()));		    
					opXmlWrapper.createNodeNamed(paramNode, "description", paramItems[nIndex].getDescription());		    
				}
		    }
		    opDescriptor = opXmlWrapper.toString();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
        return opDescriptor;
    }  
}
