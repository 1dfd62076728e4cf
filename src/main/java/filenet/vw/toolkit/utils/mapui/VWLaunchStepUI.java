package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWStepDefinition;

import java.awt.Image;

/**
 * Represents the graphic item for a map object in a visual workflow map view
 * for a visual map step of type launch.
 */
public class VWLaunchStepUI extends VWBaseStepUI
{
	/**
	 * Default images shared by all launch steps and loaded once, on first need.
	 */
	private 	static Image[]	m_launchStepImages = null;
	
	/**
	 * Constructs a new instance for a given step definition.
	 * 
	 * @param stepDefinition The VWStepDefinition object that is
	 * root of its class hierarchy.  
	 */
	public VWLaunchStepUI(VWStepDefinition stepDefinition, VWMapNodeUIToolkit mapNodeUIToolkit)
	{
		super(stepDefinition, true,  mapNodeUIToolkit);
		init();
	}
	
	/**
	 * Gets the step type.
	 * 
	 * @return The launch step type
	 */
	public int getStepType()
	{
		return 0;
	}
	
	/**
	 * Loads the image array for the this step type.
	 */
	protected void loadStepImages()
	{
		// Custom images take precedence; the shared defaults are used only when none are found.
		m_stepImages = loadCustomImages(true);
		if (m_stepImages == null)
		{
			loadDefaultIcons();
			m_stepImages = m_launchStepImages;
		}
	}
	
	/**
	 * Loads the default images.
	 */
	private void loadDefaultIcons()
	{
		if (m_launchStepImages == null)
		{
			m_launchStepImages = new Image[3];
			loadImages(m_launchStepImages,"launchstep");
		}
	}

}
