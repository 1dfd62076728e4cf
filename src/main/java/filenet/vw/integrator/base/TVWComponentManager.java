/*
 * Interactive console for a running component manager. It obtains the RMI registry on
 * VWRegistryTool.REGISTRY_PORT, looks up the manager bound under regname, then reads commands from
 * standard input and maps each to a remote call on the manager or its adaptor controls. The loop
 * runs until "quit" or "stop", after which the process exits.
 */
package filenet.vw.integrator.base;

import filenet.vw.integrator.IVWAdaptorControl;
import filenet.vw.integrator.IVWComponentManager;
import filenet.vw.sysutils.VWRegistryTool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class TVWComponentManager {

	/**
	 * prints out help information
	 */
	protected static void printHelp() {
		System.out.println();
		System.out.println("?, help = help");
		System.out.println("quit = quit");
		System.out.println("stop = force component manager to shutdown");
		System.out.println("listall = list all adaptors");
		System.out.println("startall = start all");
		System.out.println("stopall = stop all");
		System.out.println("refreshall = stop and refresh all adaptors");
		System.out.println("start <adaptor_name> = start an adaptor");
		System.out.println("stop <adaptor_name> = stop an adaptor");
		System.out.println("refresh <adaptor_name> = refresh an adaptor");
		System.out.println("getinfo <adaptor_name> = get info for the specified adaptor");
		System.out.println("resetstats <adaptor_name> = reset call stats for the specified adaptor");
		System.out.println("threads = display info about current threads");
		System.out.println();
	}

	/**
	 * Name under which the component manager is bound in the registry and looked up by main.
	 */
	protected static String regname = "FileNET.VW.VWComponentManager";

	/**
	 * Uses the registry on the component manager's default port 32771, creating one when none is
	 * running there.
	 */
	protected static Registry getRegistry() throws Exception {
		Registry reg = null;
		try {
			// try to create rmi registry. if the port is already in use, an
			// exception will be thrown
			try {
				// Creating the registry fails when the port is already taken, and the fallback
				// then connects to the registry already listening there.
				reg = LocateRegistry.createRegistry(VWRegistryTool.REGISTRY_PORT);
			} catch (Exception e) {
				// registry already running, get a reference to it
				reg = LocateRegistry.getRegistry(VWRegistryTool.REGISTRY_PORT);
			}
			if (reg == null) {
				try {
					reg = LocateRegistry.createRegistry(VWRegistryTool.REGISTRY_PORT);
				} catch (Exception e) {
					reg = LocateRegistry.getRegistry(VWRegistryTool.REGISTRY_PORT);
				}
			}
		} catch (Exception e) {
			// Registry errors are printed here, and the null check below turns them into the
			// "Unable to start" exception.
			e.printStackTrace();
		}
		if (reg == null) {
			throw new Exception("Unable to start Component Manager");
		}
		return reg;
	}

	public static void main(String[] args) {
		try {
			Registry reg = getRegistry();
			// If nothing is bound under regname, lookup throws and main ends in the outer catch
			// without entering the loop.
			IVWComponentManager smi = (IVWComponentManager) reg.lookup(regname);
			if (smi == null) {
				System.out.println("No Component Manager available.");
				System.out.println();
			} else {
				System.out.println("Component Manager available: " + smi);
				System.out.println();
			}
			boolean done = false;
			printHelp();
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			while (!done) {
				System.out.print(">");
				// At end of input readLine returns null, and the equals call below then throws,
				// ending main through the outer catch.
				String cmd = br.readLine();
				if (cmd.equals("quit")) {
					done = true;
				} else if (cmd.equals("stop")) {
					if (smi != null) {
						smi.stop();
					}
					done = true;
				} else if (cmd.equals("?")) {
					printHelp();
				} else if (cmd.equals("help")) {
					printHelp();
				} else if (cmd.equals("listall")) {
					if (smi != null) {
						String[] adaptors = smi.getAdaptorNames();
						for (int i = 0; (adaptors != null) && (i < adaptors.length); i++) {
							IVWAdaptorControl ac = smi.getAdaptorControl(adaptors[i]);
							if (ac.adaptorIsStarted()) {
								System.out.println("\t" + adaptors[i] + "\t" + "started");
							} else {
								System.out.println("\t" + adaptors[i] + "\t" + "stopped");
							}
						}
					}
				} else if (cmd.equals("startall")) {
					if (smi != null) {
						smi.startAllAdaptors();
					}
				} else if (cmd.equals("stopall")) {
					if (smi != null) {
						smi.stopAllAdaptors();
					}
				} else if (cmd.equals("refreshall")) {
					if (smi != null) {
						smi.refreshAllAdaptors();
					}
				} else if (cmd.startsWith("start ")) {
					// Drops the six-character "start " prefix and trims, so "start   A1 " yields
					// "A1"; the other prefixed commands do the same with their own prefix lengths.
					String adaptorname = cmd.substring(6);
					adaptorname = adaptorname.trim();
					if (smi != null) {
						smi.startAdaptor(adaptorname);
					}
				} else if (cmd.startsWith("stop ")) {
					String adaptorname = cmd.substring(5);
					adaptorname = adaptorname.trim();
					if (smi != null) {
						smi.stopAdaptor(adaptorname);
					}
				} else if (cmd.startsWith("refresh ")) {
					String adaptorname = cmd.substring(8);
					adaptorname = adaptorname.trim();
					if (smi != null) {
						smi.refreshAdaptor(adaptorname);
					}
				} else if (cmd.startsWith("getinfo ")) {
					// Eight is the length of "getinfo ", matching "refresh " above.
					String adaptorname = cmd.substring(8);
					adaptorname = adaptorname.trim();
					if (smi != null) {
						IVWAdaptorControl ac = smi.getAdaptorControl(adaptorname);
						System.out.println("\tName:\t\t\t\t" + ac.getName());
						System.out.println("\tSvc Desc:\t\t\t" + ac.getComponentDescriptor());
						System.out.println("\tStart Time:\t\t" + ac.getLastStartTime());
						System.out.println("\tStop TIme:\t\t" + ac.getLastStopTime());
						System.out.println("\tStarted:\t\t\t" + ac.adaptorIsStarted());
						System.out.println("\tCalls/Min:\t\t" + ac.getAverageCallsPerMinute());
						System.out.println("\tAvg. Call Time:\t" + ac.getAverageCallTimeMillis());
					}
				} else if (cmd.equals("threads")) {
					ThreadGroup tg = Thread.currentThread().getThreadGroup();
					// activeCount is only an estimate, so the array is doubled to leave room, and
					// enumerate's return value gives how many slots were actually filled.
					Thread[] threads = new Thread[tg.activeCount() * 2];
					int thread_count = tg.enumerate(threads);
					System.out.println("\tThreadGroup:  " + tg + " has " + thread_count + " running threads.");
					for (int i = 0; i < thread_count; i++) {
						System.out.println("\t\t" + threads[i]);
					}
				} else if (cmd.startsWith("resetstats ")) {
					// Eleven is the length of "resetstats ".
					String adaptorname = cmd.substring(11);
					adaptorname = adaptorname.trim();
					if (smi != null) {
						smi.resetCallTimeStatistics(adaptorname);
					}
				} else {
					// Unknown commands, including an empty line, print the help text again.
					printHelp();
				}
				System.out.println();
			}
			// Both "quit" and "stop" reach this point, and the process exits with status 1 either
			// way.
			System.exit(1);
		} catch (UnmarshalException e) {
			// unmarshal failures are ignored
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
