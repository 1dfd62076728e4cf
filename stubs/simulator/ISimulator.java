// Stand-in for the remote interface of the simulation engine (the engine itself can't be had).
package simulator;

import filenet.vw.base.logging.IVWConsoleHandler;

import java.rmi.Remote;
import java.rmi.RemoteException;

import simulator.publisher.IAEDataSources;
import simulator.scenario.BasicScenario;
import simulator.util.VWSIMException;

public interface ISimulator extends Remote
{
	/** Scheduler status of a scenario: -1 error, 0 init, 1 running, 3 stopped, 4 completed. */
	int STATUS_ERROR = -1;
	int STATUS_INIT = 0;
	int STATUS_RUNNING = 1;
	int STATUS_STOPPED = 3;
	int STATUS_COMPLETED = 4;

	BasicScenario newScenario(String system, int region, String name, String user, String scenarioXML, String optionsXML) throws RemoteException, VWSIMException;

	BasicScenario[] listScenarios() throws RemoteException, VWSIMException;

	void stopScenario(String id) throws RemoteException, VWSIMException;

	void removeScenario(String id) throws RemoteException, VWSIMException;

	int getScenarioSchedulerStatus(String id) throws RemoteException, VWSIMException;

	/** Returns at most maxRecords serialized animation events not yet read by the client context. */
	byte[][] readStatsData(String id, String clientContext, int maxRecords) throws RemoteException, VWSIMException;

	String getSimStatisticsInfo(String id) throws RemoteException, VWSIMException;

	void startPublishScenario(String id) throws RemoteException, VWSIMException;

	void stopPublishScenario(String id) throws RemoteException, VWSIMException;

	/** Publisher status of a scenario: 0 not publishing, 2 publishing, 4 published. */
	int getScenarioPublisherStatus(String id) throws RemoteException, VWSIMException;

	/** Describes what the analyzer received from the scenario's published data. */
	String getSimAnalyzerInfo(String id) throws RemoteException, VWSIMException;

	IAEDataSources getAEDataSources() throws RemoteException, VWSIMException;

	void ping() throws RemoteException;

	void unbind() throws RemoteException;

	IVWConsoleHandler getConsoleHandler() throws RemoteException;
}
