/*
 * Package-private contract with two methods: init, taking VWAuthPropertyData, and a no-argument
 * releaseReferences.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

interface IVWPropertyTab
{
   public void init(VWAuthPropertyData authPropData);

   public void releaseReferences();
}
