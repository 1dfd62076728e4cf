/*
 * Exception raised when a simulation is not present on the process simulator, built on
 * VWSIMException.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;

import java.io.Serializable;

import simulator.util.VWSIMException;

public class VWSIMNoProcessSimulatorException extends VWSIMException implements Serializable {
  public VWSIMNoProcessSimulatorException() {
    super(null, "Simulation does not exist on the process simulator");
  }
  
  /**
   * Passes simName as the argument for the {0} placeholder, after the fixed message text.
   */
  public VWSIMNoProcessSimulatorException(String simName) {
    super( "sim.api.VWSIMNoProcessSimulatorException",
           "Simulation does not exist on the process simulator. {0}", simName);
    new VWException( "sim.api.VWSIMNoProcessSimulatorException",
                     "Simulation does not exist on the process simulator. {0}",
                     simName);
  }
}
