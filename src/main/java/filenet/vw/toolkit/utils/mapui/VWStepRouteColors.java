package filenet.vw.toolkit.utils.mapui;

import java.awt.Color;

/**
 * Define the colors to be used for the step routes.
 */
public class VWStepRouteColors 
{
	/////////////////////////////////////////////////////////////////////////////
	//  Protected Data Members
	/////////////////////////////////////////////////////////////////////////////
	protected Color m_defaultColor = Color.gray;
	/**
	 * Defaults used until the setters are called; the setters take any value without a null check.
	 */
	protected Color m_focusColor = Color.red;
	protected Color m_selectionColor = Color.black;

    /////////////////////////////////////////////////////////////////////////////
	//  Getters/Setters
	/////////////////////////////////////////////////////////////////////////////
	
	/**
	 * getDefaultColor.  Returns the color that a route is drawn in normally.
	 */
	public Color getDefaultColor() 
	{
		// Used when the route has neither focus nor selection; focus is checked before selection.
		return m_defaultColor;
	}

	/**
	 * setDefaultColor
	 */
	public void setDefaultColor(Color color) 
	{
		m_defaultColor = color;
	}
	

	/**
	 * getFocusColor
	 */
	public Color getFocusColor() 
	{
		return m_focusColor;
	}

	/**
	 * setFocusColor
	 */
	public void setFocusColor(Color color) 
	{
		m_focusColor = color;
	}

	/**
	 * getSelectionColor
	 */
	public Color getSelectionColor() 
	{
		return m_selectionColor;
	}

	/**
	 * setSelectionColor
	 */
	public void setSelectionColor(Color color) 
	{
		m_selectionColor = color;
	}

	
}	// end class VWStepRouteColors
