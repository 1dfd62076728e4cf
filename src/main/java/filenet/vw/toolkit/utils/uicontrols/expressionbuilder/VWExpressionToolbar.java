/*
 * Builds a one-row Swing toolbar of buttons that insert pieces of an expression, and passes each
 * click on to registered listeners. The constructor picks a layout by mode. ADMIN and LINKER get
 * AND, OR, the parentheses and Clear, and LINKER also gets Insert. Any other mode adds an
 * operators popup and Insert, plus Browse for type 32 or 64. Every button and popup item sends its
 * ActionEvent to actionPerformed, which finds the handler by source; each handler calls
 * notifyExpressionToolbarActionListeners with an event id and, for text controls, the string to
 * add. Mode and type must be set before init runs because they decide which controls exist.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWExpressionToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWExpressionToolbarActionEvent;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Registers itself as the ActionListener of every control, so one dispatcher handles all clicks.
 * Control fields left null are controls the chosen mode did not create.
 */
public class VWExpressionToolbar extends JPanel implements ActionListener
{
	public static final int ADMIN = 1;
	public static final int LINKER = 2;
	public static final int FULL = 3;

    /**
     * Popup labels in menu order. The four arithmetic signs are shown and sent as-is. The
     * comparison entries use resource strings that performAddOperatorAction maps back to symbols,
     * and NOT is sent as " not ".
     */
    private static final String [] s_operators = 
    {
    	"+", "-", "*", "/",

		VWResource.s_isEqualOp,
		VWResource.s_notEqualOp,
		VWResource.s_isGreaterThanOp,
		VWResource.s_isGreaterThanOrEqualOp,
		VWResource.s_isLessThanOp,
		VWResource.s_isLessThanOrEqualOp,

		"NOT"
    };

	private JButton m_operatorsButton = null;
	private JPopupMenu m_operatorsMenu = null;

	private JButton m_andButton = null;
	private JButton m_orButton = null;

	private JButton m_openParenButton = null;
	private JButton m_closeParenButton = null;

	private JButton m_insertButton = null;
	private JButton m_clearButton = null;
	private JButton m_browseButton = null;

	/**
	 * One constraints object is changed while controls are added; gridx moves up after each add,
	 * so controls fill row 0 from left to right.
	 */
	private GridBagConstraints m_gbCons = null;

	/**
	 * Only ADMIN and LINKER are tested for; any other value, FULL included, gives the full layout.
	 */
	private int m_mode = FULL;

	/**
	 * Listeners in the order they registered, which is also the order they are notified in.
	 */
	private Vector m_listeners = null;

	/**
	 * Read only by createFullControls: 32 or 64 adds the Browse button, and any other value,
	 * including the default 1, does not.
	 */
	private int m_type = 1;

	public VWExpressionToolbar(int mode)
	{
		m_mode = mode;

		m_listeners = new Vector();

		init();
	}

	/**
	 * m_type is assigned before init because createFullControls reads it while building the
	 * buttons.
	 */
	public VWExpressionToolbar(int mode, int type)
	{
		m_mode = mode;
		m_type = type;

		m_listeners = new Vector();

		init();
	}

	private void init()
	{
		setLayout(new GridBagLayout());
		setBackground(new Color(153, 153, 153));

		m_gbCons = new GridBagConstraints();

		if (m_mode == ADMIN || m_mode == LINKER)
		{
			createSimpleControls();
		}
		else
		{
			createFullControls();
			initOperatorsMenu();
		}
	}

	private void createSimpleControls()
	{
		// Every control uses a bold 9-point font in the panel's current font family.
		Font font = getFont();
		Font newFont = new Font(font.getName(), Font.BOLD, 9);

		m_gbCons.anchor = GridBagConstraints.WEST;
		m_gbCons.fill = GridBagConstraints.NONE;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		m_andButton = new JButton("AND");
		m_andButton.setFont(newFont);
		m_andButton.addActionListener(this);
		add(m_andButton, m_gbCons);
		m_gbCons.gridx++;

		m_gbCons.insets = new Insets(0, 0, 0, 0);

		m_orButton = new JButton("OR");
		m_orButton.setFont(newFont);
		m_orButton.addActionListener(this);
		add(m_orButton, m_gbCons);
		m_gbCons.gridx++;

		m_openParenButton = VWImageLoader.createIconButton("lparen.gif", null);
		m_openParenButton.setFont(newFont);
		m_openParenButton.addActionListener(this);
		add(m_openParenButton, m_gbCons);
		m_gbCons.gridx++;

		// The close-paren cell takes all spare width, which pushes the EAST-anchored cells after
		// it to the right edge.
		m_gbCons.weightx = 1.0;

		m_closeParenButton = VWImageLoader.createIconButton("rparen.gif", null);
		m_closeParenButton.setFont(newFont);
		m_closeParenButton.addActionListener(this);
		add(m_closeParenButton, m_gbCons);

		// Only LINKER gets Insert. In ADMIN mode weightx is still 1.0 when Clear is added, so
		// spare width is split between the close-paren and Clear cells; Clear is anchored EAST, so
		// it still sits at the right edge.
		if (m_mode == LINKER)
		{
			m_gbCons.anchor = GridBagConstraints.EAST;
			m_gbCons.gridx++;
			m_gbCons.weightx = 0.0;

			m_insertButton = new JButton(VWResource.s_insert);
			m_insertButton.setFont(newFont);
			m_insertButton.addActionListener(this);
			add(m_insertButton, m_gbCons);
		}

		m_gbCons.anchor = GridBagConstraints.EAST;
		m_gbCons.gridx++;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		m_clearButton = new JButton(VWResource.s_clear);
		m_clearButton.setFont(newFont);
		m_clearButton.addActionListener(this);
		add(m_clearButton, m_gbCons);
	}

	private void createFullControls()
	{
		Font font = getFont();
		Font newFont = new Font(font.getName(), Font.BOLD, 9);

		m_gbCons.anchor = GridBagConstraints.WEST;
		m_gbCons.fill = GridBagConstraints.NONE;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 0.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		// This button only opens the popup built by initOperatorsMenu and sends no event of its
		// own.
		m_operatorsButton = new JButton(VWResource.s_operators);
		m_operatorsButton.setFont(newFont);
		m_operatorsButton.addActionListener(this);
		add(m_operatorsButton, m_gbCons);
		m_gbCons.gridx++;

		m_gbCons.insets = new Insets(0, 0, 0, 0);

		m_andButton = new JButton("AND");
		m_andButton.setFont(newFont);
		m_andButton.addActionListener(this);
		add(m_andButton, m_gbCons);
		m_gbCons.gridx++;

		m_orButton = new JButton("OR");
		m_orButton.setFont(newFont);
		m_orButton.addActionListener(this);
		add(m_orButton, m_gbCons);
		m_gbCons.gridx++;

		m_openParenButton = VWImageLoader.createIconButton("lparen.gif", null);
		m_openParenButton.setFont(newFont);
		m_openParenButton.addActionListener(this);
		add(m_openParenButton, m_gbCons);
		m_gbCons.gridx++;

		m_gbCons.weightx = 1.0;

		m_closeParenButton = VWImageLoader.createIconButton("rparen.gif", null);
		m_closeParenButton.setFont(newFont);
		m_closeParenButton.addActionListener(this);
		add(m_closeParenButton, m_gbCons);

		m_gbCons.anchor = GridBagConstraints.EAST;
		m_gbCons.gridx++;
		m_gbCons.weightx = 0.0;

		m_insertButton = new JButton(VWResource.s_insert);
		m_insertButton.setFont(newFont);
		m_insertButton.addActionListener(this);
		add(m_insertButton, m_gbCons);

		// only types 32 and 64 get a browse button
		if (m_type == 32 || m_type == 64)
		{
			m_gbCons.gridx ++;
			m_gbCons.weightx = 0.0;

			m_browseButton = new JButton(VWResource.s_browse);
			m_browseButton.setFont(newFont);
			m_browseButton.addActionListener(this);
			add(m_browseButton, m_gbCons);
		}

		// Clear always takes the last column, after Browse when Browse exists.
		m_gbCons.gridx++;
		m_gbCons.insets = new Insets(0, 0, 0, 0);

		m_clearButton = new JButton(VWResource.s_clear);
		m_clearButton.setFont(newFont);
		m_clearButton.addActionListener(this);
		add(m_clearButton, m_gbCons);
	}

	private void initOperatorsMenu()
	{
		m_operatorsMenu = new JPopupMenu();

		if (s_operators != null)
		{
			int operatorCount = s_operators.length;

			if (operatorCount > 0)
			{
				Font font = getFont();
				Font newFont = new Font(font.getName(), Font.BOLD, 9);

				// Adds one item per operator in array order. Every item reports to
				// actionPerformed, which treats any JMenuItem source as an operator pick.
				for (int i = 0; i < operatorCount; i++)
				{
					JMenuItem menuItem = new JMenuItem(s_operators[i]);
					menuItem.setFont(newFont);
					menuItem.addActionListener(this);
					m_operatorsMenu.add(menuItem);
				}
			}
		}
	}

	public void addExpressionToolbarActionListener(IVWExpressionToolbarActionListener l)
	{
		m_listeners.addElement(l);
	}

	public void removeExpressionToolbarActionListener(IVWExpressionToolbarActionListener l)
	{
		m_listeners.removeElement(l);
	}

	public void notifyExpressionToolbarActionListeners(int eventID, Object data)
	{
		if (m_listeners != null)
		{
			int count = m_listeners.size();

			if (count > 0)
			{
				// A single event object is built and handed to every listener in turn; none is
				// built when the list is empty.
				VWExpressionToolbarActionEvent event = new VWExpressionToolbarActionEvent(this, eventID, data);

				for (int i = 0; i < count; i++)
				{
					IVWExpressionToolbarActionListener l = (IVWExpressionToolbarActionListener)m_listeners.elementAt(i);

					l.expressionToolbarActionPerformed(event);
				}
			}
		}
	}

	/**
	 * Compares the source with each stored control by identity. Controls the mode did not create
	 * stay null and never match, so Insert or Browse clicks arrive only when those buttons exist.
	 * Menu items are tested last, and all of them go to performAddOperatorAction.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (src == m_operatorsButton)
		{
			performOperatorsButtonAction();
		}
		else if (src == m_andButton)
		{
			performAndButtonAction();
		}
		else if (src == m_orButton)
		{
			performOrButtonAction();
		}
		else if (src == m_openParenButton)
		{
			performOpenParenButtonAction();
		}
		else if (src == m_closeParenButton)
		{
			performCloseParenButtonAction();
		}
		else if (src == m_insertButton)
		{
			performInsertButtonAction();
		}
		else if (src == m_clearButton)
		{
			performClearButtonAction();
		}
		else if (src == m_browseButton)
		{
			performBrowseButtonAction();
		}
		else if (src instanceof JMenuItem)
		{
			performAddOperatorAction((JMenuItem)src);
		}
	}

	private void performAddOperatorAction(JMenuItem menuItem)
	{
		String operatorString = menuItem.getText();

		// Turns the shown label back into expression text. For example, picking the s_notEqualOp
		// item sends "<>", while "+" matches no branch and is sent unchanged.
		if (VWStringUtils.compare(operatorString, "NOT") == 0)
		{
			operatorString = " not ";
		}
		else if (VWStringUtils.compare(operatorString, VWResource.s_isEqualOp) == 0)
		{
			operatorString = "=";
		}
		else if (VWStringUtils.compare(operatorString, VWResource.s_notEqualOp) == 0)
		{
			operatorString = "<>";
		}
		else if (VWStringUtils.compare(operatorString, VWResource.s_isGreaterThanOp) == 0)
		{
			operatorString = ">";
		}
		else if (VWStringUtils.compare(operatorString, VWResource.s_isGreaterThanOrEqualOp) == 0)
		{
			operatorString = ">=";
		}
		else if (VWStringUtils.compare(operatorString, VWResource.s_isLessThanOp) == 0)
		{
			operatorString = "<";
		}
		else if (VWStringUtils.compare(operatorString, VWResource.s_isLessThanOrEqualOp) == 0)
		{
			operatorString = "<=";
		}

		// Operator picks use event id 4, the same as AND, OR and the parentheses, with the text as
		// data.
		notifyExpressionToolbarActionListeners(4, operatorString);
	}

	private void performOperatorsButtonAction()
	{
		// Shows the popup directly below the button with its left edge aligned to the button's.
		m_operatorsMenu.show(m_operatorsButton, 0, m_operatorsButton.getHeight());
	}

	private void performAndButtonAction()
	{
		notifyExpressionToolbarActionListeners(4, " and ");
	}

	private void performOrButtonAction()
	{
		notifyExpressionToolbarActionListeners(4, " or ");
	}

	private void performOpenParenButtonAction()
	{
		notifyExpressionToolbarActionListeners(4, "(");
	}

	private void performCloseParenButtonAction()
	{
		notifyExpressionToolbarActionListeners(4, ")");
	}

	private void performInsertButtonAction()
	{
		// Insert, Clear and Browse send ids 1, 3 and 5 with null data, leaving the work to
		// listeners.
		notifyExpressionToolbarActionListeners(1, null);
	}

	private void performClearButtonAction()
	{
		notifyExpressionToolbarActionListeners(3, null);
	}

	private void performBrowseButtonAction()
	{
		notifyExpressionToolbarActionListeners(5, null);
	}

	public void setInsertButtonEnable(boolean enable)
	{
		m_insertButton.setEnabled(enable);
	}

	public void setClearButtonEnable(boolean enable)
	{
		m_clearButton.setEnabled(enable);
	}

	/**
	 * Replaces the panel's own method and switches each created control; the null checks skip
	 * controls the current mode left out.
	 */
	public void setEnabled(boolean enable)
	{
		if (m_operatorsButton != null)
		{
			m_operatorsButton.setEnabled(enable);
		}

		if (m_andButton != null)
		{
			m_andButton.setEnabled(enable);
		}

		if (m_orButton != null)
		{
			m_orButton.setEnabled(enable);
		}

		if (m_openParenButton != null)
		{
			m_openParenButton.setEnabled(enable);
		}

		if (m_closeParenButton != null)
		{
			m_closeParenButton.setEnabled(enable);
		}

		if (m_insertButton != null)
		{
			m_insertButton.setEnabled(enable);
		}

		if (m_clearButton != null)
		{
			m_clearButton.setEnabled(enable);
		}

		if (m_browseButton != null)
		{
			m_browseButton.setEnabled(enable);
		}
	}
}
