package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Builds the HTML tool tip shown for one validation error. Returns null when name, message and
 * info are all null, so the caller shows no tip; otherwise every section is present and a null
 * field renders as an empty value.
 */
public class VWValidationToolTip {
	
	/** The max width of the tool tip (# of characters) */
	private static final int MAX_TOOLTIP_WIDTH = 80;

	/**
	 * Create a tool tip for a validation error.
	 * 
	 * @param error
	 * The error
	 *  
	 * @return
	 * The tool tip
	 */
	public static String createValidationToolTip(VWValidationError error) 
	{
		// tooltip to be returned
    	String tooltip = null;
    	
    	// get the validation error info
    	int errorLevel   = error.getLevel();
    	// Only level codes 1 and 2 and type codes 1-4 and 6-11 get a label; any other code still
    	// yields its bold heading, with the text "null" in place of the label.
    	int errorType    = error.getErrorType();
    	String name      = error.getName();
    	String message   = error.getMessage();
    	String info      = error.getInfo();
    	
    	// if something was supplied for the tool tip
    	if (name != null 
    		|| message != null
    		|| info != null)
    	{
    		// get the error level
    		String errorLevelString = getErrorLevelString(errorLevel);
    		
    		// get the error type
    		String errorTypeString = getErrorTypeString(errorType);
    		
    		// get the name string
    		String nameString = getNameString(name);

    		// get the message
    		String messageString = getMessageString(message);
    		    		
    		// get the info
    		String infoString = getInfoString(info);

    		// build the tip
    		tooltip = new StringBuffer()
    			.append("<html>").append(errorLevelString).append(errorTypeString)
    			.append(nameString).append(messageString).append(infoString)
    			.append("</html>").toString();
    	}
    	
     	// return the tooltip
    	return tooltip;
	}
	
	/**
	 * Get the error level as a string.
	 * 
	 * @param errorLevel
	 * The error level
	 * 
	 * @return
	 * The error level string
	 */
	private static String getErrorLevelString(int errorLevel) 
	{
		// error level string to be returned
		String errorLevelString = null;
		
		// build the error level string (1 = error, 2 = warning)
		switch (errorLevel)
		{
		// An unknown level leaves the string null, and StringBuffer.append(null) writes "null", so
		// the result is "<B>null</B>" and never a null reference.
		case 1:
			errorLevelString = VWResource.s_error;
			break;
		case 2:
			errorLevelString = VWResource.s_warning;
			break;
		default:
			break;
		}
		
		// build the string
		errorLevelString = new StringBuffer().append("<B>").append(errorLevelString).append("</B>").toString();
		
		// return the error level string
		return errorLevelString;
	}
		
	/**
	 * Get the error type as a string.
	 * 
	 * @param errorType
	 * The error type
	 *  
	 * @return
	 * The error type string
	 */
	private static String getErrorTypeString(int errorType) {
		// error type string to be returned
		String errorTypeString = null;
		
		// build the error type string
		switch (errorType)
		{
		// Code 5 has no case and falls to default. Codes 3, 4 and 7 take their labels from the
		// message resources and the rest from the utils resources, since both classes share the
		// VWResource name.
		case 1:
			errorTypeString = VWResource.s_step;
			break;
		case 2:
			errorTypeString = VWResource.s_route;
			break;
		case 3:
			errorTypeString = filenet.vw.toolkit.design.message.resources.VWResource.s_parameter;
			break;
		case 4:
			errorTypeString = filenet.vw.toolkit.design.message.resources.VWResource.s_field;
			break;
		case 6:
			errorTypeString = VWResource.s_workflow;
			break;
		case 7:
			errorTypeString = filenet.vw.toolkit.design.message.resources.VWResource.s_systemFunction;
			break;
		case 8:
			errorTypeString = VWResource.s_milestone;
			break;
		case 9:
			errorTypeString = VWResource.s_ruleSet;
			break;
		case 10:
			errorTypeString = VWResource.s_partnerLink;
			break;
		case 11:
			errorTypeString = VWResource.s_schema;
			break;
		default:
			break;
		}
		// build the string
		errorTypeString = new StringBuffer()
			.append("<B>").append(filenet.vw.toolkit.design.message.resources.VWResource.s_errorType).append("</B> ")
			.append(errorTypeString)
			.append("<BR>").toString();
		
		// return the error type string
		return errorTypeString;
	}
	
	/**
	 * Get the name into a readable format.
	 * 
	 * @param name
	 * The name
	 * 
	 * @return
	 * The name string
	 */
	private static String getNameString(String name) 
	{
    	// name string to be returned
    	String nameString = null;

    	// build the string
    	nameString = new StringBuffer()
    		.append("<B>").append(VWResource.s_nameColon).append("</B> ")
    		.append(formatLongString(name))
    		.append("<BR>").toString();

    	// return the name string
    	return nameString;
	}
	
	/**
	 * Get the message into a readable format.
	 * 
	 * @param message
	 * The message
	 * 
	 * @return
	 * The message string
	 */
	private static String getMessageString(String message) 
	{
    	// message string to be returned
    	String messageString = null;

    	// build the string
    	messageString = new StringBuffer()
    		.append("<B>").append(VWResource.s_colon.toString(filenet.vw.toolkit.design.message.resources.VWResource.s_message)).append("</B> ")
    		.append(formatLongString(message))
    		.append("<BR>").toString();

    	// return the message string
    	return messageString;
	}
	
	/**
	 * Get the information into a readable format.
	 * 
	 * @param info
	 * The information.
	 * 
	 * @return
	 * The information string
	 */
	private static String getInfoString(String info) 
	{
    	// information string to be returned
    	String infoString = null;

    	// build the string
    	infoString = new StringBuffer()
    		.append("<B>").append(VWResource.s_colon.toString(filenet.vw.toolkit.design.message.resources.VWResource.s_information)).append("</B> ")
    		.append(formatLongString(info)).toString();

    	// return the information string
    	return infoString;
	}
			
	/**
	 * Format long string up to a width by adding '<BR> '.
	 * 
	 * @param longStr
	 * The long string
	 * 
	 * @return
	 * The format string
	 */
	private static String formatLongString(String longStr) 
	{
		// string to be returned
		String formatString = "";
		
	    // spill the string out in HTML
	    if (longStr != null)
	    {
		    // if the string is too long
		    if (longStr.length() > MAX_TOOLTIP_WIDTH)
		    {		    	
		    	// format the string
		    	String tempString = longStr;
		    	// Splits the text into hard 80-character lines with no regard for word boundaries.
		    	// For example, 170 characters become 80 + "<BR>" + 80 + "<BR>" + 10. The text is
		    	// not HTML-escaped, so any markup it contains reaches the tool tip as-is.
		    	while (tempString.length() > MAX_TOOLTIP_WIDTH)
		    	{
		    		// build the partial string
		    		formatString = new StringBuffer()
		    			.append(formatString).append(tempString.substring(0, MAX_TOOLTIP_WIDTH))
		    			.append("<BR>").toString();
		    		
		    		// get the remaining string
		    		tempString = tempString.substring(MAX_TOOLTIP_WIDTH, tempString.length());
		    	}
		    	// Appends the remainder, which is 1 to 80 characters long; it is never empty
		    	// because the loop stops while the length is still above zero.
		    	formatString = new StringBuffer().append(formatString).append(tempString).toString();
		    }
		    else
		    {
		    	// string is short enough, return it as is
		    	formatString = longStr;
		    }
	    }
	    
	    // return the formatted string
	    return formatString;
	}
	
}
