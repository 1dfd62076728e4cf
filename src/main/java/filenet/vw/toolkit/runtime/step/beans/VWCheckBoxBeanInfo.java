/*
 * Describes the check box bean to builder tools. The bean class is loaded by name once and cached
 * in a static field shared by all instances. Four standard Swing properties and the parameter name
 * are exposed, together with a default property and a 16x16 color icon.
 */
package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class defines the property information to aid in the display of the
 * <code>VWCheckBox</code> class in the Java IDE.
 * 
 */
public class VWCheckBoxBeanInfo extends SimpleBeanInfo
{
	/**
	 * The first construction loads and stores the class; later constructions reuse it.
	 */
	private final Class m_beanClass =
			(s_checkBoxClass == null)?
					(s_checkBoxClass = loadClass(
							"filenet.vw.toolkit.runtime.step.beans.VWCheckBox"))
					: s_checkBoxClass;
	static Class s_checkBoxClass;

	public VWCheckBoxBeanInfo()
	{
	}

	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(m_beanClass);
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] descriptors = null;

		try
		{
			descriptors = new PropertyDescriptor[5];

			descriptors[0] = new PropertyDescriptor(
					"background", m_beanClass, "getBackground", "setBackground");
			descriptors[1] = new PropertyDescriptor(
					"border", m_beanClass, "getBorder", "setBorder");
			descriptors[2] = new PropertyDescriptor(
					"foreground", m_beanClass, "getForeground", "setForeground");
			descriptors[3] = new PropertyDescriptor(
					"font", m_beanClass, "getFont", "setFont");
			// The capitalized property name needs explicit accessor names, because they are not
			// derived from it.
			descriptors[4] = new PropertyDescriptor(
					"ParameterName", m_beanClass, "getParameterName",
					"setParameterName");
		}
		catch (IntrospectionException e)
		{
			// A missing accessor raises IntrospectionException, which is rethrown as an unchecked
			// Error.
			throw new Error(e.toString());
		}
		return descriptors;
	}

	public int getDefaultPropertyIndex()
	{
		// Index 3 is the "font" descriptor.
		return 3;
	}

	public Image getIcon(int nIconKind)
	{
		if (nIconKind == BeanInfo.ICON_COLOR_16x16)
			return loadImage("images/vwcheckbox.gif");
		return null;
	}

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, so a missing bean class fails during
	 * construction.
	 */
	static Class loadClass(String className)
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
