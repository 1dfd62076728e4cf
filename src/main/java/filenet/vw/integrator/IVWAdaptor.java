package filenet.vw.integrator;

import filenet.vw.api.VWStepElement;

/**
 * An adaptor that carries out the work of a component queue: init is given the component
 * descriptor, execute runs one operation (named by its signature) on a step element, and stop
 * releases the adaptor.
 */
public interface IVWAdaptor
{
   public void init(String component_descriptor) throws Exception;

   /**
    * signature names the operation to run on se; failures propagate as exceptions.
    */
   public void execute(VWStepElement se, String signature) throws Exception;

   public void stop() throws Exception;
}
