/*
 * Keeps a table of workflow users, one row per user holding name, email address, proxy user name
 * and notification flags as an Integer, and writes single property edits back to the server.
 * getSoloData and getLogonDataBatch take the session from a MultiLogon and replace the table,
 * which getRetrievedData and getLength expose. getLogonDataBatch keeps its security list between
 * calls, so each call carries on from where the previous one stopped. resetUserFetch rewinds that
 * list and needs an earlier batch load, since it dereferences the list without a null check.
 * setUserProperty fetches the named user again and saves each change at once.
 */
package filenet.vw.util.useradmin;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSecurityList;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;

public class UserList {

 /**
  * Placeholder single row, in the same four-column order as loaded rows, so getLength is 1 before
  * any load.
  */
 Object[][] compactArray={	{	 new String("no user") ,
										new String("no email address"),
										new String("no user proxy"),
										new Integer(0)
									}
								};
	

public Object[][] getRetrievedData(){ return compactArray; }
public int getLength(){	return compactArray.length;	}

int userCount=0 ;
 public String[] getNames(){ return compactNames; }
 String compactNames[]={new String("no name yet")};
 int BatchSize=25;
  VWUserInfo ChangedUser;
  VWSecurityList FetchedSecurityList;

   VWSession session =new VWSession();
   boolean FetchExists=false;

   int LowRange,HighRange,TotalRange;
   String currentUser;

	/**
	 * Category must match a literal exactly; the email literal includes its trailing spaces, and
	 * any other string only prints a message. A VWException is printed and swallowed, leaving the
	 * user unsaved.
	 */
	public void setUserProperty(String Category, String User,Object Value) {

    System.out.println("Passed Category: " + Category);
		try{
      ChangedUser=  session.fetchUserInfo(User);
		if("eMail                 ".equals(Category)){
			System.out.println("Executed setUserProperty for eMail("+ChangedUser.getName()+", "+Value.toString()+")" );
        ChangedUser.setEMailAddress( Value.toString() );
       
        ChangedUser.save();

        
      }else
      if("Proxy".equals(Category)){
				// A proxy equal to the user's own name or an empty string clears the proxy by
				// setting null.
				if (Value.toString().equals(User)){
          ChangedUser.setProxyUserName(null);
        } 
        else if (Value.toString().equals(""))
      {
        ChangedUser.setProxyUserName(null);
      }
        else{
         ChangedUser.setProxyUserName(Value.toString());
        }
        
        ChangedUser.save();
        
        }else
      if("Notification".equals(Category)){
          // Value must be an Integer here; another type throws ClassCastException, which the
          // VWException handler does not catch.
          Integer nfInt = (Integer)Value;
          ChangedUser.setNotificationFlags( nfInt);
          
          ChangedUser.save();
         
        }
        else  System.out.println("logic is not working");
      }catch ( VWException vwe ) {
        System.out.println("Exception: " + vwe.getMessage());
      }
			
	}

 public UserList() {
  userCount=2;
  currentUser="not logged on";
 }

 // Loads only the data of the currently logged-on user.
public void getSoloData(MultiLogon ml){

	session=ml.session;

	// Local array shadows the field and is assigned only at the end, so a failed fetch leaves the
	// previous table in place.
	Object[][] compactArray=new Object[1][4];
  try{
	VWUserInfo thisUserInfo = session.fetchCurrentUserInfo();
  compactArray[0][0] = new String( thisUserInfo.getName()) ;
  compactNames[0]=thisUserInfo.getName();
    if(thisUserInfo.getEMailAddress()==null){
			compactArray[0][1] = new String("");
		}else{
			compactArray[0][1] = new String( thisUserInfo.getEMailAddress());
		}
    if(thisUserInfo.getProxyUserName()==null){
			compactArray[0][2] = new String("");
		}else{
			compactArray[0][2] = new String(thisUserInfo.getProxyUserName());
		}
        compactArray[0][3] = new Integer( thisUserInfo.getNotificationFlags()) ;
    this.compactArray=compactArray;

    }catch ( VWException vwe ) {
       System.out.println("getSoloData: " + vwe.getMessage());
     }

}

 void getLogonDataBatch( MultiLogon ml, int BatchSize ){
	session=ml.session;
  int ArrayLength=0;
	try{

    int Max_Buffer_Size=100;
    // Counts users by walking a separate fetch of up to 100 entries.
    ArrayLength= UserUtilities.getSecurityListSize( session.fetchUsers(Max_Buffer_Size , false) );
    // The batch is the smaller of the requested size and the user count, e.g. 25 requested with 40
    // users gives 25, and with 10 users gives 10.
    BatchSize = ArrayLength > BatchSize? BatchSize:ArrayLength;

		Object[][] compactArray=new Object[BatchSize][4];
    
		// Created only once, so later calls continue the same iteration until resetUserFetch
		// rewinds it.
		if( FetchedSecurityList==null )
        FetchedSecurityList = session.fetchUsers(Max_Buffer_Size , false);
     
			// Stops at the batch size or at the end of the list, whichever comes first.
			for(int i=0; i<BatchSize && FetchedSecurityList.hasNext(); i++){
			Object user = FetchedSecurityList.next();

			VWUserInfo thisUserInfo = session.fetchUserInfo((String)user);

		compactArray[i][0] = thisUserInfo.getName();

		if(thisUserInfo.getEMailAddress()==null){
			compactArray[i][1] = "";
		}else{
			compactArray[i][1] = thisUserInfo.getEMailAddress();
		}

		if(thisUserInfo.getProxyUserName()==null){
			compactArray[i][2] = "";
		}else{
			compactArray[i][2] = thisUserInfo.getProxyUserName();
		}
		compactArray[i][3] = new Integer(thisUserInfo.getNotificationFlags()) ;

      
		}
    this.compactArray=compactArray;

    }catch(NullPointerException ne){
          System.out.println("GetLogonDataBatch() 1: "+ ne.getMessage());
        }catch(Exception e) {
            System.out.println("GetLogonDataBatch() 2: "+ e.getMessage());
        }
}

void resetUserFetch(MultiLogon ml){
	session=ml.session;
	FetchedSecurityList.resetFetch();
}

}
