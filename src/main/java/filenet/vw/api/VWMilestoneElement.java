package filenet.vw.api;

import java.text.Collator;
import java.util.Date;

/**
 * The representation of a milestone. 
 */
public final class VWMilestoneElement implements IVWtoXML
	{
	/**
	 * Milestone definition ID.
	 */
	private int milestoneId = -1;
	/**
	 * The name of the milestone definition.
	 */
	private String name = null;
	/**
	 * The milestone class.
	 */
	private int level = -1;
	/**
	 * The step id where the milestone was reached.
	 */
	private int stepId = -1;
	/**
	 * The web client map id.
	 */
	private int instructionSheetId = -1;
	/**
	 * The name of the web client map.
	 */
	private String instructionSheetName = null;
	/**
	 * The time the milestone was reached.
	 */
	private Date timestamp = null;
	
	/**
	 * The message associated with the milestone.
	 */
	private String message = null;
	/**
	 * The necessary locale definition for text sorting.
	 */
	private static Collator collator = Collator.getInstance();
	/**
	 * The log element which is associated with this milestone element.
	 */
	private VWLogElement logElement = null;
 
    ////////////////////////////////////////////////////////////////////////////
	// Protected constructor for VWMilestone
    ////////////////////////////////////////////////////////////////////////////

	/**
	 * The milestone element constructor.
	 * @param theMSDefs The array of milestone definitions to search.
	 * The array is indexed by id.
	 * @param logEle The log element associated with this milestone element
	 * @throws VWException
	 */
	protected VWMilestoneElement(VWMilestoneDefinition[] theMSDefs,
								 VWLogElement logEle) throws VWException
	{
		 // Only event type 125 is accepted as a milestone event; any other log element is rejected
		 // before any field is read.
		 if (logEle.getEventType()!=125)
			{
			 throw new VWException("vw.api.VWMilestoneElementNotMilestoneEvent",
					 "The log element is event type {0}, ({1}), which is not a milestone",String.valueOf(logEle.getEventType()),
						VWLoggingOptionType.getLocalizedString(logEle.getEventType()));
			}
		 // The definitions array is checked before the log fields are read, because the id taken
		 // from the log element is used to index it.
		 if (theMSDefs == null)
			 {
			 throw new VWException("vw.api.VWMilestoneElementMSDefsIsNull",
					 "The milestone definitions parameter cannot be null");
			 }
		 
		 // The operation id field is unboxed to an int, so a missing value ends in a
		 // NullPointerException. It is also used as an array index, so it must lie within
		 // theMSDefs.
		 this.milestoneId = (Integer)logEle.getFieldValue("F_OperationId");
		 // The array is indexed directly by milestone id, so a gap in the array fails at getName()
		 // and an id past the end throws an index exception.
		 this.name = theMSDefs[milestoneId].getName();
		 // The milestone level is read from the machine id of the log element.
		 this.level = logEle.getMachineId();
		 // The step id is read from the work order id of the log element.
		 this.stepId = logEle.getWorkOrderId();
		 // Like the operation id, this unboxing fails when the instruction sheet field is absent.
		 this.instructionSheetId = (Integer)logEle.getFieldValue("F_InstrSheetId");
		 this.instructionSheetName = logEle.getInstructionSheetName();
		 this.timestamp = logEle.getTimeStamp();
		 this.message = logEle.getText();
		 this.logElement = logEle;
		} // end VWMilestone constructor.
	
	/**
	 * The milestone element constructor.
	 * @param milestoneDefinition The milestone definition.
	 * @param id The milestone definition ID.
	 * @throws VWException
	 */
	protected VWMilestoneElement(VWMilestoneDefinition milestoneDefinition,
								 int id) throws VWException
	{
		// This constructor takes no log element, so stepId, instructionSheetId, timestamp and
		// logElement keep their unset defaults (-1 or null).
		this.milestoneId = id;
		this.name = milestoneDefinition.getName();
		this.level = milestoneDefinition.getLevel();
		this.message = milestoneDefinition.getMessage();
	}
	
    ////////////////////////////////////////////////////////////////////////////
	// Methods
    ////////////////////////////////////////////////////////////////////////////

	/**
	 * Get the milestone definition ID. 
	 * @return The milestone definition ID. 
	 */
	public int getMilestoneId()
	{
		return this.milestoneId;
	}

	/**
	 * Get the milestone level. 
	 * @return The milestone level. 
	 */
	public int getLevel()
	{
		return this.level;
	}

	/**
	 * Get the milestone step id. 
	 * @return The milestone step id.
	 */
	public int getStepId()
	{
		return this.stepId;
	}

	/**
	 * Get the milestone name. 
	 * @return The milestone name. 
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Get the milestone instruction sheet id. 
	 * @return The milestone instruction sheet id. 
	 */
	public int getInstructionSheetId()
	{
		return this.instructionSheetId;
	}

	/**
	 * Get the milestone instruction sheet name. 
	 * @return The milestone instruction sheet name. 
	 */
	public String getInstructionSheetName()
	{
		return this.instructionSheetName;
	}

	/**
	 * Get the milestone time stamp. 
	 * @return The milestone time stamp. 
	 */
	public Date getTimestamp()
	{
		return this.timestamp;
	}

	/**
	 * Get the milestone message. 
	 * @return The milestone message. 
	 */
	public String getMessage()
	{
		return this.message;
	}
	
	/**
	 * Gets the log element instance to access the F_ fields for this
	 * particular log element.
	 * @return The log element instance associated with this milestone element
	 * or null if the milestone element was created from a milestone definition.
	 */
	public VWLogElement getLogElement()
	{
		return this.logElement;
	}
	
	/**
	 * A null timestamp prints as "null" rather than failing on toString().
	 */
	public String toString()
	{
		String timest = null;
		if (this.timestamp != null)
		{
			timest = this.timestamp.toString();
		}
		return new StringBuffer("id:").append(this.milestoneId).append(",").
			append("name:").append(this.name).append(",").
			append("level:").append(this.level).append(",").
			append("step:").append(this.stepId).append(",").
			append("map:").append(this.instructionSheetName).append(",").
			append(timest).append(",").
			append(this.message).toString();
	}

	////////////////////////////////////////////////////////////////////////////
	// Methods - IVWtoXML 
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Convert the milestone array element to XML, placing the results
	 * in the buffer.

	 * @param theBuffer The place to put the resulting XML.
	 * @throws VWException
	 */
	public void toXML(StringBuffer theBuffer) throws VWException
	{
		String ATTRIB_INDENT = "\t";
		
	    // Create an XML representation of the object
		if (theBuffer == null)
		{
			throw new VWException("vw.api.VWStepElementNullBuffer","buffer parameter cannot be null.");
		}
		theBuffer.append("<"+"Milestone");
		// The id is written only when it is non-negative, so the -1 default never appears in the
		// XML.
		if (this.milestoneId >= 0)
			{
			theBuffer.append( "\n" + ATTRIB_INDENT + "Id=\"" + Integer.toString(this.milestoneId) + "\"");
			}
		theBuffer.append( "\n" + ATTRIB_INDENT + "Name=\"" + 
				VWXMLHandler.toXMLString(this.name) + "\"");
		// Level is always written, even when it holds the -1 default.
		theBuffer.append( "\n" + ATTRIB_INDENT + "Level=\"" + Integer.toString(this.level) + "\"");
		if (this.instructionSheetName != null)
			{
			theBuffer.append( "\n" + ATTRIB_INDENT + "Map=\"" + 
				VWXMLHandler.toXMLString(this.instructionSheetName)  + "\"");
			}
		// Elements built from a definition keep stepId at -1 and so never emit StepId.
		if (this.stepId >=0)
			{
			theBuffer.append("\n" + ATTRIB_INDENT + "StepId=\"" + Integer.toString(this.stepId) + "\"");
			}
		if (this.message != null)
			{
			theBuffer.append("\n" + ATTRIB_INDENT + "Message=\"" + 
					VWXMLHandler.toXMLString(this.message) + "\"");
			}
		// The timestamp is written in UTC so the value does not depend on the local time zone.
		if (this.timestamp != null)
			{
			theBuffer.append("\n" + ATTRIB_INDENT + "Reached=\"" + 
					VWXMLHandler.toXMLString( VWXMLUtil.convertDateToUTCString(this.timestamp)) + "\"");
			}
		theBuffer.append("/>\n");
	} // end toXML
		
} // end class VWMilestoneElement
