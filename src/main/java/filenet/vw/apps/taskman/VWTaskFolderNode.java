package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.images.VWImageLoader;

import javax.swing.ImageIcon;

/**
 * A folder in the task tree (one per product in the consolidated view); its content pane is a
 * table of its child nodes.
 */
public class VWTaskFolderNode extends VWTaskBaseNode
{
	public static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon(VWImageLoader.ICON_FOLDER_CLOSED_32);
	public static final ImageIcon nodeIconOpen16 = VWImageLoader.createImageIcon(VWImageLoader.ICON_FOLDER_OPEN_16);
	public static final ImageIcon nodeIconClosed16 = VWImageLoader.createImageIcon(VWImageLoader.ICON_FOLDER_CLOSED_16);

	private VWTaskDefaultTableModel m_tableModel = null;

	public VWTaskFolderNode(String name) throws Exception
	{
		this(name, null);
	}

	public VWTaskFolderNode(String name, String propertiesPath) throws Exception
	{
		super(name, propertiesPath, null, NODE_TYPE_FOLDER);
		setIcon32(nodeIcon32);
		setIcon16(nodeIconClosed16);
		// In auto mode no window is shown, so no table is built and m_tableModel stays null.
		if (!VWTaskCore.getInstance().isAutoMode())
		{
			m_tableModel = new VWTaskDefaultTableModel(this);
			getContentPane().setTablePanel(new VWTaskTablePanel(m_tableModel));
		}
	}

	public void refresh()
	{
		// Children first, so that the table rebuilds from the new child nodes.
		refreshChildren();
		if (m_tableModel != null)
			m_tableModel.refresh();
	}
}
