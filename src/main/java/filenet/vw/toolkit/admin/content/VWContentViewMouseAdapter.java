/*
 * Handles mouse input for the icons in both content panes. A press without a popup trigger moves
 * the content view's focus to the icon's node. A double-click either drills into the node through
 * the listener's displayContent or sends a properties or logon command to the content view's
 * actionPerformed. A popup trigger clicks and selects the icon, focuses its node, and opens a
 * context menu chosen by comparing the icon's action command. releaseResources clears the view and
 * listener references.
 */
package filenet.vw.toolkit.admin.content;

import filenet.vw.toolkit.admin.VWConfigActionCommand;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigContextMenu;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class VWContentViewMouseAdapter extends MouseAdapter {
	private VWConfigContentViewPane m_contentView = null;
	private IVWContentViewMouseListener m_contentViewMouseListener = null;
	/**
	 * This session is given to most context menus; a connected region instead uses the region
	 * node's own session.
	 */
	private VWSessionInfo m_vwSessionInfo = null;

	public VWContentViewMouseAdapter(VWConfigContentViewPane contentPane, IVWContentViewMouseListener contentViewMouseListener, VWSessionInfo sessionInfo) {
		m_contentView = contentPane;
		m_contentViewMouseListener = contentViewMouseListener;
		m_vwSessionInfo = sessionInfo;
	}

	public void mouseClicked(MouseEvent event) {
		Object obj = event.getSource();
		if (obj instanceof VWConfigIcon) {
			VWConfigIcon aIcon = (VWConfigIcon) obj;
			aIcon.getActionCommand();
			VWConfigBaseNode focus = aIcon.m_node;

			// Only a click count of exactly 2 acts. Single and triple clicks do nothing here,
			// apart from the focus change in mousePressed.
			if (event.getClickCount() == 2) {
				int nodeType = focus.getType();
				
				// Type 19 is tested before the general 0x10 check below, even though 19 has that
				// bit. Without this order, an unconnected region would be drilled into instead of
				// triggering a logon.
				if (nodeType == 19) {
					VWConfigRegionNode rNode = (VWConfigRegionNode)focus;
					if (rNode.getSessionInfo() == null)
						m_contentView.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_LOGON));					
					else 
						m_contentViewMouseListener.displayContent(focus);					
				}
				else if (nodeType == 5) { 
					// Types 5, 1 or 2, 3, and 4 each map to a properties command. The command is
					// sent with this adapter as the event source.
					m_contentView.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_COMPONENT_PROPERTIES));
				}
				else if ((nodeType == 1) || (nodeType == 2)) {		
					m_contentView.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_QUEUE_PROPERTIES));
				}
				else if (nodeType == 3) {
					m_contentView.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_ROSTER_PROPERTIES));					
				} 
				else if (nodeType == 4) {					
					m_contentView.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWConfigActionCommand.ACMD_EVENTLOG_PROPERTIES));
				} 
				else if ((nodeType & 0x10) == 0x10) {
					m_contentViewMouseListener.displayContent(focus);
				}
			}		
		}
	}
	
	public void mousePressed(MouseEvent event) {
		// The popup trigger is checked on both press and release because Swing platforms differ on
		// which of the two events carries it.
		if (event.isPopupTrigger()) {
			showPopup(event);
		} 
		else {
			Object obj = event.getSource();
			// The content view's focus moves on press, so it already points at this node when
			// mouseClicked later sends a double-click command.
			VWConfigIcon aIcon = (VWConfigIcon) obj;
			VWConfigBaseNode focus = aIcon.m_node;
			m_contentView.changeFocus(focus);
		}		
	}

	public void mouseReleased(MouseEvent event) {
		if (event.isPopupTrigger()) {
			showPopup(event);
		}
	}

	protected void releaseResources() {
		m_contentView = null;
		m_contentViewMouseListener = null;
	}
	
	private void showPopup(MouseEvent event) {
		Object obj = event.getSource();
		if (obj instanceof VWConfigIcon) {
			VWConfigIcon aIcon = (VWConfigIcon) obj;
			// doClick fires the button's action listeners as if it were clicked. The node is then
			// focused so the menu acts on this icon.
			aIcon.doClick();
			aIcon.setSelected(true);
			VWConfigBaseNode focus = aIcon.m_node;
			m_contentView.changeFocus(focus);
 
			String actionCmd = aIcon.getActionCommand();
			VWConfigContextMenu mi = null;
			// Folder and console root share menu kind 12, work and user queues share 9, and any
			// unmatched command gets 13.
			if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_FOLDER) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 12, m_contentView);
			} 
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_CONSOLE_ROOT) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 12, m_contentView);
			} 
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_SYSTEM) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 1, m_contentView);
				// The focus node is cast to VWConfigVWServiceNode here, and to VWConfigRegionNode
				// in the region branch.
				mi.setSystemMenus((VWConfigVWServiceNode)focus);
			}
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_REGION) == 0) {
				VWConfigRegionNode rNode = (VWConfigRegionNode)aIcon.m_node;
				// An unconnected region gets a menu built with this adapter's session, while a
				// connected one uses the region's own session.
				if (rNode.getSessionInfo() == null) {
					mi = new VWConfigContextMenu(m_vwSessionInfo, 4, m_contentView);
				}	
				else {
					mi = new VWConfigContextMenu(rNode.getSessionInfo(), 2, m_contentView);
					mi.setRegionMenus((VWConfigRegionNode)focus);
				}
			}
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_SERVER) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 3, m_contentView);
			}
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_COMP_QUEUE_FOLDER) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 18, m_contentView);
			} 
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_USER_QUEUE_FOLDER) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 6, m_contentView);
			} 
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_WORK_QUEUE_FOLDER) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 5, m_contentView);
			} 
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_WORK_QUEUE) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 9, m_contentView);
			} 
			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_USER_QUEUE) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 9, m_contentView);
			} 
 			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_COMP_QUEUE) == 0) {
 				mi = new VWConfigContextMenu(m_vwSessionInfo, 19, m_contentView);
 			} 
 			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_ROSTER_FOLDER) == 0) {
 				mi = new VWConfigContextMenu(m_vwSessionInfo, 7, m_contentView);
 			} 
 			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_ROSTER) == 0) {
				mi = new VWConfigContextMenu(m_vwSessionInfo, 10, m_contentView);
 			} 
 			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_EVENTLOG_FOLDER) == 0) {
 				mi = new VWConfigContextMenu(m_vwSessionInfo, 8, m_contentView);
 			} 
 			else if (VWStringUtils.compare(actionCmd, VWConfigActionCommand.ACMD_EVENTLOG) == 0) {
 				mi = new VWConfigContextMenu(m_vwSessionInfo, 11, m_contentView);
 			} 
 			else {
 				mi = new VWConfigContextMenu(m_vwSessionInfo, 13, m_contentView);
 			}
			if (mi != null) {
				// getPoint is relative to the event source, so the menu opens at the click
				// position within the icon.
				Point p = event.getPoint();
				mi.show(aIcon, p.x, p.y);
			}
		}
	}

}
