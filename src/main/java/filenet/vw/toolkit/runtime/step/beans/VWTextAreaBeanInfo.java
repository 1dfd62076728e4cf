/*
 * Describes VWTextArea to JavaBeans introspection. It supplies four standard visual properties
 * plus ParameterName, font as the default property, and a 16x16 color icon. The bean class is
 * looked up by name the first time an instance is built and then kept in a static field for later
 * instances.
 */
package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class exposes properties and icons for the IDE. 
 */
public class VWTextAreaBeanInfo
	extends SimpleBeanInfo

{
	// Bean descriptor
	static Class s_vwTextAreaClass;
	/**
	 * A class that cannot be found surfaces as NoClassDefFoundError from this initializer.
	 */
	private final Class m_beanClass = 
		(s_vwTextAreaClass == null) 
			? (s_vwTextAreaClass = classForName("filenet.vw.toolkit.runtime.step.beans.VWTextArea"))
			: s_vwTextAreaClass;

	/**
	 * Return information describing the bean.
	 */ 
	public BeanDescriptor getBeanDescriptor() 
	{
		return new BeanDescriptor(m_beanClass);
	}
	/**
	 * Property descriptors
	 * @return Return descriptors of all exposed properties.
	 */ 
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		PropertyDescriptor[] properties = null;
		try 
		{
			// The fifth descriptor names its accessors explicitly, so the capitalized name
			// ParameterName does not change which methods are looked up. A missing accessor raises
			// IntrospectionException, which is rethrown as an Error.
			properties = new PropertyDescriptor[5];
			properties[0] = new PropertyDescriptor("background", m_beanClass, 
				"getBackground", "setBackground");
			properties[1] = new PropertyDescriptor("border", m_beanClass, 
				"getBorder", "setBorder");
			properties[2] = new PropertyDescriptor("foreground", m_beanClass, 
				"getForeground", "setForeground");
			properties[3] = new PropertyDescriptor("font", m_beanClass, 
				"getFont", "setFont");
			properties[4] = new PropertyDescriptor("ParameterName", m_beanClass, 
				"getParameterName", "setParameterName");
			return properties;
		} 
		catch (IntrospectionException ex) 
		{
			throw new Error(ex.toString());
		}
	}
	/**
	 * Tell the IDE what is the default property.
	 */ 
	public int getDefaultPropertyIndex() 
	{
		// Index 3 selects the font descriptor.
		return 3;
	}
	/**
	 * Return the icon.
	 */
	public Image getIcon(int iconKind) 
	{
		// Only the 16x16 color image is provided; other icon kinds get null.
		if (iconKind == BeanInfo.ICON_COLOR_16x16) 
		{
			return loadImage("images/vwtextarea.gif");
		}
		return null;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error that
	 * the field initializer is allowed to throw.
	 */
	static Class classForName(String name)
	{
		try 
		{
			return Class.forName( name );
		} 
		catch ( ClassNotFoundException ex ) 
		{
			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}
