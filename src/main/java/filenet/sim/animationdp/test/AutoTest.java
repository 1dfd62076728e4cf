/*
 * Runs a command-line test client against a remote Workflow Simulator engine reached over RMI,
 * with one thread per scenario. main reads options, looks up the shared engine once through
 * getSimEngine, then starts an AutoTest thread either for every scenario the engine lists or for
 * every file in the input directory, and joins them all before exiting. Each thread's run first
 * validates and submits its scenario file when it was built from a file, then optionally retrieves
 * animation data, prints statistics, saves the event buffer and waits for analysis, in that order.
 * Threads share the static engine reference, the date formatter and JVM system properties, and the
 * engine must be looked up before any thread starts.
 */
package filenet.sim.animationdp.test;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.animationdp.IVWSIMEvent;
import filenet.sim.animationdp.impl2.VWSIMAnimationDP;
import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.rmi.Naming;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import simulator.ISimulator;
import simulator.scenario.BasicScenario;

/************************************************************************
   
  AutoTest
  
  This class implements the client that accesses Workflow Sim data using 
  IVWSIMAnimationDP interface.

*************************************************************************/

        
public class AutoTest extends Thread {

    
    
    
    /**
     * Method getFiles.  Utility method to grab a list of filenames from a directory.
     * 
     * @param dir
     * @return ArrayList of File entries
     * @throws Exception
     */
    public static ArrayList getFiles (String dir) throws Exception {

        File             thisDir = new File ( dir );
        File           []fileObjs;

        // listFiles returns null when dir is not a directory or cannot be read, and that case
        // falls through to returning null.
        fileObjs = thisDir.listFiles();

        ArrayList res = null;

        if ( fileObjs != null ) {

            int i, size = fileObjs.length;
            File fobj;

            // Starts at the last index and walks down to zero, so the list holds files in the
            // reverse of listFiles order. Subdirectories are skipped and each kept entry is made
            // canonical. The list is created only on the first regular file, so a directory
            // holding only subdirectories also gives null rather than an empty list; for example,
            // three entries with none a file give null.
            for ( i = --size; i >= 0; i-- ) {

                fobj = fileObjs [ i ];
                if ( fobj.isFile() ) {

                    if ( res == null )
                        res = new ArrayList ( i );
                
                    res.add ( fobj.getCanonicalFile() );
                }
            }

            return ( res );
        }

        // No files.  return null

        return ( res );
    }
    
    // ------------------------------------------------------------------------
    // Sim Engine stuff
    
    
        
    private static ISimulator m_simEngine = null;
    /**
     * Lock for the one-time lookup of m_simEngine, so callers of getSimEngine running at the same
     * time cause at most one RMI lookup.
     */
    private static Object     synchObj = new Object();
    /**
     * Engine URL, kept so startScenario can name the engine in its log line.
     */
    private static String     m_simEngineURL = null;


    /**
     * Method getSimEngine.  Obtains a remote RMI instance of the Sim Engine.
     * @param server
     * @param serverPort
     * @throws Exception
     */
    
    public static void getSimEngine ( String server, String serverPort ) throws Exception {

        synchronized ( synchObj )   {

            if ( m_simEngine == null ) {

                m_simEngineURL= new StringBuffer()
                    .append("rmi://")
                    .append(server).append(":")
                    .append(serverPort)
                    .append("/WorkflowSimulator").toString();

                gReport( new StringBuffer()
                    .append("Looking up Sim Engine at ")
                    .append(m_simEngineURL)
                    .toString() );

                // Naming.lookup throws when the registry cannot be reached or nothing is bound
                // under that name; m_simEngine then stays null, so a later call tries again.
                m_simEngine = (ISimulator) Naming.lookup( m_simEngineURL );
            }
        }
    }


    /***********************************************************************
     *  instance vars
    ***********************************************************************/
    
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss.S" );

    
    /**
     * Prints one stdout line: timestamp, tab, this thread's m_desc, colon and tab, then the
     * message, so lines from threads running at the same time can be told apart.
     */
    private void report ( String s ) {
        
        System.out.println( new StringBuffer()
            .append ( dateFormatter.format ( new Date() ) )
            .append ( "\t" )
            .append ( m_desc )
            .append( ":\t" ).append( s ).toString() );

        return;
    }

    /**
     * Static form of report for main and getSimEngine, which have no instance description; the
     * line is the timestamp, a tab and the message.
     */
    public static void gReport ( String s ) {

        System.out.println( new StringBuffer()
            .append ( dateFormatter.format ( new Date() ) )
            .append ( "\t" )
            .append( s ).toString() );

        return;

    }

    /**
     * Set only by the file constructor; a non-null value is what makes run validate the file and
     * start a new scenario.
     */
    private String                  m_scenarioFile = null;    
    private String                  m_outDir = null;
    /**
     * Engine-side scenario handle, given directly by the scenario constructor or filled in by
     * startScenario from the result of newScenario.
     */
    private BasicScenario           m_scenarioInfo = null;
    private String                  m_desc = null;
    
    /**
     * Step flags copied from the command line; run performs each enabled step in a fixed order.
     */
    private boolean                 retrieveIt = false;
    private boolean                 saveIt = false;
    private boolean                 reportIt = false;
    private boolean                 analyzeIt = false;


        
    public AutoTest ( int order, String fileName, String outDir, boolean retrieveIt,
                        boolean reportIt, boolean saveIt, boolean analyzeIt ) {
        
        // The thread name is the order and the file path joined by a colon, e.g. 3:/data/a.xml,
        // and it appears when main prints each finished thread.
        super ( new StringBuffer()
            .append(Integer.toString(order))
            .append(":")
            .append(fileName).toString() );

        m_order = order;

        m_desc = new StringBuffer()
            .append("File [")
            .append(Integer.toString(order))
            .append("] ")
            .append(fileName)
            .toString();

        m_scenarioFile = fileName;
        m_outDir = outDir;

        this.retrieveIt = retrieveIt;
        this.reportIt = reportIt;
        this.saveIt = saveIt;
        this.analyzeIt = analyzeIt;
    }
    
    /**
     * Builds a thread for a scenario that already exists on the engine. m_scenarioFile stays null,
     * so run skips validateFile and startScenario and works on this scenario directly.
     */
    public AutoTest ( int order, BasicScenario scenarioInfo, String outDir, boolean retrieveIt,
                        boolean reportIt, boolean saveIt, boolean analyzeIt ) {
        
        super ( new StringBuffer()
            .append(Integer.toString(order))
            .append(":")
            .append(scenarioInfo.name).toString() );

        m_desc = new StringBuffer()
            .append("Simulation [")
            .append(Integer.toString(order))
            .append("] ")
            .append(scenarioInfo.name)
            .toString();

        m_scenarioInfo = scenarioInfo;        
        m_outDir = outDir;

        this.retrieveIt = retrieveIt;
        this.reportIt = reportIt;
        this.saveIt = saveIt;
        this.analyzeIt = analyzeIt;
    }

    /**
     * Read from the scenario definition by validateFile and passed to newScenario by
     * startScenario.
     */
    private String                   m_serviceName = null;
    private int                      m_region = 0;    
    private VWScenarioDefinition     m_scenarioDefinition = null;


    /**
     * Parses the scenario file with VWScenarioDefinition.readFromFile and records the service name
     * and isolated region from its configuration. startScenario rejects a null definition and
     * needs these values, so this must run first.
     */
    private void validateFile () throws Exception {

        if ( m_scenarioFile == null )
            throw new Exception ( "No scenario file was given." );

        m_scenarioDefinition = VWScenarioDefinition.readFromFile( m_scenarioFile );

        m_serviceName = m_scenarioDefinition.getConfiguration().getServiceName();
        m_region = m_scenarioDefinition.getConfiguration().getIsolatedRegion();

        report( new StringBuffer()
            .append( "validateFile OK, serviceName=")
            .append( m_serviceName )
            .append( ", ir=").append( Integer.toString(m_region) ).toString() );

        return;
    }


    /**
     * Sends the file path, the file's full text and the label AutoTest to the engine as a new
     * scenario, and keeps the returned BasicScenario, whose id the later steps use as the scenario
     * key.
     */
    private void startScenario () throws Exception {
        
        if ( m_scenarioFile == null )
            throw new Exception ( "No scenario file was given." );

        if ( m_scenarioDefinition == null )
            throw new Exception ( new StringBuffer()
                .append ( m_scenarioFile )
                .append ( " is an invalid scenario definition." ).toString() );

        // load the config file (into a string)
        
        BufferedReader      in = null;
        
        try {

            in = new BufferedReader( new FileReader( m_scenarioFile ) );
            
            StringBuffer    buf = new StringBuffer();            
            String          s = null;

            // readLine drops line terminators, so a newline is appended after each line to keep
            // the text sent to the engine split as in the file.
            while ( ( s = in.readLine() ) != null ) 
                buf.append ( s ).append ( '\n' );


            report( "startScenario begins.." );

            m_scenarioInfo = m_simEngine.newScenario ( m_serviceName, 
                                            m_region, 
                                            m_scenarioFile, 
                                            "AutoTest", 
                                            buf.toString(), 
                                            null );

            report( new StringBuffer()
                .append ( "startScenario OK on " ).append ( m_simEngineURL )
                .append( ", GUID=")
                .append ( m_scenarioInfo.id ).toString() );

        } finally {
            
            // Close failures are swallowed so they cannot replace an exception thrown while
            // reading the file or by newScenario.
            try {
            
                if ( in != null )
                    in.close();
            
            } catch (Exception ex) {
                // nothing
            }
            
        }
        
        return;
    }

    
    private IVWSIMAnimationDP m_animationDP = null;


    /**
     * Creates the animation data provider lazily, once per thread, from the shared engine and this
     * thread's scenario. retrieveData, reportStatistics and saveEventBuffer all use this one
     * instance.
     */
    private void getAnimationDP () throws Exception {

        if ( m_animationDP != null )
            return;
    
        if ( m_scenarioInfo == null ) 
            throw new Exception ( "No scenario information is given." );

        m_animationDP = new VWSIMAnimationDP ( m_simEngine, m_scenarioInfo );

        return;
    }

    
    private void retrieveData () throws Exception {
        
        getAnimationDP();
            
        // Times are whole seconds since the epoch, so elapsed time is counted in seconds.
        long startTime = new Date().getTime() / 1000L, endTime = startTime;

        while ( !m_animationDP.retrievalFinished() ) {

            Thread.sleep( 500L );

            endTime = new Date().getTime() / 1000L;
            // Logs whenever the elapsed seconds are a multiple of 600, such as 0, 600 or 1200.
            // With a 500 ms poll the same second can be seen on two passes, so the line may print
            // twice, including right after the start.
            if ( ( endTime - startTime ) % 600L == 0L ) {
                report ( "Still retrieving data.." );
            }
        }
        
        report( new StringBuffer()
            .append("retrieveData OK -- Took: ")
            .append(Long.toString( endTime - startTime ))
            .append(" seconds.").toString() );

        return;
    }


    /**
     * Takes the text between the first :: and the next :: (or the end of the name) and returns
     * only its last path part. For example, x::dir/a.xml::y yields dir/a.xml, which is logged as a
     * canonical path, and a.xml is returned. A name without :: gives NOTFOUND.
     */
    private String getInitialFileName () throws Exception {
        
        String name = m_scenarioInfo.name;
        int i = name.indexOf( "::" );
        if ( i == -1 )
            return ( "NOTFOUND" ); 

        int j = name.indexOf ( "::", i + 2 );        
        if ( j == -1 )
            j = name.length();

        String res = name.substring ( i + 2, j );
        File f = new File( res );        
        report( new StringBuffer()
            .append ( "Initial file = " )
            .append(f.getCanonicalPath()).toString() );

        return ( f.getName() );
    }
    
    private void saveEventBuffer () throws Exception {

        // Must get the animation dp again
        
        getAnimationDP();

        // Waits for retrieval to complete before writing, whether or not retrieveData ran earlier
        // in this thread.
        while ( !m_animationDP.retrievalFinished() ) {
            Thread.sleep( 500L );
        }
        
        // If they are saving data, the file will be of the scenario id
        
        String filename = m_scenarioInfo.id;
        
        // With an output directory the target is outDir/<initial file name>.dat, e.g. ./a.xml.dat;
        // without one it is the scenario id. main always passes a directory, which defaults to the
        // current one.
        if ( m_outDir != null ) {

            filename = new StringBuffer()
                .append ( m_outDir )
                .append ( "/" )
                .append ( getInitialFileName() )
                .append ( ".dat" ).toString();
        }
        
        m_animationDP.writeToFiles( null, filename );
        report ( new StringBuffer()
            .append ( "saveEventBuffer OK to " )
            .append(filename).toString() );

        return;
    }


    private void reportStatistics () throws Exception {

        getAnimationDP();
        IVWSIMEvent event = null;
        
        // The system property is JVM-wide, so every thread in this process sees the same value
        // once any thread sets it.
        System.setProperty( "filenet.sim.animationdp.reportfile", "stdout" );

        // Pulls events until getEvent returns null or an event reports finished; the last event
        // taken supplies the statistics that are logged.
        do {
            
            event = m_animationDP.getEvent();
            
        } while ( event != null && !event.finished() ); 
        
        // At this point, our statistics should be all printed
        
        String str = event.getStatistics().toString();
        report ( new StringBuffer()
            .append ( "Stats=" ).append(str).toString() );
        report ( "DONE." );

        return;
    }
    
    /**
     * Only logs a marker line; run calls it last on every pass that has no failure.
     */
    private void statistics () throws Exception {

        report ( "NOW -- for the staticstics.." );

        return;

    }

    private int m_order = 0;


    
    private void analyzeInfo () throws Exception {

        int status = 0;

        // poll the publisher for as long as it reports status 2
        do {

            // The status is read before each sleep, so a scenario that is not in status 2 ends the
            // loop after one query and one 500 ms pause.
            status = m_simEngine.getScenarioPublisherStatus ( m_scenarioInfo.id );

            Thread.sleep ( 500L );

        } while ( status == 2 );

        report( "Done Publishing." );

        report ( m_simEngine.getSimAnalyzerInfo(m_scenarioInfo.id) );
    }

    
    /**
     * Stops at the first exception: the message is logged with the step name held in methodCalled,
     * and done. is not printed. The validate and start pair runs only for threads built from a
     * file; the optional steps then run as retrieve, report, save and analyze, always followed by
     * statistics.
     */
    public void run () {

        report( "starting..." );
        String methodCalled = null;

        try {

            if ( ( m_scenarioInfo == null ) && ( m_scenarioFile != null ) ) {

                methodCalled = "validateFile";
                validateFile();
            
                methodCalled = "startScenario";
                startScenario();
            }

            if ( retrieveIt ) {
                methodCalled = "retrieveData";
                retrieveData();
            }

            if ( reportIt ) {
                methodCalled = "reportStatistics";
                reportStatistics();
            }
            
            if ( saveIt ) {
                methodCalled = "saveEventBuffer";
                saveEventBuffer();
            }

            if ( analyzeIt ) {
                methodCalled = "analyzeInfo";
                analyzeInfo();
            }

            methodCalled = "statistics";
            statistics();

        } catch ( Exception e ) {

            report ( new StringBuffer()
                .append(methodCalled).append( " FAILED.." )
                .append(e.getMessage()).toString() );

            return;
        }

        report( "done." );

        return;
    }

    
    /**
     * Formats one scenario for the list printout; for example, id 7 and name s give " SIMULATION:
     * 7, name:s".
     */
    private static String basicScenarioAsString ( BasicScenario info ) {
        StringBuffer buf = new StringBuffer(" SIMULATION: ");
        buf.append(info.id).append(", name:").append(info.name);
        return buf.toString();
    }
    
    
    /**
     * The option list takes precedence over start. With neither option no threads are created, and
     * the program only looks up the engine and exits.
     */
    public static void main ( String[] args ) {
        
        try {
            
            VWCommandLineArgs   c = new VWCommandLineArgs ( args );
            String              inputFile = c.getParameter( "inputfile" );
                
            // Clear the stuff with the inputfile
            
            if ( inputFile != null )
                c = new VWCommandLineArgs ( inputFile, false );

            String  inDir = c.getParameter( "indir", "." );
            String  outDir = c.getParameter( "outdir", "." );
            String  server = c.getParameter ( "server", "localhost" );
            String  serverPort = c.getParameter ( "serverPort", "32771" );
            
            boolean listIt = c.isPresent( "list" );
            boolean startIt = c.isPresent ( "start" );
            boolean retrieveIt = c.isPresent ( "retrieve" );
            boolean reportIt = c.isPresent( "report" );
            boolean saveIt = c.isPresent( "save" );
            boolean analyzeIt = c.isPresent ( "analyze" );

            // get the simEngine from the server
            
            getSimEngine( server, serverPort );

            AutoTest []threads = null;
            int i = 0;

            // Prints every scenario on the engine, numbered from 1, then starts one thread per
            // scenario, with thread order numbers starting at 0.
            if ( listIt ) {

                BasicScenario scenarios [] = m_simEngine.listScenarios();
                if ( scenarios != null ) {

                    i = scenarios.length;

                    gReport( new StringBuffer()
                        .append( "SIM ENGINE has " )
                        .append( Integer.toString( i ) )
                        .append( " Simulations." ).toString() );

                    for ( int j = 0; j < i; j++ ) {
                        gReport( new StringBuffer()
                            .append( "[" )
                            .append( Integer.toString( j + 1 ) )
                            .append( "] " )
                            .append( basicScenarioAsString( scenarios[j] ) ).toString() );
                    }

                    threads = new AutoTest[i];

                    for ( int j = 0; j < i; j++ ) {
                        threads[j] = new AutoTest ( j, scenarios[j], outDir, retrieveIt, reportIt, saveIt, analyzeIt ); 
                        threads[j].start();
                    }
                }

            } else if ( startIt ) {

                // One thread per regular file in inDir; a null list means no files or an
                // unreadable directory and ends the program with status 0.
                ArrayList files = getFiles ( inDir );

                if ( files == null ) {
                    gReport( "No files found.  EXIT" );
                    System.exit( 0 );
                }

                i = files.size();
                if ( i > 0 ) {

                    gReport( new StringBuffer()
                        .append( "--------- FOUND " )
                        .append( files.size() )
                        .append( " FILES ------" ).toString() );

                    int j = 0;
                    Iterator iter= files.iterator();
                    File f;

                    threads = new AutoTest[i];

                    while ( iter.hasNext() ) {

                        f = (File) iter.next();
                        // j++ passes the current index to the constructor and then advances, so
                        // the new thread sits at j - 1.
                        threads [ j ] = new AutoTest ( j++, f.getCanonicalPath(), outDir,
                                retrieveIt, reportIt, saveIt, analyzeIt );

                        threads[j - 1].start();
                    }
                }
            }

            
            // i is the number of threads started, or 0 when neither branch created any, so the
            // loop joins them from last to first and main waits for all of them before System.exit
            // ends the JVM.
            while ( --i >= 0 ) {
                threads[i].join();
                gReport( new StringBuffer().append(threads[i]).append( " FINISHED.." ).toString() );
            }

        } catch ( Exception e ) {
            
            // Any failure during setup or joining, including the RMI lookup, prints the trace and
            // exits with status 1.
            e.printStackTrace();
            System.exit( 1 );
        }
        
        System.exit( 0 );
    }
}
