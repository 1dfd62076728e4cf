package simulator;

public interface ISimulator
{
}
