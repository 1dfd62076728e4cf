/*
 * Builds a simulation scenario in memory, validates it, saves it to a file and reads it back, then
 * validates and prints the loaded copy. The scenario holds resources, shifts, roles with queue
 * assignments, and an imported workflow with step settings, route weights and an arrival. A second
 * test checks conversions between seconds of the day and 12-hour time strings. setUp runs first
 * and loads a properties resource. That resource sets verbosity, may log on a session, reads the
 * workflow definition and output path, and creates missing queues. Whether m_session exists
 * decides how validation runs and which file format is written; all output goes through println,
 * which prints only when Verbose is true.
 */
package filenet.sim.test;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalOccurrence;
import filenet.sim.api.VWScenarioArrivalPattern;
import filenet.sim.api.VWScenarioArrivalRecurrence;
import filenet.sim.api.VWScenarioArrivalType;
import filenet.sim.api.VWScenarioConfiguration;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioDurationPattern;
import filenet.sim.api.VWScenarioFieldAssignments;
import filenet.sim.api.VWScenarioOccurrenceType;
import filenet.sim.api.VWScenarioOperationDefinition;
import filenet.sim.api.VWScenarioOrderType;
import filenet.sim.api.VWScenarioPriorityField;
import filenet.sim.api.VWScenarioPriorityType;
import filenet.sim.api.VWScenarioQueueAssignment;
import filenet.sim.api.VWScenarioQueueDefinition;
import filenet.sim.api.VWScenarioResourceAssignment;
import filenet.sim.api.VWScenarioResourceDefinition;
import filenet.sim.api.VWScenarioResourcePriorityType;
import filenet.sim.api.VWScenarioResourceType;
import filenet.sim.api.VWScenarioRoleAssignment;
import filenet.sim.api.VWScenarioRoleDefinition;
import filenet.sim.api.VWScenarioScheduleType;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.api.VWScenarioStepSettings;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.api.VWScenarioTimeOffset;
import filenet.sim.api.VWScenarioTimeType;
import filenet.sim.api.VWScenarioTimeUnitType;
import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.api.VWScenarioXMLHandler;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowRuntimeId;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Unit test for scenario definition xml serialization/de-serialization.
 * 
 */
public class TVWScenarioXMLTest extends TestCase 
{
	/**
	 * Constructor.
	 * @param arg JUnit test name.
	 */
	public TVWScenarioXMLTest(String arg)
	{
		// TestCase uses this name to pick, by reflection, which test method the instance runs.
		super(arg);
	}
	
	/**
	 * Test scenario writing/reading.
	 * @exception Exception
	 */
	public void testGeneral() throws Exception
	{
		// Each of these holds the most recently created object, so the blocks below can reuse it
		// to hang child objects on.
		VWScenarioRoleDefinition rDef;
		VWScenarioShiftDefinition sDef;
		VWScenarioRoleAssignment ra;
		VWScenarioQueueAssignment qa;
		VWScenarioStepSettings stepSettings;							  	

		println("");
		println("**************************************************");
		println("Performing write test.");
		println("**************************************************");

		// Create a scenario definition.
		println("Creating scenario definition.");
		VWScenarioDefinition scenario = new VWScenarioDefinition();

		// Populate scenario data.
		scenario.setName("ScenarioAPITest");
		scenario.setDescription("This a scenario definition test.");
		scenario.setCollectAnalysisData(true);
		scenario.setAnimationEnabled(false);
		scenario.setResourcePriority( 1 );
		scenario.setStartTime( new VWScenarioTimeDuration( "5", 3 ) );		
		// The third argument is read back by getTime and printed through convertTimeValue, which
		// testTimeConversion shows turns 81414 into 10:36:54 PM.
		scenario.setEndTime( new VWScenarioTimeOffset( "60", 4, 81414 ) );
		// A fixed seed makes the same value appear again after the file round trip, so the printed
		// copy can be compared with what was set here.
		scenario.setSeed( new Integer( 1 ) );
		
		// Create resources.
		scenario.createResource( "jdoe", 1, 1, 100.00, 1.0f );
		// These names must match the ones later passed to createResourceAssignment ("jdoe", "Pat",
		// "Sam"), because shift assignments refer to resources by name.
		scenario.createResource( "Pat", 2, 1, 50.00, .5f );
		scenario.createResource( "Sam", 1, 1, 75.00, .5f );

		// Create shifts.
		sDef = scenario.createShift( "Morning" );		
		// Start time is given in seconds since midnight: 8*3600 = 28800. printShifts passes it to
		// convertTimeValue, which prints 08:00:00 AM.
		sDef.setStartTime( 8*3600 );
		sDef.setDuration( new VWScenarioTimeDuration( "4", 3 ) );
		sDef.setShiftType( 1 );
		// printShifts treats schedule type 1 as a millisecond date and any other value as seconds
		// of the day, so 2 makes the start times above print as clock times.
		sDef.setScheduleType( 2 );

		sDef = scenario.createShift( "Afternoon" );
		// 13*3600 = 46800 seconds, which prints as 01:00:00 PM. This shift starts after the
		// four-unit Morning duration set above.
		sDef.setStartTime( 13*3600 );
		sDef.setDuration( new VWScenarioTimeDuration( "4", 3 ) );
		sDef.setShiftType( 1 );
		sDef.setScheduleType( 2 );

		// Create roles.
		rDef = scenario.createRole("Developer");
		rDef.createQueueAssignment( "DeveloperQ1", 3 );
		rDef.createQueueAssignment( "DeveloperQ2", 0 );

		rDef = scenario.createRole("Tester");
		rDef.createQueueAssignment( "TesterQ1", 2 );
		rDef.createQueueAssignment( "TesterQ2", 3 );

		rDef = scenario.createRole("Documenter");
		rDef.createQueueAssignment( "DocumenterQ1", 3 );
		// The returned assignment is kept so priority fields can be added to DocumenterQ2 alone;
		// the other queue assignments get none.
		qa = rDef.createQueueAssignment( "DocumenterQ2", 3 );
		qa.createPriorityField( "IntegerField", 1, 1 );
		qa.createPriorityField( "FloatField", 8, 2 );
		qa.createPriorityField( "BooleanField", 4, 1 );
		// IntegerField and FloatField are also the names given values in the arrival's fieldValues
		// below.
		qa.createPriorityField( "StringField", 2, 2 );

		// Assign resources to roles to a shift.
		ra = scenario.getShift("Morning").createRoleAssignment( "Developer" );
		ra.createResourceAssignment( "jdoe", 1.0f );

		ra = scenario.getShift("Morning").createRoleAssignment( "Tester" );
		ra.createResourceAssignment( "Pat", 1.0f );

		ra = scenario.getShift("Morning").createRoleAssignment( "Documenter" );
		ra.createResourceAssignment( "Sam", 1.0f );
		
		// Assign resources to roles to a another shift.
		ra = scenario.getShift("Afternoon").createRoleAssignment( "Developer" );
		// The afternoon shift rotates the three resources to different roles at performance .5,
		// which printShifts reports back for each assignment.
		ra.createResourceAssignment( "Sam", .5f );

		ra = scenario.getShift("Afternoon").createRoleAssignment( "Tester" );
		ra.createResourceAssignment( "jdoe", .5f );

		ra = scenario.getShift("Afternoon").createRoleAssignment( "Documenter" );
		ra.createResourceAssignment( "Pat", .5f );
		
		// Get resource and rename it.
		scenario.getResource("jdoe").setName( "jdoe-renamed" );
		
		// Get role and rename it.
		scenario.getRole("Developer").setName( "Developer-renamed" );

		// Import workflow map.
		VWWorkflowDefinition wf = m_workflowDef;
		// m_workflowDef is loaded in setUp from the WorkflowDefinition property; the returned
		// scenario workflow holds per-step settings keyed by map name and step id.
		VWScenarioWorkflowDefinition scenarioWF = scenario.importWorkflow( wf );

		// Set step settings and route weights.
		VWMapDefinition[] maps = wf.getMaps();
		VWMapNode[] steps = null;
		VWRouteDefinition[] routes = null;
		
		// Every step of every map gets routing type 2. printWorkflows prints route weights only
		// for that routing type, so all steps show their weights.
		for( int j = 0; j < maps.length; j++ )
		{
			steps = maps[j].getSteps();
			for( int k = 0; k < steps.length; k++ )
			{
				// Settings are looked up by the same (map name, step id) pair that printWorkflows
				// later uses to read them back.
				stepSettings = scenarioWF.getStepSettings( maps[j].getName(), steps[k].getStepId() );
				stepSettings.setRoutingType( 2 );
				
				// Update the settings for non-start steps.
				if( steps[k] != maps[j].getStartStep() )
				{
					stepSettings.setDuration( new VWScenarioTimeDuration( "45", 2 ) );
					stepSettings.setPeriodDuration( new VWScenarioTimeDuration( "10", 2 ) );
					stepSettings.setPauseDuration( new VWScenarioTimeDuration( "60", 1 ) );
					stepSettings.setKeepResource(true);
				}
	
				// Step map routes.
				routes = steps[k].getNextRoutes();
				// A step with no outgoing routes returns null, and then no weights are set for it.
				if( routes != null )
				{
					// Assign a weight to each route outgoing from this step.
					int weight = 100 / routes.length;
					
					// Integer division can leave a remainder, so extraWeight collects it to make
					// the weights total 100. With 3 routes, weight is 33, 33*3 = 99, and
					// extraWeight is 1.
					int extraWeight = 0;
					if( (weight * routes.length) != 100 )
						extraWeight = 100 - (weight * routes.length );  
					
					for( int l = 0; l < routes.length; l++ )
					{
						// Only the last route receives the remainder, so 3 routes get 33, 33 and
						// 34; a single route gets 100 and extraWeight stays 0.
						if( l == (routes.length - 1) )
							stepSettings.setRouteWeight( routes[l].getRouteId(), (weight + extraWeight) );
						else
							stepSettings.setRouteWeight( routes[l].getRouteId(), weight );
					}			
				}
			}
		}		

		// Each inner array is a field name and a value string; printWorkflows prints them back as
		// fields[k][0] and fields[k][1].
		String[][] fieldValues = { { "IntegerField", "10" }, { "FloatField", "5.5" } };
		VWScenarioArrivalOccurrence occurrence = 
			new VWScenarioArrivalOccurrence( 
						1, 
						"5", 
						null,
						new VWScenarioTimeDuration( "60", 2 ),
						new VWScenarioTimeDuration( "8", 3 ) );

		// The offset time 28800 is 8*3600, the same second of the day as the Morning shift start,
		// and it prints as 08:00:00 AM.
		VWScenarioArrivalRecurrence recurrence = 
				new VWScenarioArrivalRecurrence( 
						"1000", 
						new VWScenarioTimeOffset( "1", 4, 28800 ), 
						null );

		// The arrival is attached to the imported workflow rather than to the scenario.
		// printWorkflows later finds it through getArrivals and prints it in the arrival-type-1
		// branch.
		scenarioWF.createArrival( 
				"UserDefinedArrival", 
				new VWScenarioTimeDuration( "0", 1 ), 
				occurrence, 
				recurrence,
				fieldValues );
		
		// Validate.
		Assert.assertTrue( "Validation failed", validate( scenario ) );
		
		// Write to file.
		if( m_session != null )
		{
			// With a session, the runtime form is produced through the session into a buffer.
			// Without one, the plain writer is used, and both forms must be readable by
			// readFromFile below.
			println("Writing runtime scenario definition to file: " + m_scenarioFile);
			StringBuffer buffer = new StringBuffer();
			scenario.toRuntimeXML( m_session, buffer );
			PrintWriter outFile = null;
			
			try
			{
				// FileWriter with append set to false replaces any file already at m_scenarioFile
				// instead of adding to it.
				outFile = new PrintWriter( new BufferedWriter( new FileWriter( m_scenarioFile, false ) ));
				outFile.println( buffer.toString() );
				outFile.flush();
				outFile.close();
			}
			catch( IOException e )
			{
				// outFile is still null if opening the file threw, so it is closed only if it was
				// created; the exception is then rethrown and fails the test.
				if( outFile != null )
					outFile.close();
					
				throw e;
			}		
		}
		else
		{
			println("Writing standard scenario definition to file: " + m_scenarioFile);
			scenario.writeToFile( m_scenarioFile );
		}
		
		// ====================================================================
		// Read scenario from file created above.
		// ====================================================================
		scenario = null;
		// The in-memory scenario is discarded so that everything validated and printed from here
		// on comes only from the file.
		scenario = VWScenarioDefinition.readFromFile( m_scenarioFile );
		Assert.assertTrue( "Validation failed", validate( scenario ) );
		printScenario( scenario );
		
	}

	/**
	 * Test conversion between seconds of day and time strings.
	 * @exception Exception
	 */
	public void testTimeConversion() throws Exception
	{
		// convertTimeValue is overloaded: an int of seconds since midnight gives a zero-padded
		// 12-hour string with AM or PM, and that string parses back to the same int. Here 81414 =
		// 22*3600 + 36*60 + 54, which is in the PM half and shows as 10:36:54 PM.
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( 81414 ), "10:36:54 PM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "10:36:54 PM" ), 81414 );
		
		// The same clock time twelve hours earlier, 81414 - 43200 = 38214, differs only in the
		// AM/PM marker.
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( 38214 ), "10:36:54 AM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "10:36:54 AM" ), 38214 );

		// 32764 = 9*3600 + 6*60 + 4; the hour is padded to two digits as 09.
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( 32764 ), "09:06:04 AM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "09:06:04 AM" ), 32764 );
		
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( 3964 ), "01:06:04 AM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "01:06:04 AM" ), 3964 );

		// Midnight and noon are the edge cases of a 12-hour clock: second 0 is hour 12 with AM,
		// and 43200 is hour 12 with PM, never hour 00.
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( 0 ), "12:00:00 AM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "12:00:00 AM" ), 0 );

		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( (12 * 3600) ), "12:00:00 PM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "12:00:00 PM" ), (12 * 3600) );

		// One minute before noon stays AM, and 23:59 maps to 11:59 PM, checking both sides of the
		// switch at noon.
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( (11 * 3600) + (59 * 60) ), "11:59:00 AM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "11:59:00 AM" ), (11 * 3600) + (59 * 60) );

		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( (23 * 3600) + (59 * 60) ), "11:59:00 PM" );
		Assert.assertEquals( VWScenarioXMLHandler.convertTimeValue( "11:59:00 PM" ), (23 * 3600) + (59 * 60) );		
	}

	private void println(String message)
	{
		// m_verbose starts false and is set only in setUp from the Verbose property, so without
		// that property every message here is dropped.
		if(m_verbose)
			System.out.println(message);
	}

	/*
	 * Writes a scenario to a temp file and reads it back in .
	 */
	private VWScenarioDefinition writeReadScenario( VWScenarioDefinition scenario ) throws Exception
	{
		File file = File.createTempFile( "Scenario", "esd");
		file.deleteOnExit();
		scenario.writeToFile( file.getPath() );
		
		return VWScenarioDefinition.readFromFile( file.getPath() );
	}
	
	private boolean compare( VWScenarioFieldAssignments fa1, VWScenarioFieldAssignments fa2 )
	{
		if( !fa1.equals( fa2 ) )
			return false;

		if( !fa1.getInputFields().equals( fa2.getInputFields() ) )
			return false;
			
		if( !fa1.getDefaultOutputs().equals( fa2.getDefaultOutputs() ) )
			return false;

		return true;		
	}
	
	/**
	 * Nothing happens without a session. For each name, a failing getQueue is taken to mean the
	 * queue is missing, and a definition is added for it.
	 */
	private void createProcessQueues( ArrayList queueNames ) throws VWException
	{
		if( m_session != null )
		{
			println("Creating process queues.");
			VWSystemConfiguration config = null;
			for( int i = 0; i < queueNames.size(); i++ )
			{
				try
				{
					m_session.getQueue( (String)queueNames.get(i) );
				}
				catch( VWException e )
				{
					// The system configuration is fetched lazily, at most once, on the first
					// missing queue, so runs where all queues exist never fetch it.
					if( config == null )
						config = m_session.fetchSystemConfiguration();
						
					config.createQueueDefinition( (String)queueNames.get( i ), 1 );
				}
			}
			
			// One commit covers all queues added in the loop, and it is skipped when every queue
			// already existed.
			if( config != null )
				config.commit();
		}
	}
	
	/*
	 * Prints out a scenario definition.
	 */
	public void printScenario( VWScenarioDefinition scenario ) throws Exception
	{
		// Prints the scenario header, then workflows, shifts, roles, resources and configuration
		// in that order; each section handles its own null arrays.
		println("");
		println("**************************************************");
		println("Scenario Definition Summary.");
		println("**************************************************");
		println("Name: " + scenario.getName() );
		println("Description: " + scenario.getDescription() );		
		println("Start time: " + timeObjectToString( scenario.getStartTime() ) );
		println("End time: " + timeObjectToString( scenario.getEndTime() ) );
		println("Animation enabled: " + scenario.getAnimationEnabled() );
		println("Collect analysis data: " + scenario.getCollectAnalyisData() );
		println("Seed: " + scenario.getSeed() );
		println("Resource priority: " + VWScenarioResourcePriorityType.getLocalizedString( scenario.getResourcePriority() ) );

		printWorkflows( scenario );
		printShifts( scenario );
		printRoles( scenario );
		printResources( scenario );
		printConfiguration( scenario );
	}

	private void printWorkflows( VWScenarioDefinition scenario ) throws Exception
	{
		VWScenarioWorkflowDefinition[] swfs = scenario.getWorkflows();
		println("" );
		println( "=====================" );
		println( "Workflows." );
		println( "=====================" );
		// A null array, not an empty one, is taken to mean no workflows were imported.
		if( swfs != null )
		{
			VWScenarioDurationPattern dPattern;

			for( int i = 0; i < swfs.length; i++ )
			{
				VWWorkflowDefinition wf = swfs[i].getWorkflowDefinition();
				VWMapDefinition[] maps = wf.getMaps();
				VWMapNode[] steps = null;
				VWRouteDefinition[] routes = null;
				VWScenarioStepSettings stepSettings = null;
				
				println("");
				println("Workflow name: " + wf.getName());
	
				// Runtime id details are printed only when the definition carries one.
				VWWorkflowRuntimeId runtimeId = wf.getRuntimeId();
				if( runtimeId != null )
				{
					println("Workflow runtime id: " + runtimeId );
					println("Service name: " + runtimeId.getServiceName() );
					println("Region: " + runtimeId.getIsolatedRegion() );
					println("Workclass id: " + runtimeId.getWorkClassId() );
				}
	
				dPattern = swfs[i].getDurationPattern();
				if( dPattern != null )
				{
					println("\n\t=====================");
					println("\tProduction Duration Settings");
					println("\t=====================");				
					println("\tStart time: " + timeObjectToString( dPattern.getAcquireStartTime() ) );
					println("\tEnd time: " + timeObjectToString( dPattern.getAcquireEndTime() ) );
					println("\tAdjust factor: " + dPattern.getAdjustFactor() );
				}
				
				for( int j = 0; j < maps.length; j++ )
				{
					println("\n\t=====================");
					println("\tStep Settings (Map " + maps[j].getName() + ")");
					println("\t=====================");
					steps = maps[j].getSteps();
					
					for( int k = 0; k < steps.length; k++ )
					{
						// The same map name and step id key used in testGeneral reads back the
						// settings stored there.
						stepSettings = swfs[i].getStepSettings( maps[j].getName(), steps[k].getStepId() );
						println("\n\tStep name: " + steps[k].getName());
						println("\tDuration: " + timeObjectToString( stepSettings.getDuration() ) );
						println("\tPeriod Duration: " + timeObjectToString( stepSettings.getPeriodDuration() ) );
						println("\tPause Duration: " + timeObjectToString( stepSettings.getPauseDuration() ) );
						println("\tKeep Resource: " + stepSettings.getKeepResource() );

						// Route weights are shown only for routing type 2, the type testGeneral
						// gives every step.
						if( stepSettings.getRoutingType() == 2 )
						{
							routes = steps[k].getNextRoutes();
							if( routes != null )
							{
								println("\tRoutes: ");								
								for( int l = 0; l < routes.length; l++ )
								{
									println("\t\tId: " + routes[l].getRouteId() + "\tWeight: " + stepSettings.getRouteWeight( routes[l].getRouteId() ) );
								}			
							}
						}
					}
				}
								
				Object[] arrivals = swfs[i].getArrivals( 3 );
				
				if( arrivals != null )
				{
					for( int j = 0; j < arrivals.length; j++ )
					{					
						// Type 1 is cast to an arrival definition; every other type is cast to an
						// arrival pattern.
						int arrivalType = VWScenarioArrivalType.getArrivalType( arrivals[j] );
						
						if( arrivalType == 1 )
						{
							VWScenarioArrivalDefinition arrivalDef = (VWScenarioArrivalDefinition)arrivals[j];
							println("\n\t=====================");
							println("\tArrivals.");
							println("\t=====================");
							println("\tName: " + arrivalDef.getName() );
							println("\ttoString: " + arrivalDef.toString() );
							println("\tStart time: " + timeObjectToString( arrivalDef.getStartTime() ) );
							
							// Print occurrence information.
							VWScenarioArrivalOccurrence occ = arrivalDef.getOccurrence();
							if( occ != null )
							{
								println("\tOccurrence:" );
								println("\t\tType: " + VWScenarioOccurrenceType.getLocalizedString( occ.getType() ) );
								println("\t\tQuantity: " + occ.getQuantity() );
								println("\t\tInterval: " + timeObjectToString( occ.getTimeInterval() ) );
								println("\t\tMax count: " + occ.getMaxCount() );
								println("\t\tEnd time: " + timeObjectToString( occ.getEndTime() ) );
							}
		
							// Print recurrence information.
							VWScenarioArrivalRecurrence rec = arrivalDef.getRecurrence();
							if( rec != null )
							{
								println("\tRecurrence:" );
								println("\t\tInterval: " + timeObjectToString( rec.getTimeInterval() ) );
								println("\t\tMax count: " + rec.getMaxCount() );
								println("\t\tEnd time: " + timeObjectToString( rec.getEndTime() ) );						
							}
							
							// Print field assignments.
							String[][] fields = arrivalDef.getFieldAssignments();
							if( fields != null )
							{
								println("\tFields:" );
								for( int k = 0; k < fields.length; k++ )
								{
									println("\t\t" + fields[k][0] + "\t" + fields[k][1] );
								}
							}
						}
						else
						{
							VWScenarioArrivalPattern arrivalPattern = (VWScenarioArrivalPattern)arrivals[j];
							println("" );
							println( "\t=====================" );
							println( "\tProduction arrivals." );
							println( "\t=====================" );
							println("\tName: " + arrivalPattern.getName() );
							println("\ttoString: " + arrivalPattern.toString() );
							println("\tStart date: " + timeObjectToString( arrivalPattern.getAcquireStartTime() ) );
							println("\tEnd date: " + timeObjectToString( arrivalPattern.getAcquireEndTime() ) );
							println("\tSim start date: " + timeObjectToString( arrivalPattern.getStartTime() ) );
						}			
					}
				}
			}
		}
		else
		{
			println( "No workflows have been imported into the scenario." );
		}		
	}

	private void printShifts( VWScenarioDefinition scenario ) throws Exception
	{
		VWScenarioShiftDefinition[] shifts = scenario.getShifts();
		VWScenarioResourceAssignment[] resources = null;
		VWScenarioRoleAssignment[] roles = null;

		println( "=====================" );
		println( "Shifts." );
		println( "=====================" );
		if( shifts != null )
		{
			for( int i = 0; i < shifts.length; i++ )
			{
				println("");
				println("Shift name: " + shifts[i].getName());
				println("toString: " + shifts[i].toString() );
				if( shifts[i].getScheduleType() == 1 )
				{
					// For schedule type 1, the start time is taken as milliseconds for a Date.
					// Otherwise it is seconds of the day, narrowed to int for convertTimeValue:
					// Morning's 28800 prints as 08:00:00 AM.
					println("Start time: " + new Date( shifts[i].getStartTime() )  );
				}
				else
				{					
					println("Start time: " + VWScenarioXMLHandler.convertTimeValue( (int)shifts[i].getStartTime() ) );
				}
				
				println("Duration: " + timeObjectToString( shifts[i].getDuration() ) );
				println("Start interval: " + shifts[i].getStartInterval() );			
				println("Every interval: " + shifts[i].getEveryInterval() );
				println("Occur interval: " + shifts[i].getOccurrencesInterval() );
				println("Schedule Type: " + VWScenarioScheduleType.getLocalizedString( shifts[i].getScheduleType() ) );
				println("Active days: " + shifts[i].getActiveDays() );			
				
				roles = shifts[i].getRoleAssignments();
				if( roles != null )
				{
					for( int j = 0; j < roles.length; j++ )
					{				
						println("\tRole name: " + roles[j].getRoleName() );
						resources = roles[j].getResourceAssignments();
						if( resources != null )
						{
							for( int k = 0; k < resources.length; k++ )
							{
								println("\n\t\tResource name: " + resources[k].getResourceName());
								println("\t\tPerformance: " + resources[k].getPerformance());
							}
						}
					}
				}
				else
					println( "No roles have been assigned to this shift." );
			}
		}
		else
		{
			println( "No shifts have been defined for this scenario." );
		}
	}

	private void printRoles( VWScenarioDefinition scenario ) throws Exception
	{
		VWScenarioRoleDefinition[] roles = scenario.getRoles();
		VWScenarioQueueAssignment[] queues = null;

		println( "=====================" );
		println( "Roles." );
		println( "=====================" );
		if( roles != null )
		{
			for( int i = 0; i < roles.length; i++ )
			{
				println("");
				println("Role name: " + roles[i].getName());
				println("Role toString: " + roles[i].toString());
				queues = roles[i].getQueueAssignments();
				if( queues != null )
				{
					for( int j = 0; j < queues.length; j++ )
					{	
						println("\n\tQueue name: " + queues[j].getQueueName() );
						println("\tQueue toString: " + queues[j].toString() );					
						println("\tType: " + VWScenarioPriorityType.getLocalizedString( queues[j].getPriorityType() ) );
						
						// Priority fields are listed only for priority type 1; other queue
						// assignments show just their localized type.
						if( queues[j].getPriorityType() == 1 )
						{
							VWScenarioPriorityField[] fields = queues[j].getPriorityFields();
							if( fields != null )
							{
								println("\t\tFields:");							
								for( int k = 0; k < fields.length; k++ )
								{
									println("\t\t\tName: " + fields[k].getName() + "\tType: " + VWFieldType.getLocalizedString( fields[k].getFieldType() ) + "\tOrder: " + VWScenarioOrderType.getLocalizedString( fields[k].getOrderType() ) );
									println("\t\t\tField toString: " + fields[k].toString());
								}
							}
						}
					}
				}
				else
					println( "No queues have been assigned to this role." );
			}
		}
		else
		{
			println( "No roles have been defined for this scenario." );
		}
	}

	private void printResources( VWScenarioDefinition scenario ) throws Exception
	{
		VWScenarioResourceDefinition[] resources = scenario.getResources();

		println( "=====================" );
		println( "Resources." );
		println( "=====================" );
		if( resources != null )
		{
			for( int i = 0; i < resources.length; i++ )
			{
				println("");
				println("Name: " + resources[i].getName());
				println("toString: " + resources[i].toString());
				println("Id: " + resources[i].getId());
				println("Type: " + VWScenarioResourceType.getLocalizedString( resources[i].getType() ) );
				println("Quantity: " + resources[i].getQuantity() );
				println("Cost: " + resources[i].getCost() );
				println("Performance: " + resources[i].getPerformance() );
			}
		}
		else
		{
			println( "No resources have been defined for this scenario." );
		}
	}
	
	private boolean validate( VWScenarioDefinition scenario ) throws Exception
	{
		println("");
		println( "=====================" );
		println( "Scenario Validation." );
		println( "=====================" );
		
		if( m_session != null )
			println( "Using VWSession to do validation." );
		
		// m_session may be null, in which case validation runs without a session.
		VWScenarioValidationError[] errors = scenario.validate( m_session, true, true );
		
		// Any non-null array counts as failure, even an empty one; only a null result returns
		// true.
		if( errors != null )
		{
			for( int i = 0; i < errors.length; i++ )
				println( errors[i].toString() );

			return false;
		}
		
		println( "Validation successfull." );
		return true;
	}
	
	/**
	* Returns a string representation of a time object.
	*/
	private String timeObjectToString( Object timeObj ) throws VWException
	{
		// Null start or end times print as the word null instead of failing.
		if( timeObj == null )
			return "null";

		String timeString = null;
				
		switch( VWScenarioTimeType.getTimeType(timeObj) )
		{
			case 1:
				// m_dateFormatter gives a two-digit year and a 12-hour clock with an AM/PM marker.
				timeString = m_dateFormatter.format( (Date)timeObj );
				break;
				
			case 2:
				{
					VWScenarioTimeDuration duration = (VWScenarioTimeDuration)timeObj;
					timeString = "Duration [" + duration.getDuration() + " " + VWScenarioTimeUnitType.getLocalizedString( duration.getUnits() ) + "]";
				}
				break;
				
			case 3:
				{
					VWScenarioTimeOffset offset = (VWScenarioTimeOffset)timeObj;
					// The offset's time is seconds of the day, so the scenario end time built in
					// testGeneral ends with 10:36:54 PM.
					timeString = "Offset [" + offset.getOffset() + " " + VWScenarioTimeUnitType.getLocalizedString( offset.getUnits() ) + " " + VWScenarioXMLHandler.convertTimeValue( offset.getTime() ) + "]";
				}
				break;
				
			default:
				timeString = "INVALID TIME OBJECT";
				break;
		}

		return timeString;
	}
	
	/*
	 * Prints out the runtime xml of a scenario.
	 */
	private void printConfiguration( VWScenarioDefinition scenario ) throws Exception
	{
		println("");
		println("**************************************************");
		println("Config XML.");
		println("**************************************************");
		
		VWScenarioConfiguration config = scenario.getConfiguration();
		// A scenario without configuration data prints one line, and no service, region or queues
		// are shown.
		if( config == null )
		{			
			println( "No configuration information defined." );
		}
		else
		{
			println("Service name: " + config.getServiceName());
			println("Region id: " + config.getIsolatedRegion());
			println("Queues:");
			VWScenarioQueueDefinition[] queues = config.getQueues();
			if( queues != null )
			{
				for( int i = 0; i < queues.length; i++ )
				{
					println("");
					println("\tName: " + queues[i].getName());
					println("\tId: " + queues[i].getId());
					
					println("\tOperations:");
					
					VWScenarioOperationDefinition[] ops = queues[i].getOperations();
					if( ops != null )
					{
						for( int j = 0; j < ops.length; j++ )
						{
							println("\t\tName: " + ops[j].getName());
							println("\t\tId: " + ops[j].getId());
						}
					}
				}
			}
		}
	}
	
    /**
     * Set up for any subsequent tests.
     */
    protected void setUp() 
    {    	
    	String routerURL;
    	String userName;
    	String password;
    	ArrayList list;
    	
    	InputStream is = null;
        try
        {
            is = TVWScenarioXMLTest.class.getResourceAsStream( "TVWScenarioXMLTest.properties" );
            Properties props = new Properties();
            props.load(is);
            
            // Boolean's String constructor gives true only for "true", ignoring case, so a missing
            // Verbose property leaves output off.
            m_verbose = new Boolean( props.getProperty( "Verbose" ) ).booleanValue();            
            userName = props.getProperty( "UserName" );
            password = props.getProperty( "Password" );
            routerURL = props.getProperty("RouterURL");
            
            // A session is opened only when all three logon properties are present. Otherwise
            // m_session stays null, and the tests validate without a session, use writeToFile, and
            // create no queues.
            if( userName  != null &&
                password != null &&
                routerURL != null )
            {                
                // The literal two-character value "" in the file stands for an empty password.
                if( password.compareTo( "\"\"" ) == 0 )
                    password = "";
                    
                println("Logging on.");
                m_session = new VWSession( userName, password, routerURL );
                println("Logged on successfully.");
            }
                        
            // The workflow and output path are read even without a session, since testGeneral
            // needs them in both modes.
            m_workflowDef = VWWorkflowDefinition.readFromFile( props.getProperty("WorkflowDefinition") );
            m_scenarioFile = props.getProperty("ScenarioFile");
            
            // Create the process queues.
            if( m_session != null )
            {
				String queues = props.getProperty("RequiredQueues");
				
				if( queues != null )
				{
					list = new ArrayList();
					// Only commas split the names, so "Q1,Q2" gives Q1 and Q2; spaces beside a
					// comma stay part of a name, and empty entries between commas are skipped.
					StringTokenizer tokens = new StringTokenizer( queues, ",", false );
					while( tokens.hasMoreTokens() )
						list.add( tokens.nextToken() );
					
					createProcessQueues( list );
				}
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // fail throws an assertion error, which the catch above does not intercept, so setUp
            // aborts the test; the finally block still runs.
            fail("Exception during setup: " + e.getLocalizedMessage() );
        }
        finally
        {
        	// The empty catch also covers the NullPointerException raised when the resource was
        	// not found and is is null.
        	try{ is.close(); }catch( Exception e ){}
        }
    }

    /**
     *  Tear down.
     */
    protected void tearDown() 
    {
    }
    
    /**
     * Creates the test suite.
     */
    public static Test suite() 
    {
        TestSuite suite= new TestSuite();
        // The class is resolved once and cached in testClass; addTestSuite adds one test per
        // public test method, here testGeneral and testTimeConversion.
        suite.addTestSuite(testClass == null ? (testClass = classForName("filenet.sim.test.TVWScenarioXMLTest")) : testClass );
        return suite;
    }    
    
    /**
     * Run unit tests.
     */
    public static void main( String[] args)
    {
        try
        {
            // The exit status is 1 only when running the suite throws; otherwise the process ends
            // with 0 after the runner prints its report.
            TestRunner.run(suite());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
        
        System.exit(0);
    }
    	 
    // PRIVATE MEMBERS.
    private VWSession m_session = null;
    /**
     * Loaded in setUp and imported into the scenario by testGeneral; it stays null if setUp failed
     * before reading it.
     */
    private VWWorkflowDefinition m_workflowDef = null;
    /**
     * The same path is written and then read back in testGeneral, so the second step reads exactly
     * the file the first step produced.
     */
    private String m_scenarioFile = null;
    private boolean m_verbose = false;
    private static final SimpleDateFormat m_dateFormatter = new SimpleDateFormat( "MM/dd/yy hh:mm:ss aa" );
    
	// Cached class of this test, resolved lazily by suite().
	static java.lang.Class testClass;
	

	static java.lang.Class classForName(String name)
	{
		java.lang.Class result = null;
		try
		{
			// A ClassNotFoundException is rethrown as NoClassDefFoundError, which is unchecked, so
			// suite() needs no throws clause.
			result = Class.forName(name);
		}catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return result;
	}
}
