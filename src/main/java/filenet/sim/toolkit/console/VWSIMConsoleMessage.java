package filenet.sim.toolkit.console;

public class VWSIMConsoleMessage
{
}
