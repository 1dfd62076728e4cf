package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWWindowAdapter;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Modal Dialog class.
 */
public class VWModalDialog extends JDialog implements IVWFrameInterface
{
	/**
	 * Exit status values are separate from the message dialog's option flags.
	 */
	public static final int STATUS_UNKNOWN = -1;

	public static final int STATUS_OK = 0;

	public static final int STATUS_CANCEL = 1;

	private boolean m_bFrameSizeAdjusted = false;

	private VWWindowAdapter m_windowListener = null;

	protected Container m_parent = null;

	protected int m_nExitStatus = STATUS_UNKNOWN;

	/**
	 *  Constructor.
	 */
	public VWModalDialog(Frame parent)
	{
		// Always modal, so showing blocks the caller until the dialog is hidden.
		super(parent, true);
		m_parent = parent;
		//  add window listener
		m_windowListener = new VWWindowAdapter(this);
		addWindowListener(m_windowListener);
	}

	/**
	 *  Constructor.
	 */
	public VWModalDialog(Dialog parent)
	{
		super(parent, true);
		m_parent = parent;
		//  add window listener
		m_windowListener = new VWWindowAdapter(this);
		addWindowListener(m_windowListener);
	}

	/**
	 * Returns the frame that contains the specified container.
	 * @param parentContainer Container object.
	 * @return Frame
	 */
	public static Frame getParentFrameUsingContainer(Container parentContainer)
	{
		return JOptionPane.getFrameForComponent(parentContainer);
	}

	/**
	 * Centers the dialog on its parent when the parent is a JFrame or
	 * JDialog, otherwise on the screen, and then shows it.
	 */
	public final void show()
	{
		// center based on parent location
		Container parent = getParent();
		// Only Swing frame and dialog parents are centered on; any other parent, or none, centers
		// on the screen.
		if (parent != null
			&& (parent instanceof JFrame || parent instanceof JDialog))
		{
			setLocationRelativeTo(parent);
		}
		else
		{
			// center based on screen size
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(
				(screenDim.width - getWidth()) / 2,
				(screenDim.height - getHeight()) / 2);
		}
		super.show();
	}

	/**
	 * Grows the dialog once by its insets after the peer is created.
 	*/
	public void addNotify()
	{
		// Size is captured before the peer exists because insets are only known after
		// super.addNotify.
		Dimension size = getSize();
		super.addNotify();
		// The flag makes the inset growth happen once, so re-creating the peer after dispose does
		// not enlarge the dialog again.
		if (m_bFrameSizeAdjusted)
			return;
		m_bFrameSizeAdjusted = true;
		//  adjust size to account for the window insets
		Insets insets = getInsets();
		setSize(
			insets.left + insets.right + size.width,
			insets.top + insets.bottom + size.height);
	}

	/**
	 * Releases the parent and the window listener.
 	*/
	public void removeReferences()
	{
		m_parent = null;

		if (m_windowListener != null)
		{
			removeWindowListener(m_windowListener);
			m_windowListener = null;
		}
	}

	/**
	 * Returns the status of the dialog exit.
	 * Possible values are STATUS_UNKNOWN, STATUS_OK, and STATUS_CANCEL.
	 * 
	 * @return an integer indicating the exit status of the dialog.
	 */
	public int getExitStatus()
	{
		return m_nExitStatus;
	}

	/**
	 * Handles the processing that will occur if the user closes
	 * the dialog.
	 */
	public void windowClosing(WindowEvent event)
	{
		// Closing via the window frame counts as cancel and hides rather than disposes.
		m_nExitStatus = STATUS_CANCEL;

		setVisible(false);
	}

}
