package filenet.vw.toolkit.utils;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;

import java.util.Vector;

/**
 * Provides a set of utility methods to help manage VWMapNode objects.
 *
 */
public final class VWStepUtils {
	/**
	 * Old step type codes used across the UI. These are sequential values, not bit flags; start
	 * variants are the base value plus one, except LAUNCH_STEP.
	 */
	public static final int UNKNOWN_STEP = -1;
	public static final int LAUNCH_STEP = 0;
	public static final int USER_STEP = 1;
	public static final int START_USER_STEP = 2;
	public static final int QUEUE_STEP = 3;
	public static final int START_QUEUE_STEP = 4;
	public static final int DUMMY_STEP = 5;
	public static final int START_DUMMY_STEP = 6;
	public static final int GENERAL_STEP = 7;
	public static final int START_GENERAL_STEP = 8;
	public static final int SUBMAP_STEP = 9;
	public static final int START_SUBMAP_STEP = 10;
	public static final int SYSTEM_STEP = 11;
	public static final int START_SYSTEM_STEP = 12;
	public static final int COMPONENT_STEP = 13;
	public static final int START_COMPONENT_STEP = 14;

	// prevent instantiation
	private VWStepUtils() {
	}

	/**
	 * Gets the UI_StepPropertiesPanelClass String stored in the specified map
	 * node's user attributes.
	 *
	 * @param mapNode
	 *            The map node.
	 * @return The value of the UI_StepPropertiesPanelClass String, or null if
	 *         it was not found.
	 */
	public static String getStepPropertiesPanelClassName(VWMapNode mapNode) {
		String iconName = null;

		try {
			VWAttributeInfo attribute = mapNode.getAttributeInfo();
			if (attribute != null) {
				Object obj = attribute.getFieldValue("UI_StepPropertiesPanelClass");
				if (obj != null && obj instanceof String) {
					iconName = (String) obj;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return iconName;
	}

	/**
	 * Gets the UI_IconName String stored in the specified map node's user
	 * attributes.
	 *
	 * @param mapNode
	 *            The map node.
	 * @return The value of the UI_IconName String, or null if it was not found.
	 */
	public static String getIconName(VWMapNode mapNode) {
		String iconName = null;

		try {
			VWAttributeInfo attribute = mapNode.getAttributeInfo();
			if (attribute != null) {
				Object obj = attribute.getFieldValue("UI_IconName");
				if (obj != null && obj instanceof String) {
					iconName = (String) obj;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return iconName;
	}

	/**
	 * Gets the UI_StartIconName String stored in the specified map node's user
	 * attributes.
	 *
	 * @param mapNode
	 *            The map node.
	 * @return The value of the UI_StartIconName String, or null if it was not
	 *         found.
	 */
	public static String getStartIconName(VWMapNode mapNode) {
		String iconName = null;

		try {
			VWAttributeInfo attribute = mapNode.getAttributeInfo();
			if (attribute != null) {
				Object obj = attribute.getFieldValue("UI_StartIconName");
				if (obj != null && obj instanceof String) {
					iconName = (String) obj;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return iconName;
	}

	/**
	 * Sets the specified Integer as the UI_StepType of the specified map node.
	 *
	 * @param mapNode
	 *            The map node.
	 * @param stepType
	 *            The Integer representation of the map node's step type.
	 */
	public static void setStepType(VWMapNode mapNode, Integer stepType) {
		try {
			if (mapNode != null && stepType != null) {
				VWAttributeInfo attribute = mapNode.getAttributeInfo();
				if (attribute == null) {
					attribute = new VWAttributeInfo();
				}

				int nodeType = mapNode.getNodeType();
				// Node type 2 is a start node here and in the helpers below.
				boolean isStartType = (nodeType == 2); // start node

				// on a start node, use the start variant of the step type
				int stepTypeValue = stepType;
				if (isStartType) {
					// Only the listed even new codes are raised to their start variant: 2->3,
					// 4->5, 6->7, 8->9. Other values are stored unchanged.
					switch (stepTypeValue) {
					case 2:
						stepTypeValue = 3;
						break;

					case 4:
						stepTypeValue = 5;
						break;

					case 6:
						stepTypeValue = 7;
						break;

					case 8:
						stepTypeValue = 9;
						break;
					}
				}

				attribute.setFieldValue("UI_StepType", new Integer(stepTypeValue));
				mapNode.setAttributeInfo(attribute);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Maps stored UI_StepType codes 1..9 to the constants above. Codes 2 and 3 re-derive the
	 * general subtype from the node's definition, so mapNode must be a VWStepDefinition for those;
	 * a failed cast is logged and UNKNOWN_STEP is returned.
	 */
	public static int convertNewStepTypeToOldStepType(VWMapNode mapNode, Integer newStepType) {
		int oldStepType = UNKNOWN_STEP;

		try {
			if (newStepType != null) {
				switch (newStepType.intValue()) {
				case 1:
					oldStepType = LAUNCH_STEP;
					break;

				case 2:
				case 3:
					oldStepType = getGeneralStepType((VWStepDefinition) mapNode);
					break;

				case 4:
					oldStepType = SUBMAP_STEP;
					break;

				case 5:
					oldStepType = START_SUBMAP_STEP;
					break;

				case 6:
					oldStepType = SYSTEM_STEP;
					break;

				case 7:
					oldStepType = START_SYSTEM_STEP;
					break;

				case 8:
					oldStepType = COMPONENT_STEP;
					break;

				case 9:
					oldStepType = START_COMPONENT_STEP;
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return oldStepType;
	}

	/**
	 * Inverse of convertNewStepTypeToOldStepType, but lossy: the user, queue, dummy and general
	 * types all become 2, or 3 for start steps. Unmatched values give -1, not null.
	 */
	public static Integer convertOldStepTypeToNewStepType(int oldStepType) {
		Integer newStepType = null;

		switch (oldStepType) {
		case LAUNCH_STEP:
			newStepType = new Integer(1);
			break;

		case USER_STEP:
		case QUEUE_STEP:
		case DUMMY_STEP:
		case GENERAL_STEP:
			newStepType = new Integer(2);
			break;

		case START_USER_STEP:
		case START_QUEUE_STEP:
		case START_DUMMY_STEP:
		case START_GENERAL_STEP:
			newStepType = new Integer(3);
			break;

		case SUBMAP_STEP:
			newStepType = new Integer(4);
			break;

		case START_SUBMAP_STEP:
			newStepType = new Integer(5);
			break;

		case SYSTEM_STEP:
			newStepType = new Integer(6);
			break;

		case START_SYSTEM_STEP:
			newStepType = new Integer(7);
			break;

		case COMPONENT_STEP:
			newStepType = new Integer(8);
			break;

		case START_COMPONENT_STEP:
			newStepType = new Integer(9);
			break;

		default:
			newStepType = new Integer(UNKNOWN_STEP);
			break;
		}

		return newStepType;
	}

	/**
	 * Gets the step type of the specified step definition.
	 *
	 * @param mapNode
	 *            The map node.
	 * @return The step type of the specified step definition.
	 */
	public static int getStepType(VWMapNode mapNode) {
		// Has a side effect: a node without an Integer UI_StepType is classified from its
		// definition, and the result is written back to the node.
		int stepType = UNKNOWN_STEP;
		boolean oldStyleStepType = false;

		try {
			if (mapNode != null) {
				VWAttributeInfo attribute = mapNode.getAttributeInfo();
				if (attribute != null) {
					Object obj = attribute.getFieldValue("UI_StepType");
					if (obj != null && obj instanceof Integer) {
						// convert new values to old style
						stepType = convertNewStepTypeToOldStepType(mapNode, (Integer) obj);
					}
					else {
						oldStyleStepType = true;
					}
				}
				else {
					attribute = new VWAttributeInfo();
					mapNode.setAttributeInfo(attribute);
					oldStyleStepType = true;
				}
				
				if (oldStyleStepType) {
					// derive the step type and store it in UI_StepType
					stepType = getStepTypeOldStyle(mapNode);
					Integer newStepType = convertOldStepTypeToNewStepType(stepType);
					// Deleting first removes any existing non-Integer value under the same name
					// before the Integer is stored.
					attribute.deleteField("UI_StepType");
					attribute.setFieldValue("UI_StepType", newStepType);
					mapNode.setAttributeInfo(attribute);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return stepType;
	}

	private static int getStepTypeOldStyle(VWMapNode mapNode) {
		int stepType = UNKNOWN_STEP;

		try {
			if (mapNode != null) {
				int nodeType = mapNode.getNodeType();
				boolean isStartType = (nodeType == 2); // start node

				// determine the step type from the node type and its definition
				switch (nodeType) {
				case 1: // launch node
					stepType = LAUNCH_STEP;
					break;

				case 2: // start node
				case 3:
					if (mapNode instanceof VWStepDefinition) {
						stepType = getGeneralStepType((VWStepDefinition) mapNode);
					} else {
						// Any node of type 2 or 3 that is not a VWStepDefinition is cast here;
						// other types throw, are logged and give UNKNOWN_STEP.
						stepType = getCompoundStepType((VWCompoundStepDefinition) mapNode);
					}
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return stepType;
	}

	private static int getGeneralStepType(VWStepDefinition stepDef) {
		int stepType = UNKNOWN_STEP;

		int nodeType = stepDef.getNodeType();
		boolean isStartType = (nodeType == 2); // start node

		// No participants and no queue is a dummy step. A named queue other than "Inbox" is a
		// queue step. Everything else, including participants or "Inbox", is a user step.
		if (stepDef.getParticipants() == null && stepDef.getQueueName() == null) {
			stepType = (isStartType ? START_DUMMY_STEP : DUMMY_STEP);
		} else if (stepDef.getParticipants() == null && stepDef.getQueueName() != null
				&& !stepDef.getQueueName().equals("Inbox")) {
			stepType = (isStartType ? START_QUEUE_STEP : QUEUE_STEP);
		} else {
			stepType = (isStartType ? START_USER_STEP : USER_STEP);
		}

		return stepType;
	}

	private static int getCompoundStepType(VWCompoundStepDefinition compoundStepDef) {
		int stepType = UNKNOWN_STEP;

		int nodeType = compoundStepDef.getNodeType();
		boolean isStartType = (nodeType == 2); // start node

		try {
			VWInstructionDefinition[] instructionDefs = compoundStepDef.getInstructions();
			// A null instruction array counts as a system step; an empty array reaches the else
			// branch and also ends up as a system step.
			if (instructionDefs == null) {
				stepType = (isStartType ? START_SYSTEM_STEP : SYSTEM_STEP);
			} else {
				// classify the step by the actions of its first two instructions
				int size = instructionDefs.length;
				// Exactly two instructions with actions ACTION_TYPE_NOOP then ACTION_TYPE_CALL is
				// a submap step. Two or more starting with ACTION_TYPE_NOOP, ACTION_TYPE_NOOP is a component step.
				if (size == 2 && instructionDefs[0].getAction() == VWActionType.ACTION_TYPE_NOOP
						&& instructionDefs[1].getAction() == VWActionType.ACTION_TYPE_CALL) {
					stepType = (isStartType ? START_SUBMAP_STEP : SUBMAP_STEP);
				} else if (size >= 2 && instructionDefs[0].getAction() == VWActionType.ACTION_TYPE_NOOP
						&& instructionDefs[1].getAction() == VWActionType.ACTION_TYPE_NOOP) {
					stepType = (isStartType ? START_COMPONENT_STEP : COMPONENT_STEP);
				} else {
					stepType = (isStartType ? START_SYSTEM_STEP : SYSTEM_STEP);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return stepType;
	}

	/**
	 * Determines if the specified step type represents a general step.
	 *
	 * @param stepType
	 *            The step type representing the step to check.
	 * @return True if the specified step type represents a general step; false
	 *         otherwise.
	 */
	public static boolean isGeneralStep(int stepType) {
		return (stepType == DUMMY_STEP || stepType == USER_STEP || stepType == QUEUE_STEP);
	}

	/**
	 * Determines if the specified step type represents a start general step.
	 *
	 * @param stepType
	 *            The step type representing the step to check.
	 * @return True if the specified step type represents a start general step;
	 *         false otherwise.
	 */
	public static boolean isStartGeneralStep(int stepType) {
		return (stepType == START_DUMMY_STEP || stepType == START_USER_STEP || stepType == START_QUEUE_STEP);
	}

	/**
	 * Determines if the specified step type represents a start step of any
	 * type.
	 *
	 * @param stepType
	 *            The step type representing the step to check.
	 * @return True if the specified step type represents a start step of any
	 *         type; false otherwise.
	 */
	public static boolean isStartStep(int stepType) {
		return (stepType == START_DUMMY_STEP || stepType == START_USER_STEP || stepType == START_QUEUE_STEP
				|| stepType == START_SUBMAP_STEP || stepType == START_SYSTEM_STEP || stepType == START_COMPONENT_STEP);
	}

	/**
	 * Determines if the specified step type represents a submap step.
	 *
	 * @param stepType
	 *            The step type representing the step to check.
	 * @return True if the specified step type represents a submap step; false
	 *         otherwise.
	 */
	public static boolean isSubmapStep(int stepType) {
		return (stepType == START_SUBMAP_STEP || stepType == SUBMAP_STEP);
	}

	/**
	 * Determines if the specified step type represents a system step.
	 *
	 * @param stepType
	 *            The step type representing the step to check.
	 * @return True if the specified step type represents a system step; false
	 *         otherwise.
	 */
	public static boolean isSystemStep(int stepType) {
		return (stepType == START_SYSTEM_STEP || stepType == SYSTEM_STEP);
	}

	/**
	 * Determines if the specified step type represents a component step.
	 *
	 * @param stepType
	 *            The step type representing the step to check.
	 * @return True if the specified step type represents a component step; false
	 *         otherwise.
	 */
	public static boolean isComponentStep(int stepType) {
		return (stepType == START_COMPONENT_STEP || stepType == COMPONENT_STEP);
	}

	/**
	 * Determines if the specified step types are in groups that can be interchanged.
	 * For example, if you wanted to determine if two system-based steps are in the
	 * same group (even though their sub-types might be different), you would specify SYSTEM_STEP,
	 * for the group type, and then pass in the two system step types.
	 * @param groupType The group type representing the step to check.
	 * @param type1 The first specific step type representing the step to check.
	 * @param type2 The second step type representing the step to check.
	 * @return True if both step types belong to the specified group; false
	 *         otherwise.
	 */
	public static boolean isSameStep(int groupType, int type1, int type2) {
		// The launch test uses bitwise AND; LAUNCH_STEP is 0, so this branch never matches.
		// The other group tests compare the group type exactly, since the codes are sequential;
		// 15, the value the property tabs pass, stands for all of these groups.
		boolean bAllGroups = (groupType == 15);
		if( (groupType & LAUNCH_STEP) != 0 ) {
			if( (type1 == LAUNCH_STEP) && (type2 == LAUNCH_STEP)) {
				return true;
			}
		}
		
		if( bAllGroups || groupType == GENERAL_STEP ) {
			if( isGeneralStep(type1) && isGeneralStep(type2)) {
				return true;
			}
		}

		if( bAllGroups || groupType == START_GENERAL_STEP ) {
			if( isStartGeneralStep(type1) && isStartGeneralStep(type2)) {
				return true;
			}
		}

		if( bAllGroups || groupType == SUBMAP_STEP ) {
			if( isSubmapStep(type1) && isSubmapStep(type2)) {
				return true;
			}
		}

		if( bAllGroups || groupType == SYSTEM_STEP ) {
			if( isSystemStep(type1) && isSystemStep(type2)) {
				return true;
			}
		}

		if( bAllGroups || groupType == COMPONENT_STEP ) {
			if( isComponentStep(type1) && isComponentStep(type2)) {
				return true;
			}
		}

		return false;
	} // boolean isSameStep

	/**
	 * Returns the name of the first called map this step calls. It returns null if this step does not call any maps. 
	 * @param mapNode The map node to examine.
	 * @return The map name, or null if no maps are called.
	 */
	public static String getCalledMapName(VWMapNode mapNode) {
		String mapName = null;
		if (mapNode != null && mapNode instanceof VWCompoundStepDefinition) {
			try {
				VWInstructionDefinition[] instructions = ((VWCompoundStepDefinition)mapNode).getInstructions();
				if (instructions != null && instructions.length > 0) {
					for(int i = 0; i < instructions.length; i++) {
						if(instructions[i].getAction() == VWActionType.ACTION_TYPE_CALL) { // submap call instruction
							mapName = VWInstruction.CallInstructionGetSubmap(instructions[i]);
							// An empty submap name is reported as null, the same as having no
							// call.
							if (VWStringUtils.compare(mapName, "") == 0) {
								mapName = null;
							}
							// Only the first ACTION_TYPE_CALL instruction is considered, even if its name
							// is empty.
							break;
						}
					}
				}
			} catch (VWException ex) {
				VWDebug.logException(ex);
			}
		}
		return mapName;
	} // String getCalledMapName

	/**
	 * Returns a list of all called map names.
	 * @param mapNode The map node whose list of map of names is to be found.
	 * @return A list of map names, or null if none were found.
	 */
	public static String[] getCalledMapNames(VWMapNode mapNode) {
		Vector calledMapNames = new Vector();
		String[] mapNames = null;

		try {
			// A node that is not compound throws ClassCastException here, which is logged, and
			// null is returned.
			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNode;
			if (stepDef != null) {
				VWInstructionDefinition[] instructionDefs = stepDef.getInstructions();
				if (instructionDefs != null) {
					for(int i = 0; i < instructionDefs.length; i++) {
						if(instructionDefs[i].getAction() == VWActionType.ACTION_TYPE_CALL) { // submap call instruction
							String calledMapName = VWInstruction.CallInstructionGetSubmap(instructionDefs[i]);
							// Empty names are skipped, and repeated names are kept once, in
							// first-seen order.
							if (calledMapName != null && calledMapName.length() > 0) {
								boolean bFound = false;

								for(int j = 0; j < calledMapNames.size(); j++) {
									String name = (String)calledMapNames.elementAt(j);
									if (name.length() > 0 && VWStringUtils.compare(name, calledMapName) == 0) {
										bFound = true;
										break;
									}
								}

								if (!bFound) {
									calledMapNames.addElement(calledMapName);
								}
							}
						}
					}
				}
			}

			// Returns null rather than an empty array when no names are found.
			if (calledMapNames.size() > 0) {
				mapNames = new String[calledMapNames.size()];
				calledMapNames.copyInto(mapNames);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return mapNames;
	} // String[] getCalledMapNames
}
