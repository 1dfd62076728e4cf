/*
 * Exposes a sort name; VWParticipantItem implements it by returning its display name.
 */
package filenet.vw.toolkit.utils.table;

public interface IVWSortItem
{
   public String getName();
}
