package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWRuleSetDefinition;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.property.event.VWMapChangeEventNotifier;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.event.VWPropertyChangeEventNotifier;
import filenet.vw.toolkit.design.property.event.VWSelectionChangeEventNotifier;
import filenet.vw.toolkit.design.property.event.VWTableActionEventNotifier;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWebServiceCache;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapCache;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Authoring-side property model for one workflow definition and its optional base (inherited)
 * definition. Lookups and lists merge both definitions, list results are cached until reset, and
 * map changes are broadcast through lazily created notifiers.
 */
public class VWAuthPropertyData implements IVWPropertyData {
	/**
	 * Name prefix that marks entries every list builder leaves out: fields, milestones, partner
	 * links, rule sets and schemas whose names start with it never appear in list results.
	 */
	public static final String F_UNDERSCORE = "F_";

	public static final Logger m_logger = Logger
			.getLogger("filenet.vw.toolkit.design.property");

	/**
	 * Bit flags for the getXxx(int) methods. They are OR-able, so 3 (LOCAL | INHERITED) searches
	 * both definitions, and 0 returns nothing.
	 */
	public static final int PROPERTIES_LOCAL = 0x00000001;

	public static final int PROPERTIES_INHERITED = 0x00000002;

	private VWMapChangeEventNotifier m_mapChangeEventNotifier = null;

	private VWPropertyChangeEventNotifier m_propertyChangeEventNotifier = null;

	private VWSelectionChangeEventNotifier m_selectionChangeEventNotifier = null;

	private VWTableActionEventNotifier m_tableActionEventNotifier = null;

	private VWToolbarActionNotifier m_toolbarActionNotifier = null;

	private VWMapCache m_mapCache = null;

	private VWFieldDefinition[] m_fieldDefs = null;

	private VWMilestoneDefinition[] m_milestoneDefs = null;

	private VWPartnerLinkDefinition[] m_partnerLinkDefs = null;

	private VWRuleSetDefinition[] m_ruleSetDefs = null;

	private VWSchema[] m_schemaDefs = null;

	private VWWebServiceCache m_webServiceCache = null;

	private VWWebServiceUtils m_webServiceUtils = null;

	private VWWorkflowDefinition m_workflowDefinition = null;

	private VWWorkflowDefinition m_baseWorkflowDefinition = null;

	/**
	 * Set by every successful structural edit in this class and cleared when new definitions are
	 * loaded. Callers use it to decide whether a save is needed.
	 */
	private boolean m_bIsDirty = false;

	private Frame m_parentFrame = null;

	private VWSessionInfo m_sessionInfo = null;

	/**
	 * Reset from the map cache each time new workflow definitions are set.
	 */
	private boolean m_isCurrentMapEditable = true;

	/**
	 * Decides whether the cached no-argument list getters include the base definition's entries.
	 */
	private boolean m_bShowInheritedProperties = true;

	public VWAuthPropertyData(VWSessionInfo sessionInfo) {
		m_sessionInfo = sessionInfo;
	}

	/**
	 * Gets whether the abstract authoring property model is dirty.
	 */
	public boolean getIsDirty() {
		return m_bIsDirty;
	}

	/**
	 * Resets the property data dirty flag.
	 */
	public void resetDirtyFlag() {
		m_bIsDirty = false;
	}

	/**
	 * Sets this property data dirty.
	 */
	public void setDirty() {
		m_bIsDirty = true;
	}

	/**
	 * Are workflow rules enabled?
	 * 
	 * @return True if rules are enabled; False otherwise.
	 */
	public boolean getAreRulesEnabled() {
		// Any failure while querying the session reads as "disabled" rather than propagating.
		try {
			// The system-wide flag is checked by its numeric value as given. No session means
			// false.
			if (m_sessionInfo != null && m_sessionInfo.getSession() != null)
				return m_sessionInfo.getSession().checkSystemWideFlagSetting(
						1024);
		} catch (Exception e) {
			VWDebug.logException(e);
		}
		return false;
	}

	/**
	 * Are asynchronous workflow rules allowed?
	 * 
	 * @return True if asynchronous rules are allowed; False otherwise.
	 */
	public boolean getAllowAsynchronousRules() {
		try {
			// Same pattern as getAreRulesEnabled, with a different system-wide flag value.
			if (m_sessionInfo != null && m_sessionInfo.getSession() != null)
				return m_sessionInfo.getSession().checkSystemWideFlagSetting(
						2048);
		} catch (Exception e) {
			VWDebug.logException(e);
		}
		return false;
	}

	/**
	 * Should inherited properties be displayed in query dialogs, or shown in
	 * trees when base map is defined?
	 * 
	 * @return Returns True if showing inherited properties; otherwise False.
	 */
	public boolean getShowInheritedProperties() {
		return m_bShowInheritedProperties;
	}

	/**
	 * Sets whether inherited properties should be visible in trees and queries.
	 */
	public void setShowInheritedProperties(boolean bShow) {
		// This does not clear the list caches. A list built earlier keeps the flags it was built
		// with until a reset*Cache call or setWorkflowDefinitions.
		m_bShowInheritedProperties = bShow;

		// fire a map changed event so that all the trees refresh
		getMapChangeEventNotifier().notifyMapChange(VWMapChangedEvent.NEW_BASE_CLASS);
	}

	/**
	 * Finds out whether the specified field is defined.
	 * 
	 * @param name
	 *            The field name.
	 * @return True if the field is defined.
	 */
	public boolean isFieldName(String name) {
		// True if the name resolves in either the local or the base definition.
		VWFieldDefinition fieldDef = getField(name);
		return (fieldDef != null);
	}

	/**
	 * Gets the specified field.
	 * 
	 * @param name
	 *            The field name.
	 * @return The field definition.
	 */
	public VWFieldDefinition getField(String name) {
		return getField(name, PROPERTIES_LOCAL | PROPERTIES_INHERITED);
	}

	/**
	 * Gets the specified field.
	 * 
	 * @param name
	 *            The field name.
	 * @param nFlags
	 *            Flags to control filtering.
	 * @return The field definition.
	 */
	public VWFieldDefinition getField(String name, int nFlags) {
		// Single lookups prefer the local definition. An entry defined in both returns the local
		// one, and the base is searched only when the local lookup returns null.
		VWFieldDefinition fieldDef = null;

		// get local properties first
		if ((nFlags & PROPERTIES_LOCAL) != 0 && m_workflowDefinition != null) {
			fieldDef = getFieldFromWorkflow(m_workflowDefinition, name);
			if (fieldDef != null)
				return fieldDef;
		}

		// get inherited properties
		if ((nFlags & PROPERTIES_INHERITED) != 0
				&& m_baseWorkflowDefinition != null) {
			fieldDef = getFieldFromWorkflow(m_baseWorkflowDefinition, name);
		}

		return fieldDef;
	}

	/**
	 * Gets the currently defined workflow fields.
	 * 
	 * @return The field definition array.
	 */
	public VWFieldDefinition[] getFields() {
		// The flags are fixed when the cache is first filled. Later changes to
		// m_bShowInheritedProperties do not affect an already cached array.
		if (m_fieldDefs == null) {
			int nFlags = PROPERTIES_LOCAL;
			if (m_bShowInheritedProperties)
				nFlags |= PROPERTIES_INHERITED;

			m_fieldDefs = this.getFields(nFlags);
		}

		return m_fieldDefs;
	}

	/**
	 * Gets the currently defined workflow fields.
	 * 
	 * @param nFlags
	 *            Flags to control filtering.
	 * @return The field definition array.
	 */
	public VWFieldDefinition[] getFields(int nFlags) {
		// Base entries are added first. The merge skips any later entry whose name is already in
		// the list, so when both definitions define a name, the list keeps the base entry. Single
		// lookups do the opposite.
		Vector fieldList = new Vector();

		// copy inherited properties first
		if ((nFlags & PROPERTIES_INHERITED) != 0
				&& m_baseWorkflowDefinition != null) {
			getFieldsFromWorkflow(m_baseWorkflowDefinition, fieldList);
		}

		// overlay the local properties
		if ((nFlags & PROPERTIES_LOCAL) != 0 && m_workflowDefinition != null) {
			getFieldsFromWorkflow(m_workflowDefinition, fieldList);
		}

		VWFieldDefinition[] fieldDefs = null;
		// An empty result is returned as null, not as a zero-length array, so callers must check
		// for null.
		if (fieldList != null && fieldList.size() > 0) {
			fieldDefs = new VWFieldDefinition[fieldList.size()];
			fieldList.copyInto(fieldDefs);
		}

		return fieldDefs;
	}

	/**
	 * Resets the field definition cache.
	 */
	public void resetFieldCache() {
		m_fieldDefs = null;
	}

	/**
	 * Gets the specified milestone.
	 * 
	 * @param name
	 *            The milestone name.
	 * @return The milestone definition.
	 */
	public VWMilestoneDefinition getMilestone(String name) {
		VWMilestoneDefinition milestoneDef = null;

		// get local properties first
		if (m_workflowDefinition != null) {
			milestoneDef = getMilestoneFromWorkflow(m_workflowDefinition, name);
			if (milestoneDef != null)
				return milestoneDef;
		}

		// get inherited properties
		if (m_baseWorkflowDefinition != null) {
			milestoneDef = getMilestoneFromWorkflow(m_baseWorkflowDefinition,
					name);
		}

		return milestoneDef;
	}

	/**
	 * Gets the currently defined workflow milestones.
	 * 
	 * @return The milestone definition array.
	 */
	public VWMilestoneDefinition[] getMilestones() {
		// Cached with the flags in effect at first use. See getFields.
		if (m_milestoneDefs == null) {
			int nFlags = PROPERTIES_LOCAL;
			if (m_bShowInheritedProperties)
				nFlags |= PROPERTIES_INHERITED;

			m_milestoneDefs = this.getMilestones(nFlags);
		}

		return m_milestoneDefs;
	}

	/**
	 * Gets the currently defined workflow milestones.
	 * 
	 * @param nFlags
	 *            Flags to control filtering.
	 * @return The milestone definition array.
	 */
	public VWMilestoneDefinition[] getMilestones(int nFlags) {
		// Base entries first, then local entries whose names are not already present. Empty yields
		// null.
		Vector milestoneList = new Vector();

		// copy inherited properties first
		if ((nFlags & PROPERTIES_INHERITED) != 0
				&& m_baseWorkflowDefinition != null) {
			getMilestonesFromWorkflow(m_baseWorkflowDefinition, milestoneList);
		}

		// overlay the local properties
		if ((nFlags & PROPERTIES_LOCAL) != 0 && m_workflowDefinition != null) {
			getMilestonesFromWorkflow(m_workflowDefinition, milestoneList);
		}

		VWMilestoneDefinition[] milestoneDefs = null;
		if (milestoneList != null && milestoneList.size() > 0) {
			milestoneDefs = new VWMilestoneDefinition[milestoneList.size()];
			milestoneList.copyInto(milestoneDefs);
		}

		return milestoneDefs;
	}

	/**
	 * Resets the milestone definition cache.
	 */
	public void resetMilestoneCache() {
		m_milestoneDefs = null;
	}

	/**
	 * Gets the specified partner link.
	 * 
	 * @param name
	 *            The partner link name.
	 * @return The partner link definition.
	 */
	public VWPartnerLinkDefinition getPartnerLink(String name) {
		VWPartnerLinkDefinition partnerLinkDef = null;

		// get local properties first
		if (m_workflowDefinition != null) {
			partnerLinkDef = getPartnerLinkFromWorkflow(m_workflowDefinition,
					name);
			if (partnerLinkDef != null)
				return partnerLinkDef;
		}

		// get inherited properties
		if (m_baseWorkflowDefinition != null) {
			partnerLinkDef = getPartnerLinkFromWorkflow(
					m_baseWorkflowDefinition, name);
		}

		return partnerLinkDef;
	}

	/**
	 * Gets the currently defined workflow partner links.
	 * 
	 * @return The partner link definition array.
	 */
	public VWPartnerLinkDefinition[] getPartnerLinks() {
		// Cached with the flags in effect at first use. See getFields.
		if (m_partnerLinkDefs == null) {
			int nFlags = PROPERTIES_LOCAL;
			if (m_bShowInheritedProperties)
				nFlags |= PROPERTIES_INHERITED;

			m_partnerLinkDefs = this.getPartnerLinks(nFlags);
		}

		return m_partnerLinkDefs;
	}

	/**
	 * Gets the currently defined workflow partner links.
	 * 
	 * @param nFlags
	 *            Flags to control filtering.
	 * @return The partner link definition array.
	 */
	public VWPartnerLinkDefinition[] getPartnerLinks(int nFlags) {
		// Same merge order as getFields: base first, and local names already present are skipped.
		// Empty yields null.
		Vector partnerLinkList = new Vector();

		// copy inherited properties first
		if ((nFlags & PROPERTIES_INHERITED) != 0
				&& m_baseWorkflowDefinition != null) {
			getPartnerLinksFromWorkflow(m_baseWorkflowDefinition,
					partnerLinkList);
		}

		// overlay the local properties
		if ((nFlags & PROPERTIES_LOCAL) != 0 && m_workflowDefinition != null) {
			getPartnerLinksFromWorkflow(m_workflowDefinition, partnerLinkList);
		}

		VWPartnerLinkDefinition[] partnerLinkDefs = null;
		if (partnerLinkList != null && partnerLinkList.size() > 0) {
			partnerLinkDefs = new VWPartnerLinkDefinition[partnerLinkList
					.size()];
			partnerLinkList.copyInto(partnerLinkDefs);
		}

		return partnerLinkDefs;
	}

	/**
	 * Resets the partner link definition cache.
	 */
	public void resetPartnerLinkCache() {
		m_partnerLinkDefs = null;
	}

	/**
	 * Gets the specified rule set.
	 * 
	 * @param name
	 *            The rule set name.
	 * @return The rule set definition.
	 */
	public VWRuleSetDefinition getRuleSet(String name) {
		VWRuleSetDefinition ruleSetDef = null;

		// get local properties first
		if (m_workflowDefinition != null) {
			ruleSetDef = getRuleSetFromWorkflow(m_workflowDefinition, name);
			if (ruleSetDef != null)
				return ruleSetDef;
		}

		// get inherited properties
		if (m_baseWorkflowDefinition != null) {
			ruleSetDef = getRuleSetFromWorkflow(m_baseWorkflowDefinition, name);
		}

		return ruleSetDef;
	}

	/**
	 * Gets the rule set definitions with the given names.
	 * 
	 * @param names
	 *            Rule Set names
	 * @return The rule set definitions found, or null if none.
	 */
	public VWRuleSetDefinition[] getRuleSetsByName(String[] names) {
		// A null array, or names that resolve to nothing, gives null. Unknown names are skipped
		// silently, and duplicate names give duplicate entries.
		if (names != null) {
			Vector ruleSetDefList = new Vector();

			for (int i = 0; i < names.length; i++) {
				// Resolved through getRuleSet, so local rule sets take precedence over base ones.
				VWRuleSetDefinition ruleSetDef = getRuleSet(names[i]);
				if (ruleSetDef != null)
					ruleSetDefList.addElement(ruleSetDef);
			}

			if (ruleSetDefList.size() > 0) {
				VWRuleSetDefinition[] ruleSetDefs = new VWRuleSetDefinition[ruleSetDefList.size()];
				ruleSetDefList.copyInto(ruleSetDefs);

				return ruleSetDefs;
			}
		}

		return null;
	}

	/**
	 * Gets the currently defined workflow rule sets.
	 * 
	 * @return The rule set definition array.
	 */
	public VWRuleSetDefinition[] getRuleSets() {
		// Cached with the flags in effect at first use. See getFields.
		if (m_ruleSetDefs == null) {
			int nFlags = PROPERTIES_LOCAL;
			if (m_bShowInheritedProperties)
				nFlags |= PROPERTIES_INHERITED;

			m_ruleSetDefs = this.getRuleSets(nFlags);
		}

		return m_ruleSetDefs;
	}

	/**
	 * Gets the currently defined workflow rule sets.
	 * 
	 * @param nFlags
	 *            Flags to control filtering.
	 * @return The rule set definition array.
	 */
	public VWRuleSetDefinition[] getRuleSets(int nFlags) {
		// Holds rule sets despite its name. The merge order is the same as the other list
		// builders.
		Vector milestoneList = new Vector();

		// copy inherited properties first
		if ((nFlags & PROPERTIES_INHERITED) != 0
				&& m_baseWorkflowDefinition != null) {
			getRuleSetsFromWorkflow(m_baseWorkflowDefinition, milestoneList);
		}

		// overlay the local properties
		if ((nFlags & PROPERTIES_LOCAL) != 0 && m_workflowDefinition != null) {
			getRuleSetsFromWorkflow(m_workflowDefinition, milestoneList);
		}

		VWRuleSetDefinition[] ruleSetDefs = null;
		if (milestoneList != null && milestoneList.size() > 0) {
			ruleSetDefs = new VWRuleSetDefinition[milestoneList.size()];
			milestoneList.copyInto(ruleSetDefs);
		}

		return ruleSetDefs;
	}

	/**
	 * Resets the rule set definition cache.
	 */
	public void resetRuleSetCache() {
		m_ruleSetDefs = null;
	}

	/**
	 * Gets the specified schema.
	 * 
	 * @param name
	 *            The schema name.
	 * @return The schema object.
	 */
	public VWSchema getSchema(String name) {
		VWSchema schemaDef = null;

		// get local properties first
		if (m_workflowDefinition != null) {
			schemaDef = getSchemaFromWorkflow(m_workflowDefinition, name);
			if (schemaDef != null)
				return schemaDef;
		}

		// get inherited properties
		if (m_baseWorkflowDefinition != null) {
			schemaDef = getSchemaFromWorkflow(m_baseWorkflowDefinition, name);
		}

		return schemaDef;
	}

	/**
	 * Gets the currently defined workflow schema definitions.
	 * 
	 * @return The schema definition array.
	 */
	public VWSchema[] getSchemas() {
		// Cached with the flags in effect at first use. See getFields.
		if (m_schemaDefs == null) {
			int nFlags = PROPERTIES_LOCAL;
			if (m_bShowInheritedProperties)
				nFlags |= PROPERTIES_INHERITED;

			m_schemaDefs = this.getSchemas(nFlags);
		}

		return m_schemaDefs;
	}

	/**
	 * Gets the currently defined workflow schema definitions.
	 * 
	 * @param nFlags
	 *            Flags to control filtering.
	 * @return The schema definition array.
	 */
	public VWSchema[] getSchemas(int nFlags) {
		// Base schemas first, then local ones with new names. Empty yields null.
		Vector schemaList = new Vector();

		// copy inherited properties first
		if ((nFlags & PROPERTIES_INHERITED) != 0
				&& m_baseWorkflowDefinition != null) {
			getSchemasFromWorkflow(m_baseWorkflowDefinition, schemaList);
		}

		// overlay the local properties
		if ((nFlags & PROPERTIES_LOCAL) != 0 && m_workflowDefinition != null) {
			getSchemasFromWorkflow(m_workflowDefinition, schemaList);
		}

		VWSchema[] schemaDefs = null;
		if (schemaList != null && schemaList.size() > 0) {
			schemaDefs = new VWSchema[schemaList.size()];
			schemaList.copyInto(schemaDefs);
		}

		return schemaDefs;
	}

	/**
	 * Resets the schema definition cache.
	 */
	public void resetSchemaCache() {
		m_schemaDefs = null;
	}

	/**
	 * Get the web service util class.
	 * 
	 * @return the web service util class
	 */
	public VWWebServiceUtils getWebServiceUtils() {
		// Created once and reused until releaseReferences clears it.
		if (m_webServiceUtils == null) {
			m_webServiceUtils = new VWWebServiceUtils(this);
		}

		return m_webServiceUtils;
	}

	/**
	 * Fetches the specified base workflow definition.
	 * 
	 * @param baseWorkClassName
	 *            The base work class name.
	 * @return The base workflow definition.
	 */
	public VWWorkflowDefinition fetchBaseWorkflowDefinition(
			String baseWorkClassName) {
		// A null class name returns null with no dialog. Only a failed fetch shows a message.
		try {
			if (baseWorkClassName != null) {
				// Passes -1 and true to the fetch unchanged. Callers only see the returned
				// definition or null.
				return getSessionInfo().getSession().fetchWorkflowDefinition(
						-1, baseWorkClassName, true);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
			String errorMsg;
			// This one class name gets a distinct "region not initialized" message instead of the
			// generic "inherited map not found" message.
			if (VWStringUtils.compare(baseWorkClassName, "WorkObjectEx") == 0) {
				errorMsg = VWResource.s_regionHasNotBeenInitializedYet;
			} else {
				errorMsg = VWResource.s_inheritedMapNotFound
						.toString(baseWorkClassName);
			}
			VWMessageDialog.showOptionDialog(getMainContainer(), errorMsg,
					VWMessageDialog.ERROR_MESSAGE);
		}

		return null;
	}

	/**
	 * Sets the workflow definitions.
	 * 
	 * @param workflowDef
	 *            The workflow definition.
	 * @param baseWorkflowDef
	 *            The base workflow definition.
	 * @param workflowPane
	 *            The VW workflow pane.
	 */
	public void setWorkflowDefinitions(VWWorkflowDefinition workflowDef,
			VWWorkflowDefinition baseWorkflowDef,
			VWDesignerWorkflowPane workflowPane) {
		// Set the workflow definitions
		m_workflowDefinition = workflowDef;
		// Loading new definitions starts a clean edit state. Any later setDirty in this method
		// marks only changes made here.
		m_baseWorkflowDefinition = baseWorkflowDef;

		// Reset the schema/queue property model
		resetDirtyFlag(); // clears the dirty flag

		// Null out the cache
		m_fieldDefs = null;
		// All list caches are dropped so the next getter rebuilds them from the new definitions.
		m_milestoneDefs = null;
		m_partnerLinkDefs = null;
		m_ruleSetDefs = null;
		m_schemaDefs = null;

		// clean up web service cache
		if (m_webServiceCache != null) {
			m_webServiceCache.removeAll();
			m_webServiceCache = null;
		}

		// If a new workflow definition was opened, and it does not
		// have a map, then create the Workflow map and add it with
		// its 'Launch' step.
		if (m_workflowDefinition != null && m_baseWorkflowDefinition == null) {
			VWMapDefinition mainMap = null;
			try {
				// A failure to read the main map is treated the same as having none.
				mainMap = m_workflowDefinition.getMainMap();
			} catch (Exception ignore) {
			}
			if (mainMap == null) {
				try {
					// The map must be named "Workflow". The code below, and isEditable further
					// down, look it up by that name.
					mainMap = m_workflowDefinition.createMap("Workflow");
					VWMapNode launchStep = m_workflowDefinition.getMainMap()
							.getStartStep();
					launchStep.setName(VWResource.s_launchStepStr);
					// The start step is placed at (50, 50), renamed, and typed as a launch step.
					launchStep.setLocation(new Point(50, 50));
					VWStepUtils.setStepType(launchStep, new Integer(1));
					// Set after resetDirtyFlag above, so a map created here is still saved.
					setDirty(); // ensure an update is called on save
				} catch (Exception e) {
					VWDebug.logException(e);
				}
			}
		}

		m_logger.finest("VWAuthPropertyData",
				"setWorkflowDefinitions()", "before update map pane");

		// The pane is updated before the map-change event, so listeners see the new definitions
		// when they refresh.
		if (workflowPane != null)
			workflowPane.setWorkflowDefinition(m_workflowDefinition,
					m_baseWorkflowDefinition);
		m_logger.finest("VWAuthPropertyData",
				"setWorkflowDefinitions()", "after update map pane");

		// Update the maps w/ notification of the new Workflow map and its Start
		// Step
		getMapChangeEventNotifier().notifyMapChange(VWMapChangedEvent.NEW_WORKFLOW_DEFINITION);

		// Set the Workflow map editable
		setCurrentMapEditable(getMapCache().isEditable("Workflow"));
	}

	/**
	 * Gets the map cache.
	 * 
	 * @return The map cache.
	 */
	public VWMapCache getMapCache() {
		return m_mapCache;
	}

	/**
	 * Sets the map cache.
	 * 
	 * @param mapCache
	 *            The map cache.
	 */
	public void setMapCache(VWMapCache mapCache) {
		m_mapCache = mapCache;
	}

	/**
	 * Creates a map definition.
	 * 
	 * @param eventSource
	 *            The source of the event.
	 * @param newName
	 *            The map name.
	 */
	public VWMapDefinition createMapDefinition(Object eventSource,
			String newName) {
		// The return value is the new map, or null after a duplicate name or any failure. The
		// failure cases have already been shown to the user in a dialog.
		try {
			VWMapCache mapCache = getMapCache();

			// don't allow a duplicate map name
			if (mapCache != null && mapCache.get(newName, true) != null) {
				String message = VWResource.s_mapExists.toString(newName);
				VWMessageDialog.showOptionDialog(getMainContainer(), message,
						VWMessageDialog.ERROR_MESSAGE);
				return null;
			}

			displayWaitCursor();

			// get the workflow definition & create the new map
			VWMapDefinition newMapDef = this.getWorkflowDefinition().createMap(
					newName);
			if (newMapDef != null) {
				setDirty();

				if (mapCache != null) {
					// The cache entry and the map-added event depend on the "Workflow" map being
					// cached, because the new VWMap reuses its workflow pane. Without it, the
					// definition is still created and marked dirty.
					VWMap mainMap = mapCache.get("Workflow", true);
					if (mainMap != null) {
						// update the map cache with the new map
						mapCache
								.addCurrentMap(new VWMap(mainMap
										.getWorkflowPane(), newMapDef));

						// build the event data
						Vector eventParams = new Vector();
						eventParams.addElement(newMapDef);

						// send the map added event
						getMapChangeEventNotifier().notifyMapChange(
								new VWMapChangedEvent(eventSource,
										VWMapChangedEvent.ADDED_MAP,
										eventParams));
					}
				}
			}
			return newMapDef;
		} catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(getMainContainer(),
					e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		} finally {
			// Runs on every exit path, including the exception path, so the cursor never stays in
			// the wait state.
			restoreDefaultCursor();
		}

		return null;
	}

	/**
	 * Deletes a map definition.
	 * 
	 * @param eventSource
	 *            The source of the event.
	 * @param mapName
	 *            The map name.
	 */
	public VWMapDefinition deleteMapDefinition(Object eventSource,
			String mapName) {
		try {
			VWMapDefinition vwMapDef = null;

			displayWaitCursor();

			// An unknown map name deletes nothing, fires no event and returns null.
			vwMapDef = this.getWorkflowDefinition().getMap(mapName);
			if (vwMapDef != null) {
				this.getWorkflowDefinition().deleteMap(mapName);
				setDirty();

				VWMapCache mapCache = getMapCache();
				if (mapCache != null) {
					// update the map cache to remove the deleted map
					mapCache.remove(mapName);
				}

				// build the event data
				Vector eventParams = new Vector();
				// The event carries the map name rather than the definition, because the map has
				// already been removed from the workflow.
				eventParams.addElement(vwMapDef.getName());

				// send the map deleted event
				getMapChangeEventNotifier().notifyMapChange(
						new VWMapChangedEvent(eventSource,
								VWMapChangedEvent.REMOVED_MAP, eventParams));
			}
			return vwMapDef;
		} catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(getMainContainer(),
					e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		} finally {
			restoreDefaultCursor();
		}

		return null;
	}

	/**
	 * Gets the map definition with the specified name.
	 * 
	 * @param mapName
	 *            The map name.
	 */
	public VWMapDefinition getMapDefinition(String mapName) {
		// Resolved only through the map cache. Returns null if no cache has been set or the name
		// is not cached.
		if (m_mapCache != null) {
			VWMap vwMap = m_mapCache.get(mapName, true);
			if (vwMap != null) {
				return vwMap.getMapDefinition();
			}
		}
		return null;
	}

	/**
	 * Override (copy) the specified inherited map definition.
	 * 
	 * @param eventSource
	 *            The source of the event.
	 * @param baseMapName
	 *            The map name to override.
	 */
	public VWMapDefinition overrideMapDefinition(Object eventSource,
			String baseMapName) {
		VWMapDefinition copyOfBaseMapDef;
		try {
			displayWaitCursor();

			// Fetches the base definition from the server again and takes the map from that fresh
			// copy, which is then inserted into the local workflow.
			copyOfBaseMapDef = getCopyOfBaseWorkflowMap(baseMapName);
			if (copyOfBaseMapDef != null) {
				// Insert the copy of the base work map into
				// the new workflow
				getWorkflowDefinition().insertMap(copyOfBaseMapDef);
				setDirty();

				VWMapCache mapCache = getMapCache();
				if (mapCache != null) {
					// Get the corresponding VWMap from the
					// base map cache
					VWMap baseVWMap = mapCache.getBaseMap(baseMapName);
					// The cache entry and event need the base map to be cached. Without it, the
					// copy is still inserted and marked dirty.
					if (baseVWMap != null) {
						// Add the new map to the current map cache.
						VWMap map = new VWMap(baseVWMap.getWorkflowPane(),
								copyOfBaseMapDef);
						mapCache.addCurrentMap(map);

						// build the event data
						Vector eventParams = new Vector();
						eventParams.addElement(copyOfBaseMapDef);

						// send the map overridden event
						getMapChangeEventNotifier().notifyMapChange(
								new VWMapChangedEvent(eventSource,
										VWMapChangedEvent.ADDED_MAP,
										eventParams));
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(getMainContainer(),
					e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			// Any failure returns null even if the map was already inserted.
			return null;
		} finally {
			restoreDefaultCursor();
		}

		return copyOfBaseMapDef;
	}

	/**
	 * Sets the current map editable flag.
	 */
	public void setCurrentMapEditable(boolean isCurrentMapEditable) {
		m_isCurrentMapEditable = isCurrentMapEditable;
	}

	/**
	 * Gets the current map editable flag.
	 */
	public boolean isCurrentMapEditable() {
		return m_isCurrentMapEditable;
	}

	/**
	 * Gets the session info.
	 */
	public VWSessionInfo getSessionInfo() {
		return m_sessionInfo;
	}

	/**
	 * Gets whether to show participants (true) or queues (false).
	 * 
	 * @return True is participants are to be displayed; false otherwise.
	 */
	public boolean getShowParticipants() {
		// Without session info the default is to show participants.
		if (m_sessionInfo != null) {
			return m_sessionInfo.getShowParticipants();
		}
		return true;
	}

	/**
	 * Displays a wait cursor.
	 */
	public void displayWaitCursor() {
		// Assumes session info is present. Only a missing parent container is tolerated.
		if (m_sessionInfo.getParentContainer() != null) {
			m_sessionInfo.getParentContainer().setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * Restores the default cursor.
	 */
	public void restoreDefaultCursor() {
		if (m_sessionInfo.getParentContainer() != null) {
			m_sessionInfo.getParentContainer().setCursor(
					Cursor.getDefaultCursor());
		}
	}

	/**
	 * Switches the workflow to the given base work class and copies the base
	 * workflow's properties.
	 */
	public void updateWorkflowBaseClass(String baseWorkClassName) {
		try {
			if (m_workflowDefinition != null) {
				// Get the base workflow definition from the server session
				VWWorkflowDefinition baseWorkflowDefinition = fetchBaseWorkflowDefinition(baseWorkClassName);
				if (baseWorkflowDefinition != null) {
					// The name is set from the argument first and then overwritten with the
					// fetched definition's own name, so the stored value matches the server's
					// naming.
					m_workflowDefinition.setBaseWorkClassName(baseWorkClassName);

					m_baseWorkflowDefinition = baseWorkflowDefinition;
					resetFieldCache();
					resetMilestoneCache();
					resetPartnerLinkCache();
					resetRuleSetCache();
					resetSchemaCache();
					m_workflowDefinition
							.setBaseWorkClassName(baseWorkflowDefinition
									.getName());

					// Update the workflow definition properties
					m_workflowDefinition.setDeadline(baseWorkflowDefinition
							.getDeadline());
					m_workflowDefinition.setReminder(baseWorkflowDefinition
							.getReminder());
					m_workflowDefinition.setRosterName(baseWorkflowDefinition
							.getRosterName());
					m_workflowDefinition.setEventLogName(baseWorkflowDefinition
							.getEventLogName());
					m_workflowDefinition.setTag(baseWorkflowDefinition.getTag());
					m_workflowDefinition
							.setDisableEmailNotification(baseWorkflowDefinition
									.getDisableEmailNotification());
					String mainAttName = baseWorkflowDefinition
							.getMainAttachmentName();
					// An empty base name is stored as null, so a previous local attachment name
					// does not survive.
					if (mainAttName != null && mainAttName.length() > 0) {
						m_workflowDefinition.setMainAttachmentName(mainAttName);
					} else {
						// set to null explicitly in case it needs to be reset
						m_workflowDefinition.setMainAttachmentName(null);
					}
					m_workflowDefinition
							.setIncomingWSAttachmentFolder(baseWorkflowDefinition
									.getIncomingWSAttachmentFolder());
					m_workflowDefinition
							.setValidateUsingSchema(baseWorkflowDefinition
									.getValidateUsingSchema());

					// Update the map change panels
					getMapChangeEventNotifier().notifyMapChange(VWMapChangedEvent.NEW_BASE_CLASS);
					setDirty(); // ensure an update is called on save
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Releases the notifiers, definitions and caches held by this object.
	 */
	public void releaseReferences() {
		// Each notifier releases its own listeners before being dropped. The getters below create
		// fresh, empty notifiers if this object is used again.
		if (m_mapChangeEventNotifier != null) {
			m_mapChangeEventNotifier.releaseReferences();
			m_mapChangeEventNotifier = null;
		}

		if (m_propertyChangeEventNotifier != null) {
			m_propertyChangeEventNotifier.releaseReferences();
			m_propertyChangeEventNotifier = null;
		}

		if (m_selectionChangeEventNotifier != null) {
			m_selectionChangeEventNotifier.releaseReferences();
			m_selectionChangeEventNotifier = null;
		}

		if (m_tableActionEventNotifier != null) {
			m_tableActionEventNotifier.releaseReferences();
			m_tableActionEventNotifier = null;
		}

		if (m_toolbarActionNotifier != null) {
			m_toolbarActionNotifier.releaseReferences();
			m_toolbarActionNotifier = null;
		}

		m_workflowDefinition = null;
		m_baseWorkflowDefinition = null;
		m_fieldDefs = null;
		m_milestoneDefs = null;
		m_partnerLinkDefs = null;
		m_ruleSetDefs = null;
		m_schemaDefs = null;

		if (m_webServiceCache != null) {
			m_webServiceCache.removeAll();
			m_webServiceCache = null;
		}

		m_webServiceUtils = null;
	}

	/**
	 * Gets the map change event notifier.
	 */
	public VWMapChangeEventNotifier getMapChangeEventNotifier() {
		// Created lazily, so registering listeners and firing events never sees null, even after
		// releaseReferences.
		if (m_mapChangeEventNotifier == null) {
			m_mapChangeEventNotifier = new VWMapChangeEventNotifier();
		}
		return m_mapChangeEventNotifier;
	}

	/**
	 * Gets the property change event notifier.
	 */
	public VWPropertyChangeEventNotifier getPropertyChangeEventNotifier() {
		if (m_propertyChangeEventNotifier == null) {
			m_propertyChangeEventNotifier = new VWPropertyChangeEventNotifier();
		}
		return m_propertyChangeEventNotifier;
	}

	/**
	 * Gets the selection change event notifier.
	 */
	public VWSelectionChangeEventNotifier getSelectionChangeEventNotifier() {
		if (m_selectionChangeEventNotifier == null) {
			m_selectionChangeEventNotifier = new VWSelectionChangeEventNotifier();
		}
		return m_selectionChangeEventNotifier;
	}

	/**
	 * Gets the table action event notifier.
	 */
	public VWTableActionEventNotifier getTableActionEventNotifier() {
		if (m_tableActionEventNotifier == null) {
			m_tableActionEventNotifier = new VWTableActionEventNotifier();
		}
		return m_tableActionEventNotifier;
	}

	/**
	 * Gets the toolbar action event notifier.
	 */
	public VWToolbarActionNotifier getToolbarActionNotifier() {
		if (m_toolbarActionNotifier == null) {
			m_toolbarActionNotifier = new VWToolbarActionNotifier();
		}
		return m_toolbarActionNotifier;
	}

	/**
	 * Gets the main container.
	 */
	public Frame getMainContainer() {
		// The frame is resolved once and then reused, so later changes to the parent container are
		// not picked up.
		if (m_parentFrame == null && m_sessionInfo != null) {
			m_parentFrame = JOptionPane.getFrameForComponent(m_sessionInfo
					.getParentContainer());
		}
		return m_parentFrame;
	}

	/**
	 * Gets the VW session, or null if there is no session info.
	 */
	public VWSession getVWSession() {
		if (m_sessionInfo != null) {
			return m_sessionInfo.getSession();
		}
		return null;
	}

	/**
	 * Gets the workflow definition.
	 */
	public VWWorkflowDefinition getWorkflowDefinition() {
		return m_workflowDefinition;
	}

	/**
	 * Gets the base workflow definition.
	 */
	public VWWorkflowDefinition getBaseWorkflowDefinition() {
		return m_baseWorkflowDefinition;
	}

	/**
	 * Gets the web service cache.
	 * 
	 * @return web service cache
	 */
	public VWWebServiceCache getWebServiceCache() {
		if (m_webServiceCache == null) {
			m_webServiceCache = new VWWebServiceCache();
		}
		return m_webServiceCache;
	}

	/**
	 * Always false for authoring property data.
	 */
	public boolean isProcessSimulation() {
		return false;
	}

	/**
	 * Gets the specified field.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition.
	 * @param name
	 *            The field name.
	 * @return The field definition.
	 */
	private VWFieldDefinition getFieldFromWorkflow(
			VWWorkflowDefinition workflowDefinition, String name) {
		try {
			// A null or empty name short-circuits to null. Exceptions from the lookup also give
			// null, so "not found" and "failed" look the same to callers.
			if (workflowDefinition != null && name != null
					&& name.length() > 0) {
				return workflowDefinition.getField(name);
			}
		} catch (Exception ignore) {
			// most likely this property does not exist
		}

		return null;
	}

	/**
	 * Copys the given workflow's field definitions into the given list.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition from which to copy fields.
	 * @param fieldList
	 *            The target list.
	 */
	private void getFieldsFromWorkflow(
			VWWorkflowDefinition workflowDefinition, Vector fieldList) {
		try {
			// Merges into fieldList in place. Names already in the list before this call are
			// skipped, so whichever definition is merged first wins for a shared name.
			if (workflowDefinition != null && fieldList != null) {
				VWFieldDefinition[] fieldDefs = workflowDefinition.getFields();
				if (fieldDefs != null && fieldDefs.length > 0) {
					VWFieldDefinition[] currentFieldList = null;
					// Duplicate checks use a snapshot taken before this definition's entries are
					// added. Two entries with the same name inside one definition are therefore
					// both kept.
					if (fieldList.size() > 0) {
						currentFieldList = new VWFieldDefinition[fieldList
								.size()];
						fieldList.copyInto(currentFieldList);
					}

					for (int i = 0; i < fieldDefs.length; i++) {
						// Assumes each non-null entry has a non-null name. A null name throws, is
						// logged, and ends the merge for the rest of the array.
						if (fieldDefs[i] != null
								&& !fieldDefs[i].getName()
										.startsWith(F_UNDERSCORE)) {
							boolean bFound = false;
							if (currentFieldList != null) {
								for (int y = 0; y < currentFieldList.length; y++) {
									// Matching is by name only, using VWStringUtils.compare.
									// Definitions with other differences but the same name count
									// as duplicates.
									if (VWStringUtils
											.compare(
													fieldDefs[i].getName(),
													currentFieldList[y].getName()) == 0) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound) {
								fieldList.addElement(fieldDefs[i]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Gets the specified map definition from the inherited workflow definition,
	 * and creates a copy of the map definition.
	 * 
	 * @param mapName
	 *            The map name to copy.
	 * @return The map definition copy.
	 */
	private VWMapDefinition getCopyOfBaseWorkflowMap(String mapName)
			throws Exception {
		// Returns null when there is no workflow, no base class name, or no such map. Server
		// errors propagate to the caller.
		VWWorkflowDefinition workflowDef = getWorkflowDefinition();
		if (workflowDef != null) {
			// Get the Base Work Class name from the Workflow Definition
			String baseWorkflowClassName = workflowDef.getBaseWorkClassName();
			if (baseWorkflowClassName != null) {
				// Fetch the Workflow Definition for the Base Work Class from
				// the server
				VWWorkflowDefinition baseWlfDef = getSessionInfo()
						.getSession().fetchWorkflowDefinition(
								-1,
								baseWorkflowClassName, true);
				if (baseWlfDef != null) {
					// Return the base work map
					return baseWlfDef.getMap(mapName);
				}
			}
		}
		return null;
	}

	/**
	 * Gets the specified milestone.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition.
	 * @param name
	 *            The milestone name.
	 * @return The milestone definition.
	 */
	private VWMilestoneDefinition getMilestoneFromWorkflow(
			VWWorkflowDefinition workflowDefinition, String name) {
		try {
			if (workflowDefinition != null && name != null
					&& name.length() > 0) {
				return workflowDefinition.getMilestone(name);
			}
		} catch (Exception ignore) {
			// most likely this property does not exist
		}

		return null;
	}

	/**
	 * Copys the given workflow's milestone definitions into the given list.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition from which to copy milestones.
	 * @param milestoneList
	 *            The target list.
	 */
	private void getMilestonesFromWorkflow(
			VWWorkflowDefinition workflowDefinition, Vector milestoneList) {
		try {
			// Same merge rules as getFieldsFromWorkflow: skips F_ names, checks names against a
			// snapshot taken before this call, and keeps the first definition's entry.
			if (workflowDefinition != null && milestoneList != null) {
				VWMilestoneDefinition[] milestoneDefs = workflowDefinition
						.getMilestones();
				if (milestoneDefs != null && milestoneDefs.length > 0) {
					VWMilestoneDefinition[] currentMilestoneList = null;
					if (milestoneList.size() > 0) {
						currentMilestoneList = new VWMilestoneDefinition[milestoneList
								.size()];
						milestoneList.copyInto(currentMilestoneList);
					}

					for (int i = 0; i < milestoneDefs.length; i++) {
						if (milestoneDefs[i] != null
								&& !milestoneDefs[i].getName().startsWith(
										F_UNDERSCORE)) {
							boolean bFound = false;
							if (currentMilestoneList != null) {
								for (int y = 0; y < currentMilestoneList.length; y++) {
									if (VWStringUtils.compare(milestoneDefs[i]
											.getName(),
											currentMilestoneList[y].getName()) == 0) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound) {
								milestoneList.addElement(milestoneDefs[i]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Gets the specified partner link.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition.
	 * @param name
	 *            The partner link name.
	 * @return The partner link definition.
	 */
	private VWPartnerLinkDefinition getPartnerLinkFromWorkflow(
			VWWorkflowDefinition workflowDefinition, String name) {
		try {
			if (workflowDefinition != null && name != null
					&& name.length() > 0) {
				return workflowDefinition.getPartnerLink(name);
			}
		} catch (Exception ignore) {
			// most likely this property does not exist
		}

		return null;
	}

	/**
	 * Copys the given workflow's partner link definitions into the given list.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition from which to copy partner links.
	 * @param partnerLinkList
	 *            The target list.
	 */
	private void getPartnerLinksFromWorkflow(
			VWWorkflowDefinition workflowDefinition, Vector partnerLinkList) {
		try {
			// Same merge rules as getFieldsFromWorkflow for partner links.
			if (workflowDefinition != null && partnerLinkList != null) {
				VWPartnerLinkDefinition[] partnerLinkDefs = workflowDefinition
						.getPartnerLinks();
				if (partnerLinkDefs != null && partnerLinkDefs.length > 0) {
					VWPartnerLinkDefinition[] currentPartnerLinkList = null;
					if (partnerLinkList.size() > 0) {
						currentPartnerLinkList = new VWPartnerLinkDefinition[partnerLinkList
								.size()];
						partnerLinkList.copyInto(currentPartnerLinkList);
					}

					for (int i = 0; i < partnerLinkDefs.length; i++) {
						if (partnerLinkDefs[i] != null
								&& !partnerLinkDefs[i].getName().startsWith(
										F_UNDERSCORE)) {
							boolean bFound = false;
							if (currentPartnerLinkList != null) {
								for (int y = 0; y < currentPartnerLinkList.length; y++) {
									if (VWStringUtils
											.compare(partnerLinkDefs[i]
													.getName(),
													currentPartnerLinkList[y]
															.getName()) == 0) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound) {
								partnerLinkList.addElement(partnerLinkDefs[i]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Gets the specified rule set.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition.
	 * @param name
	 *            The rule set name.
	 * @return The rule set definition.
	 */
	private VWRuleSetDefinition getRuleSetFromWorkflow(
			VWWorkflowDefinition workflowDefinition, String name) {
		try {
			if (workflowDefinition != null && name != null
					&& name.length() > 0) {
				// Rule sets are found by scanning all of them and comparing names. The first match
				// is returned.
				VWRuleSetDefinition[] ruleSetDefs = workflowDefinition
						.getRuleSets();
				if (ruleSetDefs != null && ruleSetDefs.length > 0) {
					for (int i = 0; i < ruleSetDefs.length; i++) {
						// Assumes non-null array entries. Any exception yields null.
						if (VWStringUtils.compare(ruleSetDefs[i].getName(),
								name) == 0) {
							return ruleSetDefs[i];
						}
					}
				}
			}
		} catch (Exception ignore) {
			// most likely this property does not exist
		}

		return null;
	}

	/**
	 * Copys the given workflow's rule set definitions into the given list.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition from which to copy rule sets.
	 * @param ruleSetList
	 *            The target list.
	 */
	private void getRuleSetsFromWorkflow(
			VWWorkflowDefinition workflowDefinition, Vector ruleSetList) {
		try {
			// Same merge rules as getFieldsFromWorkflow for rule sets.
			if (workflowDefinition != null && ruleSetList != null) {
				VWRuleSetDefinition[] ruleSetDefs = workflowDefinition
						.getRuleSets();
				if (ruleSetDefs != null && ruleSetDefs.length > 0) {
					VWRuleSetDefinition[] currentRuleSetList = null;
					if (ruleSetList.size() > 0) {
						currentRuleSetList = new VWRuleSetDefinition[ruleSetList
								.size()];
						ruleSetList.copyInto(currentRuleSetList);
					}

					for (int i = 0; i < ruleSetDefs.length; i++) {
						if (ruleSetDefs[i] != null
								&& !ruleSetDefs[i].getName().startsWith(
										F_UNDERSCORE)) {
							boolean bFound = false;
							if (currentRuleSetList != null) {
								for (int y = 0; y < currentRuleSetList.length; y++) {
									if (VWStringUtils.compare(ruleSetDefs[i]
											.getName(),
											currentRuleSetList[y].getName()) == 0) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound) {
								ruleSetList.addElement(ruleSetDefs[i]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Gets the specified schema definition.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition.
	 * @param name
	 *            The schema name.
	 * @return The schema object.
	 */
	private VWSchema getSchemaFromWorkflow(
			VWWorkflowDefinition workflowDefinition, String name) {
		try {
			if (workflowDefinition != null && name != null
					&& name.length() > 0) {
				return workflowDefinition.getSchema(name);
			}
		} catch (Exception ignore) {
			// most likely this property does not exist
		}

		return null;
	}

	/**
	 * Copys the given workflow's schema definitions into the given list.
	 * 
	 * @param workflowDefinition
	 *            The workflow definition from which to copy schemas.
	 * @param schemaList
	 *            The target list.
	 */
	private void getSchemasFromWorkflow(
			VWWorkflowDefinition workflowDefinition, Vector schemaList) {
		try {
			// Same merge rules as getFieldsFromWorkflow for schemas.
			if (workflowDefinition != null && schemaList != null) {
				VWSchema[] schemaDefs = workflowDefinition.getSchemas();
				if (schemaDefs != null && schemaDefs.length > 0) {
					VWSchema[] currentSchemaList = null;
					if (schemaList.size() > 0) {
						currentSchemaList = new VWSchema[schemaList.size()];
						schemaList.copyInto(currentSchemaList);
					}

					for (int i = 0; i < schemaDefs.length; i++) {
						if (schemaDefs[i] != null
								&& !schemaDefs[i].getName().startsWith(
										F_UNDERSCORE)) {
							boolean bFound = false;
							if (currentSchemaList != null) {
								for (int y = 0; y < currentSchemaList.length; y++) {
									if (VWStringUtils.compare(schemaDefs[i]
											.getName(),
											currentSchemaList[y].getName()) == 0) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound) {
								schemaList.addElement(schemaDefs[i]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}
}
