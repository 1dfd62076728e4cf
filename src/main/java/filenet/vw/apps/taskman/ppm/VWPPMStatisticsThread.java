/*
 * Background loop that reads the in-use process count and two call averages from an `IVWPPM` and
 * writes them into a `VWPPMPropertyPanel`'s statistics labels. It pauses a second between reads
 * and keeps going until `stopIt` clears the flag.
 */
package filenet.vw.apps.taskman.ppm;

import filenet.vw.api.VWException;
import filenet.vw.ppm.IVWPPM;

import java.rmi.RemoteException;

/**
 * This class  is used to get PPM statistics periodically (every second) 
 *
 */
public class VWPPMStatisticsThread extends Thread
{
	private VWPPMPropertyPanel	m_propertyPanel       = null;
	
	/**
	 * Loop flag, cleared by `stopIt`; `run` checks it only between one-second pauses.
	 */
	private boolean 		   	m_outputThread        = true;
	
	private IVWPPM				m_ppm 	 		  	  = null;
	
	/**
	 * Constructs the statistics thread. 
	 */
	public VWPPMStatisticsThread(VWPPMPropertyPanel propertyPanel, IVWPPM ppm)
	{
		try
		{	
			m_propertyPanel = propertyPanel;
			m_ppm 			= ppm;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	//----------------------------------------------------------------------
	// run
	//----------------------------------------------------------------------	
	public void run()
	{
		// The loop can still finish one more update after `stopIt` is called.
		while(m_outputThread)
		{
			try
			{
				m_propertyPanel.setServerProcecess(m_ppm.getProcsInUse());
				// The results for arguments 2L and 1L go to the per-minute and per-second labels
				// respectively.
				m_propertyPanel.setAvgCallsMinute(m_ppm.getAverageCallsPerTime(2L));
				m_propertyPanel.setAvgCallsSecond(m_ppm.getAverageCallsPerTime(1L));
			}
			catch(VWException ex)
			{}
			catch(RemoteException ex)
			{}
			try
			{
				// An interrupt only shortens the pause; it does not end the loop.
				sleep(1000L);
			}
			catch(InterruptedException ex)
			{}
		}		
	}
	//----------------------------------------------------------------------
	// stopIt
	//----------------------------------------------------------------------	
	public void stopIt()
	{
		m_outputThread = false;
	}
	//----------------------------------------------------------------------
}
