/*
 * Shows one remote adaptor as a task manager node, whose property panel, icons and actions follow
 * the adaptor's running state. The constructor builds the panel from the adaptor's component
 * descriptor, then calls setAdaptor, which ends in refresh. While the adaptor runs, two background
 * threads poll it through the node's fields. One waits for the adaptor to stop and then refreshes
 * the node, and the other pushes call statistics and status into the panel each second. start
 * launches these monitors after a successful remote start, and stop always halts them, whatever
 * the remote stop did.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.integrator.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.integrator.IVWAdaptorControl;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class VWAdaptorNode extends VWTaskBaseNode
{
	private VWAdaptorPropertyPanel m_propertyPanel = null;
	private IVWAdaptorControl m_adaptor = null;
	private StatusMonitor m_statusMonitor = null;
	private StatisticsMonitor m_statisticsMonitor = null;

	public VWAdaptorNode(IVWAdaptorControl adaptor) throws Exception
	{
		// The adaptor's name is read before any field is set, so a null adaptor fails here with a
		// NullPointerException.
		super(adaptor.getName(), NODE_TYPE_SVC_ADAPTOR);
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);

		// The panel must exist before setAdaptor below, because setAdaptor calls refresh, which
		// dereferences m_propertyPanel.
		m_propertyPanel = new VWAdaptorPropertyPanel(this, adaptor.getComponentDescriptor());
		getContentPane().setPropertyPanel(m_propertyPanel);
		setAdaptor(adaptor);
	}

	public void refresh()
	{
		try
		{
			// While started, the statistics monitor keeps the status current, so status is only
			// read directly when the adaptor is stopped.
			if (isStarted())
			{
				startMonitorThreads();
			}
			else
			{
				m_propertyPanel.setAdaptorStatus(m_adaptor.status());
			}

			// A dirty panel keeps the user's unsaved edits by redrawing its own values instead of
			// reloading the descriptor from the adaptor.
			if (!isDirty())
			{
				m_propertyPanel.refresh(m_adaptor.getComponentDescriptor());
			}
			else
			{
				m_propertyPanel.refresh();
			}
		}
		catch (Exception e)
		{
			displayError(e);
		}
	}

	public void setAdaptor(IVWAdaptorControl adaptor) throws RemoteException
	{
		m_adaptor = adaptor;
		setName(m_adaptor.getName());
		refresh();
	}

	/**
	 * start the adaptor. called by either the start button on the gui, or the
	 * service can call.
	 */
	public void start()
	{
		try
		{
			// A start on an already started adaptor skips the remote call and the monitors, and
			// only refreshes the panel below.
			if (m_adaptor.adaptorIsStarted() == false)
			{
				writeMessage(Level.INFO, VWResource.StartingAdaptor);
				m_adaptor.start();
				writeMessage(Level.INFO, VWResource.AdaptorStarted);

				startMonitorThreads();
			}
		}
		catch (Exception ex)
		{
			displayError(ex);
			// Stops any monitors left from an earlier run, so polling does not go on against an
			// adaptor that failed to start.
			stopMonitorThreads();
		}
		m_propertyPanel.refresh();
	}

	/**
	 * stop the adaptor. called by either the stop button on the gui, or the
	 * service can call.
	 */
	public void stop()
	{
		try
		{
			if (m_adaptor.adaptorIsStarted() == true)
			{
				writeMessage(Level.INFO, VWResource.StoppingAdaptor);
				m_adaptor.stop();
				writeMessage(Level.INFO, VWResource.AdaptorStopped);
			}
		}
		catch (Exception ex)
		{
			displayError(ex);
		}
		// Runs even when the remote stop threw or the adaptor was already stopped, so stop always
		// leaves no monitor polling.
		stopMonitorThreads();
		m_propertyPanel.refresh();
	}

	private void refreshConfiguration()
	{
		try
		{
			m_adaptor.refresh();
			refresh();
		}
		catch (Exception e)
		{
			displayError(e);
		}
	}

	public boolean isStarted()
	{
		boolean started = false;

		try
		{
			// A null adaptor and a RemoteException both count as not started, so an unreachable
			// adaptor shows the stopped icons and enables Start.
			started = ((m_adaptor != null) && (m_adaptor.adaptorIsStarted() == true));
		}
		catch (RemoteException e)
		{
			started = false;
		}

		return started;
	}

	public String getAdaptorType()
	{
		String adaptorType = null;

		// Returns null while no panel has been built.
		if (m_propertyPanel != null)
		{
			adaptorType = m_propertyPanel.getAdaptorType();
		}
		return (adaptorType);
	}

	protected String getServiceDescriptor() throws RemoteException
	{
		return m_adaptor.getComponentDescriptor();
	}

	protected void setComponentDescriptor(String descriptor) throws RemoteException
	{
		VWDebug.logInfo("Setting component descriptor for adaptor: " + getName());
		VWDebug.logInfo("New descriptor: " + descriptor);
		m_adaptor.setComponentDescriptor(descriptor);
	}

	public Icon getIcon16()
	{
		// Icons show the stopped variants whenever isStarted is false, including when the remote
		// call fails.
		if (isStarted())
		{
			return nodeIcon16;
		}
		else
		{
			return nodeIconS16;
		}
	}

	public Icon getIcon32()
	{
		if (isStarted())
		{
			return nodeIcon32;
		}
		else
		{
			return nodeIconS32;
		}
	}

	public String toString()
	{
		return getName();
	}

	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "cm.htm");
	}

	// //////////////////////////////////////////////////////////////////////////
	// VWTaskBaseNode methods
	// //////////////////////////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent event)
	{
		String actionCMD = event.getActionCommand();
		try
		{
			if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
			{
				start();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
			{
				stop();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET_STATISTICS) == 0)
			{
				m_adaptor.resetCallTimeStatistics();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH_COMPONENT_CONFIG) == 0)
			{
				refreshConfiguration();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
			{
				refresh();
			}
			else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
			{
				displayHelp();
			}
		}
		catch (Exception ex)
		{
			displayError(ex);
		}
	}
	public String[] getActions()
	{
		// The "Add Separator" entry sits between the statistics action and Help, and
		// actionPerformed has no branch for it, so choosing it does nothing in this class.
		String[] actions = { VWTaskActionCommand.START, VWTaskActionCommand.STOP,
			VWTaskActionCommand.REFRESH_COMPONENT_CONFIG,
			VWTaskActionCommand.RESET_STATISTICS, "Add Separator", VWTaskActionCommand.HELP };
		return actions;
	}

	public boolean isActionEnabled(String actionCMD)
	{
		if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.START) == 0)
		{
			return showStartIcon();
		}
		else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.STOP) == 0)
		{
			return showStopIcon();
		}
		else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET_STATISTICS) == 0)
		{
			// Resetting statistics follows the same rule as Stop and is only enabled while the
			// adaptor runs.
			return showStopIcon();
		}
		else
		{
			return true;
		}
	}

	public boolean showStartIcon()
	{
		return !isStarted();
	}

	public boolean showStopIcon()
	{
		return isStarted();
	}

	public boolean showDeleteIcon()
	{
		return false;
	}

	public boolean showPropertyIcon()
	{
		return true;
	}

	public boolean showCommitIcon()
	{
		return false;
	}

	public boolean showDiscardIcon()
	{
		return false;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Private/protected methods
	// /////////////////////////////////////////////////////////////////////////

	protected void startMonitorThreads()
	{
		// A new thread is made only when none exists or the last one has finished, so repeated
		// refresh calls reuse a running monitor rather than adding more.
		if ((m_statusMonitor == null) || (!m_statusMonitor.isRunning()))
		{
			m_statusMonitor = new StatusMonitor(this);
			m_statusMonitor.start();
		}

		if ((m_statisticsMonitor == null) || (!m_statisticsMonitor.isRunning()))
		{
			m_statisticsMonitor = new StatisticsMonitor(this);
			m_statisticsMonitor.start();
		}
	}

	protected void stopMonitorThreads()
	{
		if (m_statusMonitor != null)
		{
			// stopIt only sets a flag, so the thread ends at its next loop check, up to three
			// seconds later. Clearing the field at once lets a later start build a fresh thread.
			m_statusMonitor.stopIt();
			m_statusMonitor = null;
		}
		if (m_statisticsMonitor != null)
		{
			m_statisticsMonitor.stopIt();
			m_statisticsMonitor = null;
		}
	}

	/**
	 * Monitor the running of the adaptor and update the status in the propert
	 * panel
	 */
	private static class StatusMonitor extends Thread
	{
		private final VWAdaptorNode node;

		boolean stopped;

		private StatusMonitor(VWAdaptorNode node)
		{
			this.node = node;
			// stopped starts true, so isRunning reports false until run has begun.
			this.stopped = true;
		}

		public void run()
		{
			try
			{
				stopped = false;
				// Checks every three seconds until the adaptor reports stopped, stopIt is called,
				// or a remote call throws.
				while ((node.m_adaptor.adaptorIsStarted() == true) && (stopped == false))
				{
					Thread.sleep(3000);
				}
			}
			catch (Exception ex)
			{
			}

			try
			{
				// The node is refreshed only when the adaptor has really stopped, not when stopIt
				// ended the loop, and any exception here is dropped.
				if (node.m_adaptor.adaptorIsStarted() == false)
				{
					// With the adaptor stopped, refresh sets the status directly and does not
					// restart the monitors.
					node.refresh();
					node.nodeChanged();
				}
			}
			catch (Exception ex)
			{
			}
			finally
			{
				stopped = true;
			}
		}


		public void stopIt()
		{
			stopped = true;
		}

		public boolean isRunning()
		{
			return (!stopped);
		}
	}

	/**
	 * Monitor the average call time and other statistics of the adaptor and update 
	 * the data in the propert panel
	 */
	private static class StatisticsMonitor extends Thread
	{
		private final VWAdaptorNode node;

		boolean stopped;

		private StatisticsMonitor(VWAdaptorNode node)
		{
			this.node = node;
			this.stopped = true;
		}

		public void run()
		{
			try
			{
				stopped = false;
				while (stopped == false)
				{
					// Each one-second pass copies the call rate, average call time and status into
					// the panel until stopIt is called. Any exception, such as a RemoteException,
					// silently ends the thread.
					node.m_propertyPanel.setAvgCallsMinute(node.m_adaptor.getAverageCallsPerMinute());
					node.m_propertyPanel.setAvgCallTime(node.m_adaptor.getAverageCallTimeMillis());
		            node.m_propertyPanel.setAdaptorStatus(node.m_adaptor == null ? "" : node.m_adaptor.status());
					Thread.sleep(1000);
				}
			}
			catch (Exception ex)
			{
			}
			finally
			{
				stopped = true;
			}
		}

		public void stopIt()
		{
			stopped = true;
		}

		public boolean isRunning()
		{
			return (!stopped);
		}
	}

	/**
	 * The icons are loaded once per class. The stop variants are returned by getIcon16 and
	 * getIcon32 whenever the adaptor is not started.
	 */
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("adapter_32.gif");
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("adapter_16.gif");
	protected static final ImageIcon nodeIconS32 = VWImageLoader.createImageIcon("adapter_stop_32.gif");
	protected static final ImageIcon nodeIconS16 = VWImageLoader.createImageIcon("adapter_stop_16.gif");
}
