/*
 * Lets the user pick a time of day from combo boxes: hours, minutes in five-minute steps, and an
 * AM/PM box in 12 hour format. The format passed to the constructor decides which hour list is
 * built and how setTime(Calendar) maps a Calendar onto the boxes. getTime goes the other way: it
 * joins the selected strings into text and parses it with SimpleDateFormat, and toString formats
 * that result again.
 */
package filenet.vw.apps.taskman;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class VWTaskTimePanel extends VWTaskTabPanel
{
    /**
     * Read by initLayout, setTime and getTime; there is no setter, so the boxes and the Calendar
     * mapping stay in step once built.
     */
    private int m_timeFormat = TIME_12_HOUR;

    private JComboBox m_hours = null;
    private JComboBox m_minutes = null;
    /**
     * Stays null in 24 hour format, where initLayout never creates it.
     */
    private JComboBox m_ampm = null;

    private static final String AM = "AM";
    private static final String PM = "PM";

    public static final int TIME_12_HOUR = 0;
    public static final int TIME_24_HOUR = 1;

    public VWTaskTimePanel(int timeFormat)
    {
        // Stored before initLayout runs, because initLayout reads it to choose the hour list and
        // whether to add the AM/PM box.
        m_timeFormat = timeFormat;

        initLayout();
    }

    public VWTaskTimePanel(Calendar time, int timeFormat)
    {
        // Delegating first builds the combo boxes, which setTime then selects into.
        this(timeFormat);

        setTime(time);
    }

    public VWTaskTimePanel(String time, int timeFormat) throws ParseException
    {
        this(timeFormat);

        setTime(time);
    }

    public void setTime(Calendar time)
    {
        if (time != null)
        {
            // Only listed five-minute values can be selected: a non-editable JComboBox ignores an
            // item it does not hold, so minute 7 (padded to "07") leaves the previous minute in
            // place.
            m_minutes.setSelectedItem(pad("" + time.get(Calendar.MINUTE)));

            if (m_timeFormat == TIME_12_HOUR)
            {
                // Calendar.HOUR runs 0 to 11, so noon and midnight are shown as "12" to match
                // the 01 to 12 list.
                m_hours.setSelectedItem(pad("" + (time.get(Calendar.HOUR) == 0 ? 12 : time.get(Calendar.HOUR))));
                m_ampm.setSelectedItem(time.get(Calendar.AM_PM) == Calendar.PM ? PM : AM);
            }
            else
                m_hours.setSelectedItem(pad("" + time.get(Calendar.HOUR_OF_DAY)));
        }
    }

    public void setTime(String theTime) throws ParseException
    {
        // Always parses with the 12 hour pattern "hh:mm a", whatever format the panel shows, so
        // "03:30 PM" is expected even in a 24 hour panel, where it selects hour "15".
        setTime(theTime, TIME_12_HOUR);
    }

    public void setTime(String theTime, int timeFormat) throws ParseException
    {
        Calendar time = new GregorianCalendar();
        time.setTime(parseTime(theTime, timeFormat));

        setTime(time);
    }

    public Calendar getTime()
    {
        Calendar time = new GregorianCalendar();
        try
        {
            // In 12 hour format the locale's own marker (index 1 of getAmPmStrings for PM, else 0)
            // is appended, because parseTime's default-locale "a" field matches those strings
            // rather than the fixed AM/PM labels; 12, 30 and PM give "12:30 PM", half past noon,
            // while AM gives 00:30.
            String strTime = (String) m_hours.getSelectedItem() + ":" + (String) m_minutes.getSelectedItem();
            if (m_timeFormat == TIME_12_HOUR)
                strTime += " " + new DateFormatSymbols().getAmPmStrings()[PM.equals(m_ampm.getSelectedItem()) ? 1 : 0];
            // In 24 hour format "12:00" is noon and "01:00" is one in the morning, because the
            // hour list runs 00 to 23.
            time.setTime(parseTime(strTime, m_timeFormat));
        }
        catch (ParseException ex)
        {}

        // On a ParseException the Calendar keeps the current date and time it was created with; on
        // success its date part is the formatter's default day, not today.
        return time;
    }

    public String toString()
    {
        // Gives 12 hour text even when the panel shows 24 hour boxes.
        return toString(TIME_12_HOUR);
    }

    public String toString(int timeFormat)
    {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(timeFormat == TIME_12_HOUR ? "hh:mm aa" : "HH:mm");

        return formatter.format(getTime().getTime());
    }

    public void setEnabled(boolean enabled)
    {
        m_hours.setEnabled(enabled);
        m_minutes.setEnabled(enabled);
        // The AM/PM box only exists in 12 hour format
        if (m_ampm != null)
            m_ampm.setEnabled(enabled);
    }

    private Date parseTime(String theTime, int timeFormat) throws ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat();
        // A default-locale formatter, so "a" matches that locale's AM/PM strings; "HH" accepts 00
        // to 23.
        formatter.applyPattern(timeFormat == TIME_12_HOUR ? "hh:mm a" : "HH:mm");

        return formatter.parse(theTime);
    }

    private void initLayout()
    {
        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 0, 5);
        c.weighty = 0;

        // Hours
        c.gridwidth = 1;
        c.weightx = 0;
        m_hours = new JComboBox();
        m_hours.addItem("01");
        m_hours.addItem("02");
        m_hours.addItem("03");
        m_hours.addItem("04");
        m_hours.addItem("05");
        m_hours.addItem("06");
        m_hours.addItem("07");
        m_hours.addItem("08");
        m_hours.addItem("09");
        m_hours.addItem("10");
        m_hours.addItem("11");
        m_hours.addItem("12");
        if (m_timeFormat == TIME_24_HOUR)
        {
            // "00" goes first and 13 to 23 follow, giving 24 entries in order; those later values
            // are already two digits, like pad output.
            m_hours.insertItemAt("00", 0);
            for (int h = 13; h < 24; h++)
                m_hours.addItem("" + h);
        }
        // The minute and AM/PM boxes start at their first items, so a new 12 hour panel reads
        // 12:00 AM and a 24 hour one 12:00.
        m_hours.setSelectedItem("12");
        add(m_hours, c);

        // :
        c.weightx = 0;
        add(new JLabel(":"), c);

        // Minutes
        c.weightx = 0;
        // Changing the shared Insets is safe because GridBagLayout clones the constraints, insets
        // included, on each add; this only widens the gap after the minutes box.
        c.insets.right = 10;
        m_minutes = new JComboBox();
        m_minutes.addItem("00");
        m_minutes.addItem("05");
        m_minutes.addItem("10");
        m_minutes.addItem("15");
        m_minutes.addItem("20");
        m_minutes.addItem("25");
        m_minutes.addItem("30");
        m_minutes.addItem("35");
        m_minutes.addItem("40");
        m_minutes.addItem("45");
        m_minutes.addItem("50");
        m_minutes.addItem("55");
        add(m_minutes, c);

        // AM/PM
        if (m_timeFormat == TIME_12_HOUR)
        {
            c.weightx = 0;
            c.insets.right = 0;
            m_ampm = new JComboBox(new String[]
            {
                    AM, PM
            });
            add(m_ampm, c);
        }

        // Dummy to pad the right side
        c.weightx = 1;
        // The only cell with weightx 1, so it takes all spare width and keeps the boxes packed to
        // the left.
        add(Box.createHorizontalStrut(1), c);
    }

    private String pad(String value)
    {
        // Zero-pads a single digit, so 7 becomes "07" to match the list entries; longer values
        // pass through.
        return value.length() == 1 ? "0" + value : value;
    }
}
