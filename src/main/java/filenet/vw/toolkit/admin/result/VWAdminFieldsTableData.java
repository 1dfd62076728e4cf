/*
 * Wraps one workflow data field as a row value for an admin results table. The constructor copies
 * the field's name, type and array, writable and system flags, then passes the raw value through
 * initValue. initValue turns sentinel dates into null and shows certain system-field ids as "id
 * (name)" text or labels, using the session or the owning work object or log element. It also
 * expands participant arrays. writeDataFieldsToWorkObject pushes whatever m_value holds back onto
 * a work object, and fireFieldChangeEvent notifies the listeners registered through the add and
 * remove methods.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLogElement;
import filenet.vw.api.VWLoggingOptionType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldDataForTable;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class VWAdminFieldsTableData extends VWFieldDataForTable {

	/**
	 * Sentinel millisecond values: initValue stores null for any Date whose getTime() equals one
	 * of these three, so such dates show as empty.
	 */
	protected static Long NO_DATE = new Long("-2000000000000");
	protected static Long NO_TIMER = new Long("2147483647000");
	protected static Long NO_TIME = new Long("0");
		
	/**
	 * Set from getName() in the constructor, as is m_longName, so getName and getLongName return
	 * the same text unless a subclass changes this field.
	 */
	protected String m_properName;
	private String m_longName = null;
	private int m_type = 0;
	/**
	 * Display value: the raw value, null, an "id (name)" String, a JLabel with a tooltip, or the
	 * expanded participant array, depending on which branch of initValue ran.
	 */
	private Object m_value = null;
	private boolean m_bArray = false;
	private boolean m_bWritableField = false;
	private boolean m_bSystemField = false;
	
	/**
	 * Changes only through setModified; nothing in this class sets it when the value changes.
	 */
	protected boolean m_bModified;

	/**
	 * Listeners are kept in the order they were added; a listener added twice is notified twice,
	 * and removeElement drops only its first occurrence.
	 */
	private Vector  m_fieldChangeEventListeners = new Vector();
    private VWDataField m_vwData;
    /**
     * Used by initValue for the user-id and class-id lookups, so it must be assigned before
     * initValue runs.
     */
    private VWSession m_vwSession;
    private int m_vwType;
    /**
     * The work object or log element the field came from; initValue reads the operation and
     * instruction sheet names from it.
     */
    private Object m_vwObject;

    public VWAdminFieldsTableData(VWDataField vwData, Object vwObject, VWSession vwSession, int objectType) 
	{
		super(vwData);
		// Any exception while reading the field is logged and not rethrown, so later members keep
		// their defaults and the object is still built.
		try {
            m_vwData = vwData;
            m_vwObject = vwObject;
            m_vwSession = vwSession;
            m_vwType = objectType; 
            
			m_properName = vwData.getName();
			m_type = vwData.getFieldType();
			m_longName = vwData.getName();
			m_bArray = vwData.isArray();
			m_bWritableField = vwData.getIsWritable();
			m_bSystemField = vwData.getIsSystemField();
			// Runs last because initValue reads m_properName, m_bSystemField, m_vwSession and
			// m_vwObject, all assigned above.
			initValue(vwData.getValue());

		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	public boolean isModified() {
		return m_bModified;
	}

	public void setModified(boolean b) {
		m_bModified = b;
	}

	public String getLongName() {
		return m_longName;
	}

	public String getName() {
		return m_properName;
	}

	/**
	 * Stores the value as given, with none of the conversion initValue applies.
	 */
	public void setValue(Object o) {
		m_value = o;
	}

	public boolean isArray() {
		return m_bArray;
	}
	public boolean isWritableField() {
		return m_bWritableField;
	}

	public int getType() {
		return m_type;
	}

	public Object getValue() {
		return m_value;
	}

	/**
	 * A null work object is ignored; a failed write shows an error dialog and is logged, and
	 * nothing is thrown to the caller.
	 */
	public void writeDataFieldsToWorkObject(VWWorkObject wob) {
		if (wob == null) {
			return;
		}
		try {
			boolean bCompare = true;
			// Array fields of these two field types are written without comparison
			if (m_bArray) {
				if (m_type == VWFieldType.FIELD_TYPE_PARTICIPANT 
					|| m_type == VWFieldType.FIELD_TYPE_ATTACHMENT) {
						bCompare = false;
				}
			}
			// bCompare is true for every field except participant or attachment arrays.
			wob.setFieldValue(m_properName, m_value, bCompare);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
			VWDebug.logException(e);
		}
	}

	/**
	 * Each event carries this field and its type, and row is passed unchanged; an exception from
	 * one listener stops the loop and reaches the caller.
	 */
	public void fireFieldChangeEvent(int row) {
		VWAdminFieldChangeEvent	event = new VWAdminFieldChangeEvent(this, getType());
		for (int i = 0; i < m_fieldChangeEventListeners.size(); i++) 
		{
			IVWAdminFieldChangeEventListener listener = (IVWAdminFieldChangeEventListener) m_fieldChangeEventListeners.elementAt(i);
			listener.fieldChanged(event, row);
		}
	}
	
	public void addFieldChangeEventListener(IVWAdminFieldChangeEventListener listener) {
		m_fieldChangeEventListeners.addElement(listener);
	}
	public void removeFieldChangeEventListener(IVWAdminFieldChangeEventListener listener) {
		m_fieldChangeEventListeners.removeElement(listener);
	}

	private void initValue(Object value) {
		try {
			// Example: a Date with getTime() of 0 matches NO_TIME, so m_value becomes null; any
			// other Date is kept as is and returned without further handling.
			if (value instanceof Date) {
				Date result = null;
				if (value != null && 
					!NO_DATE.equals(new Long(((Date)value).getTime())) &&
					!NO_TIME.equals(new Long(((Date)value).getTime())) &&
					!NO_TIMER.equals(new Long(((Date)value).getTime()))) {
					result = (Date) value;
				}
				m_value = result;
				// No reformatting for Date
				return;
			}
       
            // Reformat specific system fields
            if (m_bSystemField)
            {
                // F_BoundUserId, F_BoundUser, F_UserId, F_LockUser, F_Originator
                // JLabel(value_val (display-name))
                if (m_properName.equals("F_BoundUserId") || m_properName.equals("F_BoundUser") ||
                    m_properName.equals("F_UserId") || m_properName.equals("F_LockUser") ||
                    m_properName.equals("F_Originator"))
                {
                    // An id of -1 skips the lookup. Example: 42 with a resolved participant
                    // becomes a JLabel "42 (displayName)" whose tooltip is the distinguished name;
                    // if no name is found, the Integer is kept.
                    if (value instanceof Integer)
                    {
                        String displayName = null;
                        String toolTip = null;
                        if (((Integer)value).intValue() != -1)
                        {
                            VWParticipant vwParticipant = m_vwSession.convertIdToUserNamePx(((Integer)value).intValue());
                            if (vwParticipant != null)
                            {
                                toolTip = vwParticipant.getDistinguishedName();
                                VWParticipantItem pItem = new VWParticipantItem(vwParticipant);
                                displayName = pItem.getDisplayName();
                            }
                        }
                        if (displayName != null)
                        {
                            m_value = new JLabel(new StringBuffer().append(value).append(" (").append(displayName).append(")").toString());
                            ((JLabel)m_value).setToolTipText(toolTip);
                        }
                        else
                            m_value = value;
                        return;
                    }
               
                    else if (value instanceof VWParticipant)
                    {
                        // Below handles the case for updates (for example, from propagate or envelope) where user name is sent rather
                        // than Id. It sets m_value as JLabel((UserId(display-name))
                        VWParticipant vwParticipant = (VWParticipant)value;
                        // Here the value is a participant rather than an id, so the id is looked
                        // up from the participant name; the final value is a JLabel "userId
                        // (displayName)" with the distinguished name as its tooltip.
                        String toolTip = vwParticipant.getDistinguishedName();
                        int userId = m_vwSession.convertUserNameToId(vwParticipant.getParticipantName());
                        VWParticipantItem pItem = new VWParticipantItem(vwParticipant);                        
                        String displayName = pItem.getDisplayName();
                        
                        m_value = new StringBuffer().append(userId).append(" (").append(((VWParticipant)value).getDisplayName()).append(")").toString();
                        m_value = new JLabel(new StringBuffer().append(userId).append(" (").append(displayName).append(")").toString());
                        ((JLabel)m_value).setToolTipText(toolTip);
                        return;
                    }
                }            
                // F_WorkClassId, F_QueueWPClassId, F_WPClassId
                // ClassId(classname)
                else if (m_properName.equals("F_WorkClassId") ||
                		 m_properName.equals("F_QueueWPClassId") ||                		 
                		 m_properName.equals("F_WPClassId"))
                {
                    // F_WorkClassId is resolved as a non-queue class; F_QueueWPClassId and
                    // F_WPClassId are resolved with isQueue true.
                    boolean isQueue;
                    
                    if (m_properName.equals("F_WorkClassId"))
                        isQueue = false;
                    else
                        isQueue = true;
                        
                    // When the id is -1 or no class name is found, control drops to the end of
                    // initValue and the raw value is stored.
                    if (value instanceof Integer)
                    {
                        String className = null;
                        if (((Integer)value).intValue() != -1)
                            className = m_vwSession.convertIdToClassName((Integer)value, isQueue);
                        if (className != null)
                        {
                            m_value = new StringBuffer().append(value).append(" (").append(className).append(")").toString();                        
                            return;
                        }
                    }
                    else if (value instanceof String)
                    {
                        // A class name is turned back into its id. Example: a name whose id is 7
                        // becomes "7 (name)".
                        int classId = m_vwSession.convertClassNameToId(value.toString(), isQueue);
                        m_value = new StringBuffer().append(classId).append(" (").append(value.toString()).append(")").toString();
                        return;
                    }
                }
                
                // F_OperationId
                // OperationId(operation name)  From workobject and logobject only.
                else if (m_properName.equals("F_OperationId"))
                {                    
                    if (value instanceof Integer)
                    {
                        String opName = null;
                        // The name comes from the owning object, not from the value; owners other
                        // than work objects and log elements leave opName null, so the raw value
                        // is kept.
                        if (m_vwObject instanceof VWWorkObject)
                            opName = ((VWWorkObject)m_vwObject).getOperationName();  
                        else if (m_vwObject instanceof VWLogElement)
                            opName = ((VWLogElement)m_vwObject).getOperationName();
                        if (opName != null)
                        {
                            m_value = new StringBuffer().append(value).append(" (").append(opName).append(")").toString();
                            return;
                        }
                    }
                }

                // F_InstrSheetId
                // InstrSheetId(instruction sheet name)
                else if (m_properName.equals("F_InstrSheetId"))
                {                    
                    if (value instanceof Integer)
                    {
                        String sheetName = null;
                        // Only log elements supply an instruction sheet name here.
                        if (m_vwObject instanceof VWLogElement)
                            sheetName = ((VWLogElement)m_vwObject).getInstructionSheetName();
                        if (sheetName != null)
                        {
                            m_value = new StringBuffer().append(value).append(" (").append(sheetName).append(")").toString();                            
                            return;
                        }
                    }
                }

                // F_EventType
                // EventType(logging option)
                else if (m_properName.equals("F_EventType"))
                {
                    if (value instanceof Integer)
                    {           
                        String eventName = null;
                        // The event name is looked up only when the owner is a log element;
                        // otherwise the raw Integer is kept.
                        if (m_vwObject instanceof VWLogElement)
                            eventName = VWLoggingOptionType.getLocalizedString(((Integer)value));
                        if (eventName != null)
                        {
                            m_value = new StringBuffer().append(value).append(" (").append(eventName).append(")").toString();
                            return;
                        }
                    }
                }                
            }

			// Process any arrays of participants
			if (value != null && value instanceof VWParticipant[]) 
			{
				// Participant arrays are replaced by the result of getFullParticipants called with
				// false.
				m_value = VWDefaultSessionProxy.getFullParticipants((VWParticipant[]) value, false);
			} 
			
			else {
				m_value = value;
			}
		} catch (Exception e) {
			// Any failure during conversion falls back to the raw value, so the field still shows
			// something.
			m_value = value;
			VWDebug.logException(e);
		}
	}
}
