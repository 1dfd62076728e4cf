package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;

/**
 * Launch types offered for links. A document can only launch manually or when it is checked in; a
 * document class can also launch when a document of the class is added.
 */
public class VWLinkerConstants
{
	/**
	 * A document has no OnAdd entry, so the same index can mean different launch types in the two
	 * arrays.
	 */
	public static final String[] DOC_LAUNCH_TYPES = { VWResource.Manual, VWResource.OnCheckin };

	public static final String[] DOCCLASS_LAUNCH_TYPES = { VWResource.Manual, VWResource.OnAdd, VWResource.OnCheckin };
}
