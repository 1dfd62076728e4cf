package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * A link between a document (or document class) and a workflow definition.
 */
public interface IVWIDMLink
{
	public String getName();

	public String getSubject();

	public String getWfTitle();

	public String getWflDocID();

	/**
	 * Names a single document when getLinkType is not 0; a link to a document class has only
	 * getDocumentClass.
	 */
	public String getDocumentId();

	public String getDocumentClass();

	public String getExpression();

	/**
	 * @return 0 generic (manual), 1 on check-in, 2 on add.
	 */
	public int getEventType();

	/**
	 * @return 0 for a link to a document class, otherwise a link to a document.
	 */
	public int getLinkType();

	public String getVWVersion() throws VWException;

	public IVWIDMPropertyDescription[] getAssociatedPropertyDescriptions() throws VWException;

	public void delete() throws VWException;
}
