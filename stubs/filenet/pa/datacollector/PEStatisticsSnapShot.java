/*
 * Stand-in for the process-analysis engine, which is not available.
 */
package filenet.pa.datacollector;

public class PEStatisticsSnapShot
{
}
