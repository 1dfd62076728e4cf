package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.TableCellEditor;

/**
 * A Parameter Expression Cell Editor for the tool
 * 
 */
public class VWParamExpressionCellEditor implements TableCellEditor, KeyListener, MouseListener, ActionListener, IVWPropertyChangeSource
{
	protected EventListenerList m_listenerList = null;
	protected transient ChangeEvent m_changeEvent = null;

	protected VWAuthPropertyData m_authPropertyData = null;

	protected Vector m_changedItems = null;

	protected JComboBox m_comboBox = null;
	protected BasicComboBoxEditor m_comboBoxEditor = null;
	protected JTable m_table = null;
	/**
	 * One click starts editing by default; isCellEditable rejects mouse events with fewer clicks
	 * than this.
	 */
	protected int m_nClickCountToStart = 1;

	/**
	 * Null until a cell is edited; stopCellEditing turns the prompt entries into an empty string
	 * before listeners read it.
	 */
	protected String m_currentValue = null;

	protected String m_paramName = null;
	protected int m_paramDataType = -1;
	protected boolean m_paramIsArray = false;

	/**
	 *  constructor : VWParamExpressionCellEditor
	 */
	public VWParamExpressionCellEditor( VWAuthPropertyData authPropertyData )
	{
		// initialize cell editor
		m_authPropertyData = authPropertyData;
		m_listenerList = new EventListenerList();

		// create combo box supporting edit
		m_comboBox = new JComboBox( new DefaultComboBoxModel() );
		m_comboBox.addActionListener( this );
		m_comboBox.setEditable( true );

		// get editor and enable keyboard
		m_comboBoxEditor = new BasicComboBoxEditor();
		// Enter typed in the combo's text field ends the edit through keyTyped.
		m_comboBoxEditor.getEditorComponent().addKeyListener( this );
		m_comboBox.setEditor(m_comboBoxEditor);
	}

	/**
	 *  method : getInitialFieldValue : return the default initial value for a field
	 *  @param int nFieldType : the field data type
	 *  @param boolean bIsArray : true if array, false if scalar
	 */
	public static String getInitialFieldValue( int nFieldType, boolean bIsArray )
	{
		// Builds the literal used to seed a new field; an array value wraps the scalar in braces,
		// so FIELD_TYPE_FLOAT gives "0.0" or "{0.0}". Types not listed return null.
		switch (nFieldType)
		{
			case VWFieldType.FIELD_TYPE_BOOLEAN:
				return bIsArray ? new String("{true}") : new String("true");
	 
			case VWFieldType.FIELD_TYPE_FLOAT:
				return bIsArray ? new String("{0.0}") : new String("0.0");
	 
			case VWFieldType.FIELD_TYPE_INT:
				return bIsArray ? new String("{0}") : new String("0");
	 
			case VWFieldType.FIELD_TYPE_STRING:
			// STRING, PARTICIPANT and XML all start from an empty quoted string.
			case VWFieldType.FIELD_TYPE_PARTICIPANT:
			case VWFieldType.FIELD_TYPE_XML:
				return bIsArray ? new String("{\"\"}") : new String("\"\"");

			case VWFieldType.FIELD_TYPE_TIME:
				return bIsArray ? new String("{systemtime()}") : new String("systemtime()");
	 
			case VWFieldType.FIELD_TYPE_ATTACHMENT:
			{
				VWAttachment vwAtt = new VWAttachment();
				// The attachment's string form is quoted, and wrapped in braces when an array is
				// wanted.
				return bIsArray ? new String( "{\"" + vwAtt.toString() + "\"}" ) : new String( "\"" + vwAtt.toString() + "\"" );
			}
	 
			default:
				break;
		}
		
		return null;
	}

	/**
	 *  method : getClickCountToStart : return the click count number needed before this cell can be edited
	 */
	public int getClickCountToStart()
	{
		return m_nClickCountToStart;
	}

	/**
	 *  method : setClickCountToStart : set the click count number needed before this cell can be edited
	 */
	public void setClickCountToStart( int nCount )
	{
		m_nClickCountToStart = nCount;
	}

	/**
	 *  method : getComponent : gets the component
	 */
	public Component getComponent()
	{
		return m_comboBox;
	}

	/**
	 *  method : startCellEditing : start cell editing
	 */
	public boolean startCellEditing( EventObject anEvent )
	{
		return true;
	}

	/**
	 *  method : addCellEditorListener : add the CellEditorListener
	 */
	public void addCellEditorListener( CellEditorListener listener )
	{
		m_listenerList.add( ( cellEditorListenerClass == null ) ? ( cellEditorListenerClass = loadClass( "javax.swing.event.CellEditorListener" ) ) : cellEditorListenerClass, listener );
	}

	/**
	 *  method : cancelCellEditing : cancel cell editing
	 */
	public void cancelCellEditing()
	{
		// The table listener is removed before notifying, so a later table click cannot stop an
		// edit that has already ended.
		if ( m_table != null )
		{
			m_table.removeMouseListener( this );
			m_table = null;
		}

		fireEditingCanceled();
	}

	/**
	 *  method : getCellEditorValue : retrieves the cell editor value
	 */
	public Object getCellEditorValue()
	{
		return m_currentValue;
	}

	/**
	 *  method : isCellEditable : if cell is editable or not
	 */
	public boolean isCellEditable( EventObject anEvent )
	{
		if ( anEvent instanceof MouseEvent && ( ( MouseEvent )anEvent ).getClickCount() < m_nClickCountToStart )
		{
			return false;
		}

		return true;
	}

	/**
	 *  method : removeCellEditorListener : remove the CellEditorListener
	 */
	public void removeCellEditorListener( CellEditorListener listener )
	{
		m_listenerList.remove( ( cellEditorListenerClass == null ) ? ( cellEditorListenerClass = loadClass( "javax.swing.event.CellEditorListener" ) ) : cellEditorListenerClass, listener );
	}

	/**
	 *  method : shouldSelectCell : should select cell
	 */
	public boolean shouldSelectCell( EventObject anEvent )
	{
		boolean retValue = true;

		if ( isCellEditable( anEvent ) )
		{
			// The MouseEvent cast is reached only when the event is null or a mouse event;
			// isCellEditable lets any other event type through, and such an event would fail the
			// cast here.
			if ( anEvent == null || ( ( MouseEvent )anEvent ).getClickCount() >= m_nClickCountToStart )
			{
				retValue = startCellEditing( anEvent );
			}
		}

		return retValue;
	}

	/**
	 *  method : stopCellEditing : stop cell editing
	 */
	public boolean stopCellEditing()
	{
		if ( m_table != null )
		{
			m_table.removeMouseListener( this );

			m_table = null;
		}

		// The value comes from the combo, which may hold typed text rather than a list entry.
		m_currentValue = ( String )m_comboBox.getSelectedItem();

		// do some value processing
		if ( VWStringUtils.compare( m_currentValue, VWResource.s_buildExpression ) == 0 ||
			 VWStringUtils.compare( m_currentValue, VWResource.s_createField.toString( m_paramName ) ) == 0 ||
			 VWStringUtils.compare( m_currentValue, VWResource.s_undefined ) == 0 )
		{
			// The build-expression, create-field and undefined entries are prompts, not values, so
			// they are stored as an empty string.
			m_currentValue = "";
		}

		fireEditingStopped();

		return true;
	}

	/**
	 *  method : getTableCellEditorComponent : retrieves the cell editor component
	 */
	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int nRow, int nColumn )
	{
		// read/write mode
		int nMode = VWModeType.MODE_TYPE_IN_OUT;

		// Defaults used when the table model is neither parameter model: no name, FIELD_TYPE_BOOLEAN, scalar,
		// and MODE_TYPE_IN_OUT.
		m_paramName = null;
		m_paramDataType = VWFieldType.FIELD_TYPE_BOOLEAN;
		m_paramIsArray = false;

		if ( table != null )
		{
			m_table = table;
			// While editing, a click anywhere on the table ends the edit through mouseClicked.
			m_table.addMouseListener( this );

			if ( table.getModel() instanceof IVWParamExpressionCellEditorTableModel )
			{
				IVWParamExpressionCellEditorTableModel tableModel = ( IVWParamExpressionCellEditorTableModel )m_table.getModel();
				VWParameterDefinition paramDef = tableModel.getItemAt( nRow );

				if ( paramDef != null )
				{
					m_paramName = paramDef.getName();
					m_paramDataType = paramDef.getDataType();
					m_paramIsArray = paramDef.getIsArray();
					nMode = paramDef.getMode();
				}
				else
				{
					// With no parameter definition for the row, an empty name keeps the
					// create-field entry out of the list.
					m_paramName = "";
					m_paramDataType = tableModel.getParameterType( nRow );
					m_paramIsArray = tableModel.getIsArray( nRow );
					nMode = tableModel.getMode( nRow );
				}
			}
			else if ( table.getModel() instanceof IVWWSParamExpressionCellEditorTableModel )
			{
				IVWWSParamExpressionCellEditorTableModel tableModel = ( IVWWSParamExpressionCellEditorTableModel )m_table.getModel();
				VWWebServiceParameterDefinition paramDef = tableModel.getItemAt( nRow );

				if ( paramDef != null )
				{
					m_paramName = paramDef.getName();
					m_paramDataType = paramDef.getDataType();
					m_paramIsArray = paramDef.getIsArray();
					nMode = paramDef.getMode();
				}
				else
				{
					m_paramName = "";
					m_paramDataType = tableModel.getParameterType( nRow );
					m_paramIsArray = tableModel.getIsArray( nRow );
					nMode = tableModel.getMode( nRow );
				}
			}
		}

		// if we have a value use it
		if ( value != null && value instanceof String && ((String)value).length() > 0 )
		{
			m_currentValue = ( String )value;
		}
		else
		{
			m_currentValue = null;
		}

		// set selected item into combo box
		if ( m_authPropertyData != null )
		{
			if ( m_comboBox != null )
			{
				try
				{
					// The action listener is detached while the list is rebuilt, otherwise each
					// add and select would fire actionPerformed and stop the edit.
					m_comboBox.removeActionListener( this );

					// clear combo box
					m_comboBox.removeAllItems();

					DefaultComboBoxModel cbModel = ( DefaultComboBoxModel )m_comboBox.getModel();
					boolean bFound = false;

					// make allowance for creating a field with param name
					if ( m_paramName != null && m_paramName.length() > 0 && VWFieldType.isValidName( m_paramName ) )
					{
						// If a field already carries the parameter's name and type and the cell is
						// empty, that field becomes the value; otherwise a create-field entry is
						// offered.
						VWFieldDefinition fieldDef = m_authPropertyData.getField( m_paramName );

						if ( fieldDef != null )
						{
							// field name matches current field, set current value to param name
							if ( fieldDef.getFieldType() == m_paramDataType && m_currentValue == null )
							{
								m_currentValue = m_paramName;
								bFound = true;
							}
						}
						else
						{
							cbModel.addElement( VWResource.s_createField.toString( m_paramName ) );

							if ( m_currentValue != null && VWStringUtils.compare( m_paramName, m_currentValue ) == 0 )
							{
								bFound = true;
							}
						}
					}

					// if this is a read (input) parameter, allow user to build expression
					if ( nMode == VWModeType.MODE_TYPE_IN )
					{
						cbModel.addElement( VWResource.s_buildExpression );
					}

					// test if current value exists and select it
					if ( m_currentValue != null && ( !bFound ) )
					{
						VWFieldDefinition fieldDef = m_authPropertyData.getField( m_currentValue );
						// The current value is added as its own entry only if it is not a matching
						// field, since matching fields are added from the field list below.
						if ( fieldDef == null || ( fieldDef != null && ( fieldDef.getFieldType() != m_paramDataType || fieldDef.isArray() != m_paramIsArray ) ) )
						{
							cbModel.addElement( m_currentValue );
						}
					}
					else if ( m_currentValue == null )
					{
						// An empty cell shows the undefined prompt and selects it.
						cbModel.addElement( VWResource.s_undefined );
						m_currentValue = VWResource.s_undefined;
					}

					VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();

					if ( fieldDefs != null && fieldDefs.length > 0 )
					{
						Vector nameList = new Vector();

						for ( int i = 0; i < fieldDefs.length; i++ )
						{
							if ( fieldDefs[ i ].getFieldType() == m_paramDataType )
							{
								// A scalar parameter accepts scalar or array fields of its type;
								// an array parameter accepts only array fields.
								if ( ( !m_paramIsArray ) || fieldDefs[ i ].isArray() )
								{
									nameList.addElement( fieldDefs[ i ].getName() );
								}
							}
						}

						if ( nameList.size() > 0 )
						{
							String[] fieldNames = new String[nameList.size()];
							nameList.copyInto(fieldNames);

							// sort the Field Names
							VWQubbleSort sorter = new VWQubbleSort();
							sorter.sort(fieldNames);

							for (int i = 0; i < fieldNames.length; i++)
							{
								cbModel.addElement(fieldNames[i]);
							}
						}
					}

					if ( m_currentValue == null || ( m_currentValue != null && m_currentValue.length() == 0 ) )
					{
						// With an empty current value the first entry is selected, whichever
						// prompt or field was added first.
						m_comboBox.setSelectedIndex( 0 );
					}
					else
					{
						m_comboBox.setSelectedItem( m_currentValue );
					}
				}
				catch ( Exception ex )
				{
					VWDebug.logException( ex );
				}
				finally
				{
					// Always reattached, even after an exception, so later user selections still
					// reach actionPerformed.
					m_comboBox.addActionListener( this );
				}
			}
		}

		return m_comboBox;
	}

	/**
	 *  method : keyPressed : invoked when a key is pressed
	 */
	public void keyPressed( KeyEvent event )
	{
	}

	/**
	 *  method : keyReleased : invoked when a key is released
	 */
	public void keyReleased( KeyEvent event )
	{
	}

	/**
	 *  method : keyTyped : invoked when a key is typed
	 */
	public void keyTyped( KeyEvent event )
	{
		if ( event.getKeyChar() == '\n' )
		{
			// stop editing
			stopCellEditing();
		}
	}

	/**
	 *  method : mouseClicked : invoked when the mouse is clicked
	 */
	public void mouseClicked( MouseEvent evt )
	{
		// has editing been stopped?
		if ( evt.getSource().equals( m_table ) )
		{
			// stop editing
			stopCellEditing();
		}
	}

	/**
	 *  method : mouseReleased : invoked when the mouse is released
	 */
	public void mouseReleased( MouseEvent event )
	{
	}

	/**
	 *  method : mouseEntered : invoked when the mouse is entered
	 */
	public void mouseEntered( MouseEvent event )
	{
	}

	/**
	 *  method : mouseExited : invoked when the mouse is exited
	 */
	public void mouseExited( MouseEvent event )
	{
	}

	/**
	 *  method : mousePressed : invoked when the mouse is pressed
	 */
	public void mousePressed( MouseEvent event )
	{
	}

	/**
	 *  method : actionPerformed : invoked when an action is performed
	 */
	public void actionPerformed( ActionEvent event ) 
	{
		Object src = event.getSource();

		if ( src.equals( m_comboBox ) )
		{
			String selectedItem = ( String )m_comboBox.getSelectedItem();
			if ( VWStringUtils.compare( selectedItem, VWResource.s_buildExpression ) == 0 )
			{
				// The combo is disabled while the dialog or field creation runs so it takes no
				// further selection.
				m_comboBox.setEnabled( false );
				displayExpressionBuilderDialog();
				m_comboBox.setEnabled( true );
			}
			else if ( VWStringUtils.compare( selectedItem, VWResource.s_createField.toString( m_paramName ) ) == 0 )
			{
				m_comboBox.setEnabled( false );
				createField();
				m_comboBox.setEnabled( true );
			}

			// stop editing
			stopCellEditing();
		}
	}

	public void notifyPropertyChange()
	{
	}

	public Vector getItemsChanged()
	{
		return m_changedItems;
	}

	// class members
	static Class cellEditorListenerClass;

	protected void fireEditingStopped()
	{
		// guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();

		// loop thru each listener and pass on the event if needed
		// process the listeners last to first, notifying those
		// that are interested in this event
		for ( int i = listeners.length - 2 ; i >= 0 ; i -= 2 )
		{
			if ( listeners[ i ] == ( ( cellEditorListenerClass == null ) ? ( cellEditorListenerClass = loadClass( "javax.swing.event.CellEditorListener" ) ) : cellEditorListenerClass ) )
			{
				// lazily create the event
				if ( m_changeEvent == null )
				{
					m_changeEvent = new ChangeEvent( this );
				}
				( ( CellEditorListener )listeners[ i + 1 ] ).editingStopped( m_changeEvent );
			}
		}
	}

	protected void fireEditingCanceled()
	{
		// guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();

		// loop thru each listener and pass on the event if needed
		// process the listeners last to first, notifying those
		// that are interested in this event
		for ( int i = listeners.length - 2 ; i >= 0 ; i -= 2 )
		{
			if ( listeners[ i ] == ( ( cellEditorListenerClass == null ) ? ( cellEditorListenerClass = loadClass( "javax.swing.event.CellEditorListener" ) ) : cellEditorListenerClass ) )
			{
				// lazily create the event
				if ( m_changeEvent == null )
				{
					m_changeEvent = new ChangeEvent( this );
				}
				( ( CellEditorListener )listeners[ i + 1 ] ).editingCanceled( m_changeEvent );
			}
		}
	}

	protected void displayExpressionBuilderDialog()
	{
		try
		{
			// expression builder option flags
			int nFlags = 655;

			int nOrientation = 1;

			String value = m_currentValue;

			// The undefined prompt is not an expression, so the dialog opens empty.
			if ( VWStringUtils.compare( value, VWResource.s_undefined ) == 0 )
			{
				value = "";
			}

			VWExpressionBuilderDialog expressionDialog = new VWExpressionBuilderDialog( m_authPropertyData.getMainContainer(),
																						m_authPropertyData,
																						null,
																						value,
																						nFlags,
																						nOrientation );

			if ( expressionDialog != null )
			{
				expressionDialog.setWorkflowName( m_authPropertyData.getWorkflowDefinition().getName() );
				expressionDialog.setValueInfo( m_paramName, m_paramDataType, m_paramIsArray );

				expressionDialog.init();
				expressionDialog.setVisible( true );

				// Check if the user pressed OK.
				if ( expressionDialog.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK )
				{
					m_currentValue = expressionDialog.getExpressionString();
				}

				try
				{
					m_comboBox.removeActionListener( this );

					DefaultComboBoxModel cbModel = ( DefaultComboBoxModel )m_comboBox.getModel();

					// The value is added only when absent so repeated edits do not duplicate
					// entries.
					if ( cbModel.getIndexOf( m_currentValue ) == -1 )
					{
						cbModel.addElement( m_currentValue );
					}

					m_comboBox.setSelectedItem( m_currentValue );
				}
				catch ( Exception ex )
				{
					VWDebug.logException( ex );
				}
				finally
				{
					m_comboBox.addActionListener( this );
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	protected void createField()
	{
		try
		{
			boolean bFieldIsArray = m_paramIsArray;

			// FIELD_TYPE_PARTICIPANT fields are always created as arrays, even for a scalar parameter.
			if ( m_paramDataType == VWFieldType.FIELD_TYPE_PARTICIPANT )
			{
				bFieldIsArray = true;
			}

			String strFieldValue = getInitialFieldValue( m_paramDataType, bFieldIsArray );

			VWFieldDefinition fieldDef = m_authPropertyData.getWorkflowDefinition().createFieldUsingString( m_paramName, strFieldValue, m_paramDataType, bFieldIsArray );

			if ( fieldDef != null )
			{
				m_currentValue = m_paramName;

				try
				{
					m_comboBox.removeActionListener( this );

					DefaultComboBoxModel cbModel = ( DefaultComboBoxModel )m_comboBox.getModel();

					if ( cbModel.getIndexOf( m_currentValue ) == -1 )
					{
						cbModel.addElement( m_currentValue );
					}

					if ( bFieldIsArray != m_paramIsArray && bFieldIsArray )
					{
						// When the field was forced to be an array for a scalar parameter, its
						// first element is selected, for example "Group" becomes "Group[1]".
						m_currentValue += "[1]";

						if ( cbModel.getIndexOf( m_currentValue ) == -1 )
						{
							cbModel.addElement( m_currentValue );
						}
					}

					m_comboBox.setSelectedItem( m_currentValue );

					// throw the Field Added Event there by causing others to refresh themselves
					int nEventType = VWPropertyChangeEvent.ADDED_FIELD;

					// make allowance for different types of Fields that we can add though
					switch ( fieldDef.getFieldType() )
					{
						case 31:
							nEventType = VWPropertyChangeEvent.ADDED_FIELD;
							break;

						case VWFieldType.FIELD_TYPE_ATTACHMENT:
							nEventType = VWPropertyChangeEvent.ADDED_ATTACHMENT;
							break;

						case VWFieldType.FIELD_TYPE_XML:
							nEventType = VWPropertyChangeEvent.ADDED_XMLFIELD;
							break;

						case VWFieldType.FIELD_TYPE_PARTICIPANT:
							nEventType = VWPropertyChangeEvent.ADDED_WFLGROUP;
							break;

						default:
							break;
					}

					// The field cache is reset before listeners are notified so they read the new
					// field.
					m_authPropertyData.resetFieldCache();

					m_changedItems = new Vector();
					m_changedItems.addElement( fieldDef );

					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange( this, nEventType );
				}
				catch ( Exception ex )
				{
					VWDebug.logException( ex );
				}
				finally
				{
					m_comboBox.addActionListener( this );
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );

			// Creation failures are shown to the user as well as logged, when a parent container
			// is available.
			if ( m_authPropertyData != null )
			{
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
			}
		}
	}

	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
