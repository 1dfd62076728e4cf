/*
 * Defines an AWT event that carries a map-change id and an optional Vector of parameters;
 * VWMapChangeEventNotifier builds it with ITEMS_ADDED or ITEMS_REMOVED for added or removed routes
 * and map nodes.
 */
package filenet.vw.toolkit.design.property.event;

import java.awt.AWTEvent;
import java.util.Vector;

/**
 * This class defines a map changed event.
  */
public class VWMapChangedEvent extends AWTEvent
{
    public static final int NEW_WORKFLOW_DEFINITION = 554;
    public static final int RENAMED_WORKFLOW_DEFINITION = 555;
    public static final int TRANSFERRED_WORKFLOW_DEFINITION = 556;
    public static final int NEW_BASE_CLASS = 103;

    public static final int ADDED_MAP = 516;
    public static final int REMOVED_MAP = 517;
    public static final int CHANGED_MAP = 518;
    public static final int RENAMED_MAP = 519;

    /**
     * Events with these ids carry no parameters, so listeners read the items from the notifier's
     * getChangedRoutes and getChangedSteps.
     */
    public static final int ITEMS_ADDED = 101;
    public static final int ITEMS_REMOVED = 102;

    // event parameter object
    protected Vector m_eventParams = null;

    /**
      * Constructor
     */
    public VWMapChangedEvent(Object source, int id) {
        // Parameters are null here, so getEventParams returns null.
        this(source, id, null);
    }

    /**
      * Constructor
     */
    public VWMapChangedEvent(Object source, int id, Vector eventParams) {
        // The id becomes the AWTEvent id that listeners read with getID.
        super(source, id);
        m_eventParams = eventParams;
    }

    /**
      * Return the event parameters.
     */
    public Vector getEventParams() {
        return m_eventParams;
    }
}
