package filenet.sim.toolkit.designer.message;

public class VWSIMValidationInfoTableCellRenderer
{
}
