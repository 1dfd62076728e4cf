/*
 * Collects the criteria for a roster or queue query: optional start and end times typed as text, a
 * time unit, and a list of names moved between an available list and a selected list. The
 * constructor builds the time rows, then the add/remove panel, then applies the type so the list
 * captions fit, and finally builds the help popup. When a scope change arrives, scopeChanged
 * refills the available list from the event's repository names. Time text is parsed by trying each
 * shared date/time formatter in turn, and getIsCurrentTime builds on both parsers. Both time
 * fields register a VWMouseAdapter bound to this panel, and createPopup shows the help popup at
 * the event position.
 */
package filenet.vw.toolkit.utils.query;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class VWRosterQueueSelectionPanel extends JPanel
	implements IVWScopeChangeListener, IVWMouseActionListener
{
	// public properties

	public static final int TYPE_QUEUE = 0;

	/**
	 * These codes differ from VWScopeChangeEvent's type codes, where queue is 2 and roster is 1,
	 * so the two sets cannot be swapped for each other.
	 */
	public static final int TYPE_ROSTER = 1;


	// private data

	private JTextField m_startTimeTextField = null;

	private JTextField m_endTimeTextField = null;

	private JComboBox m_timeUnitsComboBox = null;

	private VWAddRemovePanel m_addRemovePanel = null;

	/**
	 * Stays -1 until setType receives TYPE_QUEUE or TYPE_ROSTER; any other value leaves it and the
	 * captions unchanged.
	 */
	private int m_nType = -1;

	private JPopupMenu m_popup;


	// public methods

	public VWRosterQueueSelectionPanel(int nType)
	{
		JPanel panel = null;

		// Any exception is logged and the panel may be left half built; if the add/remove panel
		// was never created, getSelectedItems returns null.
		try
		{
			// set up this panel

			setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			setLayout(new BorderLayout());

			// create the control panel
			panel = createControlPanel();
			add(panel, BorderLayout.NORTH);

			// create add remove panel
			m_addRemovePanel = new VWAddRemovePanel(10);
			m_addRemovePanel.enableSorting(3);
			// The add/remove panel must exist before setType, which writes its captions.
			// createPopupMenu must run after createControlPanel because it attaches listeners to
			// both time fields.
			add(m_addRemovePanel, BorderLayout.CENTER);

			// set the panel's mode
			setType(nType);

			// create popup menu
			createPopupMenu();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public String getDisplayName()
	{
		return VWResource.s_criteria;
	}

	/**
	 * Tries each formatter in order and keeps the first date that parses. Blank text returns null
	 * with no dialog. With three formatters, if the first fails and the second parses, the loop
	 * breaks with that date. If all three fail, the third failure shows the error dialog (only
	 * when bDialog is true) and null is returned.
	 */
	public Date getEndTime(boolean bDialog)
	{
		Date date = null;

		if (m_endTimeTextField != null && m_endTimeTextField.getText().length() > 0)
		{
			int count = VWFieldsCellEditor.s_dateTimeFormatters.length;

			for (int i = 0; i < count; i++)
			{
				try
				{
					date = VWFieldsCellEditor.s_dateTimeFormatters[i].parse(m_endTimeTextField.getText());

					if (date != null)
					{
						break;
					}
				}
				catch (java.text.ParseException ex)
				{
					// Checking the last index makes one dialog appear only after every formatter
					// has failed, not once per failure.
					if (i == count - 1 && bDialog)
					{
						VWDateTimeErrDialog errDlg = new VWDateTimeErrDialog(null, VWResource.s_error, VWResource.s_invalidEndTimeFormat, 0);
						errDlg.setVisible(true);

						date = null;
					}
				}
			}
		}

		return date;
	}

	/**
	 * Works like getEndTime but reads the start field and reports the start-time format message.
	 */
	public Date getStartTime(boolean bDialog)
	{
		Date date = null;

		if (m_startTimeTextField != null && m_startTimeTextField.getText().length() > 0)
		{
			int count = VWFieldsCellEditor.s_dateTimeFormatters.length;

			for (int i = 0; i < count; i++)
			{
				try
				{
					date = VWFieldsCellEditor.s_dateTimeFormatters[i].parse(m_startTimeTextField.getText());

					if (date != null)
					{
						break;
					}
				}
				catch (java.text.ParseException ex)
				{
					if (i == count - 1 && bDialog)
					{
						VWDateTimeErrDialog errDlg = new VWDateTimeErrDialog(null, VWResource.s_error, VWResource.s_invalidStartTimeFormat, 0);
						errDlg.setVisible(true);

						date = null;
					}
				}
			}
		}

		return date;
	}

	public String[] getSelectedItems()
	{
		if (m_addRemovePanel != null)
		{
			return m_addRemovePanel.getSelectedStringItems();
		}

		return null;
	}

	/**
	 * Returns a one-based unit index that follows the order in getTimeUnitOptions: minutes is 1
	 * and years is 6. If nothing is selected, getSelectedIndex returns -1, so the result is 0.
	 */
	public int getTimeUnits()
	{
		if (m_timeUnitsComboBox != null)
		{
			return m_timeUnitsComboBox.getSelectedIndex() + 1;
		}

		return -1;
	}

	public void setType(int nType)
	{
		switch(nType)
		{
		case TYPE_QUEUE:
			m_addRemovePanel.setAvailableItemName(VWResource.s_availableQueues);
			m_addRemovePanel.setSelectedItemName(VWResource.s_selectedQueues);
			m_nType = nType;
			break;
		case TYPE_ROSTER:
			m_addRemovePanel.setAvailableItemName(VWResource.s_availableRosters);
			m_addRemovePanel.setSelectedItemName(VWResource.s_selectedRosters);
			m_nType = nType;
			break;
		}
	}

	/**
	 * Parses without dialogs. Returns true when both times are blank or unparsable, or when both
	 * parse to the same instant. Returns false when only one is present.
	 */
	public boolean getIsCurrentTime()
	{
		Date startTime = getStartTime(false);
		Date endTime = getEndTime(false);

		if (startTime == null && endTime == null)
		{
			return true;
		}

		else if (startTime != null && endTime != null)
		{
			if (startTime.equals(endTime))
			{
				return true;
			}
		}

		return false;
	}


	// implementation of IVWScopeChangeListener interface

	public void scopeChanged(VWScopeChangeEvent event)
	{
		try
		{
			// Passes the repository names as the available items and null for the selected items.
			// A failure is logged rather than passed on to the caller that fires the event.
			m_addRemovePanel.initializeLists(event.getRespositoryNames(), null);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	// implementation of IVWMouseActionListener interface

	public void doubleClickedItem(MouseEvent event)
	{
		// no default action
	}

	/**
	 * Does nothing if the popup was never built because the constructor failed early. The
	 * coordinates are relative to the component that raised the event.
	 */
	public void createPopup(MouseEvent event)
	{
		if (m_popup != null)
		{
			m_popup.show(event.getComponent(), event.getX(), event.getY());
		}
	}


	// private methods

	private JPanel createControlPanel()
	{
		JPanel subPanel = null;
		GridBagConstraints gbCons = null;
		JLabel label1 = null;
		JLabel label2 = null;

		try
		{
			// create the sub-panel
			subPanel = new JPanel();
			subPanel.setLayout(new GridBagLayout());

			// set up grid bag constraints
			gbCons = new GridBagConstraints();
			// One constraints object is shared by both rows, so these 10-pixel side gaps apply to
			// every cell.
			gbCons.insets = new Insets(0, 10, 0, 10);

			// add start time label, text field, and time units label
			label1 = new JLabel(VWResource.s_intervalStartTime);
			m_startTimeTextField = new JTextField();
			label2 = new JLabel(VWResource.s_timeUnits);

			// The first row's third column holds only the time-units caption, which sits above the
			// combo box placed in the second row.
			addRowControls(label1, m_startTimeTextField, label2, subPanel, gbCons);

			// add end time label, text field, and combo box
			label1 = new JLabel(VWResource.s_intervalEndTime);
			m_endTimeTextField = new JTextField();
			m_timeUnitsComboBox = new JComboBox(getTimeUnitOptions());

			addRowControls(label1, m_endTimeTextField, m_timeUnitsComboBox, subPanel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return subPanel;
	}

	/**
	 * Lays three components along one grid row. The first keeps its natural size. The second
	 * stretches (weight 1.0) and is marked as next to last. The third ends the row with REMAINDER,
	 * keeps horizontal fill and takes a smaller 0.3 share of the spare width. The constraints are
	 * reset at the start because the previous call leaves them set for the last cell.
	 */
	private void addRowControls(Component comp1, Component comp2, Component comp3, JPanel panel, GridBagConstraints gbCons)
	{
		try
		{
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;

			panel.add(comp1, gbCons);

			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;

			panel.add(comp2, gbCons);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.weightx = 0.3;

			panel.add(comp3, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * The order here sets the indices that getTimeUnits turns into one-based unit codes, so adding
	 * or reordering entries changes those codes.
	 */
	private Vector getTimeUnitOptions()
	{
		Vector items = null;

		try
		{
			items = new Vector();

			items.addElement(VWResource.s_minutes);
			items.addElement(VWResource.s_hours);
			items.addElement(VWResource.s_days);
			items.addElement(VWResource.s_weeks);
			items.addElement(VWResource.s_months);
			items.addElement(VWResource.s_years);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return items;
	}

	private void createPopupMenu()
	{
		JMenuItem menuItem;

		// create popup menu
		m_popup = new JPopupMenu();

		// add help menu item to popup
		menuItem = new JMenuItem(VWResource.s_syntaxHelp);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				VWHelp.displayPage("general/date_time_formats.htm");
			}});
		m_popup.add(menuItem);

		m_startTimeTextField.addMouseListener(new VWMouseAdapter(this));
		m_endTimeTextField.addMouseListener(new VWMouseAdapter(this));
	}
}
