/*
 * Builds the general properties page of a simulation scenario: name, description, start and end
 * date-time panels, and an analysis-data checkbox. Each sits inside a titled toolbar border,
 * stacked down one GridBagLayout. Edits flow straight into the scenario definition held by the
 * shared property data, each followed by setDirty. Change event ID 1 runs the reverse path,
 * copying the definition's name, description and checkbox value back into the controls while their
 * listeners are detached. The two date panels register with the same notifier themselves, so one
 * event refreshes them as well.
 */
package filenet.sim.toolkit.designer.properties.generaltab;

import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VWSIMGeneralTab extends JPanel 
    implements DocumentListener, ActionListener, IVWSIMPropertyChangeListener 
{
	private VWToolbarBorder m_nameToolbarBorder = null;
	private VWTextField m_nameTextField = null;
	
	private VWToolbarBorder m_descriptionToolbarBorder = null;
	private JTextArea m_descriptionTextArea = null;
	
	private VWToolbarBorder m_beginDateTimeToolbarBorder = null;
	private VWSIMBeginDateTimePanel m_beginDateTimePanel = null;
	
	private VWToolbarBorder m_endDateTimeToolbarBorder = null;
	private VWSIMEndDateTimePanel m_endDateTimePanel = null;
	
	private VWToolbarBorder m_simulationToolbarBorder = null;
	private JCheckBox m_collectAnalysisDataCheckBox = null;
	
	private GridBagConstraints m_gridCons = null;
	
	/**
	 * Set by init and passed to both date panels, so all three read and write the same scenario
	 * definition.
	 */
	private VWSIMPropertyData m_propertyData = null;
	
	public VWSIMGeneralTab()
	{		
	}
	
	/**
	 * Must run before use, and the property data must not be null. The init calls keep a fixed
	 * order: the name row sets gridy to 0 and each later call moves it down one, giving rows 0 to
	 * 4. The final refresh needs every control already built.
	 */
	public void init(VWSIMPropertyData propertyData)
	{
		// save a reference to the property data
		m_propertyData = propertyData;
        
		// hook me up to the property change event notifier
		m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		
		// set indentation for the panel
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
        // set the layout manager for the panel
		setLayout(new GridBagLayout());

		// allocate the grid bag constraints
        m_gridCons = new GridBagConstraints();
        
        // initialize the controls
        initScenarioNameControls();
        initDescriptionControls();
        initSimulateDataBeginDateTimeControls();
        initSimulateDataEndDateTimeControls();
        initSimulationControls();
        performChangeScenarioDefinition();
	}
	
	/**
	 * Each date panel releases its own listener and references before it is dropped. The checkbox
	 * and this tab are unhooked from their event sources. The null checks let this run before init
	 * or a second time.
	 */
	public void releaseReferences()
	{
		m_gridCons = null;
		m_nameToolbarBorder = null;
		m_nameTextField = null;
		m_descriptionToolbarBorder = null;
		m_descriptionTextArea = null;
		
		if (m_beginDateTimePanel != null)
		{
			m_beginDateTimePanel.releaseReferences();
			m_beginDateTimePanel = null;
		}
		
		if (m_endDateTimePanel != null)
		{
			m_endDateTimePanel.releaseReferences();
			m_endDateTimePanel = null;
		}
		
		if (m_collectAnalysisDataCheckBox != null)
		{
			m_collectAnalysisDataCheckBox.removeActionListener(this);
			m_collectAnalysisDataCheckBox = null;
		}
		
		m_simulationToolbarBorder = null;
		if (m_propertyData != null)
		{
			m_propertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);
		}
		m_propertyData = null;
	}
	
	/**
	 * Shared by all three DocumentListener callbacks. The changed document's identity decides
	 * whether the name or the description is copied into the definition. The data is marked dirty
	 * in either case, even for a document that matches neither.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		Object doc = e.getDocument();
		if (doc == m_nameTextField.getDocument())
			m_propertyData.getScenarioDefinition().setName(m_nameTextField.getText());
		else if (doc == m_descriptionTextArea.getDocument())
			m_propertyData.getScenarioDefinition().setDescription(m_descriptionTextArea.getText());
		m_propertyData.setDirty();
	}
	
    /**
     * Insertions are handled the same way as changes: the whole current text is copied.
     */
    public void insertUpdate(DocumentEvent e)
	{
		changedUpdate(e);	
	}
	
    public void removeUpdate(DocumentEvent e)
    {
		changedUpdate(e);	
	}
   
	public void actionPerformed (ActionEvent event)
    {
		// get the object for which the action was performed
		Object src = event.getSource();
		
		// check for user action
		if (src.equals(m_collectAnalysisDataCheckBox))
		{
			performCollectAnalysisDataCheckBox();
		}
    }
    
	/**
	 * Only event ID 1 refreshes this tab, and other IDs are ignored.
	 */
	public void propertyDataChanged(VWSIMPropertyChangeEvent event)
    {
		// respond to a property change event
		switch (event.getID())
        {
            case 1:
                
                // update the data displayed in the tab
                performChangeScenarioDefinition();
                break;
		}
    }
	
    private void initScenarioNameControls()
    {
    	// Create scenario name toolbar border
    	m_nameToolbarBorder = new VWToolbarBorder(VWSIMResource.s_scenarioName, 0);
    	JPanel namePanel = m_nameToolbarBorder.getClientPanel();
    	namePanel.setLayout(new GridLayout());
    	
    	// allocate the name text field
    	m_nameTextField = new VWTextField(64);
    	// Listening to the field's document pushes every keystroke into the definition's name.
    	m_nameTextField.getDocument().addDocumentListener(this);
    	namePanel.add(m_nameTextField);
    	
    	// add name toolbar border to the panel
    	m_gridCons.gridx = 0;
    	m_gridCons.gridy = 0;
    	m_gridCons.weightx = 1;
    	m_gridCons.weighty = 0;
    	// Spans both grid columns, so the name row is as wide as the two date rows together.
    	m_gridCons.gridwidth = 2;
    	m_gridCons.gridheight = 1;
    	m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	m_gridCons.fill = GridBagConstraints.HORIZONTAL;
    	add(m_nameToolbarBorder, m_gridCons);
    }
    
    private void initDescriptionControls()
    {
    	// Create description toolbar border
    	m_descriptionToolbarBorder = new VWToolbarBorder(VWSIMResource.s_description, 0);
    	JPanel descriptionPanel = m_descriptionToolbarBorder.getClientPanel();
    	descriptionPanel.setLayout(new GridLayout());
    	
        // create description text area
        m_descriptionTextArea = new JTextArea();
        // Wraps at word boundaries and asks for five visible rows as its preferred height.
        m_descriptionTextArea.setLineWrap(true);
        m_descriptionTextArea.setWrapStyleWord(true);
        m_descriptionTextArea.setRows(5);
    	m_descriptionTextArea.getDocument().addDocumentListener(this);
    	descriptionPanel.add(new JScrollPane(m_descriptionTextArea));
    	
    	// add description toolbar border to panel
    	m_gridCons.gridx = 0;
    	m_gridCons.gridy++;
    	m_gridCons.weightx = 1;
    	// Weighty 0.2 here and 0.2 on the simulation row split spare height evenly between those
    	// two rows. Fill BOTH lets the scroll pane grow with this row.
    	m_gridCons.weighty = 0.2;
    	m_gridCons.gridwidth = 2;
    	m_gridCons.gridheight = 1;
    	m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	m_gridCons.fill = GridBagConstraints.BOTH;
    	add(m_descriptionToolbarBorder, m_gridCons);
    }
    
    private void initSimulateDataBeginDateTimeControls()
    {
    	m_beginDateTimePanel = new VWSIMBeginDateTimePanel();
    	// init registers the panel with the same notifier and fills its fields from the current
    	// start time.
    	m_beginDateTimePanel.init(m_propertyData);
    	
    	m_beginDateTimeToolbarBorder = new VWToolbarBorder(VWSIMResource.s_simulatedDataStartDateTime, 
    	    0, m_beginDateTimePanel);
    	
    	m_gridCons.gridx = 0;
    	m_gridCons.gridy++;
    	m_gridCons.weightx = 1;
    	m_gridCons.weighty = 0;
    	// Unlike the name and description rows, this row takes one column only.
    	m_gridCons.gridwidth = 1;
    	m_gridCons.gridheight = 1;
    	m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	m_gridCons.fill = GridBagConstraints.BOTH;
    	add(m_beginDateTimeToolbarBorder, m_gridCons);
    }
    
    private void initSimulateDataEndDateTimeControls()
    {
    	m_endDateTimePanel = new VWSIMEndDateTimePanel();
    	// The end panel is set up the same way, and reads the end time instead.
    	m_endDateTimePanel.init(m_propertyData);
    	
    	// allocate the date toolbar border
    	m_endDateTimeToolbarBorder = new VWToolbarBorder(VWSIMResource.s_simulatedDataEndDateTime, 
    	    0, m_endDateTimePanel);
    	
    	m_gridCons.gridx = 0;
    	m_gridCons.gridy++;
    	m_gridCons.weightx = 1;
    	m_gridCons.weighty = 0;
    	m_gridCons.gridwidth = 1;
    	m_gridCons.gridheight = 1;
    	m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	m_gridCons.fill = GridBagConstraints.BOTH;
    	add(m_endDateTimeToolbarBorder, m_gridCons);
    }
    
    private void initSimulationControls()
    {
    	// Create simulator options toolbar border
    	m_simulationToolbarBorder = new VWToolbarBorder(VWSIMResource.s_processSimulatorOptions, 0);
    	JPanel simulationPanel = m_simulationToolbarBorder.getClientPanel();
    	
    	// set the layout manager for the panel
    	simulationPanel.setLayout(new GridBagLayout());

    	// allocate the temporary grid bag constraints
    	GridBagConstraints tempGBCons = new GridBagConstraints();
    	
    	tempGBCons.gridx = 0;
    	tempGBCons.gridy = 0;
    	tempGBCons.fill = GridBagConstraints.NONE;
    	tempGBCons.weightx = 0;
    	tempGBCons.weighty = 0;
    	tempGBCons.anchor = GridBagConstraints.WEST;
    	tempGBCons.gridwidth = 1;
    	tempGBCons.gridheight = 1;
    	tempGBCons.insets = new Insets(5, 5, 5, 5);
    	
        // add the collect analysis data checkbox to the panel
        m_collectAnalysisDataCheckBox = new JCheckBox(VWSIMResource.s_publishAnalysisData);
        m_collectAnalysisDataCheckBox.addActionListener(this);
        simulationPanel.add(m_collectAnalysisDataCheckBox, tempGBCons);
        
        // An empty label in column 1, with weight 1 and horizontal fill, takes all spare width,
        // which keeps the checkbox at the left edge.
        tempGBCons.gridx++;
        tempGBCons.fill = GridBagConstraints.HORIZONTAL;
        tempGBCons.weightx = 1;
        simulationPanel.add(new JLabel(), tempGBCons);

    	m_gridCons.gridx = 0;
    	m_gridCons.gridy++;
    	m_gridCons.fill = GridBagConstraints.HORIZONTAL;
    	m_gridCons.weightx = 1;
    	m_gridCons.weighty = 0.2;
    	m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	// REMAINDER makes this border the last cell in its row.
    	m_gridCons.gridwidth = GridBagConstraints.REMAINDER;
    	m_gridCons.gridheight = 1;
		add(m_simulationToolbarBorder, m_gridCons);
    }
    
    /**
     * Copies the checkbox state into the definition on every click and marks the data dirty.
     */
    private void performCollectAnalysisDataCheckBox()
    {
    	m_propertyData.getScenarioDefinition().setCollectAnalysisData(m_collectAnalysisDataCheckBox.isSelected());
    	m_propertyData.setDirty();
    }
    
    /**
     * Each listener is removed before its control is set and added back afterwards. So the refresh
     * does not run changedUpdate or the checkbox handler, which would write the same values back
     * and mark the data dirty.
     */
    private void performChangeScenarioDefinition()
    {
    	VWScenarioDefinition scenarioDefinition = m_propertyData.getScenarioDefinition();
    	
    	// set scenario name text field
    	m_nameTextField.getDocument().removeDocumentListener(this);
    	String name = scenarioDefinition.getName();
    	// A null name or description is replaced with an empty string before it reaches setText.
    	if (name == null)
    	{
    		name = new String("");
    	}
    	m_nameTextField.setText(name);
    	m_nameTextField.getDocument().addDocumentListener(this);
    	
    	// set description text area
    	m_descriptionTextArea.getDocument().removeDocumentListener(this);
    	String description = scenarioDefinition.getDescription();
    	if (description == null)
    	{
    		description = new String("");
    	}
    	m_descriptionTextArea.setText(description);
    	m_descriptionTextArea.getDocument().addDocumentListener(this);
    	
    	m_collectAnalysisDataCheckBox.removeActionListener(this);
    	m_collectAnalysisDataCheckBox.setSelected(scenarioDefinition.getCollectAnalyisData());
    	m_collectAnalysisDataCheckBox.addActionListener(this);
    }
}
