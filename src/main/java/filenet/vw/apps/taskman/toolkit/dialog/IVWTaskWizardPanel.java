package filenet.vw.apps.taskman.toolkit.dialog;

/**
 * Interface which must be implemented by a wizard panel.
 */
public interface IVWTaskWizardPanel
{
	/**
	 * Expected to throw when the panel's input is not acceptable.
	 */
	public void performValidation() throws Exception;
	public String getInstructions();
	public String getHelpPath();
	public void refresh();
}
