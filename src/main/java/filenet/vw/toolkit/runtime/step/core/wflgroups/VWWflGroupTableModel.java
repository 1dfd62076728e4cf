/*
 * Builds a two-column table of a step's participant parameters, pairing each VWParameter with a
 * VWWflGroupValue that holds its participant items. retrieveRowData fills the row cache from
 * getWorkflowGroups, which sorts user-defined parameters by name and puts a system F_Trackers
 * parameter first. openItem shows a participant selection dialog for a row, writes the choice to
 * the step element and to the row's VWWflGroupValue, then tells listeners that the row changed.
 * Cells are never edited inline; setValueAt only replaces cached objects.
 */
package filenet.vw.toolkit.runtime.step.core.wflgroups;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWUsersDialog;
import filenet.vw.toolkit.utils.table.IVWTableOperation;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * This is the table model for the panel that shows the vw participant / wf group parameters.
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class VWWflGroupTableModel extends AbstractTableModel implements
		IVWTableOperation
{
	/* column indices */
	public static final int NUM_COLUMNS = 2;
	public static final int COL_PARAMETER = 0;
	public static final int COL_VALUE = 1;

	// Each element is an Object[2] indexed by COL_PARAMETER and COL_VALUE; retrieveRowData
	// replaces it as its first step, so it is non-null after construction.
	private Vector m_rowCache;

	private Frame m_parentFrame = null;
	private VWStepElement m_vwStepElement = null;
	// Created on the first openItem and reused for every later row.
	private IVWParticipantSelectionDialog m_participantDialog = null;

	private static Class vwParameterClass = null;
	private static Class wflGroupValueClass = null;

	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 *            the parent frame of the table
	 * @param vwStepElement
	 *            a VWStepelement object
	 */
	public VWWflGroupTableModel(Frame parentFrame, VWStepElement vwStepElement)
	{
		try
		{
			m_parentFrame = parentFrame;
			m_vwStepElement = vwStepElement;
			retrieveRowData();
		} catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public Class getColumnClass(int nIndex)
	{
		switch (nIndex)
		{
		case COL_PARAMETER:
			// Classes are loaded by name once and cached in static fields; the list panel
			// registers its renderers for these same classes.
			return vwParameterClass == null ? (vwParameterClass = loadClass("filenet.vw.api.VWParameter"))
					: vwParameterClass;
		case COL_VALUE:
			return wflGroupValueClass == null ? (wflGroupValueClass = loadClass("filenet.vw.toolkit.runtime.step.core.wflgroups.VWWflGroupValue"))
					: wflGroupValueClass;
		default:
			return null;
		}
	}

	public String getColumnName(int nIndex)
	{
		switch (nIndex)
		{
		case COL_PARAMETER:
			return VWResource.s_name;
		case COL_VALUE:
			return VWResource.s_participants;
		default:
			return null;
		}
	}

	public int getRowCount()
	{
		return m_rowCache.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return getCellElement(rowIndex, columnIndex);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		setCellElement(aValue, rowIndex, columnIndex);
	}

	// for inline cell editing
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * @see IVWTableOperation
	 */
	public void openItem(int nRowIndex)
	{
		try
		{
			// Out-of-range rows give null through getCellElement, so openItem does nothing for
			// them.
			VWWflGroupValue vwWflGroupValue = (VWWflGroupValue) getValueAt(
					nRowIndex, COL_VALUE);
			if (vwWflGroupValue == null)
				return;

			if (m_participantDialog == null)
			{
				// The session comes from VWDefaultSessionProxy, set by the list panel's init;
				// security database type 1 picks VWFilteredUsersAndGroupsDialog, and any other
				// value picks VWUsersDialog.
				VWSession vwSession = VWDefaultSessionProxy.getSession();
				// select appropriate users dialog...
				if (vwSession.getSecurityDatabaseType() == 1)
				{
					m_participantDialog = new VWFilteredUsersAndGroupsDialog(
							m_parentFrame, vwSession);
				} else
				{
					m_participantDialog = new VWUsersDialog(m_parentFrame,
							vwSession);
				}
			}

			VWParticipantItem vwParticipantItems[] = vwWflGroupValue.getVWParameterValues();

			VWParameter vwParameter = vwWflGroupValue.getVWParameter();
			m_participantDialog.init(
					vwParticipantItems,
					vwParameter.getName());

			m_participantDialog.setVisible(true);

			// Changes are applied only when the dialog reports status 1; any other status leaves
			// the row as it was.
			if (m_participantDialog.getStatus() == 1)
			{
				VWParticipant vwParticipants[] = null;
				vwParticipantItems = m_participantDialog.getParticipants();
				if (vwParticipantItems == null)
				{
					// empty participant list is not currently supported, but
					// can be allowed with workaround
					VWParticipant vwParticipant = new VWParticipant();
					// A null selection is stored as one participant with an empty name;
					// VWWflGroupValue turns such a single empty-named item back into null, so the
					// cell then shows an empty string.
					vwParticipant.setParticipantName("");

					vwParticipants = new VWParticipant[1];
					vwParticipants[0] = vwParticipant;
				} else
				{
					vwParticipants = VWDefaultSessionProxy
							.getParticipantsFromParticipantItems(
									vwParticipantItems,
									false);
				}

				if (vwParameter.getMode() == VWModeType.MODE_TYPE_IN)
				{
					// read-only parameter, changes cannot be saved
					JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_youOnlyHaveReadAccessToParameter,
							VWResource.s_unableToSaveChanges, JOptionPane.INFORMATION_MESSAGE);
				} else
				{
					// Set parameter value but do not save parameters
					m_vwStepElement.setParameterValue(vwParameter.getName(), vwParticipants, false);

					// The cached value is updated only after setParameterValue returns, so a
					// failure there leaves the old participants shown.
					vwWflGroupValue.setVWParameterValues(vwParticipantItems);
				}
			}

		} catch (Exception e)
		{
			VWDebug.logException(e);
		}
		// Runs after a cancelled dialog or a logged exception, but not after the early return for
		// a null value.
		fireTableRowsUpdated(nRowIndex, nRowIndex);
	}

	/**
	 * @see IVWTableOperation
	 */
	public void refresh()
	{
		retrieveRowData();
	}

	/**
	 * Retrieve the data from the server and refill the cache.
	 */
	private void retrieveRowData()
	{
		Object oRow[] = null;
		VWParameter vwParameter = null;

		try
		{
			// The cache is replaced before fetching, so a null or empty result from
			// getWorkflowGroups leaves zero rows.
			m_rowCache = new Vector();

			//
			// Get the set of workflow parameters
			//
			Vector vwWorkflowGroups = getWorkflowGroups();
			if ((vwWorkflowGroups == null) || (vwWorkflowGroups.isEmpty()))
				return;

			for (int i = 0; i < vwWorkflowGroups.size(); i++)
			{
				vwParameter = (VWParameter) vwWorkflowGroups.elementAt(i);
				if (vwParameter != null)
				{
					oRow = new Object[getColumnCount()];
					oRow[COL_PARAMETER] = vwParameter;
					oRow[COL_VALUE] = new VWWflGroupValue(vwParameter);
					m_rowCache.addElement(oRow);
				}
			}

			// Listeners are told of the new rows only after the whole cache is built.
			fireTableDataChanged();

		} catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	private Object getCellElement(int row, int col)
	{
		if (row > getRowCount() - 1)
			return null;

		if (col > getColumnCount() - 1)
			return null;

		return ((Object[]) m_rowCache.elementAt(row))[col];
	}

	private void setCellElement(Object cellObject, int row, int col)
	{
		// Indexes past the end are ignored; the cell takes the given object without any type
		// check.
		if (row > getRowCount() - 1)
			return;

		if (col > getColumnCount() - 1)
			return;

		Object oRow[] = (Object[]) m_rowCache.elementAt(row);
		if (oRow != null)
		{
			oRow[col] = cellObject;
		}
	}

	/**
	 * Get the list of workflow parameters from the workflow
	 * 
	 * @return a vector of VWParameter objects
	 */
	private Vector getWorkflowGroups()
	{
		VWParameter vwParameters[] = null;
		try
		{
			Vector wfGroupParams = new Vector();
			if (m_vwStepElement != null)
			{
				//
				// first get normal Workflow Groups
				//
				vwParameters = m_vwStepElement.getParameters(VWFieldType.FIELD_TYPE_PARTICIPANT, VWStepElement.FIELD_USER_DEFINED);
				if ((vwParameters != null) && (vwParameters.length > 0))
				{
					for (int i = 0; i < vwParameters.length; i++)
					{
						String sGroupName = vwParameters[i].getName();
						// sort parameters alphabetically
						boolean bInserted = false;
						// Insertion sort by VWStringUtils.compare: each name goes before the first
						// cached name it sorts below, else at the end. With B, A, C the list grows
						// [B], [A, B], [A, B, C]; equal names keep their arrival order.
						for (int nJ = 0; nJ < wfGroupParams.size(); nJ++)
						{
							VWParameter vwParameter = (VWParameter) wfGroupParams.elementAt(nJ);
							if (VWStringUtils.compare(sGroupName, vwParameter.getName()) < 0)
							{
								wfGroupParams.insertElementAt(vwParameters[i], nJ);
								bInserted = true;
								break;
							}
						}
						if (!bInserted)
						{
							wfGroupParams.addElement(vwParameters[i]);
						}
					}
				}

				//
				// now get System Workflow Groups, include relevant ones
				//
				vwParameters = m_vwStepElement.getParameters(VWFieldType.FIELD_TYPE_PARTICIPANT, VWStepElement.FIELD_SYSTEM_DEFINED);
				if (vwParameters != null)
				{
					for (int i = 0; i < vwParameters.length; i++)
					{
						// Only the first system parameter named F_Trackers is added, at index 0,
						// and the method returns at once; other system parameters are left out.
						if (VWStringUtils.compare(vwParameters[i].getName(), "F_Trackers") == 0)
						{
							wfGroupParams.insertElementAt(vwParameters[i], 0); // add at head of list
							return wfGroupParams;
						}
					}
				}
			} // m_vwStepElement != null

			return wfGroupParams;
		} catch (Exception e)
		{
			VWDebug.logException(e);
		}
		// Null here makes retrieveRowData leave the table empty.
		return null;
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
