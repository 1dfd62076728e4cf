/*
 * Shows a centered loading dialog while work runs on a separate thread. start() shows the dialog
 * and starts the worker, which calls the listener's startProcessing and then sleeps for the given
 * time. The worker hides and disposes the dialog after that. Because the sleep comes after
 * processing, the dialog stays up for the processing time plus the sleep.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class VWLoadingWindow extends JDialog implements Runnable 
{
  private IVWSplashWindowListener m_listener = null;
  private int m_nSleepTimeInMilliseconds = 0;
  private Thread m_workerThread = null;
  private JLabel m_message = null;

  public VWLoadingWindow(Frame owner, String title)
  {
    super(owner, title);

    createControls();
  }

  public void start(IVWSplashWindowListener listener, int nSplashTimeInMilliseconds)
  {
    show();
	
    m_listener = listener;
    m_nSleepTimeInMilliseconds = nSplashTimeInMilliseconds;

    m_workerThread = new Thread(this, "VWLoadingWindow");
    m_workerThread.start(); 
    Thread.yield();
  }

  public void run() 
  {
    try
    {
      if(m_listener != null)
      {
        m_listener.startProcessing();
      }

      // A negative time throws IllegalArgumentException, which is logged; the dialog is still
      // closed below.
      Thread.sleep(m_nSleepTimeInMilliseconds);      
    }
    catch(InterruptedException ie)
    {
    }
    catch(Exception e)
    {
      VWDebug.logException(e);
    }
        
    // Reached after normal completion, an interrupt, or any logged exception, so the dialog never
    // stays open.
    setVisible(false);
    dispose();
  }

  private void createControls()
  {
    try
    {
      Dimension dim = VWStringUtils.stringToDimension(VWResource.s_loadingWindowDim);

      // If the resource string does not parse to a size, the dialog falls back to a fixed 300x150
      // size.
      if (dim == null){
        dim = new Dimension(300,150); 
      }
            
      setSize(dim);
            
      getContentPane().setLayout(new BorderLayout(10,10)); 
            
      m_message = new JLabel(VWResource.s_loadingMessage);
      m_message.setHorizontalAlignment(SwingConstants.CENTER);
            
      getContentPane().add(m_message,BorderLayout.CENTER);
            
      // center the loading window on the screen.
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      // For example, a 1024x768 screen and a 300x150 dialog place the dialog at (362, 309).
      setLocation((screenDim.width - dim.width)/2, (screenDim.height - dim.height)/2);
            
      show();
    }
    catch(Exception ex)
    {
      VWDebug.logException(ex);
    }
  }
}
