/*
 * Modal Swing dialog that gathers the settings for a link between a workflow definition and either
 * a single document or a document class. A caller must run one of the two init overloads first:
 * the two-argument one sets up a new link, and the three-argument one edits an existing link. Each
 * init reads the library's document classes, fills the version combo through setupWfVersion and
 * builds the panels, so the form's layout is fixed by the overload chosen. The shared fields
 * m_linkType and m_propertyList are changed by the control handlers, and they decide which getter
 * returns data and whether the launch controls are usable. After the dialog hides, the caller
 * checks getReturnStatus and reads the getters.
 */
package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocClass;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Registers itself as the ActionListener for its own controls, and actionPerformed tells the
 * controls apart by event source.
 */
public class VWLinkerWFPropertyDialog extends VWModalDialog implements ActionListener 
{
	
	/**
	 * The caller compares getReturnStatus against these values, and performEditLaunchCondition
	 * compares the launch condition dialog's status against STATUS_OK.
	 */
	protected final static int STATUS_OK = 0;			//Form completed status values
	protected final static int STATUS_CANCEL = 1;
    
    protected JRadioButton m_docClassRadioButton = null;		// radio button for document class selection
    protected JComboBox m_docClassComboBox = null;			// document class selection combo box
    protected JRadioButton m_documentRadioButton = null;
    protected JTextField m_doccumentTextField = new JTextField();	// name of selected document if single doc selected
    protected JTextField m_linkNameTextField = new JTextField();
    protected JLabel m_wfTitleLabel = new JLabel();
    protected JLabel m_wfVersionLabel = new JLabel();
    protected JComboBox m_wfVersionComboBox = new JComboBox();
    protected JTextField m_wfSubjectTextField = new JTextField();
    /**
     * Stays null until init runs and fills it with the document or the document-class launch
     * types, and createMiddlePanel adds it to the form, so init must come first.
     */
    protected JComboBox m_launchTypeComboBox = null;                   //Checkin / add filter
    /**
     * Holds the link's expression when editing, and is replaced only when the condition dialog is
     * closed with OK.
     */
    protected String m_launchCondition = null;
    protected JButton m_OKButton = new JButton(VWResource.OK);					//Form OK button
    protected JButton m_cancelButton = new JButton(VWResource.Cancel);				//Form Cancel button
    protected JButton m_helpButton = new JButton(VWResource.Help);
    protected JButton m_browseButton = new JButton(VWResource.Browse);
    protected JButton m_conditionButton = new JButton(VWResource.Condition);

    /**
     * Makes addNotify add the frame insets to the size only once.
     */
    protected boolean m_frameSizeAdjusted = false;
	/**
	 * Starts as cancel, so only a successful OK changes what the caller reads.
	 */
	protected int m_retStatus = STATUS_CANCEL;
	protected Frame m_parentFrame = null;
	private boolean m_bVersionIncluded = false;
	/**
	 * 1 means a document-class link and 2 means a single-document link, and getDocClass and
	 * getDocument return data only for the matching value.
	 */
	protected int m_linkType;
	/**
	 * Only a new link has to have a browsed document before OK is accepted.
	 */
	protected boolean m_bNewLink = false;
	protected IVWIDMDocument m_wfDefinition = null;
	protected IVWIDMLibrary m_library = null;
	protected IVWIDMDocClass[] m_docClassList = null;
	protected IVWIDMDocument m_document = null;
	protected IVWIDMLink m_link = null;
	/**
	 * Null until a document or class is chosen, or until it is loaded from an existing link, and
	 * while it is null createMiddlePanel disables the launch type and condition controls.
	 */
	protected IVWIDMPropertyDescription[] m_propertyList = null;

    public VWLinkerWFPropertyDialog( Frame parentFrame )
    {
		super(parentFrame);
		m_parentFrame = parentFrame;
    }
	
	
	/**
	 * Sets up the dialog for a new link, with single-document mode (type 2) as the default, which
	 * matches the document radio button being preselected. Any exception is logged and left
	 * unhandled, so the form may be only partly built.
	 */
	public void init( IVWIDMLibrary lib, IVWIDMDocument wfDefinition )
	{
		try
		{
			m_bNewLink = true;
			m_wfDefinition = wfDefinition;
			m_library = lib;
			
			// get the document class list from the library
			m_docClassList = m_library.docClasses();
			
			
			// set title
            m_wfTitleLabel.setText(m_wfDefinition.getLabel());           
			// set workflow definition version
			m_wfVersionLabel.setText(m_wfDefinition.getVersionNumber());
			// set up the workflow definition version list
			setupWfVersion(m_wfDefinition, null);
			
			m_linkType = 2;
			m_launchTypeComboBox = new JComboBox(VWLinkerConstants.DOC_LAUNCH_TYPES);
			
			// initialize the form
			setTitle(VWResource.eProcessLinkProperty);
			GridBagConstraints gbConst = new GridBagConstraints();
			getContentPane().setLayout(new BorderLayout(10,10));
            
            // setup the dialog size and position
            Dimension dim = VWStringUtils.stringToDimension(VWResource.WFLinkPropertyDialogDim);
			if(dim == null)
				dim = new Dimension( 500, 300 );
			
			setSize( dim );
			setVisible(false);
			
			// Passing true builds the radio buttons, browse button and class combo used to choose
			// the link target.
			getContentPane().add(createMiddlePanel(true), BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        
			this.setLocationRelativeTo(m_parentFrame);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Sets up the dialog to edit an existing link. A link type of 0 maps to document-class mode
	 * (1), and any other value maps to document mode (2), each with its own list of launch types.
	 */
	public void init( IVWIDMLibrary lib, IVWIDMDocument wfDefinition, IVWIDMLink link )
	{
		try
		{
			m_bNewLink = false;
			m_wfDefinition = wfDefinition;
			m_library = lib;
			
			// get the document class list from the library
			m_docClassList = m_library.docClasses();
			// Loading the properties here keeps m_propertyList non-null, so createMiddlePanel
			// leaves the launch controls enabled.
			m_propertyList = link.getAssociatedPropertyDescriptions();
			
			if(link.getLinkType() == 0)
			{
				m_linkType = 1;
				m_launchTypeComboBox = new JComboBox(VWLinkerConstants.DOCCLASS_LAUNCH_TYPES);
			}
			else
			{
				m_linkType = 2;
				m_launchTypeComboBox = new JComboBox(VWLinkerConstants.DOC_LAUNCH_TYPES);
			}
			// Manual is preselected so that an event type the switch below does not handle still
			// shows Manual.
			m_launchTypeComboBox.setSelectedItem(VWResource.Manual);
			m_link = link;
			
			// set title
            m_wfTitleLabel.setText(m_wfDefinition.getLabel());     
            // set workflow definition version
			setupWfVersion(m_wfDefinition, link);
            // set the value to their specified fields
			m_linkNameTextField.setText(m_link.getName());
			m_wfSubjectTextField.setText(m_link.getSubject());
			m_launchCondition = m_link.getExpression();
			
			// Maps 0 to Manual, 1 to OnCheckin and 2 to OnAdd, the reverse of getLaunchType.
			switch(m_link.getEventType())
			{
			case 0:
				m_launchTypeComboBox.setSelectedItem(VWResource.Manual);
				break;
			case 1:
				m_launchTypeComboBox.setSelectedItem(VWResource.OnCheckin);
				break;
			case 2:
				m_launchTypeComboBox.setSelectedItem(VWResource.OnAdd);
				break;
			}
			
            
			// initialize the form
			setTitle(VWResource.eProcessLinkProperty);
			GridBagConstraints gbConst = new GridBagConstraints();
			getContentPane().setLayout(new BorderLayout(10,10));
            
            // setup the dialog size and position
            Dimension dim = VWStringUtils.stringToDimension(VWResource.WFLinkPropertyDialogDim);
			if(dim == null)
				dim = new Dimension( 500, 300 );
			
			setSize( dim );
			setVisible(false);
			
			// Passing false shows the link's document or class as a read-only label in place of
			// the selection controls.
			getContentPane().add(createMiddlePanel(false), BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        
			this.setLocationRelativeTo(m_parentFrame);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Fills the version combo with the text after the last colon of each item id returned by
	 * list(false), so an id like "abc:3" adds "3". It then selects a version from the link's
	 * workflow document id, or from the definition when the link is null.
	 */
	private void setupWfVersion(IVWIDMDocument wfDefDoc, IVWIDMLink link)
	{
		try
		{
			// get the workflow definition id including its version
			String wfDefId = wfDefDoc.getIdWithVer();
			int colonIndex = wfDefId.lastIndexOf(':');
			
			// Clears the combo so that a second call does not add the versions twice.
			m_wfVersionComboBox.removeAllItems();
			
			IVWIDMItem []verList = wfDefDoc.list(false);
			for( int i = 0; i < verList.length; i++ )
			{
				String docId = verList[i].getId();
				colonIndex = docId.lastIndexOf(':');
				m_wfVersionComboBox.addItem(docId.substring(colonIndex + 1));
			}
			
			if( link == null )
			{
				m_wfVersionComboBox.setSelectedItem( wfDefId.substring(colonIndex + 1) );
				return;
			}
			// If the link's version suffix is not among the listed versions, a non-editable
			// JComboBox ignores the selection and keeps the current item.
			String docId = link.getWflDocID();
			
			colonIndex = docId.lastIndexOf( ':');
			m_wfVersionComboBox.setSelectedItem(docId.substring(colonIndex + 1 ));
			
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
    
    /**
     * Builds the form one row at a time with GridBagLayout. rowId moves gridy down one row for
     * each label/field pair, and a gridwidth of 0 (GridBagConstraints.REMAINDER) makes a component
     * fill the rest of its row.
     */
    protected JPanel createMiddlePanel( boolean bAddNew ) 
    {
        
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		CheckboxGroup checkBoxGroup = new CheckboxGroup();
        
		try 
		{
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            
            gbConst.fill = GridBagConstraints.HORIZONTAL;    
            gbConst.anchor = GridBagConstraints.NORTHWEST;
            gbConst.gridwidth = 1;
            gbConst.gridheight = 1;
            gbConst.insets = new Insets( 4, 10, 4, 10 );
			       
			int rowId = 0;
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0.0;

			// Labels go in column 0 with no weight, so all the horizontal stretch goes to the
			// value column.
			JLabel workflowTitleLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.WorkflowTitleLabel), SwingConstants.LEFT );
			mainPanel.add(workflowTitleLabel, gbConst );
			gbConst.gridx = 1;
			gbConst.gridwidth = 0;
			gbConst.weightx = 1.0;
			mainPanel.add( m_wfTitleLabel, gbConst );
			
			gbConst.gridx = 0;
			rowId++;
			gbConst.gridy = rowId;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0.0;

			JLabel workflowVersionLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.WorkflowVersionLabel), SwingConstants.LEFT);
			mainPanel.add(workflowVersionLabel, gbConst);
			gbConst.gridx = 1;
			gbConst.gridwidth = 1;
			mainPanel.add( m_wfVersionComboBox, gbConst );
			
			// Separators use narrower side insets, and the normal 10-pixel insets are put back
			// right after.
			gbConst.insets = new Insets( 4, 4, 4, 4 );
			gbConst.gridx = 0;
			rowId++;
			gbConst.gridy = rowId;
			gbConst.gridwidth = 0;
			gbConst.weightx = 1.0;
            mainPanel.add( new JSeparator(), gbConst );
            
            gbConst.insets = new Insets( 4, 10, 4, 10 );
			
			// New links get the target selection rows. The text field is display-only and is
			// filled only by browseDocument.
			if( bAddNew )
			{
				gbConst.gridx = 0;
				rowId++;
				gbConst.gridy = rowId;
				gbConst.gridwidth = 1;
				gbConst.weightx = 0.0;
				m_documentRadioButton = new JRadioButton( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Document) );
				m_documentRadioButton.setSelected(true);
				mainPanel.add( m_documentRadioButton, gbConst );
				m_documentRadioButton.addActionListener(this);
				
				gbConst.gridx = 1;
				gbConst.gridwidth = 2;
				gbConst.weightx = 1.0;
				m_doccumentTextField.setEnabled(false);
				m_doccumentTextField.setEditable(false);
				mainPanel.add( m_doccumentTextField, gbConst );
				m_doccumentTextField.addActionListener(this);
				
				gbConst.gridx = 3;
				gbConst.gridwidth = 1;
				gbConst.weightx = 0.0;
				mainPanel.add( m_browseButton, gbConst );
				m_browseButton.setEnabled(true);
				m_browseButton.addActionListener(this);
				
				gbConst.gridx = 0;
				rowId++;
				gbConst.gridy = rowId;
				gbConst.weightx = 0.0;
				m_docClassRadioButton = new JRadioButton( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.DocumentClass) );
				m_docClassRadioButton.setSelected(false);
				mainPanel.add( m_docClassRadioButton, gbConst );
				m_docClassRadioButton.addActionListener(this);
				
				gbConst.gridx = 1;
				gbConst.gridwidth = 2;
				gbConst.weightx = 1.0;
				// The class combo starts disabled and is enabled only when the class radio button
				// is chosen.
				m_docClassComboBox = new JComboBox(m_docClassList);
				m_docClassComboBox.setEnabled(false);
				mainPanel.add( m_docClassComboBox, gbConst );
				m_docClassComboBox.addActionListener(this);
            }
            else
            {
            	// For an existing document link, the document is looked up by the link's document
            	// id so that its label can be shown.
            	if( m_linkType == 2 )
            	{
					gbConst.gridx = 0;
					rowId++;
					gbConst.gridy = rowId;
					gbConst.gridwidth = 1;
					gbConst.weightx = 0.0;

					JLabel docNameLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Document), SwingConstants.LEFT );
					mainPanel.add( docNameLabel, gbConst );
					
					gbConst.gridx = 1;
					gbConst.gridwidth = 2;
					gbConst.weightx = 1.0;
					IVWIDMDocument doc = m_library.getDocument(m_link.getDocumentId());
					mainPanel.add( new JLabel(doc.getLabel()), gbConst );
            	}
            	else
            	{
					gbConst.gridx = 0;
					rowId++;
					gbConst.gridy = rowId;
					gbConst.gridwidth = 1;
					gbConst.weightx = 0.0;

					JLabel docNameLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.DocumentClass), SwingConstants.LEFT );
					mainPanel.add( docNameLabel, gbConst );
					
					gbConst.gridx = 1;
					gbConst.gridwidth = 2;
					gbConst.weightx = 1.0;
					mainPanel.add( new JLabel(m_link.getDocumentClass()), gbConst );
            	}
            }
            
			gbConst.gridx = 0;
			rowId++;
			gbConst.gridy = rowId;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0.0;

			JLabel linkNameLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.LinkNameLabel), SwingConstants.LEFT );
			mainPanel.add( linkNameLabel, gbConst ); 
			
			gbConst.gridx = 1;
			gbConst.gridwidth = 2;
			gbConst.weightx = 1.0;
			mainPanel.add( m_linkNameTextField, gbConst );
			m_linkNameTextField.addActionListener(this);
				
			gbConst.gridx = 0;
			rowId++;
			gbConst.gridy = rowId;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0.0;

			JLabel workfloSubjectLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.WorkflowSubjectLabel), SwingConstants.LEFT );
			mainPanel.add( workfloSubjectLabel, gbConst );

			gbConst.gridx = 1;
			gbConst.gridwidth = 2;
			gbConst.weightx = 1.0;
			mainPanel.add( m_wfSubjectTextField, gbConst );
			m_wfSubjectTextField.addActionListener(this);
			
			gbConst.insets = new Insets( 4, 4, 4, 4 );
			gbConst.gridx = 0;
			rowId++;
			gbConst.gridy = rowId;
			gbConst.weightx = 1.0;
			gbConst.gridwidth = 0;
			mainPanel.add( new JSeparator(), gbConst );
            
            gbConst.insets = new Insets( 4, 10, 4, 10 );
			
			gbConst.gridx = 0;
			rowId++;
			gbConst.gridy = rowId;
			gbConst.weightx = 0.0;
			gbConst.gridwidth = 1;
			
			JLabel launchTypeLabel = new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.LaunchType), SwingConstants.LEFT );
			mainPanel.add( launchTypeLabel, gbConst );
            
            gbConst.gridx = 1;
            gbConst.weightx = 1.0;
            gbConst.gridwidth = 2;    
			mainPanel.add( m_launchTypeComboBox, gbConst );

			gbConst.gridx = 3;
            gbConst.weightx = 0.0;
            gbConst.gridwidth = 1;
			mainPanel.add( m_conditionButton, gbConst );

			// With no property list yet, as for every new link, the launch controls stay disabled
			// until browseDocument or performDocClassComboBox loads the properties.
			if( m_propertyList == null )
			{
				m_launchTypeComboBox.setEnabled(false);		// disable it when select document
				m_conditionButton.setEnabled(false);
			}
			m_conditionButton.addActionListener(this);
		} 
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return(mainPanel);
    }
	
	/**
	 * Places OK, Cancel and Help in one row, each with gridwidth 2, and makes OK the root pane
	 * default so that Enter triggers it.
	 */
	protected JPanel createButtonPanel() {
    	JPanel mainPanel = null;
	    GridBagConstraints gbConst = new GridBagConstraints();
	    try {
	    	mainPanel = new JPanel();
	    	mainPanel.setLayout(new GridBagLayout());

	    	gbConst.fill = GridBagConstraints.HORIZONTAL;
	    	gbConst.gridwidth = 2;
            gbConst.gridheight = 1;
	    	gbConst.insets = new java.awt.Insets(10, 10, 10, 10);

	    	m_OKButton.setSelected(true);
	    	mainPanel.add(m_OKButton, gbConst );

	    	m_cancelButton.setSelected(false);
	    	mainPanel.add(m_cancelButton, gbConst);	        

	    	m_helpButton.setSelected(false);
	    	mainPanel.add(m_helpButton, gbConst );
	    	       		         
	        getRootPane().setDefaultButton(m_OKButton);		//Add default button action

	    	m_OKButton.addActionListener(this);
	    	m_cancelButton.addActionListener(this);
	    	m_helpButton.addActionListener(this);
	    } catch (Exception ex) {
	    	VWDebug.logException(ex);
	    }
    	return(mainPanel);
	}
    
    /**
     * The size set in init is recorded before the peer exists. Once super.addNotify gives real
     * insets, they are added to it, so 500x300 with 8-pixel sides, a 30-pixel top and an 8-pixel
     * bottom becomes 516x338.
     */
    public void addNotify() 
    {
		Dimension size = getSize();
		super.addNotify();
		
		if( m_frameSizeAdjusted )	
			return;

		m_frameSizeAdjusted = true;
		
		Insets insets = getInsets();
		setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
    }
    

    /**
     * Stops the user from changing the workflow version. It takes effect only after init has built
     * the form.
     */
    public void disableWFEditing() {

    	m_wfVersionComboBox.setEnabled(false);
    }

    //ActionListener interface implementation
    
	/**
	 * Handle an action performed on one of the form input controls
	 * @param event ActionEvent
	 */
    public void actionPerformed(ActionEvent event) {
		
		// Picks the handler by comparing the source object. Enter in the link name, subject and
		// document text fields matches no branch and does nothing.
		Object obj = event.getSource();
		
		if( obj == m_documentRadioButton )
		{
			performDocRadioButtonAction();
		}
		else if( obj == m_docClassRadioButton )
		{
			performDocClassRadioButtonAction();
		}
		else if( obj == m_docClassComboBox )
		{
			performDocClassComboBox();
		}
		else if( obj == m_browseButton )
		{
			browseDocument();
		}
		else if( obj == m_conditionButton )
		{
			performEditLaunchCondition();
		}
        else if( obj == m_cancelButton ) 
        {
        	// Sets the status before hiding, so the caller that is blocked in the modal setVisible
        	// reads cancel.
        	m_retStatus = STATUS_CANCEL;
			setVisible(false);
		}
        else if( obj == m_OKButton ) 
        {
			performOKButtonAction();			
		}
        else if( obj == m_helpButton )
        {
        	VWHelp.displayPage("link/vwlinkerwfproperty.htm");
        }
	}
    
    public int getReturnStatus()
    {
    	return m_retStatus;
    }
    
	public int getLinkType()
	{
		return m_linkType;
	}
    
	public String getLinkName()
	{
		return m_linkNameTextField.getText();
	}
	
	public String getWorkflowSubject()
	{
		return m_wfSubjectTextField.getText();
	}
	
	/**
	 * The selected combo item is cast to a document class, and null is returned for document
	 * links.
	 */
	public IVWIDMDocClass getDocClass()
	{
		if( m_linkType == 1 )
			return (IVWIDMDocClass)m_docClassComboBox.getSelectedItem();
		else
			return null;
	}
	
	public IVWIDMDocument getDocument()
	{
		if( m_linkType == 2 )
			return m_document;
		else
			return null;
	}
	
	/**
	 * Replaces the version suffix of the definition id with the chosen version, so "X:5" with "3"
	 * chosen gives "X:3", and an id with no colon such as "X" gives "X:3".
	 */
	public String getWfDefDocId()
	{
		String docId = m_wfDefinition.getId();
		int colonIndex = docId.lastIndexOf(':');
		if( colonIndex < 0 )
		{
			return docId + ":" + (String)m_wfVersionComboBox.getSelectedItem();
		}
		else
		{
			return docId.substring(0, colonIndex) + ":" + (String)m_wfVersionComboBox.getSelectedItem();
		}
	}
	
	/**
	 * Reverses the mapping used in init: OnAdd gives 2, OnCheckin gives 1, and Manual, any other
	 * text or no selection gives 0.
	 */
	public int getLaunchType()
	{
		int launchType = 0;
		
		String eventType = (String)m_launchTypeComboBox.getSelectedItem();
		if( VWStringUtils.compare(eventType, VWResource.OnAdd) == 0 )
			launchType = 2;
		else if( VWStringUtils.compare(eventType, VWResource.OnCheckin) == 0 )
			launchType = 1;
		
		return launchType;
	}
	
	public String getLaunchCondition()
	{
		return m_launchCondition;
	}
	
	/**
	 * Opens the launch condition dialog with the current property list and launch type. Only an OK
	 * result replaces m_launchCondition, so cancelling keeps the earlier expression.
	 */
	private void performEditLaunchCondition()
	{
		try
		{
			VWLinkerLaunchPropertyDialog launchProperty = new VWLinkerLaunchPropertyDialog( 
				m_parentFrame, m_propertyList, (String)m_launchTypeComboBox.getSelectedItem() );
			launchProperty.setLaunchCondition(m_launchCondition);
			launchProperty.setVisible(true);
			
			if( launchProperty.getReturnStatus() == STATUS_OK )
			{
				m_launchCondition = launchProperty.getLaunchCondition();
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
    private void browseDocument()
	{
		IVWIDMDocument chosenDoc = null;
		try
		{
			// The browse dialog opens with no initial selection and is limited to this dialog's
			// library id, and 17 is passed through unchanged.
			IVWIDMDialog browserDialog = VWIDMBaseFactory.instance().getBrowseDialog( 
				chosenDoc, 17, null, m_library.getId() );
			
			// A result of 0 is the only case in which the selection is read.
			if( browserDialog.showDialog(m_parentFrame) == 0 )
			{
				chosenDoc = (IVWIDMDocument)browserDialog.getSelectedItem();
				if( chosenDoc != null )
				{
					// A document that cannot hold a workflow link gets an error message, and the
					// earlier selection and launch control state stay as they were.
					if( !chosenDoc.canCreateWorkflowLink() )
					{
						JOptionPane.showMessageDialog(this, VWResource.CannotSelectDocument.toString( chosenDoc.getId() ),
							VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						m_doccumentTextField.setText(chosenDoc.getLabel());
						m_document = chosenDoc;
						// The document's class supplies the properties that the launch condition
						// editor offers.
						m_propertyList = m_document.getDocClass().getPropertyDescriptions();
						m_launchTypeComboBox.setEnabled(true);
						m_conditionButton.setEnabled(true);
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Switches to single-document mode. The two radio buttons have no ButtonGroup, so each handler
	 * clears the other one itself.
	 */
	private void performDocRadioButtonAction() {

    	try
    	{
			m_docClassRadioButton.setSelected(false);
			m_docClassComboBox.setEnabled(false);
			m_doccumentTextField.setEnabled(false);
			m_browseButton.setEnabled(true);
			
			// m_document is not cleared here, so a document browsed earlier still passes the OK
			// check.
			m_linkType = 2;
			
			// setup the launch type according to document / document class selection
			m_launchTypeComboBox.removeAllItems();
			for( int i = 0; i < VWLinkerConstants.DOC_LAUNCH_TYPES.length; i++ )
			{
				m_launchTypeComboBox.addItem(VWLinkerConstants.DOC_LAUNCH_TYPES[i]);
			}
			
			// The launch controls stay disabled until a document is browsed and the property list
			// is loaded again.
			m_propertyList = null;
			m_conditionButton.setEnabled(false);
			m_launchTypeComboBox.setEnabled(false);
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
    }

    /**
     * Switches to document-class mode and drops any browsed document along with its property list.
     */
    private void performDocClassRadioButtonAction() 
    {

    	try
    	{
			m_documentRadioButton.setSelected(false);
			m_doccumentTextField.setText("");
			m_document = null;
			m_propertyList = null;
			m_conditionButton.setEnabled(false);
			m_launchTypeComboBox.setEnabled(false);
			
			m_docClassComboBox.setEnabled(true);
			// On a JComboBox, setSelectedIndex fires an action event, which reaches
			// performDocClassComboBox, loads the first class's properties and enables the launch
			// controls again.
			m_docClassComboBox.setSelectedIndex(0);
			m_doccumentTextField.setEnabled(false);
			m_doccumentTextField.setBackground(getBackground());
			m_browseButton.setEnabled(false);
			
			m_linkType = 1;
			
			// setup the launch type according to document / document class selection
			m_launchTypeComboBox.removeAllItems();
			for( int i = 0; i < VWLinkerConstants.DOCCLASS_LAUNCH_TYPES.length; i++ )
			{
				m_launchTypeComboBox.addItem(VWLinkerConstants.DOCCLASS_LAUNCH_TYPES[i]);
			}
    	}
		catch (Exception ex)
		{
    		VWDebug.logException(ex);
    	}
    }
	
	/**
	 * Runs whenever the class selection changes, and loads that class's properties so that the
	 * launch condition can be edited.
	 */
	private void performDocClassComboBox()
	{
		try
		{
			IVWIDMDocClass docClass = (IVWIDMDocClass)m_docClassComboBox.getSelectedItem();
			
			m_propertyList = docClass.getPropertyDescriptions();
			m_launchTypeComboBox.setEnabled(true);
			m_conditionButton.setEnabled(true);
		}
		catch (Exception ex)
		{
    		VWDebug.logException(ex);
    	}
	}
	
    /**
     * Checks the form. Any failed check shows a message and returns, which keeps the dialog open
     * with the status unchanged.
     */
    private void performOKButtonAction() 
    {
    	try
    	{
    		// A document is required only for a new single-document link, since an existing link
    		// already names its document.
    		if( m_linkType == 2 )
    		{
    			if( m_bNewLink == true )
    			{
	    			if( m_document == null )
	    			{
	    				JOptionPane.showMessageDialog(this, VWResource.DocumentIsNotSelected, 
	    					null, JOptionPane.INFORMATION_MESSAGE, null);
	    				return;
	    			}
	    			
	    			String docName = m_doccumentTextField.getText();
	    			if( m_doccumentTextField.isEditable() == true &&
	    				(docName==null || docName.length()==0) )
	    			{
	    				JOptionPane.showMessageDialog(this, VWResource.NameCanNotBeNull, 
	    					null, JOptionPane.INFORMATION_MESSAGE, null);
	    				return;
	    			}
    			}
    		}
			
			// These checks test only for empty text, so a name or subject made only of spaces is
			// accepted.
			String linkName = m_linkNameTextField.getText();
			if( linkName == null || linkName.length() == 0 )
			{
				JOptionPane.showMessageDialog(this, VWResource.LinkNameIsEmpty, 
					null, JOptionPane.INFORMATION_MESSAGE, null);
				return;
			}
			
			String subject = m_wfSubjectTextField.getText();
			if( subject == null || subject.length() == 0 )
			{
				JOptionPane.showMessageDialog(this, VWResource.SubjectCanNotBeNull, 
					null, JOptionPane.INFORMATION_MESSAGE, null);
				return;
			}

    		// The dialog is hidden and the status set only after every check has passed.
    		setVisible(false);
    		m_retStatus = STATUS_OK;
    	}
		catch (Exception ex)
		{
    		VWDebug.logException(ex);
    	}
    }

}
