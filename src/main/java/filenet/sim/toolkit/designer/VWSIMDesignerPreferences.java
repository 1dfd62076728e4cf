package filenet.sim.toolkit.designer;

public class VWSIMDesignerPreferences
{
}
