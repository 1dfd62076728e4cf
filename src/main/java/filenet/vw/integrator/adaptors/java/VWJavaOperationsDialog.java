/*
 * Lets the user choose methods of the class named in an existing Java component descriptor, and
 * turns each chosen method into an operation descriptor XML string. Construction runs initialize,
 * which reads jar_file_url and target_class from the inherited m_xmlWrapper, shows the class name
 * and passes it to the inherited initMethodList. OK is toggled by list selection events; after the
 * modal dialog closes, the caller checks getStatus and then calls getOperationDescriptors. That
 * method maps each selected Method through getOperationDescriptor, which writes one parameter node
 * per argument and one more for a non-void return, using getFieldType to turn Java type names into
 * workflow field type codes.
 */
package filenet.vw.integrator.adaptors.java;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.integrator.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.w3c.dom.Node;

class VWJavaOperationsDialog extends VWJavaBaseDialog implements ActionListener, ListSelectionListener
{
    /**
     * Java API Emulator operations dialog constructor.
     */
    public VWJavaOperationsDialog(Frame parent, String componentDescriptor, ClassLoader classLoader) throws Exception
    {
        super(parent, componentDescriptor, classLoader);
        initialize();
    }

    /**
     * Returns the component descriptors of the selected operations.
     */
    public String[] getOperationDescriptors()
    {
        try
        {
            // The values are cast to Method below, so whatever fills the list must supply
            // reflected Method objects; getSelectedValues returns them in list index order.
            Object[] methods = m_methodList.getSelectedValues();
            if((methods != null) && (methods.length > 0))
            {
                // One entry per selected method, in the same order; an entry is null when
                // getOperationDescriptor rejected that method's types or failed, and the whole
                // result is null when nothing is selected.
                String[] operationDescriptors = new String[methods.length];
                for(int i = 0; i < methods.length; i++)
                {
                    String operationDescriptor = getOperationDescriptor((Method)methods[i]);
                    operationDescriptors[i] = operationDescriptor;
                }
                return operationDescriptors;
            }
        }
        catch(Exception exception)
        {
            // Any exception, such as a list value that is not a Method, is logged and null is
            // returned.
            VWDebug.logException(exception);
        }
        return null;
    }

    /**
     * Returns the status of the Java API configuration dialog.
     */
    @Override
    public int getStatus()
    {
        // Within this class, the value is set only by the OK and Cancel branches of
        // actionPerformed.
        return m_nStatus;
    }

    /**
     * Java API configuration dialog action listener.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        // The method list raises no action events; its selection changes arrive through
        // valueChanged instead.
        Object source = actionEvent.getSource();
        if(source.equals(m_okButton))
        {
            // The status is set before hiding because hiding the modal dialog returns control to
            // the caller, which reads getStatus right away.
            m_nStatus = STATUS_OK;
            setVisible(false);
        }
        else if(source.equals(m_cancelButton))
        {
            m_nStatus = STATUS_CANCEL;
            setVisible(false);
        }
        else if(source.equals(m_helpButton))
        {
            VWHelp.displayPage("config/vwjavaoperationsdialog.htm");
        }
    }

    /**
     * List selection listener.
     */
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent)
    {
        // Intermediate events during a mouse drag are skipped, so OK is updated once per finished
        // selection change.
        if(listSelectionEvent.getValueIsAdjusting())
            return;
        
        Object source = listSelectionEvent.getSource();
        // In this class, only the method list registers this listener.
        if(source.equals(m_methodList))
        {
            m_okButton.setEnabled(listSelectionEvent.getFirstIndex() != -1);
        }
    }

    /**
     * Initialize the Java API configuration dialog.
     */
    private void initialize()
    {
        try
        {
            // A size resource that cannot be parsed falls back to 600 by 350, as in the
            // configuration dialog.
            Dimension dialogSize = VWStringUtils.stringToDimension(VWResource.s_javaOperationsDialogDim);
            if(dialogSize == null )
                dialogSize = new Dimension(600, 350);
            setSize(dialogSize);
            setTitle(VWResource.s_javaOperationsDialogTitle);
            setVisible(false);
            // className starts empty, so the label and initMethodList get an empty string when no
            // descriptor is loaded; with a descriptor it takes whatever getNodeValue returns for
            // target_class, possibly null.
            String className = "";
            if(m_xmlWrapper != null)
            {
                String jarFilePath = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "jar_file_url");
                if(jarFilePath != null)
                    m_sourceFileTextField = new JTextField(jarFilePath );
                className = VWXMLWrapper.getNodeValue(m_xmlWrapper.getRootNode(), "target_class");
            }
            getContentPane().setLayout(new BorderLayout(10, 10));
            // getMainPanel must run before initMethodList, because it creates m_methodList and
            // registers the selection listener on it.
            getContentPane().add(getMainPanel(className), BorderLayout.CENTER);
            getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
            initMethodList(className);
        }
        catch(Exception exception)
        {
            VWDebug.logException(exception);
        }
    }

    /**
     * Create the operations panel of the Java API configuration dialog.
     * @param className the selected class name.
     * @return the panel containing the operations.
     */
    private JPanel getMainPanel(String className)
    {
        try
        {
            // Row 0 holds the class caption and the name label, row 1 the methods caption, and row
            // 2 the list spanning three columns with the only vertical weight, so the list takes
            // the extra height.
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            GridBagConstraints gbCons = new GridBagConstraints();
            gbCons.insets = new Insets(4, 4, 4, 4);
            gbCons.gridwidth = 1;
            gbCons.anchor = GridBagConstraints.WEST;

            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            panel.add(new JLabel(VWResource.s_javaClass), gbCons);
            gbCons.gridx++;
            gbCons.fill = GridBagConstraints.HORIZONTAL;
            gbCons.weightx = 1.0;
            final JLabel classLabel = new JLabel();
            // A null class name leaves the label blank.
            if(className != null)
                classLabel.setText(className);
            panel.add(classLabel, gbCons);
            
            gbCons.gridx = 0;
            gbCons.gridy++;
            gbCons.fill= GridBagConstraints.NONE;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            panel.add(new JLabel(VWResource.s_availableMethods), gbCons);
            gbCons.gridwidth = 3;
            gbCons.gridy++;
            gbCons.fill = GridBagConstraints.BOTH;
            gbCons.weightx = 1.0;
            gbCons.weighty = 0.5;
            m_methodList = new JList();
            // JList allows multiple interval selection by default, so several methods can be
            // chosen and each becomes its own operation descriptor.
            m_methodList.addListSelectionListener(this);
            panel.add(new JScrollPane(m_methodList), gbCons);
            
            return panel;
        }
        catch(Exception exception)
        {
            VWDebug.logException(exception);
        }
        return null; 
    }
    
    /**
     * Generate a Java API operation descriptor from the specified method.
     * @param method is the reflected Java method.
     * @return XML describing the Java method as an API operation descriptor.
     */
    private String getOperationDescriptor(Method method)
    {
        try
        {
            // Each call builds a separate document with the operation descriptor root element and
            // schema namespace.
            VWXMLWrapper xmlWrapper = new VWXMLWrapper("fnpe_operation_descriptor", "http://www.filenet.com/xml/schemas/FNPE/1.0.0");
            Node rootNode = xmlWrapper.getRootNode();

            xmlWrapper.createNodeNamed(rootNode, "name", method.getName());
            // Descriptions are written empty; the name, the parameters and the signature carry the
            // content.
            xmlWrapper.createNodeNamed(rootNode, "description", "");
            Class[] parameterClasses = method.getParameterTypes();
            // Parameters are numbered from 1 in declaration order. For int add(int, String[]) this
            // gives param1 with the FIELD_TYPE_INT code and isarray false, and param2 with the
            // FIELD_TYPE_STRING code and isarray true, both in mode MODE_TYPE_IN.
            for(int i = 0; i < parameterClasses.length; i++)
            {
                int nParameterType = getFieldType(parameterClasses[i].getName());
                // A single unmappable parameter, such as java.util.List or int[][], shows an error
                // naming the method and rejects the whole method with null, so no partial
                // descriptor is produced.
                if (nParameterType == -1)
                {
                    JOptionPane.showMessageDialog(m_parentFrame, 
                        VWResource.s_invalidParameterTypes.toString(method.getName())
                        , filenet.vw.toolkit.utils.resources.VWResource.s_error
                        , JOptionPane.ERROR_MESSAGE);
                    return null;
                }
                
                Node parameterNode = xmlWrapper.createNodeNamed(rootNode, "parameter", null);
                xmlWrapper.createNodeNamed(parameterNode, "name", "param" + (i + 1));
                xmlWrapper.createNodeNamed(parameterNode, "type", Integer.toString(nParameterType));
                // mode MODE_TYPE_IN: input parameter
                xmlWrapper.createNodeNamed(parameterNode, "mode", Integer.toString(VWModeType.MODE_TYPE_IN));
                xmlWrapper.createNodeNamed(parameterNode, "isarray", String.valueOf(parameterClasses[i].isArray()));
                xmlWrapper.createNodeNamed(parameterNode, "description", "");
            }

            // Class.getName reports void for a void method, which adds no node; any other return
            // type adds a parameter named return_value in mode MODE_TYPE_OUT, so int add(int,
            // String[]) ends with a third node typed FIELD_TYPE_INT.
            Class returnClass = method.getReturnType();
            String returnClassName = returnClass.getName();
            if((returnClassName != null) && !returnClassName.equals("void"))
            {
                int nParameterType = getFieldType(returnClassName);
                if (nParameterType == -1)
                {
                    JOptionPane.showMessageDialog(m_parentFrame, 
                        VWResource.s_invalidParameterTypes.toString(method.getName())
                        , filenet.vw.toolkit.utils.resources.VWResource.s_error
                        , JOptionPane.ERROR_MESSAGE);
                    return null;
                }
                
                Node parameterNode = xmlWrapper.createNodeNamed(rootNode, "parameter", null);
                xmlWrapper.createNodeNamed(parameterNode, "name", "return_value");
                xmlWrapper.createNodeNamed(parameterNode, "type", Integer.toString(nParameterType));
                // mode MODE_TYPE_OUT: output parameter
                xmlWrapper.createNodeNamed(parameterNode, "mode", Integer.toString(VWModeType.MODE_TYPE_OUT));
                xmlWrapper.createNodeNamed(parameterNode, "isarray", String.valueOf(returnClass.isArray()));
                xmlWrapper.createNodeNamed(parameterNode, "description", "");
            }

            // signature holds Method.toString, the full declaration with modifiers, return type,
            // declaring class, parameter types and any throws clause.
            xmlWrapper.createNodeNamed(rootNode, "signature", method.toString());
            
            return xmlWrapper.toString();
        }
        catch(Exception exception)
        {
            // Build errors are logged and null is returned, the same result as an unmappable type
            // but without a message box.
            VWDebug.logException(exception);
        }
        return null;
    }
    
    /**
     * Maps a Java type name to a workflow field type code, or -1 if the type is not supported.
     */
    private int getFieldType(String className)
    {
        // Several Java types share one code. For example, int and short return FIELD_TYPE_INT, while
        // double, float and long return FIELD_TYPE_FLOAT. Each primitive's wrapper and array forms return the same code
        // as the primitive.
        if (className.equals("int"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("boolean"))
        {
            return VWFieldType.FIELD_TYPE_BOOLEAN;
        }
        else if (className.equals("double"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("short"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("float"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("long"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }

        else if (className.equals("java.lang.Integer"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("java.lang.Boolean"))
        {
            return VWFieldType.FIELD_TYPE_BOOLEAN;
        }
        else if (className.equals("java.lang.Double"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("java.lang.Short"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("java.lang.Float"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("java.lang.Long"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }

        else if (className.equals("java.util.Date"))
        {
            return VWFieldType.FIELD_TYPE_TIME;
        }
        else if (className.equals("java.lang.String"))
        {
            return VWFieldType.FIELD_TYPE_STRING;
        }
        else if (className.equals("filenet.vw.api.VWAttachment"))
        {
            return VWFieldType.FIELD_TYPE_ATTACHMENT;
        }
        else if (className.equals("filenet.vw.api.VWParticipant"))
        {
            return VWFieldType.FIELD_TYPE_PARTICIPANT;
        }

        else if (className.equals("[I"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("[Z"))
        {
            return VWFieldType.FIELD_TYPE_BOOLEAN;
        }
        else if (className.equals("[D"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("[S"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("[F"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("[J"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }

        else if (className.equals("[Ljava.lang.Integer;"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("[Ljava.lang.Boolean;"))
        {
            return VWFieldType.FIELD_TYPE_BOOLEAN;
        }
        else if (className.equals("[Ljava.lang.Double;"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("[Ljava.lang.Short;"))
        {
            return VWFieldType.FIELD_TYPE_INT;
        }
        else if (className.equals("[Ljava.lang.Float;"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }
        else if (className.equals("[Ljava.lang.Long;"))
        {
            return VWFieldType.FIELD_TYPE_FLOAT;
        }

        else if (className.equals("[Ljava.util.Date;"))
        {
            return VWFieldType.FIELD_TYPE_TIME;
        }
        else if (className.equals("[Ljava.lang.String;"))
        {
            return VWFieldType.FIELD_TYPE_STRING;
        }
        else if (className.equals("[Lfilenet.vw.api.VWAttachment;"))
        {
            return VWFieldType.FIELD_TYPE_ATTACHMENT;
        }
        else if (className.equals("[Lfilenet.vw.api.VWParticipant;"))
        {
            return VWFieldType.FIELD_TYPE_PARTICIPANT;
        }
        
        // Every other name, including char, byte and their wrappers, Object and any
        // multi-dimensional array, gives -1, which getOperationDescriptor treats as grounds to
        // reject the method.
        return -1;
    }
}
