package filenet.vw.apps.taskman.toolkit.dialog;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The dialog to show any wizard panel.
 * The wizard panels are added into a CardLayout, with every wizard panel in
 * one card.
 * At the bottom portion, there is one panel containing the Back, Next, Finish,
 * Cancel, Close and Help buttons.
 */
public abstract class VWTaskWizardDialog extends VWModalDialog implements ActionListener, IVWFrameInterface
{
    // wizard panel
	private List m_panelList = null;
    private int  m_nPanelIndex = 0; 

    private boolean m_bConfirmOnCancel = true;
    private boolean m_bSummaryDisplayed = false;
    
    // description
    private JTextArea       m_instructionsArea = null;
    private JScrollPane    m_instructionsScrollPane = null;

    // main panel (center)
    private JPanel m_mainPanel = null;
    private IVWTaskWizardPanel m_summaryPanel;
    private CardLayout 	   m_cardLayout = null;

    // button panel
    private JButton m_backButton   = null;
    private JButton m_nextButton   = null;
    private JButton m_finishButton = null;
    private JButton m_cancelButton = null;
    private JButton m_helpButton   = null;
    private JButton m_closeButton  = null;
    
	public static final int BUTTON_BACK = 0;
	public static final int BUTTON_NEXT = 1;
	public static final int BUTTON_FINISH = 2;
    public static final int BUTTON_CANCEL = 3;
    public static final int BUTTON_HELP   = 4;

    /**
     * Create the wizard dialog.
     */
    public VWTaskWizardDialog(
    	Frame    parent,
        String  title,
        Dimension wizardSize )
    {
        super( parent );

        setTitle( title );        			
    	
        // initialize the dialog
         initLayout( wizardSize );
         
         // center over the parent
         setLocationRelativeTo( parent );
    }
    
    /**
     * Create the wizard dialog with default size
     */
    public VWTaskWizardDialog( Frame parent, String  title ) {
    	
    	this( parent, title, null );
    }
    
    /**
     * Add one panel into this wizard.
     */
    public void addWizardPanel( IVWTaskWizardPanel panel ) {
    	
        m_panelList.add( panel );
        
        // The card name is the 1-based position in the list: the first panel is "1", the second
        // "2". Navigation uses next/previous on the layout, so the card order must match the list
        // order.
        m_mainPanel.add( (JPanel)panel, "" + m_panelList.size() );
        
        // Only the first panel added is refreshed and has its instructions shown here. Later
        // panels get this when moveNext() reaches them.
        if ( m_panelList.size() == 1 ) {
        		
			// connect the data on initial panel.
			panel.refresh();
	        
	        // for the first wizard panel, we need to set the inital
	        // description text.
	        setInstructions( panel.getInstructions() );
        }
        // update the wizard button states
        updateButtonState();
    }
    
    /**
     * When set, a successful finish() shows this panel instead of closing the dialog.
     */
    public void setWizardSummaryPanel( IVWTaskWizardPanel panel ) {
    	
    	m_summaryPanel = panel;
    }
    
    /**
     * Call this method to let the wizard panel update the button states.
     * Since some of the wizard panel has fields which needs user input,
     * only the user knows if the field is valid or not.
     * Typically after user input something in a field of the wizard panel,
     * the wizard should display the new button states.
     */
    public void updateButtonState() {
    	    
    	// Once the summary is shown, the panel index no longer matters. Only Close is offered, and
    	// it becomes the default button.
    	if ( !m_bSummaryDisplayed ) {
    		
            IVWTaskWizardPanel panel = getCurrentPanel();
            
            if ( panel instanceof IVWTaskWizardControl ) {
            	
            	IVWTaskWizardControl ctrl = (IVWTaskWizardControl)panel;
	            
				boolean bForwardEnabled = false;
	            boolean bBackEnabled    = false;
	    
				// determine button states
	    		bBackEnabled    = ( m_nPanelIndex > 0 );
	    		// Forward is possible only before the last panel. For 3 panels at index 1, 1 < 2
	    		// is true; at index 2 it is false, which allows Finish instead.
	    		bForwardEnabled = ( m_nPanelIndex < (m_panelList.size()-1) );
	        
	            // update back button state
	    		m_backButton.setEnabled( bBackEnabled && 
	    				ctrl.allowButtonToBeEnabled( BUTTON_BACK ) );
	    		
				// update next button state
	    		m_nextButton.setEnabled( bForwardEnabled && 
	    				ctrl.allowButtonToBeEnabled( BUTTON_NEXT ) );
	    		
	            // update the finish button status 
	    		m_finishButton.setEnabled( !bForwardEnabled && 
	    				ctrl.allowButtonToBeEnabled( BUTTON_FINISH ) );
	
            } else {
            	// For panels without IVWTaskWizardControl, the state follows the index alone.
            	// Finish is enabled only on the last panel.
            	m_backButton.setEnabled( m_nPanelIndex > 0 );
            	m_nextButton.setEnabled( m_nPanelIndex < (m_panelList.size()-1) );
            	m_finishButton.setEnabled( m_nPanelIndex == (m_panelList.size()-1)  );
            }
	    		
			// set the enter key to the Default button
			if ( m_nextButton.isEnabled() )
				getRootPane().setDefaultButton( m_nextButton );				
			else if ( m_finishButton.isEnabled() )
				getRootPane().setDefaultButton( m_finishButton );        
            else
            	// no default button if none of the buttons is enabled.
                getRootPane().setDefaultButton( null );    		
    	}
        else {
        	m_backButton.setEnabled( false );
        	m_nextButton.setEnabled( false );
        	m_finishButton.setEnabled( false );
        	m_cancelButton.setVisible( false );
        	m_closeButton.setVisible( true );
        	getRootPane().setDefaultButton( m_closeButton );
        }
    }
    
    public void setConfirmOnCancel( boolean bConfirm ) {
    	
    	m_bConfirmOnCancel = bConfirm;
    }
    
    /**
     * An unknown button number is ignored. The Close button cannot be set here.
     */
    public void setButtonVisible( int nButton, boolean bVisible ) {

		switch ( nButton ) {
			
			case VWTaskWizardDialog.BUTTON_BACK : 
				m_backButton.setVisible( bVisible );
				break;
				
			case VWTaskWizardDialog.BUTTON_NEXT : 
				m_nextButton.setVisible( bVisible );
				break;
				
			case VWTaskWizardDialog.BUTTON_FINISH : 
				m_finishButton.setVisible( bVisible );
				break;
				
			case VWTaskWizardDialog.BUTTON_CANCEL : 
				m_cancelButton.setVisible( bVisible );
				break;
				
			case VWTaskWizardDialog.BUTTON_HELP :
				m_helpButton.setVisible( bVisible );
				break;
		}    	
    }

    public void setButtonText( int nButton, String sText ) {

		switch ( nButton ) {
			
			case VWTaskWizardDialog.BUTTON_BACK : 
				m_backButton.setText( sText );
				break;
				
			case VWTaskWizardDialog.BUTTON_NEXT : 
				m_nextButton.setText( sText );
				break;
				
			case VWTaskWizardDialog.BUTTON_FINISH : 
				m_finishButton.setText( sText );
				break;
				
			case VWTaskWizardDialog.BUTTON_CANCEL : 
				m_cancelButton.setText( sText );
				break;
				
			case VWTaskWizardDialog.BUTTON_HELP :
				m_helpButton.setText( sText );
				break;
		}    	
    }
    
    public abstract void finish() throws Exception;

    /**
     * Handle button click events.
     */
	public void actionPerformed( ActionEvent e ) {
		
		try {
			
			Object src = e.getSource();
			
			if ( src.equals( m_backButton ) ) {
				
				// move back to the previous panel
				moveBack();
			}
			else if ( src.equals( m_nextButton ) ) {
				
				// validate the currrent card and move to the next
				moveNext();
			}
			else if ( src.equals( m_finishButton ) ) {
				
				onFinish();
			}
			else if ( src.equals( m_closeButton ) ) {
				
				// Close only hides the dialog; it does not ask for confirmation.
				setVisible( false );				
			}			
			else if ( src.equals( m_cancelButton ) ) {

				// exit the dialog
			    exitDialog();
			}
			else if ( src.equals( m_helpButton ) )
				showHelp();
			
		} catch (Exception e1) {
			
			// Any exception from a button action is shown to the user instead of escaping the
			// event handler.
			VWTaskCore.getInstance().displayError( e1 );
		}
	}

	public void windowClosing( WindowEvent arg0 ) {
		
		exitDialog();
	}
    
	private void onFinish() {
		
    	// the code that will be executed on the separate thread
    	Runnable finishAction = new Runnable() {
    		
    		public void run() {
    			
    			try {
            		
                	boolean bPassedValidation = true;
                	
					try {
						// validate the current panel first
						validateCurrentPanel();
					}
					catch (Exception e) {
						// A validation error is shown and finish() is skipped; the dialog stays on
						// the current panel.
						bPassedValidation = false;
						VWTaskCore.getInstance().displayError( e, false );						
					}
					
					// now call finish()
					if ( bPassedValidation ) {
						
						try {
					        SwingUtilities.invokeLater( new Runnable() {
					        	public void run() {
					        		VWTaskUtil.showWaitCursor( true, VWTaskWizardDialog.this );
					        	}
					        } );
							finish();
	
							// With a summary panel the dialog stays open and switches to it;
							// otherwise the dialog simply hides.
							SwingUtilities.invokeLater( new Runnable() {
								public void run() {
									if ( m_summaryPanel != null )
										displaySummaryPanel();
									else
										setVisible( false );
								}
							} );
						} 
						catch (Exception e1) {
							VWTaskCore.getInstance().displayError( e1 );
						}
						finally {
					        SwingUtilities.invokeLater( new Runnable() {
					        	public void run() {
					        		VWTaskUtil.showWaitCursor( false, VWTaskWizardDialog.this );
					        	}
					        } );
						}
					}					
    			} finally {
    				
    				// Runs even when validation or finish() fails, so the buttons match the state
    				// again after the default button was cleared below.
    				SwingUtilities.invokeLater( new Runnable() {
    					public void run() {
    						updateButtonState();
    					}
    				} );
    			}
    		}
    	};
    	
    	// disable default button to avoid double click action!
    	getRootPane().setDefaultButton( null );
    	m_finishButton.setEnabled( false );
                
        // start that separate thread.
        (new Thread( finishAction )).start();
	}
	
	/**
     * Initialize the wizard layout.
     */
    private void initLayout( Dimension wizardSize )
    {
       	try {
       		
       		// With no size given, the default is 650 x 400.
       		if ( wizardSize == null )
       			wizardSize = new Dimension( 650, 400 );
       		
       		this.setSize( wizardSize.width, wizardSize.height );
       		
       		setVisible( false );
       		
       		// we need to capture the window close event so when user
       		// click the window X at the right top, we will exit the 
       		// wizard cleanly by calling exitDialog()
       		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

            // set the main content pane
            getContentPane().setLayout( new BorderLayout( 4, 4 ) );

            // build the description panel
            m_instructionsArea = new JTextArea(2,2);
            m_instructionsArea.setEditable( false );
            m_instructionsArea.setLineWrap( true );
            m_instructionsArea.setWrapStyleWord( true );
            m_instructionsArea.setMargin( new Insets( 1, 1, 1, 1 ) );
            m_instructionsScrollPane = new JScrollPane( m_instructionsArea );
            getContentPane().add(m_instructionsScrollPane, "North");

            // card layout in center
            getContentPane().add( getMainPanel(), "Center" );

            // general button panel in south
            getContentPane().add( getButtonPanel(), "South" );

        } catch (Exception ex) {
            VWDebug.logException( ex );
        }
    }

    /**
     * Build the center main panel.
     */
    private JPanel getMainPanel() {
     
        // Creates the card panel and the panel list only on the first call, so later calls return
        // the same panel and keep the panels already added.
        if (m_mainPanel == null) {
        	
        	// create a panel with card layout specified
			m_cardLayout = new CardLayout();
            m_mainPanel = new JPanel( m_cardLayout );
			m_panelList = new ArrayList();
			m_nPanelIndex = 0;
        }
        return m_mainPanel;
    }

    /**
     * Build the button panel.
     */
    private JPanel getButtonPanel() {
    	
    	JPanel buttonPanel = null;

    	// button panel on the bottom
        buttonPanel = new JPanel( new FlowLayout() );

        // Back
        m_backButton = new JButton( VWResource.Back );
        buttonPanel.add( m_backButton );
        // Back and Finish start disabled until updateButtonState() runs after a panel is added.
        m_backButton.setEnabled( false );
        m_backButton.addActionListener( this );

        // Next    	
        m_nextButton = new JButton( VWResource.Next );
        buttonPanel.add( m_nextButton );
        m_nextButton.addActionListener( this );
        
        // Finish
        m_finishButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.Finish );
        buttonPanel.add( m_finishButton );
        m_finishButton.setEnabled( false );
        m_finishButton.addActionListener( this );

        // Cancel
        m_cancelButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.Cancel );
        buttonPanel.add( m_cancelButton );
        m_cancelButton.addActionListener( this );
        
        // Close
        m_closeButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.Close );
        // Close stays hidden until the summary panel is shown, where it takes the place of Cancel.
        m_closeButton.setVisible( false );
        buttonPanel.add( m_closeButton );
        m_closeButton.addActionListener( this );

        // Help
        m_helpButton = new JButton( filenet.vw.apps.taskman.resources.VWResource.Help + "..." );
        buttonPanel.add( m_helpButton );
        m_helpButton.addActionListener(this);

        return buttonPanel;
    }
    
    private void validateCurrentPanel() throws Exception {
    	
    	// perform validation
		IVWTaskWizardPanel currentPanel = getCurrentPanel();		
		currentPanel.performValidation();    	
    }
    
    private IVWTaskWizardPanel getCurrentPanel() {
    	
		// Assumes at least one panel was added. With an empty list this throws
		// IndexOutOfBoundsException, which also affects updateButtonState(), validation and help.
		return (IVWTaskWizardPanel)m_panelList.get( m_nPanelIndex );
    }
    
    /**
     * Move back to previous wizard panel.
     */
    private void moveBack() {
    	
		if ( m_panelList != null && m_nPanelIndex > 0 ) {

			// The card is moved before the index is decremented, so getCurrentPanel() then returns
			// the panel now visible. Going back does not validate the panel being left.
			m_cardLayout.previous( m_mainPanel );
			m_nPanelIndex--;
			
			IVWTaskWizardPanel panel = getCurrentPanel();
			
			panel.refresh();
			
			setInstructions( panel.getInstructions() );
			
	        updateButtonState();
	        
	        updateButtonFocus();
	    }        
    }
    
    /**
     * Move to next wizard panel.
     */
    private void moveNext() throws Exception {
    	
		// Does nothing on the last panel. The card only advances and the index only increments if
		// validation passes, so both stay in step.
		if ( m_panelList != null && m_nPanelIndex < (m_panelList.size()-1) ) {

			boolean bPassedValidation = true;
			
			// perform validation		
			try {
				validateCurrentPanel();
			}
			catch ( Exception ex ) {
				
				bPassedValidation = false;
				VWTaskCore.getInstance().displayError( ex, false );
			}
			
			if ( bPassedValidation ) {
			
				m_cardLayout.next( m_mainPanel );
				
				m_nPanelIndex++;
				
				IVWTaskWizardPanel panel = getCurrentPanel();
				panel.refresh();
				
				setInstructions( panel.getInstructions() );
				
				// update wizard button state based on the user input in this panel.
		        updateButtonState();			
			}
			
			// Runs even when validation failed, so focus goes back to an enabled button after the
			// error is shown.
			updateButtonFocus();
		}
    }
    
    /**
     * Display the summary panel in place of the wizard panels.
     */
    private void displaySummaryPanel() {
    	
    	if ( m_summaryPanel == null )
    		return;
    	
    	// remove the main panel first
    	getContentPane().remove( m_mainPanel );
    	
    	// show summary panel
    	getContentPane().add( (JPanel)m_summaryPanel, "Center" );
    	
    	// mark that summary panel is displayed
    	m_bSummaryDisplayed = true;

    	updateButtonState();
    	
    	// set focus on the close button.
    	m_closeButton.requestFocus();
    }
    
    /**
     * Focus goes to the first enabled button in the order Next, Finish, Back, which matches the
     * default-button choice.
     */
    private void updateButtonFocus() {
    	
    	if ( m_nextButton.isEnabled() )
    		m_nextButton.requestFocus();
    	else if ( m_finishButton.isEnabled() )
    		m_finishButton.requestFocus();    	
    	else if ( m_backButton.isEnabled() )
    		m_backButton.requestFocus();    	
    }
    
	private void setInstructions( String sInstructions ) {
    	
    	// A null instruction text hides the instructions area entirely instead of showing it
    	// empty.
    	if ( sInstructions != null ) {
    		m_instructionsArea.setText( sInstructions );
    		m_instructionsScrollPane.setVisible( true );
    		m_instructionsArea.setVisible( true );
    	}
    	else {
    		m_instructionsScrollPane.setVisible( false );
    		m_instructionsArea.setVisible( false );
    	}    		    		
    }

    /**
     * Invoke the html help for the current active help page
     */
    private void showHelp() {
    	
    	VWHelp.displayPage( getCurrentPanel().getHelpPath() );
    }
    
    /**
     * Exit the wizard dialog.
     */
    private void exitDialog()
    {
        try {
        	// When confirmation is on, declining the prompt leaves the wizard open. When it is
        	// off, Cancel closes immediately.
        	if ( m_bConfirmOnCancel ) {
	        	// Ask for a second confirmation before exiting the wizard
	            Toolkit.getDefaultToolkit().beep();
	            
	            if ( !VWTaskCore.getInstance().displayConfirmation( VWResource.CancelMessage ) )
	            	return;
        	}
                    
            // close the dialog
            setVisible(false);
        } catch ( Exception ex ) {
            VWDebug.logException(ex);
        }
    }       

}
