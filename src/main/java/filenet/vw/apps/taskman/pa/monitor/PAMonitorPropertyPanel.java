/*
 * Shows a read-only panel of process analyzer statistics, grouped under data collection, data
 * publishing and cube processing headings. The constructor builds a two-column GridBag grid
 * through addHeading and addField, which share the running row counter m_row, and puts each
 * statistic's label beside a non-editable text field. updateStatistics reads the three
 * sub-snapshots of a PAStatisticsSnapShot and writes formatted values into those fields inside a
 * Runnable handed to VWTaskUtil.performUIOperation. A null snapshot goes to clearStatistics, which
 * blanks every text field on the grid.
 */
package filenet.vw.apps.taskman.pa.monitor;

import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.datacollector.PEStatisticsSnapShot;
import filenet.pa.main.DTSStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.apps.taskman.pa.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The statistics of a running process analyzer: data collection, data publishing and cube
 * processing, refreshed by the monitor thread.
 */
public class PAMonitorPropertyPanel extends VWTaskPropertyPanel
{
	/**
	 * Turns the raw floats and longs of a snapshot into display text; shared by every field
	 * update.
	 */
	private PAStatisticFormatter m_formatter = new PAStatisticFormatter();
	private JPanel m_panel = new JPanel(new GridBagLayout());
	/**
	 * Next free GridBag row. addHeading and addField read it and advance it, so the order of their
	 * calls in the constructor is the top-to-bottom order on screen.
	 */
	private int m_row = 0;

	/**
	 * These fields are set by the constructor and written by updateStatistics; clearStatistics
	 * reaches them through the panel's component list instead.
	 */
	private JTextField m_dimensionCacheHitRate = null;
	private JTextField m_eventsReceivedPerSec = null;
	private JTextField m_eventsCollectedPerSec = null;
	private JTextField m_eventsCollected = null;
	private JTextField m_uncollectibleEvents = null;
	private JTextField m_deferredEvents = null;
	private JTextField m_oldestDeferredEvent = null;
	private JTextField m_factCacheHitRate = null;
	private JTextField m_eventsPublishedPerSec = null;
	private JTextField m_eventProcessingTime = null;
	private JTextField m_databaseUpdateTime = null;
	private JTextField m_eventsPublished = null;
	private JTextField m_queuedEvents = null;
	private JTextField m_erroneousEvents = null;
	private JTextField m_cubeProcessingTime = null;
	private JTextField m_wipCubeProcessingTime = null;
	private JTextField m_wfwipCubeProcessingTime = null;

	public PAMonitorPropertyPanel(PANode node)
	{
		addHeading(VWResource.DataCollection);
		m_dimensionCacheHitRate = addField(VWResource.DimensionCacheHitRate);
		m_eventsReceivedPerSec = addField(VWResource.PEEventsReceivedPerSecond);
		m_eventsCollectedPerSec = addField(VWResource.AvgEventsCollectedPerSec);
		m_eventsCollected = addField(VWResource.EventsCollected);
		m_uncollectibleEvents = addField(VWResource.NumberOfUncollectibleEvents);
		m_deferredEvents = addField(VWResource.DeferredEvents);
		m_oldestDeferredEvent = addField(VWResource.DurationOfOldestDeferredEvent);
		addHeading(VWResource.DataPublishing);
		m_factCacheHitRate = addField(VWResource.FactTableCacheHitRate);
		m_eventsPublishedPerSec = addField(VWResource.AvgEventsPublishedPerSec);
		m_eventProcessingTime = addField(VWResource.AvgEventProcessingTime);
		m_databaseUpdateTime = addField(VWResource.AvgDatabaseUpdateTime);
		m_eventsPublished = addField(VWResource.EventsPublished);
		m_queuedEvents = addField(VWResource.QueuedEvents);
		m_erroneousEvents = addField(VWResource.NumberOfErroneousEvents);
		addHeading(VWResource.CubeProcessing);
		m_cubeProcessingTime = addField(VWResource.AvgCubeProcessingTime);
		m_wipCubeProcessingTime = addField(VWResource.AvgWIPCubeProcessingTime);
		m_wfwipCubeProcessingTime = addField(VWResource.AvgWFWIPCubeProcessingTime);
		// Filler in the row after the last field, with weighty 1.0. It takes all extra height, so
		// the labelled rows stay packed at the top when the view is taller than the grid.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = m_row;
		c.weighty = 1.0;
		m_panel.add(new JPanel(), c);
		// The grid sits in a scroll pane, so a view shorter than the grid scrolls rather than
		// clipping rows.
		setPropertyComponent(new JScrollPane(m_panel));
	}

	/**
	 * Shows a snapshot of the statistics; null clears them. Can be called from any thread.
	 */
	public void updateStatistics(final PAStatisticsSnapShot stats)
	{
		// A null snapshot blanks every field rather than leaving the previous values on show.
		if (stats == null)
		{
			clearStatistics();
			return;
		}
		// All reading of the snapshot and every setText call happen inside this Runnable; stats is
		// final so the anonymous class can capture it.
		VWTaskUtil.performUIOperation(new Runnable()
		{
			public void run()
			{
				DataCollectorStatisticsSnapShot dcStats = stats.getDataCollectorStats();
				PublisherStatisticsSnapShot pubStats = stats.getPublisherStats();
				DTSStatisticsSnapShot dtsStats = stats.getDTSStats();
				// Each section is written only when its sub-snapshot is present. When one is null,
				// its fields keep the text of the last snapshot that had it, not blanks.
				if (dcStats != null)
				{
					PEStatisticsSnapShot[] peStats = dcStats.getProcessEngineStats();
					// Summed over all process engines in the snapshot: for two engines at 1.5 and
					// 2.25 events per second, the field shows the formatted 3.75. A null or empty
					// array leaves the sum at 0.
					float received = 0;
					for (int i = 0; peStats != null && i < peStats.length; i++)
						received += peStats[i].getEventsReceivedPerSecond();
					m_dimensionCacheHitRate.setText(m_formatter.formatPercentage(dcStats.getDimensionCacheHitRate()));
					m_eventsReceivedPerSec.setText(m_formatter.formatFloat(received));
					m_eventsCollectedPerSec.setText(m_formatter.formatFloat(dcStats.getAvgEventsCollectedPerSec()));
					m_eventsCollected.setText(m_formatter.formatLong(dcStats.getEventsCollectedSinceReset()));
					m_uncollectibleEvents.setText(m_formatter.formatLong(dcStats.getNumberOfUncollectibleEvents()));
					m_deferredEvents.setText(m_formatter.formatLong(dcStats.getNumberOfOSDEvents()));
					m_oldestDeferredEvent.setText(m_formatter.formatFloat(dcStats.getDurationOfOldestOSDEventInMin()));
				}
				if (pubStats != null)
				{
					m_factCacheHitRate.setText(m_formatter.formatPercentage(pubStats.getFactCacheHitRate()));
					m_eventsPublishedPerSec.setText(m_formatter.formatFloat(pubStats.getAvgEventsPublishedPerSec()));
					m_eventProcessingTime.setText(m_formatter.formatFloat(pubStats.getAvgEventProcessingTimeInSec()));
					m_databaseUpdateTime.setText(m_formatter.formatFloat(pubStats.getAvgDatabaseUpdateTimeInSec()));
					m_eventsPublished.setText(m_formatter.formatLong(pubStats.getEventsPublishedSinceReset()));
					m_erroneousEvents.setText(m_formatter.formatLong(pubStats.getNumberOfErroneousEvents()));
				}
				// Read from the top-level snapshot, not from pubStats, so it is updated even when
				// the publisher section is missing, though it sits in the publishing group.
				m_queuedEvents.setText(m_formatter.formatLong(stats.getNumberOfQueuedEvents()));
				if (dtsStats != null)
				{
					m_cubeProcessingTime.setText(m_formatter.formatFloat(dtsStats.getAvgCubeProcessingTimeInSec()));
					m_wipCubeProcessingTime.setText(m_formatter.formatFloat(dtsStats.getAvgWIPCubeProcessingTimeInSec()));
					m_wfwipCubeProcessingTime.setText(m_formatter.formatFloat(dtsStats.getAvgWFWIPCubeProcessingTimeInSec()));
				}
			}
		});
	}

	public void clearStatistics()
	{
		VWTaskUtil.performUIOperation(new Runnable()
		{
			public void run()
			{
				// The instanceof test skips labels and the filler, so any field added through
				// addField is cleared without being listed here.
				for (int i = 0; i < m_panel.getComponentCount(); i++)
					if (m_panel.getComponent(i) instanceof JTextField)
						((JTextField) m_panel.getComponent(i)).setText("");
			}
		});
	}

	/**
	 * Empty, like resetProperties and actionPerformed: the panel only displays values, so there is
	 * nothing to apply or reset and no action to handle.
	 */
	public void applyProperties() throws Exception
	{
	}

	public void resetProperties() throws Exception
	{
	}

	public void actionPerformed(ActionEvent evt)
	{
	}

	private void addHeading(String text)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// Post-increment: the heading takes the current row and the next call starts on the row
		// below. gridwidth 2 makes it span both the label and field columns.
		c.gridy = m_row++;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 6, 4, 6);
		m_panel.add(new JLabel(text), c);
	}

	/**
	 * Adds one labelled row and returns its field, which the constructor keeps in a member for
	 * later updates.
	 */
	private JTextField addField(String label)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = m_row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 18, 2, 6);
		m_panel.add(new JLabel(label + ":"), c);
		JTextField field = new JTextField(12);
		field.setEditable(false);
		field.setHorizontalAlignment(JTextField.RIGHT);
		c.gridx = 1;
		// m_row is advanced only here, after the label was placed on the same row, so label and
		// field share it. With m_row at 1, both go to row 1 and m_row becomes 2.
		c.gridy = m_row++;
		m_panel.add(field, c);
		return field;
	}
}
