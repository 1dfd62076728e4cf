package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * The cell editor for data field name cells: it lists only the data fields (integer, string,
 * boolean, float and time), not attachments, participants or XML fields.
 */
public class VWDataFieldNameCellEditor extends VWFieldNameCellEditor
{
	public VWDataFieldNameCellEditor(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	protected boolean isFieldListed(VWFieldDefinition fieldDef)
	{
		// A field is listed when its type shares any bit with VWFieldType.BASIC_FIELD_TYPES.
		return (fieldDef.getFieldType() & VWFieldType.BASIC_FIELD_TYPES) != 0;
	}
}
