/*
 * Writes a plain-text diagnostic report for a PANode to a file the user picks, with sections for
 * statistics, database table sizes, system properties and exposed data field settings, in that
 * order. write() opens the file through a file chooser, and each section then writes through the
 * shared m_writer, so the writer must be set before any section runs. Each section sets its own
 * label width, which padString uses to line values up in a column. Each section also catches its
 * own exceptions and prints the message and stack trace into the report, so one failing section
 * does not stop the later ones. Numbers are formatted by PAStatisticFormatter.
 */
package filenet.vw.apps.taskman.pa.monitor;

import filenet.pa.admin.IPAAdministration;
import filenet.pa.admin.PAStatisticsSnapShot;
import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.datacollector.PEStatisticsSnapShot;
import filenet.pa.main.DTSStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;
import filenet.pa.sql.ExposedField;
import filenet.pa.sql.UDFMetaData;
import filenet.vw.api.VWFieldType;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.pa.PANode;
import filenet.vw.apps.taskman.resources.VWResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JFileChooser;

public class PADiagnosticFile
{
	private PANode m_paNode = null;
	/**
	 * Set by write() and used by every print helper; it stays null until write() runs.
	 */
	private PrintWriter m_writer = null;
	/**
	 * Label column width, reset by each section before it prints: 50 for statistics, table sizes
	 * and properties, and 20 for field settings.
	 */
	private int m_fieldWidth = 50;
	private PAStatisticFormatter m_formatter = new PAStatisticFormatter();
	
	private static final String DEFAULT_FILE_NAME = "padiagnostic.txt";
	

	public PADiagnosticFile(PANode paNode)
	{
		m_paNode = paNode;
	}
	
	public void write() throws Exception
	{
		m_writer = getWriter();
		
		// Null means the user cancelled or closed the chooser, so no file is created and nothing
		// is written.
		if (m_writer == null)
		{
			return;
		}
		
		printStatistics();
		printTableSizes();
		printSystemConfiguration();
		printUDFConfiguration();
		
		// Closing flushes the buffered writer; without it, the end of the report could stay
		// unwritten.
		m_writer.close();
	}
		
	private void printStatistics()
	{
		setFieldWidth(50);
		
		printHeading("Statistics");
		
		try
		{
			IPAAdministration admin = m_paNode.getPAAdministration();
			PAStatisticsSnapShot stats = admin.getStatistics();
			
			PublisherStatisticsSnapShot pubStats = stats.getPublisherStats();
			DataCollectorStatisticsSnapShot dcStats = stats.getDataCollectorStats();
			// One entry per process engine known to the data collector; each is printed as its
			// host name and its events received per second.
			PEStatisticsSnapShot peStats[] = dcStats.getProcessEngineStats();
			DTSStatisticsSnapShot dtsStats = stats.getDTSStats();
			
			printSubHeading("Cache");
			
			// The percent pattern multiplies by 100, so a hit rate of 0.25 prints as 25.0%.
			printPercentage("Dimension Cache Hit Rate", dcStats.getDimensionCacheHitRate());
			printPercentage("Fact Table Cache Hit Rate", pubStats.getFactCacheHitRate());

	        printSubHeading("Process Engine");
	        
	        for (int i = 0; i < peStats.length; i++)
	        {
	        	print(peStats[i].getHostName(), peStats[i].getEventsReceivedPerSecond());
	        }

			printSubHeading("Data Collection");
			
			print("Average events collected /sec", dcStats.getAvgEventsCollectedPerSec());
			print("Events collected", dcStats.getEventsCollectedSinceReset());
	        print("Un-collectible events", dcStats.getNumberOfUncollectibleEvents());

	        printSubHeading("Data Publishing");
	        
	        print("Average events published /sec", pubStats.getAvgEventsPublishedPerSec());
	        print("Average event processing time (sec)", pubStats.getAvgEventProcessingTimeInSec());
	        print("Average database update time (sec)", pubStats.getAvgDatabaseUpdateTimeInSec());
	        print("Events published", pubStats.getEventsPublishedSinceReset());
	        print("Queued events", stats.getNumberOfQueuedEvents());
	        print("Erroneous events", pubStats.getNumberOfErroneousEvents());

	        printSubHeading("Deferred Events");
	        
	        print("Deferred Events", dcStats.getNumberOfOSDEvents());
	        print("Duration of oldest deferred event (min)", dcStats.getDurationOfOldestOSDEventInMin());
	        
	        printSubHeading("Cube Processing");
	        
	        print("Average cube processing time (sec)", dtsStats.getAvgCubeProcessingTimeInSec());
	        print("Average WIP cube processing time (sec)", dtsStats.getAvgWIPCubeProcessingTimeInSec());
	        print("Average WFWIP cube processing time (sec)", dtsStats.getAvgWFWIPCubeProcessingTimeInSec());
		}
		catch(Exception ex)
		{
			printException(ex);
		}
	}

	private void printSystemConfiguration()
	{
		setFieldWidth(50);
		
		printHeading("System Configuration");
		
		try
		{
			Properties props = m_paNode.getPAProperties();
			
			// Names come in the enumeration's order, which Properties does not sort; a name with
			// no value prints an empty string.
			Enumeration e = props.propertyNames();
			
			while (e.hasMoreElements())
			{
				String propName = (String) e.nextElement();

				print(propName, props.getProperty(propName, ""));
			}
		}
		catch(Exception ex)
		{
			printException(ex);
		}
	}

	private void printUDFConfiguration()
	{
		setFieldWidth(20);
		
		printHeading("UDF Configuration");
		
		try
		{
			// Each exposed field gets a sub-heading with its unique name, followed by one line per
			// setting.
			ExposedField[] fields = m_paNode.getExposedDataFields();
			
	        for (int i = 0; i < fields.length; i++)
	        {
	        	printSubHeading(fields[i].getUniqueName());
	        	
	        	print("Field Name", fields[i].get_FieldName());
	        	// The type's ordinal is taken as the VWFieldType code to get the localized name.
	        	print("Field Type", VWFieldType.getLocalizedString(fields[i].getType().getOrdinal()));
	        	print("Isolated Region", fields[i].getIsolatedRegion());
	        	// Fields that are not measures are reported as dimensions.
	        	print("Type", fields[i].isMeasure() ? "Measure" : "Dimension");
	        	print("Cubes", cubesToString(fields[i].getCubes().toArray()));
	        	print("Cube Options", fields[i].getCubeOptions());
	        	print("Ranges", rangesToString(fields[i].getRanges()));
	        }
		}
		catch(Exception ex)
		{
			printException(ex);
		}
	}

	private void printTableSizes()
	{
		setFieldWidth(50);
		
		printHeading("Database Table Sizes");
		
		try
		{
			IPAAdministration admin = m_paNode.getPAAdministration();
			// Keys are table names and values are Long sizes; they print in HashMap iteration
			// order, which is not sorted.
			HashMap tableMap = admin.getTableSizes();
			
			Iterator i = tableMap.keySet().iterator();
			
			while (i.hasNext())
			{
				String tableName = (String) i.next();
				
				print(tableName, ((Long) tableMap.get(tableName)).longValue());
			}
		}
		catch(Exception ex)
		{
			printException(ex);
		}
	}
	
	/**
	 * Joins the cube type names with commas inside braces, so two cubes A and B give "{A, B}" and
	 * an empty array gives "{}". Every element must be a UDFMetaData.CubeType.
	 */
	private String cubesToString(Object[] cubeTypes)
	{
		StringBuffer buffer = new StringBuffer();
		
        for (int i = 0; i < cubeTypes.length; i++)
        {
        	if (buffer.length() > 0)
        	{
        		buffer.append(", ");
        	}
        	
        	buffer.append(((UDFMetaData.CubeType) cubeTypes[i]).getName());
        }
		
        buffer.insert(0, "{");
        buffer.append("}");
        
        return buffer.toString();
	}
	
	/**
	 * Works like cubesToString but skips null entries and uses toString. A null collection gives
	 * an empty string, while an empty collection gives "{}".
	 */
	private String rangesToString(Collection theRanges)
	{
		StringBuffer buffer = new StringBuffer();
		
		if (theRanges != null)
		{
			Object range[] = theRanges.toArray();
			 
	        for (int i = 0; i < range.length; i++)
	        {
	        	if (range[i] != null)
	        	{
	            	if (buffer.length() > 0)
	            	{
	            		buffer.append(", ");
	            	}
	            	
	        		buffer.append(range[i].toString());
	        	}
	        }
			
	        buffer.insert(0, "{");
	        buffer.append("}");
		}
		
        return buffer.toString();
	}

	/**
	 * Headings are upper-cased and framed by long rules; sub-headings keep their case and use
	 * shorter rules.
	 */
	private void printHeading(String header)
	{
		m_writer.println("");
		m_writer.println("===============================================================================");
		m_writer.println(header.toUpperCase());
		m_writer.println("===============================================================================");
	}
	
	private void printSubHeading(String header)
	{
		m_writer.println("");
		m_writer.println("===========================================");
		m_writer.println(header);
		m_writer.println("===========================================");
	}
	
	private void print(String name, String value)
	{
		// Prints the label padded to the current field width, then four spaces, then the value.
		m_writer.println(padString(name) + "    " + value);
	}
	
	private void print(String name, long value)
	{
		print(name, m_formatter.formatLong(value));
	}

	private void print(String name, float value)
	{
		print(name, m_formatter.formatFloat(value));
	}

	private void printPercentage(String name, float value)
	{
		print(name, m_formatter.formatPercentage(value));
	}

	/**
	 * Writes the failure into the report itself, so a reader can see which section failed and why.
	 */
	private void printException(Exception ex)
	{
		m_writer.println("Unexpected exception: " + ex.getLocalizedMessage());
		
		ex.printStackTrace(m_writer);
	}

	private void setFieldWidth(int width)
	{
		m_fieldWidth = width;
	}
	
	/**
	 * Appends spaces up to m_fieldWidth, so at width 20 "Field Name" gets 10 spaces; a label that
	 * is already as long or longer is left as it is, not cut.
	 */
	private String padString(String string)
	{
		StringBuffer buffer = new StringBuffer(string);
		
		buffer.ensureCapacity(m_fieldWidth);

		for (int i = buffer.length(); i < m_fieldWidth; i++)
		{
			buffer.append(" ");
		}
		
		return buffer.toString();
	}
	
	/**
	 * Shows a chooser that starts in the node's install directory with padiagnostic.txt
	 * preselected; it is opened with showOpenDialog but its approve button is relabelled Save.
	 * Returns null unless the user approves.
	 */
	private PrintWriter getWriter() throws Exception
	{
	    JFileChooser dlg = new JFileChooser(m_paNode.getInstallDirectory());
	    dlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    dlg.setMultiSelectionEnabled(false);
	    dlg.setApproveButtonText(VWResource.Save);
	    dlg.setDialogTitle(VWResource.SaveAs);
	    dlg.setSelectedFile(new File(DEFAULT_FILE_NAME));
	    
	    PrintWriter writer = null;
	    
	    if (dlg.showOpenDialog(VWTaskCore.getInstance().getMainFrame()) == JFileChooser.APPROVE_OPTION)
	    {
		    File file = dlg.getSelectedFile();
		    
		    // Output is encoded as US-ASCII, so characters outside ASCII are replaced;
		    // FileOutputStream overwrites an existing file.
		    writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "US-ASCII")));
	    }
	    
	    return writer;
	}
}
