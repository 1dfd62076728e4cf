package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

///////////////////////////////////////////////////////////////////////////////
//
// Title:	The VWLabelBeanInfo Class.
//
// File:	VWLabelBeanInfo.java
//
// Synopsis:	public class VWLabelBeanInfo extends SimpleBeanInfo
//
// Description:	Implementation of the VWLabelBeanInfo class.
//
// Constructors:
//
//		Name								Description
//
//		VWLabelBeanInfo()		Default Constructor.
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
 The VWLabelBeanInfo class.

 */
 
public class VWLabelBeanInfo extends SimpleBeanInfo
{
	// Instance Variables
	//
	private final Class m_beanClass		= (VWLabel.class);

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
			// Five entries: the four shared panel properties plus ParameterName at index 4.
			rv = new PropertyDescriptor[5];
			
			rv[0] = new PropertyDescriptor("background",
					m_beanClass, "getBackground", "setBackground");
			rv[1] = new PropertyDescriptor("border",
					m_beanClass, "getBorder", "setBorder");
			rv[2] = new PropertyDescriptor("foreground",
					m_beanClass, "getForeground", "setForeground");
			rv[3] = new PropertyDescriptor("font",
					m_beanClass, "getFont", "setFont");
			// This descriptor requires VWLabel to have getParameterName and setParameterName;
			// without them introspection fails here.
			rv[4] = new PropertyDescriptor("ParameterName",
					m_beanClass, "getParameterName", "setParameterName");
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
		// Index 3 in the array above, which is "font".
		return(3);
	}
	
	// Gets the icon.
	//
	public Image getIcon(int nIconKind)
	{
		// Only the 16x16 colour icon is supplied; other kinds return null.
		if(nIconKind == BeanInfo.ICON_COLOR_16x16)
		{
			return(loadImage("images/vwlabel.gif"));
		}
		else
		{
			return(null);
		}
	}
}
