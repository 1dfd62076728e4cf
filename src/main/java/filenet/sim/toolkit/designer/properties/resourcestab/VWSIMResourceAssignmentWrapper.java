package filenet.sim.toolkit.designer.properties.resourcestab;

public class VWSIMResourceAssignmentWrapper
{
}
