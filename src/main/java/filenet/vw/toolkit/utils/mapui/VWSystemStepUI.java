package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWCompoundStepDefinition;

import java.awt.Image;

/**
 * The VWSystemStepUI class is special class that is used to represent the System step on the
 * map.  This class is a successor of the VWBaseStepUI class with only a few provisions added
 * to manage the special needs of this step.  Besides the basic drawing provisions that the
 * VWBaseStepUI class provides, the VWSystemStepUI class provides a method to retrieve the
 * current "step type", and static "system step images" so all system steps can share
 * images.  This is necessary since the icon used for the system step depends on the different
 * states (checked, unchecked, selected) that the user can be in, but we should not have to load
 * in 3 images for more than 1 system step.
 *
 * @see VWBaseStepUI
 */

public class VWSystemStepUI extends VWBaseStepUI 
{
    /////////////////////////////////////////////////////////////////////////////
    //  Constructors
    /////////////////////////////////////////////////////////////////////////////

	/**
	 * This constructor creates an instance of the VWSystemStepUI for the given
	 * step definition as a step that is not a start step.
	 */
	public VWSystemStepUI( VWCompoundStepDefinition stepDef, VWMapNodeUIToolkit vwMapNodeUIToolkit )
	{
		// init runs after the superclass constructor so this subclass's setup can rely on the base
		// state.
		super( stepDef, false, vwMapNodeUIToolkit );
		init();
	}

	/**
	 * This constructor creates an instance of the VWSystemStepUI for the given
	 * step definition, marking it as a start step if bStartStep is true.
	 */
	public VWSystemStepUI( VWCompoundStepDefinition stepDef, boolean bStartStep, VWMapNodeUIToolkit vwMapNodeUIToolkit )
	{
		super( stepDef, bStartStep, false, vwMapNodeUIToolkit );
		init();
	}

	/////////////////////////////////////////////////////////////////////////////
	//  Exported Methods
	/////////////////////////////////////////////////////////////////////////////	

	/**
	 * This is an identifying method that is used to verify what type of step
	 * this is: 12 for a start system step, 11 otherwise.
	 */
	public int getStepType()
	{
		// Start and non-start system steps report different type numbers; callers checking for a
		// system step need both.
		return( isStartStep() ? 12 : 11 );
	}

	/**
	 * This method is used to load the images to be used by this step UI object.
	 * Custom images are used when available; otherwise the default images
	 * shared by all instances are used.
	 */
	protected void loadStepImages()
	{
		// Custom images come first; only when none are found are the shared default images used.
		m_stepImages = loadCustomImages( isStartStep() );
		if( m_stepImages == null )
		{
			loadDefaultIcons( isStartStep() );
			// The array is shared across all system step instances, not copied per instance.
			m_stepImages = ( isStartStep() ? m_startSystemStepImages : m_systemStepImages );
		}
	}


	/////////////////////////////////////////////////////////////////////////////
	// Private Data Members
	/////////////////////////////////////////////////////////////////////////////
	private static Image[] m_systemStepImages = null;
	private static Image[] m_startSystemStepImages = null;
	
	/////////////////////////////////////////////////////////////////////////////
	// Local Implementation Methods
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * This methods loads the default images to be used for the Step.  These icons are shared
	 * among all intances of the class, so if once of the components is loaded it will not
	 * be loaded again..
	 */
	private void loadDefaultIcons( boolean bStartStep )
	{
		if( bStartStep )
		{
			// Each image set is loaded once and kept in a static field for all instances; there is
			// no locking around this check.
			if( m_startSystemStepImages == null )
			{
				m_startSystemStepImages = new Image[ 3 ];
				loadImages( m_startSystemStepImages, "start_systemstep" );
			}
		}
		else
		{
			if( m_systemStepImages == null )
			{
				m_systemStepImages = new Image[ 3 ];
				loadImages( m_systemStepImages, "systemstep" );
			}
		}
	}

}  // end class VWSystemStepUI
