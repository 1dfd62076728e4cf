/*
 * Edits two console settings of the current user, read from and saved to that user's VWUserInfo:
 * the folder filter limit and the refresh interval. The constructor loads the stored values,
 * falling back to 100 and 30 seconds, and fills the text fields. OK checks both fields, records
 * which values changed, saves only those, and closes the dialog. Callers read getReturnStatus, the
 * two modified flags and the getters after the dialog closes.
 */
package filenet.sim.toolkit.console.property;

import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The console's user preferences: the folder filter limit and the refresh interval (in seconds
 * here, kept in milliseconds in the user's settings). getReturnStatus is 1 after OK, 2 after
 * Cancel.
 */
public class VWSIMConsolePreferenceDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{
	/**
	 * These are the field names the values are kept under in the user info. The limit is stored as
	 * an Integer and the interval as a Double, and the constructor casts to those types when
	 * reading.
	 */
	private static final String FOLDER_FILTER_LIMIT = "sim_console_folder_filter_limit";
	private static final String REFRESH_INTERVAL = "sim_console_refresh_interval";

	private VWUserInfo m_userInfo = null;
	private int m_folderFilterLimit = 100;
	/**
	 * 30000 ms, which is also the smallest stored interval the constructor accepts.
	 */
	private long m_refreshInterval = 30L * 1000L;
	private boolean m_folderFilterLimitModified = false;
	private boolean m_refreshIntervalModified = false;
	/**
	 * Starts at 2, so closing the dialog any way other than a successful OK reports cancel.
	 */
	private int m_returnStatus = 2;
	private JTextField m_folderFilterField;
	private JTextField m_refreshField;

	public VWSIMConsolePreferenceDialog(Frame parent, VWSession vwSession)
	{
		super(parent);
		setTitle(VWSIMResource.UserPreferences);
		try
		{
			m_userInfo = vwSession.fetchCurrentUserInfo();
			// A failure at any step, including a failed cast, is logged, and the values not yet
			// read keep their defaults. m_userInfo stays set if only a later step fails, so OK can
			// still save.
			Integer limit = (Integer) m_userInfo.getFieldValue(FOLDER_FILTER_LIMIT);
			if (limit != null && limit.intValue() > 0)
				m_folderFilterLimit = limit.intValue();
			Double interval = (Double) m_userInfo.getFieldValue(REFRESH_INTERVAL);
			// Stored intervals below 30000 ms are ignored. There is no upper check here, unlike
			// OK, which caps the interval at 99 minutes.
			if (interval != null && interval.longValue() >= 30L * 1000L)
				m_refreshInterval = interval.longValue();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(VWSIMResource.FolderFilterLimit));
		m_folderFilterField = new JTextField(Integer.toString(m_folderFilterLimit));
		m_folderFilterField.setToolTipText(VWSIMResource.FolderFilterLimitInfo);
		panel.add(m_folderFilterField);
		panel.add(new JLabel(VWSIMResource.RefreshInterval));
		// Shown in whole seconds: 45000 ms appears as 45, and 45500 ms is truncated to 45.
		m_refreshField = new JTextField(Long.toString(m_refreshInterval / 1000L));
		m_refreshField.setToolTipText(VWSIMResource.RefreshIntervalExtraInfo);
		panel.add(m_refreshField);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		VWDialogButtons buttons = new VWDialogButtons(VWDialogButtons.OK | VWDialogButtons.CANCEL);
		buttons.addDialogButtonsActionListener(this);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.UserPreferencesDialogDim);
		if (dim != null)
			setSize(dim);
		setLocationRelativeTo(parent);
	}

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		if (event.getID() == VWDialogButtons.OK)
		{
			int limit;
			long interval;
			try
			{
				limit = Integer.parseInt(m_folderFilterField.getText().trim());
				// Only limits from 50 to 5000 inclusive are accepted. Out-of-range and non-numeric
				// text get the same error and leave the dialog open. A stored limit such as 10
				// loads fine but cannot be confirmed unchanged.
				if (limit < 50 || limit > 5000)
					throw new NumberFormatException();
			}
			catch (NumberFormatException e)
			{
				VWMessageDialog.showOptionDialog(this, VWSIMResource.FolderFilterLimitInfo, VWMessageDialog.ERROR_MESSAGE);
				return;
			}
			try
			{
				// Seconds become milliseconds, and the allowed range is 30 s (30000 ms) to 99 min
				// (5940000 ms). Entering 60 gives 60000, while 6000 gives 6000000 and is rejected.
				interval = Long.parseLong(m_refreshField.getText().trim()) * 1000L;
				if (interval < 30L * 1000L || interval > 99L * 60L * 1000L)
					throw new NumberFormatException();
			}
			catch (NumberFormatException e)
			{
				VWMessageDialog.showOptionDialog(this, VWSIMResource.RefreshIntervalExtraInfo, VWMessageDialog.ERROR_MESSAGE);
				return;
			}
			// Compared before the fields are overwritten, so each flag reflects only the latest
			// successful OK.
			m_folderFilterLimitModified = (limit != m_folderFilterLimit);
			m_refreshIntervalModified = (interval != m_refreshInterval);
			m_folderFilterLimit = limit;
			m_refreshInterval = interval;
			// With no user info, the new values are kept in the dialog but not saved, and the
			// status still becomes 1.
			if ((m_refreshIntervalModified || m_folderFilterLimitModified) && m_userInfo != null)
			{
				try
				{
					if (m_folderFilterLimitModified)
						m_userInfo.setFieldValue(FOLDER_FILTER_LIMIT, new Integer(limit));
					if (m_refreshIntervalModified)
						m_userInfo.setFieldValue(REFRESH_INTERVAL, new Double(interval));
					// One save covers both fields. A failed save is only logged, and the dialog
					// still reports OK.
					m_userInfo.save();
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
				}
			}
			m_returnStatus = 1;
		}
		setVisible(false);
	}

	public int getReturnStatus()
	{
		return m_returnStatus;
	}

	public boolean folderFilterLimitModified()
	{
		return m_folderFilterLimitModified;
	}

	public int getFolderFilterLimit()
	{
		return m_folderFilterLimit;
	}

	public boolean refreshIntervalModified()
	{
		return m_refreshIntervalModified;
	}

	public long getRefreshInterval()
	{
		return m_refreshInterval;
	}
}
