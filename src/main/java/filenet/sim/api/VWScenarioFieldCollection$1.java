/*
 * Declares an empty package-private class with no members or state.
 */
package filenet.sim.api;

class VWScenarioFieldCollection$1
{
}
