package filenet.vw.toolkit.runtime.step.core.wflgroups;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is responsible for providing the panel that is between the step
 * tabbed panel and the workflow groups list. It basically provides the assign
 * button, and notifies the panel when the assign button is pressed or the
 * parameter list selection is changed.
 */
@SuppressWarnings({ "serial" })
public class VWWflGroupToolBarPanel extends JPanel implements
		ActionListener, ListSelectionListener
{
	// Both the button label and the value actionPerformed compares against by reference.
	protected final String ASSIGN_BUTTON = VWResource.s_assignDots;
	protected JButton m_assignButton = null;
	protected VWWflGroupListPanel m_listPanel = null;

	/**
	 * Constructor
	 * 
	 * @param listPanel
	 *            parameter list panel
	 */
	public VWWflGroupToolBarPanel(VWWflGroupListPanel listPanel)
	{
		JLabel label = null;

		try
		{
			m_listPanel = listPanel;

			setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

			label = new JLabel(VWResource.s_workflowGroupsColonSpace);
			m_assignButton = new JButton(ASSIGN_BUTTON);
			m_assignButton.setMnemonic(VWStringUtils.stringToMnemonic(VWResource.s_assignMnemonic));

			// Stays disabled until the first list selection event.
			m_assignButton.setEnabled(false);
	
			add(label);
			add(m_assignButton);
			
			m_assignButton.addActionListener(this);
			// Selection changes in the list panel call valueChanged.
			m_listPanel.addListSelectionListener(this);

		} catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Implement the action listener interface.
	 * 
	 * @param e
	 *            action event object
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object source = e.getSource();
			// == compares identity, so only a button whose text is this same String instance
			// matches; the assign button's is. A source that is not a JButton throws
			// ClassCastException, which is caught below.
			if (((JButton) source).getText() == ASSIGN_BUTTON)
			{
				if (m_listPanel != null)
					m_listPanel.openSelectedItem();
			}

		} catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Listen for list selection events.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (m_assignButton != null)
		{
			// Every selection event enables the button, including one that clears the selection.
			// openSelectedItem returns early when no row is selected.
			m_assignButton.setEnabled(true);
		}
	}

}
