/*
 * Converts a user name and password into a token, and a token back into a VWAuthItem, by driving
 * an external session class through reflection. SessShrLoaded decides whether that class is usable
 * and caches the answer in static flags. encrypt and decrypt both consult it and return null when
 * the class is not usable. Each call builds a fresh session object, feeds it input, reads the
 * result and releases the object in a finally block. Any failure is logged and rethrown as a
 * VWException.
 */
package filenet.vw.router;

import filenet.vw.api.VWException;
import filenet.vw.base.VWAuthItem;
import filenet.vw.sysutils.OperatingSystem;

import java.lang.reflect.Method;

/**
 * This class provides method to get an encrypted or decrypted password
 *
 */

class VWFnSessShr
{
   public VWFnSessShr() throws VWException {}

   /**
    * Both values are read once at class initialization; for NOIDM only the presence of the system
    * property matters, not its value.
    */
   private static boolean ONWINDOWS = OperatingSystem.isWindows();
   private static boolean NOIDM = System.getProperty("NOIDM") != null;

   /**
    * Load-state cache: at most one of these becomes true, and once either does SessShrLoaded stops
    * probing.
    */
   private static boolean bSessShrLoaded = false;
   private static boolean bSessShrCannotBeLoaded = false;

   
   /**
     *  Determine if the communication library is loaded.
     *
     * @return  True if  the communication library is loaded.
     */
    private boolean SessShrLoaded() 
	{
		if (!bSessShrLoaded && !bSessShrCannotBeLoaded) {
			try {
				// Returns false without setting either flag, so this check is repeated on every
				// call.
				if (!ONWINDOWS || NOIDM) {
					return bSessShrLoaded;
				}

				if (ClassLoader
						.getSystemClassLoader()
						.loadClass(
								"filenet.vw.idm.panagon.com.sessshr.FnSessShr") != null) {

					bSessShrLoaded = true;
				}
	    		} catch (Throwable err) {
				// Throwable is caught so linkage errors count too; recording the failure stops
				// further load attempts for the life of the JVM.
				VWRouter.PrintToFile("VWFnSessShr.SessShrLoaded got error:" + err.getMessage());
				bSessShrCannotBeLoaded = true;
				return false;
			};
		}
		return bSessShrLoaded;
	}
	/**
		  * Get token for the encrypted password
		  *
		  * @param name        The username
      @param password      The password
		  *
		  * @return          The encrypted password

		  *
		  * @exception VWException
		  */

	public synchronized String encrypt(String name,String password) throws VWException {

    // Stays null when the session class is unavailable, and that null is what callers get instead
    // of an exception.
    String result = null;
		try {
			if (SessShrLoaded()) {
			    Class fnsessShrCls =  Class.forName("filenet.vw.idm.panagon.com.sessshr.FnSessShr");
	     		Class [] StringClsArray=new Class[1];
				StringClsArray[0]=Class.forName("java.lang.String");

			      Method putUserName= fnsessShrCls.getMethod("putUserName", StringClsArray);
			      Method putPassword= fnsessShrCls.getMethod("putPassword", StringClsArray);
			      Method getToken= fnsessShrCls.getMethod("getToken",null);
			      Method Release= fnsessShrCls.getMethod("Release",null);

				  Object sess=null;
                try {
				    sess = fnsessShrCls.newInstance();
					// Null inputs are sent to the session as empty strings.
					if (name == null) name = "";
					if (password == null) password = "";

				    putUserName.invoke(sess,name);
				    putPassword.invoke(sess,password);
                    result =(String) getToken.invoke(sess,null);
                    VWRouter.PrintToFile("encrypt: token obtained");
                }
                finally
                {
                  // Release runs even when getToken throws, so the session object is released on
                  // both paths.
                  if (sess != null) Release.invoke(sess,null);
                }
            }
            return result;
	    } catch (Exception ee) {
	    	VWRouter.PrintToFile("encrypt  got exception!");
	        VWRouter.PrintExToFile(ee);
			throw new VWException("vw.router.VWFnSessShrencryptFailed", "Error {0}", ee.getMessage() );
	    }
	  }

      /**
		  * Get the username and password from the encrypted string
		  *
		  * @param token        The token that contains the encoded username
      *                       and password
		  *
		  * @return          authItem containing the username and password

		  *
		  * @exception VWException
		  */

	public synchronized VWAuthItem decrypt(String token) throws VWException {
      VWAuthItem result = null;
      // Rejected before the try block, so this error is not written to the router log.
      if ((token == null) || (token.length() == 0)) {
        throw new VWException("vw.router.VWFnSessShrInvalidToken","Invalid token.");
	  }
	try {
			if (SessShrLoaded()) {
			    Class fnsessShrCls =  Class.forName("filenet.vw.idm.panagon.com.sessshr.FnSessShr");
	     		Class [] StringClsArray=new Class[1];
				StringClsArray[0]=Class.forName("java.lang.String");

			      Method putToken= fnsessShrCls.getMethod("putToken", StringClsArray);
			      Method getUserName= fnsessShrCls.getMethod("getUserName",null);
			      Method getPassword= fnsessShrCls.getMethod("getPassword",null);
			      Method Release= fnsessShrCls.getMethod("Release",null);

                  Object sess=null;
                  try {
                    VWRouter.PrintToFile("decrypt: token received");
				    sess = fnsessShrCls.newInstance();
				    putToken.invoke(sess,token);
				    String name = (String) getUserName.invoke(sess,null);
				    String pw =(String) getPassword.invoke(sess,null);
                    result = new VWAuthItem(name, pw);
                }
                finally
                {
                  if (sess != null) Release.invoke(sess,null);
                }
            }
            return result;
	    } catch (Exception ee) {
	    	VWRouter.PrintToFile("Decrypt  got exception!");
 	        VWRouter.PrintExToFile(ee);
			throw new VWException("vw.router.VWFnSessShrdecryptFailed", "Error {0}", ee.getMessage() );
	    }

	  }

}
