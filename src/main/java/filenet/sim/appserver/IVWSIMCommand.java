/*
 * Contract for driving a simulation remotely: start it from scenario and options XML to get a
 * guid, then use that guid to stop it, poll status, read data, publish, and fetch statistics.
 * Every method may throw a remote or general exception.
 */
package filenet.sim.appserver;

public interface IVWSIMCommand {
	String getUrl();

	String startSimulation(String scenarioXML, String optionsXML)
			throws java.rmi.RemoteException, Exception;

	void stopSimulation(String simGuid) throws java.rmi.RemoteException, Exception;

	int getStatus(String simGuid) throws java.rmi.RemoteException, Exception;

	byte[][] readSimulationData(String simGuid, String clientIDContext, int maxRecords)
			throws java.rmi.RemoteException, Exception;

	void startPublish(String simGuid) throws java.rmi.RemoteException, Exception;

	void stopPublish(String simGuid) throws java.rmi.RemoteException, Exception;

	byte[] getPublishedSimulations(String user, byte[] token, int maxRecords)
			throws java.rmi.RemoteException, Exception;

	void deletePublishedData(byte[] publishedSimulations) throws java.rmi.RemoteException,
			Exception;

	String getStatistics(String simGuid) throws java.rmi.RemoteException, Exception;
}
