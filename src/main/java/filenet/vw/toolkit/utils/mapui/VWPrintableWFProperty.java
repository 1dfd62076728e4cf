/*
 * Turns a workflow definition into indented text lines for printing and then draws them one page
 * at a time. The constructor stores the definition and map cache, and init caches the definition's
 * fields and milestones and the cache's map definitions. repaginate then lays out fixed sections
 * in order: general info, data fields, attachments, workflow groups, milestones, submaps and web
 * services, with a new print section before each, and flushLastPage at the end. Fields are split
 * by type: participant, attachment and XML fields are left out of the data-field list and printed
 * in their own sections. renderPage later draws the stored lines of one page, giving the title
 * line and footer-marked lines special handling.
 */
package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLibraryType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMergeType;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Prints a workflow definition's properties. It will do the pagination and
 * drawing for it.
 * 
 */
public class VWPrintableWFProperty extends VWPrintableProperty
{
	/**
	 * Loaded once when the class loads and drawn beside the workflow properties title in
	 * renderPage.
	 */
	protected static final Image	WF_ICON = VWImageLoader.createImageIcon("wf_print.gif").getImage();
	protected static final int FIELD_NAME_COLUMN_SZ = 31;
	protected static final int FIELD_TYPE_COLUMN_SZ = 15;
	protected static final int FIELD_VALUE_COLUMN_SZ = 30;

	/**
	 * Creates a printable for the given workflow definition.
	 *
	 * @param mapCache VWMapCache object
	 * @param wf VWWorkflowDefinition object
	 * @param g graphics object
	 */
	public VWPrintableWFProperty(VWMapCache mapCache, VWWorkflowDefinition wf, Graphics g) {
		// The superclass gets the graphics context before any workflow state is set.
		super(g);
     	m_wfDefinition = wf;
		m_mapCache = mapCache;
		// Must run after both fields above are assigned, because init reads the definition and the
		// map cache.
		init();
	}

	/**
	 * Intializes this object.
	 */
	private void init() {
		// A failure here is only logged, so the cached arrays can stay null; the section printers
		// check for null and then print their none line.
		try {
	       	// get wf info
        	m_fields = m_wfDefinition.getFields();
        	m_milestones = m_wfDefinition.getMilestones();

        	// get map info
        	m_maps = m_mapCache.getMapDefinitions();
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Pagination of all sections of WF properties.
	 *
	 * @param pf page format instance
	 */
	protected void repaginate(PageFormat pf) {
		try {
			// init document drawing area size
			m_ImageableHeight = (int)pf.getImageableHeight();
			m_ImageableWidth = (int)pf.getImageableWidth();

			// start a new chpater
			String strText = new String();
			// The chapter title is the same resource string that renderPage matches to draw the
			// icon header.
			newChapter(VWResource.s_workflowProperties);

			// append title line
			appendTitleLine(VWResource.s_workflowProperties);

			// pagination for general workflow info
			printGeneralInfo();

			// pagination for field levels info.
			printFieldsInfo();

			// pagination for attachment info.
			printAttachmentsInfo();

			// pagination for wf group info.
			printWorkflowGroupInfo();

			// pagination for milestone info.
			printMilestoneInfo();

			// pagination for sub maps info.
			printSubMapInfo();

			// pagination for web services info.
			printWebServicesInfo();

			// flush the last page
			flushLastPage();
		}
		catch(Exception ex) {
			// An exception from any section is logged and stops the remaining sections, so
			// flushLastPage is not reached on that path.
			VWDebug.logException(ex);
		}
	}

    // print general workflow info.
    private void printGeneralInfo() throws Exception {
    	// Each single-valued property follows the same rule: a null or empty value prints the
    	// label followed by the none text.
    	String strText = m_wfDefinition.getBaseWorkClassName();
		if(strText != null && strText.length() >= 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_baseWorkflow)+strText, 0, false);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_baseWorkflow)+VWResource.s_none, 0, false);

    	strText = m_wfDefinition.getName();
		if(strText != null && strText.length() >= 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_name)+strText, 0, false);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_name)+VWResource.s_none, 0, false);

    	// Inits Subject text field.
    	strText = m_wfDefinition.getSubject();
		if(strText != null && strText.length() >= 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_subject)+strText, 0, false);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_subject)+VWResource.s_none, 0, false);

		newPrintSection();

    	// Inits Description text.
    	strText = m_wfDefinition.getDescription();
		if(strText != null && strText.length() >= 1) {
			appendTextLine(VWResource.s_descriptionColon, 0, false);

			// The description is split on newlines so each line is appended separately at indent
			// 1; StringTokenizer skips empty tokens, so "a\n\nb" prints only "a" and "b".
			StringTokenizer st = new StringTokenizer(strText, "\n");
			while(st.hasMoreTokens())
				appendTextLine(st.nextToken(), 1, true);
		}
		else
			appendTextLine(VWResource.s_descriptionColon+" "+VWResource.s_none, 0, false);

		newPrintSection();

    	// Inits Deadline parameters.
    	appendTextLine(VWResource.s_colon.toString(VWResource.s_deadline), 0, false);
		long seconds = m_wfDefinition.getDeadline();
    	// The deadline is a count of seconds; zero or a negative value prints none, and a positive
    	// value is formatted through convertTime.
    	if (seconds <= 0)
    		strText = VWResource.s_colon.toString(VWResource.s_deadlineWithin)+VWResource.s_none;
    	else {
    		strText = VWResource.s_colon.toString(VWResource.s_deadlineWithin)+convertTime(seconds);
    	}
    	appendTextLine(strText, 1, true);

		long reminder = m_wfDefinition.getReminder();
		// The reminder uses the same rule as the deadline: zero or negative means none.
		if (reminder <= 0)
			strText = VWResource.s_colon.toString(VWResource.s_sendReminderBeforeDeadline)+VWResource.s_none;
		else {
			strText = VWResource.s_colon.toString(VWResource.s_sendReminderBeforeDeadline)+convertTime(reminder);
		}
		appendTextLine(strText, 1, true);

		newPrintSection();

    	// Inits roster name.
		strText = m_wfDefinition.getRosterName();
		// Unlike the lines above, an empty roster name falls back to the default roster label
		// rather than none.
		if(strText == null || strText.length() < 1)
			strText  = VWResource.s_defaultRoster;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_roster)+strText, 0, false);

    	// Inits event log name.
    	strText = m_wfDefinition.getEventLogName();
		// An empty event log name likewise falls back to the default event log label.
		if(strText == null || strText.length() < 1)
			strText  = VWResource.s_defaultEventLog;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_eventLog)+strText, 0, false);

    	// Inits tag.
    	strText = m_wfDefinition.getTag();
		if(strText != null && strText.length() >= 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_conditionIdentifier) +strText, 0, false);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_conditionIdentifier)+VWResource.s_none, 0, false);

		newPrintSection();

		// email notification
		strText = m_wfDefinition.getDisableEmailNotification() ? VWResource.s_no : VWResource.s_yes;
		// The stored flag disables notification, so the printed answer is its inverse: true prints
		// no and false prints yes.
		appendTextLine(VWResource.s_colon.toString(VWResource.s_enableEmailNotification)+strText, 0, false);

		newPrintSection();

		// rules info
        VWRuleSetDefinition[] rules = m_wfDefinition.getRuleSets();
        if (rules != null && rules.length > 0) {
			appendTextLine(VWResource.s_colon.toString(VWResource.s_rules), 0, false);
			for (int ix=0; ix<rules.length; ix++) {
				// Rule sets are numbered from 1 in array order, e.g. three rule sets print as
				// "1.", "2." and "3.".
				appendTextLine(Integer.toString(ix+1) + ". " + rules[ix].getName(), 1, false);
			}
		}
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_rules)+VWResource.s_none, 0, false);
    }

    // print field info.
    private void printFieldsInfo() throws Exception {
    	// The section header is printed only when the first qualifying field is met, and this flag
    	// also decides whether the closing none line is needed.
    	boolean bHasDataField = false;
		newPrintSection();
    	if (m_fields != null) {
	    	String strText = null;
			int ix=0;
			for (int i=0; i<m_fields.length; i++) {
				int fieldType = m_fields[i].getFieldType();
				// attachment, workflow group and XML fields are printed in their own sections
				if (fieldType == VWFieldType.FIELD_TYPE_PARTICIPANT ||
					fieldType == VWFieldType.FIELD_TYPE_ATTACHMENT ||
					fieldType == VWFieldType.FIELD_TYPE_XML)
					continue;
				// The counter advances only for printed fields, so numbering has no gaps: fields
				// of type string, attachment and integer print as 1 and 2.
				ix++;  // index for each data field

				// applicable data fields only
				if (!bHasDataField) {
					bHasDataField = true;
		        	appendTextLine(VWResource.s_field+" ", 0, false);
				}

				// print field name and type
				strText = Integer.toString(ix)+". "+m_fields[i].getName();
				appendTextLine(strText, 1, false);

				// field type
				strText = VWResource.s_typeLabel+" "+VWFieldType.getLocalizedString(fieldType);
				// Type, merge type, array flag, value and description are all printed one level
				// below the field name.
				appendTextLine(strText, 2, false);

	    		// merge type
	    		strText = VWResource.s_colon.toString(VWResource.s_mergeType) + VWMergeType.getLocalizedString(m_fields[i].getMergeType());
	    		appendTextLine(strText, 2, false);

				// array flag
				if (m_fields[i].isArray())
					strText = VWResource.s_colon.toString(VWResource.s_array)+VWResource.s_true;
				else
					strText = VWResource.s_colon.toString(VWResource.s_array)+VWResource.s_false;
				appendTextLine(strText, 2, false);

				// field value
				strText = m_fields[i].getStringValue();
				if (strText != null && strText.length() >= 1)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_value)+strText, 2, true, true);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_value)+VWResource.s_nullValue, 2, true);

				// field description
				strText = m_fields[i].getDescription();
				if (strText != null && strText.length() >= 1)
					appendTextLine(VWResource.s_descriptionColon+" "+strText, 2, true, true);
				else
					appendTextLine(VWResource.s_descriptionColon+" "+VWResource.s_none, 2, true);
			}
		}
		// Reached with the flag still false both when there are no fields and when every field
		// belongs to another section.
		if (!bHasDataField)
			appendTextLine(VWResource.s_field+" "+VWResource.s_none, 0, false);
    }

    // print attachment fields
    private void printAttachmentsInfo() {
    	boolean bHasAttachment = false;
    	String aLine = null;
    	String strText = null;
    	// Stays null when the definition has no main attachment name or the name is two characters
    	// or shorter, so then no field is marked as the initial attachment.
    	String mainAttName = null;
		newPrintSection();
 		// Stripping removes exactly the first and last character, e.g. a five-character name
 		// leaves its middle three.
 		strText = m_wfDefinition.getMainAttachmentName();
 		// strip the enclosing delimiters from the main attachment name
 		if (strText != null && strText.length() > 2)
 			mainAttName = strText.substring(1, strText.length()-1);

 		// print all individual attachment fields
        if (m_fields != null && m_fields.length > 0) {
			int ix=0;
			for (int i=0; i<m_fields.length; i++) {
				// FIELD_TYPE_ATTACHMENT marks attachment fields; all other fields are skipped here.
				if (m_fields[i].getFieldType() != VWFieldType.FIELD_TYPE_ATTACHMENT)
					continue;

				// Attachment fields get their own numbering starting at 1, separate from the
				// data-field numbering.
				ix++;  // index for each attachment field
				if (!bHasAttachment) {
					bHasAttachment = true;
		        	appendTextLine(VWResource.s_colon.toString(VWResource.s_attachmentProperties), 0, false);
				}

				// print attachment field name and type
				String attName = m_fields[i].getName();
				// The field whose name matches the stripped main attachment name gets the
				// initial-attachment label appended in parentheses.
				if (mainAttName != null && VWStringUtils.compare(attName, mainAttName) == 0)
					attName = attName + "  (" + VWResource.s_initAttachment + ")";
				strText = Integer.toString(ix)+". "+attName;
				appendTextLine(strText, 1, false);

				// attachment description
				strText = m_fields[i].getDescription();
				if (strText != null && strText.length() >= 1)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_description)+strText, 2, true, true);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_description)+VWResource.s_none, 2, true);

				// print attachment parameters
				if (m_fields[i].isArray()) {
					appendTextLine(VWResource.s_colon.toString(VWResource.s_array)+VWResource.s_true, 2, false);
					// An array field's value is cast to an attachment array; each element is
					// printed with a two-part sequence such as "2.3" for the third element of the
					// second attachment field.
					VWAttachment[] attachmentList = (VWAttachment[])m_fields[i].getValue();
					// A null array prints only the array flag line, with no element lines under
					// it.
					for (int k=0; attachmentList != null && k<attachmentList.length; k++) {
						String seq = Integer.toString(ix) + "." + Integer.toString(k+1);
						printAttachmentProperty(m_fields[i], attachmentList[k], seq);
					}
				}
				else {
					appendTextLine(VWResource.s_colon.toString(VWResource.s_array)+VWResource.s_false, 2, false);
					VWAttachment attachment = (VWAttachment)m_fields[i].getValue();
					// A single attachment is passed with a null sequence, which selects the layout
					// without a per-element header line.
					printAttachmentProperty(m_fields[i], attachment, null);
				}
			}
		}
		if (!bHasAttachment)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_attachmentProperties)+VWResource.s_none, 0, false);
    }

	// print attachment parameters
	private void printAttachmentProperty(VWFieldDefinition fieldDef, VWAttachment attachment, String idx)
	{
		// Any exception while reading the attachment is logged and swallowed, so the lines already
		// appended for it stay on the page.
		try
		{
	    	String strText = null;
			String aLine = null;
			int  nIdentLevel = 2;
			boolean  bUnassigned = false;

			// if the attachment is not assigned at all (type 0).
			int nAttType = attachment != null ? attachment.getType() : VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED;
			if(attachment == null || nAttType == VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED) {
				bUnassigned = true;
			}

	   		// print attachment parameters
			if(idx != null && idx.length() > 0) {
				if(bUnassigned) {
					aLine = idx + " " + VWResource.s_unassigned;
					appendTextLine(aLine, nIdentLevel, false);
					// An unassigned array element prints only its sequence and the unassigned
					// label, then returns before any details.
					return;
				}
				else {
					String attName = null;
					// URL attachments are named by their id
					if (nAttType == VWAttachmentType.ATTACHMENT_TYPE_URL)
						attName = attachment.getId();
					else
						attName = attachment.getAttachmentName();
					aLine = idx + " " + VWResource.s_colon.toString(attName);
					appendTextLine(aLine, nIdentLevel, true);
					nIdentLevel += 1;
				}
			}
			else {
				if(bUnassigned) {
					aLine = VWResource.s_colon.toString(VWResource.s_value) + VWResource.s_unassigned;
					appendTextLine(aLine, nIdentLevel, false);
					// An unassigned single attachment prints one unassigned value line and
					// returns.
					return;
				}
			}

			// print type
			aLine = VWResource.s_colon.toString(VWResource.s_type) + VWAttachmentType.getLocalizedString(nAttType);
			appendTextLine(aLine, nIdentLevel, false);

			// print id
			if(nAttType != VWAttachmentType.ATTACHMENT_TYPE_URL) {
				aLine = VWResource.s_colon.toString(VWResource.s_id) + attachment.getId();
				appendTextLine(aLine, nIdentLevel, false);
			}

			// print repository
			switch(nAttType) {
			case VWAttachmentType.ATTACHMENT_TYPE_LIBRARY:
			case VWAttachmentType.ATTACHMENT_TYPE_FOLDER:
				// library name
				strText = VWResource.s_colon.toString(VWResource.s_repository)+attachment.getLibraryName();
				appendTextLine(strText, nIdentLevel, false);

				// library type
				strText = VWResource.s_colon.toString(VWResource.s_repositoryType)+
					VWLibraryType.getLocalizedString(attachment.getLibraryType());
				appendTextLine(strText, nIdentLevel, false);
				break;

			case VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT:
			case VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH:
				// library name
				strText = VWResource.s_colon.toString(VWResource.s_repository)+attachment.getLibraryName();
				appendTextLine(strText, nIdentLevel, false);

				// library type
				strText = VWResource.s_colon.toString(VWResource.s_repositoryType)+
					VWLibraryType.getLocalizedString(attachment.getLibraryType());
				appendTextLine(strText, nIdentLevel, false);

				// version
				String strVersion = attachment.getVersion();
				// A null version prints as current, the string "-1" prints as released, and any
				// other value prints as given.
				if (strVersion == null)
					strVersion = VWResource.s_current;
				else if (VWStringUtils.compare(strVersion, "-1") == 0)
					strVersion = VWResource.s_released;
				appendTextLine(VWResource.s_colon.toString(VWResource.s_version)+strVersion, nIdentLevel, false);
				break;

			default:
				break;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

    // print workflow work group fields
    private void printWorkflowGroupInfo()
    {
    	boolean bHasWFGroup = false;
		newPrintSection();

		// if there are workflow group fields
    	if (m_fields != null && m_fields.length > 0) {
			int ix=0;
			// The field count is read once into fsz before the loop.
			for (int i=0, fsz=m_fields.length; i < fsz; i++) {
				// FIELD_TYPE_PARTICIPANT marks workflow group fields.
				if (m_fields[i].getFieldType() != VWFieldType.FIELD_TYPE_PARTICIPANT)
					continue;
				// Workflow group fields are numbered from 1, separate from the other sections.
				ix++;

				// print header if needed
				if (!bHasWFGroup) {
					bHasWFGroup = true;
					appendTextLine(VWResource.s_colon.toString(VWResource.s_workflowGroup), 0, false);
				}

				// print row for workflow group field name
				appendTextLine(Integer.toString(ix)+". "+m_fields[i].getName(), 1, false);

				// print workflow group description
				String groupDesc = m_fields[i].getDescription();
				if (groupDesc == null || groupDesc.length() <= 0)
					groupDesc = VWResource.s_none;
				// A null or empty group description is replaced by none before printing.
				appendTextLine(VWResource.s_colon.toString(VWResource.s_description)+groupDesc, 2, true, true);

				// print participants info.
				VWParticipant[] participants = (VWParticipant[])m_fields[i].getValue();
				String sParticipants = null;
				if (participants != null && participants.length > 0) {
					for (int j=0, psz=participants.length; j < psz; j++) {
						// Null entries are skipped, so participants A, null and C print as "A, C".
						if (participants[j] == null) continue;

						if (sParticipants == null)
							sParticipants = participants[j].getParticipantName();
						else {
							sParticipants += ", " + participants[j].getParticipantName();
						}
					}
				}

				// The list stays null when the array is null, empty or holds only nulls, and then
				// the participant line shows none.
				if (sParticipants == null)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_participant)+VWResource.s_none, 2, false);
				else {
					appendTextLine(VWResource.s_colon.toString(VWResource.s_participant), 2, false);
					// The joined names go on a line of their own at indent 3.
					appendTextLine(sParticipants, 3, true);
				}
			}
		}

        if (!bHasWFGroup)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_workflowGroup)+VWResource.s_none, 0, false);
    }

    // print milestone info.
    private void printMilestoneInfo() throws Exception {
    	String aLine = null;
		newPrintSection();

		if ( m_milestones != null && m_milestones.length >= 1) {
			appendTextLine(VWResource.s_colon.toString(VWResource.s_milestone), 0, false);
			String strText = null;
			for ( int i=0 ; i<m_milestones.length; i++) {
				// Milestones are numbered from 1, with each one's level shown in parentheses after
				// its name.
				strText = Integer.toString(i+1) + ". " + m_milestones[i].getName() +
			              "  (" + VWResource.s_colon.toString(VWResource.s_level) +
			              m_milestones[i].getLevel() + ")" ;
				appendTextLine(strText, 1, false);

				strText = VWResource.s_colon.toString(VWResource.s_message) + m_milestones[i].getMessage();
				appendTextLine(strText, 2, true, true);
			}
		}
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_milestone)+VWResource.s_none, 0, false);
    }

    // print sub map info.
    private void printSubMapInfo() throws Exception {
    	String aLine = null;
		newPrintSection();
		// Submaps come from the map cache, not from the workflow definition.
		if ( m_maps != null && m_maps.length >= 1) {
			appendTextLine(VWResource.s_colon.toString(VWResource.s_submaps), 0, false);
			for (int i=0; i<m_maps.length; i++) {
				appendTextLine(Integer.toString(i+1)+". "+m_maps[i].getName(), 1, false);
				// Every submap prints a description line, using none when the description is null
				// or empty.
				aLine = m_maps[i].getDescription();
				if (aLine != null && aLine.length() > 0)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_description)+aLine, 2, true, true);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_description)+VWResource.s_none, 2, true, true);
			}
		}
		else
			appendTextLine(VWResource.s_submaps+" "+VWResource.s_none, 0, false);
    }

    // print web services info.
    private void printWebServicesInfo() throws Exception {
    	String text = null;
		newPrintSection();
		text = m_wfDefinition.getIncomingWSAttachmentFolder();
		try {
			// The folder string is parsed into an attachment to get its name; if parsing throws,
			// the exception is swallowed and the folder line is not printed at all.
			VWAttachment attachment = new VWAttachment(text);
			appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingWSAttachmentFolder)+
				((attachment.getAttachmentName() != null) ? attachment.getAttachmentName() : VWResource.s_none), 0, false);
		}
		catch (Exception ex) {
		}

		// These two yes/no lines print the flags directly, without inversion.
		text = m_wfDefinition.getVersionAgnostic() ? VWResource.s_yes : VWResource.s_no;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_showLatestRevision)+text, 0, false);
		text = m_wfDefinition.getValidateUsingSchema() ? VWResource.s_yes : VWResource.s_no;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_validateUsingSchema)+text, 0, false);
		newPrintSection();
		VWPartnerLinkDefinition[] partnerLinks = m_wfDefinition.getPartnerLinks();
		// A null array and an empty array both print the partner links label with none.
		if (partnerLinks != null) {
			int partnerLinkCount = partnerLinks.length;
			if (partnerLinkCount > 0) {
				appendTextLine(VWResource.s_colon.toString(VWResource.s_partnerLinks), 0, false);
				for (int i = 0; i < partnerLinkCount; i++) {
					VWPartnerLinkDefinition partnerLink = partnerLinks[i];
					// Each partner link is numbered from 1 and its kind, worked out by getType,
					// follows in parentheses.
					appendTextLine((i + 1) + ". " + partnerLink.getName() +
						" (" + getType(partnerLink) + ")", 1, false);
					text = partnerLink.getPartnerEndPoint();
					// Every endpoint detail uses the same fallback: null or empty prints none.
					appendTextLine(VWResource.s_colon.toString(VWResource.s_wsdlURL)+
						((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
					text = partnerLink.getPartnerPortType();
					appendTextLine(VWResource.s_colon.toString(VWResource.s_portType)+
						((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
					text = partnerLink.getPartnerRole();
					appendTextLine(VWResource.s_colon.toString(VWResource.s_role)+
						((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
					text = partnerLink.getMyPortType();
					appendTextLine(VWResource.s_colon.toString(VWResource.s_processPortType)+
						((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
					text = partnerLink.getMyRole();
					appendTextLine(VWResource.s_colon.toString(VWResource.s_processRole)+
						((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
				}
			}
			else
				appendTextLine(VWResource.s_colon.toString(VWResource.s_partnerLinks)+VWResource.s_none, 0, false);
		}
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_partnerLinks)+VWResource.s_none, 0, false);
		newPrintSection();
		VWSchema[] schemas = m_wfDefinition.getSchemas();
		// Schemas follow the partner-link pattern: a null or empty array prints none, and
		// otherwise each schema name is followed by its full schema text at indent 2.
		if (schemas != null) {
			int schemaCount = schemas.length;
			if (schemaCount > 0) {
				appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlSchema), 0, false);
				for (int i = 0; i < schemaCount; i++) {
					VWSchema schema = schemas[i];
					appendTextLine((i + 1) + ". " + schema.getName(), 1, false);
					text = schema.getSchema();
					appendTextLine((text != null && text.length() > 0) ? text : VWResource.s_none, 2, true);
				}
			}
			else
				appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlSchema)+VWResource.s_none, 0, false);
		}
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlSchema)+VWResource.s_none, 0, false);
		newPrintSection();
		// The fields are read again from the definition here rather than taken from the cached
		// array.
		VWFieldDefinition[] fields = m_wfDefinition.getFields();
		if (fields != null) {
			int fieldCount = fields.length;
			if (fieldCount > 0) {
				int xmlDataFieldCount = 0;
				for (int i = 0; i < fieldCount; i++) {
					VWFieldDefinition field = fields[i];
					int fieldType = field.getFieldType();
					// XML data fields only
					if (fieldType == VWFieldType.FIELD_TYPE_XML) {
						// The XML header is printed before the first XML field only.
						if (xmlDataFieldCount == 0)
							appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlDataFields), 0, false);
						// The pre-increment gives 1-based numbering, and the count also serves as
						// the header flag above.
						appendTextLine(++xmlDataFieldCount + ". " + field.getName(), 1, false);
						text = field.getXMLSchemaName();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlSchema)+
							((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
						text = field.getXMLSchemaElement();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlSchemaElement)+
							((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
						text = VWMergeType.getLocalizedString(field.getMergeType());
						appendTextLine(VWResource.s_colon.toString(VWResource.s_mergeType)+
							((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
						// The value of an XML field is printed through toString; a null value
						// is printed as none.
						text = (field.getValue() != null) ? field.getValue().toString() : null;
						appendTextLine(VWResource.s_colon.toString(VWResource.s_value)+
							((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
						text = field.getDescription();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_description)+
							((text != null && text.length() > 0) ? text : VWResource.s_none), 2, true);
					}
				}
			}
			else
				appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlDataFields)+VWResource.s_none, 0, false);
		}
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlDataFields)+VWResource.s_none, 0, false);
    }

	/**
	 * Classifies a partner link only by whether its WSDL URL, process port type and process role
	 * are null; empty strings count as present.
	 */
	private String getType(VWPartnerLinkDefinition partnerLinkDef)
	{
		String type = VWResource.s_unknown;
		String wsdlUrl = null;
		String portType = null;
		String role = null;
		String processPortType = null;
		String processRole = null;
		if (partnerLinkDef != null) {
			wsdlUrl = partnerLinkDef.getPartnerEndPoint();
			portType = partnerLinkDef.getPartnerPortType();
			role = partnerLinkDef.getPartnerRole();
			processPortType = partnerLinkDef.getMyPortType();
			processRole = partnerLinkDef.getMyRole();
			// No URL with both process values gives receive/reply, a URL with neither gives
			// invoke, and all three give both; any other mix, or a null definition, stays unknown.
			if (wsdlUrl == null && processPortType != null && processRole != null)
				type = VWResource.s_receiveReply;
			else if (wsdlUrl != null && processPortType == null && processRole == null)
				type = VWResource.s_invoke;
			else if (wsdlUrl != null && processPortType != null && processRole != null)
				type = VWResource.s_both;
		}
		return type;
	}

	/**
	 * Renders the lines of one page of WF info.
	 *
	 * @param g2 rendering context
	 * @param pf PageFormat object
	 * @param idx index of the page
	 * @throws PrinterException
	 */
	protected void renderPage(Graphics2D g2, PageFormat pf, int idx)
		throws PrinterException {

		// idx is the global page index, so the chapter's starting page is subtracted; with a
		// starting page of 3, index 5 reads the chapter's third stored page, at offset 2.
		Point p = new Point(0, 0);

		// render all text lines
		ArrayList page = getPage(idx - m_startingPage);
		Iterator it = page.iterator();
		while(it.hasNext()) {
			String line = (String)it.next();
			// A line equal to the title text is drawn with the workflow icon instead of as plain
			// text.
			if (line.equals(VWResource.s_workflowProperties))
				printTitleLine(WF_ICON, VWResource.s_workflowProperties, p);
			else if(line.startsWith("[[FOOTER]]")) {
				// Footer lines carry the marker prefix, which is removed before the rest is drawn
				// as a footer.
				String footer = line.substring("[[FOOTER]]".length());
				printFooterLine(footer);
			}
			else
				printTextLine(line, p);
		}
	} // end renderPage()

	// data members
	private VWWorkflowDefinition m_wfDefinition = null;
	/**
	 * Shared by the data, attachment and workflow group sections, each of which filters it by
	 * field type.
	 */
	private VWFieldDefinition[] m_fields = null;
	private VWMilestoneDefinition[] m_milestones = null;
	/**
	 * Filled from the map cache in init and read only by the submap section.
	 */
	private VWMapDefinition[] m_maps = null;
    /**
     * Read only in init to fetch the map definitions.
     */
    private VWMapCache m_mapCache = null;
}
