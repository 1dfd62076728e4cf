package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWUserInfo;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.IVWStepProcessor;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.core.dialog.VWReassignItemDialog;
import filenet.vw.toolkit.runtime.step.core.dialog.VWSaveItemDialog;
import filenet.vw.toolkit.runtime.step.core.history.VWHistoryDialog;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * This class is the Java Bean wrapper that contains the other Java Beans
 * that are utilized by an application to complete, save, cancel, return,
 * and reassign steps.
 */

public class VWPanel extends JPanel implements ActionListener
{
	//////////////////////////////////////////////////////////////////
	/////////////////////   P r i v a t e    V a r s  //////////////////
	//////////////////////////////////////////////////////////////////

	// Protected Variables
	protected VWSession			m_vwSession				= null;
	protected VWStepElement		m_vwStepElement			= null;
	protected Vector			m_componentList			= new Vector();
	protected Container			m_parentContainer		= null;
	protected JApplet			m_parentApplet			= null;
	protected Frame				m_parentFrame			= null;
	protected String			m_cancelWarningMsg		= VWResource.s_cancelWarning;
	protected String			m_confirmCancelMsg		= VWResource.s_confirmCancel;
	protected String			m_failedToCompleteMsg	= VWResource.s_failedCompletingStep;
	protected String			m_failedToCancelMsg		= VWResource.s_failedCancellingStep;
	protected boolean			m_readOnly 				= false;	

	// Private Variables
	private   boolean			m_isUserQueue			= false;
	private   String			m_queueName				= null;
	private   String			m_wobNumber				= null;
	private   VWOpenItem		m_openItem				= null;
	private   VWWorkflowSignature	m_vwWorkflowSignature	= null;

	//////////////////////////////////////////////////////////////////
	////////////////////////    M e t h o d s   /////////////////////
	//////////////////////////////////////////////////////////////////

	/**
	 * Method called when the session information is initialized.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			// Initialize Parents
			m_parentContainer = sessionInfo.getParentContainer();
			m_parentApplet = sessionInfo.getParentApplet();
		
			// Initialize Session
			m_vwSession = sessionInfo.getSession();
		
			// Get queueName and wobNumber
			m_queueName = sessionInfo.getProperty("queueName");
			m_wobNumber = sessionInfo.getProperty("wobNumber");
		
			// The requested size is applied only to a JFrame host; applets and other containers
			// keep their own size.
			if (m_parentContainer != null)
			{
				if (m_parentContainer instanceof JFrame)
				{
					// Set Requested Width and Height
					m_parentContainer.setSize(sessionInfo.getRequestedWidth(), sessionInfo.getRequestedHeight());
				}
			}
		
			// Set Appropriate Parent
			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_parentContainer);
		
			// Open StepElement
			m_vwStepElement = getStepElement(m_queueName, m_wobNumber);
		
			// Error - can't find work object
			if (m_vwStepElement == null)
			{
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_unableToOpenStepElement, VWResource.s_failedOpeningStep, JOptionPane.ERROR_MESSAGE);
				// Failure path: the container is closed and no child component receives a step
				// element.
				doClose(VWResource.s_unableToOpenStepElement);
		
				// No Step Element Found, return
				return;
			}
		
			if (m_parentContainer != null)
			{
				if (m_parentContainer instanceof IVWStepProcessor)
				{
					((IVWStepProcessor)m_parentContainer).setTitle(m_vwStepElement.getStepName());
				}
			}
		
			// Now tell our child components about it
			if (m_componentList != null)
			{
				for (int i = 0; i < m_componentList.size(); i++)
				{
					Object obj = m_componentList.elementAt(i);
					if (obj instanceof IVWPanelComponent)
						((IVWPanelComponent)obj).setStepElement(m_vwStepElement);
					else if (obj instanceof IVWStepProcessorComponent)
						((IVWStepProcessorComponent)obj).init(m_vwStepElement, m_parentFrame, m_vwSession);
				}
			}
		
			// Any operations to be performed just after loading the panel
			performExtraLoadOperations();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Called when this object is destroyed.
	 */
	public void destroy()
	{
		try
		{
			// Abort the VWStepElement
			doAbort();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when child component is added to this Container.
	 */
	public Component add(Component newComponent)
	{
		try
		{
			if (newComponent == null)
			{
				return null;
			}
				
			// Registers the component and any bean children nested inside it before the normal
			// Swing add. Registration errors are logged and the component is still added.
			addComponent(newComponent);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		// A null component returns null before reaching super.add, so Swing never sees it.
		return super.add(newComponent);
	}

	/**
	 * Method called when child component is added to this Container.
	 */
	public void add(Component newComponent, Object constraints)
	{
		try
		{
			if (newComponent == null)
			{
				return;
			}
				
			addComponent(newComponent);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		super.add(newComponent, constraints);
	}

	/**
	 * Processes Action Events associated with the buttons on this panel.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String actionCMD;

		actionCMD = event.getActionCommand();
		try
		{
			// Set busy cursor
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			if (VWStringUtils.compare(actionCMD, "F_Cancel") == 0)
			{
				performCancel();
			}
			else if (VWStringUtils.compare(actionCMD, "F_Complete") == 0)
			{
				performComplete();
			}
			else if (VWStringUtils.compare(actionCMD, "F_Help") == 0)
			{
				displayHelp();
			}
			else if (VWStringUtils.compare(actionCMD, "F_History") == 0)
			{
				displayHistory();
			}
			else if (VWStringUtils.compare(actionCMD, "F_Reassign") == 0)
			{
				performReassign();
			}
			else if (VWStringUtils.compare(actionCMD, "F_Return") == 0)
			{
				performReturn();
			}
			else if (VWStringUtils.compare(actionCMD, "F_Save") == 0)
			{
				performSave();
			}
			else if (VWStringUtils.compare(actionCMD, "F_Status") == 0)
			{
				displayStatus();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// Restored in finally so the wait cursor is cleared even when an action throws.
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Method called when help button is pressed.
	 */
	protected void displayHelp()
	{
		try
		{
			VWHelp.displayPage("stepproc/stepproc.htm");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when history button is pressed.
	 */
	protected void displayHistory()
	{
		try
		{
			VWHistoryDialog dialog = new VWHistoryDialog(m_parentFrame, m_vwStepElement);
			dialog.show();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called to abort this step.
	 */
	protected void doAbort()
	{
		try
		{
			// Unlock the step element unless it is read only
			if ((m_vwStepElement != null) && (!m_readOnly))
			{
				m_vwStepElement.doAbort();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called to close application container.
	 */
	protected void doClose(String closingMessage)
	{
		GridBagConstraints gbCons = null;
		
		try
		{
			if (m_parentContainer != null)
			{
				if (m_parentContainer instanceof JFrame)
				{
					// Posts WINDOW_CLOSING instead of disposing the frame, so the frame's own
					// window listeners decide how it closes.
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((JFrame)m_parentContainer, WindowEvent.WINDOW_CLOSING));
				}
				else if (m_parentContainer instanceof VWBaseAppLauncherApplet)
				{
					((VWBaseAppLauncherApplet)m_parentContainer).closeWindow(closingMessage, VWResource.s_closeWindowMsg);
					// In the applet host the element is cleared so later actions on this panel
					// return early.
					m_vwStepElement = null;
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called to close application container.
	 */
	protected void doClose()
	{
		doClose("");
	}

	/**
	 * Method called after the cancel operation.
	 */
	protected void performExtraCancelOperations()
	{
	}

	/**
	 * Method called before the step is completed.
	 */
	protected void performExtraCompleteOperations()
	{
	}

	/**
	 * Method called after panel content has been loaded.
	 */
	protected void performExtraLoadOperations()
	{
	}

	/**
	 * Method called after the reassign operation.
	 */
	protected void performExtraReassignOperations()
	{
	}

	/**
	 * Method called after the return operation.
	 */
	protected void performExtraReturnOperations()
	{
	}

	/**
	 * Method called after the save operation.
	 */
	protected void performExtraSaveOperations()
	{
	}

	//////////////////////////////////////////////////////////////////
	///////////////////////    P r i v a t e    M e t h o d s  /////////////
	//////////////////////////////////////////////////////////////////

	/**
	 * Method called when a search for the stepelement is necessary.
	 */
	private VWStepElement getStepElement(String queueName, String wobNumber)
	{
		VWStepElement			vwStepElement		= null;
		VWQueue					vwQueue				= null;
		VWQueueQuery			vwQueueQuery		= null;
		Object					values[]			= {wobNumber};
		// Flag value passed unchanged to createQuery for the first lookup; the retry path below
		// switches to 99 when the first query finds nothing.
		int						queryFlags			= 98;
		int       				confirmValue		= 0;
		VWQueueElement			vwQueueElement		= null;
		VWUserInfo				currentUserInfo		= null;
		String					currentUserName		= null;
		String					lockedUserName		= null;
				
		try
		{
			// Returns null when a step element is already held, so init's null check then treats a
			// second call as a failure to open.
			if (m_vwStepElement != null)
			{
				return null;
			}

			if (m_vwSession == null)
			{	
				// No session
				return null;
			}
				
			// Attempt to lock the step
			vwQueue = m_vwSession.getQueue(queueName);
			if (vwQueue == null)
			{
				return null;
			}

			// Records whether the source is a user queue; the reassign dialog is built with this
			// flag.
			if (vwQueue.getQueueType() == 2)
			{
				m_isUserQueue = true;
			}
				
			// The WOB number is both the minimum and maximum key value, so the query matches that
			// single item; the last argument selects what kind of object next() returns and is
			// cast to VWStepElement here.
			vwQueueQuery = vwQueue.createQuery("F_WobNum", values, values, queryFlags, null, null, 5);
			if (vwQueueQuery.hasNext())
			{
				// Get the Step Element
				vwStepElement = (VWStepElement)vwQueueQuery.next();
		
				// Lock Step Element
				try
				{
					// A failed lock does not drop the element: it is kept and the panel runs
					// read-only, so doAbort later skips unlocking it.
					vwStepElement.doLock(true);
				}
				catch (Exception exLock)
				{
					// Cannot Lock Step
					m_readOnly = true;
					JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_readOnlyMessage, VWResource.s_readOnlyNotice, JOptionPane.WARNING_MESSAGE);
				}			
			}
			else
			{
				// Nothing matched the first query, so the item is looked up again with different
				// flags as a plain queue element to find out who holds the lock.
				queryFlags = 99;
				vwQueueQuery = vwQueue.createQuery("F_WobNum", values, values, queryFlags, null, null, 3);
				
				// Get the QElement
				if (vwQueueQuery.hasNext())
				{
					vwQueueElement = (VWQueueElement) vwQueueQuery.next();
						
					if (vwQueueElement != null)
					{				
						lockedUserName	= vwQueueElement.getLockedUser();
						currentUserInfo = m_vwSession.fetchCurrentUserInfo();
						if (currentUserInfo != null)
						{
							currentUserName = currentUserInfo.getName();
						}
						
						// Ask if you want to lock it
						if (lockedUserName != null && currentUserName != null)
						{
							// Only when the lock holder is the current user is the user offered an
							// override; any other holder, or an unknown user name, gets an
							// information message and null is returned.
							if (VWStringUtils.compareUsers(m_vwSession, lockedUserName, currentUserName))
							{
								confirmValue = JOptionPane.showConfirmDialog(m_parentFrame, VWResource.s_userAlreadyLocked, VWResource.s_lockOverrideConfirmation, JOptionPane.YES_NO_OPTION);
								if (confirmValue == JOptionPane.YES_OPTION)
								{
									queryFlags = 99;
									// Re-queries with flags 99 but the step-element result type to
									// reach the element already locked by this user, then tries to
									// lock it again.
									vwQueueQuery = vwQueue.createQuery("F_WobNum", values, values, queryFlags, null, null, 5);
									// Get the stepelement
									if (vwQueueQuery.hasNext())
									{
										vwStepElement = (VWStepElement) vwQueueQuery.next();
										if (vwStepElement != null)
										{
											// Lock Step Element	
											try
											{
												vwStepElement.doLock(true);
											}
											catch (Exception exLock)
											{
												m_readOnly = true;
												JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_readOnlyMessage, VWResource.s_readOnlyNotice, JOptionPane.WARNING_MESSAGE);
											}			
										}
									}	
								}					
							}
							else
							{
								JOptionPane.showMessageDialog(m_parentFrame, lockedUserName, VWResource.s_stepLockedBy, JOptionPane.INFORMATION_MESSAGE);
							}
						}
						else 
						{
							JOptionPane.showMessageDialog(m_parentFrame, lockedUserName, VWResource.s_stepLockedBy, JOptionPane.INFORMATION_MESSAGE);
						}
					}
					else
					{
						// Unable to open step element
						JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_unableToOpenStepElement, VWResource.s_failedOpeningStep, JOptionPane.ERROR_MESSAGE);		
					}
				}
			}
		}	
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		// Null on every path that found nothing, lacked a session or queue, or threw; init treats
		// null as a failure to open and closes the container.
		return vwStepElement;
	}

	/**
	 * Method used add the child components to the vector of components,
	 * recursively searching for child components.
	 */
	private void addComponent(Component newComponent)
	{
		try
		{
			if (newComponent == null)
				return;
			
			// Panel components get the element known at this moment, which is null before init;
			// init hands them the real one.
			if (newComponent instanceof IVWPanelComponent)
			{
				((IVWPanelComponent)newComponent).setStepElement(m_vwStepElement);

				// Only VWButton instances are wired to actionPerformed; their action commands
				// select the operation.
				if (newComponent instanceof VWButton)
				{
					((VWButton)newComponent).addActionListener(this);
				}
		
				// The list keeps the order in which components were found, and doSave calls them
				// in that order.
				m_componentList.addElement(newComponent);
			}
			else if (newComponent instanceof IVWStepProcessorComponent)
			{
				((IVWStepProcessorComponent)newComponent).init(m_vwStepElement, m_parentFrame, m_vwSession);
				m_componentList.addElement(newComponent);
			}
			else if (newComponent instanceof JPanel || newComponent instanceof JTabbedPane)
			{
				// Recursively search for JPanel loaded components
				Component[] childComponents = ( (Container) newComponent).getComponents();
				if (childComponents != null)
				{	
					for (int nIndex = 0; nIndex < childComponents.length; nIndex++)
					{
						addComponent(childComponents[nIndex]);
					}
				}
			}
			else if (newComponent instanceof JScrollPane)
			{
				// A scroll pane's content lives in its viewport, so the viewport's children are
				// searched instead of the pane's own.
				Component[] childComponents = ((JScrollPane)newComponent).getViewport().getComponents();
				if (childComponents != null)
				{	
					for (int nIndex = 0; nIndex < childComponents.length; nIndex++)
						addComponent(childComponents[nIndex]);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when the cancel button has been pressed.
	 */
	private void performCancel()
	{
		try
		{
			if (m_vwSession == null || m_vwStepElement == null)
			{
				return;
			}
				
			// Make sure the user wants to cancel
			//
			// If there is no step checked out, just cancel
			// without prompting.
			if (!m_readOnly)
			{
				// Ask for permission.
				int selection = JOptionPane.showConfirmDialog(m_parentFrame, m_cancelWarningMsg, m_confirmCancelMsg, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

				// Only an explicit No stops the cancel; closing the dialog continues the cancel.
				if (selection == JOptionPane.NO_OPTION)
				{
					// Cancelling aborted
					return;
				}
			}
				
			// Unlock the step element
			doAbort();
				
			// Perform any extra operations before closing
			performExtraCancelOperations();
				
			// The element is still read after doAbort to choose the closing message.
			if (m_vwStepElement.getIsLaunchStep())
			{
				doClose(VWResource.s_cancelledLaunchingWorkflow);
			}
			else
			{
				doClose(VWResource.s_cancelledProcessingStep);
			}
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), m_failedToCancelMsg, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when the complete button has been pressed.
	 */
	private void performComplete()
	{
		try
		{
			if (m_vwStepElement == null)
			{
				return;
			}

			// Perform Save
			if (doSave())
			{				
				// Perform any extra completion operations
				performExtraCompleteOperations();

				// Complete the step
				m_vwStepElement.doDispatch();			
					
				// Step has been dispatched
				if (m_vwStepElement.getIsLaunchStep())
				{
					doClose(VWResource.s_workflowLaunched);
				}
				else
				{
					doClose(VWResource.s_stepCompleted);
				}
			}
			else
			{
				// General Save Error
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_generalSavingError, m_failedToCompleteMsg, JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), m_failedToCompleteMsg, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when the reassign button is pressed.
	 */
	private void performReassign()
	{
		VWParticipant	selectedRecipient = null;
		VWReassignItemDialog reassignDlg 	  = null;
		
		try
		{
			if (m_vwSession == null || m_vwStepElement == null)
			{
				return;
			}

			// Create the dialog
			reassignDlg = new VWReassignItemDialog(m_parentFrame, m_vwSession, m_isUserQueue);
			reassignDlg.setVisible(true);
			// Any result other than OK, or no recipient selected, leaves the step untouched.
			if (reassignDlg.getValue() == JOptionPane.OK_OPTION)
			{
				selectedRecipient = reassignDlg.getSelectedItem();
				if (selectedRecipient != null)
				{
					// Save the item
					if (doSave())
					{
						// Reassign the item
						m_vwStepElement.doReassignByDomain(selectedRecipient.getDomainName(), selectedRecipient.getParticipantName(), reassignDlg.getDelegateFlag(), null);

						// Any Extra Reassign Operations
						performExtraReassignOperations();

						// Close the Window
						doClose(VWResource.s_stepReassigned.toString(selectedRecipient.getDisplayName()));
					}
					else
					{
						// General Save Error
						JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_generalSavingError, VWResource.s_failedReassigningStep, JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_failedReassigningStep, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when the return button has been pressed.
	 */
	private void performReturn()
	{
		try
		{
			if (m_vwStepElement == null)
			{
				return;
			}
				
			// Perform save
			if (doSave())
			{
				// Returned only after a successful save, so edited values go back with the item.
				m_vwStepElement.doReturnToSource();
				
				// Perform extra operations
				performExtraReturnOperations();
		
				doClose(VWResource.s_stepReturned);
			}
			else
			{
				// General Save Error
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_generalSavingError, VWResource.s_failedReturningStep, JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_failedReturningStep, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when the save button has been pressed.
	 */
	private void performSave()
	{
		VWQueue				  sourceQueue	= null;
		// This dialog is owned by a new, hidden Frame rather than m_parentFrame.
		VWSaveItemDialog	  saveDlg 		= new VWSaveItemDialog(new Frame());

		// These two flags are set before the dialog and the save; the catch block reads bMoved to
		// pick the error title.
		boolean bMoveToInbox = false;
		boolean bMoved 		 = true;
		  
		try
		{
			if (m_vwStepElement == null || m_vwSession == null)
			{
				return;
			}
				
			// Does the source queue allow save and move?
			sourceQueue = m_vwSession.getQueue(m_vwStepElement.getCurrentQueueName());
			// For non-user queues the user picks move-to-inbox or save in place. Cancel or close
			// stops the whole save. A user queue always saves in place.
			if (sourceQueue.getQueueType() != 2)
			{
				// Prompt: Move or Don't Move
				saveDlg.setVisible(true);
				switch(saveDlg.getValue())
				{
					case JOptionPane.YES_OPTION:
						bMoveToInbox = true;
						break;
					case JOptionPane.NO_OPTION:
						bMoveToInbox = false;
						break;
					case JOptionPane.CANCEL_OPTION:
					case JOptionPane.CLOSED_OPTION:
						return;
					default:
						break;
				}
			}

			// When a child save fails, the user sees both the error from doSave and this message.
			if (doSave())
			{
				if (bMoveToInbox)
				{
					// Move to My Inbox
					bMoved = false;
					// Moving to the inbox means reassigning the item to the current user by name.
					m_vwStepElement.doReassign(m_vwSession.fetchCurrentUserInfo().getName(), false, null);
					bMoved = true;
				}
				else
				{
					// Simply Save
					m_vwStepElement.doSave(true);
				}
					
				// Perform Extra Save Operations
				performExtraSaveOperations();

				// Close the window
				doClose(VWResource.s_stepSaved);
			}
			else
			{
				// General Save Error
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_generalSavingError, VWResource.s_failedSavingStep, JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception ex)
		{
			if (bMoved)
			{
				JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_failedSavingStep, JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_failedMovingStep, JOptionPane.ERROR_MESSAGE);
			}
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called when the status button has been pressed.
	 */
	private void displayStatus()
	{
		try
		{
			// The status opener is created on first use and reused after that.
			if (m_openItem == null)
			{
				m_openItem = new VWOpenItem(m_vwSession, m_parentContainer, m_parentApplet);
			}
			
			// Open Status Tracker
			m_openItem.openStatusTracker(m_queueName, m_wobNumber);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called to save all data fields or instrument data.
	 */
	private boolean doSave()
	{
		// Uses &= rather than stopping at the first failure, so every component's doSave runs even
		// after an earlier one fails.
		boolean					bSuccess				= true;

		try
		{
			// No Components added yet to perform saving
			if (m_componentList == null)
			{
				// No registered components counts as success, so the server-side operation can go
				// ahead.
				return true;
			}

			// No StepElement
			if (m_vwStepElement == null)
			{
				return false;
			}
					
			// Process child components
			Object o = null;
			for (int i = 0; i < m_componentList.size(); i++)
			{
				o = m_componentList.elementAt(i);

				if (o instanceof IVWPanelComponent)
				{
					// VWPanel Specific Component - Call appropriate save method
					bSuccess &= ((IVWPanelComponent)o).doSave();
				}
				else if (o instanceof IVWStepProcessorComponent)
				{
					// IVWStepProcessorComponent - Call appropriate save method
					bSuccess &= ((IVWStepProcessorComponent)o).doSave();
				}
			}

			// Save Problems
			if (!bSuccess)
			{
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_generalSavingError, VWResource.s_failedSavingStep, JOptionPane.ERROR_MESSAGE);
			}
			
			// Return result of saving
			return bSuccess;
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_failedSavingStep, JOptionPane.ERROR_MESSAGE);				
			VWDebug.logException(ex);
		}
		
		// Error Occurred
		return false;
	}
}
