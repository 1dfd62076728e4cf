package filenet.vw.toolkit.utils.uicontrols.wizard;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

abstract public class VWWizardDialog extends VWModalDialog implements IVWWizardListener, IVWFrameInterface
{
	private VWWizardPane m_wizard = null;
	private VWWizardEvent m_wizardEvent = null;
	public static final int WIZARD_FINISHED = 1;
	public static final int WIZARD_CANCELED = 2;

	public VWWizardDialog(VWWizardPane wizard, Frame parent, String title, Dimension size)
	{
		super(parent);
		setTitle(title);
		m_wizard = wizard;
		m_wizard.addWizardListener(this);
		initLayout(size);
		setLocationRelativeTo(parent);
	}

	public VWWizardDialog(VWWizardPane wizard, Frame parent, String title)
	{
		this(wizard, parent, title, null);
	}

	public int getResult()
	{
		int nResult = -1;
		// Maps the wizard state onto WIZARD_FINISHED or WIZARD_CANCELED; any other state gives -1.
		// Gives WIZARD_CANCELED if wizardClosed has stored no event, as when the title bar X closed the dialog.
		if(m_wizardEvent == null)
			return WIZARD_CANCELED;
		switch(m_wizardEvent.getWizardState())
		{
		case 0:
			nResult = WIZARD_FINISHED;
			break;
		case 1:
			nResult = WIZARD_CANCELED;
			break;
		} // end switch
		return nResult;
	}

	////////////////////////////////////////////////
	// IVWWizardListener interface implementation
	////////////////////////////////////////////////

	public void wizardClosed(VWWizardEvent ev)
	{
		// The event is kept so getResult can read the outcome once the modal dialog returns.
		m_wizardEvent = ev;
		setVisible(false);
	}

	// frame close (e.g. title bar X button)
	public void windowClosing(WindowEvent e)
	{
		setVisible(false);
	}

	private void initLayout(Dimension size)
	{
		try
		{
			Dimension dim = size;
			if(dim == null)
			{
				// A null size falls back to 650 x 400.
				dim = new Dimension(650, 400);
			}
			setSize(dim.width, dim.height);
			setVisible(false);
			// The title bar X does not close the dialog by itself; windowClosing hides it, and
			// m_wizardEvent stays unset.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(m_wizard, BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
}
