/*
 * Hosts an expression being edited as free text in a wrapping text area, with a toolbar above it
 * whose events insert content at the caret or over the selection. Toolbar event IDs are dispatched
 * to four actions: insert the current item from the attached editor tool, clear the text, insert
 * an operator, or browse for an attachment or participant value. Caret moves enable the editor
 * tool's controls only while text is selected, and focus events coordinate with an array editor or
 * item picker tool. init must run before any other call because it creates the text area and
 * toolbar, and setEditorTool must be called before the caret can move, since the caret handler
 * uses the tool without a null check.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWFileURLDialog;
import filenet.vw.toolkit.utils.dialog.VWUsersDialog;
import filenet.vw.toolkit.utils.event.IVWExpressionToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWExpressionToolbarActionEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsDialog;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

/**
 *  Text editor pane for building an expression, with a toolbar
 *  for inserting items, operators and browsed values.
 */
class VWExpressionEditor extends JPanel implements IVWExpressionToolbarActionListener, CaretListener, FocusListener
{
	private VWExpressionToolbar m_toolbar = null;
	private JTextArea m_editorTextArea = null;
	
    private GridBagConstraints  m_gbCons = null;

    private IVWEditorTool m_editorTool = null;
	private String m_expressionString = null;
	/**
	 * Chooses the toolbar variant and which browse dialog performBrowseAction opens; it defaults
	 * to the integer type until init or setDataType replaces it.
	 */
	private int	   m_type = VWFieldType.FIELD_TYPE_INT;
	private VWSession 		m_session = null;
	/**
	 * Owner for the browse dialogs; browsing needs it to be a Frame or Dialog to produce a result.
	 */
	private Container	    m_parent = null;

	public VWExpressionEditor(Container parent)
	{
		super();
		m_parent = parent;
	}

	/**
	 *  Initialize the editor.
	 */
	public void init(VWSession session, String expressionString, int type)
	{
		m_expressionString = expressionString;
		m_type = type;
		m_session = session;
		// The layout and constraints are created here rather than in the constructor, so
		// components exist only after init has been called.
		setLayout(new GridBagLayout());
        m_gbCons = new GridBagConstraints();
		initControls();
	}
	
	/**
	 *  Initialize the Components
	 */
	private void initControls()
	{
		// The text area sits in row 1 with weighty 1.0, so it takes all extra vertical space below
		// the toolbar.
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.BOTH;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 1;
        m_gbCons.weightx = 1.0d;
        m_gbCons.weighty = 1.0d;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(0, 2, 0, 2); // top,left,bottom,right
		m_editorTextArea = new JTextArea();		
		m_editorTextArea.setText(m_expressionString);
		// Both listeners are registered on the text area itself, and each handler checks that the
		// event source is this text area before acting.
		m_editorTextArea.addCaretListener(this);
		m_editorTextArea.addFocusListener(this);
		m_editorTextArea.requestDefaultFocus();

		m_editorTextArea.setLineWrap(true);
		add(new JScrollPane(m_editorTextArea), m_gbCons);
		
        // The same constraints object is reused for the toolbar, so every field is set again; here
        // it is row 0 with weighty 0, which keeps the toolbar at its preferred height.
        m_gbCons.anchor = GridBagConstraints.NORTHWEST;
        m_gbCons.fill = GridBagConstraints.HORIZONTAL;
        m_gbCons.gridx = 0;
        m_gbCons.gridy = 0;
        m_gbCons.weightx = 1.0d;
        m_gbCons.weighty = 0.0d;
        m_gbCons.gridheight = 1;
        m_gbCons.gridwidth = 1;
        m_gbCons.insets = new Insets(0, 2, 0, 2); // top,left,bottom,right
		// The toolbar is built with the type known at init time; a later setDataType does not
		// rebuild it.
		m_toolbar = new VWExpressionToolbar(3, m_type);
		m_toolbar.addExpressionToolbarActionListener(this);
		add(m_toolbar, m_gbCons);
	}

	/**
	 *  This is the caret update event
	 */
	public void caretUpdate(CaretEvent ce)
	{
		Object src = ce.getSource();
		if (src == m_editorTextArea)
		{
			performCaretUpdate();
		}
		return;
	}

	public void focusGained(FocusEvent e)
	{
		Object src = e.getSource();
		if (src == m_editorTextArea)
		{
			// When the text area regains focus, an array editor tool is told to stop editing.
			if (m_editorTool instanceof VWArrayEditor)
			{
				((VWArrayEditor) m_editorTool).stopEditing();
			}
		}
		return;
	}
	
	public void focusLost(FocusEvent e)
	{
		Object src = e.getSource();
		if (src == m_editorTextArea)
		{
			// While an item picker is the active tool, losing focus pulls it straight back to the
			// text area.
			if (m_editorTool instanceof VWItemPicker)
			{
				m_editorTextArea.requestFocus();
			}
		}
		return;

	}
	
	/**
	 *  This action event handles the events from the toolbar
	 */
	public void expressionToolbarActionPerformed(VWExpressionToolbarActionEvent event)
	{
		Object src = event.getSource();
		if (src == m_toolbar)
		{
			int eventID = event.getID();
			// ID 1 inserts, 3 clears, 4 adds an operator and 5 browses; any other ID, including 2,
			// is ignored.
			switch (eventID)
			{
			case 1: // insert
				performInsertAction();
				break;
			case 3: // clear
				performClearAction();
				break;
			case 4: // add operator
				performAddOperatorAction(event.getData());
				break;
			case 5: // browse
				performBrowseAction();
				break;
			default:
				break;
			}
		}
		return;
	}

	/**
	 *  Perform the insert action
	 */
	private void performInsertAction()
	{
        String expressionItem = null;
		try
		{
			// With no editor tool set, insert does nothing.
			if (m_editorTool != null)
			{
				expressionItem = m_editorTool.getCurrentExpressionItem();
				String selectedText =  m_editorTextArea.getSelectedText();
				// With no selection the item goes in at the caret; otherwise it replaces the
				// selection, so "a + b" with "b" selected and item "x" becomes "a + x".
				if (selectedText == null)
				{
	 				int caretPos = m_editorTextArea.getCaretPosition();
	 				Document doc = m_editorTextArea.getDocument();
					doc.insertString(caretPos, expressionItem, null);
				}
				else
				{
	 				int startIndex = m_editorTextArea.getSelectionStart();
	 				int endIndex = m_editorTextArea.getSelectionEnd();
	 				m_editorTextArea.replaceRange(expressionItem, startIndex, endIndex);
				}			
			}
		}
		catch(Exception ex)
		{
			// A failed insert, such as a bad document position, is only logged and the text is
			// left unchanged.
			VWDebug.logException(ex);
		}
	}

	/**
	 *  Perform the clear action
	 */
	private void performClearAction()
	{
		m_editorTextArea.setText("");
		return;
	}
	
	/**
	 *  Perform the Add Operator Action
	 */
	private void performAddOperatorAction(Object eventData)
	{
		// A null operator is ignored; unlike insert, an operator is always placed at the caret and
		// never replaces selected text.
		if (eventData != null)
		{
      		String operatorString = eventData.toString();
      		int caretPos = m_editorTextArea.getCaretPosition();
      		m_editorTextArea.insert(operatorString, caretPos);
	    }
		return;
	}
	
	/**
	 *  Perform the browse action
	 */
	private void performBrowseAction()
	{
		String resultString = null;
		// Only FIELD_TYPE_ATTACHMENT and FIELD_TYPE_PARTICIPANT have a browse dialog; for any other type nothing is inserted.
		switch(m_type)
		{
			case VWFieldType.FIELD_TYPE_ATTACHMENT: // attachments expression
				resultString = browseAttachments();
				break;
			case VWFieldType.FIELD_TYPE_PARTICIPANT: // participant list expression
				resultString = browseParticipants();
				break;
			default:
				break;
		}
  		// A null result means the dialog was cancelled, failed, or the type has no browser, so the
  		// text stays as it is.
  		if (resultString != null)
   		{
      		int caretPos = m_editorTextArea.getCaretPosition();
      		m_editorTextArea.insert(resultString, caretPos);
		}
		return;
	}
		
	/**
	 *  Perform the browse action for the attachments
	 */
	private String browseAttachments()
	{
	   	String attachmentString = null;
	   	try
	   	{ 
			IVWIDMDocument idmDoc = null;
	        IVWIDMDialog assignAttachmentDialog = 
	            VWIDMBaseFactory.instance().getBrowseDialog(idmDoc, 95, VWResource.s_select_withHK, null);
	        assignAttachmentDialog.setTitle(VWResource.s_browseForItem);
	        assignAttachmentDialog.setButtonMnemonic(VWResource.s_selectNMonic);
	        assignAttachmentDialog.setButtonTooltip(VWResource.s_select);
	        int nBrowseResult = assignAttachmentDialog.showDialog(m_parent);
	        // Only result 0, an item picked in the browse dialog, and result 2, a request to pick
	        // a file, produce an attachment; every other result leaves the string null.
	        switch( nBrowseResult )
	        {
		        case 0: // item selected
		            IVWIDMItem idmItem = assignAttachmentDialog.getSelectedItem();
		            if( idmItem != null )
		            {
		                // get the attachment from the idm item
		                VWAttachment newAttachment = idmItem.getVWAttachment();
		                attachmentString = newAttachment.toString();
	                }
			        break;
			        
			    case 2: // browse for a file
			    	VWFileURLDialog URLDlg = null;
			    	// A parent that is not a Dialog is cast to Frame; if it is neither, the cast
			    	// throws and the exception is logged below.
			    	if (m_parent instanceof Dialog)
			    		URLDlg = new VWFileURLDialog((Dialog)m_parent);
			    	else
			    		URLDlg = new VWFileURLDialog((Frame)m_parent);
			        int nURLReturnVal = URLDlg.showDialog(m_parent);
			        if( nURLReturnVal == 0 )
			        {
			        	String fileName = URLDlg.getSelectedFile();
			        	if (fileName != null)
			        	{
			        		// The user selected OK, create an attachment from the file
			        		VWAttachment newAttachment = new VWAttachment();
			        		// A chosen file becomes a URL-type attachment whose ID is the file
			        		// name.
			        		newAttachment.setType(VWAttachmentType.ATTACHMENT_TYPE_URL);
			        		newAttachment.setId(fileName); 
			                attachmentString = newAttachment.toString();
			        	}
			        }
			        break;

			    default:
			        break;
	    	}
	   	}
	   	catch(Exception ex)
	    {
	   		VWDebug.logException(ex);
	    }
     	// The attachment text is wrapped in double quotes before insertion, so abc is inserted as
     	// "abc".
     	if (attachmentString != null)
	    	attachmentString = "\"" + attachmentString + "\"";
    	return attachmentString;
	}

	/**
	 *  Perform the browse action for participants
	 */
	private String browseParticipants()
	{
		String participantString = null;
		try
		{
 			// Without a session no dialog is shown and null is returned.
 			if (m_session != null)
			{
 				IVWParticipantSelectionDialog usersDialog = null;
 				if (m_parent instanceof Frame)
				{			
 					// Security database type 1 selects the filtered users-and-groups dialog; any
 					// other type uses the plain users dialog.
 					if (m_session.getSecurityDatabaseType() == 1)
 						usersDialog = new VWFilteredUsersAndGroupsDialog((Frame)m_parent, m_session);
 					else
 						usersDialog = new VWUsersDialog((Frame)m_parent, m_session);
				}
				else if (m_parent instanceof Dialog)
			    {
					if (m_session.getSecurityDatabaseType() == 1)
						usersDialog = new VWFilteredUsersAndGroupsDialog((Dialog)m_parent, m_session);
					else
		   				usersDialog = new VWUsersDialog((Dialog)m_parent, m_session);
				}
				else		
					throw(new Exception());

				// participantString is still null at this point, so stringToParticipantList
				// returns null here.
				VWParticipant[] oldParticipants = stringToParticipantList(participantString);
				VWParticipantItem[] participantItems = VWDefaultSessionProxy.getFullParticipantItems(oldParticipants, true);
				usersDialog.init(participantItems, (String) null);

				usersDialog.setVisible(true);
		        
				// Only a dialog status of 1 builds a result; otherwise null is returned.
				if (usersDialog.getStatus() == 1)
				{
					VWParticipantItem[] participants = usersDialog.getParticipants();
					// A null selection is treated as empty, which yields the string "{}".
					if (participants == null)
						participants = new VWParticipantItem[0];
					
					VWParticipant[] newParticipants  = VWDefaultSessionProxy.getParticipantsFromParticipantItems(participants, false);
					participantString = participantListToString(newParticipants); 
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
     	return participantString;
	}
	
	/**
	 * Get the current expression string from the textarea.
	 */
	public String getExpression()
	{
		return m_editorTextArea.getText();
	}
	
	/**
	 *  Sets the editor tool
	 */
	public void setEditorTool(IVWEditorTool editorTool)
	{
		m_editorTool = editorTool;
		return;
	}

	/**
	 *  Process a caret update event
	 */
	private void performCaretUpdate()
	{
		String selectedText =  m_editorTextArea.getSelectedText();
		// The tool's controls are enabled only while some text is selected in the area.
		boolean isEnable = selectedText != null;
		m_editorTool.setEnableControls(isEnable);
		return;
	}
	
	/**
	 * Get the currently selected text.
	 */
	public String getSelectedText()
	{
		return m_editorTextArea.getSelectedText();
	}
	
	/**
	 * Convenience method to convert the participant string to a list of participants.
	 * @param participantString
	 * @return The array of participants mapped to the participant string.
	 */
	protected VWParticipant[] stringToParticipantList(String participantString)
	{
		VWParticipant[] participants = null;
		char c;
		
		// Only a string longer than two characters can hold a participant
		if (participantString != null && participantString.length() > 2)
		{
			Vector participantsVector = new Vector();
			int len = participantString.length();
			for(int i = 0; i < len; i++)
			{
				c = participantString.charAt(i);
				// Braces and commas are skipped, and any other character outside quotes, such as
				// "}" or a space, is ignored; each quoted run becomes one participant, so
				// {"ann","bob"} gives ann and bob.
				if (c == '{' || c == ',')
					continue;
				else if (c == '\"') // participant found
				{
					String participant = "";
					// Skips the opening quote so the inner loop starts at the name's first
					// character.
					i++;
					for(int j = i; j < len; j++)
					{
						c = participantString.charAt(j);
						if (c == '\"')
						{
							// add the participant to the vector
							VWParticipant vwparticipant = new VWParticipant(participant);
							participantsVector.add(vwparticipant);
							// Alter i
							i = j;
							break;
						}
						else
							participant = participant + participantString.charAt(j);
					}
				}
			}
			// A quote with no closing partner adds nothing, so trailing unquoted text is dropped
			// from the result.
			participants = new VWParticipant[participantsVector.size()];
			participantsVector.copyInto(participants);
			return participants;
		}
		
		return participants; // return null if not a good participant string
	}

	/**
	 * Convenience method to convert a list of participants to a string
	 * @param participants
	 * @return the participant list string.
	 */
	protected String participantListToString(VWParticipant[] participants)
	{
		// Builds a braced, comma-separated list of quoted names, e.g. ann and bob give
		// {"ann","bob"}; names are inserted unchanged.
		String participantString = "{";
		// A null or empty array yields just "{}".
		if (participants != null)
		{
			int count = participants.length;
			if (count > 0)
			{
				for(int i = 0; i < count; i++)
				{
					String participant = "\"" + participants[i].getParticipantName() + "\"";
					participantString = participantString + participant;
					// A comma follows every name except the last, so there is no trailing
					// separator.
					if (i != (count - 1)) // as long as we have not reached the end of the array
						participantString = participantString + ",";
				}
			}
		}
		participantString = participantString + "}";
		return participantString;
	}

	/**
	 * Set the datatype member.
	 * @param dataType The datatype of the expression.
	 */
	public void setDataType(int dataType)
	{
		// Affects only later browse actions; the existing toolbar keeps the type it was built
		// with.
		m_type = dataType;
	}
}
