/*
 * Shows a step element's attachments in a table, with custom renderers for Boolean, VWParameter
 * and VWIDMItem cells and an expand-button editor for Boolean cells. Double-clicks and context
 * clicks reach doubleClickedItem and createPopup through VWMouseAdapter. init must run before any
 * row action because it builds the table model they use; setToolBar must be called before a popup
 * is requested, and setParentFrame supplies the owner frame for the browse dialogs. The add,
 * delete, assign, unassign and sync actions each act on the table's selected row through the
 * model, and log exceptions instead of rethrowing them.
 */
package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.core.VWStepBaseListPanel;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWAttachmentSelectionHelper;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.table.VWExpandButtonEditor;
import filenet.vw.toolkit.utils.table.VWExpandButtonRenderer;
import filenet.vw.toolkit.utils.table.VWParameterRenderer;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class VWAttachmentListPanel extends VWStepBaseListPanel implements IVWMouseActionListener
{
	private VWAttachmentTableModel m_vwAttachmentTableModel = null;
	private VWAttachmentToolBar m_attachmentToolBar = null;
	private Frame m_parentFrame = null;
	private VWSessionInfo m_sessionInfo = null;
	
	public VWAttachmentListPanel()
	{
		super();
		
		try
		{
			// One session object, created with null arguments, is passed to every table model
			// built in init and returned by getSessionInfo.
			m_sessionInfo = new VWSessionInfo(null,null);

			// Each class is looked up by name on first use and cached in a static field for later
			// uses; a missing class raises NoClassDefFoundError, an Error that the catch of
			// Exception below does not handle.
			m_table.setDefaultRenderer((booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, new VWExpandButtonRenderer());
			m_table.setDefaultEditor((booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, new VWExpandButtonEditor(new JButton()));
			m_table.setDefaultRenderer((vwParameterClass == null) ? (vwParameterClass = classForName("filenet.vw.api.VWParameter")) : vwParameterClass, new VWParameterRenderer());
			m_table.setDefaultRenderer((vwIdmItemClass == null) ? (vwIdmItemClass = classForName("filenet.vw.toolkit.runtime.step.core.attachments.VWIDMItem")) : vwIdmItemClass, new VWIDMItemRenderer());
			m_table.addMouseListener(new VWMouseAdapter(this));
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	public void init(VWStepElement stepElement)
	{
		super.init(stepElement);
		
		// Each call replaces the previous model, so rows always reflect the step element passed
		// most recently.
		m_vwAttachmentTableModel = new VWAttachmentTableModel(stepElement,m_sessionInfo);
		m_table.setModel(m_vwAttachmentTableModel);

		// Keep the first column (the one with the expand button) at a minimum
		// width by fixing its min and max to the same size.
		TableColumnModel colModel = m_table.getColumnModel();
		// This runs after setModel so that the fixed 15-pixel width applies to the columns of the
		// new model.
		TableColumn dynColumn = colModel.getColumn(0);
		dynColumn.setMinWidth(15);
		dynColumn.setMaxWidth(15);
	}

	public void setParentFrame(Frame parentFrame)
	{
		m_parentFrame = parentFrame;
	}

    public void doubleClickedItem(MouseEvent e)
    {
        try
        {
            if(m_table == null)
                return;
                
            Point pt = e.getPoint();
            int nRowIndex = m_table.rowAtPoint(pt);
            int nColumnIndex = m_table.columnAtPoint(pt);
            
            // rowAtPoint and columnAtPoint return -1 when the point is outside every row or
            // column, for example in the empty area below the last row.
            if ((nRowIndex == -1) || (nColumnIndex == -1))
            	return;
            
            if (m_vwAttachmentTableModel != null)
				m_vwAttachmentTableModel.openItem(nRowIndex);
        }
        catch(Exception eventException)
        {
        	VWDebug.logException(eventException);
        }
    }

	public void createPopup(MouseEvent e)
	{
    	try
    	{
			int nContextMenuRow = m_table.rowAtPoint(new Point(e.getX(), e.getY()));
			if (nContextMenuRow != -1)
			{
		    	// The clicked row is selected first because the toolbar's menu actions work on the
		    	// table's selected row, not on the click position.
		    	m_table.setRowSelectionInterval(nContextMenuRow, nContextMenuRow);
		    	JPopupMenu popupMenu = m_attachmentToolBar.getContextMenu();
		    	if (popupMenu != null)
		    		popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
    	catch(Exception eventException)
    	{
    		VWDebug.logException(eventException);
    	}
	}
	
	protected void setToolBar(VWAttachmentToolBar attachmentToolBar)
	{
		m_attachmentToolBar = attachmentToolBar;
	}
	
	protected void addAttachment(VWIDMItem idmItem)
	{
		VWAttachment newAttachment = null;
	
		try
		{
			if((idmItem == null) || (m_table == null))
				return;
				
			int nSelectedRow = m_table.getSelectedRow();
			if(nSelectedRow == -1)
				return;
				
			// Only array items can take an extra attachment; for any other item this returns
			// without opening a dialog.
			if(idmItem.isArray() == false)
				return;
				
		    newAttachment = VWAttachmentSelectionHelper.browseForAttachment(null,VWResource.s_addAttachmentToArray,m_parentFrame);
			if(newAttachment != null)
			{
				String attachmentName = null;
				
				// URL attachments use their id as the name; any other type uses its attachment
				// name, and a null or empty name shows an error dialog and adds nothing.
				if(newAttachment.getType() == VWAttachmentType.ATTACHMENT_TYPE_URL) // URL attachments are named by their id
					attachmentName = newAttachment.getId();
				else attachmentName = newAttachment.getAttachmentName();

				if((attachmentName != null) && (attachmentName.length() > 0))
				{
					m_vwAttachmentTableModel.addAttachment(nSelectedRow,newAttachment);
					m_table.setRowSelectionInterval(nSelectedRow,nSelectedRow);
				}
				else JOptionPane.showMessageDialog(null,VWResource.s_emptyAttachmentName,VWResource.s_unableToAddAttachment,JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	protected void deleteItem(VWIDMItem idmItem)
	{
		try
		{
			if((idmItem == null) || (m_table == null))
				return;
				
			int nSelectedRow = m_table.getSelectedRow();
			if(nSelectedRow == -1)
				return;
				
			if(idmItem.isArray() == false)
				return;
				
			m_vwAttachmentTableModel.deleteAttachment(nSelectedRow,idmItem.getAttachment());
			
			// If the deleted row was the last one, selection moves up by one: with 5 rows and row
			// 4 selected, the table drops to 4 rows, 4 > 3, so row 3 is selected.
			if(nSelectedRow > (m_table.getRowCount() - 1))
				m_table.setRowSelectionInterval(nSelectedRow - 1,nSelectedRow - 1);
			else m_table.setRowSelectionInterval(nSelectedRow,nSelectedRow);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	protected void assignDocument(VWIDMItem idmItem)
	{
		VWAttachment newAttachment = null;
		
		try
		{
			if((idmItem == null) || (m_table == null))
				return;
				
			int nSelectedRow = m_table.getSelectedRow();
			if(nSelectedRow == -1)
				return;
					
			newAttachment = VWAttachmentSelectionHelper.browseForAttachment(null,VWResource.s_browse,m_parentFrame);
			if(newAttachment != null)
			{
				// The description of the attachment being replaced carries over to the newly
				// chosen one.
				VWAttachment oldAttachment = idmItem.getAttachment();
				if(oldAttachment != null)
					newAttachment.setAttachmentDescription(oldAttachment.getAttachmentDescription());
					
				m_vwAttachmentTableModel.updateAttachment(nSelectedRow,newAttachment);
			}
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	protected void unassignDocument(VWIDMItem idmItem)
	{
		try
		{
			if((idmItem == null) || (m_table == null))
				return;
				
			int nSelectedRow = m_table.getSelectedRow();
			if(nSelectedRow == -1)
				return;
				
			// Unassigning writes a new, empty VWAttachment into the row instead of removing the
			// row.
			m_vwAttachmentTableModel.updateAttachment(nSelectedRow,new VWAttachment());
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	protected void syncItemName(VWIDMItem idmItem)
	{
		try
		{
			if((idmItem == null) || (m_table == null) || (m_vwAttachmentTableModel == null))
				return;
				
			int nSelectedRow = m_table.getSelectedRow();
			if(nSelectedRow == -1)
				return;
				
			VWAttachmentHelper vwAttachmentHelper = idmItem.getAttachmentHelper();
			// The model is written back only when the helper reports a renamed item, so unchanged
			// rows are left alone.
			if((vwAttachmentHelper != null) && vwAttachmentHelper.hasNameChanged())
				m_vwAttachmentTableModel.updateAttachment(nSelectedRow,idmItem.getAttachment());
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	protected void refreshSelectedItemState()
	{
        int nSelectedRow = m_table.getSelectedRow();
		if(nSelectedRow == -1)
			return;

		// Tells the table to redraw only the selected row, without changing the model's data.
		m_vwAttachmentTableModel.fireTableRowsUpdated(nSelectedRow,nSelectedRow);
	}
	
	protected VWIDMItem getSelectedItem()
	{
		VWIDMItem selectedItem = null;
		
        int nSelectedRow = m_table.getSelectedRow();
		if(nSelectedRow == -1)
			return selectedItem;
			
		// Non-editable rows yield null, so callers get an item only for rows they are allowed to
		// change.
		if(m_vwAttachmentTableModel.isRowEditable(nSelectedRow) == true)
			selectedItem = (VWIDMItem)m_vwAttachmentTableModel.getValueAt(nSelectedRow,2); // column 2 is the attachment
			
		return selectedItem;
	}

	protected VWSessionInfo getSessionInfo()
	{
		return m_sessionInfo;
	}
	
	static Class booleanClass;
	static Class vwParameterClass;
	static Class vwIdmItemClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, which lets
	 * the lookups run inside field-caching expressions.
	 */
	static private Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
