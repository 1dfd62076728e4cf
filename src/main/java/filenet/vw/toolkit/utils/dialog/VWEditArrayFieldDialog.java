/*
 * Shows a modal dialog for viewing or editing the elements of one array-valued field, as rows of a
 * two-column table holding a 1-based row number and the element. Each constructor first passes its
 * input to initData, which copies it into a working Vector and settles the element type. It then
 * calls setupLayout, which builds the table, the toolbar buttons and the listeners. Add, insert,
 * delete and move each change the working Vector and fire table events, reading the first and last
 * selected indexes that the selection listener keeps up to date. OK copies the Vector into a typed
 * array; callers then check isCanceled and read getFieldArray.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public final class VWEditArrayFieldDialog extends VWModalDialog
{
	/**
	 * Model column positions: column 0 shows the 1-based row number and column 1 shows the element
	 * itself.
	 */
	private static final int COL_INDEX = 0;
	private static final int COL_ELEMENT = 1;
	/**
	 * Type codes that the constructor's type argument and m_type are matched against; a value
	 * outside this set leaves the type label text and the editor template unset.
	 */
	private static final int TYPE_ATTACHMENT = 32;
	private static final int TYPE_BOOLEAN = 4;
	private static final int TYPE_FLOAT = 8;
	private static final int TYPE_INT = 1;
	private static final int TYPE_STRING = 2;
	private static final int TYPE_TIME = 16;
	private static final int TYPE_UNKNOWN = 0;

	private Frame m_parentFrame = null;
	private Object[] m_fieldArray = null;
	/**
	 * Working copy of the elements, one per table row; the table model reads it directly and every
	 * edit operation changes it in place.
	 */
	Vector m_fieldVector = null;
	private String m_fieldname = null;
	private String m_typeString = null;
	/**
	 * Template value of the current type, given to the cell editor so it builds the right kind of
	 * editor even for rows whose value is null.
	 */
	Object m_object = null;
	private int m_type = TYPE_UNKNOWN;
	private VWTable m_table = null;
	private ListSelectionListener m_tableListSelectionListener = null;
	String[] m_columnHeader = new String[2];
	private AbstractTableModel m_tableModel = null;
	private VWFieldsCellRenderer m_renderer = new VWFieldsCellRenderer();
	private VWFieldsCellEditor m_editor = null;
	private JLabel m_nameLabel = null;
	private JLabel m_nameUI = null;
	private JLabel m_typeLabel = null;
	private JLabel m_typeUI = null;
	private JButton m_upButton = null;
	private JButton m_downButton = null;
	private JButton m_addButton = null;
	private JButton m_insertButton = null;
	private JButton m_deleteButton = null;
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_closeButton = null;
	private JButton m_helpButton = null;
	private ActionListener m_upButtonActionListener = null;
	private ActionListener m_downButtonActionListener = null;
	private ActionListener m_addButtonActionListener = null;
	private ActionListener m_insertButtonActionListener = null;
	private ActionListener m_deleteButtonActionListener = null;
	private ActionListener m_okButtonActionListener = null;
	private ActionListener m_cancelButtonActionListener = null;
	private ActionListener m_closeButtonActionListener = null;
	private ActionListener m_helpButtonActionListener = null;
	/**
	 * Lowest and highest selected row, written by the selection listener and read by insert,
	 * delete and the moves; -1 means no row is selected.
	 */
	int m_firstIndex = -1;
	int m_lastIndex = -1;
	/**
	 * Starts true, so the dialog reports canceled unless the OK button cleared it.
	 */
	private boolean m_bCanceled = true;
	boolean m_bReadOnly = false;

	/**
	 * A null array is taken as an empty list, in which case the type argument alone decides the
	 * element type.
	 */
	public VWEditArrayFieldDialog(Frame parent, String fieldname, Object[] fields, int type)
	{
		super(parent);
		m_parentFrame = parent;
		m_fieldname = fieldname;
		m_type = type;
		initData(fields);
		setupLayout();
	}

	public VWEditArrayFieldDialog(Frame parent, String fieldname, Object[] fields, int type, boolean readOnly)
	{
		super(parent);
		// The read-only flag must be set before setupLayout, which chooses the buttons and
		// editability from it.
		m_bReadOnly = readOnly;
		m_parentFrame = parent;
		m_fieldname = fieldname;
		m_type = type;
		initData(fields);
		setupLayout();
	}

	public VWEditArrayFieldDialog(Frame parent, String fieldname, Vector fields, int type)throws NullPointerException
	{
		super(parent);
		m_parentFrame = parent;
		// The Vector forms reject null outright, unlike the array forms, which accept it as empty.
		if (fields == null)
			throw new NullPointerException();
		m_fieldname = fieldname;
		m_type = type;
		initData(fields);
		setupLayout();
	}

	public VWEditArrayFieldDialog(Frame parent, String fieldname, Vector fields, int type, boolean readOnly)throws NullPointerException
	{
		super(parent);
		m_bReadOnly = readOnly;
		m_parentFrame = parent;
		if (fields == null)
			throw new NullPointerException();
		m_fieldname = fieldname;
		m_type = type;
		initData(fields);
		setupLayout();
	}

	/**
	 * Runs once the dialog gets its native peer: it makes the name and type labels bold and sizes
	 * the index column from the row count.
	 */
	public void addNotify()
	{
		super.addNotify();

		Font boldFont = null;
		Font font = null;

		font = getFont();
		if (font != null)
		{
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		}

		if (boldFont != null)
		{
			m_nameLabel.setFont(boldFont);
			m_typeLabel.setFont(boldFont);
		}

        TableColumn tcIndex = m_table.getColumnModel().getColumn(COL_INDEX);
		TableColumn tcElement = m_table.getColumnModel().getColumn(COL_ELEMENT);
		int width = 60;
		Font tableFont = m_table.getFont();
		if (tableFont != null)
		{
			FontMetrics fm = getFontMetrics(tableFont);
			if (fm != null)
			{
				// The column is sized for at least three digits: with 150 rows the preferred width
				// is the width of "150" plus 10 and the maximum is the width of "1500" plus 10;
				// below 100 rows "99" is measured instead.
				int count = m_tableModel.getRowCount();
				int index = 99;
				if (index < count)
					index = count;
				width = fm.stringWidth(new Integer(index).toString());
					width += 10;
				tcIndex.setMaxWidth(fm.stringWidth(new Integer(index * 10).toString()) + 10);
			}
		}
		// Without font metrics the index column falls back to a preferred width of 60.
		tcIndex.setPreferredWidth(width);
		tcIndex.setWidth(width);
	}

	/**
	 * After OK this is the typed array built by updateFieldArray; otherwise it is whatever
	 * initData stored, either the caller's array as passed or the merged array built from a
	 * Vector.
	 */
	public Object[] getFieldArray()
	{
		return m_fieldArray;
	}

	public boolean isCanceled()
	{
		return(m_bCanceled);
	}

	/**
	 * Closing from the window frame counts as a cancel, the same as the Cancel button.
	 */
	public void windowClosing(WindowEvent event)
	{
		super.windowClosing(event);
		m_bCanceled = true;
	}

	/**
	 * The index column header is only set to an empty string when the array has to be recreated;
	 * with the array created at field initialization, getColumnName returns null for that column.
	 */
	private void initColumnHeader()
	{
		if (m_columnHeader == null)
		{
			m_columnHeader = new String[2];
			m_columnHeader[COL_INDEX] = "";
		}

		m_columnHeader[COL_ELEMENT] = VWResource.s_elements;
	}

	/**
	 * Normalizes the constructor input into m_fieldArray: an array is kept as given, and a Vector
	 * of arrays is merged position by position.
	 */
	private void initData(Object fields)
	{
		if (fields == null)
		{
			m_fieldArray = new Object[0];
		}
		else if (fields instanceof Object[])
		{
			m_fieldArray = (Object[]) fields;
		}
		else if(fields instanceof  Vector)
		{
			Vector v = (Vector) fields;
			Vector vector = null;
			int count = 0;
			// The merged length is the longest array in the Vector; elements that are not arrays
			// are skipped here and below.
			for(int i=0; i<v.size(); i++)
			{
				if(v.elementAt(i) instanceof  Object[] && count < ((Object[]) v.elementAt(i)).length)
				{
					count = ((Object[]) v.elementAt(i)).length;
				}
			}

			m_fieldArray = new Object[count];
			// Every slot below that length gets a Vector gathering the value each array holds at
			// that position. For example, arrays [a,b,c] and [a,x] give slots {a,a}, {b,x} and
			// {c}.
			for(int i=0; i<v.size(); i++)
			{
				if(v.elementAt(i) instanceof  Object[])
				{
					Object[] objArray = (Object[]) v.elementAt(i);
					Object obj = null;
					for(int j = 0; j < count; j++)
					{
						if(m_fieldArray[j] == null)
						{
							m_fieldArray[j] = new Vector();
						}

						if(j < objArray.length)
						{
							obj = objArray[j];
							vector = (Vector) m_fieldArray[j];
							vector.addElement(obj);
						}
						else
						{
							obj = null;
						}
					}
				}
			}

			// A slot collapses to its single value only when all gathered values are equal (two
			// nulls also count as equal) and every Vector entry contributed one. In the example,
			// slot 0 becomes a, while {b,x} and {c} stay Vectors, and those rows keep OK disabled.
			// Each slot Vector holds at least one value, because some array reaches that position.
			for(int i=0; i<count; i++)
			{
				Object obj = null;
				if(m_fieldArray[i] != null && m_fieldArray[i] instanceof  Vector)
				{
					vector = (Vector) m_fieldArray[i];
					if(vector != null)
					{
						Object obj0 = vector.elementAt(0);
						boolean bSame = true;
						for(int j=1; j<vector.size();  j++)
						{
							obj = vector.elementAt(j);

							if((obj0 != null && obj == null) || (obj0 == null && obj != null) ||
									(obj0 != null && !obj0.equals(obj)))
							{
								bSame = false;
								break;
							}
						}

						if(bSame && v.size() == vector.size())
						{
							m_fieldArray[i] = obj0;
						}
					}
				}
			}
		}

		initData();
	}

	/**
	 * Rebuilds m_fieldVector from m_fieldArray, reusing the existing Vector if there is one, and
	 * then derives the element type.
	 */
	private  void initData()
	{
		if (m_fieldVector != null)
		{
			m_fieldVector.removeAllElements();
		}
		else
		{
			m_fieldVector = new Vector();
		}
		for (int i = 0; i < m_fieldArray.length; i++)
		{
			m_fieldVector.addElement(m_fieldArray[i]);
		}
		// The type comes from the first element, or from the first value gathered in it when it is
		// a merged Vector; an empty list falls back to the type passed in.
		if (m_fieldVector.size() > 0)
		{
			Object obj = m_fieldVector.elementAt(0);
			if(obj instanceof  Vector)
			{
				obj = ((Vector) obj).elementAt(0);
			}

			initFieldType(obj);
		}
		else
		{
			initFieldType(m_type);
		}
	}

	/**
	 * Maps the class of a sample value to a type code. A null sample, or a class not listed here
	 * (only Double maps to TYPE_FLOAT), keeps the current m_type.
	 */
	private void initFieldType(Object obj)
	{
		if(obj == null)
		{
			initFieldType(m_type);
			return;
		}

		if (obj instanceof VWAttachment)
		{
			m_type = TYPE_ATTACHMENT;
		}
		else if (obj instanceof Boolean)
		{
			m_type = TYPE_BOOLEAN;
		}
		else if (obj instanceof Double)
		{
			m_type = TYPE_FLOAT;
		}
		else if (obj instanceof Integer)
		{
			m_type = TYPE_INT;
		}
		else if (obj instanceof String)
		{
			m_type = TYPE_STRING;
		}
		else if (obj instanceof Date)
		{
			m_type = TYPE_TIME;
		}
		initFieldType(m_type);
	}

	/**
	 * Sets the localized type name shown in the dialog and the template value for the editor. Any
	 * exception from the lookup is only logged, leaving those fields as they were.
	 */
	private void initFieldType(int type)
	{
		try
		{
			switch (type)
			{
				case (TYPE_ATTACHMENT):
				m_typeString = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT);
				m_object = new VWAttachment();
				break;
				case (TYPE_BOOLEAN):
				m_typeString = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
				m_object = new Boolean(true);
				break;
				case (TYPE_FLOAT):
				m_typeString = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT);
				m_object = new Double(1.0);
				break;
				case (TYPE_INT):
				m_typeString = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT);
				m_object = new Integer(0);
				break;
				case (TYPE_STRING):
				m_typeString = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING);
				m_object = "";
				break;
				case (TYPE_TIME):
				m_typeString = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME);
				m_object = new Date();
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Builds the whole dialog in one pass; any exception is logged and the dialog is left partly
	 * built.
	 */
	private void setupLayout()
	{
		try
		{
			initColumnHeader();
			m_nameLabel = new JLabel(VWResource.s_label.toString(VWResource.s_name));
			m_nameUI = new JLabel();
			// Without a field name, both the name label and its value are hidden rather than shown
			// empty.
			if (m_fieldname != null)
				m_nameUI.setText(m_fieldname);
			else
			{
				m_nameLabel.setVisible(false);
				m_nameUI.setVisible(false);
			}
			m_typeLabel = new JLabel(VWResource.s_label.toString(VWResource.s_type));
			m_typeUI = new JLabel(m_typeString);
			// Read-only dialogs get Close and Help; editable ones get OK, Cancel and Help.
			if (m_bReadOnly)
			{
				m_closeButton = new JButton(VWResource.s_close);
				m_helpButton = new JButton(VWResource.s_help);
			}
			else
			{
				m_okButton = new JButton(VWResource.s_ok);
				m_cancelButton = new JButton(VWResource.s_cancel);
				m_helpButton = new JButton(VWResource.s_help);
			}

			// Insert, delete and both moves start disabled, because they need a selected row; the
			// selection listener enables them.
			m_addButton = (JButton) VWImageLoader.createToolBarButton("new.gif", VWResource.s_add, false);
			m_addButton.setEnabled(m_bReadOnly ? false : true);
			m_insertButton = (JButton) VWImageLoader.createToolBarButton("insert.gif", VWResource.s_insert, false);
			m_insertButton.setEnabled(false);
			m_deleteButton = (JButton) VWImageLoader.createToolBarButton("delete.gif", VWResource.s_delete, false);
			m_deleteButton.setEnabled(false);
			m_upButton = (JButton) VWImageLoader.createToolBarButton("up.gif", VWResource.s_up, false);
			m_upButton.setEnabled(false);
			m_downButton = (JButton) VWImageLoader.createToolBarButton("down.gif", VWResource.s_down, false);
			m_downButton.setEnabled(false);
			m_tableModel = new AbstractTableModel()
			{

				public int getRowCount()
				{
					if (m_fieldVector != null)
						return m_fieldVector.size();

					return 0;
				}

				public int getColumnCount()
				{
					return 2;
				}

				public String getColumnName(int col)
				{
					if (m_columnHeader != null)
					{
						if (col < m_columnHeader.length)
							return m_columnHeader[col];
					}
					return null;
				}

				// Only the element column can be edited, and nothing can be edited in read-only
				// mode.
				public boolean isCellEditable(int row, int col)
				{
					if (col == COL_ELEMENT && !m_bReadOnly)
						return true;

					return false;
				}

				public Object getValueAt(int row, int col)
				{
					if (col >= getColumnCount())
						return null;
					// Rows past the end return null instead of throwing, so stale repaint requests
					// after a delete do no harm.
					if (row >= getRowCount())
						return null;

					if (col == COL_ELEMENT)
					{
						return m_fieldVector.elementAt(row);
					}
					else if (col == COL_INDEX)
					{
						return new Integer(row + 1);
					}
					return null;
				}

				// Every stored edit rechecks the OK button, since an edit can replace a null or
				// merged value.
				public void setValueAt(Object value, int row, int col)
				{
					if (col == COL_INDEX)
					{
						return;
					}
					m_fieldVector.setElementAt(value, row);
					updateOkButtonState();
				}

				public Class getColumnClass(int col)
				{
					if (col == COL_INDEX)
					{
						return Integer.class;
					}
					return Object.class;
				}
			};
			m_table = new VWTable(m_tableModel);
			m_table.setCellSelectionEnabled(true);
			m_table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

			JPanel centerPanel;
			centerPanel = new JPanel();

			Container container = getContentPane();

			setResizable(true);

			// The size comes from a resource string; if it cannot be parsed, 450 by 300 is used.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_editArrayDialogDim);
			if (dim == null)
				dim = new Dimension(450, 300);

			setSize(dim.width, dim.height);
			setVisible(false);

			if (m_bReadOnly)
				setTitle(VWResource.s_editArrayFieldReadOnly);
			else
				setTitle(VWResource.s_editArrayField);

			JPanel northPanel = new JPanel();
			// Two rows, name and type, each made of a fixed label and a value that takes the spare
			// width.
			northPanel.setLayout(new GridBagLayout());
			northPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			northPanel.add(m_nameLabel, gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			northPanel.add(m_nameUI, gbCons);
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			northPanel.add(m_typeLabel, gbCons);
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			northPanel.add(m_typeUI, gbCons);

			JPanel eastPanel = new JPanel();
			eastPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			int anchor = GridBagConstraints.CENTER;
			c.anchor = anchor;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
            int fill = GridBagConstraints.BOTH;
            c.fill = fill;
            c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			eastPanel.add(Box.createVerticalStrut(4), c);
			c.gridy = GridBagConstraints.RELATIVE;
			eastPanel.add(m_addButton, c);
			eastPanel.add(Box.createVerticalStrut(4), c);
			eastPanel.add(m_insertButton, c);
			eastPanel.add(Box.createVerticalStrut(4), c);
			eastPanel.add(m_deleteButton, c);
			eastPanel.add(Box.createVerticalStrut(10), c);
			eastPanel.add(m_upButton, c);
			eastPanel.add(Box.createVerticalStrut(4), c);
			eastPanel.add(m_downButton, c);
			// Giving only the last strut vertical weight packs the toolbar buttons at the top of
			// the east panel.
			c.weighty = 1.0;
			eastPanel.add(Box.createVerticalStrut(4), c);
			eastPanel.setBorder(BorderFactory.createEmptyBorder(8, 6, 0, 0));

			JPanel southPanel = new JPanel();
			southPanel.setLayout(new FlowLayout());
			if (m_bReadOnly)
			{
				southPanel.add(m_closeButton);
				southPanel.add(m_helpButton);
			}
			else
			{
				southPanel.add(m_okButton);
				southPanel.add(m_cancelButton);
				southPanel.add(m_helpButton);
			}

			eastPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout(6,6));
			mainPanel.add(northPanel, BorderLayout.NORTH);
			mainPanel.add(new JScrollPane(m_table), BorderLayout.CENTER);
			mainPanel.add(eastPanel, BorderLayout.EAST);
			mainPanel.add(southPanel, BorderLayout.SOUTH);

			mainPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

			container.setLayout(new BorderLayout());
			container.add (mainPanel, BorderLayout.CENTER);

			m_addButton.addActionListener(m_addButtonActionListener);
			m_addButtonActionListener  = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					performAdd();
				}
			};
			m_addButton.addActionListener(m_addButtonActionListener);

			m_insertButtonActionListener  = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					performInsert();
				}
			};

			m_insertButton.addActionListener(m_insertButtonActionListener);

			m_deleteButtonActionListener  = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					performDelete();
				}
			};

			m_deleteButton.addActionListener(m_deleteButtonActionListener);

			m_upButtonActionListener  = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					performMoveUp();
				}
			};

			m_upButton.addActionListener(m_upButtonActionListener);

			m_downButtonActionListener  = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					performMoveDown();
				}
			};

			m_downButton.addActionListener(m_downButtonActionListener);

			if (m_bReadOnly)
			{
				// Close cancels any edit in progress, so typed but uncommitted text is discarded.
				m_closeButtonActionListener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_bCanceled = true;
						if(m_editor != null)
							m_editor.cancelCellEditing();
						setVisible(false);
					}
				};

				m_closeButton.addActionListener(m_closeButtonActionListener);
			}
			else
			{
				// OK commits any edit in progress before building the result array, so the last
				// typed value is kept.
				m_okButtonActionListener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_bCanceled = false;
						if(m_editor != null)
							m_editor.stopCellEditing();
						updateFieldArray();
						setVisible(false);
					}
				};

				m_okButton.addActionListener(m_okButtonActionListener);

				m_cancelButtonActionListener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_bCanceled = true;
						if(m_editor != null)
							m_editor.cancelCellEditing();
						setVisible(false);
					}
				};

				m_cancelButton.addActionListener(m_cancelButtonActionListener);
			}

			// Help commits a pending edit before opening the help page, so the value survives the
			// focus change.
			m_helpButtonActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(m_editor != null)
						m_editor.stopCellEditing();
					VWHelp.displayPage("general/vweditarrayfielddialog.htm");
				}
			};

			m_helpButton.addActionListener(m_helpButtonActionListener);

			// Records the selection bounds and enables each action only when it applies: up needs
			// a row above the selection, down needs a row below it, and read-only mode disables
			// all four.
			m_tableListSelectionListener = new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					m_firstIndex = m_table.getSelectionModel().getMinSelectionIndex();
					m_lastIndex = m_table.getSelectionModel().getMaxSelectionIndex();

					if (m_firstIndex >= 0)
					{
						m_upButton.setEnabled(!m_bReadOnly && m_firstIndex > 0);
						m_downButton.setEnabled(!m_bReadOnly && (m_lastIndex < m_fieldVector.size() - 1));
						m_insertButton.setEnabled(!m_bReadOnly);
						m_deleteButton.setEnabled(!m_bReadOnly);
					}
					else
					{
						m_upButton.setEnabled(false);
						m_downButton.setEnabled(false);
						m_insertButton.setEnabled(false);
						m_deleteButton.setEnabled(false);
					}
					updateOkButtonState();
				}
			};

			m_table.getSelectionModel().addListSelectionListener(m_tableListSelectionListener);

			// For an empty cell, the editor is built from the type template so it has the right
			// kind, and a text editor is then cleared so the template value is not shown.
			m_editor = new VWFieldsCellEditor(m_parentFrame)
			{
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
				{
					if (value == null)
					{
						Component component = super.getTableCellEditorComponent(table, m_object, isSelected, row, column);
						if(component instanceof JTextField)
							((JTextField)component).setText("");
						return component;
					}
					return super.getTableCellEditorComponent(table, value, isSelected, row, column);
				}

				// Overridden with an empty body, so the base editor's focus-loss handling does not
				// run in this dialog.
				public void focusLost(FocusEvent e)
				{
				}
			};

			TableColumn tcElement = m_table.getColumnModel().getColumn(COL_ELEMENT);
			tcElement.setCellEditor(m_editor);
			tcElement.setCellRenderer(m_renderer);
			// The editor is told the element type through the template value set during initData.
			m_editor.setFieldType(m_object);

			// Selecting the first row fires the selection listener, which enables the row actions
			// for a non-empty list.
			if (m_tableModel.getRowCount() > 0)
			{
				m_table.clearSelection();
				m_table.setRowSelectionInterval(0, 0);
			}

			updateOkButtonState();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns the default value for a new row of the current type; an unmatched type gives null,
	 * which keeps OK disabled until the row is filled in. Note that a new float row starts at 0.0,
	 * while the editor template uses 1.0.
	 */
	private Object createNewObject()
	{
		Object obj = null;
		switch (m_type)
		{
			case (TYPE_ATTACHMENT):
				obj = new VWAttachment();
			break;
			case (TYPE_BOOLEAN):
				obj = new Boolean(true);
			break;
			case (TYPE_FLOAT):
				obj = new Double(0.0);
			break;
			case (TYPE_INT):
				obj = new Integer(0);
			break;
			case (TYPE_STRING):
				obj = "";
			break;
			case (TYPE_TIME):
				obj = new Date();
			break;
		}

		return obj;
	}

	/**
	 * Commits any pending edit first, so the edit lands on its own row before the list changes.
	 * Then it appends a default value and selects the new last row.
	 */
	private void performAdd()
	{
		if(m_editor != null)
			m_editor.stopCellEditing();
		m_fieldVector.addElement(createNewObject());
		int index = m_tableModel.getRowCount() - 1;
		m_tableModel.fireTableRowsInserted(index, index);
        m_table.clearSelection();
        m_table.setRowSelectionInterval(index, index);
	}

	/**
	 * Inserts a default value before the first selected row and selects it; nothing happens when
	 * no row is selected.
	 */
	private void performInsert()
	{
		int index = m_firstIndex;

		if(m_editor != null)
			m_editor.stopCellEditing();

		if (index != -1)
		{
			m_fieldVector.insertElementAt(createNewObject(), index);
			m_tableModel.fireTableRowsInserted(index, index);
			m_table.clearSelection();
			m_table.setRowSelectionInterval(index, index);
		}
	}

	/**
	 * Any pending edit is discarded, because its row may be removed.
	 */
	private void performDelete()
	{
		int index = m_firstIndex;

		if (m_editor != null)
			m_editor.cancelCellEditing();

		// Rows are removed from the highest index down, so the lower indexes still point at the
		// same elements. For example, a selection of 1..2 removes index 2 first and then index 1.
		for (int i = m_lastIndex; i >= m_firstIndex; i--)
		{
			if (m_fieldVector.size() > 0)
				m_fieldVector.removeElementAt(i);
		}

		m_tableModel.fireTableRowsDeleted(m_firstIndex, m_lastIndex);
		m_table.clearSelection();
		int rowCount = m_table.getRowCount();
		// The selection moves to the row that now occupies the first deleted index, or to the last
		// row if that index is now past the end. With 5 rows, deleting 3..4 leaves 3 rows and
		// selects row 2.
		if (rowCount > 0)
		{
			index = index < rowCount ? index : rowCount-1;
			m_table.setRowSelectionInterval(index,index);
		}
	}

	/**
	 * Moves the selected block up one place by taking the row just above it and reinserting it
	 * below the block. With [a,b,c,d,e] and rows 1..2 selected, b is removed, giving [a,c,d,e],
	 * and then inserted at 2, giving [a,c,b,d,e].
	 */
	private void performMoveUp()
	{
		if (m_editor != null)
			m_editor.stopCellEditing();

		if (m_firstIndex > 0)
		{
			Object element = m_fieldVector.elementAt(m_firstIndex - 1);
			m_fieldVector.removeElementAt(m_firstIndex - 1);
			m_fieldVector.insertElementAt(element, m_lastIndex);
			m_tableModel.fireTableRowsUpdated(m_firstIndex -1, m_lastIndex);
			// Resetting the selection fires the listener, which refreshes the shared bounds and
			// the button states.
			m_table.setRowSelectionInterval(m_firstIndex-1, m_lastIndex-1);
		}
	}

	/**
	 * Moves the selected block down one place by taking the row just below it and reinserting it
	 * above the block. With [a,b,c,d,e] and rows 1..2 selected, d is removed and inserted at 1,
	 * giving [a,d,b,c,e], and the selection becomes 2..3.
	 */
	private void performMoveDown()
	{
		if (m_editor != null)
			m_editor.stopCellEditing();
		if (m_lastIndex < (m_fieldVector.size() - 1))
		{
			Object obj = m_fieldVector.elementAt(m_lastIndex + 1);
			m_fieldVector.removeElementAt(m_lastIndex + 1);
			m_fieldVector.insertElementAt(obj, m_firstIndex);
			m_tableModel.fireTableRowsUpdated(m_firstIndex, m_lastIndex+1);
			m_table.setRowSelectionInterval(m_firstIndex+1, m_lastIndex+1);
		}
	}

	/**
	 * Builds an array whose component class matches the element type, so callers receive, for
	 * example, an Integer[] for integer fields. Every element must be an instance of that class,
	 * or the store throws ArrayStoreException. An unmatched type gives a plain Object[].
	 */
	private void updateFieldArray()
	{
		if (m_editor != null)
			m_editor.stopCellEditing();
		m_fieldArray = null;

		if (m_fieldVector != null)
		{
			int length = m_fieldVector.size();

			switch (m_type)
			{
				case (TYPE_ATTACHMENT):
					m_fieldArray = new VWAttachment[length];
					break;
				case (TYPE_BOOLEAN):
					m_fieldArray = new Boolean[length];
					break;
				case (TYPE_FLOAT):
					m_fieldArray = new Double[length];
					break;
				case (TYPE_INT):
					m_fieldArray = new Integer[length];
					break;
				case (TYPE_STRING):
					m_fieldArray = new String[length];
					break;
				case (TYPE_TIME):
					m_fieldArray = new Date[length];
					break;
				default:
					m_fieldArray = new Object[length];
			}
			for (int i = 0; i < length; i++)
				m_fieldArray[i] = m_fieldVector.elementAt(i);
		}
	}

	/**
	 * OK stays disabled while any row holds null or an unresolved merged Vector. Read-only dialogs
	 * have no OK button, so nothing is checked for them.
	 */
	final void updateOkButtonState()
	{
		if (m_okButton != null)
		{
			boolean bEnable = true;
			for (int i = 0; i < m_tableModel.getRowCount(); i++)
			{
				Object obj = m_tableModel.getValueAt(i, COL_ELEMENT);
				if (obj == null || obj instanceof Vector)
				{
					bEnable = false;
				}
			}
			m_okButton.setEnabled(bEnable);
		}
	}

	/**
	 * Detaches the listeners, editor and renderer and drops every reference, finishing with the
	 * superclass; the dialog cannot be shown again after this.
	 */
	public void removeReferences()
	{
		m_parentFrame = null;
		m_fieldArray = null;
		if (m_fieldVector != null)
		{
			m_fieldVector.removeAllElements();
			m_fieldVector = null;
		}
		m_fieldname = null;

		m_typeString = null;
		m_object = null;

		if (m_table != null)
		{
			// The listener is removed before the table is released, so later selection events
			// cannot reach the discarded fields.
			m_table.getSelectionModel().removeListSelectionListener(m_tableListSelectionListener);
			TableColumn tcElement = m_table.getColumnModel().getColumn(COL_ELEMENT);
			tcElement.setCellEditor(null);
			tcElement.setCellRenderer(null);
			m_table.removeReferences();
			m_table = null;
		}

		m_tableListSelectionListener = null;

		if (m_columnHeader != null)
		{
			for (int i = 0; i < m_columnHeader.length; i++)
				m_columnHeader[i] = null;
			m_columnHeader = null;
		}

		m_tableModel = null;
		m_renderer = null;
		m_editor = null;

		m_nameLabel = null;
		m_nameUI = null;
		m_typeLabel = null;
		m_typeUI = null;

		if (m_upButton != null)
		{
			m_upButton.removeActionListener(m_upButtonActionListener);
			m_upButton = null;
		}
		m_upButtonActionListener = null;

		if (m_downButton != null)
		{
			m_downButton.removeActionListener(m_downButtonActionListener);
			m_downButton = null;
		}
		m_downButtonActionListener = null;

		if (m_addButton != null)
		{
			m_addButton.removeActionListener(m_addButtonActionListener);
			m_addButton = null;
		}
		m_addButtonActionListener = null;

		if (m_insertButton != null)
		{
			m_insertButton.removeActionListener(m_insertButtonActionListener);
			m_insertButton = null;
		}
		m_insertButtonActionListener = null;

		if (m_deleteButton != null)
		{
			m_deleteButton.removeActionListener(m_deleteButtonActionListener);
			m_deleteButton = null;
		}

		m_deleteButtonActionListener = null;

		if (m_okButton != null)
		{
			m_okButton.removeActionListener(m_okButtonActionListener);
			m_okButton = null;
		}

		m_okButtonActionListener = null;

		if (m_cancelButton != null)
		{
			m_cancelButton.removeActionListener(m_cancelButtonActionListener);
			m_cancelButton = null;
		}
		m_cancelButtonActionListener = null;

		if (m_closeButton != null)
		{
			m_closeButton.removeActionListener(m_closeButtonActionListener);
			m_closeButton = null;
		}

		m_closeButtonActionListener = null;

		if (m_helpButton != null)
		{
			m_helpButton.removeActionListener(m_helpButtonActionListener);
			m_helpButton = null;
		}

		m_helpButtonActionListener = null;

		super.removeReferences();
	}
}
