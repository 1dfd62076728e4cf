package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWQueueDefinition;

// Class to store a queue of the active map together with the
// work item and performance information displayed in lists.
public class VWSIMAnimatorQueue
{
//===========================================================
// Fields
//===========================================================

    private String				m_name			= null;
    private VWQueueDefinition	m_queueDef		= null;
	// Performance Information displayed in column lists:
    private int m_completedCount	= 0;
    private int m_activeCount	    = 0;
	private double m_cost           = 0.0;
	private double m_averageCost    = 0.0;
	private int m_overdueCount	    = 0;

//===========================================================
// Constructor
//===========================================================

    public VWSIMAnimatorQueue (VWQueueDefinition queueDef)
    {
        //store Queue Definition and set variables
        m_queueDef		= queueDef;
		// A null definition leaves the name null, and toString then returns an empty string.
		if (m_queueDef != null)
	        m_name		= m_queueDef.getName();
    }

    /**
     * Builds a queue known only by name, as the map does for queues found in step definitions;
     * getQueueDefinition then returns null.
     */
    public VWSIMAnimatorQueue (String name)
    {
        m_name	= name;
    }

//===========================================================
// Methods
//===========================================================

    // Return the queue definition.
	public VWQueueDefinition getQueueDefinition()
	{
		return m_queueDef;
	}

    // Return name of the queue.
    public String getName()
    {
        return m_name;
    }

	// The toString of this class returns queue name.
	public String toString()
	{
		String str	= getName();
		if (str != null)
			return str;
		return new String("");
	}

	public synchronized int getCompletedCount()
	{
		return m_completedCount;
	}

	public synchronized int getActiveCount()
	{
		return m_activeCount;
	}

	public synchronized double getCost()
	{
		return m_cost;
	}

	public synchronized double getAverageCost()
	{
		return m_averageCost;
	}

	public synchronized int getOverdueCount()
	{
		return m_overdueCount;
	}

	public synchronized void setCompletedCount (int count)
	{
		m_completedCount	= count;
	}

	public synchronized void setActiveCount (int count)
	{
		m_activeCount	= count;
	}

	public synchronized void setCost (double cost)
	{
		m_cost	= cost;
	}

	public synchronized void setAverageCost (double cost)
	{
		m_averageCost	= cost;
	}

	public synchronized void setOverdueCount (int count)
	{
		m_overdueCount	= count;
	}

	/**
	 * Resets every counter and cost to zero while holding the lock, so no reader sees half-cleared
	 * values.
	 */
	public synchronized void clearStatistics()
	{
		m_activeCount		= 0;
		m_completedCount	= 0;
		m_overdueCount		= 0;
		m_cost				= 0.0;
		m_averageCost		= 0.0;
	}

    // Release all open resources and references.
	void releaseResources()
	{
		// The statistics are kept; only the name and the definition are dropped, so toString
		// returns an empty string afterwards.
		m_name		= null;
		m_queueDef	= null;
	}
}
