/*
 * Builds a tabbed form for one workflow step element and saves the user's edits back through the
 * controls it created. init stores the step element, frame and session and decides whether the
 * step has responses. It then calls createControls, which adds an optional General tab and up to
 * four bean tabs, depending on which parameters the step element defines. Every bound control is
 * appended to m_componentList as it is created. doSave walks that list in creation order and stops
 * at the first control that reports failure.
 */
package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMilestoneElement;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.resources.VWResource;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * This is a graphical bean control that encapsulates tab pane functionality.
 * It encapsulates general, attachment, data field, workflow group and
 * milestone components in tabs.
 */
public class VWTabbedPane
	extends JTabbedPane
	implements IVWStepProcessorComponent
{
	/**
	 * Step element being viewed or edited; while it is null, doSave returns false and init builds
	 * no tabs.
	 */
	private VWStepElement		m_vwStepElement = null;
	/**
	 * The frame and session are only passed on to each tab bean's init call in createControls.
	 */
	private Frame				m_parentFrame = null;
	private VWSession			m_vwSession = null;
	/**
	 * Controls whose doSave must run, in creation order: subject field, response combo, comments
	 * area, then the tab beans. The VWLabel values and the General panel itself are never added,
	 * so doSave never reaches them.
	 */
	private Vector				m_componentList = null;
	/**
	 * Set by init only when the step has an F_Responses parameter and getStepResponses returns
	 * non-null. It both forces a General tab and adds the response row to it.
	 */
	private boolean				m_hasResponses = false;
	/**
	 * Kept so addNotify can give the comments area focus; stays null when the step has no
	 * F_Comment parameter.
	 */
	private VWTextArea			m_commentsTextArea = null;
	
	/**
	 * Read only while the General panel is built inside init, so it must be set before init to
	 * have any effect.
	 */
	private boolean	m_showGeneralInfo = true;
	/**
	 * Plain-style copy of the pane's font, used for the value labels in the general info rows. For
	 * a 12-point bold Dialog font it becomes 12-point plain Dialog. It stays null if getFont
	 * returned null, and the labels then keep their own font.
	 */
	private Font m_plainFont = null;
	/**
	 * Constructor
	 */
	public VWTabbedPane()
	{
		try
		{
			// The list must exist before init, because createControls, getGeneralPanel and
			// addGeneralInfo append to it.
			m_componentList = new Vector();
			
			Font font = this.getFont();
			if (font != null)
				m_plainFont = new Font(font.getName(), Font.PLAIN, font.getSize());
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	public void addNotify()
	{
		// Focus is requested only after super.addNotify has made the pane displayable, so the
		// caret lands in the comments area when the form appears.
		super.addNotify();
		if (m_commentsTextArea != null) {
			m_commentsTextArea.requestFocus();
		}
		
	}

	/**
	 * Tells the panel if it should add a general info panel.
	 * @param showGeneral Flag indicating if general info should be shown.
	 */
	public void setShowGeneralInfo(boolean showGeneral)
	{
		m_showGeneralInfo = showGeneral;
	}
	
	/**
	 * Save changes made by the user to the step element.
	 * @return Flag indicating success or failure.
	 */
	public boolean doSave()
	{
		try
		{
			// A missing list counts as success, while a missing step element counts as failure.
			if (m_componentList == null)
				return true;

			if (m_vwStepElement == null)
				return false;

			// Controls are saved in creation order and the loop returns false at the first
			// failure, so later controls are not saved. For a list of subject field, comments area
			// and attachment panel, a failing comments area leaves the attachment panel unsaved.
			for (int x = 0; x < m_componentList.size(); x++)
			{
				Object obj = m_componentList.elementAt(x);
				// IVWPanelComponent is tested first, so an object that implements both interfaces
				// has only that doSave called. Objects of neither type are skipped.
				if (obj instanceof IVWPanelComponent)
				{
					if (((IVWPanelComponent)obj).doSave() == false)
						return false;
				}
				else if (obj instanceof IVWStepProcessorComponent)
				{
					if (((IVWStepProcessorComponent)obj).doSave() == false)
						return false;
				}
			}
			return true;
		}
		catch (Exception ex)
		{
			// Any exception is shown to the user in a dialog with its localized message, then
			// logged, and the save is reported as failed.
			JOptionPane.showMessageDialog(
				this,
				ex.getLocalizedMessage(),
				"Failed Saving Step",
				JOptionPane.INFORMATION_MESSAGE,
				null);
			VWDebug.logException(ex);
		}
		return false;
	}
	/**
	 * Initialize the panel.
	 * @param stepElement The step element to view or edit.
	 * @param parentFrame The parent frame.
	 * @param session The Workplace session.
	 */
	public void init(VWStepElement stepElement, Frame parentFrame, VWSession session)
	{
		m_vwStepElement = stepElement;
		m_parentFrame = parentFrame;
		m_vwSession = session;
		// The references are stored even when the step element is null, but then no tabs are
		// created.
		if (m_vwStepElement == null)
			return;
		// A failure while reading responses is only logged: m_hasResponses stays false and the
		// controls are still created.
		try
		{
			// verify the necessary preconditions.
			if (m_vwStepElement.hasParameterName("F_Responses"))
			{
				String[] responses = m_vwStepElement.getStepResponses();
				if (responses != null)
					m_hasResponses = true;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// create the controls.
		createControls();
	}
	/**
	 * The driver for creating the controls for each tab.
	 */
	private void createControls()
	{
		JComponent component = null;
		// nIndex counts the tabs added so far and is used as the index for setTitleAt. It matches
		// the new tab only if the pane held no tabs before this call.
		int nIndex = 0;
		VWProcess vwProcess = null;
		VWMilestoneElement[] msList = null;

		// One outer try covers every tab, so an exception before the milestone section stops all
		// later tabs from being added.
		try
		{
			// create the general page
			if (m_vwStepElement.hasParameterName("F_Comment") || m_hasResponses)
			{
				// The General panel itself is not added to m_componentList, because
				// getGeneralPanel adds its bound controls one by one.
				add(getGeneralPanel());
				setTitleAt(nIndex, VWResource.s_general);
				nIndex++;
			}
			if (m_vwStepElement.getParameters(VWFieldType.FIELD_TYPE_ATTACHMENT, VWStepElement.FIELD_USER_DEFINED) != null)
			{
				// Each tab bean is created by class name, given the same step element, frame and
				// session if it implements IVWStepProcessorComponent, added to m_componentList,
				// and only then added as a tab.
				component = (JComponent)Beans.instantiate(
					this.getClass().getClassLoader(),
					"filenet.vw.toolkit.runtime.step.beans.VWAttachmentPanel");
				if (component != null)
				{
					if (component instanceof IVWStepProcessorComponent)
						((IVWStepProcessorComponent)component).init(m_vwStepElement, m_parentFrame, m_vwSession);
					m_componentList.addElement(component);
					add(component);
					setTitleAt(nIndex, VWResource.s_attachments);
					nIndex++;
				}
			}
            if (m_vwStepElement.getParameters(159, VWStepElement.FIELD_USER_DEFINED) != null)
            {
                component = (JComponent)Beans.instantiate(
                    this.getClass().getClassLoader(),
                    "filenet.vw.toolkit.runtime.step.beans.VWFieldPanel");
                if (component != null)
                {
                    if (component instanceof IVWStepProcessorComponent)
                        ((IVWStepProcessorComponent)component).init(m_vwStepElement, m_parentFrame, m_vwSession);
                    m_componentList.addElement(component);
                    add(component);
                    setTitleAt(nIndex, VWResource.s_dataFields);
                    nIndex++;
                }
            }
			// The workflow group tab is also added when an F_Trackers parameter exists, even if
			// there are no participant parameters.
			if (m_vwStepElement.getParameters(VWFieldType.FIELD_TYPE_PARTICIPANT, VWStepElement.FIELD_USER_DEFINED) != null ||
				m_vwStepElement.hasParameterName("F_Trackers"))
			{
				component = (JComponent)Beans.instantiate(
					this.getClass().getClassLoader(),
					"filenet.vw.toolkit.runtime.step.beans.VWWflGroupPanel");
				if (component != null)
				{
					if (component instanceof IVWStepProcessorComponent)
						((IVWStepProcessorComponent)component).init(m_vwStepElement, m_parentFrame, m_vwSession);
					m_componentList.addElement(component);
					add(component);
					setTitleAt(nIndex, VWResource.s_workflowGroups);
					nIndex++;
				}
			}
			// Milestones are looked up only for steps that are not launch steps. A failure
			// fetching the process or its milestones is treated the same as having none.
			if (m_vwStepElement.getIsLaunchStep() == false)
			{
				try
				{
					vwProcess = m_vwStepElement.fetchProcess();
					if (vwProcess != null)
						msList = vwProcess.fetchFilteredWorkflowMilestones(1, true, true);
				}
				catch (Exception ex)
				{
					// Ignore.
					msList = null;
				}
				try
				{
					// An empty milestone array adds no tab, the same as null.
					if (msList != null && msList.length > 0)
					{
						component = (JComponent)Beans.instantiate(
							this.getClass().getClassLoader(),
							"filenet.vw.toolkit.runtime.step.beans.VWMilestonePanel");
						if (component != null)
						{
							if (component instanceof IVWStepProcessorComponent)
								((IVWStepProcessorComponent)component).init(m_vwStepElement, m_parentFrame, m_vwSession);
							m_componentList.addElement(component);
							add(component);
							setTitleAt(nIndex, VWResource.s_milestones);
							nIndex++;
						}
					}
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
				}
			}
			// select the first tab.
			setSelectedIndex(0);
		}
		catch (Exception ex)
		{
			// This also catches the IndexOutOfBoundsException that setSelectedIndex(0) throws when
			// no tab was added.
			VWDebug.logException(ex);
		}
	}
	/**
	 * Creates a panel for viewing subject, comments, and responses.
	 * @return The general panel.
	 */
	private JPanel getGeneralPanel()
	{
		// One GridBagConstraints object is reused from top to bottom. Each section resets the
		// fields it relies on before adding its cells.
		JPanel rtPanel = null;
		GridBagConstraints gbCons = null;
		VWTextArea commentsArea = null;

		try
		{
			rtPanel = new JPanel();
			rtPanel.setLayout(new GridBagLayout());
			rtPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			// These defaults apply to every cell that does not override them: left aligned, no
			// fill, 4-pixel gaps.
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.ipadx = 0;
			gbCons.ipady = 0;
			if (m_showGeneralInfo)
			{
				this.addGeneralInfo(rtPanel, gbCons);
				// addGeneralInfo leaves gridy on its last row, so fill and column are reset and
				// the layout moves down one row.
				gbCons.fill = GridBagConstraints.NONE;
				gbCons.gridx = 0;
				gbCons.gridy++;
			}
			if (m_hasResponses)
			{
				// The caption takes every column but the last and the combo takes the rest with
				// weightx 1.0, so the combo receives the extra width.
				gbCons.gridwidth = GridBagConstraints.RELATIVE;
				gbCons.weightx = 0;
				rtPanel.add(new JLabel(VWResource.s_responseColon), gbCons);
				gbCons.gridx++;
				gbCons.gridwidth = GridBagConstraints.REMAINDER;
				gbCons.weightx = 1.0;
				VWComboBox responsesCombo = new VWComboBox();
				// The parameter name is set before the step element, as for every bound control
				// here. The shown VWTextField.setStepElement loads its value at once.
				responsesCombo.setParameterName("F_Responses");
				responsesCombo.setStepElement(m_vwStepElement);
				rtPanel.add(responsesCombo, gbCons);
				m_componentList.addElement(responsesCombo);
				gbCons.gridx = 0;
				gbCons.gridy++;
			}
			if (m_vwStepElement.hasParameterName("F_Comment"))
			{			
				gbCons.weightx = 0;
				// The comments caption fills a row by itself, and the area goes on the row below.
				gbCons.gridwidth = GridBagConstraints.REMAINDER;
				rtPanel.add(new JLabel(VWResource.s_commentsColon), gbCons);
				gbCons.gridx = 0;
				gbCons.gridy++;
				gbCons.weightx = 1.0;
				// This is the only cell given weighty, so with fill BOTH the scrolled comments
				// area takes all spare vertical space.
				gbCons.weighty = 1.0;
				gbCons.fill = GridBagConstraints.BOTH;
				m_commentsTextArea = new VWTextArea();
				m_commentsTextArea.setParameterName("F_Comment");
				m_commentsTextArea.setStepElement(m_vwStepElement);
				m_commentsTextArea.setLineWrap(true);
				m_commentsTextArea.setWrapStyleWord(true);
				JScrollPane scrollPane = new JScrollPane(m_commentsTextArea);
				scrollPane.setOpaque(true);
				rtPanel.add(scrollPane, gbCons);
				// The area itself, not its scroll pane, is what gets saved and focused.
				m_componentList.addElement(m_commentsTextArea);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// After an exception, the panel is returned with whatever rows were added before the
		// failure.
		return rtPanel;
	}
	/**
	 * Add general information to the General panel.
	 * @param panel The panel to which the general info is added.
	 * @param gbCons GridBagConstraints for formatting.
	 */
	private void addGeneralInfo(JPanel panel, GridBagConstraints gbCons)
	{
		// Adds the subject row, and for steps that are not launch steps two rows of four cells.
		// Captions get weightx 0 and values weightx 1.0, so the value columns share the extra
		// width.
		JLabel sysTxt = null;
		VWLabel sysLabel = null;
		VWTextArea sysArea = null;
		VWTextField sysField = null;

		try
		{
			panel.add(new JLabel(VWResource.s_subjectColon), gbCons);
			gbCons.gridx++;
			gbCons.weightx = 1.0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			// VWTextField.setStepElement shows the first element when the value is an array. It
			// makes the field read-only when the parameter is protected.
			sysField = new VWTextField();
			sysField.setParameterName("F_Subject");
			sysField.setStepElement(m_vwStepElement);
			panel.add(sysField, gbCons);
			m_componentList.addElement(sysField);
			gbCons.gridx = 0;
			gbCons.gridy++;
			if (m_vwStepElement.getIsLaunchStep() == false)
			{
				// label: Launched By
				gbCons.gridx = 0;
				gbCons.weightx = 0;
				// gridwidth stays 1 for every later cell, giving caption, value, caption, value in
				// columns 0 to 3.
				gbCons.gridwidth = 1;
				gbCons.fill = GridBagConstraints.NONE;
				sysTxt = new JLabel(VWResource.s_launchedByColon);
				sysTxt.setHorizontalAlignment(JLabel.LEFT);
				panel.add(sysTxt, gbCons);
				gbCons.gridx++;
				gbCons.weightx = 1.0;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
				
				// launched by - usually a label
				sysLabel = new VWLabel();
				sysLabel.setParameterName("F_Originator");
				if (m_plainFont != null)
					sysLabel.setFont(m_plainFont);
				sysLabel.setHorizontalTextPosition(JLabel.LEFT);
				sysLabel.setStepElement(m_vwStepElement);
				panel.add(sysLabel, gbCons);

				// label: Launched On
				gbCons.gridx++;
				gbCons.weightx = 0;
				gbCons.fill = GridBagConstraints.NONE;
				sysTxt = new JLabel(VWResource.s_launchedOnColon);
				sysTxt.setHorizontalAlignment(JLabel.LEFT);
				panel.add(sysTxt, gbCons);
				gbCons.gridx++;
				gbCons.weightx = 1.0;
				gbCons.fill = GridBagConstraints.HORIZONTAL;

				// launched on date - usually a label
				sysLabel = new VWLabel();
				sysLabel.setParameterName("F_LaunchDate");
				if (m_plainFont != null)
					sysLabel.setFont(m_plainFont);
				sysLabel.setHorizontalTextPosition(JLabel.LEFT);
				sysLabel.setStepElement(m_vwStepElement);
				panel.add(sysLabel, gbCons);

				// label: Deadline
				gbCons.gridx = 0;
				gbCons.gridy++;
				gbCons.weightx = 0;
				gbCons.fill = GridBagConstraints.NONE;
				sysTxt = new JLabel(VWResource.s_deadlineColon);
				sysTxt.setHorizontalAlignment(JLabel.LEFT);
				panel.add(sysTxt, gbCons);
				// deadline - usually a label
				gbCons.gridx++;
				gbCons.weightx = 1.0;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
				sysLabel = new VWLabel();
				sysLabel.setParameterName("F_DeadLine");
				if (m_plainFont != null)
					sysLabel.setFont(m_plainFont);
				sysLabel.setHorizontalTextPosition(JLabel.LEFT);
				sysLabel.setStepElement(m_vwStepElement);
				panel.add(sysLabel, gbCons);

				// label: Received
				gbCons.gridx++;
				gbCons.weightx = 0;
				gbCons.fill = GridBagConstraints.NONE;
				sysTxt = new JLabel(VWResource.s_receivedOnColon);
				sysTxt.setHorizontalAlignment(JLabel.LEFT);
				panel.add(sysTxt, gbCons);
				gbCons.gridx++;
				gbCons.weightx = 1.0;
				gbCons.fill = GridBagConstraints.HORIZONTAL;
			
				// date received - usually a label
				sysLabel = new VWLabel();
				sysLabel.setParameterName("F_DateReceived");
				if (m_plainFont != null)
					sysLabel.setFont(m_plainFont);
				sysLabel.setHorizontalTextPosition(JLabel.LEFT);
				sysLabel.setStepElement(m_vwStepElement);
				panel.add(sysLabel, gbCons);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
