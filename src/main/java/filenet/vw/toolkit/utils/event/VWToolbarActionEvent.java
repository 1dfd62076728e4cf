package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

/**
 * VWToolbarActionEvent class.. This is the base class for an AWT event that is
 * fired when a toolbar action is performned.
 * 
 */
public class VWToolbarActionEvent extends AWTEvent
{
    /**
     * An optional value passed to listeners; null when the two-argument notify is used.
     */
    private Object m_param = null;

    // Constant variable definition area.

    static public final int NEW_MAP                   = 500;

    /**
     * Map actions use 5xx, bar visibility 60x, and validation 700, which callers compare against
     * getID.
     */
    static public final int DELETE_MAP                = 501;

    static public final int CHANGE_MAP                = 502;

    static public final int GOTO_MAP                  = 503;

    static public final int SHOW_MAIN_TOOLBAR         = 600;

    static public final int HIDE_MAIN_TOOLBAR         = 601;

    static public final int SHOW_MAP_TOOLBAR          = 602;

    static public final int HIDE_MAP_TOOLBAR          = 603;

    static public final int SHOW_STATUS_BAR           = 604;

    static public final int HIDE_STATUS_BAR           = 605;

    static public final int CHANGED_DISPLAY_OPTIONS   = 606;

    static public final int VALIDATE_WORKFLOW         = 700;

    /**
     * construct a VWToolbarActionEvent.
     */
    public VWToolbarActionEvent(Object source, int id, Object param)
    {
        super(source, id);
        m_param = param;
    }

    /**
     * Returns the parameter object for this event.
     */
    public Object getParam()
    {
        return m_param;
    }
}
