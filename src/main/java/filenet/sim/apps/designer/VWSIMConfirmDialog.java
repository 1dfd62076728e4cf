/*
 * Base for modal confirmation dialogs, holding a result code from the four constants and an
 * integer status that callers read through getters.
 */
package filenet.sim.apps.designer;

import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.Frame;

abstract class VWSIMConfirmDialog extends VWModalDialog
{
	public static final int CONFIRM_RESULT_OK		= 100;
	public static final int CONFIRM_RESULT_YES		= 101;
	public static final int CONFIRM_RESULT_NO		= 102;
	public static final int CONFIRM_RESULT_CANCEL	= 103;

	protected int m_result;	// Dialogs must initialize this value
	protected int m_status;	// Dialogs must initialize this value

	/**
	 *	Constructor
	 */
	public VWSIMConfirmDialog(Frame parent)
	{
		super(parent);

		// Cancel is the default result, so a subclass that never sets one reports cancel.
		m_result = CONFIRM_RESULT_CANCEL;
		m_status = 0;
	}

	public int getConfirmResult()
	{
		return m_result;
	}


	public int getStatus()
	{
		return m_status;
	}

}
