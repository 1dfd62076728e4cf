package filenet.vw.toolkit.runtime.table;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * VWParticipantCellRenderer - extends DefaultTableCellRenderer to
 * provides a basic participant renderer.
 */
public class VWParticipantCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Returns the JComponent instance that is used to paint the given value.
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param row
	 * @param column
	 * @return JComponent
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// get the renderer from the base class
		Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// convert the value
		if (value instanceof String)
		{
			((JLabel)renderer).setText((String)value);
			((JLabel)renderer).setIcon(null);
		}
		
		// process participant
		if (value instanceof VWParticipant)
		{
			((JLabel)renderer).setText(	((VWParticipant) value).getParticipantName());
			((JLabel)renderer).setIcon(null);
		}
		
		// process tracker participant
		else if (value instanceof VWTrkParticipant)
		{
		    // The display name comes from VWParticipantItem, not the raw participant, so it
		    // matches the other participant renderers.
		    VWTrkParticipant trkParticipant = (VWTrkParticipant)value;
		    VWParticipantItem parItem = new VWParticipantItem(trkParticipant.getParticipant());
			((JLabel)renderer).setText(parItem.getDisplayName());
			// Only tracker participants carry a status, so only they get an icon; other types
			// clear it or copy the label's icon.
			int status = trkParticipant.getStatus();
			((JLabel)renderer).setIcon(VWImageLoader.createStatusIcon(status));
		}
		
		// process JLabel
		else if (value instanceof JLabel)
		{
			// A JLabel value is copied field by field; the value itself is never returned, since
			// the renderer is shared by every cell.
			JLabel label = (JLabel) value;
			((JLabel)renderer).setText(label.getText());
			((JLabel)renderer).setIcon(label.getIcon());
		}
		
		// Other types keep whatever text the base class set from the value.
		return renderer;
	}
}
