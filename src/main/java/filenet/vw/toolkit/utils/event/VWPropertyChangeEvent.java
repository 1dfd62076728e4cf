/*
 * Defines an AWT event that carries only a source and a numeric ID naming which kind of property
 * change happened, with no payload of its own. Instances are built against an
 * IVWPropertyChangeSource and broadcast through VWPropertyChangeNotifier.notifyPropertyChange,
 * which hands the same event object to each registered listener in turn. Listeners can tell change
 * kinds apart only by getID(), so the constants below are the whole set of change kinds.
 */
package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

/**
 * VWPropertyChangeEvent class. This is the base class for an AWT event that is
 * fired when the value of a property changes.
 * 
 */
public class VWPropertyChangeEvent extends AWTEvent
{
    ///////////////////////////////////////////////////////////////////////////
    // Constant variable definition area for different property change actions.

    static public final int CHANGED_NAME            = 501;

    /**
     * IDs from 501 upward cover definition edits, clustered by the kind of object changed, with
     * gaps between clusters (505 and 510 are unused, for example).
     */
    static public final int CHANGED_ORDER           = 502;

    static public final int CHANGED_TYPE            = 503;

    static public final int ITEMS_IN_CLIPBOARD      = 504;

    /**
     * Attachment events use 506 to 509, and the same added, changed, removed and renamed pattern
     * repeats for fields at 511 to 514.
     */
    static public final int ADDED_ATTACHMENT        = 506;

    static public final int CHANGED_ATTACHMENT      = 507;

    static public final int REMOVED_ATTACHMENT      = 508;

    static public final int RENAMED_ATTACHMENT      = 509;

    static public final int ADDED_FIELD             = 511;

    static public final int CHANGED_FIELD           = 512;

    static public final int REMOVED_FIELD           = 513;

    static public final int RENAMED_FIELD           = 514;

    static public final int ADDED_MILESTONE         = 521;

    static public final int REMOVED_MILESTONE       = 522;

    static public final int RENAMED_MILESTONE       = 523;

    static public final int CHANGED_MILESTONE       = 524;

    /**
     * Partner link IDs 526 to 529 sit between milestones (521 to 524) and the queue (531); a new
     * constant must not reuse any existing value, since the ID alone identifies the change.
     */
    static public final int ADDED_PARTNERLINK     	= 526;

    static public final int RENAMED_PARTNERLINK  	= 527;

    static public final int REMOVED_PARTNERLINK    = 528;

    static public final int CHANGED_PARTNERLINK    = 529;

    static public final int CHANGED_QUEUE           = 531;

    static public final int ADDED_RESPONSE          = 536;

    static public final int RENAMED_RESPONSE        = 537;

    static public final int REMOVED_RESPONSE        = 538;

    static public final int REORDERED_RESPONSES     = 539;

    static public final int ADDED_RULE              = 541;

    static public final int CHANGED_RULE            = 542;

    static public final int RENAMED_RULE            = 543;

    static public final int REMOVED_RULE            = 544;

    static public final int REORDERED_RULES         = 545;

    static public final int ADDED_SCHEMA            = 547;

    static public final int RENAMED_SCHEMA          = 548;

    static public final int REMOVED_SCHEMA          = 549;

    static public final int ADDED_STEP              = 551;

    static public final int REMOVED_STEP            = 552;

    static public final int CHANGED_STEP            = 553;

    static public final int ADDED_WFLGROUP          = 558;

    static public final int CHANGED_WFLGROUP        = 559;

    static public final int REMOVED_WFLGROUP        = 560;

    static public final int RENAMED_WFLGROUP        = 561;

    static public final int ADDED_XMLFIELD          = 563;

    static public final int RENAMED_XMLFIELD        = 564;

    static public final int REMOVED_XMLFIELD        = 565;

    static public final int CHANGED_XMLFIELD        = 566;

    /**
     * The 700 range holds lock, occurrence, runtime-data and work-item notifications rather than
     * definition edits, and runs without gaps from 701 to 710.
     */
    static public final int CHANGED_LOCK            = 701;

    static public final int CHANGED_OCCURRENCE      = 702;

    static public final int REFRESH_RUNTIME_DATA    = 703;

    static public final int RUNTIME_DATA_REFRESHED  = 704;

    static public final int ENTIRE_WORKFLOW_REFRESHED  = 705;

    static public final int CHANGED_COMPLETE_WORK   = 706;

    static public final int CHANGED_REASSIGN_WORK   = 707;

    static public final int CHANGED_DELETE_WORK     = 708;

    static public final int NEED_REFRESH            = 709;

    static public final int TRACKER_LIST_REFRESHED  = 710;

    /**
     * construct a VWPropertyChangedEvent.
     * 
     * @param source
     *            The source generates this event.
     * @param id
     *            Property change event ID.
     */
    public VWPropertyChangeEvent(IVWPropertyChangeSource source, int id)
    {
        // AWTEvent passes the source to EventObject, which rejects a null source with
        // IllegalArgumentException; typing the parameter as IVWPropertyChangeSource lets listeners
        // cast getSource() back to that interface.
        super(source, id);
    }
}
