/*
 * Carries the outcome of validating one XML instance: the schema and instance ids it was created
 * with, a validity flag that starts true, and error messages kept in the order they were added.
 * WSSchemaValidator changes it through the protected setValid and addError; callers read it with
 * getValid, getErrors and toString. Adding an error does not change the flag by itself.
 */
package filenet.ws.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

// ===========================================================================
/**
 * <p>Abstraction of the result from validating a single XML Instance against a set of schemas.
 * </p>
 **/
// ===========================================================================
public class WSSchemaValidatorResult implements Serializable{

	static final long serialVersionUID = -4691568558795114892L;

	// == INTERNAL VARIABLES =================================================
	private String[] m_schemaIds = new String[] {"noValues"};
	private String m_instanceId = "noValue";
	
	/**
	 * Leaves the placeholder ids in place.
	 */
	private WSSchemaValidatorResult() {}
	public boolean getValid() {
		return valid;
	}

	/**
	 * Both values are stored as given; null schema ids are allowed and toString skips them.
	 */
	public WSSchemaValidatorResult(String[] ids, String instanceId) {	
		m_schemaIds = ids;
		m_instanceId = instanceId;	
	}

	/**
	 * Returns a new array on each call, so changing it does not affect the stored list.
	 */
	public String[] getErrors() {
		return (String[])errors.toArray(new String[0]);
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer("\nSchema Validator Result: for ");
		buf.append(m_instanceId);
		buf.append("\nSchema Ids=");
		if (m_schemaIds != null)
			for (int i = 0; i < m_schemaIds.length; i++) buf.append(m_schemaIds[i]).append("\n");
		buf.append("IS ");
		// Errors are listed only when the flag is false; any messages stored while it is true are
		// not printed.
		if (valid)
			buf.append("VALID.\n");
		else
		{
			buf.append("INVALID.  Errors: ");
			Iterator iter = errors.iterator();
			if (iter != null)
			{
				int i = 0;
				while (iter.hasNext())
				{
					// Messages are numbered from zero, for example "0 : [Error] ...".
					buf.append(i).append(" : ").append(iter.next()).append("\n");
					i++;
				}
			}
		}

		return buf.toString();
	}
	private boolean valid = true;
	private ArrayList errors = new ArrayList();
	protected void setValid(boolean b) {
		valid = b;
	}
	protected void addError(String e)
	{
		errors.add(e);
	}
}
