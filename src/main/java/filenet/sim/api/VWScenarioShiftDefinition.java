package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Class used for specifying shift definitions in a simulation scenario document.
 * A scenario can have from 0 to n shift definitions.
 */
public final class VWScenarioShiftDefinition
	implements Serializable, Cloneable
{

// -----------------------------------------------------------------------------
// Instance Members
// -----------------------------------------------------------------------------
	/** object which contains this object */
	private VWScenarioDefinition 	m_scenarioDef	= null; 

	/** name of the shift */
	private String					m_name				= null;
	
	/** the shift type */
	private int						m_shiftType 		= 1;
	
	/** the schedule type */
	private int						m_scheduleType 	= 1;
	
	/** shift duration */
	private VWScenarioTimeDuration	m_duration			= null;
	
	/** shift time that the shift occurs. It is seconds from midnight. */
	private long					m_startTime			= 0;
	
	/** active days bit mask for a weekly schedule (Monday through Friday by default) */
	private int 					m_activeDays		= 31;
			
	/** Start Interval = the Days or Weeks to skip before each shift rule is applied */
	private int						m_startInterval = 0;
															  
	/** Every Interval = the Days or Weeks to skip between the first shift rule and the next one */
	private int						m_everyInterval = 1;

	/** number of times the shift will occur.
	An Integer means a fixed number of occurrences; the default is null.
	*/
	private Integer					m_occurrencesInterval = null; 
													
	/** collection of VWScenarioRoleAssignment objects */
	private Map						m_roles				= Collections.synchronizedMap(new HashMap());




// -----------------------------------------------------------------------------
// Constructors
// -----------------------------------------------------------------------------

	/**
	 * Create a <code>VWScenarioShiftDefinition</code> object.
	 *
	 * @param       name  the name of the shift
	 * @param       scenarioDef  the scenario this shift will be added to
	 * @exception   VWException  if the name is invalid
	 */
	protected VWScenarioShiftDefinition( String name, VWScenarioDefinition scenarioDef ) throws VWException
	{
		m_scenarioDef = scenarioDef;
		
		// default a duration of 8 hours
		m_duration = new VWScenarioTimeDuration( "8", 3 );
	
		// setName runs last because it dereferences m_scenarioDef. On this first call m_name is
		// still null, so the scenario's updateShift receives null as the old name.
		setName(name);
	}


// -----------------------------------------------------------------------------
// Public Methods
// -----------------------------------------------------------------------------

	/**
	 * Get the name of the shift.
	 *
	 * @return      the name of the shift
	 */
	public String getName()
	{
		return m_name;
	}


	/**
	 * Set the name of the shift.
	 *
	 * @param       name  the name of the shift
	 * @exception   VWException  if the name is invalid of if a shift already exists with the name
	 */
	public void setName(String name) throws VWException
	{
		if( name == null ) throw new VWException( "sim.api.VWScenarioShiftDefinition.NullShiftNameParameter", "The name parameter can not be null." );
		
		// Renaming a shift to its current name returns at once. Without this check, hasShift would
		// find this very shift and throw ShiftAlreadyExists.
		if( name.equals(m_name) == true )
			return;
			
		// The duplicate check and the re-keying both happen before m_name changes, so updateShift
		// still receives the old name. If hasShift throws, neither the scenario nor this shift is
		// changed.
		if( m_scenarioDef.hasShift(name) == true )
			throw new VWException( "sim.api.VWScenarioShiftDefinition.ShiftAlreadyExists", "A shift with the name {0} has already been created.", name );
			
		// let the scenario re-key this shift under the new name
		m_scenarioDef.updateShift(m_name, name);
		
		m_name = name;
	}
	
	
	
	/**
	 * Create a new role assignment on this shift.
	 *
	 * @param       roleName  the name of the role
	 * @return      the newly created <code>VWScenarioRoleAssignment</code> object with the given name
	 * @exception   VWException  if the name is invalid or if a role assignment already exists
	 */
	public VWScenarioRoleAssignment createRoleAssignment( String roleName ) throws VWException
	{
		VWScenarioRoleAssignment	roleAssign = null;
		
		if( roleName == null ) throw new VWException( "sim.api.VWScenarioShiftDefinition.NullRoleNameParameter", "The role name parameter can not be null." );
		
		if( hasRole(roleName) == true )
			throw new VWException( "sim.api.VWScenarioShiftDefinition.RoleAssignmentAlreadyExists", "A role with the name {0} has already been assigned to this shift.", roleName );
			
		// A role can be assigned only if it already exists in the owning scenario. The duplicate
		// check above is done against this shift's own map.
		if( getScenario().hasRole(roleName) == false )
			throw new VWException( "sim.api.VWScenarioShiftDefinition.RoleNotFound", "No role found with name equal to {0} in scenario definition.", roleName );
		
		// create the role assignment
		roleAssign = new VWScenarioRoleAssignment(roleName, this);
		
		// add the role
		m_roles.put(roleName, roleAssign);
		
		return roleAssign;
	}


	/**
	 * Get an array of all the role assignments on this shift.
	 *
	 * @return      an array of all the role assignments on this shift, or null if there are none
	 */
	public VWScenarioRoleAssignment [] getRoleAssignments()
	{
		// No role assignments gives null, not an empty array, so callers must check for null
		// before iterating.
		if( m_roles.size() == 0 ) return null;
		
		return (VWScenarioRoleAssignment [])m_roles.values().toArray( new VWScenarioRoleAssignment[0] );
	}


	/**
	 * Get the role assignment with the given name.
	 *
	 * @param       roleName  the name of the role
	 * @return      the <code>VWScenarioRoleAssignment</code> object with the given name
	 * @exception   VWException  if the name is invalid or if no role assignment exists with the given name
	 */
	public VWScenarioRoleAssignment getRoleAssignment( String roleName ) throws VWException
	{
		if( roleName == null ) throw new VWException( "sim.api.VWScenarioShiftDefinition.NullRoleNameParameter", "The roleName parameter can not be null." );
		if( m_roles.containsKey(roleName) == false ) throw new VWException( "sim.api.VWScenarioShiftDefinition.RoleAssignmentNotFound", "Role {0} has not been assigned to this shift.", roleName );
	
		// This cannot return null, because the line above throws when the key is missing.
		return (VWScenarioRoleAssignment)m_roles.get(roleName);
	}
	
	
	/** 
	 * Delete a VWScenarioRoleAssignment object by name 
	 *
	 * @exception 	VWException if roleName cannot be associated with a role
	 * @param 		roleName - the name of the role assignment to delete
	 */
	public void deleteRoleAssignment( String roleName ) throws VWException
	{
		if( roleName == null ) throw new VWException( "sim.api.VWScenarioShiftDefinition.NullRoleNameParameter", "The roleName parameter can not be null." );
		
		if( m_roles.containsKey(roleName) == false ) 
			throw new VWException( "sim.api.VWScenarioShiftDefinition.RoleAssignmentNotFound", "Role {0} has not been assigned to this shift.", roleName );
	
		// The assignment's references are released before it leaves the map, while it can still be
		// looked up by name.
		getRoleAssignment(roleName).releaseReferences();
		
		// role was found, delete it
		m_roles.remove( (Object)roleName);
	}
	
	
	/**
	 * Set the collection of role assignment objects.
	 *
	 * @param       roleAssignments  map of <code>VWScenarioRoleAssignment</code> objects
	 * @exception   VWException  if the shift is invalid
	 */
	protected void setRoleAssignments( Map roleAssignments ) throws VWException
	{	
		// The given map is stored as passed, not copied or wrapped. Every assignment in it is then
		// re-pointed at this shift, so a map built for another shift becomes owned by this one.
		m_roles = roleAssignments; // shallow copy
		
		if( m_roles != null )
		{
			for( Iterator it = m_roles.values().iterator(); it.hasNext(); )
			{
				((VWScenarioRoleAssignment)it.next()).setShift( this );
			}
		}
	}	
	
	
	/**
	 * Update a role name.
	 */
	protected void updateRole( String oldName, String newName ) throws VWException
	{
		// If oldName is not assigned, nothing is added. If newName is already a key, put replaces
		// that entry with the renamed assignment.
		VWScenarioRoleAssignment roleAssign = (VWScenarioRoleAssignment)m_roles.remove( oldName );
		
		if( roleAssign != null )
		{
			m_roles.put( newName, roleAssign );
		}
	}
	
	
	/**
	 * Test if this shift has a role assignment with the given name.
	 *
	 * @param       roleName  the name of the role
	 * @return      true if the role registration exists, false otherwise
	 * @exception   VWException  if the shift is invalid
	 */
	protected boolean hasRole( String roleName ) throws VWException
	{
		return m_roles.containsKey( roleName );
	}
	
	
	/**
	 * Get the type of shift.
	 *
	 * @return      the type of shift. Valid values can be found in <code>VWScenarioShiftType</code>.
	 * @see         VWScenarioShiftType
	 */
	public int getShiftType()
	{
		return m_shiftType;
	};


	/**
	 * Set the type of shift.
	 *
	 * @param       type  the type of shift. Valid values can be found in <code>VWScenarioShiftType</code>.
	 * @exception   VWException  if the type is invalid
	 * @see         VWScenarioShiftType
	 */
	public void setShiftType( int type ) throws VWException
	{
		if( VWScenarioShiftType.isValid(type) == false )
			throw new VWException( "sim.api.VWScenarioShiftDefinition.InvalidShiftType", "The type {0} is not a valid shift type.", new Integer(type) );
		
		m_shiftType = type;
	};

	
	/**
	 * Get the type of schedule.
	 *
	 * @return      the type of schedule. Valid values can be found in <code>VWScenarioScheduleType</code>.
	 * @see         VWScenarioScheduleType
	 */
	public int getScheduleType()
	{
		return m_scheduleType;
	}


	/**
	 * Set the type of schedule.
	 *
	 * @param       type  the type of schedule. Valid values can be found in <code>VWScenarioScheduleType</code>.
	 * @exception   VWException  if the type is invalid
	 * @see         VWScenarioScheduleType
	 */
	public void setScheduleType( int type ) throws VWException
	{
		if( VWScenarioScheduleType.isValid(type) == false )
			throw new VWException( "sim.api.VWScenarioShiftDefinition.InvalidScheduleType", "The type {0} is not a valid schedule type.", new Integer(type) );
		
		m_scheduleType = type;
	}
	

	/**
	 * Get the time of day the shift occurs in seconds from midnight.
	 *
	 * @return      the time of day the shift occurs in seconds from midnight
	 */
	public long getStartTime()
	{
		return m_startTime;
	}


	/**
	 * Set the time of day the shift occurs in seconds from midnight.
	 *
	 * @param       startTime  the time of day the shift occurs in seconds from midnight
	 * @exception   VWException  if the time value is invalid
	 */
	public void setStartTime(long startTime) throws VWException
	{
		// the range check does not apply to the date schedule type
		if( (m_scheduleType != 1) && ((startTime < 0) || (startTime > 86400)) )
			throw new VWException( "sim.api.VWScenarioDefinition.InvalidTimeSecondsValue", "The time value {0} is invalid.", new Long(startTime) );
		
		m_startTime = startTime;
	}
	
	
	/**
	 * Get the duration of the shift.
	 *
	 * @return      the duration of the shift
	 * @see         VWScenarioTimeDuration
	 * @see         VWScenarioDurationType
	 */
	public VWScenarioTimeDuration getDuration()
	{
		return m_duration;
	}


	/**
	 * Set the duration of the shift.
	 *
	 * @param       duration  the duration of the shift
	 * @exception   VWException  if the duration is null
	 * @see         VWScenarioTimeDuration
	 * @see         VWScenarioDurationType
	 */
	public void setDuration(VWScenarioTimeDuration duration) throws VWException
	{
		if( duration == null ) throw new VWException( "sim.api.VWScenarioShiftDefinition.NullDurationParameter", "The duration parameter can not be null." );
		
		m_duration = duration;
	}

	
	/**
	 * Get the shift active days for a weekly recurring schedule.
	 *
	 * Each bit represents a day as follows:
	 *	 0x01 = Monday
	 *	 0x02 = Tuesday
	 *	 0x04 = Wednesday
	 *	 0x08 = Thursday
	 *	 0x10 = Friday
	 *	 0x20 = Saturday
	 *	 0x40 = Sunday
	 *
	 * @return      the shift active days for a weekly recurring schedule
	**/
	public int getActiveDays()
	{
		return m_activeDays;
	}
	
	
	/**
	 * Set the shift active days for a weekly recurring schedule.
	 *
	 * Each bit represents a day as follows:
	 *	 0x01 = Monday
	 *	 0x02 = Tuesday
	 *	 0x04 = Wednesday
	 *	 0x08 = Thursday
	 *	 0x10 = Friday
	 *	 0x20 = Saturday
	 *	 0x40 = Sunday
	 *
	 * @param       days  an integer representing active days as follows:
	 *	 <ul>
	 *	 <li> 0x01 = Monday
	 *	 <li> 0x02 = Tuesday
	 *	 <li> 0x04 = Wednesday
	 *	 <li> 0x08 = Thursday
	 *	 <li> 0x10 = Friday
	 *	 <li> 0x20 = Saturday
	 *	 <li> 0x40 = Sunday
	 *	 </ul>	 	 	 	
	 */
	public void setActiveDays( int days )
	{
		// Any int is stored. Only bits 0x01 through 0x40 are read when generating XML.
		m_activeDays = days;
	}
	
	
	/**
	 * Get the number of days or weeks to skip before each shift rule is applied.
	 *
	 * @return      - the number of days or weeks to skip before each shift rule is applied
	 */
	public int getStartInterval()
	{
		return m_startInterval;
	}

	
	/**
	 * Set the number of days or weeks to skip before each shift rule is applied.
	 *
	 * @exception VWException - if startInterval is invalid, which is less than 0
	 * @param startInterval - a non-negative number indicating how many days or weeks need to be skipped
	 */
	public void setStartInterval( int startInterval ) throws VWException
	{
		if( startInterval < 0 ) 
		{
			throw new VWException( 	"sim.api.VWScenarioShiftDefinition.InvalidStartInterval",
									"The value {0} is not a valid shift start interval. The interval must be greater than or equal to zero.",
									new Integer(startInterval) );
		}
		
		// Zero is allowed and means nothing is skipped before the first application.
		m_startInterval = startInterval;
	}



	/**
	 * Returns the number of days or weeks to skip between each shift rule
	 * after the first one.
	 *
	 * @return everyInterval
	 */
	public int getEveryInterval()
	{
		return m_everyInterval;
	}
	
	

	/**
	 * Sets the number of days or weeks to skip between each shift rule
	 * after the first one.
	 *
	 * @param everyInterval
	 *
	 */
	public void setEveryInterval(int everyInterval) 
	{
		// Unlike setStartInterval, any value is stored here, including zero or a negative number.
		m_everyInterval = everyInterval;
	}

	
	/**
	 * Returns the number of times to repeat the current shift, or null if not set.
	 * This value is to be used in conjunction with the value returned from
	 * <code>getScheduleType</code>.
	 */
	public Integer getOccurrencesInterval()
	{
		return m_occurrencesInterval;
	}


	/**
	 * Sets the number of times to repeat the current shift.
	 */
	public void setOccurrencesInterval(Integer occurrencesInterval)
	{
		// Null means no fixed number of occurrences. The value is stored without any range check.
		m_occurrencesInterval = occurrencesInterval;
	}
	
	
	
	/**
	 * Generate the XML for this <code>VWScenarioShiftDefinition</code> object.
	 *
	 * @param       buffer  to append the XML for this shift on
	 * @exception   VWException  if an exception occurs while generating the XML
	 */
	public void toXML( StringBuffer buffer ) throws VWException
	{
		// With an empty base indent, the Shift element starts at column zero and its children are
		// indented by one and two tabs.
		toXML(buffer, "");
	}


	/**
	 * Generate the XML for this <code>VWScenarioShiftDefinition</code> object.
	 *
	 * @param       buffer  to append the XML for this shift on
	 * @param       baseIndent  the string to indent the shift XML with
	 * @exception   VWException  if an exception occurs while generating the XML
	 */
	protected void toXML( StringBuffer buffer, String baseIndent ) throws VWException
	{
		final String LEVEL_1_INDENT = baseIndent + "\t";
		final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
		
		buffer.append(baseIndent + "<Shift ");
		buffer.append("Name=\"" + VWScenarioXMLHandler.toXMLString(getName()) + "\" ");
		buffer.append("Type=\"" + VWScenarioXMLHandler.toXMLString(VWScenarioShiftType.typeToString(getShiftType())) + "\" ");
		
		VWScenarioTimeDuration duration = getDuration();
		// The duration is written as its raw string, without XML escaping, unlike the name and
		// type above.
		buffer.append("Duration=\"" +  duration.getDuration() + "\" ");
		buffer.append("Units=\"" +  VWScenarioTimeUnitType.typeToString(duration.getUnits()) + "\">\n");

		
		// Handle the date schedule type

		if( getScheduleType() == 1 )
		{
			// For the date schedule type, the start time is passed to Date as milliseconds since
			// the epoch, not seconds from midnight. For example, 86400000 becomes one day after
			// the epoch. This is why setStartTime skips its range check for type 1.
			buffer.append(LEVEL_1_INDENT + "<Date Value=\"" + VWScenarioXMLHandler.convertDateToString(new Date(getStartTime())) +
						  "\"/>\n");
		}

		// Handle the daily schedule type
		else if(getScheduleType() == 2 )
		{
			buffer.append(LEVEL_1_INDENT + "<Daily ");
			// The int cast is lossless for the daily and weekly types, because setStartTime keeps
			// their values within 0 to 86400.
			buffer.append("Time=\"" + VWScenarioXMLHandler.convertTimeValue((int)getStartTime()) + "\" ");
			buffer.append("Start=\"" +  getStartInterval() + "\" ");
			buffer.append("Every=\"" +  getEveryInterval() + "\" ");
			
			// A null occurrences value omits the Occurrences attribute altogether, so no "null"
			// text ever reaches the XML.
			if(getOccurrencesInterval() != null) 
			{
				buffer.append("Occurrences=\"" +  getOccurrencesInterval() + "\" ");
			}
			
			// Daily has no child elements, so its tag closes itself. Weekly, below, stays open for
			// its Days children.
			buffer.append("/>\n"); //Closes the tag.
		}


		else if(  getScheduleType() == 3 )
		{
			// Build the XML with correct formatting
			 buffer.append(LEVEL_1_INDENT + "<Weekly ");
			 buffer.append("Time=\"" + VWScenarioXMLHandler.convertTimeValue((int)getStartTime()) + "\" ");
			 buffer.append("Start=\"" +  getStartInterval() + "\" ");
			 buffer.append("Every=\"" +  getEveryInterval() + "\" ");
			
			if(getOccurrencesInterval() != null) 
			{
				buffer.append("Occurrences=\"" +  getOccurrencesInterval() + "\" ");
			}
						
			buffer.append(">\n"); 
						
			// Add the active Days
			
			// Monday
			if((m_activeDays & 0x01) == 0x01)
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"MON\"/>\n"); 
			}
			
			// Tuesday
			if((m_activeDays & 0x02) == 0x02)
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"TUE\"/>\n"); 
			}	
								
			// Wednesday
			if((m_activeDays & 0x04) == 0x04)
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"WED\"/>\n"); 
			}	
								
			// Thursday
			if((m_activeDays & 0x08) == 0x08 )
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"THU\"/>\n"); 
			}	
								
			// Friday
			if((m_activeDays & 0x10) == 0x10)
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"FRI\"/>\n"); 
			}	
								
			// Saturday
			if((m_activeDays & 0x20) == 0x20)
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"SAT\"/>\n"); 
			}	
			
			// Sunday								
			if((m_activeDays & 0x40) == 0x40)
			{
				buffer.append(LEVEL_2_INDENT + "<Days Name=\"SUN\"/>\n"); 
			}	
	
			// Need to close the weekly tag first								
			buffer.append(LEVEL_1_INDENT + "</Weekly>\n");
		
		} // end else if we have weekly definition


		// Regardless of the schedule type, a Shift must be closed
			
		buffer.append(baseIndent + "</Shift>\n" );
	}


	
	/**
	 * Validate this <code>VWScenarioShiftDefinition</code> object.
	 *
	 * @param       EDefVector  the error vector to add error objects to when found
	 * @exception   VWException  if an exception occurs while validating
	 */
	public void validate(Vector EDefVector) throws VWException
	{	
		// utility method
		VWScenarioTimeType.validate(getDuration(), null, 5, getName(), null, null, EDefVector );
	
		// verify duration greater than 0
		try
		{
			// Only numeric durations are checked here. For example, "0" or "-2" adds an error,
			// while a non-numeric string adds nothing in this block.
			double	dur = Double.parseDouble(getDuration().getDuration());
			if( dur <= 0)
			{
				VWString theMessage = new VWString("sim.api.VWScenarioShiftDefinition", "Shift duration must be greater than zero.");
			
				VWScenarioValidationError	theError = new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_SHIFT, 
																					  VWScenarioValidationError.VALIDATION_LEVEL_ERROR, 
																					  getName(), 
																					  null,
																					  theMessage.toString() );
				EDefVector.addElement(theError);
			}
		}
		catch( NumberFormatException nfe )
		{
			// ok if duration is not a number
		}

		// Role assignments are validated after the shift's own duration, and each adds its errors
		// to the same vector.
		for( Iterator it = m_roles.values().iterator(); 	it.hasNext(); )
		{
			((VWScenarioRoleAssignment)it.next()).validate(EDefVector);
		}
	}
	
	
	/**
	 * Return this shift name.
	 *
	 * @return      the shift name
	 */
	public String toString()
	{
		return getName();
	}


// -----------------------------------------------------------------------------
// Protected Methods
// -----------------------------------------------------------------------------

	/**
	 * Clone of a shift definition under a new name, with copies of its duration and role assignments.
	 */
	protected Object clone( String shiftName )
	{
		VWScenarioShiftDefinition targetShift = null;
	
		// try to create the cloned shift
		try
		{
			// super.clone copies every field, so the clone keeps the same m_scenarioDef and the
			// same scalar schedule settings. Duration and roles are replaced below, so the clone
			// and the original share neither.
			targetShift = (VWScenarioShiftDefinition)super.clone();
			targetShift.m_duration = (VWScenarioTimeDuration)VWScenarioTimeType.clone(m_duration);
			// The clone gets its own synchronized map. Without it, both shifts would share one
			// role map, and adding a role to one would add it to the other.
			targetShift.m_roles = Collections.synchronizedMap(new HashMap());
			// The name is set directly, not through setName, so no duplicate-name check runs and
			// the scenario is not re-keyed here.
			targetShift.m_name = shiftName;
	
			// copy the roles to the cloned shift
			for( Iterator iter = m_roles.keySet().iterator(); iter.hasNext(); )
			{
				String 						key = (String)iter.next();
				VWScenarioRoleAssignment	value = (VWScenarioRoleAssignment)((VWScenarioRoleAssignment)m_roles.get(key)).clone();
				// Each copied assignment is re-pointed at the clone, so it no longer refers back
				// to the original shift.
				value.setShift(targetShift);
				targetShift.m_roles.put(key, value);
			}
		}
	
		catch( VWException e )
		{
			// return null
			targetShift = null;
		}
	
		catch( CloneNotSupportedException e )
		{
			// return null
		} 
	
		return targetShift;
	}


	/**
	 * Return the scenario definition this shift is part of.
	 */
	protected VWScenarioDefinition getScenario()
	{
		return m_scenarioDef;
	}
	
	
	/**
	 * Release references on this and all children objects. This method should be called
	 * before throwing away this object.
	 */
	protected void releaseReferences() throws VWException
	{
		// This releases only the role assignments' references. m_scenarioDef and the map entries
		// themselves are left in place.
		for( Iterator it = m_roles.values().iterator(); it.hasNext(); )
			((VWScenarioRoleAssignment)it.next()).releaseReferences();
	}
}
