/*
 * Exception for a failed simulation verification: the no-argument form carries a fixed generic
 * message, and the string form fills the given detail into a keyed message template.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;

import java.io.Serializable;

public class VWSIMSimulationVerifyException extends VWException implements
        Serializable
{

    public VWSIMSimulationVerifyException()
    {
        super(null,"Exception in simulation verification from simulation engine"); 
    }


    public VWSIMSimulationVerifyException(String s)
    {
        super("sim.api.VWSIMSimulationVerifyException", "Fail to verify simulation. {0}", s);           
        VWException e = new VWException("sim.api.VWSIMSimulationVerifyException", "Fail to verify simulation. {0}", s);           
    	
    }

}
