package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;

import java.util.Vector;

/**
 * Object for a row item in the attachments table.
 */
class VWAttachmentTableRowItem
{
/**
 * One VWIDMItem per attachment, in array order.
 */
private Vector m_rowData = null;

/**
 * Starts expanded, but the flag is reported only while the item has more than one attachment.
 */
private boolean m_bExpanded = true;

/**
 * Combined item shown for every row while collapsed. It exists only while the item is expandable.
 */
private VWIDMItem m_unexpandedItem = null;

private VWParameter m_vwParameter = null;

/**
 * Constructor for row item object.
 * 
 * @param vwParameter
 *            The vwParameter object that contains the attachment element, which displays
 *            the name in the table.
 */
public VWAttachmentTableRowItem(VWParameter vwParameter)
{
	initData(vwParameter);
}

/**
 * Get VWIDMItem at specified index.
 * 
 * @param nIndex
 *            The index to get the item for.
 * @return VWIDMItem Object.
 */
public VWIDMItem getItemAt(int nIndex)
{
	VWIDMItem rowItem = null;

	// Check for null object or out-of-bounds index.

	if ((m_rowData == null) || (nIndex < 0) || (nIndex > m_rowData.size()))
	{
		return null;
	}

	if (nIndex < m_rowData.size())
	{
		// While collapsed, any valid index returns the combined item instead of an individual
		// attachment.
		if (isExpandable() && !isExpanded() && (m_unexpandedItem != null))
		{
			return m_unexpandedItem;
		}
		else
		{
			rowItem = (VWIDMItem) m_rowData.elementAt(nIndex);
		}
	}

	return rowItem;
}

public VWParameter getParameter()
{
	return m_vwParameter;
}

/**
 * Gets number of rows represented by the row item. The row item may have
 * multiple attachments that with which it is associated.
 */
public int getRowCount()
{
	if (m_rowData != null)
		return m_rowData.size();
	else
		return 0;
}

/**
 * Is row expandable?
 */
public boolean isExpandable()
{
	// Does row have more than one attachment?

	if ((m_rowData != null) && (getRowCount() > 1))
		return true;

	return false;
}

/**
 * Is row expanded.
 */
public boolean isExpanded()
{
	if (isExpandable())
		return m_bExpanded;
	else
		return false;
}

/**
 * Sets row expanded state.
 * 
 * @param bExpanded
 *            New expanded state.
 */
public void setExpanded(boolean bExpanded)
{
	if (isExpandable())
		m_bExpanded = bExpanded;
	else
		m_bExpanded = false;
}

/**
 * Adds an attachment.
 * 
 * @param newAttachment
 *            The new attachment.
 * @param stepElement
 * 			  The step which has the attachment parameters.
 */
public void addAttachment(VWAttachment newAttachment, VWStepElement stepElement)
{
	try
	{
		if (m_vwParameter == null || stepElement == null)
		{
			// Should not happen.
			return;
		}

		if (!m_vwParameter.isArray())
		{
			// Should not happen. This method should be available for array parameters only.
			return;
		}
		
		if (newAttachment == null )
		{
			// A null attachment becomes a blank placeholder row.
			newAttachment = new VWAttachment();
		}

		// The new item's array index is the size before adding, which is its position.
		VWIDMItem idmItem = new VWIDMItem(this, newAttachment, m_rowData.size());
				
		if (idmItem != null)
		{
			m_rowData.addElement(idmItem);
						
			// The new item is already in m_rowData when its checkout status is refreshed.
			VWAttachmentHelper vwAttachmentHelper = idmItem.getAttachmentHelper();
			if (vwAttachmentHelper != null) 
			{
				vwAttachmentHelper.updateCheckoutStatus();
			}
			
			VWAttachment[] attachmentArray = new VWAttachment[m_rowData.size()];
			
			// Convert row data to an attachment array.
			for (int i = 0; i < m_rowData.size(); i++)
			{
				idmItem = (VWIDMItem) m_rowData.elementAt(i);
				
				if (idmItem != null)
				{
					attachmentArray[i] = idmItem.getAttachment();
				}
			}
			
			// The whole array is rewritten, then read back from the step element so the parameter
			// holds the value the step element reports.
			stepElement.setParameterValue(m_vwParameter.getName(), attachmentArray, false);
			m_vwParameter.setValue((VWAttachment[]) stepElement.getParameterValue(m_vwParameter.getName()));
			
			updateAttachmentNames();
		}
	}
	catch (Exception ex)
	{
		VWDebug.logException(ex);
	}
}

/**
 * Deletes an attachment.
 * 
 * @param nArrayIndex
 *            Index of attachment in array.
 * @param stepElement
 *            The step which has the attachment parameters.
 * @return true if attachment was deleted.
 */
public boolean deleteAttachment(int nArrayIndex, VWStepElement stepElement)
{
	try
	{
		if (m_vwParameter == null || stepElement == null)
		{
			// Should not happen.
			return false;
		}

		// An array holding only the blank placeholder cannot be deleted from.
		if (!m_vwParameter.isArray() || isAttachmentArrayEmpty())
		{
			// Should only have one empty attachment element.
			return false;
		}

		// Check for null object or out-of-bounds index.
		
		if ((nArrayIndex < 0) || (nArrayIndex > m_rowData.size()))
		{
			return false;
		}
		
		m_rowData.removeElementAt(nArrayIndex);
		
		// Update the array index of the remaining elements.
		
		for (int i = 0; i < m_rowData.size(); i++)
		{
			VWIDMItem idmItem = (VWIDMItem) m_rowData.elementAt(i);

			if (idmItem != null)
			{
				idmItem.setArrayIndex(i);
			}
		}
		
		// Deleting the last attachment leaves one blank placeholder, as initData does for a null
		// array.
		if (m_rowData.isEmpty())
		{
			m_rowData.addElement(new VWIDMItem(this, new VWAttachment(), 0));
		}
		
		VWAttachment[] attachmentArray = new VWAttachment[m_rowData.size()];
		
		// Convert row data to an attachment array.
		for (int i = 0; i < m_rowData.size(); i++)
		{
			VWIDMItem idmItem = (VWIDMItem) m_rowData.elementAt(i);

			if (idmItem != null)
			{
				attachmentArray[i] = idmItem.getAttachment();
			}
		}

		stepElement.setParameterValue(m_vwParameter.getName(), attachmentArray, false);
		m_vwParameter.setValue((VWAttachment[]) stepElement.getParameterValue(m_vwParameter.getName()));
		
		updateAttachmentNames();
		
		return true;
	}
	catch (Exception ex)
	{
		VWDebug.logException(ex);
		
		return false;
	}
}

/**
 * Updates an attachment.
 * 
 * @param nArrayIndex
 *            Index of attachment in array.
 * @param newAttachment
 *            The updated attachment.
 * @param stepElement
 *            The step which has the attachment parameters.
 */
public void updateAttachment(int nArrayIndex, VWAttachment newAttachment, VWStepElement stepElement)
{
	try
	{
		if (m_vwParameter == null || stepElement == null)
		{
			// Should not happen.
			return;
		}

		// Check for null object or out-of-bounds index.
		
		if ((nArrayIndex < 0) || (nArrayIndex > m_rowData.size()))
		{
			return;
		}
		
		if (newAttachment == null)
		{
			newAttachment = new VWAttachment();
		}

		VWIDMItem idmItem = (VWIDMItem) m_rowData.elementAt(nArrayIndex);
		
		if (idmItem != null)
		{
			idmItem.setAttachment(newAttachment);
			
			// Array parameters are rewritten whole. Scalar parameters take the single attachment
			// directly.
			if (m_vwParameter.isArray())
			{
				VWAttachment[] attachmentArray = new VWAttachment[m_rowData.size()];
				
				// Convert row data to an attachment array.
				for (int i = 0; i < m_rowData.size(); i++)
				{
					idmItem = (VWIDMItem) m_rowData.elementAt(i);
					
					if (idmItem != null)
					{
						attachmentArray[i] = idmItem.getAttachment();
					}
				}
				
				stepElement.setParameterValue(m_vwParameter.getName(), attachmentArray, false);
				m_vwParameter.setValue((VWAttachment[]) stepElement.getParameterValue(m_vwParameter.getName()));
			}
			else
			{
				stepElement.setParameterValue(m_vwParameter.getName(), newAttachment, true);
				m_vwParameter.setValue((VWAttachment) stepElement.getParameterValue(m_vwParameter.getName()));
			}
			
			updateAttachmentNames();
		}
	}
	catch (Exception ex)
	{
		VWDebug.logException(ex);
	}
}

/**
 * Is attachment array empty?
 */
public boolean isAttachmentArrayEmpty()
{
	// True for a null or unreadable value, or a single element missing its identifying field: the
	// id for ATTACHMENT_TYPE_URL, the name otherwise. Always false for scalar parameters.
	try
	{
		if ((m_vwParameter != null) && (m_vwParameter.isArray()))
		{
			VWAttachment[] attachmentArray = null;
			
			try
			{
				attachmentArray = (VWAttachment[]) m_vwParameter.getValue();
			}
			catch (Exception ex)
			{
				attachmentArray = null;
				VWDebug.logException(ex);
			}

			if (attachmentArray == null)
			{
				return true;
			}
			
			if (attachmentArray.length == 1)
			{
				// ATTACHMENT_TYPE_URL attachments are identified by id, all others by name.
				if (attachmentArray[0].getType() == VWAttachmentType.ATTACHMENT_TYPE_URL)
				{
					if (attachmentArray[0].getId() == null)
					{
						return true;
					}
				}
				else
				{
					if (attachmentArray[0].getAttachmentName() == null)
					{
						return true;
					}
				}
			}
		}
	}
	catch (Exception ex)
	{
		VWDebug.logException(ex);
	}

	return false;
}

/**
 * Initialize row data (attachment array) for parameter.
 * 
 * @param vwParameter
 *            The parameter containing attachment array.
 */
private void initData(VWParameter vwParameter)
{
	try
	{
		m_vwParameter = vwParameter;
		m_rowData = new Vector();
		
		if (vwParameter != null)
		{			
			if (vwParameter.isArray())
			{
				// Each attachment is given its position as its array index. A scalar parameter
				// gets one item built without an index.
				VWAttachment[] vwAttachments = (VWAttachment[]) vwParameter.getValue();
				
				// An empty attachment array is shown as one default attachment object.
				if (vwAttachments == null)
				{
					vwAttachments = new VWAttachment[1];
					vwAttachments[0] = new VWAttachment();
				}
				
				for (int i = 0; i < vwAttachments.length; i++)
				{
					m_rowData.addElement(new VWIDMItem(this, vwAttachments[i], i));
				}
				
				updateAttachmentNames();
			}
			else
			{
				m_rowData.addElement(new VWIDMItem(this, (VWAttachment) vwParameter.getValue()));
			}
		}
	}
	catch (Exception ex)
	{
		VWDebug.logException(ex);
	}
}

/**
 * Updates attachment names of attachment objects.
 */
private void updateAttachmentNames()
{
	try
	{
		// Joins the identifying names of all attachments with ";" and skips null names, so ids "a"
		// and "b" give "a;b". The combined item is reused when present and dropped once the item
		// has one attachment or fewer.
		if (isExpandable())
		{
			StringBuffer nameBuffer = new StringBuffer();
			
			for (int i = 0; i < m_rowData.size(); i++)
			{
				VWIDMItem item = (VWIDMItem) m_rowData.elementAt(i);
				
				if (item != null && item.getAttachment() != null)
				{
					String attName = null;
					
					if (item.getAttachment().getType() == VWAttachmentType.ATTACHMENT_TYPE_URL)
					{
						attName = item.getAttachment().getId();
					}
					else
					{
						attName = item.getAttachment().getAttachmentName();
					}
					
					if (attName != null)
					{
						if (i > 0)
						{
							nameBuffer.append(";");
						}
						
						nameBuffer.append(attName);
					}
				}
			}
			
			// Update name for attachment array.
			
			if (m_unexpandedItem != null)
			{
				m_unexpandedItem.setAttachmentNames(nameBuffer.toString());
			}
			else
			{
				m_unexpandedItem = new VWIDMItem(this, nameBuffer.toString());
			}	
		}
		else
		{
			m_unexpandedItem = null;
		}
	}
	catch (Exception ex)
	{
		VWDebug.logException(ex);
	}
}
}
