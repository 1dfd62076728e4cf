package filenet.vw.toolkit.admin.content;

import filenet.vw.toolkit.admin.VWConfigBaseNode;

/**
 * Implemented by the content view panes that the mouse adapter asks to show a node's content.
 */
interface IVWContentViewMouseListener {
	/**
	 * Shows the content of the given node in this pane.
	 */
	public void displayContent(VWConfigBaseNode node);
}
