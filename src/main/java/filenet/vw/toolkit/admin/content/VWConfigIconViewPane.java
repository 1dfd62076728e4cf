/*
 * Shows every child of a configuration node as an icon button in a white, left-aligned flow panel.
 * The constructor sets the preferred size from a resource string and builds one
 * VWContentViewMouseAdapter tied to the content view and to this pane. It then fills the pane
 * through displayContent. Every button shares that adapter and the supplied action listener. On a
 * double-click the adapter can call displayContent again with a child node, which replaces the
 * icons in place.
 */
package filenet.vw.toolkit.admin.content;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

class VWConfigIconViewPane extends JPanel implements IVWContentViewMouseListener {
	private VWContentViewMouseAdapter m_contentViewMouseAdapter = null;
	private ActionListener m_actionListener = null;

	public VWConfigIconViewPane(VWConfigContentViewPane contentPane, VWConfigBaseNode node, ActionListener listener) {
		try {
			setLayout(new FlowLayout(FlowLayout.LEFT));
			setBackground(Color.white);
			// If the resource string cannot be turned into a Dimension, the pane falls back to 600
			// by 350.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.IconViewPanePrefDim);
			if (dim == null) {
				dim = new Dimension(600, 350);
			}
			setPreferredSize(dim);

			// The adapter must exist before displayContent runs, because makeButton attaches it to
			// each button; Swing ignores a null listener, so the icons would get no mouse
			// handling.
			m_contentViewMouseAdapter = new VWContentViewMouseAdapter(contentPane, this, node.getSessionInfo());
			m_actionListener = listener;
			displayContent(node);  
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public void displayContent(VWConfigBaseNode node) {
		// The old icons are cleared first so that repeated calls replace the content instead of
		// adding to it. A node with no children leaves the pane empty.
		removeAll();
		int childCount = node.getChildCount();
		for (int i = 0; i < childCount; i++) {
			VWConfigBaseNode obj = (VWConfigBaseNode)node.getChildAt(i);
			add(makeButton(obj, SwingConstants.CENTER, SwingConstants.BOTTOM));
		}
		// The children changed after the pane may already be on screen, so layout and painting
		// must be redone.
		revalidate();
		repaint();
	}
	
	
	protected void releaseResources() {
		if (m_contentViewMouseAdapter != null) {
			m_contentViewMouseAdapter.releaseResources();
			m_contentViewMouseAdapter = null;			
		}
		m_actionListener = null;
	}
	
	/**
	 * The node's action command is also used as the tooltip, and the adapter later compares this
	 * command to choose a context menu.
	 */
	private VWConfigIcon makeButton(VWConfigBaseNode node, int hPosition, int vPosition) {
		VWConfigIcon b = new VWConfigIcon(node);
		b.setHorizontalTextPosition(hPosition);
		b.setVerticalTextPosition(vPosition);
		b.setToolTipText(node.getActionCommandString());
		b.setActionCommand(node.getActionCommandString());
		b.addMouseListener(m_contentViewMouseAdapter);
		b.addActionListener(m_actionListener);
		return b;
	}
}
