package filenet.vw.toolkit.utils;

import filenet.vw.base.expr.VWParser;

import java.util.Vector;

/**
 * This class is a parser for Process Engine expressions.
 */
public class VWExpression
{
	/**
	 * convert an array of strings to a Process Engine array string (e.g. {a, b, c, d})
	 * @param expressionArray - array of strings
	 * @return a string in the format {....}
	 */
	public static String arrayToString(String[] expressionArray)
	{
		String expressionString = null;
		if (expressionArray != null) {
			int arraySize = expressionArray.length;
			if (arraySize > 0) {
				expressionString = "{";
				for (int i = 0; i < arraySize; i++) {
					if (i > 0)
						expressionString += ",";
					// Elements are joined as they are, with no quoting or escaping; {"a","b"}
					// gives "{a,b}".
					expressionString += expressionArray[i];
				}
				expressionString += "}";
			}
			else {
				// An empty array gives "{}", the same as a null array, so the two cannot be told
				// apart afterwards.
				expressionString = "{}";
			}
		}
		else {
			expressionString = "{}";
		}
		
		return expressionString;
	}
	
	/**
	 * Convert a string that represents a Process Engine array string to an array of
	 * String objects. The expression is of the form {....}
	 * 
	 * @param expressionString - the string in the form {....}
	 * @return an array of String objects where each element represents a single expression
	 */
	public static String[] stringToArray(String expressionString)
	{						
		Vector expressionList = new Vector();
		boolean bError = false;
		String[] expressionArray = null;
		int startIndex = 0;
		int endIndex = 0;
		
		if (expressionString != null) {
			Integer[] delimiterIndice = VWParser.getArrayDelimiterLocation(expressionString);
			int indiceSize = delimiterIndice.length;
			if (indiceSize == 2) {
				// Adjacent delimiter positions mean nothing lies between them, so the result is an
				// empty array rather than one empty element.
				if ((delimiterIndice[0].intValue() + 1) != delimiterIndice[1].intValue()) {
					startIndex = delimiterIndice[0].intValue();
					endIndex = delimiterIndice[1].intValue() - 1;
					expressionList.addElement(expressionString.substring(startIndex, endIndex));
				}
			}
			else if (indiceSize > 2) {
				for (int i = 0; i < (indiceSize - 1); i++) {
					startIndex = delimiterIndice[i].intValue();
					// Each element runs from one delimiter position up to one character before the
					// next, so the slice depends on where VWParser places each position.
					endIndex = delimiterIndice[(i + 1)].intValue() - 1;
					expressionList.addElement(expressionString.substring(startIndex, endIndex));
				}				
			}
			
			expressionArray = new String[expressionList.size()];
			expressionList.copyInto(expressionArray);
		}
		else {
			// A null input gives an empty array, never null.
			expressionArray = new String[0];
		}
						
		return expressionArray;
	}
	
	/**
	 * Determine if a string represents a Process Engine array expression
	 * @param string the string to check
	 * @return true if the string is of the form {....} with content; false otherwise
	 */
	public static boolean isServerStyleArrayString(String string)
	{
		boolean isArray = false;
		// A null string throws NullPointerException here.
		char[] charArray = string.toCharArray();
		int len = string.length();
		
		// The length must be at least 3, so "{}" counts as not an array even though arrayToString
		// produces it for empty input.
		if (len > 2) {
			if ((charArray[0] == '{') && (charArray[(len - 1)] == '}')) {
				isArray = true;
			}
		}
		
		return isArray;
	}
}
