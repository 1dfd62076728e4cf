/*
 * Shows a configuration tree as a single-selection scroll pane and passes each selected node to
 * the tree's mouse adapter. The constructor only sizes the pane from resource strings. init must
 * run next: it builds the performer, the tree, the renderer and the mouse adapter from the root
 * node, then puts the tree in the viewport. Each selection goes through valueChanged to setFocus,
 * which keeps the panel's focus node and the adapter's focus node the same.
 */
package filenet.vw.toolkit.admin.export;

import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigPerformer;
import filenet.vw.toolkit.admin.VWConfigTreeCellRender;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.admin.property.integrator.IVWPanelInterface;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class VWExportImportTreePanel extends JScrollPane implements TreeSelectionListener, IVWPanelInterface {

	private Container m_parentContainer;
	private Frame m_parentFrame;
	private VWExportImportTree m_tree;
	private VWExportImportTreeMouseAdapter m_treeMouseAdapter;
	private VWConfigBaseNode m_focus;
	private VWConfigPerformer m_performer;
	private VWConfigBaseNode m_root;
	private ActionListener m_listener;
	
    /**
     * Ctor.
     * @param listener listener for various mouse events.
     */
    public VWExportImportTreePanel(ActionListener listener) {
    	super();
    	m_parentContainer = null;
    	m_parentFrame = null;
    	m_tree = null;
    	m_treeMouseAdapter = null;
    	m_focus = null;
    	m_performer = null;
    	m_root = null;
    	m_listener = null;  	
    	
        setDoubleBuffered(true);

        // If the resource string does not parse to a dimension, the pane falls back to a 0 by 0
        // size.
        Dimension dim = VWStringUtils.stringToDimension(VWResource.ScopeViewPaneDim);
        if(dim == null)
            dim = new Dimension(0, 0);
        setSize(dim.width, dim.height);
        
        // Stored here and handed to the mouse adapter in init, so it must be set before init runs.
        m_listener = listener;

        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // set the min and peffered size for the view
        setMinimumSize(new Dimension(0, 0));
        // Without a parsable resource value, the preferred size falls back to 200 wide by 700
        // high.
        dim = VWStringUtils.stringToDimension(VWResource.ScopeViewPanePrefDim);
        if(dim == null)
            dim = new Dimension(200, 700);
        setPreferredSize(dim);
    }

    /**
     * initialize tree to display root node.
     * @param bNode root node.
     */
    public void init(VWConfigBaseNode bNode, Frame parentFrame) {
    	
    	m_parentFrame = parentFrame;
        m_root = bNode;
        m_focus = m_root;
        // The root must not be null, because its session info is read here before the tree exists.
        m_performer = new VWConfigPerformer(this, m_root.getSessionInfo(), m_parentFrame);

        // create the JTree representing config tree
        m_tree = new VWExportImportTree(m_root, m_performer);
        // With single selection, each event path ends in exactly one node, which becomes the
        // focus.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeSelectionListener(this);
        
        // register the tree component for tool tips.
        ToolTipManager.sharedInstance().registerComponent(m_tree);
        VWConfigTreeCellRender treeCellRender = new VWConfigTreeCellRender();
        treeCellRender.renderToExportImpotTree(true);
        m_tree.setCellRenderer(treeCellRender);
        
        // mouse adapter
        m_treeMouseAdapter =
            new VWExportImportTreeMouseAdapter(m_listener, m_tree, m_parentFrame);
        m_tree.addMouseListener(m_treeMouseAdapter);

        // Places the tree as the scrolled view, so the panel shows nothing until init has run.
        getViewport().add(m_tree);
    }

    /**
     * handles tree "value changed" events.
     * @param event event descriptor.
     */
    public void valueChanged(TreeSelectionEvent event) {
        TreePath selPath = null;
        Object obj = null;
        VWConfigBaseNode baseNode = null;
        selPath = event.getPath();
        if(selPath == null) {
            return;
        }

        // get last component in selected path
        baseNode = (VWConfigBaseNode) selPath.getLastPathComponent();
        if(baseNode == null) {
            return;
        }

        setFocus(baseNode);
    }

	/**
	 * Throws nothing, so the wizard's Next step is never blocked on this page.
	 */
	public void checkForErrors() throws Exception {
		
	}

	public String getInstructions() {
		return "Export tree Instruction";
	}

	// Private methods.
    /**
     * set the config tree focus to specified node.
     * @param focus node to set focus to.
     */
    private void setFocus(VWConfigBaseNode focus) {
        m_focus = focus;
        // Keeps the adapter's focus in step with this panel's focus, so its mouse handling works
        // on the selected node.
        m_treeMouseAdapter.setFocus(m_focus);
    }
}
