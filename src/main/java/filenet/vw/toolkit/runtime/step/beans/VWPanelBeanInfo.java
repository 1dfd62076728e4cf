package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * B e a n I n f o   C l a s s   f o r   V W P a n e l   C o m p o n e n t
 *
 */
public class VWPanelBeanInfo extends SimpleBeanInfo
{
	//////////////////////////////////////////////////////////////////
	/////////////////////    P r i v a t e     V a r s /////////////////////
	//////////////////////////////////////////////////////////////////

	private final Class			 m_beanClass			= cachedVWPanelClass == null ? (cachedVWPanelClass = classForName("filenet.vw.toolkit.runtime.step.beans.VWPanel")) : cachedVWPanelClass;

	//////////////////////////////////////////////////////////////////////
	/////////////////////    P r o p e r t y     R e t r i e v e r s /////////////
	//////////////////////////////////////////////////////////////////////

	// Bean Description to show up in upper left hand corner
	// when bean is selected in the property manager
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(m_beanClass);
	}

	// Property Descriptors for properties we want to show up
	// for this component in the property manager.
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] pdList = null;
		
		try
		{
			// Size is fixed at 5; adding a property needs a larger array and a new index.
			pdList = new PropertyDescriptor[5];

			// background (Inherited)
			pdList[0] = new PropertyDescriptor("background",
							   				   m_beanClass,
						           			   "getBackground",
						   	       			   "setBackground");
			// Bound means the property fires a change event when set; border is the only entry
			// left unbound.
			pdList[0].setBound(true);

			// border (Inherited)
			pdList[1] = new PropertyDescriptor("border",
								   			   m_beanClass,
								   			   "getBorder",
								   			   "setBorder");

			// foreground (Inherited)
			pdList[2] = new PropertyDescriptor("foreground",
								   			   m_beanClass,
								   			   "getForeground",
								   			   "setForeground");
			pdList[2].setBound(true);
			
			// font (Inherited)
			pdList[3] = new PropertyDescriptor("font",
								   			   m_beanClass,
								   			   "getFont",
								   			   "setFont");
			pdList[3].setBound(true);
			
			// layout (Inherited)
			pdList[4] = new PropertyDescriptor("layout",
								   			   m_beanClass,
								   			   "getLayout",
								   			   "setLayout");
			pdList[4].setBound(true);
		}
		catch (IntrospectionException e)
		{
			// An introspection failure means an accessor name above does not match the class; it
			// is raised as an Error instead of returning a partial list.
			throw new Error(e.toString());
		}

   		return pdList;
	}

	// Default property to be single selected
	// in property manager when bean is selected
	public int getDefaultPropertyIndex()
	{
		// Index into the array above: 3 is "font".
		return 3;
	}

	// Return Icon image to display in palette for bean or null if no icon
	public Image getIcon(int iconKind)
	{
		if (iconKind == BeanInfo.ICON_COLOR_16x16)
		{
			// Only the 16x16 colour icon is supplied; every other icon kind gets null, which means
			// no icon.
			return loadImage("images/vwpanel.gif");
		}
		else
		{
			return null;
		}
	}

	//////////////////////////////////////////////////////////////////
	///////////////////    P r i v a t e    M e t h o d s  /////////////
	//////////////////////////////////////////////////////////////////

	static Class cachedVWPanelClass = null;

	/**
	 * The field initializer resolves the class once and caches it in a static; a missing class
	 * fails as NoClassDefFoundError.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
