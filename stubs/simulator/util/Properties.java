package simulator.util;

public class Properties
{
}
