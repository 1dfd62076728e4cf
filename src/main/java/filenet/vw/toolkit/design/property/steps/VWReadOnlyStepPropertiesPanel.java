/*
 * Renders the properties of a selected workflow map step as one read-only HTML page inside a
 * scrolling text pane. When a different node is selected and the current map is not editable,
 * performStepSelection stores the node in m_mapNode. displayReadOnlyProperties then picks a
 * section builder from the numeric step type that VWStepUtils reports. The step-level builders
 * read m_mapNode and append HTML rows to one shared StringBuffer through appendTextLine and
 * appendTableLine. The finished page replaces the pane text in a single setText call, so an
 * exception part way through leaves the previous page showing and is only logged.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWFaultDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * A panel that displays step properties read-only as HTML.
 */
public class VWReadOnlyStepPropertiesPanel extends VWBaseStepPropertiesPanel {
	// Indices of table parts.
    private static final int TABLE_START1 = 0;
    /**
     * TABLE_* codes select the fragment appendTableLine writes. START1 and END1 open and close the
     * whole HTML document and its borderless full-width outer table. START2 and END2 open and
     * close a nested bordered table 95% wide. HEADER and ROW write one row of shaded header cells
     * or white data cells from an items array.
     */
    private static final int TABLE_START2 = 1;
    private static final int TABLE_HEADER = 2;
    private static final int TABLE_ROW = 3;
    private static final int TABLE_END1 = 4;
    private static final int TABLE_END2 = 5;

    /**
     * TYPE_* codes select the row style in appendTextLine. SECTION is a large bold title and
     * HEADER a white-on-grey bar. ROW1 to ROW6 are plain rows indented by 1, 3, 5, 7, 9 and 11
     * non-breaking spaces, so each deeper level adds two spaces; the builders use deeper levels
     * for nested details such as parameters under an operation.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ROW1 = 2;
    private static final int TYPE_ROW2 = 3;
    private static final int TYPE_ROW3 = 4;
    private static final int TYPE_ROW4 = 5;
    private static final int TYPE_ROW5 = 6;
    private static final int TYPE_ROW6 = 7;

    /**
     * Display a currently selected help page (if available)
     */
    public void displayHelpPage()
    {
    }

    /**
     * Release references to some elements.
     */
    public void releaseReferences() {
        // Dropping the reference lets the text pane be collected. After this call, a later
        // displayReadOnlyProperties reaches a null pane inside its try block, and that error is
        // logged rather than rendered, so a new pane has to exist before properties are shown
        // again.
        m_propertiesPane = null;
    }

    /**
     * Initialize the UI for this panel.
     */
    protected void initUIControls() {
        // With BorderLayout and the scroll pane in CENTER, the HTML view fills the whole panel and
        // scrolls when a step has more rows than fit.
        setLayout(new BorderLayout());

        m_propertiesPane = new JTextPane();
        // The HTML content type is set before any setText call so that the markup built by the
        // append helpers renders as tables and styled text rather than as literal tags;
        // setEditable(false) keeps the page display-only.
        m_propertiesPane.setContentType("text/html");
        m_propertiesPane.setEditable(false);

        // The pane is wrapped in a JScrollPane because a full page for a system step with many
        // functions can be far taller than the panel.
        add(new JScrollPane(m_propertiesPane), BorderLayout.CENTER);
    }

    /**
     * Stop table cell editing.
     */
    protected void performStopTableEditing() {
    }

    /**
     * Called when a new map step is selected. Displays the properties of
     * that step when the current map is not editable.
     * @param mapNode VWMapNode
     */
    protected void performStepSelection(VWMapNode mapNode) {
        // Two guards apply: re-selecting the node already shown skips the rebuild, because the
        // comparison is by reference, and nothing is rendered while the current map is editable.
        // m_mapNode is assigned before rendering because the step-level builders read the field,
        // not the parameter. A node whose rendering throws is therefore still stored, so selecting
        // it again does not retry.
        if (m_mapNode != mapNode && m_authPropertyData.isCurrentMapEditable() == false) {
            m_mapNode = mapNode;
            displayReadOnlyProperties(mapNode);
        }
    }

    /**
     * This method is called when a new map is being displayed in the
     * right panel.
     */
    protected void performNewMapDefinition() {
    }


    /**
     * Called when items (connectors, annotations, steps, etc) are added to the map.
     */
    protected void performItemsAddedToMap() {
    }

    /**
     * Called when items (connectors, annotations, steps, iterators, etc) are removed from the map.
     */
    protected void performItemsRemovedFromMap() {
    }

    /**
     * Handle the property change request.
     * @param propertyChangeId int
     * @param params Vector
     */
    protected void performPropertyChange(int propertyChangeId, Vector params)
    {
    }

    /**
     * Add a blank line to the current output table.
     * @param buffer a buffer to append the output to
     */
    private void appendBlankline(StringBuffer buffer)
    {
        // A blank row is a ROW1 row whose cell holds only the leading non-breaking space, so the
        // cell keeps its height and shows as a spacing line; the component builder uses it between
        // parameters and between operations.
        appendTextLine(buffer, "", TYPE_ROW1);
    }

    /**
     * Add a line of text to the current output table.
     * @param buffer a buffer to append the output to
     * @param newLine the line of text to add to the table
     * @param nType the format for of the line to add
     */
    private void appendTextLine(StringBuffer buffer, String newLine, int nType)
    {
        // A null buffer or null text appends nothing at all. For example addReceiveInstruction can
        // pass a null joined name list and get no row; callers that want a visible placeholder
        // substitute the s_htmlNone resource before calling.
        if (buffer == null || newLine == null)
            return;
        // Each case writes one complete single-cell row for the outer table. The text is inserted
        // as HTML markup, which is why the builders turn description newlines into <br> tags
        // first. An nType outside TYPE_SECTION to TYPE_ROW6 falls to default and appends nothing.
        switch (nType) {
        case TYPE_SECTION:
            buffer.append("<tr>"+ "<td width='100%'>" + "<font size='4'>" + "<b>");
            buffer.append(newLine + "</b>" + "</font>" + "</td>" + "</tr>");
            break;
        case TYPE_HEADER:
            // The header bar is a full-width grey cell with white text, which visually separates
            // groups such as work queue, participants and deadline inside one section.
            buffer.append("<tr>"+ "<td width='100%' bgcolor='#888888'>" + "<font color='#ffffff'>");
            buffer.append(newLine += "</font>" + "</td>" + "</tr>");
            break;
        case TYPE_ROW1:
            // ROW1 to ROW6 differ only in the number of leading non-breaking spaces; plain spaces
            // would collapse in HTML, so the indent would vanish.
            buffer.append("<tr>"+ "<td width='100%'>");
            buffer.append("&nbsp;" + newLine + "</td>" + "</tr>");
            break;
        case TYPE_ROW2:
            buffer.append("<tr>"+ "<td width='100%'>");
            buffer.append("&nbsp;&nbsp;&nbsp;" + newLine + "</td>" + "</tr>");
            break;
        case TYPE_ROW3:
            buffer.append("<tr>"+ "<td width='100%'>");
            buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + newLine + "</td>" + "</tr>");
            break;
        case TYPE_ROW4:
            buffer.append("<tr>"+ "<td width='100%'>");
            buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + newLine + "</td>" + "</tr>");
            break;
        case TYPE_ROW5:
            buffer.append("<tr>"+ "<td width='100%'>");
            buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + newLine + "</td>" + "</tr>");
            break;
        case TYPE_ROW6:
            buffer.append("<tr>"+ "<td width='100%'>");
            buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + newLine + "</td>" + "</tr>");
            break;
        default:
            break;
        }
    }

    /**
     * Add a table line to the current output table.
     * @param buffer a buffer to append the output to
     * @param items array of values to include as row(s) in the table
     * @param nType the format for of the line to add
     */
    private void appendTableLine(StringBuffer buffer, String[] items, int nType)
    {
        // START and END codes ignore items. HEADER and ROW with null or empty items still write an
        // empty <tr></tr> pair. TABLE_START1 has to come first and TABLE_END1 last to form the
        // document, and each nested table opened with TABLE_START2 needs a matching TABLE_END2.
        if (buffer == null)
            return;
        switch (nType) {
        case TABLE_START1 :
            buffer.append("<html><body>");
            buffer.append("<table border='0' width='100%'>");
            break;
        case TABLE_START2 :
            // Nested tables are appended directly into the outer table's HTML and use border=1, so
            // name/value listings such as attributes and assignments appear as boxed grids between
            // the plain text rows.
            buffer.append("<table align='center' border=1  width='95%'>");
            break;
        case TABLE_HEADER :
            buffer.append("<tr>");
            // One header cell is written per item in array order, so the header array length fixes
            // the column count that the following TABLE_ROW calls should match; nowrap keeps each
            // label on one line.
            if (items != null && items.length > 0) {
                for(int i = 0; i < items.length; i++) {
                    buffer.append("<th align='left' bgcolor='#bbbbbb' nowrap><font color='#000000'>");
                    buffer.append(items[i] + "</font></th>");
                }
            }
            buffer.append("</tr>");
            break;
        case TABLE_ROW :
            buffer.append("<tr>");
            if (items != null && items.length > 0) {
                // Data cells use a white background and nowrap, so long expressions widen the
                // nested table rather than wrapping inside a cell.
                for(int i = 0; i < items.length; i++) {
                    buffer.append("<td bgcolor='#ffffff' nowrap><font color='#000000'>");
                    buffer.append(items[i] + "</font></td>");
                }
            }
            buffer.append("</tr>");
            break;
        case TABLE_END1 :
            // TABLE_END1 closes both the outer table and the html and body tags opened by
            // TABLE_START1, so it is written once at the very end of a page.
            buffer.append("</table>");
            buffer.append("</body></html>");
            break;
        case TABLE_END2 :
            buffer.append("</table>");
            break;
        default :
            break;
        }

    }

    /**
     * Adds appropriate properties for 'ReadOnly' based on
     * the specified step type.
     * @param mapNode VWMapNode
     */
    private void displayReadOnlyProperties(VWMapNode mapNode) {
        try {
            // The whole page, including the document tags, is built in a local buffer so the pane
            // is updated only once with complete HTML.
            StringBuffer buffer = new StringBuffer();
            appendTableLine(buffer, null, TABLE_START1);
            // Step types 0 to 14 are dispatched here. Any other value matches no case, leaving
            // only the opening and closing document tags, so the pane shows an empty page.
            int nStepType = VWStepUtils.getStepType(mapNode);
            switch (nStepType) {
            // Type 0 is rendered with the launch flag set, which omits the work queue,
            // participants, privileges and deadline rows of addGeneralInfo and the
            // before-execution block of addAssignments.
            case 0 :
                // add properties appropriate for general step
                addGeneralStepProperties(buffer, true);
                break;
            // Types 1 through 8 share the general layout with the launch flag cleared, so the
            // queue, participant, privilege, deadline and before-execution assignment details are
            // included.
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
                // add properties appropriate for various types of apps in general step
                addGeneralStepProperties(buffer, false);
                break;
            // Types 9 and 10 use the submap layout: instructions, the called map name, then
            // attributes, rules and routing.
            case 9 :
            case 10 :
                // add properties appropriate for submap step
                addSubmapStepProperties(buffer);
                break;
            // Types 11 and 12 go to the system-step builder, whose function listing casts
            // m_mapNode to VWCompoundStepDefinition.
            case 11 :
            case 12 :
                // add properties appropriate for system step
                addSystemStepProperties(buffer);
                break;
            // Types 13 and 14 use the component layout, which lists execute operations only when
            // the node is a VWCompoundStepDefinition.
            case 13 :
            case 14 :
                addComponentStepProperties(buffer);
                break;
           }
            // The document is closed after whichever builder ran, so even an unmatched type yields
            // well-formed empty HTML.
            appendTableLine(buffer, null, TABLE_END1);
            // removeAll clears any child components of the pane before the new HTML replaces its
            // text, and setCaretPosition(0) moves the view back to the top so each step is shown
            // from its first section.
            m_propertiesPane.removeAll();
            m_propertiesPane.setText(buffer.toString());
            m_propertiesPane.setCaretPosition(0);
        }
        catch(Exception ex) {
            // Any exception from the workflow API or a lookup aborts the page before setText is
            // reached, so the pane keeps the previous step's content and the error goes only to
            // the debug log.
            VWDebug.logException(ex);
        }
    }

    /**
     * Adds general step properties to the general properties dialog.
     * @param buffer StringBuffer
     * @param bIsLaunchStep boolean
     * @throws Exception
     */
    private void addGeneralStepProperties(StringBuffer buffer, boolean bIsLaunchStep)
            throws Exception {
        // Sections are appended in a fixed order: general information, parameters, assignments,
        // attributes, rules, routing. Reordering these calls reorders the page, and the launch
        // flag is passed only to the two sections that vary with it.
        if (buffer == null)
            return;

        // add general information
        addGeneralInfo(buffer, bIsLaunchStep);

        // display parameters
        addParameters(buffer);

        // display assignments
        addAssignments(buffer, bIsLaunchStep);

        // display attributes
        addAttributes(buffer);

        // display rules
        addRules(buffer);

        // display routing information
        addRouting(buffer);
    }

    /**
     * Adds generally step properties to the explicit call properties panel.
     * This component step sequences its instruction list and displays all
     * the method operations with their respective parameter (definitions)
     * and values.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addComponentStepProperties(StringBuffer buffer) throws Exception
    {
        if (buffer == null)
            return;

        // Component steps label the description text as a description, while the general, submap
        // and system builders label the same getDescription value as instructions.
        appendTextLine(buffer, VWResource.s_general, TYPE_SECTION);
        appendTextLine(buffer, VWResource.s_descriptionColon, TYPE_HEADER);
        String description = m_mapNode.getDescription();
        // A null or empty description shows the s_htmlNone placeholder; otherwise each newline
        // becomes a <br> tag so multi-line text keeps its line breaks inside the HTML cell.
        if (description != null && description.length() > 0) {
            description = VWStringUtils.replaceAll(description, "\n", "<br>");
            appendTextLine(buffer, description, TYPE_ROW1);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);


        // The operations section exists only for compound step nodes; for any other node the page
        // goes straight from the description to attributes, rules and routing.
        if (m_mapNode instanceof VWCompoundStepDefinition) {
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_operations), TYPE_HEADER);
            VWCompoundStepDefinition compoundStepDef = (VWCompoundStepDefinition) m_mapNode;
            VWInstructionDefinition[] instructionDefs = compoundStepDef.getInstructions();
            if (instructionDefs != null && instructionDefs.length > 0) {
                // bHasOperation records whether any instruction passed the execute filter, so a
                // compound step whose instructions are all of other kinds still shows the none
                // placeholder under the operations header.
                boolean bHasOperation = false;
                for (int i = 0; i < instructionDefs.length; ++i) {
                    // ACTION_TYPE_EXECUTE executes a component operation
                    if (instructionDefs[i] instanceof VWSimpleInstruction && instructionDefs[i].getAction() == VWActionType.ACTION_TYPE_EXECUTE) {
                        if (bHasOperation == false)
                            bHasOperation = true;
                        // The operation name and the component queue name are parsed out of the
                        // instruction by VWInstruction helpers; the queue name is then used to
                        // find the component's queue definition through the default session.
                        String operationName = VWInstruction.ExecuteInstructionGetOperationName(instructionDefs[i]);
                        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_operationName) + operationName, TYPE_ROW1);
                        String componentQueueName = VWInstruction.ExecuteInstructionGetQueueName(instructionDefs[i]);
                        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_component) + " " + componentQueueName, TYPE_ROW1);

                        // The parameters label is always written for a listed operation, even when
                        // the lookups below find nothing to put under it.
                        appendTextLine(buffer, VWResource.s_parametersColon, TYPE_ROW1);

                        // Parameter names, types and modes come from the queue's operation
                        // definition, not from the instruction. If the queue, its definition or
                        // the named operation cannot be found, or the operation has no parameters,
                        // the parameters label has no rows beneath it.
                        VWQueue queue = VWDefaultSessionProxy.getQueue(componentQueueName);
                        if (queue != null) {
                            VWQueueDefinition queueDef = queue.fetchQueueDefinition();
                            if (queueDef != null) {
                                VWOperationDefinition operationDef = queueDef.getOperation(operationName);
                                if (operationDef != null) {
                                    VWParameterDefinition[] parameterDefs = operationDef.getParameterDefinitions();
                                    if (parameterDefs != null && parameterDefs.length > 0) {
                                        // Values are matched to definitions by position. For
                                        // example, with three parameter definitions and two parsed
                                        // values, the first two definitions show those values and
                                        // the third shows the none placeholder.
                                        String[] parameterValues = VWInstruction.ExecuteInstructionGetParameterList(instructionDefs[i]);
                                        for (int j = 0; j < parameterDefs.length; j++) {
                                            String name = parameterDefs[j].getName();
                                            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_name) + name, TYPE_ROW2);
                                            // Data type and mode are integer codes turned into
                                            // display text by VWFieldType and VWModeType.
                                            int nType = parameterDefs[j].getDataType();
                                            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_type) + " " + VWFieldType.getLocalizedString(nType), TYPE_ROW2);
                                            int nMode = parameterDefs[j].getMode();
                                            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_mode) + " " + VWModeType.getLocalizedString(nMode), TYPE_ROW2);
                                            String value = filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone;
                                            if (j < parameterValues.length)
                                                value = parameterValues[j];
                                            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_value) + " " + value, TYPE_ROW2);
                                            // A blank row separates consecutive parameters but is
                                            // not added after the last one, so the block ends
                                            // directly on its final value row.
                                            if (j < parameterDefs.length - 1)
                                                appendBlankline(buffer);
                                        }
                                    }
                                }
                            }
                        }
                        // The blank row after an operation is skipped only when its instruction is
                        // last in the whole array. Because non-execute instructions are filtered
                        // out, a trailing skipped instruction still leaves a blank row after the
                        // final listed operation.
                        if (i < instructionDefs.length - 1)
                            appendBlankline(buffer);
                    }
                }
                if (bHasOperation == false)
                    appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
            }
            else
                appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        }

        // display attributes
        addAttributes(buffer);

        // display rules
        addRules(buffer);

        // display routing
        addRouting(buffer);
    }

    /**
     * Adds specific step properties to the submap properties dialog.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addSubmapStepProperties(StringBuffer buffer) throws Exception {
        // Submap steps show the description under an instructions header, formatted through
        // s_colon, with the same newline-to-<br> conversion and placeholder rule as the other
        // builders.
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_general), TYPE_SECTION);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_instructions), TYPE_HEADER);
        String instructions =m_mapNode.getDescription();
        if(instructions != null && instructions.length() > 0) {
            instructions = VWStringUtils.replaceAll(instructions, "\n", "<br>");
            appendTextLine(buffer, instructions, TYPE_ROW1);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

        appendTextLine(buffer, VWResource.s_submap, TYPE_HEADER);
        // The called map name comes from VWStepUtils; a null or empty name shows the none
        // placeholder under the submap header.
        String submapName = VWStepUtils.getCalledMapName(m_mapNode);
        if (submapName != null && submapName.length() > 0)
            appendTextLine(buffer, submapName, TYPE_ROW1);
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

        // display attributes
        addAttributes(buffer);

        // display rules
        addRules(buffer);

        // display routing
        addRouting(buffer);
    }

    /**
     * Adds specific step properties to the system step properties dialog.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addSystemStepProperties(StringBuffer buffer) throws Exception
    {
        // System steps share the description handling of submap steps and then list their function
        // instructions before the common attributes, rules and routing sections.
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_general), TYPE_SECTION);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_instructions), TYPE_HEADER);
        String instructions = m_mapNode.getDescription();
        if(instructions != null && instructions.length() > 0) {
            instructions = VWStringUtils.replaceAll(instructions, "\n", "<br>");
            appendTextLine(buffer, instructions, TYPE_ROW1);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

        // display functions
        addSystemStepFunctions(buffer);
        
        // display attributes
        addAttributes(buffer);

        // display rules
        addRules(buffer);

        // display routing
        addRouting(buffer);
    }

    /**
     * Adds general information to step properties.
     * @param buffer StringBuffer
     * @param bIsLaunchStep boolean
     * @throws Exception
     */
    private void addGeneralInfo(StringBuffer buffer, boolean bIsLaunchStep) throws Exception {
        // The general section and its instructions row are always written; every other row in this
        // method requires the node to be a VWStepDefinition.
        appendTextLine(buffer, VWResource.s_general, TYPE_SECTION);
        appendTextLine(buffer, VWResource.s_instructions, TYPE_HEADER);
        String description = m_mapNode.getDescription();
        if (description != null && description.length() > 0) {
            description = VWStringUtils.replaceAll(description, "\n", "<br>");
            appendTextLine(buffer, description, TYPE_ROW1);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

        if(m_mapNode instanceof VWStepDefinition) {
            VWStepDefinition stepDef = (VWStepDefinition)m_mapNode;
            // Work Queue
            if(bIsLaunchStep == false) {
                // The work queue, participants, privileges and deadline blocks are written only
                // for non-launch steps; launch steps go straight to the step processor header.
                appendTextLine(buffer, VWResource.s_workQueue, TYPE_HEADER);
                String name = stepDef.getQueueName();
                if (name != null && name.length() > 0)
                    appendTextLine(buffer, name, TYPE_ROW1);
                else
                    appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

                // Participants
                appendTextLine(buffer, VWResource.s_participants, TYPE_HEADER);
                // Participant names are joined with ", " in array order, so two participants P and
                // Q give "P, Q" on one row; a null or empty array shows the placeholder.
                VWParticipant[] participants = ((VWStepDefinition)m_mapNode).getParticipants();
                if(participants != null && participants.length > 0) {
                    StringBuffer participantBuffer = new StringBuffer();
                    for(int i = 0; i < participants.length; i++) {
                        if(i > 0)
                            participantBuffer.append(", ");
                        participantBuffer.append(participants[i].getParticipantName());
                    }
                    appendTextLine(buffer, participantBuffer.toString(), TYPE_ROW1);
                }
                else
                    appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

                // The ignore-missing-participants flag is shown one level deeper, under the
                // participants list, followed by the true or false resource string.
                if(stepDef.getIgnoreInvalidUsers() == true)
                    appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_ignoreMissingParticipants ) + VWResource.s_true, TYPE_ROW2);
                else
                    appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_ignoreMissingParticipants ) + VWResource.s_false, TYPE_ROW2);

                // Participant Privileges
                appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_participantPrivileges, TYPE_HEADER);
                // name is reused as scratch text for each privilege line: the label formatted
                // through s_colon followed by the yes or no resource. The three privileges are
                // reassign, view status and view history.
                if (stepDef.getCanReassign() == true)
                    name = VWResource.s_colon.toString(VWResource.s_allowReassign) + VWResource.s_yes;
                else
                    name = VWResource.s_colon.toString(VWResource.s_allowReassign) + VWResource.s_no;
                appendTextLine(buffer, name, TYPE_ROW1);

                if (stepDef.getCanViewStatus() == true)
                    name = VWResource.s_colon.toString(VWResource.s_allowViewStatus) + VWResource.s_yes;
                else
                    name = VWResource.s_colon.toString(VWResource.s_allowViewStatus) + VWResource.s_no;
                appendTextLine(buffer, name, TYPE_ROW1);

                if (stepDef.getCanViewHistory() == true)
                    name = VWResource.s_colon.toString(VWResource.s_allowViewHistory) + VWResource.s_yes;
                else
                    name = VWResource.s_colon.toString(VWResource.s_allowViewHistory) + VWResource.s_no;
                appendTextLine(buffer, name, TYPE_ROW1);

                // Deadline
                if(bIsLaunchStep == false) {
                    appendTextLine(buffer, VWResource.s_deadline, TYPE_HEADER);
                    // A deadline of zero or fewer minutes falls back to the deadline expression
                    // text, or to the placeholder when that expression is null or empty. A
                    // positive value is formatted by convertTime, for example 90 minutes becomes 1
                    // hour and 30 minutes.
                    long minutes = stepDef.getDeadline();
                    if(minutes <= 0L) {
                        String deadlineExp = stepDef.getDeadlineExpr();
                        name = VWResource.s_colon.toString(VWResource.s_deadlineWithin);
                        name += (deadlineExp != null && deadlineExp.length() > 0) ? deadlineExp : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone;
                    }
                    else {
                        name = VWResource.s_colon.toString(VWResource.s_deadlineWithin);
                        name += convertTime(minutes);
                    }
                    appendTextLine(buffer, name, TYPE_ROW1);

                    // The reminder has no expression fallback: zero or fewer minutes shows only
                    // the placeholder after the label, and a positive value goes through
                    // convertTime.
                    long reminder = stepDef.getReminder();
                    if(reminder <= 0L)
                        name = VWResource.s_colon.toString(VWResource.s_sendReminderBeforeDeadline) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone;
                    else {
                        name = VWResource.s_colon.toString(VWResource.s_sendReminderBeforeDeadline);
                        name += convertTime(reminder);
                    }
                    appendTextLine(buffer, name, TYPE_ROW1);

                    // The deadline submap row is always written for non-launch steps, holding
                    // either the map name or the placeholder.
                    String strDeadlineSubMap = stepDef.getDeadlineMap();
                    if(strDeadlineSubMap != null && strDeadlineSubMap.length() > 0) {
                        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_deadlineSubmap) + strDeadlineSubMap, TYPE_ROW1);
                    }
                    else
                        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_deadlineSubmap) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
                }
            }
            // The step processor header is written for every step definition, launch steps
            // included. The processor name appears only when the requested interface is non-empty
            // and the session lookup returns processor info; otherwise the header has nothing
            // beneath it.
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_stepProcessor, TYPE_HEADER);
            String sRequestedInterface = stepDef.getRequestedInterface();
            if (sRequestedInterface != null && sRequestedInterface.length() > 0) {
                VWStepProcessorInfo stepProcessor = VWDefaultSessionProxy.fetchStepProcessorInfo(sRequestedInterface);
                if(stepProcessor != null)
                    appendTextLine(buffer, stepProcessor.getName(), TYPE_ROW1);
            }
        }
    }

    /**
     * Converts time in minutes to a more readable format.
     * @param minutes numer of minutes
     * @return String representation of time
     */
    private String convertTime(long minutes)
    {
        // Breaks a minute count into weeks of 10080 minutes, days of 1440 and hours of 60,
        // carrying each remainder to the next unit and printing a unit only when its count is
        // non-zero. For example 11610 gives 1 week with 1530 left, then 1 day with 90 left, then 1
        // hour and 30 minutes.
        String retVal = new String();
        if (minutes >= 10080L) {
            // The week part has no leading space but each later part starts with one, so a value
            // under one week, such as 90, yields text beginning with a space. Zero or negative
            // input returns an empty string; the callers only pass positive values.
            retVal += Long.toString(minutes / 10080L) + " " + VWResource.s_weeks;
            minutes = minutes % 10080L;
        }
        if(minutes >= 1440L) {
            retVal += " " + Long.toString(minutes / 1440L) + " " + filenet.vw.toolkit.design.property.resources.VWResource.s_days;
            minutes = minutes % 1440L;
        }
        if(minutes >= 60L) {
            retVal += " " + Long.toString(minutes / 60L) + " " + VWResource.s_hours;
            minutes = minutes % 60L;
        }
        if(minutes > 0L)
            retVal += " " + Long.toString(minutes) + " " + VWResource.s_minutes;
        return retVal;
    }

    /**
     * Add parameter properties for a step to the General properties dialog.
     * @param buffer StringBuffer
     */
    private void addParameters(StringBuffer buffer) throws Exception {
        // The parameters section appears only when the step definition has at least one parameter;
        // otherwise the page has no parameters section at all, unlike assignments, which always
        // write their section title.
        if(m_mapNode instanceof VWStepDefinition) {
            VWParameterDefinition[] parameters = ((VWStepDefinition)m_mapNode).getParameterDefinitions();
            if(parameters != null && parameters.length > 0) {
                appendTextLine(buffer, VWResource.s_parameters, TYPE_SECTION);

                // ix always equals i + 1, giving each parameter name a 1-based number such as "1.
                // " and "2. ".
                int ix = 0;
                for(int i = 0; i < parameters.length; i++) {
                    ix++;
                    appendTextLine(buffer, Integer.toString(ix) + ". " + parameters[i].getName(), TYPE_ROW1);
                    // Access rights are the parameter mode code rendered by VWModeType, indented
                    // one level under the numbered name.
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_accessRights) + VWModeType.getLocalizedString(parameters[i].getMode()), TYPE_ROW2);
                    String prompt = parameters[i].getDescription();
                    // The prompt is the parameter description; a null or empty description shows
                    // the placeholder after the prompt label.
                    if(prompt == null || prompt.length() < 1)
                        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_prompt) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
                    else
                        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_prompt) + parameters[i].getDescription(), TYPE_ROW2);
                }
            }
        }
    }

    /**
     * Add field assignment properties for a step to the General
     * properties dialog.
     * @param buffer StringBuffer
     * @param bIsLaunchStep boolean
     */
    private void addAssignments(StringBuffer buffer, boolean bIsLaunchStep) throws Exception {
        if(m_mapNode instanceof VWStepDefinition) {
            VWStepDefinition stepDef = (VWStepDefinition)m_mapNode;

            // The assignments title is written for every step definition, so launch steps still
            // get the after-completion block.
            appendTextLine(buffer, VWResource.s_assignments, TYPE_SECTION);
            if(bIsLaunchStep == false) {
                // The before-execution milestone and field assignments are written only for
                // non-launch steps.
                appendTextLine(buffer, VWResource.s_beforeExecution, TYPE_HEADER);
                String sMilestone = stepDef.getPreMilestone();
                if(sMilestone != null && sMilestone.length() > 0)
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_milestone) + sMilestone, TYPE_ROW1);
                else
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_milestone) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

                // Each assignment row holds the field name at index 0 and its expression at index
                // 1, numbered from 1. Only null selects the placeholder; an empty array writes the
                // field-assignments label with no entries beneath it.
                String[][] assignments = stepDef.getPreAssignments();
                if(assignments != null) {
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_fieldAssignments), TYPE_ROW1);
                    for(int i = 0; i < assignments.length; i++) {
                        appendTextLine(buffer, Integer.toString(i + 1) + ". " + VWResource.s_colon.toString(VWResource.s_name) + assignments[i][0], TYPE_ROW2);
                        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_expression) + assignments[i][1], TYPE_ROW3);
                    }
                }
                else
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_fieldAssignments) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
            }
            // The after-completion milestone and assignments follow for every step definition with
            // the same null and empty rules as the before-execution block.
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_afterCompletion), TYPE_HEADER);
            String sMilestone = stepDef.getPostMilestone();
            if(sMilestone != null && sMilestone.length() > 0)
                appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_milestone) + sMilestone, TYPE_ROW1);
            else
                appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_milestone) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

            String[][] assignments = stepDef.getPostAssignments();
            if(assignments != null) {
                appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_fieldAssignments), TYPE_ROW1);
                for(int i = 0; i < assignments.length; i++) {
                    appendTextLine(buffer, Integer.toString(i + 1) + ". " + VWResource.s_colon.toString(VWResource.s_name) + assignments[i][0], TYPE_ROW2);
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_expression) + assignments[i][1], TYPE_ROW3);
                }
            }
            else
                appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_fieldAssignments) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        }
    }

    /**
     * Add attribute fields of the map or step.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addAttributes(StringBuffer buffer) throws Exception {
        // With no attribute info, or no attribute names, nothing is written, not even the section
        // title.
        VWAttributeInfo attributeInfo = m_mapNode.getAttributeInfo();
        if(attributeInfo != null) {
            String[] attributeNames = attributeInfo.getAttributeNames();
            if (attributeNames != null && attributeNames.length > 0) {
                String[] names = null;
                boolean bDisplayedHeader = false;
                for(int i = 0; i < attributeNames.length; i++) {
                    String name = attributeNames[i];
                    // A name is listed only if it is longer than two characters, does not start
                    // with "F_", and is not "UI_StepType"; for example "F_Subject" and "AB" are
                    // skipped while "Priority" is listed.
                    if (name.length() > 2 && name.substring(0, 2).compareTo("F_") != 0 && name.compareTo("UI_StepType") != 0) {
                        names = new String[4];
                        // The section title, nested table and column header row are written on the
                        // first listed attribute, so a node whose attributes are all filtered out
                        // produces no attributes section. The header reuses the row array before
                        // it is refilled with row values, which works because appendTableLine
                        // writes the items at once.
                        if(bDisplayedHeader == false) {
                            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_attributes), TYPE_SECTION);
                            appendTableLine(buffer, null, TABLE_START2);
                            names[0] = VWResource.s_name;
                            names[1] = VWResource.s_type;
                            names[2] = filenet.vw.toolkit.design.property.resources.VWResource.s_array;
                            names[3] = filenet.vw.toolkit.design.property.resources.VWResource.s_value;
                            appendTableLine(buffer, names, TABLE_HEADER);
                            bDisplayedHeader = true;
                        }
                        // Each row shows the name, the localized field type, yes or no for array
                        // fields, and the value text from getValueString.
                        Object obj = attributeInfo.getFieldValue(name);
                        names[0] = name;
                        names[1] = VWFieldType.getLocalizedString(attributeInfo.getFieldType(name));
                        names[2] = attributeInfo.isFieldArray(name) ? VWResource.s_yes : VWResource.s_no;
                        names[3] = getValueString(obj);
                        appendTableLine(buffer, names, TABLE_ROW);
                    }
                }
                // bDisplayedHeader also decides whether the nested table needs closing, so an
                // unopened table is never closed.
                if(bDisplayedHeader)
                    appendTableLine(buffer, null, TABLE_END2);
            }
        }
    }

    /**
     * Get the string representation of an attribute value object.
     * @param valueObj attribute value object
     * @return the string representation of the value object
     */
    public String getValueString(Object valueObj)
    {
        // Boolean, Integer, Double and String values use their own text, and an Object array is
        // rendered by arrayToString. Any other type, and null, produce an empty string, so such a
        // value shows as a blank cell.
        String value = "";
        if(valueObj instanceof Boolean) {
            value = ((Boolean)valueObj).toString();
        }
        else if(valueObj instanceof Integer) {
            value = ((Integer)valueObj).toString();
        }
        else if(valueObj instanceof Double) {
            value = ((Double)valueObj).toString();
        }
        else if(valueObj instanceof String) {
            value = (String)valueObj;
        }
        else if(valueObj instanceof Object[]) {
            value = arrayToString((Object[])valueObj);
        }
        return value;
    }
    /**
     * Utility method to convert array of objects to a string
     */
    private String arrayToString(Object[] array) {
        // Elements are written with toString and separated by a comma without spaces inside
        // braces, so an array of 1 and 2 becomes "{1,2}"; a null or empty array becomes "{}".
        StringBuffer buffer = new StringBuffer("{");
        if (array != null) {
            for(int i = 0; i < array.length; i++) {
                if (i > 0)
                    buffer.append(",");
                buffer.append(array[i].toString());
            }
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Adds rules properties for the currently selected map or step to
     * the Rules properties dialog
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addRules(StringBuffer buffer) throws Exception {
        // The rules title is always written; which rule-set groups follow depends on the step
        // type, computed here again from m_mapNode.
        appendTextLine(buffer, VWResource.s_rules, TYPE_SECTION);
        int stepType = VWStepUtils.getStepType(m_mapNode);
        VWRuleSetDefinition[] rules = null;
        // Group 0 is listed under the before-execution header for every step type except 0. Names
        // are numbered from 1 in array order, and a null or empty list shows the placeholder.
        if(stepType != 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_beforeExecution), TYPE_HEADER);
            String[] ruleSetNames = m_mapNode.getRuleSetNames(0);
            if (ruleSetNames != null && ruleSetNames.length > 0) {
                for (int ix = 0; ix < ruleSetNames.length; ix++)
                    appendTextLine(buffer, Integer.toString(ix + 1) + ". " + ruleSetNames[ix], TYPE_ROW1);
            }
            else
                appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        }
        // Group 1 appears under the on-save header only when VWStepUtils classifies the type as a
        // general or start general step.
        if(VWStepUtils.isGeneralStep(stepType) || VWStepUtils.isStartGeneralStep(stepType)) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_onSave), TYPE_HEADER);
            String[] ruleSetNames = m_mapNode.getRuleSetNames(1);
            if (ruleSetNames != null && ruleSetNames.length > 0) {
                for (int ix = 0; ix < ruleSetNames.length; ix++)
                    appendTextLine(buffer, Integer.toString(ix + 1) + ". " + ruleSetNames[ix], TYPE_ROW1);
            }
            else
                appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        }
        // Group 2, under the after-completion header, is written for every node with the same
        // numbering and placeholder rules.
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_afterCompletion), TYPE_HEADER);
        String[] ruleSetNames = m_mapNode.getRuleSetNames(2);
        if (ruleSetNames != null && ruleSetNames.length > 0) {
            for (int ix = 0; ix < ruleSetNames.length; ix++)
                appendTextLine(buffer, Integer.toString(ix + 1) + ". " + ruleSetNames[ix], TYPE_ROW1);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
    }

    /**
     * Adds routing properties for the currently selected map or step
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addRouting(StringBuffer buffer) throws Exception
    {
        // Routing shows the response list first and then the incoming and outgoing route details,
        // all under one section title.
        appendTextLine(buffer, VWResource.s_routing, TYPE_SECTION);
        addResponse(buffer);
        addInOutRoutes(buffer);
    }

    /**
     * Adds response properties for the currently selected map or step.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addResponse(StringBuffer buffer) throws Exception {
        // Responses exist only on step definitions; other nodes get no responses header. Responses
        // are joined with ", " on one row, so Approve and Reject give "Approve, Reject".
        if(m_mapNode instanceof VWStepDefinition) {
            appendTextLine(buffer, VWResource.s_responsesColon, TYPE_HEADER);
            String[] responses = ((VWStepDefinition)m_mapNode).getResponses();
            if(responses != null && responses.length > 0) {
                String sResponses = null;
                for(int i = 0; i < responses.length; i++) {
                    if(sResponses == null)
                        sResponses = responses[i];
                    else
                        sResponses += ", " + responses[i];
                }
                appendTextLine(buffer, sResponses, TYPE_ROW1);
            }
            else
                appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        }
    }

    /**
     * Adds incoming and outgoing routing properties for the currently
     * selected map or step.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addInOutRoutes(StringBuffer buffer) throws Exception {
        String aLine = null;
        // Incoming routing only distinguishes join type 1 from every other join type, each shown
        // with its own label.
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_IncomingRoutingInfo), TYPE_HEADER);
        // join type 1 marks a collector step
        if(m_mapNode.getJoinType() == 1)
            aLine = VWResource.s_collectorStepType;
        else
            aLine = VWResource.s_nonCollectorStepType;
        appendTextLine(buffer, aLine, TYPE_ROW1);

        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_outgoingRouting), TYPE_HEADER);
        // Split type 1 is shown with the all-true routes label, 2 with the first-true label, and
        // any other value with the placeholder.
        int splitType = m_mapNode.getSplitType();
        if(splitType == 1)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_stepTakeRoutes) + VWResource.s_stepRouteAllTrue, TYPE_ROW1);
        else if(splitType == 2)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_stepTakeRoutes) + VWResource.s_stepRouteFirstTrue, TYPE_ROW1);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_stepTakeRoutes) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);

        // Outgoing routes are listed in array order as the evaluation order, joined with ", " on
        // one row indented below the label.
        VWRouteDefinition[] routes = m_mapNode.getNextRoutes();
        if(routes != null && routes.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_evaluationOrder), TYPE_ROW1);
            String routeName = null;
            String sEvaluationOrder = null;
            for(int i = 0; i < routes.length; i++) {
                routeName = routes[i].getName();
                // A route with a null or empty name is shown through s_blankLabel formatted with
                // its 1-based position, so an unnamed third route is formatted with "3".
                if (routeName == null || routeName.length() <= 0)
                    routeName = VWResource.s_blankLabel.toString(Integer.toString(i + 1));
                if(sEvaluationOrder == null)
                    sEvaluationOrder = routeName;
                else
                    sEvaluationOrder += ", " + routeName;
            }
            appendTextLine(buffer, sEvaluationOrder, TYPE_ROW2);
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_evaluationOrder) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
    }

    /**
     * Adds function information for a system step.
     * @param buffer StringBuffer
     * @throws Exception
     */
    private void addSystemStepFunctions(StringBuffer buffer) throws Exception
    {
        // The functions title is always written. The cast requires the node to be a compound step
        // definition; any other node throws ClassCastException, which displayReadOnlyProperties
        // catches and logs.
        appendTextLine(buffer,VWResource.s_functions,TYPE_SECTION);
        VWCompoundStepDefinition compoundStepDef = (VWCompoundStepDefinition)m_mapNode;
        VWInstructionDefinition[] instructionDefs = compoundStepDef.getInstructions();
        // A null instruction array shows the placeholder and returns; an empty array leaves the
        // title with no entries.
        if (instructionDefs == null) {
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
            return;
        }
        for (int i = 0; i < instructionDefs.length; i++) {
            int nActionType = instructionDefs[i].getAction();
            // Each instruction gets a numbered line with the localized function name for its
            // action code, followed by details from the matching helper.
            appendTextLine(buffer, Integer.toString(i + 1) + ". " + VWFunctionStrings.getLocalizedString(nActionType), TYPE_ROW1);
            // Action codes map to helpers by number. Codes grouped under the no-details branch
            // print only a placeholder row, and codes that no case matches print the numbered name
            // alone.
            switch (nActionType) {
            case 0:
                addAssignmentInstruction(buffer, instructionDefs[i]);
                break;
            case 1:
                addBeginTimerInstruction(buffer, instructionDefs[i]);
                break;
            case 5:
                addCallInstruction(buffer, instructionDefs[i]);
                break;
            case 6:
                addCreateInstruction(buffer, instructionDefs[i]);
                break;
            case 7:
                addDelayInstruction(buffer, instructionDefs[i]);
                break;
            case 8:
            case 17:
            case 24:
            case 27:
            case 28:
            case 42:
                // functions without details to display
                appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
                break;
            case 9:
                addEndTimerInstruction(buffer, instructionDefs[i]);
                break;
            case 13:
                addResumeTimerInstruction(buffer, instructionDefs[i]);
                break;
            case 14:
                addReturnInstruction(buffer, instructionDefs[i]);
                break;
            case 16:
                addSuspendTimerInstruction(buffer, instructionDefs[i]);
                break;
            case 19:
                addWaitForConditionInstruction(buffer,instructionDefs[i]);
                break;
            case 29:
                addRollbackCheckpointInstruction(buffer, instructionDefs[i]);
                break;
            case 37:
                addDBExecuteInstruction(buffer, instructionDefs[i]);
                break;
            case 38:
                addLogFunction(buffer, instructionDefs[i]);
                break;
            case 39:
                addInvokeInstruction(buffer, instructionDefs[i]);
                break;
            case 40:
                addReceiveInstruction(buffer, instructionDefs[i]);
                break;
            case 41:
                addReplyInstruction(buffer, instructionDefs[i]);
                break;
            default :
                break;
            }
        }
    }

    /**
     * Adds assignment information for an assignment function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addAssignmentInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // Assignments are shown as a nested name/expression table; a null or empty array shows
        // only the placeholder row.
        String[][] assignments = VWInstruction.AssignInstructionGetAssignment(instDef);
        String[] names = null;
        if(assignments != null && assignments.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_assignments), TYPE_ROW2);
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[2];
            names[0] = VWResource.s_name;
            names[1]  = VWResource.s_expression;
            appendTableLine(buffer, names, TABLE_HEADER);
            // The same two-element array is refilled for each row, which works because
            // appendTableLine copies the values into the buffer immediately.
            for(int i = 0; i < assignments.length; i++) {
                names[0] = assignments[i][0];
                names[1] = assignments[i][1];
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds timer information for a begin timer function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addBeginTimerInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // Three timer fields are written in order: the name expression, the expiration time and
        // the submap; each shows the placeholder when null or empty.
        String strText = VWInstruction.BeginTimerInstructionGetName(instDef);
        if(strText != null && strText.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + strText, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        strText = VWInstruction.BeginTimerInstructionGetExpirationTime(instDef);
        if(strText != null && strText.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_expirationTime) + strText, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_expirationTime) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        strText = VWInstruction.BeginTimerInstructionGetSubmapName(instDef);
        if(strText != null && strText.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_submap) + strText, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_submap) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds submap information for a call function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addCallInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // The call function shows only the submap it calls, or the placeholder when none is set.
        String sSubmap = VWInstruction.CallInstructionGetSubmap(instDef);
        if(sSubmap != null && sSubmap.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_submap) + sSubmap, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_submap) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds workflow and assignment information for a create function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addCreateInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // The work class is printed without a placeholder fallback, followed by the creation
        // assignments in a nested name/expression table or a placeholder row.
        String sWorkClass = VWInstruction.CreateInstructionGetWorkClass(instDef);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_workflowName) + sWorkClass, TYPE_ROW2);

        String[] names = null;
        String[][] assignments = VWInstruction.CreateInstructionGetAssignments(instDef);
        if(assignments != null && assignments.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_assignments), TYPE_ROW2);
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[2];
            names[0] = VWResource.s_name;
            names[1]  = VWResource.s_expression;
            appendTableLine(buffer, names, TABLE_HEADER);
            for(int i = 0; i < assignments.length; i++) {
                names[0] = assignments[i][0];
                names[1] = assignments[i][1];
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds timer information for a delay function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addDelayInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // The delay expression is shown as given, or the placeholder when null or empty.
        String sDelayExpression = VWInstruction.DelayInstructionGetTime(instDef);
        if(sDelayExpression != null && sDelayExpression.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_delayExpression) + sDelayExpression, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_delayExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds timer information for an end timer function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addEndTimerInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // The value returned by EndTimerInstructionGetTime is shown under the timer name
        // expression label, with the placeholder for null or empty.
        String sEndTimer = VWInstruction.EndTimerInstructionGetTime(instDef);
        if(sEndTimer != null && sEndTimer.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + sEndTimer, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds timer information to a resume timer function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addResumeTimerInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // Resume timer uses the same label and placeholder rule as end timer, reading its own
        // VWInstruction helper.
        String sResumeTimer = VWInstruction.ResumeTimerInstructionGetTime(instDef);
        if(sResumeTimer != null && sResumeTimer.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + sResumeTimer, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds retry information for a return function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addReturnInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // The retry option text is shown under the return expression label, or the placeholder
        // when null or empty.
        String sRetryOption = VWInstruction.ReturnInstructionGetRetryOption(instDef);
        if(sRetryOption != null && sRetryOption.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_returnExpression) + sRetryOption, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_returnExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds database information for a database execute function.
     */
    private void addDBExecuteInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // The alias and procedure name each lose their first and last character when non-empty, so
        // a five-character value yields its middle three. These rows are indented at ROW3, one
        // level deeper than the details of the other functions.
        String dbName = VWInstruction.DatabaseExecuteInstructionGetDatabaseName(instDef);
        if (dbName.length() > 0)
            dbName = dbName.substring(1, dbName.length() - 1);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_databaseConnectionAlias) + dbName, TYPE_ROW3);
        String storedProcName = VWInstruction.DatabaseExecuteInstructionGetStoredProcName(instDef);
        if (storedProcName.length() > 0)
            storedProcName = storedProcName.substring(1, storedProcName.length() - 1);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_procedureName) + storedProcName, TYPE_ROW3);
        // Database parameters are joined with ", " onto a single row below their label; a null or
        // empty array shows the label with the placeholder.
        String[] parameters = VWInstruction.DatabaseExecuteInstructionGetParameters(instDef);
        if (parameters != null && parameters.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_parameters), TYPE_ROW3);
            String strParameterList = null;
            for (int i = 0; i < parameters.length; i++) {
                if (strParameterList == null)
                    strParameterList = parameters[i];
                else
                    strParameterList += ", " + parameters[i];
            }
            appendTextLine(buffer, strParameterList, TYPE_ROW3);
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_parameters) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
    }

    /**
     * Addlog information to a Log function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addLogFunction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception {
        // The log function shows its event type expression and event message expression, each with
        // the placeholder when null or empty.
        String eventTypeExpression = VWInstruction.LogInstructionGetEventType(instDef);
        if (eventTypeExpression != null && eventTypeExpression.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_eventTypeExpression) + eventTypeExpression, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_eventTypeExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        String eventMessageExpression = VWInstruction.LogInstructionGetEventMessage(instDef);
        if (eventMessageExpression != null && eventMessageExpression.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_eventMessageExpression) + eventMessageExpression, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_eventMessageExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds rollback information to a rollback checkpoint function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addRollbackCheckpointInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception {
        // Rollback details are the resume-processing flag, the map, and the fields excluded from
        // rollback, in that order.
        String redoFlag = VWInstruction.RollBackCheckPointInstructionGetReDoFlag(instDef);
        if (redoFlag != null && redoFlag.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_resumeProcessingExpression) + redoFlag, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_resumeProcessingExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        String submap = VWInstruction.RollBackCheckPointInstructionGetMap(instDef);
        if (submap != null && submap.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_map) + submap, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_map) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_nonRollBackFields), TYPE_ROW2);
        // Excluded field names are joined with ", " onto one row indented below their label; a
        // null or empty list shows the placeholder at the same indent.
        String[] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(instDef);
        if (nonRollBackFields != null && nonRollBackFields.length > 0) {
            String sNonRollbackFields = null;
            for (int i = 0; i < nonRollBackFields.length; i++) {
                if (sNonRollbackFields == null)
                    sNonRollbackFields = nonRollBackFields[i];
                else
                    sNonRollbackFields += ", " + nonRollBackFields[i];
            }
            appendTextLine(buffer, sNonRollbackFields, TYPE_ROW3);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
    }

    /**
     * Adds timer information to a suspend timer function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addSuspendTimerInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        // Suspend timer uses the same label and placeholder rule as end and resume timer.
        String sSuspendTimer = VWInstruction.SuspendTimerInstructionGetTime(instDef);
        if(sSuspendTimer != null && sSuspendTimer.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + sSuspendTimer, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timerNameExpression) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds condition information to a wait for condition function.
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     * @throws Exception
     */
    private void addWaitForConditionInstruction(StringBuffer buffer, VWInstructionDefinition instDef) throws Exception
    {
        String strText = null;
        VWEventDefinition[] eventDefs = VWInstruction.WaitForEventInstructionGetEvents(instDef);
        // For each event definition the workflow name, condition, assignment table, optional
        // comparison operator and map are written in that order at the same indentation.
        if(eventDefs != null && eventDefs.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_conditions), TYPE_ROW2);
            for(int i = 0; i < eventDefs.length; i++) {
                appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_workflowName) + eventDefs[i].getWorkClassName(), TYPE_ROW2);
                String sCondition = eventDefs[i].getValue();
                if(sCondition != null && sCondition.length() > 0)
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_condition) + sCondition, TYPE_ROW2);
                else
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_condition) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
                // Each event has its own assignment table; a null or empty array shows a
                // placeholder row in its place.
                String[][] assignments = eventDefs[i].getAssignments();
                if(assignments != null && assignments.length > 0) {
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_assignments), TYPE_ROW2);
                    appendTableLine(buffer, null, TABLE_START2);
                    String[] names = new String[2];
                    names[0] = VWResource.s_name;
                    names[1] = VWResource.s_expression;
                    appendTableLine(buffer, names, TABLE_HEADER);
                    for(int j = 0; j < assignments.length; j++) {
                        names[0] = assignments[j][0];
                        names[1] = assignments[j][1];
                        appendTableLine(buffer, names, TABLE_ROW);
                    }
                    appendTableLine(buffer, null, TABLE_END2);
                }
                else
                    appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
                // The operator row appears only when an operator exists and wraps it in double
                // quotes; a missing operator writes no row at all.
                String sOperator = eventDefs[i].getComparisonOperator();
                if(sOperator != null && sOperator.length() > 0)
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_comparisonOperator) + "\"" + sOperator + "\"", TYPE_ROW2);
                String sMap = eventDefs[i].getCallISName();
                if(sMap != null && sMap.length() > 0)
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_map) + sMap, TYPE_ROW2);
                else
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_map) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
            }
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_conditions) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);

        // A timeout string exactly "0" is shown as the placeholder; any other value, including an
        // empty string, is shown as given.
        String sTimeout = VWInstruction.WaitForEventInstructionGetTimeOut(instDef);
        if(sTimeout.equals("0"))
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timeout) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_timeout) + sTimeout, TYPE_ROW2);
        // The condition result data field is shown as given, or the placeholder when null or
        // empty.
        strText = VWInstruction.WaitForEventInstructionGetEventNumLoc(instDef);
        if(strText != null && strText.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_conditionResultDataField) + strText, TYPE_ROW2);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_conditionResultDataField) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
    }

    /**
     * Adds details of an invoke function to the summary.
     *
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     */
    private void addInvokeInstruction(StringBuffer buffer, VWInstructionDefinition instDef)
            throws Exception {
        String[] names;
        // The cast requires the instruction to be a VWInvokeInstruction; this method is reached
        // only from action code 39, and a different class would throw and abort the page.
        VWInvokeInstruction invoke = (VWInvokeInstruction) instDef;
        String text = invoke.getPartnerLinkName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLink) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW1);
        text = invoke.getOperationName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_operation) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW1);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_outgoingParameters), TYPE_ROW1);
        VWWebServiceParameterDefinition[] wsParamDefs = invoke.getOutGoingParameterDefinitions();
        // Parameter tables start at index 1, so element 0 is never listed and a table is built
        // only for two or more elements; three definitions produce two rows, and one element shows
        // the placeholder.
        if (wsParamDefs != null && wsParamDefs.length > 1) {
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[3];
            names[0] = VWResource.s_name;
            names[1]  = VWResource.s_type;
            names[2] = VWResource.s_expression;
            appendTableLine(buffer, names, TABLE_HEADER);
            for (int i = 1; i < wsParamDefs.length; i++) {
                VWWebServiceParameterDefinition wsParamDef = wsParamDefs[i];
                names[0] = wsParamDef.getName();
                names[1] = VWFieldType.getLocalizedString(wsParamDef.getDataType());
                names[2] = wsParamDef.getValue();
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_incomingParameters), TYPE_ROW1);
        // Incoming parameters follow the same rule: element 0 is skipped and a single-element or
        // null array gives a placeholder row.
        wsParamDefs = invoke.getInComingParameterDefinitions();
        if (wsParamDefs != null && wsParamDefs.length > 1) {
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[3];
            names[0] = VWResource.s_name;
            names[1]  = VWResource.s_type;
            names[2] = VWResource.s_expression;
            appendTableLine(buffer, names, TABLE_HEADER);
            for (int i = 1; i < wsParamDefs.length; i++) {
                VWWebServiceParameterDefinition wsParamDef = wsParamDefs[i];
                names[0] = wsParamDef.getName();
                names[1] = VWFieldType.getLocalizedString(wsParamDef.getDataType());
                names[2] = wsParamDef.getValue();
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_outgoingMessage), TYPE_ROW1);
        // The outgoing message expression is written on its own row below its label, or the
        // placeholder when null or empty.
        text = invoke.getInputMsgExpr();
        if(text != null && text.length() > 0)
            appendTextLine(buffer, text, TYPE_ROW2);
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        // The incoming XML data field holds the output message expression, with the placeholder
        // when null or empty.
        text = invoke.getOutputMsgExpr();
        if(text != null && text.length() > 0)
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_incomingXMLDataField) + text, TYPE_ROW1);
        else
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_incomingXMLDataField) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW1);
        // The timeout expression and timeout map each fall back to the placeholder when null or
        // empty.
        text = invoke.getTimeoutExpr();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_timeoutExpression) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW1);
        text = invoke.getTimeoutMapName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_timeoutMap) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW1);
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_specialFaults), TYPE_ROW1);
        // Special faults form a nested table of name, message data field and submap; a null or
        // empty array shows a placeholder row.
        VWFaultDefinition[] faults = invoke.getFaults();
        if (faults != null && faults.length > 0) {
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[3];
            names[0] = VWResource.s_name;
            names[1]  = filenet.vw.toolkit.design.property.resources.VWResource.s_xmlDataField;
            names[2] = VWResource.s_submap;
            appendTableLine(buffer, names, TABLE_HEADER);
            for (int i = 0; i < faults.length; i++) {
                VWFaultDefinition fault = faults[i];
                names[0] = fault.getName();
                names[1] = fault.getFaultMessage();
                names[2] = fault.getFaultMapName();
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        // Other faults show the catch-all data field and submap on their own rows.
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_otherFaults), TYPE_ROW1);
        text = invoke.getCatchAllMessage();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_xmlDataField) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = invoke.getCatchAllMap();
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_submap) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        // Under the correlation set label, the incoming-message block reads the output correlation
        // set name and properties, and the outgoing-message block reads the input ones.
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationSet), TYPE_ROW1);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_incomingMessage), TYPE_ROW2);
        text = invoke.getOutputCorrelationSetName();
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        // Each property pair holds the property name at index 0 and its XPath query at index 1;
        // names are numbered from 1 and a missing query shows the placeholder.
        String[][] outputCorrelationSets = invoke.getOutputCorrelationSetProperties();
        if (outputCorrelationSets != null && outputCorrelationSets.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties), TYPE_ROW3);
            for (int i = 0; i < outputCorrelationSets.length; i++) {
                appendTextLine(buffer, (i + 1) + ". " + outputCorrelationSets[i][0], TYPE_ROW4);
                text = outputCorrelationSets[i][1];
                appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW5);
            }
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_outgoingMessage), TYPE_ROW2);
        text = invoke.getInputCorrelationSetName();
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        String[][] inputCorrelationSets = invoke.getInputCorrelationSetProperties();
        if (inputCorrelationSets != null && inputCorrelationSets.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties), TYPE_ROW3);
            for (int i = 0; i < inputCorrelationSets.length; i++) {
                appendTextLine(buffer, (i + 1) + ". " + inputCorrelationSets[i][0], TYPE_ROW4);
                text = inputCorrelationSets[i][1];
                appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW5);
            }
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
    }

    /**
     * Adds details of a receive function to the summary.
     *
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     */
    private void addReceiveInstruction(StringBuffer buffer, VWInstructionDefinition instDef)
            throws Exception {
        String[] names;
        // The cast requires the instruction to be a VWReceiveInstruction; this method is reached
        // only from action code 40.
        VWReceiveInstruction receive = (VWReceiveInstruction) instDef;
        String text = receive.getPartnerLinkName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLink) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = receive.getOperationName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_operation) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_operationParameters), TYPE_ROW2);
        VWWebServiceParameterDefinition[] wsParamDefs = receive.getParameterDefinitions();
        // As in the invoke details, the parameter table skips element 0 and needs at least two
        // elements to be built.
        if (wsParamDefs != null && wsParamDefs.length > 1) {
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[3];
            names[0] = VWResource.s_name;
            names[1]  = VWResource.s_type;
            names[2] = VWResource.s_expression;
            appendTableLine(buffer, names, TABLE_HEADER);
            for (int i = 1; i < wsParamDefs.length; i++) {
                VWWebServiceParameterDefinition wsParamDef = wsParamDefs[i];
                names[0] = wsParamDef.getName();
                names[1] = VWFieldType.getLocalizedString(wsParamDef.getDataType());
                names[2] = wsParamDef.getValue();
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        text = receive.getMessageExpr();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_incomingXMLDataField) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = receive.getMessageFromSchemaName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_schema) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = receive.getMessageFromElementName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_element) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = receive.getTimeoutExpr();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_timeoutExpression) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = receive.getTimeoutMapName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_timeoutMap) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        // Authentication is shown as the yes or no resource.
        text = receive.getAuthentication() ? VWResource.s_yes : VWResource.s_no;
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_authentication) + text, TYPE_ROW3);
        // A null security group writes the accept-from label followed by the none resource on one
        // row. A non-null array writes the label and then the names joined with ", "; an empty
        // array joins to null, which appendTextLine drops, so only the label remains.
        String[] names2 = receive.getSecurityGroup();
        if (names2 != null) {
            appendTextLine(buffer, VWResource.s_acceptMessagesFrom, TYPE_ROW4);
            String sNames = null;
            for(int i = 0; i < names2.length; i++) {
                if (sNames == null)
                    sNames = names2[i];
                else
                    sNames = sNames + ", " + names2[i];
            }
            appendTextLine(buffer, sNames, TYPE_ROW5);
        }
        else
            appendTextLine(buffer, VWResource.s_acceptMessagesFrom + VWResource.s_none, TYPE_ROW4);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationSet), TYPE_ROW3);
        boolean found;
        // The correlation parameter is found by matching sequence numbers across the freshly
        // fetched parameter definitions, including element 0 that the table above skips; the first
        // match's name is shown, and no match or no definitions shows the placeholder.
        int id = receive.getCorrelationParameterSequenceNumber();
        wsParamDefs = receive.getParameterDefinitions();
        if (wsParamDefs != null && wsParamDefs.length > 0) {
            found = false;
            for (int i = 0; i < wsParamDefs.length; i++) {
                if (wsParamDefs[i].getSequenceNumber() == id) {
                    appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + wsParamDefs[i].getName(), TYPE_ROW3);
                    found = true;
                    break;
                }
            }
            if (found == false)
                appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
        // Correlation expression, set name and property list follow, using the same index 0 name
        // and index 1 query layout as the invoke details.
        text = receive.getCorrelationValueExpression();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationExpression) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        text = receive.getCorrelationSetName();
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        String[][] outputCorrelationSets = receive.getCorrelationSetProperties();
        if (outputCorrelationSets != null && outputCorrelationSets.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties), TYPE_ROW3);
            for (int i = 0; i < outputCorrelationSets.length; i++) {
                appendTextLine(buffer, (i + 1) + ". " + outputCorrelationSets[i][0], TYPE_ROW4);
                text = outputCorrelationSets[i][1];
                appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW5);
            }
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
    }

    /**
     * Adds details of a reply function to the summary.
     *
     * @param buffer StringBuffer
     * @param instDef VWInstructionDefinition
     */
    private void addReplyInstruction(StringBuffer buffer, VWInstructionDefinition instDef)
            throws Exception {
        String[] names;
        // The cast requires the instruction to be a VWReplyInstruction; this method is reached
        // only from action code 41.
        VWReplyInstruction reply = (VWReplyInstruction) instDef;
        String text = reply.getPartnerLinkName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_partnerLink) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        text = reply.getOperationName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_operation) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        VWWebServiceParameterDefinition[] wsParamDefs = reply.getParameterDefinitions();
        // The reply parameter table follows the same rule: element 0 is skipped and fewer than two
        // elements give a placeholder row.
        if (wsParamDefs != null && wsParamDefs.length > 1) {
            appendTableLine(buffer, null, TABLE_START2);
            names = new String[3];
            names[0] = VWResource.s_name;
            names[1]  = VWResource.s_type;
            names[2] = VWResource.s_expression;
            appendTableLine(buffer, names, TABLE_HEADER);
            for (int i = 1; i < wsParamDefs.length; i++) {
                VWWebServiceParameterDefinition wsParamDef = wsParamDefs[i];
                names[0] = wsParamDef.getName();
                names[1] = VWFieldType.getLocalizedString(wsParamDef.getDataType());
                names[2] = wsParamDef.getValue();
                appendTableLine(buffer, names, TABLE_ROW);
            }
            appendTableLine(buffer, null, TABLE_END2);
        }
        else
            appendTextLine(buffer, filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW2);
        // The message expression is written on its own row below the outgoing message label, then
        // schema, element and fault name follow.
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_outgoingMessage), TYPE_ROW2);
        text = reply.getMessageExpr();
        appendTextLine(buffer, ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        text = reply.getMessageFromSchemaName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_schema) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = reply.getMessageFromElementName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_element) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        text = reply.getFaultName();
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_faultName) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW2);
        appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_correlationSet), TYPE_ROW3);
        text = reply.getCorrelationSetName();
        appendTextLine(buffer, VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW3);
        // Reply correlation properties use the same numbered name and XPath query layout, with a
        // placeholder when the array is null or empty.
        String[][] outputCorrelationSets = reply.getCorrelationSetProperties();
        if (outputCorrelationSets != null && outputCorrelationSets.length > 0) {
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties), TYPE_ROW3);
            for (int i = 0; i < outputCorrelationSets.length; i++) {
                appendTextLine(buffer, (i + 1) + ". " + outputCorrelationSets[i][0], TYPE_ROW4);
                text = outputCorrelationSets[i][1];
                appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone), TYPE_ROW5);
            }
        }
        else
            appendTextLine(buffer, VWResource.s_colon.toString(filenet.vw.toolkit.design.property.resources.VWResource.s_properties) + filenet.vw.toolkit.design.property.resources.VWResource.s_htmlNone, TYPE_ROW3);
    }

    /**
     * Created by initUIControls, set to null by releaseReferences, and given a whole new page on
     * each display.
     */
    private JTextPane m_propertiesPane = null;         //The text pane that displays the properties.
    /**
     * The node whose properties are on display; performStepSelection compares it by reference, and
     * the step-level builders read it, so it has to be set before a page is built.
     */
    private VWMapNode m_mapNode = null;
}
