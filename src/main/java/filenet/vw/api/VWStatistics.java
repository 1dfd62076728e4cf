/*
 * Base for statistics objects built from a Hashtable of results: the constructor reads the common
 * values out of the table by fixed string keys into typed fields and keeps the table itself in
 * stats. The getters return only what was read at construction, apart from className, which
 * setClassName can overwrite.
 */
package filenet.vw.api;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

abstract class VWStatistics implements Serializable
{

    private static final long serialVersionUID = 7443L;

    public static String _get_FILE_DATE()
    {
        return "$Date:   07 Jan 2005 14:24:20  $";
    }
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.13  $";
    }

    /**
     * Keys the constructor uses to look up each value in the result table; a missing key leaves
     * the matching field null.
     */
    protected String ClassName = "ClassName";

    protected String EvaluationTime = "EvaluationTime";

    protected String StartTime = "StartTime";

    protected String EndTime = "EndTime";

    protected String UserStartTime = "UserStartTime";

    protected String UserEndTime = "UserEndTime";

    protected String UserTimeUnit = "UserTimeUnit";

    protected String NumOfSamples = "NumOfSamples";

    protected String NumOfUnitsInPeriod = "NumOfUnitsInPeriod";

    protected Date evaluationTime=null;

    protected Date startTime=null;

    protected Date endTime=null;

    protected Date userStartTime=null;

    protected Date userEndTime=null;

    /**
     * Left at 0 when the table has no UserTimeUnit entry.
     */
    protected int userTimeUnit;

    protected Double numOfSamples=null;

    protected Double numOfUnitsInPeriod=null;

    protected String className=null;

    protected Hashtable stats;

    /**
     * Throws for a null table; otherwise each entry is cast to its expected type, so an entry of
     * another type fails with a ClassCastException.
     */
    protected VWStatistics(Hashtable result)throws VWException
    {
        if (result==null || result.equals("")!=false)
        {
			//Statistics cannot be null
			throw new VWException("vw.api.SStatisticsCannotbeNull", "Statistics cannot be null or empty.");
        }
        else
        {
            // The reference is stored, so later changes to the table show in stats but not in the
            // fields already read from it.
            stats=result;
            evaluationTime=(Date) stats.get(EvaluationTime);
            startTime=(Date) stats.get(StartTime);
            endTime=(Date) stats.get(EndTime);
            userStartTime=(Date) stats.get(UserStartTime);
            userEndTime=(Date) stats.get(UserEndTime);
            Integer theUserTimeUnit=(Integer) stats.get(UserTimeUnit);
            if (theUserTimeUnit != null)
	            userTimeUnit=theUserTimeUnit.intValue();
            numOfSamples=(Double) stats.get(NumOfSamples);
            numOfUnitsInPeriod=(Double) stats.get(NumOfUnitsInPeriod);
            className=(String) stats.get(ClassName);
		}
    }

    public Date getEvaluationTime()
    {
        return evaluationTime;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public Date getRequestedStartTime()
    {
        return userStartTime;
    }

    public Date getRequestedEndTime()
    {
        return userEndTime;
    }

    public int getRequestedTimeUnit()

    {
        return userTimeUnit;
    }

    public Double getNumberOfUnitsInPeriod()
    {
        return numOfUnitsInPeriod;
    }

    public Double getNumberOfSamples()
    {
        return numOfSamples;
    }

    public String getClassName()
    {
        return className;
    }

    /**
     * Overrides the name read from the table; stats itself is not changed.
     */
    protected void setClassName(String name)
    {
        className=name;
    }
}
