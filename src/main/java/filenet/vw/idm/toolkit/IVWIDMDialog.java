package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

import java.awt.Container;

/**
 * A library dialog (browse, open, add).
 */
public interface IVWIDMDialog
{
	public void setTitle(String title);

	public void setButtonText(String buttonText);

	public void setButtonMnemonic(String buttonMnemonic);

	public void setButtonTooltip(String buttonToolTip);

	/**
	 * This may throw VWException.
	 */
	public void setFilename(String fileName) throws VWException;

	/**
	 * @return 0 when the user confirmed the dialog.
	 */
	public int showDialog(Container parent) throws VWException;

	/**
	 * The selection to read once showDialog has returned.
	 */
	public IVWIDMItem getSelectedItem();

	/**
	 * @return the mode the user chose; 1 asks for check-out.
	 */
	public int getMode();
}
