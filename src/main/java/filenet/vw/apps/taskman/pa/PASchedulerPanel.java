package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTimePanel;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Panel for scheduling cube processing and event pruning.
 */
public class PASchedulerPanel extends VWTaskTabPanel implements ItemListener
{
	JRadioButton rbCubeNever = null;
	JRadioButton rbCubeDailyTime = null;
	VWTaskTimePanel cubeDailyTime = null;
	JRadioButton rbCubeInterval = null;
	VWTaskNumericProperty cubeIntervalValue = null;
	JRadioButton rbPruneNever = null;
	JRadioButton rbPruneDailyTime = null;
	VWTaskTimePanel pruneDailyTime = null;
	
  /**
   * The Constructor method.
   */
  public PASchedulerPanel() 
  {
  	// Two stacked sections fill the width; the last row takes all spare vertical space so both
  	// sections stay pinned to the top.
  	setLayout(new GridBagLayout());  	
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.gridy = 0;
		add(getCubeProcessingPanel(), c);
		c.insets = new Insets(10, 0, 0, 0);
		c.gridy = 1;
		add(getPruneEventsPanel(), c);
		// This zero-width strut takes weighty 1.0 and absorbs the extra height, so the sections
		// above keep their preferred height.
		c.gridy = 2;
		c.weighty = 1.0;
		add(Box.createHorizontalStrut(0), c);
  }
  
	/**
	 * Validate the properties entered by the user in this panel.
	 * 
	 * @throws VWException
	 *             if the properties are not valid.
	 */
	public void validateTextFields() throws VWException
	{
		super.validateTextFields();
    // The interval checks run only when validation is enabled and the interval option is chosen; a
    // blank or zero interval is accepted otherwise.
    if(super.getValidationEnabled() && rbCubeInterval.isSelected())
    {
    	  // Make sure the cube interval was specified.
    	  if(cubeIntervalValue.getText().trim().equals(""))
    		  throw new VWException("vw.apps.taskman.pa.PAPropertyPanel.CubeProcIntervalMustBeSpecified", "A value must be entered for the cube processing interval.");
    	  
    	  // Make sure the interval is not zero.
    	  if(Integer.parseInt(cubeIntervalValue.getText().trim()) == 0)
    		  throw new VWException("vw.apps.taskman.pa.PAPropertyPanel.CubeProcIntervalMustBeGreaterThanZero", "The cube processing interval value must be greater than zero.");
    }
	}
	/**
	 * Method to save the current settings in the panel.
	 * 
	 * @param props
	 *            The properties object to apply the settings to.
	 */
  protected void applyProperties(Properties props) throws Exception
  {
    // Clear any existing scheduling information.
    props.setProperty("analyzer.cubeprocessing.schedule.dailytime", "");
  	// All three cube keys are blanked first, so only the selected option leaves a non-empty value.
  	// The minutes key is only ever cleared here.
  	props.setProperty("analyzer.cubeprocessing.schedule.byhours", "");
  	props.setProperty("analyzer.cubeprocessing.schedule.byminutes", "");
		if(rbCubeDailyTime.isSelected())
		{
    	props.setProperty("analyzer.cubeprocessing.schedule.dailytime", cubeDailyTime.toString(1));
		}
		else if(rbCubeInterval.isSelected())
		{
    	// The interval is stored under the hours key, so the number entered is read as hours.
    	props.setProperty("analyzer.cubeprocessing.schedule.byhours", cubeIntervalValue.getText().trim());
		}
		
		// Set the event pruning schedule.
		if(rbPruneDailyTime.isSelected())
		{
    	// The pruning schedule has a single key, so Never is written as an empty string instead of
    	// a blank-then-set pair.
    	props.setProperty("analyzer.eventspruning.schedule.dailytime", pruneDailyTime.toString(1));
		}
    else
    	props.setProperty("analyzer.eventspruning.schedule.dailytime", "");
  }

	/**
	 * Reset the controls from the properties.
	 * 
	 * @param props
	 *            The properties object to read the settings from.
	 */
  protected void resetProperties(Properties props) throws Exception
  {
	  // Initialize the time values for cube processing.
	  if(!props.getProperty("analyzer.cubeprocessing.schedule.dailytime", "").equals(""))
	  {
	  	// A daily time takes precedence over an interval. If both keys hold values, the interval
	  	// is ignored, and it is dropped on the next save.
	  	rbCubeDailyTime.setSelected(true);
	  	cubeDailyTime.setTime(props.getProperty("analyzer.cubeprocessing.schedule.dailytime", "").trim(), 1);
	  }
	  else if(!props.getProperty("analyzer.cubeprocessing.schedule.byhours", "").equals(""))
	  {
	  	rbCubeInterval.setSelected(true);
	  	cubeIntervalValue.setText(props.getProperty("analyzer.cubeprocessing.schedule.byhours", "").trim());
	  }
	  else
	  	rbCubeNever.setSelected(true);
		
		// Initialize the time values for prune events.
	  if(!props.getProperty("analyzer.eventspruning.schedule.dailytime", "").equals(""))
	  {
	  	rbPruneDailyTime.setSelected(true);
	  	// Only values that are not empty count as set; a missing key and an empty value both
	  	// select Never.
	  	pruneDailyTime.setTime(props.getProperty("analyzer.eventspruning.schedule.dailytime", "").trim(), 1);
	  }
	  else
	  	rbPruneNever.setSelected(true);

	  // Refresh the control state.
	  refreshControlState();
  }
  /**
	 * Retrieves the cube processing panel.
   * 
	 * @return Panel containing controls for specifying the cube processing schedule.
	 */
  private VWToolbarBorder getCubeProcessingPanel()
  {
  	VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
  	VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.CubeProcessing, 0, panel);
  	GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(10,10,0,5);
    c.weighty = 0.0;
    c.weightx = 0;
    c.gridwidth = 1;
    c.insets.right = 5;
  	// Each row is a radio button at weight 0 followed by a control or strut that has REMAINDER
  	// width and weight 1.0, so extra width goes to the right-hand side.
  	rbCubeNever = new JRadioButton(VWResource.Never);
  	rbCubeNever.setBorder(null);
  	rbCubeNever.addItemListener(this);
  	panel.add(rbCubeNever, c);
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets.right = 5;
    panel.add(Box.createHorizontalStrut(1),c);
    c.weightx = 0;
    c.gridwidth = 1;
    c.insets.right = 5;
  	rbCubeDailyTime = new JRadioButton(VWResource.Daily);
  	rbCubeDailyTime.setBorder(null);
  	rbCubeDailyTime.addItemListener(this);
  	panel.add(rbCubeDailyTime, c);
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets.right = 5;
    cubeDailyTime = new VWTaskTimePanel(0);
  	panel.add(cubeDailyTime, c);
    c.weightx = 0;
    c.gridwidth = 1;
    c.insets.right = 5;
  	// The interval button and its numeric field are created and wired here but never added to the
  	// panel. Any layout change has to add them explicitly.
  	rbCubeInterval = new JRadioButton(VWResource.Interval + ":");
  	rbCubeInterval.setBorder(null);
  	rbCubeInterval.addItemListener(this);
  	c.weightx = 0;
    c.insets.right = 5;
  	cubeIntervalValue = new VWTaskNumericProperty("", "#####");
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(Box.createHorizontalStrut(1),c);
    
    // Create a group for these radio buttons and add them.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rbCubeDailyTime);
		buttonGroup.add(rbCubeInterval);
		buttonGroup.add(rbCubeNever);

  	return borderPanel;
  }
  /**
	 * Retrieves the prune events panel.
   * 
	 * @return Panel containing controls for specifying the event pruning schedule.
	 */
  private VWToolbarBorder getPruneEventsPanel()
  {
  	VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
  	VWToolbarBorder borderPanel = new VWToolbarBorder(VWResource.PruneEvents, 0, panel);
  	GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(10,10,0,5);
    c.weighty = 0;
    c.weightx = 0;
    c.gridwidth = 1;
    c.insets.right = 5;
  	rbPruneNever = new JRadioButton(VWResource.Never);
  	rbPruneNever.setBorder(null);
  	rbPruneNever.addItemListener(this);
  	panel.add(rbPruneNever, c);
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets.right = 5;
    panel.add(Box.createHorizontalStrut(1),c);
    c.weightx = 0;
    c.gridwidth = 1;
    c.insets.right = 5;
  	rbPruneDailyTime = new JRadioButton(VWResource.Daily);
  	rbPruneDailyTime.setBorder(null);
   	rbPruneDailyTime.addItemListener(this);
   	panel.add(rbPruneDailyTime, c);
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets.right = 5;
    pruneDailyTime = new VWTaskTimePanel(0);
  	panel.add(pruneDailyTime, c);
    
    // Create a group for these radio buttons and add them.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rbPruneDailyTime);
		buttonGroup.add(rbPruneNever);

  	return borderPanel;
  }
  /**
   * Creates a panel holding an interval value field and its units label.
   */
  private VWTaskTabPanel getIntervalPanel(VWTaskNumericProperty value, JLabel units)
  {
  	// The value field is fixed at four columns and does not stretch; the units label takes the
  	// remaining width.
  	VWTaskTabPanel panel = new VWTaskTabPanel();
  	panel.setLayout(new GridBagLayout());
  	GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(0,0,0,10);
    c.weighty = 0;
    c.gridwidth = 1;
    c.weightx = 0;
    value.setColumns(4);
    panel.add(value, c, false);
    c.weightx = 1.0;
    c.insets.right = 0;
    panel.add(units, c);
    return panel;
  }
	/**
	 * Refreshes the state of the custom controls managed by this panel.
	 */
  private void refreshControlState()
  {
  	// This runs from every radio button change and after a reset, so the inputs always follow the
  	// current selection. The interval field is made read-only, not disabled.
  	cubeIntervalValue.setEditable(rbCubeInterval.isSelected());
  	pruneDailyTime.setEnabled(rbPruneDailyTime.isSelected());
  	cubeDailyTime.setEnabled(rbCubeDailyTime.isSelected());
  }

  /**
   * Handles radio button changes by refreshing the state of the dependent controls.
	 */
public void itemStateChanged(ItemEvent e)
{
	refreshControlState();
}
}
