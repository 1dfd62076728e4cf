/*
 * Static helpers over the workflow API: an administrator check based on group membership, and
 * counting or listing the entries of a security list. getSecurityListSize rewinds the list before
 * and after counting, so getSecurityListNames can read it from the start after sizing it.
 */
package filenet.vw.util.useradmin;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSecurityList;
import filenet.vw.api.VWSession;

public class UserUtilities {

 static boolean isAdministrator(VWSession vws){
   boolean IsAnAdministrator = false;
   int HasGroups=0;

  try{
    // Sums a code from the user's groups: PWConfiguration adds 1 and PWAdministration adds 2, so
    // having both gives 3.
    VWSecurityList GroupList0 = vws.fetchUserGroups(100);
    Object tempGroup;
    while( GroupList0.hasNext() )
    {
      tempGroup = GroupList0.next();
     System.out.println(tempGroup.toString() );
      if( tempGroup.equals ("PWConfiguration") )
          HasGroups+=1;
      if( tempGroup.equals ("PWAdministration") )
          HasGroups+=2;
    }
    System.out.println("HasGroups = " + HasGroups  );

    // Each case checks SysAdminG plus only the groups found in the list; any exception leaves the
    // result false.
    switch(HasGroups){
    case 0:
      IsAnAdministrator = vws.isMemberOfGroup("SysAdminG");
      break;

    case 1:
     IsAnAdministrator =  ( vws.isMemberOfGroup("SysAdminG") || vws.isMemberOfGroup("PWConfiguration") );
      break;
    case 2:
     IsAnAdministrator =  ( vws.isMemberOfGroup("SysAdminG") || vws.isMemberOfGroup("PWAdministration") );
      break;
    case 3:
     IsAnAdministrator =  ( vws.isMemberOfGroup("SysAdminG") || vws.isMemberOfGroup("PWConfiguration") || vws.isMemberOfGroup("PWAdministration") );

    }

   }catch ( VWException vwe ) {
           System.out.println(vwe.getMessage());
        }
   return IsAnAdministrator;

}

 static int getSecurityListSize(VWSecurityList vws){
		int UserCount=0;
		try{
			vws.resetFetch();

			while(vws.hasNext()){
				UserCount++;
				vws.next();
			}
			vws.resetFetch();
		}catch ( VWException vwe ) {
			System.out.println(vwe.getMessage());
		}
		return UserCount;
		}

static String[] getSecurityListNames(VWSecurityList vws){
		// Always at least one slot, so an empty list yields a one-element array holding null.
		int UserCount= getSecurityListSize( vws ) > 1? getSecurityListSize( vws ):1;
		String[] UserNames= new String[UserCount];
		try{
			for(int i=0; i<UserCount && vws.hasNext(); i++){
				UserNames[i]=vws.next().toString();
			}
		}catch ( VWException vwe ) {
			System.out.println(vwe.getMessage());
		}
		return UserNames;
		}
}
