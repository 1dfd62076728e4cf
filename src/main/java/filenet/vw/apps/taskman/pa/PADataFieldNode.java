package filenet.vw.apps.taskman.pa;

import filenet.pa.sql.ExposedField;
import filenet.pa.sql.UDFMetaData;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.pa.images.VWImageLoader;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
* This class represents an already exposed data field
* on the event log.
*/

public class PADataFieldNode extends VWTaskBaseNode {
    private PADataFieldsNode m_parent = null;
    private PADataFieldPropertyPanel m_propertyPanel = null;
    private String m_fieldName = "";
    private int m_fieldType = -1;
    private int m_region = -1;
    private boolean m_bIsMeasure = false;
    private Object[] m_ranges = null;
    private int m_cubes = 0;
    private int m_cubeOptions = 0;

    protected static final ImageIcon iconMeasure32 = VWImageLoader.createImageIcon("pameasure_32.gif");
    protected static final ImageIcon iconMeasure16 = VWImageLoader.createImageIcon("pameasure_16.gif");

    protected static final ImageIcon iconDimension32 = VWImageLoader.createImageIcon("padimension_32.gif");
    protected static final ImageIcon iconDimension16 = VWImageLoader.createImageIcon("padimension_16.gif");

    /*
    * Constructor 
    */
    public PADataFieldNode(PADataFieldsNode parent,
			   String uniqueName,
			   String fieldName,
			   int fieldType,
			   int region,
			   boolean bMeasure,
			   int cubes,
			   int cubeOptions,
			   Object [] ranges) throws Exception {
	super(uniqueName);
	// Icons are chosen from bMeasure before the fields are set, so a measure shows the measure
	// icons and anything else shows the dimension icons.
	setIcons(bMeasure);
	m_parent = parent;
	m_fieldName = fieldName;
	m_fieldType = fieldType;
	m_region = region;
	m_bIsMeasure = bMeasure;
	m_cubes = cubes;
	m_cubeOptions = cubeOptions;
	m_ranges = ranges;
	// The property panel reads this node while it is built, so every field must already be set
	// here.
	m_propertyPanel = new PADataFieldPropertyPanel(this);
	getContentPane().setPropertyPanel(m_propertyPanel, false, false);
    }

    /**
    * Constructor. Creates a new <code>PADataFieldNode</code>
    * given its <code>ExposedField</code>.
    */
    public PADataFieldNode(PADataFieldsNode parent, ExposedField field) throws Exception {
	super(field.getUniqueName());
	m_parent = parent;
	// Sets the fields from the ExposedField before the property panel below is built, because that
	// panel reads them.
	setExposedField(field);
	m_propertyPanel = new PADataFieldPropertyPanel(this);
	getContentPane().setPropertyPanel(m_propertyPanel, false, false);
    }

    /**
    * Refreshes the data field property panel.
    */
    public void refresh() {
	try {
	    m_propertyPanel.refresh();
	}
	catch(Exception ex) {
	    displayError(ex);
	}
    }

    /**
    * Shows the Process Analyzer Help page.
    */
    public void displayHelp() {
	VWHelp.displayPage("taskmanager" + File.separator + "pa_data_fields.htm");
    }

    /**
    * Returns the data field's exposing isolated region.
    */
    public int getIsolatedRegion() {
	return m_region;
    }

    /**
    * Returns the event log field's exposed field name.
    */
    public String getFieldName() {
	return m_fieldName;
    }

    /**
    * Sets the event log field's exposed field name.
    */
    public void setFieldName(String fieldName) {
	m_fieldName = fieldName;
    }

    /**
    * Returns the event log field type.
    */
    public int getFieldType() {
	return m_fieldType;
    }

    /**
    * Returns whether the field is a measure.
    */
    public boolean isMeasure() {
	return m_bIsMeasure;
    }

    /**
    * Returns the ranges of a dimension field.
    */
    public Object[] getRanges() {
	return m_ranges;
    }

    /*
    * Sets a dimension field's list of ranges.
    * This method is private to prevent myself from
    * trying to set this property. Only the <code>setExposedField</code> method
    * should be setting this property.
    */
    private void setRanges(Object[] ranges) {
	// An empty range array is stored as null, so callers only need to check for null to learn that
	// a field has no ranges.
	if((ranges != null) && (ranges.length == 0))
	    ranges = null;

	m_ranges = ranges;
    }

    /**
    * Returns the cubes this data field belongs to.
    */
    public int getCubes() {
	return m_cubes;
    }


    /**
    * Set the cubes this data field belongs to.
    */
    public void setCubes(int cubes) {
	m_cubes = cubes;
    }


    /*
    * Converts a collection of cube types into a bitmask. This overloaded
    * version of <code>setCubes</code> is private since I only want the routines
    * of this class to call it.
    */
    private void setCubes(Collection cubeTypeCollection) {
	// Ordinals are OR-ed together, so listing the same cube type twice gives the same mask. An
	// empty collection gives 0.
	int cubes = 0;
	Iterator i = cubeTypeCollection.iterator();
	while(i.hasNext()) {
	    cubes |= ((UDFMetaData.CubeType)i.next()).getOrdinal();
	}
	setCubes(cubes);
    }


    /**
    * Returns the cube option mask of this field.
    */
    public int getCubeOptions() {
	return m_cubeOptions;
    }


    /**
    * Sets the cube option mask.
    */
    public void setCubeOptions(int cubeOptions) {
	m_cubeOptions = cubeOptions;
    }

    /**
    * Handles events from 'EDIT', 'DELETE' and 'HELP' actions.
    */
    public void actionPerformed(ActionEvent event) {
	String actionCMD = event.getActionCommand();

	try {
	    if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.DELETE) == 0)
		deleteDataField();
	    else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.EDIT) == 0)
		editDataField();
	    else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
		displayHelp();
	}
	catch(Exception ex) {
	    displayError(ex);
	}
    }

    /**
    * Returns the list of actions unique to this data field node.
    */
    public String[] getActions() {
	// "Add Separator" is a plain literal and is not handled in actionPerformed.
	String [] actions = {
	    VWTaskActionCommand.EDIT,
	    VWTaskActionCommand.DELETE,
	    "Add Separator",
	    VWTaskActionCommand.HELP
	};
    
	return actions;
    }

    /**
    * Returns true if the action is enabled.
    */
    public boolean isActionEnabled(String actionCMD) {
	// Edit and Delete are disabled while the parent PA node is started. Every other action stays
	// enabled.
	if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.EDIT) == 0)
	    return !m_parent.getPANode().isStarted();
	else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.DELETE) == 0)
	    return !m_parent.getPANode().isStarted();
	
	return true;
    }

    /**
    * Returns true if the delete icon should be shown in the
    * node graphic.
    */
    public boolean showDeleteIcon() {
	return !m_parent.getPANode().isStarted();
    }

    /**
    * Deletes this data field node.
    */
    public void deleteDataField() {
	try {
	    // Returns without changes when the user declines. The parent disposes the field by this
	    // node's unique name before the tree node itself is removed.
	    if(!displayConfirmation(VWResource.DeleteDataFieldConfirmation))
		return;

	    m_parent.disposeDataField(getName());
	    super.delete();
	}
	catch(Exception e) {
	    displayError(e);
	}
    }

    /**
    * Handles 'Edit' action. Displays a wizard dialog for editing the data field's
    * property panels.
    */
    public void editDataField() throws Exception {
	try {
	    // Tries to connect once. If the connection still fails, the user is told and the wizard is
	    // not opened.
	    if(!m_parent.isConnected()) {
		m_parent.connect();
		if(!m_parent.isConnected()) {
		    displayInformation(VWResource.MustConnectToRouterEditFieldMsg);
		    return;
		}
	    }

	    PADataFieldWizard wizard = new PADataFieldWizard(m_parent, this);
	    wizard.setVisible(true);
	    // Runs after the wizard closes so the panels pick up any values the wizard wrote back to
	    // this node.
	    refresh();
	}
	catch(Exception e) {
	    throw e;
	}
    }

    /*
    * Sets this <code>PADataFieldNode</code> from the values in the specified
    * <code>ExposedField</code>
    */
    protected void setExposedField(ExposedField field) throws Exception {
	setIcons(field.isMeasure());
	m_region = field.getIsolatedRegion();
	m_fieldName = field.get_FieldName();
	m_fieldType = field.getType().getOrdinal();
	m_bIsMeasure = field.isMeasure();
	setCubes(field.getCubes());
	m_cubeOptions = field.getCubeOptions();
	// Ranges are left unchanged when the field has none. An empty list is turned into null by
	// setRanges.
	if(field.hasRanges())
	    setRanges(field.getRanges().toArray());
    }

    private void setIcons(boolean bMeasure) {
	if(bMeasure) {
	    setIcon16(iconMeasure16);
	    setIcon32(iconMeasure32);
	}
	else {
	    setIcon16(iconDimension16);
	    setIcon32(iconDimension32);
	}
    }
}
