package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.runtime.resources.VWResource;

/**
 * Class definition that encapsulates the data associated with the ATTACHMENT field type.
 */
public class VWAttachmentsTableData extends VWFieldsTableData
{

	/**
	 * Constructor for the VWAttachmentsTableData class. Creates an instance of VWAttachmentsTableData that is used to render data for the
	 * fields table. This object represents VW_FIELD_ATTACHMENT type.
	 * 
	 * @param stepData
	 *            - an instance of VWTrkTestDataField that holds the step information
	 * @param participantData
	 *            - an instance of VWTrkTestDataField that holds the participant information
	 * @exception Exception
	 *                - thrown in case of runtime errors or if a non-null field is not of the attachment type
	 */
	public VWAttachmentsTableData(VWTrkTestDataField stepData, VWTrkTestDataField participantData) throws Exception
	{
		// The type check runs only after the superclass has taken the fields, so a mismatch still
		// throws before the object can be used.
		super(stepData, participantData);
		// a non-null field must be of the attachment field type
		if ((stepData != null && stepData.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT)
				|| (participantData != null && participantData.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT))
		{
			Exception ex = new Exception(VWResource.s_failedToCreateVWAttachmentsTableDataObject);
			throw ex;
		}
	}

	/**
	 * Constructor for the VWAttachmentsTableData class. Creates an instance of VWAttachmentsTableData that is used to render data for the
	 * fields table. This object represents VW_FIELD_ATTACHMENT type.
	 * 
	 * @param data
	 *            - an instance of VWTrkTestDataField that holds the field information
	 * @param isStepData
	 *            - true if the data being rendered is step data, false if it is participant data
	 * @exception Exception
	 *                - thrown in case of runtime errors or if a non-null field is not of the attachment type
	 */
	public VWAttachmentsTableData(VWTrkTestDataField data, boolean isStepData) throws Exception
	{

		super(data, isStepData);
		// A null field passes the check, so an empty attachment entry can still be built.
		if (data != null && data.getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT)
		{
			Exception ex = new Exception(VWResource.s_failedToCreateVWAttachmentsTableDataObject);
			throw ex;
		}

	}

	/**
	 * Constructor for the VWAttachmentsTableData class. Creates an instance of VWAttachmentsTableData that is used to render data for the step
	 * panel fields table. This object represents VW_FIELD_ATTACHMENT type.
	 * 
	 * @param data
	 *            - an instance of VWTrkTestDataField that holds the field information
	 * @exception Exception
	 *                - thrown in case of runtime errors
	 */
	public VWAttachmentsTableData(VWTrkTestDataField data) throws Exception
	{
		// The single-argument form always treats the field as step data.
		this(data, true);
	}

	/**
	 * Initializes the cached instance of VWTrkTestDataField that was passed in the constructor. This method is invoked by the step tracker if
	 * the test data cached by this object was reloaded and new instance provided.
	 * 
	 * @param data
	 *            - an instance of VWTrkTestDataField that holds the step test data.
	 * @exception Exception
	 *                - thrown in case of runtime errors
	 */
	public void initStepData(VWTrkTestDataField data) throws Exception
	{
		// A null field is accepted and handed to the superclass; only a non-null field of another
		// type is rejected.
		if (data == null || data.getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)
		{
			try
			{
				super.initStepData(data);
			}
			catch (Exception ex)
			{
				// Rethrown unchanged, so the caller sees the superclass error rather than the
				// attachment-specific message.
				throw ex;
			}
		}
		else
		{
			Exception ex = new Exception(VWResource.s_failedToInitializeVWAttachmentsTableDataObject);
			throw ex;
		}
	}

	/**
	 * Initializes the cached instance of VWTrkTestDataField that was passed in the constructor. This method is invoked by the step tracker if
	 * the test data cached by this object was reloaded and new instance provided.
	 * 
	 * @param data
	 *            - an instance of VWTrkTestDataField that holds the participant test data.
	 * @exception Exception
	 *                - thrown in case of runtime errors
	 */
	public void initParticipantData(VWTrkTestDataField data) throws Exception
	{
		if (data == null || data.getFieldType() == VWFieldType.FIELD_TYPE_ATTACHMENT)
		{
			try
			{
				super.initParticipantData(data);
			}
			catch (Exception ex)
			{
				throw ex;
			}
		}
		else
		{
			Exception ex = new Exception(VWResource.s_failedToInitializeVWAttachmentsTableDataObject);
			throw ex;
		}
	}

	/**
	 * @return true if the data represents an various values array attachment
	 */
	public boolean isVariousValues()
	{
		return super.isVariousValues();
	}

	/**
	 * @return display value for the object.... users see this value
	 */
	public Object getDisplayValue()
	{
		return super.getDisplayValue();

	}

	/**
	 * Only non-array attachments count as predefined; array attachments are the ones whose rows
	 * can be removed.
	 */
	public boolean isPreDefinedAttachment()
	{
		return !isArray();
	}

	/**
	 * Returns false without touching the data for a predefined attachment or when removing the row
	 * fails; listeners are notified only after a successful removal.
	 */
	public boolean removeAttachment(int row)
	{
		if (isPreDefinedAttachment())
		{
			return false;
		}
		try
		{
			m_data.removeValue(row);
			fireFieldChangeEvent();
		}
		catch(Exception ex)
		{
			// The failure is logged and reported through the return value instead of being thrown
			// to the caller.
			VWDebug.logException(ex);
			return false;
		}
		return true;
	}
}
