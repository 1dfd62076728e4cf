package filenet.vw.apps.taskman.pa;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskWizardDialog;
import filenet.vw.toolkit.utils.VWStringUtils;

/**
* The <code>PADataFieldWizard</code> interacts with the user to configure
* a data field.
*/
public class PADataFieldWizard extends VWTaskWizardDialog {
    PADataFieldsNode m_node = null;
    PADataFieldNode m_dataFieldNode = null;
    PASelectEventLogFieldPanel m_eventLogFieldPanel = null;
    PAConfigureDataFieldPanel m_configDataFieldPanel = null;
    PADataFieldCubesPanel m_cubesPanel = null;

    /**
    * Constructor for a PA Data Field Wizard. If <code>dataFieldNode</code> is not <code>null</code>
    * the Wizard is edit mode; otherwise, the Wizard is in create mode.
    */
    public PADataFieldWizard(PADataFieldsNode node, PADataFieldNode dataFieldNode) throws Exception {
        // The dialog size is parsed from a resource string.
        super(VWTaskCore.getInstance().getMainFrame(),
	      VWResource.DataFieldWizard,
	      VWStringUtils.stringToDimension(VWResource.NewDataFieldWizardDialogDim));

	m_node = node;
	m_dataFieldNode = dataFieldNode;

	// Pages are added in this order: event log field selection, data field configuration, then
	// cubes.
	m_eventLogFieldPanel = new PASelectEventLogFieldPanel(this);
	addWizardPanel(m_eventLogFieldPanel);

	m_configDataFieldPanel = new PAConfigureDataFieldPanel(this);
	addWizardPanel(m_configDataFieldPanel);

	m_cubesPanel = new PADataFieldCubesPanel(this);
	addWizardPanel(m_cubesPanel);
    }

    /**
    * Constructor.
    */
    public PADataFieldWizard(PADataFieldsNode node) throws Exception {
	this(node, null);
    }

    /**
    * Returns whether this wizard is for adding a new data field or for editing
    * an existing one.
    */
    public boolean isNewDataField() {
        return m_dataFieldNode == null;
    }

    /**
    * Returns the PADataFieldsNode this dialog was spawned from.
    */
    public PADataFieldsNode getDataFieldsNode() {
	return m_node;
    }

    /**
    * Returns the PADataFieldNode we are editting (if any).
    */
    public PADataFieldNode getDataFieldNode() {
	return m_dataFieldNode;
    }

    /**
    * Returns true if the data field is a measure.
    */
    public boolean isMeasure() {
        return m_configDataFieldPanel.isMeasure();
    }

    /**
    * Returns the event log field type.
    */
    public int getFieldType() {
        return m_eventLogFieldPanel.getFieldType();
    }

    /**
    * Overrides the finish() method of the base class by exposing this event log
    * field as a data field. Note that this overridden version can return with an
    * exception!
    */
    public void finish() throws Exception {
	// An OLAP error from the server is held here so the UI can still be updated before it is shown
	// as a warning.
	Exception olapException = null;

        String serverName = m_node.getConnectedServiceName();
	int region = m_node.getConnectedIsolatedRegion();

	try {
	    if(isNewDataField()) {
		m_node.getPANode().exposeDataField(m_eventLogFieldPanel.getUniqueName(),
						   m_eventLogFieldPanel.getFieldName(),
						   getFieldType(),
						   region,
						   serverName,
						   isMeasure(),
						   m_cubesPanel.getCubes(),
						   m_cubesPanel.getCubeOptions(),
						   m_configDataFieldPanel.getRanges());
	    }
	    else {
		// Editing only updates the name, field name, cubes and cube options. Type, region, measure
		// flag and ranges stay fixed once a field is exposed.
		m_node.getPANode().updateDataField(m_dataFieldNode.getName(),
						   m_eventLogFieldPanel.getUniqueName(),
						   m_eventLogFieldPanel.getFieldName(),
						   m_cubesPanel.getCubes(),
						   m_cubesPanel.getCubeOptions());
	    }
	}
	catch(VWException ex) {
	    // Only keys starting with the OLAP exception prefix are turned into a warning. Any other
	    // VWException propagates before the UI is touched.
	    if((ex.getKey() != null) && ex.getKey().startsWith("pa.publisher.udf.UDFAdmin.OLAPException"))
		olapException = ex;
	    else
		throw ex;
	}

	//
	// Update UI
	//
	if(isNewDataField()) {
	    PADataFieldNode dataFieldNode = new PADataFieldNode(m_node,
								m_eventLogFieldPanel.getUniqueName(),
								m_eventLogFieldPanel.getFieldName(),
								getFieldType(),
								region,
								isMeasure(),
								m_cubesPanel.getCubes(),
								m_cubesPanel.getCubeOptions(),
								m_configDataFieldPanel.getRanges());

	    // The new node is inserted at index 1 of the parent rather than appended.
	    m_node.add(dataFieldNode, 1);
	}
	else {
	    // Mirrors on the existing node exactly the values sent to updateDataField.
	    m_dataFieldNode.setName(m_eventLogFieldPanel.getUniqueName());
	    m_dataFieldNode.setFieldName(m_eventLogFieldPanel.getFieldName());
	    m_dataFieldNode.setCubes(m_cubesPanel.getCubes());
	    m_dataFieldNode.setCubeOptions(m_cubesPanel.getCubeOptions());
	}
	
	// The warning is shown only after the tree reflects the change, because the field was saved
	// even though the OLAP step failed.
	if(olapException != null)
	    VWTaskCore.getInstance().displayWarning(olapException.getLocalizedMessage());
    }
}
