/*
 * Wraps one CE property description as an IVWIDMPropertyDescription. The constructor stores the
 * description, then getProps reads the description's own metadata once and caches it in fields,
 * which the getters return without further calls. The static fromPropertyDescriptions builds one
 * wrapper per entry of a PropertyDescriptions collection. The CE data type is translated to a VW
 * type id by convertCheetahType, and getTypeIDDesc names that VW id. The search-operator checks,
 * the default value and the current value are fixed answers and are not read from the description.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.ChoiceList;
import com.filenet.wcm.api.Properties;
import com.filenet.wcm.api.Property;
import com.filenet.wcm.api.PropertyDescription;
import com.filenet.wcm.api.PropertyDescriptions;
import com.filenet.wcm.api.ReadableMetadataObject;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

public class VWIDMTridentPropertyDescription implements IVWIDMPropertyDescription {
	private static Logger logger = Logger.getLogger("filenet.vw.idm");
	private PropertyDescription m_propDesc = null;
	private VWIDMTridentLibrary m_lib = null;
	private String m_id, m_label, m_name;
	/**
	 * These defaults stay when getProps finds no matching property or fails: read-only is true and
	 * the other flags are false.
	 */
	private boolean m_isReadOnly = true;
	private boolean m_isSelectable = false;
	private boolean m_isSearchable = false;
	private boolean m_isMultiValue = false;
	private boolean m_isRequired = false;
	private boolean m_isHidden = false;
	private boolean m_hasChoices = false;
	/**
	 * Set only when a ChoiceList property is present and its conversion succeeds; null otherwise.
	 */
	private Object[] m_choices = null;
	/**
	 * Raw data type read from the description, kept because mapGetPropertyValue needs it to
	 * convert the choice values.
	 */
	private int m_CETypeId = 0;
	private long m_maxLength = 0;
	private static final String m_className = "VWIDMTridentPropertyDescription";
	private int m_typeId = 0; // property type of this property in VW.

	private void getProps() {
		// Scans every metadata property once, matching names exactly; a name that matches none of
		// them is ignored. An exception ends the scan and is only logged, so fields set before the
		// failure keep their values and the rest keep their defaults.
		String m_method = "getProps";
		ChoiceList choiceList = null;
		try {
			Properties props = ((ReadableMetadataObject)m_propDesc).getProperties(); // fetch properties from CE
			for (int i=0, nProps = props.size(); i < nProps; i++) {
				Property prop = (Property)props.get(i);
				String propName = prop.getName();
				if (propName.equals("Id"))
					m_id = prop.getStringValue();
				if (propName.equals("Name"))
					m_label = prop.getStringValue();
				if (propName.equals("SymbolicName"))
					m_name = prop.getStringValue();
				if (propName.equals("IsReadOnly"))
					m_isReadOnly = prop.getBooleanValue();
				if (propName.equals("IsSelectable"))
					m_isSelectable = prop.getBooleanValue();
				if (propName.equals("IsSearchable"))
					m_isSearchable = prop.getBooleanValue();
				if (propName.equals("IsValueRequired"))
					m_isRequired = prop.getBooleanValue();
				if (propName.equals("IsHidden"))
					m_isHidden = prop.getBooleanValue();
				if (propName.equals("Cardinality"))
					m_isMultiValue = (prop.getIntValue() == 2); // 2 = list cardinality
				// The choice list is only held here and converted after the loop, because the
				// conversion needs m_CETypeId and m_label, and those may come later in the
				// property order.
				if (propName.equals("ChoiceList"))
					choiceList = (ChoiceList)prop.getValue();
				if (propName.equals("DataType")) {
					m_CETypeId = prop.getIntValue();
					// Example: a DataType of 8 maps to VW id 8, which getTypeIDDesc reports as
					// String; an id outside 1 to 8 gives 0, which it reports as Empty.
					m_typeId = convertCheetahType(m_CETypeId);
				}
				if (propName.equals("MaximumLengthString"))
					m_maxLength = prop.getIntValue();
			}
			if (choiceList != null) {
				// m_hasChoices becomes true only if the conversion returns without throwing. On
				// failure the error is logged with the label, the choices are cleared and
				// hasChoices stays false.
				try {
					m_choices = (Object[])VWIDMTridentItem.mapGetPropertyValue(choiceList, "ChoiceList for " + m_label, m_CETypeId);
					m_hasChoices = true;
				} catch (Exception e) {
					logger.throwing(m_className, m_method+":Choices:" + m_label, e);
					m_choices = null;
				}
			}
		} catch (Exception e) {
			logger.throwing(m_className, m_method, e);
		}
		
	}

	// maps a CE data type id to the VW type id
	private int convertCheetahType(int cheetahType) {
		// Unlisted ids fall to 0. CE type 1 maps to 8209, which getTypeIDDesc has no case for and
		// reports as UNKNOWN.
		int ret;
		switch (cheetahType) {
			case 1:
				ret = 8209;
				break;
			case 2:
				ret = 11;
				break;
			case 3:
				ret = 7;
				break;
			case 4:
				ret = 5;
				break;
			case 5:
				ret = 72;
				break;
			case 6:
				ret = 3;
				break;
			case 7:
				ret = 9;
				break;
			case 8:
				ret = 8;
				break;
			default:
				ret = 0;
		}
		return ret;
	}
	
	// static
	static IVWIDMPropertyDescription[] fromPropertyDescriptions (PropertyDescriptions propDescs, VWIDMTridentLibrary lib) {
		// A null collection yields null, not an empty array. Otherwise the result has one wrapper
		// per entry in the same order, and each constructor call reads that description's metadata
		// at once.
		if (propDescs == null)
			return null;
		int size = propDescs.size();
		VWIDMTridentPropertyDescription [] res = new VWIDMTridentPropertyDescription [size];
		for (int i = 0; i < size; i++) {
			PropertyDescription propDesc = (PropertyDescription)propDescs.get(i);
			res[i] = new VWIDMTridentPropertyDescription(propDesc, lib);
		}
		return res;		
	}

	protected VWIDMTridentPropertyDescription (PropertyDescription propDesc, VWIDMTridentLibrary lib) {
		// getProps must run after m_propDesc is set, because it reads it; any exception inside
		// getProps is caught there, so construction does not fail from it.
		m_propDesc = propDesc;
		m_lib = lib;
		getProps();
	}

	////////////////////////////////////
	// methods for IVWIDMPropertyDescription
	////////////////////////////////////
	public Object getDefaultValue() throws Exception {
		// return null - no default values in CE
		return null;
	}

	public Object[] getChoices() throws VWException {
		// Returns the cached array reference, so every caller shares the same array; it is null
		// when there is no usable choice list.
		return m_choices;
	}
	public String getName() {
		return m_name;
	}

	public String getLabel() {
		return m_label;
	}

	public long getMaxSize() {
		return m_maxLength;
	}

	public int getTypeID() {
		// This is the converted VW id, not the raw CE type, and it is 0 when DataType was missing
		// or unmapped.
		return m_typeId;
	}

	public boolean isRequiredForSave() {
		return m_isRequired;
	}

	public boolean isReadOnly() {
		return m_isReadOnly;
	}

	public boolean isDisplayable() {
		// Inverse of IsHidden, which defaults to false, so a property without that flag counts as
		// displayable.
		return !m_isHidden;
	}

	public boolean isVersionProp() {
		// no version property in CE.
		return false;
	}

	public Object getValue() {
		// no current value in a property description
		return null;
	}

	public void setValue(Object v) {
		// no current value in a property description
	}

	public boolean isSelectable() {
		return m_isSelectable;
	}

	public boolean isSearchable() {
		return m_isSearchable;
	}

	public boolean canSearchWithEqualOperator() {
		// Each operator check answers false, whatever m_isSearchable says.
		return false;
	}

	public boolean canSearchWithGreaterOperator() {
		return false;
	}

	public boolean canSearchWithGreaterOrEqualOperator() {
		return false;
	}

	public boolean canSearchWithLessOperator() {
		return false;
	}

	public boolean canSearchWithLessOrEqualOperator() {
		return false;
	}

	public boolean canSearchWithLikeOperator() {
		return false;
	}

	public boolean canSearchWithNotEqualOperator() {
		return false;
	}
	public boolean canSearchWithNotLikeOperator() {
		return false;
	}
	public boolean isMultiValue() {
		return m_isMultiValue;
	}
	public boolean hasChoices() {
		return m_hasChoices;
	}
	public boolean hasDefaultValue() {
		return false;
	}
	public String getTypeIDDesc() {
		// Looks up a fixed name for m_typeId. Besides 0, convertCheetahType can only yield 3, 5,
		// 7, 8, 9, 11, 72 or 8209, and 8209 falls to the default.
		String str;

		switch (m_typeId) {
			case 0:
				str = "Empty";
				break;

			case 1:
				str = "Null";
				break;

			case 2:
				str = "Short";
				break;

			case 3:
				str = "Long";
				break;

			case 4:
				str = "Single";
				break;

			case 5:
				str = "Double";
				break;

			case 6:
				str = "Currency";
				break;

			case 7:
				str = "Date";
				break;

			case 8:
				str = "String";
				break;

			case 9:
				str = "Object";
				break;

			case 10:
				str = "Error";
				break;

			case 11:
				str = "Boolean";
				break;

			case 13:
				str = "Unknown";
				break;

			case 16:
				str = "Character";
				break;

			case 17:
				str = "Byte";
				break;

			case 18:
				str = "Unsigned Short";
				break;

			case 19:
				str = "Unsigned Long";
				break;

			case 72:
				str = "Guid";
				break;

			case 8192:
				str = "Array";
				break;

			default:
				str = "UNKNOWN";
				break;
		}

		return (str);
	}
	public String toString() {
		// Fields that getProps did not find print as null here.
		return "Property " + m_name + ", Label = " + m_label + ", type=" + getTypeIDDesc();
	}

}
