/*
 * A Swing table model that lists a workflow's partner links, one row per VWTableItemWrapper
 * holding a VWPartnerLinkDefinition marked inherited or local. reinitialize rebuilds the rows:
 * inherited links come first when shown, and local links either override a row of the same name or
 * are appended. Edits pass through setValueAt, which checks isCellEditable and then hands off to
 * an update method per column. Each update method changes the definition, marks the property data
 * dirty, stores the affected items in m_changedItems and fires a property change event. A row with
 * no definition keeps its values in the m_temp fields until a name is entered, and then updateName
 * creates the link from them.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.ws.api.WSOperation;

import java.util.Vector;

public class VWPartnerLinksTableModel extends VWBaseFieldTableModel
{
	// The number of columns in the table.
	private static final int		NUM_COLUMNS = 3;

	/**
	 * Logical column indices: every column method adds m_nColumnIndexOffset to the view index
	 * before comparing it with these constants.
	 */
	public static final int			COL_SOURCE = 0;
	public static final int			COL_NAME = 1;
	public static final int			COL_TYPE = 2;
	public static final int			COL_END_POINT = 3;
	public static final int			COL_PORT_TYPE = 4;
	public static final int			COL_ROLE = 5;
	public static final int			COL_PROCESS_PORT_TYPE = 6;
	public static final int			COL_PROCESS_ROLE = 7;

	/**
	 * Values typed into a row that has no definition yet; getValueAt, getType and updateName read
	 * them, and updateName resets them once the link exists. The end point starts as "" rather
	 * than null, so getType never reports receive/reply for such a row unless the end point is set
	 * back to null.
	 */
	private String					m_tempEndPoint = "", m_tempPortType = null, m_tempRole = null, m_tempProcessPortType = null, m_tempProcessRole = null;

	public VWPartnerLinksTableModel(
		VWAuthPropertyData					authPropertyData)
	{
		super(authPropertyData);
	}

	/**
	 * Removes the link from the workflow definition by name and clears the partner link cache
	 * before the row is touched, so later lookups through m_authPropertyData no longer see it.
	 */
	public void deleteItem(
		int									nRowIndex)
	{
		try
		{
			if (!canDeleteRow(nRowIndex))
				return;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null && wrapper.canDelete())
			{
				VWPartnerLinkDefinition partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();
				if(partnerLink != null)
				{
					m_authPropertyData.getWorkflowDefinition().deletePartnerLink(partnerLink.getName());
					m_authPropertyData.resetPartnerLinkCache();
					m_authPropertyData.setDirty();
					// When the row overrides an inherited link, the row stays and only its
					// overriding value is dropped, so it is repainted rather than removed and no
					// removal event is sent.
					if (wrapper.isOverridden() == true)
					{
						wrapper.deleteOverriddenValue();
						fireTableRowsUpdated(nRowIndex, nRowIndex);
					}
					else
					{
						m_rowData.removeElementAt(nRowIndex);
						fireTableRowsDeleted(nRowIndex, nRowIndex);

						// A fresh vector is set before notifying, because the notifier receives
						// this model and the removed definition is carried in m_changedItems.
						m_changedItems = new Vector<Object>();
						m_changedItems.addElement(partnerLink);
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_PARTNERLINK);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Creates a new local link named from the copy-of template and copies the partner end point,
	 * port type and role, plus both process values. A failure while copying is only logged, so a
	 * partial copy is still added to the table.
	 */
	public void copyItem(
		int									nRowIndex)
	{
		try
		{
			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
			{
				VWPartnerLinkDefinition partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();
				if (partnerLink != null)
				{
					String newName = VWResource.s_copyOfFieldName.toString(partnerLink.getName());
					VWPartnerLinkDefinition newPartnerLink = null;
					newPartnerLink = m_authPropertyData.getWorkflowDefinition().createPartnerLink(newName);

					if (newPartnerLink != null)
					{
						m_authPropertyData.resetPartnerLinkCache();
						m_authPropertyData.setDirty();

						try
						{
							newPartnerLink.setPartnerEndPoint(partnerLink.getPartnerEndPoint());
							newPartnerLink.setPartnerPortType(partnerLink.getPartnerPortType());
							newPartnerLink.setPartnerRole(partnerLink.getPartnerRole());
							newPartnerLink.setMyPortType(partnerLink.getMyPortType());
							newPartnerLink.setMyRole(partnerLink.getMyRole());
						}
						catch (Exception ex)
						{
							VWDebug.logException(ex);
						}

						m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, newPartnerLink));

						// The index getRowCount() - 2 matches the appended element only when the
						// count reports one row past m_rowData. For example, four data rows plus
						// that row give 5 - 2 = 3.
						nRowIndex = getRowCount() - 2;
						fireTableRowsInserted(nRowIndex, nRowIndex);

						m_changedItems = new Vector<Object>();
						m_changedItems.addElement(newPartnerLink);
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_PARTNERLINK);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Unlike the other handlers, this one shows the error without logging it.
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	@Override
    public void reinitialize()
	{
		try
		{
			// The base class resets the rows first, so the adds below build the table from scratch
			// each time.
			super.reinitialize();

			if (m_authPropertyData != null)
			{
				if (m_authPropertyData.getShowInheritedProperties() == true)
				{
					VWPartnerLinkDefinition[] partnerLinkDefs = m_authPropertyData.getPartnerLinks(2);
					if (partnerLinkDefs != null)
					{
						for (int i = 0; i < partnerLinkDefs.length; i++)
						{
							m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_INHERITED, partnerLinkDefs[i]));
						}
					}
				}

				// Inherited rows are already in m_rowData at this point, so findIndex can match a
				// local link to the inherited row of the same name and override it instead of
				// adding a duplicate.
				VWPartnerLinkDefinition[] partnerLinkDefs = m_authPropertyData.getPartnerLinks(1);
				if (partnerLinkDefs != null)
				{
					int nIndex;

					for (int i = 0; i < partnerLinkDefs.length; i++)
					{
						if ((nIndex = findIndex(partnerLinkDefs[i].getName())) != -1)
						{
							overrideTableItem(nIndex, partnerLinkDefs[i]);
						}
						else
						{
							m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, partnerLinkDefs[i]));
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// Fired in finally so the view refreshes even when loading throws partway through.
			fireTableDataChanged();
		}
	}

	/**
	 * Returns the first row whose definition name compares equal to fieldName, or -1 when the
	 * table is empty, the name is null or empty, or nothing matches.
	 */
	public int findIndex(
		String								fieldName)
	{
		int									nRowIndex = -1;
		int									size = m_rowData.size();

		if (size > 0 && fieldName != null && fieldName.length() > 0)
		{
			for (int i = 0; i < size; i++)
			{
				VWTableItemWrapper wrapper = getTableItemAt(i);
				if (wrapper != null && wrapper.getValue() != null)
				{
					VWPartnerLinkDefinition partnerLinkDef = (VWPartnerLinkDefinition)wrapper.getValue();

					if(partnerLinkDef != null)
					{
						String name = partnerLinkDef.getName();
						if (VWStringUtils.compare(fieldName, name) == 0)
						{
	   						nRowIndex = i;
							break;
						}
					}
				}
			}
		}

		return nRowIndex;
	}

	@Override
    public Class getColumnClass(
		int									nColumnIndex)
	{
		// The two Class objects are looked up once and cached in the static fields at the end of
		// the class.
		switch (nColumnIndex + m_nColumnIndexOffset)
		{
			case COL_SOURCE :
				return (iconClass == null) ? (iconClass = classForName("javax.swing.Icon")) : iconClass;

			case COL_NAME :
			case COL_TYPE :
			case COL_END_POINT :
			case COL_PORT_TYPE :
			case COL_ROLE :
			case COL_PROCESS_PORT_TYPE :
			case COL_PROCESS_ROLE :

				return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
		}
		return null;
	}

	@Override
    public int getColumnCount()
	{
		// The count shrinks by the offset. With offset 1 the table shows two columns, which map to
		// COL_NAME and COL_TYPE.
		return NUM_COLUMNS - m_nColumnIndexOffset;
	}

	@Override
    public String getColumnName(
		int									nColumnIndex)
	{
		switch (nColumnIndex + m_nColumnIndexOffset)
		{
			case COL_NAME :
				return VWResource.s_nameStr;

			case COL_TYPE :
				return VWResource.s_typeStr;

			case COL_END_POINT :
				return VWResource.s_wsdlURL;

			case COL_PORT_TYPE:
				return VWResource.s_portType;

			case COL_ROLE:
				return VWResource.s_role;

			case COL_PROCESS_PORT_TYPE:
				return VWResource.s_processPortType;

			case COL_PROCESS_ROLE:
				return VWResource.s_processRole;
		}
		return null;
	}

	/**
	 * Returns the state icon, the name, the derived type, or a field of the definition. When the
	 * row has no definition, the editable columns return the pending m_temp values instead, so
	 * text typed before the name is entered stays visible.
	 */
	@Override
    public Object getValueAt(
		int									nRowIndex,
		int									nColumnIndex)
	{
		VWPartnerLinkDefinition partnerLink = null;
		VWTableItemWrapper wrapper = null;

		try
		{
			wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();

			switch (nColumnIndex + m_nColumnIndexOffset)
			{
				case COL_SOURCE :
					if (wrapper != null)
						return wrapper.getStateIcon();
					break;

				case COL_NAME :
					if (partnerLink != null)
						return partnerLink.getName();
					break;

				case COL_TYPE :
					// Called even when partnerLink is null, so that getType works from the m_temp
					// values.
					return getType(partnerLink);

				case COL_END_POINT:
					if (partnerLink != null)
						return partnerLink.getPartnerEndPoint();
					else
						return m_tempEndPoint;

				case COL_PORT_TYPE:
					if (partnerLink != null)
						return partnerLink.getPartnerPortType();
					else
						return m_tempPortType;

				case COL_ROLE:
					if (partnerLink != null)
						return partnerLink.getPartnerRole();
					else
						return m_tempRole;

				case COL_PROCESS_PORT_TYPE:
					if (partnerLink != null)
						return partnerLink.getMyPortType();
					else
						return m_tempProcessPortType;

				case COL_PROCESS_ROLE:
					if (partnerLink != null)
						return partnerLink.getMyRole();
					else
						return m_tempProcessRole;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	@Override
    public boolean isCellEditable(
		int									nRowIndex,
		int									nColumnIndex)
	{
		// A row with no wrapper is editable so a new link can be entered; an existing row is
		// editable only when it is local, which makes inherited rows read-only.
		switch (nColumnIndex + m_nColumnIndexOffset)
		{
			case COL_NAME:
			case COL_END_POINT:
			case COL_PORT_TYPE:
			case COL_ROLE:
			case COL_PROCESS_PORT_TYPE:
			case COL_PROCESS_ROLE:
				VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
				if (wrapper != null)
					return wrapper.isLocal();
				else
					return true;

			case COL_TYPE :
			default:
				return false;
		}
	}

	@Override
    public void setValueAt(
		Object								aValue,
		int									nRowIndex,
		int									nColumnIndex)
	{
		try
		{
			// Repeats the editability check here, because setValueAt can be called directly, not
			// only by a table editor.
			if (!isCellEditable(nRowIndex, nColumnIndex))
				return;

			switch (nColumnIndex + m_nColumnIndexOffset)
			{
				case COL_NAME:
					updateName(nRowIndex, aValue);
					break;

				case COL_END_POINT:
					updateEndPoint(nRowIndex, aValue);
					break;

				case COL_PORT_TYPE:
					updatePortType(nRowIndex, aValue);
					break;

				case COL_ROLE:
					updateRole(nRowIndex, aValue);
					break;

				case COL_PROCESS_PORT_TYPE:
					updateProcessPortType(nRowIndex, aValue);
					break;

				case COL_PROCESS_ROLE:
					updateProcessRole(nRowIndex, aValue);
					break;
	    	}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Derives a label from which values are present. No end point with both process port type and
	 * role set gives receive/reply. An end point with neither process value gives invoke. An end
	 * point with both process values gives both. Any other mix, such as an end point with only a
	 * process role, stays unknown.
	 */
	private String getType(VWPartnerLinkDefinition partnerLinkDef)
	{
		String type = VWResource.s_unknown;

		String wsdlUrl = null;
		String portType = null;
		String role = null;

		String processPortType = null;
		String processRole = null;

		if (partnerLinkDef != null)
		{
			wsdlUrl = partnerLinkDef.getPartnerEndPoint();
			portType = partnerLinkDef.getPartnerPortType();
			role = partnerLinkDef.getPartnerRole();
			processPortType = partnerLinkDef.getMyPortType();
			processRole = partnerLinkDef.getMyRole();
		}
		else
		{
			// get values entered by user in table
			wsdlUrl = m_tempEndPoint;
			portType = m_tempPortType;
			role = m_tempRole;
			processPortType = m_tempProcessPortType;
			processRole = m_tempProcessRole;
		}

		// first select the partner link type
		// has no partner columns set
		if (wsdlUrl == null && processPortType != null && processRole != null)
		{
			type = VWResource.s_receiveReply;
		}
		else if (wsdlUrl != null && processPortType == null && processRole == null)
		{
			type = VWResource.s_invoke;
		}
		else if (wsdlUrl != null && processPortType != null && processRole != null)
		{
			type = VWResource.s_both;
		}

		return type;
	}

	/**
	 * Update the name in the value object.
	 * 
	 * @param nRowIndex
	 * @param aValue
	 */
	private void updateName(
		int									nRowIndex,
		Object								aValue)
	{
		try
		{
			// Non-string or empty input is ignored, so clearing the name cell never renames or
			// creates a link.
			if (aValue != null && aValue instanceof String)
			{
				String newName = (String)aValue;
				if (newName.length() == 0)
					return;

				VWPartnerLinkDefinition partnerLink = null;
				VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
				if (wrapper != null)
					partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();

				if (partnerLink != null)
				{
					// Renaming an existing link does no duplicate check; the old and new names are
					// sent as a pair so listeners can follow the rename.
					String oldName = partnerLink.getName();
					partnerLink.setName(newName);
					m_authPropertyData.setDirty();
					fireTableCellUpdated(nRowIndex, COL_NAME);

					m_changedItems = new Vector<Object>();
					m_changedItems.addElement(oldName);
					m_changedItems.addElement(newName);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.RENAMED_PARTNERLINK);
				}
				else
				{
					// Creating a link from the entry row refuses a name already known to
					// m_authPropertyData and shows an error instead.
					if (m_authPropertyData.getPartnerLink(newName) != null)
					{
						String message = VWResource.s_partnerLinkExists.toString(newName);
						VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, VWMessageDialog.ERROR_MESSAGE);
						return;
					}

					partnerLink = m_authPropertyData.getWorkflowDefinition().createPartnerLink(newName);
					if (partnerLink != null)
					{
						// Moves the values typed before the name into the new definition; they are
						// cleared further down, so the entry row starts empty again.
						partnerLink.setPartnerEndPoint(m_tempEndPoint);
						partnerLink.setPartnerPortType(m_tempPortType);
						partnerLink.setPartnerRole(m_tempRole);
						partnerLink.setMyPortType(m_tempProcessPortType);
						partnerLink.setMyRole(m_tempProcessRole);

						m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, partnerLink));
						m_authPropertyData.resetPartnerLinkCache();
						m_authPropertyData.setDirty();

						fireTableRowsInserted(nRowIndex + 1, nRowIndex + 1);

						m_changedItems = new Vector<Object>();
						m_changedItems.addElement(partnerLink);
						m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_PARTNERLINK);

						m_tempEndPoint = "";
						m_tempPortType = null;
						m_tempRole = null;
						m_tempProcessPortType = null;
						m_tempProcessRole = null;
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Update the end point (WSDL URL) on the partner link object
	 * @param nRowIndex
	 * @param aValue
	 */
	private void updateEndPoint(
		int									nRowIndex,
		Object								aValue)
	{
		try
		{
			VWPartnerLinkDefinition partnerLinkDef = null;
			// A non-string value fails this cast and lands in the catch block, which logs the
			// error and shows it in a dialog.
			String endPoint = (String)aValue;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				partnerLinkDef = (VWPartnerLinkDefinition)wrapper.getValue();

			if (partnerLinkDef != null)
			{
				// Acts only when the end point actually changes, because updateInvokeInstructions
				// may reload port types and operations from the new service.
				if (VWStringUtils.compare(partnerLinkDef.getPartnerEndPoint(), endPoint) != 0)
				{
					partnerLinkDef.setPartnerEndPoint(endPoint);
					m_authPropertyData.setDirty();
					updateInvokeInstructions(partnerLinkDef);
					m_changedItems = new Vector<Object>();
					m_changedItems.addElement(partnerLinkDef);
					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_PARTNERLINK);
				}
			}
			else
				m_tempEndPoint = endPoint;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
		finally
		{
			// The row is repainted in every case, including temp-only edits and failures, so the
			// type column shown by getType stays current.
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	/**
	 * Update the port type on the partner link object
	 * @param nRowIndex
	 * @param aValue
	 */
	private void updatePortType(
		int									nRowIndex,
		Object								aValue)
	{
		try
		{
			VWPartnerLinkDefinition partnerLink = null;
			String portType = (String)aValue;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();

			if (partnerLink != null)
			{
				// Unlike updateEndPoint, this sets the value and fires a change event even when
				// the new port type equals the old one.
				partnerLink.setPartnerPortType(portType);
				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement(partnerLink);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_PARTNERLINK);
			}
			else
				m_tempPortType = portType;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
		finally
		{
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	/**
	 * Update the role on the partner link object
	 * @param nRowIndex
	 * @param aValue
	 */
	private void updateRole(
		int									nRowIndex,
		Object								aValue)
	{
		try
		{
			VWPartnerLinkDefinition partnerLink = null;
			String role = (String)aValue;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();

			if (partnerLink != null)
			{
				// Sets the partner role on the definition and fires a change event even when the
				// value is unchanged; a row with no definition keeps the value in m_tempRole
				// instead.
				partnerLink.setPartnerRole(role);
				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement(partnerLink);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_PARTNERLINK);
			}
			else
				m_tempRole = role;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
		finally
		{
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	/**
	 * Update the process port type on the partner link object
	 * @param nRowIndex
	 * @param aValue
	 */
	private void updateProcessPortType(
		int									nRowIndex,
		Object								aValue)
	{
		try
		{
			VWPartnerLinkDefinition partnerLink = null;
			String processPortType = (String)aValue;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();

			if (partnerLink != null)
			{
				// Sets the process port type on the definition and notifies listeners without
				// comparing against the old value; a row with no definition keeps it in
				// m_tempProcessPortType.
				partnerLink.setMyPortType(processPortType);
				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement(partnerLink);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_PARTNERLINK);
			}
			else
				m_tempProcessPortType = processPortType;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
		finally
		{
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	/**
	 * Update the process role on the partner link object
	 * @param nRowIndex
	 * @param aValue
	 */
	private void updateProcessRole(
		int									nRowIndex,
		Object								aValue)
	{
		try
		{
			VWPartnerLinkDefinition partnerLink = null;
			String processRole = (String)aValue;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				partnerLink = (VWPartnerLinkDefinition)wrapper.getValue();

			if (partnerLink != null)
			{
				// Sets the process role on the definition and notifies listeners without comparing
				// against the old value; a row with no definition keeps it in m_tempProcessRole.
				partnerLink.setMyRole(processRole);
				m_authPropertyData.setDirty();

				m_changedItems = new Vector<Object>();
				m_changedItems.addElement(partnerLink);
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.CHANGED_PARTNERLINK);
			}
			else
				m_tempProcessRole = processRole;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
		finally
		{
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
	}

	/**
	 * This is called whenever the partner link end point changes.
	 * Invoke instructions must be updated to point to the operation in the new web service,
	 * if the operations has remained the same.
	 */
	private void updateInvokeInstructions(
		VWPartnerLinkDefinition partnerLinkDef)
	{
		try
		{
			if (partnerLinkDef == null)
				return;

			VWWebServiceUtils wsUtils = new VWWebServiceUtils(m_authPropertyData);

			// if portType is selected, then make sure it exists in the new port types of the new service
			String currentPortType = partnerLinkDef.getPartnerPortType();
			// With no port type selected there is nothing to check, and invoke instructions are
			// also left alone.
			if(currentPortType == null || currentPortType.length() == 0)
				return;

			boolean bFoundPortType = false;
			String[] portTypes = wsUtils.getPortTypes(partnerLinkDef.getPartnerEndPoint());
			if(portTypes != null && portTypes.length > 0)
			{
				for(int i=0; i<portTypes.length; i++)
				{
					if(VWStringUtils.compare(currentPortType, portTypes[i]) == 0)
					{
						bFoundPortType = true;
						break;
					}
				}
			}
			// The port type is cleared when the new end point does not list it, including when the
			// lookup returns null or an empty array.
			if(bFoundPortType == false)
				partnerLinkDef.setPartnerPortType(null);

			// then loop through all steps to find the invoke instructions that reference this partner link
			WSOperation[] wsOperations = wsUtils.getOperationsFromPartnerLink(partnerLinkDef, false);
			VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getCurrentMapDefinitions();
			if (mapDefs != null && mapDefs.length > 0)
			{
				for (int nMapIndex = 0; nMapIndex < mapDefs.length; nMapIndex++)
				{
					VWMapNode[] mapNodes = mapDefs[nMapIndex].getSteps();
					if (mapNodes != null && mapNodes.length > 0)
					{
						for (int nMapNodeIndex = 0; nMapNodeIndex < mapNodes.length; nMapNodeIndex++)
						{
							if (mapNodes[nMapNodeIndex] instanceof VWCompoundStepDefinition)
							{
								VWInstructionDefinition[] instructionDefs = ((VWCompoundStepDefinition)mapNodes[nMapNodeIndex]).getInstructions();
								if (instructionDefs != null && instructionDefs.length > 0)
								{
									for (int nInstructionIndex = 0; nInstructionIndex < instructionDefs.length; nInstructionIndex++)
									{
										// ACTION_TYPE_INVOKE is the invoke action
										if (instructionDefs[nInstructionIndex].getAction() == VWActionType.ACTION_TYPE_INVOKE)
										{
											VWInvokeInstruction invokeInst = (VWInvokeInstruction)instructionDefs[nInstructionIndex];

											// Only invoke instructions that name this partner link
											// are updated; links are matched by name, so a renamed
											// link's instructions no longer match.
											if (VWStringUtils.compare(invokeInst.getPartnerLinkName(), partnerLinkDef.getName()) == 0)
											{
												String operationName = invokeInst.getOperationName();
												if (operationName != null)
												{
													WSOperation wsOperation = null;
													if (wsOperations != null)
													{
														for (int i = 0; i < wsOperations.length; i++)
														{
															if (VWStringUtils.compare(operationName, wsOperations[i].getDisplayName()) == 0)
															{
																wsOperation = wsOperations[i];
																break;
															}
														}
													}
													// Receives the operation whose display name matches
													// the instruction's operation name, or null when the
													// new service has no such operation.
													wsUtils.updateInvokeInstruction(wsOperation, invokeInst);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure during this scan is only logged, so an end point edit still succeeds
			// even when the service cannot be read.
			VWDebug.logException(ex);
		}
	}
	
    /************************************************************************
     *
     * Loads the named class, turning a missing class into an error.
     *  
     * @param className				the name of the class to find
     * @return						the loaded class
     *  
     ***********************************************************************/
    static Class classForName(
    	String								className)
    {
    	try
    	{
    		// Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError,
    		// so getColumnClass can call this without a throws clause.
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e)
    	{
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    
    /**
     * Static caches shared by all instances and filled lazily by getColumnClass; a race between
     * threads at worst looks up the same class twice.
     */
    static Class iconClass, stringClass;
}
