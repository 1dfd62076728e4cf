package filenet.sim.toolkit.console;

public interface IVWSIMConsoleStatusListener
{
}
