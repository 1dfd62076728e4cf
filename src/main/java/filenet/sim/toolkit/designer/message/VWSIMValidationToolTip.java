package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.designer.message.resources.VWSIMResource;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Builds the HTML tool tip shared by the table renderers; every method is static.
 */
class VWSIMValidationToolTip {
	static private final int MAX_TOOLTIP_WIDTH = 80;

	/**
	 * Default constructor; all methods are static
	 */
	public VWSIMValidationToolTip() {
	}

	/**
	 * Method to formulate the string used to display error information in the form of tool tips
	 * 
	 * @param errToolTip
	 *            validation error found on a particular object
	 * @return string of formatted error information to be displayed in tool tips
	 */
	static public String createValidationToolTip(VWScenarioValidationError errToolTip) {
		String toolTipText = null;
		// Throws NullPointerException when errToolTip is null, and some renderers pass null.
		int errLevel = errToolTip.getLevel();
		// The return value is discarded; getErrorTypeString reads the type again.
		errToolTip.getErrorType();
		String strName = errToolTip.getName();
		String strErrMsg = errToolTip.getMessage();
		String strInfoMsg = errToolTip.getInfo();

		// With name, message and info all null the tool tip is null, so no tool tip shows.
		if ((strName == null) && (strErrMsg == null) && (strInfoMsg == null))
			return null;

		String errLevelString = getErrorLevelString(errLevel);
		String errTypeString = getErrorTypeString(errToolTip);
		String nameString = getNameString(strName);
		String msgString = getMessageString(strErrMsg);
		String infoString = getInfoString(strInfoMsg);

		// The html wrapper makes Swing render the bold tags and line breaks.
		toolTipText = "<html>" + errLevelString + errTypeString + nameString + msgString + infoString + "</html>";

		return toolTipText;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#getErrorTypeString(VWScenarioValidationError) getErrorTypeString}
	 * method. Method to determine the sub type of a scenario validation error
	 * 
	 * @param errorType
	 *            error value of the object that holds the error
	 * @return string of error type
	 */
	static private String getErrorSubtypeString(int errorType) {
		String errorSubtypeString = null;

		// Type 7 has no case and returns null, so the caller shows only the scenario label.
		switch (errorType) {
			case 2:
				errorSubtypeString = VWSIMResource.s_general;
				break;
			case 3:
				errorSubtypeString = VWSIMResource.s_resource;
				break;
			case 4:
				errorSubtypeString = VWSIMResource.s_jobDuty;
				break;
			case 5:
				errorSubtypeString = VWSIMResource.s_shift;
				break;
			case 6:
				errorSubtypeString = VWResource.s_workflow;
				break;
			case 8:
				// Fully qualified because another resource class named VWSIMResource is imported
				// for the other cases.
				errorSubtypeString = filenet.sim.toolkit.designer.properties.resources.VWSIMResource.s_step;
		}

		return errorSubtypeString;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#createValidationToolTip(VWScenarioValidationError) createValidationToolTip}
	 * method. Method to formulate the text of the error level to be displayed in tool tips
	 * 
	 * @param errLevel
	 *            validation error level of the object
	 * @return string of formatted error information to be displayed in tool tips
	 */
	static private String getErrorLevelString(int errLevel) {
		String errLevelString = null;

		// level 1 = error, level 2 = warning
		switch (errLevel) {
			case 1:
				errLevelString = VWResource.s_error;
				break;

			case 2:
				errLevelString = VWResource.s_warning;
				break;
		}

		// An unknown level leaves the string null, so the tool tip shows the word null in bold.
		errLevelString = "<B>" + errLevelString + "</B>";

		return errLevelString;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#createValidationToolTip(VWScenarioValidationError) createValidationToolTip}
	 * method. Method to formulate the text of the error type to be displayed in tool tips
	 * 
	 * @param errToolTip
	 *            validation error found on the object
	 * @return string of formatted error information to be displayed in tool tips
	 */
	static private String getErrorTypeString(VWScenarioValidationError errToolTip) {
		String errTypeString = null;
		int errorType = errToolTip.getErrorType();

		switch (errorType) {
			// error type 1 = workflow error
			case 1:
				errTypeString = VWResource.s_workflow;
				break;

			default:
				errTypeString = filenet.sim.toolkit.designer.message.resources.VWSIMResource.s_scenario;

				String errSubtypeString = VWSIMValidationToolTip.getErrorSubtypeString(errorType);

				if (errSubtypeString != null)
					errTypeString += (" - " + errSubtypeString);

				break;
		}

		errTypeString = "<B>" + VWSIMResource.s_errorType + "</B> " + errTypeString + "<BR>";

		return errTypeString;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#createValidationToolTip(VWScenarioValidationError) createValidationToolTip}
	 * method. Method to formulate the text of the name of the object in error to be displayed in
	 * tool tips
	 * 
	 * @param strName
	 *            name of the step or route
	 * @return string of formatted error information to be displayed in tool tips
	 */
	static private String getNameString(String strName) {
		String nameString = null;

		nameString = "<B>" + VWSIMResource.s_nameColon + "</B> " + formatLongString(strName) + "<BR>";

		return nameString;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#createValidationToolTip(VWScenarioValidationError) createValidationToolTip}
	 * method. Method to formulate the text of the error message of the object in error to be
	 * displayed in tool tips
	 * 
	 * @param strErrMsg
	 *            error message written from the error structure
	 * @return string of formatted error information to be displayed in tool tips
	 */
	static private String getMessageString(String strErrMsg) {
		String messageString = null;

		messageString = "<B>" + VWSIMResource.s_messageColon + "</B> " + formatLongString(strErrMsg) + "<BR>";

		return messageString;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#createValidationToolTip(VWScenarioValidationError) createValidationToolTip}
	 * method. Method to formulate the text of additional information about the validation error of
	 * the object in error to be displayed in tool tips
	 * 
	 * @param strInfoMsg
	 *            message of the additional error information
	 * @return string of formatted error information to be displayed in tool tips
	 */
	static private String getInfoString(String strInfoMsg) {
		String infoString = null;

		// Info is the last section, so it ends without a line break.
		infoString = "<B>" + VWSIMResource.s_informationColon + "</B> " + formatLongString(strInfoMsg);

		return infoString;
	}

	/**
	 * A subcomponent of the
	 * {@link VWSIMValidationToolTip#getNameString(String) getNameString},
	 * {@link VWSIMValidationToolTip#getMessageString(String) getMessageString}, and
	 * {@link VWSIMValidationToolTip#getInfoString(String) getInfoString} methods. Method to display
	 * longer strings by separating them into different lines in tool tips
	 * 
	 * @param strName
	 *            formatted string to be displayed in the tool tips
	 * @return formatted string
	 */
	static private String formatLongString(String strName) {
		// Null input yields an empty string, so the label still appears with no text after it.
		String formatString = "";

		if (strName != null) {
			if (strName.length() > MAX_TOOLTIP_WIDTH) {
				String tempString = strName;

				// Splits into chunks of 80 characters with no regard to word boundaries; 170
				// characters become 80, 80 and 10. The text is not HTML-escaped, so tags inside it
				// are rendered.
				while (tempString.length() > MAX_TOOLTIP_WIDTH) {
					formatString += (tempString.substring(0, MAX_TOOLTIP_WIDTH));
					formatString += "<BR>";

					tempString = tempString.substring(MAX_TOOLTIP_WIDTH, tempString.length());
				}

				formatString += tempString;
			} else
				formatString = strName;
		}

		return formatString;
	}
}
