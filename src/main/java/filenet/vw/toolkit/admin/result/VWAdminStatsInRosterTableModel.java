package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterStats;
import filenet.vw.api.VWTimeUnitType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The table model for viewing statistics on rosters.
 * 
 */
public class VWAdminStatsInRosterTableModel extends VWAdminStatisticsTableModel
{
   //========================================================================

   /**
    * Constructor creates the table model, selects the fields to display, and
    * populates it with results.
    * 
    * @param resultsPane
    *           The result pane associated with the table.
    * @param event
    *           The search event that triggered the result.
    * @throws Exception
    *            If there is an error retrieving the statistics.
    */
   public VWAdminStatsInRosterTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event) throws Exception
   {
      // The superclass constructor runs first, so the session, results pane and time range fields
      // are set before they are read here.
      super(resultsPane, event);

      try
      {
         // With no session there is nothing to query; the model is left empty and no error dialog
         // is shown.
         if (m_vwSession == null)
            // user is disconnected from vw server
            return;

         // get list of rosters from event
         m_rosterNames = event.getListOfSelectedItems();
         // An empty or missing selection is reported to the user and the table is not built, so
         // retrieveStats never sees a null name array.
         if (m_rosterNames == null || m_rosterNames.length == 0)
         {
            // The dialog is modal, so construction waits until the user dismisses it.
            JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(), VWResource.s_statisticsNoRosterSelection,
                  VWResource.s_statistics, JOptionPane.ERROR_MESSAGE);
            return;
         }

         // create headers, retrieve all statistics data, and populate rows
         initTable();
      }
      catch (Exception e)
      {
         // to be handled by the caller
         throw e;
      }
   }

   //========================================================================
   //========================================================================

   /* protected members */

   protected String[] m_rosterNames = null;

   //========================================================================

   /**
    * Retrieve a specified set of roster statistics from VW server, and populate
    * the object cache with VWRosterStats objects.
    */
   protected void retrieveStats() throws Exception
   {
      // Rosters that cannot be found or return no statistics are skipped, so the cache can hold
      // fewer entries than names selected and row indexes need not match positions in
      // m_rosterNames.
      VWRoster roster = null;
      VWRosterStats rosterStats = null;

      // Any failure from the server aborts the whole fetch and is passed up; entries added before
      // the failure stay in the cache.
      try
      {
         // empty object cache array
         m_objectCache.removeAllElements();

         // retrieve statistics for every name in resultSet
         for (int i = 0; i < m_rosterNames.length; i++)
         {
            // get roster
            roster = m_vwSession.getRoster(m_rosterNames[i]);
            // A null roster is skipped quietly rather than producing an empty row.
            if (roster == null)
               continue;

            // get statistics on the roster
            rosterStats = roster.fetchStatistics(m_startTime, m_endTime, m_timeUnits);
            // Statistics are fetched for the time range and unit held by the superclass, so every
            // row covers the same period.
            if (rosterStats == null)
               continue;

            // add the roster statistics to object cache
            m_objectCache.addElement(rosterStats);
         }
      }
      catch (Exception e)
      {
         // to be handled by caller
         throw e;
      }
   }

   //========================================================================

   /**
    * Build list of available columns for display on this result type from the
    * default columns.
    * 
    * @see VWAdminResultTableModelBase#buildAvailableColumnsList()
    */
   protected void buildAvailableColumnsList()
   {
      String colName = null;
      String[] defaultColumns = null;

      // Failures are only logged, leaving whatever columns were added before the error.
      try
      {
         // discard previous values
         m_availableColumns.removeAllElements();

         // append all default columns
         defaultColumns = getDefaultColumns();
         // If getDefaultColumns failed it returns null, and reading its length throws here; that
         // is caught and logged below, leaving the list empty.
         for (int i = 0; i < defaultColumns.length; i++)
         {
            colName = defaultColumns[i];
            m_availableColumns.addElement(colName);
         }
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }

   //========================================================================

   /**
    * Takes a row index and returns the object from the cache. Object cache has
    * to be built before this function is called.
    * 
    * @see VWAdminResultTableModelBase#getObjectAt(int)
    */
   protected Object getObjectAt(int rowIndex)
   {
      VWRosterStats obj = null;

      // Indexes past the last row give null instead of throwing; negative indexes are not checked
      // and reach elementAt.
      if (rowIndex > getRowCount() - 1)
         return null;

      // return the object at specified row in the cache
      obj = (VWRosterStats) m_objectCache.elementAt(rowIndex);
      return obj;
   }

   //========================================================================

   /**
    * Retrieve all table row data for in the object cache. Place each row data
    * into Vector, then into m_rowCache.
    * 
    * @see VWAdminResultTableModelBase#retrieveRowData()
    */
   protected void retrieveRowData()
   {
      // Every row uses the same header order, so each cell lines up with its column title.
      VWRosterStats statsObj = null;
      Vector rowData = null;
      String fieldName = null;
      Object fieldValue = null;
      String typeName = null;
      int col;

      try
      {
         // discard old values from row cache
         if (m_rowCache != null)
            m_rowCache.removeAllElements();

         // loop for every object in the object cache
         for (int i = 0; i < m_objectCache.size(); i++)
         {
            // get object from object cache
            statsObj = (VWRosterStats) m_objectCache.elementAt(i);

            // create row data for this object
            rowData = new Vector();
            // Cells follow the current header order, not the default column order.
            for (col = 0; col < m_headers.size(); col++)
            {
               // get value for selected field in object
               fieldName = (String) m_headers.elementAt(col);
               // Unknown headers and invalid dates come back as null and show as an empty cell.
               fieldValue = getFieldValue(statsObj, fieldName);

               // get display value from object for field name
               if (fieldValue == null)
               {
                  fieldValue = "";
               }
               else if (VWStringUtils.compare(fieldName, VWResource.s_requestedTimeUnit) == 0)
               {
                  // The time unit column shows the raw number followed by its localized name, as
                  // "2 (name)" when the unit is 2.
                  typeName = VWTimeUnitType.getLocalizedString(((Integer) fieldValue).intValue());
                  fieldValue = fieldValue + " (" + typeName + ")";
               }

               // add field value to row data
               rowData.addElement(fieldValue);
            }

            // add row data to row cache
            m_rowCache.addElement(rowData);
         }
      }
      catch (Exception e)
      {
         // One failing row stops the loop; rows already built stay in the cache and later ones are
         // missing.
         VWDebug.logException(e);
      }
   }

   //========================================================================

   /**
    * Retrieve table row data for a specified row into the row cache. Put
    * row data in a Vector, then place in m_rowCache.
    * 
    * @see VWAdminResultTableModelBase#retrieveRowData(int)
    */
   protected void retrieveRowData(int rowIndex)
   {
      // Rebuilds a single row in place; the row must already exist in m_rowCache, or setElementAt
      // throws and the error is only logged.
      VWRosterStats statsObj = null;
      Vector rowData = null;
      String fieldName = null;
      Object fieldValue = null;
      String typeName = null;
      int col;

      try
      {
         // get object from object cache
         statsObj = (VWRosterStats) m_objectCache.elementAt(rowIndex);

         // create row data for this object
         rowData = new Vector();
         for (col = 0; col < m_headers.size(); col++)
         {
            // get value for selected field in object
            fieldName = (String) m_headers.elementAt(col);
            // Cells here are formatted exactly as in the full rebuild, so both paths must be
            // changed together.
            fieldValue = getFieldValue(statsObj, fieldName);

            // get display value from object for field name
            if (fieldValue == null)
            {
               fieldValue = "";
            }
            else if (VWStringUtils.compare(fieldName, VWResource.s_requestedTimeUnit) == 0)
            {
               // Relies on getFieldValue returning an Integer for this column; any other type
               // fails the cast and the row is left unchanged.
               typeName = VWTimeUnitType.getLocalizedString(((Integer) fieldValue).intValue());
               fieldValue = fieldValue + " (" + typeName + ")";
            }

            // add field value to row data
            rowData.addElement(fieldValue);
         }

         // update row data in row cache
         m_rowCache.setElementAt(rowData, rowIndex);
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }

   //========================================================================

   /**
    * Gets an array of available column names for the result table.
    * 
    * @return Array of column names for the result table.
    */
   protected String[] getDefaultColumns()
   {
      // The order added here is the order offered for display; every name added must also be
      // matched in getFieldValue or its cells stay blank.
      Vector columnNames = null;
      String[] names = null;

      try
      {
         // append column names to columnNames array
         columnNames = new Vector();
         // The roster name column is not offered here, though getFieldValue can supply it.
         columnNames.addElement(VWResource.s_averageLifeSpanChildWO);
         columnNames.addElement(VWResource.s_averageLifeSpanOfWO);
         columnNames.addElement(VWResource.s_averageLifeSpanParentWO);
         columnNames.addElement(VWResource.s_averageNumberOfActiveChildWO);
         columnNames.addElement(VWResource.s_averageNumberOfActiveParentWO);
         columnNames.addElement(VWResource.s_averageNumberOfActiveWO);
         columnNames.addElement(VWResource.s_childCreationRate);
         columnNames.addElement(VWResource.s_childrenGrowRate);
         columnNames.addElement(VWResource.s_childTerminationRate);
         columnNames.addElement(VWResource.s_endTime);
         columnNames.addElement(VWResource.s_evaluationTime);
         columnNames.addElement(VWResource.s_initialNumberOfWO);
         columnNames.addElement(VWResource.s_numberOfActiveChildWO);
         columnNames.addElement(VWResource.s_numberOfActiveParentWO);
         columnNames.addElement(VWResource.s_numberOfCreatedChildWO);
         columnNames.addElement(VWResource.s_numberOfCreatedParentWO);
         columnNames.addElement(VWResource.s_numberOfInitialChildWO);
         columnNames.addElement(VWResource.s_numberOfInitialParentWO);
         columnNames.addElement(VWResource.s_numberOfRemainingChildWO);
         columnNames.addElement(VWResource.s_numberOfRemainingParentWO);
         columnNames.addElement(VWResource.s_numberOfSamples);
         columnNames.addElement(VWResource.s_numberOfTerminatedChildWO);
         columnNames.addElement(VWResource.s_numberOfTerminatedParentWO);
         columnNames.addElement(VWResource.s_numberOfUnitsInPeriod);
         columnNames.addElement(VWResource.s_parentCreationRate);
         columnNames.addElement(VWResource.s_parentGrowRate);
         columnNames.addElement(VWResource.s_parentTerminationRate);
         columnNames.addElement(VWResource.s_requestedEndTime);
         columnNames.addElement(VWResource.s_requestedStartTime);
         columnNames.addElement(VWResource.s_requestedTimeUnit);
         columnNames.addElement(VWResource.s_startTime);
         columnNames.addElement(VWResource.s_summationActiveChild);
         columnNames.addElement(VWResource.s_summationActiveParent);
         columnNames.addElement(VWResource.s_summationActiveWO);
         columnNames.addElement(VWResource.s_summationChildLifeSpan);
         columnNames.addElement(VWResource.s_summationParentLifeSpan);
         columnNames.addElement(VWResource.s_summationWOLifeSpan);
         columnNames.addElement(VWResource.s_totalCreationRate);
         columnNames.addElement(VWResource.s_totalGrowRate);
         columnNames.addElement(VWResource.s_totalNumberOfActiveWO);
         columnNames.addElement(VWResource.s_totalNumberOfCreatedWO);
         columnNames.addElement(VWResource.s_totalNumberOfRemainingWO);
         columnNames.addElement(VWResource.s_totalNumberOfTerminatedWO);
         columnNames.addElement(VWResource.s_totalTerminationRate);

         // convert to array
         names = new String[columnNames.size()];
         // On any failure the method returns null instead of an empty array, and callers must
         // allow for that.
         columnNames.copyInto(names);
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }

      return names;
   }

   //========================================================================

   /**
    * Gets a field value from a specified roster statistics object and returns it.
    * 
    * @param obj
    *           The VWRosterStats object to process.
    * @param colName
    *           The field name to retrieve.
    * @return The field value for the specified column in the specified roster
    *         statistics object.
    */
   protected Object getFieldValue(VWRosterStats obj, String colName)
   {
      // Column names are matched against localized resource strings, so the lookup follows the
      // display text and not a fixed key.
      Object fieldValue = null;

      try
      {
         // return display value from specified object for given column name
         if (VWStringUtils.compare(colName, VWResource.s_averageLifeSpanChildWO) == 0)
            fieldValue = obj.getAverageLifeSpanChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_averageLifeSpanOfWO) == 0)
            fieldValue = obj.getAverageLifeSpanOfWO();
         else if (VWStringUtils.compare(colName, VWResource.s_averageLifeSpanParentWO) == 0)
            fieldValue = obj.getAverageLifeSpanParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_averageNumberOfActiveChildWO) == 0)
            fieldValue = obj.getAverageNumberOfActiveChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_averageNumberOfActiveParentWO) == 0)
            fieldValue = obj.getAverageNumberOfActiveParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_averageNumberOfActiveWO) == 0)
            fieldValue = obj.getAverageNumberOfActiveWO();
         else if (VWStringUtils.compare(colName, VWResource.s_childCreationRate) == 0)
            fieldValue = obj.getChildCreationRate();
         else if (VWStringUtils.compare(colName, VWResource.s_childrenGrowRate) == 0)
            fieldValue = obj.getChildrenGrowRate();
         else if (VWStringUtils.compare(colName, VWResource.s_childTerminationRate) == 0)
            fieldValue = obj.getChildTerminationRate();
         else if (VWStringUtils.compare(colName, VWResource.s_endTime) == 0)
            fieldValue = obj.getEndTime();
         else if (VWStringUtils.compare(colName, VWResource.s_evaluationTime) == 0)
            fieldValue = obj.getEvaluationTime();
         else if (VWStringUtils.compare(colName, VWResource.s_initialNumberOfWO) == 0)
            fieldValue = obj.getInitialNumberOfWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfActiveChildWO) == 0)
            fieldValue = obj.getNumberOfActiveChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfActiveParentWO) == 0)
            fieldValue = obj.getNumberOfActiveParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfCreatedChildWO) == 0)
            fieldValue = obj.getNumberOfCreatedChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfCreatedParentWO) == 0)
            fieldValue = obj.getNumberOfCreatedParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfInitialChildWO) == 0)
            fieldValue = obj.getNumberOfInitialChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfInitialParentWO) == 0)
            fieldValue = obj.getNumberOfInitialParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfRemainingChildWO) == 0)
            fieldValue = obj.getNumberOfRemainingChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfRemainingParentWO) == 0)
            fieldValue = obj.getNumberOfRemainingParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfSamples) == 0)
            fieldValue = obj.getNumberOfSamples();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfTerminatedChildWO) == 0)
            fieldValue = obj.getNumberOfTerminatedChildWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfTerminatedParentWO) == 0)
            fieldValue = obj.getNumberOfTerminatedParentWO();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfUnitsInPeriod) == 0)
            fieldValue = obj.getNumberOfUnitsInPeriod();
         else if (VWStringUtils.compare(colName, VWResource.s_parentCreationRate) == 0)
            fieldValue = obj.getParentCreationRate();
         else if (VWStringUtils.compare(colName, VWResource.s_parentGrowRate) == 0)
            fieldValue = obj.getParentGrowRate();
         else if (VWStringUtils.compare(colName, VWResource.s_parentTerminationRate) == 0)
            fieldValue = obj.getParentTerminationRate();
         else if (VWStringUtils.compare(colName, VWResource.s_requestedEndTime) == 0)
            fieldValue = obj.getRequestedEndTime();
         else if (VWStringUtils.compare(colName, VWResource.s_requestedStartTime) == 0)
            fieldValue = obj.getRequestedStartTime();
         else if (VWStringUtils.compare(colName, VWResource.s_requestedTimeUnit) == 0)
            fieldValue = new Integer(obj.getRequestedTimeUnit());
         else if (VWStringUtils.compare(colName, VWResource.s_rosterName) == 0)
            fieldValue = obj.getRosterName();
         else if (VWStringUtils.compare(colName, VWResource.s_startTime) == 0)
            fieldValue = obj.getStartTime();
         else if (VWStringUtils.compare(colName, VWResource.s_summationActiveChild) == 0)
            fieldValue = obj.getSummationActiveChild();
         else if (VWStringUtils.compare(colName, VWResource.s_summationActiveParent) == 0)
            fieldValue = obj.getSummationActiveParent();
         else if (VWStringUtils.compare(colName, VWResource.s_summationActiveWO) == 0)
            fieldValue = obj.getSummationActiveWO();
         else if (VWStringUtils.compare(colName, VWResource.s_summationChildLifeSpan) == 0)
            fieldValue = obj.getSummationChildLifeSpan();
         else if (VWStringUtils.compare(colName, VWResource.s_summationParentLifeSpan) == 0)
            fieldValue = obj.getSummationParentLifeSpan();
         else if (VWStringUtils.compare(colName, VWResource.s_summationWOLifeSpan) == 0)
            fieldValue = obj.getSummationWOLifeSpan();
         else if (VWStringUtils.compare(colName, VWResource.s_totalCreationRate) == 0)
            fieldValue = obj.getTotalCreationRate();
         else if (VWStringUtils.compare(colName, VWResource.s_totalGrowRate) == 0)
            fieldValue = obj.getTotalGrowRate();
         else if (VWStringUtils.compare(colName, VWResource.s_totalNumberOfActiveWO) == 0)
            fieldValue = obj.getTotalNumberOfActiveWO();
         else if (VWStringUtils.compare(colName, VWResource.s_totalNumberOfCreatedWO) == 0)
            fieldValue = obj.getTotalNumberOfCreatedWO();
         else if (VWStringUtils.compare(colName, VWResource.s_totalNumberOfRemainingWO) == 0)
            fieldValue = obj.getTotalNumberOfRemainingWO();
         else if (VWStringUtils.compare(colName, VWResource.s_totalNumberOfTerminatedWO) == 0)
            fieldValue = obj.getTotalNumberOfTerminatedWO();
         else if (VWStringUtils.compare(colName, VWResource.s_totalTerminationRate) == 0)
            fieldValue = obj.getTotalTerminationRate();
         else
            fieldValue = null;
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }

      // Dates that do not pass validateDate are shown as blank cells rather than as a date value.
      if ((fieldValue instanceof Date) && (validateDate(fieldValue) == false))
         fieldValue = null;

      return fieldValue;
   }
}
