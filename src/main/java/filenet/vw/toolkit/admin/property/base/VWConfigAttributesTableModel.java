/*
 * Presents web application settings as a two-column table, backed by attribute fields named by the
 * key prefix, a dot and a numeric id. init builds the rows: six predefined ones (ids 1 to 6) and
 * one for each other matching field. Depending on the session, some unset predefined rows are then
 * dropped. Edits change only the row items, and removed or renumbered keys are queued. update()
 * then deletes the queued keys and writes every modified row back to the attribute info. Callers
 * construct, edit, call update(), then releaseResources().
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Dialog;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class VWConfigAttributesTableModel extends AbstractTableModel
{
	// ===========================================================================
	// Constants

	public static final int COLUMN_ID = 0;
	public static final int COLUMN_VALUE = 1;
	public static final int COLUMN_COUNT = 2;

	public static final int MAX_WEB_APP_ID = 999;
	
	// ===========================================================================
	// Member Variables

	protected Dialog          m_parentDialog = null;
	protected String          m_dialogTitle = null;

	// attribute setting that will be displayed.
	private VWAttributeInfo   m_vwAttributeInfo = null;
	private String            m_valueTitle = null;
	/**
	 * Prefix of the attribute names that hold this table's rows; getKeyFromId joins it to an id
	 * with a dot, so prefix "P" and id 105 give "P.105".
	 */
	private String            m_keyPrefix = null;
	
	// setting values mapped in a VWConfigTableRowItem class structure.
	private Vector            m_rowData = null;
	/**
	 * Keys whose stored fields must go, collected by removeRow and by id changes in setValueAt,
	 * and deleted by update() before any modified row is written.
	 */
	private Vector            m_deletedItemKeys = null;
	
	// control flags.
	private boolean           m_bHasChanged = false;
	
	// the minimum number of rows of the table.
	private int               m_nMinRowCount = 6;  // predefined web application rows

	// ===========================================================================
	// Constructors & Finalizer

	/**
	 * Constructor.
	 */
	public VWConfigAttributesTableModel(
		Dialog parentDialog,
		VWAttributeInfo vwAttributeInfo,
		VWSessionInfo vwSessionInfo,
		String valueTitle,
		String keyPrefix
		)
	{
		// These fields are set before init runs because init reads both the attribute info and the
		// key prefix.
		m_parentDialog = parentDialog;
		m_vwAttributeInfo = vwAttributeInfo;
		m_valueTitle = valueTitle;
		m_keyPrefix = keyPrefix;
		
		init(vwSessionInfo);
	}

	// ===========================================================================
	// Public Methods

	/**
	 * Add an empty row at the end of the table.
	 */
	public void addRow()
	{
		// Uses the first id from 100 upward not held by any row, so with ids 100 and 101 taken the
		// new row gets 102. The loop stops before 999, and if every id is taken no row is added
		// and no event fires.
		try
		{
			if( m_rowData == null)
				m_rowData = new Vector();

			for( int nIndex=100; nIndex<999; nIndex++)
			{
				if( isAvailableId(nIndex))
				{
					// newly added row item.
					VWConfigTableRowItem rowItem = new VWConfigTableRowItem( nIndex, "", 1);
					m_rowData.addElement( rowItem);
					
					int nRow = m_rowData.size() - 1;
					fireTableRowsInserted( nRow, nRow);
					m_bHasChanged = true;
					break;
				}
			}
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}
	}

	/**
	 * remove the selected row from the table.
	 */
	public void removeRow( int nRow)
	{
		try
		{
			if( m_rowData == null) return;
			// Rows below m_nMinRowCount are the predefined ones and cannot be removed; an index
			// past the end also returns quietly. With a minimum of 4 and six rows, only indexes 4
			// and 5 can go.
			if( nRow < m_nMinRowCount || m_rowData.size() < nRow+1) return;

			VWConfigTableRowItem rowItem = (VWConfigTableRowItem)m_rowData.elementAt( nRow);
			if( rowItem == null) return;

			String key = getKeyFromId( rowItem.getId());
			if( key == null) return;
			
			if( m_deletedItemKeys == null)
				m_deletedItemKeys = new Vector();
			// The key is queued so that update() deletes the stored field; the attribute info
			// itself is untouched until then.
			m_deletedItemKeys.addElement( key);
			
			m_rowData.removeElementAt( nRow);
			fireTableRowsDeleted( nRow, nRow);
			m_bHasChanged = true;
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}
	}

	/**
	 * get minimum row count.
	 */
	public int getMinimumRowCount()
	{
		return m_nMinRowCount;
	}	

	/**
	 * indicate if data has been changed.
	 */
	public boolean hasChanged()
	{
		return m_bHasChanged;
	}

	/**
	 * update the attribute info.
	 */
	public boolean update()
	{
		// Each failed delete or write is logged and skipped so the others still run; false is
		// returned only when an exception escapes the outer loops.
		try
		{
			// delete actions first.
			if( m_deletedItemKeys != null)
			{
				for( int i=0; i<m_deletedItemKeys.size(); i++)
				{
					String key = (String)m_deletedItemKeys.elementAt(i);
					if( key != null)
					{
						try
						{
							m_vwAttributeInfo.deleteField( key);
						}
						catch( Exception ex)
						{
							VWDebug.logException( ex);
						}
					}
				}
			}
			
			// now update or add actions.
			if( m_rowData != null)
			{
				if( m_rowData.size() > 0)
				{
					for( int i=0; i<m_rowData.size(); i++)
					{
						VWConfigTableRowItem rowItem = (VWConfigTableRowItem)m_rowData.elementAt(i);

						// created and updated data are both considered modified data.
						if( rowItem != null && rowItem.isModified())
						{
							String key = getKeyFromId( rowItem.getId());
							if( key != null)
							{
								try
								{
									String value = rowItem.getValue();
									// A null or empty value deletes the field instead of storing
									// an empty string, so a blank row from addRow stores nothing.
									if( value != null && value.length() > 0)
										m_vwAttributeInfo.setFieldValue( key, value);
									else
										m_vwAttributeInfo.deleteField( key);
								}
								catch( Exception ex)
								{
									VWDebug.logException( ex);
								}
							}
						}
					}
				}
			}
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
			return false;
		}
		
		return true;
	}

	/**
	 * check the values
	 */
	public boolean verifySettings()
	{
		// Accepts every setting here; the method is public and not final, so a subclass may
		// override it.
		return true;
	}

	// ===========================================================================
	// Table Model Methods

	/**
	 * override methods
	 */
	public Class getColumnClass( int nColumnIndex)
	{
		switch( nColumnIndex)
		{
			case COLUMN_ID:
				return String.class;
			case COLUMN_VALUE:
				return String.class;
		}

		// Any index other than the two known columns has no class.
		return null;
	}

	public int getColumnCount()
	{
		return COLUMN_COUNT;
	}

	public String getColumnName( int nColumn)
	{
		switch( nColumn)
		{
			case COLUMN_ID:
				return VWResource.WebApplication;
			case COLUMN_VALUE:
				return m_valueTitle;
		}
		
		return null;
	}
 
	public int getRowCount()
	{
		if( m_rowData != null)
			return m_rowData.size();
	     
		return 0;
	}

	public Object getValueAt( int nRowIndex, int nColumnIndex)
	{
		Object object = null;
	     
		try
		{
			if( m_rowData == null) return object;

			VWConfigTableRowItem rowItem = (VWConfigTableRowItem)m_rowData.elementAt( nRowIndex);
			if( rowItem == null) return object;
	             
			switch( nColumnIndex)
			{
				case COLUMN_ID:
					// Ids 1 to 6 show a localized application name, and any other id shows its
					// number, so id 105 reads "105".
					object = getWebAppNameFromId(rowItem.getId());
					break;
				case COLUMN_VALUE:
					object = rowItem.getValue();
					break;
			}
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}
	     
		return object;
	}

	public boolean isCellEditable( int nRow, int nColumn)
	{
		switch( nColumn)
		{
			case COLUMN_ID:
				// The id column is editable only at or past the first user row; the value column
				// is always editable.
				return (nRow > m_nMinRowCount-1);
			default:
				return true;
		}
	}
	
	public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex)
	{
		try
		{
			if( m_rowData == null) return;

			VWConfigTableRowItem rowItem = (VWConfigTableRowItem)m_rowData.elementAt( nRowIndex);
			if( rowItem == null) return;

			switch( nColumnIndex)
			{
				case COLUMN_ID:
					// A non-numeric entry throws NumberFormatException, which the handler below
					// turns into a warning naming the 1-based row.
					int nId = Integer.parseInt( (String)aValue);
					if( nId == rowItem.getId()) return;
					// Ids outside 100 to 999 or already held by another row are refused with a
					// warning, and the row keeps its old id.
					if( nId < 100 || nId > 999)
						JOptionPane.showMessageDialog(	m_parentDialog, 
														VWResource.InvalidWebAppId.toString( (String)aValue, String.valueOf(nRowIndex+1)), 
														m_dialogTitle, 
														JOptionPane.WARNING_MESSAGE);
					else if( !isAvailableId( nId))
						JOptionPane.showMessageDialog(	m_parentDialog, 
														VWResource.WebApplicationIdInUse.toString( (String)aValue), 
														m_dialogTitle, 
														JOptionPane.WARNING_MESSAGE);
					else
					{
						// The field under the old key is queued for deletion; the value reaches
						// the new key in update() only if the row reports itself modified.
						String oldKey = getKeyFromId( rowItem.getId());
						if( oldKey != null)
						{
							if( m_deletedItemKeys == null)
								m_deletedItemKeys = new Vector();
							m_deletedItemKeys.addElement( oldKey);
						}
						rowItem.setId( nId);
						m_bHasChanged = true;
					}
					break;
				case COLUMN_VALUE:
					// getValidValue is the subclass hook for checking input; a null result rejects
					// the edit and leaves the row unchanged.
					String value = getValidValue( (String)aValue);
					if( value != null)
					{
						rowItem.setValue( value);
						m_bHasChanged = true;
					}
					break;
			}			
		}
		catch( java.lang.NumberFormatException ex)
		{
			JOptionPane.showMessageDialog(	m_parentDialog, 
											VWResource.InvalidNumberFormat.toString( (String)aValue, String.valueOf(nRowIndex+1)), 
											m_dialogTitle, 
											JOptionPane.WARNING_MESSAGE);
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}
	}

	/**
	 * release the used resources
	 */
	public void releaseResources()
	{
		// With the row data gone, the table reports no rows and the accessors return early; a
		// later addRow would start a new list.
		m_parentDialog = null;
		m_dialogTitle = null;
		m_vwAttributeInfo = null;
		m_valueTitle = null;
		m_keyPrefix = null;
		
		if( m_rowData != null)
		{
			m_rowData.removeAllElements();
			m_rowData = null;
		}
		
		if( m_deletedItemKeys != null)
		{
			m_deletedItemKeys.removeAllElements();
			m_deletedItemKeys = null;
		}
	}

	// ===========================================================================
	// Protected Methods
	
	/**
	 * default behavior of getting valid value is directly return the value being
	 * passed to it.
	 */
	protected String getValidValue( String value)
	{
		// The base class accepts input unchanged; subclasses may return a corrected value, or null
		// to refuse it.
		return value;
	}
	
	// ===========================================================================
	// Private Methods

	/**
	 * initialize the model
	 */
	private void init( VWSessionInfo vwSessionInfo)
	{
		try
		{
			m_rowData = new Vector();
			
			// get the dialog title.
			m_dialogTitle = VWIDMBaseFactory.instance().getVWString(4).toString();
			
			// Without attribute info the table stays empty, yet m_nMinRowCount stays 6.
			if( m_vwAttributeInfo != null)
			{
				// web services
				VWConfigTableRowItem wwItem =
						   new VWConfigTableRowItem( 2, 
						   						     null, 0);
				m_rowData.addElement( wwItem);
				
				// open client
				VWConfigTableRowItem ocItem =
						   new VWConfigTableRowItem( 3,
						   						     null, 0);
				m_rowData.addElement( ocItem);

				// workplace
				VWConfigTableRowItem wpItem =
						   new VWConfigTableRowItem( 1,
						   						     null, 0);
				m_rowData.addElement( wpItem);

				// collaboration
				VWConfigTableRowItem collabItem =
						   new VWConfigTableRowItem( 4,
						   						     null, 0);
				m_rowData.addElement( collabItem);
				
				// web content management
				VWConfigTableRowItem wcmItem = 
					new VWConfigTableRowItem( 5,
					                          null, 0);
				m_rowData.addElement( wcmItem);
				
				// records manager
				VWConfigTableRowItem rmItem =
					new VWConfigTableRowItem( 6,
					                          null, 0);
				m_rowData.addElement( rmItem);
				
				
				String[] names = m_vwAttributeInfo.getAttributeNames();
				if( names != null)
				{
					for( int nIndex=0; nIndex<names.length; nIndex++)
					{
						if( names[nIndex].startsWith( m_keyPrefix))
						{
							// -1 means the name had no numeric second token, and such names are
							// skipped.
							int nId = getIdFromKey( names[nIndex]);
							if ( nId != -1)
							{
								String value = (String)m_vwAttributeInfo.getFieldValue( names[nIndex]);
								// Ids 1 to 6 fill the matching predefined row; any other id is
								// appended as a new row holding the stored value.
								switch (nId)
								{
									case 1:
										wpItem.setValue( value);
										break;
									case 2:
										wwItem.setValue( value);
										break;
									case 3:
										ocItem.setValue( value);
										break;
									case 4:
										collabItem.setValue( value);
										break;
									case 5:
										wcmItem.setValue( value);
										break;
									case 6:
										rmItem.setValue( value);
										break;
									default:
										VWConfigTableRowItem rowItem = 
												   new VWConfigTableRowItem( nId, value, 0);
										m_rowData.addElement( rowItem);
										break;
								}
							}
						}
					}
				}
				
				// for the workplace web application, drop the unset web services
				// and open client rows; otherwise drop the unset workplace-related rows.
				if( vwSessionInfo.isWorkPlaceWebApp())
				{
					if( wwItem.getValue() == null)
					{
						m_rowData.remove( wwItem);
						// Each dropped predefined row lowers m_nMinRowCount, so the rows below it
						// are still exactly the predefined ones left. For example, outside the
						// workplace application with rows 1, 4, 5 and 6 all unset, the count falls
						// to 2 and only the rows for ids 2 and 3 remain protected.
						m_nMinRowCount--;
					}
					if( ocItem.getValue() == null)
					{
						m_rowData.remove( ocItem);
						m_nMinRowCount--;
					}
				}
				else
				{
					if( wpItem.getValue() == null)
					{
						m_rowData.remove( wpItem);
						m_nMinRowCount--;
					}
					if( collabItem.getValue() == null)
					{
						m_rowData.remove( collabItem);
						m_nMinRowCount--;
					}
					if( wcmItem.getValue() == null)
					{
						m_rowData.remove( wcmItem);
						m_nMinRowCount--;
					}
					if( rmItem.getValue() == null)
					{
						m_rowData.remove( rmItem);
						m_nMinRowCount--;
					}
				}
			}
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}
	}

	/**
	 * convert web application id to web application name.
	 */
	private String getWebAppNameFromId(int nId)
	{
		// Only ids 1 to 6 have a resource name; the order here matches the switch in init.
		switch (nId)
		{
			case 1:
				return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWorkplace;
			case 2:                               
				return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWebServices;
			case 3:                               
				return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetOpenClient;
			case 4:
				return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetCollaboration;
			case 5:
				return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetWCM;
			case 6:
				return filenet.vw.toolkit.utils.resources.VWResource.s_fileNetRecordsManager;
		}
		
		return Integer.toString( nId);
	}

	/**
	 * get web application id from the request key
	 */
	private int getIdFromKey( String key)
	{
		try
		{
			if( key != null && key.length() > 0)
			{
				// The second dot-separated token is parsed, so "P.105" gives 105. A name with no
				// second token gives -1, and a non-numeric token is logged and also gives -1.
				StringTokenizer st = new StringTokenizer( key, ".");
				if( st.hasMoreTokens())
				{
					String token = st.nextToken();

					if( st.hasMoreTokens())
					{
						token = st.nextToken();
						return Integer.parseInt( token);
					}
				}				
			}
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}

		return -1;
	}

	/**
	 * get the attribute name from an item id.
	 */
	private String getKeyFromId( int nId)
	{
		if( m_keyPrefix != null)
			return new StringBuffer( m_keyPrefix).append(".").append( Integer.toString(nId)).toString();
		
		return null;
	}

	/**
	 * check if the given id is available so that it can be used by the new row
	 * to be added.
	 */
	private boolean isAvailableId( int nId)
	{
		try
		{
			// An absent or empty row list makes every id free; an exception during the scan is
			// logged and reports the id as taken.
			if( m_rowData != null && m_rowData.size() > 0)
			{
				for( int i=0; i<m_rowData.size(); i++)
				{
					VWConfigTableRowItem rowItem = (VWConfigTableRowItem)m_rowData.elementAt(i);
					if( rowItem != null && rowItem.getId() == nId)
						return false;
				}

				return true;
			}
			return true;
		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}
		
		return false;
	}

	// Resolves a class by name; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
