package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.Image;

/**
 * The VWSubmapStepUI class is special class that is used to represent a submap step on the
 * map.  This class is a derivative of the VWBaseStepUI class with only a few provisions added
 * to manage the special needs of this step.  Besides the basic drawing provisions that the
 * VWBaseStepUI class provides, the VWSubmapStepUI class provides a method to get the name of
 * this submap, a method to retrieve the current "step type", and static "submap images"
 * so all submaps can share images.  This is necessary since the icon used for a submap depends on
 * the different states (checked, unchecked, selected) that the user can be in, but we should not
 * have to load in 3 images for every single submap step to be placed on the map.
 *
 * @see VWBaseStepUI
 */


public class VWSubmapStepUI extends VWBaseStepUI 
{
    /////////////////////////////////////////////////////////////////////////////
    //  Constructors
    /////////////////////////////////////////////////////////////////////////////

	/**
	 * This constructor creates an instance of the VWSubmapStepUI for the given
	 * step definition as a step that is not a start step.
	 */
	public VWSubmapStepUI( VWCompoundStepDefinition stepDef, VWMapNodeUIToolkit vwMapNodeUIToolkit )
	{
		// init runs after the superclass constructor so this subclass's setup, such as
		// loadStepImages, can rely on the base state.
		super( stepDef, false, vwMapNodeUIToolkit );
		init();
	}

	/**
	 * This constructor creates an instance of the VWSubmapStepUI for the given
	 * step definition, marking it as a start step if bStartStep is true.
	 */
	public VWSubmapStepUI( VWCompoundStepDefinition stepDef, boolean bStartStep, VWMapNodeUIToolkit vwMapNodeUIToolkit )
	{
		super( stepDef, bStartStep, false, vwMapNodeUIToolkit );
		init();
	}


	/////////////////////////////////////////////////////////////////////////////
	//  Exported Methods
	/////////////////////////////////////////////////////////////////////////////	
	
	/**
	 * This method gets the name of the map this step calls.
	 */
	public String getMapName()
	{
		// The called map's name is taken from the step's underlying map node.
		return( VWStepUtils.getCalledMapName(m_mapNode) );
	}

	/**
	 * This is an identifying method that is used to verify what type of step
	 * this is: 10 for a start submap step, 9 otherwise.
	 */
	public int getStepType()
	{
		// The type number differs between start and non-start submap steps; a caller comparing
		// step types has to accept both values.
		return( isStartStep() ? 10 : 9 );
	}


	/**
	 * This method is used to load the images to be used by this step UI object.
	 * Custom images are used when available; otherwise the default images
	 * shared by all instances are used.
	 */
	protected void loadStepImages()
	{
		// Custom images take priority; only a null result falls back to the shared defaults.
		m_stepImages = loadCustomImages( isStartStep() );
		if( m_stepImages == null )
		{
			loadDefaultIcons( isStartStep() );
			// The instance shares the static array and does not copy it, so changing one element
			// changes it for every submap step.
			m_stepImages = ( isStartStep() ? m_startCallStepImages : m_callStepImages );
		}
	}


	/////////////////////////////////////////////////////////////////////////////
	// Private Data Members
	/////////////////////////////////////////////////////////////////////////////
	private static Image[] m_callStepImages = null;
	private static Image[] m_startCallStepImages = null;
	
	/////////////////////////////////////////////////////////////////////////////
	// Local Implementation Methods
	/////////////////////////////////////////////////////////////////////////////


	/**
	 * This method loads the default images to be used for the Step.  These icons are shared
	 * among all intances of the class, so if once of the components is loaded it will not
	 * be loaded again..
	 */
	private void loadDefaultIcons( boolean bStartStep )
	{
		if( bStartStep )
		{
			// The static cache is filled once per class, each set as three images; the check is
			// not synchronized.
			if( m_startCallStepImages == null )
			{
				m_startCallStepImages = new Image[ 3 ];
				loadImages( m_startCallStepImages, "start_callstep" );
			}
		}
		else
		{
			if( m_callStepImages == null )
			{
				m_callStepImages = new Image[ 3 ];
				loadImages( m_callStepImages, "callstep" );
			}
		}
	}

}   // end class VWSubmapStepUI
