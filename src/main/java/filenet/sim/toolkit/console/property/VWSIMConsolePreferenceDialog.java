package filenet.sim.toolkit.console.property;

public class VWSIMConsolePreferenceDialog
{
}
