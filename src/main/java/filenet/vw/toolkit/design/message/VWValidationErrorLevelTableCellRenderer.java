/*
 * Draws the level column of a validation message table. One opaque label is reused for every cell:
 * it is recoloured for selection, given the error or warning icon that matches the error's level,
 * and given the same tooltip as the message column.
 */
package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the level of a validation error in a table cell as an error or warning icon with a
 * tooltip.
 */
public class VWValidationErrorLevelTableCellRenderer extends JLabel implements TableCellRenderer
{
	/**
	 * Loaded once in the constructor. It stays null if loading throws, and the cell then shows no
	 * icon for that level.
	 */
	private ImageIcon m_errorIcon = null;
	private ImageIcon m_warningIcon = null;

	public VWValidationErrorLevelTableCellRenderer()
	{
		// A failure to load either icon is logged instead of thrown, so the renderer is still
		// built.
		try
		{
			// Opaque, so that the selection background set on each call is actually painted.
			setOpaque(true);

			m_errorIcon = VWImageLoader.createImageIcon("error.gif");
			m_warningIcon = VWImageLoader.createImageIcon("warning.gif");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		ImageIcon imageIcon = null;
		// The cell value must be a VWValidationError or null; any other type throws
		// ClassCastException here.
		VWValidationError error = (VWValidationError)value;

		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		if (error != null)
		{
			// Levels other than error and warning, and a null error, leave imageIcon null, so the
			// cell shows no icon.
			switch (error.getLevel())
			{
				case VWValidationError.VALIDATION_LEVEL_ERROR:
					imageIcon = m_errorIcon;
					break;
				case VWValidationError.VALIDATION_LEVEL_WARNING:
					imageIcon = m_warningIcon;
					break;
			}
		}
		// Text cleared so that only the icon shows.
		setText(null);
		setIcon(imageIcon);
		setToolTipText(VWValidationToolTip.createValidationToolTip(error));
		return this;
	}
}
