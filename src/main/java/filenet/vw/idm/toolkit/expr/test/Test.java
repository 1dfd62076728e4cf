/*
 * A command-line driver that gets one library item and runs an expression against it. The
 * constructor reads parameters from the arguments, or from a file named by inputfile, and stops
 * the process with the usage text if a required parameter is missing. execute logs on when needed
 * and fetches the item by type and id. It then validates the expression against the item's
 * property descriptions, evaluates it on the item, and releases the factory's server resources in
 * every case.
 */
package filenet.vw.idm.toolkit.expr.test;

import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.toolkit.expr.VWIDMExprParser;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

public class Test
{
    private IVWIDMFactory m_factory = null;
    private VWCommandLineArgs commandLineArgs = null;
    private IVWIDMLibrary m_lib = null;

    /**
     * Ends the process with status 1, so the code after any call to it does not run.
     */
    private void PrintUsage()
    {
          System.out.println( "Usage:  " );
          System.out.println( " * Required parameters:" );
          System.out.println( " *   webApp = WORKPLACE, OPENCLIENT, PANAGON" );
          System.out.println( " *   token, sessionId or" );
          System.out.println( " *   name, password, domain" );
          System.out.println( " *   webServerURL, webServerUploadURL, webServerDownloadURL, baseURL (optional)" );
          System.out.println( " *   id" );
          System.out.println( " *   type={document,folder,custom object,stored search} -- default is document" );
          System.out.println(" *   libId (GUID or name)");
          System.out.println(" *   expression");
          System.out.println( " *" );
          System.out.println( " *   optional:" );
          System.out.println( " *      sitePreferences, baseURL" );
          System.out.println( " *   See WCM.properties for examples." );
          System.exit(1);
    }

    public Test(String[] args)
       throws Exception
    {
          super();

          // A null array skips this check and goes on to parsing; only an explicitly empty array
          // prints usage.
          if (args != null && args.length == 0)
          {
             PrintUsage();
          }

          // This first parse only looks for help and inputfile; the arguments are then parsed
          // again, either from that file or from args, and the second result is the one execute
          // uses.
          commandLineArgs = new VWCommandLineArgs(args);
          if (commandLineArgs.isPresent("Help") || commandLineArgs.isPresent("help"))
             PrintUsage();

          String fname = commandLineArgs.getParameter("inputfile");
          if (fname != null)
          {
             commandLineArgs = new VWCommandLineArgs(fname, false);
          }
          else
          {
             commandLineArgs = new VWCommandLineArgs(args,false);
          }

          // libId, id and expression are all required; name, password and domain are read later
          // without being checked here.
          if (    !commandLineArgs.isPresent("libId") ||
                  !commandLineArgs.isPresent("id") ||
                  !commandLineArgs.isPresent("expression"))
          {
             PrintUsage();
          }
         
          System.out.println("Got parameters:");
          commandLineArgs.list(System.out);
    }


    /**
     * Prints each described property's current value on the item, or "NULL VALUE", and on any
     * Throwable prints the message and returns, so printing a listing never stops the run.
     */
    protected void printProperties(IVWIDMItem item,IVWIDMPropertyDescription[] propDescs)
    {
      try {
        if (propDescs != null && item != null)
        {
            int nProps = propDescs.length;

            System.out.println("------- "+Integer.toString(nProps)+" properties for "+item.getLabel());

            for (int i=0; i<nProps; i++)
            {
               Object value = item.getProp( propDescs[i].getName() );
               System.out.println("["+Integer.toString(i)+"]: "+
                     propDescs[i].getName()+" ("+propDescs[i].getLabel()+") = "+
                     (value == null ? "NULL VALUE" : value.toString()));
            }
            System.out.println("-----------------------------------------------------------------");
        }
      }
      catch( Throwable t)
      {
        System.out.println("Ignoring exception:"+t.getMessage());
      }
    }

    /**
     * Parameters come from the second parse done in the constructor, so the constructor must run
     * first; the factory is built from those same parameters.
     */
    public void execute()
       throws Exception
    {
          try {

             m_factory = VWIDMBaseFactory.instance(commandLineArgs);

             m_lib = m_factory.getIDMLibrary( commandLineArgs.getParameter("libId"));
             // Logs on only when the library has no session, using the name, password and domain parameters.
             if (!m_lib.isLoggedOn())
                m_lib.logon( commandLineArgs.getParameter("name"),
                             commandLineArgs.isPresent("password") ? commandLineArgs.getParameter("password") : commandLineArgs.getParameter("pw"),
                             commandLineArgs.getParameter("domain") != null ? commandLineArgs.getParameter("domain") : "");

             String type = commandLineArgs.getParameter("type");
             System.out.println(" ------------------------------------------------------ ");
             // The item type defaults to document and is matched ignoring case, so "Folder"
             // selects getFolder.
             if (type==null)
             {
                type = "document";
             }
             String id = commandLineArgs.getParameter("id");

             IVWIDMItem m_item = null;

             if (type.equalsIgnoreCase("document"))
             {
                m_item = m_lib.getDocument(id);
                System.out.println("Got a document: " + id);
             }
             else if (type.equalsIgnoreCase("folder"))
             {
                m_item = m_lib.getFolder(id);
                System.out.println("Got a folder: " + id);
             }
             else if (type.equalsIgnoreCase("custom object"))
             {
                m_item = m_lib.getCustomObject(id);
                System.out.println("Got a custom object: " + id);
             }
             else if (type.equalsIgnoreCase("stored search"))
             {
                m_item = m_lib.getStoredSearch(id);
                System.out.println("Got a stored search: " + id);
             }

             String expression = commandLineArgs.getParameter("expression");
             System.out.println("Expression='"+expression+"'");

             IVWIDMPropertyDescription[] propDescs = m_item.getPropertyDescriptions();
             // Validation runs only when the item has descriptions; a null result means no
             // problems were found, and otherwise each returned string is printed.
             if (propDescs != null)
             {
                if (commandLineArgs.isPresent("verbose")) printProperties(m_item,propDescs);

                System.out.println("Validating...");
                String[] validateResults = VWIDMExprParser.validate(expression,propDescs);
                if (validateResults != null)
                {
                   System.out.println("Validated Results are:");
                   for (int i = 0; i<  validateResults.length; i++)
                   {
                       System.out.println(validateResults[i]);
                   }
                }
                else
                   System.out.println("Validated OK.");
            }

            // Evaluation runs even when validation reported problems.
            System.out.println("Evaluating...");
            boolean evaluated = VWIDMExprParser.evaluate(expression,m_item);
            System.out.println("Evaluated to "+new Boolean(evaluated).toString());
            }
            catch (Exception e)
            {
            throw e;
            }
            finally
            {
            // remember to release server connection resources to prevent a LEAK
               try
               {
                  // Runs on success and on failure; any exception from release is dropped so that
                  // it cannot hide the exception rethrown above.
                  VWIDMBaseFactory.release();
               }
               catch( Exception ex)
               {
               }
            }
      }

      /**
       * Any exception from the constructor or execute is printed as a stack trace; System.exit
       * then ends the process, including any threads still running.
       */
      public static void main(String args[])
      {
            int retval = 1;
            try {
               Test test = new Test(args);
               test.execute();
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
            System.exit(retval);
      }
}
