package simulator.scenario;

public class BasicScenario
{
}
