package filenet.vw.toolkit.runtime.step.core.wflgroups;

import filenet.vw.api.VWParameter;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

/**
 * This class is responsible for encapsulating a workflow group and the
 * corresponding VW participants assigned to each group.
 */
public class VWWflGroupValue
{
	protected VWParameter m_vwParameter = null;
	/**
	 * Null means no participants. A lone empty-named item is normalized to null.
	 */
	protected VWParticipantItem m_vwParticipantItems[] = null;

	/**
	 * Constructor
	 * 
	 * @param vwParameter
	 *            a workflow group parameter
	 */
	public VWWflGroupValue(VWParameter vwParameter)
	{
		try
		{
			m_vwParameter = vwParameter;
			if (m_vwParameter != null)
			{
				Object oValue = m_vwParameter.getValue();
				// Any other value type leaves the items null, which displays as empty.
				if ( (oValue != null) && (oValue instanceof VWParticipant[]))
				{
					m_vwParticipantItems = VWDefaultSessionProxy.getFullParticipantItems((VWParticipant[]) oValue, true);
					// openItem writes a single empty-named participant for an empty list, so that
					// case is read back as no participants.
					if ( (m_vwParticipantItems != null) && (m_vwParticipantItems.length == 1) &&
						  m_vwParticipantItems[0].getName().length() == 0)
					{
						// empty participant list is not currently supported
						m_vwParticipantItems = null;
					}
				}
			}
		} catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Get the text to be displayed in the table
	 * 
	 * @return a string with the participant names separated by semicolons
	 */
	public String getDisplayString()
	{
		// No participants displays as an empty cell.
		if (m_vwParticipantItems == null)
			return "";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_vwParticipantItems.length; i++)
		{
			// Separators go only between names, e.g. three names get two separators.
			if (i > 0)
			{
				sb.append(VWResource.s_semicolon);
			}
			sb.append(m_vwParticipantItems[i].getDisplayName());
		}
		return sb.toString();
	}

	/**
	 * Get the workflow parameter
	 * 
	 * @return a workflow parameter object
	 */
	public VWParameter getVWParameter()
	{
		return m_vwParameter;
	}

	/**
	 * Get the participant values assigned to the workflow group
	 * 
	 * @return an array of VWParticipantItem objects
	 */
	public VWParticipantItem[] getVWParameterValues()
	{
		return m_vwParticipantItems;
	}

	/**
	 * Set the VW participants assigned to the workflow group
	 * 
	 * @param vwParticipantItems
	 *            an array of VWParticipantItem objects
	 */
	public void setVWParameterValues(VWParticipantItem vwParticipantItems[])
	{
		// Keeps the given array reference. Null means no participants.
		m_vwParticipantItems = vwParticipantItems;
	}

}
