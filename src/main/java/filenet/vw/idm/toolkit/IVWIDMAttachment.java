package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * An attachment that points at a library item.
 */
public interface IVWIDMAttachment
{
	public void open() throws VWException;

	/**
	 * Either method may throw VWException.
	 */
	public void showPropertiesDialog() throws VWException;
}
