package filenet.vw.toolkit.runtime.table;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkParticipantHistory;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * VWStepNParticipantRenderer - extends DefaultListCellRenderer to
 * provides a cell renderer that displays string or coded string
 * (participants within braces and double quotes) and correspondent
 * status icons.
 */
public class VWStepNParticipantRenderer extends DefaultListCellRenderer
{
	/**
	 * Returns the JComponent instance that is used to paint the given value.
	 * @param list
	 * @param value
	 * @param index
	 * @param isSelected
	 * @param cellHasFocus
	 * @return JComponent
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// get the renderer from the base class
		Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// reset the value
		((JLabel)renderer).setText("");
		((JLabel)renderer).setIcon(null);
		
		// process values
		if (value != null)
		{
			// Not chained to the else-if below, so a String also goes through the later checks;
			// none of them match a String, so the result is the same.
			if (value instanceof String)
			{
				((JLabel)renderer).setText(toString(value));
				((JLabel)renderer).setIcon(null);
			}
			// Plain participants get text only; status icons exist only for the tracker types.
			if (value instanceof VWParticipant)
			{
				((JLabel)renderer).setText(toString(value));
				((JLabel)renderer).setIcon(null);
			}
			else if (value instanceof VWTrkParticipant)
			{
				VWTrkParticipant trkParticipant = (VWTrkParticipant)value;
				((JLabel)renderer).setText(toString(trkParticipant));
				int status = trkParticipant.getStatus();
				((JLabel)renderer).setIcon(VWImageLoader.createStatusIcon(status));
			}
			else if (value instanceof VWTrkStep)
			{
				VWTrkStep trkStep = (VWTrkStep)value;
				((JLabel)renderer).setText(toString(trkStep));
				ImageIcon icon = trkStep.getStatusIcon();
				((JLabel)renderer).setIcon(icon);
			}
			else if (value instanceof VWTrkStepOccurrence)
			{
				VWTrkStepOccurrence trkStepOccurrence = (VWTrkStepOccurrence)value;
				
				// Set the text portion of the label
				VWTrkStep step = trkStepOccurrence.getStep();
				int occurrenceIndex = trkStepOccurrence.getOccurrenceIndex()+1;
				// Occurrence index shown one based after the step name, for example index 2 of
				// step "Review" gives "Review [3]".
				String text = toString(step) + " [" + occurrenceIndex + "]";
				((JLabel)renderer).setText(text);

				// Set the icon portion of the label
				ImageIcon icon = trkStepOccurrence.getStatusIcon();
				((JLabel)renderer).setIcon(icon);
			}
		}
		
		return renderer;
	}

	/**
	 * Return a string value for the given tracker participant (VWTrkParticipant)
	 * @param trkParticipant
	 * @return String
	 */
	static public String toString(VWTrkParticipant trkParticipant)
	{
	    VWParticipantItem trkItem = new VWParticipantItem(trkParticipant.getParticipant());
		// Get the work participant
		String participant = trkItem.getDisplayName();
		// Stays null unless the work participant has no short name, so the queue is used only as a
		// fallback.
		String queue = null;
		
		// Get the tracker lookup participant
		VWTrkParticipantHistory trkParticipantLookup = trkParticipant.getParticipantHistory();

		// trkItem was just constructed and cannot be null here; the short name is what decides the
		// queue fallback.
		if (trkItem == null || trkItem.getShortName() == null)
			// If none, use the queue name
			queue = trkParticipant.getQueueName();
		
		// Get the user
		VWParticipant userData = null;
		
		// If locked, define the locked user
		if (trkParticipant.isActive())
			userData = trkParticipant.getLockedUser();
		
		// use the tracker lookup
		else if (trkParticipantLookup != null)
			userData = trkParticipantLookup.getUser();
		
		// Does this participant have a name?
		if (userData != null && userData.getParticipantName() != null)
		{
			// An active item shows its locked user, otherwise the last user from the history
			// lookup.
			VWParticipantItem userItem = new VWParticipantItem(userData);
		    
			// Format the result
			if (participant != null)
			{
				// Append the participant and user
				if(userItem.getShortName() != null && userItem.getShortName().length() > 0)
				{
					// The user is appended only when it differs from the participant, for example
					// "Alice(Bob)" but not "Alice(Alice)".
					if (VWStringUtils.compare(trkItem.getShortName(), userItem.getShortName()) != 0)
				    	participant += "(" + userItem.getDisplayName() + ")";
				}
			}
			else if (queue != null)
				// incoming queue and user
				participant = "[" + queue + "]" + " " + userItem.getDisplayName();
			else
			    participant = "";
		}
		else
		{
			// No participant name - defer to queue, none
			if (participant == null)
			{
				// With no user, no participant and no queue the text falls back to the "none"
				// resource string.
				if (queue == null)
					participant = VWResource.s_noneParticipant;
				else
			    	participant = "[" + queue + "]";
			}
		}
		
		// Can return null when the participant has a display name of null but the user check above
		// fails and a queue exists; callers should expect that.
		return participant;
	}

	/**
	 * Return a string value for a given tracker step (VWTrkStep)
	 * @param trkStep
	 * @return String
	 */
	static public String toString(VWTrkStep trkStep)
	{
		String stepName = trkStep.getStepName();
		// A step with no name shows the toolkit's "none" string, never null.
		if (stepName == null)
			return filenet.vw.toolkit.utils.resources.VWResource.s_none;
		else
			return stepName;
   }

	/**
	 * Return a string value for the given participant (VWParticipant)
	 * @param participant
	 * @return String
	 */
	static public String toString(VWParticipant participant)
	{
		VWParticipantItem displayItem = new VWParticipantItem(participant);
		// The display name is routed through the String branch so quotes and any colon suffix are
		// stripped.
		return toString(displayItem.getDisplayName());
	}

	/**
	 * Return a string value for the given item (participant string)
	 * @param item
	 * @return String
	 */
	static public String toString(Object item)
	{
    	if (item instanceof String)
    	{
    		// Remove surrounding quotes
    		String displayName = (String) item;
    	    	
    		// Assumes a leading quote also has a closing one; the last character is dropped
    		// without checking it. For "\"Bob:x\"" the result is "Bob".
    		if (displayName.length() > 1 && displayName.charAt(0) == '"')
    			 displayName = displayName.substring(1, displayName.length() - 1);
    	    	
    		// Get rid of the suffix starting at the colon
    		int index = displayName.indexOf(":");
    		// Everything from the first colon on is dropped, for example "Bob:42" becomes "Bob".
    		if (index != -1)
    			displayName = displayName.substring(0, index);
    				
    	 	return displayName;
    	}
    	
    	else if (item instanceof VWTrkParticipant)
    		return toString((VWTrkParticipant)item);
    	
    	else if (item instanceof VWTrkStep)
    		return toString((VWTrkStep)item);
    	
    	else if (item instanceof VWParticipant)
    		return toString((VWParticipant)item);
    	
    	else
    		// Indicate the item is unknown
    		return "";
    }
}
