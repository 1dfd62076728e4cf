package filenet.vw.apps.taskman.pa;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The options of a cube, one check box each; subclasses turn the selected options into the
 * cube's option flags.
 */
public abstract class PACubeOptionsPanel extends JPanel
{
	/**
	 * Empty until init runs, so isOptionSelected returns false for every item before then.
	 */
	private JCheckBox[] m_checkBoxes = new JCheckBox[0];

	/**
	 * Builds a check box for each option, selecting those named in selected.
	 */
	protected void init(String[] items, String[] selected, boolean editable)
	{
		// Removes the old boxes, so calling init again replaces them rather than adding more.
		removeAll();
		setLayout(new GridLayout(0, 1));
		m_checkBoxes = new JCheckBox[items.length];
		for (int i = 0; i < items.length; i++)
		{
			m_checkBoxes[i] = new JCheckBox(items[i]);
			// selected must not be null. Items match only by exact, case-sensitive equality.
			for (int j = 0; j < selected.length; j++)
				if (items[i].equals(selected[j]))
					m_checkBoxes[i].setSelected(true);
			m_checkBoxes[i].setEnabled(editable);
			add(m_checkBoxes[i]);
		}
	}

	protected boolean isOptionSelected(String item)
	{
		for (int i = 0; i < m_checkBoxes.length; i++)
			if (m_checkBoxes[i].getText().equals(item))
				return m_checkBoxes[i].isSelected();
		return false;
	}

	public abstract int getOptionsValue();
}
