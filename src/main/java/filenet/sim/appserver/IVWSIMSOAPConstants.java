package filenet.sim.appserver;

/**
 * class to hold constants used by the VWSIM SOAP Service
 */
public interface IVWSIMSOAPConstants {
	/**
	 * Service URN used to address the simulation SOAP service.
	 */
	String VWSIM_SERVICE_NAME = "urn:filenet-sim-appserver";

	String VWSIM_SOAP_SERVLET_NAME = "vwsimsoapservlet";
}
