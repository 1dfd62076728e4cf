package filenet.sim.toolkit.viewer.statistics;

public class VWSIMStatisticsTableCellRenderer
{
}
