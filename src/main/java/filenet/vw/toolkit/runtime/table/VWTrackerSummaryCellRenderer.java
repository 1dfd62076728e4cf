package filenet.vw.toolkit.runtime.table;

import filenet.vw.toolkit.runtime.VWDuration;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * VWTrackerSummaryCellRenderer - extends DefaultTableCellRenderer to
 * provides a basic tracker summary date/status renderer.
 */
public class VWTrackerSummaryCellRenderer extends DefaultTableCellRenderer
{
    /**
     * DateFormat is not thread safe; this shared instance is only used from rendering and toString
     * calls on one thread.
     */
    private static java.text.DateFormat	s_dateTimeFormatter	= DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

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
		// Stays null for unhandled types, so the tooltip is then built from null.
		String tooltipText = null;
		
		// reset the value
		((JLabel)renderer).setText("");
		((JLabel)renderer).setIcon(null);
		((JLabel)renderer).setToolTipText(null);
		((JLabel)renderer).setHorizontalAlignment(SwingConstants.LEFT);
		
		// process values
		if (value != null)
		{
		    Date timestamp = null;
			// Calendar and Date share one formatting path; any other type leaves timestamp null
			// and goes to the type checks below.
			if (value instanceof Calendar)
			{
	        		timestamp = ((Calendar) value).getTime();
			}	
			else if ( value instanceof Date )
			{
				timestamp = (Date)value;
			}	
			if (timestamp != null)	
			{
				tooltipText = s_dateTimeFormatter.format(timestamp);
				((JLabel) renderer).setText(tooltipText);
			}
			else if (value instanceof VWTrackerStatus)
			{
				VWTrackerStatus trackerStatus = (VWTrackerStatus)value;
				// A status with no date starts with empty text, which a known status code then
				// replaces.
				if (trackerStatus.getDate() != null)
					{
					tooltipText = s_dateTimeFormatter.format(trackerStatus.getDate());
					((JLabel)renderer).setText(tooltipText);
					}
				else
					((JLabel)renderer).setText("");
				
				// prepare status message and status icon
				int status = trackerStatus.getStatus();

				// The icon is set for every status, including codes with no message, which keep
				// the date text.
				ImageIcon icon = VWImageLoader.createStatusIcon(status);

				// add status message
				switch (status)
				{
				// A known status code replaces the date text; the date then shows only for codes
				// not listed here.
				case 1:
					tooltipText = VWResource.s_inProgress;
					((JLabel)renderer).setText(tooltipText);
					break;

				case 9:
					tooltipText = filenet.vw.toolkit.utils.resources.VWResource.s_overdue;
					((JLabel)renderer).setText(tooltipText);
					break;

				case 10:
					tooltipText = VWResource.s_reminded;
					((JLabel)renderer).setText(tooltipText);
					break;

				case 11:
					tooltipText = VWResource.s_inSubmap;
					((JLabel)renderer).setText(tooltipText);
					break;

				case 12:
					tooltipText = VWResource.s_exception;
					((JLabel)renderer).setText(tooltipText);
					break;

				case 13:
					tooltipText = VWResource.s_pastException;
					((JLabel)renderer).setText(tooltipText);
					break;
				}

				((JLabel)renderer).setIcon(icon);
			}
			else if (value instanceof Integer)
			{
				Integer iValue = (Integer)value;
				
				tooltipText = iValue.toString();
				((JLabel)renderer).setText(tooltipText);
				((JLabel)renderer).setHorizontalAlignment(SwingConstants.CENTER);
			}
			else if (value instanceof VWDuration)
			{
			    VWDuration duration = (VWDuration)value;
			    tooltipText = duration.toString();
			    ((JLabel)renderer).setText(tooltipText);
			}
			else if (value instanceof JLabel)
			{
				JLabel lValue = (JLabel)value;
				
				tooltipText = lValue.getText();
				((JLabel)renderer).setText(tooltipText);
				((JLabel)renderer).setIcon(lValue.getIcon());
				((JLabel)renderer).setToolTipText(lValue.getToolTipText());
			}
			else if (value instanceof String)
			{
				// the label shows the lines joined, the tooltip keeps the original text
				String text = new String("");
				tooltipText = (String)value;
				// Newlines are turned into three spaces in the cell; for example "a\nb" shows as
				// "a   b" while the tooltip keeps both lines.
				StringTokenizer st = new StringTokenizer(tooltipText, "\n");
				// An empty string or one made only of newlines yields no tokens and leaves the
				// text empty.
				if (st.hasMoreTokens())
				{
					text = st.nextToken();
					while (st.hasMoreTokens())
					{
						text += "   ";
						text += st.nextToken();
					}
				}
				((JLabel)renderer).setText(text);
			}
		}

		// set the tooltip if required
		if (renderer != null && renderer instanceof JComponent && ((JComponent)renderer).getToolTipText() == null)
		{
			((JComponent)renderer).setToolTipText(VWStringUtils.formatToolTip(tooltipText, 0));
		}

		// The tooltip is set only when none is set yet, so a tooltip copied from a JLabel value is
		// kept.
		return renderer;
	}

	/**
	 * toString - get the string associated with the given object
	 * @param value - object to convert to a string
	 * @return toString
	 * */
	public static String toString(Object value)
	{
		// check for null object
		if (value == null)
			return null;
		
		// convert value
		String result = null;
		// Mirrors the renderer's text rules so sorting or export gives the same strings the cells
		// show.
		Date timestamp = null;
		
		if (value instanceof Calendar)
		{
			timestamp = ((Calendar) value).getTime();
		}	
		else if ( value instanceof Date )
		{
			timestamp = (Date)value;
		}	
		if (timestamp != null)	
		{
			result = s_dateTimeFormatter.format(timestamp);
		}
		else if (value instanceof VWTrackerStatus)
		{
			VWTrackerStatus trackerStatus = (VWTrackerStatus)value;
			// A known status code overwrites the formatted date, just as in the renderer.
			if (trackerStatus.getDate() != null)
				result = s_dateTimeFormatter.format(trackerStatus.getDate());
			
			// prepare status message
			int status = trackerStatus.getStatus();

			// add status string
			switch (status)
			{
			case 1:
				result = VWResource.s_inProgress;
				break;

			case 9:
				result = filenet.vw.toolkit.utils.resources.VWResource.s_overdue;
				break;

			case 10:
				result = VWResource.s_reminded;
				break;

			case 11:
				result = VWResource.s_inSubmap;
				break;

			case 12:
				result = VWResource.s_exception;
				break;

			case 13:
				result = VWResource.s_pastException;
				break;
			}
		}
		else if (value instanceof Integer)
		{
			Integer iValue = (Integer)value;
			result = iValue.toString();
		}
		else if (value instanceof VWDuration)
		{
			VWDuration duration = (VWDuration)value;
			result = duration.toString();
		}
		else if (value instanceof JLabel)
		{
			JLabel lValue = (JLabel)value;
			result = lValue.getText();
		}
		else if (value instanceof String)
		{
			result = (String)value;
		}
		// return result
		return result;
	}
	
	/**
	 * getIcon - get the icon associated with the given object
	 * @param value - object to get icon from
	 * @return icon
	 * */
	public static ImageIcon getIcon(Object value)
	{
		// check for null object
		if (value == null)
			return null;
		
		ImageIcon result = null;
		
		// get icon from object
		if (value instanceof VWTrackerStatus)
		{
			VWTrackerStatus trackerStatus = (VWTrackerStatus)value;
			
			// prepare status
			int status = trackerStatus.getStatus();

			// create status icon
			result = VWImageLoader.createStatusIcon(status);
		}
		else if (value instanceof JLabel)
		{
			// Fails with a ClassCastException if the label holds an Icon that is not an ImageIcon.
			result = (ImageIcon)(((JLabel)value).getIcon());
		}
		
		// return result
		return result;
	}
}
