/*
 * Read-only Swing table model for the owning correlation set panel's outgoing parameter rows,
 * shown as name and XPath query string columns. It keeps only the owner reference and reads
 * m_outgoingParams and m_paramsTableColumnNames on every call, so the table reflects whatever
 * array the owner last assigned once a data-changed event is fired.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;

import javax.swing.table.AbstractTableModel;

class OutgoingParamsTableModel extends AbstractTableModel
{
   private final VWInvokeCorrelationSetPanel owner;

   OutgoingParamsTableModel(VWInvokeCorrelationSetPanel vwInvokeCorrelationSetPanel)
   {
      owner = vwInvokeCorrelationSetPanel;
   }

   public boolean isCellEditable(int row, int col)
   {
      return false;
   }

   public String getColumnName( int nColumnIndex )
   {
      switch( nColumnIndex )
      {
         case VWInvokeCorrelationSetPanel.COL_NAME:
            return owner.m_paramsTableColumnNames[VWInvokeCorrelationSetPanel.COL_NAME];
   
         case VWInvokeCorrelationSetPanel.COL_XPATH_QUERY_STRING:
            return owner.m_paramsTableColumnNames[VWInvokeCorrelationSetPanel.COL_XPATH_QUERY_STRING];
   
         default:
            return null;
      }
   }

   public int getColumnCount()
   {
      return owner.m_paramsTableColumnNames.length;
   }

   public int getRowCount()
   {
      // A null array gives an empty table, not an error.
      if (owner.m_outgoingParams != null)
         return owner.m_outgoingParams.length;
      return 0;
   }

   /**
    * Row elements 0 and 1 map to the name and XPath columns. A missing array, a bad or null row,
    * or another column index gives null. An exception from a row that is too short is caught,
    * logged, and also gives null.
    */
   public Object getValueAt( int nRowIndex, int nColumnIndex )
   {
      try
      {
         if (owner.m_outgoingParams != null && nRowIndex >= 0 && nRowIndex < owner.m_outgoingParams.length)
         {
            String paramDef[] = owner.m_outgoingParams[nRowIndex];
            if (paramDef == null)
               return null;
   
            switch( nColumnIndex )
            {
               case VWInvokeCorrelationSetPanel.COL_NAME:
                  return paramDef[0];
   
               case VWInvokeCorrelationSetPanel.COL_XPATH_QUERY_STRING:
                  return paramDef[1];
            }
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
      return null;
   }
}
