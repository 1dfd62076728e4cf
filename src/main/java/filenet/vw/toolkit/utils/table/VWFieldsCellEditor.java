package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWFieldType;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.toolkit.utils.dialog.VWFileURLDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for workflow field values in a table.
 */

@SuppressWarnings("unused")
public class VWFieldsCellEditor implements TableCellEditor, ActionListener, ItemListener, FocusListener, KeyListener
{
	// Private Constants
	private static final int FIELD_TYPE_UNKNOWN 					= -1;
	
	// Private Constants for the editor type
	private static final int EDITOR_UNKNOWN 							= -1;
	private static final int EDITOR_TEXT_FIELD						= 0;
	private static final int EDITOR_COMBOBOX							= 1;
	private static final int EDITOR_ARRAY_DIALOG					= 2;
	private static final int EDITOR_ASSIGN_ATTACHMENT_DIALOG	= 3;
	private static final int EDITOR_WORKFLOW_GROUP_DIALOG 		= 4;
	private static final int EDITOR_XML_DIALOG						= 5;
	
	// Private Constants for the update value result
	private static final int VALUE_NA			 					= 0;
	private static final int VALUE_NO_CHANGE 						= 1;
	private static final int VALUE_UPDATED 						= 2;
	private static final int VALUE_INVALID							= 3;

	/** reference to the parent Frame */
	private java.awt.Frame m_parentFrame = null;

	/** reference to the JTable */
	private JTable m_table = null;
	
	/** the table row and column that are being edited */
	private int m_row 										= -1;
	private int m_col 										= -1;

	/** the cell editor list */
	protected javax.swing.event.EventListenerList m_listenerList = new javax.swing.event.EventListenerList();
	
	/** the cell change event */
	protected transient javax.swing.event.ChangeEvent m_changeEvent = null;
	
	/** the number of clicks required to start editing cells */
	protected int m_nClickCountToStart = 2;
	
	/** flag to indicate whether the cell editing was started */
	private boolean m_bStarted = false;
	
	/** flag to indicate whether the cell editor is enabled */
	private boolean m_bEnabled = false;
	
	/** the value of the current cell */
	private Object m_currentValue = null;
	
	/** the boolean combo box for true or false */
	private JComboBox m_comboBox = null;		
	
	/** flag to indicate whether the cell editor was canceled */
	private boolean m_bCanceled = true;
	
	/** flag to indicate whether the current field is an array field */
	private boolean m_bArray = false;
	
	/** flag to indicate whether the current field is a read-only field */
	private boolean m_bReadOnly = false;
	
	/** the editor type */
	protected int m_nEditorType = EDITOR_UNKNOWN;
	
	/** the field name */
	protected String m_fieldname = null;
	
	/** the field type value */
	protected int m_nFieldType = FIELD_TYPE_UNKNOWN;
	
	/** flag to indicate whether the value is being updated */
	private boolean m_bUpdatingValue = false;
	
	/** the text field for non-boolean fields */
	private javax.swing.JTextField m_textField = null;

	/** this cell editor component */
	protected JComponent m_editorComponent = null;
	
	/** Edit Array dialog */
	private filenet.vw.toolkit.utils.dialog.VWEditArrayFieldDialog m_editArrayDialog = null;
	
	/** Assign Attachment dialog */
	private filenet.vw.idm.toolkit.IVWIDMDialog m_assignAttachmentDialog = null;
	private int m_nAssignAttachmentDialogReturn = 1;

	// Sample value used to fill empty XML data before the XML dialog is created.
	private Object m_sampleValue = null;
	
	/** Edit XML dialog */
	private filenet.vw.toolkit.utils.dialog.VWEditXMLFieldDialog m_editXMLDialog = null;
	private int m_nEditXMLDialogReturn = 1;
	
	private boolean m_bRuntimeData = true;

	/**
	 * Default date-time formatters
	 */
   public static DateFormat[] s_dateTimeFormatters = {DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM),
     											 						  	 			DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG),
     											 						  				DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL),
   											 						  				DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT),
   											 						  				DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT),
   											 						  				DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT),
   											 						  				DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT),
   											 						  				DateFormat.getInstance()};

   /** the date time formatter */
   private DateFormat m_dateFormatter = DateFormat.getInstance();

	/**
	 * Constructor.
	 * 
	 * @param parentFrame parent Frame
	 */
	public VWFieldsCellEditor(Frame parentFrame)
	{
		m_parentFrame = parentFrame;

		m_textField = new javax.swing.JTextField();
		m_textField.addActionListener(this);
		m_textField.addFocusListener(this);
		
		String [] booleanValues = {filenet.vw.toolkit.utils.resources.VWResource.s_true, filenet.vw.toolkit.utils.resources.VWResource.s_false};
		m_comboBox = new JComboBox(booleanValues);
		m_comboBox.addItemListener(this);						
		m_comboBox.addFocusListener(this);
		m_comboBox.addActionListener(this);		
	}

	/**
	 * Constructor
	 * @param parentFrame parent Frame
	 * @param bRuntimeData flag indicates if runtime XML is being edited
	 */
	public VWFieldsCellEditor(Frame parentFrame, boolean bRuntimeData)
	{
		this(parentFrame);
		m_bRuntimeData = bRuntimeData;
	}

	/**
	 * Get whether the value is valid.
	 *
	 * @return <CODE>true</CODE> if the new value is valid, <CODE>false</CODE> otherwise
	 */
	public boolean isValid()
	{
		boolean bRetVal = true;
		
		// Validation runs only while an edit session is active. It runs the same update as a
		// commit, so a valid new value is also stored in m_currentValue.
		if (m_bStarted && m_bEnabled)
		{
			int result = updateCurrentValue();
			bRetVal = (result != VALUE_INVALID);
		}
		
		return (bRetVal);
	}

	public void setFieldType(Object obj)
	{
		if (obj == null)
		{
			m_nFieldType = FIELD_TYPE_UNKNOWN;
			return;
		}

		// The type codes here match those in updateCurrentValue. Other types map to unknown, which
		// the text editor stores as a string.
		if (obj instanceof Integer)
		{
			m_nFieldType = VWFieldType.FIELD_TYPE_INT; // integer
		}
		else if (obj instanceof Boolean)
		{
			m_nFieldType = VWFieldType.FIELD_TYPE_BOOLEAN; // boolean
		}
		else if (obj instanceof Double)
		{
			m_nFieldType = VWFieldType.FIELD_TYPE_FLOAT; // float
		}
		else if (obj instanceof Date)
		{
			m_nFieldType = VWFieldType.FIELD_TYPE_TIME; // time
		}
		else if (obj instanceof String)
		{
			m_nFieldType = VWFieldType.FIELD_TYPE_STRING; // string
		}
		else
		{
			m_nFieldType = FIELD_TYPE_UNKNOWN;
		}

		return;
	}
	
	public void removeReferences()
	{
		m_parentFrame = null;

		if (m_table != null)
		{
	  		m_table.removeKeyListener(this);
	  		m_table = null;
		}
		
		if (m_listenerList != null)
		{
			Object[] listeners = m_listenerList.getListenerList();
			
			// The listener list holds class and listener pairs, so the loop steps by 2 from the
			// end, and removing an entry does not shift the indices still to be visited.
			for (int i = listeners.length-2; i>=0; i-=2) 
			{
				if (listeners[i]==CellEditorListener.class)
				{
					m_listenerList.remove(CellEditorListener.class, (javax.swing.event.CellEditorListener) listeners[i+1]);
				}
			}

			// After this, calling any listener method or fire method would throw, so the editor
			// must not be used again.
			m_listenerList = null;
		}
		
		m_changeEvent = null;
		m_currentValue = null;
		
		if (m_comboBox != null)
		{
	  		m_comboBox.removeItemListener(this);						
	  		m_comboBox.removeFocusListener(this);
	  		m_comboBox.removeActionListener(this);
	  		m_comboBox = null;
		}
		
		m_fieldname = null;

		if (m_textField != null)
		{
	  		m_textField.removeActionListener(this);
	  		m_textField.removeFocusListener(this);
	  		m_textField = null;
		}
		
		m_editorComponent = null;
		
		if (m_editArrayDialog != null)
		{
			m_editArrayDialog.removeReferences();
	  		m_editArrayDialog = null;
		}
		
  		m_assignAttachmentDialog = null;
  		
		if (m_editXMLDialog != null)
		{
			m_editXMLDialog.removeReferences();
			m_editXMLDialog = null;
		}
	}
	
	/**
	 * Get the component used to edit the current cell.
	 * It is called each time a cell is selected for editing.
	 *  
	 * @return component to be used
	 */
	public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		m_table = table;
		m_bEnabled = true;
		m_bStarted = false;
		Object obj = null;
		
		if (m_table != null)
		{
	  		// A key listener is added on every call without removing the earlier one, so listeners
	  		// pile up. removeReferences removes only one of them.
	  		m_table.addKeyListener(this);
	  		// The table's selected row and column, not the row and column arguments, are used
	  		// later to reselect the cell after a validation error.
	  		m_row = m_table.getSelectedRow();
	  		m_col = m_table.getSelectedColumn();
		}
		else
		{
			m_row = -1;
			m_col = -1;
		}
		
		if (value instanceof filenet.vw.toolkit.utils.table.VWFieldDataForTable)
		{
			filenet.vw.toolkit.utils.table.VWFieldDataForTable data = (filenet.vw.toolkit.utils.table.VWFieldDataForTable)value;
			value = data.getValue();
			m_fieldname = data.getFieldName();
			m_bArray = data.isArray();
			m_nFieldType = data.getType();
			m_bReadOnly = data.getReadOnly();
			m_sampleValue = data.getSampleValue();
		}

		m_currentValue = value;

		if (value != null)
		{
			if ((value instanceof Vector) && ((Vector)value).isEmpty())
			{
				// an empty Vector keeps the array flag given by the field data
			}
			else if (value instanceof Vector)
			{
				// Only the first element of a Vector decides the editor. If that element is null,
				// the plain text field is returned with the current editor state unchanged.
				obj = ((Vector)value).elementAt(0);
				if (obj == null)
				{
					return (m_textField);
				}
				
				m_bArray = obj.getClass().isArray();
			}
			else
			{
				obj = value;
				m_bArray = value.getClass().isArray();
				
				// An empty Object[] is treated like null, so the array dialog is built with no
				// initial elements.
				if ( (m_bArray) && (value instanceof Object[]) )
				{
					Object [] array = (Object [])value;
					if (array.length == 0)
					{
						// no elements
						value = null;
					}
				}
			}			
		}
		
		if (m_bArray)
		{
			m_textField.setEditable(false); // make read-only
			m_textField.setText(filenet.vw.toolkit.utils.resources.VWResource.s_editing); 
			m_nEditorType = EDITOR_ARRAY_DIALOG;
			
			// The array dialog is built once and reused until shouldSelectCell disposes of it
			// after it closes. Its initial contents therefore come from the first value shown
			// after each close.
			if (m_editArrayDialog == null)
			{
				if (value  != null)
				{
					if (value instanceof Vector)
					{
						m_editArrayDialog = new filenet.vw.toolkit.utils.dialog.VWEditArrayFieldDialog(m_parentFrame, m_fieldname, (Vector)value, m_nFieldType, m_bReadOnly);
					}
					if (value instanceof Object[])
					{
						m_editArrayDialog = new filenet.vw.toolkit.utils.dialog.VWEditArrayFieldDialog(m_parentFrame, m_fieldname, (Object [])value, m_nFieldType, m_bReadOnly);
					}
				}
				else
				{
					m_editArrayDialog = new filenet.vw.toolkit.utils.dialog.VWEditArrayFieldDialog(m_parentFrame, m_fieldname, (Object [])null, m_nFieldType, m_bReadOnly);
				}
			}

			// m_editArrayDialog can still be null here when the value is an array of primitives,
			// because neither constructor branch above matches.
			if ( (value != null) && (! m_editArrayDialog.isCanceled()) )
			{
				m_currentValue = value;
			}
		}
		else if (obj instanceof filenet.vw.api.VWAttachment)
		{
			m_textField.setEditable(false); // make read-only
			m_textField.setText(filenet.vw.toolkit.utils.resources.VWResource.s_editing); 

			try
			{
				if (m_assignAttachmentDialog == null)
				{
					IVWIDMDocument idmDoc = null;
					// The attachment browse dialog is created lazily and kept until
					// shouldSelectCell clears it. Its creation can throw, in which case editing is
					// cancelled right away.
					m_assignAttachmentDialog =
						filenet.vw.idm.toolkit.VWIDMBaseFactory.instance().
							getBrowseDialog(
								idmDoc, 
								95 /*item flags*/,
								filenet.vw.toolkit.utils.resources.VWResource.s_select_withHK /*button label*/,
								null);

					m_assignAttachmentDialog.setTitle(filenet.vw.toolkit.utils.resources.VWResource.s_browseForItem);
					m_assignAttachmentDialog.setButtonMnemonic(filenet.vw.toolkit.utils.resources.VWResource.s_selectNMonic);
					m_assignAttachmentDialog.setButtonTooltip(filenet.vw.toolkit.utils.resources.VWResource.s_select);
				}

				m_nEditorType = EDITOR_ASSIGN_ATTACHMENT_DIALOG;
				// The field types used in this class are the VWFieldType constants INT, STRING,
				// BOOLEAN, FLOAT, TIME, ATTACHMENT, PARTICIPANT and XML, as the inline notes
				// name them.
				m_nFieldType = VWFieldType.FIELD_TYPE_ATTACHMENT; // attachment
			}
			catch(Exception e)
			{
				filenet.vw.base.VWDebug.logException(e);
				JOptionPane.showMessageDialog(m_parentFrame, e.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_assignAttachment, JOptionPane.ERROR_MESSAGE);
				m_assignAttachmentDialog = null;
				cancelCellEditing();
			}
			if (value != null)
			{
				m_currentValue = value;
			}
		}
		else if (obj instanceof filenet.vw.api.VWParticipant)
		{
			m_textField.setEditable(false); // make read-only
			m_textField.setText(filenet.vw.toolkit.utils.resources.VWResource.s_editing); 
			
			m_nEditorType = EDITOR_WORKFLOW_GROUP_DIALOG;
			m_nFieldType = VWFieldType.FIELD_TYPE_PARTICIPANT; // participant
			
			if (value != null)
			{
				m_currentValue = value;
			}
		}
		else if ( (obj instanceof filenet.vw.api.VWXMLData) ||
				    (m_nFieldType	== VWFieldType.FIELD_TYPE_XML) )
		{
			m_textField.setEditable(false); // make read-only
			m_textField.setText(filenet.vw.toolkit.utils.resources.VWResource.s_editing); 
			
			try
			{
				if (m_editXMLDialog == null)
				{
					filenet.vw.api.VWXMLData data = null;
					
					if (obj != null)
					{
						if (obj instanceof filenet.vw.api.VWXMLData)
						{
							data = (filenet.vw.api.VWXMLData)obj;
							
							// before creating the XML dialog, fill empty XML with the sample value if available
							if (m_sampleValue != null && m_sampleValue instanceof String)
							{
								if (data.getXML() != null && data.getXML().length()==0)
								{
									data.setXML((String)m_sampleValue);
								}
							}
						}
					}

					m_editXMLDialog = new filenet.vw.toolkit.utils.dialog.VWEditXMLFieldDialog(m_parentFrame, m_bRuntimeData, data);
				}
				
				m_nEditorType = EDITOR_XML_DIALOG;
				m_nFieldType = VWFieldType.FIELD_TYPE_XML; // XML
			}
			catch(Exception e)
			{
				filenet.vw.base.VWDebug.logException(e);
				JOptionPane.showMessageDialog(m_parentFrame, e.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);
				m_editXMLDialog = null;
				cancelCellEditing();
			}

			if (value != null)
			{
			  	m_currentValue = value;
			}
		}
		else if ( (obj instanceof Boolean) || (m_nFieldType == VWFieldType.FIELD_TYPE_BOOLEAN) )
		{
			// The combo box is returned directly, and it does not fall through to return the text
			// field like the other branches.
			m_nFieldType = VWFieldType.FIELD_TYPE_BOOLEAN; // boolean
			m_nEditorType = EDITOR_COMBOBOX;
			m_editorComponent = m_comboBox;
			
			if ((obj!=null) && (obj instanceof Boolean))
			{
				// make sure combo box item is initialized with respect to the object value
				if ( ((Boolean)obj).booleanValue() )
				{
					m_comboBox.setSelectedIndex(0);
				}
				else
				{
					m_comboBox.setSelectedIndex(1);
				}
			}
			else
			{
				// A non-Boolean or null value shows true.
				m_comboBox.setSelectedIndex(0);
			}
			
			return (m_comboBox);
		}
		else
		{
			// display the string version of the value in the text field
			String string = VWFieldsCellRenderer.toString(value);
			m_textField.setEditable(true);
			m_textField.setText(string); // fill the text field with the string value
	
			m_nEditorType = EDITOR_TEXT_FIELD;
			m_editorComponent = m_textField;
			
			if (value instanceof Integer)
			{
				m_nFieldType = VWFieldType.FIELD_TYPE_INT; // integer
			}
			else if (value instanceof Double)
			{
				m_nFieldType = VWFieldType.FIELD_TYPE_FLOAT; // float
			}
			else if (value instanceof Date)
			{
				m_nFieldType = VWFieldType.FIELD_TYPE_TIME; // time
			}
			else if (value instanceof String)
			{
				m_nFieldType = VWFieldType.FIELD_TYPE_STRING; // string
			}
		}

		return (m_textField);
	}
  
	/** 
	 * Add a cell editor listener.
	 */
	public void addCellEditorListener(javax.swing.event.CellEditorListener l)	
	{
		m_listenerList.add(javax.swing.event.CellEditorListener.class, l);
	}
  
	/**
	 * Cancel editing.
	 */
	public void cancelCellEditing()	
	{
		m_bStarted = false;
		m_bCanceled = true;
		fireEditingCanceled();
		m_bEnabled = false;
	}
  	
	/**
	 * Get the current cell editor value.
	 * 
	 * @return Object cell editor value.
	 */
	public Object getCellEditorValue() 
	{
		return (m_currentValue);
	}
	
	/**
	 * Get the number of clicks on a cell required to start editing it.
	 * For the default cell editor, two clicks are required.
	 * 
	 * @return number of clicks to start editing
	 */
	public int getClickCountToStart()
	{
		return (m_nClickCountToStart);
	}
  
	/** 
	 * Get the component that is handling the editing session.
	 * 
	 * @return Component handling editing session
	 */
	public java.awt.Component getComponent() 
	{
		return (m_editorComponent);
	}
  
	/**
	 * Get whether the current cell is editable.
	 * 
	 * @return <CODE>true</CODE> if cell is editable, <CODE>false</CODE> otherwise
	 */
	public boolean isCellEditable(EventObject anEvent) 
	{
		if ((anEvent != null) && (anEvent instanceof MouseEvent))
		{
			if (((MouseEvent)anEvent).getClickCount() < m_nClickCountToStart)
			{
				return (false);
			}
		}

		return (true);
	}
  	
	/**
	 * Remove a cell editor listener.
	 */
	public void removeCellEditorListener(javax.swing.event.CellEditorListener l)	
	{
		m_listenerList.remove(javax.swing.event.CellEditorListener.class, l);
	}

	/**
	 * Set the number of clicks required to start editing
	 * 
	 * @param count the number of clicks required to start editing a cell - usually 2 or 1
	 */
	public void setClickCountToStart(int count)
	{
		m_nClickCountToStart = count;
	}
  
	/**
	 * Get whether or not the cell should be selected.
	 * 
	 * @return <CODE>true</CODE> if the cell should be selected, <CODE>false</CODE> otherwise
	 */
	public boolean shouldSelectCell(EventObject anEvent) 
	{
		boolean bRetValue = true;
		int nResult = VALUE_NA;
		
		if (isCellEditable (anEvent))
		{
			switch (m_nEditorType)
			{
				case EDITOR_ARRAY_DIALOG:
					{
						if (m_editArrayDialog != null)
						{
							// For modal dialogs, setVisible(true) blocks until the dialog closes,
							// so the visibility check below means the user has finished.
							m_editArrayDialog.setVisible(true);

							if (! m_editArrayDialog.isVisible()) // check if the dialog was closed
							{
								nResult = updateCurrentValue();
							
								if (nResult == VALUE_UPDATED)
								{
									fireEditingStopped();
								}
								else if (nResult != VALUE_NA)
								{
									cancelCellEditing();
								}
								
								// The dialog is disposed of after each use, so the next call to
								// getTableCellEditorComponent builds a fresh one from the current
								// value.
								m_editArrayDialog.removeReferences();
								m_editArrayDialog = null;
								
								if ( (m_table != null) && (m_table instanceof VWTable) )
								{
									// A new mouse adapter is added after each dialog session, so
									// repeated edits add more adapters to the table.
									m_table.addMouseListener(new VWTableMouseAdapter((VWTable)m_table)); // restore mouse listener
								}
							}
						}
					}
					break;
					
				case EDITOR_ASSIGN_ATTACHMENT_DIALOG:
					{
						if (m_assignAttachmentDialog != null)
						{
							try
							{
								m_nAssignAttachmentDialogReturn = m_assignAttachmentDialog.showDialog(m_parentFrame);
								
								nResult = updateCurrentValue();
								
								if (nResult == VALUE_UPDATED)
								{
									fireEditingStopped();
								}
								else if (nResult != VALUE_NA)
								{
									cancelCellEditing();
								}
								
								m_assignAttachmentDialog = null;
								
								if ( (m_table != null) && (m_table instanceof VWTable) )
								{
									m_table.addMouseListener(new VWTableMouseAdapter((VWTable)m_table)); // restore mouse listener
								}
							}
							catch(Exception e)
							{
								filenet.vw.base.VWDebug.logException(e);
								JOptionPane.showMessageDialog(m_parentFrame, e.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_assignAttachment, JOptionPane.ERROR_MESSAGE);
								cancelCellEditing();
							}
						}
					}
					break;
					
					
				case EDITOR_XML_DIALOG:
					{
						if (m_editXMLDialog != null)
						{
							try
							{
								m_editXMLDialog.setVisible(true);
								// The exit status is saved before the update because
								// updateCurrentValue reads only this field, not the dialog, to
								// decide whether to commit.
								m_nEditXMLDialogReturn = m_editXMLDialog.getExitStatus();

								nResult = updateCurrentValue();
								
								if (nResult == VALUE_UPDATED)
								{
									fireEditingStopped();
								}
								else if (nResult != VALUE_NA)
								{
									cancelCellEditing();
								}
								
								m_editXMLDialog = null;
								
								if ( (m_table != null) && (m_table instanceof VWTable) )
								{
									m_table.addMouseListener(new VWTableMouseAdapter((VWTable)m_table)); // restore mouse listener
								}
							}
							catch(Exception e)
							{
								filenet.vw.base.VWDebug.logException(e);
								JOptionPane.showMessageDialog(m_parentFrame, e.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);
								cancelCellEditing();
							}
						}
					}
					break;
					
				default:
					// Plain text and combo box editors start editing here. Dialog editors open
					// instead and return true without starting.
					bRetValue = startCellEditing(anEvent);
					break;
			}
		}

		return (bRetValue);
	}
  
	/**
	 * Starts editing of the current cell.
	 * 
	 * @return true if editing was started; false otherwise
	 */
	public boolean startCellEditing(EventObject evt) 
	{
		m_bStarted = false;

		switch (m_nEditorType)
		{
			case EDITOR_TEXT_FIELD:
				if (evt == null)
				{
		   		m_textField.requestFocus();
				}
				m_bStarted = true;
				break;

			case EDITOR_COMBOBOX:
				// The combo box starts only for AWT events. A null or non-AWT event leaves editing
				// not started, so stopCellEditing will not commit.
				if (evt instanceof java.awt.AWTEvent)
				{
					m_bStarted = true;
				}
				break;
				
			case EDITOR_ARRAY_DIALOG:
				m_bStarted = true;
				break;
				
			case EDITOR_ASSIGN_ATTACHMENT_DIALOG:
				m_bStarted = true;
				break;

			case EDITOR_WORKFLOW_GROUP_DIALOG:
				m_bStarted = true;
				break;

			case EDITOR_XML_DIALOG:
				m_bStarted = true;
				break;
				
			case EDITOR_UNKNOWN:
			default:
				break;
		}
			
		return (m_bStarted);
   }
  	
	/**
	 * Stops editing and uses the value of the cell for editing as the value in the model.
	 * 
	 * @return true if editing is no longer in progress; false otherwise
	 */
	public boolean stopCellEditing() 
	{
		// If no session is active, or it was already ended, nothing is committed and the result
		// reflects m_bStarted alone.
		if (m_bStarted && m_bEnabled)
		{
			m_bCanceled = false;
			int result = updateCurrentValue();
			
			if (result == VALUE_UPDATED)
			{
				fireEditingStopped();
				m_bStarted = false;
				m_bEnabled = false;
			}
			else if (result != VALUE_NA)
			{
				cancelCellEditing();
			}
		}

		// After an invalid value, cancelCellEditing clears m_bStarted, so this still returns true
		// even though nothing was stored.
		return (! m_bStarted);
	}

	public void actionPerformed(ActionEvent e)
	{
		int result = updateCurrentValue();

		if (result == VALUE_UPDATED)
		{
			fireEditingStopped();
		}
		else if (result != VALUE_NA)
		{
			cancelCellEditing();
		}
		
		return;
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		int result = updateCurrentValue();

		if (result == VALUE_UPDATED)
		{
			fireEditingStopped();
		}
		else if (result != VALUE_NA)
		{
			cancelCellEditing();
		}
		
		return;
	}		

	public void focusGained(FocusEvent e)
	{
		return;
	}
	
	public void focusLost(FocusEvent e)
	{
		if ( (m_editArrayDialog != null) && (m_editArrayDialog.isVisible()) )
		{
			return; // do not attempt update if array dialog is visible
		}
		
		// Focus changes are ignored for as long as the attachment dialog object exists, not just
		// while it is visible. Opening it would otherwise move focus and trigger a premature
		// commit.
		if (m_assignAttachmentDialog != null)
		{
			return; // do not attempt update while the assign attachment dialog exists
		}
		
		if ( (m_editXMLDialog != null) && (m_editXMLDialog.isVisible()) )
		{
			return; // do not attempt update if XML dialog is visible
		}

		int nResult = updateCurrentValue();
		
		// tell the editor that we're done
		if (nResult == VALUE_UPDATED)
		{
			fireEditingStopped();
		}
		else if (nResult != VALUE_NA)
		{
			cancelCellEditing();
		}
		
		return;
	}

	public void keyPressed(KeyEvent e)
	{
		return;
	}

	public void keyReleased(KeyEvent e)
	{
		return;
	}

	public void keyTyped(KeyEvent e)
	{
		// The first keystroke, before editing has started, is routed to shouldSelectCell so that
		// typing can start the edit.
		if (! m_bStarted)
		{
			shouldSelectCell(e);
			return;
		}
		
		// 0x0D is a carriage return, so typing Enter commits the edit.
		if (e.getKeyChar() == 0x0D)
		{
			int result = updateCurrentValue();
			
			if (result == VALUE_UPDATED)
			{
				fireEditingStopped();
			}
			else if (result != VALUE_NA)
			{
				cancelCellEditing();
			}
		}
		
		return;
	}

	/**
	 * Re-entrancy guard. Showing a message box or moving selection can fire focus or item events
	 * that call back in here; while an update is running those calls return VALUE_NA, and every
	 * caller treats VALUE_NA as "do nothing" rather than stop or cancel.
	 */
	protected int updateCurrentValue()
	{
		if (m_bUpdatingValue)
		{
			return (VALUE_NA);
		}
		
		int nResult = VALUE_NO_CHANGE;

		try
		{
			m_bUpdatingValue = true;

			switch (m_nEditorType)
			{
				case EDITOR_TEXT_FIELD:
					{
						if (getComponent() == null)
						{
							return (VALUE_NO_CHANGE);
						}
						String string = ((JTextField)getComponent()).getText();
					
						// The placeholder text for several differing values counts as untouched.
						// Committing it would overwrite every value with the literal placeholder.
						if (filenet.vw.toolkit.utils.VWStringUtils.compare(string, filenet.vw.toolkit.utils.resources.VWResource.s_variousValues) == 0)
						{
							nResult = VALUE_NO_CHANGE;
							break;
						}
						
						Number newNumberValue;
						Date date;
						
						switch (m_nFieldType)
						{
							case VWFieldType.FIELD_TYPE_INT: // integer
								try
								{
									Integer newIntValue = new Integer(string);
									
									if ( (! (m_currentValue instanceof Integer)) || (! newIntValue.equals(m_currentValue)) )
									{
										m_currentValue = newIntValue;
										nResult = VALUE_UPDATED;
									}
								}
								catch(NumberFormatException e)
								{
									// The focus listener is taken off before the message box is
									// shown, because the dialog takes focus and focusLost would
									// run another update on the same bad text. It is not added
									// back here.
									m_textField.removeFocusListener(this);
									selectCurrentCell();
									JOptionPane.showMessageDialog(null, filenet.vw.toolkit.utils.resources.VWResource.s_invalidIntegerFormat, filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
									nResult = VALUE_INVALID;
								}
								break;
								
							case VWFieldType.FIELD_TYPE_FLOAT: // float
								try
								{
									newNumberValue = VWFieldsCellRenderer.parse(string);
									Double newFloatValue = new Double(newNumberValue.doubleValue());
									
									if ( (! (m_currentValue instanceof Double)) || (! newFloatValue.equals(m_currentValue)) )
									{
										m_currentValue = newFloatValue;
										nResult = VALUE_UPDATED;
									}
								}
								catch(java.text.ParseException e)
								{
									m_textField.removeFocusListener(this);
									selectCurrentCell();
									JOptionPane.showMessageDialog(null, filenet.vw.toolkit.utils.resources.VWResource.s_invalidFloatFormat, filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
									nResult = VALUE_INVALID;
								}
								break;
								
							case VWFieldType.FIELD_TYPE_TIME: // time
								date = null;
								int count = s_dateTimeFormatters.length;
								
								// Formatters are tried in array order and the first one that
								// parses wins, so the order decides how ambiguous text is read.
								// The last entry is the default locale format.
								for (int i=0; i<count; i++)
								{
									try
									{
										date = s_dateTimeFormatters[i].parse(string);
										if (date != null)
										{
											break;
										}
									}
									catch(java.text.ParseException e)
									{
										// The error is shown only when the final formatter fails.
										// A failure on an earlier one just moves on to the next
										// formatter.
										if ( i == (count-1) )
										{
											m_textField.removeFocusListener(this);
											selectCurrentCell();
											JOptionPane.showMessageDialog(null, filenet.vw.toolkit.utils.resources.VWResource.s_invalidDateTimeFormat, filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
											nResult = VALUE_INVALID;
										}
									}
								}
								
								if (nResult != VALUE_INVALID)
								{
									// This is reached only after some formatter succeeded. That
									// keeps date non-null here, because reaching the last index
									// without a parse sets VALUE_INVALID.
									if ( (m_currentValue instanceof Date) && (date.equals(m_currentValue)) )
									{
										nResult = VALUE_NO_CHANGE;
									}
									else
									{
										m_currentValue = date;
										nResult = VALUE_UPDATED;
									}
								}
								break;
	
							default:
								if ( (m_currentValue instanceof String) && 
									  (filenet.vw.toolkit.utils.VWStringUtils.compare(string, (String)m_currentValue) == 0) )
								{
									nResult = VALUE_NO_CHANGE;
								}
								else
								{
									m_currentValue = string;
									nResult = VALUE_UPDATED;
								}
								break;
						}
					}
					break;
					
				case EDITOR_COMBOBOX:
					{
						int index = m_comboBox.getSelectedIndex();
						// Index 0 is true and index 1 is false, matching the order of
						// booleanValues in the constructor. Reordering either place inverts the
						// stored value.
						Boolean newBooleanValue = new Boolean(index == 0);
						
						if ( (m_currentValue instanceof Boolean) && (newBooleanValue.equals(m_currentValue)) )
						{
							nResult = VALUE_NO_CHANGE;
						}
						else
						{
							m_currentValue = newBooleanValue;
							nResult = VALUE_UPDATED;
						}
					}
					break;
					
				case EDITOR_ARRAY_DIALOG:
					if (m_editArrayDialog != null)
					{
						if (m_editArrayDialog.isCanceled())
						{
							nResult = VALUE_NO_CHANGE;
						}
						else
						{
							m_currentValue = m_editArrayDialog.getFieldArray();
							nResult = VALUE_UPDATED;
						}
					}
					else
					{
						nResult = VALUE_NO_CHANGE;
					}
					break;
					
				case EDITOR_ASSIGN_ATTACHMENT_DIALOG:
					nResult = VALUE_NO_CHANGE;

					if (m_assignAttachmentDialog != null)
					{
						filenet.vw.api.VWAttachment newAttachment = null;

						// The return code comes from the attachment dialog's showDialog. 0 means
						// an item was chosen, 2 means a file or URL was asked for, and any other
						// value leaves the result at VALUE_NO_CHANGE.
						if (0 == m_nAssignAttachmentDialogReturn) // item selected
						{
							filenet.vw.idm.toolkit.IVWIDMItem idmItem = m_assignAttachmentDialog.getSelectedItem();

							if (idmItem != null)
							{
								newAttachment = idmItem.getVWAttachment();
							}
						}
						else if (2 == m_nAssignAttachmentDialogReturn) // file or URL requested
						{
							VWFileURLDialog URLDlg = new VWFileURLDialog(m_parentFrame);

							int nURLReturnVal = URLDlg.showDialog(m_parentFrame);
							if (nURLReturnVal == 0)
							{
								String fileName = URLDlg.getSelectedFile();
								
								if (fileName != null)
								{
									newAttachment = new filenet.vw.api.VWAttachment();
									newAttachment.setType(VWAttachmentType.ATTACHMENT_TYPE_URL);
									newAttachment.setId(fileName);
								}
							}
						}
						
						if (newAttachment != null)							
						{
							nResult = VALUE_UPDATED;
							
							if ( (m_currentValue != null) && (m_currentValue instanceof filenet.vw.api.VWAttachment) )
							{
								filenet.vw.api.VWAttachment oldAttachment =  (filenet.vw.api.VWAttachment)m_currentValue;
								
								// Attachments are compared by their string form, so choosing the
								// same item again counts as no change and does not fire
								// editingStopped.
								if (filenet.vw.toolkit.utils.VWStringUtils.compare(oldAttachment.toString(), newAttachment.toString()) == 0)
								{
									nResult = VALUE_NO_CHANGE;
								}
							}
							
							if (nResult != VALUE_NO_CHANGE)
							{
								m_currentValue = newAttachment;
							}
						}
					}
					break;
					
				// Participant editing has no commit path here, so nResult stays VALUE_NO_CHANGE.
				case EDITOR_WORKFLOW_GROUP_DIALOG:
					break;
					
				case EDITOR_XML_DIALOG:
					nResult = VALUE_NO_CHANGE;
					
					if (m_editXMLDialog != null)
					{
						filenet.vw.api.VWXMLData updatedXMLData = null;

						if (0 == m_nEditXMLDialogReturn) // dialog confirmed
						{
							updatedXMLData = m_editXMLDialog.getVWXMLData();
							
							if (updatedXMLData != null)
							{
								nResult = VALUE_UPDATED;
								
								if ( (m_currentValue != null) && (m_currentValue instanceof filenet.vw.api.VWXMLData) )
								{
									filenet.vw.api.VWXMLData oldXMLData =  (filenet.vw.api.VWXMLData)m_currentValue;
									
									// The old and new XML are compared as text, so confirming the
									// dialog without edits reports no change.
									if (filenet.vw.toolkit.utils.VWStringUtils.compare(oldXMLData.getXML(), updatedXMLData.getXML()) == 0)
									{
										nResult = VALUE_NO_CHANGE;
									}
								}
								
								if (nResult != VALUE_NO_CHANGE)
								{
									m_currentValue = updatedXMLData;
								}
							}
							
						}
					}
					break;
					
				default:
					break;
			}
		}
		catch(Exception e)
		{
			filenet.vw.base.VWDebug.logException(e);
			javax.swing.JOptionPane.showMessageDialog(m_parentFrame, e.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_editField, javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		
		// The flag is cleared only on paths that reach this line. The early return for a null
		// component inside the try skips it, so later updates would all return VALUE_NA until the
		// flag is cleared again.
		m_bUpdatingValue = false;
		
		return (nResult);
	}
	
	/**
	 * Notify all listeners that have registered interest for notification on this event type.
	 */
	protected void fireEditingStopped() 
	{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();

		// Process the listeners last to first, notifying those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) 
		{
			if (listeners[i]==CellEditorListener.class) 
			{
				// Lazily create the event:
				if (m_changeEvent == null)
					m_changeEvent = new javax.swing.event.ChangeEvent(this);
					
				((CellEditorListener)listeners[i+1]).editingStopped(m_changeEvent);
			}	       
		}

		return;
   }
  
   protected void fireEditingCanceled()
   {
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		
		// Process the listeners last to first, notifying those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) 
		{
			if (listeners[i]==CellEditorListener.class) 
			{
				// Lazily create the event:
				if (m_changeEvent == null)
					m_changeEvent = new javax.swing.event.ChangeEvent(this);

				((CellEditorListener)listeners[i+1]).editingCanceled(m_changeEvent);
			}       
		}

		return;
   }

	/**
	 * Select the current cell in the table
	 */
	private void selectCurrentCell()
	{
		if (m_table != null)
		{
			// A row or column of -1 means there was no selection, and that axis is skipped.
			if (m_row != -1)
			{
		   	m_table.setRowSelectionInterval(m_row, m_row);
			}

			if (m_col != -1)
			{
		   	m_table.setColumnSelectionInterval(m_col, m_col);
			}
		}

		return;
	}
}
