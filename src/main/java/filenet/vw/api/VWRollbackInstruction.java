package filenet.vw.api;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents a rollback checkpoint instruction (action 29) in a step definition: the fields
 * that are not rolled back, the compensation call and the redo flag expression.
 */
public final class VWRollbackInstruction extends VWInstructionDefinition implements Serializable
{
   private static final long serialVersionUID = 7474L;

   // Serializable Field(s)
   private String[] params = null;
   private String compCall = null;
   private String reDo = null;

   /**
    * The array and strings are kept as given, not copied, so later changes by the caller show
    * through.
    */
   protected VWRollbackInstruction(int theInstructionId, String[] theNonRollbackFields,
         String theCompCall, String theReDo) throws VWException
   {
      super(theInstructionId, VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT);
      params = theNonRollbackFields;
      compCall = theCompCall;
      reDo = theReDo;
   }

   /** The names of the fields that are not rolled back. */
   public String[] getParams()
   {
      return params;
   }

   public void setParams(String[] theParams)
   {
      params = theParams;
   }

   public String getCompCall()
   {
      return compCall;
   }

   public void setCompCall(String theCompCall)
   {
      compCall = theCompCall;
   }

   public String getReDo()
   {
      return reDo;
   }

   public void setReDo(String theReDo)
   {
      reDo = theReDo;
   }

   /** A rollback checkpoint holds no expression to compile, so it adds no errors. */
   public void validate(VWSession theSession, Vector EDefVector, VWCompoundStepDefinition myStep)
      throws VWException
   {
   }

   /** Writes the RBInstruction element that VWXML_CUR_parser reads back. */
   public void toXML(StringBuffer theBuffer) throws VWException
   {
      final String ATTRIB_INDENT = "\t\t\t\t";

      // Checked before anything is appended, so a failed call leaves the buffer as it was.
      if (theBuffer == null)
         throw new VWException("vw.api.VWCompoundStepDefinitionNullBuffer", "buffer parameter cannot be null.");

      theBuffer.append("\t\t\t<RBInstruction\n");
      theBuffer.append(ATTRIB_INDENT + "Id=\"" + Integer.toString(getInstructionId()) + "\"");
      // CompCall and ReDo are written only when set. When absent, the attributes are left out
      // rather than written empty.
      if (compCall != null)
         theBuffer.append("\n" + ATTRIB_INDENT + "CompCall=\"" + VWXMLHandler.toXMLString(compCall) + "\"");
      if (reDo != null)
         theBuffer.append("\n" + ATTRIB_INDENT + "ReDo=\"" + VWXMLHandler.toXMLString(reDo) + "\"");
      theBuffer.append(">\n");
      // A null array writes an RBInstruction with no Expression children. Null entries are
      // skipped, so reading the XML back can give fewer fields than were held.
      for (int i = 0; params != null && i < params.length; i++)
      {
         if (params[i] != null)
            theBuffer.append(ATTRIB_INDENT + "<Expression Val=\"" + VWXMLHandler.toXMLString(params[i]) + "\" />\n");
      }
      theBuffer.append("\t\t\t</RBInstruction>\n");
   }

   public String toString()
   {
      StringBuffer retVal = new StringBuffer();
      try
      {
         // If typeToString throws, the text built so far is returned. A null entry prints as
         // "<null>".
         retVal.append(VWActionType.typeToString(action)).append("(");
         for (int i = 0; params != null && i < params.length; i++)
            retVal.append(" <").append(params[i]).append("> ");
         retVal.append(")");
      }
      catch (VWException e)
      {
      }
      return retVal.toString();
   }
}
