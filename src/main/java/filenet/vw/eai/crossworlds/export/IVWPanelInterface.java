/*
 * Panel contract: supply instruction text, and throw from checkForErrors on invalid input.
 */
package filenet.vw.eai.crossworlds.export;

public interface IVWPanelInterface
{
	public abstract String getInstructions();

	public abstract void checkForErrors() throws Exception;
}
