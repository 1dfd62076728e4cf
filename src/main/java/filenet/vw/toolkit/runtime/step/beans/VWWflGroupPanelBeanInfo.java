package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The <CODE>SimpleBeanInfo</CODE> subclass that provides get methods for returning
 * the descriptor for the bean, the properties descriptors and the icons for
 * the bean.
 *
 * The properties listed are the most commonly set properties for an object of this
 * class.  The property table or property sheet from the Application Builder can
 * be used to view and modify properties that are not listed here.
 *
 *   @see SimpleBeanInfo
 *   @see BeanInfo
 *   @see Introspector
 *   @see PropertyDescriptor
 *   @see VWWflGroupPanel
 */
public class VWWflGroupPanelBeanInfo extends SimpleBeanInfo {
    /**
     * The bean class is resolved by name once and cached in the shared static field, so every
     * later instance reuses the same Class object instead of calling Class.forName again.
     */
    private final Class m_beanClass =
        (wflGroupPanelClass == null) ? (wflGroupPanelClass = classForName("filenet.vw.toolkit.runtime.step.beans.VWWflGroupPanel")) : wflGroupPanelClass;

    /**
     * Returns the descriptor for this bean.
     * @return BeanDescriptor for this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(m_beanClass);
    }

    /**
     * Returns the descriptors for the properties for this bean.  Property
     * descriptors are returned for such properties as background, border,
     * foreground, and font.
     * @return array of the property descriptors of this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] propDescriptors = null;
        try {
            propDescriptors = new PropertyDescriptor[4];
            // The order of this array matters, because getDefaultPropertyIndex returns a position
            // in it. Index 2 must stay "foreground".
            propDescriptors[0] = new PropertyDescriptor("background", m_beanClass, "getBackground", "setBackground");
            propDescriptors[1] = new PropertyDescriptor("border", m_beanClass, "getBorder", "setBorder");
            propDescriptors[2] = new PropertyDescriptor("foreground", m_beanClass, "getForeground", "setForeground");
            propDescriptors[3] = new PropertyDescriptor("font", m_beanClass, "getFont", "setFont");
        }
        catch (IntrospectionException e) {
            // A missing getter or setter on the bean class is treated as a fatal setup error
            // rather than a recoverable one, so callers never receive a partly filled array.
            throw new Error(e.toString());
        }
        return propDescriptors;
    }

    /**
     * Returns the index of the default property in the <CODE>PropertyDescriptor</CODE>
     * array returned by the <CODE>getPropertyDescriptors</CODE> method.  foreground
     * is returned as the default property.
     * @return index of the default property .
     */
    public int getDefaultPropertyIndex() {
        // This is the position of "foreground" in getPropertyDescriptors. Reordering that array
        // without changing this value would make a different property the default.
        return 2;
    }

    /**
     * Returns the 16x16 color icon for this bean; other icon types get null.
     * @param iconType An integer value listed in BeanInfo specifying the desired icon type.
     * @return java.awt.Image for this bean
     */
    public Image getIcon(int iconType) {
        if (iconType == java.beans.BeanInfo.ICON_COLOR_16x16)
            return loadImage("images/vwwflgrouppanel.gif");
        else return null;
    }

	static Class wflGroupPanelClass;
	
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// The checked lookup failure is rethrown as an unchecked error, so the field
			// initializer above can call this without declaring an exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
