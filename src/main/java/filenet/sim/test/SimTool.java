/*
 * Command-line driver that either runs a scenario on the local simulation engine or writes the
 * scenario's runtime XML to a file. run parses the switches, fills in defaults for router, user
 * and password, and opens a region session unless the user name is empty. It then passes the
 * session to generateRuntimeXML when -r is given, or to runSimulation otherwise. Both paths read
 * the scenario file, print every validation error and exit with status 1 if any error has level 1.
 * main exits 0 after a normal return and 1 after printing the stack trace of any exception.
 */
package filenet.sim.test;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.rmi.Naming;

import simulator.ISimulator;
import simulator.scenario.BasicScenario;
import simulator.util.Properties;

/**
 * This program is designed to perform some basic simulation tasks from the
 * command line: 1. Run a scenario XML file - either in design format or runtime
 * format. When logged onto a region, the scenario is validated before running.
 * 2. Generate runtime form of a design scenario file and write it to a file.
 */

public class SimTool
{
	public SimTool()
	{
		super();
	}

	public void run(String[] theArgs) throws Exception
	{
		VWCommandLineArgs args = new VWCommandLineArgs(theArgs);
		String inputFile = args.getParameter("inputfile");
		if (inputFile != null)
		{
			// The parsed arguments are replaced by those built from the named file, so later
			// switch lookups read only that file's contents.
			args = new VWCommandLineArgs(inputFile, false);
		}

		VWSession session = null;
		String userName = null;
		String password = null;
		String routerURL = null;
		String scenarioFile = null;
		String scenarioName = null;
		String runtimeFile = null;

		// -? : display usage
		if (args.isPresent("?"))
		{
			// displayUsage ends the process, so -? stops the run here even when other switches are
			// valid.
			displayUsage();
		}

		// -s : scenario file (design form)
		if (args.isPresent("s"))
		{
			scenarioFile = args.getParameter("s");
		}
		else
		{
			// -s is required; without it the tool prints usage and exits.
			displayUsage();
		}

		// -n : optional name of scenario
		if (args.isPresent("n"))
		{
			scenarioName = args.getParameter("n");
		}

		// -r: create output file in runtime format
		if (args.isPresent("r"))
		{
			runtimeFile = args.getParameter("r");
		}

		if (args.isPresent("z"))
		{
			routerURL = args.getParameter("z");
		}
		else
		{
			routerURL = "localhost/vwrouter";
		}

		if (args.isPresent("u"))
		{
			userName = args.getParameter("u");
		}
		else
		{
			userName = "SysAdmin";
		}

		if (args.isPresent("p"))
		{
			password = args.getParameter("p");
			// A value that is literally two double-quote characters stands for an empty password,
			// for shells that pass the quotes through unchanged.
			if (password.compareTo("\"\"") == 0)
			{
				password = "";
			}
		}
		else
		{
			password = "SysAdmin";
		}

		// With the default user, a session is opened; session stays null only when the user name
		// is empty, and runSimulation then works without a region.
		if ((userName == null || userName.equals("")) == false)
		{
			print("Logging onto region.");
			session = new VWSession(userName, password, routerURL);
		}

		// When -r is present, runtime XML is generated and -n is ignored.
		if (runtimeFile != null)
			generateRuntimeXML(session, scenarioFile, runtimeFile);
		else
			runSimulation(session, scenarioFile, scenarioName);
	}

	private void displayUsage()
	{
		System.out.println("************** RUN A SCENARIO **************");
		System.out
				.println("Usage: SimTool -s <scenarioFile> [-n <scenarioName>] -z <routerURL> -u <userName> -p <password>");
		System.out.println("  or /inputfile text_file_containing_params");
		System.out
				.println("\n************** GENERATE RUNTIME XML **************");
		System.out
				.println("Usage: SimTool -s <scenarioFile> -r <runtimeFile> -z <routerURL> -u <userName> -p <password>");
		System.out.println("  or /inputfile text_file_containing_params");
		// The exit status is 1 even when usage was explicitly requested with -?.
		System.exit(1);
	}

	private void runSimulation(VWSession session, String scenarioFile,
			String scenarioName) throws Exception
	{
		print("Loading scenario definition.");
		VWScenarioDefinition scenarioDef = VWScenarioDefinition
				.readFromFile(scenarioFile);

		// Without a session, validation is skipped and the file is used as it stands.
		if (session != null)
		{
			VWScenarioValidationError[] errors = scenarioDef.validate(session,
					true, true);
			if (errors != null)
			{
				boolean validationError = false;
				for (int i = 0; i < errors.length; i++)
				{
					// Only errors of level 1 stop the run; all others are printed as warnings and
					// processing continues.
					if (errors[i].getLevel() == 1)
					{
						validationError = true;
					}
					print("\n" + errors[i].toString());
				}

				if (validationError)
					System.exit(1);
			}
		}

		// A missing or empty -n falls back to the name stored in the scenario definition.
		scenarioName = scenarioName != null && scenarioName.length() > 0 ? scenarioName
				: scenarioDef.getName();
		String serviceName = session != null ? session.getServerName()
				: "localhost";
		// Without a session, the defaults are server name "localhost" and isolated region 1.
		int isolatedRegion = session != null ? session.getIsolatedRegion() : 1;

		print("Connecting to simulation engine.");
		// Look up the simulation engine over RMI
		Properties props = Properties.getInstance();
		String port = props.getProperty("simulator.serviceport");
		String name = "rmi://localhost:" + port + "/WorkflowSimulator";
		ISimulator simServer = (ISimulator) Naming.lookup(name);

		BasicScenario m_scenario;
		print("Loading scenario XML.");
		StringBuffer xmlBuffer = new StringBuffer();
		if (session != null)
		{
			print("Generating runtime XML.");
			// Generate runtime form of scenario
			scenarioDef.toRuntimeXML(session, xmlBuffer);
		}
		else
		{
			print("Assuming scenario is already in runtime form.");
			scenarioDef.toXML(xmlBuffer);
		}

		print("Constructing new Scenario..");
		// The returned scenario's id is the key used below to poll the scheduler.
		m_scenario = simServer.newScenario(serviceName, isolatedRegion,
				scenarioName, "SIMTOOL_TEST", xmlBuffer.toString(), null);

		print("Running scenario.");
		int status;
		// Poll until the scheduler no longer reports the scenario as running
		while ((status = simServer.getScenarioSchedulerStatus(m_scenario.id)) == ISimulator.STATUS_RUNNING)
		{
			// Polls every five seconds with no timeout, so the loop lasts as long as the engine
			// reports the scenario as running.
			Thread.sleep(5000);
		}

		// STATUS_ERROR is treated as failure; any other final status ends the run normally.
		if (status == ISimulator.STATUS_ERROR)
		{
			System.out.println("Error while running simulation.");
			System.exit(1);
		}
	}

	private void generateRuntimeXML(VWSession session, String scenarioFile,
			String runtimeFile) throws Exception
	{
		print("Loading scenario definition.");
		VWScenarioDefinition scenarioDef = VWScenarioDefinition
				.readFromFile(scenarioFile);
		VWScenarioValidationError[] errors = scenarioDef.validate(session,
				true, true);

		if (errors != null)
		{
			boolean validationError = false;
			for (int i = 0; i < errors.length; i++)
			{
				if (errors[i].getLevel() == 1)
				{
					validationError = true;
				}
				print("\n" + errors[i].toString());
			}

			if (validationError)
				System.exit(1);
		}

		print("Generating runtime xml.");
		StringBuffer xmlBuffer = new StringBuffer();
		scenarioDef.toRuntimeXML(session, xmlBuffer);

		// write file
		OutputStream ostream = null;
		try
		{
			ostream = new FileOutputStream(runtimeFile);
			// The file is written as UTF-8. The writer itself is never closed, so the flush is
			// what pushes buffered text to the stream before finally closes it.
			Writer out = new OutputStreamWriter(ostream, "UTF8");
			out.write(xmlBuffer.toString());
			out.flush();
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			if (ostream != null)
			{
				try
				{
					// An exception from close is ignored, so it cannot replace one already thrown
					// by the write.
					ostream.close();
				}
				catch (Exception E)
				{
				}
			}
		}
	}

	private void print(String message)
	{
		System.out.println(message);
	}

	public static void main(String[] args)
	{
		try
		{
			SimTool simTool = new SimTool();
			simTool.run(args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}

		// Reached only when run returns normally; each System.exit(1) inside run ends the process
		// before this point.
		System.exit(0);
	}
}
