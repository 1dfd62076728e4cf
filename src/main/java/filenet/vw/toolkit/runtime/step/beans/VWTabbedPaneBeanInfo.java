/*
 * Describes VWTabbedPane to JavaBeans introspection. It supplies a bean descriptor, four
 * properties read and written through the pane's inherited accessors, foreground as the default
 * property, and a 16x16 color icon. The bean class is resolved by name once and cached in a static
 * field that all instances share.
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
public class VWTabbedPaneBeanInfo
	extends SimpleBeanInfo

{
	// Bean descriptor
	static Class s_vwTabbedPaneClass;
	/**
	 * The first instance loads the class and stores it in the static field; later instances reuse
	 * it. A class that cannot be found surfaces as NoClassDefFoundError while the BeanInfo is
	 * constructed.
	 */
	private final Class m_beanClass = 
		(s_vwTabbedPaneClass == null) 
			? (s_vwTabbedPaneClass = classForName("filenet.vw.toolkit.runtime.step.beans.VWTabbedPane"))
			: s_vwTabbedPaneClass;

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
			// Each descriptor checks that the named getter and setter exist on the bean class. A
			// missing one raises IntrospectionException, rethrown here as an Error.
			properties = new PropertyDescriptor[4];
			properties[0] = new PropertyDescriptor("background", m_beanClass, 
				"getBackground", "setBackground");
			properties[1] = new PropertyDescriptor("border", m_beanClass, 
				"getBorder", "setBorder");
			properties[2] = new PropertyDescriptor("foreground", m_beanClass, 
				"getForeground", "setForeground");
			properties[3] = new PropertyDescriptor("font", m_beanClass, 
				"getFont", "setFont");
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
		// Index 2 selects the foreground descriptor.
		return 2;
	}
	/**
	 * Return the icon.
	 */
	public Image getIcon(int iconKind) 
	{
		// Only the 16x16 color icon is supplied; any other kind returns null, meaning no icon.
		// loadImage resolves the path relative to this class.
		if (iconKind == BeanInfo.ICON_COLOR_16x16) 
		{
			return loadImage("images/vwtabbedpane.gif");
		}
		return null;
	}
	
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
