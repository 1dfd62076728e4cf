/*
 * Declares one callback that hands implementers a boolean step-processor error flag.
 */
package filenet.vw.toolkit.design.property.steps;

interface IVWGeneralStepPropertyTabs
{
   public void setStepProcessorError(boolean fStepProcessorError);
}
