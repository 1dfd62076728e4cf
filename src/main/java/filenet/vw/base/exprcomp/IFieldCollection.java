/*
 * Lookup of fields by name, or enumeration of them all.
 */
package filenet.vw.base.exprcomp;

import java.util.Enumeration;

public interface IFieldCollection
{
	//
	// Methods
	//
	public IField getField(String name) throws Exception;
	public Enumeration getFields() throws Exception;
}
