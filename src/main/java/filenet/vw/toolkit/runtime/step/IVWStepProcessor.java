package filenet.vw.toolkit.runtime.step;

/**
 * The window of a step processor, which the panel tells the name of the step it shows.
 */
public interface IVWStepProcessor
{
	public void setTitle(String title);
}
