/*
 * Carries a query scope to IVWScopeChangeListener implementations: a type code, a table
 * definition, repository names, and lists of available and default column names.
 * setDefinitionObject also recomputes the available columns from the definition's fields. A
 * setAvailableColumns call made before it is therefore overwritten, while one made after it wins.
 * setType accepts only 1 to 4 and throws a VWException otherwise, and m_type stays 0 until it is
 * set.
 */
package filenet.vw.toolkit.utils.query;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;

import java.util.EventObject;
import java.util.Vector;

public class VWScopeChangeEvent extends EventObject
{
	// public properties

	private static final int TYPE_MIN = 1;

	public static final int TYPE_ROSTER = 1;

	public static final int TYPE_QUEUE = 2;

	public static final int TYPE_EVENTLOG = 3;

	public static final int TYPE_STATISTICS = 4;

	/**
	 * TYPE_MIN and TYPE_MAX bound the codes that setType accepts; a new type code must also move
	 * TYPE_MAX.
	 */
	private static final int TYPE_MAX = 4;

	// protected data

	protected int m_type = 0;

	protected IVWTableDefinition m_definition = null;
	
	protected String[] m_repositoryNames = null;

	protected String[] m_availableColumns = null;

	protected String[] m_defaultColumns = null;

	// public methods

	public  VWScopeChangeEvent(Object source)
	{
		super(source);
	}

	public String[] getAvailableColumns()
	{
		return m_availableColumns;
	}

	public void setAvailableColumns(String[] columns)
	{
		m_availableColumns = columns;
	}

	public String[] getDefaultColumns()
	{
		return m_defaultColumns;
	}

	public void setDefaultColumns(String[] columns)
	{
		m_defaultColumns = columns;
	}

	public IVWTableDefinition getDefinitionObject()
	{
		return m_definition;
	}

	/**
	 * Sets the available columns to the plain field names, without types; a null definition makes
	 * them null.
	 */
	public void setDefinitionObject(IVWTableDefinition definition)
	{
		m_definition = definition;

		// get the available fields
		m_availableColumns = getFieldNames(false);
	}

	public String[] getRespositoryNames()
	{
		return m_repositoryNames;
	}
	
	public void setRespositoryNames(String[] names)
	{
		m_repositoryNames = names;
	}
	
	public int getType()
	{
		return m_type;
	}

	public void setType(int nType) throws VWException
	{
		if (nType < TYPE_MIN || nType > TYPE_MAX)
		{
			// The {0} placeholder in the message is filled with the rejected code.
			throw new VWException("vw.toolkit.utils.query.InvalidScopeType", "Scope type {0} is not a valid type.", new Integer(nType));
		}

		m_type = nType;
	}

	/**
	 * Returns null when no definition is set or when reading the fields throws. Otherwise it
	 * returns one entry per field, in the definition's order. With bShowType, a field named
	 * Subject becomes "Subject (" + its localized type name + ")".
	 */
	public String[] getFieldNames(boolean bShowType)
	{
		Vector columns = null;
		VWExposedFieldDefinition[] fields = null;
		String fieldName = null;
		String[] items = null;

		try
		{
			if (m_definition == null)
			{
				return null;
			}

			columns = new Vector();
			fields = m_definition.getFields();

			for (int i=0; i<fields.length; i++)
			{
				fieldName = fields[i].getName();

				if (bShowType)
				{
					String fieldType = VWFieldType.getLocalizedString(fields[i].getFieldType());
					fieldName = fieldName.concat(" (" + fieldType + ")");
				}

				columns.addElement(fieldName);
			}

			items = new String[columns.size()];

			columns.copyInto(items);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return items;
	}

}
