/*
 * Server command whose second argument slot carries a view id; setViewId overwrites that slot in
 * place, leaving the other arguments exactly as given to the constructor.
 */
package filenet.vw.server;

public class VWViewIdCommand extends VWServerCommand
{
    private final static long serialVersionUID = 467L;

    public static String _get_FILE_DATE()
    {
        return "$Date:   16 Jan 2005 17:26:34  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.3  $";
    }

    public VWViewIdCommand(String command, Object[] args)
    {
        super(command, args);
    }

    public VWViewIdCommand(int RPCNumber, Object[] args)
    {
        super(RPCNumber, args);
    }
	
    public void setViewId(int viewId)
    {
    	if (commandArgs instanceof Object[]) {
    		Object[] args = (Object[]) commandArgs;
    		// Index 1 holds the view id; an argument array shorter than two elements is left
    		// unchanged, so the call then does nothing.
    		if (args.length >= 2)
    			args[1] = new Integer(viewId);
    	}
    }
}
