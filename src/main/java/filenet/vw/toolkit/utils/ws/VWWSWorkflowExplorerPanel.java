/*
 * Builds a Swing explorer that searches the session's work classes for workflows exposed as Web
 * Services and shows each match's details and WSDL URL. A split pane holds a tree on the left and,
 * on the right, either a query form or a detail view, chosen by the selected tree node. The root
 * node's query object filters work class names by the query text and check boxes, fetches each
 * candidate's signature, and keeps only those with partner links and their own port type. Results
 * are sorted and added under the root. Each tree selection sends the selected workflow's WSDL URL
 * to registered item listeners, or null when the root is selected.
 */
package filenet.vw.toolkit.utils.ws;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.IVWSortItem;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URLEncoder;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Explorer panel listing the workflows that are exposed as Web Services.
 */
public final class VWWSWorkflowExplorerPanel extends JPanel implements
    ActionListener, TreeSelectionListener, ItemSelectable
{
  private static boolean s_bTestCode = false;

  /**
   * Logger and class name passed to logger.throwing whenever a failure is logged instead of shown
   * to the user.
   */
  protected static Logger logger = Logger
      .getLogger("filenet.vw.toolkit.utils.ws");
  protected static final String m_className = "VWWSWorkflowExplorerPanel";


  private Window m_parent = null;
  private VWSession m_session = null;

  /**
   * Set until the first paint, which then centres the divider once.
   */
  private boolean m_bFirstTime = true;

  private JSplitPane m_mainPanel = null;

  private JScrollPane m_treeScrollPane = null;
  private JPanel m_blankPanel = new JPanel();
  private JPanel m_treePanel = null;

  private JScrollPane m_workflowInfoPane = null;
  private JPanel m_workflowInfoPanel = null;

  private JPanel m_wsQueryPanel = null;

  private JTextField m_workflowNameUI = null;
  private JTextArea m_workflowDescriptionUI = null;
  private JTextArea m_workflowPartnerLinkUI = null;
  private JTextArea m_workflowWSDLURLUI = null;

  private JTextField m_workflowQueryNameUI = null;
  private JCheckBox m_workflowQueryCaseSensitiveUI = null;
  private JCheckBox m_workflowQueryExactMatchUI = null;
  private JButton m_workflowQueryExecuteBtn = null;

  /**
   * The query that Execute and Enter run; valueChanged replaces it with the root node's own query
   * object whenever the root is selected.
   */
  private WorkflowQuery m_workflowQueryObject = null;

  /**
   * These flags set the check boxes' initial state when the query panel is built; the filter
   * itself reads the check boxes directly.
   */
  private boolean m_bWorkflowQueryCaseSensitive = false;
  private boolean m_bWorkflowQueryExactMatch = false;

  /**
   * Keeps the most recent workflow even after the root is selected again, while the current
   * selection is cleared on every non-empty tree selection.
   */
  private WSWorkflow m_lastSelectedWorkflow = null;
  private WSWorkflow m_currentSelectedWorkflow = null;

  private VWQuickSort m_sort = null;

  private DefaultMutableTreeNode m_rootNode = null;
  private JTree m_tree = null;
  private DefaultTreeModel m_treeModel = null;

  private Vector m_allNodes = new Vector();

  private boolean m_bTreeInitialized = false;
  private TreeCellRenderer m_treeCellRenderer = null;

  private boolean m_bHasFocus = false;

  /**
   * Multicaster chain built by addItemListener and removeItemListener; null while nobody listens.
   */
  protected ItemListener m_selectListeners = null;

  private boolean bInitSplitPaneSize = false;

  /**
   * @param parent
   * @param session
   */
  public VWWSWorkflowExplorerPanel(Frame parent, VWSession session)
  {
    // Both constructors share the same sequence: a failure in initData is only logged, and the
    // layout is still built.
    super(new BorderLayout(10, 10));

    m_parent = parent;
    m_session = session;

    try
    {
      initData();
    }
    catch (Exception ex)
    {
      logger.throwing(m_className, "VWWSWorkflowExplorerPanel", ex);
    }

    setupLayout();
  }

  /**
   * @param parent
   * @param session
   */
  public VWWSWorkflowExplorerPanel(Dialog parent, VWSession session)
  {
    super(new BorderLayout(10, 10));

    m_parent = parent;
    m_session = session;

    try
    {
      initData();
    }
    catch (Exception ex)
    {
      logger.throwing(m_className, "VWWSWorkflowExplorerPanel", ex);
    }

    setupLayout();
  }

  /**
   * Centers the split pane divider on the first paint.
   */
  public void paint(Graphics g)
  {
    super.paint(g);

    // A proportional divider location depends on the pane's current size, so it is applied after
    // the first paint rather than during construction.
    if (m_bFirstTime)
    {
      m_bFirstTime = false;

      if (null != m_mainPanel)
        m_mainPanel.setDividerLocation(.5);
    }
  }

  /**
   * @throws Exception
   */
  protected void initData() throws Exception
  {
    // The root node gets its own query object, separate from this one, so the working query is
    // swapped to the root's once the root is selected.
    m_workflowQueryObject = new WorkflowQuery();

    m_rootNode = new DefaultMutableTreeNode(new WorkflowQuery());
  }

  protected void setupLayout()
  {
    // setSelectionInterval(0, 0) at the end selects the root row, which fires valueChanged; that
    // builds the query panel, places it on the right and notifies listeners before the panel is
    // shown.
    setVisible(false);

    m_mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);

    m_treePanel = new JPanel();
    m_treePanel.setLayout(new BorderLayout(10, 10));

    m_treeScrollPane = new JScrollPane(m_treePanel);

    initTreePanel();

    m_mainPanel.setLeftComponent(m_treeScrollPane);
    // An empty placeholder fills the right side until a selection supplies the query or detail
    // panel.
    m_mainPanel.setRightComponent(m_blankPanel);
    m_mainPanel.setContinuousLayout(true);

    add(m_mainPanel, BorderLayout.CENTER);

    m_tree.setSelectionInterval(0, 0);
  }

  private void updateWorkflowQueryPanel()
  {
    initWorkflowQueryPanel();
  }

  private void initWorkflowQueryPanel()
  {
    // Built once and reused; later selections of the root only show the same panel again.
    if (null != m_wsQueryPanel)
      return;

    GridBagConstraints c = new GridBagConstraints();

    m_wsQueryPanel = new JPanel();
    m_wsQueryPanel.setLayout(new BorderLayout());

    VWToolbarBorder toolbarBorder = new VWToolbarBorder(
        VWResource.s_webServicesWorkflowQuery, 0);
    m_wsQueryPanel.add(toolbarBorder, BorderLayout.NORTH);

    JPanel panel = toolbarBorder.getClientPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel.setLayout(new GridBagLayout());

    JLabel nameLabel = new JLabel(VWResource.s_label
        .toString(VWResource.s_name));
    m_workflowQueryNameUI = new JTextField();
    // An action listener on the text field lets Enter in the name box run the query, the same as
    // the Execute button.
    m_workflowQueryNameUI.addActionListener(this);

    JPanel optionPanel = new JPanel();
    optionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
        .createEtchedBorder(), VWResource.s_options));

    optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));

    m_workflowQueryCaseSensitiveUI = new JCheckBox(VWResource.s_caseSensitive);
    m_workflowQueryCaseSensitiveUI.setBorder(BorderFactory.createEmptyBorder(5,
        5, 5, 5));
    m_workflowQueryCaseSensitiveUI.setSelected(m_bWorkflowQueryCaseSensitive);
    // Check box clicks go through actionPerformed, which copies their state into the cached flags.
    m_workflowQueryCaseSensitiveUI.addActionListener(this);
    m_workflowQueryExactMatchUI = new JCheckBox(VWResource.s_exactMatch);
    m_workflowQueryExactMatchUI.setBorder(BorderFactory
        .createEmptyBorder(5, 5, 5, 5));
    m_workflowQueryExactMatchUI.setSelected(m_bWorkflowQueryExactMatch);
    m_workflowQueryExactMatchUI.addActionListener(this);
    optionPanel.add(m_workflowQueryCaseSensitiveUI);
    optionPanel.add(m_workflowQueryExactMatchUI);

    m_workflowQueryExecuteBtn = new JButton(VWResource.s_execute);
    m_workflowQueryExecuteBtn.addActionListener(this);

    // Rows 0 to 3 hold label, name field, options and button; the options get a 10-pixel top gap,
    // and the button is centred at its natural size instead of being stretched.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(nameLabel, c);

    c.gridy = 1;
    panel.add(m_workflowQueryNameUI, c);

    c.gridy = 2;
    c.insets = new Insets(10, 0, 0, 0);
    panel.add(optionPanel, c);

    c.gridy = 3;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    panel.add(m_workflowQueryExecuteBtn, c);
  }

  private void initWorkflowInfoPanel()
  {
    // Built on first use and reused for every later workflow selection.
    if (null != m_workflowInfoPane)
      return;

    GridBagConstraints c = new GridBagConstraints();

    m_workflowInfoPanel = new JPanel();
    m_workflowInfoPane = new JScrollPane(m_workflowInfoPanel);

    m_workflowInfoPanel.setLayout(new BorderLayout());

    VWToolbarBorder toolbarBorder = new VWToolbarBorder(
        VWResource.s_webServicesWorkflowDetails, 0);
    m_workflowInfoPanel.add(toolbarBorder, BorderLayout.NORTH);

    JPanel panel = toolbarBorder.getClientPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel.setLayout(new GridBagLayout());

    JLabel nameLabel = new JLabel(VWResource.s_label
        .toString(VWResource.s_name));
    m_workflowNameUI = new JTextField();
    // The detail fields are read-only, and the text areas take the panel's background so they read
    // as labels that can still be selected and copied.
    m_workflowNameUI.setEditable(false);
    m_workflowNameUI.setBorder(null);

    JLabel descriptionLabel = new JLabel(VWResource.s_label
        .toString(VWResource.s_description));
    m_workflowDescriptionUI = new JTextArea();
    m_workflowDescriptionUI.setEditable(false);
    m_workflowDescriptionUI.setRows(3);
    m_workflowDescriptionUI.setColumns(20);
    m_workflowDescriptionUI.setLineWrap(true);
    m_workflowDescriptionUI.setWrapStyleWord(true);
    m_workflowDescriptionUI.setBackground(panel.getBackground());

    JLabel partnerLinkLabel = new JLabel(VWResource.s_label
        .toString(VWResource.s_partnerLinks));
    m_workflowPartnerLinkUI = new JTextArea();
    m_workflowPartnerLinkUI.setEditable(false);
    m_workflowPartnerLinkUI.setRows(2);
    m_workflowPartnerLinkUI.setColumns(20);
    m_workflowPartnerLinkUI.setLineWrap(true);
    m_workflowPartnerLinkUI.setWrapStyleWord(true);
    m_workflowPartnerLinkUI.setBackground(panel.getBackground());

    JLabel wsdlURLLabel = new JLabel(VWResource.s_label
        .toString(VWResource.s_wsdlURL));
    m_workflowWSDLURLUI = new JTextArea();
    m_workflowWSDLURLUI.setEditable(false);
    m_workflowWSDLURLUI.setRows(2);
    m_workflowWSDLURLUI.setColumns(20);
    m_workflowWSDLURLUI.setLineWrap(true);
    m_workflowWSDLURLUI.setBackground(panel.getBackground());

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0, 0, 0, 0);
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(nameLabel, c);

    c.gridy = 1;
    panel.add(m_workflowNameUI, c);

    // Each label and field takes the next row; the 10-pixel top inset on labels separates the
    // groups, and the inset is reset to zero for the field just below its label.
    ++c.gridy;
    c.insets = new Insets(10, 0, 0, 0);
    panel.add(descriptionLabel, c);

    ++c.gridy;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(0, 0, 0, 0);
    panel.add(new JScrollPane(m_workflowDescriptionUI), c);

    ++c.gridy;
    c.gridwidth = 1;
    c.insets = new Insets(10, 0, 0, 0);
    panel.add(partnerLinkLabel, c);

    ++c.gridy;
    c.insets = new Insets(0, 0, 0, 0);
    panel.add(new JScrollPane(m_workflowPartnerLinkUI), c);

    ++c.gridy;
    c.insets = new Insets(10, 0, 0, 0);
    panel.add(wsdlURLLabel, c);

    ++c.gridy;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(0, 0, 0, 0);
    panel.add(new JScrollPane(m_workflowWSDLURLUI), c);
  }

  /**
   * @param workflow
   */
  private void updateWorkflowInfoPanel(WSWorkflow workflow)
  {
    initWorkflowInfoPanel();

    // A null workflow leaves the panel showing whatever it showed before.
    if ((null == m_workflowInfoPane) || (null == workflow))
      return;

    if (null != m_workflowNameUI)
      m_workflowNameUI.setText(workflow.getName());

    if (null != m_workflowDescriptionUI)
      m_workflowDescriptionUI.setText(workflow.getDescription());

    if (null != m_workflowPartnerLinkUI)
      m_workflowPartnerLinkUI.setText(workflow.getPartnerLinks());

    if (null != m_workflowDescriptionUI)
    {
      try
      {
        // Building the URL reads a configuration property and can throw; then the field is cleared
        // and the error logged, while the other fields keep their new values.
        m_workflowWSDLURLUI.setText(workflow.getWSDLURL());
      }
      catch (Exception ex)
      {
        m_workflowWSDLURLUI.setText(null);
        logger.throwing(m_className, "updateWorkflowInfoPanel", ex);
      }
    }

    // Refreshes the scroll pane so the new text and sizes are laid out.
    m_workflowInfoPane.updateUI();
  }

  /**
   *  Retrieves the last (previously) selected workflow's WSDL URL
   *  
   * @return The URL or null.
   */
  public String getLastSelectedWSDLURL() throws Exception
  {
    // Returns the URL of the workflow last selected, even if the root node has since been
    // selected; it can throw for the same reasons as WSWorkflow.getWSDLURL.
    if (null != m_lastSelectedWorkflow)
      return m_lastSelectedWorkflow.getWSDLURL();

    return null;
  }

  /**
   *  Retrieves the currently selected workflow's WSDL URL
   *  
   * @return The URL or null.
   */
  public String getSelectedWSDLURL() throws Exception
  {
    // Null whenever the root node is the current selection.
    if (null != m_currentSelectedWorkflow)
      return m_currentSelectedWorkflow.getWSDLURL();

    return null;
  }

  private void initTreePanel()
  {
    m_tree = new JTree(m_rootNode);
    m_tree.setCellRenderer(new TreeCellRenderer(this));

    m_treePanel.add(m_tree);

    m_tree.addTreeSelectionListener(this);

    // JTree built from a root node holds a DefaultTreeModel; keeping it lets executeWorkflowQuery
    // signal structure changes after replacing the children.
    TreeModel treeModel = m_tree.getModel();
    if ((null != treeModel) && (treeModel instanceof DefaultTreeModel))
      m_treeModel = (DefaultTreeModel) treeModel;
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    // Enter in the name field and the Execute button both run the query; the check boxes only
    // update the cached flags.
    if (source == m_workflowQueryNameUI)
      executeWorkflowQuery();
    else if (source == m_workflowQueryExecuteBtn)
      executeWorkflowQuery();
    else if (source == m_workflowQueryCaseSensitiveUI)
      m_bWorkflowQueryCaseSensitive = m_workflowQueryCaseSensitiveUI
          .isSelected();
    else if (source == m_workflowQueryExactMatchUI)
      m_bWorkflowQueryExactMatch = m_workflowQueryExactMatchUI.isSelected();
  }

  private void executeWorkflowQuery()
  {
    if (null == m_workflowQueryObject)
      return;

    Cursor currentCursor = null;

    try
    {
      // The wait cursor covers the session calls, and the finally block restores the previous
      // cursor whether the query succeeds or fails.
      currentCursor = getCursor();
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      if (null != m_rootNode)
      {
        // The query runs before the old children are removed, so if it throws, the tree keeps its
        // previous results and an error dialog is shown.
        WSWorkflow[] workflows = m_workflowQueryObject.findWorkflowByName();
        m_rootNode.removeAllChildren();

        if ((null != workflows) && (workflows.length > 0))
        {
          // Workflows implement IVWSortItem, so VWQuickSort can reorder the array in place across
          // the whole range before the nodes are added.
          VWQuickSort sort = new VWQuickSort(workflows, 0);
          sort.sort(0, workflows.length - 1);

          if ((null != workflows) && (workflows.length != 0))
          {
            // loop and build the tree
            for (int i = 0; i < workflows.length; i++)
            {
              WSWorkflow workflow = workflows[i];

              if (null != workflow)
              {
                DefaultMutableTreeNode workflowNode = new DefaultMutableTreeNode(
                    workflow);
                m_rootNode.add(workflowNode);
              }
            }
          }
        }

        // Without this notification the JTree would keep showing the removed children, because
        // removeAllChildren and add change the nodes directly rather than going through the model.
        if (null != m_treeModel)
          m_treeModel.nodeStructureChanged(m_rootNode);
      }
    }
    catch (Exception ex)
    {
      showMessage(VWResource.s_failedToQueryForTModels, VWResource.s_error,
          1, ex);
    }
    finally
    {
      if (null != currentCursor)
        setCursor(currentCursor);
    }
  }

  /**
   * Adds the specified item listener to receive item events from this item.
   * 
   * @param l the item listener
   */
  public synchronized void addItemListener(ItemListener l)
  {
    // Synchronized so that concurrent add and remove calls do not lose listeners from the
    // multicaster chain.
    m_selectListeners = AWTEventMulticaster.add(m_selectListeners, l);
  }

  /**
   * Removes the specified item listener so that it no longer receives item
   * events from this item.
   * 
   * @param l the item listener
   */
  public synchronized void removeItemListener(ItemListener l)
  {
    m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, l);
  }

  /**
   * Keeps the split pane divider in place while resizing.
   */
  public void setBounds(int x, int y, int width, int height)
  {
    if (null != m_mainPanel)
    {
      // The divider's pixel position is read before the resize and put back afterwards, so
      // resizing the panel keeps the left side's width instead of letting the split pane move the
      // divider.
      int individualViewWidth = m_mainPanel.getDividerLocation();

      super.setBounds(x, y, width, height);

      m_mainPanel.setDividerLocation(individualViewWidth);
    }
    else
      super.setBounds(x, y, width, height);
  }

  /**
   * @param r
   */
  public void setBounds(Rectangle r)
  {
    if (null != m_mainPanel)
    {
      // Same save-and-restore of the divider position as the four-argument overload.
      int individualViewWidth = m_mainPanel.getDividerLocation();

      super.setBounds(r);

      m_mainPanel.setDividerLocation(individualViewWidth);
    }
    else
      super.setBounds(r);
  }

  /**
   * Wraps one work class, built either from a bare name or from its signature; the signature
   * supplies the description, partner links, workspace id and version-agnostic flag, and without
   * it those getters return null or 0.
   */
  class WSWorkflow implements IVWSortItem
  {
    String m_workflowName = null;
    VWWorkflowSignature m_signature = null;
    VWWorkflowDefinition m_definition = null;
    boolean m_bVersionAgnostic = false;

    /**
     * @param name
     */
    WSWorkflow(String name)
    {
      m_workflowName = name;
    }

    /**
     * @param signature
     */
    WSWorkflow(VWWorkflowSignature signature)
    {
      m_signature = signature;

      if (null != signature)
      {
        m_workflowName = signature.getName();
        // The version-agnostic flag decides whether getWSDLURL adds the workspace id to the link.
        m_bVersionAgnostic = signature.getVersionAgnostic();
      }
    }

    public String getName()
    {
      return m_workflowName;
    }

    String getDescription()
    {
      if (null != m_signature)
        return m_signature.getDescription();

      return null;
    }

    /**
     * @return Returns the WorkspaceId.
     */
    int getWorkspaceId()
    {
      if (null != m_signature)
        return m_signature.getWorkspaceId();

      return 0;
    }

    VWWorkflowDefinition getWorkflowDefinition()
    {
      // The definition is fetched lazily and cached; a failed fetch is logged and returns null,
      // and because the cache stays null the next call tries again.
      if (null == m_definition)
      {
        try
        {
          if ((null != m_signature) && (null != m_workflowName))
          {
            m_definition = m_session.fetchWorkflowDefinition(m_signature
                .getWorkspaceId(), m_workflowName, false);
          }
        }
        catch (Exception ex)
        {
          // not fatal
          logger.throwing(m_className, "getWorkflowDefinition", ex);
        }
      }

      return m_definition;
    }

    String getPartnerLinks()
    {
      if (null != m_signature)
      {
        String[] partnerLinks = m_signature.getPartnerlinkNames();

        if ((null != partnerLinks) && (partnerLinks.length > 0))
        {
          // Joins names with newlines for the multi-line text area, for example ["a", "b"] gives
          // "a\nb"; null or an empty array gives null.
          String links = new String();

          for (int i = 0; i < partnerLinks.length; i++)
          {
            if (i != 0)
              links += "\n";

            links += partnerLinks[i];
          }

          return links;
        }
      }

      return null;
    }

    /**
     * Returns the WSDL link for a workflow. If the workflow is version agnostic
     * then no workspace id will be included on the link. However, if the
     * workflow is not version agnostic then a workspace id will be included on
     * the link.
     * 
     * @return A string that is a link to the workflow Web Services.
     */
    String getWSDLURL() throws Exception
    {
      // The base comes from the listener URL property, then "/wc/" and the URL-encoded work class
      // name; for example a name "My Flow" with workspace id 7 that is not version agnostic gives
      // base + "/wc/My+Flow/7?wsdl".
      String WSDLLink = VWIDMBaseFactory.instance().getProperties()
          .getProperty("p8bpm.listener.url")
          + "/wc/"
          + URLEncoder.encode(m_workflowName);

      if (!m_bVersionAgnostic)
        WSDLLink += "/" + Integer.toString(getWorkspaceId());

      WSDLLink += "?wsdl";

      return WSDLLink;
    }

    public String toString()
    {
      // The tree shows this text as well, through the renderer.
      return getName();
    }

  }

  /**
   * Root tree node that queries the session for Web Services workflows.
   */
  class WorkflowQuery
  {
    public WorkflowQuery()
    {
    }

    public String toString()
    {
      // The root node shows this label in the tree.
      return VWResource.s_webServicesWorkflows;
    }

    /**
     * @return the matching Web Services workflows, or null if none
     * @throws Exception
     */
    public WSWorkflow[] findWorkflowByName() throws Exception
    {
      WSWorkflow[] workflows = null;
      Vector wsWorkflows = new Vector();

      // Nothing is searched until the query panel exists and a session is set; otherwise the
      // method returns null.
      if ((null != m_workflowQueryNameUI) && (null != m_session))
      {
        String name;
        String wcName;
        String s;
        // Options are read from the check boxes at execution time, so the current on-screen state
        // always applies.
        boolean bCaseSensitive = m_workflowQueryCaseSensitiveUI.isSelected();
        boolean bExactMatch = m_workflowQueryExactMatchUI.isSelected();
        VWWorkflowSignature sig;
        String[] wcNames;
        int queryNameLen = -1;

        name = m_workflowQueryNameUI.getText();

        // A null name leaves the length at -1 and an empty name gives 0; both skip name filtering,
        // so every work class is checked.
        if (null != name)
          queryNameLen = name.length();

        wcNames = m_session.fetchWorkClassNames(true);

        sig = null;
        if ((null != wcNames) && (wcNames.length > 0))
        {
          for (int i = 0; i < wcNames.length; i++)
          {
            wcName = wcNames[i];

            if (null != wcName)
            {
              //
              // Narrow the workflows we fetch signatures for
              //
              if (queryNameLen > 0)
              {
                // a name shorter than the query can never match
                if (wcName.length() < queryNameLen)
                  continue;

                s = null;

                // Exact match compares the whole name; otherwise only the prefix as long as the
                // query is compared, so "Loan" matches "LoanApproval" but not "MyLoan".
                if (bExactMatch)
                  s = wcName;
                else
                  s = wcName.substring(0, queryNameLen);

                if (bCaseSensitive)
                {
                  if (VWStringUtils.compare(s, name) != 0)
                    continue;
                }
                else
                {
                  if (VWStringUtils.compareIgnoreCase(s, name) != 0)
                    continue;
                }
              }

              // A signature is fetched only for names that pass the filter, one session call per
              // candidate.
              sig = m_session.fetchWorkflowSignature(wcNames[i]);

              // only workflows with partner links and their own port type
              // are exposed as Web Services
              if ((null != sig)
                  && (null != sig.getPartnerlinkNames())
                  && (sig.getPartnerlinkNames().length > 0)
                  && sig.getHasMyPortType())
                wsWorkflows.add(new WSWorkflow(sig));
            }
          }
        }
      }

      // An empty result becomes null rather than a zero-length array, which callers treat as no
      // matches.
      if ((null != wsWorkflows) && (wsWorkflows.size() > 0))
      {
        workflows = new WSWorkflow[wsWorkflows.size()];
        wsWorkflows.toArray(workflows);
      }

      return workflows;
    }
  }

  /**
   * Renders the query root and workflow nodes with their icons.
   */
  static class TreeCellRenderer extends DefaultTreeCellRenderer
  {
    /**
     * Icons are loaded once per renderer instance and reused for every cell.
     */
    private ImageIcon m_localWebServicesWorkflowIcon = null;
    private ImageIcon m_workflowIcon = null;

    private final VWWSWorkflowExplorerPanel outerPanel;

    public TreeCellRenderer(VWWSWorkflowExplorerPanel outerPanel)
    {
      this.outerPanel = outerPanel;

      m_localWebServicesWorkflowIcon = null;
      m_workflowIcon = null;

      m_localWebServicesWorkflowIcon = VWImageLoader
          .createImageIcon("ws_explorer_main.gif");
      m_workflowIcon = VWImageLoader.createImageIcon("ws_workflow.gif");
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      Component comp = super.getTreeCellRendererComponent(tree, value, sel,
          expanded, leaf, row, hasFocus);

      // Starts from the default rendering, then replaces the icon and text for the panel's two
      // node types; the tooltip repeats the text.
      if (null != value)
      {
        Object nodeInfo = null;
        String text = null;

        if (value instanceof DefaultMutableTreeNode)
          nodeInfo = ((DefaultMutableTreeNode) value).getUserObject();

        if (null != nodeInfo)
        {
          if (nodeInfo instanceof WSWorkflow)
          {
            setIcon(m_workflowIcon);
            text = ((WSWorkflow) nodeInfo).getName();
          }
          else if (nodeInfo instanceof WorkflowQuery)
          {
            setIcon(m_localWebServicesWorkflowIcon);
            text = ((WorkflowQuery) nodeInfo).toString();
          }

          setText(text);
          setToolTipText(text);
        }

        return this;
      }

      return comp;
    }
  }

  private Object getSelectedObject()
  {
    // Only DefaultMutableTreeNode instances are put in this tree, so the cast holds; an empty
    // selection gives null.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree
        .getLastSelectedPathComponent();

    if (null == node)
      return null;

    return node.getUserObject();
  }

  private DefaultMutableTreeNode getSelectedTreeNode()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree
        .getLastSelectedPathComponent();

    return node;
  }

  /**
   * Retrieves the currently selected tree object.
   * 
   * @see java.awt.ItemSelectable#getSelectedObjects()
   */
  public Object[] getSelectedObjects()
  {
    // ItemSelectable contract: a one-element array with the selected node's object, or null when
    // nothing is selected.
    Object nodeInfo = getSelectedObject();

    if (null != nodeInfo)
    {
      Object[] objects = null;

      objects = new Object[1];
      objects[0] = nodeInfo;

      return objects;
    }

    return null;
  }

  /**
   * Sends the selected workflow's WSDL URL to the item listeners.
   */
  protected void notifySelectListeners()
  {
    String wsdlURL = null;
    Object nodeInfo = getSelectedObject();

    if (null != nodeInfo)
    {
      if (nodeInfo instanceof WSWorkflow)
      {
        try
        {
          // A failure building the URL is logged and listeners still get an event, with a null
          // item.
          wsdlURL = ((WSWorkflow) nodeInfo).getWSDLURL();
        }
        catch (Exception ex)
        {
          // not fatal
          wsdlURL = null;
          logger.throwing(m_className, "notifySelectListeners", ex);
        }
      }
    }

    // The event item is the WSDL URL string, not the tree object; it is null when the root is
    // selected.
    ItemEvent event = new ItemEvent(this, 0, wsdlURL, ItemEvent.SELECTED);

    //
    // notify all the 'select' listeners
    //
    if (null != m_selectListeners)
      m_selectListeners.itemStateChanged(event);
  }

  public void valueChanged(TreeSelectionEvent e)
  {
    Object nodeInfo = getSelectedObject();
    JComponent newRightComponent = null;

    if (null != nodeInfo)
    {
      // Cleared for every non-empty selection, so selecting the root leaves no current workflow
      // while the last selected one is kept.
      m_currentSelectedWorkflow = null;

      if (nodeInfo instanceof WorkflowQuery)
      {
        updateWorkflowQueryPanel();

        m_workflowQueryObject = (WorkflowQuery) nodeInfo;

        newRightComponent = m_wsQueryPanel;
      }
      else if (nodeInfo instanceof WSWorkflow)
      {
        updateWorkflowInfoPanel((WSWorkflow) nodeInfo);
        newRightComponent = m_workflowInfoPane;

        m_lastSelectedWorkflow = (WSWorkflow) nodeInfo;

        m_currentSelectedWorkflow = m_lastSelectedWorkflow;
      }

      // Listeners are notified before the right side is swapped, with the selection state already
      // updated above.
      notifySelectListeners();

      if (null != newRightComponent)
      {
        // Swapping the right component would reset the divider, so its pixel position is saved and
        // restored around the change.
        int individualViewWidth = m_mainPanel.getDividerLocation();

        m_mainPanel.setRightComponent(newRightComponent);
        m_mainPanel.setDividerLocation(individualViewWidth);
        m_mainPanel.updateUI();
      }
    }
  }

  /**
   * @param msg
   * @param title
   * @param msgType
   * @return the message shown
   */
  private String showMessage(String msg, String title, int msgType)
  {
    return showMessage(msg, title, msgType, null);
  }

  /**
   * @param msg
   * @param title
   * @param msgType
   * @param ex
   * @return the message shown
   */
  private String showMessage(String msg, String title, int msgType, Exception ex)
  {
    // The exception text is appended on a new line, or used alone when there is no message.
    if (null != ex)
    {
      if (null == msg)
        msg = new String(ex.toString());
      else
        msg += "\n" + ex.toString();
    }

    // The dialog is parented to the owner window: VWMessageDialog for a Frame or JDialog parent,
    // and JOptionPane for any other window.
    if (m_parent instanceof Frame)
      VWMessageDialog.showOptionDialog((Frame) m_parent, msg, title, msgType);
    else if (m_parent instanceof JDialog)
      VWMessageDialog
          .showOptionDialog((JDialog) m_parent, msg, title, msgType);
    else
      JOptionPane.showMessageDialog(m_parent, msg, title, msgType);

    return msg;
  }
}
