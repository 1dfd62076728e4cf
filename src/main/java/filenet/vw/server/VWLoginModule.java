package filenet.vw.server;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.logging.Logger;

import java.io.IOException;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * FileNET LoginModule implementation.
 * This follows the Java Authentication and Authorization model <em>(JAAS)</em>.
 */
public class VWLoginModule implements LoginModule
{
   /**
    * Default constructor.
    *
    * <p> It is required that each implementation of the
    * <CODE>javax.security.auth.spi.LoginModule</CODE>
    * interface provide a constructor with no arguments.
    */
   public VWLoginModule()
   {
      // JAAS creates login modules reflectively, so this no-argument constructor has to stay
      // public.
      return;
   }

   /**
    * Initialize.
    *
    * <p>
    *
    * @param subject The <code>Subject</code> to be authenticated.
    *                On commit it gets the Principal and the session.
    *
    * @param callbackHandler The <code>CallbackHandler</code> to be used by
    *                        <code>javax.security.auth.login.LoginContext</code>
    *                        to call-back information from the application user.
    *                        <code>initialize()</code> saves the reference to a
    *                        local variable.  Later used for username/password.
    *
    * @param sharedState Shared <code>LoginModule</code> state.
    *                    Used to read and save the username/password.
    *
    * @param options Options specified in the login <code>Configuration</code>
    *                for this particular LoginModule.
    *                The "routerurl" option names the router.
    *
    */
   public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
   {
      logger.entering("VWLoginModule", "initialize");
      this.subject         = subject;
      this.callbackHandler = callbackHandler;
      this.sharedState     = sharedState;
      this.options         = options;
      logger.exiting("VWLoginModule", "initialize");
   }

   /**
    * Authenticate the user.
    * <p>
    * Is a username/password in the shared state?
    *    <ul>
    *    <li>Yes, use this username/password
    *    <li>No, use the configured <code>CallbackHandler</code>
    *    </ul>
    *
    * @return true if authentication succeeded, false otherwise.
    *
    * @exception <code>javax.security.auth.login.LoginException</code>
    *            when authentication has failed.
    */
   public boolean login() throws LoginException
   {
      logger.entering("VWLoginModule", "login");
      // is <code>CallbackHandler</code> available ?
      if (callbackHandler == null)
         throw new LoginException("Error: no CallbackHandler available to garner authentication information from the user");

      String password = null;

      // look in shared state to get a username & password
      username = (String)sharedState.get("javax.security.auth.login.name");
      password = (String)sharedState.get("javax.security.auth.login.password");
      if (username == null || password == null)
      {
         // go the CallbackHandler and ask for username/password info
         Callback[] callbacks = null;

         callbacks = new Callback[3];
         callbacks[0] = new TextOutputCallback(TextOutputCallback.INFORMATION, "FileNET Process Engine Authentication");
         callbacks[1] = new NameCallback("user name: ");
         callbacks[2] = new PasswordCallback("password: ", false);
         try
         {
             callbackHandler.handle(callbacks);
             username = ( (NameCallback)callbacks[1]).getName();
             char[] tmpPassword = ( (PasswordCallback)callbacks[2]).getPassword();

             if (tmpPassword == null)
                 // treat a NULL password as an empty password
                 password = new String();
             else
                 password = new String(tmpPassword);
             ( (PasswordCallback)callbacks[2]).clearPassword();

             // save state
             sharedState.put("javax.security.auth.login.name", username);
             // Saving the credentials lets later modules in the chain read them from shared state
             // without prompting again.
             sharedState.put("javax.security.auth.login.password", password);
         }
         catch (IOException ioe)
         {
             throw new LoginException(ioe.toString());
         }
         catch (UnsupportedCallbackException uce)
         {
             throw new LoginException("Error: " + uce.getCallback().toString()
                 + " not available to garner authentication information from the user");
         }
      }

      try
      {
         // The router is chosen from the system property first, then the "routerurl" option, then
         // the fixed default "vwrouter".
         String routerurl = System.getProperty("filenet.vw.cm.routerURL");
         if (null == routerurl){
            routerurl = (String)options.get("routerurl");
         }
         if (null == routerurl){
            routerurl = "vwrouter";
         }
         session = new VWSession(username, password, routerurl);
      }
      catch (VWException vwe)
      {
         throw new LoginException(vwe.toString());
      }
      // A failed session creation throws instead of returning false, so in practice false here
      // only happens if the constructor produced no object.
      succeeded = (session != null);
      logger.exiting("VWLoginModule", "login");
      return succeeded;
   }

   /**
    * Commit the authentication process.
    *
    * <p>This method is called if the <code>LoginContext</code>'s
    * overall authentication succeeded.
    * <p>This method associates a <code>VWPrincipal</code>
    * and a <code>VWSession</code> with the <code>Subject</code>,
    * located in the <code>LoginModule</code>.
    * If this LoginModule's own authentication attempted succeeded
    * and the commit operation succeeds, it returns true.
    * If the principal can't be created, it returns false.
    *
    * @exception <code>javax.security.auth.login.LoginException</code>
    *            if the commit fails.
    *
    * @return true if this LoginModule's own login and commit
    *         attempt succeeded.
    *
    */
   public boolean commit() throws LoginException
   {
      logger.entering("VWLoginModule", "commit");
      boolean result = false;

      // Is <code>subject</code> available and have we read username/session ?
      if (succeeded == false || subject == null || session == null)
      {
         result = false;
      }
      else
      {
         try
         {
            // Any failure while fetching user info leaves principal null, and commit then returns
            // false without throwing.
            principal = new VWPrincipal(session.fetchCurrentUserInfo().getName());
         }
         catch (Exception eI)
         {
            // could not fetch the current user's info; the principal stays unset
         }

         if (principal != null)
         {
            // The contains checks keep a repeated commit on the same subject from adding duplicate
            // entries.
            if (!subject.getPrincipals().contains(principal))
                subject.getPrincipals().add(principal);
            if (!subject.getPrivateCredentials().contains(session))
                subject.getPrivateCredentials().add(session);
            commitSucceeded = true;
            result = true;
         }
      }
      logger.exiting("VWLoginModule", "commit");
      return result;
   }

   /**
    * Abort the authentication process.
    *
    * <p>This method is called if the <code>LoginContext</code>'s
    * overall authentication failed.  This method is called if either
    * this Module failed or some other LoginModule in the
    * <code>javax.security.auth.login.LoginContext</code> failed.
    *
    *
    * @exception <code>javax.security.auth.login.LoginException<code>
    *            if the abort fails.
    *
    * @return false if this LoginModule's own login failed,
    *         true otherwise.
    */
   public boolean abort() throws LoginException
   {
      logger.entering("VWLoginModule", "abort");
      boolean result = false;
      // Has the Module's own login attempt succeeded ?
      if (succeeded == false)
      {
         // Local failure, ignored in the global failure
         result = false;
      }
      else if (commitSucceeded == false)
      {
         // Local success, but global failure -- logout
         succeeded = false;
         username  = null;
         principal = null;
         // Logoff failures are swallowed so abort still reports that it cleaned up.
         try { session.logoff(); } catch (Exception eI) { }
         session   = null;
         result    = true;
      }
      else
      {
         // Local and global success -- logout
         logout();
         result = true;
      }
      logger.exiting("VWLoginModule", "abort");
      return result;
   }

   /**
    * Logout the user.
    * <p>
    * Remove the <code>filenet.vw.server.VWPrincipal</code>
    * and the <code>filenet.vw.api.VWSession</code> objects from the <code>Subject</code>.
    * </p>
    *
    *@exception <code>javax.security.auth.login.LoginException</code>
    *             if the logout fails.
    *@return true in all cases, this <code>LoginModule</code> should not be ignored.
    */
   public boolean logout() throws LoginException
   {
      logger.entering("VWLoginModule", "logout");
      // This assumes commit ran; when principal or session is null, remove just finds no match,
      // but a null subject throws here.
      subject.getPrincipals().remove(principal);
      subject.getPrivateCredentials().remove(session);
      // succeeded takes the commit result, so after a logout following a successful commit,
      // succeeded stays true.
      succeeded = commitSucceeded;
      username  = null;
      principal = null;
      // A null session throws NullPointerException, which this catch swallows, so logout still
      // returns true.
      try { session.logoff(); } catch (Exception eI) { }
      session   = null;
      logger.exiting("VWLoginModule", "logout");
      return true;
   }

   /**
   * Get the <code>VWSession</code> from the <code>Subject</code>.
   * <p>
   * Uses the active <code>AccessControlContext</code> to determine
   * <code>Subject</code> and locate the VWSession.
   * </p>
   * @return <code>filenet.vw.api.VWSession</code> obtained from Subject.
   * @exception <code>java.lang.Exception</code> unable to load VWSession class.
   */
   public static VWSession getSession() throws Exception
   {
     VWSession session = null;
     // The session is found through the Subject tied to the calling access control context, so
     // this returns null unless the caller runs inside Subject.doAs.
     AccessControlContext acc = AccessController.getContext();
     if (acc != null)
     {
     Subject subject = Subject.getSubject(acc);
     if (subject != null)
       {
         Iterator iter = null;
         // Only the first VWSession credential is returned if the subject holds several.
         Set creds = subject.getPrivateCredentials(Class.forName("filenet.vw.api.VWSession"));
         if (creds != null)
           iter = creds.iterator();
         if (iter != null && iter.hasNext())
           session = (VWSession)iter.next();
       }
     }
     return session;
   }

	/**
	 * Get the <code>VWSession</code> from the <code>Subject</code>,
	 * given a logged on <code>javax.security.auth.login.LoginContext</code>.
	 * @param lc a logged on <code>javax.security.auth.login.LoginContext</code>
	 * @return <code>filenet.vw.api.VWSession</code> instance.
	 * @exception <code>java.lang.Exception</code> unable to load VWSession class.
    */
   public static VWSession getSession(LoginContext lc) throws Exception
   {
     VWSession session = null;
     if (lc != null)
     {
       Subject subject = lc.getSubject();
       if (subject != null)
       {
         Iterator iter = null;
         // The class is loaded by name, so a missing VWSession class raises ClassNotFoundException
         // from this method.
         Set creds = subject.getPrivateCredentials(Class.forName("filenet.vw.api.VWSession"));
         if (creds != null)
           iter = creds.iterator();
         if (iter != null && iter.hasNext())
           session = (VWSession)iter.next();
       }
     }
     return session;
   }

    private Subject         subject;
    private CallbackHandler callbackHandler;
    private Map             sharedState;
    private Map             options;

    // the authentication status
    private boolean succeeded     = false;
    private boolean commitSucceeded = false;

    // Session
    private VWSession     session = null;
    // Username
    private String username       = null;

    // VWPrincipal
    private VWPrincipal principal;

    // logging
    protected static Logger logger =  Logger.getLogger("filenet.vw.LoginModule");    

};
