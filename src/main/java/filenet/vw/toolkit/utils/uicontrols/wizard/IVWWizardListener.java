package filenet.vw.toolkit.utils.uicontrols.wizard;

import java.util.EventListener;

public interface IVWWizardListener extends EventListener
{
	/**
	 * Called when the wizard closes. getWizardState on the event tells a finish from a cancel.
	 */
	public void wizardClosed(VWWizardEvent ev);
}
