package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWStepDefinition;

import java.awt.Image;

/**
 * Step UI for user, queue and dummy steps; the default icon sets are static and loaded lazily
 * once.
 */
public class VWGeneralStepUI extends VWBaseStepUI
{
	// ===========================================================================
	// Attributes
	// ===========================================================================

	private static Image[] m_dummyStepImages = null;
	private static Image[] m_userStepImages = null;
	private static Image[] m_queueStepImages = null;
	private static Image[] m_startDummyStepImages = null;
	private static Image[] m_startUserStepImages = null;
	private static Image[] m_startQueueStepImages = null;

	// ===========================================================================
	// Ctors
	// ===========================================================================

	public VWGeneralStepUI(VWStepDefinition stepDef,
			VWMapNodeUIToolkit vwMapNodeUIToolkit)
	{
		super(stepDef, false, vwMapNodeUIToolkit);
		init();
	}

	public VWGeneralStepUI(VWStepDefinition stepDef, boolean bStartStep,
			VWMapNodeUIToolkit vwMapNodeUIToolkit)
	{
		super(stepDef, bStartStep, false, vwMapNodeUIToolkit);
		init();
	}

	// ===========================================================================
	// VWBaseStepUI interfaces
	// ===========================================================================

	/**
	 * Determine if the attached VWStepDefinition is a queue, user, or dummy step.
	 * @return Returns a step type code: 1/2 user, 3/4 queue, 5/6 dummy (even values are start steps).
	 */
	public int getStepType()
	{
		// Falls back to 5, the non-start dummy code, when there is no step definition.
		int stepType = 5;
		VWStepDefinition stepDef = (VWStepDefinition)m_mapNode;
		if (stepDef != null)
		{
			// No participants and no queue makes a dummy step.
			if (stepDef.getParticipants() == null && stepDef.getQueueName() == null)
			{
				stepType = (isStartStep() ? 6 : 5);
			}
			else if (stepDef.getParticipants() == null && stepDef.getQueueName() != null &&
					!stepDef.getQueueName().equals("Inbox"))
			{
				// It is a queue step
				stepType = (isStartStep() ? 4 : 3);
			}
			else
			{
				// It is a user step
				stepType = (isStartStep() ? 2 : 1);
			}
		}
		return stepType;
	}

	protected void loadStepImages()
	{
		// custom images take precedence over the default icons
		m_stepImages = loadCustomImages(isStartStep());

		if (m_stepImages == null)
		{
			// Loads every icon set for the start or non-start group at once, so later steps of the
			// other kinds skip loading.
			loadDefaultIcons(isStartStep());

			// Determine the type of step UI this is
			switch (getStepType())
			{
				case 2:
					m_stepImages = m_startUserStepImages;
					break;
				case 1:
					m_stepImages = m_userStepImages;
					break;
				case 4:
					m_stepImages = m_startQueueStepImages;
					break;
				case 3:
					m_stepImages = m_queueStepImages;
					break;
				case 6:
					m_stepImages = m_startDummyStepImages;
					break;
				case 5:
					m_stepImages = m_dummyStepImages;
					break;
			}
		}
	}

	// ===========================================================================
	// Methods
	// ===========================================================================

	private void loadDefaultIcons(boolean bStartStep) {
		if (bStartStep)
		{
		    // Start Dummy Step Images
			if (m_startDummyStepImages == null)
			{
				m_startDummyStepImages = new Image[3];
				loadImages(m_startDummyStepImages, "start_dummystep");
			}
	
			// Start User Step Images
			if (m_startUserStepImages == null)
			{
				m_startUserStepImages = new Image[3];
				loadImages(m_startUserStepImages, "start_userstep");
			}
	
			// Start Queue Step Images
			if (m_startQueueStepImages == null)
			{
				m_startQueueStepImages = new Image[3];
				loadImages(m_startQueueStepImages, "start_queuestep");
			}
		}
	    else
	    {
	        // Dummy Step Images
			if (m_dummyStepImages == null)
			{
				m_dummyStepImages = new Image[3];
				loadImages(m_dummyStepImages, "dummystep");
			}
	
			// User Step Images
			if (m_userStepImages == null)
			{
				m_userStepImages = new Image[3];
				loadImages(m_userStepImages, "userstep");
			}
	
			// Queue Step Images
			if (m_queueStepImages == null)
			{
				m_queueStepImages = new Image[3];
				loadImages(m_queueStepImages, "queuestep");
			}
	    }
	}
}
