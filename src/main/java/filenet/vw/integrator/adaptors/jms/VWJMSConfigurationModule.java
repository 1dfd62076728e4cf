/*
 * Integration point for configuring the JMS adaptor. It shows the configuration dialog to produce
 * a component descriptor and the operations dialog to produce operation descriptors. Each dialog
 * blocks in show and yields a result only when closed with OK, otherwise null. Name, description
 * and adaptor class are fixed values.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.integrator.IVWComponentConfiguration;
import filenet.vw.integrator.resources.VWResource;

import java.awt.Frame;

public class VWJMSConfigurationModule implements IVWComponentConfiguration
{
	public VWJMSConfigurationModule()
	{
	}

	public String getComponentDescriptor(Frame parent,
			String currentDescriptor, ClassLoader classLoader) throws Exception
	{
		VWJMSConfigurationDialog dlg = new VWJMSConfigurationDialog(parent,
				currentDescriptor);
		// show blocks until the modal dialog hides itself through OK or Cancel.
		dlg.show();
		if (dlg.getStatus() == VWJMSConfigurationDialog.STATUS_OK)
		{
			return dlg.getComponentDescriptor();
		}
		// A cancelled dialog returns null rather than the unchanged descriptor.
		return null;
	}

	public String[] getOperationDescriptors(Frame parent,
			String componentDescriptor, ClassLoader classLoader)
			throws Exception
	{
		VWJMSOperationsDialog dlg = new VWJMSOperationsDialog(parent,
				componentDescriptor);
		dlg.show();

		// STATUS_OK is compared here as the OK status of the operations dialog.
		if (dlg.getStatus() == VWJMSOperationsDialog.STATUS_OK)
		{
			return dlg.getOperationDescriptors();
		}

		return null;
	}

	public String getName()
	{
		return VWResource.s_jmsAdaptorName;
	}

	public String getDescription()
	{
		return VWResource.s_jmsAdaptorDescription;
	}

	public String getAdaptorClass()
	{
		// Must equal the adaptor_class value written by VWJMSConfigurationDialog.
		return "filenet.vw.integrator.adaptors.jms.VWJMSAdaptor";
	}
}
