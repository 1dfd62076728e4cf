/*
 * Fills a statistics table with one row per selected queue, for the time range and unit held in
 * m_startTime, m_endTime and m_timeUnits. The constructor stops early when there is no session or
 * no queue is selected; otherwise it calls initTable. retrieveStats fetches one VWQueueStats per
 * queue name into m_objectCache. retrieveRowData turns each cached object into a row whose cells
 * follow the order of m_headers. getFieldValue maps each localized column name to the matching
 * getter, and buildRowData formats the values.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueStats;
import filenet.vw.api.VWTimeUnitType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The table model for viewing statistics on queues.
 */
public class VWAdminStatsInQueueTableModel extends VWAdminStatisticsTableModel
{
   /**
    * Queue names taken from the search event; retrieveStats walks them in order, so rows follow
    * this order, less any queue that is not found or returns no statistics.
    */
   protected String[] m_queueNames = null;

   /**
    * Creates the table model, selects the fields to display, and populates it with results.
    */
   public VWAdminStatsInQueueTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event) throws Exception
   {
      super(resultsPane, event);

      // user is disconnected from vw server
      if (m_vwSession == null)
         return;

      m_queueNames = event.getListOfSelectedItems();
      // With no queue there is nothing to fetch, so an error is shown and initTable is never
      // called.
      if (m_queueNames == null || m_queueNames.length == 0)
      {
         JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(), VWResource.s_statisticsNoQueueSelection,
               VWResource.s_statistics, JOptionPane.ERROR_MESSAGE);
         return;
      }

      // create headers, retrieve all statistics data, and populate rows
      initTable();
   }

   /**
    * Retrieves the statistics of the selected queues into the object cache.
    */
   protected void retrieveStats() throws Exception
   {
      // Clearing first makes a repeated retrieval replace the old statistics instead of appending
      // to them.
      m_objectCache.removeAllElements();
      for (int i = 0; i < m_queueNames.length; i++)
      {
         VWQueue queue = m_vwSession.getQueue(m_queueNames[i]);
         // A name for which getQueue returns null is skipped, so there can be fewer rows than
         // names; for example three names with one unknown give two rows.
         if (queue == null)
            continue;
         // An exception from fetchStatistics leaves retrieveStats at once, so the queues after it
         // are not fetched.
         VWQueueStats queueStats = queue.fetchStatistics(m_startTime, m_endTime, m_timeUnits);
         if (queueStats != null)
            m_objectCache.addElement(queueStats);
      }
   }

   protected void buildAvailableColumnsList()
   {
      // Rebuilt from scratch on each call, so the available columns always match getDefaultColumns
      // in the same order.
      m_availableColumns.removeAllElements();
      String[] defaultColumns = getDefaultColumns();
      for (int i = 0; i < defaultColumns.length; i++)
         m_availableColumns.addElement(defaultColumns[i]);
   }

   protected Object getObjectAt(int rowIndex)
   {
      // An index past the last row yields null instead of an exception; with 3 rows, index 3 gives
      // null.
      if (rowIndex > getRowCount() - 1)
         return null;
      return m_objectCache.elementAt(rowIndex);
   }

   protected void retrieveRowData()
   {
      // Exceptions here are only logged, so a failure part way through leaves the rows built
      // before it and the table shows a partial result.
      try
      {
         if (m_rowCache != null)
            m_rowCache.removeAllElements();
         // Rows are appended in object-cache order, so row i always shows element i of
         // m_objectCache.
         for (int i = 0; i < m_objectCache.size(); i++)
            m_rowCache.addElement(buildRowData((VWQueueStats) m_objectCache.elementAt(i)));
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }

   protected void retrieveRowData(int rowIndex)
   {
      try
      {
         // Replaces one row in place and keeps its position; the index must exist in both caches,
         // otherwise the exception from the Vector is only logged and the row stays as it was.
         m_rowCache.setElementAt(buildRowData((VWQueueStats) m_objectCache.elementAt(rowIndex)), rowIndex);
      }
      catch (Exception e)
      {
         VWDebug.logException(e);
      }
   }

   /**
    * Builds the cells of one row in the current header order.
    */
   private Vector buildRowData(VWQueueStats statsObj) throws Exception
   {
      Vector rowData = new Vector();
      for (int col = 0; col < m_headers.size(); col++)
      {
         String fieldName = (String) m_headers.elementAt(col);
         Object fieldValue = getFieldValue(statsObj, fieldName);
         // A null value from a failed getter, an unmatched column name or an invalid date becomes
         // an empty string, so every row has exactly one cell per header.
         if (fieldValue == null)
            fieldValue = "";
         else if (VWStringUtils.compare(fieldName, VWResource.s_requestedTimeUnit) == 0)
            fieldValue = fieldValue + " (" + VWTimeUnitType.getLocalizedString(((Integer) fieldValue).intValue()) + ")";
         // Cells are added in header order, so the cell at position col belongs to the header at
         // position col.
         rowData.addElement(fieldValue);
      }
      return rowData;
   }

   /**
    * Gets the names of the columns offered for queue statistics.
    */
   protected String[] getDefaultColumns()
   {
      // A new array is built on each call, so a caller can change the one it gets without
      // affecting later calls.
      return new String[] {
         VWResource.s_averageProcessedWO,
         VWResource.s_averageQueueDelay,
         VWResource.s_averageQueueDepth,
         VWResource.s_averageThroughput,
         VWResource.s_averageWOLocked,
         VWResource.s_averageWOProcessingTime,
         VWResource.s_currentQueueDepth,
         VWResource.s_currentWOLocked,
         VWResource.s_dequeuedRate,
         VWResource.s_endTime,
         VWResource.s_evaluationTime,
         VWResource.s_initialNumberOfQueued,
         VWResource.s_numberOfRemainingQueued,
         VWResource.s_numberOfSamples,
         VWResource.s_numberOfUnitsInPeriod,
         VWResource.s_numberOfWOLocked,
         VWResource.s_numberOfWOProcessed,
         VWResource.s_queuedRate,
         VWResource.s_queueGrowthRate,
         VWResource.s_requestedEndTime,
         VWResource.s_requestedStartTime,
         VWResource.s_requestedTimeUnit,
         VWResource.s_startTime,
         VWResource.s_summationDurationWOInQueue,
         VWResource.s_summationQueueDepth,
         VWResource.s_summationWOLocked,
         VWResource.s_summationWOProcessed,
         VWResource.s_totalAbortedTime,
         VWResource.s_totalServiceTime,
         VWResource.s_totalWOAborted,
         VWResource.s_totalWODequeued,
         VWResource.s_totalWOQueued };
   }

   /**
    * Gets the value of a column from a queue statistics object.
    */
   protected Object getFieldValue(VWQueueStats obj, String colName)
   {
      // Columns are keyed by their localized display names, compared with VWStringUtils.compare; a
      // name that matches no branch leaves the value null and gives a blank cell.
      Object fieldValue = null;
      try
      {
         // Only the first branch that matches sets the value; if a getter throws, the catch below
         // logs the exception and the value stays null.
         if (VWStringUtils.compare(colName, VWResource.s_averageProcessedWO) == 0)
            fieldValue = obj.getAverageProcessedWO();
         else if (VWStringUtils.compare(colName, VWResource.s_averageQueueDelay) == 0)
            fieldValue = obj.getAverageQueueDelay();
         else if (VWStringUtils.compare(colName, VWResource.s_averageQueueDepth) == 0)
            fieldValue = obj.getAverageQueueDepth();
         else if (VWStringUtils.compare(colName, VWResource.s_averageThroughput) == 0)
            fieldValue = obj.getAverageThroughput();
         else if (VWStringUtils.compare(colName, VWResource.s_averageWOLocked) == 0)
            fieldValue = obj.getAverageWOLocked();
         else if (VWStringUtils.compare(colName, VWResource.s_averageWOProcessingTime) == 0)
            fieldValue = obj.getAverageWOProcessingTime();
         else if (VWStringUtils.compare(colName, VWResource.s_currentQueueDepth) == 0)
            fieldValue = obj.getCurrentQueueDepth();
         else if (VWStringUtils.compare(colName, VWResource.s_currentWOLocked) == 0)
            fieldValue = obj.getCurrentWOLocked();
         else if (VWStringUtils.compare(colName, VWResource.s_dequeuedRate) == 0)
            fieldValue = obj.getDequeuedRate();
         else if (VWStringUtils.compare(colName, VWResource.s_endTime) == 0)
            fieldValue = obj.getEndTime();
         else if (VWStringUtils.compare(colName, VWResource.s_evaluationTime) == 0)
            fieldValue = obj.getEvaluationTime();
         else if (VWStringUtils.compare(colName, VWResource.s_initialNumberOfQueued) == 0)
            fieldValue = obj.getInitialNumberOfQueued();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfRemainingQueued) == 0)
            fieldValue = obj.getNumberOfRemainingQueued();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfSamples) == 0)
            fieldValue = obj.getNumberOfSamples();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfUnitsInPeriod) == 0)
            fieldValue = obj.getNumberOfUnitsInPeriod();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfWOLocked) == 0)
            fieldValue = obj.getNumberOfWOLocked();
         else if (VWStringUtils.compare(colName, VWResource.s_numberOfWOProcessed) == 0)
            fieldValue = obj.getNumberOfWOProcessed();
         else if (VWStringUtils.compare(colName, VWResource.s_queuedRate) == 0)
            fieldValue = obj.getQueuedRate();
         else if (VWStringUtils.compare(colName, VWResource.s_queueGrowthRate) == 0)
            fieldValue = obj.getQueueGrowthRate();
         else if (VWStringUtils.compare(colName, VWResource.s_queueName) == 0)
            fieldValue = obj.getQueueName();
         else if (VWStringUtils.compare(colName, VWResource.s_requestedEndTime) == 0)
            fieldValue = obj.getRequestedEndTime();
         else if (VWStringUtils.compare(colName, VWResource.s_requestedStartTime) == 0)
            fieldValue = obj.getRequestedStartTime();
         else if (VWStringUtils.compare(colName, VWResource.s_requestedTimeUnit) == 0)
            fieldValue = new Integer(obj.getRequestedTimeUnit());
         else if (VWStringUtils.compare(colName, VWResource.s_startTime) == 0)
            fieldValue = obj.getStartTime();
         else if (VWStringUtils.compare(colName, VWResource.s_summationDurationWOInQueue) == 0)
            fieldValue = obj.getSummationDurationWOInQueue();
         else if (VWStringUtils.compare(colName, VWResource.s_summationQueueDepth) == 0)
            fieldValue = obj.getSummationQueueDepth();
         else if (VWStringUtils.compare(colName, VWResource.s_summationWOLocked) == 0)
            fieldValue = obj.getSummationWOLocked();
         else if (VWStringUtils.compare(colName, VWResource.s_summationWOProcessed) == 0)
            fieldValue = obj.getSummationWOProcessed();
         else if (VWStringUtils.compare(colName, VWResource.s_totalAbortedTime) == 0)
            fieldValue = obj.getTotalAbortedTime();
         else if (VWStringUtils.compare(colName, VWResource.s_totalServiceTime) == 0)
            fieldValue = obj.getTotalServiceTime();
         else if (VWStringUtils.compare(colName, VWResource.s_totalWOAborted) == 0)
            fieldValue = obj.getTotalWOAborted();
         else if (VWStringUtils.compare(colName, VWResource.s_totalWODequeued) == 0)
            fieldValue = obj.getTotalWODequeued();
         else if (VWStringUtils.compare(colName, VWResource.s_totalWOQueued) == 0)
            fieldValue = obj.getTotalWOQueued();
      }
      catch (Exception e)
      {
         // Logging is the only handling, so the cell for a failing getter ends up blank rather
         // than stopping the row.
         VWDebug.logException(e);
      }

      // dates that are not valid show as blank cells
      if ((fieldValue instanceof Date) && (validateDate(fieldValue) == false))
         fieldValue = null;

      // Here the value is either null, a value from one of the getters, or an Integer for the
      // requested time unit.
      return fieldValue;
   }
}
