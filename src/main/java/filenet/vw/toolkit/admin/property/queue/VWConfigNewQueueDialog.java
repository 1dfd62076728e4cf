/*
 * Builds a modal dialog that collects a name and description for a new queue and creates its
 * definition under a server or region node. The constructor lays out the name and type rows, the
 * description area and the button row, then stores the queue type and parent node that createQueue
 * reads later. Typing in the name field enables Create only while the name is non-empty, and
 * pressing Enter there clicks the default button, which is Create. Create validates the name and
 * calls createQueue, and it hides the dialog only when creation succeeds. getQueueNode returns a
 * node only after a successful create; before that it returns null.
 */
package filenet.vw.toolkit.admin.property.queue;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigQueueNode;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigServerNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class implements create-queue-definition dialog. 
 */
public class VWConfigNewQueueDialog extends VWModalDialog implements ActionListener, KeyListener
{
    protected JLabel m_nameLabel = new JLabel();
    protected JTextField m_nameTextField = new JTextField();
    protected JLabel m_typeLabel = new JLabel();
    /**
     * Shows the queue type fixed by the constructor argument as plain text, so the user cannot
     * change the type in this dialog.
     */
    protected JLabel m_type = new JLabel();
    protected JTextArea m_descriptionTextArea = new JTextArea();
    protected JButton m_createButton = new JButton(VWResource.Create);
    protected JButton m_cancelButton = new JButton(VWResource.Cancel);
    protected JButton m_helpButton = new JButton(VWResource.Help);
    private static final Object QUEUE_TYPE[] = { VWResource.UserCentric, VWResource.Work };
    /**
     * Parent node in the admin tree. createQueue casts it to a server node for type 1 and to a
     * region node for any other type, so the caller must pass the matching kind of node.
     */
    private VWConfigBaseNode m_configNode = null;
    /**
     * Node wrapping the created definition. It is assigned only at the end of a successful
     * createQueue, so it stays null until then.
     */
    private VWConfigQueueNode m_newQueue = null;
    /**
     * Type code passed to the constructor, where 2 means user-centric and 1 means work. It picks
     * the branch in createQueue and is passed on to createQueueDefinition.
     */
    private int m_queueType;

    /**
     * Constructor.  Creates the new queue dialog.
     * @param parent The parent Frame.
     * @param type The queue type.
     * @param configNode The node the new queue is created under.
     */
    public VWConfigNewQueueDialog(Frame parent, int type, VWConfigBaseNode configNode)
    {
        super(parent);

        setTitle(VWResource.NewQueue);
        
        // The size comes from a resource string, and if that string cannot be turned into a
        // Dimension the dialog falls back to 400 by 250.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.NewQueueDialogDim);
        if (dim == null) {
        	dim = new Dimension(400, 250);
        }
        setSize(dim.width, dim.height);

        setVisible(false);

        JPanel subPanel = new JPanel(new BorderLayout());
        subPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        // Building the panels also hooks the name field's listeners and makes Create the root
        // pane's default button, so this must happen before the dialog is shown.
        subPanel.add(createTopPanel(), BorderLayout.NORTH) ;
        subPanel.add(createDescriptionPanel(), BorderLayout.CENTER);
        subPanel.add(createButtonPanel(), BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(subPanel, BorderLayout.CENTER);

        // 2 = user centric queue, 1 = work queue
        if (type == 2)
        {
            m_type.setText(VWResource.UserCentric);
        }
        else if (type == 1)
        {
        	m_type.setText(VWResource.Work);
        }

        m_queueType = type;
        m_configNode = configNode;

        setLocationRelativeTo(parent);
    }

    /**
     * Removes this dialog as listener from its three buttons and drops its references to the
     * components and the parent node. After this call the dialog must not be shown or used again,
     * because the event handlers read these fields.
     */
    public void releaseResources()
    {
        if (m_nameLabel != null) {
        	m_nameLabel.removeAll();
        	m_nameLabel = null;
        }

        if (m_nameTextField != null) {
        	m_nameTextField.removeAll();
        	m_nameTextField = null;
        }

        if (m_typeLabel != null) {
        	m_typeLabel.removeAll();
        	m_typeLabel = null;
        }
        if (m_type != null) {
        	m_type.removeAll();
        	m_type = null;
        }
        if (m_descriptionTextArea != null) {
        	m_descriptionTextArea.removeAll();
        	m_descriptionTextArea = null;
        }

        if (m_createButton != null) {
        	m_createButton.removeActionListener(this);
        	m_createButton.removeAll();
        	m_createButton = null;
        }

        if (m_cancelButton != null) {
        	m_cancelButton.removeActionListener(this);
        	m_cancelButton.removeAll();
        	m_cancelButton = null;
        }

        if (m_helpButton != null) {
        	m_helpButton.removeActionListener(this);
        	m_helpButton.removeAll();
        	m_helpButton = null;
        }
        m_configNode = null;
        removeAll();
    }
        
    /**
     * Lays out a two-row grid: the name label and field, then the type label and type text.
     * weightx 1 together with REMAINDER lets each value stretch and end its row. It also registers
     * this dialog on the name field, so each typed key updates Create and Enter reaches
     * actionPerformed. An exception is only logged, and a partly built panel is returned.
     */
    protected JPanel createTopPanel()
    {
    	JPanel mainPanel = null;
    	GridBagConstraints gbConst = new GridBagConstraints();
    	try {
    		mainPanel = new JPanel();
    		mainPanel.setLayout(new GridBagLayout());

    		m_nameLabel.setText(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.QueueName));
    		gbConst.fill = GridBagConstraints.HORIZONTAL;
    		gbConst.anchor = GridBagConstraints.NORTHWEST;
    		gbConst.gridwidth = 1;
    		gbConst.gridheight = 1;
    		gbConst.weightx = 0.0;
    		gbConst.insets = new Insets(4, 0, 4, 8);
    		mainPanel.add(m_nameLabel, gbConst);
    		gbConst.weightx = 1;
    		gbConst.gridwidth = GridBagConstraints.REMAINDER;
    		mainPanel.add(m_nameTextField, gbConst);

    		gbConst.weightx = 0.0;
    		gbConst.gridwidth = 1;
    		m_typeLabel.setText(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.QueueType));
    		mainPanel.add(m_typeLabel, gbConst);
    		gbConst.weightx = 1;
    		gbConst.gridwidth = GridBagConstraints.REMAINDER;
    		mainPanel.add(m_type, gbConst);
    		m_nameTextField.addKeyListener(this);
    		m_nameTextField.addActionListener(this);
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    	return mainPanel;
    }

    /**
     * Puts a description label above a word-wrapping text area inside a scroll pane; createQueue
     * copies the area's text into the queue description.
     */
    protected JPanel createDescriptionPanel()
    {
    	JPanel mainPanel = null;
    	try {
    		mainPanel = new JPanel();
    		mainPanel.setLayout(new BorderLayout(4, 4));
    		mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Description)), BorderLayout.NORTH);
    		m_descriptionTextArea.setLineWrap(true);
    		m_descriptionTextArea.setWrapStyleWord(true);
    		mainPanel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    	return mainPanel;
    }

    /**
     * Places Create, Cancel and Help in one row and registers this dialog as their listener. It
     * makes Create the default button for Enter and sets its first enabled state, which is
     * disabled because the name field starts empty.
     */
    protected JPanel createButtonPanel()
    {
    	JPanel mainPanel = null;
    	GridBagConstraints gbConst = new GridBagConstraints();
    	try {
    		mainPanel = new JPanel();
    		mainPanel.setLayout(new GridBagLayout());
    		gbConst.fill = GridBagConstraints.HORIZONTAL;
    		gbConst.gridwidth = 2;
    		gbConst.gridheight = 1;
    		gbConst.insets = new Insets(10, 10, 10, 10);
    		mainPanel.add(m_createButton, gbConst);

    		mainPanel.add(m_cancelButton, gbConst);

    		mainPanel.add(m_helpButton, gbConst);
    		m_createButton.addActionListener(this);
    		m_cancelButton.addActionListener(this);
    		m_helpButton.addActionListener(this);
    		getRootPane().setDefaultButton(m_createButton);
    		setCreateButtonState();
    	}
    	catch (Exception ex) {
    		VWDebug.logException(ex);
    	}
    	return mainPanel;
    }

    /**
     * Dispatches on the event source. Cancel hides the dialog without creating anything, Help
     * opens this dialog's help page, and Enter in the name field clicks the default button, which
     * runs the Create path.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object obj = event.getSource();

        if (obj == m_cancelButton)
        {
            setVisible(false);
        }
        else if (obj == m_createButton)
        {
            // For Create, an empty name gets an information message and a name starting with F_ or
            // f_ gets an error, and in both cases the dialog stays open for correction. For
            // example, "F_Orders" is rejected, while "Orders_F" goes on to createQueue.
            String nameText = m_nameTextField.getText();

            // check whether name is null.
            if (nameText != null && nameText.length() != 0)
            {
                // check for invalid name	
                if (nameText.startsWith("F_", 0) || nameText.startsWith("f_", 0))
                {
                    JOptionPane.showMessageDialog(this, 
                    								VWResource.InvalidConfigName.toString(nameText), 
                                                    VWResource.ErrorMessage, 
                                                    JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    // The dialog is hidden only on success, so after a failed create the user can
                    // edit the input and try again.
                    if (createQueue())
                    {
                        setVisible(false);
                    }
                }
            }
            else
            {
                JOptionPane.showMessageDialog(this, VWResource.NameCanNotBeNull, null, JOptionPane.INFORMATION_MESSAGE, null);
            }
        }
        else if (obj == m_helpButton)
        {
        	VWHelp.displayPage("config/vwconfignewqueuedialog.htm");
        }
        else if (obj == m_nameTextField)
        {
            JButton defaultButton = getRootPane().getDefaultButton(); 
            defaultButton.doClick();
        }
    }
    
    public VWConfigQueueNode getQueueNode()
    {
        return m_newQueue;
    }

	public void keyPressed(KeyEvent event) {}

	public void keyReleased(KeyEvent event) {}

	/**
	 * Runs on every typed key so that Create follows whether the name field holds any text.
	 */
	public void keyTyped(KeyEvent event) {
		setCreateButtonState();
	}

	/**
	 * Enables Create only when the name field exists and its text is neither null nor equal to the
	 * empty string. It returns early once releaseResources has cleared the button, and it calls
	 * setEnabled only when the state actually changes.
	 */
	private void setCreateButtonState() {
		if (null == m_createButton) {
			return;
		}

		boolean bEnable = true;
		String tempString = null;
		if (m_nameTextField != null) {
			tempString = m_nameTextField.getText();
			if (tempString == null || VWStringUtils.compare(tempString, "") == 0) {
				bEnable = false;
			}
		} else {
			bEnable = false;
		}

		if (m_createButton.isEnabled() != bEnable) {
			m_createButton.setEnabled(bEnable);
		}
	}

    /**
     * Creates the definition through the parent node's system configuration and wraps it in a new
     * queue node, returning true on success. For type 1 the parent is a server node: the
     * definition gets that server's id, the description and an integer F_Overdue field, and the
     * node carries the server id. For other types the parent is a region node, and the node gets
     * -1 as server id. A VWException is logged and shown, the method returns false and m_newQueue
     * is left as it was.
     */
    private boolean createQueue()
    {
        boolean bRet = false;

        try
        {
            String qName = m_nameTextField.getText();
            VWQueueDefinition qDef = null;

            if (m_queueType == 1)
            {
            	VWConfigServerNode serverNode = (VWConfigServerNode)m_configNode;
                qDef = serverNode.getSystemConfiguration().createQueueDefinition(qName, m_queueType);
                qDef.setServerId(serverNode.getServerID());
                qDef.setDescription(m_descriptionTextArea.getText());

                //add default field
                qDef.createFieldDefinition("F_Overdue", VWFieldType.FIELD_TYPE_INT, 0);
                m_newQueue = new VWConfigQueueNode(serverNode.getSessionInfo(), qDef, serverNode.getServiceName(), serverNode.getRegionID(), serverNode.getServerID(), serverNode.getSystemConfiguration());
            }
            else
            {
                VWConfigRegionNode regionNode = (VWConfigRegionNode)m_configNode;
                qDef = regionNode.getSystemConfiguration().createQueueDefinition(qName, m_queueType);
                qDef.setDescription(m_descriptionTextArea.getText());
                m_newQueue = new VWConfigQueueNode(regionNode.getSessionInfo(), qDef, regionNode.getServiceName(), regionNode.getRegionID(), -1, regionNode.getSystemConfiguration());
            }

            bRet = true;
        }
        catch (VWException ex)
        {
        	VWDebug.logException(ex);
            JOptionPane.showMessageDialog(this, 
            								ex.getLocalizedMessage(),
                                            VWResource.ErrorMessage, 
                                            JOptionPane.ERROR_MESSAGE);
        }

        return bRet;
    }
}
