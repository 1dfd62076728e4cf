package filenet.sim.apps.designer;

import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Picks the workflow that replaces a workflow of the scenario, from the same places a workflow is
 * imported from, and offers to replace the initial data field values of its arrivals.
 */
public class VWSIMReplaceWorkflowDialog extends VWSIMImportWorkflowDialog
{
	public VWSIMReplaceWorkflowDialog(VWSIMPropertyData propertyData)
	{
		super(propertyData);
	}

	/**
	 * Builds the import dialog's layout and size, with its own title and prompt.
	 */
	protected void init()
	{
		try
		{
			setTitle(VWSIMResource.s_replaceWorkflow);
			Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_importWorkflowDialogDim);
			// If the size string does not parse, the current size stays. "450,350" gives 450 wide
			// by 350 high.
			if (dim != null)
				setSize(dim);
			getContentPane().setLayout(new BorderLayout(5, 5));
			getContentPane().add(getMainPanel(VWSIMResource.s_replaceWorkflowFrom, true), BorderLayout.CENTER);
			m_dlgButtons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
			m_dlgButtons.addDialogButtonsActionListener(this);
			getContentPane().add(m_dlgButtons, BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			// A failure is logged, and the dialog is left as far as it was built.
			VWDebug.logException(ex);
		}
	}
}
