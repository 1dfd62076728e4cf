package filenet.vw.apps.taskman;

/**
 * What the menu bar and tool bar offer for the selected node.
 */
public interface IVWTaskMenuInfo
{
	public String[] getActions();

	/**
	 * actionCMD is one of the commands returned by getActions().
	 */
	public boolean isActionEnabled(String actionCMD);

	public boolean showStartIcon();

	public boolean showStopIcon();

	public boolean showDeleteIcon();
}
