package filenet.sim.apps.designer;

public class VWSIMReplaceWorkflowDialog
{
}
