package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWReplyInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * 
 * Table model for the correlation set properties of a reply instruction.
 *
 */
public class VWReplyCorrelationSetPropertiesTableModel extends VWCorrelationSetPropertiesTableModel
{
	private VWReplyInstruction m_replyInstruction = null;

	/**
	 * 
	 * Constructor for VWReplyCorrelationSetPropertiesTableModel.
	 * @param authPropertyData
	 */
	public VWReplyCorrelationSetPropertiesTableModel( VWAuthPropertyData authPropertyData ) {
		super(authPropertyData);
    }

	/**
	 * 
	 * Writes the table rows back to the reply instruction.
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
	    	  m_replyInstruction.setCorrelationSetProperties(parameters);
	          m_authPropertyData.setDirty();
	      }
	      catch (Exception ex) {
	          VWDebug.logException(ex);
	      }
	}

	/**
	 * 
	 * Returns the correlation set properties of the reply instruction.
	 * @return String[][]
	 */
	protected String[][] getParameters()
	{
		String[][] parameters = null;
		if ( m_instructionDef!=null && m_instructionDef instanceof VWReplyInstruction )
		{
			// The instruction is cached here, so updateInstruction relies on getParameters having
			// been called first.
			m_replyInstruction = (VWReplyInstruction)m_instructionDef;
			parameters = m_replyInstruction.getCorrelationSetProperties();
		}
		return parameters;
	}

}
