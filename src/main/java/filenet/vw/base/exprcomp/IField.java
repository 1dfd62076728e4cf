/*
 * Single named field whose value can be read and written, with array and type queries.
 */
package filenet.vw.base.exprcomp;

public interface IField
{
	//
	// Methods
	//
	public Object getValue() throws Exception;
	public String getName() throws Exception;
	public void setValue(Object value) throws Exception;
	public boolean isArray();
	public int getFieldType();
}
