package filenet.vw.integrator.adaptors.java;

import filenet.vw.integrator.IVWComponentConfiguration;
import filenet.vw.integrator.resources.VWResource;

import java.awt.Frame;

/**
 * Configuration entry point for the Java adaptor. It opens the component and operations dialogs
 * and reports the adaptor's name, description and adaptor class.
 */
public class VWJavaConfigurationModule implements IVWComponentConfiguration
{    
    /**
     * Display the component configuration dialog, if there is one.
     * 
     * @param parent The parent frame of the dialog that may be displayed.
     * @param currentDescriptor The current component descriptor if there is one.
     * @param classLoader The class loader passed on to the dialog.
     * @return The updated component descriptor, or null if the user cancelled the dialog.
     * @throws Exception.
     */
    public String getComponentDescriptor(Frame parent, String currentDescriptor, ClassLoader classLoader) throws Exception
    {
        //create a component configuration dialog [Java Component Descriptor].
        VWJavaConfigurationDialog compConfigDlg = new VWJavaConfigurationDialog(parent, currentDescriptor, classLoader);
        // show blocks until the modal dialog is hidden by OK or Cancel. Only after that is the
        // status meaningful.
        compConfigDlg.show();
        
        //returns the user configured dialog values.
        if(compConfigDlg.getStatus() == VWJavaBaseDialog.STATUS_OK)
            return compConfigDlg.getComponentDescriptor();

        //component configuration cancelled, return null.
        return null;
    }

    /**
     * Display the operations configuration dialog, if there is one.
     * 
     * @param parent The parent frame of the dialog that may be displayed.
     * @param componentDescriptor The current component descriptor.
     * @param classLoader The class loader passed on to the dialog.
     * @return The operation descriptors of the selected methods, or null if the user cancelled the dialog.
     * @throws Exception.
     */
    public String[] getOperationDescriptors(Frame parent, String componentDescriptor, ClassLoader classLoader) throws Exception
    {
        //create an operations configuration dialog.
        VWJavaOperationsDialog operationsDlg = new VWJavaOperationsDialog(parent, componentDescriptor, classLoader);
        // The operations dialog reads the jar path and target class from the descriptor given
        // here. The component must therefore be configured first for any methods to be listed.
        operationsDlg.show();
        
        //returns the user configured dialog values.
        if(operationsDlg.getStatus() == VWJavaBaseDialog.STATUS_OK)
            return operationsDlg.getOperationDescriptors();

        //operations configuration cancelled, return null.
        return null;
    }
    
    /**
     * Returns the name of the component.
     * 
     * @return The name of the component.
     */
    public String getName() 
    { 
        return VWResource.s_javaAdaptorName;
    }
    
    /**
     * Returns the component description.
     * 
     * @return The component description.
     */
    public String getDescription() 
    {
        return VWResource.s_javaAdaptorDescription;
    }
    
    /**
     * Returns the component adaptor class. This name is specified as the 
     * adaptor class in the component descriptor.
     * 
     * @return The adaptor class name.
     */
    public String getAdaptorClass() 
    { 
        // This must match the adaptor_class value written by the configuration dialog.
        return "filenet.vw.integrator.adaptors.java.VWJavaAdaptor";
    }
}
