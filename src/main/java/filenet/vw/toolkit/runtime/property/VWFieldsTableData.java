package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.VWTrkDataField;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.runtime.resources.VWResource;

import java.util.Vector;

/**
 * VWFieldsTableData
 * 
 * wrapper class for VWTrkDataField class. Only applicable for tracker data field objects and manages
 * step and participant field data.
 */
public class VWFieldsTableData
{
	protected String m_name;

	protected int m_stepItemCount;
	protected int m_participantItemCount;

	/**
	 * Count of values in the field currently viewed; copied from the step or participant count on
	 * each view switch.
	 */
	protected int m_itemCount = 0;

	protected boolean m_bExpandable;
	protected boolean m_bExpanded;
	protected boolean m_bStepModified;
	protected boolean m_bParticipantModified;
	protected boolean m_bModified;

	protected boolean m_bStepView;

	protected VWTrkDataField m_stepData = null;
	protected VWTrkDataField m_participantData = null;
	protected VWTrkDataField m_data = null;

	private Vector<IVWFieldChangeEventListener> m_fieldChangeEventListeners = new Vector<IVWFieldChangeEventListener>();

	/**
	 * @param vwStep the step data field
	 * @param vwParticipant the participant data field
	 */
	public VWFieldsTableData(VWTrkTestDataField vwStep, VWTrkTestDataField vwParticipant) throws Exception
	{
		// At least one field is required; with both given, the participant view ends up current.
		if (vwStep == null && vwParticipant == null)
		{
			Exception ex = new Exception(VWResource.s_failedToCreateVWFieldsTableDataObject);
			throw ex;
		}
		else
		{
			if (vwStep != null)
			{
				initStepData(vwStep);
				// Set the view type (step data or participant data) to the step data
				setStepView(true);

				m_bStepModified = false;
			}

			if (vwParticipant != null)
			{
				initParticipantData(vwParticipant);
				// Set the view type (step data or participant data) to the participant data
				setStepView(false);

				m_bParticipantModified = false;
			}
		}

		m_bModified = false;
		m_bExpanded = false;
		// Needs m_data set, which the checks above ensure.
		m_bExpandable = isExpandable();
	}

	/**
	 * Create VWTrkDataField with specified view type
	 * 
	 * @param vwData data field
	 * @param bStep view type
	 */
	public VWFieldsTableData(VWTrkTestDataField vwData, boolean bStep) throws Exception
	{
		if (vwData == null)
		{
			Exception ex = new Exception(VWResource.s_failedToCreateVWFieldsTableDataObject);
			throw ex;
		}
		else
		{
			// Only one side is filled; switching to the other view later is ignored.
			if (bStep)
			{
				initStepData(vwData);
				// Set the view type (step data or participant data) to the step data
				setStepView(true);

				m_bStepModified = false;
			}
			else
			{
				initParticipantData(vwData);
				// Set the view type (step data or participant data) to the participant data
				setStepView(false);

				m_bParticipantModified = false;
			}
		}

		m_bModified = false;
		m_bExpanded = false;
		m_bExpandable = isExpandable();
	}

	/**
	 * @param vwStep the step data field
	 */
	public VWFieldsTableData(VWTrkTestDataField vwStep) throws Exception
	{
		this(vwStep, true);
	}

	/**
	 * Initialize VWTrkDataField class for step data
	 * 
	 * @param vwData
	 * @throws Exception
	 */
	public void initStepData(VWTrkTestDataField vwData) throws Exception
	{
		try
		{
			m_stepData = new VWTrkDataField(vwData);
		}
		catch (Exception ex)
		{
			throw ex;
		}
		// Remember the number of step data values
		m_stepItemCount = m_stepData.getSize();

	}

	/**
	 * Initialize VWTrkDataField class for participant data
	 * 
	 * @param vwData
	 * @throws Exception
	 */
	public void initParticipantData(VWTrkTestDataField vwData) throws Exception
	{
		try
		{
			m_participantData = new VWTrkDataField(vwData);
		}
		catch (Exception ex)
		{
			throw ex;
		}
		// Remember the number of participant data values
		m_participantItemCount = m_participantData.getSize();

	}

	/**
	 * Set step view or not
	 * 
	 * @param bStep
	 * @return the view type
	 */
	public boolean setStepView(boolean bStep)
	{
		// Switching to a side with no data is ignored and the current view is returned unchanged.
		if (bStep)
		{
			if (m_stepData != null)
			{
				boolean bSwitch = (m_data != m_stepData);
				m_bStepView = bStep;
				m_data = m_stepData;
				m_itemCount = m_stepItemCount;

				// Saves the current modified flag to the other side before loading this side's
				// flag. This is done only on a real switch; calling it for the view already
				// shown leaves the flags as they are.
				if (bSwitch)
				{
					m_bParticipantModified = m_bModified;
					m_bModified = m_bStepModified;
				}

			}

		}
		else
		{
			if (m_participantData != null)
			{
				boolean bSwitch = (m_data != m_participantData);
				m_bStepView = bStep;
				m_data = m_participantData;
				m_itemCount = m_participantItemCount;

				if (bSwitch)
				{
					m_bStepModified = m_bModified;
					m_bModified = m_bParticipantModified;
				}
			}
		}

		return m_bStepView;
	}

	/**
	 * Determine current data field is expandable or not
	 * 
	 * @return the result
	 */
	public boolean isExpandable()
	{
		// If one field is array and not various, it is expandable
		if (m_data.isArray() && !m_data.isVariousValues())
			return true;
		else
			return false;
	}

	/**
	 * Return if current data field is expanded or not
	 * 
	 * @return the result
	 */
	public boolean isExpanded()
	{
		// A field that stops being expandable reports collapsed without clearing the stored flag.
		if (isExpandable())
		{
			return m_bExpanded;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Set current data field to be expanded or collapse
	 * 
	 * @param bExpanded
	 */
	public void setExpanded(boolean bExpanded)
	{
		if (isExpandable())
		{
			m_bExpanded = bExpanded;
		}
		else
		{
			m_bExpanded = false;
		}
	}

	/**
	 * Return if current data field is modified or not
	 * 
	 * @return the modification state
	 */
	public boolean isModified()
	{
		return m_bModified;
	}

	/**
	 * Set if current data field is modified or not
	 * 
	 * @param bModified the modification state
	 */
	public void setModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	public void updateDataFields(Vector wobCollection)
	{
		if (m_data != null)
			m_data.updateDataFields(wobCollection);
	}

	public void writeDataFieldsToWorkObjects(Vector wobCollection)
	{
		if (m_data != null)
			m_data.writeDataFieldsToWorkObjects(wobCollection);
	}

	/**
	 * Initializes the step data with the given field, or collates the field into it.
	 * 
	 * @param vwStepData the VWTrkTestDataField to collate
	 * @throws Exception
	 */
	public void collateDataField(VWTrkTestDataField vwStepData) throws Exception
	{
		// The first collated field becomes the step data; later ones are merged into it, whichever
		// view is current.
		if (m_stepData == null)
		{
			try
			{
				initStepData(vwStepData);
			}
			catch (Exception ex)
			{
				// Re-thrown as is; the step data stays null if creation failed.
				throw ex;
			}

		}
		else
		{
			m_stepData.collateDataField(vwStepData);
		}
	}

	/**
	 * Collates the given value into the current data field.
	 * 
	 * @param value the value to collate
	 */
	public void collateDataField(Object value)
	{
		if (m_data != null)
			m_data.collateDataField(value);
	}

	/**
	 * Get current data field name
	 * 
	 * @return name
	 */
	public String getName()
	{
		if (m_data != null)
			return m_data.getName();
		else
			return null;
	}

	/**
	 * Get current data field description
	 * 
	 * @return description
	 */
	public String getDescription()
	{
		if (m_data != null)
			return m_data.getDescription();
		else
			return null;
	}

	/**
	 * Get current data field modification mode
	 * 
	 * @return the mode
	 */
	public int getMode()
	{
		// Returns -1 as a marker when no field is current, as getType does.
		if (m_data != null)
			return m_data.getMode();
		else
			return -1;
	}

	/**
	 * Set current data field modification mode
	 * 
	 * @param mode
	 */
	public void setMode(int mode)
	{
		if (m_data != null)
			m_data.setMode(mode);
	}

	/**
	 * Return is current data field array or not
	 * 
	 * @return the result
	 */
	public boolean isArray()
	{
		if (m_data != null)
			return m_data.isArray();
		else
			return false;
	}

	/**
	 * Return if this multi value specified field contains various value
	 * 
	 * @return the result
	 */
	public boolean isVariousValues()
	{
		if (m_data != null)
			return m_data.isVariousValues();
		else
			return false;
	}

	/**
	 * Return current data field type
	 * 
	 * @return the type
	 */
	public int getType()
	{
		if (m_data != null)
			return m_data.getType();
		else
			return -1;

	}

	/**
	 * Return current data field one value only for display
	 * 
	 * @return the value
	 */
	public Object getDisplayValue()
	{
		if (m_data != null)
			return m_data.getDisplayValue();
		else
			return null;

	}

	/**
	 * Return number of values for current data field
	 * 
	 * @return size
	 */
	public int getSize()
	{
		if (m_data != null)
			return m_data.getSize();
		else
			return 0;

	}

	/**
	 * Return current data field value in a string
	 * 
	 * @return string
	 */
	@Override
	public String toString()
	{
		if (m_data != null)
			return m_data.toString();
		else
			return null;

	}

	/**
	 * Return current data field values in a string
	 * 
	 * @return string
	 */
	public String toString(int maxLength)
	{
		if (m_data != null)
			return m_data.toString(maxLength);
		else
			return null;

	}

	/**
	 * Return current data field value
	 * 
	 * @return the value
	 */
	public Object getValue()
	{
		if (m_data != null)
			return m_data.getValue();
		else
			return null;
	}

	/**
	 * Return current data field value by specified index
	 * 
	 * @param index
	 * @return the value
	 */
	public Object getValue(int index)
	{
		if (m_data != null)
			return m_data.getValue(index);
		else
			return null;
	}

	/**
	 * Sets the value and notifies the field change listeners.
	 */
	public void setValue(Object value) throws Exception
	{
		if (m_data != null)
		{
			try
			{
				m_data.setValue(value);
			}
			catch (Exception ex)
			{
				throw ex;
			}

			// Listeners are told only after a successful set; an exception skips the event.
			fireFieldChangeEvent();
		}
	}

	/**
	 * Sets the value at the given index and notifies the field change listeners.
	 */
	public void setValue(Object value, int index) throws Exception
	{
		if (m_data != null)
		{
			try
			{
				m_data.setValue(value, index);
			}
			catch (Exception ex)
			{
				throw ex;
			}

			fireFieldChangeEvent();
		}
	}

	/**
	 * Notifies all field change listeners.
	 */
	public void fireFieldChangeEvent()
	{
		// Needs a current data field; this throws NullPointerException after removeReferences.
		VWFieldChangeEvent event = new VWFieldChangeEvent(this, this.m_data.getType());
		for (int i = 0; i < m_fieldChangeEventListeners.size(); i++)
		{
			// Iterates by index, so a listener that removes itself during the call makes the next
			// listener be skipped.
			m_fieldChangeEventListeners.elementAt(i).fieldChanged(event);
		}
	}

	public void addFieldChangeEventListener(IVWFieldChangeEventListener listener)
	{
		m_fieldChangeEventListeners.addElement(listener);
	}

	public void removeFieldChangeEventListener(IVWFieldChangeEventListener listener)
	{
		m_fieldChangeEventListeners.removeElement(listener);
	}

	/**
	 * Releases the data fields and listeners.
	 */
	public void removeReferences()
	{
		m_name = null;

		if (m_stepData != null)
		{
			m_stepData.removeReferences();
			m_stepData = null;
		}

		if (m_participantData != null)
		{
			m_participantData.removeReferences();
			m_participantData = null;
		}

		if (m_data != null)
		{
			// m_data refers to the step or participant field, so this releases that object a
			// second time.
			m_data.removeReferences();
			m_data = null;
		}

		if (m_fieldChangeEventListeners != null)
		{
			m_fieldChangeEventListeners.removeAllElements();
			// Adding a listener after this throws NullPointerException.
			m_fieldChangeEventListeners = null;
		}
	}

}
