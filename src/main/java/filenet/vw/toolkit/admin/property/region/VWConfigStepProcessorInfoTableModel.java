/*
 * Backs an editable Swing table of the step processor definitions held in a system configuration,
 * and keeps every edit on working copies until update writes them back. Construction copies each
 * stored definition into a row wrapper that also holds the stored original and a status bitmask.
 * addRow appends rows marked new, and removeRow moves rows that were not purely new into a deleted
 * list. setValueAt edits a row's copy and marks it modified, first asking for confirmation on
 * protected rows. verifyStepProcessorInfoDefinitons checks all rows together, while update does no
 * checks of its own: it creates a definition for each new row, copies modified rows onto their
 * originals and deletes removed ones.
 */
package filenet.vw.toolkit.admin.property.region;

import filenet.vw.api.VWException;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * This class is the 'TableModel' for the 'Step Processor' table.
 */
public class VWConfigStepProcessorInfoTableModel extends AbstractTableModel
{

	/**
	 * Column indices shared by the switches in getColumnClass, getColumnName, getValueAt and
	 * setValueAt; COLUMN_COUNT must stay equal to the number of indices.
	 */
	public final static int COLUMN_COUNT = 7;
	public final static int COLUMN_TYPE = 0;
	public final static int COLUMN_NAME = 1;
	public final static int COLUMN_LANGUAGE = 2;
	public final static int COLUMN_LOCATION = 3;
	public final static int COLUMN_WIDTH = 4;
	public final static int COLUMN_HEIGHT = 5;
	public final static int COLUMN_CLASS = 6;

	/**
	 * Bit flags, set with |= and tested with &, so a new row that is later edited holds 3 and
	 * still tests as new.
	 */
	private final static int STATUS_NONE = 0;
	private final static int STATUS_NEW = 1;
	private final static int STATUS_MODIFIED = 2;

	/**
	 * Row wrappers in table order, so a list index is the table row index.
	 */
	private Vector m_spidList = null;
	/**
	 * Rows removed from the table that update must delete from the configuration; created on the
	 * first removal that needs it.
	 */
	private Vector m_deletedSpidList = null;
	private Vector m_allowModifyList = null;

	private VWSystemConfiguration m_sysConfig = null;
	/**
	 * Set by any add, remove or accepted edit; nothing shown here resets it.
	 */
	private boolean m_bHasChanged = false;

	private String m_title = null;
	/**
	 * Stored definitions as returned by the configuration; each row's m_origDef points at one of
	 * these.
	 */
	private VWStepProcessorInfoDefinition[] m_rowData = null;

	/**
	 * Owner of the confirmation dialog shown when a protected row is edited.
	 */
	private Frame m_parentFrame = null;

    public VWConfigStepProcessorInfoTableModel(VWSystemConfiguration sysConfig, Frame parentFrame)
	{
		super();

		m_parentFrame = parentFrame;
		init(sysConfig);
	}
	
	/**
	 * The labels, in the order of type codes 1, 2, 4 and 8, are what setValueAt passes to
	 * getTypeFromString, so they must match getStringFromType. Returns null if building the editor
	 * throws.
	 */
	public DefaultCellEditor getTypeCellEditor()
	{
		DefaultComboBoxModel model = null;
		DefaultCellEditor cellEditor = null;

		try
		{
			model = new DefaultComboBoxModel();
			model.addElement(VWResource.DefaultLaunch);
			model.addElement(VWResource.DefaultStep);
			model.addElement(VWResource.Launch);
			model.addElement(VWResource.Step);

			cellEditor = new DefaultCellEditor(new JComboBox(model));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return(cellEditor);
	}


	/**
	 * The chosen label is matched by getLanguageFromString, where Java maps to 64 and HTML to 32;
	 * returns null if building fails.
	 */
	public DefaultCellEditor getLanguageCellEditor()
	{
		DefaultComboBoxModel model = null;
		DefaultCellEditor cellEditor = null;

		try
		{
			model = new DefaultComboBoxModel();
			model.addElement(VWResource.Java);
			model.addElement(VWResource.HTML);

			cellEditor = new DefaultCellEditor(new JComboBox(model));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return(cellEditor);
	}

	public void addRow()
	{
		try
		{
			// The list is only null after releaseResources, so adding a row afterwards starts a
			// fresh list.
			if (m_spidList == null)
				m_spidList = new Vector();

			VWStepProcessorInfoDefinition aSPDef = new VWStepProcessorInfoDefinition();
			// Status 1 is STATUS_NEW, and the row is modifiable without confirmation; m_origDef
			// stays null because update builds a fresh definition for new rows.
			ConfigStepProcessInfo stepInfo = new ConfigStepProcessInfo(aSPDef, 1, true);
			m_spidList.addElement(stepInfo);
			int nRow = m_spidList.size() - 1;
			this.fireTableRowsInserted(nRow, nRow);
			m_bHasChanged = true;
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public boolean canDeleteRow(int nRow)
	{
		// Accepts only an index below the list size, for example 0 to 2 for three rows.
		if ((m_spidList != null) && (m_spidList.size() >= nRow + 1)) {
			ConfigStepProcessInfo stepInfo = (ConfigStepProcessInfo) m_spidList.elementAt(nRow);
			if (stepInfo != null)
				return stepInfo.canDelete();
		}
		
		return false;
	}

	public void removeRow(int nRow)
	{
		try {
			if ((m_spidList == null) || (m_spidList.size() < nRow + 1))
				return;

			ConfigStepProcessInfo stepInfo = (ConfigStepProcessInfo) m_spidList.elementAt(nRow);
			// The status is compared exactly, so only a row that is purely new (1) is dropped
			// outright; a new row that was edited (3) still enters the deleted list, and update
			// skips it with a bit test.
			if ((stepInfo.m_nStatus != STATUS_NEW)) {
				if (m_deletedSpidList == null)
					m_deletedSpidList = new Vector();					
				m_deletedSpidList.addElement(stepInfo);
			}
			m_spidList.removeElementAt(nRow);
			this.fireTableRowsDeleted(nRow, nRow);
			m_bHasChanged = true;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public boolean hasChanged()
	{
		return(m_bHasChanged);
	}

	/**
	 * Applies the rows to the configuration: new rows first, then deletions. On the first failure
	 * it shows an error with the 1-based position and returns false, leaving earlier rows already
	 * applied. A null row list throws inside the outer try, which also returns false.
	 */
	public boolean update()
	{
		int rowCount = 0;

		try
		{
			rowCount = m_spidList.size();
			for (int i = 0; i < rowCount; i++)
			{
				try
				{
					ConfigStepProcessInfo stepInfo = (ConfigStepProcessInfo) m_spidList.elementAt(i);
					// The new bit is tested before the modified bit, so a row that is both is
					// created, not copied.
					if ((stepInfo.m_nStatus & STATUS_NEW) == STATUS_NEW)
					{
						VWStepProcessorInfoDefinition aSPDef = stepInfo.m_stepInfoDef;
						// The configuration creates the definition and the fields are copied one
						// by one; the application name is only set when the row has one.
						VWStepProcessorInfoDefinition newSPDef = m_sysConfig.createStepProcessorInfoDefinition();
						newSPDef.setName(aSPDef.getName());
						String appName = aSPDef.getApplicationName();
						if (appName != null)
							newSPDef.setApplicationName(appName);
						newSPDef.setHasChanged(aSPDef.hasChanged());
						newSPDef.setHeight(aSPDef.getHeight());
						newSPDef.setWidth(aSPDef.getWidth());
						newSPDef.setLocations(aSPDef.getLocations());
						newSPDef.setProcessorType(aSPDef.getProcessorType());
						newSPDef.setAppType(aSPDef.getAppType());
					}
					else if ((stepInfo.m_nStatus & STATUS_MODIFIED) == STATUS_MODIFIED)
					{
						VWStepProcessorInfoDefinition aSPDef = stepInfo.m_stepInfoDef;
						// The same getCopy call init uses to fill a working copy, here with the
						// stored definition as receiver, so the edited values reach it.
						stepInfo.m_origDef.getCopy(aSPDef);
					}
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
					// The number shown is i + 1, so the first row reads as 1.
					JOptionPane.showMessageDialog(null,
						VWResource.SPDefProcessError.toString(String.valueOf(i + 1), ex.getLocalizedMessage()),
						VWResource.ErrorMessage,
						JOptionPane.OK_OPTION);
					return(false);
				}
			}

			if (m_deletedSpidList != null)
			{
				rowCount = m_deletedSpidList.size();
				for (int i = 0; i < rowCount; i++)
				{
					try
					{
						ConfigStepProcessInfo stepInfo = (ConfigStepProcessInfo) m_deletedSpidList.elementAt(i);
						// Rows that were never stored have nothing to delete in the configuration;
						// for these the index in the message counts positions in the deleted list.
						if ((stepInfo.m_nStatus & STATUS_NEW) != STATUS_NEW)
						{
							VWStepProcessorInfoDefinition aSPDef = stepInfo.m_stepInfoDef;
							m_sysConfig.deleteStepProcessorInfoDefinition(aSPDef);
						}
					}
					catch (Exception ex)
					{
						VWDebug.logException(ex);
						JOptionPane.showMessageDialog(null,
							VWResource.SPDefProcessError.toString(String.valueOf(i + 1), ex.getLocalizedMessage()),
							VWResource.ErrorMessage,
							JOptionPane.OK_OPTION);
						return(false);
					}
				}
			}
			return(true);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return(false);
		}
	}

	/**
	 * Checks rows in order and stops at the first problem with a message naming the 1-based row:
	 * name, locations, processor type, language with class, then size. For example, rows typed 1,
	 * 8, 1 fail on row 3 as a second default launcher. After the loop, exactly one row of type 1
	 * and exactly one of type 2 must exist. Any exception is logged and gives false.
	 */
	public boolean verifyStepProcessorInfoDefinitons()
	{
		boolean bSuccess = true;

		try
		{
			int rowCount = m_spidList.size();
			boolean bHasDefaultLauncher = false;
			boolean bHasDefaultStep = false;
			for (int i = 0; i < rowCount; i++)
			{
				ConfigStepProcessInfo stepInfo = (ConfigStepProcessInfo) m_spidList.elementAt(i);
				VWStepProcessorInfoDefinition aSPDef = stepInfo.m_stepInfoDef;
				// verify name (cannot be null or empty)
				String name = aSPDef.getName();
				if ((name == null) || (name.length() < 1))
				{
					JOptionPane.showMessageDialog(null, 
						VWResource.MissingSPDName.toString(String.valueOf(i+1)),
						VWResource.ErrorMessage,
						JOptionPane.OK_OPTION);
					return(false);
				}
				// verify location (must have at least one location)
				Hashtable locations = aSPDef.getLocations();
				if ((locations == null) || (locations.isEmpty()))
				{
					JOptionPane.showMessageDialog(null, 
						VWResource.MissingSPDLocation.toString(String.valueOf(i+1)),
						VWResource.ErrorMessage,
						JOptionPane.OK_OPTION);
					return(false);
				}
				
				// processor types: 1 = default launcher, 2 = default step, 4 = launcher, 8 = step
				int processorType = aSPDef.getProcessorType();
				// Duplicates of type 1 or 2 are caught through the flags; any type other than 1,
				// 2, 4 or 8 is rejected as invalid.
				if (processorType == 1)
				{
					if (bHasDefaultLauncher)
					{
						JOptionPane.showMessageDialog(null, 
							VWResource.MultipleDefaultLauncherType.toString(String.valueOf(i+1)),
							VWResource.ErrorMessage,
							JOptionPane.OK_OPTION);
						return(false);
					}
					else
						bHasDefaultLauncher = true;
				}
				else if (processorType == 2)
				{
					if (bHasDefaultStep)
					{
						JOptionPane.showMessageDialog(null, 
							VWResource.MultipleDefaultStepType.toString(String.valueOf(i+1)),
							VWResource.ErrorMessage,
							JOptionPane.OK_OPTION);
						return(false);
					}
					else
						bHasDefaultStep = true;
				}
				else if ((processorType != 8) &&
						 (processorType != 4))
				{
					JOptionPane.showMessageDialog(null,
						VWResource.InvalidSPDType.toString(String.valueOf(i+1)),
						VWResource.ErrorMessage,
						JOptionPane.OK_OPTION);
					return(false);
				}
				
				// language types: 32 = HTML, 64 = Java
				int languageType = aSPDef.getAppType();
				// Only Java rows need a class name; HTML rows pass with none, and any other code
				// is rejected.
				if (languageType == 64)
				{
					if (aSPDef.getApplicationName() == null)
					{
						JOptionPane.showMessageDialog(null, 
							VWResource.MissingSPDClass.toString(String.valueOf(i+1)),
							VWResource.ErrorMessage,
							JOptionPane.OK_OPTION);
						return(false);
					}
				}
				else if (languageType != 32)
				{
					JOptionPane.showMessageDialog(null, 
						VWResource.InvalidSPDLanguage.toString(String.valueOf(i+1)),
						VWResource.ErrorMessage,
						JOptionPane.OK_OPTION);
					return(false);
				}
				
				// Width and height accept any value in setValueAt; a value of 0 or less is
				// rejected here.
				if ((aSPDef.getWidth() < 1) || (aSPDef.getHeight() < 1))
				{
					JOptionPane.showMessageDialog(null,
						VWResource.InvalidDimension.toString(String.valueOf(i+1)),
						VWResource.ErrorMessage,
						JOptionPane.OK_OPTION);
					return(false);
				}
			}
			// The missing default launcher is reported before the missing default step, so only
			// one of the two messages appears.
			if (!bHasDefaultLauncher)
			{
				JOptionPane.showMessageDialog(null,
					VWResource.MissingDefaultLauncher,
					VWResource.ErrorMessage,
					JOptionPane.OK_OPTION);
				return(false);
			}
			else if (!bHasDefaultStep)
			{
				JOptionPane.showMessageDialog(null,
					VWResource.MissingDefaultStep,
					VWResource.ErrorMessage,
					JOptionPane.OK_OPTION);
				return(false);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			bSuccess = false;
		}
		return(bSuccess);
	}

	/**
	 * Empties and drops both row lists and the configuration, after which getRowCount returns 0
	 * and update returns false.
	 */
	public void releaseResources() 
	{
		if (m_spidList != null)
		{
			m_spidList.removeAllElements();
			m_spidList = null;
		}

		if (m_deletedSpidList != null)
		{
			m_deletedSpidList.removeAllElements();
			m_deletedSpidList = null;
		}

		m_sysConfig = null;
		m_title = null;

		if (m_rowData != null) 
		{
			for (int i= 0; i < m_rowData.length; i++)
				m_rowData[i] = null;
			m_rowData = null;
		}
	}

    /**
     * Location is the only Hashtable column; width and height are declared as String because
     * getValueAt returns them as text. An unknown index gives null.
     */
    public Class getColumnClass(int columnIndex)
	{
        Class columnClass = null;

		switch(columnIndex)
		{
			case COLUMN_TYPE:
				// The Class is looked up by name once, kept in the static field, and reused on
				// later calls.
				columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				break;
			case COLUMN_NAME:
				columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				break;
			case COLUMN_LANGUAGE:
				columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				break;
			case COLUMN_LOCATION:
				columnClass = (hashtableClass == null) ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass;
				break;
			case COLUMN_WIDTH:
				columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				break;
			case COLUMN_HEIGHT:
				columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				break;
			case COLUMN_CLASS:
				columnClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				break;
		}
        return(columnClass);
    }

    public int getColumnCount()
	{
		return(COLUMN_COUNT);
	}

    public String getColumnName(int nColumn)
	{
		String name = null;
		switch(nColumn)
		{
			case COLUMN_TYPE:
				name = VWResource.Type;
				break;
			case COLUMN_NAME:
				name = VWResource.Name;
				break;
			case COLUMN_LANGUAGE:
				name = VWResource.Language;
				break;
			case COLUMN_LOCATION:
				name = VWResource.Location;
				break;
			case COLUMN_WIDTH:
				name = VWResource.Width;
				break;
			case COLUMN_HEIGHT:
				name = VWResource.Height;
				break;
			case COLUMN_CLASS:
				name = VWResource.ClassName;
				break;
		}
		return(name);
	}

    public int getRowCount()
	{
		if (m_spidList != null)
			return(m_spidList.size());
		else
			return(0);
	}

    /**
     * Gives null for a missing list, row or definition, and also when an exception is logged. Type
     * and language codes are turned into labels, and width and height into decimal strings.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
	{
		ConfigStepProcessInfo stepInfo = null;
		VWStepProcessorInfoDefinition stepInfoDef = null;
		Object aValue = null;

		try
		{
			if (m_spidList == null)
				return(aValue);

			stepInfo = (ConfigStepProcessInfo) m_spidList.elementAt(rowIndex);
			if (stepInfo == null)
				return(aValue);

			stepInfoDef = stepInfo.m_stepInfoDef;
			if (stepInfoDef == null)
				return(aValue);

			switch(columnIndex)
			{
				case COLUMN_TYPE :
					aValue = getStringFromType(stepInfoDef.getProcessorType());
					break;

				case COLUMN_NAME :
					aValue = stepInfo.m_stepInfoDef.getName();
					break;

				case COLUMN_LANGUAGE :
					aValue = getStringFromLanguage(stepInfoDef.getAppType());
					break;

				case COLUMN_LOCATION :
					aValue = stepInfoDef.getLocations();
					break;

				case COLUMN_WIDTH :
					// For example, a width of 400 is shown as the text "400".
					aValue = Integer.toString(stepInfoDef.getWidth());
					break;

				case COLUMN_HEIGHT :
					aValue = Integer.toString(stepInfoDef.getHeight());
					break;

				case COLUMN_CLASS :
					aValue = stepInfoDef.getApplicationName();
					break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return(aValue);
	}

    /**
     * Every cell reports editable; protected rows are handled by the confirmation in setValueAt.
     */
    public boolean isCellEditable(int row, int column)
	{
		return(true);
	}
    /**
     * Writes one cell into the row's working definition, sets its changed flag, marks the row
     * modified and sets the model's flag.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		ConfigStepProcessInfo stepInfo = null;
		String strValue = null;
		VWStepProcessorInfoDefinition stepInfoDef = null;

		if (m_spidList == null)
			return;
		try
		{
			stepInfo = (ConfigStepProcessInfo) m_spidList.elementAt(rowIndex);
			if (stepInfo == null) 
				return;
			
			// A row whose definition has an id other than -1 needs confirmation; declining leaves
			// the cell unchanged, and accepting unlocks the whole row for later edits.
			if (!stepInfo.canModify()) 			// if the stepInfo can't be modified
			{
				int nReply = VWMessageDialog.showConfirmDialog(m_parentFrame, 
						   VWResource.ModifyStepProcessorWarning.toString(stepInfo.getName()), 
						   filenet.vw.toolkit.utils.resources.VWResource.s_warning, 3);
				if (nReply != VWMessageDialog.YES_OPTION) {
					return;
				}
				stepInfo.setCanModify(true);
			}

			stepInfoDef = stepInfo.m_stepInfoDef;
			if (stepInfoDef == null)
				return;

			// Values that are not strings leave strValue null; only the location column uses
			// aValue directly.
			if (aValue instanceof java.lang.String)
				strValue = ((String) aValue).trim();

			switch(columnIndex)
			{
				case COLUMN_TYPE :
					// A label that matches no type gives -1, and the edit is ignored without
					// marking anything changed.
					int nType = getTypeFromString(strValue);
					if (nType != -1)
					{
						stepInfoDef.setProcessorType(nType);
						stepInfoDef.setHasChanged(true);
						stepInfo.m_nStatus |= STATUS_MODIFIED; 
						m_bHasChanged = true;
					}
					break;

				case COLUMN_NAME :
					stepInfoDef.setName(strValue);
					stepInfoDef.setHasChanged(true);
					stepInfo.m_nStatus |= STATUS_MODIFIED; 
					m_bHasChanged = true;
					break;

				case COLUMN_LANGUAGE :
					int nLanguage = getLanguageFromString(strValue);
					if (nLanguage != -1)
					{
						stepInfoDef.setAppType(nLanguage);
						stepInfoDef.setHasChanged(true);
						stepInfo.m_nStatus |= STATUS_MODIFIED; 
						m_bHasChanged = true;
					}
					break;
				case COLUMN_LOCATION :
					stepInfoDef.setLocations((java.util.Hashtable)aValue);
					stepInfoDef.setHasChanged(true);
					stepInfo.m_nStatus |= STATUS_MODIFIED; 
					m_bHasChanged = true;
					break;
				
				case COLUMN_WIDTH :
					// " 40 " is trimmed and parsed to 40; "abc" or a null value throws
					// NumberFormatException, which shows the warning below and leaves the width
					// unchanged.
					int iWidth = Integer.parseInt(strValue);
					stepInfoDef.setWidth(iWidth);
					stepInfoDef.setHasChanged(true);
					stepInfo.m_nStatus |= STATUS_MODIFIED;
					m_bHasChanged = true;
					break;
				
				case COLUMN_HEIGHT :
					int iHeight = Integer.parseInt(strValue);
					stepInfoDef.setHeight(iHeight);
					stepInfoDef.setHasChanged(true);
					stepInfo.m_nStatus |= STATUS_MODIFIED; 
					m_bHasChanged = true;
					break;
				
				case COLUMN_CLASS :
					stepInfoDef.setApplicationName(strValue);
					stepInfoDef.setHasChanged(true);
					stepInfo.m_nStatus |= STATUS_MODIFIED; 
					m_bHasChanged = true;
					break;
			}
		}
		catch (NumberFormatException ex)
		{
			// The message names the rejected text and the 1-based row, with m_title as the dialog
			// title.
			JOptionPane.showMessageDialog(null, 
										  VWResource.InvalidNumberFormat.toString(strValue, String.valueOf(rowIndex+1)),
										  m_title,
										  JOptionPane.WARNING_MESSAGE);
		}    
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Builds one working row per stored definition so table edits go to separate objects, with
	 * status NONE and the changed flag cleared. Each row keeps its stored definition for update
	 * to copy a modified row back to.
	 */
	private void init(VWSystemConfiguration sysConfig)
	{
		try
		{
			m_sysConfig = sysConfig;
			m_spidList = new Vector();
			// Title used by the number-format warning in setValueAt.
			m_title = VWIDMBaseFactory.instance().getVWString(4).toString();

			m_rowData = sysConfig.getStepProcessorInfoDefinitions();
			if (m_rowData == null)
				return;

			for (int nIndex = 0; nIndex < m_rowData.length; nIndex++)
			{
				VWStepProcessorInfoDefinition aSPID = new VWStepProcessorInfoDefinition();
				// Each row edits its own copy and leaves the stored definition untouched, since
				// update copies back only rows that were modified.
				aSPID.getCopy(m_rowData[nIndex]);
				aSPID.setHasChanged(false);

				ConfigStepProcessInfo stepInfo = new ConfigStepProcessInfo(aSPID, STATUS_NONE, false);
				stepInfo.m_origDef = m_rowData[nIndex];
				m_spidList.addElement(stepInfo);
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}		
	}

	/**
	 * Inverse of getTypeFromString; a code outside 1, 2, 4 and 8 shows an empty type cell.
	 */
	private String getStringFromType(int nType)
	{
		if (nType == 1)
			return(VWResource.DefaultLaunch);
		else if (nType == 2)
			return(VWResource.DefaultStep);
		else if (nType == 4)
			return(VWResource.Launch);
		else if (nType == 8)
			return(VWResource.Step);
		return(null);
	}

	/**
	 * -1 means no label matched, and callers treat it as no change.
	 */
	private int getTypeFromString(String type)
	{
		if (VWStringUtils.compare(type, VWResource.DefaultLaunch) == 0)
			return(1);
		else if (VWStringUtils.compare(type, VWResource.DefaultStep) == 0)
			return(2);
		else if (VWStringUtils.compare(type, VWResource.Launch) == 0)
			return(4);
		else if (VWStringUtils.compare(type, VWResource.Step) == 0)
			return(8);
		return(-1);
	}

	private String getStringFromLanguage(int nType)
	{
		if (nType == 32)
			return(VWResource.HTML);
		else if (nType == 64)
			return(VWResource.Java);
		return(null);
	}

	/**
	 * Returns 32 for the HTML label and 64 for the Java label, or -1 when neither matches.
	 */
	private int getLanguageFromString(String lang)
	{
		if (VWStringUtils.compare(lang, VWResource.HTML) == 0)
			return(32);
		else if (VWStringUtils.compare(lang, VWResource.Java) == 0)
			return(64);
		return(-1);
	}

	/**
	 * A missing class is turned into NoClassDefFoundError, so callers deal with no checked
	 * exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	
	/**
	 * One table row: the working definition the table edits, its status bits, whether edits are
	 * unlocked, and the stored definition it came from, which is null for added rows.
	 */
	private class ConfigStepProcessInfo
	{
		public VWStepProcessorInfoDefinition m_stepInfoDef = null;
		public int m_nStatus = 0;
		public boolean m_bCanModify = false;
		public VWStepProcessorInfoDefinition m_origDef = null;
		
		ConfigStepProcessInfo(VWStepProcessorInfoDefinition stepInfoDef, int nStatus, boolean bCanModify) {
			m_stepInfoDef = stepInfoDef;
			m_nStatus = nStatus;
			m_bCanModify = bCanModify;
		}
		
		public String getName() {
			return m_stepInfoDef.getName();
		}
		/**
		 * Only a definition whose id is -1 may be deleted; a row with no definition may not.
		 */
		public boolean canDelete() {
			if (m_stepInfoDef != null)
				return m_stepInfoDef.getId() == -1;
			return false;
		}
		/**
		 * Deletable rows are always modifiable; other rows need m_bCanModify, which setValueAt
		 * sets after confirmation.
		 */
		public boolean canModify() {
			if (canDelete())
				return true;
			return m_bCanModify;
		}
		public void setCanModify(boolean b) {
			m_bCanModify = b;
		}
	}

	
	// column classes, resolved by name on first use
	static Class stringClass;
    static Class hashtableClass;
	
}
