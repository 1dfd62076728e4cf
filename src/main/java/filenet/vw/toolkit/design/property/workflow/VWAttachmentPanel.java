package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWAttachmentNameTableCellRenderer;
import filenet.vw.toolkit.design.property.tables.VWAttachmentTableModel;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * This class represents the panel that displays the attachment information.
 */
public class VWAttachmentPanel extends VWBasePropPanel implements ActionListener, IVWMouseActionListener
{
private VWPopupMenu m_popupMenu = null;
private javax.swing.JMenuItem m_clearMenuItem = null;

	// ********************************** Class functions **********************************

	/**
	 * Performs an initialization of the panel using the specified work view data.
	 * @param authPropertyData Property data that will be associated with this panel.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		TableColumn tcElement = null;

		// Create field table model.
		m_fieldTableModel = new VWAttachmentTableModel(authPropertyData);
		m_fieldTableModel.addTableModelListener(this);

		// Do base class init.
		super.init(authPropertyData, VWResource.s_attachmentsStr, 51);

		// With inherited properties shown, the offset is 0 and logical column 0 becomes a fixed
		// 20-pixel column. When they are hidden, the offset is 1 and column 0 would map to -1, so
		// it is looked up only in this branch.
		if (m_authPropertyData.getShowInheritedProperties() == true)
		{
			tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(0));
			if (tcElement != null)
			{
				tcElement.setMaxWidth(20);
				tcElement.setMinWidth(20);
			}
		}

		// Setup column cell renders.
		tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(1));
		if (tcElement != null)
		{
			tcElement.setCellRenderer(new VWAttachmentNameTableCellRenderer(authPropertyData));
		}

		tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(3));
		if (tcElement != null)
		{
			tcElement.setCellEditor(new VWFieldsCellEditor(authPropertyData.getMainContainer(), false));
			tcElement.setCellRenderer(new VWFieldsCellRenderer());
		}

		tcElement = m_fieldTable.getColumnModel().getColumn(m_fieldTableModel.getActualColumnIndex(4));
		if (tcElement != null)
		{
			tcElement.setCellRenderer(new VWFieldsCellRenderer());
		}

		m_fieldTable.addMouseListener(new VWMouseAdapter(this));
	}

	/**
	 * Handles the clear item of the popup menu.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if (source.equals(m_clearMenuItem) == true)
		{
			int nRow = m_fieldTable.getSelectedRow();
			if (nRow != -1)
			{
				// Clear stores null in the column 3 cell of the selected row; -1 means nothing is
				// selected.
				m_fieldTableModel.setValueAt(null, nRow, m_fieldTableModel.getActualColumnIndex(3));
			}
		}
	}

	/**
	 * Called on a double click; nothing is done here.
	 * @param event This is the mouse event.
	 */
	public void doubleClickedItem(MouseEvent event)
	{
	}

	/**
	 * Called when mouse popup occurs; shows the clear menu on the source column.
	 * @param event This is the mouse event.
	 */
	public void createPopup(MouseEvent event)
	{
		Point point = null;
		int nRow = -1, nCol = -1;

		point = event.getPoint();
		nRow = m_fieldTable.rowAtPoint(point);
		nCol = m_fieldTable.columnAtPoint(point);

		// The popup appears only over a row and over column 3, the column that Clear empties.
		if (nRow != -1)
		{
			if (nCol == m_fieldTableModel.getActualColumnIndex(3))
			{
				// The menu and its item are built once on first use and reused afterwards.
				if (m_popupMenu == null)
				{
					m_popupMenu = new VWPopupMenu();
					if (m_popupMenu != null)
					{
						m_clearMenuItem = new JMenuItem(VWResource.s_clearStr);
						if (m_clearMenuItem != null)
						{
							m_clearMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
							m_clearMenuItem.addActionListener(this);
							m_popupMenu.add(m_clearMenuItem);
						}
					}
				}

				// The row under the pointer is selected first, because Clear acts on the selected
				// row.
				m_fieldTable.getSelectionModel().setSelectionInterval(nRow, nRow);
				m_popupMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}
}
