/*
 * Describes the attachment panel bean to builder tools. The bean class is loaded by name once and
 * cached in a static field that all instances share. The tool is offered four standard Swing
 * properties, a default property and a 16x16 color icon.
 */
package filenet.vw.toolkit.runtime.step.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class defines the property information to help the display of the
 * <code>VWAttachmentPanel</code> class in the Java IDE.
 * 
 */
public class VWAttachmentPanelBeanInfo extends SimpleBeanInfo
{
    /**
     * Runs on each construction: the first instance loads and stores the class, and later
     * instances reuse the stored one.
     */
    private final Class m_beanClass = (s_attachmentPanelClass == null)
            ? s_attachmentPanelClass = loadClass("filenet.vw.toolkit.runtime.step.beans.VWAttachmentPanel")
            : s_attachmentPanelClass;
    /**
     * Assigned only by the m_beanClass initializer above.
     */
    static Class s_attachmentPanelClass;

    public VWAttachmentPanelBeanInfo()
    {
    }

    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(m_beanClass);
    }

    /**
     * The order is significant because getDefaultPropertyIndex refers to a position; a missing
     * getter or setter makes PropertyDescriptor throw IntrospectionException, which is rethrown as
     * an Error.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        PropertyDescriptor[] descriptors = null;

        try
        {
            descriptors = new PropertyDescriptor[4];

            descriptors[0] = new PropertyDescriptor("background", m_beanClass, "getBackground", "setBackground");
            descriptors[1] = new PropertyDescriptor("border", m_beanClass, "getBorder", "setBorder");
            descriptors[2] = new PropertyDescriptor("foreground", m_beanClass, "getForeground", "setForeground");
            descriptors[3] = new PropertyDescriptor("font", m_beanClass, "getFont", "setFont");
        }
        catch (IntrospectionException e)
        {
            throw new Error(e.toString());
        }
        return descriptors;
    }

    public int getDefaultPropertyIndex()
    {
        // Index 2 is the "foreground" descriptor.
        return 2;
    }

    public Image getIcon(int nIconKind)
    {
        if (nIconKind == BeanInfo.ICON_COLOR_16x16)
        {
            // loadImage resolves the path relative to this class, and every other icon kind gets
            // null.
            return loadImage("images/vwattachmentpanel.gif");
        }
        return null;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing bean class fails while
     * the bean info is being constructed.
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
