package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * 
 * Table model for the correlation set properties of a receive instruction.
 *
 */
public class VWReceiveCorrelationSetPropertiesTableModel extends VWCorrelationSetPropertiesTableModel
{
	private VWReceiveInstruction m_receiveInstruction = null;

	/**
	 * 
	 * Constructor for VWReceiveCorrelationSetPropertiesTableModel.
	 * @param authPropertyData
	 */
	public VWReceiveCorrelationSetPropertiesTableModel( VWAuthPropertyData authPropertyData ) {
		super(authPropertyData);
    }

	/**
	 * 
	 * Writes the table rows back to the receive instruction.
	 */
	protected void updateInstruction()
	{
	      try {
	          // A null array, not an empty one, is handed to the instruction when the table has no
	          // rows.
	          String[][] parameters = null;
	          if ( m_rowData.size()>0) {
	        	  parameters = new String[m_rowData.size()][2];
	        	  // copyInto needs the array to be at least as long as the vector, so its length
	        	  // follows the row count.
	        	  m_rowData.copyInto(parameters);
	          }
	    	  m_receiveInstruction.setCorrelationSetProperties(parameters);
	          m_authPropertyData.setDirty();
	      }
	      catch (Exception ex) {
	          VWDebug.logException(ex);
	      }
	}

	/**
	 * 
	 * Returns the correlation set properties of the receive instruction.
	 * @return String[][]
	 */
	protected String[][] getParameters()
	{
		String[][] parameters = null;
		if ( m_instructionDef!=null && m_instructionDef instanceof VWReceiveInstruction )
		{
			// The instruction is cached here, so updateInstruction relies on getParameters having
			// been called first.
			m_receiveInstruction = (VWReceiveInstruction)m_instructionDef;
			parameters = m_receiveInstruction.getCorrelationSetProperties();
		}
		return parameters;
	}

}
