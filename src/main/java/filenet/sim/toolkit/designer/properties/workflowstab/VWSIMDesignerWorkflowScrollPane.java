package filenet.sim.toolkit.designer.properties.workflowstab;

public class VWSIMDesignerWorkflowScrollPane
{
}
