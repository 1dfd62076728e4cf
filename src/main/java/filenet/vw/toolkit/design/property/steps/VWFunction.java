/*
 * Holds a function name together with the instruction definition it belongs to, as an item for
 * sortable lists.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.toolkit.utils.table.IVWSortItem;

class VWFunction implements IVWSortItem
{
   String m_functionName = null;
   VWInstructionDefinition m_instructionDef = null;

   public VWFunction(String functionName, VWInstructionDefinition instructionDef)
   {
      m_functionName = functionName;
      m_instructionDef = instructionDef;
   }

   public String getName()
   {
      return m_functionName;
   }

   public VWInstructionDefinition getInstructionDefinition()
   {
      return m_instructionDef;
   }
   
   /**
    * Returns the same value as getName, so a list that shows items by toString displays the
    * function name.
    */
   public String toString()
   {
      return m_functionName;
   }
};
