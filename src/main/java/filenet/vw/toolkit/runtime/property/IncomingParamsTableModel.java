/*
 * Read-only Swing table model over the owning correlation set panel's incoming parameter rows,
 * each a pair of name and XPath query string. It stores no data itself: every call reads the
 * owner's package-visible m_incomingParams and m_paramsTableColumnNames, so the owner swaps the
 * array and fires a data-changed event to refresh the table.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;

import javax.swing.table.AbstractTableModel;

class IncomingParamsTableModel extends AbstractTableModel
{
   private final VWInvokeCorrelationSetPanel owner;

   IncomingParamsTableModel(VWInvokeCorrelationSetPanel vwInvokeCorrelationSetPanel)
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
      // Two columns while the owner's header array keeps its two entries.
      return owner.m_paramsTableColumnNames.length;
   }

   public int getRowCount()
   {
      if (owner.m_incomingParams != null)
         return owner.m_incomingParams.length;
      return 0;
   }

   /**
    * Name comes from element 0 and XPath from element 1. A null array, an out-of-range or null
    * row, or any other column yields null. A row that is too short throws inside the try, is
    * logged, and also yields null.
    */
   public Object getValueAt( int nRowIndex, int nColumnIndex )
   {
      try
      {
         if (owner.m_incomingParams != null && nRowIndex >= 0 && nRowIndex < owner.m_incomingParams.length)
         {
            String paramDef[] = owner.m_incomingParams[nRowIndex];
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
