package filenet.vw.toolkit.admin;

import filenet.vw.toolkit.admin.images.VWImageLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class represents a folder node in the configuration tree.
 * 
 */
public class VWConfigFolderNode extends VWConfigBaseNode
{
	public static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");

	public static final ImageIcon nodeIconOpen16 = VWImageLoader.createImageIcon("folder_o_16.gif");
	public static final ImageIcon nodeIconClosed16 = VWImageLoader.createImageIcon("folder_c_16.gif");

	/**
	 * Creates a new instance of VWConfigFolderNode.
	 * 
	 * @param name
	 *            A folder name.
	 */
	public VWConfigFolderNode(String name)
	{
		// A folder created by name alone gets the type 16 and the open folder icon as its small
		// icon.
		super(name, 16, VWConfigActionCommand.ACMD_FOLDER);

		// set the node icons
		setIcon32(nodeIcon32);
		setIcon16(nodeIconOpen16);

	}

	/**
	 * Creates a new instance of VWConfigFolderNode.
	 * 
	 * @param name
	 *            A folder name.
	 * @param aIcon
	 *            A reference to a folder icon.
	 * @param type
	 *            A folder type.
	 * @param acmd
	 *            An action command string.
	 */
	public VWConfigFolderNode(String name, Icon aIcon, int type, String acmd)
	{
		// Only the large icon is set here, and a non-ImageIcon argument fails the cast with a
		// ClassCastException.
		super(name, type, acmd);
		// The small icon keeps whatever the base class assigned.
		setIcon32((ImageIcon) aIcon);
	}

	//
	// public methods
	//
	/**
	 * Clones the attributes of this object.
	 * 
	 * @return An object of VWConfigFolderNode.
	 */
	public Object clone()
	{
		VWConfigFolderNode fNode = (VWConfigFolderNode) super.clone();

		return fNode;
	}

	/**
	 * Releases all resources used by this object.
	 */
	public void releaseResources()
	{
		super.releaseResources();
	}
}
