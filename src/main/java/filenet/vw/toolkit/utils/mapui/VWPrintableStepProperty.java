/*
 * Builds the printed property report for one workflow map step and draws its pages. The
 * constructor fixes the step's icon and type code. repaginate then picks one of four layouts by
 * that code, and each layout appends text lines through the base class helpers in a fixed order:
 * name, general details, type-specific details, attributes, rules and routing, with one section
 * per outgoing route at the end. renderPage fetches one page's lines with getPage and draws each
 * line as plain text, except the step and route title markers, which become icon headings, and
 * lines tagged as footers. Every section reads from the same m_mapNode, and some also query the
 * session through VWDefaultSessionProxy.
 */
package filenet.vw.toolkit.utils.mapui;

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
import filenet.vw.toolkit.utils.VWPrinter;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Extends VWPrintableProperty, which supplies the page list, the line appenders, the chapter and
 * section calls and the drawing helpers used throughout. This class decides which lines go into
 * the report and how the marker lines among them are drawn.
 */
public class VWPrintableStepProperty extends VWPrintableProperty
{
	/**
	 * Built-in step icons, loaded once when the class is initialized and shared by every instance.
	 * getImage falls back to them when no custom icon resource is found, choosing by type code.
	 * Each START_ icon serves the start variant of the step beside it. ROUTE_ICON is drawn beside
	 * every route title in renderPage.
	 */
	protected final static Image START_DUMMY_STEP_ICON = VWImageLoader.createImageIcon("start_dummystep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image DUMMY_STEP_ICON = VWImageLoader.createImageIcon("dummystep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image START_USER_STEP_ICON = VWImageLoader.createImageIcon("start_userstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image USER_STEP_ICON = VWImageLoader.createImageIcon("userstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image START_QUEUE_STEP_ICON = VWImageLoader.createImageIcon("start_queuestep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image QUEUE_STEP_ICON = VWImageLoader.createImageIcon("queuestep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image START_COMPONENT_STEP_ICON = VWImageLoader.createImageIcon("start_componentstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image COMPONENT_STEP_ICON = VWImageLoader.createImageIcon("componentstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image START_CALL_STEP_ICON = VWImageLoader.createImageIcon("start_callstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image CALL_STEP_ICON = VWImageLoader.createImageIcon("callstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image START_SYSTEM_STEP_ICON = VWImageLoader.createImageIcon("start_systemstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image SYSTEM_STEP_ICON = VWImageLoader.createImageIcon("systemstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image LAUNCH_STEP_ICON = VWImageLoader.createImageIcon("launchstep_f.gif").getImage(); //$NON-NLS-1$
	protected final static Image ROUTE_ICON = VWImageLoader.createImageIcon("route_print.gif").getImage(); //$NON-NLS-1$

	protected final static int FIELD_NAME_COLUMN_SZ = 31;
	protected final static int FIELD_TYPE_COLUMN_SZ = 15;
	protected final static int FIELD_MODE_COLUMN_SZ = 10;
	protected final static int FIELD_REQUIRED_COLUMN_SZ = 10;

	/**
	 * The map that holds the step. printGeneralInfo uses it only to ask whether the step sits in
	 * the main map.
	 */
	protected VWMap m_map = null;
	/**
	 * The step being reported. Every section reads its data from this node, and some sections cast
	 * it to VWStepDefinition or VWCompoundStepDefinition.
	 */
	protected VWMapNode m_mapNode = null;
	/**
	 * Icon resolved once by getImage in the constructor and drawn beside the step title each time
	 * renderPage meets the title marker.
	 */
	protected Image m_stepImageIcon = null;

	/**
	 * Type code from VWStepUtils.getStepType. The switches below handle 0 to 14, where 0 is the
	 * launch step and each even code from 2 upward is the start variant of the odd code just below
	 * it, for example 4 for a start queue step and 3 for a queue step. Any other value gives an
	 * empty title and makes repaginate append nothing.
	 */
	private int m_stepType;

	public VWPrintableStepProperty(VWMapNode mapNode, Graphics g
		, VWMap map, VWPrinter printer)
	{
		super(g, printer);
		m_map = map;
		m_mapNode = mapNode;
		// getImage computes the step type itself because m_stepType is assigned only on the next
		// line. If getImage is changed to read m_stepType, these two lines must be swapped first.
		m_stepImageIcon = getImage(mapNode);
		m_stepType = VWStepUtils.getStepType(m_mapNode);
	}

	/**
	 * Draws page idx. It takes that page's stored strings and draws them one by one, turning
	 * marker lines into headings or footers. A single Point starting at 0,0 is passed to every
	 * title and text helper for this page.
	 */
	protected void renderPage(Graphics2D g2, PageFormat pf, int idx)
			throws PrinterException
	{
		Point p = new Point(0, 0);
		// idx counts pages across the whole print job. Subtracting m_startingPage gives the
		// position in this step's own page list, so this step's first page is index 0 here.
		ArrayList page = getPage(idx - m_startingPage);
		for (Iterator it = page.iterator(); it.hasNext();)
		{
			String line = (String) it.next();
			// A line equal to the step properties text is the title marker that each layout
			// appends first. It is replaced by a heading that names the step type, drawn with
			// m_stepImageIcon.
			if (VWStringUtils.compare(line, VWResource.s_stepProperties) == 0)
			{
				String sTitle = ""; //$NON-NLS-1$
				// The type code decides the heading. For example, code 4 selects
				// s_propertyStartQueueStep and code 13 selects s_propertyComponentStep. A code
				// outside 0 to 14 leaves sTitle empty, so only the icon is drawn.
				switch (m_stepType)
				{
					case 0:
					{
						sTitle = VWResource.s_propertyLaunchStep;
						break;
					}
					case 1:
					{
						sTitle = VWResource.s_propertyUserStep;
						break;
					}
					case 2:
					{
						sTitle = VWResource.s_propertyStartUserStep;
						break;
					}
					case 3:
					{
						sTitle = VWResource.s_propertyQueueStep;
						break;
					}
					case 4:
					{
						sTitle = VWResource.s_propertyStartQueueStep;
						break;
					}
					case 5:
					{
						sTitle = VWResource.s_propertyUnassignedGeneralStep;
						break;
					}
					case 6:
					{
						sTitle = VWResource.s_propertyStartUnassignedGeneralStep;
						break;
					}
					case 7:
					{
						sTitle = VWResource.s_propertyGeneralStep;
						break;
					}
					case 8:
					{
						sTitle = VWResource.s_propertyStartGeneralStep;
						break;
					}
					case 9:
					{
						sTitle = VWResource.s_propertySubmapStep;
						break;
					}
					case 10:
					{
						sTitle = VWResource.s_propertyStartSubmapStep;
						break;
					}
					case 11:
					{
						sTitle = VWResource.s_propertySystemStep;
						break;
					}
					case 12:
					{
						sTitle = VWResource.s_propertyStartSystemStep;
						break;
					}
					case 13:
					{
						sTitle = VWResource.s_propertyComponentStep;
						break;
					}
					case 14:
					{
						sTitle = VWResource.s_propertyStartComponentStep;
						break;
					}
				}
				printTitleLine(m_stepImageIcon, sTitle, p);
				// continue keeps the marker from also being drawn as an ordinary text line below
				// its heading.
				continue;
			}
			else if (line.equals(VWResource.s_routeProperties))
			{
				// Route titles come from printRouteProperties and are drawn with the shared route
				// icon rather than the step icon.
				printTitleLine(ROUTE_ICON, VWResource.s_routeProperties, p);
				continue;
			}
			else if (line.startsWith("[[FOOTER]]")) //$NON-NLS-1$
			{
				// Only the text after the prefix is drawn, in the footer position. For example,
				// "[[FOOTER]]Page 3" yields "Page 3".
				String footer = line.substring("[[FOOTER]]".length()); //$NON-NLS-1$
				printFooterLine(footer);
				continue;
			}
			// Every other line, including the name line and all indented detail lines, is drawn as
			// ordinary text at p.
			printTextLine(line, p);
		}
	}

	/**
	 * Chooses a layout from m_stepType. Code 0 uses the general layout with the launch flag set,
	 * so the before-execution assignments are left out. Codes 1 to 8 use the same layout without
	 * the flag. Codes 9 and 10 use the submap layout, 11 and 12 the system layout, and 13 and 14
	 * the component layout. Any other code adds no lines at all.
	 */
	protected void repaginate(PageFormat pf)
	{
		switch (m_stepType)
		{
			case 0:
			{
				repaginateStep(pf, true);
				break;
			}
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			{
				repaginateStep(pf, false);
				break;
			}
			case 9:
			case 10:
			{
				repaginateSubMapStep(pf);
				break;
			}
			case 11:
			case 12:
			{
				repaginateSystemStep(pf);
				break;
			}
			case 13:
			case 14:
			{
				repaginateComponentStep(pf);
				break;
			}
		}
	}

	/**
	 * Lays out launch, user, queue and general steps. It records the printable area from pf,
	 * starts a chapter named after the step and appends the sections in the order below, which is
	 * their order on paper. An exception from any section is logged and ends the layout at that
	 * point, so the later sections and the call to flushLastPage are skipped.
	 */
	protected void repaginateStep(PageFormat pf, boolean bLaunchStep)
	{
		try
		{
			// The imageable size is a double and is truncated by the cast. For example, a height
			// of 648.7 points is stored as 648.
			m_ImageableHeight = (int) pf.getImageableHeight();
			m_ImageableWidth = (int) pf.getImageableWidth();
			String aLine = new String();
			newChapter(m_mapNode.getName());
			// This text is the marker that renderPage recognizes and swaps for the type-specific
			// heading with the step icon.
			appendTitleLine(VWResource.s_stepProperties);

			aLine = VWResource.s_colon.toString(VWResource.s_name)
				+ m_mapNode.getName();
			// The name line sits at level 0. Across this class the numeric argument rises by one
			// for each nesting step under a heading.
			appendTextLine(aLine, 0, false);

			// General details come first because they hold the instructions text. Parameters,
			// assignments, attributes, rules and routing follow.
			printGeneralInfo();
			printParameters();
			// bLaunchStep is passed on here and only affects whether the before-execution block of
			// assignments is printed.
			printAssignments(bLaunchStep);
			printAttributes();
			printRules();
			printRouting();
			flushLastPage();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lays out component steps: the name, the description under its own label, then the component
	 * operations found among the compound step's instructions, then attributes, rules and routing.
	 * Unlike the general layout there are no parameter or assignment sections. An exception is
	 * logged and ends the layout.
	 */
	protected void repaginateComponentStep(PageFormat pf)
	{
		try
		{
			m_ImageableHeight = (int) pf.getImageableHeight();
			m_ImageableWidth = (int) pf.getImageableWidth();
			String aLine = new String();
			appendTitleLine(VWResource.s_stepProperties);

			aLine = VWResource.s_colon.toString(VWResource.s_name)
				+ m_mapNode.getName();
			appendTextLine(aLine, 0, false);
			
			appendTextLine(VWResource.s_colon.toString(VWResource.s_general), 0, false);
			aLine = m_mapNode.getDescription();
			// A null or empty description prints the label followed by none on one line. Otherwise
			// the label stands alone and the text follows beneath it, ending with a blank line.
			if (aLine != null && aLine.length() > 0)
			{
				appendTextLine(VWResource.s_descriptionColon, 1, false);
				// Each newline-separated piece of the description becomes its own line one level
				// deeper. StringTokenizer skips empty tokens, so blank lines inside the
				// description are not printed.
				StringTokenizer st = new StringTokenizer(aLine, "\n"); //$NON-NLS-1$
				while (st.hasMoreTokens())
					appendTextLine(st.nextToken(), 2, true);
				appendBlankline();
			}
			else
			{
				appendTextLine(VWResource.s_descriptionColon + " " + VWResource.s_none, 1, false); //$NON-NLS-1$
			}
			
			// Only compound steps carry instructions. A component node of any other class gets no
			// operations section at all, not even none.
			if (m_mapNode instanceof VWCompoundStepDefinition)
			{
				VWInstructionDefinition[] instructionDefs = ((VWCompoundStepDefinition) m_mapNode).getInstructions();
				if (instructionDefs != null && instructionDefs.length > 0)
				{
					// bHasOperation makes the operations heading appear once, just before the
					// first execute instruction. When it stays false, the none line below is
					// printed instead.
					boolean bHasOperation = false;
					for (int i=0; i < instructionDefs.length; i++)
					{
						// ACTION_TYPE_EXECUTE is a component operation call
						if (instructionDefs[i] instanceof VWSimpleInstruction &&
							instructionDefs[i].getAction() == VWActionType.ACTION_TYPE_EXECUTE)
						{
							if (!bHasOperation)
							{
								bHasOperation = true;
								appendTextLine(VWResource.s_colon.toString(VWResource.s_operations), 1, false);
							}
							// The operation name and the component queue name are both read from
							// the instruction. The queue name is then used to fetch the queue
							// definition from the session.
							String operationName = VWInstruction.ExecuteInstructionGetOperationName(instructionDefs[i]);
							appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + operationName, 2, false);
							String componentQueueName = VWInstruction.ExecuteInstructionGetQueueName(instructionDefs[i]);
							appendTextLine(VWResource.s_colon.toString(VWResource.s_component) + " " + componentQueueName, 2, false); //$NON-NLS-1$
							appendTextLine(VWResource.s_parametersColon, 2, false);

							// Look up the operation's parameter definitions in the component queue
						    VWQueue queue = VWDefaultSessionProxy.getQueue(componentQueueName);
						    // The lookup can stop at each step: a missing queue, queue definition
						    // or operation, or an operation with no parameters, leaves the
						    // parameters label with nothing under it.
						    if (queue != null)
						    {
						    	VWQueueDefinition queueDef = queue.fetchQueueDefinition();
						    	if (queueDef != null)
						    	{
						    		VWOperationDefinition operationDef = queueDef.getOperation(operationName);
						    		if (operationDef != null)
						    		{
										VWParameterDefinition[] parameterDefs = operationDef.getParameterDefinitions();
										if (parameterDefs != null && parameterDefs.length > 0)
										{
											// Values are matched to definitions by position. A
											// definition beyond the end of the value list shows
											// none; for example, three definitions and two values
											// give none as the third value.
											String[] parameterValues = VWInstruction.ExecuteInstructionGetParameterList(instructionDefs[i]);
											for (int j=0; j < parameterDefs.length; j++)
											{
												String name = parameterDefs[j].getName();
												appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + name, 3, false);	
												int nType = parameterDefs[j].getDataType();
												appendTextLine(VWResource.s_colon.toString(VWResource.s_type) + " " + VWFieldType.getLocalizedString(nType), 3, false); //$NON-NLS-1$
												int nMode = parameterDefs[j].getMode();
												appendTextLine(VWResource.s_colon.toString(VWResource.s_mode) + " " + VWModeType.getLocalizedString(nMode), 3, false); //$NON-NLS-1$
												String value = VWResource.s_none;
												if (j < parameterValues.length)
													value = parameterValues[j];
												appendTextLine(VWResource.s_colon.toString(VWResource.s_value) + " " + value, 3, false); //$NON-NLS-1$;	
												// A blank line separates parameters, but none
												// follows the last one.
												if (j < parameterDefs.length - 1)
													appendBlankline();
											}
										}
						    		}
						    	}
						    }
							
							// The blank line depends on the position in the whole instruction
							// array, not on being the last operation. An operation followed only
							// by non-execute instructions still gets one.
							if (i < instructionDefs.length - 1)
								appendBlankline();
						}
					}
					
					// If instructions exist but none has ACTION_TYPE_EXECUTE, the section prints as "none",
					// the same as for an empty array.
					if (!bHasOperation)
						appendTextLine(VWResource.s_colon.toString(VWResource.s_operations) + " " + VWResource.s_none, 1, false); //$NON-NLS-1$
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_operations) + " " + VWResource.s_none, 1, false); //$NON-NLS-1$
				}
			}			
			
			printAttributes();
			printRules();
			printRouting();
			flushLastPage();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lays out submap call steps: the name, the description as instruction lines, the name of the
	 * called map, then attributes, rules and routing. An exception is logged and ends the layout.
	 */
	protected void repaginateSubMapStep(PageFormat pf)
	{
		try
		{
			m_ImageableHeight = (int) pf.getImageableHeight();
			m_ImageableWidth = (int) pf.getImageableWidth();
			String aLine = new String();
			appendTitleLine(VWResource.s_stepProperties);

			aLine = VWResource.s_colon.toString(VWResource.s_name)
				+ m_mapNode.getName();
			appendTextLine(aLine, 0, false);
			
			appendTextLine(VWResource.s_colon.toString(VWResource.s_general), 0, false);
			aLine = m_mapNode.getDescription();
			if (aLine != null && aLine.length() > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_instructions), 1, false);
				StringTokenizer st = new StringTokenizer(aLine, "\n"); //$NON-NLS-1$
				// Each description line becomes its own line at level 2. Empty lines inside the
				// description are dropped by StringTokenizer.
				while (st.hasMoreTokens())
					appendTextLine(st.nextToken(), 2, true);
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_instructions) + VWResource.s_none, 1, false);
			}
			
			// The called map name comes from VWStepUtils. A null or empty name prints none.
			aLine = VWStepUtils.getCalledMapName(m_mapNode);
			if (aLine != null && aLine.length() > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + aLine, 1, false);
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + VWResource.s_none, 1, false);
			}
			
			printAttributes();
			printRules();
			printRouting();
			flushLastPage();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Lays out system steps: the name and instruction text as in the other layouts, then the
	 * numbered functions taken from the compound step's instructions, then attributes, rules and
	 * routing. Like repaginateStep, it starts a new chapter named after the step.
	 */
	protected void repaginateSystemStep(PageFormat pf)
	{
		try
		{
			m_ImageableHeight = (int) pf.getImageableHeight();
			m_ImageableWidth = (int) pf.getImageableWidth();
			String aLine = new String();
			newChapter(m_mapNode.getName());
			appendTitleLine(VWResource.s_stepProperties);

			aLine = VWResource.s_colon.toString(VWResource.s_name)
				+ m_mapNode.getName();
			appendTextLine(aLine, 0, false);
			
			appendTextLine(VWResource.s_colon.toString(VWResource.s_general), 0, false);
			aLine = m_mapNode.getDescription();
			if (aLine != null && aLine.length() > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_instructions), 1, false);
				StringTokenizer st = new StringTokenizer(aLine, "\n"); //$NON-NLS-1$
				while (st.hasMoreTokens())
					appendTextLine(st.nextToken(), 2, true);
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_instructions) + VWResource.s_none, 1, false);
			}
			
			// printSystemStepFunctions casts the node to VWCompoundStepDefinition. For a node of
			// any other class the cast throws, the catch below logs it, and attributes, rules and
			// routing are not laid out.
			printSystemStepFunctions();

			printAttributes();
			printRules();
			printRouting();
			flushLastPage();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Reads a custom icon name stored as an attribute on the node, under UI_StartIconName for
	 * start steps and UI_IconName otherwise. It returns null when there is no node or no attribute
	 * info, or when the value is not a String. It also returns null when the read throws, after
	 * logging the exception.
	 */
	private String getCustomStepIconName(boolean isStartStep)
	{
		String imageName = null;
		if (m_mapNode != null)
		{
			try
			{
				VWAttributeInfo attribute = m_mapNode.getAttributeInfo();
				if (attribute != null)
				{
					Object obj = attribute.getFieldValue(isStartStep ? "UI_StartIconName" : "UI_IconName"); //$NON-NLS-1$ //$NON-NLS-2$
					if (obj != null && obj instanceof String)
						imageName = (String)obj;
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		return imageName;
	}
	
	/**
	 * Picks the icon for the step. A custom icon name from VWStepUtils, in its start or plain form
	 * according to the type code, is looked up as a resource named that name plus "_f.gif" through
	 * the printer's external class loader. For example, "approve" looks up "approve_f.gif". When
	 * any link is missing (no name, no printer, no loader, no resource), the built-in icon for the
	 * type code is used.
	 */
	private Image getImage(VWMapNode mapNode)
	{
		Image image = null;
		
		int stepType = VWStepUtils.getStepType(mapNode);
		boolean bIsStartStep = VWStepUtils.isStartStep(stepType);

		String iconName = null;
		if (bIsStartStep)
			iconName = VWStepUtils.getStartIconName(mapNode);
		else
			iconName = VWStepUtils.getIconName(mapNode);

		if (iconName != null)
		{
			ClassLoader externalClassLoader = null;
			URL imageURL = null;
			// m_vwPrinter is a base class field. Without a printer there is no external loader,
			// and only the built-in icons can be chosen.
			if (m_vwPrinter != null)
				externalClassLoader = m_vwPrinter.getExternalClassLoader();
			if (externalClassLoader != null)
				imageURL = externalClassLoader.getResource(iconName + "_f.gif"); //$NON-NLS-1$
			if (imageURL != null)
			{
				ImageIcon imageIcon = new ImageIcon(imageURL);
				image = imageIcon.getImage();
			}
		}
		
		// Fallback by type code. Codes 5 and 7 share the dummy icon and their start variants 6 and
		// 8 share the start dummy icon. Any unknown code also gets the dummy icon.
		if (image == null)
		{
			switch (stepType)
			{
				case 0:
				{
					image = LAUNCH_STEP_ICON;
					break;
				}
				case 1:
				{
					image = USER_STEP_ICON;
					break;
				}
				case 2:
				{
					image = START_USER_STEP_ICON;
					break;
				}
				case 3:
				{
					image = QUEUE_STEP_ICON;
					break;
				}
				case 4:
				{
					image = START_QUEUE_STEP_ICON;
					break;
				}
				case 5:
				case 7:
				{
					image = DUMMY_STEP_ICON;
					break;
				}
				case 6:
				case 8:
				{
					image = START_DUMMY_STEP_ICON;
					break;
				}
				case 9:
				{
					image = CALL_STEP_ICON;
					break;
				}
				case 10:
				{
					image = START_CALL_STEP_ICON;
					break;
				}
				case 11:
				{
					image = SYSTEM_STEP_ICON;
					break;
				}
				case 12:
				{
					image = START_SYSTEM_STEP_ICON;
					break;
				}
				case 13:
				{
					image = COMPONENT_STEP_ICON;
					break;
				}
				case 14:
				{
					image = START_COMPONENT_STEP_ICON;
					break;
				}
				default:
				{
					image = DUMMY_STEP_ICON;
				}
			}
		}
		
		return image;
	}

	/**
	 * Appends the general section for the general layout. It prints the description as instruction
	 * lines and, for step definitions, the work queue, participants, the
	 * ignore-missing-participants flag, privileges, deadline settings and step processor. The
	 * queue-to-deadline block appears only for steps outside the main map or with a positive step
	 * id. The deadline part also needs a positive id on its own.
	 */
	private void printGeneralInfo() throws Exception
	{
		String aLine = new String();

		appendTextLine(VWResource.s_colon.toString(VWResource.s_general), 0, false);
		aLine = m_mapNode.getDescription();
		if (aLine != null && aLine.length() > 0)
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_instructions), 1, false);
			StringTokenizer st = new StringTokenizer(aLine, "\n"); //$NON-NLS-1$
			while (st.hasMoreTokens())
				appendTextLine(st.nextToken(), 2, true);
		}
		else
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_instructions) + VWResource.s_none, 1, false);
		}

		if (m_mapNode instanceof VWStepDefinition)
		{
			VWStepDefinition stepDef = (VWStepDefinition) m_mapNode;
			// Example: in the main map, a step with id 0 skips the whole block. The same step in a
			// submap prints the queue, participants and privileges, but still no deadline lines.
			if (!m_map.isMainMap() || m_mapNode.getStepId() > 0)
			{
				aLine = stepDef.getQueueName();
				// A null or empty queue name prints none, so the work queue line is always present
				// when this block runs.
				if (aLine == null || aLine.length() < 1)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_workQueue) + VWResource.s_none, 1, false);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_workQueue) + aLine, 1, false);
	
				// A null participant array prints none. Otherwise the names are joined with a
				// comma and space onto one line below the label, for example "Alice, Bob".
				VWParticipant participants[] = stepDef.getParticipants();
				if (participants != null)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_participants), 1, false); //$NON-NLS-1$
					String sParticipants = null;
					for (int i = 0; i < participants.length; i++)
					{
						if (sParticipants == null)
							sParticipants = participants[i].getParticipantName();
						else
							sParticipants = sParticipants + ", " + participants[i].getParticipantName(); //$NON-NLS-1$
					}
					appendTextLine(sParticipants, 2, true);
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_participants) + VWResource.s_none, 1, false); //$NON-NLS-1$
				}
	
				// show the "ignore if user not valid" flag
				if (stepDef.getIgnoreInvalidUsers())
				{
					aLine = VWResource.s_colon.toString(VWResource.s_ignoreMissingParticipants) + VWResource.s_true; //$NON-NLS-1$
					appendTextLine(aLine, 1, false);
				}
				else
				{
					aLine = VWResource.s_colon.toString(VWResource.s_ignoreMissingParticipants) + VWResource.s_false; //$NON-NLS-1$
					appendTextLine(aLine, 1, false);
				}
	
				appendTextLine(VWResource.s_participantPrivileges, 1, false);
				// Each of the three privileges prints as yes or no at level 2, in the fixed order
				// reassign, view status, view history.
				if (stepDef.getCanReassign())
					aLine = VWResource.s_colon.toString(VWResource.s_allowReassign) + VWResource.s_yes; //$NON-NLS-1$
				else
					aLine = VWResource.s_colon.toString(VWResource.s_allowReassign) + VWResource.s_no; //$NON-NLS-1$
				appendTextLine(aLine, 2, true);
	
				if (stepDef.getCanViewStatus())
					aLine = VWResource.s_colon.toString(VWResource.s_allowViewStatus) + VWResource.s_yes; //$NON-NLS-1$
				else
					aLine = VWResource.s_colon.toString(VWResource.s_allowViewStatus) + VWResource.s_no; //$NON-NLS-1$
				appendTextLine(aLine, 2, true);
	
				if (stepDef.getCanViewHistory())
					aLine = VWResource.s_colon.toString(VWResource.s_allowViewHistory) + VWResource.s_yes; //$NON-NLS-1$
				else
					aLine = VWResource.s_colon.toString(VWResource.s_allowViewHistory) + VWResource.s_no; //$NON-NLS-1$
				appendTextLine(aLine, 2, true);
	
				if (m_mapNode.getStepId() > 0)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_deadline), 1, false);
					// A positive deadline is formatted by convertTime. Zero or a negative value
					// falls back to the deadline expression, or to none when that is empty; for
					// example, 0 with the expression "x" prints x. deadline holds the same value
					// as minutes and is used only in the positive branch.
					long deadline, minutes = stepDef.getDeadline();
					if (minutes <= 0)
					{
						String deadlineExp = stepDef.getDeadlineExpr();
						aLine = VWResource.s_colon.toString(VWResource.s_deadlineWithin)
										+ ((deadlineExp != null && deadlineExp.length() > 0) ? deadlineExp : VWResource.s_none);
					}
					else
					{
						deadline = minutes;
						aLine = VWResource.s_colon.toString(VWResource.s_deadlineWithin)
												+ convertTime(deadline);
					}
					appendTextLine(aLine, 2, false);
	
					// The reminder follows the same rule: a positive value goes through
					// convertTime, and zero or less prints none.
					long reminder = stepDef.getReminder();
					if (reminder <= 0)
						aLine = VWResource.s_colon.toString(VWResource.s_sendReminderBeforeDeadline) + VWResource.s_none;
					else
						aLine = VWResource.s_colon.toString(VWResource.s_sendReminderBeforeDeadline)
								+ convertTime(reminder);
					appendTextLine(aLine, 2, false);
	
					// A deadline submap name is printed when non-empty, otherwise none, so all
					// three deadline lines always appear together.
					String strDeadlineSubMap = stepDef.getDeadlineMap();
					if (strDeadlineSubMap != null && strDeadlineSubMap.length() > 0)
						appendTextLine(VWResource.s_colon.toString(VWResource.s_deadlineSubmap)
										+ strDeadlineSubMap, 2, false);
					else
						appendTextLine(VWResource.s_colon.toString(VWResource.s_deadlineSubmap)
										+ VWResource.s_none, 2, false);
				}
			}

			// The requested interface name is resolved to a step processor through the session
			// proxy. The line is printed only when a processor is found, so an unresolved name
			// leaves no line at all.
			aLine = stepDef.getRequestedInterface();
			if (aLine != null && aLine.length() > 0)
			{
				VWStepProcessorInfo stepProcessor = VWDefaultSessionProxy.fetchStepProcessorInfo(aLine);
				if (stepProcessor != null)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_stepProcessor) + stepProcessor.getName(), 1, false);
			}
		}
	}

	/**
	 * Appends a numbered parameter section for step definitions, giving each parameter's access
	 * mode and its description as the prompt. It returns before opening a section when the array
	 * is null or empty, so such steps print no parameters heading at all.
	 */
	private void printParameters() throws Exception
	{
		// check if there are any parameters defined
		if (m_mapNode instanceof VWStepDefinition)
		{
			VWStepDefinition stepDef = (VWStepDefinition) m_mapNode;
			VWParameterDefinition parameters[] = stepDef.getParameterDefinitions();
			if (parameters == null || parameters.length <= 0)
				return;

			newPrintSection();
			appendTextLine(VWResource.s_parametersColon, 0, false);

			// ix always equals i + 1, so the numbering starts at 1 and has no gaps.
			int ix = 0;
			for (int i = 0; i < parameters.length; i++)
			{
				ix++;
				appendTextLine(Integer.toString(ix) + ". " + parameters[i].getName(), 1, false); //$NON-NLS-1$
				appendTextLine(VWResource.s_colon.toString(VWResource.s_accessRights) + VWModeType.getLocalizedString(parameters[i].getMode()), 2, false);
				String prompt = parameters[i].getDescription();
				// A null or empty description prints none as the prompt.
				if (prompt == null || prompt.length() < 1)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_prompt) + VWResource.s_none, 2, true);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_prompt) + parameters[i].getDescription(), 2, true);
			}
		}
	}

	/**
	 * Appends a titled section for one outgoing route: its name, route id, destination step id and
	 * condition. nIdx is the route's position in the next-routes array. An unnamed route is
	 * labelled with s_blankLabel filled with nIdx + 1; for example, the route at position 2 is
	 * labelled with "3".
	 */
	private void printRouteProperties(VWRouteDefinition route, int nIdx) throws Exception
	{
		newPrintSection();
		// Route title marker that renderPage draws with ROUTE_ICON.
		appendTitleLine(VWResource.s_routeProperties);

		String rName = route.getName();
		if (rName == null || rName.length() < 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + VWResource.s_blankLabel.toString(Integer.toString(nIdx + 1)), 1, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + rName, 1, true);

		appendTextLine(VWResource.s_colon.toString(VWResource.s_routeID) + Integer.toString(route.getRouteId()), 1, true);

		appendTextLine(VWResource.s_colon.toString(VWResource.s_destinationStepStr) + Integer.toString(route.getDestinationStepId()), 1, true);

		String condition = route.getCondition();
		// A null or empty condition prints none, so every route section has exactly four detail
		// lines.
		if (condition == null || condition.length() < 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_condition) + VWResource.s_none, 1, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_condition) + route.getCondition(), 1, true);
	}

	/**
	 * Appends milestones and field assignments for step definitions: before execution, then after
	 * completion. With bLaunchStep true the before-execution block is dropped, leaving only after
	 * completion. Each assignment row is a pair, with the field name at index 0 and the expression
	 * at index 1, numbered from 1.
	 */
	private void printAssignments(boolean bLaunchStep)
	{
		if (m_mapNode instanceof VWStepDefinition)
		{
			String aLine = null;
			newPrintSection();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_assignments), 0, false); //$NON-NLS-1$
			VWStepDefinition stepDef = (VWStepDefinition) m_mapNode;

			if (!bLaunchStep)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_beforeExecution), 1, false); //$NON-NLS-1$

				String sMilestone = stepDef.getPreMilestone();
				// A non-empty milestone goes on its own line under the label. A null or empty one
				// prints none beside the label.
				if (sMilestone != null && sMilestone.length() > 0)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_milestone), 2, false);//$NON-NLS-1$
					appendTextLine(sMilestone, 3, true, true);
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_milestone) + VWResource.s_none, 2, false); //$NON-NLS-1$
				}

				String[][] assignments = stepDef.getPreAssignments();
				// A null array prints none. An empty array prints the heading with no rows beneath
				// it.
				if (assignments != null)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_fieldAssignments), 2, false); //$NON-NLS-1$
					for (int i = 0; i < assignments.length; i++)
					{
						appendTextLine(Integer.toString(i + 1) + ". " + VWResource.s_colon.toString(VWResource.s_name) + assignments[i][0], 3, true); //$NON-NLS-1$
						appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + assignments[i][1], 3, true); //$NON-NLS-1$
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_fieldAssignments) + VWResource.s_none, 2, false); //$NON-NLS-1$
				}
			}
			appendTextLine(VWResource.s_colon.toString(VWResource.s_afterCompletion), 1, false); //$NON-NLS-1$

			String sMilestone = stepDef.getPostMilestone();
			if (sMilestone != null && sMilestone.length() > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_milestone), 2, false); //$NON-NLS-1$
				appendTextLine(sMilestone, 3, true, true);
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_milestone) + VWResource.s_none, 2, false); //$NON-NLS-1$
			}

			// The after-completion rows follow the same pair layout as the before-execution rows
			// and are numbered independently from 1.
			String[][] assignments = stepDef.getPostAssignments();
			if (assignments != null)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_fieldAssignments), 2, false); //$NON-NLS-1$
				for (int i = 0; i < assignments.length; i++)
				{
					appendTextLine(Integer.toString(i + 1) + ". " + VWResource.s_colon.toString(VWResource.s_name) + assignments[i][0], 3, true); //$NON-NLS-1$
					appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + assignments[i][1], 4, true); //$NON-NLS-1$
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_fieldAssignments) + VWResource.s_none, 2, false); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Appends the node's attributes with their type, array flag and value. A new section is
	 * started even when the method then returns early for missing attribute info or names. Any
	 * exception ends the list at that point without a message.
	 */
	private void printAttributes()
	{
		newPrintSection();

		try
		{
			VWAttributeInfo attributeInfo = m_mapNode.getAttributeInfo();
			if (attributeInfo == null)
				return;

			String[] attributeNames = attributeInfo.getAttributeNames();
			if (attributeNames == null)
				return;

			int attributeCount = attributeNames.length;
			if (attributeCount <= 0)
				return;

			appendTextLine( VWResource.s_colon.toString(VWResource.s_attributes), 0, false);

			String name;
			int nSkipCount = 0;
			for (int i=0; i < attributeCount; i++)
			{
				name = attributeNames[i];
				// Names of two characters or fewer, names starting with F_, and UI_StepType are
				// left out. nSkipCount keeps the numbering contiguous. For example, for F_A,
				// Color, UI_StepType, Size, Color prints as 1 (2 minus 1) and Size as 2 (4 minus
				// 2).
				if (name.length() > 2 && name.substring(0, 2).compareTo("F_") != 0 && name.compareTo("UI_StepType") != 0) //$NON-NLS-1$ //$NON-NLS-2$
				{
					boolean isArray = attributeInfo.isFieldArray(name);
					Object obj = attributeInfo.getFieldValue(name);
					appendTextLine(((i + 1) - nSkipCount) + ". " + name, 1, true); //$NON-NLS-1$
					appendTextLine(VWResource.s_colon.toString(VWResource.s_type) + VWFieldType.getLocalizedString(attributeInfo.getFieldType(name)), 2, false);
					appendTextLine(VWResource.s_colon.toString(VWResource.s_array) + (isArray ? VWResource.s_yes : VWResource.s_no), 2, false);
					// The value is rendered by getValueString. Types it does not handle print as
					// an empty value after the label.
					appendTextLine(VWResource.s_colon.toString(VWResource.s_value) + getValueString(obj), 2, false);
				}
				else
					nSkipCount++;
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Converts an attribute value for printing. Boolean, Integer, Double and String values and
	 * arrays of those types are handled; null or any other type yields an empty string. Arrays
	 * become brace-wrapped, comma-separated lists without spaces: Integer[]{1, 2, 3} gives {1,2,3}
	 * and an empty array gives {}.
	 */
	public String getValueString(Object valueObj)
	{
		String value = ""; //$NON-NLS-1$
		if (valueObj instanceof Boolean)
			value = ((Boolean) valueObj).toString();
		else if (valueObj instanceof Integer)
			value = ((Integer) valueObj).toString();
		else if (valueObj instanceof Double)
			value = ((Double) valueObj).toString();
		else if (valueObj instanceof String)
			value = (String)valueObj;
		else if (valueObj instanceof Boolean[])
			value = booleanArrayToString((Boolean[])valueObj);
		else if (valueObj instanceof Integer[])
			value = integerArrayToString((Integer[])valueObj);
		else if (valueObj instanceof Double[])
			value = doubleArrayToString((Double[])valueObj);
		else if (valueObj instanceof String[])
			value = stringArrayToString((String[])valueObj);
		return value;
	}
	
	/**
	 * The four array helpers build the same format. The comma is added after every element but the
	 * last, checked by comparing i with count - 1.
	 */
	private String booleanArrayToString(Boolean[] array)
	{
		String str = ""; //$NON-NLS-1$
		str = "{"; //$NON-NLS-1$
		int count = array.length;
		if (count > 0)
		{
			for (int i=0; i < count; i++)
			{
				str += array[i].toString();
				if (i != (count -1))
					str += ","; //$NON-NLS-1$
			}
		}
		str += "}"; //$NON-NLS-1$
		return str; 
	}
	
	private String integerArrayToString(Integer[] array)
	{
		String str = ""; //$NON-NLS-1$
		str = "{"; //$NON-NLS-1$
		int count = array.length;
		if (count > 0)
		{
			for (int i=0; i < count; i++)
			{
				str += array[i].toString();
				if (i != (count -1))
					str += ","; //$NON-NLS-1$
			}
		}
		str += "}"; //$NON-NLS-1$
		return str; 
	}

	private String doubleArrayToString(Double[] array)
	{
		String str = ""; //$NON-NLS-1$
		str = "{"; //$NON-NLS-1$
		Double[] values = array;
		int count = values.length;
		if (count > 0)
		{
			for (int i=0; i < count; i++)
			{
				str += values[i].toString();
				if (i != (count -1))
					str += ","; //$NON-NLS-1$
			}
		}
		str += "}"; //$NON-NLS-1$
		return str; 
	}
	
	private String stringArrayToString(String[] array)
	{
		String str = ""; //$NON-NLS-1$
		str = "{"; //$NON-NLS-1$
		String[] values = array;
		int count = values.length;
		if (count > 0)
		{
			for (int i=0; i < count; i++)
			{
				str += values[i].toString();
				if (i != (count -1))
					str += ","; //$NON-NLS-1$
			}
		}
		str += "}"; //$NON-NLS-1$
		return str; 
	}

	/**
	 * Appends the step's responses as one comma-separated line under the responses label. A null
	 * or empty array prints none beside the label, and a node that is not a step definition prints
	 * nothing.
	 */
	private void printResponse()
	{
		if (m_mapNode instanceof VWStepDefinition)
		{
			VWStepDefinition stepDef = (VWStepDefinition) m_mapNode;
			String responses[] = stepDef.getResponses();
			if (responses != null && responses.length > 0)
			{
				appendTextLine(VWResource.s_responsesColon, 1, false); //$NON-NLS-1$

				String sResponses = null;
				for (int i = 0; i < responses.length; i++)
				{
					if (sResponses == null)
						sResponses = responses[i];
					else
						sResponses = sResponses + ", " + responses[i]; //$NON-NLS-1$
				}
				appendTextLine(sResponses, 2, true);
			}
			else
			{
				appendTextLine(VWResource.s_responsesColon + " " + VWResource.s_none, 1, false); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Appends incoming routing, then outgoing routing. The incoming part is collector text when
	 * the join type is 1, otherwise non-collector text. The outgoing part gives the split rule,
	 * the evaluation order of the next routes and, last, one route section per route in array
	 * order. Split type 1 prints the all-true rule, 2 the first-true rule, and any other value
	 * prints none.
	 */
	private void printInOutRoutes() throws Exception
	{
		String aLine = null;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_IncomingRoutingInfo), 1, false); //$NON-NLS-1$
		if (m_mapNode.getJoinType() == 1)
			aLine = VWResource.s_collectorStepType; //$NON-NLS-1$
		else
			aLine = VWResource.s_nonCollectorStepType; //$NON-NLS-1$
		appendTextLine(aLine, 2, false);
		appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingRouting), 1, false); //$NON-NLS-1$

		boolean bNoRoute = false;
		VWRouteDefinition routes[] = m_mapNode.getNextRoutes();
		// bNoRoute covers both a null and an empty route array, so both print none for the
		// evaluation order and add no route sections.
		if (routes == null || routes.length <= 0)
			bNoRoute = true;

		int splitType = m_mapNode.getSplitType();
		if (splitType == 1)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_stepTakeRoutes) + VWResource.s_stepRouteAllTrue, 2, true, true); //$NON-NLS-1$
		else if (splitType == 2)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_stepTakeRoutes) + VWResource.s_stepRouteFirstTrue, 2, true, true); //$NON-NLS-1$
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_stepTakeRoutes) + VWResource.s_none, 2, false); //$NON-NLS-1$

		if (!bNoRoute)
		{
			appendTextLine(VWResource.s_colon. toString(VWResource.s_evaluationOrder), 2, false);
			String sEvaluationOrder = null;
			for (int i = 0; i < routes.length; i++)
			{
				String routeName = routes[i].getName();
				// Unnamed routes get the same position-based label as in printRouteProperties, so
				// the evaluation order and the route sections name them alike. For example, an
				// unnamed first route appears as the label filled with "1" in both.
				if (routeName == null || routeName.length() <= 0)
					routeName = VWResource.s_blankLabel.toString(Integer.toString(i + 1));

				if (sEvaluationOrder == null)
					sEvaluationOrder = routeName;
				else
					sEvaluationOrder = sEvaluationOrder + ", " + routeName; //$NON-NLS-1$
			}
			// The whole evaluation order is a single comma-separated line at level 3, in the order
			// of the next-routes array.
			appendTextLine(sEvaluationOrder, 3, true, true);
		}
		else
		{
			appendTextLine(VWResource.s_colon. toString(VWResource.s_evaluationOrder) + VWResource.s_none, 2, false);
		}

		// print the properties of the routes
		if (!bNoRoute)
			for (int i = 0; i < routes.length; i++)
				printRouteProperties(routes[i], i);
	}

	/**
	 * Appends the routing heading, then responses, then incoming and outgoing routes. Because
	 * route sections come out of printInOutRoutes, they close every step report.
	 */
	private void printRouting() throws Exception
	{
		newPrintSection();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_routing), 0, false); //$NON-NLS-1$

		printResponse();
		printInOutRoutes();
	}

	/**
	 * Appends the rule sets attached at three points, read with getRuleSetNames(0), (1) and (2)
	 * and printed as before execution, on save and after completion. Before execution is skipped
	 * for type code 0, on save appears only when VWStepUtils judges the step general or start
	 * general, and after completion always appears. Each list is numbered from 1; a null or empty
	 * list prints none.
	 */
	private void printRules() throws Exception
	{
		newPrintSection();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_rules), 0, false);

		// The type is recomputed from the node rather than read from m_stepType. Both come from
		// the same VWStepUtils call on the same node.
		int stepType = VWStepUtils.getStepType(m_mapNode);
		VWRuleSetDefinition[] rules = null;
		String[] ruleSetNames = null;
		
		if (stepType != 0)
		{
			ruleSetNames = m_mapNode.getRuleSetNames(0);
			if (ruleSetNames != null && ruleSetNames.length > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_beforeExecution), 1, false);
				for (int ix = 0; ix < ruleSetNames.length; ix++)
				{
					appendTextLine(Integer.toString(ix + 1) + ". " + ruleSetNames[ix], 2, false);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_beforeExecution) + VWResource.s_none, 1, false);
			}
		}
		
		if (VWStepUtils.isGeneralStep(stepType) || VWStepUtils.isStartGeneralStep(stepType))
		{
			ruleSetNames = m_mapNode.getRuleSetNames(1);
			if (ruleSetNames != null && ruleSetNames.length > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_onSave), 1, false);
				for (int ix = 0; ix < ruleSetNames.length; ix++)
				{
					appendTextLine(Integer.toString(ix + 1) + ". " + ruleSetNames[ix], 2, false);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_onSave) + VWResource.s_none, 1, false);
			}
		}
		
		ruleSetNames = m_mapNode.getRuleSetNames(2);
		if (ruleSetNames != null && ruleSetNames.length > 0)
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_afterCompletion), 1, false);
			for (int ix = 0; ix < ruleSetNames.length; ix++)
			{
				appendTextLine(Integer.toString(ix + 1) + ". " + ruleSetNames[ix], 2, false);
			}
		}
		else
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_afterCompletion) + VWResource.s_none, 1, false);
		}
	}

	/**
	 * Appends each of the compound step's instructions as a numbered function name, followed by
	 * details from the printer method for its action code. A null instruction array prints none
	 * beside the label. An empty array prints the functions heading with nothing under it.
	 */
	private void printSystemStepFunctions() throws Exception
	{
		String aLine = null;
		VWCompoundStepDefinition compoundStepDef = (VWCompoundStepDefinition) m_mapNode;
		
		// Get all the instructions for the compound step
		VWInstructionDefinition[] instructionDefs = compoundStepDef.getInstructions();
		if (instructionDefs == null)
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_functions) + VWResource.s_none, 1, false);
			return;
		}
		
		appendTextLine(VWResource.s_colon.toString(VWResource.s_functions), 1, false); //$NON-NLS-1$
		int sz = instructionDefs.length;
		int ix = 0;
		for (int i = 0; i < sz; i++)
		{
			int actionType = instructionDefs[i].getAction();
			
			// ACTION_TYPE_NOOP is not printed
			if (actionType == VWActionType.ACTION_TYPE_NOOP)
				continue;

			// Numbers come from the instruction's position i, not from a running count. A skipped
			// ACTION_TYPE_NOOP therefore leaves a gap, so instructions at positions 0 and 2 print as "1."
			// and "3.".
			appendTextLine(Integer.toString(i + 1) + ". " + VWFunctionStrings.getLocalizedString(actionType), 2, true); //$NON-NLS-1$

			// Action codes without a case here print only the numbered function name, with no
			// detail lines.
			switch (actionType)
			{
				case 0:
				{
					printAssignmentInstuction(instructionDefs[i]);
					break;
				}
				case 1:
				{
					printBeginTimerInstruction(instructionDefs[i]);
					break;
				}
				case 5:
				{
					printCallInstruction(instructionDefs[i]);
					break;
				}
				case 6:
				{
					printCreateInstruction(instructionDefs[i]);
					break;
				}
				case 7:
				{
					printDelayInstruction(instructionDefs[i]);
					break;
				}
				case 9:
				{
					printEndTimerInstruction(instructionDefs[i]);
					break;
				}
				case 13:
				{
					printResumeTimerInstruction(instructionDefs[i]);
					break;
				}
				case 14:
				{
					printReturnInstruction(instructionDefs[i]);
					break;
				}
				case 16:
				{
					printSuspendTimerInstruction(instructionDefs[i]);
					break;
				}
				case 19:
				{
					printWaitForConditionInstruction(instructionDefs[i]);
					break;
				}
				case 37:
				{
					printDBExecute(instructionDefs[i]);
					break;
				}
				case 29:
				{
					printRollbackCheckpointInstruction(instructionDefs[i]);
					break;
				}
				case 39:
				{
					printInvokeInstruction(instructionDefs[i]);
					break;
				}
				case 40:
				{
					printReceiveInstruction(instructionDefs[i]);
					break;
				}
				case 41:
				{
					printReplyInstruction(instructionDefs[i]);
					break;
				}
				case 38:
				{
					printLogFunction(instructionDefs[i]);
					break;
				}
			}
		}
	}

	/**
	 * Prints an assign instruction's name and expression pairs, with names at level 4 and
	 * expressions at level 5. A null assignment array returns before even the heading is printed.
	 */
	private void printAssignmentInstuction(VWInstructionDefinition instDef)
	{
		String[][] assignments = VWInstruction.AssignInstructionGetAssignment(instDef);
		if (assignments == null)
			return;

		String aLine = null;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_assignments), 3, false);
		for (int i = 0; i < assignments.length; i++)
		{
			aLine = VWResource.s_colon.toString(VWResource.s_name) + assignments[i][0];
			appendTextLine(aLine, 4, true);
			aLine = VWResource.s_colon.toString(VWResource.s_expression) + assignments[i][1];
			appendTextLine(aLine, 5, true);
		}
	}

	/**
	 * Prints the timer name expression, expiration time and submap of a begin-timer instruction.
	 * Each prints none when null or empty, so all three lines always appear.
	 */
	private void printBeginTimerInstruction(VWInstructionDefinition instDef)
	{
		String strText = VWInstruction.BeginTimerInstructionGetName(instDef);
		if (strText != null && strText.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + strText, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + VWResource.s_none, 3, true);

		strText = VWInstruction.BeginTimerInstructionGetExpirationTime(instDef);
		if (strText != null && strText.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_expirationTime) + strText, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_expirationTime) + VWResource.s_none, 3, true);
		
		strText = VWInstruction.BeginTimerInstructionGetSubmapName(instDef);
		if (strText != null && strText.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + strText, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + VWResource.s_none, 3, true);
	}

	/**
	 * Prints the called submap of a call instruction, or none when the name is null or empty.
	 */
	private void printCallInstruction(VWInstructionDefinition instDef)
	{
		String sSubmap = VWInstruction.CallInstructionGetSubmap(instDef);
		if (sSubmap != null && sSubmap.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + sSubmap, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + VWResource.s_none, 3, true);
	}

	/**
	 * Prints the workflow name of a create instruction, then its field assignments. The
	 * assignments heading appears only when at least one assignment exists.
	 */
	private void printCreateInstruction(VWInstructionDefinition instDef)
	{
		String sWorkClass = VWInstruction.CreateInstructionGetWorkClass(instDef);
		appendTextLine(VWResource.s_colon.toString(VWResource.s_workflowName) + sWorkClass, 3, true);
		String[][] assignments = VWInstruction.CreateInstructionGetAssignments(instDef);
		if (assignments == null || assignments.length <= 0)
			return;

		String aLine = null;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_assignments), 3, false);
		for (int i = 0; i < assignments.length; i++)
		{
			aLine = VWResource.s_colon.toString(VWResource.s_name) + assignments[i][0];
			appendTextLine(aLine, 4, true);
			aLine = VWResource.s_colon.toString(VWResource.s_expression) + assignments[i][1];
			appendTextLine(aLine, 5, true);
		}
	}

	/**
	 * Prints the delay expression, or none when it is null or empty.
	 */
	private void printDelayInstruction(VWInstructionDefinition instDef)
	{
		String sDelayExpression = VWInstruction.DelayInstructionGetTime(instDef);
		if (sDelayExpression != null && sDelayExpression.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_delayExpression) + sDelayExpression, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_delayExpression) + VWResource.s_none, 3, true);
	}

	/**
	 * Prints the timer name expression of an end-timer instruction. The resume and suspend
	 * printers below use the same label and rule.
	 */
	private void printEndTimerInstruction(VWInstructionDefinition instDef)
	{
		String sEndTimer = VWInstruction.EndTimerInstructionGetTime(instDef);
		if (sEndTimer != null && sEndTimer.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + sEndTimer, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + VWResource.s_none, 3, true);
	}

	private void printResumeTimerInstruction(VWInstructionDefinition instDef)
	{
		String sResumeTimer = VWInstruction.ResumeTimerInstructionGetTime(instDef);
		if (sResumeTimer != null && sResumeTimer.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + sResumeTimer, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + VWResource.s_none, 3, true);
	}

	/**
	 * Prints the retry option read from a return instruction under the return expression label, or
	 * none when it is null or empty.
	 */
	private void printReturnInstruction(VWInstructionDefinition instDef)
	{
		String sRetryOption = VWInstruction.ReturnInstructionGetRetryOption(instDef);
		if (sRetryOption != null && sRetryOption.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_returnExpression) + sRetryOption, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_returnExpression) + VWResource.s_none, 3, true);
	}
	
	/**
	 * Prints the database alias, procedure name and parameter list of a database execute
	 * instruction. The alias and procedure name arrive wrapped in quote characters, and the first
	 * and last characters are cut off, so "Sales" with its quotes becomes Sales. Parameters are
	 * joined with a comma and space, or none is printed when there are none.
	 */
	private void printDBExecute(VWInstructionDefinition instDef)
	{
		String dbName = VWInstruction.DatabaseExecuteInstructionGetDatabaseName(instDef);
		// remove quotes from text for display purpose
		if (dbName.length() > 0)
			dbName = dbName.substring(1, dbName.length() - 1);
		appendTextLine(VWResource.s_colon.toString(VWResource.s_databaseConnectionAlias) + dbName, 3, false);

		String storedProcName = VWInstruction.DatabaseExecuteInstructionGetStoredProcName(instDef);
		// remove quotes from text for display purpose
		if (storedProcName.length() > 0)
			storedProcName = storedProcName.substring(1, storedProcName.length() - 1);
		appendTextLine(VWResource.s_colon.toString(VWResource.s_procedureName) + storedProcName, 3, false);

		String[] parameters = VWInstruction.DatabaseExecuteInstructionGetParameters(instDef);
		if (parameters == null || parameters.length <= 0)
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_parameters) + VWResource.s_none, 3, false);
			return;
		}
		else
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_parameters), 3, false);
			String strParameterList = null;
			for (int i = 0; i < parameters.length; i++)
			{
				if (strParameterList == null)
					strParameterList = parameters[i];
				else
					strParameterList = strParameterList + ", " + parameters[i]; //$NON-NLS-1$
			}
			appendTextLine(strParameterList, 4, true);
		}		
	}

	/**
	 * Prints a rollback checkpoint's resume-processing expression and map, each none when null or
	 * empty. It then prints the fields excluded from rollback as one comma-separated line.
	 */
	private void printRollbackCheckpointInstruction(VWInstructionDefinition instDef)
	{
		String redoFlag = VWInstruction.RollBackCheckPointInstructionGetReDoFlag(instDef);
		String submap = VWInstruction.RollBackCheckPointInstructionGetMap(instDef);
		String[] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(instDef);

		if (redoFlag != null && redoFlag.length() > 0)
		{
			appendTextLine(VWResource.s_colon.
					  toString(VWResource.s_resumeProcessingExpression) + redoFlag, 3, true, true);
		}
		else
		{
			appendTextLine(VWResource.s_colon.
					  toString(VWResource.s_resumeProcessingExpression) + VWResource.s_none, 3, true);
		}

		if (submap != null && submap.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_map) + submap, 3, true, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_map) + VWResource.s_none, 3, true);

		appendTextLine(VWResource.s_colon.toString(VWResource.s_nonRollBackFields), 3, false);
		String sNonRollbackFields = null;
		for (int i = 0; i < nonRollBackFields.length; i++)
		{
			if (sNonRollbackFields == null)
				sNonRollbackFields = nonRollBackFields[i];
			else
				sNonRollbackFields = sNonRollbackFields + ", " + nonRollBackFields[i]; //$NON-NLS-1$
		}
		appendTextLine(sNonRollbackFields, 4, true, true);
	}

	private void printSuspendTimerInstruction(VWInstructionDefinition instDef)
	{
		String sSuspendTimer = VWInstruction.SuspendTimerInstructionGetTime(instDef);
		if (sSuspendTimer != null && sSuspendTimer.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + sSuspendTimer, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timerNameExpression) + VWResource.s_none, 3, true);
	}

	/**
	 * Prints a wait-for-condition instruction. For each event it prints the workflow name, the
	 * condition, any assignments, the comparison operator in double quotes, the map and a closing
	 * blank line. It then prints the timeout, where the string "0" prints as none and any other
	 * value prints verbatim, for example "30" stays 30. Finally it prints the data field that
	 * receives the condition result.
	 */
	private void printWaitForConditionInstruction(VWInstructionDefinition instDef)
	{
		String strText = null;
		VWEventDefinition[] eventDefs = VWInstruction.WaitForEventInstructionGetEvents(instDef);
		if (eventDefs != null && eventDefs.length > 0)
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_conditions), 3, false);
			for (int i= 0; i < eventDefs.length; i++)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_workflowName) + eventDefs[i].getWorkClassName(), 4, true, true);
				String sCondition = eventDefs[i].getValue();
				if (sCondition != null && sCondition.length() > 0)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_condition) + sCondition, 4, true, true);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_condition) + VWResource.s_none, 4, true, true);

				String[][] assignments = eventDefs[i].getAssignments();
				if (assignments != null && assignments.length > 0)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_assignments), 4, false);
					for (int j= 0; j < assignments.length; j++)
					{
						appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + assignments[j][0], 5, true);
						appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + assignments[j][1], 6, true);
					}
				}

				String sOperator = eventDefs[i].getComparisonOperator();
				// The operator line is omitted entirely when there is no operator, unlike the
				// other event fields, which print none.
				if (sOperator != null && sOperator.length() > 0)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_comparisonOperator) +
					                "\"" + sOperator + "\"", 4, true, true); //$NON-NLS-1$

				String sMap = eventDefs[i].getCallISName();
				if (sMap != null && sMap.length() > 0)
					appendTextLine(VWResource.s_colon.toString(VWResource.s_map) + sMap, 4, true, true);
				else
					appendTextLine(VWResource.s_colon.toString(VWResource.s_map) + VWResource.s_none, 4, true, true);
				
				appendBlankline();
			}
		}
		else
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_conditions) + VWResource.s_none, 3, false);
		}
		
		String sTimeout = VWInstruction.WaitForEventInstructionGetTimeOut(instDef);
		if (sTimeout.equals("0")) //$NON-NLS-1$
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timeout) + VWResource.s_none, 3, false);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_timeout) + sTimeout, 3, false);

		strText = VWInstruction.WaitForEventInstructionGetEventNumLoc(instDef);
		if (strText != null && strText.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_conditionResultDataField) + strText, 3, true, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_conditionResultDataField) + VWResource.s_none, 3, true, true);
	}
	
	/**
	 * Prints the event type and message expressions of a log instruction, each none when null or
	 * empty.
	 */
	private void printLogFunction(VWInstructionDefinition instDef)
	{
		String eventTypeExpression = VWInstruction.LogInstructionGetEventType(instDef);
		if (eventTypeExpression != null && eventTypeExpression.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_eventTypeExpression) + eventTypeExpression, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_eventTypeExpression) + VWResource.s_none, 3, true);

		String eventMessageExpression = VWInstruction.LogInstructionGetEventMessage(instDef);
		if (eventMessageExpression != null && eventMessageExpression.length() > 0)
			appendTextLine(VWResource.s_colon.toString(VWResource.s_eventMessageExpression) + eventMessageExpression, 3, true);
		else
			appendTextLine(VWResource.s_colon.toString(VWResource.s_eventMessageExpression) + VWResource.s_none, 3, true);
	}
	
	/**
	 * Prints an invoke instruction: the partner link, operation and message names, outgoing and
	 * incoming parameters, message expressions, timeout, faults and correlation sets. Each of the
	 * parameter blocks and the fault block sits in its own try, so an exception drops only the
	 * rest of that block and printing continues. In the parameter lists the array index doubles as
	 * the printed number: three definitions print entries 1 and 2 as "1." and "2.", and a single
	 * definition prints none.
	 */
	private void printInvokeInstruction(VWInstructionDefinition instructionDef)
	{
		String text = null;
		VWInvokeInstruction invoke = (VWInvokeInstruction)instructionDef;
		
		text = invoke.getPartnerLinkName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_partnerLink) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);
		
		text = invoke.getOperationName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_operation) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);
		
		text = invoke.getInputMsgName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_inputMessageName) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);
		
		text = invoke.getOutputMsgName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_outputMessageName) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);

		try
		{
			VWWebServiceParameterDefinition[] wsParamDefs = invoke.getOutGoingParameterDefinitions();
			if (wsParamDefs != null)
			{
				int wsParamCount = wsParamDefs.length;
				if (wsParamCount > 1) // the first parameter is skipped
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingParameters), 3, false);
					for (int i=1; i < wsParamCount; i++)
					{
						VWWebServiceParameterDefinition wsParamDef = wsParamDefs[i];
						
						text = wsParamDef.getName();
						appendTextLine((i) + ". " + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false); //$NON-NLS-1$
						
						text = VWFieldType.getLocalizedString(wsParamDef.getDataType());
						appendTextLine(VWResource.s_colon.toString(VWResource.s_type) + text, 5, false);
						
						text = wsParamDef.getValue();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingParameters) + VWResource.s_none, 3, false);
				}					
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingParameters) + VWResource.s_none, 3, false);
			}
		}
		catch (Exception ex) {}

		try
		{
			VWWebServiceParameterDefinition[] wsParamDefs = invoke.getInComingParameterDefinitions();
			if (wsParamDefs != null)
			{
				int wsParamCount = wsParamDefs.length;
				if (wsParamCount > 1) // the first parameter is skipped
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingParameters), 3, false);
					for (int i=1; i < wsParamCount; i++)
					{
						VWWebServiceParameterDefinition wsParamDef = wsParamDefs[i];
						
						text = wsParamDef.getName();
						appendTextLine((i) + ". " + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false); //$NON-NLS-1$
						
						text = VWFieldType.getLocalizedString(wsParamDef.getDataType());
						appendTextLine(VWResource.s_colon.toString(VWResource.s_type) + text, 5, false);
						
						text = wsParamDef.getValue();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingParameters) + VWResource.s_none, 3, false);
				}					
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingParameters) + VWResource.s_none, 3, false);
			}
		}
		catch (Exception ex) {}

		// The outgoing message expression is read with getInputMsgExpr and the incoming XML data
		// field with getOutputMsgExpr.
		text = invoke.getInputMsgExpr();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingMessage) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);
		
		text = invoke.getOutputMsgExpr();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingXMLDataField) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);

		appendBlankline();

		text = invoke.getTimeoutExpr();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_timeoutExpression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);

		text = invoke.getTimeoutMapName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_timeoutMap) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);

		appendBlankline();
		
		// Faults are numbered from 1, each with its XML data field and submap. The catch-all
		// message and map are printed under the other-faults label in the same try.
		try
		{
			VWFaultDefinition[] faults = invoke.getFaults();
			if (faults != null)
			{
				int faultCount = faults.length;
				if (faultCount > 0)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_specialFaults), 3, false);
					for (int i=0; i < faultCount; i++)
					{
						VWFaultDefinition fault = faults[i];
						
						text = fault.getName();
						appendTextLine((i + 1) + ". " + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false); //$NON-NLS-1$

						text = fault.getFaultMessage();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlDataField) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, false);
												
						text = fault.getFaultMapName();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_specialFaults) + VWResource.s_none, 3, false);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_specialFaults) + VWResource.s_none, 3, false);
			}

			appendTextLine(VWResource.s_colon.toString(VWResource.s_otherFaults), 3, false);
			
			text = invoke.getCatchAllMessage();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_xmlDataField) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false);
			text = invoke.getCatchAllMap();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_submap) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false);
		}
		catch (Exception ex)
		{			
		}
		
		appendBlankline();
		// The incoming-message part reads the output correlation set, and the outgoing-message
		// part reads the input correlation set. Each property row holds a name at index 0 and an
		// XPath query at index 1.
		appendTextLine(VWResource.s_colon.toString(VWResource.s_correlationSet), 3, false);
		appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingMessage), 4, false);
		text = invoke.getOutputCorrelationSetName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, false);
		
		int count;
		String[][] outputCorrelationSets = invoke.getOutputCorrelationSetProperties();
		if (outputCorrelationSets != null)
		{
			count = outputCorrelationSets.length;
			if (count > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_properties), 5, false);
				for (int i=0; i < count; i++)
				{
					appendTextLine((i + 1) + ". " + outputCorrelationSets[i][0], 6, false); //$NON-NLS-1$
					text = outputCorrelationSets[i][1];
					appendTextLine(VWResource.s_colon.toString(VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 7, true);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 5, false);
			}
		}
		else
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 5, false);
		}
		
		appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingMessage), 4, false);
		text = invoke.getInputCorrelationSetName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, false);

		String[][] inputCorrelationSets = invoke.getInputCorrelationSetProperties();
		if (inputCorrelationSets != null)
		{
			count = inputCorrelationSets.length;
			if (count > 0)
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_properties), 5, false);
				for (int i=0; i < count; i++)
				{
					appendTextLine((i + 1) + ". " + inputCorrelationSets[i][0], 6, false); //$NON-NLS-1$
					text = inputCorrelationSets[i][1];
					appendTextLine(VWResource.s_colon.toString(VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 7, true);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 5, false);
			}
		}
		else
		{
			appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 5, false);
		}
	}
	
	/**
	 * Prints a receive instruction: the partner link, operation, parameters, message expression,
	 * schema and element, timeout, authentication and the names messages are accepted from. It
	 * ends with the correlation set. The parameter list and the correlation block each catch their
	 * own exceptions, so a failure there does not stop later lines from printing.
	 */
	private void printReceiveInstruction(VWInstructionDefinition instructionDef)
	{
		String text = null;
		VWReceiveInstruction receive = (VWReceiveInstruction)instructionDef;
		
		text = receive.getPartnerLinkName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_partnerLink) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);
		
		text = receive.getOperationName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_operation) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);

		try
		{
			VWWebServiceParameterDefinition[] params = receive.getParameterDefinitions();
			if (params != null)
			{
				int count = params.length;
				// One definition or fewer prints none. With two or more, every definition is
				// listed with its type and expression.
				if (count > 1)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameters), 3, false);
					for (int i=0; i < count; i++)
					{
						VWWebServiceParameterDefinition param = params[i];
						
						text = param.getName();
						appendTextLine((i) + ". " + text, 4, true); //$NON-NLS-1$
						
						text = VWFieldType.getLocalizedString(param.getDataType());
						appendTextLine(VWResource.s_colon.toString(VWResource.s_type) + text, 5, true);
						
						text = param.getValue();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameters) + VWResource.s_none, 3, false);
				}					
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameters) + VWResource.s_none, 3, false);
			}
		}
		catch (Exception ex) {}

		text = receive.getMessageExpr();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_incomingXMLDataField) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);
		
		text = receive.getMessageFromSchemaName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_schema) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);

		text = receive.getMessageFromElementName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_element) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);

		appendBlankline();

		text = receive.getTimeoutExpr();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_timeoutExpression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);

		text = receive.getTimeoutMapName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_timeoutMap) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);

		// Authentication prints as yes or no.
		text = receive.getAuthentication() ? VWResource.s_yes : VWResource.s_no;
		appendTextLine(VWResource.s_colon.toString(VWResource.s_authentication) + text, 3, false);

		// A null security group prints none. Otherwise the names are joined with a comma and space
		// onto one line below the label.
		String[] names = receive.getSecurityGroup();
		if (names != null)
		{
			appendTextLine(VWResource.s_acceptMessagesFrom, 4, false);
			String sNames = null;
			for (int i = 0; i < names.length; i++)
			{
				if (sNames == null)
					sNames = names[i];
				else
					sNames = sNames + ", " + names[i]; //$NON-NLS-1$
			}
			appendTextLine(sNames, 5, true);
		}
		else
		{
			appendTextLine(VWResource.s_acceptMessagesFrom + VWResource.s_none, 4, false);
		}

		try
		{
			appendBlankline();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_correlationSet), 3, false);

			// The correlation parameter is found by matching each definition's sequence number
			// with the instruction's correlation sequence number. The first match is named; no
			// match or no definitions prints none.
			int id = receive.getCorrelationParameterSequenceNumber();
			VWWebServiceParameterDefinition[] params = receive.getParameterDefinitions();
			if (params != null)
			{
				int count = params.length;
				if (count > 0)
				{
					boolean found = false;
					for (int i=0; i < count; i++)
					{
						if (params[i].getSequenceNumber() == id)
						{
							appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + params[i].getName(), 4, false);
							found = true;
							break;
						}
					}
					if (!found)
						appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + VWResource.s_none, 4, false);
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + VWResource.s_none, 4, false);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameterContainsCorrelationSet) + VWResource.s_none, 4, false);
			}
			
			text = receive.getCorrelationValueExpression();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_correlationExpression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false);
			
			text = receive.getCorrelationSetName();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false);
			
			int count;
			String[][] outputCorrelationSets = receive.getCorrelationSetProperties();
			if (outputCorrelationSets != null)
			{
				count = outputCorrelationSets.length;
				if (count > 0)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_properties), 4, false);
					for (int i=0; i < count; i++)
					{
						appendTextLine((i + 1) + ". " + outputCorrelationSets[i][0], 5, false); //$NON-NLS-1$
						text = outputCorrelationSets[i][1];
						appendTextLine(VWResource.s_colon.toString(VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 6, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 4, false);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 4, false);
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Prints a reply instruction: the partner link, operation, parameters, outgoing message
	 * expression, schema, element, fault name and correlation set. The fault name has its own try,
	 * so an exception there does not stop the correlation set lines that follow.
	 */
	private void printReplyInstruction(VWInstructionDefinition instructionDef)
	{
		String text = null;
		VWReplyInstruction reply = (VWReplyInstruction)instructionDef;
		
		text = reply.getPartnerLinkName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_partnerLink) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);
		
		text = reply.getOperationName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_operation) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, false);

		try
		{
			VWWebServiceParameterDefinition[] params = reply.getParameterDefinitions();
			if (params != null)
			{
				int count = params.length;
				// As in printReceiveInstruction, a single parameter definition prints none, and
				// two or more are all listed.
				if (count > 1)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameters), 3, false);
					for (int i=0; i < count; i++)
					{
						VWWebServiceParameterDefinition param = params[i];
						
						text = param.getName();
						appendTextLine((i) + ". " + text, 4, true); //$NON-NLS-1$
						
						text = VWFieldType.getLocalizedString(param.getDataType());
						appendTextLine(VWResource.s_colon.toString(VWResource.s_type) + text, 5, true);
						
						text = param.getValue();
						appendTextLine(VWResource.s_colon.toString(VWResource.s_expression) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 5, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameters) + VWResource.s_none, 3, false);
				}					
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_operationParameters) + VWResource.s_none, 3, false);
			}
		}
		catch (Exception ex) {}

		text = reply.getMessageExpr();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_outgoingMessage) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);
		
		text = reply.getMessageFromSchemaName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_schema) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);

		text = reply.getMessageFromElementName();
		appendTextLine(VWResource.s_colon.toString(VWResource.s_element) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);

		try
		{
			text = reply.getFaultName();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_faultName) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 3, true);
		}
		catch (Exception ex)
		{
		}

		try
		{
			appendBlankline();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_correlationSet), 3, false);
			
			text = reply.getCorrelationSetName();
			appendTextLine(VWResource.s_colon.toString(VWResource.s_name) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 4, false);
			
			int count;
			String[][] outputCorrelationSets = reply.getCorrelationSetProperties();
			if (outputCorrelationSets != null)
			{
				count = outputCorrelationSets.length;
				if (count > 0)
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_properties), 4, false);
					for (int i=0; i < count; i++)
					{
						appendTextLine((i + 1) + ". " + outputCorrelationSets[i][0], 5, false); //$NON-NLS-1$
						text = outputCorrelationSets[i][1];
						appendTextLine(VWResource.s_colon.toString(VWResource.s_xpathQueryString) + ((text != null && text.length() > 0) ? text : VWResource.s_none), 6, true);
					}
				}
				else
				{
					appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 4, false);
				}
			}
			else
			{
				appendTextLine(VWResource.s_colon.toString(VWResource.s_properties) + VWResource.s_none, 4, false);
			}
		}
		catch (Exception ex)
		{
		}
	}				
}
