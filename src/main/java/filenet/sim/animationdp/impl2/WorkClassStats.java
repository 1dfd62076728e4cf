package filenet.sim.animationdp.impl2;

import filenet.sim.animationdp.IVWSIMMapStats;
import filenet.sim.animationdp.IVWSIMWorkClassStats;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public class WorkClassStats extends StatObj implements IVWSIMWorkClassStats {

	public int getWorkClassId() {
		return id;
	}

	public String getWorkflowName() {
		return name;
	}

	public int getLaunchedWorkflowCount() {
		return nLaunched;
	}

	public int getCompletedWorkflowCount() {
		return nCompleted;
	}

	public int getActiveWorkflowCount() {
		return nActive;
	}

	public int getOverdueWorkflowCount() {
		return nOverdue;
	}

	public double getTotalCost() {
		return totalCost;
	}

	public double getAverageCost() {
		return avgCost;
	}

	public long getMinCycleTimeForCompletedWorkflow() {
		return minCycle;
	}

	public long getMaxCycleTimeForCompletedWorkflow() {
		return maxCycle;
	}

	public double getAvgCycleTimeForCompletedWorkflow() {
		return avgCycle;
	}

	public IVWSIMMapStats[] getMapsStats() {
		// mapStats is a hashtable, containing all the map stats
		return (IVWSIMMapStats[]) mapStats.values().toArray( new IVWSIMMapStats[0]);
	}
	/****
	 * members...
	 */
	private int id,nLaunched = 0;
	private long minCycle = 0, maxCycle = 0;
	private double avgCycle = 0;
	
	private Hashtable mapStats = new Hashtable(1);
	private String name;

	private transient Statistics m_stats = null;
	private transient AnimationManager m_manager = null;

	protected String getId() {
		return Integer.toString(id);
	}

	public void readFromStream(DataInput in) throws IOException {
		// Skips the version tag written by writeToStream; the field order below must match
		// writeToStream exactly.
		in.readUTF();
		/*
		 * put in the common ones
		 */
		nCompleted = in.readInt();
		nActive = in.readInt();
		nOverdue = in.readInt();
		totalCost = in.readDouble();
		avgCost = in.readDouble();
		
		/*
		 * put in the workclass specific ones...
		 */
		id = in.readInt();
		name = in.readUTF();
		nLaunched = in.readInt();
		minCycle = in.readLong();
		maxCycle = in.readLong();
		avgCycle = in.readDouble();
		
		
		// mapStats is a hashtable, containing all the map stats
		int count = in.readInt();
		while (count-- > 0 ) {
			// read the map object...
			MapStats m = new MapStats();
			m.readFromStream(in);
			// Entries with the same id in the stream are merged into one, not overwritten.
			MapStats curM = (MapStats)mapStats.get(m.getId());
			if (curM==null)
				curM = m;
			else
				curM.merge(m);
			mapStats.put(m.getId(), curM);
		}		
	}

	
	/**
	 * Scalar counters are replaced by the other's values, not added; only the map stats are merged
	 * per id.
	 */
	protected void merge(WorkClassStats wc) {
		this.nCompleted = wc.nCompleted;
		this.nActive = wc.nActive;
		this.nOverdue = wc.nOverdue;
		this.totalCost = wc.totalCost;
		this.avgCost = wc.avgCost;
		
		this.nLaunched = wc.nLaunched;
		this.minCycle = wc.minCycle;
		this.maxCycle = wc.maxCycle;
		this.avgCycle  = wc.avgCycle;
		// mapStats is a hashtable, containing all the map stats
		Iterator iter = wc.mapStats.values().iterator();
		while (iter.hasNext() ) {
			// merge their map object into ours...
			MapStats theirM = (MapStats)iter.next();
			MapStats myM = (MapStats)mapStats.get(theirM.getId());
			if (myM==null)
				myM = theirM;
			else
				myM.merge(theirM);
			mapStats.put(theirM.getId(), myM);
		}		
	}
	public void toString(StringBuffer buf) {
		
		/* 
		 * first dump the work class stats, then dump the map stats
		 */
		
		buf.append("\n<WC id=\"").append(id).append("\" name=\"").append(name)
		 	.append("\" nActive=\"").append(nActive).append("\" nCompleted=\"").append(nCompleted).append("\" nOverdue=\"").append(nOverdue)
			.append("\" avgCost=\"").append(avgCost).append("\" totalCost=\"").append(totalCost)
			.append("\" avgCycle=\"").append(avgCycle).append("\" minCycle=\"").append(minCycle).append("\" maxCycle=\"").append(maxCycle)
			.append("\">\n<Maps>");
		
		// mapStats is a hashtable, containing all the map stats
		Iterator iter = mapStats.values().iterator();
		while (iter.hasNext() ) {
			// dump the map object...
			MapStats m = (MapStats)iter.next();
			m.toString(buf);
		}		
		
		buf.append("\n</Maps></WC>");
	}
	protected int getToStringSize() {
		// 128 is a size estimate for the work class element itself; each map adds its own
		// estimate.
		int size = 128;
		
		// account for the mapstats
		Iterator iter = mapStats.values().iterator();
		while (iter.hasNext()) {
			MapStats ms = (MapStats)iter.next();
			size += ms.getToStringSize();
		}
		
		return size;
		
	}

	public void writeToStream(DataOutput out) throws IOException {
		out.writeUTF("WC_STATS.1.0");
		/*
		 * do the common stuff
		 */
		out.writeInt(nCompleted);
		out.writeInt(nActive);
		out.writeInt(nOverdue);
		out.writeDouble(totalCost);
		out.writeDouble(avgCost);
		/*
		 * do the specific stuff
		 */
		
		out.writeInt(id);
		out.writeUTF(name);
		out.writeInt(nLaunched);
		out.writeLong(minCycle);
		out.writeLong(maxCycle);
		out.writeDouble(avgCycle);

		// mapStats is a hashtable, containing all the map stats
		out.writeInt(mapStats.size());
		Iterator iter = mapStats.values().iterator();
		while (iter.hasNext() ) {
			// write the map object...
			MapStats m = (MapStats)iter.next();
			m.writeToStream(out);
		}	
		
	}


}
