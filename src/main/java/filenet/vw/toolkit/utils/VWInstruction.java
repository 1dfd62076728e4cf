package filenet.vw.toolkit.utils;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWRollbackInstruction;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.api.VWWFEInstruction;
import filenet.vw.base.VWDebug;

/**
 *  This class contains get and set methods for instructions.
 */
public class VWInstruction {
	
	//------ Instruction actionVerb: IAssign (0) ------
	/**
	 *  This method is used to set the assignments of the assign instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param assignments the assignemnets to be set
	 */
	public static void AssignInstructionSetAssignment(VWInstructionDefinition instruction, String[][] assignments) {
		// Every setter logs and swallows its exceptions, so a failed update leaves the instruction
		// unchanged without informing the caller.
		try {
			// ACTION_TYPE_ASSIGN identifies an assign instruction; any other instruction, or null,
			// leaves it unchanged.
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_ASSIGN) {	
				VWSimpleInstruction assign = (VWSimpleInstruction) instruction;
				
				if (assignments != null) {
					int nAssignmentCount = assignments.length;
					// The length is never negative, so this check always passes and an empty array
					// clears the params.
					if (nAssignmentCount >= 0) {
						// Each assignment row becomes two consecutive params, name then value; for
						// example, two rows {a,1},{b,2} become [a,1,b,2].
						String[] params = new String[nAssignmentCount * 2];
					
						for (int i=0; i<nAssignmentCount; i++) {
							// Only columns 0 and 1 of each row are read; any further columns are
							// ignored, and a row shorter than two ends in an exception that the
							// catch below logs.
							params[i*2]     = assignments[i][0];
							params[i*2 + 1] = assignments[i][1];
						}
	
						assign.setParams(params);
					}
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to get the assignments of the assign instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the assignments of the instruction
	 */
	public static String[][] AssignInstructionGetAssignment(VWInstructionDefinition instruction) {
		String[][] assignments = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_ASSIGN) {	
			VWSimpleInstruction assign = (VWSimpleInstruction) instruction;
		
			String[] params = assign.getParams();
			if (params != null) {
				int nAssignmentCount = params.length;
				// An empty params array leaves the result null rather than a zero-length array, so
				// callers must treat null as "no assignments".
				if (nAssignmentCount > 0) {
					// Params hold name/value pairs back to back, so the pair count is half the
					// length; for example, six params give three rows of {name, value}.
					assignments = new String[nAssignmentCount/2][2];
					
					// Params hold name/value pairs one after the other
					for (int i=0; i<nAssignmentCount; i++) {
						assignments[i/2][0] = params[i];
						// The pre-increment moves i onto the value slot, so together with the
						// loop's own i++ each pass consumes two params.
						assignments[i/2][1] = params[++i];
					}
				}
			}
		}

		return assignments;
	}

	//------ Instruction actionVerb: IBeginTimer (1) ------
	/**
	 *  This method is used to set the name of the begin timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param name the name to be set
	 */
	public static void BeginTimerInstructionSetName(VWInstructionDefinition instruction, String name) {
		try {
			// ACTION_TYPE_BEGIN_TIMER marks a begin timer instruction; every setter checks the code before
			// casting so other instruction kinds are left untouched.
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER) {	
				VWSimpleInstruction beginTimer = (VWSimpleInstruction) instruction;

				String[] params = beginTimer.getParams();
				// Index 0 holds the timer name, 1 the expiration time and 2 the submap name; a
				// params array shorter than the index written raises an exception that the catch
				// below logs.
				params[0] = name;
				// The array is handed back through setParams so the change takes effect whether or
				// not getParams returns the live array.
				beginTimer.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to set the expiration time of the begin timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param expirationTime the expiration time to be set
	 */
	public static void BeginTimerInstructionSetExpirationTime(VWInstructionDefinition instruction, String expirationTime) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER) {	
				VWSimpleInstruction beginTimer = (VWSimpleInstruction) instruction;
				
				String[] params = beginTimer.getParams();
				params[1] = expirationTime;
				beginTimer.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to set the submap name of the begin timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param submapName the name of the submap to be set
	 */
	public static void BeginTimerInstructionSetSubmapName(VWInstructionDefinition instruction, String submapName) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER) {	
				VWSimpleInstruction beginTimer = (VWSimpleInstruction) instruction;
				
				String[] params = beginTimer.getParams();
				params[2] = submapName;
				beginTimer.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the name of the begin timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the instruction
	 */
	public static String BeginTimerInstructionGetName(VWInstructionDefinition instruction) {
		String name = null;
		
		// Getters have no catch, so a cast failure or a short or null params array reaches the
		// caller as an exception, while a null or non-matching instruction returns null.
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER) {	
			VWSimpleInstruction beginTimer = (VWSimpleInstruction) instruction;

		    String[] params = beginTimer.getParams();
		    name = params[0];
		}
		
		return name;
	}
	
	/**
	 *  This method is used to get the expiration time of the begin timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the expiration time of the instruction
	 */
	public static String BeginTimerInstructionGetExpirationTime(VWInstructionDefinition instruction) {
		String expirationTime = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER) {	
			VWSimpleInstruction beginTimer = (VWSimpleInstruction) instruction;

		    String[] params = beginTimer.getParams();
			expirationTime = params[1];
		}

		return expirationTime;
	}
	
	/**
	 *  This method is used to get the submap name of the begin timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the submap
	 */
	public static String BeginTimerInstructionGetSubmapName (VWInstructionDefinition instruction) {
		String submapName = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_BEGIN_TIMER) {	
			VWSimpleInstruction beginTimer = (VWSimpleInstruction) instruction;
		
			String[] params = beginTimer.getParams();
			submapName = params[2];
		}

		return submapName;
	}
	
	//------ Instruction actionVerb: ICall (5) ------
	/**
	 *  This method is used to set the submap of the call instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param name the name of the submap to be set
	 */
	public static void CallInstructionSetSubmap(VWInstructionDefinition instruction, String name) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_CALL) {	
				VWSimpleInstruction call = (VWSimpleInstruction) instruction;

				String[] params = call.getParams();
				params[0] = name;
				call.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to get the submap of the call instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the submap
	 */
	public static String CallInstructionGetSubmap (VWInstructionDefinition instruction) {
		String name = null;

		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_CALL) {	
			VWSimpleInstruction call = (VWSimpleInstruction) instruction;
				
		    String[] params = call.getParams();
		    name = params[0];
		}

		return name;
	}
	
	//------ Instruction actionVerb: ICreate (6) ------
	/**
	 *  This method is used to set the work class of the create instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param workClass the name of the work class to be set
	 */
	public static void CreateInstructionSetWorkClass(VWInstructionDefinition instruction, String workClass) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_CREATE) {	
				VWSimpleInstruction create = (VWSimpleInstruction) instruction;

				String[] params = create.getParams();
				params[0] = workClass;
				create.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to set the assignments of the create instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param assignments the assignments to be set
	 */
	public static void CreateInstructionSetAssignments(VWInstructionDefinition instruction, String[][] assignments) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_CREATE) {
				VWSimpleInstruction create = (VWSimpleInstruction) instruction;

				String[] params = create.getParams();	
				// A null assignments array raises an exception here that the catch logs, leaving
				// the instruction unchanged.
				int nAssignmentCount = assignments.length;
				if (nAssignmentCount >= 0) {
					// The create layout is the work class at index 0 followed by name/value pairs;
					// for example, two assignments give a params array of length 5.
					String[] newParams = new String[nAssignmentCount * 2 + 1];
					
					// First preserve the work class
					newParams[0] = params[0];
					
					// Now add the assignments
					for (int i=0; i<nAssignmentCount; i++) {
						// Pair i starts at index 1 + 2i, after the work class slot; for example,
						// pair 2 lands in indexes 5 and 6.
						newParams[1 + i + i]      = assignments[i][0];
						newParams[1 + i + i + 1]  = assignments[i][1];
					}

					create.setParams(newParams);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the work class of the create instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the work class
	 */
	public static String CreateInstructionGetWorkClass (VWInstructionDefinition instruction) {
		String workClass = null;

		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_CREATE) {	
			VWSimpleInstruction create = (VWSimpleInstruction) instruction;
		
		    String[] params = create.getParams();
		    workClass = params[0];
		}

		return workClass;
	}

	/**
	 *  This method is used to get the assignments of the create instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the assignemnets of the instruction
	 */
	public static String[][] CreateInstructionGetAssignments(VWInstructionDefinition instruction) {
		String[][] assignments = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_CREATE) {
			VWSimpleInstruction create = (VWSimpleInstruction) instruction;

			String[] params = create.getParams();
			if (params != null) {
				int nParamCount = params.length;
				// With only the work class present, the result stays null instead of an empty
				// array.
				if (nParamCount > 1) {
					// The work class slot is excluded before halving; for example, params of
					// length 5 give (5 - 1) / 2 = 2 assignments, and a trailing unpaired entry is
					// dropped by the integer division.
					int nAssignmentCount = (nParamCount - 1) / 2;
					
					assignments = new String[nAssignmentCount][2];
					for (int i=0; i<nAssignmentCount; i++) {
						assignments[i][0] = params[1 + i + i];
						assignments[i][1] = params[1 + i + i + 1];
					}
				}
			}
		}
		
		return assignments;
	}
	
	//------ Instruction actionVerb: IExecute (23) ------
	/**
	 *  This method is used to get the queue name of the execute instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the queue
	 */
	public static String ExecuteInstructionGetQueueName(VWInstructionDefinition instruction) {
		String queueName = null;
		
		// ACTION_TYPE_EXECUTE marks an execute instruction, whose params begin with the queue name.
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
			VWSimpleInstruction systemFunction = (VWSimpleInstruction) instruction;
			
			String[] params = systemFunction.getParams(); 
			queueName = params[0];
		}
		
		return queueName;
	}
	
	/**
	 *  This method is used to set the queue name of the execute instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param queueName the name of the queue
	 */
	public static void ExecuteInstructionSetQueueName(VWInstructionDefinition instruction, String queueName) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
				VWSimpleInstruction systemFunction = (VWSimpleInstruction) instruction;
			
				String[] params = systemFunction.getParams();
				params[0] = queueName; 
				systemFunction.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to get the operation name of the execute instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the operation
	 */
	public static String ExecuteInstructionGetOperationName(VWInstructionDefinition instruction) {
		String operationName = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
			VWSimpleInstruction systemFunction = (VWSimpleInstruction) instruction;
	
			String[] params = systemFunction.getParams();
			operationName = params[1]; 
		}
		
		return operationName;
	}

	/**
	 *  This method is used to set the operation name of the execute instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param operationName the name of the operation
	 */
	public static void ExecuteInstructionSetOperationName(VWInstructionDefinition instruction, String operationName) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
				VWSimpleInstruction systemFunction = (VWSimpleInstruction) instruction;
		
				String[] params = systemFunction.getParams();
				params[1] = operationName; 
				systemFunction.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the parameter list of the execute instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the parameter list
	 */
	public static String[] ExecuteInstructionGetParameterList(VWInstructionDefinition instruction) {
		String[] paramList = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
			VWSimpleInstruction systemFunction = (VWSimpleInstruction) instruction;
			
			String[] params = systemFunction.getParams();
			if (params != null) {
				int nParameterCount = params.length;
				// Params of length 2 produce an empty list, while length 0 or 1 leave the result
				// null.
				if (nParameterCount > 1) {
					// The first two params are the queue and operation names, so they are skipped;
					// for example, params of length 5 yield three parameters.
					int nActualParameterCount = nParameterCount - 2;

					paramList = new String[nActualParameterCount];
					for (int i=0; i<nActualParameterCount; i++) {
						paramList[i] = params[i + 2];
					}
				}
			}
		}

		return paramList;
	}
	
	/**
	 *  This method is used to set the parameter list of the execute instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param paramList the parameter list to be set
	 */
	public static void ExecuteInstructionSetParameterList(VWInstructionDefinition instruction, String[] paramList) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
				VWSimpleInstruction systemFunction = (VWSimpleInstruction) instruction;
				
				String[] params = systemFunction.getParams();
				int nParameterCount = paramList.length;
				if (nParameterCount >= 0) {
					// The execute layout is the queue name at 0, the operation name at 1, then the
					// call parameters; for example, three parameters give a params array of length
					// 5.
					String[] newParams = new String[nParameterCount + 2];
					
					// First preserve the queue and operation names
					newParams[0] = params[0];
					newParams[1] = params[1];
					
					// Now set the parameters
					for (int i=0; i<nParameterCount; i++) {
						newParams[i + 2] = paramList[i];
					}
					
					systemFunction.setParams(newParams);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	//------ Instruction actionVerb: IStoredProcExec (37) ------
	/**
	 *  This method is used to set the name of the database
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param dbName the name of the database to be set
	 */
	public static void DatabaseExecuteInstructionSetDatabaseName(VWInstructionDefinition instruction, String dbName) {
		try {
			// ACTION_TYPE_DB_EXECUTE marks a stored procedure execute instruction, whose params begin with
			// the database name.
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DB_EXECUTE) {	
				VWSimpleInstruction storedProcExec = (VWSimpleInstruction) instruction;

				String[] params = storedProcExec.getParams();
				// Unlike most setters here, a null params array is skipped silently instead of
				// raising an exception.
				if (params != null) {
					params[0] = dbName;
					storedProcExec.setParams(params);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to get the name of the database
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the database
	 */
	public static String DatabaseExecuteInstructionGetDatabaseName(VWInstructionDefinition instruction) {
		String dbName = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DB_EXECUTE) {	
			VWSimpleInstruction storedProcExec = (VWSimpleInstruction) instruction;

			String[] params = storedProcExec.getParams();
			// A null params array returns null instead of raising an exception.
			if (params != null) {
				dbName = params[0];
			}
		}

		return dbName;
	}
	
	/**
	 *  This method is used to set the name of the stored procedure
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param storedProcName the name of the procedure to be set
	 */
	public static void DatabaseExecuteInstructionSetStoredProcName(VWInstructionDefinition instruction, String storedProcName) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DB_EXECUTE) {	
				VWSimpleInstruction storedProcExec = (VWSimpleInstruction) instruction;
	
				String[] params = storedProcExec.getParams();
				if (params != null) {
					params[1] = storedProcName;
					storedProcExec.setParams(params);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }	
	}
	
	/**
	 *  This method is used to get the name of the stored procedure
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the stored procedure
	 */
	public static String DatabaseExecuteInstructionGetStoredProcName(VWInstructionDefinition instruction) {
		String storedProcName = null;	
	
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DB_EXECUTE) {	
			VWSimpleInstruction storedProcExec = (VWSimpleInstruction) instruction;
	
			String[] params = storedProcExec.getParams();
			if (params != null) {
				storedProcName = params[1];
			}
		}
	
		return storedProcName;
	}
	
	/**
	 *  This method is used to set the parameters of the database instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param paramList the parameter list to be set
	 */
	public static void DatabaseExecuteInstructionSetParameters(VWInstructionDefinition instruction, String[] paramList) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DB_EXECUTE) {
				VWSimpleInstruction storedProcExec = (VWSimpleInstruction) instruction;
				
				String[] params = storedProcExec.getParams();
				int nParameterCount = paramList.length;
				if (nParameterCount >= 0) {
					// The stored procedure layout mirrors the execute one: database name at 0,
					// procedure name at 1, parameters from index 2.
					String[] newParams = new String[nParameterCount + 2];
					
					// First preserve the db name and stored proc names
					newParams[0] = params[0];
					newParams[1] = params[1];
					
					// Now set the parameters
					for (int i=0; i<nParameterCount; i++) {
						newParams[i + 2] = paramList[i];
					}
					
					storedProcExec.setParams(newParams);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the parameters of the database instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the parameter list of the instruction
	 */
	public static String[] DatabaseExecuteInstructionGetParameters(VWInstructionDefinition instruction) {
		String[] paramList = null;

		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DB_EXECUTE) {	
			VWSimpleInstruction storedProcExec = (VWSimpleInstruction) instruction;

			String[] params = storedProcExec.getParams();
			if (params != null) {
				int nParameterCount = params.length;
				// A params array of length 2 returns an empty list; a shorter one leaves the
				// result null.
				if (nParameterCount > 1) {
					// The database and procedure names occupy the first two slots and are not part
					// of the returned parameter list.
					int nActualParameterCount = nParameterCount - 2;

					paramList = new String[nActualParameterCount];
					for (int i=0; i<nActualParameterCount; i++) {
						paramList[i] = params[i + 2];
					}
				}
			}
		}

		return paramList;
	}

	//------ Instruction actionVerb: IDelay (7) ------
	/**
	 *  This method is used to set the time of the delay instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param time the time to be set
	 */
	public static void DelayInstructionSetTime(VWInstructionDefinition instruction, String time) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DELAY) {	
				VWSimpleInstruction delay = (VWSimpleInstruction) instruction;

				String[] params = delay.getParams();
				params[0] = time;
				delay.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the time of the delay instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the time of the instruction
	 */
	public static String DelayInstructionGetTime(VWInstructionDefinition instruction) {
		String time = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_DELAY) {	
			VWSimpleInstruction delay = (VWSimpleInstruction) instruction;

			String[] params = delay.getParams();
			time = params[0];
		}

		return time;
	}
	
	//------ Instruction actionVerb: IEndTimer (9) ------
	/**
	 *  This method is used to set the time of the end timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param time the time to be set
	 */
	public static void EndTimerInstructionSetTime(VWInstructionDefinition instruction, String time) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_END_TIMER) {	
				VWSimpleInstruction endTimer = (VWSimpleInstruction) instruction;

				String[] params = endTimer.getParams();
				params[0] = time;
				endTimer.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the time of the end timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the time of the instruction
	 */
	public static String EndTimerInstructionGetTime(VWInstructionDefinition instruction) {
		String time = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_END_TIMER) {	
			VWSimpleInstruction endTimer = (VWSimpleInstruction) instruction;

			String[] params = endTimer.getParams();
			time = params[0];
		}

		return time;
	}

	//------ Instruction actionVerb: ILog (38) ------
	/**
	 *  This method is used to set the event type of the log instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param eventType the type to be set
	 */
	public static void LogInstructionSetEventType(VWInstructionDefinition instruction, String eventType) {
		try {
			// For the log instruction, index 0 holds the event type and index 1 the message.
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_LOG) {	
				VWSimpleInstruction log = (VWSimpleInstruction) instruction;

				String[] params = log.getParams();
				params[0] = eventType;
				log.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to get the event type of the log instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the type of the instruction
	 */
	public static String LogInstructionGetEventType(VWInstructionDefinition instruction) {
		String eventType = null;

		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_LOG) {	
			VWSimpleInstruction log = (VWSimpleInstruction) instruction;
	
			String[] params = log.getParams();
			eventType = params[0];
		}

		return eventType;
	}
	
	/**
	 *  This method is used to set the event message of the log instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param msg the message to be set
	 */
	public static void LogInstructionSetEventMessage(VWInstructionDefinition instruction, String msg) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_LOG) {	
				VWSimpleInstruction log = (VWSimpleInstruction) instruction;

				String[] params = log.getParams();
				params[1] = msg;
				log.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the event message of the log instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the message of the instruction
	 */
	public static String LogInstructionGetEventMessage(VWInstructionDefinition instruction) {
		String msg = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_LOG) {	
			VWSimpleInstruction log = (VWSimpleInstruction) instruction;

			String[] params = log.getParams();
			msg = params[1];
		}
		return msg;
	}

	//------ Instruction actionVerb: IResumeTimer (13) ------
	/**
	 *  This method is used to set the time of the resume timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param time the time to be set
	 */
	public static void ResumeTimerInstructionSetTime(VWInstructionDefinition instruction, String time) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_RESUME_TIMER) {	
				VWSimpleInstruction resumeTimer = (VWSimpleInstruction) instruction;

				String[] params = resumeTimer.getParams();
				params[0] = time;
				resumeTimer.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}

	/**
	 *  This method is used to get the time of the resume timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the time of the instruction
	 */
	public static String ResumeTimerInstructionGetTime(VWInstructionDefinition instruction) {
		String time = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_RESUME_TIMER) {	
			VWSimpleInstruction resumeTimer = (VWSimpleInstruction) instruction;

			String[] params = resumeTimer.getParams();
			time = params[0];
		}
		
		return time;
	}

	//------ Instruction actionVerb: IReturn (14) ------
	/**
	 *  This method is used to set the retry option for the return instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param retryOption the option to be set
	 */
	public static void ReturnInstructionSetRetryOption(VWInstructionDefinition instruction, String retryOption) {
		try {
			// The return instruction keeps its retry option in params index 0.
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_RETURN) {	
				VWSimpleInstruction returnInstr = (VWSimpleInstruction) instruction;

				String[] params = returnInstr.getParams();
				params[0] = retryOption;
				returnInstr.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	
	/**
	 *  This method is used to get the retry option of the return instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the retry option of the instruction
	 */
	public static String ReturnInstructionGetRetryOption(VWInstructionDefinition instruction) {
		String retryOption = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_RETURN) {	
			VWSimpleInstruction returnInstr = (VWSimpleInstruction) instruction;
		
			String[] params = returnInstr.getParams();
			retryOption = params[0];
		}

		return retryOption;
	}

	//------ Instruction actionVerb: IRollbackCheckPoint (29) ------
	/**
	 *  Used to set the re-do field of a rollback instruction.
	 *
	 *  @param instruction the definition of the instruction
	 *  @param reDoFlag flag indicating that a rollback instruction should perform a rollback, but re-attempt the previous check point operation.
	 */
	public static void RollBackCheckPointInstructionSetReDoFlag(VWInstructionDefinition instruction, String reDoFlag) {
		try {
			if ((instruction != null) && (instruction.getAction() == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)) {
				// The type check runs in addition to the action code check, so an instruction with
				// code ACTION_TYPE_ROLLBACK_CHECKPOINT that is not a rollback instruction is left as is.
				if (instruction instanceof VWRollbackInstruction) {
					((VWRollbackInstruction)instruction).setReDo(reDoFlag);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 *  Used to set the map of a rollback instruction.
	 *
	 *  @param instruction the definition of the instruction
	 *  @param map the name of the map to call when performing the rollback
	 */
	public static void RollBackCheckPointInstructionSetMap(VWInstructionDefinition instruction, String map) {
		try {
			if ((instruction != null) && (instruction.getAction() == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)) {
				if (instruction instanceof VWRollbackInstruction) {
					((VWRollbackInstruction)instruction).setCompCall(map);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 *  Set the provided list of data field names to the current value of their corresponding data field.
	 *  When performing the rollback operation, these fields will not be set to their previous values and the act
	 *  of rollback would be limited to the completion map.
	 *
	 *  @param instruction the definition of the instruction
	 *  @param fieldList list of data field names to the current value of their corresponding data field
	 */
	public static void RollBackCheckPointInstructionSetNonRolledBackFieldList(VWInstructionDefinition instruction, String[] fieldList) {
		try {
			if ((instruction != null) && (instruction.getAction() == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)) {
				if (instruction instanceof VWRollbackInstruction) {
					((VWRollbackInstruction)instruction).setParams(fieldList);
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 *  Obtains the value of the re-do field for a given rollback instruction.
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the value of the re-do field
	 */
	public static String RollBackCheckPointInstructionGetReDoFlag(VWInstructionDefinition instruction) {
		String reDoFlag = null;

		if ((instruction != null) && (instruction.getAction() == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)) {
			if (instruction instanceof VWRollbackInstruction) {
				reDoFlag = ((VWRollbackInstruction)instruction).getReDo();
			}
		}

		return reDoFlag;
	}

	/**
	 *  Obtains the map call for a rollback instruction that is to be executed after the completion
	 *  of the rollback operation.
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the name of the map to perform after the rollback operation has been completed
	 */
	public static String RollBackCheckPointInstructionGetMap(VWInstructionDefinition instruction) {
		String map = null;

		if ((instruction != null) && (instruction.getAction() == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)) {
			if (instruction instanceof VWRollbackInstruction) {
				map = ((VWRollbackInstruction)instruction).getCompCall();
			}
		}

		return map;
	}

	/**
	 *  Obtains the list of data fields that are sensitive to transactional work.
	 *	@param instruction the definition of the instruction
	 *	@return list of data fields that are sensitive to transactional work
	 */
	public static String[] RollBackCheckPointInstructionGetNonRolledBackFieldList(VWInstructionDefinition instruction) {
		String[] fieldList = null;

		if ((instruction != null) && (instruction.getAction() == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT)) {
			if (instruction instanceof VWRollbackInstruction) {
				fieldList = ((VWRollbackInstruction)instruction).getParams();
			}
		}
		
		return fieldList;
	}

	//------ Instruction actionVerb: ISuspendTimer (16) ------
	/**
	 *  This method is used to set the time of the suspend timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param time the time to be set
	 */
	public static void SuspendTimerInstructionSetTime(VWInstructionDefinition instruction, String time) {
		try {
			if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_SUSPEND_TIMER) {	
				VWSimpleInstruction suspendTimer = (VWSimpleInstruction) instruction;

				String[] params = suspendTimer.getParams();	
				params[0] = time;
				suspendTimer.setParams(params);
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	/**
	 *  This method is used to get the time of the suspend timer instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the time of the instruction
	 */
	public static String SuspendTimerInstructionGetTime(VWInstructionDefinition instruction) {
		String time = null;
		
		if (instruction != null && instruction.getAction() == VWActionType.ACTION_TYPE_SUSPEND_TIMER) {	
			VWSimpleInstruction suspendTimer = (VWSimpleInstruction) instruction;

			String[] params = suspendTimer.getParams();	
			time = params[0];
		}
		
		return time;
	}

	//------ Instruction: wait for event ------
	/**
	 *  This method is used to set the time out of the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param timeout the time out to be set
	 */
	public static void WaitForEventInstructionSetTimeOut(VWInstructionDefinition instruction, String timeout) {
		try {
			// Wait for event instructions are recognised by type alone, with no action code check.
			if (instruction != null) {	
				if (instruction instanceof VWWFEInstruction) {
					((VWWFEInstruction)instruction).setTimeOut(timeout);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	/**
	 *  This method is used to get the time out of the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the time out of the instruction
	 */
	public static String WaitForEventInstructionGetTimeOut(VWInstructionDefinition instruction) {
		if (instruction != null) {	
			if (instruction instanceof VWWFEInstruction) {
				return ((VWWFEInstruction)instruction).getTimeOut();
			}
		}
		
		return null;
	}

	/**
	 *  This method is used to set the event number location of the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param loc the location to be set
	 */
	public static void WaitForEventInstructionSetEventNumLoc(VWInstructionDefinition instruction, String loc) {
		try {
			if (instruction != null) {	
				if (instruction instanceof VWWFEInstruction) {
					((VWWFEInstruction)instruction).setEventNumLoc(loc);
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
	/**
	 *  This method is used to get the event number location of the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the event number location of the instruction
	 */
	public static String WaitForEventInstructionGetEventNumLoc(VWInstructionDefinition instruction) {
		if (instruction != null) {	
			if (instruction instanceof VWWFEInstruction) {
				return ((VWWFEInstruction)instruction).getEventNumLoc();
			}
		}
		
		return null;
	}

	/**
	 *  This method is used to create an event wait for the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return empty VWEventDefinition using the "=" operator
	 */
	public static VWEventDefinition WaitForEventInstructionCreateEvent(VWInstructionDefinition instruction) {
		try {
			if (instruction != null) {	
				if (instruction instanceof VWWFEInstruction) {
					// The new event starts with empty operands and the "=" operator, ready for the
					// caller to fill in.
					return ((VWWFEInstruction)instruction).createEvent("", "=", "");
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
		
		return null;
	}
	
	/**
	 *  This method is used to get the events of the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @return the VWEventDefinitions the wait for event instruction is waiting on as an array of VWEventDefinitions.
	 */
	public static VWEventDefinition[] WaitForEventInstructionGetEvents(VWInstructionDefinition instruction) {
		try {
			if (instruction != null) {	
				if (instruction instanceof VWWFEInstruction) {
					// Any exception from reading the events is logged and null is returned, the
					// same result as for a non-matching instruction.
					return ((VWWFEInstruction)instruction).getEvents();
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }

		return null;
	}

	/**
	 *  This method is used to set the events of the wait for event instruction
	 *  
	 *  @param instruction the definition of the instruction
	 *  @param eventDefs events to be set
	 */
	public static void WaitForEventInstructionSetEvents(VWInstructionDefinition instruction, VWEventDefinition[] eventDefs) {
		try {
			if (instruction != null) {	
				if (instruction instanceof VWWFEInstruction) {
					VWWFEInstruction wfeInstruction = (VWWFEInstruction)instruction;
	
					// The given array replaces the events of the instruction as a whole.
					wfeInstruction.setEvents(eventDefs);			
				}
			}
		}
	    catch (Exception e) {
	    	// Log the exception
	    	VWDebug.logException(e);
	    }
	}
}
