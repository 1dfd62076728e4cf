package filenet.vw.toolkit.admin.export;

import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigPerformer;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This class represents the tree client of the export/import resources dialog.
 */
class VWExportImportTree extends JTree {
    /** The current node having the focus */
    private VWConfigBaseNode m_focus = null;

    /** The current scope tree performer */
    private VWConfigPerformer m_performer = null;

    /** The cached drag source path */
    private TreePath m_activeDragPath = null;

    /**
     * Constructor
     * 
     * @param root
     *            Root of the tree
     * @param performer
     *            The tree performer
     */
    public VWExportImportTree(VWConfigBaseNode root, VWConfigPerformer performer) {
        // The given root becomes the first focus node, so refresh can select it before any
        // setFocus call.
        super(root);
        // Set member references
        m_focus = root;
        m_performer = performer;
    }

    protected void refresh() {
        revalidate();
        repaint();
        // updateUI reinstalls the UI delegate so node renderers pick up changed icons. The
        // selection is restored afterwards because of that.
        updateUI();
        // Requires a non-null focus node.
        setSelectionPath(new TreePath(m_focus.getPath()));
    }

    protected void setFocus(VWConfigBaseNode node) {
        m_focus = node;
    }

}
