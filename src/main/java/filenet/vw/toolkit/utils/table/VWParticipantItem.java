package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;

public class VWParticipantItem
   implements IVWSortItem
{
   // The types of participant items we can have.
   public static final int ITEM_USER = 0;
   public static final int ITEM_GROUP = 1;
   public static final int ITEM_WORKFLOWGROUP = 2;
   public static final int ITEM_ALL = 3;
   /**
    * The list renderer uses these codes to pick icons, and ITEM_ALL gets no icon there.
    */
   public static final int ITEM_UNKNOWN = 4;
   
   protected String m_shortName = null;                        // short name of user or group
   /**
    * Stays unknown unless the participant constructor finds a verified participant with a name.
    */
   protected int m_itemType = ITEM_UNKNOWN;                    // type of participant item
   protected VWParticipant m_vwParticipant = null;             // participant object

   /**
    * Constructor.  Takes the short name of a workflow group or of the ALL
    * item; any other type is rejected with a VWException.
    */
   public VWParticipantItem(String shortName, int nType)
      throws VWException
   {
      // Store the short name.
      m_shortName = shortName;
      
      // Make sure the item type is valid.
      m_itemType = nType;
      // Only workflow group and ALL are accepted here; users, groups and unknown items have to
      // come through the participant constructor.
      switch (m_itemType)
      {
         case ITEM_WORKFLOWGROUP:
            break;
         case ITEM_ALL:
            // Nothing todo here.
            break;
         default:
            throw new VWException("vw.toolkit.utils.table.InvalidType", "Invalid type.");
      }
   }
   
   /**
    * Constructor.  Takes a VWParticipant object, from which we will extract the 
    * type and full name of the group/user. 
    */
   public VWParticipantItem(VWParticipant vwParticipant)
   {
      // A null participant leaves the short name null and the type unknown. An unverified or
      // unnamed participant also stays ITEM_UNKNOWN, even if it is a group.
      m_vwParticipant = vwParticipant;
      
      // Determine from the participant as many values as we can.
      if (m_vwParticipant != null)
      {
         // Set the short name to what the participant tells us.
         m_shortName = m_vwParticipant.getParticipantName();
         
         // Determine the type of participant we have.
         if (m_vwParticipant.isVerified() && m_vwParticipant.getParticipantName() != null)
         {
            // The participant is verified and has a name, so it is a
            // user or group.
            if (m_vwParticipant.isGroup())
               m_itemType = ITEM_GROUP;
            else
               m_itemType = ITEM_USER;
         }
      }
   }
   
   /**
    * Returns the "display", name of the user or group. 
    */
   public String getDisplayName()
   {
      if( m_vwParticipant != null )
      {
         String displayName = m_vwParticipant.getDisplayName();
         // An empty display name falls back to the short name, which may itself be null.
         if( displayName != null && displayName.length() > 0 )
            return displayName;
      }
      return getShortName();
   }
   
   /**
    * Returns the "short", name of the user or group. 
    */
   public String getShortName()
   {
      return m_shortName;
   }
   
   public int getType()
   {
      return m_itemType;
   }
   
   public VWParticipant getVWParticipant()
   {
      return m_vwParticipant;
   }
   
   /**
    * Returns the "display", name of the user or group. 
    */
   public String toString()
   {
      return getDisplayName();
   }
   
   /**
    * Release any resources.
    */
   public void releaseResources()
   {
      // Afterwards the display and sort names are null, while the type is kept.
      m_shortName = null;
      m_vwParticipant = null;
   }
   
   /**
    *  IVWSortItem interface implementation; Gets the name used for sorting.
    */
   public String getName()
   {
      // Sorting uses the same text the user sees.
      return getDisplayName();
   }
}
