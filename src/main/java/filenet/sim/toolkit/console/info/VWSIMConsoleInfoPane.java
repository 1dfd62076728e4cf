package filenet.sim.toolkit.console.info;

public class VWSIMConsoleInfoPane
{
}
