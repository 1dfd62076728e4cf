package filenet.vw.toolkit.utils.query;

import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *  VWIndexListRenderer Cell renderer, displays an Index Definition.
 *  Index renders as follows:
 *  Index Name (Field1 + Field2 + Field3)
 */

public class VWIndexListRenderer extends JLabel implements ListCellRenderer
{
	//__________________________________________________
	//  ListCellRenderer implementation
	//__________________________________________________

	/** Get the component which will render the table cell.
	 * 
	 *  @param  list           The list being rendered.
	 *  @param  value          The object to be represented in the cell.
	 *  @param  index          The index of this cell in the list.
	 *  @param  isSelected     True if the cell is selected.
	 *  @param  cellHasFocus   True if the cell is focused.
	 *  @return The component to be painted in the list.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		VWIndexDefinition indexDef = null;

		try
		{
			// A null value is rendered with whatever text the label held from the previous cell.
			if (value == null)
				return this;

			if (value instanceof VWIndexDefinition)
			{
				indexDef = (VWIndexDefinition) value;

				// This cannot be true after the instanceof check, so the null return is never
				// reached.
				if (indexDef == null)
					return null;

				// A null name throws at concat; the exception is logged and the label keeps its
				// stale text.
				String name = indexDef.getName();
				String[] fieldNames = indexDef.getFieldNames();

				if (fieldNames != null && fieldNames.length > 0)
				{
					// Field names are joined in order, for example name "Idx" with fields A, B
					// gives "Idx (A + B)".
					name = name.concat(" (");

					for (int i = 0; i < fieldNames.length; i++)
					{
						if (i > 0)
							name = name.concat(" + ");

						name = name.concat(fieldNames[i]);
					}
					name = name.concat(")");
				}

				setText(name);

			}
			else
			{
				setText(value.toString());
			}

			if (isSelected)
			{
				setForeground(SystemColor.textHighlightText);
				setBackground(SystemColor.textHighlight);
			}
			else
			{
				setForeground(SystemColor.textText);
				setBackground(SystemColor.window);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return this;
	}

	public void paint(Graphics g)
	{
		Icon icon = getIcon();
		int textStart = 0;
		int textWidth = 0;

		try
		{
			if (icon != null)
			{
				// Text starts after the icon width plus the gap; for example a 16 px icon with a 4
				// px gap puts the text at x=20.
				textStart = getIcon().getIconWidth() + getIconTextGap();

				// Clipping occurs but still we need to better this.
				getIcon().paintIcon(this, g, 0, 0);
			}

			textWidth = this.getSize().width - textStart;

			g.setColor(getBackground());
			// Only the text area is filled with the selection colours, so the icon keeps its own
			// background.
			g.fillRect(textStart, 0, textWidth, this.getSize().height);

			g.setColor(getForeground());
			// The baseline is at the font ascent, so the text top lines up with y=0; the text is
			// not clipped to the width.
			g.drawString(getText(), textStart, g.getFontMetrics().getAscent());

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
