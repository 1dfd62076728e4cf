/*
 * Models one simple step instruction as an action code, inherited together with the instruction
 * id, plus an array of parameter expression strings whose count is checked whenever the array is
 * set. validate checks the parameters in three passes. A first switch on the action compares the
 * count with what that action takes, a loop refuses null or empty entries, and a second switch
 * compiles each expression with VWExpr.compileVWExpr against the step's workflow signatures and
 * compares result types. Problems are added as VWValidationError entries to the caller's vector
 * rather than thrown, while an action outside the handled set makes validate throw. The create and
 * execute checks use the session to fetch work class signatures and queue definitions, and toXML
 * and toString render the action name with its parameters.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents a simple instruction (action) in a step definition.
 */
public final class VWSimpleInstruction extends VWInstructionDefinition implements Serializable
{
   /**
    * Pins the serialization version, so a serialized instance stays readable by builds that keep
    * the same value here.
    */
   private static final long serialVersionUID = 7473L;

   public static String _get_FILE_DATE() {return( "$Date:   07 Jan 2005 14:24:20  $" );} 
   public static String _get_FILE_AUTHOR() {return( "$Author:   devuser  $" );} 
   public static String _get_FILE_REVISION() {return( "$Revision:   1.31  $" );} 
  
   // Serializable Field(s)
   private String[] params = null;

   /** Default constructor template. */
   protected VWSimpleInstruction() throws VWException
   {
   }

   /*
    * Creates a new VWSimpleInstruction object with the specified properties. 
    * This constructor ensures that the user does not attempt to create
    * an invalid instruction type.
    */
   protected VWSimpleInstruction(int theInstructionId, 
         int theInstructionType,
         String [] theParameters )throws VWException
   {
      // The superclass stores the instruction id and the action; this has to run before setParams,
      // which reads this.action to look up how many parameters the action takes.
      super(theInstructionId, theInstructionType);
      // Action types ACTION_TYPE_ROLLBACK_CHECKPOINT and ACTION_TYPE_WAIT_FOR_EVENT cannot be held by this class; they are refused before any
      // parameters are set.
      if( theInstructionType == VWActionType.ACTION_TYPE_ROLLBACK_CHECKPOINT ||
            theInstructionType == VWActionType.ACTION_TYPE_WAIT_FOR_EVENT )
         throw new VWException( "vw.api.VWSimpleInstructonBadActionType",
               "The instruction type {0} is not a valid instruction for a VWSimpleInstruction object",
               VWActionType.typeToString( theInstructionType ) );
      // setParams throws on a count that does not fit the action, so a bad array makes
      // construction fail too; the type test above runs first, so a refused type reports its type
      // error rather than a count error.
      setParams( theParameters );
   }

   /**
    * Get parameters (expressions) for this instruction.
    * 
    * @return The parameters expressions for this instruction.
    * 
    * @see #setParams
    */
   public String[] getParams()
   {
      // The field itself is returned, not a copy, so changing an element of the returned array
      // changes this instruction without passing through the count check in setParams.
      return params;
   }

   /**
    * Set parameters (expressions) for this instruction.
    * The value for this parameter varies depending on the
    * action field type. When the action value is 0, for example, this method takes an even
    * amount of parameters. 
    * When the action value is 1, theParams should have 3 or 4 parameters
    * When the action value is 5,7,9,13,14,16 there should be 1 parameter in theParams
    * @param theParams the parameters for this instruction.
    * @see #getParams
    */
   public void setParams(String[] theParams) throws VWException
   {
      // VWActionType.numberOfParameters gives either the exact count the action needs or the
      // VARIABLE_PARAMS marker, which turns the count check below off.
      int requiredParamCount = VWActionType.numberOfParameters(this.action);
      int newCount;
      // A null array counts as zero parameters, so null is accepted for actions that take none or
      // take a variable number, and refused for all others.
      if (theParams == null) newCount = 0;
      else newCount = theParams.length;
      
      // VARIABLE_PARAMS means the action takes a variable number of parameters
      if( requiredParamCount != VWActionType.VARIABLE_PARAMS &&
            newCount != requiredParamCount &&
            !(this.action == VWActionType.ACTION_TYPE_BEGIN_TIMER && newCount == 3) )
         throw new VWException("vw.api.VWSimpleInstructionBadParamCount",         
               "Length of the params array is {0}, expected length for action {1} should be {2}",
               String.valueOf(newCount),
               VWActionType.typeToString(this.action),
               String.valueOf(requiredParamCount));
      
      // Keeps the caller's array reference as given; a stored null is counted as zero parameters
      // by validate and produces no Expression elements in toXML.
      this.params = theParams;
   }

   /**
    * Validate the instruction.
    *
    * @param theSession the current session.
    * @param EDefVector the vector of errors.
    * @param myStep the VWCompoundStepDefinition object.
    *
    */
   public void validate(VWSession theSession, Vector EDefVector, VWCompoundStepDefinition myStep)
      throws VWException
   {

      // With no vector supplied, a local one is made so the additions below never meet null;
      // entries added to it are not seen by the caller, so a caller that wants the findings must
      // pass its own vector.
      if(EDefVector == null)
         EDefVector = new Vector();

      // paramCount drives both the count checks and the null/empty loop; a null array gives 0, so
      // an ACTION_TYPE_CALL with null params is reported as "actual count is 0".
      int paramCount;
      if (params == null) paramCount = 0;
      else paramCount = params.length;
      // This first switch only checks counts; type and name checks come in the second switch,
      // which leans on these results, for example skipping the pair walk of an assignment whose
      // count was already flagged here.
      switch(action)
      {
         // These instruction require "expression_1 = expression_2" forms
         // an even number of parameters.
         case VWActionType.ACTION_TYPE_ASSIGN:
         {
            // An assignment needs at least one target/value pair; zero gets its own message, while
            // a nonzero odd count such as 3 takes the branch below and reads "actual count is 3".
            if(paramCount == 0)
            {
               // VWString is given a message key, a default pattern and the arguments for its {0}
               // and {1} slots; its toString gives the text stored in the error.
               String theMessage = new VWString("vw.api.VWSimpleInstructionAssignmentInsHasNoParams",
                  "Assignment instruction contains no assignments.").toString();
               // Arguments are, in order: the error kind, the level, the step name, the item the
               // error concerns (here the action's name), the message, the map name, the step id
               // and this instruction's id; every other entry in this method uses the same order.
               VWValidationError theError = new VWValidationError(
                  VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                  myStep.getName(), VWActionType.typeToString(action), theMessage,
                  myStep.getMap().getName(), myStep.getStepId(), instructionId);
               // Adding an entry does not stop validation, so one call can collect several entries
               // for the same instruction.
               EDefVector.addElement(theError);
            }
            else if(paramCount % 2 != 0)
            {
               String theMessage = new VWString("vw.api.VWSimpleInstructionExpectedEvenNumParams",
                  "expected even number of parameters for action {0}, actual count is {1}.",
                  VWActionType.typeToString(action), String.valueOf(paramCount))
                  .toString();
               VWValidationError theError = new VWValidationError(
                  VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                  myStep.getName(), VWActionType.typeToString(action), theMessage,
                  myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
         }
         break;

         case VWActionType.ACTION_TYPE_BEGIN_TIMER:
         {
            // A timer start takes three parameters, or four when the optional preemptive time is
            // given; this matches the three-element exception allowed in setParams.
            if (paramCount != 3 && paramCount != 4) {
               String theMessage = new VWString("vw.api.VWSimpleInstructionexpectedFourParams",
                  "expected 3 or 4 parameters for action {0}, actual count is {1}.",
                  VWActionType.typeToString(action), String.valueOf(paramCount)).toString();
               VWValidationError theError = new VWValidationError(
                  VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                  myStep.getName(), VWActionType.typeToString(action), theMessage,
                  myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
         }
         break;

         // These instruction require 1 parameter
         case VWActionType.ACTION_TYPE_CALL:
         // ACTION_TYPE_CALL, ACTION_TYPE_DELAY, the three single-timer actions and
         // ACTION_TYPE_RETURN each take exactly one expression, whose type is checked in the
         // second switch.
         case VWActionType.ACTION_TYPE_DELAY:
         case VWActionType.ACTION_TYPE_END_TIMER:
         case VWActionType.ACTION_TYPE_RESUME_TIMER:
         case VWActionType.ACTION_TYPE_RETURN:
         case VWActionType.ACTION_TYPE_SUSPEND_TIMER:
         {
            // Both zero and two or more are refused, so a delay with an empty array is reported as
            // "actual count is 0".
            if(paramCount != 1 )
            {
               String theMessage = new VWString("vw.api.VWSimpleInstructionexpectedOneParam",
                  "expected 1 parameter for action {0}, actual count is {1}.",
                  VWActionType.typeToString(action), String.valueOf(paramCount)).toString();
               VWValidationError theError = new VWValidationError(
                  VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                  myStep.getName(), VWActionType.typeToString(action), theMessage,
                  myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
         }
         break;
         // ACTION_TYPE_CREATE takes any count here; its first parameter and the name-value pairs are checked
         // in the second switch.
         case VWActionType.ACTION_TYPE_CREATE:
         // Leaving the first switch here means a create with any count, zero included, reaches the
         // null/empty loop without a count entry.
         break;
         // These actions take no parameters; any non-empty array, even one holding only empty
         // strings, is reported with its length.
         case VWActionType.ACTION_TYPE_END_ALL_TIMERS:
         case VWActionType.ACTION_TYPE_TERMINATE_BRANCH:
         case VWActionType.ACTION_TYPE_NOOP:
         case VWActionType.ACTION_TYPE_BEGIN_CHECKPOINT:
         case VWActionType.ACTION_TYPE_END_CHECKPOINT:
         case VWActionType.ACTION_TYPE_TERMINATE_PROCESS:
         {
            if(paramCount != 0 )
            {
               String theMessage = null;
               theMessage = new VWString("vw.api.VWSimpleInstructionexpectedZeroParams",
                  "expected 0 parameters, for action {0}, actual count is {1}.",
                  VWActionType.typeToString(action), String.valueOf(paramCount)).toString();
               VWValidationError theError =
                  new VWValidationError(
                     VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                     myStep.getName(), VWActionType.typeToString(action), theMessage,
                     myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
         }
         break;
         // These instruction require two or more parameters
         case VWActionType.ACTION_TYPE_EXECUTE:
         // Both kinds of execute read params[0] and params[1] as names in the second switch (a
         // queue and an operation, or a database and a stored procedure), so fewer than two is an
         // error; any further entries are arguments.
         case VWActionType.ACTION_TYPE_DB_EXECUTE:
         {
            if(paramCount < 2 )
            {
               String theMessage = null;
               theMessage = new VWString("vw.api.VWSimpleInstructionexpectedAtLeastTwoParams",
                  "expected 2 or more parameters for action {0}, actual count is {1}.",
                  VWActionType.typeToString(action), String.valueOf(paramCount)).toString();
               VWValidationError theError =
                  new VWValidationError(
                     VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                     myStep.getName(), VWActionType.typeToString(action), theMessage,
                     myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
         }
         break;        
         case VWActionType.ACTION_TYPE_LOG:
         {
            // A log instruction needs exactly two expressions, the event type and the event text,
            // both compiled in the second switch.
            if(paramCount != 2 )
            {
               String theMessage = null;
               theMessage = new VWString("vw.api.VWSimpleInstructionexpectedTwoParams",
                  "expected 2 parameters for action {0}, actual count is {1}.",
                  VWActionType.typeToString(action), String.valueOf(paramCount)).toString();
               VWValidationError theError =
                  new VWValidationError(
                     VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                     myStep.getName(), VWActionType.typeToString(action), theMessage,
                     myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
         }
         break;
         default:
         {
            // Reaching here means the action is none of the kinds handled above; the throw ends
            // validate, so none of the later checks run for it.
            throw new VWException("vw.api.VWInstructonDefinitionBadAction",
               "Validating simple instruction, found unexpected action type value: {0}",
               String.valueOf(action));
         }
      }

      // Make sure no parameter value is null or empty

      for(int i=0; i<paramCount; i++)
      {
         // Parameter 3 of ACTION_TYPE_BEGIN_TIMER is the one slot allowed to be null or empty, matching the
         // optional fourth parameter accepted by setParams.
         if( (params[i] == null || params[i].compareTo("") == 0) && 
             !(action == VWActionType.ACTION_TYPE_BEGIN_TIMER && i == 3))
         {
            // The index reported is zero-based, so params {"a", ""} reports parameter 1; the
            // per-action checks below may add more entries for the same empty value, for example
            // for an empty execute argument.
            String theMessage = new VWString("vw.api.VWSimpleInstructionNullParameter",
               "parameter {0} is null or empty, it must have a non-null/non-empty value.", String.valueOf(i)).toString();
            VWValidationError theError = new VWValidationError(
               VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
               myStep.getName(), VWActionType.typeToString(action), theMessage,
               myStep.getMap().getName(), myStep.getStepId(), instructionId);
            EDefVector.addElement(theError);
         }
      }

      // validate each parameter
      switch(action)
      {
         case VWActionType.ACTION_TYPE_ASSIGN:
         {
            // The pair walk runs only on an even count; an odd count was reported above and
            // walking it would read past the last element, and an empty array passes the test but
            // the loop body never runs.
            if(params != null && paramCount % 2 == 0)
            {
               // i takes 0, 2, 4 and so on, with params[i] as the target and params[i+1] as the
               // value, so {"a","1","b","2"} checks a := 1 and then b := 2.
               for(int i=0; i<params.length; i+=2)
               {
                  VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
                  // Prefixing ":=" makes the compiler treat the target as the left side of an
                  // assignment, so the result lands in a VWCompiledRefExpr and anything that
                  // cannot be assigned to comes back as error strings; only the workflow and base
                  // work class signatures are passed, with the other two signature slots null.
                  String[] theErrorStrings = VWExpr.compileVWExpr(":=" + params[i],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  lCompRes);

                  // A non-null array means the compile failed, with one string per problem; each
                  // becomes its own entry, and the value is then skipped because the type it
                  // should match is unknown.
                  if(theErrorStrings != null)
                  {
                     int errorCount = theErrorStrings.length;
                     for(int k=0; k < errorCount; k++)
                     {
                        String theMessage = new VWString("vw.api.VWSimpleInstructionAsgnBadLValue",
                           "Assignment, the Left side of the assignment, {0}, is not"
                           + " a valid LValue, Syntax Error {1}", 
                           params[i], theErrorStrings[k]).toString();
                        VWValidationError theError =
                           new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                              VWValidationError.VALIDATION_LEVEL_ERROR,
                              myStep.getName(), params[i], theMessage,
                              myStep.getMap().getName(), myStep.getStepId(), instructionId);
                        EDefVector.addElement(theError);
                     }
                  }
                  else
                  {                    
                     // The target's type and array flag are kept here only to word the value's
                     // syntax message, such as "expected type is ... array".
                     int expectedRValueType = lCompRes.getResultType();
                     boolean expectedRValueIsArray = lCompRes.getResultIsArray();
                     VWCompiledExpr rCompRes = new VWCompiledExpr();
                     // The value is compiled as an ordinary expression into a plain
                     // VWCompiledExpr, with the same signatures as the target.
                     theErrorStrings = VWExpr.compileVWExpr(params[i+1],
                     myStep.getMap().getWorkflow().getWorkflowSignature(),
                     myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                     null, 
                     null,
                     true,
                     rCompRes);

                     if(theErrorStrings != null)
                     {
                        int errorCount = theErrorStrings.length;
                        for(int j=0; j < errorCount; j++)
                        {
                           // i/2 numbers the pairs from zero, so the pair starting at i = 4 is
                           // reported as Assignment[2].
                           String theMessage = new VWString("vw.api.VWSimpleInstructionAsgnRValSyntaxError",
                              "Assignment[{0}], RValue (expected type is {1}) syntax error: {2}", 
                              String.valueOf(i/2),
                              VWFieldType.typeToString(expectedRValueType) +
                              (expectedRValueIsArray ? " array " : ""), theErrorStrings[j]).toString();
                           VWValidationError theError =
                              new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                              VWValidationError.VALIDATION_LEVEL_ERROR,
                              myStep.getName(), params[i+1], theMessage,
                              myStep.getMap().getName(), myStep.getStepId(), instructionId);
                           EDefVector.addElement(theError);
                        }
                     }
                     else
                     {
                        // check to see type coersion is feasible
                     
                        if( !VWFieldType.isCompatibleType( lCompRes.getResultType(), rCompRes.getResultType() ) ||
                            lCompRes.getResultIsArray() != rCompRes.getResultIsArray() )
                        {
                           // The pair fails when isCompatibleType refuses the two types or when
                           // exactly one side is an array, so a scalar value assigned to an array
                           // field fails even when the element types fit; each side is shown with
                           // "[ ]" when it is an array.
                           String theMessage = new VWString("vw.api.VWSimpleInstructionAsgnTypeMismatch",
                              "Assignment[{0}], Incompatible type, expected {1}, found {2}.", 
                              String.valueOf(i/2), 
                              VWFieldType.typeToString(lCompRes.getResultType())
                              + (lCompRes.getResultIsArray()?"[ ]":""),
                              VWFieldType.typeToString(rCompRes.getResultType())
                              + (rCompRes.getResultIsArray() ?"[ ]":"") ).toString();
                           VWValidationError theError =
                              new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                              VWValidationError.VALIDATION_LEVEL_ERROR,
                              myStep.getName(), params[i+1], theMessage,
                              myStep.getMap().getName(), myStep.getStepId(), instructionId);
                           EDefVector.addElement(theError);
                        }
                     }
                     // else, all is well
                  }
               }
               // end for(int i=0; i<params.length; i+=2)
            }
            // else then problem reported in the if earlier
         }
         break; 
         
         case VWActionType.ACTION_TYPE_BEGIN_TIMER:
         {
            // Parameter 0 is the timer name and must compile to a scalar string; null or empty
            // values were already reported by the loop above and are not compiled.
            if((params != null && params[0] != null && params[0].length() != 0)) {
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[0],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
            
               // A failed compile and a wrong type are exclusive: a failed compile adds one entry
               // per error string and skips the type test.
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInTimerName",
                        "Syntax error in timer name string expression : {0}", theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[0], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_STRING) {
                  // it's all ok
               }
               else {
                  // Any result other than a scalar string lands here, a string array included,
                  // which is shown with "[ ]".
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionTimerNameNotString",
                     "Timer name parameter must be a string expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
            
            // Parameter 1 is the expiration time and must compile to a scalar time value, by the
            // same pattern as the name above.
            if((params != null && params[1] != null && params[1].length() != 0)) {
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[1],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
            
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInExpirationTime",
                        "Syntax error in expiration time expression : {0}", theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[1], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_TIME) {
                  // it's all ok
               }
               else {
                  // The test is an exact comparison with FIELD_TYPE_TIME rather than
                  // isCompatibleType, so an integer or string expression is refused here.
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionExpirationTimeNotTime",
                     "Expiration time expression parameter must be a time expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[1], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
            
            // Parameter 2 names the map to call when the timer expires; it is looked up only when
            // VWMapDefinition.mapNameToId gives 0 for the name, so names it maps to a nonzero id
            // are not looked up.
            if((params != null && params[2] != null && VWMapDefinition.mapNameToId( params[2] ) == 0))
            {
               try
               {
                  // The returned map is discarded; only whether getMap throws matters, and any
                  // exception is read as the map not being found.
                  myStep.getMap().getWorkflow().getMap(params[2]);
               }
               catch (Exception e)
               {
                  // Before an error is added, the name is checked against the base work class
                  // signature's instruction sheet names; a match means the target is an
                  // instruction sheet and nothing is added, and each link in the chain is
                  // null-checked so a missing one just counts as no match.
                  boolean callingInstructionSheet = false;
                  if( myStep != null && myStep.getMap() != null && 
                      myStep.getMap().getWorkflow() != null && 
                      myStep.getMap().getWorkflow().getBaseWorkclassSignature() != null &&
                      myStep.getMap().getWorkflow().getBaseWorkclassSignature().isInstructionSheetName( params[2] ) )
                     callingInstructionSheet = true;
                  if( !callingInstructionSheet )
                  {
                     // Reached only when the map lookup threw and the name is not an instruction
                     // sheet name.
                     String theMessage = new VWString(
                        "vw.api.VWSimpleInstructionTimerMapNotFound",
                        "The map, {0}, to be called when the timer expires was not found in this or the parent workflow definition.",
                        params[2]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                           params[2], theMessage, myStep.getMap().getName(),
                           myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);             
                  }
               }
            }

            // Parameter 3 exists only in the four-parameter form of ACTION_TYPE_BEGIN_TIMER, so the length test
            // comes first; an empty value here means it was left out, and nothing is compiled.
            if( params != null && params.length == 4 &&
                (params[3] != null && params[3].length() != 0) ) {
               // The optional preemptive time, when present and not empty, must compile to a
               // scalar time just like the expiration time.
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[3],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
               
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInPreemptiveTime",
                        "Syntax error in preemptive time expression : {0}", theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[3], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_TIME) {
                  // it's all ok
               }
               else {
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionDelayPreemptiveTimeNotTime",
                     "Preemptive time parameter must be a time expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
         }
         break;
         
         case VWActionType.ACTION_TYPE_CALL:
         {
            // The called map name gets the same treatment as a timer's expiration map: looked up
            // only when mapNameToId gives 0, with instruction sheet names excused.
            if( (params != null && params[0] != null && VWMapDefinition.mapNameToId( params[0] ) == 0))
            {
               try
               {
                   myStep.getMap().getWorkflow().getMap(params[0]);
               }
               catch (Exception e)
               {
                  boolean callingInstructionSheet = false;
                  if( myStep != null && myStep.getMap() != null && 
                      myStep.getMap().getWorkflow() != null && 
                      myStep.getMap().getWorkflow().getBaseWorkclassSignature() != null &&
                      myStep.getMap().getWorkflow().getBaseWorkclassSignature().isInstructionSheetName( params[0] ) )
                     callingInstructionSheet = true;
                  if( !callingInstructionSheet )
                  {
                     String theMessage = new VWString(
                        "vw.api.VWSimpleInstructionMapNotFound",
                        "The map being called, {0}, was not found in this workflow definition or the parent workflow defintion.",
                        params[0] ).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(), params[0],
                           theMessage, myStep.getMap()
                           .getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
            }
         }
         break;

         case VWActionType.ACTION_TYPE_CREATE:
         {
            // The names are compared exactly, so only "WorkObject" and "WorkObjectEx" with that
            // casing are refused; checking goes on, so the server lookup below also runs for them.
            if(params != null && params[0] != null && (params[0].equals("WorkObject") || params[0].equals("WorkObjectEx"))) {
               String theMessage = new VWString("vw.api.VWSimpleInstructionCreateIllegalWC",
                  "Create instruction not allowed to create a work object whose WorkClass is {0}.",
                  params[0]).toString();
               VWValidationError theError =
                  new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                     VWValidationError.VALIDATION_LEVEL_ERROR,
                     myStep.getName(), VWActionType.typeToString(action), theMessage,
                     myStep.getMap().getName(), myStep.getStepId(), instructionId);
               EDefVector.addElement(theError);
            }
            
            // Everything from here needs a session; without one, a create is checked only against
            // the two refused names above.
            if(theSession != null) {
               VWWorkflowSignature createWC = null;

               if(params != null && params[0] != null) {
                  try {
                     // Any failure to fetch is swallowed, so createWC stays null and the next test
                     // turns that into a single "does not exist" entry.
                     createWC = theSession.fetchWorkflowSignature(params[0]);
                  }
                  catch(Exception e) {
                     // a missing work class is flagged below
                  }
                  
                  // The pair checks below still run when createWC is null, so the targets are then
                  // compiled without the created work class's signature in scope.
                  if(createWC == null) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionCreateNotExistWC",
                        "Create instruction trying to create a work object whose WorkClass, {0}, does not exist on the server.",
                        params[0]).toString();
                     VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR,
                        myStep.getName(), VWActionType.typeToString(action), theMessage,
                        myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }

               // Pairs are formed only while both halves exist: with {"WC","a","1","b"} the loop
               // checks a := 1 and stops at i = 3 because 4 is not less than 4, so a trailing name
               // without a value gets no pair check.
               if(params.length > 1) {
                  // For ACTION_TYPE_CREATE, parameter 0 is the work class name and the pairs start at index
                  // 1, so i walks 1, 3, 5 and params[i+1] is the right side of each pair.
                  for(int i=1; i+1<params.length; i+=2) {
                     VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
                     // The target is compiled with createWC in the first signature slot and the
                     // step's workflow and base work class signatures in the fourth and fifth, so
                     // its names are resolved against the work class being created rather than the
                     // step's own.
                     String[] theErrorStrings = VWExpr.compileVWExpr(":=" + params[i],
                     createWC, 
                     null,
                     myStep.getMap().getWorkflow().getWorkflowSignature(),
                     myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                     true,
                     lCompRes);

                     if(theErrorStrings != null) {
                        int errorCount = theErrorStrings.length;
                        for(int k=0; k < errorCount; k++) {
                           String theMessage = new VWString("vw.api.VWSimpleInstructionCreateAsgnBadLValue",
                              "Create Instruction, Assignment, the Left side of the assignment, {0}, is not"
                              + " a valid LValue, Syntax Error {1}", 
                              params[i], theErrorStrings[k]).toString();
                           VWValidationError theError =
                              new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                 VWValidationError.VALIDATION_LEVEL_ERROR,
                                 myStep.getName(), params[i], theMessage,
                                 myStep.getMap().getName(), myStep.getStepId(), instructionId);
                           EDefVector.addElement(theError);
                        }
                     }
                     else {
                        int expectedRValueType = lCompRes.getResultType();
                        boolean expectedRValueIsArray = lCompRes.getResultIsArray();
                        VWCompiledExpr rCompRes = new VWCompiledExpr();
                        // The value is compiled with the step's workflow and base work class
                        // signatures first and createWC third, the reverse placement from the
                        // target above.
                        theErrorStrings = VWExpr.compileVWExpr(params[i+1],
                        myStep.getMap().getWorkflow().getWorkflowSignature(),
                        myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                        createWC, 
                        null,
                        true,
                        rCompRes);

                        if(theErrorStrings != null) {
                           int errorCount = theErrorStrings.length;
                           for(int j=0; j < errorCount; j++) {
                              // (i+1)/2 numbers create pairs from one, so i = 1 gives
                              // Assignment[1] and i = 3 gives Assignment[2], whereas plain
                              // assignments above number from zero.
                              String theMessage = new VWString("vw.api.VWSimpleInstructionCreateAsgnRValSyntaxError",
                                 "Create Instruction, Assignment[{0}], RValue (expected type is {1}) syntax error: {2}", 
                                 String.valueOf((i+1)/2),
                                 VWFieldType.typeToString(expectedRValueType) +
                                 (expectedRValueIsArray ? " array " : ""), theErrorStrings[j]).toString();
                              VWValidationError theError =
                                 new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                    VWValidationError.VALIDATION_LEVEL_ERROR,
                                    myStep.getName(), params[i+1], theMessage,
                                    myStep.getMap().getName(), myStep.getStepId(), instructionId);
                              EDefVector.addElement(theError);
                           }
                        }
                        else {
                           // check to see type coersion is feasible
                           if( !VWFieldType.isCompatibleType( lCompRes.getResultType(), rCompRes.getResultType() ) ||
                               lCompRes.getResultIsArray() != rCompRes.getResultIsArray() ) {
                           
                              // Same rule as for plain assignments: a type pair refused by
                              // isCompatibleType, or array flags that differ, adds one entry
                              // naming both types.
                              String theMessage = new VWString("vw.api.VWSimpleInstructionCreateAsgnTypeMismatch",
                                 "Create Instruction, Assignment[{0}], Incompatible type, expected {1}, found {2}.", 
                                 String.valueOf((i+1)/2), 
                                 VWFieldType.typeToString(lCompRes.getResultType())
                                 + (lCompRes.getResultIsArray()?"[ ]":""),
                                 VWFieldType.typeToString(rCompRes.getResultType())
                                 + (rCompRes.getResultIsArray() ?"[ ]":"") ).toString();
                              VWValidationError theError =
                                 new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                    VWValidationError.VALIDATION_LEVEL_ERROR,
                                    myStep.getName(), params[i+1], theMessage,
                                    myStep.getMap().getName(), myStep.getStepId(), instructionId);
                              EDefVector.addElement(theError);
                           }
                        }
                     }
                     // else, all is well
                  }
                  // end for(int i=1; i+1<params.length; i+=2)
               }
            }
         }
         break;

         case VWActionType.ACTION_TYPE_DELAY:
         {
            // A delay's single parameter must compile to a scalar time; an integer expression, for
            // example, is refused because only FIELD_TYPE_TIME passes the exact test below.
            if((params != null && params[0] != null && params[0].length() != 0)) {
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[0],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
            
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInDelayTime",
                        "Syntax error in delay time expression : {0}", theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[0], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_TIME) {
                  // it's all ok
               }
               else {
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionDelayNotTime",
                     "Delay parameter must be a time expression, found a {0}{1}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
         }
         break;
         
         case VWActionType.ACTION_TYPE_END_TIMER:
         case VWActionType.ACTION_TYPE_RESUME_TIMER:
         case VWActionType.ACTION_TYPE_SUSPEND_TIMER:
         {
            // ACTION_TYPE_END_TIMER, ACTION_TYPE_RESUME_TIMER and ACTION_TYPE_SUSPEND_TIMER share one rule: their single parameter must be a scalar string
            // expression.
            if((params != null && params[0] != null && params[0].length() != 0)) {
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[0],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
            
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     // The syntax message key is shared with the timer start's name check, while
                     // the type message below has its own key.
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInTimerName",
                        "Syntax error in timer name string expression : {0}", theErrorStrings[i]).toString();
                     VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR,
                        myStep.getName(), params[0], theMessage,
                        myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_STRING) {
                  // it's all ok
               }
               else {
                  String theMessage = new VWString("vw.api.VWSimpleInstructionTimerNameNotStringA",
                     "Timer name parameter must be a string expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray()?"[ ]":"")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
         }
         break;
         
         case VWActionType.ACTION_TYPE_RETURN:
         {
            // ACTION_TYPE_RETURN takes one boolean expression, the retry option.
            if((params != null && params[0] != null && params[0].length() != 0)) {
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[0],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
               
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInRetryOption",
                        "Syntax error in retry option of return instruction (boolean expression) : {0}", theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[0], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_BOOLEAN) {
                  // it's all ok
               }
               else {
                  // Only a scalar FIELD_TYPE_BOOLEAN result passes, so an integer such as 0 or 1
                  // is refused.
                  String theMessage = new VWString("vw.api.VWSimpleInstructionTimerRetryNotBoolean",
                     "Retry option parameter must be a boolean expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
         }
         break;
         
         case VWActionType.ACTION_TYPE_EXECUTE:
         {
            // Checking an execute needs the session to reach the queue; without one a single
            // warning entry is added instead, in the else branch below.
            if( theSession != null )
            {
               // These start as null and 0 so that any failed step leaves them unset and the tests
               // below pick the matching message.
               VWQueue theQueue = null;
               VWQueueDefinition theQueueDef = null;
               VWOperationDefinition theOpDef = null;
               VWParameterDefinition[] theParamDefs = null;
               int defParamCount = 0;

               if( params != null && params[0] != null )
               {
                  try
                  {
                     // A VWException from getQueue becomes an entry carrying the exception's own
                     // message with the queue name in parentheses; theQueue then stays null and
                     // the operation lookup is skipped.
                     theQueue = theSession.getQueue(params[0]);
                  }
                  catch ( VWException e )
                  {
                     VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep
                        .getName(), params[0], e.getMessage() + " (" + params[0] + ")", myStep
                        .getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }

               // The queue definition, the operation and its parameter definitions are fetched in
               // a chain; any exception along it is ignored, leaving each local as it was last
               // set.
               if( params != null && params[1] != null && theQueue != null )
               {
                  try
                  {
                     theQueueDef = theQueue.fetchQueueDefinition();
                     theOpDef = theQueueDef.getOperation(params[1]);
                     theParamDefs = theOpDef.getParameterDefinitions();
                     // An operation with no parameter definitions counts as taking none.
                     if( theParamDefs != null ) defParamCount = theParamDefs.length;
                  }
                  catch ( Exception e )
                  {
                  }
               }

               // A null theOpDef covers every failure above, whether an unknown queue, a failed
               // fetch or an unknown operation, so an unknown queue yields both the getQueue entry
               // and this one.
               if( theOpDef == null )
               {
                  String theMessage = new VWString("vw.api.VWSimpleInstructionInvalidOperationForQueue",
                     "Execute instruction uses operation, {0}, which is not defined for queue {1}.",
                     params[1], params[0]).toString();
                  VWValidationError theError = new VWValidationError(
                     VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                     myStep.getName(), params[1], theMessage, myStep.getMap().getName(),
                     myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
               else if( params.length - 2 != defParamCount )
               {
                  // Arguments start after the queue and operation names, so params.length - 2 is
                  // compared with the definition count: an operation with 3 definitions and a
                  // four-element array is reported as "requires 3 parameters, found 2".
                  String theMessage = new VWString("vw.api.VWSimpleInstructionExecuteWrongNumberOfParameters",
                     "Execute instruction for operation, {0}, requires {1} parameters, found {2}.",
                     params[0] + "." + params[1], String.valueOf(defParamCount), String
                        .valueOf(params.length - 2)).toString();
                  VWValidationError theError = new VWValidationError(
                     VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR,
                     myStep.getName(), null, theMessage, myStep.getMap().getName(),
                     myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
               else if( defParamCount > 0 )
               {
                  // Reached only when the counts match, so i from 2 up to params.length - 1 pairs
                  // with theParamDefs[i - 2]; a five-element array checks definitions 0, 1 and 2.
                  for( int i = 2; i < params.length; i++ )
                  {
                     // A missing name becomes "" so the messages and the error's item never carry
                     // null.
                     String sParamName = theParamDefs[i - 2].getName();
                     if( sParamName == null ) sParamName = "";
                     // Empty arguments are reported here on top of the general empty-value loop;
                     // this message uses i as is, so the first argument shows as 2, while the
                     // messages below show i - 1, which is 1.
                     if( params[i] == null || params[i].compareTo("") == 0 )
                     {
                        String theMessage = new VWString("vw.api.VWSimpleInstructionExecuteOpParamIsNull",
                           "Execute instruction, operation parameter {0} is null or empty",
                           String.valueOf(i) + " - (" + sParamName + ")").toString();
                        // An empty operation argument is added with code VALIDATION_TYPE_STEP rather than VALIDATION_TYPE_INSTRUCTION
                        // like the other errors in this method.
                        VWValidationError theError = new VWValidationError(
                           VWValidationError.VALIDATION_TYPE_STEP, VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), sParamName, theMessage, myStep.getMap().getName(),
                           myStep.getStepId(), instructionId);
                        EDefVector.addElement(theError);
                     }
                     else
                     {
                        // check the (solveable in isolation of a workclass in scope)
                        // expressions
                        // for errors
                        VWCompiledExpr compRes = null;
                        String[] theErrorStrings = null;
                        // modes MODE_TYPE_IN_OUT and MODE_TYPE_OUT write back to the parameter, so it must be an LValue
                        if( theParamDefs[i - 2].getMode() == VWModeType.MODE_TYPE_IN_OUT
                              || theParamDefs[i - 2].getMode() == VWModeType.MODE_TYPE_OUT )
                        {
                           // For MODE_TYPE_OUT and MODE_TYPE_IN_OUT the argument is compiled as an
                           // assignment target with ":=", so it must name something writable;
                           // every other mode compiles it as a plain expression.
                           compRes = new VWCompiledRefExpr();
                           theErrorStrings =
                              VWExpr.compileVWExpr(":=" + params[i], myStep.getMap()
                                 .getWorkflow().getWorkflowSignature(), 
                                 myStep.getMap().getWorkflow(). getBaseWorkclassSignature(),
                                 null, null, true, compRes);
                        }
                        else
                        {
                           compRes = new VWCompiledExpr();
                           theErrorStrings =
                              VWExpr.compileVWExpr(params[i], myStep.getMap().getWorkflow()
                                 .getWorkflowSignature(), myStep.getMap().getWorkflow()
                                 .getBaseWorkclassSignature(), null, null, true, compRes);
                        }

                        if( theErrorStrings != null )
                        {
                           // When an out or in-out argument fails as a target, it is compiled
                           // again as a plain expression; if that succeeds, the only problem is
                           // that it cannot be assigned to, and a "must be an LValue" entry is
                           // added.
                           if( theParamDefs[i - 2].getMode() == VWModeType.MODE_TYPE_IN_OUT
                                 || theParamDefs[i - 2].getMode() == VWModeType.MODE_TYPE_OUT )
                           {
                              VWCompiledExpr tmpRes = new VWCompiledExpr();
                              if( VWExpr.compileVWExpr(params[i], myStep.getMap()
                                    .getWorkflow().getWorkflowSignature(), myStep.getMap()
                                    .getWorkflow().getBaseWorkclassSignature(), null, null,
                                    true, tmpRes) == null )
                              {
                                 String theMessage =
                                    new VWString(
                                          "vw.api.VWSimpleInstructionlValueRequired",
                          "Execute instruction for operation, {0}, parameter[{1}],"
                                    + " the parameter expression must be an LValue (suitable"
                                                + " for the LHS of an assignment)", "\""
                                          + params[0] + "." + params[1] + "\"", String
                                             .valueOf(i - 1)
                                             + " - (" + sParamName + ")").toString();
                                 VWValidationError theError = new VWValidationError(
                                    VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                    VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                                    sParamName, theMessage, myStep.getMap().getName(),
                                    myStep.getStepId(), instructionId);
                                 EDefVector.addElement(theError);
                              }
                           }
                           // The error strings from the first compile are added in every failed
                           // case, so an out argument given a literal gets both the LValue entry
                           // and the compile errors.
                           for( int j = 0; j < theErrorStrings.length; j++ )
                           {
                              String theMessage =
                                 new VWString(
                                       "vw.api.VWSimpleInstructionExecuteOpParamSyntaxError",
                                       "Execute instruction for operation, {0}, parameter[{1}] syntax error: {2}",
                                       "\"" + params[0] + "." + params[1] + "\"",
                                       String.valueOf(i - 1) + " - (" + sParamName + ")",
                                       theErrorStrings[j]).toString();
                              VWValidationError theError = new VWValidationError(
                                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                 VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                                 sParamName, theMessage, myStep.getMap().getName(), myStep
                                    .getStepId(), instructionId);
                              EDefVector.addElement(theError);
                           }
                        }

                        // Types are compared only after a clean compile; the array flag is tested
                        // first and the element type only when the flags agree, so each argument
                        // yields at most one type entry.
                        if( theErrorStrings == null )
                        {
                           // check for mismatch between theParamDefs[i-2] and the
                           // expression
                           if( theParamDefs[i - 2].getIsArray() != compRes.getResultIsArray() )
                           {
                              String theMessage =
                                 new VWString(
                                       "vw.api.VWSimpleInstructionExecuteOpParamArrayTypeMismatch",
                                       "Execute instruction parameter[{0}], whose value is ({1}), Array v. non-array mismatch",
                                       String.valueOf(i - 1)
                                             + " (" + sParamName + ")", params[i])
                                    .toString();
                              VWValidationError theError = new VWValidationError(
                                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                 VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                                 sParamName, theMessage, myStep.getMap().getName(), myStep
                                    .getStepId(), instructionId);
                              EDefVector.addElement(theError);
                           }
                           else if( !VWFieldType.isCompatibleType(theParamDefs[i - 2].getDataType(),
                                    compRes.getResultType()))
                           {
                              // isCompatibleType is given the definition's type first and the
                              // expression's type second, the same order as target then value in
                              // the assignment checks.
                              String theMessage =
                                 new VWString(
                                       "vw.api.VWSimpleInstructionExecuteOpParamIncompatibleExpressionType",
                                       "Execute operation parameter[{0}], value type found {1}, expected {2}",
                                       String.valueOf(i - 1)
                                             + " - (" + sParamName + ")",
                                       VWFieldType.typeToString(compRes
                                             .getResultType()), VWFieldType
                                             .typeToString(theParamDefs[i - 2]
                                                   .getDataType())).toString();
                              VWValidationError theError = new VWValidationError(
                                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                 VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                                 sParamName, theMessage, myStep.getMap().getName(), myStep
                                    .getStepId(), instructionId);
                              EDefVector.addElement(theError);
                           }
                        }
                     }
                  }
               }
               
            }
            else
            {
               // Without a session neither the queue nor the operation can be resolved, so this
               // branch reports nothing about the arguments.
               String Message = new VWString("vw.api.VWSimpleInstructionExecuteNoSessionOpParamNoCanVal",
                  "Validate called with no session, unable to validate execute operation  (\"{0}.{1}\")",
                  params[0], params[1]).toString();
               // Without a session the operation cannot be resolved, so one entry with code VALIDATION_LEVEL_WARNING is
               // added instead of the queue checks.
               VWValidationError theError = new VWValidationError(
                  VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_WARNING,
                  myStep.getName(), null, Message, myStep.getMap().getName(), myStep
                     .getStepId(), instructionId);
               EDefVector.addElement(theError);
            }

         }
         break;

         case VWActionType.ACTION_TYPE_DB_EXECUTE:
         {
            // There must be at least two strings, one DB name and
            // one sp name.  A validation error is already flagged when 
            // this is not true.

            if( params != null && params[0] != null )
            {
               // The database name must compile to a scalar string and, in the test below, also be
               // written as a quoted literal.
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[0],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
               
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorDatabaseName",
                        "Syntax error in database name of DB execute instruction (string expression) : {0}",
                        theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[0], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_STRING) {
                  // After trimming, the text must start with a double or single quote, so a string
                  // field such as dbField compiles to a string yet is refused here, while "db1" or
                  // 'db1' passes.
                  if( params[0].trim().charAt(0) != '"' && params[0].trim().charAt(0) != '\'' ) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionDBNameNotStringLiteral",
                        "Database name must be a quoted string literal.").toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[0], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else {
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionDBNameNotString",
                     "Database name must be a string literal, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
            


            if( params != null && params[1] != null )
            {
               // The stored procedure name follows the same two rules as the database name: a
               // scalar string type, then a leading quote.
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[1],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
               
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorStoredProcedureName",
                        "Syntax error in stored procedure name of Database execute instruction (string expression) : {0}",
                        theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[1], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_STRING) {
                  if( params[1].trim().charAt(0) != '"' && params[1].trim().charAt(0) != '\'' ) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSPNameNotStringLiteral",
                        "Stored procedure name in database execute instruction must be a quoted string literal.").toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[1], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else {
                  String theMessage = new VWString("vw.api.VWSimpleInstructionSPNameNotString",
                     "Stored procedure name in database execute instruction must be a string literal, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[1], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
            
            // Entries from index 2 on are the procedure's arguments; each is compiled as an
            // assignment target, so it must be a writable name rather than a literal or computed
            // value such as 5.
            for( int i = 2; i < paramCount; i++ ) // validate the parameters
            {
               VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
               String[] theErrorStrings = VWExpr.compileVWExpr(":=" + params[i],
               myStep.getMap().getWorkflow().getWorkflowSignature(),
               myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
               null,
               null,
               true,
               lCompRes);

               if(theErrorStrings != null)
               {
                  int errorCount = theErrorStrings.length;
                  for(int k=0; k < errorCount; k++)
                  {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionDBExecuteBadLValue",
                        "DB Execute, the stored procedure parameter, {0}, is not"
                        + " a valid LValue, Syntax Error {1}", 
                        params[i], theErrorStrings[k]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[i], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if( lCompRes.getResultIsArray() ) {
                  // A writable array field compiles cleanly as a target but is refused here, since
                  // procedure arguments must be scalar.
                  String theMessage =
                  new VWString( "vw.api.VWSimpleInstructionDBExecuteNoArrayParams",
                     "DB Execute, bad parameter, the stored procedure parameter, {0}, is an array, parameters cannot be arrays.", params[i] ).toString();
                  VWValidationError theError =
                     new VWValidationError( VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR,
                        myStep.getName(), params[i], theMessage,
                        myStep.getMap().getName(), myStep.getStepId(), instructionId );
                  EDefVector.addElement( theError );
               }
            }
         }
         break;
         
         case VWActionType.ACTION_TYPE_LOG: {
            // Parameter 0 of ACTION_TYPE_LOG is the event type and parameter 1 the event text.
            if( params != null && params[0] != null ) {
               // The event type must compile to a scalar integer.
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[0],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
               
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInEventType",
                        "Syntax error in Event Type of log instruction (string expression) : {0}",
                        theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[0], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (compRes.getResultIsArray() || compRes.getResultType() != VWFieldType.FIELD_TYPE_INTEGER) {
                  // Unlike the other type checks, this one tests for failure directly: an array or
                  // any type other than FIELD_TYPE_INTEGER is refused.
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionEventTypeNotInteger",
                     "Event Type parameter must be an integer expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[0], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
            
            // The event text must compile to a scalar string, by the same pattern as the timer
            // name checks.
            if( params != null && params[1] != null ) {
               VWCompiledExpr compRes = new VWCompiledExpr();
               String[] theErrorStrings =
                  VWExpr.compileVWExpr(params[1],
                  myStep.getMap().getWorkflow().getWorkflowSignature(),
                  myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
                  null,
                  null,
                  true,
                  compRes);
               
               if(theErrorStrings != null) {
                  int errorCount = theErrorStrings.length;
                  for(int i=0; i<errorCount; i++) {
                     String theMessage = new VWString("vw.api.VWSimpleInstructionSyntaxErrorInEventText",
                        "Syntax error in Event Text of log instruction (string expression) : {0}",
                        theErrorStrings[i]).toString();
                     VWValidationError theError =
                        new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                           VWValidationError.VALIDATION_LEVEL_ERROR,
                           myStep.getName(), params[1], theMessage,
                           myStep.getMap().getName(), myStep.getStepId(), instructionId);
                     EDefVector.addElement(theError);
                  }
               }
               else if (!compRes.getResultIsArray() && compRes.getResultType() == VWFieldType.FIELD_TYPE_STRING) {
                  // it's all ok
               }
               else {
                  String theMessage = new VWString(
                     "vw.api.VWSimpleInstructionEventTextNotString",
                     "Log message parameter must be a string expression, found a {0}.",
                     VWFieldType.typeToString(compRes.getResultType())
                     + (compRes.getResultIsArray() ? "[ ]" : "")).toString();
                  VWValidationError theError =
                     new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(),
                        params[1], theMessage, myStep.getMap().getName(),
                        myStep.getStepId(), instructionId);
                  EDefVector.addElement(theError);
               }
            }
         }
         break;
      }
   }

   /**
    * Writes one Instruction element: the opening tag indented three tabs, the Id and Action
    * attributes on their own lines, one child element per parameter, then the closing tag.
    */
   public void toXML( StringBuffer theBuffer ) throws VWException
   {
      // Four tabs, used both for the attribute lines and for the child Expression elements.
      final String ATTRIB_INDENT = "\t\t\t\t";

      // A null buffer is refused before anything is written, so the buffer is never left holding a
      // partial element for this reason.
      if( theBuffer == null )
         throw new VWException( "vw.api.VWCompoundStepDefinitionNullBuffer",
               "buffer parameter cannot be null." );

      theBuffer.append( "\t\t\t<Instruction\n" );
      theBuffer.append( ATTRIB_INDENT + "Id=\"" + Integer.toString( getInstructionId() ) + "\"\n" );
      // The action is written as its name from typeToString, not as its numeric code; this line
      // ends without a newline so that ">" closes the tag on the same line.
      theBuffer.append( ATTRIB_INDENT + "Action=\"" + 
            VWActionType.typeToString( getAction() ) + "\"" );
      theBuffer.append( ">\n" );
      
      // A null params writes an Instruction element with no children.
      if( params != null )
      {
         int paramCount = params.length;
         for( int i = 0; i < paramCount; i++ )
         {
            // Null entries are skipped, so {"a", null, "b"} writes two Expression elements and the
            // position of "b" is not kept; each value goes through VWXMLHandler.toXMLString before
            // it is placed in the Val attribute.
            if( params[i] != null )
               theBuffer.append( ATTRIB_INDENT + "<Expression Val=\""
                     + VWXMLHandler.toXMLString( params[i] ) + "\" />\n" );
         }
      }
      
      theBuffer.append( "\t\t\t</Instruction>\n" );
   }

   /**
    * Gives the action's name, then each parameter in angle brackets inside parentheses, so {"a",
    * "1"} becomes the name followed by "( <a>  <1> )"; a null element shows as <null> through
    * string concatenation.
    */
   public String toString() 
   {
      // Starts empty, so an exception thrown by typeToString makes the result "".
      String retVal = "";
      try
      {
         retVal = VWActionType.typeToString( action ) + "(";
         // When params is null this loop throws, the catch below swallows it, and the text built
         // so far, the action name and "(", is returned.
         for( int i = 0; i < params.length; i++ )
            retVal = retVal + " <" + params[i] + "> ";
         retVal = retVal + ")";
         return retVal;
      }
      catch( Exception e )
      {
      }
      return retVal;    
   }

}
