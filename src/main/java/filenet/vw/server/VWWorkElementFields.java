package filenet.vw.server;

import java.io.Serializable;

/**
 * The field values of one work object together with its id, as a server returns them for a
 * fetch of a work element.
 */
public class VWWorkElementFields implements Serializable
{
	private static final long serialVersionUID = 7566L;

	/**
	 * These fields are public and the constructor stores the given references, so callers share
	 * the array and the id.
	 */
	public VWField[] fields;
	public VWWorkObjectID workObjectId;

	public VWWorkElementFields(VWField[] fields, VWWorkObjectID workObjectId)
	{
		this.fields = fields;
		this.workObjectId = workObjectId;
	}
}
