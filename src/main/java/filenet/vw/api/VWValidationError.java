/*
 * Holds one validation finding (category code, severity level, name, extra info, message, map
 * name, step id and sub-step id) and renders it as a single colon-separated line. Instances are
 * built only through the protected constructors by code in the same package, such as the
 * wait-for-event instruction's validate method, and public callers can only read them because
 * every setter is protected. toString turns the category and level codes into text prefixes and
 * then appends the remaining fields in a fixed order.
 */
package filenet.vw.api;

public final class VWValidationError 
{
   public static String _get_FILE_DATE()     { return "$Date:   29 Mar 2005 17:13:08  $"; }
   public static String _get_FILE_AUTHOR()   { return "$Author:   devuser  $"; }
   public static String _get_FILE_REVISION() { return "$Revision:   1.24  $"; }

   /**
    * Category codes that toString maps to a text prefix; any other value, including the default
    * -1, adds no prefix.
    */
   public static final int VALIDATION_TYPE_STEP        = 1;
   public static final int VALIDATION_TYPE_ROUTE       = 2;
   public static final int VALIDATION_TYPE_PARAMETER   = 3;
   public static final int VALIDATION_TYPE_FIELD       = 4;
   public static final int VALIDATION_TYPE_WORKFLOW    = 6;
   public static final int VALIDATION_TYPE_INSTRUCTION = 7;
   public static final int VALIDATION_TYPE_MILESTONE   = 8;
   public static final int VALIDATION_TYPE_RULESET     = 9;
   public static final int VALIDATION_TYPE_PARTNERLINK = 10;
   public static final int VALIDATION_TYPE_SCHEMA 	   = 11;

	
   /**
    * Severity codes; a new instance starts at level 1, an error, unless a constructor or setLevel
    * changes it.
    */
   public static final int VALIDATION_LEVEL_ERROR = 1;
   public static final int VALIDATION_LEVEL_WARNING = 2;

   /**
    * -1 marks a value that was never set, for the category and for both step ids.
    */
   private int errorType = -1;
   private int level = 1;
   private String name = null;
   private String message = null;
   private String info = null;
   private int stepId = -1;
   private String mapName = null;
   private int subStepId = -1;

   protected VWValidationError()
   {
   }

   /**
    * This overload and the next leave the ids they do not take at -1, so a finding tied to a whole
    * map shows -1 for both step ids.
    */
   protected VWValidationError(int theType,int theLevel,String theName,
      String theInfo,String theMessage,String theMapName) 
   {
      errorType = theType;
      level = theLevel;
      name = theName;
      info = theInfo;
      mapName = theMapName;
      message = theMessage;
   }

   protected VWValidationError(int theType,int theLevel,String theName,
      String theInfo,String theMessage, String theMapName,int theStepId) 
   {
      errorType = theType;
      level = theLevel;
      name = theName;
      info = theInfo;
      message = theMessage;
      mapName = theMapName;
      stepId = theStepId;
   }

   /**
    * Used for instruction-level findings, where the instruction id is passed as the sub-step id.
    */
   protected VWValidationError(int theType,int theLevel,String theName,
      String theInfo,String theMessage,String theMapName,int theStepId, 
      int theSubStepId) 
   {
      errorType = theType;
      level = theLevel;
      name = theName;
      info = theInfo;
      message = theMessage;
      mapName = theMapName;
      stepId = theStepId;
      subStepId = theSubStepId;
   }
   
   public String getName()
   {
      return(name);
   }

   public String getInfo()
   {
      return(info);
   }

   public String getMessage() 
   {
      return(message);
   }

   protected void setMessage(String theMessage) 
   {
      message = theMessage;
   }

   public int getErrorType()
   {
      return(errorType);
   }

   protected void setErrorType(int theErrorType)
   {
      errorType = theErrorType;
   }

   public int getLevel()
   {
      return(level);
   }

   protected void setLevel(int theLevel)
   {
      level = theLevel;
   }

   /**
    * Returns the step id; same as getStepId.
    */
   public int getId() 
   {
      return(stepId);
   }

   public String getMapName() 
   {
      return(mapName);
   }

   public int getStepId() 
   {
      return(stepId);
   }

   public int getSubStepId() 
   {
      return(subStepId);
   }

   protected void setStepId(int theId) 
   {
      stepId = theId;
   }

   protected void setMapName(String theName) 
   {
      mapName = theName;
   }

   protected void setSubStepId(int theId) 
   {
      subStepId = theId;
   }

   /**
    * Builds "TYPE:LEVEL:name:info:map:step:substep:message:". For example, type 7, level 1, name
    * "Step1", null info, map "Main", step 3, sub-step 2 and message "bad" give
    * "INSTRUCT:ERROR:Step1::Main:3:2:bad:".
    */
   public String toString()
   {
      String outStr = "";

      switch(getErrorType())
      {
         case VALIDATION_TYPE_STEP:
            outStr += "STEP:";
            break;

         case VALIDATION_TYPE_ROUTE:
            outStr += "ROUTE:";
            break;

         case VALIDATION_TYPE_PARAMETER:
            outStr += "PARAMETER:";
            break;

         case VALIDATION_TYPE_FIELD:
            outStr += "FIELD:";
            break;

         case VALIDATION_TYPE_WORKFLOW:
            outStr += "WORKFLOW:";
            break;
         
         case VALIDATION_TYPE_INSTRUCTION:
            outStr += "INSTRUCT:";
            break;
         
         case VALIDATION_TYPE_MILESTONE:
            outStr += "MILESTONE:";
            break;
         
         case VALIDATION_TYPE_RULESET:
            outStr += "RULESET:";
            break;
         
         case VALIDATION_TYPE_PARTNERLINK:
            outStr += "PARTNERLINK:";
            break;
         
         case VALIDATION_TYPE_SCHEMA:
            outStr += "SCHEMA:";
            break;
      }

      // An unknown level adds nothing, so the name then follows the category prefix directly.
      switch(getLevel())
      {
         case VALIDATION_LEVEL_ERROR:
	        outStr += "ERROR:";
            break;

         case VALIDATION_LEVEL_WARNING:
	        outStr += "WARNING:";
            break;
      }

      if (getName() != null) 
      {
         outStr += getName();
      }
      // The separator is appended even when the value is null, so every field keeps a fixed
      // position for anyone splitting the text on colons.
      outStr += ":";

      if (getInfo() != null) 
      {
         outStr += getInfo();
      }
      outStr += ":";

      // Unlike name, info and message, the map name is appended without a null check, so string
      // concatenation writes a null map name as the text null.
      outStr += getMapName();
      outStr += ":";
      outStr += String.valueOf(getStepId());
      outStr += ":";
      outStr += String.valueOf(getSubStepId());
      outStr += ":";

      if (getMessage() != null) 
      {
         outStr += getMessage();
      }
      outStr += ":";

      return(outStr);
   }
}
