package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.apps.taskman.pa.peconnection.PEExposedLogField;
import filenet.vw.apps.taskman.pa.peconnection.PEExposedLogFields;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardControl;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardPanel;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskWizardDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PASelectEventLogFieldPanel extends JPanel implements IVWTaskWizardPanel, IVWTaskWizardControl, KeyListener 
{	
	PADataFieldWizard m_wizard = null;
	PADataFieldsNode m_node = null;
	JComboBox m_fieldCombo = null;
	JTextField m_uniqueName = null;
	JTextField m_fieldType = null;
	JTextField m_region = null;
	JCheckBox m_showSystemFields = null;
	String m_fieldName = null;
	int m_nFieldType = -1;
	PEExposedLogFields m_logFields = null;
		
	private static final int MAX_FIELD_NAME_LENGTH = 32;
	
	/**
	 * The log fields must be loaded before initLayout, because building the combo reads them.
	 */
	public PASelectEventLogFieldPanel(PADataFieldWizard wizard) throws Exception
	{
		// Retrieve the exposed log fields from the Process Engine.
		m_logFields = wizard.getDataFieldsNode().getEventLogFields();
		
		m_wizard = wizard;
		m_node = wizard.getDataFieldsNode();
		
		// Initialize the controls in the panel.
		initLayout();
		
		// Update the controls with the currently selected field.
		updateControlsWithSelectedField();
	}
	/**
	 * Returns the name of the exposed event log field selected by the user.
	 * 
	 * @return a String identifying the field to be used as the data field.
	 */
	public String getFieldName()
	{
		return m_fieldName;
	}
	/**
	 * This method returns the field type as specified by VWFieldType.XXX.
	 * @see filenet.vw.api.VWFieldType
	 *
	 * @return an integer identifying the field type of the data field.
	 */
	public int getFieldType()
	{
		return m_nFieldType;
	}
	/**
	 * Returns the name of the data field we're constructing (i.e. the unique name).
	 * 
	 * @return a String identifying the name of the data field.
	 */
	public String getUniqueName()
	{
		return m_uniqueName.getText().trim();
	}
  /**
   * This method validates the names entered by the user in this panel and
   * throws an exception if errors are detected.
   * 
   * @throws Exception if errors are detected.
   */
	public void performValidation() throws Exception
	{
		String uniqueName = getUniqueName();
		
		// Checks are made in order: a field is selected, a name is entered, the name is unique,
		// then length, syntax and reserved words. Only the first failure is reported.
		if(m_fieldCombo.getSelectedIndex() == -1)
			throw new VWException("vw.apps.taskman.pa.PASelectEventLogFieldPanel.PEEventLogFieldNotSelected","A Process Engine event log field must be selected.");

		else if(uniqueName.equals(""))
			throw new VWException("vw.apps.taskman.pa.PASelectEventLogFieldPanel.UniqueNameMustBeSpecified","A unique name must be specified.");
		
		else if((!m_wizard.isNewDataField() && uniqueName.equals(m_wizard.getDataFieldNode().getName())) || m_node.isNameUnique(uniqueName))
		{
			if(uniqueName.length() > MAX_FIELD_NAME_LENGTH)
				throw new VWException("vw.apps.taskman.pa.PASelectEventLogFieldPanel.UniqueNameToLong","The maximun length for a unique name is {0} characters.", new Integer(MAX_FIELD_NAME_LENGTH));

			// Validate the field name syntax, make sure it begins with a letter
			// and contains only letters, digits, and underscore characters.
			boolean bValidName = true;
			// The name is known to be non-empty here, because the empty check above rules that
			// out, so charAt(0) is safe.
			if(Character.isLetter(uniqueName.charAt(0)))
			{
				for (int i=0; i< uniqueName.length(); i++)
				{
					if (!Character.isLetterOrDigit(uniqueName.charAt(i)) && uniqueName.charAt(i) != '_')
						bValidName = false;
				}
			}
			else
				bValidName = false;
			if(!bValidName)
				throw new VWException("vw.apps.taskman.pa.PASelectEventLogFieldPanel.InvalidUniqueNameSyntax", "The unique name must begin with a letter and contain only letters, numbers, or underscores.");
			// Reserved words are matched without regard to case, so "queue" and "QUEUE" are
			// rejected as well.
			if(isReservedWord(uniqueName))
				throw new VWException("vw.apps.taskman.pa.PASelectEventLogFieldPanel.CannotUseReservedWord", "The term ''{0}'' is reserved for Process Analyzer internal use and cannot be used as the unique name of a data field.", uniqueName);
		}
		else
			throw new VWException("vw.apps.taskman.pa.PASelectEventLogFieldPanel.NameIsNotUnique", "The name \"{0}\" has already been used.  Enter a unique name.", uniqueName);
	}
	/**
	 * Retrieves the instructions for this panel.
	 * 
	 * @return A string identifying the instructions for the panel.
	 */
	public String getInstructions()
	{
		return VWResource.SelectProcessEngineField;
	}
	/**
	 * This method gets a string specifying the path to the help file relevant for this panel.
	 * 
	 * @return the string identifying the path to the help file for this panel.
	 */
	public String getHelpPath()
	{
		return "taskmanager" + File.separator + "pa_data_fields.htm";
	}
  /**
   * Nothing to refresh in this panel.
   */
	public void refresh()
	{
	}
  /**
   * This method is useful to decide when to enable/disable the specified button.
   * 
   * @param button indicates which button is to be enabled/disabled.
   * @return true to indicate that the button should be enabled, false otherwise.
   */
	public boolean allowButtonToBeEnabled(int button)
	{
		// The next button is enabled only if a name has been specified.
		if(button == VWTaskWizardDialog.BUTTON_NEXT)
			return getUniqueName().length() > 0;
		else
			return true;
	}
	/**
	 * Recognize when the text changes in the unique name field.
	 */
  public void keyReleased(KeyEvent evt) 
  {
		// Update the wizard buttons.
		if(m_wizard != null)
			m_wizard.updateButtonState();
  }
  public void keyPressed(KeyEvent evt) {}
  public void keyTyped(KeyEvent evt) {}

	/**
	 * Initialize the layout of the panel.
	 */
  private void initLayout()
  {
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.gridx = 0;
    // gridy starts at RELATIVE (-1), so the first increment puts the first row at 0.
    c.gridy++;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(0,0,0,0);
		add(getPEFieldPanel(), c);

    c.gridx = 0;
    c.gridy++;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(20,0,0,0);
		add(getUniqueNamePanel(), c);
  }
  /**
	 * Retrieves the panel for choosing the Process Engine event log field.
   * 
	 * @return Panel for choosing the event log field.
	 */
  private JPanel getPEFieldPanel()
  {
  	VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.ProcessEngineEventLogField, 0);
  	JPanel panel = borderPanel.getClientPanel();
  	panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    // When an existing field's name starts with "F_", system fields are shown by default so that
    // the current field appears in the list.
    boolean defaultIncludeSystemFields = m_wizard.getDataFieldsNode().getShowSystemFields();
    if(!m_wizard.isNewDataField() && m_wizard.getDataFieldNode().getFieldName().startsWith("F_"))
    	defaultIncludeSystemFields = true;
    
    // Process engine field name.
    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,10,0,10);
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.Field)), c);
		m_fieldCombo = new JComboBox();
		m_fieldCombo.setRenderer(new PADataFieldListCellRenderer());
		updateFieldCombo(defaultIncludeSystemFields);
		m_fieldCombo.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// The empty statement ends the if, so the refresh below runs on every item event,
				// deselection included.
				if(e.getStateChange() == e.SELECTED)
					;
				// Make sure the page is refreshed for the selected field.
					updateControlsWithSelectedField();
			}
		});

    c.gridx = 1;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,0,0,20);
		panel.add(m_fieldCombo, c);
		
		// Show system fields option.
		m_showSystemFields = new JCheckBox(VWResource.ShowSystemFields, true);
		m_showSystemFields.setSelected(defaultIncludeSystemFields);

		m_showSystemFields.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				updateFieldCombo(m_showSystemFields.isSelected());
				updateControlsWithSelectedField();
				// Turning the checkbox on or off rebuilds the list, refreshes the dependent
				// controls, and stores the choice on the node as the default for later use.
				m_wizard.getDataFieldsNode().setShowSystemFields(m_showSystemFields.isSelected());
			}
		});

    c.gridx = 2;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,0,0,20);
		panel.add(m_showSystemFields, c);

    // Field type.
    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,10,0,10);
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.FieldType)), c);
		m_fieldType = new JTextField();
		m_fieldType.setEditable(false);
		m_fieldType.setBorder(null);

    c.gridx = 1;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,0,0,5);
		panel.add(m_fieldType, c);
		
    // The isolated region containing the field. This field is read only.
    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,10,0,10);
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.Region)), c);
		// The region is read once when the panel is built and is not refreshed afterwards.
		m_region = new JTextField("" + m_node.getConnectedIsolatedRegion());
		m_region.setEditable(false);
		m_region.setBorder(null);

    c.gridx = 1;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(10,0,0,5);
		panel.add(m_region, c);
  
  	return borderPanel;
  }
  /**
	 * Retrieves the panel for entering the name of the data field.
   * 
	 * @return Panel for entering the name of the data field.
	 */
  private JPanel getUniqueNamePanel()
  {
  	VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.ProcessAnalyzerUniqueName, 0);
  	JPanel panel = borderPanel.getClientPanel();
  	panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    
    // PA unique name.
    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,10,0,10);
		panel.add(new JLabel(filenet.vw.apps.taskman.resources.VWResource.Label.toString(VWResource.UniqueName)), c);
		m_uniqueName = new JTextField();
		m_uniqueName.addKeyListener(this);
		if(! m_wizard.isNewDataField())
			m_uniqueName.setText(m_wizard.getDataFieldNode().getName());

    c.gridx = 1;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,0,0,20);
		panel.add(m_uniqueName, c);
		
		// These are placeholders for the option in the pane above.  These are used to justify the
		// text fields in this panel and the field panel above.
    c.gridx = 2;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(10,0,0,20);
		// This strut matches the checkbox width, so the name field lines up with the combo box
		// above. It requires getPEFieldPanel to have run first.
		panel.add(Box.createHorizontalStrut(((int)m_showSystemFields.getPreferredSize().getWidth())), c);

    c.gridx = 0;
    c.gridy++;
    c.gridwidth = 3;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(0,0,0,0);
		panel.add(Box.createHorizontalStrut(0), c);
  	
  	return borderPanel;
  }
	/**
	 * This method refreshes the controls that depend on the selected field.
	 */
  private void updateControlsWithSelectedField()
  {
  	Object item = m_fieldCombo.getSelectedItem();
  	if(item != null)
  	{
  		PEExposedLogField field = (PEExposedLogField)item;
  		try
  		{
  			m_fieldName = field.getName();
  			m_nFieldType = field.getFieldType();
    		m_fieldType.setText(VWFieldType.getLocalizedString(m_nFieldType));
    		// Only new fields get a default name, taken from the log field name and cut to 32
    		// characters. When editing, the user's name is kept.
    		if(m_wizard.isNewDataField())
    		{
    			// Initialize the unique name.
  				StringBuffer nameBuffer = new StringBuffer(field.getName());
  				if(nameBuffer.length() > MAX_FIELD_NAME_LENGTH)
  					nameBuffer.setLength(MAX_FIELD_NAME_LENGTH);
  				m_uniqueName.setText(nameBuffer.toString());
    		}
		  } 
  		catch (VWException e)
			{
			}
  	}
  	else
  	{
  		// With nothing selected, all derived state is cleared and the type is set to -1.
  		m_fieldType.setText("");
  		m_uniqueName.setText("");
  		m_fieldName = null;
  		m_nFieldType = -1;
  	}
  }
	/**
	 * This method refreshes the field combo box based on the show system fields
	 * flag.
	 * 
	 * @param includeSystem True to include system fields.
	 */
  private void updateFieldCombo(boolean includeSystem)
  {
  	m_fieldCombo.removeAllItems();

  	// If we are creating a new field, include all fields.
  	if(m_wizard.isNewDataField())
  	{
      // Setting a new model replaces the items removed above; for a new field every exposed field
      // is offered, with no filter on type.
      m_fieldCombo.setModel(new DefaultComboBoxModel(m_logFields.getFields(includeSystem)));
  	}
  	else
  	{
  		// If we are editing an existing field, filter the available fields to match the field type of this one.
  		PEExposedLogField[] fields = m_logFields.getFields(includeSystem, m_wizard.getDataFieldNode().getFieldType());
      m_fieldCombo.setModel(new DefaultComboBoxModel(fields));
      
      // If editing an existing field, default to that field if present.
      PEExposedLogField field = getField(m_wizard.getDataFieldNode().getFieldName(), fields);
      if(field != null)
      	m_fieldCombo.setSelectedItem(field);
  	}
  }
	/**
	 * Returns the PEExposedLogField in the list matching the name given.
	 * 
	 * @param name The name of the field to return.
	 * @param fields The array of fields to search for field.
	 * 
	 * @return The field matching the given name, or null if none.
	 */
  private PEExposedLogField getField(String name, PEExposedLogField[] fields)
  {
  	if(fields != null)
  	{
  		for(int i = 0; i < fields.length; i++)
  		{
  			// Names are matched exactly and the first match wins. With no match, the combo box
  			// keeps the model's default selection.
  			if(fields[i].getName().equals(name))
  				return fields[i];
  		}
  		return null;
  	}
  	else
  		return null;
  }
	/**
	 * Determines if the given name is a reserved word.
	 * 
	 * @param word Name to check against the reserved words.
	 * 
	 * @return True if name is reserved.
	 */
  private boolean isReservedWord(String word)
  {
		if(word.equalsIgnoreCase("Queue"))
			return true;
		else if(word.equalsIgnoreCase("Status"))
			return true;
		else if(word.equalsIgnoreCase("User"))
			return true;
		else if(word.equalsIgnoreCase("Workflow"))
			return true;
		else if(word.equalsIgnoreCase("Time"))
			return true;
		else if(word.equalsIgnoreCase("Incoming"))
			return true;
		else if(word.equalsIgnoreCase("Outgoing"))
			return true;
		else if(word.equalsIgnoreCase("Workload"))
			return true;
		else
  		return false;
  }
}
