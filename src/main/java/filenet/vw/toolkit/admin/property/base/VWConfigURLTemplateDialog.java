/*
 * Shows a modal dialog that stacks two URL template editors, launch step processor templates above
 * step processor templates, with OK, Cancel and Help buttons below them. Both editors get this
 * dialog as their parent and share the attribute info and session passed to the constructor. OK
 * commits the launch panel first, then the step processor panel, and closes only if both succeed.
 * After the dialog hides, callers read getStatus and isModified. releaseResources tears down both
 * panels and the buttons.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class VWConfigURLTemplateDialog extends VWModalDialog implements ActionListener
{
	private VWConfigURLTemplatePanel m_lspURLTemplatePanel = null;
	private VWConfigURLTemplatePanel m_spURLTemplatePanel = null;
	private JButton m_OKButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	private VWAttributeInfo m_vwAttributeInfo = null;
	/**
	 * Stays -1 until OK or Cancel sets it, so a caller can tell those two outcomes from any other
	 * way the dialog was closed.
	 */
	private int m_nRetStatus = -1;
	/**
	 * Only ever set to true, by OK, when either panel reports a change; nothing here resets it.
	 */
	private boolean m_bIsDirty = false;

	//	Public constants
	public static final int STATUS_OK = 0;
	public static final int STATUS_CANCEL = 1;

	//	Dialog status functions
	public int getStatus() { return m_nRetStatus; }
	public boolean isModified() { return m_bIsDirty; }


	public VWConfigURLTemplateDialog(Dialog parent, VWAttributeInfo vwAttributeInfo, VWSessionInfo sessionInfo)
	{
		super(parent);

		m_vwAttributeInfo = vwAttributeInfo;

		setTitle(VWResource.URLTemplates);
		// When the resource string does not parse into a dimension, the null result falls back to
		// 700 by 400.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.URLTemplatesDialogDim);
		if (dim == null)
		{
			dim = new Dimension(700, 400);
		}
		setSize(dim.width, dim.height);
		setVisible(false);

		getContentPane().setLayout(new BorderLayout(6,6));

		//	Create and add the panels to the dialog box
		getContentPane().add(createURLTemplatesPanel(this, sessionInfo), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

		// center the dialog relative to the parent frame
		setLocationRelativeTo(parent);
	}


	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();

		// Cancel only records the status and hides; neither panel's update runs, so its edits are
		// not saved.
		if (obj == m_cancelButton)
		{
			try
			{
				m_nRetStatus = STATUS_CANCEL;
				setVisible(false);
			}
			catch (Exception ex)
			{
			}
		}
		else if (obj == m_OKButton)
		{
			try
			{
				// A failed validation or save in the launch panel returns early, keeping the
				// dialog open and leaving the step processor panel untouched.
				if (!m_lspURLTemplatePanel.update())
				{
					return;
				}
				// Checked after update, which already stopped any cell edit, so an edit still in
				// progress counts as a change.
				if (m_lspURLTemplatePanel.hasChanged())
				{
					m_bIsDirty = true;
				}

				// By this point the launch panel's update has already run, so a failure here keeps
				// the dialog open with those changes already applied.
				if (!m_spURLTemplatePanel.update())
				{
					return;
				}
				if (m_spURLTemplatePanel.hasChanged())
				{
					m_bIsDirty = true;
				}
				m_nRetStatus = STATUS_OK;
				setVisible(false);
			}
			catch (Exception ex)
			{
				// Any exception from either panel is shown to the user, and the dialog stays open
				// with the status unchanged.
				JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		else if (obj == m_helpButton)
		{
			VWHelp.displayPage("config/vwconfigurltemplatedialog.htm");
		}
	}


	public void releaseResources()
	{
		// Each field is nulled after release, so a second call skips anything already cleared.
		if (m_lspURLTemplatePanel != null)
		{
			m_lspURLTemplatePanel.releaseResources();
			m_lspURLTemplatePanel = null;
		}

		if (m_spURLTemplatePanel != null)
		{
			m_spURLTemplatePanel.releaseResources();
			m_spURLTemplatePanel = null;
		}

		if (m_OKButton != null)
		{
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll();
			m_OKButton = null;
		}

		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}

		if (m_helpButton != null)
		{
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}

		m_vwAttributeInfo = null;

		// Cleanup this container
		removeAll();
	}


	private JPanel createURLTemplatesPanel(Dialog parent, VWSessionInfo sessionInfo)
	{
		JPanel panel = null;

		try
		{
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.fill = GridBagConstraints.BOTH;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.weightx = 1.0;
			// Both panels get weighty 0.5, so they split spare vertical space evenly.
			gbConst.weighty = 0.5;
			gbConst.insets = new Insets(4, 10, 10, 0);

			gbConst.gridx = 0;
			gbConst.gridy = 0;
			m_lspURLTemplatePanel = new VWConfigURLTemplatePanel(parent, m_vwAttributeInfo, sessionInfo, VWConfigURLTemplatePanel.TYPE_LSP);
			panel.add(m_lspURLTemplatePanel, gbConst);

			gbConst.gridx = 0;
			// Incrementing gridy puts the step processor panel in the row below the launch panel,
			// in the same column.
			gbConst.gridy++;

			m_spURLTemplatePanel = new VWConfigURLTemplatePanel(parent, m_vwAttributeInfo, sessionInfo, VWConfigURLTemplatePanel.TYPE_SP);
			panel.add(m_spURLTemplatePanel, gbConst);
		}
		catch (Exception ex)
		{
			// An exception is only logged; the partly built panel is still returned and added to
			// the dialog.
			VWDebug.logException(ex);
		}

		return panel;
	}    


	protected JPanel createButtonPanel()
	{
		JPanel buttonPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();

		try
		{
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 4));

			//	OK button
			m_OKButton = new JButton(VWResource.OK);
			m_OKButton.addActionListener(this);
			// FlowLayout ignores the constraints object, so the buttons are centered in the order
			// they are added, with 4-pixel gaps.
			buttonPanel.add(m_OKButton, gbConst);
			//	Cancel button
			m_cancelButton = new JButton(VWResource.Cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbConst);
			//	Help button
			m_helpButton = new JButton(VWResource.Help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return buttonPanel;
	}
}
