package filenet.sim.toolkit.designer.properties;

public interface IVWSIMPropertyChangeListener
{
}
