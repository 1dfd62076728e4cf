/*
 * Package-private contract with init and releaseReferences plus a no-argument displayHelpPage, all
 * declared abstract; VWBaseStepPropertiesPanel implements it.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

interface IVWStepPropertiesPanel
{
   public abstract void init(VWAuthPropertyData authPropData);

   public abstract void releaseReferences();

   public abstract void displayHelpPage();
}
