package filenet.sim.toolkit.console;

public class VWSIMConsoleStatusEvent
{
}
