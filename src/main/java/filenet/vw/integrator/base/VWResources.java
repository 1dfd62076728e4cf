/*
 * Holds the integrator's message resources as static fields, each pairing a lookup key with a
 * default English template. The numbered placeholders {0}, {1} and so on mark where arguments go,
 * so callers must supply the arguments in that numeric order.
 */
package filenet.vw.integrator.base;

import filenet.vw.base.VWString;

/**
 * Message resources for the integrator.
 */
public class VWResources
{
   // general messages
   public static VWString VWS_ADAPTOR_RUN_STARTING = new VWString("adaptor.run.starting",
	   "{0} adaptor is starting at {1}.");
   /**
    * {2} is the user name and {3} the time, after the adaptor name and the login target.
    */
   public static VWString VWS_ADAPTOR_RUN_PERFORMJAASLOGIN = new VWString("adaptor.run.performJAASLogin",
	   "{0} adaptor performs JAAS login for {1} with user {2} at {3}.");
   public static VWString VWS_ADAPTOR_RUN_NEEDTORECOVERSESSION = new VWString("adaptor.run.needToRecoverSession",
	   "{0} adaptor needs to recover VWSession.");
   /**
    * Despite the "started" key, the text reports that a query is running.
    */
   public static VWString VWS_ADAPTOR_RUN_STARTED = new VWString("adaptor.run.started",
       "{0} adaptor doing query at {1}.");
   public static VWString VWS_ADAPTOR_RUN_PROCESSINGSTEPELEMENT = new VWString("adaptor.run.processingStepElement",
	   "{0} adaptor processing step element wobId={1}, workflowName={2}, method signature={3} at {4}.");
   public static VWString VWS_ADAPTOR_RUN_DISPATCHEDSTEPELEMENTOK = new VWString("adaptor.run.dispatchedStepElementOK",
	   "{0} adaptor successfully dispatched step element wobId={1} workflowName={2}, method signature={3} at {4}.");
   /**
    * Takes seven arguments, where {4} is the exception map, {5} the reason and {6} the time.
    */
   public static VWString VWS_ADAPTOR_RUN_DISPATCHSETOEXCEPTIONMAP = new VWString("adaptor.run.dispatchStepElementToExceptionMap",
	   "{0} adaptor dispatching step element wobId={1}, workflowName={2}, method signature={3} to exception map {4} for reason={5} at {6}.");
   public static VWString VWS_ADAPTOR_RUN_STOPPED = new VWString("adaptor.run.stopped",
	   "{0} adaptor was stopped at {1}.");
   /**
    * Takes no time argument; {2} carries the last status seen before the exception.
    */
   public static VWString VWS_ADAPTOR_RUN_STOPPED_WITH_EX = new VWString("adaptor.run.stopped.ex.msg",
	   "{0} adaptor is stopped due to exception: {1}.  Last status={2}");
   /**
    * {1} is the wait length in milliseconds.
    */
   public static VWString VWS_ADAPTOR_RUN_WAITING = new VWString("adaptor.run.waiting",
	   "{0} adaptor waiting for {1}ms at {2}");
   
   // wsadaptor messages
   public static VWString VWS_WSADAPTOR_RUN_PROCESSINGSE = new VWString("wsadaptor.run.processingSE",
	   "{0} adaptor processing method {1} for step element wobId={2}, workflowName={3} at {4}.");
   public static VWString VWS_WSADAPTOR_RUN_PROCESSINGSEOK = new VWString("wsadaptor.run.processingSE.OK",
	   "{0} adaptor successfully processed method {1} for step element wobId={2}, workflowName={3} at {4}.");
   /**
    * {5} carries the exception text after the step details.
    */
   public static VWString VWS_WSADAPTOR_RUN_PROCESSINGSE_EX = new VWString("wsadaptor.run.processingSE.Exception",
	   "{0} adaptor FAILED to process method {1} for step element wobId={2}, workflowName={3} at {4}.  Ex={5}");
   
   // messages for adaptor control
   public static String S_ADAPTORCONTROL_NOADAPTORS = (new VWString("adaptorcontrol.noadaptorsAreActivated",
	   "No adaptors are activated.")).toString();
}
