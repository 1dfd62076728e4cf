/*
 * Builds a split-pane browser for UDDI registries: the left side is a tree whose root holds the
 * registry array, with a business-list query node and a tModel query node under each registry, and
 * the right side shows a details or query form for whichever node is selected. Selecting a node in
 * valueChanged fills the matching form, remembers any query object, and fires an ItemEvent
 * carrying the WSDL URL of a selected tModel. Running a query replaces the selected node's
 * children with result nodes. Each business result gets one placeholder child, which is replaced
 * by that business's WSDL tModels when the node is expanded or selected. The nested UDDIRegistry
 * creates its WSUDDIRegistry lazily on the first search, and initData must run before setupLayout
 * because the tree is built on m_rootNode.
 */
package filenet.vw.toolkit.utils.ws;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWUDDIRegistry;
import filenet.vw.base.VWUDDIRegistryList;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.ws.api.uddi.WSBusinessEntity;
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
import java.awt.Rectangle;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.Document;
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
 * VWUDDIExplorerPanel is a GUI component that represents a tree
 * of available UDDI registries that can be queried.  The UDDIRegistryPanel
 * shows the details of a UDDI registry.  The UDDIBusinessQueryPanel
 * allows the user to query for businesses that reside in the UDDI
 * registry.  The businessDetailsPanel displayes the details of a
 * business entitiy.  The TModelQueryPanel allows the user to query
 * for TModels (WSDLs) whose name begins with the string they
 * enter.  The tModelDetailsPanel displays the details of the
 * selected TModel.
 */
public final class VWUDDIExplorerPanel extends JPanel
                                    implements ActionListener, TreeSelectionListener, TreeWillExpandListener, 
                                                IVWToolbarBorderActionListener, ItemSelectable, DocumentListener,
												MouseListener
{
	/**
	 * Owner window; showMessage checks its type to choose which dialog call parents the error
	 * messages, so a Frame, a JDialog and any other window each take a different path.
	 */
	Window m_parent = null;
    /**
     * Session used to load the registry list; it stays null when the panel is built from a
     * supplied list, and refresh then returns without doing anything.
     */
    VWSession m_session = null;
    boolean m_bInitialized = false;
    /**
     * Cleared by the first paint so the split divider is centred only once, when the panel already
     * has a real size, and is not reset on later repaints.
     */
    boolean m_bFirstTime = true;
    
    // UDDI registries
    private UDDIRegistry[] m_uddiRegistryList = null;
    
    // Business Lists
    private WSBusinessEntity[] m_businessEntities = null;
    
    // TModel lists
    private WSTModel[] m_businessTModels = null;
    private WSTModel[] m_tModels = null;
    
    // Main panel 
    private JSplitPane m_mainPanel = null;
    private JScrollPane m_treeScrollPane = null;
    /**
     * Right-hand component shown before any selection and whenever the root node is selected.
     */
    private JPanel m_blankPanel = new JPanel();  

    // TreePanel
    private JPanel m_treePanel = null;

    // uddi registry panel
    private JScrollPane m_uddiRegistryPane = null;
    private JPanel m_uddiRegistryPanel = null;
    
    // Business query panel
    private JPanel m_businessQueryPanel = null;
    
    // Business details panel
    private JScrollPane m_businessDetailsPane = null;
    private JPanel m_businessDetailsPanel = null;
        
    // TModel details panel
    private JScrollPane m_tModelDetailsPane = null;
    private JPanel m_tModelDetailsPanel = null;
    
    // TModel query panel
    private JPanel m_tModelQueryPanel = null;
    
    // UDDI registry panel
    private JTextField m_uddiRegistryNameUI = null;
    private JTextArea m_inquiryURLUI = null;
    private JTextArea m_publishURLUI = null;

    // Business query panel
    private JTextField m_businessQueryNameUI = null;
    private JCheckBox m_businessQueryCaseSensitiveUI = null;
    private JCheckBox m_businessQueryExactMatchUI = null; 
    private JButton m_businessQueryExecuteBtn = null;
    /**
     * Query object of the business-list node selected last; executeBusinessQuery does nothing
     * while it is null, so a business-list node must be selected before Execute can act.
     */
    private BusinessQuery m_lastBusinessQueryObject = null;
    /**
     * Kept in step with the checkbox by actionPerformed and used as the checkbox's initial state;
     * BusinessQuery reads the checkbox itself, not this flag.
     */
    private boolean m_bBusinessQueryCaseSensitive = false;
    private boolean m_bBusinessQueryExactMatch = false;

    // Business details panel
    private JTextField m_bussinessNameUI = null;
    private JTextField m_bussinessAuthorizedNameUI = null;
    private JTextField m_bussinessKeyUI = null;
    private JTextField m_discoveryURLUseTypeUI = null;
    private JTextArea m_discoveryURLUI = null;    
    /**
     * Toolbar border around the contact fields; its two buttons page through m_contacts and are
     * enabled or disabled by updateContactButtons.
     */
    private ContactToolbarBorder m_contactToolbarBorder = null;
    private JTextArea m_contactDescriptionUI = null;
    private JTextField m_contactUseTypeUI = null;    
    private JTextField m_contactNameUI = null;
    private JPanel m_contactAddressPanel = null;
    /**
     * Each contact list starts with ten hidden fields, and the update methods replace the array
     * with a longer one when a contact has more entries than fields.
     */
    private JTextField[] m_contactAddressUI = null;
    private JPanel m_contactPhonePanel = null;
    private JTextField[] m_contactPhoneUI = null;
    private JPanel m_contactEmailPanel = null;
    private JTextField[] m_contactEmailUI = null;
    /**
     * Contacts of the business in the details panel, as returned by getContacts; m_currentContact
     * indexes it, starting at -1 before any business is shown and reset to 0 for each new
     * business.
     */
    private Vector  m_contacts = null;
    private int m_currentContact = -1;

    // TModel details panel
    private JTextField m_tModelNameUI = null;
    private JTextField m_tModelAuthorizedName = null;
    private JTextArea m_tModelDescriptionUI = null;
    private JTextField m_tModelKeyUI = null;
    
    
    private JTextArea m_tModelOverviewDocDescriptionUI = null;
    private JTextArea m_tModelOverviewDocURLUI = null;
    
    // TModel query panel
    private JTextField m_tModelQueryNameUI = null;
    private JCheckBox m_tModelQueryCaseSensitiveUI = null;
    private JCheckBox m_tModelQueryExactMatchUI = null;
    private JButton m_tModelQueryExecuteBtn = null;
    private TModelQuery  m_lastTModelQueryObject = null;
    private boolean m_bTModelQueryCaseSensitive = false;
    private boolean m_bTModelQueryExactMatch = false;
    
    /**
     * Keeps the most recent tModel selection even after another node is chosen, while
     * m_currentSelectedTModel below is reset to null on every selection that is not a tModel.
     */
    private WSTModel m_lastSelectedTModel = null;
    private WSTModel m_currentSelectedTModel = null;
    
    /* Tree panel */
    private DefaultMutableTreeNode m_rootNode = null;
    private JTree m_tree = null;
    private DefaultTreeModel m_treeModel = null;
    /**
     * Registry nodes in tree order, rebuilt by each initData call; it stays null when no registry
     * node is made.
     */
    private DefaultMutableTreeNode[] m_registryTreeNodes = null;
    private boolean m_bTreeInitialized = false;
    private TreeCellRenderer m_treeCellRenderer = null;
    private boolean m_bHasFocus = false;
    
    // Popup menu
    private JPopupMenu m_popup = null;
    private JMenuItem m_refreshMenuItem = null;
    /**
     * Node and user object under the mouse when the popup opened; the refresh item acts only when
     * this node is the root.
     */
    private DefaultMutableTreeNode m_popupTreeNode = null;
    private Object m_popupUserObject = null;       
    
    /* Item-select listener list */
    protected ItemListener				        m_selectListeners = null;
	
	/**
	 * A constructor.
	 * @param parent The parent frame.
	 * @param session  The session.
	 */
	public VWUDDIExplorerPanel( Frame parent, VWSession session)
	{
	    // Session-backed constructor: the registry list comes from the session, and initData has
	    // to run before setupLayout because initTreePanel builds the JTree on m_rootNode.
	    super( new BorderLayout(10,10));
	    
	    m_parent = parent;
	    m_session = session;
	    
	    initData( new VWUDDIRegistryList( m_session));
	    setupLayout();
	}
	
	/**
	 * A constructor.
	 * @param parent The parent frame
	 * @param vwRegistryList List of UDDI registries.
	*/
	public VWUDDIExplorerPanel( Frame parent, VWUDDIRegistryList vwRegistryList)
	{
	    // No session is stored here, so refresh later returns at once and the given list stays
	    // fixed; a null list makes initData use its two built-in registries.
	    super( new BorderLayout(10,10));
	    
	    m_parent = parent;
	    initData( vwRegistryList);
	    setupLayout();
	}
	
	/**
	 * A constructor.
	 * @param parent The parent dialog.
	 * @param session  The session.
	 */
	public VWUDDIExplorerPanel( Dialog parent, VWSession session)
	{
	    // Same as the Frame form with a session, but the owner is a Dialog, which showMessage
	    // later routes according to its type.
	    super( new BorderLayout(10,10));
	    
	    m_parent = parent;
	    m_session = session;
	    
	    initData( new VWUDDIRegistryList( m_session));
	    setupLayout();
	}
	
	/**
	 * A constructor.
	 * @param parent The parent dialog
	 * @param vwRegistryList List of UDDI registries.
	*/
	public VWUDDIExplorerPanel( Dialog parent, VWUDDIRegistryList vwRegistryList)
	{
	    // Same as the Frame form with a supplied list, with a Dialog as owner; refresh does
	    // nothing for this panel.
	    super( new BorderLayout(10,10));
	    
	    m_parent = parent;
	    initData( vwRegistryList);
	    setupLayout();
	}

	/**
	 * Paint the panel.
	 * @param g  The graphics handle.
	 */
	public void paint( Graphics g)
	{
	    super.paint( g);
	    // The divider is placed at half the width on the first paint, because before the first
	    // layout the split pane has no width to divide; setBounds keeps the position on later
	    // resizes.
	    if( m_bFirstTime == true) {
	        m_bFirstTime = false;
	        if( m_mainPanel != null) {
	            m_mainPanel.setDividerLocation( 0.5);
	        }
	    }
	}
	
	/**
	 * Initialize the UDDI explorer panel.
	 * @param vwRegistryList  The list of UDDI registries.
	 */
	protected void initData( VWUDDIRegistryList vwRegistryList)
	{
	    m_bInitialized = true;
	    
	    // A supplied list is wrapped entry by entry into inner UDDIRegistry objects; null entries
	    // leave null slots that the tree-building loop below skips.
	    if( vwRegistryList != null) {
		    VWUDDIRegistry[] vwUDDIRegistries = vwRegistryList.getUDDIRegistries();
		    if( vwUDDIRegistries != null && vwUDDIRegistries.length > 0) {
		        m_uddiRegistryList = new UDDIRegistry[ vwUDDIRegistries.length];
		        for( int i=0;i<vwUDDIRegistries.length;i++) {
		            if( vwUDDIRegistries[i] != null) {
		                m_uddiRegistryList[i] = new UDDIRegistry(vwUDDIRegistries[i]);
		            }
		        }
		    }
		}
		else { // registryList == null
		    // With no list at all, two fixed public inquiry registries are used, only the second
		    // carrying a publish URL, and neither is marked for publishing.
		    m_uddiRegistryList = new UDDIRegistry[2];
		    // xmethods uddi registry
		    m_uddiRegistryList[0] = new UDDIRegistry("XMethods","http://services.xmethods.net:80/glue/inquire/uddi",
		                                        null,false);
		    m_uddiRegistryList[1] = new UDDIRegistry("IBM","http://www-3.ibm.com/services/uddi/inquiryapi",
		                                        "https://www-3.ibm.com/services/uddi/protect/publishapi",false);
		}
		// An empty or missing list becomes a zero-length array, so the loops below and the root's
		// user object never see a null array.
		if( m_uddiRegistryList == null) {
		    m_uddiRegistryList = new UDDIRegistry[0];
		} 

	    
	    // Reset before rebuilding; it stays null if no registry node gets added below.
	    m_registryTreeNodes = null;
	    // The root is created once and reused on later calls, so the JTree and its model keep the
	    // same root and a refresh only clears its children. Its user object is the array from the
	    // first call, which the renderer uses only to recognise the root.
	    if( m_rootNode == null) {
	        // Add uddi registries to tree -- should be read from session 
	        // preferences here
	        m_rootNode = new DefaultMutableTreeNode( 
	                m_uddiRegistryList);
	    }
	    else {
	        m_rootNode.removeAllChildren();
	    }
	    
	    Vector registryNodes = new Vector();
	    // Nodes are built only when the first slot holds a registry; each non-null registry then
	    // gets a node with exactly two children, a business-list query node and a tModel query
	    // node.
	    if( m_uddiRegistryList != null && m_uddiRegistryList.length > 0 &&
	            m_uddiRegistryList[0] != null) {
	        
			UDDIRegistry uddiRegistry = null;
	        DefaultMutableTreeNode registryNode = null;
	        DefaultMutableTreeNode businessListNode = null;
	        DefaultMutableTreeNode businessNode = null;
	        DefaultMutableTreeNode tModelNode = null;
	        DefaultMutableTreeNode tModelListNode = null;
	        
	        for( int i=0;i<m_uddiRegistryList.length;i++) {
	            if( m_uddiRegistryList[i] != null) {
		            registryNode = new DefaultMutableTreeNode( 
		                    m_uddiRegistryList[i]);
		            m_rootNode.add( registryNode);
		
		            // Put the business list node in the tree
		            businessListNode = new DefaultMutableTreeNode( 
		                    new BusinessQuery( m_uddiRegistryList[i]));
		            // Allowing children lets these empty query nodes show as folders before any
		            // query has filled them.
		            businessListNode.setAllowsChildren(true);
		            registryNode.add( businessListNode);
		            
		            // Put the TModel list node in the tree -- used to search by name
		            tModelListNode = new DefaultMutableTreeNode( 
		                    new TModelQuery( m_uddiRegistryList[i]));
		            tModelListNode.setAllowsChildren(true);
		            registryNode.add( tModelListNode);
		            
		            registryNodes.add(registryNode);
		        }
	        }
	        
	        // For example, three registries with one null entry give two registry nodes and an
	        // m_registryTreeNodes array of length two, in tree order.
	        if( registryNodes != null && registryNodes.size() > 0) {
			    m_registryTreeNodes = new DefaultMutableTreeNode[ registryNodes.size()];
			    registryNodes.toArray( m_registryTreeNodes);
			}
			
	    }
	}
	
	/**
	 * Reload the UDDI registries from the session and rebuild the tree.
	 */
	void refresh()
	{
	    // Only a session-backed panel can reload; a panel built from a supplied list keeps its
	    // registries unchanged.
	    if( m_session == null) {
	        return;
	    }
	    
	    // Reinitialize thh registry data.
	    VWUDDIRegistryList vwRegistryList = new VWUDDIRegistryList( m_session);
	    initData( vwRegistryList);
	    // initData rebuilt the children under the same root, so the model must be told the whole
	    // structure changed for the JTree to redraw it; any queried results under the old nodes
	    // are dropped.
	    m_treeModel.nodeStructureChanged( m_rootNode);
	}
	
	/**
	 * Setup the main layout of the panel.
	 */
	protected void setupLayout()
	{
	    // Leaves the panel hidden while its parts are built; it is shown only when a caller sets
	    // it visible.
	    setVisible(false);
	    
	    // The tree sits on the left inside a scroll pane, and the right side starts as the blank
	    // panel until valueChanged swaps in a form.
	    m_mainPanel = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false);
	    m_treePanel = new JPanel();
	    m_treePanel.setLayout( new BorderLayout(10,10));
	    m_treeScrollPane = new JScrollPane( m_treePanel);
	    initTreePanel();
	    
	    m_mainPanel.setLeftComponent( m_treeScrollPane);
	    m_mainPanel.setRightComponent( m_blankPanel);
	    
	    add( m_mainPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Initialize the UDDI registry panel.
	 */	
	private void initUDDIRegistryPanel()
	{
	    // Built lazily on the first registry selection and reused afterwards;
	    // updateUDDIRegistryPanel calls this on every selection and relies on this early return.
	    if( m_uddiRegistryPane != null) {
	        // Already initialized -- return
	        return;
	    }
	    
	    GridBagConstraints c = new GridBagConstraints();
	    
	    m_uddiRegistryPanel = new JPanel();
	    m_uddiRegistryPane = new JScrollPane( m_uddiRegistryPanel);
	    m_uddiRegistryPanel.setLayout( new BorderLayout());
	    // The VWToolbarBorder supplies the heading and a client panel; the form is laid out in
	    // that client panel, not in the border itself.
	    VWToolbarBorder toolbarBorder = new VWToolbarBorder( 
	                                        VWResource.s_uddiBusinessRegistryDetails, 
	                                        0);
	    m_uddiRegistryPanel.add( toolbarBorder, BorderLayout.NORTH);
	    
	    JPanel panel = toolbarBorder.getClientPanel();
	    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
	    panel.setLayout( new GridBagLayout());
	    	    
	    // UDDI registry panel components
	    JLabel nameLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_name));
	    m_uddiRegistryNameUI = new JTextField();
	    m_uddiRegistryNameUI.setEditable( false);
	    m_uddiRegistryNameUI.setBorder( null);

	    JLabel inquiryURLLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_inquiryURL));
	    // URLs go into one-row wrapping text areas so long addresses wrap instead of widening the
	    // right pane; the background matches the panel so they read like labels.
	    m_inquiryURLUI = new JTextArea();
	    m_inquiryURLUI.setEditable( false);
	    m_inquiryURLUI.setRows(1);
        m_inquiryURLUI.setColumns( 20);
        m_inquiryURLUI.setLineWrap( true);
        m_inquiryURLUI.setBackground( panel.getBackground());

	    JLabel publishURLLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_publishURL));		
	    m_publishURLUI = new JTextArea();
	    m_publishURLUI.setEditable( false);
	    m_publishURLUI.setRows(1);
        m_publishURLUI.setColumns( 20);
        m_publishURLUI.setLineWrap( true);
        m_publishURLUI.setBackground( panel.getBackground());
	    
	    // Single column layout: each label sits on its own row above its value, stretched to the
	    // full width, with a 10-pixel top inset separating the groups.
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    panel.add( nameLabel, c);
	    
	    c.gridy = 1;
	    panel.add( m_uddiRegistryNameUI, c);
	    
	    c.gridy = 2;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( inquiryURLLabel, c);
	    
	    c.gridy = 3;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( new JScrollPane( m_inquiryURLUI), c);
	    
	    c.gridy = 4;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( publishURLLabel, c);
	    
	    c.gridy = 5;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( new JScrollPane( m_publishURLUI), c);
	    

	}
	
    /**
     * Opens the popup only when the release came from the tree and landed on a node; a click on
     * empty tree space leaves the saved popup node unchanged and shows nothing.
     */
    private void showPopup(MouseEvent event) {
		Object source = event.getSource();
		Point point = event.getPoint();
		if ( source == m_tree ) {
		    //
		    // Get the tree node and pass it along
		    //
		    TreePath path = m_tree.getPathForLocation ( point.x, point.y);
			Object obj = path != null ? path.getLastPathComponent() : null;

		    if ( obj != null &&
		          obj instanceof DefaultMutableTreeNode ) {
		        Object userObject = ((DefaultMutableTreeNode) obj).getUserObject() ;
		        // Stored for actionPerformed, which checks that this node is the root before
		        // refreshing.
		        m_popupTreeNode = (DefaultMutableTreeNode)obj;
		        m_popupUserObject = userObject;
				createPopup ( this, event );
		    }
		}
	}
	
	    /**
	     * Show the popup menu, creating it on first use.
	     * @param container The component in which the menu is shown.
	     * @param evt The mouse event that triggered the menu.
	     */
    public void createPopup ( Container container, MouseEvent evt ) {
		evt.getSource();
		Point point = evt.getPoint ();

		// The menu and its single refresh item are made once on first use; later calls only show
		// it, so the action listener is registered exactly once.
		if ( m_popup == null ) {
		    m_popup = new JPopupMenu();
			
	        if ( m_refreshMenuItem == null ) {
		        m_refreshMenuItem = new JMenuItem ( VWResource.s_refresh );
		        m_refreshMenuItem.addActionListener ( this );
	        }		
		    m_popup.add ( m_refreshMenuItem );			
		}
		    
	    m_popup.show ( container, point.x, point.y );
    }


    /**
     * Update the UDDI registry panel.
     */
	private void updateUDDIRegistryPanel( UDDIRegistry uddiRegistry)
	{
	    // Builds the form on first use, then copies the registry's name and URL strings; a URL
	    // that failed to parse shows as empty because its getter returns null.
	    initUDDIRegistryPanel();
	    
	    if( m_uddiRegistryPane != null && uddiRegistry != null) {
		    if( m_uddiRegistryNameUI != null) {
		        m_uddiRegistryNameUI.setText( uddiRegistry.getName());
		    }
		    if( m_inquiryURLUI != null) {
		        m_inquiryURLUI.setText( uddiRegistry.getInquiryURL());
		    }
		    if( m_publishURLUI != null) {
		        m_publishURLUI.setText( uddiRegistry.getPublishURL());
		    }
		}
	}
	
	/**
	 * Initialize the UDDI business query panel.
	 */
	private void initBusinessQueryPanel()
	{
	    // Built once on the first business-list selection; the single form is shared by the
	    // business-list nodes of every registry.
	    if( m_businessQueryPanel != null) {
	        // Already initialized -- return
	        return;
	    }
	    
	    GridBagConstraints c = new GridBagConstraints();

	    m_businessQueryPanel = new JPanel();
	    m_businessQueryPanel.setLayout( new BorderLayout());
	    VWToolbarBorder toolbarBorder = new VWToolbarBorder( 
	                                            VWResource.s_uddiBusinessQuery, 
	                                            0);
	    m_businessQueryPanel.add( toolbarBorder, BorderLayout.NORTH);
	    
	    JPanel panel = toolbarBorder.getClientPanel();
	    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
	    panel.setLayout( new GridBagLayout());
	    	    
	    // Business query panel components
	    JLabel nameLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_name));
	    m_businessQueryNameUI = new JTextField();
	    // Listening to the document lets insertUpdate and removeUpdate enable Execute only while
	    // the name has non-blank text, and the action listener makes Enter in the field run the
	    // query.
	    m_businessQueryNameUI.getDocument().addDocumentListener( this);
	    m_businessQueryNameUI.addActionListener( this);
	    
	    // Options
	    JPanel optionPanel = new JPanel();
	    optionPanel.setBorder( BorderFactory.createTitledBorder( 
	            BorderFactory.createEtchedBorder(), VWResource.s_options));
	    optionPanel.setLayout( new BoxLayout( optionPanel, BoxLayout.Y_AXIS));
	    
	    // Case sensitive
	    m_businessQueryCaseSensitiveUI = new JCheckBox( VWResource.s_caseSensitive);
	    m_businessQueryCaseSensitiveUI.setBorder( 
	            BorderFactory.createEmptyBorder( 5, 5, 5, 5));
	    // Starts from the remembered flag; actionPerformed updates that flag on each click.
	    m_businessQueryCaseSensitiveUI.setSelected( m_bBusinessQueryCaseSensitive);
	    m_businessQueryCaseSensitiveUI.addActionListener( this);
	    
	    
        // Exact match        
	    m_businessQueryExactMatchUI = new JCheckBox( VWResource.s_exactMatch);
	    m_businessQueryExactMatchUI.setBorder( 
	            BorderFactory.createEmptyBorder( 5, 5, 5, 5));
	    m_businessQueryExactMatchUI.setSelected( m_bBusinessQueryExactMatch);
	    m_businessQueryExactMatchUI.addActionListener( this);
	    
	    optionPanel.add( m_businessQueryCaseSensitiveUI);
	    optionPanel.add( m_businessQueryExactMatchUI);
	    	    	    
	    // Execute button		
		m_businessQueryExecuteBtn = new JButton( VWResource.s_execute);
		m_businessQueryExecuteBtn.addActionListener( this);
		
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    panel.add( nameLabel, c);
	    
	    c.gridy = 1;
	    panel.add( m_businessQueryNameUI, c);
	    
	    c.gridy = 2;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( optionPanel, c);
	    
	    // The button row is centred and not stretched, unlike the full-width rows above it.
	    c.gridy = 3;
	    c.anchor = GridBagConstraints.CENTER;
	    c.fill = GridBagConstraints.NONE;
	    
	    panel.add( m_businessQueryExecuteBtn, c);

	    // Make sure the button is set correctly (disabled)
	    setButtonStatus( m_businessQueryNameUI, m_businessQueryExecuteBtn);
	}
	
	/**
	 * Update the panel.
	 */
	private void updateBusinessQueryPanel( BusinessQuery businessQuery)
	{
	    // Only makes sure the form exists; the name and options typed earlier stay as they were,
	    // whichever registry's list node is selected.
	    initBusinessQueryPanel();
	    
	    // Should check to see if the server name has been changed
	}
	
	/**
	 * Update the TModelQueryPanel.
	 */
	private void updateTModelQueryPanel( TModelQuery tModelQuery)
	{
	    // Only makes sure the form exists; the same form and its earlier input serve the tModel
	    // query node of every registry.
	    initTModelQueryPanel();
	    
	    // Should check to see if the server name has been changed
	}
	
	/**
	 * Initialize the business details panel.
	 */
	private void initBusinessDetailsPanel()
	{
	    // Built once on the first business selection; later calls return here and
	    // updateBusinessDetailsPanel only refills the fields.
	    if( m_businessDetailsPane != null) {
	        // Already initialized
	        return;
	    }
	    
	    GridBagConstraints c = new GridBagConstraints();
	    
	    m_businessDetailsPanel = new JPanel();
	    m_businessDetailsPane = new JScrollPane( m_businessDetailsPanel);
	    m_businessDetailsPanel.setLayout( new BorderLayout());
	    VWToolbarBorder toolbarBorder = new VWToolbarBorder( 
	                                            VWResource.s_businessDetails, 
	                                            0);
	    m_businessDetailsPanel.add( toolbarBorder, BorderLayout.NORTH);
	    
	    JPanel panel = toolbarBorder.getClientPanel();
	    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
	    panel.setLayout( new GridBagLayout());
	    
	    GridBagConstraints contactConstraints = new GridBagConstraints();
	    
	    // Business details panel components
	    JLabel nameLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_name));
	    m_bussinessNameUI = new JTextField();
	    m_bussinessNameUI.setEditable( false);
	    m_bussinessNameUI.setBorder( null);
		
		JLabel authorizedNameLabel = new JLabel( VWResource.s_label.toString( 
															VWResource.s_authorizedName));
	    m_bussinessAuthorizedNameUI = new JTextField();
	    m_bussinessAuthorizedNameUI.setEditable( false);
	    m_bussinessAuthorizedNameUI.setBorder( null);
	    
	    JLabel discoveryURLLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_discoveryURL));

	    m_discoveryURLUI = new JTextArea();
	    m_discoveryURLUI.setEditable( false);
	    m_discoveryURLUI.setRows( 2);
        m_discoveryURLUI.setColumns( 20);
        m_discoveryURLUI.setLineWrap( true);
        m_discoveryURLUI.setBackground( panel.getBackground());
        
        m_discoveryURLUseTypeUI = new JTextField();
	    m_discoveryURLUseTypeUI.setEditable( false);
	    m_discoveryURLUseTypeUI.setBorder( null);

	    // Contacts are done as a list of one; 12 = previous (4) and next (8) buttons
	    m_contactToolbarBorder = new ContactToolbarBorder( this,
	                                                       VWResource.s_contacts, 
	                                                       12);
	    
	    // This panel receives the toolbar's button events in toolbarBorderActionPerformed, which
	    // steps through the contacts.
	    m_contactToolbarBorder.addToolbarBorderActionNotifier( this);
        m_contactToolbarBorder.setTooltip( 
                                4, 
                                VWResource.s_previousContact);
        m_contactToolbarBorder.setTooltip( 
                                8, 
                                VWResource.s_nextContact);
	    
		JPanel contactPanel = m_contactToolbarBorder.getClientPanel();
		contactPanel.setBorder( BorderFactory.createEtchedBorder()); 
		contactPanel.setLayout( new GridBagLayout());
		
		// Contact description
		JLabel descriptionLabel = 
		        new JLabel( VWResource.s_label.toString( VWResource.s_description));

	    m_contactDescriptionUI = new JTextArea();
	    m_contactDescriptionUI = new JTextArea();
	    m_contactDescriptionUI.setEditable( false);
	    m_contactDescriptionUI.setRows( 2);
        m_contactDescriptionUI.setColumns( 20);
        m_contactDescriptionUI.setLineWrap( true);
        m_contactDescriptionUI.setWrapStyleWord( true);
        m_contactDescriptionUI.setBackground( panel.getBackground());
	    
		// Contact use type
		JLabel contactUseTypeLabel = new JLabel( 
		            VWResource.s_label.toString( VWResource.s_contactUseType));
	    m_contactUseTypeUI = new JTextField();
	    m_contactUseTypeUI.setEditable( false);
	    m_contactUseTypeUI.setBorder( null);
	    
	    // Contact name
	    JLabel contactNameLabel = new JLabel( 
	                VWResource.s_label.toString( VWResource.s_name));
	    m_contactNameUI = new JTextField();
	    m_contactNameUI.setEditable( false);
	    m_contactNameUI.setBorder( null);
		
		// Contact address list
		m_contactAddressPanel = new JPanel();
		m_contactAddressPanel.setLayout( new BoxLayout( m_contactAddressPanel, 
		                                                BoxLayout.Y_AXIS));
        JLabel contactAddressLabel = new JLabel( 
                                        VWResource.s_label.toString( 
                                                            VWResource.s_address));		                      
	    m_contactAddressPanel.add( contactAddressLabel);        
        // Ten hidden address fields are made up front; updateContactAddresses shows one per
        // address line and grows the array when a contact has more lines.
        m_contactAddressUI = new JTextField[10];
        
        for( int i=0;i<m_contactAddressUI.length;i++) {
            m_contactAddressUI[i] = new JTextField();
            m_contactAddressUI[i].setEditable( false);
            m_contactAddressUI[i].setBorder( null);
            m_contactAddressPanel.add( m_contactAddressUI[i]);
            m_contactAddressUI[i].setVisible( false);
        }
        
        // Contact phone numbers
		m_contactPhonePanel = new JPanel();
		m_contactPhonePanel.setLayout( new BoxLayout( m_contactPhonePanel, 
		                                                BoxLayout.Y_AXIS));
        JLabel contactPhoneLabel = new JLabel( 
                                        VWResource.s_label.toString( 
                                                            VWResource.s_phoneNumbers));		                      
	    m_contactPhonePanel.add( contactPhoneLabel);        
        // Ten hidden phone fields, shown one per Phone entry by updateContactPhoneNumbers and
        // grown on demand.
        m_contactPhoneUI = new JTextField[10];
        
        for( int i=0;i<m_contactPhoneUI.length;i++) {
            m_contactPhoneUI[i] = new JTextField();
            m_contactPhoneUI[i].setEditable( false);
            m_contactPhoneUI[i].setBorder( null);
            m_contactPhonePanel.add( m_contactPhoneUI[i]);
            m_contactPhoneUI[i].setVisible( false);
        }
        
		// Contact-email list
		m_contactEmailPanel = new JPanel();
		m_contactEmailPanel.setLayout( new BoxLayout( m_contactEmailPanel, 
		                                                BoxLayout.Y_AXIS));
        JLabel contactEmailLabel = new JLabel( 
                                        VWResource.s_label.toString( 
                                                            VWResource.s_emailAddresses));		                      
	    m_contactEmailPanel.add( contactEmailLabel);        
        // Ten hidden email fields, shown one per Email entry by updateContactEmails and grown on
        // demand.
        m_contactEmailUI = new JTextField[10];
        
        for( int i=0;i<m_contactEmailUI.length;i++) {
            m_contactEmailUI[i] = new JTextField();
            m_contactEmailUI[i].setEditable( false);
            m_contactEmailUI[i].setBorder( null);
            m_contactEmailPanel.add( m_contactEmailUI[i]);
            m_contactEmailUI[i].setVisible( false);
        }
	    
	    // The contact block uses its own constraints: labels in column 0 without stretch, values
	    // from column 1 to the row end, and the address, phone and email lists spanning the full
	    // width.
	    contactConstraints.gridx = 0;
	    contactConstraints.gridy = 0;
	    contactConstraints.gridwidth = 1;
	    contactConstraints.gridheight = 1;
	    contactConstraints.weightx = 0;
	    contactConstraints.anchor = GridBagConstraints.NORTHWEST;

	    // Left inset of 10 indents the contact rows inside the etched border; the rows further
	    // down keep this left inset while adding a top gap.
	    contactConstraints.insets = new Insets( 0, 10, 0, 0);
	    contactConstraints.fill = GridBagConstraints.NONE;
	    contactPanel.add( contactNameLabel, contactConstraints);

	    contactConstraints.gridx = 1;
	    contactConstraints.weightx = 1;
	    contactConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    contactConstraints.fill = GridBagConstraints.HORIZONTAL;
	    contactPanel.add( m_contactNameUI, contactConstraints);
	    
	    contactConstraints.gridx = 0;
	    contactConstraints.gridy = 1;
	    contactConstraints.weightx = 0;
	    contactConstraints.gridwidth = 1;
	    contactConstraints.fill = GridBagConstraints.NONE;
	    contactConstraints.insets = new Insets( 10, 10, 0, 0);
	    contactPanel.add( descriptionLabel, contactConstraints);
	    
	    contactConstraints.gridy = 2;
	    contactConstraints.weightx = 1;
	    contactConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    contactConstraints.fill = GridBagConstraints.HORIZONTAL;
	    contactConstraints.insets = new Insets( 0, 10, 0, 10);
	    contactPanel.add( new JScrollPane( m_contactDescriptionUI), 
	                                    contactConstraints);
	    
	    contactConstraints.gridx = 0;
	    contactConstraints.gridy = 3;
	    contactConstraints.weightx = 0;
	    contactConstraints.gridwidth = 1;
	    contactConstraints.fill = GridBagConstraints.NONE;
	    contactConstraints.insets = new Insets( 10, 10, 0, 0);
	    contactPanel.add( contactUseTypeLabel, contactConstraints);
	    
	    contactConstraints.gridx = 1;
	    contactConstraints.weightx = 1;
	    contactConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    contactConstraints.fill = GridBagConstraints.HORIZONTAL;
	    contactPanel.add( m_contactUseTypeUI, contactConstraints);


	    contactConstraints.gridx = 0;
	    contactConstraints.gridy = 4;
	    contactConstraints.weightx = 1;
	    contactConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    contactConstraints.insets = new Insets( 10, 10, 0, 0);
	    contactPanel.add( m_contactAddressPanel, contactConstraints);
	    
	    contactConstraints.gridx = 0;
	    contactConstraints.gridy = 5;
	    contactConstraints.weightx = 1;
	    contactConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    contactConstraints.insets = new Insets( 10, 10, 0, 0);
	    contactPanel.add( m_contactPhonePanel, contactConstraints);
	    
	    contactConstraints.gridx = 0;
	    contactConstraints.gridy = 6;
	    contactConstraints.weightx = 1;
	    contactConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    contactConstraints.insets = new Insets( 10, 10, 0, 0);
	    contactPanel.add( m_contactEmailPanel, contactConstraints);
	    
	    // The outer form is one column like the other detail panels, with 10-pixel top insets
	    // before each new label group.
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets( 0, 0, 0, 0);
	    c.fill = GridBagConstraints.HORIZONTAL;
	    panel.add( nameLabel, c);
	    
	    c.gridy = 1;
	    panel.add( m_bussinessNameUI, c);
	    
	    c.gridy = 2;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( authorizedNameLabel, c);
	    
	    c.gridy = 3;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( m_bussinessAuthorizedNameUI, c);
	    
	    c.gridy = 4;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( discoveryURLLabel, c);
	    
	    c.gridy = 5;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( m_discoveryURLUseTypeUI, c);
	    
	    c.gridy = 6;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( new JScrollPane( m_discoveryURLUI), c);
	    
	    c.gridy = 7;
	    c.insets = new Insets( 10, 0, 0, 0);
	    // The contact toolbar border goes last, below the discovery URL area.
	    panel.add( m_contactToolbarBorder, c);
	}
	
	/**
	 * Update the businessDetailsPanel.
	 * @param businessEntity  The business entity.
	 */
	private void updateBusinessDetailsPanel( WSBusinessEntity businessEntity)
	{
	    // Builds the panel on first use; the fields are only refilled when both the panel and the
	    // business are present.
	    initBusinessDetailsPanel();
	    
	    if( m_businessDetailsPane != null && businessEntity != null) {
            
		    // The current cursor is saved before the wait cursor is set, and the finally block
		    // restores it even when a registry call throws.
		    Cursor currentCursor = null;
		    try {
		        currentCursor = getCursor();
		        setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
 
		        if( m_bussinessNameUI != null) {
		            m_bussinessNameUI.setText( businessEntity.getName());
		        }
		        if( m_bussinessAuthorizedNameUI != null) {
		            // Each remote-backed field has its own try, so a failure on one field blanks
		            // it and reports an error while the remaining fields are still filled.
		            try {
		                m_bussinessAuthorizedNameUI.setText( 
		                        businessEntity.getAuthorizedName());
		            } catch (Exception ex) {
		                m_bussinessAuthorizedNameUI.setText( null);
		                showMessage( 
		                        VWResource.s_failedToRetrieveBusinessDetails,
								VWResource.s_error, 
								JOptionPane.INFORMATION_MESSAGE, 
								ex);
                    }
		        }
		        if( m_discoveryURLUI != null) {
		            try {
		                Vector discoveryURLs = businessEntity.getDiscoveryURLs();
		                // Cleared first so a business without discovery URLs does not keep the
		                // previous business's URL text.
		                m_discoveryURLUI.setText( null);
		                if( discoveryURLs != null && discoveryURLs.size() > 0) {
		                    // Only the first discovery URL is shown; its use type is passed to the
		                    // use-type resource text, and that text is used alone when the use
		                    // type is null.
		                    Object obj = discoveryURLs.get(0);
		                    if( obj instanceof DiscoveryURL) {
		                        DiscoveryURL discoveryURL = (DiscoveryURL)obj;
		                        m_discoveryURLUI.setText( discoveryURL.getText());
                                String useType = discoveryURL.getUseType();
                                if ( useType != null) {
                                    m_discoveryURLUseTypeUI.setText( 
			                                    VWResource.s_discoveryURLUseType.toString( useType));
		                        } else {
                                    m_discoveryURLUseTypeUI.setText( 
			                                    VWResource.s_discoveryURLUseType.toString());				                          		                            
		                        }
				            }
				        }
		            } catch (Exception ex) {
		                m_discoveryURLUI.setText( null);
		                showMessage( 
		                        VWResource.s_failedToRetrieveBusinessDetails,
								VWResource.s_error, 
								JOptionPane.INFORMATION_MESSAGE, 
								ex);
                    }
		        }
							
		        // Contacts  
		        m_contacts = businessEntity.getContacts();
		        m_currentContact = 0;
		        updateContact();
		        updateContactButtons();
		        
		        // updateUI on the panel and its scroll pane makes Swing redo look and layout after
		        // list fields were shown or hidden.
		        m_businessDetailsPanel.updateUI();
		        m_businessDetailsPane.updateUI();
		    } catch (Exception ex) {
		    } finally {
		        // Restores the saved cursor whether the update finished or an exception left the
		        // try block; any exception not caught by a per-field handler ends the update
		        // silently, leaving the fields already filled as they are.
		        if( currentCursor != null) {
		            setCursor( currentCursor);
		        }
		    }
	    }
	}
	
	/**
	 * The actionPerformed for the IVWToolbarActionNotifier.
	 * @param event  The event object.
	 */
	public void toolbarBorderActionPerformed( VWToolbarBorderActionEvent event)
	{		
	    // Handle the previous (4) and next (8) buttons of the contact toolbar border.
	    Object src = event.getSource();
	    // Events from any other toolbar border are ignored, and IDs other than the two button IDs
	    // do nothing.
	    if( src == m_contactToolbarBorder) {      
	        int id = event.getID();
            if( id == 4) {
                previousContact();
            }
            if( id == 8) {
                nextContact();
            }
	    }        
	}
	
	/**
	 * Update the contact buttons.
	 */
	private void updateContactButtons()
	{
	    // With contacts 0 to n-1, previous is enabled unless at 0 and next unless at n-1; with
	    // three contacts at index 1 both are enabled, at index 2 only previous.
	    if( m_contacts != null && m_contacts.size() > 1) {
	        m_contactToolbarBorder.setEnabled( 4, 
	                        m_currentContact != 0);
	        m_contactToolbarBorder.setEnabled( 8, 
	                        m_currentContact < m_contacts.size()-1);	        
	    }
	    else {
	        m_contactToolbarBorder.setEnabled( 4, false);
	        m_contactToolbarBorder.setEnabled( 8, false);	    
	    }
	}
	
	/**
	 * Go to the previous contact.
	 */
	private void previousContact()
	{
	    if( m_contacts != null) {
	        // Stops at the first contact so the index never goes below 0.
	        if( m_currentContact == 0) return;
	        m_currentContact--;
	        
	        updateContact();
	        updateContactButtons();	        
	    }
	}
	
	/**
	 * Go to the next contact.
	 */
	private void nextContact()
    {
	    if( m_contacts != null) {
	        // Stops at the last contact; with three contacts the index never passes 2.
	        if( m_currentContact >= m_contacts.size() - 1) return;
	        m_currentContact++;
	        
	        updateContact();
	        updateContactButtons();
	    }
    }
	
	/**
	 * Update the contact.
	 */
	private void updateContact()
	{
	    try {
		    Contact contact = null;
		    String description = null;
		    String useType = null;
		    String personName = null;
		    
			// The index must be in range and the list non-empty; otherwise contact stays null and
			// every contact field is cleared or hidden, which is what a business without contacts
			// shows.
			if(    m_currentContact != -1
				&& m_contacts != null
				&& m_currentContact < m_contacts.size()
				&& m_contacts != null
				&& m_contacts.size() > 0) {
			    
		        Object obj = m_contacts.get( m_currentContact);
		        // An entry that is not a Contact is shown as no contact, with empty fields.
		        if( obj instanceof Contact) {
		            contact = (Contact)obj;
		            description = contact.getDefaultDescriptionString();
		            useType = contact.getUseType();
		            personName = contact.getPersonNameString();
		        }
		    }
		    
		    if( m_contactDescriptionUI != null) {
		        m_contactDescriptionUI.setText( description);
		    }
		    if( m_contactUseTypeUI != null) {
		        m_contactUseTypeUI.setText( useType);
		    }
		    if( m_contactNameUI != null) {
		        m_contactNameUI.setText( personName);
		    }
		    
		    // A null contact makes all three helpers hide their fields.
		    updateContactAddresses( contact);
		    updateContactPhoneNumbers( contact);
		    updateContactEmails( contact);
		    
		} catch (Exception ex) {
		    // On any failure every text field is cleared and every list field hidden before the
		    // error is reported, so no mix of old and new contact data remains on screen.
		    m_contactDescriptionUI.setText( null);
		    m_contactUseTypeUI.setText( null);
		    m_contactNameUI.setText( null);
		    for( int i=0;i<m_contactAddressUI.length;i++) {
                m_contactAddressUI[i].setText( null);
                m_contactAddressUI[i].setVisible( false);
            }
		    for( int i=0;i<m_contactPhoneUI.length;i++) {
                m_contactPhoneUI[i].setText( null);
                m_contactPhoneUI[i].setVisible( false);
            }
		    for( int i=0;i<m_contactEmailUI.length;i++) {
                m_contactEmailUI[i].setText( null);
                m_contactEmailUI[i].setVisible( false);
            }
		    
		    showMessage( VWResource.s_failedToRetrieveBusinessDetails,
							VWResource.s_error, 
							JOptionPane.INFORMATION_MESSAGE, 
							ex);
		}
	}
	
	/**
	 * Update the contact addresses.
	 */
	private void updateContactAddresses( Contact contact)
	{
	    // The field array exists once initBusinessDetailsPanel has run; a null contact hides every
	    // address field and returns.
	    if( m_contactAddressUI != null) {
		    if( contact == null) {
		        for( int i=0;i<m_contactAddressUI.length;i++) {
		            m_contactAddressUI[i].setVisible( false);
		        }
		        return;
		    }
		    
		    Vector address = null;
		    Object obj = null;
		    Vector addresses = contact.getAddressVector();

		    if( addresses == null || addresses.size() <= 0) {
		        for( int i=0;i<m_contactAddressUI.length;i++) {
		            m_contactAddressUI[i].setVisible( false);
		        }
		    }
		    else {
		        // Only the first address of the contact is shown, one text field per address line.
		        obj = addresses.get(0);
		        if( obj instanceof Address) {
		            address = ((Address)obj).getAddressLineStrings();
		            int i = 0;
		        
		            boolean bFirstLine = true;
		            // When the address has more lines than fields, a longer array keeps the
		            // existing fields and appends new hidden ones to the address panel; 12 lines
		            // grow it from 10 to 12. The array never shrinks.
		            if( m_contactAddressUI.length < address.size()) {
		                // We need a bigger array
		                JTextField[] contactAddressUI = 
		                        new JTextField[ address.size()];
		                for( i=0;i<m_contactAddressUI.length;i++) {
		                    contactAddressUI[i] = m_contactAddressUI[i];
		                }
		                for( ;i<contactAddressUI.length;i++) {
		                    contactAddressUI[i] = new JTextField();
		                    m_contactAddressPanel.add( contactAddressUI[i]);
		                    contactAddressUI[i].setVisible( false);
		                }
		                m_contactAddressUI = contactAddressUI;
		            }
		            
		            // Each string line is written to the field at the same index and made visible;
		            // entries that are not strings leave their field untouched.
		            for( i=0;i<address.size();i++) {
		                obj = address.get(i);
		                if( obj instanceof String) {
		                    m_contactAddressUI[i].setText( (String)obj);   
		                    m_contactAddressUI[i].setVisible( true);
		                }
		            }
		            
		            // Fields past the last line are hidden, so three lines leave fields 3 to 9
		            // hidden.
		            for( ;i<m_contactAddressUI.length;i++) {  
		                m_contactAddressUI[i].setVisible( false);
		            }
		        }
		    }
		}
		// Re-lays out the address list after fields were shown or hidden; the null-contact branch
		// returns before reaching it.
		m_contactAddressPanel.updateUI();
	}
	
	/**
	 * Update the contact phone numbers.
	 */
	private void updateContactPhoneNumbers( Contact contact)
	{
	    if( m_contactPhoneUI != null) {
		    if( contact == null) {
		        for( int i=0;i<m_contactPhoneUI.length;i++) {
		            m_contactPhoneUI[i].setVisible( false);
		        }
		        return;
		    }
		    
		    Vector phoneNumbers = null;
		    Object obj = null;
		    // Unlike addresses, every phone entry is shown, each Phone's text in its own field,
		    // and the array grows the same way when a contact lists more than ten numbers.
		    phoneNumbers = contact.getPhoneVector();

		    if( phoneNumbers == null || phoneNumbers.size() <= 0) {
		        for( int i=0;i<m_contactPhoneUI.length;i++) {
		            m_contactPhoneUI[i].setVisible( false);
		        }
		    }
		    else {
		        int i = 0;
		        
		        if( m_contactPhoneUI.length < phoneNumbers.size()) {
		            // We need a bigger array
		            JTextField[] contactPhoneUI = 
		                    new JTextField[ phoneNumbers.size()];
		            for( i=0;i<m_contactPhoneUI.length;i++) {
		                contactPhoneUI[i] = m_contactPhoneUI[i];
		            }
		            for( ;i<contactPhoneUI.length;i++) {
		                contactPhoneUI[i] = new JTextField();
		                m_contactPhonePanel.add( contactPhoneUI[i]);
		                contactPhoneUI[i].setVisible( false);
		            }
		            m_contactPhoneUI = contactPhoneUI;
		        }
		            
		        for( i=0;i<phoneNumbers.size();i++) {
		            obj = phoneNumbers.get(i);
		            if( obj instanceof Phone) {
		                m_contactPhoneUI[i].setText( ((Phone)obj).getText());  
		                m_contactPhoneUI[i].setVisible( true);
		            }
		        }
		            
		        // Hides the fields left over from a contact with more numbers.
		        for( ;i<m_contactPhoneUI.length;i++) {  
		            m_contactPhoneUI[i].setVisible( false);
		        }
		    }
		}
		m_contactPhonePanel.updateUI();
	}
	
	/**
	 * Update the contact emails.
	 */
	private void updateContactEmails( Contact contact)
	{
	    if( m_contactEmailUI != null) {
		    if( contact == null) {
		        for( int i=0;i<m_contactEmailUI.length;i++) {
		            m_contactEmailUI[i].setVisible( false);
		        }
		        return;
		    }
		    
		    Vector emailNumbers = null;
		    Object obj = null;
		    // Same scheme as phone numbers: one field per Email entry, the array grown when needed
		    // and the remaining fields hidden.
		    emailNumbers = contact.getEmailVector();

		    if( emailNumbers == null || emailNumbers.size() <= 0) {
		        for( int i=0;i<m_contactEmailUI.length;i++) {
		            m_contactEmailUI[i].setVisible( false);
		        }
		    }
		    else {
		        int i = 0;
		        
		        if( m_contactEmailUI.length < emailNumbers.size()) {
		            // We need a bigger array
		            JTextField[] contactEmailUI = 
		                    new JTextField[ emailNumbers.size()];
		            for( i=0;i<m_contactEmailUI.length;i++) {
		                contactEmailUI[i] = m_contactEmailUI[i];
		            }
		            for( ;i<contactEmailUI.length;i++) {
		                contactEmailUI[i] = new JTextField();
		                m_contactEmailPanel.add( contactEmailUI[i]);
		                contactEmailUI[i].setVisible( false);
		            }
		            m_contactEmailUI = contactEmailUI;
		        }
		            
		        for( i=0;i<emailNumbers.size();i++) {
		            obj = emailNumbers.get(i);
		            if( obj instanceof Email) {
		                m_contactEmailUI[i].setText( ((Email)obj).getText());  
		                m_contactEmailUI[i].setVisible( true);
		            }
		        }
		            
		        for( ;i<m_contactEmailUI.length;i++) {  
		            m_contactEmailUI[i].setVisible( false);
		        }
		    }
		}
		m_contactEmailPanel.updateUI();
	}
    /**
     * Initialize the TModelQuery panel.
     */
    private void initTModelQueryPanel()
    {
        // Mirrors the business query form: a name field whose text gates the Execute button, two
        // option checkboxes, and Enter in the field clicking Execute.
        if( m_tModelQueryPanel != null) {
            // Already initialized
            return;
        }
        
	    GridBagConstraints c = new GridBagConstraints();
	    
	    m_tModelQueryPanel = new JPanel();
	    m_tModelQueryPanel.setLayout( new BorderLayout());
	    VWToolbarBorder toolbarBorder = new VWToolbarBorder( 
	                                            VWResource.s_wsdlTModelQuery,
	                                            0);
	    m_tModelQueryPanel.add( toolbarBorder, BorderLayout.NORTH);
	    
	    JPanel panel = toolbarBorder.getClientPanel();
	    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
	    panel.setLayout( new GridBagLayout());
	    	    
	    // TModel query panel components
	    JLabel nameLabel = new JLabel( VWResource.s_label.toString( 
														VWResource.s_name));
	    m_tModelQueryNameUI = new JTextField();
	    m_tModelQueryNameUI.getDocument().addDocumentListener( this);
	    m_tModelQueryNameUI.addActionListener( this);
	    
	    // Options
	    JPanel optionPanel = new JPanel();
	    optionPanel.setBorder( BorderFactory.createTitledBorder( 
	            BorderFactory.createEtchedBorder(), VWResource.s_options));
	    optionPanel.setLayout( new BoxLayout( optionPanel, BoxLayout.Y_AXIS));
	    
	    // Case sensitive
	    m_tModelQueryCaseSensitiveUI = new JCheckBox( VWResource.s_caseSensitive);
	    m_tModelQueryCaseSensitiveUI.setBorder( 
	            BorderFactory.createEmptyBorder( 5, 5, 5, 5));
	    m_tModelQueryCaseSensitiveUI.setSelected( m_bTModelQueryCaseSensitive);
	    m_tModelQueryCaseSensitiveUI.addActionListener( this);
	    
	    
        // Exact match        
	    m_tModelQueryExactMatchUI = new JCheckBox( VWResource.s_exactMatch);
	    m_tModelQueryExactMatchUI.setBorder( 
	            BorderFactory.createEmptyBorder( 5, 5, 5, 5));
	    m_tModelQueryExactMatchUI.setSelected( m_bTModelQueryExactMatch);
	    m_tModelQueryExactMatchUI.addActionListener( this);
	    
	    optionPanel.add( m_tModelQueryCaseSensitiveUI);
	    optionPanel.add( m_tModelQueryExactMatchUI);
	    	    	    
	    // Execute button		
		m_tModelQueryExecuteBtn = new JButton( VWResource.s_execute);
		m_tModelQueryExecuteBtn.addActionListener( this);
		
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    panel.add( nameLabel, c);
	    
	    c.gridy = 1;
	    panel.add( m_tModelQueryNameUI, c);
	    
	    c.gridy = 2;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( optionPanel, c);
	    
	    c.gridy = 3;
	    c.anchor = GridBagConstraints.CENTER;
	    c.fill = GridBagConstraints.NONE;	    
	    panel.add( m_tModelQueryExecuteBtn, c);

	    // Make sure the button is set correctly (disabled)
	    setButtonStatus( m_tModelQueryNameUI, m_tModelQueryExecuteBtn);

    }
    
    /**
     * Initialize the TModel detail panel.
     */
    private void initTModelDetailsPanel()
    {
        // Built once on the first tModel selection; later calls return here and
        // updateTModelDetailsPanel only refills the fields.
        if( m_tModelDetailsPane != null) {
            // Already initialized
            return;
        }
        
	    GridBagConstraints c = new GridBagConstraints();
	    
	    m_tModelDetailsPanel = new JPanel();
	    m_tModelDetailsPane = new JScrollPane( m_tModelDetailsPanel);
	    m_tModelDetailsPanel.setLayout( new BorderLayout());
	    VWToolbarBorder toolbarBorder = new VWToolbarBorder(
	                     VWResource.s_wsdlTModelDetails, 
	                     0);
	    m_tModelDetailsPanel.add( toolbarBorder, BorderLayout.NORTH);
	    
	    JPanel panel = toolbarBorder.getClientPanel();
	    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
	    panel.setLayout( new GridBagLayout());
	    	    
	    // Business TModel panel components
	    JLabel nameLabel = new JLabel( 
	                VWResource.s_label.toString( VWResource.s_name));
	    m_tModelNameUI = new JTextField();
	    m_tModelNameUI.setEditable( false);
	    m_tModelNameUI.setBorder( null);
		
		JLabel authorizedNameLabel = new JLabel( 
		            VWResource.s_label.toString( VWResource.s_authorizedName));
	    m_tModelAuthorizedName = new JTextField();
	    m_tModelAuthorizedName.setEditable( false);
	    m_tModelAuthorizedName.setBorder( null);
	    
	    JLabel descriptionLabel = new JLabel( 
	            VWResource.s_label.toString( VWResource.s_description));
	    
	    m_tModelDescriptionUI = new JTextArea();
	    m_tModelDescriptionUI.setEditable( false);
	    m_tModelDescriptionUI.setRows( 3);
        m_tModelDescriptionUI.setColumns( 20);
        m_tModelDescriptionUI.setLineWrap( true);
        m_tModelDescriptionUI.setWrapStyleWord( true);
        m_tModelDescriptionUI.setBackground( panel.getBackground());
	    
	    JLabel overviewDocDescriptionLabel = new JLabel(
	                VWResource.s_label.toString( 
	                    VWResource.s_overviewDocumentDescription));
	    m_tModelOverviewDocDescriptionUI = new JTextArea();
	    m_tModelOverviewDocDescriptionUI.setEditable( false);
	    m_tModelOverviewDocDescriptionUI.setRows( 2);
        m_tModelOverviewDocDescriptionUI.setColumns( 20);
        m_tModelOverviewDocDescriptionUI.setLineWrap( true);
        m_tModelOverviewDocDescriptionUI.setWrapStyleWord( true);
        m_tModelOverviewDocDescriptionUI.setBackground( panel.getBackground());
	    
	    JLabel overviewDocURLLabel = new JLabel( 
	                    VWResource.s_label.toString( 
	                    VWResource.s_overviewDocumentURL));
	    m_tModelOverviewDocURLUI = new JTextArea();
	    m_tModelOverviewDocURLUI.setEditable( false);
	    m_tModelOverviewDocURLUI.setRows( 2);
        m_tModelOverviewDocURLUI.setColumns( 20);
        m_tModelOverviewDocURLUI.setLineWrap( true);
        m_tModelOverviewDocURLUI.setBackground( panel.getBackground());

		
	    
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets( 0, 0, 0, 0);
	    c.fill = GridBagConstraints.HORIZONTAL;
	    panel.add( nameLabel, c);
	    
	    c.gridy = 1;
	    panel.add( m_tModelNameUI, c);
	    
	    c.gridy = 2;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( authorizedNameLabel, c);
	    
	    c.gridy = 3;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( m_tModelAuthorizedName, c);
	    
	    c.gridy = 4;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( descriptionLabel, c);
	    
	    c.gridy = 5;
	    // The description and the overview URL areas span to the row end; gridwidth is set back to
	    // 1 for the rows in between.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( new JScrollPane( m_tModelDescriptionUI), c);
	    
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( overviewDocDescriptionLabel, c);
	    
	    c.gridy = 7;
	    c.insets = new Insets( 0, 0, 0, 0);
	    panel.add( new JScrollPane( m_tModelOverviewDocDescriptionUI), c);
	    
	    c.gridy = 8;
	    c.insets = new Insets( 10, 0, 0, 0);
	    panel.add( overviewDocURLLabel, c);
	    
	    c.gridy = 9;
	    c.insets = new Insets( 0, 0, 0, 0);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    panel.add( new JScrollPane( m_tModelOverviewDocURLUI), c);	    

    }

	 /**
	 * Update the TModelDetail panel.
	 */
	private void updateTModelDetailsPanel( WSTModel tModel)
	{
	    // Each call overwrites the name, authorized name, description and both overview fields
	    // from the selected tModel, so nothing from an earlier tModel stays visible.
	    initTModelDetailsPanel();
	    
	    if( m_tModelDetailsPane != null && tModel != null) {
		    if( m_tModelNameUI != null) {
		        m_tModelNameUI.setText( tModel.getName());
		    }
		    if( m_tModelAuthorizedName != null) {
		        m_tModelAuthorizedName.setText( tModel.getAuthorizedName());
		    }
		    if( m_tModelDescriptionUI != null) {
		        m_tModelDescriptionUI.setText( tModel.getDescription());
		    }
		    if( m_tModelOverviewDocDescriptionUI != null) {
		        m_tModelOverviewDocDescriptionUI.setText(										
		                                tModel.getOverviewDocDescription());
            }
            if( m_tModelDescriptionUI != null) {
		        m_tModelOverviewDocURLUI.setText( tModel.getOverviewDocURL());
		    }
		    // Refreshes the scroll pane's look and layout after the texts changed length.
		    m_tModelDetailsPane.updateUI();
		}
	}
	
	/**
	 * Get the WSDL URL of the last selected TModel.
	 */
	public String getLastSelectedWSDLURL()
	{
		// Returns the overview document URL of the last tModel ever selected, even when the tree
		// selection has since moved to another kind of node.
		if( m_lastSelectedTModel != null) {
			return m_lastSelectedTModel.getOverviewDocURL();
		} else {
			return null;
		}
	}
	
	/**
	 * Unlike getLastSelectedWSDLURL, returns null as soon as the current selection is anything
	 * other than a tModel, because valueChanged clears m_currentSelectedTModel on each selection.
	 */
	public String getSelectedWSDLURL()
	{
		if( m_currentSelectedTModel != null) {
			return m_currentSelectedTModel.getOverviewDocURL();
		} else {
			return null;
		}
	}
	
	/**
	 * Setup the tree panel.
	 */
	private void initTreePanel()
	{
	    // The tree is built on m_rootNode, so initData must already have run; refresh keeps this
	    // same root.
	    m_tree = new JTree( m_rootNode);
	    m_tree.setCellRenderer( new TreeCellRenderer( this));
	    m_treePanel.add( m_tree);
	    // This panel listens for selection to switch the right pane, for pending expansion to load
	    // business tModels, and for mouse release to show the refresh popup.
	    m_tree.addTreeSelectionListener( this);
	    m_tree.addTreeWillExpandListener( this);
	    m_tree.addMouseListener( this);
	    
	    // The model is kept so query and refresh code can call nodeStructureChanged after changing
	    // a node's children.
	    TreeModel treeModel = m_tree.getModel();
	    if( treeModel != null && treeModel instanceof DefaultTreeModel) {
	        m_treeModel = (DefaultTreeModel)treeModel;
	    }
	}
    
	/**
	 * Handle the actions of the query panels and the popup menu.
	 */
	public void actionPerformed( ActionEvent e)
	{
	    // One listener serves every query control and the popup item, dispatching on the event
	    // source.
	    Object source = e.getSource();
	    if( source == m_businessQueryNameUI) {
	        // Just do the query
	        m_businessQueryExecuteBtn.doClick();
	    }
	    else if( source == m_businessQueryExecuteBtn) {
	        executeBusinessQuery();  
	    }
	    else if( source == m_businessQueryCaseSensitiveUI) {
	        // The flags only record the checkbox state for the next panel build; the queries read
	        // the checkboxes directly.
	        m_bBusinessQueryCaseSensitive = m_businessQueryCaseSensitiveUI.isSelected();
	    }
	    else if( source == m_businessQueryExactMatchUI) {
	        m_bBusinessQueryExactMatch = m_businessQueryExactMatchUI.isSelected();
	    }
	    else if( source == m_tModelQueryNameUI) {
	        // Just do the query
	        m_tModelQueryExecuteBtn.doClick();
	    }
	    else if( source == m_tModelQueryExecuteBtn) {
	        executeTModelQuery();  
	    }
	    else if( source == m_tModelQueryCaseSensitiveUI) {
	        m_bTModelQueryCaseSensitive = m_tModelQueryCaseSensitiveUI.isSelected();
	    }
	    else if( source == m_tModelQueryExactMatchUI) {
	        m_bTModelQueryExactMatch = m_tModelQueryExactMatchUI.isSelected();
	    }
	    else if( source == m_refreshMenuItem &&
	            m_popupTreeNode != null && m_popupTreeNode.isRoot()) {
	        refresh();
	    }
	}
    
	/**
	 * Execute the business query.
	 */
	private void executeBusinessQuery()
	{
	    // Needs a business-list node to have been selected first, since that selection sets
	    // m_lastBusinessQueryObject; the results go under whichever node is selected now.
	    if( m_lastBusinessQueryObject != null) {
	        Cursor currentCursor = null;
	        DefaultMutableTreeNode selectedTreeNode  = null;
	        try {
	            selectedTreeNode = getSelectedTreeNode();
	            if( selectedTreeNode == null) {
	                return;
	            }
	            
	            currentCursor = getCursor();
	            setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
	            // The query reads the name and both checkboxes from the shared form and searches
	            // the registry of the list node selected last.
	            WSBusinessEntity[] businessEntities = 
	                    m_lastBusinessQueryObject.findBusinessByName();
	            
	            // Remove any children
		        selectedTreeNode.removeAllChildren();
		            	            
	            if( businessEntities != null && businessEntities.length > 0) {

	                // Nothing is going to be shown in the right hand side
	                // until something is selected.
		            for( int i=0;i<businessEntities.length;i++) {
		                // Each business node gets one SearchBusinessTModel child, which makes the
		                // node expandable and is replaced by the business's WSDL tModels when
		                // getBusinessTModels runs on expansion or selection, so tModels are
		                // fetched only when needed.
		                if( businessEntities[i] != null) {
			                DefaultMutableTreeNode businessNode = 
			                    new DefaultMutableTreeNode(businessEntities[i]);
			                selectedTreeNode.add( businessNode);					
								// Make sure we get the TModels
			                    businessNode.add( new DefaultMutableTreeNode( 
									new SearchBusinessTModel( businessNode)));
			            }
		            }
	            }
	            
	            // Keep the currently displayed panel
				// visible
				TreePath[] treePath = m_tree.getSelectionPaths();
				
				m_tree.scrollPathToVisible( treePath[0]);
			    // The selected path is expanded only when it is still the lead selection and the
			    // query returned at least one business.
			    if( treePath != null &&
					treePath[0] != null &&
					treePath[0].getLastPathComponent() ==
						m_tree.getLastSelectedPathComponent()) {
					m_tree.scrollPathToVisible( treePath[0]);
					
					if( businessEntities != null && businessEntities.length > 0) {
						m_tree.expandPath( treePath[0]);
					}
				}		        
			    
	            
		    } catch (Exception ex) {
		        showMessage( 
		                VWResource.s_failedToQueryForBusinesses,
						VWResource.s_error, 
						JOptionPane.INFORMATION_MESSAGE, 
						ex);
		    } finally {
		        // In the finally block so the tree redraws the node even when the query throws;
		        // the saved cursor is restored after it.
		        if( m_treeModel != null && selectedTreeNode != null) {
		            m_treeModel.nodeStructureChanged( selectedTreeNode);
		        }

	            if( currentCursor != null) {
	                setCursor( currentCursor);
	            }
	        }
	    }
	}

	/**
	 * Execute the TModel business query.
	 */
	private void executeTModelQuery()
	{
	    // Same flow as the business query, except the wait cursor is set before the selection
	    // check and results are plain tModel leaves with no placeholder child.
	    if( m_lastTModelQueryObject != null) {
	        Cursor currentCursor = null;
	        try {
	            currentCursor = getCursor();
	            setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

	            DefaultMutableTreeNode selectedTreeNode = getSelectedTreeNode();
	            if( selectedTreeNode == null) {
	                return;
	            }
	            
	            // Only tModels in the WSDL category come back; a null result leaves the node with
	            // no children.
	            WSTModel[] tModels = m_lastTModelQueryObject.findWSDLTModelByName();
	            
	            // Remove any children
		        selectedTreeNode.removeAllChildren();
	               
	            if( tModels != null && tModels.length != 0) {
	                // Nothing is gona be shown in the right hand side
	                // until something is selected.
		            for( int i=0;i<tModels.length;i++) {
		                if( tModels[i] != null) {
			                DefaultMutableTreeNode tModelNode = 
			                    new DefaultMutableTreeNode(tModels[i]);
		                    selectedTreeNode.add( tModelNode);		                    
			            }
		            }
	            }
	            
	            // Keep the currently displayed panel
				// visible
				TreePath[] treePath = m_tree.getSelectionPaths();
				
			    if( treePath != null &&
					treePath[0] != null &&
					treePath[0].getLastPathComponent() ==
						m_tree.getLastSelectedPathComponent()) {
					m_tree.scrollPathToVisible( treePath[0]);
					
					if( tModels != null && tModels.length > 0) {
						m_tree.expandPath( treePath[0]);
					}
				}		        
			    // Inside the try, so when the query throws the node keeps its old children and no
			    // structure event is sent.
			    if( m_treeModel != null) {
                    m_treeModel.nodeStructureChanged( selectedTreeNode);
                }
		        
		    } catch (Exception ex) {
		        showMessage( VWResource.s_failedToQueryForTModels,
							VWResource.s_error, 
							JOptionPane.INFORMATION_MESSAGE,
							ex);
		    } finally {
	            if( currentCursor != null) {
	                setCursor( currentCursor);
	            }
	        }
	    }
	}    

    /**
     * Add an ItemListener.
     * @param l  The ItemListener.
     */
    public synchronized void addItemListener( ItemListener l)
    {
        // AWTEventMulticaster builds a new chain on each add or remove, and notifySelectListeners
        // calls whichever chain is current.
        m_selectListeners = AWTEventMulticaster.add( m_selectListeners, l);
    }
	
	/**
     * Remove an ItemListener.
     * @param l  The ItemListener.
     */
    public synchronized void removeItemListener( ItemListener l)
    {
        m_selectListeners = AWTEventMulticaster.remove( m_selectListeners, l);
    }

    /**
     * Set the bounds.
     * @param x  The x-coordinate.
     * @param y  The y-coornidate.
     * @param width  The width.
     * @param height  The height.
     */
    public void setBounds( int x, int y,
                           int width, int height)
    {
        // The divider position is read before resizing and set back after, so a resize keeps the
        // divider's pixel position instead of letting the split pane move it.
        if( m_mainPanel != null) {
            int dividerLocation = m_mainPanel.getDividerLocation();
            super.setBounds( x, y, width, height);
            m_mainPanel.setDividerLocation( dividerLocation);
        }
        else {
            super.setBounds( x, y, width, height);
        }
    }
    
    /**
     * Set the bounds.
     * @param r  The bounds.
     */
    public void setBounds( Rectangle r)
    {
        // Same divider preservation as the four-argument form.
        if( m_mainPanel != null) {
            int dividerLocation = m_mainPanel.getDividerLocation();
            super.setBounds( r);
            m_mainPanel.setDividerLocation( dividerLocation);
        }
        else {
            super.setBounds( r);
        }
    }
    

    /**
     * Update the button status after text was inserted.
     * @param event  The event object.
     */
    public void insertUpdate(DocumentEvent event) {
	    // Typing into either query name field re-evaluates that form's Execute button.
	    setButtonStatus( event);
    }

    /**
     * Disable the button if the text is empty.
     * @param event  The event object.
     */
    public void removeUpdate(DocumentEvent event) {
	    // Deleting text runs the same check, so clearing the field disables Execute again.
	    setButtonStatus( event);
    }

    /**
     * Plain text components do not fire these events.
     * @param event  The event object.
     */
    public void changedUpdate(DocumentEvent event) {
    }  

    /**
     * Disable/enable the button depending on whether the text field
     * is empty or not.
     * @param event  The event object.
     */
    private void setButtonStatus( DocumentEvent event) {
	    // Finds the form the changed document belongs to by comparing with each name field's
	    // document; a document from neither field is ignored.
	    Document doc = event.getDocument();
	    JTextField textField = null;
	    JButton button = null;
	    if( m_tModelQueryNameUI != null && doc == m_tModelQueryNameUI.getDocument()) {
	        textField = m_tModelQueryNameUI;
	        button = m_tModelQueryExecuteBtn;
	    }
	    else if( m_businessQueryNameUI != null && doc == m_businessQueryNameUI.getDocument()) {
	        textField = m_businessQueryNameUI;
	        button = m_businessQueryExecuteBtn;
	    }
	    else {
	        return;
	    }
	    setButtonStatus( textField, button);
	}
	
	/**
	 * Set the status of the button depending the text in the text
	 * field.
	 */
	private void setButtonStatus( JTextField textField, JButton button)
	{
	    // Enabled only when the trimmed text is non-empty, so a name of only spaces keeps the
	    // button disabled while text such as two spaces around the letters ab enables it.
	    boolean bEnable = false;
	    if( textField != null) {
	        String tempString = textField.getText();
	        if( tempString != null) {
	            tempString = tempString.trim();
	            if( tempString.length() > 0) {
	                bEnable = true;
	            }
	        }
	    }
	    
	    // setEnabled is called only when the state really changes.
	    if( button.isEnabled() != bEnable) {
	        button.setEnabled( bEnable);
	    }
	}

	/**
	 * mouseClicked
	 */
	public void mouseClicked( MouseEvent evt)
	{
	}
	
	/**
	 * mouseEntered
	 */
	public void mouseEntered( MouseEvent e)
	{
	}
	
	/**
	 * mouseExited
	 */
	public void mouseExited( MouseEvent e)
	{
	}
	
	/**
	 * mousePressed
	 */
	public void mousePressed( MouseEvent e)
	{
	}
	
	/**
	 * mouseReleased
	 */
	public void mouseReleased( MouseEvent e)
	{
		// isPopupTrigger tests the platform's popup gesture on the release event before the popup
		// is shown.
		if ( e.isPopupTrigger() ) {
			showPopup( e);
		}
	}
	/* ================================================================
	 **
	 ** Inner classes
	 **
	 ** ================================================================ 
	 */
	class TreeCellRenderer extends DefaultTreeCellRenderer
	{
	    /**
	     * Six icons are loaded once per renderer, and initTreePanel creates a single renderer for
	     * the tree.
	     */
	    private ImageIcon m_uddiMainIcon = null;
	    private ImageIcon m_uddiRegistryIcon = null;
	    private ImageIcon m_businessListIcon = null;
	    private ImageIcon m_businessEntityIcon = null;
	    private ImageIcon m_tModelIcon = null;
	    private ImageIcon m_tModelListIcon = null;
	    private final VWUDDIExplorerPanel owner;
	    
	    /**
	     * Constructor
	     */
	    public TreeCellRenderer(VWUDDIExplorerPanel owner)
	    {
	        super();
	        this.owner = owner;
	        m_uddiMainIcon = VWImageLoader.createImageIcon(
					"uddiMain.gif");
	        m_uddiRegistryIcon = VWImageLoader.createImageIcon(
							"uddiRegistry.gif");
	        m_businessListIcon = VWImageLoader.createImageIcon(
							"uddiBusinessList.gif");
	        m_businessEntityIcon = VWImageLoader.createImageIcon(
							"uddiBusinessDetails.gif");
	        m_tModelIcon = VWImageLoader.createImageIcon(
							"uddiTModel.gif");
	        m_tModelListIcon = VWImageLoader.createImageIcon(
							"uddiTModelList.gif");
	    }
	    
	    public Component getTreeCellRendererComponent( JTree tree,
													   Object value,
													   boolean sel,
													   boolean expanded,
													   boolean leaf, int row,
													   boolean hasFocus)
	    {
	        // The default renderer first sets colours and selection state; the icon and text are
	        // then replaced according to the node's user object type.
	        Component comp = super.getTreeCellRendererComponent( tree, value, sel,
	        										 expanded, leaf, row,
	        										 hasFocus);
	        if( value != null) {
	            Object nodeInfo = null;
	            String text = null;
	            if( value instanceof DefaultMutableTreeNode) {
	                nodeInfo = ((DefaultMutableTreeNode)value).getUserObject();
	            }
	            
	            if( nodeInfo != null) {
		            // The root holds the registry array and shows a fixed heading instead of the
		            // array's own text.
		            if( nodeInfo instanceof UDDIRegistry[]) {
		                setIcon( m_uddiMainIcon);
		                text = VWResource.s_uddiBusinessRegistries;
		            }
		                        
		            // Picks icon and label per node type; any other user object, such as the
		            // SearchBusinessTModel placeholder, keeps the default icon and gets null text.
		            if( nodeInfo instanceof UDDIRegistry) {
		                setIcon( m_uddiRegistryIcon);
		                text = ((UDDIRegistry)nodeInfo).toString();
		            }
		            else if( nodeInfo instanceof WSBusinessEntity) {
		                setIcon( m_businessEntityIcon);
		                text = ((WSBusinessEntity)nodeInfo).getName();
		            }
		            else if( nodeInfo instanceof WSTModel) {
		                setIcon( m_tModelIcon);
		                text = ((WSTModel)nodeInfo).getName();
		            }		                    
		            else if( nodeInfo instanceof BusinessQuery) {
		                setIcon( m_businessListIcon);
		                text = ((BusinessQuery)nodeInfo).toString();
		            }
		            else if( nodeInfo instanceof TModelQuery) {
		                setIcon( m_tModelListIcon);
		                text = ((TModelQuery)nodeInfo).toString();
		            }		                    
		            setText( text);
		            setToolTipText( text);
	            }
	            
	            // For any non-null value this renderer is returned, already configured by the
	            // superclass call.
	            return this;
	        }
	        
	        return comp;
	    }
	}

	private Object getSelectedObject()
	{
	    // Uses the lead selection, so with several nodes selected only the last one counts.
	    DefaultMutableTreeNode node = 
			(DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
	    if( node == null) {
	        return null;
	    }
	    return node.getUserObject();
	}
	
	private DefaultMutableTreeNode getSelectedTreeNode()
	{
	    DefaultMutableTreeNode node = 
							(DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
	    return node;
	}
		
	/**
     * Get all selected items.
	 * @return The array of references to all selected items.  (Note that if
	 * only one item is selected, this array has one element).  If no item is
	 * selected, this array is null.
	 */
	public Object[] getSelectedObjects()
	{
	    // Reports at most one item, since the selection is read through the tree's last selected
	    // component.
	    Object nodeInfo = getSelectedObject();
	    if ( nodeInfo != null ) {
	        Object[] objects = null;
	        
	        objects = new Object[1];
	        objects[ 0] = nodeInfo ;
	        return objects;
		}

		return null;
	}
	
	/**
	 * Notify all selection listeners of the event.
	 */
	protected void notifySelectListeners()
	{
		// The event item is the WSDL URL of a selected tModel and null for any other node;
		// listeners get a SELECTED ItemEvent in both cases.
		Object nodeInfo = getSelectedObject();
		String wsdlURL = null;

		// Don't get the URL for any containers
		if( nodeInfo != null && 
            !(nodeInfo instanceof WSUDDIRegistry) && 
            !(nodeInfo instanceof WSBusinessEntity)) {
		    if( nodeInfo instanceof WSTModel) {
   				wsdlURL = ((WSTModel)nodeInfo).getOverviewDocURL();
		    }
		}

        ItemEvent event = new ItemEvent( this, 0, wsdlURL, 
                                         ItemEvent.SELECTED);

		// The multicaster passes the event to every registered listener; with none registered
		// nothing is sent.
		if( m_selectListeners != null) {
            m_selectListeners.itemStateChanged( event);
        }
	}
	
	/**
	 * A tree selection event listener.  Updates the details panel
	 * to display the details of the selected item.
	 */
	public void valueChanged( TreeSelectionEvent e)
	{
	    // Chooses the right-hand component from the selected user object's type, filling the
	    // matching form first; selecting a query node also makes it the target of the next
	    // Execute.
	    Object nodeInfo = getSelectedObject();
	    JComponent newRightComponent = null;
	    if( nodeInfo != null) {
	        // Cleared on each selection so getSelectedWSDLURL reports only a tModel that is
	        // selected now.
	        m_currentSelectedTModel = null;
		    if( nodeInfo instanceof UDDIRegistry[]) {
		        newRightComponent = m_blankPanel;
		    }
		    else if( nodeInfo instanceof UDDIRegistry) {
		        updateUDDIRegistryPanel( (UDDIRegistry)nodeInfo);
		        newRightComponent = m_uddiRegistryPane;
		    }
		    else if( nodeInfo instanceof WSBusinessEntity) {
		        updateBusinessDetailsPanel( (WSBusinessEntity)nodeInfo);
		        // Selecting a business also loads its WSDL tModels under it, the same as expanding
		        // it.
		        getBusinessTModels(getSelectedTreeNode());
		        newRightComponent = m_businessDetailsPane;
		    }
	        else if( nodeInfo instanceof TModelQuery) {
	            updateTModelQueryPanel( (TModelQuery)nodeInfo);
	            // Remembered so executeTModelQuery searches this node's registry.
	            m_lastTModelQueryObject = (TModelQuery)nodeInfo;
	            newRightComponent = m_tModelQueryPanel;
		    }
		    else if( nodeInfo instanceof WSTModel) {
		        updateTModelDetailsPanel( (WSTModel)nodeInfo);
		        newRightComponent = m_tModelDetailsPane;
				// Both tModel fields are set here; only m_currentSelectedTModel is cleared by the
				// next non-tModel selection.
				m_lastSelectedTModel = (WSTModel)nodeInfo;
				m_currentSelectedTModel = m_lastSelectedTModel;
		    }		                    
		    else if( nodeInfo instanceof BusinessQuery) {
		        updateBusinessQueryPanel( (BusinessQuery)nodeInfo);
		        m_lastBusinessQueryObject = (BusinessQuery)nodeInfo;
		        newRightComponent = m_businessQueryPanel;
		    }
			
			// Notify any selection listeners
			notifySelectListeners();            

		    // A placeholder node matches no branch, so the right pane stays as it was.
		    if( newRightComponent != null) {
		        int dividerLocation = m_mainPanel.getDividerLocation();
		        m_mainPanel.setRightComponent( newRightComponent);
		        // Restore the divider position after replacing the right component
		        m_mainPanel.setDividerLocation( dividerLocation);
		        // Saving the divider before the swap and restoring it keeps the split where the
		        // user left it when the right component changes size.
		        m_mainPanel.updateUI();
		    }
		    
		}
	    
	}

    /* ==================================================================== 
     *
     * Business entity TModel searching
     *
     * ==================================================================== 
     */
	class SearchBusinessTModel
	{
	    /**
	     * The business node this placeholder sits under; the search replaces that node's children,
	     * removing this placeholder as well.
	     */
	    DefaultMutableTreeNode m_treeNode = null;
	    
	    /* ------------------------------------------------------------ 
	     * Constructor
	     * ------------------------------------------------------------ 
	     */
	    public SearchBusinessTModel( DefaultMutableTreeNode treeNode)
	    {
	        m_treeNode = treeNode;
	    }
	    
	    /* ------------------------------------------------------------ 
	     * Method TO search the business tModels and add the results
	     * to the tree node.
	     * ------------------------------------------------------------ 
	     */
	    public void searchAddTModelToNode()
	    {
			// Without a node there is nothing to fill, and no structure event is sent.
			if( m_treeNode == null) {
			    return;
			}

			// Remove any children from the current node
			m_treeNode.removeAllChildren();
			
			// Get the underlying user object
			Object obj = m_treeNode.getUserObject();
			// Only business nodes are searched; for any other user object the node is just left
			// without children and the model is told its structure changed.
			if( obj instanceof WSBusinessEntity) {
			    WSBusinessEntity businessEntity = (WSBusinessEntity)obj;
                try {
					// Asks the business for its tModels and keeps those with a category whose key
					// value equals wsdlSpec; the inner break stops at the first match so each
					// tModel is added once.
					WSTModel[] tModels = businessEntity.getTModels();
					if( tModels != null && tModels.length > 0) {
						 for( int j = 0;j<tModels.length;j++) {
						 	if( tModels[j] != null) {
								 Vector categories = tModels[j].getCategories();
								 if(categories != null) {
		 						 	 // Check the category - should be wsdlSpec
									 for( int i=0;i<categories.size();i++) {
										 obj = categories.get(i);
										 if( obj instanceof KeyedReference) {
										 	 String keyvalue = ((KeyedReference)obj).getKeyValue();
											 if( keyvalue != null) {
												 if( keyvalue.compareTo( "wsdlSpec") == 0) {
													 m_treeNode.add( new DefaultMutableTreeNode(tModels[j]));
													 break;
												 }
											 }
										 }
		 						 	 }
								 }
							 }
						 }
					}
                } catch (Exception ex) {
                }
			}
			
			// Sent whether or not the lookup succeeded, so the tree redraws the node after its
			// placeholder was removed.
			if( m_treeModel != null) {
			    m_treeModel.nodeStructureChanged( m_treeNode);
			}
	    }
	}

    /**
     * Display a message dialog with the message.
     * @param msg  The message to display.
     * @param title  The title of the dialog.
     * @param msgType  The type of dialog message.
     */
    private String showMessage(String msg, String title, int msgType)
    {
        // Same dialog without an exception line.
        return showMessage( msg, title, msgType, null);
    }
    
    /**
     * Display a message dialog with the message.
     * @param msg  The message to display.
     * @param title  The title of the dialog.
     * @param msgType  The type of dialog message.
     * @param ex  The exception whose text is appended to the message.
     */
    private String showMessage(String msg, String title, int msgType,
                                 Exception ex)
    {
        // The exception text is appended after a line break, or used alone when msg is null; for
        // example a message plus an I/O exception gives the message, a line break, then the
        // exception's toString.
        if( ex != null) {
            if( msg == null) {
                msg = new String( ex.toString());
            }
            else {
                msg = new StringBuffer().append( msg).append( "\n").append( 
                                                      ex.toString()).toString();
            }
        }
        
        // Frame and JDialog owners go through VWMessageDialog; any other owner, including a plain
        // AWT Dialog or null, falls back to JOptionPane.
        if( m_parent instanceof Frame) {
            VWMessageDialog.showOptionDialog( (Frame) m_parent, msg, title, msgType); 
        } else if ( m_parent instanceof JDialog ) {
		    VWMessageDialog.showOptionDialog( (JDialog) m_parent, msg, title, msgType); 
		}
		else {
		    JOptionPane.showMessageDialog( m_parent, msg, title, msgType);
		}
        // Returns the final text, including any exception line.
        return msg;
    }

	/**
	 * Search TreeWillExpand listener.
	 */
	public void treeWillExpand( TreeExpansionEvent event) throws ExpandVetoException
	{
	    // Called before any node expands; only business nodes still holding their placeholder are
	    // affected, so the tModel search finishes before the children are shown.
	    TreePath treePath = event.getPath();
	    Object obj = treePath.getLastPathComponent();

	    if( obj instanceof DefaultMutableTreeNode) {
	        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)obj;
			
			getBusinessTModels( treeNode);
	    }
	 
	}
	
	private void getBusinessTModels( DefaultMutableTreeNode treeNode)
	{
	    Object obj = null;
	  	    
		// Expand the user objects
		obj = treeNode.getUserObject();
		// Acts only on business nodes.
		if( obj instanceof WSBusinessEntity) {		    
			// Check the number of children
			if( treeNode.getChildCount() == 1) {
			    TreeNode node = treeNode.getChildAt(0);
			    if( node instanceof DefaultMutableTreeNode) {
			         obj = ((DefaultMutableTreeNode)node).getUserObject();
			         if( obj instanceof SearchBusinessTModel) {
			             ((SearchBusinessTModel)obj).searchAddTModelToNode();
			         }
			    }
			}
		}
	}
	
	/**
	 * treeWillCollapse
	 */
	public void treeWillCollapse( TreeExpansionEvent event) throws ExpandVetoException
	{
	}
	
    /**
     * Registry entry used as the user object of registry nodes and wrapped by the two query
     * objects that sit under it.
     */
    class UDDIRegistry
    {
        private String m_name = null;
        private URL m_inquiryURL = null;
        private URL m_publishURL = null;
        private boolean m_bPublish = false;
        /**
         * Created on the first search by whichever find method runs first, then reused for later
         * searches on this registry.
         */
        private WSUDDIRegistry m_uddiRegistry = null;
        
        /**
         * Copies name, URLs and publish flag from a VWUDDIRegistry; the URL strings are parsed by
         * the other constructor.
         */
        public UDDIRegistry( VWUDDIRegistry uddiRegistry)
        {
            this( 
	                              uddiRegistry.getName(),
	                              uddiRegistry.getInquiryURL(),
	                              uddiRegistry.getPublishURL(),
	                              uddiRegistry.getPublish());
        }
        
        public UDDIRegistry( String name, String inquiryURL, 
                             String publishURL, boolean bPublish)
        {
            m_name = name;
            // A URL that is empty or fails to parse is stored as null, and its getter then returns
            // null.
            try {
                if( inquiryURL != null && inquiryURL.length() > 0) {
                    m_inquiryURL = new URL( inquiryURL);
                }
            } catch (Exception ex) {
                m_inquiryURL = null;
            }
            try {
                if( publishURL != null && publishURL.length() > 0) {
                    m_publishURL = new URL( publishURL);
                }
            } catch (Exception ex) {
                m_publishURL = null;
            }
            m_bPublish = bPublish;
        }
        
        /**
         * Get the WSUDDI registry stand-alone web services object.
         * Used to search for business entities.
         */
        public WSUDDIRegistry getUDDIRegistry()
        {
            return m_uddiRegistry;
        }
        
        public String getName()
        {
            return m_name;
        }
        
        /**
         * The tree renderer shows this name for registry nodes.
         */
        public String toString()
        {
            return getName();
        }
        
        public String getInquiryURL()
        {
            if( m_inquiryURL != null) {
                return m_inquiryURL.toString();
            }
            return null;
        }
        
        public String getPublishURL()
        {
            if( m_publishURL != null) {
                return m_publishURL.toString();
            }
            return null;
        }
        
        /**
         * All three find methods share the same lazy creation of the connection object from the
         * stored name and URLs.
         */
        public WSBusinessEntity[] findBusinessByName( String name) 
				throws Exception
        {
            if( m_uddiRegistry == null) {
                m_uddiRegistry = new WSUDDIRegistry( 
                              m_name,
                              m_inquiryURL, m_publishURL, false);
            }
            if( m_uddiRegistry != null) {
                return m_uddiRegistry.findBusinessByName( name);
            }
            return null;
        }
        
        public WSBusinessEntity[] findBusinessByName( String name, boolean bCaseSensitive,
                                                      boolean bExactMatch)
				throws Exception
        {
            if( m_uddiRegistry == null) {
                m_uddiRegistry = new WSUDDIRegistry( 
                              m_name,
                              m_inquiryURL, m_publishURL, false);
            }
            if( m_uddiRegistry != null) {
                return m_uddiRegistry.findBusinessByName( name, bCaseSensitive,
                                                          bExactMatch);
            }
            return null;
        }
        
        /**
         * Searches this registry's tModels by name with the chosen options; TModelQuery then keeps
         * only WSDL tModels.
         */
        public WSTModel[] findTModelByName( String name, 
                                            boolean bCaseSensitive,
                                            boolean bExactMatch)
				throws Exception
        {
            if( m_uddiRegistry == null) {
                m_uddiRegistry = new WSUDDIRegistry( 
                              m_name,
                              m_inquiryURL, m_publishURL, false);
            }
            if( m_uddiRegistry != null) {
                return m_uddiRegistry.findTModel( name, bCaseSensitive,
                                                  bExactMatch);
            }
            return null;
        }
    }
    
    /**
     * Adds a way to enable or disable one toolbar button by ID, sent to the base class as a client
     * action event on the client panel.
     */
    static class ContactToolbarBorder extends VWToolbarBorder
    {
        private final VWUDDIExplorerPanel owner;
        
        public ContactToolbarBorder( VWUDDIExplorerPanel owner, String title, int flags)
        {
            super( title, flags);
            this.owner = owner;
        }
        
        void setEnabled( int ctrlId, boolean bEnabled)
        {
            // 1 enables the control, 2 disables it
            int nEnable = bEnabled ?
                1 :
                2;
            // The event carries the client panel as source, the enable or disable code and the
            // button ID.
            clientActionPerformed( new VWToolbarBorderClientActionEvent( 
																	getClientPanel(), nEnable, ctrlId));
        }
    }
       
    /* ==================================================================== 
     *
     * Business entity search
     *
     * ==================================================================== 
     */
    class BusinessQuery
    {        
        /**
         * Registry this business-list node searches; valueChanged stores the selected query so
         * executeBusinessQuery knows which registry to ask.
         */
        UDDIRegistry m_uddiRegistry = null;
        
        public BusinessQuery( UDDIRegistry uddiRegistry)
        {
            m_uddiRegistry = uddiRegistry;
        }
        
        public UDDIRegistry getUDDIRegistry()
        {
            return m_uddiRegistry;
        }
        
        /**
         * Tree label for every business-list node, the same under each registry.
         */
        public String toString()
        {
            return new String( VWResource.s_businessList);
        }
        
        public WSBusinessEntity[] findBusinessByName()	
				throws Exception
        {
            // Reads the single shared form: the current checkbox states and the raw, untrimmed
            // name; returns null if the form was never built or no registry is set.
            if( m_businessQueryNameUI != null) {
                boolean bCaseSensitive = m_businessQueryCaseSensitiveUI.isSelected();
                boolean bExactMatch = m_businessQueryExactMatchUI.isSelected();
                String name = m_businessQueryNameUI.getText();
                if( m_uddiRegistry != null && name != null) {
                    return m_uddiRegistry.findBusinessByName( name,
                                                              bCaseSensitive,
                                                              bExactMatch);
	            }
	        }
	    	return null;
        } 
    }
    
    /* ==================================================================== 
     *
     * TModel query
     *
     * ==================================================================== 
     */
    class TModelQuery
    {
        /**
         * Registry this tModel query node searches; valueChanged stores the query so
         * executeTModelQuery uses it.
         */
        UDDIRegistry m_uddiRegistry = null;
        
        public TModelQuery( UDDIRegistry uddiRegistry)
        {
            m_uddiRegistry = uddiRegistry;
        }
        
        public UDDIRegistry getUDDIRegistry()
        {
            return m_uddiRegistry;
        }
        
        public String toString()
        {
            // Tree label for every tModel query node, the same under each registry.
            return VWResource.s_wsdlTModelList;
        }
        
        /**
         * Searches by name and keeps only tModels with a category key value of wsdlSpec, in the
         * registry's order; five results of which two are WSDL give an array of two.
         */
        public WSTModel[] findWSDLTModelByName()
				throws Exception
        {
            if( m_tModelQueryNameUI != null) {
                boolean bCaseSensitive = m_tModelQueryCaseSensitiveUI.isSelected();
                boolean bExactMatch = m_tModelQueryExactMatchUI.isSelected();
                String name = m_tModelQueryNameUI.getText();
                if( m_uddiRegistry != null && name != null) {
                    WSTModel[] tModels = m_uddiRegistry.findTModelByName( name,
                                                                          bCaseSensitive,
                                                                          bExactMatch);
													
                	if( tModels != null && tModels.length > 0) {
                		// Make sure it's WSDL
                		Vector tModelVector = new Vector();
                		Object obj = null;
                		for( int i=0;i<tModels.length;i++) {
							if( tModels[i] != null) {
								 Vector categories = tModels[i].getCategories();
								 if(categories != null && categories.size() > 0) {
	 						 	 	// Check the category - should be wsdlSpec
									 for( int j=0;j<categories.size();j++) {
										 obj = categories.get(j);
										 if( obj instanceof KeyedReference) {
										 	 String keyvalue = ((KeyedReference)obj).getKeyValue();
											 if( keyvalue != null) {
												 if( keyvalue.compareTo( "wsdlSpec") == 0) {
												 	 tModelVector.add( 
																  tModels[i]);
												 	 break;
												 }
											 }
										 }
	 						 	 	}
								 }
							}                		
                		}
                		// An empty filter result returns null rather than an empty array, which
                		// executeTModelQuery treats as no results.
                		if( tModelVector.size() > 0) {
                			WSTModel[] tModelArray = new WSTModel[ tModelVector.size()];
                			tModelVector.toArray( tModelArray);
                			return tModelArray;
                		}
                		return null;
                	}
	            }
	    	}
	    	// Reached when the form does not exist, no registry or name is available, or the
	    	// search found nothing.
	    	return null;
        } 
    }
}
