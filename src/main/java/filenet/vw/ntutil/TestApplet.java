/*
 * Applet that runs an NT security self-test against the server typed into its text field. Pressing
 * the button builds an NTSecurity for that server and reads the current thread's identity. It then
 * runs five SSPI handshakes, each followed by remote impersonation, reads the identity again and
 * releases the native SSPI package. Leaving the applet also releases that package.
 */
package filenet.vw.ntutil;

import filenet.vw.ntutil.security.NTSecurity;
import filenet.vw.ntutil.security.base.NTSecurityToken;
import filenet.vw.ntutil.security.base.SSPIClient;
import filenet.vw.ntutil.security.base.SSPISecHandle;

import java.applet.Applet;
import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;

//------------------------------------------------------------------------------
//	TestApplet
//------------------------------------------------------------------------------

public
class TestApplet
	extends Applet
	implements ActionListener
{	protected Button b1;
	/**
	 * Serves as both input and display: actionPerformed reads its text as the RMI host name for
	 * NTSecurity.
	 */
	public TextField statusTxt;

	public void init()
	{	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		statusTxt = new TextField(80);
		add(statusTxt);

		b1 = new Button("Start Test");
		b1.addActionListener(this);
		add(b1);
	}

	public void destroy()
	{
		// Static call, so no NTSecurity instance needs to exist when the applet is torn down.
		NTSecurity.release();
	}

	public void actionPerformed(ActionEvent ae)
	{	try
		{	String server = statusTxt.getText();

			// Only the host comes from the field; the port is whatever NTSecurity.gPort holds now,
			// 32771 unless setPort changed it.
			NTSecurity test = new NTSecurity(server);
			NTSecurityToken tokenInfo = test.getCurrentThreadToken();
			if (tokenInfo != null)
				trace.println("NTSecurity Initially, who amI? = " + tokenInfo.toString());
			else
				trace.println("NTSecurity Initially, no token ?");

			int i;
			// Each round gets a fresh SSPIClient through a new RMI lookup and ends it with
			// terminate, so no handshake state carries from one round to the next.
			for (i=0; i<5; i++)
			{	trace.println("ITERATION " + Integer.toString(i));
				SSPIClient client = test.getSSPIClient();
				trace.println("NTSecurity, calling SSPIClient.authenticate!");
				if (client.authenticate())
				{	trace.println("NTSecurity, getting serverCOntext");
					SSPISecHandle svrContext = client.getServerContext();
					NTSecurityToken testString = test.impersonateTest(svrContext);
					if (testString != null)
						System.out.println("main: impersonateTest returns " +
										   testString.toString());
					else
						trace.println("What!! main:impersonateTest failed?");
				}
				// Runs even when authenticate returned false; if authenticate threw, it has
				// already terminated itself and the catch below is reached instead.
				client.terminate();
			}
			tokenInfo = test.getCurrentThreadToken();
			if (tokenInfo != null)
				trace.println("NTSecurity after client terminate, who amI? = " + tokenInfo.toString());
			else
				trace.println("NTSecurity after client terminate, no token ?");
			// release clears the loaded flag, so a later click runs NativeSSPIPackage.init's
			// native setup again.
			NTSecurity.release();
		}
		catch (Exception e)
		{	e.printStackTrace();
		}
	}
}
