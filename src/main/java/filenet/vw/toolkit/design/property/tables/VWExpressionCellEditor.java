package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor for expressions: a text field with a button next to it that opens the
 * expression builder.
 */
public class VWExpressionCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener, FocusListener, KeyListener
{
	/**
	 * m_currentValue is the value the table gets back when the edit ends.
	 */
	protected IVWPropertyData m_propertyData = null;
	protected JPanel m_panel = null;
	protected JTextField m_textField = null;
	protected JButton m_button = null;
	protected JTable m_table = null;
	protected int m_row = -1;
	protected String m_currentValue = null;

	// set while a dialog edits the value
	protected boolean m_editingWithDialog = false;
	// when set, the next button click is dropped
	protected boolean m_bButtonClickedBeforeReady = false;
	// guards updateCurrentValue against re-entry
	protected boolean m_bUpdatingValue = false;

	private int m_flags = VWExpressionBuilderDialog.BASIC_ATTRIBUTES;
	private int m_orientation = VWExpressionBuilderDialog.NORMAL;
	private String m_workflowName = null;
	private VWExpressionBuilderDialog m_expressionDialog = null;

	public VWExpressionCellEditor(IVWPropertyData propertyData)
	{
		m_propertyData = propertyData;

		m_textField = new JTextField();
		m_textField.setBorder(null);
		m_textField.addFocusListener(this);
		m_textField.addKeyListener(this);

		// The button opens the expression builder; see actionPerformed.
		m_button = VWImageLoader.createIconButton("dots.gif", VWResource.s_launchExpressionBuilderStr);
		m_button.addActionListener(this);

		m_panel = new JPanel(new BorderLayout());
		m_panel.add(m_textField, BorderLayout.CENTER);
		m_panel.add(m_button, BorderLayout.EAST);
	}

	/**
	 * @param flags the VWExpressionBuilderDialog item flags the builder offers
	 */
	public VWExpressionCellEditor(IVWPropertyData propertyData, int flags)
	{
		this(propertyData);
		m_flags = flags;
	}

	/**
	 * @param bRightValue true when the cell holds the value assigned to a field
	 */
	public VWExpressionCellEditor(IVWPropertyData propertyData, boolean bRightValue)
	{
		this(propertyData);
		if (bRightValue)
			m_orientation = VWExpressionBuilderDialog.RIGHT_VALUE;
	}

	public void setWorkflowName(String workflowName)
	{
		m_workflowName = workflowName;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		m_table = table;
		m_row = row;
		// A null cell value is edited as the empty string.
		m_currentValue = (value == null) ? "" : value.toString();
		m_textField.setText(m_currentValue);
		// Reset on every edit, since a dialog edit leaves the field read-only until it finishes.
		m_textField.setEditable(true);
		m_button.setVisible(true);
		return m_panel;
	}

	public Object getCellEditorValue()
	{
		return m_currentValue;
	}

	public boolean stopCellEditing()
	{
		// The edit cannot end while the builder dialog is open, so the table keeps this editor.
		if (m_editingWithDialog)
			return false;
		// Typed text becomes the value before the edit ends.
		updateCurrentValue();
		return super.stopCellEditing();
	}

	/**
	 * The button opens the expression builder on the current text.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (m_bButtonClickedBeforeReady)
		{
			m_bButtonClickedBeforeReady = false;
			return;
		}
		// A second click while the dialog is open is ignored.
		if (m_editingWithDialog)
			return;

		m_editingWithDialog = true;
		// The typed text is kept as the value in case the dialog is cancelled.
		m_currentValue = m_textField.getText();
		// While the dialog is open the field shows a read-only placeholder, so its text must not
		// be read as the value.
		m_textField.setText(VWResource.s_editing);
		m_textField.setEditable(false);
		try
		{
			Container parent = getParentContainer();
			m_expressionDialog = null;
			// A parent that is neither a Frame nor a Dialog opens no dialog and leaves the value
			// unchanged.
			if (parent instanceof Frame)
				m_expressionDialog = new VWExpressionBuilderDialog((Frame)parent, m_propertyData, null, m_currentValue, m_flags, m_orientation);
			else if (parent instanceof Dialog)
				m_expressionDialog = new VWExpressionBuilderDialog((Dialog)parent, m_propertyData, null, m_currentValue, m_flags, m_orientation);

			if (m_expressionDialog != null)
			{
				if (m_workflowName != null)
					m_expressionDialog.setWorkflowName(m_workflowName);
				VWFieldDefinition fieldDef = getAssignedField();
				// Tells the builder the name, type and array flag of the field being assigned.
				if (fieldDef != null)
					m_expressionDialog.setValueInfo(fieldDef.getName(), fieldDef.getFieldType(), fieldDef.isArray());
				m_expressionDialog.init();
				m_expressionDialog.setVisible(true);
				// Runs when setVisible returns; only an OK result replaces the value with the
				// builder's expression.
				updateCurrentValue();
			}
		}
		finally
		{
			// Runs even when opening the dialog throws, so the field is always restored, editable
			// and refocused.
			m_expressionDialog = null;
			m_textField.setText(m_currentValue);
			m_textField.setEditable(true);
			m_textField.requestFocus();
			m_editingWithDialog = false;
		}
	}

	/**
	 * Takes the new value from the dialog or the text field.
	 * @return 0 when an update is already running, 1 when the value is unchanged, 2 when a new
	 * value was taken
	 */
	protected int updateCurrentValue()
	{
		// Returns 0 without change when called again during an update.
		if (m_bUpdatingValue)
			return 0;
		int result = 1;
		m_bUpdatingValue = true;
		try
		{
			if (m_editingWithDialog)
			{
				// A cancelled dialog, or none at all, leaves the value unchanged and returns 1.
				if (m_expressionDialog != null && m_expressionDialog.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK)
				{
					m_currentValue = m_expressionDialog.getExpressionString();
					result = 2;
				}
			}
			else
			{
				m_currentValue = m_textField.getText();
				result = 2;
			}
		}
		finally
		{
			m_bUpdatingValue = false;
		}
		return result;
	}

	/**
	 * Returns the window holding the table, else the main frame.
	 */
	protected Container getParentContainer()
	{
		Container parent = (m_table != null) ? SwingUtilities.getWindowAncestor(m_table) : null;
		// Falls back to the main container when the table has no window, or no table is being
		// edited.
		return (parent != null) ? parent : m_propertyData.getMainContainer();
	}

	/**
	 * Returns the field that the edited assignment row assigns to, if the model tells it.
	 */
	private VWFieldDefinition getAssignedField()
	{
		if (m_table == null || !(m_table.getModel() instanceof IVWExpressionCellEditorTableModel))
			return null;
		// Column 0 of the row is the name of the field assigned.
		String[] item = ((IVWExpressionCellEditorTableModel)m_table.getModel()).getItemAt(m_row);
		VWFieldDefinition[] fields = m_propertyData.getFields();
		// The "new" row, a row without a name, or no fields gives no field.
		if (item == null || item[0] == null || fields == null)
			return null;
		for (int i = 0; i < fields.length; i++)
		{
			// The first field whose name matches is used; an unknown name gives null.
			if (fields[i] != null && VWStringUtils.compare(fields[i].getName(), item[0]) == 0)
				return fields[i];
		}
		return null;
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
	}

	/**
	 * Enter ends the edit.
	 */
	public void keyPressed(KeyEvent e)
	{
		// Enter ends the edit, unless the builder dialog is open.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			stopCellEditing();
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
