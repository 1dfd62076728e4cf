/*
 * Polls an adaptor control about once a second and pushes its average calls per minute and average
 * call time into the property panel until stopIt is called.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.integrator.IVWAdaptorControl;

import java.rmi.RemoteException;

public class VWAdaptorStatisticsThread extends Thread
{
	private VWAdaptorPropertyPanel m_propertyPanel;
	private boolean m_outputThread;
	private IVWAdaptorControl m_adaptor;

	public VWAdaptorStatisticsThread(VWAdaptorPropertyPanel propertyPanel, IVWAdaptorControl adaptor)
	{
		super();
		try
		{
			m_propertyPanel = null;
			m_outputThread = true;
			m_adaptor = null;
			m_propertyPanel = propertyPanel;
			m_adaptor = adaptor;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void run()
	{
		// Remote and interrupt failures are ignored, so the loop keeps polling until stopIt clears
		// m_outputThread.
		for (; m_outputThread;)
		{
			try
			{
				m_propertyPanel.setAvgCallsMinute(m_adaptor.getAverageCallsPerMinute());
				m_propertyPanel.setAvgCallTime(m_adaptor.getAverageCallTimeMillis());
				Thread.sleep(1000L);
			}
			catch (InterruptedException interruptedexception)
			{
			}
			catch (RemoteException remoteexception)
			{
			}
		}

	}

	public void stopIt()
	{
		m_outputThread = false;
	}

}
