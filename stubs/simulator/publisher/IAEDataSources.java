// Stand-in for the simulation engine's published-data store, reached over RMI.
package simulator.publisher;

import java.rmi.Remote;
import java.rmi.RemoteException;

import simulator.util.VWSIMException;

public interface IAEDataSources extends Remote
{
	/** Returns a serialized VWSIMPAQueryResult with at most maxRecords simulations of the user. */
	byte[] queryDataSources(String user, int maxRecords) throws RemoteException, VWSIMException;

	/** Returns the next serialized VWSIMPAQueryResult for a serialized VWSIMQueryToken. */
	byte[] queryNext(byte[] token, int maxRecords) throws RemoteException, VWSIMException;

	/** Deletes the published data of a serialized VWSIMPublishedSimulation array. */
	void deletePublishedData(byte[] publishedSimulations) throws RemoteException, VWSIMException;
}
