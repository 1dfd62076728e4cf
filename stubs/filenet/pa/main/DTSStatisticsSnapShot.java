/*
 * Stand-in for the process-analysis engine, which is not available.
 */
package filenet.pa.main;

public class DTSStatisticsSnapShot
{
}
