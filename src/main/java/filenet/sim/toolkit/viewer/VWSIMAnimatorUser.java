/*
 * Holds one participant's name and simulation counters (completed, assigned, active, overdue) plus
 * total and average cost. Getters and setters are synchronized, so each value written on one
 * thread is read whole on another.
 */
package filenet.sim.toolkit.viewer;

/**
 * Participants' Encapsulation class
 */
public class VWSIMAnimatorUser {

	private String m_name = null;
	private int m_completedCount = 0;
	private int m_assignedCount = 0;
	private int m_activeCount = 0;
	private double m_cost = 0;
	private double m_averageCost = 0;
    private int m_overdueCount = 0;

	/**
	 * Leaves the name null, so toString returns an empty string.
	 */
	public VWSIMAnimatorUser() throws Exception { }

	public VWSIMAnimatorUser(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Returns an empty string instead of null when no name is set.
	 */
	public String toString() {
		String userName = getName();
		if (userName != null) {
			return userName;
		} else {
			return (new String(""));
		}
	}
	
	public synchronized int getCompletedCount() {
		return m_completedCount;
	}
	
	public synchronized int getActiveCount() {
		return m_activeCount;
	}
	
	public synchronized int getAssignedCount() {
		return m_assignedCount;
	}
	
	public synchronized double getCost() {
		return m_cost;
	}
	
	public synchronized double getAverageCost() {
		return m_averageCost;
	}
	
	public synchronized int getOverdueCount() {
		return m_overdueCount;
	}
	
	public synchronized void setCompletedCount(int count) {
		m_completedCount = count;
	}

	public synchronized void setActiveCount(int count) {
		m_activeCount = count;
	}
	
	public synchronized void setAssignedCount(int count) {
		m_assignedCount = count;
	}
	
	public synchronized void setCost(double cost) {
		m_cost = cost;
	}
	
	public synchronized void setAverageCost(double cost) {
		m_averageCost = cost;
	}
	
	public synchronized void setOverdueCount(int count) {
		m_overdueCount = count;
	}
	
	/**
	 * Resets the statistics but leaves m_assignedCount and the name unchanged.
	 */
	public synchronized void clearStatistics() {
		m_activeCount = 0;
		m_completedCount = 0;
		m_overdueCount = 0;
		m_cost = 0.0;
		m_averageCost = 0.0;
	}
	
	/**
	 * Only the name is cleared; the counters keep their values.
	 */
	void releaseResources() {
		m_name = null;
	}
}
