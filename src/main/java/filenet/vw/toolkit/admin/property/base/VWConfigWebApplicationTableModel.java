package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Dialog;
import java.net.URL;

import javax.swing.JOptionPane;

public class VWConfigWebApplicationTableModel extends VWConfigAttributesTableModel
{
	/**
	 * Constructor.
	 * @param parentDialog Parent Dialog.
	 * @param vwAttributeInfo VWAttributeInfo object.
	 * @param sessionInfo VWSessionInfo object.
	 */
	public VWConfigWebApplicationTableModel(Dialog parentDialog, VWAttributeInfo vwAttributeInfo, VWSessionInfo sessionInfo)
	{
	  super(parentDialog, vwAttributeInfo, sessionInfo, VWResource.ServerBaseURL, "F_WebServer");
	}
	
	/**
	 * Check for valid URL.
	 * @param value The URL.
	 */
	protected String getValidValue(String value)
	{
		// An empty or null entry becomes "" without showing any message. A null return marks an
		// invalid URL after the error has been shown.
		if(value == null || value.length() == 0)
		{
			return "";
		}
		try
		{
			URL webAppURL = new URL(value.trim());
			//
			// Remove the trailing "/" from the URL.
			//
			value = webAppURL.toString();
			if(value.endsWith("/"))
			{
				value = value.substring(0, value.length() - 1);
			}
		}
		catch (Exception e) 
		{
			JOptionPane.showMessageDialog(m_parentDialog, e.getLocalizedMessage(), m_dialogTitle, JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return value;
	}

}
