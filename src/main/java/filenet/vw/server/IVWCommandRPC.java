package filenet.vw.server;

/**
 * Marks the classes that work with the numbered RPCs of IVWCommand.sendCommand.
 */
public interface IVWCommandRPC
{
}
