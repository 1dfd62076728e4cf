/*
 * Describes a configurable component: builds component and operation descriptor strings with a
 * parent frame and class loader, and reports its name, description and adaptor class.
 */
package filenet.vw.integrator;

public interface IVWComponentConfiguration
{
   public String getComponentDescriptor(java.awt.Frame frame, String title, ClassLoader classLoader) throws Exception;
   public String[] getOperationDescriptors(java.awt.Frame frame, String description, ClassLoader classLoader) throws Exception;
   public String getName();
   public String getDescription();
   public String getAdaptorClass();
}
