/*
 * Builds an AWT test window for a simulator engine reached over RMI and for the animation data
 * provider (IVWSIMAnimationDP) that replays simulation events. main parses the command-line
 * arguments, creates the document factory and its open dialog, then places a TestAll panel in a
 * frame. Each button's action reads the text fields and a few shared fields (the engine stub,
 * scenario GUID and file names), then enables or disables other buttons. The remote path therefore
 * runs Connect, pick scenario, Start Simulation, then Show Animation. Each animation path ends in
 * a modal AnimationDialog that pulls one event per button press.
 */
package filenet.sim.animationdp.test;

import filenet.sim.animationdp.IVWSIMAnimationDP;
import filenet.sim.animationdp.IVWSIMEvent;
import filenet.sim.animationdp.impl2.VWSIMAnimationDP;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.api.VWSession;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWParameterConstants;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.rmi.Naming;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import simulator.ISimulator;
import simulator.scenario.BasicScenario;

/**
 * Main panel holding the input fields and the button grid; the inner action classes read and write
 * its fields directly, so it is the one shared state for the whole window.
 */
public class TestAll extends Panel implements IVWParameterConstants {
	// GUI pieces.
	protected Button buttonConnect;
	protected Button buttonPickScenario;
	protected Button buttonStartSimulation;
	protected Button buttonStartAnimation;
	protected Button buttonPickEventBuffer;
	protected Button buttonLoadAnimationDPLocally;
	protected Button buttonGenerateXML;
	protected Button buttonGetSimulations;
	protected Button buttonLoadAnimationDPViaSimDoc;

	/**
	 * The server and port fields are combined by ConnectToSimEngineAction into the RMI lookup URL.
	 */
	public TextField portTextField;
	public TextField serverTextField;
	/**
	 * Text field that ShowAnimationAction and LoadAnimationDPLocallyAction read; SelectSimAction
	 * sets it without touching m_scenarioFileName, so the two can differ.
	 */
	public TextField scenarioFileNameTextField;
	public TextField scenarioNameTextField;
	public TextField scenarioGUIDTextField;
	public TextField eventBufferFileNameTextField;
	/**
	 * The three PE fields start with defaults and are read only by GenerateXMLAction to open a
	 * VWSession.
	 */
	public TextField PERouterTextField = new TextField("rmi://localhost:32771/vwrouter");
	public TextField PEUserTextField = new TextField("Administrator");
	public TextField PEPWTextField = new TextField("password");

	/**
	 * One open dialog is shared by the scenario, event-buffer and XML pickers, so its directory
	 * and file carry over between them unless an action presets them.
	 */
	public FileDialog m_openFileDialog;
	public FileDialog m_saveFileDialog;
	
	/**
	 * A 1x3 rigid area used as a 3-pixel vertical gap in the BoxLayout.
	 */
	private static final Dimension vstrut3 = new Dimension(1, 3);
	private Frame m_pFrame;
	
	/**
	 * Null until a Connect lookup succeeds; every server call (list, remove, new scenario,
	 * statistics, remote animation) goes through this stub.
	 */
	ISimulator m_simEngine = null;
	String m_url = null;
	/**
	 * GUID of the scenario currently targeted; set by Start Simulation or Select, cleared by
	 * Delete and by picking a new scenario file.
	 */
	String m_scenarioGUID = null;
	/**
	 * Path last picked or saved for the scenario; Start Simulation reads the file from here rather
	 * than from the text field.
	 */
	String m_scenarioFileName = null;
	String m_eventBufferFileName = null;
	
	/**
	 * Builds the form top to bottom; any exception during construction is printed and shown in a
	 * dialog, leaving a partly built panel.
	 */
	public TestAll(Frame frame)
	{
		m_pFrame = frame;
		m_openFileDialog = new FileDialog(m_pFrame, "Open Scenario file..", FileDialog.LOAD);
		m_saveFileDialog = new FileDialog(m_pFrame, "Save Scenario file..", FileDialog.SAVE);
		
		try {
			System.out.println("TestAll <init>");
	    	// Y_AXIS stacks each label and field in its own row in the order they are added.
	    	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	    	add(Box.createRigidArea(vstrut3));
	    	add(new Label("SIM Server:"));
			serverTextField = new TextField(128);
			serverTextField.setText("localhost");
			add(serverTextField);
			add(Box.createRigidArea(vstrut3));
			
			add(new Label("Port:"));
			portTextField = new TextField(80);
			portTextField.setText("32771");
			add(portTextField);

			add(new Label("Scenario XML File Name:"));
			scenarioFileNameTextField = new TextField(80);
			add(scenarioFileNameTextField);

			add(new Label("Scenario Name:"));
			scenarioNameTextField = new TextField(80);
			add(scenarioNameTextField);
			
			add(new Label("Scenario GUID:"));
			scenarioGUIDTextField = new TextField(80);
			add(scenarioGUIDTextField);

			add(new Label("Event Buffer FileName:"));
			eventBufferFileNameTextField = new TextField(80);
			add(eventBufferFileNameTextField);
			
			add(new Label("PE Router: "));
			add(PERouterTextField);

			add(new Label("PE User: "));
			add(PEUserTextField);
			
			add(new Label("PE Password: "));
			add(PEPWTextField);

			add(Box.createRigidArea(vstrut3));
	
	    	add(buttonPanel());
	    	
		    // Run last so the look and feel is applied to components that are already in the tree.
		    updateLookAndFeel();
		} catch (Exception ex) {
			System.out.println("Get exception: " + ex.getMessage());
			ex.printStackTrace();
			JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "EXCEPTION", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Creates the nine action buttons, each with its own listener; only the buttons with no
	 * prerequisite start enabled.
	 */
	public Panel buttonPanel()
	{
    	// GridLayout with a nonzero row count ignores the column count: nine buttons give (9 + 5 -
    	// 1) / 5 = 2 columns over 5 rows, with the last cell empty.
    	Panel p = new Panel(new GridLayout(5, 3));
    	
		buttonConnect = new Button("Connect..");
		buttonConnect.addActionListener(new ConnectToSimEngineAction(m_pFrame));
		p.add(buttonConnect);
	
		buttonPickScenario = new Button("Pick scenario file to start...");
		buttonPickScenario.addActionListener(new PickScenarioAction(m_pFrame));
		buttonPickScenario.setEnabled(true);
		p.add(buttonPickScenario);
		
		buttonPickEventBuffer = new Button("Pick event buffer file ...");
		buttonPickEventBuffer.addActionListener(new PickEventBufferAction(m_pFrame));
		buttonPickEventBuffer.setEnabled(true);
		p.add(buttonPickEventBuffer);
		
		buttonStartSimulation = new Button("Start Simulation...");
		// Enabled only after PickScenarioAction accepts an existing file.
		buttonStartSimulation.setEnabled(false);
		buttonStartSimulation.addActionListener(new StartSimulationAction(m_pFrame));
		p.add(buttonStartSimulation);
		
		buttonStartAnimation = new Button("Show Animation DP via RMI to Sim Engine..");
		// Enabled once a scenario GUID exists, from Start Simulation or from Select in the server
		// list.
		buttonStartAnimation.setEnabled(false);
		buttonStartAnimation.addActionListener(new ShowAnimationAction(m_pFrame));
		p.add(buttonStartAnimation);

		buttonLoadAnimationDPLocally = new Button("Load Animation DP locally..");
		buttonLoadAnimationDPLocally.setEnabled(true);
		buttonLoadAnimationDPLocally.addActionListener(new LoadAnimationDPLocallyAction(m_pFrame));
		p.add(buttonLoadAnimationDPLocally);
		
		buttonLoadAnimationDPViaSimDoc = new Button("Load Animation DP Via SimDoc..");
		buttonLoadAnimationDPViaSimDoc.setEnabled(true);
		buttonLoadAnimationDPViaSimDoc.addActionListener(new LoadAnimationDPViaSimDocAction(m_pFrame));
		p.add(buttonLoadAnimationDPViaSimDoc);
		
		buttonGenerateXML = new Button("Generate Runtime XML for a scenario definition.");
		buttonGenerateXML.setEnabled(true);
		buttonGenerateXML.addActionListener(new GenerateXMLAction(m_pFrame));
		p.add(buttonGenerateXML);

		buttonGetSimulations = new Button("Get simulations from server");
		// Enabled only after Connect has set m_simEngine.
		buttonGetSimulations.setEnabled(false);
		buttonGetSimulations.addActionListener(new GetSimulationsAction(m_pFrame));
		p.add(buttonGetSimulations);
		
		return p;
	}

	/**
	 * Created once in main and reused by every LoadAnimationDPViaSimDocAction press.
	 */
	protected static IVWIDMFactory m_factory = null;
	protected static IVWIDMDialog openDocDialog = null;
	
	/**
	 * Entry point: builds the factory from the arguments, then the frame. Any exception is printed
	 * and no window appears.
	 */
	public static void main(String args[])
	{
		VWCommandLineArgs c = new VWCommandLineArgs(args, true);
		// A help flag ends the program with exit status 1 before anything is built.
		if (c.isPresent("Help") || c.isPresent("help"))
				System.exit(1);
		
		try {		
			// When an inputfile parameter is given, the arguments are reread from that file
			// instead of the command line.
			String inputFile = c.getParameter("inputfile");
			if (inputFile != null)
				c = new VWCommandLineArgs(inputFile, false);
			else
				c = new VWCommandLineArgs(args, false);
			m_factory = VWIDMBaseFactory.instance(c);
			openDocDialog = m_factory.getOpenDialog(null, "OK");
			
			Frame frame = new Frame();
		    frame.setTitle("SIMULATION AND ANIMATION DP TEST");
		    frame.setBackground(Color.lightGray);
		    frame.setLayout(new BorderLayout());
		    frame.add("Center", new TestAll(frame));
		    frame.addWindowListener(new AppCloser());
		    frame.pack();
		    // Overrides the packed size, so the window always opens at 500 by 600.
		    frame.setSize(500, 600);
		    frame.show();
	    } 
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }
	}

	/**
	 * Closing the main frame ends the whole program with status 0.
	 */
	static final protected class AppCloser extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			System.exit(0);
		}
	}

	/**
	 * Tries a single fixed look and feel; each failure type is only printed, leaving the current
	 * look and feel in place.
	 */
	protected void updateLookAndFeel() {
		String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	    try {
			UIManager.setLookAndFeel(lnfName);
			SwingUtilities.updateComponentTreeUI(this);
	    } 
	    catch (UnsupportedLookAndFeelException exc) {
			System.err.println("UnsupportedLookAndFeel: " + lnfName);
	    } 
	    catch (ClassNotFoundException exc) {
			System.err.println("LookAndFeel class not found: " + lnfName);
	    } 
	    catch (InstantiationException exc) {
			System.err.println("Could not load LookAndFeel: " + lnfName);
			
	    } 
	    catch (IllegalAccessException exc) {
			System.err.println("Cannot Use LookAndFeel: " + lnfName);
	    }
	    catch (ClassCastException ex) {
			System.err.println("Cannot Use LookAndFeel: " + lnfName);
	    }
	}

	//============================ EVENT HANDLERS ==========================
	
	protected class GetSimulationsAction extends AbstractAction {
		Frame m_pFrame = null;		
		public GetSimulationsAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			// Each action checks the event source, so a press routed from any other button does
			// nothing.
			if (e.getSource() != buttonGetSimulations)
				return;
			
			try {
				BasicScenario [] scenarios = m_simEngine.listScenarios();
				ShowSimsDialog dlg = new ShowSimsDialog(scenarios);
				dlg.show();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}			
		}	
	};
	
	/**
	 * Modal list of server scenarios whose Select, Delete and Details buttons act on the selected
	 * entry.
	 */
	class ShowSimsDialog extends JDialog {
		private JButton b = null;
		private JList uiList = null;

		public ShowSimsDialog(BasicScenario[] list) throws Exception {
			super(new Frame(), true);
			getContentPane().setLayout(new BorderLayout());
			setTitle("Simulations from server");
			
			// The list shows each BasicScenario through its toString.
			uiList = new JList(list);
			uiList.setSelectedIndex(0);
			JScrollPane scrollpane = new JScrollPane(uiList);
			scrollpane.setBorder(BorderFactory.createLoweredBevelBorder());
			getContentPane().add(scrollpane, BorderLayout.CENTER);
			
			JPanel p = new JPanel();
			// The single field b is reused for all three buttons; after the constructor it refers
			// to the Details button.
			b = new JButton("Select");
			p.add(b);
			b.addActionListener(new SelectSimAction());
			b = new JButton("Delete");
			p.add(b);
			b.addActionListener(new DeleteSimAction());
			b = new JButton("Details...");
			p.add(b);
			b.addActionListener(new DetailsSimAction());
			getContentPane().add(p, BorderLayout.SOUTH);
			
			pack();
			addWindowListener(new _windowAdapter(this));
		}
		
		/**
		 * Copies the selected scenario's XML to a temporary file and points the scenario file
		 * field and the GUID at it, so Show Animation can run against it.
		 */
		protected class SelectSimAction extends AbstractAction {
			protected SelectSimAction() {}
			
			public void actionPerformed(ActionEvent ae) {
				try {
					BasicScenario scenario = (BasicScenario) uiList.getSelectedValue();
					// The temporary file is removed when the JVM exits, so the path in the text
					// field is valid only for this run.
					File x = File.createTempFile("SIM", "x");
					x.deleteOnExit();					
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(x));
					// getBytes uses the platform default charset, so the temp file's encoding
					// depends on the machine.
					out.write(scenario.scenarioXML.getBytes());
					out.close();
					scenarioFileNameTextField.setText(x.getCanonicalPath());
					
					m_scenarioGUID = scenario.id;
					scenarioGUIDTextField.setText(m_scenarioGUID);
					buttonStartAnimation.setEnabled(true);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		/**
		 * Removes the selected scenario on the server, then clears the local GUID and file field
		 * and disables Show Animation so nothing points at the removed scenario.
		 */
		protected class DeleteSimAction extends AbstractAction {
			protected DeleteSimAction() {}
			
			public void actionPerformed(ActionEvent ae) {
				try {
					BasicScenario scenario = (BasicScenario) uiList.getSelectedValue();
					m_simEngine.removeScenario(scenario.id);
					m_scenarioGUID = "";
					scenarioFileNameTextField.setText("");
					scenarioGUIDTextField.setText(m_scenarioGUID);
					buttonStartAnimation.setEnabled(false);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		/**
		 * Opens a second modal dialog with details for the selected scenario.
		 */
		protected class DetailsSimAction extends AbstractAction {
			protected DetailsSimAction() {}
			
			public void actionPerformed(ActionEvent ae) {
				try {
					BasicScenario scenario = (BasicScenario) uiList.getSelectedValue();
					DetailsSimDialog dlg = new DetailsSimDialog(scenario);
					dlg.show();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}		
		};
		
		/**
		 * Shows name, id, the server's statistics text and the full scenario XML in one scrollable
		 * text area.
		 */
		class DetailsSimDialog extends JDialog {
			public DetailsSimDialog(BasicScenario s) throws Exception {
				super(new Frame(), true);
				getContentPane().setLayout(new BorderLayout());
				setTitle("Scenario Detail");
				// The statistics are fetched from the server each time the dialog is built, so an
				// exception here is caught by DetailsSimAction and no dialog appears.
				String simInfo = m_simEngine.getSimStatisticsInfo(s.id);
				StringBuffer buf = new StringBuffer(1024);
				buf.append("Name=").append(s.name).append("\nid=").append(s.id).append("\nstatsInfo=").append(simInfo).append("\nXML=\n").append(s.scenarioXML);
				JTextArea txtArea = new JTextArea(buf.toString());
				JScrollPane scrollpane = new JScrollPane(txtArea);
				scrollpane.setBorder(BorderFactory.createLoweredBevelBorder());
				getContentPane().add(scrollpane, BorderLayout.CENTER);
				pack();
				addWindowListener(new _windowAdapter((Dialog) this));
			}			
		}
	};

	/**
	 * Reads a scenario definition file, validates it against a PE session and writes its runtime
	 * XML beside it.
	 */
	protected class GenerateXMLAction extends AbstractAction {
		Frame m_pFrame = null;		
		public GenerateXMLAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonGenerateXML)
				return;

			String routerURL = PERouterTextField.getText();
			String peUser = PEUserTextField.getText();
			String pePw = PEPWTextField.getText();

			// All three PE fields must be non-empty before a session is attempted.
			if (routerURL == null || routerURL.length() == 0 ||
				peUser == null || peUser.length() == 0 ||
				pePw == null || pePw.length() == 0) {
				JOptionPane.showMessageDialog(m_pFrame, "Need to specify PE parameters", "GENERATE XML", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			m_openFileDialog.setVisible(true);
			System.out.println("File dialog comes back?");
			String name = m_openFileDialog.getFile();
			System.out.println("picking file..." + name);
			
			if(name == null) {
				return;
			} 
			else {
				name = m_openFileDialog.getDirectory() + name;
				// The output name is the picked path plus ".RESD"; for example directory "/tmp/"
				// and file "s.xml" give "/tmp/s.xml.RESD".
				String outName = name + ".RESD";
				try {
					VWSession session = new VWSession(peUser, pePw, routerURL);
					generateRuntimeXML(session, name, outName);
				}
				catch (Throwable ex) {
					// Any failure, including session login, validation or writing, is shown in one
					// error dialog.
					JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "GENERATE XML", JOptionPane.ERROR_MESSAGE);				
				}
			}
		}
		
		/**
		 * Validates the definition, prints every reported error, and only then converts it to
		 * runtime XML and writes it as UTF-8 to runtimeFile.
		 */
		private void generateRuntimeXML(VWSession session, String scenarioFile, String runtimeFile) throws Exception {
			System.out.println("Loading scenario definition.");
			VWScenarioDefinition scenarioDef = VWScenarioDefinition.readFromFile(scenarioFile);
			VWScenarioValidationError[] errors = scenarioDef.validate(session, true, true);
			boolean validationError = false;
			if (errors != null) {
				for (int i = 0; i < errors.length; i++) {
					if (errors[i].getErrorType() == 1)
						validationError = true;
					System.out.println(errors[i].toString());
				}
			}

			// Any validation error whose type is 1 stops with an exception before any runtime XML
			// is generated. Other error types are only printed.
			if (validationError)
				throw new Exception("Scenario definition has validation errors.");

			System.out.println("Generating runtime xml.");
			StringBuffer xmlBuffer = new StringBuffer();
			scenarioDef.toRuntimeXML(session, xmlBuffer);

			OutputStream ostream = null;
			try
			{
				ostream = new FileOutputStream(runtimeFile);
				Writer out = new OutputStreamWriter(ostream, "UTF8");
				out.write(xmlBuffer.toString());
				// The flush matters because the writer buffers encoded characters and is never
				// closed itself; closing only ostream would drop them.
				out.flush();
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				// The stream is closed even when writing fails; a failure while closing is ignored
				// so it cannot replace the original exception.
				if (ostream != null)
				{
					try
					{
						ostream.close();
					}
					catch (Exception E)
					{
						// ignore
					}
				}
			}
		}
	};
	
	protected class ConnectToSimEngineAction extends AbstractAction {
		Frame m_pFrame = null;		
		public ConnectToSimEngineAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonConnect)
				return;
			
			String serverName = serverTextField.getText();
			String port = portTextField.getText();
			m_url = "rmi://" + serverName + ":" + port + "/WorkflowSimulator"; 
			System.out.println("connectionString=" + m_url);
	    	
	    	try {
				m_simEngine = (ISimulator)Naming.lookup(m_url);
				// After a successful lookup Connect is disabled, so the stub is set once per run,
				// and the server list becomes available.
				buttonConnect.setEnabled(false);
				buttonGetSimulations.setEnabled(true);
	    	} 
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Connect to Sim Engine EXCEPTION", JOptionPane.ERROR_MESSAGE);
			}
		}	
	};

	/**
	 * Reads the picked scenario file and registers it as a new scenario on the engine, keeping the
	 * returned GUID for animation.
	 */
	protected class StartSimulationAction extends AbstractAction {
		Frame m_pFrame = null;		
		public StartSimulationAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonStartSimulation)
				return;

			System.out.println("Start simulation..");
			BufferedReader in = null;
			try {
		    	in = new BufferedReader(new FileReader(m_scenarioFileName));
		    	StringBuffer buf = new StringBuffer();
		    	String s = null;
		    	
		    	while ((s = in.readLine()) != null) {
		    		// readLine strips line terminators and none are added back, so the lines "<a>"
		    		// and "<b>" become "<a><b>".
		    		buf.append(s);
		    	}
		    	
		    	String m_scenarioName = scenarioNameTextField.getText();
		   		// On success the GUID from the returned scenario replaces m_scenarioGUID and Start
		   		// Simulation is disabled until another file is picked.
		   		BasicScenario m_scenario = m_simEngine.newScenario("ALEX", 1, m_scenarioName, "Asmith", buf.toString(), null);
		    	m_scenarioGUID = m_scenario.id;
		    	scenarioGUIDTextField.setText(m_scenarioGUID);
		    	buttonStartAnimation.setEnabled(true);
		    	buttonStartSimulation.setEnabled(false);
	    	} 
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Start Simulation EXCEPTION", JOptionPane.ERROR_MESSAGE);
			} 
			finally {
		    	if (in != null) {
		    		// The reader is closed whether or not the remote call succeeded; close
		    		// failures are ignored.
		    		try { in.close(); } catch (Exception ex) {}
		    	}
		    }
		}	
	};
	
	/**
	 * Lets the user choose a scenario file, presetting the dialog to the previous choice.
	 */
	protected class PickScenarioAction extends AbstractAction {
		Frame m_pFrame;
		public PickScenarioAction(Frame frame) {
			m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonPickScenario)
				return;
			
			System.out.println("choosing a scenario file to work..");
			
			try {
				if (m_scenarioFileName != null) {
					File aFile = new File(m_scenarioFileName);
					m_openFileDialog.setDirectory(aFile.getParent());
					m_openFileDialog.setFile(aFile.getName());
				}

				m_openFileDialog.setVisible(true);
				System.out.println("File dialog comes back?");
				String name = m_openFileDialog.getFile();
				
				System.out.println("picking file..." + name);
				if (name == null) {				
					// Cancelling disables Start Simulation even if an earlier file was accepted.
					buttonStartSimulation.setEnabled(false);
					return;
				} 
				else {
					name = m_openFileDialog.getDirectory() + name;
					File localFile = new File(name);
		
					// A name for a file that does not exist is only printed and leaves all state
					// unchanged.
					if (!localFile.exists()) {
						System.out.println("File Not Found: " + name);
						return;
					}
					else {
						m_scenarioFileName = name;
						System.out.println("You pick: " + m_scenarioFileName);
						// A new file invalidates any earlier GUID, so Show Animation is disabled
						// until the scenario is started again.
						m_scenarioGUID = null;
						scenarioGUIDTextField.setText("");
						buttonStartAnimation.setEnabled(false);
						buttonStartSimulation.setEnabled(true);
						scenarioFileNameTextField.setText(m_scenarioFileName);
						// The scenario name defaults to the bare file name, which Start Simulation
						// sends to the engine.
						scenarioNameTextField.setText(localFile.getName());
					}
				}
			}
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Pick Scenario Dialog EXCEPTION", JOptionPane.ERROR_MESSAGE);
			}
		}	
	};
	
	/**
	 * Lets the user choose the event buffer file used by LoadAnimationDPLocallyAction.
	 */
	protected class PickEventBufferAction extends AbstractAction {
		Frame m_pFrame;
		public PickEventBufferAction(Frame frame) {
			m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonPickEventBuffer)
				return;
			
			System.out.println("choosing a event buffer file to work..");
			
			try {
				if (m_eventBufferFileName != null) {
					File aFile = new File(m_eventBufferFileName);
					m_openFileDialog.setDirectory(aFile.getParent());
					m_openFileDialog.setFile(aFile.getName());
				}

				m_openFileDialog.setVisible(true);
				System.out.println("File dialog comes back?");
				String name = m_openFileDialog.getFile();
				
				if (name == null) {
					return;
				} 
				else {
					name = m_openFileDialog.getDirectory() + name;
					// Picking the same path again, compared without case, returns with nothing
					// changed.
					if (m_eventBufferFileName != null && name.equalsIgnoreCase(m_eventBufferFileName))
						return;

					File localFile = new File(name);		
					if (!localFile.exists()) {
						System.out.println("File Not Found: " + name);
						return;
					}
					else {
						m_eventBufferFileName = name;
						System.out.println("You pick: " + m_eventBufferFileName);
						eventBufferFileNameTextField.setText(m_eventBufferFileName);
					}
				}
			}
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Pick EventBuffer Dialog EXCEPTION", JOptionPane.ERROR_MESSAGE);
			}
		}	
	};
	
	/**
	 * Builds an animation DP against the connected engine for the GUID and scenario file in the
	 * text fields and shows it.
	 */
	protected class ShowAnimationAction extends AbstractAction {
		Frame m_pFrame = null;		
		public ShowAnimationAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonStartAnimation)
				return;

			String s_id = scenarioGUIDTextField.getText();
			String s_fileName = scenarioFileNameTextField.getText();
			System.out.println("Showing Animation for ScenarioId=" + s_id + ", with Scenario Def=" + s_fileName);
			
			try {
				IVWSIMAnimationDP animationDP = new VWSIMAnimationDP(m_simEngine, s_id, s_fileName);
				AnimationDialog d = new AnimationDialog(m_pFrame, animationDP);
				d.setVisible(true);
			}
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Animation EXCEPTION", JOptionPane.ERROR_MESSAGE);
			}
		}	
	};

	/**
	 * Picks a document through the factory's open dialog and builds an animation DP from it
	 * without an engine.
	 */
	protected class LoadAnimationDPViaSimDocAction extends AbstractAction {
		Frame m_pFrame = null;		
		public LoadAnimationDPViaSimDocAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonLoadAnimationDPViaSimDoc)
				return;
				
			try {
				openDocDialog.showDialog(null);
				IVWIDMDocument item = (IVWIDMDocument) openDocDialog.getSelectedItem();
				// A cancelled or empty selection returns without showing anything.
				if (item == null)
					return;

				System.out.println("Showing Animation for doc=" + item.getCanonicalName());
				IVWSIMAnimationDP animationDP = new VWSIMAnimationDP(null, item);
				AnimationDialog d = new AnimationDialog(m_pFrame, animationDP);
				d.setVisible(true);
			}
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Animation EXCEPTION", JOptionPane.ERROR_MESSAGE);
			}
		}	
	};
	
	/**
	 * Builds an animation DP purely from a scenario file and an event buffer file on disk.
	 */
	protected class LoadAnimationDPLocallyAction extends AbstractAction {
		Frame m_pFrame = null;		
		public LoadAnimationDPLocallyAction(Frame frame) {
			this.m_pFrame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() != buttonLoadAnimationDPLocally)
				return;

			String s_fileName = scenarioFileNameTextField.getText();
			String s_eventBufferFileName = eventBufferFileNameTextField.getText();
			// Both file fields must be non-null and non-empty; otherwise a warning is shown and
			// nothing is loaded.
			if (s_fileName == null || s_eventBufferFileName == null || s_fileName.length() == 0 || s_eventBufferFileName.length() == 0) {
				JOptionPane.showMessageDialog(m_pFrame, "Please select the event buffer and scenario!", "Animation", JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			System.out.println("Showing Animation for Scenario=" + s_fileName + ", with event buffer=" + s_eventBufferFileName);
			
			try {
				IVWSIMAnimationDP animationDP = VWSIMAnimationDP.loadFromFiles(s_fileName, s_eventBufferFileName);
				AnimationDialog d = new AnimationDialog(m_pFrame, animationDP);
				d.setVisible(true);
			}
			catch (Throwable ex) {
				JOptionPane.showMessageDialog(m_pFrame, ex.getMessage(), "Animation EXCEPTION", JOptionPane.ERROR_MESSAGE);
			}
		}	
	};
	
	/**
	 * Modal dialog that steps through an animation DP's events and can save, restart or release
	 * it.
	 */
	protected class AnimationDialog extends Dialog {
		private TextArea txtArea = null;
		private Button buttonGetNext = null;
		private Button buttonStop = null;
		private Button buttonSave = null; 
		private Button buttonRestart = null;
		private IVWSIMAnimationDP m_animationDP;

		public AnimationDialog(Frame m_pFrame, IVWSIMAnimationDP animationDP) throws Exception {
			super(m_pFrame, true);
			// Editable 30-row by 100-column area that each GET NEXT press overwrites with one
			// event's text.
			txtArea = new TextArea("Press GET NEXT EVENT button to start..", 30, 100, TextArea.SCROLLBARS_BOTH);
			buttonGetNext = new Button("GET NEXT EVENT");
			buttonStop = new Button("Stop");
			buttonSave = new Button("Save Event Buffer");
			buttonRestart = new Button("Restart");
			
			setLayout(new BorderLayout());
			
			// The label text is fixed from m_scenarioGUID when the dialog is built; a null GUID
			// prints as "null".
			add(new Label("Scenario " + m_scenarioGUID), BorderLayout.NORTH);
			txtArea.setEditable(true);
			add(txtArea, BorderLayout.CENTER);
			
			Panel p =  new Panel();
			buttonGetNext.addActionListener(new GetNextEventAction(this));
			buttonStop.addActionListener(new CloseAnimationDialogAction(this));
			buttonSave.addActionListener(new SaveEventBufferAction(this));
			buttonRestart.addActionListener(new RestartAnimationAction(this));
			
			p.add(buttonGetNext);
			p.add(buttonStop);
			p.add(buttonSave);
			p.add(buttonRestart);
			
			add(p, BorderLayout.SOUTH);
			
			pack();
		    addWindowListener(new _windowAdapter((Dialog)this));
		    // The DP is set before the dialog is shown, so no button can fire while it is still
		    // null.
		    m_animationDP = animationDP;
		}
		
		/**
		 * Asks for two save paths in turn, the scenario definition and then the event buffer, then
		 * writes both through the DP.
		 */
		protected class SaveEventBufferAction extends AbstractAction {
			Dialog d;		
			public SaveEventBufferAction(Dialog d) {
				this.d = d;
			}

			public void actionPerformed(ActionEvent e) {
				if (e.getSource() != buttonSave)
					return;
					
				System.out.println("Save Event Buffer...");
				m_saveFileDialog.setTitle("Pick a filename for saving scenario definition..");
				
				if (m_scenarioFileName != null) {
					File aFile = new File(m_scenarioFileName);
					m_saveFileDialog.setDirectory(aFile.getParent());
					m_saveFileDialog.setFile(aFile.getName());
				}

				m_saveFileDialog.setVisible(true);
				String name = m_saveFileDialog.getFile();
					
				// Cancelling the first dialog changes nothing; cancelling the second keeps the new
				// scenario path already stored in the field and m_scenarioFileName.
				if (name == null)
					return;
				else
					m_scenarioFileName = m_saveFileDialog.getDirectory() + name;
				
				scenarioFileNameTextField.setText(m_scenarioFileName);
				System.out.println("Scenario Definition will be saved to: " + m_scenarioFileName);
					
				m_saveFileDialog.setTitle("Pick a filename for saving associated event buffer..");
				// The second dialog is preset from the event buffer text field, not from the
				// stored field.
				m_eventBufferFileName = eventBufferFileNameTextField.getText();

				if (m_eventBufferFileName != null) {
					File aFile = new File(m_eventBufferFileName);
					m_saveFileDialog.setDirectory(aFile.getParent());
					m_saveFileDialog.setFile(aFile.getName());
				}

				m_saveFileDialog.setVisible(true);
				name = m_saveFileDialog.getFile();
					
				if (name == null) {
					return;
				}
				else {
					m_eventBufferFileName = m_saveFileDialog.getDirectory() + name;
					eventBufferFileNameTextField.setText(m_eventBufferFileName);
					System.out.println("Event Buffer will be saved to: " + m_eventBufferFileName);
					try {
						// Both files are written only after both names are chosen; a write failure
						// is reported in this dialog.
						m_animationDP.writeToFiles(m_scenarioFileName, m_eventBufferFileName);
					}
					catch (Exception ex) {
						JOptionPane.showMessageDialog(d, ex.getMessage(), "Save Event Buffer", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		};
		
		/**
		 * Restarts the DP and re-enables GET NEXT; this action does not check the event source,
		 * and a failure is only printed.
		 */
		protected class RestartAnimationAction extends AbstractAction {
			Dialog d;		
			public RestartAnimationAction(Dialog d) {
				this.d = d;
			}
	
			public void actionPerformed(ActionEvent e) {
				try {
					m_animationDP.restart();
					buttonGetNext.setEnabled(true);
				}
				catch (Exception ex) {
					System.out.println("Restart exception=" + ex.getMessage());
				}
			}
		};
		
		/**
		 * Stop hides the dialog first, then releases the DP's resources; closing the window
		 * instead only hides it.
		 */
		protected class CloseAnimationDialogAction extends AbstractAction {
			Dialog d;		
			public CloseAnimationDialogAction(Dialog d) {
				this.d = d;
			}
	
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() != buttonStop)
					return;
				System.out.println("Close animation DP");
				d.setVisible(false);
				m_animationDP.releaseResources();
			}
		};
		
		/**
		 * Fetches one event per press and shows its text, replacing what was there.
		 */
		protected class GetNextEventAction extends AbstractAction {
			Dialog d;		
			public GetNextEventAction(Dialog d) {
				this.d = d;
			}
	
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() != buttonGetNext)
					return;

				try {
					IVWSIMEvent event = m_animationDP.getEvent();
					// Each press fetches one event. Once an event reports finished, GET NEXT is
					// disabled until a successful Restart.
					System.out.println("Get next..." + event.getTimeStamp());
					txtArea.setText(event.toString());
					// Stop is re-enabled on each successful fetch.
					buttonStop.setEnabled(true);
					if (event.finished()) {
						buttonGetNext.setEnabled(false);
					}
				}
				catch (Exception ex) {
					// A failed fetch is reported in a dialog and leaves GET NEXT enabled for
					// another try.
					JOptionPane.showMessageDialog(d, ex.getMessage(), "GET NEXT", JOptionPane.ERROR_MESSAGE);
				}
			}
		};	
	};

	//=========================================
	// Create Utility Class
	protected class _windowAdapter extends WindowAdapter
	{
		Dialog dlg;
	
		public _windowAdapter(Dialog d) {
			dlg = d;
		}

		public void windowClosing(WindowEvent evt)
		{
			dlg.setVisible(false);
		}
	};
};
