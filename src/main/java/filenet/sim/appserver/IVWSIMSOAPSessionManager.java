/*
 * Contract to set and read back a SOAP session info object.
 */
package filenet.sim.appserver;

public interface IVWSIMSOAPSessionManager {
	void setSession(VWSIMSOAPSessionInfo sessionInfo);

	VWSIMSOAPSessionInfo getSession();
}
