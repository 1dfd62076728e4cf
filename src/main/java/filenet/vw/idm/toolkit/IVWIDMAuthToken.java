package filenet.vw.idm.toolkit;

/**
 * The logon of a workflow session that a factory keeps.
 */
public interface IVWIDMAuthToken
{
	public String getUserName();

	public String getPassword();

	public String getGroup();

	public String getToken();

	public String getRouterURL();
}
