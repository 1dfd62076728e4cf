package filenet.vw.api;

import filenet.vw.server.VWInjectInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * represents information about workflow injection session on a FileNet P8 BPM repository.
 *
 */

public final class VWInjectSessionInfo extends VWInjectInfo implements Serializable
{
      private static final long serialVersionUID = 7479L;

   public static String _get_FILE_DATE()
   {
      return "$Date:   07 Jan 2005 14:23:44  $";
   }

   public static String _get_FILE_AUTHOR()
   {
      return "$Author:   jdoe  $";
   }

   public static String _get_FILE_REVISION()
   {
      return "$Revision:   1.37  $";
   }

   /**
    * creates a workflow injection session.
    *
    * @param sessionName
    * @param lastUpdateTime
    * @param sessionStatus
    */
   protected VWInjectSessionInfo(String sessionName, Date lastUpdateTime, String sessionStatus)
   {

      super(sessionName, lastUpdateTime, sessionStatus);
   }

   /**
    * deletes an existing inject session.
    *
    * @param server
    * @param sessionName
    * @return true/false
    * @exception VWException
    *               if unable to perform the delete.
    */
   public static boolean DeleteInjectSession(VWRoster server, String sessionName) throws VWException
   {
      // Both arguments are checked here so the failure is a VWException and not a
      // NullPointerException.
      if (server == null)
      {
         throw new VWException("vw.api.ISIRosterNull", "The VWRoster parameter is null.");
      }
      if (sessionName == null)
      {
         throw new VWException("vw.api.ISISessionNull", "The injected session name parameter is null.");
      }
      return (server.cmdSession.deleteInjectSession(null, server.getName(), sessionName));
   }

   /**
    * get information about a workflow injection session.
    *
    * @param server
    * @param sessionName
    *           sessionName
    * @param nextName
    *           true == return information about the session whose name is next in the ordering, after the given
    *           sessionName.
    *           if sessionName==null, return information about the first session.
    *           false == return information about the session whose name is the same as the given name.
    * @return VWInjectSessionInfo
    * @exception VWException
    *               if unable to get the information.
    */

   public static VWInjectSessionInfo GetInjectSessionInfo(VWRoster server, String sessionName, boolean nextName) throws VWException
   {
      if (server == null)
      {
         throw new VWException("vw.api.ISIGetISINullServer", "Server parameter is null. Please specify.");
      }
      // A null session name is accepted only with nextName true, where it selects the first
      // session in the ordering.
      if (sessionName == null)
      {
         if (nextName)
         {
            /* do nothing: get the first session name */
         } else
         {
            throw new VWException("vw.api.ISIGetISInfoNullSession", "Session name is not specified.");
         }
      }
      VWInjectSessionInfo result = null;
      // The server answers with a base VWInjectInfo, so its fields are copied into a new instance
      // of this public type.
      VWInjectInfo infoObj = server.cmdSession.getInjectSessionInfo(null, server.getName(), sessionName, nextName);
      // Returns null when the server reports no matching session or no next session.
      if (infoObj != null)
      {
         result = new VWInjectSessionInfo(infoObj.getSessionName(), infoObj.getLastUpdateTime(), infoObj.getSessionStatus());
      }

      return (result);
   }

   /**
    * get the session name for this inject session.
    *
    * @return the session name.
    */

   public String getSessionName()
   {

      return (sessionName);
   }

   /**
    * obtains the status of this injection session.
    *
    * @return status
    */
   public String getSessionStatus()
   {

      return (sessionStatus);
   }

   /**
    * the time of last update made to this injection session.
    *
    * @return date
    */
   public Date getLastUpdateTime()
   {

      return (lastUpdateTime);
   }

   /**
    * returns a string contains session name, status and last updated time.
    *
    * @return the string
    */
   public String toString()
   {
      // A null field appears as the text "null" in the string.
      return (new StringBuffer().append(sessionName).append(" ").append(sessionStatus).append(" ").append(lastUpdateTime).toString());
   }

}
