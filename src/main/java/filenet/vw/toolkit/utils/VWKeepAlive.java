/*
 * Keeps an application server session alive by pinging it on a background thread: the constructor
 * starts the thread, and each cycle sleeps for the configured minutes and then sends an empty
 * command through a VWUrlConnection. A failed send is printed and the loop keeps going. Calling
 * destroy() stops the thread by clearing the shared volatile thread reference and interrupting it.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;

public class VWKeepAlive implements Runnable
{
  private long            m_lKeepAliveMilliseconds;

  private VWUrlConnection m_vwUrlConnection;

  private volatile Thread m_workerThread;
    
  public VWKeepAlive(String appServerUrl, long lKeepAliveRate) throws VWException
  {
    // the rate is given in minutes
    m_lKeepAliveMilliseconds = (lKeepAliveRate * 60 * 1000);
        
    m_vwUrlConnection = new VWUrlConnection(appServerUrl);
        
    m_workerThread = new Thread(this, "VWKeepAlive");
    m_workerThread.start(); 
  }    
    
  public void destroy()
  {
    if(m_workerThread != null)
    {
      Thread workerRef = m_workerThread;
      // Clearing the reference before interrupting makes the loop test fail even if the interrupt
      // arrives while sendCommand is running rather than during sleep.
      m_workerThread = null;
      workerRef.interrupt();
    }
  }
    
  public void run() 
  {    
    try
    {            
      Thread thisThread = Thread.currentThread();
                
      // The loop runs only while this thread is still the registered worker, so destroy() ends it
      // after the current cycle.
      while(thisThread.equals(m_workerThread))
      {
        Thread.sleep(m_lKeepAliveMilliseconds);                 
        if (m_vwUrlConnection != null) 
        {
          try
          {
            m_vwUrlConnection.sendCommand(null, null);
          }
          catch(Exception ex)
          {
            System.out.println("Exception in run: " + ex.getMessage());
          }
        }
        else 
        {
          System.out.println("Null URL connection");
        }
      }
    }
    catch(InterruptedException ex)
    {
      // ok
    }
    catch(Exception ex)
    {
      System.out.println("Exception in run: " + ex.getMessage());
    }
  }  
}
