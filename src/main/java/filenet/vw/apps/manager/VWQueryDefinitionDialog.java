package filenet.vw.apps.manager;

import filenet.vw.api.VWQueueDefinition;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.query.VWFilterConditionsPanel;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;
import filenet.vw.toolkit.utils.query.VWSelectColumnsPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A dialog containing the query definition panels for a queue.
 * @see VWFilterConditionsPanel
 * @see VWSelectColumnsPanel
 */
public final class VWQueryDefinitionDialog extends VWModalDialog implements IVWFrameInterface, ActionListener
{
    protected boolean      m_bComponentsAdjusted = false; // flag determining if the components were adjusted.
    protected int          m_returnValue = -1;            // the return value.
    protected JTabbedPane m_tabbedPane = null;           // the tabbed panel.
    protected JButton     m_okButton = null;             // the OK button.
    protected JButton     m_cancelButton = null;         // the cancel button.
    protected JButton     m_helpButton = null;             // the help button.
    protected VWFilterConditionsPanel    m_filterConditionsPanel = null;
    protected VWSelectColumnsPanel m_selectColumnsPanel = null;
    
    /**
     * Constructor.
     * @param  parent       the parent frame.
     * @param  vwQueueDef   the queue definition object.
     * @param  vwNodeInfo               the node information.
     */
    public VWQueryDefinitionDialog(Frame parent, VWQueueDefinition vwQueueDef, VWNodeInformation vwNodeInfo)
    {
        super(parent);
        
        try
        {
            getContentPane().setLayout(new BorderLayout());
            
            // Falls back to 700 by 300 when the resource string does not parse to a dimension.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_queryDefinitionDialogDimensions);

            if (dim == null){
                setSize(700, 300);
            }
            else{
                setSize(dim);
            }
            
            setVisible(false);
            setTitle(VWResource.s_queryDefinition);

            // User queues get a panel built with false as its second argument; every other type,
            // and a null node, get true.
            if (vwNodeInfo != null && vwNodeInfo.getType() == VWNodeInformation.NODE_TYPE_USER_QUEUE)
                m_filterConditionsPanel = new VWFilterConditionsPanel(VWResource.s_defaultIndex, false);
            else
                m_filterConditionsPanel = new VWFilterConditionsPanel(VWResource.s_defaultIndex, true);

            m_selectColumnsPanel = new VWSelectColumnsPanel();
            m_tabbedPane = new JTabbedPane();
            m_tabbedPane.add(m_filterConditionsPanel.getDisplayName(), m_filterConditionsPanel);
            m_tabbedPane.add(m_selectColumnsPanel.getDisplayName(), m_selectColumnsPanel);
            getContentPane().add("Center", m_tabbedPane);
            
            m_okButton  = new JButton(VWResource.s_ok);
            m_cancelButton = new JButton(VWResource.s_cancel);
            m_helpButton = new JButton(VWResource.s_helpDots);
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.add(m_okButton);
            buttonPanel.add(m_cancelButton);
            buttonPanel.add(m_helpButton);

            getContentPane().add("South", buttonPanel);
            
            m_okButton.addActionListener(this);
            m_cancelButton.addActionListener(this);
            m_helpButton.addActionListener(this);

            // Runs after both panels exist, because initControls sends the scope event to each of
            // them.
            initControls(vwQueueDef, vwNodeInfo);
            
            // add a window listener.
            VWWindowAdapter aWindowListener = new VWWindowAdapter(this);
            addWindowListener(aWindowListener);
        } catch (Exception ex)
        {
            // Any failure while building is logged and swallowed, so the dialog may open partly
            // built.
            VWDebug.logException(ex);
        }
    }
    
    /**
     * Adjustes the components on startup.
     */
    public void addNotify()
    {
        // Reads the size before super.addNotify, because the insets are only known once the peer
        // exists.
        Dimension d = getSize();
        super.addNotify();
        
        // addNotify can run more than once; the flag stops the insets from being added again. For
        // example, 700 by 300 with 4-pixel sides and a 30-pixel top becomes 708 by 334 once.
        if (m_bComponentsAdjusted)
            return;

        Insets ins = getInsets();
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        Component []components = getContentPane().getComponents(); 
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        m_bComponentsAdjusted = true;
    }

    /**
     * Returns the user selection.
     * @return  <code>int</code>   either OK or CANCEL.
     */
    public int getValue()
    {
        // Stays -1 if the dialog is closed from the window frame, because windowClosing sets no
        // value.
        return m_returnValue;
    }

    /**
     * Retrieves the filter condition string.
     * @return <code>String</code>   the filter condition string.
     */
    public String getFilterString()
    {
        if (m_filterConditionsPanel != null)
            return m_filterConditionsPanel.getFilterString();
        return null;
    }

    /**
     * Fills the given event with the index parameters.
     * @param event   the performed search event.
     */
    public void getIndexParameters(VWPerformSearchEvent event)
    {
        if (m_filterConditionsPanel != null)
            m_filterConditionsPanel.getIndexParameters(event);
    }

    /**
     * Retrieves the selected columns.
     * @return <code>String[]</code>   the selected columns.
     */
    public String[] getSelectedColumns()
    {
        if (m_selectColumnsPanel != null)
            return m_selectColumnsPanel.getSelectedColumns();
        return null;
    }

    /**
     * Performs processing for window closing.
     * @param event   the window event.
     */
    public void windowClosing(WindowEvent event)
    {
        dispose();
    }
    
    /**
     * Performs processing for the button events.
     * @param event   the event.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        if (object == m_cancelButton)
        {
            // Cancel is 2 and OK is 0; callers compare getValue against these numbers.
            m_returnValue = 2;  // cancel
            // Hides without disposing, so the panels can still be read after the modal call
            // returns.
            setVisible(false);
        }
        else if (object == m_okButton)
        {
            m_returnValue = 0;  // OK
            setVisible(false);
        }
        else if (object == m_helpButton)
        {
            // show the help page.
            VWHelp.displayPage("pwm/define_query.htm");
        }
    }
    
    /**
     * Initializes the controls.
     * @param   vwQueueDef  the queue definition object.
     * @param   vwNodeInfo  the node information.
     */
    protected void initControls(VWQueueDefinition vwQueueDef, VWNodeInformation vwNodeInfo)
        {
        VWScopeChangeEvent vwSCEvent = null;
        String []tempStringArray = null;
        String []largerTempStringArray = null;

        try
        {
            vwSCEvent = new VWScopeChangeEvent(this);
            // The constructor never returns null, so this return does not happen.
            if (vwSCEvent == null)
                return;
            vwSCEvent.setType(2);   // queue definition scope
            vwSCEvent.setDefinitionObject(vwQueueDef);
            // Throws if vwNodeInfo is null; the exception is caught and logged, and the panels
            // then get no scope.
            vwSCEvent.setDefaultColumns(vwNodeInfo.getSelectedColumns());
            
            // every queue except the tracker queue also offers the step label column
            if (VWStringUtils.compare(vwNodeInfo.getName(), "Tracker") != 0) {
                tempStringArray = vwSCEvent.getAvailableColumns();
                // Grows the column list by one, for example 12 available columns become 13 with
                // F_StepLabel last.
                largerTempStringArray = new String[tempStringArray.length + 1];
                System.arraycopy(tempStringArray, 0, largerTempStringArray, 0, tempStringArray.length);
                largerTempStringArray[largerTempStringArray.length - 1] = "F_StepLabel";
                vwSCEvent.setAvailableColumns(largerTempStringArray);
            }
            
            // pass the notification.
            m_filterConditionsPanel.scopeChanged(vwSCEvent);
            m_selectColumnsPanel.scopeChanged(vwSCEvent);
        } catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
}
