/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.sql;

import filenet.pa.util.PAEnum;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Meta data of the user-defined (exposed) data fields.
 */
public class UDFMetaData
{
	/**
	 * A cube a data field is exposed in; the ordinals are bits of a cube mask.
	 */
	public static class CubeType extends PAEnum
	{
		static final CubeType[] ALL = {
			new CubeType("WorkItemInProgress", 1), new CubeType("WorkItemProcessingTime", 2),
			new CubeType("WorkLoad", 8), new CubeType("QueueLoad", 32), new CubeType("WorkflowInProgress", 64) };

		private CubeType(String name, int ordinal)
		{
			super(name, ordinal);
		}

		/**
		 * The cube types whose bits are set in the mask.
		 */
		static Collection fromMask(int cubes)
		{
			ArrayList list = new ArrayList();
			for (int i = 0; i < ALL.length; i++)
				if ((cubes & ALL[i].getOrdinal()) != 0)
					list.add(ALL[i]);
			return list;
		}
	}
}
