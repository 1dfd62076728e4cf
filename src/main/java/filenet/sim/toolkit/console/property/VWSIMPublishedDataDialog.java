/*
 * Shows a published-data pane in a modal dialog with one Close button under it. The constructor
 * builds the pane, puts it in the center and sizes the dialog from the pane's own size. Closing
 * only hides the dialog, so releaseResources is the step that lets the pane free what it holds.
 */
package filenet.sim.toolkit.console.property;

import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;

import java.awt.BorderLayout;
import java.awt.Frame;

/**
 * Shows the analysis data published by simulations, in a VWSIMPublishedDataPane.
 */
public class VWSIMPublishedDataDialog extends VWModalDialog implements IVWDialogButtonsActionListener
{
	private VWSIMPublishedDataPane m_dataPane;

	public VWSIMPublishedDataDialog(Frame parent, VWSession vwSession, VWSIMSession simSession)
	{
		super(parent);
		setTitle(VWSIMResource.PublishedData);
		m_dataPane = new VWSIMPublishedDataPane(parent, vwSession, simSession);
		m_dataPane.setVisible(true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_dataPane, BorderLayout.CENTER);
		VWDialogButtons buttons = new VWDialogButtons(VWDialogButtons.CLOSE);
		buttons.addDialogButtonsActionListener(this);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// The width follows the pane, and 60 pixels are added to its height for the button row; a
		// pane 400 by 300 gives a dialog 400 by 360.
		setSize(m_dataPane.getSize().width, m_dataPane.getSize().height + 60);
		setLocationRelativeTo(parent);
	}

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event)
	{
		// The dialog is hidden, not disposed, and the pane stays in place until releaseResources
		// runs.
		setVisible(false);
	}

	public void releaseResources()
	{
		if (m_dataPane != null)
			m_dataPane.releaseResources();
		// With the field set to null, a second call does nothing.
		m_dataPane = null;
	}
}
