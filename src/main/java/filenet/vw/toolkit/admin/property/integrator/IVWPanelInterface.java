/*
 * Contract for panels that raise an exception on invalid input and supply instructions.
 */
package filenet.vw.toolkit.admin.property.integrator;

public interface IVWPanelInterface
{
   abstract public void checkForErrors() throws Exception;
   
   abstract public String getInstructions();
}
