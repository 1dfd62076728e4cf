/*
 * Runs the same session check as the SOAP variant but logs on straight to a router address, then
 * prints the user info, queue names and users before logging off.
 */
package filenet.vw.soap.test;

import filenet.vw.api.VWSecurityList;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;

public class VWTest {

	public VWTest() {
	}

	public static void main(String[] args) {
	  try {
		  VWSession ses = new VWSession();
		  
		  Integer bits[] = { new Integer(1) };
		  ses.setAuditState("c:\\vwtest.txt", bits);
		  
		  // Each of -Dvwtest.user, -Dvwtest.pw and -Dvwtest.router overrides its own default, so
		  // any of them can be set alone.
		  ses.logon(System.getProperty("vwtest.user", "SysAdmin"), System.getProperty("vwtest.pw", "SysAdmin"), System.getProperty("vwtest.router", "localhost:32771/vwrouter"));
		  
		  System.out.println("Working?");
		  VWUserInfo ui = ses.fetchCurrentUserInfo();
		  System.out.println("Current User info is "+ui);
		  System.out.println("Let's fetch queue names");
		  String qnames[] = ses.fetchQueueNames(23);
		  if (qnames != null && qnames.length > 0)
		  {
			  for (int i=0; i < qnames.length; i++)
			  {
				  System.out.println("queue names "+i+"="+qnames[i]);
			  }
		  }
		  VWSecurityList users = ses.fetchUsers(100,true);
          if (users != null)
        	  users.next();
		  System.out.println("USERS = "+users.toString());
		  ses.logoff();
	  } catch (Exception e)
	  {
		 e.printStackTrace(); 
	  }
	}

}
