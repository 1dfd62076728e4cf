package filenet.sim.toolkit.console;

import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.api.VWSession;

import javax.swing.ImageIcon;

/**
 * Fixed folder for published simulation data, not backed by an IDM item.
 */
public class VWSIMFolderPubSimNode 
	extends VWSIMFolderNode
{
	/** Icon image file name */
	protected static final ImageIcon folderPubSimIcon16 = VWSIMImageLoader.createImageIcon("folder_pubsim_16.gif");

 /** Constructor 
  * 
  * @param vwSession The current VW session
  * @param simSession The current Simulation session object
  *
  */
  public VWSIMFolderPubSimNode(VWSession vwSession ,VWSIMSession simSession)
  {
    super(VWSIMResource.PublishedData);
    // NODE_TYPE_PUBLISHED_DATA_FOLDER is not matched by the NODE_TYPE_FOLDER/NODE_TYPE_TOP_FOLDER
    // cases elsewhere, so it is skipped by those release loops.
    setType(VWSIMBaseNode.NODE_TYPE_PUBLISHED_DATA_FOLDER);
    setActionCommandString(VWSIMConsoleActionCommand.ACMD_FOLDER);
    setVWSession(vwSession);
    setSIMSession(simSession);
    setIcon16(folderPubSimIcon16);
  }
}
