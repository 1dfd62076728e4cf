package filenet.vw.toolkit.utils;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWException;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * This class deals with queue functions.
 */
public class VWFunctionStrings 
{
	/**
	 * These two arrays are filled together and read in parallel; the same index refers to one
	 * action and its display string.
	 */
	private static int[] s_validActions = null;
	private static String[] s_validFunctionStrings = null;

	/**
	 * Determine if the action type is a valid function
	 * 
	 * @return true if valid; false otherwise
	 */
	public static boolean isValid(int actionType)
	{
		boolean isValid = false;
		
		if (VWActionType.isValid(actionType)) {
			switch (actionType)
			{
				// These action types are accepted only if VWActionType also accepts them.
				case 0:
				case 1:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 13:
				case 14:
				case 16:
				case 17:
				case 19:
				case 27:
				case 28:
				case 29:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				isValid = true;
				break;
			}
		}
				
		return isValid;
	}
	
	/**
	 * get the display string that represents this function
	 * 
	 * @return String
	 */
	public static String getLocalizedString(int actionType)
	{
		String functionString = null;
		
		// Action type 19 is shown with its own wait-for-condition name.
		if (19 == actionType) {
			functionString = VWResource.s_waitForCondition;
		}
		else {
			try {
				if (isValid(actionType)) {
					switch (actionType)
					{
						case 1:
						case 8:
						case 9:
						case 13:
						case 16:
						// Timer actions wrap the action name in the timer-function format.
						functionString =  VWResource.s_timerFunction.toString(VWActionType.getLocalizedString(actionType));
						break;

						case 27:
						case 28:
						case 29:
						functionString =  VWResource.s_checkpointFunction.toString(VWActionType.getLocalizedString(actionType));
						break;
							
						default:
						functionString = VWActionType.getLocalizedString(actionType);
						break;
					}
				}
			}
			catch (VWException ve) {
				
			}
		}
		
		return functionString;
	}
	
	/**
	 * get the array of valid function strings.
	 * 
	 * @return array of strings
	 */
	public static String[] getLocalizedStrings()
	{
		// The arrays are built lazily on first use, without synchronization, from action types 0
		// to 99 only.
		if (s_validFunctionStrings == null) {
						
			int[] validActions = new int[100];
			String[] validFunctionStrings = new String[100];
			int index = 0;
			
			for (int i = 0; i < 100; i++) {
				String actionString = getLocalizedString(i);
				if (actionString != null) {
					validActions[index] = i;
					validFunctionStrings[index++] = actionString;
				}
			}
			
			// Both arrays are trimmed to the count of types that actually have a string.
			s_validActions = new int[index];
			s_validFunctionStrings = new String[index];
			System.arraycopy(validActions, 0, s_validActions, 0, index);
			System.arraycopy(validFunctionStrings, 0, s_validFunctionStrings, 0, index);
		}

		return s_validFunctionStrings;
	}
	
	/**
	 * Get the action type and map the name to a constant
	 * 
	 * @param localizedString a localized action type string
	 * @return ordinal value of action type
	 */
	public static int getActionType(String localizedString)
	{
		int actionType = -1;
		if (localizedString != null) {
			getLocalizedStrings();
			
			if ((s_validFunctionStrings != null) && (s_validActions != null)) {
				
				for (int i = 0; i < s_validFunctionStrings.length; i++) {
					if (s_validFunctionStrings[i] != null) {
						// Returns the first action whose string matches, or -1 when nothing
						// matches.
						if (VWStringUtils.compare(localizedString, s_validFunctionStrings[i]) == 0) {
							if (i < s_validActions.length) {
								actionType = s_validActions[i];
								break;
							}
						}
					}
				}
			}
		}
		
		return actionType;
	}

	/**
	 * The display string of an instruction: the localized name of its action; without one, the
	 * instruction's own text when bUseDefault is set, else null.
	 */
	public static String getDisplayString(VWInstructionDefinition instruction, boolean bUseDefault)
	{
		String displayString = getLocalizedString(instruction.getAction());
		if (displayString == null && bUseDefault)
			displayString = instruction.toString();
		return displayString;
	}
}
