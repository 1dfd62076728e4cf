/*
 * Holds the display texts and default dimension texts for the map design UI as public static final
 * constants. Each one is built once, when the class initializes, by constructing a VWString from a
 * dotted key and a default text and keeping only its toString result, so callers read plain
 * Strings with no further lookup. Because the class extends the utils VWResource, that class's
 * public static constants can also be reached through this one.
 */
package filenet.vw.toolkit.design.mapui.resources;

import filenet.vw.base.VWString;

/**
 * Resource file for VWMapUI project.
 */

public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
	/**
	 * Its key sits under vw.toolkit.utils.resources rather than the mapui prefix used by most
	 * constants here, so it shares a key namespace with the utils resource class;
	 * s_replaceInStepPaletteStr does the same.
	 */
	public static final String s_addToStepPaletteStr = new VWString(
			"vw.toolkit.utils.resources.VWResource.addToStepPalette",
			"Add To My Palette").toString();

	public static final String s_allMapsStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.allMaps", "All Maps")
			.toString();

	public static final String s_callerMapsStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.callerMaps",
			"Caller Maps of Current Map").toString();

	public static final String s_changeStepTypeStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.changeStepType",
			"Change Step Type").toString();

	public static final String s_componentStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.componentStepStr",
			"Component Step").toString();

	public static final String s_continueQuestionStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.continueQuestion",
			"Do you want to continue?").toString();

	public static final String s_descriptionStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.description",
			"Description").toString();

	public static final String s_generalStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.generalStep",
			"General Step").toString();

	public static final String s_gotoMapStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.gotoMap", "Go To Map")
			.toString();

	public static final String s_mapIsNotReferenced = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.mapIsNotReferenced",
			"No steps are referencing this map.").toString();

	/**
	 * Opposite text to s_mapIsNotReferenced above; neither of these two names carries the Str
	 * suffix used by the other text constants.
	 */
	public static final String s_mapIsReferenced = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.mapIsReferenced",
			"One or more steps are referencing this map.").toString();

	/**
	 * The field name says new map, but the key ends in createNewMap, so a search for the key by
	 * the field name will not find it.
	 */
	public static final String s_newMapStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.createNewMap",
			"Create New Map").toString();

	public static final String s_mapsStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.maps", "Maps")
			.toString();

	public static final String s_mapTypeStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.mapType", "Map Type")
			.toString();

	public static final String s_nameStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.name", "Name")
			.toString();

	public static final String s_newComponentStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.newComponentStepStr",
			"New Component Step").toString();

	public static final String s_newGeneralStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.newGeneralStep",
			"New General Step").toString();

	/**
	 * This is the generic new-step label; the four s_new...StepStr constants around it each name
	 * one step kind, matching the component, general, submap and system step labels.
	 */
	public static final String s_newStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.newStep", "New Step")
			.toString();

	public static final String s_newSubmapStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.newSubmapStep",
			"New Submap Step").toString();

	public static final String s_newSystemStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.newSystemStep",
			"New System Step").toString();

	public static final String s_overrideInheritedMapQuestionStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.overrideInheritedMapQuestion",
			"Do you want to override the inherited map?").toString();

	/**
	 * This is the short label; s_overrideInheritedMapQuestionStr above holds the matching question
	 * text under a different key.
	 */
	public static final String s_overrideInheritedMap = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.overrideInheritedMap",
			"Override Inherited Map").toString();

	public static final String s_readOnlyInheritedMapsStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.readOnlyInheritedMaps",
			"Read Only Inherited Maps").toString();

	public static final String s_replaceInStepPaletteStr = new VWString(
			"vw.toolkit.utils.resources.VWResource.replaceInStepPalette",
			"Replace In My Palette").toString();

	public static final String s_submapStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.submapStep",
			"Submap Step").toString();

	public static final String s_systemStepStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.systemStep",
			"System Step").toString();

	public static final String s_writeableMapsStr = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.writeableMaps",
			"Writeable Maps").toString();

	/**
	 * Its default, 725,425, is a pair of comma-separated numbers rather than a label;
	 * s_authWflowScrollPaneDim below has the same default but its own key.
	 */
	public static final String s_authorWorkflowPaneDim = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.authorWorkflowPaneDim",
			"725,425").toString();

	public static final String s_authWflowScrollPaneDim = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.authWflowScrollPaneDim",
			"725,425").toString();

	// dialog dimensions...
	public static final String s_mapsDialogDim = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.mapsDialogDim",
			"400, 250").toString();

	/**
	 * Same two numbers as s_mapsDialogDim, but with no space after the comma, so splitting both
	 * defaults on the comma gives 250 here and " 250", with a leading space, for the maps dialog.
	 */
	public static final String s_newMapDialogDim = new VWString(
			"vw.toolkit.design.mapui.resources.VWResource.newMapDialogDim",
			"400,250").toString();

}
