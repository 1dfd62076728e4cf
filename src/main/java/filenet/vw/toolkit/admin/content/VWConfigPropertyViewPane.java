/*
 * Shows a configuration node in a white flow panel, either as one icon for the node itself or as
 * one icon per child, depending on the node's type bits. Setup matches the icon view: the
 * preferred size comes from a resource string with a 600 by 350 fallback, and one shared
 * VWContentViewMouseAdapter is created before the first displayContent call. Every icon gets that
 * adapter and the supplied action listener. The adapter calls displayContent back on a
 * double-click to drill into a node. releaseResources drops both references.
 */
package filenet.vw.toolkit.admin.content;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

class VWConfigPropertyViewPane extends JPanel implements IVWContentViewMouseListener {
	private VWContentViewMouseAdapter m_contentViewMouseAdapter = null;
	private ActionListener m_actionListener = null;

	public VWConfigPropertyViewPane(VWConfigContentViewPane contentPane, VWConfigBaseNode node, ActionListener listener) {
		try {
			setLayout(new FlowLayout(FlowLayout.LEFT));
			setBackground(Color.white);			
			// If the resource string does not parse to a Dimension, the pane uses 600 by 350.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.PropertyViewPanePrefDim);
			if (dim == null) {
				dim = new Dimension(600, 350);
			}
			setPreferredSize(dim);

			// This is created before displayContent because makeButton attaches it to every icon.
			m_contentViewMouseAdapter = new VWContentViewMouseAdapter(contentPane, this, node.getSessionInfo());
			m_actionListener = listener;			
			displayContent(node);  
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public void displayContent(VWConfigBaseNode node) {
		// Clearing first lets the adapter call this repeatedly to replace the view in place.
		removeAll();
		int nodeType = node.getType();
		// Only types with bit 0x10 set list their children. For example, 19 is 0x13 and passes the
		// test, while 5 is 0x05 and falls through to the single-icon branch.
		if ((nodeType & 0x10) > 0) {
			// A type 19 node is cast to VWConfigRegionNode. When its session info is null, the
			// node is shown alone instead of listing its children.
			if ((nodeType == 19) && (((VWConfigRegionNode)node).getSessionInfo() == null)) {
				add(makeButton(node, SwingConstants.CENTER, SwingConstants.BOTTOM));										
			}
			else {
				// region is connected so populate each queue box
				int childCount = node.getChildCount();
				for (int i = 0; i < childCount; i++) {
					VWConfigBaseNode obj = (VWConfigBaseNode)node.getChildAt(i);
					add(makeButton(obj, SwingConstants.CENTER, SwingConstants.BOTTOM));
				}
			}
		}
		else {
			// Types without the 0x10 bit are shown as a single icon for the node itself.
			add(makeButton(node, SwingConstants.CENTER, SwingConstants.BOTTOM));					
		}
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
	 * The action command doubles as the tooltip and is what the adapter matches when choosing a
	 * context menu.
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
