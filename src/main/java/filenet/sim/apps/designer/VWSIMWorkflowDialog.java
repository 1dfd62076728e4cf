package filenet.sim.apps.designer;

public class VWSIMWorkflowDialog
{
}
