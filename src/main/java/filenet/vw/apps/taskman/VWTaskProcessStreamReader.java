package filenet.vw.apps.taskman;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

/**
 * class to process stream data from child processes
 */
public class VWTaskProcessStreamReader extends Thread
{
  /**
   * Reads a child stream character by character into a shared buffer until end of stream or
   * shutdown.
   */
  InputStream stream = null;
  StringBuffer buffer = null;
  boolean running = true;

  /**
   * constructor
   * @param theStream the child process's stream object
   * @param result the buffer in which to place the data
   */
  public VWTaskProcessStreamReader(InputStream theStream, StringBuffer result)
  {
    stream = theStream;
    buffer = result;
  }

  /**
   * scan the data stream and store any read data in the buffer
   */
  public void run()
  {
    try
    {
      InputStreamReader isr = new InputStreamReader(stream);
      BufferedReader br = new BufferedReader(isr);
      int read;
      // The running flag is checked only after a read returns, so shutdown cannot stop a read that
      // is blocked.
      while ( (read = br.read()) != -1 && running)
        buffer.append((char)read);
    }
    catch (InterruptedIOException e)
    {
      // Restores the interrupt status that the interrupted read cleared.
      Thread.currentThread().interrupt();
    }
    catch (Exception e)
    {
    }
    finally
    {
      try
      {
        // The stream is closed whatever way the loop ends.
        stream.close();
      }
      catch (Exception e)
      {
      }
    }
  } // end run method

  /**
   * Sets the flag and interrupts; the interrupt does not reliably unblock an ordinary blocking
   * stream read.
   */
  public void shutdown()
  {
    running = false;
    interrupt();
  }

} // end VWTaskProcessStreamReader class
