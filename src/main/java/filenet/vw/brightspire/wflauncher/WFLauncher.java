/*
 * Launches one live work object of a given workflow version on a router found through the local
 * RMI registry. The constructor does all the work: it checks the version, looks for a registry
 * binding whose name matches the requested router, logs on through m_vwSession and calls
 * launchDefinition. Its finally block calls sessionlogoff, so the session is dropped whether the
 * launch succeeds or fails. Progress and exceptions are appended to one trace file under the
 * user's home directory by the two static synchronized print methods, tagged with the caller's
 * thread id.
 */
package filenet.vw.brightspire.wflauncher;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.XMLHelper;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;

class WFLauncher
{
	/**
	 * Session used by launchDefinition and transferDefinition; set on logon and reset to null by
	 * sessionlogoff.
	 */
	VWSession m_vwSession = null;
	/**
	 * Runs once when the class loads; any exception from the call is swallowed, so loading never
	 * fails here.
	 */
	static
	{
		try
		{
			XMLHelper.parseDocumentViaDOM(null, null, null, false);
		}
		catch (Exception e)
		{
		}
	}

	public WFLauncher(String user, String pwd, String inputRouter,
	        int portNumber, int logonTimer, String inputVWVersion,
	        String fieldNames[], Object fieldValues[], long callingThreadId)
	        throws Exception
    {
		VWWorkflowDefinition wflDef = null;
		String vwVersion = null;
		String routerURL = null;

		// A null version is rejected before any registry lookup or logon.
		if (inputVWVersion == null)
		{
			PrintToFile("There is no vwVersion exists", callingThreadId);
			throw new VWException("wflauncher.WFLauncher.NoVWVersion", "There is no vwVersion passed in");
		}

		Registry reg = null;
		String[] list = null;
		try
		{
			reg = LocateRegistry.getRegistry(portNumber);
			list = reg.list();
			boolean foundRouter = false;
			for (int i = 0; i < list.length; i++)
			{
				if (list[i].startsWith("FileNET.VW.VWRouter"))
				{
					// The prefix is 19 characters, so substring(20) drops it plus the one
					// separator after it; a remaining name that contains a dot is skipped below.
					routerURL = list[i].substring(20);
					if (routerURL.indexOf('.') == -1) // Make sure this is just
													  // the router name and not
													  // a router service name.
					{
						if (routerURL.compareTo(inputRouter) == 0)
						{
							foundRouter = true;
							break;
						}
					}
				}
			}
			if (!foundRouter)
			{
				throw new VWException("wflauncher.WFLauncher.RouterNotRunning",
				        "The router is not running. {0}", inputRouter);
			}

			// Logon
			if (m_vwSession == null)
			{
				long startTime = System.currentTimeMillis();
				m_vwSession = new VWSession(user, pwd, "rmi://localhost:" + Integer.toString(portNumber) + "/"
				        + routerURL);
				long endTime = System.currentTimeMillis();

				if (logonTimer == 0)
				{
					// no logon timer given, use a default
					logonTimer = 30000;
				}

				// logonTimer is multiplied by 1000 to compare with the elapsed milliseconds; e.g.
				// 5 gives a 5000 ms limit.
				if ((endTime - startTime) > (logonTimer * 1000))
				{
					throw new VWException("wflauncher.WFLauncher.LongTimeToLogon",
					        "Router takes too long to logon, skip launching workflow to wait for next try. This is not an error.");
				}
			}
			else
			{
				PrintToFile("Already logoned on", callingThreadId);
			}

			launchDefinition(inputVWVersion, fieldNames, fieldValues,
			        callingThreadId);
		}
		catch (Exception ex)
		{
			PrintExToFile(ex, callingThreadId);
			// Logged and rethrown unchanged; the finally block still logs off.
			throw ex;
		}
		finally
		{
			sessionlogoff(callingThreadId);
		}

    }
	private void sessionlogoff(long callingThreadId)
	{
		try
		{
			if (m_vwSession != null)
			{
				m_vwSession.logoff();
			}
		}
		catch (Exception ex)
		{
			PrintExToFile(ex, callingThreadId);
		}
		finally
		{
			// Cleared even if logoff throws, so a later logon starts from a null session.
			m_vwSession = null;
		}
	}
	private void retrylogon(String user, String pwd, String routerURL,
	        String vwVersion, String fieldNames[], Object fieldValues[],
	        long callingThreadId) throws VWException
	{

		try
		{
			// Here routerURL is passed straight to the session, unlike the rmi URL the constructor
			// builds.
			m_vwSession = new VWSession(user, pwd, routerURL);

			launchDefinition(vwVersion, fieldNames, fieldValues, callingThreadId);
		}
		catch (Exception ex)
		{
			// Any failure, including a VWException, is replaced by this generic exception.
			throw new VWException("wflauncher.WFLauncher.main", "Cannot launch workflow");
		}
	}
	private VWWorkflowDefinition openDefinition(String wfDefFile)
	        throws VWException
	{
		VWWorkflowDefinition wflDef = null;
		wflDef = VWWorkflowDefinition.readFromFile(wfDefFile);
		return wflDef;
	}
	@SuppressWarnings("unused")
    private String transferDefinition(VWWorkflowDefinition wflDef)
	        throws VWException
	{
		VWTransferResult transferResult = null;
		String vwVersion = null;
		transferResult = m_vwSession.transfer(wflDef, "uniqueid", false, true);
		// On failure the method returns null.
		if (transferResult.success())
		{
			vwVersion = transferResult.getVersion();
		}
		else
		{
			transferResult.getErrors();
		}
		return vwVersion;
	}
	private void launchDefinition(String vwVersion, String fieldNames[],
	        Object fieldValues[], long callingThreadId) throws VWException
	{
		try
		{
			VWWorkflowSignature sig = m_vwSession
			        .fetchWorkflowSignature(vwVersion);
			// The F_Subject value only feeds the log line, and a null value makes toString throw.
			VWFieldDefinition flddef = sig.findField("F_Subject");
			Object value = flddef.getValue();
			PrintToFile("Launching workflow: " + value.toString(),
			        callingThreadId);
			// The loop runs only when both arrays are non-null, and it indexes fieldValues by
			// fieldNames.length, so fieldValues must be at least as long.
			for (int j = 0; (fieldNames != null) && (fieldValues != null)
			        && (j < fieldNames.length); j++)
			{
				if (fieldValues[j] != null)
				{
					PrintToFile("fieldName:" + fieldNames[j], callingThreadId);
					PrintToFile("fieldvalue:[" + fieldValues[j].toString()
					        + "]", callingThreadId);
				}
			}
			// Creates a single live work object from the named fields.
			m_vwSession.createLiveWorkObject(fieldNames, fieldValues, vwVersion,
			        1);
		}
		catch (VWException e)
		{
			throw e;
		}
		PrintToFile("The workflow has been launched successfully",
		        callingThreadId);
	}
	/**
	 * Static and synchronized on the class, so threads write whole entries one at a time; write
	 * errors are swallowed.
	 */
	protected static synchronized void PrintToFile(String text,
	        long callingThreadId)
	{
		String path = System.getProperty("user.home");

		// Each entry is a line with the thread id and timestamp, then the text.
		String outFileName = path + "\\" + "vweventaction.trc";
		PrintWriter oFile = null;
		try
		{
			oFile = new PrintWriter(new BufferedWriter(new FileWriter(
			        outFileName, true)));
			oFile.println("[" + callingThreadId + "] "
			        + new Date(System.currentTimeMillis()));
			oFile.println(text);
			oFile.flush();
			oFile.close();
		}
		catch (Exception e)
		{
			if (oFile != null)
				oFile.close();
		}
	}
	/**
	 * Same file and header as PrintToFile, followed by the stack trace.
	 */
	protected static synchronized void PrintExToFile(Exception ex,
	        long callingThreadId)
	{
		String path = System.getProperty("user.home");

		String outFileName = path + "\\" + "vweventaction.trc";
		PrintWriter oFile = null;
		try
		{
			oFile = new PrintWriter(new BufferedWriter(new FileWriter(
			        outFileName, true)));
			oFile.println("[" + callingThreadId + "] "
			        + new Date(System.currentTimeMillis()));
			ex.printStackTrace(oFile);
			oFile.flush();
			oFile.close();
		}
		catch (Exception e)
		{
			if (oFile != null)
				oFile.close();
		}
	}
}
