package filenet.vw.api;

import java.io.Serializable;
import java.util.Vector;

/**
 * represents an instruction within a compound step on a FileNet P8 BPM Queue table for a queue.
 *
 */
public abstract class VWInstructionDefinition implements Serializable, Cloneable
{

      private static final long serialVersionUID = 7457L;

   public static String _get_FILE_DATE()
   {
      return "$Date:   07 Jan 2005 14:23:44  $";
   }

   public static String _get_FILE_AUTHOR()
   {
      return "$Author:   jdoe  $";
   }

   public static String _get_FILE_REVISION()
   {
      return "$Revision:   1.21  $";
   }

   protected int instructionId;
   protected int action;

   /**
    * validate this instruction definition object hierarchy
    *
    * @param session
    * @throws VWException
    */
   public abstract void validate(VWSession session, Vector messages, VWCompoundStepDefinition compoundStep) throws VWException;

   /**
    * XML serialization
    */
   public abstract void toXML(StringBuffer buffer) throws VWException;

   /**
    * returns a string representing this object.
    *
    * @return the string
    */
   public abstract String toString();

   /**
    * creates an untyped instruction definition (internal use only).
    */
   protected VWInstructionDefinition()
   {

   }

   /**
    * creates a typed instruction definition.
    * <p>
    * also see VWActionType.
    *
    * @param theInstructionId
    * @param theAction
    */
   protected VWInstructionDefinition(int theInstructionId, int theAction) throws VWException
   {

      // The id is stored before the action is checked, so an invalid action throws after the id is
      // already set.
      setInstructionId(theInstructionId);
      setAction(theAction);
   }

   /**
    * gets the instruction id of this instruction.
    *
    * @return the id
    */
   public int getInstructionId()
   {

      return instructionId;
   }

   /**
    * sets the instruction id for this instruction.
    *
    * @param newId
    *           the id
    */
   protected void setInstructionId(int newId)
   {

      instructionId = newId;
   }

   /**
    * gets the action type for this instruction definition object.
    * see {@link VWActionType}.
    *
    * @return the action (as an int)
    */
   public int getAction()
   {

      return action;
   }

   /**
    * sets the action type for this instruction definition object.
    * see {@link VWActionType}.
    *
    * @param theAction
    *           (int) action
    * @throws VWException
    *
    */
   protected void setAction(int theAction) throws VWException
   {

      // Only codes that VWActionType accepts are stored; a rejected value leaves the earlier
      // action unchanged.
      if (!VWActionType.isValid(theAction))
      {
         throw new VWException("vw.api.VWInstructonDefinitionBadAction", "Integer form of the action type is invalid: {0}", String.valueOf(theAction));
      }
      action = theAction;
   }

   /**
    * Clones this instruction definition object.
    *
    * @see java.lang.Object#clone()
    * @return the object
    */
   protected Object clone()
   {

      try
      {
         // Shallow copy: subclasses whose fields point to shared objects must copy those
         // themselves if the clone needs separate state.
         VWInstructionDefinition clonedInstruction = (VWInstructionDefinition) super.clone();
         return clonedInstruction;
      }
      catch (CloneNotSupportedException ex)
      {
         // Cannot happen because the class implements Cloneable; callers still receive null in
         // that case.
         return null;
      }
   }

} // class
