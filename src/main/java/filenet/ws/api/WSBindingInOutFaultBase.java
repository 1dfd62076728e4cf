/*
 * Empty abstract base class with no members or behaviour.
 */
package filenet.ws.api;

public abstract class WSBindingInOutFaultBase
{
}
