/*
 * Carries out the actions of a configuration tree of nodes. These include logon and logoff of
 * region nodes, commit and discard of pending changes, removing regions or the workflow database,
 * creating and editing queues, rosters, event logs and components, help pages, and export, import
 * and publishing. Most public methods take the focused node and cast it to the node class they
 * expect. They then either call that node's own operation or open a dialog, read its result after
 * setVisible returns and release it. Successful edits mark the node dirty and fire a numbered
 * status event. All prompts share the container, frame and title captured by the constructor,
 * which releaseResources clears.
 */
package filenet.vw.toolkit.admin;

import filenet.vw.api.VWException;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.VWExportUtilityDialog;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.export.VWExportDialog;
import filenet.vw.toolkit.admin.export.VWImportDialog;
import filenet.vw.toolkit.admin.property.integrator.VWComponentPropertyDialog;
import filenet.vw.toolkit.admin.property.integrator.VWComponentRegistrationDialog;
import filenet.vw.toolkit.admin.property.integrator.VWNewComponentDialog;
import filenet.vw.toolkit.admin.property.log.VWConfigLogPropertyDialog;
import filenet.vw.toolkit.admin.property.log.VWConfigNewEventLogDialog;
import filenet.vw.toolkit.admin.property.queue.VWConfigNewQueueDialog;
import filenet.vw.toolkit.admin.property.queue.VWConfigQueuePropertyDialog;
import filenet.vw.toolkit.admin.property.region.VWConfigRegionPropertyDialog;
import filenet.vw.toolkit.admin.property.roster.VWConfigNewRosterDialog;
import filenet.vw.toolkit.admin.property.roster.VWConfigRosterPropertyDialog;
import filenet.vw.toolkit.admin.property.server.VWConfigServerPropertyDialog;
import filenet.vw.toolkit.admin.property.service.VWConfigVWServicePropertyDialog;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.ws.VWUDDIWorkflowPublishDialog;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * An instance binds every action to one session info, one parent container used for prompts and
 * the wait cursor, and one frame used as the owner of the larger dialogs.
 */
public class VWConfigPerformer
{
	// operation status codes
	public static final int STATUS_SUCCESS = 0;
	/**
	 * performDiscard returns one of these codes, and the getStatus() results of several property
	 * and registration dialogs are compared against STATUS_SUCCESS.
	 */
	public static final int STATUS_FAILED = -1;
	public static final int STATUS_CANCELED = 1;

	/**
	 * Selectors for the option argument of confirmOptionDialog; any value other than
	 * OPTION_COMMIT_DISCARD or OPTION_COMMIT_DISCARD_CANCEL falls into its Yes/No branch.
	 */
	private static final int OPTION_YES_NO = 1;
	private static final int OPTION_COMMIT_DISCARD = 2;
	private static final int OPTION_COMMIT_DISCARD_CANCEL = 3;

	/**
	 * Indexes into OptionsYesNo that mark the preselected button; index 0 is also what
	 * showOptionDialog returns for Yes, which is why callers compare with JOptionPane.YES_OPTION.
	 */
	private static final int DEFAULT_OPTION_YES = 0;
	private static final int DEFAULT_OPTION_NO = 1;

	/**
	 * Positions of Commit, Discard and Cancel in the commit option arrays; confirmOptionDialog
	 * preselects DEFAULT_OPTION_COMMIT for both commit prompts.
	 */
	private static final int DEFAULT_OPTION_COMMIT = 0;
	private static final int DEFAULT_OPTION_DISCARD = 1;
	private static final int DEFAULT_OPTION_CANCEL = 2;

	/**
	 * Button labels handed to showOptionDialog; the order inside each array fixes the index
	 * returned for each button, so reordering an array changes every caller's result check.
	 */
	private static final Object[] OptionsYesNo = {
		VWResource.Yes,
		VWResource.No };

	private static final Object[] OptionsYesNoCancel = {
		VWResource.Yes,
		VWResource.No,
		VWResource.Cancel };

	private static final Object[] OptionsCommitDiscard = {
		VWResource.Commit,
		VWResource.DiscardChanges };

	private static final Object[] OptionsCommitDiscardCancel = {
		VWResource.Commit,
		VWResource.DiscardChanges,
		VWResource.Cancel };

	// class member variables
	private Object m_client = null;					// client object
	private VWSessionInfo   m_sessionInfo = null;	// session info object
	/**
	 * Parent of the option and message prompts and the component whose cursor is switched to a
	 * wait cursor during long calls; it is taken from the session info, not from the frame.
	 */
	private Container       m_mainContainer = null;	// parent container (parent window container)
	/**
	 * Owner passed to the property, creation, committal and export dialogs, and parent of the
	 * export, import and publish error messages.
	 */
	private Frame           m_parentFrame = null;	// parent frame (parent window frame)
	/**
	 * Title of every option prompt and of messages whose caller passes no title of their own,
	 * except error messages.
	 */
	private String          m_title = null;			// dialog title

	//**************************************************************************************
	//	constructor
	//**************************************************************************************
	public VWConfigPerformer(
		Object client,
		VWSessionInfo sessionInfo,
		Frame parentFrame )
	{
		// Any exception is only logged; fields assigned before it keep their values and the later
		// ones stay null. For example, a null sessionInfo stores the client and then fails at
		// getParentContainer, leaving the container, frame and title unset.
		try
		{
			// save input arguments
			m_client = client;
			m_sessionInfo = sessionInfo;
			m_mainContainer = sessionInfo.getParentContainer();
			m_parentFrame = parentFrame;

			// The prompt title is looked up through the factory's string accessor; if that lookup
			// throws, m_title stays null.
			m_title = VWIDMBaseFactory.instance().getVWString(4).toString();
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
	}

	//**************************************************************************************
	//	performLogon
	//**************************************************************************************
	public boolean performLogon(
		VWConfigBaseNode focus )
	{
		// Returns true only when the focus is a region node, the logon check passes and
		// rNode.logon completes; a non-region focus, a refused check or any exception all yield
		// false.
		boolean bLogon = false;

		try
		{
			// Only a region node (NODE_TYPE_REGION) can log on; for any other type, bLogon stays false.
			if ( focus.getType() == VWConfigBaseNode.NODE_TYPE_REGION )
			{
				// The finally block resets the cursor on every path, including the non-region path
				// where the wait cursor was never set.
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

				VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

				// The selected region's host and router settings are put on a new VWSessionInfo
				// built from the shared one, and that object is what the node receives on logon;
				// the router port is stored as its decimal string, so 1234 becomes "1234".
				VWSessionInfo sessionInfo = new VWSessionInfo(m_sessionInfo);
				sessionInfo.setProperty("hostName",rNode.m_hostName );
				sessionInfo.setProperty("routerNames",rNode.getRouterName() );
				sessionInfo.setProperty("routerPorts",Integer.toString(rNode.getRouterPort()) );

				// A false result from this check ends the method quietly with bLogon still false;
				// no message is shown here.
				if ( sessionInfo.verifyLogonWithoutSessionManagement(
					filenet.vw.toolkit.utils.resources.VWResource.s_pwConfigurationGroup ) )
				{
					try
					{
						rNode.logon( sessionInfo );
						bLogon = true;
					}
					catch( Exception ex )
					{
						VWDebug.logException(ex);
						// Clearing the node's session info and admin handle makes later tests such
						// as getSessionInfo() != null and m_admin != null treat the region as
						// logged off after a failed logon.
						rNode.setSessionInfo(null);
						rNode.m_admin = null;
						messageOptionDialog(
							ex.getLocalizedMessage(),
							VWResource.ErrorMessage,
							JOptionPane.ERROR_MESSAGE );
						bLogon = false;
					}
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}

		return(bLogon);
	}

	//**************************************************************************************
	//	confirmOptionDialog
	//**************************************************************************************
	public int confirmOptionDialog(
		String msgString,
		int option,
		int defaultOpt )
	{
		// Returns the index of the pressed button within the array shown, or
		// JOptionPane.CLOSED_OPTION (-1) when the prompt is closed without a choice; pressing
		// Discard in a commit prompt, for example, returns 1.
		int retStatus = 0;
    boolean bParentActive = true;

		Container parentComp = m_mainContainer;

    // an inactive applet is not used as the dialog parent
    if ( ( m_mainContainer instanceof JApplet ) && (m_mainContainer != null) && 
        !((JApplet)m_mainContainer).isActive()
       )
		{
			parentComp = null;
      bParentActive = false;
		}

		if ( option == OPTION_COMMIT_DISCARD_CANCEL )
		{
			// Cancel is offered only while the parent is active; with an inactive applet the
			// caller still asked for Cancel but gets the two-button Commit/Discard prompt, so only
			// 0, 1 or -1 can come back.
			if ( bParentActive )
      {
        retStatus = JOptionPane.showOptionDialog(
      			parentComp,
      			msgString,
      			m_title,
      			JOptionPane.DEFAULT_OPTION,
      			JOptionPane.QUESTION_MESSAGE,
      			null,
      			OptionsCommitDiscardCancel,
      			OptionsCommitDiscardCancel[DEFAULT_OPTION_COMMIT] );
      }
      else
      {
        retStatus = JOptionPane.showOptionDialog(
      			parentComp,
      			msgString,
      			m_title,
      			JOptionPane.DEFAULT_OPTION,
      			JOptionPane.QUESTION_MESSAGE,
      			null,
      			OptionsCommitDiscard,
      			OptionsCommitDiscard[DEFAULT_OPTION_COMMIT] );
      }
		}
		else
		if ( option == OPTION_COMMIT_DISCARD )
		{
			// defaultOpt is not used for commit prompts; Commit is preselected in both commit
			// branches.
			retStatus = JOptionPane.showOptionDialog(
				parentComp,
				msgString,
				m_title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				OptionsCommitDiscard,
				OptionsCommitDiscard[DEFAULT_OPTION_COMMIT] );
    }
		else
		{
			// Every other option value shows Yes/No, and defaultOpt indexes the two-element
			// OptionsYesNo array, so it must be 0 or 1; DEFAULT_OPTION_NO (1) preselects No, and
			// any other value throws ArrayIndexOutOfBoundsException.
			retStatus = JOptionPane.showOptionDialog(
				parentComp,
				msgString,
				m_title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				OptionsYesNo,
				OptionsYesNo[defaultOpt] );
		}

		return(retStatus);
	}

	//**************************************************************************************
	//	messageOptionDialog
	//**************************************************************************************
	public void messageOptionDialog(
		String msgString,
		String titleString,
		int option )
	{
		// Shows a message box whose icon follows option; a null titleString becomes the error
		// title for ERROR_MESSAGE and m_title for every other code.
		Container parentComp = m_mainContainer;

   // an inactive applet is not used as the dialog parent
   if ( ( m_mainContainer instanceof JApplet) && (m_mainContainer != null) 
        && !((JApplet)m_mainContainer).isActive() 
      )    
			parentComp = null;

		String title = titleString;

		switch( option )
		{
			case JOptionPane.PLAIN_MESSAGE:
			case JOptionPane.INFORMATION_MESSAGE:
			case JOptionPane.WARNING_MESSAGE:
			case JOptionPane.QUESTION_MESSAGE:
				if ( title == null )
					title = m_title;

				JOptionPane.showMessageDialog(
					parentComp,
					msgString,
					title,
					option );
				break;

			case JOptionPane.ERROR_MESSAGE:
				if ( title == null )
					title = VWResource.ErrorMessage;

				JOptionPane.showMessageDialog(
					parentComp,
					msgString,
					title,
					JOptionPane.ERROR_MESSAGE );
				break;

			// Option codes that JOptionPane does not define as message types are shown as a plain
			// message instead of being passed through.
			default:
				if ( title == null )
					title = m_title;

				JOptionPane.showMessageDialog(
					parentComp,
					msgString,
					title,
					JOptionPane.PLAIN_MESSAGE );
				break;
		}
	}

	//**************************************************************************************
	//	performLogoff
	//**************************************************************************************
	public boolean performLogoff(
		VWConfigBaseNode focus,
		boolean bEnableCancel )
	{
		// Returns true when the region ends up logged off or was already logged off, and false
		// when no region applies, the user cancels, or logoff throws.
		if ( focus == null )
			return( false );

		VWConfigRegionNode rNode = null;

		int nodeType = focus.getType();

		switch( nodeType )
		{
			// The listed child node types resolve to their enclosing region through
			// findAncestorNode(19); type 19 is cast to VWConfigRegionNode directly, and any other
			// type leaves rNode null so the method returns false.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:

			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				rNode = (VWConfigRegionNode) focus.findAncestorNode(19);
				break;

			case 19:
				rNode = (VWConfigRegionNode) focus;
				break;

			default:
				break;
		}

		if ( rNode != null )
		{
			// A region without session info is already logged off, so it goes straight to
			// returning true without prompting.
			if ( rNode.getSessionInfo() != null )
			{
				if ( rNode.isDirty() )
				{
					// Commit opens the committal dialog, and Discard calls performDiscard with no
					// second prompt, which finds the same region from focus. Logoff then follows
					// either way. When Cancel is not offered, closing the prompt also leads
					// straight to logoff.
					int ret = confirmOptionDialog(
             VWResource.ConfirmVWServiceRegionCommit.toString(
              rNode.getServiceName(),
              rNode.getRegionIDString() ),
             (bEnableCancel) ? OPTION_COMMIT_DISCARD_CANCEL : OPTION_COMMIT_DISCARD, DEFAULT_OPTION_COMMIT );

					// The returned index is compared to the JOptionPane constants, which works
					// because Commit is at index 0 (YES_OPTION), Discard at 1 (NO_OPTION) and
					// Cancel at 2 (CANCEL_OPTION). Closing the dialog returns -1 (CLOSED_OPTION),
					// which is treated the same as Cancel when Cancel is offered.
					if ( ret == JOptionPane.YES_OPTION )
						performCommit(focus);
					else
          if ( ret == JOptionPane.NO_OPTION )
						performDiscard(focus,false,false);

					else
          if ( ret == JOptionPane.CANCEL_OPTION || ( bEnableCancel && ret == JOptionPane.CLOSED_OPTION ) )
						return(false);
				}

				// If logoff throws, the node's session info and admin handle are still cleared, as
				// in performLogon, and false is returned after the error is shown.
				try
				{
					rNode.logoff();
				}
				catch( Exception ex )
				{
					VWDebug.logException(ex);
					rNode.setSessionInfo(null);
					rNode.m_admin = null;
					messageOptionDialog(
						ex.getLocalizedMessage(),
						VWResource.ErrorMessage,
						JOptionPane.ERROR_MESSAGE );
					return(false);
				}
			}

			return(true);
		}

		return(false);
	}

	//**************************************************************************************
	//	performCommit
	//**************************************************************************************
	public boolean performCommit(
		VWConfigBaseNode focus )
	{
		// Returns the status the committal dialog reports once setVisible returns; the status is
		// read before releaseResources is called on the dialog.
		boolean bSuccess = false;

		VWConfigCommittalDialog committalDialog = 
			new VWConfigCommittalDialog(m_parentFrame,focus);

		committalDialog.setVisible(true);
		bSuccess = committalDialog.getStatus();
		committalDialog.releaseResources();

		return(bSuccess);
	}

	//**************************************************************************************
	//	performRegionDiscard
	//**************************************************************************************
	public boolean performRegionDiscard(
		VWConfigRegionNode rNode,
		boolean bConfirm,
		boolean bRefetch )
	{
		// ret starts at 0, equal to JOptionPane.YES_OPTION, so with bConfirm false the discard
		// runs without a prompt; answering No (1) or closing (-1) skips the discard yet returns
		// true, so callers looping over regions carry on.
		boolean bSuccess = false;
		int ret = 0;

		try
		{
			if ( bConfirm )
			{
				ret = confirmOptionDialog(
          VWResource.ConfirmDiscard.toString(
						rNode.getServiceName(),
						rNode.getRegionIDString()),
          OPTION_YES_NO, DEFAULT_OPTION_NO );
			}

			if ( ret == JOptionPane.YES_OPTION )
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

				// bRefetch only selects the argument passed to discardChanges, 2 when set and 1
				// otherwise, and the node's boolean result becomes the return value.
				if ( bRefetch )
					bSuccess = rNode.discardChanges(2);
				else
					bSuccess = rNode.discardChanges(1);

				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			}
			else
				bSuccess = true;
		}
		catch( Exception ex )
		{
			// On exception the error is shown and logged, and false is returned because bSuccess
			// was never set; the finally block resets the cursor again.
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			messageOptionDialog(
				ex.getLocalizedMessage(),
				VWResource.ErrorMessage,
				JOptionPane.ERROR_MESSAGE );
			VWDebug.logException(ex);
		}
		finally
		{
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}

		return(bSuccess);
	}

	//**************************************************************************************
	//	performVWServiceDiscard
	//**************************************************************************************
	public boolean performVWServiceDiscard(
		VWConfigVWServiceNode sNode,
		boolean bConfirm,
		boolean bRefetch )
	{
		// Discards each region child in order and stops at the first one that returns false. With
		// no children the loop never runs and false is returned. Because a declined prompt counts
		// as success, a user asked per region can skip one region and the loop still goes on to
		// the next.
		boolean bSuccess = false;

		int childCount = sNode.getChildCount();

		for( int i=0; i < childCount; ++i )
		{
			VWConfigRegionNode rNode = (VWConfigRegionNode) sNode.getChildAt(i);
			bSuccess = performRegionDiscard(rNode,bConfirm,bRefetch);

			if ( !bSuccess )
				break;
		}

		return( bSuccess );
	}

	//**************************************************************************************
	//	performDiscard
	//**************************************************************************************
	public int performDiscard(
		VWConfigBaseNode focus,
		boolean bConfirm,
		boolean bRefetch )
	{
		// The outcome is reported as STATUS_SUCCESS, STATUS_FAILED or STATUS_CANCELED. retStatus
		// starts at 0, which equals YES_OPTION, so bConfirm false proceeds without asking. A No or
		// a closed prompt gives STATUS_CANCELED.
		int status = STATUS_SUCCESS;
		int nodeType = focus.getType();
		int retStatus = 0;
		VWConfigRegionNode rNode = null;

		try
		{
			switch( nodeType )
			{
				// One confirmation covers every child, each cast to VWConfigVWServiceNode and
				// discarded with its own per-region prompts turned off; the first child returning
				// false stops the loop with STATUS_FAILED.
				case 17:	//discard all vw service
					if ( bConfirm )
					{
						retStatus = confirmOptionDialog(
							VWResource.ConfirmGlobalDiscard,
							OPTION_YES_NO,
							DEFAULT_OPTION_NO );
					}

					if ( retStatus == JOptionPane.YES_OPTION )
					{
						int childCount = focus.getChildCount();

						for( int i=0; i < childCount; ++i )
						{
							VWConfigVWServiceNode sNode = (VWConfigVWServiceNode) focus.getChildAt(i);

							if ( !performVWServiceDiscard(sNode,false,bRefetch) )
							{
								status = STATUS_FAILED;
								break;
							}
						}
					}
					else
						status = STATUS_CANCELED;
					break;

				// Children of this node are cast to VWConfigRegionNode and discarded after a
				// single confirmation; the first region that fails stops the loop with
				// STATUS_FAILED.
				case 18:
					if ( bConfirm )
					{
						retStatus = confirmOptionDialog(
							VWResource.ConfirmVWServiceDiscard.toString(
								focus.getName()),
							OPTION_YES_NO,
							DEFAULT_OPTION_NO);
					}

					if ( retStatus == JOptionPane.YES_OPTION )
					{
						int childCount = focus.getChildCount();

						for( int i=0; i < childCount; ++i )
						{
							rNode = (VWConfigRegionNode) focus.getChildAt(i);

							if ( !performRegionDiscard(rNode,false,bRefetch) )
							{
								status = STATUS_FAILED;
								break;
							}
						}
					}
					else
						status = STATUS_CANCELED;
					break;

				// The focus is the region itself; a failed discard gives STATUS_FAILED, while a
				// declined prompt gives STATUS_CANCELED.
				case 19:
					rNode = (VWConfigRegionNode) focus;

					if ( bConfirm )
					{
						retStatus = confirmOptionDialog(
							VWResource.ConfirmDiscard.toString(
							  rNode.getServiceName(),
							  rNode.getRegionIDString()),
						  OPTION_YES_NO,
							DEFAULT_OPTION_NO );
					}

					if ( retStatus == JOptionPane.YES_OPTION )
					{
						if ( !performRegionDiscard(rNode,false,bRefetch) )
							status = STATUS_FAILED;
					}
					else
						status = STATUS_CANCELED;
					break;

				// Any other node is discarded through its enclosing region, asking with that
				// region's text; a node with no such ancestor reports STATUS_FAILED without a
				// prompt.
				default:
					rNode = (VWConfigRegionNode) focus.findAncestorNode(19);

					if ( rNode != null )
					{
						if ( bConfirm )
						{
							retStatus = confirmOptionDialog(
								VWResource.ConfirmDiscard.toString(
								  rNode.getServiceName(),
								  rNode.getRegionIDString()),
							    OPTION_YES_NO,
								DEFAULT_OPTION_NO );
						}

						if ( retStatus == JOptionPane.YES_OPTION )
						{
							if ( !performRegionDiscard(rNode,false,bRefetch) )
								status = STATUS_FAILED;
						}
						else
							status = STATUS_CANCELED;
					}
					else
						status = STATUS_FAILED;

					break;
			}
		}
		catch( Exception ex )
		{
			// Any exception, including a ClassCastException when a child is not of the expected
			// node class, ends the walk with STATUS_FAILED; regions handled before it are not
			// revisited.
			VWDebug.logException(ex);
			status = STATUS_FAILED;
		}

		return( status );
	}

	//**************************************************************************************
	//	performVWServiceProperties
	//**************************************************************************************
	public void performVWServiceProperties(
		VWConfigBaseNode focus )
	{
		// Opens the service property dialog only for NODE_TYPE_SYSTEM nodes, cast to
		// VWConfigVWServiceNode; unlike the other property actions, no dirty flag or status event
		// follows.
		String[] output = null;

		if ( focus.getType() == VWConfigBaseNode.NODE_TYPE_SYSTEM )
		{
			VWConfigVWServiceNode sNode = (VWConfigVWServiceNode) focus;

			VWConfigVWServicePropertyDialog servicePropertyDialog =
				new VWConfigVWServicePropertyDialog(m_parentFrame,sNode);

			servicePropertyDialog.setVisible(true);
			servicePropertyDialog.releaseResources();
		}
	}

	//**************************************************************************************
	//	performHelp
	//**************************************************************************************
	public void performHelp(
		VWConfigBaseNode focus )
	{
		// A null focus, and any node type not listed below, opens the general configuration help
		// page.
		if ( focus == null )
		{
			VWHelp.displayPage("config.htm");
			return;
		}

		int nodeType = focus.getType();

		switch( nodeType )
		{
			case 17:
				VWHelp.displayPage("config/vwconfigrootnode.htm");
				break;

			case 18:
				VWHelp.displayPage("config/vwconfigvwservicenode.htm");
				break;

			case 19:
				VWHelp.displayPage("config/vwconfigregionnode.htm");
				break;

			// Types 0 and 20 share the server help page.
			case 0:
			case 20:
				VWHelp.displayPage("config/vwconfigservernode.htm");
				break;

			// Types 1 and 2 share the queue property help page.
			case 1:
				VWHelp.displayPage("config/vwconfigqueuepropertydialog.htm");
				break;

			case 2:
				VWHelp.displayPage("config/vwconfigqueuepropertydialog.htm");
				break;

			case 3:
				VWHelp.displayPage("config/vwconfigrosterpropertydialog.htm");
				break;

			case 4:
				VWHelp.displayPage("config/vwconfiglogpropertydialog.htm");
				break;

			case 5:
				VWHelp.displayPage("config/vwcomponentpropertydialog.htm");
				break;

			case 21:
				VWHelp.displayPage("config/vwconfigworkqueuefoldernode.htm");
				break;

			case 22:
				VWHelp.displayPage("config/vwconfiguserqueuefoldernode.htm");
				break;

			case 23:
				VWHelp.displayPage("config/vwconfigrosterfoldernode.htm");
				break;

			case 24:
				VWHelp.displayPage("config/vwconfigeventlogfoldernode.htm");
				break;

			case 25:
				VWHelp.displayPage("config/vwconfigcomponentfoldernode.htm");
				break;

			default:
				VWHelp.displayPage("config.htm");
				break;
		}
	}

	//**************************************************************************************
	//	performRemoveWorkflowDataBase
	//**************************************************************************************
	public boolean performRemoveWorkflowDataBase(
		VWConfigBaseNode focus )
	{
		// Asks with a warning prompt parented to m_mainContainer and No preselected. Only Yes
		// proceeds. The result is true only when the removal and the final logoff both complete.
		boolean bSuccess = false;

		int ret = JOptionPane.showOptionDialog(
			m_mainContainer,
			VWResource.ConfirmRemoveDatabase.toString(
      VWResource.CautionRemoveAllIRs, focus.getName()),
      m_title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
			OptionsYesNo, OptionsYesNo[DEFAULT_OPTION_NO] );

		if ( ret == JOptionPane.YES_OPTION )
		{
			try
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

				// The focus must be a VWConfigVWServiceNode; another node class throws
				// ClassCastException, which is caught and shown like any other failure.
				VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode) focus;

				VWConfigRegionNode rNode = null;
				int childCount = serviceNode.getChildCount();
				VWConfigRegionNode regionNode = null;

				// The first child with an admin handle is kept to perform the removal, and each
				// later child with one is logged off. Each of these children has pending changes
				// discarded. For example, with children A and C logged on and B not, A is kept, C
				// is logged off and B is untouched.
				for( int i=0; i < childCount; ++i )
				{
					rNode = (VWConfigRegionNode) serviceNode.getChildAt(i);

					if ( rNode.m_admin != null )
					{
						if ( regionNode == null )
							regionNode = rNode;
						else
							rNode.logoff();

						if ( rNode.isDirty() )
							rNode.discardChanges(1);
					}
				}

				// The removal runs through the kept region's admin handle, and that region is
				// logged off afterwards.
				regionNode.m_admin.removeWorkflowDatabase();
				regionNode.logoff();

				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				bSuccess = true;
			}
			catch( Exception ex )
			{
				VWDebug.logException(ex);
				messageOptionDialog(
					ex.getLocalizedMessage(),
					VWResource.ErrorMessage,
					JOptionPane.ERROR_MESSAGE );
			}
			finally
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			}
		}

		return( bSuccess );
	}

	//**************************************************************************************
	//	performRemoveAllRegions
	//**************************************************************************************
	public boolean performRemoveAllRegions(
		VWConfigBaseNode focus )
	{
		// Same flow as performRemoveWorkflowDataBase, with the remove-all-regions warning text and
		// a call to removeAllRegions on the kept region's admin handle.
		boolean bSuccess = false;

		int ret = JOptionPane.showOptionDialog(
			m_mainContainer,
			VWResource.ConfirmRemoveAllRegions.toString(
			  VWResource.CautionRemoveAllIRs, focus.getName()),
			  m_title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			  null, OptionsYesNo, OptionsYesNo[DEFAULT_OPTION_NO] );

		if ( ret == JOptionPane.YES_OPTION )
		{
			try
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

				VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode) focus;

				VWConfigRegionNode rNode = null;
				int childCount = serviceNode.getChildCount();
				VWConfigRegionNode regionNode = null;

				for( int i=0; i < childCount; ++i )
				{
					rNode = (VWConfigRegionNode) serviceNode.getChildAt(i);

					// Here a child counts as logged on when its session info is set, rather than
					// when its admin handle is set as in performRemoveWorkflowDataBase.
					if ( rNode.getSessionInfo() != null )
					{
						if ( regionNode == null )
							regionNode = rNode;
						else
							rNode.logoff();

						if ( rNode.isDirty() )
							rNode.discardChanges(1);
					}
				}

				regionNode.m_admin.removeAllRegions();
				regionNode.logoff();

				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				bSuccess = true;
			}
			catch( Exception ex )
			{
				VWDebug.logException(ex);
				messageOptionDialog(
					ex.getLocalizedMessage(),
					VWResource.ErrorMessage,
					JOptionPane.ERROR_MESSAGE );
			}
			finally
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			}
		}

		return( bSuccess );
	}

	//**************************************************************************************
	//	performInitRegion
	//**************************************************************************************
	public boolean performInitRegion(
		VWConfigBaseNode focus )
	{
		// Confirms with No preselected, then calls initRegion on the region node; the result is
		// true only when the user says Yes and initRegion returns without throwing.
		boolean bSuccess = false;

		VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

		int ret = confirmOptionDialog(
			VWResource.ConfirmInitIR.toString(
			rNode.getServiceName(),
			rNode.getRegionIDString()),
			OPTION_YES_NO, DEFAULT_OPTION_NO);

		if ( ret == JOptionPane.YES_OPTION )
		{
			try
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

				rNode.initRegion();

				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				bSuccess = true;
			}
			catch( Exception ex )
			{
				VWDebug.logException(ex);
				messageOptionDialog(
					ex.getLocalizedMessage(),
					VWResource.ErrorMessage,
					JOptionPane.ERROR_MESSAGE );
			}
			finally
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			}
		}

		return( bSuccess );
	}

	//**************************************************************************************
	//	performRemoveRegion
	//**************************************************************************************
	public boolean performRemoveRegion(
		VWConfigBaseNode focus )
	{
		// Returns true only when the user confirms and the discard, removal and logoff all
		// complete.
		boolean bSuccess = false;

		VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

		int ret = confirmOptionDialog(
			VWResource.ConfirmRemoveIR.toString(
			  rNode.getServiceName(),
			  rNode.getRegionIDString()),
			OPTION_YES_NO,
			DEFAULT_OPTION_NO);

		if ( ret == JOptionPane.YES_OPTION )
		{
			try
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

				// Pending edits are dropped first, then the region is removed through its admin
				// handle and the node logged off; an exception at any step shows the error and
				// skips the steps after it.
				if ( rNode.isDirty() )
					rNode.discardChanges(1);

				rNode.m_admin.removeRegion();
				rNode.logoff();

				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );

				bSuccess = true;
			}
			catch( Exception ex )
			{
				VWDebug.logException(ex);
				messageOptionDialog(
					ex.getLocalizedMessage(),
					VWResource.ErrorMessage,
					JOptionPane.ERROR_MESSAGE );
			}
			finally
			{
				m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			}
		}

		return( bSuccess );
	}

	//**************************************************************************************
	//	performNewComponent
	//**************************************************************************************
	public void performNewComponent(
		VWConfigBaseNode focus )
	{
		// The focus is a folder whose parent must be a VWConfigServerNode; that server and its
		// system configuration both seed the new component dialog.
		VWConfigFolderNode folder = (VWConfigFolderNode) focus;

		VWNewComponentDialog dlg =
			new VWNewComponentDialog(
				m_parentFrame,
				(VWConfigServerNode) folder.getParent(),
				((VWConfigServerNode) folder.getParent()).getSystemConfiguration() );

		dlg.setVisible(true);

		// A null result means nothing was created and the tree stays unchanged. Otherwise the node
		// is added under the folder, marked dirty and announced with status event 9, the event
		// performNewQueue also fires.
		VWConfigQueueNode newQueue = dlg.getQueueNode();

		if ( newQueue != null )
		{
			folder.add( newQueue, 1 );
			newQueue.setDirty(true);
			newQueue.fireStatusEvent( 9 );
		}

		dlg.releaseResources();
	}

	//**************************************************************************************
	//	performComponentRegistration
	//**************************************************************************************
	public void performComponentRegistration(
		VWConfigBaseNode focus )
	{
		// Only a dialog ending with STATUS_SUCCESS that also reports a change marks the folder
		// dirty and fires status event 4, the event region property edits use too.
		VWConfigFolderNode folder = (VWConfigFolderNode) focus;

		VWComponentRegistrationDialog dlg =
	   		new VWComponentRegistrationDialog(
					m_parentFrame,
					((VWConfigServerNode) folder.getParent()).getSystemConfiguration() );
		dlg.setVisible( true );

		if ( dlg.getStatus() == STATUS_SUCCESS && dlg.isModified() )
		{
			focus.setDirty(true);
			focus.fireStatusEvent( 4 );
		}

		dlg.releaseResources();
	}

  //**************************************************************************************
	//	performNewQueue
	//**************************************************************************************
	public void performNewQueue(
		VWConfigBaseNode focus )
	{
		// The new queue dialog receives the folder's parent node, and a created queue is added to
		// the folder, dirtied and announced the same way as in performNewComponent.
		VWConfigFolderNode qFolder = (VWConfigFolderNode) focus;

		int qType;

		// A work queue folder creates queue type 1; any other folder type creates queue type 2.
		if ( qFolder.getType() == VWConfigBaseNode.NODE_TYPE_WORK_QUEUE_FOLDER )
			qType = 1;
		else
			qType = 2;

		VWConfigNewQueueDialog qDialog =
		  new VWConfigNewQueueDialog(
				m_parentFrame,
				qType,
				(VWConfigBaseNode) qFolder.getParent() );
		qDialog.setVisible( true );

		VWConfigQueueNode newQueue = qDialog.getQueueNode();

		if ( newQueue != null )
		{
			qFolder.add( newQueue, 1 );
			newQueue.setDirty(true);
			newQueue.fireStatusEvent( 9 );
		}

		qDialog.releaseResources();
	}

  //**************************************************************************************
	//	performNewRoster
	//**************************************************************************************
	public void performNewRoster(
		VWConfigBaseNode focus )
	{
		// A created roster is added to the folder, marked dirty and announced with status event
		// 10; a null roster node leaves the tree unchanged.
		VWConfigFolderNode rosterFolder = (VWConfigFolderNode) focus;

		VWConfigNewRosterDialog rosterDialog =
		  new VWConfigNewRosterDialog(
				m_parentFrame,
				(VWConfigBaseNode) rosterFolder.getParent() );
		rosterDialog.setVisible(true);

		VWConfigRosterNode newRoster = rosterDialog.getRosterNode();

		if ( newRoster != null )
		{
			rosterFolder.add( newRoster, 1 );
			newRoster.setDirty(true);
			newRoster.fireStatusEvent( 10 );
		}

		rosterDialog.releaseResources();
	}

  //**************************************************************************************
	//	performNewEventLog
	//**************************************************************************************
	public void performNewEventLog(
		VWConfigBaseNode focus )
	{
		// Same pattern as performNewRoster, for event log nodes and status event 11.
		VWConfigFolderNode logFolder = (VWConfigFolderNode) focus;

		VWConfigNewEventLogDialog logDialog =
		  new VWConfigNewEventLogDialog(
				m_parentFrame,
				(VWConfigBaseNode) logFolder.getParent() );
		logDialog.setVisible(true);

		VWConfigEventLogNode newLog = logDialog.getLogNode();

		if ( newLog != null )
		{
			logFolder.add( newLog, 1 );
			newLog.setDirty(true);
			newLog.fireStatusEvent( 11 );
		}

		logDialog.releaseResources();
	}

	//**************************************************************************************
	//	performRegionProperties
	//**************************************************************************************
	public void performRegionProperties(
		VWConfigBaseNode focus )
	{
		// Only isModified() is checked here, not a dialog status as in the queue and roster
		// actions; a change dirties the region and fires status event 4.
		VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

		VWConfigRegionPropertyDialog regionPropertyDialog = 
			new VWConfigRegionPropertyDialog(m_parentFrame,rNode);

		regionPropertyDialog.setVisible(true);

		if ( regionPropertyDialog.isModified() )
		{
			focus.setDirty(true);
			focus.fireStatusEvent( 4 );
		}

		regionPropertyDialog.releaseResources();
	}

	//**************************************************************************************
	//	performServerProperties
	//**************************************************************************************
	public void performServerProperties(
		VWConfigBaseNode focus )
	{
		// A change marks the server node dirty and fires status event 5; the dialog is released
		// after the check.
		VWConfigServerNode sNode = (VWConfigServerNode) focus;

		VWConfigServerPropertyDialog serverPropertyDialog =
			new VWConfigServerPropertyDialog(m_parentFrame,sNode);

		serverPropertyDialog.setVisible(true);

		if ( serverPropertyDialog.isModified() )
		{
			focus.setDirty(true);
			focus.fireStatusEvent( 5 );
		}

		serverPropertyDialog.releaseResources();
	}

	//**************************************************************************************
	//	performComponentQueueProperty
	//**************************************************************************************
	public void performComponentQueueProperty(
		VWConfigBaseNode focus )
	{
		// Opens the component editor for a queue node that sits in a folder under a server node;
		// any failure along the way is logged and shown as an error message.
		try
		{
			VWConfigQueueNode qNode = (VWConfigQueueNode) focus;

			// Casting null succeeds, so a null focus reaches this check and becomes a VWException
			// with its own message.
			if (qNode == null)
				throw new VWException("vw.toolkit.admin.VWConfigPerformer.nullQueueNode", "The queue node is null.");

			VWSystemConfiguration vwSysConfig = null;
			TreeNode parentNode = qNode.getParent();

			// The system configuration comes only from the grandparent in the order queue node,
			// folder, server; any other arrangement leaves vwSysConfig null and ends in the second
			// VWException.
			if( parentNode != null && parentNode instanceof VWConfigFolderNode)
			{
				parentNode = ((VWConfigFolderNode)parentNode).getParent();
				if( parentNode != null && parentNode instanceof VWConfigServerNode)
				{
					vwSysConfig = ((VWConfigServerNode)parentNode).getSystemConfiguration();
				}
			}

			if ( vwSysConfig == null)
				throw new VWException("vw.toolkit.admin.VWConfigPerformer.nullSystemConfiguration", "Unable to retrieve system configuration.");

			VWQueueDefinition queueDef = qNode.getDefinition();

			// The wait cursor covers only building the dialog; it is reset before the dialog is
			// shown and again in finally.
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

			VWComponentPropertyDialog componentDialog = new VWComponentPropertyDialog(m_parentFrame,qNode.getSessionInfo(),queueDef,((VWConfigServerNode)qNode.getParent().getParent()).getSystemConfiguration());

			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );

			componentDialog.setVisible( true );

			// The definition given to the dialog is written back and the node dirtied only when
			// the dialog ends with STATUS_SUCCESS and reports a change; status event 7 is the one
			// queue edits and queue moves share.
			if ( componentDialog.getStatus() == STATUS_SUCCESS && componentDialog.isModified() )
			{
				qNode.setDefinition( queueDef );
				focus.setDirty(true);
				focus.fireStatusEvent( 7 );
			}

			componentDialog.releaseResources();
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
			messageOptionDialog(
				ex.getLocalizedMessage(),
				VWResource.ErrorMessage,
				JOptionPane.ERROR_MESSAGE );
		}
		finally
		{
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}
	}

	//**************************************************************************************
	//	performQueueProperty
	//**************************************************************************************
	public void performQueueProperty(
		VWConfigBaseNode focus )
	{
		// Same edit flow as performComponentQueueProperty without the system configuration lookup;
		// failures are only logged, with no message shown.
		try
		{
			VWConfigQueueNode qNode = (VWConfigQueueNode) focus;

			VWQueueDefinition queueDef = qNode.getDefinition();
			
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
			
			VWConfigQueuePropertyDialog queueDialog = new VWConfigQueuePropertyDialog(m_parentFrame,qNode.getSessionInfo(),queueDef);
			
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			
			queueDialog.setVisible( true );
			
			if ( queueDialog.getStatus() == STATUS_SUCCESS && queueDialog.isModified() )
			{
				qNode.setDefinition( queueDef );
				focus.setDirty(true);
				focus.fireStatusEvent( 7 );
			}

			queueDialog.releaseResources();
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}
	}

	//**************************************************************************************
	//	performMoveQueue
	//**************************************************************************************
	public boolean performMoveQueue(
		VWConfigBaseNode focus,
		VWConfigBaseNode targetParent )
	{
		// Returns true only when the target differs from the current parent and moveQueue accepts
		// the target's server ID; dropping on the current parent does nothing and returns false.
		boolean bSuccess = false;

		try
		{
			VWConfigQueueNode qNode = (VWConfigQueueNode) focus;

			VWConfigBaseNode oldParent = (VWConfigBaseNode) focus.getParent();

			if ( oldParent != targetParent  )
			{
				// The tree is changed only after moveQueue reports success, so a refused move
				// leaves the node under its old parent.
				if ( qNode.moveQueue(targetParent.getServerID()) )
				{
					targetParent.add( qNode, 1 );
					qNode.setDirty(true);
					qNode.fireStatusEvent( 7 );
					bSuccess = true;
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
			messageOptionDialog(
				ex.getLocalizedMessage(),
				VWResource.ErrorMessage,
				JOptionPane.ERROR_MESSAGE );
		}

		return( bSuccess );
	}

  //**************************************************************************************
	//	performRosterProperty
	//**************************************************************************************
	public void performRosterProperty(
		VWConfigBaseNode focus )
	{
		// Same flow as performQueueProperty for roster nodes, firing status event 8 on a
		// successful change; failures are only logged.
		try
		{
			VWConfigRosterNode rNode = (VWConfigRosterNode) focus;

			VWRosterDefinition rosterDef = rNode.getDefinition();
			
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
			
			VWConfigRosterPropertyDialog rosterDialog =
					new VWConfigRosterPropertyDialog(
						m_parentFrame, rNode.getSessionInfo(), rosterDef );
			
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			
			rosterDialog.setVisible( true );
			
			if ( rosterDialog.getStatus() == STATUS_SUCCESS && rosterDialog.isModified() )
			{
				rNode.setDefinition( rosterDef );
				focus.setDirty(true);
				focus.fireStatusEvent( 8 );
			}

			rosterDialog.releaseResources();
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}
	}

	//**************************************************************************************
	//	performMoveRoster
	//**************************************************************************************
	public boolean performMoveRoster(
		VWConfigBaseNode focus,
		VWConfigBaseNode targetParent )
	{
		// Mirrors performMoveQueue for roster nodes: moveRoster must succeed before the node is
		// reparented, dirtied and announced with event 8.
		boolean bSuccess = false;

		try
		{
			VWConfigRosterNode rNode = (VWConfigRosterNode) focus;

			VWConfigBaseNode oldParent = (VWConfigBaseNode) focus.getParent();

			if ( oldParent != targetParent  )
			{
				if ( rNode.moveRoster(targetParent.getServerID()) )
				{
					targetParent.add( rNode, 1 );
					rNode.setDirty(true);
					rNode.fireStatusEvent( 8 );
					bSuccess = true;
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
			messageOptionDialog(
				ex.getLocalizedMessage(),
				VWResource.ErrorMessage,
				JOptionPane.ERROR_MESSAGE );
		}

		return( bSuccess );
	}

  //**************************************************************************************
	//	performEventLogProperty
	//**************************************************************************************
	public void performEventLogProperty(
		VWConfigBaseNode focus )
	{
		// Edits the log definition with a dialog built from the node's session; a successful,
		// changed result writes the definition back, dirties the node and fires event 6.
		try
		{
			VWConfigEventLogNode eNode = (VWConfigEventLogNode) focus;

			VWLogDefinition logDef = eNode.getDefinition();
			
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
			
			VWConfigLogPropertyDialog logDialog =
						new VWConfigLogPropertyDialog(
						  m_parentFrame, eNode.getSession(), logDef );
			
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
			
			logDialog.setVisible( true );
			
			if ( logDialog.getStatus() == STATUS_SUCCESS && logDialog.isModified() )
			{
				eNode.setDefinition( logDef );
				focus.setDirty(true);
				focus.fireStatusEvent( 6 );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		finally
		{
			m_mainContainer.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}
	}

	//**************************************************************************************
	//	performExportToCrossWorlds
	//**************************************************************************************
	public void performExportToCrossWorlds(
		VWConfigBaseNode focus )
	{
		// Opens the export utility with the region's session; nothing is read back after the
		// dialog closes.
		VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

		VWExportUtilityDialog exportUtilityDialog = 
			new VWExportUtilityDialog(m_parentFrame, rNode.getSession() );
		
		exportUtilityDialog.setVisible(true);
	}

 	//**************************************************************************************
	//	performExport
	//**************************************************************************************
	public void performExport(
		VWConfigBaseNode focus )
	{
		// Only region nodes go further, others return silently. The region must be initialized and
		// free of uncommitted changes, otherwise an error message is shown and no dialog opens.
		try
		{
			if ( focus.getType() != VWConfigBaseNode.NODE_TYPE_REGION )
				return;

			VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

			if ( !rNode.isRegionInitialized() )
			{
				String msg =
				  VWResource.RegionHasNotBeenInitialized.toString(
					rNode.getRegionIDString(),
					rNode.getServiceName() );

				JOptionPane.showMessageDialog(m_parentFrame,msg,
					filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);

				return;
			}

			if ( rNode.isDirty() )
			{
				JOptionPane.showMessageDialog(
					m_parentFrame, 
					VWResource.ExportWarning.toString(rNode.getRegionIDString()),
					filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE );

				return;
			}

			VWExportDialog exportDialog = new VWExportDialog( m_parentFrame, rNode );

			exportDialog.setVisible(true);
			exportDialog.releaseResources();
		}
		catch( Exception ex )
		{
			// Errors here are shown parented to m_parentFrame with the shared error title, rather
			// than through messageOptionDialog.
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), 
				filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(ex);
		}
	}

	//**************************************************************************************
	//	performImport
	//**************************************************************************************
	public void performImport(
		VWConfigBaseNode focus )
	{
		// Same checks as performExport: region type, initialized, not dirty; only then does the
		// import dialog open.
		try
		{
			if ( focus.getType() != VWConfigBaseNode.NODE_TYPE_REGION )
				return;

			VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

			if ( !rNode.isRegionInitialized() )
			{
				String msg =
				  VWResource.RegionHasNotBeenInitialized.toString(
					rNode.getRegionIDString(),
					rNode.getServiceName() );

				JOptionPane.showMessageDialog(m_parentFrame,msg,
					filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE);

				return;
			}

			if ( rNode.isDirty() )
			{
				JOptionPane.showMessageDialog(
					m_parentFrame, 
					VWResource.ImportWarning.toString(rNode.getRegionIDString()),
					filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE );

				return;
			}

			VWImportDialog importDialog = new VWImportDialog( m_parentFrame, rNode );

			importDialog.setVisible(true);
			importDialog.releaseResources();
		}
		catch( Exception ex )
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), 
				filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE );
			VWDebug.logException(ex);
		}
	}

	//**************************************************************************************
	//	performPublishToUDDI
	//**************************************************************************************
	public void performPublishToUDDI(
		VWConfigBaseNode focus )
	{
		try
		{
			// Only the dirty check guards publishing here; unlike export and import, region
			// initialization is not tested.
			if ( focus.getType() != VWConfigBaseNode.NODE_TYPE_REGION )
				return;

			VWConfigRegionNode rNode = (VWConfigRegionNode) focus;

			if ( rNode.isDirty() )
			{
				JOptionPane.showMessageDialog(
					m_parentFrame, 
					VWResource.UDDIWarning.toString(rNode.getRegionIDString()),
					filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE );

				return;
			}

			VWUDDIWorkflowPublishDialog uddiPublishDialog = new VWUDDIWorkflowPublishDialog( m_parentFrame, focus.getSession() );

			uddiPublishDialog.setVisible(true);
			// The region node is refreshed once the publish dialog returns, whether or not
			// anything was published.
			rNode.refresh(true);
		}
		catch( Exception ex )
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), 
				filenet.vw.toolkit.utils.resources.VWResource.s_error, JOptionPane.ERROR_MESSAGE );
			VWDebug.logException(ex);
		}
	}

	//**************************************************************************************
	//	releaseResources
	//**************************************************************************************
	public void releaseResources()
	{
		// Drops every reference the instance holds, so the perform methods that use
		// m_mainContainer or m_parentFrame have no window to work with afterwards; call this last.
		m_client = null;
		m_sessionInfo = null;	
		m_mainContainer = null;
		m_parentFrame = null;
		m_title = null;
	}
	
}
