/*
 * Lays out one step palette's items as a grid of equal cells inside a scroll viewport and tracks
 * which item is selected. displayContents makes one label per step node, measures the largest
 * preferred size, sorts the labels and picks the column and row counts from the viewport size. It
 * then fills the grid and sets the panel's preferred size. The panel listens to mouse events on
 * itself and on every item, and it stores the current selection in the owning VWStepPalettePanel.
 * The first paint runs the layout again, once the panel sits in its viewport.
 */
package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepPaletteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;

class VWIconViewPanel extends JPanel implements MouseListener {
	private VWStepPalettePanel m_vwStepPalettePanel = null;

	private VWStepPaletteWrapper m_vwStepPaletteWrapper = null;

	/**
	 * Cleared by the first paint so that the extra layout pass runs only once.
	 */
	private boolean m_bFirstTime = true;

	/**
	 * constructor
	 * 
	 * @param vwStepPalettePanel
	 */
	public VWIconViewPanel(VWStepPalettePanel vwStepPalettePanel) {
		m_vwStepPalettePanel = vwStepPalettePanel;
		this.setBackground(Color.white);
		this.addMouseListener(this);
	}

	public void displayContents(VWStepPaletteWrapper vwStepPaletteWrapper) {
		Dimension vSize;
		int nColumnCount;
		int nRowCount;
		int nLargestWidth;
		int nLargestHeight;
		Dimension dim;
		Container parent;

		try {
			// Removes the old item labels before new ones are built, so a repeated call never adds
			// the items twice.
			this.removeAll();

			m_vwStepPaletteWrapper = vwStepPaletteWrapper;

			VWStepPaletteDefinition vwStepPaletteDefinition = vwStepPaletteWrapper.getStepPaletteDefinition();

			if (vwStepPaletteDefinition != null) {
				VWMapNode[] vwMapNodes = vwStepPaletteDefinition.getSteps();

				if (vwMapNodes != null && vwMapNodes.length > 0) {
					// go through all of the items to find the largest width &
					// height
					nLargestWidth = 0;
					nLargestHeight = 0;

					VWStepPaletteItemUI[] spItems = new VWStepPaletteItemUI[vwMapNodes.length];

					for (int nIndex = 0; nIndex < vwMapNodes.length; nIndex++) {
						spItems[nIndex] = makeItem(vwMapNodes[nIndex]);

						dim = spItems[nIndex].getPreferredSize();
						if (dim.width > nLargestWidth) {
							nLargestWidth = dim.width;
						}

						if (dim.height > nLargestHeight) {
							nLargestHeight = dim.height;
						}
					}

					// The sort orders the items through IVWSortItem, so the grid is filled in
					// sorted order rather than in the order the definition returned the steps.
					if (spItems.length > 0) {
						VWQubbleSort qSort = new VWQubbleSort();
						qSort.sort(spItems);
					}

					// get the actual size of the viewport
					vSize = null;
					parent = this.getParent();
					if (parent != null && parent instanceof JViewport) {
						vSize = ((JViewport) parent).getSize();
					}

					// setupdefault values
					nRowCount = 0;
					// Four columns is the fallback when the panel is not inside a viewport or the
					// viewport has no width yet. Example: a 500x300 viewport with a largest item
					// of 120x40 gives 500/120 = 4 columns.
					nColumnCount = 4;

					// determine the appropriate number of columns if the
					// viewport width could be determined
					if (vSize != null && vSize.width > 0) {
						nColumnCount = Math.max(1, vSize.width / nLargestWidth);
					}

					// determine the appropriate number of rows
					nRowCount = spItems.length / nColumnCount;
					if ((spItems.length % nColumnCount) > 0) {
						nRowCount++;
					}

					// determine the correct number of rows if the viewport
					// height could be determined
					if (vSize != null && vSize.height > 0 && (vSize.height / nLargestHeight) > nRowCount) {
						nRowCount = vSize.height / nLargestHeight;
					}

					this.setLayout(new GridBagLayout());

					GridBagConstraints gbCons = new GridBagConstraints();
					gbCons.anchor = GridBagConstraints.NORTHWEST;
					gbCons.gridx = 0;
					gbCons.gridy = 0;
					gbCons.gridwidth = 1;
					gbCons.gridheight = 1;
					// Every cell has the same weight and fills its space, so the extra room is
					// shared evenly and the columns stay equal in width.
					gbCons.fill = GridBagConstraints.BOTH;
					gbCons.weightx = 1.0;
					gbCons.weighty = 1.0;
					gbCons.insets = new Insets(0, 6, 6, 6);

					// add the items
					int nIndex;
					for (nIndex = 0; nIndex < spItems.length; nIndex++) {
						this.add(spItems[nIndex], gbCons);
						gbCons.gridx++;
						if (gbCons.gridx == nColumnCount) {
							gbCons.gridx = 0;
							gbCons.gridy++;
						}
					}

					// make sure we have an even amount of cells (fill in the
					// gaps)
					for (; nIndex < (nRowCount * nColumnCount); nIndex++) {
						this.add(new JLabel(), gbCons);
						gbCons.gridx++;
						if (gbCons.gridx == nColumnCount) {
							gbCons.gridx = 0;
							gbCons.gridy++;
						}
					}

					// Each cell adds 6 to the width for the insets. In the example, 4 * 126 = 504,
					// which is greater than 500, so the panel is wider than the viewport and can
					// scroll.
					int nPreferredWidth = nColumnCount * (nLargestWidth + 6);
					if (vSize != null && vSize.width > 0 && vSize.width > nPreferredWidth) {
						nPreferredWidth = vSize.width;
					}

					// In the example, 7 * (40 + 3) = 301. The viewport height of 300 does not
					// replace it because it is not larger.
					int nPreferredHeight = nRowCount * (nLargestHeight + 3);
					if (vSize != null && vSize.height > 0 && vSize.height > nPreferredHeight) {
						nPreferredHeight = vSize.height;
					}

					vSize = new Dimension(nPreferredWidth, nPreferredHeight);

					this.setPreferredSize(vSize);
					this.setBounds(new Rectangle(vSize));
				}
			}

			// The old item objects were removed above, so a stored selection would point at a
			// label that is no longer shown.
			m_vwStepPalettePanel.setSelectedUIItem(null);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		} finally {
			// These calls run even after a logged exception, so a failed rebuild still repaints
			// the emptied panel.
			this.revalidate();
			this.repaint();
		}
	}

	public void paint(Graphics g) {
		super.paint(g);

		// By the first paint the panel has been added to its viewport and sized, so a new layout
		// pass can base the columns on the real width. This pass uses the wrapper stored by the
		// earlier displayContents call.
		if (m_bFirstTime) {
			m_bFirstTime = false;

			displayContents(m_vwStepPaletteWrapper);
		}
	}

	public void mouseClicked(MouseEvent e) {
		// since mouseClicked is called after mouseRelease, we can't effectively
		// do anything
		// based on a mouseClicked event. see mousePressed instead.
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Selection is handled on press because the click event arrives only after release. A press on
	 * the bare panel clears the selection, and a press on an item selects it, since each item also
	 * reports to this listener.
	 */
	public void mousePressed(MouseEvent e) {
		if (m_vwStepPalettePanel != null) {
			// deselect the previously selected
			VWStepPaletteItemUI selectedUIItem = m_vwStepPalettePanel.getSelectedUIItem();
			if (selectedUIItem != null) {
				selectedUIItem.setSelected(false);
			}

			// select the new item
			Object sourceObj = e.getSource();
			if (sourceObj instanceof VWIconViewPanel) {
				m_vwStepPalettePanel.setSelectedUIItem(null);
			} else if (sourceObj instanceof VWStepPaletteItemUI) {
				selectedUIItem = (VWStepPaletteItemUI) sourceObj;

				selectedUIItem.setSelected(true);

				m_vwStepPalettePanel.setSelectedUIItem(selectedUIItem);
			}
		}

		// The popup trigger is checked on both press and release because platforms differ on which
		// of the two events carries it.
		if (e.isPopupTrigger()) {
			displayPopup(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			displayPopup(e);
		}
	}

	private void displayPopup(MouseEvent e) {
		VWPopupMenu popupMenu = m_vwStepPalettePanel.getStepContextMenu();
		if (popupMenu != null) {
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	private VWStepPaletteItemUI makeItem(VWMapNode vwMapNode) {
		VWStepPaletteItemUI uiItem = null;

		// Registering this panel as the item's mouse listener is what lets mousePressed receive an
		// item as the event source.
		uiItem = new VWStepPaletteItemUI(vwMapNode, m_vwStepPalettePanel.getSessionInfo());
		uiItem.addMouseListener(this);

		return uiItem;
	}
}
