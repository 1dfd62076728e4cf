package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.runtime.resources.VWResource;

/**
 * Table data for a single workflow group field
 */
public class VWWflowGroupsTableData extends VWFieldsTableData 
{
    /**
     * Constructor
     * Initializes table data for both step and participant fields
     */
    public VWWflowGroupsTableData(VWTrkTestDataField vwStep,
                                  VWTrkTestDataField vwParticipant) throws Exception
    {
        super(vwStep, vwParticipant);

        // Either field may be null, but any field supplied must have FIELD_TYPE_PARTICIPANT, the same type the
        // groups table model selects; otherwise construction fails.
        if (((vwStep != null) && (vwStep.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)) ||
            ((vwParticipant != null) && (vwParticipant.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)))
        {
            Exception e = new Exception(VWResource.s_failedToCreateVWWflowGroupsTableDataObject);
            throw e;
        }
    }

    /**
     * Constructor
     * Initializes table data for either a step field (bStep = true) or a participant field (bStep = false)
     */
    public VWWflowGroupsTableData(VWTrkTestDataField vwData, boolean bStep) throws Exception
    {
        super(vwData, bStep);

        if ((vwData != null) && (vwData.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT))
        {
            Exception e = new Exception(VWResource.s_failedToCreateVWWflowGroupsTableDataObject);
            throw e;
        }
    }

    /**
     * Constructor (stores step data)
     */
    public VWWflowGroupsTableData(VWTrkTestDataField vwStep) throws Exception
    {
        // Same as the two-argument form with bStep true, so the single field is stored as step
        // data.
        this(vwStep, true);
    }

    /**
     * Initializes with the given step data field
     */
    public void initStepData(VWTrkTestDataField vwData) throws Exception
    {
        // Checked before the base call so a wrong-typed field never replaces the current step
        // data.
        if ((vwData != null) && (vwData.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT))
        {
            Exception e = new Exception(VWResource.s_failedToInitializeVWWflowGroupsTableDataObject);
            throw e;
        }

        try
        {
            super.initStepData(vwData);
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * Initializes with the given participant data field
     */
    public void initParticipantData(VWTrkTestDataField vwData) throws Exception
    {
        // Same type guard as for step data; a null field passes the check and goes to the base
        // class.
        if ((vwData != null) && (vwData.getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT))
        {
            Exception e = new Exception(VWResource.s_failedToInitializeVWWflowGroupsTableDataObject);
            throw e;
        }

        try
        {
            super.initParticipantData(vwData);
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * Returns true if current step value and participant value are different
     */
    public boolean isVariousValues()
    {
        return super.isVariousValues();
    }

    /**
     * Returns the value to display (step value or participant value)
     */
    public Object getDisplayValue()
    {
        return super.getDisplayValue();
    }

    /**
     * Removes all references of data. This method is provided so
     * that required objects can be dereferenced by other objects.
     */
    public void removeReferences()
    {
        super.removeReferences();
    }
}
