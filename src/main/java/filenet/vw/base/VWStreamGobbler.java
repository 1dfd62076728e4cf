/*
 * Drains an InputStream on its own thread: run reads characters until end of stream, discards
 * them, and closes the stream whether reading finished or failed.
 */
package filenet.vw.base;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VWStreamGobbler extends Thread {
    InputStream is;
public static String _get_FILE_DATE()
{
   return("$Date:   25 Jan 2005 08:54:16  $");
}
public static String _get_FILE_AUTHOR()

{
   return("$Author:   jsample  $");
}
public static String _get_FILE_REVISION()

{
   return("$Revision:   1.3  $");
}
    public VWStreamGobbler(InputStream is) {
        this.is = is;
    }

    public void run() {
        try {
            // The platform default charset decodes the bytes, which has no effect on the outcome
            // since every character is dropped.
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            int  ch;
            // Read and discard everything until the end of the stream
            while ((ch = br.read()) != -1){};
        } catch (Exception e) {
        }
        finally{
            try { is.close(); } catch(Exception e1) {};
        }
    }
}
