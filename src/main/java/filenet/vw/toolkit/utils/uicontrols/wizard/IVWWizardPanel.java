package filenet.vw.toolkit.utils.uicontrols.wizard;

/**
 * One page of a VWWizardPane (the page must be a JPanel). preExecution runs when the page is
 * entered, postExecution when Next or Finish leaves it (an exception keeps the wizard on it).
 */
public interface IVWWizardPanel
{
	public void preExecution();

	public void postExecution() throws Exception;

	public String getTitle();

	public String getSubTitle();

	/**
	 * Tells whether the given wizard button may be enabled while this page is shown.
	 */
	public boolean canEnableButton(int button);

	public String getHelpPath();

	public boolean cancel();
}
