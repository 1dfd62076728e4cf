package filenet.vw.apps.taskman;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This is a popup of the node's actions; each item's action command is the action's text.
 */
public class  VWTaskContextMenu extends JPopupMenu {

    /**
     * Construct a local context menu with the node's specific actions.
     *
     * @param node   associated node for menu items.
     * @param action action listener for menu selection.
     */
    public VWTaskContextMenu(VWTaskBaseNode node, ActionListener action) {
        super();

        // extract task-nodes actions
        String[] nodeActions = node.getActions();

        // add actions to this context menu
        JMenuItem menuItem = null;
        if (nodeActions != null) {
            for (int i = 0; i < nodeActions.length; i++) {
                // The "Add Separator" entry is a marker that draws a separator line instead of an
                // item.
                if (VWStringUtils.compare(nodeActions[i], "Add Separator") == 0) {
                    addSeparator();
                }
                else {
                    menuItem = new JMenuItem();
                    menuItem.setText(nodeActions[i]);
                    menuItem.setActionCommand(nodeActions[i]);
                    // The enabled state is read once when the menu is built, so a new menu must be
                    // built to reflect later changes.
                    menuItem.setEnabled(node.isActionEnabled(nodeActions[i]));
                    menuItem.addActionListener(action);
                    add(menuItem);
                }
            }
        }
    }
}
