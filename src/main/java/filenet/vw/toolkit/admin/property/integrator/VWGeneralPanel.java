/*
 * Builds a two-column form that shows a queue's name, its fixed type label and an editable
 * description, prefilled from the adaptor info's queue definition when one exists. The constructor
 * calls initialize, which reads the definition and hands the values to createControls; an
 * exception in either step is only logged, so the panel may be left partly built. A name taken
 * from an existing definition is shown read-only, and checkForErrors rejects an empty name. The
 * accessors return null once releaseResources has cleared the fields.
 */
package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class VWGeneralPanel extends JPanel implements IVWPanelInterface
{
	private JTextField m_nameTextField = null;
	private JTextArea m_descriptionTextArea = null;

	public VWGeneralPanel(VWAdaptorInfo adaptorInfo)
	{
		initialize(adaptorInfo);
	}

	public String getDescription()
	{
		if (m_descriptionTextArea != null)
			return m_descriptionTextArea.getText();
		return null;
	}

	/**
	 * This overrides Component.getName, so it returns the typed queue name rather than the
	 * component name, and null if the controls were never created or were released.
	 */
	public String getName()
	{
		if (m_nameTextField != null)
			return m_nameTextField.getText();
		return null;
	}

	public void releaseResources()
	{
		if (m_nameTextField != null)
		{
			m_nameTextField.removeAll();
			m_nameTextField = null;
		}
		if (m_descriptionTextArea != null)
		{
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}
	}

	/**
	 * Only null or zero-length names are rejected; the text is not trimmed, so a name of a single
	 * space passes.
	 */
	public void checkForErrors() throws Exception
	{
		String name = getName();
		if (name == null || name.length() < 1)
			throw new VWException("vw.toolkit.admin.property.integrator.VWGeneralPanel.invalidName", "You must specify a valid name.");
	}

	public String getInstructions()
	{
		return VWResource.DefineANewComponent;
	}

	private void initialize(VWAdaptorInfo adaptorInfo)
	{
		String name = null;
		String description = null;

		try
		{
			// With no adaptor info or no queue definition, both values stay null, giving an empty,
			// editable name field and an empty description.
			if (adaptorInfo != null)
			{
				VWQueueDefinition vwQueueDef = adaptorInfo.getQueueDefinition();
				if (vwQueueDef != null)
				{
					name = vwQueueDef.getName();
					description = vwQueueDef.getDescription();
				}
			}
			createControls(name, description);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void createControls(String name, String description)
	{
		try
		{
			setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			// Labels go in column 0 with weightx 0 and fields in column 1 with weightx 1, so only
			// the fields widen when the panel is resized.
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new java.awt.Insets(6, 6, 6, 6);
			add(new JLabel(VWResource.Colon.toString(VWResource.QueueName)), gbCons);
			
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			m_nameTextField = new JTextField();
			// An existing name is locked so it cannot be changed; with no name, the field stays
			// editable for a new entry.
			if (name != null)
			{
				m_nameTextField.setText(name);
				m_nameTextField.setEditable(false);
			}
			add(m_nameTextField, gbCons);

			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			add(new JLabel(VWResource.Colon.toString(VWResource.QueueType)), gbCons);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			// The queue type is a constant label, not an input, so no field is kept for it.
			add(new JLabel(VWResource.Component), gbCons);
			
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			add(new JLabel(VWResource.Colon.toString(VWResource.Description)), gbCons);

			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			// The description area starts its own row at column 0 under its label, spans the full
			// width, and with weighty 1 takes all extra vertical space.
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1;
			gbCons.weighty = 1;
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			if (description != null)
			{
				m_descriptionTextArea.setText(description);
			}
			add(new JScrollPane(m_descriptionTextArea), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

}
