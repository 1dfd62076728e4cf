package filenet.sim.toolkit.console.scope;

public class VWSIMConsoleScopeTree
{
}
