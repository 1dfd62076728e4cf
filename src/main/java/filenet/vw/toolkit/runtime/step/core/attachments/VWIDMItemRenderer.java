package filenet.vw.toolkit.runtime.step.core.attachments;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.base.VWDebug;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Used to render cells in the list control used to display attachments.
 */
public class VWIDMItemRenderer extends JLabel implements TableCellRenderer
{
	private ImageIcon m_blankIcon = null;
	private ImageIcon m_checkIcon = null;
	private ImageIcon m_docIcon = null;
	private ImageIcon m_folderIcon = null;
	private ImageIcon m_questionIcon = null;
	private ImageIcon m_siconhtmlIcon = null;
	private ImageIcon m_storedIcon = null;

	/**
	 * Construct a new renderer.
	 */
	public VWIDMItemRenderer()
	{
		super();

		// Opaque so the selection background set below is actually painted.
		setOpaque(true);

		// Load the icons
		m_blankIcon = loadIcon("blank.gif");
		m_checkIcon = loadIcon("check.gif");
		m_docIcon = loadIcon("docicon.gif");
		m_folderIcon = loadIcon("folder.gif");
		m_questionIcon = loadIcon("question.gif");
		m_siconhtmlIcon = loadIcon("siconhtml.gif");
		m_storedIcon = loadIcon("stored.gif");
	}

	/**
	 * Returns the component (this renderer) used to render a cell of an IDMItem or a string.
	 * 
	 * @param table The parent table.
	 * @param value An IDMItem object or a string.
	 * @param isSelected True if the item is selected, false otherwise.
	 * @param hasFocus True if the item has focus, false otherwise.
	 * @param row The row number.
	 * @param column The column number.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		boolean isCheckedout = false;
		VWIDMIcon idmIcon = null;
		String description = null;
		VWAttachment attachment = null;

		try
		{
			// A null value returns the renderer unchanged, so text and icon left over from the
			// previous cell stay visible.
			if (value == null)
				return this;

			// Set the colors
			if (isSelected)
			{
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
				setFont(table.getFont());
			}
			else
			{
				setBackground(table.getBackground());
				setForeground(table.getForeground());
				setFont(table.getFont());
			}

			// Set the display name
			if (value instanceof VWIDMItem)
			{
				setText(((VWIDMItem)value).getDisplayName());

				// Use the description attachment property as the tool tip
				attachment = ((VWIDMItem)value).getAttachment();
				if (attachment != null)
				{
					description = attachment.getAttachmentDescription();
					// An empty description becomes null, which removes the tool tip instead of
					// showing an empty one.
					if (description != null && description.length() == 0)
						description = null;

					setToolTipText(description);

					// Display the type & checked out state via two icons
					idmIcon = new VWIDMIcon(m_blankIcon, m_blankIcon);

					// Set the type icon
					switch (attachment.getType())
					{
					// Document
					case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT:
						idmIcon.setTypeIcon(m_docIcon);
						
						try
						{
							VWAttachmentHelper vwAttachmentHelper = ((VWIDMItem)value).getAttachmentHelper();
							
							if (vwAttachmentHelper != null)
							{
								if (vwAttachmentHelper.isCheckedOut()) {
									idmIcon.setCheckedOutIcon(m_checkIcon);
								} 
								else {
									idmIcon.setCheckedOutIcon(m_blankIcon);
								}
							}
						}
						catch (Exception ex)
						{
							// Couldn't retrieve checkout state, so just say we don't know
							idmIcon.setCheckedOutIcon(m_questionIcon);
						}
						break;

					// Stored search
					case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH:
						idmIcon.setTypeIcon(m_storedIcon);
						break;

					// Folder
					case VWAttachmentType.ATTACHMENT_TYPE_FOLDER:
						idmIcon.setTypeIcon(m_folderIcon);
						break;

					// URL
					case VWAttachmentType.ATTACHMENT_TYPE_URL:
						idmIcon.setTypeIcon(m_siconhtmlIcon);
						break;
					}
				}

				// Set the icon
				setIcon(idmIcon);
			}
			else if (value instanceof String)
			{
				setText((String)value);
				setIcon(null);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return this;
	}

	/**
	 * Helper method which loads an image from the "images" resource folder
	 * and creates an ImageIcon object from it.
	 * 
	 * @return An ImageIcon representing the loaded image, or null if not found.
	 */
	protected ImageIcon loadIcon(String iconName)
	{
		URL iconUrl = null;
		ImageIcon icon = null;

		try
		{
			// Locate the GIF file as a class resource
			iconUrl = this.getClass().getResource("images/" + iconName);

			if (iconUrl != null)
				icon = new ImageIcon(iconUrl);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}

		return icon;
	}
}
