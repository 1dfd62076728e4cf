package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;

/**
 * A work item that an administrator operation failed on, with the failure.
 */
public class VWAdminErrorDataObj
{
	private VWWorkObject m_wob = null;
	private Exception m_exception = null;

	public VWAdminErrorDataObj(VWWorkObject wob, Exception ex)
	{
		m_wob = wob;
		m_exception = ex;
	}

	public VWWorkObject getWob()
	{
		return m_wob;
	}

	public String getErrorMessage()
	{
		// A missing exception gives an empty message; an exception without a message can still
		// give null.
		return m_exception == null ? "" : m_exception.getLocalizedMessage();
	}
}
