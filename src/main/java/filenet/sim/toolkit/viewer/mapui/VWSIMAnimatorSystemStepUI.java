/*
 * Shows a System step in the animator: the superclass draws the step, and a VWSIMAnimatorStepUI
 * built in the constructor adds the runtime overlay, with every animator method forwarding to it.
 * Each forwarder checks the helper for null, so calls after removeReferences return -1, null or an
 * empty rectangle instead of failing.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWSystemStepUI;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Displays and handles user events for a System step while in the animator
 */
public class VWSIMAnimatorSystemStepUI extends VWSystemStepUI implements IVWSIMAnimatorStepUI
{
    private VWSIMAnimatorStepUI m_animatorStepUI = null;

    public VWSIMAnimatorSystemStepUI(Frame parentFrame,
            VWSIMAnimatorStep step,
            boolean bStartStep,
            VWMapNodeUIToolkit vwMapNodeUIToolkit)
    {
        super(step.getCompoundStepDefinition(),
                bStartStep, vwMapNodeUIToolkit);

        // The toolkit's map attributes must be VWSIMAnimatorMapAttribs or the cast throws; passing
        // this lets the helper measure with this component's image bounds and font metrics.
        m_animatorStepUI = new VWSIMAnimatorStepUI(
                parentFrame, this, step, false,
                (VWSIMAnimatorMapAttribs) vwMapNodeUIToolkit.getMapAttribs());
    }

    public VWSIMAnimatorSystemStepUI(Frame parentFrame,
            VWSIMAnimatorStep step,
            VWMapNodeUIToolkit vwMapNodeUIToolkit)
    {
        // Without the flag, the step is not a start step.
        this(parentFrame, step, false, vwMapNodeUIToolkit);
    }

    public VWSIMAnimatorStep getStepData()
    {
        if (m_animatorStepUI != null)
            return m_animatorStepUI.getStepData();

        return null;
    }

    public int getId()
    {
        if (m_animatorStepUI != null)
            return m_animatorStepUI.getId();
        return -1;
    }

    public String getName()
    {
        if (m_animatorStepUI != null)
            return m_animatorStepUI.getName();
        return null;
    }

    public synchronized void paintComponent(Graphics g)
    {
        // The base step is drawn first so the count and token paint over it.
        super.paintComponent(g);
        if (m_animatorStepUI != null)
            m_animatorStepUI.paintComponent(g);
    }

    public Rectangle getBounds()
    {
        // The helper widens the base bounds to take in the count label above the image.
        if (m_animatorStepUI != null)
            return m_animatorStepUI.getBounds(super.getBounds());

        return new Rectangle();
    }

    public void createPopup(Container container, MouseEvent evt)
    {
        if (m_animatorStepUI != null)
            m_animatorStepUI.createPopup(container, evt);
    }

    public void notifyPropertyChange()
    {
        if (m_animatorStepUI != null)
            m_animatorStepUI.notifyPropertyChange();
    }

    public Vector getItemsChanged()
    {
        if (m_animatorStepUI != null)
            return m_animatorStepUI.getItemsChanged();

        return null;
    }

    public VWSIMAnimatorStepUI getAnimatorStepUI()
    {
        return m_animatorStepUI;
    }

    public void removeReferences()
    {
        // The superclass is released first, then the helper, and the field is cleared so later
        // calls take the null branches.
        super.removeReferences();

        if (m_animatorStepUI != null)
        {
            m_animatorStepUI.removeReferences();
            m_animatorStepUI = null;
        }
    }
}
