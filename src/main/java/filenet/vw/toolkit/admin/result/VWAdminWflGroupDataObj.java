/*
 * Holds a workflow group's name, its participants, and copies of the list items those participants
 * were picked from. The constructor reads the name and participant array from a data field, and
 * logs any VWException instead of throwing it. setParticipants rebuilds both arrays from the same
 * input, in the same order; null or empty input sets both to null.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;

/**
 * This is a data class to store information regarding workflow groups and
 * their participants.
 */
public class VWAdminWflGroupDataObj {
    private String m_identifier = null;
    private VWParticipant[] m_participants = null;
    private VWAdminItemInList[] m_selectedObjects = null;

    public VWAdminWflGroupDataObj() {
    }

    public VWAdminWflGroupDataObj(VWDataField wflGroup) {
        try {
            m_identifier = wflGroup.getName();
            m_participants = (VWParticipant[]) wflGroup.getValue();
        } catch (VWException e) {
            VWDebug.logException(e);
        }
    }

    public String toString() {
        // Returns null for an object made with the no-argument constructor until setName is
        // called.
        return m_identifier;
    }

    protected String getName() {
        return m_identifier;
    }

    protected void setName(String name) {
        m_identifier = name;
    }

    protected VWParticipant[] getParticipants() {
        return m_participants;
    }

    protected void setParticipants(Object[] newParticipants) {
        if (newParticipants == null || newParticipants.length == 0) {
            m_participants = null;
        } else {
            m_participants = new VWParticipant[newParticipants.length];
            for (int i = 0; i < newParticipants.length; i++) {
                // Each element must be a VWAdminItemInList; each new participant gets only that
                // item's short name.
                VWAdminItemInList item = (VWAdminItemInList) newParticipants[i];
                m_participants[i] = new VWParticipant();
                m_participants[i].setParticipantName(item.getShortName());
            }
        }

        setSelectedObjects(newParticipants);
    }

    protected VWAdminItemInList[] getSelectedObjects() {
        return m_selectedObjects;
    }

    private void setSelectedObjects(Object[] newObjects) {
        try {
            if (newObjects == null || newObjects.length == 0)
                m_selectedObjects = null;
            else {
                m_selectedObjects = new VWAdminItemInList[newObjects.length];
                for (int i = 0; i < newObjects.length; i++) {
                    VWAdminItemInList item = (VWAdminItemInList) newObjects[i];
                    // Builds a new item from each input's participant and grayed-out flag rather
                    // than storing the caller's object.
                    m_selectedObjects[i] = new VWAdminItemInList(item.getVWParticipant(), item.isGrayedOut());
                }
            }
        } catch (Exception e) {
            // If an element fails partway, the array stays allocated, with null entries from that
            // index on.
            VWDebug.logException(e);
        }
    }
}
