package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Provides a label and the attachment toolbar.
 */
public class VWAttachmentToolBarPanel extends JPanel
{
	private VWAttachmentToolBar m_toolBar = null;
	private Frame m_parentFrame = null;

	/**
	 * Construct a new panel.
	 */
	public VWAttachmentToolBarPanel(VWAttachmentListPanel attachmentList)
	{
		super();

		try
		{
			// Lay out the panel
			setLayout(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			// 5-pixel gaps left and right of each component.
			gbCons.insets = new Insets(0, 5, 0, 5);
			gbCons.ipadx = 0;
			gbCons.ipady = 0;

			// Create the label
			JLabel label = new JLabel(VWResource.s_attachmentsColonSpace);

			// Create the toolbar
			m_toolBar = new VWAttachmentToolBar(attachmentList);

			// Add the components to the panel
			add(label, gbCons);
			// The same constraints object is reused, so only the column and weight change for the
			// toolbar.
			gbCons.gridx++;
			gbCons.weightx = 1.0;
			add(m_toolBar, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Provide an ancestor frame.  Used to display the wait cursor while the
	 * toolbar is busy.
	 * 
	 * @param parentFrame The parent frame.  May be null.
	 */
	public void setParentFrame(Frame parentFrame)
	{
		m_parentFrame = parentFrame;
		
		if (m_toolBar != null)
			m_toolBar.setParentFrame(m_parentFrame);
	}
}
