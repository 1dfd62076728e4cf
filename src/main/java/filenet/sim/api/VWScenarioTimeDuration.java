package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.IFieldCollection;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Class VWScenarioTimeDuration contains the information used
 * to construct a duration.
 * 
 */
public final class VWScenarioTimeDuration implements IVWScenarioTime, Serializable, Cloneable
{
   private String  m_duration       = null;
   private int     m_units;
   private Date    m_absoluteBaseTime  = null;
   private int     m_calculatedDuration = 0;
   private boolean m_isValid = false;
   
   public VWScenarioTimeDuration(String duration, int units)
      throws VWException
   {
      setDuration( duration );
      setUnits( units );
   }


   /**
    * Get the duration expression.
    * 
    * @return A String expression indicating the duration of time.
    */
   public String getDuration() 
   {
      return m_duration;
   }

   
   /**
    * Set the duration.  The expression is checked by the validate method.
    * 
    * @param duration, A string expression indicating the duration 
    *        of time.
    */
   public void setDuration(String duration) 
      throws VWException 
   {
      m_duration = duration;
   }

   
   /**
    * The units in which this duration is defined.
    */
   public int getUnits() 
   {
      return m_units;
   }

   
   /**
    * The units in which this duration is defined.
    */
   public void setUnits(int units) 
   {
      m_units = units;
   }
   
   /**
    * The base time is stored before compiling, so even a failed validation replaces the base time
    * used later by getAbsoluteTime.
    */
   public void validate( Date absoluteBaseTime, int validationType, String objectName, String workflowName, String mapName, Integer stepId, IFieldCollection mainFields, IFieldCollection inheritedFields, Vector EDefVector ) throws VWException
   {
 		m_absoluteBaseTime = absoluteBaseTime;

 		String expression = getDuration();

 		VWCompiledExpr compRes = new VWCompiledExpr();
 		// Field checking is switched on only when mainFields is non-null, so a duration can be
 		// compiled without a field collection.
 		String[] theErrorStrings =
 			VWExpr.compileVWExpr( expression, mainFields, inheritedFields,
 								  null, null, mainFields != null, compRes );
 		if (theErrorStrings != null)
 		{
 			m_isValid = false;
 			int errorCount = theErrorStrings.length;
 			for (int j = 0; j < errorCount; j++)
 			{
 				VWString theMessage =
                     new VWString( "sim.api.VWScenarioTimeType.TimeExpressionSyntaxError",
                                   "Syntax error in time expression: {0}",
                                   theErrorStrings[ j ] );
                 VWScenarioValidationError theError = 
                     new VWScenarioValidationError( validationType,
                                                    VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                    objectName, 
                                                    expression, 
                                                    theMessage.toString(),
                                                    workflowName,
                                                    mapName, 
                                                    stepId!=null?stepId.intValue():-1 );
                 EDefVector.addElement( theError );
 			}
 		}
 		else
 		{
 		 	// Only scalar results of type FIELD_TYPE_INT or FIELD_TYPE_FLOAT are accepted. An array result fails even if its
 		 	// element type is one of these.
 		 	if ( !compRes.getResultIsArray() &&
 	 		 		(compRes.getResultType() == VWFieldType.FIELD_TYPE_INT ||
 		 			 compRes.getResultType() == VWFieldType.FIELD_TYPE_FLOAT)
 		 	   )
 		 	{
 		 		// If there's no date, then can't validate it.
 		 	   // Lack of date does not show an error to user:
 		 	   if (m_absoluteBaseTime != null)
 		 	   {
 			 		// mainFields may be null here
 			 		m_calculatedDuration = ((Number)compRes.execute( mainFields, inheritedFields, null ) ).intValue();			 		
 			 		m_isValid = true;
 		 	   }			 	   
 		 	}
 		 	else
 		 	{
 		 		// A wrong result type clears m_isValid, so a duration that was valid before now
 		 		// yields null from getAbsoluteTime.
 		 		m_isValid = false;
 		 		
 		 		VWString theMessage =
                     new VWString( "sim.api.VWScenarioTimeType.TimeExpressionWrongType",
                                   "Invalid time expression. Time expression should evalute to type {0}.",
                                   VWFieldType.getLocalizedString( VWFieldType.FIELD_TYPE_INT ) );
                 VWScenarioValidationError theError = 
                     new VWScenarioValidationError( validationType,
                                                    VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                     							objectName,
                     							expression,
                     							theMessage.toString(),
                     							workflowName,
                     							mapName,
                     							stepId!=null?stepId.intValue():-1 );
                 EDefVector.addElement( theError );
 		 	}
 		}
   }
   
   
   /**
    * Get the absolute time computed from the base time + duration.
    * 
    * @return Date absolute time computed from the base time + duration.
    */
   public Date getAbsoluteTime() 
   	throws VWException {
   	
       Date result = null;
   	
       // This returns null until validate has succeeded with a non-null base time. The result is
       // the base time advanced by m_calculatedDuration units of getUnits.
       if ( m_isValid && (m_absoluteBaseTime!=null) )
       {
       	GregorianCalendar time = new GregorianCalendar();
       	time.setTime( m_absoluteBaseTime );
       	
       	// the calculated duration is a whole number of units
       	VWScenarioTimeType.addUnitsToTime( time, getUnits(), m_calculatedDuration );
       	
       	result = time.getTime();
       }
       
       return result;
   }

   
   /**
    * Method clone.
    * 
    * @return Object
    */
   protected Object clone()
   {
      VWScenarioTimeDuration clone = null;
      try
      {
         // This is a shallow copy, so the clone shares the same Date base time object as the
         // original. The class implements Cloneable, so the catch below is not reached by this
         // class.
         clone = (VWScenarioTimeDuration)super.clone();
      }
      catch( CloneNotSupportedException ex )
      {
      }
      
      return clone;
   }
  

}
