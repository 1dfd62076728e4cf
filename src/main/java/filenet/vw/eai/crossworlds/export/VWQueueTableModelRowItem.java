package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWOperationDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;

/**
 * The class representing a row item in the table model for custom queues.
 */
public class VWQueueTableModelRowItem extends VWWorkClassTableModelRowItem {
	private VWOperationDefinition m_vwOperationDef = null;
	private VWQueueDetails m_queueDetails = null;

	/**
	 * Constructor.
	 */
	public VWQueueTableModelRowItem(String name, VWOperationDefinition vwOperationDef) {
		super(name);

		// save the VW operation definition
		m_vwOperationDef = vwOperationDef;

		// create the class to hold the details editing
		m_queueDetails = new VWQueueDetails();
	}

	/**
	 * Check for errors.
	 */
	public void checkForErrors() throws Exception {
		// Throws NullPointerException only if details were never made; the constructor always
		// makes them.
		m_queueDetails.checkForErrors();
	}

	/**
	 * Get the queue details object.
	 */
	public VWQueueDetails getDetails() {
		try {
			// Returns a clone so callers cannot change this row's details without going through
			// setDetails.
			return((VWQueueDetails) m_queueDetails.clone());
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		// Null is returned if cloning fails.
		return(null);
	}

	/**
	 * Get the display name for this row.
	 *
	 * @return String The name of this row item.
	 */
	public String getDisplayName() {
		// m_name holds the queue name; the display joins it with the operation name.
		return(VWResource.s_queueDisplayNameFormat.toString(m_name, m_vwOperationDef.getName()));	// name is actually the queue name
	}

	/**
	 * Get the generated export name for this row.
	 *
	 * @return String The generated name for this row item.
	 */
	public String getGeneratedName() {
		// The generated name is built once and cached in m_validatedName; a null here forces the
		// name to be rebuilt.
		if (m_validatedName == null) {
			m_validatedName = validateName(VWResource.s_queueGeneratedNameFormat.toString(m_name, m_vwOperationDef.getName())); // name is actually the queue name
		}

		return(super.getGeneratedName());
	}

	/**
	 * Get the operation definition for this row item.
	 *
	 * @return VWOperationDefinition The operation definition for this row item.
	 */
	public VWOperationDefinition getOperationDefinition() {
		return(m_vwOperationDef);
	}

	/**
	 * Set the queue details object.
	 */
	public void setDetails(VWQueueDetails newDetails) {
		if (newDetails != null) {
			// A null argument is ignored and the current details are kept.
			m_queueDetails = newDetails;
		}
	}
}
