package filenet.vw.api;

/**
 * This class describes classes that support parameter definitions.
 */
interface IVWHasWSParameterDefs
{
}
