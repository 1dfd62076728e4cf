package filenet.vw.toolkit.utils.event;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * Class defining toolbar mouse adapter.
 */

public class VWToolbarMouseAdapter extends MouseAdapter
        implements
            ActionListener,
            IVWToolbarActionListener
{
    /**
     * Bit flags passed as nFlags; they may be combined, and ALL equals 0x7.
     */
    public static final int       MAIN_TOOLBAR       = 0x1;

    public static final int       MAP_TOOLBAR        = 0x2;

    public static final int       STATUS_BAR         = 0x4;

    public static final int       ALL                = (MAIN_TOOLBAR
                                                             | MAP_TOOLBAR | STATUS_BAR);

    /**
     * Object that contains the popup menu.
     */
    private Component             m_container        = null;

    /**
     * Object that implements the notification of toolbar actions.
     */
    private VWToolbarActionNotifier m_toolbarActionNotifier = null;

    /**
     * Object to implement popup actions.
     */
    private JPopupMenu            m_popupMenu        = null;

    /**
     * Menu items for which listener should be added and enabled/disabled.
     */
    private JCheckBoxMenuItem     m_mainToolbarMenuItem  = null;

    private JCheckBoxMenuItem     m_mapToolbarMenuItem   = null;

    private JCheckBoxMenuItem     m_statusBarMenuItem    = null;

    /**
     * VWToolbarMouseAdapter constructor. Creates the popup menu with the
     * items selected by the given flags.
     */
    public VWToolbarMouseAdapter(Component container, int nFlags,
            VWToolbarActionNotifier toolbarActionNotifier)
    {
        VWDebug.nullCheck(container);
        m_container = container;
        VWDebug.nullCheck(toolbarActionNotifier);
        m_toolbarActionNotifier = toolbarActionNotifier;

        // Always null at this point in a new instance, so the menu is built exactly once.
        if (m_popupMenu == null) {
            m_popupMenu = new JPopupMenu();
            // Only the flagged bars get a menu item; the others stay null and are skipped later.
            if ((nFlags & MAIN_TOOLBAR) != 0) {
                m_mainToolbarMenuItem = new JCheckBoxMenuItem(
                        VWResource.s_mainToolbarStr);
                // Every bar starts out shown, so its item starts checked.
                m_mainToolbarMenuItem.setSelected(true);
                m_mainToolbarMenuItem.addActionListener(this);
                m_popupMenu.add(m_mainToolbarMenuItem);
            }
            if ((nFlags & MAP_TOOLBAR) != 0) {
                m_mapToolbarMenuItem = new JCheckBoxMenuItem(
                        VWResource.s_submapToolbarStr);
                m_mapToolbarMenuItem.setSelected(true);
                m_mapToolbarMenuItem.addActionListener(this);
                m_popupMenu.add(m_mapToolbarMenuItem);
            }
            if ((nFlags & STATUS_BAR) != 0) {
                m_statusBarMenuItem = new JCheckBoxMenuItem(
                        VWResource.s_statusBarStr);
                m_statusBarMenuItem.setSelected(true);
                m_statusBarMenuItem.addActionListener(this);
                m_popupMenu.add(m_statusBarMenuItem);
            }
        }

        // Registered so that show and hide actions from elsewhere keep the check marks in step.
        m_toolbarActionNotifier.addToolbarActionListener(this);
    }

    /**
     * Removes all the references of the tool bar mouse adapter.
     */
    public void removeReferences()
    {
        // Unregisters from the notifier, so this must be called once only: the notifier field is
        // null afterwards.
        m_container = null;
        if (m_popupMenu != null) {
            m_popupMenu.removeAll();
            m_popupMenu = null;
        }
        if (m_mainToolbarMenuItem != null) {
            m_mainToolbarMenuItem.removeActionListener(this);
            m_mainToolbarMenuItem = null;
        }
        if (m_mapToolbarMenuItem != null) {
            m_mapToolbarMenuItem.removeActionListener(this);
            m_mapToolbarMenuItem = null;
        }
        if (m_statusBarMenuItem != null) {
            m_statusBarMenuItem.removeActionListener(this);
            m_statusBarMenuItem = null;
        }
        m_toolbarActionNotifier.removeToolbarActionListener(this);
        m_toolbarActionNotifier = null;
    }

    /**
     * A mouse press has happened.
     * 
     * @param event
     *            the mouse pressed event.
     */
    public void mousePressed(MouseEvent event)
    {
        // on windows the popup trigger is only set on the mouse down event
        if (event.isPopupTrigger()) {
            showPopupMenu(event.getPoint());
        }
    }

    /**
     * A mouse release has happened.
     * 
     * @param event
     *            the mouse released event.
     */
    public void mouseReleased(MouseEvent event)
    {
        // on unix based systems the popup trigger is only set on the mouse up
        // event
        if (event.isPopupTrigger()) {
            showPopupMenu(event.getPoint());
        }
    }

    /**
     * Menu item has been selected. Perform appropriate operation.
     * 
     * @param event
     *            An object of the ActionEvent class.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object src = event.getSource();
        if (src == m_mainToolbarMenuItem) {
            // isSelected already holds the new state after the click, so it is passed on as bShow.
            performMainToolbarAction(m_mainToolbarMenuItem.isSelected(), true);
        } else if (src == m_mapToolbarMenuItem) {
            performMapToolbarAction(m_mapToolbarMenuItem.isSelected(), true);
        } else if (src == m_statusBarMenuItem) {
            performStatusBarAction(m_statusBarMenuItem.isSelected(), true);
        }
    }

    /**
     * Invoked when a registered toolbar action is performed.
     * 
     * @param event
     *            An object of the VWToolbarActionEvent class.
     */
    public void toolbarActionPerformed(VWToolbarActionEvent event)
    {
        switch (event.getID()) {

            case VWToolbarActionEvent.SHOW_MAIN_TOOLBAR :
                // bNotify is false here because the event came from the notifier, and notifying
                // again would repeat it.
                performMainToolbarAction(true, false);
                break;

            case VWToolbarActionEvent.HIDE_MAIN_TOOLBAR :
                performMainToolbarAction(false, false);
                break;

            case VWToolbarActionEvent.SHOW_MAP_TOOLBAR :
                performMapToolbarAction(true, false);
                break;

            case VWToolbarActionEvent.HIDE_MAP_TOOLBAR :
                performMapToolbarAction(false, false);
                break;

            case VWToolbarActionEvent.SHOW_STATUS_BAR :
                performStatusBarAction(true, false);
                break;

            case VWToolbarActionEvent.HIDE_STATUS_BAR :
                performStatusBarAction(false, false);
                break;

            default :
                break;
        }
    }

    /**
     * Method to show the popup menu at the given point.
     * 
     * @param point
     *            Point to show popup menu at.
     */
    protected void showPopupMenu(Point point)
    {
        if (m_container != null && m_popupMenu != null) {
            m_popupMenu.show(m_container, point.x, point.y);
        }
    }

    /**
     * Show or hide main toolbar. If flag is true, show toolbar. Otherwise hide
     * toolbar.
     * 
     * @param bShow
     *            boolean flag.
     * @param bNotify
     *            boolean to indicate whether to notify action listeners.
     */
    private void performMainToolbarAction(boolean bShow, boolean bNotify)
    {
        // A bar left out of nFlags has no item, but the notification below is still sent.
        if (m_mainToolbarMenuItem != null) {
            m_mainToolbarMenuItem.setSelected(bShow);
        }
        // Set only for menu clicks, so that echoes from the notifier do not loop back.
        if (bNotify) {
            m_toolbarActionNotifier.notifyToolbarAction(this,
                    (bShow)
                            ? VWToolbarActionEvent.SHOW_MAIN_TOOLBAR
                            : VWToolbarActionEvent.HIDE_MAIN_TOOLBAR);
        }
    }

    /**
     * Show or hide sub-map toolbar. If flag is true, show toolbar. Otherwise
     * hide toolbar.
     * 
     * @param bShow
     *            boolean flag.
     * @param bNotify
     *            boolean to indicate whether to notify action listeners.
     */
    private void performMapToolbarAction(boolean bShow, boolean bNotify)
    {
        if (m_mapToolbarMenuItem != null) {
            m_mapToolbarMenuItem.setSelected(bShow);
        }
        if (bNotify) {
            m_toolbarActionNotifier.notifyToolbarAction(this,
                    (bShow)
                            ? VWToolbarActionEvent.SHOW_MAP_TOOLBAR
                            : VWToolbarActionEvent.HIDE_MAP_TOOLBAR);
        }
    }

    /**
     * Show or hide status bar. If flag is true, show bar. Otherwise hide bar.
     * 
     * @param bShow
     *            boolean flag.
     * @param bNotify
     *            boolean to indicate whether to notify action listeners.
     */
    private void performStatusBarAction(boolean bShow, boolean bNotify)
    {
        if (m_statusBarMenuItem != null) {
            m_statusBarMenuItem.setSelected(bShow);
        }
        if (bNotify) {
            m_toolbarActionNotifier.notifyToolbarAction(this,
                    (bShow)
                            ? VWToolbarActionEvent.SHOW_STATUS_BAR
                            : VWToolbarActionEvent.HIDE_STATUS_BAR);
        }
    }
}
