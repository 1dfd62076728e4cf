/*
 * Holds one pending table edit: user, category, cell position, and old and new values.
 */
package filenet.vw.util.useradmin;

class UserMod{
		   	String UserName;
		   	String Category;
		   	int col,row;
		   	Object OldValue,NewValue;
		   	UserMod( String name, String category, int c, int r, Object oldval, Object newval){
		   		UserName=name;
		   		Category=category;
		   		col=c; row=r;
		   		OldValue=oldval;
		   		NewValue=newval;
		   	}
		   }
