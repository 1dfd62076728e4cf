package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModelessDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This is a modeless dialog which implements various function parameter panels. It allows the user
 * to go back and forth between different functions and edit their parameters.
 */
public class VWFunctionParametersDialog extends VWModelessDialog implements IVWFrameInterface,
		ActionListener {
	private JPanel m_paramPanel = null; // Panel for all function parameters
	
	private CardLayout m_paramLayout = null; // Card layout for m_paramPanel
	private JButton m_closeButton = null; // Close button
	private JButton m_helpButton = null; // Help button
	
	// Panels for function parameters.
	private VWNoParamPanel m_emptyParamPanel = null; // The panel for functions with no parameters
	private VWAssignmentParamPanel m_assignmentParamPanel = null; // Panel for assignment
																	// parameters
	private VWCallParamPanel m_callParamPanel = null; // Panel for call parameters
	private VWDelayParamPanel m_delayParamPanel = null; // Panel for delay parameters
	private VWReturnParamPanel m_returnParamPanel = null; // Panel for return parameters
	private VWEndTimerParamPanel m_endTimerParamPanel = null; // Panel for end timer parameters
	private VWResumeTimerParamPanel m_resumeTimerParamPanel = null; // Panel for resume timer
																	// parameters
	private VWSuspendTimerParamPanel m_suspendTimerParamPanel = null; // Panel for suspend timer
																	// parameters
	private VWBeginTimerParamPanel m_beginTimerParamPanel = null; // Panel for begin timer parameters
	private VWCreateWorkflowParamPanel m_createWorkflowParamPanel = null; // Panel for create
																			// workflow parameters
	private VWRollBackCheckPointParamPanel m_rollBackCheckPointParamPanel = null; // Panel for
																					// rollback
																					// checkpoint
																					// parameters
	private VWWaitForConditionParamPanel m_waitForConditionParamPanel = null; // Panel for wait for
																				// condition
																				// parameters
	private VWDBExecuteParamPanel m_dbExecuteParamPanel = null; // Panel for database execute
																// parameters
	private VWLogParamPanel m_logParamPanel = null; // Panel for log parameters
	private VWInvokeParamPanel m_invokeParamPanel = null; // Panel for invoke parameters
	private VWReceiveParamPanel m_receiveParamPanel = null; // Panel for receive parameters
	private VWReplyParamPanel m_replyParamPanel = null; // Panel for reply parameters
	private VWAuthPropertyData m_authPropertyData = null; // Authoring property data
	private int m_nCurrentActionType = -1;
	
	/**
	 * Constructor. Builds the dialog with an empty parameters area and the close and help buttons.
	 * 
	 * @param authPropertyData
	 *            Authoring property data used for connectivity info and containment hierarchy.
	 */
	public VWFunctionParametersDialog(VWAuthPropertyData authPropertyData) {
		// The super call runs before the try block, so a null authPropertyData throws out of the
		// constructor instead of being logged below.
		super(authPropertyData.getMainContainer(), authPropertyData.getSessionInfo());
		
		// Any failure while building the dialog is only logged. The dialog may then exist half
		// built, with some of its fields still null.
		try {
			m_authPropertyData = authPropertyData;
			
			// Set basic properties of the dialog.
			getContentPane().setLayout(new BorderLayout(6, 6));
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_functionParametersDialogDim);
			setSize(dim);
			setTitle(VWResource.s_functionParametersStr);
			// The dialog starts hidden. Callers make it visible, and closing only hides it again,
			// so one instance is reused.
			setVisible(false);
			
			// Create the panels for all possible parameters.
			m_paramPanel = new JPanel();
			m_paramPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			// Each parameter panel is a card in this layout. A card is found by the name it was
			// added under, so the name used in add and the name used in show must match exactly.
			m_paramLayout = new CardLayout();
			m_paramPanel.setLayout(m_paramLayout);
			
			// Add the param panel.
			getContentPane().add(m_paramPanel, BorderLayout.CENTER);
			
			// Add the close button and help buttons.
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
			
			// Add our window listener.
			addWindowListener(new VWWindowAdapter(this));
			
			// Position the window relative to the main container.
			setLocationRelativeTo(authPropertyData.getMainContainer());
		} catch (Exception e) {
			// Swallowing the exception here means the caller always gets an instance, even when
			// setup did not finish.
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Shows the parameters of an instruction, or the empty panel if no instruction is given.
	 * 
	 * @param instructionDef
	 *            The definition of the instruction for which we are displaying the parameters
	 * @param nActionType
	 *            The instruction's type
	 * @param functionName
	 *            The instruction's label
	 */
	public void showParameters(VWInstructionDefinition instructionDef, int nActionType,
			String functionName) {
		// Add the function panel to the card
		// layout panel and show it.
		String titleString = null;
		
		// A null definition shows the shared empty card and clears the current action type. A
		// non-null definition picks a card by nActionType.
		if (null != instructionDef) {
			titleString = functionName;
			
			// Every case creates its panel lazily, the first time that action type is shown. It is
			// then added once and reused for later instructions of the same type, with only the
			// instruction definition replaced. Any new case here also needs a matching help page
			// in performHelp.
			switch (nActionType) {
			case 0:
				// The panel is init'ed before it is added, so it is ready before it can become the
				// visible card.
				if (m_assignmentParamPanel == null) {
					// Create the Assignment parameters panel.
					m_assignmentParamPanel = new VWAssignmentParamPanel();
					m_assignmentParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_assignmentParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the assignment parameter panel
				// know about this instruction definition.
				m_assignmentParamPanel.setInstructionDefinition(instructionDef);
				// Cards are added under the localized string for nActionType but shown by
				// functionName. The card switches only when the two strings are equal; if no card
				// has that name, CardLayout leaves the current card showing.
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 1:
				if (m_beginTimerParamPanel == null) {
					// Create the BeginTimer parameters panel.
					m_beginTimerParamPanel = new VWBeginTimerParamPanel();
					m_beginTimerParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_beginTimerParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the BeginTimer parameter panel
				// know about this instruction definition.
				m_beginTimerParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 5:
				if (m_callParamPanel == null) {
					// Create the Call parameters panel.
					m_callParamPanel = new VWCallParamPanel();
					m_callParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_callParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the call parameter panel
				// know about this instruction definition.
				m_callParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 6:
				if (m_createWorkflowParamPanel == null) {
					// Create the create workflow parameters panel.
					m_createWorkflowParamPanel = new VWCreateWorkflowParamPanel();
					m_createWorkflowParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_createWorkflowParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the parameter panel know about
				// this new instruction.
				m_createWorkflowParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 7:
				if (m_delayParamPanel == null) {
					// Create the delay parameters panel.
					m_delayParamPanel = new VWDelayParamPanel();
					m_delayParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_delayParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the parameter panel know about
				// this new instruction.
				m_delayParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			// Functions without parameters.
			case 42:
			// These types have no parameters and share the single no-parameter card with the
			// null-definition path below. That card is keyed by s_emptyStr, so it is created at
			// most once, whichever path reaches it first.
			case 17:
			case 27:
			case 28:
			case 8:
				if (m_emptyParamPanel == null) {
					// Create the no parameters panel.
					m_emptyParamPanel = new VWNoParamPanel();
					m_emptyParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_emptyParamPanel, VWResource.s_emptyStr);
				}
				
				// There is no instruction definition to pass.
				m_paramLayout.show(m_paramPanel, VWResource.s_emptyStr);
				
				break;
			
			case 9:
				
				if (m_endTimerParamPanel == null) {
					// Create the End Timer parameters panel.
					m_endTimerParamPanel = new VWEndTimerParamPanel();
					m_endTimerParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_endTimerParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the End Timer parameter panel
				// know about this instruction definition.
				m_endTimerParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 13:
				if (m_resumeTimerParamPanel == null) {
					// Create the Resume Timer parameters panel.
					m_resumeTimerParamPanel = new VWResumeTimerParamPanel();
					m_resumeTimerParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_resumeTimerParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the resume timer parameter panel
				// know about this instruction definition.
				m_resumeTimerParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 14:
				if (m_returnParamPanel == null) {
					// Create the return parameters panel.
					m_returnParamPanel = new VWReturnParamPanel();
					m_returnParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_returnParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the return parameter panel know about this instruction definition.
				m_returnParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 16:
				
				if (m_suspendTimerParamPanel == null) {
					// Create the suspend timer parameters panel.
					m_suspendTimerParamPanel = new VWSuspendTimerParamPanel();
					m_suspendTimerParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_suspendTimerParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the parameter panel know about
				// this new instruction.
				m_suspendTimerParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 19:
				if (m_waitForConditionParamPanel == null) {
					// Create the wait for condition parameters panel.
					m_waitForConditionParamPanel = new VWWaitForConditionParamPanel(this);
					m_waitForConditionParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_waitForConditionParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the parameter panel know about
				// this new instruction.
				m_waitForConditionParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 29:
				if (m_rollBackCheckPointParamPanel == null) {
					// Create the rollback checkpoint parameters panel.
					m_rollBackCheckPointParamPanel = new VWRollBackCheckPointParamPanel();
					m_rollBackCheckPointParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_rollBackCheckPointParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the rollback checkpoint parameter panel know about this instruction definition.
				m_rollBackCheckPointParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 37:
				if (m_dbExecuteParamPanel == null) {
					// Create the database execute parameters panel.
					m_dbExecuteParamPanel = new VWDBExecuteParamPanel();
					m_dbExecuteParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_dbExecuteParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the parameter panel know about this new instruction.
				m_dbExecuteParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 38:
				if (m_logParamPanel == null) {
					// Create the log parameters panel.
					m_logParamPanel = new VWLogParamPanel();
					m_logParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_logParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the parameter panel know about
				// this new instruction.
				m_logParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 39:
				if (m_invokeParamPanel == null) {
					// Create the Invoke parameters panel.
					m_invokeParamPanel = new VWInvokeParamPanel(this);
					m_invokeParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_invokeParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the Invoke parameter panel
				// know about this instruction definition.
				m_invokeParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 40:
				if (m_receiveParamPanel == null) {
					// Create the Receive parameters panel.
					m_receiveParamPanel = new VWReceiveParamPanel(this);
					m_receiveParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_receiveParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the Receive parameter panel
				// know about this instruction definition.
				m_receiveParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			case 41:
				if (m_replyParamPanel == null) {
					// Create the Reply parameters panel.
					m_replyParamPanel = new VWReplyParamPanel(this);
					m_replyParamPanel.init(m_authPropertyData);
					
					// Add it to our parameters panel.
					m_paramPanel.add(m_replyParamPanel, VWFunctionStrings
							.getLocalizedString(nActionType));
				}
				
				// Let the Reply parameter panel
				// know about this instruction definition.
				m_replyParamPanel.setInstructionDefinition(instructionDef);
				m_paramLayout.show(m_paramPanel, functionName);
				
				break;
			
			// An unknown type leaves the current card showing. m_nCurrentActionType is still
			// updated below, so help falls back to the bare "designer/" path.
			default:
				break;
			}
			
			// This is recorded after the switch so the Help button opens the page for the type now
			// shown.
			m_nCurrentActionType = nActionType;
		} else {
			// With no instruction, the generic title replaces the function name.
			titleString = VWResource.s_functionParametersStr;
			
			if (m_emptyParamPanel == null) {
				// Create the no parameters panel.
				m_emptyParamPanel = new VWNoParamPanel();
				m_emptyParamPanel.init(m_authPropertyData);
				
				// Add it to our parameters panel.
				m_paramPanel.add(m_emptyParamPanel, VWResource.s_emptyStr);
			}
			
			// There is no instruction definition to pass.
			m_paramLayout.show(m_paramPanel, VWResource.s_emptyStr);
			// -1 matches no case in performHelp, so help shows the default page.
			m_nCurrentActionType = -1;
		}
		
		// The title is set on every call, so it always follows the last instruction shown, or the
		// generic title when none is given.
		setTitle(titleString);
	}

	/**
	 * Handles window closing event.
	 * 
	 * @param <b>event</b> The WindowEvent object associated with the window closing event.
	 */
	public void windowClosing(WindowEvent event) {
		// Make this an invisible window.
		setVisible(false);
	}

	/**
	 * Listens for ActionEvent objects and handles them.
	 * 
	 * @param <b>event</b> The ActionEvent object associated with this event.
	 */
	public void actionPerformed(ActionEvent event) {
		// This compares against the button fields, which are null if createButtonPanel failed. The
		// source of a real event is never null, so equals just returns false in that case.
		if (event.getSource().equals(m_closeButton)) {
			// Close the window.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		} else if (event.getSource().equals(m_helpButton)) {
			// Help is opened for m_nCurrentActionType, the type from the last showParameters call,
			// not from the event.
			performHelp();
		}
	}

	/**
	 * Creates the close button panel.
	 * 
	 * @return <b>JPanel</b> The created panel.
	 */
	protected JPanel createButtonPanel() {
		// If this fails it returns null, and the constructor's add call then throws and is logged
		// there.
		try {
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
			// The dialog listens to both buttons itself and tells them apart in actionPerformed by
			// comparing the event source.
			m_closeButton = new JButton(VWResource.s_closeStr);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton);
			m_helpButton = new JButton(VWResource.s_helpStr);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton);
			
			return buttonPanel;
		} catch (Exception e) {
			VWDebug.logException(e);
			return null;
		}
	}

	/**
	 * Displays the help page for the current action type.
	 */
	private void performHelp() {
		// Every page path starts with this fixed prefix. For example, type 7 gives
		// "designer/systeminstruction_delay.htm".
		String helpString = new String("designer/");
		
		// The cases here mirror those in showParameters. Each no-parameter type (8, 17, 27, 28,
		// 42) gets its own page even though they all share one card.
		switch (m_nCurrentActionType) {
		case 0:
			helpString = helpString + "systeminstruction_assign.htm";
			break;
		
		case 1:
			helpString = helpString + "systeminstruction_begintimer.htm";
			break;
		
		case 5:
			helpString = helpString + "systeminstruction_call.htm";
			break;
		
		case 6:
			helpString = helpString + "systeminstruction_create.htm";
			break;
		
		case 7:
			helpString = helpString + "systeminstruction_delay.htm";
			break;
		
		case 8:
			helpString = helpString + "systeminstruction_endalltimers.htm";
			break;
		
		case 9:
			helpString = helpString + "systeminstruction_endtimer.htm";
			break;
		
		case 13:
			helpString = helpString + "systeminstruction_resumetimer.htm";
			break;
		
		case 14:
			helpString = helpString + "systeminstruction_return.htm";
			break;
		
		case 16:
			helpString = helpString + "systeminstruction_suspendtimer.htm";
			break;
		
		case 17:
			helpString = helpString + "systeminstruction_terminatebranch.htm";
			break;
		
		case 19:
			helpString = helpString + "systeminstruction_waitforcondition.htm";
			break;
		
		case 27:
			helpString = helpString + "systeminstruction_begincheckpoint.htm";
			break;
		
		case 28:
			helpString = helpString + "systeminstruction_endcheckpoint.htm";
			break;
		
		case 29:
			helpString = helpString + "systeminstruction_rollbackcheckpoint.htm";
			break;
		
		case 37:
			helpString = helpString + "systeminstruction_dbexecute.htm";
			break;
		
		case 38:
			helpString = helpString + "systeminstruction_log.htm";
			break;
		
		case 39:
			helpString = helpString + "systeminstruction_invoke.htm";
			break;
		
		case 40:
			helpString = helpString + "systeminstruction_receive.htm";
			break;
		
		case 41:
			helpString = helpString + "systeminstruction_reply.htm";
			break;
		
		case 42:
			helpString = helpString + "systeminstruction_terminateprocess.htm";
			break;
		
		default:
			break;
		}
		
		// The default case still calls this with only the "designer/" prefix.
		VWHelp.displayPage(helpString);
	}
}
