/*
 * Holds one named, typed step attribute and mirrors its value into a map node's attribute info.
 * Each setter that takes a VWMapNode changes the local state and then rewrites the node's entry
 * for this name, while the getters read only the local fields. Changing the type replaces the
 * value with a default for the new type.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;

/**
 * Class that defines the attribute used by the step MapNodeInfo field.
 * 
 */
class VWStepAttribute {
	protected static final String TRUE = "true";
	private String m_name = null;
	private int m_nType = VWFieldType.FIELD_TYPE_BOOLEAN; // boolean
	private boolean m_bIsArray = false;
	/**
	 * Declared after m_nType and m_bIsArray so those are set first; the no-argument constructor
	 * therefore starts with a non-array boolean true.
	 */
	private Object m_value = getDefaultValue(m_nType, m_bIsArray);

	public VWStepAttribute() {
	}

	/**
	 * @param name
	 * @param nType
	 * @param bIsArray
	 * @param value
	 */
	public VWStepAttribute(String name, int nType, boolean bIsArray, Object value) {
		m_name = name;
		m_nType = nType;
		m_bIsArray = bIsArray;
		m_value = value;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Writes null under the old name first, then writes the kept value under the new name, so the
	 * node ends with the old entry holding null and the value moved to the new name. With a null
	 * node only the local name changes.
	 */
	public void setName(String name, VWMapNode vwMapNode) {
		Object oldValue = m_value;
		m_value = null;
		updateAttributeInfo(vwMapNode);
		m_name = name;
		m_value = oldValue;
		updateAttributeInfo(vwMapNode);
	}

	public int getType() {
		return m_nType;
	}

	public String getTypeString() {
		try {
			String typeStr = VWFieldType.getLocalizedString(m_nType);
			if (m_bIsArray) {
				// Arrays show as the localized type name followed by "[ ]".
				typeStr += "[ ]";
			}
			return typeStr;
		} catch (Exception e) {
			VWDebug.logException(e);
		}
		return null;
	}

	/**
	 * The previous value is dropped for the type's default; for example an integer array becomes a
	 * one-element array holding 0.
	 */
	public void setType(int nType, boolean bIsArray, VWMapNode vwMapNode) {
		m_nType = nType;
		m_bIsArray = bIsArray;
		m_value = getDefaultValue(m_nType, m_bIsArray);
		updateAttributeInfo(vwMapNode);
	}

	public boolean isArray() {
		return m_bIsArray;
	}

	public Object getValue() {
		return m_value;
	}

	public void setValue(Object aValue, VWMapNode vwMapNode) {
		m_value = aValue;
		updateAttributeInfo(vwMapNode);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return m_name;
	}

	/**
	 * Returns the default value for given type
	 * 
	 * @param nType
	 * @param bIsArray
	 * @return
	 */
	private Object getDefaultValue(int nType, boolean bIsArray) {
		// Array defaults hold one element: true, 0.0, 0 or the empty string. A type outside boolean, float,
		// integer and string gives null.
		try {
			if (bIsArray) {
				switch (nType) {
				case VWFieldType.FIELD_TYPE_BOOLEAN: { // boolean
					Boolean[] array = new Boolean[1];
					array[0] = new Boolean(TRUE);
					return array;
				}

				case VWFieldType.FIELD_TYPE_FLOAT: { // double
					Double[] array = new Double[1];
					array[0] = new Double(0.0);
					return array;
				}

				case VWFieldType.FIELD_TYPE_INT: { // integer
					Integer[] array = new Integer[1];
					array[0] = new Integer(0);
					return array;
				}

				case VWFieldType.FIELD_TYPE_STRING: { // string
					final String[] array = new String[1];
					array[0] = new String("");
					return array;
				}
				}
			} else {
				switch (nType) {
				case VWFieldType.FIELD_TYPE_BOOLEAN: // boolean
					return new Boolean(TRUE);

				case VWFieldType.FIELD_TYPE_FLOAT: // double
					return new Double(0.0);

				case VWFieldType.FIELD_TYPE_INT: // integer
					return new Integer(0);

				case VWFieldType.FIELD_TYPE_STRING: // string
					return new String("");
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}

		return null;
	}

	/**
	 * @param mapNode
	 */
	private void updateAttributeInfo(VWMapNode mapNode) {
		// Does nothing without a node or a name. A node with no attribute info gets a new one. An
		// existing entry for the name is deleted before the value is set, and the info is then
		// stored back on the node.
		try {
			if (mapNode != null && m_name != null) {
				VWAttributeInfo attributeInfo = mapNode.getAttributeInfo();
				if (attributeInfo == null) {
					attributeInfo = new VWAttributeInfo();
				} else if (attributeInfo.getFieldValue(m_name) != null) {
					attributeInfo.deleteField(m_name);
				}

				attributeInfo.setFieldValue(m_name, m_value);

				mapNode.setAttributeInfo(attributeInfo);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}
}
