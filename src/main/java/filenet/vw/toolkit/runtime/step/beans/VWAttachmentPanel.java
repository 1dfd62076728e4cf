package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.core.attachments.VWAttachmentListPanel;
import filenet.vw.toolkit.runtime.step.core.attachments.VWAttachmentToolBarPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * <code>VWAttachmentPanel</code> is the bean that displays the list of
 * attachments associated with the Workflow step together with a toolbar
 * for working with them.
 * 
 */
public class VWAttachmentPanel extends JPanel implements IVWStepProcessorComponent
{
    private VWAttachmentListPanel m_attachmentList = null;
    private VWAttachmentToolBarPanel m_toolBarPanel = null;
    /**
     * Set once the constructor has installed its layout. After that, all later setLayout calls are
     * ignored.
     */
    private boolean m_bLayoutSet = false;

    /**
     * The toolbar is built on the list panel, so the list panel must be created first.
     */
    public VWAttachmentPanel()
    {
        try
        {
            // Initialize the attachment description setup panel.
            setLayout(new BorderLayout(5, 5));
            // The flag is set after the first setLayout call, so the constructor's own layout
            // still takes effect.
            m_bLayoutSet = true;

            m_attachmentList = new VWAttachmentListPanel();
            m_toolBarPanel = new VWAttachmentToolBarPanel(m_attachmentList);

            add(m_toolBarPanel, BorderLayout.NORTH);
            add(m_attachmentList, BorderLayout.CENTER);
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
    }

    /**
     * Prevent the setLayout method from ever being called again.
     * 
     * @param mgr
     *            The layout manager.
     */
    public void setLayout(LayoutManager mgr)
    {
        try
        {
            // Prevent the setLayout method from ever being called again.
            if (!m_bLayoutSet)
            {
                super.setLayout(mgr);
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
    }

    /**
     * Prepares the attachment panel for saving.
     * 
     * @return boolean Always returns true.
     */
    public boolean doSave()
    {
        // Nothing is written from this panel on save.
        return true;
    }

    /**
     * Initiates the attachment panel with the StepElement and the parent frame.
     * 
     * @param stepElement
     *            The VWStepElement object representing the Workflow step.
     * @param parentFrame
     *            The parent frame from which the attachment panel is being
     *            launched.
     */
    @Override
    public void init(VWStepElement stepElement, Frame parentFrame, VWSession session)
    {
        // Null checks cover a constructor that failed and only logged the exception.
        if (m_toolBarPanel != null)
        {
            m_toolBarPanel.setParentFrame(parentFrame);
        }
        if (m_attachmentList != null)
        {
            // The list receives the step before the parent frame, and the toolbar gets only the
            // frame.
            m_attachmentList.init(stepElement);
            m_attachmentList.setParentFrame(parentFrame);
        }
    }
}
