/*
 * Read-only two-column table model that reads its rows live from the dialog's m_participants list,
 * so after the dialog rebuilds that list, one fireTableDataChanged updates the table. The
 * PARTICIPANT_COL column returns the VWTrkParticipant itself for its cell renderer, and
 * RETURN_TO_COL returns its return-to-source name.
 */
package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.utils.resources.VWResource;

import javax.swing.table.AbstractTableModel;

class VWWorkTableModel extends AbstractTableModel
{
	String m_columnHeader[] = null;
	private final VWReturnWorkDialog dialog;

	VWWorkTableModel(VWReturnWorkDialog dialog)
	{
		super();
		
		this.dialog = dialog;
		m_columnHeader = new String[2];
		
		m_columnHeader[VWReturnWorkDialog.PARTICIPANT_COL] = VWResource.s_participant;
		m_columnHeader[VWReturnWorkDialog.RETURN_TO_COL] = filenet.vw.toolkit.runtime.resources.VWResource.s_returnTo;
	}

	public int getRowCount()
	{
		return this.dialog.m_participants.size();
	}
	
	public int getColumnCount()
	{
		return 2;
	}
	
	public String getColumnName(int col)
	{
		return m_columnHeader[col];
	}
	
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
	
	public Object getValueAt(int row, int col)
	{
		// A column past the last one, or a row at or past the end of the list, gives null instead
		// of throwing.
		if(col >= getColumnCount())
			return null;
		if(row >= getRowCount())
			return null;
		
		VWTrkParticipant trkParticipant = (VWTrkParticipant)this.dialog.m_participants.elementAt(row);
		if(col == VWReturnWorkDialog.PARTICIPANT_COL)
			return trkParticipant;
		else if(col == VWReturnWorkDialog.RETURN_TO_COL)
			return trkParticipant.getReturnToSourceName();

		return null;
	}
}
