/*
 * Builds in-memory workflow definitions and step palette definitions from an already parsed DOM
 * tree. parseXMLWorkflow and parseXMLStepPalette are the entry points. Each checks the root tag,
 * copies the root's attributes into a new definition, then walks the children in document order
 * and passes each recognised element to a dedicated static parser; these descend in turn to maps,
 * steps, compound steps, instructions, routes, parameters and attributes. The class has no fields,
 * so the parsers share no state: each one receives the object it fills and creates children
 * through that object's factory methods. Unrecognised elements and text nodes are skipped, while
 * numeric attributes go through Integer.parseInt or Long.parseLong, so a malformed number escapes
 * as NumberFormatException.
 */
package filenet.vw.api;

import java.awt.Point;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds only static parse methods that call one another downward from the two entry points.
 */
class VWXML_CUR_parser {
    /***************************************************************************
     * Parses the given XML element that represents an entire workflow
     * definition.
     *
     * @param wfele
     *        The XML element that represents a workflow definition.
     * @return The workflow definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static VWWorkflowDefinition parseXMLWorkflow(Element wfele) throws VWException, SAXException {

        // The root must be tagged exactly WorkFlowDefinition. Any other tag returns null instead
        // of throwing, so callers have to test the result before using it.
        if(!wfele.getTagName().equals("WorkFlowDefinition")) {
            return null;
        }
        // Every attribute below is optional and is copied only when its attribute node exists.
        // When it is absent, the setter is never called and the definition keeps whatever the
        // constructor gave it.
        VWWorkflowDefinition wfdef = new VWWorkflowDefinition(true);

        if(wfele.getAttributeNode("Name") != null) {
            wfdef.setName(wfele.getAttribute("Name"));
        }
        if(wfele.getAttributeNode("Subject") != null) {
            wfdef.setSubject(wfele.getAttribute("Subject"));
        }
        if(wfele.getAttributeNode("Description") != null) {
            wfdef.setDescription(wfele.getAttribute("Description"));
        }
        if(wfele.getAttributeNode("MainAttachment") != null) {
            // The NoValidate setter is used here. At this point no Field children have been parsed
            // yet, because all root attributes are read before the child loop starts.
            wfdef.setMainAttachmentNameNoValidate(wfele.getAttribute("MainAttachment"));
        }
        if(wfele.getAttributeNode("Deadline") != null) {
            // Deadline and Reminder are converted with Long.parseLong. For example, Deadline="90"
            // stores 90, while a present but empty or non-numeric value throws
            // NumberFormatException out of the whole parse.
            wfdef.setDeadline(Long.parseLong(wfele.getAttribute("Deadline")));
        }
        if(wfele.getAttributeNode("Reminder") != null) {
            wfdef.setReminder(Long.parseLong(wfele.getAttribute("Reminder")));
        }
        if(wfele.getAttributeNode("DisableEmailNotification") != null) {
            // Boolean attributes on the root are converted by VWXMLHandler.stringToBoolean. Its
            // mapping from text to true or false is not decided here.
            wfdef.setDisableEmailNotification(VWXMLHandler.stringToBoolean(wfele.getAttribute("DisableEmailNotification")));
        }
        if(wfele.getAttributeNode("BaseWorkClass") != null) {
            wfdef.setBaseWorkClassName(wfele.getAttribute("BaseWorkClass"));
        }
        if(wfele.getAttributeNode("Roster") != null) {
            wfdef.setRosterName(wfele.getAttribute("Roster"));
        }
        if(wfele.getAttributeNode("EventLog") != null) {
            wfdef.setEventLogName(wfele.getAttribute("EventLog"));
        }
        if(wfele.getAttributeNode("Tag") != null) {
            wfdef.setTag(wfele.getAttribute("Tag"));
        }
        if(wfele.getAttributeNode("IncomingWSAttachmentFolder") != null) {
            wfdef.setIncomingWSAttachmentFolder(wfele.getAttribute("IncomingWSAttachmentFolder"));
        }
        if(wfele.getAttributeNode("AuthorTool") != null) {
            wfdef.setAuthorTool(wfele.getAttribute("AuthorTool"));
        }
        // Unlike the other flags, versionAgnostic and validateUsingSchema are always assigned. An
        // absent attribute stores false explicitly rather than leaving the constructor's value.
        if (wfele.getAttributeNode("versionAgnostic") != null)
        {
            wfdef.setVersionAgnostic(VWXMLHandler.stringToBoolean(wfele.getAttribute("versionAgnostic")));
        } else {
            wfdef.setVersionAgnostic(false);
        }

        // Mirrors the versionAgnostic handling: when the attribute is present it is converted, and
        // when it is absent the flag is forced to false.
        if(wfele.getAttributeNode("validateUsingSchema") != null) {
         	wfdef.setValidateUsingSchema(VWXMLHandler.stringToBoolean(wfele.getAttribute("validateUsingSchema")));
        } else {
        	wfdef.setValidateUsingSchema(false);
        }

        // Check if there are any maps and/or fields.
        NodeList childNodes = wfele.getChildNodes();
        // getLength counts every child node, including whitespace text and comments. A
        // pretty-printed root with no sub-elements therefore still enters the loop, and those
        // nodes simply match none of the names below.
        int numChilds = childNodes.getLength();
        if(childNodes == null || numChilds == 0){
           return wfdef;
        }

        // Walk through the XML and look for the fields and maps and add them to
        // the workflow definition.
        for(int i = 0; i < numChilds; i++){
           Node aNode = childNodes.item(i);
           // Tag names are compared exactly, with case significant and no namespace handling. Text
           // nodes report the DOM name #text and fall through every branch.
           if(aNode.getNodeName().equals("Field")){
              // The field parser adds the new field straight to wfdef, so nothing is returned
              // here. The same holds for the map, milestone, partner link, schema, rule set and
              // runtime id branches.
              VWXML_CUR_parser.parseXMLFieldDefinition(aNode, wfdef);
           }
           else if(aNode.getNodeName().equals("Map")){
              VWXML_CUR_parser.parseXMLMapDefinition(aNode, wfdef);
           } else if(aNode.getNodeName().equals("Milestone")){
              VWXML_CUR_parser.parseXMLMilestoneDefinition(aNode, wfdef);
           } else if(aNode.getNodeName().equals("partnerLinks")){
              VWXML_CUR_parser.parseXMLPartnerLinks(aNode, wfdef);
           } else if(aNode.getNodeName().equals("types")){
              VWXML_CUR_parser.parseXMLSchemas(aNode, wfdef);
           }
           else if (aNode.getNodeName().equals("RuleSet"))
           {
              VWXML_CUR_parser.parseXMLRuleSetDefinition(aNode, wfdef);
           }
           else if (aNode.getNodeName().equals("ModelAttributes"))
           {
              // Unlike the other branches, the attribute table is built on its own and then
              // stored. A ModelAttributes element with no child nodes makes the parser return
              // null, and that null is what setAttributes receives.
              Hashtable attributes = VWXML_CUR_parser.parseXMLModelAttributes(aNode);

              wfdef.setAttributes(attributes);
           }
           else if (aNode.getNodeName().equals("WFRuntimeId"))
           {
              // The runtime id is rebuilt as a whole from the element's attributes. A second
              // WFRuntimeId element would call setRuntimeId again with its own values.
              VWXML_CUR_parser.parseXMLRuntimeId(aNode, wfdef);
           }
        }

        // The same definition object is returned whether or not any children were recognised.
        return wfdef;
    }

    /***************************************************************************
     * Parses the given XML element that represents a field definition and adds
     * it to the given workflow definition.
     *
     * @param aNode
     *        The XML element that represents a field definition.
     * @param wfdef
     *        The workflow definition.
     * @throws VWException
     **************************************************************************/
    protected static void parseXMLFieldDefinition(Node aNode, VWWorkflowDefinition wfdef) throws VWException{
       // This guard keeps the Element cast below from failing when a non-element node is passed
       // in.
       if(aNode.getNodeType() != Node.ELEMENT_NODE){
          return;
       }

       Element ele = (Element) aNode;

       // Name and ValueExpr stay null when their attribute nodes are absent, and those nulls are
       // passed on to the create call.
       String nameStr = null;
       String valueStr = null;
       if(ele.getAttributeNode("Name") != null){
          nameStr = ele.getAttribute("Name");
       }
       if(ele.getAttributeNode("ValueExpr") != null){
          valueStr = ele.getAttribute("ValueExpr");
       }
       // Type, IsArray and MergeType are read with getAttribute and no existence check. An absent
       // attribute is passed on as the DOM's empty-string result, and the conversion helpers
       // decide what that maps to.
       int typeInt = VWFieldType.stringToType(ele.getAttribute("Type"));
       boolean isArrayBool = VWXMLHandler.stringToBoolean(ele.getAttribute("IsArray"));

       int mergeInt = VWMergeType.stringToType(ele.getAttribute("MergeType"));

       VWFieldDefinition fldDef;
       // if the given string is F_Trackers, we create reserved field of type
       // F_Trackers
       if(nameStr.equals("F_Trackers")){
          fldDef = wfdef.createFieldNoValidateName(nameStr, valueStr, typeInt, isArrayBool);
       }
       else{
          fldDef = wfdef.createFieldUsingString(nameStr, valueStr, typeInt, isArrayBool);
       }
       // The merge type can only be applied once the field object exists, so it is set after
       // creation rather than passed to the create call.
       fldDef.setMergeType(mergeInt);

       if(ele.getAttributeNode("Description") != null){
          fldDef.setDescription(ele.getAttribute("Description"));
       }
       if(ele.getAttributeNode("ElementName") != null){
          // ElementName and SchemaName are stored through separate setters, each only when its
          // attribute is present, so either one can be set without the other.
          fldDef.setXMLSchemaElement(ele.getAttribute("ElementName"));
       }
       if(ele.getAttributeNode("SchemaName") != null){
          fldDef.setXMLSchemaName(ele.getAttribute("SchemaName"));
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a milestone definition and
     * adds it to the given workflow definition.
     *
     * @param aNode
     *        The XML element that represents a milestone definition.
     * @param wfdef
     *        The workflow definition.
     * @throws VWException
     **************************************************************************/
    protected static void parseXMLMilestoneDefinition(Node aNode, VWWorkflowDefinition wfdef) throws VWException{
       if(aNode.getNodeType() != Node.ELEMENT_NODE){
          return;
       }

       Element ele = (Element) aNode;

       String nameStr = null;
       if(ele.getAttributeNode("Name") != null){
          nameStr = ele.getAttribute("Name");
       }

       // The milestone is created on the workflow first and then filled in. Name stays null when
       // the attribute is absent.
       VWMilestoneDefinition mileStone = wfdef.createMilestone(nameStr);

       if(ele.getAttributeNode("Message") != null){
          mileStone.setMessage(ele.getAttribute("Message"));
       }

       if(ele.getAttributeNode("Level") != null){
          // Level must be a decimal integer such as "3". Any other value throws
          // NumberFormatException after createMilestone and setMessage have already run.
          mileStone.setLevel(Integer.parseInt(ele.getAttribute("Level")));
       }
    }

    /***************************************************************************
     * Parses the given XML element that contains partnerLinks definition and
     * adds corresponding partnerLink definitions to given WFDefinition.
     *
     * @param aNode
     * @param wfdef
     * @throws VWException
     **************************************************************************/

    protected static void parseXMLPartnerLinks(Node aNode, VWWorkflowDefinition wfdef) throws VWException{
       // Only element children named partnerLink are passed on. Whitespace text and elements with
       // any other tag are skipped.
       if(aNode.hasChildNodes()){
          NodeList attribNodes = aNode.getChildNodes();
          int childNodeCount = attribNodes.getLength();
          Node asNode = null;
          for(int j = 0; j < childNodeCount; j++){
             asNode = attribNodes.item(j);
             if(attribNodes.item(j).getNodeType() == Node.ELEMENT_NODE){
                if(attribNodes.item(j).getNodeName().equals("partnerLink")){
                   // Each partnerLink element creates one partner link on the workflow, in
                   // document order.
                   VWXML_CUR_parser.parseXMLPartnerLinkDefinition(asNode, wfdef);
                }
             }
          }
       }
    }

    /***************************************************************************
     * Parses the given XML element that contains schemas definition and adds
     * corresponding type definitions to given WFDefinition.
     *
     * @param aNode
     * @param wfdef
     * @throws VWException
     **************************************************************************/

    protected static void parseXMLSchemas(Node aNode, VWWorkflowDefinition wfdef) throws VWException{
       // Same walk as parseXMLPartnerLinks, but for children named schema. Each one adds a schema
       // to the workflow.
       if(aNode.hasChildNodes()){
          NodeList attribNodes = aNode.getChildNodes();
          int childNodeCount = attribNodes.getLength();
          Node asNode = null;
          for(int j = 0; j < childNodeCount; j++){
             asNode = attribNodes.item(j);
             if(attribNodes.item(j).getNodeType() == Node.ELEMENT_NODE){
                if(attribNodes.item(j).getNodeName().equals("schema")){
                   VWXML_CUR_parser.parseXMLSchema(asNode, wfdef);
                }
             }
          }
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents partnerLink definition and
     * creates a corresponding partnerLink definitions in given WFDefinition.
     *
     * @param aNode
     * @param wfdef
     * @throws VWException
     **************************************************************************/

    protected static void parseXMLPartnerLinkDefinition(Node aNode, VWWorkflowDefinition wfdef) throws VWException{
       if(aNode.getNodeType() != Node.ELEMENT_NODE){
          return;
       }
       Element ele = (Element) aNode;
       String nameStr = null;
       String attValue = null;
       if(ele.getAttributeNode("name") != null){
          nameStr = ele.getAttribute("name");
       }

       // The partner link uses a lowercase name attribute, unlike the capitalised Name used by
       // fields and steps. Each of the five port and role attributes is applied only if present.
       VWPartnerLinkDefinition partnerLink = wfdef.createPartnerLink(nameStr);

       if(ele.getAttributeNode("myPortType") != null){
          attValue = ele.getAttribute("myPortType");
          partnerLink.setMyPortType(attValue);
       }
       if(ele.getAttributeNode("myRole") != null){
          attValue = ele.getAttribute("myRole");
          partnerLink.setMyRole(attValue);
       }
       if(ele.getAttributeNode("partnerEndPoint") != null){
          attValue = ele.getAttribute("partnerEndPoint");
          partnerLink.setPartnerEndPoint(attValue);
       }
       if(ele.getAttributeNode("partnerPortType") != null){
          attValue = ele.getAttribute("partnerPortType");
          partnerLink.setPartnerPortType(attValue);
       }
       if(ele.getAttributeNode("partnerRole") != null){
          attValue = ele.getAttribute("partnerRole");
          partnerLink.setPartnerRole(attValue);
       }

    }

    /***************************************************************************
     * Parses the given XML element that represents schema definition and
     * creates a corresponding schema definition in given WFDefinition. which
     * contains a schema tag.
     *
     * @param aNode
     * @param wfdef
     * @throws VWException
     **************************************************************************/
    protected static void parseXMLSchema(Node aNode, VWWorkflowDefinition wfdef) throws VWException{
       if(aNode.getNodeType() != Node.ELEMENT_NODE){
          return;
       }
       Element ele = (Element) aNode;

       String nameStr = null;
       String attValue = null;
       if(ele.getAttributeNode("name") != null){
          nameStr = ele.getAttribute("name");
       }

       // The schema is created from the lowercase name attribute. Its body is taken from the
       // schema attribute, not from child content; child nodes of this element are never read.
       VWSchema newSchema = wfdef.createSchema(nameStr);

       if(ele.getAttributeNode("schema") != null){
          attValue = ele.getAttribute("schema");
          newSchema.setSchema(attValue);
       }

    }

    /***************************************************************************
     * Parses the given XML element that represents rule set definition and
     * adds it to the given workflow definition.
     *
     * @param aNode The XML element that represents a rule set definition.
     * @param wfdef The workflow definition.
     * @throws VWException
     **************************************************************************/
    protected static void parseXMLRuleSetDefinition(Node aNode, VWWorkflowDefinition wfdef) throws VWException
    {
       if(aNode.getNodeType() != Node.ELEMENT_NODE)
          return;

       Element ele = (Element) aNode;

       String valueStr = null;
       if(ele.getAttributeNode("Val") != null)
          valueStr = ele.getAttribute("Val");

       // Each RuleSet element creates one rule set on the workflow from its Val attribute, which
       // is null when Val is absent. Rule sets are created in the order the workflow loop reaches
       // them.
       VWRuleSetDefinition ruleSet = wfdef.createRuleSet(valueStr);

       if (ele.getAttribute("Expensive") != null)
          ruleSet.setExpensive(VWXMLHandler.stringToBoolean(ele.getAttribute("Expensive")));
    }

    /***************************************************************************
     * Parses the given XML element that represents a map definition and adds
     * it to the given workflow definition.
     *
     * @param aNode
     *        The XML element that represents a map definition.
     * @param wfdef
     *        The workflow definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLMapDefinition(Node aNode, VWWorkflowDefinition wfdef) throws VWException, SAXException, NumberFormatException{
       // The cast has no node-type check. The workflow loop sends only nodes whose name is Map to
       // this method.
       Element ele = (Element) aNode;
       NodeList childNodes = aNode.getChildNodes();

       // Create the map with the given name.
       String nameStr = ele.getAttribute("Name");

       VWMapDefinition map = wfdef.createEmptyMap(nameStr);

       // if the map has a description, set it.
       if(ele.getAttributeNode("Description") != null){
          map.setDescription(ele.getAttribute("Description"));
       }

       if(ele.getAttributeNode("MapId") != null){
          // MapId must parse as an int, otherwise NumberFormatException escapes after the empty
          // map has already been created.
          map.setMapId(Integer.parseInt(ele.getAttribute("MapId")));
       }
       Node childNode = null;

       int numChilds = childNodes.getLength();

       // Walk through the XML and look for the steps and add them to the
       // map definition.
       for(int i = 0; i < numChilds; i++){
          childNode = childNodes.item(i);
          if(childNode.getNodeName().equals("Step")){
             VWXML_CUR_parser.parseXMLStepDefinition(childNode, map, null);
          }
          if(childNode.getNodeName().equals("CompoundStep")){
             VWXML_CUR_parser.parseXMLCompoundStepDefinition(childNode, map, null);
          }
       }

       // Update next stepId to one more than the largest maxStepId, to ensure
       // there
       // is no collision with existing stepIds. MaxStepId is not accurate
       // either.
       if(ele.getAttributeNode("MaxStepId") != null){
          int maxStepId = Integer.parseInt(ele.getAttribute("MaxStepId"));
          if(maxStepId >= map.findHighestStepId()){
             map.getStepIdGenerator().setNextId(maxStepId + 1);
          }
          else{
             map.updateNextStepId(); // set next step id by traversing the
             // steps in the map
          }
       }
       else{
          map.updateNextStepId(); // set next step id by traversing the steps
          // in the map
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a step definition and adds
     * it to the given map definition.
     *
     * @param aNode
     *        The XML element that represents a step.
     * @param map
     *        The map definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLStepDefinition(Node aNode, VWMapDefinition map, VWStepPaletteDefinition spDef) throws VWException,
               SAXException{
       // Shared by maps and step palettes. Map takes precedence when both are given. Attributes
       // are applied first and child elements afterwards, so child data such as a StepOperation
       // overrides attribute values set here.
       VWStepDefinition step = null;

       // Array handlers.
       VWArrayHandler partHandler = new VWArrayHandler(1, 1);
       // Two separate array handlers build the participant and response arrays. Each call passes
       // the step's current array and stores the returned array back on the step.
       VWArrayHandler responseHandler = new VWArrayHandler(1, 1);

       Element ele = (Element) aNode;

       // Create the step in the map or in the step palette.
       if(map != null){
         // When map is non-null, the step belongs to the map even if spDef is also given. The
         // palette is used only when map is null.
         step = map.createEmptyStep();
       }
       else if(spDef != null){
         step = spDef.createEmptyStep();
       }

       if(ele.getAttributeNode("Name") != null){
          step.setName(ele.getAttribute("Name"));
       }
       if(ele.getAttributeNode("StepId") != null){
          // StepId is applied before the child loop, so by the time Route children are parsed the
          // step already carries the id from the XML.
          step.setStepId(Integer.parseInt(ele.getAttribute("StepId")));
       }
       if(ele.getAttributeNode("Description") != null){
          step.setDescription(ele.getAttribute("Description"));
       }
       if(ele.getAttributeNode("QueueName") != null){
          step.setQueueName(ele.getAttribute("QueueName"));
       }
       if(ele.getAttributeNode("OperationName") != null){
          step.setOperationName(ele.getAttribute("OperationName"));
       }
       // Milestones are attached only when parsing inside a map. Palette steps ignore PreMilestone
       // and PostMilestone.
       if(ele.getAttributeNode("PreMilestone") != null && map != null){
          step.setPreMilestone(ele.getAttribute("PreMilestone"));
       }
       if(ele.getAttributeNode("PostMilestone") != null && map != null){
          step.setPostMilestone(ele.getAttribute("PostMilestone"));
       }
       if(ele.getAttributeNode("RequestedInterface") != null){
          step.setRequestedInterface(ele.getAttribute("RequestedInterface"));
       }
       if(ele.getAttributeNode("JoinStepId") != null){
          // JoinStepId must be an integer. JoinType and SplitType are converted through their type
          // helpers.
          step.setJoinStepId(Integer.parseInt(ele.getAttribute("JoinStepId")));
       }
       if(ele.getAttributeNode("JoinType") != null){
          step.setJoinType(VWJoinType.stringToType(ele.getAttribute("JoinType")));
       }
       if(ele.getAttributeNode("SplitType") != null){
          step.setSplitType(VWSplitType.stringToType(ele.getAttribute("SplitType")));
       }
       if(ele.getAttributeNode("CanReassign") != null){
          step.setCanReassign(VWXMLHandler.stringToBoolean(ele.getAttribute("CanReassign")));
       }
       if(ele.getAttributeNode("CanViewStatus") != null){
          step.setCanViewStatus(VWXMLHandler.stringToBoolean(ele.getAttribute("CanViewStatus")));
       }
       if(ele.getAttributeNode("CanViewHistory") != null){
          step.setCanViewHistory(VWXMLHandler.stringToBoolean(ele.getAttribute("CanViewHistory")));
       }
       if(ele.getAttributeNode("IgnoreInvalidUsers") != null){
          step.setIgnoreInvalidUsers(VWXMLHandler.stringToBoolean(ele.getAttribute("IgnoreInvalidUsers")));
       }
       if(ele.getAttributeNode("Deadline") != null){
          // Here Deadline is kept as an expression string through setDeadlineExpr, whereas
          // Reminder is parsed as a long. At workflow level, Deadline is numeric instead.
          step.setDeadlineExpr(ele.getAttribute("Deadline"));
       }
       if(ele.getAttributeNode("DeadlineMap") != null){
          step.setDeadlineMap(ele.getAttribute("DeadlineMap"));
       }
       if(ele.getAttributeNode("Reminder") != null){
          step.setReminder(Long.parseLong(ele.getAttribute("Reminder")));
       }
       String xcoordStr = null;
       String ycoordStr = null;
       if(ele.getAttributeNode("XCoordinate") != null){
          xcoordStr = ele.getAttribute("XCoordinate");
       }
       if(ele.getAttributeNode("YCoordinate") != null){
          ycoordStr = ele.getAttribute("YCoordinate");
       }
       // The location is set only when both coordinates are present, and a single coordinate is
       // ignored. Example: XCoordinate="120" and YCoordinate="45" give Point(120, 45).
       if(xcoordStr != null && ycoordStr != null){
          step.setLocation(new Point(Integer.parseInt(xcoordStr), Integer.parseInt(ycoordStr)));
       }

       NodeList childNodes = aNode.getChildNodes();

       Node childNode = null;
       String childNodeName = null;

       int numChilds = childNodes.getLength();

       // Walk through the XML and look for the step properties and set them in
       // the step.
       for(int i = 0; i < numChilds; i++){
          childNode = childNodes.item(i);
          childNodeName = childNode.getNodeName();
          if(childNodeName.equals("Participant")){
             // Each Participant child builds one VWParticipant from its Val. That participant goes
             // to addElementToArray together with the step's current participants, and the
             // returned array replaces them.
             step.setParticipants((VWParticipant[]) partHandler.addElementToArray(step.getParticipants(), new VWParticipant(((Element) childNode).getAttribute("Val"))));
          }
          else if(childNodeName.equals("Response")){
             // Responses are handled the same way as participants, but the plain Val strings are
             // stored as the step's responses.
             step.setResponses((String[]) responseHandler.addElementToArray(step.getResponses(), ((Element) childNode).getAttribute("Val")));
          }
          else if(childNodeName.equals("PreAssignments") || childNodeName.equals("PostAssignments")){
             // count the element children first to size the assignment array
             if(childNode.hasChildNodes()){
                NodeList assignNodes = childNode.getChildNodes();
                int childNodeCount = assignNodes.getLength();
                // Example: an element holding three Assign elements separated by whitespace has
                // seven child nodes, but AssignCount is 3, which gives a 3x2 array.
                int AssignCount = 0;
                for(int k = 0; k < childNodeCount; k++){
                   if(assignNodes.item(k).getNodeType() == Node.ELEMENT_NODE){
                      AssignCount++;
                   }
                }
                // Rows are sized by counting all element children but are filled only from those
                // named Assign, in document order. Column 0 holds LVal and column 1 holds RVal.
                String[][] Assignments = new String[AssignCount][2];
                // now traverse the tree and find the assign tags and then adds
                // them to the code
                int iC = 0;
                Node asNode = null;
                for(int j = 0; j < childNodeCount; j++){
                   asNode = assignNodes.item(j);
                   if(assignNodes.item(j).getNodeType() == Node.ELEMENT_NODE && assignNodes.item(j).getNodeName().equals("Assign")){
                      Assignments[iC][0] = ((Element) asNode).getAttribute("LVal");
                      Assignments[iC][1] = ((Element) asNode).getAttribute("RVal");
                      iC++;
                   }
                }
                // One block serves both tags, and the element's own name picks the setter. An
                // element with no child nodes at all sets nothing.
                if(childNodeName.equals("PreAssignments")){
                   step.setPreAssignments(Assignments);
                }
                else{
                   step.setPostAssignments(Assignments);
                }
             }
          }
          else if(childNodeName.equals("ModelAttributes")){
             // Step-level attributes replace the step's table with whatever
             // parseXMLModelAttributes returns.
             Hashtable attributes = VWXML_CUR_parser.parseXMLModelAttributes(childNode);

             // This is at step level i.e. step model attributes.
             step.setAttributes(attributes);
          }
          else if(childNodeName.equals("Parameter")){
             // Each Parameter child creates one parameter on the step through the
             // IVWCanCreateParameters factory.
             VWXML_CUR_parser.parseXMLParameterDefinition(childNode, step);
          }
          else if(childNodeName.equals("Route") && map != null){
             // Routes are created only inside a map. A palette step's Route children are skipped.
             VWXML_CUR_parser.parseXMLRouteDefinition(childNode, map);
          }
          else if(childNodeName.equals("StepOperation")){
             Element opEle = ((Element) childNode);
             // This overrides any OperationName attribute read above, because children are handled
             // after attributes.
             step.setOperationName(opEle.getAttribute("Name"));

             if(childNode.hasChildNodes()){
                NodeList opChildNodes = childNode.getChildNodes();
                int childNodeCount = opChildNodes.getLength();
                int opParamCount = 0;

                for(int n = 0; n < childNodeCount; n++){
                   if(opChildNodes.item(n).getNodeType() == Node.ELEMENT_NODE){
                      opParamCount++;
                   }
                }

                // Every element child counts as a parameter whatever its tag, and its Val is
                // stored in document order. Example: two element children with Val a and b give
                // {a, b}.
                String[] opParams = new String[opParamCount];
                int paramIndex = 0;
                Node opParamChildNode = null;
                for(int k = 0; k < opChildNodes.getLength(); k++){
                   opParamChildNode = opChildNodes.item(k);
                   if(opParamChildNode.getNodeType() == Node.ELEMENT_NODE){
                      opParams[paramIndex] = ((Element) opParamChildNode).getAttribute("Val");

                      paramIndex++;
                   }
                }
                // setOperationParameters runs only when StepOperation has child nodes. Otherwise
                // the step's parameters are not touched.
                step.setOperationParameters(opParams);
             }
          }
          else if(childNode.getNodeName().equals("PreRule") && map != null){
             // Rule lists use selector 0 for PreRule, 1 for UpdateRule and 2 for PostRule. They
             // are read only inside a map, never for palette steps.
             VWXML_CUR_parser.parseXMLStepRulesList(childNode, step, 0);
          }
          else if(childNode.getNodeName().equals("UpdateRule") && map != null){
             VWXML_CUR_parser.parseXMLStepRulesList(childNode, step, 1);
          }
          else if(childNode.getNodeName().equals("PostRule") && map != null){
             VWXML_CUR_parser.parseXMLStepRulesList(childNode, step, 2);
          }
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a compound step definition
     * and adds it to the given map definition.
     *
     * @param aNode
     *        The XML element that represents a compound step.
     * @param map
     *        The map definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLCompoundStepDefinition(Node aNode, VWMapDefinition map, VWStepPaletteDefinition spDef) throws VWException,
               SAXException{
       // Mirrors parseXMLStepDefinition for compound steps: the step is created from the map when
       // one is given, otherwise from the palette. Its children are instructions of six kinds plus
       // routes, pre and post rules, and model attributes. Only PreRule and PostRule are read
       // here.
       VWCompoundStepDefinition compStep = null;
       Element ele = (Element) aNode;

       // Create the compound step in the map or in the step palette.
       if(map != null){
         compStep = map.createEmptyCompoundStep();
       }
       else if(spDef != null){
         compStep = spDef.createEmptyCompoundStep();
       }

       if(ele.getAttributeNode("Name") != null){
          compStep.setName(ele.getAttribute("Name"));
       }
       if(ele.getAttributeNode("StepId") != null){
          // As for simple steps, StepId is set before the children are walked, so the step carries
          // its id when its Route children are processed.
          compStep.setStepId(Integer.parseInt(ele.getAttribute("StepId")));
       }
       if(ele.getAttributeNode("Description") != null){
          compStep.setDescription(ele.getAttribute("Description"));
       }
       String xcoordStr = null;
       String ycoordStr = null;
       if(ele.getAttributeNode("XCoordinate") != null){
          xcoordStr = ele.getAttribute("XCoordinate");
       }
       if(ele.getAttributeNode("YCoordinate") != null){
          ycoordStr = ele.getAttribute("YCoordinate");
       }
       if(xcoordStr != null && ycoordStr != null){
          // The Point is built only when both XCoordinate and YCoordinate were present. Either
          // value must parse as an int.
          compStep.setLocation(new Point(Integer.parseInt(xcoordStr), Integer.parseInt(ycoordStr)));
       }

       if(ele.getAttributeNode("JoinStepId") != null){
          compStep.setJoinStepId(Integer.parseInt(ele.getAttribute("JoinStepId")));
       }
       if(ele.getAttributeNode("JoinType") != null){
          compStep.setJoinType(VWJoinType.stringToType(ele.getAttribute("JoinType")));
       }
       if(ele.getAttributeNode("SplitType") != null){
          compStep.setSplitType(VWSplitType.stringToType(ele.getAttribute("SplitType")));
       }

       NodeList childNodes = aNode.getChildNodes();

       Node childNode = null;

       // Walk through the XML and look for instructions and add them to the
       // compound step definition.
       for(int i = 0; i < childNodes.getLength(); i++){
           // Each instruction is created on compStep as its element is reached, so the order of
           // instructions follows the XML.
           childNode = childNodes.item(i);
           if(childNode.getNodeName().equals("Instruction")){
              // Instruction, RBInstruction and WFEInstruction children go to their own parsers.
              // The lower-case invoke, receive and reply tags are the web service instructions.
              VWXML_CUR_parser.parseXMLSimpleInstructionDefinition(childNode, compStep);
           }
           else if(childNode.getNodeName().equals("RBInstruction")){
              VWXML_CUR_parser.parseXMLRBInstructionDefinition(childNode, compStep);
           }
           else if(childNode.getNodeName().equals("WFEInstruction")){
              VWXML_CUR_parser.parseXMLWFEInstructionDefinition(childNode, compStep);
           }
           else if (childNode.getNodeName().equals("invoke"))
           {
              VWXML_CUR_parser.parseXMLInvokeInstructionDefinition(childNode, compStep);
           }
           else if (childNode.getNodeName().equals("receive"))
           {
              VWXML_CUR_parser.parseXMLReceiveInstructionDefinition(childNode, compStep);
           }
           else if (childNode.getNodeName().equals("reply"))
           {
              VWXML_CUR_parser.parseXMLReplyInstructionDefinition(childNode, compStep);
           }
           else if(childNode.getNodeName().equals("Route") && map != null){
              VWXML_CUR_parser.parseXMLRouteDefinition(childNode, map);
           }
          else if(childNode.getNodeName().equals("PreRule") && map != null){
             // Compound steps use the same selectors as simple steps, 0 for pre and 2 for post,
             // and only within a map.
             VWXML_CUR_parser.parseXMLStepRulesList(childNode, compStep, 0);
          }
          else if(childNode.getNodeName().equals("PostRule") && map != null){
             VWXML_CUR_parser.parseXMLStepRulesList(childNode, compStep, 2);
          }
          else if(childNode.getNodeName().equals("ModelAttributes")){
             Hashtable attributes = VWXML_CUR_parser.parseXMLModelAttributes(childNode);

             // This is at step level i.e. step model attributes.
             compStep.setAttributes(attributes);
          }
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a simple instruction
     * definition and adds it to the given compound step definition.
     *
     * @param aNode
     *        The XML element that represents a simple instruction.
     * @param compStep
     *        The compound step definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLSimpleInstructionDefinition(Node aNode, VWCompoundStepDefinition compStep) throws VWException, SAXException{
       // Id and Action are optional. Each Expression child's Val becomes one parameter, collected
       // through the array handler in document order.
       VWArrayHandler paramHandler = new VWArrayHandler(1, 1);
       String[] params = null;

       Element ele = (Element) aNode;

       // The instruction is created empty on the compound step first and filled afterwards. The
       // setParams call further down treats it as a VWSimpleInstruction.
       VWInstructionDefinition newIns = compStep.createEmptyInstruction();

       if(ele.getAttributeNode("Id") != null){
          // Id must parse as an int. When it is absent, setInstructionId is not called for simple
          // instructions.
          newIns.setInstructionId(Integer.parseInt(ele.getAttribute("Id")));
       }
       if(ele.getAttributeNode("Action") != null){
          newIns.setAction(VWActionType.stringToType(ele.getAttribute("Action")));
       }

       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;

       for(int i = 0; i < childNodes.getLength(); i++){
          childNode = childNodes.item(i);
           if(childNode.getNodeName().equals("Expression")){
              params = (String[])paramHandler.addElementToArray(params,new String(((Element) childNode).getAttribute("Val")));
          }
       }

       // With no Expression children, params stays null and setParams is never called.
       if(params != null){
          ((VWSimpleInstruction) newIns).setParams((String[]) paramHandler.getElements(params));

       }

    }

    /***************************************************************************
     * Parses the given XML element that represents a rollback instruction
     * definition and adds it to the given compound step definition.
     *
     * @param aNode
     *        The XML element that represents a rollback instruction.
     * @param compStep
     *        The compound step definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLRBInstructionDefinition(Node aNode, VWCompoundStepDefinition compStep) throws VWException, SAXException{
       // Unlike simple instructions, the rollback instruction is created only after every
       // attribute and Expression child is read, because createRollbackCheckpointInstruction takes
       // them as arguments. params stays null when there are no Expression children.
       VWArrayHandler paramHandler = new VWArrayHandler(1, 1);
       String[] params = null;
       String compCallStr = null;
       // -1 marks an absent Id attribute and is still passed to setInstructionId, as in the WFE,
       // invoke, receive and reply parsers.
       int instId = -1;
       String reDoExprStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Id") != null){
          instId = Integer.parseInt(ele.getAttribute("Id"));
       }
       if(ele.getAttributeNode("CompCall") != null){
          compCallStr = ele.getAttribute("CompCall");
       }
       if(ele.getAttributeNode("ReDo") != null){
          reDoExprStr = ele.getAttribute("ReDo");
       }

       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;

       for(int i = 0; i < childNodes.getLength(); i++){
           childNode = childNodes.item(i);
           if(childNode.getNodeName().equals("Expression")){
              params = (String[]) paramHandler.addElementToArray(params, new String(((Element) childNode).getAttribute("Val")));
           }
       }

       // The arguments go in the order redo expression, component call, then parameters.
       VWInstructionDefinition newIns = compStep.createRollbackCheckpointInstruction(reDoExprStr, compCallStr, params);
       newIns.setInstructionId(instId);
    }

    /***************************************************************************
     * Parses the given XML element that represents a WFE instruction definition
     * and adds it to the given compound step definition.
     *
     * @param aNode
     *        The XML element that represents a WFE instruction.
     * @param compStep
     *        The compound step definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLWFEInstructionDefinition(Node aNode, VWCompoundStepDefinition compStep) throws VWException, SAXException{
       // Reads Id, TimeOut and EventNumLoc, creates the WFE instruction, then adds one event per
       // Event child.
       VWArrayHandler paramHandler = new VWArrayHandler(1, 1);
       String[] params = null;
       String timeOutExprStr = null;
       int instId = -1;
       String eventNumLocLValueStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Id") != null){
          instId = Integer.parseInt(ele.getAttribute("Id"));
       }
       if(ele.getAttributeNode("TimeOut") != null){
          timeOutExprStr = ele.getAttribute("TimeOut");
       }
       if(ele.getAttributeNode("EventNumLoc") != null){
          eventNumLocLValueStr = ele.getAttribute("EventNumLoc");
       }

       // The WFE instruction has to exist before its Event children are parsed, because each event
       // is created on it through createEvent.
       VWInstructionDefinition newIns = compStep.createWFEInstruction(timeOutExprStr, eventNumLocLValueStr);
       newIns.setInstructionId(instId);

       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;
       for(int i = 0; i < childNodes.getLength(); i++){
           childNode = childNodes.item(i);
           if(childNode.getNodeName().equals("Event")){
              // The cast to VWWFEInstruction gives the event parser the type whose createEvent it
              // calls.
              VWXML_CUR_parser.parseXMLEventDefinition(childNode, (VWWFEInstruction) newIns);
           }
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a Invoke instruction
     * definition and adds it to the given compound step definition.
     *
     * @param aNode
     *        The XML element that represents a invoke instruction.
     * @param compStep
     *        The compound step definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLInvokeInstructionDefinition(Node aNode, VWCompoundStepDefinition compStep) throws VWException,
               SAXException{
       // All attributes are gathered into locals first. Absent ones stay null, or -1 for Id, and
       // are still passed to the setters below, so an absent attribute stores an explicit null.
       String partnerLinkNameStr = null;
       int instId = -1;
       String operationNameStr = null;
       String inputVariableExprStr = null;
       String outputVariableExprStr = null;
       String inputVariableNameStr = null;
       String outputVariableNameStr = null;
       String timeOutExprStr = null;
       String timeOutMapStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Id") != null){
          instId = Integer.parseInt(ele.getAttribute("Id"));
       }
       if(ele.getAttributeNode("partnerLink") != null){
          partnerLinkNameStr = ele.getAttribute("partnerLink");
       }
       if(ele.getAttributeNode("operation") != null){
          operationNameStr = ele.getAttribute("operation");
       }
       if(ele.getAttributeNode("inputVariable") != null){
          inputVariableExprStr = ele.getAttribute("inputVariable");
       }
       if(ele.getAttributeNode("outputVariable") != null){
          outputVariableExprStr = ele.getAttribute("outputVariable");
       }
       if(ele.getAttributeNode("inputVariableName") != null){
          inputVariableNameStr = ele.getAttribute("inputVariableName");
       }
       if(ele.getAttributeNode("outputVariableName") != null){
          outputVariableNameStr = ele.getAttribute("outputVariableName");
       }
       if(ele.getAttributeNode("timeout") != null){
          timeOutExprStr = ele.getAttribute("timeout");
       }
       if(ele.getAttributeNode("timeoutMap") != null){
          timeOutMapStr = ele.getAttribute("timeoutMap");
       }

       // The invoke instruction is created from the partner link and operation names, then
       // receives the remaining message, timeout and map settings.
       VWInstructionDefinition newIns = compStep.createInvokeInstruction(partnerLinkNameStr, operationNameStr);
       newIns.setInstructionId(instId);
       ((VWInvokeInstruction) newIns).setInputMsgExpr(inputVariableExprStr);
       ((VWInvokeInstruction) newIns).setOutputMsgExpr(outputVariableExprStr);
       ((VWInvokeInstruction) newIns).setInputMsgName(inputVariableNameStr);
       ((VWInvokeInstruction) newIns).setOutputMsgName(outputVariableNameStr);
       ((VWInvokeInstruction) newIns).setTimeoutExpr(timeOutExprStr);
       ((VWInvokeInstruction) newIns).setTimeoutMapName(timeOutMapStr);

       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;
       for(int i = 0; i < childNodes.getLength(); i++){
           childNode = childNodes.item(i);
           // A direct catch child creates a named fault, which is why catchall is false.
           if(childNode.getNodeName().equals("catch")){
              VWXML_CUR_parser.parseXMLFaultDefinition(childNode, (VWInvokeInstruction) newIns, false);
           }
           // Parse nested catch tags also.
           if(childNode.getNodeName().equals("catchAll")){
              if(childNode.hasChildNodes()){

                 NodeList attribNodes = childNode.getChildNodes();
                 int childNodeCount = attribNodes.getLength();
                 Node asNode = null;
                 for(int j = 0; j < childNodeCount; j++){
                    asNode = attribNodes.item(j);
                    if(attribNodes.item(j).getNodeType() == Node.ELEMENT_NODE){
                       if(attribNodes.item(j).getNodeName().equals("catch")){
                          VWXML_CUR_parser.parseXMLFaultDefinition(attribNodes.item(j), (VWInvokeInstruction) newIns, true);
                       }
                    }
                 }
              }

           }

           // Parse incoming and outgoing parameters
           if(childNode.getNodeName().equals("InComingParameters")){
               NodeList subNodes = childNode.getChildNodes();
               for(int j = 0; j < subNodes.getLength(); j++){
                  Node subNode = subNodes.item(j);
                  if(subNode.getNodeName().equals("WSParameter")){
                     VWXML_CUR_parser.parseXMLWebServiceParameterDefinition(subNode, (IVWHasWSParameterDefs) newIns, 1);
                  }
               }
           }
           // Outgoing WSParameter children use indicator 2. This if starts its own else-if chain,
           // separate from the InComingParameters check above.
           if(childNode.getNodeName().equals("OutGoingParameters")){
               NodeList subNodes = childNode.getChildNodes();
               for(int j = 0; j < subNodes.getLength(); j++){
                  Node subNode = subNodes.item(j);
                  if(subNode.getNodeName().equals("WSParameter")){
                     VWXML_CUR_parser.parseXMLWebServiceParameterDefinition(subNode, (IVWHasWSParameterDefs) newIns, 2);
                  }
               }
           }
           else if (childNode.getNodeName().equals("inputCorrelationSet"))
           {
              // Each correlationSet inside inputCorrelationSet sets the input-side name and
              // properties. The outputCorrelationSet branch below does the same for the output
              // side.
              NodeList subNodes = childNode.getChildNodes();              
              for(int j = 0; j < subNodes.getLength(); j++){
                 Node subNode = subNodes.item(j);
                 if(subNode.getNodeName().equals("correlationSet")){                
                    CorrSet cs = parseXMLCorrelationSet(subNode);
                    if (cs!=null)
                    {
                       ((VWInvokeInstruction)newIns).setInputCorrelationSetName(cs.getName());
                       ((VWInvokeInstruction) newIns).setInputCorrelationSetProperties(cs.getProperties());
                    }
                 }
              }
           } 
           else if (childNode.getNodeName().equals("outputCorrelationSet"))
           {
              NodeList subNodes = childNode.getChildNodes();              
              for(int j = 0; j < subNodes.getLength(); j++){
                 Node subNode = subNodes.item(j);
                 if(subNode.getNodeName().equals("correlationSet")){                
                    CorrSet cs = parseXMLCorrelationSet(subNode);
                    if (cs!=null)
                    {
                       ((VWInvokeInstruction)newIns).setOutputCorrelationSetName(cs.getName());
                       ((VWInvokeInstruction) newIns).setOutputCorrelationSetProperties(cs.getProperties());
                    }
                 }
              }
           }
       }
    }
    

    /***************************************************************************
     * Parses the given XML element that represents a Receive instruction
     * definition and adds it to the given compound step definition.
     *
     * @param aNode
     *        The XML element that represents a receive instruction.
     * @param compStep
     *        The compound step definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLReceiveInstructionDefinition(Node aNode, VWCompoundStepDefinition compStep) throws VWException,SAXException
    {
       // Reads all receive attributes into locals, creates the instruction, applies every value,
       // then handles WSParameter, correlationSet and securityGroup children.
       String partnerLinkNameStr = null;
       int instId = -1;
       // OnlineId defaults to -1 when absent and is stored unconditionally.
       int onlineId = -1;
       String operationNameStr = null;

       String messageExprStr = null;
       String messageFromSchemaStr = null;
       String messageFromElementStr = null;

       String timeOutExprStr = null;
       String timeOutMapStr = null;
       boolean authenticationFlag = false;
       int CorrSetParamSequenceNumber = -1;
       String CorrSetValueExprStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Id") != null){
          instId = Integer.parseInt(ele.getAttribute("Id"));
       }
       if(ele.getAttributeNode("OnlineId") != null){
          onlineId = Integer.parseInt(ele.getAttribute("OnlineId"));
       }
       if(ele.getAttributeNode("partnerLink") != null){
          partnerLinkNameStr = ele.getAttribute("partnerLink");
       }
       if(ele.getAttributeNode("operation") != null){
          operationNameStr = ele.getAttribute("operation");
       }
       if(ele.getAttributeNode("message") != null){
          messageExprStr = ele.getAttribute("message");
       }
       if(ele.getAttributeNode("messageFromSchema") != null){
          messageFromSchemaStr = ele.getAttribute("messageFromSchema");
       }
       if(ele.getAttributeNode("messageFromElement") != null){
          messageFromElementStr = ele.getAttribute("messageFromElement");
       }
       if(ele.getAttributeNode("timeout") != null){
          timeOutExprStr = ele.getAttribute("timeout");
       }
       if(ele.getAttributeNode("timeoutMap") != null){
          timeOutMapStr = ele.getAttribute("timeoutMap");
       }
       if(ele.getAttributeNode("authentication") != null){
          // authentication defaults to false and is converted with stringToBoolean only when the
          // attribute is present.
          authenticationFlag = VWXMLHandler.stringToBoolean(ele.getAttribute("authentication"));
       }
       if(ele.getAttributeNode("correlationParameterSequenceNumber") != null){
          // correlationParameterSequenceNumber defaults to -1 and correlationValueExpression to
          // null when absent. Both are stored unconditionally below.
          CorrSetParamSequenceNumber = Integer.parseInt(ele.getAttribute("correlationParameterSequenceNumber"));
       }
       if(ele.getAttributeNode("correlationValueExpression") != null){
          CorrSetValueExprStr = ele.getAttribute("correlationValueExpression");
       }

       // The instruction is created from partner link and operation first, so its id and every
       // setting below are applied to an existing object.
       VWInstructionDefinition newIns = compStep.createReceiveInstruction(partnerLinkNameStr, operationNameStr);
       newIns.setInstructionId(instId);

       ((VWReceiveInstruction) newIns).setOnlineId(onlineId);
       ((VWReceiveInstruction) newIns).setMessageExpr(messageExprStr);
       ((VWReceiveInstruction) newIns).setMessageFromSchemaName(messageFromSchemaStr);
       ((VWReceiveInstruction) newIns).setMessageFromElementName(messageFromElementStr);
       ((VWReceiveInstruction) newIns).setTimeoutExpr(timeOutExprStr);
       ((VWReceiveInstruction) newIns).setTimeoutMapName(timeOutMapStr);
       ((VWReceiveInstruction) newIns).setAuthentication(authenticationFlag);
       ((VWReceiveInstruction) newIns).setCorrelationParameterSequenceNumber(CorrSetParamSequenceNumber);
       ((VWReceiveInstruction) newIns).setCorrelationValueExpression(CorrSetValueExprStr);


       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;
       for(int i = 0; i < childNodes.getLength(); i++){
           childNode = childNodes.item(i);
           // Receive parameters pass indicator 0. The web service parameter parser picks the
           // create call from the instruction's type, so the indicator matters only for invoke
           // instructions.
           if(childNode.getNodeName().equals("WSParameter")){
               VWXML_CUR_parser.parseXMLWebServiceParameterDefinition(childNode, (IVWHasWSParameterDefs) newIns, 0);
           }
           if (childNode.getNodeName().equals("correlationSet"))
           {                             
              // The correlation set's name and properties are copied onto the receive instruction.
              CorrSet cs = parseXMLCorrelationSet(childNode);
              if (cs!=null)
              {
                 ((VWReceiveInstruction)newIns).setCorrelationSetName(cs.getName());
                 ((VWReceiveInstruction)newIns).setCorrelationSetProperties(cs.getProperties());
              }
           }
           if (childNode.getNodeName().equals("securityGroup"))
           {                            
              NodeList childNodesSG = childNode.getChildNodes();
              // This check counts whitespace text nodes too, so a securityGroup holding only
              // whitespace still calls setSecurityGroup with an empty array. A completely empty
              // element calls nothing.
              if (childNodesSG.getLength()>0)
              {
                 Vector secGrpVector = new  Vector();
                 for (int j=0; j< childNodesSG.getLength(); j++)
                 {
                    Node childNodeSG = childNodesSG.item(j);
                    // Only Expression children that have a Val attribute are collected, in
                    // document order. Example: Expression Val="A" followed by Expression Val="B"
                    // gives {"A", "B"}.
                    if(childNodeSG.getNodeName().equals("Expression")) 
                    {
                       Element eleSG = (Element)childNodeSG;
                       String sgExpr = null;
                       if(eleSG.getAttributeNode("Val") != null){
                          sgExpr = eleSG.getAttribute("Val");
                       }
                       if (sgExpr!=null)
                        secGrpVector.add(sgExpr);
                    }  
                 }
                 ((VWReceiveInstruction)newIns).setSecurityGroup((String[])secGrpVector.toArray(new String[0]));
              }
           }
       }
    }

    
    /***************************************************************************
     * Parses the given XML element that represents a Reply instruction
     * definition and adds it to the given compound step definition.
     *
     * @param aNode
     *        The XML element that represents a reply instruction.
     * @param compStep
     *        The compound step definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLReplyInstructionDefinition(Node aNode, VWCompoundStepDefinition compStep) throws VWException,SAXException
    {
       // Same shape as the receive parser, without timeout, authentication or security groups, and
       // with faultName and hasAttachments added.
       String partnerLinkNameStr = null;
       int instId = -1;
       String operationNameStr = null;
       String faultNameStr = null;
       String messageExprStr = null;
       String messageFromSchemaStr = null;
       String messageFromElementStr = null;
       // hasAttachments stays false unless the attribute is present and converts to true.
       boolean hasAttachmentsFlag = false;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Id") != null){
          instId = Integer.parseInt(ele.getAttribute("Id"));
       }
       if(ele.getAttributeNode("partnerLink") != null){
          partnerLinkNameStr = ele.getAttribute("partnerLink");
       }
       if(ele.getAttributeNode("operation") != null){
          operationNameStr = ele.getAttribute("operation");
       }
       if(ele.getAttributeNode("message") != null){
          messageExprStr = ele.getAttribute("message");
       }
       if(ele.getAttributeNode("messageFromSchema") != null){
          messageFromSchemaStr = ele.getAttribute("messageFromSchema");
       }
       if(ele.getAttributeNode("messageFromElement") != null){
          messageFromElementStr = ele.getAttribute("messageFromElement");
       }
       if(ele.getAttributeNode("faultName") != null){
          faultNameStr = ele.getAttribute("faultName");
       }
       if(ele.getAttributeNode("hasAttachments") != null){
          hasAttachmentsFlag = VWXMLHandler.stringToBoolean(ele.getAttribute("hasAttachments"));
       }

       // The reply instruction is created from partner link and operation, then receives the
       // message, fault and attachment settings, which may be null.
       VWInstructionDefinition newIns = compStep.createReplyInstruction(partnerLinkNameStr, operationNameStr);
       newIns.setInstructionId(instId);

       ((VWReplyInstruction) newIns).setMessageExpr(messageExprStr);
       ((VWReplyInstruction) newIns).setMessageFromSchemaName(messageFromSchemaStr);
       ((VWReplyInstruction) newIns).setMessageFromElementName(messageFromElementStr);
       ((VWReplyInstruction) newIns).setFaultName(faultNameStr);
       ((VWReplyInstruction) newIns).setHasAttachments(hasAttachmentsFlag);


       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;
       for(int i = 0; i < childNodes.getLength(); i++){
           childNode = childNodes.item(i);
           if(childNode.getNodeName().equals("WSParameter")){
               // Reply parameters also use indicator 0, which createParameter on
               // VWReplyInstruction does not use.
               VWXML_CUR_parser.parseXMLWebServiceParameterDefinition(childNode, (IVWHasWSParameterDefs) newIns, 0);
           }
           if (childNode.getNodeName().equals("correlationSet"))
           {                             
              CorrSet cs = parseXMLCorrelationSet(childNode);
              if (cs!=null)
              {
                 ((VWReplyInstruction)newIns).setCorrelationSetName(cs.getName());
                 ((VWReplyInstruction) newIns).setCorrelationSetProperties(cs.getProperties());                
              }             
           }
       }
    }

	/***************************************************************************
	 * parse Correlation Set 
	 * @param aNode
	 *        The XML element that represents a correlation set.
	 * @return The parsed correlation set.
	 * @throws VWException
	 * @throws SAXException
	 * @throws NumberFormatException
	 **************************************************************************/
	protected static CorrSet parseXMLCorrelationSet(Node aNode) throws VWException, SAXException, NumberFormatException 
	{      
       // Always returns a new CorrSet, even for an element with no name and no properties. The
       // name stays unset when the name attribute is absent.
       CorrSet retCorrSet = new CorrSet();
       Element ele = (Element) aNode;
	  
       if(ele.getAttributeNode("name") != null){
          retCorrSet.setName(ele.getAttribute("name"));
       }             
       NodeList childNodes = aNode.getChildNodes();
       Node childNode = null;

       for(int i = 0; i < childNodes.getLength(); i++){
          childNode = childNodes.item(i);
          // Each property child supplies its name and query through separate calls, each only when
          // present. Example: property name="orderId" query="/o/id" adds one name and one query.
          if(childNode.getNodeName().equals("property")){
             Element childEle = (Element) childNode;
             if(childEle.getAttributeNode("name") != null){
                 retCorrSet.addPropName(childEle.getAttribute("name"));
			    }
             if(childEle.getAttributeNode("query") != null){                
                 retCorrSet.addPropQuery(childEle.getAttribute("query"));
             }
          }
       }
       return retCorrSet;             
	}
    
    /***************************************************************************
     * Parses the given XML element that represents an event definition and adds
     * it to the given WFE instruction definition.
     *
     * @param aNode
     *        The XML element that represents an event.
     * @param theWFEInst
     *        The WFE instruction definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLEventDefinition(Node aNode, VWWFEInstruction theWFEInst) throws VWException, SAXException,
               NumberFormatException{
       // Reads the four event attributes, creates the event on the WFE instruction, then gathers
       // any Assign children into a two-column array.
       String wcNameStr = null;
       String opStr = null;
       String valueStr = null;
       String callISStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("WCName") != null){
          wcNameStr = ele.getAttribute("WCName");
       }
       if(ele.getAttributeNode("Operator") != null){
          opStr = ele.getAttribute("Operator");
       }
       if(ele.getAttributeNode("Value") != null){
          valueStr = ele.getAttribute("Value");
       }
       if(ele.getAttributeNode("CallIS") != null){
          callISStr = ele.getAttribute("CallIS");
       }

       // The event is created before any values are set, so it exists on the instruction even if a
       // later step fails.
       VWEventDefinition newEvent = theWFEInst.createEvent();

       // All four values are set even when the attribute was absent, in which case null is stored.
       newEvent.setWorkClassName(wcNameStr);
       newEvent.setComparisonOperator(opStr);
       newEvent.setValue(valueStr);
       newEvent.setCallISName(callISStr);

       NodeList childNodes = aNode.getChildNodes();
       // Assignments are set whenever the event has any child nodes at all. Whitespace-only
       // content therefore stores an empty 0x2 array.
       if(childNodes.getLength() > 0){
          // Event has assignments.
          Vector assignsFromXML_vect = new Vector();
          Node childNode = null;
          for(int i = 0; i < childNodes.getLength(); i++){
             childNode = childNodes.item(i);
             if(childNode.getNodeName().equals("Assign")){
                String[] tmpA = new String[2];
                // ele is reused for the Assign child, so after this loop it no longer refers to
                // the event element.
                ele = (Element) childNode;
                if(ele.getAttributeNode("LVal") != null){
                   tmpA[0] = ele.getAttribute("LVal");
                }
                if(ele.getAttributeNode("RVal") != null){
                   tmpA[1] = ele.getAttribute("RVal");
                }
                // Each Assign adds one pair, with LVal in slot 0 and RVal in slot 1. Either slot
                // stays null when its attribute is absent.
                assignsFromXML_vect.addElement(tmpA);
             }
          }
          // Now put all Assigns in the new Event.
          String[][] tmpAssignArray = new String[assignsFromXML_vect.size()][2];
          assignsFromXML_vect.copyInto(tmpAssignArray);
          newEvent.setAssignments(tmpAssignArray);
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a fault definition and adds
     * it to the given Invoke instruction definition.
     *
     * @param aNode
     *        The XML element that represents a catch tag for fault.
     * @param theInvokeInst
     *        The Invoke instruction definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLFaultDefinition(Node aNode, VWInvokeInstruction theInvokeInst, boolean catchall) throws VWException, SAXException,
               NumberFormatException{
       String nameStr = null;
       String faultMapNameStr = null;
       String faultMessageStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("faultName") != null){
          nameStr = ele.getAttribute("faultName");
       }
       if(ele.getAttributeNode("faultMap") != null){
          faultMapNameStr = ele.getAttribute("faultMap");
       }
       if(ele.getAttributeNode("faultVariable") != null){
          faultMessageStr = ele.getAttribute("faultVariable");
       }

       // catchall decides between the two cases: a catch nested in catchAll sets the instruction's
       // catch-all map and output, and its faultName is ignored.
       if (catchall)
       {
         theInvokeInst.setCatchAllMap(faultMapNameStr);
         theInvokeInst.setCatchAllOutput(faultMessageStr);
       }
       else
       {
         // The arguments go in the order fault name, fault variable, fault map, which differs from
         // the order the attributes are read above.
         theInvokeInst.createFault(nameStr, faultMessageStr, faultMapNameStr);
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a route definition and adds
     * it to the given map definition.
     *
     * @param aNode
     *        The XML element that represents a route.
     * @param map
     *        The map definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLRouteDefinition(Node aNode, VWMapDefinition map) throws VWException, SAXException,
               NumberFormatException{
       String name = null;
       String condition = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Name") != null){
          name = ele.getAttribute("Name");
       }
       if(ele.getAttributeNode("Condition") != null){
          condition = ele.getAttribute("Condition");
       }

       // SourceStepId is read with no existence check, so a Route missing it fails in
       // Integer.parseInt with NumberFormatException. The source step is fetched from the map by
       // that id.
       VWMapNode step = map.getStep(Integer.parseInt(ele.getAttribute("SourceStepId")));
       // DestinationStepId is also parsed unconditionally and passed on as a plain id. Condition
       // and Name are null when absent.
       VWRouteDefinition aRoute = step.createRoute(Integer.parseInt(ele.getAttribute("DestinationStepId")), condition, name);

       if(ele.getAttributeNode("Release") != null){
          // Release is applied to the route that was just created, and only when the attribute is
          // present.
          aRoute.setRelease(VWXMLHandler.stringToBoolean(ele.getAttribute("Release")));
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a parameter definition and
     * adds it to the given map node definition.
     *
     * @param aNode
     *        The XML element that represents a parameter.
     * @param step
     *        The map node definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLParameterDefinition(Node aNode, IVWCanCreateParameters step) throws VWException, SAXException,
               NumberFormatException{
       // The target is any IVWCanCreateParameters; in this class it is called with steps. Name and
       // ValueExpr stay null when absent.
       String name = null;
       String valueStr = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Name") != null){
          name = ele.getAttribute("Name");
       }
       if(ele.getAttributeNode("ValueExpr") != null){
          valueStr = ele.getAttribute("ValueExpr");
       }

       // Mode, Type and IsArray are read unconditionally and converted before createParameter is
       // called.
       VWParameterDefinition param = step.createParameter(name, VWModeType.stringToType(ele.getAttribute("Mode")), valueStr, VWFieldType
                  .stringToType(ele.getAttribute("Type")), VWXMLHandler.stringToBoolean(ele.getAttribute("IsArray")));

       if(ele.getAttributeNode("Description") != null){
          // Description is the only optional value set after creation.
          param.setDescription(ele.getAttribute("Description"));
       }
    }

    /***************************************************************************
     * Parses the given XML element that represents a web service parameter
     * definition and adds it to the given inst definition.
     *
     * @param aNode
     *        The XML element that represents a parameter.
     * @param inst
     *        The map node definition.
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static void parseXMLWebServiceParameterDefinition(Node aNode, IVWHasWSParameterDefs inst, int indicator) throws VWException, SAXException,
               NumberFormatException{
       // Creates one web service parameter on a receive, reply or invoke instruction, then applies
       // the optional serialization attributes to it.
       String name = null;
       String valueStr = null;
       VWWebServiceParameterDefinition param = null;

       Element ele = (Element) aNode;

       if(ele.getAttributeNode("Name") != null){
          name = ele.getAttribute("Name");
       }
       if(ele.getAttributeNode("ValueExpr") != null){
          valueStr = ele.getAttribute("ValueExpr");
       }
       // The create call is chosen by the runtime type of inst. Receive and reply instructions
       // each have a single createParameter, and indicator is not used for them.
       if (inst instanceof VWReceiveInstruction)
        {
          param = ((VWReceiveInstruction) inst).createParameter(name, valueStr, VWFieldType
                  .stringToType(ele.getAttribute("Type")), VWXMLHandler.stringToBoolean(ele.getAttribute("IsArray")));
       } else if (inst instanceof VWReplyInstruction)
        {
          param = ((VWReplyInstruction) inst).createParameter(name, valueStr, VWFieldType
                  .stringToType(ele.getAttribute("Type")), VWXMLHandler.stringToBoolean(ele.getAttribute("IsArray")));
       }else if (inst instanceof VWInvokeInstruction)
           {
           // indicator matters only for invoke instructions: 1 creates an incoming parameter and
           // any other value an outgoing one. Both 2 and 0 therefore reach
           // createOutGoingParameter.
           if (indicator == 1)
           {
             param = ((VWInvokeInstruction) inst).createInComingParameter(name, valueStr, VWFieldType
                     .stringToType(ele.getAttribute("Type")), VWXMLHandler.stringToBoolean(ele.getAttribute("IsArray")));
           }
           else
           {

             param = ((VWInvokeInstruction) inst).createOutGoingParameter(name, valueStr, VWFieldType
                     .stringToType(ele.getAttribute("Type")), VWXMLHandler.stringToBoolean(ele.getAttribute("IsArray")));
           }
       }

       // These optional values are read through the attribute node's getValue. LexicalLevel and
       // Sequence must be integers, and SchemaSubType goes through its own type helper.
       if(ele.getAttributeNode("NameSpace") != null){
           param.setNameSpace(ele.getAttributeNode("NameSpace").getValue());
       }
       if(ele.getAttributeNode("Attributes") != null){
           param.setAttributes(ele.getAttributeNode("Attributes").getValue());
       }
       if(ele.getAttributeNode("ArrayTag") != null){
           param.setArrayTag(ele.getAttributeNode("ArrayTag").getValue());
       }
       if(ele.getAttributeNode("ArrayNameSpace") != null){
           param.setArrayNameSpace(ele.getAttributeNode("ArrayNameSpace").getValue());
       }
       if(ele.getAttributeNode("ArrayAttributes") != null){
           param.setArrayAttributes(ele.getAttributeNode("ArrayAttributes").getValue());
       }
       if(ele.getAttributeNode("LexicalLevel") != null){
           param.setLexicalLevel(Integer.parseInt(ele.getAttributeNode("LexicalLevel").getValue()));
       }
       if(ele.getAttributeNode("Sequence") != null){
           param.setSequenceNumber(Integer.parseInt(ele.getAttributeNode("Sequence").getValue()));
       }
       if(ele.getAttributeNode("AttachmentByValue") != null){
           param.setAttachmentByValue(VWXMLHandler.stringToBoolean(ele.getAttributeNode("AttachmentByValue").getValue()));
       }
       if(ele.getAttributeNode("SchemaSubType") != null){
          param.setSchemaSubType(VWXMLSchemaSubType.stringToType(ele.getAttributeNode("SchemaSubType").getValue()));
       }

    }

    /***************************************************************************
     * Parses the given XML element that represents the model attributes in WPD
     * file.
     *
     * @param aNode
     *        The XML element that represents a model attributes.
     * @throws VWException
     *         if there are any problems.
     * @throws SAXException
     *         if there are syntax errors in the XML element.
     **************************************************************************/
    protected static Hashtable parseXMLModelAttributes(Node aNode) throws VWException, SAXException, NumberFormatException{
       // Returns null when the node has no child nodes at all. Otherwise it returns a table,
       // possibly empty, keyed by each ModelAttribute's Name.
       Hashtable ModelAttributes = null;
       Vector arrayElementsFromXML_vect = null;

       if(aNode.hasChildNodes()){
          NodeList attribNodes = aNode.getChildNodes();
          int childNodeCount = attribNodes.getLength();
          Node asNode = null;
          String str = null;

          ModelAttributes = new Hashtable();

          String keyValue = null;
          boolean isArray = false;
          for(int j = 0; j < childNodeCount; j++){
             asNode = attribNodes.item(j);
             // Only element children named ModelAttribute are read. Whitespace and other elements
             // are skipped.
             if(attribNodes.item(j).getNodeType() == Node.ELEMENT_NODE && attribNodes.item(j).getNodeName().equals("ModelAttribute")){
                str = ((Element) asNode).getAttribute("Name");
                keyValue = str;

                // IsArray and Type are read with no existence check and converted before any
                // values are looked at. typeInt drives both switches below.
                str = ((Element) asNode).getAttribute("IsArray");
                isArray = VWXMLHandler.stringToBoolean(str);

                str = ((Element) asNode).getAttribute("Type");
                int typeInt = VWFieldType.stringToType(str);

                NodeList valChildNodes = asNode.getChildNodes();
                // Values are gathered only from children named Value. A fresh vector is created
                // for each attribute whose element has child nodes.
                if(valChildNodes.getLength() > 0){
                   // Field has values.
                   arrayElementsFromXML_vect = new Vector();
                   Node childNode = null;
                   for(int i = 0; i < valChildNodes.getLength(); i++){
                      childNode = valChildNodes.item(i);
                      if(childNode.getNodeName().equals("Value")){
                         // Add the value to our array of values for this
                         // field.
                         Element ele = (Element) childNode;
                         String valueStr = ele.getAttribute("Val");
                         Object val = null;

                         // FIELD_TYPE_INT = integer, FIELD_TYPE_STRING = string, FIELD_TYPE_BOOLEAN = boolean, FIELD_TYPE_FLOAT = float, FIELD_TYPE_TIME = date/time
                         switch (typeInt){
                            case VWFieldType.FIELD_TYPE_BOOLEAN:
                               // new Boolean(String) is true only for "true" in any letter case,
                               // so "yes" or "1" become false.
                               val = new Boolean(valueStr);
                               break;

                            case VWFieldType.FIELD_TYPE_TIME:
                               // Time values are converted by VWXMLUtil.convertUTCStringToDate.
                               // The string format is whatever that helper accepts.
                               val = VWXMLUtil.convertUTCStringToDate(valueStr);
                               break;

                            case VWFieldType.FIELD_TYPE_FLOAT:
                               // new Double parses decimal text such as "2.5" and throws
                               // NumberFormatException on anything else.
                               val = new Double(valueStr);
                               break;

                            case VWFieldType.FIELD_TYPE_INT:
                               // new Integer throws NumberFormatException for non-integer text,
                               // which aborts the whole model attribute parse.
                               val = new Integer(valueStr);
                               break;

                            case VWFieldType.FIELD_TYPE_STRING:
                               if(valueStr != null){
                                  val = new String(valueStr);
                               }
                               else{
                                  val = null;
                               }

                               break;

                            default:
                               // This should not happen unless the PE has
                               // introduced a new datatype.
                               throw new VWException("vw.api.VWXMLHandlerAttributeBadType",
                                          "integer form of the field type is invalid: {0}", String.valueOf(typeInt));
                         }
                         // Now, add the retrieved value to our array of values.
                         arrayElementsFromXML_vect.addElement(val);
                      }
                   }
                }
                // valChildNodes check

                if(!isArray){
                   // Non-array attribute should have only one value,
                   // found at vect item 0.
                   // The actual list of values should have only one element.
                   if(arrayElementsFromXML_vect.size() == 1){
                      // Example: IsArray="false", Type string and a single Value Val="red" store
                      // the String red under the Name key.
                      ModelAttributes.put(keyValue, arrayElementsFromXML_vect.elementAt(0));
                   }
                   else{
                      // Two Value children on a non-array attribute raise
                      // VWSimpleTypeMultipleValues with count 2 instead of keeping either value.
                      throw new VWException("vw.api.VWSimpleTypeMultipleValues",
                                 "Non-array attribute should only have one value, found {0}", String.valueOf(arrayElementsFromXML_vect.size()));
                   }
                }
                else{
                   // This is an array attribute. Convert the vect into
                   // appropriate array.
                   Object[] tmpArray = null;
                   // The array's element type is picked to match the type-specific objects built
                   // above. Example: Type int with Vals "4" and "7" gives Integer[]{4, 7}.
                   switch (typeInt){
                      case VWFieldType.FIELD_TYPE_BOOLEAN:
                         tmpArray = new Boolean[arrayElementsFromXML_vect.size()];
                         break;

                      case VWFieldType.FIELD_TYPE_TIME:
                         tmpArray = new java.util.Date[arrayElementsFromXML_vect.size()];
                         break;

                      case VWFieldType.FIELD_TYPE_FLOAT:
                         tmpArray = new Double[arrayElementsFromXML_vect.size()];
                         break;

                      case VWFieldType.FIELD_TYPE_INT:
                         tmpArray = new Integer[arrayElementsFromXML_vect.size()];
                         break;

                      case VWFieldType.FIELD_TYPE_STRING:
                         tmpArray = new String[arrayElementsFromXML_vect.size()];
                         break;

                      default:
                         // This should not happen unless the PE has
                         // introduced a new datatype.
                         throw new VWException("vw.api.VWXMLHandlerAttributeBadTypeForArray",
                                    "integer form of the field type is invalid: {0}", String.valueOf(typeInt));
                   }

                   // copyInto needs an array at least as long as the vector with a compatible
                   // element type. Both hold because the array is sized from the vector and the
                   // values came from the same typeInt switch.
                   arrayElementsFromXML_vect.copyInto(tmpArray);

                   // Array attributes are stored as typed arrays, while single-value attributes
                   // are stored as plain objects.
                   ModelAttributes.put(keyValue, tmpArray);
                }

             }
          }

          // Both returns give the same variable: a table when the node had children, otherwise
          // null.
          return ModelAttributes;
       }

       return ModelAttributes;
    }

    /***************************************************************************
     * Parses the given XML element that represents a runtime id of the
     * workflow.
     *
     * @param aNode
     * @param wfdef
     * @throws VWException
     **************************************************************************/
    protected static void parseXMLRuntimeId(Node aNode, VWWorkflowDefinition wfdef) throws VWException
    {
       // Reads the runtime id attributes, using defaults for any that are absent, and builds one
       // VWWorkflowRuntimeId for the workflow.
       if(aNode.getNodeType() != Node.ELEMENT_NODE)
          return;

       Element ele = (Element) aNode;

       String serviceName = null;
       String id = null;
       Date timeStamp = null;
       int region = -1;
       int wcId = -1;
       int wcRevision = -1;
       int wsId = -1;
       // Defaults are -1 for region and the numeric ids, 0 for WSDLVersion, and null for the
       // strings and the timestamp. A VWWorkflowRuntimeId is always constructed from whatever was
       // found.
       int WSDLVersion = 0;


       if(ele.getAttributeNode("ServiceName") != null)
          serviceName = ele.getAttribute("ServiceName");
       if(ele.getAttributeNode("IsolatedRegion") != null)
          region = Integer.parseInt(ele.getAttribute("IsolatedRegion"));
       if(ele.getAttributeNode("IRTimeStamp") != null)
       {
          try
          {
            // The pattern uses HH, the 24-hour field, so "01/02/2003 13:05:00" parses as
            // 1 PM. A value that does not parse is
            // swallowed and leaves the timestamp null.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            timeStamp = dateFormatter.parse(ele.getAttribute("IRTimeStamp"));
          } catch (ParseException e){}
       }
       if(ele.getAttributeNode("WorkClassId") != null)
          wcId = Integer.parseInt(ele.getAttribute("WorkClassId"));
       if(ele.getAttributeNode("WCRevision") != null)
          wcRevision = Integer.parseInt(ele.getAttribute("WCRevision"));
       if(ele.getAttributeNode("Id") != null)
          id = ele.getAttribute("Id");
       if(ele.getAttributeNode("WorkSpaceId") != null)
          wsId = Integer.parseInt(ele.getAttribute("WorkSpaceId"));
       // WSDLVersion must be an int when present. The other numeric attributes above follow the
       // same rule.
       if(ele.getAttributeNode("WSDLVersion") != null)
        WSDLVersion = Integer.parseInt(ele.getAttribute("WSDLVersion"));
       // The constructor takes the values in this order: service name, region, timestamp, work
       // class id, revision, id, workspace id, WSDL version.
       wfdef.setRuntimeId(new VWWorkflowRuntimeId(serviceName, region, timeStamp, wcId, wcRevision,
                id, wsId, WSDLVersion));

    }

    /***************************************************************************
     * Parses the given XML element that represents precondition, destination
     * list condition, postcondition ruleset list of the step.
     *
     * @param aNode
     *        The XML element that holds the rule set expressions.
     * @param aStep
     *        The step whose rule sets are set.
     * @param RuleSetSelector
     *        0 for precondition, 1 for update, 2 for postcondition.
     * @throws VWException
     **************************************************************************/
    protected static void parseXMLStepRulesList(Node aNode, VWMapNode aStep, int RuleSetSelector) throws VWException
    {
       NodeList childNodes = aNode.getChildNodes();

       if(childNodes.getLength() > 0)
       {
          // Rule set names are collected in document order and passed to setRuleSets as one array.
          Vector ruleVector = new Vector();
          Node childNode = null;

          for(int i = 0; i < childNodes.getLength(); i++)
          {
             childNode = childNodes.item(i);

             // Only Expression children are read. Whitespace text and other elements are ignored.
             if(childNode.getNodeName().equals("Expression"))
             {
                Element ele = (Element) childNode;
                String rsName = null;

                if (ele.getAttributeNode("Val") != null)
                   rsName = ele.getAttribute("Val");

                // A numeric value is an index into the workflow's rule sets.
                int idx = -1;
                try {
                	// A non-numeric name such as "Approve" makes parseInt throw. The exception is
                	// swallowed, idx stays -1, and the name is kept. Val="2" gives idx 2.
                	idx = Integer.parseInt(rsName);
                } catch (Exception ee) 
                {}
                // The index is resolved through the step's map and its workflow. If that lookup
                // throws, the numeric string itself stays as the name. A literal "-1" looks the
                // same as a non-number and is kept as text.
                if (idx != -1)
                {
                  try
                  {
                    rsName = aStep.getMap().getWorkflow().getRuleSetNameFromIndex(idx);
                  } catch (Exception e)
                  {}
                }
                

                // Expressions without a Val, or whose index resolves to null, are dropped rather
                // than stored as null.
                if(rsName != null)
                      ruleVector.add(rsName);
             }
          }

          // setRuleSets is called whenever the element has any child nodes. Whitespace-only
          // content still sets an empty list for that selector.
          aStep.setRuleSets(RuleSetSelector, (String[])ruleVector.toArray(new String[0]));
       }
    }


    /***************************************************************************
     * Parses the given XML element that represents a step palette definition.
     *
     * @param spele
     * @throws VWException
     * @throws SAXException
     **************************************************************************/
    protected static VWStepPaletteDefinition parseXMLStepPalette(Element spele) throws VWException, SAXException{
        // Returns null when the root is not tagged StepPaletteDefinition, as parseXMLWorkflow does
        // for its own tag.
        if(!spele.getTagName().equals("StepPaletteDefinition")){
           return null;
        }
        // Only Name and Description are read from the palette root, each when present.
        VWStepPaletteDefinition spdef = new VWStepPaletteDefinition();


        if(spele.getAttributeNode("Name") != null) {
            spdef.setName(spele.getAttribute("Name"));
         }
         if(spele.getAttributeNode("Description") != null) {
            spdef.setDescription(spele.getAttribute("Description"));
         }

         NodeList childNodes = spele.getChildNodes();
         int numChilds = childNodes.getLength();
         Node childNode = null;

         // Only Step and CompoundStep children are recognised. Every other child is ignored.
         for(int i = 0; i < numChilds; i++){
            childNode = childNodes.item(i);

            if(childNode.getNodeName().equals("Step")){
               // Palette steps are parsed with a null map, so milestones, routes and step rules
               // inside them are skipped.
               VWXML_CUR_parser.parseXMLStepDefinition(childNode, null, spdef);
            }
            if(childNode.getNodeName().equals("CompoundStep")){
              VWXML_CUR_parser.parseXMLCompoundStepDefinition(childNode, null, spdef);
            }
         }

         // Update next stepId to one more than the largest maxStepId, to ensure there
         // is no collision with existing stepIds. MaxStepId is not accurate either.
         if(spele.getAttributeNode("MaxStepId") != null){
            // Example: MaxStepId="3" with a highest palette step id of 8 falls back to
            // updateNextStepId, while MaxStepId="12" sets the next id to 13.
            int maxStepId = Integer.parseInt(spele.getAttribute("MaxStepId"));
            if(maxStepId >= spdef.findHighestStepId()){
               spdef.getStepIdGenerator().setNextId(maxStepId + 1);
            }
            else{
               spdef.updateNextStepId(); // set next step id by traversing the steps in the palette
            }
         }
         else{
            spdef.updateNextStepId(); // set next step id by traversing the steps in the palette
         }


         // The palette is returned after its next step id has been set.
         return spdef;

    }
}
