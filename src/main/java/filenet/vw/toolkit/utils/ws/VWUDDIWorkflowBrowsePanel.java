/*
 * Shows a split pane with a lazily loaded tree of UDDI registries on the left and a read-only
 * detail view for the selected node on the right. Each registry node starts with one placeholder
 * child, the shared BusinessQuery. Expanding the node (treeWillExpand) or choosing Refresh from
 * its popup replaces that placeholder with the registry's configured business entity, which gets
 * its own SearchBusinessServices placeholder; expanding that fills in the business services and
 * each service's WSDL tModels. Selecting a node builds the matching detail panel on first use,
 * fills it from the node's object and swaps it into the right side. It then sends registered
 * ItemListeners an event whose item is a tModel's overview document URL, or null for other nodes.
 */
package filenet.vw.toolkit.utils.ws;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWUDDIRegistry;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.ws.api.uddi.WSBusinessEntity;
import filenet.ws.api.uddi.WSBusinessService;
import filenet.ws.api.uddi.WSTModel;
import filenet.ws.api.uddi.WSUDDIRegistry;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.uddi4j.datatype.business.Address;
import org.uddi4j.datatype.business.Contact;
import org.uddi4j.datatype.business.Email;
import org.uddi4j.datatype.business.Phone;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.KeyedReference;

/** 
 *  Panel for browsing UDDI registries, their workflow business, business services and WSDL tModels.
 */
public final class VWUDDIWorkflowBrowsePanel extends JPanel implements ActionListener, TreeSelectionListener, TreeWillExpandListener, IVWToolbarBorderActionListener, ItemSelectable, MouseListener
{
	// logger
    protected static Logger logger = Logger.getLogger("filenet.vw.toolkit.utils.ws"); //$NON-NLS-1$

    /**
     * Source class name passed to logger.throwing when registry construction or business lookup
     * fails.
     */
    protected static final String m_className = "VWUDDIWorkflowBrowsePanel"; //$NON-NLS-1$
	
    // members
	private Window m_parent = null;
	private VWSession m_session = null;
	/**
	 * Stays true until the first paint; paint uses it to set the split divider once, at a time
	 * when the split pane has a real size.
	 */
	private boolean m_bFirstTime = true;
    /**
     * Wrapped registries in the order of the supplied list. After initData this is never null (an
     * empty array when there is nothing to show), but slots can be null where the source entry was
     * null.
     */
    private UDDIRegistry[] m_uddiRegistryList = null;
    
    private WSBusinessEntity[] m_businessEntities = null;
    private WSTModel[] m_businessTModels = null;
    private WSTModel [] m_tModels = null;

	// components
	private JSplitPane m_mainPanel = null;
	private JScrollPane m_treeScrollPane = null;
	/**
	 * Right-hand content shown at start-up and whenever the root node is selected.
	 */
	private JPanel m_blankPanel = new JPanel();

	private JPanel m_treePanel = null;

    // UDDI registry details
	private JScrollPane m_uddiRegistryPane = null;
	private JPanel m_uddiRegistryPanel = null;
	private JTextField m_uddiRegistryNameUI = null;
	private JTextArea m_inquiryURLUI = null;
	private JTextArea m_publishURLUI = null;
    /**
     * One instance shared as the user object of every registry node's placeholder child;
     * treeWillExpand recognises an unloaded registry by this type in its only child. It stays null
     * when initData gets a null list.
     */
    private BusinessQuery m_businessQueryObject = null;
    /**
     * Fills a business node directly with its WSDL tModels through getBusinessTModels.
     */
    private SearchBusinessTModel m_businessTModelQueryObject = null;
    /**
     * Shared placeholder user object under business nodes, and also the object that replaces that
     * placeholder with the node's services.
     */
    private SearchBusinessServices m_businessSearchObject = null;
    
    // business details
	private JScrollPane m_businessDetailsPane = null;
	private JPanel m_businessDetailsPanel = null;
	private JTextField m_bussinessNameUI = null;
	private JTextField m_bussinessAuthorizedNameUI = null;
	private JTextField m_discoveryURLUseTypeUI = null;
	private JTextArea m_discoveryURLUI = null;
	/**
	 * Header of the contact section; its previous/next controls are enabled or disabled by
	 * updateContactButtons from the current contact index.
	 */
	private ContactToolbarBorder m_contactToolbarBorder = null;
	private JTextArea m_contactDescriptionUI = null;
	private JTextField m_contactUseTypeUI = null;
	private JTextField m_contactNameUI = null;
	private JPanel m_contactAddressPanel = null;
	/**
	 * Pool of address line fields, one per line, starting at ten; updateContactAddresses swaps in
	 * a larger array when an address has more lines, so the array never shrinks.
	 */
	private JTextField [] m_contactAddressUI = null;
	private JPanel m_contactPhonePanel = null;
	private JTextField [] m_contactPhoneUI = null;
	private JPanel m_contactEmailPanel = null;
	private JTextField [] m_contactEmailUI = null;
	/**
	 * Contacts of the business currently shown, as returned by getContacts; entries that are not
	 * Contact objects show as empty.
	 */
	private Vector m_contacts = null;
	/**
	 * Index into m_contacts of the contact on screen; -1 until a business is first shown, then
	 * reset to 0 for each business and kept within 0..size-1 by the navigation methods.
	 */
	private int m_currentContact = -1;

    // business services
	private JScrollPane m_businessServicePane = null;
	private JPanel m_businessServicePanel = null;
	private JTextField m_businessServiceNameUI = null;
	private JTextArea m_businessServiceDescriptionUI = null;

    // techical model details
	private JScrollPane m_tModelDetailsPane = null;
	private JPanel m_tModelDetailsPanel = null;
	private JTextField m_tModelNameUI = null;
	private JTextField m_tModelAuthorizedName = null;
	private JTextArea m_tModelDescriptionUI = null;
	private JTextField m_tModelKeyUI = null;
	private JTextArea m_tModelOverviewDocDescriptionUI = null;
	private JTextArea m_tModelOverviewDocURLUI = null;

    // tree
	private DefaultMutableTreeNode m_rootNode = null;
	private JTree m_tree = null;
    /**
     * Model of m_tree, used to fire nodeStructureChanged after a node's children are replaced;
     * stays null if the tree's model is not a DefaultTreeModel, and then those refreshes are
     * skipped.
     */
    private DefaultTreeModel m_treeModel = null;
    private boolean m_bTreeInitialized = false;
	private TreeCellRenderer m_treeCellRenderer = null;
	
	// popup menu
	private JPopupMenu m_popup = null;
	/**
	 * Created together with m_popup on the first popup; actionPerformed identifies the Refresh
	 * command by comparing the event source with it.
	 */
	private JMenuItem m_refreshMenuItem = null;

    // current objects
	private DefaultMutableTreeNode m_popupTreeNode = null;
	private Object m_popupUserObject = null;
	
	// select notification listeners
	protected ItemListener m_selectListeners = null;


	/**
	 * initData must run before setupLayout, because initTreePanel roots the JTree at the
	 * m_rootNode that initData builds.
	 */
	public VWUDDIWorkflowBrowsePanel(Frame parent, VWSession session, VWUDDIRegistryList vwUDDIRegistryList)
	{
		super( new BorderLayout(10, 10) );

		m_parent = parent;
		m_session = session;

		initData(vwUDDIRegistryList);
		setupLayout();
	}

	/**
	 * Same as the session form but leaves m_session null.
	 */
	public VWUDDIWorkflowBrowsePanel(Frame parent, VWUDDIRegistryList vwRegistryList)
	{
		super( new BorderLayout(10, 10) );

		m_parent = parent;
		initData(vwRegistryList);
		setupLayout();
	}

	/**
	 * Dialog-parent variant; error dialogs in this class appear only when m_parent is a JDialog or
	 * a Frame, so a plain Dialog parent gets no error popups.
	 */
	public VWUDDIWorkflowBrowsePanel(Dialog parent, VWSession session, VWUDDIRegistryList vwUDDIRegistryList)
	{
		super( new BorderLayout(10, 10) );

		m_parent = parent;
		m_session = session;

		initData(vwUDDIRegistryList);
		setupLayout();
	}

	/**
	 * Dialog-parent variant without a session; m_session stays null.
	 */
	public VWUDDIWorkflowBrowsePanel(Dialog parent, VWUDDIRegistryList vwRegistryList)
	{
		super( new BorderLayout(10, 10) );

		m_parent = parent;
		initData(vwRegistryList);
		setupLayout();
		
	}

    /**
     * A proportional divider location has no effect on a JSplitPane that is not yet realised, so
     * the 0.5 split is applied on the first paint, when the pane has its size. After that, user
     * moves of the divider are kept.
     */
    public void paint(Graphics g)
	{
		super.paint(g);

		if (m_bFirstTime)
		{
			m_bFirstTime = false;

			// set proportional divider location for the split pane
			if (m_mainPanel != null)
				m_mainPanel.setDividerLocation(0.5);			
		}
	}

	/**
	 * Wraps each registry, then builds the root node with one child per non-null registry, each
	 * holding the shared BusinessQuery placeholder. With a null list, two sample registries are
	 * used instead and the query objects are not created, so those registry nodes get a
	 * placeholder with a null user object that treeWillExpand ignores.
	 */
	protected void initData( VWUDDIRegistryList vwRegistryList )
	{
		if (vwRegistryList != null)
		{
			VWUDDIRegistry[] vwUDDIRegistries = vwRegistryList.getUDDIRegistries();
			// A null or empty registry array leaves m_uddiRegistryList null here; it becomes an
			// empty array below.
			if ((vwUDDIRegistries != null) && (vwUDDIRegistries.length > 0))
			{
				m_uddiRegistryList = new UDDIRegistry[vwUDDIRegistries.length];
				for (int i=0; i<vwUDDIRegistries.length; i++)
				{
					// Null source entries leave null slots that the tree-building loop skips.
					if (vwUDDIRegistries[i] != null)
						m_uddiRegistryList[i] = new UDDIRegistry( vwUDDIRegistries[i] );
				}
			}

            // The three query helpers are created only when a list is supplied.
            m_businessQueryObject = new BusinessQuery();
            m_businessSearchObject = new SearchBusinessServices();
            m_businessTModelQueryObject = new SearchBusinessTModel();
		}
		else
		{
			// create some test data
			m_uddiRegistryList = new UDDIRegistry[2];

            // Sample registries with inquiry URLs only for the first and both URLs for the second;
            // neither has a backing VWUDDIRegistry, so neither has a business key.
            m_uddiRegistryList[0] = new UDDIRegistry( "XMethods", "http://services.xmethods.net:80/glue/inquire/uddi", null, false ); //$NON-NLS-1$ //$NON-NLS-2$
            m_uddiRegistryList[1] = new UDDIRegistry( "IBM", "http://www-3.ibm.com/services/uddi/inquiryapi", "https://www-3.ibm.com/services/uddi/protect/publishapi", false ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// Normalises to an empty array so later code can read .length without a null check.
		if (m_uddiRegistryList == null)
			m_uddiRegistryList = new UDDIRegistry[0];

        // The root's user object is the registry array itself; the renderer and valueChanged
        // recognise the root by its UDDIRegistry[] type.
        m_rootNode = new DefaultMutableTreeNode(m_uddiRegistryList);

		// Registry nodes are added only when the first slot is non-null; inside the loop any null
		// slot is skipped. For example, with [A, null, B] the root gets A and B.
		if ((m_uddiRegistryList != null) && (m_uddiRegistryList.length > 0) && (m_uddiRegistryList[0] != null))
		{
            DefaultMutableTreeNode registryNode = null;
            
			for (int i=0; i<m_uddiRegistryList.length; i++)
			{
				if (m_uddiRegistryList[i] != null)
				{
					registryNode = new DefaultMutableTreeNode(m_uddiRegistryList[i]);
		        	registryNode.setAllowsChildren(true);
                    
					m_rootNode.add(registryNode);
					
					// The placeholder child gives the node an expand handle; on the first
					// expansion, treeWillExpand sees a single BusinessQuery child and replaces it
					// with the real business entity.
					registryNode.add(new DefaultMutableTreeNode(m_businessQueryObject));
				}
			}
		}
	}

	/**
	 * Builds the split pane with the tree on the left and the blank panel on the right; the panel
	 * is hidden while its children are added and shown again at the end.
	 */
	protected void setupLayout()
	{
		setVisible(false);

		m_mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);

		// create tree panel
		m_treePanel = new JPanel();
		m_treePanel.setLayout(new BorderLayout(10, 10));
		// The scroll pane wraps the tree's holder panel, so scrolling covers the whole tree panel
		// rather than the JTree alone.
		m_treeScrollPane = new JScrollPane(m_treePanel);
		// Must follow the creation of m_treePanel, since initTreePanel adds the tree to it.
		initTreePanel();

		// initialize components
		m_mainPanel.setLeftComponent(m_treeScrollPane);
		m_mainPanel.setRightComponent(m_blankPanel);
		m_mainPanel.setContinuousLayout(true);

		add(m_mainPanel, BorderLayout.CENTER);
		setVisible(true);
	}

	/**
	 * Builds the registry detail view once; the non-null m_uddiRegistryPane guard makes later
	 * calls return at once, so the text fields created here are reused for every registry shown.
	 */
	private void initUDDIRegistryPanel()
	{
		if (m_uddiRegistryPane != null)
			return;

		GridBagConstraints c = new GridBagConstraints();
		m_uddiRegistryPanel = new JPanel();
		m_uddiRegistryPane = new JScrollPane(m_uddiRegistryPanel);
		m_uddiRegistryPanel.setLayout(new BorderLayout());
		// The toolbar border supplies a titled header, and its client panel below holds the
		// labelled fields.
		VWToolbarBorder toolbarBorder = new VWToolbarBorder( VWResource.s_uddiBusinessRegistryDetails, 0 );
		m_uddiRegistryPanel.add( toolbarBorder, BorderLayout.NORTH );

		JPanel panel = toolbarBorder.getClientPanel();
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		panel.setLayout(new GridBagLayout());

		JLabel nameLabel = new JLabel( VWResource.s_label.toString( VWResource.s_name ) );
		m_uddiRegistryNameUI = new JTextField();
		m_uddiRegistryNameUI.setEditable(false);
		// Removing the border makes the read-only field read like a label.
		m_uddiRegistryNameUI.setBorder(null);

		JLabel inquiryURLLabel = new JLabel( VWResource.s_label.toString( VWResource.s_inquiryURL ) );
		m_inquiryURLUI = new JTextArea();
		m_inquiryURLUI.setEditable(false);
		m_inquiryURLUI.setRows(1);
		m_inquiryURLUI.setColumns(20);
		m_inquiryURLUI.setLineWrap(true); 
		// Matches the panel background so the read-only URL area does not look editable.
		m_inquiryURLUI.setBackground( panel.getBackground() );

		JLabel publishURLLabel = new JLabel( VWResource.s_label.toString( VWResource.s_publishURL ) );
		m_publishURLUI = new JTextArea();
		m_publishURLUI.setEditable(false);
		m_inquiryURLUI.setRows(1);
		m_publishURLUI.setColumns(20);
		m_publishURLUI.setLineWrap(true); 
		m_publishURLUI.setBackground( panel.getBackground() );

		// -- name panel --
		c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(nameLabel, c);
        c.gridy = 1;
        panel.add( m_uddiRegistryNameUI, c );

        // -- inquiry URL panel --
		c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		// A 10-pixel top inset separates each section from the previous one; it is reset to zero
		// for the value row beneath the label.
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( inquiryURLLabel, c );
        c.gridy = 3;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( new JScrollPane(m_inquiryURLUI), c );

 		// -- publish URL panel --
		c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( publishURLLabel, c );
        c.gridy = 5;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( new JScrollPane(m_publishURLUI), c );
	}

	/**
	 * Builds the panel if needed, then copies the name and both URLs. A null registry leaves the
	 * previous contents in place. URLs come from the parsed URL objects, so a URL that failed to
	 * parse shows as empty.
	 */
	private void updateUDDIRegistryPanel(UDDIRegistry uddiRegistry)
	{
		initUDDIRegistryPanel();

		if ((m_uddiRegistryPane == null) || (uddiRegistry == null))
			return;

		if (m_uddiRegistryNameUI != null)
			m_uddiRegistryNameUI.setText( uddiRegistry.getName() );

		if (m_inquiryURLUI != null)
			m_inquiryURLUI.setText( uddiRegistry.getInquiryURL() );

		if (m_publishURLUI != null)
			m_publishURLUI.setText( uddiRegistry.getPublishURL() );
	}


	/**
	 * Builds the business view once: name, authorised name, discovery URL and a contact section
	 * with previous/next buttons. The address, phone and email pools are created hidden and
	 * revealed per contact.
	 */
	private void initBusinessDetailsPanel()
	{
		if (m_businessDetailsPane != null)
			return;

		GridBagConstraints c = new GridBagConstraints();
		m_businessDetailsPanel = new JPanel();
		m_businessDetailsPane = new JScrollPane(m_businessDetailsPanel);
		m_businessDetailsPanel.setLayout(new BorderLayout());
		VWToolbarBorder toolbarBorder = new VWToolbarBorder( VWResource.s_businessDetails, 0 );
		m_businessDetailsPanel.add( toolbarBorder, BorderLayout.NORTH );

		JPanel panel = toolbarBorder.getClientPanel();
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		panel.setLayout(new GridBagLayout());

		JLabel nameLabel = new JLabel(VWResource.s_label.toString( VWResource.s_name ) );
		m_bussinessNameUI = new JTextField();
		m_bussinessNameUI.setEditable(false);
		m_bussinessNameUI.setBorder(null);

		JLabel authorizedNameLabel = new JLabel( VWResource.s_label.toString( VWResource.s_authorizedName ) );
		m_bussinessAuthorizedNameUI = new JTextField();
		m_bussinessAuthorizedNameUI.setEditable(false);
		m_bussinessAuthorizedNameUI.setBorder(null);

		JLabel discoveryURLLabel = new JLabel( VWResource.s_label.toString( VWResource.s_discoveryURL ) );
		m_discoveryURLUI = new JTextArea();
		m_discoveryURLUI.setEditable(false);
		m_discoveryURLUI.setRows(2);
		m_discoveryURLUI.setColumns(20);
		m_discoveryURLUI.setLineWrap(true); 
		m_discoveryURLUI.setBackground( panel.getBackground() );
		m_discoveryURLUseTypeUI = new JTextField();
		m_discoveryURLUseTypeUI.setEditable(false);
		m_discoveryURLUseTypeUI.setBorder(null);


        // toolbar border with previous (4) / next (8) navigation buttons
        m_contactToolbarBorder
       		= new ContactToolbarBorder( this, VWResource.s_contacts, 12 );
		// Registers this panel so the contact border's button clicks arrive in
		// toolbarBorderActionPerformed.
		m_contactToolbarBorder.addToolbarBorderActionNotifier(this);
        m_contactToolbarBorder.setTooltip( 4, VWResource.s_previousContact );
        m_contactToolbarBorder.setTooltip( 8, VWResource.s_nextContact );
		// Contact fields go into the border's own client panel, which is later placed as the last
		// row of the business panel.
		JPanel contactPanel = m_contactToolbarBorder.getClientPanel();
		contactPanel.setBorder( BorderFactory.createEtchedBorder() );
		contactPanel.setLayout(new GridBagLayout());

        JLabel descriptionLabel = new JLabel( VWResource.s_label.toString( VWResource.s_description ) );
		m_contactDescriptionUI = new JTextArea();
		m_contactDescriptionUI = new JTextArea();
		m_contactDescriptionUI.setEditable(false);
		m_contactDescriptionUI.setRows(2);
		m_contactDescriptionUI.setColumns(20);
		m_contactDescriptionUI.setLineWrap(true); 
		m_contactDescriptionUI.setWrapStyleWord(true); 
		m_contactDescriptionUI.setBackground( panel.getBackground() );

  		JLabel contactUseTypeLabel = new JLabel( VWResource.s_label.toString( VWResource.s_contactUseType ) );
		m_contactUseTypeUI = new JTextField();
		m_contactUseTypeUI.setEditable(false);
		m_contactUseTypeUI.setBorder(null);

 		JLabel contactNameLabel = new JLabel( VWResource.s_label.toString( VWResource.s_name ) );
		m_contactNameUI = new JTextField();
		m_contactNameUI.setEditable(false);
		m_contactNameUI.setBorder(null);

		// Addresses, phones and emails each get a vertical box holding a label and then a pool of
		// hidden fields, so a varying number of lines can be shown without rebuilding the layout.
		m_contactAddressPanel = new JPanel();
		m_contactAddressPanel.setLayout(new BoxLayout(m_contactAddressPanel, BoxLayout.Y_AXIS));
 		JLabel contactAddressLabel = new JLabel( VWResource.s_label.toString( VWResource.s_address ) );
		m_contactAddressPanel.add(contactAddressLabel);
		m_contactAddressUI = new JTextField[10]; // allocate 10 lines
		// Pool fields start hidden; updateContactAddresses shows only as many as the current
		// address has lines.
		for (int i=0; i<m_contactAddressUI.length; i++)
		{
			m_contactAddressUI[i] = new JTextField();
			m_contactAddressUI[i].setEditable(false);
			m_contactAddressUI[i].setBorder(null);
			m_contactAddressPanel.add(m_contactAddressUI[i]);
			m_contactAddressUI[i].setVisible(false);
		}


		m_contactPhonePanel = new JPanel();
		m_contactPhonePanel.setLayout(new BoxLayout(m_contactPhonePanel, BoxLayout.Y_AXIS));
 		JLabel contactPhoneLabel = new JLabel( VWResource.s_label.toString( VWResource.s_phoneNumbers ) );
		m_contactPhonePanel.add(contactPhoneLabel);
		m_contactPhoneUI = new JTextField[10]; // allocate 10 lines
		for (int i=0; i<m_contactPhoneUI.length; i++)
		{
			m_contactPhoneUI[i] = new JTextField();
			m_contactPhoneUI[i].setEditable(false);
			m_contactPhoneUI[i].setBorder(null);
			m_contactPhonePanel.add(m_contactPhoneUI[i]);
			m_contactPhoneUI[i].setVisible(false);
		}

		m_contactEmailPanel = new JPanel();
		m_contactEmailPanel.setLayout(new BoxLayout(m_contactEmailPanel, BoxLayout.Y_AXIS));
 		JLabel contactEmailLabel = new JLabel( VWResource.s_label.toString( VWResource.s_emailAddresses ) );
		m_contactEmailPanel.add(contactEmailLabel);
		m_contactEmailUI = new JTextField[10]; // allocate 10 lines
		for (int i=0; i<m_contactEmailUI.length; i++)
		{
			m_contactEmailUI[i] = new JTextField();
			m_contactEmailUI[i].setEditable(false);
			m_contactEmailUI[i].setBorder(null);
			m_contactEmailPanel.add(m_contactEmailUI[i]);
			m_contactEmailUI[i].setVisible(false);
		}

		//
		// -- contactName --
		//
		c.gridx = 0; c.gridy = 0;
        // Contact grid: labels sit in column 0 without stretching, and values run from column 1 to
        // the end of the row with horizontal fill.
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 0.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 10, 0, 0);
		c.fill = GridBagConstraints.NONE;
        contactPanel.add( contactNameLabel, c );

        c.gridx = 1;
		c.weightx = 1.0D;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
        contactPanel.add( m_contactNameUI, c );


        //
		// -- description --
		//
		c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 0.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(10, 10, 0, 0);
        contactPanel.add( descriptionLabel, c );

        c.gridy = 2;
		c.weightx = 1.0D;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 10, 0, 10);
        contactPanel.add( new JScrollPane(m_contactDescriptionUI), c );


		//
		// -- contactUseType --
		//
		c.gridx = 0; c.gridy = 3;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 0.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 10, 0, 0);
		c.fill = GridBagConstraints.NONE;
        contactPanel.add( contactUseTypeLabel, c );

        c.gridx = 1;
		c.weightx = 1.0D;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
        contactPanel.add( m_contactUseTypeUI, c );


 		//
		// -- address --
		//
		c.gridx = 0; c.gridy = 4;
        // The address, phone and email boxes each take a full row; the fill and anchor left from
        // the use-type row still apply.
        c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0D;
		c.insets = new Insets(10, 10, 0, 0);
        contactPanel.add( m_contactAddressPanel, c );

  		//
		// -- phone numbers --
		//
		c.gridx = 0; c.gridy = 5;
        c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0D;
		c.insets = new Insets(10, 10, 0, 0);
        contactPanel.add( m_contactPhonePanel, c );

       //
		// -- emails --
		//
		c.gridx = 0; c.gridy = 6;
        c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0D;
		c.insets = new Insets(10, 10, 0, 0);
        contactPanel.add( m_contactEmailPanel, c );

        


		//
		// -- business details panel --
		// -- business name --
		//
		c.gridx = 0; c.gridy = 0;
        // The same constraints object is reused for the outer panel, so each property is set again
        // here rather than relying on the values left by the contact grid.
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( nameLabel, c );

        c.gridy = 1;
        panel.add( m_bussinessNameUI, c );

        //
        //-- authorized name --
        //
		c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( authorizedNameLabel, c );

        c.gridy = 3;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( m_bussinessAuthorizedNameUI, c );

        //
        //-- discovery URL --
        //
		c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( discoveryURLLabel, c );

        c.gridy = 5;
		c.insets = new Insets(0, 0, 0, 0);
        // The discovery URL's use type is placed above the URL text itself.
        panel.add( m_discoveryURLUseTypeUI, c );

        c.gridy = 6;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( new JScrollPane(m_discoveryURLUI), c );

        //
        // -- contacts --
        //
		c.gridx = 0; c.gridy = 7;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        // The contact border, with its client panel already filled, becomes the last row of the
        // business panel.
        panel.add( m_contactToolbarBorder, c );

  	}


	/**
	 * Fills the business view under a wait cursor. A failure to read the authorised name or the
	 * discovery URLs blanks only that field and shows an error dialog. Any other exception, such
	 * as from getContacts, is swallowed by the outer catch, and the finally block restores the
	 * cursor in every case.
	 */
	private void updateBusinessDetailsPanel( WSBusinessEntity businessEntity )
	{
		initBusinessDetailsPanel();

		if ((m_businessDetailsPane == null) || (businessEntity == null))
			return;

		Cursor currentCursor = null;
        
		try
		{
			// The original cursor is saved so the finally block can put it back even when a lookup
			// throws.
			currentCursor = getCursor();	
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	

			if (m_bussinessNameUI != null)
				m_bussinessNameUI.setText( businessEntity.getName() );

			if (m_bussinessAuthorizedNameUI != null)
			{
				try
				{
					m_bussinessAuthorizedNameUI.setText( businessEntity.getAuthorizedName() );
				}
				catch (Exception e)
				{
					m_bussinessAuthorizedNameUI.setText( null );
                    
					if (m_parent instanceof JDialog )
					{
						VWMessageDialog.showOptionDialog( (JDialog)m_parent, VWResource.s_failedToRetrieveBusinessDetails + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
					}
					else if (m_parent instanceof Frame)
					{
						VWMessageDialog.showOptionDialog( (Frame)m_parent, VWResource.s_failedToRetrieveBusinessDetails + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
					}
				}
			}

			if (m_discoveryURLUI != null)
			{
				try
				{
                    Vector discoveryURLs = businessEntity.getDiscoveryURLs();
                    // Cleared first so a business with no discovery URLs does not keep showing the
                    // previous business's URL.
                    m_discoveryURLUI.setText(null);
                    
					if ((discoveryURLs != null) && (discoveryURLs.size() > 0))
					{
						// Only the first discovery URL is shown; entries that are not DiscoveryURL
						// objects leave the field empty.
						Object obj = discoveryURLs.get(0);
						if ((obj != null) && (obj instanceof DiscoveryURL))
						{
							DiscoveryURL discoveryURL = (DiscoveryURL)obj;
							m_discoveryURLUI.setText( discoveryURL.getText() );
							String useType = discoveryURL.getUseType();
							if (useType != null)
								m_discoveryURLUseTypeUI.setText( VWResource.s_discoveryURLUseType.toString( useType ) );
							else
								m_discoveryURLUseTypeUI.setText( VWResource.s_discoveryURLUseType.toString() );
						}
					}
				}
				catch (Exception e)
				{
					m_discoveryURLUI.setText( null );

					if (m_parent instanceof JDialog )
					{
						VWMessageDialog.showOptionDialog( (JDialog)m_parent, VWResource.s_failedToRetrieveBusinessDetails + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
					}
					else if (m_parent instanceof Frame)
					{
						VWMessageDialog.showOptionDialog( (Frame)m_parent, VWResource.s_failedToRetrieveBusinessDetails + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
					}
				}
			}

			// A new business always starts at its first contact. updateContact copes with a null
			// or empty list, and the buttons are then recomputed for the new list size.
			m_contacts = businessEntity.getContacts();
			m_currentContact = 0;
			updateContact();
			updateContactButtons();
		}
		catch (Exception e)
		{
			// details could not be retrieved; ignore
		}
		finally
		{
			if (currentCursor != null)
				setCursor(currentCursor);
		}
	}


	// **********************************************************************************
	// IVWToolbarBorderActionListener implementation
	// **********************************************************************************
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event )
	{
		// Only events from the contact border are handled; the ids match the tooltip ids given to
		// that border in initBusinessDetailsPanel.
		Object src = event.getSource();

		if (src == m_contactToolbarBorder)
		{
			int id = event.getID();

            // 4 = previous, 8 = next
            if (id == 4)
				previousContact();

			if (id == 8)
				nextContact();
		}
	}
	// **********************************************************************************

	private void updateContactButtons()
	{
		// With two or more contacts, "previous" is enabled unless at index 0 and "next" unless at
		// the last index; for example, three contacts at index 1 enable both, and at index 2 only
		// "previous". With zero or one contact, both are disabled.
		if ((m_contacts != null) && (m_contacts.size() > 1))
		{
			m_contactToolbarBorder.setEnabled( 4, (m_currentContact == 0 ? false : true) );
			m_contactToolbarBorder.setEnabled( 8, (m_currentContact < m_contacts.size()-1 ? true : false) );
		}
		else
		{
			m_contactToolbarBorder.setEnabled( 4, false );
			m_contactToolbarBorder.setEnabled( 8, false );
		}
		
	}

	/**
	 * Moves back one contact and redraws; at index 0, or with no contact list, it does nothing, so
	 * the index never drops below 0.
	 */
	private void previousContact()
	{
		
		if (m_contacts != null)
		{
			if (m_currentContact ==0)
				return;
			--m_currentContact;
			updateContact();
			updateContactButtons();
		}
	}

	/**
	 * Moves forward one contact and redraws; at the last index it returns. With an empty list the
	 * limit is -1, so index 0 also returns without change.
	 */
	private void nextContact()
	{
		
		if (m_contacts != null)
		{
			if (m_currentContact >= m_contacts.size() - 1)
				return;
			++m_currentContact;
			updateContact();
			updateContactButtons();
		}
	}

	/**
	 * Reads the description, use type and person name of the contact at m_currentContact, then
	 * refreshes its address, phone and email lines. An out-of-range index or a non-Contact entry
	 * leaves all values null, which clears the text fields and hides every line.
	 */
	private void updateContact()
	{
		try
		{
			Contact contact = null;
			String description = null;
			String useType = null;
			String personName = null;

			// Values default to null, so any case that skips the lookup blanks the fields instead
			// of leaving the previous contact's data.
			if ((m_currentContact != -1) && (m_contacts != null) && (m_currentContact < m_contacts.size()))
			{
				if ((m_contacts != null) && (m_contacts.size() > 0))
				{
					Object obj = m_contacts.get(m_currentContact);
					if ((obj != null) && (obj instanceof Contact))
					{
						contact = (Contact)obj;

						description = contact.getDefaultDescriptionString();
						useType = contact.getUseType();
						personName = contact.getPersonNameString();
					}
				}
			}

			if (m_contactDescriptionUI != null)
			    m_contactDescriptionUI.setText(description);

			if (m_contactUseTypeUI != null)
			    m_contactUseTypeUI.setText(useType);

			if (m_contactNameUI != null)
			    m_contactNameUI.setText(personName);

			// Each child update receives a null contact when none was found and then hides its
			// whole pool.
			updateContactAddresses(contact);
			updateContactPhoneNumbers(contact);
			updateContactEmails(contact);
		}
		catch (Exception e)
		{
			// On any failure, every contact field is cleared and every line hidden before the
			// error dialog, so no mix of old and new contact data remains.
			m_contactDescriptionUI.setText(null);
			m_contactUseTypeUI.setText(null);
			m_contactNameUI.setText(null);
			for (int i=0; i<m_contactAddressUI.length; i++)
			{
					m_contactAddressUI[i].setText(null);
					m_contactAddressUI[i].setVisible(false);
			}
			for (int i=0; i<m_contactPhoneUI.length; i++)
			{
				m_contactPhoneUI[i].setText(null);
				m_contactPhoneUI[i].setVisible(false);
			}
			for (int i=0; i<m_contactEmailUI.length; i++)
			{
				m_contactEmailUI[i].setText(null);
				m_contactEmailUI[i].setVisible(false);
			}

			if (m_parent instanceof JDialog )
			{
				VWMessageDialog.showOptionDialog( (JDialog)m_parent, VWResource.s_failedToRetrieveBusinessDetails + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
			}
			else if (m_parent instanceof Frame)
			{
				VWMessageDialog.showOptionDialog( (Frame)m_parent, VWResource.s_failedToRetrieveBusinessDetails + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Shows the lines of the contact's first Address, one per field and in order; further
	 * addresses are not shown. The pool is grown when the address has more lines than there are
	 * fields.
	 */
	private void updateContactAddresses(Contact contact)
	{
		if (m_contactAddressUI != null)
		{
			if (contact == null)
			{
				for (int i=0; i<m_contactAddressUI.length; i++)
					m_contactAddressUI[i].setVisible(false);
				return;
			}
			
			int i=0;
			Object obj = null;
			// Hides every line first so lines from the previous contact do not remain visible when
			// the new address is shorter.
			for (i=0; i<m_contactAddressUI.length; i++)
				m_contactAddressUI[i].setVisible(false);
			Vector addresses = contact.getAddressVector();
			if ((addresses == null) || (addresses.size() <= 0))
				return;

			obj = addresses.get(0);
			if ((obj == null) || !(obj instanceof Address))
				return;

			Vector address = ((Address)obj).getAddressLineStrings();
			boolean bFirstLine = true;

			// see if we have enough objects
			if (m_contactAddressUI.length < address.size())
			{
				// need to allocate more address lines
				JTextField [] contactAddressUI = new JTextField[address.size()];
				// Copies the existing fields into a larger array; for example, ten fields and
				// twelve lines give a twelve-entry array where slots 10 and 11 are new.
				for (i=0; i<m_contactAddressUI.length; i++)
				{
					contactAddressUI[i] = m_contactAddressUI[i];
				}

				// New fields are appended to the address box in index order, after the existing
				// ones, so the field at index i is also the i-th line on screen.
				for (; i<contactAddressUI.length; i++)
				{
					contactAddressUI[i] = new JTextField();
					m_contactAddressPanel.add(contactAddressUI[i]);
					contactAddressUI[i].setVisible(false);
				}

				// set new array
				m_contactAddressUI = contactAddressUI;
			}

			// Each line index maps to the field of the same index, so a non-string entry leaves
			// its field hidden.
			for (i=0; i<address.size(); i++)
			{
				obj = address.get(i);
				if ((obj != null) && (obj instanceof String))
				{
					m_contactAddressUI[i].setText( (String)obj);
					m_contactAddressUI[i].setVisible(true);
				}
			}
                 
			// set rest of fields to blank
			for (; i<m_contactAddressUI.length; i++)
			{
				// Here i equals the number of address lines, so this hides every field past the
				// last line.
				m_contactAddressUI[i].setVisible(false);
			}			
		}
	}

	/**
	 * Shows every Phone of the contact, one per field, growing the pool the same way as addresses
	 * when there are more numbers than fields.
	 */
	private void updateContactPhoneNumbers(Contact contact)
	{
		if (m_contactPhoneUI != null)
		{
			if (contact == null)
			{
				for (int i=0; i<m_contactPhoneUI.length; i++)
					m_contactPhoneUI[i].setVisible(false);
				return;
			}

			Object obj = null;
			// Hides all lines first, so a contact with fewer numbers does not keep earlier ones
			// visible.
			for (int j=0; j<m_contactPhoneUI.length; j++)
				m_contactPhoneUI[j].setVisible(false);
			Vector phoneNumbers = contact.getPhoneVector();
			if ((phoneNumbers == null) || (phoneNumbers.size() <= 0))
				return;

			int i=0;
			// see if we have enough objects
			if (m_contactPhoneUI.length < phoneNumbers.size())
			{
				// need to allocate more phone lines
				JTextField [] contactPhoneUI = new JTextField[phoneNumbers.size()];
				// Keeps the existing fields and adds new hidden ones for the extra numbers; the
				// array is replaced only when it must grow.
				for (i=0; i<m_contactPhoneUI.length; i++)
				{
					contactPhoneUI[i] = m_contactPhoneUI[i];
				}

				for (; i<contactPhoneUI.length; i++)
				{
					contactPhoneUI[i] = new JTextField();
					m_contactPhonePanel.add(contactPhoneUI[i]);
					contactPhoneUI[i].setVisible(false);
				}

				// set new array
				m_contactPhoneUI = contactPhoneUI;
			}

			// The field index follows the vector index, so a null or non-Phone entry leaves its
			// field hidden and the later numbers keep their positions.
			for (i=0; i<phoneNumbers.size(); i++)
			{
				obj = phoneNumbers.get(i);
				if ((obj != null) && (obj instanceof Phone))
				{
					m_contactPhoneUI[i].setText( ((Phone)obj).getText() );
					m_contactPhoneUI[i].setVisible(true);
				}
			}
			// set rest of fields to blank
			for (; i<m_contactPhoneUI.length; i++)
			{
				m_contactPhoneUI[i].setVisible(false);
			}			
		}
	}

	/**
	 * Shows every Email of the contact, one per field, with the same hide-first, grow-on-demand
	 * handling as phone numbers.
	 */
	private void updateContactEmails(Contact contact)
	{
		if (m_contactEmailUI != null)
		{
			if (contact == null)
			{
				for (int i=0; i<m_contactEmailUI.length; i++)
					m_contactEmailUI[i].setVisible(false);
				return;
			}

			Object obj = null;
			// Resets visibility before filling, so only this contact's addresses end up shown.
			for (int j=0; j<m_contactEmailUI.length; j++)
				m_contactEmailUI[j].setVisible(false);
			Vector emailNumbers = contact.getEmailVector();
			if ((emailNumbers == null) || (emailNumbers.size() <= 0))
				return;

			int i=0;
			// see if we have enough objects
			if (m_contactEmailUI.length < emailNumbers.size())
			{
				// need to allocate more email lines
				JTextField [] contactEmailUI = new JTextField[emailNumbers.size()];
				// Copies the current fields into the larger array before new ones are appended to
				// the email box.
				for (i=0; i<m_contactEmailUI.length; i++)
				{
					contactEmailUI[i] = m_contactEmailUI[i];
				}

				for (; i<contactEmailUI.length; i++)
				{
					contactEmailUI[i] = new JTextField();
					m_contactEmailPanel.add(contactEmailUI[i]);
					contactEmailUI[i].setVisible(false);
				}

				// set new array
				m_contactEmailUI = contactEmailUI;
			}

			// Entries that are not Email objects leave their field hidden; the index matches the
			// vector position.
			for (i=0; i<emailNumbers.size(); i++)
			{
				obj = emailNumbers.get(i);
				if ((obj != null) && (obj instanceof Email))
				{
					m_contactEmailUI[i].setText( ((Email)obj).getText() );
					m_contactEmailUI[i].setVisible(true);
				}
			}

			// set rest of fields to blank
			for (; i<m_contactEmailUI.length; i++)
			{
				m_contactEmailUI[i].setVisible(false);
			}			
		}
	}

	/**
	 * Builds the business service view once, with a name field and a wrapping description area.
	 */
	private void initBusinessServicePanel()
	{
		if (m_businessServicePane != null)
			return;

		GridBagConstraints c = new GridBagConstraints();
		m_businessServicePanel = new JPanel();
		m_businessServicePane = new JScrollPane(m_businessServicePanel);
		m_businessServicePanel.setLayout(new BorderLayout());
		VWToolbarBorder toolbarBorder = new VWToolbarBorder( VWResource.s_businessServiceDetails, 0 );
		m_businessServicePanel.add( toolbarBorder, BorderLayout.NORTH );

		JPanel panel = toolbarBorder.getClientPanel();
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		panel.setLayout(new GridBagLayout());

		JLabel nameLabel = new JLabel( VWResource.s_label.toString( VWResource.s_name ) );
		m_businessServiceNameUI = new JTextField();
		m_businessServiceNameUI.setEditable(false);
		m_businessServiceNameUI.setBorder(null);

		JLabel descriptionLabel = new JLabel( VWResource.s_label.toString( VWResource.s_description ) );
		m_businessServiceDescriptionUI = new JTextArea();
		m_businessServiceDescriptionUI.setEditable(false);
		m_businessServiceDescriptionUI.setRows(3);
		m_businessServiceDescriptionUI.setColumns(20);
		m_businessServiceDescriptionUI.setLineWrap(true); 
		m_businessServiceDescriptionUI.setWrapStyleWord(true); 
		m_businessServiceDescriptionUI.setBackground( panel.getBackground() );
		
		// -- BusinessServices panel --
		c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( nameLabel, c );

        c.gridy = 1;
        panel.add( m_businessServiceNameUI, c );

		c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( descriptionLabel, c );

        c.gridy = 3;
		c.insets = new Insets(0, 0, 0, 0);
        // The description area is added directly rather than inside a scroll pane, so it grows
        // with its text.
        panel.add( m_businessServiceDescriptionUI, c );


  	}

	/**
	 * Builds the panel if needed and copies the service name and description; a null service
	 * leaves the previous contents.
	 */
	private void updateBusinessServiceDetailsPanel(WSBusinessService businessService)
	{
		initBusinessServicePanel();

		if ((m_businessServicePane == null) || (businessService == null))
			return;

		if (m_businessServiceNameUI != null)
			m_businessServiceNameUI.setText( businessService.getName() );

		if (m_businessServiceDescriptionUI != null)
			m_businessServiceDescriptionUI.setText( businessService.getDescription() );

		// updateUI re-installs the scroll pane's look-and-feel delegate, refreshing the pane after
		// its text has changed.
		m_businessServicePane.updateUI();
	}

	/**
	 * Builds the tModel view once: name, authorised name, description, overview document
	 * description and overview document URL.
	 */
	private void initTModelDetailsPanel()
	{
		if (m_tModelDetailsPane != null)
			return;

		GridBagConstraints c = new GridBagConstraints();
		m_tModelDetailsPanel = new JPanel();
		m_tModelDetailsPane = new JScrollPane(m_tModelDetailsPanel);
		m_tModelDetailsPanel.setLayout(new BorderLayout());
		VWToolbarBorder toolbarBorder = new VWToolbarBorder( VWResource.s_wsdlTModelDetails, 0 );
		m_tModelDetailsPanel.add( toolbarBorder, BorderLayout.NORTH );

		JPanel panel = toolbarBorder.getClientPanel();
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		panel.setLayout(new GridBagLayout());

		JLabel nameLabel = new JLabel( VWResource.s_label.toString( VWResource.s_name ) );
		m_tModelNameUI = new JTextField();
		m_tModelNameUI.setEditable(false);
		m_tModelNameUI.setBorder(null);

		JLabel authorizedNameLabel = new JLabel( VWResource.s_label.toString( VWResource.s_authorizedName ) );
		m_tModelAuthorizedName = new JTextField();
		m_tModelAuthorizedName.setEditable(false);
		m_tModelAuthorizedName.setBorder(null);

		JLabel descriptionLabel = new JLabel( VWResource.s_label.toString( VWResource.s_description ) );
		m_tModelDescriptionUI = new JTextArea();
		m_tModelDescriptionUI.setEditable(false);
		m_tModelDescriptionUI.setRows(3);
		m_tModelDescriptionUI.setColumns(20);
		m_tModelDescriptionUI.setLineWrap(true); 
		m_tModelDescriptionUI.setWrapStyleWord(true); 
		m_tModelDescriptionUI.setBackground( panel.getBackground() );

		JLabel overviewDocDescriptionLabel = new JLabel( VWResource.s_label.toString( VWResource.s_overviewDocumentDescription ) );
		m_tModelOverviewDocDescriptionUI = new JTextArea();
		m_tModelOverviewDocDescriptionUI.setEditable(false);
		m_tModelOverviewDocDescriptionUI.setRows(2);
		m_tModelOverviewDocDescriptionUI.setColumns(20);
		m_tModelOverviewDocDescriptionUI.setLineWrap(true); 
		m_tModelOverviewDocDescriptionUI.setWrapStyleWord(true); 
		m_tModelOverviewDocDescriptionUI.setBackground( panel.getBackground() );

		JLabel overviewDocURLLabel = new JLabel( VWResource.s_label.toString( VWResource.s_overviewDocumentURL ) );
		m_tModelOverviewDocURLUI = new JTextArea();
		m_tModelOverviewDocURLUI.setEditable(false);
		m_tModelOverviewDocURLUI.setRows(2);
		m_tModelOverviewDocURLUI.setColumns(20);
		m_tModelOverviewDocURLUI.setLineWrap(true); 
		m_tModelOverviewDocURLUI.setBackground( panel.getBackground() );

		// -- tModel panel --
		c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( nameLabel, c );

        c.gridy = 1;
        panel.add( m_tModelNameUI, c );

        c.gridy = 2;
		c.insets = new Insets(10, 0, 0, 0);
        panel.add( authorizedNameLabel, c );
        c.gridy = 3;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( m_tModelAuthorizedName, c );

		c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0D;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( descriptionLabel, c );

        c.gridy = 5;
		// The description spans to the end of the row; the width is set back to 1 for the
		// following label.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( new JScrollPane(m_tModelDescriptionUI), c );

        
        // overview doc description
        c.gridy = 6;
		c.gridwidth = 1;
		c.insets = new Insets(10, 0, 0, 0);
        panel.add( overviewDocDescriptionLabel, c );
        c.gridy = 7;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( new JScrollPane(m_tModelOverviewDocDescriptionUI), c );

        // overview doc url
        c.gridy = 8;
		c.insets = new Insets(10, 0, 0, 0);
        panel.add( overviewDocURLLabel, c );
        c.gridy = 9;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
        panel.add( new JScrollPane(m_tModelOverviewDocURLUI), c );
        
  	}


	/**
	 * Builds the panel if needed and copies the five tModel values into it; a null tModel leaves
	 * the previous contents.
	 */
	private void updateTModelDetailsPanel(WSTModel tModel)
	{
		initTModelDetailsPanel();

		if ((m_tModelDetailsPane == null) || (tModel == null))
			return;

		if (m_tModelNameUI != null)
			m_tModelNameUI.setText( tModel.getName() );

		if (m_tModelAuthorizedName != null)
			m_tModelAuthorizedName.setText( tModel.getAuthorizedName() );

		if (m_tModelDescriptionUI != null)
			m_tModelDescriptionUI.setText( tModel.getDescription() );

		if (m_tModelOverviewDocDescriptionUI != null)
			m_tModelOverviewDocDescriptionUI.setText( tModel.getOverviewDocDescription() );

		if (m_tModelDescriptionUI != null)
			m_tModelOverviewDocURLUI.setText( tModel.getOverviewDocURL() );
		
		// Re-installs the pane's UI delegate so the new text is laid out and shown.
		m_tModelDetailsPane.updateUI();
	}
	
	/**
	 * Creates the tree over m_rootNode, installs the type-based renderer and registers this panel
	 * for selection, expansion and mouse events.
	 */
	private void initTreePanel()
	{
		// create a JTree and put it in the tree panel
		m_tree = new JTree(m_rootNode);
		m_tree.setCellRenderer(new TreeCellRenderer(this));
		m_treePanel.add( m_tree );

		// listen to tree events
		m_tree.addTreeSelectionListener(this);
		// The will-expand listener drives the lazy loading, and the mouse listener opens the
		// Refresh popup.
		m_tree.addTreeWillExpandListener(this);
		m_tree.addMouseListener(this);

		// A JTree built from a root node creates a DefaultTreeModel, so m_treeModel is normally
		// set here.
		TreeModel treeModel = m_tree.getModel();
		if ((treeModel != null) && (treeModel instanceof DefaultTreeModel))
			m_treeModel = (DefaultTreeModel)treeModel;
	}

	/**
	 * Handles Refresh from the popup. For a registry node it re-runs the business query, which
	 * rebuilds that node's children. For a business node it refreshes the entity and then rebuilds
	 * its service children.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_refreshMenuItem)
		{
			if (m_popupTreeNode != null)
			{
				Object userObject = m_popupTreeNode.getUserObject();
				if (userObject instanceof UDDIRegistry)
				{
	                executeBusinessQuery( m_popupTreeNode );
				}
				else if (userObject instanceof WSBusinessEntity)
				{
					((WSBusinessEntity)userObject).refresh();
					getBusinessServices(m_popupTreeNode);
				}
			}
		}
	}

    /**
     * Replaces the registry node's children with its configured business entity plus a services
     * placeholder under it. The nodeStructureChanged call in finally runs even after a failure, so
     * the tree shows the node after its children were cleared.
     */
    private void executeBusinessQuery( DefaultMutableTreeNode treeNode )
	{
        if ((m_businessQueryObject == null) || (treeNode == null))
            return;

        Cursor currentCursor = null;

        Object userObject = null;
        try
        {
            currentCursor = getCursor();	
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	

            userObject = treeNode.getUserObject();
            if ((userObject != null) && (userObject instanceof UDDIRegistry))
            {
                // Clearing removes the BusinessQuery placeholder, so later expansions no longer
                // match it and do not query again.
                treeNode.removeAllChildren();
                
                // The registry caches its entity after the first successful lookup, so Refresh on
                // a registry rebuilds the nodes from that cached entity. With no business key it
                // returns null and the node is left with no children.
                WSBusinessEntity businessEntity = m_businessQueryObject.findProcessBusiness( (UDDIRegistry)userObject );
                if (businessEntity != null)
                {
                    DefaultMutableTreeNode businessNode = new DefaultMutableTreeNode(businessEntity);
                    treeNode.add(businessNode);
                    // The services placeholder makes the business node expandable; treeWillExpand
                    // loads the services when it is expanded.
                    businessNode.add(new DefaultMutableTreeNode(m_businessSearchObject));
                }
            }
        }
        catch (Exception e)
        {
            if (m_parent instanceof JDialog )
			{
				VWMessageDialog.showOptionDialog( (JDialog)m_parent, VWResource.s_failedToQueryForBusinesses + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
			}
			else if (m_parent instanceof Frame)
			{
				VWMessageDialog.showOptionDialog( (Frame)m_parent, VWResource.s_failedToQueryForBusinesses + "\n" + e.getLocalizedMessage(), VWResource.s_error, VWMessageDialog.ERROR_MESSAGE ); //$NON-NLS-1$
			}
        }
        finally
        {
	        if ((m_treeModel != null) && (treeNode != null))
	            m_treeModel.nodeStructureChanged(treeNode);
            
        	if (currentCursor != null)
        		setCursor(currentCursor);
        }
	}

	// *********************************************************************************************
	// ItemSelectable implementations
	// *********************************************************************************************
	/**
	 	Add a listener to recieve item events when an item gets selected.

	 	@param l  The listener to receive events.
	 */
	public synchronized void addItemListener(ItemListener l)   { m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l); }

	/**
	 	Remove a listener for receiving item events when an item gets selected.

	 	@param l  The listener to remove.
	 */
	public synchronized void removeItemListener(ItemListener l){ m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l); }

	
	// *********************************************************************************************
	// *********************************************************************************************
	// *********************************************************************************************

	static class TreeCellRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Icons are loaded once per renderer; each node type is given its icon in
		 * getTreeCellRendererComponent.
		 */
		private ImageIcon m_uddiMainIcon = null;
		private ImageIcon m_uddiRegistryIcon = null;
		private ImageIcon m_businessListIcon = null;
		private ImageIcon m_businessEntityIcon = null;
		private ImageIcon m_businessServiceIcon = null;
		private ImageIcon m_tModelIcon = null;
		private ImageIcon m_tModelListIcon = null;

		//
		// constructors
		//
		public TreeCellRenderer( VWUDDIWorkflowBrowsePanel outer )
		{
			// load some icons
			m_uddiMainIcon = VWImageLoader.createImageIcon( "uddiMain.gif" ); //$NON-NLS-1$
			m_uddiRegistryIcon = VWImageLoader.createImageIcon( "uddiRegistry.gif" ); //$NON-NLS-1$
			m_businessListIcon = VWImageLoader.createImageIcon( "uddiBusinessList.gif" ); //$NON-NLS-1$
			m_businessEntityIcon = VWImageLoader.createImageIcon( "uddiBusinessDetails.gif" ); //$NON-NLS-1$
			m_businessServiceIcon = VWImageLoader.createImageIcon( "uddiBusinessService.gif" ); //$NON-NLS-1$
			m_tModelIcon = VWImageLoader.createImageIcon( "uddiTModel.gif" ); //$NON-NLS-1$
			m_tModelListIcon = VWImageLoader.createImageIcon( "uddiTModelList.gif" ); //$NON-NLS-1$
		}

		/**
		 * Lets the default renderer set colours and selection, then replaces the icon and text
		 * according to the node's user object.
		 */
		public Component getTreeCellRendererComponent(JTree tree,
										Object value,
										boolean sel,
										boolean expanded,
										boolean leaf,
										int row,
										boolean hasFocus)
		{
        	Component comp = super.getTreeCellRendererComponent(tree, value, sel,
	                                            expanded, leaf, row,
	                                            hasFocus);

	        if (value != null)
	        {
            	Object nodeInfo = null;
            	String text = null;
            	if (value instanceof DefaultMutableTreeNode)
					nodeInfo = ((DefaultMutableTreeNode)value).getUserObject();

		    	if (nodeInfo != null)
		    	{
		    		// Only the root holds the registry array; it gets the main icon and a resource
		    		// title.
		    		if (nodeInfo instanceof UDDIRegistry[])
		    		{
		        		setIcon(m_uddiMainIcon);
		        		text = VWResource.s_uddiBusinessRegistries;
		    		}

					// Any other user object, such as a placeholder, matches none of the branches,
					// so text stays null and setText clears the label that super had taken from
					// toString.
					if (nodeInfo instanceof UDDIRegistry)
					{
		        		setIcon(m_uddiRegistryIcon);
		        		text = ((UDDIRegistry)nodeInfo).toString();
		    		}
					else if (nodeInfo instanceof WSBusinessEntity)
					{
						setIcon(m_businessEntityIcon);
 						text = ((WSBusinessEntity)nodeInfo).getName();
					}
		    		else if (nodeInfo instanceof WSBusinessService)
		    		{
		    			setIcon(m_businessServiceIcon);
 						text = ((WSBusinessService)nodeInfo).getName();
		    		}
		    		else if (nodeInfo instanceof WSTModel)
		    		{
		    			setIcon(m_tModelIcon);
 						text = ((WSTModel)nodeInfo).getName();
		    		}

		    		setText(text);
					setToolTipText(text);
		    	}

	        	// For any non-null value the renderer returns itself, which is also the component
	        	// that super configured.
	        	return this;
	        }

        	return comp;
		}
	}

	/**
	 * The cast holds because every node built in this class is a DefaultMutableTreeNode. Returns
	 * null when nothing is selected.
	 */
	private Object getSelectedObject()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
    	if(node == null) return null;

		return node.getUserObject();
	}

	private DefaultMutableTreeNode getSelectedTreeNode()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
		return node;
	}

	/**
	 * ItemSelectable view of the selection: a one-element array holding the selected node's user
	 * object, or null when nothing is selected.
	 */
	public Object[] getSelectedObjects()
	{
		Object nodeInfo = getSelectedObject();
		if (nodeInfo != null)
		{
			Object[] objects = null;
			objects = new Object[1];
			objects[0] = nodeInfo;
			return objects;
		}
		
		return null;
	}

	// notification of select listeners
	protected void notifySelectListeners()
	{
		// Reads the current selection again instead of taking it from the event, so the item
		// matches what getSelectedObjects reports.
		Object nodeInfo = getSelectedObject();
		String wsdlURL = null;
		
		if (nodeInfo != null)
		{
			if (nodeInfo instanceof WSUDDIRegistry)
			{
				// Nothing for now
			}
			else if (nodeInfo instanceof WSBusinessEntity)
			{
                // Nothing for now
			}
			else if (nodeInfo instanceof WSTModel)
			{
                // Only a tModel selection yields a non-null item: its overview document URL, which
                // is the WSDL location.
                wsdlURL = ((WSTModel)nodeInfo).getOverviewDocURL();
			}
		}

        // An event is built and sent for every selection, whatever the node type, with the item
        // null unless a tModel is selected.
        ItemEvent event = new ItemEvent( this, 0, wsdlURL, ItemEvent.SELECTED );
				
		if (m_selectListeners != null) // update listener
			m_selectListeners.itemStateChanged(event);
	}

	/** Required by TreeSelectionListener interface. */
	public void valueChanged(TreeSelectionEvent e)
	{
		// Swaps the right-hand view to match the selected node's type and notifies item listeners.
		// Clearing the selection does nothing, so the previous view remains.
		Object nodeInfo = getSelectedObject();
		JComponent newRightComponent = null;

		if (nodeInfo != null)
		{
			// Placeholder nodes match none of these branches, so the right side keeps its current
			// view while listeners are still notified with a null item.
			if (nodeInfo instanceof UDDIRegistry[])
			{
				newRightComponent = m_blankPanel;
			}
			else if (nodeInfo instanceof UDDIRegistry)
			{
				updateUDDIRegistryPanel( (UDDIRegistry)nodeInfo );
				newRightComponent = m_uddiRegistryPane;
			}
			else if (nodeInfo instanceof WSBusinessEntity)
			{
				updateBusinessDetailsPanel( (WSBusinessEntity)nodeInfo );
				newRightComponent = m_businessDetailsPane;
			}
			else if (nodeInfo instanceof WSBusinessService)
			{
				updateBusinessServiceDetailsPanel( (WSBusinessService)nodeInfo );
				newRightComponent = m_businessServicePane;
			}
			else if (nodeInfo instanceof WSTModel)
			{
				updateTModelDetailsPanel( (WSTModel)nodeInfo );
				newRightComponent = m_tModelDetailsPane;
			}

			notifySelectListeners();
			
			if (newRightComponent != null)
			{
				// The divider position is read before the swap and restored after it, so changing
				// the right component does not move the divider.
				int dividerLocation = m_mainPanel.getDividerLocation();
				m_mainPanel.setRightComponent(newRightComponent);
				m_mainPanel.setDividerLocation(dividerLocation);
				m_mainPanel.updateUI();
			}
		}
	}
	
    /**
     * Fills a business node directly with the entity's WSDL tModels; nodes that hold anything else
     * are left untouched.
     */
    private void getBusinessTModels( DefaultMutableTreeNode treeNode )
	{
        Object obj = null;
        
        obj = treeNode.getUserObject();
		if ((obj != null) && (obj instanceof WSBusinessEntity))
            m_businessTModelQueryObject.searchAddTModelToNode(treeNode);
	}
    
	/**
	 * Rebuilds a business node's service children under a wait cursor; the cursor is restored in
	 * finally and exceptions are ignored.
	 */
	private void getBusinessServices( DefaultMutableTreeNode treeNode )
	{
        Object obj = null;
        
        obj = treeNode.getUserObject();
		if ((obj != null) && (obj instanceof WSBusinessEntity))
		{
            Cursor currentCursor = null;
    
            try
            {
                currentCursor = getCursor();	
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
                m_businessSearchObject.searchBusinessServices(treeNode);
            }
            catch (Exception e)
            {
            }
            finally
            {
            	if (currentCursor != null)
            		setCursor(currentCursor);
            }
		}
	}

	private void showPopup(MouseEvent event)
	{
		Object source = event.getSource();
		
		Point point = event.getPoint();
		if (source == m_tree)
		{
			// Uses the node under the mouse rather than the current selection, so right-clicking
			// does not change the detail view.
			TreePath path = m_tree.getPathForLocation(point.x, point.y);
			if (path != null)
			{
                Object obj = path.getLastPathComponent();
                if ((obj != null) && (obj instanceof DefaultMutableTreeNode))
                {
                    Object userObject = ((DefaultMutableTreeNode)obj).getUserObject();
                    // Only registry and business entity nodes get the Refresh menu, since those
                    // are the node types actionPerformed can reload.
                    if ((userObject != null) && ((userObject instanceof WSBusinessEntity) || (userObject instanceof UDDIRegistry)) )
                    {
                        m_popupTreeNode = (DefaultMutableTreeNode)obj;
                        m_popupUserObject = userObject;
                        createPopup( this, event );
                    }
                }
			}
		}
	}

	/**
	 * The menu and its single Refresh item are created on first use and reused for later popups.
	 */
	public void createPopup( Container container, MouseEvent evt )
	{
		Object source = evt.getSource();
		Point point = evt.getPoint();

		if (m_popup == null)
		{
			m_popup = new JPopupMenu();

			if (m_refreshMenuItem == null)
			{
				m_refreshMenuItem = new JMenuItem( VWResource.s_refresh );

				// add as a listener to the menu items
				m_refreshMenuItem.addActionListener(this);
			}

			m_popup.add(m_refreshMenuItem);
		}

		// Shows the menu at the event's coordinates relative to the given container.
		m_popup.show( container, point.x, point.y );
	}

    /**
     * Runs before the node opens, so children loaded here appear as it expands. Loading happens
     * only when the single child is the matching placeholder: services for a business entity, or
     * the business query for a registry. Once the placeholder has been replaced, later expansions
     * change nothing.
     */
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
	{
		TreePath treePath = event.getPath();
		Object obj = treePath.getLastPathComponent();
		if ((obj != null) && (obj instanceof DefaultMutableTreeNode))
		{
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)obj;
			if (treeNode.getChildCount() == 1 )
			{
	 			TreeNode childNode = treeNode.getChildAt(0);
	 			if ((childNode != null) && (childNode instanceof DefaultMutableTreeNode))
				{
					Object userObject = treeNode.getUserObject();
					Object childUserObject = ((DefaultMutableTreeNode)childNode).getUserObject();
					if ((userObject != null) && (childUserObject != null))
					{
						if ((userObject instanceof WSBusinessEntity) && (childUserObject instanceof SearchBusinessServices))
	 						getBusinessServices(treeNode);
						else if ((userObject instanceof UDDIRegistry) && (childUserObject instanceof BusinessQuery))
							executeBusinessQuery(treeNode);
					}
		 		}
			}
		}
	}

	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException	{}

    // MouseListener methods used for menu popup
	public void mouseClicked(MouseEvent evt)  {}
	public void mouseEntered (MouseEvent e) {}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e)	{}
	
	/**
	 * The popup is opened only when a release is the popup trigger; mousePressed does nothing.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
	 		showPopup(e);
	}

	// *******************************
	// INNER OBJECTS
	// *******************************
	class BusinessQuery
	{
		/**
		 * Set only by the one-argument constructor; the shared placeholder instance uses the
		 * no-argument form, so this stays null for it.
		 */
		UDDIRegistry m_uddiRegistry = null;
		
		public BusinessQuery()
		{
		}
        
		public BusinessQuery( UDDIRegistry uddiRegistry )
		{
            m_uddiRegistry = uddiRegistry;
		}

		public UDDIRegistry getUDDIRegistry()
		{
			return m_uddiRegistry;
		}

		/**
		 * The business list label, taken from resources.
		 */
		public String toString()
		{
			return new String( VWResource.s_businessList );
		}

        /**
         * Returns null unless the registry has a non-empty business key; otherwise returns the
         * registry's cached or newly looked-up entity, which is itself null if the lookup failed.
         */
        public WSBusinessEntity findProcessBusiness(UDDIRegistry uddiRegistry)
        {
            if ((uddiRegistry != null) && (uddiRegistry.getBusinessEntityKey() != null))
            {
                return uddiRegistry.getBusinessEntity();
            }

            return null;
        }
	}
    
	/**
	 * Tree node object for one registry: keeps the display name, parsed inquiry and publish URLs,
	 * a WSUDDIRegistry used for lookups and, when built from configuration, the VWUDDIRegistry
	 * that supplies the business key.
	 */
	class UDDIRegistry
	{
		private String m_name = null;
		private URL m_inquiryURL = null;
		private URL m_publishURL = null;
		private boolean m_bPublish = false;

        private WSBusinessEntity m_businessEntity = null;
        private WSUDDIRegistry m_wsUddiRegistry = null;
        private VWUDDIRegistry m_vwUddiRegistry = null;
        
		public UDDIRegistry(VWUDDIRegistry uddiRegistry)
		{
			// m_vwUddiRegistry is set after the delegated constructor. Registries created from
			// plain strings never get it, so their business key is always null.
			this( uddiRegistry.getName(), uddiRegistry.getInquiryURL(), uddiRegistry.getPublishURL(), uddiRegistry.getPublish() );
            m_vwUddiRegistry = uddiRegistry;
		}

		public UDDIRegistry(String name, String inquiryURL, String publishURL, boolean bPublish)
		{
			m_name = name;
            try
            {
                // If construction throws, the error is logged and m_wsUddiRegistry stays null;
                // getBusinessEntity then fails and is logged too.
                m_wsUddiRegistry = new WSUDDIRegistry( name, inquiryURL, publishURL, false );
            }
            catch (Exception e)
            {
                logger.throwing(m_className, "UDDIRegistry(name, inquiryURL, publishURL, bPublish)", e); //$NON-NLS-1$
            }
            
			try
			{
				// Empty or malformed URLs leave the field null, and the matching getter then
				// returns null.
				if ((inquiryURL != null) && (inquiryURL.length() > 0))
					m_inquiryURL = new URL(inquiryURL);
			}
			catch (Exception e)
			{
				m_inquiryURL = null;
			}

			try
			{
				if ((publishURL != null) && (publishURL.length() > 0))
					m_publishURL = new URL(publishURL);
			}
			catch (Exception e)
			{
				m_publishURL = null;
			}

			m_bPublish = bPublish;
		}

		/**
		 * Looks the entity up by business key on first use and caches it. A failed lookup is
		 * logged, returns null and is tried again on the next call.
		 */
		public WSBusinessEntity getBusinessEntity()
		{
            if (m_businessEntity == null)
            {
                try
                {
                    m_businessEntity = m_wsUddiRegistry.findBusinessByKey( getBusinessEntityKey() );
                }
                catch (Exception e)
                {
                    logger.throwing(m_className, "getBusinessEntity", e); //$NON-NLS-1$
                }
            }

            return m_businessEntity;
		}
        
        public String getBusinessEntityKey()
        {
            if (m_vwUddiRegistry != null)
            {
            	String key = m_vwUddiRegistry.getBusinessKey();
            	// An empty key is treated as no key, so findProcessBusiness skips the lookup.
            	if (key != null && key.length() == 0)
            		key = null;
                return key;
            }

            return null;
        }
        
		public WSUDDIRegistry getWSUDDIRegistry()
		{
			return m_wsUddiRegistry;
		}

		public String getName()
		{
			return m_name;
		}

		public String toString()
		{
			return getName();
		}

		public String getInquiryURL()
		{
			if (m_inquiryURL != null)
				return m_inquiryURL.toString();
			return null;
		}

	   	public String getPublishURL()
		{
	   		if (m_publishURL != null)
				return m_publishURL.toString();
		   	return null;
		}
	}
    
	class SearchBusinessServices
	{
        public SearchBusinessServices()
		{
		}

        /**
         * Rebuilds a business node's children: one node per WSBusinessService and, under each
         * service, one node per tModel with a category key value exactly equal to "wsdlSpec". An
         * exception part-way through leaves the nodes added so far, and nodeStructureChanged is
         * still fired.
         */
        public void searchBusinessServices( DefaultMutableTreeNode treeNode )
	    {
            if (treeNode == null)
                return;
            
            // Removing all children drops the placeholder too, so a second expansion does not run
            // the search again.
            treeNode.removeAllChildren();
            
            Object obj = treeNode.getUserObject();
	        if (obj != null && obj instanceof WSBusinessEntity)
	        {
                WSBusinessEntity businessEntity = (WSBusinessEntity)obj;
	            try
	            {
		            Vector services = businessEntity.getBusinessServices();
		            WSBusinessService businessService = null;
                    
		            if ((services != null) && (services.size() > 0))
		            {
                        for (int i=0; i<services.size(); i++)
                        {
                            obj = services.get(i);
                            if ((obj != null) && (obj instanceof WSBusinessService))
                            {
	                            businessService = (WSBusinessService)obj;
	                            DefaultMutableTreeNode serviceNode = new DefaultMutableTreeNode(businessService);
	                            treeNode.add(serviceNode);

	                            WSTModel [] tModels = businessService.getTModels();
	                            if ((tModels != null) && (tModels.length > 0))
	                            {
                                    for (int j=0; j<tModels.length; j++)
                                    {
                                        if (tModels[j] != null)
                                        {
                                            Vector categories = tModels[j].getCategories();
                                            if (categories != null )
                                            {
                                                for (int k=0; k<categories.size(); k++)
                        	                    {
                                                    obj = categories.get(k);
                                                    if (obj != null && obj instanceof KeyedReference)
                                                    {
                                                        String keyvalue = ((KeyedReference)obj).getKeyValue();
                                                        // The match is exact and case-sensitive; break adds
                                                        // a tModel only once even if several of its
                                                        // categories match.
                                                        if (keyvalue != null && keyvalue.compareTo("wsdlSpec") == 0) //$NON-NLS-1$
                                                        {
                                                            serviceNode.add(new DefaultMutableTreeNode(tModels[j]));
                                                            break;
                                                        }
                                                    }
                        	                    }    
                                            }
                                        }
                                    }
	                            }
	                        }
                        }
                    }  
	            }
	            catch (Exception e)
	            {
	            }
	        }
            
	        if (m_treeModel != null)
	            m_treeModel.nodeStructureChanged(treeNode);
		}
    }
    
	/**
	 * Same WSDL filter as the service search, but adds the entity's own tModels as direct children
	 * of the business node.
	 */
	class SearchBusinessTModel
	{
        public SearchBusinessTModel()
		{
		}

        public void searchAddTModelToNode( DefaultMutableTreeNode treeNode )
	    {
            if (treeNode == null)
                return;
            
            // Existing children are cleared first, so running this again replaces the tModel list
            // rather than appending to it.
            treeNode.removeAllChildren();
            
            Object obj = treeNode.getUserObject();
	        if (obj != null && obj instanceof WSBusinessEntity)
	        {
                WSBusinessEntity businessEntity = (WSBusinessEntity)obj;
	            try
	            {
		            WSTModel [] tModels = businessEntity.getTModels();
		            if ((tModels != null) && (tModels.length > 0))
		            {
                        for (int j=0; j<tModels.length; j++)
                        {
                            if (tModels[j] != null)
                            {
                                Vector categories = tModels[j].getCategories();
                                if (categories != null )
                                {
                                    for (int i=0; i<categories.size(); i++)
            	                    {
                                        obj = categories.get(i);
                                        if (obj != null && obj instanceof KeyedReference)
                                        {
                                            String keyvalue = ((KeyedReference)obj).getKeyValue();
                                            if (keyvalue != null && keyvalue.compareTo("wsdlSpec") == 0) //$NON-NLS-1$
                                            {
                                                // The break after adding means a tModel with several
                                                // "wsdlSpec" categories still gets one node.
                                                treeNode.add(new DefaultMutableTreeNode(tModels[j]));
                                                break;
                                            }
                                        }
            	                    }   
                                }
                            }
                        }
		            }    
                }
	            catch (Exception e)
	            {
	            }
                
	        }
	            
	        if (m_treeModel != null)
	            m_treeModel.nodeStructureChanged(treeNode);
		}
	}

    /**
     * Toolbar border whose buttons can be switched on or off by control id.
     */
    static class ContactToolbarBorder extends VWToolbarBorder
	{
        public ContactToolbarBorder( VWUDDIWorkflowBrowsePanel outer, String title, int flags )
		{
			super( title, flags );
		}
        
		/**
		 * Enables or disables one button by sending the border a client action event with the
		 * enable/disable code and the control id.
		 */
		void setEnabled( int ctrlId, boolean bEnabled )
		{
		    // 1 = enable control, 2 = disable control
		    int nEnable = bEnabled ? 1 : 2;
		    clientActionPerformed( new VWToolbarBorderClientActionEvent( getClientPanel(), nEnable, ctrlId ) );
		}
    }
}
