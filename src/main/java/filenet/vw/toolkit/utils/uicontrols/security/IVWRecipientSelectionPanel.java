package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWParticipant;

import java.awt.event.ActionListener;

/**
 * A panel for choosing one recipient (user); it tells its action listeners when the choice changes.
 */
public interface IVWRecipientSelectionPanel
{
	/**
	 * Listeners added here are told when the chosen recipient changes. Take them off with
	 * removeActionListener.
	 */
	public void addActionListener(ActionListener listener);

	public void removeActionListener(ActionListener listener);

	public VWParticipant getSelectedValue();

	public void setSelectedValue(VWParticipant recipient);

	public boolean hasValidSelection();

	public void setEnabled(boolean bEnable);

	public void reset();

	public void removeReferences();
}
