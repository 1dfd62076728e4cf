package simulator.util;

public class VWSIMException
{
}
