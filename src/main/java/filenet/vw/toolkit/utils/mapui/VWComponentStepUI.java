/*
 * Shows a compound step on a workflow map. Each constructor hands the step definition and its
 * start flag to the base class, then calls init. loadStepImages prefers custom images; when none
 * are found, it falls back to one of two class-wide default sets, one for start steps and one for
 * other steps. getStepType reports 14 for a start step and 13 otherwise.
 */
package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWCompoundStepDefinition;

import java.awt.Image;

public class VWComponentStepUI extends VWBaseStepUI
{
	// ===========================================================================
	// Static Attributes
	// ===========================================================================

	private static Image[] m_componentStepImages = null;
	/**
	 * Both static arrays are shared by every instance and filled only on first need, so later
	 * steps of the same kind reuse the images already loaded.
	 */
	private static Image[] m_startComponentStepImages = null;

	// ===========================================================================
	// Ctors
	// ===========================================================================

	public VWComponentStepUI(VWCompoundStepDefinition stepDef,
			VWMapNodeUIToolkit vwMapNodeUIToolkit)
	{
		super(stepDef, false, vwMapNodeUIToolkit);
		init();
	}

	public VWComponentStepUI(VWCompoundStepDefinition stepDef, boolean bStartStep,
			VWMapNodeUIToolkit vwMapNodeUIToolkit)
	{
		super(stepDef, bStartStep, false, vwMapNodeUIToolkit);
		init();
	}

	// ===========================================================================
	// VWBaseStepUI interfaces
	// ===========================================================================

	public int getStepType()
	{
		// 14: start compound step, 13: compound step
		return (isStartStep() ? 14 : 13);
	}

	protected void loadStepImages()
	{
		// custom images take precedence over the default icons
		m_stepImages = loadCustomImages(isStartStep());

		if (m_stepImages == null)
		{
			loadDefaultIcons(isStartStep());
			// loadDefaultIcons fills only the set that matches the start flag, so this picks the
			// array it just filled or found already filled.
			m_stepImages = (isStartStep() ? m_startComponentStepImages : m_componentStepImages);
		}
	}

	// ===========================================================================
	// Methods
	// ===========================================================================

	private void loadDefaultIcons(boolean bStartStep) {
	    if (bStartStep)
	    {
	        // Start Component Step Images
		    if (m_startComponentStepImages == null)
		    {
		        // Three slots are allocated here, and loadImages fills them from images named with
		        // the given prefix.
		        m_startComponentStepImages = new Image[3];
			    loadImages(m_startComponentStepImages, "start_componentstep");
		    }
	    }
	    else
	    {
	        // Component Step Images
		    if (m_componentStepImages == null)
		    {
		        m_componentStepImages = new Image[3];
			    loadImages(m_componentStepImages, "componentstep");
		    }
	    }
	}
}
