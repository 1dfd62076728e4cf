package filenet.vw.api;

import java.util.Date;
import java.util.Hashtable;

/**
   VWRosterStats represents the statistics for a roster
*/

public final class VWRosterStats extends VWStatistics
{
	/**
	 * These accessors only return fixed strings.
	 */
	static public String _get_FILE_DATE()	{ return "$Date:   29 Mar 2005 17:13:04  $"; }
	static public String _get_FILE_AUTHOR()	{ return "$Author:   bjones  $"; }
	static public String _get_FILE_REVISION()	{ return "$Revision:   1.21  $"; }

	/**
	 * Each field holds the key used to look up a value in the inherited stats table. A getter
	 * returns null when its key is absent, and throws ClassCastException when the stored value is
	 * not a Double.
	 */
	protected String InitialWOsCount = "InitialWOsCount";
	protected String InitialParentsCount = "InitialParentsCount";
	protected String InitialChildrenCount = "InitialChildrenCount";

	/**
	 * The getter uses exactly this string as the lookup key, so it must match the key under which
	 * the value is stored. Changing the literal without changing the stored key makes
	 * getTotalNumberOfRemainingWO return null.
	 */
	protected String RemainingTotalWOsCount = "ReaminingTotalWOsCount";
	protected String RemainingParentsCount = "RemainingParentsCount";
	protected String RemainingChildrenCount = "RemainingChildrenCount";

	protected String CreatedTotalWOsCount = "CreatedTotalWOsCount";
	protected String CreatedParentsCount = "CreatedParentsCount";
	protected String CreatedChildrenCount = "CreatedChildrenCount";

	/**
	 * The keys are instance fields rather than constants, so a subclass may assign a different key
	 * string before the getters run.
	 */
	protected String TerminatedTotalWOsCount = "TerminatedTotalWOsCount";                                    
	protected String TerminatedParentsCount = "TerminatedParentsCount";
	protected String TerminatedChildrenCount = "TerminatedChildrenCount";

	/**
	 * The rate and average values are read as stored; this class computes nothing from the counts.
	 */
	protected String CreationTotalRate = "CreationTotalRate";
	protected String CreationParentRate = "CreationParentRate";
	protected String CreationChildrenRate = "CreationChildrenRate";

	protected String TerminationTotalRate = "TerminationTotalRate";
	protected String TerminationParentRate = "TerminationParentRate";
	protected String TerminationChildrenRate = "TerminationChildrenRate";

	protected String GrowTotalRate = "GrowTotalRate";
	protected String GrowParentRate = "GrowParentRate";
	protected String GrowChildrenRate = "GrowChildrenRate";

	protected String SumWOLifeSpan = "SumWOLifeSpan";
	protected String SumParentLifeSpan = "SumParentLifeSpan";
	protected String SumChildrenLifeSpan = "SumChildrenLifeSpan";

	protected String AvgNumActiveWOs = "AvgNumActiveWOs";
	protected String AvgNumActiveParents = "AvgNumActiveParents";
	protected String AvgNumActiveChildren = "AvgNumActiveChildren";

	protected String AvgLifeSpanWOs = "AvgLifeSpanWOs";
	protected String AvgLifeSpanParents = "AvgLifeSpanParents";
	protected String AvgLifeSpanChildren = "AvgLifeSpanChildren";

	protected String SumActiveWOs = "SumActiveWOs";
	protected String SumActiveParents = "SumActiveParents";
	protected String SumActiveChildren = "SumActiveChildren";

	protected String CurrentWOsCount = "CurrentWOsCount";
	protected String CurrentParentsCount = "CurrentParentsCount";
	protected String CurrentChildrenCount = "CurrentChildrenCount";

	/**
	 * The result table goes straight to the superclass, which supplies the stats map and the
	 * time-period values read by the getters.
	 */
	protected VWRosterStats(Hashtable result) throws VWException
	{
		super(result);
	}

	/**
	 * Gets the timestamp of the last update to statistics. This time represents the last time this 
	 * data was evaluated. 
	 * @return the  Evaluation time.
	 * @see java.util.Date
	 */
	public Date			getEvaluationTime()
	{ return (super.getEvaluationTime()); }

	/**
	 * Gets the timestamp of the beginning of the period for which statistics are actually valid.
	 * @return the start time of the period.
	 * @see java.util.Date
	 */
	public Date			getStartTime()
	{ return (super.getStartTime()); } 

	/**
	 * Gets the ending of the statistics period.
	 * @return the end time of the collection period.
	 * @see java.util.Date
	 */
	public Date			getEndTime()
	{ return (super.getEndTime()); }

	/**
	 * Gets the start time that was requested for the statistics. The period actually
	 * reported may differ from the requested one.
	 * @return the requested start time of the period.
	 * @see java.util.Date
	 */
	public Date			getRequestedStartTime()
	{ return (super.getRequestedStartTime()); }

	/**
	 * Gets the end time that was requested for the statistics. The period actually
	 * reported may differ from the requested one.
	 * @return  the requested end time of the period.
	 * @see java.util.Date
	 */
	public Date			getRequestedEndTime()
	{ return (super.getRequestedEndTime()); }

	/**
	 * Gets the unit of time requested for evaluating the statistics.
	 * @return the unit requested.
	 * @see VWTimeUnit
	 */
	public int		getRequestedTimeUnit()
	{ return (super.getRequestedTimeUnit() ); }


	/**
	 * This is the number of units of time (as set in getRequestedTimeUnit) that should be
	 * looked at for evaluating statistics.
	 * @return the number of units of time.
	 */
	public Double		getNumberOfUnitsInPeriod()
	{ return (super.getNumberOfUnitsInPeriod()); }

	/**
	 * This is the number of statistics values that have been compiled for this object.
	 * @return the number of samples.
	 */
	public Double		getNumberOfSamples()
	{ return (super.getNumberOfSamples()); }

	/**
	 * This the name of the roster. This field is redundant to getClassName()
	 * @return the roster name.
	 */
	public String		getRosterName()
	{ return (super.getClassName()); }

	/**
	 * Gets the screening field storing the initial number of work objects in the roster
	 * for this period.
	 * @return  the number of initial number of work objects.
	 *
	 */
	public Double		getInitialNumberOfWO()
	{ return ((Double)stats.get(InitialWOsCount)); }


	/**
	 * Gets the screening field storing the initial number of parent work objects in the roster
	 * for this period.
	 * @return  the number of initial parent work objects.
	 *
	 */
	public Double		getNumberOfInitialParentWO()
	{ return ((Double)stats.get(InitialParentsCount)); }


	/**
	 * Gets the screening field storing the initial number of children work objects in the roster
	 * for this period.
	 * @return the number of initial children work objects
	 *
	 */
	public Double		getNumberOfInitialChildWO()
	{ return ((Double)stats.get(InitialChildrenCount)); }

	/**
	 * Gets the screening field storing the total number of WO remaining in the roster at the
	 * end of the period.
	 * @return the total number of WO remaining in the roster at the end of the period.
	 *
	 */
	public Double		getTotalNumberOfRemainingWO()
	{ return ((Double)stats.get(RemainingTotalWOsCount)); }


	/**
	 * Gets the screening field storing the total number of parent WO remaining in the roster at the
	 * end of the period.
	 * @return the number of parent WO remaining in the roster at the end of the period.
	 *
	 */
	public Double		getNumberOfRemainingParentWO()
	{ return ((Double)stats.get(RemainingParentsCount)); }


	/**
	 * Gets the screening field storing the total number of children WO remaining in the roster at the
	 * end of the period.
	 * @return the number of children WO remaining in the roster at the end of the period.
	 */
	public Double		getNumberOfRemainingChildWO()
	{ return ((Double)stats.get(RemainingChildrenCount)); }

	/**
	 * Gets the screening field storing the total number of WO created during the period.
	 * @return the total number of WO created during the period.
	 */
	public Double		getTotalNumberOfCreatedWO()
	{ return ((Double)stats.get(CreatedTotalWOsCount)); }


	/**
	 * Gets the screening field storing the total number of parent WOs created during the period.
	 * @return the total number of parent work objects created during the period.
	 */
	public Double		getNumberOfCreatedParentWO()
	{ return ((Double)stats.get(CreatedParentsCount)); }


	/**
	 * Gets the screening field storing the total number of children WOs created during the period.
	 * @return the total number of children WOs created during the period.
	 */
	public Double		getNumberOfCreatedChildWO()
	{ return ((Double)stats.get(CreatedChildrenCount)); }

	/**
	 * Gets the screening field storing the total number of WO terminated during the period.
	 * @return the total number of WO terminated during the period.
	 */
	public Double		getTotalNumberOfTerminatedWO()
	{ return ((Double)stats.get(TerminatedTotalWOsCount)); }


	/**
	 * Gets the screening field storing the number of parent work objects terminated during the period.
	 * @return the number of parent work objects terminated during the period.
	 */
	public Double		getNumberOfTerminatedParentWO()
	{ return ((Double)stats.get(TerminatedParentsCount)); }


	/**
	 * Gets the screening field storing the number of children work objects terminated during the period.
	 * @return the number of children work objects terminated during the period.
	 */
	public Double		getNumberOfTerminatedChildWO()
	{ return ((Double)stats.get(TerminatedChildrenCount)); }


	/**
	 * Gets the screening field storing the total creation rate of WOs during the period.
	 * @return the total creation rate.
	 */
	public Double		getTotalCreationRate()
	{ return ((Double)stats.get(CreationTotalRate)); }


	/**
	 * Gets the screening field storing the creation rate of parent work objects during
	 * the period.
	 * @return the parent creation rate.
	 */
	public Double		getParentCreationRate()
	{ return ((Double)stats.get(CreationParentRate)); }


	/**
	 * Gets the screening field storing the creation rate of children work objects during
	 * the period.
	 * @return the children creation rate.
	 */
	public Double		getChildCreationRate()
	{ return ((Double)stats.get(CreationChildrenRate)); }


	/**
	 * Gets the screening field storing the total termination rate of WOs during the period.
	 * @return the total termination rate.
	 */
	public Double		getTotalTerminationRate()
	{ return ((Double)stats.get(TerminationTotalRate)); }


	/**
	 * Gets the screening field storing the termination rate of parent work objects
	 * during the period.
	 * @return the parent termination rate.
	 */
	public Double		getParentTerminationRate()
	{ return ((Double)stats.get(TerminationParentRate)); }


	/**
	 * Gets the screening field storing the termination rate of children work objects
	 * during the period.
	 * @return the children termination rate.
	 */
	public Double		getChildTerminationRate()
	{ return ((Double)stats.get(TerminationChildrenRate)); }


	/**
	 * Gets the screening field storing the total rate of growth of the roster.
	 * @return the total rate of growth.
	 */
	public Double		getTotalGrowRate()
	{ return ((Double)stats.get(GrowTotalRate)); }


	/**
	 * Gets the screening field storing the rate of growth of the roster in
	 * terms of parent work objects.
	 * @return the parent rate of growth.
	 */
	public Double		getParentGrowRate()
	{ return ((Double)stats.get(GrowParentRate)); }


	/**
	 * Gets the screening field storing the rate of growth of the roster in
	 * terms of children work objects.
	 * @return the children rate of growth.
	 */
	public Double		getChildrenGrowRate()
	{return ((Double)stats.get(GrowChildrenRate)); }


	/**
	 * Gets the screening field storing the summed life span of work objects in the period.
	 * @return the summed life span.
	 */
	public Double		getSummationWOLifeSpan()
	{ return ((Double)stats.get(SumWOLifeSpan)); }


	/**
	 * Gets the screening field storing the summed life span of parent work objects in the period.
	 * @return the summed life span.
	 */
	public Double		getSummationParentLifeSpan()
	{ return ((Double)stats.get(SumParentLifeSpan)); }


	/**
	 * Gets the screening field storing the summed life span of children work objects in the period.
	 * @return the summed life span.
	 */
	public Double		getSummationChildLifeSpan()
	{ return ((Double)stats.get(SumChildrenLifeSpan)); }


	/**
	 * Gets the screening field storing the average number of active work objects in the roster
	 * during the period.
	 * @return the average number of active work objects.
	 */
	public Double		getAverageNumberOfActiveWO()
	{ return ((Double)stats.get(AvgNumActiveWOs)); }


	/**
	 * Gets the screening field storing the average number of active parent work objects in the roster
	 * during the period.
	 * @return the average number of active parent work objects.
	 */
	public Double		getAverageNumberOfActiveParentWO()
	{ return ((Double)stats.get(AvgNumActiveParents)); }


	/**
	 * Gets the screening field storing the average number of active children work objects in the roster
	 * during the period.
	 * @return the average number of active children work objects.
	 */
	public Double		getAverageNumberOfActiveChildWO()
	{ return ((Double)stats.get(AvgNumActiveChildren)); }


	/**
	 * Gets the screening field storing the average life span of work objects in the roster
	 * during the period. 
	 * @return the average life span of work objects.
	 */
	public Double		getAverageLifeSpanOfWO()
	{ return ((Double)stats.get(AvgLifeSpanWOs)); }


	/**
	 * Gets the screening field storing the average life span of parent work objects in the roster
	 * during the period. 
	 * @return the average life span of parent work objects.
	 */
	public Double		getAverageLifeSpanParentWO()
	{ return ((Double)stats.get(AvgLifeSpanParents)); }


	/**
	 * Gets the screening field storing the average life span of children work objects in the roster
	 * during the period. 
	 * @return the average life span of children work objects.
	 */
	public Double		getAverageLifeSpanChildWO()
	{ return ((Double)stats.get(AvgLifeSpanChildren)); }


	/**
	 * Gets the screening field storing the summation of activity samples taken for all work objects.
	 * @return the summation of activity samples taken.
	 */
	public Double		getSummationActiveWO()
	{ return ((Double)stats.get(SumActiveWOs)); }


	/**
	 * Gets the screening field storing the summation of activity samples taken for parent work objects.
	 * @return the summation of activity samples taken.
	 */
	public Double		getSummationActiveParent()
	{ return ((Double)stats.get(SumActiveParents)); }


	/**
	 * Gets the screening field storing the summation of activity samples taken for children work objects.
	 * @return the summation of activity samples taken.
	 */
	public Double		getSummationActiveChild()
	{ return ((Double)stats.get(SumActiveChildren)); }

	/**
	 * Gets the screening field storing the current number of WOs active in the
	 * roster.
	 * @return the current number of WOs active.
	 *
	 */
	public Double		getTotalNumberOfActiveWO()
	{ return ((Double)stats.get(CurrentWOsCount)); }


	/**
	 * Gets the screening field of the current number of parent WOs active in the
	 * roster.
	 * @return the current number of parents active.
	 *
	 */
	public Double		getNumberOfActiveParentWO()
	{ return ((Double)stats.get(CurrentParentsCount)); }


	/**
	 * Gets the screening field storing the current number of children WOs active in the
	 * roster.
	 * @return the current number of children active.
	 *
	 */
	public Double		getNumberOfActiveChildWO()
	{ return ((Double)stats.get(CurrentChildrenCount)); }

	/**
	 * Gives the roster name followed by the start and end times, separated by spaces.
	 */
	public String toString()
	{
		// Concatenation turns a null name or date into the text null instead of throwing.
		String name;
		// For example, a roster R with no start or end time gives "R null null".
		name = getRosterName() + " " + getStartTime() + " " + getEndTime();
		return (name);
	}
}
