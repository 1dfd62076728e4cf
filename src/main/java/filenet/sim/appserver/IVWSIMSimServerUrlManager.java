/*
 * Contract to set and read back a server URL string.
 */
package filenet.sim.appserver;

public interface IVWSIMSimServerUrlManager {
	void setUrl(String url);

	String getUrl();
}
