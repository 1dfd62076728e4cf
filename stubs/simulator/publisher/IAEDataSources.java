package simulator.publisher;

public interface IAEDataSources
{
}
