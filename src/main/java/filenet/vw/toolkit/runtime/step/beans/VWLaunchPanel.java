package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.IVWStepProcessorComponent;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.net.URLDecoder;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

///////////////////////////////////////////////////////////////////////////////
//
// Title:	The VWLaunchPanel Class.
//
// File:	VWLaunchPanel.java
//
// Synopsis:	public class VWLaunchPanel extends VWPanel
//
// Description:	Implementation of the VWLaunchPanel class.
//
// Constructors:
//
//		Name								Description
//
//  	VWLaunchPanel()			Default Constructor.
//
// Methods:
//
//		Name									Description
//
//		init									Creates the workflow, fills in the launch parameters
//													and initializes the components.
//
///////////////////////////////////////////////////////////////////////////////


/**
 The VWLaunchPanel class.

 */
 
public class VWLaunchPanel extends VWPanel
{	
	// Methods
	//
	
	// Initially start the step.
	//
	public void init(VWSessionInfo sessionInfo)
	{
		try
		{
			// Get the values from the session info
			//
			m_parentContainer = sessionInfo.getParentContainer();
			m_parentApplet = sessionInfo.getParentApplet();
			m_vwSession = sessionInfo.getSession();
			
			// Get the workflow definition document ID
			//
			String workflowDocID = null;
			String tmpStringToDecode = sessionInfo.getProperty("workflowDefinitionDocID");
			if((tmpStringToDecode != null) && (tmpStringToDecode.length() > 0))
			{
				// The ID arrives URL-encoded in the session properties. An absent or empty value
				// leaves it null, and that null is still passed to createWorkflow.
				workflowDocID = URLDecoder.decode(tmpStringToDecode);
			}
						
			m_cancelWarningMsg = VWResource.s_cancelLaunchWarning;
			m_confirmCancelMsg = VWResource.s_confirmLaunchCancel;
			m_failedToCompleteMsg = VWResource.s_failedLaunching;
			m_failedToCancelMsg = VWResource.s_failedCancellingLaunch;
			
			// The requested size is applied only when the panel is hosted directly in a JFrame;
			// other containers keep their own size.
			if((m_parentContainer != null) && (m_parentContainer instanceof JFrame))
			{
				m_parentContainer.setSize(sessionInfo.getRequestedWidth(), sessionInfo.getRequestedHeight());
			}
			
			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_parentContainer);
			
			// On failure doClose runs, but execution does not return, so the code below can run
			// with a null m_vwStepElement. The outer catch then handles the resulting exception.
			if(!createWorkflow(workflowDocID))
			{
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_unableToOpenStepElement, VWResource.s_failedOpeningStep, JOptionPane.ERROR_MESSAGE);
				doClose();
			}
			
			// Get the subject parameter (optional)
			//
			String subject = sessionInfo.getProperty("subject");
			// The subject is written only when the workflow defines F_Subject; otherwise it is
			// silently dropped.
			if((subject != null) && (subject.length() > 0))
			{
				// If there is a subject string set, then set the subject parameter for the
				// step element.
				//
				if(m_vwStepElement.hasParameterName("F_Subject"))
				{
					m_vwStepElement.setParameterValue("F_Subject", subject, true);
				}
			}
			String attachDocID = sessionInfo.getProperty("mainAttachmentDocID");
			if((attachDocID != null) && (attachDocID.length() > 0))
			{
				// If there is an attachment on this launch step, then set the main attachment parameter
				// for the step element.
				//
				if(m_vwStepElement.hasParameterName("F_MAINATTACHMENT"))
				{
					// Get the parameter name of the main attachment from the step elements F_MAINATTACHMENT
					// parameter.
					//
					String mainAttachmentParameterName = (String)m_vwStepElement.getParameterValue("F_MAINATTACHMENT");
					
					// Get all the parameters that are attachment parameters.  This is needed for two
					// reasons, one to see if the mainAttachmentParameterName is in the list of
					// attachment parameters and two to find the VWParameter object itself.  If it
					// is in the list, then set the attachment
					//
					VWParameter[] attachmentParameters = m_vwStepElement.getParameters(VWFieldType.FIELD_TYPE_ATTACHMENT, VWStepElement.FIELD_USER_AND_SYSTEM_DEFINED);
					VWParameter mainAttachmentParameter = null;
					if(attachmentParameters != null)
					{
						for(int i=0; i<attachmentParameters.length; i++)
						{
							// The loop does not stop at the first match, so if several names
							// compare equal, the last one wins.
							if(VWStringUtils.compare(attachmentParameters[i].getName(), mainAttachmentParameterName) == 0)
							{
								mainAttachmentParameter = attachmentParameters[i];
							}
						}
					}
					if(mainAttachmentParameter != null)
					{
						// At this point we have the main attachment VWParameter.  Lets create a VWAttachment
						// that will be used later for setting the main attachment parameter.
						// If we can not find the VWAttachment by using the IDMItem then try to create an
						// VWAttachment using just the attachDocID string.
						//
						IVWIDMItem actualIDMItem = null;
						VWAttachment mainAttachment = null;
						try
						{
							// The document is first resolved through the IDM item, because that
							// item is needed later for property mapping. Any failure is swallowed
							// and the fallback below is used.
							actualIDMItem = VWIDMBaseFactory.instance().getIDMItem(attachDocID);
							if(actualIDMItem != null)
							{
								mainAttachment = actualIDMItem.getVWAttachment();
							}
						}
						catch(Exception ex)
						{
						}
						if(mainAttachment == null)
						{
							try
							{
								// Fallback: an attachment is built from the raw document ID,
								// without any IDM item.
								mainAttachment = new VWAttachment(attachDocID);
							}
							catch(Exception ex)
							{
								VWDebug.logException(ex);
							}
						}
						if(mainAttachment != null)
						{
							// Now that we have a VWAttachment object, let set the value of
							// the mainAttachmentParameter VWParameter.
							//
							if(mainAttachmentParameter.isArray())
							{
								// If it is an array then we will add this VWAttachment to
								// the arrays contents.
								//
								VWAttachment[] tempAttachArray = null;
								// If the only element has a null attachment name, the array counts
								// as empty. It is then replaced instead of appended to, so the
								// placeholder is not kept.
								if(!isAttachmentArrayEmpty(mainAttachmentParameter))
								{
									VWAttachment[] attachArray = (VWAttachment[])mainAttachmentParameter.getValue();
									// The existing entries are copied and the new attachment goes
									// last. For example, 2 existing attachments give a 3-element
									// array with the new one at index 2.
									tempAttachArray = new VWAttachment[attachArray.length + 1];
									for(int i=0; i<attachArray.length; i++)
									{
										tempAttachArray[i] = attachArray[i];
									}
									tempAttachArray[attachArray.length] = mainAttachment;
								}
								else
								{
									tempAttachArray = new VWAttachment[1];
									tempAttachArray[0] = mainAttachment;
								}
								
								// Set the the mainAttachmentParameter to be the tempAttachArray
								//
								m_vwStepElement.setParameterValue(mainAttachmentParameterName, tempAttachArray, false);
							}
							else
							{
								// If we get here then the mainAttachmentParameter is not an
								// array so set its value to be the attachment.
								//
								m_vwStepElement.setParameterValue(mainAttachmentParameterName, mainAttachment, true);
							}
							
							// Here we will get the property map that tells us how to transfer
							// properties from the attachment document to the
							// corresponding step element parameters.
							//
							try
							{
								// Undefined, library and URL attachments skip property mapping. Every other
								// type attempts it, and needs an IDM item resolved from the
								// attachment when none was found earlier.
								switch(mainAttachment.getType())
								{
									case VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED:
									case VWAttachmentType.ATTACHMENT_TYPE_LIBRARY:
									case VWAttachmentType.ATTACHMENT_TYPE_URL:
										break;
									default:
									
										if(actualIDMItem == null)
										{
											actualIDMItem = VWIDMBaseFactory.instance().getIDMItemFromVWAttachment(mainAttachment);
										}
										if(actualIDMItem != null)
										{
											// This reuses tmpStringToDecode. The property map is
											// URL-encoded as a comma-separated list of
											// parameter=property pairs.
											tmpStringToDecode = sessionInfo.getProperty("propertyMap");
											if((tmpStringToDecode != null) && (tmpStringToDecode.length() > 0))
											{
												String propertyMap = URLDecoder.decode(tmpStringToDecode);
												
												if((propertyMap != null) && (propertyMap.length() > 0))
												{
													processPropertyMap(propertyMap, actualIDMItem);
												}
											}
										}
										break;
								}
							}
							catch(Exception ex)
							{
								VWDebug.logException(ex);
							}
						}
					}
				}
			}
			// If our component list is not null, run through the list and set the
			// VWStepElement for the components.
			//
			if(m_componentList != null)
			{
				// Panel components get only the step element. Step processor components also
				// receive the parent frame and session. A component that implements both is
				// treated as a panel component.
				for(int i=0; i<m_componentList.size(); i++)
				{
					Object obj = m_componentList.elementAt(i);
					
					if(obj instanceof IVWPanelComponent)
					{
						((IVWPanelComponent)obj).setStepElement(m_vwStepElement);
					}
					else if(obj instanceof IVWStepProcessorComponent)
					{
						((IVWStepProcessorComponent)obj).init(m_vwStepElement, m_parentFrame, m_vwSession);
					}
				}
			}
			
			// This runs after every component has been given the step element.
			performExtraLoadOperations();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			// Any unexpected failure during launch setup closes the panel.
			doClose();
		}
	}
	
	// Displays the help page for launch steps.
	//
	protected void displayHelp()
	{
		try
		{
			// Help failures are logged and do not reach the caller.
			VWHelp.displayPage("stepproc/launchproc.htm");
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// Do nothing.
	//
	protected void doAbort()
	{
		// do nothing
	}
	
	// Create the workflow.
	//
	private boolean createWorkflow(String wfDocID)
	{
		try
		{
			if(m_vwSession == null)
			{
				return(false);
			}
			// Returns false for a missing session or a null step element. An exception also
			// returns false, but only after an error dialog is shown.
			m_vwStepElement = m_vwSession.createWorkflow(wfDocID);
			if(m_vwStepElement == null)
			{
				return(false);
			}
			
			return(true);
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(m_parentFrame, ex, VWResource.s_failedCreatingWorkflow, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(ex);
		}
		
		return(false);
	}
	
	private boolean isAttachmentArrayEmpty(VWParameter parameter)
	{
		try
		{
			// If the value is not a VWAttachment array, the cast throws; the method then returns
			// false, which means not empty.
			VWAttachment[] attachmentArray = (VWAttachment[])parameter.getValue();
			if(attachmentArray == null)
			{
				return(true);
			}
			else if((attachmentArray.length == 1) && (attachmentArray[0].getAttachmentName() == null))
			{
				return(true);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return(false);
	}
	
	private void processPropertyMap(String propertyMap, IVWIDMItem mainAttachment)
	{
		try
		{
			if((propertyMap == null) || (propertyMap.length() <= 0) || (m_vwStepElement == null))
			{
				return;
			}
			
			// Each comma-separated token is expected to read parameter=property.
			StringTokenizer tokenizer = new StringTokenizer(propertyMap, ",");
			while(tokenizer.hasMoreTokens())
			{
				// Get a string from the property map that is of the
				// form <parameterName>=<propertyName>
				//
				String sItemMap = tokenizer.nextToken();
				
				// Get the parameter from the sItemMap
				//
				String parameterName = sItemMap.substring(0, sItemMap.indexOf('='));
				
				// Get the property from the sItemMap
				//
				String propertyName = sItemMap.substring(sItemMap.indexOf('=') + 1, sItemMap.length());
				
				// If we got the parameter name verify it exists as a parameter
				// on the step element
				//
				if(m_vwStepElement.hasParameterName(parameterName))
				{
					// Now get the property value for the property name from the
					// main attachment.
					//
					Object propertyValue = getPropertyValue(mainAttachment, propertyName, false);
					if(propertyValue == null)
					{
						continue;
					}
					
					// Special case, if the parameterName is equal to the F_Subject parameter
					// then set it only when the property value is a String
					//
					if(VWStringUtils.compare(parameterName, "F_Subject") == 0)
					{
						if(propertyValue instanceof String)
						{
							m_vwStepElement.setParameterValue(parameterName, propertyValue, true);
						}
					}
					else
					{
						// Here we have the parameter name that we need to get from the step element
						// to have access to the data type.
						//
						Object parameterValue = m_vwStepElement.getParameterValue(parameterName);
						// A parameter whose current value is null cannot be type-checked, so it is
						// skipped.
						if(parameterValue != null)
						{
							try
							{
								// Now we have the parameter value as an Object which we can then
								// get the class from.  Check to make sure it is the same class
								// type as the propertyValue that we got from the main attachment
								//
								boolean bTypeError = false;
								if(parameterValue instanceof Integer)
								{
									if(!(propertyValue instanceof Integer))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Integer[])
								{
									if(!(propertyValue instanceof Integer[]))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof String)
								{
									if(!(propertyValue instanceof String))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof String[])
								{
									if(!(propertyValue instanceof String[]))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Double)
								{
									if(!(propertyValue instanceof Double))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Double[])
								{
									if(!(propertyValue instanceof Double[]))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Boolean)
								{
									if(!(propertyValue instanceof Boolean))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Boolean[])
								{
									if(!(propertyValue instanceof Boolean[]))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Date)
								{
									if(!(propertyValue instanceof Date))
									{
										bTypeError = true;
									}
								}
								else if(parameterValue instanceof Date[])
								{
									if(!(propertyValue instanceof Date[]))
									{
										bTypeError = true;
									}
								}
								
								// If we do not have a type error the set the parameter to the
								// propertyValue.
								//
								if(!bTypeError)
								{
									m_vwStepElement.setParameterValue(parameterName, propertyValue, true);
								}
							}
							catch(Exception ex1)
							{
								VWDebug.logException(ex1);
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * bIsArrayParameter is not read in the body below.
	 */
	private Object getPropertyValue(IVWIDMItem mainAttachment, String propertyName, boolean bIsArrayParameter)
	{
		try
		{
			// Get the property value from the main attachment
			//
			Object propertyValue = mainAttachment.getProp(propertyName);
			if(propertyValue != null)
			{
				// Calendar values are converted to Date, and Long or Short to Double or Integer,
				// so they can match the parameter type checks in processPropertyMap.
				if(propertyValue.getClass().isArray())
				{
					
					// Check to see if it an array and if the propertyValue is a GregorianCalendar array
					// convert it to a date array.
					//
					if(propertyValue instanceof GregorianCalendar[])
					{
						// Get a Gregoriancalendar array from the main array
						//
						GregorianCalendar[] gCalendar = (GregorianCalendar[])propertyValue;
						
						// Create a date array to return
						//
						Date[] dateArray = null;
						
						dateArray = new Date[gCalendar.length];
						for(int i=0; i<gCalendar.length; i++)
						{
							// A null element in the calendar array throws here; the method then
							// logs it and returns null.
							dateArray[i] = gCalendar[i].getTime();
						}
						
						// Copy the dateArray to the propertyValue Object and return it
						//
						propertyValue = (Object)dateArray;
					}
				}
				else
				{
					// Now check to see if its a GregorianCalendar. If we have just
					// a GregorianCalendar then convert it to a Date.
					//
					if(propertyValue instanceof GregorianCalendar)
					{
						propertyValue = ((GregorianCalendar)propertyValue).getTime();
					}
					// Check to see if the propertyValue is of type Long.
					//
					else if(propertyValue instanceof Long)
					{
						// Long becomes Double, not Integer. A value above 2^53, such as
						// 9007199254740993, loses precision in the conversion.
						propertyValue = new Double(((Long)propertyValue).doubleValue());
					}
					// Check to see if the propertyValue is of type Short.
					//
					else if(propertyValue instanceof Short)
					{
						propertyValue = new Integer(((Short)propertyValue).intValue());
					}
				}
			}
			
			return(propertyValue);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return(null);
	}
}
