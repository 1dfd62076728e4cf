package filenet.vw.api;

/**
 * Resolves the DTD named in the DOCTYPE of a step palette definition, the same way as VWResolver.
 */
public class VWSPResolver extends VWResolver
{
}
