package filenet.vw.apps.taskman.toolkit.dialog;

/**
 * A wizard panel that decides which of the wizard's buttons (VWTaskWizardDialog.BUTTON_*)
 * may be enabled.
 */
public interface IVWTaskWizardControl
{
	/**
	 * Returning false keeps that button disabled. Returning true only permits enabling it.
	 */
	public boolean allowButtonToBeEnabled(int button);
}
