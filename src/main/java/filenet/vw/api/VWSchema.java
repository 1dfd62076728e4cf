/*
 * Holds one named XML schema of a workflow definition, given either inline as schema XML or as a
 * file name. The name is checked for uniqueness in the workflow when set, and the schema text is
 * trimmed when stored. validate sorts the text by its first character: '<' means inline XML, which
 * is parsed, checked for a schema root and passed to WSSchemaValidator; a letter or digit means a
 * file name, checked for length, ".." and ':'; anything else is an error. Problems go into the
 * caller's vector, and toXML writes a schema element with both values as attributes.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.XMLHelper;
import filenet.ws.utils.WSSchemaValidator;
import filenet.ws.utils.WSSchemaValidatorResult;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The VWSchema class takes a schema name, and a direct XML schema, or pointer to a file
 */
public final class VWSchema implements Serializable, Cloneable {
	private static final long serialVersionUID = 470L;

	public static String _get_FILE_DATE() {
		return "$Date:   07 Jun 2005 16:00:34  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   asmith  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.7  $";
	}

	/**
	 * Required: the constructor refuses null, and setName uses it for the duplicate check.
	 */
	private VWWorkflowDefinition myWorkflow;

	protected String m_Name = null;

	/**
	 * Either inline schema XML or a file name; validate tells them apart by the first character.
	 */
	private String m_Schema = null;

	protected VWSchema(VWWorkflowDefinition theWorkflow, String theName)
			throws VWException {
		// Checked before setName because setName calls into the workflow.
		if (theWorkflow == null) {
			throw new VWException("vw.api.VWSchemaInvalidWorkflow",
					"theWorkflow is invalid, (null).");
		}
		myWorkflow = theWorkflow;
		setName(theName);
	}

	public String getName() {
		return m_Name;
	}

	public String getSchema() {
		return m_Schema;
	}

	public void setSchema(String theSchema) {
		// Trimming keeps leading whitespace from affecting the first-character test in validate.
		// The argument must not be null, since trim is called on it.
		m_Schema = theSchema.trim();
	}

	public void setName(String theName) throws VWException {
		if (theName == null || theName.length() == 0) {
			throw new VWException("vw.api.VWSchemaInvalidName",
					"theName is invalid, (null or zero length).");
		}

		// Setting the current name again returns early, so the name is not reported as a duplicate
		// of itself.
		if (theName.equals(m_Name) == true) {
			return;
		}
		if (getWorkflowDefinition().isExistingSchemaName(theName)) {
			throw new VWException("vw.api.VWSchemaNameAlreadyExists",
					"theName is invalid, (a schema named {0} already exists in this workflow definition).",
					theName);
		}

		m_Name = theName;

	}

	public void validate(VWSession theSession, Vector EDefVector)
			throws VWException {
		VWString theMessage;
		VWValidationError theError;

		// A null vector is replaced locally, so the errors are not returned to the caller.
		if (EDefVector == null) {
			EDefVector = new Vector();
		}

		if (myWorkflow == null) {
			throw new VWException(
					"vw.api.VWPartnerLinkDefinitionNullWorkflowRef",
					"No reference to containing workflow definition, runtime milestone"
							+ " definition, cannot validate.");
		}

		// A null or empty schema adds one error. Each branch below needs a non-empty schema, so
		// nothing else is checked.
		if (m_Schema == null || m_Schema.length() == 0) {
			theMessage = new VWString("vw.api.VWSchemaNullOrEmptySchema",
					"Schema is null or empty");
			theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_SCHEMA,
					VWValidationError.VALIDATION_LEVEL_ERROR, m_Name, null,
					theMessage.toString(), null);
			EDefVector.addElement(theError);
		}

		//a schema must be either a full xml schema, or just the path part of
		//a file location
		if (m_Schema != null
				&& m_Schema.length() > 0
				&& !(m_Schema.startsWith("<") || Character.isLetterOrDigit(m_Schema
						.charAt(0)))) {
			theMessage = new VWString(
					"vw.api.VWSchemaBadSchema",
					"Schema must be a valid schema (starting with a \"<\" character) or a file name (starting with an alpha numeric character)");
			theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_SCHEMA,
					VWValidationError.VALIDATION_LEVEL_ERROR, m_Name, m_Schema,
					theMessage.toString(), null);
			EDefVector.addElement(theError);
		}
		//if schema is specified start by validating that it is a schema defintion itself
		else if (m_Schema != null && m_Schema.length() > 0
				&& m_Schema.startsWith("<")) {
			try {

				// Parsed from the string in memory only to read its root element.
				Document doc = XMLHelper.parseDocumentViaDOM(
						new InputSource(new StringReader(m_Schema)), null,
						null, false, false);
				Element SchemaEle = doc.getDocumentElement();
				String X = SchemaEle.getNodeName();
				// The root must be named schema, with or without a prefix; for example, xsd:schema
				// passes.
				if (!X.equals("schema") && !X.endsWith(":schema")) {

					theMessage = new VWString("vw.api.VWSchemaBadSchemaXMLNotSchema",
							"The first element of the schema XML is not named \"schema\", the xml is well formed, but it is not a schema definition.");
					theError = new VWValidationError(
							VWValidationError.VALIDATION_TYPE_SCHEMA,
							VWValidationError.VALIDATION_LEVEL_ERROR, m_Name,
							m_Schema, theMessage.toString(), null);
					EDefVector.addElement(theError);
				}
			} catch (Exception e) {
				// A parse failure is recorded, and the schema validator below still runs.
				theMessage = new VWString("vw.api.VWSchemaBadSchemaXML",
						"Error parsing the XML schema: {0}",
						e.getLocalizedMessage());
				theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_SCHEMA,
						VWValidationError.VALIDATION_LEVEL_ERROR, m_Name,
						m_Schema, theMessage.toString(), null);
				EDefVector.addElement(theError);

			}
			//now attempt to create a schema with the data
			WSSchemaValidatorResult res = WSSchemaValidator
					.validate(new String[] { m_Name }, null,
							new String[] { m_Schema }, null);

			// Each error string becomes one validation error. A null error array adds none, even
			// when the result is invalid.
			if (res.getValid() == false) {
				String[] errors = res.getErrors();
				int nErrors = errors == null ? 0 : errors.length;
				for (int i = 0; i < nErrors; i++) {

					theMessage = new VWString(
							"vw.api.VWSchemaBadSchemaXMLSchemaValidationError",
							"Invalid Schema {0} : {1}", m_Name,
									errors[i]);
					theError = new VWValidationError(
							VWValidationError.VALIDATION_TYPE_SCHEMA,
							VWValidationError.VALIDATION_LEVEL_ERROR, m_Name,
							m_Schema, theMessage.toString(), null);
					EDefVector.addElement(theError);
				}
			}
		}
		//else schema is a file name
		else if (m_Schema != null && m_Schema.length() > 0
				&& Character.isLetterOrDigit(m_Schema.charAt(0))) {
			// The three file-name checks are independent, so one name can collect up to three
			// errors; for example, a name containing both ".." and ':' gets two.
			if (m_Schema.length() > 2000) {
				theMessage = new VWString(
						"vw.api.VWSchemaBadSchemaFileNameTooLong",
						"The schema is a file name and it exceeds 2000 characters in length (length is {0}).  Schema file names may not exceed 2000 characters in length",
						String.valueOf(m_Schema.length()));
				theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_SCHEMA,
						VWValidationError.VALIDATION_LEVEL_ERROR, m_Name,
						m_Schema, theMessage.toString(), null);
				EDefVector.addElement(theError);
			}
			if (m_Schema.indexOf("..") != -1) {
				theMessage = new VWString(
						"vw.api.VWSchemaBadSchemaFileNameDotDot",
						"The schema is a file name and it contains the character sequence used to navigate to a parent directory, \"..\".  Schema file names may not contain \"..\"");
				theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_SCHEMA,
						VWValidationError.VALIDATION_LEVEL_ERROR, m_Name,
						m_Schema, theMessage.toString(), null);
				EDefVector.addElement(theError);
			}
			if (m_Schema.indexOf(':') != -1) {
				theMessage = new VWString(
						"vw.api.VWSchemaBadSchemaFileNameColon",
						"The schema is a file name and it contains a colon, ':', character.  Schema file names may not contain a colon character.");
				theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_SCHEMA,
						VWValidationError.VALIDATION_LEVEL_ERROR, m_Name,
						m_Schema, theMessage.toString(), null);
				EDefVector.addElement(theError);
			}
		}
	}

	public void toXML(StringBuffer theBuffer) throws VWException {
		String ATTRIB_INDENT = "\t\t\t";

		if (theBuffer == null) {
			throw new VWException("vw.api.VWSchemaNullBuffer",
					"buffer parameter cannot be null.");
		}

		// The output is a schema element two tabs deep, with the name and schema attributes on
		// their own lines. Both are escaped and both are always written.
		theBuffer.append("\t\t<schema");

		theBuffer.append("\n" + ATTRIB_INDENT + "name=\""
				+ VWXMLHandler.toXMLString(m_Name) + "\"");
		theBuffer.append("\n" + ATTRIB_INDENT + "schema=\""
				+ VWXMLHandler.toXMLString(m_Schema) + "\"");
		theBuffer.append("/>\n");

	}

	protected VWWorkflowDefinition getWorkflowDefinition() {
		return myWorkflow;
	}

	protected void setWorkflow(VWWorkflowDefinition theWorkflow) {
		myWorkflow = theWorkflow;
	}

	public String toString() {
		// Non-null once constructed, since the constructor calls setName, which refuses null.
		return m_Name;
	}

	public Object clone() {
		try {
			// Shallow copy: the copy shares the workflow reference and the name and schema
			// strings.
			VWSchema ss = (VWSchema) super.clone();
			return ss;
		} catch (CloneNotSupportedException ex) {
		}
		return null;
	}

}
