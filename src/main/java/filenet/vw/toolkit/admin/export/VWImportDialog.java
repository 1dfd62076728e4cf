/*
 * Runs a modal dialog that imports a region's configuration from an XML file, first collecting the
 * file path and a merge or replace choice, then showing progress. When the user confirms,
 * actionPerformed swaps in the progress layout and starts two threads: this dialog's run() as a
 * once-a-second elapsed-time clock, and ImportThread, which calls processImport. processImport
 * hands the path and option to the region node, refreshes the node and its parent service node,
 * then records the output text and success flag that Show Detail later displays. The two threads
 * share m_bStopTimer to end the clock, and createProgressInfoPanel must stamp m_lStartTimeMillis
 * before the clock starts.
 */
package filenet.vw.toolkit.admin.export;

import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.VWConfigRegionNode;
import filenet.vw.toolkit.admin.VWConfigVWServiceNode;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWFileFilter;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Dialog for user to enter the location of the xml file to import, and to show the progress of the import operation
 * 
 * 
 */

public class VWImportDialog extends VWModalDialog	implements ActionListener, DocumentListener, Runnable
{
	/**
	 * Owner of the file dialogs and message dialogs this dialog opens; releaseResources sets it to
	 * null.
	 */
	private Frame	m_parentFrame					= null; // parent frame
	/**
	 * Region node being imported into. It supplies the region ID and service name for the labels
	 * and receives the fromXML call, and processImport casts its parent to a service node.
	 */
	private VWConfigRegionNode m_importRegiontNode	= null; // config node object
	// associated with this
	// dialog
	public final static int	STATUS_OK						= 0;

	public final static int	STATUS_CANCEL					= 1;

	private int							m_nRetStatus					= -1;

	/**
	 * Shared by the file-entry and progress layouts; each panel builder resets its text before
	 * adding it.
	 */
	private JTextArea				m_instructionsArea		= null;
	/**
	 * Its document listener enables or disables Import as the text changes, and processImport
	 * passes its text unchanged to fromXML as the import file path.
	 */
	private JTextField			m_filePathTextField		= new JTextField();
	private JLabel					m_messageLabel				= new JLabel();
	private JLabel					m_startTimeLabel			= new JLabel();
	/**
	 * Rewritten about once a second by run() while the clock thread is alive.
	 */
	private JLabel					m_elapseTimeLabel			= new JLabel();
	private JLabel					m_regionLabel					= new JLabel();
	/**
	 * Starts with the in-progress text; processImport replaces it with the success text, or with
	 * the error text in red.
	 */
	private JLabel					m_operationStatusLabel	= new JLabel( VWResource.InProgress );
	private JButton					m_closeButton					= null, m_cancelButton = null, m_showDetailButton = null, m_helpButton = null, m_importButton = null, m_browseButton = null;
	/**
	 * Both buttons sit in one ButtonGroup, so exactly one is selected; merge is selected by
	 * initControls.
	 */
	private JRadioButton		m_replaceRadioButton	= null, m_mergeRadioButton = null;
	private ButtonGroup				m_importOptionButtonGroup = new ButtonGroup();

	/**
	 * Set together with m_lStartTimeMillis each time a progress panel is built; the label shows
	 * this value and the clock subtracts the millisecond copy.
	 */
	private Date							m_startTime						= null; // start
																															// time
	private long							m_lStartTimeMillis;
	/**
	 * Set to true by processImport's finally block and again by ImportThread; the clock loop sees
	 * it only between one-second sleeps.
	 */
	private boolean						m_bStopTimer					= false; // flag
																															// to
																															// stop
																															// the
																															// timer
																															// thread
	private String						m_operationOutput			= "";							//
																															// operationOutput
																															// from
																															// import;
	private Font							aFont									= getFont();
	/**
	 * Derived from the dialog's font during field initialisation, before the constructor body
	 * runs; only the instructions area uses it.
	 */
	private Font							boldFont							= new Font( aFont.getName(), Font.BOLD, aFont.getSize() );
	/**
	 * Chooses which message dialog Show Detail opens: an information dialog when true, an error
	 * dialog when false.
	 */
	private boolean						m_bSuccess						= false;						// flag
																															// to
																															// remember
																															// the
																															// result
																															// of
																															// the
																															// import
																															// operation

	// contructor
	// ------------------------------------------------------

	public VWImportDialog( Frame parent, VWConfigRegionNode rNode )
	{
		super( parent );

		try
		{
			setTitle( VWIDMBaseFactory.instance().getVWString( 4 ).toString() );
			m_parentFrame = parent;
			m_importRegiontNode = rNode;
			// The size comes from a resource string; when it does not parse to a Dimension, the
			// fallback is 600 by 350.
			Dimension dim = VWStringUtils.stringToDimension( VWResource.CommittalDialogDim );
			if ( dim == null )
				dim = new Dimension( 600, 350 );
			setSize( dim.width, dim.height );
			setVisible( false );
			// Must follow the assignment of m_importRegiontNode, which initControls reads, and
			// must precede createGeneralInfoPanel, which adds the buttons and fields that
			// initControls creates.
			initControls();
			Container mainContainer = this.getContentPane();
			mainContainer.setLayout( new BorderLayout( 6, 6 ) );

			mainContainer.add( createGeneralInfoPanel(), BorderLayout.CENTER );
			setLocationRelativeTo( m_parentFrame );
			setLocationRelativeTo( m_parentFrame );
		}
		catch ( Exception ex )
		{
			// Any exception while building is logged and swallowed, so the caller still gets a
			// dialog, though it may be only partly built.
			VWDebug.logException( ex );
		}
	}

	// begin event handlers
	// ----------------------------------------------------
	/** Invoked when text has been inserted into the text component.
	 * 
	 */
	public void insertUpdate( DocumentEvent event )
	{
		// Inserts and removals both change the text, so each one recomputes whether Import may be
		// pressed.
		setImportButtonState();
	}

	/** Invoked when text has been removed from the text component.
	 * 
	 */
	public void removeUpdate( DocumentEvent event )
	{
		setImportButtonState();
	}

	/** Invoked when styles have been changed from the text component.
	 * 
	 */
	public void changedUpdate( DocumentEvent event )
	{
		// Attribute changes leave the text unchanged, so the Import button state does not need
		// recomputing.
		return;
	}

	/**
	 * Listen to action performed in this panel. process the action when occured
	 */

	public void actionPerformed( ActionEvent event )
	{
		Object object = event.getSource();

		// Close and Cancel only hide the dialog; nothing here stops an import or clock thread that
		// has already started.
		if ( (object == m_closeButton) || (object == m_cancelButton) )
			this.setVisible( false );
		else if ( object == m_helpButton )
			VWHelp.displayPage( "config/vwconfigimportdialog.htm" );
		else if ( object == m_showDetailButton )
		{
			// m_operationOutput holds either the text fromXML returned or the error summary built
			// in processImport. Success uses a sized information dialog, and failure uses the
			// default error dialog.
			if ( m_bSuccess )
			{
				Dimension dim = VWStringUtils.stringToDimension( VWResource.ImportMsgDlgDim );
				VWMessageDialog.showOptionDialog( m_parentFrame, m_operationOutput, null, VWMessageDialog.INFORMATION_MESSAGE, 16, null, dim.width, dim.height );
			}
			else
				VWMessageDialog.showOptionDialog( m_parentFrame, m_operationOutput, VWMessageDialog.ERROR_MESSAGE );
		}
		else if ( object == m_importButton )
		{
			// The user must confirm the warning before anything changes; the dialog layout is only
			// replaced after a yes.
			int ret = VWMessageDialog.showOptionDialog( this.m_parentFrame, VWResource.ImportWarning2, VWResource.Import, VWMessageDialog.WARNING_MESSAGE, 3, null, 0, 0 );
			// Only a return value of YES_OPTION starts the import. Any other answer leaves the dialog in
			// its file entry layout with the Import button still available.
			if ( ret == VWMessageDialog.YES_OPTION )
			{
				// The layout switch must come before the clock starts, because building the
				// progress panel sets m_lStartTimeMillis. With the default of 0, the first tick
				// would show the time since the epoch.
				changeToProgressInfoLayout();
				// start the timer thread
				Thread elapsedTimeThread = new Thread( this );
				// The clock thread runs this dialog's run() method.
				elapsedTimeThread.start(); // Start the clock thread
				// The import runs on its own thread, so this handler returns at once and the
				// progress layout can be shown while the import works.
				ImportThread ipThread = new ImportThread( this, "VW Import Thread" );
				ipThread.start();
			}
		}
		else if ( object == this.m_browseButton )
			showFileDialog();

	}

	/**
	 * Drops references, detaches action listeners and empties components. processImport and run()
	 * read several of these fields, so this should only be called once both threads have ended.
	 */
	public void releaseResources()
	{
		m_parentFrame = null;// Frame parent frame
		m_importRegiontNode = null; // config node object
		if ( m_instructionsArea != null )
		{
			m_instructionsArea.removeAll();
			m_instructionsArea = null;
		}
		if ( m_filePathTextField != null )
		{
			m_filePathTextField.removeAll();
			m_filePathTextField = null;
		}
		if ( m_messageLabel != null )
		{
			m_messageLabel.removeAll();
			m_messageLabel = null;
		}
		if ( m_startTimeLabel != null )
		{
			m_startTimeLabel.removeAll();
			m_startTimeLabel = null;
		}
		if ( m_elapseTimeLabel != null )
		{
			m_elapseTimeLabel.removeAll();
			m_elapseTimeLabel = null;
		}
		if ( m_regionLabel != null )
		{
			m_regionLabel.removeAll();
			m_regionLabel = null;
		}
		if ( m_operationStatusLabel != null )
		{
			m_operationStatusLabel.removeAll();
			m_operationStatusLabel = null;
		}
		if ( m_showDetailButton != null )
		{
			m_showDetailButton.removeActionListener( this );
			m_showDetailButton.removeAll();
			m_showDetailButton = null;
		}
		if ( m_cancelButton != null )
		{
			m_cancelButton.removeActionListener( this );
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if ( m_closeButton != null )
		{
			m_closeButton.removeActionListener( this );
			m_closeButton.removeAll();
			m_closeButton = null;
		}
		if ( m_helpButton != null )
		{
			m_helpButton.removeActionListener( this );
			m_helpButton.removeAll();
			m_helpButton = null;
		}
		if ( m_importButton != null )
		{
			m_importButton.removeActionListener( this );
			m_importButton.removeAll();
			m_importButton = null;
		}
		if ( m_browseButton != null )
		{
			m_browseButton.removeActionListener( this );
			m_browseButton.removeAll();
			m_browseButton = null;
		}
		// The radio buttons are taken out of the group before the group reference is dropped.
		if ( m_importOptionButtonGroup != null )
		{
			m_importOptionButtonGroup.remove( m_replaceRadioButton );
			m_importOptionButtonGroup.remove( m_mergeRadioButton );
			m_importOptionButtonGroup = null;
		}
		m_replaceRadioButton = null;
		m_mergeRadioButton = null;
		m_startTime = null;
		m_operationOutput = null;
		aFont = null;
		boldFont = null;
		removeAll();
	}

	/**
	 * 
	 * This is an inner class used to run import
	 */

	static class ImportThread extends Thread
	{

		/**
		 * As a static nested class, it reaches the dialog's private members only through this
		 * reference.
		 */
		private final VWImportDialog	dialog;

		/**
		 * Constructor for Import Thread class.
		 * 
		 * @param dialog
		 *          The import dialog whose import is run.
		 */
		public ImportThread( VWImportDialog dialog, String theName )
		{

			super( theName );
			this.dialog = dialog;

		}

		/**
		 * ImportThread performs the action of the configuration Import
		 */
		public void run()
		{
			// processImport catches Exception and sets the stop flag in its own finally block;
			// either assignment is enough for the clock loop to end on its next check.
			dialog.processImport();
			dialog.m_bStopTimer = true;
		}
	}

	// end event handlers
	// ------------------------------------------------------

	/**
	 * Worker thread method. Runs the timer thread to update the display to the
	 * user specifying the elapsed time
	 */

	public void run()
	{
		// Formats whole elapsed seconds as zero-padded hours, minutes and seconds. For example,
		// 3725 s gives hours 1 ("01"), leaves 125 s, then minutes 2 ("02") and seconds 5 ("05").
		try
		{
			String sHours = null, sMinutes = null, sSeconds = null;
			while ( !m_bStopTimer )
			{
				long currentTimeMillis = System.currentTimeMillis();
				long elapsedTimeSeconds = (currentTimeMillis - m_lStartTimeMillis) / 1000;
				// Hours are not capped, so 100 or more hours print with three digits.
				int hours = (int) (elapsedTimeSeconds / 3600);
				if ( hours < 10 )
					sHours = new StringBuffer().append( "0" ).append( String.valueOf( hours ) ).toString();
				else
					sHours = String.valueOf( hours );
				// Only the remainder below one hour is left for the minute and second fields.
				elapsedTimeSeconds %= 3600;
				int minutes = (int) (elapsedTimeSeconds / 60);
				if ( minutes < 10 )
					sMinutes = new StringBuffer().append( "0" ).append( String.valueOf( minutes ) ).toString();
				else
					sMinutes = String.valueOf( minutes );
				int seconds = (int) (elapsedTimeSeconds % 60);
				if ( seconds < 10 )
					sSeconds = new StringBuffer().append( "0" ).append( String.valueOf( seconds ) ).toString();
				else
					sSeconds = String.valueOf( seconds );

				m_elapseTimeLabel.setText( VWResource.ElapseTimeFormat.toString( sHours, sMinutes, sSeconds ) );

				// After each update the thread waits one second, so the label can lag by up to a
				// second and the loop may run once more after the flag is set.
				Thread.yield();
				Thread.sleep( 1000 );
			}
		}
		catch ( InterruptedException ex )
		{
		}
		catch ( Exception ex )
		{
			// Any other exception is printed and ends the clock; an interrupt ends it silently.
			ex.printStackTrace();
		}
	}

	// gui components initialization

	private void initControls()
	{
		// Three rows and two columns; the export text set here is replaced by
		// createGeneralInfoPanel before the dialog is shown.
		m_instructionsArea = new JTextArea( 3, 2 );
		m_instructionsArea.setText( VWResource.ExportInstruction1 );
		m_instructionsArea.setBackground( getBackground() );
		m_instructionsArea.setFont( boldFont );
		m_instructionsArea.setEditable( false );
		m_instructionsArea.setLineWrap( true );
		m_instructionsArea.setWrapStyleWord( true );

		m_importButton = new JButton( VWResource.Import );
		// Stays disabled until setImportButtonState sees a non-blank path.
		m_importButton.setEnabled( false );
		m_importButton.addActionListener( this );

		m_closeButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_close );
		m_closeButton.addActionListener( this );

		m_cancelButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_cancel );
		m_cancelButton.addActionListener( this );

		m_showDetailButton = new JButton( VWResource.ShowDetail );
		m_showDetailButton.addActionListener( this );

		m_helpButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_help );
		m_helpButton.addActionListener( this );

		m_browseButton = new JButton( filenet.vw.toolkit.utils.resources.VWResource.s_browse );
		m_browseButton.addActionListener( this );

		// Shows only the region ID at first; processImport later appends the service name in
		// parentheses.
		m_regionLabel.setText( m_importRegiontNode.getRegionIDString() );

		m_filePathTextField.getDocument().addDocumentListener( this );

		m_replaceRadioButton = new JRadioButton( VWResource.Overwrite );
		m_mergeRadioButton = new JRadioButton( VWResource.Merge );
		// Merge is the default, so processImport sends option 2 unless the user picks Overwrite.
		m_mergeRadioButton.setSelected( true );
		m_importOptionButtonGroup.add( m_mergeRadioButton );
		m_importOptionButtonGroup.add( m_replaceRadioButton );
	}

	// change to progress info layout
	// --------------------------------------

	private void changeToProgressInfoLayout()
	{
		Container mainContainer = this.getContentPane();
		// Clears the file-entry panel; the shared fields and labels are then re-added inside the
		// new progress panel.
		mainContainer.removeAll();

		m_instructionsArea.setText( VWResource.ImportProgressInstruction );
		m_instructionsArea.setEditable( false );
		mainContainer.setLayout( new BorderLayout( 6, 6 ) );
		mainContainer.add( new JScrollPane( m_instructionsArea ), BorderLayout.NORTH );
		JPanel progressPanel = createProgressInfoPanel();
		mainContainer.add( progressPanel, BorderLayout.CENTER );

		// The content pane changed after the dialog was laid out, so it must be invalidated, laid
		// out again and repainted for the new layout to appear.
		invalidate();
		validate();
		repaint();
	}

	// create general info panel
	// --------------------------------------------------------

	private JPanel createGeneralInfoPanel()
	{
		JPanel panel = null;
		try
		{
			// Rows from top to bottom: instructions, region, file path with Browse, option note,
			// merge, replace, a stretching filler, then the buttons.
			panel = new JPanel();
			GridBagConstraints gbConst = new GridBagConstraints();
			panel.setLayout( new GridBagLayout() );
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets( 10, 10, 10, 10 );
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.gridheight = 1;
			gbConst.weightx = 1;
			gbConst.weighty = 0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// Replaces the export text set by initControls.
			m_instructionsArea.setText( VWResource.ImportInstruction1 );
			m_instructionsArea.setEditable( false );
			panel.add( m_instructionsArea, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 0;
			gbConst.gridwidth = 1;
			panel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.IsolatedRegion ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			panel.add( m_regionLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			panel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.ImportFile ) ), gbConst );

			gbConst.gridx = 1;
			// Column is set to 1 and then moved to 2, so the path field sits in column 2 and
			// Browse in column 3, with the file label in column 0.
			gbConst.gridx++;
			gbConst.weightx = 1;
			panel.add( this.m_filePathTextField, gbConst );
			gbConst.gridx++;
			gbConst.weightx = 0;
			gbConst.gridwidth = 1;
			panel.add( this.m_browseButton, gbConst );

			// Zero bottom inset keeps the option note close to the radio buttons below it.
			gbConst.insets = new Insets( 10, 10, 0, 10 );
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;

			Color bgColor = panel.getBackground();

			JTextArea instructionTextArea = new JTextArea();
			instructionTextArea.setBackground( bgColor );
			instructionTextArea.setEditable( false );
			instructionTextArea.setLineWrap( true );
			instructionTextArea.setWrapStyleWord( true );

			instructionTextArea.setText( VWResource.ImportInstruction2 );
			instructionTextArea.setBorder( BorderFactory.createEmptyBorder() );
			panel.add( instructionTextArea, gbConst );

			// Zero top and bottom insets stack the two radio buttons tightly.
			gbConst.insets = new Insets( 0, 10, 0, 10 );
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;

			panel.add( m_mergeRadioButton, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			panel.add( this.m_replaceRadioButton, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.fill = GridBagConstraints.BOTH;
			gbConst.weighty = 1;
			gbConst.weightx = 1;
			// Empty label with weighty 1 absorbs extra height, keeping the fields at the top and
			// the buttons at the bottom.
			panel.add( new JLabel(), gbConst );

			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weighty = 0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			panel.add( createGeneralInfoButtonPanel(), gbConst );
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return panel;
	}

	// general info button panel
	// --------------------------------------------------------

	protected JPanel createGeneralInfoButtonPanel()
	{
		JPanel panel = null;
		try
		{
			// Order on screen: Import, Cancel, Help.
			panel = new JPanel( new FlowLayout() );
			panel.add( m_importButton );
			panel.add( m_cancelButton );
			panel.add( m_helpButton );
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return panel;
	}

	// create progress info panel
	// --------------------------------------------------------

	private JPanel createProgressInfoPanel()
	{
		JPanel panel = null;
		try
		{
			// Rows from top to bottom: instructions, region, start time, elapsed time, status, a
			// stretching filler, then Show Detail and Close.
			panel = new JPanel();
			GridBagConstraints gbConst = new GridBagConstraints();
			panel.setLayout( new GridBagLayout() );
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets( 10, 10, 10, 10 );
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.gridheight = 1;
			gbConst.weightx = 1;
			gbConst.weighty = 0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			m_instructionsArea.setText( VWResource.ImportProgressInstruction );
			m_instructionsArea.setEditable( false );
			panel.add( m_instructionsArea, gbConst );

			gbConst.insets = new Insets( 2, 10, 2, 10 );
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 0;
			gbConst.gridwidth = 1;
			panel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.IsolatedRegion ) ), gbConst );

			gbConst.gridx++;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			panel.add( m_regionLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 0;
			gbConst.gridwidth = 1;
			panel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.StartTime ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance( DateFormat.MEDIUM, java.text.DateFormat.SHORT );
			m_startTime = new java.util.Date();
			// The clock thread measures elapsed time from this value, so building the panel is
			// what starts the clock.
			m_lStartTimeMillis = System.currentTimeMillis();
			m_startTimeLabel.setText( df.format( m_startTime ) );
			panel.add( m_startTimeLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			panel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.ElapsedTime ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// Starts at zeros; the clock thread overwrites it on its first pass.
			m_elapseTimeLabel.setText( VWResource.ElapseTimeFormat.toString( "00", "00", "00" ) );
			panel.add( m_elapseTimeLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			panel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( filenet.vw.toolkit.utils.resources.VWResource.s_status ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;

			panel.add( m_operationStatusLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.fill = GridBagConstraints.BOTH;
			gbConst.weighty = 1;
			gbConst.weightx = 1;
			// Filler row taking all extra height, so the button row stays at the bottom.
			panel.add( new JLabel(), gbConst );

			gbConst.insets = new Insets( 10, 10, 10, 10 );
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weighty = 0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			panel.add( createProgressInfoButtonPanel(), gbConst );
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return panel;
	}

	// create timing / progress panel
	// ------------------------------------------------

	private JPanel createTimingProgressPanel()
	{
		// Builds the start, elapsed, region and status rows with its own buttons, using the Region
		// caption instead of the isolated-region caption. If called, it also resets the start
		// time.
		JPanel progressPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try
		{
			// Create a nested JPanel containing the progress and timing controls
			progressPanel = new JPanel();
			progressPanel.setLayout( new GridBagLayout() );
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.gridheight = 1;
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.insets = new Insets( 2, 10, 2, 10 );

			gbConst.gridx = 0;
			gbConst.gridy = 0;
			progressPanel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.StartTime ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance( DateFormat.MEDIUM, java.text.DateFormat.SHORT );
			m_startTime = new java.util.Date();
			m_lStartTimeMillis = System.currentTimeMillis();
			m_startTimeLabel.setText( df.format( m_startTime ) );
			progressPanel.add( m_startTimeLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			progressPanel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.ElapsedTime ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			m_elapseTimeLabel.setText( VWResource.ElapseTimeFormat.toString( "00", "00", "00" ) );
			progressPanel.add( m_elapseTimeLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			progressPanel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.Region ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			progressPanel.add( m_regionLabel, gbConst );

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			progressPanel.add( new JLabel( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( filenet.vw.toolkit.utils.resources.VWResource.s_status ) ), gbConst );

			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;

			progressPanel.add( m_operationStatusLabel, gbConst );
			gbConst.insets = new Insets( 10, 10, 10, 10 );
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			progressPanel.add( createProgressInfoButtonPanel(), gbConst );
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return progressPanel;
	}

	// progress infor button panel
	// --------------------------------------------------------

	protected JPanel createProgressInfoButtonPanel()
	{
		JPanel panel = null;
		try
		{
			panel = new JPanel( new FlowLayout() );
			// Both buttons are disabled on each build, so the progress view cannot be closed until
			// processImport enables them.
			m_showDetailButton.setEnabled( false );
			m_closeButton.setEnabled( false );
			panel.add( m_showDetailButton );
			panel.add( m_closeButton );
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return panel;
	}

	protected int getStatus()
	{
		return m_nRetStatus;
	}

	/**
	 * Opens a save-mode file chooser and returns the directory and file name joined together, or
	 * null if either is null, as after a cancel.
	 */
	private String selectExportFile()
	{
		String exportFile = null;
		FileDialog exportFileDialog = new FileDialog( m_parentFrame );
		exportFileDialog.setMode( FileDialog.SAVE );
		exportFileDialog.setTitle( VWResource.Export );
		exportFileDialog.setFile( VWResource.ExportFileSaveFilterName );
		exportFileDialog.show();

		String sDir = exportFileDialog.getDirectory();
		String sFile = exportFileDialog.getFile();
		if ( (sFile != null) && (sDir != null) )
		{
			exportFile = new StringBuffer().append( sDir ).append( sFile ).toString();
		}
		return exportFile;
	}

	/**
	 * Enables Import only when the path text is non-blank after trimming, so "   " keeps it
	 * disabled. The null checks let the method return quietly once releaseResources has cleared
	 * the fields.
	 */
	private void setImportButtonState()
	{
		if ( m_importButton == null )
		{
			return;
		}
		boolean bEnable = false;
		if ( m_filePathTextField != null )
		{
			String tempString = m_filePathTextField.getText();
			if ( tempString != null )
			{
				tempString = tempString.trim();
				if ( tempString.length() > 0 )
				{
					bEnable = true;
				}
			}
		}
		// setEnabled is called only when the state actually changes.
		if ( m_importButton.isEnabled() != bEnable )
		{
			m_importButton.setEnabled( bEnable );
		}
	}

	/**
	 * Opens a load-mode chooser filtered to .xml. An existing file's joined directory and name go
	 * into the path field; a missing file shows an error and leaves the field as it was.
	 */
	private void showFileDialog()
	{
		FileDialog importFileDialog = new FileDialog( m_parentFrame, VWResource.Import, FileDialog.LOAD );
		importFileDialog.setFilenameFilter( new VWFileFilter( ".xml" ) );
		importFileDialog.setFile( ".xml" );
		importFileDialog.show();
		String filePath = importFileDialog.getDirectory();
		String fileName = importFileDialog.getFile();
		if ( (filePath != null) && (fileName != null) )
		{
			File file = new File( new StringBuffer().append( filePath ).append( fileName ).toString() );
			if ( file.exists() )
				m_filePathTextField.setText( new StringBuffer().append( filePath ).append( fileName ).toString() );
			else
				JOptionPane.showMessageDialog( m_parentFrame, VWResource.InvalidImportFile.toString( file.getPath() ), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE );
		}
	}

	private void processImport()
	{
		try
		{
			// Shown as region ID, then the service name in parentheses.
			m_regionLabel.setText( new StringBuffer().append( m_importRegiontNode.getRegionIDString() ).append( " (" ).append( m_importRegiontNode.getServiceName() ).append( ") " ).toString() );
			// Wait cursor for the length of the import; the finally block restores the default
			// cursor.
			setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
			String importXMLFile = m_filePathTextField.getText();
			// 1 = replace, 2 = merge
			int importOption = 1;
			// With merge selected, the option becomes 2; otherwise replace (1) is sent.
			if ( this.m_mergeRadioButton.isSelected() )
				importOption = 2;
			// The text returned becomes the detail shown by Show Detail when the import succeeds.
			m_operationOutput = m_importRegiontNode.fromXML( importXMLFile, importOption );
			// The node is refreshed and the service node's administration data is fetched again,
			// so the tree reflects the imported configuration.
			m_importRegiontNode.refresh( true );
			// A failure in the cast or the fetch falls into the catch below and is reported as an
			// error, even though fromXML has already returned.
			VWConfigVWServiceNode sNode = (VWConfigVWServiceNode) this.m_importRegiontNode.getParent();
			sNode.setSysAdmin( m_importRegiontNode.getSession().fetchSystemAdministration() );
			m_operationStatusLabel.setText( VWResource.Success );
			m_closeButton.setEnabled( true );
			m_showDetailButton.setEnabled( true );
			m_bSuccess = true;
		}
		catch ( Exception ex )
		{
			m_bSuccess = false;
			m_showDetailButton.setEnabled( true );
			m_closeButton.setEnabled( true );
			m_operationStatusLabel.setText( filenet.vw.toolkit.utils.resources.VWResource.s_error );
			m_operationStatusLabel.setForeground( Color.red );
			// Error detail is the service line, the region line and the exception's localized
			// message, each separated by a newline.
			m_operationOutput = new StringBuffer().append( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.VWService ) ).append( m_importRegiontNode.getServiceName() ).append( "\n" ).append( filenet.vw.toolkit.utils.resources.VWResource.s_label.toString( VWResource.Region ) ).append(
					m_importRegiontNode.getRegionIDString() ).append( "\n" ).append( ex.getLocalizedMessage() ).toString();
			VWDebug.logException( ex );
		}
		finally
		{
			// Whatever the outcome, the clock is stopped, Close is enabled and the cursor is
			// restored.
			m_bStopTimer = true;
			m_closeButton.setEnabled( true );
			setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
		}
	}
}
