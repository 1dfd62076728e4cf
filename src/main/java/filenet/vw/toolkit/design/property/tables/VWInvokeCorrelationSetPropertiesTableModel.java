/*
 * Reads and writes one of the two correlation set property lists of an invoke instruction, either
 * incoming or outgoing, chosen by the mode given at construction. getParameters keeps the invoke
 * instruction it reads from, and updateInstruction writes the table rows back to that same
 * instruction. So getParameters must have run on an invoke instruction before any update.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * This is the concrete implementation of the VWCorrelationSetPropertiesTableModel 
 * for Invoke Instruction.
 * 
 */

public class VWInvokeCorrelationSetPropertiesTableModel extends VWCorrelationSetPropertiesTableModel
{
	private VWInvokeInstruction		m_invokeInstruction	  = null;
	/**
	 * Selects which list is read and written: MODE_INCOMING_MSG for the input properties,
	 * MODE_OUTGOING_MSG for the output ones.
	 */
	private int						m_nMode				  = MODE_INCOMING_MSG;

	public static final int			MODE_INCOMING_MSG	  = 0;
	public static final int			MODE_OUTGOING_MSG	  = 1;

	//////////////////////////////////////////////////////////////////////
	//  VWInvokeCorrelationSetPropertiesTableModel Constructor Method
	//////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public VWInvokeCorrelationSetPropertiesTableModel(VWAuthPropertyData _authPropertyData, int _nMode)
	{
		super(_authPropertyData);
		m_nMode = _nMode;
	}
	
	/**
	 * Update the instruction definition object.
	 */
	protected void updateInstruction()
	{
		try
		{
			String[][] correlationSetProperties = null;

			// With no rows, the array stays null and null is passed to the setter.
			if (m_rowData.size() > 0)
			{
				correlationSetProperties = new String[m_rowData.size()][2];
				// copyInto places each row object into the outer array, replacing the two-element
				// arrays allocated above, so each row must be a String array.
				m_rowData.copyInto(correlationSetProperties);
			}

			switch (m_nMode)
			{
			case MODE_INCOMING_MSG:
				m_invokeInstruction.setInputCorrelationSetProperties(correlationSetProperties);
				break;

			case MODE_OUTGOING_MSG:
				m_invokeInstruction.setOutputCorrelationSetProperties(correlationSetProperties);
				break;
			// An unknown mode writes nothing, yet the data is still marked dirty below.
			default:
				break;
			}

			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Get the correlation set properties
	 */
	protected String[][] getParameters()
	{
		String[][]	correlationSetProperties = null;

		if (m_instructionDef != null && m_instructionDef instanceof VWInvokeInstruction)
		{
			// Kept for updateInstruction.
			m_invokeInstruction = (VWInvokeInstruction) m_instructionDef;

			switch (m_nMode)
			{
			case MODE_INCOMING_MSG:
				correlationSetProperties = m_invokeInstruction.getInputCorrelationSetProperties();
				break;

			case MODE_OUTGOING_MSG:
				correlationSetProperties = m_invokeInstruction.getOutputCorrelationSetProperties();
				break;
			default:
				break;
			}
		}

		return correlationSetProperties;
	}

}
