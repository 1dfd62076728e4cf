package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

///////////////////////////////////////////////////////////////////////////////
//
// Title:	The VWMilestonePanelBeanInfo Class.
//
// File:	VWMilestonePanelBeanInfo.java
//
// Synopsis:	public class VWMilestonePanelBeanInfo extends SimpleBeanInfo
//
// Description:	Implementation of the VWMilestonePanelBeanInfo class.
//
// Constructors:
//
//		Name										Description
//
//		VWMilestonePanelBeanInfo()		Default Constructor.
//
// Methods:
//
//		Name												Description
//
//		getBeanDescriptor						Gets the bean descriptor.
//		getPropertyDescriptors			Gets the property descriptor.
//		getDefaultPropertyIndex			Gets the default property index.
//      getIcon											Gets the icon.
//
///////////////////////////////////////////////////////////////////////////////


/**
 The VWMilestonePanelBeanInfo class.

 */
 
public class VWMilestonePanelBeanInfo extends SimpleBeanInfo
{
	// Instance Variables
	//
	private final Class m_beanClass		= (VWMilestonePanel.class);

	// Methods
	//
	
	// Gets the bean descriptor.
	//
	public BeanDescriptor getBeanDescriptor()
	{
		return(new BeanDescriptor(m_beanClass));
	}
	
	// Gets the property descriptor.
	//
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor rv[] = null;
		
		try
		{
			// The array has four entries, numbered 0 to 3, and getDefaultPropertyIndex must return
			// one of these.
			rv = new PropertyDescriptor[4];
			
			rv[0] = new PropertyDescriptor("background",
					m_beanClass, "getBackground", "setBackground");
			rv[1] = new PropertyDescriptor("border",
					m_beanClass, "getBorder", "setBorder");
			rv[2] = new PropertyDescriptor("foreground",
					m_beanClass, "getForeground", "setForeground");
			rv[3] = new PropertyDescriptor("font",
					m_beanClass, "getFont", "setFont");
		}
		catch(IntrospectionException e)
		{
			// An IntrospectionException means a named accessor is missing on the bean class; it is
			// rethrown unchecked.
			throw new Error(e.toString());
		}
		
		return(rv);
	}
	
	// Gets the default property index.
	//
	public int getDefaultPropertyIndex()
	{
		// Index 2 in the array above, which is "foreground".
		return(2);
	}
	
	// Gets the icon.
	//
	public Image getIcon(int nIconKind)
	{
		// Only the 16x16 colour icon is supplied; every other kind returns null.
		if(nIconKind == BeanInfo.ICON_COLOR_16x16)
		{
			return(loadImage("images/vwmilestonepanel.gif"));
		}
		else
		{
			return(null);
		}
	}
}
