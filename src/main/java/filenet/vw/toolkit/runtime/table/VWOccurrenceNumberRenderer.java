package filenet.vw.toolkit.runtime.table;

import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * VWOccurrenceNumberRenderer - extends DefaultListCellRenderer to
 * provides a cell renderer that displays the occurrenceNumbers associated
 * with a step.
 */
public class VWOccurrenceNumberRenderer extends DefaultListCellRenderer
{
	/**
	 * Returns the JComponent instance that is used to paint the given value.
	 * @param list
	 * @param value
	 * @param index
	 * @param isSelected
	 * @param cellHasFocus
	 * @return JComponent
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// get the renderer from the base class
		Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// reset the value
		((JLabel)renderer).setText("");
		((JLabel)renderer).setIcon(null);
		
		// process values
		if (value != null)
		{
			// Strings and Integers are shown as is with no icon; any other type keeps the blank
			// text set above.
			if (value instanceof String)
			{
				((JLabel)renderer).setText((String)value);
				((JLabel)renderer).setIcon(null);
			}
			else if (value instanceof Integer)
			{
				((JLabel)renderer).setText(((Integer)value).toString());
				((JLabel)renderer).setIcon(null);
			}
			else if (value instanceof VWTrkStepOccurrence)
			{
			    VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)value;
			    // Occurrence indexes are zero based but shown one based, so index 0 displays as
			    // "1".
			    String indexStr = Integer.toString(occurrence.getOccurrenceIndex()+1);
			    
			    // Set the text portion of the label
			    ((JLabel)renderer).setText(indexStr);
			    
			    // Lookup/get the icon
			    ImageIcon icon = occurrence.getStatusIcon();

			    // Set the icon portion of the label
			    ((JLabel)renderer).setIcon(icon);
			}
		}
		
		// Values that are null or of an unhandled type render as an empty label with no icon.
		return renderer;
	}
}
