package filenet.vw.toolkit.utils.uicontrols.calendar;

import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class VWCalendarControlDialog extends VWModalDialog implements ActionListener, ItemListener
{
	//properties
	/** Indicates dialog was cancelled to no change. */
	public static final int STATUS_CANCEL = 0;
	/** Indicates dialog was closed to apply change. */
	public static final int STATUS_OK = 1;
	/** Indicates dialog will show calendar only. */
	public static final int CALENDAR_ONLY = 100;
	/** Indicates dialog will show time only. */
	public static final int TIME_ONLY = 101;
	/** Indicates dialog will show calendar and time. */
	public static final int CALENDAR_TIME = 102;
	protected static Logger m_logger = Logger.getLogger("filenet.vw.toolkit.utils.uicontrols");
	protected static String m_className = "filenet.vw.toolkit.utils.uicontrols.VWCalendarControlDialog";
	private String[] daysOfTheWeek = {VWResource.s_sundayAbb, VWResource.s_mondayAbb, VWResource.s_tuesdayAbb,
									  VWResource.s_wednesdayAbb, VWResource.s_thursdayAbb, VWResource.s_fridayAbb, VWResource.s_saturdayAbb};
	//flag indicates status of dialog close. The default is cancel
	private int m_closeStatus = STATUS_CANCEL;
	private GregorianCalendar m_calendar = null;
	private int m_initialYear = 0;
	private int m_year = 0;
	private int m_month = 0;
	private int m_dayOfMonth = 0;
	private int m_hour = 0;
	private int m_minute = 0;
	private int m_ampm = 0;
	private boolean m_bLeapYear = false;
	private int m_1stDayOfWeek = 0;
	private int m_monthStartDay = 0;
    private int m_minYear = 1980;
    private int m_maxYear = 2050;
    private Date m_initDate = null;
    //calendar controls
    private JButton m_prevMonth = null;
	private JButton m_nextMonth = null;
	private JLabel m_monthYear = null;
	/**
	 * Six rows of seven cells, the most any month can span.
	 */
	private JButton[] m_dates = new JButton[(7 * 6)]; //42 buttons
	private JComboBox m_monthCombo = null;
	private DefaultComboBoxModel m_monthModel = null;
	private VWMonthRenderer m_monthRenderer = new VWMonthRenderer(this);
	private JComboBox m_yearCombo = null;
	private DefaultComboBoxModel m_yearModel = null;
	//time controls
	private JComboBox m_hourCombo = null;
	private JComboBox m_minuteCombo = null;
	private JComboBox m_ampmCombo = null;
	private VWAMPMRenderer m_ampmRenderer = new VWAMPMRenderer(this);
	
	private JButton m_selectedDateButton = null;
	private JPanel m_calendarPanel = new JPanel();
	
	private int m_cellWidth = 20;
	private int m_cellHeight = 20;
	private Dimension m_preferredCalendarPanelSize = null;
	private JPanel m_monthYearPanel = new JPanel();
	private JPanel m_timePanel = new JPanel();
	private JPanel m_buttonPanel = new JPanel();
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	
	/**
	 * Set while the code itself changes combo selections, so the item events raised by those
	 * changes are ignored.
	 */
	private boolean m_bUpdatingControls = false;
	private Locale m_theLocale = Locale.getDefault();
	private ComponentOrientation m_cOrient = ComponentOrientation.getOrientation(m_theLocale); 
	private boolean m_cOrientIsLeftToRight = m_cOrient.isLeftToRight();
	private SimpleDateFormat m_dateFormat = new SimpleDateFormat();
	/**
	 * Pattern of the default locale. It decides the 24-hour form and the order of the month and
	 * year combos.
	 */
	private String m_datePattern = m_dateFormat.toPattern();
	private boolean m_bIs24HourFormat = false;

	/*
	 *  Constructors 
	 */
	
	public VWCalendarControlDialog(Frame parent){
		super(parent);
		
		// Exceptions during setup are logged, not rethrown, so the constructor can return a partly
		// built dialog.
		try {
			init(CALENDAR_TIME);
		} catch (Exception ex){
			VWDebug.logException(ex);
		}
	} //end constructor
	
	public VWCalendarControlDialog(Frame parent, int flag){
		super(parent);
		
		try {
			init(flag);
		} catch (Exception ex){
			VWDebug.logException(ex);
		}
	} //end constructor

	public VWCalendarControlDialog(Frame parent, int flag, String initDateTime){
		super(parent);
		
		try {
			// Null or empty text leaves m_initDate unset, and the dialog opens on the current date
			// and time. Parsing must come before init, which reads m_initDate.
			if(initDateTime != null && initDateTime.length() > 0){
				m_initDate = VWDateTimeFormat.getDateObject(initDateTime);
			}
			init(flag);
		} catch (Exception ex){
			VWDebug.logException(ex);
		}
	} //end constructor
	
	/** Constructor with initial date and time.  
	 * @param parent the parent 
	 * @param flag the calendar/time controls to display.
	 * @param initDateTime the initial value to set the date/time information
	 */
	public VWCalendarControlDialog(Frame parent, int flag, Date initDateTime){
		super(parent);
		
		try {
			m_initDate = initDateTime;
			// Must be set before init, which reads it once to seed the calendar.
			init(flag);
		} catch (Exception ex){
			VWDebug.logException(ex);
		}
	} //end constructor
	
	/** Method return the status on how the dialog was closed.  */
	public int getCloseStatus(){
		return m_closeStatus;
	} //end
	
	/** Method to respond to events (button actions). 
	 *  @param event the action event.*/
	public void actionPerformed(ActionEvent event){
		//get the source of the event
		Object object = event.getSource();
		
		//check to see which object triggered the event
		if(object == m_prevMonth){ //back one month
			onPreviousMonth();
		} else if(object == m_nextMonth){ //forward one month
			onNextMonth();
		} else if(object == m_okButton){ //apply the selected date/time
			onOkButton(event);
		} else if(object == m_cancelButton){ //close the dialog without change
			onCancelButton(event);
		} else { //default is the date buttons
			// Any source not matched above is taken to be one of the date buttons.
			onDateButton(event);
		}
		// Focus returns to OK after every action so that Enter, the default button, confirms the
		// choice.
		m_okButton.requestFocus();
	} //end actionPerformed
        
        public void itemStateChanged(ItemEvent e) {
		Object obj = e.getSource();
		if(obj == null){
			return;
		}
		if (obj == m_monthCombo){
			if(!m_bUpdatingControls){ //don't update controls if we are updating them
				obj = m_monthCombo.getSelectedItem();
				if(obj != null && obj instanceof Integer){
					m_month = ((Integer)obj).intValue();
					// The flag is raised while the grid is rebuilt, so item events fired by
					// selection changes made in code return early instead of re-entering the
					// update. It must be cleared afterwards or the month and year combos stop
					// responding.
					m_bUpdatingControls = true;
					updateCalendarControls();
					m_bUpdatingControls = false;
				}
			}
		} if (obj == m_yearCombo){
			if(!m_bUpdatingControls){ //don't update controls if we are updating them
				obj = m_yearCombo.getSelectedItem();
				if(obj != null && obj instanceof Integer){
					m_year = ((Integer)obj).intValue();
					m_bUpdatingControls = true;
					updateCalendarControls();
					m_bUpdatingControls = false;
				}
			}
		} else if (obj == m_hourCombo){
			obj = m_hourCombo.getSelectedItem();
			if(obj != null && obj instanceof Integer){
				m_hour = ((Integer)obj).intValue();
			}
		} else if (obj == m_minuteCombo){
			obj = m_minuteCombo.getSelectedItem();
			if(obj != null && obj instanceof Integer){
				m_minute = ((Integer)obj).intValue();
			}
		} else if (obj == m_ampmCombo){
			obj = m_ampmCombo.getSelectedItem();
			if(obj != null && obj instanceof Integer){
				m_ampm = ((Integer)obj).intValue();
			}
		}
    } //end itemStateChanged
	
	/** Method return the date/time for selection. 
	 *  @return a date/time value. If the dialog was cancelled return null. */
	public Date getDate(){
		// A cancelled or never-confirmed dialog returns null, since m_closeStatus only becomes
		// STATUS_OK in onOkButton.
		if(m_closeStatus == STATUS_CANCEL){
			return null;
		}
		if(m_calendar != null){
			return m_calendar.getTime();
		}
		return null;
	} //end getDate
	
	/** Method return a GregorianCalendar date/time for selection. 
	 *  @return a GregorianCalendar date/time. If the dialog was cancelled return null. */
	public GregorianCalendar getGregorianCalendarDate(){
		// Returns the held calendar itself, without the cancel check. It is null after Cancel, the
		// initial date/time before OK, and the chosen value after OK.
		return m_calendar;
	} //end getGregorianCalendarDate
	
	/** Method to initialize the dialog. */
	private void init(int flag){
		m_logger.entering(m_className, "init");
		try {
			//initialize the dialog values
			m_calendar = new GregorianCalendar();
			// Without an initial date the calendar keeps the current date and time.
			if(m_initDate != null){
				m_calendar.setTime(m_initDate);
			}
			m_year = m_calendar.get(Calendar.YEAR);
			m_bLeapYear = m_calendar.isLeapYear(m_year);
			//save the initial year for comparison to the current year
			m_initialYear = m_year;
			m_month = m_calendar.get(Calendar.MONTH);
			m_dayOfMonth = m_calendar.get(Calendar.DATE);
			m_1stDayOfWeek = m_calendar.getFirstDayOfWeek();
			m_minute = m_calendar.get(Calendar.MINUTE);
			m_ampm = m_calendar.get(Calendar.AM_PM);
			// Calendar.HOUR runs 0 to 11, so 0 is shown as 12 to match the 1 to 12 entries of the
			// 12-hour combo.
			m_hour = (m_calendar.get(Calendar.HOUR) == 0) ? 12 : m_calendar.get(Calendar.HOUR);
			// A default pattern containing 'H' selects the 24-hour form. From here on m_hour holds
			// 0 to 23 instead of 1 to 12, and setupTimePanel and updateTimeControls depend on that
			// range.
			if (m_datePattern.indexOf('H') >= 0){
				m_bIs24HourFormat = true;
				// Converts to 24-hour values: 3 PM becomes 15, 12 AM becomes 0, and 12 PM stays
				// 12.
				if(m_ampm == Calendar.PM && m_hour < 12){
					m_hour += 12;
				} else if(m_ampm == Calendar.AM && m_hour == 12){
					//midnight is hour 0 in 24 hour format
					m_hour = 0;
				}
			}
			//log the default date and time pattern
			m_logger.finest(m_className, "init", "date time pattern=\"" + m_datePattern + "\", first day of week" +
					m_1stDayOfWeek + ", hour format:" + ((m_bIs24HourFormat) ? 24 : 12));
			m_logger.finest(m_className, "init", "language orientation isLeftToRight:" + m_cOrientIsLeftToRight);
			
			//initialize the dialog
			Dimension dim = null; 
			dim = VWStringUtils.stringToDimension(
							(flag == TIME_ONLY) ? 
								VWResource.s_calendarDialogTimeOnlyDim : VWResource.s_calendarDialogDim);
			// Falls back to this size when the resource value cannot be parsed.
			if(dim == null){
				dim = new Dimension(210, 300);
			}
			setSize(dim);
			setTitle(VWResource.s_calendar);
			setVisible(false);
			//setup the panel layout
			getContentPane().setLayout(new BorderLayout(10,10));
			
			//set up the calendar panel
			setupCalendarPanel();
			//set up the month/year combo box panel
			setupMonthYearPanel();
			//set up the hour/min/ampm panel
			setupTimePanel();
			//set up the button panel
			setupButtonPanel();
			
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(m_monthYearPanel, BorderLayout.NORTH);
			mainPanel.add(m_calendarPanel, BorderLayout.CENTER);
			mainPanel.add(m_timePanel, BorderLayout.SOUTH);
			//add panel to the center of the dialog
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			//add the button panel to the bottom of the dialog
			getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
			//set the default button to the OK button (so that anywhere the user hits the enter button
			//it will trigger the OK button) 
			getRootPane().setDefaultButton(m_okButton);
			//check to see flag to selectively display the time and calendar panels
			switch (flag){
			// Hidden controls still hold their values, so OK builds a full date and time whichever
			// panels are shown.
			case CALENDAR_ONLY: //hide the time panel
					m_timePanel.setVisible(false);
				break;
			case TIME_ONLY:
					m_calendarPanel.setVisible(false);
					m_monthYearPanel.setVisible(false);
				break;
			default: //display calendar and time panels
				break;
			}
		} catch (Exception ex){
			VWDebug.logException(ex);
		}
		m_logger.exiting(m_className, "init");
	} //end init
	
	/** Method to set up the buttons for the dialog. */
	private void setupButtonPanel(){
		//OK button to save change and close the dialog
		m_okButton = new JButton(VWResource.s_ok);
		//Cancel button to close the dialog without saving
		m_cancelButton = new JButton(VWResource.s_cancel);
		//add buttons to the panel
		m_buttonPanel = new JPanel();
		m_buttonPanel.setLayout(new FlowLayout());
		
		//check to see if the orientation is left to right
		if(m_cOrientIsLeftToRight){
			m_buttonPanel.add(m_okButton);
			m_buttonPanel.add(m_cancelButton);
		} else {
			m_buttonPanel.add(m_cancelButton);
			m_buttonPanel.add(m_okButton);
		}
		//add action listeners
		m_okButton.addActionListener(this);
		m_cancelButton.addActionListener(this);
	} //end setupButtonPanel
	
	/** Method to set up the calendar panel with the day of the week labels and
	 * the buttons for the dates of a month.  */
	private void setupCalendarPanel(){
		GridBagConstraints c = new GridBagConstraints();
		//set the layout hints for the calendar panel (the panel that displays the
		//month and the dates)
		m_calendarPanel.setLayout(new GridBagLayout());
		//set the background color to white
		m_calendarPanel.setBackground(Color.white);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(4, 4, 0, 0);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		//add the day of week labels to the calendar
		for (int dw=m_1stDayOfWeek; dw <= 7; dw++){
			m_calendarPanel.add(new JLabel(getDayOfWeekString(dw)), c);
			c.gridx++;
		}
		for (int dw=1; dw < m_1stDayOfWeek; dw++){
			m_calendarPanel.add(new JLabel(getDayOfWeekString(dw)), c);
			c.gridx++;
		}
		//add a vertical spacer at the end of the row
		m_calendarPanel.add(Box.createVerticalStrut(m_cellHeight), c);
		//get the cellWidthHeight size
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_calendarControlCellWidthHeight);
		if(dim == null){
			dim = new Dimension(20,20);
		}
		m_cellWidth = (int)dim.getWidth();
		m_cellHeight = (int)dim.getHeight();
		//add cells for the dates for the month
		int i = 0;
		//add columns and rows for the month dates
		while(i < m_dates.length)
		{
			//add at least one row of dates instead of checking for an empty row
			c.gridy++;
			c.gridx = 0;
			// Buttons fill seven columns per row. 42 cells make six rows, enough for the largest
			// case of offset 6 plus 31 days (37 cells).
			while( (i < m_dates.length) && (c.gridx < 7) ){
			JButton date = new JButton( java.lang.Integer.toString(i) );
                        date.setVisible(true);
			date.setBorder(null);
			date.setBackground(Color.white);
			date.setForeground(Color.black);
			m_dates[i] = date;
			m_calendarPanel.add(date,c);
			date.addActionListener(this);
			i++;
			c.gridx++;
			}
			//add a vertical strut for each row to allow the rows in the
			//calendar to be a little larger
			m_calendarPanel.add(Box.createVerticalStrut(m_cellHeight), c);
			c.gridx++;
		}
		// A row of horizontal struts under the dates holds each column at least m_cellWidth wide,
		// including columns that are blank in a given month.
		c.gridy++;
		c.gridx = 0;
		while(c.gridx < 7){
			m_calendarPanel.add(Box.createHorizontalStrut(m_cellWidth), c);
			c.gridx++;
		}
		//setup the calendar panel controls (day of the week, numbers for each day of the month)
		c.gridx = 0;
		// Must run before the setSize below, since it computes m_preferredCalendarPanelSize. It
		// also replaces the index numbers given to the buttons above.
		updateCalendarControls(); //load the default values for the current month
		//add border to panel
		m_calendarPanel.setBorder(BorderFactory.createEtchedBorder(Color.black, Color.gray));
		// Uses the size computed for the month shown at startup.
		m_calendarPanel.setSize(m_preferredCalendarPanelSize);
	} //end setupCalendarPanel
	
	/** Method to update the date fields for the current month. */
	private void updateCalendarControls(){
		int numberOfDays = 0, offset = 0;
		//set the row and offset
		GregorianCalendar firstDayOfTheMonth = new GregorianCalendar(m_year, m_month, 1);
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the same scale as
		// m_1stDayOfWeek.
		m_monthStartDay = firstDayOfTheMonth.get(Calendar.DAY_OF_WEEK);
		// Recomputed because the year may have changed since init. It decides whether February has
		// 28 or 29 days.
		m_bLeapYear = m_calendar.isLeapYear(m_year);
		// Offset is the column of day 1, counted from the locale's first weekday, so the cells
		// before it can be left blank. Example: weeks start Monday (2) and the month starts Sunday
		// (1), giving -1, which becomes (7 - 2) + 1 = 6, the last column.
		offset = m_monthStartDay - m_1stDayOfWeek;
		if(offset < 0){
			//set a positive offset
			offset = (7 - m_1stDayOfWeek) + m_monthStartDay;
		}
		//get the days in the month (taking into account leap year)
		switch (m_month){
		case 0:  /* January */ 
		case 2:  /* March */
		case 4:  /* May*/
		case 6:  /* July */ 
		case 7:  /* August */
		case 9:  /* October */
		case 11: /* December */
			numberOfDays = 31;
			break;
		case 1: /* February */
			if (m_bLeapYear){
				numberOfDays = 29; 
			} else {
				numberOfDays = 28;
			}
			break;
		case 3: /* April */
		case 5: /* June */
		case 8: /* September */
		case 10: /* November */
			numberOfDays = 30;
			break;
		}
		//if day of month is greater than the number of days in the month
		//set the day of month to the max allowed value
		if(m_dayOfMonth > numberOfDays){
			m_dayOfMonth = numberOfDays;
		}
		//add numbers starting at zero
		int i = 0, j = 0;
		//add an invisible calendar date button if the offset is > 0
		for(; i < m_dates.length && j < offset; i++, j++){
			m_dates[i].setText(null);
			m_dates[i].setEnabled(false);
			m_dates[i].removeActionListener(this);
			m_dates[i].setBorder(null);
		}
		
		int date=1;
		for(; i < m_dates.length && date <= numberOfDays; i++, date++){
			m_dates[i].setText(Integer.toString(date));
			m_dates[i].setEnabled(true);
			// Removing before adding keeps exactly one registration per button. This method runs
			// on every month change, so adding alone would stack listeners and run onDateButton
			// several times per click.
			m_dates[i].removeActionListener(this);
			m_dates[i].addActionListener(this);
			if(date == m_dayOfMonth){
				m_dates[i].setBorder(BorderFactory.createEtchedBorder(Color.black, Color.gray));
			} else {
				m_dates[i].setBorder(null);
			}
		}
		//the number of full rows used in the calendar for the month
		int numberOfRows = (i)/7;
		//finish the rest of the rows and columns blank
		for(; i < m_dates.length; i++){
			m_dates[i].setText(null);
			m_dates[i].setEnabled(false);
			m_dates[i].removeActionListener(this);
			m_dates[i].setBorder(null);
		}
		//compute the preferred size of the calendar panel needed to display
		//the dates w/ the correct number of rows
		int width = 32 + (m_cellWidth * 7);
		int height = 4 + ((m_cellHeight * numberOfRows) + 1);
		m_preferredCalendarPanelSize = new Dimension(width, height);
	} //end updateCalendarControls
	
	/** Method sets up the panel (with the previous/next buttons and the
	 * combo boxes that display a month and year). */
	private void setupMonthYearPanel(){
		//set the orientation of the previous next buttons
		if(m_cOrientIsLeftToRight){
			// In right-to-left locales the icons are swapped so the arrow still points the way the
			// month moves. The buttons are also placed on opposite sides below.
			m_prevMonth = VWImageLoader.createIconButton("prev.gif", VWResource.s_previousMonth);
			m_nextMonth = VWImageLoader.createIconButton("next.gif", VWResource.s_nextMonth);
		} else {
			m_prevMonth = VWImageLoader.createIconButton("next.gif", VWResource.s_previousMonth);
			m_nextMonth = VWImageLoader.createIconButton("prev.gif", VWResource.s_nextMonth);
		}
		//add the actions for the button
		m_prevMonth.setBorder(null);
		m_prevMonth.addActionListener(this);
		m_nextMonth.setBorder(null);
		m_nextMonth.addActionListener(this); 
		//add combo boxes (month, year) to the panel
		Integer[] months = {new Integer(0), new Integer(1), new Integer(2), new Integer(3),
							new Integer(4), new Integer(5), new Integer(6), new Integer(7),
							new Integer(8), new Integer(9), new Integer(10), new Integer(11)};
		m_monthModel = new DefaultComboBoxModel(months);
		m_monthCombo = new JComboBox(m_monthModel);
		m_monthCombo.setRenderer(m_monthRenderer);
		m_monthCombo.addItemListener(this);
		//fill out years from the min year to the max year
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_calendarControlYearRange);
		if(dim == null){
			dim = new Dimension(1980,2050);
		} 
		m_minYear = (int)dim.getWidth();
		m_maxYear = (int)dim.getHeight();
		// The resource gives the first year as width and the last as height. The default 1980 to
		// 2050 yields 71 entries, each at index year minus m_minYear.
		Integer[] years = new Integer[m_maxYear - m_minYear + 1];
		for(int i = m_minYear; i <= m_maxYear; i++){
			years[i - m_minYear] = new Integer(i);
		}
		m_yearModel = new DefaultComboBoxModel(years);
		m_yearCombo = new JComboBox(m_yearModel);
		m_yearCombo.addItemListener(this);
		//set up the layout for the panel
		m_monthYearPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(4,4,4,4);
		if(m_cOrientIsLeftToRight){
			m_monthYearPanel.add(m_prevMonth, c);
		} else {
			m_monthYearPanel.add(m_nextMonth, c);
		}
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(4,4,4,4);
		//check to see if the month or the year should be before the other in the date layout
		int idxM = m_datePattern.indexOf('M');
		int idxY = m_datePattern.indexOf('y');
		// The year combo goes first only when the locale's pattern has 'y' before 'M'. Any other
		// case, including a missing letter, keeps month first.
		if((idxM >= 0) && (idxY >= 0) && (idxY < idxM)){
			m_monthYearPanel.add(m_yearCombo, c);
			c.gridx = 4;
			c.gridwidth = 1;
			m_monthYearPanel.add(m_monthCombo, c);
		} else {
			m_monthYearPanel.add(m_monthCombo, c);
			c.gridx = 4;
			c.gridwidth = 1;
			m_monthYearPanel.add(m_yearCombo, c);
		}
		//if the orientation of the language is left to right, place the next button
		//on the right else put the prev button on the right side 
		c.gridx = 5;
		c.anchor = GridBagConstraints.EAST;
		if(m_cOrientIsLeftToRight){
			m_monthYearPanel.add(m_nextMonth, c);	
		} else {
			m_monthYearPanel.add(m_prevMonth, c);	
		}
		//update the month and year controls
		updateMonthYearControls();
	} //end setupMonthYearPanel
	
	/** Method to set up the time panel (with the combo boxes for the hours, minutes, am/pm. */
	private void setupTimePanel(){
		// The hour list is 0 to 23 in 24-hour form and 1 to 12 otherwise. updateTimeControls maps
		// m_hour onto these indexes.
		Integer[] hours = null; 
		//if 24 hour format is used fill out the hours model from hour 0 to hour 23
		if(m_bIs24HourFormat){
			hours = new Integer[24];
			for(int i=0; i<hours.length; i++){
				hours[i] = new Integer(i);
			}
		} else { //the default is 12 hour format
			hours = new Integer[12];
			for(int i=0; i < hours.length; i++){
				hours[i] = new Integer(i + 1);
			}
		}
		m_hourCombo = new JComboBox(hours);
		m_hourCombo.addItemListener(this);
		//set up the minutes
		Integer[] minutes = new Integer[60];
		for(int i=0; i<minutes.length; i++){
			minutes[i] = new Integer(i);
		}
		m_minuteCombo = new JComboBox(minutes);
		m_minuteCombo.setRenderer(new VWHourMinutesRenderer(this));
		m_minuteCombo.addItemListener(this);
		//set up the AM/PM
		Integer[] ampm = {new Integer(0), new Integer(1)};
		m_ampmCombo = new JComboBox(ampm);
		m_ampmCombo.setRenderer(m_ampmRenderer);
		m_ampmCombo.addItemListener(this);
		//set up the layout for the panel
		m_timePanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(4,4,4,4);
		//if the locale uses a 12 hour format then place the ampm combo
		//to the right or left of the hours combo based on the orientation
		//of the language
		if( (!m_bIs24HourFormat) && (!m_cOrientIsLeftToRight)){
			//the ampm combo should be first in the list for right to left orientations
			m_timePanel.add(m_ampmCombo, c);
			//the hour combo is next in the list for right to left orientations
			c.gridx++;
		} 
		//add the hour combo this will be first for orientations from left to right
		m_timePanel.add(m_hourCombo, c);
		c.gridx++;
		m_timePanel.add(new JLabel(":"), c);
		c.gridx++;
		//add the minutes combo
		m_timePanel.add(m_minuteCombo, c);
		//check the locale again to see if the ampm combo should be placed last
		//(this time for orientations of left to right)
		if( (!m_bIs24HourFormat) && (m_cOrientIsLeftToRight)){
			// The AM/PM combo is created in both forms but only shown in 12-hour form. It goes
			// after the minutes for left-to-right and before the hours otherwise.
			c.gridx++;
			m_timePanel.add(m_ampmCombo, c);
		}
		//add item listener to the ampm combo 
		m_ampmCombo.addItemListener(this);
		//set the values for the time controls
		updateTimeControls();
	} //end setupTimePanel
	
	/** Method to load the value of month and year controls. */  
	private void updateMonthYearControls(){
		Object obj = null;
		for(int i=0; i < m_monthModel.getSize(); i++){
			obj = m_monthModel.getElementAt(i);
			if(obj != null && obj instanceof Integer && (((Integer)obj).intValue() == m_month)){
				m_monthCombo.setSelectedItem(obj);
			}
		}
		for(int i=0; i < m_yearModel.getSize(); i++){
			obj = m_yearModel.getElementAt(i);
			if(obj != null && obj instanceof Integer && (((Integer)obj).intValue() == m_year)){
				m_yearCombo.setSelectedItem(obj);
			}
		}
	} //end updateMonthYearControls
	
	/** Method to load the value of hour/min/ampm controls. */
	private void updateTimeControls(){
		//if 24 hour format is used then set the index to the hour number, 
		//else set it to the hour number minus 1
		if(m_bIs24HourFormat){
			// In 24-hour form the index equals the hour (0 to 23). In 12-hour form hours 1 to 12
			// sit at indexes 0 to 11. m_hour must already be in the matching range or
			// setSelectedIndex throws.
			m_hourCombo.setSelectedIndex(m_hour);
		} else {
			m_hourCombo.setSelectedIndex(m_hour - 1);
		}
		//index value is the same as the minute value
		m_minuteCombo.setSelectedIndex(m_minute);
		//set the index to 0th position for AM and 1st for PM
		if(m_ampm == Calendar.AM){
			// Index 0 holds Calendar.AM and index 1 holds Calendar.PM, as built in setupTimePanel.
			m_ampmCombo.setSelectedIndex(0);
		} else {
			m_ampmCombo.setSelectedIndex(1);
		}
	} //end updateTimeControls
	
	/** Method to handle the previous month selection.  */
	private void onPreviousMonth(){
		m_month--;
		//check for roll under
		if(m_month < 0){
			m_month = 11; //roll back to December
			m_year--;
			//augment the amount of years to show
			if(m_year < m_minYear){
				m_minYear = m_year;
				m_yearModel.insertElementAt(new Integer(m_year), 0);
			}
		}
		//update the controls
		m_bUpdatingControls = true;
		// Both updates run under the flag so the selection changes they make do not feed back
		// through itemStateChanged.
		updateMonthYearControls();
		updateCalendarControls();
		m_bUpdatingControls = false;
	} //end onPreviousMonth
	
	/** Method to handle the next month selection. */
	private void onNextMonth(){
		m_month++;
		//check for roll over
		if(m_month > 11){
			m_month = 0; //roll over to January
			m_year++;
			//augment the amount of years to show
			if(m_year > m_maxYear){
				m_maxYear = m_year;
				m_yearModel.addElement(new Integer(m_year));
			}
		}
		//update the controls
		m_bUpdatingControls = true;
		updateMonthYearControls();
		updateCalendarControls();
		m_bUpdatingControls = false;
	} //end onNextMonth
	
	/** Method to handle a calendar date button selection. */
	private void onDateButton(ActionEvent event){
		Object obj = event.getSource();
		for (int i=0; i < m_dates.length; i++){
			if(obj == m_dates[i]){
				m_dates[i].setBorder(BorderFactory.createEtchedBorder(Color.black, Color.gray));
				// Blank cells have had their listener removed, so the text parsed here is a day
				// number.
				m_dayOfMonth = Integer.parseInt( m_dates[i].getText() );
			} else {
				m_dates[i].setBorder(null);
			}
		}
	} //end onDateButton
	
	/** Method to handle the OK being selected (create a new calendar representing the date/time set
	   * for the calendar control). */
	private void onOkButton(ActionEvent event){
		// In 12-hour form, 12 maps to 0 before PM adds 12, so 12 AM gives 0, 12 PM gives 12 and 3
		// PM gives 15. In 24-hour form m_hour is used as is and m_ampm is ignored.
		int hour = m_hour;
		if(!m_bIs24HourFormat){
			if (hour == 12){
				hour = 0;
			}
			if(m_ampm == Calendar.PM){
				hour += 12;
			}
		}
		//create the new calendar
		m_calendar = new GregorianCalendar(m_year, m_month, m_dayOfMonth, hour, m_minute);
		this.setVisible(false);
		m_closeStatus = STATUS_OK;
	} //end onOkButton
	
	/** Method to handle a cancel button selection. */
	private void onCancelButton(ActionEvent event){
		m_calendar = null;
		this.setVisible(false);
		m_closeStatus = STATUS_CANCEL;
	} //end onCancelButton
	
	/**
	 * Shows the AM/PM values through getAMPMString. The class is static and holds an explicit
	 * dialog reference.
	 */
	private static class VWAMPMRenderer extends JLabel implements ListCellRenderer {
		private final VWCalendarControlDialog calendarDialog;
		
		private VWAMPMRenderer(VWCalendarControlDialog calendarDialog) {
			this.calendarDialog = calendarDialog;
		} //constructor
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			setFont(list.getFont());
			setEnabled(list.isEnabled());
			if(isSelected){
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if (value != null && value instanceof Integer){
				int ampm = ((Integer)value).intValue();
				setText( calendarDialog.getAMPMString(ampm) );
			} else {
				setText(null);
			}
			return this;
		} //end getListCellRendererComponent
	} //end class VWAMPMRenderer
	
	/**
	 * Shows month names for the values 0 to 11 through getMonthString.
	 */
	private static class VWMonthRenderer extends JLabel implements ListCellRenderer
	{
		private final VWCalendarControlDialog calendarDialog;
		
		private VWMonthRenderer(VWCalendarControlDialog calendarDialog){
			this.calendarDialog = calendarDialog;
		} //constructor

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			setFont(list.getFont());
			setEnabled(list.isEnabled());
			if(isSelected){
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if(value != null && value instanceof Integer){
				int month = ((Integer)value).intValue();
				setText( calendarDialog.getMonthString(month) );
			} else {
				setText(null);
			}
			return this;
		} //end getListCellRendererComponent
	} //end class VWMonthRenderer
	
	private static class VWHourMinutesRenderer extends JLabel implements ListCellRenderer 
	{
		private final VWCalendarControlDialog calendarDialog;
		
		private VWHourMinutesRenderer(VWCalendarControlDialog calendarDialog){
			this.calendarDialog = calendarDialog;
		} //constructor	
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			//set the component font
			setFont(list.getFont());
			//set the component to being enabled/disabled
			setEnabled(list.isEnabled());
			if(isSelected){
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			//if the value of the element is a number (0-9) put a zero in front of the digit
			if(value != null && value instanceof Integer){
				// Single-digit values get a leading zero, so 5 shows as "05".
				String strValue = value.toString();
				setText( (strValue.length() == 1) ? "0" + strValue : strValue );
			} else {
				setText(null);
			}
			return this;
		} //end getListCellRendererComponent
	} //end class VWHourMinutesRenderer
	
	/** Method to return the month and year string that will represent the
	   * date in a calendar control.
	   * @return a string representing the month and year.
	   */
	private String getMonthAndYearString(int month, int year){
		//get the month string
		String monthString = getMonthString(month);
		String yearString = java.lang.Integer.toString(year);
		return VWResource.s_montheAndYear.toString( monthString, yearString );
	} //end getMonthAndYearString
	
	/** Method to return a string representing the month (January, February, etc.).  */
	private String getMonthString(int month){
		// Months are zero based as in Calendar, and any other value returns null.
		switch(month){
		case 0:
			return VWResource.s_january;
		case 1:
			return VWResource.s_february;
		case 2:
			return VWResource.s_march;
		case 3:
			return VWResource.s_april;
		case 4:
			return VWResource.s_may;
		case 5:
			return VWResource.s_june;
		case 6:
			return VWResource.s_july;
		case 7:
			return VWResource.s_august;
		case 8:
			return VWResource.s_september;
		case 9:
			return VWResource.s_october;
		case 10:
			return VWResource.s_november;
		case 11:
			return VWResource.s_december;
		}
		return null;
	} //end getMonth
	
	/** Method to return a string representing the the day of the week.
	 * (Sunday, Monday or Sun, Mon) .*/
	private String getDayOfWeekString(int dayOfWeek){
		switch(dayOfWeek){
		case Calendar.SUNDAY:
			return VWResource.s_sundayAbb;
		case Calendar.MONDAY:
			return VWResource.s_mondayAbb;
		case Calendar.TUESDAY:
			return VWResource.s_tuesdayAbb;
		case Calendar.WEDNESDAY:
			return VWResource.s_wednesdayAbb;
		case Calendar.THURSDAY:
			return VWResource.s_thursdayAbb;
		case Calendar.FRIDAY:
			return VWResource.s_fridayAbb;
		case Calendar.SATURDAY:
			return VWResource.s_saturdayAbb;
		}
		return null;
	} //end getDayOfWeekString
	
	/** Method to return the indicator value of AM or PM (for use with the ampm combo). */
	private String getAMPMString(int ampm){
		// Values other than Calendar.AM and Calendar.PM return null.
		switch(ampm){
		case Calendar.AM:
			return VWResource.s_am;
		case Calendar.PM:
			return VWResource.s_pm;
		}
		return null;
	} //end getAMPM
		
} //end class VWCalendarControlDialog
