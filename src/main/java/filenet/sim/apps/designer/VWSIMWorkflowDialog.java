/*
 * Shows a list of the work class names the session returns from fetchWorkClassNames(true) and, on
 * OK, fetches a workflow definition for each selected name. The constructor builds the whole
 * dialog from the session it is given and keeps that session for the later fetches.
 * dialogButtonsActionPerformed fills m_workflowDefs and sets the exit status.
 * getWorkflowDefinitions is meant to be read after the dialog has closed.
 */
package filenet.sim.apps.designer;

import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lists the workflows transferred to the process engine and fetches the chosen ones. The exit
 * status is 0 after OK, 1 after Cancel.
 */
class VWSIMWorkflowDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{
	private VWSession m_session;
	private JList m_workflowList;
	/**
	 * Stays null until OK is pressed. If a fetch fails partway, the array may be only partly
	 * filled, but the dialog stays open.
	 */
	private VWWorkflowDefinition[] m_workflowDefs = null;

	public VWSIMWorkflowDialog(Frame parent, VWSession session)
	{
		super(parent);
		m_session = session;
		setTitle(VWSIMResource.s_selectWorkflow);
		setSize(350, 350);
		String[] names = null;
		try
		{
			// A failure here is only logged, and the list shows empty rather than the constructor
			// failing.
			names = session.fetchWorkClassNames(true);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		m_workflowList = new JList(names != null ? names : new String[0]);
		getContentPane().setLayout(new BorderLayout(5, 5));
		JLabel label = new JLabel(VWSIMResource.s_transferredWorkflows);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		getContentPane().add(label, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(m_workflowList), BorderLayout.CENTER);
		VWDialogButtons buttons = new VWDialogButtons(VWDialogButtons.OK | VWDialogButtons.CANCEL);
		buttons.addDialogButtonsActionListener(this);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setLocationRelativeTo(parent);
	}

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		if (event.getID() == VWDialogButtons.OK)
		{
			// Several names can be selected. With none selected, OK yields an empty array and
			// still closes with STATUS_OK.
			Object[] names = m_workflowList.getSelectedValues();
			try
			{
				m_workflowDefs = new VWWorkflowDefinition[names.length];
				for (int i = 0; i < names.length; i++)
					m_workflowDefs[i] = m_session.fetchWorkflowDefinition(0, (String) names[i]);
			}
			catch (Exception ex)
			{
				// On any fetch failure the error is shown and the method returns early, so the
				// dialog stays open and the exit status is unchanged.
				VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
				return;
			}
			m_nExitStatus = STATUS_OK;
		}
		else
			m_nExitStatus = STATUS_CANCEL;
		// Reached only after a successful OK or after Cancel; a failed OK never gets here.
		setVisible(false);
	}

	public VWWorkflowDefinition[] getWorkflowDefinitions()
	{
		return m_workflowDefs;
	}
}
