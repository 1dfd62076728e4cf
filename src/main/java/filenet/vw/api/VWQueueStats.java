package filenet.vw.api;

import java.util.Date;
import java.util.Hashtable;

/**
 *  This class contains statistics information about a queue.
 *  Extends VWStatistics
 *
 */
public final class VWQueueStats extends VWStatistics
{
	/** The static attribute filled by the rcs ci system. **/

	public static String _get_FILE_DATE()
	{ return "$Date:   29 Mar 2005 17:13:04  $" ; }
	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $" ; }
	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.26  $" ; }

	/**
	 * These strings are the keys into the stats table passed to the constructor. Each getter looks
	 * up by the field's value, so renaming a string breaks that lookup, while renaming the field
	 * alone does not. The fields are instance members and not constants, so a subclass could
	 * reassign them.
	 */
	protected String InitialQueueCount = "InitialQueueCount";	// Initial number of work objects in queue
	protected String RemainingQueuedCount = "RemainingQueuedCount";	// Remaining number of queued work objects
	protected String WOLockedCount = "WOLockedCount";	// Number of locked work objects
	protected String AvgWOProcessingTime = "AvgWOProcessingTime";	// Average time to process work object
	protected String AvgThroughput = "AvgThroughput";	// Average work objects processing rate
	protected String AvgQueueDelay = "AvgQueueDelay";	// Average queued delay
	protected String WODequeuedCount = "WODequeuedCount";	// Number of dequeued work objects
	protected String WOQueuedCount = "WOQueuedCount";	// Number of queued work objects
	protected String AbortedCount = "AbortedCount";	// Number of aborted work objects
	protected String ServiceTime = "ServiceTime";	// Total service time
	protected String AbortedTime = "AbortedTime";	// Total aborted time
	protected String WOProcessedCount = "WOProcessedCount";	// Number of processed work objects
	/**
	 * There is no unit or meaning beyond the key. The value is whatever the table holds under this
	 * name.
	 */
	protected String QueuedRate = "QueuedRate";
	protected String DequeuedRate = "DequeuedRate";
	protected String SumDurationWOInQueue = "SumDurationWOInQueue";	// Summation of duration of work objects in queue
	protected String QueueGrowthRate = "QueueGrowthRate";
	protected String AvgQueueDepth = "AvgQueueDepth";	// Average Queue Depth
	protected String AvgProcessedWOs = "AvgProcessedWOs";	// Average Processed Work Objects
	protected String AvgWOLocked = "AvgWOLocked";	// Average Work Objects Locked
	protected String SumQueueDepth = "SumQueueDepth";	// Summation of queue depth
	protected String SumNumberWOProcessed = "SumNumberWOProcessed";	// SUM number of processed work objects
	protected String SumWOLocked = "SumWOLocked";	// Summation of locked work objects
	protected String CurrentQueueDepth = "CurrentQueueDepth";	// Current queue depth
	protected String CurrentWOLocked = "CurrentWOLocked";	// Current number of locked work objects

	/**
	 *  Constructor.
	 **/

	protected VWQueueStats(Hashtable result)
	throws VWException
	{
		// The whole table goes to the base class. Every getter below reads its value from that
		// table through the stats field.
		super(result);
	}

	/**
	 *  Get evaluation time.
	 *
	 *  @return Evaluation time.
	 **/

	public Date getEvaluationTime()
	{
        return super.getEvaluationTime();
	}

	/**
	 *  Get start time.
	 *
	 *  @return Start date/time of time period.
	 **/

	public Date getStartTime()
	{
        return super.getStartTime();
	}

	/**
	 *  Get end time.
	 *
	 *  @return End date/time of time period.
	 **/

	public Date getEndTime()
	{
        return super.getEndTime();
	}

	/**
	 *  Get requested start time.
	 *
	 *  @return Requested start date/time of time period.
	 **/

	public Date getRequestedStartTime()
	{
        return super.getRequestedStartTime();
	}

	/**
	 *  Get requested end time.
	 *
	 *  @return Requested end date/time of time period.
	 **/

	public Date getRequestedEndTime()
	{
        return super.getRequestedEndTime();
	}

	/**
	 *  Get statistics requested time unit.
	 *
	 *  @return Statistics requested time unit.
	 **/

	public int getRequestedTimeUnit()
	{
        return super.getRequestedTimeUnit();
	}

	/**
	 *  Get number of units in this time period.
	 *
	 *  @return Number of units in this time period.
	 **/

	public Double getNumberOfUnitsInPeriod()
	{
        return super.getNumberOfUnitsInPeriod();
	}

	/**
	 *  Get number of samples contained in this time period.
	 *
	 *  @return Number of samples contained in this time period.
	 **/

	public Double getNumberOfSamples()
	{
        return super.getNumberOfSamples();
	}

	/**
	 *  Get queue name.
	 *
	 *  @return Queue name.
	 **/

	public String getQueueName()
	{
        // The queue name is the class name held by the base statistics, so it is only as reliable
        // as that field.
        return super.getClassName();
	}

	/**
	 *  Get initial number of work objects in the queue.
	 *
	 *  @return Initial number of work objects in the queue.
	 **/

	public Double getInitialNumberOfQueued()
	{
		// Returns null when the table has no entry for the key. A value of any type other than
		// Double throws ClassCastException here, rather than when the table is built. The getters
		// below follow the same rule.
		Double value = (Double)stats.get( InitialQueueCount );

		return( value );
	}

	/**
	 *  Get remaining number of queued work objects.
	 *
	 *  @return Remaining number of queued work objects.
	 **/

	public Double getNumberOfRemainingQueued()
	{
		Double value = (Double)stats.get( RemainingQueuedCount );

		return( value );
	}

	/**
	 *  Get number of processed work objects.
	 *
	 *  @return Number of processed work objects.
	 **/

	public Double getNumberOfWOProcessed()
	{
		Double value = (Double)stats.get( WOProcessedCount );

		return( value );
	}

	/**
	 *  Get number of locked work objects.
	 *
	 *  @return Number of locked work objects.
	 **/

	public Double getNumberOfWOLocked()
	{
		Double value = (Double)stats.get( WOLockedCount );

		return( value );
	}

	/**
	 *  Gets the average processing time per work object.
	 *
	 *  @return Average processing time per work object.
	 **/

	public Double getAverageWOProcessingTime()
	{
		// No averaging is done here. The value is taken as stored, and null means the statistic
		// was absent.
		Double value = (Double)stats.get( AvgWOProcessingTime );

		return( value );
	}

	/**
	 *  Gets the average work object processing rate.
	 *
	 *  @return Average work object processing rate.
	 **/

	public Double getAverageThroughput()
	{
		Double value = (Double)stats.get( AvgThroughput );

		return( value );
	}

	/**
	 *  Gets the average queue delay.
	 *
	 *  @return Average queue delay.
	 **/

	public Double getAverageQueueDelay()
	{
		Double value = (Double)stats.get( AvgQueueDelay );

		return( value );
	}

	/**
	 *  Get total number dequeued.
	 *
	 *  @return Total number dequeued.
	 **/

	public Double getTotalWODequeued()
	{
		Double value = (Double)stats.get( WODequeuedCount );

		return( value );
	}

	/**
	 *  Get total number queued.
	 *
	 *  @return Total number queued.
	 **/

	public Double getTotalWOQueued()
	{
		Double value = (Double)stats.get( WOQueuedCount );

		return( value );
	}

	/**
	 *  Get total number aborted.
	 *
	 *  @return Total number aborted.
	 **/

	public Double getTotalWOAborted()
	{
		Double value = (Double)stats.get( AbortedCount );

		return( value );
	}

	/**
	 *  Get total service time.
	 *
	 *  @return Total service time.
	 **/

	public Double getTotalServiceTime()
	{
		Double value = (Double)stats.get( ServiceTime );

		return( value );
	}

	/**
	 *  Get total aborted time.
	 *
	 *  @return Total aborted time.
	 **/

	public Double getTotalAbortedTime()
	{
		Double value = (Double)stats.get( AbortedTime );

		return( value );
	}

	/**
	 *  Get the dequeued rate.
	 *
	 *  @return Dequeued rate.
	 **/

	public Double getDequeuedRate()
	{
		Double value = (Double)stats.get( DequeuedRate );

		return( value );
	}

	/**
	 *  Get the queued rate.
	 *
	 *  @return Queued rate.
	 **/

	public Double getQueuedRate()
	{
		Double value = (Double)stats.get( QueuedRate );

		return( value );
	}

	/**
	 *  Get the summation of duration of work objects in queue.
	 *
	 *  @return Summation of duration of work objects in queue.
	 **/

	public Double getSummationDurationWOInQueue()
	{
		// This is a stored sum, not one computed from the count getters. It need not agree with
		// them if the source table is inconsistent.
		Double value = (Double)stats.get( SumDurationWOInQueue );

		return( value );
	}

	/**
	 *  Gets the queue growth rate.
	 *
	 *  @return Queue growth rate.
	 **/

	public Double getQueueGrowthRate()
	{
		Double value = (Double)stats.get( QueueGrowthRate );

		return( value );
	}

	/**
	 *  Get the average queue depth.
	 *
	 *  @return Average queue depth.
	 **/

	public Double getAverageQueueDepth()
	{
		Double value = (Double)stats.get( AvgQueueDepth );

		return( value );
	}

	/**
	 *  Get average number of processed work objects.
	 *
	 *  @return Average number of processed work objects.
	 **/

	public Double getAverageProcessedWO()
	{
		Double value = (Double)stats.get( AvgProcessedWOs );

		return( value );
	}

	/**
	 *  Get the average number of locked work objects.
	 *
	 *  @return Average number of locked work objects.
	 **/

	public Double getAverageWOLocked()
	{
		Double value = (Double)stats.get( AvgWOLocked );

		return( value );
	}

	/**
	 *  Get the summation of queue depth.
	 *
	 *  @return Summation of queue depth.
	 **/

	public Double getSummationQueueDepth()
	{
		Double value = (Double)stats.get( SumQueueDepth );

		return( value );
	}

	/**
	 *  Get the summation number processed.
	 *
	 *  @return Summation number processed.
	 **/

	public Double getSummationWOProcessed()
	{
		Double value = (Double)stats.get( SumNumberWOProcessed );

		return( value );
	}

	/**
	 *  Get the summation of work objects locked.
	 *
	 *  @return Summation of work objects locked.
	 **/

	public Double getSummationWOLocked()
	{
		Double value = (Double)stats.get( SumWOLocked );

		return( value );
	}

	/**
	 *  Get the current queue depth.
	 *
	 *  @return Current queue depth.
	 **/

	public Double getCurrentQueueDepth()
	{
		Double value = (Double)stats.get( CurrentQueueDepth );

		return( value );
	}

	/**
	 *  Get the current number of locked work objects.
	 *
	 *  @return Current number of locked work objects.
	 **/

	public Double getCurrentWOLocked()
	{
		Double value = (Double)stats.get( CurrentWOLocked );

		return( value );
	}

	/**
	 *  Returns the queue name and time interval.
	 *
	 *  @return String containing queue name and time interval.
	 **/

	public String toString()
	{
		// The Date values are joined through their default string form, and a missing date or
		// queue name appears as the text "null" instead of throwing.
		String name = 
				getQueueName() + " " +
				getStartTime() + " " +
				getEndTime();

		return( name );
	}
 }
