/*
 * Stand-in for the process-analysis engine, which is not available.
 */
package filenet.pa.admin;

public class PAAdministrationNonRMI
{
}
