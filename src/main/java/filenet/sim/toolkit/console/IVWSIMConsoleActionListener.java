package filenet.sim.toolkit.console;

public interface IVWSIMConsoleActionListener
{
}
