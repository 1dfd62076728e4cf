package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

///////////////////////////////////////////////////////////////////////////////
//
// Title:	The VWLaunchPanelBeanInfo Class.
//
// File:	VWLaunchPanelBeanInfo.java
//
// Synopsis:	public class VWLaunchPanelBeanInfo extends SimpleBeanInfo
//
// Description:	Implementation of the VWLaunchPanelBeanInfo class.
//
// Constructors:
//
//		Name										Description
//
//		VWLaunchPanelBeanInfo()		Default Constructor.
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
 The VWLaunchPanelBeanInfo class.

 */
 
public class VWLaunchPanelBeanInfo extends SimpleBeanInfo
{
	// Instance Variables
	//
	private final Class m_beanClass		= (VWLaunchPanel.class);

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
			// The default index 3 used below points at "font".
			rv = new PropertyDescriptor[5];
			
			rv[0] = new PropertyDescriptor("background",
					m_beanClass, "getBackground", "setBackground");
			// Background, foreground, font and layout are marked bound, meaning changes fire
			// property change events. Border is left unbound.
			rv[0].setBound(true);
			rv[1] = new PropertyDescriptor("border",
					m_beanClass, "getBorder", "setBorder");
			rv[2] = new PropertyDescriptor("foreground",
					m_beanClass, "getForeground", "setForeground");
			rv[2].setBound(true);
			rv[3] = new PropertyDescriptor("font",
					m_beanClass, "getFont", "setFont");
			rv[3].setBound(true);
			// The layout property's setter is the panel's setLayout; assigning a layout through it
			// depends on that implementation.
			rv[4] = new PropertyDescriptor("layout",
					m_beanClass, "getLayout", "setLayout");
			rv[4].setBound(true);
		}
		catch(IntrospectionException e)
		{
			// A missing accessor is reported as an Error rather than as a null descriptor array.
			throw new Error(e.toString());
		}
		
		return(rv);
	}
	
	// Gets the default property index.
	//
	public int getDefaultPropertyIndex()
	{
		return(3);
	}
	
	// Gets the icon.
	//
	public Image getIcon(int nIconKind)
	{
		// Only the 16x16 colour icon is supplied; other kinds return null.
		if(nIconKind == BeanInfo.ICON_COLOR_16x16)
		{
			return(loadImage("images/vwlaunchpanel.gif"));
		}
		else
		{
			return(null);
		}
	}
}
